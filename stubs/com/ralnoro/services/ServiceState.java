// Stand-in for the platform's com.ralnoro.services.ServiceState (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services;

import java.io.Serializable;

/** The life-cycle state of a service. */
public final class ServiceState implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final short STATE_CREATED = 0;
    public static final short STATE_CONFIGURED = 1;
    public static final short STATE_DEACTIVATED = 3;
    private final short _state;

    public ServiceState(short state) {
        if (state < STATE_CREATED || state > STATE_DEACTIVATED)
            throw new IllegalArgumentException(String.valueOf(state));
        _state = state;
    }

    public short getState() {
        return _state;
    }

    public static boolean isStateDeactivated(short state) {
        return state == STATE_DEACTIVATED;
    }
}
