// Stand-in for the platform's information services (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;

/** A repository of a user: turns its repository objects into smart objects. */
public interface RepositoryInterface
{
   UserContextInterface getUserContext() throws RemoteException;

   /** @return the smart object for a repository object of this repository (a metadata object or a DAV item). */
   MetadataInterface factoryProcess(Object repositoryObject) throws ServiceException, RemoteException;
}
