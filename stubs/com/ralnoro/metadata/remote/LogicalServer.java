// Stand-in for the platform's metadata client API (outside code, not part of this project): only the members this project calls.
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

/** A logical server; the stand-in keeps the host name, port and authentication domain of its server on it. */
public class LogicalServer extends Root
{
   LogicalServer(MdObjectStore store, String id, String type) { super(store, id, type); }

   public AssociationList getUsedByComponents() throws MdException, RemoteException { return getAssociation("UsedByComponents"); }

   public String getHostName() throws RemoteException { return getAttribute("HostName"); }

   public void setHostName(String host) throws MdException, RemoteException { setAttribute("HostName", host); }

   /** @return the port, 0 if none is set. */
   public int getPort() throws RemoteException
   {
      String port = getAttribute("Port");
      return port.isEmpty() ? 0 : Integer.parseInt(port);
   }

   public void setPort(int port) throws MdException, RemoteException { setAttribute("Port", String.valueOf(port)); }

   public String getAuthDomain() throws RemoteException { return getAttribute("AuthDomain"); }

   public void setAuthDomain(String domain) throws MdException, RemoteException { setAttribute("AuthDomain", domain); }
}
