// Stand-in for the platform's information services (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;

public interface InformationServiceInterface
{
   /** @return the entity that the key names. */
   Object fetchEntityByKey(UserContextInterface user, String key) throws ServiceException, RemoteException;
}
