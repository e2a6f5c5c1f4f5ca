// Stand-in for the platform's connection service (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.connection.platform;

import com.ralnoro.services.information.metadata.LogicalServerInterface;

public class PlatformConnectionFactoryConfiguration
{
   final LogicalServerInterface _logicalServer;

   public PlatformConnectionFactoryConfiguration(LogicalServerInterface logicalServer)
   {
      _logicalServer = logicalServer;
   }

   public PlatformConnectionFactoryConfiguration(LogicalServerInterface logicalServer, String privilegedUser)
   {
      this(logicalServer);
   }
}
