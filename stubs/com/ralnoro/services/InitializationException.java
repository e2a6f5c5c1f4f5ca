// Stand-in for the platform's com.ralnoro.services.InitializationException (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services;

public class InitializationException extends ServiceException {
    private static final long serialVersionUID = 1L;

    public InitializationException(String message) {
        super(message);
    }

    public InitializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
