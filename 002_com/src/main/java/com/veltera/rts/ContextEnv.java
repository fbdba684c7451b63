/*
 * Per-context environment for stderr output and environment variable reads; get creates and stores
 * a default instance on first use, and set installs a replacement.
 */
package com.veltera.rts;

public class ContextEnv {

	public void displayUponSysErr(boolean requestStderr, String strToDisplay, boolean isCrLfNeeded) {
		if (isCrLfNeeded) {
			System.err.println(strToDisplay);
		} else {
			System.err.print(strToDisplay);
		}
	}
	
	/**
	 * Reads the process environment; returns null when the variable is unset.
	 */
	public String getProperty(String name) {
		return System.getenv(name);
	}

	public static ContextEnv get() {
		ContextEnv env = (ContextEnv)VelteraSystem.get(ContextEnv.class);
		if(env == null) {
			env = new ContextEnv();	
			VelteraSystem.set(ContextEnv.class, env);
		}
		return env;
	}

	public static void set(ContextEnv env) {
		VelteraSystem.set(ContextEnv.class, env);
	}
	
}
