// Stand-in for the platform's metadata client API (outside code, not part of this project): a client-side store of
// the objects read from or created for an in-memory metadata server (MdFactory); one object per id.
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MdObjectStore
{
   private final MdFactory _factory;
   private final Map<String, Root> _objects = new LinkedHashMap<>();

   MdObjectStore(MdFactory factory) { _factory = factory; }

   public MdFactory getFactory() throws RemoteException { return _factory; }

   /** @return the object with this id as committed on the server (or as changed in this store), or null. */
   public synchronized Root getObject(String fqid)
   {
      Root object = _objects.get(fqid);
      if( object != null ) return object;
      MdFactory.Record record = _factory.get(fqid);
      if( record == null ) return null;
      object = add(MdFactory.newObject(this, fqid, record.type), false);
      object._attributes.putAll(record.attributes);
      return object;
   }

   /** @return the committed objects of a metadata type (all types if null), read into this store. */
   public List<Root> getObjects(String type)
   {
      List<Root> objects = new ArrayList<>();
      for( String id : _factory.ids(type) )
      {
         Root o = getObject(id);
         if( o != null ) objects.add(o);
      }
      return objects;
   }

   /** Writes every new or changed object of this store to the server; all associated objects must be committed or in this store. */
   public synchronized void updateMetadataAll() throws MdException
   {
      for( Root o : _objects.values() )
         if( o._dirty )
            for( AssociationList al : o._associations.values() )
               for( Root r : al )
                  if( _objects.get(r._id) != r && !_factory.exists(r._id) )
                     throw new MdException(r + ", associated with " + o + ", is in another object store and not committed.");
      for( Root o : _objects.values() )
         if( o._dirty )
         {
            _factory.write(o);
            o._dirty = false;
         }
   }

   /** Forgets all objects read or created here: uncommitted changes are dropped, later reads are fresh. */
   public synchronized void dispose() { _objects.clear(); }

   synchronized Root add(Root object, boolean isNew)
   {
      object._dirty = isNew;
      _objects.put(object._id, object);
      return object;
   }

   synchronized List<Root> load(CMetadata owner, String association)
   {
      List<Root> list = new ArrayList<>();
      MdFactory.Record record = _factory.get(owner._id);
      List<String> ids = record == null ? null : record.associations.get(association);
      if( ids != null )
         for( String id : ids )
         {
            Root o = getObject(id);
            if( o != null ) list.add(o);
         }
      return list;
   }

   synchronized void delete(CMetadata object)
   {
      _objects.remove(object._id);
      for( Root o : _objects.values() )
         for( AssociationList al : o._associations.values() ) al.list().remove(object);
      _factory.remove(object._id);
   }
}
