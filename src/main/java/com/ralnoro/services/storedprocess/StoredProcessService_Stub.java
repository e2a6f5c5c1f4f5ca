/*
 * Client-side RMI proxy for the stored process service. Each interface method packs its arguments
 * into an Object array, or passes null when there are none, and boxes any int arguments. It then
 * hands them, with a cached java.lang.reflect.Method and a fixed long constant, to
 * RemoteRef.invoke on the reference supplied at construction. The static initializer resolves all
 * twenty-four Method objects once, when the class loads, so every call reuses them. Results come
 * back as Object and are cast or unboxed to the declared return type. Runtime and remote
 * exceptions, plus the checked exceptions each method catches by name, are rethrown unchanged; any
 * other checked exception is wrapped in java.rmi.UnexpectedException.
 */
package com.ralnoro.services.storedprocess;

import com.ralnoro.entities.EntityKeyInterface;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceConfigurationInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.ServiceState;
import com.ralnoro.services.TransportException;
import com.ralnoro.services.mgmt.ServiceEvent;
import com.ralnoro.services.mgmt.ServiceNotificationBroadcasterInterface;
import com.ralnoro.services.mgmt.ServiceRemoteObserverInterface;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.storedprocess.metadata.StoredProcessOptions;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * RMI client stub that forwards every call to the remote stored process service.
 */
public final class StoredProcessService_Stub
    extends RemoteStub
    implements StoredProcessServiceInterface, RemoteServiceInterface, ServiceNotificationBroadcasterInterface
{
    /**
     * Keeps the serialization identity stable, since the stub is Serializable through
     * RemoteObject; changing this value makes instances serialized under the old value
     * incompatible.
     */
    private static final long serialVersionUID = 2L;
    /**
     * Method handles filled once by the static block and shared by all instances. The numeric
     * suffix only keeps the names unique. Each handle must name the interface method whose
     * signature the matching stub method forwards.
     */
    private static java.lang.reflect.Method $method_addServiceObserver_0;
    private static java.lang.reflect.Method $method_configure_1;
    private static java.lang.reflect.Method $method_destroy_2;
    private static java.lang.reflect.Method $method_getClientName_3;
    private static java.lang.reflect.Method $method_getCreationTime_4;
    private static java.lang.reflect.Method $method_getEntityKey_5;
    private static java.lang.reflect.Method $method_getServiceConfiguration_6;
    /**
     * Two overloads of getServiceConfiguration share a name: _6 takes no arguments and _7 takes an
     * Object key. Swapping them would route a call to the wrong remote overload.
     */
    private static java.lang.reflect.Method $method_getServiceConfiguration_7;
    private static java.lang.reflect.Method $method_getServiceProxy_8;
    private static java.lang.reflect.Method $method_getServiceState_9;
    private static java.lang.reflect.Method $method_isAccessibleToRemoteClients_10;
    private static java.lang.reflect.Method $method_isExported_11;
    /**
     * Four newStoredProcess overloads are told apart only by parameter types: (int,
     * StoredProcessOptions), (SessionContextInterface, int, int), (SessionContextInterface,
     * metadata StoredProcessInterface) and (metadata StoredProcessInterface,
     * StoredProcessOptions).
     */
    private static java.lang.reflect.Method $method_newStoredProcess_12;
    private static java.lang.reflect.Method $method_newStoredProcess_13;
    private static java.lang.reflect.Method $method_newStoredProcess_14;
    private static java.lang.reflect.Method $method_newStoredProcess_15;
    private static java.lang.reflect.Method $method_notifyServiceObservers_16;
    private static java.lang.reflect.Method $method_reconfigure_17;
    private static java.lang.reflect.Method $method_removeAllServiceObservers_18;
    private static java.lang.reflect.Method $method_removeServiceObserver_19;
    private static java.lang.reflect.Method $method_sameEntity_20;
    private static java.lang.reflect.Method $method_setClientName_21;
    private static java.lang.reflect.Method $method_setEntityKey_22;
    private static java.lang.reflect.Method $method_setServiceState_23;
    // Lazily resolved classes used to look up the remote methods.
    static java.lang.Class broadcasterInterfaceClass;
    static java.lang.Class remoteObserverInterfaceClass;
    static java.lang.Class remoteServiceInterfaceClass;
    static java.lang.Class serviceConfigurationInterfaceClass;
    static java.lang.Class storedProcessServiceInterfaceClass;
    static java.lang.Class entityKeyInterfaceClass;
    static java.lang.Class objectClass;
    static java.lang.Class storedProcessOptionsClass;
    static java.lang.Class sessionContextInterfaceClass;
    /**
     * Holds the metadata package's StoredProcessInterface, a different type from the
     * StoredProcessInterface in this package that two newStoredProcess overloads return.
     */
    static java.lang.Class metadataStoredProcessInterfaceClass;
    static java.lang.Class serviceEventClass;
    static java.lang.Class stringClass;
    static java.lang.Class serviceStateClass;

    static {
        // Each lookup reuses a cached Class when it is already set, and otherwise loads and stores
        // it inside the same expression. This way each interface is loaded at most once, although
        // it is named on many lines. getMethod finds only public methods, and interface methods
        // always are public.
        try {
            // The observer methods are resolved against ServiceNotificationBroadcasterInterface
            // rather than the stored process interface. The Method objects therefore reflect that
            // interface's declarations.
            $method_addServiceObserver_0 = ((broadcasterInterfaceClass != null) ? broadcasterInterfaceClass : (broadcasterInterfaceClass = loadClass("com.ralnoro.services.mgmt.ServiceNotificationBroadcasterInterface"))).getMethod("addServiceObserver", new java.lang.Class[] {((remoteObserverInterfaceClass != null) ? remoteObserverInterfaceClass : (remoteObserverInterfaceClass = loadClass("com.ralnoro.services.mgmt.ServiceRemoteObserverInterface")))});
            $method_configure_1 = ((remoteServiceInterfaceClass != null) ? remoteServiceInterfaceClass : (remoteServiceInterfaceClass = loadClass("com.ralnoro.services.RemoteServiceInterface"))).getMethod("configure", new java.lang.Class[] {((serviceConfigurationInterfaceClass != null) ? serviceConfigurationInterfaceClass : (serviceConfigurationInterfaceClass = loadClass("com.ralnoro.services.ServiceConfigurationInterface")))});
            $method_destroy_2 = ((remoteServiceInterfaceClass != null) ? remoteServiceInterfaceClass : (remoteServiceInterfaceClass = loadClass("com.ralnoro.services.RemoteServiceInterface"))).getMethod("destroy", new java.lang.Class[] {  });
            $method_getClientName_3 = ((storedProcessServiceInterfaceClass != null) ? storedProcessServiceInterfaceClass : (storedProcessServiceInterfaceClass = loadClass("com.ralnoro.services.storedprocess.StoredProcessServiceInterface"))).getMethod("getClientName", new java.lang.Class[] {  });
            $method_getCreationTime_4 = ((remoteServiceInterfaceClass != null) ? remoteServiceInterfaceClass : (remoteServiceInterfaceClass = loadClass("com.ralnoro.services.RemoteServiceInterface"))).getMethod("getCreationTime", new java.lang.Class[] {  });
            $method_getEntityKey_5 = ((entityKeyInterfaceClass != null) ? entityKeyInterfaceClass : (entityKeyInterfaceClass = loadClass("com.ralnoro.entities.EntityKeyInterface"))).getMethod("getEntityKey", new java.lang.Class[] {  });
            $method_getServiceConfiguration_6 = ((remoteServiceInterfaceClass != null) ? remoteServiceInterfaceClass : (remoteServiceInterfaceClass = loadClass("com.ralnoro.services.RemoteServiceInterface"))).getMethod("getServiceConfiguration", new java.lang.Class[] {  });
            $method_getServiceConfiguration_7 = ((remoteServiceInterfaceClass != null) ? remoteServiceInterfaceClass : (remoteServiceInterfaceClass = loadClass("com.ralnoro.services.RemoteServiceInterface"))).getMethod("getServiceConfiguration", new java.lang.Class[] {((objectClass != null) ? objectClass : (objectClass = loadClass("java.lang.Object")))});
            $method_getServiceProxy_8 = ((remoteServiceInterfaceClass != null) ? remoteServiceInterfaceClass : (remoteServiceInterfaceClass = loadClass("com.ralnoro.services.RemoteServiceInterface"))).getMethod("getServiceProxy", new java.lang.Class[] {  });
            $method_getServiceState_9 = ((remoteServiceInterfaceClass != null) ? remoteServiceInterfaceClass : (remoteServiceInterfaceClass = loadClass("com.ralnoro.services.RemoteServiceInterface"))).getMethod("getServiceState", new java.lang.Class[] {  });
            $method_isAccessibleToRemoteClients_10 = ((remoteServiceInterfaceClass != null) ? remoteServiceInterfaceClass : (remoteServiceInterfaceClass = loadClass("com.ralnoro.services.RemoteServiceInterface"))).getMethod("isAccessibleToRemoteClients", new java.lang.Class[] {  });
            $method_isExported_11 = ((remoteServiceInterfaceClass != null) ? remoteServiceInterfaceClass : (remoteServiceInterfaceClass = loadClass("com.ralnoro.services.RemoteServiceInterface"))).getMethod("isExported", new java.lang.Class[] {  });
            // Integer.TYPE is the primitive int class. Using Integer.class here would make the
            // lookup fail with NoSuchMethodException, because the parameter is declared as int.
            $method_newStoredProcess_12 = ((storedProcessServiceInterfaceClass != null) ? storedProcessServiceInterfaceClass : (storedProcessServiceInterfaceClass = loadClass("com.ralnoro.services.storedprocess.StoredProcessServiceInterface"))).getMethod("newStoredProcess", new java.lang.Class[] {Integer.TYPE, ((storedProcessOptionsClass != null) ? storedProcessOptionsClass : (storedProcessOptionsClass = loadClass("com.ralnoro.services.storedprocess.metadata.StoredProcessOptions")))});
            $method_newStoredProcess_13 = ((storedProcessServiceInterfaceClass != null) ? storedProcessServiceInterfaceClass : (storedProcessServiceInterfaceClass = loadClass("com.ralnoro.services.storedprocess.StoredProcessServiceInterface"))).getMethod("newStoredProcess", new java.lang.Class[] {((sessionContextInterfaceClass != null) ? sessionContextInterfaceClass : (sessionContextInterfaceClass = loadClass("com.ralnoro.services.session.SessionContextInterface"))), Integer.TYPE, Integer.TYPE});
            // The metadata StoredProcessInterface is loaded by its full name because it shares a
            // simple name with this package's StoredProcessInterface.
            $method_newStoredProcess_14 = ((storedProcessServiceInterfaceClass != null) ? storedProcessServiceInterfaceClass : (storedProcessServiceInterfaceClass = loadClass("com.ralnoro.services.storedprocess.StoredProcessServiceInterface"))).getMethod("newStoredProcess", new java.lang.Class[] {((sessionContextInterfaceClass != null) ? sessionContextInterfaceClass : (sessionContextInterfaceClass = loadClass("com.ralnoro.services.session.SessionContextInterface"))), ((metadataStoredProcessInterfaceClass != null) ? metadataStoredProcessInterfaceClass : (metadataStoredProcessInterfaceClass = loadClass("com.ralnoro.services.storedprocess.metadata.StoredProcessInterface")))});
            $method_newStoredProcess_15 = ((storedProcessServiceInterfaceClass != null) ? storedProcessServiceInterfaceClass : (storedProcessServiceInterfaceClass = loadClass("com.ralnoro.services.storedprocess.StoredProcessServiceInterface"))).getMethod("newStoredProcess", new java.lang.Class[] {((metadataStoredProcessInterfaceClass != null) ? metadataStoredProcessInterfaceClass : (metadataStoredProcessInterfaceClass = loadClass("com.ralnoro.services.storedprocess.metadata.StoredProcessInterface"))), ((storedProcessOptionsClass != null) ? storedProcessOptionsClass : (storedProcessOptionsClass = loadClass("com.ralnoro.services.storedprocess.metadata.StoredProcessOptions")))});
            $method_notifyServiceObservers_16 = ((broadcasterInterfaceClass != null) ? broadcasterInterfaceClass : (broadcasterInterfaceClass = loadClass("com.ralnoro.services.mgmt.ServiceNotificationBroadcasterInterface"))).getMethod("notifyServiceObservers", new java.lang.Class[] {((serviceEventClass != null) ? serviceEventClass : (serviceEventClass = loadClass("com.ralnoro.services.mgmt.ServiceEvent")))});
            $method_reconfigure_17 = ((remoteServiceInterfaceClass != null) ? remoteServiceInterfaceClass : (remoteServiceInterfaceClass = loadClass("com.ralnoro.services.RemoteServiceInterface"))).getMethod("reconfigure", new java.lang.Class[] {((serviceConfigurationInterfaceClass != null) ? serviceConfigurationInterfaceClass : (serviceConfigurationInterfaceClass = loadClass("com.ralnoro.services.ServiceConfigurationInterface")))});
            $method_removeAllServiceObservers_18 = ((broadcasterInterfaceClass != null) ? broadcasterInterfaceClass : (broadcasterInterfaceClass = loadClass("com.ralnoro.services.mgmt.ServiceNotificationBroadcasterInterface"))).getMethod("removeAllServiceObservers", new java.lang.Class[] {  });
            $method_removeServiceObserver_19 = ((broadcasterInterfaceClass != null) ? broadcasterInterfaceClass : (broadcasterInterfaceClass = loadClass("com.ralnoro.services.mgmt.ServiceNotificationBroadcasterInterface"))).getMethod("removeServiceObserver", new java.lang.Class[] {((remoteObserverInterfaceClass != null) ? remoteObserverInterfaceClass : (remoteObserverInterfaceClass = loadClass("com.ralnoro.services.mgmt.ServiceRemoteObserverInterface")))});
            // sameEntity takes a parameter of the same interface it is declared on, so one cached
            // class serves as both the receiver and the parameter type.
            $method_sameEntity_20 = ((entityKeyInterfaceClass != null) ? entityKeyInterfaceClass : (entityKeyInterfaceClass = loadClass("com.ralnoro.entities.EntityKeyInterface"))).getMethod("sameEntity", new java.lang.Class[] {((entityKeyInterfaceClass != null) ? entityKeyInterfaceClass : (entityKeyInterfaceClass = loadClass("com.ralnoro.entities.EntityKeyInterface")))});
            $method_setClientName_21 = ((storedProcessServiceInterfaceClass != null) ? storedProcessServiceInterfaceClass : (storedProcessServiceInterfaceClass = loadClass("com.ralnoro.services.storedprocess.StoredProcessServiceInterface"))).getMethod("setClientName", new java.lang.Class[] {((stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")))});
            $method_setEntityKey_22 = ((entityKeyInterfaceClass != null) ? entityKeyInterfaceClass : (entityKeyInterfaceClass = loadClass("com.ralnoro.entities.EntityKeyInterface"))).getMethod("setEntityKey", new java.lang.Class[] {((stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")))});
            $method_setServiceState_23 = ((remoteServiceInterfaceClass != null) ? remoteServiceInterfaceClass : (remoteServiceInterfaceClass = loadClass("com.ralnoro.services.RemoteServiceInterface"))).getMethod("setServiceState", new java.lang.Class[] {((serviceStateClass != null) ? serviceStateClass : (serviceStateClass = loadClass("com.ralnoro.services.ServiceState")))});
        } catch (java.lang.NoSuchMethodException e) {
            // A missing method becomes an Error thrown from the static initializer, so the class
            // fails to initialize and no stub can be created. The message is fixed, and the
            // NoSuchMethodException is not attached, so the method name is lost.
            throw new java.lang.NoSuchMethodError("stub class initialization failed");
        }
    }
    
    /**
     * Stores the reference in the inherited ref field, on which every forwarding method calls
     * invoke. The stub keeps no other per-instance state.
     */
    public StoredProcessService_Stub(final RemoteRef ref) {
        super(ref);
    }
    
    @Override
    public void addServiceObserver(final ServiceRemoteObserverInterface observer) throws RemoteException {
        try {
            // Sends the observer as the single argument. The long value is the operation hash that
            // RemoteRef.invoke takes alongside the Method. Each stub method passes its own
            // distinct constant, so it should stay paired with its Method.
            this.ref.invoke(this, StoredProcessService_Stub.$method_addServiceObserver_0, new Object[] { observer }, 3358301136874967496L);
        }
        catch (RuntimeException e) {
            // Unchecked exceptions from invoke pass through unchanged. This covers ones raised on
            // the server and ones raised locally, such as a failed cast.
            throw e;
        }
        catch (RemoteException e2) {
            throw e2;
        }
        catch (Exception e3) {
            // Catch order matters. RuntimeException and RemoteException are caught first, so only
            // checked exceptions not named in an earlier catch reach this branch, and they are
            // wrapped with the cause kept.
            throw new UnexpectedException("undeclared checked exception", e3);
        }
    }
    
    /**
     * Resolves a class by name through Class.forName, which uses the loader that defined this stub
     * class. A ClassNotFoundException becomes a NoClassDefFoundError carrying only the message, so
     * a missing class surfaces as an error during static initialization.
     */
    static java.lang.Class loadClass(final String className) {
        try {
            return java.lang.Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    @Override
    public void configure(final ServiceConfigurationInterface configuration) throws InitializationException, RemoteException, ServiceException {
        try {
            this.ref.invoke(this, StoredProcessService_Stub.$method_configure_1, new Object[] { configuration }, -7638806536783146517L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e2) {
            throw e2;
        }
        catch (ServiceException e3) {
            // A ServiceException from the server is rethrown as is. Any other checked exception
            // that is neither a RemoteException nor a ServiceException falls through to the
            // wrapping branch below.
            throw e3;
        }
        catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }
    
    @Override
    public void destroy() throws ServiceException, RemoteException {
        try {
            // Passes null as the argument array because destroy takes no parameters. Every
            // no-argument method in this class does the same.
            this.ref.invoke(this, StoredProcessService_Stub.$method_destroy_2, null, 6818594404755407126L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e2) {
            throw e2;
        }
        catch (ServiceException e3) {
            throw e3;
        }
        catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }
    
    @Override
    public String getClientName() throws RemoteException {
        try {
            // invoke returns the unmarshalled result as a plain Object, which each getter then
            // narrows to its declared type.
            final Object $result = this.ref.invoke(this, StoredProcessService_Stub.$method_getClientName_3, null, -1794786151378860801L);
            // The cast runs inside the try, so a result of another type raises a
            // ClassCastException that leaves through the RuntimeException branch unchanged. A null
            // result is returned as null.
            return (String)$result;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e2) {
            throw e2;
        }
        catch (Exception e3) {
            throw new UnexpectedException("undeclared checked exception", e3);
        }
    }
    
    @Override
    public long getCreationTime() throws RemoteException {
        try {
            final Object $result = this.ref.invoke(this, StoredProcessService_Stub.$method_getCreationTime_4, null, 1196664158189930362L);
            // A (long) cast on an Object casts to Long and then unboxes. A null result therefore
            // throws NullPointerException, a non-Long result throws ClassCastException, and both
            // pass out through the RuntimeException branch.
            return (long)$result;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e2) {
            throw e2;
        }
        catch (Exception e3) {
            throw new UnexpectedException("undeclared checked exception", e3);
        }
    }
    
    @Override
    public String getEntityKey() throws RemoteException {
        try {
            // Every call makes a remote round trip, because the stub caches nothing on the client
            // side; two calls may return different values if the remote state changes in between.
            final Object $result = this.ref.invoke(this, StoredProcessService_Stub.$method_getEntityKey_5, null, -4451258846044427579L);
            return (String)$result;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e2) {
            throw e2;
        }
        catch (Exception e3) {
            throw new UnexpectedException("undeclared checked exception", e3);
        }
    }
    
    @Override
    public ServiceConfigurationInterface getServiceConfiguration() throws RemoteException {
        try {
            final Object $result = this.ref.invoke(this, StoredProcessService_Stub.$method_getServiceConfiguration_6, null, -8426236086833868439L);
            // The cast to ServiceConfigurationInterface is the only check made on the returned
            // value before it is handed to the caller.
            return (ServiceConfigurationInterface)$result;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e2) {
            throw e2;
        }
        catch (Exception e3) {
            throw new UnexpectedException("undeclared checked exception", e3);
        }
    }
    
    @Override
    public ServiceConfigurationInterface getServiceConfiguration(final Object key) throws RemoteException {
        try {
            // The key is sent as an Object, so it must be marshallable. A marshalling failure
            // surfaces as a subclass of RemoteException and leaves through that branch.
            final Object $result = this.ref.invoke(this, StoredProcessService_Stub.$method_getServiceConfiguration_7, new Object[] { key }, 2207269251729868601L);
            return (ServiceConfigurationInterface)$result;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e2) {
            throw e2;
        }
        catch (Exception e3) {
            throw new UnexpectedException("undeclared checked exception", e3);
        }
    }
    
    @Override
    public RemoteServiceInterface getServiceProxy() throws RemoteException {
        try {
            final Object $result = this.ref.invoke(this, StoredProcessService_Stub.$method_getServiceProxy_8, null, -3688723810792663967L);
            // The cast to RemoteServiceInterface is the only check made on the returned value. A
            // null result passes through as null.
            return (RemoteServiceInterface)$result;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e2) {
            throw e2;
        }
        catch (Exception e3) {
            throw new UnexpectedException("undeclared checked exception", e3);
        }
    }
    
    @Override
    public short getServiceState() throws RemoteException {
        try {
            final Object $result = this.ref.invoke(this, StoredProcessService_Stub.$method_getServiceState_9, null, 4411570363711723887L);
            // Unboxes through Short, so a null or non-Short result throws from the cast. The
            // result is a plain short, not the ServiceState type that setServiceState accepts.
            return (short)$result;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e2) {
            throw e2;
        }
        catch (Exception e3) {
            throw new UnexpectedException("undeclared checked exception", e3);
        }
    }
    
    @Override
    public boolean isAccessibleToRemoteClients() throws ServiceException, RemoteException {
        try {
            final Object $result = this.ref.invoke(this, StoredProcessService_Stub.$method_isAccessibleToRemoteClients_10, null, -1840809400967501900L);
            // Boolean unboxing means a null result throws NullPointerException. A ServiceException
            // from the server is rethrown through its own branch.
            return (boolean)$result;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e2) {
            throw e2;
        }
        catch (ServiceException e3) {
            throw e3;
        }
        catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }
    
    @Override
    public boolean isExported() throws ServiceException, RemoteException {
        try {
            final Object $result = this.ref.invoke(this, StoredProcessService_Stub.$method_isExported_11, null, 2593304445733294379L);
            // Follows the same unboxing and exception path as isAccessibleToRemoteClients, but
            // with its own Method handle and operation hash.
            return (boolean)$result;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e2) {
            throw e2;
        }
        catch (ServiceException e3) {
            throw e3;
        }
        catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }
    
    @Override
    public Object newStoredProcess(final int serverType, final StoredProcessOptions options) throws InitializationException, IllegalArgumentException, RemoteException {
        try {
            // serverType is boxed so it fits the Object[] argument array. IllegalArgumentException
            // is unchecked, so it leaves through the RuntimeException branch rather than a
            // dedicated catch.
            final Object $result = this.ref.invoke(this, StoredProcessService_Stub.$method_newStoredProcess_12, new Object[] { new Integer(serverType), options }, 4201070828633497708L);
            // Returned uncast as Object, so the caller must cast it to whatever type the server
            // produces for these options.
            return $result;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e2) {
            throw e2;
        }
        catch (InitializationException e3) {
            throw e3;
        }
        catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }
    
    @Override
    public StoredProcessInterface newStoredProcess(final SessionContextInterface session, final int serverType, final int resultType) throws IllegalArgumentException, RemoteException {
        try {
            // Both int arguments are boxed in declared order, serverType and then resultType.
            // Swapping them would still marshal but would change their meaning on the remote side.
            final Object $result = this.ref.invoke(this, StoredProcessService_Stub.$method_newStoredProcess_13, new Object[] { session, new Integer(serverType), new Integer(resultType) }, 7472995648467728933L);
            // Returns this package's StoredProcessInterface, not the metadata type that the next
            // two overloads take as a parameter.
            return (StoredProcessInterface)$result;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e2) {
            throw e2;
        }
        catch (Exception e3) {
            throw new UnexpectedException("undeclared checked exception", e3);
        }
    }
    
    @Override
    public StoredProcessInterface newStoredProcess(final SessionContextInterface session, final com.ralnoro.services.storedprocess.metadata.StoredProcessInterface metadata) throws InitializationException, TransportException, RemoteException {
        try {
            // InitializationException and TransportException are each rethrown unchanged by their
            // own catch. Any other checked exception is wrapped further down.
            final Object $result = this.ref.invoke(this, StoredProcessService_Stub.$method_newStoredProcess_14, new Object[] { session, metadata }, -4420948150945576269L);
            return (StoredProcessInterface)$result;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e2) {
            throw e2;
        }
        catch (InitializationException e3) {
            throw e3;
        }
        catch (TransportException e4) {
            throw e4;
        }
        catch (Exception e5) {
            throw new UnexpectedException("undeclared checked exception", e5);
        }
    }
    
    @Override
    public Object newStoredProcess(final com.ralnoro.services.storedprocess.metadata.StoredProcessInterface metadata, final StoredProcessOptions options) throws InitializationException, TransportException, RemoteException {
        try {
            // As with the (int, StoredProcessOptions) overload, the result is returned as a plain
            // Object, and the caller must cast it.
            final Object $result = this.ref.invoke(this, StoredProcessService_Stub.$method_newStoredProcess_15, new Object[] { metadata, options }, -2351038379911509352L);
            return $result;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e2) {
            throw e2;
        }
        catch (InitializationException e3) {
            throw e3;
        }
        catch (TransportException e4) {
            throw e4;
        }
        catch (Exception e5) {
            throw new UnexpectedException("undeclared checked exception", e5);
        }
    }
    
    @Override
    public void notifyServiceObservers(final ServiceEvent event) throws RemoteException {
        try {
            // Asks the remote service to notify its observers with this event. The event must be
            // marshallable, and the call returns only after invoke returns.
            this.ref.invoke(this, StoredProcessService_Stub.$method_notifyServiceObservers_16, new Object[] { event }, 875986936339741142L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e2) {
            throw e2;
        }
        catch (Exception e3) {
            throw new UnexpectedException("undeclared checked exception", e3);
        }
    }
    
    @Override
    public void reconfigure(final ServiceConfigurationInterface configuration) throws ServiceException, RemoteException {
        try {
            // Sends the new configuration to the remote service. A ServiceException raised there
            // is rethrown unchanged, as in configure.
            this.ref.invoke(this, StoredProcessService_Stub.$method_reconfigure_17, new Object[] { configuration }, 6062828610493514301L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e2) {
            throw e2;
        }
        catch (ServiceException e3) {
            throw e3;
        }
        catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }
    
    @Override
    public void removeAllServiceObservers() throws RemoteException {
        try {
            // Clears the observers on the remote side. This stub holds no local observer list of
            // its own.
            this.ref.invoke(this, StoredProcessService_Stub.$method_removeAllServiceObservers_18, null, -6291271843615119117L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e2) {
            throw e2;
        }
        catch (Exception e3) {
            throw new UnexpectedException("undeclared checked exception", e3);
        }
    }
    
    @Override
    public void removeServiceObserver(final ServiceRemoteObserverInterface observer) throws RemoteException {
        try {
            // The observer is marshalled the same way as in addServiceObserver. Matching it to a
            // registered observer is left entirely to the remote side.
            this.ref.invoke(this, StoredProcessService_Stub.$method_removeServiceObserver_19, new Object[] { observer }, -3287732431692655577L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e2) {
            throw e2;
        }
        catch (Exception e3) {
            throw new UnexpectedException("undeclared checked exception", e3);
        }
    }
    
    @Override
    public boolean sameEntity(final EntityKeyInterface other) throws RemoteException {
        try {
            // The comparison runs on the server after the other key is marshalled over. It is not
            // a local equality check and can fail with a RemoteException.
            final Object $result = this.ref.invoke(this, StoredProcessService_Stub.$method_sameEntity_20, new Object[] { other }, 6217177659109533481L);
            return (boolean)$result;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e2) {
            throw e2;
        }
        catch (Exception e3) {
            throw new UnexpectedException("undeclared checked exception", e3);
        }
    }
    
    @Override
    public void setClientName(final String clientName) throws RemoteException {
        try {
            // The client name is forwarded as given, including null. The stub does no validation
            // of its own.
            this.ref.invoke(this, StoredProcessService_Stub.$method_setClientName_21, new Object[] { clientName }, 152729129250354321L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e2) {
            throw e2;
        }
        catch (Exception e3) {
            throw new UnexpectedException("undeclared checked exception", e3);
        }
    }
    
    @Override
    public void setEntityKey(final String entityKey) throws RemoteException, IllegalStateException {
        try {
            // IllegalStateException is unchecked, so when the server throws it, it arrives through
            // the RuntimeException branch rather than being wrapped.
            this.ref.invoke(this, StoredProcessService_Stub.$method_setEntityKey_22, new Object[] { entityKey }, -926918065693531468L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e2) {
            throw e2;
        }
        catch (Exception e3) {
            throw new UnexpectedException("undeclared checked exception", e3);
        }
    }
    
    @Override
    public void setServiceState(final ServiceState state) throws ServiceException, RemoteException {
        try {
            // The ServiceState argument is marshalled to the server, so it must be marshallable. A
            // ServiceException raised remotely is rethrown unchanged.
            this.ref.invoke(this, StoredProcessService_Stub.$method_setServiceState_23, new Object[] { state }, -6892721506547302352L);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e2) {
            throw e2;
        }
        catch (ServiceException e3) {
            throw e3;
        }
        catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }
}
