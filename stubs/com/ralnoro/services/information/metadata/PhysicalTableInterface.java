// Stand-in for the platform's information services (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;

public interface PhysicalTableInterface extends MetadataInterface
{
   /** @return the folder path of the table. */
   PathUrl getPathUrl() throws RemoteException, ServiceException;
}
