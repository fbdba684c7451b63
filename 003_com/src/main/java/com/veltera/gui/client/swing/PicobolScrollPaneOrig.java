/*
 * Scroll pane that passes its border flag, vertical and horizontal usage strings and parent
 * RemoteScrollPaneOrig straight to ScrollPaneOrig. It adds only active-accept and self-act flags,
 * each with a plain setter and getter.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;
import java.awt.AWTEvent;

/**
 * The scroll pane widget of RemoteScrollPaneOrig.
 */
public class PicobolScrollPaneOrig extends ScrollPaneOrig implements PicobolWidget {

	private boolean activated;

	private boolean selfAct;

	public PicobolScrollPaneOrig(boolean borderVisible, String vertUsage, String horizUsage, RemoteScrollPaneOrig parentRbgc) {
		super(borderVisible, vertUsage, horizUsage, parentRbgc);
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
