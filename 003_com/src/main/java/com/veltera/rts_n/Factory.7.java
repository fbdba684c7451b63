package com.veltera.rts_n;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.ScreenUtility;
import com.veltera.io.BaseFile;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallBiStack;
import com.veltera.rts.CallHandler;
import com.veltera.rts.CallManager;
import com.veltera.rts.Config;
import com.veltera.rts.ContextEnv;
import com.veltera.rts.CurrentDate;
import com.veltera.rts.EntryPoint;
import com.veltera.rts.EntryPointInitial;
import com.veltera.rts.EntryPointResident;
import com.veltera.rts.FactoryData;
import com.veltera.rts.IsInitial;
import com.veltera.rts.IsRemote;
import com.veltera.rts.IsResident;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.LeveledRecursiveCall;
import com.veltera.rts.OSValidator;
import com.veltera.rts.RemoteConnections;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.ThreadDependingData;
import com.veltera.rts.Version;
import com.veltera.rts.WithEntryPoints;
import com.veltera.son.DynamicCall;
import com.veltera.son.StaticCall;
import com.veltera.types.CobolNum;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class Factory implements RuntimeErrorsNumbers, Serializable {

	/**
	 * Returns the entry already stored under progName, so when two callers race, the first one
	 * stored wins and the later one receives it. The lock on calls keeps that check and the puts
	 * below as one step.
	 */
	public static VelteraCall storeCall(CallManager calls, VelteraCall call,
			String progName, FactoryData fd) {
		// Store into calls a reference to this new VelteraCall
		synchronized (calls) {
			// Return the call already stored under this name, if any.
			VelteraCall storedCall = (VelteraCall) calls.get(progName);
			if (storedCall != null)
				return storedCall;

			// Initial programs are stored by class, recursive ones
			// through a leveled wrapper.
			if (call instanceof IsInitial) {
				calls.put(progName, call.getClass());
			} else if (fd.recurCallList != null) {
				// Recursive programs are stored through a leveled wrapper, and the wrapper, not
				// the original call, is what gets returned and used for the entry points.
				call = LeveledRecursiveCall.get(call, fd);
				calls.put(progName, call);
			} else {
				calls.put(progName, call);
			}

			// Each entry point name maps to a wrapper holding its index in getEntryPoints(). If an
			// entry point name matches an existing key, the existing entry is overwritten.
			if (call instanceof WithEntryPoints) {
				String[] eps = ((WithEntryPoints) call).getEntryPoints();
				if (call instanceof IsResident) {
					for (int i = 0; i < eps.length; i++) {
						calls.put(eps[i], new EntryPointResident(
								(WithEntryPoints) call, i));
					}
				} else if (call instanceof IsInitial) {
					for (int i = 0; i < eps.length; i++) {
						calls.put(eps[i], new EntryPointInitial(
								call.getClass(), i));
					}
				} else {
					for (int i = 0; i < eps.length; i++) {
						calls.put(eps[i], new EntryPoint(
								(WithEntryPoints) call, i));
					}
				}
			}
		}
		return call;
	}

	public static void syncMemory(String progName) {
		progName = prepareCallName(progName);
		FactoryData fd = com.veltera.rts.Factory.getd(true);
		Object obj = fd.getTdd().calls.get(progName);
		if (obj != null) {
			try {
				// syncMemory is looked up by reflection. A missing method, or a failure raised
				// inside it, is silently ignored.
				obj.getClass().getMethod("syncMemory").invoke(obj);
			} catch (NoSuchMethodException e) {
			} catch (InvocationTargetException e) {
			} catch (IllegalAccessException e) {
			}
		}
	}

	public static boolean isCalled(String cobolName) {
		ThreadDependingData tdd = com.veltera.rts.Factory.getd(true).getTdd();
		return tdd.activeCalls.isCalled();
	}

	/**
	 * @param progName
	 *            name of the program to cancel
	 */
	public static void cancel(String progName) {
		boolean cancelled = false;
		progName = prepareCallName(progName);
		FactoryData fd = com.veltera.rts.Factory.getd(true);
		ThreadDependingData tdd = fd.getTdd();
		CallManager calls = tdd.calls;
		CallBiStack active = tdd.activeCalls;
		Object obj = calls.get(progName);
		if (obj != null) {
			CallHandler callHandler = fd.callHandler;
			VelteraCall call = null;
			// The handler is consulted only for VelteraCall objects that are neither DynamicCall
			// nor StaticCall. call stays null otherwise, so afterCancel runs only when
			// beforeCancel ran.
			if (callHandler != null && obj instanceof VelteraCall
					&& !(obj instanceof DynamicCall)
					&& !(obj instanceof StaticCall)
					&& !callHandler.beforeCancel(call = (VelteraCall) obj)) {
				// The call handler refused the cancel.
				return;
			}
			if (obj instanceof IsRemote) {
				cancelled = calls.remove(progName) != null;
				((IsRemote) obj).cancel();
			} else if (obj instanceof IsResident) {
			// nessuna chiamata a finalize e nessun remove.
			} else if (obj instanceof LeveledRecursiveCall) {
				((VelteraCall) obj).finalize();
				// finalize() runs first. The wrapper is dropped only when that leaves it empty.
				if (((LeveledRecursiveCall) obj).isEmpty()) {
					cancelled = calls.remove(progName) != null;
				}
			} else if (obj instanceof EntryPoint) {
			// nessun remove.
			} else if (active.searchCall(obj) < 0) {
				cancelled = calls.remove(progName) != null;
				// Only veltera calls can be cancelled
				if (obj instanceof VelteraCall) {
					((VelteraCall) obj).finalize();
				}
				// remove also Entry Points of progName.
				if (obj instanceof WithEntryPoints) {
					String[] eps = ((WithEntryPoints) obj).getEntryPoints();
					for (int i = 0; i < eps.length; i++) {
						calls.remove(eps[i]);
					}
				}
			}
			if (callHandler != null && call != null) {
				callHandler.afterCancel(call);
			}
		}
		if (fd.log != null) {
			if (cancelled) {
				fd.log.info("SUCCESSFUL CANCEL PROGRAM '" + progName + "'");
			} else {
				fd.log.info("FAILED CANCEL PROGRAM '" + progName + "'");
			}
		}
	}

	/**
	 * Cancels every program that is not resident and not active.
	 */
	public static void cancelAll() {
		FactoryData fd = com.veltera.rts.Factory.getd(true);
		CallHandler callHandler = fd.callHandler;
		if (callHandler != null && !callHandler.beforeCancelAll()) {
			// The call handler refused the cancel.
			return;
		}
		ThreadDependingData tdd = fd.getTdd();
		CallBiStack active = tdd.activeCalls;
		// The names are copied into an array first so entries can be removed while looping.
		String[] progNames = (String[]) tdd.calls.keySet().toArray(
				new String[tdd.calls.size()]);
		// The first pass only finalizes. Removal waits for the second pass, which reads each entry
		// again so a leveled wrapper is dropped only if finalize emptied it.
		for (int i = 0; i < progNames.length; i++) {
			Object obj = tdd.calls.get(progNames[i]);
			if (obj instanceof IsRemote) {
				((IsRemote) obj).cancel();
			} else if (obj instanceof IsResident) {
			// nessuna chiamata a finalize.
			} else if (obj instanceof LeveledRecursiveCall) {
				((VelteraCall) obj).finalize();
			} else if (active.searchCall(obj) < 0) {
				if (obj instanceof VelteraCall) {
					((VelteraCall) obj).finalize();
				}
			}
		}
		for (int i = 0; i < progNames.length; i++) {
			Object obj = tdd.calls.get(progNames[i]);
			if (obj instanceof IsRemote) {
				tdd.calls.remove(progNames[i]);
			} else if (obj instanceof IsResident) {
			} else if (obj instanceof LeveledRecursiveCall) {
				if (((LeveledRecursiveCall) obj).isEmpty()) {
					tdd.calls.remove(progNames[i]);
				}
			} else if (active.searchCall(obj) < 0) {
				tdd.calls.remove(progNames[i]);
			}
		}
		// The cancel all also disconnects the remote connections.
		RemoteConnections connections = (RemoteConnections) VelteraSystem
				.get(RemoteConnections.class);
		if (connections != null) {
			connections.disconnectAll();
		}
		if (callHandler != null) {
			callHandler.afterCancelAll();
		}
	}

	/**
	 * @param fd
	 */
	public static void removeAllCalls(FactoryData fd) {
		// Unlike cancelAll, this removes every entry, including resident and active ones, and
		// consults no call handler.
		ThreadDependingData tdd = fd.getTdd();
		String[] progNames = (String[]) tdd.calls.keySet().toArray(
				new String[tdd.calls.size()]);
		for (int i = 0; i < progNames.length; i++) {
			Object obj = tdd.calls.get(progNames[i]);
			if (obj instanceof IsRemote) {
				tdd.calls.remove(progNames[i]);
				((IsRemote) obj).cancel();
			} else {
				if (obj instanceof VelteraCall) {
					((VelteraCall) obj).finalize();
				}
				tdd.calls.remove(progNames[i]);
			}
		}
	}

	public static boolean unloadNative(String progName) {
		if (VelteraSystem.isAS()) {
			return false;
		}
		CallManager calls = com.veltera.rts.Factory.getd(true).getTdd().calls;
		progName = progName.trim();
		Object obj = calls.get(progName);
		if (obj == null) {
			// Fallback lookup when there is no exact match. Both the requested name and each
			// DynamicCall key are compared without their last extension, so "lib.so" finds a key
			// stored as "lib.dll". progName then becomes the stored key.
			int dot = progName.lastIndexOf('.');
			if (dot >= 0) {
				progName = progName.substring(0, dot);
			}
			String[] ids = new String[calls.size()];
			calls.keySet().toArray(ids);
			Object obj1 = null;
			for (int i = 0; i < ids.length; i++) {
				obj1 = calls.get(ids[i]);
				if (obj1 instanceof DynamicCall) {
					String id = ids[i];
					if ((dot = id.lastIndexOf('.')) >= 0) {
						id = id.substring(0, dot);
					}
					if (id.equals(progName)) {
						obj = obj1;
						progName = ids[i];
						break;
					}
				}
			}
		}
		if (obj instanceof DynamicCall) {
			// Unload the native library and forget the names it provided
			String dialect = DynamicCall.unload(progName);
			// unload returns the names the library provided, one per line. An empty result means
			// nothing was unloaded, and false is returned.
			if (dialect.length() > 0) {
				String[] ids = dialect.split("\n");
				for (int i = 0; i < ids.length; i++) {
					calls.remove(ids[i]);
				}
				return true;
			}
		}
		return false;
	}

	public static Object clientCall(String progId, Object[] args)
			throws VelteraRuntimeException {
		return clientCall(progId, args, false);
	}

	public static Object clientCall(String progId, Object[] args,
			boolean onCurrentActivationGroup) throws VelteraRuntimeException {
		if (!VelteraSystem.isAS()) {
			return call(progId, null, args, onCurrentActivationGroup);
		} else {
			FactoryData fd = com.veltera.rts.Factory.getd(true);
			Object retval = null;
			try {
				if (fd.clientCall == null) {
					fd.clientCall = ScreenUtility.getGuiFactory()
							.getClientCall();
				}
				int i;
				Object[] psubAdjusted;
				if (args != null) {
					// Each CobolVar is sent as a separate PicX holding a copy of its bytes, with
					// its by-value flag kept. Other arguments are passed as they are.
					psubAdjusted = new Object[args.length];
					for (i = 0; i < psubAdjusted.length; i++) {
						if (args[i] instanceof CobolVar) {
							CobolVar cv = (CobolVar) args[i];
							com.veltera.types.PicX pc = new com.veltera.types.PicX(
									cv.getMemory().toByteArray(
											cv.getOffset(), cv.length()), false);
							pc.setByVal(cv.isByVal());
							psubAdjusted[i] = pc;
						} else {
							psubAdjusted[i] = args[i];
						}
					}
				} else {
					psubAdjusted = null;
					// i is the argument count. results[0..i-1] are the arguments as updated,
					// results[i] is the return value, and the last element may be an exception.
					i = 0;
				}
				if (fd.log != null)
					fd.log.info("ENTER CLIENT PROGRAM '" + progId + "' {");
				Object[] results = fd.clientCall.call(progId, psubAdjusted,
						onCurrentActivationGroup, true);
				if (fd.log != null)
					fd.log.info("EXIT CLIENT PROGRAM '" + progId + "' }");
				// check exceptions
				if (results[results.length - 1] instanceof VelteraRuntimeException) {
					throw (VelteraRuntimeException) results[results.length - 1];
				}
				for (int j = 0; j < i; j++) {
					if (results[j] instanceof com.veltera.types.CobolVar) {
						com.veltera.types.CobolVar pc = (com.veltera.types.CobolVar) results[j];
						CobolVar cv = (CobolVar) args[j];
						// Copying back is cut to the shorter of the two lengths, so a longer
						// returned value never writes past the caller's field.
						int len = Math.min(pc.length(), cv.length());
						cv.getMemory().set(cv.getOffset(), pc.getBytes(), 0,
								len);
					}
				}
				retval = getNumLiteral(
						((com.veltera.types.CobolVar) results[i]).toint(), 18, 0,
						false);
			} catch (IOException e) {
				// When the client call fails with an IOException, the handler is run and null is
				// returned.
				ScreenUtility.handleIOException(e);
			}
			return retval;
		}
	}

	public static void clientCancel(String progId) {
		if (!VelteraSystem.isAS()) {
			cancel(progId);
		} else {
			FactoryData fd = com.veltera.rts.Factory.getd(true);
			// Nothing is sent if no client call has been made yet on this thread's data.
			if (fd.clientCall != null) {
				try {
					fd.clientCall.cancel(progId, true);
				} catch (IOException e) {
					ScreenUtility.handleIOException(e);
				}
			}
		}
	}

	public static void clientCancelAll() {
		FactoryData fd = com.veltera.rts.Factory.getd(true);
		if (fd.clientCall != null) {
			try {
				fd.clientCall.cancelAll(true);
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
			}
		}
	}

	public static NumericVar acceptFromTimestamp() {
		long val = 0;
		GregorianCalendar cal = CurrentDate.get();
		// The layout is YYYYMMDDhhmmsscc, 16 digits, with hundredths taken from milliseconds / 10.
		val += cal.get(Calendar.YEAR) * 1000000000000L;
		val += (cal.get(Calendar.MONTH) + 1) * 10000000000L;
		val += cal.get(Calendar.DAY_OF_MONTH) * 100000000L;
		val += cal.get(Calendar.HOUR_OF_DAY) * 1000000;
		val += cal.get(Calendar.MINUTE) * 10000;
		val += cal.get(Calendar.SECOND) * 100;
		val += cal.get(Calendar.MILLISECOND) / 10;
		return getNumLiteral(val, 16, 0, false);
	}

	public static NumericVar acceptFromTime() {
		long val = 0;
		GregorianCalendar cal = CurrentDate.get();
		// The layout is hhmmsscc. For example, 13:05:09.457 gives 13050945.
		val += cal.get(Calendar.HOUR_OF_DAY) * 1000000;
		val += cal.get(Calendar.MINUTE) * 10000;
		val += cal.get(Calendar.SECOND) * 100;
		val += cal.get(Calendar.MILLISECOND) / 10;
		return getNumLiteral(val, 8, 0, false);
	}

	public static NumericVar acceptFromCenturyDate() {
		return acceptFromDate(true);
	}

	public static NumericVar acceptFromDate() {
		return acceptFromDate(false);
	}

	private static NumericVar acceptFromDate(boolean fromCenturyDate) {
		long val = 0;
		GregorianCalendar cal = CurrentDate.get();
		int y = cal.get(Calendar.YEAR);
		if (!fromCenturyDate) {
			// Only the last two year digits are kept, giving YYMMDD in 6 digits. Otherwise the
			// result is YYYYMMDD in 8 digits.
			y = (y % 100);
		}
		val += y * 10000;
		val += (cal.get(Calendar.MONTH) + 1) * 100;
		val += cal.get(Calendar.DAY_OF_MONTH);
		return getNumLiteral(val, fromCenturyDate ? 8 : 6, 0, false);
	}

	public static NumericVar acceptFromCenturyDay() {
		return acceptFromDay(true);
	}

	public static NumericVar acceptFromDay() {
		return acceptFromDay(false);
	}

	private static NumericVar acceptFromDay(boolean fromCenturyDay) {
		long val = 0;
		GregorianCalendar cal = CurrentDate.get();
		int y = cal.get(Calendar.YEAR);
		if (!fromCenturyDay) {
			y = (y % 100);
		}
		// The layout is year * 1000 + day of year. For example, day 45 of a year ending in 07
		// gives 07045 (YYDDD). With the century, the result is 7 digits (YYYYDDD).
		val += y * 1000;
		val += cal.get(Calendar.DAY_OF_YEAR);
		return getNumLiteral(val, fromCenturyDay ? 7 : 5, 0, false);
	}

	public static NumericVar acceptFromDayOfWeek() {
		long r = 0;
		GregorianCalendar cal = CurrentDate.get();
		// Calendar numbers Sunday as 1. Here Monday is 1 and Sunday is 7.
		switch (cal.get(Calendar.DAY_OF_WEEK)) {
		case 1: // Sunday
			r = 7;
			break;
		case 2: // Monday
			r = 1;
			break;
		case 3: // Tuesday
			r = 2;
			break;
		case 4: // Wednesday
			r = 3;
			break;
		case 5: // Thursday
			r = 4;
			break;
		case 6: // Friday
			r = 5;
			break;
		case 7: // Saturday
			r = 6;
			break;
		}
		return getNumLiteral(r, 1, 0, false);
	}

	/*
	 * 01 SYSTEM-INFORMATION. 05 OPERATING-SYSTEM PIC X(10). 05 USER-ID PIC X(12).
	 * 05 STATION-ID PIC X(12). 05 FUNCTION-KEYS. 10 F1 PIC X. 88
	 * F1-PRESENT VALUE ’Y’ FALSE IS ’N’. 10 F2 PIC X. 88 F2-PRESENT
	 * VALUE ’Y’ FALSE IS ’N’. 10 F9 PIC X. 88 F9-PRESENT VALUE ’Y’ FALSE
	 * IS ’N’. 10 F10 PIC X. 88 F10-PRESENT VALUE ’Y’ FALSE IS ’N’. 05
	 * RUNTIME-VERSION PIC X(6). 10 RUNTIME-MAJOR-VERSION PIC 99. 10
	 * RUNTIME-MINOR-VERSION PIC 99. 10 RUNTIME-RELEASE PIC 99. 05
	 * GRAPH-OR-CHAR PIC X. 88 GRAPH VALUE ’G’. 88 CHAR VALUE ’C’. 05
	 * SERIAL-NUMBER PIC X(20). 10 SERIAL-NUM PIC X(9). 10 KEY-NUM PIC
	 * X(11). 05 LINK-STATE PIC X. 88 LINK-ALIVE VALUE ’1’. 88
	 * LINK-BROKEN VALUE ’0’. 05 HAS-CONSOLE-WINDOW PIC X. 88
	 * NOT-REMOTE-UI VALUE ’N’. 88 REMOTE-UI VALUE ’Y’. 05 filler pic x
	 * occurs 128. 05 filler pic x occurs 64.
	 */
	public static PicX acceptFromSystemInfo() {
		// This builds a 68-byte record. The offsets are OS 0-9, user 10-21, station 22-33, one
		// byte per function key at 34-37, version 38-43, 44, serial 45-64, link 65, 66 and 67.
		PicX rec = getVarAlphanum(getMem(68), 0, 68, false, null, null, null,
				"SYSTEM-INFORMATION", false, false);
		PicX os = getVarAlphanum(rec, 0, 10, false, null, null, null,
				"OPERATING-SYSTEM", false, false);
		PicX uId = getVarAlphanum(rec, 10, 12, false, null, null, null,
				"USER-ID", false, false);
		PicX sId = getVarAlphanum(rec, 22, 12, false, null, null, null,
				"STATION-ID", false, false);
		PicX f1 = getVarAlphanum(rec, 34, 1, false, null, null, null,
				"FILLER", false, false);
		PicX f2 = getVarAlphanum(rec, 35, 1, false, null, null, null,
				"FILLER", false, false);
		PicX f9 = getVarAlphanum(rec, 36, 1, false, null, null, null,
				"FILLER", false, false);
		PicX f10 = getVarAlphanum(rec, 37, 1, false, null, null, null,
				"FILLER", false, false);
		PicX rtv = getVarAlphanum(rec, 38, 6, false, null, null, null,
				"RUNTIME-VERSION", false, false);
		NumericVar rtvma = getVarDisplayAcu(rtv, 38, 2, false, null, null,
				null, "RUNTIME-MAJOR-VERSION", false, 2, 0, false, false,
				false);
		NumericVar rtvmi = getVarDisplayAcu(rtv, 40, 2, false, null, null,
				null, "RUNTIME-MINOR-VERSION", false, 2, 0, false, false,
				false);
		NumericVar rtvre = getVarDisplayAcu(rtv, 42, 2, false, null, null,
				null, "RUNTIME-RELEASE", false, 2, 0, false, false, false);
		PicX filler = getVarAlphanum(rec, 44, 1, false, null, null, null,
				"FILLER", false, false);
		PicX serial = getVarAlphanum(rec, 45, 20, false, null, null, null,
				"SERIAL-NUMBER", false, false);
		PicX linkAlive = getVarAlphanum(rec, 65, 1, false, null, null, null,
				"FILLER", false, false);
		getVarAlphanum(rec, 66, 1, false, null, null,
				null, "FILLER", false, false);
		PicX is64bit = getVarAlphanum(rec, 67, 1, false, null, null, null,
				"FILLER", false, false);
		// ------------------------------------------------------------
		os.set(Config.a(".os.name", System.getProperty("os.name", "")));
		uId.set(Config.a(".user.name", System.getProperty("user.name", "")));
		sId.set(Config.a(".station", ""));
		f1.set("Y");
		f2.set("Y");
		f9.set("Y");
		f10.set("Y");
		// rtv
		filler.set("N");
		rtvma.set(CobolNum.noo(Version.major, 0), false, false);
		rtvmi.set(CobolNum.noo(Version.minor, 0), false, false);
		rtvre.set(CobolNum.noo(Version.spack, 0), false, false);
		String serialSt = "XXXXXXXXXXXXXXXXXXXX";
		String csurl = Config.a(".licinfo", serialSt);
		if (csurl.length() > 0) {
			// The last 9 characters of .licinfo are dropped. The rest is split on the literal
			// "##", and the second piece is used up to its first '/'. With fewer than two pieces,
			// the 20 X placeholder stays.
			String[] s1 = csurl.substring(0, csurl.length() - 9).split(
					"(##)");
			if (s1.length > 1) {
				serialSt = s1[1];
				int slashInd = serialSt.indexOf('/');
				if (slashInd >= 0) {
					serialSt = serialSt.substring(0, slashInd);
				}
			}
		}
		serial.set(serialSt);
		linkAlive.set("Y");
		is64bit.set(OSValidator.is64bit() ? "Y" : "N");
		return rec;
	}

	public static NumericVar acceptFromLineNumber(boolean create) {
		// The station setting is read as a number, and 0 is used when it is not set.
		return Functions.numValC(Config.a(".station", "0"), create,
				(char) 0);
	}

	/**
	 * Handles ACCEPT OMITTED.
	 */
	public static void acceptOmitted() {
		acceptOmitted(null);
	}

	public static void acceptOmitted(String context) {
		GuiFactory gui = ScreenUtility.getGuiFactory();
		try {
			gui.acceptOmitted(context);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}

	/**
	 * Handles Accept FROM SYS-IN directive.
	 */
	public static PicX acceptFromConsole() {
		return acceptFromConsole(null);
	}

	public static PicX acceptFromConsole(String device) {
		GuiFactory gui = ScreenUtility.getGuiFactory();
		if (device != null) {
			device = BaseFile.expandFileName(device);
		}
		try {
			return getStrLiteral(gui.acceptFromSysIn(device));
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return getStrLiteral("");
	}

	/**
	 * Handle Display directive.
	 */
	public static void displayUponSysErr(boolean newln, String val) {
		displayUponSysErr(newln, val, true);
	}

	public static void displayUponSysErr(boolean newln, String val,
			boolean applyCrt) {
		ContextEnv.get().displayUponSysErr(newln, val, applyCrt);
	}

	/**
	 * Handle Display directive.
	 */
	public static void displayUponSysOut(boolean newln, String val) {
		displayUponSysOut(null, 0, true, newln, val, true);
	}

	/**
	 * Handle Display directive.
	 */
	public static void displayUponSysOut(boolean newln, String val,
			boolean applyCrt) {
		displayUponSysOut(null, 0, true, newln, val, applyCrt);
	}

	/**
	 * Handles Display directive to the client for a variable.
	 */
	public static void displayUponSysOut(String device, int lines,
			boolean whereOrUply, boolean newln, String val) {
		displayUponSysOut(device, lines, whereOrUply, newln, val, true);
	}

	/**
	 * Handles Display directive to the client for a variable.
	 */
	public static void displayUponSysOut(String device, int lines,
			boolean whereOrUply, boolean newln, String val, boolean applyCrt) {
		GuiFactory gui = ScreenUtility.getGuiFactory();
		if (device != null) {
			device = BaseFile.expandFileName(device);
		}
		try {
			gui.displayUponSysOut(newln, val, device, lines, whereOrUply,
					(device != null && !whereOrUply) ? false : applyCrt);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}

	/**
	 * Handle Accept FROM COMMAND-LINE directive. Returns the arguments joined
	 * by single spaces.
	 */
	public static PicX acceptFromCommandLine(String args[]) {
		String sl = ""; 
		// Null or empty arguments give an empty string. Otherwise the arguments are joined by
		// single spaces.
		if (args != null && args.length > 0) {
			for (int i = 0;;) {
				sl += args[i];
				if (++i < args.length)
					sl += " ";
				else
					break;
			}
		}
		return getStrLiteral(sl);
	}

	/**
	 * Handle Display UPON COMMAND-LINE directive. Returns the value as a
	 * one-element array of string.
	 */
	public static String[] displayUponCommandLine(String val) {
		return new String[] { val };
	}

	/**
	 * Handle Accept <name> FROM ENVIRONMENT directive.
	 * 
	 * @param key
	 */
	public static String acceptFromEnv(String key) {
		return acceptFromEnv(key, false);
	}

	/**
	 * Handle Accept <name> FROM ENVIRONMENT directive.
	 * 
	 * @param key
	 * @param isInvalidKey
	 *            true : throw AcceptException when the variable is not set
	 */
	public static String acceptFromEnv(String key, boolean isInvalidKey) {
		// The key is trimmed, lowercased and given '_' for '-', then looked up with a leading dot.
		// For example, "MY-VAR " becomes ".my_var".
		key = key.trim().toLowerCase().replace('-', '_');
		String ret = Config.a("." + key, (String) null);
		if (ret == null) {
			// An unset variable throws only when invalid-key handling is requested. Otherwise it
			// reads as an empty string.
			if (isInvalidKey) {
				throw AcceptException.go;
			} else {
				ret = "";
			}
		} else if (Config.b(
				"veltera.env.trunc_on_null", false)) {
			// With veltera.env.trunc_on_null set, the value is cut at its first NUL character.
			int i = ret.indexOf('\0');
			if (i >= 0) {
				ret = ret.substring(0, i);
			}
		}
		return ret;
	}

	/**
	 * Non standard. Sets one environment variable.
	 */
	public static void setEnv(String key, String value) {
		setEnv(new String[] { key }, new String[] { value });
	}

}
