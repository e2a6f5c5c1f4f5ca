/*
 * Carries an IStoredProcessPipeClient reference as a CORBA out or inout parameter, with
 * marshalling and the TypeCode supplied by IStoredProcessPipeClientHelper.
 */
package com.ralnoro.iom.SASStoredProcess;

public final class IStoredProcessPipeClientHolder
  implements org.omg.CORBA.portable.Streamable
{
  public IStoredProcessPipeClient value;

  public IStoredProcessPipeClientHolder() {
  }
  public IStoredProcessPipeClientHolder(IStoredProcessPipeClient that) {
    this.value = that;
  }

  public void _read(org.omg.CORBA.portable.InputStream i) {
    this.value = IStoredProcessPipeClientHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o) {
    IStoredProcessPipeClientHelper.write(o, this.value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return IStoredProcessPipeClientHelper.type();
  }
}
