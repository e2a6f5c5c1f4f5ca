// Stand-in for the platform's connection service (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.connection;

/** A connection to a server: the ORB object reference of that server. */
public interface ConnectionInterface
{
   /** The server's object reference; narrow it with the interface's Helper. */
   org.omg.CORBA.Object getObject();

   /** Releases the reference. */
   void close();
}
