/*
 * Bordered panel used as the status bar widget for a RemoteStatusBar, which it keeps in parent; it
 * stores the active-accept and self-act flags and nothing else.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.client.PicobolWidget;

public class PicobolStatusBar extends com.veltera.gui.client.awt.BorderedPanel implements PicobolWidget {
	public final String rcsid = "$Id: PicobolStatusBar.java 13950 2012-05-30 09:11:00Z marco_319 $";
	private boolean activated;
	private boolean selfAct;
	RemoteStatusBar parent;
	
	public PicobolStatusBar(RemoteStatusBar rsb) {
		super(false);
		parent = rsb;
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
	/**
	 * Events replayed asynchronously are discarded, so the status bar takes no input this way.
	 */
	public void asyncProcessEvent( java.awt.AWTEvent e) {
	}
}
