/*
 * Lets a StreamFilerefFail travel as a Streamable value, handing reading, writing and the TypeCode
 * to StreamFilerefFailHelper, so it follows the id-then-msg wire layout.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package;

final public class StreamFilerefFailHolder implements org.omg.CORBA.portable.Streamable
{
  public StreamFilerefFail value = null;

  public StreamFilerefFailHolder()
  {
  }

  public StreamFilerefFailHolder(StreamFilerefFail initialValue)
  {
    value = initialValue;
  }

  /**
   * Replaces value with a new exception read from the stream; a repository id mismatch throws
   * MARSHAL and leaves value unchanged.
   */
  public void _read(org.omg.CORBA.portable.InputStream i)
  {
    value = com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.StreamFilerefFailHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o)
  {
    com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.StreamFilerefFailHelper.write(o,value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.StreamFilerefFailHelper.type();
  }
}
