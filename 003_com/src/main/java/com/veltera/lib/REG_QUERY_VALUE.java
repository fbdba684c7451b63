/*
 * Reads a value from the Windows registry for a caller that passes an open key handle, a value
 * buffer, a size and an optional subkey name. The caller can enter through main or through call.
 * call binds the caller's arguments and runs the paragraphs through perform. MAIN first checks
 * that the system is Windows and that at least three arguments were passed, then sets the
 * dll_convention environment variable to 1 and calls RegQueryValueA. It copies the result back on
 * success, restores dll_convention, and leaves by GobackException carrying STATUS_CODE.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The paragraphs share per-call state in instance fields, so one instance serves one call at a
 * time.
 */
public class REG_QUERY_VALUE 
		implements IsInitial, VelteraCall, VelteraClass {
	String[] gArgs;
	public static final String[] $comp_flags$ = new String[] {"REG_QUERY_VALUE", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-g", "-jj"};
	private static byte[] $classUID$ = {115, 114, 118, 113, 118, 113, 115, 117, 115, 120, 118, 114, 118, 113, 118, 118, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113};
	/**
	 * Guards finalize so that programFinalize runs at most once per instance, because nothing in
	 * this class sets the flag back to true.
	 */
	private boolean atProgramEnd = true;
	private byte[] returnCodeMem;
	private NumericVar RETURN_CODE;
	private byte[] transactionStatusMem;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private byte[] systemInformationMem;
	private PicX SYSTEM_INFORMATION;
	private PicX OPERATING_SYSTEM;
	private byte[] numParaMem;
	private NumericVar NUM_PARA;
	private byte[] statusCodeMem;
	private NumericVar STATUS_CODE;
	private byte[] oriDllConvMem;
	private NumericVar ORI_DLL_CONV;
	private byte[] unsetDllConvMem;
	private NumericVar UNSET_DLL_CONV;
	private byte[] openKeyHandleMem;
	private NumericVar OPEN_KEY_HANDLE;
	private byte[] returnValueMem;
	private PicX RETURN_VALUE;
	private byte[] returnSizeMem;
	private NumericVar RETURN_SIZE;
	private byte[] subkeyNameMem;
	private PicX SUBKEY_NAME;
	/**
	 * These hold the caller's arguments, which call binds by position. When a later call passes
	 * fewer arguments, the higher ones keep the items bound before.
	 */
	public CobolVar LK_OPEN_KEY_HANDLE;
	public CobolVar LK_RETURN_VALUE;
	public CobolVar LK_RETURN_SIZE;
	public CobolVar LK_SUBKEY_NAME;
	final LiteralAll lowValueAll = Factory.getAllLiteral(new byte[]{0});
	/**
	 * The Windows names are compared against the 10-byte OPERATING_SYSTEM. dllConventionName and
	 * oneStr name and set the environment variable around the native call.
	 */
	static final PicX osWindows = Factory.getStrLiteral("WINDOWS");
	static final NumericVar minusOne = Factory.getNumLiteral(-1L, 1, 0, false);
	static final PicX osVista = Factory.getStrLiteral("Windows Vi");
	static final PicX osServer = Factory.getStrLiteral("Windows Se");
	static final PicX dllConventionName = Factory.getStrLiteral("dll_convention");
	static final PicX os7 = Factory.getStrLiteral("Windows 7");
	static final PicX osNt = Factory.getStrLiteral("Windows NT");
	static final PicX os8 = Factory.getStrLiteral("Windows 8");
	static final PicX spaceFigurative = Factory.getFigurativeSpace();
	static final PicX lowValueStr = Factory.getStrLiteral(new byte[]{0});
	static final NumericVar zero = Factory.getNumLiteral(0L, 1, 0, false);
	static final PicX os2000 = Factory.getStrLiteral("Windows 20");
	static final PicX os98 = Factory.getStrLiteral("Windows 98");
	static final PicX os10 = Factory.getStrLiteral("Windows 10");
	static final NumericVar one = Factory.getNumLiteral(1L, 1, 0, false);
	static final PicX os95 = Factory.getStrLiteral("Windows 95");
	static final NumericVar three = Factory.getNumLiteral(3L, 1, 0, false);
	static final PicX oneStr = Factory.getStrLiteral("1");
	static final NumericVar four = Factory.getNumLiteral(4L, 1, 0, false);
	static final PicX os11 = Factory.getStrLiteral("Windows 11");
	static final PicX os8Dot = Factory.getStrLiteral("Windows 8.");
	static final PicX osMe = Factory.getStrLiteral("Windows Me");
	static final PicX osXp = Factory.getStrLiteral("Windows XP");

	/**
	 * Allocates a byte buffer for each working item and wraps it in a typed view. Each view reads
	 * and writes straight into its buffer.
	 */
	public REG_QUERY_VALUE() {
		this.systemInformationMem = Factory.getMem(68);
		this.SYSTEM_INFORMATION = Factory.getVarAlphanum(this.systemInformationMem, 0, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
		// OPERATING_SYSTEM is the first 10 bytes of the 68-byte SYSTEM_INFORMATION buffer, so
		// moving system info into the larger item fills it.
		this.OPERATING_SYSTEM = Factory.getVarAlphanum(this.SYSTEM_INFORMATION, 0, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);
		this.numParaMem = Factory.getMem(2);
		this.NUM_PARA = Factory.getVarShortBinary(this.numParaMem, 0, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
		this.statusCodeMem = Factory.getMem(4);
		this.STATUS_CODE = Factory.getVarCompN(this.statusCodeMem, 0, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);
		this.oriDllConvMem = Factory.getMem(1);
		this.ORI_DLL_CONV = Factory.getVarDisplayAcu(this.oriDllConvMem, 0, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
		this.unsetDllConvMem = Factory.getMem(1);
		// Starts at zero so that BACKUP_DLL_CONVENTION puts the saved value back unless
		// SET_DLL_CONVENTION found the variable missing.
		this.UNSET_DLL_CONV = Factory.getVarDisplayAcu(this.unsetDllConvMem, 0, 1, false, zero, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
		this.openKeyHandleMem = Factory.getMem(8);
		this.OPEN_KEY_HANDLE = Factory.getVarCompN(this.openKeyHandleMem, 0, 8, false, null, null, null, "OPEN-KEY-HANDLE", false, 18, 0, false, false, false);
		this.returnValueMem = Factory.getMem(1024);
		this.RETURN_VALUE = Factory.getVarAlphanum(this.returnValueMem, 0, 1024, false, null, null, null, "RETURN-VALUE", false, false);
		this.returnSizeMem = Factory.getMem(4);
		this.RETURN_SIZE = Factory.getVarCompN(this.returnSizeMem, 0, 4, false, null, null, null, "RETURN-SIZE", false, 9, 0, false, false, false);
		this.subkeyNameMem = Factory.getMem(1024);
		this.SUBKEY_NAME = Factory.getVarAlphanum(this.subkeyNameMem, 0, 1024, false, null, null, null, "SUBKEY-NAME", false, false);
		ScrFactory.getGUIEnviroment().setProgName("REG_QUERY_VALUE");
		this.returnCodeMem = Factory.getMem(8);
		// An 8-byte signed binary value with 18 digits, starting at zero. call returns it when the
		// goback carries no value.
		this.RETURN_CODE = Factory.getVarBinary(this.returnCodeMem, 0, 8, false, zero, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		this.transactionStatusMem = Factory.getMem(2);
		this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(this.transactionStatusMem, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}

	/**
	 * Returns null, so when main runs this program, call receives no parameters and no linkage
	 * item is bound.
	 */
	public Object[] _setCommandLineArgs(String[] commandLineArgs) {
		Factory factory = Factory.get();
		this.gArgs = commandLineArgs;
		factory.gArgs = commandLineArgs;
		return null;
	}

	public static void _preload() {
		Factory.preload();
	}

	/**
	 * Starts this program as a run unit and turns its result into the process exit code. The
	 * version is checked only on the first pass.
	 */
	public static void main(String[] args) {
		Object[] callArgs = args;
		ScreenUtility.getGuiFactory();
		VelteraCall call = new REG_QUERY_VALUE();
		Object[] callParams = ((REG_QUERY_VALUE)call)._setCommandLineArgs(args);
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		boolean firstTime = true;
		int exitCode;

		// The loop repeats only when a NewRunUnitException hands over another program and its
		// arguments. Every other outcome exits the process.
		while(true) {
			try {
				if (firstTime) {
					firstTime = false;
					Version.checkVersion((VelteraClass)call);
				}

				_preload();
				call = Factory.activeCallsPush(call, callArgs);
				if (logger != null) {
					logger.info("ENTER PROGRAM 'REG_QUERY_VALUE' {");
				}

				exitCode = ((CobolVar)call.call(callParams)).toint();
			} catch (NewRunUnitException e) {
				// Restart with the program of the new run unit
				Factory.activeCallsPop();
				call = e.call;
				callParams = callArgs = e.argv;
				continue;
			} catch (StopRunException e) {
				exitCode = e.getExitCode();
				break;
			} catch (Throwable e) {
				Logger currLog = LoggerFactory.getCurrLog();
				if (currLog != null) {
					StringWriter writer = new StringWriter();
					e.printStackTrace(new PrintWriter(writer));
					currLog.info(writer.toString());
				}

				ErrorBox.show(e);
				exitCode = 255;
				break;
			} finally {
				if (logger != null) {
					logger.info("EXIT PROGRAM 'REG_QUERY_VALUE' }");
				}

			}

			// This is the normal end: the int value of what call returned becomes the exit code.
			Factory.stopRun(exitCode);
			System.exit(exitCode);
			return;
		}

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

	public void finalize() {
		if (this.atProgramEnd) {
			this.programFinalize();
			this.atProgramEnd = false;
		}

	}

	/**
	 * Binds the arguments, runs paragraphs 1 to 5 and returns a result. The result is the value
	 * carried by a goback if there is one, otherwise RETURN_CODE. The finally block runs finalize
	 * on every exit path.
	 */
	public Object call(Object[] params) {
		Version.checkVersion(this);
		// Bind the linkage items that were passed, falling through from the last one
		switch (params == null ? 0 : params.length) {
			case 0:
				break;
			// Four or more arguments reach this case. It binds the fourth and then falls through
			// to bind the third, second and first. For example, two arguments enter at case 2 and
			// bind only LK_RETURN_VALUE and LK_OPEN_KEY_HANDLE.
			default:
				this.LK_SUBKEY_NAME = (CobolVar)params[3];
			case 3:
				this.LK_RETURN_SIZE = (CobolVar)params[2];
			case 2:
				this.LK_RETURN_VALUE = (CobolVar)params[1];
			case 1:
				this.LK_OPEN_KEY_HANDLE = (CobolVar)params[0];
				break;
		}

		byte startPar = 1;
		byte endPar = 5;

		try {
			this.perform(startPar, endPar);
		} catch (GobackException e) {
			// MAIN's goback carries STATUS_CODE. The environment and argument checks leave with
			// GobackException.go after setting RETURN_CODE to -1, and RETURN_CODE is returned
			// below when no value is carried.
			if (e.getReturnValue() != null) {
				Object returnValue = e.getReturnValue();
				return returnValue;
			}
		} finally {
			this.finalize();
		}

		return this.RETURN_CODE;
	}

	/**
	 * Runs paragraphs from par onward by falling through the cases until the one numbered endPar
	 * finishes. A GotoException restarts the switch at its paragraph number, and an
	 * ExitSectionException ends the run.
	 */
	public void perform(int par, int endPar) {
		boolean isSection = true;

		while(isSection) {
			try {
				switch(par) {
					case 1:
						par = this.MAIN();
						if (endPar == 1) {
							isSection = false;
							continue;
						}
					case 2:
						par = this.CONTROLLA_AMBIENTE();
						if (endPar == 2) {
							isSection = false;
							continue;
						}
					case 3:
						par = this.CHECK_NUMPARA();
						if (endPar == 3) {
							isSection = false;
							continue;
						}
					case 4:
						par = this.SET_DLL_CONVENTION();
						if (endPar == 4) {
							isSection = false;
							continue;
						}
					case 5:
						par = this.BACKUP_DLL_CONVENTION();
						if (endPar == 5) {
							isSection = false;
							continue;
						}
						break;
					default:
						break;
				}

				isSection = false;
			} catch (GotoException e) {
				par = e.parNum;
			} catch (ExitSectionException e) {
				isSection = false;
			}
		}

	}

	/**
	 * Never returns normally: every path ends in a GobackException or in an exception from a
	 * paragraph or the native call.
	 */
	private final int MAIN() throws GotoException {
		this.CONTROLLA_AMBIENTE();
		this.OPEN_KEY_HANDLE.set(this.LK_OPEN_KEY_HANDLE.tolong());
		// Only with exactly four arguments is the caller's subkey name copied in.
		if (this.NUM_PARA.tolong() == four.theValue.lnUnscValue) {
			this.SUBKEY_NAME.set(this.LK_SUBKEY_NAME);
			// Trailing spaces become zero bytes, so the name passed to the native call ends where
			// the padding began.
			this.SUBKEY_NAME.inspectByteTrailing(spaceFigurative, lowValueStr, null, null, false);
		}

		this.RETURN_SIZE.set(this.LK_RETURN_SIZE.tolong());
		this.SET_DLL_CONVENTION();
		// With three arguments, the subkey argument is passed as null.
		if (this.NUM_PARA.tolong() == three.theValue.lnUnscValue) {
			try {
				((CobolVar)Factory.call("RegQueryValueA", null, new Object[]{this.OPEN_KEY_HANDLE.byVal(), null, this.RETURN_VALUE.byRef(), this.RETURN_SIZE.byRef()})).moveTo(this.STATUS_CODE);
			} catch (CallOverflowException e) {
				// If the first native call throws CallOverflowException, ADVAPI32.DLL is loaded
				// and the same call is made again. A failure in either of these steps is rethrown
				// wrapped in WrapperException.
				this.EXCEPTION_OBJECT = e;

				// Load ADVAPI32.DLL and retry
				try {
					this.RETURN_CODE.set(Factory.call("ADVAPI32.DLL", null, null));
				} catch (CallOverflowException e1) {
					throw new WrapperException(e1);
				}

				try {
					((CobolVar)Factory.call("RegQueryValueA", null, new Object[]{this.OPEN_KEY_HANDLE.byVal(), null, this.RETURN_VALUE.byRef(), this.RETURN_SIZE.byRef()})).moveTo(this.STATUS_CODE);
				} catch (CallOverflowException e1) {
					throw new WrapperException(e1);
				}
			}
		} else {
			try {
				((CobolVar)Factory.call("RegQueryValueA", null, new CobolVar[]{this.OPEN_KEY_HANDLE.byVal(), this.SUBKEY_NAME.byRef(), this.RETURN_VALUE.byRef(), this.RETURN_SIZE.byRef()})).moveTo(this.STATUS_CODE);
			} catch (CallOverflowException e) {
				this.EXCEPTION_OBJECT = e;

				// Load ADVAPI32.DLL and retry
				try {
					this.RETURN_CODE.set(Factory.call("ADVAPI32.DLL", null, null));
				} catch (CallOverflowException e1) {
					throw new WrapperException(e1);
				}

				try {
					((CobolVar)Factory.call("RegQueryValueA", null, new CobolVar[]{this.OPEN_KEY_HANDLE.byVal(), this.SUBKEY_NAME.byRef(), this.RETURN_VALUE.byRef(), this.RETURN_SIZE.byRef()})).moveTo(this.STATUS_CODE);
				} catch (CallOverflowException e1) {
					throw new WrapperException(e1);
				}
			}
		}

		// A status of zero means the query succeeded. Only then are the caller's value and size
		// updated; on any other status they stay as they were.
		if (this.STATUS_CODE.tolong() == zero.theValue.lnUnscValue) {
			// Spaces are moved into RETURN_VALUE at the offset taken from RETURN_SIZE, so the trim
			// on the next line drops whatever the buffer held past the returned data.
			Factory.subMv(Factory.SPACE, this.RETURN_VALUE, (int)this.RETURN_SIZE.tolong(), 0, true);
			this.LK_RETURN_VALUE.set(this.RETURN_VALUE.toString().trim());
			this.LK_RETURN_SIZE.setValue(this.RETURN_SIZE);
		}

		// dll_convention is restored before the goback, on success and failure alike. An exception
		// from the native call skips this step.
		this.BACKUP_DLL_CONVENTION();
		throw new GobackException(this.STATUS_CODE);
	}

	/**
	 * Takes the first 10 characters of the system information and accepts only the listed Windows
	 * names. For any other system it sets RETURN_CODE to -1 and leaves the whole program.
	 */
	private final int CONTROLLA_AMBIENTE() throws GotoException {
		Factory.acceptFromSystemInfo().moveTo(this.SYSTEM_INFORMATION);
		// Only Windows systems are supported
		if (this.OPERATING_SYSTEM.compareTo(osNt) == 0 || this.OPERATING_SYSTEM.compareTo(os95) == 0 || this.OPERATING_SYSTEM.compareTo(os98) == 0 || this.OPERATING_SYSTEM.compareTo(osMe) == 0 || this.OPERATING_SYSTEM.compareTo(os2000) == 0 || this.OPERATING_SYSTEM.compareTo(osXp) == 0 || this.OPERATING_SYSTEM.compareTo(osVista) == 0 || this.OPERATING_SYSTEM.compareTo(osWindows) == 0 || this.OPERATING_SYSTEM.compareTo(os7) == 0 || this.OPERATING_SYSTEM.compareTo(osServer) == 0 || this.OPERATING_SYSTEM.compareTo(os8) == 0 || this.OPERATING_SYSTEM.compareTo(os8Dot) == 0 || this.OPERATING_SYSTEM.compareTo(os10) == 0 || this.OPERATING_SYSTEM.compareTo(os11) == 0) {
			this.CHECK_NUMPARA();
			return 0;
		} else {
			// A non-Windows system leaves with -1 before any argument is read or the environment
			// is changed.
			this.RETURN_CODE.set(minusOne);
			throw GobackException.go;
		}
	}

	/**
	 * Stores the number of arguments passed in NUM_PARA, and MAIN later uses it to choose between
	 * the three- and four-argument calls.
	 */
	private final int CHECK_NUMPARA() throws GotoException {
		try {
			this.RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[]{this.NUM_PARA.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}

		// For example, a caller that passes two arguments gets -1 back, and no native call is
		// made.
		if (this.NUM_PARA.tolong() < three.theValue.lnUnscValue) {
			this.RETURN_CODE.set(minusOne);
			throw GobackException.go;
		} else {
			return 0;
		}
	}

	/**
	 * Saves the current dll_convention value and then forces it to 1 for the native call.
	 */
	private final int SET_DLL_CONVENTION() throws GotoException {
		try {
			this.ORI_DLL_CONV.set(Factory.acceptFromEnv(dllConventionName.toString(), true));
		} catch (AcceptException e) {
			// A missing variable raises AcceptException. The flag set here makes the restore step
			// remove the variable instead of writing a value back.
			this.EXCEPTION_OBJECT = e;
			this.UNSET_DLL_CONV.set(1L);
		}

		Factory.setEnv(new String[]{dllConventionName.toString()}, new String[]{oneStr.toString()});
		return 0;
	}

	/**
	 * Undoes SET_DLL_CONVENTION, so it must run after it.
	 */
	private final int BACKUP_DLL_CONVENTION() throws GotoException {
		// The variable was absent before, so C$UNSET removes it.
		if (this.UNSET_DLL_CONV.tolong() == one.theValue.lnUnscValue) {
			try {
				this.RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{dllConventionName.byVal()}));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
		} else {
			// Writes back the value that SET_DLL_CONVENTION saved in the one-digit ORI_DLL_CONV.
			Factory.setEnv(new String[]{dllConventionName.toString()}, new String[]{this.ORI_DLL_CONV.toString()});
		}

		return 0;
	}
}
