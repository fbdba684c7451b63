package com.veltera.rts;

/**
 * Calls one entry point of a loaded program instance (compare EntryPointInitial, which makes a
 * new instance on every call).
 */
public class EntryPoint implements VelteraCall,
	LocalStorageProvider,
	ThreadLocalStorageProvider,
	WithName {
	private final WithEntryPoints points;
	private final int entry;

	public EntryPoint(WithEntryPoints points, int entry) {
		this.points = points;
		this.entry = entry;
	}

	@Override
	public Object call(Object[] argv) {
		// All entry points of one instance share its data; entry only picks which one runs.
		return points.call(entry, argv);
	}

	/**
	 * The program instance this entry point belongs to.
	 */
	public Object getCall() {
		return points;
	}

	/**
	 * Cancelling an entry point leaves the program loaded; the program itself is finalized when
	 * it is cancelled.
	 */
	public void finalize() {
	}

	public void perform(int stoprun, int cancelflag) {
	}

	public String getName() {
		String[] names = points.getEntryPoints();
		// Falls back to the program's class name when it lists no names or entry is beyond them.
		return names != null && entry < names.length ? names[entry] : points.getClass().getName();
	}

	public Object newThreadLocalStorage() {
		if (points instanceof ThreadLocalStorageProvider) {
			return ((ThreadLocalStorageProvider)points).newThreadLocalStorage();
		}
		return null;
	}

	public String threadLocalStorageName() {
		if (points instanceof ThreadLocalStorageProvider) {
			return ((ThreadLocalStorageProvider)points).threadLocalStorageName();
		}
		// Without a provider, the name is this entry point's own class name, and
		// newThreadLocalStorage gives null.
		return getClass().getName();
	}

	public Object newLocalStorage() {
		if (points instanceof LocalStorageProvider) {
			return ((LocalStorageProvider)points).newLocalStorage();
		}
		return null;
	}
}
