/*
 * Menu item that forwards its events to the main window of the display window registered for its
 * owner, falling back to normal handling; asyncProcessEvent bypasses that forwarding.
 */
package com.veltera.gui.client.awt;

public class PicobolMenuItem extends java.awt.MenuItem implements PicobolMenuComponent
{
	public final String rcsid = "$Id: PicobolMenuItem.java 13950 2012-05-30 09:11:00Z marco_319 $";
	/** The MenuItem owner. */
	private RemoteMenu owner;
	public PicobolMenuItem(String s) {
		super(s);
	}
	/**
	 * setOwner must have been called before any event arrives, because owner is dereferenced here.
	 */
	protected void processEvent(java.awt.AWTEvent e) {
		RemoteDisplayWindow dw = (RemoteDisplayWindow) owner.getGuiFactory().getClient().getId(owner.getParentWindow());
		if(dw!=null)
    			dw.getMainWindow().processEvent(e);
    		else
    			super.processEvent(e);
	}
	public void asyncProcessEvent( java.awt.AWTEvent e) {
    		super.processEvent(e);
    	}
	public void setOwner(RemoteMenu rm) {
        	owner = rm; 
	}
}
