// Stand-in for the platform's com.ralnoro.services.ServiceException (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services;

public class ServiceException extends Exception {
    private static final long serialVersionUID = 1L;

    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(Throwable cause) {
        super(cause);
    }

    public ServiceException(Throwable cause, String message) {
        super(message, cause);
    }

    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
