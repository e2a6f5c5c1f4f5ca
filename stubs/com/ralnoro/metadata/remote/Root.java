// Stand-in for the platform's metadata client API (outside code, not part of this project): only the members this project calls.
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

/** A metadata object of any type; the typed subclasses add the attributes and associations of their type. */
public class Root extends CMetadata
{
   Root(MdObjectStore store, String id, String type) { super(store, id, type); }

   public String getName() throws RemoteException { return getAttribute("Name"); }

   public void setName(String name) throws MdException, RemoteException { setAttribute("Name", name); }

   public void setDesc(String desc) throws MdException, RemoteException { setAttribute("Desc", desc); }

   public String getPublicType() throws RemoteException { return getAttribute("PublicType"); }

   public void setPublicType(String type) throws MdException, RemoteException { setAttribute("PublicType", type); }

   public String getClassIdentifier() throws RemoteException { return getAttribute("ClassIdentifier"); }

   public void setClassIdentifier(String id) throws MdException, RemoteException { setAttribute("ClassIdentifier", id); }

   public AssociationList getProperties() throws MdException, RemoteException { return getAssociation("Properties"); }

   public AssociationList getKeywords() throws MdException, RemoteException { return getAssociation("Keywords"); }

   public AssociationList getNotes() throws MdException, RemoteException { return getAssociation("Notes"); }

   public AssociationList getTrees() throws MdException, RemoteException { return getAssociation("Trees"); }
}
