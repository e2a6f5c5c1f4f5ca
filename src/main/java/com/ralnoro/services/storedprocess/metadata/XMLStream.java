package com.ralnoro.services.storedprocess.metadata;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 *
 * An XMLStream object represents an XML stream or XML variable that is
 * defined for a stored process. You can retrieve an XMLStream object
 * from a stored process and then get and set various properties of the
 * stream by using the setter and getter methods in this class. XMLStream
 * features six setters and six getters, related to XML Schema for XML
 * stream variables (SchemaIsAvailable, SchemaURI, ReferenceNameSpace, and
 * ReferenceName) and to the XML Schema as referenced in a WSDL
 * (ReferenceNameSpace, ReferenceName, ReferenceTypeIsForSchemaElement, and
 * SchemaIsToBeEmbeddedInWSDL).
 * 
 */
 @SASScope( "ALL")
@BinaryCompatibilityOnly
public class XMLStream extends GenericStream {

    /**
    * This field supports the SAS Foundation infrastructure and not intended to be used directly from your code.
    */
    private static final long serialVersionUID = -377521365401859744L;

    /**
     * The getters for the schema fields below all throw while this is false. The setters do not
     * check it, so values can be stored before the flag is turned on.
     */
    private boolean _schemaIsAvailable;
    private String _schemaURI;
    private String _referenceNameSpace;
    private String _referenceName;
    private boolean _referenceTypeIsForSchemaElement;
    /**
     * A primitive boolean defaults to false, so this flag is what tells "set to false" apart from
     * "never set" for the field above.
     */
    private boolean _referenceTypeIsForSchemaElementHasBeenSet;
    private boolean _schemaIsToBeEmbeddedInWSDL;
    /**
     * Serves the same purpose as the flag above, but for the WSDL embed option.
     */
    private boolean _schemaIsToBeEmbeddedInWSDLHasBeenSet;

	/**
	 * Creates a new empty XMLStream object.
	 */
	public XMLStream() {
		super();
		// Every new XML stream expects XML content unless a caller changes the expected type
		// later.
		setExpectedContentType("text/xml");
	}

    /**
     * Returns true if a schema document for this stream is
     * available in metadata, false if not.
     * @return true if a schema document for this stream is available
     * in metadata, false if not.
     */
    public boolean isSchemaAvailable() {
        return _schemaIsAvailable;
    }

    /**
     * Sets whether or not a schema document for this stream is available in metadata
     * @param schemaIsAvailable Determines if a schema document for the stream is available in metadata.
     */
    public void setIsSchemaAvailable(boolean schemaIsAvailable) {
        _schemaIsAvailable = schemaIsAvailable;
    }

	/**
	 * Returns the URI of the schema document for this stream,
     * if the schema document is available in metadata.
	 * @return the URI of the schema document for this stream.
     * @throws IllegalStateException If no schema document for this stream
     * is available in metadata
	 */
	public String getSchemaURI() throws IllegalStateException {
        // A URI stored while the schema flag is false stays hidden until the flag is set to true.
        if (!_schemaIsAvailable) {
            throw new IllegalStateException(
                RB.getStringResource("XS.noSchema.ex.txt"));
        }

		return _schemaURI;
	}

    /**
	 * Sets the URI of the schema document for this stream.  This information is maintained
     * by the stored process infrastructure and is not directly used by AppServers.
	 * @param schemaURI The URI of the schema document for this stream
	 */
	public void setSchemaURI(String schemaURI) {
		_schemaURI = schemaURI;
	}

    /**
     * Returns the name space for the element or type that is mapped to the
     * XML variable when a stream of this XMLStream type is passed into
     * the stored process, or when a stream of this type is returned from the stored process.
     * @return The name space for the element or type that is mapped to the
     * XML variable when a stream of this XMLStream type is passed into
     * the stored process, or when a stream of this type is returned from the stored process.
     * @throws IllegalStateException If no schema document for this stream
     * is available in metadata
     */
    public String getReferenceNameSpace() {
        if (!_schemaIsAvailable) {
            throw new IllegalStateException(
                RB.getStringResource("XS.noSchema.ex.txt"));
        }
        return _referenceNameSpace;
    }

    /**
     * Sets the namespace of the element or type that will be mapped to the
     * XML variable when a stream of this XMLStream type is passed into
     * the stored process, or when a stream of this type is returned from the stored process.
     * <br/>
     * NOTE: The name specified here must match the name of a global element or type
     * that is defined in the schema document that is specified by the getSchemaURI()
     * method of this class.  And, the specified namespace must match the
     * target namespace of the schema document.
     * @param referenceNameSpace The namespace of the element or type that will be mapped to the
     * XML variable when a stream of this XMLStream type is passed into
     * the stored process, or when a stream of this type is returned from the stored process.
     */
    public void setReferenceNameSpace(String referenceNameSpace) {
        this._referenceNameSpace = referenceNameSpace;
    }

    /**
     * Returns the name of the element or type that is mapped to the
     * XML variable when a stream of this XMLStream type is passed into
     * the stored process, or when a stream of this type is returned from the stored process.
     * @return The name of the element or type that is mapped to the
     * XML variable when a stream of this XMLStream type is passed into
     * the stored process, or when a stream of this type is returned from the stored process.
     * @throws IllegalStateException If no schema document for this stream
     * is available in metadata
     */
    public String getReferenceName() {
        if (!_schemaIsAvailable) {
            throw new IllegalStateException(
                RB.getStringResource("XS.noSchema.ex.txt"));
        }
        return _referenceName;
    }

    /**
     * Sets the name of the element or type that will be mapped to the
     * XML variable when a stream of this XMLStream type is passed into
     * the stored process, or when a stream of this type is returned from the stored process.
     * <br/>
     * NOTE: The name specified here must match the name of a global element or type 
     * that is defined in the schema document that is specified by the getSchemaURI()
     * method of this class.
     * @param referenceName The name of the element or type that will be mapped to the
     * XML variable when a stream of this XMLStream type is passed into
     * the stored process, or when a stream of this type is returned from the stored process.
     */
    public void setReferenceName(String referenceName) {
        this._referenceName = referenceName;
    }

    /**
     * Returns true if the XML variable associated with this stream is
     * mapped to an element, false if the XML variable associated with
     * this stream is mapped to a type.
     * @return Returns true if the XML variable associated with this stream is
     * mapped to an element, false if the XML variable associated with
     * this stream is mapped to a type.
     * @throws IllegalStateException If no schema document for this stream
     * is available in metadata
     * @throws IllegalStateException If the type of reference for the schema document
     * was not set.  The type of reference can be set with the
     * setIsReferenceTypeForSchemaElement method.
     */
    public boolean isReferenceTypeForSchemaElement() {
        if (!_schemaIsAvailable) {
            throw new IllegalStateException(
                RB.getStringResource("XS.noSchema.ex.txt"));
        }
        // Being unset is an error rather than reading as false, because false means "mapped to a
        // type", which is a real choice.
        if (!_referenceTypeIsForSchemaElementHasBeenSet) {
            throw new IllegalStateException(
                RB.getStringResource("XS.valueNotSet.ex.txt"));
        }

        return _referenceTypeIsForSchemaElement;
    }

    /**
     * This method is used to set the type of reference that is used for mapping an XML stream to an element or type in the associated schema.
     * <p>
     * Specify true to map the XML variable associated with the stream to an element.
     * Specify false to map the XML variable associated with the stream to a type.
     *
     * @param referenceTypeIsForSchemaElement A boolean to indicate whether the XML variable associated with the stream is mapped to an element (true) versus being mapped to a type (false).
     */
    public void setIsReferenceTypeForSchemaElement(boolean referenceTypeIsForSchemaElement) {
        this._referenceTypeIsForSchemaElement = referenceTypeIsForSchemaElement;
        // This is the only place the flag is set, and nothing resets it, so once set the value
        // counts as provided for good.
        _referenceTypeIsForSchemaElementHasBeenSet = true;
    }

    /**
     * Returns true if the schema document associated with this stream
     * should be embedded in any automatically generated WSDL files that
     * define a Web service implementation of the stored process, false
     * if the schema document should not be embedded.
     * @return true if the schema document associated with this stream
     * should be embedded in any automatically generated WSDL files that
     * define a Web service implementation of the stored process, false
     * if the schema document should not be embedded.
     * @throws IllegalStateException If no schema document for this stream
     * is available in metadata
     * @throws IllegalStateException If the WSDL generation flag that indicates
     * whether a copy of the schema document for this XMLStream should be
     * embedded in automatically generated WSDL files has not been set.
     */
    public boolean isSchemaToBeEmbeddedInWSDL() {
        if (!_schemaIsAvailable) {
            throw new IllegalStateException(
                RB.getStringResource("XS.noSchema.ex.txt"));
        }
        // An unset value is reported as unset instead of being read as "do not embed".
        if (!_schemaIsToBeEmbeddedInWSDLHasBeenSet) {
            throw new IllegalStateException(
                RB.getStringResource("XS.valueNotSet.ex.txt"));
        }

        return _schemaIsToBeEmbeddedInWSDL;
    }

    /**
     * This method is used to set the copy of the schema document for this XMLStream
     * that should be embedded in any automatically generated WSDL files.
     * <p>
     * Specify a value of true to embed the copy of the schema document.
     *
     * @param schemaIsToBeEmbeddedInWSDL A boolean to indicate whether a copy of the schema document or stream
     * should be embedded in any automatically generated WSDL files.
     */
    public void setIsSchemaToBeEmbeddedInWSDL(boolean schemaIsToBeEmbeddedInWSDL) {
        this._schemaIsToBeEmbeddedInWSDL = schemaIsToBeEmbeddedInWSDL;
        _schemaIsToBeEmbeddedInWSDLHasBeenSet = true;
    }

    /**
     * Internal use only.
     */
	@Override
	public void validate() throws ServiceException {
		// The common stream checks run first, so their errors take precedence over the schema
		// checks below.
		super.validate();
        // A stream without a schema needs none of the schema fields. All of them may then be null
        // or unset.
        if (!_schemaIsAvailable) {
            return;
        }
        // An empty string counts as missing here, the same as null. The same rule applies to the
        // name and namespace checks below.
        if (_schemaURI == null || _schemaURI.length() == 0) {
            throw new ServiceException(RB.getStringResource("XS.noURI.ex.txt"));
        }
        if (_referenceName == null || _referenceName.length() == 0) {
            throw new ServiceException(RB.getStringResource("XS.noRefNam.ex.txt"));
        }
        if (_referenceNameSpace == null || _referenceNameSpace.length() == 0) {
            throw new ServiceException(RB.getStringResource("XS.noRefNamSpc.ex.txt"));
        }
        // The checks run in a fixed order: URI, name, namespace, reference type, then WSDL option.
        // Only the first failure is reported.
        if (!_referenceTypeIsForSchemaElementHasBeenSet) {
            throw new ServiceException(RB.getStringResource("XS.noRefTyp.ex.txt"));
        }
        if (!_schemaIsToBeEmbeddedInWSDLHasBeenSet) {
            throw new ServiceException(RB.getStringResource("XS.noWSDLGenOpt.ex.txt"));
        }
	}

    /**
     * The getters used here throw IllegalStateException when a flag was never set. A stream with a
     * schema should therefore pass validate before it is written.
     */
    void writeXML(Document document, Element streamElement) {
        super.writeXML(document, streamElement);

		// setAttribute replaces any Type value the superclass may have written, so this must come
		// after super.writeXML.
		streamElement.setAttribute("Type", "XMLStream");

        // The result has the form Schema URI/Namespace/Name with a nested WSDL Embed="true|false"
        // ReferenceType="Element|Type". Nothing is written when no schema is available.
        if (isSchemaAvailable()) {
			Element schemaElement = document.createElement("Schema");
			schemaElement.setAttribute("URI", getSchemaURI());
			schemaElement.setAttribute("Namespace"
                , getReferenceNameSpace());
			schemaElement.setAttribute("Name", getReferenceName());
			streamElement.appendChild(schemaElement);

			Element wsdlElement = document.createElement("WSDL");
			wsdlElement.setAttribute("Embed"
                , isSchemaToBeEmbeddedInWSDL() ? "true" : "false");
			wsdlElement.setAttribute("ReferenceType"
                , (isReferenceTypeForSchemaElement() ? "Element" : "Type"));
			
			// The WSDL element is a child of Schema, not of the stream element.
			schemaElement.appendChild(wsdlElement);
		}
    }
}
