/*
 * Carries an IStoredProcessContext reference as a CORBA out or inout parameter, with _read, _write
 * and _type forwarding to IStoredProcessContextHelper.
 */
package com.ralnoro.iom.SASStoredProcess;

public final class IStoredProcessContextHolder
  implements org.omg.CORBA.portable.Streamable
{
  public IStoredProcessContext value;

  public IStoredProcessContextHolder() {
  }
  public IStoredProcessContextHolder(IStoredProcessContext that) {
    this.value = that;
  }

  public void _read(org.omg.CORBA.portable.InputStream i) {
    this.value = IStoredProcessContextHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o) {
    IStoredProcessContextHelper.write(o, this.value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return IStoredProcessContextHelper.type();
  }
}
