package com.veltera.rts;

/**
 * Compiled class that carries the compiler build that made it and the runtime build it needs,
 * checked by Version.checkVersion.
 */
public interface VelteraClass {

	/**
	 * Build of the compiler that produced this class.
	 */
	int velteraVersion();

	/**
	 * Runtime build the class needs, compared by Version.checkVersion.
	 */
	int velteraRequired();
}
