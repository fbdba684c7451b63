/*
 * Adapts the ZK bar to the PicobolWidget contract by keeping the active-accept and self-act flags
 * in plain fields; getImageComponent always returns null, and setFontCmp and destroy do nothing.
 */
package com.veltera.gui.client.zk;

import java.awt.Color;

import org.zkoss.zk.ui.Component;

/**
 * Extending class for proper Picobol usage
 */
@SuppressWarnings("serial")
public class PicobolBar extends ZKBar implements PicobolWidget {

	/**
	 * Both flags start false and are read back exactly as last set.
	 */
	private boolean activated, selfAct;
	
	/**
	 * PicobolBar object constructor
	 */
	public PicobolBar() {
		super();
	}

	/**
	 * PicobolBar object constructor
	 * 
	 * @param or
	 *            the bar orientation
	 */
	public PicobolBar(int or) {
		super(or);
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

	public void setForeground(Color c) {
		super.setForeground(c);
	}

	public Component getImageComponent() {
		return null;
	}

	public void setFontCmp(LocalFontCmp lfc) {
	}

	public void destroy() {
	}
}
