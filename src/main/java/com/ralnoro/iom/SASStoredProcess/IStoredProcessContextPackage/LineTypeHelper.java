/*
 * Marshals LineType over CORBA streams as a long holding its code, and moves it into and out of
 * Any values. insert writes the value to a scratch stream and loads the Any with the enum
 * TypeCode. extract checks that TypeCode before reading. The TypeCode is created from the
 * singleton ORB on first use and cached.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage;

import com.ralnoro.iom.orb.ORBBase;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * IDL:SASStoredProcess/IStoredProcessContext<LineType>定义了在报告和结果数据中每行打印或显示的类型。
 *
 */
abstract public class LineTypeHelper {

    private static TypeCode _type = null;

    public static LineType read(InputStream in) {
        // A code outside 0..9 on the stream surfaces as BAD_PARAM from from_int.
        return LineType.from_int(in.read_long());
    }

    public static void write(OutputStream out, LineType value) {
        out.write_long(value.value());
    }

    public static void insert(Any any, LineType value) {
        OutputStream out = any.create_output_stream();
        write(out, value);
        any.read_value(out.create_input_stream(), type());
    }

    public static LineType extract(Any any) {
        // A mismatched TypeCode raises BAD_TYPECODE rather than decoding unrelated data.
        if (!any.type().equal(type())) {
            throw new BAD_TYPECODE();
        }
        return read(any.create_input_stream());
    }

    synchronized public static TypeCode type() {
        if (_type == null) {
            // Names are listed in code order, since an enum TypeCode assigns ordinals by position;
            // entry 6, for instance, must be LineTypeError.
            String[] members = {
                "LineTypeNormal",
                "LineTypeHilighted",
                "LineTypeSource",
                "LineTypeTitle",
                "LineTypeByline",
                "LineTypeFootnote",
                "LineTypeError",
                "LineTypeWarning",
                "LineTypeNote",
                "LineTypeMessage"
            };

            _type = _orb().create_enum_tc(id(),
                "LineType",
                members);
        }

        return _type;
    }

    public static String id() {
        return "DCE:551b1d17-dd2e-11d5-8822-00c04f235833:0";
    }

    private static ORB _orb() {
        return ORBBase.getSingletonORB();
    }

}
