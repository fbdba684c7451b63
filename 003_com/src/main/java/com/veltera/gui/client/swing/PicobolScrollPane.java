package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;
import java.awt.AWTEvent;
import java.awt.Component;

/**
 * A scroll pane that is the widget of a control (grid cell editors test for it).
 */
public class PicobolScrollPane extends ScrollPane implements PicobolWidget {

	private boolean activated;

	private boolean selfAct;

	/**
	 * Being a PicobolScrollPane rather than a plain ScrollPane is what marks the pane as the
	 * widget of a control.
	 */
	public PicobolScrollPane(Component view) {
		super(view);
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
