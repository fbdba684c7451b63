// Stand-in for JxBrowser (com.teamdev.jxbrowser), a commercial library no registry serves: only the members the project calls.
package com.teamdev.jxbrowser.browser.event;

public final class StatusChanged {
	private final String statusText;

	public StatusChanged(String statusText) {
		this.statusText = statusText;
	}

	public String statusText() {
		return statusText;
	}
}
