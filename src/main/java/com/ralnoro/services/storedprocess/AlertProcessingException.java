package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;

/**
 * This class extends {@link ExecutionException}. <B>AlertProcessingException</b> is thrown when an error
 * occurs while processing alerts.
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public class AlertProcessingException extends ExecutionException
{
   /**
    * A fixed serial version keeps serialized instances compatible when this class is rebuilt.
    */
   static final long serialVersionUID = 1398955702987425683L;

   /**
    * For use within this package only.
    * 
    * @param cause A Throwable indicating the cause of this exception.
    */
   AlertProcessingException(Throwable cause)
   {
      // The message text comes from the resource bundle and the cause is kept for chaining. Both
      // constructors are package-private.
      super(RB.getStringResource("APE.desc.txt"), cause);
   }

   /**
    * For use within this package only.
    * 
    * @param message A String containing the error message.
    */
   AlertProcessingException(String message)
   {
      super(message);
   }
}
