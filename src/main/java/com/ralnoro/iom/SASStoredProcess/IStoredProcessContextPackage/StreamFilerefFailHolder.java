/*
 * Streamable holder for one StreamFilerefFail. _read and _write pass it through
 * StreamFilerefFailHelper, and _type returns that helper's TypeCode.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class StreamFilerefFailHolder implements Streamable {

    public StreamFilerefFail value;

    public StreamFilerefFailHolder() {
    }

    public StreamFilerefFailHolder(StreamFilerefFail init) {
        value = init;
    }

    public void _read(InputStream in) {
        value = StreamFilerefFailHelper.read(in);
    }

    public void _write(OutputStream out) {
        // value must be non-null, since the helper writes its msg field.
        StreamFilerefFailHelper.write(out, value);
    }

    public TypeCode _type() {
        return StreamFilerefFailHelper.type();
    }
}
