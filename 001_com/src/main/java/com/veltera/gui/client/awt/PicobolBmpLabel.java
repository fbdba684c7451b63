/*
 * Bitmap label whose normal AWT events go up to the nearest enclosing BorderedFrame.MyWindow,
 * found once and cached, while events replayed through asyncProcessEvent reach the label's own
 * handling. Key events are replayed only while the active-accept flag is set.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.client.PicobolWidget;

import java.awt.Container;
import java.awt.event.KeyEvent;

/**
 * Picobol bitmap label
 */
public class PicobolBmpLabel extends BmpLabel implements PicobolWidget {
	public final String rcsid = "$Id: PicobolBmpLabel.java 13950 2012-05-30 09:11:00Z marco_319 $";
	private boolean activated;
	private boolean selfAct;
	private BorderedFrame.MyWindow grandParent;
	
	/**
	 * Walks the parents until it reaches a MyWindow or null; only a found window is cached, so a
	 * null answer is looked up again on the next call.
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

	public void asyncProcessEvent( java.awt.AWTEvent e) {
		if( activated || (e.getID() != KeyEvent.KEY_PRESSED && e.getID() != KeyEvent.KEY_RELEASED && e.getID() != KeyEvent.KEY_TYPED)) {
			super.processEvent( e);
		}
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
}
