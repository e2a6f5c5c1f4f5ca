// Stand-in for the IOM IDL interface SASCache::ICacheService (outside code, not part of this project): only the members this project calls.
package com.ralnoro.iom.SASCache;

import com.ralnoro.iom.SASIOMDefs.GenericError;

/** The server's cache of program texts read from files. */
public interface ICacheService extends org.omg.CORBA.Object
{
   /** Forgets every cached program text, so that each is read again from its file. */
   void Flush() throws GenericError;
}
