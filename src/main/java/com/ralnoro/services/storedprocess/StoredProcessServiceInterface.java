package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.TransportException;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.storedprocess.metadata.StoredProcessOptions;

import java.rmi.RemoteException;

/**
 * <p>
 * The {@code StoredProcessServiceInterface} is a remote service interface
 * that represents the SAS Stored Process Service. It provides factory methods
 * that create stored process objects.
 * </p>
 *
 * <p>
 * If you want to execute stored processes without using metadata, use
 * {@link StoredProcessService#newStoredProcess(SessionContextInterface, int, int)}.
 * </p>
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public interface StoredProcessServiceInterface extends RemoteServiceInterface
{
	/**
	 * The namespace for this service.
	 */
	public static final String NAMESPACE = "http://namespaces.example/xml/namespace/services.alerts.sp-1.1";

	/**
	 * The name for the event generated when a job's status changes.
	 */
	public static final String EVENT_NAME = "com.ralnoro.services.storedprocess.ExecutionStatusEvent";

	/**
	 * Creates a {@code StoredProcessInterface} object that is correctly
	 * initialized for the specified {@code sessionContext} and
	 * {@code storedProcessSmartObject}.
	 *
	 * @param sessionContext
	 * The SessionContext object with which you connect to a SAS server.
	 * @param storedProcessSmartObject
	 * A SOM object representing a stored process.
	 * @return
	 * The new instance of a StoredProcessInterface object.
	 * @throws IllegalArgumentException
	 * If <code>sessionContext</code> is null.
	 * @throws InitializationException
	 * If there are problems initializing the stored process.
	 * @throws TransportException
	 * If any errors occur.
	 * @throws RemoteException
	 * Local connection error.
	 */
	public StoredProcessInterface newStoredProcess(
		SessionContextInterface sessionContext,
		com.ralnoro.services.storedprocess.metadata.StoredProcessInterface storedProcessSmartObject)
			throws InitializationException, TransportException, RemoteException;

	/**
	 * Creates a stored process object that is correctly
	 * initialized for the specified {@code storedProcessSmartObject} and
	 * {@code options}.
	 *
	 * @param storedProcessSmartObject
	 * A SOM object representing a stored process.
	 * @param options
	 * A StoredProcessOptions object for the stored process's invocations. If it holds no
	 * <code>SessionContextInterface</code>, the session context of the user context of the
	 * stored process's repository is used and set in the options.
	 * @return
	 * The new stored process object.
	 * @throws IllegalArgumentException
	 * If <code>storedProcessSmartObject</code> or <code>options</code> is null, or no
	 * session context can be found.
	 * @throws InitializationException
	 * If there are problems initializing the stored process.
	 * @throws TransportException
	 * If any errors occur.
	 * @throws RemoteException
	 * Local connection error.
	 */
	Object newStoredProcess(
		com.ralnoro.services.storedprocess.metadata.StoredProcessInterface storedProcessSmartObject,
		StoredProcessOptions options)
			throws InitializationException, TransportException, RemoteException;

	/**
	 * Creates a {@link StoredProcessInterface} object that will execute a
	 * program on a SAS server.
	 *
	 * @param sessionContext
	 * The SessionContext object with which you connect to a SAS server.
	 * @param serverType
	 * The type of the server.
	 * @param resultType
	 * One of the <code>StoredProcessInterface.RESULT_TYPE_*</code> values.
	 * @return
	 * The new {@code StoredProcessInterface} object.
	 * @throws IllegalArgumentException
	 * If an argument is invalid.
	 * @throws RemoteException
	 * Local connection error.
	 */
	StoredProcessInterface newStoredProcess(
		SessionContextInterface sessionContext, int serverType, int resultType)
			throws IllegalArgumentException, RemoteException;

	/**
	 * <p>
	 * Returns a new stored process object that is correctly initialized
	 * for the specified <code>serverType</code> and {@code options}. The client
	 * manages object lifecycle by calling the appropriate {@code newStoredProcess} method
	 * and then calling the returned object's destroy method before it releases the
	 * object.
	 * </p>
	 *
	 * @param serverType
	 * The type of the server.
	 * @param options
	 * A <code>StoredProcessOptions</code> object for the stored process's executions.
	 * @return
	 * The new stored process object.
	 * @throws IllegalArgumentException
	 * If an argument is invalid.
	 * @throws InitializationException
	 * If there are problems initializing the stored process.
	 * @throws RemoteException
	 * Local connection error.
	 */
	Object newStoredProcess(int serverType, StoredProcessOptions options)
		throws IllegalArgumentException, InitializationException, RemoteException;

	/**
	 * Sets the client manager name and representation name for the display of
	 * client names in server logs.
	 *
	 * @param clientName
	 * The client manager name and representation name for the display of
	 * client names in server logs.
	 * @throws RemoteException
	 * Local connection error.
	 */
	void setClientName(String clientName)
		throws RemoteException;

	/**
	 * Gets the client manager name and representation name for the display of
	 * client names in server logs.
	 *
	 * @return
	 * The client manager name and representation name for the display of
	 * client names in server logs.
	 * @throws RemoteException
	 * Local connection error.
	 */
	String getClientName()
		throws RemoteException;
}
