package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.AbstractServiceFactory;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceConfigurationInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.discovery.DiscoveryService;
import com.ralnoro.services.discovery.DiscoveryServiceInterface;

import org.apache.logging.log4j.LogManager;

/**
 * <p>
 * The {@code StoredProcessServiceFactory} class is responsible for creating a
 * stored process service.
 * </p>
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public class StoredProcessServiceFactory extends AbstractServiceFactory
{
	/**
	 * Creates the {@code StoredProcessServiceFactory} and its associated
	 * {@code StoredProcessServiceProfile}.
	 */
	public StoredProcessServiceFactory()
	{
		// Each factory gets its own new profile instance.
		super(new StoredProcessServiceProfile());
	}

	/**
	 * Gets a stand-alone {@code StoredProcessServiceInterface} to use for stored process
	 * management.
	 *
	 * @return A {@code StoredProcessServiceInterface}.
	 */
	public final StoredProcessServiceInterface getStoredProcessService()
	{
		// Returns the shared stand-alone instance. No configuration is applied, and the discovery
		// service only matters on the first call.
		return StoredProcessService.getInstance(DiscoveryService.defaultInstance());
	}

	/**
	 * Gets the specified {@code StoredProcessServiceInterface} for use with the
	 * associated discovery service.
	 *
	 * @param config
	 * A configuration object specifying the properties of the desired object.
	 * @param discoveryService
	 * A reference to the {@code DiscoverService} being used by this client,
	 * if one is being used.
	 * @return
	 * A reference to the specified {@code StoredProcessServiceInterface}
	 * implementation object.
	 * @throws ServiceException
	 * If a service initialization error occurs or no object could be returned.
	 * @throws RuntimeException
	 * If an unexpected error occurs while getting the service.
	 */
	public final RemoteServiceInterface getService(
		ServiceConfigurationInterface config, DiscoveryServiceInterface discoveryService)
			throws ServiceException
	{
		RemoteServiceInterface service = null;
		try
		{
			// If the remote service already exists, this call reconfigures it with config instead
			// of creating a new one.
			service = StoredProcessService.getInstance(config, discoveryService);
		}
		catch (RuntimeException re)
		{
			// Logged and rethrown unchanged, so callers still see the original runtime exception
			// type.
			LogManager.getLogger(StoredProcessServiceFactory.class)
				.error(RB.getStringResource("SPSF.cantGetSvc.txt"), re);
			throw re;
		}
		// A null from getInstance is reported as a ServiceException, never returned.
		if (service == null)
		{
			throw new ServiceException(RB.getStringResource("SPSF.cantGetSvc.txt"));
		}
		return(service);
	}

	/**
	 * Creates an instance of a StoredProcessServiceInterface.
	 *
	 * @param config
	 * A configuration object specifying the properties of the desired object.
	 * @param disSvc
	 * The discovery service to use when locating resources for the new service.
	 * @return
	 * The new StoredProcessServiceInterface object.
	 * @throws ServiceException
	 * A ServiceException error is thrown if the service cannot be created.
	 */
	public static final StoredProcessServiceInterface createService(
		ServiceConfigurationInterface config,
		DiscoveryServiceInterface disSvc)
			throws ServiceException
	{
		// The cast holds because getService only returns what StoredProcessService.getInstance
		// produced.
		return(StoredProcessServiceInterface)new StoredProcessServiceFactory()
			.getService(config, disSvc);
	}
}
