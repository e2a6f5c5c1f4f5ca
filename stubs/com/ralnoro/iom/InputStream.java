// Stand-in for the platform's com.ralnoro.iom.InputStream (outside code, not part of this project): the bytes that a program
// writes to a fileref, read through the server's cache reader.
package com.ralnoro.iom;

import com.ralnoro.iom.SASCache.ICacheReader;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.OctetSeqHolder;

import java.io.IOException;

public class InputStream extends java.io.InputStream {
    private final ICacheReader _reader;
    private byte[] _chunk = new byte[0];
    private int _pos;
    private boolean _end;

    public InputStream(ICacheReader reader) {
        _reader = reader;
    }

    public int read() throws IOException {
        byte[] b = new byte[1];
        return read(b, 0, 1) < 0 ? -1 : b[0] & 0xff;
    }

    public int read(byte[] b, int off, int len) throws IOException {
        if (len == 0)
            return 0;
        while (_pos >= _chunk.length) {
            if (_end)
                return -1;
            OctetSeqHolder h = new OctetSeqHolder();
            int n;
            try {
                n = _reader.Read(Math.max(len, 8192), h);
            } catch (GenericError e) {
                throw new IOException(e.getMessage(), e);
            }
            if (n < 0) {
                _end = true;
            } else {
                _chunk = h.value == null ? new byte[0] : java.util.Arrays.copyOf(h.value, Math.min(n, h.value.length));
                _pos = 0;
            }
        }
        int n = Math.min(len, _chunk.length - _pos);
        System.arraycopy(_chunk, _pos, b, off, n);
        _pos += n;
        return n;
    }

    public void close() throws IOException {
        try {
            _reader.Close();
        } catch (GenericError e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
