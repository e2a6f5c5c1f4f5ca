// Stand-in for the platform's metadata client API (outside code, not part of this project): an in-memory
// metadata server. A factory holds the committed objects (records of attributes and association ids) of its
// repositories; object stores created from it read them as objects and write changed objects back.
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class MdFactory
{
   private static final AtomicInteger REPOSITORIES = new AtomicInteger();

   /** A committed object: its type, attributes and associated object ids by association name. */
   static final class Record
   {
      final String type;
      final Map<String, String> attributes = new HashMap<>();
      final Map<String, List<String>> associations = new HashMap<>();

      Record(String type) { this.type = type; }
   }

   private final Map<String, Record> _records = new LinkedHashMap<>();
   private final String _repositoryID = "A0000001.A5" + String.format("%06d", REPOSITORIES.incrementAndGet());
   private int _lastId;

   public MdObjectStore createObjectStore() { return new MdObjectStore(this); }

   /** Creates a new object of the metadata type in the store, in the given repository; committed by updateMetadataAll. */
   public CMetadata createComplexMetadataObject(MdObjectStore store, String id, String name, String type,
      String repositoryID) throws RemoteException
   {
      String prefix = repositoryID == null ? _repositoryID : repositoryID;
      prefix = prefix.substring(prefix.lastIndexOf('.') + 1);
      String fqid;
      synchronized( this ) { fqid = prefix + "." + String.format("B%07d", ++_lastId); }
      Root object = store.add(newObject(store, fqid, type), true);
      if( name != null ) object._attributes.put("Name", name);
      return object;
   }

   static Root newObject(MdObjectStore store, String id, String type)
   {
      switch( type )
      {
         case "ClassifierMap": return new ClassifierMap(store, id, type);
         case "Directory": return new Directory(store, id, type);
         case "LogicalServer": return new LogicalServer(store, id, type);
         case "Property": return new Property(store, id, type);
         case "PropertyType": return new PropertyType(store, id, type);
         case "ServerContext": return new ServerContext(store, id, type);
         case "TextStore": return new TextStore(store, id, type);
         default: return new Root(store, id, type);
      }
   }

   synchronized boolean exists(String id) { return _records.containsKey(id); }

   /** @return a copy of the committed record of the object, or null. */
   synchronized Record get(String id)
   {
      Record r = _records.get(id);
      if( r == null ) return null;
      Record copy = new Record(r.type);
      copy.attributes.putAll(r.attributes);
      r.associations.forEach((name, ids) -> copy.associations.put(name, new ArrayList<>(ids)));
      return copy;
   }

   synchronized List<String> ids(String type)
   {
      List<String> ids = new ArrayList<>();
      for( Map.Entry<String, Record> e : _records.entrySet() )
         if( type == null || e.getValue().type.equals(type) ) ids.add(e.getKey());
      return ids;
   }

   synchronized void write(CMetadata object)
   {
      Record record = _records.computeIfAbsent(object._id, k -> new Record(object._type));
      record.attributes.clear();
      record.attributes.putAll(object._attributes);
      for( Map.Entry<String, AssociationList> e : object._associations.entrySet() )
      {
         List<String> ids = new ArrayList<>();
         for( Root r : e.getValue() ) ids.add(r._id);
         record.associations.put(e.getKey(), ids);
      }
   }

   synchronized void remove(String id)
   {
      _records.remove(id);
      for( Record r : _records.values() )
         for( List<String> ids : r.associations.values() ) ids.remove(id);
   }
}
