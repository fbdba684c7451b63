package com.veltera.rts;

/**
 * Error of a thread verb (SEND, RECEIVE, WAIT, ...). The number is the two-digit thread status:
 * 0 done, 4 message truncated, 10 no such thread, 99 timeout or interrupted.
 */
public class ThreadException extends RuntimeException {

	private final int num;

	public ThreadException(int num) {
		super("thread status " + getCode(num));
		this.num = num;
	}

	public int getNum() {
		return num;
	}

	public String getCode() {
		return getCode(num);
	}

	public static String getCode(int num) {
		// Pads to two digits: 4 gives "04", 10 and above are shown as they are.
		return num < 10 ? "0" + num : Integer.toString(num);
	}
}
