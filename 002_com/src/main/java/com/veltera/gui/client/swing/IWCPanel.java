/*
 * Panel widget that fills its single grid cell with an HTML panel from WebClientUtility, but only
 * when the factory has a web client; otherwise it stays empty and getHtmlPanel returns null. It
 * stores the accept flag, reports self-activation as false and ignores asynchronous events.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;
import java.awt.GridLayout;

import javax.swing.JPanel;

public class IWCPanel extends JPanel implements PicobolWidget {
	
	private boolean activeAccept;		
	private JPanel htmlPanel;

	public IWCPanel(GuiFactoryImpl guiFactory) {
		super();
		setLayout(new GridLayout(1, 1));
		if (guiFactory.getWebClient() != null) {
			htmlPanel = WebClientUtility.createHtmlPanel();
			add(htmlPanel);
		}
	}

	public void setActiveAccept(boolean b) {
		activeAccept = b;
	}

	public boolean getActiveAccept() {
		return activeAccept;
	}

	public void setSelfAct(boolean b) {
	}

	public boolean getSelfAct() {
		return false;
	}

	public void asyncProcessEvent(AWTEvent e) {
	}

	public JPanel getHtmlPanel() {
	    return htmlPanel;
	}
}
