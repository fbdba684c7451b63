/*
 * Holds a fixed-layout file description record and a separate 215-byte field description record,
 * each exposed as typed views at fixed byte offsets. The inner module _7 is driven by paragraph
 * numbers through perform and methodPerform. On each run it clears the field record and, when the
 * name in XMLNAME changes or XML_MAXRECLEN holds the value of efdParser.$19$, it resets every
 * file-level counter and table and calls efdDescr. It then copies the 215-byte entry selected by
 * LEFD_FIELD_INDEX into the field record. _6 holds display-numeric counters, key-size totals and
 * two public variables, XMLNAME and IDX_KEY. Both inner classes are non-static, so they read and
 * write the same outer fields.
 */
package com.veltera.lib;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.StopRunException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/* program:    efdParser */

public class efdParser
		implements
			VelteraClass {
	/**
	 * Each EFD_ view sits in EFD_DESCRIPTION at the offset given by the second argument, with the
	 * width given by the third. The views are laid end to end: version at byte 0, select name at
	 * 1–30, file name at 31–60 and file type at 61–70. Widening one view means shifting every
	 * later offset.
	 */
	private NumericVar EFD_VERSION = Factory.getVarCompX(EFD_DESCRIPTION, 0, 1, false,
			null, null, null, "EFD-VERSION", false, 2, 0, false, false, false);
	private PicX EFD_SELECT_NAME = Factory.getVarAlphanum(EFD_DESCRIPTION, 1, 30, false,
			null, null, null, "EFD-SELECT-NAME", false, false);
	private PicX EFD_FILENAME = Factory.getVarAlphanum(EFD_DESCRIPTION, 31, 30, false,
			null, null, null, "EFD-FILENAME", false, false);
	private PicX EFD_FILETYPE = Factory.getVarAlphanum(EFD_DESCRIPTION, 61, 10, false,
			null, null, null, "EFD-FILETYPE", false, false);
	/**
	 * Four-byte counters at 71 and 75. In this file the digit count after the name follows the
	 * byte width: 2 for one byte, 4 for two and 9 for four.
	 */
	private NumericVar EFD_MAX_RECORD_SIZE = Factory.getVarCompX(EFD_DESCRIPTION, 71, 4,
			false, null, null, null, "EFD-MAX-RECORD-SIZE", false, 9, 0, false, false,
			false);
	private NumericVar EFD_MIN_RECORD_SIZE = Factory.getVarCompX(EFD_DESCRIPTION, 75, 4,
			false, null, null, null, "EFD-MIN-RECORD-SIZE", false, 9, 0, false, false,
			false);
	/**
	 * A one-byte count at 79 is followed by two-byte counters at every even offset from 80 through
	 * 100.
	 */
	private NumericVar EFD_NUMBER_OF_KEYS = Factory.getVarCompX(EFD_DESCRIPTION, 79, 1,
			false, null, null, null, "EFD-NUMBER-OF-KEYS", false, 2, 0, false, false,
			false);
	private NumericVar EFD_NUMBER_CONDITIONS = Factory.getVarCompX(EFD_DESCRIPTION, 80, 2,
			false, null, null, null, "EFD-NUMBER-CONDITIONS", false, 4, 0, false, false,
			false);
	private NumericVar EFD_NUMBER_FIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 82, 2,
			false, null, null, null, "EFD-NUMBER-FIELDS", false, 4, 0, false, false,
			false);
	private NumericVar EFD_TOTAL_NUMBER_FIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 84,
			2, false, null, null, null, "EFD-TOTAL-NUMBER-FIELDS", false, 4, 0, false,
			false, false);
	private NumericVar EFD_TOTAL_NUMBER_ALLFIELDS = Factory
			.getVarCompX(EFD_DESCRIPTION, 86, 2, false, null, null, null,
					"EFD-TOTAL-NUMBER-ALLFIELDS", false, 4, 0, false, false, false);
	private NumericVar EFD_KEY_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 88, 2, false,
			null, null, null, "EFD-KEY-INDEX", false, 4, 0, false, false, false);
	private NumericVar EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 90, 2,
			false, null, null, null, "EFD-FIELD-INDEX", false, 4, 0, false, false,
			false);
	private NumericVar SAVE_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 92, 2,
			false, null, null, null, "SAVE-EFD-FIELD-INDEX", false, 4, 0, false, false,
			false);
	private NumericVar MIN_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 94, 2,
			false, null, null, null, "MIN-EFD-FIELD-INDEX", false, 4, 0, false, false,
			false);
	private NumericVar MAX_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 96, 2,
			false, null, null, null, "MAX-EFD-FIELD-INDEX", false, 4, 0, false, false,
			false);
	private NumericVar EFD_COND_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 98, 2,
			false, null, null, null, "EFD-COND-INDEX", false, 4, 0, false, false, false);
	private NumericVar EFD_MAX_FIELD_NAME_LEN = Factory.getVarCompX(EFD_DESCRIPTION, 100,
			2, false, null, null, null, "EFD-MAX-FIELD-NAME-LEN", false, 4, 0, false,
			false, false);
	/**
	 * Starts at byte 102 and carries the two int arrays. MAIN resets it element by element for
	 * indices 1 through 120, so that loop bound must match the element count here.
	 */
	private NumericVar EFD_NUM_KEY_FLDS = Factory.getVarCompX(EFD_DESCRIPTION, 102, 1,
			false, null, new int[] {1}, new int[] {120}, "EFD-NUM-KEY-FLDS", false, 2,
			0, false, false, false);
	/**
	 * Its own 215-byte store, apart from EFD_DESCRIPTION. MAIN's arraycopy writes exactly 215
	 * bytes from offset 0, so this size and that copy length must stay equal.
	 */
	private byte[] EFD_FIELD_DESCRIPTION_MEM = Factory.getMem(215);
	private PicX EFD_FIELD_DESCRIPTION = Factory.getVarAlphanum(EFD_FIELD_DESCRIPTION_MEM,
			0, 215, false, null, null, null, "EFD-FIELD-DESCRIPTION", false, false);
	/**
	 * Subfields of the field record: offset at 0–3, length at 4–7, type at 8, digits at 9–12,
	 * scale at 13–14, database type at 15–46 and format at 47–78.
	 */
	private NumericVar EFD_FIELD_OFFSET = Factory.getVarCompX(EFD_FIELD_DESCRIPTION, 0, 4,
			false, null, null, null, "EFD-FIELD-OFFSET", false, 9, 0, false, false, false);
	private NumericVar EFD_FIELD_LENGTH = Factory.getVarCompX(EFD_FIELD_DESCRIPTION, 4, 4,
			false, null, null, null, "EFD-FIELD-LENGTH", false, 9, 0, false, false, false);
	private NumericVar EFD_FIELD_TYPE = Factory.getVarCompX(EFD_FIELD_DESCRIPTION, 8, 1,
			false, null, null, null, "EFD-FIELD-TYPE", false, 2, 0, false, false, false);
	private NumericVar EFD_FIELD_DIGITS = Factory.getVarCompX(EFD_FIELD_DESCRIPTION, 9, 4,
			false, null, null, null, "EFD-FIELD-DIGITS", false, 9, 0, false, false, false);
	/**
	 * The only view here built with getVarBinary, and it takes the extra true argument that
	 * RETURN_CODE also takes.
	 */
	private NumericVar EFD_FIELD_SCALE = Factory.getVarBinary(EFD_FIELD_DESCRIPTION, 13, 2,
			false, null, null, null, "EFD-FIELD-SCALE", false, 3, 0, true, false, false, false);
	private PicX EFD_FIELD_DBTYPE = Factory.getVarAlphanum(EFD_FIELD_DESCRIPTION, 15, 32,
			false, null, null, null, "EFD-FIELD-DBTYPE", false, false);
	private PicX EFD_FIELD_FORMAT = Factory.getVarAlphanum(EFD_FIELD_DESCRIPTION, 47, 32,
			false, null, null, null, "EFD-FIELD-FORMAT", false, false);
	private PicX ITEM_NAME;

	/**
	 * Loads one field's description per run, rebuilding the file-level state first when needed,
	 * and runs as numbered paragraphs: 1 is MAIN and 2 is GC.
	 */
	class _7
			implements
				VelteraModule {
		private byte RETURN_CODE_MEM[];
		private NumericVar RETURN_CODE;
		private byte TRANSACTION_STATUS_MEM[];
		private PicX TRANSACTION_STATUS;
		private Throwable EXCEPTION_OBJECT;
		/**
		 * Built over null memory with length 0. MAIN compares it with BAK_XMLNAME and passes it to
		 * efdDescr.
		 */
		public byte[] XMLNAME_MEM = null;
		public PicX XMLNAME = Factory.getVarXAnyLength(XMLNAME_MEM, 0, 0, false, null,
				null, null, "XMLNAME", false, false);
		/**
		 * Has no initializer. MAIN reads it with toint() as the element number to copy, so it must
		 * be assigned before a run starts at paragraph 1.
		 */
		public CobolVar LEFD_FIELD_INDEX;

		/**
		 * Each instance gets its own 8-byte RETURN_CODE and 2-byte TRANSACTION_STATUS. RETURN_CODE
		 * later supplies the code carried by StopRunException in methodPerform.
		 */
		_7() {
			RETURN_CODE_MEM = Factory.getMem(8);
			RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false,
					efdParser.$19$, null, null, "RETURN-CODE", false, 18, 0, true, false,
					false);
			TRANSACTION_STATUS_MEM = Factory.getMem(2);
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2,
					false, null, null, null, "TRANSACTION-STATUS", false, false);
		}
		/**
		 * Clears the field record, rebuilds the file-level state conditionally, sets the field
		 * index, calls GC and copies one 215-byte entry. It only ever returns 0, so methodPerform
		 * moves on by falling through to the next paragraph.
		 */
		private final int MAIN() throws GotoException {
			// These per-field values are reset on every call, whichever way the test below goes.
			EFD_FIELD_OFFSET.defaultInitialize();
			EFD_FIELD_LENGTH.defaultInitialize();
			EFD_FIELD_TYPE.defaultInitialize();
			EFD_FIELD_DIGITS.defaultInitialize();
			EFD_FIELD_SCALE.defaultInitialize();
			EFD_FIELD_DBTYPE.defaultInitialize();
			EFD_FIELD_FORMAT.defaultInitialize();
			EFD_FIELD_USER_TYPE.defaultInitialize();
			EFD_FIELD_CONDITION.defaultInitialize();
			EFD_FIELD_LEVEL.defaultInitialize();
			EFD_FIELD_NAME.defaultInitialize();
			EFD_FIELD_OCCURS_DEPTH.defaultInitialize();
			// The occurs tables are reset for entries 1 through 16.
			for (int I = 1; I <= 16; I += 1) {
				EFD_FIELD_OCC_MAX_IDX.atDefaultInitialize(I);
				EFD_FIELD_OCC_OFFSET.atDefaultInitialize(I);
			}
			EFD_FIELD_IDX.defaultInitialize();
			EFD_BUF_FIELD_TYPE.defaultInitialize();
			// Rebuild only when XML_MAXRECLEN equals the value in efdParser.$19$, or when XMLNAME
			// differs from BAK_XMLNAME. Otherwise the tables from the previous call are reused.
			// For example, a second call with the same name and any other record length skips
			// straight to setting IDX_FIELD.
			if (XML_MAXRECLEN.tolong() == efdParser.$19$.theValue.lnUnscValue
					|| XMLNAME.compareTo((CobolVar) BAK_XMLNAME) != 0) {
				// Every counter and table is cleared before efdDescr runs, so it starts from
				// defaults. The loop bounds 120, 512, 64 by 16, and 64 give the element counts
				// reset for each table.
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
				for (int I = 1; I <= 120; I += 1) {
					EFD_NUM_KEY_FLDS.atDefaultInitialize(I);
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
				for (int I = 1; I <= 512; I += 1) {
					ITEM_LEVEL.atDefaultInitialize(I);
					ITEM_ELEMENTARY.atDefaultInitialize(I);
					ITEM_NAME.atDefaultInitialize(I);
					ITEM_CHILD_NAME.atDefaultInitialize(I);
					ITEM_PARENT_NAME.atDefaultInitialize(I);
					ITEM_JNAME.atDefaultInitialize(I);
					ITEM_OFFSET.atDefaultInitialize(I);
					ITEM_TYPE.atDefaultInitialize(I);
					ITEM_JTYPE.atDefaultInitialize(I);
					ITEM_SIZE.atDefaultInitialize(I);
					ITEM_DIGITS.atDefaultInitialize(I);
					ITEM_SCALE.atDefaultInitialize(I);
					ITEM_DBTYPE.atDefaultInitialize(I);
					ITEM_FORMAT.atDefaultInitialize(I);
					ITEM_CONDITION.atDefaultInitialize(I);
					ITEM_MAXVALUE.atDefaultInitialize(I);
					ITEM_OCCURS_DIM.atDefaultInitialize(I);
					ITEM_OCCURS_1.atDefaultInitialize(I);
					ITEM_OCCURS_2.atDefaultInitialize(I);
					ITEM_OCCURS_3.atDefaultInitialize(I);
				}
				XML_KEY_COUNT.defaultInitialize();
				XML_SEGMENT_COUNT.defaultInitialize();
				XML_KEY_IDX.defaultInitialize();
				XML_KEY_G_DUPLICATE.defaultInitialize();
				XML_KEY_G_SEGMENTS.defaultInitialize();
				for (int I = 1; I <= 64; I += 1) {
					XML_KEY_OFFSET.atDefaultInitialize(I);
					XML_KEY_SIZE.atDefaultInitialize(I);
					XML_KEY_NAME.atDefaultInitialize(I);
					XML_KEY_DUPLICATE.atDefaultInitialize(I);
					XML_SEGMENTS.atDefaultInitialize(I);
					for (int J = 1; J <= 16; J += 1) {
						XML_SEGMENT_NAME.atDefaultInitialize(new int[] {I, J});
					}
				}
				XML_ARRAY_CLASS_COUNT.defaultInitialize();
				XML_ARRAY_CLASS_IDX.defaultInitialize();
				for (int I = 1; I <= 64; I += 1) {
					XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(I);
				}
				for (int I = 1; I <= 64; I += 1) {
					XML_ARRAY_CLASS.atDefaultInitialize(I);
				}
				XML_REC_DEF_LAST_OCCURS.defaultInitialize();
				XML_REC_DEF_IDX.defaultInitialize();
				XML_REC_DEF_COUNT.defaultInitialize();
				for (int I = 1; I <= 512; I += 1) {
					XML_RD_LEVEL.atDefaultInitialize(I);
					XML_RD_NAME.atDefaultInitialize(I);
					XML_RD_PIC.atDefaultInitialize(I);
					XML_RD_OCCURS.atDefaultInitialize(I);
					XML_RD_OCCURS_SIZE.atDefaultInitialize(I);
					XML_RD_ORIGINAL_SIZE.atDefaultInitialize(I);
					XML_RD_ORIGINAL_OFFSET.atDefaultInitialize(I);
					XML_RD_PRIOR_FILLER_SIZE.atDefaultInitialize(I);
					XML_RD_AFTER_FILLER_SIZE.atDefaultInitialize(I);
					XML_RD_AFTER_FILLER_USED.atDefaultInitialize(I);
					XML_RD_PARENT_ITEM_IDX.atDefaultInitialize(I);
					XML_RD_REDEFINES.atDefaultInitialize(I);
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
				// Called last, after all resets, with the incoming name.
				efdDescr(XMLNAME);
			}
			// Set after the rebuild block because that block resets IDX_FIELD. Setting it earlier
			// would let the reset turn it back to its default.
			IDX_FIELD.set(LEFD_FIELD_INDEX.toint());
			/****** GC *****/
			GC();
			// Copies the 215 bytes found at element IDX_FIELD of XML_FIELD_DESCRIPTION over offset
			// 0 of the field record, replacing every view on it. If the source or target range
			// runs past its array, arraycopy throws, and perform absorbs the exception.
			System.arraycopy(XML_FIELD_DESCRIPTION.getMemory(),
					XML_FIELD_DESCRIPTION.getOffset((int) IDX_FIELD.tolong()),
					EFD_FIELD_DESCRIPTION.getMemory(), 0, 215);
			return 0;
		}
		/**
		 * Each empty case falls through to case 10000. System.gc() is therefore requested only
		 * when IDX_FIELD is a multiple of 500 from 500 to 10000. For example, 1500 triggers it,
		 * while 1501 and 10500 do nothing. It only ever returns 0.
		 */
		private final int GC() throws GotoException {
			switch (IDX_FIELD.toint()) {
				case 500 : {
				}
				case 1000 : {
				}
				case 1500 : {
				}
				case 2000 : {
				}
				case 2500 : {
				}
				case 3000 : {
				}
				case 3500 : {
				}
				case 4000 : {
				}
				case 4500 : {
				}
				case 5000 : {
				}
				case 5500 : {
				}
				case 6000 : {
				}
				case 6500 : {
				}
				case 7000 : {
				}
				case 7500 : {
				}
				case 8000 : {
				}
				case 8500 : {
				}
				case 9000 : {
				}
				case 9500 : {
				}
				case 10000 : {
					System.gc();
					break;
				}
			}
			return 0;
		}

		/**
		 * Catches every Throwable and returns normally. StopRunException from the default
		 * paragraph, arraycopy failures and any other error all end the call without reaching the
		 * caller.
		 */
		@Override
		public void perform(int startParagraph, int endParagraph) {
			try {
				methodPerform(startParagraph, endParagraph);
			} catch (java.lang.Throwable tt) {
				return;
			}
		}

		/**
		 * Runs paragraphs from startParagraph, falling through case by case until endParagraph is
		 * reached. For example, (1,1) runs MAIN only, (2,2) runs GC only, and (1,2) runs MAIN and
		 * then GC, so GC runs twice, since MAIN also calls it.
		 */
		private final void methodPerform(int startParagraph, int endParagraph) {
			boolean flagExit = true;
			int nrPar = startParagraph;
			while (flagExit) {
				try {
					switch (nrPar) {
						case 1 : {
							nrPar = MAIN();
							// A positive return would name the next paragraph to jump to. MAIN and
							// GC return only 0, so control falls through instead.
							if (nrPar > 0) {
								break;
							}
							if (endParagraph == 1) {
								flagExit = false;
								break;
							}
						}
						case 2 : {
							nrPar = GC();
							if (nrPar > 0) {
								break;
							}
							if (endParagraph == 2) {
								flagExit = false;
								break;
							}
						}
						// Reached when startParagraph is outside 1 and 2, or when endParagraph
						// names neither paragraph passed. For example, (1,3) runs MAIN and GC and
						// then lands here.
						default : {
							throw (new StopRunException(RETURN_CODE.toint()));
						}
					}
				} catch (GotoException e) {
					// Restarts the switch at the paragraph named by the exception. An
					// ExitSectionException stops the loop instead.
					nrPar = e.parNum;
				} catch (ExitSectionException e) {
					flagExit = false;
				}
			}
		}
	};

	/**
	 * Holds six-digit counters I, I2 and I3, three key-size totals and a three-digit key index
	 * backup, each over its own memory from Factory.getMem.
	 */
	class _6 implements VelteraModule {
		private byte RETURN_CODE_MEM[];
		private NumericVar RETURN_CODE;
		private byte TRANSACTION_STATUS_MEM[];
		private PicX TRANSACTION_STATUS;
		private Throwable EXCEPTION_OBJECT;
		private byte[] I_MEM = Factory.getMem(6);
		private NumericVar I = Factory.getVarDisplayAcu(I_MEM, 0, 6, false, null, null,
				null, "I", false, 6, 0, false, false, false);
		private byte[] I2_MEM = Factory.getMem(6);
		private NumericVar I2 = Factory.getVarDisplayAcu(I2_MEM, 0, 6, false, null, null,
				null, "I2", false, 6, 0, false, false, false);
		private byte[] I3_MEM = Factory.getMem(6);
		private NumericVar I3 = Factory.getVarDisplayAcu(I3_MEM, 0, 6, false, null, null,
				null, "I3", false, 6, 0, false, false, false);
		private byte[] TOT_SIZE_KEY_MEM = Factory.getMem(6);
		private NumericVar TOT_SIZE_KEY = Factory.getVarDisplayAcu(TOT_SIZE_KEY_MEM, 0,
				6, false, null, null, null, "TOT-SIZE-KEY", false, 6, 0, false, false,
				false);
		private byte[] TOT_SIZE_PKEY_MEM = Factory.getMem(6);
		private NumericVar TOT_SIZE_PKEY = Factory.getVarDisplayAcu(TOT_SIZE_PKEY_MEM, 0,
				6, false, null, null, null, "TOT-SIZE-PKEY", false, 6, 0, false, false,
				false);
		private byte[] TOTP_SIZE_KEY_MEM = Factory.getMem(6);
		private NumericVar TOTP_SIZE_KEY = Factory
				.getVarDisplayAcu(TOTP_SIZE_KEY_MEM, 0, 6, false, null, null, null,
						"TOTP-SIZE-KEY", false, 6, 0, false, false, false);
		private byte[] IDX_KEY_BAK_MEM = Factory.getMem(3);
		private NumericVar IDX_KEY_BAK = Factory.getVarDisplayAcu(IDX_KEY_BAK_MEM, 0, 3,
				false, null, null, null, "IDX-KEY-BAK", false, 3, 0, false, false, false);
		/**
		 * Unlike the private working fields, XMLNAME and IDX_KEY are public and start with null
		 * backing memory.
		 */
		public byte[] XMLNAME_MEM = null;
		public PicX XMLNAME = Factory.getVarXAnyLength(XMLNAME_MEM, 0, 0, false, null,
				null, null, "XMLNAME", false, false);
		public byte[] IDX_KEY_MEM = null;
		public NumericVar IDX_KEY = Factory.getVarDisplayAcu(IDX_KEY_MEM, 0, 3, false,
				null, null, null, "IDX-KEY", false, 3, 0, false, false, false);

		/**
		 * Same setup as _7's constructor, giving each instance its own return code and status
		 * storage.
		 */
		_6() {
			RETURN_CODE_MEM = Factory.getMem(8);
			RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false,
					efdParser.$19$, null, null, "RETURN-CODE", false, 18, 0, true, false,
					false);
			TRANSACTION_STATUS_MEM = Factory.getMem(2);
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2,
					false, null, null, null, "TRANSACTION-STATUS", false, false);
		}
	};

}
