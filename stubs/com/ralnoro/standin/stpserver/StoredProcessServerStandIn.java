// Stand-in for the Stored Process Server host (outside program, not part of this project).
package com.ralnoro.standin.stpserver;

import com.ralnoro.iom.SASCache.ICacheReaderHelper;
import com.ralnoro.iom.SASCache.ICacheServiceHelper;
import com.ralnoro.iom.SASCache.ICacheWriterHelper;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.GenericErrorHelper;
import com.ralnoro.iom.SASIOMDefs.OctetSeqHelper;
import com.ralnoro.iom.SASIOMDefs.StringSeqHelper;
import com.ralnoro.iom.SASIOMDefs.UUID;
import com.ralnoro.iom.SASIOMDefs.UUIDHelper;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Helper;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.BadSessionID2;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.BadSessionID2Helper;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.CarriageControl2;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.CarriageControl2SeqHelper;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.LineType2;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.LineType2SeqHelper;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContextHelper;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.CarriageControl;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.CarriageControlSeqHelper;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.InvalidFileref;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.InvalidFilerefHelper;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.LineType;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.LineTypeSeqHelper;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.StreamFilerefFail;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.StreamFilerefFailHelper;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessPipeClientHelper;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessPipeServerHelper;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessServerHelper;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessServerPackage.BadSessionID;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessServerPackage.BadSessionIDHelper;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessServer_1_1Helper;
import com.ralnoro.standin.stpserver.StpContext.Fileref;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import org.omg.CORBA.ARG_IN;
import org.omg.CORBA.ARG_OUT;
import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.NVList;
import org.omg.CORBA.ORB;
import org.omg.CORBA.ServerRequest;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.PortableServer.DynamicImplementation;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/**
 * The Stored Process Server: serves IStoredProcessServer_1_1 (and IStoredProcessServer), its contexts
 * (IStoredProcessContext and IStoredProcessContext2), pipes, stream readers/writers and cache service over IIOP
 * through DSI servants that unmarshal with the IDL Helpers.
 * <p>
 * Start: {@code java com.ralnoro.standin.stpserver.StoredProcessServerStandIn [host [port]]} (or the system
 * properties stpserver.host, default 127.0.0.1, and stpserver.port, default 8601); it prints its corbaloc URL and IOR.
 * In-process: {@code new StoredProcessServerStandIn().start(host, port)} (port 0: a free one), {@link #getPort()},
 * {@link #getCorbaloc()}, {@link #stop()}. Clients reach it at corbaloc:iiop:1.2@host:port/STPServer.
 * <p>
 * A context's input parameters become macro variables. Execute runs the text of the parameter _program_text, or
 * else of the file that _program names on this machine (file texts are cached until ICacheService.Flush), and
 * returns when the program has ended; its StatusCode is the condition code (0: no error). Statements:
 * %let, %put (&amp;name resolved), {@code data _null_; [infile in;] file out; [input;] put 'text' | _infile_; run;},
 * {@code %let rc=%sysfunc(stpsrv_session(create));} (then SessionID; save_* variables live on in the session and
 * come back in contexts given _sessionid); anything else is an ERROR: line and condition code 1012.
 * Filerefs: any SAS name (else InvalidFileref); PRINT is the listing and _WEBOUT the streamed output; a client
 * writes a fileref's input through CreateStreamWriter or a pipe's request, and reads its output through
 * CreateStreamReader or a pipe's response (one of each per fileref, else StreamFilerefFail); readers wait
 * until the program has ended. _result PACKAGE_TO_REQUESTER / PACKAGE_TO_ARCHIVE / PACKAGE_TO_WEBDAV:
 * see {@code StpContext.results()}. Unknown session ids give BadSessionID / BadSessionID2; sessions that are
 * not marked for explicit delete expire after stpserver.sessionTimeout seconds (default 900).
 */
public class StoredProcessServerStandIn
{
   /** The object key under which the server answers corbaloc:iiop:1.2@host:port/STPServer. */
   public static final String OBJECT_KEY = "STPServer";

   private final Map<Integer, StpContext> _contexts = new ConcurrentHashMap<>();
   private final Map<String, StpContext.Session> _sessions = new ConcurrentHashMap<>();
   private final Map<String, String> _programs = new ConcurrentHashMap<>();
   private final AtomicInteger _nextId = new AtomicInteger();
   private ORB _orb;
   private POA _poa;
   private String _host;
   private int _port;
   private org.omg.CORBA.Object _ref, _cache;
   private TypeCode _string, _long, _short, _objref;

   public static void main(String[] args) throws Exception
   {
      StoredProcessServerStandIn server = new StoredProcessServerStandIn();
      server.start(args.length > 0 ? args[0] : System.getProperty("stpserver.host", "127.0.0.1"),
            args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("stpserver.port", 8601));
      System.out.println(server.getCorbaloc());
      System.out.println(server._orb.object_to_string(server._ref));
      server._orb.run();
   }

   /** Listens on host:port (port 0: a free port). */
   public synchronized void start(String host, int port) throws Exception
   {
      if (port == 0)
         try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName(host)))
         {
            port = s.getLocalPort();
         }
      Properties p = new Properties();
      p.setProperty("com.sun.CORBA.ORBServerHost", host);
      p.setProperty("com.sun.CORBA.ORBServerPort", Integer.toString(port));
      _orb = ORB.init((String[])null, p);
      _string = _orb.get_primitive_tc(TCKind.tk_string);
      _long = _orb.get_primitive_tc(TCKind.tk_long);
      _short = _orb.get_primitive_tc(TCKind.tk_short);
      _objref = _orb.get_primitive_tc(TCKind.tk_objref);
      _poa = POAHelper.narrow(_orb.resolve_initial_references("RootPOA"));
      _poa.the_POAManager().activate();
      _ref = _poa.servant_to_reference(new ServerServant());
      _cache = _poa.servant_to_reference(new CacheServant());
      ((com.sun.corba.se.impl.orb.ORBImpl)_orb).register_initial_reference(OBJECT_KEY, _ref);
      _host = host;
      _port = port;
   }

   public int getPort()
   {
      return _port;
   }

   public String getCorbaloc()
   {
      return "corbaloc:iiop:1.2@" + _host + ":" + _port + "/" + OBJECT_KEY;
   }

   /** The server object's reference in the server's own ORB. */
   public org.omg.CORBA.Object getReference()
   {
      return _ref;
   }

   public synchronized void stop()
   {
      _orb.shutdown(true);
   }

   StpContext.Session session(String id)
   {
      StpContext.Session s = _sessions.get(id);
      if (s != null && !s.explicitDelete
            && System.currentTimeMillis() - s.lastUsed > 1000L * Integer.getInteger("stpserver.sessionTimeout", 900))
      {
         _sessions.remove(id);
         return null;
      }
      return s;
   }

   StpContext.Session createSession()
   {
      StpContext.Session s = new StpContext.Session(java.util.UUID.randomUUID().toString().toUpperCase());
      _sessions.put(s.id, s);
      return s;
   }

   String programText(String path)
   {
      return path.isEmpty() ? null : _programs.computeIfAbsent(path, p -> {
         try
         {
            return Files.readString(Paths.get(p));
         }
         catch (IOException e)
         {
            return null;
         }
      });
   }

   private StpContext context(int id)
   {
      StpContext x = _contexts.get(id);
      if (x == null)
         throw new IllegalArgumentException("The context " + id + " is not known.");
      return x;
   }

   private org.omg.CORBA.Object ref(StpContext x, Servant s)
   {
      try
      {
         synchronized (x)
         {
            x.servants.add(s);
         }
         return _poa.servant_to_reference(s);
      }
      catch (org.omg.CORBA.UserException e)
      {
         throw new IllegalStateException(e);
      }
   }

   private org.omg.CORBA.Object contextRef(StpContext x, boolean two)
   {
      synchronized (x)
      {
         if (x.flavors[two ? 1 : 0] == null)
            x.flavors[two ? 1 : 0] = new ContextServant(x, two);
      }
      return ref(x, (Servant)x.flavors[two ? 1 : 0]);
   }

   private void deactivate(Servant s)
   {
      try
      {
         _poa.deactivate_object(_poa.servant_to_id(s));
      }
      catch (org.omg.CORBA.UserException e)
      {
         // already inactive
      }
   }

   private Any any()
   {
      return _orb.create_any();
   }

   private Any value(Consumer<Any> fill)
   {
      Any a = any();
      fill.accept(a);
      return a;
   }

   private Any object(org.omg.CORBA.Object o, TypeCode type)
   {
      return value(a -> a.insert_Object(o, type));
   }

   /** A user exception to send back. */
   private final class Fault extends RuntimeException
   {
      final Any _any;

      Fault(Consumer<Any> fill)
      {
         _any = value(fill);
      }
   }

   private Fault genericError(String msg)
   {
      return new Fault(a -> GenericErrorHelper.insert(a, new GenericError(msg)));
   }

   /** One request's arguments: dirs holds 'i' (in) or 'o' (out) per argument. */
   private final class Call
   {
      final ServerRequest _r;
      Any[] _args;

      Call(ServerRequest r)
      {
         _r = r;
      }

      Any[] args(String dirs, TypeCode... types)
      {
         NVList list = _orb.create_list(types.length);
         _args = new Any[types.length];
         for (int i = 0; i < types.length; i++)
         {
            _args[i] = any();
            _args[i].type(types[i]);
            list.add_value("a" + i, _args[i], dirs.charAt(i) == 'i' ? ARG_IN.value : ARG_OUT.value);
         }
         _r.arguments(list);
         return _args;
      }

      String s(int i)
      {
         return _args[i].extract_string();
      }

      String[] ss(int i)
      {
         return StringSeqHelper.extract(_args[i]);
      }

      void ret(Any a)
      {
         if (_args == null)
            args("");
         _r.set_result(a);
      }
   }

   private abstract class Servant extends DynamicImplementation
   {
      private final String[] _ids;

      Servant(String... ids)
      {
         _ids = ids;
      }

      public String[] _all_interfaces(POA poa, byte[] objectId)
      {
         return _ids;
      }

      public void invoke(ServerRequest r)
      {
         Call c = new Call(r);
         try
         {
            call(r.operation(), c);
            if (c._args == null)
               c.args("");
         }
         catch (Fault f)
         {
            r.set_exception(f._any);
         }
         catch (SystemException e)
         {
            throw e;
         }
         catch (RuntimeException e)
         {
            r.set_exception(genericError(String.valueOf(e.getMessage()))._any);
         }
      }

      abstract void call(String op, Call c);
   }

   private final class ServerServant extends Servant
   {
      ServerServant()
      {
         super(IStoredProcessServer_1_1Helper.id(), IStoredProcessServerHelper.id());
      }

      void call(String op, Call c)
      {
         switch (op)
         {
            case "CreateContext":
            case "CreateContextFromURL":
            case "CreateSTPContextFromWorkspace":
            {
               StpContext x = new StpContext(StoredProcessServerStandIn.this, _nextId.incrementAndGet());
               String bad;
               if (op.equals("CreateContext"))
               {
                  c.args("iiiii", _string, _string, StringSeqHelper.type(), StringSeqHelper.type(), _string);
                  bad = x.setInputs(c.ss(2), c.ss(3));
               }
               else if (op.equals("CreateContextFromURL"))
               {
                  c.args("iiiiiii", _string, _string, _string, _string, StringSeqHelper.type(), StringSeqHelper.type(), _string);
                  bad = x.setURLInputs(c.s(0), c.s(3), c.ss(4), c.ss(5));
               }
               else
               {
                  c.args("i", _string);
                  bad = x.setInputs(new String[] { "_sessionid" }, new String[] { c.s(0) });
               }
               if (bad != null)
                  throw new Fault(a -> BadSessionIDHelper.insert(a, new BadSessionID("The session " + bad + " is not known.")));
               _contexts.put(x.id, x);
               boolean two = op.equals("CreateSTPContextFromWorkspace");
               c.ret(object(contextRef(x, two), two ? IStoredProcessContext2Helper.type() : IStoredProcessContextHelper.type()));
               break;
            }
            case "GetContext":
            case "GetContext2":
            {
               StpContext x = context(c.args("i", _long)[0].extract_long());
               boolean two = op.equals("GetContext2");
               c.ret(object(contextRef(x, two), two ? IStoredProcessContext2Helper.type() : IStoredProcessContextHelper.type()));
               break;
            }
            case "GetPipeServerInterface":
            {
               c.args("ii", _string, _long);
               StpContext x = context(c._args[1].extract_long());
               c.ret(object(pipe(x, c.s(0), true), IStoredProcessPipeServerHelper.type()));
               break;
            }
            case "DeleteSession":
               c.args("i", _string);
               if (_sessions.remove(c.s(0)) == null)
                  throw genericError("The session " + c.s(0) + " is not known.");
               break;
            case "_get_ServerWorkSpace":
            case "_get_STPMVA":
               c.ret(object(null, _objref));
               break;
            case "_get_CacheService":
               c.ret(object(_cache, ICacheServiceHelper.type()));
               break;
            default:
               throw new BAD_OPERATION(op);
         }
      }
   }

   private org.omg.CORBA.Object pipe(StpContext x, String name, boolean serverSide)
   {
      Fileref f = x.findFileref(name);
      if (f == null || !f.pipe)
         throw new IllegalArgumentException("There is no pipe " + name + ".");
      return ref(x, new PipeServant(x, f, serverSide));
   }

   private final class ContextServant extends Servant
   {
      private final StpContext _x;
      private final boolean _two;

      ContextServant(StpContext x, boolean two)
      {
         super(two ? IStoredProcessContext2Helper.id() : IStoredProcessContextHelper.id());
         _x = x;
         _two = two;
      }

      private Fault invalidFileref(String msg)
      {
         return new Fault(a -> {
            if (_two)
               com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.InvalidFilerefHelper.insert(a,
                     new com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.InvalidFileref(msg));
            else
               InvalidFilerefHelper.insert(a, new InvalidFileref(msg));
         });
      }

      private Fault streamFilerefFail(String msg)
      {
         return new Fault(a -> {
            if (_two)
               com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.StreamFilerefFailHelper.insert(a,
                     new com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.StreamFilerefFail(msg));
            else
               StreamFilerefFailHelper.insert(a, new StreamFilerefFail(msg));
         });
      }

      void call(String op, Call c)
      {
         StpContext x = _x;
         switch (op)
         {
            case "_get_ContextID":
               c.ret(value(a -> a.insert_long(x.id)));
               break;
            case "_get_SessionID":
               c.ret(value(a -> a.insert_string(x.sessionId())));
               break;
            case "_get_SASConditionCode":
               c.ret(value(a -> a.insert_long(x.cc)));
               break;
            case "Abort":
               x.abort();
               break;
            case "Close":
               x.abort();
               _contexts.remove(x.id);
               synchronized (x)
               {
                  x.servants.forEach(s -> deactivate((Servant)s));
               }
               break;
            case "CreatePipe":
            {
               String name = c.args("i", _string)[0].extract_string();
               if (!StpContext.isFilerefName(name))
                  throw invalidFileref(name + " is not a fileref name.");
               Fileref f = x.fileref(name);
               synchronized (f)
               {
                  if (f.pipe || f.reader || f.writer)
                     throw invalidFileref("The fileref " + f.name + " is in use.");
                  f.pipe = true;
               }
               c.ret(object(pipe(x, name, false), IStoredProcessPipeClientHelper.type()));
               break;
            }
            case "Execute":
            {
               Any status = c.args("o", _string)[0];
               x.execute();
               status.insert_string(Integer.toString(x.cc));
               break;
            }
            case "GetPipeClientInterface":
            case "GetPipeServerInterface":
            {
               boolean server = op.equals("GetPipeServerInterface");
               c.ret(object(pipe(x, c.args("i", _string)[0].extract_string(), server),
                     server ? IStoredProcessPipeServerHelper.type() : IStoredProcessPipeClientHelper.type()));
               break;
            }
            case "GetSasLog":
            {
               Any[] a = c.args("iooo", _long, _two ? CarriageControl2SeqHelper.type() : CarriageControlSeqHelper.type(),
                     _two ? LineType2SeqHelper.type() : LineTypeSeqHelper.type(), StringSeqHelper.type());
               Object[] log = x.readLog(a[0].extract_long());
               String[] lines = (String[])log[0];
               Integer[] types = (Integer[])log[1];
               if (_two)
               {
                  CarriageControl2[] cc = new CarriageControl2[lines.length];
                  LineType2[] lt = new LineType2[lines.length];
                  for (int i = 0; i < lines.length; i++)
                  {
                     cc[i] = CarriageControl2.CarriageControl2Normal;
                     lt[i] = LineType2.from_int(types[i]);
                  }
                  CarriageControl2SeqHelper.insert(a[1], cc);
                  LineType2SeqHelper.insert(a[2], lt);
               }
               else
               {
                  CarriageControl[] cc = new CarriageControl[lines.length];
                  LineType[] lt = new LineType[lines.length];
                  for (int i = 0; i < lines.length; i++)
                  {
                     cc[i] = CarriageControl.CarriageControlNormal;
                     lt[i] = LineType.from_int(types[i]);
                  }
                  CarriageControlSeqHelper.insert(a[1], cc);
                  LineTypeSeqHelper.insert(a[2], lt);
               }
               StringSeqHelper.insert(a[3], lines);
               break;
            }
            case "GetFormattedSasLog":
            {
               Any[] a = c.args("iio", _short, _long, _string);
               boolean html = a[0].extract_short() == 1;
               Object[] log = x.readLog(a[1].extract_long());
               String[] lines = (String[])log[0];
               Integer[] types = (Integer[])log[1];
               StringBuilder b = new StringBuilder(html ? "<pre>" : "");
               for (int i = 0; i < lines.length; i++)
               {
                  String line = lines[i];
                  int type = types[i];
                  if (html)
                  {
                     line = line.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
                     if (type == StpContext.ERROR || type == StpContext.WARNING || type == StpContext.NOTE)
                        line = "<span class=\"" + (type == StpContext.ERROR ? "error" : type == StpContext.WARNING ? "warning" : "note")
                              + "\">" + line + "</span>";
                  }
                  b.append(line).append('\n');
               }
               a[2].insert_string(b.append(html ? "</pre>" : "").toString());
               break;
            }
            case "MarkExplicitDeleteSession":
               if (x.session == null)
                  throw genericError("The context has no session.");
               x.session.explicitDelete = true;
               break;
            case "GetOutputParameters":
            {
               Any[] a = c.args("io", StringSeqHelper.type(), StringSeqHelper.type());
               String[] names = c.ss(0);
               String[] values = new String[names.length];
               for (int i = 0; i < names.length; i++)
                  values[i] = x.var(names[i]);
               StringSeqHelper.insert(a[1], values);
               break;
            }
            case "_get_Workspace":
               c.ret(object(x.workspace, _objref));
               break;
            case "CreateStreamWriter":
            case "CreateStreamReader":
            {
               c.args("ii", _string, _string);
               String name = c.s(0);
               boolean writer = op.equals("CreateStreamWriter");
               if (!StpContext.isFilerefName(name))
                  throw invalidFileref(name + " is not a fileref name.");
               Fileref f = x.fileref(name);
               synchronized (f)
               {
                  if (f.pipe || (writer ? f.writer : f.reader))
                     throw streamFilerefFail("The fileref " + f.name + " is already streamed.");
                  if (writer)
                     f.writer = true;
                  else
                     f.reader = true;
               }
               c.ret(object(ref(x, new StreamServant(x, f, writer)), writer ? ICacheWriterHelper.type() : ICacheReaderHelper.type()));
               break;
            }
            case "SetInputParameters":
            case "SetURLInputParameters":
            {
               String bad;
               if (op.equals("SetInputParameters"))
               {
                  c.args("iiii", _string, _string, StringSeqHelper.type(), StringSeqHelper.type());
                  bad = x.setInputs(c.ss(2), c.ss(3));
               }
               else
               {
                  c.args("iiiiii", _string, _string, _string, _string, StringSeqHelper.type(), StringSeqHelper.type());
                  bad = x.setURLInputs(c.s(2), c.s(3), c.ss(4), c.ss(5));
               }
               if (bad != null)
                  throw new Fault(a -> BadSessionID2Helper.insert(a, new BadSessionID2("The session " + bad + " is not known.")));
               break;
            }
            case "WorkspaceSet":
               x.workspace = c.args("i", _objref)[0].extract_Object();
               break;
            case "ContextIDSet":
            {
               int id = c.args("i", _long)[0].extract_long();
               if (_contexts.putIfAbsent(id, x) != null && _contexts.get(id) != x)
                  throw genericError("The context id " + id + " is in use.");
               _contexts.remove(x.id, x);
               x.id = id;
               _contexts.put(id, x);
               break;
            }
            case "SessionIDSet":
            {
               String id = UUIDHelper.extract(c.args("i", UUIDHelper.type())[0]).toString();
               StpContext.Session s = session(id);
               if (s == null)
                  throw genericError("The session " + id + " is not known.");
               x.session = s;
               break;
            }
            case "GetContextTimeout":
               c.args("o", _long)[0].insert_long(Integer.getInteger("stpserver.sessionTimeout", 900));
               break;
            case "_get_CacheService":
               c.ret(object(_cache, ICacheServiceHelper.type()));
               break;
            case "_get_UniqueIdentifier":
               c.ret(value(a -> UUIDHelper.insert(a, new UUID(ByteBuffer.allocate(16).putLong(x.uniqueId.getMostSignificantBits())
                     .putLong(x.uniqueId.getLeastSignificantBits()).array()))));
               break;
            default:
               throw new BAD_OPERATION(op);
         }
      }
   }

   /** A pipe's client view (writes the request, reads the response) or server view (the other way round). */
   private final class PipeServant extends Servant
   {
      private final Fileref _f;
      private final boolean _server;

      PipeServant(StpContext x, Fileref f, boolean serverSide)
      {
         super(serverSide ? IStoredProcessPipeServerHelper.id() : IStoredProcessPipeClientHelper.id());
         _f = f;
         _server = serverSide;
      }

      void call(String op, Call c)
      {
         StpContext.Buf read = _server ? _f.in : _f.out, write = _server ? _f.out : _f.in;
         switch (op.replace("Request", "").replace("Response", ""))
         {
            case "_get_Available":
               c.ret(value(a -> a.insert_long(read.available())));
               break;
            case "GetHeaders":
            {
               Any[] a = c.args("oo", StringSeqHelper.type(), StringSeqHelper.type());
               String[][] h = _f.headers[_server ? 0 : 1];
               StringSeqHelper.insert(a[0], h[0]);
               StringSeqHelper.insert(a[1], h[1]);
               break;
            }
            case "Read":
            {
               Any[] a = c.args("oi", OctetSeqHelper.type(), _long);
               byte[] b = read.read(a[1].extract_long());
               OctetSeqHelper.insert(a[0], b == null ? new byte[0] : b);
               c.ret(value(r -> r.insert_long(b == null ? -1 : b.length)));
               break;
            }
            case "SetHeaders":
               c.args("ii", StringSeqHelper.type(), StringSeqHelper.type());
               _f.headers[_server ? 1 : 0] = new String[][] { c.ss(0), c.ss(1) };
               break;
            case "Write":
            case "Write2":
            {
               Any[] a = op.endsWith("2") ? c.args("iii", OctetSeqHelper.type(), _long, _long) : c.args("i", OctetSeqHelper.type());
               byte[] b = OctetSeqHelper.extract(a[0]);
               write.write(b, a.length > 1 ? a[1].extract_long() : 0, a.length > 1 ? a[2].extract_long() : b.length);
               _f.written |= _server;
               break;
            }
            case "Close":
               write.close();
               break;
            default:
               throw new BAD_OPERATION(op);
         }
      }
   }

   /** ICacheReader (the fileref's output) or ICacheWriter (its input). */
   private final class StreamServant extends Servant
   {
      private final Fileref _f;
      private final boolean _writer;

      StreamServant(StpContext x, Fileref f, boolean writer)
      {
         super(writer ? ICacheWriterHelper.id() : ICacheReaderHelper.id());
         _f = f;
         _writer = writer;
      }

      void call(String op, Call c)
      {
         switch (op)
         {
            case "Read":
            {
               Any[] a = c.args("io", _long, OctetSeqHelper.type());
               byte[] b = _f.out.read(a[0].extract_long());
               OctetSeqHelper.insert(a[1], b == null ? new byte[0] : b);
               c.ret(value(r -> r.insert_long(b == null ? -1 : b.length)));
               break;
            }
            case "Write":
            {
               byte[] b = OctetSeqHelper.extract(c.args("i", OctetSeqHelper.type())[0]);
               _f.in.write(b, 0, b.length);
               break;
            }
            case "Close":
               if (_writer)
                  _f.in.close();
               else
                  _f.reader = false;
               deactivate(this);
               break;
            default:
               throw new BAD_OPERATION(op);
         }
      }
   }

   private final class CacheServant extends Servant
   {
      CacheServant()
      {
         super(ICacheServiceHelper.id());
      }

      void call(String op, Call c)
      {
         if (!op.equals("Flush"))
            throw new BAD_OPERATION(op);
         _programs.clear();
      }
   }
}
