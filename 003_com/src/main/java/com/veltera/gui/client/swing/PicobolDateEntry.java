package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;
import java.awt.AWTEvent;

/**
 * The date entry widget of RemoteDateEntry.
 */
public class PicobolDateEntry extends DateEntry implements PicobolWidget {

	private boolean activated;

	private boolean selfAct;

	/**
	 * style and datePattern go to DateEntry unchanged.
	 */
	public PicobolDateEntry(int style, String datePattern) {
		super(style, datePattern);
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
