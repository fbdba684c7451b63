/*
 * Adds the two PicobolWidget flags to the ZK checkbox, kept in plain fields, and reports zero
 * margins.
 */
package com.veltera.gui.client.zk;

import java.awt.Insets;

/**
 * Extending class for proper Picobol usage.
 */
@SuppressWarnings("serial")
public class PicobolCheckbox extends ZKCheckBox implements PicobolWidget {

	private boolean activated, selfAct;
	
	/**
	 * PicobolCheckbox object constructor
	 */
	public PicobolCheckbox() {
		super();
	}

	/**
	 * Builds a new Insets on each call, so a caller that changes the returned object does not
	 * affect later calls.
	 */
	public Insets getMargin() {
		return new Insets(0, 0, 0, 0);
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

	public void setFontCmp(LocalFontCmp lfc) {
	}
}
