/*
 * Marshals StreamFilerefFail as its repository id string followed by msg, and wraps it in Any
 * values. read checks the leading id and throws MARSHAL on any other id before building the
 * exception. write emits the id and then msg, in the order read expects. type() lazily builds and
 * caches an exception TypeCode with one string member, msg, from the singleton ORB.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage;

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

abstract public class StreamFilerefFailHelper {

    private static TypeCode _type = null;

    /**
     * The id must be read before msg, mirroring write; skipping this step would misalign every
     * later read.
     */
    public static StreamFilerefFail read(InputStream in) {
        String _ex_id = in.read_string();
        if (!_ex_id.equals(id())) {
            throw new MARSHAL("Mismatched repository id");
        }
        // Built with the no-argument constructor, so the reason is unset and getMessage returns
        // only msg.
        StreamFilerefFail _result = new StreamFilerefFail();
        _result.msg = in.read_string();
        return _result;
    }

    public static void write(OutputStream out, StreamFilerefFail value) {
        out.write_string(id());
        out.write_string(value.msg);
    }

    public static void insert(Any any, StreamFilerefFail value) {
        OutputStream out = any.create_output_stream();
        write(out, value);
        any.read_value(out.create_input_stream(), type());
    }

    public static StreamFilerefFail extract(Any any) {
        if (!any.type().equal(type())) {
            throw new BAD_TYPECODE();
        }
        return read(any.create_input_stream());
    }

    /**
     * Synchronized so that concurrent first calls create the TypeCode only once.
     */
    synchronized public static TypeCode type() {
        if (_type == null) {
            StructMember[] members = {
                new StructMember("msg", _orb().get_primitive_tc(TCKind.tk_string),
                    null)
            };
            _type = _orb().create_exception_tc(id(),
                "StreamFilerefFail", members);
        }

        return _type;
    }

    public static String id() {
        return "DCE:c2748691-e664-4566-8652-75eae629a08f:0";
    }

    private static ORB _orb() {
        return ORBBase.getSingletonORB();
    }

}
