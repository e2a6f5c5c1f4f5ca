/*
 * Marshals a two-dimensional LineType array as a CORBA sequence of sequences, writing the outer
 * length as a long and delegating each row to LineTypeSeqHelper. insert and extract convert
 * through an Any and check against type(). type() is an alias TypeCode built once from the
 * singleton ORB under the class lock.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage;

import com.ralnoro.iom.orb.ORBBase;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class VariableArray2dOfLineTypeHelper
{
  public static LineType[][] read(InputStream in) {
    int length = in.read_long();
    LineType[][] ret = new LineType[length][];
    for (int i=0; i < length; i++) {
      ret[i] = LineTypeSeqHelper.read(in);
    }
    return ret;
  }

  public static void write(OutputStream out, LineType[][] s) {
    out.write_long(s.length);
    for (int i = 0; i < s.length; i++) {
      LineTypeSeqHelper.write(out,s[i]);
    }
  }

  public static void insert(Any any, LineType[][] s)
  {
    OutputStream out = any.create_output_stream();
    write(out,s);
    any.read_value(out.create_input_stream(), type());
  }

  public static LineType[][] extract(Any any)
  {
    // An Any holding any other TypeCode is refused before reading, so a mismatched payload is
    // never decoded as rows.
    if (!any.type().equal(type())) {
      throw new BAD_TYPECODE();
    }
    return read(any.create_input_stream());
  }

  private static TypeCode _type = null;
  public synchronized static TypeCode type ()
  {
    if (_type == null) {
      // A bound of 0 means the outer sequence is unbounded.
      TypeCode originalType = _orb().create_sequence_tc(0, LineTypeSeqHelper.type());
      _type = _orb().create_alias_tc(id(), "VariableArray2dOfLineType", originalType);
    }
    return _type;
  }

  public static String id() {
    return "IDL:SASStoredProcess/IStoredProcessContext/VariableArray2dOfLineType:1.0";
  }

  private static ORB _orb() {
    return ORBBase.getSingletonORB();
  }
}
