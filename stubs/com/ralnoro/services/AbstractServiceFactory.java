// Stand-in for the platform's com.ralnoro.services.AbstractServiceFactory (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services;

import com.ralnoro.services.discovery.DiscoveryServiceInterface;

public abstract class AbstractServiceFactory {
    private final ServiceProfile _profile;

    protected AbstractServiceFactory(ServiceProfile profile) {
        _profile = profile;
    }

    public ServiceProfile getServiceProfile() {
        return _profile;
    }

    public abstract RemoteServiceInterface getService(ServiceConfigurationInterface config,
            DiscoveryServiceInterface discoveryService) throws ServiceException;
}
