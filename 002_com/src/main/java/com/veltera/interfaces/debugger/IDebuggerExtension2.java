package com.veltera.interfaces.debugger;

/**
 * The debugger as the runtime and the application server load it by name
 * (com.veltera.debugger.DebuggerImpl): start and stop its listener, and hand it an exception
 * a program under debug did not handle.
 */
public interface IDebuggerExtension2 {

	void startListener(int sessionId, int port, boolean redirectStreams, boolean standalone, int autoPause);

	void stopListener(boolean standalone);

	boolean hasVelteraDebugInfos(Object client);

	void unexpectedException(Throwable t);
}
