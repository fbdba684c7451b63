/*
 * Wraps the ZK button as a PicobolWidget with its own active-accept and self-act flags, and
 * reports a zero margin on every side.
 */
package com.veltera.gui.client.zk;

import java.awt.Insets;

import org.zkoss.zk.ui.Component;

/**
 * Extending class for proper Picobol usage
 */
@SuppressWarnings("serial")
public class PicobolButton extends ZKButton implements PicobolWidget {

	private boolean activated, selfAct;
	
	/**
	 * PicobolButton object constructor
	 * 
	 * @param gf
	 *            the GuiFactoryImpl object
	 */
	public PicobolButton(GuiFactoryImpl gf) {
		super(gf);
		// Runs after the superclass constructor, while activated still holds its default false, so
		// it sets the active-accept flag to false through the setter.
		setActiveAccept(activated);
	}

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
	
	public Component getImageComponent() {
		return null;
	}

	public void setFontCmp(LocalFontCmp lfc) {
	}
}
