/*
 * Native-style tab control that accepts key input only during an active accept. While the flag is
 * false, processEvent returns early for key pressed, released and typed events, and it forwards
 * everything else to TabNative. Unlike PicobolTab, setActiveAccept here only records the flag and
 * does not pass it to the superclass.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;

public class PicobolTabNative extends TabNative implements PicobolWidget {
	private static final long serialVersionUID = 0L;
	public PicobolTabNative(boolean addBorderForSelectedTabs,
			boolean doAutoscroll, boolean enableMenu,
			boolean customRadiusSelectionArrowButtons_,
			boolean customColorSelectionArrowButtons_,boolean isCyclic,String buttonselectioncolor, String buttoncolor,RemoteTab rt) {
		super(addBorderForSelectedTabs, doAutoscroll, enableMenu,
				customRadiusSelectionArrowButtons_,
				customColorSelectionArrowButtons_,isCyclic,buttonselectioncolor,buttoncolor,rt);
	}
	private boolean activated;
	private boolean selfAct;
	
	
	@Override
	public void setActiveAccept(boolean b) {
		activated=b;
	}

	
	@Override
	public void asyncProcessEvent(AWTEvent e) {
	}

	@Override
	public boolean getActiveAccept() {
		return activated;
	}

	@Override
	public void setSelfAct(boolean b) {
		selfAct=b;
	}

	@Override
	public boolean getSelfAct() {
		return selfAct;
	}
	
	@Override
	protected void processEvent(AWTEvent e) {
		// For example, with activated false a KEY_TYPED event is discarded, while a MOUSE_PRESSED
		// event still reaches TabNative.
		if (!activated && (e.getID()==KeyEvent.KEY_PRESSED || e.getID()==KeyEvent.KEY_RELEASED || e.getID()==KeyEvent.KEY_TYPED)) {
			// Key events are dropped while the tab is not in an active accept.
			return;
		} else
			super.processEvent(e);
	}

	

}
