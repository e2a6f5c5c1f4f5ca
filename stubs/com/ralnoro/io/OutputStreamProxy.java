// Stand-in for the platform's com.ralnoro.io.OutputStreamProxy (outside code, not part of this project): a stream that writes to a
// target set later; what is written before the target exists is kept and handed on when it is set. By RMI it
// travels as a stream that writes to this one where it lives.
package com.ralnoro.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.io.OutputStream;
import java.io.Serializable;

public class OutputStreamProxy extends OutputStream implements Serializable {
    private static final long serialVersionUID = 1L;
    private OutputStream _target;
    private final ByteArrayOutputStream _pending = new ByteArrayOutputStream();
    private boolean _closed;

    public synchronized void setOutputStream(OutputStream target) throws IOException {
        _target = target;
        _pending.writeTo(target);
        _pending.reset();
        if (_closed)
            target.close();
    }

    public void write(int b) throws IOException {
        write(new byte[] { (byte) b }, 0, 1);
    }

    public synchronized void write(byte[] b, int off, int len) throws IOException {
        if (_closed)
            throw new IOException("stream closed");
        if (_target != null)
            _target.write(b, off, len);
        else
            _pending.write(b, off, len);
    }

    public synchronized void flush() throws IOException {
        if (_target != null)
            _target.flush();
    }

    public synchronized void close() throws IOException {
        if (_closed)
            return;
        _closed = true;
        if (_target != null)
            _target.close();
    }

    private Object writeReplace() throws ObjectStreamException {
        return RemoteStreams.writing(this);
    }
}
