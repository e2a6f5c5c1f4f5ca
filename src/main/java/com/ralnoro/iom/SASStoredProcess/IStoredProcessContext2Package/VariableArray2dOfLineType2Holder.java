/*
 * Wraps a ragged LineType2 array so CORBA calls can pass it as an out or in/out parameter, with
 * _read, _write and _type all forwarding to VariableArray2dOfLineType2Helper.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package;

public final class VariableArray2dOfLineType2Holder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null until a constructor or _read assigns it; each row may have a different length.
   */
  public LineType2 value[][] = null;

  public VariableArray2dOfLineType2Holder()
  {
  }

  public VariableArray2dOfLineType2Holder(LineType2[][] initialValue)
  {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream i)
  {
    value = com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.VariableArray2dOfLineType2Helper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o)
  {
    com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.VariableArray2dOfLineType2Helper.write(o,value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.VariableArray2dOfLineType2Helper.type();
  }
}
