package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.util.RBBase;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Thin access to the string resources of this package, held in the
 * <code>Resources</code> bundle beside this class.
 */
@SASScope("ALL") @BinaryCompatibilityOnly
public final class RB extends RBBase
{
   private static RB rb = new RB();
   
   public RB()
   {
      super( "Resources" );
   } // constructor().
        
   //=========================================================================
   // STATIC METHODS - Thin access to the string resources held in the
   //                  "Resources" bundle.
   //=========================================================================   
   public static String getStringResource( String key )                 { return rb._getStringResource( key ); }
   public static String getStringResource( String key, Locale locale )  { return rb._getStringResource( key, locale ); }
   public static ResourceBundle getResources() { return rb._getResources(); }
} // class RB.
