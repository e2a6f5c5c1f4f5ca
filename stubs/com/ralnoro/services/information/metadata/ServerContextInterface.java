// Stand-in for the platform's information services (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.List;

public interface ServerContextInterface extends MetadataInterface
{
   /** @return the smart objects of the data packages (directories, ...) deployed to this server context. */
   List<MetadataInterface> getDataPackages() throws RemoteException, ServiceException;
}
