package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;

/**
 *  Thrown when a stored process cannot be executed, or when an error
 *  occurs during its execution.
 */
@SASScope("ALL") @BinaryCompatibilityOnly
public class ExecutionException extends Exception {

    static final long serialVersionUID = 5416298850743281934L;

    ExecutionException(final String message) {
        super(message);
    }

    ExecutionException(final String message, final Throwable cause) {
        super(message, cause);
    }

}
