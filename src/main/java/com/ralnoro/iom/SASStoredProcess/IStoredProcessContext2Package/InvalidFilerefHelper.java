/*
 * Converts InvalidFileref exceptions to and from ORB streams and Any values, and supplies their
 * TypeCode. read and write share one layout: repository id string, then msg. insert and extract
 * build on them and check values against the TypeCode, which type() creates once from the shared
 * singleton ORB.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package;

import com.ralnoro.iom.orb.ORBBase;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class InvalidFilerefHelper {

  /**
   * Checks the leading id before reading msg; a different id throws MARSHAL, so another
   * exception's data is never read as this one.
   */
  public static com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.InvalidFileref read(InputStream _istream) {
    String id = _istream.read_string();
    if (!id.equals(id())) {
        throw new MARSHAL("Mismatched repository id");
    } 
    InvalidFileref _result;
    _result = new com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.InvalidFileref();
    _result.msg = _istream.read_string();
    return _result;
  }

  public static void write(OutputStream _ostream, com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.InvalidFileref _value) {
    // The id must come before msg, because read expects it in that order.
    _ostream.write_string(id());
    _ostream.write_string(_value.msg);
  }

  /**
   * Fills the Any by writing to a scratch stream and reading it back under this exception's
   * TypeCode.
   */
  public static void insert(Any any, com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.InvalidFileref that) { 
    OutputStream _ostream = any.create_output_stream();
    write(_ostream, that);
    any.read_value(_ostream.create_input_stream(), type());
  }

  public static com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.InvalidFileref extract(Any any) { 
    // Compares TypeCodes first; an Any holding any other type throws BAD_TYPECODE.
    if (!any.type().equal(type())) {
      throw new BAD_TYPECODE();
    }
    return read(any.create_input_stream());
  }

  private static TypeCode _type = null;
  /**
   * Built on the first call only; synchronization stops two threads from both building it. It
   * describes one string member named msg.
   */
  public static synchronized TypeCode type() { 
    if (_type == null) {
      StructMember[] members = new StructMember[1];
      members[0] = new StructMember("msg", _orb().get_primitive_tc(TCKind.tk_string), null);
      _type = _orb().create_exception_tc(id(), "InvalidFileref", members);
    } 
    return _type;
  }

  /**
   * Shared by write, read and the TypeCode; changing it in one place alone would make read reject
   * data that write produced.
   */
  public static String id() { 
    return "DCE:298bcc42-6814-462f-ac80-33f26dddad73:0";  
  }

  private static ORB _orb() {
    return ORBBase.getSingletonORB();
  }
} // abstract class InvalidFilerefHelper
