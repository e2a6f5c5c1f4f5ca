// Stand-in for the platform's information services (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;

public interface ChildServerInterface extends ServerInterface
{
   /** Drops every uncommitted change read or made through this child. */
   void rollback() throws ServiceException, RemoteException;
}
