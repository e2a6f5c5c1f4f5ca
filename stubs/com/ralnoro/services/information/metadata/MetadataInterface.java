// Stand-in for the platform's information services (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;

import java.rmi.RemoteException;

/** A smart object: a repository object seen through the repository that made it. */
public interface MetadataInterface
{
   RepositoryInterface getRepository() throws RemoteException;

   /** @return the repository object (a com.ralnoro.metadata.remote.Root for metadata). */
   Object getRepositoryEntity() throws RemoteException;

   /** @return the id of the repository object (its FQID for metadata). */
   String getReposId() throws RemoteException;

   String getName() throws RemoteException;

   /** Commits the changes of the object (and of the other new or changed objects read with it). */
   void update() throws RemoteException, ServiceException;

   void delete() throws RemoteException, ServiceException;
}
