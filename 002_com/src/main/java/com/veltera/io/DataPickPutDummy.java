/*
 * Identity translator: both methods return the given array itself, unconverted.
 */
package com.veltera.io;

final class DataPickPutDummy extends DataPickPut {
	@Override
	public final byte[] toCodeSet(byte[] memory) {
		return memory;
	}
	
	@Override
	public final byte[] fromCodeSet(byte[] memory) {
		return memory;
	}
}
