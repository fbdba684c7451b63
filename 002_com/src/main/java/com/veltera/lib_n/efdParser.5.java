package com.veltera.lib_n;

import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/**
 * efdParser 
 */
public class efdParser implements VelteraClass {

	/**
	 * EFD_VERSION 
	 */
	private NumericVar EFD_VERSION = Factory.getVarCompX(EFD_DESCRIPTION, 0, 1, false, null, null, null, "EFD-VERSION", false, 2, 0, false, false, false);

	/**
	 * EFD_SELECT_NAME 
	 */
	private PicX EFD_SELECT_NAME = Factory.getVarAlphanum(EFD_DESCRIPTION, 1, 30, false, null, null, null, "EFD-SELECT-NAME", false, false);

	/**
	 * EFD_FILENAME 
	 */
	private PicX EFD_FILENAME = Factory.getVarAlphanum(EFD_DESCRIPTION, 31, 30, false, null, null, null, "EFD-FILENAME", false, false);

	/**
	 * EFD_FILETYPE 
	 */
	private PicX EFD_FILETYPE = Factory.getVarAlphanum(EFD_DESCRIPTION, 61, 10, false, null, null, null, "EFD-FILETYPE", false, false);

	/**
	 * EFD_MAX_RECORD_SIZE 
	 */
	private NumericVar EFD_MAX_RECORD_SIZE = Factory.getVarCompX(EFD_DESCRIPTION, 71, 4, false, null, null, null, "EFD-MAX-RECORD-SIZE", false, 9, 0, false, false, false);

	/**
	 * EFD_MIN_RECORD_SIZE 
	 */
	private NumericVar EFD_MIN_RECORD_SIZE = Factory.getVarCompX(EFD_DESCRIPTION, 75, 4, false, null, null, null, "EFD-MIN-RECORD-SIZE", false, 9, 0, false, false, false);

	/**
	 * EFD_NUMBER_OF_KEYS 
	 */
	private NumericVar EFD_NUMBER_OF_KEYS = Factory.getVarCompX(EFD_DESCRIPTION, 79, 1, false, null, null, null, "EFD-NUMBER-OF-KEYS", false, 2, 0, false, false, false);

	/**
	 * EFD_NUMBER_CONDITIONS 
	 */
	private NumericVar EFD_NUMBER_CONDITIONS = Factory.getVarCompX(EFD_DESCRIPTION, 80, 2, false, null, null, null, "EFD-NUMBER-CONDITIONS", false, 4, 0, false, false, false);

	/**
	 * EFD_NUMBER_FIELDS 
	 */
	private NumericVar EFD_NUMBER_FIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 82, 2, false, null, null, null, "EFD-NUMBER-FIELDS", false, 4, 0, false, false, false);

	/**
	 * EFD_TOTAL_NUMBER_FIELDS 
	 */
	private NumericVar EFD_TOTAL_NUMBER_FIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 84, 2, false, null, null, null, "EFD-TOTAL-NUMBER-FIELDS", false, 4, 0, false, false, false);

	/**
	 * EFD_TOTAL_NUMBER_ALLFIELDS 
	 */
	private NumericVar EFD_TOTAL_NUMBER_ALLFIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 86, 2, false, null, null, null, "EFD-TOTAL-NUMBER-ALLFIELDS", false, 4, 0, false, false, false);

	/**
	 * EFD_KEY_INDEX 
	 */
	private NumericVar EFD_KEY_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 88, 2, false, null, null, null, "EFD-KEY-INDEX", false, 4, 0, false, false, false);

	/**
	 * EFD_FIELD_INDEX 
	 */
	private NumericVar EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 90, 2, false, null, null, null, "EFD-FIELD-INDEX", false, 4, 0, false, false, false);

	/**
	 * SAVE_EFD_FIELD_INDEX 
	 */
	private NumericVar SAVE_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 92, 2, false, null, null, null, "SAVE-EFD-FIELD-INDEX", false, 4, 0, false, false, false);

	/**
	 * MIN_EFD_FIELD_INDEX 
	 */
	private NumericVar MIN_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 94, 2, false, null, null, null, "MIN-EFD-FIELD-INDEX", false, 4, 0, false, false, false);

	/**
	 * MAX_EFD_FIELD_INDEX 
	 */
	private NumericVar MAX_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 96, 2, false, null, null, null, "MAX-EFD-FIELD-INDEX", false, 4, 0, false, false, false);

	/**
	 * EFD_COND_INDEX 
	 */
	private NumericVar EFD_COND_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 98, 2, false, null, null, null, "EFD-COND-INDEX", false, 4, 0, false, false, false);

	/**
	 * EFD_MAX_FIELD_NAME_LEN 
	 */
	private NumericVar EFD_MAX_FIELD_NAME_LEN = Factory.getVarCompX(EFD_DESCRIPTION, 100, 2, false, null, null, null, "EFD-MAX-FIELD-NAME-LEN", false, 4, 0, false, false, false);

	/**
	 * EFD_NUM_KEY_FLDS 
	 */
	private NumericVar EFD_NUM_KEY_FLDS = Factory.getVarCompX(EFD_DESCRIPTION, 102, 1, false, null, new int[]{ 1 }, new int[]{ 120 }, "EFD-NUM-KEY-FLDS", false, 2, 0, false, false, false);

	/**
	 * EFD_FIELD_DESCRIPTION 
	 */
	private PicX EFD_FIELD_DESCRIPTION;

	/**
	 * EFD_FIELD_OFFSET 
	 */
	private NumericVar EFD_FIELD_OFFSET;

	/**
	 * EFD_FIELD_LENGTH 
	 */
	private NumericVar EFD_FIELD_LENGTH;

	/**
	 * EFD_FIELD_TYPE 
	 */
	private NumericVar EFD_FIELD_TYPE;

	/**
	 * EFD_FIELD_DIGITS 
	 */
	private NumericVar EFD_FIELD_DIGITS;

	/**
	 * EFD_FIELD_SCALE 
	 */
	private NumericVar EFD_FIELD_SCALE;

	/**
	 * EFD_FIELD_DBTYPE 
	 */
	private PicX EFD_FIELD_DBTYPE;

	/**
	 * EFD_FIELD_FORMAT 
	 */
	private PicX EFD_FIELD_FORMAT;

	/**
	 * ITEM_NAME 
	 */
	private PicX ITEM_NAME;

	/**
	 * Callable module that fills the EFD field-description area for one field index. It keeps a
	 * whole-file description cached between calls.
	 */
	class EfdFieldInitializer implements VelteraModule {

		/**
		 * RETURN_CODE_MEMORY 
		 */
		private Memory RETURN_CODE_MEMORY;

		/**
		 * RETURN_CODE 
		 */
		private NumericVar RETURN_CODE;

		/**
		 * TRANSACTION_STATUS_MEMORY 
		 */
		private Memory TRANSACTION_STATUS_MEMORY;

		/**
		 * TRANSACTION_STATUS 
		 */
		private PicX TRANSACTION_STATUS;

		/**
		 * EXCEPTION_OBJECT 
		 */
		private Throwable EXCEPTION_OBJECT;

		/**
		 * XMLNAME_MEMORY 
		 */
		public Memory XMLNAME_MEMORY = null;

		/**
		 * XMLNAME 
		 */
		public PicX XMLNAME = Factory.getVarXAnyLength(XMLNAME_MEMORY, 0, 0, false, null, null, null, "XMLNAME", false, false);

		/**
		 * LEFD_FIELD_INDEX 
		 */
		public CobolVar LEFD_FIELD_INDEX;

		/**
		 * Creates a new com.veltera.lib_n.EfdFieldInitializer object
		 */
		EfdFieldInitializer() {

			// RETURN_CODE is an 8-byte binary with 18 digits, signed, initialised from NUM_ZERO.
			this.RETURN_CODE_MEMORY = Factory.getNotOptmzdMem(8);
			this.RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEMORY, 0, 8, false, NUM_ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);

			// TRANSACTION_STATUS is a 2-byte alphanumeric value.
			this.TRANSACTION_STATUS_MEMORY = Factory.getNotOptmzdMem(2);
			this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEMORY, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);

		}

		/**
		 * MAIN returns the description of one field from the EFD of the file named by XMLNAME. It
		 * parses the file only when nothing is cached yet or a different file is requested. It
		 * returns 0 so that methodPerform continues with the next paragraph.
		 */
		private final int MAIN()
			throws GotoException {

			// The per-field work area is reset on every call, even when the cached description is
			// reused. This keeps values from the previously returned field from leaking into this
			// one.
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

			// Each of the 16 occurrence entries is reset one at a time.
			for (int i = 1; i <=(16); i++) {
				EFD_FIELD_OCC_MAX_IDX.atDefaultInitialize(i);
				EFD_FIELD_OCC_OFFSET.atDefaultInitialize(i);
			}

			EFD_FIELD_IDX.defaultInitialize();
			EFD_BUF_FIELD_TYPE.defaultInitialize();
			// Reload the whole description on first use or when another XML file is requested
			if ((XML_MAXRECLEN.tolong() == NUM_ZERO.theValue.lnUnscValue)
				|| (XMLNAME.compareTo((CobolVar) BAK_XMLNAME)!=0)) {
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

				// The loop bound 120 matches the size passed to EFD_NUM_KEY_FLDS when it was
				// declared.
				for (int i = 1; i <=(120); i++) {
					EFD_NUM_KEY_FLDS.atDefaultInitialize(i);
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

				// The item tables hold 512 entries, and every column is reset for every entry.
				for (int i = 1; i <=(512); i++) {
					ITEM_LEVEL.atDefaultInitialize(i);
					ITEM_ELEMENTARY.atDefaultInitialize(i);
					ITEM_NAME.atDefaultInitialize(i);
					ITEM_CHILD_NAME.atDefaultInitialize(i);
					ITEM_PARENT_NAME.atDefaultInitialize(i);
					ITEM_JNAME.atDefaultInitialize(i);
					ITEM_OFFSET.atDefaultInitialize(i);
					ITEM_TYPE.atDefaultInitialize(i);
					ITEM_JTYPE.atDefaultInitialize(i);
					ITEM_SIZE.atDefaultInitialize(i);
					ITEM_DIGITS.atDefaultInitialize(i);
					ITEM_SCALE.atDefaultInitialize(i);
					ITEM_DBTYPE.atDefaultInitialize(i);
					ITEM_FORMAT.atDefaultInitialize(i);
					ITEM_CONDITION.atDefaultInitialize(i);
					ITEM_MAXVALUE.atDefaultInitialize(i);
					ITEM_OCCURS_DIM.atDefaultInitialize(i);
					ITEM_OCCURS_1.atDefaultInitialize(i);
					ITEM_OCCURS_2.atDefaultInitialize(i);
					ITEM_OCCURS_3.atDefaultInitialize(i);
				}

				XML_KEY_COUNT.defaultInitialize();
				XML_SEGMENT_COUNT.defaultInitialize();
				XML_KEY_IDX.defaultInitialize();
				XML_KEY_G_DUPLICATE.defaultInitialize();
				XML_KEY_G_SEGMENTS.defaultInitialize();

				// There are 64 key entries, and each key has 16 segment names addressed by the
				// pair {key, segment}.
				for (int i = 1; i <=(64); i++) {
					XML_KEY_OFFSET.atDefaultInitialize(i);
					XML_KEY_SIZE.atDefaultInitialize(i);
					XML_KEY_NAME.atDefaultInitialize(i);
					XML_KEY_DUPLICATE.atDefaultInitialize(i);
					XML_SEGMENTS.atDefaultInitialize(i);

					for (int j = 1; j <=(16); j++) {
						XML_SEGMENT_NAME.atDefaultInitialize(new int[]{ i, j });
					}
				}

				XML_ARRAY_CLASS_COUNT.defaultInitialize();
				XML_ARRAY_CLASS_IDX.defaultInitialize();

				for (int i = 1; i <=(64); i++) {
					XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(i);
				}

				for (int i = 1; i <=(64); i++) {
					XML_ARRAY_CLASS.atDefaultInitialize(i);
				}

				XML_REC_DEF_LAST_OCCURS.defaultInitialize();
				XML_REC_DEF_IDX.defaultInitialize();
				XML_REC_DEF_COUNT.defaultInitialize();

				// The record-definition tables also hold 512 entries.
				for (int i = 1; i <=(512); i++) {
					XML_RD_LEVEL.atDefaultInitialize(i);
					XML_RD_NAME.atDefaultInitialize(i);
					XML_RD_PIC.atDefaultInitialize(i);
					XML_RD_OCCURS.atDefaultInitialize(i);
					XML_RD_OCCURS_SIZE.atDefaultInitialize(i);
					XML_RD_ORIGINAL_SIZE.atDefaultInitialize(i);
					XML_RD_ORIGINAL_OFFSET.atDefaultInitialize(i);
					XML_RD_PRIOR_FILLER_SIZE.atDefaultInitialize(i);
					XML_RD_AFTER_FILLER_SIZE.atDefaultInitialize(i);
					XML_RD_AFTER_FILLER_USED.atDefaultInitialize(i);
					XML_RD_PARENT_ITEM_IDX.atDefaultInitialize(i);
					XML_RD_REDEFINES.atDefaultInitialize(i);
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
				// The parse runs only after all the tables above are reset, so counts and indexes
				// start from zero and no entry from a previous file survives.
				efdDescr(XMLNAME);
			}
			// LEFD_FIELD_INDEX selects which field to return. Nothing here checks it against the
			// number of fields that were loaded.
			IDX_FIELD.set(LEFD_FIELD_INDEX.toint());
			// GC must run after IDX_FIELD is set, because it decides what to do from the current
			// field number.
			GC();
			// Copies one 215-byte field entry from the cached table into EFD_FIELD_DESCRIPTION, at
			// the offset of entry IDX_FIELD. The entry must already have been filled, either by
			// efdDescr during this call or by an earlier call for the same XMLNAME.
			XML_FIELD_DESCRIPTION.getMemory().copy(XML_FIELD_DESCRIPTION.getOffset(IDX_FIELD.num().intValue()), EFD_FIELD_DESCRIPTION.getMemory(), 0, 215);
			return 0;
		}

		/**
		 * Requests a garbage collection every 500 fields.
		 */
		private final int GC()
			throws GotoException {

			// System.gc() runs only at exact multiples of 500 from 500 through 10000. For example,
			// index 1000 triggers it, while 999, 1001 and 10500 do not.
			switch (IDX_FIELD.toint()) {
			case 500:
			case 1000:
			case 1500:
			case 2000:
			case 2500:
			case 3000:
			case 3500:
			case 4000:
			case 4500:
			case 5000:
			case 5500:
			case 6000:
			case 6500:
			case 7000:
			case 7500:
			case 8000:
			case 8500:
			case 9000:
			case 9500:
			case 10000:
				System.gc();
				break;
			default:
			}

			return 0;
		}

		/**
		 * @param paragraphNumber
		 * @param exitParagraph
		 */
		@Override
		public void perform(
			final int paragraphNumber,
			final int exitParagraph) {

			// Any Throwable from the paragraphs is swallowed here. This includes the
			// StopRunException thrown at the end of methodPerform, so the caller never sees a
			// failure.
			try {
				methodPerform(paragraphNumber, exitParagraph);
			} catch (Throwable t) {
			}
		}

		/**
		 * @param paragraphNumber
		 * @param exitParagraph
		 */
		private final void methodPerform(
			int paragraphNumber,
			final int exitParagraph) {

			// Paragraph dispatcher. A positive return value jumps to that paragraph. Otherwise
			// control falls through to the next case unless exitParagraph names the paragraph that
			// just ran.
			boolean loop = true;
			while (loop) {

				try {
					switch (paragraphNumber) {
					case 0x1:
						paragraphNumber = MAIN();
						// A GotoException re-enters the switch at g.parNum instead of leaving the
						// loop.
						if (paragraphNumber>0) continue;
						if (exitParagraph==0x1) {
							loop = false;
							continue;
						}
					case 0x2:
						paragraphNumber = GC();
						if (paragraphNumber>0) continue;
						if (exitParagraph==0x2) {
							loop = false;
							continue;
						}
					// Reaching here means execution ran past the last paragraph, or an unknown
					// paragraph number was requested. Either way the module ends with RETURN_CODE.
					default:
						throw new StopRunException(RETURN_CODE.toint());
					}
				} catch (GotoException g) {
					paragraphNumber = g.parNum;
				} catch (ExitSectionException e) {
					// ExitSectionException ends the perform normally.
					loop = false;
				}
			}
		}

	}


	/**
	 * Work area for key processing. It holds counters and key sizes in 6-digit display fields and
	 * a 3-digit key index.
	 */
	class EfdKeyWorkArea implements VelteraModule {

		/**
		 * RETURN_CODE_MEMORY 
		 */
		private Memory RETURN_CODE_MEMORY;

		/**
		 * RETURN_CODE 
		 */
		private NumericVar RETURN_CODE;

		/**
		 * TRANSACTION_STATUS_MEMORY 
		 */
		private Memory TRANSACTION_STATUS_MEMORY;

		/**
		 * TRANSACTION_STATUS 
		 */
		private PicX TRANSACTION_STATUS;

		/**
		 * EXCEPTION_OBJECT 
		 */
		private Throwable EXCEPTION_OBJECT;

		/**
		 * I_MEMORY 
		 */
		private Memory I_MEMORY = Factory.getNotOptmzdMem(6);

		/**
		 * I 
		 */
		private NumericVar I = Factory.getVarDisplayAcu(I_MEMORY, 0, 6, false, null, null, null, "I", false, 6, 0, false, false, false);

		/**
		 * I2_MEMORY 
		 */
		private Memory I2_MEMORY = Factory.getNotOptmzdMem(6);

		/**
		 * I2 
		 */
		private NumericVar I2 = Factory.getVarDisplayAcu(I2_MEMORY, 0, 6, false, null, null, null, "I2", false, 6, 0, false, false, false);

		/**
		 * I3_MEMORY 
		 */
		private Memory I3_MEMORY = Factory.getNotOptmzdMem(6);

		/**
		 * I3 
		 */
		private NumericVar I3 = Factory.getVarDisplayAcu(I3_MEMORY, 0, 6, false, null, null, null, "I3", false, 6, 0, false, false, false);

		/**
		 * TOT_SIZE_KEY_MEMORY 
		 */
		private Memory TOT_SIZE_KEY_MEMORY = Factory.getNotOptmzdMem(6);

		/**
		 * TOT_SIZE_KEY 
		 */
		private NumericVar TOT_SIZE_KEY = Factory.getVarDisplayAcu(TOT_SIZE_KEY_MEMORY, 0, 6, false, null, null, null, "TOT-SIZE-KEY", false, 6, 0, false, false, false);

		/**
		 * TOT_SIZE_PKEY_MEMORY 
		 */
		private Memory TOT_SIZE_PKEY_MEMORY = Factory.getNotOptmzdMem(6);

		/**
		 * TOT_SIZE_PKEY 
		 */
		private NumericVar TOT_SIZE_PKEY = Factory.getVarDisplayAcu(TOT_SIZE_PKEY_MEMORY, 0, 6, false, null, null, null, "TOT-SIZE-PKEY", false, 6, 0, false, false, false);

		/**
		 * TOTP_SIZE_KEY_MEMORY 
		 */
		private Memory TOTP_SIZE_KEY_MEMORY = Factory.getNotOptmzdMem(6);

		/**
		 * TOTP_SIZE_KEY 
		 */
		private NumericVar TOTP_SIZE_KEY = Factory.getVarDisplayAcu(TOTP_SIZE_KEY_MEMORY, 0, 6, false, null, null, null, "TOTP-SIZE-KEY", false, 6, 0, false, false, false);

		/**
		 * IDX_KEY_BAK_MEMORY 
		 */
		private Memory IDX_KEY_BAK_MEMORY = Factory.getNotOptmzdMem(3);

		/**
		 * IDX_KEY_BAK 
		 */
		private NumericVar IDX_KEY_BAK = Factory.getVarDisplayAcu(IDX_KEY_BAK_MEMORY, 0, 3, false, null, null, null, "IDX-KEY-BAK", false, 3, 0, false, false, false);

		/**
		 * XMLNAME_MEMORY 
		 */
		public Memory XMLNAME_MEMORY = null;

		/**
		 * XMLNAME 
		 */
		public PicX XMLNAME = Factory.getVarXAnyLength(XMLNAME_MEMORY, 0, 0, false, null, null, null, "XMLNAME", false, false);

		/**
		 * IDX_KEY_MEMORY 
		 */
		public Memory IDX_KEY_MEMORY = null;

		/**
		 * IDX_KEY 
		 */
		public NumericVar IDX_KEY = Factory.getVarDisplayAcu(IDX_KEY_MEMORY, 0, 3, false, null, null, null, "IDX-KEY", false, 3, 0, false, false, false);

		/**
		 * Creates a new com.veltera.lib_n.EfdKeyWorkArea object
		 */
		EfdKeyWorkArea() {

			// Same RETURN_CODE layout as EfdFieldInitializer: 8 bytes, 18 digits, signed,
			// initialised from NUM_ZERO.
			this.RETURN_CODE_MEMORY = Factory.getNotOptmzdMem(8);
			this.RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEMORY, 0, 8, false, NUM_ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);

			this.TRANSACTION_STATUS_MEMORY = Factory.getNotOptmzdMem(2);
			this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEMORY, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);

		}

	}

}
