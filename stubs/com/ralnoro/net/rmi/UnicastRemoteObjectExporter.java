// Stand-in for the platform's com.ralnoro.net.rmi.UnicastRemoteObjectExporter (outside code, not part of this project): only the members this project calls.
package com.ralnoro.net.rmi;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;

/** Exports one object over RMI on a port through the given socket factories. */
public class UnicastRemoteObjectExporter {
    private final Remote _object;
    private final int _port;
    private final RMIClientSocketFactory _csf;
    private final RMIServerSocketFactory _ssf;
    private Remote _stub;

    public UnicastRemoteObjectExporter(Remote object, int port, RMIClientSocketFactory csf,
            RMIServerSocketFactory ssf, boolean exportNow) throws RemoteException {
        _object = object;
        _port = port;
        _csf = csf;
        _ssf = ssf;
        if (exportNow)
            export();
    }

    public synchronized Remote export() throws RemoteException {
        if (_stub == null)
            _stub = UnicastRemoteObject.exportObject(_object, _port, _csf, _ssf);
        return _stub;
    }

    /** Ends the export (also when the object was unexported some other way). */
    public synchronized void unexport() {
        if (_stub != null) {
            _stub = null;
            try {
                UnicastRemoteObject.unexportObject(_object, true);
            } catch (NoSuchObjectException e) {
                // no longer exported
            }
        }
    }

    public synchronized boolean isExported() {
        return _stub != null;
    }
}
