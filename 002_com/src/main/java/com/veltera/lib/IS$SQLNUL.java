/*
 * Returns 0 when exactly three arguments are passed and -1 otherwise, as a numeric literal; the
 * arguments are neither read nor changed.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;

public class IS$SQLNUL implements com.veltera.rts.VelteraCall {

    public void perform(int from, int through) { }

    public void finalize() { }

    public Object call(Object[] args) {
	int ret = -1;
	if (args != null && args.length == 3) {
	    ret = 0;
	}
	return Factory.getNumLiteral(ret, 5, 0, false);
    }
}
