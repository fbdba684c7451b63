package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;
import java.awt.AWTEvent;

/**
 * The entry field widget of RemoteEntryField.
 */
public class PicobolEntryField extends EntryField implements PicobolWidget {

	/**
	 * Only self activation is kept here; the accept flag lives in the text component.
	 */
	private boolean selfAct;

	/**
	 * Every constructor hands its arguments to EntryField unchanged.
	 */
	public PicobolEntryField(GuiFactoryImpl gf, String initial, int rows, int cols) {
		super(gf, initial, rows, cols);
	}

	public PicobolEntryField(GuiFactoryImpl gf, boolean autoSpin) {
		super(gf, autoSpin);
	}

	public PicobolEntryField(GuiFactoryImpl gf, int formatType, String mask, char placeResolver) {
		super(gf, formatType, mask, placeResolver);
	}

	public PicobolEntryField(GuiFactoryImpl gf, char echoChar) {
		super(gf, echoChar);
	}

	public PicobolEntryField(GuiFactoryImpl gf) {
		super(gf);
	}

	/**
	 * The text component inside decides, on its events, whether an ACCEPT is active.
	 */
	public void setActiveAccept(boolean b) {
		((PicobolWidget) getTextComponent()).setActiveAccept(b);
	}

	/**
	 * The text component has to be a PicobolWidget; otherwise the cast throws ClassCastException.
	 */
	public boolean getActiveAccept() {
		return ((PicobolWidget) getTextComponent()).getActiveAccept();
	}

	public void setSelfAct(boolean b) {
		selfAct = b;
	}

	public boolean getSelfAct() {
		return selfAct;
	}

	public void asyncProcessEvent(AWTEvent e) {
	}
}
