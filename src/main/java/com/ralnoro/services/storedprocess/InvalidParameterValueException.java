package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;

/**
 *  This subclass is thrown when a submitted stored process parameter
 *  value is invalid.
 */
@SASScope("ALL") @BinaryCompatibilityOnly
public class InvalidParameterValueException extends ExecutionException {

    static final long serialVersionUID = -4397399272078582108L;

    /**
     * Package-private, so this exception is raised only from within this package.
     */
    InvalidParameterValueException(final String message) {
        super(message);
    }

}
