package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import javax.swing.JPanel;

/**
 * Holds the web browser component of RemoteWebBrowser.
 */
public class PicobolPanel extends JPanel implements PicobolWidget {

	private boolean activated;

	private boolean selfAct;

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

	public PicobolPanel(PicobolWidget content) {
		super(new BorderLayout());
		// The content must be a Component as well as a PicobolWidget, or the cast throws
		// ClassCastException; it fills the whole panel.
		add((java.awt.Component) content, BorderLayout.CENTER);
	}

	public void asyncProcessEvent(AWTEvent e) {
	}
}
