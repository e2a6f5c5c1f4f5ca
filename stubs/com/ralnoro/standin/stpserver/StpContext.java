// Stand-in for the Stored Process Server host (outside program, not part of this project): one stored process context and the program it runs.
package com.ralnoro.standin.stpserver;

import com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.LineType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A context: macro variables, filerefs, log, condition code, session; runs the plain statement set. */
final class StpContext
{
   static final int NORMAL = LineType._LineTypeNormal, SOURCE = LineType._LineTypeSource, ERROR = LineType._LineTypeError,
         WARNING = LineType._LineTypeWarning, NOTE = LineType._LineTypeNote;
   static final String PRINT = "PRINT", WEBOUT = "_WEBOUT", PACKAGE = "_PACKAGE";

   /** Bytes one way; read() waits for data until close(). */
   static final class Buf
   {
      private byte[] _data = new byte[1024];
      private int _size, _pos;
      private boolean _closed;

      synchronized void write(byte[] b, int off, int len)
      {
         if (_closed)
            throw new IllegalStateException("The stream is closed.");
         if (_size + len > _data.length)
            _data = Arrays.copyOf(_data, Math.max(2 * _data.length, _size + len));
         System.arraycopy(b, off, _data, _size, len);
         _size += len;
         notifyAll();
      }

      synchronized void close()
      {
         _closed = true;
         notifyAll();
      }

      synchronized int available()
      {
         return _size == _pos && _closed ? -1 : _size - _pos;
      }

      /** At most max bytes (all when max <= 0), null at the end. */
      synchronized byte[] read(int max)
      {
         while (_pos == _size && !_closed)
            try
            {
               wait();
            }
            catch (InterruptedException e)
            {
               Thread.currentThread().interrupt();
               return null;
            }
         int n = max > 0 ? Math.min(max, _size - _pos) : _size - _pos;
         _pos += n;
         return n == 0 ? null : Arrays.copyOfRange(_data, _pos - n, _pos);
      }

      String readLine()
      {
         ByteArrayOutputStream line = new ByteArrayOutputStream();
         byte[] b = read(1);
         if (b == null)
            return null;
         for (; b != null && b[0] != '\n'; b = read(1))
            line.write(b[0]);
         String s = line.toString(StandardCharsets.UTF_8);
         return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
      }

      synchronized byte[] all()
      {
         return Arrays.copyOf(_data, _size);
      }
   }

   /** A fileref: client to program (in) and program to client (out). */
   static final class Fileref
   {
      final String name;
      final Buf in = new Buf(), out = new Buf();
      /** [0] the request's, [1] the response's header names and values. */
      final String[][][] headers = { { {}, {} }, { {}, {} } };
      boolean pipe, reader, writer, written;

      Fileref(String name)
      {
         this.name = name;
      }
   }

   static final class Session
   {
      final String id;
      final Map<String, String> saved = new LinkedHashMap<>();
      boolean explicitDelete;
      long lastUsed = System.currentTimeMillis();

      Session(String id)
      {
         this.id = id;
      }
   }

   final StoredProcessServerStandIn server;
   int id;
   final UUID uniqueId = UUID.randomUUID();
   final Map<String, String> vars = new LinkedHashMap<>();
   final Map<String, Fileref> filerefs = new LinkedHashMap<>();
   final List<String> log = new ArrayList<>();
   final List<Integer> logTypes = new ArrayList<>();
   final List<Object> servants = new ArrayList<>();
   final Object[] flavors = new Object[2];
   int logRead, cc, sourceLine;
   Session session;
   volatile boolean aborted;
   boolean running;
   org.omg.CORBA.Object workspace;

   StpContext(StoredProcessServerStandIn server, int id)
   {
      this.server = server;
      this.id = id;
      fileref(PRINT);
      fileref(WEBOUT);
   }

   static boolean isFilerefName(String name)
   {
      return name != null && name.matches("[A-Za-z_][A-Za-z0-9_]{0,7}");
   }

   synchronized Fileref fileref(String name)
   {
      return filerefs.computeIfAbsent(name.toUpperCase(Locale.ROOT), Fileref::new);
   }

   synchronized Fileref findFileref(String name)
   {
      return name == null ? null : filerefs.get(name.toUpperCase(Locale.ROOT));
   }

   String sessionId()
   {
      return session == null ? "" : session.id;
   }

   /** Input parameters become macro variables; _sessionid joins a session (returned when unknown, else null). */
   synchronized String setInputs(String[] names, String[] values)
   {
      if (names.length != values.length)
         throw new IllegalArgumentException("There are " + names.length + " parameter names and " + values.length + " values.");
      for (int i = 0; i < names.length; i++)
      {
         if (names[i].equalsIgnoreCase("_sessionid") && values[i].length() > 0)
         {
            Session s = server.session(values[i]);
            if (s == null)
               return values[i];
            session = s;
            vars.putAll(s.saved);
         }
         vars.put(names[i].toUpperCase(Locale.ROOT), values[i]);
      }
      return null;
   }

   /** The name=value pairs of a URL query become input parameters, the path _URL. */
   String setURLInputs(String path, String query, String[] names, String[] values)
   {
      List<String> n = new ArrayList<>(), v = new ArrayList<>();
      n.add("_URL");
      v.add(path);
      for (String pair : query.split("&"))
         if (pair.length() > 0)
         {
            int eq = pair.indexOf('=');
            n.add(java.net.URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8));
            v.add(eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
         }
      n.addAll(List.of(names));
      v.addAll(List.of(values));
      return setInputs(n.toArray(new String[0]), v.toArray(new String[0]));
   }

   synchronized String var(String name)
   {
      return vars.getOrDefault(name.toUpperCase(Locale.ROOT), "");
   }

   synchronized void line(int type, String text)
   {
      log.add(text);
      logTypes.add(type);
   }

   void error(String text)
   {
      line(ERROR, "ERROR: " + text);
      cc = 1012;
   }

   /** The next unread log lines (all when max <= 0): [0] the lines, [1] their types. */
   synchronized Object[] readLog(int max)
   {
      int end = max <= 0 ? log.size() : Math.min(log.size(), logRead + max);
      Object[] r = { log.subList(logRead, end).toArray(new String[0]), logTypes.subList(logRead, end).toArray(new Integer[0]) };
      logRead = end;
      return r;
   }

   void abort()
   {
      aborted = true;
      for (Fileref f : filerefs.values())
         f.in.close();
   }

   /** Runs the program of _program_text, or else of the file that _program names. */
   void execute()
   {
      synchronized (this)
      {
         if (running)
            throw new IllegalStateException("The context is already executing.");
         running = true;
      }
      try
      {
         String text = var("_program_text");
         if (text.isEmpty())
            text = server.programText(var("_program"));
         if (text == null)
            error("The program file " + var("_program") + " could not be read.");
         else
            run(text);
         if (aborted)
            error("The request was aborted.");
         else
            results();
         if (session != null)
         {
            session.saved.clear();
            vars.forEach((k, v) -> {
               if (k.startsWith("SAVE_"))
                  session.saved.put(k, v);
            });
            session.lastUsed = System.currentTimeMillis();
         }
      }
      finally
      {
         for (Fileref f : filerefs.values())
            f.out.close();
         running = false;
      }
   }

   /**
    * Only %let, %put and a DATA _NULL_ step ended by run are carried out in this stub, and any
    * other statement is logged as an error, whereas SAS runs the full SAS language.
    */
   private void run(String text)
   {
      List<String> stmts = split(text.replaceAll("(?s)/\\*.*?\\*/", ""));
      for (int i = 0; i < stmts.size() && !aborted; i++)
      {
         String s = stmts.get(i);
         String low = s.toLowerCase(Locale.ROOT);
         if (s.isEmpty() || s.startsWith("*") || s.startsWith("%*"))
            continue;
         line(SOURCE, String.format("%-5d%s", ++sourceLine, s.replaceAll("\\s+", " ")));
         if (low.matches("%let\\s+[a-z_][a-z0-9_]*\\s*=[\\s\\S]*"))
            let(s.substring(4, s.indexOf('=')).trim(), s.substring(s.indexOf('=') + 1).trim());
         else if (low.matches("%put(\\s[\\s\\S]*)?"))
         {
            String t = resolve(s.substring(4).trim());
            String u = t.toUpperCase(Locale.ROOT);
            line(u.startsWith("ERROR:") ? ERROR : u.startsWith("WARNING:") ? WARNING : u.startsWith("NOTE:") ? NOTE : NORMAL, t);
         }
         else if (low.matches("data\\s+_null_"))
         {
            List<String> step = new ArrayList<>();
            while (++i < stmts.size() && !stmts.get(i).equalsIgnoreCase("run"))
            {
               step.add(stmts.get(i));
               line(SOURCE, String.format("%-5d%s", ++sourceLine, stmts.get(i).replaceAll("\\s+", " ")));
            }
            dataStep(step);
         }
         else
            error("Statement is not valid or it is used out of proper order: " + s);
      }
   }

   private void let(String name, String value)
   {
      // %sysfunc here knows only stpsrv_session(create); any other function is logged as an error
      // and the variable is left unset, unlike SAS, where %sysfunc can call DATA step functions in
      // general.
      if (value.matches("(?i)%sysfunc\\(\\s*stpsrv_session\\(\\s*create\\s*\\)\\s*\\)"))
      {
         if (session == null)
            session = server.createSession();
         vars.put("_SESSIONID", session.id);
         line(NOTE, "NOTE: The session " + session.id + " was created.");
         value = "0";
      }
      else if (value.toLowerCase(Locale.ROOT).contains("%sysfunc("))
      {
         error("The function in " + value + " is not known.");
         return;
      }
      synchronized (this)
      {
         vars.put(name.toUpperCase(Locale.ROOT), resolve(value));
      }
   }

   /** data _null_; [infile in;] file out; [input;] put 'text' | _infile_; ... run; */
   private void dataStep(List<String> step)
   {
      // This DATA step accepts only infile, file, a bare input, and put with one quoted literal or
      // _infile_, and it stops at the first other statement, unlike SAS, which compiles the whole
      // DATA step language.
      Fileref in = null, out = null;
      List<String> puts = new ArrayList<>();
      for (String s : step)
      {
         String[] w = resolve(s).split("\\s+", 2);
         String kw = w[0].toLowerCase(Locale.ROOT);
         if ((kw.equals("file") || kw.equals("infile")) && w.length == 2 && isFilerefName(w[1].trim()))
         {
            Fileref f = findFileref(w[1].trim());
            if (f == null)
            {
               error("No logical assign for filename " + w[1].trim().toUpperCase(Locale.ROOT) + ".");
               return;
            }
            if (kw.equals("file"))
               out = f;
            else
               in = f;
         }
         else if (kw.equals("input") && w.length == 1)
            continue;
         else if (kw.equals("put") && w.length == 2 && w[1].trim().matches("'[^']*'|\"[^\"]*\"|(?i)_infile_"))
            puts.add(w[1].trim());
         else
         {
            error("Statement is not valid or it is used out of proper order: " + s);
            return;
         }
      }
      if (out == null && !puts.isEmpty())
      {
         error("No file statement precedes the put statement.");
         return;
      }
      int read = 0, written = 0;
      for (String record = ""; in == null ? read == 0 : (record = in.in.readLine()) != null; read++)
         for (String p : puts)
         {
            byte[] b = ((p.equalsIgnoreCase("_infile_") ? record : p.substring(1, p.length() - 1)) + "\n").getBytes(StandardCharsets.UTF_8);
            out.out.write(b, 0, b.length);
            out.written = true;
            written++;
         }
      if (in != null)
         line(NOTE, "NOTE: " + read + " records were read from the infile " + in.name + ".");
      if (out != null)
         line(NOTE, "NOTE: " + written + " records were written to the file " + out.name + ".");
   }

   /** Resolves &name and &name. outside single quotes; an unknown name stays and is warned of. */
   synchronized String resolve(String s)
   {
      // This is a single left-to-right pass: && is not reduced to & and rescanned as the SAS macro
      // processor does.
      StringBuilder r = new StringBuilder();
      boolean quoted = false;
      for (int i = 0; i < s.length(); i++)
      {
         char c = s.charAt(i);
         int j = i + 1;
         if (c == '\'')
            quoted = !quoted;
         if (c == '&' && !quoted && j < s.length() && (Character.isLetter(s.charAt(j)) || s.charAt(j) == '_'))
         {
            while (j < s.length() && (Character.isLetterOrDigit(s.charAt(j)) || s.charAt(j) == '_'))
               j++;
            String value = vars.get(s.substring(i + 1, j).toUpperCase(Locale.ROOT));
            if (value != null)
            {
               r.append(value);
               i = j < s.length() && s.charAt(j) == '.' ? j : j - 1;
               continue;
            }
            line(WARNING, "WARNING: Apparent symbolic reference " + s.substring(i + 1, j).toUpperCase(Locale.ROOT) + " not resolved.");
         }
         r.append(c);
      }
      return r.toString();
   }

   private static List<String> split(String text)
   {
      List<String> r = new ArrayList<>();
      StringBuilder cur = new StringBuilder();
      char quote = 0;
      for (char c : text.toCharArray())
      {
         if (quote == 0 && c == ';')
         {
            r.add(cur.toString().trim());
            cur.setLength(0);
            continue;
         }
         if (c == '\'' || c == '"')
            quote = quote == 0 ? c : quote == c ? 0 : quote;
         cur.append(c);
      }
      if (cur.toString().trim().length() > 0)
         r.add(cur.toString().trim());
      return r;
   }

   /**
    * Where the output goes, by _result: STREAM/STATUS (or none) leave it to the readers; the files that the
    * program wrote and no client stream takes (_WEBOUT...) make a package: PACKAGE_TO_REQUESTER under the
    * fileref _PACKAGE, PACKAGE_TO_ARCHIVE as a zip under _archive_path (_ARCHIVE_FULLPATH), PACKAGE_TO_WEBDAV
    * as files in the folder of _collection_url (_COLLECTION_URL).
    */
   private void results()
   {
      String result = var("_result").toUpperCase(Locale.ROOT);
      if (!result.startsWith("PACKAGE_TO_"))
         return;
      Map<String, byte[]> entries = new LinkedHashMap<>();
      for (Fileref f : filerefs.values())
         if (f.written && !f.name.equals(PRINT) && (f.name.equals(WEBOUT) || !f.reader && !f.pipe))
            entries.put(f.name.toLowerCase(Locale.ROOT) + ".txt", f.out.all());
      boolean newInstance = var("_create_new_package_instance").matches("(?i)y|yes|true|1");
      String instance = "SP-" + UUID.randomUUID();
      try
      {
         if (result.equals("PACKAGE_TO_REQUESTER"))
         {
            byte[] zip = zip(entries);
            fileref(PACKAGE).out.write(zip, 0, zip.length);
         }
         else if (result.equals("PACKAGE_TO_ARCHIVE"))
         {
            if (var("_archive_path").isEmpty())
               throw new IOException("_ARCHIVE_PATH is not set.");
            String name = newInstance || var("_archive_name").isEmpty() ? instance : var("_archive_name");
            Path p = Paths.get(var("_archive_path"), name.contains(".") ? name : name + ".spk").toAbsolutePath();
            Files.createDirectories(p.getParent());
            Files.write(p, zip(entries));
            vars.put("_ARCHIVE_FULLPATH", p.toString());
            line(NOTE, "NOTE: The package was written to the archive " + p + ".");
         }
         else if (result.equals("PACKAGE_TO_WEBDAV"))
         {
            String url = var("_collection_url");
            if (newInstance)
               url = url.replaceAll("/*$", "/") + instance;
            Path dir = davFolder(url);
            Files.createDirectories(dir);
            for (Map.Entry<String, byte[]> e : entries.entrySet())
               Files.write(dir.resolve(e.getKey()), e.getValue());
            vars.put("_COLLECTION_URL", url);
            line(NOTE, "NOTE: The package was written to the collection " + url + ".");
         }
         else
            error("The result type " + result + " is not supported.");
      }
      catch (IOException | RuntimeException e)
      {
         error("The package could not be written: " + e.getMessage());
      }
   }

   /** A collection URL's folder on this machine: file: URLs and paths as they are, http(s) URLs under stpserver.davRoot. */
   static Path davFolder(String url)
   {
      if (url.isEmpty())
         throw new IllegalArgumentException("_COLLECTION_URL is not set.");
      if (url.startsWith("file:"))
         return Paths.get(URI.create(url));
      // http(s) collection URLs are written to a local folder here instead of being sent to a
      // WebDAV server as SAS does for PACKAGE_TO_WEBDAV.
      if (url.matches("(?i)https?://.*"))
         return Paths.get(System.getProperty("stpserver.davRoot", System.getProperty("java.io.tmpdir") + File.separator + "stpserver-dav"),
               URI.create(url).getPath());
      return Paths.get(url);
   }

   private static byte[] zip(Map<String, byte[]> entries) throws IOException
   {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try (ZipOutputStream zip = new ZipOutputStream(bytes))
      {
         for (Map.Entry<String, byte[]> e : entries.entrySet())
         {
            zip.putNextEntry(new ZipEntry(e.getKey()));
            zip.write(e.getValue());
         }
      }
      return bytes.toByteArray();
   }
}
