package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.ServiceProxy;
import com.ralnoro.services.TransportException;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.storedprocess.metadata.StoredProcessOptions;

/**
 * <p>
 * The {@code StoredProcessServiceProxy} class provides client side access to a
 * StoredProcess service. If the service cannot be reached, the remote service
 * is looked up again and the call is retried once.
 * </p>
 * This class should not be used directly. To obtain objects that implement {@code StoredProcessServiceInterface}, use the following:
 * <pre>
 *      StoredProcessServiceFactory ssf = new StoredProcessServiceFactory();
 *      StoredProcessServiceInterface sss = ssf.getStoredProcessService();
 * </pre>
 * @see StoredProcessServiceFactory
 * @see StoredProcessService
 * @see StoredProcessServiceInterface
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public class StoredProcessServiceProxy
	extends ServiceProxy
	implements StoredProcessServiceInterface, java.io.Serializable
{
	/**
	Serialization version.
	*/
	private static final long serialVersionUID = 9219767871613409999L;

	/**
	Creates a StoredProcessServiceProxy object.
	@param storedProcessService A StoredProcessService object that represents the stored process service.
	@exception InitializationException Thrown if any error occurs during the initialization of the proxy.
	 */
	public StoredProcessServiceProxy(StoredProcessServiceInterface storedProcessService)
		throws InitializationException
	{
		super(storedProcessService);
	}

	/**
	Creates a StoredProcess instance that represents a stored process on the specified SAS server.
	@param sessionContext An application-created SessionContext object that identifies the SAS server
	  on which the stored process runs.
	@param storedProcessSmartObject The specified stored process.
	@exception InitializationException Thrown if the StoredProcess object is not correctly initialized
	  for the specified <b>sessionContext</b> and <b>storedProcessSmartObject</b>.
	@exception TransportException Thrown if any errors occur.
	@exception java.rmi.RemoteException Thrown if errors occur while attempting a remote procedure call.
   */
	@Override
	public final StoredProcessInterface newStoredProcess(SessionContextInterface sessionContext,
		com.ralnoro.services.storedprocess.metadata.StoredProcessInterface storedProcessSmartObject)
		throws InitializationException, TransportException, java.rmi.RemoteException
	{
		// Only ConnectException and NoSuchObjectException trigger the retry. Any other
		// RemoteException or exception propagates from the first call untouched. Because the retry
		// runs in finally only when rmx is set, and rmx is set only after one of those two was
		// caught, the first failure is already absorbed by then.
		java.rmi.RemoteException rmx = null;
		StoredProcessInterface storedProcess = null;
		StoredProcessServiceInterface storedProcessService = getStoredProcessService();
		try
		{
			storedProcess = storedProcessService.newStoredProcess(sessionContext,
				storedProcessSmartObject);
		}
		catch (java.rmi.ConnectException cx)
		{
			rmx = cx;
		}
		catch (java.rmi.NoSuchObjectException nsox)
		{
			rmx = nsox;
		}
		finally
		{
			if (rmx != null)
			{
				try
				{
					// The remote service is looked up again and the call is made exactly once
					// more. If the lookup fails with ServiceException, the original remote
					// exception is thrown instead. A failure of the second call, or a
					// RemoteException from the lookup, propagates with no further retry.
					storedProcessService = findStoredProcessService();
					storedProcess = storedProcessService.newStoredProcess(sessionContext,
						storedProcessSmartObject);
				}
				catch (ServiceException sx)
				{
					throw rmx;
				}
			}
		}
		// Holds either the first result or the retried one.
		return storedProcess;
	}

	/**
	Creates a stored process instance that represents a stored process on the specified SAS server.
	@param smartObject The specified stored process.
	@param options An application-created StoredProcessOptions object for the stored process.
	@exception InitializationException Thrown if the stored process object is not
	  correctly initialized for the specified <b>options</b> and <b>smartObject</b>.
	@exception TransportException Thrown if any errors occur.
	@exception java.rmi.RemoteException Thrown if errors occur while attempting a remote procedure call.
   */
	@Override
	public final Object newStoredProcess(com.ralnoro.services.storedprocess.metadata.StoredProcessInterface smartObject,
		StoredProcessOptions options)
		throws InitializationException, TransportException, java.rmi.RemoteException
	{
		// Same single-retry rule as the sessionContext/smartObject overload; the same options
		// object is passed to both attempts.
		java.rmi.RemoteException rmx = null;
		Object storedProcess = null;
		StoredProcessServiceInterface storedProcessService = getStoredProcessService();
		try
		{
			storedProcess = storedProcessService.newStoredProcess(smartObject, options);
		}
		catch (java.rmi.ConnectException cx)
		{
			rmx = cx;
		}
		catch (java.rmi.NoSuchObjectException nsox)
		{
			rmx = nsox;
		}
		finally
		{
			if (rmx != null)
			{
				try
				{
					storedProcessService = findStoredProcessService();
					storedProcess = storedProcessService.newStoredProcess(smartObject, options);
				}
				catch (ServiceException sx)
				{
					throw rmx;
				}
			}
		}
		return storedProcess;
	}
	/**
	Creates a StoredProcess instance that represents a stored process on the specified SAS server.
	@param sessionContext An application-created SessionContext object that identifies the SAS server
	  on which the stored process runs.
	@param serverType The type of the server on which the stored process runs.
	@param resultType The result type of the stored process, one of the
	  <code>StoredProcessInterface.RESULT_TYPE_*</code> values.
	@exception IllegalArgumentException Thrown if an argument is invalid.
	@exception java.rmi.RemoteException Thrown if errors occur while attempting a remote procedure call.
   */
	@Override
	public final StoredProcessInterface newStoredProcess(SessionContextInterface sessionContext,
		int serverType, int resultType)
		throws IllegalArgumentException, java.rmi.RemoteException
	{
		// Same single-retry rule: only connection and missing-object errors are retried, once,
		// after a fresh lookup.
		java.rmi.RemoteException rmx = null;
		StoredProcessInterface storedProcess = null;
		StoredProcessServiceInterface storedProcessService = getStoredProcessService();
		try
		{
			storedProcess = storedProcessService.newStoredProcess(sessionContext,
				serverType, resultType);
		}
		catch (java.rmi.ConnectException cx)
		{
			rmx = cx;
		}
		catch (java.rmi.NoSuchObjectException nsox)
		{
			rmx = nsox;
		}
		finally
		{
			if (rmx != null)
			{
				try
				{
					storedProcessService = findStoredProcessService();
					storedProcess = storedProcessService.newStoredProcess(sessionContext,
						serverType, resultType);
				}
				catch (ServiceException sx)
				{
					throw rmx;
				}
			}
		}
		return storedProcess;
	}

	/**
	Creates a stored process instance that represents a stored process on the specified SAS server.
	@param serverType The type of the server on which the stored process runs.
	@param options An application-created StoredProcessOptions object for the stored process.
	@exception IllegalArgumentException Thrown if an argument is invalid.
	@exception InitializationException Thrown if the stored process object is not
	  correctly initialized for the specified <b>serverType</b> and <b>options</b>.
	@exception java.rmi.RemoteException Thrown if errors occur while attempting a remote procedure call.
   */
	@Override
	public final Object newStoredProcess(int serverType, StoredProcessOptions options)
		throws IllegalArgumentException, InitializationException, java.rmi.RemoteException
	{
		// Same single-retry rule, with the same options object passed to both attempts.
		java.rmi.RemoteException rmx = null;
		Object storedProcess = null;
		StoredProcessServiceInterface storedProcessService = getStoredProcessService();
		try
		{
			storedProcess = storedProcessService.newStoredProcess(serverType, options);
		}
		catch (java.rmi.ConnectException cx)
		{
			rmx = cx;
		}
		catch (java.rmi.NoSuchObjectException nsox)
		{
			rmx = nsox;
		}
		finally
		{
			if (rmx != null)
			{
				try
				{
					storedProcessService = findStoredProcessService();
					storedProcess = storedProcessService.newStoredProcess(serverType, options);
				}
				catch (ServiceException sx)
				{
					throw rmx;
				}
			}
		}
		return storedProcess;
	}

	/**
	Gets the object whose methods are invoked to perform stored process operations.
	@return A StoredProcessServiceInterface object.
	*/
	private final StoredProcessServiceInterface getStoredProcessService()
	{
		return (StoredProcessServiceInterface)getService();
	}

	/**
	Looks up the remote stored process service again.
	*/
	private final StoredProcessServiceInterface findStoredProcessService()
		throws ServiceException, java.rmi.RemoteException
	{
		// Each call does a fresh remote lookup; a ServiceException here makes callers rethrow the
		// original error.
		return (StoredProcessServiceInterface)findRemoteService();
	}

	/**
	* Get the client manager name and representation name for the display of client names in server logs
	*/
	@Override
	public String getClientName()
		throws java.rmi.RemoteException
	{
		// The client-name accessors have no retry, so connection errors reach the caller directly.
		return ((StoredProcessServiceInterface)this.getService()).getClientName();
	}

	/**
	* Set the client manager name and representation name for the display of client names in server logs
	*/
	@Override
	public void setClientName(String clientName)
		throws java.rmi.RemoteException
	{
		((StoredProcessServiceInterface)this.getService()).setClientName(clientName);
	}
}
