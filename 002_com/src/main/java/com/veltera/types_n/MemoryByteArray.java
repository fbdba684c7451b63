/*
 * Backs program memory with Java byte arrays registered in a shared handle table, so that one
 * 64-bit address names both an array and a position in it. The allocating init calls register a
 * new array and own it. The address-taking init attaches a view to an array that is already
 * registered, and every access adds the view's displacement to the caller's offset. Only the
 * owning instance releases the handle, in finalize.
 */
package com.veltera.types_n;

import com.veltera.rts.Factory;
import com.veltera.rts.HandlesManager;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Memory;

public class MemoryByteArray extends Memory {

	private static final long  serialVersionUID       = 123L;

	// memBlocks holds the allocated memory blocks, indexed by handle
	// (the handle is stored in the upper 32 bits of the address)

	private static HandlesManager memBlocks = new HandlesManager(128);
	private byte memory[];
	private long address;
	private int displ;
	private boolean isAllocated;
	private boolean optimized;

	@Override
	public void init(long baseAddress, int len, boolean optimized) {
		this.address = baseAddress;
		// The upper 32 bits pick the array and the lower 32 bits give the start within it: address
		// 0x0000000300000010 gives handle 3 and displ 16.
		memory = (byte[]) memBlocks.getObject((int)(address >>> 32));
		if ( memory== null )
			throw new VelteraRuntimeException (133,"Invalid address: "+address);
		displ = (int)(address&0xFFFFFFFFL);
		this.length = len;
		// A view does not own the array, so finalize leaves its handle registered.
		isAllocated = false;
		this.optimized = optimized;
	}

	@Override
	public void init(int len, boolean optimized) {
		memory = new byte[len];
		length = len;
		// Owners start at displacement 0, so their address carries only the handle in the upper
		// half.
		this.address = ((long)memBlocks.newHandle(memory))<<32;
		displ = 0;
		isAllocated = true;
		this.optimized = optimized;
	}

	@Override
	public void init(byte bytes[], boolean optimized) {
		init(bytes.length, optimized);
		System.arraycopy(bytes, 0, memory, 0, length);
	}
	
	@Override
	public long getBaseAddress() {
		return address;
	}

	@Override
	public boolean isOptimized() {
		return optimized;
	}

	@Override
	public byte get(int p) {
		return memory[displ+p];
	}

	@Override
	public void put(int p, byte val) {
		memory[displ+p] = val;
	}

	@Override
	public void fill(byte val) {
		for(int p=displ+length-1; p>=displ; --p) {
			memory[p] = val;
		}
	}

	@Override
	public void fill(int p0, int p1, byte val) {
		p0 +=displ;
		p1 +=displ;
		for(int p=p0; p<p1; ++p) {
			memory[p] = val;
		}
	}

	@Override
	public void fill(int p0, int p1, byte val[]) {
		Factory.myFill(memory, displ+p0, displ+p1, val);
	}

	@Override
	public void set(int dst, byte[] src, int s, int len) {
		int p = displ+dst;
		for(int l=0; l<len; ++p, ++l, ++s) {
			memory[p] = src[s];
		}
	}

	@Override
	public void copy(int src, Memory dst, int d, int len) {
		dst.set(d, memory, displ+src, len);
	}

	@Override
	public void finalize() {
		if (isAllocated) {
			memBlocks.removeHandle((int)(address >>> 32));
			isAllocated = false;
		}
	}

	@Override
	public String toString() {
		return new String(toByteArray(0,length));
	}

	@Override
	public byte[] toByteArray(int offset, int len) {
		// Returns the backing array itself, not a copy, when the view starts at 0 and spans the
		// whole array, so writing into the result changes this memory.
		if (displ==0 && len==length && memory.length==length) return memory;
		byte bytes[] = new byte[len];
		int p=displ + offset;
		for (int i=0; i<len; ++p, ++i)
			bytes[i] = memory[p];
		return bytes;
	}
}
