/*
 * Carries an IStoredProcessContext2 reference as a CORBA out or inout parameter, with _read,
 * _write and _type all delegating to IStoredProcessContext2Helper.
 */
package com.ralnoro.iom.SASStoredProcess;

public final class IStoredProcessContext2Holder
  implements org.omg.CORBA.portable.Streamable
{
  public IStoredProcessContext2 value;

  public IStoredProcessContext2Holder() {
  }
  public IStoredProcessContext2Holder(IStoredProcessContext2 that) {
    this.value = that;
  }

  public void _read(org.omg.CORBA.portable.InputStream i) {
    this.value = IStoredProcessContext2Helper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o) {
    IStoredProcessContext2Helper.write(o, this.value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return IStoredProcessContext2Helper.type();
  }
}
