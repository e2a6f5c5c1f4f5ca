// Stand-in for the platform's connection service (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.connection;

public class ConnectionFactoryException extends Exception
{
   public ConnectionFactoryException(String message)
   {
      super(message);
   }

   public ConnectionFactoryException(String message, Throwable cause)
   {
      super(message, cause);
   }
}
