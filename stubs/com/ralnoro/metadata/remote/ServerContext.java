// Stand-in for the platform's metadata client API (outside code, not part of this project): only the members this project calls.
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public class ServerContext extends Root
{
   ServerContext(MdObjectStore store, String id, String type) { super(store, id, type); }

   public AssociationList getUsingComponents() throws MdException, RemoteException { return getAssociation("UsingComponents"); }

   public AssociationList getDataPackages() throws MdException, RemoteException { return getAssociation("DataPackages"); }
}
