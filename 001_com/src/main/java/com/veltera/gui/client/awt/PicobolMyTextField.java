/*
 * Text field acting as a Picobol widget: events it receives go to the nearest enclosing
 * BorderedFrame.MyWindow when one exists, and asyncProcessEvent feeds them back into the field's
 * own handling. Key events are admitted that way only while active-accept is set. A private debug
 * helper prints key events.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.event.KeyEvent;

/**
 * PicobolMyTextField
 */
public class PicobolMyTextField extends MyTextField implements PicobolWidget {
	public final String rcsid = "$Id: PicobolMyTextField.java 13950 2012-05-30 09:11:00Z marco_319 $";
	private boolean activated;
	private boolean selfAct;
	private BorderedFrame.MyWindow grandParent;

	/**
	 * Focus, key and mouse events are enabled so processEvent is called for them even when no
	 * listener is registered.
	 */
	public PicobolMyTextField() {
		enableEvents( AWTEvent.FOCUS_EVENT_MASK | AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK);
	}
	public void setActiveAccept( boolean onOff) {
		activated = onOff;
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

	/**
	 * Cached once found; a null result is looked up again on the next call.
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

	/**
	 * Process event.
	 */
	protected void processEvent( java.awt.AWTEvent e) {
		if( getGrandParent() == null) {
			super.processEvent( e);
		} else {
			grandParent.processEvent( e);
		}
	}

	/**
	 * Async process event.
	 */
	public void asyncProcessEvent( java.awt.AWTEvent e) {
		// For example, with activated false a KEY_TYPED event is dropped, while a FOCUS_GAINED
		// event still passes.
		if( activated || (e.getID() != KeyEvent.KEY_PRESSED && e.getID() != KeyEvent.KEY_RELEASED && e.getID() != KeyEvent.KEY_TYPED)) {
			super.processEvent( e);
		}
	}

	/**
	 * Debug.
	 */
	@SuppressWarnings("unused")
	private void debug( java.awt.AWTEvent e) {
		// Events that are not key events print nothing.
		if (!(e instanceof KeyEvent)) {
			return;
		}
		KeyEvent ke = (KeyEvent)e;
		switch (e.getID()) {
		case KeyEvent.KEY_TYPED:
			System.out.print("KEY_TYPED");
			break;
		case KeyEvent.KEY_PRESSED:
			System.out.print("KEY_PRESSED");
			break;
		case KeyEvent.KEY_RELEASED:
			System.out.print("KEY_RELEASED");
			break;
		}
		System.out.println("; keyChar = '"+ke.getKeyChar()+"', activated = "+activated);
	}
}
