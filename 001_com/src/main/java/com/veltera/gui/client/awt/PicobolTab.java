/*
 * Tab component carrying the Picobol widget flags. Regular events are forwarded to the closest
 * enclosing BorderedFrame.MyWindow, or handled here if none exists, and asyncProcessEvent is the
 * path that reaches Tab's own handling.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.client.PicobolWidget;

import java.awt.Container;
import java.awt.event.KeyEvent;

public class PicobolTab extends com.veltera.gui.client.awt.Tab implements PicobolWidget {
	public final String rcsid = "$Id: PicobolTab.java 13950 2012-05-30 09:11:00Z marco_319 $";
	private boolean activated;
	private boolean selfAct;
	private BorderedFrame.MyWindow grandParent;
	public void setActiveAccept( boolean onOff) {
		activated = onOff;
	}
	public boolean getActiveAccept() {
		return activated;
	}
	public void setSelfAct( boolean onOff) {
		selfAct = onOff;
	}
	public boolean getSelfAct() {
		return selfAct;
	}
	/**
	 * The lookup result is cached only when it is non-null, so a tab not yet placed inside a
	 * MyWindow keeps searching on later calls.
	 */
	@SuppressWarnings("cast")
	private BorderedFrame.MyWindow getGrandParent() {
		if( grandParent == null) {
			Container p = getParent();
			while( !(p instanceof BorderedFrame.MyWindow) && p != null) {
				p = p.getParent();
			}
			grandParent = (BorderedFrame.MyWindow) p;
		}
		return grandParent;
	}
	protected void processEvent( java.awt.AWTEvent e) {
		if( getGrandParent() == null) {
			super.processEvent( e);
		} else {
			grandParent.processEvent( e);
		}
	}
	/**
	 * Key events pass only when activated is true; every other event type always passes.
	 */
	public void asyncProcessEvent( java.awt.AWTEvent e) {
		if( activated || (e.getID() != KeyEvent.KEY_PRESSED && e.getID() != KeyEvent.KEY_RELEASED && e.getID() != KeyEvent.KEY_TYPED)) {
			super.processEvent( e);
		}
	}
}
