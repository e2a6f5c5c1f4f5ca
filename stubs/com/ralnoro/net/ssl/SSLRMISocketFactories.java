// Stand-in for the platform's com.ralnoro.net.ssl.SSLRMISocketFactories (outside code, not part of this project): plain sockets on a
// configured host (system property com.ralnoro.rmi.host, default 127.0.0.1) instead of SSL.
package com.ralnoro.net.ssl;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;

public final class SSLRMISocketFactories {
    private static final SSLRMISocketFactories INSTANCE = new SSLRMISocketFactories();

    public static SSLRMISocketFactories getInstance() {
        return INSTANCE;
    }

    private static String host() {
        return System.getProperty("com.ralnoro.rmi.host", "127.0.0.1");
    }

    /** The port set for the class (system property com.ralnoro.rmi.port.CLASSNAME), else the default. */
    public int getPortForClass(int defaultPort, Class<?> c) {
        return Integer.getInteger("com.ralnoro.rmi.port." + c.getName(), defaultPort);
    }

    public RMIClientSocketFactory getRMIClientSocketFactoryForClass(Class<?> c) {
        return new ClientFactory(host());
    }

    public RMIServerSocketFactory getRMIServerSocketFactoryForClass(Class<?> c) {
        return new ServerFactory(host());
    }

    /** Connects to the host that the server listens on. */
    static final class ClientFactory implements RMIClientSocketFactory, Serializable {
        private static final long serialVersionUID = 1L;
        private final String _host;

        ClientFactory(String host) {
            _host = host;
        }

        public Socket createSocket(String host, int port) throws IOException {
            return new Socket(_host, port);
        }

        public boolean equals(Object o) {
            return o instanceof ClientFactory && ((ClientFactory) o)._host.equals(_host);
        }

        public int hashCode() {
            return _host.hashCode();
        }
    }

    /** Listens on the host only. */
    static final class ServerFactory implements RMIServerSocketFactory {
        private final String _host;

        ServerFactory(String host) {
            _host = host;
        }

        public ServerSocket createServerSocket(int port) throws IOException {
            return new ServerSocket(port, 50, InetAddress.getByName(_host));
        }

        public boolean equals(Object o) {
            return o instanceof ServerFactory && ((ServerFactory) o)._host.equals(_host);
        }

        public int hashCode() {
            return _host.hashCode();
        }
    }
}
