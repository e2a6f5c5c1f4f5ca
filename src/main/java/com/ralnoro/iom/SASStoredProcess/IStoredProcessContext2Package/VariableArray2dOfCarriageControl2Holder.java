/*
 * Holds a ragged CarriageControl2 array for out or in/out CORBA parameters, delegating its stream
 * reading, writing and TypeCode to VariableArray2dOfCarriageControl2Helper so the
 * outer-count-then-rows format matches.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package;

public final class VariableArray2dOfCarriageControl2Holder implements org.omg.CORBA.portable.Streamable
{
  public CarriageControl2 value[][] = null;

  public VariableArray2dOfCarriageControl2Holder()
  {
  }

  public VariableArray2dOfCarriageControl2Holder(CarriageControl2[][] initialValue)
  {
    value = initialValue;
  }

  /**
   * Replaces the whole outer array with a freshly read one rather than filling existing rows in
   * place.
   */
  public void _read(org.omg.CORBA.portable.InputStream i)
  {
    value = com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.VariableArray2dOfCarriageControl2Helper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o)
  {
    com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.VariableArray2dOfCarriageControl2Helper.write(o,value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.VariableArray2dOfCarriageControl2Helper.type();
  }
}
