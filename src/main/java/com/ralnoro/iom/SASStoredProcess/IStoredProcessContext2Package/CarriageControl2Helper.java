/*
 * Converts CarriageControl2 values to and from ORB streams and Any values, sending each one as its
 * int code. The TypeCode lists the member names in code order, is created once, and insert and
 * extract check values against it.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package;

import com.ralnoro.iom.orb.ORBBase;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class CarriageControl2Helper {

  /**
   * Reads a 32-bit code; any code outside 0 to 4 makes from_int throw BAD_PARAM.
   */
  public static com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.CarriageControl2 read(InputStream _istream) {
    return CarriageControl2.from_int(_istream.read_long());
  }

  /**
   * A null value throws NullPointerException here, because value() is called on it.
   */
  public static void write(OutputStream _ostream, com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.CarriageControl2 _value) {
    _ostream.write_long(_value.value());
  }

  /**
   * Writes to a scratch stream from the Any, then loads the Any from that stream under this enum's
   * TypeCode.
   */
  public static void insert(Any any, com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.CarriageControl2 that) { 
    OutputStream _ostream = any.create_output_stream();
    write(_ostream, that);
    any.read_value(_ostream.create_input_stream(), type());
  }

  /**
   * A TypeCode mismatch throws BAD_TYPECODE before any data is read.
   */
  public static com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.CarriageControl2 extract(Any any) { 
    if (!any.type().equal(type())) {
      throw new BAD_TYPECODE();
    }
    return read(any.create_input_stream());
  }

  private static TypeCode _type = null;
  /**
   * Array index equals the int code, so the names are listed in the same order as the constants 0
   * to 4 in CarriageControl2.
   */
  public static synchronized TypeCode type() { 
    if (_type == null) {
      java.lang.String[] _members = new java.lang.String[5];
      _members[0] = "CarriageControl2Normal";
      _members[1] = "CarriageControl2NewPage";
      _members[2] = "CarriageControl2OverPrint";
      _members[3] = "CarriageControl2SkipLine";
      _members[4] = "CarriageControl2SkipTwoLines";
      _type = _orb().create_enum_tc(id(), "CarriageControl2", _members);
    } 
    return _type;
  }

  public static String id() { 
    return "DCE:fffded15-dd2e-11d5-8822-00c04f235833:0";  
  }

  private static ORB _orb() {
    return ORBBase.getSingletonORB();
  }
} // abstract class CarriageControl2Helper
