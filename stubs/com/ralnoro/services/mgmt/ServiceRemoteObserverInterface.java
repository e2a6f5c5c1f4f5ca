// Stand-in for the platform's com.ralnoro.services.mgmt.ServiceRemoteObserverInterface (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.mgmt;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ServiceRemoteObserverInterface extends Remote {
    void serviceEventOccurred(ServiceEvent event) throws RemoteException;
}
