package com.veltera.rts.print;

import com.veltera.gui.PicobolRemoteObject;

import java.io.IOException;

/**
 * Remote handle of a spool printer living on the client (RemoteSpoolPrinterImpl); the object id
 * links a new printer to the settings of a previous one.
 */
public interface RemoteSpoolPrinter extends PicobolRemoteObject, SpoolPrinterInterface {
	/**
	 * Runs a batch of queued calls (RemotePrintCommandFactory) and returns the answer of the last.
	 */
	RemotePrintResponse executeCommands(RemotePrintCommand[] commands) throws IOException;

	/**
	 * Runs a batch of queued calls with no answer.
	 */
	void sendCommands(RemotePrintCommand[] commands) throws IOException;
}
