/*
 * Remote client-side object that the server calls to end the session, get a GUI factory, request
 * licence activation and show messages. The no-argument constructor only sets the remote call
 * timeout from configuration. The five-argument constructor stores the exit policy, the object to
 * notify, the configuration table and an optional preset GUI factory, and does not set a call
 * timeout. exit and killedByServer follow the same steps: unless noexit is set they mark the
 * client as exiting, then a new thread either calls System.exit or notifies whatever waits on
 * synch.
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class AppFactoryImpl extends UnicastRemoteObject implements AppFactory, Remote {

	boolean noexit;
	transient Object synch;
	String[][] isconfig;
	private GuiFactory gfssh;
	private boolean nodisconnecterr;

	public AppFactoryImpl() {
		// Config.markCurrentThread can rename the current thread; the name is saved and restored around it.
		String cet = java.lang.Thread.currentThread().getName();
		// The thread name is saved first and restored after the Config is built, because
		// markCurrentThread can rename the current thread.
		Config.markCurrentThread();
		Config velteraConfig = new Config();
		java.lang.Thread.currentThread().setName(cet);
		// The value is split on whitespace, the first token is skipped and the second is the
		// timeout. For example "10 30" gives 30, while a missing or non-numeric second token gives
		// 60, and so does a null property.
		String check_alive_interval = Config.getProperty4(velteraConfig, "veltera.as.check_alive_interval", "", null);
		if (check_alive_interval != null) {
			StringTokenizer st = new StringTokenizer(check_alive_interval);
			int iCallTimeOut = 60;
			if (st.hasMoreTokens()) { // first param is not used
				st.nextToken();
				if (st.hasMoreTokens()) {
					try {
						iCallTimeOut = Integer.parseInt(st.nextToken());
					} catch (NumberFormatException nfx) {
						iCallTimeOut = 60;
					}
				}
			}
			setCallTimeout(iCallTimeOut);
		} else {
			setCallTimeout(60); // default
		}

	}

	public AppFactoryImpl(Object synch, boolean noexit, String[][] isconfig, boolean nodisconnecterr, GuiFactory gfssh) {
		this.synch = synch;
		this.noexit = noexit;
		this.isconfig = isconfig;
		this.nodisconnecterr = nodisconnecterr;
		this.gfssh = gfssh;
	}

	public final String activateLic(byte[] lic, String host, int id) throws IOException {
		return Config.requestActivation(lic, host, id);
	}

	/**
	 * @param errStr error String or numeric exit code
	 * @throws IOException
	 */
	public void exit(final String errStr) throws IOException {
		// Only a string that parses as an integer becomes the exit code and suppresses the dialog.
		// Any other string, null included since parseInt throws for it, shows the dialog and
		// leaves the exit code at 0.
		boolean numericErr = false;
		int ie = 0;
		try {
			ie = Integer.parseInt(errStr);
			numericErr = true;
		} catch (Exception ex) {
		}

		// These final copies are what the thread captures, so noexit and synch are read now and a
		// later setObjSynch does not change where this exit notifies.
		final int exitCode = ie;
		final boolean noexitCopy = noexit;
		final Object synchCopy = synch;
		final boolean numericCopy = numericErr;

		if (!noexit)
			Client.setExiting(true);

		new Thread() {

			public void run() {

				if (!numericCopy && errStr != null)
					SwingErrorBox.message(errStr, errStr, false);

				try {
					sleep(100);
				} catch (InterruptedException ie) {
					java.lang.Thread.currentThread().interrupt();
				}

				if (!noexitCopy)
					System.exit(exitCode);
				else {
					// In noexit mode the process stays up and one thread waiting on synch is woken
					// instead.
					synchronized (synchCopy) {
						synchCopy.notify();
					}
				}
			}
		}.start();

	}

	/**
	 * @param errorCode error code
	 * @throws IOException
	 */
	public void killedByServer(final int errorCode) throws IOException {

		final boolean noexitCopy = noexit;
		final Object synchCopy = synch;

		if (!noexit)
			Client.setExiting(true);

		new Thread() {

			public void run() {
				// Unlike noexit, this flag is read from the field when the thread runs rather than
				// copied beforehand.
				if (!nodisconnecterr) {
					final String title = "Session terminated";
					final String message = "Session terminated by the Server";
					SwingErrorBox.optionPaneMessage(title, message);
				}

				if (!noexitCopy)
					System.exit(errorCode);
				else {
					synchronized (synchCopy) {
						synchCopy.notify();
					}
				}
			}
		}.start();

	}

	public GuiFactory newGuiFactory() throws IOException {

		// A GUI factory passed to the constructor takes precedence over the configured class name.
		// Any of the three reflection failures is printed and null is returned.
		String guiFactoryClass = Config.getProperty3("veltera.guifactory.class", "com.veltera.gui.client.swing.GuiFactoryImpl");
		GuiFactory gf = null;
		try {
			if (gfssh == null)
				gf = (GuiFactory) Class.forName(guiFactoryClass).newInstance();
			else
				gf = gfssh;
		} catch (ClassNotFoundException et) {
			et.printStackTrace();
		} catch (IllegalAccessException et) {
			et.printStackTrace();
		} catch (InstantiationException et) {
			et.printStackTrace();
		}
		return gf;
	}

	public boolean getNoexit() throws IOException {
		return noexit;
	}

	public String[][] getIsconfig() throws IOException {
		return isconfig;
	}

	public void setObjSynch(Object synch) throws IOException {
		this.synch = synch;
	}

	public final void sendMessage(final String text, final String title, final boolean newRuntime) throws IOException {
		// create a separate thread to execute the message
		new Thread(() -> {
			try {
				showMessage(text, title, newRuntime);
			} finally {
				VelteraSystem.destroyEnv(Thread.currentThread());
			}
		}).start();
	}
	
	private final void showMessage(String text, String title, boolean newRuntime) {
		try {
			java.util.List<Object> l = new ArrayList<>();
			// newRuntime chooses between the rts_n/types_n classes and the rts/types classes. Both
			// branches pass the text first and the title only when it is non-null.
			if (newRuntime) {
				l.add(com.veltera.types_n.PicX.literal(text));
				if (title != null) {
					l.add(com.veltera.types_n.PicX.literal(title));
				}
				com.veltera.rts_n.Factory.call("A$CUSTOM_MESSAGE", null, l.toArray(), false);
			} else {
				l.add(com.veltera.types.PicX.literal(text));
				if (title != null) {
					l.add(com.veltera.types.PicX.literal(title));
				}
				com.veltera.rts.Factory.call("A$CUSTOM_MESSAGE", null, l.toArray(), false);
			}
		} catch (VelteraRuntimeException ignore) {
			// If the custom message program raises a runtime exception, a centered message box
			// shows the text instead, titled with the given title or A$SEND_MESSAGE.
			ScrFactory.getGUIMessageBox().setTitle(title != null ? title : "A$SEND_MESSAGE") //
					.setText(text) //
					.setAttributes("CENTERED") //
					.show();
		}
	}

}
