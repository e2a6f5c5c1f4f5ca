// Stand-in for the platform's com.ralnoro.entities.EntityKeyInterface (outside code, not part of this project): only the members this project calls.
package com.ralnoro.entities;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface EntityKeyInterface extends Remote {
    String getEntityKey() throws RemoteException;

    void setEntityKey(String entityKey) throws RemoteException, IllegalStateException;

    boolean sameEntity(EntityKeyInterface other) throws RemoteException;
}
