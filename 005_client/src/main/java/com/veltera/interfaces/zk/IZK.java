package com.veltera.interfaces.zk;

/**
 * The web client as seen from outside it (gui.client.zk.ZKImpl): makes the richlet that runs
 * the COBOL programs in the browser.
 */
public interface IZK {
	/**
	 * @return the richlet (an org.zkoss.zk.ui.Richlet) that tells handler of each page it runs
	 */
	Object newRichlet(IZKHandler handler);
}
