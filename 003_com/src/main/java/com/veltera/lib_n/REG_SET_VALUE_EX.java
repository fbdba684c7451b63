/*
 * Sets one Windows registry value through the native RegSetValueExA call. The caller passes a key
 * handle, a type code, the data, its size and, optionally, a value name. call binds those
 * arguments and starts MAIN through perform. MAIN checks the operating system and the argument
 * count, then copies the data into a text buffer or a 4-byte numeric buffer, chosen by type code,
 * before the native call. Around that call the dll_convention environment setting is forced to
 * "1", then restored or removed. MAIN ends with a GobackException carrying the native status code,
 * or puts -1 in RETURN_CODE when a check fails.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts_n.ErrorBox;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class REG_SET_VALUE_EX implements IsInitial, VelteraCall, VelteraClass {
	/**
	 * Command-line arguments kept by _setCommandLineArgs, which also copies them into the
	 * runtime's FactoryData.
	 */
	String[] gArgs;
	public static final String[] $comp_flags$ = { "REG_SET_VALUE_EX", "-m1", "-oe", "-sysc", "-b",
			"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
			"-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn" };
	private static byte[] $classUID$ = { 115, 116, 115, 120, 115, 117, 115, 115, 115, 114, 118, 114, 118, 113, 115, 121, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115,
			115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113 };

	/**
	 * Starts true and is cleared by the first finalize, so programFinalize runs at most once per
	 * instance.
	 */
	private boolean atProgramEnd = true;
	private Memory RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	/**
	 * Holds the last CallOverflowException or AcceptException caught by the paragraphs below.
	 */
	private Throwable EXCEPTION_OBJECT;
	/**
	 * Working storage backing every local item at a fixed offset, for example VALUE_NAME at 1305
	 * plus 1024 bytes ends at 2329, where the 1-byte VALUE_TYPE fills the last byte of the 2330.
	 */
	public Memory wsMem = Factory.getNotOptmzdMem(2330);
	private PicX SYSTEM_INFORMATION;
	private PicX OPERATING_SYSTEM;
	private NumericVar NUM_PARA;
	private NumericVar STATUS_CODE;
	private NumericVar ORI_DLL_CONV;
	private NumericVar UNSET_DLL_CONV;
	private NumericVar OPEN_KEY_HANDLE;
	private NumericVar DATA_TYPE;
	private PicX VALUE_DATAX;
	private NumericVar VALUE_DATA9;
	private NumericVar DATA_SIZE;
	private PicX VALUE_NAME;
	private PicX VALUE_TYPE;
	public CobolVar LK_OPEN_KEY_HANDLE;
	public CobolVar LK_DATA_TYPE;
	public CobolVar LK_VALUE_DATA;
	public CobolVar LK_DATA_SIZE;
	public CobolVar LK_VALUE_NAME;
	final LiteralAll NULL_FILL_ALL = Factory.getAllLiteral(new byte[] { 0 });
	final NumericLiteralAll ZERO_FIG = Factory.getFigurativeZero(false);
	static final PicX WINDOWS = Factory.getStrLiteral("WINDOWS");
	static final PicX WINDOWS_VISTA = Factory.getStrLiteral("Windows Vi");
	static final PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");
	static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
	static final PicX NULL_STRING = Factory.getStrLiteral(new byte[] { 0 });
	static final PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
	static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
	static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
	static final PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
	static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
	static final PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
	static final PicX DLL_CONVENTION_NAME = Factory.getStrLiteral("dll_convention");
	static final PicX TYPE_NUMERIC = Factory.getStrLiteral("9");
	static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
	static final PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
	static final PicX TYPE_ALPHA = Factory.getStrLiteral("X");
	static final PicX SPACE_FIG = Factory.getFigurativeSpace();
	static final NumericVar NUM_ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar NUM_ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar NUM_TWO = Factory.getNumLiteral(2L, 1, 0, false);
	static final PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
	static final NumericVar NUM_THREE = Factory.getNumLiteral(3L, 1, 0, false);
	static final PicX DLL_CONVENTION_ON = Factory.getStrLiteral("1");
	static final NumericVar NUM_FOUR = Factory.getNumLiteral(4L, 1, 0, false);
	static final NumericVar NUM_FIVE = Factory.getNumLiteral(5L, 1, 0, false);
	static final NumericVar NUM_SIX = Factory.getNumLiteral(6L, 1, 0, false);
	static final PicX WINDOWS_11 = Factory.getStrLiteral("Windows 11");
	static final NumericVar NUM_SEVEN = Factory.getNumLiteral(7L, 1, 0, false);

	public REG_SET_VALUE_EX() {
		SYSTEM_INFORMATION = Factory.getVarAlphanum(wsMem, 128, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
		// Shares offset 128 with SYSTEM_INFORMATION, so it views the first 10 bytes of the system
		// information that CONTROLLA_AMBIENTE reads.
		OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 128, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);
		NUM_PARA = Factory.getVarShortBinary(wsMem, 252, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
		STATUS_CODE = Factory.getVarCompN(wsMem, 255, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);
		ORI_DLL_CONV = Factory.getVarDisplayAcu(wsMem, 259, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
		// Starts at 0 and becomes 1 only when dll_convention had no value, which tells
		// BACKUP_DLL_CONVENTION to remove the setting rather than restore it.
		UNSET_DLL_CONV = Factory.getVarDisplayAcu(wsMem, 260, 1, false, NUM_ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
		OPEN_KEY_HANDLE = Factory.getVarCompN(wsMem, 261, 8, false, null, null, null, "OPEN-KEY-HANDLE", false, 18, 0, false, false, false);
		DATA_TYPE = Factory.getVarCompN(wsMem, 269, 4, false, null, null, null, "DATA-TYPE", false, 9, 0, false, false, false);
		// Text buffer of 1024 bytes ending at 1297, exactly where the 4-byte VALUE_DATA9 begins.
		VALUE_DATAX = Factory.getVarAlphanum(wsMem, 273, 1024, false, null, null, null, "VALUE-DATAX", false, false);
		VALUE_DATA9 = Factory.getVarCompN(wsMem, 1297, 4, false, null, null, null, "VALUE-DATA9", false, 9, 0, false, false, false);
		DATA_SIZE = Factory.getVarCompN(wsMem, 1301, 4, false, null, null, null, "DATA-SIZE", false, 9, 0, false, false, false);
		VALUE_NAME = Factory.getVarAlphanum(wsMem, 1305, 1024, false, null, null, null, "VALUE-NAME", false, false);
		VALUE_TYPE = Factory.getVarAlphanum(wsMem, 2329, 1, false, null, null, null, "VALUE-TYPE", false, false);
		ScrFactory.getGUIEnviroment().setProgName("REG_SET_VALUE_EX");
		// RETURN-CODE lives in its own 8-byte memory, apart from wsMem, and starts at zero.
		RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, NUM_ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}

	/**
	 * Returns null, and main passes that null to call as the argument array, so a command-line run
	 * binds no LK_ items.
	 */
	public Object[] _setCommandLineArgs(String[] args) {
		FactoryData fd = Factory.get();
		gArgs = args;
		fd.gArgs = gArgs;
		return null;
	}

	public static void _preload() {
		Factory.preload();
	}

	public static void main(java.lang.String[] args) {
		Object[] tmp = args;
		ScreenUtility.getGuiFactory();
		VelteraCall obj = new REG_SET_VALUE_EX();
		Object[] ctx = ((REG_SET_VALUE_EX) obj)._setCommandLineArgs(args);
		Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		boolean first = true;
		int exitCode;
		// Loops only when a NewRunUnitException hands over another program to run; every other
		// outcome breaks out with an exit code.
		do {
			try {
				// The version check runs only on the first pass, against this class; replacement
				// programs skip it.
				if (first)
					Version.checkVersion((VelteraClass) obj);
				_preload();
				// The object returned by activeCallsPush is what gets called, so obj may differ
				// from the one created above.
				obj = Factory.activeCallsPush(obj, tmp);
				if (log != null)
					log.info("ENTER PROGRAM 'REG_SET_VALUE_EX' {");
				exitCode = ((CobolVar) obj.call(ctx)).toint();
				break;
			} catch (NewRunUnitException newRunEx) {
				// Pops this program's entry before switching to the program and arguments carried
				// by the exception.
				Factory.activeCallsPop();
				obj = newRunEx.call;
				ctx = newRunEx.argv;
				tmp = newRunEx.argv;
				first = false;
			} catch (StopRunException srEx) {
				exitCode = srEx.getExitCode();
				break;
			} catch (Throwable ex) {
				Logger l = LoggerFactory.getCurrLog();
				if (l != null) {
					StringWriter sw = new StringWriter();
					ex.printStackTrace(new PrintWriter(sw));
					l.info(sw.toString());
				}
				ErrorBox.show(ex);
				exitCode = 255;
				break;
			} finally {
				if (log != null)
					log.info("EXIT PROGRAM 'REG_SET_VALUE_EX' }");
			}
		} while (true);
		// The runtime is stopped with the same code before the JVM exits.
		Factory.stopRun(exitCode);
		System.exit(exitCode);
	}

	public int velteraVersion() {
		return 1145;
	}

	public int velteraRequired() {
		return 1142;
	}

	private void programFinalize() {
	}

	/**
	 * call invokes this in its finally block, so only the first call of an instance runs
	 * programFinalize.
	 */
	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}

	/**
	 * OPERATING_SYSTEM is left out because its bytes lie inside SYSTEM_INFORMATION.
	 */
	public void syncMemory() {
		SYSTEM_INFORMATION.getMemory();
		NUM_PARA.getMemory();
		STATUS_CODE.getMemory();
		ORI_DLL_CONV.getMemory();
		UNSET_DLL_CONV.getMemory();
		OPEN_KEY_HANDLE.getMemory();
		DATA_TYPE.getMemory();
		VALUE_DATAX.getMemory();
		VALUE_DATA9.getMemory();
		DATA_SIZE.getMemory();
		VALUE_NAME.getMemory();
		VALUE_TYPE.getMemory();
	}

	public Object call(Object[] __i_args) {
		Version.checkVersion(this);
		// Cases fall through so that n arguments bind positions n-1 down to 0; with 4 arguments
		// LK_VALUE_NAME keeps its earlier value, and more than 5 bind only the first five.
		switch (__i_args == null ? 0 : __i_args.length) {
		case 0:
			break;
		default:
			LK_VALUE_NAME = (CobolVar) __i_args[4];
		case 4:
			LK_DATA_SIZE = (CobolVar) __i_args[3];
		case 3:
			LK_VALUE_DATA = (CobolVar) __i_args[2];
		case 2:
			LK_DATA_TYPE = (CobolVar) __i_args[1];
		case 1:
			LK_OPEN_KEY_HANDLE = (CobolVar) __i_args[0];
			break;
		}
		try {
			// Starts at MAIN, which always leaves by throwing, so the paragraphs after it are
			// never reached by fall-through from this call.
			perform(1, 9);
		} catch (GobackException ex) {
			// A Goback carrying a value, such as the STATUS_CODE thrown at the end of MAIN,
			// becomes the program's result.
			if (ex.getReturnValue() != null)
				return ex.getReturnValue();
		} finally {
			finalize();
		}
		// Reached when the Goback carries no value, so the caller gets RETURN_CODE, which the
		// failed checks set to -1.
		return RETURN_CODE;
	}

	// Paragraphs run in sequence from startP, falling through until endP is reached.
	public void perform(int startP, int endP) {
		boolean keep = true;
		while (keep) {
			try {
				// Each case falls into the next until endP has run; paragraph return values are
				// stored in startP but do not change the fall-through.
				switch (startP) {
				case 1:
					startP = MAIN();
					if (endP == 1) {
						keep = false;
						continue;
					}
				case 2:
					startP = COBVAR_TO_X();
					if (endP == 2) {
						keep = false;
						continue;
					}
				case 3:
					startP = COBVAR_TO_9();
					if (endP == 3) {
						keep = false;
						continue;
					}
				case 4:
					startP = SET_STRING_VALUE();
					if (endP == 4) {
						keep = false;
						continue;
					}
				case 5:
					startP = SET_NUM_VALUE();
					if (endP == 5) {
						keep = false;
						continue;
					}
				case 6:
					startP = CONTROLLA_AMBIENTE();
					if (endP == 6) {
						keep = false;
						continue;
					}
				case 7:
					startP = CHECK_NUMPARA();
					if (endP == 7) {
						keep = false;
						continue;
					}
				case 8:
					startP = SET_DLL_CONVENTION();
					if (endP == 8) {
						keep = false;
						continue;
					}
				case 9:
					startP = BACKUP_DLL_CONVENTION();
					if (endP == 9) {
						keep = false;
						continue;
					}
					break;
				default:
					break;
				}
				keep = false;
			} catch (GotoException ex1) {
				startP = ex1.parNum;
			} catch (ExitSectionException ex2) {
				keep = false;
			}
		}
	}

	private final int MAIN() throws GotoException {
		// CONTROLLA_AMBIENTE also runs CHECK_NUMPARA, so NUM_PARA holds the argument count before
		// the check below reads it.
		CONTROLLA_AMBIENTE();
		OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
		DATA_TYPE.set(LK_DATA_TYPE.tolong());
		// Type codes 0, 1, 2, 3, 6 and 7 always go through the text buffer.
		if (DATA_TYPE.num().compareTo(NUM_THREE.theValue) == 0) {
			COBVAR_TO_X();
		} else if (DATA_TYPE.num().compareTo(NUM_TWO.theValue) == 0) {
			COBVAR_TO_X();
		} else if (DATA_TYPE.num().compareTo(NUM_SIX.theValue) == 0) {
			COBVAR_TO_X();
		} else if (DATA_TYPE.num().compareTo(NUM_SEVEN.theValue) == 0) {
			COBVAR_TO_X();
		} else if (DATA_TYPE.num().compareTo(ZERO_FIG.theValue) == 0) {
			COBVAR_TO_X();
		} else if (DATA_TYPE.num().compareTo(NUM_ONE.theValue) == 0) {
			COBVAR_TO_X();
		} else if (DATA_TYPE.num().compareTo(NUM_FOUR.theValue) == 0) {
			// For types 4 and 5, the numeric buffer is used only when the caller's data item is
			// numeric; otherwise the data is sent as text.
			if (LK_VALUE_DATA.isNumeric())
				COBVAR_TO_9();
			else
				COBVAR_TO_X();
		} else if (DATA_TYPE.num().compareTo(NUM_FOUR.theValue) == 0) {
			if (LK_VALUE_DATA.isNumeric())
				COBVAR_TO_9();
			else
				COBVAR_TO_X();
		} else if (DATA_TYPE.num().compareTo(NUM_FIVE.theValue) == 0) {
			if (LK_VALUE_DATA.isNumeric())
				COBVAR_TO_9();
			else
				COBVAR_TO_X();
		} else {
			// Any other type code ends the program with -1 before the environment is touched.
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		// The value name is copied only when exactly five arguments arrived; with four, the setter
		// paragraphs pass a null name instead.
		if (NUM_PARA.tolong() == NUM_FIVE.theValue.lnUnscValue) {
			VALUE_NAME.set(LK_VALUE_NAME);
			VALUE_NAME.inspectByteTrailing(SPACE_FIG, NULL_STRING, null, null, false);
		}
		// dll_convention is forced on only for the native call and is put back right after it, in
		// BACKUP_DLL_CONVENTION.
		SET_DLL_CONVENTION();
		// VALUE_TYPE was set to "X" or "9" by the conversion paragraph chosen above, and that
		// value selects the setter.
		if (1 == (VALUE_TYPE.compareTo(TYPE_ALPHA) == 0 ? 1 : 0)) {
			SET_STRING_VALUE();
		} else if (1 == (VALUE_TYPE.compareTo(TYPE_NUMERIC) == 0 ? 1 : 0)) {
			SET_NUM_VALUE();
		}
		BACKUP_DLL_CONVENTION();
		throw new GobackException(STATUS_CODE);
	}

	private final int COBVAR_TO_X() throws GotoException {
		// Marks the data as text, so MAIN later picks SET_STRING_VALUE.
		Factory.cp(TYPE_ALPHA.getMemory(), VALUE_TYPE.getMemory(), 2329);
		VALUE_DATAX.set(LK_VALUE_DATA);
		// Replaces trailing spaces with zero bytes, so the native side sees the text without
		// padding.
		VALUE_DATAX.inspectByteTrailing(SPACE_FIG, NULL_STRING, null, null, false);
		// The byte count comes from the caller unchanged, not from the length of the text.
		DATA_SIZE.set(LK_DATA_SIZE.tolong());
		return 0;
	}

	private final int COBVAR_TO_9() throws GotoException {
		Factory.cp(TYPE_NUMERIC.getMemory(), VALUE_TYPE.getMemory(), 2329);
		VALUE_DATA9.set(LK_VALUE_DATA);
		// The size is fixed at 4 to match the 4-byte VALUE_DATA9, whatever size the caller gave.
		DATA_SIZE.set(4L);
		return 0;
	}

	/**
	 * Passes, in order, the key handle by value, the name by reference or null, a null reserved
	 * slot, the type, the data by reference and its size by value; the native result is moved into
	 * STATUS_CODE.
	 */
	private final int SET_STRING_VALUE() throws GotoException {
		// With four arguments no name was copied, so null is passed as the value name.
		if (NUM_PARA.tolong() == NUM_FOUR.theValue.lnUnscValue) {
			try {
				((CobolVar) Factory.call("RegSetValueExA", null, new Object[] { OPEN_KEY_HANDLE.byVal(), null, null, DATA_TYPE.byVal(), VALUE_DATAX.byRef(), DATA_SIZE.byVal() })).moveTo(STATUS_CODE);
			} catch (CallOverflowException cex) {
				// If the call cannot be made, ADVAPI32.DLL is called by name and the set is
				// retried once; a second failure is rethrown wrapped in WrapperException.
				EXCEPTION_OBJECT = cex;
				try {
					RETURN_CODE.set(Factory.call("ADVAPI32.DLL", null, null));
				} catch (CallOverflowException cex2) {
					throw new WrapperException(cex2);
				}
				try {
					((CobolVar) Factory.call("RegSetValueExA", null, new Object[] { OPEN_KEY_HANDLE.byVal(), null, null, DATA_TYPE.byVal(), VALUE_DATAX.byRef(), DATA_SIZE.byVal() })).moveTo(STATUS_CODE);
				} catch (CallOverflowException cex2) {
					throw new WrapperException(cex2);
				}
			}
		} else {
			try {
				((CobolVar) Factory.call("RegSetValueExA", null, new Object[] { OPEN_KEY_HANDLE.byVal(), VALUE_NAME.byRef(), null, DATA_TYPE.byVal(), VALUE_DATAX.byRef(), DATA_SIZE.byVal() }))
				.moveTo(STATUS_CODE);
			} catch (CallOverflowException cex) {
				EXCEPTION_OBJECT = cex;
				try {
					RETURN_CODE.set(Factory.call("ADVAPI32.DLL", null, null));
				} catch (CallOverflowException cex2) {
					throw new WrapperException(cex2);
				}
				try {
					((CobolVar) Factory.call("RegSetValueExA", null,
							new Object[] { OPEN_KEY_HANDLE.byVal(), VALUE_NAME.byRef(), null, DATA_TYPE.byVal(), VALUE_DATAX.byRef(), DATA_SIZE.byVal() })).moveTo(STATUS_CODE);
				} catch (CallOverflowException cex2) {
					throw new WrapperException(cex2);
				}
			}
		}
		return 0;
	}

	/**
	 * Same sequence as SET_STRING_VALUE, but it sends the 4-byte numeric buffer.
	 */
	private final int SET_NUM_VALUE() throws GotoException {
		if (NUM_PARA.tolong() == NUM_FOUR.theValue.lnUnscValue) {
			try {
				((CobolVar) Factory.call("RegSetValueExA", null, new Object[] { OPEN_KEY_HANDLE.byVal(), null, null, DATA_TYPE.byVal(), VALUE_DATA9.byRef(), DATA_SIZE.byVal() })).moveTo(STATUS_CODE);
			} catch (CallOverflowException cex) {
				EXCEPTION_OBJECT = cex;
				try {
					RETURN_CODE.set(Factory.call("ADVAPI32.DLL", null, null));
				} catch (CallOverflowException cex2) {
					throw new WrapperException(cex2);
				}
				try {
					((CobolVar) Factory.call("RegSetValueExA", null, new Object[] { OPEN_KEY_HANDLE.byVal(), null, null, DATA_TYPE.byVal(), VALUE_DATA9.byRef(), DATA_SIZE.byVal() })).moveTo(STATUS_CODE);
				} catch (CallOverflowException cex2) {
					throw new WrapperException(cex2);
				}
			}
		} else {
			try {
				((CobolVar) Factory.call("RegSetValueExA", null, new Object[] { OPEN_KEY_HANDLE.byVal(), VALUE_NAME.byRef(), null, DATA_TYPE.byVal(), VALUE_DATA9.byRef(), DATA_SIZE.byVal() }))
				.moveTo(STATUS_CODE);
			} catch (CallOverflowException cex) {
				EXCEPTION_OBJECT = cex;
				try {
					RETURN_CODE.set(Factory.call("ADVAPI32.DLL", null, null));
				} catch (CallOverflowException cex2) {
					throw new WrapperException(cex2);
				}
				try {
					((CobolVar) Factory.call("RegSetValueExA", null,
							new Object[] { OPEN_KEY_HANDLE.byVal(), VALUE_NAME.byRef(), null, DATA_TYPE.byVal(), VALUE_DATA9.byRef(), DATA_SIZE.byVal() })).moveTo(STATUS_CODE);
				} catch (CallOverflowException cex2) {
					throw new WrapperException(cex2);
				}
			}
		}
		return 0;
	}

	private final int CONTROLLA_AMBIENTE() throws GotoException {
		// Only the first 10 bytes, OPERATING_SYSTEM, are compared; each literal is a 10-character
		// prefix such as "Windows Vi".
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		if (OPERATING_SYSTEM.compareTo(WINDOWS_NT) == 0) {
		} else if (OPERATING_SYSTEM.compareTo(WINDOWS_95) == 0) {
		} else if (OPERATING_SYSTEM.compareTo(WINDOWS_98) == 0) {
		} else if (OPERATING_SYSTEM.compareTo(WINDOWS_ME) == 0) {
		} else if (OPERATING_SYSTEM.compareTo(WINDOWS_20) == 0) {
		} else if (OPERATING_SYSTEM.compareTo(WINDOWS_XP) == 0) {
		} else if (OPERATING_SYSTEM.compareTo(WINDOWS_VISTA) == 0) {
		} else if (OPERATING_SYSTEM.compareTo(WINDOWS) == 0) {
		} else if (OPERATING_SYSTEM.compareTo(WINDOWS_7) == 0) {
		} else if (OPERATING_SYSTEM.compareTo(WINDOWS_SE) == 0) {
		} else if (OPERATING_SYSTEM.compareTo(WINDOWS_8) == 0) {
		} else if (OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) == 0) {
		} else if (OPERATING_SYSTEM.compareTo(WINDOWS_10) == 0) {
		} else if (OPERATING_SYSTEM.compareTo(WINDOWS_11) == 0) {
		} else {
			// An unlisted system name ends the program with -1, so argument counting and all later
			// steps are skipped.
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		CHECK_NUMPARA();
		return 0;
	}

	private final int CHECK_NUMPARA() throws GotoException {
		try {
			// C$NARG writes the number of arguments the caller passed into NUM_PARA.
			RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] { NUM_PARA.byRef() }));
		} catch (CallOverflowException cex) {
			throw new WrapperException(cex);
		}
		// Fewer than four arguments, for example handle, type and data only, cannot form a valid
		// call, so -1 is returned.
		if (NUM_PARA.tolong() < NUM_FOUR.theValue.lnUnscValue) {
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		return 0;
	}

	private final int SET_DLL_CONVENTION() throws GotoException {
		try {
			// Saves the current dll_convention value; if reading it fails, the setting is marked
			// for removal instead of restore.
			ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString(), true));
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			UNSET_DLL_CONV.set(1L);
		}
		// Forces dll_convention to "1" for the native call that follows.
		Factory.setEnv(new String[] { DLL_CONVENTION_NAME.toString() }, new String[] { DLL_CONVENTION_ON.toString() });
		return 0;
	}

	private final int BACKUP_DLL_CONVENTION() throws GotoException {
		// A setting that was absent before is removed with C$UNSET; otherwise the saved one-digit
		// value is written back.
		if (UNSET_DLL_CONV.tolong() == NUM_ONE.theValue.lnUnscValue) {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { DLL_CONVENTION_NAME.byVal() }));
			} catch (CallOverflowException cex) {
				throw new WrapperException(cex);
			}
		} else {
			Factory.setEnv(new String[] { DLL_CONVENTION_NAME.toString() }, new String[] { ORI_DLL_CONV.toString() });
		}
		return 0;
	}
}
