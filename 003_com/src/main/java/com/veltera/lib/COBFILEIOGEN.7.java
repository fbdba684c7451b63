package com.veltera.lib;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Each COBOL section is a private method returning an int, and perform dispatches on section
 * numbers 1 to 37 in declaration order.
 */
public class COBFILEIOGEN implements VelteraCall, VelteraClass {

	String gArgs[] = null;

	private NumericVar RETURN_CODE;
	private PicX SYSTEM_INFORMATION;
	private NumericVar RUNTIME_MAJOR_VERSION;
	private NumericVar RUNTIME_MINOR_VERSION;
	private NumericVar MAJOR_VERSION;
	private NumericVar MINOR_VERSION;
	private PicX RETURN_STATUS;
	private PicX RS_STATUS;
	private PicX RS_MESSAGE;
	private PicX GUI_FLAG;
	private PicX CMD_LINE;
	private NumericVar IDX_CMD_LINE;
	private NumericVar IDX_CMD_LINE_B;
	private NumericVar COUNT_ARGS;
	private NumericVar IDX_ARGS;
	private NumericVar ARG_LEN;
	private PicX ARGS;
	private PicX CURR_ARG;
	private NumericVar ARG_E;
	private NumericVar ARG_P;
	private NumericVar ARG_X;
	private NumericVar FLAG_BETWEEN_QUOTES;
	private PicX USAGE_MSG;
	private PicX FILEID;
	private PicX FILEID_UPCASE;
	private PicX FILE_PHYSICAL_NAME;
	private NumericVar FLAG_GENERATE_EXCEPTION_CLASSES;

	private PicX LINE_SEPARATOR;

	// Generic error handler variables
	private PicX ERROR_INFO_MESSAGE;
	private PicX ERROR_TITLE_MESSAGE;
	private NumericVar ERROR_MESSAGE_TYPE;
	private NumericVar PATH_COUNT;
	static final NumericVar $2$ = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar $37$ = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar $38$ = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar $39$ = Factory.getNumLiteral(3L, 1, 0, false);

	static final NumericVar $45$ = Factory.getNumLiteral(9L, 1, 0, false);

	static final PicX $549$ = Factory.getStrLiteral("Successful Generation.");
	static final PicX $558$ = Factory.getStrLiteral("L");
	static final PicX $568$ = Factory.getStrLiteral("(-p) Duplicate parameter");
	static final PicX $578$ = Factory.getStrLiteral("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
	static final PicX $551$ = Factory
			.getStrLiteral("COBFILEIO: Successful Generation for File: ");
	static final PicX $565$ = Factory.getStrLiteral("-e");
	static final NumericVar $559$ = Factory.getNumLiteral(255L, 3, 0, false);
	static final PicX $563$ = Factory.getStrLiteral("-help");
	static final PicX $574$ = Factory.getStrLiteral("\\");
	static final PicX $554$ = Factory.getStrLiteral("cobfileio.gui");
	static final PicX $112$ = Factory.getStrLiteral(" ");
	static final PicX $564$ = Factory.getStrLiteral("Help");
	static final PicX $555$ = Factory.getStrLiteral("cobfileio.arguments");
	static final PicX $560$ = Factory.getStrLiteral("'");
	static final PicX $570$ = Factory.getStrLiteral("(");
	static final PicX $562$ = Factory.getStrLiteral("(!) Too many parameters");
	static final PicX $550$ = Factory.getStrLiteral("cobfileio.return-status");
	static final PicX $576$ = Factory
			.getStrLiteral("fileName should not contain a path");
	static final PicX $572$ = Factory.getStrLiteral("(fileName) Duplicate parameter");
	static final PicX $569$ = Factory.getStrLiteral("-");
	static final PicX $130$ = Factory.getStrLiteral(".");
	static final PicX $573$ = Factory.getStrLiteral("/");
	static final PicX $553$ = Factory.getStrLiteral("line.separator");
	static final PicX $123$ = Factory.getStrLiteral("0");
	static final PicX $122$ = Factory.getStrLiteral("1");
	static final PicX $128$ = Factory.getStrLiteral("2");
	static final PicX $548$ = Factory.getStrLiteral("Ok.");
	static final PicX $567$ = Factory.getStrLiteral("-p=");
	static final PicX $129$ = Factory.getFigurativeSpace();
	static final PicX $575$ = Factory.getStrLiteral(":");
	static final PicX $561$ = Factory
			.getStrLiteral("(!) Missing parameter: fileName");
	static final PicX $577$ = Factory.getStrLiteral("abcdefghijklmnopqrstuvwxyz");
	static final PicX $571$ = Factory.getStrLiteral(") Unknown option ");
	static final PicX $566$ = Factory.getStrLiteral("(-e) Duplicate parameter");

	/**
	 * Arguments are captured only on the first call that passes a non-null array; later calls
	 * reuse that first set, and null entries stay null.
	 */
	public Object call(Object[] args) {
		Version.checkVersion(this);

		if (gArgs == null && args != null) {
			gArgs = new String[args.length];
			for (int i = 0; i < args.length; i++) {
				if (args[i] != null) {
					gArgs[i] = args[i].toString();
				}
			}
			// Publishes the arguments so GET_PARAMETERS can read them through
			// acceptFromCommandLine when not in GUI mode.
			Factory.get().gArgs = gArgs;
		}
		try {
			perform(1, 37);
		} catch (GobackException e) {
			// A GOBACK that carries a value returns that value; otherwise the caller gets
			// RETURN_CODE.
			if (e.getReturnValue() != null) {
				CobolVar returnValue = e.getReturnValue();
				return returnValue;
			}
		}

		return RETURN_CODE;
	}

	/**
	 * The cases fall through on purpose, so starting at one section runs every later section in
	 * order until the one numbered stopAt has run. A GotoException restarts the loop at its target
	 * section, and an ExitSectionException stops it.
	 */
	public void perform(int section, int stopAt) {

		boolean running = true;
		for (; running;) {
			try {
				switch (section) {
				case 1:
					section = MAIN();
					if (stopAt == 1) {
						running = false;
						break;
					}

				case 2:
					section = EXIT_PROGRAM();
					if (stopAt == 2) {
						running = false;
						break;
					}

				case 3:
					section = DISPLAY_SUCCESS();
					if (stopAt == 3) {
						running = false;
						break;
					}

				case 4:
					section = GET_PARAMETERS();
					if (stopAt == 4) {
						running = false;
						break;
					}

				case 5:
					section = SET_VARS();
					if (stopAt == 5) {
						running = false;
						break;
					}

				case 6:
					section = GENERATE_EXCEPTIONS();
					if (stopAt == 6) {
						running = false;
						break;
					}

				case 7:
					section = PROCESS_EXCEPTIONTEMPLATE_LINE();
					if (stopAt == 7) {
						running = false;
						break;
					}

				case 8:
					section = CLOSE_OPEN_OUTPUT_FILE();
					if (stopAt == 8) {
						running = false;
						break;
					}

				case 9:
					section = WRITE_LINE_EX();
					if (stopAt == 9) {
						running = false;
						break;
					}

				case 10:
					section = GENERATE_FILECLASS();
					if (stopAt == 10) {
						running = false;
						break;
					}

				case 11:
					section = PROCESS_FILETEMPLATE_LINE();
					if (stopAt == 11) {
						running = false;
						break;
					}

				case 12:
					section = REPLACE_LINE();
					if (stopAt == 12) {
						running = false;
						break;
					}

				case 13:
					section = GENERATE_FD();
					if (stopAt == 13) {
						running = false;
						break;
					}

				case 14:
					section = GENERATE_REC();
					if (stopAt == 14) {
						running = false;
						break;
					}

				case 15:
					section = PRINT_JAVA_DOCS_FC();
					if (stopAt == 15) {
						running = false;
						break;
					}

				case 16:
					section = GENERATE_READ_KEY();
					if (stopAt == 16) {
						running = false;
						break;
					}

				case 17:
					section = GENERATE_START();
					if (stopAt == 17) {
						running = false;
						break;
					}

				case 18:
					section = GENERATE_START_EVALUATE();
					if (stopAt == 18) {
						running = false;
						break;
					}

				case 19:
					section = WRITE_LINE_FC();
					if (stopAt == 19) {
						running = false;
						break;
					}

				case 20:
					section = GENERATE_RECORDCLASS();
					if (stopAt == 20) {
						running = false;
						break;
					}

				case 21:
					section = WRITE_RCLASS_HEADER();
					if (stopAt == 21) {
						running = false;
						break;
					}

				case 22:
					section = PROCESS_RCTEMPLATE_LINE();
					if (stopAt == 22) {
						running = false;
						break;
					}

				case 23:
					section = REPLACE_LINE_RC();
					if (stopAt == 23) {
						running = false;
						break;
					}

				case 24:
					section = PRINT_JAVA_DOCS_RC();
					if (stopAt == 24) {
						running = false;
						break;
					}

				case 25:
					section = GENERATE_RD();
					if (stopAt == 25) {
						running = false;
						break;
					}

				case 26:
					section = PARSE_EFD();
					if (stopAt == 26) {
						running = false;
						break;
					}

				case 27:
					section = POST_PARSE_PROCESS();
					if (stopAt == 27) {
						running = false;
						break;
					}

				case 28:
					section = GENERATE_ITEM_METHODS();
					if (stopAt == 28) {
						running = false;
						break;
					}

				case 29:
					section = GENERATE_RECORD_METHODS();
					if (stopAt == 29) {
						running = false;
						break;
					}

				case 30:
					section = GENERATE_ITEM_SET_METHOD();
					if (stopAt == 30) {
						running = false;
						break;
					}

				case 31:
					section = GENERATE_ITEM_GET_METHOD();
					if (stopAt == 31) {
						running = false;
						break;
					}

				case 32:
					section = GENERATE_ARRAY_ITEM_SET_METHOD();
					if (stopAt == 32) {
						running = false;
						break;
					}

				case 33:
					section = GENERATE_ARRAY_ITEM_GET_METHOD();
					if (stopAt == 33) {
						running = false;
						break;
					}

				case 34:
					section = WRITE_LINE_RC();
					if (stopAt == 34) {
						running = false;
						break;
					}

				case 35:
					section = DISPLAY_USAGE();
					if (stopAt == 35) {
						running = false;
						break;
					}

				case 36:
					section = DISPLAY_THE_MESSAGE();
					if (stopAt == 36) {
						running = false;
						break;
					}

				case 37:
					section = TRACE_ITEMS_ARRAY();
					if (stopAt == 37) {
						running = false;
						break;
					}

				default:
					running = false;
					break;
				}
			} catch (GotoException jumpSection) {
				section = jumpSection.parNum;
			} catch (ExitSectionException e) {
				running = false;
			}
		}
	}

	// ================================================================
	private final int MAIN() throws GotoException {
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		// Take the version digits out of the runtime information
		System.arraycopy(RUNTIME_MAJOR_VERSION.getMemory(), 38, MAJOR_VERSION.getMemory(), 2, 2);
		MINOR_VERSION.getMemory()[6] = RUNTIME_MINOR_VERSION.getMemory()[41];
		// Parameters are parsed first; a usage error during parsing reaches DISPLAY_USAGE before
		// anything is generated.
		GET_PARAMETERS();
		SET_VARS();
		GENERATE_FILECLASS();
		GENERATE_RECORDCLASS();
		// Exception classes are generated only when the -e option set the flag to 1.
		if (FLAG_GENERATE_EXCEPTION_CLASSES.tolong() == $37$.theValue.lnUnscValue) {
			GENERATE_EXCEPTIONS();
		}
		DISPLAY_SUCCESS();
		// EXIT_PROGRAM always throws GobackException, so control leaves MAIN here and the return
		// below is not reached.
		EXIT_PROGRAM();
		return 0;
	}

	// ================================================================
	private final int EXIT_PROGRAM() throws GotoException {
		throw GobackException.go;
	}

	// ================================================================
	private final int DISPLAY_SUCCESS() throws GotoException {
		// Only GUI_FLAG "1" reports through the cobfileio.return-status environment variable; "0"
		// and "2" show a message instead.
		if (GUI_FLAG.compareTo($122$) == 0) {
			Factory.cp($548$.getMemory(), RS_STATUS.getMemory(), 0, 8);
			Factory.cp($549$.getMemory(), RS_MESSAGE.getMemory(), 8, 247);
			Factory.setEnv(new String[] { $550$.toString() }, new String[] { RETURN_STATUS
					.toString() });
		} else {
			ERROR_INFO_MESSAGE.defaultInitialize();
			ERROR_INFO_MESSAGE.stringByte(new CobolVar[] { $551$, FILEID }, new CobolVar[] {
					null, null }, new boolean[] { false, false }, null, false);
			ERROR_INFO_MESSAGE.moveTo(ERROR_TITLE_MESSAGE);
			ERROR_MESSAGE_TYPE.set(1L);
			DISPLAY_THE_MESSAGE();
		}
		return 0;
	}

	// ================================================================
	private final int GET_PARAMETERS() throws GotoException {
		try {
			// The line separator is read first; RETURN_CODE is overwritten by this call and later
			// ones.
			RETURN_CODE.set(Factory.call("c$getenv", // NOI18N
					null, new Object[] { $553$.byVal(), LINE_SEPARATOR.byRef() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		ERROR_MESSAGE_TYPE.set(1L);
		GUI_FLAG.set(Factory.acceptFromEnv($554$.toString(), false));
		// Any value that fails this first-byte test is reset to "0".
		if (!(0 == Factory.cmp(GUI_FLAG.getMemory(), 0, 1, $122$.getMemory(), 0, $122$.length())
				|| 0 == Factory.cmp(GUI_FLAG.getMemory(), 0, 1, $38$.getMemory(), 0, $38$.length()))) {
			Factory.cp($123$.getMemory(), GUI_FLAG.getMemory(), 0);
		}
		// Modes "1" and "2" take their arguments from cobfileio.arguments rather than from the
		// process command line.
		if (0 == GUI_FLAG.compareTo($122$) || 0 == GUI_FLAG.compareTo($128$)) {
			CMD_LINE.set(Factory.acceptFromEnv($555$.toString(), false));
		} else {
			Factory.acceptFromCommandLine(Factory.get().gArgs).moveTo(CMD_LINE);
		}
		// A command line that is entirely spaces means zero arguments, which triggers the missing
		// fileName message below.
		if (0 == Factory.cmp(CMD_LINE.getMemory(), 0, 1024, $129$.getMemory(), 0, $129$.length())) {
			COUNT_ARGS.setAllZero();
		} else {
			try {
				// Left-justifying removes leading spaces so that the first argument starts at
				// position 1.
				RETURN_CODE.set(Factory.call("C$JUSTIFY", // NOI18N
						null, new Object[] { CMD_LINE.byRef(), $558$.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			// Positions are 1-based, hence the -1 when indexing memory. Scanning stops after
			// position 255 or once more than 9 arguments are counted.
			ARG_LEN.set(1L);
			IDX_CMD_LINE.set(1L);
			IDX_CMD_LINE_B.set(1L);
			COUNT_ARGS.setZero();
			FLAG_BETWEEN_QUOTES.set(0L);
			// Split the command line into arguments at spaces outside single quotes
			while (!(COUNT_ARGS.theValue.lnUnscValue > $45$.theValue.lnUnscValue
					|| IDX_CMD_LINE.theValue.lnUnscValue > $559$.theValue.lnUnscValue)) {
				if (0 == Factory.cmp(CMD_LINE.getMemory(),
						0 + (int) IDX_CMD_LINE.theValue.lnUnscValue - 1, 1, $112$.getMemory(), 0, $112$
								.length())) {
					if (!(FLAG_BETWEEN_QUOTES.tolong() == $37$.theValue.lnUnscValue)) {
						COUNT_ARGS.addToMe(1L);
						// The argument runs from IDX_CMD_LINE_B up to, but not including, the
						// space. Quote characters stay in the argument text.
						Factory.subMv(
								CMD_LINE,
								(int) IDX_CMD_LINE_B.theValue.lnUnscValue,
								(int) (IDX_CMD_LINE.theValue.lnUnscValue - IDX_CMD_LINE_B.theValue.lnUnscValue),
								false, ARGS.atNC((int) COUNT_ARGS.theValue.lnUnscValue), 1, 0, true);
						// Skips any run of spaces so that repeated blanks do not produce empty
						// arguments.
						while (!(IDX_CMD_LINE.theValue.lnUnscValue > $559$.theValue.lnUnscValue || !(0 == Factory
								.cmp(CMD_LINE.getMemory(), 0 + (int) IDX_CMD_LINE.theValue.lnUnscValue - 1,
										1, $112$.getMemory(), 0, $112$.length())))) {
							IDX_CMD_LINE.addToMe(1L);
						}
						IDX_CMD_LINE.moveTo(IDX_CMD_LINE_B);
					}
				} else if (0 == Factory.cmp(CMD_LINE.getMemory(),
						0 + (int) IDX_CMD_LINE.theValue.lnUnscValue - 1, 1, $560$.getMemory(), 0, $560$
								.length())) {
					if (!(FLAG_BETWEEN_QUOTES.tolong() == $37$.theValue.lnUnscValue)) {
						FLAG_BETWEEN_QUOTES.set(1L);
					} else {
						FLAG_BETWEEN_QUOTES.set(0L);
					}
				}
				IDX_CMD_LINE.addToMe(1L);
			}
			COUNT_ARGS.addToMe(1L);
			// Stores the text after the last separator. For "abc -e" the scan has already stored
			// "abc" and "-e", so this segment is blank.
			Factory
					.subMv(CMD_LINE, (int) IDX_CMD_LINE_B.theValue.lnUnscValue,
							(int) (IDX_CMD_LINE.theValue.lnUnscValue - IDX_CMD_LINE_B.theValue.lnUnscValue),
							false, ARGS.atNC((int) COUNT_ARGS.theValue.lnUnscValue), 1, 0, true);
			// In that blank case the count is undone, leaving 2 for "abc -e".
			if (0 == Factory.cmp(ARGS.getMemory(), ARGS.getOffset((int) COUNT_ARGS.theValue.lnUnscValue), 128,
					$129$.getMemory(), 0, $129$.length())) {
				COUNT_ARGS.addToMe(-1L);
			}
		}
		if (COUNT_ARGS.theValue.lnUnscValue < $37$.theValue.lnUnscValue) {
			$561$.moveTo(USAGE_MSG);
			ERROR_MESSAGE_TYPE.set(0L);
			DISPLAY_USAGE();
		}
		if (COUNT_ARGS.theValue.lnUnscValue > $39$.theValue.lnUnscValue) {
			$562$.moveTo(USAGE_MSG);
			ERROR_MESSAGE_TYPE.set(0L);
			DISPLAY_USAGE();
		}
		// "-help" is recognised only as the sole argument. ERROR_MESSAGE_TYPE keeps the value 1
		// set earlier.
		if (COUNT_ARGS.theValue.lnUnscValue == $37$.theValue.lnUnscValue
				&& 0 == Factory.cmp(ARGS.getMemory(), ARGS.getOffset(1), 128, $563$.getMemory(), 0,
						$563$.length())) {
			$564$.moveTo(USAGE_MSG);
			DISPLAY_USAGE();
		}
		$37$.moveTo(IDX_ARGS);
		while (!(IDX_ARGS.theValue.lnUnscValue > COUNT_ARGS.theValue.lnUnscValue)) {
			System.arraycopy(ARGS.getMemory(), ARGS.getOffset((int) IDX_ARGS.theValue.lnUnscValue), CURR_ARG
					.getMemory(), 0, 128);
			// Only the first 2 bytes are compared, so any argument starting with "-e" counts as
			// this option.
			if (1 == (0 == Factory.cmp(CURR_ARG.getMemory(), 0, 2, $565$.getMemory(), 0, $565$.length()) ? 1
					: 0)) {
				if (ARG_E.tolong() == $2$.theValue.lnUnscValue) {
					FLAG_GENERATE_EXCEPTION_CLASSES.set(1L);
					ARG_E.set(1L);
				} else {
					$566$.moveTo(USAGE_MSG);
					ERROR_MESSAGE_TYPE.set(0L);
					DISPLAY_USAGE();
				}
			} else if (1 == (0 == Factory.cmp(CURR_ARG.getMemory(), 0, 3, $567$.getMemory(), 0,
					$567$.length()) ? 1 : 0)) {
				if (ARG_P.tolong() == $2$.theValue.lnUnscValue) {
					if (0 == Factory
							.cmp(CURR_ARG.getMemory(), 3, 1, $560$.getMemory(), 0, $560$.length())) {
						// For a quoted value such as -p='x', copying starts after the opening
						// quote and the remaining quotes become spaces. Only 32 bytes are kept.
						System.arraycopy(CURR_ARG.getMemory(), 4, FILE_PHYSICAL_NAME.getMemory(), 0, 32);
						FILE_PHYSICAL_NAME.inspectByteOpt($560$, $112$);
					} else {
						System.arraycopy(CURR_ARG.getMemory(), 3, FILE_PHYSICAL_NAME.getMemory(), 0, 32);
					}
					ARG_P.set(1L);
				} else {
					$568$.moveTo(USAGE_MSG);
					ERROR_MESSAGE_TYPE.set(0L);
					DISPLAY_USAGE();
				}
			} else {
				// Any other argument starting with "-" is rejected here, so it can never be taken
				// as the fileName.
				if (0 == Factory.cmp(CURR_ARG.getMemory(), 0, 1, $569$.getMemory(), 0, $569$.length())) {
					USAGE_MSG.defaultInitialize();
					// The message shows the argument only up to its first space, e.g. "(-z)
					// Unknown option ".
					USAGE_MSG.stringByte(
							new CobolVar[] { $570$, CURR_ARG, $571$ }, new CobolVar[] {
									$129$, $129$, null }, new boolean[] { true, true, false }, null, false);
					ERROR_MESSAGE_TYPE.set(0L);
					DISPLAY_USAGE();
				}
				if (ARG_X.tolong() == $37$.theValue.lnUnscValue) {
					$572$.moveTo(USAGE_MSG);
					ERROR_MESSAGE_TYPE.set(0L);
					DISPLAY_USAGE();
				}
				PATH_COUNT.defaultInitialize();
				// Counts "/", "\" and ":" together, and any one of them rejects the name.
				CURR_ARG.inspectByte(
						new NumericVar[] { PATH_COUNT, PATH_COUNT, PATH_COUNT }, new int[] { 1, 1, 1 },
						new CobolVar[] { $573$, $574$, $575$ }, new CobolVar[] { null, null, null },
						new CobolVar[] { null, null, null }, new boolean[] { false, false, false });
				if (PATH_COUNT.theValue.lnUnscValue > $2$.theValue.lnUnscValue) {
					$576$.moveTo(USAGE_MSG);
					ERROR_MESSAGE_TYPE.set(0L);
					DISPLAY_USAGE();
				}
				// FILEID is the text before the first "." (e.g. "customer.dat" gives "customer").
				// FILEID_UPCASE is then "CUSTOMER".
				CURR_ARG.unstringByte(new CobolVar[] { $130$ }, new boolean[] { false },
						new CobolVar[] { FILEID }, new CobolVar[] { null }, new NumericVar[] { null }, null,
						null, false);
				System.arraycopy(FILEID.getMemory(), 0, FILEID_UPCASE.getMemory(), 0, 32);
				FILEID_UPCASE.inspectByteOpt($577$, $578$);
				ARG_X.set(1L);
			}
			IDX_ARGS.addToMe(1L);
		}
		return 0;
	}
}
