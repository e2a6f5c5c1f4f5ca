/*
 * Marshals StreamFilerefFail exceptions: write puts the repository id and then msg as two strings,
 * and read checks that id before filling a new exception's msg, so both must keep the same order.
 * insert and extract wrap this format in a CORBA Any, and type lazily builds and caches an
 * exception TypeCode with one string member named msg.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package;

abstract public class StreamFilerefFailHelper
{
  public static StreamFilerefFail read(org.omg.CORBA.portable.InputStream _instream)
  {
    String _id = _instream.read_string();
    // A different id means the stream holds another exception, so reading stops with MARSHAL
    // before msg is taken.
    if ( !_id.equals(id()) )
      throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
    // The no-argument constructor is used, so the rebuilt exception has no reason string and
    // getMessage yields msg alone.
    StreamFilerefFail value = new StreamFilerefFail();
    value.msg = _instream.read_string();

    return value;
  }

  public static void write(org.omg.CORBA.portable.OutputStream _out, StreamFilerefFail value)
  {
    _out.write_string(id());
    _out.write_string(value.msg);
  }

  public static void insert(org.omg.CORBA.Any a,  com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.StreamFilerefFail that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
    write(out, that);
    a.read_value(out.create_input_stream(), type());
  }

  public static  com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.StreamFilerefFail extract(org.omg.CORBA.Any a)
  {
    if ( !a.type().equal(type()) )
      throw new org.omg.CORBA.BAD_TYPECODE();
    return read(a.create_input_stream());
  }

  private static org.omg.CORBA.ORB _orb()
  {
    return com.ralnoro.iom.orb.ORBBase.getSingletonORB();
  }

  private static org.omg.CORBA.TypeCode _type = null;

  public static synchronized org.omg.CORBA.TypeCode type()
  {
    if (_type == null)
    {
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[1];
      org.omg.CORBA.TypeCode _tcOf_members0 = null;
      _tcOf_members0 = _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
      _members0[0] = new org.omg.CORBA.StructMember("msg",_tcOf_members0,null);
      _type = _orb().create_exception_tc(id(), "StreamFilerefFail", _members0);
    }
    return _type;
  }

  public static String id()
  {
    return "DCE:e7965fc5-c5dc-4ad8-9455-aa5285928e6d:0";
  }

}
