/*
 * Streamable holder for a LineType array used as an out or inout sequence parameter. _read
 * replaces value with a newly read array and _write sends value, both through LineTypeSeqHelper.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class LineTypeSeqHolder implements Streamable {

    public LineType[] value;

    public LineTypeSeqHolder() {
    }

    public LineTypeSeqHolder(LineType[] init) {
        value = init;
    }

    public void _read(InputStream in) {
        value = LineTypeSeqHelper.read(in);
    }

    public void _write(OutputStream out) {
        // value must be non-null, because its length is written first.
        LineTypeSeqHelper.write(out, value);
    }

    public TypeCode _type() {
        return LineTypeSeqHelper.type();
    }
}
