/*
 * Runs a program on its own thread with its own runtime context. The constructor creates and names
 * the thread, gives it separate copies of several runtime variables and captures the creating
 * context's ClientInfo. start launches the thread; run installs that state in the new context,
 * calls the subclass's launch and tears the context down afterwards.
 */
package com.veltera.rts;

import com.veltera.as.ClientInfo;
import com.veltera.gui.AppFactory;

public abstract class CallRun implements Runnable {

	static public class CommandLineArgs {
		public String[] commandLineArgs;
		public CommandLineArgs(String[] a) {
			commandLineArgs = a;
		}
	}
	private Thread thread;
	private ClientInfo clientInfo;
	private CommandLineArgs commandLineArgs;
	public CallRun(String[] a) {
		if(a != null) {
			commandLineArgs = new CommandLineArgs(a);
		}
		thread = new Thread(this);
		ThreadName.setName(thread, this);
		// Ogni Thread ha la propria versione di queste classi duplicata (li crea lui nella sua VelteraSystem Variable Area)
		VelteraSystem.duplicateVar(AppFactory.class, thread);
		VelteraSystem.duplicateVar(RuntimeInfo.class, thread);
		VelteraSystem.duplicateVar(NoExit.class, thread);	
		VelteraSystem.duplicateVar(CopyResources.class, thread);
		VelteraSystem.duplicateVar(CallLoader.SharedClassLoader.class, thread);
	
		clientInfo = (ClientInfo)VelteraSystem.get(ClientInfo.class);
	}

	public void start() {
		thread.start(); 
		// With .call_run.sync set, start blocks until the run finishes; an interrupt ends the wait
		// early and is ignored.
		if (Config.getBooleanProperty(".call_run.sync", false)) {
			try { 
				thread.join(); 
			} catch(InterruptedException ie) { }
		}
	}

	public abstract void launch();

	public void run() {
		// Read once before the try, so the same object that counted the run decrements the count
		// in finally.
		RuntimeInfo ri = (RuntimeInfo)VelteraSystem.get(RuntimeInfo.class);
		if(ri!=null)
			ri.incrementCallRunCount();
		try {
			VelteraSystem.set(CallRun.class, this); 
			if(commandLineArgs != null) {
				VelteraSystem.set(CommandLineArgs.class, commandLineArgs);
			}
			if (clientInfo != null) {
				VelteraSystem.set(ClientInfo.class, clientInfo);
				// Read dotfile, if supplied
				String[] clData = clientInfo.getClData();
				// The first client data entry, when present and non-empty, names a config file
				// loaded before launch.
				if (clData != null && clData.length > 0 && clData[0] != null &&
						clData[0].length() > 0) {
					Config.loadConfig(clData[0]);
				}
			}
			launch();
		} catch(StopRunException re) {
		} catch(Exception e) {
			// Reached for exceptions other than StopRunException, which ends the run without a
			// report; subclasses can override handleError.
			handleError(e);
		} finally {
			if(ri!=null)
				ri.decrementCallRunCount();
			try {
				VelteraSystem.destroyAndFinalizeEnv(thread);
			} catch(Exception dummy) {}
		}
	}
	protected void handleError(Throwable e) {
		ErrorBox.show(e);
	}
	public Thread getThread() { return thread; }
}
