/*
 * Streamable holder for one InvalidFileref. _read fills it and _write sends it through
 * InvalidFilerefHelper, and its TypeCode comes from the same helper.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class InvalidFilerefHolder implements Streamable {

    public InvalidFileref value;

    public InvalidFilerefHolder() {
    }

    public InvalidFilerefHolder(InvalidFileref init) {
        value = init;
    }

    public void _read(InputStream in) {
        value = InvalidFilerefHelper.read(in);
    }

    public void _write(OutputStream out) {
        // value must be non-null, since the helper reads its msg field.
        InvalidFilerefHelper.write(out, value);
    }

    public TypeCode _type() {
        return InvalidFilerefHelper.type();
    }
}
