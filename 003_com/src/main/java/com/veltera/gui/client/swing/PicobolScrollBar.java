package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;
import java.awt.AWTEvent;
import javax.swing.JScrollBar;

/**
 * The scroll bar widget of RemoteScrollBar.
 */
public class PicobolScrollBar extends JScrollBar implements PicobolWidget {

	/**
	 * Both flags are only stored here; the scroll bar's own behaviour does not depend on them.
	 */
	private boolean activated;

	private boolean selfAct;

	public PicobolScrollBar() {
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

	public void asyncProcessEvent(AWTEvent e) {
	}
}
