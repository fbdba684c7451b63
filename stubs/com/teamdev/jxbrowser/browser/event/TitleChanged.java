// Stand-in for JxBrowser (com.teamdev.jxbrowser), a commercial library no registry serves: only the members the project calls.
package com.teamdev.jxbrowser.browser.event;

public final class TitleChanged {
	private final String title;

	public TitleChanged(String title) {
		this.title = title;
	}

	public String title() {
		return title;
	}
}
