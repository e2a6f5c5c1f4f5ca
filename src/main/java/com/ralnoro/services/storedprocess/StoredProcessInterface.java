package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.entities.AttributeDescriptorInterface;
import com.ralnoro.entities.AttributeSetException;
import com.ralnoro.entities.EntityKeyInterface;
import com.ralnoro.entities.RemoteEntityInterface;
import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.Map;

/**
 * <p>
 * The {@code StoredProcessInterface} interface represents a stored process
 * that can be executed on a SAS server. It extends
 * {@link StoredProcessBaseInterface}.
 * </p>
 *
 * <p>
 * Objects implementing this interface are obtained through the {@code newStoredProcess}
 * methods of the {@link StoredProcessServiceInterface} interface.
 * </p>
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public interface StoredProcessInterface extends RemoteEntityInterface, EntityKeyInterface, StoredProcessBaseInterface
{
	/**
	 * The stored process does not return a stream or package.
	 */
	int RESULT_TYPE_NONE = 1;

	/**
	 * The stored process outputs a transient package result.
	 */
	int RESULT_TYPE_TRANSIENT_PACKAGE = 2;

	/**
	 * The stored process outputs a permanent package result in a file-based format.
	 */
	int RESULT_TYPE_PERMANENT_FILE_PACKAGE = 4;

	/**
	 * The stored process outputs a permanent package result in a WebDAV-based format.
	 */
	int RESULT_TYPE_PERMANENT_WEBDAV_PACKAGE = 8;

	/**
	 * The stored process returns a stream (text, html, or other binary content).
	 */
	int RESULT_TYPE_STREAM = 16;

	/**
	 * Executes this stored process and optionally waits for completion.
	 *
	 * <p>
	 * If the <code>waitForCompletion</code> flag is set to <code>false</code>,
	 * the caller can use the <code>statusListener</code> callback interface
	 * ({@link ExecutionStatusEvent} objects) to learn of a status change.
	 * </p>
	 *
	 * @param waitForCompletion
	 * Whether to wait for completion.
	 * @param statusListener
	 * A class that implements {@link ExecutionStatusListenerInterface} and is
	 * notified of changes in the job status.
	 * @param flushCacheFirst
	 * Whether to flush any previous cached results of this stored process first.
	 * @param resultHints
	 * Options related to the type of the stored process output that can be retrieved.
	 * @return
	 * The {@code ExecutionInterface} instance.
	 * @throws IllegalStateException
	 * If this stored process cannot be executed in its current state.
	 * @throws ExecutionException
	 * Thrown when an error occurred during the execution of the stored process.
	 * @throws RemoteException
	 * Treat as a fatal error condition.
	 */
	ExecutionInterface execute(boolean waitForCompletion, ExecutionStatusListenerInterface statusListener,
		boolean flushCacheFirst, Object resultHints)
			throws IllegalStateException, ExecutionException, RemoteException;

	/**
	 * Adds an input stream to this stored process.
	 *
	 * @param filename
	 * The name of file that is to be created on the server containing the
	 * content of the input stream.
	 * @return
	 * Whether the input stream was added.
	 * @throws IllegalStateException
	 * If an input stream cannot be added in the current state.
	 * @throws RemoteException
	 * Local connection error.
	 */
	@Override
	boolean addInputStream(String filename)
		throws RemoteException, IllegalStateException;

	/**
	 * Gets a hint to how the stored process returns its result (package, stream or none).
	 *
	 * @return
	 * One of the <code>RESULT_TYPE_*</code> values.
	 * @throws RemoteException
	 * Local connection error.
	 */
	int getResultType()
		throws RemoteException;

	/**
	 * Sets a hint to how the stored process returns its result (package, stream or none).
	 *
	 * @param resultType
	 * One of the <code>RESULT_TYPE_*</code> values.
	 * @throws IllegalStateException
	 * If the result type cannot be changed in the current state.
	 * @throws RemoteException
	 * Local connection error.
	 */
	void setResultType(int resultType)
		throws IllegalStateException, RemoteException;

	/**
	 * Gets a Boolean value indicating whether the stored process should return
	 * a package result.
	 *
	 * @return
	 * True if a package will be returned.
	 * @throws RemoteException
	 * Local connection error.
	 */
	boolean isResultPackageReturned()
		throws RemoteException;

	/**
	 * Sets the {@code ResultHints} used during the execution of this
	 * stored process.
	 *
	 * @param resultHints
	 * A {@code ResultHints} object to use.
	 * @throws ServiceException
	 * If the hints cannot be set.
	 * @throws RemoteException
	 * Local connection error.
	 */
	void setResultHints(ResultHints resultHints)
		throws ServiceException, RemoteException;

	/**
	 * Returns a {@code ResultHints} instance for the specified
	 * <code>resultType</code> (package, stream or none).
	 *
	 * @param resultType
	 * One of the <code>RESULT_TYPE_*</code> values.
	 * @return
	 * A {@code ResultHints} object.
	 * @throws RemoteException
	 * Local connection error.
	 */
	ResultHints getResultHintsInstance(int resultType)
		throws RemoteException;

	/**
	 * Gets the input parameter descriptors which define the parameters required to run
	 * this {@code StoredProcessInterface}.
	 *
	 * @return
	 * Array of {@code AttributeDescriptorInterface} objects.
	 * @throws RemoteException
	 * Local connection error.
	 */
	AttributeDescriptorInterface[] getParameters()
		throws RemoteException;

	/**
	 * Sets the value for a parameter of this {@code StoredProcessInterface} identified by name.
	 * This value will be used upon the execution of this stored process.
	 *
	 * @param parmName
	 * The name of the parameter as returned by
	 * {@linkplain #getParameters() getParameters}.
	 * @param parmValue
	 * The value of the parameter.
	 * @throws RemoteException
	 * Local connection error.
	 * @throws AttributeSetException
	 * If the parameter cannot be set.
	 */
	void setParameterValue(String parmName, Object parmValue)
		throws RemoteException, AttributeSetException;

	/**
	 * Set parameters for this {@code StoredProcessInterface} using the specified
	 * {@code Map} where parameter names are keys and parameter values are values.
	 *
	 * @param params
	 * A map of parameter names (as returned by {@linkplain #getParameters() getParameters})
	 * with associated values.
	 * @throws RemoteException
	 * Local connection error.
	 * @throws AttributeSetException
	 * If a parameter cannot be set.
	 */
	void setParameterValues(Map params)
		throws RemoteException, AttributeSetException;
}
