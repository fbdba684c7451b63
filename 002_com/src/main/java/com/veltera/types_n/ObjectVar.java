package com.veltera.types_n;

import com.veltera.rts.IObjectVar;
import com.veltera.rts.Memory;
import com.veltera.rts.UserHandles;

/**
 * OBJECT REFERENCE item: a four-byte handle of a Java object registered in UserHandles.
 */
public class ObjectVar extends PicInt implements IObjectVar {

	private static final long serialVersionUID = 123L;

	public ObjectVar(Memory mem, int offset, int[] dimensionsSize, int[] dimensions, String name) {
		// Passes 0 digits, so PicInt derives the digit count from the four bytes alone.
		super(mem, offset, 0, dimensionsSize, dimensions, name, false);
	}

	public ObjectVar(CobolVar parent, int offset, int[] dimensionsSize, int[] dimensions, String name) {
		super(parent, offset, 0, dimensionsSize, dimensions, name, false);
	}

	/**
	 * Releases the handle this item holds and sets it to null (0).
	 */
	public void free() {
		// Handle 0 means null; it was never registered, so nothing is released for it.
		int id = toint();
		if (id != 0) {
			UserHandles.free(id);
		}
		set(0);
	}

	/**
	 * The object of handle id, or null.
	 */
	public static Object getId(int id) {
		return id == 0 ? null : UserHandles.getId(id);
	}

	/**
	 * The handle of obj, registering it when it has none; 0 for null.
	 */
	public static int ssetId(Object obj) {
		return UserHandles.ssetId(obj);
	}

	/**
	 * Releases the handle of obj, if it has one.
	 */
	public static void free(Object obj) {
		UserHandles.freeObject(obj);
	}
}
