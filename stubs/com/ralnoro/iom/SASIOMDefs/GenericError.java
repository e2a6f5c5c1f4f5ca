// Stand-in for the IOM IDL type SASIOMDefs::GenericError (outside code, not part of this project): only the members this project calls.
package com.ralnoro.iom.SASIOMDefs;

import org.omg.CORBA.UserException;

public final class GenericError extends UserException
{
   public String msg;

   public GenericError()
   {
   }

   public GenericError(String msg)
   {
      this.msg = msg;
   }

   public String getMessage()
   {
      return msg;
   }
}
