/*
 * Acts as the client-side remote object that creates the GUI factory, requests licence activation,
 * shows messages and ends the session. Exit requests run on a new thread that either calls
 * System.exit or, when noexit is set, notifies the shared synch object so a caller waiting on it
 * can resume. The no-argument constructor reads a call timeout from configuration, while the
 * five-argument one only stores the embedding settings.
 */
package com.veltera.gui.client;

import com.veltera.gui.AppFactory;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.client.swing.SwingErrorBox;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rmi.Remote;
import com.veltera.rmi.server.UnicastRemoteObject;
import com.veltera.rts.Config;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.PicX;

import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class AppFactoryImpl extends UnicastRemoteObject implements AppFactory, Remote {
	boolean noexit;
	transient Object synch;
	String [][] isconfig;
	private GuiFactory gfssh;
	private boolean nodisconnecterr;
	
	public AppFactoryImpl() {
		// The thread name captured here is put back after Config setup, so the calling thread
		// keeps its own name.
		String oldThreadName = Thread.currentThread().getName();
		Config.markCurrentThread();
		final Config config = new Config();
		Thread.currentThread().setName(oldThreadName);
        String s = Config.getProperty4(config, "veltera.as.check_alive_interval", "", null);
        // For a setting such as "a 45" the timeout becomes 45 seconds; a null setting, fewer than
        // two tokens or a non-numeric second token keeps 60.
        int timeoutSeconds = 60;
        if (s != null) {
        	// the timeout is the second token of the setting
        	StringTokenizer tokenizer = new StringTokenizer(s);
        	if (tokenizer.hasMoreTokens()) {
        		tokenizer.nextToken();
        		if (tokenizer.hasMoreTokens()) {
        			try {
        				timeoutSeconds = Integer.parseInt(tokenizer.nextToken());
        			} catch (NumberFormatException e) { /* ignore */ }
        		}
        	}
        }
        setCallTimeout(timeoutSeconds);
	}
	
	public AppFactoryImpl(final Object synch, boolean noexit, String[][] isconfig, boolean nodisconnecterr, GuiFactory gfssh) {
		this.synch = synch;
		this.noexit = noexit;
		this.isconfig = isconfig;
		this.nodisconnecterr = nodisconnecterr;
		this.gfssh = gfssh;
	}
	
	public final String activateLic(byte[] licdata, String iniaddre, int timeout) throws IOException { 
		return Config.requestActivation(licdata, iniaddre,timeout); 
	}
	
	public void exit(final String expstr) throws IOException {
		int exp = 0;
		boolean format_err = false;
		// A non-numeric or null expstr leaves the exit code at 0; a non-null one is also shown as
		// an error message before exiting.
		try { exp = Integer.parseInt(expstr); } catch (Exception e) { format_err = true;}
		final int exitcod = exp;
		final boolean fnoexit = noexit;
		final Object fsynch = synch;
		final boolean isNumeric = !format_err;
		// With noexit the code is stored in Client.status instead of marking the client as
		// exiting, since the process stays alive.
		if (!noexit) Client.setExiting(true); 
		else Client.status = exp;
		new Thread() {
			public void run() {
				if ((!isNumeric) && expstr != null) {
					SwingErrorBox.message(expstr, expstr, false);
				}
				// The short pause comes before System.exit or the notify on synch.
				try { sleep(100); } catch (InterruptedException ie) { Thread.currentThread().interrupt(); }
				if (!fnoexit) System.exit(exitcod);
				else {
					synchronized (fsynch) {
						fsynch.notify();
					}
				}
			}
		}.start();
	}

	/**
	 * Unlike exit, this shows a fixed dialog unless nodisconnecterr is set, and has no pause
	 * before exiting or notifying.
	 */
	public void killedByServer(final int errorCode) throws IOException {
		final boolean fnoexit = noexit;
		final Object fsynch = synch;
		if (!noexit) Client.setExiting(true); 
		new Thread() {
			public void run() {
				if (!nodisconnecterr) {
					String title = "Session terminated";
					String text = "Session terminated by the Server";
					SwingErrorBox.optionPaneMessage(title, text);
				}
				if (!fnoexit) System.exit(errorCode);
				else {
					synchronized (fsynch) {
						fsynch.notify();
					}
				}
			}
		}.start();
	}
	
	public GuiFactory newGuiFactory() throws IOException {
		String classn = Config.getProperty3("veltera.guifactory.class", "com.veltera.gui.client.swing.GuiFactoryImpl");
		GuiFactory gf = null;
		try {
			// A preset gfssh factory is used as given; otherwise the configured class, or the
			// Swing default, is created by reflection.
			if(gfssh==null)
			{
				gf = (GuiFactory) Class.forName(classn).newInstance();
			}else{
				gf = gfssh;
			}
			// The factory is linked back to this object only in noexit mode.
			if (noexit && gf instanceof AbstractGuiFactoryImpl)
				((AbstractGuiFactoryImpl) gf).appFactory = this;
		} catch (ClassNotFoundException e) {
			// Reflection failures print a stack trace and null is returned.
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		return gf;
	}

	public boolean getNoexit() throws IOException {
		return noexit;
	}

	@Override
	public String[][] getIsconfig() throws IOException {
		return isconfig;
	}
	
	public void setObjSynch(Object obj) throws IOException{
		this.synch = obj;
	}
	
	@Override
	public final void sendMessage(String message, String title, boolean cobol) throws IOException {
		// The message runs on its own thread so the remote caller returns at once, and the finally
		// block frees that thread's runtime environment.
		Thread thread = new Thread(() -> {
			try {
				showMessage(message, title, cobol);
			} finally {
				VelteraSystem.destroyEnv(Thread.currentThread());
			}
		});
		thread.start();
	}
	
	private final void showMessage(String message, String title, boolean cobol) {
		try {
			ArrayList<Object> args = new ArrayList<>();
			// The cobol flag chooses between the rts_n and rts PicX and Factory classes; a null
			// title is left out of the arguments.
			if (cobol) {
				args.add(PicX.literal(message));
				if (title != null) {
					args.add(PicX.literal(title));
				}
				Factory.call("A$CUSTOM_MESSAGE", null, args.toArray(), false);
			} else {
				args.add(com.veltera.types.PicX.literal(message));
				if (title != null) {
					args.add(com.veltera.types.PicX.literal(title));
				}
				com.veltera.rts.Factory.call("A$CUSTOM_MESSAGE", null, args.toArray(), false);
			}
		} catch (VelteraRuntimeException e1) {
			// If the custom message routine fails, a centered message box is shown instead, titled
			// "A$SEND_MESSAGE" when no title was given.
			ScrFactory.getGUIMessageBox().setTitle((title!=null) ? title : "A$SEND_MESSAGE")
			.setText(message).setAttributes("CENTERED").show();
		}
	}
}
