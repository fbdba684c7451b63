/*
 * Exposes ZKTreeView as a PicobolWidget, storing active-accept and self-act as plain flags; the
 * font, image and destroy members are empty or return null.
 */
package com.veltera.gui.client.zk;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.TreeModel;

/**
 * PicobolTreeView implementation of ZKTreeView
 */
public class PicobolTreeView extends ZKTreeView implements PicobolWidget {
	private boolean activated;
	private boolean selfAct;
	
	public PicobolTreeView(TreeModel tm, RemoteTreeView rtv) {
		// The tree model and its RemoteTreeView are handed unchanged to ZKTreeView.
		super(tm, rtv);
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
	 * Returns null: a tree view supplies no image component.
	 */
	public Component getImageComponent() {
		return null;
	}

	/**
	 * Empty body, so destroying this widget runs no cleanup here.
	 */
	public void destroy() {
	}
}
