/*
 * Wraps a CarriageControl2 array in a mutable box that the ORB can stream, with each operation
 * passed on to CarriageControl2SeqHelper.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class CarriageControl2SeqHolder implements Streamable {

  /**
   * A successful _read replaces this with a new array; _write sends the current array, including
   * its length.
   */
  public CarriageControl2[] value;

  public CarriageControl2SeqHolder() {
    super();
  }

  public CarriageControl2SeqHolder(CarriageControl2[] _value) {
    super();
    value = _value;
  }

  public void _read(InputStream _istream) {
    value = CarriageControl2SeqHelper.read(_istream);
  }

  public void _write(OutputStream _ostream) {
    CarriageControl2SeqHelper.write(_ostream, value);
  }

  public TypeCode _type() {
    return CarriageControl2SeqHelper.type();
  }
} // class CarriageControl2SeqHolder
