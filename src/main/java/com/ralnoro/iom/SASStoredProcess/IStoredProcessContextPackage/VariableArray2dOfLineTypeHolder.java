/*
 * Holder that lets a LineType[][] travel as a CORBA out or inout argument, delegating stream
 * reads, writes and its TypeCode to VariableArray2dOfLineTypeHelper.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class VariableArray2dOfLineTypeHolder implements Streamable
{
  public LineType[][] value;

  public VariableArray2dOfLineTypeHolder() {
  }

  public VariableArray2dOfLineTypeHolder(LineType[][] value) {
    this.value = value;
  }

  /**
   * Overwrites value with a freshly read array rather than filling the old one.
   */
  public void _read(InputStream in) {
    value = VariableArray2dOfLineTypeHelper.read(in);
  }

  public void _write(OutputStream out) {
    VariableArray2dOfLineTypeHelper.write(out,value);
  }

  public TypeCode _type() {
    return VariableArray2dOfLineTypeHelper.type();
  }
}
