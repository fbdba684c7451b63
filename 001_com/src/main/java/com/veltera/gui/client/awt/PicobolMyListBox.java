package com.veltera.gui.client.awt;

import com.veltera.gui.client.PicobolWidget;

import java.awt.Container;

/** 
 * MyListBox subclass with awt components.
 */
public class PicobolMyListBox extends MyListBox implements PicobolWidget {
	public final String rcsid = "$Id: PicobolMyListBox.java 13950 2012-05-30 09:11:00Z marco_319 $";
	private boolean activated;
	private boolean selfAct;
	private BorderedFrame.MyWindow grandParent;
	/**
	 * MyListBox Constructor.
	 *
	 * @param client the gui factory
	 */
	public  PicobolMyListBox(GuiFactoryImpl client
			, int rows
			, int maxSize
			, boolean isSmallImage
			, boolean noScroller
			, int width) {
		super( client, rows, maxSize, isSmallImage, noScroller, width);
	}
	/**
	 * Set activated status.
	 *
	 * @param onOff the new activated status
	 */
	public void setActiveAccept( boolean onOff) {
		activated = onOff;
		if( list != null) {
			list.setActiveAccept( onOff);
		}
		if( btnPrev != null) {
			btnPrev.setActiveAccept( onOff);
		}
		if( btnNext != null) {
			btnNext.setActiveAccept( onOff);
		}
        	if( btnPPrev != null) {
        		btnPPrev.setActiveAccept( onOff);
        	}
        	if( btnPNext != null) {
        		btnPNext.setActiveAccept( onOff);
        	}
	}
	/**
	 * Get activated status.
	 *
	 * @return true if is activated, false otherwise
	 */
	public boolean getActiveAccept() {
		return activated;
	}
	/**
	 * Set self activation status.
	 *
	 * @param onOff the new self activation status
	 */
	public void setSelfAct( boolean onOff) {
		selfAct = onOff;
	}
	/**
	 * Get self activation status.
	 *
	 * @return true if is self activable, false otherwise
	 */
	public boolean getSelfAct() {
		return selfAct;
	}
	/**
	 * Locates and caches the nearest BorderedFrame.MyWindow; null means no enclosing window.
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
	 * Process event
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
		super.processEvent( e);
	}
}
