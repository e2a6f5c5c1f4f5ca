// Stand-in for the platform's com.ralnoro.services.mgmt.ServiceEvent (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.mgmt;

import java.io.Serializable;

/** Something that happened to a service (the stand-in keeps its type). */
public class ServiceEvent implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final String STATE_CHANGED = "stateChanged";
    private final String _type;

    public ServiceEvent(String type, String serviceKey) {
        _type = type;
    }

    public String getType() {
        return _type;
    }
}
