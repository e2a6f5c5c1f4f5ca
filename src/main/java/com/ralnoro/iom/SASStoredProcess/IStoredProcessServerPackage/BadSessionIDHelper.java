/*
 * Marshals BadSessionID exceptions: the repository id string is written first, then the msg
 * string, and read checks that id before building the exception. insert and extract pass the
 * exception through an Any. type() builds an exception TypeCode with a single string member named
 * msg on first use and caches it.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessServerPackage;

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

public abstract class BadSessionIDHelper
{
  public static String id() {
    return "DCE:8f9b9a10-09ef-11d6-8826-00c04f235833:0";
  }

  public static BadSessionID read(InputStream in) {
    String id = in.read_string();
    // A stream positioned at another exception's id is rejected with MARSHAL rather than misread
    // as this one.
    if (!id.equals(id())) throw new MARSHAL("Mismatched repository id");
    BadSessionID value = new BadSessionID();
    value.msg = in.read_string();
    return value;
  }

  public static void write(OutputStream out, BadSessionID s) {
    out.write_string(id());
    // The order here must match read: id first, then msg.
    out.write_string(s.msg);
  }

  public static void insert(Any any, BadSessionID s) {
    OutputStream out = any.create_output_stream();
    write(out,s);
    any.read_value(out.create_input_stream(), type());
  }

  public static BadSessionID extract(Any any) {
    if (!any.type().equal(type())) {
      throw new BAD_TYPECODE();
    }
    return read(any.create_input_stream());
  }

  private static TypeCode _type = null;
  public synchronized static TypeCode type() {
    if (_type == null) {
      StructMember[] _members = new StructMember[1];
      _members[0] = new StructMember("msg",_orb().get_primitive_tc(TCKind.tk_string), null);
      _type = _orb().create_exception_tc(id(), "BadSessionID", _members);
    }
    return _type;
  }

  private static ORB _orb() {
    return ORBBase.getSingletonORB();
  }
}
