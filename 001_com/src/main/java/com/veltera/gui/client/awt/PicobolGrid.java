package com.veltera.gui.client.awt;

import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.event.KeyEvent;

/**
 * Grid widget that also forwards grid view events as return notifications.
 */
public class PicobolGrid extends GridViewS implements PicobolWidget {
	public final String rcsid = "$Id: PicobolGrid.java 13950 2012-05-30 09:11:00Z marco_319 $";
	private boolean activated;
	private boolean selfAct;
	private BorderedFrame.MyWindow grandParent;
	/**
	 * Picobol Grid Constructor.
	 *
	 * @param parent the parent remote grid
	 * @param showToolBar the paged flag passed to the grid view
	 */
	public PicobolGrid(RemoteGrid parent,boolean showToolBar) {
		super( parent, showToolBar);
	}
	/**
	 * Get the active status.
	 *
	 * @return true if the widget is active, false otherwise
	 */
	public boolean getActiveAccept() {
		return activated;
	}
	/**
	 * Get the self activation status.
	 *
	 * @return true if the widget is self activable, false otherwise
	 */
	public boolean getSelfAct() {
		return selfAct;
	}
	/**
	 * Set the active status.
	 *
	 * @param onOff the new active status
	 */
	public void setActiveAccept( boolean onOff) {
		activated = onOff;
		super.setActiveAccept( onOff);		
	}
	/**
	 * Set the self activation status.
	 *
	 * @param s the new self activation status
	 */
	public void setSelfAct( boolean s) {
		selfAct = s;
	}
	/**
	 * Finds and caches the nearest BorderedFrame.MyWindow ancestor; null means handle events
	 * locally.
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
	protected void processEvent(AWTEvent e) {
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
		if( e instanceof GridViewEvent) {
			sendRet((GridViewEvent) e);
		}
		// Non-key events always reach the grid; key events only while accepting.
		if( activated || (e.getID() != KeyEvent.KEY_PRESSED && e.getID() != KeyEvent.KEY_RELEASED && e.getID() != KeyEvent.KEY_TYPED)) {
			super.processEvent( e);
		}
	}

	/**
	 * Debug.
	 */
	@SuppressWarnings("unused")
	private void debug(AWTEvent e) {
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
