package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.TransportException;
import com.ralnoro.services.connection.ConnectionFactoryException;
import com.ralnoro.services.publish.ResultPackageInterface;

import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.RemoteException;

/**
 * An execution of a {@link StoredProcessInterface}, as returned by
 * {@link StoredProcessInterface#execute(boolean, ExecutionStatusListenerInterface, boolean, Object)}:
 * its status, log, streams, result package, condition code and session.
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public interface ExecutionInterface extends ExecutionBaseInterface
{
   /**
    * Returns the SAS log of the execution.
    *
    * @return The SAS log.
    * @throws RemoteException
    * @throws IllegalStateException if the execution has been destroyed.
    * @throws TransportException if the log cannot be read from the server.
    */
   public SASLog getSASLog() throws RemoteException, IllegalStateException, TransportException;

   /**
    * Returns the stream that the stored process writes to the given fileref,
    * such as <code>_WEBOUT</code> for {@link StoredProcessInterface#RESULT_TYPE_STREAM}.
    *
    * @param fileref The fileref of the stored process's output stream.
    * @return The <code>InputStream</code> from which the output is read.
    * @throws IllegalStateException if the stream cannot be read in the current state.
    * @throws RemoteException
    */
   public InputStream getInputStream(String fileref) throws IllegalStateException, RemoteException;

   /**
    * Returns the stream through which the content of an input stream that was
    * declared with {@link StoredProcessBaseInterface#addInputStream(String)} is written.
    *
    * @param fileref The fileref of the stored process's input stream.
    * @return The <code>OutputStream</code> to which the input is written.
    * @throws IllegalStateException if the stream cannot be written in the current state.
    * @throws RemoteException
    */
   public OutputStream getOutputStream(String fileref) throws IllegalStateException, RemoteException;

   /**
    * Returns the result package of this execution.
    *
    * @return The result package, or <code>null</code> if the execution produced none.
    * @throws IllegalStateException if the execution has not completed.
    * @throws RemoteException
    */
   public ResultPackageInterface getResultPackage() throws IllegalStateException, RemoteException;

   /**
    * Returns the SAS condition code.
    *
    * @return The SAS condition code (0 when the program ran without error).
    * @throws RemoteException
    */
   public int getSASConditionCode() throws RemoteException;

   /**
    * Returns the id of the session that the stored process created or ran in.
    *
    * @return The session ID, or <code>null</code> if there is none.
    * @throws IllegalStateException
    * @throws RemoteException
    */
   public String getSessionID() throws IllegalStateException, RemoteException;

   /**
    * Destroys this execution and releases its resources on the server.
    *
    * @throws RemoteException
    * @throws IllegalStateException
    * @throws ConnectionFactoryException
    * @throws TransportException
    */
   public void destroy() throws RemoteException, IllegalStateException, ConnectionFactoryException, TransportException;
}
