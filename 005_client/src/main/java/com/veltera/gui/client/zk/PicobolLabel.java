/*
 * Gives the ZK label the PicobolWidget flags as stored fields, passes setBounds straight to
 * ZKLabel, and adds a protected setter for the label offset.
 */
package com.veltera.gui.client.zk;

import org.zkoss.zk.ui.Component;

/**
 * Extending class for proper Picobol usage
 */
public class PicobolLabel extends ZKLabel implements PicobolWidget {

	private boolean activated, selfAct;
	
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
	
	public void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, y, w, h);
	}
	
	public Component getImageComponent() {
		return null;
	}

	public void setFontCmp(LocalFontCmp lfc) {
	}

	protected void setLabelOffset(int labelOffset) {
		// Writes the inherited labelOffset field directly, with no range check.
		this.labelOffset = labelOffset;
	}
}
