package com.veltera.rts;

/**
 * What the debugger needs from the runtime (calls, literals, storage kinds, local storage);
 * implemented by rts.DebuggerHelper (rts_n.DebuggerHelper for programs of rts_n), so the debugger does not
 * depend on the runtime directly.
 */
public interface IDebuggerHelper {
	public ICobolVar getStrLiteral(String s);

	public void activeCallsPush(Object program, Object[] linkage);

	public VelteraCall activeCallsPush(VelteraCall program, Object[] linkage);

	/**
	 * Each activeCallsPush must be matched by one pop, or the debugger's view of the call stack
	 * drifts.
	 */
	public void activeCallsPop();

	public CallLoader getLoader();

	public IObjectVar getVarObject(int length, String id, boolean is_unicode);

	public boolean isExternal(String s);

	public INumericVar numVal(String s, boolean preferNonFixed);

	public INumericVar numValC(String s, boolean preferNonFixed, char curSymbol);

	public void displayUponSysOut(boolean upon_documentViewer, String str);

	public void displayUponSysOut(boolean upon_documentViewer, String str, String filename, int line, boolean enableGui);

	public void acceptFromConsole();

	public void acceptFromConsole(String fromStr);

	/**
	 * handle receives the handle of the new COBOL thread.
	 */
	public void callThread(INumericVar handle, String entry, VelteraCall prog, Object[] linkage, ICobolVar returnVar, MonitorNotifier notifier);

	public void callRun(String entry, VelteraCall prog, Object[] linkage, ICobolVar returnVar, MonitorNotifier notifier);

	public void clientCallThread(INumericVar handle, String entry, Object[] linkage, ICobolVar returnVar, MonitorNotifier notifier);

	public void clientCallRun(String entry, Object[] linkage, ICobolVar returnVar, MonitorNotifier notifier);

	public String acceptFromEnv(String envName);

	public ICobolVar getPicXAnyLength(String name);

	public boolean isBinary(ICobolVar var);

	public boolean isDecimalStorage(ICobolVar var);

	public boolean isAsciiStorage(ICobolVar var);

	public boolean isPackedDecimalStorage(ICobolVar var);

	public boolean isNumericEdited(ICobolVar var);

	public boolean isAlphanumeric(ICobolVar var);

	public void setCommandLineArguments(String[] commandLineArguments);

	/**
	 * Ends the run unit with status, as STOP RUN does.
	 */
	public void stopRun(int status);

	public void callErrorProc(Throwable t) throws Exception;

	public void layoutExceptionCobol(Throwable t);

	/**
	 * The peek methods return the storage of the call or method on top of the active calls without
	 * removing it.
	 */
	public Object peekCallLocalStorage();

	public Object peekMethodLocalStorage();

	public Object peekCallThreadLocalStorage();

	public Object peekMethodThreadLocalStorage();

	public INumericVar getNumLiteral(long val, int digits, int scale, boolean isSigned);
}
