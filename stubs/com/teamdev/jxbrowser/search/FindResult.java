// Stand-in for JxBrowser (com.teamdev.jxbrowser), a commercial library no registry serves: only the members the project calls.
package com.teamdev.jxbrowser.search;

public final class FindResult {
	private final int numberOfMatches;

	public FindResult(int numberOfMatches) {
		this.numberOfMatches = numberOfMatches;
	}

	public int numberOfMatches() {
		return numberOfMatches;
	}
}
