/*
 * Checks the stored process service's own types without a server. ResultTypeDeterminer must write
 * _result, plus archive or WebDAV parameters from matching hints, into the caller's map, honour a
 * caller's own _result, and reject clashing or unknown values. Further tests cover archive hint
 * validation, stream label and description from properties, and SAS log HTML.
 */
package com.ralnoro.services.storedprocess;

import static com.ralnoro.services.storedprocess.StoredProcessInterface.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.LineType;
import com.ralnoro.storage.editableproperties.PropertyMap;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class OwnTypesTest
{
   /**
    * Builds a mutable map from alternating name, value arguments; an odd count throws
    * ArrayIndexOutOfBoundsException, and a repeated name keeps its last value.
    */
   private static Map<String,String> params(String... nameValues)
   {
      Map<String,String> map = new HashMap<String,String>();
      for (int i = 0; i < nameValues.length; i += 2)
         map.put(nameValues[i], nameValues[i + 1]);
      return map;
   }

   @Test
   void resultTypeDeterminerSetsTheReservedParameters() throws Exception
   {
      // Parallel arrays: each simple kind, given hints of that kind, is returned unchanged and
      // adds only _result, e.g. RESULT_TYPE_STREAM adds _result=STREAM beside _program.
      int[] types = { RESULT_TYPE_NONE, RESULT_TYPE_STREAM, RESULT_TYPE_TRANSIENT_PACKAGE };
      String[] results = { "STATUS", "STREAM", "PACKAGE_TO_REQUESTER" };
      for (int i = 0; i < types.length; i++)
      {
         Map<String,String> p = params("_program", "a.sas");
         assertEquals(types[i], ResultTypeDeterminer.determine(p, types[i], ResultHints.newInstance(types[i])));
         assertEquals(params("_program", "a.sas", "_result", results[i]), p);
      }

      PermanentPackageResultHints archive = (PermanentPackageResultHints)ResultHints.newInstance(RESULT_TYPE_PERMANENT_FILE_PACKAGE);
      archive.setArchivePath("/tmp/pkgs");
      archive.setArchiveName("out.spk");
      // Starting empty shows exactly what determine adds for an archive package.
      Map<String,String> p = params();
      assertEquals(RESULT_TYPE_PERMANENT_FILE_PACKAGE, ResultTypeDeterminer.determine(p, RESULT_TYPE_PERMANENT_FILE_PACKAGE, archive));
      assertEquals(params("_result", "PACKAGE_TO_ARCHIVE", "_archive_path", "/tmp/pkgs", "_archive_name", "out.spk"), p);

      WebDAVPackageResultHints dav = (WebDAVPackageResultHints)ResultHints.newInstance(RESULT_TYPE_PERMANENT_WEBDAV_PACKAGE);
      dav.setCollectionURL("http://127.0.0.1/dav/c");
      p = params();
      assertEquals(RESULT_TYPE_PERMANENT_WEBDAV_PACKAGE, ResultTypeDeterminer.determine(p, RESULT_TYPE_PERMANENT_WEBDAV_PACKAGE, dav));
      assertEquals(params("_result", "PACKAGE_TO_WEBDAV", "_collection_url", "http://127.0.0.1/dav/c"), p);

      // the caller's own _result, in any case, decides and keeps its spelling; hints of another kind are ignored
      p = params("_RESULT", "stream");
      // The value is normalised to STREAM and the returned kind follows it, not the requested one.
      assertEquals(RESULT_TYPE_STREAM, ResultTypeDeterminer.determine(p, RESULT_TYPE_PERMANENT_FILE_PACKAGE, archive));
      assertEquals(params("_RESULT", "STREAM"), p);
   }

   @Test
   void resultTypeDeterminerRefusesInconsistencies()
   {
      // Keys differing only in case clash, as does a _result value naming no known kind.
      assertThrows(ResultTypeDeterminer.InconsistencyException.class,
         () -> ResultTypeDeterminer.determine(params("Name", "a", "NAME", "b"), RESULT_TYPE_STREAM, null));
      assertThrows(ResultTypeDeterminer.InconsistencyException.class,
         () -> ResultTypeDeterminer.determine(params("_result", "nowhere"), RESULT_TYPE_STREAM, null));
   }

   @Test
   void permanentPackageHintsNeedPathAndName() throws Exception
   {
      // validate throws InternalUseException unless both name and path are non-empty; an empty
      // name counts as missing even with a path set.
      PermanentPackageResultHints hints = new PermanentPackageResultHints();
      hints.setArchiveName("out.spk");
      assertThrows(InternalUseException.class, hints::validate);
      hints.setArchiveName("");
      hints.setArchivePath("/tmp/pkgs");
      assertThrows(InternalUseException.class, hints::validate);
      hints.setArchiveName("out.spk");
      hints.validate();
   }

   @Test
   void streamWithoutMetadataTakesItsLabelAndDescription() throws Exception
   {
      // With both constructor flags false, label and description come from the Label and
      // Description keys.
      GenericStream stream = new GenericStream("out", false, false);
      stream.setLocalizableProperties(new PropertyMap(new StringReader("Label=Sales\nDescription=Monthly\n")));
      assertEquals("Sales/Monthly", stream.getLabel() + "/" + stream.getDescription());
   }

   @Test
   void sasLogMarksErrorWarningAndNoteLinesInHtml()
   {
      String nl = System.lineSeparator();
      // Lines and types are parallel; consecutive lines of one type share one wrapper (errors bold
      // red, warnings italic green, notes blue, normal bare), each line ends with the platform
      // separator, and <, > and & are escaped.
      SASLog log = new SASLog(new String[] { "ERROR: a", "ERROR: b<c>", "WARNING: w", "NOTE: n", "x & y" },
         new int[] { LineType._LineTypeError, LineType._LineTypeError, LineType._LineTypeWarning, LineType._LineTypeNote,
            LineType._LineTypeNormal });
      assertEquals("<pre><strong><font color=red>ERROR: a" + nl + "ERROR: b&lt;c&gt;" + nl + "</font></strong>"
         + "<em><font color=green>WARNING: w" + nl + "</font></em><font color=blue>NOTE: n" + nl + "</font>"
         + "x &amp; y" + nl + "</pre>" + nl, log.getHTML());
   }
}
