package com.veltera.interfaces.runtime;

import java.util.Map;

/**
 * Settings sent by the IDE: per mode name, the properties of that mode (e.g. veltera.classpath,
 * veltera.prog.workdir), for compiling (modes) and for running (runtime modes).
 */
public interface IIDESettings {
	/**
	 * The IDE's name for this set of settings.
	 */
	public String getName();

	public void setName(String name);

	public Map<String, Map<String, String>> getModes();

	public void setModes(Map<String, Map<String, String>> modes);

	/**
	 * These are kept apart from getModes: these modes apply when running a program, not when
	 * compiling.
	 */
	public Map<String, Map<String, String>> getRuntimeModes();

	public void setRuntimeModes(Map<String, Map<String, String>> runtimeModes);
}
