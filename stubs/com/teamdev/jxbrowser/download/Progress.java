// Stand-in for JxBrowser (com.teamdev.jxbrowser), a commercial library no registry serves: only the members the project calls.
package com.teamdev.jxbrowser.download;

public final class Progress {
	private final double value;

	public Progress(double value) {
		this.value = value;
	}

	public double value() {
		return value;
	}
}
