/*
 * Hands an operation code and a data block to one of several external programs and returns that
 * program's exit code. A caller's arguments are bound to the linkage fields in call, perform runs
 * the single MAIN paragraph, and MAIN ends by throwing a GobackException whose value call returns.
 * MAIN first checks the argument count and the data size. It then picks a target from a runtime
 * property, the run environment code, the operating system name, the data size (1120 or 2236
 * bytes) and the operation code. main drives the same object as a stand-alone run unit and turns
 * its result into the process exit status.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsResident;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.RuntimeImpl;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts_n.ErrorBox;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The instance fields hold the working storage, so values such as MULTI_API persist between calls
 * made on the same instance.
 */
public class C$OPENSAVEBOX implements IsResident, VelteraCall, VelteraClass {

	/**
	 * Each pass pushes the current call, invokes it and then ends the process. Only a
	 * NewRunUnitException loops back, and it first replaces the call object and its arguments.
	 */
	public static void main(final String[] args) {
		ScreenUtility.getGuiFactory();
		Object[] _currArgs = args;
		VelteraCall _call = new C$OPENSAVEBOX();
		Object[] _callArgs = ((C$OPENSAVEBOX)_call)._setCommandLineArgs(args);
		Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		boolean first = true;
		do {
			int exitCode;
			try {
				if (first) {
					first = false;
					// The version check runs only on the first pass, not for run units that
					// replace this one.
					Version.checkVersion((VelteraClass)_call);
				}
				_preload();
				_call = Factory.activeCallsPush(_call,_currArgs);
				if (log != null) {
					log.info("ENTER PROGRAM 'C$OPENSAVEBOX' {");
				}
				Object ret = _call.call(_callArgs);
				// The returned CobolVar becomes the exit status; for example, the -1 that an early
				// exit in MAIN puts in RETURN_CODE.
				exitCode = ((CobolVar)ret).toint();
			} catch (NewRunUnitException e) {
				// The finished call is popped before the top of the loop pushes the new one, which
				// keeps the active-call stack balanced.
				Factory.activeCallsPop();
				_call = e.call;
				_currArgs = _callArgs = e.argv;
				continue;
			} catch (StopRunException e) {
				exitCode = e.getExitCode();
			} catch (Throwable _e) {
				Logger currLog = LoggerFactory.getCurrLog(); 
				if (currLog != null) {
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					_e.printStackTrace(pw);
					currLog.info(sw.toString());
				}
				ErrorBox.show(_e);
				exitCode = 255;
			} finally {
				if (log != null) {
					log.info("EXIT PROGRAM 'C$OPENSAVEBOX' }");
				}
			}
			// Every outcome except a NewRunUnitException reaches this point, so the loop body gets
			// to System.exit at most once.
			Factory.stopRun(exitCode);
			System.exit(exitCode);
		} while (true);
	}
	/**
	 * Stores the arguments both on the instance and in the shared FactoryData. It returns null, so
	 * main's first call passes no parameters and call takes its zero-length branch.
	 */
	public Object[] _setCommandLineArgs(String[] _a) {
		FactoryData fdata = Factory.get();
		gArgs = _a;
		fdata.gArgs = _a;
		return null;
	}
	public static void _preload() {
		Factory.preload();
	}
	public int velteraVersion() {return 1145;}
	public int velteraRequired() {return 1142;}
	public static final String[] $comp_flags$ = {
		"C$OPENSAVEBOX",
		"-m1","-oe","-sysc","-b",
		"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
		"-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"
	};
	private static byte[] $classUID$ = {115, 112, 115, 114, 115, 116, 115, 118, 115, 120, 118, 113, 118, 113, 115, 115,
		114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115,
		113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113};
	String[] gArgs;
	/**
	 * 1386 bytes of working storage: the last field, EXIT_CODE, starts at offset 1377 and is 9
	 * digits long, so it ends exactly at 1386.
	 */
	public Memory wsMem = Factory.getNotOptmzdMem(1386);
	/**
	 * This 68-byte item at offset 120 receives the data from Factory.acceptFromSystemInfo, and
	 * OPERATING_SYSTEM overlays its first 10 bytes.
	 */
	private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(wsMem,120, 68, false,null,null,null, "SYSTEM-INFORMATION", false,false);
	private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION,120, 10, false,null,null,null, "OPERATING-SYSTEM", false,false);	
	private RuntimeImpl OBJ_RUNTIMEIMPL;
	private NumericVar OP_CODE = Factory.getVarDisplayAcu(wsMem, 1365, 1, false, null,null,null, "OP-CODE", false, 1, 0, false,false,false);
	private NumericVar NARG = Factory.getVarDisplayAcu(wsMem, 1366, 3, false, null,null,null, "NARG", false, 3, 0, false,false,false);
	private NumericVar PSIZE = Factory.getVarDisplayAcu(wsMem, 1369, 5, false, null,null,null, "PSIZE", false, 5, 0, false,false,false);
	private NumericVar RUNENV = Factory.getVarDisplayAcu(wsMem, 1374, 2, false, null,null,null, "RUNENV", false, 2, 0, false,false,false);
	/**
	 * One byte that holds L or I, depending on which dialog family the last op code 2 to 6 or 8
	 * chose.
	 */
	private PicX MULTI_API = Factory.getVarAlphanum(wsMem,1376, 1, false, null,null,null,"MULTI-API", false,false);
	private NumericVar EXIT_CODE = Factory.getVarDisplayAcu(wsMem, 1377, 9, false, null,null,null, "EXIT-CODE", false, 9, 0, true,false,false);
	public CobolVar LK_OP_CODE;
	/**
	 * This starts with no memory; the 2236-byte LK_OPENSAVE_DATA view is attached to the caller's
	 * second argument by link in call.
	 */
	public Memory LK_OPENSAVE_DATA$0 = null;
	public PicX LK_OPENSAVE_DATA = Factory.getVarAlphanum(LK_OPENSAVE_DATA$0,0,2236 ,false, null,null,null,"LK-OPENSAVE-DATA", false,false);
	static final PicX STR_WINDOWS = Factory.getStrLiteral("WINDOWS");
	static final NumericVar NUM_MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
	static final PicX STR_WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
	static final PicX STR_WINDOWS_SE = Factory.getStrLiteral("Windows Se");
	static final PicX STR_WINDOWS_7 = Factory.getStrLiteral("Windows 7");
	static final NumericVar NUM_1120 = Factory.getNumLiteral(1120L,4,0,false);
	static final PicX STR_WINDOWS_NT = Factory.getStrLiteral("Windows NT");
	static final PicX STR_WINDOWS_8 = Factory.getStrLiteral("Windows 8");
	static final NumericVar NUM_0 = Factory.getNumLiteral(0L,1,0,false);
	static final PicX STR_WINDOWS_20 = Factory.getStrLiteral("Windows 20");
	static final NumericVar NUM_1 = Factory.getNumLiteral(1L,1,0,false);
	static final PicX STR_WINDOWS_98 = Factory.getStrLiteral("Windows 98");
	static final PicX STR_WINDOWS_10 = Factory.getStrLiteral("Windows 10");
	static final NumericVar NUM_2 = Factory.getNumLiteral(2L,1,0,false);
	static final PicX STR_WINDOWS_95 = Factory.getStrLiteral("Windows 95");
	static final PicX STR_WINDOWS_11 = Factory.getStrLiteral("Windows 11");
	static final PicX STR_WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
	static final PicX STR_L = Factory.getStrLiteral("L");
	static final PicX STR_I = Factory.getStrLiteral("I");
	static final PicX STR_WINDOWS_ME = Factory.getStrLiteral("Windows Me");
	static final PicX STR_WINDOWS_XP = Factory.getStrLiteral("Windows XP");
	private boolean atProgramEnd = true;
	private Throwable EXCEPTION_OBJECT;
	private Memory returnCodeMem = Factory.getNotOptmzdMem(8);
	/**
	 * A signed 8-byte binary field that starts at 0. call returns it when the goback carries no
	 * value.
	 */
	private NumericVar RETURN_CODE = Factory.getVarBinary(returnCodeMem,0,8,false,NUM_0,null,null, "RETURN-CODE", false, 18, 0, true, false,false);
	private Memory transactionStatusMem = Factory.getNotOptmzdMem(2);
	private PicX TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusMem,0, 2, false,null,null,null, "TRANSACTION-STATUS", false,false);
	public C$OPENSAVEBOX() {
	}
	private void programFinalize() {
	}
	/**
	 * The flag is cleared after the first run, so programFinalize runs at most once.
	 */
	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}
	/**
	 * Calls getMemory on every data item, the linkage block included, and discards each result.
	 */
	public void syncMemory() {
		SYSTEM_INFORMATION.getMemory();
		OP_CODE.getMemory();
		NARG.getMemory();
		PSIZE.getMemory();
		RUNENV.getMemory();
		MULTI_API.getMemory();
		EXIT_CODE.getMemory();
		LK_OPENSAVE_DATA.getMemory();
	}
	public Object call(Object[] param) {
		Version.checkVersion(this);
		// With two or more parameters, the default branch links the data block and falls through
		// to bind the op code. With one parameter only the op code is bound, and with none or null
		// neither is bound.
		switch (param == null ? 0 : param.length) {
			case 0: break;
			default:
				LK_OPENSAVE_DATA.link((CobolVar)param[1]);
			case 1:
				LK_OP_CODE = (CobolVar)param[0];
			break;
		}
		try {
			try {
				this.perform(1,1);
			} catch (GobackException ge) {
				// A goback that carries a value, such as MAIN's final one with EXIT_CODE, returns
				// that value directly. Otherwise the method returns RETURN_CODE, which MAIN sets
				// before each early exit.
				if (ge.getReturnValue() != null) {
					return ge.getReturnValue();
				}
			}
		} catch (Throwable _res) {
			throw _res;
		}
		return RETURN_CODE;
	}
	/**
	 * MAIN is the only paragraph and is numbered 1. Any other start value, or a GotoException to
	 * another number, simply ends the loop.
	 */
	public void perform(int from,int through) { 
		boolean _run = true;
		while (_run) {
			try {
				switch (from) {
					case 1:
						from = MAIN();
						if (through == 1) {
							_run = false;
							continue;
						}
					default:
						_run = false;
				}
			} catch (GotoException e) {
				from = e.parNum;
			} catch (ExitSectionException ex) {
				_run = false;
			}
		}
	}
	private final int MAIN() throws GotoException {
		try {
			RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] {NARG.byRef() }));
		} catch (CallOverflowException e) {throw new WrapperException(e);}
		// With fewer than one argument the program returns -1.
		if (NARG.tolong() < NUM_1.theValue.lnUnscValue) {
			RETURN_CODE.set(NUM_MINUS_ONE);
			throw GobackException.go;
		}
		OP_CODE.set(LK_OP_CODE);
		// Op code 1 returns 1 at once, before the second argument and its size are checked, so it
		// works with a single parameter.
		if (OP_CODE.tolong() == NUM_1.theValue.lnUnscValue) {
			RETURN_CODE.set(NUM_1);
			throw GobackException.go;
		}
		if (NARG.tolong() < NUM_2.theValue.lnUnscValue) {
			RETURN_CODE.set(NUM_MINUS_ONE);
			throw GobackException.go;
		}
		// C$PARAMSIZE is asked about argument 2, passed by value. The size it reports chooses
		// between the 1120-byte and 2236-byte layouts below.
		try {
			((CobolVar)Factory.call("C$PARAMSIZE", null
					, new Object[] {NUM_2.byVal()
							})).moveTo(PSIZE);
		} catch (CallOverflowException e) {throw new WrapperException(e);}
		// Sizes below 1120 return -1. Larger sizes go on, but the Windows path accepts only 1120
		// and 2236.
		if (PSIZE.theValue.lnUnscValue < NUM_1120.theValue.lnUnscValue) {
			RETURN_CODE.set(NUM_MINUS_ONE);
			throw GobackException.go;
		}
		OBJ_RUNTIMEIMPL = new RuntimeImpl();
		// getProperty defaults to true. Only a property set to false sends every request straight
		// to J$OPENSAVEBOX, skipping the environment and OS checks.
		if (!OBJ_RUNTIMEIMPL.getProperty("veltera.m25616", true) ) {
			// Every target receives only the first PSIZE bytes of the data block. With PSIZE at
			// 1120 or 2236, that range stays within the 2236-byte linkage view.
			try {
				((CobolVar)Factory.call("J$OPENSAVEBOX", null
						, new CobolVar[] {OP_CODE.byRef()
								,LK_OPENSAVE_DATA.sub(1, (int)PSIZE.theValue.lnUnscValue).byRef()
								})).moveTo(EXIT_CODE);
			} catch (CallOverflowException e) {throw new WrapperException(e);}
			throw new GobackException(EXIT_CODE);
		}
		// The RuntimeImpl is needed only for the property test, so it is dropped here.
		OBJ_RUNTIMEIMPL =  null;
		try {
			((CobolVar)Factory.call("C$GETRUNENV", null
					, null)).moveTo(RUNENV);
		} catch (CallOverflowException e) {throw new WrapperException(e);}
		// Environment codes 1 and 9 take the local OS-dependent path, and 4 forwards the request
		// through Factory.clientCall. Codes 5 and 10 call J$OPENSAVEBOX, and any other code gives
		// EXIT_CODE -1.
		switch ((int)RUNENV.toint()) {
			case 1:
			case 9:
				// OPERATING_SYSTEM holds only the first 10 characters of this data, so every
				// literal compared below is at most 10 characters long.
				Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
				// Native dialogs are used only on Windows; elsewhere the Java implementation is called
				if (OPERATING_SYSTEM.compareTo(STR_WINDOWS_NT) == 0
						||  OPERATING_SYSTEM.compareTo(STR_WINDOWS_95) == 0
						||  OPERATING_SYSTEM.compareTo(STR_WINDOWS_98) == 0
						||  OPERATING_SYSTEM.compareTo(STR_WINDOWS_ME) == 0
						||  OPERATING_SYSTEM.compareTo(STR_WINDOWS_20) == 0
						||  OPERATING_SYSTEM.compareTo(STR_WINDOWS_XP) == 0
						||  OPERATING_SYSTEM.compareTo(STR_WINDOWS_VI) == 0
						||  OPERATING_SYSTEM.compareTo(STR_WINDOWS) == 0
						||  OPERATING_SYSTEM.compareTo(STR_WINDOWS_7) == 0
						||  OPERATING_SYSTEM.compareTo(STR_WINDOWS_SE) == 0
						||  OPERATING_SYSTEM.compareTo(STR_WINDOWS_8) == 0
						||  OPERATING_SYSTEM.compareTo(STR_WINDOWS_8_DOT) == 0
						||  OPERATING_SYSTEM.compareTo(STR_WINDOWS_10) == 0
						||  OPERATING_SYSTEM.compareTo(STR_WINDOWS_11) == 0) {
					try {
						// The data size picks the program family: 1120 uses OPENSAVEDIALOGS or
						// IFILEDIALOGS, 2236 uses the _N variants, and any other size returns -1.
						switch (PSIZE.toint()) {
							case 1120:
								// Codes 2, 3, 5 and 8 record L in MULTI_API before calling, and
								// codes 4 and 6 record I. Code 7 reads that byte back, so it
								// follows whichever family the last such call on this instance
								// chose. Other codes call nothing and leave EXIT_CODE as it was.
								switch ((int)OP_CODE.toint()) {
									case 2:	case 3:	case 5:	case 8:
										// The 1376 passed here matches MULTI_API's offset in
										// wsMem, so the literal's byte lands in that one-byte
										// field.
										Factory.cp(STR_L.getMemory(),MULTI_API.getMemory(),1376);
										try {
											((CobolVar)Factory.call("OPENSAVEDIALOGS", null
													, new CobolVar[] {OP_CODE.byRef()
															,LK_OPENSAVE_DATA.sub(1, (int)PSIZE.theValue.lnUnscValue).byRef()
															})).moveTo(EXIT_CODE);
										} catch (CallOverflowException e) {throw new WrapperException(e);}
									break;
									case 4:	case 6:
										Factory.cp(STR_I.getMemory(),MULTI_API.getMemory(),1376);
									try {
										((CobolVar)Factory.call("IFILEDIALOGS", null
												, new CobolVar[] {OP_CODE.byRef()
														,LK_OPENSAVE_DATA.sub(1, (int)PSIZE.theValue.lnUnscValue).byRef()
														})).moveTo(EXIT_CODE);
									} catch (CallOverflowException e) {throw new WrapperException(e);}
									break;
									case 7:
										// Anything other than L in MULTI_API, including a value
										// never set on this instance, sends op 7 to IFILEDIALOGS.
										if (MULTI_API.compareTo(STR_L) == 0) {
											try {
												((CobolVar)Factory.call("OPENSAVEDIALOGS", null
														, new CobolVar[] {OP_CODE.byRef()
																,LK_OPENSAVE_DATA.sub(1, (int)PSIZE.theValue.lnUnscValue).byRef()
																})).moveTo(EXIT_CODE);
											} catch (CallOverflowException e) {throw new WrapperException(e);}
										} else {
											try {
												((CobolVar)Factory.call("IFILEDIALOGS", null
														, new CobolVar[] {OP_CODE.byRef()
																,LK_OPENSAVE_DATA.sub(1, (int)PSIZE.theValue.lnUnscValue).byRef()
																})).moveTo(EXIT_CODE);
											} catch (CallOverflowException e) {throw new WrapperException(e);}
										}
									break;
								}
							break;
							// Same routing as the 1120 case, but to the _N programs for the
							// 2236-byte layout.
							case 2236:
								switch ((int)OP_CODE.toint()) {
									case 2:	case 3:	case 5:	case 8:
										Factory.cp(STR_L.getMemory(),MULTI_API.getMemory(),1376);
										try {
											((CobolVar)Factory.call("OPENSAVEDIALOGS_N", null
													, new CobolVar[] {OP_CODE.byRef()
															,LK_OPENSAVE_DATA.sub(1, (int)PSIZE.theValue.lnUnscValue).byRef()
															})).moveTo(EXIT_CODE);
										} catch (CallOverflowException e) {throw new WrapperException(e);}
									break;
									case 4:	case 6:
										Factory.cp(STR_I.getMemory(),MULTI_API.getMemory(),1376);
									try {
										((CobolVar)Factory.call("IFILEDIALOGS_N", null
												, new CobolVar[] {OP_CODE.byRef()
														,LK_OPENSAVE_DATA.sub(1, (int)PSIZE.theValue.lnUnscValue).byRef()
														})).moveTo(EXIT_CODE);
									} catch (CallOverflowException e) {throw new WrapperException(e);}
									break;
									case 7:
										if (MULTI_API.compareTo(STR_L) == 0) {
											try {
												((CobolVar)Factory.call("OPENSAVEDIALOGS_N", null
														, new CobolVar[] {OP_CODE.byRef()
																,LK_OPENSAVE_DATA.sub(1, (int)PSIZE.theValue.lnUnscValue).byRef()
																})).moveTo(EXIT_CODE);
											} catch (CallOverflowException e) {throw new WrapperException(e);}
										} else {
											try {
												((CobolVar)Factory.call("IFILEDIALOGS_N", null
														, new CobolVar[] {OP_CODE.byRef()
																,LK_OPENSAVE_DATA.sub(1, (int)PSIZE.theValue.lnUnscValue).byRef()
																})).moveTo(EXIT_CODE);
											} catch (CallOverflowException e) {throw new WrapperException(e);}
										}
									break;
								}
							break;
							// Sizes above 1120 other than 2236 end here with -1 on the Windows
							// path.
							default:
									RETURN_CODE.set(NUM_MINUS_ONE);
								throw GobackException.go;
						}
					} catch (GobackException ge) {
						throw ge;
					} catch (Throwable ie) {
						EXCEPTION_OBJECT = ie;
						try {
							((CobolVar)Factory.call("J$OPENSAVEBOX", null
									, new CobolVar[] {OP_CODE.byRef()
											,LK_OPENSAVE_DATA.sub(1, (int)PSIZE.theValue.lnUnscValue).byRef()
											})).moveTo(EXIT_CODE);
						} catch (CallOverflowException e) {throw new WrapperException(e);}
					}
				} else {
					try {
						((CobolVar)Factory.call("J$OPENSAVEBOX", null
								, new CobolVar[] {OP_CODE.byRef()
										,LK_OPENSAVE_DATA.sub(1, (int)PSIZE.theValue.lnUnscValue).byRef()
										})).moveTo(EXIT_CODE);
					} catch (CallOverflowException e) {throw new WrapperException(e);}
				}
			break;
			// The same program name and arguments are run through Factory.clientCall, and the
			// result becomes EXIT_CODE.
			case 4:
				try {
					((CobolVar)Factory.clientCall("C$OPENSAVEBOX", new CobolVar[]{OP_CODE.byRef()
							,LK_OPENSAVE_DATA.sub(1, (int)PSIZE.theValue.lnUnscValue).byRef()
							})).moveTo(EXIT_CODE);
				} catch (CallOverflowException e) {throw new WrapperException(e);}
			break;
			case 5:
			case 10:
				try {
					((CobolVar)Factory.call("J$OPENSAVEBOX", null
							, new CobolVar[] {OP_CODE.byRef()
									,LK_OPENSAVE_DATA.sub(1, (int)PSIZE.theValue.lnUnscValue).byRef()
									})).moveTo(EXIT_CODE);
				} catch (CallOverflowException e) {throw new WrapperException(e);}
			break;
			default:
				// Unrecognised environment codes return -1 without calling any program.
				EXIT_CODE.set(-1L);
			break;
		}
		// Every path that did not exit earlier ends here, handing EXIT_CODE back as call's result.
		throw new GobackException(EXIT_CODE);
	}
}
