/*
 * Gives the ZK bitmap label the PicobolWidget flags as plain fields, set and read with no side
 * effects, while getImageComponent returns null and setFontCmp and destroy are empty.
 */
package com.veltera.gui.client.zk;

import org.zkoss.zk.ui.Component;

/**
 * Extending class for proper Picobol usage
 */
@SuppressWarnings("serial")
public class PicobolBmpLabel extends ZKBmpLabel implements PicobolWidget {
	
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
	
	public Component getImageComponent() {
		return null;
	}

	public void setFontCmp(LocalFontCmp lfc) {
	}

	public void destroy() {
	}
}
