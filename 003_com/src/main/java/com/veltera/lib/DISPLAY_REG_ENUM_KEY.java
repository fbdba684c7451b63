/*
 * Wraps a call to REG_ENUM_KEY as a program that can be called or run on its own. call binds up to
 * four linkage arguments, and perform runs numbered paragraphs starting at MAIN. MAIN checks that
 * at least four arguments arrived, passes them on, and returns the status. The paragraphs share
 * state through instance fields backed by byte buffers, such as RETURN_CODE, NUM_PARA and the
 * saved dll_convention value. SET_DLL_CONVENTION must run before BACKUP_DLL_CONVENTION, because
 * the second reads the flag and the saved value that the first stores. main drives a standalone
 * run, restarting when a new run unit is requested and ending the JVM with the exit code it
 * collected.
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
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DISPLAY_REG_ENUM_KEY implements IsInitial,VelteraCall,VelteraClass {
	String[] gArgs;
	public static final String[] $comp_flags$ = new String[] { "DISPLAY_REG_ENUM_KEY", "-oe", "-sysc", "-b",
			"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
			"-jc", "-cghv", "-g", "-jj" };
	private static byte[] $classUID$ = new byte[] { 118, 118, 118, 118, 115, 116, 118, 117, 115, 112, 115, 121, 118,
			117, 115, 121, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113,
			114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113 };
	private boolean atProgramEnd = true;
	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	/**
	 * SYSTEM-INFORMATION is a 68-byte buffer, and OPERATING-SYSTEM below overlays its first ten
	 * bytes, so a move into SYSTEM-INFORMATION also changes OPERATING-SYSTEM.
	 */
	private byte[] SYSTEM_INFORMATION_MEM = Factory.getMem(68);
	private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM, 0, 68, false, null, null,
			null, "SYSTEM-INFORMATION", false, false);
	private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 0, 10, false, null, null,
			null, "OPERATING-SYSTEM", false, false);
	private byte[] NUM_PARA_MEM = Factory.getMem(2);
	/**
	 * Receives the argument count from C$NARG; a value below 4 makes CHECK_NUMPARA end the program
	 * with -1.
	 */
	private NumericVar NUM_PARA = Factory.getVarShortBinary(NUM_PARA_MEM, 0, 2, false, null, null,
			null, "NUM-PARA", false, 1, 0, false, false, false);
	private byte[] STATUS_CODE_MEM = Factory.getMem(4);
	/**
	 * Holds the result of REG_ENUM_KEY, which MAIN hands back as the program's value.
	 */
	private NumericVar STATUS_CODE = Factory.getVarCompN(STATUS_CODE_MEM, 0, 4, false, null, null,
			null, "STATUS-CODE", false, 9, 0, false, false, false);
	private byte[] ORI_DLL_CONV_MEM = Factory.getMem(1);
	/**
	 * One-digit copy of dll_convention taken before it is overwritten, so BACKUP_DLL_CONVENTION
	 * can write it back.
	 */
	private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM, 0, 1, false, null,
			null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
	private byte[] UNSET_DLL_CONV_MEM = Factory.getMem(1);
	/**
	 * Starts at zero; SET_DLL_CONVENTION sets it to 1 when reading dll_convention fails, which
	 * makes BACKUP_DLL_CONVENTION unset the variable instead of restoring a value.
	 */
	private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM, 0, 1, false, LIT_ZERO, null,
			null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
	/**
	 * Bound by position from the args array given to call; fields not covered by a call keep their
	 * earlier values.
	 */
	public CobolVar LK_OPEN_KEY_HANDLE, LK_NDX, LK_SUBKEY_NAME, LK_NAME_SIZE;
	static final PicX LIT_WINDOWS = Factory.getStrLiteral("WINDOWS");
	static final NumericVar LIT_MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
	/**
	 * Each OS literal is at most ten characters, the width of OPERATING-SYSTEM.
	 */
	static final PicX LIT_WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
	static final PicX LIT_WINDOWS_SE = Factory.getStrLiteral("Windows Se");
	static final PicX LIT_DLL_CONVENTION = Factory.getStrLiteral("dll_convention");
	static final PicX LIT_WINDOWS_7 = Factory.getStrLiteral("Windows 7");
	static final PicX LIT_WINDOWS_NT = Factory.getStrLiteral("Windows NT");
	static final PicX LIT_WINDOWS_8 = Factory.getStrLiteral("Windows 8");
	static final NumericVar LIT_ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final PicX LIT_WINDOWS_20 = Factory.getStrLiteral("Windows 20");
	static final PicX LIT_WINDOWS_98 = Factory.getStrLiteral("Windows 98");
	static final PicX LIT_WINDOWS_10 = Factory.getStrLiteral("Windows 10");
	static final NumericVar LIT_ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final PicX LIT_WINDOWS_95 = Factory.getStrLiteral("Windows 95");
	static final PicX LIT_STR_ONE = Factory.getStrLiteral("1");
	static final NumericVar LIT_FOUR = Factory.getNumLiteral(4L, 1, 0, false);
	static final PicX LIT_WINDOWS_11 = Factory.getStrLiteral("Windows 11");
	static final PicX LIT_WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
	static final PicX LIT_WINDOWS_ME = Factory.getStrLiteral("Windows Me");
	static final PicX LIT_WINDOWS_XP = Factory.getStrLiteral("Windows XP");
	public DISPLAY_REG_ENUM_KEY() {
		ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_ENUM_KEY");
		// RETURN-CODE starts at zero and is what call returns when a goback carries no value.
		this.RETURN_CODE_MEM = Factory.getMem(8);
		this.RETURN_CODE = Factory.getVarBinary(this.RETURN_CODE_MEM, 0, 8, false, LIT_ZERO, null,
				null, "RETURN-CODE", false, 18, 0, true, false, false);
		this.TRANSACTION_STATUS_MEM = Factory.getMem(2);
		this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(this.TRANSACTION_STATUS_MEM, 0, 2, false, null,
				null, null, "TRANSACTION-STATUS", false, false);
	}
	/**
	 * Stores the arguments on this instance and on the shared Factory; returning null means main
	 * passes null to call, so a standalone run binds no linkage fields.
	 */
	public Object[] _setCommandLineArgs(String[] gArgs) {
		Factory $factory$ = Factory.get();
		this.gArgs = gArgs;
		$factory$.gArgs = gArgs;
		return null;
	}
	public static void _preload() {
		Factory.preload();
	}
	public static void main(String[] gArgs) {
		Object[] myArgs = gArgs;
		int myOpt = 0;
		ScreenUtility.getGuiFactory();
		VelteraCall ic = new DISPLAY_REG_ENUM_KEY();
		Object[] args = ((DISPLAY_REG_ENUM_KEY) ic)._setCommandLineArgs(gArgs);
		Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// Stays 255 unless call returns a value or a stop run supplies an exit code.
		int ret = 255;
		boolean bVC = true;
		while (true) {
			try {
				// Only the first program is version-checked; after a run-unit switch bVC is false.
				if (bVC) {
					Version.checkVersion((VelteraClass) ic);
				}
				_preload();
				// activeCallsPush may hand back a different object, and that object is the one
				// invoked.
				ic = Factory.activeCallsPush(ic, myArgs);
				if (log != null) {
					log.info("ENTER PROGRAM 'DISPLAY_REG_ENUM_KEY' {");
				}
				// The returned CobolVar is STATUS_CODE or RETURN_CODE, converted to int for the
				// exit code.
				ret = ((CobolVar) ic.call(args)).toint();
			} catch (NewRunUnitException nruex) {
				// restart with the program and arguments of the new run unit
				Factory.activeCallsPop();
				ic = nruex.call;
				myArgs = nruex.argv;
				args = myArgs;
				bVC = false;
				// continue skips the break so the loop invokes the new program, while the finally
				// block still logs the exit of the previous one.
				continue;
			} catch (StopRunException srex) {
				ret = srex.getExitCode();
			} catch (Throwable t) {
				Logger curr = LoggerFactory.getCurrLog();
				if (curr != null) {
					StringWriter sw = new StringWriter();
					t.printStackTrace(new PrintWriter(sw));
					curr.info(sw.toString());
				}
				// Any other failure is logged with its stack trace when a current log exists,
				// shown in an error box, and ends the run with 255.
				ErrorBox.show(t);
				ret = 255;
			} finally {
				if (log != null) {
					log.info("EXIT PROGRAM 'DISPLAY_REG_ENUM_KEY' }");
				}
			}
			break;
		}
		Factory.stopRun(ret);
		System.exit(ret);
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
		// The flag makes programFinalize run at most once per instance, even though call invokes
		// finalize after every call and the JVM may invoke it again.
		if (this.atProgramEnd) {
			this.programFinalize();
			this.atProgramEnd = false;
		}
	}
	public Object call(Object[] args) {
		Version.checkVersion(this);
		// Cases fall through. With four or more args, default binds args[3] and continues down to
		// args[0], ignoring any args beyond four. With two args, only LK_NDX and
		// LK_OPEN_KEY_HANDLE are set.
		switch (args == null ? 0 : args.length) {
			case 0:
				break;
			default:
				this.LK_NAME_SIZE = (CobolVar) args[3];
			case 3:
				this.LK_SUBKEY_NAME = (CobolVar) args[2];
			case 2:
				this.LK_NDX = (CobolVar) args[1];
			case 1:
				this.LK_OPEN_KEY_HANDLE = (CobolVar) args[0];
				break;
		}
		try {
			// Runs paragraphs 1 through 5 in order, but MAIN ends by throwing GobackException,
			// which is caught below.
			this.perform(1, 5);
		} catch (GobackException gobackex) {
			// A goback that carries a value returns it (STATUS_CODE from MAIN). Otherwise control
			// reaches the return of RETURN_CODE, which CHECK_NUMPARA sets to -1 when too few
			// arguments arrive.
			if (gobackex.getReturnValue() != null) {
				Object returnValue = gobackex.getReturnValue();
				return returnValue;
			}
		} finally {
			this.finalize();
		}
		return this.RETURN_CODE;
	}
	public void perform(int startPar, int endPar) {
		boolean doContinue = true;
		while (doContinue) {
			try {
				// paragraphs fall through to the next one until endPar has run
				switch (startPar) {
					case 1:
						// The paragraph's return value is stored, but fall-through ignores it;
						// only a GotoException changes where the next loop pass starts.
						startPar = this.MAIN();
						if (endPar == 1) {
							doContinue = false;
							continue;
						}
					case 2:
						startPar = this.CONTROLLA_AMBIENTE();
						if (endPar == 2) {
							doContinue = false;
							continue;
						}
					case 3:
						startPar = this.CHECK_NUMPARA();
						if (endPar == 3) {
							doContinue = false;
							continue;
						}
					case 4:
						startPar = this.SET_DLL_CONVENTION();
						if (endPar == 4) {
							doContinue = false;
							continue;
						}
					case 5:
						startPar = this.BACKUP_DLL_CONVENTION();
						if (endPar == 5) {
							doContinue = false;
							continue;
						}
					default:
						doContinue = false;
				}
			} catch (GotoException gotoex) {
				// A GOTO restarts the switch at the target paragraph with endPar unchanged; for
				// example, parNum 4 runs SET_DLL_CONVENTION and then BACKUP_DLL_CONVENTION before
				// stopping at 5.
				startPar = gotoex.parNum;
			} catch (ExitSectionException exitex) {
				doContinue = false;
			}
		}
	}
	private final int MAIN() throws GotoException {
		// Ends the program early with RETURN_CODE -1 unless at least four arguments were passed.
		this.CHECK_NUMPARA();
		// All four linkage fields go to REG_ENUM_KEY in order, and its result is moved into
		// STATUS_CODE.
		try {
			((CobolVar) Factory.clientCall("REG_ENUM_KEY", new CobolVar[] { this.LK_OPEN_KEY_HANDLE, this.LK_NDX, this.LK_SUBKEY_NAME, this.LK_NAME_SIZE })).moveTo(this.STATUS_CODE);
		} catch (CallOverflowException coex) {
			// A call overflow is rethrown as an unchecked exception, so it propagates out of call
			// instead of ending the paragraph normally.
			throw new WrapperException(coex);
		}
		throw new GobackException(this.STATUS_CODE);
	}
	private final int CONTROLLA_AMBIENTE() throws GotoException {
		// Fills SYSTEM-INFORMATION, which also sets OPERATING-SYSTEM from its first ten bytes.
		Factory.acceptFromSystemInfo().moveTo(this.SYSTEM_INFORMATION);
		// Any OS name that equals none of the fourteen literals ends the program with RETURN_CODE
		// -1.
		if (this.OPERATING_SYSTEM.compareTo(LIT_WINDOWS_NT) != 0 && this.OPERATING_SYSTEM.compareTo(LIT_WINDOWS_95) != 0 && this.OPERATING_SYSTEM.compareTo(LIT_WINDOWS_98) != 0 && this.OPERATING_SYSTEM.compareTo(LIT_WINDOWS_ME) != 0 && this.OPERATING_SYSTEM.compareTo(LIT_WINDOWS_20) != 0 && this.OPERATING_SYSTEM.compareTo(LIT_WINDOWS_XP) != 0 && this.OPERATING_SYSTEM.compareTo(LIT_WINDOWS_VI) != 0 && this.OPERATING_SYSTEM.compareTo(LIT_WINDOWS) != 0 && this.OPERATING_SYSTEM.compareTo(LIT_WINDOWS_7) != 0 && this.OPERATING_SYSTEM.compareTo(LIT_WINDOWS_SE) != 0 && this.OPERATING_SYSTEM.compareTo(LIT_WINDOWS_8) != 0 && this.OPERATING_SYSTEM.compareTo(LIT_WINDOWS_8_DOT) != 0 && this.OPERATING_SYSTEM.compareTo(LIT_WINDOWS_10) != 0 && this.OPERATING_SYSTEM.compareTo(LIT_WINDOWS_11) != 0) {
			this.RETURN_CODE.set(LIT_MINUS_ONE);
			throw GobackException.go;
		} else {
			// A matching OS still needs four arguments before control falls through to the next
			// paragraph.
			this.CHECK_NUMPARA();
			return 0;
		}
	}
	private final int CHECK_NUMPARA() throws GotoException {
		try {
			// C$NARG writes the caller's argument count into NUM_PARA by reference, and its own
			// return value goes into RETURN_CODE.
			this.RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] { this.NUM_PARA.byRef() }));
		} catch (CallOverflowException coex) {
			throw new WrapperException(coex);
		}
		// For example, a count of 3 sets RETURN_CODE to -1 and gobacks, while a count of 4 returns
		// 0 and falls through.
		if (this.NUM_PARA.tolong() < 4L) {
			this.RETURN_CODE.set(LIT_MINUS_ONE);
			throw GobackException.go;
		} else {
			return 0;
		}
	}
	private final int SET_DLL_CONVENTION() throws GotoException {
		try {
			// A successful read leaves UNSET_DLL_CONV at zero, so the later step restores this
			// value.
			this.ORI_DLL_CONV.set(Factory.acceptFromEnv(LIT_DLL_CONVENTION.toString(), true));
		} catch (AcceptException acceptex) {
			// A failed read is recorded and flagged, so the restore step unsets the variable
			// instead of writing a value back.
			this.EXCEPTION_OBJECT = acceptex;
			this.UNSET_DLL_CONV.set(1L);
		}
		// Forces dll_convention to "1" whether or not the read succeeded.
		Factory.setEnv(new String[] { LIT_DLL_CONVENTION.toString() }, new String[] { LIT_STR_ONE.toString() });
		return 0;
	}
	private final int BACKUP_DLL_CONVENTION() throws GotoException {
		// Compares unscaled values, so a flag of 1 selects C$UNSET and a flag of 0 selects the
		// restore branch.
		if (this.UNSET_DLL_CONV.theValue.lnUnscValue == LIT_ONE.theValue.lnUnscValue) {
			try {
				this.RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { LIT_DLL_CONVENTION.byVal() }));
			} catch (CallOverflowException coex) {
				throw new WrapperException(coex);
			}
		} else {
			// Writes back the value saved by SET_DLL_CONVENTION.
			Factory.setEnv(new String[] { LIT_DLL_CONVENTION.toString() }, new String[] { this.ORI_DLL_CONV.toString() });
		}
		return 0;
	}
}
