package com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Holds a CarriageControl2 for out and inout parameters. _read replaces value, and _write sends
 * the current value, which must be non-null.
 */
public final class CarriageControl2Holder implements Streamable {

  public CarriageControl2 value;

  public CarriageControl2Holder() {
    super();
  }

  public CarriageControl2Holder(CarriageControl2 _value) {
    super();
    value = _value;
  }

  public void _read(InputStream _istream) {
    value = CarriageControl2Helper.read(_istream);
  }

  public void _write(OutputStream _ostream) {
    CarriageControl2Helper.write(_ostream, value);
  }

  public TypeCode _type() {
    return CarriageControl2Helper.type();
  }
} // class CarriageControl2Holder
