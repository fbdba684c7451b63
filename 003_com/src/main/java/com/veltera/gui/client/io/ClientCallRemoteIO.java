package com.veltera.gui.client.io;

import com.veltera.gui.RemoteIO;
import com.veltera.gui.client.ClientCallImpl;
import com.veltera.rmi.server.UnicastRemoteObject;

import java.io.IOException;

/**
 * The client's file transfer (RemoteIO) with every operation run on the thread of the client
 * call message loop, where calls from the server run as well; the work itself is RemoteIOImpl's.
 */
public class ClientCallRemoteIO extends UnicastRemoteObject implements RemoteIO {
	private static final long serialVersionUID = 1L;

	/**
	 * Like Callable, but limited to IOException so that call can catch it inside the loop.
	 */
	private interface IOCall {
		Object run() throws IOException;
	}

	/**
	 * Transient: these stay on this side and are not part of the serialized form.
	 */
	private final transient ClientCallImpl.MessageLoop loop;
	private final transient RemoteIOImpl io;

	public ClientCallRemoteIO(ClientCallImpl.MessageLoop loop) throws IOException {
		this.loop = loop;
		this.io = new RemoteIOImpl();
	}

	/**
	 * Runs c on the message loop and waits for it; an IOException it throws is thrown here.
	 */
	private Object call(final IOCall c) throws IOException {
		// An IOException is returned as the message result instead of thrown, so that it reaches
		// the waiting thread, where it is rethrown.
		ClientCallImpl.Message m = new ClientCallImpl.Message(() -> {
			try {
				return c.run();
			} catch (IOException e) {
				return e;
			}
		});
		loop.putMessage(m);
		// Blocks until the loop thread has run the message. As a result, io is only ever used from
		// that thread, except in getTheObjectId.
		Object result = m.getResult();
		if (result instanceof IOException) {
			throw (IOException) result;
		}
		return result;
	}

	public int getTheObjectId() throws IOException {
		// Answered on the calling thread, without going through the loop.
		return io.getTheObjectId();
	}

	public String getAbsolutePath(String name, boolean resource) throws IOException {
		return (String) call(() -> io.getAbsolutePath(name, resource));
	}

	public String getSystemProperty(String name) throws IOException {
		return (String) call(() -> io.getSystemProperty(name));
	}

	public String getHostAddress() throws IOException {
		return (String) call(() -> io.getHostAddress());
	}

	public String openInputFile(String path) throws IOException {
		return (String) call(() -> io.openInputFile(path));
	}

	public String[] openInputFile(String path, int rcMode) throws IOException {
		return (String[]) call(() -> io.openInputFile(path, rcMode));
	}

	public int[] getInputFileInfo() throws IOException {
		return (int[]) call(() -> io.getInputFileInfo());
	}

	public byte[] getInputFileCollatingSequence() throws IOException {
		return (byte[]) call(() -> io.getInputFileCollatingSequence());
	}

	public Object[] getInputFileKeyInfo(int idx) throws IOException {
		return (Object[]) call(() -> io.getInputFileKeyInfo(idx));
	}

	public String[] openOutputFile(String path, int rcMode, int mode, int lockMode,
			byte[] compressionFile, byte[] collatingSequence, int indexedOrganization) throws IOException {
		return (String[]) call(() -> io.openOutputFile(path, rcMode, mode, lockMode, compressionFile,
				collatingSequence, indexedOrganization));
	}

	public String openOutputFile(String path, String newPassword) throws IOException {
		return (String) call(() -> io.openOutputFile(path, newPassword));
	}

	public Object[] readInputFileRecord() throws IOException {
		return (Object[]) call(() -> io.readInputFileRecord());
	}

	public Object[] readFromInputFile(int totalFileLen) throws IOException {
		return (Object[]) call(() -> io.readFromInputFile(totalFileLen));
	}

	public String[] writeOutputFileRecord(byte[] b, int fileLen) throws IOException {
		return (String[]) call(() -> io.writeOutputFileRecord(b, fileLen));
	}

	public String writeToOutputFile(byte[] b, int fileLen) throws IOException {
		return (String) call(() -> io.writeToOutputFile(b, fileLen));
	}

	public String[] closeIndexFiles() throws IOException {
		return (String[]) call(() -> io.closeIndexFiles());
	}

	public String[] closeFiles() throws IOException {
		return (String[]) call(() -> io.closeFiles());
	}

	public String[] getInputFileAttributes() throws IOException {
		return (String[]) call(() -> io.getInputFileAttributes());
	}

	public String setOutputFileAttributes(String[] attr) throws IOException {
		return (String) call(() -> io.setOutputFileAttributes(attr));
	}

	public boolean deleteFile(String fileName) throws IOException {
		// The result is unboxed here; a null result would throw NullPointerException.
		return (Boolean) call(() -> io.deleteFile(fileName));
	}

	public boolean deleteIndexFile(String fileName) throws IOException {
		return (Boolean) call(() -> io.deleteIndexFile(fileName));
	}

	public boolean checkLock(String splitk, boolean checklock) throws IOException {
		return (Boolean) call(() -> io.checkLock(splitk, checklock));
	}
}
