// Stand-in for the platform's com.ralnoro.services.ServiceProxy (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services;

import com.ralnoro.entities.EntityKeyInterface;
import com.ralnoro.services.discovery.DiscoveryService;
import com.ralnoro.services.discovery.DiscoveryServiceInterface;

import java.io.Serializable;
import java.rmi.ConnectException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;

/**
 * Holds a service (its remote reference once it travels) and forwards to it; when the remote
 * object is gone it finds the service again through discovery and retries once.
 */
public abstract class ServiceProxy implements RemoteServiceInterface, Serializable {
    private static final long serialVersionUID = 1L;
    private RemoteServiceInterface _service;
    private final DiscoveryServiceInterface _discovery;

    protected ServiceProxy(RemoteServiceInterface service) throws InitializationException {
        if (service == null)
            throw new InitializationException("no service for the proxy");
        _service = service;
        DiscoveryServiceInterface d = service instanceof AbstractRemoteService
                ? ((AbstractRemoteService) service).getDiscoveryService() : null;
        _discovery = d instanceof Serializable ? d : null;
    }

    protected synchronized RemoteServiceInterface getService() {
        return _service;
    }

    /** Looks the service up again by the service interface that the proxy class implements. */
    protected synchronized RemoteServiceInterface findRemoteService() throws ServiceException, RemoteException {
        Class<?> iface = serviceInterface(getClass());
        DiscoveryServiceInterface d = _discovery != null ? _discovery : DiscoveryService.defaultInstance();
        RemoteServiceInterface found = iface == null ? null : d.findService(iface);
        if (found == null)
            throw new ServiceException("service not found: " + iface);
        _service = found;
        return found;
    }

    private static Class<?> serviceInterface(Class<?> c) {
        for (; c != null; c = c.getSuperclass())
            for (Class<?> i : c.getInterfaces())
                if (i != RemoteServiceInterface.class && RemoteServiceInterface.class.isAssignableFrom(i))
                    return i;
        return null;
    }

    /** A call on the service. */
    protected interface Call<T> {
        T on(RemoteServiceInterface service) throws ServiceException, RemoteException;
    }

    protected final <T> T forward(Call<T> call) throws ServiceException, RemoteException {
        try {
            return call.on(getService());
        } catch (ConnectException | NoSuchObjectException e) {
            RemoteServiceInterface s;
            try {
                s = findRemoteService();
            } catch (ServiceException sx) {
                throw e;
            }
            return call.on(s);
        }
    }

    private <T> T forwardRemote(Call<T> call) throws RemoteException {
        try {
            return forward(call);
        } catch (ServiceException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public void configure(ServiceConfigurationInterface configuration) throws ServiceException, RemoteException {
        forward(s -> { s.configure(configuration); return null; });
    }

    public void reconfigure(ServiceConfigurationInterface configuration) throws ServiceException, RemoteException {
        forward(s -> { s.reconfigure(configuration); return null; });
    }

    public void destroy() throws ServiceException, RemoteException {
        forward(s -> { s.destroy(); return null; });
    }

    public long getCreationTime() throws RemoteException {
        return forwardRemote(RemoteServiceInterface::getCreationTime);
    }

    public ServiceConfigurationInterface getServiceConfiguration() throws RemoteException {
        return forwardRemote(RemoteServiceInterface::getServiceConfiguration);
    }

    public ServiceConfigurationInterface getServiceConfiguration(Object key) throws RemoteException {
        return forwardRemote(s -> s.getServiceConfiguration(key));
    }

    public RemoteServiceInterface getServiceProxy() {
        return this;
    }

    public short getServiceState() throws RemoteException {
        return forwardRemote(RemoteServiceInterface::getServiceState);
    }

    public void setServiceState(ServiceState state) throws ServiceException, RemoteException {
        forward(s -> { s.setServiceState(state); return null; });
    }

    public boolean isAccessibleToRemoteClients() throws ServiceException, RemoteException {
        return forward(RemoteServiceInterface::isAccessibleToRemoteClients);
    }

    public boolean isExported() throws ServiceException, RemoteException {
        return forward(RemoteServiceInterface::isExported);
    }

    public String getEntityKey() throws RemoteException {
        return forwardRemote(RemoteServiceInterface::getEntityKey);
    }

    public void setEntityKey(String entityKey) throws RemoteException {
        forwardRemote(s -> { s.setEntityKey(entityKey); return null; });
    }

    public boolean sameEntity(EntityKeyInterface other) throws RemoteException {
        return forwardRemote(s -> s.sameEntity(other));
    }
}
