/*
 * Wraps a LineType2 in a mutable box that the ORB can stream, with each operation passed on to
 * LineType2Helper.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class LineType2Holder implements Streamable {

  /**
   * Replaced by _read and sent as it is by _write.
   */
  public LineType2 value;

  public LineType2Holder() {
    super();
  }

  public LineType2Holder(LineType2 _value) {
    super();
    value = _value;
  }

  public void _read(InputStream _istream) {
    value = LineType2Helper.read(_istream);
  }

  public void _write(OutputStream _ostream) {
    LineType2Helper.write(_ostream, value);
  }

  public TypeCode _type() {
    return LineType2Helper.type();
  }
} // class LineType2Holder
