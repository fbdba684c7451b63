/*
 * Resolves the file name in the first argument to a path that I$IO can open, writes that path into
 * the second argument and returns 0. It returns 1 when fewer than two arguments are passed or when
 * no candidate opens. call() binds the linkage arguments and runs MAIN through perform(). MAIN may
 * replace the name with an environment value, then opens an absolute name directly, or builds a
 * suffixed name and hands a configured prefix list to TENTATIVI, which splits it and calls
 * VERIFICA for each entry. State passes through working-storage fields, not parameters, so
 * CURR_PREFIX, W_SEPARATOR and W_FILENAME must be set before VERIFICA runs.
 */
package com.veltera.lib_n;

import com.veltera.logger.Logger;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.Version;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.types_n.CobolVar;

import java.io.PrintWriter;
import java.io.StringWriter;

public class C$FSFULLNAME implements com.veltera.rts.IsInitial, com.veltera.rts.VelteraCall, com.veltera.rts.VelteraClass {
	String[] gArgs;
	public static final String[] $comp_flags$ = {"C$FSFULLNAME", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn"};
	private static byte[] $classUID$ = {0x73, 0x74, 0x76, 0x76, 0x76, 0x76, 0x73, 0x74, 0x73, 0x70, 0x73, 0x74, 0x73, 0x76, 0x73, 0x78, 0x72, 0x7C, 0x73, 0x79, 0x73, 0x79, 0x73, 0x79, 0x73, 0x79, 0x73, 0x71, 0x73, 0x72, 0x73, 0x73, 0x73, 0x71, 0x72, 0x7C, 0x73, 0x79, 0x73, 0x79, 0x73, 0x79, 0x73, 0x79, 0x73, 0x71, 0x73, 0x72, 0x73, 0x73, 0x73, 0x71};
    private com.veltera.rts.Memory returnCodeMem;
        private com.veltera.types_n.NumericVar RETURN_CODE;
    private com.veltera.rts.Memory transactionStatusMem;
        private com.veltera.types_n.PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;

	/**** WORKING STORAGE ****/
	public com.veltera.rts.Memory wsMem = Factory.getNotOptmzdMem(531);
				private com.veltera.types_n.NumericVar IO_FUNCTION;
				private com.veltera.types_n.NumericVar OPEN_MODE;
				private com.veltera.types_n.PicX LOGICAL_INFO;
				private com.veltera.types_n.PicX L_COMMA_1;
				private com.veltera.types_n.PicX L_COMMA_2;
				private com.veltera.types_n.PicX L_END;
				private com.veltera.rts.RuntimeImpl OBJ_RUNTIMEIMPL;
				private com.veltera.types_n.NumericVar NUM_PARA;
				private com.veltera.types_n.NumericVar PREFIX_SIZE;
				private com.veltera.types_n.NumericVar LAST_PREFIX_POS;
				private com.veltera.types_n.PicX W_FILE_CASE;
				private com.veltera.types_n.PicN W_FILE_SUFFIX;
				private com.veltera.types_n.PicN W_FILE_PREFIX;
				private com.veltera.types_n.NumericVar FILE_POINTER;
				private com.veltera.types_n.PicN CURR_PREFIX;
				private com.veltera.types_n.NumericVar PREFIX_POS;
				private com.veltera.types_n.PicN W_FULLNAME;
				private com.veltera.types_n.PicN W_FILENAME;
				private com.veltera.types_n.PicN WK_FILENAME;
				private com.veltera.types_n.PicN ENV_NAME;
				private com.veltera.types_n.PicX W_SEPARATOR;
				private com.veltera.types_n.PicX P_SEPARATOR;

	/**** LINKAGE SECTION ****/
	public com.veltera.types_n.PicX LK_FILENAME;
	public com.veltera.types_n.PicX LK_FULLNAME;

	/**** CONSTANTS ****/
	final com.veltera.types_n.LiteralAll ALL_NULL_LITERAL = Factory.getAllLiteral(new byte[] { 0 });
	final com.veltera.types_n.NumericLiteralAll ZERO_FIGURATIVE = Factory.getFigurativeZero(false);
	static final com.veltera.types_n.PicX INDEXED_PREFIX_KEY = Factory.getStrLiteral("indexed_file_prefix");
	static final com.veltera.types_n.PicX COLON_LITERAL = Factory.getStrLiteral(":");
	static final com.veltera.types_n.PicX FILE_CASE_KEY = Factory.getStrLiteral("file.case");
	static final com.veltera.types_n.PicX UPPER_FLAG_U = Factory.getStrLiteral("U");
	static final com.veltera.types_n.PicX FILE_CASE_ALT_KEY = Factory.getStrLiteral("file_case");
	static final com.veltera.types_n.PicX DOT_LITERAL = Factory.getStrLiteral(".");
	static final com.veltera.types_n.PicX COMMA_LITERAL = Factory.getStrLiteral(",");
	static final com.veltera.types_n.PicX LOWER_FLAG_L = Factory.getStrLiteral("l");
	static final com.veltera.types_n.PicX FILE_PREFIX_SEPARATOR_KEY = Factory.getStrLiteral("file.prefix_separator");
	static final com.veltera.types_n.PicX FILE_PREFIX_ALT_KEY = Factory.getStrLiteral("file_prefix");
	static final com.veltera.types_n.PicX BACKSLASH_LITERAL = Factory.getStrLiteral("\\");
	static final com.veltera.types_n.PicX SPACE_FIGURATIVE = Factory.getFigurativeSpace();
	static final com.veltera.types_n.PicX UPPER_FLAG_LOWER_U = Factory.getStrLiteral("u");
	static final com.veltera.types_n.PicX FILE_SUFFIX_KEY = Factory.getStrLiteral("file.suffix");
	static final com.veltera.types_n.PicX FILE_PREFIX_KEY = Factory.getStrLiteral("file.prefix");
	static final com.veltera.types_n.NumericVar ZERO_NUMERIC = Factory.getNumLiteral(0L, 1, 0, false);
	static final com.veltera.types_n.NumericVar ONE_NUMERIC = Factory.getNumLiteral(1L, 1, 0, false);
	static final com.veltera.types_n.NumericVar TWO_NUMERIC = Factory.getNumLiteral(2L, 1, 0, false);
	static final com.veltera.types_n.PicX SLASH_LITERAL = Factory.getStrLiteral("/");
	static final com.veltera.types_n.PicX LOWER_FLAG_UPPER_L = Factory.getStrLiteral("L");
	static final com.veltera.types_n.PicX FILE_SUFFIX_ALT_KEY = Factory.getStrLiteral("file_suffix");
	static final com.veltera.types_n.PicX FILE_PREFIX_SEPARATOR_ALT_KEY = Factory.getStrLiteral("file_prefix.separator");
	static final com.veltera.types_n.PicX NEWLINE_LITERAL = Factory.getStrLiteral(new byte[] { 0x0A });
	static final com.veltera.types_n.PicX FILE_INDEXED_PREFIX_KEY = Factory.getStrLiteral("file.indexed_file_prefix");


	public C$FSFULLNAME() {
		IO_FUNCTION = Factory.getVarCompX(wsMem, 0, 1, false, null, null, null, "IO-FUNCTION", false, 2, 0, false, false, false);
		OPEN_MODE = Factory.getVarCompN(wsMem, 17, 2, false, null, null, null, "OPEN-MODE", false, 5, 0, true, false, false);
		// LOGICAL_INFO is 26 bytes at offset 23, and L-COMMA-1, L-COMMA-2 and L-END sit inside it
		// at 33, 44 and 48, preset to comma, comma and a null byte; it goes to every I$IO call
		// that uses function 1.
		LOGICAL_INFO = Factory.getVarAlphanum(wsMem, 23, 26, false, null, null, null, "LOGICAL-INFO", false, false);
		L_COMMA_1 = Factory.getVarAlphanum(LOGICAL_INFO, 33, 1, false, COMMA_LITERAL, null, null, "L-COMMA-1", false, false);
		L_COMMA_2 = Factory.getVarAlphanum(LOGICAL_INFO, 44, 1, false, COMMA_LITERAL, null, null, "L-COMMA-2", false, false);
		L_END = Factory.getVarAlphanum(LOGICAL_INFO, 48, 1, false, ALL_NULL_LITERAL, null, null, "L-END", false, false);
		NUM_PARA = Factory.getVarDisplayAcu(wsMem, 506, 3, false, null, null, null, "NUM-PARA", false, 3, 0, false, false, false);
		PREFIX_SIZE = Factory.getVarDisplayAcu(wsMem, 509, 5, false, null, null, null, "PREFIX-SIZE", false, 5, 0, false, false, false);
		LAST_PREFIX_POS = Factory.getVarDisplayAcu(wsMem, 514, 5, false, null, null, null, "LAST-PREFIX-POS", false, 5, 0, false, false, false);
		W_FILE_CASE = Factory.getVarAlphanumPrv(wsMem, 519, 1, false, null, null, null, "W-FILE-CASE", false, false);
		W_FILE_SUFFIX = Factory.getVarNAnyLength(wsMem, 520, 0, false, null, null, null, "W-FILE-SUFFIX", false, false);
		W_FILE_PREFIX = Factory.getVarNAnyLength(wsMem, 520, 0, false, null, null, null, "W-FILE-PREFIX", false, false);
		FILE_POINTER = Factory.getVarObject(wsMem, 520, 4, false, null, null, null, "FILE-POINTER", false, 10, 0, false, false, false);
		CURR_PREFIX = Factory.getVarNAnyLength(wsMem, 524, 0, false, null, null, null, "CURR-PREFIX", false, false);
		// PREFIX_POS is created with ONE_NUMERIC as its initial value and is reset by
		// defaultInitialize() at the start of TENTATIVI.
		PREFIX_POS = Factory.getVarDisplayAcu(wsMem, 524, 5, false, ONE_NUMERIC, null, null, "PREFIX-POS", false, 5, 0, false, false, false);
		W_FULLNAME = Factory.getVarNAnyLength(wsMem, 529, 0, false, null, null, null, "W-FULLNAME", false, false);
		W_FILENAME = Factory.getVarNAnyLength(wsMem, 529, 0, false, null, null, null, "W-FILENAME", false, false);
		WK_FILENAME = Factory.getVarNAnyLength(wsMem, 529, 0, false, null, null, null, "WK-FILENAME", false, false);
		ENV_NAME = Factory.getVarNAnyLength(wsMem, 529, 0, false, null, null, null, "ENV-NAME", false, false);
		W_SEPARATOR = Factory.getVarAlphanumPrv(wsMem, 529, 1, false, null, null, null, "W-SEPARATOR", false, false);
		P_SEPARATOR = Factory.getVarAlphanumPrv(wsMem, 530, 1, false, null, null, null, "P-SEPARATOR", false, false);

		com.veltera.gui.server.ScrFactory.getGUIEnviroment().setProgName("C$FSFULLNAME");

		// RETURN-CODE lives in its own 8-byte memory, starts at zero, and is what call() returns
		// when the GOBACK carries no value.
		returnCodeMem = Factory.getNotOptmzdMem(8);
        RETURN_CODE = Factory.getVarBinary(returnCodeMem, 0, 8, false, ZERO_NUMERIC, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        transactionStatusMem = Factory.getNotOptmzdMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusMem, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}

	/**
	 * The arguments are kept both here and in the shared FactoryData; the null result means main()
	 * makes its first call with no linkage arguments.
	 */
	public Object[] _setCommandLineArgs(String[] args) {
		FactoryData factData = Factory.get();

		gArgs = args;
		factData.gArgs = args;
		return null;
	}

	public static void main(String[] args) {
		Object[] argv = args;
		Object[] callArgs;
		VelteraCall call = null;
		int exitCode = 0;
		Logger log = null;

		// Initialize the GUI factory
		com.veltera.gui.ScreenUtility.setGuiFactory();

		call = new C$FSFULLNAME();
		callArgs = ((C$FSFULLNAME)call)._setCommandLineArgs(args);
		log = com.veltera.logger.LoggerFactory.get(2);
		// Each pass pushes the program on the active-call stack and runs it; NewRunUnitException
		// pops it and restarts with the program and arguments it carries, while StopRunException
		// or any other throwable ends the loop. The finally block logs the exit on every pass,
		// including the passes that restart.
		while (true)  
			try {
				call = Factory.activeCallsPush(call, argv);
				if (log != null)
					log.info("ENTER PROGRAM 'C$FSFULLNAME' {");
				exitCode = ((CobolVar)call.call(callArgs)).toint();
				break;		
			} catch (com.veltera.rts_n.NewRunUnitException ne) {
				Factory.activeCallsPop();
				call = ne.call;
				callArgs = argv = ne.argv;
			} catch (com.veltera.rts.StopRunException se) {
				exitCode = se.getExitCode();
				break;		
			} catch (Throwable e) {
				Logger currLog = com.veltera.logger.LoggerFactory.getCurrLog();
				if (currLog != null) {
					StringWriter s = new StringWriter();
					e.printStackTrace(new PrintWriter(s));
					currLog.info(s.toString());
				}
				com.veltera.rts_n.ErrorBox.show(e);
				// Any unexpected throwable ends with exit code 255, after its stack trace is
				// logged and shown in an error box.
				exitCode = 255; 
				break;		
			} finally {
				if (log != null)
					log.info("EXIT PROGRAM 'C$FSFULLNAME' }");
		}
		Factory.stopRun(exitCode);
		System.exit(exitCode);
	}



	/*****************************
	 *  Runtime version methods  *
	 *****************************/
	@Override
	public int velteraVersion() {
		return 1105;
	}

	@Override
	public int velteraRequired() {
		return 1103;
	}

	


	@Override
	public void finalize() {
		
	}

	

	/**
	 * Calls getMemory() on each working-storage field in declaration order; the linkage items and
	 * RETURN-CODE are not included.
	 */
	public void syncMemory() {
	
		IO_FUNCTION.getMemory();
		OPEN_MODE.getMemory();
		LOGICAL_INFO.getMemory();
		NUM_PARA.getMemory();
		PREFIX_SIZE.getMemory();
		LAST_PREFIX_POS.getMemory();
		W_FILE_CASE.getMemory();
		W_FILE_SUFFIX.getMemory();
		W_FILE_PREFIX.getMemory();
		FILE_POINTER.getMemory();
		CURR_PREFIX.getMemory();
		PREFIX_POS.getMemory();
		W_FULLNAME.getMemory();
		W_FILENAME.getMemory();
		WK_FILENAME.getMemory();
		ENV_NAME.getMemory();
		W_SEPARATOR.getMemory();
		P_SEPARATOR.getMemory();

	}

	@Override
	public Object call(Object[] argv) {
		Version.checkVersion(this);
		
		// The cases fall through: two or more arguments set LK_FULLNAME from argv[1] and then
		// LK_FILENAME from argv[0]; one argument sets only LK_FILENAME; null or empty leaves both
		// as they were. Arguments past the second are ignored.
		switch (argv == null ? 0 : argv.length) {
		case 0:
			break;
		default:
			LK_FULLNAME = (com.veltera.types_n.PicX)argv[1];

		case 1:
			LK_FILENAME = (com.veltera.types_n.PicX)argv[0];

		}
		try {
		// Every normal path through MAIN ends in a GobackException, so control comes back through
		// the catch below rather than falling through into TENTATIVI and VERIFICA.
		perform(1, 3);
		} catch (GobackException e) {
			if (e.getReturnValue() != null)
				return e.getReturnValue();
			/* void return */
		} finally {
			finalize();
		}
		return RETURN_CODE;
	}

	/**
	 * The switch starts at paragraph init and falls through to later paragraphs until one numbered
	 * last has run; for example, perform(2, 3) runs TENTATIVI and then VERIFICA. A GotoException
	 * restarts the switch at e.parNum, and ExitSectionException leaves the loop.
	 */
	@Override
	public void perform(int init, int last) {	
		boolean stopRun = true;
		while (stopRun) {
			try {
				switch(init) {
				case 1: init = MAIN();
				if (last == 1) {
					stopRun = false;
					break;
				}
				case 2: init = TENTATIVI();
				if (last == 2) {
					stopRun = false;
					break;
				}
				case 3: init = VERIFICA();
				if (last == 3) {
					stopRun = false;
					break;
				}
				default:
				stopRun = false;
				}
			} catch (GotoException e) {
				init = e.parNum;
			} catch (ExitSectionException e) {
				break; // Exit the Section
			}
		}
	}

	private final int MAIN() throws GotoException {
		try {
			// C$NARG writes the caller's argument count into NUM_PARA; with fewer than two, the
			// routine returns 1 and LK_FULLNAME is not touched.
			RETURN_CODE
			.set(Factory.call("C$NARG", null, new com.veltera.types_n.CobolVar[] { NUM_PARA
			.byRef() }));

		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts_n.WrapperException(e);
		}
		if (NUM_PARA.tolong() < TWO_NUMERIC.theValue.lnUnscValue) {
			RETURN_CODE.set(ONE_NUMERIC);
			throw GobackException.go;
		}
		// The name is processed in WK_FILENAME, so environment replacement and case conversion
		// never alter LK_FILENAME.
		WK_FILENAME.set(LK_FILENAME);
		OBJ_RUNTIMEIMPL = new com.veltera.rts.RuntimeImpl();
		// With veltera.file.env_naming on, an environment variable named after the file replaces
		// the name; when it is not set, the name is kept.
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.env_naming", false)) {
			try {
				ENV_NAME.set(Factory.acceptFromEnv(WK_FILENAME.toString(), true));
				ENV_NAME.moveTo(WK_FILENAME);
			} catch (com.veltera.rts.AcceptException AcceptEx) {
				/* accept exception */
			}
		}
		OBJ_RUNTIMEIMPL = null;
		// a name starting with "/", "\" or a drive letter is opened as given,
		// any other name is searched with the configured prefixes
				if (WK_FILENAME.subN(1, 1).compareTo(SLASH_LITERAL) != 0
				&& WK_FILENAME.subN(1, 1).compareTo(BACKSLASH_LITERAL) != 0
				&& WK_FILENAME.subN(2, 1).compareTo(COLON_LITERAL) != 0) 
		{
			try {
				// The separator comes from file.prefix_separator, then from file_prefix.separator,
				// and otherwise from Java's file.separator property.
				W_SEPARATOR
				.set(Factory.acceptFromEnv(FILE_PREFIX_SEPARATOR_KEY.toString(), true));
			} catch (com.veltera.rts.AcceptException AcceptEx) {
				/* accept exception */
				EXCEPTION_OBJECT = AcceptEx;
				try {
					W_SEPARATOR
					.set(Factory.acceptFromEnv(FILE_PREFIX_SEPARATOR_ALT_KEY.toString(), true));
				} catch (com.veltera.rts.AcceptException AcceptEx1) {
					/* accept exception */
					EXCEPTION_OBJECT = AcceptEx1;
					W_SEPARATOR.set(System.getProperty("file.separator"));
				}
			}
			// path.separator (";" on Windows, ":" elsewhere) divides the entries of a prefix list
			// in TENTATIVI, together with newline.
			P_SEPARATOR.set(System.getProperty("path.separator"));
			try {
				// The case flag comes from file.case, then from file_case, and otherwise is
				// spaces. "L" or "l" lowercases WK_FILENAME in place and "U" or "u" uppercases it;
				// any other value leaves it unchanged. The suffix is added later, so it keeps its
				// own case.
				W_FILE_CASE.set(Factory.acceptFromEnv(FILE_CASE_KEY.toString(), true));
			} catch (com.veltera.rts.AcceptException AcceptEx2) {
				/* accept exception */
				EXCEPTION_OBJECT = AcceptEx2;
				try {
					W_FILE_CASE.set(Factory.acceptFromEnv(FILE_CASE_ALT_KEY.toString(), true));
				} catch (com.veltera.rts.AcceptException AcceptEx3) {
					/* accept exception */
					EXCEPTION_OBJECT = AcceptEx3;
					W_FILE_CASE.setSpace();
				}
			}

			if (W_FILE_CASE.compareTo(LOWER_FLAG_UPPER_L) == 0
					|| W_FILE_CASE.compareTo(LOWER_FLAG_L) == 0) {
				try {
				RETURN_CODE
				.set(Factory.call("C$TOLOWER", null, new com.veltera.types_n.CobolVar[] { WK_FILENAME
				.byRef() }));

				} catch (com.veltera.rts.CallOverflowException e) {
					throw new com.veltera.rts_n.WrapperException(e);
				}
			} else if (W_FILE_CASE.compareTo(UPPER_FLAG_U) == 0
			|| W_FILE_CASE.compareTo(UPPER_FLAG_LOWER_U) == 0) {
				try {
				RETURN_CODE
				.set(Factory.call("C$TOUPPER", null, new com.veltera.types_n.CobolVar[] { WK_FILENAME
				.byRef() }));

				} catch (com.veltera.rts.CallOverflowException e) {
					throw new com.veltera.rts_n.WrapperException(e);
				}
			}
			try {
				// W_FILENAME is WK_FILENAME up to its first space, then ".", then the suffix, so
				// "cust   " with suffix "dat" becomes "cust.dat". When neither suffix key can be
				// read, the name is used without a suffix.
				W_FILE_SUFFIX.set(Factory.acceptFromEnv(FILE_SUFFIX_KEY.toString(), true));
				W_FILENAME.string(new com.veltera.types_n.CobolVar[] { WK_FILENAME, DOT_LITERAL, W_FILE_SUFFIX }, new com.veltera.types_n.CobolVar[] { SPACE_FIGURATIVE, null, null }, new boolean[] { true, false, false }, null, false);
			} catch (com.veltera.rts.AcceptException AcceptEx4) {
				/* accept exception */
				EXCEPTION_OBJECT = AcceptEx4;
				try {
					W_FILE_SUFFIX.set(Factory.acceptFromEnv(FILE_SUFFIX_ALT_KEY.toString(), true));
					W_FILENAME.string(new com.veltera.types_n.CobolVar[] { WK_FILENAME, DOT_LITERAL, W_FILE_SUFFIX }, new com.veltera.types_n.CobolVar[] { SPACE_FIGURATIVE, null, null }, new boolean[] { true, false, false }, null, false);
				} catch (com.veltera.rts.AcceptException AcceptEx5) {
					/* accept exception */
					EXCEPTION_OBJECT = AcceptEx5;
					WK_FILENAME.moveTo(W_FILENAME);
				}
			}

			// The four prefix keys are tried in order, and only the first one that can be read is
			// searched, because a later key is read only when the earlier lookup throws.
			try {
				W_FILE_PREFIX.set(Factory.acceptFromEnv(FILE_INDEXED_PREFIX_KEY.toString(), true));
				TENTATIVI();
			} catch (com.veltera.rts.AcceptException AcceptEx7) {
				/* accept exception */
				EXCEPTION_OBJECT = AcceptEx7;
				try {
					W_FILE_PREFIX.set(Factory.acceptFromEnv(INDEXED_PREFIX_KEY.toString(), true));
					TENTATIVI();
				} catch (com.veltera.rts.AcceptException AcceptEx8) {
					/* accept exception */
					EXCEPTION_OBJECT = AcceptEx8;
					try {
						W_FILE_PREFIX.set(Factory.acceptFromEnv(FILE_PREFIX_KEY.toString(), true));
						TENTATIVI();
					} catch (com.veltera.rts.AcceptException AcceptEx9) {
						/* accept exception */
						EXCEPTION_OBJECT = AcceptEx9;
						try {
							W_FILE_PREFIX.set(Factory.acceptFromEnv(FILE_PREFIX_ALT_KEY.toString(), true));
							TENTATIVI();
						} catch (com.veltera.rts.AcceptException AcceptEx10) {
							/* accept exception */
							EXCEPTION_OBJECT = AcceptEx10;
							// With no prefix key, "." is the only prefix, so "cust.dat" with "/"
							// is tried as "./cust.dat".
							DOT_LITERAL.moveTo(CURR_PREFIX);
							VERIFICA();
						}
					}
				}
			}
			// Reached only when every candidate failed, since a success leaves through the
			// GobackException thrown in VERIFICA.
			RETURN_CODE.set(ONE_NUMERIC);
			throw GobackException.go;
		}
			// An absolute name is opened once, exactly as given, with function 1 and open mode
			// zero; no case change, suffix or prefix is applied to it.
			IO_FUNCTION.set(1L);
			OPEN_MODE.setZero();
			try {
			RETURN_CODE
			.set(Factory
			.call("I$IO", null, new com.veltera.types_n.CobolVar[] {
			IO_FUNCTION.byRef(), WK_FILENAME.byRef(), OPEN_MODE.byRef(),
			LOGICAL_INFO.byRef() }));

			} catch (com.veltera.rts.CallOverflowException e) {
				throw new com.veltera.rts_n.WrapperException(e);
			}
			// A nonzero result counts as success: it is kept in FILE_POINTER and passed back to
			// I$IO with function 2, and LK_FULLNAME receives WK_FILENAME before that call is made.
			// The return code is then forced to 0, whatever the second call returned.
			if (RETURN_CODE.tolong() != ZERO_NUMERIC.theValue.lnUnscValue) {
				RETURN_CODE.moveTo(FILE_POINTER);
				IO_FUNCTION.set(2L);
				try {
				RETURN_CODE
				.set(Factory
				.call("I$IO", null, new com.veltera.types_n.CobolVar[] {
				IO_FUNCTION.byRef(), FILE_POINTER.byRef(),
				LK_FULLNAME.set(WK_FILENAME).byRef() }));

				} catch (com.veltera.rts.CallOverflowException e) {
					throw new com.veltera.rts_n.WrapperException(e);
				}
				RETURN_CODE.set(ZERO_NUMERIC);
				throw GobackException.go;
			} else {
				RETURN_CODE.set(ONE_NUMERIC);
				throw GobackException.go;
			}

	}

	private final int TENTATIVI() throws GotoException {
		PREFIX_POS.defaultInitialize();
		LAST_PREFIX_POS.set(1L);
		// PREFIX_POS is reset and then tallied for newline characters and for the path separator;
		// a positive result selects the splitting loop, and otherwise the whole value is tried as
		// a single prefix.
		W_FILE_PREFIX.inspect(new com.veltera.types_n.NumericVar[] { PREFIX_POS }, new int[] { 1 }, new com.veltera.types_n.CobolVar[] { NEWLINE_LITERAL }, new com.veltera.types_n.CobolVar[] { null }, new com.veltera.types_n.CobolVar[] { null }, new boolean[] { false });
		W_FILE_PREFIX.inspect(new com.veltera.types_n.NumericVar[] { PREFIX_POS }, new int[] { 1 }, new com.veltera.types_n.CobolVar[] { P_SEPARATOR }, new com.veltera.types_n.CobolVar[] { null }, new com.veltera.types_n.CobolVar[] { null }, new boolean[] { false });
		if (PREFIX_POS.theValue.lnUnscValue > ZERO_NUMERIC.theValue.lnUnscValue) {
			// PREFIX_SIZE is half of length() and is the last position the loop visits; PREFIX_POS
			// is then reused as the scan position, starting from 1.
			PREFIX_SIZE.set(W_FILE_PREFIX.length() / 2);
			ONE_NUMERIC.moveTo(PREFIX_POS);
			// For "a;bc" with ";" as path separator (size 4), position 2 tries "a" and sets
			// LAST_PREFIX_POS to 3, and position 4 tries "bc" as the tail. Any successful try
			// leaves the loop through the GobackException thrown in VERIFICA.
			while (PREFIX_POS.theValue.lnUnscValue <= PREFIX_SIZE.theValue.lnUnscValue) {
				// At the last position, the tail from LAST_PREFIX_POS through PREFIX_POS inclusive
				// is tried; this runs before the separator test below.
				if (PREFIX_POS.theValue.lnUnscValue == PREFIX_SIZE.theValue.lnUnscValue) {
					W_FILE_PREFIX
					.subN(LAST_PREFIX_POS.theValue.intValue(), PREFIX_POS.theValue
					.subtract(LAST_PREFIX_POS.theValue).add(
					ONE_NUMERIC.theValue).intValue())
					.moveTo(CURR_PREFIX);
					VERIFICA();
				}
				// A newline or path separator closes the entry before it, of length PREFIX_POS
				// minus LAST_PREFIX_POS, and moves LAST_PREFIX_POS just past the separator.
				if (W_FILE_PREFIX.subN(PREFIX_POS.theValue.intValue(),
				1).compareTo(NEWLINE_LITERAL) == 0
				|| W_FILE_PREFIX.subN(
				PREFIX_POS.theValue.intValue(), 1).compareTo(
				P_SEPARATOR) == 0) {
					W_FILE_PREFIX.subN(LAST_PREFIX_POS.theValue.intValue(),
					PREFIX_POS.theValue.subtract(
					LAST_PREFIX_POS.theValue).intValue())
					.moveTo(CURR_PREFIX);
					LAST_PREFIX_POS.set(PREFIX_POS.num().add(
					ONE_NUMERIC.num()), false, false);
					VERIFICA();
				}
				PREFIX_POS.addToMe(1L);
			}
		} else {
			W_FILE_PREFIX.moveTo(CURR_PREFIX);
			VERIFICA();
		}
			// Returning here means no entry opened, and MAIN then sets the return code to 1.
			return 0;

	}

	private final int VERIFICA() throws GotoException {
		// W_FULLNAME is cleared first because STRING leaves unfilled positions untouched, so a
		// short candidate would otherwise keep the tail of a longer one. For example, "/data" +
		// "/" + "cust.dat" gives "/data/cust.dat".
		W_FULLNAME.defaultInitialize();
		W_FULLNAME.string(new com.veltera.types_n.CobolVar[] { CURR_PREFIX,
		W_SEPARATOR, W_FILENAME }, new com.veltera.types_n.CobolVar[] {
		null, null, null }, new boolean[] { false, false, false }, null,
		false);
		IO_FUNCTION.set(1L);
		OPEN_MODE.setZero();

		try {
			RETURN_CODE
			.set(Factory
			.call("I$IO", null, new com.veltera.types_n.CobolVar[] {
			IO_FUNCTION.byRef(), W_FULLNAME.byRef(), OPEN_MODE.byRef(),
			LOGICAL_INFO.byRef() }));

		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts_n.WrapperException(e);
		}
		// Success is handled as in MAIN's absolute branch: LK_FULLNAME receives W_FULLNAME, the
		// return code becomes 0, and the GobackException unwinds through TENTATIVI and MAIN to
		// call().
		if (RETURN_CODE.tolong() != ZERO_NUMERIC.theValue.lnUnscValue) {
			RETURN_CODE.moveTo(FILE_POINTER);
			IO_FUNCTION.set(2L);

			try {
				RETURN_CODE.set(Factory.call("I$IO", null, new com.veltera.types_n.CobolVar[] { IO_FUNCTION.byRef(), FILE_POINTER.byRef(), LK_FULLNAME.set(W_FULLNAME).byRef() }));

			} catch (com.veltera.rts.CallOverflowException e) {
				throw new com.veltera.rts_n.WrapperException(e);
			}
			RETURN_CODE.set(ZERO_NUMERIC);
			throw GobackException.go;
		}
			// Returning 0 lets the caller go on to the next prefix entry.
			return 0;

	}

}
