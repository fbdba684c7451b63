/*
 * Sends the program's console output, errors and exit notices to the thin client as framed
 * messages through TRServer.writeString, and serves console input by sending an empty IN frame and
 * then reading one newline-terminated line back from the socket. The overloads that take an
 * advancing flag append a newline and delegate to the two-argument displayUponSysOut, and the
 * cgi_action variants ignore that argument.
 */
package com.veltera.as.turborun;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.client.swing.GuiFactoryImpl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TRGuiFactory extends GuiFactoryImpl implements GuiFactory {
	private final OutputStream sockOut;
	private final InputStream sockIn;

	public TRGuiFactory(InputStream sockIn, OutputStream sockOut)
			throws IOException {
		super();
		this.sockIn = sockIn;
		this.sockOut = sockOut;
	}

	public void exit() throws IOException {
		// An empty payload makes this a 5-byte frame: the CLOSE type byte followed by a zero
		// length.
		TRServer.writeString(sockOut, "", TRServer.CLOSE);
	}

	public void exit(String closingApplication) throws IOException {
		TRServer.writeString(sockOut, closingApplication, TRServer.EXIT);
	}

	public void displayUponSysOut(boolean uselater, String text)
			throws IOException {
		TRServer.writeString(sockOut, text, TRServer.OUT);
	}

	public void displayUponSysOut(boolean uselater, String text, boolean advancing)
			throws IOException {
		if (advancing)
			text = text + '\n';
		displayUponSysOut(uselater, text);
	}

	public void displayUponSysOut(boolean uselater, String text,
			String cgi_action, int int1, boolean bool, boolean advancing)
			throws IOException {
		if (advancing)
			text = text + '\n';
		displayUponSysOut(uselater, text);
	}

	public String acceptFromSysIn() throws IOException {
		// The empty IN frame is the prompt; readLine then blocks until the client sends a newline
		// or the stream ends, and a "<null>" line is returned as text because nullString is false.
		TRServer.writeString(sockOut, "", TRServer.IN);
		return TRServer.readLine(sockIn, false);
	}

	/**
	 * The line is discarded, but the call still waits for the client to send one.
	 */
	public void acceptOmitted() throws IOException {
		acceptFromSysIn();
	}

	public String acceptFromSysIn(String cgi_action) throws IOException {
		return acceptFromSysIn();
	}

	public void acceptOmitted(String cgi_action) throws IOException {
		acceptFromSysIn();
	}

	public void showError(String msg, String irt, int int1) throws IOException {
		// A null msg leaves only irt: for example, msg "bad" and irt "trace" send "bad\ntrace\n",
		// while a null msg sends "trace\n".
		TRServer.writeString(sockOut, (msg != null ? msg + '\n' : "") + irt
				+ '\n', TRServer.ERR);
	}
}
