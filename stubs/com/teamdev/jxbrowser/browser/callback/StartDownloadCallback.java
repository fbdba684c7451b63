// Stand-in for JxBrowser (com.teamdev.jxbrowser), a commercial library no registry serves: only the members the project calls.
package com.teamdev.jxbrowser.browser.callback;

import com.teamdev.jxbrowser.download.Download;

import java.nio.file.Path;

/**
 * Asked where to save a download. The stand-in browser never starts one.
 */
public interface StartDownloadCallback {
	void on(Params params, Action action);

	interface Params {
		Download download();
	}

	interface Action {
		void download(Path target);
	}
}
