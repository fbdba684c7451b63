/*
 * Fits the ZK frame to PicobolWidget with two stored flags, active accept and self-act, while
 * setFontCmp and destroy do nothing.
 */
package com.veltera.gui.client.zk;

/**
 * Extending class for proper Picobol usage
 */
@SuppressWarnings("serial")
public class PicobolFrame extends ZKFrame implements PicobolWidget {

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
	
	public void setFontCmp(LocalFontCmp lfc) {
	}

	public void destroy() {
	}
}
