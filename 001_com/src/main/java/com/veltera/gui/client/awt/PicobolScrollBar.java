/*
 * AWT Scrollbar carrying the Picobol widget flags. Its events are forwarded to the enclosing
 * BorderedFrame.MyWindow when one is found, and asyncProcessEvent applies them locally, blocking
 * key events while active-accept is off.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.client.PicobolWidget;

import java.awt.Container;
import java.awt.event.KeyEvent;

public class PicobolScrollBar extends java.awt.Scrollbar implements PicobolWidget {
	public final String rcsid = "$Id: PicobolScrollBar.java 13950 2012-05-30 09:11:00Z marco_319 $";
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
	 * Climbs the container chain to the first MyWindow; only a found window is cached.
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
	 * Calls Scrollbar's processEvent directly, skipping the forwarding override that would
	 * otherwise send the event back up.
	 */
	public void asyncProcessEvent( java.awt.AWTEvent e) {
		if( activated || (e.getID() != KeyEvent.KEY_PRESSED && e.getID() != KeyEvent.KEY_RELEASED && e.getID() != KeyEvent.KEY_TYPED)) {
			super.processEvent( e);
		}
	}
}
