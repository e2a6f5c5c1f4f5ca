// Stand-in for the IOM IDL interface SASCache::ICacheReader (outside code, not part of this project): only the members this project calls.
package com.ralnoro.iom.SASCache;

import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.OctetSeqHolder;

/** Reads the bytes that a program writes to a fileref. */
public interface ICacheReader extends org.omg.CORBA.Object
{
   /** Waits for data; returns the count of bytes put in Data (at most MaxSize), or -1 at the end of the stream. */
   int Read(int MaxSize, OctetSeqHolder Data) throws GenericError;

   void Close() throws GenericError;
}
