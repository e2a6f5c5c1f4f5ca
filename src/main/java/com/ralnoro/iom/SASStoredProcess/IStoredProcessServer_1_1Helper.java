/*
 * Converts generic CORBA object references, streams and Any values into IStoredProcessServer_1_1
 * references. read and narrow share one private narrow, which wraps a foreign reference's delegate
 * in a new portable stub. type() lazily builds the interface TypeCode from the ORB singleton and
 * caches it, and both insert and extract depend on it.
 */
package com.ralnoro.iom.SASStoredProcess;

import com.ralnoro.iom.orb.ORBBase;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

// helper class for IStoredProcessServer_1_1

public abstract class IStoredProcessServer_1_1Helper
{
    public static IStoredProcessServer_1_1 narrow( org.omg.CORBA.Object obj )    { return (narrow (obj, false)); }

    public static IStoredProcessServer_1_1 read( InputStream in )                { return (narrow (in.read_Object(), true)); }

    public static void write( OutputStream out, IStoredProcessServer_1_1 obj )   { out.write_Object(obj); }

    public static void insert( Any any, IStoredProcessServer_1_1 obj )
    {
        OutputStream outStream = any.create_output_stream();
        write(outStream, obj);
        any.read_value(outStream.create_input_stream(), type());
    }

    public static IStoredProcessServer_1_1 extract( Any a )
    {
     if (!a.type().equal(type()))
	 throw new BAD_TYPECODE();
     return read(a.create_input_stream());
    }

    /**
     * Synchronized so that concurrent first calls build and store only one TypeCode.
     */
    public static synchronized TypeCode type()
    {
     if (_type == null)
        _type = _orb().create_interface_tc(id(), "IStoredProcessServer_1_1");
     return _type;
    }

    public static String id()
    {
     return "DCE:54545454-667f-11d5-8804-00c04f35ac8c:0";
    }

    private static TypeCode _type = null;

    private static ORB _orb()
    {
       return ORBBase.getSingletonORB();
    }

    /**
     * A reference that already has the typed interface is returned as is. Otherwise a stub sharing
     * the delegate is built; the remote _is_a check is skipped when is_a is true, as read passes,
     * and null is returned when the check fails.
     */
    private static IStoredProcessServer_1_1 narrow( org.omg.CORBA.Object obj, boolean is_a )
    {
        if (obj == null)
            return null;
        else if (obj instanceof IStoredProcessServer_1_1)
            return (IStoredProcessServer_1_1) obj;

        if (is_a || obj._is_a(id()))
    	{
		_portable_stub_IStoredProcessServer_1_1 stub = new _portable_stub_IStoredProcessServer_1_1();
		stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate());
		return stub;
        }

        return null;
    }
}
