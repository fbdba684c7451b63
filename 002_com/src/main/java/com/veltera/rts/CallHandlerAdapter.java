/*
 * Empty CallHandler: the before and after hooks do nothing and both cancel checks return true, so
 * a subclass overrides only the hooks it needs.
 */
package com.veltera.rts;

public class CallHandlerAdapter implements CallHandler {
	@Override
	public void beforeCall(VelteraCall call, Object[] argv) throws CallOverflowException {}

	@Override
	public void afterCall(VelteraCall call, Object[] argv) throws CallOverflowException {}

	@Override
	public boolean beforeCancel(VelteraCall call) { return true; }

	@Override
	public void afterCancel(VelteraCall call) {}

	@Override
	public boolean beforeCancelAll() { return true; }

	@Override
	public void afterCancelAll() {}
}
