package com.veltera.gui.client.awt;

import com.veltera.gui.client.PicobolWidget;
import com.veltera.gui.client.swing.Bar;

/**
 * Bar adapter that keeps its own accept and self-activation flags.
 */
public class PicobolBar extends Bar implements PicobolWidget {
	public final String rcsid = "$Id: PicobolBar.java 13950 2012-05-30 09:11:00Z marco_319 $";
	private boolean activated;
	private boolean selfAct;
	public PicobolBar() {
		super();
	}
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
		super.setForeground( c);
		this.repaint();
	}
}
