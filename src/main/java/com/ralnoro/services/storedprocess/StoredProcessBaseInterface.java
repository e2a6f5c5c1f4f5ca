package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The capabilities shared by every stored process object that the
 * {@link StoredProcessServiceInterface} creates.
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public interface StoredProcessBaseInterface extends Remote
{
   /**
    * Adds an input stream to this stored process.
    *
    * @param filename
    * The name of file (fileref) that is to be created on the server containing the
    * content of the input stream.
    * @return
    * Whether the input stream was added (<code>false</code> if it was already added).
    * @throws IllegalStateException
    * If an input stream cannot be added in the current state.
    * @throws RemoteException
    * Local connection error.
    */
   boolean addInputStream(String filename)
      throws RemoteException, IllegalStateException;
}
