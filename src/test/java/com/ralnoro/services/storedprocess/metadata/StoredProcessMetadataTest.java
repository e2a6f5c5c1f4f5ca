/*
 * Builds stored process metadata through a MetadataRepository over one MdFactory, writes it with
 * update, and rereads it through a new repository to check what was stored. setUp makes one server
 * context that uses two logical servers. newStoredProcess and reread are the create and read pair
 * most tests share, and reread fails unless exactly one stored process matches both the name and
 * the keyword demo. The tests cover moving source code from metadata into a file, the order in
 * which validation faults are reported, conversion to NINETWO_VERSION and back, export and import
 * of localizable properties, lookup of source code repositories, and the MetadataConstants
 * property and server helpers.
 */
package com.ralnoro.services.storedprocess.metadata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.Directory;
import com.ralnoro.metadata.remote.LogicalServer;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertyType;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.prompts.groups.Prompt;
import com.ralnoro.prompts.groups.PromptGroup;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.MetadataRepository;
import com.ralnoro.services.information.metadata.DirectoryInterface;
import com.ralnoro.services.information.metadata.LogicalServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.ServerContextInterface;
import com.ralnoro.services.session.SessionContext;
import com.ralnoro.services.storedprocess.MetadataConstants;
import com.ralnoro.services.storedprocess.StoredProcess2;
import com.ralnoro.services.storedprocess.metadata.StoredProcessInterface.LogicalServerType;
import com.ralnoro.services.storedprocess.metadata.StoredProcessInterface.SourceCodeLocation;
import com.ralnoro.services.user.UserContext;
import com.ralnoro.storage.editableproperties.PropertyList;
import com.ralnoro.storage.editableproperties.PropertyMap;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Authoring stored process metadata, its translations and source code repositories against the metadata stand-in. */
class StoredProcessMetadataTest
{
   /**
    * Class identifiers set on the two logical servers that setUp creates.
    */
   private static final String SPS = "15931e31-667f-11d5-8804-00c04f35ac8c", WKS = "440196d4-90f0-11d0-9f41-00a024bb830c";

   /**
    * JUnit gives each test its own empty directory, which serves as the folder of a source code
    * repository.
    */
   @TempDir
   Path _dir;
   /**
    * Every repository in a test shares this factory, so a new MetadataRepository over it sees what
    * earlier updates wrote.
    */
   private MdFactory _server;
   private UserContext _user;
   /**
    * The repository registered on _user; create puts its objects into this repository's object
    * store.
    */
   private MetadataRepository _repository;
   private ServerContext _context;
   private LogicalServer _sps, _wks;

   /**
    * Runs before each test, so every test starts from a new factory, user and server context.
    */
   @BeforeEach
   void setUp() throws Exception
   {
      _server = new MdFactory();
      _user = new UserContext("sasdemo");
      _repository = new MetadataRepository(_server, _user);
      // The user gets the repository both as its repository and as its auth server before any
      // object is made.
      _user.setRepository(_repository);
      _user.setAuthServer(_repository);
      _context = (ServerContext)create("SASApp", "ServerContext");
      _sps = (LogicalServer)create("SASApp - Logical Stored Process Server", "LogicalServer");
      _sps.setClassIdentifier(SPS);
      _wks = (LogicalServer)create("SASApp - Logical Workspace Server", "LogicalServer");
      _wks.setClassIdentifier(WKS);
      // Both servers are linked before updateMetadataAll, so the single write stores the context
      // together with both links.
      _context.getUsingComponents().add(_sps);
      _context.getUsingComponents().add(_wks);
      _context.updateMetadataAll();
   }

   private Root create(String name, String type) throws Exception
   {
      // Returns a Root that callers cast to the type they named.
      return (Root)_server.createComplexMetadataObject(_repository.getObjectStore(), null, name, type, null);
   }

   /** A new stored process (keyword "demo") in the server context, its source code in metadata. */
   private StoredProcess newStoredProcess(String name) throws Exception
   {
      // The stored object is a ClassifierMap with public type StoredProcess, and factoryProcess
      // returns its StoredProcess wrapper.
      ClassifierMap cm = (ClassifierMap)create(name, "ClassifierMap");
      cm.setPublicType("StoredProcess");
      // The keyword demo is what reread filters on.
      cm.getKeywords().add(create("demo", "Keyword"));
      StoredProcess sp = (StoredProcess)_repository.factoryProcess(cm);
      // The context is wrapped through the same repository before it is set; nothing is written
      // until a caller runs update.
      sp.setServerContext((ServerContextInterface)_repository.factoryProcess(_context));
      sp.setSourceCodeLocation(SourceCodeLocation.METADATA);
      sp.setSourceCode("%put hello;");
      return sp;
   }

   /** A fresh read through a new repository, found by a StoredProcessFilter (name and keyword). */
   private StoredProcess reread(String name) throws Exception
   {
      StoredProcessFilter filter = new StoredProcessFilter();
      filter.setName(name);
      filter.addKeyword("demo");
      // A new repository reads back what update stored, not the wrapper objects the test already
      // holds.
      List<MetadataInterface> found = new MetadataRepository(_server, _user).search(filter);
      // A leftover stored process or a duplicate name would make this count fail.
      assertEquals(1, found.size());
      return (StoredProcess)found.get(0);
   }

   @Test
   void authorUpdateAndReread() throws Exception
   {
      StoredProcess sp = newStoredProcess("Hello");
      sp.setLogicalServerType(LogicalServerType.STORED_PROCESS);
      sp.setOtherServerContextAllowed(true);
      // With (true, false) the reread reports package capable and not stream capable, which ties
      // the first argument to packages and the second to streams.
      sp.setResultCapabilities(true, false);
      OutputParameter op = new OutputParameter();
      op.setName("rc");
      op.setType("Integer");
      op.setLabel("Return code");
      sp.setOutputParameters(List.of(op));
      GenericStream in = new GenericStream();
      in.setFileref("in");
      in.setAllowRewinds(true);
      in.setLabel("Input");
      XMLStream out = new XMLStream();
      out.setSource(false);
      out.setFileref("out");
      out.setIsSchemaAvailable(true);
      out.setSchemaURI("urn:schema");
      out.setReferenceNameSpace("urn:ns");
      out.setReferenceName("Doc");
      out.setIsReferenceTypeForSchemaElement(true);
      out.setIsSchemaToBeEmbeddedInWSDL(false);
      DataTable table = new DataTable();
      table.setParameterName("cars");
      table.setDescription("Cars");
      // Order is kept: the reread list has the generic stream at 0, the XML stream at 1 and the
      // table at 2.
      sp.setDataSourcesAndTargets(List.of(in, out, table));
      // One update writes the stored process together with its parameters, streams and table.
      sp.update();

      StoredProcess read = reread("Hello");
      assertEquals(SourceCodeLocation.METADATA, read.getSourceCodeLocation());
      assertEquals("%put hello;", read.getSourceCode());
      assertEquals(_context.getFQID(), read.getServerContext().getReposId());
      // With LogicalServerType.STORED_PROCESS, the server read back is _sps.
      assertEquals(_sps.getFQID(), read.getServer().getReposId());
      assertEquals(LogicalServerType.STORED_PROCESS, read.getLogicalServerType());
      assertTrue(read.isOtherServerContextAllowed());
      assertTrue(read.isPackageCapable());
      assertFalse(read.isStreamCapable());
      OutputParameter rop = read.getOutputParameters().get(0);
      assertEquals("rc/Integer/Return code", rop.getName() + "/" + rop.getType() + "/" + rop.getLabel());
      List<DataSourceOrTarget> data = read.getDataSourcesAndTargets();
      assertEquals(3, data.size());
      GenericStream rin = (GenericStream)data.get(0);
      // The generic stream reads back as a source although setSource was never called on it, while
      // the XML stream set to false stays false.
      assertTrue(rin.isSource() && rin.allowsRewinds());
      assertEquals("in/Input", rin.getFileref() + "/" + rin.getLabel());
      XMLStream rout = (XMLStream)data.get(1);
      assertFalse(rout.isSource());
      assertEquals("urn:schema urn:ns Doc true false", rout.getSchemaURI() + " " + rout.getReferenceNameSpace() + " "
         + rout.getReferenceName() + " " + rout.isReferenceTypeForSchemaElement() + " " + rout.isSchemaToBeEmbeddedInWSDL());
      assertEquals("cars/Cars", ((DataTable)data.get(2)).getParameterName() + "/" + data.get(2).getDescription());
      // getStreams returns only the two streams out of the three data entries and leaves the table
      // out.
      assertEquals(2, read.getStreams().size());

      // move the source code into a file of a source code repository: update writes it there
      Directory d = (Directory)create("Code", "Directory");
      d.setDirectoryName(_dir.toString());
      // The directory is written before it is wrapped, so later reads can find its directory name.
      d.updateMetadataAll();
      read.setSourceCodeLocation(SourceCodeLocation.FILE_SYSTEM);
      read.setSourceCodeRepository((DirectoryInterface)read.getRepository().factoryProcess(d));
      read.setSourceFileName("hello.sas");
      read.setLogicalServerType(LogicalServerType.WORKSPACE);
      // This one update writes hello.sas into _dir and also switches the server to the workspace
      // one.
      read.update();
      // The file holds the source text exactly as it was kept in metadata.
      assertEquals("%put hello;", Files.readString(_dir.resolve("hello.sas")));
      read = reread("Hello");
      assertEquals(SourceCodeLocation.FILE_SYSTEM, read.getSourceCodeLocation());
      assertEquals(_dir.toString(), read.getSourceCodeRepository().getDirectoryName());
      assertEquals("hello.sas", read.getSourceFileName());
      // getSourceCode returns the same text after the move.
      assertEquals("%put hello;", read.getSourceCode());
      assertEquals(_wks.getFQID(), read.getServer().getReposId());
      // The output parameter survives the second update.
      assertEquals(1, read.getOutputParameters().size());

      // the three newServiceObject forms hand on to the service
      _user.setSessionContext(new SessionContext(_user));
      assertInstanceOf(StoredProcess2.class, read.newServiceObject());
      assertInstanceOf(StoredProcess2.class, read.newServiceObject(new StoredProcessOptions()));
      assertNotNull(read.newServiceObject(new SessionContext(_user)));

      read.delete();
      // After delete only the context, both servers and the directory are left, in the order they
      // were made, so the ClassifierMap, its keyword and its parts are all gone.
      assertEquals(List.of(_context.getFQID(), _sps.getFQID(), _wks.getFQID(), d.getFQID()),
         ids(new MetadataRepository(_server, _user).getObjectStore().getObjects(null)));
   }

   @Test
   void validateNamesTheFirstFault() throws Exception
   {
      // A name of one blank counts as no name.
      StoredProcess sp = newStoredProcess(" ");
      assertFault("SP.noName.ex.txt", sp);
      sp.getRepositoryEntity().setName("Checked");
      sp.setServerContext(null);
      assertFault("SP.noServer.ex.txt", sp);
      sp.setServerContext((ServerContextInterface)_repository.factoryProcess(_context));
      // FILE_SYSTEM with no source file name set gives the next fault.
      sp.setSourceCodeLocation(SourceCodeLocation.FILE_SYSTEM);
      assertFault("SP.noSourceFile.ex.txt", sp);
      sp.setSourceCodeLocation(SourceCodeLocation.METADATA);
      OutputParameter op = new OutputParameter();
      op.setName("rc");
      sp.setOutputParameters(List.of(op));
      assertFault("OP.noType.ex.txt", sp);
      op.setType("Double");
      // A generic stream with no fileref is reported as having no name.
      sp.setStreams(List.of(new GenericStream()));
      assertFault("GS.noName.ex.txt", sp);
      XMLStream xs = new XMLStream();
      xs.setFileref("x");
      xs.setIsSchemaAvailable(true);
      xs.setSchemaURI("urn:s");
      xs.setReferenceName("D");
      xs.setReferenceNameSpace("urn:n");
      xs.setIsReferenceTypeForSchemaElement(false);
      sp.setStreams(List.of(xs));
      // Schema, reference name, namespace and element flag are all set, but
      // IsSchemaToBeEmbeddedInWSDL is not, which gives this fault.
      assertFault("XS.noWSDLGenOpt.ex.txt", sp);
      sp.setDataSourcesAndTargets(List.of(new DataTable()));
      assertFault("DT.noName.ex.txt", sp);
   }

   private static void assertFault(String key, StoredProcess sp)
   {
      ServiceException e = assertThrows(ServiceException.class, sp::update);
      // The expected text is looked up from RB under the same key, so each fault is tied to its
      // key and not to fixed wording.
      assertEquals(RB.getStringResource(key), e.getMessage());
   }

   @Test
   void convertToNineTwoAndBack() throws Exception
   {
      StoredProcess sp = newStoredProcess("Old");
      // Stream capable only, which the conversion below keeps.
      sp.setResultCapabilities(false, true);
      sp.update();
      // With the source in metadata the conversion throws, and once the file settings below are
      // made it succeeds.
      assertThrows(ServiceException.class, () -> sp.convertToVersion(StoredProcessInterface.NINETWO_VERSION));
      sp.setSourceCodeLocation(SourceCodeLocation.FILE_SYSTEM);
      Directory d = (Directory)create("Code", "Directory");
      d.setDirectoryName(_dir.toString());
      sp.setSourceCodeRepository((DirectoryInterface)_repository.factoryProcess(d));
      sp.setSourceFileName("old.sas");
      sp.convertToVersion(StoredProcessInterface.NINETWO_VERSION);
      sp.update();

      StoredProcess read = reread("Old");
      ClassifierMap cm = (ClassifierMap)read.getRepositoryEntity();
      // The converted map lists only _sps as a compute location and carries the stream report type
      // as a property role.
      assertEquals(List.of(_sps.getFQID()), ids(cm.getComputeLocations()));
      assertTrue(MetadataConstants.checkPropertyRolePresence(cm, MetadataConstants.REPORT_TYPE_STREAM, null, false));
      assertTrue(read.isStreamCapable());
      assertEquals(_context.getFQID(), read.getServerContext().getReposId());

      read.update(); // validate upgrades it to the current version
      read = reread("Old");
      cm = (ClassifierMap)read.getRepositoryEntity();
      // After the upgrade the compute locations are the context and then _sps, the properties are
      // gone, and stream-only capability stays.
      assertEquals(List.of(_context.getFQID(), _sps.getFQID()), ids(cm.getComputeLocations()));
      assertTrue(cm.getProperties().isEmpty());
      assertTrue(read.isStreamCapable() && !read.isPackageCapable());

      // a new server context that does not use the 9.2 logical server drops it
      ServerContext other = (ServerContext)create("Other", "ServerContext");
      // Other uses only the workspace server.
      other.getUsingComponents().add(_wks);
      other.updateMetadataAll();
      read.setServerContext((ServerContextInterface)read.getRepository().factoryProcess(other));
      read.update();
      // The update drops _sps and keeps only the new context, and the server read back becomes
      // _wks, the one Other uses.
      assertEquals(List.of(other.getFQID()), ids(((ClassifierMap)reread("Old").getRepositoryEntity()).getComputeLocations()));
      assertEquals(_wks.getFQID(), reread("Old").getServer().getReposId());
   }

   private static List<String> ids(List<Root> objects) throws Exception
   {
      // FQIDs in list order, so comparing these lists checks both members and order.
      List<String> ids = new ArrayList<String>();
      for( Root r : objects ) ids.add(r.getFQID());
      return ids;
   }

   @Test
   void exportChangeImportReexport() throws Exception
   {
      StoredProcess sp = newStoredProcess("Translated");
      OutputParameter op = new OutputParameter();
      op.setName("rc");
      op.setType("Integer");
      op.setLabel("Return code");
      GenericStream in = new GenericStream();
      in.setFileref("IN");
      in.setDescription("Input data");
      DataTable table = new DataTable();
      table.setParameterName("cars");
      // PropertyMap parses text in key=value form; the one line here sets the table label to Cars.
      table.setLocalizableProperties(new PropertyMap(new StringReader("Label=Cars\n")));
      sp.setOutputParameters(List.of(op));
      sp.setDataSourcesAndTargets(List.of(in, table));
      sp.update();
      PromptGroup group = new PromptGroup("Parameters", "Parameters", "");
      Prompt year = new Prompt("year", "Year", "The year");
      year.setDefaultValue(Integer.valueOf(2024));
      group.getPromptDefinitionsAndSubgroups().add(year);
      sp.getPrompt().setPromptGroup(group);
      sp.update();
      // The prompt's default value comes back after reread as the value of prompt year.
      assertEquals(Integer.valueOf(2024), reread("Translated").getPromptValues().getPromptValue("year"));

      // Export keys take the form section.name.property; the stream with fileref IN shows up as
      // Streams.in, in lower case.
      String exported = MetadataConstants.getLocalizableProperties(sp, new PropertyList()).toString();
      assertTrue(exported.contains("Prompts.year.Label=Year"), exported);
      assertTrue(exported.contains("OutputParameters.rc.Label=Return code"), exported);
      assertTrue(exported.contains("Streams.in.Description=Input data"), exported);
      assertTrue(exported.contains("Tables.cars.Label=Cars"), exported);
      // Translated values replace two exported ones and an extra Tables.cars.Label line is
      // appended, which the reread below shows as Voitures.
      PropertyMap map = new PropertyMap(new StringReader(exported.replace("Return code", "Code retour")
         .replace("Input data", "Donnees") + "Tables.cars.Label=Voitures\n"));
      MetadataConstants.setLocalizableProperties(sp, map);
      // setLocalizableProperties changes only the objects in memory, and this update stores the
      // translations.
      sp.update();

      StoredProcess read = reread("Translated");
      assertEquals("Code retour", read.getOutputParameters().get(0).getLabel());
      // Index 1 is the table, since the data list keeps its order.
      assertEquals("Voitures", read.getDataSourcesAndTargets().get(1).getLabel());
      String reexported = MetadataConstants.getLocalizableProperties(read, new PropertyList()).toString();
      assertTrue(reexported.contains("Streams.in.Description=Donnees"), reexported);
      assertTrue(reexported.contains("Tables.cars.Label=Voitures"), reexported);
      DataTable readTable = (DataTable)read.getDataSourcesAndTargets().get(1);
      readTable.setLocalizableProperties(new PropertyMap(new StringReader("Description=Autos\n")));
      // A map holding only Description changes the description and keeps the label set earlier.
      assertEquals("Voitures/Autos", readTable.getLabel() + "/" + readTable.getDescription());
   }

   @Test
   void createLocateAndListSourceCodeRepositories() throws Exception
   {
      Directory plain = (Directory)create("Other", "Directory");
      plain.setDirectoryName("/data/other");
      // This directory is deployed to the same context but was not made through the util, and
      // locate returns null for its path below.
      plain.getDeployedComponents().add(_context);
      SourceCodeRepositoryUtil util = new SourceCodeRepositoryUtil((ServerContextInterface)_repository.factoryProcess(_context));
      DirectoryInterface created = util.createSourceCodeRepository("/data/code", "Programs");
      // A second create for the same path throws, even with a null name.
      ServiceException e = assertThrows(ServiceException.class, () -> util.createSourceCodeRepository("/data/code", null));
      assertEquals(RB.getStringResource("SCRU.exists.ex.txt"), e.getMessage());

      MetadataRepository fresh = new MetadataRepository(_server, _user);
      Root sps = fresh.getObjectStore().getObject(_sps.getFQID());
      // A util built from the stored process server in a fresh repository finds the repository
      // made through the context.
      SourceCodeRepositoryUtil fromServer = new SourceCodeRepositoryUtil((LogicalServerInterface)fresh.factoryProcess(sps));
      assertEquals(created.getReposId(), fromServer.locateSourceCodeRepository("/data/code").getReposId());
      assertNull(fromServer.locateSourceCodeRepository("/data/other"));
      List<DirectoryInterface> list = fromServer.getSourceCodeRepositories();
      // The list holds only the repository made by the util, not the plain directory.
      assertEquals(1, list.size());
      assertEquals("/data/code", list.get(0).getDirectoryName());
   }

   @Test
   void propertyChecksDeleteRulesAndServerLookup() throws Exception
   {
      Root holder = create("Holder", "ClassifierMap");
      PropertyType common = (PropertyType)create("Common", "PropertyType");
      // Common is the only type with public type Entity, which the delete rules below keep.
      common.setPublicType("Entity");
      PropertyType shared = (PropertyType)create("Shared", "PropertyType");
      PropertyType own = (PropertyType)create("Own", "PropertyType");
      Property pCommon = property(holder, "A", "RoleA", "1", common);
      Property pShared1 = property(holder, "B", "RoleB", "x", shared);
      Property pShared2 = property(holder, "C", "RoleC", "y", shared);
      Property pOwn = property(holder, "D", "RoleD", "0", own);
      holder.updateMetadataAll();

      // With true, role rolea matches RoleA and value 1 matches.
      assertTrue(MetadataConstants.checkPropertyRolePresence(holder, "rolea", "1", true));
      // With false, RoleB is reported present even though its value is x and not 1.
      assertTrue(MetadataConstants.checkPropertyRolePresence(holder, "RoleB", "1", false));
      assertFalse(MetadataConstants.checkPropertyRolePresence(holder, "RoleZ", null, false));
      assertTrue(MetadataConstants.checkPropertyNamePresence(holder, "C", null, false));
      // D holds 0, which reads as false.
      assertFalse(MetadataConstants.getBooleanPropertyValue(holder, "D"));
      SessionContext session = new SessionContext(_user);
      assertEquals(4, MetadataConstants.getCountNoSecurity(session, holder, "Properties"));

      MetadataConstants.deleteProperty(pCommon);    // a common entity type stays
      MetadataConstants.deleteProperty(pShared1);   // a type still used by C stays
      MetadataConstants.deleteProperty(pOwn);       // a type goes with its last property
      assertNotNull(_repository.getObjectStore().getObject(common.getFQID()));
      assertNotNull(_repository.getObjectStore().getObject(shared.getFQID()));
      assertNull(_repository.getObjectStore().getObject(own.getFQID()));
      // This removes the last property C and with it Shared, which no property uses any more.
      MetadataConstants.deleteAllProperties(holder);
      assertNull(_repository.getObjectStore().getObject(shared.getFQID()));
      assertNull(_repository.getObjectStore().getObject(pShared2.getFQID()));
      assertEquals(0, MetadataConstants.getCountNoSecurity(session, holder, "Properties"));
      MetadataConstants.deleteObjects(new ArrayList<Object>(List.of(holder)));
      assertNull(_repository.getObjectStore().getObject(holder.getFQID()));

      // true selects the workspace server and false the stored process server.
      assertEquals(_wks, MetadataConstants.getLogicalServerFromServerContext(true, _context));
      assertEquals(_sps, MetadataConstants.getLogicalServerFromServerContext(false, _context));
      _context.getUsingComponents().remove(_sps);
      // Once _sps is taken off the context's using components, the false lookup finds no server.
      assertNull(MetadataConstants.getLogicalServerFromServerContext(false, _context));
      assertEquals("Parameters", MetadataConstants.getLabelForParameterPromptGroup(Locale.ENGLISH));
   }

   private Property property(Root holder, String name, String role, String value, PropertyType type) throws Exception
   {
      // Creates the property and adds it to holder's list; nothing is stored until
      // holder.updateMetadataAll runs.
      Property p = (Property)create(name, "Property");
      p.setPropertyName(name);
      p.setPropertyRole(role);
      p.setDefaultValue(value);
      // The owning type is what the delete rules above check, keeping or removing the type when a
      // property goes.
      p.setOwningType(type);
      holder.getProperties().add(p);
      return p;
   }
}
