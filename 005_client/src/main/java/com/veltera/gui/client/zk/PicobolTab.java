/*
 * Presents ZKTab as a PicobolWidget, keeping the active-accept and self-act flags in two fields.
 * Font, image and destroy requests are accepted here but do no work.
 */
package com.veltera.gui.client.zk;

import org.zkoss.zk.ui.Component;

/**
 * PicobolTab implementation of ZKTab
 */
public class PicobolTab extends ZKTab implements PicobolWidget {
	private boolean activated;
	private boolean selfAct;
	
	public PicobolTab(boolean multiline, boolean isribbon,
			boolean isnative, boolean relativeoffset, boolean accordion) {
		// All five layout flags pass straight to ZKTab; this class keeps none of them.
		super(multiline, isribbon, isnative, relativeoffset, accordion);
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
	
	public void setFontCmp(LocalFontCmp lfc) {
	}
	
	/**
	 * Returns null, so a tab supplies no image component.
	 */
	public Component getImageComponent() {
		return null;
	}

	/**
	 * Empty body, so destroy here does nothing beyond satisfying the interface.
	 */
	public void destroy() {
	}
}
