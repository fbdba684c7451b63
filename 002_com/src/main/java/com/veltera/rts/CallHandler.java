/*
 * Hooks run around each call and around cancelling one call or all calls; the cancel checks return
 * a boolean.
 */
package com.veltera.rts;

public interface CallHandler {
	void beforeCall(VelteraCall call, Object[] argv) throws CallOverflowException;

	void afterCall(VelteraCall call, Object[] argv) throws CallOverflowException;

	boolean beforeCancel(VelteraCall call);

	void afterCancel(VelteraCall call);

	boolean beforeCancelAll();

	void afterCancelAll();
}
