// Stand-in for the platform's com.ralnoro.entities.AttributeSetException (outside code, not part of this project): only the members this project calls.
package com.ralnoro.entities;

public class AttributeSetException extends Exception {
    private static final long serialVersionUID = 1L;

    public AttributeSetException(String message) {
        super(message);
    }

    public AttributeSetException(String message, Throwable cause) {
        super(message, cause);
    }
}
