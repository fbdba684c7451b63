// Stand-in for JxBrowser (com.teamdev.jxbrowser), a commercial library no registry serves: only the members the project calls.
package com.teamdev.jxbrowser.navigation.callback;

/**
 * Asked before each navigation; ignore() stops it.
 */
public interface StartNavigationCallback {
	Response on(Params params);

	interface Params {
		boolean isMainFrame();

		String url();
	}

	final class Response {
		private final boolean start;

		private Response(boolean start) {
			this.start = start;
		}

		public static Response start() {
			return new Response(true);
		}

		public static Response ignore() {
			return new Response(false);
		}

		public boolean isStart() {
			return start;
		}
	}
}
