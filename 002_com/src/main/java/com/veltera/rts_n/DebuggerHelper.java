package com.veltera.rts_n;

import com.veltera.rts.CallLoader;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IDebuggerHelper;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.LayoutExceptionCobol;
import com.veltera.rts.Memory;
import com.veltera.rts.MonitorNotifier;
import com.veltera.rts.VelteraCall;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;
import com.veltera.types_n.Pic9Comp_1;
import com.veltera.types_n.Pic9Comp_2;
import com.veltera.types_n.Pic9Comp_3;
import com.veltera.types_n.Pic9Comp_4;
import com.veltera.types_n.Pic9Comp_5;
import com.veltera.types_n.Pic9Comp_6;
import com.veltera.types_n.Pic9Comp_9;
import com.veltera.types_n.Pic9Comp_N;
import com.veltera.types_n.Pic9Comp_X;
import com.veltera.types_n.PicDisplay;
import com.veltera.types_n.PicInt;
import com.veltera.types_n.PicLong;
import com.veltera.types_n.PicNumEdit;
import com.veltera.types_n.PicShort;
import com.veltera.types_n.PicX;
import com.veltera.types_n.PicXAnyLength;

/**
 * Bridges the debugger to the rts_n runtime's Factory and Functions calls, for programs whose data
 * items are of com.veltera.types_n (compiled -xms); the twin of com.veltera.rts.DebuggerHelper.
 */
public class DebuggerHelper implements IDebuggerHelper {

	public DebuggerHelper() {}

	public ICobolVar getStrLiteral(String s) {
		return Factory.getStrLiteral(s);
	}

	/**
	 * The program is cast to VelteraCall, so any other non-null object throws ClassCastException;
	 * Factory's result is discarded.
	 */
	public void activeCallsPush(Object program, Object[] linkage) {
		Factory.activeCallsPush((VelteraCall) program, linkage);
	}
	
	/**
	 * Unlike the Object overload, this returns what Factory gives back.
	 */
	public VelteraCall activeCallsPush(VelteraCall program, Object[] linkage) {
		return Factory.activeCallsPush(program, linkage);
	}

	public void activeCallsPop() {
		Factory.activeCallsPop();
	}

	public CallLoader getLoader() {
		return Factory.getLoader();
	}

	public IObjectVar getVarObject(int length, String id, boolean is_unicode) {
		// Buffer sized length bytes, offset 0, with all other options defaulted.
		return Factory.getVarObject(Memory.getMemory(length), 0, length, false,
				null, null, null, id, is_unicode, 0, 0, false, false, false);
	}

	public boolean isExternal(String s) {
		return Factory.isExternal(s);
	}

	/**
	 * Delegates to the rts_n Functions, so the result is an item of this runtime.
	 */
	public INumericVar numVal(String s, boolean preferNonFixed) {
		return Functions.numVal(s, preferNonFixed);
	}

	public INumericVar numValC(String s, boolean preferNonFixed, char curSymbol) {
		return Functions.numValC(s, preferNonFixed, curSymbol);
	}
	
	public void displayUponSysOut(boolean upon_documentViewer, String str) {
		// Display with no source location, GUI enabled.
		Factory.displayUponSysOut(null, 0, true, upon_documentViewer, str, true);
	}

	/**
	 * The caller supplies the source location and GUI switch; the last argument is true in both
	 * forms.
	 */
	public void displayUponSysOut(boolean upon_documentViewer, String str, String filename, int line, boolean enableGui) {
		Factory.displayUponSysOut(filename, line, enableGui, upon_documentViewer, str, true);
	}

	public void acceptFromConsole() {
		Factory.acceptFromConsole();
	}

	public void acceptFromConsole(String fromStr) {
		Factory.acceptFromConsole(fromStr);
	}
	
	public void callThread(INumericVar handle, String entry, VelteraCall prog, Object[] linkage, ICobolVar returnVar, MonitorNotifier notifier) {
		// The casts require rts_n types; a non-null handle or return item from the other runtime
		// throws ClassCastException.
		Factory.callThread((NumericVar)handle, entry, prog, linkage, (CobolVar)returnVar, notifier);
	}
	
	public void callRun(String entry, VelteraCall prog, Object[] linkage, ICobolVar returnVar, MonitorNotifier notifier) {
		// returnVar is cast as in callThread and has the same type rule.
		Factory.callRun(entry, prog, linkage, (CobolVar)returnVar, notifier);		
	}
	
	public void clientCallThread(INumericVar handle, String entry, Object[] linkage, ICobolVar returnVar, MonitorNotifier notifier) {
		Factory.clientCallThread((NumericVar)handle, entry, linkage, (CobolVar)returnVar, notifier);
	}
	
	public void clientCallRun(String entry, Object[] linkage, ICobolVar returnVar, MonitorNotifier notifier) {
		Factory.clientCallRun(entry, linkage, (CobolVar)returnVar, notifier);		
	}

	public String acceptFromEnv(String envName) {
		return Factory.acceptFromEnv(envName);
	}

	public ICobolVar getPicXAnyLength(String name) {
		// Zero-length initial buffer.
		return new PicXAnyLength(Memory.getMemory(0), 0, 0, null, null, name, false, false);
	}

	/**
	 * Counts COMP-1, COMP-X, COMP-N, object and int/long/short types as binary.
	 */
	public boolean isBinary(ICobolVar var) {
		return var instanceof Pic9Comp_1 || var instanceof Pic9Comp_X || 
		   var instanceof Pic9Comp_N || var instanceof ObjectVar ||
		   var instanceof PicInt || var instanceof PicLong || var instanceof PicShort;
	}

	public boolean isDecimalStorage(ICobolVar var) {
		return var instanceof Pic9Comp_2 || var instanceof Pic9Comp_4 || 
		   var instanceof Pic9Comp_5 || var instanceof Pic9Comp_9;
	}

	public boolean isAsciiStorage(ICobolVar var) {
		return var instanceof PicDisplay;
	}

	public boolean isPackedDecimalStorage(ICobolVar var) {
		return var instanceof Pic9Comp_3 || var instanceof Pic9Comp_6;
	}

	public boolean isNumericEdited(ICobolVar var) {
		return var instanceof PicNumEdit;
	}
	
	/**
	 * Numeric-edited items are excluded explicitly, so they never count as alphanumeric.
	 */
	public boolean isAlphanumeric(ICobolVar var) {
		// Group items with children are not treated as alphanumeric.
		return var instanceof PicX && !isNumericEdited(var) && !var.getChildren().hasMoreElements();
	}
	
	public void setCommandLineArguments(String[] commandLineArguments) {
		// Replaces the argument array of the current environment, which rts_n shares with rts.
		com.veltera.rts.Factory.get().gArgs = commandLineArguments;		
	}

	public void stopRun(int status) {
		Factory.stopRun(status);
	}
	
	public void callErrorProc(Throwable t) throws Exception {
		Factory.callErrorProc(t);
	}

	public void layoutExceptionCobol(Throwable t) {
		// Formats t through LayoutExceptionCobol with this runtime's DumpCreator.
		new LayoutExceptionCobol(t, new DumpCreator()).printStackTrace(null);
	}
	
	public Object peekCallLocalStorage() {
		return Factory.peekCallLocalStorage();
	}
	
	public Object peekMethodLocalStorage() {
		return Factory.peekMethodLocalStorage();
	}

	public Object peekCallThreadLocalStorage() {
		return Factory.peekCallThreadLocalStorage();
	}
	
	public Object peekMethodThreadLocalStorage() {
		return Factory.peekMethodThreadLocalStorage();
	}

	public INumericVar getNumLiteral(long val, int digits, int scale,
			boolean isSigned) {
		return Factory.getNumLiteral(val, digits, scale, isSigned);
	}
}
