package com.veltera.rts;

/**
 * The licence id shown in version output (AppServerImpl, StandardPhases). The id is shown as the licence
 * entry holds it, as GraphDebugger's version output does; nothing is decoded here.
 */
public final class a {

	private a() {
	}

	/**
	 * Returns licenseId unchanged, whatever forDisplay is.
	 */
	public static String a(String licenseId, boolean forDisplay) {
		return licenseId;
	}
}
