/*
 * Runtime exception carrying a key status; the shared go instance, with status 0, can be thrown
 * without allocating.
 */
package com.veltera.rts;

@SuppressWarnings("serial")
public class DisplayException extends RuntimeException {
	public static final DisplayException go = new DisplayException(0);
	private int keyStatus;
	public DisplayException(int keyStatus) {
		this.keyStatus = keyStatus;
	}
	public int getKeyStatus() {
		return keyStatus;
	}
}
