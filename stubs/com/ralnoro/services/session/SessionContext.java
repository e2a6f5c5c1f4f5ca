// Stand-in for the platform's session context (outside code, not part of this project): the session of one user.
package com.ralnoro.services.session;

import com.ralnoro.services.user.UserContext;
import com.ralnoro.services.user.UserContextInterface;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** A user's session; within this JVM a copy that travels by RMI arrives as the live session. */
public class SessionContext implements SessionContextInterface, Serializable {
    private static final long serialVersionUID = 1L;
    private static final Map<String, WeakReference<SessionContext>> LIVE = new ConcurrentHashMap<>();
    private final String _id = UUID.randomUUID().toString();
    private final UserContextInterface _userContext;

    /** Creates the session of the user and makes it the user's session context. */
    public SessionContext(UserContextInterface userContext) {
        _userContext = userContext;
        if (userContext instanceof UserContext)
            ((UserContext) userContext).setSessionContext(this);
        LIVE.put(_id, new WeakReference<>(this));
    }

    public UserContextInterface getUserContext() {
        return _userContext;
    }

    private Object readResolve() {
        WeakReference<SessionContext> live = LIVE.get(_id);
        SessionContext s = live == null ? null : live.get();
        return s != null ? s : this;
    }
}
