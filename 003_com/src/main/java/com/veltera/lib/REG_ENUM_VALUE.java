/*
 * Wraps one Windows registry value enumeration, RegEnumValueA from ADVAPI32.DLL, as a program that
 * takes seven linkage arguments and returns the call's status code. call binds the arguments, and
 * perform enters MAIN. MAIN first checks that the operating system name matches a known Windows
 * prefix and that at least seven parameters were passed; otherwise it gives back -1. It then
 * copies the inputs into fixed-size working fields and sets the dll_convention environment
 * variable to 1 around the native call, restoring it afterwards. On success it copies the name,
 * type, data and sizes back to the caller with the unused buffer tails blanked.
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

public class REG_ENUM_VALUE implements IsInitial,VelteraCall,VelteraClass {
	String[] gArgs;
	/**
	 * These two numbers are reported through VelteraClass; both main and call pass the object to
	 * Version.checkVersion before doing any work.
	 */
	public int velteraVersion() { return 1145; }
	public int velteraRequired(){ return 1142; }
	/**
	 * RETURN_CODE is an 8-byte, 18-digit binary field that starts at ZERO. The static ZERO literal
	 * is already built when any instance is constructed.
	 */
	public	REG_ENUM_VALUE() {
		ScrFactory.getGUIEnviroment().setProgName("REG_ENUM_VALUE");
		RETURN_CODE_BYTES = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_BYTES,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_BYTES = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_BYTES,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}
	/**
	 * The arguments are stored both here and on the shared Factory. The null return means main
	 * hands call a null array, so call binds no linkage fields.
	 */
	public Object[] _setCommandLineArgs(final String[] gArgs) {
		Factory factory = Factory.get();
		this.gArgs = gArgs;
		factory.gArgs = gArgs;
		return null;
	}
	public final static String[] $comp_flags$ = new String[]{"REG_ENUM_VALUE","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-g","-jj"};
	private static byte[] $classUID$ = {115,113,115,120,115,113,118,117,115,120,118,116,115,115,118,117,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};
	public static void _preload() {
		Factory.preload();
	}
	public static void main(final String[] args) {
		Object[] callArgs = args;
		int exitCode = 0;
		ScreenUtility.getGuiFactory();
		VelteraCall cobolProg = new REG_ENUM_VALUE();
		Object[] argv = ((REG_ENUM_VALUE) cobolProg)._setCommandLineArgs(args);

		// The stack-trace logger may be null, and then the ENTER and EXIT lines are simply not
		// written.
		Logger cblogger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// the version is checked only before the first run unit
		boolean firstRun = true;

		// The loop repeats only through the continue for a new run unit. Every other outcome
		// reaches stopRun and System.exit.
		for (boolean runLoop = true; runLoop;) {
			runLoop = false;
			try {
				if (firstRun) {
					Version.checkVersion((VelteraClass) cobolProg);
				}
				_preload();
				// The program that actually runs is the one activeCallsPush returns, so cobolProg
				// is replaced by it.
				cobolProg = Factory.activeCallsPush(cobolProg, callArgs);
				if (cblogger != null)
					cblogger.info("ENTER PROGRAM 'REG_ENUM_VALUE' {");
				// The value call returns is a CobolVar, here RETURN_CODE or the status from
				// GobackException, and it becomes the process exit code.
				exitCode = ((CobolVar) cobolProg.call(argv)).toint();
			} catch (NewRunUnitException gbe) {
				Factory.activeCallsPop();
				cobolProg = gbe.call;
				callArgs = gbe.argv;
				argv = callArgs;
				firstRun = false;
				runLoop = true;
				continue;
			} catch (StopRunException sre) {
				exitCode = sre.getExitCode();
			} catch (Throwable t) {
				// Any other failure exits with 255, after the stack trace is written to the
				// current log (if one exists) and shown in an error box.
				exitCode = 255;
				Logger logger = LoggerFactory.getCurrLog();
				if (logger != null) {
					StringWriter sw = new StringWriter();
					t.printStackTrace(new PrintWriter(sw));
					logger.info(sw.toString());
				}
				ErrorBox.show(t);
			} finally {
				if (cblogger != null)
					cblogger.info("EXIT PROGRAM 'REG_ENUM_VALUE' }");
			}
			Factory.stopRun(exitCode);
			System.exit(exitCode);
		} //for (runLoop)
	} //main
	private	boolean		atProgramEnd = true;
	private final void programFinalize() {
	}
	/**
	 * The atProgramEnd flag lets programFinalize run only once, even though call invokes finalize
	 * in its finally block on every return.
	 */
	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}
	private	byte[]		RETURN_CODE_BYTES;
	private	NumericVar		RETURN_CODE;
	private	byte[]		TRANSACTION_STATUS_BYTES;
	private	PicX		TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	/**
	 * SYSTEM_INFORMATION receives the 68-byte system-information record. OPERATING_SYSTEM overlays
	 * its first 10 bytes, so only the start of the OS name is compared.
	 */
	private byte[] SYSTEM_INFORMATION_BYTES = Factory.getMem(68);
	private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_BYTES,0,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);
	private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,false,null,null,null,"OPERATING-SYSTEM",false,false);
	private byte[] NUM_PARA_BYTES = Factory.getMem(2);
	private NumericVar NUM_PARA = Factory.getVarShortBinary(NUM_PARA_BYTES,0,2,false,null,null,null,"NUM-PARA",false,1,0,false,false,false);
	private byte[] STATUS_CODE_BYTES = Factory.getMem(4);
	private NumericVar STATUS_CODE = Factory.getVarCompN(STATUS_CODE_BYTES,0,4,false,null,null,null,"STATUS-CODE",false,9,0,false,false,false);
	private byte[] ORI_DLL_CONV_BYTES = Factory.getMem(1);
	private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_BYTES,0,1,false,null,null,null,"ORI-DLL-CONV",false,1,0,false,false,false);
	private byte[] UNSET_DLL_CONV_BYTES = Factory.getMem(1);
	/**
	 * UNSET_DLL_CONV becomes 1 when dll_convention had no value before the call. That tells
	 * BACKUP_DLL_CONVENTION to remove the variable rather than restore it.
	 */
	private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_BYTES,0,1,false,ZERO,null,null,"UNSET-DLL-CONV",false,1,0,false,false,false);
	private byte[] OPEN_KEY_HANDLE_BYTES = Factory.getMem(8);
	private NumericVar OPEN_KEY_HANDLE = Factory.getVarCompN(OPEN_KEY_HANDLE_BYTES,0,8,false,null,null,null,"OPEN-KEY-HANDLE",false,18,0,false,false,false);
	private byte[] NDX_BYTES = Factory.getMem(4);
	private NumericVar NDX = Factory.getVarCompN(NDX_BYTES,0,4,false,null,null,null,"NDX",false,9,0,false,false,false);
	private byte[] VALUE_NAME_BYTES = Factory.getMem(1024);
	private PicX VALUE_NAME = Factory.getVarAlphanum(VALUE_NAME_BYTES,0,1024,false,null,null,null,"VALUE-NAME",false,false);
	private byte[] NAME_SIZE_BYTES = Factory.getMem(4);
	private NumericVar NAME_SIZE = Factory.getVarCompN(NAME_SIZE_BYTES,0,4,false,null,null,null,"NAME-SIZE",false,9,0,false,false,false);
	private byte[] DATA_TYPE_BYTES = Factory.getMem(4);
	private NumericVar DATA_TYPE = Factory.getVarCompN(DATA_TYPE_BYTES,0,4,false,null,null,null,"DATA-TYPE",false,9,0,false,false,false);
	private byte[] VALUE_DATA_BYTES = Factory.getMem(1024);
	private PicX VALUE_DATA = Factory.getVarAlphanum(VALUE_DATA_BYTES,0,1024,false,null,null,null,"VALUE-DATA",false,false);
	private byte[] DATA_SIZE_BYTES = Factory.getMem(4);
	private NumericVar DATA_SIZE = Factory.getVarCompN(DATA_SIZE_BYTES,0,4,false,null,null,null,"DATA-SIZE",false,9,0,false,false,false);
	/**
	 * The linkage fields are bound by call to the caller's own variables, so setValue on them
	 * writes results back to the caller.
	 */
	public  CobolVar LK_OPEN_KEY_HANDLE;
	public  CobolVar LK_NDX;
	public  CobolVar LK_VALUE_NAME;
	public  CobolVar LK_NAME_SIZE;
	public  CobolVar LK_DATA_TYPE;
	public  CobolVar LK_VALUE_DATA;
	public  CobolVar LK_DATA_SIZE;
	/**
	 * Each Windows literal is at most ten characters, the width of OPERATING_SYSTEM that it is
	 * compared against.
	 */
	static final PicX WINDOWS_STR = Factory.getStrLiteral("WINDOWS");
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
	static final PicX WINDOWS_VISTA = Factory.getStrLiteral("Windows Vi");
	static final PicX WINDOWS_SERVER = Factory.getStrLiteral("Windows Se");
	static final PicX DLL_CONVENTION = Factory.getStrLiteral("dll_convention");
	static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
	static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
	static final PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
	static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
	static final PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
	static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
	static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
	static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
	static final PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
	static final PicX ONE_STR = Factory.getStrLiteral("1");
	static final PicX WINDOWS_11 = Factory.getStrLiteral("Windows 11");
	static final NumericVar SEVEN = Factory.getNumLiteral(7L,1,0,false);
	static final PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
	static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
	static final PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");
	public Object call(final Object[] ___args) {
		Version.checkVersion(this);
		// The cases fall through from the highest argument count downward. Eight or more arguments
		// bind all seven fields and ignore the rest, while three arguments bind only the first
		// three. Unbound fields keep whatever an earlier call left in them.
		switch ((___args == null) ? 0 : ___args.length) {
		case 0:
			break;
		default:
			LK_DATA_SIZE = (CobolVar)___args[6];
		case 6:
			LK_VALUE_DATA = (CobolVar)___args[5];
		case 5:
			LK_DATA_TYPE = (CobolVar)___args[4];
		case 4:
			LK_NAME_SIZE = (CobolVar)___args[3];
		case 3:
			LK_VALUE_NAME = (CobolVar)___args[2];
		case 2:
			LK_NDX = (CobolVar)___args[1];
		case 1:
			LK_OPEN_KEY_HANDLE = (CobolVar)___args[0];
		}
		try {
			// MAIN always ends by throwing GobackException, which perform does not catch. So only
			// MAIN runs here, and the later paragraphs run only when called from inside it.
			perform(1,5);
		} catch(GobackException ge) {
			// A GobackException without a return value, as after the OS or parameter check fails,
			// falls through to return RETURN_CODE, which was set to -1 first.
			if (ge.getReturnValue()!=null)
				return ge.getReturnValue();
		} finally {
			finalize();
		}
		return RETURN_CODE;
	}
	/**
	 * Paragraphs run in numeric order through switch fall-through, stopping after lastParagraph. A
	 * GotoException restarts the dispatch at its paragraph number, and an ExitSectionException
	 * ends it.
	 */
	public void perform(int startParagraph, int lastParagraph) {
		int nextParagraph = startParagraph;
		boolean runLoop = true;
		while(runLoop) {
			try {
				switch(nextParagraph) {
				case 1:
					nextParagraph = MAIN();
					if (lastParagraph == 1) {
						runLoop = false;
						continue;
					}
				case 2:
					nextParagraph = CONTROLLA_AMBIENTE();
					if (lastParagraph == 2) {
						runLoop = false;
						continue;
					}
				case 3:
					nextParagraph = CHECK_NUMPARA();
					if (lastParagraph == 3) {
						runLoop = false;
						continue;
					}
				case 4:
					nextParagraph = SET_DLL_CONVENTION();
					if (lastParagraph == 4) {
						runLoop = false;
						continue;
					}
				case 5:
					nextParagraph = BACKUP_DLL_CONVENTION();
					if (lastParagraph == 5) {
						runLoop = false;
						continue;
					}
				default:
					runLoop = false;
				}
			} catch(GotoException ge) {
				nextParagraph = ge.parNum;
			} catch(ExitSectionException ese) {
				runLoop = false;
			}
		}
	}
	/**
	 * The environment check must come first because it can end the call with -1 before any linkage
	 * argument is read.
	 */
	private final int MAIN() throws GotoException {
		CONTROLLA_AMBIENTE();
		OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
		// The index is lowered by one unless it is zero. So a caller index of 3 enumerates native
		// index 2, and both 0 and 1 enumerate index 0.
		NDX.set(LK_NDX.tolong());
		if (NDX.tolong() != ZERO.theValue.lnUnscValue) 
			NDX.subFromMe(ONE.theValue.lnUnscValue);
		NAME_SIZE.set(LK_NAME_SIZE.tolong());
		DATA_SIZE.set(LK_DATA_SIZE.tolong());
		// dll_convention is set to 1 only for the duration of the native call.
		// BACKUP_DLL_CONVENTION undoes it before returning.
		SET_DLL_CONVENTION();
		// The arguments follow RegEnumValueA's order: key handle and index by value; name buffer
		// and its size by reference; a null reserved pointer; then type, data buffer and data size
		// by reference.
		try {
			((CobolVar)Factory.call("RegEnumValueA",null,new Object[] { OPEN_KEY_HANDLE.byVal(),NDX.byVal(),VALUE_NAME.byRef(),NAME_SIZE.byRef(),null,DATA_TYPE.byRef(),VALUE_DATA.byRef(),DATA_SIZE.byRef() })).moveTo(STATUS_CODE);
		} catch(CallOverflowException co) {
			// the function is not loaded yet: load the library and retry
			EXCEPTION_OBJECT = co;
			try {
				// Calling the DLL by name loads it, with its result kept in RETURN_CODE. A failure
				// on this or on the retried call is rethrown as an unchecked WrapperException.
				RETURN_CODE.set(Factory.call("ADVAPI32.DLL",null,null));
			} catch(CallOverflowException co1) {
				throw new WrapperException(co1);
			}
			try {
				((CobolVar)Factory.call("RegEnumValueA",null,new Object[] { OPEN_KEY_HANDLE.byVal(),NDX.byVal(),VALUE_NAME.byRef(),NAME_SIZE.byRef(),null,DATA_TYPE.byRef(),VALUE_DATA.byRef(),DATA_SIZE.byRef() })).moveTo(STATUS_CODE);
			} catch(CallOverflowException co1) {
				throw new WrapperException(co1);
			}
		}
		// Zero is success. On any other status the caller's name, type, data and size arguments
		// are left untouched.
		if (STATUS_CODE.tolong() == ZERO.theValue.lnUnscValue) {
			LK_NAME_SIZE.setValue(NAME_SIZE);
			// The name size excludes its terminator, so blanking starts at NAME_SIZE + 1. With
			// NAME_SIZE 5, bytes 1 to 5 keep the name and bytes 6 to 1024 become spaces.
			Factory.subMv(Factory.SPACE,VALUE_NAME,(int)(NAME_SIZE.tolong() + ONE.theValue.lnUnscValue),0,true);
			LK_VALUE_NAME.setValue(VALUE_NAME);
			LK_DATA_TYPE.setValue(DATA_TYPE);
			// Like the name, the data is blanked from the byte after DATA_SIZE, so with DATA_SIZE
			// 4, bytes 1 to 4 survive and byte 5 onward becomes spaces. String data (types 1, 2
			// and 7) counts its closing NUL in DATA_SIZE, so it is blanked from that NUL.
			if (DATA_TYPE.tolong() == ONE.theValue.lnUnscValue || DATA_TYPE.tolong() == 2L || DATA_TYPE.tolong() == SEVEN.theValue.lnUnscValue)
				Factory.subMv(Factory.SPACE,VALUE_DATA,(int)DATA_SIZE.tolong(),0,true);
			else
				Factory.subMv(Factory.SPACE,VALUE_DATA,(int)(DATA_SIZE.tolong() + ONE.theValue.lnUnscValue),0,true);
			LK_VALUE_DATA.setValue(VALUE_DATA);
			LK_DATA_SIZE.setValue(DATA_SIZE);
		}
		// The environment variable is restored on the success path and the error-status path
		// alike, before the status is handed back.
		BACKUP_DLL_CONVENTION();
		// The status code travels in the exception and becomes call's return value.
		throw new GobackException(STATUS_CODE);
	}
	private final int CONTROLLA_AMBIENTE() throws GotoException {
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		// Each nested test fails only on a mismatch, so reaching the innermost block means the
		// name matched none of the fourteen literals.
		if (OPERATING_SYSTEM.compareTo(WINDOWS_NT) != 0) {
			if (OPERATING_SYSTEM.compareTo(WINDOWS_95) != 0) {
				if (OPERATING_SYSTEM.compareTo(WINDOWS_98) != 0) {
					if (OPERATING_SYSTEM.compareTo(WINDOWS_ME) != 0) {
						if (OPERATING_SYSTEM.compareTo(WINDOWS_20) != 0) {
							if (OPERATING_SYSTEM.compareTo(WINDOWS_XP) != 0) {
								if (OPERATING_SYSTEM.compareTo(WINDOWS_VISTA) != 0) {
									if (OPERATING_SYSTEM.compareTo(WINDOWS_STR) != 0) {
										if (OPERATING_SYSTEM.compareTo(WINDOWS_7) != 0) {
											if (OPERATING_SYSTEM.compareTo(WINDOWS_SERVER) != 0) {
												if (OPERATING_SYSTEM.compareTo(WINDOWS_8) != 0) {
													if (OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) != 0) {
														if (OPERATING_SYSTEM.compareTo(WINDOWS_10) != 0) {
															if (OPERATING_SYSTEM.compareTo(WINDOWS_11) != 0) {
																// An unrecognized system sets -1 and ends the whole
																// call at once, skipping the parameter check.
																RETURN_CODE.set(MINUS_ONE);
																throw GobackException.go;
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// The parameter check runs only after a Windows system has been recognized.
		CHECK_NUMPARA();
		return 0;
	}
	private final int CHECK_NUMPARA() throws GotoException {
		try {
			// C$NARG fills NUM_PARA, and the comparison below requires at least seven, one for
			// each linkage field.
			RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[] { NUM_PARA.byRef() }));
		} catch(CallOverflowException co) {
			throw new WrapperException(co);
		}
		if (NUM_PARA.tolong() < SEVEN.theValue.lnUnscValue) {
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		return 0;
	}
	private final int SET_DLL_CONVENTION() throws GotoException {
		try {
			// The current value is saved into a one-digit numeric field. A missing variable raises
			// AcceptException instead, which records that it was unset.
			ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION.toString(),true));
		} catch(AcceptException ax) {
			EXCEPTION_OBJECT = ax;
			UNSET_DLL_CONV.set(1L);
		}
		// The variable is set to 1 whether or not it existed before.
		Factory.setEnv(new String[] { DLL_CONVENTION.toString() },new String[] { ONE_STR.toString() });
		return 0;
	}
	private final int BACKUP_DLL_CONVENTION() throws GotoException {
		// When it was unset before the call, C$UNSET removes it again; otherwise the saved digit
		// is written back.
		if (UNSET_DLL_CONV.tolong() == ONE.theValue.lnUnscValue) {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET",null, new Object[]{DLL_CONVENTION.byVal()}));
			} catch(CallOverflowException co) {
				throw new WrapperException(co);
			}
		} else {
			Factory.setEnv(new String[] { DLL_CONVENTION.toString() },new String[] { ORI_DLL_CONV.toString() });
		}
		return 0;
	}
}
