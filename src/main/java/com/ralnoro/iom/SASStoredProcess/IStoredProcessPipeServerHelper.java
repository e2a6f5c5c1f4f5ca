/*
 * Converts CORBA object references to and from IStoredProcessPipeServer. narrow and read wrap the
 * reference's delegate in a portable stub, write and the Any methods marshal it, and type and id
 * give the TypeCode and repository id they check against.
 */
package com.ralnoro.iom.SASStoredProcess;

import com.ralnoro.iom.orb.ORBBase;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.ObjectImpl;

public abstract class IStoredProcessPipeServerHelper
{
  public IStoredProcessPipeServerHelper() {}

  public static IStoredProcessPipeServer narrow(org.omg.CORBA.Object obj)
  {
    return narrow(obj, false);
  }

  public static IStoredProcessPipeServer read(org.omg.CORBA.portable.InputStream inp)
  {
    // The true flag bypasses _is_a, so a non-null reference from the stream always becomes a pipe
    // server stub.
    return narrow(inp.read_Object(), true);
  }

  public static void write(org.omg.CORBA.portable.OutputStream out, IStoredProcessPipeServer obj)
  {
    out.write_Object(obj);
  }

  public static void insert(Any a, IStoredProcessPipeServer that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
    write(out, that);
    // The reference goes through a scratch stream and back into the Any, so the Any holds it under
    // this TypeCode.
    a.read_value(out.create_input_stream(), type());
  }

  public static IStoredProcessPipeServer extract(Any a)
  {
    // This throws BAD_TYPECODE if the Any was filled with a value of a different type.
    if (!a.type().equal(type()))
      throw new org.omg.CORBA.BAD_TYPECODE();
    return read(a.create_input_stream());
  }

  private static org.omg.CORBA.TypeCode _type = null;
  /**
   * The TypeCode is created on the first call from the singleton ORB and then reused; synchronized
   * guards that first creation.
   */
  public static synchronized org.omg.CORBA.TypeCode type()
  {
    if (_type == null)
      _type = _orb().create_interface_tc(id(), "IStoredProcessPipeServer");
    return _type;
  }

  public static String id()
  {
    return "DCE:15931e45-667f-11d5-8804-00c04f35ac8c:0";
  }

  private static ORB _orb()
  {
    return ORBBase.getSingletonORB();
  }

  /**
   * Null input returns null, and an object already of this type is cast. When is_a is set or _is_a
   * succeeds, a new stub takes over the delegate; otherwise the result is null.
   */
  private static IStoredProcessPipeServer narrow(org.omg.CORBA.Object obj, boolean is_a)
  {
    if (obj == null)
      return null;
    if ((obj instanceof IStoredProcessPipeServer)) {
      return (IStoredProcessPipeServer)obj;
    }
    if ((is_a) || (obj._is_a(id()))) {
      com.ralnoro.iom.SASStoredProcess._portable_stub_IStoredProcessPipeServer stub = new com.ralnoro.iom.SASStoredProcess._portable_stub_IStoredProcessPipeServer();
      stub._set_delegate(((ObjectImpl)obj)._get_delegate());
      return stub;
    }
    return null;
  }
}
