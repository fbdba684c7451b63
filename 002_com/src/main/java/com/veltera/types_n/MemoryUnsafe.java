/*
 * Keeps memory outside the Java heap and reaches it through sun.misc.Unsafe, using a raw base
 * address plus offsets. The allocating init calls reserve native memory and mark it as owned. The
 * address-taking init wraps an existing address without owning it. Only owned memory is freed, in
 * finalize, and the owned flag is then cleared so a second call does not free the memory again.
 */
package com.veltera.types_n;

import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Memory;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public class MemoryUnsafe extends Memory {

	private static final long  serialVersionUID       = 123L;
	
	private static final sun.misc.Unsafe  theUnsafe;
	private long address;
	private boolean isAllocated;
	private boolean optimized;
	
	static {
		// Unsafe offers no public way to obtain its instance, so its private static theUnsafe
		// field is opened by reflection. If no field has that name, the static stays null.
		sun.misc.Unsafe unsafe = null;
		try {
			Class<?> c = sun.misc.Unsafe.class;
			Field f[] = c.getDeclaredFields();

			for (int p=0; p<f.length; ++p) {
				if (f[p].getName().equals("theUnsafe")) {
					f[p].setAccessible(true);
					unsafe = (sun.misc.Unsafe) f[p].get(c);
					break;
				}
			}
		} catch (Exception e) {
			throw new VelteraRuntimeException(e);
		}
		theUnsafe = unsafe;
	}

	@Override
	public void init(long baseAddress, int len, boolean optimized ) {
		this.address = baseAddress;
		this.length = len;
		isAllocated = false;
		this.optimized = optimized;
	}

	@Override
	public void init(int len, boolean optimized) {
		this.length = len;
		this.address = theUnsafe.allocateMemory(length);
		isAllocated = true;
		this.optimized = optimized;
	}

	@Override
	public void init(byte bytes[], boolean optimized) {
		init(bytes.length, optimized);
		for(int p=length-1; p>=0; --p) {
			put(p, bytes[p]);
		}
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
		return theUnsafe.getByte(address+p);
	}

	@Override
	public void put(int p, byte val) {
		theUnsafe.putByte(address+p, val);
	}

	@Override
	public void fill(byte val) {
		theUnsafe.setMemory(address, length, val);
	}

	@Override
	public void fill(int p0, int p1, byte val) {
		long a0 = address+p0;
		// The length works out to p1-p0 bytes, which setMemory writes starting at address+p0.
		long len = address+p1-a0;
		theUnsafe.setMemory(address+p0, len, val);
	}

	@Override
	public void fill(int p0, int p1, byte val[]) {
		long a0 = address+p0;
		long a1 = address+p1;
		// Writes a two-byte pattern across [p0,p1). An odd count starts with val[1] alone and then
		// pairs val[0],val[1] follow, so the range always ends on val[1]. For p0=0 and p1=5 the
		// bytes are val[1],val[0],val[1],val[0],val[1].
		if(((p1-p0)&1) == 1){
			theUnsafe.putByte(a0++, val[1]);
		}
		while(a0<a1) {
			theUnsafe.putByte(a0++, val[0]);
			theUnsafe.putByte(a0++, val[1]);
		}
	}

	@Override
	public void set(int dst, byte[] src, int s, int len) {
		long dst_a = address+dst;
		for(int l=0; l<len; ++dst_a, ++l, ++s) {
			theUnsafe.putByte(dst_a, src[s]);
		}
	}

	@Override
	public void copy(int src, Memory dst, int d, int len) {
			// Native copy to the destination's base address when it is also unsafe memory;
			// other targets receive the bytes through their own set.
			if (dst instanceof MemoryUnsafe) {
				theUnsafe.copyMemory(address+src, dst.getBaseAddress()+d, len);
			} else {
				dst.set(d, toByteArray(src, len), 0, len);
			}
	}

	@Override
	public void finalize() {
		if (isAllocated) {
			theUnsafe.freeMemory(address);
			isAllocated = false;
		}
	}

	@Override
	public String toString() {
		return new String(toByteArray(0, length));
	}

	@Override
	public byte[] toByteArray(int offset, int len) {
		// Reads byte by byte into a new array, so the result is always a copy.
		byte bytes[] = new byte[len];
		long a = address + offset;
		for(int p=0; p<len; ++p, ++a) {
			bytes[p] = theUnsafe.getByte(a);
		}
		return bytes;
	}

}
