// Stand-in for the platform's com.ralnoro.iom.OutputStream (outside code, not part of this project): the bytes that a program
// reads from a fileref, written through the server's cache writer.
package com.ralnoro.iom;

import com.ralnoro.iom.SASCache.ICacheWriter;
import com.ralnoro.iom.SASIOMDefs.GenericError;

import java.io.IOException;
import java.util.Arrays;

public class OutputStream extends java.io.OutputStream {
    private final ICacheWriter _writer;

    public OutputStream(ICacheWriter writer) {
        _writer = writer;
    }

    public void write(int b) throws IOException {
        write(new byte[] { (byte) b }, 0, 1);
    }

    public void write(byte[] b, int off, int len) throws IOException {
        try {
            if (len > 0)
                _writer.Write(Arrays.copyOfRange(b, off, off + len));
        } catch (GenericError e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    public void close() throws IOException {
        try {
            _writer.Close();
        } catch (GenericError e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
