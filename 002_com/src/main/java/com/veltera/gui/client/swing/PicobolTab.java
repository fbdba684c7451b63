/*
 * Tab control that filters keyboard input by its active-accept state. setActiveAccept records the
 * flag and also passes it to the Tab superclass. processEvent forwards key pressed, released and
 * typed events only while the flag is true, and forwards every other event regardless. The
 * self-act flag is only stored and returned.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;

public class PicobolTab extends Tab implements PicobolWidget,PicobolTabInterface {
	public PicobolTab(boolean addBorderForSelectedTabs,
			boolean doAutoscroll, boolean enableMenu,
			boolean showTabNavigationArrows, boolean isCyclic,RemoteTab rt) {
		super(addBorderForSelectedTabs, doAutoscroll, enableMenu,
				showTabNavigationArrows, isCyclic,rt);
		
	}
	private boolean activated;
	private boolean selfAct;
	
	
	@Override
	public void setActiveAccept(boolean b) {
		activated=b;
		super.setActiveAccept(b);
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
	
	// key events are dropped while the control is not in an active accept
	@Override
	protected void processEvent(AWTEvent e) {
		if (activated || (e.getID()!=KeyEvent.KEY_PRESSED && e.getID()!=KeyEvent.KEY_RELEASED && e.getID()!=KeyEvent.KEY_TYPED)) 
			super.processEvent(e);
	}

	/**
	 * Per-tab alignment is accepted and ignored for this tab type.
	 */
	@Override
	public void setAlignmentAt(int arg0, String arg1) {
	}

}
