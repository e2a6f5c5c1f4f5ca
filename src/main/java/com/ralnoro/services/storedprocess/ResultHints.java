package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;

/**
 * Options that go with the result type of a stored process execution.
 * A plain <code>ResultHints</code> serves the result types that need none
 * ({@link StoredProcessInterface#RESULT_TYPE_NONE}, {@link StoredProcessInterface#RESULT_TYPE_STREAM},
 * {@link StoredProcessInterface#RESULT_TYPE_TRANSIENT_PACKAGE}); the permanent package types
 * have their subclasses. Instances come from
 * {@link StoredProcessInterface#getResultHintsInstance(int)}.
 */
@SASScope("ALL") @BinaryCompatibilityOnly
public class ResultHints extends LocationHelper {

    static final long serialVersionUID = 3128705464618392264L;

    ResultHints() {
        super(false);
    }

    /**
     * Checks that the hints hold what their result type needs.
     * @throws InternalUseException naming what is missing
     */
    void validate() throws InternalUseException {
    }

    /**
     * Returns new hints of the kind that <code>resultType</code> takes.
     */
    static ResultHints newInstance(final int resultType) {
        switch (resultType) {
        case StoredProcessInterface.RESULT_TYPE_PERMANENT_FILE_PACKAGE:
            return new PermanentPackageResultHints();
        case StoredProcessInterface.RESULT_TYPE_PERMANENT_WEBDAV_PACKAGE:
            return new WebDAVPackageResultHints();
        default:
            return new ResultHints();
        }
    }

}
