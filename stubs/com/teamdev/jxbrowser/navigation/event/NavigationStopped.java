// Stand-in for JxBrowser (com.teamdev.jxbrowser), a commercial library no registry serves: only the members the project calls.
package com.teamdev.jxbrowser.navigation.event;

public final class NavigationStopped {
	private final String url;

	public NavigationStopped(String url) {
		this.url = url;
	}

	public String url() {
		return url;
	}
}
