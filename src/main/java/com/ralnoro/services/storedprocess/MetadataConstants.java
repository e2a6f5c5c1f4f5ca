package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.LogicalServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertyType;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.metadata.remote.entities.MdOMAEntityUtility;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.MetadataServerInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.IdFilter;
import com.ralnoro.services.information.metadata.prompt.OMRPromptGroupInterface;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.storedprocess.metadata.DataTable;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.util.XMLUtil;
import com.ralnoro.storage.editableproperties.LocalizableProperties;
import com.ralnoro.storage.editableproperties.PropertyList;
import com.ralnoro.storage.editableproperties.PropertyMap;
import com.ralnoro.text.Message;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A collection of constants, supporting both metadata repository construction
 * and deciphering.
 */
@SASScope
public class MetadataConstants
{
    /**
     * Only static members are used, so no instances are created.
     */
    private MetadataConstants()
    {
    }

    /**
     * The oldest version to which this code is backward-compatible.
     */
    public static final UsageVersion OLDEST_VERSION = new UsageVersion(1, 0);
    /**
     * The current version of this code.
     */
    public static final UsageVersion CURRENT_VERSION = new UsageVersion(2, 0);

    /** PropertyRole value for a stored process package file repository. */
    public static final String ARCHIVEFILE_DIRECTORY_PROPERTYROLE
        = "SPPackageFileRepository";
    /** A referenced ClassifierMap having this publicType identifies the
     * associated ClassifierMap as a stored process. */
    public static final String CLASSIFIERMAP_PUBLIC_TYPE = "StoredProcess";
    /** A Transform on a referenced ClassifierMap having this role
     * identifies the associated Transform as generating a stored
     * process.
     */
    public static final String CLASSIFIERMAP_TRANSFORM_ROLE = "StoredProcess";

    /** Repository entity name for the OMR object
     * "SP Source Directory". */
    public static final String OMR_NAME_SOURCE_DIR = "SP Source Directory";
    /** Repository entity name for the OMR object "SP Source File". */
    public static final String OMR_NAME_SOURCE_FILE = "SP Source File";
    /** Repository entity name for the OMR object
     * "Stored Process". */
    public static final String OMR_NAME_STORED_PROCESS = "Stored Process";
    /** Repository entity name for the OMR object "XMLA Web Service". */
    public static final String OMR_NAME_XMLA_WEBSERVICE = "XMLA Web Service";

    /** A Parameter, a StoredProcess, or a ServerContext having this
     * PropertyRole identifies the associated StoredProcess as having
     * custom output default properties. */
    public static final String CUSTOMIZER_PROPERTYROLE = "SPCustomizer";
    /** "SPInputStream" PropertyRole = a data stream
     * to the StoredProcess. */
    public static final String INPUT_TYPE_STREAM = "SPInputStream";
    /** "MultiPass" DefaultValue
     * on a Parameter or TabularData PropertyRole =
     * "SPInputStream" indicates that a data stream must be input to the stored process
     * multiple times. */
    public static final String STREAM_MULTIPASS_PROPERTYNAME = "MultiPass";

    /** "SPNewInstance" PropertyName for result packages. */
    public static final String REPORT_NEW_INSTANCE_PROPERTYNAME
        = "SPNewInstance";
    /** "SPResultsTransientPackage" PropertyRole = results are returned
     * to requesting clients as a transient package. */
    public static final String REPORT_TYPE_TRANSIENT_PACKAGE
        = "SPResultsTransientPackage";
    /** "SPResultsPermanentFilePackage" PropertyRole = results are
     * stored in a file system. */
    public static final String REPORT_TYPE_PERMANENT_FILE_PACKAGE
        = "SPResultsPermanentFilePackage";
    /** "SPResultsPermanentWebdavPackage" PropertyRole = results
     * are stored in a file system accessible through a WebDAV
     * server. */
    public static final String REPORT_TYPE_PERMANENT_WEBDAV_PACKAGE
        = "SPResultsPermanentWebdavPackage";
    /** "SPResultsPermanentWebdavPRPackage" PropertyRole = this is a version of the
     * standard WebDAV case where results should be published to a specific
     * portal repository. */
    public static final String REPORT_TYPE_PERMANENT_WEBDAV_PR_PACKAGE
        = "SPResultsPermanentWebdavPRPackage";
    /** "SPResultsStream" PropertyRole = a StoredProcess
     * streams its result as it is generated, instead of writing the
     * result to files to be returned subsequently. */
    public static final String REPORT_TYPE_STREAM = "SPResultsStream";
    /** PropertyRole value for the directory holding stored process source code.
     */
    public static final String SOURCECODE_DIRECTORY_PROPERTYROLE
        = "SPSourceCodeRepository";
    /** The fileref for direct-to-Web output of streamed results.
     */
    public static final String WEBOUT = "_WEBOUT";

    /**
     * Property name indicating the file system type.
     */
    public static final String FILE_SYSTEM_TYPE_PROPERTYNAME = "FileSystemType";
    /**
     * A value for {@link #FILE_SYSTEM_TYPE_PROPERTYNAME} that indicates that
     * the file system is "WebDAV".
     */
    public static final String FILE_SYSTEM_TYPE_WEBDAV = "WebDAV";

    /** A TextStore having this textRole is an configuration
     * TextStore, for which:
     *
     * <ul>
     * <li> Notes.TextStore.StoredText = a well-formed SP
     *    element
     *
     * <li>Notes.TextStore.TextRole = "StoredProcessConfiguration"
     *
     * <li>Notes.TextStore.TextType = "XML"
     * </ul>
     */
    public static final String STORED_PROCESS_TEXT_ROLE
        = "StoredProcessConfiguration";

    /**
     * A {@link com.ralnoro.metadata.remote.TextStore#getTextType TextStore.getTextType}
     * type for
     * the {@link #STORED_PROCESS_TEXT_ROLE}.
     */
    public static final String STORED_PROCESS_TEXT_TYPE = "XML";


    /** A TextStore having this role is a source code TextStore,
     * for which:
     *
     * <ul>
     * <li>Notes.TextStore.TextRole = "StoredProcessSourceCode"
     *
     * <li>Notes.TextStore.Name = "SourceCode"
     * </ul>
     *
     */
    public static final String STORED_PROCESS_SOURCE_CODE_TEXT_ROLE
        = "StoredProcessSourceCode";
    /** See {@link #STORED_PROCESS_SOURCE_CODE_TEXT_ROLE}. */
    public static final String STORED_PROCESS_SOURCE_CODE_NAME
        = "SourceCode";

    // Constants for XML element names and attributes

    public static final String  XML_A_OTHERSERVERCONTEXTSALLOWED = "OtherAllowed";
    /** Attribute holding the logical server type; see the
     * XML_A_VALUE_LOGICALSERVERTYPE_* values.
     */
    public static final String  XML_A_LOGICALSERVERTYPE = "LogicalServerType";
    /** Values are false and true, case insensitive. */
    public static final String  XML_A_MULTIPASS        = "Multipass";
    public static final String  XML_A_NAME             = "Name";
    public static final String  XML_A_NAMESPACE        = "Namespace";
    public static final String  XML_A_CONTENTTYPE      = "ContentType";

    /** This attribute indicates the name of a file containing the data. */
    public static final String  XML_A_FILEREF           = "Fileref";
    /** Like {@link #XML_A_FILEREF}, this attribute
     * indicates a file containing data, but as a package.
     */
    public static final String  XML_A_PACKAGE           = "Package";

    /** The value is "Element" or "Type"; case insensitive. */
    public static final String  XML_A_REFTYPE          = "ReferenceType";
    /**
     * Attribute indicating whether the data is streamed.
     */
    public static final String  XML_A_STREAMING         = "Streaming";
    public static final String  XML_A_TEMPLATE_TABLE
        = "TemplateTableLocation";
    public static final String  XML_A_TYPE             = "Type";
    public static final String  XML_A_URI              = "URI";

    public static final String  XML_A_VALUE_FALSE              = "false";
    public static final String  XML_A_VALUE_TRUE               = "true";
    public static final String  XML_A_VALUE_GENERIC_STREAM
        = "GenericStream";
    public static final String  XML_A_VALUE_XML_STREAM         = "XMLStream";
    public static final String  XML_A_VALUE_DATA_TABLE         = "DataTable";
    public static final String  XML_A_VALUE_SOURCE_PREFIX      = "_Source_";
    public static final String  XML_A_VALUE_TARGET_PREFIX      = "_Target_";
    public static final String  XML_A_VALUE_REFTYPE_ELEMENT
        = "Element";
    public static final String  XML_A_VALUE_REFTYPE_TYPE       = "Type";
    public static final String  XML_A_VALUE_LOGICALSERVERTYPE_ANY
        = "Any";
    public static final String  XML_A_VALUE_LOGICALSERVERTYPE_WKS
        = "Wks";
    public static final String  XML_A_VALUE_LOGICALSERVERTYPE_SPS
        = "Sps";

    /**
     * Attribute indicating that the data is embedded in this text.
     */
    public static final String	XML_A_EMBED				= "Embed";

    /**
     * This is the qualified name of the standard XML language attribute.
     */
    public static final String  XML_A_XMLLANG           = "xml:lang";

    public static final String  XML_E_CULTURE          = "Culture";
    public static final String  XML_E_DATA             = "Data";
    public static final String  XML_E_DESCRIPTION      = "Description";
    public static final String  XML_E_LABEL            = "Label";
    public static final String  XML_E_OUTPUT_PARAMETERS
        = "OutputParameters";
    public static final String  XML_E_PARAMETER        = "Parameter";
    public static final String  XML_E_RESULT_CAPABILITIES
        = "ResultCapabilities";
    public static final String  XML_E_SCHEMA           = "Schema";
    /** The ServerContext element. */
    public static final String  XML_E_SERVER_CONTEXT   = "ServerContext";
    public static final String  XML_E_SOURCE           = "Source";
    public static final String  XML_E_STORED_PROCESS   = "StoredProcess";
    public static final String  XML_E_TARGET           = "Target";
    public static final String  XML_E_WSDL             = "WSDL";

    public static final String  RES_NAME_RESULT        = "_result";
    public static final String  RES_NAME_ARCHIVE_NAME  = "_archive_name";
    public static final String  RES_NAME_ARCHIVE_PATH  = "_archive_path";
    public static final String  RES_NAME_PUBLISH_TO_PR = "_publish_to_pr";
    public static final String  RES_NAME_PR_COLLECTION_PATH = "_pr_collection_path";
    public static final String  RES_NAME_CREATE_NEW_PACKAGE_INSTANCE = "_create_new_package_instance";
    public static final String  RES_NAME_COLLECTION_URL = "_collection_url";
    public static final String  RES_NAME_HTTP_USER     = "_http_user";
    public static final String  RES_NAME_HTTP_PASSWORD = "_http_password";
    public static final String  RES_NAME_HTTP_PROXY_URL= "_http_proxy_url";

    /**
     * The class identifier of an HTTP Server object.
     */
    public static final String HTTP_SERVER_CLASSID
        = "DAC0D7F0-10DA-11D6-8816-AA0004006D06";
    /**
     * Variable defining what constitutes an HTTP Server object's base path
     * property Name.
     */
    public static final String HTTP_SERVER_BASE_PATH_PROPERTY_NAME
        = "HttpServerBasePath";
    /**
     * Variable defining what constitutes an HTTP Server object's supportsWebDAV
     * property name.
     */
    public static final String HTTP_SERVER_SUPPORTS_DAV_PROPERTY_NAME
        = "SupportsWebDAV";

    /**
     * The suffix for the localization element that holds the description.
     */
    static final public String LOCALIZATION_KEY_DESCRIPTION = "Description";

    /**
     * The suffix for the localization element that holds the label.
     */
    static final public String LOCALIZATION_KEY_LABEL = "Label";

    /**
     * The prefix for localization elements that hold output parameters. The
     * form of the key is: LOCALIZATION_PREFIX_OUTPUT_PARAMETERS + '.' +
     * {name of the parameter} + '.' + {localization key}.
     */
    static final public String LOCALIZATION_PREFIX_OUTPUT_PARAMETERS
        = "OutputParameters";

    /**
     * The prefix for localization elements that hold prompts. The
     * form of the key is: LOCALIZATION_PREFIX_PROMPTS + '.' + {name of the
     * prompt} + '.' + {localization key}.
     */
    static final public String LOCALIZATION_PREFIX_PROMPTS = "Prompts";

    /**
     * The prefix for localization elements that hold streams. The
     * form of the key is: LOCALIZATION_PREFIX_STREAMS + '.' + {name of the
     * stream} + '.' + {localization key}.
     */
    static final public String LOCALIZATION_PREFIX_STREAMS = "Streams";

    /**
     * The prefix for localization elements that hold tables. The
     * form of the key is: LOCALIZATION_PREFIX_TABLES + '.' + {name of the
     * table} + '.' + {localization key}.
     */
    static final public String LOCALIZATION_PREFIX_TABLES = "Tables";

    /** The generic stream default content type. */
    static final public String GENERIC_STREAM_DEFAULT_CONTENT_TYPE
        = "application/unknown";
    /** The XML stream default content type. */
    static final public String XML_STREAM_DEFAULT_CONTENT_TYPE
        = "text/xml";

    /**
     * Template of the ClassifierMap and its related objects.
     */
    static final public String CLASSIFIERMAP_TEMPLATE =
        "<ClassifierMap>"
        + "<ClassifierSources/>"
        + "<ClassifierTargets/>"
        + "<ComputeLocations/>"
        + "<Keywords/>"
        + "<Notes/>"
        + "<Properties/>"
        + "<SourceCode/>"
        + "<Trees/>"
        + "</ClassifierMap>"
        + "<ArchiveFile><Directories/></ArchiveFile>"
        + "<Directory>"
        + "<Parent/>"
        + "<Properties/>"
        + "<DeployedComponents/>"
        + "</Directory>"
        + "<File><Directories/></File>"
        + "<Report><Properties/><ReportLocation/></Report>"
        + "<Stream><Properties/></Stream>"
        + "<Tree><ParentTree/><SoftwareComponents/></Tree>"
        ;

    /** Version 1 and V2 ClassifierMap template. */
    static final public String STORED_PROCESS_V1_AND_V2_TEMPLATE =
        "<ClassifierMap>"
        + "<ComputeLocations/>"
        + "<Keywords/>"
        + "<Notes/>"
        + "<Prompts/>"
        + "<ResponsibleParties/>"
        + "<SourceCode/>"
        + "<Trees/>"
        + "</ClassifierMap>"
        + "<Directory><Properties/></Directory>"
        + "<File><Directories/></File>"
        + "<ServerContext><UsingComponents/></ServerContext>"
    ;

    // -------------------------------------------------------------------------
    // Public Static Methods
    // -------------------------------------------------------------------------

    /**
     * Given an SP element, returns the OutputParameterInterface objects
     * it defines.
     * @return A List.
     */
    public static List<OutputParameterInterface> getOutputParametersFromXML(final Element spE)
        throws MCException
    {
        ArrayList<OutputParameterInterface> outputParameters
            = new ArrayList<OutputParameterInterface>();
        // A null element yields an empty list, never null.
        if (spE == null)  return outputParameters;

        // getElementsByTagName matches at any depth under spE, not just direct children. A second
        // OutputParameters element anywhere beneath it is an error.
        NodeList list = spE.getElementsByTagName(XML_E_OUTPUT_PARAMETERS);
        if (list.getLength() == 0)
        {
            return outputParameters;
        }
        if (list.getLength() > 1)
        {
            throw new MCException(
                RB.getStringResource("MC.MultplOPTag.ex.txt"));
        }
        Element outputParametersE = (Element)(list.item(0));

        // Parameter elements are collected at any depth under OutputParameters, in document order.
        list = outputParametersE.getElementsByTagName(
            XML_E_PARAMETER);
        for (int i = 0; i < list.getLength(); i++)
        {
            Element parmE = (Element)(list.item(i));
            OutputParameter op = new OutputParameter(parmE);
            outputParameters.add( op);
        }
        return outputParameters;
    }

    /**
     * Given an SP element, returns all the Streams or
     * DataTables associated with the SP element.
     *
     * @param si server interface for access to the
     *    metadata server. Only needed if metadata-defined
     *    tables may be processed.
     * @param spE the SP element to be searched
     * @param sourcesAndtargets the caller-supplied ArrayList to which
     *   is added instances of Stream or DataTable.
     */
    public static void getDataSourcesAndTargetsFromXML(
        final ServerInterface si,final Element spE, final ArrayList sourcesAndtargets)
        throws MCException, RemoteException, IllegalStateException
    {
        if (spE == null)  return;

        // The Data element is also searched at any depth. None means nothing is added, and more
        // than one throws.
        NodeList list = spE.getElementsByTagName(XML_E_DATA);
        if (list.getLength() == 0)
        {
            return;
        }
        if (list.getLength() > 1)
        {
            throw new MCException(
                RB.getStringResource("MC.MultplDataTag.ex.txt"));
        }
        Element dataE = (Element)(list.item(0));

        // Sources are appended before targets. Each group stays in document order, so the caller's
        // list keeps that order too.
        list = dataE.getElementsByTagName(XML_E_SOURCE);
        readDataItemsFromXML( si, list, sourcesAndtargets, true);

        list = dataE.getElementsByTagName(XML_E_TARGET);
        readDataItemsFromXML( si, list, sourcesAndtargets, false);
    }

    /**
     * Given a list of data source or target elements,
     * will instantiate the specified type and append the instance to the list.
     *
     * @param si server interface for access to the
     *    metadata server. Only needed if metadata-defined
     *    tables may be processed.
     * @param nodeList a NodeList of Source or Target element.
     * @param itemList the caller-supplied ArrayList to which
     *   is added instances of Stream or DataTable.
     * @param isSource true if thist list contains sources, else false.
     */
    private static void readDataItemsFromXML( final ServerInterface si, final NodeList nodeList,
        final ArrayList itemList, final boolean isSource)
        throws MCException, RemoteException, IllegalStateException
    {
        for (int i = 0; i < nodeList.getLength(); i++)
        {
            Element dataItemE = (Element)(nodeList.item(i));

            // Both flags start false, so an XMLStream type needs no assignment. dataTable is
            // tested first below.
            boolean dataTable = false; // else, plain old Stream
            boolean genStream = false; // else, (extended) XMLStream

            // DOM getAttribute returns an empty string, not null, when the attribute is absent.
            // The length check therefore covers both a missing Type and an empty Type.
            String type = dataItemE.getAttribute( XML_A_TYPE);
            if (type.length() == 0)
            {
                throw new MCException(
                    RB.getStringResource("MC.MissnType.ex.txt"));
            }
            // Type values are matched case-insensitively. Any value other than the three known
            // ones is rejected with a formatted message.
            if (type.equalsIgnoreCase(XML_A_VALUE_GENERIC_STREAM))
            {
                genStream = true;
            }
            else if (type.equalsIgnoreCase(XML_A_VALUE_XML_STREAM))
            {
                genStream = false;
            }
            else if (type.equalsIgnoreCase(XML_A_VALUE_DATA_TABLE))
            {
                dataTable = true;
            }
            else
            {
                String msg = Message.format(
                    RB.getResources(),
                    "MC.UnsuppType.ex.fmt.txt",
                    type);
                throw new MCException( msg);
            }

            if (dataTable)
            {
                DataTable dt = new DataTable( si, dataItemE, isSource);
                itemList.add( dt);
            }
            else
            {
                // XMLStream must be assignable to GenericStream for this expression to compile.
                // For the same reason, instanceof GenericStream checks elsewhere in this class
                // also match XMLStream instances.
                GenericStream stream = genStream
                    ? new GenericStream( dataItemE, isSource)
                    : new XMLStream( dataItemE, isSource);
                itemList.add( stream);
            }
        }
    }

    /**
     * An exception thrown if the structure of the SP element is incorrect.
     */
    @SASScope
    static public class MCException extends Exception
    {
        /**
         * The given Throwable is kept as the cause.
         */
        public MCException( final Throwable t)
        {
            super(t);
        }
        public MCException( final String s)
        {
            super(s);
        }
    }

    /**
     * Returns the number of occurrences of a specified association
     * related to an object.
     * @param sci Typically the session context
     * for the authenticated user.
     * @param root the object that is related
     * to target objects.
     * @param association the name of the type of
     * association for which the number of associated objects are found.
     * @return the number of associated objects.
     * @throws RemoteException
     * @throws ServiceException
     */
    public static int getCountNoSecurity(
            final SessionContextInterface sci,
            final Root root,
            final String association)
        throws RemoteException, ServiceException
    {
        final UserContextInterface uci = sci.getUserContext();
        final String cMetadataType = root.getCMetadataType();
        // The user's authentication server must be a MetadataServerInterface, or this cast throws
        // ClassCastException.
        MetadataServerInterface msi
            = (MetadataServerInterface)uci.getAuthServer();

        final String rootFQID = root.getFQID();
        Filter filter = new IdFilter( rootFQID);
        filter.setType( cMetadataType);

        // This builds a one-level OMR template from the object's type and the association name.
        // For example, type "ClassifierMap" and association "Notes" give
        // "<Templates><ClassifierMap><Notes/></ClassifierMap></Templates>".
        final String template = "<Templates><" + cMetadataType + "><"
            + association + "/></" + cMetadataType + "></Templates>";
        filter.setOMRTemplate( template);

        // repository FQID, built from the first 8 characters of the object's FQID
        final String reposFQID
            = "A0000001"
                + "." + rootFQID.substring( 0, 8);
        filter.setOMRRepository( reposFQID);

        // The count is limited to this object, its type, the template's single association and the
        // derived repository.
        return msi.getCountNoSecurity( filter, association);
    }

    /**
     * Get a SAS PropertyList consisting of localizable properties
     * found in the stored process metadata.
     *
     * @param spi the stored process to be read.
     * @param list a PropertyList to which the localizable properties are added.
     * @return the given PropertyList.
     */
    public static PropertyList
        getLocalizableProperties(
            final com.ralnoro.services.storedprocess.metadata.StoredProcess spi,
            final PropertyList list)
        throws
        RemoteException, MdException, ServiceException
    {
        // Get the prompts
        OMRPromptGroupInterface promptGroupSmartObject
            = spi.getPrompt();
        PromptGroupInterface promptGroup
        	= promptGroupSmartObject.getPromptGroup();
        // A Prompts section is written only when the group has at least one definition or
        // subgroup.
        if (  promptGroup != null
              && !promptGroup.getPromptDefinitionsAndSubgroups().isEmpty() )
        {
        	list.addBlankLine();
        	list.addComment(LOCALIZATION_PREFIX_PROMPTS);
        	// The prompt group must implement LocalizableProperties, or this cast throws
        	// ClassCastException.
        	list.addProperty(
        		LOCALIZATION_PREFIX_PROMPTS,
        	    ((LocalizableProperties)promptGroup).getLocalizableProperties() );
        }

		// get the SP element from the configuration TextStore.
        ClassifierMap classifierMap
            = (ClassifierMap)spi.getRepositoryEntity();
        TextStore textStore = getTextStore(classifierMap);
        Element spE = getSPElement(textStore);
        // Without a configuration TextStore or SP element, the list holds at most the prompt
        // entries.
        if (spE == null) return list;

		// Output parameters
  		try
		{
            List opList = getOutputParametersFromXML(spE);
            // A header comment is added only when at least one output parameter exists. The keys
            // are "OutputParameters." plus the parameter name.
            if ( opList.size() > 0)
            {
            	list.addBlankLine();
            	list.addComment("Output Parameters");
                Iterator it = opList.iterator();
                while ( it.hasNext())
                {
                    OutputParameter op
                    	= (OutputParameter)it.next();
                    list.addProperty(
                    	LOCALIZATION_PREFIX_OUTPUT_PARAMETERS
                    	+ '.' + op.getName(),
                    	op.getLocalizableProperties() );
                }
            }
        }
  		catch (MCException e)
  		{
  			// MCException is not declared by this method. Only its text is carried into the
  			// unchecked IllegalStateException.
  			throw new IllegalStateException(
  				"Exception encountered processing output parameters: "
  				+ e.toString());
        }

		// Data sources and targets
		try
		{
            ArrayList sourcesAndtargets = new ArrayList();
            // No server interface is passed here. Per the parameter contract, the interface is
            // only needed for metadata-defined tables.
            getDataSourcesAndTargetsFromXML( null, spE, sourcesAndtargets);
            if ( sourcesAndtargets.size() > 0)
            {
            	list.addBlankLine();
            	list.addComment("Data Sources and Targets");
                Iterator it = sourcesAndtargets.iterator();
                while ( it.hasNext())
                {
                    Object o = it.next();
                    if ( o instanceof GenericStream)
                    {
                    	GenericStream stream = (GenericStream)o;
                    	// The key is the prefix, a dot and the stream's normalized name. For
                    	// example, a stream named "in1" gives "Streams.in1". Tables use
                    	// getParameterName instead.
                    	list.addProperty(
                    		LOCALIZATION_PREFIX_STREAMS
                    		+ '.' + stream._normalizedName,
                    		stream.getLocalizableProperties() );
                    }
                    else if ( o instanceof DataTable)
                    {
                    	DataTable dt = (DataTable)o;
                    	list.addProperty(
                    		LOCALIZATION_PREFIX_TABLES
                    		+ '.' + dt.getParameterName(),
                    		dt.getLocalizableProperties() );
                    }
                    else
                    {
                        throw new IllegalStateException(
                             "Unknown object in data sources and targets list: "
                            + o.getClass());
                    }
                }
            }
        }
  		catch (MCException e)
  		{
  			throw new IllegalStateException(
  				"Exception encountered processing data sources and targets: "
  				+ e.toString());
        }

		return list;
    }

    /**
     * Given a SAS PropertyMap representing localized versions of properties,
     * writes them into the stored process configuration TextStore.
     *
     * @param spi the stored process to be updated.
     * @param map a com.ralnoro.storage.editableproperties.PropertyMap containing the localized
     * properties.
     */
    public static void
        setLocalizableProperties(
            final com.ralnoro.services.storedprocess.metadata.StoredProcess spi,
            final PropertyMap map)
        throws
        RemoteException, MdException, ServiceException
    {
    	// A null map leaves the stored text untouched.
    	if (map == null)  return;

		ClassifierMap classifierMap
            = (ClassifierMap)spi.getRepositoryEntity();

		TextStore textStore = getTextStore(classifierMap);
        Element spE = getSPElement(textStore);
        // Without a configuration TextStore or SP element, nothing is written.
        if (spE == null) return;

		// assume that we need to process all the special entities found.
        // Then, if we encounter a property that is not found in the map,
        // then just leave that alone.

		// preprocess output parameters
        PropertyMap outputParmMap
        	= map.getNestedProperties(LOCALIZATION_PREFIX_OUTPUT_PARAMETERS);
        // Output parameters are parsed only when the map has nested entries under
        // "OutputParameters". Each parameter receives its own nested map, looked up by name.
        if ( outputParmMap != null && !outputParmMap.isEmpty() )
        {
	        try
	        {
	            List opList = getOutputParametersFromXML(spE);
	            Iterator it = opList.iterator();
	            while ( it.hasNext())
	            {
	                OutputParameter op = (OutputParameter)it.next();
	                op.setLocalizableProperties(
	                	outputParmMap.getNestedProperties(op.getName() ));
	            }
	        }
	        catch (MCException e)
	  		{
	  			throw new IllegalStateException(
	  				"Exception encountered processing output parameters: "
	  				+ e.toString());
	        }
        }

        // preprocess data sources and targets
        PropertyMap streamMap
        	= map.getNestedProperties(LOCALIZATION_PREFIX_STREAMS);
        PropertyMap tableMap
    		= map.getNestedProperties(LOCALIZATION_PREFIX_TABLES);
        boolean hasLocalizableStreams
    		= streamMap != null && !streamMap.isEmpty();
        boolean hasLocalizableTables
			= tableMap != null && ! tableMap.isEmpty();
        // Sources and targets are parsed once when either streams or tables have entries. Each
        // kind is updated only when its own map is non-empty.
        if (hasLocalizableStreams || hasLocalizableTables)
        {
	        try
	        {
	            ArrayList sourcesAndTargets = new ArrayList();
	            getDataSourcesAndTargetsFromXML( null, spE, sourcesAndTargets);
            	Iterator it = sourcesAndTargets.iterator();
            	while ( it.hasNext())
            	{
                	Object o = it.next();
                	if ( o instanceof GenericStream)
                	{
                    	if ( hasLocalizableStreams)
	                    {
                    		GenericStream stream = (GenericStream)o;
                    		PropertyMap sMap
                    			= streamMap.getNestedProperties(stream._normalizedName);
                    		stream.setLocalizableProperties(sMap);
                    	}
               		}
                	else if ( o instanceof DataTable)
                	{
                    	if ( hasLocalizableTables)
                    	{
	                    	DataTable datatable = (DataTable)o;
	                    	PropertyMap tMap
	                    		= tableMap.getNestedProperties(datatable.getParameterName());
	                    	datatable.setLocalizableProperties(tMap);
                    	}
                    }
                	else
                	{
                    	throw new IllegalStateException(
                       		  "Unknown object in data sources and targets list: "
                            + o.getClass());
                	}
            	}
			}
	        catch (MCException e)
	  		{
	  			throw new IllegalStateException(
	  				"Exception encountered processing data sources and targets: "
	  				+ e.toString());
	        }
        }

		// Changes are stored only by serializing this document. The setters above therefore have
		// to change the elements they were built from inside spE's document, or their edits are
		// lost.
		Document document = spE.getOwnerDocument();
        // Adjacent text nodes are merged before the whole document is written back into the
        // TextStore.
        document.normalize();
        textStore.setStoredText( XMLUtil.convertNodeToString( document));
    }

    /**
     * Returns the SP element of the stored process's configuration TextStore, or null.
     * @param classifierMap the stored process's ClassifierMap
     * @return a fresh parse of the element, or null if the TextStore holds none
     */
    public static Element getSPElement(final ClassifierMap classifierMap)
        throws RemoteException, MdException
    {
        return getSPElement(getTextStore(classifierMap));
    }

    private static Element getSPElement(final TextStore textStore)
        throws RemoteException
    {
    	if (textStore == null)  return null;
    	String textStoreXML = textStore.getStoredText();
    	// A missing or empty stored text yields null, just as a missing TextStore does.
    	if (textStoreXML == null || textStoreXML.length() <= 0)  return null;
    	// Each call parses the stored text afresh. The returned element belongs to a new Document,
    	// and edits to it persist only if that document is written back with setStoredText.
    	Document document = XMLUtil.convertStringToDocument( textStoreXML);
    	NodeList nlist
    		= document.getElementsByTagName( XML_E_STORED_PROCESS);
    	// getElementsByTagName searches the whole document at any depth. A StoredProcess element
    	// nested anywhere counts, and two or more of them are rejected as unchecked.
    	if (nlist.getLength() > 1)
    	{
    		throw new IllegalStateException(
    			"Multiple \"" + XML_E_STORED_PROCESS
    			+ "\" elements in TextStore.");
    	}
    	if (nlist.getLength() == 1)
    	{
    		return (Element)(nlist.item(0));
		}
    	return null;
	}

    private static TextStore getTextStore( final ClassifierMap classifierMap )
    	throws RemoteException,MdException
    {
    	Iterator<?> it = classifierMap.getNotes().iterator();
    	while ( it.hasNext())
    	{
        	Object o = it.next();
        	if ( o instanceof TextStore)
        	{
        		TextStore ts = (TextStore)o;
        		// The role and type are matched case-insensitively. The first Notes TextStore that
        		// matches both is used, and any later ones are ignored.
        		if ( ts.getTextRole().equalsIgnoreCase( MetadataConstants.STORED_PROCESS_TEXT_ROLE)
        			 && ts.getTextType().equalsIgnoreCase( MetadataConstants.STORED_PROCESS_TEXT_TYPE) )
        		{
        			return ts;
        		}
        	}
        }
    	return null;
    }

	// -------------------------------------------------------------------------
	// Methods using Base Abstractions
	// -------------------------------------------------------------------------

    public static boolean getBooleanPropertyValue(final Root root,final String propertyName)
        throws MdException, RemoteException
    {
        // This returns true only when a property with this name exists and its DefaultValue is not
        // "0". A null DefaultValue therefore counts as true. For example, "1" gives true, "0"
        // gives false, and an absent property gives false.
        return checkPropertyNamePresence(root,propertyName,"0",false);
    }

   /**
    * Checks if the the property is present.
    * @param propertyRole property (e.g., MetadataConstants.CUSTOMIZER_PROPERTYROLE, etc.)
    * @param defaultValue if defaultValue is null, checks to see if the propertyRole
    *                     is present, else checks the defaultValue with equals setting.
    * @param equals If 'true', returns true if defaultValue is
    *   equal to the property.getDefaultValue; if 'false', returns true if it is not equal.
    */
    public static boolean checkPropertyRolePresence(final Root object,final String propertyRole,final String defaultValue,
        final boolean equals)
        throws MdException, RemoteException
    {
        Iterator it = object.getProperties().iterator();
        while ( it.hasNext())
        {
            Property p = (Property)it.next();
            // The PropertyRole match ignores case, but the DefaultValue comparison is
            // case-sensitive. Only the first matching property decides the result.
            if ( p.getPropertyRole().equalsIgnoreCase( propertyRole))
            {
                if ( defaultValue == null)  return true;
                if ( equals)
                {
                    return defaultValue.equals( p.getDefaultValue());
                }
                return !defaultValue.equals( p.getDefaultValue());
            }
        }
        return false;
    }

   /**
    * Checks if the the propertyName is present.
    * @param propertyName the property name to look for.
    * @param defaultValue if defaultValue is null, checks to see if the propertyName
    *                     is present, else checks the defaultValue with equals setting.
    * @param equals If 'true', returns true if defaultValue is
    *   equal to the property.getDefaultValue; if 'false', returns true if it is not equal.
    */
    public static boolean checkPropertyNamePresence(final Root object,final String propertyName,final String defaultValue,
        final boolean equals)
        throws MdException, RemoteException
    {
        Iterator it = object.getProperties().iterator();
        while ( it.hasNext())
        {
            Property p = (Property)it.next();
            // Only the first property with this name, matched ignoring case, is examined. Any
            // later duplicates are ignored.
            if ( p.getPropertyName().equalsIgnoreCase( propertyName))
            {
                if ( defaultValue == null)  return true;
                if ( equals)
                {
                    return defaultValue.equals( p.getDefaultValue());
                }
                return !defaultValue.equals( p.getDefaultValue());
            }
        }
        return false;
    }

   /**
    * Deletes all the Property objects associated with an object
    * using {@link #deleteAllAssociatedObjects}.
    */
    public static void deleteAllProperties( final Root root)
        throws MdException, RemoteException
    {
        deleteAllAssociatedObjects( root.getProperties());
    }

    /**
     * Given an ArrayList of objects of type Root, deletes them all.
     * If an object is a Property, also makes a best guess about
     * whether any PropertyTypes should also be deleted.
     */
    public static void deleteObjects( final ArrayList objList)
        throws MdException, RemoteException
    {
        Iterator it = objList.iterator();
        while ( it.hasNext())
        {
            Root root = (Root)it.next();
            // Properties go through deleteProperty so that their PropertyType can be removed with
            // them. Other objects are deleted directly.
            if ( root instanceof Property)
            {
                deleteProperty( (Property)root);
            }
            else
            {
                root.delete();
            }
        }
    }

    /** Deletes a Property and, when it is otherwise unreferenced and not a
     * common entity-related PropertyType, its owning PropertyType.
     */
    public static void deleteProperty( final Property property)
        throws MdException, RemoteException
    {
        boolean canDeletePropertyType = true;

        PropertyType propertyType = property.getOwningType();

        // see whether it's a common entity-related propertyType
        List list = getEntityPropertyTypes( propertyType);
        {
            // A null list means the entity types could not be loaded. The PropertyType is then not
            // treated as protected here.
            if (list != null)
            {
                final String ptID = propertyType.getFQID();
                Iterator it = list.iterator();
                while ( it.hasNext())
                {
                    final String id = (String)it.next();
                    if ( ptID.equals( id))
                    {
                        canDeletePropertyType = false;
                        break;
                    }
                }
            }
        }

        // Can't delete if referenced by anything
        if (canDeletePropertyType)
        {
            final AssociationList alArrayTypes = propertyType.getArrayTypes();
            final AssociationList alGroups = propertyType.getGroups();
            final AssociationList alTypedAttProperties
                = propertyType.getTypedAttProperties();
            final AssociationList alTypedProperties
                = propertyType.getTypedProperties();
            // the only typed property allowed is the one being deleted
            if (  alArrayTypes.size() != 0
                    || alGroups.size() != 0
                    || alTypedAttProperties.size() != 0
                    || alTypedProperties.size() != 1)
            {
                canDeletePropertyType = false;
            }
        }
        if (canDeletePropertyType)
        {
            propertyType.delete();
        }
        property.delete();
    }
    static List _entityPropertyTypes;
    /**
     * This starts empty and is set only after a successful load. It therefore always names the
     * repository whose types are in _entityPropertyTypes.
     */
    static String _repositoryIDForCachedEntityPropertyTypes = ""; // reset from the repository of the object whose types are cached
    /**
     * This is a static cache shared by every caller and guarded by the class lock. It holds the
     * FQIDs of entity-related PropertyTypes for one repository only. It reloads when it is empty
     * or when the given object's repository ID differs from the one it was loaded for.
     */
    synchronized static List getEntityPropertyTypes(final Root propertyType) throws RemoteException
    {
        boolean reload = false;
        if (_entityPropertyTypes == null)
        {
            reload = true;
        }
        else // have to check that we didn't switch repositories during the session life
        {
            String reposID = propertyType.getRepositoryID();
            if (!reposID.equals( _repositoryIDForCachedEntityPropertyTypes))
            {
                reload = true;
            }
        }
        if (reload)
        {
            try
            {
                _entityPropertyTypes = MdOMAEntityUtility.getPropertyTypesForObjectRepositoryIDList( propertyType);
                _repositoryIDForCachedEntityPropertyTypes = propertyType.getRepositoryID();
            }
            catch (MdException e)
            {
                // A failed load leaves the cache null, so the next call tries again.
                // deleteProperty then receives null and skips the entity check, leaving the
                // decision to the reference counts alone.
                _entityPropertyTypes = null;
            }
        }
        return _entityPropertyTypes;
    }

    /**
     * Given an AssociationList, deletes all the objects in it.
     */
    public static void deleteAllAssociatedObjects(final AssociationList al)
        throws MdException, RemoteException
    {
        // All members are collected before any is deleted, so no deletion runs while the
        // association list is being iterated.
        ArrayList objList = new ArrayList();
        Iterator it = al.iterator();
        while ( it.hasNext())
        {
            Root root = (Root)it.next();
            objList.add( root);
        }
        deleteObjects( objList);
    }

    /** Creates a new CMetadata object of the designated kind in the
     * repository of the given object.
     */
    public static CMetadata createANewComplexObjectToBeAssociatedWithGivenObject(
        final CMetadata source, final String name, final String type)
        throws RemoteException
    {
        MdFactory factory = source.getObjectStore().getFactory();
        // The new object is created in the same object store and repository as source.
        return factory.createComplexMetadataObject(
            source.getObjectStore(),
            null,
            name,
            type,
            source.getRepositoryID());
    }

    public static String getLabelForParameterPromptGroup( final Locale locale )
    {
        // The label is looked up in the given locale rather than a default one.
        return RB.getStringResource("MC.Parms.txt",locale);
    }

    /**
     *  Gets a LogicalServer from a ServerContext, by specifying the
     *  type of LogicalServer.
     * @param isWorkspaceServerDesired If true, a WorkspaceServer
     *  is returned from the ServerContext, else a StoredProcessServer is
     *  returned.
     */
    public static LogicalServer getLogicalServerFromServerContext(
        final boolean isWorkspaceServerDesired,
        final ServerContext sc)
        throws RemoteException,MdException
    {
		LogicalServer ls = null;
		// Every using component must be a CMetadata, or the cast below throws ClassCastException.
		// Components that are not LogicalServers are skipped.
		Iterator<?> it = sc.getUsingComponents().iterator();
		while ( it.hasNext())
		{
        	CMetadata m = (CMetadata)it.next();
			if ( m instanceof LogicalServer)
			{
				ls = (LogicalServer)m;
				final String classID = ls.getClassIdentifier();
				// Class identifiers are compared ignoring case. The first LogicalServer of the
				// requested kind is returned, and null is returned when none matches.
				if ( isWorkspaceServerDesired)
				{
					if ( classID.equalsIgnoreCase( "440196d4-90f0-11d0-9f41-00a024bb830c"))
					{
						return ls;
					}
				}
				else
				{
					if ( classID.equalsIgnoreCase( "15931e31-667f-11d5-8804-00c04f35ac8c"))
					{
						return ls;
					}
				}
			}
		}
		return null;
    }
}
