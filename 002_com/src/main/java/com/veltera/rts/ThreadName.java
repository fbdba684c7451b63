package com.veltera.rts;

/**
 * Names the threads the runtime starts after what runs on them, e.g. "CallRunN-Thread-7".
 */
public final class ThreadName {

	private ThreadName() {
	}

	public static void setName(Thread thread, Object runner) {
		// Keeps the thread's own name as a suffix, so the names stay distinct.
		thread.setName(runner.getClass().getSimpleName() + "-" + thread.getName());
	}
}
