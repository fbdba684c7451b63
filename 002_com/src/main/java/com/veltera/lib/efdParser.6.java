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

public class efdParser implements VelteraClass {
	
	/**
	 * These items are laid out back to back inside EFD-DESCRIPTION. Each offset is the previous
	 * offset plus the previous length, for example EFD-FILENAME at 31 is 1 + 30. Changing a length
	 * means shifting every later offset.
	 */
	private NumericVar EFD_VERSION = Factory.getVarCompX (EFD_DESCRIPTION,
	0, 1, false, null, null, null, "EFD-VERSION", false, 2,
	0, false, false, false);

	private PicX EFD_SELECT_NAME = Factory.getVarAlphanum (EFD_DESCRIPTION,1,
	30, false, null, null, null, "EFD-SELECT-NAME", false, false);
	private PicX EFD_FILENAME = Factory.getVarAlphanum (EFD_DESCRIPTION,31,
	30, false, null, null, null, "EFD-FILENAME", false, false);
	private PicX EFD_FILETYPE = Factory.getVarAlphanum (EFD_DESCRIPTION,61,
	10, false, null, null, null, "EFD-FILETYPE", false, false);
	private NumericVar EFD_MAX_RECORD_SIZE = Factory.getVarCompX (EFD_DESCRIPTION,
	71, 4, false, null, null, null, "EFD-MAX-RECORD-SIZE", false, 9,
	0, false, false, false);

	private NumericVar EFD_MIN_RECORD_SIZE = Factory.getVarCompX (EFD_DESCRIPTION,
	75, 4, false, null, null, null, "EFD-MIN-RECORD-SIZE", false, 9,
	0, false, false, false);

	private NumericVar EFD_NUMBER_OF_KEYS = Factory.getVarCompX (EFD_DESCRIPTION,
	79, 1, false, null, null, null, "EFD-NUMBER-OF-KEYS", false, 2,
	0, false, false, false);

	private NumericVar EFD_NUMBER_CONDITIONS = Factory.getVarCompX (EFD_DESCRIPTION,
	80, 2, false, null, null, null, "EFD-NUMBER-CONDITIONS", false, 4,
	0, false, false, false);

	private NumericVar EFD_NUMBER_FIELDS = Factory.getVarCompX (EFD_DESCRIPTION,
	82, 2, false, null, null, null, "EFD-NUMBER-FIELDS", false, 4,
	0, false, false, false);

	private NumericVar EFD_TOTAL_NUMBER_FIELDS = Factory.getVarCompX (EFD_DESCRIPTION,
	84, 2, false, null, null, null, "EFD-TOTAL-NUMBER-FIELDS", false, 4,
	0, false, false, false);

	private NumericVar EFD_TOTAL_NUMBER_ALLFIELDS = Factory.getVarCompX (EFD_DESCRIPTION,
	86, 2, false, null, null, null, "EFD-TOTAL-NUMBER-ALLFIELDS", false, 4,
	0, false, false, false);

	private NumericVar EFD_KEY_INDEX = Factory.getVarCompX (EFD_DESCRIPTION,
	88, 2, false, null, null, null, "EFD-KEY-INDEX", false, 4,
	0, false, false, false);

	private NumericVar EFD_FIELD_INDEX = Factory.getVarCompX (EFD_DESCRIPTION,
	90, 2, false, null, null, null, "EFD-FIELD-INDEX", false, 4,
	0, false, false, false);

	private NumericVar SAVE_EFD_FIELD_INDEX = Factory.getVarCompX (EFD_DESCRIPTION,
	92, 2, false, null, null, null, "SAVE-EFD-FIELD-INDEX", false, 4,
	0, false, false, false);

	private NumericVar MIN_EFD_FIELD_INDEX = Factory.getVarCompX (EFD_DESCRIPTION,
	94, 2, false, null, null, null, "MIN-EFD-FIELD-INDEX", false, 4,
	0, false, false, false);

	private NumericVar MAX_EFD_FIELD_INDEX = Factory.getVarCompX (EFD_DESCRIPTION,
	96, 2, false, null, null, null, "MAX-EFD-FIELD-INDEX", false, 4,
	0, false, false, false);

	private NumericVar EFD_COND_INDEX = Factory.getVarCompX (EFD_DESCRIPTION,
	98, 2, false, null, null, null, "EFD-COND-INDEX", false, 4,
	0, false, false, false);

	private NumericVar EFD_MAX_FIELD_NAME_LEN = Factory.getVarCompX (EFD_DESCRIPTION,
	100, 2, false, null, null, null, "EFD-MAX-FIELD-NAME-LEN", false, 4,
	0, false, false, false);

	/**
	 * Single-byte counters, one per key, 120 occurrences starting at offset 102.
	 */
	private NumericVar EFD_NUM_KEY_FLDS = Factory.getVarCompX (EFD_DESCRIPTION,
	102, 1, false, null, new int[] {1}, new int[] {120}, "EFD-NUM-KEY-FLDS", false, 2,
	0, false, false, false);

	private PicX EFD_FIELD_DESCRIPTION;
	private NumericVar EFD_FIELD_OFFSET;
	private NumericVar EFD_FIELD_LENGTH;
	private NumericVar EFD_FIELD_TYPE;
	private NumericVar EFD_FIELD_DIGITS;
	private NumericVar EFD_FIELD_SCALE;
	private PicX EFD_FIELD_DBTYPE;
	private PicX EFD_FIELD_FORMAT;
	private PicX ITEM_NAME;

	/**
	 * Loads the description of one field into EFD-FIELD-DESCRIPTION,
	 * parsing the EFD again when needed.
	 */
	class FieldDescriptionLoader implements VelteraModule {
		private	 byte[] RETURN_CODE$0;
		private NumericVar RETURN_CODE;
		private byte[] TRANSACTION_STATUS$0;
		private PicX TRANSACTION_STATUS;
		private	Throwable EXCEPTION_OBJECT;
		public byte[] XMLNAME$0 = null;
		/**
		 * A variable-length name with no initial memory, so its storage is supplied by the caller
		 * before MAIN runs.
		 */
		public PicX XMLNAME = Factory.getVarXAnyLength (XMLNAME$0,
		0, 0, false, null, null, null, "XMLNAME", false, false);
		/**
		 * Set by the caller to the 1-based index of the field to load.
		 */
		public CobolVar LEFD_FIELD_INDEX;

		private final int MAIN() throws GotoException {
			// Per-field output items are cleared on every call, even when the parsed description
			// is reused, so no value from the previous field remains.
			EFD_FIELD_OFFSET. defaultInitialize();
			EFD_FIELD_LENGTH. defaultInitialize();
			EFD_FIELD_TYPE. defaultInitialize();
			EFD_FIELD_DIGITS. defaultInitialize();
			EFD_FIELD_SCALE. defaultInitialize();
			EFD_FIELD_DBTYPE. defaultInitialize();
			EFD_FIELD_FORMAT. defaultInitialize();
			EFD_FIELD_USER_TYPE. defaultInitialize();
			EFD_FIELD_CONDITION. defaultInitialize();
			EFD_FIELD_LEVEL. defaultInitialize();
			EFD_FIELD_NAME. defaultInitialize();
			EFD_FIELD_OCCURS_DEPTH. defaultInitialize();
			// The occurs arrays hold 16 entries each, matching the 16-level loop bound used here.
			for (int i=1;i<=16;i++) {
				EFD_FIELD_OCC_MAX_IDX.atDefaultInitialize(i);
				EFD_FIELD_OCC_OFFSET.atDefaultInitialize(i);
			}
			EFD_FIELD_IDX. defaultInitialize();
			EFD_BUF_FIELD_TYPE. defaultInitialize();
			// the whole parser state is reset and the EFD parsed again when nothing is loaded yet or the file changed
			if ((XML_MAXRECLEN.tolong () == ZERO_NUM.theValue.lnUnscValue || XMLNAME.compareTo((CobolVar) BAK_XMLNAME) != 0 ) ){
				EFD_VERSION. defaultInitialize();
				EFD_SELECT_NAME. defaultInitialize();
				EFD_FILENAME. defaultInitialize();
				EFD_FILETYPE. defaultInitialize();
				EFD_MAX_RECORD_SIZE. defaultInitialize();
				EFD_MIN_RECORD_SIZE. defaultInitialize();
				EFD_NUMBER_OF_KEYS. defaultInitialize();
				EFD_NUMBER_CONDITIONS. defaultInitialize();
				EFD_NUMBER_FIELDS. defaultInitialize();
				EFD_TOTAL_NUMBER_FIELDS. defaultInitialize();
				EFD_TOTAL_NUMBER_ALLFIELDS. defaultInitialize();
				EFD_KEY_INDEX. defaultInitialize();
				EFD_FIELD_INDEX. defaultInitialize();
				SAVE_EFD_FIELD_INDEX. defaultInitialize();
				MIN_EFD_FIELD_INDEX. defaultInitialize();
				MAX_EFD_FIELD_INDEX. defaultInitialize();
				EFD_COND_INDEX. defaultInitialize();
				EFD_MAX_FIELD_NAME_LEN. defaultInitialize();
				// EFD-NUM-KEY-FLDS holds 120 entries, as declared by its occurs bound, so this
				// loop clears the whole table.
				for (int i=1;i<=120;i++) {
					EFD_NUM_KEY_FLDS.atDefaultInitialize(i);
				}
				XML_SELECT_NAME. defaultInitialize();
				XML_FILETYPE. defaultInitialize();
				XML_MAXRECLEN. defaultInitialize();
				XML_MINRECLEN. defaultInitialize();
				XML_ITEM_IDX. defaultInitialize();
				XML_ITEM_COUNT. defaultInitialize();
				XML_CONDITION_COUNT. defaultInitialize();
				XML_SIMPLE_CONDITION_COUNT. defaultInitialize();
				XML_IN_KEY. defaultInitialize();
				XML_LEVEL. defaultInitialize();
				XML_OCCURS_LEVEL. defaultInitialize();
				XML_OCCURS_NUMBER_1. defaultInitialize();
				XML_OCCURS_NUMBER_2. defaultInitialize();
				XML_OCCURS_NUMBER_3. defaultInitialize();
				// The item tables are sized for 512 entries; every per-item array is cleared in
				// the same pass so their indexes stay aligned.
				for (int i=1;i<=512;i++) {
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
				XML_KEY_COUNT. defaultInitialize();
				XML_SEGMENT_COUNT. defaultInitialize();
				XML_KEY_IDX. defaultInitialize();
				XML_KEY_G_DUPLICATE. defaultInitialize();
				XML_KEY_G_SEGMENTS. defaultInitialize();
				// Keys are held in 64 slots, each with up to 16 segment names, hence the nested
				// loop over both dimensions.
				for (int i=1;i<=64;i++) {
					XML_KEY_OFFSET.atDefaultInitialize(i);
					XML_KEY_SIZE.atDefaultInitialize(i);
					XML_KEY_NAME.atDefaultInitialize(i);
					XML_KEY_DUPLICATE.atDefaultInitialize(i);
					XML_SEGMENTS.atDefaultInitialize(i);
					for (int j=1;j<=16;j++) {
						XML_SEGMENT_NAME.atDefaultInitialize(new int[] {i,j});
					}
				}
				XML_ARRAY_CLASS_COUNT. defaultInitialize();
				XML_ARRAY_CLASS_IDX. defaultInitialize();
				for (int i=1;i<=64;i++) {
					XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(i);
				}
				for (int i=1;i<=64;i++) {
					XML_ARRAY_CLASS.atDefaultInitialize(i);
				}
				XML_REC_DEF_LAST_OCCURS. defaultInitialize();
				XML_REC_DEF_IDX. defaultInitialize();
				XML_REC_DEF_COUNT. defaultInitialize();
				for (int i=1;i<=512;i++) {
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
				IDX_KEY. defaultInitialize();
				IDX_SEG. defaultInitialize();
				IDX_FIELD. defaultInitialize();
				IDX_FIELD_PARENT. defaultInitialize();
				FIELD_NAME. defaultInitialize();
				CONT_OCC. defaultInitialize();
				CONT_OCC_DIS. defaultInitialize();
				OCC_MAIN_IDX. defaultInitialize();
				SIZE_OCC_MAIN. defaultInitialize();
				IDX_OCC. defaultInitialize();
				TOT_SIZE_OCC. defaultInitialize();
				FIRST_TIME_OCC. defaultInitialize();
				BAK_EFD_FIELD_OFFSET. defaultInitialize();
				BUF_FIELD_TYPE. defaultInitialize();
				CONT_OCC2. defaultInitialize();
				OCC_MAIN_IDX2. defaultInitialize();
				SIZE_OCC_MAIN2. defaultInitialize();
				IDX_OCC2. defaultInitialize();
				TOT_SIZE_OCC2. defaultInitialize();
				FIRST_TIME_OCC2. defaultInitialize();
				BAK_EFD_FIELD_OFFSET2. defaultInitialize();
				CONT_OCC3. defaultInitialize();
				OCC_MAIN_IDX3. defaultInitialize();
				SIZE_OCC_MAIN3. defaultInitialize();
				IDX_OCC3. defaultInitialize();
				TOT_SIZE_OCC3. defaultInitialize();
				FIRST_TIME_OCC3. defaultInitialize();
				BAK_EFD_FIELD_OFFSET3. defaultInitialize();
				BAK_OCC2_ITEM_NAME. defaultInitialize();
				BUF_CONDITION_TYPE. defaultInitialize();
				// Parsing runs only after every table and counter above is cleared, so data from
				// an earlier file cannot leak into entries the new file does not fill.
				efdDescr (XMLNAME);
			}
			// The caller's index is taken as given; nothing here checks it against the field count
			// read from the EFD.
			IDX_FIELD. set (LEFD_FIELD_INDEX.toint());
			GC();
			// Copies 215 bytes of the stored description at IDX-FIELD straight into the start of
			// EFD-FIELD-DESCRIPTION, so both layouts must agree on that length and IDX-FIELD must
			// be a valid entry of XML-FIELD-DESCRIPTION.
			System.arraycopy (XML_FIELD_DESCRIPTION.getMemory(),
					XML_FIELD_DESCRIPTION.getOffset (IDX_FIELD.num().intValue() ), EFD_FIELD_DESCRIPTION.getMemory (), 0, 215);

			return 0;
		}

		// requests a garbage collection every 500 fields, up to 10000
		private final int GC() throws GotoException {
			switch(IDX_FIELD.toint()){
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
			}
			return 0;
		}

		@Override
		public void perform(final int paragraph,final int lastParagraph){
			try {
				methodPerform(paragraph, lastParagraph);
			}catch(Throwable t){}
		}
		private final void methodPerform(int paragraph,int lastParagraph){
			boolean stillExec=true;
			while (stillExec) {
				try {
					switch (paragraph) {
					case 1:
						if ((paragraph = this.MAIN()) > 0)
							continue;
						if (lastParagraph == 1) {
							stillExec = false;
							continue;
						}
					// Paragraph 1 falls through into paragraph 2 unless lastParagraph stops it, so
					// a perform of 1 through 2 runs MAIN and then GC in that order.
					case 2:
						if ((paragraph = this.GC()) > 0)
							continue;
						if (lastParagraph == 2) {
							stillExec = false;
							continue;
						}
						break;

					}
					// Reached after the last requested paragraph falls through without a jump, so
					// ending a run always goes through this StopRunException carrying RETURN-CODE.
					throw new StopRunException (RETURN_CODE.toint());
				} catch (GotoException exception) {
					// A GOTO raised inside a paragraph restarts the loop at the target paragraph
					// number instead of unwinding out of the module.
					paragraph = exception.parNum;
				} catch(ExitSectionException ese){
					stillExec=false;
				}
			}
		}

		/**
		 * Each module instance gets its own RETURN-CODE, initialized to zero, and its own
		 * TRANSACTION-STATUS.
		 */
		FieldDescriptionLoader(){
			RETURN_CODE$0=Factory.getMem (8);
			RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0, 0, 8, false, ZERO_NUM, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
			TRANSACTION_STATUS$0=Factory.getMem (2);
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
		}
	}

	/**
	 * Holds the working counters and the key index used while default-initializing record data for
	 * the described file.
	 */
	class DefaultInitModule implements VelteraModule {
		private	 byte[] RETURN_CODE$0;
		private NumericVar RETURN_CODE;
		private byte[] TRANSACTION_STATUS$0;
		private PicX TRANSACTION_STATUS;
		private	Throwable EXCEPTION_OBJECT;
		private byte[] I$0=Factory.getMem (6);
		private NumericVar I = Factory.getVarDisplayAcu(I$0, 0, 6, false, null, null, null, "I", false, 6, 0, false, false, false);
		private byte[] I2$0=Factory.getMem (6);
		private NumericVar I2 = Factory.getVarDisplayAcu(I2$0, 0, 6, false, null, null, null, "I2", false, 6, 0, false, false, false);
		private byte[] I3$0=Factory.getMem (6);
		private NumericVar I3 = Factory.getVarDisplayAcu(I3$0, 0, 6, false, null, null, null, "I3", false, 6, 0, false, false, false);
		private byte[] TOT_SIZE_KEY$0=Factory.getMem (6);
		private NumericVar TOT_SIZE_KEY = Factory.getVarDisplayAcu(TOT_SIZE_KEY$0, 0, 6, false, null, null, null, "TOT-SIZE-KEY", false, 6, 0, false, false, false);
		private byte[] TOT_SIZE_PKEY$0=Factory.getMem (6);
		private NumericVar TOT_SIZE_PKEY = Factory.getVarDisplayAcu(TOT_SIZE_PKEY$0, 0, 6, false, null, null, null, "TOT-SIZE-PKEY", false, 6, 0, false, false, false);
		private byte[] TOTP_SIZE_KEY$0=Factory.getMem (6);
		private NumericVar TOTP_SIZE_KEY = Factory.getVarDisplayAcu(TOTP_SIZE_KEY$0, 0, 6, false, null, null, null, "TOTP-SIZE-KEY", false, 6, 0, false, false, false);
		/**
		 * Three digits, matching IDX-KEY, so it can hold any key index that IDX-KEY can hold.
		 */
		private byte[] IDX_KEY_BAK$0=Factory.getMem (3);
		private NumericVar IDX_KEY_BAK = Factory.getVarDisplayAcu(IDX_KEY_BAK$0, 0, 3, false, null, null, null, "IDX-KEY-BAK", false, 3, 0, false, false, false);
	
		public byte[] XMLNAME$0 = null;
		public PicX XMLNAME = Factory.getVarXAnyLength(XMLNAME$0, 0, 0, false, null, null, null, "XMLNAME", false, false);
		/**
		 * Has no memory of its own; the caller provides it together with XMLNAME.
		 */
		public byte[] IDX_KEY$0 = null;
		public NumericVar IDX_KEY = Factory.getVarDisplayAcu(IDX_KEY$0, 0, 3, false, null, null, null, "IDX-KEY", false, 3, 0, false, false, false);

		DefaultInitModule(){
			RETURN_CODE$0=Factory.getMem (8);
			RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0, 0, 8, false, ZERO_NUM, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
			TRANSACTION_STATUS$0=Factory.getMem (2);
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
		}
	}
}
