// Stand-in for the platform's information services (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;

public interface MetadataServerInterface extends ServerInterface
{
   /** @return a child server: a view of the same server with its own object cache, which rollback drops. */
   ChildServerInterface newChild(boolean useCache) throws ServiceException, RemoteException;

   /** @return the number of objects that the association of the object selected by the filter holds. */
   int getCountNoSecurity(Filter filter, String association) throws ServiceException, RemoteException;
}
