package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.storedprocess.metadata.StoredProcessOptions;

import java.rmi.RemoteException;

/**
 * A stored process that {@link StoredProcessServiceInterface#newStoredProcess(
 * com.ralnoro.services.storedprocess.metadata.StoredProcessInterface, StoredProcessOptions)} or
 * {@link StoredProcessServiceInterface#newStoredProcess(int, StoredProcessOptions)} makes, in the
 * session context of its options. It has the members of {@link StoredProcessInterface} that fit;
 * its executions are {@link Execution2Interface}s, with output parameters, streams, tables and results.
 * It is serializable: a copy sent to a remote caller runs its executions where it is.
 */
@SASScope("ALL") @BinaryCompatibilityOnly
public class StoredProcess2 extends AbstractStoredProcess implements StoredProcessBaseInterface
{
   static final long serialVersionUID = 1L;

   StoredProcess2(com.ralnoro.services.storedprocess.metadata.StoredProcessInterface smartObject,
         StoredProcessService service, StoredProcessOptions options)
         throws InitializationException, RemoteException
   {
      super(service, options.getSessionContextInterface(), smartObject, false);
   }

   StoredProcess2(int serverType, StoredProcessOptions options, StoredProcessService service)
         throws IllegalArgumentException, RemoteException
   {
      super(service, options.getSessionContextInterface(), serverType, StoredProcessInterface.RESULT_TYPE_NONE,
            false);
   }

   /**
    * Executes this stored process and optionally waits for completion.
    * Without waiting, the execution connects in the background
    * ({@link Execution2Interface#STATUS_WAITING_FOR_CONNECTION}, then
    * {@link Execution2Interface#waitForConnection()}) and the listener learns of each status change.
    *
    * @param waitForCompletion whether to wait for completion.
    * @param statusListener notified of the changes of the execution's status, or null.
    * @param flushCacheFirst whether to read the stored process's metadata, and the server its program
    * files, anew first.
    * @param resultHints the {@link ResultHints} to use instead of those set, or null.
    * @return the execution.
    * @throws IllegalStateException if this stored process has been destroyed.
    * @throws ExecutionException if the stored process cannot be executed.
    * @throws RemoteException
    */
   public Execution2Interface execute(boolean waitForCompletion, ExecutionStatusListenerInterface statusListener,
         boolean flushCacheFirst, Object resultHints)
         throws IllegalStateException, ExecutionException, RemoteException
   {
      return newExecution(true, waitForCompletion, statusListener, flushCacheFirst, resultHints);
   }
}
