package IT.gallaza.iiop;

import java.io.IOException;

/**
 * Client side of a remote object: invoke sends a GIOP 1.0 Request for one of the methods in
 * methods and reads its Reply. The server is either a program started here, talking GIOP on its
 * standard input/output, or an object reached over TCP through its IOR.
 */
public class IiopServer implements Corba {
    public static final String rcsid = "$Id: IiopServer.java $";

    protected MethodTable methods = new MethodTable();

    private Connection conn;
    private Principal objectKey;
    private long requestId;

    /**
     * Starts the server program: title is its command line (program name and arguments).
     */
    public IiopServer(String title) throws CorbaException {
        // Split on whitespace, so no argument may contain spaces: "srv -p 5" gives ["srv", "-p",
        // "5"].
        String[] cmd = title.trim().split("\\s+");
        Process process;
        try {
            ProcessBuilder pb = new ProcessBuilder(cmd);
            // Only stdout carries GIOP. Error output goes straight to this process's stderr, so no
            // unread pipe can fill up and stall the program.
            pb.redirectError(ProcessBuilder.Redirect.INHERIT);
            process = pb.start();
        } catch (IOException e) {
            throw new CorbaException(3, title + ": " + e.getMessage());
        }
        conn = new Connection(process.getInputStream(), process.getOutputStream());
        conn.connect();
        // For a program server, the command line itself is the object key.
        objectKey = new Principal(title.getBytes());
    }

    /**
     * Connects to the object at the host and port of its IOR.
     */
    public IiopServer(IiopObj obj) throws CorbaException {
        conn = new Connection(obj.host, obj.port);
        conn.connect();
        objectKey = new Principal(obj.key);
    }

    /**
     * Calls the remote method name: the in arguments are taken from values, the out arguments are
     * stored back into values, at the positions of the method's parameter table.
     */
    public void invoke(String name, Object[] values) throws CorbaException {
        CorbaMethod method = (CorbaMethod) methods.get(name);
        if (method == null)
            throw new CorbaException(2, name);
        if (conn == null)
            throw new CorbaException(1, name);
        CorbaArg[] args = method.args;

        Message msg = new Message();
        int pos = Giop.header(msg, Giop.REQUEST);
        // Ids start at 1 for each server and must come back unchanged in the reply.
        long id = ++requestId;
        // Zero service contexts.
        msg.putULong(0);                // service context
        msg.putULong(id);
        msg.putBoolean(true);           // response expected
        msg.putPrincipal(objectKey);
        msg.putString(name);
        msg.putPrincipal(null);         // requesting principal
        try {
            // D_init always carries its first parameter (see Listener.get_messages)
            if (name.equals("D_init") && args.length > 0) {
                Object v = values[0];
                // A null long (kind 3) or enum (kind 17) first parameter is sent as 0.
                if (v == null && (args[0].type.kind == 3 || args[0].type.kind == 17))
                    v = Integer.valueOf(0);
                msg.encode(args[0].type, v);
            }
            for (int i = 0; i < args.length; i++) {
                if ((args[i].mode & 1) != 0)
                    msg.encode(args[i].type, values[i]);
            }
        } catch (RuntimeException e) {
            // An encoding failure means a value does not fit its declared type: bad parameter (9).
            throw new CorbaException(9, name + " " + e);
        }
        // The GIOP size leaves out the 12 header bytes.
        msg.putAtULong(pos, msg.getSize() - 12);
        conn.send(msg.getBuffer(), 0, msg.getSize());

        MessageHeader hdr = new MessageHeader();
        Message reply = new Message();
        // The header comes first because it gives the body size and byte order needed to read the
        // rest.
        conn.recv(reply.getBuffer(), 0, 12);
        if (!Giop.checkHeader(hdr, reply))
            throw new CorbaException(4, name);
        // The server will send nothing more. Dropping the connection makes later calls fail with
        // error 1.
        if (hdr.type == Giop.CLOSE_CONNECTION || hdr.type == Giop.MESSAGE_ERROR) {
            close();
            throw new CorbaException(3, name + ": connection closed by the server");
        }
        // The body is read in at offset 12, after the header already in the buffer, using the
        // sender's byte order.
        byte[] buffer = reply.getBuffer(12 + hdr.size, hdr.byteOrder);
        // The body is read even for an unexpected message type, so the stream stays on a message
        // boundary.
        conn.recv(buffer, 12, hdr.size);
        if (hdr.type != Giop.REPLY)
            throw new CorbaException(8, name);
        try {
            long n = reply.getULong();
            // Skips the service contexts, each a ulong id and an octet sequence.
            while (n-- > 0) {
                reply.getULong();
                reply.decode(TCD_Principal, null);
            }
            if (reply.getULong() != id)
                throw new CorbaException(8, name);
            int status = reply.getLong();
            if (status != 0) {
                // Status 1 (user exception) and 2 (system exception) begin with the exception's
                // repository id. Other non-zero statuses are reported by number only.
                String ex = status <= 2 ? reply.getString() : null;
                throw new CorbaException(6, name + (ex != null ? " " + ex : " status " + status));
            }
            for (int i = 0; i < args.length; i++) {
                if ((args[i].mode & 2) != 0)
                    values[i] = reply.decode(args[i].type, values[i]);
            }
        } catch (RuntimeException e) {
            throw new CorbaException(8, name + " " + e);
        }
    }

    private synchronized void close() {
        if (conn != null) {
            conn.close();
            conn = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Closes the pipe or socket if the object is collected while still connected.
        close();
    }
}
