/*
 * AWT Choice that hides the item event caused by adding the first real entry, holds a placeholder
 * entry until its peer is created, forces 12-point fonts and ignores out-of-range indexes. Regular
 * events always go to the enclosing BorderedFrame.MyWindow, and asyncProcessEvent replays them
 * locally, dropping key events unless active-accept is on.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.PicobolWidget;

import java.awt.Choice;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;

/**
 * Picobol Choice
 */
public class PicobolChoice extends Choice implements PicobolWidget {
	public final String rcsid = "$Id: PicobolChoice.java 13950 2012-05-30 09:11:00Z marco_319 $";
	private boolean activated;
	private boolean selfAct;
	// flag che evita di generare l'evento itemStateChanged quando si aggiunge il primo oggetto alla combo
	private boolean enableItemEvent;
	BorderedFrame.MyWindow grandParent;
	private boolean notify;

	/**
	 * Item 0 is a placeholder built from 'W' and len, and the first addNotify removes it.
	 */
	public PicobolChoice(int len) {
		super();
		super.add(ScreenUtility.getAll('W',len));
	}
	/**
	 * Adding to an empty choice clears enableItemEvent, so processItemEvent swallows the next item
	 * event and then turns delivery back on.
	 */
	public void add(String item) {
		if( getItemCount() == 0) {
			enableItemEvent = false;
		}
		super.add(item);
	}
	protected void processItemEvent(ItemEvent e) { 
		if( !enableItemEvent) {
			enableItemEvent = true;
		} else {
			super.processItemEvent(e);
		}
	}
	public void addNotify() {
		super.addNotify();
		// Only the first addNotify removes the placeholder.
		if( !notify) {
			notify = true;
			try {
				super.remove( 0);
			} catch(IllegalArgumentException iae) {
				//ignore it!
			}
		}
	}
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

	public void asyncProcessEvent( java.awt.AWTEvent e) {
		if( activated || (e.getID() != KeyEvent.KEY_PRESSED && e.getID() != KeyEvent.KEY_RELEASED && e.getID() != KeyEvent.KEY_TYPED)) {
			super.processEvent( e);
		}
	}
	protected void processEvent( java.awt.AWTEvent e) {
		getGrandParent().processEvent( e);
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
	public void setFont(Font f) {
		f = new Font(f.getName(), f.getStyle(), 12);
		super.setFont(f);
	}
	/**
	 * Positions at or past the item count are ignored; a negative one makes Choice.select throw,
	 * and that exception is swallowed.
	 */
	public void select(int pos) {
		if (super.getItemCount()>pos) {
			try {
				super.select(pos);
			} catch(IllegalArgumentException iae) {
				//ignore it!
			}
		}
	}
	/**
	 * Returns null instead of throwing when the choice is empty or the index is out of range.
	 */
	public String getItem( int index) {
		String Return = null;
		if( super.getItemCount() > 0) {
			try {
				Return = super.getItem( index);
			}
			catch( ArrayIndexOutOfBoundsException iae) {
			}
		}
		return Return;
	}
	public void modifyItemAt( int idx, String str) {
		if( idx >= 0 && idx < super.getItemCount()) {
			super.remove( idx);
			super.insert( str, idx);
		}
	}
}
