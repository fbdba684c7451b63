/*
 * Provides a socket library that a runtime calls with an operation code in the first argument. The
 * operations create and accept server connections, open client connections, read, write, flush,
 * discard, close and look up addresses. Server and connection objects are stored in UserHandles,
 * and the caller addresses them by the integer handle it gets back. Each MySocket keeps a pushback
 * buffer, lastRead, which available, flush, select and negative-length reads fill; read and readLn
 * take bytes from it before touching the stream. Every operation yields a Result whose returnCode
 * is written into a reused four-byte PicInt that is returned to the caller. The Result is also
 * kept as lastResult, and on the MySocket the call set in the socket field, for AGS_LAST_ERROR.
 */
package com.veltera.lib;

import com.veltera.rts.Config;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IPicAnyLength;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import com.veltera.types.PicInt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class C$SOCKET implements VelteraCall, RuntimeErrorsNumbers {
    /**
     * Operation codes are matched against the first argument in call(ICobolVar[]); any other value
     * reaches the default branch and yields EINVAL.
     */
    private static final int AGS_CREATE_SERVER = 1;
    private static final int AGS_ACCEPT = 2;
    private static final int AGS_CREATE_CLIENT = 3;
    private static final int AGS_CLOSE = 4;
    private static final int AGS_WRITE = 5;
    private static final int AGS_READ = 6;
    private static final int AGS_FLUSH = 7;
    private static final int AGS_EMPTY = 8;
    private static final int AGS_GETHOSTNAME = 9;
    private static final int AGS_LAST_ERROR = 10;
    private static final int AGS_NEXT_READ = 11;
    private static final int AGS_REMOTE_NAME = 12;
    private static final int AGS_REMOTE_ADDR = 13;
    private static final int AGS_READ_LINE = 14;
    private static final int AGS_GETHOSTADDR = 15;
    private static final int AGS_GETSOCKETPORT = 16;
    /**
     * GETREMOTEADDRESS fills a group argument with the peer's host name, dotted address and port
     * in one call.
     */
    private static final int GETREMOTEADDRESS = 31;
    
    // Error codes
    private static final int EBADF = 10009;
    /**
     * These values are stored as Result.errorCode and reported through AGS_LAST_ERROR; getErrMsg
     * has a text for SUCCESS, EBADF and EINVAL only, while results built from exceptions carry the
     * exception text instead.
     */
    private static final int EINVAL = 10022;
    private static final int EADDRINUSE = 10048;
    private static final int ENETUNREACH = 10051;
    private static final int ECONNREFUSED = 10061;
    private static final int EUNKNOWN = 10102;
    /**
     * SUCCESS doubles as the return code of operations that return no handle or count, ERROR is
     * the return code of most failures, and NULL is the handle value that makes AGS_LAST_ERROR
     * report the instance-wide result.
     */
    private static final int SUCCESS = 0;
    private static final int ERROR = -1;
    private static final int NULL = 0;
    
    /**
     * Pairs an accepted connection with the handle UserHandles gave it, so select can report a
     * handle for a socket that has data.
     */
    final static class MySocketRef {
    	final int hndl;
    	final MySocket socket;
    	MySocketRef(int hndl, MySocket socket) {
    		this.hndl = hndl;
    		this.socket = socket;
    	}
    }
    
    /**
     * Listening socket opened through a channel so it can be multiplexed with its accepted
     * connections in select; sockets maps each accepted java.net.Socket to its MySocketRef.
     */
    static class MyServerSocket {
        private final ServerSocket server;
        private final HashMap sockets = new HashMap();
        private final int port;
        private ServerSocketChannel channel;
        
        MyServerSocket(int port) throws IOException {
            this.port = port;
            channel = ServerSocketChannel.open();
        	server = channel.socket();
        	// Reuse-address and receive-buffer size are applied before bind, because ServerSocket
        	// takes both settings into account when binding and accepting.
        	if (Config.getBooleanProperty(".csocket.reuseaddr", false)) {
        		server.setReuseAddress(true);
        	}
        	int size;
        	if ((size = Config.getIntProperty(".csocket.maxbuffersize", 0)) > 0) {
        		server.setReceiveBufferSize(size);
        	}
            server.bind(new InetSocketAddress(this.port));
        }

        /**
         * Blocks until a client connects, because the channel is in blocking mode outside select,
         * then wraps the socket with this server as owner so its close can unregister it, and
         * records it in both UserHandles and sockets.
         */
        int accept() throws IOException {
            Socket socket = channel.accept().socket();
            MySocket mysocket = new MySocket(socket, this);
            int hndl = UserHandles.ssetId(mysocket);
            sockets.put(socket, new MySocketRef(hndl, mysocket));
            return hndl;
        }
        
        void close() throws IOException {
            server.close();
        }
        
        /**
         * Returns the handle of a connection with data to read, the given result when a new
         * connection is waiting to be accepted, or 0 when nothing was ready. A connection whose
         * lastRead already holds bytes is returned at once, before any selector is opened. A
         * timeout of 0 polls with selectNow; a negative timeout is turned into 0, which
         * Selector.select treats as waiting without limit, so -1 blocks until something happens.
         */
        int select(int timeout, int result) throws IOException {
    		Socket selsocket = null;
        	Selector selector = null;
        	int selhandle = 0;
        	for (Iterator it = sockets.values().iterator(); it.hasNext(); ) {
        		MySocketRef pending = (MySocketRef)it.next();
        		if (pending.socket.lastRead != null && pending.socket.lastRead.length > 0) {
        			return pending.hndl;
        		}
        	}
        	selector = Selector.open();
        	try {
        	boolean completed = false;
        	// immediate is taken before negative timeouts are turned into 0, so only an exact 0
        	// polls.
        	boolean immediate = timeout == 0;
    		// A one-byte buffer is enough to tell arriving data from end of stream; any byte read
    		// is put into that socket's lastRead so later reads still return it.
    		ByteBuffer bb = ByteBuffer.allocate(1);
        	if (timeout < 0) timeout = 0;
	        // Selector registration needs non-blocking channels; the finally block puts every
	        // channel back to blocking because socket streams and accept cannot work on a channel
	        // in non-blocking mode.
	        channel.configureBlocking(false);
	        channel.register(selector, SelectionKey.OP_ACCEPT);
            for (Iterator it = sockets.keySet().iterator(); it.hasNext(); ) {
	        	Socket ssock = (Socket)it.next();
	        	SocketChannel c = ssock.getChannel();
	        	if (c != null) {
	        		c.configureBlocking(false);
	                c.register(selector, SelectionKey.OP_READ);
	        	}
	        }
        	while (!completed) {
        		// Only the first selected key is examined in each pass; an empty key set means the
        		// wait ran out, and the method returns 0.
        		if (immediate) selector.selectNow();
        		else selector.select(timeout);
                Set keys = selector.selectedKeys();
                SelectionKey key;
                if (keys != null) {
                    Iterator it = keys.iterator();
                    if (it != null && it.hasNext()) {
                        key = (SelectionKey)it.next();
                    } else {
                        key = null;
                    }
                } else {
                    key = null;
                }
        		if (key != null) {
        			// Only the server channel is registered for OP_ACCEPT, so an acceptable key
        			// means a pending connection and the caller's own server handle is returned.
        			if (key.isAcceptable()) {
        				selhandle = result;
        				completed = true;
        				break;
        			}
        			SocketChannel channel = (SocketChannel)key.channel();
	        		MySocketRef ref = (MySocketRef)sockets.get(channel.socket());
	        		// A channel that sockets does not know about ends the wait with 0.
	        		if (ref == null) {
	        			selhandle = 0;
        				completed = true;
	        			break;
	        		}
        			selhandle = ref.hndl;
                    int read = channel.read(bb);
                    byte[] ret = bb.array();
                    // End of stream means the peer closed, so the connection is closed, its handle
                    // freed and it is removed from sockets before the loop waits again with the
                    // same timeout.
                    if (read == -1) {
                    	ref.socket.close();
                    	UserHandles.free(ref.hndl);
                    	sockets.remove(ref.socket.socket);
        			} else {
        				// A received byte is appended to lastRead; the handle is returned even
        				// when the read produced no byte.
        				if (read > 0) ref.socket.fillBuffer(ret, 0, ret.length, true);
        				completed = true;
        				break;
        			}
        		} else {
        			selhandle = 0;
        			break;
        		}
        	}
        	} finally {
        	// The selector is closed on every exit path, including exceptions, and closing it
        	// drops all the registrations made above.
        	if (selector != null) {
        		selector.close();
        	}
            for (Iterator it = sockets.keySet().iterator(); it.hasNext(); ) {
	        	Socket ssock = (Socket)it.next();
	        	SocketChannel c = ssock.getChannel();
	        	if (c != null) {
	        		c.configureBlocking(true);
	        	}
	        }
        	channel.configureBlocking(true);
        	}
    		return selhandle;
        }
        
        /**
         * Called by MySocket.close so a closed connection is no longer watched by select.
         */
        void remove(Socket socket) {
        	sockets.remove(socket);
        }
    }
    
    /**
     * Wraps one connected socket with its streams and a pushback buffer. server is null for client
     * sockets made by AGS_CREATE_CLIENT and set for connections accepted by a MyServerSocket.
     */
    static class MySocket {
        private final MyServerSocket server;
        private final Socket socket;
        private final java.io.InputStream is;
        private final java.io.OutputStream os;
        /**
         * Bytes already taken off the stream but not yet handed to the caller, or null when there
         * are none; reads consume it from the front, pushback prepends to it, and flush, select
         * and findNl append to it.
         */
        private byte[] lastRead;
        // the line terminator the last readLn took: 0 none, 1 "\n", 2 "\r\n"
        private int eol;
        /**
         * Result of the last call that set this socket as its target; AGS_LAST_ERROR reads it for
         * a non-zero handle.
         */
        private Result lastResult;
        /**
         * Upper limit on how many bytes available gathers into lastRead; 4098 when the property is
         * not set.
         */
        private final int maxBufferSize;
        MySocket(Socket socket, MyServerSocket server) throws IOException {
    		this.server = server;
            this.socket = socket;
            // Nagle's algorithm is off unless the property says otherwise, so small writes go out
            // without delay.
            this.socket.setTcpNoDelay(Config.getBooleanProperty(".csocket.tcp_nodelay", true));
        	if (Config.getBooleanProperty(".csocket.setkeepalive", false)) {
        		this.socket.setKeepAlive(true);
        	}
            is = this.socket.getInputStream();
            os = this.socket.getOutputStream();
            maxBufferSize = Config.getIntProperty(".csocket.maxbuffersize", 4098);
        }
        
        /**
         * Socket(host, port) connects right away, so an unknown host or a refused connection
         * throws here, and call turns the exception into a Result.
         */
        MySocket(String host, int port) throws IOException {
            this(new Socket(host, port), null);
        }
        
        SocketChannel getChannel() {
        	return socket.getChannel();
        }
        
        void write(byte[] data, int off, int length) throws IOException {
            os.write(data, off, length);
        }
       
        /**
         * Tops up lastRead with a short read and returns how many bytes are buffered, without
         * consuming them. For example, with maxBufferSize 4098 and 10 bytes buffered, the read
         * asks for at most 4088 bytes; if 5 arrive, lastRead becomes 15 bytes and 15 is returned.
         * A buffer already at the limit is returned without reading. At end of stream the result
         * is 0 and lastRead is left as it was.
         */
        int available() throws IOException {
            byte[] b = new byte[maxBufferSize];
            int sofar = 0;
            if (lastRead != null) {
                if (lastRead.length >= maxBufferSize) {
                    return lastRead.length;
                }
                sofar = lastRead.length;
                System.arraycopy(lastRead, 0, b, 0, sofar);
            }
            // A 1 ms timeout turns the blocking read into a short poll; a timeout counts as zero
            // bytes, and the timeout is set back to 0, meaning no limit, afterwards.
            socket.setSoTimeout(1);
            int readck;
            try {
                readck = is.read(b, sofar, maxBufferSize - sofar);
            } catch (java.net.SocketTimeoutException e) {
                readck = 0;
            }
            int res = 0;
            if (readck >= 0) {
                res = sofar + readck;
                lastRead = new byte[res];
                System.arraycopy(b, 0, lastRead, 0, res);
            }
            socket.setSoTimeout(0);
            return res;
        }
        
        /**
         * Used for fields of any length: it gathers up to nr bytes in 1024-byte chunks and stops
         * after a chunk that matches the remaining count or is shorter than 1024 bytes. For nr
         * 2500, it reads 1024, then 1024, then asks for 452 and stops when 452 arrive. A first
         * read of 0 or -1 gives an empty array.
         */
        byte[] read(int nr, int timeout) throws IOException {
        	byte[] buf = new byte[1024];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            for (int n = read(buf, Math.min(nr, buf.length), timeout); n > 0; n = read(buf, Math.min(nr, buf.length), timeout)) {
            	baos.write(buf, 0 , n);
            	if (n == nr || n < buf.length) break;
            	nr -= n;
            }
            baos.close();
            return baos.toByteArray();
        }
        
        /**
         * Same chunking for lines; a line shorter than 1024 bytes ends after its first chunk, and
         * eol is left as set by the last chunk read.
         */
        byte[] readLn(int nr, int timeout) throws IOException {
        	byte[] buf = new byte[1024];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            for (int n = readLn(buf, Math.min(nr, buf.length), timeout); n > 0; n = readLn(buf, Math.min(nr, buf.length), timeout)) {
            	baos.write(buf, 0 , n);
            	if (n == nr || n < buf.length) break;
            	nr -= n;
            }
            baos.close();
            return baos.toByteArray();
        }
        
        /**
         * Serves bytes from lastRead before the stream. Exactly nr buffered bytes are returned and
         * the buffer is cleared. Fewer are copied, and the rest is read from the stream behind
         * them. More leave the surplus buffered; for example, 10 buffered bytes with nr 4 return 4
         * and keep 6.
         */
        int read(byte[] b, int nr, int timeout) throws IOException {
            if (lastRead != null) {
                int llen = lastRead.length;
                if (llen == nr) {
                    System.arraycopy(lastRead, 0, b, 0, nr);
                    lastRead = null;
                    return nr;
                }
                if (llen < nr) {
                    System.arraycopy(lastRead, 0, b, 0, llen);
                    lastRead = null;
                    // Math.max keeps a timeout or end-of-stream result (0 or -1) from lowering the
                    // count of bytes already copied.
                    return llen + Math.max(0, readInto(b, llen, nr - llen, timeout));
                }
                System.arraycopy(lastRead, 0, b, 0, nr);
                byte[] tmp = new byte[llen - nr];
                System.arraycopy(lastRead, nr, tmp, 0, tmp.length);
                lastRead = tmp;
                return nr;
            }
            // With nothing buffered, the result is readInto's: -1 at end of stream with no bytes,
            // or 0 on a timeout with no bytes.
            return readInto(b, 0, nr, timeout);
        }
        
        // Returns the index of the first newline at or after pos, keeping the bytes after it for later reads
        private int findNl(byte[] buf, int pos, int len) {
        	// The search ends at pos + len, and the bytes between the newline and that end are
        	// appended to lastRead; for example, "ab\ncd" with pos 0 and len 5 returns 2 and
        	// appends "cd".
        	int end = pos + len;
        	int i = pos;
        	if (pos > 0) pos--;
        	for ( ; i < end; i++) {
        		if (buf[i] == '\n') {
        			int nl = i;
        			i++;
        			fillBuffer(buf, i, end - i, true);
        			return nl;
        		}
        	}
        	return -1;
        }
        
        /**
         * Reads from the stream into a private buffer of len bytes until a newline, a full buffer,
         * end of stream or a timeout. Only the bytes of each new read are searched for the
         * newline, but the carriage-return check looks at the whole buffer, so a "\r" from an
         * earlier read still counts. On a newline, the line is copied without its terminator, eol
         * is set, and findNl keeps the following bytes in lastRead.
         */
        private int readLnInto(byte[] b, int off, int len, int timeout) throws IOException {
            int readck = 0;
            byte[] buf = new byte[len]; 
            int tot = 0;
            boolean reset = false;
            if (timeout >= 0) {
            	// A timeout of 0 becomes 1 ms, because a socket timeout of 0 means waiting without
            	// limit; a negative timeout leaves the socket blocking.
            	socket.setSoTimeout(timeout > 0? timeout : 1);
                reset = true;
            }
            int nl;
            try {
                for (tot = 0; tot < len && readck >= 0; ) {
                    readck = is.read(buf, tot, len - tot);
                    // End of stream returns -1 only if no bytes were read in this call.
                    if (readck < 0) {
                    	if (tot == 0) return -1;
                    	System.arraycopy(buf, 0, b, off, tot);
                    	return tot;
                    }
                    if ((nl = findNl(buf, tot, readck)) >= 0) {
                    	eol = nl > 0 && buf[nl - 1] == '\r' ? 2 : 1;
                    	return stripCr(buf, 0, b, off, nl);
                    }
                    tot += readck;
                }
                // The buffer filled up without a newline, so the partial line is returned whole
                // and eol stays 0.
                System.arraycopy(buf, 0, b, off, buf.length);
                return buf.length;
            } catch (java.net.SocketTimeoutException e) {
            } finally {
                // The timeout is reset here, before the timeout path below returns, so later
                // blocking reads are not cut short.
                if (reset) socket.setSoTimeout(0);
            }
            // After a timeout, the bytes read so far are returned as a partial line, or 0 when
            // none arrived.
            if (tot > 0) {
            	System.arraycopy(buf, 0, b, off, tot);
            	return tot;
            }
        	return 0;
        }
        
		/**
		 * Copies len bytes, dropping one trailing carriage return, and returns how many were
		 * copied; "ab\r" with len 3 copies "ab" and returns 2.
		 */
		private int stripCr(byte[] src, int srcOff, byte[] dst, int dstOff, int len) {
        	if (len > 0) {
        		if (src[srcOff + len - 1] == '\r') {
        			len -= 1;
        		}
    			System.arraycopy(src, srcOff, dst, dstOff, len);
        	}
			return len;
		}

		/**
		 * A full line already buffered is returned without touching the socket; one longer than nr
		 * gives its first nr bytes and keeps the rest. Otherwise the buffered bytes are followed by
		 * a socket read that goes until the newline.
		 */
		int readLn(byte[] b, int nr, int timeout) throws IOException {
            int res;
            // eol is cleared first, so a call that finds no newline reports 0, and the pushback
            // branches in call then add no terminator.
            eol = 0;
            if (lastRead != null) {
                byte[] last = lastRead;
                // lastRead is cleared before findNl because findNl appends the bytes after the
                // newline to lastRead, and they must become the whole new buffer.
                lastRead = null;
                int nl;
                // The line must fit in b. For example, buffered "hi\r\nrest" with nr 10 gives nl 3
                // and eol 2, returns "hi" as 2, and leaves "rest" in lastRead.
                if ((nl = findNl(last, 0, last.length)) >= 0 && nl <= nr) {
                	eol = nl > 0 && last[nl - 1] == '\r' ? 2 : 1;
                	return stripCr(last, 0, b, 0, nl);
                }
                int llen = last.length;
                // Without a usable newline, the buffered bytes are handled like read(b, nr,
                // timeout), except that a trailing carriage return is dropped from what is copied.
                if (llen == nr) {
                    res = stripCr(last, 0, b, 0, nr);
                } else if (llen < nr) {
                	res = stripCr(last, 0, b, 0, llen);
                    // Math.max keeps a timeout or end-of-stream result from lowering the count
                    // already copied; the stream read starts at offset res.
                    res += Math.max(0, readLnInto(b, res, nr - res, timeout));
                } else {
                    res = stripCr(last, 0, b, 0, nr);
                    lastRead = new byte[llen - nr];
                    System.arraycopy(last, nr, lastRead, 0, lastRead.length);
                    return nr;
                }
            } else {
            	res = readLnInto(b, 0, nr, timeout);
            }
            return res; 
        }
        
        /**
         * Adds len bytes of buf, starting at pos, to lastRead. With append true they go after the
         * buffered bytes, for data that arrived later; otherwise they go before them, to push back
         * bytes the caller already took. For example, lastRead "cd" with "ab" prepended gives
         * "abcd".
         */
        void fillBuffer(byte[] buf, int pos, int len, boolean append) {
            if (lastRead == null) {
                lastRead = new byte[len];
                System.arraycopy(buf, pos, lastRead, 0, len);
            } else {
                byte[] newBuffer = new byte[lastRead.length + len];
                if (append) {
                    System.arraycopy(lastRead, 0, newBuffer, 0, lastRead.length);
                    System.arraycopy(buf, pos, newBuffer, lastRead.length, len);
                } else {
                    System.arraycopy(buf, pos, newBuffer, 0, len);
                    System.arraycopy(lastRead, 0, newBuffer, len, lastRead.length);
                }
                lastRead = newBuffer;
            }
        }
        
        /**
         * A timeout of -1 leaves the socket blocking, so this form waits until len bytes arrive or
         * the stream ends.
         */
        private int readInto(byte[] b, int off, int len) throws IOException {
        	return readInto(b, off, len, -1);
        }
        
        /**
         * Reads until len bytes, end of stream or a timeout. It returns the total when any bytes
         * arrived; otherwise it returns the last read result, -1 at end of stream or 0 on a
         * timeout or when len is 0.
         */
        private int readInto(byte[] b, int off, int len, int timeout) throws IOException {
            int readck = 0;
            boolean reset = false;
            if (timeout >= 0) {
            	socket.setSoTimeout(timeout > 0? timeout : 1);
                reset = true;
            }
            int tot = 0;
            try {
                while (tot < len && (readck = is.read(b, off + tot, len - tot)) > 0) {
                    tot += readck;
                }
            } catch (java.net.SocketTimeoutException e) {
            }
            if (reset) socket.setSoTimeout(0);
            if (tot == 0) {
                return readck;
            }
            return tot;
        }
        
        /**
         * Flushes output, then moves whatever the input stream reports as available into lastRead,
         * so those bytes are kept for later reads.
         */
        void flush() throws IOException {
            os.flush();
            int a = is.available();
            if (a > 0) {
                byte[] b = new byte[a];
                readInto(b, 0, a);
                fillBuffer(b, 0, a, true);
            }
        }
        
        /**
         * Discards length bytes: first from lastRead, after flush has topped it up, then from the
         * stream for any shortfall, blocking until those bytes arrive. For example, with 3 bytes
         * buffered and length 5, the buffer is cleared and 2 more bytes are read and dropped.
         */
        void empty(int length) throws IOException {
            flush();
            if (lastRead != null) {
                int len = lastRead.length;
                if (len == length) {
                    lastRead = null;
                } else if (len >= length) {
                    byte[] newBlock = new byte[len - length];
                    System.arraycopy(lastRead, length, newBlock, 0,
                            len - length);
                    lastRead = newBlock;
                } else {
                    lastRead = null;
                    byte[] newBlock = new byte[length - len];
                    readInto(newBlock, 0, length - len);
                }
            } else {
                byte[] newBlock = new byte[length];
                readInto(newBlock, 0, newBlock.length);
            }
        }
        
        void close() throws IOException {
        	// Output is shut down before the socket is closed; an accepted connection is then
        	// removed from its server's map, so select no longer registers it.
        	socket.shutdownOutput();
        	socket.close();
            if (server != null) server.remove(socket);
        }
        
        void setLastResult(Result result) {
        	lastResult = result;
        }

        Result getLastResult() {
        	return lastResult;
        }
    }
    
    /**
     * Unlisted codes, such as ECONNREFUSED given without an exception, get the fallback text.
     */
    private static String getErrMsg(int errno) {
        String errMsg; 
        switch (errno) {
        case SUCCESS:
            errMsg = "Success";
            break;
        case EBADF:
            errMsg = "Bad file descriptor";
            break;
        case EINVAL:
            errMsg = "Invalid argument";
            break;
        default:
            errMsg = "No description available";
        }
        return errMsg;
    }
    
    /**
     * Outcome of one operation: returnCode goes back to the caller, and errorCode and errorMsg are
     * what AGS_LAST_ERROR reports. The exception constructors read operationErrorCode of the
     * enclosing instance, so they take the value set by the operation that threw; each maps an
     * exception class to an error code and keeps the exception text as the message.
     */
    private class Result {
    	final int returnCode;
    	final int errorCode;
    	final String errorMsg;
    	Result(int returnCode, int errorCode, String errorMsg) {
    		this.returnCode = returnCode;
    		this.errorCode = errorCode;
    		this.errorMsg = errorMsg;
    	}
    	
    	Result(NoRouteToHostException e) {
    		this(operationErrorCode, ENETUNREACH, e.toString());
    	}
    	
    	Result(ConnectException e) {
    		this(operationErrorCode, ECONNREFUSED, e.toString());
    	}
    	
    	Result(BindException e) {
    		this(operationErrorCode, EADDRINUSE, e.toString());
    	}
    	
    	Result(SocketException e) {
    		this(operationErrorCode, EUNKNOWN, e.toString());
    	}
    	
    	Result(IOException e) {
    		this(operationErrorCode, EUNKNOWN, e.toString());
    	}
    	
    	Result(int returnCode, int errorCode) {
    		this(returnCode, errorCode, getErrMsg(errorCode));
    	}

    	/**
    	 * A success result: returnCode carries a handle, a count or SUCCESS, and errorCode is
    	 * SUCCESS.
    	 */
    	Result(int returnCode) {
    		this(returnCode, SUCCESS);
    	}

    }
    
    /**
     * The integer returned to the caller; the same object is overwritten by every call.
     */
    private PicInt returnCode = new PicInt(new byte[4],0,0,null,null,"",false); //$NON-NLS-1$
    private Result lastResult;
    /**
     * Return code used by failure results: it is reset to ERROR on each call and set to 0 by
     * create-server, accept and create-client, so their failures return 0 instead of -1.
     */
    private int operationErrorCode;
    /**
     * The MySocket the current call worked on, cleared at the start of each call; its lastResult
     * is updated at the end.
     */
    private MySocket socket;
    
    @Override
    public void finalize() {
    }

    @Override
    public void perform(int from, int through) {
    }
    
    @Override
    public Object call(Object[] args) {
    	// These resets come first, so a call that reaches no branch fails with ERROR and no socket
    	// from an earlier call gets this result.
    	operationErrorCode = ERROR;
    	socket = null;
        Result result;
        if (args == null || args.length <= 0) {
            result = new Result(operationErrorCode, EUNKNOWN);
        } else {
	        ICobolVar[] a = new ICobolVar[args.length];
	        System.arraycopy(args, 0, a, 0, args.length);
			try {
				result = call(a);
			} catch (ClassCastException e) {
				// A handle of the wrong kind makes a cast fail; this result carries EBADF as its
				// return code and SUCCESS as its error code.
				result = new Result(EBADF);
			} catch (BindException e) {
	            result = new Result(e);
	        } catch (ConnectException e) {
	            result = new Result(e);
	        } catch (NoRouteToHostException e) {
	            result = new Result(e);
	        } catch (PortUnreachableException e) {
	            result = new Result(e);
	        } catch (SocketException e) {
	            result = new Result(e);
	        } catch (IOException e) {
	            result = new Result(e);
			}
        }
        lastResult = result;
        // The result is kept both per instance and on the socket the operation set, so
        // AGS_LAST_ERROR can report either one.
        if (socket != null) socket.setLastResult(lastResult);
        returnCode.set(lastResult.returnCode);
        return returnCode;
    }
    
    /**
     * Dispatches on args[0]; args[1] is a handle, or a port for create-server and create-client.
     * Each branch checks the argument count first and answers EINVAL when too few are given; most
     * answer EBADF when the handle lookup returns null.
     */
    public Result call(ICobolVar[] args) throws IOException {
    	Result result;
        switch (args[0].toint()) {
        case AGS_CREATE_SERVER: {
            operationErrorCode = 0;
        	if (args.length > 1) {
	            int port = args[1].toint();
	            // The server is bound in its constructor, so the returned handle is already
	            // listening; port 0 lets the system choose a free port.
	            int hndl = UserHandles.ssetId(new MyServerSocket(port));
	            result = new Result(hndl);
        	} else {
	            result = new Result(operationErrorCode, EINVAL);
            }
            break; }
        case AGS_ACCEPT: {
            operationErrorCode = 0;
        	if (args.length > 1) {
	            MyServerSocket ssocket = (MyServerSocket) UserHandles.getId(args[1].toint());
	            if (ssocket != null) {
	                // Blocks until a client connects, then returns the new connection's handle.
	                int hndl = ssocket.accept();
	                result = new Result(hndl);
	            } else {
	                result = new Result(operationErrorCode, EBADF);
	            }
	        } else {
	            result = new Result(operationErrorCode, EINVAL);
	        }
            break; }
        case AGS_CREATE_CLIENT: {
            operationErrorCode = 0;
        	if (args.length > 2) {
	            int port = args[1].toint();
	            // The port comes before the host in the arguments; spaces around the host text are
	            // removed before the name is resolved.
	            String host = args[2].toString().trim();
                // The new socket is also set as this call's socket, so it gets this result as its
                // lastResult.
                socket = new MySocket(host, port);
                int hndl = UserHandles.ssetId(socket);
                result = new Result(hndl);
        	} else {
	            result = new Result(operationErrorCode, EINVAL);
        	}
            break; }
        case AGS_CLOSE: {
            operationErrorCode = ERROR;
        	if (args.length > 1) {
        		int hndl = args[1].toint();
        		Object o = UserHandles.getId(hndl);
        		// The close method is chosen by the stored object's type; on success the handle is
        		// freed and can no longer be used, while an unknown handle gives EBADF and is left
        		// as it was.
        		if (o instanceof MyServerSocket) {
        			((MyServerSocket)o).close();
        		} else if (o instanceof MySocket) {
                    ((MySocket)o).close();
        		} else { 
                    result = new Result(operationErrorCode, EBADF);
                    break;
                }
                result = new Result(SUCCESS);
	            UserHandles.free(hndl);
        	} else {
                result = new Result(operationErrorCode, EINVAL);
        	}
            break; }
        case AGS_WRITE: {
            operationErrorCode = ERROR;
        	if (args.length > 3) {
	            MySocket s = socket = (MySocket) UserHandles.getId(args[1].toint());
	            if (s != null) {
	                byte[] b = args[2].getBytes();
	                int len = args[3].toint();
	                // len must lie between 1 and the field length; bytes are sent from the start
	                // of the field, and the count written is returned.
	                if (len > 0 && len <= b.length) {
	                    s.write(b, 0, len);
	                    result = new Result(len);
	                } else {
	                    result = new Result(operationErrorCode, EINVAL);
	                }
	            } else {
	                result = new Result(operationErrorCode, EBADF);
	            }
        	} else {
	            result = new Result(operationErrorCode, EINVAL);
        	}
            break; }
        case AGS_READ: 
        case AGS_READ_LINE: {
        	operationErrorCode = ERROR;
        	// Arguments are the handle, the data field, a length and an optional timeout in
        	// milliseconds that defaults to -1, which blocks. A positive length reads, 0 returns
        	// the number of bytes available without consuming them, and a negative length reads
        	// that many bytes and puts them back into lastRead so they can be read again.
        	if (args.length > 3) {
	            MySocket sock = (MySocket) UserHandles.getId(args[1].toint());
	            socket = sock;
	            if (sock != null) {
	            	byte[] b = null;
	            	// Fields of any length get a buffer sized by the read itself; other fields get
	            	// a buffer of the field's length, which caps len.
	            	if (!(args[2] instanceof IPicAnyLength)) {
	            		b = new byte[args[2].length()];
	            	}
	                int len = args[3].toint();
                    int timeout = -1;
	                if (args.length > 4) {
	                    timeout = args[4].toint();
	                }
	                boolean ln = args[0].toint() == AGS_READ_LINE;
	                if (len > 0) {
	                	if (b != null) {
		                	if (len <= b.length) {
			                    if (ln) {
				                    result = new Result(sock.readLn(b, len, timeout));
			                    } else {
				                    result = new Result(sock.read(b, len, timeout));
			                    }
		                        // Only a non-negative count is copied into the field; -1 at end of
		                        // stream is returned as the result.
		                        if (result.returnCode >= 0) {
		                        	args[2].set(b, 0, result.returnCode, true);
		                        }
		                	} else {
		                        result = new Result(operationErrorCode, EINVAL);
		                	}
	                	} else {
	                		byte[] tmp;
		                    if (ln) {
			                    tmp = sock.readLn(len, timeout);
		                    } else {
			                    tmp = sock.read(len, timeout);
		                    }
		                    result = new Result(tmp.length);
		                    if (result.returnCode >= 0) {
		                    	args[2].set(tmp, 0, result.returnCode, true);
		                    }
	                	}
	                } else if (len == 0) {
	                    result = new Result(sock.available());
	                } else {
	                	len = -len;
	                	//pushback
	                	if (b != null) {
		                	if (len <= b.length) {
			                    if (ln) {
				                    result = new Result(sock.readLn(b, len, timeout));
			                    } else {
				                    result = new Result(sock.read(b, len, timeout));
			                    }
		                        if (result.returnCode >= 0) {
		                        	// a line goes back with its terminator, so it stays a line of its own
		                        	if (ln && sock.eol > 0) {
		                        		// 2 - eol selects a suffix of "\r\n": eol 2 gives offset 0
		                        		// and both bytes, eol 1 gives offset 1 and "\n" alone. The
		                        		// terminator is prepended first and the line after it, so
		                        		// the buffer holds the line, then its terminator, then the
		                        		// bytes that followed.
		                        		sock.fillBuffer("\r\n".getBytes(), 2 - sock.eol, sock.eol, false);
		                        	}
		                        	sock.fillBuffer(b, 0, result.returnCode, false);
		                        	args[2].set(b, 0, result.returnCode, true);
		                        }
		                	} else {
		                        result = new Result(operationErrorCode, EINVAL);
		                	}
	                	} else {
	                		byte[] tmp;
		                    if (ln) {
			                    tmp = sock.readLn(len, timeout);
		                    } else {
			                    tmp = sock.read(len, timeout);
		                    }
		                    result = new Result(tmp.length);
		                    if (result.returnCode >= 0) {
		                    	if (ln && sock.eol > 0) {
		                    		// Same order as the fixed-length branch: the terminator is
		                    		// prepended first, then the line.
		                    		sock.fillBuffer("\r\n".getBytes(), 2 - sock.eol, sock.eol, false);
		                    	}
		                    	sock.fillBuffer(tmp, 0, result.returnCode, false);
		                    	args[2].set(tmp, 0, result.returnCode, true);
		                    }
	                	}
	                }
	            } else {
	                result = new Result(operationErrorCode, EBADF);
	            }
	        } else {
	            result = new Result(operationErrorCode, EINVAL);
	        }
            break; }
        case AGS_FLUSH: {
        	operationErrorCode = ERROR;
        	if (args.length > 1) {
	            MySocket s = (MySocket) UserHandles.getId(args[1].toint());
	            socket = s;
	            if (s != null) {
	                // Buffered input picked up by flush stays in lastRead, so a following read
	                // still returns it.
	                s.flush();
	                result = new Result(SUCCESS);
	            } else {
	                result = new Result(operationErrorCode, EBADF);
	            }
        	} else {
	            result = new Result(operationErrorCode, EINVAL);
        	}
            break; }
        case AGS_EMPTY: {
        	operationErrorCode = ERROR;
        	if (args.length > 2) {
	            // args[2] is the number of bytes to discard.
	            int bytes = args[2].toint();
	            MySocket s = socket = (MySocket) UserHandles.getId(args[1].toint());
	            if (s != null) {
	                s.empty(bytes);
	                result = new Result(SUCCESS);
	            } else {
	                result = new Result(operationErrorCode, EBADF);
	            }
        	} else {
	            result = new Result(operationErrorCode, EINVAL);
        	}
            break; }
        case AGS_GETHOSTNAME: {
            operationErrorCode = ERROR;
        	if (args.length > 1) {
                InetAddress address = InetAddress.getLocalHost();
                args[1].set(address.getHostName());
                result = new Result(SUCCESS);
	        } else {
	            result = new Result(operationErrorCode, EINVAL);
	        }
            break; }
        case AGS_LAST_ERROR: {
            operationErrorCode = ERROR;
        	if (args.length > 1) {
	            Result prevResult = null;
	            // Handle 0 asks for the result of the previous call on this instance, and any
	            // other handle for the last result stored on that socket. The error code becomes
	            // the return code, and the message goes into args[2] when given. This call's own
	            // result then replaces lastResult with error code SUCCESS, so a second
	            // AGS_LAST_ERROR in a row reports 0.
	            if (args[1].toint() == NULL) {
                    prevResult = lastResult;
                } else {
	            	MySocket s = socket = (MySocket) UserHandles.getId(args[1].toint());
	                if (s != null) {
	                    prevResult = s.getLastResult();
	                }
	            }
	            if (prevResult != null) {
	                result = new Result(prevResult.errorCode);
		        	if (args.length > 2) {
		                args[2].set(prevResult.errorMsg);
		        	}
	            } else {
                    // With no earlier result recorded, success is reported.
                    result = new Result(SUCCESS);
	            }
	        } else {
	            result = new Result(operationErrorCode, EINVAL);
	        }
            break; }
        case AGS_GETHOSTADDR: {
            operationErrorCode = ERROR;
        	if (args.length > 1) {
                InetAddress address = InetAddress.getLocalHost();
                // The local host address is formatted by getIpAddress as dotted decimal.
                args[1].set(getIpAddress(address));
                result = new Result(SUCCESS);
	        } else {
	            result = new Result(operationErrorCode, EINVAL);
	        }
            break; }
        case AGS_GETSOCKETPORT: {
            operationErrorCode = ERROR;
        	if (args.length > 2) {
            	MySocket s = socket = (MySocket) UserHandles.getId(args[1].toint());
                if (s != null) {
                    // The port reported is the peer's port, read from the connection's remote
                    // address.
                    InetSocketAddress address = (InetSocketAddress)s.socket.getRemoteSocketAddress();
                    args[2].set(address.getPort());
	                result = new Result(SUCCESS);
	            } else {
	                result = new Result(operationErrorCode, EBADF);
	            }
	        } else {
	            result = new Result(operationErrorCode, EINVAL);
	        }
            break; }
        case AGS_REMOTE_NAME: {
            operationErrorCode = ERROR;
        	if (args.length > 2) {
            	MySocket s = socket = (MySocket) UserHandles.getId(args[1].toint());
                if (s != null) {
                    InetSocketAddress address = (InetSocketAddress)s.socket.getRemoteSocketAddress();
                    args[2].set(address.getHostName());
	                result = new Result(SUCCESS);
	            } else {
	                result = new Result(operationErrorCode, EBADF);
	            }
	        } else {
	            result = new Result(operationErrorCode, EINVAL);
	        }
            break; }
        case AGS_REMOTE_ADDR: {
            operationErrorCode = ERROR;
        	if (args.length > 2) {
            	MySocket s = socket = (MySocket) UserHandles.getId(args[1].toint());
                if (s != null) {
                    InetSocketAddress address = (InetSocketAddress)s.socket.getRemoteSocketAddress();
                    args[2].set(getIpAddress(address.getAddress()));
	                result = new Result(SUCCESS);
	            } else {
	                result = new Result(operationErrorCode, EBADF);
	            }
	        } else {
	            result = new Result(operationErrorCode, EINVAL);
	        }
            break; }
        case AGS_NEXT_READ: {
            operationErrorCode = ERROR;
        	if (args.length > 2) {
	            int hndl = args[1].toint();
	            MyServerSocket ssocket = (MyServerSocket) UserHandles.getId(hndl);
	            if (ssocket != null) 
	        	{
	            	int timeout = args[2].toint();
	        		// select returns a connection handle with data, the server handle when a
	        		// connection is pending, or 0 when the wait ran out.
	        		int res = ssocket.select(timeout, hndl);
	        		if (res == hndl) { // the server handle means a pending connection: accept it and wait again
	        			res = ssocket.accept();
	                	// The second wait returns 0 or a connection with data, which may be the
	                	// one just accepted; the accepted handle itself is not returned, and a
	                	// further pending connection comes back as the server handle.
	                	res = ssocket.select(timeout, hndl);
	        		}
	        		result = new Result(res);
	            } else {
	                // A server handle that is not found gives EINVAL here, not EBADF.
	                result = new Result(operationErrorCode, EINVAL);
	            }
	        } else {
	            result = new Result(operationErrorCode, EINVAL);
	        }
    		break; }
        case GETREMOTEADDRESS: {
            operationErrorCode = ERROR;
        	if (args.length > 2) {
            	MySocket s = socket = (MySocket) UserHandles.getId(args[1].toint());
                if (s != null) {
                	// args[2] is a group whose first three children receive the host name, the
                	// dotted address and the port; fewer children leave the later slots null so
                	// they are skipped, and a group without children gives EINVAL.
                	Enumeration en = args[2].getChildren();
                	if (en.hasMoreElements()) {
	                	ICobolVar[] gl_tmp = new ICobolVar[3];
	                	for (int i_tmp = 0; i_tmp < gl_tmp.length
	                			&& en.hasMoreElements(); i_tmp++) {
	                		gl_tmp[i_tmp] = (ICobolVar) en.nextElement();
	                	}
	                	//Giro il socket address del client
	                    InetSocketAddress address = (InetSocketAddress)s.socket.getRemoteSocketAddress();
	                    //Hostname nell'array 0
	                    if ( gl_tmp[0] != null ) {
	                    	gl_tmp[0].set(address.getHostName());
	                    }
	                    //IpAddress nell'array 1
	                    if ( gl_tmp[1] != null ) {
	                    	gl_tmp[1].set(getIpAddress( address.getAddress() ));
	                    }
	                    //PORT nell'array 2
	                    if ( gl_tmp[2] != null ) {
	                    	gl_tmp[2].set(address.getPort());
	                    }
	                    result = new Result(SUCCESS);
                	} else {
                        result = new Result(operationErrorCode, EINVAL);
                	}
                } else {
                    result = new Result(operationErrorCode, EBADF);
                }
        	} else {
                result = new Result(operationErrorCode, EINVAL);
        	}
    		break; }
        default:
            operationErrorCode = ERROR;
            result = new Result(operationErrorCode, EINVAL);
        }
        return result;
    }
    
	/**
	 * Formats the first four address bytes as unsigned dotted decimal; & 0xFF turns a signed byte
	 * such as -64 into 192.
	 */
	private String getIpAddress(InetAddress address) {
		StringBuffer sb = new StringBuffer();
		byte[] addr = address.getAddress();
		sb.append(((int) addr[0] & 0xFF));
		sb.append('.');
		sb.append(((int) addr[1] & 0xFF));
		sb.append('.');
		sb.append(((int) addr[2] & 0xFF));
		sb.append('.');
		sb.append(((int) addr[3] & 0xFF));
		return sb.toString();
	}
}
