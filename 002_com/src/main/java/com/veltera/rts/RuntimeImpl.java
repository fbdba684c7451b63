package com.veltera.rts;

/**
 * Reads runtime settings for code that works on an object rather than on the static Config.
 */
public class RuntimeImpl {

	public RuntimeImpl() {
	}

	public boolean getProperty(String name, boolean defaultValue) {
		return Config.getBooleanProperty(name, defaultValue);
	}

	public String getProperty(String name, String defaultValue) {
		return Config.getProperty3(name, defaultValue);
	}
}
