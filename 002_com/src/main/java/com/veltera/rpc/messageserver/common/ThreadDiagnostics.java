package com.veltera.rpc.messageserver.common;

import java.util.ArrayList;

/**
 * Lists the live threads of the JVM, e.g. to count the connections by their message handlers.
 */
public class ThreadDiagnostics {

	public ThreadDiagnostics() {
	}

	/**
	 * All live threads of all thread groups.
	 */
	public ArrayList getAllThreads() {
		// Climb to the root group, so the recursive enumerate covers every thread of the JVM and
		// not just this group's.
		ThreadGroup root = Thread.currentThread().getThreadGroup();
		while (root.getParent() != null) {
			root = root.getParent();
		}
		Thread[] threads;
		int n;
		// The count is only an estimate: grow the array until every thread fits.
		int size = root.activeCount() + 16;
		// A full array means enumerate may have dropped threads, so retry twice as large; e.g. 20
		// active threads give 36 slots, then 72.
		do {
			threads = new Thread[size];
			n = root.enumerate(threads, true);
			size *= 2;
		} while (n == threads.length);
		ArrayList list = new ArrayList(n);
		for (int i = 0; i < n; i++) {
			list.add(threads[i]);
		}
		return list;
	}
}
