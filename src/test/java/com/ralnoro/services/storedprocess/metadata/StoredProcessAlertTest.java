/*
 * Runs a small program as a stored process with a transient package result, then checks that the
 * run left exactly one alert item in the user's DAV repository. AlertFilter searches by name plus
 * keyword are tried against that repository and against subscriber objects written straight into a
 * metadata repository. The found item must be a StoredProcessAlertItem whose status, event name
 * and result package match the execution. A second run archives a permanent file package into a
 * folder whose name holds an ampersand, and its alert must open that package.
 */
package com.ralnoro.services.storedprocess.metadata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.information.DAVRepository;
import com.ralnoro.services.information.MetadataRepository;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.session.SessionContext;
import com.ralnoro.services.storedprocess.ExecutionInterface;
import com.ralnoro.services.storedprocess.PermanentPackageResultHints;
import com.ralnoro.services.storedprocess.StandInSetup;
import com.ralnoro.services.storedprocess.StoredProcessServiceFactory;
import com.ralnoro.services.storedprocess.StoredProcessServiceInterface;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A package execution posts an alert; a filter finds it; the alert item opens the package. */
class StoredProcessAlertTest
{
   /**
    * Builds a fresh filter with one name and one keyword, so no keywords carry over from one
    * search to the next.
    */
   private static AlertFilter filter(String name, String keyword)
   {
      AlertFilter filter = new AlertFilter();
      filter.setName(name);
      filter.addKeyword(keyword);
      return filter;
   }

   @Test
   void packageExecutionPostsAnAlertThatOpensItsPackage(@TempDir Path dir) throws Exception
   {
      // Try-with-resources closes the setup even when an assertion fails partway.
      try (StandInSetup setup = new StandInSetup())
      {
         SessionContext session = setup.session("gina");
         // Files.writeString returns the path it wrote, and that path string is also the name the
         // alert is found by below.
         String program = Files.writeString(dir.resolve("report.sas"), "data _null_; file _webout; put 'sales'; run;")
               .toString();
         com.ralnoro.services.storedprocess.StoredProcessInterface sp = new StoredProcessServiceFactory()
               .getStoredProcessService().newStoredProcess(session, 0,
                     com.ralnoro.services.storedprocess.StoredProcessInterface.RESULT_TYPE_TRANSIENT_PACKAGE);
         sp.setParameterValue("_program", program);
         // The execution is kept so its result package can be compared by identity with the
         // alert's, and it is destroyed only after that comparison.
         ExecutionInterface execution = sp.execute(true, null, false, null);
         DAVRepository store = DAVRepository.getRepository(session.getUserContext());
         // One run, one item: this size check shows the execution posted exactly one alert.
         assertEquals(1, store.getItems().size());

         List<MetadataInterface> found = store.search(filter(program, "Stored Process"));
         assertEquals(1, found.size());
         // A match needs both parts: the right name with keyword Other finds nothing, and the
         // right keyword with another name finds nothing.
         assertEquals(0, store.search(filter(program, "Other")).size());
         assertEquals(0, store.search(filter("other.sas", "Stored Process")).size());
         MdFactory omr = new MdFactory();
         // A second repository on a new factory, given a null user context; subscribers made here
         // go into its object store.
         MetadataRepository subscribers = new MetadataRepository(omr, null);
         MdObjectStore objects = subscribers.getObjectStore();
         ((Root)omr.createComplexMetadataObject(objects, null, program, "ITSubscriber", null)).getKeywords()
               .add((Root)omr.createComplexMetadataObject(objects, null, "Stored Process", "Keyword", null));
         // The subscriber and its keyword are written before the search so the search can see
         // them.
         objects.updateMetadataAll();
         // The same name-and-keyword rule holds for subscriber objects as for alert items.
         assertEquals(1, subscribers.search(filter(program, "Stored Process")).size());
         assertEquals(0, subscribers.search(filter(program, "Other")).size());
         // quotes in a name or keyword are searched for as they are
         ((Root)omr.createComplexMetadataObject(objects, null, "Ann's report", "ITSubscriber", null)).getKeywords()
               .add((Root)omr.createComplexMetadataObject(objects, null, "Ann's", "Keyword", null));
         objects.updateMetadataAll();
         assertEquals(1, subscribers.search(filter("Ann's report", "Ann's")).size());

         // assertInstanceOf returns the item already cast, so no separate cast is needed.
         StoredProcessAlertItem item = assertInstanceOf(StoredProcessAlertItem.class, found.get(0));
         // The status property is the decimal string of STATUS_COMPLETED, not the int itself.
         assertEquals(String.valueOf(ExecutionInterface.STATUS_COMPLETED), item.getProperty("//sas-alerts-sp:Status"));
         assertEquals(StoredProcessServiceInterface.EVENT_NAME, item.getProperty("/sas-event:Event/@sas-event:name"));
         // assertSame checks identity: the item hands back the execution's own package, not a
         // copy.
         assertSame(execution.getResultPackage(), item.getResults());
         // An item built with no execution behind it reports no results.
         assertNull(new StoredProcessAlertItem().getResults());
         execution.destroy();

         // the alert of a package archived in a folder whose name holds an ampersand opens it
         com.ralnoro.services.storedprocess.StoredProcessInterface archived = new StoredProcessServiceFactory()
               .getStoredProcessService().newStoredProcess(session, 0,
                     com.ralnoro.services.storedprocess.StoredProcessInterface.RESULT_TYPE_PERMANENT_FILE_PACKAGE);
         archived.setParameterValue("_program", program);
         PermanentPackageResultHints hints = (PermanentPackageResultHints)archived.getResultHintsInstance(
               com.ralnoro.services.storedprocess.StoredProcessInterface.RESULT_TYPE_PERMANENT_FILE_PACKAGE);
         // createDirectory throws if the folder already exists; each test gets a new temp dir, so
         // it does not.
         hints.setArchivePath(Files.createDirectory(dir.resolve("a&b")).toString());
         hints.setArchiveName("sales");
         execution = archived.execute(true, null, false, hints);
         // The archived run adds a second hit to the same search, and index 1 is taken as that
         // hit.
         item = (StoredProcessAlertItem)store.search(filter(program, "Stored Process")).get(1);
         assertSame(execution.getResultPackage(), item.getResults());
      }
   }
}
