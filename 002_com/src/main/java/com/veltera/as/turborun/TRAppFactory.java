package com.veltera.as.turborun;

import com.veltera.gui.AppFactory;
import com.veltera.gui.GuiFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implementation of the Application Factory for Thin Client's User Interface.
 */
public class TRAppFactory implements AppFactory {
	/**
	 * Both streams belong to one client connection and are shared with every GuiFactory built
	 * here.
	 */
	private final InputStream sockIn;
	private final OutputStream sockOut;

	/**
	 * Constructor supplying the streams from/to the Thin Client connection.
	 * 
	 * @param sockIn
	 *            the input stream from Thin Client.
	 * @param sockOut
	 *            the output stream to Thin Client.
	 */
	public TRAppFactory(InputStream sockIn, OutputStream sockOut) {
		this.sockIn = sockIn;
		this.sockOut = sockOut;
	}

	public void unexport() {

	}

	@Override
	public void finalize() throws Throwable {

	}

	@Override
	public GuiFactory newGuiFactory() throws IOException {
		// Each call builds a new GuiFactory over the same two streams, so all of them write frames
		// onto one connection.
		return new TRGuiFactory(sockIn, sockOut);
	}

	@Override
	public void exit(String closingApplication) throws IOException {
		TRServer.writeString(sockOut, closingApplication, TRServer.EXIT);
	}

	@Override
	public void killedByServer(int sessid) throws IOException {
		// The session id is not used; the client only receives an EXIT frame with this fixed text.
		exit("Session terminated by the Server");
	}

	@Override
	public void sendMessage(String msg, String user_message, boolean keys)
			throws IOException {

	}

	@Override
	public String activateLic(byte[] lic, String pass, int checksum)
			throws IOException {
		return null;
	}

	@Override
	public boolean getNoexit() throws IOException {
		return false;
	}

	@Override
	public String[][] getIsconfig() throws IOException {
		return null;
	}
}
