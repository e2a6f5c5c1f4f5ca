// Stand-in for the platform's information services (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.information.metadata;

import java.rmi.RemoteException;

public interface LogicalServerInterface extends MetadataInterface
{
   String getHostName() throws RemoteException;

   int getPort() throws RemoteException;

   String getAuthDomain() throws RemoteException;
}
