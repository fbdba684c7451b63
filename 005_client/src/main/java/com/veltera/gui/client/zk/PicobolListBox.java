/*
 * Adapts ZKListBox to PicobolWidget: it keeps an active-accept flag, reports self-act as always
 * off, and offers no image component.
 */
package com.veltera.gui.client.zk;

import org.zkoss.zk.ui.Component;

public class PicobolListBox extends ZKListBox implements PicobolWidget {
	
	boolean activated;
	
	public PicobolListBox(GuiFactoryImpl gf,
			RemoteListBox par, boolean paged, boolean noSearch) {
		super(gf, par, paged, noSearch);
	}
	
	public void setActiveAccept(boolean b) {
		activated = b;
	}

	public boolean getActiveAccept() {
		return activated;
	}

	public boolean getSelfAct() {
		return false;
	}

	/**
	 * Ignores its argument, so getSelfAct keeps returning false.
	 */
	public void setSelfAct(boolean b) {
	}

	public Component getImageComponent() {
		return null;
	}
}
