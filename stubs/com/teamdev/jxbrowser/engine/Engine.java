// Stand-in for JxBrowser (com.teamdev.jxbrowser), a commercial library no registry serves: only the members the project calls.
package com.teamdev.jxbrowser.engine;

import com.teamdev.jxbrowser.browser.Browser;

/**
 * Makes browsers. The stand-in browsers show pages with a Swing JEditorPane (HTML 3.2, no
 * scripts).
 */
public final class Engine {

	private boolean closed;

	private Engine() {
	}

	/**
	 * The options are ignored here, unlike JxBrowser, which starts Chromium from them.
	 */
	public static Engine newInstance(EngineOptions options) {
		return new Engine();
	}

	public Browser newBrowser() {
		return new Browser();
	}

	public boolean isClosed() {
		return closed;
	}

	public void close() {
		closed = true;
	}
}
