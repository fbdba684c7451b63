// Stand-in for JxBrowser (com.teamdev.jxbrowser), a commercial library no registry serves: only the members the project calls.
package com.teamdev.jxbrowser.navigation.event;

public final class NavigationRedirected {
	private final String url;

	public NavigationRedirected(String url) {
		this.url = url;
	}

	public String url() {
		return url;
	}
}
