/*
 * Wraps a BadSessionID2 in a mutable box that the ORB can stream, with every operation passed on
 * to BadSessionID2Helper.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class BadSessionID2Holder implements Streamable {

  /**
   * Holds the exception passed in or received; _read replaces it, and _write sends it as it is.
   */
  public BadSessionID2 value;

  public BadSessionID2Holder() {
    super();
  }

  public BadSessionID2Holder(BadSessionID2 _value) {
    super();
    value = _value;
  }

  public void _read(InputStream _istream) {
    value = BadSessionID2Helper.read(_istream);
  }

  public void _write(OutputStream _ostream) {
    BadSessionID2Helper.write(_ostream, value);
  }

  public TypeCode _type() {
    return BadSessionID2Helper.type();
  }
} // class BadSessionID2Holder
