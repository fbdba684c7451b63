/*
 * AWT List acting as a Picobol widget that stores active-accept and self-act flags. It sends its
 * own events to the nearest enclosing BorderedFrame.MyWindow when one exists and handles them
 * itself otherwise.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.client.PicobolWidget;

import java.awt.Container;
import java.awt.List;
import java.awt.event.KeyEvent;

public class PicobolList extends List implements PicobolWidget {
	public final String rcsid = "$Id: PicobolList.java 13950 2012-05-30 09:11:00Z marco_319 $";
	private boolean activated;
	private boolean selfAct;
	private BorderedFrame.MyWindow grandParent;
	public PicobolList() {
		super();
	}
	public PicobolList(int rows) {
		super(rows);
	}
	public PicobolList(int rows, boolean multipleMode) {
		super(rows, multipleMode);
	}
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
	 * The result is cached once found; while none is found, the parent chain is walked again on
	 * each call.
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
	 * Replays an event into List's own processing; key presses, releases and typed keys pass only
	 * while active-accept is true, and other events always pass.
	 */
	public void asyncProcessEvent( java.awt.AWTEvent e) {
		if( activated || (e.getID() != KeyEvent.KEY_PRESSED && e.getID() != KeyEvent.KEY_RELEASED && e.getID() != KeyEvent.KEY_TYPED)) {
			super.processEvent( e);
		}
	}
}
