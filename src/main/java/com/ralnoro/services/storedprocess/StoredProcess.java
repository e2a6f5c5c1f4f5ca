package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.session.SessionContextInterface;

import java.rmi.RemoteException;

/**
 * A stored process that {@link StoredProcessServiceInterface#newStoredProcess(SessionContextInterface,
 * com.ralnoro.services.storedprocess.metadata.StoredProcessInterface)} or
 * {@link StoredProcessServiceInterface#newStoredProcess(SessionContextInterface, int, int)} makes:
 * with its metadata, or naming its program with the parameter <code>_program</code>.
 * When the service is exported, so is each stored process, for remote callers.
 */
@SASScope
class StoredProcess extends AbstractStoredProcess implements StoredProcessInterface
{
   static final long serialVersionUID = 1L;

   StoredProcess(SessionContextInterface sessionContext,
         com.ralnoro.services.storedprocess.metadata.StoredProcessInterface storedProcessSmartObject,
         StoredProcessService service) throws InitializationException, RemoteException
   {
      super(service, sessionContext, storedProcessSmartObject, true);
   }

   StoredProcess(SessionContextInterface sessionContext, int serverType, int resultType,
         StoredProcessService service) throws IllegalArgumentException, RemoteException
   {
      super(service, sessionContext, serverType, resultType, true);
   }

   @Override
   public ExecutionInterface execute(boolean waitForCompletion, ExecutionStatusListenerInterface statusListener,
         boolean flushCacheFirst, Object resultHints)
         throws IllegalStateException, ExecutionException, RemoteException
   {
      return newExecution(false, waitForCompletion, statusListener, flushCacheFirst, resultHints);
   }
}
