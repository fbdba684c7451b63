package com.veltera.rts;

/**
 * A program with ENTRY points: each is called by its index in getEntryPoints().
 */
public interface WithEntryPoints extends VelteraCall {

	String[] getEntryPoints();

	/**
	 * entry is an index into getEntryPoints(), not a name.
	 */
	Object call(int entry, Object[] argv);

	public void finalize();
}
