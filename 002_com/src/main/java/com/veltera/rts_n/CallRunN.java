package com.veltera.rts_n;

import com.veltera.rts.CallRun;

/**
 * CallRun whose errors are shown through the new-flavour ErrorBox.
 */
public abstract class CallRunN extends CallRun {

	public CallRunN(String[] commandLineArgs) {
		super(commandLineArgs);
	}

	@Override
	protected void handleError(Throwable e) {
		ErrorBox.show(e);
	}
}
