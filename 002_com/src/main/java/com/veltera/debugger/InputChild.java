/*
 * Feeds debug commands to an output stream from a daemon thread that the constructor starts.
 * setCommand fills a single pending slot and wakes the thread, which writes the command with
 * DebugUtilities.writeCommand and clears the slot; a command set before the previous one has been
 * written replaces it. putInput writes raw text on the caller's thread. Both paths lock on the
 * stream, so their writes never interleave.
 */
package com.veltera.debugger;

import com.veltera.debugger.commands.DebugCommand;
import com.veltera.debugger.commands.RawTextCommand;
import com.veltera.rts.Config;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class InputChild extends Child implements Runnable
{
	private DataOutputStream	out;
	private DebugCommand		command;

	private void init() 
	{
		t = new Thread(this);
		t.setDaemon(true);
		t.start();
	}
	
	public InputChild(OutputStream outputStream) 
	{
		out = new DataOutputStream(outputStream);
		init();
	}

	@Override
	public void run() 
	{
		Config.markCurrentThread();
		try {
			while(!isStopped()) {
				writeCommand();
			}
		} catch(Exception _ex) {
			_ex.printStackTrace();
		}
	}

	private synchronized void writeCommand() 
	{
		if(command == null) {
			try {
				wait();
			} catch(InterruptedException ex) { }
		}
		if(command != null) {
			if(out != null) {
				synchronized(out) {
					DebugUtilities.writeCommand(command,out);
				}
			}
			command = null;
		}
	}
	
	public synchronized void setCommand(DebugCommand c) 
	{
		if(c != null) {
			command = c;
			notify();
		}
	}

	public void putInput(String input) throws IOException {
		synchronized(out) {
			DebugUtilities.writeCommand(new RawTextCommand(input),out);
		}
	}

}
