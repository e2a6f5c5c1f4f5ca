// Stand-in for the platform's metadata client API (outside code, not part of this project): only the members this project calls.
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public class ClassifierMap extends Root
{
   ClassifierMap(MdObjectStore store, String id, String type) { super(store, id, type); }

   public AssociationList getComputeLocations() throws MdException, RemoteException { return getAssociation("ComputeLocations"); }

   public AssociationList getSourceCode() throws MdException, RemoteException { return getAssociation("SourceCode"); }

   public AssociationList getPrompts() throws MdException, RemoteException { return getAssociation("Prompts"); }
}
