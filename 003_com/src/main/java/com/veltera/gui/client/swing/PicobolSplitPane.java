package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;
import java.awt.AWTEvent;

/**
 * The split pane widget of RemoteSplitPane.
 */
public class PicobolSplitPane extends SplitPane implements PicobolWidget {

	private boolean activated;

	private boolean selfAct;

	/**
	 * grMgr goes straight to SplitPane; the flags below are only stored for PicobolWidget callers.
	 */
	public PicobolSplitPane(GradientManager grMgr) {
		super(grMgr);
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
