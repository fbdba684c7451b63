/*
 * Builds a packed file description from an XML description. _5's MAIN clears the description
 * fields and the XML work tables, then passes the trimmed XMLFILE text to parseNode. It stops with
 * an error when XML_MAXRECLEN equals the unscaled value of $19$; otherwise it copies the select
 * name, file type, record sizes and key and condition counts into the description. The outer class
 * lays that description out at fixed offsets 0 to 221 over EFD_DESCRIPTION. _5 and _6 share one
 * dispatch loop, which runs paragraph 1, follows GotoException targets and ends on
 * ExitSectionException or by throwing StopRunException with RETURN_CODE.
 */
package com.veltera.lib;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.StopRunException;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class efdParser implements VelteraClass {
	/**
	 * Holds the main paragraph with its own RETURN-CODE, TRANSACTION-STATUS and XMLFILE storage;
	 * the constructor must have run before perform, since the dispatcher reads RETURN_CODE when it
	 * stops the run.
	 */
	class _5 implements VelteraModule {

		/**
		 * Returns 0 on every normal path, which methodPerform reads as no further paragraph to
		 * run; the other exit is the GobackException thrown when the record length check fails.
		 */
		private final int MAIN() throws GotoException {

			// reset the EFD description and the XML working storage
			EFD_VERSION.defaultInitialize();
			EFD_SELECT_NAME.defaultInitialize();
			EFD_FILENAME.defaultInitialize();
			EFD_FILETYPE.defaultInitialize();
			EFD_MAX_RECORD_SIZE.defaultInitialize();
			EFD_MIN_RECORD_SIZE.defaultInitialize();
			EFD_NUMBER_OF_KEYS.defaultInitialize();
			EFD_NUMBER_CONDITIONS.defaultInitialize();
			EFD_NUMBER_FIELDS.defaultInitialize();
			EFD_TOTAL_NUMBER_FIELDS.defaultInitialize();
			EFD_TOTAL_NUMBER_ALLFIELDS.defaultInitialize();
			EFD_KEY_INDEX.defaultInitialize();
			EFD_FIELD_INDEX.defaultInitialize();
			SAVE_EFD_FIELD_INDEX.defaultInitialize();
			MIN_EFD_FIELD_INDEX.defaultInitialize();
			MAX_EFD_FIELD_INDEX.defaultInitialize();
			EFD_COND_INDEX.defaultInitialize();
			EFD_MAX_FIELD_NAME_LEN.defaultInitialize();
			// EFD_NUM_KEY_FLDS is declared with 120 occurrences indexed from 1, so this loop
			// covers exactly 1 to 120.
			for (int idx1 = 1; idx1 <= 120; idx1++) {
				EFD_NUM_KEY_FLDS.atDefaultInitialize(idx1);
			}
			XML_SELECT_NAME.defaultInitialize();
			XML_FILETYPE.defaultInitialize();
			XML_MAXRECLEN.defaultInitialize();
			XML_MINRECLEN.defaultInitialize();
			XML_ITEM_IDX.defaultInitialize();
			XML_ITEM_COUNT.defaultInitialize();
			XML_CONDITION_COUNT.defaultInitialize();
			XML_SIMPLE_CONDITION_COUNT.defaultInitialize();
			XML_IN_KEY.defaultInitialize();
			XML_LEVEL.defaultInitialize();
			XML_OCCURS_LEVEL.defaultInitialize();
			XML_OCCURS_NUMBER_1.defaultInitialize();
			XML_OCCURS_NUMBER_2.defaultInitialize();
			XML_OCCURS_NUMBER_3.defaultInitialize();
			// The item tables here and the record-definition tables below have 512 one-based
			// slots; each per-item array is reset at the same index so no slot keeps values from
			// an earlier call.
			for (int idx1 = 1; idx1 <= 512; idx1++) {
				ITEM_LEVEL.atDefaultInitialize(idx1);
				ITEM_ELEMENTARY.atDefaultInitialize(idx1);
				ITEM_NAME.atDefaultInitialize(idx1);
				ITEM_CHILD_NAME.atDefaultInitialize(idx1);
				ITEM_PARENT_NAME.atDefaultInitialize(idx1);
				ITEM_JNAME.atDefaultInitialize(idx1);
				ITEM_OFFSET.atDefaultInitialize(idx1);
				ITEM_TYPE.atDefaultInitialize(idx1);
				ITEM_JTYPE.atDefaultInitialize(idx1);
				ITEM_SIZE.atDefaultInitialize(idx1);
				ITEM_DIGITS.atDefaultInitialize(idx1);
				ITEM_SCALE.atDefaultInitialize(idx1);
				ITEM_DBTYPE.atDefaultInitialize(idx1);
				ITEM_FORMAT.atDefaultInitialize(idx1);
				ITEM_CONDITION.atDefaultInitialize(idx1);
				ITEM_MAXVALUE.atDefaultInitialize(idx1);
				ITEM_OCCURS_DIM.atDefaultInitialize(idx1);
				ITEM_OCCURS_1.atDefaultInitialize(idx1);
				ITEM_OCCURS_2.atDefaultInitialize(idx1);
				ITEM_OCCURS_3.atDefaultInitialize(idx1);
			}
			XML_KEY_COUNT.defaultInitialize();
			XML_SEGMENT_COUNT.defaultInitialize();
			XML_KEY_IDX.defaultInitialize();
			XML_KEY_G_DUPLICATE.defaultInitialize();
			XML_KEY_G_SEGMENTS.defaultInitialize();
			for (int idx1 = 1; idx1 <= 64; idx1++) {
				XML_KEY_OFFSET.atDefaultInitialize(idx1);
				XML_KEY_SIZE.atDefaultInitialize(idx1);
				XML_KEY_NAME.atDefaultInitialize(idx1);
				XML_KEY_DUPLICATE.atDefaultInitialize(idx1);
				XML_SEGMENTS.atDefaultInitialize(idx1);
				// XML_SEGMENT_NAME is two-dimensional: the first index is shared with the 64 key
				// arrays above, the second runs 1 to 16, so 64 × 16 = 1024 slots are cleared.
				for (int idx2 = 1; idx2 <= 16; idx2++) {
					XML_SEGMENT_NAME.atDefaultInitialize(new int[] { idx1, idx2 });
				}
			}
			XML_ARRAY_CLASS_COUNT.defaultInitialize();
			XML_ARRAY_CLASS_IDX.defaultInitialize();
			for (int idx1 = 1; idx1 <= 64; idx1++) {
				XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(idx1);
			}
			for (int idx1 = 1; idx1 <= 64; idx1++) {
				XML_ARRAY_CLASS.atDefaultInitialize(idx1);
			}
			XML_REC_DEF_LAST_OCCURS.defaultInitialize();
			XML_REC_DEF_IDX.defaultInitialize();
			XML_REC_DEF_COUNT.defaultInitialize();
			for (int idx1 = 1; idx1 <= 512; idx1++) {
				XML_RD_LEVEL.atDefaultInitialize(idx1);
				XML_RD_NAME.atDefaultInitialize(idx1);
				XML_RD_PIC.atDefaultInitialize(idx1);
				XML_RD_OCCURS.atDefaultInitialize(idx1);
				XML_RD_OCCURS_SIZE.atDefaultInitialize(idx1);
				XML_RD_ORIGINAL_SIZE.atDefaultInitialize(idx1);
				XML_RD_ORIGINAL_OFFSET.atDefaultInitialize(idx1);
				XML_RD_PRIOR_FILLER_SIZE.atDefaultInitialize(idx1);
				XML_RD_AFTER_FILLER_SIZE.atDefaultInitialize(idx1);
				XML_RD_AFTER_FILLER_USED.atDefaultInitialize(idx1);
				XML_RD_PARENT_ITEM_IDX.atDefaultInitialize(idx1);
				XML_RD_REDEFINES.atDefaultInitialize(idx1);
			}
			IDX_KEY.defaultInitialize();
			IDX_SEG.defaultInitialize();
			IDX_FIELD.defaultInitialize();
			IDX_FIELD_PARENT.defaultInitialize();
			FIELD_NAME.defaultInitialize();
			CONT_OCC.defaultInitialize();
			CONT_OCC_DIS.defaultInitialize();
			OCC_MAIN_IDX.defaultInitialize();
			SIZE_OCC_MAIN.defaultInitialize();
			IDX_OCC.defaultInitialize();
			TOT_SIZE_OCC.defaultInitialize();
			FIRST_TIME_OCC.defaultInitialize();
			BAK_EFD_FIELD_OFFSET.defaultInitialize();
			BUF_FIELD_TYPE.defaultInitialize();
			CONT_OCC2.defaultInitialize();
			OCC_MAIN_IDX2.defaultInitialize();
			SIZE_OCC_MAIN2.defaultInitialize();
			IDX_OCC2.defaultInitialize();
			TOT_SIZE_OCC2.defaultInitialize();
			FIRST_TIME_OCC2.defaultInitialize();
			BAK_EFD_FIELD_OFFSET2.defaultInitialize();
			CONT_OCC3.defaultInitialize();
			OCC_MAIN_IDX3.defaultInitialize();
			SIZE_OCC_MAIN3.defaultInitialize();
			IDX_OCC3.defaultInitialize();
			TOT_SIZE_OCC3.defaultInitialize();
			FIRST_TIME_OCC3.defaultInitialize();
			BAK_EFD_FIELD_OFFSET3.defaultInitialize();
			BAK_OCC2_ITEM_NAME.defaultInitialize();
			BUF_CONDITION_TYPE.defaultInitialize();

			// Keeps a copy of the XMLFILE value in BAK_XMLNAME before parseNode is called.
			XMLFILE.moveTo(BAK_XMLNAME);

			// Trimming drops the leading and trailing spaces of the field before its text is
			// passed on together with RESULT_XMLWALKER.
			parseNode(XMLFILE.toString().trim(), RESULT_XMLWALKER);

			// the parsed XML must provide a record length
			if (XML_MAXRECLEN.tolong() == $19$.theValue.lnUnscValue) {
				Factory.displayUponSysErr(true, "xml not valid", true);
				throw GobackException.go;
			}

			// Raw byte copies, not moves: 30 bytes from the start of XML_SELECT_NAME and 10 bytes
			// from offset 32 of XML_FILETYPE. Targets 1 and 61 are the offsets EFD_SELECT_NAME and
			// EFD_FILETYPE were given in EFD_DESCRIPTION, and the lengths equal those fields'
			// sizes.
			System.arraycopy(XML_SELECT_NAME.getMemory(), 0, EFD_SELECT_NAME.getMemory(), 1, 30);
			System.arraycopy(XML_FILETYPE.getMemory(), 32, EFD_FILETYPE.getMemory(), 61, 10);
			// Numeric moves into the packed description: record sizes go to four-byte nine-digit
			// fields, the key count to a one-byte two-digit field and the condition count to a
			// two-byte four-digit field.
			XML_MAXRECLEN.moveTo(EFD_MAX_RECORD_SIZE);
			XML_MINRECLEN.moveTo(EFD_MIN_RECORD_SIZE);
			XML_KEY_COUNT.moveTo(EFD_NUMBER_OF_KEYS);
			XML_CONDITION_COUNT.moveTo(EFD_NUMBER_CONDITIONS);

			return 0;
		}

		/**
		 * Every Throwable that leaves methodPerform, including the StopRunException it throws at
		 * the end of a run, is caught here, and perform returns normally.
		 */
		public void perform(int startPar, int endPar) {
			try {
				methodPerform(startPar, endPar);
			} catch (Throwable exc) {
			}
		}

		/**
		 * startPar selects the paragraph, and case 1 (MAIN) is the only one. Example: perform(1,
		 * 1) runs MAIN, gets 0, and with endPar 1 the loop ends. perform(1, 2) gets the same 0,
		 * falls out of the switch and throws StopRunException with RETURN_CODE. Any other startPar
		 * skips the switch and stops the run at once.
		 */
		private final void methodPerform(int startPar, int endPar) {
			boolean fine = true;
			while (fine) {
				try {
					switch (startPar) {
					case 1:
						// A positive result would be the next paragraph to run; MAIN returns 0.
						if ((startPar = MAIN()) > 0) {
							continue;
						} else if (endPar == 1) {
							fine = false;
							continue;
						}
						break;
					}
					throw new StopRunException(RETURN_CODE.toint());
				} catch (GotoException g) {
					startPar = g.parNum;
					continue;
				} catch (ExitSectionException ex) {
					// Leaving the section ends the loop without throwing StopRunException.
					fine = false;
					continue;
				}
			}
		}

		private NumericVar RETURN_CODE;
		private PicX TRANSACTION_STATUS;
		private byte[] RETURN_CODE_MEM;
		private byte[] TRANSACTION_STATUS_MEM;

		_5() {
			// RETURN-CODE is an 8-byte binary field with 18 digits; its integer value becomes the
			// StopRunException code.
			RETURN_CODE_MEM = Factory.getMem(8);
			RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, $19$, null, null, "RETURN-CODE", false, 18,
					0, true, false, false);
			// TRANSACTION-STATUS is a 2-byte alphanumeric field.
			TRANSACTION_STATUS_MEM = Factory.getMem(2);
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null,
					"TRANSACTION-STATUS", false, false);
		}

		private Throwable EXCEPTION_OBJECT;

		public byte[] XMLFILE_MEM = null;
		/**
		 * Field initializers run before the constructor body, so XMLFILE is built while
		 * XMLFILE_MEM is still null. It is created as an any-length alphanumeric rather than with
		 * a fixed size.
		 */
		public PicX XMLFILE = Factory.getVarXAnyLength(XMLFILE_MEM, 0, 0, false, null, null, null, "XMLFILE", false,
				false);
	}

	/**
	 * Holds only a dispatcher, a perform wrapper and a RETURN_CODE field; the loop and exception
	 * handling match _5's.
	 */
	class _6 implements VelteraModule {

		private final void methodPerform(int startPar, int endPar) {
			boolean fine = true;
			while (fine) {
				try {
					switch (startPar) {
					case 1:
						if ((startPar = MAIN()) > 0) {
							continue;
						} else if (endPar == 1) {
							fine = false;
							continue;
						}
						break;
					}
					throw new StopRunException(RETURN_CODE.toint());
				} catch (GotoException g) {
					startPar = g.parNum;
					continue;
				} catch (ExitSectionException ex) {
					fine = false;
					continue;
				}
			}
		}

		public void perform(int startPar, int endPar) {
			try {
				methodPerform(startPar, endPar);
			} catch (Throwable exc) {
			}
		}

		private NumericVar RETURN_CODE;

	}

	/**
	 * Packed layout over EFD_DESCRIPTION: one-byte version at 0, select name at 1–30, file name at
	 * 31–60, file type at 61–70, four-byte maximum and minimum record sizes at 71 and 75, one-byte
	 * key count at 79, then two-byte counters and indexes from 80 to 101.
	 */
	private NumericVar EFD_VERSION = Factory.getVarCompX(EFD_DESCRIPTION, 0, 1, false, null, null, null, "EFD-VERSION",
			false, 2, 0, false, false, false);
	private PicX EFD_SELECT_NAME = Factory.getVarAlphanum(EFD_DESCRIPTION, 1, 30, false, null, null, null,
			"EFD-SELECT-NAME", false, false);
	private PicX EFD_FILENAME = Factory.getVarAlphanum(EFD_DESCRIPTION, 31, 30, false, null, null, null, "EFD-FILENAME",
			false, false);
	private PicX EFD_FILETYPE = Factory.getVarAlphanum(EFD_DESCRIPTION, 61, 10, false, null, null, null,
			"EFD-FILETYPE", false, false);
	private NumericVar EFD_MAX_RECORD_SIZE = Factory.getVarCompX(EFD_DESCRIPTION, 71, 4, false, null, null, null,
			"EFD-MAX-RECORD-SIZE", false, 9, 0, false, false, false);
	private NumericVar EFD_MIN_RECORD_SIZE = Factory.getVarCompX(EFD_DESCRIPTION, 75, 4, false, null, null, null,
			"EFD-MIN-RECORD-SIZE", false, 9, 0, false, false, false);
	private NumericVar EFD_NUMBER_OF_KEYS = Factory.getVarCompX(EFD_DESCRIPTION, 79, 1, false, null, null, null,
			"EFD-NUMBER-OF-KEYS", false, 2, 0, false, false, false);
	private NumericVar EFD_NUMBER_CONDITIONS = Factory.getVarCompX(EFD_DESCRIPTION, 80, 2, false, null, null, null,
			"EFD-NUMBER-CONDITIONS", false, 4, 0, false, false, false);
	private NumericVar EFD_NUMBER_FIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 82, 2, false, null, null, null,
			"EFD-NUMBER-FIELDS", false, 4, 0, false, false, false);
	private NumericVar EFD_TOTAL_NUMBER_FIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 84, 2, false, null, null, null,
			"EFD-TOTAL-NUMBER-FIELDS", false, 4, 0, false, false, false);
	private NumericVar EFD_TOTAL_NUMBER_ALLFIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 86, 2, false, null, null, null,
			"EFD-TOTAL-NUMBER-ALLFIELDS", false, 4, 0, false, false, false);
	private NumericVar EFD_KEY_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 88, 2, false, null, null, null,
			"EFD-KEY-INDEX", false, 4, 0, false, false, false);
	private NumericVar EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 90, 2, false, null, null, null,
			"EFD-FIELD-INDEX", false, 4, 0, false, false, false);
	private NumericVar SAVE_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 92, 2, false, null, null, null,
			"SAVE-EFD-FIELD-INDEX", false, 4, 0, false, false, false);
	private NumericVar MIN_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 94, 2, false, null, null, null,
			"MIN-EFD-FIELD-INDEX", false, 4, 0, false, false, false);
	private NumericVar MAX_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 96, 2, false, null, null, null,
			"MAX-EFD-FIELD-INDEX", false, 4, 0, false, false, false);
	private NumericVar EFD_COND_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 98, 2, false, null, null, null,
			"EFD-COND-INDEX", false, 4, 0, false, false, false);
	private NumericVar EFD_MAX_FIELD_NAME_LEN = Factory.getVarCompX(EFD_DESCRIPTION, 100, 2, false, null, null, null,
			"EFD-MAX-FIELD-NAME-LEN", false, 4, 0, false, false, false);
	/**
	 * 120 one-byte occurrences starting at offset 102, so the table ends at offset 221; indexes
	 * run 1 to 120, as in the reset loop in MAIN.
	 */
	private NumericVar EFD_NUM_KEY_FLDS = Factory.getVarCompX(EFD_DESCRIPTION, 102, 1, false, null, new int[] { 1 },
			new int[] { 120 }, "EFD-NUM-KEY-FLDS", false, 2, 0, false, false, false);
	/**
	 * Passed to parseNode as its second argument, after the trimmed XMLFILE text.
	 */
	private PicX RESULT_XMLWALKER;
	private PicX XML_SELECT_NAME;
	private PicX XML_FILETYPE;
	/**
	 * The value MAIN checks before copying; it is then moved to EFD_MAX_RECORD_SIZE.
	 */
	private NumericVar XML_MAXRECLEN;
	private NumericVar XML_MINRECLEN;
	private NumericVar XML_ITEM_IDX;
	private NumericVar XML_ITEM_COUNT;
	private NumericVar XML_CONDITION_COUNT;
	private NumericVar XML_IN_KEY;

}
