// Stand-in for JxBrowser (com.teamdev.jxbrowser), a commercial library no registry serves: only the members the project calls.
package com.teamdev.jxbrowser.browser.callback.input;

import com.teamdev.jxbrowser.ui.event.InputEvent;

/**
 * Asked for every MousePressed in the browser view.
 */
public interface PressMouseCallback {
	Response on(Params params);

	interface Params {
		InputEvent event();
	}

	final class Response {
		private Response() {
		}

		public static Response proceed() {
			return new Response();
		}
	}
}
