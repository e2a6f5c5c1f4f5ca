// Stand-in for the platform's connection service (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.connection.platform;

import com.ralnoro.iom.orb.ORBBase;
import com.ralnoro.services.connection.ConnectionFactoryException;
import com.ralnoro.services.connection.ConnectionInterface;
import com.ralnoro.standin.stpserver.StoredProcessServerStandIn;

import org.omg.CORBA.SystemException;

/**
 * Gives factories whose connections reach the server that the configuration's logical server names
 * (its host and port) through the client ORB, as corbaloc:iiop:1.2@host:port/ + the server's object key.
 */
public class PlatformConnectionFactoryManager
{
   public static PlatformConnectionFactoryInterface getPlatformConnectionFactory(
         PlatformConnectionFactoryConfiguration configuration)
   {
      return userContext -> {
         String url;
         try
         {
            url = "corbaloc:iiop:1.2@" + configuration._logicalServer.getHostName() + ":"
                  + configuration._logicalServer.getPort() + "/" + StoredProcessServerStandIn.OBJECT_KEY;
         }
         catch (Exception e)
         {
            throw new ConnectionFactoryException(String.valueOf(e.getMessage()), e);
         }
         org.omg.CORBA.Object obj;
         try
         {
            obj = ORBBase.getSingletonORB().string_to_object(url);
            if (obj._non_existent())
               throw new ConnectionFactoryException(url);
         }
         catch (SystemException e)
         {
            throw new ConnectionFactoryException(url, e);
         }
         return new ConnectionInterface()
         {
            public org.omg.CORBA.Object getObject()
            {
               return obj;
            }

            public void close()
            {
               obj._release();
            }
         };
      };
   }
}
