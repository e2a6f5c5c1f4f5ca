// Stand-in for the platform's com.ralnoro.services.discovery.DiscoveryService (outside code, not part of this project): an in-process registry.
package com.ralnoro.services.discovery;

import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceException;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** An in-process registry of services; a copy that travels arrives as the live registry (in another JVM: the default one). */
public class DiscoveryService implements DiscoveryServiceInterface, Serializable {
    private static final long serialVersionUID = 1L;
    private static final Map<String, WeakReference<DiscoveryService>> LIVE = new ConcurrentHashMap<>();
    private static final DiscoveryService DEFAULT = new DiscoveryService();
    private final String _id = UUID.randomUUID().toString();
    private final transient Map<String, RemoteServiceInterface> _services = new LinkedHashMap<>();

    public DiscoveryService() {
        LIVE.put(_id, new WeakReference<>(this));
    }

    public static DiscoveryService defaultInstance() {
        return DEFAULT;
    }

    public void bindService(RemoteServiceInterface service) throws ServiceException, RemoteException {
        String key = service.getEntityKey();
        if (key == null)
            throw new ServiceException("service has no entity key");
        synchronized (_services) {
            _services.remove(key);
            _services.put(key, service);
        }
    }

    public void unbindService(String entityKey) {
        synchronized (_services) {
            _services.remove(entityKey);
        }
    }

    /** The service bound last among those that implement the interface. */
    public RemoteServiceInterface findService(Class<?> serviceInterface) {
        List<RemoteServiceInterface> bound;
        synchronized (_services) {
            bound = new ArrayList<>(_services.values());
        }
        for (int i = bound.size() - 1; i >= 0; i--)
            if (serviceInterface.isInstance(bound.get(i)))
                return bound.get(i);
        return null;
    }

    private Object readResolve() {
        WeakReference<DiscoveryService> live = LIVE.get(_id);
        DiscoveryService d = live == null ? null : live.get();
        return d != null ? d : DEFAULT;
    }
}
