// Stand-in for the platform's information services (outside code, not part of this project): the base of the smart
// objects over metadata objects (com.ralnoro.metadata.remote), which smart object classes may extend.
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;

import java.rmi.RemoteException;

public class OMRMetadataObject implements MetadataInterface
{
   protected final RepositoryInterface _repository;
   protected final Root _repositoryObject;

   public OMRMetadataObject(RepositoryInterface repository, Root repositoryObject)
   {
      _repository = repository;
      _repositoryObject = repositoryObject;
   }

   @Override
   public RepositoryInterface getRepository() { return _repository; }

   @Override
   public Root getRepositoryEntity() { return _repositoryObject; }

   @Override
   public String getReposId() throws RemoteException { return _repositoryObject.getFQID(); }

   @Override
   public String getName() throws RemoteException { return _repositoryObject.getName(); }

   @Override
   public void update() throws RemoteException, ServiceException
   {
      try { _repositoryObject.updateMetadataAll(); } catch( MdException e ) { throw new ServiceException(e.getMessage(), e); }
   }

   @Override
   public void delete() throws RemoteException, ServiceException
   {
      try { _repositoryObject.delete(); } catch( MdException e ) { throw new ServiceException(e.getMessage(), e); }
   }

   /** Smart objects are equal when they stand for the same repository object. */
   @Override
   public boolean equals(Object o)
   {
      return o != null && o.getClass() == getClass() && ((OMRMetadataObject)o).id().equals(id());
   }

   @Override
   public int hashCode() { return id().hashCode(); }

   private String id()
   {
      try { return _repositoryObject.getFQID(); } catch( RemoteException e ) { throw new IllegalStateException(e); }
   }

   @Override
   public String toString() { return _repositoryObject.toString(); }
}
