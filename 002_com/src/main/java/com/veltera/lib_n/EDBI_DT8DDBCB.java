/*
 * Converts an eight-character date from YYYYMMDD order into DDMMYYYY order. Three sentinel dates,
 * read from a shared 34-byte block named DATE_ENV, get special output instead. A caller passes the
 * source and target items to call. call binds them to this object's fields and runs perform over
 * sections 1 to 2. The second section does the conversion and ends by throwing GobackException,
 * which call catches before returning RETURN-CODE. main lets the class run on its own: it pushes
 * the program onto the runtime's active-call stack, invokes call and turns the outcome into a
 * process exit code.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;

public class EDBI_DT8DDBCB implements VelteraCall, VelteraClass {
	/**
	 * Numeric literal 0, passed as the starting value of RETURN-CODE.
	 */
	static final com.veltera.types_n.NumericVar ZERO_NUM = com.veltera.rts_n.Factory.getNumLiteral(
			0L, 1,
			0, false);

	String[] gArgs;
			
public static final String[] $comp_flags$ = {
			"EDBI_DT8DDBCB",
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
		118,114,118,115,115,121,115,118,
		115,113,118,116,118,118,115,114,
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
	public com.veltera.rts.Memory	wsMem = com.veltera.rts_n.Factory.getNotOptmzdMem(18);
	private com.veltera.rts.Memory DATE_ENV_MEM;
	private com.veltera.types_n.PicX DATE_ENV;
	private com.veltera.types_n.PicX EDBI_MIN_DATE;
	private com.veltera.types_n.PicX EDBI_MAX_DATE;
	private com.veltera.types_n.PicX EDBI_INV_DATE;
	public com.veltera.rts.Memory DATE_DB_YYYYMMDD_MEM;
	public com.veltera.types_n.PicX DATE_DB_YYYYMMDD;
	public com.veltera.rts.Memory DATE_COBOL_8D_MEM;
	public com.veltera.types_n.PicX DATE_COBOL_8D;
	final com.veltera.types_n.NumericLiteralAll ZERO_FIG = com.veltera.rts_n.Factory.getFigurativeZero(false);
	final com.veltera.types_n.LiteralAll HIGH_VALUES_ALL = com.veltera.rts_n.Factory.getAllLiteral(new byte[] { (byte)'\u00FF' });

	public EDBI_DT8DDBCB() {
		// The block is requested under the name DATE_ENV, the same name the other date program in
		// this package uses. The minimum, maximum and invalid dates take bytes 0-7, 8-15 and
		// 16-23, and bytes 24-33 are not mapped here.
		DATE_ENV_MEM = com.veltera.rts_n.Factory.getSharedMem("DATE_ENV", 34);
		DATE_ENV = com.veltera.rts_n.Factory.getVarAlphanum(DATE_ENV_MEM, 0 , 34, true,null,null,null,"DATE-ENV",false,false);
		EDBI_MIN_DATE = com.veltera.rts_n.Factory.getVarAlphanum(DATE_ENV, 0 , 8, false,null,null,null,"EDBI-MIN-DATE",false,false);
		EDBI_MAX_DATE = com.veltera.rts_n.Factory.getVarAlphanum(DATE_ENV, 8 , 8, false,null,null,null,"EDBI-MAX-DATE",false,false);
		EDBI_INV_DATE = com.veltera.rts_n.Factory.getVarAlphanum(DATE_ENV, 16 , 8, false,null,null,null,"EDBI-INV-DATE",false,false);
		// This field has no storage of its own; it points at data only once call links it to the
		// caller's first argument. DATE-COBOL-8D below likewise waits for the second argument.
		DATE_DB_YYYYMMDD_MEM = null;
		DATE_DB_YYYYMMDD = com.veltera.rts_n.Factory.getVarAlphanum(DATE_DB_YYYYMMDD_MEM, 0 , 8, false,null,null,null,"DATE-DB-YYYYMMDD",false,false);
		DATE_COBOL_8D_MEM = null;
		DATE_COBOL_8D = com.veltera.rts_n.Factory.getVarAlphanum(DATE_COBOL_8D_MEM, 0 , 8, false,null,null,null,"DATE-COBOL-8D",false,false);

		RETURN_CODE_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(8);
		// Eight-byte binary item of 18 digits starting from ZERO_NUM; nothing in this class
		// assigns it, so call returns it unchanged.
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
		VelteraCall mainclass = new EDBI_DT8DDBCB();
		java.lang.Object[] pushArgs = argv;
		java.lang.Object[] al = null;
		// _setCommandLineArgs stores argv in the runtime's factory data and returns null, so the
		// first call receives no parameters.
		al = ((EDBI_DT8DDBCB)mainclass)._setCommandLineArgs(argv);
		com.veltera.logger.Logger logger =
				com.veltera.logger.LoggerFactory.get(2);

		// The loop repeats only when a NewRunUnitException asks for a new run unit: the current
		// entry is popped, and the requested program and arguments replace the current ones. A
		// normal return, STOP RUN or any other throwable ends the loop.
		for (;;) {
			try {
				mainclass = com.veltera.rts_n.Factory.activeCallsPush(mainclass, pushArgs);
				if (logger != null) {
					logger.info("ENTER PROGRAM 'EDBI_DT8DDBCB' {");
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
					logger.info("EXIT PROGRAM 'EDBI_DT8DDBCB' }");
				}
			}
		}

		// The runtime is stopped with the chosen code before the JVM exits with that same code.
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
		DATE_DB_YYYYMMDD.getMemory();
		DATE_COBOL_8D.getMemory();
	}

	public java.lang.Object call(java.lang.Object[] parameters) {
		com.veltera.rts.Version.checkVersion(this);
		// The cases rely on fall-through. With two or more parameters, parameters[1] is linked to
		// the output and then parameters[0] to the input. With one parameter, only the input is
		// linked, and parameters beyond the second are ignored.
		switch( parameters == null ? 0 : parameters.length) {
			case 0:
				break;
			default:
				DATE_COBOL_8D.link((com.veltera.types_n.CobolVar)parameters[1]);
			case 1:
				DATE_DB_YYYYMMDD.link((com.veltera.types_n.CobolVar)parameters[0]);
				break;
		}
		try {
			try {
				// Section 1 returns 0 with no effect and control falls into section 2, whose
				// GobackException leaves perform and reaches the handler below.
				perform(1,2);
			} catch (com.veltera.rts_n.GobackException _goe) {
				// Only a Goback that carries a value replaces RETURN-CODE as the result.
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
	 * Runs sections start_section through last_section by falling through the switch, keeping each
	 * section's return in jump. A GotoException restarts the switch at its parNum, and
	 * ExitSectionException ends the run. Example: perform(1,2) runs section 1, falls into section
	 * 2 and stops there because last_section is 2.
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

	// Sentinel dates become zeros or high values; any other date is rearranged from YYYYMMDD to DDMMYYYY.
	private final int initSub() throws com.veltera.rts.GotoException {
		if ( DATE_DB_YYYYMMDD.compareTo(EDBI_MIN_DATE) == 0) {
			DATE_COBOL_8D.setAllZero();
		}
		else if ( DATE_DB_YYYYMMDD.compareTo(EDBI_MAX_DATE) == 0) {
			// All eight output bytes are filled with 0xFF, starting at the item's offset inside
			// the linked storage.
			com.veltera.rts_n.Factory.hvs(DATE_COBOL_8D.getMemory(), DATE_COBOL_8D.getOffset(), 8);
		}
		else if ( DATE_DB_YYYYMMDD.compareTo(EDBI_INV_DATE) == 0) {
			// The invalid sentinel gets the same zero output as the minimum date.
			DATE_COBOL_8D.setAllZero();
		}
		else {
			// Positions are 1-based: input 1-4 go to output 5-8, 5-6 go to 3-4 and 7-8 go to 1-2,
			// so an input of 12345678 becomes 78563412.
			com.veltera.rts_n.Factory.subMv(DATE_DB_YYYYMMDD, 1, 4, false, DATE_COBOL_8D, 5, 4, false);
			com.veltera.rts_n.Factory.subMv(DATE_DB_YYYYMMDD, 5, 2, false, DATE_COBOL_8D, 3, 2, false);
			com.veltera.rts_n.Factory.subMv(DATE_DB_YYYYMMDD, 7, 2, false, DATE_COBOL_8D, 1, 2, false);

		}
		// Every branch ends here by throwing, so on this path perform never returns to call
		// normally.
		throw com.veltera.rts_n.GobackException.go;
	}
  

}
