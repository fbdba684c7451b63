package com.veltera.rts;

import java.io.Serializable;

/**
 * This abstract class implements logic of the memory access
 * 
 * This is for fast memory management
 */
public abstract class Memory implements Serializable, Cloneable {

	private static final long serialVersionUID = 123L;
	public int length;
	public static final Class memClass;
	static {
		// The concrete implementation is picked by the ".memory" configuration property. Any
		// failure to load it is thrown from class initialisation, so Memory cannot be used at all.
		String name = Config.getProperty3(".memory", "com.veltera.types_n.MemoryUnsafe");
		Class tmp = null;
		try {
			tmp = Class.forName(name);
		} catch (Exception e) {
			throw new VelteraRuntimeException(e);
		}
		memClass = tmp;
	}
	
	@Override
	public Object clone() {
		try {
			// Object.clone() gives a shallow copy; length is copied, but any reference fields are
			// shared with the original.
			return super.clone();
		} catch (Throwable e) {
			throw new VelteraRuntimeException(e);
		}
	}

	private static Memory getMemory() {
		try {
			// Each call creates a fresh instance through the no-argument constructor of memClass;
			// the caller must call init before use.
			return (Memory)memClass.newInstance();
		} catch (Throwable e) {
			throw new VelteraRuntimeException(e);
		}		
	}
	
	/**
	 * returns a memory class from the factory 
	 * 
	 * 
	 * @param len int length in bytes of the memory space
	 * @return Memory with request
	 */
	public static Memory getMemory(int len) {
		Memory mem  = getMemory();
		// The plain factories pass true as the init flag, while the getNotOptmzdMemory variants
		// pass false.
		mem.init(len, true);
		return mem;
	}

	public static Memory getMemory(int len, boolean initAtZero) {
		Memory mem  = getMemory();
		mem.init(len, initAtZero);
		return mem;
	}
	
	public static Memory getMemory(long pointer, int len) {
		Memory mem  = getMemory();
		mem.init(pointer, len, true);
		return mem;
	}

	/**
	 * returns a memory class not optimized
	 * 
	 * @param len int length in bytes of the memory space
	 * @return Memory with request
	 */
	public static Memory getNotOptmzdMemory(int len) {
		Memory mem  = getMemory();
		mem.init(len, false);
		return mem;
	}

	/**
	 * returns a memory class not optimized
	 * 
	 * @param b byte[] to set in the memory space
	 * @return Memory with request
	 */
	public static Memory getNotOptmzdMemory(byte[] b) {
		Memory mem  = getMemory();
		mem.init(b, false);
		return mem;
	}

	public static Memory getNotOptmzdMemory(long pointer, int len) {
		Memory mem  = getMemory();
		mem.init(pointer, len, false);
		return mem;
	}

	public static void main (String args[]) {
		int len = 200;
		int nopers = 5000000;
		Memory mem  = Memory.getMemory(len);
		for (int j = 0; j < len; j++) {
			// j%26 cycles through the letters A to Z, so offset 27 holds 'B'.
			mem.put(j, (byte)(65 + j%26));
		}
		for (int j = 0; j < len; j++) {
			System.out.print((char)mem.get(j));
		}
		System.out.println("");
		System.out.println(""+mem);		
		mem.fill(26,52,(byte)'.');
		System.out.println(""+mem);
	}
	
	public abstract void init(long pointer, int len, boolean init);
	public abstract void init(int len, boolean init);
	public abstract void init(byte[] data, boolean init);
	public abstract byte get(int off);
	public abstract void put(int off, byte value);
	public abstract void fill(byte value);
	public abstract void fill(int offf, int offl, byte b);
	public abstract void fill(int offs, int offl, byte[] data);
	public abstract void set(int offs, byte[] data, int offsrc, int len);
	public abstract void copy(int offs, Memory dest, int destoffs, int len);
	/**
	 * @see java.lang.Object#finalize()
	 */
	public abstract void finalize();
	public abstract String toString();
	public abstract long getBaseAddress();
	public abstract byte[] toByteArray(int offstart, int offfinal);
	public abstract boolean isOptimized();
}
