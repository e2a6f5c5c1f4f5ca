// Stand-in for the platform's information services (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.DAVRepository;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.dav.DAVStoredprocessalert;

import java.rmi.RemoteException;

/** The smart object of an event item of a DAV store. */
public class DavEvent implements EventInterface
{
   protected RepositoryInterface _repository;
   protected Object _repositoryObject;

   /** A new event in no store. */
   public DavEvent(Class<?> eventClass) throws RemoteException { this(new DAVStoredprocessalert(), eventClass); }

   public DavEvent(DAVStoredprocessalert item, Class<?> eventClass) throws RemoteException
   {
      _repositoryObject = item;
      _repository = item.getRepository();
   }

   private DAVStoredprocessalert item() { return (DAVStoredprocessalert)_repositoryObject; }

   @Override
   public RepositoryInterface getRepository() { return _repository; }

   @Override
   public Object getRepositoryEntity() { return _repositoryObject; }

   @Override
   public String getReposId() { return item().getId(); }

   @Override
   public String getName() throws RemoteException { return item().getName(); }

   @Override
   public void update() throws RemoteException, ServiceException
   {
      if( _repository == null ) throw new ServiceException("The event is in no store.");
   }

   @Override
   public void delete() throws RemoteException, ServiceException
   {
      if( _repository == null ) throw new ServiceException("The event is in no store.");
      ((DAVRepository)_repository).remove(item());
   }
}
