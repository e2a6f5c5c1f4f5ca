// Stand-in for the IOM IDL interface SASCache::ICacheWriter (outside code, not part of this project): only the members this project calls.
package com.ralnoro.iom.SASCache;

import com.ralnoro.iom.SASIOMDefs.GenericError;

/** Writes the bytes that a program reads from a fileref; Close ends the stream. */
public interface ICacheWriter extends org.omg.CORBA.Object
{
   void Write(byte[] Data) throws GenericError;

   void Close() throws GenericError;
}
