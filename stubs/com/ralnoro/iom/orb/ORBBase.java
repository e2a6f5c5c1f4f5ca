// Stand-in for the platform's IOM ORB holder (outside code, not part of this project): only the members this project calls.
package com.ralnoro.iom.orb;

import java.util.Properties;

import org.omg.CORBA.ORB;

public class ORBBase
{
   private static ORB _orb;

   /** The client-side ORB of this JVM, a full ORB made once (ORB.init() alone gives a restricted singleton). */
   public static synchronized ORB getSingletonORB()
   {
      if (_orb == null)
         _orb = ORB.init((String[])null, new Properties());
      return _orb;
   }
}
