package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.EventListener;

/**
 * Notified of the status changes of a stored process execution that was started
 * without waiting for its completion.
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public interface ExecutionStatusListenerInterface extends EventListener, Remote
{
   /**
    * Called each time the status of the execution changes, the last time with
    * a status at which the execution has ended.
    *
    * @param event The event naming the execution and its new status.
    * @throws RemoteException
    */
   public void statusChanged(ExecutionStatusEvent event) throws RemoteException;
}
