package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;
import java.awt.AWTEvent;

/**
 * The bitmap widget of RemoteBitmap.
 */
public class PicobolBmpLabel extends BmpLabel implements PicobolWidget {

	/**
	 * Accept and self-activation flags are only stored and returned here.
	 */
	private boolean activated;

	private boolean selfAct;

	public PicobolBmpLabel() {
		super();
	}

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

	/**
	 * Asynchronous events are ignored.
	 */
	public void asyncProcessEvent(AWTEvent e) {
	}
}
