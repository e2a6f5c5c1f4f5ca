/*
 * Carries one run of a stored process from connection to cleanup. The constructor fixes the
 * parameters as parallel name and value arrays, and gives each input stream a proxy that callers
 * can hold before any connection exists. run, called in the caller's thread or in a daemon thread
 * chosen by start, connects, creates the server context, binds every declared stream, executes the
 * program, and then finish reads the log, condition code, session, output parameters and package.
 * Status goes from PENDING through WAITING_FOR_CONNECTION and RUNNING to COMPLETED, FAILED or
 * ABORTED under this object's monitor, with waiters and the listener told of each change.
 * DESTROYED is final. The getters need a context, and most need the run to have ended.
 */
package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.io.InputStreamAdapter;
import com.ralnoro.io.OutputStreamProxy;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContext;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.CarriageControl2SeqHolder;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.LineType2SeqHolder;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.CarriageControlSeqHolder;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.LineTypeSeqHolder;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessPipeClient;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessServer;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessServerHelper;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessServer_1_1;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessServer_1_1Helper;
import com.ralnoro.services.TransportException;
import com.ralnoro.services.connection.ConnectionInterface;
import com.ralnoro.services.information.DAVRepository;
import com.ralnoro.services.publish.ResultPackage;
import com.ralnoro.services.publish.ResultPackageInterface;
import com.ralnoro.services.storedprocess.metadata.DataTable;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserIdentityInterface;
import com.ralnoro.text.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.omg.CORBA.StringHolder;

/**
 * One execution of a stored process on a Stored Process Server: it connects (or
 * reuses the server of a kept session), creates a context with the input
 * parameters, joins the streams, runs the program and then hands out the status,
 * log, listing, output parameters, streams, condition code, session and result
 * package. It serves both {@link ExecutionInterface} (for {@link StoredProcess},
 * through an <code>IStoredProcessServer</code> and its context) and
 * {@link Execution2Interface} (for {@link StoredProcess2}, through an
 * <code>IStoredProcessServer_1_1</code> and its second context).
 */
@SASScope
class Execution implements ExecutionInterface, Execution2Interface, Runnable
{
   /**
    * Output parameter from which the archive path of a permanent file package is read.
    */
   private static final String ARCHIVE_FULLPATH = "_ARCHIVE_FULLPATH";
   /**
    * Fileref from which the zip bytes of a transient package are read.
    */
   private static final String PACKAGE_FILEREF = "_PACKAGE";
   /**
    * Fileref from which the listing is read.
    */
   private static final String LISTING_FILEREF = "PRINT";

   private static final Logger _logger = LogManager.getLogger(Execution.class);

   private final StoredProcessService _service;
   private final UserContextInterface _userContext;
   private final boolean _version2;
   private final ConnectionMaker _connectionMaker;
   private final String _requestedSessionID;
   /**
    * Filled from one map's keySet and values, which iterate in the same order, so the name at each
    * index belongs to the value at that index.
    */
   private final String[] _names;
   private final String[] _values;
   private final Map<String, StreamDefinition> _streams;
   private final int _resultType;
   private final ResultHints _resultHints;
   private final List<OutputParameterInterface> _outputParameters;
   private final ExecutionStatusListenerInterface _listener;
   /**
    * The program name that newExecution passes; it names a transient package and is where the
    * completion alert is posted.
    */
   private final String _packageName;
   private final boolean _flushCacheFirst;
   private boolean _exported;

   /**
    * Either the server of a kept session, given to the constructor, or the object of the
    * connection made in connect.
    */
   private org.omg.CORBA.Object _server;
   private ConnectionInterface _connection;
   /**
    * Set once a new session has been registered with the connection, so destroy leaves that
    * connection open for the session.
    */
   private boolean _connectionKept;
   private IStoredProcessContext _context;
   private IStoredProcessContext2 _context2;
   private int _status = STATUS_PENDING;
   private Exception _failure;
   private boolean _abortRequested;
   /**
    * Kept in step with _logTypes, one type for each line.
    */
   private final List<String> _logLines = new ArrayList<String>();
   private final List<Integer> _logTypes = new ArrayList<Integer>();
   /**
    * The listing, read once and then cached.
    */
   private String[] _listing;
   private String _sessionID;
   private int _conditionCode;
   private ResultPackageInterface _package;
   /**
    * Location of a permanent package, used as the alert's entity key and by deletePackage.
    */
   private String _packageLocation;
   private boolean _packageBound;

   /**
    * @param server the server of the kept session to run in, or null to connect through connectionMaker
    * @param streams the streams by normalized name (kept): input ones get the client's content, the others are read back
    * @param flushCacheFirst whether the server forgets the program texts that it cached first
    */
   Execution(StoredProcessService service, UserContextInterface userContext, boolean version2,
         ConnectionMaker connectionMaker, org.omg.CORBA.Object server, String requestedSessionID,
         Map<String, String> parameters, Map<String, StreamDefinition> streams, int resultType,
         ResultHints resultHints, List<OutputParameterInterface> outputParameters,
         ExecutionStatusListenerInterface listener, String packageName, boolean flushCacheFirst)
         throws RemoteException
   {
      _service = service;
      _userContext = userContext;
      _version2 = version2;
      _connectionMaker = connectionMaker;
      _server = server;
      _requestedSessionID = requestedSessionID;
      _names = parameters.keySet().toArray(new String[0]);
      _values = parameters.values().toArray(new String[0]);
      _streams = streams;
      // Input streams get their proxy now so getOutputStream can hand it out before connecting;
      // connect later attaches the real stream behind it.
      for (StreamDefinition sd : streams.values())
         if (sd._isInput)
            sd._outputStreamProxy = new OutputStreamProxy();
      _resultType = resultType;
      _resultHints = resultHints;
      _outputParameters = outputParameters;
      _listener = listener;
      _packageName = packageName;
      _flushCacheFirst = flushCacheFirst;
      // Exported for remote callers only when the service itself is exported; destroy unexports
      // it.
      if (service.isExported())
      {
         UnicastRemoteObject.exportObject(this, 0);
         _exported = true;
      }
   }

   // RUNNING

   /**
    * Connects, runs the program and reads what it left; the failure, if any, is kept.
    */
   @Override
   public void run()
   {
      try
      {
         setStatus(STATUS_WAITING_FOR_CONNECTION);
         connect();
      }
      catch (Exception e)
      {
         // A failure to connect is recorded, logged and reported as FAILED, and run stops before
         // Execute, because no context may exist.
         fail(e);
         return;
      }
      setStatus(STATUS_RUNNING);
      int status;
      try
      {
         StringHolder statusCode = new StringHolder();
         if (_version2)
            _context2.Execute(statusCode);
         else
            _context.Execute(statusCode);
         // finish reports COMPLETED only for a zero condition code, and FAILED otherwise.
         status = finish();
      }
      catch (Exception e)
      {
         // A failure after connecting is kept but not logged here, and the context stays, so
         // callers can still read the log.
         status = STATUS_FAILED;
         synchronized (this)
         {
            _failure = e;
         }
      }
      synchronized (this)
      {
         // An abort asked for during the run overrides the status, even a completed one.
         if (_abortRequested)
            status = STATUS_ABORTED;
      }
      // Only a completed run that produced a package posts an alert. If the alert fails, the
      // failure is kept and logged, but the status stays COMPLETED.
      if (status == STATUS_COMPLETED && _package != null)
      {
         try
         {
            postAlert(STATUS_COMPLETED);
         }
         catch (AlertProcessingException ape)
         {
            synchronized (this)
            {
               _failure = ape;
            }
            _logger.error(ape.getMessage(), ape);
         }
      }
      // The final status is set last, so waiters woken by it see the outputs that finish already
      // stored.
      setStatus(status);
   }

   /**
    * Posts an alert item for the user: an event with the status and the package's entity key.
    * @throws AlertProcessingException if the item cannot be posted
    */
   private void postAlert(int status) throws AlertProcessingException
   {
      try
      {
         // A permanent package is keyed by its location; a transient one gets a random key with
         // the prefix package:.
         String key = _packageLocation != null ? _packageLocation : "package:" + UUID.randomUUID();
         // The package is stored under the key before the event is posted, so the key the event
         // carries already leads to it.
         DAVRepository.getInformationService().putEntity(key, _package);
         Event event = new Event(StoredProcessServiceInterface.EVENT_NAME);
         Map<String, String> properties = new LinkedHashMap<String, String>();
         properties.put(StoredProcessServiceInterface.NAMESPACE + ":Status", Integer.toString(status));
         properties.put(StoredProcessServiceInterface.NAMESPACE + ":PackageEntityKey", key);
         event.setProperties(properties);
         // The event is posted under the program name, with the single alert keyword.
         DAVRepository.getRepository(_userContext).post(_packageName,
               Arrays.asList(RB.getStringResource("EX.alertKeyword.txt")), event.serialize());
      }
      catch (Exception e)
      {
         throw new AlertProcessingException(e);
      }
   }

   /**
    * Runs this execution in the caller's thread, or in a thread of its own.
    * @throws ExecutionException (waiting only) if it cannot connect or create its context, or
    * an AlertProcessingException if its alert cannot be posted; the execution is then destroyed.
    */
   void start(boolean waitForCompletion) throws ExecutionException
   {
      // Without waiting, the run goes on a daemon thread, which does not keep the JVM alive;
      // failures are then seen only through the status and listener.
      if (!waitForCompletion)
      {
         Thread t = new Thread(this, "StoredProcess execution");
         t.setDaemon(true);
         t.start();
         return;
      }
      run();
      Exception failure;
      synchronized (this)
      {
         failure = _failure;
         // The caller gets the execution back when there was no failure, or when a context already
         // exists so the log can be read. Failures before a context exists, and alert failures,
         // destroy it and are thrown.
         if (failure == null || (!(failure instanceof AlertProcessingException) && (_context != null || _context2 != null)))
            return;
      }
      destroy();
      // An ExecutionException is rethrown as it is; any other failure is wrapped in one.
      throw failure instanceof ExecutionException ? (ExecutionException)failure
            : new ExecutionException(failure.getMessage(), failure);
   }

   private void connect() throws Exception
   {
      // The password stays empty unless the user's identity for the auth domain has one.
      String password = "";
      String[] names = _names;
      String[] values = _values;
      // Credentials are added only for a new connection; the server of a kept session is used as
      // it is.
      if (_server == null)
      {
         _connection = _connectionMaker.makeConnection();
         _server = _connection.getObject();
         UserIdentityInterface identity = null;
         String domain = _connectionMaker.getAuthDomain();
         if (domain != null)
            identity = GetIdentityByDomainAction.getIdentity(_userContext, domain, _logger);
         Credentials credentials = new Credentials();
         credentials._userIdentity = identity;
         // Without an identity for the domain, the user context's name is sent with no password.
         credentials._userName = identity != null ? identity.getUserID() : _userContext.getName();
         credentials._password = identity != null ? identity.getPassword() : null;
         if (credentials._password != null)
            password = credentials._password;
         if (credentials._userName != null)
         {
            // The _username parameter is appended to copies, so _names and _values stay as the
            // constructor made them.
            names = Arrays.copyOf(names, names.length + 1);
            values = Arrays.copyOf(values, values.length + 1);
            names[names.length - 1] = "_username";
            values[values.length - 1] = credentials._userName;
         }
      }
      // The cache flush goes through the first server interface in both versions.
      if (_flushCacheFirst)
         IStoredProcessServerHelper.narrow(_server).CacheService().Flush();
      if (_version2)
      {
         IStoredProcessServer_1_1 server = IStoredProcessServer_1_1Helper.narrow(_server);
         IStoredProcessContext2 context = server.CreateSTPContextFromWorkspace(
               _requestedSessionID == null ? "" : _requestedSessionID);
         // The context is published under the lock so that abort, destroy and checkContext on
         // other threads see it.
         synchronized (this)
         {
            _context2 = context;
         }
         // Version 2 sends the password and parameters after creating the context; version 1 sends
         // them in CreateContext itself.
         context.SetInputParameters("", password, names, values);
      }
      else
      {
         IStoredProcessServer server = IStoredProcessServerHelper.narrow(_server);
         IStoredProcessContext context = server.CreateContext("", password, names, values, "");
         synchronized (this)
         {
            _context = context;
         }
      }
      // Each declared stream is bound. Inputs get a stream writer in version 2 or a pipe in
      // version 1, attached behind their proxy. Others get a reader, wrapped in an adapter that
      // allows rewinds when the definition is multi-pass.
      for (StreamDefinition sd : _streams.values())
      {
         if (sd._isInput && _version2)
         {
            sd._outputStream = new com.ralnoro.iom.OutputStream(_context2.CreateStreamWriter(sd._originalName, ""));
            sd._outputStreamProxy.setOutputStream(sd._outputStream);
         }
         else if (sd._isInput)
            sd._outputStreamProxy.setOutputStream(requestStream(_context.CreatePipe(sd._originalName)));
         else
         {
            sd._inputStream = new com.ralnoro.iom.InputStream(_version2
                  ? _context2.CreateStreamReader(sd._originalName, "")
                  : _context.CreateStreamReader(sd._originalName, ""));
            sd._inputStreamAdapter = new InputStreamAdapter(sd._inputStream, sd._isMultiPass);
         }
      }
   }

   /** The request side of a pipe, as a stream: what is written reaches the program's fileref. */
   private static OutputStream requestStream(final IStoredProcessPipeClient pipe)
   {
      return new OutputStream()
      {
         @Override
         public void write(int b) throws IOException
         {
            // A single byte goes through the array path as a one-byte call.
            write(new byte[] { (byte)b }, 0, 1);
         }

         @Override
         public void write(byte[] b, int off, int len) throws IOException
         {
            try
            {
               // Only the written range is copied, because the pipe call takes a whole array.
               pipe.WriteRequest(Arrays.copyOfRange(b, off, off + len));
            }
            catch (GenericError e)
            {
               throw new IOException(e.getMessage(), e);
            }
         }

         @Override
         public void close() throws IOException
         {
            try
            {
               // Closing the stream ends the request that the program reads from its fileref.
               pipe.CloseRequest();
            }
            catch (GenericError e)
            {
               throw new IOException(e.getMessage(), e);
            }
         }
      };
   }

   /**
    * Reads the log, condition code, session, output parameters and result package.
    * @return the status of the ended execution
    */
   private int finish() throws Exception
   {
      // The log is read first, so it is kept even if a later step fails.
      readLog();
      _conditionCode = _version2 ? _context2.SASConditionCode() : _context.SASConditionCode();
      String sessionID = _version2 ? _context2.SessionID() : _context.SessionID();
      if (sessionID != null && sessionID.length() > 0)
      {
         _sessionID = sessionID;
         // Only a session that differs from the one requested is registered; a reused session is
         // already in the map.
         if (!sessionID.equals(_requestedSessionID))
         {
            if (_service._sessionMap == null)
               throw new IllegalStateException(RB.getStringResource("SPS.svcDestryd.ex.txt"));
            if (_version2)
               _service._sessionMap11.put(sessionID, IStoredProcessServer_1_1Helper.narrow(_server),
                     _connection, _userContext);
            else
               _service._sessionMap.put(sessionID, IStoredProcessServerHelper.narrow(_server),
                     _connection, _userContext);
            _connectionKept = true;
         }
      }
      // The names are the declared outputs followed by the archive path and collection URL names.
      // With one output, greeting, the values come back as [greeting value, archive path,
      // collection URL], so the last two values are the package locations.
      String[] values = readOutputs(names(_outputParameters, ARCHIVE_FULLPATH,
            MetadataConstants.RES_NAME_COLLECTION_URL));
      for (int i = 0; i < _outputParameters.size(); i++)
         ((OutputParameter)_outputParameters.get(i)).setValue(values[i]);
      readPackage(values[values.length - 2], values[values.length - 1]);
      return _conditionCode == 0 ? STATUS_COMPLETED : STATUS_FAILED;
   }

   private static String[] names(List<OutputParameterInterface> parameters, String... more)
   {
      // Sized for the declared parameters plus the extra names, in that order.
      String[] names = new String[parameters.size() + more.length];
      for (int i = 0; i < parameters.size(); i++)
         names[i] = parameters.get(i).getName();
      System.arraycopy(more, 0, names, parameters.size(), more.length);
      return names;
   }

   private String[] readOutputs(String[] names) throws Exception
   {
      StringSeqHolder values = new StringSeqHolder();
      if (_version2)
         _context2.GetOutputParameters(names, values);
      else
         _context.GetOutputParameters(names, values);
      // The values come back in the order of the names asked for.
      return values.value;
   }

   private void readPackage(String archivePath, String collectionURL) throws Exception
   {
      ResultPackage pkg = null;
      switch (_resultType)
      {
      case StoredProcessInterface.RESULT_TYPE_TRANSIENT_PACKAGE:
         // A transient package is named after the program and unpacked from the zip the server
         // writes to _PACKAGE.
         pkg = new ResultPackage(_packageName);
         unzip(readAll(readerFor(PACKAGE_FILEREF)), pkg);
         break;
      case StoredProcessInterface.RESULT_TYPE_PERMANENT_FILE_PACKAGE:
         // An empty archive path means the program left no package.
         if (archivePath.length() == 0)
            return;
         pkg = new ResultPackage(archivePath);
         unzip(Files.readAllBytes(Paths.get(archivePath)), pkg);
         _packageLocation = archivePath;
         break;
      case StoredProcessInterface.RESULT_TYPE_PERMANENT_WEBDAV_PACKAGE:
         if (collectionURL.length() == 0)
            return;
         _packageLocation = collectionURL;
         if (!collectionURL.startsWith("file:") && collectionURL.contains("://"))
            break; // a collection on another host: its location only
         pkg = new ResultPackage(collectionURL);
         // Only regular files directly in the folder become entries; subfolders are skipped.
         for (File f : collectionFolder(collectionURL).toFile().listFiles())
            if (f.isFile())
               pkg.addEntry(f.getName(), Files.readAllBytes(f.toPath()));
         break;
      default:
         return;
      }
      // The hints learn where a permanent package was stored.
      if (_resultHints != null && _packageLocation != null)
         _resultHints.setResultLocation(_packageLocation);
      _package = pkg;
   }

   /** The folder on this machine of a collection URL that is a file URL or a path. */
   private static Path collectionFolder(String url)
   {
      // A file: URL is turned into a path through URI parsing; anything else is taken as a path.
      return url.startsWith("file:") ? Paths.get(URI.create(url)) : Paths.get(url);
   }

   private static void unzip(byte[] zip, ResultPackage pkg) throws IOException
   {
      ZipInputStream in = new ZipInputStream(new java.io.ByteArrayInputStream(zip));
      // Each entry's bytes are read up to the end of that entry before the next one starts.
      for (ZipEntry e; (e = in.getNextEntry()) != null;)
         pkg.addEntry(e.getName(), in.readAllBytes());
   }

   private InputStream readerFor(String fileref) throws Exception
   {
      return new com.ralnoro.iom.InputStream(_version2
            ? _context2.CreateStreamReader(fileref, "")
            : _context.CreateStreamReader(fileref, ""));
   }

   private static byte[] readAll(InputStream in) throws IOException
   {
      try
      {
         ByteArrayOutputStream out = new ByteArrayOutputStream();
         in.transferTo(out);
         return out.toByteArray();
      }
      finally
      {
         // The server stream is closed even when the copy fails.
         in.close();
      }
   }

   /** Appends the log lines that the server has not yet handed out. */
   private synchronized void readLog() throws Exception
   {
      StringSeqHolder lines = new StringSeqHolder();
      if (_version2)
      {
         LineType2SeqHolder types = new LineType2SeqHolder();
         _context2.GetSasLog(0, new CarriageControl2SeqHolder(), types, lines);
         // One type is stored for each returned line, keeping _logTypes in step with _logLines.
         for (int i = 0; i < lines.value.length; i++)
            _logTypes.add(types.value[i].value());
      }
      else
      {
         LineTypeSeqHolder types = new LineTypeSeqHolder();
         _context.GetSasLog(0, new CarriageControlSeqHolder(), types, lines);
         for (int i = 0; i < lines.value.length; i++)
            _logTypes.add(types.value[i].value());
      }
      _logLines.addAll(Arrays.asList(lines.value));
   }

   private void fail(Exception e)
   {
      synchronized (this)
      {
         _failure = e;
      }
      _logger.error(e.getMessage(), e);
      setStatus(STATUS_FAILED);
   }

   private void setStatus(int status)
   {
      synchronized (this)
      {
         // Once destroyed, the status never changes again, so a run still ending cannot undo
         // destroy.
         if (_status == STATUS_DESTROYED)
            return;
         _status = status;
         // Wakes threads in waitForConnection and stream lookups.
         notifyAll();
      }
      // The listener is called outside the lock, so a slow or remote listener does not block
      // getters. Its RemoteException is only logged.
      if (_listener != null)
      {
         try
         {
            _listener.statusChanged(new ExecutionStatusEvent(this, status));
         }
         catch (RemoteException re)
         {
            _logger.warn(re.getMessage(), re);
         }
      }
   }

   private synchronized void checkContext()
   {
      if (_status == STATUS_DESTROYED)
         throw new IllegalStateException(RB.getStringResource("EX.destroyed.ex.txt"));
      // No context exists before connect succeeds, or after it fails.
      if (_context == null && _context2 == null)
         throw new IllegalStateException(RB.getStringResource("EX.noContext.ex.txt"));
   }

   private synchronized void checkEnded()
   {
      checkContext();
      // Output that is read after the run needs a status past RUNNING.
      if (_status == STATUS_PENDING || _status == STATUS_WAITING_FOR_CONNECTION || _status == STATUS_RUNNING)
         throw new IllegalStateException(RB.getStringResource("EX.running.ex.txt"));
   }

   private static TransportException transport(Exception e)
   {
      // String.valueOf turns a null message into the text null in the formatted message.
      return new TransportException(Message.format(RB.getResources(), "EX.server.ex.fmt.txt",
            String.valueOf(e.getMessage())), e);
   }

   // STATUS

   @Override
   public synchronized int getStatus()
   {
      return _status;
   }

   @Override
   public int waitForConnection() throws InterruptedException
   {
      // Zero means wait with no time limit.
      return waitForConnection(0);
   }

   @Override
   public synchronized int waitForConnection(long milliseconds) throws InterruptedException
   {
      // With a limit of 500 ms, the loop gives up once the deadline passes and returns the current
      // status. With 0, it waits until connected; the loop also covers spurious wakeups.
      long end = System.currentTimeMillis() + milliseconds;
      while (_status == STATUS_PENDING || _status == STATUS_WAITING_FOR_CONNECTION)
      {
         long left = end - System.currentTimeMillis();
         if (milliseconds > 0 && left <= 0)
            break;
         wait(milliseconds > 0 ? left : 0);
      }
      return _status;
   }

   @Override
   public void abort() throws TransportException
   {
      IStoredProcessContext context;
      IStoredProcessContext2 context2;
      synchronized (this)
      {
         // Only a running execution can be aborted. The flag is set before the server call, so run
         // reports ABORTED.
         if (_status != STATUS_RUNNING)
            return;
         _abortRequested = true;
         context = _context;
         context2 = _context2;
      }
      try
      {
         // The version 2 context is tried first; only one of the two is ever set.
         if (context2 != null)
            context2.Abort();
         else
            context.Abort();
      }
      catch (Exception e)
      {
         throw transport(e);
      }
   }

   @Override
   public int getSASConditionCode()
   {
      synchronized (this)
      {
         // Outside a run, the code that finish stored is returned; during a run, the server is
         // asked for the current one.
         if (_status != STATUS_RUNNING)
            return _conditionCode;
      }
      checkContext();
      return _version2 ? _context2.SASConditionCode() : _context.SASConditionCode();
   }

   @Override
   public synchronized String getSessionID()
   {
      return _sessionID;
   }

   // LOG AND LISTING

   @Override
   public SASLog getSASLog() throws TransportException
   {
      checkContext();
      try
      {
         // New lines are fetched first, and then the whole log gathered so far is returned.
         readLog();
      }
      catch (Exception e)
      {
         throw transport(e);
      }
      synchronized (this)
      {
         return new SASLog(_logLines.toArray(new String[0]), toArray(_logTypes));
      }
   }

   @Override
   public SASLog getSASLog(int byteOffset) throws TransportException
   {
      return slice(getSASLog(), byteOffset);
   }

   @Override
   public String readSASLog(int fromByte, int readCount) throws TransportException
   {
      byte[] text = getSASLog().getText().getBytes(StandardCharsets.UTF_8);
      // Both bounds are clamped to the text. With 10 bytes, fromByte 8 and readCount 5, from is 8
      // and to is 10, so two bytes are returned.
      int from = Math.min(Math.max(fromByte, 0), text.length);
      int to = Math.min(text.length, from + Math.max(readCount, 0));
      return new String(text, from, to - from, StandardCharsets.UTF_8);
   }

   @Override
   public SASLog getSASListing() throws TransportException
   {
      checkEnded();
      synchronized (this)
      {
         if (_listing == null)
         {
            try
            {
               String text = new String(readAll(readerFor(LISTING_FILEREF)), StandardCharsets.UTF_8);
               // Lines split on LF or CRLF. A trailing newline would leave an empty last element,
               // which is dropped: "a\nb\n" gives a and b.
               _listing = text.isEmpty() ? new String[0] : text.split("\r?\n", -1);
               if (text.endsWith("\n"))
                  _listing = Arrays.copyOf(_listing, _listing.length - 1);
            }
            catch (Exception e)
            {
               throw transport(e);
            }
         }
         // Listing lines carry no types, so each type is zero; a copy of the cache is handed out.
         return new SASLog(_listing.clone(), new int[_listing.length]);
      }
   }

   @Override
   public SASLog getSASListing(int byteOffset) throws TransportException
   {
      return slice(getSASListing(), byteOffset);
   }

   /** The part of a log from a byte offset of its text on. */
   private static SASLog slice(SASLog log, int byteOffset)
   {
      String[] lines = log.getLines();
      int[] types = log.getLineTypes();
      // Each line counts its UTF-8 bytes plus the platform line separator.
      int sep = System.lineSeparator().getBytes(StandardCharsets.UTF_8).length;
      List<String> kept = new ArrayList<String>();
      List<Integer> keptTypes = new ArrayList<Integer>();
      int pos = 0;
      for (int i = 0; i < lines.length; i++)
      {
         byte[] b = lines[i].getBytes(StandardCharsets.UTF_8);
         // A line is kept when its end passes the offset, and its start is cut. With lines abc and
         // de, a one-byte separator and offset 2, abc becomes c and de stays whole.
         if (pos + b.length + sep > byteOffset)
         {
            int cut = Math.max(0, Math.min(b.length, byteOffset - pos));
            kept.add(new String(b, cut, b.length - cut, StandardCharsets.UTF_8));
            keptTypes.add(types[i]);
         }
         pos += b.length + sep;
      }
      return new SASLog(kept.toArray(new String[0]), toArray(keptTypes));
   }

   private static int[] toArray(List<Integer> list)
   {
      return list.stream().mapToInt(Integer::intValue).toArray();
   }

   // OUTPUTS AND STREAMS

   @Override
   public List<OutputParameterInterface> getOutputParameters()
   {
      checkEnded();
      return new ArrayList<OutputParameterInterface>(_outputParameters);
   }

   @Override
   public OutputParameterInterface getOutputParameter(String name) throws TransportException
   {
      checkEnded();
      for (OutputParameterInterface op : _outputParameters)
         if (op.getName().equalsIgnoreCase(name))
            return op;
      // An output that was not declared is asked of the server by name.
      OutputParameter op = new OutputParameter(name, "");
      try
      {
         op.setValue(readOutputs(new String[] { name })[0]);
      }
      catch (Exception e)
      {
         throw transport(e);
      }
      return op;
   }

   @Override
   public InputStream getInputStream(String fileref) throws IllegalStateException
   {
      // A declared output stream is returned as its adapter once connected; any other fileref
      // needs the run to have ended and gets a new reader.
      StreamDefinition sd = stream(fileref, false);
      if (sd != null)
         return sd._inputStreamAdapter;
      checkEnded();
      try
      {
         return readerFor(fileref);
      }
      catch (Exception e)
      {
         throw new IllegalStateException(Message.format(RB.getResources(), "EX.noStream.ex.fmt.txt", fileref), e);
      }
   }

   @Override
   public InputStream getInputStream(Object nameAndStorageContextName) throws IllegalStateException
   {
      return getInputStream(filerefOf(nameAndStorageContextName));
   }

   @Override
   public OutputStream getOutputStream(String fileref) throws IllegalStateException
   {
      StreamDefinition sd = stream(fileref, true);
      if (sd == null)
         throw new IllegalStateException(Message.format(RB.getResources(), "EX.noStream.ex.fmt.txt", fileref));
      return sd._outputStreamProxy;
   }

   @Override
   public OutputStream getOutputStream(Object nameAndStorageContextName) throws IllegalStateException
   {
      return getOutputStream(filerefOf(nameAndStorageContextName));
   }

   private static String filerefOf(Object nameAndStorageContextName)
   {
      // Metadata streams give their fileref, and tables give their parameter name, which is the
      // fileref that addDataItems used for XML tables. Anything else is used as text.
      if (nameAndStorageContextName instanceof com.ralnoro.services.storedprocess.metadata.GenericStream)
         return ((com.ralnoro.services.storedprocess.metadata.GenericStream)nameAndStorageContextName).getFileref();
      if (nameAndStorageContextName instanceof DataTable)
         return ((DataTable)nameAndStorageContextName).getParameterName();
      return nameAndStorageContextName instanceof GenericStream
            ? ((GenericStream)nameAndStorageContextName).getFileref()
            : String.valueOf(nameAndStorageContextName);
   }

   /** The declared stream of that fileref and direction; an output one once connected. */
   private StreamDefinition stream(String fileref, boolean input)
   {
      // Looked up in lowercase with US locale rules, and only for the asked direction.
      StreamDefinition sd = _streams.get(fileref.toLowerCase(Locale.US));
      if (sd == null || sd._isInput != input)
         return null;
      // Readers exist only after connect, so asking for an output stream waits for the connection.
      if (!input)
      {
         try
         {
            waitForConnection();
         }
         catch (InterruptedException ie)
         {
            // The interrupt flag is restored; checkContext then throws if no context was made.
            Thread.currentThread().interrupt();
         }
         checkContext();
      }
      return sd;
   }

   // RESULT PACKAGE

   @Override
   public synchronized ResultPackageInterface getResultPackage() throws IllegalStateException
   {
      checkEnded();
      return _package;
   }

   @Override
   public synchronized void setResultPackageLifeCycleBound(boolean b) throws ResultsBindingException
   {
      checkEnded();
      if (_package == null)
         throw new ResultsBindingException(RB.getStringResource("EX.noPackage.ex.txt"));
      // A bound package is deleted by destroy when it has a permanent location.
      _packageBound = b;
   }

   @Override
   public void destroy()
   {
      IStoredProcessContext context;
      IStoredProcessContext2 context2;
      synchronized (this)
      {
         // A second destroy does nothing.
         if (_status == STATUS_DESTROYED)
            return;
      }
      try
      {
         // abort does nothing unless the execution is running.
         abort();
      }
      catch (TransportException te)
      {
         _logger.warn(te.getMessage(), te);
      }
      synchronized (this)
      {
         // Set before the context is closed, so status changes from a run still ending are
         // ignored.
         _status = STATUS_DESTROYED;
         notifyAll();
         context = _context;
         context2 = _context2;
      }
      try
      {
         if (context2 != null)
            context2.Close();
         else if (context != null)
            context.Close();
      }
      catch (Exception e)
      {
         _logger.warn(e.getMessage(), e);
      }
      // A connection that a kept session holds stays open.
      if (_connection != null && !_connectionKept)
         _connection.close();
      if (_packageBound && _packageLocation != null)
         deletePackage();
      _package = null;
      if (_exported)
      {
         try
         {
            UnicastRemoteObject.unexportObject(this, true);
         }
         catch (RemoteException re)
         {
            _logger.warn(re.getMessage(), re);
         }
      }
   }

   private void deletePackage()
   {
      try
      {
         // A WebDAV package's location is a collection URL or path; a file package's is the
         // archive path.
         Path p = _resultType == StoredProcessInterface.RESULT_TYPE_PERMANENT_WEBDAV_PACKAGE
               ? collectionFolder(_packageLocation) : Paths.get(_packageLocation);
         // For a folder, its files are deleted first; for a plain file, listFiles returns null and
         // only the file is removed.
         File[] files = p.toFile().listFiles();
         if (files != null)
            for (File f : files)
               Files.deleteIfExists(f.toPath());
         Files.deleteIfExists(p);
      }
      catch (IOException e)
      {
         _logger.warn(e.getMessage(), e);
      }
   }
}
