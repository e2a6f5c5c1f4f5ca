// Stand-in for the platform's com.ralnoro.services.discovery.DiscoveryServiceInterface (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.discovery;

import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;

public interface DiscoveryServiceInterface {
    /** Makes the service findable under its entity key. */
    void bindService(RemoteServiceInterface service) throws ServiceException, RemoteException;

    /** Removes the service bound under the given entity key. */
    void unbindService(String entityKey) throws RemoteException;

    /** Returns a bound service that implements the interface, or null. */
    RemoteServiceInterface findService(Class<?> serviceInterface) throws RemoteException;
}
