// Stand-in for JxBrowser (com.teamdev.jxbrowser), a commercial library no registry serves: only the members the project calls.
package com.teamdev.jxbrowser.download;

public final class DownloadTarget {
	private final String suggestedFileName;

	public DownloadTarget(String suggestedFileName) {
		this.suggestedFileName = suggestedFileName;
	}

	public String suggestedFileName() {
		return suggestedFileName;
	}
}
