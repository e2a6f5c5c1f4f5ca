/*
 * Tests the service in three forms: a stand-alone instance from the factory, the same service
 * registered with a DiscoveryService and used through its RMI stub, and the proxy. The remote test
 * sends configuration, state, observer and stored process calls through the stub while a
 * StandInSetup runs. It checks that they act on the one service instance, and that destroy through
 * the stub deactivates it. The proxy test shows the proxy moving to a newly created service after
 * the first is destroyed, then failing with a RemoteException when none is left.
 */
package com.ralnoro.services.storedprocess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.services.ServiceConfiguration;
import com.ralnoro.services.ServiceProfile;
import com.ralnoro.services.ServiceState;
import com.ralnoro.services.discovery.DiscoveryService;
import com.ralnoro.services.mgmt.ServiceEvent;
import com.ralnoro.services.mgmt.ServiceRemoteObserverInterface;
import com.ralnoro.services.session.SessionContext;
import com.ralnoro.services.storedprocess.metadata.StoredProcessOptions;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.ConnectException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The service stand-alone, remote over RMI through its stub, and its proxy. */
class StoredProcessServiceTest
{
   @Test
   void standAloneServiceDescribesItselfAndEnds() throws Exception
   {
      StoredProcessServiceFactory factory = new StoredProcessServiceFactory();
      ServiceProfile profile = factory.getServiceProfile();
      assertEquals("Stored Process Service", profile.getServiceDisplayName());
      assertTrue(profile.getServiceDisplayDescription().startsWith("Executes stored processes"));
      StoredProcessServiceInterface service = factory.getStoredProcessService();
      // The factory hands back the same service on each call, so destroying it affects every
      // holder.
      assertSame(service, factory.getStoredProcessService());
      service.destroy();
      // Once destroyed, the service refuses new stored processes with IllegalStateException.
      assertThrows(IllegalStateException.class, () -> service.newStoredProcess(null, 0, 0));
   }

   @Test
   void remoteServiceAnswersThroughItsStub(@TempDir Path dir) throws Exception
   {
      try (StandInSetup setup = new StandInSetup())
      {
         DiscoveryService discovery = new DiscoveryService();
         // createService registers the service with discovery. A later getService with another
         // configuration returns that same instance, now carrying the new configuration's name.
         StoredProcessServiceInterface service = StoredProcessServiceFactory.createService(
               new ServiceConfiguration("first"), discovery);
         assertSame(service, new StoredProcessServiceFactory().getService(new ServiceConfiguration("second"), discovery));
         assertEquals("second", service.getServiceConfiguration().getName());

         // What discovery finds is the RMI stub, not the service object, so the calls below go
         // over RMI.
         StoredProcessService_Stub stub = assertInstanceOf(StoredProcessService_Stub.class,
               discovery.findService(StoredProcessServiceInterface.class));
         // configure and reconfigure through the stub both change the remote service's
         // configuration name.
         stub.configure(new ServiceConfiguration("third"));
         assertEquals("third", stub.getServiceConfiguration().getName());
         stub.reconfigure(new ServiceConfiguration("fourth"));
         assertEquals("fourth", stub.getServiceConfiguration(service.getEntityKey()).getName());
         // The stub and the local service are reported as one entity.
         assertTrue(stub.sameEntity(service));
         List<ServiceEvent> events = new CopyOnWriteArrayList<ServiceEvent>();
         ServiceRemoteObserverInterface observer = events::add;
         // The observer is exported so the service can call back into it over RMI; it is
         // unexported after the last notify.
         UnicastRemoteObject.exportObject(observer, 0);
         stub.addServiceObserver(observer);
         // Setting the state sends a STATE_CHANGED event before the told event. The not-told event
         // is sent after removal and never recorded.
         stub.setServiceState(new ServiceState(ServiceState.STATE_CREATED));
         stub.notifyServiceObservers(new ServiceEvent("told", service.getEntityKey()));
         stub.removeServiceObserver(observer);
         stub.notifyServiceObservers(new ServiceEvent("not told", service.getEntityKey()));
         UnicastRemoteObject.unexportObject(observer, true);
         assertEquals(ServiceState.STATE_CREATED, service.getServiceState());
         assertEquals(List.of(ServiceEvent.STATE_CHANGED, "told"), events.stream().map(ServiceEvent::getType).toList());
         assertInstanceOf(StoredProcessServiceProxy.class, stub.getServiceProxy());

         StoredProcessOptions options = new StoredProcessOptions();
         options.setSessionContextInterface(setup.session("erin"));
         // A null first argument yields the message under SPS.noNulSmrtObj.ex.txt and a null
         // session the one under SPS.noNulSessnCtxt.ex.txt. Both arrive through the stub as
         // IllegalArgumentException.
         assertNotNull(stub.newStoredProcess(0, options));
         assertEquals(RB.getStringResource("SPS.noNulSmrtObj.ex.txt"), assertThrows(IllegalArgumentException.class,
               () -> stub.newStoredProcess(null, new StoredProcessOptions())).getMessage());
         assertEquals(RB.getStringResource("SPS.noNulSessnCtxt.ex.txt"), assertThrows(IllegalArgumentException.class,
               () -> stub.newStoredProcess(null, (com.ralnoro.services.storedprocess.metadata.StoredProcessInterface)null))
               .getMessage());
         StoredProcessInterface sp = stub.newStoredProcess(setup.session("erin"), 0,
               StoredProcessInterface.RESULT_TYPE_NONE);
         // The program only writes to the log, so the test checks the condition code and the log
         // text.
         sp.setParameterValue("_program", Files.writeString(dir.resolve("hi.sas"), "%put NOTE: hi &who;\n").toString());
         sp.setParameterValue("who", "there");
         ExecutionInterface execution = sp.execute(true, null, false, null);
         assertEquals(0, execution.getSASConditionCode());
         assertTrue(execution.getSASLog().getText().contains("NOTE: hi there"));
         execution.destroy();

         // a remote execution's streams, and a metadata stored process sent through the stub
         SessionContext erin = setup.session("erin");
         StoredProcessInterface streamed = stub.newStoredProcess(erin, 0, StoredProcessInterface.RESULT_TYPE_STREAM);
         streamed.setParameterValue("_program", Files.writeString(dir.resolve("copy.sas"),
               "data _null_; infile items; file _webout; input; put _infile_; run;").toString());
         streamed.addInputStream("items");
         // false lets the test write items before reading _WEBOUT from the remote execution.
         ExecutionInterface copy = streamed.execute(false, null, false, null);
         try (OutputStream items = copy.getOutputStream("items"))
         {
            items.write("first\nsecond\n".getBytes(StandardCharsets.UTF_8));
         }
         assertEquals("first\nsecond\n", new String(copy.getInputStream("_WEBOUT").readAllBytes(), StandardCharsets.UTF_8));
         copy.destroy();
         com.ralnoro.services.storedprocess.metadata.StoredProcess smart = setup.storedProcess(erin, "Greet",
               "data _null_; file _webout; put \"hello &who\"; run;");
         setup.addPrompt(smart, "who", true, com.ralnoro.datatypes.StringType.DEFAULT_INSTANCE);
         // The metadata stored process with a required string prompt is passed through the stub,
         // and its prompt check still applies.
         StoredProcessInterface greet = stub.newStoredProcess(erin, smart);
         assertThrows(MissingParameterException.class, () -> greet.execute(true, null, false, null));
         greet.setParameterValue("who", "world");
         ExecutionInterface greeting = greet.execute(true, null, false, null);
         assertEquals("hello world\n", new String(greeting.getInputStream("_WEBOUT").readAllBytes(), StandardCharsets.UTF_8));
         greeting.destroy();
         // Destroying through the stub deactivates the service itself.
         stub.destroy();
         assertTrue(ServiceState.isStateDeactivated(service.getServiceState()));
      }
   }

   @Test
   void proxyFindsTheServiceAgainOnce() throws Exception
   {
      DiscoveryService discovery = new DiscoveryService();
      // A session holding only a UserContext is enough here, since nothing in this test runs a
      // program.
      SessionContext session = new SessionContext(new com.ralnoro.services.user.UserContext("frank"));
      StoredProcessServiceInterface first = StoredProcessServiceFactory.createService(new ServiceConfiguration("a"),
            discovery);
      // The proxy is taken from the discovered stub and used across the service changes below.
      StoredProcessServiceProxy proxy = (StoredProcessServiceProxy)discovery
            .findService(StoredProcessServiceInterface.class).getServiceProxy();
      // Setting the client name through the proxy reaches the first service.
      proxy.setClientName("client C");
      assertEquals("client C", first.getClientName());
      first.destroy();

      StoredProcessServiceInterface second = StoredProcessServiceFactory.createService(new ServiceConfiguration("b"),
            discovery);
      // After first is destroyed and second created, the proxy's next call lands on second, as the
      // matching entity keys show.
      assertNotNull(proxy.newStoredProcess(session, 0, StoredProcessInterface.RESULT_TYPE_NONE));
      assertEquals(second.getEntityKey(), proxy.getEntityKey());
      second.destroy();

      // With no service left, the proxy's call fails with a RemoteException, either
      // NoSuchObjectException or ConnectException.
      RemoteException e = assertThrows(RemoteException.class,
            () -> proxy.newStoredProcess(session, 0, StoredProcessInterface.RESULT_TYPE_NONE));
      assertTrue(e instanceof NoSuchObjectException || e instanceof ConnectException, e.toString());
   }
}
