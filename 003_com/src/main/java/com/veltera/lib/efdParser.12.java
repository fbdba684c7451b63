/*
 * Turns one entry of a flattened item table (the ITEM_* arrays, indexed by IDX_FIELD) into one
 * output field entry (the XML_FIELD_* arrays, indexed by CONT_FIELD), expanding up to two levels
 * of repetition into separately named and offset fields. EXTRACT_FIELD does the work: it clears
 * the output slot, asks CHECK_IF_HIDDEN_KEY whether a group item that matches a key or key segment
 * name should be treated as elementary, and then either copies a plain elementary item or emits
 * one occurrence of a repeated item with a subscripted name such as NAME(n) or NAME(n,m).
 * Repetition is driven by state kept between calls (occurrence counters, running byte totals,
 * saved offsets and first-time flags) and by moving IDX_FIELD back so the same items are walked
 * again for the next occurrence. Each call therefore depends on the earlier calls having run in
 * item order. The counters of a level are cleared when its last occurrence completes.
 */
package com.veltera.lib;

import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class efdParser implements VelteraClass {

	/**
	 * Figurative zero; an ITEM_CONDITION value different from it is copied into the output entry.
	 */
	static final NumericLiteralAll $72$ = Factory.getFigurativeZero(false);
	/**
	 * Outer working fields; inside module _1 the names it does not redeclare (ITEM_OFFSET,
	 * ITEM_SIZE, the occurrence state and so on) resolve to these.
	 */
	private NumericVar ITEM_ELEMENTARY;
	private PicX ITEM_NAME;
	private NumericVar ITEM_OFFSET;
	private PicX ITEM_TYPE;
	private NumericVar ITEM_SIZE;
	private NumericVar ITEM_DIGITS;
	private NumericVar ITEM_SCALE;
	private PicX ITEM_DBTYPE;
	private PicX ITEM_FORMAT;
	private NumericVar ITEM_CONDITION;
	private NumericVar ITEM_OCCURS_DIM;
	private NumericVar ITEM_OCCURS_1;
	private NumericVar ITEM_OCCURS_2;
	private NumericVar XML_KEY_COUNT;
	private PicX XML_KEY_NAME;
	private NumericVar XML_SEGMENTS;
	private PicX XML_SEGMENT_NAME;
	private NumericVar XML_RD_LEVEL;
	private NumericVar XML_RD_PARENT_ITEM_IDX;
	private NumericVar IDX_FIELD;
	private NumericVar IDX_FIELD_PARENT;
	private PicX FIELD_NAME;
	/**
	 * Level-one occurrence state: CONT_OCC is the current occurrence number, OCC_MAIN_IDX and
	 * SIZE_OCC_MAIN the item index and byte size of the repeating entry, IDX_OCC the items handled
	 * in this occurrence, TOT_SIZE_OCC the bytes emitted so far in it, and BAK_EFD_FIELD_OFFSET
	 * the next computed offset.
	 */
	private NumericVar CONT_OCC;
	private PicX CONT_OCC_DIS;
	private NumericVar OCC_MAIN_IDX;
	private NumericVar SIZE_OCC_MAIN;
	private NumericVar IDX_OCC;
	private NumericVar TOT_SIZE_OCC;
	private NumericVar FIRST_TIME_OCC;
	private NumericVar BAK_EFD_FIELD_OFFSET;
	/**
	 * The same state for the second level; BAK_OCC2_ITEM_NAME keeps the name of the inner
	 * repeating group so that a change of group can be detected.
	 */
	private NumericVar CONT_OCC2;
	private NumericVar OCC_MAIN_IDX2;
	private NumericVar SIZE_OCC_MAIN2;
	private NumericVar IDX_OCC2;
	private NumericVar TOT_SIZE_OCC2;
	private NumericVar FIRST_TIME_OCC2;
	private NumericVar BAK_EFD_FIELD_OFFSET2;
	private PicX BAK_OCC2_ITEM_NAME;
	private NumericVar BUFF_IDX;
	private NumericVar XML_FIELD_OCCURS_LEVEL;
	private PicX XML_FIELD_DESCRIPTION;
	private NumericVar XML_FIELD_OFFSET;
	private NumericVar XML_FIELD_LENGTH;
	private NumericVar XML_FIELD_TYPE;
	private NumericVar XML_FIELD_DIGITS;
	private NumericVar XML_FIELD_SCALE;
	private PicX XML_FIELD_DBTYPE;
	private PicX XML_FIELD_FORMAT;
	private NumericVar XML_FIELD_USER_TYPE;
	private NumericVar XML_FIELD_CONDITION;
	private NumericVar XML_FIELD_LEVEL;
	private PicX XML_FIELD_NAME;
	private NumericVar XML_FIELD_OCCURS_DEPTH;
	private NumericVar XML_FIELD_OCC_MAX_IDX;
	private NumericVar XML_FIELD_OCC_OFFSET;
	private NumericVar XML_FIELD_IDX;
	private PicX XML_BUF_FIELD_TYPE;
	static final PicX $78$ = Factory.getStrLiteral(",");
	/**
	 * $79$ (99) bounds the key segment scan and $15$ (16) is the number of occurrence-level slots
	 * per output entry.
	 */
	static final NumericVar $79$ = Factory.getNumLiteral(99L, 2, 0, false);
	static final NumericVar $15$ = Factory.getNumLiteral(16L, 2, 0, false);
	/**
	 * $19$, $18$ and $21$ are 0, 1 and 2, used both as flag values and as occurrence dimensions.
	 */
	static final NumericVar $19$ = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar $18$ = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar $21$ = Factory.getNumLiteral(2L, 1, 0, false);
	static final PicX $215$ = Factory.getStrLiteral("0");
	static final PicX $54$ = Factory.getFigurativeSpace();
	/**
	 * One-byte delimiter written over the trailing spaces of a name so that stringByte stops at
	 * the end of the name.
	 */
	static final PicX $214$ = Factory.getStrLiteral(new byte[] { 0 });
	static final PicX $76$ = Factory.getStrLiteral("(");
	static final PicX $77$ = Factory.getStrLiteral(")");
	static final PicX $75$ = Factory.getStrLiteral("L");

	class _1 implements VelteraModule {
		private NumericVar RETURN_CODE;
		/**
		 * Index of the output entry being filled; EXTRACT_FIELD reads it but never changes it.
		 */
		private NumericVar CONT_FIELD = Factory.getVarDisplayAcu(CONT_FIELD$0, 0, 6, false, $19$, null, null, "CONT-FIELD", false, 6, 0, false, false, false);
		/**
		 * Scratch buffer for the subscripted name; it is reset to spaces at the start of each
		 * call, so bytes after the assembled text stay spaces.
		 */
		private PicX W_EFD_FIELD_NAME = Factory.getVarAlphanumPrv(W_EFD_FIELD_NAME$0, 0, 60, false, null, null, null, "W-EFD-FIELD-NAME", false, false);
		/**
		 * Set to 1 only by CHECK_IF_HIDDEN_KEY and cleared by EXTRACT_FIELD right after it is
		 * tested.
		 */
		private NumericVar W_FLAG_HIDDEN = Factory.getVarDisplayAcu(W_FLAG_HIDDEN$0, 0, 1, false, $19$, null, null, "W-FLAG-HIDDEN", false, 1, 0, false, false, false);
		/**
		 * Segment and key loop counters for CHECK_IF_HIDDEN_KEY.
		 */
		private NumericVar I = Factory.getVarCompX(I$0, 0, 1, false, null, null, null, "I", false, 2, 0, false, false, false);
		private NumericVar I2 = Factory.getVarCompX(I2$0, 0, 1, false, null, null, null, "I2", false, 2, 0, false, false, false);
		/**
		 * These public fields redeclare names of the outer class over the XML_ITEM, XML_KEY and
		 * RESULT_XMLWALKER storage, so inside _1 these names resolve to them and not to the outer
		 * private ones.
		 */
		public NumericVar ITEM_ELEMENTARY = Factory.getVarDisplayAcu(XML_ITEM, 91, 1, false, null, new int[] { 381 }, new int[] { 512 }, "ITEM-ELEMENTARY", false, 1, 0, false, false, false);
		public PicX ITEM_NAME = Factory.getVarAlphanum(XML_ITEM, 92, 60, false, null, new int[] { 381 }, new int[] { 512 }, "ITEM-NAME", false, false);
		public NumericVar XML_KEY_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 195161, 2, false, null, null, null, "XML-KEY-COUNT", false, 2, 0, false, false, false);
		public PicX XML_KEY_NAME = Factory.getVarAlphanum(XML_KEY, 195185, 32, false, null, new int[] { 562 }, new int[] { 64 }, "XML-KEY-NAME", false, false);
		public NumericVar XML_SEGMENTS = Factory.getVarDisplayAcu(XML_KEY, 195223, 2, false, null, new int[] { 562 }, new int[] { 64 }, "XML-SEGMENTS", false, 2, 0, false, false, false);
		public PicX XML_SEGMENT_NAME = Factory.getVarAlphanum(XML_KEY, 195225, 32, false, null, new int[] { 562, 32 }, new int[] { 64, 16 }, "XML-SEGMENT-NAME", false, false);
		public NumericVar IDX_FIELD = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338171, 6, false, null, null, null, "IDX-FIELD", false, 6, 0, false, false, false);

		/**
		 * Processes the item at IDX_FIELD into the output slot at CONT_FIELD and returns 0 on
		 * every path. The early returns at the end of an occurrence leave IDX_FIELD moved back, so
		 * that the repeated items are walked again.
		 */
		private final int EXTRACT_FIELD() throws GotoException {
			// Cleared first so that characters of the previous name cannot survive behind a
			// shorter new name.
			W_EFD_FIELD_NAME.setSpace();
			// Every column of the output slot is reset before anything is copied, so values
			// skipped below (blank DB type or format, zero condition) keep their default.
			int[] idx = { (int)CONT_FIELD.theValue.lnUnscValue };
			XML_FIELD_DESCRIPTION.atNC(idx);
			XML_FIELD_OFFSET.atDefaultInitialize(idx[0]);
			XML_FIELD_LENGTH.atDefaultInitialize(idx[0]);
			XML_FIELD_TYPE.atDefaultInitialize(idx[0]);
			XML_FIELD_DIGITS.atDefaultInitialize(idx[0]);
			XML_FIELD_SCALE.atDefaultInitialize(idx[0]);
			XML_FIELD_DBTYPE.atDefaultInitialize(idx[0]);
			XML_FIELD_FORMAT.atDefaultInitialize(idx[0]);
			XML_FIELD_USER_TYPE.atDefaultInitialize(idx[0]);
			XML_FIELD_CONDITION.atDefaultInitialize(idx[0]);
			XML_FIELD_LEVEL.atDefaultInitialize(idx[0]);
			XML_FIELD_NAME.atDefaultInitialize(idx[0]);
			XML_FIELD_OCCURS_DEPTH.atDefaultInitialize(idx[0]);
			// Resets all 16 occurrence-level slots of this entry.
			for (var occurs1 = 1;  occurs1 <= 16; occurs1++) {
				XML_FIELD_OCC_MAX_IDX.atDefaultInitialize(new int[] { idx[0], occurs1 });
				XML_FIELD_OCC_OFFSET.atDefaultInitialize(new int[] { idx[0], occurs1 });
			}
			XML_FIELD_IDX.atDefaultInitialize(idx[0]);
			XML_BUF_FIELD_TYPE.atDefaultInitialize(idx[0]);
			// A group item whose name matches a key or key segment becomes elementary when the
			// next item's size is larger than its own. The flag is cleared whether or not that
			// happens, so it cannot carry into the next call.
			if (ITEM_ELEMENTARY.atNC((int)IDX_FIELD.tolong()).tolong() == $19$.theValue.lnUnscValue) {
				CHECK_IF_HIDDEN_KEY();
				if (W_FLAG_HIDDEN.theValue.lnUnscValue == $18$.theValue.lnUnscValue) {
					W_FLAG_HIDDEN.setZero();
					// BUFF_IDX points at the following item and is zeroed again only when the
					// group is converted.
					BUFF_IDX.set(IDX_FIELD.tolong() + $18$.theValue.lnUnscValue, 0, false, false);
					if (ITEM_SIZE.atNC((int)BUFF_IDX.theValue.lnUnscValue).tolong() > ITEM_SIZE.atNC((int)IDX_FIELD.tolong()).tolong()) {
						BUFF_IDX.setZero();
						ITEM_ELEMENTARY.atNC((int)IDX_FIELD.tolong()).set(1L);
					}
				}
			}
			// Group item repeated at one level. On the first visit the counter starts at 1, and
			// the group's index and size become the span of one occurrence. The six-byte copies
			// within one memory block assume IDX_FIELD, OCC_MAIN_IDX, ITEM_SIZE and SIZE_OCC_MAIN
			// share the same six-byte layout.
			if (ITEM_ELEMENTARY.atNC((int)IDX_FIELD.tolong()).tolong() == $19$.theValue.lnUnscValue && ITEM_OCCURS_DIM.atNC((int)IDX_FIELD.tolong()).tolong() == $18$.theValue.lnUnscValue) {
				if (FIRST_TIME_OCC.tolong() == $19$.theValue.lnUnscValue) {
					CONT_OCC.set(1L);
					FIRST_TIME_OCC.set(1L);
					var memory0 = IDX_FIELD.getMemory();
					System.arraycopy(memory0, IDX_FIELD.getOffset(), memory0, OCC_MAIN_IDX.getOffset(), 6);
					OCC_MAIN_IDX.getMemory();
					TOT_SIZE_OCC.defaultInitialize();
					var memory1 = ITEM_SIZE.getMemory();
					System.arraycopy(memory1, ITEM_SIZE.getOffset((int)IDX_FIELD.tolong()), memory1, SIZE_OCC_MAIN.getOffset(), 6);
					SIZE_OCC_MAIN.getMemory();
				}
				// The span is recorded again when the running total has reached it in the first
				// occurrence, or when it has reached it and more occurrences remain.
				if (CONT_OCC.tolong() == $18$.theValue.lnUnscValue && TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong()) {
					var memory2 = IDX_FIELD.getMemory();
					System.arraycopy(memory2, IDX_FIELD.getOffset(), memory2, OCC_MAIN_IDX.getOffset(), 6);
					OCC_MAIN_IDX.getMemory();
					TOT_SIZE_OCC.defaultInitialize();
					var memory3 = ITEM_SIZE.getMemory();
					System.arraycopy(memory3, ITEM_SIZE.getOffset((int)IDX_FIELD.tolong()), memory3, SIZE_OCC_MAIN.getOffset(), 6);
					SIZE_OCC_MAIN.getMemory();
				}
				if (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong() && CONT_OCC.tolong() < ITEM_OCCURS_1.atNC((int)IDX_FIELD.tolong()).tolong()) {
					var memory4 = IDX_FIELD.getMemory();
					System.arraycopy(memory4, IDX_FIELD.getOffset(), memory4, OCC_MAIN_IDX.getOffset(), 6);
					OCC_MAIN_IDX.getMemory();
					TOT_SIZE_OCC.defaultInitialize();
					var memory5 = ITEM_SIZE.getMemory();
					System.arraycopy(memory5, ITEM_SIZE.getOffset((int)IDX_FIELD.tolong()), memory5, SIZE_OCC_MAIN.getOffset(), 6);
					SIZE_OCC_MAIN.getMemory();
				}
			}
			// Group item in a two-level repeat with no outer occurrence open. Its name is saved
			// once, the inner counter starts at 1, and its index and size become the inner span.
			if (ITEM_ELEMENTARY.atNC((int)IDX_FIELD.tolong()).tolong() == $19$.theValue.lnUnscValue && ITEM_OCCURS_DIM.atNC((int)IDX_FIELD.tolong()).tolong() == $21$.theValue.lnUnscValue && CONT_OCC.tolong() == $19$.theValue.lnUnscValue) {
				if (FIRST_TIME_OCC2.tolong() == $19$.theValue.lnUnscValue) {
					var memory6 = ITEM_NAME.getMemory();
					System.arraycopy(memory6, ITEM_NAME.getOffset((int)IDX_FIELD.tolong()), memory6, BAK_OCC2_ITEM_NAME.getOffset(), 60);
					CONT_OCC2.set(1L);
					FIRST_TIME_OCC2.set(1L);
				}
				var memory7 = IDX_FIELD.getMemory();
				System.arraycopy(memory7, IDX_FIELD.getOffset(), memory7, OCC_MAIN_IDX2.getOffset(), 6);
				OCC_MAIN_IDX2.getMemory();
				var memory8 = ITEM_SIZE.getMemory();
				System.arraycopy(memory8, ITEM_SIZE.getOffset((int)IDX_FIELD.tolong()), memory8, SIZE_OCC_MAIN2.getOffset(), 6);
				SIZE_OCC_MAIN2.getMemory();
			}
			// The same case inside an open outer occurrence. A name different from the saved one
			// means another inner group, so the inner counter restarts at 1; the saved name itself
			// is not updated here.
			if (ITEM_ELEMENTARY.atNC((int)IDX_FIELD.tolong()).tolong() == $19$.theValue.lnUnscValue && ITEM_OCCURS_DIM.atNC((int)IDX_FIELD.tolong()).tolong() == $21$.theValue.lnUnscValue && CONT_OCC.tolong() > $19$.theValue.lnUnscValue) {
				if (Factory.cmp(BAK_OCC2_ITEM_NAME.getMemory(), BAK_OCC2_ITEM_NAME.getOffset(), ITEM_NAME.getMemory(), ITEM_NAME.getOffset((int)IDX_FIELD.tolong()), 60) != 0) {
					FIRST_TIME_OCC2.setZero();
				}
				if (FIRST_TIME_OCC2.tolong() == $19$.theValue.lnUnscValue) {
					CONT_OCC2.set(1L);
					FIRST_TIME_OCC2.set(1L);
				}
				var memory9 = IDX_FIELD.getMemory();
				System.arraycopy(memory9, IDX_FIELD.getOffset(), memory9, OCC_MAIN_IDX2.getOffset(), 6);
				OCC_MAIN_IDX2.getMemory();
				var memory10 = ITEM_SIZE.getMemory();
				System.arraycopy(memory10, ITEM_SIZE.getOffset((int)IDX_FIELD.tolong()), memory10, SIZE_OCC_MAIN2.getOffset(), 6);
				SIZE_OCC_MAIN2.getMemory();
			}
			// An elementary item that repeats on its own is its own one-level span, so its own
			// index and size are recorded.
			if (ITEM_ELEMENTARY.atNC((int)IDX_FIELD.tolong()).tolong() == $18$.theValue.lnUnscValue && ITEM_OCCURS_DIM.atNC((int)IDX_FIELD.tolong()).tolong() == $18$.theValue.lnUnscValue && CONT_OCC.tolong() == $19$.theValue.lnUnscValue) {
				if (FIRST_TIME_OCC.tolong() == $19$.theValue.lnUnscValue) {
					CONT_OCC.set(1L);
					FIRST_TIME_OCC.set(1L);
				}
				var memory11 = IDX_FIELD.getMemory();
				System.arraycopy(memory11, IDX_FIELD.getOffset(), memory11, OCC_MAIN_IDX.getOffset(), 6);
				OCC_MAIN_IDX.getMemory();
				var memory12 = ITEM_SIZE.getMemory();
				System.arraycopy(memory12, ITEM_SIZE.getOffset((int)IDX_FIELD.tolong()), memory12, SIZE_OCC_MAIN.getOffset(), 6);
				SIZE_OCC_MAIN.getMemory();
			}
			// Likewise for an elementary item with two levels when no inner occurrence is open.
			if (ITEM_ELEMENTARY.atNC((int)IDX_FIELD.tolong()).tolong() == $18$.theValue.lnUnscValue && ITEM_OCCURS_DIM.atNC((int)IDX_FIELD.tolong()).tolong() == $21$.theValue.lnUnscValue && CONT_OCC2.tolong() == $19$.theValue.lnUnscValue) {
				if (FIRST_TIME_OCC2.tolong() == $19$.theValue.lnUnscValue) {
					CONT_OCC2.set(1L);
					FIRST_TIME_OCC2.set(1L);
				}
				var memory13 = IDX_FIELD.getMemory();
				System.arraycopy(memory13, IDX_FIELD.getOffset(), memory13, OCC_MAIN_IDX2.getOffset(), 6);
				OCC_MAIN_IDX2.getMemory();
				var memory14 = ITEM_SIZE.getMemory();
				System.arraycopy(memory14, ITEM_SIZE.getOffset((int)IDX_FIELD.tolong()), memory14, SIZE_OCC_MAIN2.getOffset(), 6);
				SIZE_OCC_MAIN2.getMemory();
			}
			// A group item produces no named field: FIELD_NAME is blank and the slot keeps the
			// defaults set above.
			if (ITEM_ELEMENTARY.atNC((int)IDX_FIELD.tolong()).tolong() == $19$.theValue.lnUnscValue) {
				FIELD_NAME.setSpace();
			} else {
				// elementary item without occurs
				if (ITEM_ELEMENTARY.atNC((int)IDX_FIELD.tolong()).tolong() == $18$.theValue.lnUnscValue && ITEM_OCCURS_DIM.atNC((int)IDX_FIELD.tolong()).tolong() == $19$.theValue.lnUnscValue) {
					// Unrepeated field: depth and level are zero, and only the first 30 bytes of
					// the item name and type are carried over.
					XML_FIELD_OCCURS_DEPTH.atNC((int)CONT_FIELD.theValue.lnUnscValue).setZero();
					XML_FIELD_OCCURS_LEVEL.setZero();
					System.arraycopy(ITEM_NAME.getMemory(), ITEM_NAME.getOffset((int)IDX_FIELD.tolong()), XML_FIELD_NAME.getMemory(), XML_FIELD_NAME.getOffset((int)CONT_FIELD.theValue.lnUnscValue), 30);
					ITEM_OFFSET.atNC((int)IDX_FIELD.tolong()).moveTo(XML_FIELD_OFFSET.atNC((int)CONT_FIELD.theValue.lnUnscValue));
					ITEM_SIZE.atNC((int)IDX_FIELD.tolong()).moveTo(XML_FIELD_LENGTH.atNC((int)CONT_FIELD.theValue.lnUnscValue));
					System.arraycopy(ITEM_TYPE.getMemory(), ITEM_TYPE.getOffset((int)IDX_FIELD.tolong()), XML_BUF_FIELD_TYPE.getMemory(), XML_BUF_FIELD_TYPE.getOffset((int)CONT_FIELD.theValue.lnUnscValue), 30);
					// DB type and format are copied only when they are not all spaces, and the
					// condition only when it is not zero.
					if (Factory.cmp(ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset((int)IDX_FIELD.tolong()), 32, $54$.getMemory(), 0, $54$.length()) != 0) {
						System.arraycopy(ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset((int)IDX_FIELD.tolong()), XML_FIELD_DBTYPE.getMemory(), XML_FIELD_DBTYPE.getOffset((int)CONT_FIELD.theValue.lnUnscValue), 32);
					}
					if (Factory.cmp(ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset((int)IDX_FIELD.tolong()), 32, $54$.getMemory(), 0, $54$.length()) != 0) {
						System.arraycopy(ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset((int)IDX_FIELD.tolong()), XML_FIELD_FORMAT.getMemory(), XML_FIELD_FORMAT.getOffset((int)CONT_FIELD.theValue.lnUnscValue), 32);
					}
					if (ITEM_CONDITION.atNC((int)IDX_FIELD.tolong()).tolong() != $72$.theValue.lnUnscValue) {
						ITEM_CONDITION.atNC((int)IDX_FIELD.tolong()).moveTo(XML_FIELD_CONDITION.atNC((int)CONT_FIELD.theValue.lnUnscValue));
					}
					EVAL_TYPE();
					XML_RD_LEVEL.atNC((int)IDX_FIELD.tolong()).moveTo(XML_FIELD_LEVEL.atNC((int)CONT_FIELD.theValue.lnUnscValue));
					ITEM_DIGITS.atNC((int)IDX_FIELD.tolong()).moveTo(XML_FIELD_DIGITS.atNC((int)CONT_FIELD.theValue.lnUnscValue));
					ITEM_SCALE.atNC((int)IDX_FIELD.tolong()).moveTo(XML_FIELD_SCALE.atNC((int)CONT_FIELD.theValue.lnUnscValue));
					// Clears occurrence slots 1 to 16; XML_FIELD_OCCURS_LEVEL ends at 17 after the
					// loop.
					$18$.moveTo(XML_FIELD_OCCURS_LEVEL);
					while (XML_FIELD_OCCURS_LEVEL.tolong() <= $15$.theValue.lnUnscValue) {
						int[] idx0 = { (int)CONT_FIELD.theValue.lnUnscValue, (int)XML_FIELD_OCCURS_LEVEL.tolong() };
						XML_FIELD_OCC_MAX_IDX.atNC(idx0);
						XML_FIELD_OCC_MAX_IDX.atDefaultInitialize(new int[] { idx0[0], idx0[1] });
						var idx1 = new int[] { (int)CONT_FIELD.theValue.lnUnscValue, (int)XML_FIELD_OCCURS_LEVEL.tolong() };
						XML_FIELD_OCC_OFFSET.atNC(idx1);
						XML_FIELD_OCC_OFFSET.atDefaultInitialize(new int[] { idx1[0], idx1[1] });
						XML_FIELD_OCCURS_LEVEL.addToMe(1L);
					}
					// FIELD_NAME receives the 30-byte name followed by 30 spaces.
					System.arraycopy(XML_FIELD_NAME.getMemory(), XML_FIELD_NAME.getOffset((int)CONT_FIELD.theValue.lnUnscValue), FIELD_NAME.getMemory(), FIELD_NAME.getOffset(), 30);
					System.arraycopy(Factory.spaces, 0, FIELD_NAME.getMemory(), FIELD_NAME.getOffset() + 30, 30);
				}
				// elementary item inside a one-level occurs: name becomes NAME(n)
				if (ITEM_OCCURS_DIM.atNC((int)IDX_FIELD.tolong()).tolong() == $18$.theValue.lnUnscValue && ITEM_ELEMENTARY.atNC((int)IDX_FIELD.tolong()).tolong() == $18$.theValue.lnUnscValue) {
					// One-level repeat: depth 1. The item's size is added to the bytes emitted for
					// the current occurrence, and IDX_OCC counts the items handled in it.
					XML_FIELD_OCCURS_DEPTH.atNC((int)CONT_FIELD.theValue.lnUnscValue).set(1L);
					XML_FIELD_OCCURS_LEVEL.set(1L);
					IDX_OCC.addToMe(1L);
					TOT_SIZE_OCC.addToMe(ITEM_SIZE.atNC((int)IDX_FIELD.tolong()).tolong());
					if (CONT_OCC.tolong() <= ITEM_OCCURS_1.atNC((int)IDX_FIELD.tolong()).tolong()) {
						// Slot 1 holds the occurrence count and SIZE_OCC_MAIN, the byte length of
						// one occurrence.
						ITEM_OCCURS_1.atNC((int)IDX_FIELD.tolong()).moveTo(XML_FIELD_OCC_MAX_IDX.atNC(new int[] { (int)CONT_FIELD.theValue.lnUnscValue, 1 }));
						SIZE_OCC_MAIN.moveTo(XML_FIELD_OCC_OFFSET.atNC(new int[] { (int)CONT_FIELD.theValue.lnUnscValue, 1 }));
						System.arraycopy(ITEM_NAME.getMemory(), ITEM_NAME.getOffset((int)IDX_FIELD.tolong()), XML_FIELD_NAME.getMemory(), XML_FIELD_NAME.getOffset((int)CONT_FIELD.theValue.lnUnscValue), 30);
						// The name's trailing spaces become the one-byte delimiter. The counter is
						// converted to display form, reworked with the "0" and space literals and
						// passed to c$justify with "L". This lets stringByte join the name, "(",
						// the digits up to the first space and ")", giving NAME(n), e.g. AMOUNT(3)
						// for occurrence 3.
						XML_FIELD_NAME.at((int)CONT_FIELD.theValue.lnUnscValue).inspectByteTrailing($54$, $214$, null, null, false);
						CONT_OCC.moveTo(CONT_OCC_DIS);
						CONT_OCC_DIS.inspectByteOpt(2, $215$, $54$);
						try {
							Factory.setCallerClass(efdParser.class);
							// A CallOverflowException from the runtime call is rethrown inside
							// WrapperException; the finally block resets the caller class either
							// way.
							RETURN_CODE.set(Factory.call("c$justify", null, new Object[] { CONT_OCC_DIS.byRef(), $75$.byVal() }));
						} catch (CallOverflowException e) {
							throw new WrapperException(e);
						} finally {
							Factory.setCallerClass(null);
						}
						W_EFD_FIELD_NAME.stringByte(new CobolVar[] { XML_FIELD_NAME.at((int)CONT_FIELD.theValue.lnUnscValue), $76$, CONT_OCC_DIS, $77$ }, new CobolVar[] { $214$, null, $54$, null }, new boolean[] { false, false, false, false }, null, false);
						// Only the first 30 bytes of the assembled name are stored, so a long name
						// plus its subscript is cut at 30.
						System.arraycopy(W_EFD_FIELD_NAME.getMemory(), 0, XML_FIELD_NAME.getMemory(), XML_FIELD_NAME.getOffset((int)CONT_FIELD.theValue.lnUnscValue), 30);
						System.arraycopy(XML_FIELD_NAME.getMemory(), XML_FIELD_NAME.getOffset((int)CONT_FIELD.theValue.lnUnscValue), FIELD_NAME.getMemory(), FIELD_NAME.getOffset(), 30);
						System.arraycopy(Factory.spaces, 0, FIELD_NAME.getMemory(), FIELD_NAME.getOffset() + 30, 30);
						ITEM_SIZE.atNC((int)IDX_FIELD.tolong()).moveTo(XML_FIELD_LENGTH.atNC((int)CONT_FIELD.theValue.lnUnscValue));
						if (Factory.cmp(ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset((int)IDX_FIELD.tolong()), 32, $54$.getMemory(), 0, $54$.length()) != 0) {
							System.arraycopy(ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset((int)IDX_FIELD.tolong()), XML_FIELD_DBTYPE.getMemory(), XML_FIELD_DBTYPE.getOffset((int)CONT_FIELD.theValue.lnUnscValue), 32);
						}
						if (Factory.cmp(ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset((int)IDX_FIELD.tolong()), 32, $54$.getMemory(), 0, $54$.length()) != 0) {
							System.arraycopy(ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset((int)IDX_FIELD.tolong()), XML_FIELD_FORMAT.getMemory(), XML_FIELD_FORMAT.getOffset((int)CONT_FIELD.theValue.lnUnscValue), 32);
						}
						if (ITEM_CONDITION.atNC((int)IDX_FIELD.tolong()).tolong() != $72$.theValue.lnUnscValue) {
							ITEM_CONDITION.atNC((int)IDX_FIELD.tolong()).moveTo(XML_FIELD_CONDITION.atNC((int)CONT_FIELD.theValue.lnUnscValue));
						}
						System.arraycopy(ITEM_TYPE.getMemory(), ITEM_TYPE.getOffset((int)IDX_FIELD.tolong()), XML_BUF_FIELD_TYPE.getMemory(), XML_BUF_FIELD_TYPE.getOffset((int)CONT_FIELD.theValue.lnUnscValue), 30);
						EVAL_TYPE();
						XML_RD_LEVEL.atNC((int)IDX_FIELD.tolong()).moveTo(XML_FIELD_LEVEL.atNC((int)CONT_FIELD.theValue.lnUnscValue));
						ITEM_DIGITS.atNC((int)IDX_FIELD.tolong()).moveTo(XML_FIELD_DIGITS.atNC((int)CONT_FIELD.theValue.lnUnscValue));
						ITEM_SCALE.atNC((int)IDX_FIELD.tolong()).moveTo(XML_FIELD_SCALE.atNC((int)CONT_FIELD.theValue.lnUnscValue));
						// In the first occurrence each item keeps its own offset and
						// BAK_EFD_FIELD_OFFSET follows it; later occurrences are laid end to end
						// from the saved value. Example: items of 4 and 6 bytes at 10 and 14,
						// repeated 3 times with a span of 10. Occurrence 1 gives 10 and 14 and
						// closes with the saved offset at 14+6=20; occurrence 2 gives 20 and 24;
						// occurrence 3 gives 30 and 34.
						if (CONT_OCC.tolong() == $18$.theValue.lnUnscValue) {
							ITEM_OFFSET.atNC((int)IDX_FIELD.tolong()).moveTo(XML_FIELD_OFFSET.atNC((int)CONT_FIELD.theValue.lnUnscValue));
							XML_FIELD_OFFSET.atNC((int)CONT_FIELD.theValue.lnUnscValue).moveTo(BAK_EFD_FIELD_OFFSET);
						} else {
							BAK_EFD_FIELD_OFFSET.moveTo(XML_FIELD_OFFSET.atNC((int)CONT_FIELD.theValue.lnUnscValue));
							BAK_EFD_FIELD_OFFSET.addToMe(ITEM_SIZE.atNC((int)IDX_FIELD.tolong()).tolong());
						}
						// Occurrence complete with more to come: IDX_FIELD moves back, the running
						// total is reset, the next offset is set past this field and the counter
						// advances.
						if (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong() && CONT_OCC.tolong() < ITEM_OCCURS_1.atNC((int)IDX_FIELD.tolong()).tolong()) {
							// With parent index 1, IDX_FIELD moves back one. When the parent
							// itself repeats, its three-byte index is widened to six bytes by
							// prefixing three bytes from Factory.zeroes, and IDX_FIELD becomes
							// that index minus one, e.g. parent 42 gives 41.
							if (XML_RD_PARENT_ITEM_IDX.atNC((int)IDX_FIELD.tolong()).tolong() == $18$.theValue.lnUnscValue) {
								IDX_FIELD.subFromMe(1L);
							} else if (ITEM_OCCURS_DIM.atNC((int)XML_RD_PARENT_ITEM_IDX.atNC((int)IDX_FIELD.tolong()).tolong()).tolong() > $19$.theValue.lnUnscValue) {
								var memory15 = XML_RD_PARENT_ITEM_IDX.getMemory();
								System.arraycopy(memory15, XML_RD_PARENT_ITEM_IDX.getOffset((int)IDX_FIELD.tolong()), memory15, IDX_FIELD_PARENT.getOffset() + 3, 3);
								System.arraycopy(Factory.zeroes, 0, memory15, IDX_FIELD_PARENT.getOffset(), 3);
								IDX_FIELD_PARENT.getMemory();
								var memory16 = IDX_FIELD_PARENT.getMemory();
								System.arraycopy(memory16, IDX_FIELD_PARENT.getOffset(), memory16, IDX_FIELD.getOffset(), 6);
								IDX_FIELD.getMemory();
								IDX_FIELD.subFromMe(1L);
							} else {
								IDX_FIELD.subFromMe(1L);
							}
							IDX_OCC.set(1L);
							TOT_SIZE_OCC.defaultInitialize();
							BAK_EFD_FIELD_OFFSET.set(XML_FIELD_OFFSET.atNC((int)CONT_FIELD.theValue.lnUnscValue).tolong() + XML_FIELD_LENGTH.atNC((int)CONT_FIELD.theValue.lnUnscValue).tolong(), 0, false, false);
							CONT_OCC.addToMe(1L);
							return 0;
						} else {
							// Last occurrence complete: all level-one state is cleared so the next
							// repeated item starts fresh.
							if (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong() && CONT_OCC.tolong() == ITEM_OCCURS_1.atNC((int)IDX_FIELD.tolong()).tolong()) {
								IDX_OCC.setZero();
								CONT_OCC.setZero();
								TOT_SIZE_OCC.defaultInitialize();
								BAK_EFD_FIELD_OFFSET.defaultInitialize();
								FIRST_TIME_OCC.defaultInitialize();
								return 0;
							}
						}
					}
				}
				// elementary item inside a two-level occurs: name becomes NAME(n,m)
				if (ITEM_OCCURS_DIM.atNC((int)IDX_FIELD.tolong()).tolong() == $21$.theValue.lnUnscValue && ITEM_ELEMENTARY.atNC((int)IDX_FIELD.tolong()).tolong() == $18$.theValue.lnUnscValue) {
					// Two-level repeat: depth 2. IDX_OCC2 and TOT_SIZE_OCC2 count the items and
					// bytes of the current inner occurrence.
					XML_FIELD_OCCURS_DEPTH.atNC((int)CONT_FIELD.theValue.lnUnscValue).set(2L);
					XML_FIELD_OCCURS_LEVEL.addToMe(1L);
					IDX_OCC2.addToMe(1L);
					TOT_SIZE_OCC2.addToMe(ITEM_SIZE.atNC((int)IDX_FIELD.tolong()).tolong());
					if (CONT_OCC2.tolong() <= ITEM_OCCURS_2.atNC((int)IDX_FIELD.tolong()).tolong()) {
						// Slot 1 holds the outer count and span, and slot 2 the inner count and
						// span.
						ITEM_OCCURS_1.atNC((int)IDX_FIELD.tolong()).moveTo(XML_FIELD_OCC_MAX_IDX.atNC(new int[] { (int)CONT_FIELD.theValue.lnUnscValue, 1 }));
						ITEM_OCCURS_2.atNC((int)IDX_FIELD.tolong()).moveTo(XML_FIELD_OCC_MAX_IDX.atNC(new int[] { (int)CONT_FIELD.theValue.lnUnscValue, 2 }));
						SIZE_OCC_MAIN.moveTo(XML_FIELD_OCC_OFFSET.atNC(new int[] { (int)CONT_FIELD.theValue.lnUnscValue, 1 }));
						SIZE_OCC_MAIN2.moveTo(XML_FIELD_OCC_OFFSET.atNC(new int[] { (int)CONT_FIELD.theValue.lnUnscValue, 2 }));
						System.arraycopy(ITEM_NAME.getMemory(), ITEM_NAME.getOffset((int)IDX_FIELD.tolong()), XML_FIELD_NAME.getMemory(), XML_FIELD_NAME.getOffset((int)CONT_FIELD.theValue.lnUnscValue), 30);
						XML_FIELD_NAME.at((int)CONT_FIELD.theValue.lnUnscValue).inspectByteTrailing($54$, $214$, null, null, false);
						CONT_OCC2.moveTo(CONT_OCC_DIS);
						CONT_OCC_DIS.inspectByteOpt(2, $215$, $54$);
						try {
							Factory.setCallerClass(efdParser.class);
							RETURN_CODE.set(Factory.call("c$justify", null, new Object[] { CONT_OCC_DIS.byRef(), $75$.byVal() }));
						} catch (CallOverflowException e) {
							throw new WrapperException(e);
						} finally {
							Factory.setCallerClass(null);
						}
						// Builds NAME(outer,inner): CONT_OCC is appended as it stands, delimited
						// by a space, while CONT_OCC_DIS, formatted as above, now holds the inner
						// counter.
						W_EFD_FIELD_NAME.stringByte(new CobolVar[] { XML_FIELD_NAME.at((int)CONT_FIELD.theValue.lnUnscValue), $76$, CONT_OCC, $78$, CONT_OCC_DIS, $77$ }, new CobolVar[] { $214$, null, $54$, null, $54$, null }, new boolean[] { false, false, false, false, false, false }, null, false);
						System.arraycopy(W_EFD_FIELD_NAME.getMemory(), 0, XML_FIELD_NAME.getMemory(), XML_FIELD_NAME.getOffset((int)CONT_FIELD.theValue.lnUnscValue), 30);
						System.arraycopy(XML_FIELD_NAME.getMemory(), XML_FIELD_NAME.getOffset((int)CONT_FIELD.theValue.lnUnscValue), FIELD_NAME.getMemory(), FIELD_NAME.getOffset(), 30);
						System.arraycopy(Factory.spaces, 0, FIELD_NAME.getMemory(), FIELD_NAME.getOffset() + 30, 30);
						ITEM_SIZE.atNC((int)IDX_FIELD.tolong()).moveTo(XML_FIELD_LENGTH.atNC((int)CONT_FIELD.theValue.lnUnscValue));
						if (Factory.cmp(ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset((int)IDX_FIELD.tolong()), 32, $54$.getMemory(), 0, $54$.length()) != 0) {
							System.arraycopy(ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset((int)IDX_FIELD.tolong()), XML_FIELD_DBTYPE.getMemory(), XML_FIELD_DBTYPE.getOffset((int)CONT_FIELD.theValue.lnUnscValue), 32);
						}
						if (Factory.cmp(ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset((int)IDX_FIELD.tolong()), 32, $54$.getMemory(), 0, $54$.length()) != 0) {
							System.arraycopy(ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset((int)IDX_FIELD.tolong()), XML_FIELD_FORMAT.getMemory(), XML_FIELD_FORMAT.getOffset((int)CONT_FIELD.theValue.lnUnscValue), 32);
						}
						if (ITEM_CONDITION.atNC((int)IDX_FIELD.tolong()).tolong() != $72$.theValue.lnUnscValue) {
							ITEM_CONDITION.atNC((int)IDX_FIELD.tolong()).moveTo(XML_FIELD_CONDITION.atNC((int)CONT_FIELD.theValue.lnUnscValue));
						}
						System.arraycopy(ITEM_TYPE.getMemory(), ITEM_TYPE.getOffset((int)IDX_FIELD.tolong()), XML_BUF_FIELD_TYPE.getMemory(), XML_BUF_FIELD_TYPE.getOffset((int)CONT_FIELD.theValue.lnUnscValue), 30);
						EVAL_TYPE();
						XML_RD_LEVEL.atNC((int)IDX_FIELD.tolong()).moveTo(XML_FIELD_LEVEL.atNC((int)CONT_FIELD.theValue.lnUnscValue));
						ITEM_DIGITS.atNC((int)IDX_FIELD.tolong()).moveTo(XML_FIELD_DIGITS.atNC((int)CONT_FIELD.theValue.lnUnscValue));
						ITEM_SCALE.atNC((int)IDX_FIELD.tolong()).moveTo(XML_FIELD_SCALE.atNC((int)CONT_FIELD.theValue.lnUnscValue));
						// In the first inner occurrence, an item whose own offset does not pass
						// the saved offset is placed at the saved offset, which then moves past
						// it; otherwise the item keeps its own offset. Later inner occurrences are
						// laid end to end from BAK_EFD_FIELD_OFFSET2.
						if (CONT_OCC2.tolong() == $18$.theValue.lnUnscValue) {
							if (ITEM_OFFSET.atNC((int)IDX_FIELD.tolong()).tolong() <= BAK_EFD_FIELD_OFFSET.tolong()) {
								BAK_EFD_FIELD_OFFSET.moveTo(XML_FIELD_OFFSET.atNC((int)CONT_FIELD.theValue.lnUnscValue));
								BAK_EFD_FIELD_OFFSET.addToMe(XML_FIELD_LENGTH.atNC((int)CONT_FIELD.theValue.lnUnscValue).tolong());
							} else {
								ITEM_OFFSET.atNC((int)IDX_FIELD.tolong()).moveTo(XML_FIELD_OFFSET.atNC((int)CONT_FIELD.theValue.lnUnscValue));
								XML_FIELD_OFFSET.atNC((int)CONT_FIELD.theValue.lnUnscValue).moveTo(BAK_EFD_FIELD_OFFSET);
							}
						} else {
							BAK_EFD_FIELD_OFFSET2.moveTo(XML_FIELD_OFFSET.atNC((int)CONT_FIELD.theValue.lnUnscValue));
							BAK_EFD_FIELD_OFFSET2.addToMe(ITEM_SIZE.atNC((int)IDX_FIELD.tolong()).tolong());
						}
						// Inner occurrence complete with more to come: IDX_FIELD moves back by the
						// IDX_OCC2 items handled in it, the inner bytes are added to the outer
						// total, and the next inner offset follows this field.
						if (TOT_SIZE_OCC2.tolong() == SIZE_OCC_MAIN2.tolong() && CONT_OCC2.tolong() < ITEM_OCCURS_2.atNC((int)IDX_FIELD.tolong()).tolong()) {
							IDX_FIELD.subFromMe(IDX_OCC2.tolong());
							TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
							TOT_SIZE_OCC2.defaultInitialize();
							BAK_EFD_FIELD_OFFSET2.set(XML_FIELD_OFFSET.atNC((int)CONT_FIELD.theValue.lnUnscValue).tolong() + XML_FIELD_LENGTH.atNC((int)CONT_FIELD.theValue.lnUnscValue).tolong(), 0, false, false);
							CONT_OCC2.addToMe(1L);
							IDX_OCC2.setZero();
							return 0;
						} else {
							if (TOT_SIZE_OCC2.tolong() == SIZE_OCC_MAIN2.tolong() && CONT_OCC2.tolong() == ITEM_OCCURS_2.atNC((int)IDX_FIELD.tolong()).tolong()) {
								// Last inner and last outer occurrence. Once the outer total
								// reaches the span, all state is cleared. If it is still short,
								// only the inner state is cleared and the outer offset continues
								// after this field.
								if (CONT_OCC.tolong() == ITEM_OCCURS_1.atNC((int)IDX_FIELD.tolong()).tolong()) {
									TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
									if (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong()) {
										IDX_OCC.setZero();
										CONT_OCC.setZero();
										IDX_OCC2.setZero();
										CONT_OCC2.setZero();
										TOT_SIZE_OCC.defaultInitialize();
										TOT_SIZE_OCC2.defaultInitialize();
										BAK_EFD_FIELD_OFFSET2.defaultInitialize();
										FIRST_TIME_OCC.defaultInitialize();
										FIRST_TIME_OCC2.defaultInitialize();
										return 0;
									}
									if (TOT_SIZE_OCC.tolong() < SIZE_OCC_MAIN.tolong()) {
										BAK_EFD_FIELD_OFFSET2.set(XML_FIELD_OFFSET.atNC((int)CONT_FIELD.theValue.lnUnscValue).tolong() + XML_FIELD_LENGTH.atNC((int)CONT_FIELD.theValue.lnUnscValue).tolong(), 0, false, false);
										var memory17 = BAK_EFD_FIELD_OFFSET2.getMemory();
										System.arraycopy(memory17, BAK_EFD_FIELD_OFFSET2.getOffset(), memory17, BAK_EFD_FIELD_OFFSET.getOffset(), 6);
										BAK_EFD_FIELD_OFFSET.getMemory();
										TOT_SIZE_OCC2.defaultInitialize();
										CONT_OCC2.defaultInitialize();
										IDX_OCC2.defaultInitialize();
										FIRST_TIME_OCC2.defaultInitialize();
									}
								} else {
									// Outer occurrence not finished, so the following item's
									// dimension decides. If that item is unrepeated, or repeats
									// once under a different parent, the outer occurrence is
									// closed: IDX_FIELD goes to OCC_MAIN_IDX minus one (7 gives 6)
									// and the outer counter advances.
									if (ITEM_OCCURS_DIM.atNC((int)(IDX_FIELD.tolong() + $18$.theValue.lnUnscValue)).tolong() == $18$.theValue.lnUnscValue || ITEM_OCCURS_DIM.atNC((int)(IDX_FIELD.tolong() + $18$.theValue.lnUnscValue)).tolong() == $19$.theValue.lnUnscValue) {
										if (ITEM_OCCURS_DIM.atNC((int)(IDX_FIELD.tolong() + $18$.theValue.lnUnscValue)).tolong() == $19$.theValue.lnUnscValue || XML_RD_PARENT_ITEM_IDX.atNC((int)IDX_FIELD.tolong()).tolong() != XML_RD_PARENT_ITEM_IDX.atNC((int)(IDX_FIELD.tolong() + $18$.theValue.lnUnscValue)).tolong()) {
											IDX_FIELD.set(OCC_MAIN_IDX.tolong() - $18$.theValue.lnUnscValue, 0, false, false);
											CONT_OCC.addToMe(1L);
										}
										TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
										IDX_OCC2.setZero();
										CONT_OCC2.setZero();
										var memory18 = BAK_EFD_FIELD_OFFSET2.getMemory();
										System.arraycopy(memory18, BAK_EFD_FIELD_OFFSET2.getOffset(), memory18, BAK_EFD_FIELD_OFFSET.getOffset(), 6);
										BAK_EFD_FIELD_OFFSET.getMemory();
										TOT_SIZE_OCC2.defaultInitialize();
										BAK_EFD_FIELD_OFFSET2.defaultInitialize();
										FIRST_TIME_OCC2.defaultInitialize();
										return 0;
									}
									// If the following item also repeats at two levels, the inner
									// state is cleared and the current name is saved, so a
									// different name there restarts the inner counter.
									if (ITEM_OCCURS_DIM.atNC((int)(IDX_FIELD.tolong() + $18$.theValue.lnUnscValue)).tolong() == $21$.theValue.lnUnscValue) {
										IDX_OCC2.setZero();
										CONT_OCC2.setZero();
										var memory19 = BAK_EFD_FIELD_OFFSET2.getMemory();
										System.arraycopy(memory19, BAK_EFD_FIELD_OFFSET2.getOffset(), memory19, BAK_EFD_FIELD_OFFSET.getOffset(), 6);
										BAK_EFD_FIELD_OFFSET.getMemory();
										var memory20 = ITEM_NAME.getMemory();
										System.arraycopy(memory20, ITEM_NAME.getOffset((int)IDX_FIELD.tolong()), memory20, BAK_OCC2_ITEM_NAME.getOffset(), 60);
										TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
										TOT_SIZE_OCC2.defaultInitialize();
										FIRST_TIME_OCC2.defaultInitialize();
										TOT_SIZE_OCC2.defaultInitialize();
										FIRST_TIME_OCC2.defaultInitialize();
										return 0;
									}
								}
							}
						}
					}
				}
			}
			return 0;
		}

		// Sets W_FLAG_HIDDEN when the current item is a key or key segment name
		private final int CHECK_IF_HIDDEN_KEY() throws GotoException {
			$18$.moveTo(I2);
			while (I2.theValue.lnUnscValue <= XML_KEY_COUNT.tolong()) {
				if (XML_SEGMENTS.atNC((int)I2.theValue.lnUnscValue).tolong() > $18$.theValue.lnUnscValue) {
					$18$.moveTo(I);
					while (I.theValue.lnUnscValue <= $79$.theValue.lnUnscValue) {
						if (Factory.cmp(XML_SEGMENT_NAME.getMemory(), XML_SEGMENT_NAME.getOffset(new int[] { (int)I2.theValue.lnUnscValue, (int)I.theValue.lnUnscValue }), 32, $54$.getMemory(), 0, $54$.length()) == 0) {
							I.set(100L);
							break;
						} else if (Factory.cmp(XML_SEGMENT_NAME.getMemory(), XML_SEGMENT_NAME.getOffset(new int[] { (int)I2.theValue.lnUnscValue, (int)I.theValue.lnUnscValue }), 32, ITEM_NAME.getMemory(), ITEM_NAME.getOffset((int)IDX_FIELD.tolong()), 60) == 0) {
							W_FLAG_HIDDEN.set(1L);
							break;
						}
						I.addToMe(1L);
					}
					if (W_FLAG_HIDDEN.theValue.lnUnscValue == $18$.theValue.lnUnscValue) {
						return 0;
					}
				} else if (Factory.cmp(XML_KEY_NAME.getMemory(), XML_KEY_NAME.getOffset((int)I2.theValue.lnUnscValue), 32, ITEM_NAME.getMemory(), ITEM_NAME.getOffset((int)IDX_FIELD.tolong()), 60) == 0) {
					W_FLAG_HIDDEN.set(1L);
					return 0;
				}
				I2.addToMe(1L);
			}
			return 0;
		}
	}
}
