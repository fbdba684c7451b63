package com.veltera.as.turborun;

import com.veltera.as.TRServerIntf;
import com.veltera.rmi.RemoteRegistry;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Server that performs the handshake with Thin Client, by defining the streams
 * to communicate with and the program name to be executed.
 */
public class TRServer implements TRServerIntf {
	private static final String NULL_STR = "<null>";
	public static final byte OUT = 'O';
	public static final byte ERR = 'E';
	public static final byte EXIT = 'X';
	public static final byte CLOSE = 'C';
	public static final byte IN = 'I';

	/**
	 * Starts the server listening to connections from clients: it waits for
	 * these to receive the streams and then it starts a new Thread to serve
	 * each one of them.
	 * 
	 * @param port
	 *            the port where the server listens for incoming connections.
	 * @param reuse
	 *            true if the server can reuse a socket in TIME_WAIT state,
	 *            false otherwise.
	 * @throws Exception
	 *             an important error occurred.
	 */
	public void start(int port, boolean reuse) throws Exception {
		ServerSocket socket = new ServerSocket(port);
		socket.setReuseAddress(reuse);
		while (true) {
			final Socket sock = socket.accept();
			final InputStream sockIn = sock.getInputStream();
			final OutputStream sockOut = sock.getOutputStream();

			// the handshake is read on a thread of its own, so a client that sends it slowly holds up no other client
			new Thread(() -> {
			try {
				String program = readLine(sockIn, true);
				int argsLen = Integer.parseInt(readLine(sockIn, true));
				String[] args = new String[argsLen];
				for (int i = 0; i < argsLen; i++)
					args[i] = readLine(sockIn, false);
				String confFile = readLine(sockIn, true);
				int envLen = Integer.parseInt(readLine(sockIn, true));
				String[] env = new String[envLen];
				for (int i = 0; i < envLen; i++)
					env[i] = readLine(sockIn, false);
				new TRThread(RemoteRegistry.skipProg(), sock, sockIn, sockOut,
						port, program, args, confFile, env).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
			}).start();
		}
	}

	/**
	 * Writes a string to the stream, preceding it with the "Identifier" (i.e.
	 * what kind information send) and its length.
	 * 
	 * @param out
	 *            the stream where to write into.
	 * @param str
	 *            the source string.
	 * @param type
	 *            the type of information send [OUT, ERR, EXIT, CLOSE, IN].
	 * @throws IOException
	 *             the writing could not be completed.
	 */
	static void writeString(OutputStream out, String str, byte type)
			throws IOException {
		byte[] b;
		try {
			b = str.getBytes("utf-8");
		} catch (UnsupportedEncodingException e1) {
			b = str.getBytes();
		}
		byte[] l4 = new byte[b.length + 5];
		l4[0] = type;
		l4[4] = (byte) (b.length & 0xff);
		l4[3] = (byte) ((b.length & 0xff00) >>> 8);
		l4[2] = (byte) ((b.length & 0xff0000) >>> 16);
		l4[1] = (byte) ((b.length & 0xff000000) >>> 24);
		System.arraycopy(b, 0, l4, 5, b.length);
		out.write(l4);
		out.flush();
	}

	/**
	 * Reads a line from the stream, by returning it as a String.
	 * 
	 * @param in
	 *            the stream where to read from.
	 * @param nullString
	 *            true if the "<null>" string has to be considered null, false
	 *            otherwise.
	 * @return the read string.
	 */
	static String readLine(InputStream in, boolean nullString) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int ch;

		try {
			ch = in.read();
			while (ch >= 0 && ch != '\n') {
				out.write(ch);
				ch = in.read();
			}
			String ret = new String(out.toByteArray());
			if (nullString && NULL_STR.equals(ret))
				return null;
			else
				return ret;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
