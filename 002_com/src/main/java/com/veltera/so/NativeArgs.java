package com.veltera.so;

import com.sun.jna.Function;
import com.sun.jna.Memory;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

/**
 * Passes the arguments of a CALL to a C function and gives back its return value. An item BY
 * REFERENCE is passed as a pointer to a copy of its bytes followed by a NUL byte, and the bytes
 * are copied back after the call; a numeric item BY VALUE is passed as an int (up to 4 bytes) or
 * a long; an omitted argument as a null pointer; other objects as JNA maps them.
 */
final class NativeArgs {

	private NativeArgs() {
	}

	static Object invoke(Function function, Object[] args) {
		// A null argument array is a call without arguments.
		int n = args == null ? 0 : args.length;
		Object[] nargs = new Object[n];
		Memory[] buffers = new Memory[n];
		for (int i = 0; i < n; i++) {
			Object a = args[i];
			if (a instanceof CobolVar) {
				CobolVar v = (CobolVar) a;
				if (v.isByVal() && v instanceof NumericVar) {
					// Numeric BY VALUE: 4 bytes or fewer go as int, so a 5-byte item goes as a
					// long.
					nargs[i] = v.getLength() <= 4 ? (Object) Integer.valueOf(v.toint()) : (Object) Long.valueOf(v.tolong());
				} else {
					int len = v.getLength();
					// One extra byte, zeroed by clear, so the callee sees the bytes
					// NUL-terminated.
					Memory m = new Memory(len + 1);
					m.clear();
					m.write(0, v.getMemory(), v.getOffset(), len);
					buffers[i] = m;
					nargs[i] = m;
				}
			} else {
				nargs[i] = a;
			}
		}
		int rc;
		try {
			// The return value is always read as an int.
			rc = function.invokeInt(nargs);
		} catch (RuntimeException | Error e) {
			throw new VelteraRuntimeException(e);
		}
		// Only the item's own length is copied back; the terminator byte is dropped.
		for (int i = 0; i < n; i++) {
			if (buffers[i] != null) {
				CobolVar v = (CobolVar) args[i];
				buffers[i].read(0, v.getMemory(), v.getOffset(), v.getLength());
			}
		}
		return NumericVar.literal(rc, 10, 0, false);
	}
}
