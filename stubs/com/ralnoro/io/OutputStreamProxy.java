// Stand-in for the platform's com.ralnoro.io.OutputStreamProxy (outside code, not part of this project): a stream that writes to a
// target set later; what is written before the target exists is kept and handed on when it is set.
package com.ralnoro.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class OutputStreamProxy extends OutputStream {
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
}
