/*
 * Marshals InvalidFileref as its repository id string followed by msg, and wraps it in Any values.
 * read expects the id first and rejects any other id with MARSHAL before building the exception.
 * write emits the same two strings in the same order. type() lazily builds an exception TypeCode
 * with one string member, msg, using the singleton ORB, and caches it.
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

abstract public class InvalidFilerefHelper {

    private static TypeCode _type = null;

    /**
     * The id must be consumed before msg because write puts it first; reading msg directly would
     * leave the stream misaligned.
     */
    public static InvalidFileref read(InputStream in) {
        String _ex_id = in.read_string();
        if (!_ex_id.equals(id())) {
            throw new MARSHAL("Mismatched repository id");
        }
        // The no-argument constructor leaves the reason unset, so getMessage on this result
        // returns only msg.
        InvalidFileref _result = new InvalidFileref();
        _result.msg = in.read_string();
        return _result;
    }

    public static void write(OutputStream out, InvalidFileref value) {
        out.write_string(id());
        out.write_string(value.msg);
    }

    public static void insert(Any any, InvalidFileref value) {
        OutputStream out = any.create_output_stream();
        write(out, value);
        any.read_value(out.create_input_stream(), type());
    }

    public static InvalidFileref extract(Any any) {
        if (!any.type().equal(type())) {
            throw new BAD_TYPECODE();
        }
        return read(any.create_input_stream());
    }

    /**
     * Synchronized so that concurrent first calls build the TypeCode only once.
     */
    synchronized public static TypeCode type() {
        if (_type == null) {
            StructMember[] members = {
                new StructMember("msg", _orb().get_primitive_tc(TCKind.tk_string),
                    null)
            };
            _type = _orb().create_exception_tc(id(),
                "InvalidFileref", members);
        }

        return _type;
    }

    public static String id() {
        return "DCE:8f9b9a12-09ef-11d6-8826-00c04f235833:0";
    }

    private static ORB _orb() {
        return ORBBase.getSingletonORB();
    }

}
