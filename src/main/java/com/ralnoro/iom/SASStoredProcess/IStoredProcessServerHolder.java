/*
 * Carries an IStoredProcessServer reference as a CORBA out or inout parameter, with _read, _write
 * and _type delegating to IStoredProcessServerHelper.
 */
package com.ralnoro.iom.SASStoredProcess;

public final class IStoredProcessServerHolder
  implements org.omg.CORBA.portable.Streamable
{
  public IStoredProcessServer value;

  public IStoredProcessServerHolder() {
  }
  public IStoredProcessServerHolder(IStoredProcessServer that) {
    this.value = that;
  }

  public void _read(org.omg.CORBA.portable.InputStream i) {
    this.value = IStoredProcessServerHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o) {
    IStoredProcessServerHelper.write(o, this.value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return IStoredProcessServerHelper.type();
  }
}
