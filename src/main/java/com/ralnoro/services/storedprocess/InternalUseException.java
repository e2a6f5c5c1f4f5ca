/*
 * Checked exception used inside the package that carries a numeric type code and an optional
 * message, so callers can tell session-map failures apart; building one from a message alone sets
 * the code to 0.
 */
package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.SASScope;

@SASScope
class InternalUseException extends Exception {

    static final int Generic_CallerDoesntDistinguish = 0;
    static final int SessionMap_SessionAssociatedWithDifferentUserContext = 1;
    static final int SessionMap_SessionNotFound = 2;
    static final int SessionMap_SessionIsADuplicate = 3;

    final int _type; //one of the type constants above
    /**
     * Null when the exception is built from a type code alone.
     */
    final String _message;

    InternalUseException(final int type) {
        _type = type;
        _message = null;
    }

    InternalUseException(final String message) {
        _type = Generic_CallerDoesntDistinguish;
        _message = message;
    }

    InternalUseException(final int type, final String message) {
        _type = type;
        _message = message;
    }

}
