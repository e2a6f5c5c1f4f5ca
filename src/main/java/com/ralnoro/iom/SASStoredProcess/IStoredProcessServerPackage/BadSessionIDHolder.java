/*
 * Holder that carries a BadSessionID through a CORBA Streamable slot, delegating reads, writes and
 * its TypeCode to BadSessionIDHelper. The default constructor leaves value null until _read or an
 * assignment fills it.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessServerPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class BadSessionIDHolder
  implements Streamable
{
  public BadSessionID value;

  public BadSessionIDHolder() {
  }

  public BadSessionIDHolder(BadSessionID value) {
    this.value = value;
  }

  public void _read(InputStream in) {
    value = BadSessionIDHelper.read(in);
  }

  public void _write(OutputStream out) {
    BadSessionIDHelper.write(out,value);
  }

  public TypeCode _type() {
    return BadSessionIDHelper.type();
  }
}
