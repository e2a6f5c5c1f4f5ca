/*
 * Marshals arrays of CarriageControl as a CORBA sequence: a long element count followed by each
 * element's code, with every element written and read through CarriageControlHelper. insert and
 * extract move such arrays into and out of Any values, and extract checks the TypeCode first.
 * type() lazily builds an unbounded sequence TypeCode over the element enum, wraps it in an alias
 * named CarriageControlSeq, and caches the result.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage;

import com.ralnoro.iom.orb.ORBBase;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

abstract public class CarriageControlSeqHelper {

    private static TypeCode _type = null;

    public static CarriageControl[] read(InputStream in) {
        // The count read here sizes the array. For example, a count of 2 followed by codes 1 and 4
        // gives [CarriageControlNewPage, CarriageControlSkipTwoLines]. A negative count makes the
        // array allocation throw.
        int _l = in.read_long();
        CarriageControl[] _r = new CarriageControl[_l];
        for (int _i = 0; _i < _l; ++_i) {
            _r[_i] = com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.CarriageControlHelper.read(in);
        }
        return _r;
    }

    public static void write(OutputStream out, CarriageControl[] value) {
        // Writing the length first is what lets read() size its array; an empty array writes only
        // a zero count.
        out.write_long(value.length);
        for (int _i = 0; _i < value.length; ++_i) {
            com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.CarriageControlHelper.write(out, value[_i]);
        }
    }

    public static void insert(Any any, CarriageControl[] value) {
        OutputStream out = any.create_output_stream();
        write(out, value);
        any.read_value(out.create_input_stream(), type());
    }

    public static CarriageControl[] extract(Any any) {
        if (!any.type().equal(type())) {
            throw new BAD_TYPECODE();
        }
        return read(any.create_input_stream());
    }

    synchronized public static TypeCode type() {
        if (_type == null) {
            // A bound of 0 makes the sequence unbounded, so arrays of any length match this
            // TypeCode.
            TypeCode _ty = _orb().create_sequence_tc(0,
                com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.CarriageControlHelper.type());

            _type = _orb().create_alias_tc(id(),
                "CarriageControlSeq", _ty);
        }

        return _type;
    }

    public static String id() {
        return "IDL:SASStoredProcess/IStoredProcessContext/CarriageControlSeq:1.0";
    }

    private static ORB _orb() {
        return ORBBase.getSingletonORB();
    }

}
