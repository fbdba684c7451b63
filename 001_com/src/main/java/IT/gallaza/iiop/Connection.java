package IT.gallaza.iiop;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * The byte stream that carries GIOP messages: a TCP socket to host:port, or a pair of streams
 * (the standard input/output of a server program).
 */
public class Connection {
    public static final String rcsid = "$Id: Connection.java $";

    private final String host;
    private final int port;
    private Socket socket;
    private InputStream in;
    private OutputStream out;

    public Connection(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public Connection(InputStream in, OutputStream out) {
        this.host = null;
        this.port = 0;
        this.in = in;
        this.out = out;
    }

    /**
     * Opens the socket; a stream connection is already open.
     */
    public synchronized void connect() throws CorbaException {
        // Only a host connection opens a socket. A second call while connected does nothing, and a
        // stream connection keeps the streams it was given.
        if (host != null && socket == null) {
            try {
                socket = new Socket(host, port);
                // Nagle's algorithm is off: each request goes out in one send and then waits for
                // its reply, so holding back small segments would only add delay.
                socket.setTcpNoDelay(true);
                in = socket.getInputStream();
                out = socket.getOutputStream();
            } catch (IOException e) {
                // Left null so that a later connect tries again.
                socket = null;
                throw new CorbaException(3, host + ":" + port + " " + e.getMessage());
            }
        }
    }

    /**
     * Reads exactly len bytes.
     */
    public void recv(byte[] buf, int off, int len) throws CorbaException {
        if (in == null)
            throw new CorbaException(3, "not connected");
        try {
            // read may return fewer bytes than asked for, so loop until len bytes have arrived.
            // End of stream (-1) before that counts as a closed connection.
            while (len > 0) {
                int n = in.read(buf, off, len);
                if (n < 0)
                    throw new CorbaException(4, "connection closed");
                off += n;
                len -= n;
            }
        } catch (IOException e) {
            throw new CorbaException(4, e.getMessage());
        }
    }

    public void send(byte[] buf, int off, int len) throws CorbaException {
        if (out == null)
            throw new CorbaException(3, "not connected");
        try {
            out.write(buf, off, len);
            // Flushed so the request leaves before the caller blocks in recv waiting for the
            // reply.
            out.flush();
        } catch (IOException e) {
            throw new CorbaException(5, e.getMessage());
        }
    }

    public synchronized void close() {
        // Each close is tried on its own, so a failure on one does not skip the others. Errors on
        // close are ignored.
        try {
            if (out != null)
                out.close();
        } catch (IOException e) {
        }
        try {
            if (in != null)
                in.close();
        } catch (IOException e) {
        }
        try {
            if (socket != null)
                socket.close();
        } catch (IOException e) {
        }
        in = null;
        out = null;
        socket = null;
    }
}
