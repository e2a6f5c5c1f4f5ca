// Stand-in for the platform's com.ralnoro.services.publish.ResultPackageInterface (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.publish;

import java.rmi.RemoteException;

public interface ResultPackageInterface {
    /** The content of the entry of that name, or null. */
    byte[] getEntry(String name) throws RemoteException;
}
