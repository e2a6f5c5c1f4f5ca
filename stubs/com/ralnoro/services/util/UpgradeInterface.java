// Stand-in for the platform's com.ralnoro.services.util.UpgradeInterface (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.util;

import com.ralnoro.services.ServiceException;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

public interface UpgradeInterface {
    void convertToVersion(UsageVersion version) throws ServiceException, RemoteException;
}
