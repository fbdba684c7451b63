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
	 * EFD_DESCRIPTION is packed by byte offset, and each field starts where the one before it
	 * ends. For example, EFD-SELECT-NAME takes bytes 1 to 30 and EFD-FILENAME takes bytes 31 to
	 * 60. Changing any length shifts every later offset and breaks the raw byte copies in MAIN.
	 */
	private NumericVar EFD_VERSION = Factory.getVarCompX(EFD_DESCRIPTION, 0, 1, false, null, null, null, "EFD-VERSION", false, 2, 0, false, false, false);
	private PicX EFD_SELECT_NAME = Factory.getVarAlphanum(EFD_DESCRIPTION, 1, 30, false, null, null, null, "EFD-SELECT-NAME", false, false);
	private PicX EFD_FILENAME = Factory.getVarAlphanum(EFD_DESCRIPTION, 31, 30, false, null, null, null, "EFD-FILENAME", false, false);
	private PicX EFD_FILETYPE = Factory.getVarAlphanum(EFD_DESCRIPTION, 61, 10, false, null, null, null, "EFD-FILETYPE", false, false);
	private NumericVar EFD_MAX_RECORD_SIZE = Factory.getVarCompX(EFD_DESCRIPTION, 71, 4, false, null, null, null, "EFD-MAX-RECORD-SIZE", false, 9, 0, false, false, false);
	private NumericVar EFD_MIN_RECORD_SIZE = Factory.getVarCompX(EFD_DESCRIPTION, 75, 4, false, null, null, null, "EFD-MIN-RECORD-SIZE", false, 9, 0, false, false, false);
	private NumericVar EFD_NUMBER_OF_KEYS = Factory.getVarCompX(EFD_DESCRIPTION, 79, 1, false, null, null, null, "EFD-NUMBER-OF-KEYS", false, 2, 0, false, false, false);
	private NumericVar EFD_NUMBER_CONDITIONS = Factory.getVarCompX(EFD_DESCRIPTION, 80, 2, false, null, null, null, "EFD-NUMBER-CONDITIONS", false, 4, 0, false, false, false);
	private NumericVar EFD_NUMBER_FIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 82, 2, false, null, null, null, "EFD-NUMBER-FIELDS", false, 4, 0, false, false, false);
	private NumericVar EFD_TOTAL_NUMBER_FIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 84, 2, false, null, null, null, "EFD-TOTAL-NUMBER-FIELDS", false, 4, 0, false, false, false);
	private NumericVar EFD_TOTAL_NUMBER_ALLFIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 86, 2, false, null, null, null, "EFD-TOTAL-NUMBER-ALLFIELDS", false, 4, 0, false, false, false);
	private NumericVar EFD_KEY_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 88, 2, false, null, null, null, "EFD-KEY-INDEX", false, 4, 0, false, false, false);
	private NumericVar EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 90, 2, false, null, null, null, "EFD-FIELD-INDEX", false, 4, 0, false, false, false);
	private NumericVar SAVE_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 92, 2, false, null, null, null, "SAVE-EFD-FIELD-INDEX", false, 4, 0, false, false, false);
	private NumericVar MIN_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 94, 2, false, null, null, null, "MIN-EFD-FIELD-INDEX", false, 4, 0, false, false, false);
	private NumericVar MAX_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 96, 2, false, null, null, null, "MAX-EFD-FIELD-INDEX", false, 4, 0, false, false, false);
	private NumericVar EFD_COND_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 98, 2, false, null, null, null, "EFD-COND-INDEX", false, 4, 0, false, false, false);
	private NumericVar EFD_MAX_FIELD_NAME_LEN = Factory.getVarCompX(EFD_DESCRIPTION, 100, 2, false, null, null, null, "EFD-MAX-FIELD-NAME-LEN", false, 4, 0, false, false, false);
	/**
	 * This holds 120 one-byte counters starting at offset 102, so it runs up to byte 222. The loop
	 * in MAIN that resets it must keep the same bound of 120.
	 */
	private NumericVar EFD_NUM_KEY_FLDS = Factory.getVarCompX(EFD_DESCRIPTION, 102, 1, false, null, new int[]{1}, new int[]{120}, "EFD-NUM-KEY-FLDS", false, 2, 0, false, false, false);

	private PicX RESULT_XMLWALKER;
	private PicX XML_SELECT_NAME;
	private PicX XML_FILETYPE;
	private NumericVar XML_MAXRECLEN;
	private NumericVar XML_MINRECLEN;
	private NumericVar XML_ITEM_IDX;
	private NumericVar XML_ITEM_COUNT;
	private NumericVar XML_CONDITION_COUNT;
	private NumericVar XML_IN_KEY;

	class DefaultInitModule implements VelteraModule {
		private NumericVar RETURN_CODE;

		@Override
		public void perform(int paragraphNumber, int lastParagraph) {
			// Any Throwable from the paragraph loop is swallowed here, including the
			// StopRunException that ends the run, so perform returns normally.
			try {
				methodPerform(paragraphNumber, lastParagraph);
			} catch(Throwable e) {
			}
		}

		// Runs paragraphs until the last one is reached; a GO TO switches to its target paragraph.
		private final void methodPerform(int paragraphNumber, int lastParagraph) {
			boolean loop = true;
			while (loop) {
				try {
					switch(paragraphNumber) {
						case 1:
							paragraphNumber = MAIN();
							// A positive return value is the number of the next paragraph to run.
							if (paragraphNumber > 0)
								continue;
							if (lastParagraph == 1) {
								loop = false;
								continue;
							}
							break;
						default:
							break;
					}
					// Falling out of the switch ends the run with the current RETURN_CODE as its
					// status.
					throw new StopRunException(RETURN_CODE.toint());
				} catch(GotoException e) {
					// A GO TO carries its target paragraph, and the loop resumes there.
					paragraphNumber = e.parNum;
				} catch(ExitSectionException e) {
					// Exiting the section stops the loop without raising StopRunException.
					loop = false;
				}
			}
		}
	}

	/**
	 * This module loads an XML description and fills the EFD description fields from it.
	 */
	class XmlEfdLoader implements VelteraModule {
		private byte[] RETURN_CODE_BYTES;
		private NumericVar RETURN_CODE;
		private byte[] TRANSACTION_STATUS_BYTES;
		private PicX TRANSACTION_STATUS;
		private Throwable EXCEPTION_OBJECT;
		public byte[] XMLFILE_BYTES = null;
		/**
		 * XMLFILE is created with no backing bytes and a length of 0.
		 */
		public PicX XMLFILE = Factory.getVarXAnyLength(XMLFILE_BYTES, 0, 0, false, null, null, null, "XMLFILE", false, false);

		/**
		 * RETURN-CODE is an 8-byte signed binary field of 18 digits that starts at zero.
		 * TRANSACTION-STATUS is 2 bytes.
		 */
		XmlEfdLoader() {
			RETURN_CODE_BYTES = Factory.getMem(8);
			RETURN_CODE = Factory.getVarBinary(RETURN_CODE_BYTES, 0, 8, false, ZERO_NUM, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
			TRANSACTION_STATUS_BYTES = Factory.getMem(2);
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_BYTES, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
		}

		@Override
		public void perform(int paragraphNumber, int lastParagraph) {
			// Any Throwable from the paragraph loop is swallowed here, including the
			// StopRunException that ends the run, so perform returns normally.
			try {
				methodPerform(paragraphNumber, lastParagraph);
			} catch(Throwable e) {
			}
		}

		// Runs paragraphs until the last one is reached; a GO TO switches to its target paragraph.
		private final void methodPerform(int paragraphNumber, int lastParagraph) {
			boolean loop = true;
			while (loop) {
				try {
					switch(paragraphNumber) {
						case 1:
							paragraphNumber = MAIN();
							// A positive return value is the number of the next paragraph to run.
							if (paragraphNumber > 0)
								continue;
							if (lastParagraph == 1) {
								loop = false;
								continue;
							}
							break;
						default:
							break;
					}
					// Falling out of the switch ends the run with the current RETURN_CODE as its
					// status.
					throw new StopRunException(RETURN_CODE.toint());
				} catch(GotoException e) {
					// A GO TO carries its target paragraph, and the loop resumes there.
					paragraphNumber = e.parNum;
				} catch(ExitSectionException e) {
					// Exiting the section stops the loop without raising StopRunException.
					loop = false;
				}
			}
		}

		private final int MAIN() throws GotoException {
			// Every field is reset on each call, so values left from an earlier load cannot leak
			// into this one.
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
			int idx1;
			// The bound of 120 matches the occurrence count declared for EFD-NUM-KEY-FLDS.
			for (idx1 = 1; idx1 <= 120; ++idx1)
				EFD_NUM_KEY_FLDS.atDefaultInitialize(idx1);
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
			// Each per-item table is reset for all 512 entries.
			for (idx1 = 1; idx1 <= 512; ++idx1) {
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
			// This resets 64 key entries, each with 16 segment names, indexed as key then segment.
			for (idx1 = 1; idx1 <= 64; ++idx1) {
				XML_KEY_OFFSET.atDefaultInitialize(idx1);
				XML_KEY_SIZE.atDefaultInitialize(idx1);
				XML_KEY_NAME.atDefaultInitialize(idx1);
				XML_KEY_DUPLICATE.atDefaultInitialize(idx1);
				XML_SEGMENTS.atDefaultInitialize(idx1);
				int idx2;
				for (idx2 = 1; idx2 <= 16; ++idx2)
					XML_SEGMENT_NAME.atDefaultInitialize(new int[]{idx1, idx2});
			}
			XML_ARRAY_CLASS_COUNT.defaultInitialize();
			XML_ARRAY_CLASS_IDX.defaultInitialize();
			// The array class tables hold 64 entries each.
			for (idx1 = 1; idx1 <= 64; ++idx1)
				XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(idx1);
			for (idx1 = 1; idx1 <= 64; ++idx1)
				XML_ARRAY_CLASS.atDefaultInitialize(idx1);
			XML_REC_DEF_LAST_OCCURS.defaultInitialize();
			XML_REC_DEF_IDX.defaultInitialize();
			XML_REC_DEF_COUNT.defaultInitialize();
			// The record definition tables hold 512 entries, the same as the item tables.
			for (idx1 = 1; idx1 <= 512; ++idx1) {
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
			// The file name is saved before parsing starts.
			this.XMLFILE.moveTo(BAK_XMLNAME);
			// trim drops the padding of the fixed-size field before the name is handed to the
			// parser.
			parseNode(XMLFILE.toString().trim(), RESULT_XMLWALKER);
			// A maximum record length of zero after parsing means the XML is taken as not valid.
			// The message goes to stderr and GOBACK leaves before any EFD field is filled.
			if (XML_MAXRECLEN.tolong() == ZERO_NUM.theValue.lnUnscValue) {
				Factory.displayUponSysErr(true, XML_NOT_VALID_MESSAGE + "", true);
				throw GobackException.go;
			}
			// This is a raw byte copy, not a move. The 30 bytes go to offset 1, which is
			// EFD-SELECT-NAME's slot, so they must match its offset and length in the layout
			// above.
			System.arraycopy(XML_SELECT_NAME.getMemory(), 0, EFD_SELECT_NAME.getMemory(), 1, 30);
			// This copies 10 bytes from offset 32 of XML_FILETYPE's memory into offset 61, the
			// EFD-FILETYPE slot. Both offsets must follow any change to either layout.
			System.arraycopy(XML_FILETYPE.getMemory(), 32, EFD_FILETYPE.getMemory(), 61, 10);
			// moveTo converts the numeric value into the 4-byte COMP-X target, which holds 9
			// digits.
			XML_MAXRECLEN.moveTo(EFD_MAX_RECORD_SIZE);
			XML_MINRECLEN.moveTo(EFD_MIN_RECORD_SIZE);
			// EFD-NUMBER-OF-KEYS is one byte with 2 digits, so a key count must fit in that range.
			XML_KEY_COUNT.moveTo(EFD_NUMBER_OF_KEYS);
			XML_CONDITION_COUNT.moveTo(EFD_NUMBER_CONDITIONS);
			return 0;
		}
	}
}
