/*
 * Builds the application-side factory for one socket session, holding the reader for incoming data
 * and the socket's output stream. Every GUI factory it creates shares that same pair, and exit
 * messages go out on the same stream. Most other callbacks are empty or return fixed values.
 */
package com.veltera.as.turborun;

import com.veltera.gui.AppFactory;
import com.veltera.gui.GuiFactory;

import java.io.IOException;
import java.io.OutputStream;

public class TRAppFactory implements AppFactory {
	private final OutputStream	sockOut;
	private final SocketInputReader sInpRdr;

	/**
	 * Both references are kept as given and handed unchanged to each GUI factory.
	 */
	public TRAppFactory(SocketInputReader sInpRdr, OutputStream out) {
		this.sInpRdr  = sInpRdr;
		this.sockOut = out;
	}

	public void unexport()
	{
	}

	public void finalize() throws Throwable {
	}

	public GuiFactory newGuiFactory() throws IOException {
		// A new factory is created on every call, so several GUI factories can end up writing to
		// the same output stream.
		return new TRGuiFactory(sInpRdr,sockOut);
	}

	public void exit(String caller) throws IOException {
		// Sends the caller text tagged with message type 88 through the server's string writer.
		TRServer.writeString(sockOut,caller,(byte) 88);
	}

	/**
	 * The status code is ignored, and the session always reports the same fixed reason.
	 */
	public void killedByServer(int trsStatus) throws IOException {
		String caller = "Session terminated by the Server";
		exit(caller);
	}

	public boolean getNoexit() throws IOException {
		return false;
	}

	public String[][] getIsconfig() throws IOException {
		return null;
	}

	public void sendMessage(String target,String message,boolean system) throws IOException {	}

	public String activateLic(byte[] buffer, String key, int versione) throws IOException {		
		return null;
	}

}
