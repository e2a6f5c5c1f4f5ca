package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.entities.AttributeDescriptorInterface;
import com.ralnoro.entities.AttributeSetException;
import com.ralnoro.entities.EntityKeyInterface;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.discovery.DiscoveryService;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.LogicalServerInterface;
import com.ralnoro.services.information.metadata.ServerContextInterface;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.storedprocess.metadata.DataTable;
import com.ralnoro.services.storedprocess.metadata.StoredProcessInterface.LogicalServerType;
import com.ralnoro.services.storedprocess.metadata.StoredProcessInterface.SourceCodeLocation;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.text.Message;

import java.io.File;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Element;

/**
 * What {@link StoredProcess} and {@link StoredProcess2} share: the parameters,
 * input streams, result type and hints of a stored process, with or without
 * its metadata, and the making of an {@link Execution} from them. The metadata
 * of a stored process is read once through a child server, which is then released.
 */
@SASScope
abstract class AbstractStoredProcess implements Serializable
{
   static final long serialVersionUID = 1L;

   private static final String PROGRAM = "_program";
   private static final String PROGRAM_TEXT = "_program_text";
   private static final String SESSION_ID = "_sessionid";

   private static final Logger _logger = LogManager.getLogger(AbstractStoredProcess.class);

   private transient StoredProcessService _service;
   private transient boolean _exported;
   final SessionContextInterface _sessionContext;
   final com.ralnoro.services.storedprocess.metadata.StoredProcessInterface _smartObject;
   private final LogicalServerType _serverType;
   private int _resultType;
   private ResultHints _resultHints;
   private final Map<String, String> _parameters = new LinkedHashMap<String, String>();
   private final List<String> _inputStreams = new ArrayList<String>();
   private String _entityKey = getClass().getName() + ":" + UUID.randomUUID();
   private boolean _destroyed;

   // what was read from the metadata
   private transient boolean _read;
   private transient List<PromptParameter> _prompts;
   private transient String _programName;
   private transient Map<String, String> _programParameters;
   private transient List<OutputParameterInterface> _outputParameters;
   private transient List<Object> _dataItems;
   private transient ServerContext _metadataServerContext;
   private transient LogicalServerType _metadataServerType;
   private transient RepositoryInterface _metadataRepository;
   private transient LogicalServerInterface _metadataServer;

   /**
    * A stored process defined by its metadata.
    */
   AbstractStoredProcess(StoredProcessService service, SessionContextInterface sessionContext,
         com.ralnoro.services.storedprocess.metadata.StoredProcessInterface smartObject, boolean export)
         throws RemoteException, InitializationException
   {
      if (smartObject == null)
         throw new IllegalArgumentException(RB.getStringResource("SPS.noNulSmrtObj.ex.txt"));
      _service = service;
      _sessionContext = sessionContext;
      _smartObject = smartObject;
      _serverType = null;
      try
      {
         com.ralnoro.services.storedprocess.metadata.StoredProcessInterface sp = readMetadata();
         _resultType = sp.isStreamCapable() ? StoredProcessInterface.RESULT_TYPE_STREAM
               : sp.isPackageCapable() ? StoredProcessInterface.RESULT_TYPE_TRANSIENT_PACKAGE
               : StoredProcessInterface.RESULT_TYPE_NONE;
      }
      catch (InitializationException ie)
      {
         throw ie;
      }
      catch (ServiceException se)
      {
         throw new InitializationException(se.getMessage(), se);
      }
      export(export);
   }

   /**
    * A stored process without metadata, run on the kind of logical server that
    * serverType names (the ordinal of a <code>LogicalServerType</code>).
    */
   AbstractStoredProcess(StoredProcessService service, SessionContextInterface sessionContext,
         int serverType, int resultType, boolean export) throws RemoteException
   {
      if (sessionContext == null)
         throw new IllegalArgumentException(RB.getStringResource("SPS.noNulSessnCtxt.ex.txt"));
      if (serverType < 0 || serverType >= LogicalServerType.values().length)
         throw new IllegalArgumentException(Message.format(RB.getResources(), "SP.badSrvTyp.ex.fmt.txt",
               Integer.valueOf(serverType)));
      _service = service;
      _sessionContext = sessionContext;
      _smartObject = null;
      _serverType = LogicalServerType.values()[serverType];
      setResultType(resultType);
      export(export);
   }

   private void export(boolean export) throws RemoteException
   {
      if (export && _service.isExported())
      {
         UnicastRemoteObject.exportObject((java.rmi.Remote)this, 0);
         _exported = true;
      }
   }

   /** The service; where a copy of this object was sent, the stand-alone service there. */
   private StoredProcessService service()
   {
      if (_service == null)
         _service = (StoredProcessService)StoredProcessService.getInstance(DiscoveryService.defaultInstance());
      return _service;
   }

   private void checkUsable()
   {
      if (_destroyed)
         throw new IllegalStateException(RB.getStringResource("SP.destroyed.ex.txt"));
   }

   /**
    * Reads what executions need from the stored process's metadata through an
    * {@link ObjectCache}, and releases it.
    * @return the smart object as read
    */
   private com.ralnoro.services.storedprocess.metadata.StoredProcessInterface readMetadata()
         throws RemoteException, ServiceException
   {
      ObjectCache cache = new ObjectCache(_sessionContext.getUserContext(), _smartObject);
      try
      {
         com.ralnoro.services.storedprocess.metadata.StoredProcessInterface sp = cache.getSmartObject();
         _prompts = PromptParameter.of(sp);
         _programParameters = new LinkedHashMap<String, String>();
         if (sp.getSourceCodeLocation() == SourceCodeLocation.METADATA)
         {
            _programName = sp.getName();
            _programParameters.put(PROGRAM_TEXT, sp.getSourceCode());
         }
         else
         {
            _programName = new File(sp.getSourceCodeRepository().getDirectoryName(), sp.getSourceFileName()).getPath();
            _programParameters.put(PROGRAM, _programName);
         }
         Element spE = MetadataConstants.getSPElement(cache.getClassifierMap());
         _outputParameters = MetadataConstants.getOutputParametersFromXML(spE);
         ArrayList<Object> items = new ArrayList<Object>();
         MetadataConstants.getDataSourcesAndTargetsFromXML(cache.getServerInterface(), spE, items);
         _dataItems = items;
         ServerContextInterface sc = sp.getServerContext();
         _metadataServerContext = sc == null ? null : (ServerContext)sc.getRepositoryEntity();
         _metadataServerType = sp.getLogicalServerType();
         _metadataRepository = cache.getRepository();
         _metadataServer = sc == null ? sp.getServer() : null;
         _read = true;
         return sp;
      }
      catch (MdException | MetadataConstants.MCException e)
      {
         throw new ServiceException(e.getMessage(), e);
      }
      finally
      {
         cache.destroy(_logger);
      }
   }

   private void ensureRead() throws RemoteException
   {
      if (_smartObject == null || _read)
         return;
      try
      {
         readMetadata();
      }
      catch (ServiceException se)
      {
         throw new RemoteException(se.getMessage(), se);
      }
   }

   // PARAMETERS

   /**
    * Returns the descriptors of the stored process's prompts, each with its value:
    * the one set, else the prompt's default.
    */
   public AttributeDescriptorInterface[] getParameters() throws RemoteException
   {
      checkUsable();
      ensureRead();
      List<PromptParameter> list = new ArrayList<PromptParameter>();
      if (_prompts != null)
         for (PromptParameter p : _prompts)
         {
            String value = _parameters.get(p.getName());
            list.add(value == null ? p : p.withValue(value));
         }
      return list.toArray(new AttributeDescriptorInterface[0]);
   }

   /**
    * Sets a parameter value (null removes it); with metadata, the name must be one of a
    * prompt or a reserved one (beginning with an underscore).
    */
   public void setParameterValue(String parmName, Object parmValue)
         throws RemoteException, AttributeSetException
   {
      checkUsable();
      ensureRead();
      if (parmName == null || parmName.length() == 0)
         throw new AttributeSetException(RB.getStringResource("SP.noParmName.ex.txt"));
      String name = parmName;
      if (_smartObject != null && !parmName.startsWith("_"))
      {
         PromptParameter p = PromptParameter.find(_prompts, parmName);
         if (p == null)
            throw new AttributeSetException(Message.format(RB.getResources(), "SP.unknownParm.ex.fmt.txt", parmName));
         name = p.getName();
      }
      for (Iterator<String> it = _parameters.keySet().iterator(); it.hasNext();)
         if (it.next().equalsIgnoreCase(name))
            it.remove();
      if (parmValue != null)
         _parameters.put(name, String.valueOf(parmValue));
   }

   /**
    * Sets each parameter of the map (names to values).
    */
   public void setParameterValues(Map params) throws RemoteException, AttributeSetException
   {
      for (Object o : params.entrySet())
      {
         Map.Entry e = (Map.Entry)o;
         setParameterValue(String.valueOf(e.getKey()), e.getValue());
      }
   }

   // STREAMS AND RESULTS

   /**
    * Declares an input stream: the program reads it under the fileref <code>filename</code>,
    * the execution's output stream of that name writes it.
    */
   public boolean addInputStream(String filename) throws RemoteException, IllegalStateException
   {
      checkUsable();
      for (String name : _inputStreams)
         if (name.equalsIgnoreCase(filename))
            return false;
      _inputStreams.add(filename);
      return true;
   }

   /**
    * Returns the result type: one of the <code>StoredProcessInterface.RESULT_TYPE_*</code> values.
    */
   public int getResultType() throws RemoteException
   {
      return _resultType;
   }

   /**
    * Sets the result type: one of the <code>StoredProcessInterface.RESULT_TYPE_*</code> values.
    */
   public void setResultType(int resultType) throws IllegalStateException
   {
      checkUsable();
      switch (resultType)
      {
      case StoredProcessInterface.RESULT_TYPE_NONE:
      case StoredProcessInterface.RESULT_TYPE_STREAM:
      case StoredProcessInterface.RESULT_TYPE_TRANSIENT_PACKAGE:
      case StoredProcessInterface.RESULT_TYPE_PERMANENT_FILE_PACKAGE:
      case StoredProcessInterface.RESULT_TYPE_PERMANENT_WEBDAV_PACKAGE:
         _resultType = resultType;
         break;
      default:
         throw new IllegalArgumentException(Message.format(RB.getResources(), "SP.badResTyp.ex.fmt.txt",
               Integer.valueOf(resultType)));
      }
   }

   /**
    * Returns whether the result type is one of a package.
    */
   public boolean isResultPackageReturned() throws RemoteException
   {
      return (_resultType & (StoredProcessInterface.RESULT_TYPE_TRANSIENT_PACKAGE
            | StoredProcessInterface.RESULT_TYPE_PERMANENT_FILE_PACKAGE
            | StoredProcessInterface.RESULT_TYPE_PERMANENT_WEBDAV_PACKAGE)) != 0;
   }

   /**
    * Sets the hints that executions use unless they are given others.
    * @throws ServiceException if the hints lack what their kind needs.
    */
   public void setResultHints(ResultHints resultHints) throws ServiceException, RemoteException
   {
      checkUsable();
      if (resultHints != null)
      {
         try
         {
            resultHints.validate();
         }
         catch (InternalUseException iue)
         {
            throw new ServiceException(iue._message, iue);
         }
      }
      _resultHints = resultHints;
   }

   /**
    * Returns new hints of the kind that the result type takes.
    */
   public ResultHints getResultHintsInstance(int resultType) throws RemoteException
   {
      return ResultHints.newInstance(resultType);
   }

   // ENTITY

   /**
    * Returns the entity key of this stored process.
    */
   public String getEntityKey() throws RemoteException
   {
      return _entityKey;
   }

   /**
    * Sets the entity key of this stored process.
    */
   public void setEntityKey(String entityKey) throws RemoteException, IllegalStateException
   {
      checkUsable();
      _entityKey = entityKey;
   }

   /**
    * Returns whether the other entity has the same entity key.
    */
   public boolean sameEntity(EntityKeyInterface other) throws RemoteException
   {
      return other != null && _entityKey.equals(other.getEntityKey());
   }

   /**
    * Destroys this stored process: it can no longer be executed, and its export ends.
    */
   public void destroy() throws RemoteException
   {
      if (_destroyed)
         return;
      _destroyed = true;
      if (_exported)
         UnicastRemoteObject.unexportObject((java.rmi.Remote)this, true);
   }

   // EXECUTION

   /**
    * Makes and starts an execution of this stored process.
    */
   final Execution newExecution(boolean version2, boolean waitForCompletion,
         ExecutionStatusListenerInterface statusListener, boolean flushCacheFirst, Object resultHints)
         throws ExecutionException, RemoteException
   {
      checkUsable();
      StoredProcessService service = service();
      UserContextInterface userContext = _sessionContext.getUserContext();
      ResultHints hints = resultHints instanceof ResultHints ? (ResultHints)resultHints : _resultHints;
      Map<String, StreamDefinition> streams = new LinkedHashMap<String, StreamDefinition>();
      List<OutputParameterInterface> outputs = new ArrayList<OutputParameterInterface>();
      Map<String, String> parameters = new LinkedHashMap<String, String>();
      String program;
      try
      {
         if (_smartObject != null && (flushCacheFirst || !_read))
            readMetadata();
         if (hints != null)
            hints.validate();
         if (_smartObject != null)
         {
            PromptParameter.check(_prompts, _parameters, parameters);
            parameters.putAll(_programParameters);
            program = _programName;
            for (OutputParameterInterface op : _outputParameters)
               outputs.add((OutputParameterInterface)((OutputParameter)op).clone());
            addDataItems(_dataItems, parameters, streams);
         }
         else
         {
            parameters.putAll(_parameters);
            program = new CaseNeutralLookup(parameters).get(PROGRAM);
            if (program == null)
               throw new MissingParameterException(Message.format(RB.getResources(), "SP.noParm.ex.fmt.txt", PROGRAM));
         }
         int resultType = ResultTypeDeterminer.determine(parameters, _resultType, hints);
         for (String name : _inputStreams)
         {
            StreamDefinition sd = new StreamDefinition(name, false, true);
            streams.put(sd._normalizedName, sd);
         }
         if (resultType == StoredProcessInterface.RESULT_TYPE_STREAM)
         {
            StreamDefinition sd = new StreamDefinition(MetadataConstants.WEBOUT, false, false);
            streams.put(sd._normalizedName, sd);
         }
         String sessionID = new CaseNeutralLookup(parameters).get(SESSION_ID);
         org.omg.CORBA.Object server = null;
         ConnectionMaker maker = null;
         if (sessionID != null && sessionID.length() > 0)
         {
            SessionMap<?> map = version2 ? service._sessionMap11 : service._sessionMap;
            if (map == null)
               throw new IllegalStateException(RB.getStringResource("SPS.svcDestryd.ex.txt"));
            server = map.get(sessionID, userContext);
         }
         else
         {
            sessionID = null;
            maker = connectionMaker(userContext);
         }
         Execution execution = new Execution(service, userContext, version2, maker, server, sessionID,
               parameters, streams, resultType, hints, outputs, statusListener, program, flushCacheFirst);
         execution.start(waitForCompletion);
         return execution;
      }
      catch (InternalUseException iue)
      {
         throw new ExecutionException(iue._message, iue);
      }
      catch (ResultTypeDeterminer.InconsistencyException | ServiceException e)
      {
         throw new ExecutionException(e.getMessage(), e);
      }
   }

   /**
    * Joins the stored process's data sources and targets: streams under their filerefs; tables as
    * the library member (libref.member) that the parameter _Source_name or _Target_name gives, else
    * as XML through a stream whose fileref is the table's name, which that parameter then names.
    */
   private static void addDataItems(List<Object> items, Map<String, String> parameters,
         Map<String, StreamDefinition> streams) throws ResultTypeDeterminer.InconsistencyException
   {
      for (Object item : items)
      {
         StreamDefinition sd;
         if (item instanceof GenericStream)
         {
            GenericStream gs = (GenericStream)item;
            sd = new StreamDefinition(gs.getFileref(), gs._allowsRewinds, gs._isSource);
         }
         else
         {
            DataTableWrapper table = new DataTableWrapper((DataTable)item);
            String name = table._dataTable.getParameterName();
            String macro = (table._dataTable.isSource() ? MetadataConstants.XML_A_VALUE_SOURCE_PREFIX
                  : MetadataConstants.XML_A_VALUE_TARGET_PREFIX) + name;
            CaseNeutralLookup lookup = new CaseNeutralLookup(parameters);
            String given = lookup.get(macro);
            if (given != null && given.matches("\\w+\\.\\w+"))
            {
               table._case = DataTableWrapper.Case.LIB_MEM;
               table._libref = given.substring(0, given.indexOf('.'));
               table._member = given.substring(given.indexOf('.') + 1);
               continue;
            }
            table._case = DataTableWrapper.Case.XML;
            lookup.put(macro, name);
            sd = new StreamDefinition(name, false, table._dataTable.isSource());
         }
         streams.put(sd._normalizedName, sd);
      }
   }

   /**
    * Returns the maker of the connection to the server: the stored process's server context (or its
    * logical server), or, without metadata, the user's server context.
    */
   private ConnectionMaker connectionMaker(UserContextInterface userContext)
         throws RemoteException, ServiceException
   {
      if (_smartObject != null)
      {
         if (_metadataServerContext != null)
            return new ConnectionMaker(null, userContext, _metadataServerContext, _metadataServerType,
                  _metadataRepository);
         if (_metadataServer == null)
            throw new ServiceException(RB.getStringResource("SP.noSrvCtxt.ex.txt"));
         return new ConnectionMaker(null, userContext, _metadataServer);
      }
      ServerContextInterface sc = userContext.getServerContext();
      if (sc == null)
         throw new ServiceException(RB.getStringResource("SP.noSrvCtxt.ex.txt"));
      return new ConnectionMaker(null, userContext, (ServerContext)sc.getRepositoryEntity(), _serverType,
            sc.getRepository());
   }
}
