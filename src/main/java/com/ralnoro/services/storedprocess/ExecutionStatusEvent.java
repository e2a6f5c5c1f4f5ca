package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;

import java.util.EventObject;

/**
 * The event that an {@link ExecutionStatusListenerInterface} receives when
 * the status of an execution changes. Its name is
 * {@link StoredProcessServiceInterface#EVENT_NAME}.
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public class ExecutionStatusEvent extends EventObject
{
   static final long serialVersionUID = 2203875219375601712L;

   private final ExecutionInterface _execution;
   private final int _status;

   ExecutionStatusEvent(ExecutionInterface execution, int status)
   {
      super(execution);
      _execution = execution;
      _status = status;
   }

   /**
    * Returns the execution whose status changed.
    * @return the execution.
    */
   public ExecutionInterface getExecution()
   {
      return _execution;
   }

   /**
    * Returns the new status.
    * @return one of the <code>ExecutionBaseInterface.STATUS_*</code> values.
    */
   public int getStatus()
   {
      return _status;
   }
}
