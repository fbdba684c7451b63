/*
 * Menu whose events go to the main window of the display window registered for the owning
 * RemoteMenu's parent window, or to normal menu handling when none is registered. The block and
 * released flags both stop this dispatch.
 */
package com.veltera.gui.client.awt;

import java.awt.event.ActionListener;

public class PicobolMenu extends java.awt.Menu implements PicobolMenuComponent 
{
	public final String rcsid = "$Id: PicobolMenu.java 13950 2012-05-30 09:11:00Z marco_319 $";
	private boolean block;
	private boolean released;
	private ActionListener al;
	private RemoteMenu owner;

	
	
	public PicobolMenu(RemoteMenu rm) {
		super();	
		owner = rm;
	}	
    	public void setBlock(boolean b)
    	{
        	if (released) {
            		return;
        	}
        	block = b;
    	}
    	public boolean getBlock()
    	{
        	return block;
    	}
    	protected void processEvent(java.awt.AWTEvent e) {
	/*
	 * If there is a top level window attached to this menu, the event
	 * is forwarded to its main window
	 */
	if( !released && !block) {
		RemoteDisplayWindow dw = (RemoteDisplayWindow) owner.getGuiFactory().getClient().getId(
			owner.getParentWindow());
		if( dw != null) {
			dw.getMainWindow().processEvent( e);
		} else {
			super.processEvent( e);
		}
	}
    	}
	public void asyncProcessEvent( java.awt.AWTEvent e) {
		// always send event, even if disabled
		super.processEvent( e);
	}
	/**
	 * setBlock runs before released changes, so releasing also sets block; while released is true,
	 * later setBlock calls are ignored.
	 */
	public void setReleased( boolean r) {
		setBlock(true);
		released = r;
	}
	/**
	 * Keeps at most one listener added through this method, because the previous one is removed
	 * before the new one is added.
	 */
	public void addActionListener( ActionListener l) {
		if( al != null) {
			super.removeActionListener( al);
		}
		al = l;
		super.addActionListener( l);
	}

}
