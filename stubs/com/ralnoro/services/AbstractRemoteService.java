// Stand-in for the platform's com.ralnoro.services.AbstractRemoteService (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services;

import com.ralnoro.entities.EntityKeyInterface;
import com.ralnoro.net.rmi.UnicastRemoteObjectExporter;
import com.ralnoro.services.discovery.DiscoveryServiceInterface;
import com.ralnoro.services.mgmt.ServiceEvent;
import com.ralnoro.services.mgmt.ServiceNotificationBroadcasterInterface;
import com.ralnoro.services.mgmt.ServiceRemoteObserverInterface;

import java.rmi.RemoteException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A service with a configuration, a state, observers and, when it has an exporter, an RMI export;
 * bindToDiscoveryService makes it findable (by its remote reference when exported).
 */
public abstract class AbstractRemoteService implements RemoteServiceInterface, ServiceNotificationBroadcasterInterface {
    private final DiscoveryServiceInterface _discoveryService;
    private final long _creationTime = System.currentTimeMillis();
    private final List<ServiceRemoteObserverInterface> _observers = new CopyOnWriteArrayList<>();
    private volatile short _state = ServiceState.STATE_CREATED;
    private ServiceConfigurationInterface _configuration;
    private String _entityKey = getClass().getName() + ":" + UUID.randomUUID();
    private boolean _bound;
    private UnicastRemoteObjectExporter _exporter;

    protected AbstractRemoteService(DiscoveryServiceInterface discoveryService) {
        _discoveryService = discoveryService;
    }

    protected void setRemoteableExporter(UnicastRemoteObjectExporter exporter) {
        _exporter = exporter;
    }

    public DiscoveryServiceInterface getDiscoveryService() {
        return _discoveryService;
    }

    /** Exports the service if it has an exporter and binds its reference to the discovery service. */
    public void bindToDiscoveryService() throws ServiceException, RemoteException {
        if (_discoveryService == null)
            throw new ServiceException("no discovery service");
        RemoteServiceInterface ref = _exporter != null ? (RemoteServiceInterface) _exporter.export() : this;
        _discoveryService.bindService(ref);
        _bound = true;
    }

    public synchronized void configure(ServiceConfigurationInterface configuration)
            throws ServiceException, RemoteException {
        if (ServiceState.isStateDeactivated(_state))
            throw new InitializationException("service destroyed: " + _entityKey);
        _configuration = configuration;
        changeState(ServiceState.STATE_CONFIGURED);
    }

    public void reconfigure(ServiceConfigurationInterface configuration) throws ServiceException, RemoteException {
        configure(configuration);
    }

    /** Unbinds, unexports, deactivates and tells the observers. */
    public synchronized void destroy() throws ServiceException, RemoteException {
        if (ServiceState.isStateDeactivated(_state))
            return;
        if (_bound && _discoveryService != null)
            _discoveryService.unbindService(_entityKey);
        _bound = false;
        if (_exporter != null)
            _exporter.unexport();
        changeState(ServiceState.STATE_DEACTIVATED);
        _observers.clear();
    }

    public long getCreationTime() {
        return _creationTime;
    }

    public ServiceConfigurationInterface getServiceConfiguration() {
        return _configuration;
    }

    /** The configuration of the service whose entity key is given. */
    public ServiceConfigurationInterface getServiceConfiguration(Object key) {
        return _entityKey.equals(key) ? _configuration : null;
    }

    public short getServiceState() {
        return _state;
    }

    public synchronized void setServiceState(ServiceState state) throws ServiceException {
        if (ServiceState.isStateDeactivated(_state) && !ServiceState.isStateDeactivated(state.getState()))
            throw new ServiceException("service destroyed: " + _entityKey);
        changeState(state.getState());
    }

    public boolean isAccessibleToRemoteClients() {
        return isExported();
    }

    public boolean isExported() {
        return _exporter != null && _exporter.isExported();
    }

    public String getEntityKey() {
        return _entityKey;
    }

    public synchronized void setEntityKey(String entityKey) {
        if (_bound)
            throw new IllegalStateException("bound as " + _entityKey);
        _entityKey = entityKey;
    }

    public boolean sameEntity(EntityKeyInterface other) throws RemoteException {
        return other != null && _entityKey.equals(other.getEntityKey());
    }

    public void addServiceObserver(ServiceRemoteObserverInterface observer) {
        if (observer != null && !_observers.contains(observer))
            _observers.add(observer);
    }

    public void removeServiceObserver(ServiceRemoteObserverInterface observer) {
        _observers.remove(observer);
    }

    public void removeAllServiceObservers() {
        _observers.clear();
    }

    /** Tells every observer; one that can no longer be reached is dropped. */
    public void notifyServiceObservers(ServiceEvent event) {
        for (ServiceRemoteObserverInterface o : _observers) {
            try {
                o.serviceEventOccurred(event);
            } catch (RemoteException e) {
                _observers.remove(o);
            }
        }
    }

    private void changeState(short state) {
        if (_state != state) {
            _state = state;
            notifyServiceObservers(new ServiceEvent(ServiceEvent.STATE_CHANGED, _entityKey));
        }
    }
}
