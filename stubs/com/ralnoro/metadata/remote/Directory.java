// Stand-in for the platform's metadata client API (outside code, not part of this project): only the members this project calls.
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public class Directory extends Root
{
   Directory(MdObjectStore store, String id, String type) { super(store, id, type); }

   public String getDirectoryName() throws RemoteException { return getAttribute("DirectoryName"); }

   public void setDirectoryName(String name) throws MdException, RemoteException { setAttribute("DirectoryName", name); }

   public AssociationList getDeployedComponents() throws MdException, RemoteException { return getAssociation("DeployedComponents"); }
}
