// Stand-in for JxBrowser (com.teamdev.jxbrowser), a commercial library no registry serves: only the members the project calls.
package com.teamdev.jxbrowser.search;

public final class FindOptions {
	private final boolean matchCase;
	private final boolean searchBackward;

	private FindOptions(boolean matchCase, boolean searchBackward) {
		this.matchCase = matchCase;
		this.searchBackward = searchBackward;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public boolean matchCase() {
		return matchCase;
	}

	public boolean searchBackward() {
		return searchBackward;
	}

	public static final class Builder {
		private boolean matchCase;
		private boolean searchBackward;

		public Builder matchCase(boolean b) {
			matchCase = b;
			return this;
		}

		public Builder searchBackward(boolean b) {
			searchBackward = b;
			return this;
		}

		public FindOptions build() {
			return new FindOptions(matchCase, searchBackward);
		}
	}
}
