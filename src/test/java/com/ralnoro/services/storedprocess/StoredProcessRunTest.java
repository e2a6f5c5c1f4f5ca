/*
 * Tests the StoredProcessInterface path, where stored processes are made from a session, a number
 * and a result type, or from a metadata stored process. One test runs a program file with
 * parameters, an input stream and status events. Another re-reads a changed program only when
 * execute's third argument is true. Prompts check parameter names, presence and type. A server
 * session created by one run is reused by a later run of the same user, refused for an unknown ID
 * or another user, and gone once the service is destroyed. Each test gets a fresh StandInSetup,
 * and tearDown closes it.
 */
package com.ralnoro.services.storedprocess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.entities.AttributeSetException;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessServerHelper;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessServerPackage.BadSessionID;
import com.ralnoro.iom.orb.ORBBase;
import com.ralnoro.services.session.SessionContext;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Stored processes run through StoredProcessInterface against the stand-in server. */
class StoredProcessRunTest
{
   /**
    * Rebuilt per test; sessions are made inside each test, so one test can use two users.
    */
   private StandInSetup _setup;
   private StoredProcessServiceInterface _service;

   @BeforeEach
   void setUp() throws Exception
   {
      _setup = new StandInSetup();
      _service = new StoredProcessServiceFactory().getStoredProcessService();
   }

   @AfterEach
   void tearDown() throws Exception
   {
      _setup.close();
   }

   private static String read(java.io.InputStream in) throws Exception
   {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
   }

   @Test
   void programFileRunsWithParametersAndStreams(@TempDir Path dir) throws Exception
   {
      // Line one puts a greeting built from the name parameter to _webout, line two copies input
      // stream in1 after it, and the last line writes a note to the log.
      Path program = Files.writeString(dir.resolve("hello.sas"), "data _null_; file _webout; put \"Hello &name\"; run;\n"
            + "data _null_; infile in1; file _webout; input; put _infile_; run;\n%put NOTE: done;\n");
      StoredProcessInterface sp = _service.newStoredProcess(_setup.session("alice"), 2,
            StoredProcessInterface.RESULT_TYPE_STREAM);
      sp.setParameterValue("_program", program.toString());
      sp.setParameterValue("name", "World");
      sp.addInputStream("in1");
      List<Integer> events = new CopyOnWriteArrayList<Integer>();
      // The listener records each status it is told of, in a copy-on-write list because it may be
      // called from another thread.
      ExecutionInterface execution = sp.execute(false, e -> events.add(e.getStatus()), false, null);
      // The input is written and closed before _WEBOUT is read.
      try (OutputStream in = execution.getOutputStream("in1"))
      {
         in.write("copied\n".getBytes(StandardCharsets.UTF_8));
      }
      // _WEBOUT holds both puts in order: the expanded greeting, then the copied line.
      assertEquals("Hello World\ncopied\n", read(execution.getInputStream("_WEBOUT")));
      // Polls up to 500 times at 20 ms for the completed event, which may arrive after the output
      // has been read.
      for (int i = 0; i < 500 && !events.contains(ExecutionBaseInterface.STATUS_COMPLETED); i++)
         Thread.sleep(20);
      // The events must arrive exactly in this order, with none repeated.
      assertEquals(List.of(Execution2Interface.STATUS_WAITING_FOR_CONNECTION, ExecutionBaseInterface.STATUS_RUNNING,
            ExecutionBaseInterface.STATUS_COMPLETED), events);
      assertEquals(0, execution.getSASConditionCode());
      assertTrue(execution.getSASLog().getText().contains("NOTE: done"));
      execution.destroy();
   }

   @Test
   void flushCacheFirstRereadsTheProgram(@TempDir Path dir) throws Exception
   {
      // The program file is rewritten between runs to show when a run picks up the new text.
      Path program = Files.writeString(dir.resolve("v.sas"), "data _null_; file _webout; put 'one'; run;");
      StoredProcessInterface sp = _service.newStoredProcess(_setup.session("alice"), 2,
            StoredProcessInterface.RESULT_TYPE_STREAM);
      sp.setParameterValue("_program", program.toString());
      assertEquals("one\n", read(sp.execute(true, null, false, null).getInputStream("_WEBOUT")));
      Files.writeString(program, "data _null_; file _webout; put 'two'; run;");
      // With the third argument false the run still prints one despite the changed file, so the
      // earlier program text is reused.
      assertEquals("one\n", read(sp.execute(true, null, false, null).getInputStream("_WEBOUT")));
      // Passing true as the third argument flushes the cache first, so the new text runs and
      // prints two.
      assertEquals("two\n", read(sp.execute(true, null, true, null).getInputStream("_WEBOUT")));
   }

   @Test
   void metadataPromptsCheckTheParameters() throws Exception
   {
      SessionContext session = _setup.session("alice");
      com.ralnoro.services.storedprocess.metadata.StoredProcess smart = _setup.storedProcess(session, "Count",
            "data _null_; file _webout; put \"&count items\"; run;");
      // count becomes a required prompt of integer type.
      _setup.addPrompt(smart, "count", true, com.ralnoro.datatypes.IntegerType.DEFAULT_INSTANCE);
      StoredProcessInterface sp = _service.newStoredProcess(session, smart);
      assertEquals("count", sp.getParameters()[0].getName());
      // A name with no prompt is refused as soon as it is set.
      assertThrows(AttributeSetException.class, () -> sp.setParameterValue("colour", "red"));
      // A missing required value fails at execute rather than at set, and so does a value that is
      // not an integer, such as many.
      assertThrows(MissingParameterException.class, () -> sp.execute(true, null, false, null));
      sp.setParameterValue("count", "many");
      assertThrows(InvalidParameterValueException.class, () -> sp.execute(true, null, false, null));
      // 3 passes the check, and &count expands to it in the output.
      sp.setParameterValue("count", "3");
      ExecutionInterface execution = sp.execute(true, null, false, null);
      assertEquals("3 items\n", read(execution.getInputStream("_WEBOUT")));
      execution.destroy();
   }

   @Test
   void sessionIsReusedThenDeleted(@TempDir Path dir) throws Exception
   {
      SessionContext alice = _setup.session("alice");
      // The first program creates a server session and saves colour in save_colour; the second
      // prints save_colour, so it shows blue only if it runs in that same session.
      Path create = Files.writeString(dir.resolve("create.sas"),
            "%let rc=%sysfunc(stpsrv_session(create));\n%let save_colour=&colour;\n");
      Path reuse = Files.writeString(dir.resolve("reuse.sas"), "data _null_; file _webout; put \"&save_colour\"; run;\n");
      StoredProcessInterface first = _service.newStoredProcess(alice, 0, StoredProcessInterface.RESULT_TYPE_NONE);
      first.setParameterValue("_program", create.toString());
      first.setParameterValue("colour", "blue");
      // The session ID is taken from the first run's execution.
      String sessionID = first.execute(true, null, false, null).getSessionID();

      StoredProcessInterface second = _service.newStoredProcess(alice, 0, StoredProcessInterface.RESULT_TYPE_STREAM);
      second.setParameterValue("_program", reuse.toString());
      // Passing the ID as _sessionid runs the second program in that session.
      second.setParameterValue("_sessionid", sessionID);
      ExecutionInterface execution = second.execute(true, null, false, null);
      assertEquals("blue\n", read(execution.getInputStream("_WEBOUT")));
      assertEquals(sessionID, execution.getSessionID());

      second.setParameterValue("_sessionid", "no-such-session");
      // An unknown ID fails as an ExecutionException caused by an InternalUseException of the
      // not-found type.
      refused(InternalUseException.SessionMap_SessionNotFound, second);
      // bob passes the right ID under a different user context and is refused with the
      // different-user type.
      StoredProcessInterface foreign = _service.newStoredProcess(_setup.session("bob"), 0,
            StoredProcessInterface.RESULT_TYPE_STREAM);
      foreign.setParameterValue("_program", reuse.toString());
      foreign.setParameterValue("_sessionid", sessionID);
      refused(InternalUseException.SessionMap_SessionAssociatedWithDifferentUserContext, foreign);

      // After the service is destroyed the session is gone from the server itself. A CreateContext
      // call made directly over CORBA to the server's corbaloc with this _sessionid fails with
      // BadSessionID.
      _service.destroy();
      assertThrows(BadSessionID.class, () -> IStoredProcessServerHelper
            .narrow(ORBBase.getSingletonORB().string_to_object(_setup.server.getCorbaloc()))
            .CreateContext("", "", new String[] { "_sessionid" }, new String[] { sessionID }, ""));
   }

   /**
    * Asserts that execute throws an ExecutionException whose cause is an InternalUseException
    * whose _type equals the given type.
    */
   private static void refused(int type, StoredProcessInterface sp)
   {
      ExecutionException ee = assertThrows(ExecutionException.class, () -> sp.execute(true, null, false, null));
      assertEquals(type, assertInstanceOf(InternalUseException.class, ee.getCause())._type);
   }
}
