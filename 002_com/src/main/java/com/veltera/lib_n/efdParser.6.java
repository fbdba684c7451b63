package com.veltera.lib_n;

import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

// EFD and XML descriptor fields, and a module that resets those fields and
// builds the key and segment tables.
public class efdParser   implements VelteraClass {
	private NumericVar EFD_VERSION = Factory.getVarCompX(EFD_DESCRIPTION, 0, 1, false, null, null, null, "EFD-VERSION",  false, 2, 0, false, false, false);
	private PicX EFD_SELECT_NAME = Factory.getVarAlphanum(EFD_DESCRIPTION, 1, 30, false, null, null, null, "EFD-SELECT-NAME", false, false);
	private PicX EFD_FILENAME = Factory.getVarAlphanum(EFD_DESCRIPTION, 31, 30, false, null, null, null, "EFD-FILENAME", false, false);
	private PicX EFD_FILETYPE = Factory.getVarAlphanum(EFD_DESCRIPTION, 61, 10, false, null, null, null, "EFD-FILETYPE", false, false);
	private NumericVar EFD_MAX_RECORD_SIZE = Factory.getVarCompX(EFD_DESCRIPTION, 71, 4, false, null, null, null, "EFD-MAX-RECORD-SIZE",  false, 9, 0, false, false, false);
	private NumericVar EFD_MIN_RECORD_SIZE = Factory.getVarCompX(EFD_DESCRIPTION, 75, 4, false, null, null, null, "EFD-MIN-RECORD-SIZE",  false, 9, 0, false, false, false);
	private NumericVar EFD_NUMBER_OF_KEYS = Factory.getVarCompX(EFD_DESCRIPTION, 79, 1, false, null, null, null, "EFD-NUMBER-OF-KEYS",  false, 2, 0, false, false, false);
	private NumericVar EFD_NUMBER_CONDITIONS = Factory.getVarCompX(EFD_DESCRIPTION, 80, 2, false, null, null, null, "EFD-NUMBER-CONDITIONS",  false, 4, 0, false, false, false);
	private NumericVar EFD_NUMBER_FIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 82, 2, false, null, null, null, "EFD-NUMBER-FIELDS",  false, 4, 0, false, false, false);
	private NumericVar EFD_TOTAL_NUMBER_FIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 84, 2, false, null, null, null, "EFD-TOTAL-NUMBER-FIELDS",  false, 4, 0, false, false, false);
	private NumericVar EFD_TOTAL_NUMBER_ALLFIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 86, 2, false, null, null, null, "EFD-TOTAL-NUMBER-ALLFIELDS",  false, 4, 0, false, false, false);
	private NumericVar EFD_KEY_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 88, 2, false, null, null, null, "EFD-KEY-INDEX",  false, 4, 0, false, false, false);
	private NumericVar EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 90, 2, false, null, null, null, "EFD-FIELD-INDEX",  false, 4, 0, false, false, false);
	private NumericVar SAVE_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 92, 2, false, null, null, null, "SAVE-EFD-FIELD-INDEX",  false, 4, 0, false, false, false);
	private NumericVar MIN_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 94, 2, false, null, null, null, "MIN-EFD-FIELD-INDEX",  false, 4, 0, false, false, false);
	/**
	 * MIN-EFD-FIELD-INDEX, MAX-EFD-FIELD-INDEX and the other EFD fields are COMP-X views at fixed
	 * byte offsets in EFD-DESCRIPTION, so offset plus length must not overlap a neighbour: this
	 * field takes bytes 96 and 97, and the next starts at 98.
	 */
	private NumericVar MAX_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 96, 2, false, null, null, null, "MAX-EFD-FIELD-INDEX",  false, 4, 0, false, false, false);
	private NumericVar EFD_COND_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 98, 2, false, null, null, null, "EFD-COND-INDEX",  false, 4, 0, false, false, false);
	private NumericVar EFD_MAX_FIELD_NAME_LEN = Factory.getVarCompX(EFD_DESCRIPTION, 100, 2, false, null, null, null, "EFD-MAX-FIELD-NAME-LEN",  false, 4, 0, false, false, false);
	/**
	 * Table of 120 one-byte entries starting at offset 102, so it covers bytes 102 through 221 of
	 * EFD-DESCRIPTION; the reset loop walks the same 1..120 range.
	 */
	private NumericVar EFD_NUM_KEY_FLDS = Factory.getVarCompX(EFD_DESCRIPTION, 102, 1, false, null, new int[] { 1 }, new int[] { 120 }, "EFD-NUM-KEY-FLDS",  false, 2, 0, false, false, false);
	/**
	 * Two-digit display field at the start of EFD-KEY-DESCRIPTION; the segment count is copied
	 * into it as two raw bytes, so its width must stay 2.
	 */
	private NumericVar EFD_NUMBER_OF_SEGMENTS = Factory.getVarDisplayAcu(EFD_KEY_DESCRIPTION, 0, 2, false, null, null, null, "EFD-NUMBER-OF-SEGMENTS",  false, 2, 0, false, false, false);
	private PicX XML_SELECT_NAME;
	private PicX XML_FILETYPE;
	private NumericVar XML_MAXRECLEN;
	private NumericVar XML_MINRECLEN;

	class EfdKeyWorkArea implements VelteraModule {

		/**
		 * Fills the EFD key work area for the key selected by IDX-KEY, reparsing the descriptor
		 * first when nothing has been parsed yet or the descriptor name has changed.
		 */
		private final int MAIN() throws GotoException {
			// The per-key fields are always cleared, even when the parsed descriptor is reused, so
			// no segment from the previously selected key survives.
			EFD_NUMBER_OF_SEGMENTS.defaultInitialize();
			EFD_ALLOW_DUP_FLAG.defaultInitialize();
			for (int i = 1; i <= 16; i++) {
				EFD_SEGMENT_LENGTH.atDefaultInitialize(i);
				EFD_SEGMENT_OFFSET.atDefaultInitialize(i);
			}
			EFD_NUM_OF_KEY_FIELDS.defaultInitialize();
			for (int i = 1; i <= 16; i++) {
				EFD_KEY_FIELD_NAME.atDefaultInitialize(i);
				EFD_KEY_FIELD_NUM.atDefaultInitialize(i);
			}
			EFD_KEY_INDEX_BUF.defaultInitialize();
			IDX_SEG.defaultInitialize();
			// A zero XML-MAXRECLEN means no descriptor has been parsed yet; a changed XMLNAME
			// means the cached one is stale. Either case triggers a full reset and reparse.
			if (XML_MAXRECLEN.tolong() == NUM_ZERO.theValue.lnUnscValue || XMLNAME.compareTo((CobolVar) BAK_XMLNAME) != 0) {
				// IDX-KEY is cleared below along with the other indices, so it is saved here first
				// and put back after efdDescr returns.
				IDX_KEY.moveTo(IDX_KEY_BAK);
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
				// The bound matches the 120 occurrences declared for EFD-NUM-KEY-FLDS.
				for (int i = 1; i <= 120; i++) {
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
				for (int i = 1; i <= 512; i++) {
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
				// Key tables hold 64 keys with 16 segment names each; both bounds must match the
				// declared OCCURS or entries are left uninitialized.
				for (int i = 1; i <= 64; i++) {
					XML_KEY_OFFSET.atDefaultInitialize(i);
					XML_KEY_SIZE.atDefaultInitialize(i);
					XML_KEY_NAME.atDefaultInitialize(i);
					XML_KEY_DUPLICATE.atDefaultInitialize(i);
					XML_SEGMENTS.atDefaultInitialize(i);
					for (int i1 = 1; i1 <= 16; i1++) {
						XML_SEGMENT_NAME.atDefaultInitialize(new int[] { i, i1 });
					}
				}
				XML_ARRAY_CLASS_COUNT.defaultInitialize();
				XML_ARRAY_CLASS_IDX.defaultInitialize();
				for (int i = 1; i <= 64; i++) {
					XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(i);
				}
				for (int i = 1; i <= 64; i++) {
					XML_ARRAY_CLASS.atDefaultInitialize(i);
				}
				XML_REC_DEF_LAST_OCCURS.defaultInitialize();
				XML_REC_DEF_IDX.defaultInitialize();
				XML_REC_DEF_COUNT.defaultInitialize();
				for (int i = 1; i <= 512; i++) {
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
				// Parses the named descriptor and refills the tables cleared above.
				efdDescr(XMLNAME);
			}
			// A nonzero saved value means the reparse branch ran, so the caller's key index is
			// restored; when it is zero, IDX-KEY was never touched.
			if (IDX_KEY_BAK.theValue.lnUnscValue != NUM_ZERO.theValue.lnUnscValue) {
				IDX_KEY_BAK.moveTo(IDX_KEY);
				IDX_KEY_BAK.defaultInitialize();
			}
			// The raw duplicate value is moved first as a default; the branches below override it
			// with 0 or 1 when it reads as false or true.
			XML_KEY_DUPLICATE.atNC(IDX_KEY.num().intValue()).moveTo(EFD_ALLOW_DUP_FLAG);
			// A key with more than one segment is resolved segment by segment by name. A
			// single-segment key is resolved by matching the key name in the else branch.
			if (XML_SEGMENTS.atNC(IDX_KEY.num().intValue()).tolong() > NUM_ONE.theValue.lnUnscValue) {
				// Raw two-byte copy from the segment-count entry into EFD-NUMBER-OF-SEGMENTS, so
				// the layouts of the two fields must agree.
				XML_SEGMENTS.getMemory().copy(XML_SEGMENTS.getOffset(IDX_KEY.num().intValue()), EFD_NUMBER_OF_SEGMENTS.getMemory(),
						0, 2);
				NUM_ONE.moveTo(I);
				while (I.theValue.lnUnscValue <= NUM_99.theValue.lnUnscValue) {
					NUM_ONE.moveTo(I2);
					while (I2.theValue.lnUnscValue <= XML_ITEM_IDX.tolong()) {
						// A name of all spaces marks the end of this key's segment list.
						if (Factory.cmp(XML_SEGMENT_NAME.getMemory(),
								XML_SEGMENT_NAME.getOffset(new int[] { IDX_KEY.num().intValue(), I.theValue.intValue() }), 32,
								spaceFigurative.getMemory(), 0, spaceFigurative.length()) == 0) {
							I.set(100L);
							break;
						}
						// The first 32 bytes of the segment name are compared with the 60-byte
						// item name; items that do not match are skipped.
						if (Factory.cmp(XML_SEGMENT_NAME.getMemory(),
								XML_SEGMENT_NAME.getOffset(new int[] { IDX_KEY.num().intValue(), I.theValue.intValue() }), 32,
								ITEM_NAME.getMemory(), ITEM_NAME.getOffset(I2.theValue.intValue()), 60) != 0) {
							I2.addToMe(1L);
							continue;
						}
						if (XML_KEY_DUPLICATE.at(IDX_KEY.num().intValue()).compareTo(strFalse) == 0)
							EFD_ALLOW_DUP_FLAG.setZero();
						else if (XML_KEY_DUPLICATE.at(IDX_KEY.num().intValue()).compareTo(strTrue) == 0)
							EFD_ALLOW_DUP_FLAG.set(1L);
						XML_SEGMENTS.getMemory().copy(XML_SEGMENTS.getOffset(IDX_KEY.num().intValue()),
								EFD_NUMBER_OF_SEGMENTS.getMemory(), 0, 2);
						// A group item (ELEMENTARY = 0) is expanded into the elementary items that
						// follow it. Sizes are summed until they equal the group's size; for
						// example, a group of 10 with children of 4 and 6 yields two segments.
						if (ITEM_ELEMENTARY.atNC(I2.theValue.intValue()).tolong() == NUM_ZERO.theValue.lnUnscValue) {
							// Expansion begins with the item right after the group.
							I3.set(I2.theValue.lnUnscValue + NUM_ONE.theValue.lnUnscValue, 0, false, false);
							I3.moveTo(I3);
							while (true) {
								// Reaching another group item ends the expansion, even if the
								// summed size never reached the group size.
								if (ITEM_ELEMENTARY.atNC(I3.theValue.intValue()).tolong() == NUM_ZERO.theValue.lnUnscValue)
									break;
								IDX_SEG.addToMe(1L);
								ITEM_NAME.getMemory().copy(ITEM_NAME.getOffset(I3.theValue.intValue()), EFD_KEY_FIELD_NAME.getMemory(),
										EFD_KEY_FIELD_NAME.getOffset(IDX_SEG.num().intValue()), 30);
								IDX_SEG.moveTo(EFD_KEY_FIELD_NUM.atNC(IDX_SEG.num().intValue()));
								XML_KEY_OFFSET.atNC(I3.theValue.intValue())
										.moveTo(EFD_SEGMENT_OFFSET.atNC(IDX_SEG.num().intValue()));
								XML_KEY_SIZE.atNC(I3.theValue.intValue())
										.moveTo(EFD_SEGMENT_LENGTH.atNC(IDX_SEG.num().intValue()));
								TOT_SIZE_KEY.addToMe(ITEM_SIZE.atNC(I3.theValue.intValue()).tolong());
								if (TOT_SIZE_KEY.theValue.lnUnscValue == ITEM_SIZE.atNC(I2.theValue.intValue()).tolong()) {
									IDX_SEG.moveTo(EFD_NUM_OF_KEY_FIELDS);
									// IDX-SEG is reset to 1 after its count is stored in
									// EFD-NUM-OF-KEY-FIELDS.
									IDX_SEG.set(1L);
									break;
								}
								I3.addToMe(1L);
							}
							// Once a group has been expanded, no further segment names are
							// examined.
							break;
						}
						I.moveTo(IDX_SEG);
						ITEM_NAME.getMemory().copy(ITEM_NAME.getOffset(I2.theValue.intValue()), EFD_KEY_FIELD_NAME.getMemory(),
								EFD_KEY_FIELD_NAME.getOffset(IDX_SEG.num().intValue()), 30);
						IDX_SEG.moveTo(EFD_KEY_FIELD_NUM.atNC(IDX_SEG.num().intValue()));
						ITEM_OFFSET.atNC(I2.theValue.intValue()).moveTo(EFD_SEGMENT_OFFSET.atNC(IDX_SEG.num().intValue()));
						ITEM_SIZE.atNC(I2.theValue.intValue()).moveTo(EFD_SEGMENT_LENGTH.atNC(IDX_SEG.num().intValue()));
						IDX_SEG.moveTo(EFD_NUM_OF_KEY_FIELDS);
						break;
					}
					I.addToMe(1L);
				}
				return 0;
			} else {
				NUM_ONE.moveTo(I2);
				// Single-segment key: the item whose name equals the key name is looked up.
				while (I2.theValue.lnUnscValue <= XML_ITEM_IDX.tolong()) {
					if (Factory.cmp(XML_KEY_NAME.getMemory(), XML_KEY_NAME.getOffset(IDX_KEY.num().intValue()), 32,
							ITEM_NAME.getMemory(), ITEM_NAME.getOffset(I2.theValue.intValue()), 60) == 0) {
						if (XML_KEY_DUPLICATE.at(IDX_KEY.num().intValue()).compareTo(strFalse) == 0)
							EFD_ALLOW_DUP_FLAG.setZero();
						else if (XML_KEY_DUPLICATE.at(IDX_KEY.num().intValue()).compareTo(strTrue) == 0)
							EFD_ALLOW_DUP_FLAG.set(1L);
						XML_SEGMENTS.getMemory().copy(XML_SEGMENTS.getOffset(IDX_KEY.num().intValue()),
								EFD_NUMBER_OF_SEGMENTS.getMemory(), 0, 2);
						// The key's declared size is the target for the summed child sizes in
						// TOTP-SIZE-KEY.
						XML_KEY_SIZE.atNC(IDX_KEY.num().intValue()).moveTo(TOT_SIZE_PKEY);
						if (ITEM_ELEMENTARY.atNC(I2.theValue.intValue()).tolong() == NUM_ZERO.theValue.lnUnscValue) {
							I3.set(I2.theValue.lnUnscValue + NUM_ONE.theValue.lnUnscValue, 0, false, false);
							// The condition never becomes false, so the loop ends only when the
							// summed size equals the key size. Nested group children add no size
							// and are passed over.
							while (NUM_ONE.theValue.lnUnscValue != NUM_TWO.theValue.lnUnscValue) {
								if (ITEM_ELEMENTARY.atNC(I3.theValue.intValue()).tolong() == NUM_ONE.theValue.lnUnscValue) {
									IDX_SEG.addToMe(1L);
									ITEM_NAME.getMemory().copy(ITEM_NAME.getOffset(I3.theValue.intValue()),
											EFD_KEY_FIELD_NAME.getMemory(),
											EFD_KEY_FIELD_NAME.getOffset(IDX_SEG.num().intValue()), 30);
									IDX_SEG.moveTo(EFD_KEY_FIELD_NUM.atNC(IDX_SEG.num().intValue()));
									ITEM_OFFSET.atNC(I3.theValue.intValue())
											.moveTo(EFD_SEGMENT_OFFSET.atNC(IDX_SEG.num().intValue()));
									ITEM_SIZE.atNC(I3.theValue.intValue())
											.moveTo(EFD_SEGMENT_LENGTH.atNC(IDX_SEG.num().intValue()));
									TOTP_SIZE_KEY.addToMe(ITEM_SIZE.atNC(I3.theValue.intValue()).tolong());
								}
								if (TOTP_SIZE_KEY.theValue.lnUnscValue == TOT_SIZE_PKEY.theValue.lnUnscValue) {
									IDX_SEG.moveTo(EFD_NUM_OF_KEY_FIELDS);
									IDX_SEG.set(1L);
									break;
								}
								I3.addToMe(1L);
							}
							return 0;
						} else {
							// An elementary key is one field in slot 1. Its offset and length are
							// taken from the key entry and stored at the slot numbered by the
							// segment count.
							IDX_SEG.set(1L);
							ITEM_NAME.getMemory().copy(ITEM_NAME.getOffset(I2.theValue.intValue()), EFD_KEY_FIELD_NAME.getMemory(),
									EFD_KEY_FIELD_NAME.getOffset(IDX_SEG.num().intValue()), 30);
							IDX_SEG.moveTo(EFD_KEY_FIELD_NUM.atNC(IDX_SEG.num().intValue()));
							XML_KEY_OFFSET.atNC(IDX_KEY.num().intValue())
									.moveTo(EFD_SEGMENT_OFFSET.atNC(EFD_NUMBER_OF_SEGMENTS.num().intValue()));
							XML_KEY_SIZE.atNC(IDX_KEY.num().intValue())
									.moveTo(EFD_SEGMENT_LENGTH.atNC(EFD_NUMBER_OF_SEGMENTS.num().intValue()));
							IDX_SEG.moveTo(EFD_NUM_OF_KEY_FIELDS);
							break;
						}
					}
					I2.addToMe(1L);
				}
				return 0;
			}
		}
	}
}
