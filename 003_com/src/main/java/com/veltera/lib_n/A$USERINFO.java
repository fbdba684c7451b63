/*
 * Stores, reads or clears a per-thread custom info string through AppServerImpl, choosing the
 * action from the first argument: 1 sets, 2 gets and 3 clears. The main method runs the program as
 * a run unit, and call binds up to three linkage arguments before running perform(1,7). MAIN
 * counts the arguments with C$NARG, resolves a thread id, and dispatches to one paragraph. Every
 * path ends by throwing a GobackException, which call turns into its return value: 0 on success,
 * -1 from SHOW_ERROR, or the A$GET_USER result from CHECK_TID after a failed server call.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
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
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class A$USERINFO implements VelteraCall, VelteraClass {
	String[] gArgs;
	public static final String[] $comp_flags$ = {
		"A$USERINFO",
		"-m1",
		"-oe",
		"-sysc",
		"-b",
		"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
		"-jc",
		"-cghv",
		"-xms",
		"-g",
		"-cp",
		"-jj",
		"-xmsn"
	};
	private static byte[] $classUID$ = {0x76,0x76,0x76,0x76,0x73,0x71,0x73,0x72,0x76,0x72,0x73,0x77,0x76,0x76,
			0x76,0x73,0x72,0x7C,0x73,0x79,0x73,0x79,0x73,0x79,0x73,0x79,0x73,0x71,0x73,0x72,0x73,0x73,0x73,0x71,
			0x72,0x7C,0x73,0x71,0x73,0x79,0x73,0x77,0x73,0x70,0x73,0x70,0x73,0x71,0x73,0x70,0x73,0x71};
	private boolean atProgramEnd = true;
	private Memory RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	/**
	 * Holds 29 bytes, the sum of the fixed-size fields laid over it: DEF-TH-ID 10, NUM-PARA 2,
	 * OP-CODE 1, EMPTY-VALUE 1, TH-ID 10 and USERID 5.
	 */
	public Memory wsMem = Factory.getNotOptmzdMem(29);
	/**
	 * Starts at zero, which MAIN reads as "not yet resolved". A$GETTHREAD then fills it once, and
	 * it keeps that value for later calls on the same instance.
	 */
	private NumericVar DEF_TH_ID = Factory.getVarDisplayAcu(wsMem,0,10,false,ZERO,null,null,"DEF-TH-ID",false,10,0,false,false,false);
	private NumericVar NUM_PARA = Factory.getVarDisplayAcu(wsMem,10,2,false,null,null,null,"NUM-PARA",false,2,0,false,false,false);
	private NumericVar OP_CODE = Factory.getVarDisplayAcu(wsMem,12,1,false,null,null,null,"OP-CODE",false,1,0,false,false,false);
	private PicX INFO_VALUE = Factory.getVarXAnyLength(wsMem,13,0,false,null,null,null,"INFO-VALUE",false,false);
	private PicX EMPTY_VALUE = Factory.getVarAlphanum(wsMem,13,1,false,SPACES,null,null,"EMPTY-VALUE",false,false);
	private NumericVar TH_ID = Factory.getVarDisplayAcu(wsMem,14,10,false,null,null,null,"TH-ID",false,10,0,false,false,false);
	private NumericVar USERID = Factory.getVarDisplayAcu(wsMem,24,5,false,null,null,null,"USERID",false,5,0,true,false,false);
	private PicX USERNAME = Factory.getVarXAnyLength(wsMem,29,0,false,null,null,null,"USERNAME",false,false);
	private PicX USERADDR = Factory.getVarXAnyLength(wsMem,29,0,false,null,null,null,"USERADDR",false,false);
	private PicX USERCOMP = Factory.getVarXAnyLength(wsMem,29,0,false,null,null,null,"USERCOMP",false,false);
	private PicX PROG = Factory.getVarXAnyLength(wsMem,29,0,false,null,null,null,"PROG",false,false);
	public CobolVar LK_1;
	public CobolVar LK_2;
	public CobolVar LK_3;
	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar TWO = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
	static final PicX SPACES = Factory.getFigurativeSpace();

	public Object [] _setCommandLineArgs(String[] gArgs) {
		FactoryData data = Factory.get();
		this.gArgs = gArgs;
		data.gArgs = gArgs;
		return null;
	}

	public A$USERINFO(){
		RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}

	public static void _preload() {
		Factory.preload();

	}

	public int velteraVersion()
	{  return 1145; }

	public int velteraRequired()
	{  return 1142; }

	public static void main(String[] args) {
		Object[] argv = args;
		ScreenUtility.getGuiFactory();
		VelteraCall call = new A$USERINFO();
		Object[] savArgv = ((A$USERINFO) call)._setCommandLineArgs(args);
		int retCode;
		Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		boolean newRU = true;
		// The loop repeats only when a NewRunUnitException supplies a new program; every other
		// path reaches System.exit.
		for(;;) {
			try {
				// Only the first program gets a version check, because a new run unit sets newRU
				// to false.
				if( newRU )
					Version.checkVersion((VelteraClass)call);
				_preload();
				call = Factory.activeCallsPush(call,argv);
				if( log != null) log.info("ENTER PROGRAM 'A$USERINFO' {");
				retCode = ((CobolVar)call.call(savArgv)).toint();
			} catch(NewRunUnitException nru) {
				// a new run unit restarts the loop with its program and arguments
				Factory.activeCallsPop();
				call = nru.call;
				savArgv = argv = nru.argv;
				newRU = false;
				continue;
			}catch(StopRunException sre) {
				retCode = sre.getExitCode();
			}catch(Throwable e) {
				Logger locog = LoggerFactory.getCurrLog();
				if( locog != null) {
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					e.printStackTrace(pw);
					locog.info(sw.toString());
				}
				// Any unexpected throwable ends the run with exit code 255, after its stack trace
				// goes to the current log if one exists.
				retCode = 255;
				ErrorBox.show(e);
			} finally {
				if (log != null) log.info("EXIT PROGRAM 'A$USERINFO' }");
			}
			Factory.stopRun(retCode);
			System.exit(retCode);
		}
	}

	private void programFinalize() {
	}

	/**
	 * The atProgramEnd flag makes sure programFinalize runs at most once.
	 */
	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}

	/**
	 * Calls getMemory on every working-storage variable in declaration order.
	 */
	public void syncMemory() {
		DEF_TH_ID.getMemory();
		NUM_PARA.getMemory();
		OP_CODE.getMemory();
		INFO_VALUE.getMemory();
		EMPTY_VALUE.getMemory();
		TH_ID.getMemory();
		USERID.getMemory();
		USERNAME.getMemory();
		USERADDR.getMemory();
		USERCOMP.getMemory();
		PROG.getMemory();
	}

	public Object call(Object[] argv) {
		Version.checkVersion(this);
		// The cases fall through, so three or more arguments set LK_3, LK_2 and LK_1. Two
		// arguments set LK_2 and LK_1. Fields not covered keep values from an earlier call.
		switch (argv == null ? 0 : argv.length) {
		case 0 :
			break;
		default :
			LK_3 = (CobolVar)argv[2];
		case 2 :
			LK_2 = (CobolVar)argv[1];
		case 1 :
			LK_1 = (CobolVar)argv[0];
			break;
		}
		try{
		try {
			perform(1,7);
		} catch(GobackException gbe) {
			// A goback that carries a value, such as the one CHECK_TID throws, supplies the
			// result. Otherwise RETURN_CODE is returned.
			if (gbe.getReturnValue() != null)
				return gbe.getReturnValue();
		}
			return RETURN_CODE;
		} catch (Throwable e) {
			throw e;
		}

	}

	/**
	 * Runs paragraphs from number `from` through `to`, falling through the cases in order. A
	 * GotoException restarts at its paragraph number, and an ExitSectionException stops the run. A
	 * GobackException is not caught, so MAIN's goback leaves perform at once.
	 */
	public void perform(int from, int to)  {
		boolean go = true;
		while (go) {
			try {
				switch (from) {
				case 1:
					from = MAIN();
					if (to == 1) {
						go = false;
						break;
					}
				case 2:
					from = PARA_SET();
					if (to == 2) {
						go = false;
						break;
					}
				case 3:
					from = DO_SET();
					if (to == 3) {
						go = false;
						break;
					}
				case 4:
					from = PARA_GET();
					if (to == 4) {
						go = false;
						break;
					}
				case 5:
					from = PARA_CLEAR();
					if (to == 5) {
						go = false;
						break;
					}
				case 6:
					from = SHOW_ERROR();
					if (to == 6) {
						go = false;
						break;
					}
				case 7:
					from = CHECK_TID();
					if (to == 7) {
						go = false;
						break;
					}
				default:
					go = false;
					break;
				}
			} catch(GotoException e) {
				from = e.parNum;
			} catch(ExitSectionException e) {
				go = false;
			}
			
		}
	}
	private final int MAIN() throws GotoException {
		try {
		RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[] {NUM_PARA.byRef()}));
		} catch (CallOverflowException e) { throw new WrapperException(e);}
		// With no arguments, SHOW_ERROR throws, so nothing after it runs and the result is -1.
		if (NUM_PARA.tolong() < ONE.theValue.lnUnscValue)
			SHOW_ERROR();
		else {
			OP_CODE.set(LK_1.toint());
			if (DEF_TH_ID.theValue.lnUnscValue == ZERO.theValue.lnUnscValue) {
				try {
				((CobolVar)Factory.call("A$GETTHREAD",null,null)).moveTo(DEF_TH_ID);
				} catch (CallOverflowException e) { throw new WrapperException(e); }
			}
			// An op code other than 1, 2 or 3 gives -1. Each paragraph that returns normally falls
			// through to the success path that sets RETURN_CODE to zero.
			switch (OP_CODE.toint()) {
			case 1: PARA_SET();break;
			case 2: PARA_GET();break;
			case 3: PARA_CLEAR();break;
			default: SHOW_ERROR();
			}
		}
		RETURN_CODE.set(ZERO);
		throw GobackException.go;
	}

	private final int PARA_SET() throws GotoException {
		// With fewer than two arguments, the throw from SHOW_ERROR stops the method before it
		// reads LK_2.
		if (NUM_PARA.tolong() < TWO.theValue.lnUnscValue)
			SHOW_ERROR();
		INFO_VALUE.set(LK_2.toString());
		DO_SET();
		return 0;
	}

	private final int DO_SET() throws GotoException {
		// Exactly two arguments, as in (1, "abc"), store the value for the default thread in
		// DEF-TH-ID. Three or more, as in (1, "abc", 42), target thread 42.
		if (NUM_PARA.tolong() == TWO.theValue.lnUnscValue)
			DEF_TH_ID.moveTo(TH_ID);
		else
			TH_ID.set(LK_3.toint());
		try {
		com.veltera.as.AppServerImpl.setCustomInfo(TH_ID.toint(),INFO_VALUE.toString().trim());
		} catch(Exception e) {
			// The failure is kept in EXCEPTION-OBJECT. CHECK_TID then always throws, so the return
			// below is skipped.
			EXCEPTION_OBJECT = e;
			CHECK_TID();
		}
		return 0;
	}

	private final int PARA_GET() throws GotoException {
		if (NUM_PARA.tolong() < TWO.theValue.lnUnscValue)
			SHOW_ERROR();
		// For a get, the optional thread id is the third argument, the same as for a set.
		if (NUM_PARA.tolong() == TWO.theValue.lnUnscValue)
			DEF_TH_ID.moveTo(TH_ID);
		else
			TH_ID.set(LK_3.toint());
		// LK_2 is blanked first, so a failed lookup that exits through CHECK_TID leaves one space
		// there instead of the caller's old content.
		LK_2.setValue(EMPTY_VALUE);
		try {
		INFO_VALUE.set(com.veltera.as.AppServerImpl.getCustomInfo(TH_ID.toint()));
		} catch(Exception e) {
			EXCEPTION_OBJECT = e;
			CHECK_TID();
		}
		LK_2.setValue(INFO_VALUE);
		return 0;
	}

	private final int PARA_CLEAR() throws GotoException {
		if (NUM_PARA.tolong() < ONE.theValue.lnUnscValue)
			SHOW_ERROR();
		// For a clear, the optional thread id is the second argument, because no value argument
		// comes before it. One argument uses DEF-TH-ID, and two, as in (3, 42), target thread 42.
		if (NUM_PARA.tolong() == ONE.theValue.lnUnscValue)
			DEF_TH_ID.moveTo(TH_ID);
		else
			TH_ID.set(LK_2.toint());
		// Spaces trimmed before the call make the stored info zero characters long.
		SPACES.moveTo(INFO_VALUE);
		try {
		com.veltera.as.AppServerImpl.setCustomInfo(TH_ID.toint(),INFO_VALUE.toString().trim());
		} catch(Exception e) {
			EXCEPTION_OBJECT = e;
			CHECK_TID();
		}
		return 0;
	}

	private final int SHOW_ERROR() throws GotoException {
		// A goback with no value makes call return RETURN_CODE, which now holds -1.
		RETURN_CODE.set(MINUS_ONE);
		throw GobackException.go;
	}

	private final int CHECK_TID() throws GotoException {
		try {
		// A$GET_USER receives TH-ID and five more variables by reference. Its result becomes
		// RETURN-CODE and is passed as the goback value returned from call.
		RETURN_CODE.set(Factory.call("A$GET_USER",null,new CobolVar[] {TH_ID.byRef(),USERID.byRef(),USERNAME.byRef(),USERADDR.byRef(),USERCOMP.byRef(),PROG.byRef()}));
		} catch (CallOverflowException e) { throw new WrapperException(e);}
		throw new GobackException(RETURN_CODE);
	}
}
