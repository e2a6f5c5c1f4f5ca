/*
 * Carries a LineType2 array as an out or in/out parameter for CORBA calls, with _read, _write and
 * _type all delegating to LineType2SeqHelper so the holder uses the same wire format and TypeCode.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package;

public final class LineType2SeqHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null until a constructor or _read assigns it.
   */
  public LineType2 value[] = null;

  public LineType2SeqHolder()
  {
  }

  public LineType2SeqHolder(LineType2[] initialValue)
  {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream i)
  {
    value = com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.LineType2SeqHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o)
  {
    com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.LineType2SeqHelper.write(o,value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.LineType2SeqHelper.type();
  }
}
