/*
 * Presents the ZK JavaBean component, built from a class name, an init signature and init
 * parameters, as a PicobolWidget; only active accept is stored, and self-act always reads false.
 */
package com.veltera.gui.client.zk;

import org.zkoss.zk.ui.Component;

/**
 * Extending class for proper Picobol usage
 */
@SuppressWarnings("serial")
public class PicobolJavaBean extends ZKJavaBean implements PicobolWidget {
	private boolean activated;
	
	public PicobolJavaBean(String className, String initSign, Object[] initParams) {
		// All three arguments go unchanged to ZKJavaBean.
		super(className, initSign, initParams);
	}

	public boolean getActiveAccept() {
		return activated;
	}
	
	public boolean getSelfAct() {
		return false;
	}
	
	public void setActiveAccept(boolean b) {
		activated = b;
	}
	
	public void setSelfAct(boolean b) {
	}
	
	public Component getImageComponent() {
		return null;
	}

	public void setFontCmp(LocalFontCmp lfc) {
	}

	public void destroy() {
	}
}
