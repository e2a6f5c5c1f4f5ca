package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;

/**
 * A subclass of <code>ResultHints</code> for results that are
 * written to a permanent package in a WebDAV collection.
 */
@SASScope("ALL") @BinaryCompatibilityOnly
public final class WebDAVPackageResultHints
    extends ResultHints {

    static final long serialVersionUID = -2275614380296146118L;

    String _collectionURL = "";

    WebDAVPackageResultHints() {
    }

    /**
     * Sets the URL of the WebDAV collection to which the package is written.
     * A URL is required.
     */
    public void setCollectionURL(final String collectionURL) {
        _collectionURL = collectionURL;
    }

    /**
     * Returns the URL of the collection.
     * @return the collection URL
     */
    public String getCollectionURL() {
        return _collectionURL;
    }

    @Override
    void validate() throws InternalUseException {
        if (_collectionURL == null || _collectionURL.length() == 0)
            throw new InternalUseException(RB.getStringResource("WPRH.noURL.ex.txt"));
    }

}
