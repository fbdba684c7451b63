/*
 * Bridges runtime calls to TCP sockets: the first parameter holds a command number that selects
 * server creation, accept, connect, read, write, close or an address query, and sockets are passed
 * between calls as integer handles kept in UserHandles. MySocket wraps a connected stream socket
 * and keeps a pending-byte buffer, lastRead, which reads and line reads consume before the stream
 * and which available, flush, peeks and select refill. MyServerSocket owns a server channel and a
 * map from accepted sockets to their handles, so select can report which connection has data or
 * whether a new one is waiting. Each call turns its outcome or exception into a Result, hands the
 * return code back in a PicInt, and keeps the Result on this instance and on the socket it used,
 * for AGS_LAST_ERROR.
 */
package com.veltera.lib_n;

import com.veltera.rts.Config;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IPicAnyLength;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import com.veltera.types_n.PicInt;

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

/*
 * The call C$SOCKET. There are several internal operations selected with the
 * first parameter
 */

public class C$SOCKET implements VelteraCall, RuntimeErrorsNumbers {

	
	/*
	 * The available socket commands
	 */

	private static final int AGS_CREATE_SERVER = 1;
	/**
	 * Command numbers run in sequence from AGS_CREATE_SERVER = 1, so AGS_ACCEPT is 2 and
	 * AGS_GETSOCKETPORT is 16; inserting a constant into the chain renumbers every later command
	 * that callers pass in the first parameter.
	 */
	private static final int AGS_ACCEPT = AGS_CREATE_SERVER+1;
	private static final int AGS_CREATE_CLIENT = AGS_ACCEPT+1;
	private static final int AGS_CLOSE = AGS_CREATE_CLIENT+1;
	private static final int AGS_WRITE = AGS_CLOSE+1;
	private static final int AGS_READ = AGS_WRITE+1;
	private static final int AGS_FLUSH = AGS_READ+1;
	private static final int AGS_EMPTY = AGS_FLUSH+1;
	private static final int AGS_GETHOSTNAME = AGS_EMPTY+1;
	private static final int AGS_LAST_ERROR = AGS_GETHOSTNAME+1;
	private static final int AGS_NEXT_READ = AGS_LAST_ERROR+1;
	private static final int AGS_REMOTE_NAME = AGS_NEXT_READ+1;
	private static final int AGS_REMOTE_ADDR = AGS_REMOTE_NAME+1;
	private static final int AGS_READ_LINE = AGS_REMOTE_ADDR+1;
	private static final int AGS_GETHOSTADDR = AGS_READ_LINE+1;
	private static final int AGS_GETSOCKETPORT = AGS_GETHOSTADDR+1;
    /**
     * Fixed outside the chain, so this command keeps its number when the chain above changes.
     */
    private static final int GETREMOTEADDRESS = 31;

	/*
	 * The error codes
	 */

	private static final int EBADF = 10009;
	/**
	 * These codes go into Result.errorCode and are read back through AGS_LAST_ERROR. The return
	 * code a caller sees is ERROR, SUCCESS or an operation value.
	 */
	private static final int EINVAL = 10022;
	private static final int EADDRINUSE = 10048;
	private static final int ENETUNREACH = 10051;
	private static final int ECONNREFUSED = 10061;
	private static final int EUNKNOWN = 10102;
	private static final int SUCCESS = 0;
	private static final int ERROR = -1;
	private static final int NULL = 0;

	/*
	 * Return the message relative to a code
	 */

	private static String getErrMsg(int rt) {
		// Only SUCCESS, EINVAL and EBADF have texts here. Any other code passed through the
		// two-argument Result constructor gets the generic text, while Results built from
		// exceptions carry the exception text instead.
		String msg;
		switch (rt) {
		case 0:
			msg = "Success";
			break;
		case 10022:
			msg = "Invalid argument";
			break;
		case 10009:
			msg = "Bad file descriptor";
			break;
		default:
			msg = "No description available";
		}
		return msg;
	}

	/*
	 * This is the result of an operation. Not all the operations need the
	 * errorCode and errorMsg
	 */

	private class Result {
		/**
		 * Value written to the PicInt that call(Object[]) returns; errorCode and errorMsg are only
		 * read back by AGS_LAST_ERROR.
		 */
		final int returnCode;
		final int errorCode;
		final String errorMsg;

		Result(int ret) {
			this(ret, SUCCESS);
		}

		Result(int retcod, int errcod) {
			this(retcod, errcod, getErrMsg(errcod));
		}

		Result(int ret, int err, String mess) {
			returnCode = ret;
			errorCode = err;
			errorMsg = mess;
		}
		
		/**
		 * Result is an inner class, so the exception constructors take their return code from the
		 * enclosing instance's operationErrorCode. Each command sets that field before any I/O:
		 * ERROR (-1) for most commands, and SUCCESS (0) for create server, create client and
		 * accept.
		 */
		Result(IOException ioe) {
			this(operationErrorCode, EUNKNOWN, ioe.toString());
		}
		
		Result(SocketException socke) {
			this(operationErrorCode, EUNKNOWN, socke.toString());
		}

		/**
		 * Java picks the most specific constructor for the static exception type caught in call,
		 * so these subclasses get their own codes instead of EUNKNOWN.
		 */
		Result(BindException bindE) {
			this(operationErrorCode, EADDRINUSE, bindE.toString());
		}

		Result(ConnectException connectE) {
			this(operationErrorCode, ECONNREFUSED, connectE.toString());
		}

		Result(NoRouteToHostException noRoute) {
			this(operationErrorCode, ENETUNREACH, noRoute.toString());
		}

	}

	/*
	 * The real socket implementation.
	 */

	static class MySocket {
		final private Socket socket;
		final private InputStream input;
		final private OutputStream output;
		final private MyServerSocket server;
		/**
		 * Caps how many bytes available() collects in lastRead; the default is 4098 when the
		 * property is unset.
		 */
		final private int maxBufferSize;

		/**
		 * Holds the Result of the last call that resolved this socket, so AGS_LAST_ERROR can ask
		 * about a handle instead of the last call overall.
		 */
		private Result lastResult;
		/**
		 * Bytes already taken from the stream but not yet handed out. Null means there are none.
		 * read, readLn and empty take from its front; available, findNl, flush and select append
		 * to its end; peeks put data back at its front.
		 */
		private byte[] lastRead;
		/* the line terminator the last readLn took: 0 none, 1 "\n", 2 "\r\n" */
		private int eol;

		/*
		 * to create a client socket
		 */
		
		MySocket(String serverName, int port) throws IOException {
			// The Socket constructor resolves the name and connects at once, so an unknown host or
			// a refused connection surfaces here as an IOException subclass.
			this(new Socket(serverName, port), null);
		}

		/*
		 * to wrap an already connected socket
		 */
		
		MySocket(Socket so, MyServerSocket ss) throws IOException {
			// The server link lets close() drop this socket from the server's map, so select stops
			// registering it.
			server = ss; /* is kept to have the possibility to be erased when closed */
			socket = so;

			/* NoDelay is on unless configured otherwise */

			socket.setTcpNoDelay(Config.getBooleanProperty(
					".csocket.tcp_nodelay", true));

			if (Config.getBooleanProperty(".csocket.setkeepalive", false)) {
				/*
				 * The default in Java, false, is changed
				 */
				socket.setKeepAlive(true);
			}

			input = socket.getInputStream();
			output = socket.getOutputStream();
			maxBufferSize = Config.getIntProperty(".csocket.maxbuffersize",
					4098);
		}

		SocketChannel getChannel() {
			return socket.getChannel();
		}

		void write(byte[] bytes, int off, int len) throws IOException {
			output.write(bytes, off, len);
		}

		/**
		 * Returns how many bytes can be read without blocking by pulling them into lastRead. For
		 * example, with 10 pending bytes and 5 arriving, lastRead grows to 15 and 15 is returned.
		 */
		int available() throws IOException {
			byte newbytes[];
			byte[] bytes = new byte[maxBufferSize];
			int used;

			if (lastRead != null) {
				// Once the pending buffer already holds maxBufferSize or more bytes, no further
				// read is tried.
				if (lastRead.length >= maxBufferSize) {
					return lastRead.length;
				}
				used = lastRead.length;
				System.arraycopy(lastRead, 0, bytes, 0, used);
			} else {
				used = 0;
			}
			/* A very small timeout */
			socket.setSoTimeout(1);
			int retval;
			try {
				// With a 1 ms timeout, a quiet stream yields 0 instead of blocking; only the space
				// left up to maxBufferSize is read.
				retval = input.read(bytes, used, maxBufferSize - used);
			} catch (SocketTimeoutException e) {
				retval = 0;
			}
			if (retval >= 0) {
				retval += used;
				newbytes = new byte[retval];
				System.arraycopy(bytes, 0, newbytes, 0, newbytes.length);
				lastRead = newbytes;
			} else {
				// At end of stream the result is 0 and lastRead stays as it was.
				retval = 0;
			}
			// The timeout is reset to 0, which means no limit, because later blocking reads on
			// this socket rely on it.
			socket.setSoTimeout(0);  /* unlimited */
			return retval;
		}

		/*
		 * First the pending bytes are returned, then the bytes currently read
		 * are added
		 */
		
		int read(byte[] bytes, int len, int timeout) throws IOException {
			int used;
			byte[] alastRead;

			// Pending bytes are served first. With 10 pending and len 4, 4 are copied and 6 stay
			// pending. With 3 pending and len 8, the 3 are copied and up to 5 more are read from
			// the stream.
			if (lastRead != null) {
				used = lastRead.length;
				if (used == len) {
					System.arraycopy(lastRead, 0, bytes, 0, len);
					lastRead = null;
					return len;
				} else if (used < len) {
					System.arraycopy(lastRead, 0, bytes, 0, used);
					lastRead = null;
					// If _read returns -1 at end of stream, only the pending count is returned.
					return used
							+ Math.max(0, _read(bytes, used, len - used, timeout));
				} else {
					System.arraycopy(lastRead, 0, bytes, 0, len);
					alastRead = new byte[used - len];
					System.arraycopy(lastRead, len, alastRead, 0,
							alastRead.length);
					lastRead = alastRead;
					return len;
				}
			}
			return _read(bytes, 0, len, timeout);
		}

		/**
		 * Scans bytes[off, off+len) for '\n' and returns its absolute index, or -1. When it finds
		 * one, the bytes after it in that range are appended to lastRead so they are not lost to
		 * the line reader.
		 */
		private int findNl(byte[] bytes, int off, int len) {
			int endOff = off + len;
			int ascOff = off;
			if (off > 0)
				off--;
			while (ascOff < endOff) {
				if (bytes[ascOff] == '\n') {
					off = ascOff;
					ascOff++;
					fillBuffer(bytes, ascOff, endOff-ascOff , true /* not destroy */);
					return off;
				}
				ascOff++;
			}
			return -1;
		}

		/*
		 * off is the offset where the line is copied, len the maximum length
		 * to be read
		 * 
		 * Read the bytes until the char '\n' is found. Returns the len of the
		 * line without the line terminator
		 */

		private int _readLn(byte[] bytes, int off, int len, int timeout)
				throws IOException {
			// Reads into a scratch buffer of len bytes, so the line can be returned cleanly even
			// when one stream read delivers the line plus following data.
			int retval = 0;

			byte[] tmpbytes = new byte[len];

			int currlen = 0;
			if (timeout >= 0) {
				// A timeout below 0 leaves the socket's timeout as it is, 0 becomes 1 ms because 0
				// would mean wait forever, and a positive value is in milliseconds.
				socket.setSoTimeout( timeout > 0 ? timeout : 1); /* zero means infinite */ 
			}
			try {
				while (currlen < len && retval >= 0) {
					retval = input.read(tmpbytes, currlen, len - currlen);
					if (retval < 0) {
						retval = -1;
						return retval;
					}
					// Only the newly read chunk is scanned, but the index it returns counts from
					// the start of tmpbytes, so the copy below takes everything read so far up to
					// the newline.
					int firstNl = findNl(tmpbytes, currlen, retval);
					if (firstNl >= 0) {
						// eol records which terminator was consumed, so a READ_LINE peek can push
						// it back.
						eol = firstNl > 0 && tmpbytes[firstNl - 1] == '\r' ? 2 : 1;
						return cpStripCr(tmpbytes, 0, bytes, off, firstNl);
					}

					currlen += retval;
				}
				// The buffer filled up without a newline, so all len bytes are returned as a
				// partial line.
				System.arraycopy(tmpbytes, 0, bytes, off, len);
				retval = len;
			} catch (SocketTimeoutException e) {
				// On timeout the bytes gathered so far come back as a partial line; if there are
				// none the result is 0, not -1.
				if (currlen > 0) {
					retval = currlen;
					System.arraycopy(tmpbytes, 0, bytes, off, retval);
				} else {
					retval = 0;
				}
			} finally {
				if (timeout >= 0) {
					socket.setSoTimeout(0); /* infinite = no limit */
				}
			}
			return retval;
		}

		/*
		 * Copy and strip the '\r' if it is present returns the number of bytes
		 * copied
		 */

		private int cpStripCr(byte[] from, int offFrom, byte[] to, int offTo,
				int size) {
			// Drops at most one trailing '\r'. For "AB\r" with size 3, 2 bytes ("AB") are copied
			// and 2 is returned.
			if (size > 0) {
				if (from[offFrom + size - 1] == '\r') {
					size--;
				}
				System.arraycopy(from, offFrom, to, offTo, size);
			}
			return size;
		}

		/**
		 * Serves a line from the pending bytes when possible, otherwise from the stream; the
		 * result excludes the terminator. With pending "AB\nCD" and len 10, findNl leaves "CD"
		 * pending, eol becomes 1, and 2 is returned.
		 */
		int readLn(byte[] bytes, int len, int timeout) throws IOException {
			int retval;
			eol = 0;
			if (this.lastRead != null) {
				byte[] lastRead = this.lastRead;
				this.lastRead = null;
				// lastRead is cleared first, so the remainder that findNl stores after the newline
				// becomes the entire new pending buffer.
				int firstNl = findNl(lastRead, 0, lastRead.length);
				// The newline lies beyond len, so the remainder findNl saved is dropped and the
				// whole pending buffer is handled as a line without a terminator; the last branch
				// then re-splits it at len.
				if (firstNl > len) {
					this.lastRead = null;
					firstNl = -1;
				}
				if (firstNl >= 0) {
					eol = firstNl > 0 && lastRead[firstNl - 1] == '\r' ? 2 : 1;
					retval = cpStripCr(lastRead, 0, bytes, 0, firstNl);
				} else {
					int lenLast = lastRead.length;
					// The pending bytes exactly fill len; a trailing '\r' is still stripped, so
					// the result can be len - 1.
					if (lenLast == len) {
						retval = cpStripCr(lastRead, 0, bytes, 0, len);
					} else if (lenLast < len) {
						retval = cpStripCr(lastRead, 0, bytes, 0, lenLast);
						// The pending bytes start the line, and the rest is read from the stream
						// right after them.
						retval += Math.max(0, _readLn(bytes, retval, len - retval, timeout));
					} else {
						// Only the first len bytes are handed out, the rest stays pending, and len
						// is returned even if cpStripCr dropped a '\r'.
						cpStripCr(lastRead, 0, bytes, 0, len);
						this.lastRead = new byte[lenLast - len];						
						System.arraycopy(lastRead, len, this.lastRead, 0,
								this.lastRead.length);
						retval = len;
					}
				}
			} else {
				retval =  _readLn(bytes, 0, len, timeout);
			}
			return retval;
		}

		/*
		 * if add is true, the buffer is added to the LastRead if not LastRead =
		 * newlast else if add LastRead = last+newlast else lastRead =
		 * newlast+last
		 */
		void fillBuffer(byte[] newlast, int off, int len, boolean add) {
			// With add true the new bytes go after the pending ones, otherwise before them. For
			// pending "XY" and new "AB", add gives "XYAB" and prepend gives "ABXY".
			byte[] retval;
			if (this.lastRead == null) {
				retval = new byte[len];
				System.arraycopy(newlast, off, retval, 0, len);
			} else {
				retval = new byte[this.lastRead.length + len];
				if (add) {
					System.arraycopy(this.lastRead, 0, retval, 0,
							this.lastRead.length);
					System.arraycopy(newlast, off, retval, this.lastRead.length,
							len);
				} else {
					System.arraycopy(newlast, off, retval, 0, len);
					System.arraycopy(this.lastRead, 0, retval, len,
							this.lastRead.length);
				}
			}
			this.lastRead = retval;
		}

		/**
		 * Passing -1 leaves the socket timeout as it is, which other methods keep at 0, so this
		 * call blocks until len bytes arrive or the stream ends.
		 */
		private int _read(byte[] bytes, int off, int len) throws IOException {
			return _read(bytes, off, len, -1);
		}
		
		/*
		 * _read reads until len bytes are read, the stream ends or the timeout
		 * expires
		 */
		private int _read(byte[] bytes, int off, int len, int timeout) throws IOException {
			int totalRead = 0;
			int read = 0;
			if (timeout >= 0) {
				socket.setSoTimeout( timeout > 0 ? timeout : 1);
			}
			try {
				// The loop stops early when a read returns 0 or -1, and also when the timeout
				// fires, which lands in the catch below.
				while (totalRead < len
						&& (read = input.read(bytes, off + totalRead, len
								- totalRead)) > 0) {
					totalRead += read;
				}
			} catch (SocketTimeoutException e) {
				/* the bytes read so far are returned */
			}
			if (timeout >= 0) {
				socket.setSoTimeout(0);
			}
			// When nothing was read, the last read value comes back: -1 at end of stream, or 0
			// when the timeout expired first.
			if (totalRead == 0) {
				return read;
			}
			return totalRead;
		}

		/*
		 * flush == 0 if success or not no input stream flush == -1 if error==
		 * EBADF (fd not an open socket descriptor)
		 */

		void flush() throws IOException {
			// Besides sending buffered output, any input already waiting is moved into lastRead,
			// so later reads still see it.
			output.flush();
			int avail = input.available();
			if (avail > 0) {
				byte[] buff = new byte[avail];
				_read(buff, 0, avail);
				fillBuffer(buff, 0, buff.length, true);
			}
		}

		/*
		 * The input socket is cleaned; empty == 0 if ok or not open socket
		 * descriptor empty == -1 if error == EBADF ( not an open socket
		 * descriptor)
		 */

		void empty(int readbytes) throws IOException {
			// Discards readbytes bytes, pending ones first. With 10 pending and readbytes 4, the
			// first 4 go and 6 stay. With 3 pending and readbytes 8, the pending bytes go and 5
			// more are read from the stream and thrown away.
			flush();
			if (lastRead != null) {
				int lastLen = lastRead.length;
				if ( lastLen == readbytes) {
					lastRead = null;
				}
				else if (lastLen >= readbytes) {
					byte[]alastRead = new byte[lastRead.length - readbytes];
					System.arraycopy(lastRead, readbytes, alastRead, 0, lastRead.length - readbytes);
					lastRead = alastRead;
				}
				else {
					lastRead = null;
					byte[]foo = new byte[readbytes-lastLen];
					_read(foo, 0, foo.length);
				}
			} else {
				// With nothing pending, the bytes are read and dropped, blocking until they arrive
				// or the stream ends.
				byte[] buff = new byte[readbytes];
				_read(buff, 0, buff.length);
			}
		}

		void close() throws IOException {
			// Output is shut down before the socket is closed.
			socket.shutdownOutput();
			socket.close();
			// Only accepted sockets have a server, and removing them keeps select from registering
			// a closed channel.
			if (server != null) {
				server.remove(socket);
			}
		}

		void setLastResult(Result lastResult) {
			this.lastResult = lastResult;
		}

		Result getLastResult() {
			return lastResult;
		}

		/*
		 * read the len bytes (or until available and different from -1)
		 */

		byte[] read(int len, int timeout) throws IOException {
			// Collects up to len bytes in 1024-byte steps. For len 2500 it reads 1024, 1024, then
			// 452, which equals the remaining len and stops. Any step shorter than 1024, or one
			// returning 0 or -1, ends the loop.
			byte readb[] = new byte[1024];
			ByteArrayOutputStream bytesWritten = new ByteArrayOutputStream();
			int reallyRead = read(readb, Math.min(len, readb.length), timeout);
			while (reallyRead > 0) {
				bytesWritten.write(readb, 0, reallyRead);
				if (reallyRead == len) {
					break;
				}
				if (reallyRead < readb.length) {
					/* end of stream */
					break;
				}
				len -= reallyRead;
				reallyRead = read(readb, Math.min(len, readb.length), timeout);
			}
			bytesWritten.close();
			return bytesWritten.toByteArray();
		}

		/*
		 * read a line of at most len bytes
		 */

		byte[] readLn(int len, int timeout) throws IOException {
			// Same chunking as read(int, int), but each step is a line read without its
			// terminator. A result of exactly 1024 bytes continues into the next step, so lines
			// longer than the scratch buffer are joined.
			byte readb[] = new byte[1024];
			ByteArrayOutputStream bytesWritten = new ByteArrayOutputStream();
			int reallyRead = readLn(readb, Math.min(len, readb.length),timeout);
			while (reallyRead > 0) {
				bytesWritten.write(readb, 0, reallyRead);
				if (reallyRead == len) {
					break;
				}
				if (reallyRead < readb.length) {
					/* end of stream */
					break;
				}
				len -= reallyRead;
				reallyRead = readLn(readb, Math.min(len, readb.length),
						timeout);
			}
			bytesWritten.close();
			return bytesWritten.toByteArray();
		}
	}

	static final class MySocketRef {
		/**
		 * Pairs a connection with its handle, so select can return the handle of the channel that
		 * became readable.
		 */
		final int hndl;
		final MySocket socket;

		MySocketRef(int hndl, MySocket socket) {
			this.hndl = hndl;
			this.socket = socket;
		}
	}

	static class MyServerSocket {

		final private int port;
		final private ServerSocket server;
		private ServerSocketChannel channel;
		/**
		 * Keys are accepted Socket objects and values are their MySocketRef entries; close() and
		 * select remove entries.
		 */
		final private HashMap sockets = new HashMap();

		public MyServerSocket(int port) throws IOException {
			this.port = port;
			// Opening through a channel gives accepted sockets a SocketChannel, which select needs
			// for registration with a Selector.
			channel = ServerSocketChannel.open();
			server = channel.socket();

			if (Config.getBooleanProperty(".csocket.reuseaddr", false)) {
				/* The default in Java, false, is changed */
				server.setReuseAddress(true);
			}

			int bSize;
			// The receive buffer is set only for a positive configured value; unlike MySocket,
			// there is no default here.
			if ((bSize = Config.getIntProperty(".csocket.maxbuffersize", 0)) > 0) {
				server.setReceiveBufferSize(bSize);
			}

			// Binds to the wildcard address on the given port; an address already in use raises
			// BindException, which call maps to EADDRINUSE.
			server.bind(new InetSocketAddress(port));
		}

		public int accept() throws IOException {
			// Blocks until a client connects, because select restores blocking mode on the server
			// channel when it finishes.
			Socket sock = channel.accept().socket();
			MySocket newConnection = new MySocket(sock, this);
			int hndl = UserHandles.ssetId(newConnection);
			// The connection gets its own handle and joins the map, so later selects watch it for
			// input.
			sockets.put(sock, new MySocketRef(hndl, newConnection));

			return hndl;
		}

		public void close() throws IOException {
			server.close();
		}

		/*
		 * acceptRet is UserHandle relative to MyServerSocket.
		 */
		public int select(int timeOut, int acceptRet) throws IOException {
			// Returns acceptRet when a new connection is waiting, the handle of a readable
			// connection, or 0 when nothing happened or the event belongs to an unknown channel. A
			// new Selector is opened on each call and closed in the finally block.
			int ret = 0;
			boolean valutaTimeout = false;
			SocketChannel chan, selectC;
			
			Selector selector = Selector.open();
			try {

			// A timeout of 0 polls with selectNow. Negative values are clamped to 0, which for
			// select(long) means waiting without limit, so -1 blocks until an event.
			if ( timeOut == 0 ) {
				valutaTimeout = true; /* selectNow in case of 0ms */
			}
			ByteBuffer testChan = ByteBuffer.allocate(1);
			timeOut = Math.max(0, timeOut); /* timeout could be -1 */

			// A channel must be non-blocking before it can be registered with a Selector, so each
			// one is switched first.
			this.channel.configureBlocking(false); // non-blocking
			this.channel.register(selector, SelectionKey.OP_ACCEPT);
			for (Iterator iterator4Map = sockets.keySet().iterator(); iterator4Map
					.hasNext();) {
				Socket socket = (Socket) iterator4Map.next();
				chan = socket.getChannel();
				if (chan != null) {
					chan.configureBlocking(false);
					chan.register(selector, SelectionKey.OP_READ);
				}
			}

			while (true) {
				Set eventsNow;
				Iterator iter;
				SelectionKey key;

				if (valutaTimeout) {
					selector.selectNow();
				} else {
					selector.select(timeOut);
				}
				eventsNow = selector.selectedKeys();
				if (eventsNow != null) {
					iter = eventsNow.iterator();
					if (iter != null && iter.hasNext()) {
						// Only the first selected key is handled, so one call reports a single
						// event even when several are ready.
						key = (SelectionKey) iter.next();
					} else {
						key = null;
					}
				} else {
					key = null;
				}

				if (key == null) {
					ret = 0;
					break;
				}

				if (key.isAcceptable()) {
					ret = acceptRet;
					break;
				}

				else {
					selectC = (SocketChannel) key.channel();
					// Maps the channel back to its handle through the Socket key of the map.
					MySocketRef mySR = (MySocketRef) sockets.get(selectC
							.socket());
					if (mySR == null) {
						/*
						 * not a connection of this server
						 */
						ret = 0;
						break;
					}
					ret = mySR.hndl;
					/*
					 * the channel is readable.
					 */
					int readCount = selectC.read(testChan);
					byte[] arrayBytes = testChan.array();

					// A read of -1 means the peer closed. The connection is closed, its handle
					// freed and its entry removed, and the loop selects again.
					if (readCount == -1) {
						/*
						 * the connection is closed: it is removed from the
						 * local map and the selection goes on
						 */
						mySR.socket.close();
						UserHandles.free(mySR.hndl);
						sockets.remove(mySR.socket.socket);
						continue;
					} else if (readCount > 0) {
						// The probe byte was taken from the stream, so it is appended to the
						// pending bytes and the next read still returns it; testChan holds exactly
						// one byte.
						mySR.socket.fillBuffer(arrayBytes, 0,
								arrayBytes.length, true);
					}
					break;
				}
			}
			} finally {
			// Closing the selector first deregisters the keys. configureBlocking(true) throws
			// while a channel is still registered, and the stream reads in MySocket need blocking
			// mode again.
			selector.close();

			for (Iterator iterator4Map = sockets.keySet().iterator(); iterator4Map
					.hasNext();) {
				Socket socket = (Socket) iterator4Map.next();
				chan = socket.getChannel();
				if (chan != null) {
					chan.configureBlocking(true);
				}
			}
			this.channel.configureBlocking(true);
			}
			return ret;
		}

		public void remove(Socket sock) {
			sockets.remove(sock);
		}
	}

	/**
	 * One PicInt is reused and returned on every call, so it carries the latest return code.
	 */
	private PicInt returnCode = new PicInt(Memory.getMemory(4),
			0, 0, null, null, "", false);

	/**
	 * Set by each branch before its I/O, so Results built from exceptions report the return code
	 * that fits the command.
	 */
	private int operationErrorCode;
	/**
	 * Reset to null at the start of each call and set by branches that resolve a MySocket, so that
	 * socket also receives the call's Result.
	 */
	private MySocket socket;
	/**
	 * Result of the previous call on this instance, read by AGS_LAST_ERROR when it is given handle
	 * 0.
	 */
	private Result lastResult;

	/*
	 * Runs the requested operation and turns the exceptions into results
	 */

	public Object call(Object[] params) {
		Result result;
		// These resets keep a Result or socket from a previous call from leaking into this one.
		operationErrorCode = ERROR;
		socket = null;
		if (params != null) {
			ICobolVar[] vParams = new ICobolVar[params.length];
			System.arraycopy(params, 0, vParams, 0, params.length);
			try {
				result = call(vParams);
			} catch (ClassCastException cce) {
				// A handle naming the wrong kind of object, such as a server handle passed to
				// AGS_WRITE, fails a cast in the branch and is reported as EBADF.
				result = new Result(operationErrorCode, EBADF);
			} catch (BindException bindE) {
				result = new Result(bindE);
			} catch (ConnectException connectE) {
				result = new Result(connectE);
			} catch (NoRouteToHostException noRoute) {
				result = new Result(noRoute);
			} catch (PortUnreachableException unReach) {
				// PortUnreachableException is a SocketException, so this uses the SocketException
				// constructor and reports EUNKNOWN.
				result = new Result(unReach);
			} catch (SocketException socke) {
				result = new Result(socke);
			} catch (IOException ioe) {
				result = new Result(ioe);
			}
		} else {
			result = new Result(operationErrorCode, EUNKNOWN);
		}
		// Order matters: the Result is stored before the return code is copied out, and a socket
		// resolved by the branch gets the same Result.
		lastResult = result;
		if (socket != null) {
			socket.setLastResult(lastResult);
		}
		returnCode.set(lastResult.returnCode);
		return returnCode;
	}

	/*
	 * This is the result of the socket operation
	 */

	public Result call(ICobolVar[] parms) throws IOException {
		Result result = null;
		int hndl;

		/*
		 * The dispatch is based on the first parameter
		 */

		switch (parms[0].toint()) {

		// Expects a handle, data and a length; the length must lie in 1 to the data's byte count,
		// and the return code is the number of bytes written.
		case AGS_WRITE: {
			operationErrorCode = ERROR;
			if (parms.length > 3) {
				hndl = parms[1].toint();
				socket = (MySocket) UserHandles.getId(hndl);
				if (socket != null) {
					byte[] bytes = parms[2].getBytes();
					int length = parms[3].toint();
					if (length <= 0 || length > bytes.length) {
						result = new Result(operationErrorCode, EINVAL);
					} else {
						socket.write(bytes, 0, length);
						result = new Result(length);
					}
				} else {
					result = new Result(operationErrorCode, EBADF);
				}
			} else {
				result = new Result(operationErrorCode, EINVAL);
			}
		}
			break;

		case AGS_NEXT_READ: {
			operationErrorCode = ERROR;
			// Expects a server handle and a timeout in milliseconds; the return code is a readable
			// connection's handle, the server handle, or 0.
			if (parms.length > 2) {
				hndl = parms[1].toint();
				MyServerSocket serverSock = ((MyServerSocket) UserHandles
						.getId(hndl));
				if (serverSock != null) {
					int timeOut = parms[2].toint();
					int conn = serverSock.select(timeOut,
							hndl);
					// After accepting, select runs again, so the return code is usually a
					// connection handle or 0; another waiting client can make it the server handle
					// again.
					if (conn == hndl) {
						/*
						 * If the returned handle is the same passed it is the
						 * acceptRet parameter, a new connection must be
						 * accepted and open.
						 */
						serverSock.accept();
						conn = serverSock.select(timeOut,
								hndl);
					}
					result = new Result(conn);
				} else {
					result = new Result(operationErrorCode, EINVAL);
				}
			} else {
				result = new Result(operationErrorCode, EINVAL);
			}
		}
			break;

		case AGS_CREATE_SERVER: {
			operationErrorCode = SUCCESS;
			if (parms.length > 1) {
				int port = parms[1].toint();
				// This local shadows the socket field, which stays null, so the server keeps no
				// per-handle Result.
				MyServerSocket socket = new MyServerSocket(port);
				hndl = UserHandles.ssetId(socket);
				result = new Result(hndl);
			} else {
				result = new Result(operationErrorCode, EINVAL);
			}
		}
			break;

		/*
		 * The read amount of bytes is returned ( either from pending data or
		 * from inputstream
		 */
		case AGS_READ: {
			// Expects a handle, a target variable and a length, with an optional timeout in ms
			// defaulting to -1. A positive length reads, 0 returns the available count, and a
			// negative length peeks.
			operationErrorCode = ERROR;
			if (parms.length > 3) {
				int hndl1 = parms[1].toint();
				socket = (MySocket) UserHandles.getId(hndl1);
				byte[] buffer;
				if (socket != null) {
					if (parms[2] instanceof IPicAnyLength) {
						buffer = null;
					}
					else {
						buffer = new byte[parms[2].length()];
					}
					int length = parms[3].toint();
					int timeout;
					if (parms.length > 4) {
						timeout = parms[4].toint();
					}
					else {
						timeout = -1;
					}
					// The switch reaches this branch only for AGS_READ, so this is false here and
					// the readLn calls are not taken.
					boolean isReadLn = (parms[0].toint() == AGS_READ_LINE);
					byte[] data;
					if (length > 0 ) {
						// A fixed-length variable needs length no longer than itself, else EINVAL.
						// A read of -1 becomes the return code and leaves the variable untouched.
						if (buffer != null) {// fixed length item
							if (length <= buffer.length) {
								if (isReadLn) {
									length = socket.readLn(buffer, length, timeout);
								} else {
									length = socket.read(buffer, length, timeout);
								}
								result = new Result(length);
								if (length >= 0) {
									parms[2].set(buffer, 0, length, true);
								}
							} else {
								result = new Result(operationErrorCode, EINVAL);
							}
						} else {// any length item
							// Any-length variables receive however many bytes arrived, so the
							// return code is the byte count and is never negative.
							if (isReadLn) {
								data = socket.readLn(length, timeout);
							} else {
								data = socket.read(length, timeout);
							}
							result = new Result(data.length);
							if (result.returnCode >= 0) {
								parms[2].set(data, 0, data.length, true);
							}
						}
					} else if (length == 0) {

						/*
						 * The function call is to have the bytes readble
						 */

						result = new Result(socket.available());
					} else if (length < 0) { // peek
						// Peek with length -5: up to 5 bytes are read, prepended back onto the
						// pending bytes so the next read returns them again, and also copied to
						// the variable.
						length = -length;
						if (buffer != null) {
							if (length <= buffer.length) {
								if (isReadLn) {
									length = socket.readLn(buffer, length, timeout);
								} else {
									length = socket.read(buffer, length, timeout);
								}
								result = new Result(length);
								if (length >= 0) {
									socket.fillBuffer(buffer, 0, length, false);
									parms[2].set(buffer, 0, length, true);
								}
							} else {
								result = new Result(operationErrorCode, EINVAL);
							}
						} else {
							if (isReadLn) {
								data = socket.readLn(length, timeout);
							} else {
								data = socket.read(length, timeout);
							}
							result = new Result(data.length);
							if (result.returnCode >= 0) {
								socket.fillBuffer(data, 0, data.length, false);
								parms[2].set(data, 0, data.length, true);
							}
						}
					}
				} else {
					result = new Result(operationErrorCode, EBADF);
				}
			} else {
				result = new Result(operationErrorCode, EINVAL);
			}
		}
			break;

			case AGS_READ_LINE: {
				operationErrorCode = ERROR;
				if (parms.length > 3) {
					int hndl1 = parms[1].toint();
					socket = (MySocket) UserHandles.getId(hndl1);
					byte[] buffer;
					if (socket != null) {
						if (parms[2] instanceof IPicAnyLength) {
							buffer = null;
						}
						else {
							buffer = new byte[parms[2].length()];
						}
						int length = parms[3].toint();
						int timeout;
						if (parms.length > 4) {
							timeout = parms[4].toint();
						}
						else {
							timeout = -1;
						}
						// Mirrors AGS_READ, and here isReadLn is always true, so every read in
						// this branch is a line read.
						boolean isReadLn = (parms[0].toint() == AGS_READ_LINE);
						byte[] data;
						if (length > 0 ) {
							if (buffer != null) {// fixed length item
								if (length <= buffer.length) {
									if (isReadLn) {
										length = socket.readLn(buffer, length, timeout);
									} else {
										length = socket.read(buffer, length, timeout);
									}
									result = new Result(length);
									if (length >= 0) {
										parms[2].set(buffer, 0, length, true);
									}
								} else {
									result = new Result(operationErrorCode, EINVAL);
								}
							} else {// any length item
								if (isReadLn) {
									data = socket.readLn(length, timeout);
								} else {
									data = socket.read(length, timeout);
								}
								result = new Result(data.length);
								if (result.returnCode >= 0) {
									parms[2].set(data, 0, data.length, true);
								}
							}
						} else if (length == 0) {

							/*
							 * The function call is to have the bytes readble
							 */

							result = new Result(socket.available());
						} else if (length < 0) { // peek
							length = -length;
							if (buffer != null) {
								if (length <= buffer.length) {
									if (isReadLn) {
										length = socket.readLn(buffer, length, timeout);
									} else {
										length = socket.read(buffer, length, timeout);
									}
									result = new Result(length);
									if (length >= 0) {
										// the line goes back with its terminator, so it stays a line of its own
										if (isReadLn && socket.eol > 0) {
											// eol 1 pushes only "\n" (offset 1, length 1) and eol
											// 2 pushes "\r\n". Since both pushes prepend, a peeked
											// "AB" with eol 2 leaves "AB\r\n" ahead of the older
											// pending bytes.
											socket.fillBuffer("\r\n".getBytes(), 2 - socket.eol, socket.eol, false);
										}
										socket.fillBuffer(buffer, 0, length, false);
										parms[2].set(buffer, 0, length, true);
									}
								} else {
									result = new Result(operationErrorCode, EINVAL);
								}
							} else {
								if (isReadLn) {
									data = socket.readLn(length, timeout);
								} else {
									data = socket.read(length, timeout);
								}
								result = new Result(data.length);
								if (result.returnCode >= 0) {
									if (isReadLn && socket.eol > 0) {
										socket.fillBuffer("\r\n".getBytes(), 2 - socket.eol, socket.eol, false);
									}
									socket.fillBuffer(data, 0, data.length, false);
									parms[2].set(data, 0, data.length, true);
								}
							}
						}
					} else {
						result = new Result(operationErrorCode, EBADF);
					}
				} else {
					result = new Result(operationErrorCode, EINVAL);
				}
			}
				break;

		case AGS_CREATE_CLIENT: {
			// With SUCCESS here, a connect that throws gives return code 0, and the error code
			// stays available through AGS_LAST_ERROR.
			operationErrorCode = SUCCESS;
			if (parms.length > 2) {
				int port = parms[1].toint();
				// Surrounding whitespace is trimmed so the host name can be resolved.
				String provider = parms[2].toString().trim();
				socket = new MySocket(provider, port);
				hndl = UserHandles.ssetId(socket);
				result = new Result(hndl);
			} else {
				result = new Result(operationErrorCode, EINVAL);
			}
		}
			break;

		case AGS_ACCEPT: {
			operationErrorCode = SUCCESS;
			if (parms.length > 1) {
				hndl = parms[1].toint();
				MyServerSocket serverSocket = (MyServerSocket) UserHandles
						.getId(hndl);
				if (serverSocket != null) {
					// Blocks until a client connects; the return code is the new connection's
					// handle.
					int result2 = serverSocket.accept();
					result = new Result(result2);
				} else {
					result = new Result(operationErrorCode, EBADF);
				}
			} else {
				result = new Result(operationErrorCode, EINVAL);
			}
		}
			break;

		case AGS_CLOSE: {
			operationErrorCode = ERROR;
			if (parms.length > 1) {
				Object o = UserHandles.getId(hndl = parms[1].toint());
				// Both kinds of handle are closed here; anything else, including an unknown
				// handle, gives EBADF.
				if (o instanceof MyServerSocket) {
					((MyServerSocket) o).close();
					result = new Result(SUCCESS);
					UserHandles.free(hndl);
				} else if (o instanceof MySocket) {
					((MySocket) o).close();
					result = new Result(SUCCESS);
					UserHandles.free(hndl);
				} else {
					result = new Result(operationErrorCode, EBADF);
				}
			} else {
				result = new Result(operationErrorCode, EINVAL);
			}
		}
			break;

		case AGS_FLUSH: {
			operationErrorCode = ERROR;
			if (parms.length > 1) {
				hndl = parms[1].toint();
				socket = (MySocket) UserHandles.getId(hndl);
				if (socket != null) {
					socket.flush();
					result = new Result(0);
				} else {
					result = new Result(operationErrorCode, EBADF);
				}
			} else {
				result = new Result(operationErrorCode, EINVAL);
			}
		}
			break;

		case AGS_EMPTY: {
			operationErrorCode = ERROR;
			if (parms.length > 2) {
				hndl = parms[1].toint();
				socket = (MySocket) UserHandles.getId(hndl);
				// Expects a handle and a byte count; see MySocket.empty for how pending and stream
				// bytes are discarded.
				int readbytes = parms[2].toint();
				if (socket != null) {
					socket.empty(readbytes);
					result = new Result(0);
				} else {
					result = new Result(operationErrorCode, EBADF);
				}
			} else {
				result = new Result(operationErrorCode, EINVAL);
			}
		}
			break;

		case AGS_GETHOSTNAME: {
			operationErrorCode = ERROR;

			if (parms.length > 1) {
				// If the local name cannot be resolved, the UnknownHostException becomes EUNKNOWN
				// with return code -1.
				parms[1].set(InetAddress.getLocalHost().getHostName());
				result = new Result(0);
			} else {
				result = new Result(operationErrorCode, EINVAL);
			}
		}
			break;

		case AGS_LAST_ERROR: {
			operationErrorCode = ERROR;

			if (parms.length > 1) {
				Result lRes = null;
				// Handle 0 reports the previous call on this instance; any other value is resolved
				// as a socket handle.
				if (parms[1].toint() == 0) {
					lRes = lastResult;
				} else {
					hndl = parms[1].toint();
					socket = (MySocket) UserHandles.getId(hndl);
					if (socket != null) {
						lRes = socket.getLastResult();
					}
				}
				if (lRes != null) {
					// The stored error code becomes this call's return code, and the message goes
					// to the optional third parameter. This call's own Result then replaces the
					// socket's stored one, so a repeated query on the same handle returns 0.
					result = new Result(lRes.errorCode);
					if (parms.length > 2) {
						parms[2].set(lRes.errorMsg);
					}
				} else {
					result = new Result(0);
				}
			} else {
				result = new Result(operationErrorCode, EINVAL);
			}
		}
			break;

		case AGS_REMOTE_NAME: {
			operationErrorCode = ERROR;
			if (parms.length > 2) {
				hndl = parms[1].toint();
				socket = (MySocket) UserHandles.getId(hndl);
				if (socket != null) {
					InetSocketAddress remSocketAd = (InetSocketAddress) socket.socket
							.getRemoteSocketAddress();
					// getHostName may do a reverse lookup of the peer address.
					parms[2].set(remSocketAd.getHostName());

					result = new Result(0);
				} else {
					result = new Result(operationErrorCode, EBADF);
				}
			} else {
				result = new Result(operationErrorCode, EINVAL);
			}
		}
			break;

		case AGS_REMOTE_ADDR: {
			operationErrorCode = ERROR;
			if (parms.length > 2) {
				hndl = parms[1].toint();
				socket = (MySocket) UserHandles.getId(hndl);
				if (socket != null) {
					InetSocketAddress remSocketAd = (InetSocketAddress) socket.socket
							.getRemoteSocketAddress();
					parms[2].set(getIpAddress(remSocketAd.getAddress()));
					result = new Result(0);
				} else {
					result = new Result(operationErrorCode, EBADF);
				}
			} else {
				result = new Result(operationErrorCode, EINVAL);
			}
		}
			break;

		case AGS_GETHOSTADDR: {
			operationErrorCode = ERROR;

			if (parms.length > 1) {
				parms[1].set(getIpAddress(InetAddress.getLocalHost()));
				result = new Result(0);
			} else {
				result = new Result(operationErrorCode, EINVAL);
			}
		}
			break;

		case AGS_GETSOCKETPORT: {
			operationErrorCode = ERROR;
			if (parms.length > 2) {
				hndl = parms[1].toint();
				socket = (MySocket) UserHandles.getId(hndl);
				if (socket != null) {
					InetSocketAddress remSocketAd = (InetSocketAddress) socket.socket
							.getRemoteSocketAddress();
					// Reports the peer's port, taken from the remote socket address.
					parms[2].set(remSocketAd.getPort());
					result = new Result(0);
				} else {
					result = new Result(operationErrorCode, EBADF);
				}
			} else {
				result = new Result(operationErrorCode, EINVAL);
			}
		}
			break;

            case GETREMOTEADDRESS: {
                operationErrorCode = ERROR;
                if (parms.length > 2) {
                    hndl = parms[1].toint();
                    socket = (MySocket) UserHandles.getId(hndl);
                    if (socket != null) {
                        ICobolVar variable = parms[2];
                        Enumeration children = variable.getChildren();
                        // Fills up to three children of a group variable, in order: the peer host
                        // name, its dotted address and its port. Missing children are skipped, and
                        // a variable without children gives EINVAL.
                        if (children.hasMoreElements()) {

                            ICobolVar subVars[] = new ICobolVar[3];
                            int i = 0;
                            while (i < subVars.length && children.hasMoreElements()) {
                                ICobolVar subvar = (ICobolVar) children.nextElement();
                                subVars[i++] = subvar;
                            }
                            InetSocketAddress remoteSocketAddress = (InetSocketAddress) socket.socket
                            .getRemoteSocketAddress();
                            if (subVars[0] != null) {
                                subVars[0].set(remoteSocketAddress.getHostName());
                            }
                            if (subVars[1] != null) {
                                subVars[1]
                                        .set(getIpAddress(remoteSocketAddress.getAddress()));
                            }
                            if (subVars[2] != null) {
                                subVars[2].set(remoteSocketAddress.getPort());
                            }

                            result = new Result(0);
                        } else {
                            result = new Result(operationErrorCode, EINVAL);
                        }
                    } else {
                        result = new Result(operationErrorCode, EBADF);
                    }
                } else {
                    result = new Result(operationErrorCode, EINVAL);
                }
            }
            break;

            default: {
                operationErrorCode = ERROR;
                result = new Result(operationErrorCode, EINVAL);
            }
            break;
		}
		return result;

	}

	/**
	 * Formats the first four address bytes as dotted decimal; masking with 0xff turns a signed
	 * byte such as -64 into 192.
	 */
	private String getIpAddress(InetAddress inetAddress) {
		StringBuffer strBuff = new StringBuffer();
		byte[] address = inetAddress.getAddress();
		strBuff.append(0xff & address[0]);
		strBuff.append('.');
		strBuff.append(0xff & address[1]);
		strBuff.append('.');
		strBuff.append(0xff & address[2]);
		strBuff.append('.');
		strBuff.append(0xff & address[3]);
		return strBuff.toString();
	}

	public void perform(int from, int through) {
	}

	public void finalize() {
	}

}
