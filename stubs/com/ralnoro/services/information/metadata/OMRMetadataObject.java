// Stand-in for the platform's information services (outside code, not part of this project): the base of the smart
// objects over metadata objects (com.ralnoro.metadata.remote), which smart object classes may extend. By RMI a smart
// object travels as its id, which resolves to the live object in the JVM that holds it.
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.rmi.RemoteException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class OMRMetadataObject implements MetadataInterface, Serializable
{
   private static final long serialVersionUID = 1L;
   private static final Map<String, WeakReference<OMRMetadataObject>> LIVE = new ConcurrentHashMap<>();
   private final String _liveId = UUID.randomUUID().toString();
   protected final RepositoryInterface _repository;
   protected final Root _repositoryObject;

   public OMRMetadataObject(RepositoryInterface repository, Root repositoryObject)
   {
      _repository = repository;
      _repositoryObject = repositoryObject;
      LIVE.put(_liveId, new WeakReference<>(this));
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

   protected Object writeReplace() { return new LiveId(_liveId); }

   /** A smart object on its way by RMI. */
   private static final class LiveId implements Serializable
   {
      private static final long serialVersionUID = 1L;
      private final String _id;

      LiveId(String id) { _id = id; }

      private Object readResolve() throws ObjectStreamException
      {
         WeakReference<OMRMetadataObject> live = LIVE.get(_id);
         OMRMetadataObject o = live == null ? null : live.get();
         if( o == null )
            throw new InvalidObjectException("no live smart object " + _id);
         return o;
      }
   }
}
