// Stand-in for the platform's com.ralnoro.services.user.UserContextInterface (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.user;

import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.ServerContextInterface;
import com.ralnoro.services.session.SessionContextInterface;

import java.rmi.RemoteException;

public interface UserContextInterface {
    String getName() throws RemoteException;

    UserIdentityInterface getIdentityByDomain(String domain) throws RemoteException;

    SessionContextInterface getSessionContext() throws RemoteException;

    RepositoryInterface getRepository() throws RemoteException;

    ServerContextInterface getServerContext() throws RemoteException;

    ServerInterface getAuthServer() throws RemoteException;
}
