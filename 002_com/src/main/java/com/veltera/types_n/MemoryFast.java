/*
 * Holds memory in a plain Java array with no address, displacement or handle, so offsets index the
 * array directly. Every init overload throws, and instances come only from the constructors. A
 * native copy is made only when a base address is asked for, and finalize frees that copy.
 */
package com.veltera.types_n;

import com.veltera.rts.Factory;
import com.veltera.rts.Memory;

public class MemoryFast extends Memory {
	private static final long  serialVersionUID = 123L;
	private byte memory[];
	private MemoryUnsafe unsafe;

	public MemoryFast(int len) {
		this.length = len;
		memory = new byte[len];
	}


	/**
	 * Wraps the given array without copying, so writes through this object show up in the caller's
	 * array.
	 */
	public MemoryFast(byte memory[]) {
		this.memory = memory;
		this.length = memory.length;
	}
	
	@Override
	public void init(long baseAddress, int len, boolean optimized) {
		throw new UnsupportedOperationException("MemoryFast.init 1");
	}

	@Override
	public void init(int len, boolean optimized) {
		throw new UnsupportedOperationException("MemoryFast.init 2");
	}

	@Override
	public void init(byte bytes[], boolean optimized) {
		throw new UnsupportedOperationException("MemoryFast.init 3");
	}

	@Override
	public long getBaseAddress() {
		// The native copy is made on the first call and refreshed from the array's current bytes
		// on each later call. Nothing here copies changes made through the native address back
		// into the array.
		if(unsafe == null) {
			unsafe = new MemoryUnsafe();
			unsafe.init(memory, false);
		} else {
			for (int i = 0; i < memory.length; i++)
				unsafe.put(i, memory[i]);
		}
		return unsafe.getBaseAddress();
	}

	@Override
	public boolean isOptimized() {
		return true;
	}

	@Override
	public byte get(int p) {
		return memory[p];
	}

	@Override
	public void put(int p, byte val) {
		memory[p] = val;
	}

	@Override
	public void fill(byte val) {
		for(int p=length-1; p>=0; --p) {
			memory[p] = val;
		}
	}

	@Override
	public void fill(int p0, int p1, byte val) {
		for(int p=p0; p<p1; ++p) {
			memory[p] = val;
		}
	}

	@Override
	public void fill(int p0, int p1, byte val[]) {
		Factory.myFill(memory, p0, p1, val);
	}

	@Override
	public void set(int dst, byte[] src, int s, int len) {
		int p = dst;
		for(int l=0; l<len; ++p, ++l, ++s) {
			memory[p] = src[s];
		}
	}

	@Override
	public void copy(int src, Memory dst, int d, int len) {
		dst.set(d, memory, src, len);
	}

	@Override
	public void finalize() {
		if (unsafe!=null) {
			unsafe.finalize();
		}
	}

	@Override
	public String toString() {
		return new String(toByteArray(0,length));
	}

	/**
	 * Hands back the internal array itself, not a copy, when the whole array is asked for.
	 */
	@Override
	public byte[] toByteArray(int offset, int len) {
		if (offset==0 && len==length) return memory;
		// Any other range gets a fresh copy, so changes to the result do not reach this memory.
		return java.util.Arrays.copyOfRange(memory, offset, offset+len);
	}
}
