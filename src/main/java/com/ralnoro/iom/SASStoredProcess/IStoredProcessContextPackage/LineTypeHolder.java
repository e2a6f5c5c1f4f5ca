/*
 * Streamable holder wrapping one LineType in value for out or inout parameters. _read, _write and
 * _type each delegate to LineTypeHelper.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class LineTypeHolder implements Streamable {

    public LineType value;

    public LineTypeHolder() {
    }

    public LineTypeHolder(LineType init) {
        value = init;
    }

    public void _read(InputStream in) {
        value = LineTypeHelper.read(in);
    }

    public void _write(OutputStream out) {
        // value must be set before this call, as the helper reads its code.
        LineTypeHelper.write(out, value);
    }

    public TypeCode _type() {
        return LineTypeHelper.type();
    }
}
