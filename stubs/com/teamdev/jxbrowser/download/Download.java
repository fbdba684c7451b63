// Stand-in for JxBrowser (com.teamdev.jxbrowser), a commercial library no registry serves: only the members the project calls.
package com.teamdev.jxbrowser.download;

import com.teamdev.jxbrowser.event.Observer;

/**
 * A download. The stand-in browser never starts one.
 */
public final class Download {
	private final DownloadTarget target;

	public Download(DownloadTarget target) {
		this.target = target;
	}

	public DownloadTarget target() {
		return target;
	}

	public <E> void on(Class<E> eventClass, Observer<E> observer) {
	}
}
