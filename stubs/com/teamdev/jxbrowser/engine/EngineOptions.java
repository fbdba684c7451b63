// Stand-in for JxBrowser (com.teamdev.jxbrowser), a commercial library no registry serves: only the members the project calls.
package com.teamdev.jxbrowser.engine;

import java.nio.file.Path;

/**
 * Engine options. The stand-in engine (a Swing HTML view) uses none of them.
 */
public final class EngineOptions {

	private EngineOptions() {
	}

	/**
	 * Every setting is dropped here, unlike JxBrowser, which applies them.
	 */
	public static Builder newBuilder(RenderingMode mode) {
		return new Builder();
	}

	public static final class Builder {
		public Builder licenseKey(String key) {
			return this;
		}

		public Builder chromiumDir(Path dir) {
			return this;
		}

		public Builder addSwitch(String sw) {
			return this;
		}

		public Builder userDataDir(Path dir) {
			return this;
		}

		public Builder userAgent(String agent) {
			return this;
		}

		public EngineOptions build() {
			return new EngineOptions();
		}
	}
}
