// Stand-in for the platform's information services (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;

import java.rmi.RemoteException;
import java.util.List;

public interface ServerInterface
{
   /** @return the smart objects that the filter selects. */
   List<MetadataInterface> search(Filter filter) throws ServiceException, RemoteException;

   /** @return the smart object at the folder path, or null. */
   MetadataInterface getObjectByPath(PathUrl path) throws ServiceException, RemoteException;
}
