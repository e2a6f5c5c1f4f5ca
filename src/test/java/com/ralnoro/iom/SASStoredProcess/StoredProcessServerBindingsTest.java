package com.ralnoro.iom.SASStoredProcess;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ralnoro.iom.SASCache.ICacheReader;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.OctetSeqHolder;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.BadSessionID2;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.CarriageControlSeqHolder;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.InvalidFileref;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.LineType;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.LineTypeSeqHolder;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.StreamFilerefFail;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessServerPackage.BadSessionID;
import com.ralnoro.iom.orb.ORBBase;
import com.ralnoro.standin.stpserver.StoredProcessServerStandIn;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.omg.CORBA.StringHolder;

class StoredProcessServerBindingsTest
{
   @Test
   void bindingsDriveTheStandInServer(@TempDir Path dir) throws Exception
   {
      StoredProcessServerStandIn standIn = new StoredProcessServerStandIn();
      // No fixed port is assumed; the client connects only through getCorbaloc below.
      standIn.start("127.0.0.1", 0);
      try
      {
         // The program logs a note using name, sets out and rc, copies fileref in to fileref out,
         // and ends with a line the test expects logged as an error.
         Path program = Files.writeString(dir.resolve("copy.sas"), "%put NOTE: hello &name;\n%let out=&name!;\n"
               + "%let rc=%sysfunc(stpsrv_session(create));\n"
               + "data _null_; infile in; file out; input; put _infile_; run;\nbogus;\n");
         IStoredProcessServer_1_1 server = IStoredProcessServer_1_1Helper
               .narrow(ORBBase.getSingletonORB().string_to_object(standIn.getCorbaloc()));
         // Names and values are parallel arrays; _program points at the temp file.
         IStoredProcessContext context = server.CreateContext("", "", new String[] { "_program", "name" },
               new String[] { program.toString(), "World" }, "");
         // Pipe and reader must exist before Execute because the program reads in and writes out
         // while it runs; CloseRequest ends the input after the two lines.
         IStoredProcessPipeClient pipe = context.CreatePipe("in");
         pipe.WriteRequest("a\nb\n".getBytes(StandardCharsets.UTF_8));
         pipe.CloseRequest();
         ICacheReader reader = context.CreateStreamReader("out", "");
         StringHolder status = new StringHolder();
         context.Execute(status);
         assertEquals("1012", status.value);

         StringSeqHolder lines = new StringSeqHolder();
         LineTypeSeqHolder types = new LineTypeSeqHolder();
         context.GetSasLog(0, new CarriageControlSeqHolder(), types, lines);
         List<String> log = Arrays.asList(lines.value);
         assertEquals(LineType.LineTypeNote, types.value[log.indexOf("NOTE: hello World")]);
         assertEquals(LineType.LineTypeError, types.value[log.size() - 1]);
         StringSeqHolder values = new StringSeqHolder();
         // OUT finds the variable set by %let out, and values come back in request order.
         context.GetOutputParameters(new String[] { "OUT", "rc" }, values);
         assertArrayEquals(new String[] { "World!", "0" }, values.value);
         OctetSeqHolder bytes = new OctetSeqHolder();
         // Read returns the byte count, 4 for "a\nb\n", then -1 once drained.
         assertEquals(4, reader.Read(100, bytes));
         assertEquals("a\nb\n", new String(bytes.value, StandardCharsets.UTF_8));
         assertEquals(-1, reader.Read(100, bytes));

         String session = context.SessionID();
         assertFalse(session.isEmpty());
         IStoredProcessContext2 context2 = server.CreateSTPContextFromWorkspace(session);

         // Prefixing x yields an ID that cannot match the live session, so each call is expected
         // to raise its mapped exception.
         assertThrows(BadSessionID.class,
               () -> server.CreateContext("", "", new String[] { "_sessionid" }, new String[] { "x" + session }, ""));
         assertThrows(BadSessionID2.class,
               () -> context2.SetInputParameters("", "", new String[] { "_sessionid" }, new String[] { "x" + session }));
         assertThrows(InvalidFileref.class, () -> context.CreateStreamReader("not a fileref", ""));
         assertThrows(StreamFilerefFail.class, () -> context.CreateStreamWriter("in", ""));
         assertThrows(GenericError.class, () -> server.DeleteSession("x" + session));
         server.DeleteSession(session);
         context.Close();
         context2.Close();
      }
      finally
      {
         standIn.stop();
      }
   }
}
