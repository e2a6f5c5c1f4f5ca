/*
 * Builds the metadata for one logical stored process server at a host and port given on the
 * command line, and defines a stored process that runs example/hello.sas with two prompts and one
 * output parameter. It then runs that stored process through the stored process service with
 * streamed results. Finally it prints the log with its condition code, each output parameter and
 * the _WEBOUT stream. The metadata objects are saved before repository.factoryProcess turns them
 * into the objects the stored process and its run use. The optional arguments, in order, are the
 * host, the port, the name value and the count value.
 */
import com.ralnoro.datatypes.IntegerType;
import com.ralnoro.datatypes.StringType;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.Directory;
import com.ralnoro.metadata.remote.LogicalServer;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.prompts.groups.Prompt;
import com.ralnoro.prompts.groups.PromptGroup;
import com.ralnoro.services.information.MetadataRepository;
import com.ralnoro.services.information.metadata.DirectoryInterface;
import com.ralnoro.services.information.metadata.ServerContextInterface;
import com.ralnoro.services.session.SessionContext;
import com.ralnoro.services.storedprocess.Execution2Interface;
import com.ralnoro.services.storedprocess.OutputParameterInterface;
import com.ralnoro.services.storedprocess.StoredProcess2;
import com.ralnoro.services.storedprocess.StoredProcessInterface;
import com.ralnoro.services.storedprocess.StoredProcessServiceFactory;
import com.ralnoro.services.storedprocess.StoredProcessServiceInterface;
import com.ralnoro.services.storedprocess.metadata.OutputParameter;
import com.ralnoro.services.storedprocess.metadata.StoredProcess;
import com.ralnoro.services.storedprocess.metadata.StoredProcessInterface.SourceCodeLocation;
import com.ralnoro.services.storedprocess.metadata.StoredProcessOptions;
import com.ralnoro.services.user.UserContext;
import com.ralnoro.services.user.UserIdentity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

/**
 * Runs example/hello.sas on the stand-in Stored Process Server at host and port (arguments, default
 * 127.0.0.1 8601) with two parameters, and prints the log, the output parameters and the streamed output.
 */
public class RunStoredProcess
{
   public static void main(String[] args) throws Exception
   {
      String host = args.length > 0 ? args[0] : "127.0.0.1";
      // Integer.parseInt throws NumberFormatException on a non-numeric second argument, which ends
      // the run before any object is made.
      int port = args.length > 1 ? Integer.parseInt(args[1]) : 8601;

      // The metadata stand-in: a server context whose stored process server is the stand-in server.
      MdFactory metadata = new MdFactory();
      UserContext user = new UserContext("example");
      // The identity's domain is the one given to the logical server below; the execution looks up
      // credentials by the connection's auth domain, so the two must match.
      user.addIdentity(new UserIdentity("DefaultAuth", "example", "example"));
      MetadataRepository repository = new MetadataRepository(metadata, user);
      user.setRepository(repository);
      // One repository serves as both the user's repository and its authentication server.
      user.setAuthServer(repository);
      MdObjectStore store = repository.getObjectStore();
      ServerContext context = (ServerContext)metadata.createComplexMetadataObject(store, null, "SASApp",
            "ServerContext", null);
      LogicalServer server = (LogicalServer)metadata.createComplexMetadataObject(store, null,
            "SASApp - Logical Stored Process Server", "LogicalServer", null);
      server.setClassIdentifier("15931e31-667f-11d5-8804-00c04f35ac8c");
      server.setHostName(host);
      server.setPort(port);
      server.setAuthDomain("DefaultAuth");
      // Adding the logical server to the context's using components is what ties the server
      // context to this host and port.
      context.getUsingComponents().add(server);
      Directory folder = (Directory)metadata.createComplexMetadataObject(store, null, "Examples", "Directory", null);
      // The path is resolved against the working directory, so the program finds hello.sas only
      // when it is started from the folder that holds example.
      folder.setDirectoryName(Path.of("example").toAbsolutePath().toString());
      ClassifierMap map = (ClassifierMap)metadata.createComplexMetadataObject(store, null, "Hello", "ClassifierMap",
            null);
      map.setPublicType("StoredProcess");
      // All created objects are saved before factoryProcess builds objects from them below.
      store.updateMetadataAll();

      // The stored process: example/hello.sas, run in that server context, with two prompts and an output parameter.
      StoredProcess sp = (StoredProcess)repository.factoryProcess(map);
      // The stored process runs in the server context built above, so its connection goes to the
      // logical server added to that context.
      sp.setServerContext((ServerContextInterface)repository.factoryProcess(context));
      sp.setSourceCodeLocation(SourceCodeLocation.FILE_SYSTEM);
      sp.setSourceCodeRepository((DirectoryInterface)repository.factoryProcess(folder));
      sp.setSourceFileName("hello.sas");
      sp.setResultCapabilities(false, true);
      OutputParameter greeting = new OutputParameter();
      greeting.setName("greeting");
      greeting.setType(OutputParameter.TYPE_STRING);
      sp.setOutputParameters(List.of(greeting));
      sp.update();
      PromptGroup prompts = new PromptGroup("Parameters", "", "");
      Prompt name = new Prompt("name", "Name", "Whom to greet");
      name.setRequired(true);
      name.setDataType(StringType.DEFAULT_INSTANCE);
      Prompt count = new Prompt("count", "Count", "How many times");
      count.setDataType(IntegerType.DEFAULT_INSTANCE);
      prompts.getPromptDefinitionsAndSubgroups().add(name);
      prompts.getPromptDefinitionsAndSubgroups().add(count);
      sp.getPrompt().setPromptGroup(prompts);
      // A second update saves the prompt group, which is attached only after the first update.
      sp.update();

      StoredProcessServiceInterface service = new StoredProcessServiceFactory().getStoredProcessService();
      StoredProcessOptions options = new StoredProcessOptions();
      options.setSessionContextInterface(new SessionContext(user));
      StoredProcess2 run = (StoredProcess2)service.newStoredProcess(sp, options);
      // With the stream result type, the execution declares a _WEBOUT stream that is read back
      // once the run has ended.
      run.setResultType(StoredProcessInterface.RESULT_TYPE_STREAM);
      // Prompt names are checked: a name that is neither a prompt nor begins with an underscore
      // raises AttributeSetException.
      run.setParameterValue("name", args.length > 2 ? args[2] : "World");
      // Values are passed as strings, so the default count is the text 3.
      run.setParameterValue("count", args.length > 3 ? args[3] : "3");
      Execution2Interface execution = run.execute(true, null, false, null);

      System.out.println("--- log (condition code " + execution.getSASConditionCode() + ")");
      System.out.print(execution.getSASLog().getText());
      System.out.println("--- output parameters");
      for (OutputParameterInterface p : execution.getOutputParameters())
         System.out.println(p.getName() + " = " + p.getStringValue());
      System.out.println("--- _WEBOUT");
      // The whole _WEBOUT stream is read and decoded as UTF-8.
      System.out.print(new String(execution.getInputStream("_WEBOUT").readAllBytes(), StandardCharsets.UTF_8));
      // The execution is destroyed first, closing its context and connection, and then the
      // service.
      execution.destroy();
      service.destroy();
   }
}
