package com.veltera.rts;

/**
 * A callable COBOL program: every compiled program implements it. A program is also a module,
 * so it can be passed as the target of its own event procedures.
 */
public interface VelteraCall extends VelteraModule {

	/**
	 * Runs the program with the given arguments and returns its return value.
	 */
	Object call(Object[] argv);

	/**
	 * Releases the program's resources (CANCEL or STOP RUN).
	 */
	public void finalize();
}
