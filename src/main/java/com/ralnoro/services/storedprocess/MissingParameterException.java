package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;

/**
 *  Thrown if a non-optional parameter is not given a value.
 */
@SASScope("ALL") @BinaryCompatibilityOnly
public class MissingParameterException extends ExecutionException {

    /**
     * Fixed so that serialized instances stay compatible across builds.
     */
    static final long serialVersionUID = 2965003071987942499L;

    /**
     * Package-private, so only this package throws it.
     */
    MissingParameterException(final String message) {
        super(message);
    }
    

}
