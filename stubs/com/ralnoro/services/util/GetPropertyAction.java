// Stand-in for the platform's com.ralnoro.services.util.GetPropertyAction (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.util;

import java.security.PrivilegedAction;

/** Reads a system property as a privileged action. */
public class GetPropertyAction implements PrivilegedAction<String> {
    private final String _name;

    public GetPropertyAction(String name) {
        _name = name;
    }

    public String run() {
        return System.getProperty(_name);
    }
}
