/*
 * Forwards four or five caller-supplied items to the routine REG_SET_VALUE_EX through
 * Factory.clientCall and hands that routine's status back as the program's return value. call
 * binds the caller's arguments to the LK_ fields, then perform runs the numbered paragraphs
 * starting at MAIN. MAIN checks the argument count with C$NARG, picks the four- or five-argument
 * form, and ends with a GobackException carrying STATUS_CODE. The other paragraphs read the
 * operating-system name and save, set and restore the dll_convention environment variable through
 * ORI_DLL_CONV and UNSET_DLL_CONV, so the set step must run before the restore step. main lets the
 * class run as a standalone run unit.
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
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DISPLAY_REG_SET_VALUE_EX implements IsInitial,VelteraCall,VelteraClass {
	String[] gArgs;

	public static final String[] $comp_flags$ = {"DISPLAY_REG_SET_VALUE_EX","-m1","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};
	private static byte[] $classUID$={
		115,115,115,112,115,113,115,121,115,120,115,113,118,113,115,118,114,124,115
		,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113
		,115,121,115,119,115,112,115,112,115,113,115,112,115,113};
	/**
	 * Guards finalize so that $programFinalize$ runs at most once per instance; nothing shown sets
	 * it back to true.
	 */
	private boolean atProgramEnd=true;
	private Memory               RETURN_CODE_MEM;
	private NumericVar           RETURN_CODE;
	private Memory               TRANSACTION_STATUS_MEM;
	private PicX                 TRANSACTION_STATUS;
	private Throwable            EXCEPTION_OBJECT;
	/**
	 * Working storage of 253 bytes; the fields below sit at fixed offsets inside it, and the last
	 * one (UNSET_DLL_CONV, one byte at offset 252) ends exactly at its end.
	 */
	public Memory wsMem = Factory.getNotOptmzdMem(253);
	
	/**
	 * The 68 bytes from offset 120 through 187 receive the whole system-information record
	 * accepted in CONTROLLA_AMBIENTE.
	 */
	private PicX SYSTEM_INFORMATION=
		Factory.getVarAlphanum(
			wsMem,
			120,
			68,
			false,
			null,
			null,
			null,
			"SYSTEM-INFORMATION",
			false,
			false);
	
	/**
	 * Overlays the first 10 bytes of SYSTEM_INFORMATION at the same offset 120, so it changes
	 * whenever that record is reloaded; the Windows literals below are compared against it.
	 */
	private PicX OPERATING_SYSTEM=
		Factory.getVarAlphanum(
			SYSTEM_INFORMATION,
			120,
			10,
			false,
			null,
			null,
			null,
			"OPERATING-SYSTEM",
			false,
			false);
	
		/**
		 * Two-byte binary with one digit, filled by reference from C$NARG with the number of
		 * arguments the caller passed; CHECK_NUMPARA tests it against 4 and MAIN tests it against
		 * 5.
		 */
		private NumericVar NUM_PARA=
			Factory.getVarShortBinary(
				wsMem,
				244,
				2,
				false,
				null,
				null,
				null,
				"NUM-PARA",
				false,
				1,
				0,
				false,
				false,
				false);
			
			/**
			 * Nine-digit field at offset 247 that receives the REG_SET_VALUE_EX result and is
			 * carried back as the GobackException value.
			 */
			private NumericVar STATUS_CODE=
				Factory.getVarCompN(
					wsMem,
					247,
					4,
					false,
					null,
					null,
					null,
					"STATUS-CODE",
					false,
					9,
					0,
					false,
					false,
					false);
			
				/**
				 * One display digit that holds the dll_convention value read in
				 * SET_DLL_CONVENTION; BACKUP_DLL_CONVENTION writes it back.
				 */
				private NumericVar ORI_DLL_CONV=
					Factory.getVarDisplayAcu(
						wsMem,
						251,
						1,
						false,
						null,
						null,
						null,
						"ORI-DLL-CONV",
						false,
						1,
						0,
						false,
						false,
						false);
				
					/**
					 * Starts at ZERO and becomes 1 only when reading dll_convention fails, which
					 * tells BACKUP_DLL_CONVENTION to unset the variable rather than restore
					 * ORI_DLL_CONV.
					 */
					private NumericVar UNSET_DLL_CONV=
						Factory.getVarDisplayAcu(
							wsMem,
							252,
							1,
							false,
							ZERO,
							null,
							null,
							"UNSET-DLL-CONV",
							false,
							1,
							0,
							false,
							false,
							false);
					
					
						/**
						 * The caller's items, bound by position in call; each call reassigns only
						 * as many of them as were passed.
						 */
						public CobolVar LK_OPEN_KEY_HANDLE;
						public CobolVar LK_DATA_TYPE;
						public CobolVar LK_VALUE_DATA;
						public CobolVar LK_DATA_SIZE;
						public CobolVar LK_VALUE_NAME;
						
	/**
	 * Sets the GUI program name, then gives RETURN_CODE and TRANSACTION_STATUS their own memory;
	 * RETURN_CODE is an 8-byte signed 18-digit binary that starts at ZERO and is what call returns
	 * when no other value comes back.
	 */
	public DISPLAY_REG_SET_VALUE_EX() {
		{
			ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_SET_VALUE_EX");
		}
		
		RETURN_CODE_MEM=                                               Factory.getNotOptmzdMem(8);
		RETURN_CODE=(NumericVar)                                       Factory.getVarBinary(RETURN_CODE_MEM           ,   0, 8, false, ZERO, null, null,"RETURN-CODE", false, 18, 0,true, false, false);
		TRANSACTION_STATUS_MEM=                                        Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS=(PicX)                                      Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,   0, 2, false, null, null, null,"TRANSACTION-STATUS" ,false, false);
	}

	/**
	 * Stores the command-line arguments both on the instance and in the shared FactoryData; it
	 * returns null, so main's first call receives no linkage arguments.
	 */
	public Object[] _setCommandLineArgs(String[] gArgs) {
		FactoryData data=Factory.get();
		this.gArgs = gArgs;
		data.gArgs=gArgs;
		return null;
	}

	public static void _preload() {
		Factory.preload();
	}

	/**
	 * The loop repeats only on NewRunUnitException, which swaps in the program and arguments it
	 * carries and skips the version check from then on. A normal return turns the returned
	 * CobolVar into the exit code, and StopRunException supplies its own code. Any other Throwable
	 * is logged with its stack trace, shown in an ErrorBox and mapped to 255. The finally block
	 * logs the exit trace on every pass, including the ones that loop.
	 */
	public static void main(String[] argv0) {
		Object[] argv = argv0;
		boolean firstPass=true;
		ScreenUtility.getGuiFactory();
		VelteraCall __isc_pgm = new DISPLAY_REG_SET_VALUE_EX();
		Object[] args=((DISPLAY_REG_SET_VALUE_EX)__isc_pgm)._setCommandLineArgs(argv0);
		int stopCode = 0;
		Logger trace=LoggerFactory.get(LoggerFactory.TR_C_STACK);
		while (true) {
			try {
				if (firstPass) {
					Version.checkVersion((VelteraClass)__isc_pgm);
				}
				_preload();
				// The pushed entry becomes the program object that is called; NewRunUnitException
				// pops it again before switching to the new program.
				__isc_pgm = Factory.activeCallsPush(__isc_pgm,argv);
				if(trace!=null) trace.info("ENTER PROGRAM 'DISPLAY_REG_SET_VALUE_EX' {");
				Object rc = __isc_pgm.call(args);
				stopCode = ((CobolVar)rc).toint();
				break;
			} catch(NewRunUnitException e) {
				firstPass=false;
				Factory.activeCallsPop();
				__isc_pgm=e.call;
				argv=args=e.argv;
			} catch(StopRunException e) {
				stopCode = e.getExitCode();
				break;
			} catch (Throwable t) {
				Logger log=LoggerFactory.getCurrLog();
				if(log!=null) {
					StringWriter sw=new StringWriter();
					t.printStackTrace(new PrintWriter(sw));
					log.info(sw.toString());
				}
				ErrorBox.show(t);
				stopCode = 255;
				break;
			} finally { 
				if(trace!=null) trace.info("EXIT PROGRAM 'DISPLAY_REG_SET_VALUE_EX' }");
			}
		}

		// Factory.stopRun runs before System.exit with the same code, for example 255 after an
		// unexpected error.
		Factory.stopRun(stopCode);
		System.exit(stopCode);
		}
	public int velteraVersion() {
		return 1145;
	}

	public int velteraRequired() {
		return 1142;
	}

		static final
		PicX                          WINDOWS_UPPER          =Factory.getStrLiteral("WINDOWS");
	
		static final
		NumericVar                    MINUS_ONE              =Factory.getNumLiteral(-1L,1,0,false);
	
		static final
		PicX                          WINDOWS_VI             =Factory.getStrLiteral("Windows Vi");
	
		static final
		PicX                          WINDOWS_SE             =Factory.getStrLiteral("Windows Se");
	
		static final
		PicX                          DLL_CONVENTION_NAME    =Factory.getStrLiteral("dll_convention");
	
		static final
		PicX                          WINDOWS_7              =Factory.getStrLiteral("Windows 7");
	
		static final
		PicX                          WINDOWS_NT             =Factory.getStrLiteral("Windows NT");
	
		static final
		PicX                          WINDOWS_8              =Factory.getStrLiteral("Windows 8");
	
		/**
		 * Also used in field initializers such as UNSET_DLL_CONV's and in the constructor; because
		 * it is static, it exists before any instance field is built.
		 */
		static final
		NumericVar                    ZERO                   =Factory.getNumLiteral(0L,1,0,false);
	
		static final
		PicX                          WINDOWS_20             =Factory.getStrLiteral("Windows 20");
	
		static final
		PicX                          WINDOWS_98             =Factory.getStrLiteral("Windows 98");
	
		static final
		PicX                          WINDOWS_10             =Factory.getStrLiteral("Windows 10");
	
		static final
		NumericVar                    ONE                    =Factory.getNumLiteral(1L,1,0,false);
	
		static final
		PicX                          WINDOWS_95             =Factory.getStrLiteral("Windows 95");
	
		static final
		PicX                          VALUE_ONE              =Factory.getStrLiteral("1");
	
		static final
		NumericVar                    FOUR                   =Factory.getNumLiteral(4L,1,0,false);
	
		static final
		NumericVar                    FIVE                   =Factory.getNumLiteral(5L,1,0,false);
	
		static final
		PicX                          WINDOWS_11             =Factory.getStrLiteral("Windows 11");
	
		static final
		PicX                          WINDOWS_8_DOT          =Factory.getStrLiteral("Windows 8.");
	
		static final
		PicX                          WINDOWS_ME             =Factory.getStrLiteral("Windows Me");
	
		static final
		PicX                          WINDOWS_XP             =Factory.getStrLiteral("Windows XP");
	private void $programFinalize$() {
	}
	/**
	 * Called explicitly from call's finally block after every invocation, not only by the garbage
	 * collector; the flag limits the cleanup to the first such call.
	 */
	public void finalize() {
		if(atProgramEnd) {
			$programFinalize$();
			atProgramEnd=false;
		}
	}

	
	/**
	 * Calls getMemory on each working-storage field in turn and discards the results.
	 */
	public void syncMemory(){
		SYSTEM_INFORMATION.getMemory();
		NUM_PARA.getMemory();
		STATUS_CODE.getMemory();
		ORI_DLL_CONV.getMemory();
		UNSET_DLL_CONV.getMemory();
	}

/**
 * Arguments bind by falling through the switch from the highest count: five or more bind all LK_
 * fields (index 4 downward), four binds indexes 3 to 0, and so on, while zero or null binds none.
 * perform(1,5) then runs from MAIN; a GobackException that carries a value returns that value, and
 * otherwise RETURN_CODE is returned.
 */
public Object call(Object[] nUsErArGuMeNtS) {
	Version.checkVersion(this);
	switch(nUsErArGuMeNtS==null?0:nUsErArGuMeNtS.length) {
		case 0:
			break;
		default:
			LK_VALUE_NAME                              =
				(CobolVar)nUsErArGuMeNtS[4];
		case 4:
			LK_DATA_SIZE                               =
				(CobolVar)nUsErArGuMeNtS[3];
		case 3:
			LK_VALUE_DATA                              =
				(CobolVar)nUsErArGuMeNtS[2];
		case 2:
			LK_DATA_TYPE                               =
				(CobolVar)nUsErArGuMeNtS[1];
		case 1:
			LK_OPEN_KEY_HANDLE                         =
				(CobolVar)nUsErArGuMeNtS[0];
	}
	try {
		perform(1,5);
	} catch(GobackException $ex$) {
		if($ex$.getReturnValue() != null) {
			return $ex$.getReturnValue();
		}
	} finally {
		// Runs on every exit, including exceptions other than GobackException, which still
		// propagate to the caller.
		finalize();
	}
	return RETURN_CODE;
}
	/**
	 * Runs paragraphs by number, falling through the switch from $start$ and stopping after the
	 * paragraph numbered $stop$ or at default. Each paragraph's return value overwrites $start$
	 * but does not redirect the fall-through. A GotoException restarts the loop at its parNum, and
	 * ExitSectionException ends it.
	 */
	public void perform(int $start$,int $stop$) {
		boolean $goon$=true;
		while ($goon$) {
			try {
				switch($start$) {
					case 1:
						$start$=MAIN();
						if($stop$==1) {
							$goon$=false;
							break;
						}
					case 2:
						$start$=CONTROLLA_AMBIENTE();
						if($stop$==2) {
							$goon$=false;
							break;
						}
					case 3:
						$start$=CHECK_NUMPARA();
						if($stop$==3) {
							$goon$=false;
							break;
						}
					case 4:
						$start$=SET_DLL_CONVENTION();
						if($stop$==4) {
							$goon$=false;
							break;
						}
					case 5:
						$start$=BACKUP_DLL_CONVENTION();
						if($stop$==5) {
							$goon$=false;
							break;
						}
					default:
						$goon$=false;
						break;
				}
			} catch (GotoException $ge) {
				$start$=$ge.parNum;
			} catch (ExitSectionException $ex) {
				$goon$=false;
			}
		}
	}

	/**
	 * Example: a caller passing four items gets NUM_PARA 4, which passes CHECK_NUMPARA and takes
	 * the four-argument call. Three items give NUM_PARA 3, so CHECK_NUMPARA sets RETURN_CODE to -1
	 * and leaves through GobackException before REG_SET_VALUE_EX is called.
	 */
	private final int MAIN() throws GotoException {
		CHECK_NUMPARA();

		// the value name is passed on only when the caller supplied it
		if(NUM_PARA.tolong()==FIVE.theValue.lnUnscValue) {
			try {
				((CobolVar)
				Factory.clientCall(
					"REG_SET_VALUE_EX",
					new CobolVar[]{LK_OPEN_KEY_HANDLE,LK_DATA_TYPE,LK_VALUE_DATA,LK_DATA_SIZE,LK_VALUE_NAME}
				)).moveTo(STATUS_CODE)
				;
			} catch(CallOverflowException coe) {
				// An overflowing call surfaces as a WrapperException rather than as a status code.
				throw new WrapperException(coe);
			}
		} else {
			try {
				((CobolVar)
				Factory.clientCall(
					"REG_SET_VALUE_EX",
					new CobolVar[]{LK_OPEN_KEY_HANDLE,LK_DATA_TYPE,LK_VALUE_DATA,LK_DATA_SIZE}
				)).moveTo(STATUS_CODE)
				;
			} catch(CallOverflowException coe) {
				throw new WrapperException(coe);
			}
		}

		// Reached after either call, so MAIN never returns normally, and call receives STATUS_CODE
		// as the return value.
		throw new GobackException(STATUS_CODE);
	}

	/**
	 * Loading SYSTEM_INFORMATION also refreshes OPERATING_SYSTEM as its first 10 bytes. When that
	 * value matches one of the 14 literals, the method runs the argument-count check as well, so
	 * the program can end here through either test.
	 */
	private final int CONTROLLA_AMBIENTE() throws GotoException {
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION)
		;

		// not a Windows system: return -1
		if(OPERATING_SYSTEM.compareTo(WINDOWS_NT)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_95)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_98)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_ME)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_20)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_XP)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_VI)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_UPPER)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_7)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_SE)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_8)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_10)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_11)!=0) {
			RETURN_CODE.set(MINUS_ONE)
			;

			// call then returns RETURN_CODE, now -1, unless the exception carries a value.
			throw GobackException.go;
		} else {
			CHECK_NUMPARA();
		}

		return 0;
	}
	 
	/**
	 * C$NARG's result goes to RETURN_CODE, while the count itself lands in NUM_PARA through byRef.
	 * Fewer than four arguments replace RETURN_CODE with -1 and end the program, so a normal
	 * return means NUM_PARA is at least 4.
	 */
	private final int CHECK_NUMPARA() throws GotoException {
		try{
			RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[]{NUM_PARA.byRef()}))
			;
		} catch(CallOverflowException coe) {
			throw new WrapperException(coe);
		}


		if(NUM_PARA.tolong()<FOUR.theValue.lnUnscValue) {
			RETURN_CODE.set(MINUS_ONE)
			;

			throw GobackException.go;
		}

		return 0;
	}

	/**
	 * Saves the current dll_convention into ORI_DLL_CONV, or, when the accept fails, records the
	 * exception and sets UNSET_DLL_CONV to 1. In both cases it then sets the variable to "1". It
	 * must run before BACKUP_DLL_CONVENTION, which reads both fields.
	 */
	private final int SET_DLL_CONVENTION() throws GotoException {
		try{
			ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString(),true))
			;
		}catch(AcceptException ex) {
			EXCEPTION_OBJECT=ex;
			(UNSET_DLL_CONV).set(1L);
		}
		Factory.setEnv(new String[]{DLL_CONVENTION_NAME.toString()},new String[]{VALUE_ONE.toString()})
		;

		return 0;
	}

	/**
	 * Undoes SET_DLL_CONVENTION: when the variable was absent (flag 1), C$UNSET removes it and its
	 * result replaces RETURN_CODE; otherwise the saved digit in ORI_DLL_CONV is written back.
	 */
	private final int BACKUP_DLL_CONVENTION() throws GotoException {

		if(UNSET_DLL_CONV.theValue.lnUnscValue==ONE.theValue.lnUnscValue) {
			try{
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{DLL_CONVENTION_NAME.byVal()}))
				;
			} catch(CallOverflowException coe) {
				throw new WrapperException(coe);
			}
		} else {
			Factory.setEnv(new String[]{DLL_CONVENTION_NAME.toString()},new String[]{ORI_DLL_CONV.toString()})
			;

		}

		return 0;
	}

}
