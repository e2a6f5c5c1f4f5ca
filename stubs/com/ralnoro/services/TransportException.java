// Stand-in for the platform's com.ralnoro.services.TransportException (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services;

public class TransportException extends ServiceException {
    private static final long serialVersionUID = 1L;

    public TransportException(String message) {
        super(message);
    }

    public TransportException(String message, Throwable cause) {
        super(message, cause);
    }
}
