package com.veltera.rts;

import java.util.HashMap;
import java.util.IdentityHashMap;

/**
 * Table of the objects COBOL code refers to by a numeric handle. Each thread environment has its
 * own table (kept in VelteraSystem); handle 0 is the null handle.
 */
public class UserHandles {

	/**
	 * Maps handle to object; ids is the reverse map, and both change together under the instance
	 * lock.
	 */
	private final HashMap table = new HashMap();
	/** The handle of each registered object. */
	private final IdentityHashMap ids = new IdentityHashMap();
	private int nextId = 1;

	/**
	 * One table per VelteraSystem environment, made on first use.
	 */
	private static UserHandles get() {
		UserHandles uh = (UserHandles)VelteraSystem.get(UserHandles.class);
		if (uh == null) {
			uh = new UserHandles();
			VelteraSystem.set(UserHandles.class, uh);
		}
		return uh;
	}

	/**
	 * Returns the handle of obj, registering it when it has none; null gets handle 0.
	 */
	public static int ssetId(Object obj) {
		if (obj == null) {
			return 0;
		}
		UserHandles uh = get();
		synchronized (uh) {
			// An object that is already registered keeps its handle.
			Integer old = (Integer)uh.ids.get(obj);
			if (old != null) {
				return old.intValue();
			}
			int id;
			do {
				id = uh.nextId++;
				// After Integer.MAX_VALUE the counter wraps back to 1, so 0 and negative handles
				// are never issued. The loop skips handles that are still in use.
				if (uh.nextId <= 0) {
					uh.nextId = 1;
				}
			} while (uh.table.containsKey(id));
			uh.table.put(id, obj);
			uh.ids.put(obj, id);
			return id;
		}
	}

	public static Object getId(int id) {
		UserHandles uh = get();
		synchronized (uh) {
			return uh.table.get(id);
		}
	}

	/**
	 * Releases a handle; an unknown handle is ignored.
	 */
	public static void free(int id) {
		UserHandles uh = get();
		synchronized (uh) {
			Object obj = uh.table.remove(id);
			if (obj != null) {
				uh.ids.remove(obj);
			}
		}
	}

	/**
	 * Releases the handle of obj, if it has one.
	 */
	public static void freeObject(Object obj) {
		UserHandles uh = get();
		synchronized (uh) {
			Object id = uh.ids.remove(obj);
			if (id != null) {
				uh.table.remove(id);
			}
		}
	}

	/**
	 * The same as freeObject, for callers that pass the object itself.
	 */
	public static void free(Object obj) {
		freeObject(obj);
	}

	public static int getIdCount() {
		UserHandles uh = get();
		synchronized (uh) {
			return uh.table.size();
		}
	}

	/**
	 * Returns the lowest handle in use, or 0 when there is none.
	 */
	public static int getFirstId() {
		UserHandles uh = get();
		synchronized (uh) {
			int first = 0;
			// A linear scan, because the HashMap keeps no order.
			for (Object k : uh.table.keySet()) {
				int id = ((Integer)k).intValue();
				if (first == 0 || id < first) {
					first = id;
				}
			}
			return first;
		}
	}
}
