package com.veltera.lib_n;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.LeveledRecursiveCall;
import com.veltera.rts.ThreadDependingData;

/**
 * Base for runtime resource loaders that need the class of the program that called them; perform
 * and finalize are final no-ops here.
 */
public abstract class ResourceLoader implements VelteraCall {
	
	/* 
	 * Returns the caller class recorded for the current thread; otherwise the class
	 * of the call two levels down the active call stack (resolving a LeveledRecursiveCall
	 * to its call class), or null when there is none.
	 */
	public final Class getCallerClass() {
		ThreadDependingData tdd = Factory.getd(true).getTdd();
		Class callerClass = tdd.callerClass;
		if(callerClass != null) {
			return callerClass;
		}else {
			// Depth 2 skips this loader's own entry to reach its caller; a LeveledRecursiveCall
			// wrapper is resolved to the class it stands for.
			Object irc = tdd.peekCall(2);
			if (irc != null) {
				if(irc instanceof LeveledRecursiveCall) {
					return ((LeveledRecursiveCall)irc).getCallClass();
				}
				return irc.getClass();
			}
		}
		return null;
	}

	public final void perform(int start, int end) {
	}

	public final void finalize() {
	}
}
