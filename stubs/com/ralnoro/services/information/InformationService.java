// Stand-in for the platform's information service (outside code, not part of this project): entities by key.
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.user.UserContextInterface;

import java.util.HashMap;
import java.util.Map;

public class InformationService implements InformationServiceInterface
{
   private final Map<String, Object> _entities = new HashMap<>();

   /** Makes the entity (a published package, ...) fetchable by its key. */
   public synchronized void putEntity(String key, Object entity) { _entities.put(key, entity); }

   @Override
   public synchronized Object fetchEntityByKey(UserContextInterface user, String key) throws ServiceException
   {
      Object entity = _entities.get(key);
      if( entity == null ) throw new ServiceException("No entity has the key " + key);
      return entity;
   }
}
