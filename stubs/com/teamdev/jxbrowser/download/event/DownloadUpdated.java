// Stand-in for JxBrowser (com.teamdev.jxbrowser), a commercial library no registry serves: only the members the project calls.
package com.teamdev.jxbrowser.download.event;

import com.teamdev.jxbrowser.download.Progress;

import java.util.Optional;

/**
 * Never raised by the stand-in, which does not download.
 */
public final class DownloadUpdated {
	private final Progress progress;

	public DownloadUpdated(Progress progress) {
		this.progress = progress;
	}

	public Optional<Progress> progress() {
		return Optional.ofNullable(progress);
	}
}
