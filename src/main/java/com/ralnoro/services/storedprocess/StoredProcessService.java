package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessServer;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessServer_1_1;
import com.ralnoro.net.rmi.UnicastRemoteObjectExporter;
import com.ralnoro.net.ssl.SSLRMISocketFactories;
import com.ralnoro.services.AbstractRemoteService;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceConfigurationInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.ServiceState;
import com.ralnoro.services.TransportException;
import com.ralnoro.services.discovery.DiscoveryService;
import com.ralnoro.services.discovery.DiscoveryServiceInterface;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.storedprocess.metadata.StoredProcessOptions;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <p>
 * This class is the concrete implementation of the {@link StoredProcessServiceInterface}.
 * </p>
 * 
 * <p>
 * This class should not be used directly. Instead, obtain an object implementing
 * {@code StoredProcessServiceInterface} as follows:
 * </p>
 * 
 * <pre><code>
 * 		StoredProcessServiceFactory ssf = new StoredProcessServiceFactory();
 * 		StoredProcessServiceInterface sss = ssf.getStoredProcessService();
 * </code></pre>
 * 
 * @see StoredProcessServiceFactory
 * @see StoredProcessServiceInterface
 */

@SASScope
public class StoredProcessService
		extends AbstractRemoteService
		implements StoredProcessServiceInterface {
	/**
	 * Set once by destroy and never cleared. Every newStoredProcess overload except the
	 * sessionContext/smartObject one checks it and throws IllegalStateException once it is set.
	 */
	private boolean _destroyed = false;
	private String _clientName;

	/**
	 * One session map per server interface version. destroy tears both down and nulls them.
	 */
	SessionMap<IStoredProcessServer_1_1> _sessionMap11 = new SessionMap<IStoredProcessServer_1_1>(this);
	SessionMap<IStoredProcessServer> _sessionMap = new SessionMap<IStoredProcessServer>(this);

	/**
	 * Two separate shared instances: _service is the remote, configured one and _standAloneService
	 * the stand-alone one. Each getInstance family creates and returns only its own.
	 */
	private static StoredProcessService _service;
	private static StoredProcessService _standAloneService;
	/**
	 * Created lazily in setService and nulled by destroy, so a later setService creates it again.
	 */
	private static Logger _logger;

	/**
	 * Constructs an instance of a stand-alone StoredProcessService.
	 */
	private StoredProcessService(DiscoveryServiceInterface discoveryService) {
		super(discoveryService);
	}

	/**
	 * Constructs an instance of a remote StoredProcessService.
	 */
	private StoredProcessService(ServiceConfigurationInterface serviceConfiguration,
			DiscoveryServiceInterface discoveryService) throws RemoteException, ServiceException {
		super(discoveryService);
		// create a SSL socket factory to use with the service
		SSLRMISocketFactories sslRMISocketFactories = SSLRMISocketFactories.getInstance();
		Class theClass = this.getClass();
		// The exporter is installed before configure runs, so configuration already sees the SSL
		// socket factories.
		setRemoteableExporter(new UnicastRemoteObjectExporter(this, sslRMISocketFactories
				.getPortForClass(0, theClass), sslRMISocketFactories
				.getRMIClientSocketFactoryForClass(theClass), sslRMISocketFactories
				.getRMIServerSocketFactoryForClass(theClass),
				true));
		configure(serviceConfiguration);
	}

	/**
	 * Performs the destruction behavior for this service.
	 */
	@Override
	public synchronized void destroy()
			throws ServiceException, RemoteException {
		// The flag is set before any teardown. A second or re-entrant call, including one from
		// super.destroy, returns at once. If the state is already deactivated, only the flag
		// changes.
		if (_destroyed) return;
		_destroyed = true;
		if (!ServiceState.isStateDeactivated(getServiceState())) {
			_logger = null;
			if (_sessionMap != null) {
				_sessionMap.destroy();
				_sessionMap = null;
			}
			if (_sessionMap11 != null) {
				_sessionMap11.destroy();
				_sessionMap11 = null;
			}
			// Static references are cleared only when they point to this object, so destroying one
			// instance never drops a different one that replaced it.
			if (_service == this) {
				_service = null;
			}
			if (_standAloneService == this) {
				_standAloneService = null;
			}
			super.destroy();
		}
	}

	// ABSTRACT REMOTE SERVICE METHODS

	/**
	 * Returns a stand-alone {@code StoredProcessServiceInterface} object. This
	 * method does not report any exceptions since it can only create a
	 * stand-alone service.
	 */
	static synchronized StoredProcessServiceInterface getInstance(
			DiscoveryServiceInterface disSvc) {
		// Only the first call's disSvc is used; later calls return the same instance whatever
		// discovery service they pass.
		if (_standAloneService == null)
			_standAloneService = new StoredProcessService(disSvc);
		return _standAloneService;
	}

	/**
	 * Returns a {@code StoredProcessServiceInterface} object that may be used
	 * either locally or remotely through a proxy for this service.
	 * 
	 * @throws ServiceException
	 *             Thrown if any error condition should occur.
	 */
	public static StoredProcessServiceInterface getInstance(
			ServiceConfigurationInterface serviceConfig) throws ServiceException {
		return getInstance(serviceConfig, DiscoveryService.defaultInstance());
	}

	/**
	 * Returns a {@code StoredProcessServiceInterface} object that may be used
	 * either locally or remotely through a proxy for this service.
	 * 
	 * @throws ServiceException
	 *             Thrown if any error condition should occur.
	 */
	public static StoredProcessServiceInterface getInstance(
			ServiceConfigurationInterface serviceConfig, DiscoveryServiceInterface disSvc)
			throws ServiceException {
		StoredProcessService service = _service; // read once: a destroy on another thread clears it
		// First use creates and binds the service under the class lock. Later calls reconfigure
		// the existing instance with the new configuration, and a RemoteException from that
		// becomes a ServiceException.
		if (service == null)
			setService(serviceConfig, disSvc);
		else {
			try {
				service.configure(serviceConfig);
			} catch (RemoteException rmx) {
				throw new ServiceException(rmx, RB.getStringResource("SPS.reconfigFailed.ex.txt"));
			}
		}
		// When the local copy was null, the instance created by setService is read back from the
		// static.
		return service == null ? _service : service;
	}

	/**
	 * Creates the remote service, if not yet created, and binds it to the
	 * discovery service.
	 */
	private final static synchronized void setService(
			ServiceConfigurationInterface serviceConfig, DiscoveryServiceInterface disSvc)
			throws ServiceException {
		// Recreated here because destroy nulls the logger.
		if (_logger == null)
			_logger = LogManager.getLogger(StoredProcessService.class);
		// Checked again under the class lock, so two threads that both saw null in getInstance
		// create only one service.
		if (_service == null) {
			try {
				_service = new StoredProcessService(serviceConfig, disSvc);
				_service.bindToDiscoveryService();
			} catch (RemoteException rmx) {
				if (_logger != null)
					_logger.fatal(RB.getStringResource("SPS.initRem.ex.txt"), rmx);
				throw new ServiceException(rmx, RB.getStringResource("SPS.cantCreat.ex.txt"));
			}
		}
	}

	/**
	 * Retrieves a client side proxy object for this type of service. The proxy
	 * object can be used locally as if it were the real service.
	 */
	public final RemoteServiceInterface getServiceProxy() {
		RemoteServiceInterface proxy = null;
		try {
			// Wraps the shared remote instance rather than this object. An InitializationException
			// yields null instead of propagating.
			proxy = new StoredProcessServiceProxy(_service);
		} catch (InitializationException inx) {
			proxy = null;
		}
		return proxy;
	}

	// INTERFACE METHODS

	/**
	 * Returns a new StoredProcess object that is correctly initialized for the
	 * specified sessionContext and storedProcessSmartObject. The client manages object
	 * lifecycle by calling the appropriate newStoredProcess method and then calling
	 * the returned object's destroy method before it releases the object.
	 * 
	 * @param sessionContext
	 *            - continually in scope while the stored process is used
	 * @param storedProcessSmartObject
	 *            - the stored process smart object
	 */
	@Override
	public StoredProcessInterface newStoredProcess(SessionContextInterface sessionContext,
			com.ralnoro.services.storedprocess.metadata.StoredProcessInterface storedProcessSmartObject)
			throws IllegalArgumentException, InitializationException,
			TransportException, RemoteException {
		if (sessionContext == null)
			throw new IllegalArgumentException(RB.getStringResource("SPS.noNulSessnCtxt.ex.txt"));
		return new StoredProcess(sessionContext, storedProcessSmartObject, this);
	}

	@Override
	public Object newStoredProcess(com.ralnoro.services.storedprocess.metadata.StoredProcessInterface smartObject,
			StoredProcessOptions options)
			throws IllegalArgumentException, InitializationException,
			TransportException, RemoteException {
		// Check order: destroyed state, then options, then smartObject.
		if (_destroyed)
			throw new IllegalStateException(RB.getStringResource("SPS.svcDestryd.ex.txt"));
		if (options == null)
			throw new IllegalArgumentException(RB.getStringResource("SPS.noNulOptns.ex.txt"));
		if (smartObject == null)
			throw new IllegalArgumentException(RB.getStringResource("SPS.noNulSmrtObj.ex.txt"));
		SessionContextInterface sessionCtx = options.getSessionContextInterface();
		// Fallback chain: repository, then its user context, then that user context's session
		// context. A missing repository or user context is an InitializationException; a missing
		// session context is an IllegalArgumentException. The context found is written into the
		// caller's options.
		if (sessionCtx == null) {
			// fall back to the session context of the repository's user
			RepositoryInterface ri = smartObject.getRepository();
			if (ri == null)
				throw new InitializationException(RB.getStringResource("SPS.noRepos.msg.txt"));
			UserContextInterface uc = ri.getUserContext();
			if (uc == null)
				throw new InitializationException(RB.getStringResource("SPS.noUserCtxt.ex.txt"));
			sessionCtx = uc.getSessionContext();
			if (sessionCtx == null)
				throw new IllegalArgumentException(RB.getStringResource("SPS.noSessnCtxt.ex.txt"));
			options.setSessionContextInterface(sessionCtx);
		}
		// Sealing comes after the fallback context is stored, so the setter runs before the seal.
		// The caller's own options object is the one sealed.
		options.seal();
		return new StoredProcess2(smartObject, this, options);
	}

	/**
	 * Returns a new StoredProcess object that is correctly initialized for the
	 * specified sessionContext, serverType and resultType. The client
	 * manages object lifecycle by calling the appropriate newStoredProcess method
	 * and then calling the returned object's destroy method before it releases the
	 * object.
	 * 
	 * @param sessionContext
	 *            - continually in scope while the stored process is used
	 * @param serverType
	 *            - the type of the server
	 * @param resultType
	 *            - the type of the result
	 */
	@Override
	public StoredProcessInterface newStoredProcess(
			SessionContextInterface sessionContext, int serverType, int resultType)
			throws IllegalArgumentException,
			RemoteException {
		if (_destroyed)
			throw new IllegalStateException(RB.getStringResource("SPS.svcDestryd.ex.txt"));
		return new StoredProcess(sessionContext, serverType, resultType, this);
	}

	/**
	 * Returns a new stored process object that is correctly initialized for the
	 * specified serverType and options. The client
	 * manages object lifecycle by calling the appropriate newStoredProcess method
	 * and then calling the returned object's destroy method before it releases the
	 * object.
	 * 
	 * @param serverType
	 *            - the type of the server
	 * @param options
	 *            - the stored process options; sealed by this call
	 */
	@Override
	public Object newStoredProcess(int serverType,
			StoredProcessOptions options) throws IllegalArgumentException, 
			InitializationException,RemoteException {
		if (_destroyed)
			throw new IllegalStateException(RB.getStringResource("SPS.svcDestryd.ex.txt"));
		// options is not null-checked here; a null options fails with NullPointerException at the
		// seal call.
		options.seal();
		return new StoredProcess2(serverType, options, this);
	}

	/**
	 * Gets the client manager name and representation name for the display of
	 * client names in server logs
	 */
	@Override
	public String getClientName() {
		return _clientName;
	}

	/**
	 * Sets the client manager name and representation name for the display of
	 * client names in server logs
	 */
	@Override
	public void setClientName(String clientName) {
		this._clientName = clientName;
	}

}
