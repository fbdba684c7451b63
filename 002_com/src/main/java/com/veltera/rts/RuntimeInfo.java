package com.veltera.rts;

/**
 * What kind of runtime the current thread runs in, and how many CALL RUN threads it has started.
 * Kept in VelteraSystem under RuntimeInfo.class.
 */
public class RuntimeInfo {

	private RuntimeEnvironmentType runtimeEnvironmentType;
	private int callRunCount;

	private RuntimeInfo(RuntimeEnvironmentType type) {
		runtimeEnvironmentType = type;
	}

	/**
	 * Sets the type in the current thread's RuntimeInfo, making one when there is none.
	 */
	public static void set(RuntimeEnvironmentType type) {
		set(type, false);
	}

	/**
	 * @param newInstance true to give the thread a RuntimeInfo of its own even when it shares one
	 */
	public static void set(RuntimeEnvironmentType type, boolean newInstance) {
		RuntimeInfo ri = (RuntimeInfo)VelteraSystem.get(RuntimeInfo.class);
		// Otherwise the type changes in place, and every environment sharing this RuntimeInfo sees
		// it.
		if (ri == null || newInstance) {
			VelteraSystem.set(RuntimeInfo.class, new RuntimeInfo(type));
		} else {
			ri.runtimeEnvironmentType = type;
		}
	}

	public RuntimeEnvironmentType getRuntimeEnvironmentType() {
		return runtimeEnvironmentType;
	}

	/**
	 * CALL RUN threads may change the count of a shared RuntimeInfo, hence the lock.
	 */
	public synchronized void incrementCallRunCount() {
		callRunCount++;
	}

	public synchronized void decrementCallRunCount() {
		callRunCount--;
	}

	public synchronized int getCallRunCount() {
		return callRunCount;
	}
}
