// Stand-in for the platform's metadata client API (outside code, not part of this project): only the members this project calls.
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public class TextStore extends Root
{
   TextStore(MdObjectStore store, String id, String type) { super(store, id, type); }

   public String getTextRole() throws RemoteException { return getAttribute("TextRole"); }

   public void setTextRole(String role) throws MdException, RemoteException { setAttribute("TextRole", role); }

   public String getTextType() throws RemoteException { return getAttribute("TextType"); }

   public void setTextType(String type) throws MdException, RemoteException { setAttribute("TextType", type); }

   public String getStoredText() throws RemoteException { return getAttribute("StoredText"); }

   public void setStoredText(String text) throws MdException, RemoteException { setAttribute("StoredText", text); }
}
