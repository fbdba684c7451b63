package com.veltera.interfaces.zk;

/**
 * Told by the richlet IZK makes of each step of a page: after its first style sheets are
 * loaded, after the program has run, and after the page is cleaned up.
 */
public interface IZKHandler {
	/**
	 * @param page the org.zkoss.zk.ui.Page
	 */
	void loadInitialCSS(Object page);

	void runProgram();

	/**
	 * Called last of the three steps, after the page is cleaned up.
	 */
	void cleanUp();
}
