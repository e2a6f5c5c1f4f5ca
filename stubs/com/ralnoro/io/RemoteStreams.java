// Stand-in for the platform's remote streams (outside code, not part of this project): what a stream adapter of
// com.ralnoro.io becomes when it travels by RMI, a stream on the receiving side that reads or writes the adapter
// in the JVM that holds it, through an end exported over RMI.
package com.ralnoro.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.OutputStream;
import java.io.Serializable;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;

final class RemoteStreams {
    private RemoteStreams() {
    }

    /** The end of a stream that stays in the JVM that holds it; closing it ends the export. */
    public interface End extends Remote {
        /** Up to max bytes; null at the end of the stream. */
        byte[] read(int max) throws IOException;

        void write(byte[] b) throws IOException;

        void flush() throws IOException;

        void close() throws IOException;
    }

    private static final class Local implements End {
        private final InputStream _in;
        private final OutputStream _out;

        Local(InputStream in, OutputStream out) {
            _in = in;
            _out = out;
        }

        public byte[] read(int max) throws IOException {
            byte[] b = new byte[max];
            int n = _in.read(b, 0, max);
            return n < 0 ? null : Arrays.copyOf(b, n);
        }

        public void write(byte[] b) throws IOException {
            _out.write(b);
        }

        public void flush() throws IOException {
            _out.flush();
        }

        public void close() throws IOException {
            try {
                if (_in != null)
                    _in.close();
                else
                    _out.close();
            } finally {
                try {
                    UnicastRemoteObject.unexportObject(this, true);
                } catch (NoSuchObjectException e) {
                    // closed before
                }
            }
        }
    }

    private static End export(InputStream in, OutputStream out) throws ObjectStreamException {
        try {
            return (End) UnicastRemoteObject.exportObject(new Local(in, out), 0);
        } catch (RemoteException e) {
            throw new InvalidObjectException(e.toString());
        }
    }

    /** What an input stream travels as: a stream that reads it over RMI. */
    static InputStream reading(InputStream in) throws ObjectStreamException {
        return new In(export(in, null));
    }

    /** What an output stream travels as: a stream that writes to it over RMI. */
    static OutputStream writing(OutputStream out) throws ObjectStreamException {
        return new Out(export(null, out));
    }

    private static final class In extends InputStream implements Serializable {
        private static final long serialVersionUID = 1L;
        private final End _end;

        In(End end) {
            _end = end;
        }

        public int read() throws IOException {
            byte[] b = new byte[1];
            return read(b, 0, 1) < 0 ? -1 : b[0] & 0xff;
        }

        public int read(byte[] b, int off, int len) throws IOException {
            if (len == 0)
                return 0;
            byte[] got = _end.read(len);
            if (got == null)
                return -1;
            System.arraycopy(got, 0, b, off, got.length);
            return got.length;
        }

        public void close() throws IOException {
            _end.close();
        }
    }

    private static final class Out extends OutputStream implements Serializable {
        private static final long serialVersionUID = 1L;
        private final End _end;

        Out(End end) {
            _end = end;
        }

        public void write(int b) throws IOException {
            write(new byte[] { (byte) b }, 0, 1);
        }

        public void write(byte[] b, int off, int len) throws IOException {
            _end.write(Arrays.copyOfRange(b, off, off + len));
        }

        public void flush() throws IOException {
            _end.flush();
        }

        public void close() throws IOException {
            _end.close();
        }
    }
}
