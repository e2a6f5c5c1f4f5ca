// Stand-in for the platform's com.ralnoro.io.InputStreamAdapter (outside code, not part of this project): a stream over another;
// a multi-pass one keeps what it read so that reset() reads it again from the start. By RMI it travels as a stream
// that reads this one where it lives.
package com.ralnoro.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;

public class InputStreamAdapter extends InputStream implements Serializable {
    private static final long serialVersionUID = 1L;
    private final InputStream _in;
    private final ByteArrayOutputStream _kept;
    private byte[] _replay;
    private int _replayPos;

    public InputStreamAdapter(InputStream in, boolean multiPass) {
        _in = in;
        _kept = multiPass ? new ByteArrayOutputStream() : null;
    }

    /** Starts again at the first byte (multi-pass only). */
    public void reset() throws IOException {
        if (_kept == null)
            throw new IOException("single-pass stream");
        _replay = _kept.toByteArray();
        _replayPos = 0;
    }

    public int read() throws IOException {
        byte[] b = new byte[1];
        return read(b, 0, 1) < 0 ? -1 : b[0] & 0xff;
    }

    public int read(byte[] b, int off, int len) throws IOException {
        if (_replay != null && _replayPos < _replay.length) {
            int n = Math.min(len, _replay.length - _replayPos);
            System.arraycopy(_replay, _replayPos, b, off, n);
            _replayPos += n;
            return n;
        }
        int n = _in.read(b, off, len);
        if (n > 0 && _kept != null)
            _kept.write(b, off, n);
        return n;
    }

    public void close() throws IOException {
        _in.close();
    }

    private Object writeReplace() throws ObjectStreamException {
        return RemoteStreams.reading(this);
    }
}
