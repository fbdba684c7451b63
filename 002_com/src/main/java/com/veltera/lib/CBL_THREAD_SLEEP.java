/*
 * Sleeps for the number of milliseconds in the first parameter, read as a decimal that may use a
 * comma and then truncated, so 2,7 sleeps 2 ms. An interrupt raises StopRunException only when
 * VelteraSystem.isAS() is true.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.StopRunException;

public class CBL_THREAD_SLEEP implements VelteraCall {
	
	public Object call(Object[] param) {
		if(param!=null && param.length>=1) {
			try{
				Thread.sleep((long)Double.parseDouble(param[0].toString().trim().replace(',', '.'))); 
			} catch (InterruptedException e) {
				if(VelteraSystem.isAS()) throw new StopRunException();
			}
		}
		return Factory.getNumLiteral(0, 1, 0, false);
	}

	public void perform(int from, int through) {}
	public void finalize() {}
}
