/*
 * Marshals LineType arrays as a CORBA sequence: a long count, then each element's code written or
 * read via LineTypeHelper. insert fills an Any through a scratch stream, and extract reads one
 * back after a TypeCode check. type() lazily wraps an unbounded sequence TypeCode of the LineType
 * enum in an alias named LineTypeSeq and caches it.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage;

import com.ralnoro.iom.orb.ORBBase;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

abstract public class LineTypeSeqHelper {

    private static TypeCode _type = null;

    public static LineType[] read(InputStream in) {
        // For a count of 3 followed by codes 3, 5 and 0, read returns [LineTypeTitle,
        // LineTypeFootnote, LineTypeNormal]. A zero count yields an empty array.
        int _l = in.read_long();
        LineType[] _r = new LineType[_l];
        for (int _i = 0; _i < _l; ++_i) {
            _r[_i] = com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.LineTypeHelper.read(in);
        }
        return _r;
    }

    public static void write(OutputStream out, LineType[] value) {
        out.write_long(value.length);
        for (int _i = 0; _i < value.length; ++_i) {
            // Each element goes through LineTypeHelper, which calls value() on it, so a null entry
            // cannot be written.
            com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.LineTypeHelper.write(out, value[_i]);
        }
    }

    public static void insert(Any any, LineType[] value) {
        OutputStream out = any.create_output_stream();
        write(out, value);
        any.read_value(out.create_input_stream(), type());
    }

    public static LineType[] extract(Any any) {
        if (!any.type().equal(type())) {
            throw new BAD_TYPECODE();
        }
        return read(any.create_input_stream());
    }

    synchronized public static TypeCode type() {
        if (_type == null) {
            // A bound of 0 makes the sequence unbounded.
            TypeCode _ty = _orb().create_sequence_tc(0,
                com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.LineTypeHelper.type());

            _type = _orb().create_alias_tc(id(),
                "LineTypeSeq", _ty);
        }

        return _type;
    }

    public static String id() {
        return "IDL:SASStoredProcess/IStoredProcessContext/LineTypeSeq:1.0";
    }

    private static ORB _orb() {
        return ORBBase.getSingletonORB();
    }

}
