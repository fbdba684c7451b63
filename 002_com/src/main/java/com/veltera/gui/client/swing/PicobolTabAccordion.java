/*
 * Accordion-style tab control with the same key filter as the other tab widgets. setActiveAccept
 * stores the flag and hands it to TabAccordion, and processEvent lets key pressed, released and
 * typed events through only while the flag is set. Non-key events, such as mouse events, pass
 * through in either state.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;

public class PicobolTabAccordion extends TabAccordion implements PicobolWidget,PicobolTabInterface {
	public PicobolTabAccordion(boolean addBorderForSelectedTabs,
			boolean doAutoscroll, boolean enableMenu,
			GradientManager manager) {
		super(addBorderForSelectedTabs, doAutoscroll, enableMenu,manager);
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
		// When active, every event reaches the superclass unfiltered.
		if (activated) super.processEvent(e);
		else {
			if (e.getID()!=KeyEvent.KEY_PRESSED && e.getID()!=KeyEvent.KEY_RELEASED && e.getID()!=KeyEvent.KEY_TYPED)
				super.processEvent(e);
		}
	}

	

}
