// Stand-in for the platform's com.ralnoro.services.mgmt.ServiceNotificationBroadcasterInterface (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.mgmt;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ServiceNotificationBroadcasterInterface extends Remote {
    void addServiceObserver(ServiceRemoteObserverInterface observer) throws RemoteException;

    void removeServiceObserver(ServiceRemoteObserverInterface observer) throws RemoteException;

    void removeAllServiceObservers() throws RemoteException;

    void notifyServiceObservers(ServiceEvent event) throws RemoteException;
}
