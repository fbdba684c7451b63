/*
 * A ZK radio button exposed as a PicobolWidget: it holds its own active-accept and self-act flags,
 * reports zero margins, and takes no font setting.
 */
package com.veltera.gui.client.zk;

import java.awt.Insets;

public class PicobolRadioButton extends ZKRadioButton implements
		PicobolWidget {

	private boolean activated;
	private boolean selfAct;

	public Insets getMargin() {
		// Builds a new all-zero Insets on each call, so a caller that changes the result does not
		// affect later calls.
		return new Insets(0,0,0,0);
	}

	public void setActiveAccept(boolean b) {
		activated = b;
	}

	/**
	 * @see com.veltera.gui.client.zk.PicobolWidget#getActiveAccept()
	 */
	public boolean getActiveAccept() {
		return activated;
	}

	/**
	 * @see com.veltera.gui.client.zk.PicobolWidget#setSelfAct(boolean)
	 */
	public void setSelfAct(boolean b) {
		selfAct = b;
	}

	/**
	 * @see com.veltera.gui.client.zk.PicobolWidget#getSelfAct()
	 */
	public boolean getSelfAct() {
		return selfAct;
	}

	/**
	 * Empty body: the font setting is dropped for this widget.
	 */
	public void setFontCmp(LocalFontCmp lfc) {
	}
}
