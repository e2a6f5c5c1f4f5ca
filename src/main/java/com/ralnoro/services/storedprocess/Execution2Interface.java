package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.TransportException;
import com.ralnoro.services.connection.ConnectionFactoryException;
import com.ralnoro.services.publish.ResultPackageInterface;

import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.RemoteException;
import java.util.List;

/**
 * This interface defines the capabilities required of a stored process execution context, sometimes
 * called a <b>collaboration</b>.
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public interface Execution2Interface extends ExecutionBaseInterface 
{
   // Additional execution status codes.
   static final int STATUS_ABORTED = 6;
   /**
    * These codes extend the base interface's status values, so other status codes must not reuse 6
    * or 7.
    */
   static final int STATUS_WAITING_FOR_CONNECTION = 7;

   /**
    * Destroys this execution.
    * @throws RemoteException
    * @throws IllegalStateException
    * @throws ConnectionFactoryException
    * @throws TransportException
    */
   public void destroy() throws RemoteException, IllegalStateException, ConnectionFactoryException, TransportException;

   /**
    * Returns the <code>InputStream</code> for the specified streaming parameter.
    * @param nameAndStorageContextName identifies the streaming parameter.
    * @return The <code>InputStream</code> object.
    * @throws IllegalStateException
    * @throws RemoteException
    */
   public InputStream getInputStream(Object nameAndStorageContextName) throws IllegalStateException, 
      RemoteException;

   /**
    * Returns the <code>OutputStream</code> for the specified streaming parameter.
    * @param nameAndStorageContextName identifies the streaming parameter.
    * @return The <code>OutputStream</code> object.
    * @throws IllegalStateException
    * @throws RemoteException
    */
   public OutputStream getOutputStream(Object nameAndStorageContextName) throws IllegalStateException, 
      RemoteException;

   /**
    * Returns a <code>List</code> of output parameters for the current stored process execution.
    * @return A <code>List</code> of {@link OutputParameterInterface} objects.
    * @throws RemoteException
    * @throws TransportException
    */
   public List<OutputParameterInterface> getOutputParameters() throws TransportException, 
   RemoteException;

   /**
    * Returns the output parameter with the specified name.
    * @param name Name of stored process output parameter.
    * @return The {@link OutputParameterInterface} object.
    * @throws RemoteException
    * @throws TransportException
    */
   public OutputParameterInterface getOutputParameter(String name) throws TransportException, 
      RemoteException;

   /**
    * Returns the result package of this execution.
    * @return The ResultPackageInterface of this execution.
    * @throws IllegalStateException
    * @throws RemoteException
    */
   public ResultPackageInterface getResultPackage() throws IllegalStateException, RemoteException;

   /**
    * Returns the SAS condition code.
    * @return The SAS condition code.
    * @throws RemoteException
    */
   public int getSASConditionCode() throws RemoteException;

   /**
    * Sets whether the life cycle of the result package is bound to this execution.
    *
    * @param b <code>true</code> to bind the result package life cycle to this execution.
    * @throws ResultsBindingException
    * @throws RemoteException
    * @throws IllegalStateException
    */
   public void setResultPackageLifeCycleBound(boolean b) throws ResultsBindingException, 
      RemoteException, IllegalStateException;

   /**
    * Returns the status of the execution.
    *
    * @return An integer value indicating status.
    * @throws RemoteException
    */
   public int getStatus() throws RemoteException;

   /**
    * Aborts the stored process.
    *
    * @throws RemoteException
    * @throws TransportException
    */
   public void abort() throws RemoteException, TransportException;

   /**
    * Returns the session ID of this execution.
    *
    * @return The session ID.
    * @throws IllegalStateException
    * @throws RemoteException
    */
   public String getSessionID() throws IllegalStateException, RemoteException;

   /**
    * Returns the SAS log.
    *
    * @throws RemoteException
    * @throws IllegalStateException
    * @throws TransportException
    */
   public SASLog getSASLog() throws RemoteException, IllegalStateException, TransportException;

   /**
    * Returns the SAS log, starting at the given byte offset.
    *
    * @param byteOffset Position in the log to begin reading.
    * @return The SAS log.
    * @throws RemoteException
    * @throws IllegalStateException
    * @throws TransportException
    */
   public SASLog getSASLog(int byteOffset) throws RemoteException, 
      IllegalStateException, TransportException;

   /**
    * Returns the SAS listing.
    *
    * @throws RemoteException
    * @throws IllegalStateException
    * @throws TransportException
    */
   public SASLog getSASListing() throws RemoteException, IllegalStateException, TransportException;

   /**
    * Returns the SAS listing, starting at the given byte offset.
    *
    * @param byteOffset Position in the listing to begin reading.
    * @return The SAS listing.
    * @throws RemoteException
    * @throws IllegalStateException
    * @throws TransportException
    */
   public SASLog getSASListing(int byteOffset) throws RemoteException, 
      IllegalStateException, TransportException;

   /**
    * Reads part of the SAS log.
    *
    * @param fromByte Position in the log to begin reading.
    * @param readCount Number of bytes to read.
    * @return The text read from the SAS log.
    * @throws RemoteException
    * @throws IllegalStateException
    * @throws TransportException
    */
   public String readSASLog(int fromByte, int readCount) throws RemoteException, 
      IllegalStateException, TransportException;

   /**
    * Waits for a connection to the stored process.
    *
    * @return The execution status.
    * @throws InterruptedException
    * @throws RemoteException
    */
   public int waitForConnection() throws InterruptedException, RemoteException;

   /**
    * Like {@link #waitForConnection()}, but waits at most <em>milliseconds</em> milliseconds.
    * @param milliseconds The number of milliseconds to wait before returning.
    * @return The execution status.
    * @throws InterruptedException
    * @throws RemoteException
    */
   public int waitForConnection(long milliseconds) throws InterruptedException, RemoteException;

}
