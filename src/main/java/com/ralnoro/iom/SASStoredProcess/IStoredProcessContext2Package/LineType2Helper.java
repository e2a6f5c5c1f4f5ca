/*
 * Converts LineType2 values to and from ORB streams and Any values, each sent as a 32-bit int
 * code. The enum TypeCode is created once from the member names in code order, and insert and
 * extract check Any values against it.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package;

import com.ralnoro.iom.orb.ORBBase;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class LineType2Helper {

  /**
   * Any code outside 0 to 9 read from the stream makes from_int throw BAD_PARAM.
   */
  public static com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.LineType2 read(InputStream _istream) {
    return LineType2.from_int(_istream.read_long());
  }

  /**
   * Sends only the int code; a null value throws NullPointerException.
   */
  public static void write(OutputStream _ostream, com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.LineType2 _value) {
    _ostream.write_long(_value.value());
  }

  /**
   * Writes to a scratch stream from the Any, then loads that stream into the Any with the
   * LineType2 TypeCode.
   */
  public static void insert(Any any, com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.LineType2 that) { 
    OutputStream _ostream = any.create_output_stream();
    write(_ostream, that);
    any.read_value(_ostream.create_input_stream(), type());
  }

  public static com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.LineType2 extract(Any any) { 
    // Throws BAD_TYPECODE, without reading, when the Any holds another type.
    if (!any.type().equal(type())) {
      throw new BAD_TYPECODE();
    }
    return read(any.create_input_stream());
  }

  private static TypeCode _type = null;
  /**
   * Ten names, with index equal to the int code (for example, index 6 is LineType2Error), built
   * once under the lock.
   */
  public static synchronized TypeCode type() { 
    if (_type == null) {
      java.lang.String[] _members = new java.lang.String[10];
      _members[0] = "LineType2Normal";
      _members[1] = "LineType2Hilighted";
      _members[2] = "LineType2Source";
      _members[3] = "LineType2Title";
      _members[4] = "LineType2Byline";
      _members[5] = "LineType2Footnote";
      _members[6] = "LineType2Error";
      _members[7] = "LineType2Warning";
      _members[8] = "LineType2Note";
      _members[9] = "LineType2Message";
      _type = _orb().create_enum_tc(id(), "LineType2", _members);
    } 
    return _type;
  }

  public static String id() { 
    return "DCE:dcdc1d17-dd2e-11d5-8822-00c04f235833:0";  
  }

  private static ORB _orb() {
    return ORBBase.getSingletonORB();
  }
} // abstract class LineType2Helper
