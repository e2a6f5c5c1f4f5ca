/*
 * Carries an IStoredProcessPipeServer reference as a CORBA out or inout parameter, with _read,
 * _write and _type forwarding to IStoredProcessPipeServerHelper.
 */
package com.ralnoro.iom.SASStoredProcess;

public final class IStoredProcessPipeServerHolder
  implements org.omg.CORBA.portable.Streamable
{
  public IStoredProcessPipeServer value;

  public IStoredProcessPipeServerHolder() {
  }
  public IStoredProcessPipeServerHolder(IStoredProcessPipeServer that) {
    this.value = that;
  }

  public void _read(org.omg.CORBA.portable.InputStream i) {
    this.value = IStoredProcessPipeServerHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o) {
    IStoredProcessPipeServerHelper.write(o, this.value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return IStoredProcessPipeServerHelper.type();
  }
}
