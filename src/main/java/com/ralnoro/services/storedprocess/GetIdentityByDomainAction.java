package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserIdentityInterface;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import org.apache.logging.log4j.Logger;

/**
 * Utility class which obtains and returns an identity corresponding to the
 * requesting domain using a priviledged call to
 * <code>UserContextInterface.getIdentityByDomain(String)</code>.
 */
@SASScope
class GetIdentityByDomainAction implements PrivilegedExceptionAction {

    private UserContextInterface _userContext;
    private String _domain;

    /**
     * Obtains the specified identity using a priviledged call to
     * <code>UserContextInterface.getIdentityByDomain(String)</code>
     * @param userContext user context
     * @param domain user domain
     * @param logger calling logger (optional)
     * @return the identity
     * @throws RemoteException on connection problems in the doPrivileged call
     */
    static UserIdentityInterface getIdentity(UserContextInterface userContext,
                                             String domain,
                                             Logger logger)
            throws RemoteException {

        UserIdentityInterface ui = null;

        // doPrivileged runs run() with this class's permissions instead of those of the calling
        // code.
        PrivilegedExceptionAction action =
            new GetIdentityByDomainAction(userContext, domain);

        try {
            ui = (UserIdentityInterface) AccessController.doPrivileged(action);
        } catch (PrivilegedActionException pae) {
            // Only a RemoteException is rethrown. Any other checked exception is logged, or
            // dropped when logger is null, and the method then returns null.
            Throwable t = pae.getCause();
            if (t instanceof RemoteException) {
                throw (RemoteException) t;
            } else {
                if (logger != null) {
                    logger.error(Message.format(RB.getResources(),
                                                "GIBD.ex.fmt.txt",
                                                userContext.getName()),
                                 t);
                }
            }
        }
        // Null when the lookup failed with a non-remote checked exception. Unchecked exceptions
        // from run() are not wrapped by doPrivileged and pass straight through.
        return ui;
    }

    private GetIdentityByDomainAction(UserContextInterface userContext,
                                      String domain) {
        _userContext = userContext;
        _domain = domain;
    }

    @Override
    public Object run() throws Exception {
        return _userContext.getIdentityByDomain(_domain);
    }
}
