// Stand-in for the platform's com.ralnoro.services.util.GetPropertyAction (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.util;

import java.security.PrivilegedAction;

/** Reads a system property (with a default) as a privileged action. */
public class GetPropertyAction implements PrivilegedAction<String> {
    private final String _name;
    private final String _default;

    public GetPropertyAction(String name) {
        this(name, null);
    }

    public GetPropertyAction(String name, String defaultValue) {
        _name = name;
        _default = defaultValue;
    }

    public String run() {
        return System.getProperty(_name, _default);
    }
}
