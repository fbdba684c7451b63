package com.veltera.gui.client.awt;

import com.veltera.gui.client.PicobolWidget;

import java.awt.Panel;

/**
 * Plain panel adapter that only stores its flags.
 */
public class PicobolPanel extends Panel implements PicobolWidget {
	public final String rcsid = "$Id: PicobolPanel.java 13950 2012-05-30 09:11:00Z marco_319 $";
	private boolean activated;
	private boolean selfAct;
	public PicobolPanel() {
		super();
	}
	public PicobolPanel( java.awt.LayoutManager lm) {
		super( lm);
	}
	/**
	 * Panels ignore asynchronous events.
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
}
