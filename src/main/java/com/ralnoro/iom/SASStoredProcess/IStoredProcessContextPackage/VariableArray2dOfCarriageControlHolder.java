/*
 * Wraps a CarriageControl[][] so it can be passed as a CORBA out or inout argument, delegating
 * reading, writing and the TypeCode to VariableArray2dOfCarriageControlHelper.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class VariableArray2dOfCarriageControlHolder implements Streamable
{
  /**
   * _read replaces it as a whole, and it stays null after the no-argument constructor until set.
   */
  public CarriageControl[][] value;

  public VariableArray2dOfCarriageControlHolder() {
  }

  public VariableArray2dOfCarriageControlHolder(CarriageControl[][] value) {
    this.value = value;
  }

  public void _read(InputStream in) {
    value = VariableArray2dOfCarriageControlHelper.read(in);
  }

  public void _write(OutputStream out) {
    VariableArray2dOfCarriageControlHelper.write(out,value);
  }

  public TypeCode _type() {
    return VariableArray2dOfCarriageControlHelper.type();
  }
}
