package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;

import org.w3c.dom.Element;

/**
 * A stream of a stored process whose data item is declared as an XML stream
 * (type <code>XMLStream</code>) in the stored process's metadata.
 */
@SASScope("ALL") @BinaryCompatibilityOnly
public class XMLStream extends GenericStream {

    private static final long serialVersionUID = -1460617021583302517L;

    /**
     * Constructor.
     * @param streamElement element in xml that represents the stream
     * @param isSource indicates whether input stream or output stream
     * @throws MetadataConstants.MCException thrown if any schema constraint violations discovered
     * in stream element
     */
    XMLStream(final Element streamElement, final boolean isSource) throws MetadataConstants.MCException {
        super(streamElement, isSource);
    }

}
