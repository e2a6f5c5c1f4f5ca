// Stand-in for the platform's com.ralnoro.services.session.SessionContextInterface (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.session;

import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;

public interface SessionContextInterface {
    UserContextInterface getUserContext() throws RemoteException;
}
