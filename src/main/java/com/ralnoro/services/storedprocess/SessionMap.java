package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessServer;
import com.ralnoro.services.connection.ConnectionInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;

/**
 * The sessions that the executions of a service created, by session id, with the
 * server that holds each session, the connection to it and the user context that
 * created it. Destroying the map deletes the sessions on their servers.
 */
@SASScope
class SessionMap<T extends IStoredProcessServer>
{
   private final StoredProcessService _service;
   private final Map<String, Entry<T>> _sessions = new HashMap<String, Entry<T>>();

   @SASScope
   private static final class Entry<T>
   {
      final T _server;
      final ConnectionInterface _connection;
      final String _userName;

      Entry(T server, ConnectionInterface connection, String userName)
      {
         _server = server;
         _connection = connection;
         _userName = userName;
      }
   }

   SessionMap(StoredProcessService service)
   {
      _service = service;
   }

   /**
    * Keeps a session that an execution created.
    * @throws InternalUseException if the session id is already kept.
    */
   synchronized void put(String sessionId, T server, ConnectionInterface connection,
         UserContextInterface userContext) throws InternalUseException, RemoteException
   {
      if (_sessions.containsKey(sessionId))
         throw new InternalUseException(InternalUseException.SessionMap_SessionIsADuplicate,
               Message.format(RB.getResources(), "SM.duplicate.ex.fmt.txt", sessionId));
      _sessions.put(sessionId, new Entry<T>(server, connection, userContext.getName()));
   }

   /**
    * Returns the server that holds the session, for the user context that created it.
    * @throws InternalUseException if the session is unknown or belongs to another user.
    */
   synchronized T get(String sessionId, UserContextInterface userContext)
         throws InternalUseException, RemoteException
   {
      Entry<T> entry = _sessions.get(sessionId);
      if (entry == null)
         throw new InternalUseException(InternalUseException.SessionMap_SessionNotFound,
               Message.format(RB.getResources(), "SM.notFound.ex.fmt.txt", sessionId));
      if (!entry._userName.equals(userContext.getName()))
         throw new InternalUseException(InternalUseException.SessionMap_SessionAssociatedWithDifferentUserContext,
               Message.format(RB.getResources(), "SM.otherUser.ex.fmt.txt", sessionId));
      return entry._server;
   }

   /**
    * Deletes every session on its server and releases the connections.
    */
   void destroy()
   {
      List<Map.Entry<String, Entry<T>>> sessions;
      synchronized (this)
      {
         sessions = new ArrayList<Map.Entry<String, Entry<T>>>(_sessions.entrySet());
         _sessions.clear();
      }
      for (Map.Entry<String, Entry<T>> e : sessions)
      {
         try
         {
            e.getValue()._server.DeleteSession(e.getKey());
         }
         catch (Exception ex)
         {
            LogManager.getLogger(_service.getClass()).warn(
                  Message.format(RB.getResources(), "SM.deleteFailed.fmt.txt", e.getKey()), ex);
         }
         if (e.getValue()._connection != null)
            e.getValue()._connection.close();
      }
   }
}
