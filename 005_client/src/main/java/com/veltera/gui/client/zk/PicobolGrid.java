/*
 * Wraps the ZK grid view of a RemoteGrid as a PicobolWidget; active accept is handed to the
 * superclass, and self-act is ignored and always reads false.
 */
package com.veltera.gui.client.zk;

import org.zkoss.zk.ui.Component;

/**
 * Extending class for proper Picobol usage
 */
@SuppressWarnings("serial")
public class PicobolGrid extends ZKGridViewS implements PicobolWidget {

	public PicobolGrid( RemoteGrid p, boolean paged ) {
		// The grid and the paged flag go unchanged to ZKGridViewS.
		super( p, paged);
	}
	
	public boolean getActiveAccept() {
		return super.getActiveAccept();
	}
	
	public boolean getSelfAct() {
		return false;
	}
	
	public void setActiveAccept(boolean b) {
		super.setActiveAccept(b);
	}
	
	public void setSelfAct(boolean b) {
	}
	
	public Component getImageComponent() {
		return null;
	}
	
	public void setFontCmp(LocalFontCmp lfc) {
	}
}
