package com.ralnoro.services.storedprocess.metadata;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.LogicalServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertyType;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.prompts.PromptValues;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.groups.Prompt;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.DirectoryInterface;
import com.ralnoro.services.information.metadata.LogicalServerInterface;
import com.ralnoro.services.information.metadata.OMRMetadataObject;
import com.ralnoro.services.information.metadata.ServerContextInterface;
import com.ralnoro.services.information.metadata.prompt.OMRPromptGroupInterface;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.storedprocess.MetadataConstants;
import com.ralnoro.services.storedprocess.OutputParameterInterface;
import com.ralnoro.services.storedprocess.StoredProcessServiceFactory;
import com.ralnoro.services.storedprocess.StoredProcessServiceInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.util.XMLUtil;
import com.ralnoro.text.Message;
import com.ralnoro.util.UsageVersion;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The stored process smart object: a stored process kept in a metadata repository as a ClassifierMap of
 * public type <code>StoredProcess</code>. The source code is kept in a file of a source code repository
 * (<code>FILE_SYSTEM</code>) or in a source code TextStore (<code>METADATA</code>); the server in the compute
 * locations; the logical server type, result capabilities, output parameters and data sources and targets in
 * the configuration TextStore's XML. Changes are held by this object until {@link #update()} writes them.
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public class StoredProcess extends OMRMetadataObject implements StoredProcessInterface
{
   // keys of the changes held until update()
   private static final String SOURCE_CODE = "SourceCode", LOCATION = "Location", REPOSITORY = "Repository",
      FILE_NAME = "FileName", SERVER_CONTEXT = "ServerContext", SERVER = "Server", SERVER_TYPE = "ServerType",
      OTHER_ALLOWED = "OtherAllowed", PACKAGE = "Package", STREAM = "Stream", OUTPUT_PARAMETERS = "OutputParameters",
      DATA = "Data", VERSION = "UsageVersion";
   private static final String FILE = "File", FILE_NAME_ATTRIBUTE = "FileName", DIRECTORIES = "Directories";

   private final ClassifierMap _classifierMap;
   private final Map<String, Object> _changes = new HashMap<String, Object>();

   /**
    * Makes the smart object of a stored process's ClassifierMap (the repository's factoryProcess calls this).
    * @param repository The repository that holds the ClassifierMap.
    * @param classifierMap The ClassifierMap of public type <code>StoredProcess</code>.
    */
   public StoredProcess( RepositoryInterface repository, ClassifierMap classifierMap )
   {
      super( repository, classifierMap );
      _classifierMap = classifierMap;
   }

   /**
    * Creates a new metadata object of the given type in the repository of the given object.
    * @param source An object of the repository.
    * @param name The name of the new object.
    * @param type The metadata type of the new object.
    * @return The new object; it is committed with the next update.
    * @throws RemoteException If the metadata server cannot be reached.
    */
   public static CMetadata createANewComplexObjectToBeAssociatedWithGivenObject( CMetadata source, String name,
      String type ) throws RemoteException
   {
      return MetadataConstants.createANewComplexObjectToBeAssociatedWithGivenObject( source, name, type );
   }

   // SERVICE OBJECTS

   /** {@inheritDoc} */
   public com.ralnoro.services.storedprocess.StoredProcessInterface newServiceObject( SessionContextInterface sessionContext )
      throws RemoteException, ServiceException
   {
      return service().newStoredProcess( sessionContext, this );
   }

   /** {@inheritDoc} */
   public Object newServiceObject( StoredProcessOptions storedProcessOptions ) throws RemoteException, ServiceException
   {
      return service().newStoredProcess( this, storedProcessOptions );
   }

   /** {@inheritDoc} */
   public Object newServiceObject() throws RemoteException, ServiceException
   {
      return service().newStoredProcess( this, new StoredProcessOptions() );
   }

   private static StoredProcessServiceInterface service()
   {
      return new StoredProcessServiceFactory().getStoredProcessService();
   }

   // SOURCE CODE

   /** {@inheritDoc} */
   public void setSourceCode( String sourceCode ) throws RemoteException, ServiceException
   {
      _changes.put( SOURCE_CODE, sourceCode );
   }

   /**
    * {@inheritDoc} For <code>FILE_SYSTEM</code>, the text of the source file, or null if it cannot be read here.
    */
   public String getSourceCode() throws RemoteException, ServiceException
   {
      if( _changes.containsKey( SOURCE_CODE ) ) return (String)_changes.get( SOURCE_CODE );
      try
      {
         if( getSourceCodeLocation() == SourceCodeLocation.METADATA )
         {
            TextStore text = (TextStore)storedSource( true );
            return text == null ? null : text.getStoredText();
         }
         Path file = sourceFile();
         return file == null || !Files.isReadable( file ) ? null
            : new String( Files.readAllBytes( file ), StandardCharsets.UTF_8 );
      }
      catch( IOException e )
      {
         throw new ServiceException( e.getMessage(), e );
      }
   }

   /**
    * {@inheritDoc} Moving the source code keeps its text: it is written to its new place by update.
    */
   public void setSourceCodeLocation( SourceCodeLocation sourceCodeLocation ) throws RemoteException, ServiceException
   {
      if( sourceCodeLocation == getSourceCodeLocation() ) return;
      String code = getSourceCode();
      _changes.put( LOCATION, sourceCodeLocation );
      if( code != null ) _changes.put( SOURCE_CODE, code );
   }

   /** {@inheritDoc} */
   public SourceCodeLocation getSourceCodeLocation() throws RemoteException, ServiceException
   {
      if( _changes.containsKey( LOCATION ) ) return (SourceCodeLocation)_changes.get( LOCATION );
      return storedSource( true ) != null ? SourceCodeLocation.METADATA : SourceCodeLocation.FILE_SYSTEM;
   }

   /** {@inheritDoc} */
   public void setSourceCodeRepository( DirectoryInterface repository ) throws RemoteException, ServiceException
   {
      _changes.put( REPOSITORY, repository );
   }

   /** {@inheritDoc} */
   public DirectoryInterface getSourceCodeRepository() throws RemoteException, ServiceException
   {
      if( _changes.containsKey( REPOSITORY ) ) return (DirectoryInterface)_changes.get( REPOSITORY );
      Root file = storedSource( false );
      AssociationList directories = file == null ? null : association( file, DIRECTORIES );
      return directories == null || directories.isEmpty() ? null
         : (DirectoryInterface)_repository.factoryProcess( directories.get( 0 ) );
   }

   /** {@inheritDoc} */
   public void setSourceFileName( String fileName ) throws RemoteException, ServiceException
   {
      _changes.put( FILE_NAME, fileName );
   }

   /** {@inheritDoc} */
   public String getSourceFileName() throws RemoteException, ServiceException
   {
      if( _changes.containsKey( FILE_NAME ) ) return (String)_changes.get( FILE_NAME );
      Root file = storedSource( false );
      return file == null ? null : file.getAttribute( FILE_NAME_ATTRIBUTE );
   }

   /** The source file: the file name resolved against the source code repository's directory. */
   private Path sourceFile() throws RemoteException, ServiceException
   {
      DirectoryInterface directory = getSourceCodeRepository();
      String fileName = getSourceFileName();
      if( fileName == null || fileName.length() == 0 ) return null;
      return directory == null ? Paths.get( fileName ) : Paths.get( directory.getDirectoryName() ).resolve( fileName );
   }

   /** The committed source code TextStore (text) or source File (!text) of the stored process, or null. */
   private Root storedSource( boolean text ) throws RemoteException, ServiceException
   {
      try
      {
         for( Root r : _classifierMap.getSourceCode() )
         {
            if( text && r instanceof TextStore && MetadataConstants.STORED_PROCESS_SOURCE_CODE_TEXT_ROLE
               .equalsIgnoreCase( ( (TextStore)r ).getTextRole() ) ) return r;
            if( !text && FILE.equals( r.getCMetadataType() ) ) return r;
         }
         return null;
      }
      catch( MdException e )
      {
         throw new ServiceException( e.getMessage(), e );
      }
   }

   // SERVERS

   /** {@inheritDoc} */
   public void setServerContext( ServerContextInterface serverContext ) throws RemoteException, ServiceException
   {
      // a logical server that the new server context does not use no longer applies
      LogicalServer server = explicitServer();
      if( server != null && serverContext != null )
      {
         boolean used = false;
         for( Root r : association( server, "UsedByComponents" ) )
            used |= r.getFQID().equals( serverContext.getReposId() );
         if( !used ) _changes.put( SERVER, null );
      }
      _changes.put( SERVER_CONTEXT, serverContext );
   }

   /**
    * {@inheritDoc} Without a server context of its own, the server context that uses the stored process's
    * logical server.
    */
   public ServerContextInterface getServerContext() throws RemoteException, ServiceException
   {
      if( _changes.containsKey( SERVER_CONTEXT ) ) return (ServerContextInterface)_changes.get( SERVER_CONTEXT );
      for( Root r : association( _classifierMap, "ComputeLocations" ) )
         if( r instanceof ServerContext ) return (ServerContextInterface)_repository.factoryProcess( r );
      LogicalServer server = explicitServer();
      if( server != null )
         for( Root r : association( server, "UsedByComponents" ) )
            if( r instanceof ServerContext ) return (ServerContextInterface)_repository.factoryProcess( r );
      return null;
   }

   /** {@inheritDoc} */
   public void setServer( LogicalServerInterface logicalServer ) throws RemoteException, ServiceException
   {
      _changes.put( SERVER, logicalServer );
   }

   /**
    * {@inheritDoc} Without a logical server of its own, the server context's logical server of the
    * logical server type (a stored process server first for <code>ANY</code>).
    */
   public LogicalServerInterface getServer() throws RemoteException, ServiceException
   {
      LogicalServer server = explicitServer();
      ServerContextInterface context = server == null ? getServerContext() : null;
      if( context != null )
      {
         try
         {
            ServerContext sc = (ServerContext)context.getRepositoryEntity();
            LogicalServerType type = getLogicalServerType();
            server = MetadataConstants.getLogicalServerFromServerContext( type == LogicalServerType.WORKSPACE, sc );
            if( server == null && type == LogicalServerType.ANY )
               server = MetadataConstants.getLogicalServerFromServerContext( true, sc );
         }
         catch( MdException e )
         {
            throw new ServiceException( e.getMessage(), e );
         }
      }
      return server == null ? null : (LogicalServerInterface)_repository.factoryProcess( server );
   }

   /** The logical server set on the stored process itself (not found through its server context), or null. */
   private LogicalServer explicitServer() throws RemoteException, ServiceException
   {
      if( _changes.containsKey( SERVER ) )
      {
         LogicalServerInterface server = (LogicalServerInterface)_changes.get( SERVER );
         return server == null ? null : (LogicalServer)server.getRepositoryEntity();
      }
      for( Root r : association( _classifierMap, "ComputeLocations" ) )
         if( r instanceof LogicalServer ) return (LogicalServer)r;
      return null;
   }

   /** {@inheritDoc} */
   public void setLogicalServerType( LogicalServerType logicalServerType ) throws RemoteException, ServiceException
   {
      _changes.put( SERVER_TYPE, logicalServerType );
   }

   /** {@inheritDoc} */
   public LogicalServerType getLogicalServerType() throws RemoteException, ServiceException
   {
      if( _changes.containsKey( SERVER_TYPE ) ) return (LogicalServerType)_changes.get( SERVER_TYPE );
      String type = configurationAttribute( MetadataConstants.XML_E_SERVER_CONTEXT,
         MetadataConstants.XML_A_LOGICALSERVERTYPE );
      if( MetadataConstants.XML_A_VALUE_LOGICALSERVERTYPE_WKS.equalsIgnoreCase( type ) )
         return LogicalServerType.WORKSPACE;
      if( MetadataConstants.XML_A_VALUE_LOGICALSERVERTYPE_SPS.equalsIgnoreCase( type ) )
         return LogicalServerType.STORED_PROCESS;
      return LogicalServerType.ANY;
   }

   /** {@inheritDoc} */
   public void setOtherServerContextAllowed( boolean otherServerContextAllowed ) throws RemoteException, ServiceException
   {
      _changes.put( OTHER_ALLOWED, Boolean.valueOf( otherServerContextAllowed ) );
   }

   /** {@inheritDoc} */
   public boolean isOtherServerContextAllowed() throws RemoteException, ServiceException
   {
      if( _changes.containsKey( OTHER_ALLOWED ) ) return ( (Boolean)_changes.get( OTHER_ALLOWED ) ).booleanValue();
      return MetadataConstants.XML_A_VALUE_TRUE.equalsIgnoreCase( configurationAttribute(
         MetadataConstants.XML_E_SERVER_CONTEXT, MetadataConstants.XML_A_OTHERSERVERCONTEXTSALLOWED ) );
   }

   // RESULT CAPABILITIES

   /** {@inheritDoc} */
   public void setResultCapabilities( boolean packageCapable, boolean streamCapable ) throws RemoteException, ServiceException
   {
      _changes.put( PACKAGE, Boolean.valueOf( packageCapable ) );
      _changes.put( STREAM, Boolean.valueOf( streamCapable ) );
   }

   /** {@inheritDoc} */
   public boolean isPackageCapable() throws RemoteException, ServiceException
   {
      return capability( PACKAGE, MetadataConstants.XML_A_PACKAGE, MetadataConstants.REPORT_TYPE_TRANSIENT_PACKAGE );
   }

   /** {@inheritDoc} */
   public boolean isStreamCapable() throws RemoteException, ServiceException
   {
      return capability( STREAM, MetadataConstants.XML_A_STREAMING, MetadataConstants.REPORT_TYPE_STREAM );
   }

   /** A result capability: in a 9.2 stored process a property of that role, else an attribute of the XML. */
   private boolean capability( String key, String attribute, String propertyRole ) throws RemoteException, ServiceException
   {
      if( _changes.containsKey( key ) ) return ( (Boolean)_changes.get( key ) ).booleanValue();
      if( isNineTwo( storedVersion() ) )
      {
         try
         {
            return MetadataConstants.checkPropertyRolePresence( _classifierMap, propertyRole, null, false );
         }
         catch( MdException e )
         {
            throw new ServiceException( e.getMessage(), e );
         }
      }
      return MetadataConstants.XML_A_VALUE_TRUE.equalsIgnoreCase( configurationAttribute(
         MetadataConstants.XML_E_RESULT_CAPABILITIES, attribute ) );
   }

   // OUTPUT PARAMETERS, STREAMS, DATA SOURCES AND TARGETS

   /** {@inheritDoc} */
   @SuppressWarnings("unchecked")
   public List<OutputParameter> getOutputParameters() throws RemoteException, ServiceException
   {
      if( _changes.containsKey( OUTPUT_PARAMETERS ) )
         return new ArrayList<OutputParameter>( (List<OutputParameter>)_changes.get( OUTPUT_PARAMETERS ) );
      List<OutputParameter> list = new ArrayList<OutputParameter>();
      try
      {
         for( OutputParameterInterface p : MetadataConstants.getOutputParametersFromXML( configuration() ) )
         {
            OutputParameter op = new OutputParameter();
            op.setName( p.getName() );
            op.setType( p.getType() );
            op.setLabel( p.getLabel() );
            op.setDescription( p.getDescription() );
            list.add( op );
         }
      }
      catch( MetadataConstants.MCException e )
      {
         throw new ServiceException( e.getMessage(), e );
      }
      return list;
   }

   /** {@inheritDoc} */
   public void setOutputParameters( List<OutputParameter> outParams ) throws RemoteException, ServiceException
   {
      _changes.put( OUTPUT_PARAMETERS, new ArrayList<OutputParameter>( outParams ) );
   }

   /** {@inheritDoc} The streams among the data sources and targets. */
   public List<GenericStream> getStreams() throws RemoteException, ServiceException
   {
      List<GenericStream> streams = new ArrayList<GenericStream>();
      for( DataSourceOrTarget d : getDataSourcesAndTargets() )
         if( d instanceof GenericStream ) streams.add( (GenericStream)d );
      return streams;
   }

   /** {@inheritDoc} The streams replace those among the data sources and targets; the tables stay after them. */
   public void setStreams( List<? extends GenericStream> outputStreams ) throws RemoteException, ServiceException
   {
      List<DataSourceOrTarget> data = new ArrayList<DataSourceOrTarget>( outputStreams );
      for( DataSourceOrTarget d : getDataSourcesAndTargets() )
         if( !( d instanceof GenericStream ) ) data.add( d );
      _changes.put( DATA, data );
   }

   /** {@inheritDoc} */
   @SuppressWarnings("unchecked")
   public List<DataSourceOrTarget> getDataSourcesAndTargets() throws RemoteException, ServiceException
   {
      if( _changes.containsKey( DATA ) )
         return new ArrayList<DataSourceOrTarget>( (List<DataSourceOrTarget>)_changes.get( DATA ) );
      List<DataSourceOrTarget> list = new ArrayList<DataSourceOrTarget>();
      Element sp = configuration();
      Element data = child( sp, MetadataConstants.XML_E_DATA );
      if( data == null ) return list;
      try
      {
         // checks the types and filerefs of the items
         MetadataConstants.getDataSourcesAndTargetsFromXML( null, sp, new ArrayList<Object>() );
         UserContextInterface user = _repository.getUserContext();
         ServerInterface si = user == null ? null : user.getAuthServer();
         for( Node n = data.getFirstChild(); n != null; n = n.getNextSibling() )
         {
            if( !( n instanceof Element ) ) continue;
            Element e = (Element)n;
            boolean source = MetadataConstants.XML_E_SOURCE.equals( e.getTagName() );
            String type = e.getAttribute( MetadataConstants.XML_A_TYPE );
            if( MetadataConstants.XML_A_VALUE_DATA_TABLE.equalsIgnoreCase( type ) )
            {
               list.add( new DataTable( si, e, source ) );
               continue;
            }
            GenericStream stream = MetadataConstants.XML_A_VALUE_XML_STREAM.equalsIgnoreCase( type )
               ? readSchema( e, new XMLStream() ) : new GenericStream();
            stream.setSource( source );
            stream.setFileref( e.getAttribute( MetadataConstants.XML_A_FILEREF ) );
            stream.setAllowRewinds( MetadataConstants.XML_A_VALUE_TRUE.equalsIgnoreCase(
               e.getAttribute( MetadataConstants.XML_A_MULTIPASS ) ) );
            if( e.hasAttribute( MetadataConstants.XML_A_CONTENTTYPE ) )
               stream.setExpectedContentType( e.getAttribute( MetadataConstants.XML_A_CONTENTTYPE ) );
            stream.readXML( e );
            list.add( stream );
         }
      }
      catch( MetadataConstants.MCException e )
      {
         throw new ServiceException( e.getMessage(), e );
      }
      return list;
   }

   private static XMLStream readSchema( Element streamElement, XMLStream stream )
   {
      Element schema = child( streamElement, MetadataConstants.XML_E_SCHEMA );
      if( schema == null ) return stream;
      stream.setIsSchemaAvailable( true );
      stream.setSchemaURI( schema.getAttribute( MetadataConstants.XML_A_URI ) );
      stream.setReferenceNameSpace( schema.getAttribute( MetadataConstants.XML_A_NAMESPACE ) );
      stream.setReferenceName( schema.getAttribute( MetadataConstants.XML_A_NAME ) );
      Element wsdl = child( schema, MetadataConstants.XML_E_WSDL );
      if( wsdl != null )
      {
         stream.setIsSchemaToBeEmbeddedInWSDL( MetadataConstants.XML_A_VALUE_TRUE.equalsIgnoreCase(
            wsdl.getAttribute( MetadataConstants.XML_A_EMBED ) ) );
         stream.setIsReferenceTypeForSchemaElement( MetadataConstants.XML_A_VALUE_REFTYPE_ELEMENT.equalsIgnoreCase(
            wsdl.getAttribute( MetadataConstants.XML_A_REFTYPE ) ) );
      }
      return stream;
   }

   /** {@inheritDoc} */
   public void setDataSourcesAndTargets( List<? extends DataSourceOrTarget> datasourcesAndTargets )
      throws RemoteException, ServiceException
   {
      _changes.put( DATA, new ArrayList<DataSourceOrTarget>( datasourcesAndTargets ) );
   }

   // PROMPTS

   /**
    * Returns the smart object of the stored process's prompt group (update gives every stored process one).
    * @return The prompt group smart object, or null if the stored process has none yet.
    * @throws RemoteException If the metadata server cannot be reached.
    * @throws ServiceException If the prompt group cannot be read.
    */
   public OMRPromptGroupInterface getPrompt() throws RemoteException, ServiceException
   {
      AssociationList prompts = association( _classifierMap, "Prompts" );
      return prompts.isEmpty() ? null : (OMRPromptGroupInterface)_repository.factoryProcess( prompts.get( 0 ) );
   }

   /** {@inheritDoc} Before an execution these are the default values of the prompts, by prompt name. */
   public PromptValuesInterface getPromptValues() throws RemoteException, ServiceException
   {
      PromptValues values = new PromptValues();
      OMRPromptGroupInterface prompt = getPrompt();
      addDefaults( prompt == null ? null : prompt.getPromptGroup(), values );
      return values;
   }

   private static void addDefaults( PromptGroupInterface group, PromptValues values )
   {
      if( group == null ) return;
      for( Prompt p : group.getPromptDefinitionsAndSubgroups() )
      {
         if( p instanceof PromptGroupInterface ) addDefaults( (PromptGroupInterface)p, values );
         else values.setPromptValue( p.getName(), p.getDefaultValue() );
      }
   }

   // VERSIONS, VALIDATION AND UPDATE

   /**
    * {@inheritDoc} A 9.2 stored process runs on its logical server and keeps its result capabilities as
    * properties; a 9.3 one runs in its server context. The change is written by update.
    */
   public void convertToVersion( UsageVersion version ) throws ServiceException, RemoteException
   {
      if( version == null || version.compareTo( NINETWO_VERSION ) < 0 || version.compareTo( CURRENT_VERSION ) > 0 )
         throw new ServiceException( Message.format( RB.getResources(), "SP.badVersion.ex.fmt.txt", version ) );
      if( isNineTwo( version ) )
      {
         if( getSourceCodeLocation() == SourceCodeLocation.METADATA )
            throw new ServiceException( RB.getStringResource( "SP.noNineTwoSource.ex.txt" ) );
         LogicalServerInterface server = getServer();
         if( server == null ) throw new ServiceException( RB.getStringResource( "SP.noServer.ex.txt" ) );
         _changes.put( SERVER, server );
      }
      else
      {
         ServerContextInterface context = getServerContext();
         if( context == null ) throw new ServiceException( RB.getStringResource( "SP.noServer.ex.txt" ) );
         _changes.put( SERVER_CONTEXT, context );
      }
      setResultCapabilities( isPackageCapable(), isStreamCapable() );
      _changes.put( VERSION, version );
   }

   /**
    * {@inheritDoc} Checks the name, the server, the source file and each output parameter and data source or
    * target; a stored process of an older version is converted to the current one (unless a version was asked
    * for with convertToVersion).
    */
   public void validate() throws RemoteException, ServiceException
   {
      String name = getName();
      if( name == null || name.trim().length() == 0 )
         throw new ServiceException( RB.getStringResource( "SP.noName.ex.txt" ) );
      if( getServerContext() == null && explicitServer() == null )
         throw new ServiceException( RB.getStringResource( "SP.noServer.ex.txt" ) );
      String fileName = getSourceFileName();
      if( getSourceCodeLocation() == SourceCodeLocation.FILE_SYSTEM
         && ( getSourceCodeRepository() == null || fileName == null || fileName.length() == 0 ) )
         throw new ServiceException( RB.getStringResource( "SP.noSourceFile.ex.txt" ) );
      for( OutputParameter op : getOutputParameters() )
         op.validate();
      for( DataSourceOrTarget d : getDataSourcesAndTargets() )
         d.validate();
      if( !_changes.containsKey( VERSION ) && storedVersion().compareTo( CURRENT_VERSION ) < 0 )
         convertToVersion( CURRENT_VERSION );
   }

   /**
    * {@inheritDoc} Validates the stored process, writes the changes held by this object into its metadata and
    * commits them; with <code>FILE_SYSTEM</code>, source code that was set is written to the source file.
    */
   public void update() throws RemoteException, ServiceException
   {
      validate();
      // read every value before the metadata changes
      UsageVersion version = _changes.containsKey( VERSION ) ? (UsageVersion)_changes.get( VERSION ) : storedVersion();
      SourceCodeLocation location = getSourceCodeLocation();
      String code = getSourceCode();
      DirectoryInterface directory = getSourceCodeRepository();
      String fileName = getSourceFileName();
      ServerContextInterface context = getServerContext();
      LogicalServer server = isNineTwo( version ) ? (LogicalServer)getServer().getRepositoryEntity() : explicitServer();
      List<OutputParameter> outputParameters = getOutputParameters();
      List<DataSourceOrTarget> data = getDataSourcesAndTargets();
      boolean packageCapable = isPackageCapable(), streamCapable = isStreamCapable();
      try
      {
         writeSource( location, code, directory, fileName );
         AssociationList locations = _classifierMap.getComputeLocations();
         locations.clear();
         if( !isNineTwo( version ) && context != null ) locations.add( (Root)context.getRepositoryEntity() );
         if( server != null ) locations.add( server );
         writeCapabilityProperties( isNineTwo( version ) && packageCapable, isNineTwo( version ) && streamCapable );
         if( _classifierMap.getPrompts().isEmpty() )
            _classifierMap.getPrompts().add( (Root)createANewComplexObjectToBeAssociatedWithGivenObject( _classifierMap,
               MetadataConstants.getLabelForParameterPromptGroup( Locale.getDefault() ), "PromptGroup" ) );

         TextStore text = configurationStore();
         if( text == null )
         {
            text = (TextStore)createANewComplexObjectToBeAssociatedWithGivenObject( _classifierMap,
               MetadataConstants.OMR_NAME_STORED_PROCESS, "TextStore" );
            text.setTextRole( MetadataConstants.STORED_PROCESS_TEXT_ROLE );
            text.setTextType( MetadataConstants.STORED_PROCESS_TEXT_TYPE );
            _classifierMap.getNotes().add( text );
         }
         Element sp = configuration();
         Document doc = sp == null ? XMLUtil.newDocument() : sp.getOwnerDocument();
         if( sp == null )
            sp = (Element)doc.appendChild( doc.createElement( MetadataConstants.XML_E_STORED_PROCESS ) );
         Element e = replaceChild( sp, MetadataConstants.XML_E_SERVER_CONTEXT );
         LogicalServerType type = getLogicalServerType();
         e.setAttribute( MetadataConstants.XML_A_LOGICALSERVERTYPE, type == LogicalServerType.WORKSPACE
            ? MetadataConstants.XML_A_VALUE_LOGICALSERVERTYPE_WKS : type == LogicalServerType.STORED_PROCESS
            ? MetadataConstants.XML_A_VALUE_LOGICALSERVERTYPE_SPS : MetadataConstants.XML_A_VALUE_LOGICALSERVERTYPE_ANY );
         e.setAttribute( MetadataConstants.XML_A_OTHERSERVERCONTEXTSALLOWED, String.valueOf( isOtherServerContextAllowed() ) );
         e = replaceChild( sp, MetadataConstants.XML_E_RESULT_CAPABILITIES );
         if( isNineTwo( version ) )
            sp.removeChild( e );
         else
         {
            e.setAttribute( MetadataConstants.XML_A_PACKAGE, String.valueOf( packageCapable ) );
            e.setAttribute( MetadataConstants.XML_A_STREAMING, String.valueOf( streamCapable ) );
         }
         if( _changes.containsKey( OUTPUT_PARAMETERS ) )
         {
            e = replaceChild( sp, MetadataConstants.XML_E_OUTPUT_PARAMETERS );
            for( OutputParameter op : outputParameters )
            {
               Element p = (Element)e.appendChild( doc.createElement( MetadataConstants.XML_E_PARAMETER ) );
               p.setAttribute( MetadataConstants.XML_A_NAME, op.getName() );
               p.setAttribute( MetadataConstants.XML_A_TYPE, op.getType() );
               writeCulture( doc, p, op.getLabel(), op.getDescription() );
            }
         }
         if( _changes.containsKey( DATA ) )
         {
            e = replaceChild( sp, MetadataConstants.XML_E_DATA );
            for( DataSourceOrTarget d : data )
               d.writeXML( doc, (Element)e.appendChild( doc.createElement(
                  d.isSource() ? MetadataConstants.XML_E_SOURCE : MetadataConstants.XML_E_TARGET ) ) );
         }
         text.setStoredText( XMLUtil.convertNodeToString( doc ) );

         _classifierMap.setPublicType( MetadataConstants.CLASSIFIERMAP_PUBLIC_TYPE );
         _classifierMap.setAttribute( VERSION, String.valueOf( version.getMajor() * 1000000 + version.getMinor() ) );
         _classifierMap.updateMetadataAll();
      }
      catch( MdException ex )
      {
         throw new ServiceException( ex.getMessage(), ex );
      }
      _changes.clear();
   }

   /** Deletes the stored process with the objects it owns: source code, notes, prompts, keywords, properties. */
   public void delete() throws RemoteException, ServiceException
   {
      try
      {
         for( String owned : new String[] { "SourceCode", "Notes", "Prompts", "Keywords" } )
            MetadataConstants.deleteAllAssociatedObjects( _classifierMap.getAssociation( owned ) );
         MetadataConstants.deleteAllProperties( _classifierMap );
      }
      catch( MdException e )
      {
         throw new ServiceException( e.getMessage(), e );
      }
      super.delete();
   }

   private void writeSource( SourceCodeLocation location, String code, DirectoryInterface directory, String fileName )
      throws RemoteException, ServiceException, MdException
   {
      boolean metadata = location == SourceCodeLocation.METADATA;
      Root kept = storedSource( metadata ), other = storedSource( !metadata );
      if( other != null ) other.delete();
      if( kept == null )
      {
         kept = (Root)createANewComplexObjectToBeAssociatedWithGivenObject( _classifierMap, metadata
            ? MetadataConstants.STORED_PROCESS_SOURCE_CODE_NAME : MetadataConstants.OMR_NAME_SOURCE_FILE,
            metadata ? "TextStore" : FILE );
         _classifierMap.getSourceCode().add( kept );
      }
      if( metadata )
      {
         ( (TextStore)kept ).setTextRole( MetadataConstants.STORED_PROCESS_SOURCE_CODE_TEXT_ROLE );
         ( (TextStore)kept ).setStoredText( code == null ? "" : code );
         return;
      }
      kept.setAttribute( FILE_NAME_ATTRIBUTE, fileName );
      AssociationList directories = kept.getAssociation( DIRECTORIES );
      directories.clear();
      directories.add( (Root)directory.getRepositoryEntity() );
      if( _changes.containsKey( SOURCE_CODE ) && code != null )
      {
         try
         {
            Files.write( Paths.get( directory.getDirectoryName() ).resolve( fileName ),
               code.getBytes( StandardCharsets.UTF_8 ) );
         }
         catch( IOException e )
         {
            throw new ServiceException( e.getMessage(), e );
         }
      }
   }

   /** Makes the ClassifierMap's result capability properties (of 9.2 stored processes) say what is given. */
   private void writeCapabilityProperties( boolean packageCapable, boolean streamCapable )
      throws RemoteException, MdException
   {
      String[] roles = { MetadataConstants.REPORT_TYPE_TRANSIENT_PACKAGE, MetadataConstants.REPORT_TYPE_STREAM };
      boolean[] wanted = { packageCapable, streamCapable };
      for( int i = 0; i < roles.length; i++ )
      {
         boolean present = false;
         for( Root r : new ArrayList<Root>( _classifierMap.getProperties() ) )
         {
            if( !roles[i].equalsIgnoreCase( ( (Property)r ).getPropertyRole() ) ) continue;
            if( wanted[i] ) present = true;
            else MetadataConstants.deleteProperty( (Property)r );
         }
         if( wanted[i] && !present )
         {
            Property p = (Property)createANewComplexObjectToBeAssociatedWithGivenObject( _classifierMap, roles[i],
               "Property" );
            p.setPropertyRole( roles[i] );
            p.setPropertyName( roles[i] );
            p.setOwningType( (PropertyType)createANewComplexObjectToBeAssociatedWithGivenObject( _classifierMap,
               roles[i], "PropertyType" ) );
            _classifierMap.getProperties().add( p );
         }
      }
   }

   /** Writes a Culture with the label and description, through the data source or target's writeXML. */
   private static void writeCulture( Document doc, Element element, String label, String description )
   {
      DataSourceOrTarget culture = new DataSourceOrTarget()
      {
         public void validate() {}
      };
      culture.setLabel( label );
      culture.setDescription( description );
      culture.writeXML( doc, element );
   }

   private static boolean isNineTwo( UsageVersion version )
   {
      return version.compareTo( NINETHREE_VERSION ) < 0;
   }

   /** The committed usage version of the stored process; the current version for a new one. */
   private UsageVersion storedVersion() throws RemoteException
   {
      String v = _classifierMap.getAttribute( VERSION );
      if( v.length() == 0 ) return CURRENT_VERSION;
      int n = (int)Double.parseDouble( v );
      return new UsageVersion( n / 1000000, n % 1000000 );
   }

   // CONFIGURATION XML

   /** The configuration TextStore among the ClassifierMap's notes, or null. */
   private TextStore configurationStore() throws RemoteException, ServiceException
   {
      for( Root r : association( _classifierMap, "Notes" ) )
         if( r instanceof TextStore
            && MetadataConstants.STORED_PROCESS_TEXT_ROLE.equalsIgnoreCase( ( (TextStore)r ).getTextRole() )
            && MetadataConstants.STORED_PROCESS_TEXT_TYPE.equalsIgnoreCase( ( (TextStore)r ).getTextType() ) )
            return (TextStore)r;
      return null;
   }

   /** A fresh parse of the StoredProcess element of the configuration TextStore, or null. */
   private Element configuration() throws RemoteException, ServiceException
   {
      try
      {
         return MetadataConstants.getSPElement( _classifierMap );
      }
      catch( MdException e )
      {
         throw new ServiceException( e.getMessage(), e );
      }
   }

   private String configurationAttribute( String element, String attribute ) throws RemoteException, ServiceException
   {
      Element e = child( configuration(), element );
      return e == null ? "" : e.getAttribute( attribute );
   }

   /** The first child element of that name, or null. */
   private static Element child( Element parent, String name )
   {
      if( parent == null ) return null;
      for( Node n = parent.getFirstChild(); n != null; n = n.getNextSibling() )
         if( n instanceof Element && name.equals( n.getNodeName() ) ) return (Element)n;
      return null;
   }

   /** A new, empty child element of that name in the place of the old one. */
   private static Element replaceChild( Element parent, String name )
   {
      Element old = child( parent, name );
      Element e = parent.getOwnerDocument().createElement( name );
      if( old == null ) parent.appendChild( e );
      else parent.replaceChild( e, old );
      return e;
   }

   private static AssociationList association( Root object, String name ) throws RemoteException, ServiceException
   {
      try
      {
         return object.getAssociation( name );
      }
      catch( MdException e )
      {
         throw new ServiceException( e.getMessage(), e );
      }
   }
}
