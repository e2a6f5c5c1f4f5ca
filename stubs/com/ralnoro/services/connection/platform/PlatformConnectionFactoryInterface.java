// Stand-in for the platform's connection service (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.connection.platform;

import com.ralnoro.services.connection.ConnectionFactoryException;
import com.ralnoro.services.connection.ConnectionInterface;
import com.ralnoro.services.user.UserContextInterface;

public interface PlatformConnectionFactoryInterface
{
   ConnectionInterface getConnection(UserContextInterface userContext) throws ConnectionFactoryException;
}
