// Stand-in for the platform's metadata client API (outside code, not part of this project): only the members this project calls.
package com.ralnoro.metadata.remote;

public class MdException extends Exception
{
   private static final long serialVersionUID = 1L;

   public MdException(String message) { super(message); }

   public MdException(String message, Throwable cause) { super(message, cause); }
}
