package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;
import java.awt.AWTEvent;

/**
 * The Java bean widget of RemoteJavaBean.
 */
public class PicobolJavaBean extends JavaBean implements PicobolWidget {

	private boolean activated;

	private boolean selfAct;

	/**
	 * All arguments go to JavaBean unchanged.
	 */
	public PicobolJavaBean(String clsid, String signature, Object[] args, boolean hScroll, boolean vScroll, boolean isremote, boolean catchException) {
		super(clsid, signature, args, hScroll, vScroll, isremote, catchException);
	}

	/**
	 * Accept and self-activation flags are only stored and returned here.
	 */
	public void setActiveAccept(boolean b) {
		activated = b;
	}

	public boolean getActiveAccept() {
		return activated;
	}

	public void setSelfAct(boolean b) {
		selfAct = b;
	}

	public boolean getSelfAct() {
		return selfAct;
	}

	public void asyncProcessEvent(AWTEvent e) {
	}
}
