package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The status codes and the status of a stored process execution.
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public interface ExecutionBaseInterface extends Remote
{
   /** The execution has been created and has not started running yet. */
   static final int STATUS_PENDING = 1;

   /** The stored process is running on the server. */
   static final int STATUS_RUNNING = 2;

   /** The stored process ended; its results can be read. */
   static final int STATUS_COMPLETED = 3;

   /** The stored process could not be run or ended with an error. */
   static final int STATUS_FAILED = 4;

   /** The execution has been destroyed; its results are gone. */
   static final int STATUS_DESTROYED = 5;

   /**
    * Returns the status of the execution.
    *
    * @return One of the <code>STATUS_*</code> values.
    * @throws RemoteException
    */
   public int getStatus() throws RemoteException;
}
