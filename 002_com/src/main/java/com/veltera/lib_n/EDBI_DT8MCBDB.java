/*
 * Converts an eight-character date in MMDDYYYY order into YYYYMMDD order, checks that it is a
 * calendar date and keeps the result between the minimum and maximum dates from the shared
 * DATE_ENV block. call links the caller's first argument as the source and the second as the
 * target, then runs perform over sections 1 to 3. Section 2 does all the work, calling the
 * day-number check directly. It ends by throwing GobackException, so on that path perform never
 * reaches section 3. An 18-byte working area holds the rearranged date, its day number and the
 * validity flag, and main runs the class standalone as the other program does.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;

public class EDBI_DT8MCBDB implements VelteraCall, VelteraClass {
	static final com.veltera.types_n.NumericVar ZERO_NUM = com.veltera.rts_n.Factory.getNumLiteral(
			0L, 1,
			0, false);

	String[] gArgs;
			
public static final String[] $comp_flags$ = {
			"EDBI_DT8MCBDB",
			"-m1",
			"-oe",
			"-sysc",
			"-b" ,
			"-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\veryant-easydb/src/cobol/easydb/veltera" ,
			"-jc",
			"-cghv",
			"-xms",
			"-g",
			"-cp",
			"-jj",
			"-xmsn",
			};

	private static byte $classUID$[] = {
		118,114,118,116,115,113,115,116,
		115,119,118,116,115,115,118,114,
		114,124,115,121,115,121,115,121,
		115,121,115,113,115,114,115,115,
		115,113,114,124,115,121,115,121,
		115,121,115,121,115,113,115,114,
		115,115,115,113,
	};


	private com.veltera.rts.Memory RETURN_CODE_MEM;
	private com.veltera.types_n.NumericVar RETURN_CODE;

	private com.veltera.rts.Memory TRANSACTION_STATUS_MEM;
	private com.veltera.types_n.PicX TRANSACTION_STATUS;
	private java.lang.Throwable EXCEPTION_OBJECT;
	/**
	 * Working storage holds DATE-CHECK in bytes 0-7, GREGORIAN in 8-16 and DATE-OK in byte 17, all
	 * display digits, filling the 18 bytes exactly.
	 */
	public com.veltera.rts.Memory	wsMem = com.veltera.rts_n.Factory.getNotOptmzdMem(18);
	private com.veltera.rts.Memory DATE_ENV_MEM;
	private com.veltera.types_n.PicX DATE_ENV;
	private com.veltera.types_n.PicX EDBI_MIN_DATE;
	private com.veltera.types_n.PicX EDBI_MAX_DATE;
	private com.veltera.types_n.PicX EDBI_INV_DATE;
	private com.veltera.types_n.NumericVar DATE_CHECK;
	private com.veltera.types_n.NumericVar GREGORIAN;
	private com.veltera.types_n.NumericVar DATE_OK;
	public com.veltera.rts.Memory DATE_COBOL_8M_MEM;
	public com.veltera.types_n.PicX DATE_COBOL_8M;
	public com.veltera.rts.Memory DATE_DB_YYYYMMDD_MEM;
	public com.veltera.types_n.PicX DATE_DB_YYYYMMDD;
	final com.veltera.types_n.LiteralAll LOW_VALUES_ALL = com.veltera.rts_n.Factory.getAllLiteral(new byte[] { 0 });
	final com.veltera.types_n.NumericLiteralAll ZERO_FIG = com.veltera.rts_n.Factory.getFigurativeZero(false);
	final com.veltera.types_n.LiteralAll HIGH_VALUES_ALL = com.veltera.rts_n.Factory.getAllLiteral(new byte[] { (byte)'\u00FF' });

	public EDBI_DT8MCBDB() {
		// Requested under the same name as in the other date program, so the sentinel dates at
		// offsets 0, 8 and 16 come from one block.
		DATE_ENV_MEM = com.veltera.rts_n.Factory.getSharedMem("DATE_ENV", 34);
		DATE_ENV = com.veltera.rts_n.Factory.getVarAlphanum(DATE_ENV_MEM, 0 , 34, true,null,null,null,"DATE-ENV",false,false);
		EDBI_MIN_DATE = com.veltera.rts_n.Factory.getVarAlphanum(DATE_ENV, 0 , 8, false,null,null,null,"EDBI-MIN-DATE",false,false);
		EDBI_MAX_DATE = com.veltera.rts_n.Factory.getVarAlphanum(DATE_ENV, 8 , 8, false,null,null,null,"EDBI-MAX-DATE",false,false);
		EDBI_INV_DATE = com.veltera.rts_n.Factory.getVarAlphanum(DATE_ENV, 16 , 8, false,null,null,null,"EDBI-INV-DATE",false,false);
		DATE_CHECK = com.veltera.rts_n.Factory.getVarDisplayAcu(wsMem, 0 , 8, false,null,null,null,"DATE-CHECK",false, 8, 0, false, false, false);
		GREGORIAN = com.veltera.rts_n.Factory.getVarDisplayAcu(wsMem, 8 , 9, false,null,null,null,"GREGORIAN",false, 9, 0, false, false, false);
		DATE_OK = com.veltera.rts_n.Factory.getVarDisplayAcu(wsMem, 17 , 1, false,null,null,null,"DATE-OK",false, 1, 0, false, false, false);
		// Unbound until call links the first argument here; DATE-DB-YYYYMMDD below waits for the
		// second.
		DATE_COBOL_8M_MEM = null;
		DATE_COBOL_8M = com.veltera.rts_n.Factory.getVarAlphanum(DATE_COBOL_8M_MEM, 0 , 8, false,null,null,null,"DATE-COBOL-8M",false,false);
		DATE_DB_YYYYMMDD_MEM = null;
		DATE_DB_YYYYMMDD = com.veltera.rts_n.Factory.getVarAlphanum(DATE_DB_YYYYMMDD_MEM, 0 , 8, false,null,null,null,"DATE-DB-YYYYMMDD",false,false);

		RETURN_CODE_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(8);
		RETURN_CODE = com.veltera.rts_n.Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO_NUM,null,null,"RETURN-CODE",false, 18, 0, true, false, false);

		TRANSACTION_STATUS_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = com.veltera.rts_n.Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0 , 2, false,null,null,null,"TRANSACTION-STATUS",false,false);

	}

	public java.lang.Object[] _setCommandLineArgs(String[] args) {
		com.veltera.rts.FactoryData factData = com.veltera.rts_n.Factory.get();
		gArgs = args;
		factData.gArgs = gArgs;
		return null;
	}

	public static void main(String[] argv) {
		int retval = 0;
		int uni_retval = retval;
		com.veltera.gui.ScreenUtility.setGuiFactory();
		VelteraCall mainclass = new EDBI_DT8MCBDB();
		java.lang.Object[] pushArgs = argv;
		java.lang.Object[] al = null;
		// The null returned here is the first argument list, so the first call links nothing.
		al = ((EDBI_DT8MCBDB)mainclass)._setCommandLineArgs(argv);
		com.veltera.logger.Logger logger =
				com.veltera.logger.LoggerFactory.get(2);

		// A NewRunUnitException swaps in the requested program and arguments and retries. A
		// return, STOP RUN or any other throwable (exit 255) ends the loop.
		for (;;) {
			try {
				mainclass = com.veltera.rts_n.Factory.activeCallsPush(mainclass, pushArgs);
				if (logger != null) {
					logger.info("ENTER PROGRAM 'EDBI_DT8MCBDB' {");
				}

				uni_retval = ((com.veltera.types_n.CobolVar)mainclass.call(al)).toint();
				break;
			} catch (com.veltera.rts_n.NewRunUnitException _aru) {
				com.veltera.rts_n.Factory.activeCallsPop();
				mainclass = _aru.call;
				al = _aru.argv;
				pushArgs = al;
			} catch (com.veltera.rts.StopRunException _sre) {
				uni_retval = _sre.getExitCode();
				break;
			} catch (java.lang.Throwable e) {
				com.veltera.logger.Logger logger2 = com.veltera.logger.LoggerFactory.getCurrLog();
				if (logger2 != null) {
					java.io.StringWriter sw = new java.io.StringWriter();
					e.printStackTrace(new java.io.PrintWriter(sw));
					logger2.info(sw.toString());
				}
				com.veltera.rts_n.ErrorBox.show(e);
				uni_retval = 255;
				break;
			} finally {
				if (logger != null) {
					logger.info("EXIT PROGRAM 'EDBI_DT8MCBDB' }");
				}
			}
		}

		com.veltera.rts_n.Factory.stopRun(uni_retval);
		System.exit(uni_retval);
	}

	public int velteraVersion() {
		return 1105;
	}
	public int velteraRequired() {
		return 1103;
	}
	public void finalize() {
		}

	public void syncMemory() {

		DATE_ENV.getMemory();
		DATE_CHECK.getMemory();
		GREGORIAN.getMemory();
		DATE_OK.getMemory();
		DATE_COBOL_8M.getMemory();
		DATE_DB_YYYYMMDD.getMemory();
	}

	public java.lang.Object call(java.lang.Object[] parameters) {
		com.veltera.rts.Version.checkVersion(this);
		// parameters[0] is the MMDDYYYY source and parameters[1] the YYYYMMDD target. With two or
		// more parameters, fall-through links the target first and then the source; with one
		// parameter, only the source is linked.
		switch( parameters == null ? 0 : parameters.length) {
			case 0:
				break;
			default:
				DATE_DB_YYYYMMDD.link((com.veltera.types_n.CobolVar)parameters[1]);
			case 1:
				DATE_COBOL_8M.link((com.veltera.types_n.CobolVar)parameters[0]);
				break;
		}
		try {
			try {
				// Sections 1 and 2 run in turn, and the Goback thrown by section 2 reaches the
				// handler below before section 3 would start.
				perform(1,3);
			} catch (com.veltera.rts_n.GobackException _goe) {
				if ( _goe.getReturnValue() != null ) {
					final com.veltera.types_n.CobolVar _rv = _goe.getReturnValue();
					return _rv;
				}
			}
		} catch (java.lang.Throwable _th) {
			throw _th;
		}
		return RETURN_CODE;
	}

	/**
	 * Runs sections start_section through last_section by fall-through. A GotoException restarts
	 * at its parNum and ExitSectionException stops, so perform(3,3) would run only the date check.
	 */
	public void perform(int start_section, int last_section) {
		int jump = start_section;
		boolean stop = false;
		while (!stop) {
			try { switch (jump) {
				case 1:
					jump = startSubroutine();
					if (last_section == 1) {
						stop = true;
						break;
					}
				case 2:
					jump = initSub();
					if (last_section == 2) {
						stop = true;
						break;
					}
				case 3:
					jump = checkDate();
					if (last_section == 3) {
						stop = true;
						break;
					}
				default:
					stop = true;
			}
			} catch (com.veltera.rts.GotoException _ge) {
				jump = _ge.parNum;
			} catch (com.veltera.rts_n.ExitSectionException _exe) {
				stop = true;
			}
		}
	}

	private final int startSubroutine() throws com.veltera.rts.GotoException {
		return 0;
	}

	// Empty dates map to the minimum date, high values to the maximum; others are rearranged
	// from MMDDYYYY to YYYYMMDD, validated and kept within the minimum/maximum range.
	private final int initSub() throws com.veltera.rts.GotoException {
		// Input equal to all low values, all zeros or all spaces counts as empty and takes the
		// final else branch.
		if ( DATE_COBOL_8M.compareTo(LOW_VALUES_ALL) != 0  
			&&   DATE_COBOL_8M.compareTo(ZERO_FIG) != 0  
			&&   DATE_COBOL_8M.compareTo(SPACE_FIG) != 0) {
			if ( DATE_COBOL_8M.compareTo(HIGH_VALUES_ALL) == 0) {
				// copy reads straight from the shared block: offset 8 holds the maximum date, and
				// 8 bytes are written at the output's offset.
				EDBI_MAX_DATE.getMemory().copy(8, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
			}
			else {
				// Positions are 1-based: input 1-2 go to DATE-CHECK 5-6, 3-4 go to 7-8 and 5-8 go
				// to 1-4, so 12345678 becomes 56781234.
				DATE_COBOL_8M.sub(1, 2).moveTo(DATE_CHECK.sub(5, 2));
				DATE_COBOL_8M.sub(3, 2).moveTo(DATE_CHECK.sub(7, 2));
				DATE_COBOL_8M.sub(5, 4).moveTo(DATE_CHECK.sub(1, 4));
				// Called directly rather than through perform; its return value is dropped and
				// only the DATE-OK it sets is used.
				checkDate();
				// Compares the flag's unscaled value with the literal 1.
				if ( DATE_OK.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue) {
					DATE_CHECK.moveTo(DATE_DB_YYYYMMDD);
				}
				else {
					// A failed check stores the invalid sentinel from offset 16 instead of the
					// rearranged digits.
					EDBI_INV_DATE.getMemory().copy(16, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
				}
				// The range check runs on whatever was just stored, valid date or invalid
				// sentinel, comparing its eight bytes with the minimum at offset 0 and then the
				// maximum at offset 8. A value below the minimum is raised to it, and a value
				// above the maximum is lowered to it.
				if ( com.veltera.rts_n.Factory.cmp(DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), EDBI_MIN_DATE.getMemory(), 0, 8) < 0) {
					EDBI_MIN_DATE.getMemory().copy(0, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
				}
				else if ( com.veltera.rts_n.Factory.cmp(DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), EDBI_MAX_DATE.getMemory(), 8, 8) > 0) {
					EDBI_MAX_DATE.getMemory().copy(8, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
				}
			}
		}
		else {
			// Empty input maps to the minimum date.
			EDBI_MIN_DATE.getMemory().copy(0, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
		}
		// Always throws, so the result reaches the caller only through the linked target.
		throw com.veltera.rts_n.GobackException.go;
	}

	// DATE-OK becomes 1 when DATE-CHECK survives a round trip through its integer day number.
	private final int checkDate() throws com.veltera.rts.GotoException {
		// Cleared first so that anything short of an exact match leaves 0, whatever an earlier
		// call stored.
		DATE_OK.setZero();
		// DATE-CHECK, read as an eight-digit number, is turned into a day number and stored in the
		// nine-digit GREGORIAN.
		com.veltera.rts_n.Functions.integerOfDate(DATE_CHECK.num(),false).moveTo(GREGORIAN);
		// The day number converted back to a date is compared numerically with DATE-CHECK.
		if ( com.veltera.rts_n.Functions.dateOfInteger(GREGORIAN.theValue,false).num().compareTo(DATE_CHECK.num()) == 0) {
			DATE_OK.set(1L);
		}
		// Returns 0 as the next jump; perform stops after this section when last_section is 3.
		return 0;
	}
  
	/**
	 * Static literal 1, compared with DATE-OK in initSub.
	 */
	static final com.veltera.types_n.NumericVar ONE_NUM = com.veltera.rts_n.Factory.getNumLiteral(
			1L, 1,
			0, false);
	/**
	 * Figurative SPACE, used as one of the empty-input tests in initSub.
	 */
	static final com.veltera.types_n.PicX SPACE_FIG = com.veltera.rts_n.Factory.getFigurativeSpace();
}
