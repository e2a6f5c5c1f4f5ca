// Stand-in for the platform's com.ralnoro.entities.RemoteEntityInterface (outside code, not part of this project): only the members this project calls.
package com.ralnoro.entities;

import java.rmi.Remote;

public interface RemoteEntityInterface extends Remote {
}
