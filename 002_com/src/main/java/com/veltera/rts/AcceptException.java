package com.veltera.rts;

/**
 * Exception to be thrown to stop one COBOL program at a particular ACCEPT
 * point.
 *
 */
public class AcceptException extends RuntimeException
{
	/**
	 * Shared instance with key status 0; its stack trace is the one captured when the class was
	 * initialised.
	 */
	public static final AcceptException go = new AcceptException(0);
	private int keyStatus;
	
	/**
	 * Costruttore.
	 * @param key key status for the key that will be set in the COBOL source
	 * code.
	 */
	public AcceptException(int key) {
		keyStatus = key;
	}

	/**
	 * Returns the key status.
	 */
	public int getKeyStatus() {
		return keyStatus;
	}	
}
