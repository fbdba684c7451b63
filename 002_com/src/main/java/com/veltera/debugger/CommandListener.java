/*
 * Runs a daemon thread that reads debugger commands from a data stream and either serves them at
 * once or queues them for another thread. Each command arrives as an int code followed by its own
 * fields. Raw text goes to an internal pipe that can be read through getInputStream, while
 * suspend, exit, stream-redirect and file requests are answered directly through Debugger.
 * Breakpoint commands, alone or in a composite made only of them, are served on this thread when
 * blockingMode is 1 and the active debugger status is not 1; every other command is appended to
 * commandQueue, which getDebugCommand drains. When acceptCommand returns null, cancel runs and the
 * loop ends.
 */
package com.veltera.debugger;

import com.veltera.debugger.commands.ClearBreakpointCommand;
import com.veltera.debugger.commands.CompositeCommand;
import com.veltera.debugger.commands.DebugCommand;
import com.veltera.debugger.commands.ExitCommand;
import com.veltera.debugger.commands.GetFileCommand;
import com.veltera.debugger.commands.MethodBreakpointCommand;
import com.veltera.debugger.commands.ProgramBreakpointCommand;
import com.veltera.debugger.commands.RawTextCommand;
import com.veltera.debugger.commands.SetBreakpointCommand;
import com.veltera.debugger.commands.SetRedirectStreamsCommand;
import com.veltera.debugger.commands.SuspendCommand;
import com.veltera.rts.Config;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

public class CommandListener extends Thread {
	private DataInputStream debuggerInput;
	private PrintStream outputStream;
	private PipedOutputStream ppos;
	private PipedInputStream ppis;
	/**
	 * Shared between this reader thread and getDebugCommand callers; every access is synchronized
	 * on the list itself, which is also the wait/notify monitor.
	 */
	private LinkedList commandQueue=new LinkedList();
	private int blockingMode;
	/**
	 * Set by the last ExitCommand and handed to Debugger.unattach when cancel runs.
	 */
	private boolean throwStopRunExceptionOnExit;
	
	/**
	 * Volatile because cancel may run on another thread while the loop re-reads the flag on each
	 * pass.
	 */
	private volatile boolean go = true;
	
	public CommandListener(DataInputStream debuggerInput,int blockingMode) {
		// Daemon, so a thread blocked in readInt does not keep the JVM alive.
		setDaemon(true);
		this.debuggerInput=debuggerInput;
		ppos = new PipedOutputStream();
		outputStream = new PrintStream(ppos);
		this.blockingMode=blockingMode;
		
		try {
			// Connects the pipe so text printed to outputStream can be read back from
			// getInputStream.
			ppis = new PipedInputStream(ppos);
		 } catch (IOException e) {
			 e.printStackTrace();
		 }		
		 setName(this.getClass().getName());
		
	}
	
	public boolean isCanceled() {
		return !go;
	}	
	
	public void run() {
		Config.markCurrentThread();
		for(;!isCanceled();){
			// Stops the reader from taking a new command while earlier ones are still queued; the
			// notify in getDebugCommand after a removal wakes it, and so does the notifyAll in
			// cancel.
			synchronized(commandQueue) {
				if(!commandQueue.isEmpty())
					try {
						commandQueue.wait();
					} catch (InterruptedException e) {}
			}			
			DebugCommand o = acceptCommand();
			DebugResponse resp = null;
			if(o!=null) {
				if(o instanceof RawTextCommand) {
					String rawText = ((RawTextCommand)o).getRawText();
					// println blocks once the pipe buffer is full, until whoever reads
					// getInputStream drains it.
					outputStream.println(rawText);
					outputStream.flush();
					continue;
				}
				else if(o instanceof SuspendCommand) {
					Debugger.suspending();
					continue;
				}				
				else if(o instanceof ExitCommand) {
					// Only records the flag and acknowledges; the thread keeps reading until the
					// stream ends.
					throwStopRunExceptionOnExit = ((ExitCommand)o).isThrowStopRunException();
					Debugger.writeResponse(new DebugResponse(0,""));
					continue;
				}
				else if(o instanceof SetRedirectStreamsCommand ) {
					Debugger.setRedirectStreams(((SetRedirectStreamsCommand)o).getValue());
					Debugger.writeResponse(new DebugResponse(0,""));
					continue;
				} 
				else if(o instanceof GetFileCommand) {
					// File content is returned only when the remote_source_enabled property is
					// true; otherwise error 18 is answered without touching the file.
					if (Config.getBooleanProperty(".debug.remote_source_enabled", false)) {
						try {
							String content=getFile((GetFileCommand)o);
							resp = new DebugResponse(0, content);
						} catch (DebuggerException de) {
							resp = new DebugResponse(de.getErrorId(), de.getMessage());
						} 
					}
					else {
						DebuggerException de = new DebuggerException(18);
						resp = new DebugResponse(de.getErrorId(), de.getMessage());
					}
					Debugger.writeResponse(resp);
					continue;
				}

				// Unless blockingMode is 1 and the debugger status is not 1, every command not
				// handled by the cases above is queued.
				if(blockingMode!=1 || Debugger.getActiveDebuggerStatus() == 1 ) {
					setCommand(o);
				}
				else {
					// breakpoint commands are served here directly, everything else is queued
					switch(o.getId()) {
					case 0:
						resp = setBreakpoint((SetBreakpointCommand)o);
						break;
					case 9:
						resp = clearBreakpoint((ClearBreakpointCommand)o);
						break;
					case 19:
						resp = setProgramBreakpoint((ProgramBreakpointCommand)o);
						break;
					case 52:
						resp = setMethodBreakpoint((MethodBreakpointCommand)o);
						break;
					case 1000:
						
						// Scans until the first sub-command that is not a set, clear, program or
						// method breakpoint; an empty list leaves the flag true.
						boolean onlyBkDbg = true;
						Vector commands = ((CompositeCommand)o).getCommandList();
						Iterator it = commands.iterator();
						for (; it.hasNext();) {
							switch(((DebugCommand)it.next()).getId()) {
							case 0:
							case 9:
							case 19:
							case 52:
								continue;
							default:
								onlyBkDbg = false;
								break;
							}
							// Reached only after the default case, because breakpoint ids skip it
							// with continue, so the scan stops at the first non-breakpoint id.
							break;
						}
						if (onlyBkDbg) { 
							// Sub-commands are served in order, but resp is overwritten each time,
							// so only the last one's response is written; for example set, set,
							// clear yields just the clear response.
							for (it = commands.iterator(); it.hasNext();) {
								DebugCommand dc = (DebugCommand)it.next();
								switch(dc.getId()) {
								case 0:
									resp = setBreakpoint((SetBreakpointCommand)dc);
									break;
								case 9:
									resp = clearBreakpoint((ClearBreakpointCommand)dc);
									break;
								case 19:
									resp = setProgramBreakpoint((ProgramBreakpointCommand)dc);
									break;
								case 52:
									resp = setMethodBreakpoint((MethodBreakpointCommand)dc);
									break;
								default:
									resp = null;
								}
							}
							// Leaves the switch so resp is written; when the flag is false,
							// control falls through into default and the whole composite is
							// queued.
							break;
						}
						
					default:
						setCommand(o);
						continue;
					}
					// resp is null only for an empty composite, which then gets no response.
					if (resp != null)
						Debugger.writeResponse(resp);
				}
			} else {
				// End of stream, a read error and a command class that cannot be instantiated all
				// land here and stop the listener.
				cancel();
			}
		}
	}


	/**
	 * Like the three breakpoint helpers below, turns a DebuggerException into an error response
	 * with its id and message, so a failure reaches the client instead of ending the thread.
	 */
	private DebugResponse setBreakpoint(SetBreakpointCommand dc) {
		DebugResponse resp;
		try {
			Breakpoint bk = Debugger.setBreakpoint(dc,"",0,null);
			resp = Debugger.getResponse(bk,dc.getId());				
		} catch (DebuggerException de) {
			resp = new DebugResponse(de.getErrorId(), de.getMessage());
		}
		return resp;
	}

	private DebugResponse setProgramBreakpoint(ProgramBreakpointCommand pbc) {
		DebugResponse resp;
		try {
			ProgramBreakpoint pbk = Debugger.setProgramBreakpoint(pbc,null);
			resp = Debugger.getResponse(pbk,pbc.getId());
		} catch (DebuggerException de) {
			resp = new DebugResponse(de.getErrorId(), de.getMessage());
		}
		return resp;
	}	

	private DebugResponse setMethodBreakpoint(MethodBreakpointCommand mbc) {
		DebugResponse resp;
		try {
			MethodBreakpoint mbk = Debugger.setMethodBreakpoint(mbc,null);
			resp = Debugger.getResponse(mbk,mbc.getId());
		} catch (DebuggerException de) {
			resp = new DebugResponse(de.getErrorId(), de.getMessage());
		}
		return resp;
	}	
	
	private DebugResponse clearBreakpoint(ClearBreakpointCommand cbc) {
		DebugResponse resp;
		try {
			Breakpoint bk = Debugger.clearBreakpoint(cbc,"",0);
			resp = Debugger.getResponse(bk,cbc.getId());
		} catch (DebuggerException de) {
			resp = new DebugResponse(de.getErrorId(), de.getMessage());
		}
		return resp;
	}


	/**
	 * Resolves the requested path through Debugger's FileLoader and reads the whole file; a
	 * missing loader, an unresolved path and an IOException all become error 18 with the path in
	 * quotes.
	 */
	private String getFile(GetFileCommand command) throws DebuggerException{
		String content="";
		FileLoader fileLoader = Debugger.getFileLoader();
		if (fileLoader == null)
			throw new DebuggerException(18, "'"+ command.getPath() + "'");
		String srcPath=fileLoader.getAbsolutePath(command.getPath());
		if(srcPath != null) {
			try {
				InputStream is=new FileInputStream(srcPath);
				// The buffer is sized from available() and filled by a single read; the bytes are
				// decoded with the platform default charset.
				byte b[] = new byte[is.available()];
				is.read(b);
				is.close();
				content=new String(b);
			} catch (IOException ioe) {
				throw new DebuggerException(18, "'"+srcPath+"'");
				
			}
		} else {
			throw new DebuggerException(18, "'"+srcPath+"'");
		}
		return content;
	}
	
	private void setCommand(DebugCommand command) {
		synchronized(commandQueue) {
			commandQueue.addLast(command);
			// Wakes a thread waiting in getDebugCommand for an item.
			commandQueue.notify();
		}		
	}
	
	public void cancel() {
		// Unattaches first, then clears go and closes both ends of the pipe; the notifyAll below
		// releases every thread waiting on the queue.
		Debugger.unattach(throwStopRunExceptionOnExit);
		go = false;
		try {
			ppis.close();
			ppos.close();
		} catch (IOException e) { }
		synchronized(commandQueue) {
			commandQueue.notifyAll();			
		}
	}

	private DebugCommand acceptCommand() {
		try {
			int commandCode = debuggerInput.readInt();
			// The code picks a class from DebuggerConstants.commandClasses by index, and the new
			// instance reads its own fields from the same stream, so they must follow the code in
			// the order its readExternal expects.
			DebugCommand command = (DebugCommand)DebuggerConstants.commandClasses.get(commandCode).newInstance();				
			command.readExternal(debuggerInput);				
			return command;
		} catch (IOException e) {
			return null;
		} catch (InstantiationException e) {
			return null;
		} catch (IllegalAccessException e) {
			return null;
		}
		
	}

	public InputStream getInputStream() {		
		return ppis;
	}

	/**
	 * Waits at most once: if it is woken while the queue is still empty, for example by cancel or
	 * an interrupt, it returns null, so callers must handle null.
	 */
	public DebugCommand getDebugCommand() {
		Object o = null;
		synchronized(commandQueue) {
			if(commandQueue.isEmpty()) {
				try {
					commandQueue.wait();
				} catch (InterruptedException e) {}
			}
			if(!commandQueue.isEmpty())
				o = commandQueue.removeFirst();						
			// Wakes the reader thread, which waits at the top of run while the queue is non-empty.
			commandQueue.notify();
		}
		return (DebugCommand)o;
	}

}
