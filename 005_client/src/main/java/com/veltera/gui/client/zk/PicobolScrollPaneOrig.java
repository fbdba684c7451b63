/*
 * Wraps ZKScrollPaneOrig as a PicobolWidget, storing active-accept and self-act flags locally
 * while font, image and destroy requests do nothing here.
 */
package com.veltera.gui.client.zk;

import org.zkoss.zk.ui.Component;

/**
 * PicobolScrollPaneOrig implementation of ZKScrollPaneOrig
 */
public class PicobolScrollPaneOrig extends ZKScrollPaneOrig implements PicobolWidget {
	private boolean activated;
	private boolean selfAct;
	
	public PicobolScrollPaneOrig(boolean relativeoffset) {
		// The relative-offset flag only passes through to the superclass constructor.
		super(relativeoffset);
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
	 * Returns null, so callers get no image component for a scroll pane.
	 */
	public Component getImageComponent() {
		return null;
	}

	/**
	 * Empty body: destroy meets the PicobolWidget contract without releasing anything in this
	 * class.
	 */
	public void destroy() {
	}
}
