// Stand-in for the platform's metadata client API (outside code, not part of this project): the base of every
// metadata object of the in-memory metadata server: id, type, attributes and association lists.
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

public class CMetadata
{
   final MdObjectStore _store;
   final String _id;
   final String _type;
   final Map<String, String> _attributes = new HashMap<>();
   final Map<String, AssociationList> _associations = new HashMap<>();
   boolean _dirty;
   private boolean _deleted;

   CMetadata(MdObjectStore store, String id, String type)
   {
      _store = store;
      _id = id;
      _type = type;
   }

   /** @return the fully qualified id: the 8-character repository prefix, '.', the 8-character object id. */
   public String getFQID() throws RemoteException { return _id; }

   public String getCMetadataType() throws RemoteException { return _type; }

   public String getRepositoryID() throws RemoteException { return "A0000001." + _id.substring(0, 8); }

   public MdObjectStore getObjectStore() throws RemoteException { return _store; }

   /** @return the value of the named attribute, "" if it is not set. */
   public String getAttribute(String name) throws RemoteException
   {
      String value = _attributes.get(name);
      return value == null ? "" : value;
   }

   public void setAttribute(String name, String value) throws MdException, RemoteException
   {
      check();
      _attributes.put(name, value);
      _dirty = true;
   }

   /** @return the live list of the objects associated by the named association. */
   public synchronized AssociationList getAssociation(String name) throws MdException, RemoteException
   {
      check();
      AssociationList al = _associations.get(name);
      if( al == null )
      {
         al = new AssociationList(this, name, _store.load(this, name));
         _associations.put(name, al);
      }
      return al;
   }

   /** Commits the new and changed objects of this object's store. */
   public void updateMetadataAll() throws MdException, RemoteException
   {
      check();
      _store.updateMetadataAll();
   }

   /** Deletes this object from the server and from every association that holds it. */
   public void delete() throws MdException, RemoteException
   {
      check();
      _deleted = true;
      _store.delete(this);
   }

   private void check() throws MdException
   {
      if( _deleted ) throw new MdException("The object " + this + " has been deleted.");
   }

   @Override
   public String toString() { return _type + " " + getAttributeOrEmpty("Name") + " (" + _id + ")"; }

   private String getAttributeOrEmpty(String name)
   {
      String value = _attributes.get(name);
      return value == null ? "" : value;
   }
}
