/*
 * Monitor subclass whose constructors pass straight to Monitor and whose handleError shows the
 * throwable through ErrorBox.show. It stays abstract, so a concrete monitor must extend it.
 */
package com.veltera.rts_n;

import com.veltera.rts.INumericVar;
import com.veltera.rts.Monitor;
import com.veltera.types_n.NumericVar;

public abstract class MonitorN 
	extends Monitor {

	public MonitorN() {
		super();
	}

	public MonitorN(NumericVar monitor, Monitor superMonitor) {
		super(monitor, superMonitor);
	}

	public MonitorN(INumericVar monitor, Monitor superMonitor) {
		super(monitor, superMonitor);
	}

	@Override
	protected void handleError(Throwable e) {
		ErrorBox.show(e);
	}

}
