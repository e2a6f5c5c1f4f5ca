// Stand-in for the platform's metadata client API (outside code, not part of this project): only the members this project calls.
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public class PropertyType extends Root
{
   PropertyType(MdObjectStore store, String id, String type) { super(store, id, type); }

   public AssociationList getArrayTypes() throws MdException, RemoteException { return getAssociation("ArrayTypes"); }

   public AssociationList getGroups() throws MdException, RemoteException { return getAssociation("Groups"); }

   public AssociationList getTypedAttProperties() throws MdException, RemoteException { return getAssociation("TypedAttProperties"); }

   public AssociationList getTypedProperties() throws MdException, RemoteException { return getAssociation("TypedProperties"); }
}
