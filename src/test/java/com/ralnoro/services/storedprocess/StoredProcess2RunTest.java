/*
 * Tests the StoredProcess2 execution path. Each test builds a fresh StandInSetup and a session for
 * alice, creates stored processes from options or from metadata, and runs them with execute. They
 * check typed output parameters, data sources and targets, where each result type delivers its
 * output, and abort. adHoc makes a stored process from a program written to a temporary file and
 * named by the _program parameter, with optional input streams. The metadata tests use
 * StandInSetup.storedProcess instead. tearDown closes the setup after every test.
 */
package com.ralnoro.services.storedprocess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.services.publish.ResultPackageInterface;
import com.ralnoro.services.session.SessionContext;
import com.ralnoro.services.storedprocess.metadata.DataTable;
import com.ralnoro.services.storedprocess.metadata.GenericStream;
import com.ralnoro.services.storedprocess.metadata.OutputParameter;
import com.ralnoro.services.storedprocess.metadata.StoredProcessOptions;
import com.ralnoro.storage.editableproperties.LocalizableProperties;
import com.ralnoro.storage.editableproperties.PropertyMap;

import java.io.OutputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Stored processes run through StoredProcessOptions and Execution2Interface against the stand-in server. */
class StoredProcess2RunTest
{
   /**
    * These are rebuilt for each test in setUp and closed in tearDown, so no server or metadata is
    * shared between tests.
    */
   private StandInSetup _setup;
   private StoredProcessServiceInterface _service;
   private SessionContext _session;
   /**
    * JUnit supplies a fresh temporary directory per test. It holds the program files, the package
    * archive and the WebDAV collection.
    */
   @TempDir
   Path _dir;

   @BeforeEach
   void setUp() throws Exception
   {
      _setup = new StandInSetup();
      _service = new StoredProcessServiceFactory().getStoredProcessService();
      _session = _setup.session("alice");
   }

   @AfterEach
   void tearDown() throws Exception
   {
      _setup.close();
   }

   /**
    * Builds a stored process from options only, with no metadata behind it; the program reaches
    * the server only as the path of a temporary .sas file in _dir passed as _program. Each name in
    * inputStreams is registered as an input stream, which the program reads by that fileref.
    */
   private StoredProcess2 adHoc(int resultType, String program, String... inputStreams) throws Exception
   {
      StoredProcessOptions options = new StoredProcessOptions();
      options.setSessionContextInterface(_session);
      StoredProcess2 sp = (StoredProcess2)_service.newStoredProcess(1, options);
      sp.setResultType(resultType);
      sp.setParameterValue("_program", Files.writeString(Files.createTempFile(_dir, "sp", ".sas"), program).toString());
      for (String s : inputStreams)
         sp.addInputStream(s);
      return sp;
   }

   /**
    * Result bytes are decoded as UTF-8, matching how the tests encode what they write.
    */
   private static String text(byte[] b)
   {
      return new String(b, StandardCharsets.UTF_8);
   }

   @Test
   void outputParametersAreTyped() throws Exception
   {
      // The program sets two macro variables, but only count is declared as an output parameter,
      // with integer type.
      com.ralnoro.services.storedprocess.metadata.StoredProcess smart = _setup.storedProcess(_session, "Outputs",
            "%let count=42; %let note=free text;");
      OutputParameter count = new OutputParameter();
      count.setName("count");
      count.setType(OutputParameter.TYPE_INTEGER);
      smart.setOutputParameters(List.of(count));
      smart.update();
      StoredProcessOptions options = new StoredProcessOptions();
      options.setSessionContextInterface(_session);
      // Tests that only read results pass true as execute's first argument; those that must write
      // input streams after starting pass false.
      Execution2Interface execution = ((StoredProcess2)_service.newStoredProcess(smart, options))
            .execute(true, null, false, null);
      // The declared parameter comes back converted: the text 42 becomes Integer 42.
      assertEquals(Integer.valueOf(42), execution.getOutputParameters().get(0).getTypedValue());
      // note was never declared, yet the execution still returns it by name, with its string value
      // but no valid typed value.
      OutputParameterInterface untyped = execution.getOutputParameter("note");
      assertEquals("free text", untyped.getStringValue());
      assertFalse(untyped.isTypedValueValid());
      ((LocalizableProperties)untyped).setLocalizableProperties(new PropertyMap(new StringReader("Label=Note\n")));
      // The label comes from the Label key of the localizable properties set just above.
      assertEquals("Note", untyped.getLabel());
      execution.destroy();
   }

   @Test
   void dataSourcesAndTargetsReachTheProgram() throws Exception
   {
      // The program copies the instr stream to _webout and copies the table named by &_source_tab
      // into the target named by &_target_res. It also logs &_source_lib. Each macro name is
      // _source_ or _target_ plus a DataTable's parameter name.
      com.ralnoro.services.storedprocess.metadata.StoredProcess smart = _setup.storedProcess(_session, "Data",
            "data _null_; infile instr; file _webout; input; put _infile_; run;"
            + "data _null_; infile &_source_tab; file &_target_res; input; put _infile_; run;"
            + "%put NOTE: member &_source_lib;");
      GenericStream stream = new GenericStream();
      stream.setFileref("instr");
      DataTable xml = new DataTable();
      xml.setParameterName("tab");
      DataTable member = new DataTable();
      member.setParameterName("lib");
      DataTable target = new DataTable();
      target.setParameterName("res");
      // setSource(false) makes res a target, so the program writes it and the test reads it.
      target.setSource(false);
      // member gets no stream. Its macro value comes from the _Source_lib parameter set below,
      // whose mixed case still reaches &_source_lib, as the log check shows.
      smart.setDataSourcesAndTargets(List.of(stream, xml, member, target));
      smart.update();
      StoredProcessOptions options = new StoredProcessOptions();
      options.setSessionContextInterface(_session);
      StoredProcess2 sp = (StoredProcess2)_service.newStoredProcess(smart, options);
      sp.setResultType(StoredProcessInterface.RESULT_TYPE_STREAM);
      sp.setParameterValue("_Source_lib", "work.cars");
      // false lets the test write both input streams before reading any result.
      Execution2Interface execution = sp.execute(false, null, false, null);
      // the stored process's own stream objects name their streams
      Object instr = smart.getStreams().get(0), res = smart.getDataSourcesAndTargets().get(3);
      // Streams can be named either by the stored process's stream objects or by parameter name.
      // The try closes both output streams before any result is read.
      try (OutputStream in = execution.getOutputStream(instr); OutputStream table = execution.getOutputStream("tab"))
      {
         in.write("streamed\n".getBytes(StandardCharsets.UTF_8));
         table.write("<TABLE/>\n".getBytes(StandardCharsets.UTF_8));
      }
      // Reading _WEBOUT and then res gives back each copied line unchanged.
      assertEquals("streamed\n", text(execution.getInputStream("_WEBOUT").readAllBytes()));
      assertEquals("<TABLE/>\n", text(execution.getInputStream(res).readAllBytes()));
      assertTrue(execution.getSASLog().getText().contains("NOTE: member work.cars"));
      execution.destroy();
   }

   @Test
   void eachResultTypeGoesWhereItBelongs() throws Exception
   {
      // One step writes to _webout and the other to the print listing, so each result type can be
      // checked for where each output lands.
      String program = "data _null_; file _webout; put 'result'; run; data _null_; file print; put 'listed'; run;";

      // With result type none there is no package, and binding its life cycle throws
      // ResultsBindingException, but the listing still holds the printed line.
      Execution2Interface none = adHoc(StoredProcessInterface.RESULT_TYPE_NONE, program).execute(true, null, false, null);
      assertNull(none.getResultPackage());
      assertThrows(ResultsBindingException.class, () -> none.setResultPackageLifeCycleBound(true));
      assertEquals("listed", none.getSASListing().getLines()[0]);
      // the streamed result: dataSourcesAndTargetsReachTheProgram

      ResultPackageInterface transientPackage = adHoc(StoredProcessInterface.RESULT_TYPE_TRANSIENT_PACKAGE, program)
            .execute(true, null, false, null).getResultPackage();
      // A transient package holds the _webout output as an entry named _webout.txt.
      assertEquals("result\n", text(transientPackage.getEntry("_webout.txt")));

      StoredProcess2 archived = adHoc(StoredProcessInterface.RESULT_TYPE_PERMANENT_FILE_PACKAGE, program);
      // These hints choose where the archive is written and are passed to execute as its last
      // argument.
      PermanentPackageResultHints archive = (PermanentPackageResultHints)archived
            .getResultHintsInstance(StoredProcessInterface.RESULT_TYPE_PERMANENT_FILE_PACKAGE);
      archive.setArchivePath(_dir.toString());
      archive.setArchiveName("results");
      Execution2Interface execution = archived.execute(true, null, false, archive);
      // The result location is the archive path joined with the name plus .spk, e.g.
      // _dir/results.spk.
      assertEquals(_dir.resolve("results.spk").toString(), archive.getResultLocation());
      assertEquals("result\n", text(execution.getResultPackage().getEntry("_webout.txt")));
      // Binding the package's life cycle to the execution makes destroy delete the archive file,
      // as the next check shows.
      execution.setResultPackageLifeCycleBound(true);
      execution.destroy();
      assertFalse(Files.exists(_dir.resolve("results.spk")));

      StoredProcess2 dav = adHoc(StoredProcessInterface.RESULT_TYPE_PERMANENT_WEBDAV_PACKAGE, program);
      // Unlike the file package, these hints are set on the stored process with setResultHints,
      // and execute gets null. The collection URL is a file URI under _dir, and the _webout output
      // lands there as _webout.txt.
      WebDAVPackageResultHints collection = (WebDAVPackageResultHints)dav
            .getResultHintsInstance(StoredProcessInterface.RESULT_TYPE_PERMANENT_WEBDAV_PACKAGE);
      String url = _dir.resolve("dav").toUri().toString();
      collection.setCollectionURL(url);
      dav.setResultHints(collection);
      dav.execute(true, null, false, null);
      assertEquals("result\n", Files.readString(_dir.resolve("dav").resolve("_webout.txt")));
      assertEquals(url, collection.getResultLocation());
   }

   @Test
   void abortEndsAWaitingProgram() throws Exception
   {
      // The program reads input stream in1, which the test never writes, so it stays running until
      // aborted.
      Execution2Interface execution = adHoc(StoredProcessInterface.RESULT_TYPE_NONE,
            "data _null_; infile in1; file print; input; put _infile_; run;", "in1").execute(false, null, false, null);
      // waitForConnection returns once the program is connected, here reporting running.
      assertEquals(ExecutionBaseInterface.STATUS_RUNNING, execution.waitForConnection());
      execution.abort();
      // The status may change only after abort returns, so it is polled up to 500 times at 20 ms,
      // about 10 seconds, before the check.
      for (int i = 0; i < 500 && execution.getStatus() == ExecutionBaseInterface.STATUS_RUNNING; i++)
         Thread.sleep(20);
      assertEquals(Execution2Interface.STATUS_ABORTED, execution.getStatus());
      execution.destroy();
   }
}
