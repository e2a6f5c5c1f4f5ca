// Stand-in for the platform's user context (outside code, not part of this project): holds what the platform signed the user in with.
package com.ralnoro.services.user;

import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.ServerContextInterface;
import com.ralnoro.services.session.SessionContext;
import com.ralnoro.services.session.SessionContextInterface;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A user with identities per authentication domain. Like the platform's distributed contexts, a
 * context that travels by RMI within this JVM arrives as the live context itself.
 */
public class UserContext implements UserContextInterface, Serializable {
    private static final long serialVersionUID = 1L;
    private static final Map<String, WeakReference<UserContext>> LIVE = new ConcurrentHashMap<>();
    private final String _id = UUID.randomUUID().toString();
    private final String _name;
    private final Map<String, UserIdentityInterface> _identities = new ConcurrentHashMap<>();
    private transient SessionContextInterface _sessionContext;
    private transient RepositoryInterface _repository;
    private transient ServerContextInterface _serverContext;
    private transient ServerInterface _authServer;

    public UserContext(String name) {
        _name = name;
        LIVE.put(_id, new WeakReference<>(this));
    }

    public String getName() {
        return _name;
    }

    /** Adds (or replaces) the identity of the user in the identity's domain. */
    public void addIdentity(UserIdentity identity) {
        _identities.put(identity.getDomain(), identity);
    }

    public UserIdentityInterface getIdentityByDomain(String domain) {
        return domain == null ? null : _identities.get(domain);
    }

    /** Returns the session context of this user, creating it on first use. */
    public synchronized SessionContextInterface getSessionContext() {
        if (_sessionContext == null)
            _sessionContext = new SessionContext(this);
        return _sessionContext;
    }

    public void setSessionContext(SessionContextInterface sessionContext) {
        _sessionContext = sessionContext;
    }

    public RepositoryInterface getRepository() {
        return _repository;
    }

    public void setRepository(RepositoryInterface repository) {
        _repository = repository;
    }

    public ServerContextInterface getServerContext() {
        return _serverContext;
    }

    public void setServerContext(ServerContextInterface serverContext) {
        _serverContext = serverContext;
    }

    public ServerInterface getAuthServer() {
        return _authServer;
    }

    public void setAuthServer(ServerInterface authServer) {
        _authServer = authServer;
    }

    private Object readResolve() {
        WeakReference<UserContext> live = LIVE.get(_id);
        UserContext u = live == null ? null : live.get();
        return u != null ? u : this;
    }
}
