/*
 * Converts a two-digit year from the caller's first argument into a four-digit year in the second
 * argument, using a window at 50. call binds the arguments to the linked fields. perform then runs
 * startSubroutine followed by initSub, and initSub stages the digits in the six-byte wsMem block
 * before copying the result out. main wraps the same call for a standalone run: it restarts when a
 * new run unit is requested and turns stops and failures into a process exit code.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts.StopRunException;
import com.veltera.rts_n.NewRunUnitException;

public class EDBI_DT2YCBCB implements com.veltera.rts.VelteraCall, com.veltera.rts.VelteraClass {
	String[] gArgs;

	/**
	 * The arguments are stored both on the instance and in the shared factory data. The method
	 * returns null, so main's first call links no arguments.
	 */
	public Object[] _setCommandLineArgs(String[] gArgs) {
		com.veltera.rts.FactoryData d = com.veltera.rts_n.Factory.get();
		this.gArgs = gArgs;
		d.gArgs = gArgs;
		return null;
	}

	public static void _preload() {
		com.veltera.rts_n.Factory.preload();
	}

	/**
	 * Loops until a call finishes. A NewRunUnitException swaps in the program and arguments it
	 * carries and retries. StopRunException supplies the exit code. Any other Throwable is logged
	 * with its stack trace, shown in an error box and gives exit code 255.
	 */
	public static void main(String[] args0) {
		Object[] args = args0;
		VelteraCall velteraCall = null;
		Object[] velteraArgs = null;
		boolean firstEntry = true;
		
		com.veltera.gui.ScreenUtility.getGuiFactory();
		
		velteraCall = new EDBI_DT2YCBCB();
		velteraArgs = ((EDBI_DT2YCBCB)velteraCall)._setCommandLineArgs(args0);
		com.veltera.logger.Logger log = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
		int retCode = 0;
		do
		try {
			/* Check the version only the first time. */
			if (firstEntry) {
				// firstEntry is cleared by the first restart, so programs entered later in the
				// loop skip this check, though call still checks on every entry.
				com.veltera.rts.Version.checkVersion((com.veltera.rts.VelteraClass) velteraCall);
			}
			EDBI_DT2YCBCB._preload();
			velteraCall = (VelteraCall) com.veltera.rts_n.Factory.activeCallsPush(velteraCall, args);
			if (log != null) {
				log.info("ENTER PROGRAM 'EDBI_DT2YCBCB' {");
			}
			// The result must be a CobolVar. Here it is RETURN_CODE, unless a goback carried its
			// own value.
			retCode = ((com.veltera.types_n.CobolVar)velteraCall.call(velteraArgs)).toint();
			break; // program finished
		} catch (NewRunUnitException newRunUnit) {
			firstEntry = false;
			com.veltera.rts_n.Factory.activeCallsPop();
			velteraCall = newRunUnit.call;
			velteraArgs = args = newRunUnit.argv;
			continue;
		} catch (StopRunException stopRun) {
			retCode = stopRun.getExitCode();
			break;
		} catch (Throwable exc) {
			com.veltera.logger.Logger logger = com.veltera.logger.LoggerFactory.getCurrLog();
			if (logger != null) {
				java.io.StringWriter sw = new java.io.StringWriter();
				java.io.PrintWriter pw = new java.io.PrintWriter(sw);
				exc.printStackTrace(pw);
				logger.info(sw.toString());
			}
			com.veltera.rts_n.ErrorBox.show(exc);
			retCode = 255;
			break;
		} finally {
			if (log != null) {
				log.info("EXIT PROGRAM 'EDBI_DT2YCBCB' }");
			}
		}
		while (true);
		com.veltera.rts_n.Factory.stopRun(retCode);
		System.exit(retCode);
	}

	@Override
	public int velteraVersion() {
		return velteraVersion;
	}

	@Override
	public int velteraRequired() {
		return velteraRequired;
	}

	public static final String[] $comp_flags$ = new String[] {
		"EDBI_DT2YCBCB",
		"-m1",
		"-oe",
		"-sysc",
		"-b",
		"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\examplevendor-easydb/../examplevendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\examplevendor-easydb/src/cobol/easydb/veltera",
		"-jc",
		"-cghv",
		"-xms",
		"-g",
		"-cp",
		"-jj",
		"-xmsn"
	};
	private static int velteraVersion = 1145;
	private static int velteraRequired = 1142;
	private static byte[] $classUID$ = {
		118, 114, 115, 115, 
		115, 120, 115, 112, 
		115, 120, 115, 115, 
		115, 118, 118, 117, 
		114, 124, 115, 121, 
		115, 121, 115, 121, 
		115, 121, 115, 113, 
		115, 114, 115, 115, 
		115, 113, 114, 124, 
		115, 113, 115, 121, 
		115, 119, 115, 112, 
		115, 112, 115, 113, 
		115, 112, 115, 113, 
	};
	//Program Data

	private boolean atProgramEnd = true;	
	private com.veltera.rts.Memory returnCodeMem;
	private com.veltera.types_n.NumericVar RETURN_CODE;
	private com.veltera.rts.Memory transactionStatusMem;
	private com.veltera.types_n.PicX TRANSACTION_STATUS;
	private java.lang.Throwable EXCEPTION_OBJECT;

	/**
	 * Bytes 0-1 hold DATA-IN and bytes 2-5 hold DATA-OUT. Each numeric view overlays the same
	 * bytes as its alphanumeric field.
	 */
	public com.veltera.rts.Memory wsMem = com.veltera.rts_n.Factory.getNotOptmzdMem(6);
	private com.veltera.types_n.PicX DATA_IN = com.veltera.rts_n.Factory.getVarAlphanum(
			wsMem,
			0,
			2,
			false,
			null,
			null,
			null,
			"DATA-IN",
			false,
			false);
	private com.veltera.types_n.NumericVar YY_IN = com.veltera.rts_n.Factory.getVarDisplayAcu(
			DATA_IN,
			0,
			2,
			false,
			null,
			null,
			null,
			"YY-IN",
			false,
			2,
			0,
			false,
			false,
			false);
	private com.veltera.types_n.PicX DATA_OUT = com.veltera.rts_n.Factory.getVarAlphanum(
			wsMem,
			2,
			4,
			false,
			null,
			null,
			null,
			"DATA-OUT",
			false,
			false);
	/**
	 * Offsets used with wsMem in initSub (2 and 4) are positions in this shared block, not in
	 * DATA-OUT.
	 */
	private com.veltera.types_n.NumericVar YY_OUT = com.veltera.rts_n.Factory.getVarDisplayAcu(
			DATA_OUT,
			2,
			4,
			false,
			null,
			null,
			null,
			"YY-OUT",
			false,
			4,
			0,
			false,
			false,
			false);

	/**
	 * The memory stays null until call links an argument. The field then works on the caller's
	 * storage.
	 */
	public com.veltera.rts.Memory DATA_COBOL_2Y$0 = null;
	public com.veltera.types_n.NumericVar DATA_COBOL_2Y = com.veltera.rts_n.Factory.getVarDisplayAcu(
			DATA_COBOL_2Y$0,
			0,
			2,
			false,
			null,
			null,
			null,
			"DATA-COBOL-2Y",
			false,
			2,
			0,
			false,
			false,
			false);
	public com.veltera.rts.Memory DATA_DB_YYYYMMDD$0 = null;
	/**
	 * A four-digit display field has the same byte layout as YY-OUT, which is what lets initSub
	 * copy the bytes raw.
	 */
	public com.veltera.types_n.NumericVar DATA_DB_YYYYMMDD = com.veltera.rts_n.Factory.getVarDisplayAcu(
			DATA_DB_YYYYMMDD$0,
			0,
			4,
			false,
			null,
			null,
			null,
			"DATA-DB-YYYYMMDD",
			false,
			4,
			0,
			false,
			false,
			false);
	public EDBI_DT2YCBCB () {
		returnCodeMem = com.veltera.rts_n.Factory.getNotOptmzdMem(8);
		// Signed eight-byte binary with 18 digits, starting at zero. Nothing in initSub changes
		// it, so call returns zero unless a goback carries a value.
		RETURN_CODE = com.veltera.rts_n.Factory.getVarBinary(
			returnCodeMem,
			0,
			8,
			false,
			zeroLiteral,
			null,
			null,
			"RETURN-CODE",
			false,
			18,
			0,
			true,
			false,
			false);
		transactionStatusMem = com.veltera.rts_n.Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = com.veltera.rts_n.Factory.getVarAlphanumPrv(
			transactionStatusMem,
			0,
			2,
			false,
			null,
			null,
			null,
			"TRANSACTION-STATUS",
			false,
			false);
	}	// Default 	contructor

	private void programFinalize() {
	}	// programFinalize

	/**
	 * atProgramEnd limits programFinalize to one run, even if finalize is called again.
	 */
	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}	// finalize

	/**
	 * Only the side effects of getMemory matter here; the returned objects are discarded.
	 */
	public void syncMemory() {
		DATA_IN.getMemory();
		DATA_OUT.getMemory();
		DATA_COBOL_2Y.getMemory();
		DATA_DB_YYYYMMDD.getMemory();
	}
	public Object call (Object[] args) {
		com.veltera.rts.Version.checkVersion(this);
		// Two or more arguments bind args[1] to the output and then fall through to bind args[0].
		// One argument binds only the input. Extra arguments are ignored, and no arguments leave
		// both fields unlinked.
		switch (args == null ? 0 : args.length) {	// LinkageSection and ProcedureDivision
			case 0:
				break;
			default:
				DATA_DB_YYYYMMDD.link((com.veltera.types_n.CobolVar)args[1]);

			case 1:
				DATA_COBOL_2Y.link((com.veltera.types_n.CobolVar)args[0]);
				break;		
		}
		try {
			perform(1,2);
		} catch (com.veltera.rts_n.GobackException e) {
			// A goback with no value falls out of the try and returns RETURN_CODE.
			if (e.getReturnValue() != null) {
				return e.getReturnValue();
			}
		} catch (Throwable e) {
			throw e;
		}
		return RETURN_CODE;
	}
	/**
	 * Cases fall through, so paragraphs part through endp run in order. A GotoException restarts
	 * at its target paragraph, and ExitSectionException ends the loop.
	 */
	public void perform (int part, int endp) {
		boolean isActive = true;
		while (isActive) {	// Perform stack
			try {
				switch(part) {
					case 1:
						part = startSubroutine();
						if (endp == 1) {
							isActive = false;
							break;
						}	// if endp
					case 2:
						part = initSub();
						if (endp == 2) {
							isActive = false;
							break;
						}	// if endp
			
				}	//switch part
				isActive = false;
			} catch (com.veltera.rts.GotoException e) {
				part = e.parNum;

			} catch (com.veltera.rts_n.ExitSectionException e) {
				isActive = false;
			}	// end try
		}	// while isActive
	}	// perform

	private final int startSubroutine (
	) throws com.veltera.rts.GotoException {
				
		return 0;
	}	// END startSubroutine.

	private final int initSub (
	) throws com.veltera.rts.GotoException {

		// Moving into the alphanumeric DATA-IN places the caller's digits where YY-IN can test
		// them.
		DATA_COBOL_2Y.moveTo((com.veltera.types_n.CobolVar) DATA_IN);
				
		// Non-numeric input, such as spaces, leaves 0000 in YY-OUT, and that is copied out.
		if( !YY_IN.isNumeric() ) {
			YY_OUT.setZero();
		} else {
			// Two-digit year: below 50 becomes 20xx, otherwise 19xx
			YY_IN.getMemory().copy(0,YY_OUT.getMemory(),4,2);
			// With the year digits in bytes 4-5, zeroing the bytes before them leaves YY-OUT as
			// 00yy. For example, input 47 gives 0047.
			YY_OUT.getMemory().fill(2,4,com.veltera.rts_n.Factory.ZERO);

			// Input 47 gives 0047 + 2000 = 2047. Inputs 50 and 85 give 1950 and 1985.
			if(	YY_IN.tolong() < fiftyLiteral.theValue.lnUnscValue  ) {
				YY_OUT.addToMe( 2000L );
			} else {
				YY_OUT.addToMe( 1900L );
			}
		}				
		
		// Four raw bytes go from wsMem offset 2 to the output field at its own offset. This holds
		// only while both fields share the four-digit display layout.
		YY_OUT.getMemory().copy(2,DATA_DB_YYYYMMDD.getMemory(),DATA_DB_YYYYMMDD.getOffset(),4);				

		// When the program runs as a called program, it ends with a goback that call catches.
		// Otherwise initSub returns 0 and perform ends normally.
		if(com.veltera.rts_n.Factory.isCalled("EDBI_DT2YCBCB")) {
			throw com.veltera.rts_n.GobackException.go;
		}			   
		return 0;

	}	// END initSub.
	static final com.veltera.types_n.NumericVar zeroLiteral = com.veltera.rts_n.Factory.getNumLiteral(
		0L,
		1,
		0,
		false);
	static final com.veltera.types_n.NumericVar fiftyLiteral = com.veltera.rts_n.Factory.getNumLiteral(
		50L,
		2,
		0,
		false);

}	// End class EDBI_DT2YCBCB.
