/*
 * Client-side remote object through which the server ends the client, reports a server-side kill,
 * obtains the GUI factory, shows messages and forwards activation requests to Config. Exit paths
 * hand off to a new thread and either call System.exit or, when noexit is set, notify the synch
 * monitor so a waiting caller resumes. In that mode synch must be non-null, set by the constructor
 * or setObjSynch. Messages run on their own thread with window modality switched off until they
 * finish.
 */
package com.veltera.gui.client;

import com.veltera.gui.AppFactory;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.ScreenUtility;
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
    String[][] isconfig;
    private GuiFactory gfssh;
    private boolean nodisconnecterr;

    public AppFactoryImpl() {
        // The name is captured first because the Config calls below may change it.
        String callThreadName = Thread.currentThread().getName();
        Config.markCurrentThread();
        Config config_r = new Config();
        // Restore the original thread name.
        Thread.currentThread().setName(callThreadName);
        String callTimeoutCfg = Config.getProperty4(config_r, "veltera.as.check_alive_interval", "", null);
        int callTimeout = 60;
        if (callTimeoutCfg != null) {
	        // the timeout is the second token of the setting
	        StringTokenizer stok = new StringTokenizer(callTimeoutCfg);
	        if (stok.hasMoreTokens()) {
	        	stok.nextToken();
	        	// For a setting of "5 30" the first token is skipped and callTimeout becomes 30;
	        	// an empty setting, a single token or a non-numeric second token leaves 60.
	        	if (stok.hasMoreTokens()) {
		            try {
		                callTimeout = Integer.parseInt(stok.nextToken());
		            } catch (NumberFormatException e) {
		                callTimeout = 60;
		            }
	        	}
	        }
        }
        setCallTimeout(callTimeout);
    }
	/**
	 * Unlike the no-argument constructor, this reads no configuration and does not call
	 * setCallTimeout.
	 */
	public AppFactoryImpl(Object synch, boolean noexit, String[][] isconfig, 
                          boolean nodisconnecterr, GuiFactory gfssh) {
		this.synch = synch;
		this.noexit = noexit;
		this.isconfig = isconfig;
        this.nodisconnecterr = nodisconnecterr;
        this.gfssh = gfssh;
	}
	
	public final String activateLic(byte[] velteraBin, String secToken,
									 int platformCode) throws IOException {
		return Config.requestActivation(velteraBin, secToken, platformCode);
	}

	public void exit(String errStr) throws IOException {
		// errStr is either a numeric exit code or a message: "3" exits with 3 and shows nothing,
		// while "Disk full" shows an error box and exits with 0.
		boolean ec = false;
		int exitCode = 0;
		try {
			exitCode = Integer.parseInt(errStr);
    		ec = true;
		} catch (Exception e) {
		}
		final int exitCode2 = exitCode;
        final boolean fnoexit = noexit;
        final Object fsynch = synch;
		final boolean ec2 = ec;
		if (!noexit) {
			// Set before the thread starts, so the exiting state is in place when this remote call
			// returns.
			Client.setExiting(true);
		}
		// The work runs on a separate thread, so this method returns without waiting for the box,
		// the delay or the exit.
		new Thread() {
			public void run() {
        		if (!ec2 && errStr != null) {
                    SwingErrorBox.message(errStr, errStr, false);
        		}
				try {
					sleep(100);
				} catch (InterruptedException ie) {
                    // Restores the interrupt flag so the thread's interrupted state is not lost.
                    Thread.currentThread().interrupt();
				}
				if (!fnoexit) {
					System.exit(exitCode2);
				} else {
					synchronized (fsynch) {
						fsynch.notify();
					}
				}
			}
		}.start();
	}

	public void killedByServer(int errorCode) throws IOException {
        final boolean fnoexit = noexit;
        final Object fsynch = synch;
        if (!noexit) {
			Client.setExiting(true);
		}
		new Thread() {
			public void run() {
				// The dialog is skipped when nodisconnecterr is set; the exit or notify happens
				// either way, with no delay here.
				if (!nodisconnecterr) {
                    final String title = "Session terminated";
                    final String text  = "Session terminated by the Server";
                    SwingErrorBox.optionPaneMessage(title, text);
				}
				if (!fnoexit) {
					System.exit(errorCode);
				} else {
					synchronized (fsynch) {
						fsynch.notify();
					}
				}
			}
		}.start();
	}

	public GuiFactory newGuiFactory() throws IOException {
		String factName = Config.getProperty3("veltera.guifactory.class", 
                                   "com.veltera.gui.client.swing.GuiFactoryImpl");
        GuiFactory newFact = null;
		try {
            // A preset gfssh takes precedence; otherwise the class named by the property,
            // defaulting to the Swing factory, is built reflectively.
            if (gfssh == null) {
                newFact = (GuiFactory) Class.forName(factName).newInstance(); 
            } else {
                newFact = gfssh;
            }
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		// Null if reflective creation failed; the stack trace is only printed, so callers must
		// handle a null factory.
		return newFact;
	}

	public boolean getNoexit() throws IOException {
		return noexit;
	}

	public String[][] getIsconfig() throws IOException {
		return isconfig;
	}
	
    public void setObjSynch(Object object) throws IOException {
        synch = object;
    }
    
    public final void sendMessage(final String message, final String title, final boolean warn) throws IOException {
        Thread t = new Thread(() -> {
            try {
                showMessage(message, title, warn);
            } finally {
                // Runs in finally so the thread's runtime environment is released even if
                // showMessage throws.
                VelteraSystem.destroyEnv(Thread.currentThread());
            }
        });
        t.start();
    }
    
    private final void showMessage(final String message, final String title, final boolean nativeWarning) {
        GuiFactory guiFactory = ScreenUtility.getGuiFactory();
        boolean modality = true;
        CsProperty prop = null;
        if (guiFactory instanceof AbstractGuiFactoryImpl) {
            prop = ((AbstractGuiFactoryImpl)guiFactory).getCsProperty();
            // Reads the current modality, defaulting to true, so the finally block can restore it
            // after the message.
            modality = prop.get("veltera.gui.windows_modality", true);
            prop.set("veltera.gui.windows_modality", "false");
        }
        try {
            ArrayList<Object> args = new ArrayList<Object>();
            
            // nativeWarning picks the types_n PicX with rts_n Factory; otherwise the types and rts
            // variants are used, with the same argument layout: message, then title if present.
            if (nativeWarning) {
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
        } catch (VelteraRuntimeException e) {
            // If the custom-message call fails, a centered box is shown instead, titled
            // "A$SEND_MESSAGE" when no title was given.
            ScrFactory.getGUIMessageBox()
                      .setTitle((title == null) ? "A$SEND_MESSAGE" : title)
                      .setText(message)
                      .setAttributes("CENTERED")
                      .show();
        } finally {
            if (prop != null) {
                prop.set("veltera.gui.windows_modality", "" + modality);
            }
        }
    }
}
