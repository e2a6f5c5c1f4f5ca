/*
 * Streamable holder that lets a CarriageControl array be passed as an out or inout parameter.
 * _read replaces value with a freshly read array, and _write sends the current array, both through
 * CarriageControlSeqHelper.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class CarriageControlSeqHolder implements Streamable {

    public CarriageControl[] value;

    public CarriageControlSeqHolder() {
    }

    public CarriageControlSeqHolder(CarriageControl[] init) {
        value = init;
    }

    public void _read(InputStream in) {
        value = CarriageControlSeqHelper.read(in);
    }

    public void _write(OutputStream out) {
        // value must be non-null here, because its length is written before any element.
        CarriageControlSeqHelper.write(out, value);
    }

    public TypeCode _type() {
        return CarriageControlSeqHelper.type();
    }
}
