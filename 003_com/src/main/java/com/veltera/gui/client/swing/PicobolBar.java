package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;

/**
 * Bar adapter that keeps its own accept and self-activation flags.
 */
public class PicobolBar extends Bar implements PicobolWidget {
	/**
	 * Both flags are only stored and returned; no other code in this class reads them.
	 */
	private boolean activated;
	private boolean selfAct;
	public PicobolBar() {
		super();
	}
	/**
	 * or is handed to Bar unchanged.
	 */
	public PicobolBar( int or) {
		super( or);
	}
	/**
	 * Asynchronous events are ignored for bars.
	 */
	public void asyncProcessEvent( java.awt.AWTEvent e) {
	}
	public void setActiveAccept(boolean b) {
		activated = b;
	}
	public boolean getActiveAccept() {
		return activated;
	}
	/** Get the selfAct attribute.
	  * @return boolean the selfAct status.
	  */
	public boolean getSelfAct() {
		return selfAct;
	}
	/** Set the selfAct attribute.
	  * @param act the selfAct new status.
	  */
	public void setSelfAct(boolean act) {
		selfAct = act;
	}
	/**
	 * Sets the foreground color and repaints the bar.
	 */
	public void setForeground( java.awt.Color c) {
		// The repaint shows the new colour at once.
		super.setForeground( c);
		this.repaint();
	}
}
