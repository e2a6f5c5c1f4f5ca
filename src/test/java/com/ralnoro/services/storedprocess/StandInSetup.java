/*
 * Starts a StoredProcessServerStandIn on a port the system picks and builds an in-memory metadata
 * server context. The context's two logical servers both point at that port. It then hands out
 * sessions and metadata stored processes bound to that context for the run tests. The constructor
 * must finish before session or storedProcess is called, since both read serverContext. Every
 * repository made here wraps the one MdFactory, so each user sees the objects created in the
 * constructor. close destroys the stored process service first and stops the server last, the
 * reverse of setup.
 */
package com.ralnoro.services.storedprocess;

import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.LogicalServer;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.prompts.groups.Prompt;
import com.ralnoro.prompts.groups.PromptGroup;
import com.ralnoro.services.information.MetadataRepository;
import com.ralnoro.services.information.metadata.ServerContextInterface;
import com.ralnoro.services.session.SessionContext;
import com.ralnoro.services.storedprocess.metadata.StoredProcess;
import com.ralnoro.services.storedprocess.metadata.StoredProcessInterface.SourceCodeLocation;
import com.ralnoro.services.user.UserContext;
import com.ralnoro.services.user.UserIdentity;
import com.ralnoro.standin.stpserver.StoredProcessServerStandIn;

/** The stand-in Stored Process Server on a free port and a metadata server whose server context points at it. */
public final class StandInSetup implements AutoCloseable
{
   final StoredProcessServerStandIn server = new StoredProcessServerStandIn();
   final MdFactory metadata = new MdFactory();
   final ServerContextInterface serverContext;

   public StandInSetup() throws Exception
   {
      // Port 0 asks the system for a free port, and the real port is read back with getPort below,
      // so start must come first.
      server.start("127.0.0.1", 0);
      // This repository has no user and is used only to build the shared server context; per-user
      // repositories are made later in session over the same MdFactory.
      MetadataRepository repository = new MetadataRepository(metadata, null);
      MdObjectStore store = repository.getObjectStore();
      ServerContext sc = (ServerContext)metadata.createComplexMetadataObject(store, null, "SASApp", "ServerContext", null);
      // Each row pairs a word used in a logical server's name with the class identifier set on it.
      // Both logical servers get the same host, port and auth domain, so either kind of request
      // reaches the one server.
      String[][] kinds = { { "Stored Process", "15931e31-667f-11d5-8804-00c04f35ac8c" },
         { "Workspace", "440196d4-90f0-11d0-9f41-00a024bb830c" } };
      for (String[] kind : kinds)
      {
         LogicalServer ls = (LogicalServer)metadata.createComplexMetadataObject(store, null,
               "SASApp - Logical " + kind[0] + " Server", "LogicalServer", null);
         ls.setClassIdentifier(kind[1]);
         ls.setHostName("127.0.0.1");
         ls.setPort(server.getPort());
         ls.setAuthDomain("DefaultAuth");
         // Adding the logical server to the context's using components is what ties it to SASApp.
         sc.getUsingComponents().add(ls);
      }
      // The context and its logical servers are committed to the store before the context is
      // wrapped as a ServerContextInterface.
      store.updateMetadataAll();
      serverContext = (ServerContextInterface)repository.factoryProcess(sc);
   }

   /** A user with an identity in the servers' domain, its repository and its session. */
   public SessionContext session(String name) throws Exception
   {
      UserContext user = new UserContext(name);
      // The identity is in DefaultAuth, the auth domain set on the logical servers, and its
      // password is derived from the name, e.g. alice-pw for alice.
      user.addIdentity(new UserIdentity("DefaultAuth", name, name + "-pw"));
      // Each session gets its own repository over the shared MdFactory, and that repository serves
      // as both the user's metadata repository and its authentication server.
      MetadataRepository repository = new MetadataRepository(metadata, user);
      user.setRepository(repository);
      user.setAuthServer(repository);
      user.setServerContext(serverContext);
      return new SessionContext(user);
   }

   /** A stored process in the user's repository whose source code is the text, run in the server context. */
   StoredProcess storedProcess(SessionContext session, String name, String sourceCode) throws Exception
   {
      MetadataRepository repository = (MetadataRepository)session.getUserContext().getRepository();
      // A ClassifierMap with public type StoredProcess is what factoryProcess turns into a
      // StoredProcess.
      ClassifierMap map = (ClassifierMap)metadata.createComplexMetadataObject(repository.getObjectStore(), null, name,
            "ClassifierMap", null);
      map.setPublicType("StoredProcess");
      StoredProcess sp = (StoredProcess)repository.factoryProcess(map);
      // The source is kept in metadata, so the text passed in is exactly what runs.
      sp.setSourceCodeLocation(SourceCodeLocation.METADATA);
      sp.setSourceCode(sourceCode);
      // The shared server context was made through the user-less repository, so it is looked up
      // again by FQID in this user's store before being wrapped for the stored process.
      Root sc = repository.getObjectStore().getObject(((Root)serverContext.getRepositoryEntity()).getFQID());
      sp.setServerContext((ServerContextInterface)repository.factoryProcess(sc));
      sp.setResultCapabilities(true, true);
      return sp;
   }

   /** Commits the stored process with one prompt of that name, requirement and type. */
   void addPrompt(StoredProcess sp, String name, boolean required, DataTypeInterface type) throws Exception
   {
      // The stored process is committed both before and after its prompt group is set. The prompt
      // ends up as the only entry of a group named Parameters.
      sp.update();
      PromptGroup group = new PromptGroup("Parameters", "", "");
      Prompt prompt = new Prompt(name, name, "");
      prompt.setRequired(required);
      prompt.setDataType(type);
      group.getPromptDefinitionsAndSubgroups().add(prompt);
      sp.getPrompt().setPromptGroup(group);
      sp.update();
   }

   @Override
   public void close() throws Exception
   {
      // The service is torn down while the server is still running; the server is stopped last.
      new StoredProcessServiceFactory().getStoredProcessService().destroy();
      server.stop();
   }
}
