/*
 * Builds a platform connection for running a stored process and picks the logical server in one of
 * two ways. When built with a logical server, makeConnection uses that server directly. When built
 * with a server context, it resolves a logical server from the context by the requested
 * LogicalServerType, turns that metadata object into a LogicalServerInterface through the
 * repository, and only then connects. doMakeConnection remembers the server it was handed, and
 * getAuthDomain reads it afterwards.
 */
package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.metadata.remote.LogicalServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.connection.ConnectionFactoryException;
import com.ralnoro.services.connection.ConnectionInterface;
import com.ralnoro.services.connection.platform.PlatformConnectionFactoryConfiguration;
import com.ralnoro.services.connection.platform.PlatformConnectionFactoryInterface;
import com.ralnoro.services.connection.platform.PlatformConnectionFactoryManager;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.LogicalServerInterface;
import com.ralnoro.services.storedprocess.metadata.StoredProcessInterface.LogicalServerType;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;

@SASScope
/**
 * This class is used to create a PlatformConnection object to be used to run a stored process.
 */
class ConnectionMaker
{
   /**
    * This is optional, and when it is null or empty the configuration is built without it.
    */
   private final String _privilegedUser;
   private final UserContextInterface _userContext;
   /**
    * True only for the logical-server constructor, and it decides which path makeConnection takes.
    */
   private final boolean _isNineTwo;
   private final LogicalServerInterface _logicalServer;
   private final ServerContext _serverContext;
   private final LogicalServerType _logicalServerType;
   private final RepositoryInterface _ri;
   /**
    * The only non-final field, set by each doMakeConnection call.
    */
   private LogicalServerInterface _connectedServer;

   ConnectionMaker(String privilegedUser, UserContextInterface userContext, 
         LogicalServerInterface logicalServer)
   {
      _privilegedUser = privilegedUser;
      _userContext = userContext;
      _isNineTwo = true;
      _logicalServer = logicalServer;
      _serverContext = null;
      _logicalServerType = null;
      _ri = null;
   }

   ConnectionMaker(String privilegedUser, UserContextInterface userContext, 
         ServerContext serverContext, LogicalServerType logicalServerType, RepositoryInterface ri)
   {
      _privilegedUser = privilegedUser;
      _userContext = userContext;
      _isNineTwo = false;
      _logicalServer = null;
      _serverContext = serverContext;
      _logicalServerType = logicalServerType;
      _ri = ri;
   }

   /**
    * Makes a connection from the information provided in the constructor.
    * @return A new connection object to the system.
    * @throws ConnectionFactoryException
    * @throws MdException
    * @throws ServiceException
    * @throws RemoteException
    */
   ConnectionInterface makeConnection() throws ConnectionFactoryException, MdException, 
         ServiceException, RemoteException
   {
      // The server-context fields are null on this path, so the lookup below must not run.
      if (_isNineTwo)
      {
         return doMakeConnection(_logicalServer);
      }

      boolean needWorkspace;
      LogicalServer ls = null;
      LogicalServerInterface lsi = null;

      // ANY tries a non-workspace server first and falls back to a workspace server when none
      // exists or the attempt throws ConnectionFactoryException. Other exceptions from that
      // attempt still propagate.
      if (_logicalServerType == LogicalServerType.ANY)
      {
         // Try a non-workspace server first.
         ls = MetadataConstants.getLogicalServerFromServerContext(false, _serverContext);

         if (ls != null)
         {
            try
            {
               // factoryProcess turns the metadata LogicalServer into the LogicalServerInterface
               // that the connection factory configuration is built from.
               lsi = (LogicalServerInterface)_ri.factoryProcess(ls);
            }
            catch (ServiceException se)
            {
               // Can't continue if can't get a real class back
               throw new ServiceException(Message.format(RB
                     .getStringResource("CM.noLSFromFacPro1.ex.fmt.txt"), ls, se.getMessage()));
            }

            if (lsi == null)
            {
               throw new ServiceException(Message.format(RB
                     .getStringResource("CM.noLSFromFacPro.ex.fmt.txt"), ls));
            }

            try
            {
               // On success this returns at once, and only a ConnectionFactoryException leads on
               // to the workspace lookup below.
               return doMakeConnection(lsi);
            }
            catch (ConnectionFactoryException cfe)
            {
               needWorkspace = true; // Fall back to a workspace server.
            }
         }
         else
         {
            needWorkspace = true; // No other server found, use a workspace server.
         }
      }
      else if (_logicalServerType == LogicalServerType.WORKSPACE)
      {
         needWorkspace = true;
      }
      else
      {
         needWorkspace = false;
      }

      // For ANY this is the second lookup, and needWorkspace is true in every branch that reaches
      // here.
      ls = MetadataConstants.getLogicalServerFromServerContext(needWorkspace, _serverContext);

      if (ls == null)
      {
         throw new ServiceException(Message.format(RB
               .getStringResource("CM.noLSFromSC.ex.fmt.txt"), ls));
      }

      // Unlike the first attempt, a ServiceException from factoryProcess here propagates
      // unchanged.
      lsi = (LogicalServerInterface)_ri.factoryProcess(ls);

      if (lsi == null)
      {
         throw new ServiceException(Message.format(RB
               .getStringResource("CM.noLSFromFacPro.ex.fmt.txt"), ls));
      }

      return doMakeConnection(lsi);
   }

   /**
    * Returns the authentication domain of the logical server that the last connection reached.
    * @return The domain, or null before a connection was made.
    * @throws RemoteException
    */
   String getAuthDomain() throws RemoteException
   {
      // Reports the server last passed to doMakeConnection. That server is recorded before the
      // factory is asked, so after a failed attempt it still names that server.
      return _connectedServer == null ? null : _connectedServer.getAuthDomain();
   }

   private ConnectionInterface doMakeConnection(LogicalServerInterface logicalServer)
         throws ConnectionFactoryException
   {
      // Recorded before connecting so that getAuthDomain can report it.
      _connectedServer = logicalServer;
      PlatformConnectionFactoryConfiguration configuration;

      if (_privilegedUser != null && _privilegedUser.length() > 0)
      {
         configuration = new PlatformConnectionFactoryConfiguration(logicalServer, _privilegedUser);
      }
      else
      {
         configuration = new PlatformConnectionFactoryConfiguration(logicalServer);
      }
      // The manager supplies the factory for this configuration, and the connection is then made
      // for the stored user context.
      PlatformConnectionFactoryInterface connectionFactory = 
         PlatformConnectionFactoryManager.getPlatformConnectionFactory(configuration);

      return connectionFactory.getConnection(_userContext);
   }
}
