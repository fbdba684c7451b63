package com.veltera.lib;
import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Generates source text for a file class and a record class by copying template lines and filling
 * placeholders and directives. Each output record is one 128-byte line with trailing spaces
 * trimmed.
 */
public class COBFILEIOGEN implements VelteraCall, VelteraClass {
	private PicX OUTPUT_LINE_FC;
	private PicX OUTPUT_LINE_RC;
	private PicX COBFILEIO_BUILD;
	private NumericVar XML_KEY_COUNT;
	private NumericVar XML_KEY_IDX;
	private PicX XML_KEY_NAME;
	private NumericVar XML_ARRAY_CLASS_COUNT;
	private NumericVar XML_ARRAY_CLASS_IDX;
	private PicX XML_ARRAY_CLASS_CBLNAME;
	private PicX XML_ARRAY_CLASS;
	private PicX PACKAGE_NAME_DOT;
	private PicX FILEID_UPCASE;
	private PicX FILE_CLASS_ID;
	private PicX REC_CLASS_ID;
	private PicX FILE_NAME;
	private PicX OUTPUT_RC_FILE_NAME;
	private PicX RECORD_NAME;
	private PicX FS_OUTPUT_FILECLASS;
	private PicX FS_OUTPUT_RECORDCLASS;
	private NumericVar REPLACE_POS_1;
	private NumericVar REPLACE_POS_2;
	private NumericVar LINE_LEN;
	private PicX FILETEMPLATE_LINE;
	private NumericVar RECORD_TEMPLATE_IDX;
	private PicX RECORD_TEMPLATE_LINE;
	private PicX RECORDTEMPLATE_LINE;

	final NumericLiteralAll $556$ = Factory.getFigurativeZero(false);
	CobolFile file$OUTPUT_FILECLASS;
	CobolFile file$OUTPUT_RECORDCLASS;
	static final PicX $720$ = Factory.getStrLiteral(" key is not < ");
	static final PicX $732$ = Factory.getStrLiteral("NumberTooLongException\"");
	static final PicX $712$ = Factory.getStrLiteral("             when \"=\"");
	static final NumericVar $37$ = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar $41$ = Factory.getNumLiteral(5L, 1, 0, false);
	static final PicX $734$ = Factory.getStrLiteral(": \" ");
	static final PicX $729$ = Factory.getStrLiteral(
			"            CLASS JWrongScaleException as \"");
	static final PicX $604$ = Factory.getStrLiteral("!jd");
	static final PicX $611$ = Factory.getStrLiteral("\"");
	static final PicX $722$ = Factory.getStrLiteral(" key is not > ");
	static final PicX $602$ = Factory.getStrLiteral("!cv");
	static final PicX $608$ = Factory.getStrLiteral("\".");
	static final PicX $606$ = Factory.getStrLiteral("       CLASS-ID.    ");
	static final PicX $708$ = Factory.getStrLiteral("           when \"");
	static final PicX $707$ = Factory.getStrLiteral("[*fileid*]");
	static final PicX $713$ = Factory.getStrLiteral("               start ");
	static final PicX $730$ = Factory.getStrLiteral("WrongScaleException\"");
	static final PicX $736$ = Factory.getStrLiteral(
			"                  \": VALUE=[\" TRACE-FIELD \"]\" into TRACE-MESSAGE");
	static final PicX $721$ = Factory.getStrLiteral("             when \"<=\"");
	static final PicX $301$ = Factory.getStrLiteral("           when other");
	static final PicX $718$ = Factory.getStrLiteral(" key is < ");
	static final PicX $702$ = Factory.getStrLiteral("[*classid*]");
	static final PicX $711$ = Factory.getStrLiteral("             evaluate key-is-op");
	static final PicX $112$ = Factory.getStrLiteral(" ");
	static final PicX $701$ = Factory.getStrLiteral("c");
	static final PicX $716$ = Factory.getStrLiteral(" key is > ");
	static final PicX $719$ = Factory.getStrLiteral("             when \">=\"");
	static final PicX $706$ = Factory.getStrLiteral("f");
	static final PicX $717$ = Factory.getStrLiteral("             when \"<\"");
	static final PicX $715$ = Factory.getStrLiteral("             when \">\"");
	static final PicX $597$ = Factory.getStrLiteral("!!");
	static final PicX $704$ = Factory.getStrLiteral("r");
	static final NumericVar $47$ = Factory.getNumLiteral(11L, 2, 0, false);
	static final NumericVar $50$ = Factory.getNumLiteral(14L, 2, 0, false);
	static final NumericVar $56$ = Factory.getNumLiteral(128L, 3, 0, false);
	static final PicX $129$ = Factory.getFigurativeSpace();
	static final PicX $723$ = Factory.getStrLiteral("             end-evaluate");
	static final PicX $703$ = Factory.getStrLiteral("    ");
	static final PicX $710$ = Factory.getStrLiteral(" key is ");
	static final NumericVar $425$ = Factory.getNumLiteral(178L, 3, 0, false);
	static final PicX $714$ = Factory.getStrLiteral(" key is = ");
	static final PicX $705$ = Factory.getStrLiteral("[*recclassid*]");
	static final PicX $709$ = Factory.getStrLiteral("             read ");

	private final int PRINT_JAVA_DOCS_FC() throws GotoException {
		// Column 4 is a marker that says which placeholder the line holds: c for the file class
		// id, r for the record class id, f for the upper-cased file id. Unmarked lines are copied
		// unchanged. Replaced lines start with four spaces in place of the marker columns.
		if (FILETEMPLATE_LINE.sub(4, 1).compareTo($701$) == 0) {
			REPLACE_POS_1.setAllZero();
			// This counts the characters from position 5 up to the placeholder. The counter is
			// cleared first because tallying adds to its current value.
			FILETEMPLATE_LINE.sub(5).inspectByte(new NumericVar[] {REPLACE_POS_1, }, new int[] {4, },
					new CobolVar[] {null, }, new CobolVar[] {$702$, },
					new CobolVar[] {null, }, new boolean[] {false, });
			// A zero tally leaves the template line as it is and copies the whole 128 bytes.
			if (REPLACE_POS_1.theValue.lnUnscValue == $556$.theValue.lnUnscValue) {
				System.arraycopy(FILETEMPLATE_LINE.getMemory(), 0,
						OUTPUT_LINE_FC.getMemory(), 0, 128);
			} else {
				// The 5 turns the tally back into a position, since the tally counts from position
				// 5. The 11 is the length of "[*classid*]", so the tail resumes just past the
				// placeholder. Example: a tally of 7 puts the placeholder at 12 and the tail at 5
				// + 7 + 11 = 23.
				REPLACE_POS_2.set(
					($41$.theValue.lnUnscValue + REPLACE_POS_1.theValue.lnUnscValue + $47$.theValue.lnUnscValue),
					0, false, false);
				OUTPUT_LINE_FC.stringByte(new CobolVar[] {$703$,
						FILETEMPLATE_LINE.sub(5, (int) REPLACE_POS_1.theValue.lnUnscValue),
						FILE_CLASS_ID,
						FILETEMPLATE_LINE.sub((int) REPLACE_POS_2.theValue.lnUnscValue), },
					new CobolVar[] {null, null, $129$, $129$, },
					new boolean[] {false, false, false, true, }, null, false);
			}
		} else 	if (FILETEMPLATE_LINE.sub(4, 1).compareTo($704$) == 0) {
			REPLACE_POS_1.setAllZero();
			FILETEMPLATE_LINE.sub(5).inspectByte(new NumericVar[] {REPLACE_POS_1, }, new int[] {4, },
					new CobolVar[] {null, }, new CobolVar[] {$705$, },
					new CobolVar[] {null, }, new boolean[] {false, });
			if (REPLACE_POS_1.theValue.lnUnscValue == $556$.theValue.lnUnscValue) {
				System.arraycopy(FILETEMPLATE_LINE.getMemory(), 0,
						OUTPUT_LINE_FC.getMemory(), 0, 128);
			} else {
				// Same arithmetic, but 14 is the length of "[*recclassid*]".
				REPLACE_POS_2.set(
						($41$.theValue.lnUnscValue + REPLACE_POS_1.theValue.lnUnscValue + $50$.theValue.lnUnscValue),
						0, false, false);
				OUTPUT_LINE_FC.stringByte(new CobolVar[] {$703$,
						FILETEMPLATE_LINE.sub(5, (int) REPLACE_POS_1.theValue.lnUnscValue),
						REC_CLASS_ID,
						FILETEMPLATE_LINE.sub((int) REPLACE_POS_2.theValue.lnUnscValue), },
					new CobolVar[] {null, null, $129$, $129$, },
					new boolean[] {false, false, false, true, }, null, false);
			}
		} else 	if (FILETEMPLATE_LINE.sub(4, 1).compareTo($706$) == 0) {
			REPLACE_POS_1.setAllZero();
			FILETEMPLATE_LINE.sub(5).inspectByte(new NumericVar[] {REPLACE_POS_1, }, new int[] {4, },
					new CobolVar[] {null, }, new CobolVar[] {$707$, },
					new CobolVar[] {null, }, new boolean[] {false, });
			if (REPLACE_POS_1.theValue.lnUnscValue == $556$.theValue.lnUnscValue) {
				System.arraycopy(FILETEMPLATE_LINE.getMemory(), 0,
						OUTPUT_LINE_FC.getMemory(), 0, 128);
			} else {
				REPLACE_POS_2.set(
						($41$.theValue.lnUnscValue + REPLACE_POS_1.theValue.lnUnscValue + $47$.theValue.lnUnscValue),
						0, false, false);
				OUTPUT_LINE_FC.stringByte(new CobolVar[] {$703$,
						FILETEMPLATE_LINE.sub(5, (int) REPLACE_POS_1.theValue.lnUnscValue),
						FILEID_UPCASE, $112$,
						FILETEMPLATE_LINE.sub((int) REPLACE_POS_2.theValue.lnUnscValue), },
					new CobolVar[] {null, null, $129$, null, $129$, },
					new boolean[] {false, false, false, false, true, }, null, false);
			}
		} else {
			System.arraycopy(FILETEMPLATE_LINE.getMemory(), 0,
					OUTPUT_LINE_FC.getMemory(), 0, 128);
		}
		WRITE_LINE_FC();
		return 0;
	}

	/**
	 * Emits one when branch per key name that reads the file on that key, then a when-other branch
	 * that reads on key 1.
	 */
	private final int GENERATE_READ_KEY() throws GotoException {
		$37$.moveTo(XML_KEY_IDX);
		while (XML_KEY_IDX.tolong() <= XML_KEY_COUNT.tolong()) {
			OUTPUT_LINE_FC.stringByte(
					new CobolVar[] {$708$,
							XML_KEY_NAME.at((int) XML_KEY_IDX.tolong()),
							$611$, },
					new CobolVar[] {null, $129$, null, },
						new boolean[] {false, false, false, }, null, false);
			WRITE_LINE_FC();
			OUTPUT_LINE_FC.stringByte(
					new CobolVar[] {$709$, FILE_NAME, $710$,
							XML_KEY_NAME.at((int) XML_KEY_IDX.tolong()), },
					new CobolVar[] {null, $129$, null, $129$, },
					new boolean[] {false, false, false, false, }, null, false);
			WRITE_LINE_FC();
			XML_KEY_IDX.addToMe(1L);
		}
		// The when-other branch falls back to the first key. It is written even when XML_KEY_COUNT
		// is zero.
		OUTPUT_LINE_FC.stringByte(new CobolVar[] {$301$, },
				new CobolVar[] {null, }, new boolean[] {false, }, null, false);
		WRITE_LINE_FC();
		OUTPUT_LINE_FC.stringByte(
				new CobolVar[] {$709$, FILE_NAME, $710$,
						XML_KEY_NAME.at(1), },
				new CobolVar[] {null, $129$, null, $129$, },
				new boolean[] {false, false, false, false, }, null, false);
		WRITE_LINE_FC();
		return 0;
	}

	private final int GENERATE_START() throws GotoException {
		$37$.moveTo(XML_KEY_IDX);
		while (XML_KEY_IDX.tolong() <= XML_KEY_COUNT.tolong()) {
			OUTPUT_LINE_FC.stringByte(
					new CobolVar[] {$708$,
							XML_KEY_NAME.at((int) XML_KEY_IDX.tolong()),
							$611$, },
					new CobolVar[] {null, $129$, null, },
						new boolean[] {false, false, false, }, null, false);
			WRITE_LINE_FC();
			GENERATE_START_EVALUATE();
			XML_KEY_IDX.addToMe(1L);
		}
		OUTPUT_LINE_FC.stringByte(new CobolVar[] {$301$, },
				new CobolVar[] {null, }, new boolean[] {false, }, null, false);
		WRITE_LINE_FC();
		// The loop leaves the index at count + 1, and GENERATE_START_EVALUATE reads the current
		// index, so it is reset to 1 for the fallback branch.
		XML_KEY_IDX.set(1L);
		GENERATE_START_EVALUATE();
		return 0;
	}

	/**
	 * Emits an evaluate over key-is-op with one start per operator =, >, <, >=, <= on the current
	 * key. The >= and <= cases are written as "not <" and "not >".
	 */
	private final int GENERATE_START_EVALUATE() throws GotoException {
		// Fixed lines are copied straight into the 128-byte buffer, and trimming happens only in
		// WRITE_LINE_FC.
		Factory.cp($711$.getMemory(), OUTPUT_LINE_FC.getMemory(), 0, 128);
		WRITE_LINE_FC();
		Factory.cp($712$.getMemory(), OUTPUT_LINE_FC.getMemory(), 0, 128);
		WRITE_LINE_FC();
		OUTPUT_LINE_FC.stringByte(
				new CobolVar[] {$713$, FILE_NAME, $714$,
						XML_KEY_NAME.at((int) XML_KEY_IDX.tolong()), },
				new CobolVar[] {null, $129$, null, $129$, },
				new boolean[] {false, false, false, false, }, null, false);
		WRITE_LINE_FC();
		Factory.cp($715$.getMemory(), OUTPUT_LINE_FC.getMemory(), 0, 128);
		WRITE_LINE_FC();
		OUTPUT_LINE_FC.stringByte(
				new CobolVar[] {$713$, FILE_NAME, $716$,
						XML_KEY_NAME.at((int) XML_KEY_IDX.tolong()), },
				new CobolVar[] {null, $129$, null, $129$, },
				new boolean[] {false, false, false, false, }, null, false);
		WRITE_LINE_FC();
		Factory.cp($717$.getMemory(), OUTPUT_LINE_FC.getMemory(), 0, 128);
		WRITE_LINE_FC();
		OUTPUT_LINE_FC.stringByte(
				new CobolVar[] {$713$, FILE_NAME, $718$,
						XML_KEY_NAME.at((int) XML_KEY_IDX.tolong()), },
				new CobolVar[] {null, $129$, null, $129$, },
				new boolean[] {false, false, false, false, }, null, false);
		WRITE_LINE_FC();
		Factory.cp($719$.getMemory(), OUTPUT_LINE_FC.getMemory(), 0, 128);
		WRITE_LINE_FC();
		OUTPUT_LINE_FC.stringByte(
				new CobolVar[] {$713$, FILE_NAME, $720$,
						XML_KEY_NAME.at((int) XML_KEY_IDX.tolong()), },
				new CobolVar[] {null, $129$, null, $129$, },
				new boolean[] {false, false, false, false, }, null, false);
		WRITE_LINE_FC();
		Factory.cp($721$.getMemory(), OUTPUT_LINE_FC.getMemory(), 0, 128);
		WRITE_LINE_FC();
		OUTPUT_LINE_FC.stringByte(
				new CobolVar[] {$713$, FILE_NAME, $722$,
						XML_KEY_NAME.at((int) XML_KEY_IDX.tolong()), },
				new CobolVar[] {null, $129$, null, $129$, },
				new boolean[] {false, false, false, false, }, null, false);
		WRITE_LINE_FC();
		Factory.cp($723$.getMemory(), OUTPUT_LINE_FC.getMemory(), 0, 128);
		WRITE_LINE_FC();
		return 0;
	}

	private final int WRITE_LINE_FC() throws GotoException {
		// drop trailing spaces, keeping at least one character
		$56$.moveTo(LINE_LEN);
		// Example: a line holding "ab" followed by 126 spaces is written with length 2, and an
		// all-space line keeps length 1.
		while (Factory.cmp(OUTPUT_LINE_FC.getMemory(), 0 + (int)LINE_LEN.theValue.lnUnscValue - 1,
				1, $129$.getMemory(), 0, $129$.length()) == 0
				&& LINE_LEN.theValue.lnUnscValue != $37$.theValue.lnUnscValue) {
			LINE_LEN.addToMe(-1L);
		}
		try {
			// The file status is stored on success and on failure. The error goes up unless
			// isErrorsOk(true) allows it, and in that case generation goes on.
			file$OUTPUT_FILECLASS.write(false, LINE_LEN.toint());
			FS_OUTPUT_FILECLASS.set(file$OUTPUT_FILECLASS.getFileStatus());
		} catch (CobolIOException e) {
			FS_OUTPUT_FILECLASS.set(file$OUTPUT_FILECLASS.getFileStatus());
			if (!CobolIOException.isErrorsOk(true)) {
				throw new CobolIOException(e);
			}
		}
		// STRING only overwrites the bytes it fills, so the buffer is cleared here to keep the
		// tail of a longer line out of the next one.
		OUTPUT_LINE_FC.defaultInitialize();
		return 0;
	}

	private final int GENERATE_RECORDCLASS() throws GotoException {
		try {
			// Status is recorded whether the open succeeds or fails. The error is rethrown unless
			// isErrorsOk(true) permits going on.
			file$OUTPUT_RECORDCLASS.open(OUTPUT_RC_FILE_NAME, 2, 128);
			FS_OUTPUT_RECORDCLASS.set(file$OUTPUT_RECORDCLASS.getFileStatus());
		} catch (CobolIOException e) {
			FS_OUTPUT_RECORDCLASS.set(file$OUTPUT_RECORDCLASS.getFileStatus());
			if (!CobolIOException.isErrorsOk(true)) {
				throw new CobolIOException(e);
			}
		}
		// The header and item methods must be written between the open and the close.
		WRITE_RCLASS_HEADER();
		GENERATE_ITEM_METHODS();
		try {
			file$OUTPUT_RECORDCLASS.close();
			FS_OUTPUT_RECORDCLASS.set(file$OUTPUT_RECORDCLASS.getFileStatus());
		} catch (CobolIOException e) {
			FS_OUTPUT_RECORDCLASS.set(file$OUTPUT_RECORDCLASS.getFileStatus());
			if (!CobolIOException.isErrorsOk(true)) {
				throw new CobolIOException(e);
			}
		}
		return 0;
	}

	/**
	 * Walks template entries 1 through 178, copying each 128-byte entry into RECORDTEMPLATE_LINE
	 * before it is processed.
	 */
	private final int WRITE_RCLASS_HEADER() throws GotoException {
		$37$.moveTo(RECORD_TEMPLATE_IDX);
		while (RECORD_TEMPLATE_IDX.theValue.lnUnscValue <= $425$.theValue.lnUnscValue) {
			System.arraycopy(RECORD_TEMPLATE_LINE.getMemory(),
					RECORD_TEMPLATE_LINE.getOffset((int) RECORD_TEMPLATE_IDX.theValue.lnUnscValue),
							RECORDTEMPLATE_LINE.getMemory(), 0, 128);
			PROCESS_RCTEMPLATE_LINE();
			RECORD_TEMPLATE_IDX.addToMe(1L);
		}
		return 0;
	}

	/**
	 * A line starting with a space is copied verbatim. A line starting with "!!" is dropped.
	 * Anything else is a directive for REPLACE_LINE_RC.
	 */
	private final int PROCESS_RCTEMPLATE_LINE() throws GotoException {
		if (Factory.cmp(RECORDTEMPLATE_LINE.getMemory(), 0, 1,
				$129$.getMemory(), 0, $129$.length()) == 0) {
			System.arraycopy(RECORDTEMPLATE_LINE.getMemory(), 0,
					OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
		} else {
			if (Factory.cmp(RECORDTEMPLATE_LINE.getMemory(), 0, 2,
					$597$.getMemory(), 0, $597$.length()) != 0) {
				REPLACE_LINE_RC();
			}
		}
		return 0;
	}

	/**
	 * Dispatches on the three-character directive at the start of the line. An unrecognised
	 * directive is copied to the output unchanged.
	 */
	private final int REPLACE_LINE_RC() throws GotoException {
		// Cleared first because STRING does not blank the bytes it leaves unfilled.
		OUTPUT_LINE_RC.defaultInitialize();
		if (RECORDTEMPLATE_LINE.sub(1, 3).compareTo($602$) == 0) {
			OUTPUT_LINE_RC.stringByte(new CobolVar[] {$603$, COBFILEIO_BUILD, },
					new CobolVar[] {null, null, }, new boolean[] {false, false, }, null, false);
			WRITE_LINE_RC();
		} else {
			if (RECORDTEMPLATE_LINE.sub(1, 3).compareTo($724$) == 0) {
				OUTPUT_LINE_RC.stringByte(new CobolVar[] {$725$, RECORD_NAME, },
						new CobolVar[] {null, $129$, }, new boolean[] {false, false, }, null, false);
				WRITE_LINE_RC();
			} else {
				if (RECORDTEMPLATE_LINE.sub(1, 3).compareTo($604$) == 0) {
					PRINT_JAVA_DOCS_RC();
				} else {
					if (RECORDTEMPLATE_LINE.sub(1, 3).compareTo($605$) == 0) {
						OUTPUT_LINE_RC.stringByte(
								new CobolVar[] {$606$, REC_CLASS_ID, $607$,
										PACKAGE_NAME_DOT, REC_CLASS_ID, $608$, },
								new CobolVar[] {null, $129$, null, $129$, $129$, null, },
								new boolean[] {false, false, false, false, false, false, }, null, false);
						WRITE_LINE_RC();
					} else {
						if (RECORDTEMPLATE_LINE.sub(1, 3).compareTo($726$) == 0) {
							OUTPUT_LINE_RC.stringByte(
									new CobolVar[] {$727$, PACKAGE_NAME_DOT, $728$, },
									new CobolVar[] {null, $129$, null, }, new boolean[] {false, false, false, }, null, false);
							WRITE_LINE_RC();
							OUTPUT_LINE_RC.stringByte(new CobolVar[] {$729$, PACKAGE_NAME_DOT,
									$730$, }, new CobolVar[] {null, $129$, null, },
									new boolean[] {false, false, false, }, null, false);
							WRITE_LINE_RC();
							OUTPUT_LINE_RC.stringByte(
								new CobolVar[] {$731$, PACKAGE_NAME_DOT,
										$732$, },
								new CobolVar[] {null, $129$, null, }, new boolean[] {false, false, false, }, null, false);
							WRITE_LINE_RC();
						} else {
							if (RECORDTEMPLATE_LINE.sub(1, 3).compareTo($733$) == 0) {
								$37$.moveTo(XML_ARRAY_CLASS_IDX);
								// Writes one line per array class, and none when
								// XML_ARRAY_CLASS_COUNT is zero.
								while (XML_ARRAY_CLASS_IDX.tolong() <= XML_ARRAY_CLASS_COUNT.tolong()) {
									OUTPUT_LINE_RC.stringByte(
										new CobolVar[] {$610$,
												XML_ARRAY_CLASS.at((int) XML_ARRAY_CLASS_IDX.tolong()),
												$607$,	XML_ARRAY_CLASS_CBLNAME.at((int) XML_ARRAY_CLASS_IDX.tolong()), $611$, },
												new CobolVar[] {null, $129$, null, $129$, null, },
												new boolean[] {false, false, false, false, false, }, null, false);
									WRITE_LINE_RC();
									XML_ARRAY_CLASS_IDX.addToMe(1L);
								}
							} else {
								if (RECORDTEMPLATE_LINE.sub(1, 3).compareTo($636$) == 0) {
									OUTPUT_LINE_RC.stringByte(
										new CobolVar[] {$637$, REC_CLASS_ID, $734$, $735$, },
											new CobolVar[] {null, $129$, null, null, }, new boolean[] {false, true, false, false, }, null, false);
									WRITE_LINE_RC();
									Factory.cp($736$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
									WRITE_LINE_RC();
								} else {
									if (RECORDTEMPLATE_LINE.sub(1, 3).compareTo($679$) == 0) {
										GENERATE_RD();
									} else {
										System.arraycopy(RECORDTEMPLATE_LINE.getMemory(), 0,
												OUTPUT_LINE_RC.getMemory(), 0, 128);
										WRITE_LINE_RC();
									}
								}
							}
						}
					}
				}
			}
		}
		return 0;
	}

}
