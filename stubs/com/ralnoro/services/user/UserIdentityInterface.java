// Stand-in for the platform's com.ralnoro.services.user.UserIdentityInterface (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.user;

import java.rmi.RemoteException;

public interface UserIdentityInterface {
    String getDomain() throws RemoteException;

    String getUserID() throws RemoteException;

    String getPassword() throws RemoteException;
}
