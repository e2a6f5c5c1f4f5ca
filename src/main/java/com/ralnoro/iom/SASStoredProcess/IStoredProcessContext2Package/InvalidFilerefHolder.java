/*
 * Wraps an InvalidFileref in a mutable box that the ORB can stream, with every operation passed on
 * to InvalidFilerefHelper.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class InvalidFilerefHolder implements Streamable {

  /**
   * Set by the constructor or by _read; _write sends whatever it holds at the time.
   */
  public InvalidFileref value;

  public InvalidFilerefHolder() {
    super();
  }

  public InvalidFilerefHolder(InvalidFileref _value) {
    super();
    value = _value;
  }

  public void _read(InputStream _istream) {
    value = InvalidFilerefHelper.read(_istream);
  }

  public void _write(OutputStream _ostream) {
    InvalidFilerefHelper.write(_ostream, value);
  }

  public TypeCode _type() {
    return InvalidFilerefHelper.type();
  }
} // class InvalidFilerefHolder
