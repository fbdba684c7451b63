/*
 * Pauses the current thread for the millisecond count in the first argument and returns 0.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.StopRunException;
import com.veltera.rts_n.Factory;

public class CBL_THREAD_SLEEP implements VelteraCall {

	@Override
	public void perform(int from, int through) {
	}

	@Override
	public Object call(Object[] param) {
		if (param !=  null && param.length >= 1) {
			try {
				// The text is parsed as a decimal, with a comma accepted as the separator, and
				// then truncated: "2,7" sleeps 2 ms.
				Thread.sleep((long)Double.parseDouble(param[0].toString().trim().replace(',','.')));
			} catch (InterruptedException e) {
				// An interrupt ends the wait early. When VelteraSystem.isAS is true it raises
				// StopRunException; otherwise the call returns normally.
				if (VelteraSystem.isAS()) {
					throw new StopRunException();
				}
			}
		}
		return Factory.getNumLiteral(0L, 1, 0, false);
	}

	@Override
	public void finalize() {
	}
}
