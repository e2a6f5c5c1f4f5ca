package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;

/**
 *  Thrown when the life cycle of a result package cannot be bound to an
 *  execution, for instance because the execution has no result package.
 */
@SASScope("ALL") @BinaryCompatibilityOnly
public class ResultsBindingException extends Exception {

    static final long serialVersionUID = -1873365509917316025L;

    ResultsBindingException(final String message) {
        super(message);
    }

}
