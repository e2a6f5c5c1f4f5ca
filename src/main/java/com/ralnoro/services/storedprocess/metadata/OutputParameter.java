package com.ralnoro.services.storedprocess.metadata;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.util.Names;
import com.ralnoro.text.Message;

import java.io.Serializable;

/**
 * This class defines the way in which metadata repository parameter metadata for Stored Processes is
 * represented in Java.
 * 
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public class OutputParameter implements Serializable
{
   // Static member variables.
   //-------------------------
   private final static long   serialVersionUID = -8205069844387728439L;

   /**
    * validate compares types against these values ignoring case.
    */
   public static String TYPE_DATE      = "Date",
                        TYPE_DOUBLE    = "Double",
                        TYPE_INTEGER   = "Integer",
                        TYPE_TIME      = "Time",
                        TYPE_TIMESTAMP = "TimeStamp",
                        TYPE_STRING    = "String";

   private String _name,
                  _type,
                  _label,
                  _description;

   /**
    * @return Localized description for this parameter.
    */
   public String getDescription() { return _description; }

   /**
    * @return Localized label for this parameter.
    */
   public String getLabel() { return _label; }

   /**
    * @return The parameter name for this parameter, not localized as it is used by the SAS program to
    * reference the parameter. The name must be a valid SAS variable name.
    */
   public String getName() { return _name; }

   /**
    * @return Specifies whether the content that this parameter supplies for a Stored Process is a string or,
    *  in the case of one of several numeric formats, a numeric value.
    */
   public String getType() { return _type; }

   /**
    * @param description Localized description for this parameter.
    */
   public void setDescription( String description ) { _description = description; return; }

   /**
    * @param label Localized label for this parameter.
    */
   public void setLabel( String label ) { _label = label; return; }

   /**
    * @param name The parameter name for this parameter, not localized as it is used by the SAS program to
    * reference the parameter. The name must be a valid SAS variable name.
    */
   public void setName( String name ) { _name = name; return; }

   /**
    * @param type Specifies whether the content that this parameter supplies for a Stored Process is a string
    * or, in the case of one of several numeric formats, a numeric value. Legal values are the static string
    * contents of TYPE_DATE, TYPE_DOUBLE, TYPE_INTEGER, TYPE_TIME, TYPE_TIMESTAMP, TYPE_STRING.
    */
   public void setType( String type ) { _type = type; return; }
   
   public OutputParameter() {}

   //----------------------------------------------------------------------------
   /**
    * Verify that the name is present and is a valid SAS variable name, and that the type is present and is
    * one of the TYPE_ values (case is ignored).
    * @throws ServiceException if the object is not valid.
    */
   public void validate() throws ServiceException
   {
      String name = getName();
      // The checks run in order, name before type, and only the first failure is reported.
      if( name == null || name.length() == 0 )
         throw new ServiceException( RB.getStringResource( "OP.noName.ex.txt" ) );

      try
      {
         // Any exception from the name check is rethrown as a ServiceException with its message.
         Names.validateSASVariableName( name, true );
      }
      catch( Exception e )
      {
         throw new ServiceException( Message.format( RB.getResources(), "OP.badName.ex.fmt.txt", 
                                                      e.getMessage() ) );
      }

      String type = getType();
      if( type == null || type.length() == 0 )
         throw new ServiceException( RB.getStringResource( "OP.noType.ex.txt" ) );

      // Case is ignored, so "string" and "STRING" both pass. The stored value keeps the caller's
      // case.
      if( type.equalsIgnoreCase( TYPE_STRING    ) == false &&
          type.equalsIgnoreCase( TYPE_DOUBLE    ) == false &&
          type.equalsIgnoreCase( TYPE_INTEGER   ) == false &&
          type.equalsIgnoreCase( TYPE_DATE      ) == false &&
          type.equalsIgnoreCase( TYPE_TIME      ) == false &&
          type.equalsIgnoreCase( TYPE_TIMESTAMP ) == false )
         throw new ServiceException( RB.getStringResource( "OP.badType.ex.txt" ) );

      return;
   } // validate().
} // class OutputParameter.
