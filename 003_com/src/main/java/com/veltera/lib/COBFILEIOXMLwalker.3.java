package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicX;

public class COBFILEIOXMLwalker implements VelteraClass {

	/**
	 * IDX-OE is the index of the last filled ITEM-OE entry. It is incremented before each write,
	 * and it belongs to the outer object, so nested calls keep appending to the same table.
	 */
	private NumericVar IDX_OE = Factory.getVarDisplayAcu(IDX_OE$0, 0, 9, false, COBFILEIOXMLwalker.$11$, null, null,
			"IDX-OE", false, 9, 0, false, false, false);
	/**
	 * W-OFFSET is the running byte offset of the next entry. It grows by the size of elementary
	 * items and by filler sizes, and it is shared through the outer object.
	 */
	private NumericVar W_OFFSET = Factory.getVarDisplayAcu(W_OFFSET$0, 0, 9, false, null, null, null, "W-OFFSET", false,
			9, 0, false, false, false);
	static final NumericVar $11$;
	static final NumericVar $13$;
	static final PicX $151$;
	static final PicX $14$;

	/**
	 * This inner class reaches IDX-OE and W-OFFSET through COBFILEIOXMLwalker.this, so every
	 * instance of it works on the same counter and offset.
	 */
	class _4 implements VelteraModule {

		private NumericVar W_PARENT_LEVEL_POS = Factory.getVarDisplayAcu(W_PARENT_LEVEL_POS$0, 0, 3, false, null, null,
				null, "W-PARENT-LEVEL-POS", false, 3, 0, false, false, false);
		private NumericVar W_CHILDREN_SIZE = Factory.getVarDisplayAcu(W_CHILDREN_SIZE$0, 0, 6, false, null, null, null,
				"W-CHILDREN-SIZE", false, 6, 0, false, false, false);
		private NumericVar W_IDX = Factory.getVarDisplayAcu(W_IDX$0, 0, 3, false, null, null, null, "W-IDX", false, 3,
				0, false, false, false);
		private NumericVar W_IDX_2 = Factory.getVarDisplayAcu(W_IDX_2$0, 0, 5, false, null, null, null, "W-IDX-2",
				false, 5, 0, false, false, false);
		private NumericVar W_IDX_LOOKUP = Factory.getVarDisplayAcu(W_IDX_LOOKUP$0, 0, 3, false, null, null, null,
				"W-IDX-LOOKUP", false, 3, 0, false, false, false);
		private NumericVar W_LEVEL = Factory.getVarDisplayAcu(W_LEVEL$0, 0, 3, false, null, null, null, "W-LEVEL",
				false, 3, 0, false, false, false);
		private NumericVar W_OCC_IDX = Factory.getVarDisplayAcu(W_OCC_IDX$0, 0, 9, false, null, null, null, "W-OCC-IDX",
				false, 9, 0, false, false, false);
		private PicNumEdit W_OCC_IDX_E = Factory.getVarNumEdit(W_OCC_IDX_E$0, 0, 9, false, null, null, null,
				"W-OCC-IDX-E", false, "Z(8)9", false, '$');
		private NumericVar W_OCCURS_X = Factory.getVarDisplayAcu(W_OCCURS_X$0, 0, 5, false, null, null, null,
				"W-OCCURS-X", false, 5, 0, false, false, false);
		private NumericVar W_NEXT_SIBLING = Factory.getVarDisplayAcu(W_NEXT_SIBLING$0, 0, 9, false, null, null, null,
				"W-NEXT-SIBLING", false, 9, 0, false, false, false);
		private PicX W_SUBSCRIPT = Factory.getVarAlphanum(W_SUBSCRIPT$0, 0, 50, false, null, null, null, "W-SUBSCRIPT",
				false, false);
		private NumericVar W_OFFSET_SAVE = Factory.getVarDisplayAcu(W_OFFSET_SAVE$0, 0, 9, false, null, null, null,
				"W-OFFSET-SAVE", false, 9, 0, false, false, false);
		private NumericVar W_ITEM_REDEF_IDX = Factory.getVarDisplayAcu(W_ITEM_REDEF_IDX$0, 0, 5, false, null, null,
				null, "W-ITEM-REDEF-IDX", false, 5, 0, false, false, false);
		private PicX ITEM_OCCURS_R = Factory.getVarAlphanum(ITEM_OCCURS_R$0, 0, 30, false, null, null, null,
				"ITEM-OCCURS-R", false, false);
		/* Redefines ITEM-OCCURS-R as a table of 5-digit occurrence counts, one per dimension */
		private NumericVar ITEM_OCCURS_X = Factory.getVarDisplayAcu(ITEM_OCCURS_R, 0, 5, false, null, new int[]{5},
				new int[]{6}, "ITEM-OCCURS-X", false, 5, 0, false, false, false);
		public NumericVar PARENT_LEVEL_POS = Factory.getVarDisplayAcu(PARENT_LEVEL_POS$0, 0, 3, false, null, null, null,
				"PARENT-LEVEL-POS", false, 3, 0, false, false, false);
		public PicX PRIOR_SUBSCRIPT = Factory.getVarAlphanum(PRIOR_SUBSCRIPT$0, 0, 50, false, null, null, null,
				"PRIOR-SUBSCRIPT", false, false);
		public NumericVar NEXT_SIBLING = Factory.getVarDisplayAcu(NEXT_SIBLING$0, 0, 9, false, null, null, null,
				"NEXT-SIBLING", false, 9, 0, false, false, false);
		/**
		 * This 143929-byte area is passed unchanged into each recursive genOccurs call.
		 */
		public PicX RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER$0, 0, 143929, false, null, null, null,
				"RESULT-XMLWALKER", false, false);
		public NumericVar ITEM_ELEMENTARY;
		public NumericVar ITEM_CONDITION;
		public PicX ITEM_NAME;

		/* Expands the children of the item at PARENT-LEVEL-POS into the ITEM-OE table,
		 * one entry per occurrence, computing offsets and subscripts.
		 * NEXT-SIBLING receives the index of the last item belonging to the parent.
		 */
		private final int START_METHOD_GOCC() throws GotoException {
			// The parent itself is emitted only at the level equal to $11$, and W-OFFSET is reset
			// only there. At deeper levels the caller has already emitted the parent, and the
			// running offset carries on.
			if (ITEM_LEVEL.at((int) PARENT_LEVEL_POS.tolong()).tolong() == COBFILEIOXMLwalker.$11$.theValue.lnUnscValue) {
				// The top level item is copied as the first entry
				COBFILEIOXMLwalker.this.W_OFFSET.setZero();
				COBFILEIOXMLwalker.this.IDX_OE.addToMe(1L);
				ITEM_LEVEL.at((int) PARENT_LEVEL_POS.tolong())
						.moveTo(ITEM_OE_LEVEL.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
				ITEM_ELEMENTARY.at((int) PARENT_LEVEL_POS.tolong())
						.moveTo(ITEM_OE_ELEMENTARY.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
				ITEM_CONDITION.at((int) PARENT_LEVEL_POS.tolong())
						.moveTo(ITEM_OE_CONDITION.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
				ITEM_NAME.at((int) PARENT_LEVEL_POS.tolong())
						.moveTo(ITEM_OE_NAME.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
				ITEM_PARENT_NAME.at((int) PARENT_LEVEL_POS.tolong())
						.moveTo(ITEM_OE_PARENT_NAME.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
				ITEM_TYPE.at((int) PARENT_LEVEL_POS.tolong())
						.moveTo(ITEM_OE_TYPE.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
				ITEM_SIZE.at((int) PARENT_LEVEL_POS.tolong())
						.moveTo(ITEM_OE_SIZE.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
				ITEM_DIGITS.at((int) PARENT_LEVEL_POS.tolong())
						.moveTo(ITEM_OE_DIGITS.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
				ITEM_SCALE.at((int) PARENT_LEVEL_POS.tolong())
						.moveTo(ITEM_OE_SCALE.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
				ITEM_OCCURS_DIM.at((int) PARENT_LEVEL_POS.tolong())
						.moveTo(ITEM_OE_OCCURS_DIM.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
				ITEM_OE_SUBSCRIPT.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue).setSpace();
				COBFILEIOXMLwalker.this.W_OFFSET.moveTo(ITEM_OE_OFFSET.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
				PARENT_LEVEL_POS.moveTo(ITEM_OE_IDX_ORIG_ITEM.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
				if (ITEM_ELEMENTARY.at((int) PARENT_LEVEL_POS.tolong()).tolong()
						== COBFILEIOXMLwalker.$13$.theValue.lnUnscValue) {
					// Group items do not advance the offset, because their bytes are covered by
					// the sizes of their children.
					COBFILEIOXMLwalker.this.W_OFFSET.addToMe(ITEM_SIZE.at((int) PARENT_LEVEL_POS.tolong()).tolong());
				}
			}
			W_CHILDREN_SIZE.setZero();
			// Children sit exactly one level below the parent.
			W_LEVEL.set(ITEM_LEVEL.at((int) PARENT_LEVEL_POS.tolong()).tolong()
					+ COBFILEIOXMLwalker.$13$.theValue.lnUnscValue, 0, false, false);
			// This is a raw 3-byte copy, so both fields must keep the same 3-digit display layout.
			System.arraycopy(PARENT_LEVEL_POS.getMemory(), PARENT_LEVEL_POS.getOffset(), W_PARENT_LEVEL_POS.getMemory(),
					0, 3);
			W_IDX.set(PARENT_LEVEL_POS.tolong() + COBFILEIOXMLwalker.$13$.theValue.lnUnscValue, 0, false, false);
			// The 50-byte prior subscript is copied as raw bytes and becomes the starting
			// subscript for every child.
			System.arraycopy(PRIOR_SUBSCRIPT.getMemory(), PRIOR_SUBSCRIPT.getOffset(), W_SUBSCRIPT.getMemory(), 0, 50);
			W_IDX.moveTo(W_IDX);
			// The scan is bounded by XML-ITEM-IDX, the highest item index that is examined.
			while (W_IDX.theValue.lnUnscValue <= XML_ITEM_IDX.tolong()) {
				// A lower level ends the children of the parent
				if (ITEM_LEVEL.at((int) W_IDX.theValue.lnUnscValue).tolong() < W_LEVEL.theValue.lnUnscValue) {
					// NEXT-SIBLING is the last index that still belongs to the parent.
					NEXT_SIBLING.set(W_IDX.theValue.lnUnscValue - COBFILEIOXMLwalker.$13$.theValue.lnUnscValue, 0,
							false, false);
					break;
				}
				sameLevel: {
					// Only items exactly one level below the parent are handled here. Deeper items
					// are skipped, either because the recursive call has already expanded them or
					// because no recursion happened for them.
					if (ITEM_LEVEL.at((int) W_IDX.theValue.lnUnscValue).tolong() == W_LEVEL.theValue.lnUnscValue) {
						// With no OCCURS, W-OCCURS-X stays zero and the single-entry path below
						// runs. If the dimension matches the parent's, the repetition belongs to
						// the parent, so each parent occurrence gets one copy.
						if (ITEM_OCCURS_DIM.at((int) W_IDX.theValue.lnUnscValue).tolong()
								== COBFILEIOXMLwalker.$11$.theValue.lnUnscValue) {
							W_OCCURS_X.setZero();
						} else if (ITEM_OCCURS_DIM.at((int) W_IDX.theValue.lnUnscValue).tolong()
								== ITEM_OCCURS_DIM.at((int) PARENT_LEVEL_POS.tolong()).tolong()) {
							W_OCCURS_X.set(1L);
						} else {
							// The occurrence counts are copied into the 30-byte buffer so that
							// ITEM-OCCURS-X can pick the count for this item's dimension, with six
							// slots of five digits each.
							ITEM_OCCURS.at((int) W_IDX.theValue.lnUnscValue).moveTo((CobolVar) ITEM_OCCURS_R);
							ITEM_OCCURS_X.atNC((int) ITEM_OCCURS_DIM.at((int) W_IDX.theValue.lnUnscValue).tolong())
									.moveTo(W_OCCURS_X);
						}
						if (W_OCCURS_X.theValue.lnUnscValue >= COBFILEIOXMLwalker.$13$.theValue.lnUnscValue) {
							// One entry for each occurrence of the item
							COBFILEIOXMLwalker.$13$.moveTo(W_OCC_IDX);
							while (true) {
								if (W_OCC_IDX.theValue.lnUnscValue > W_OCCURS_X.theValue.lnUnscValue) {
									// Leaving the labelled block also skips the single-entry path,
									// so an item that has occurrences is never emitted twice.
									break sameLevel;
								}
								COBFILEIOXMLwalker.this.IDX_OE.addToMe(1L);
								ITEM_LEVEL.at((int) W_IDX.theValue.lnUnscValue)
										.moveTo(ITEM_OE_LEVEL.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
								ITEM_ELEMENTARY.at((int) W_IDX.theValue.lnUnscValue)
										.moveTo(ITEM_OE_ELEMENTARY.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
								ITEM_CONDITION.at((int) W_IDX.theValue.lnUnscValue)
										.moveTo(ITEM_OE_CONDITION.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
								ITEM_NAME.at((int) W_IDX.theValue.lnUnscValue)
										.moveTo(ITEM_OE_NAME.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
								ITEM_PARENT_NAME.at((int) W_IDX.theValue.lnUnscValue)
										.moveTo(ITEM_OE_PARENT_NAME.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
								ITEM_TYPE.at((int) W_IDX.theValue.lnUnscValue)
										.moveTo(ITEM_OE_TYPE.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
								ITEM_SIZE.at((int) W_IDX.theValue.lnUnscValue)
										.moveTo(ITEM_OE_SIZE.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
								ITEM_DIGITS.at((int) W_IDX.theValue.lnUnscValue)
										.moveTo(ITEM_OE_DIGITS.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
								ITEM_SCALE.at((int) W_IDX.theValue.lnUnscValue)
										.moveTo(ITEM_OE_SCALE.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
								ITEM_OCCURS_DIM.at((int) W_IDX.theValue.lnUnscValue)
										.moveTo(ITEM_OE_OCCURS_DIM.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
								W_IDX.moveTo(ITEM_OE_IDX_ORIG_ITEM.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
								// The entry is cleared before STRING, because STRING writes only
								// as many bytes as its pieces supply, and older content would
								// otherwise remain after them.
								int[] subscriptIdx = {(int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue};
								ITEM_OE_SUBSCRIPT.atNC(subscriptIdx);
								ITEM_OE_SUBSCRIPT.atDefaultInitialize(subscriptIdx[0]);
								// The edit picture Z(8)9 suppresses leading zeros. For example,
								// occurrence 12 becomes "       12", and trimming that gives "12".
								W_OCC_IDX.moveTo(W_OCC_IDX_E);
								// The subscript is the prior subscript followed by the occurrence number
								if (W_OCCURS_X.theValue.lnUnscValue > COBFILEIOXMLwalker.$13$.theValue.lnUnscValue) {
									// If the prior subscript differs from $14$, the new subscript
									// is the trimmed prior subscript, then $151$, then the trimmed
									// occurrence number. Otherwise the new subscript is the
									// occurrence number alone.
									if (Factory.cmp(W_SUBSCRIPT.getMemory(), 0, 50, COBFILEIOXMLwalker.$14$.getMemory(),
											0, COBFILEIOXMLwalker.$14$.length()) != 0) {
										ITEM_OE_SUBSCRIPT.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue)
												.stringByte(new CobolVar[]{Functions.trim(W_SUBSCRIPT),
												COBFILEIOXMLwalker.$151$, Functions.trim(W_OCC_IDX_E)},
												new CobolVar[]{null, null, null}, new boolean[]{false, false, false},
												null, false);
									} else {
										ITEM_OE_SUBSCRIPT.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue)
												.stringByte(new CobolVar[]{Functions.trim(W_OCC_IDX_E)},
												new CobolVar[]{null}, new boolean[]{false}, null, false);
									}
								} else {
									W_SUBSCRIPT.moveTo(ITEM_OE_SUBSCRIPT.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
								}
								// A redefining item starts at the offset of the entry it redefines
								if (XML_WITH_REDEFINES.tolong() == COBFILEIOXMLwalker.$13$.theValue.lnUnscValue) {
									// The redefinition is looked up through the original item
									// index of this entry, not through its index in ITEM-OE.
									ITEM_REDEF_IDX.at((int) ITEM_OE_IDX_ORIG_ITEM.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue)
											.tolong()).moveTo(W_ITEM_REDEF_IDX);
									if (W_ITEM_REDEF_IDX.theValue.lnUnscValue
											> COBFILEIOXMLwalker.$11$.theValue.lnUnscValue) {
										// The running offset is saved here and restored after this
										// occurrence, so a redefining item never advances the
										// offset of the items that follow it.
										COBFILEIOXMLwalker.this.W_OFFSET.moveTo(W_OFFSET_SAVE);
										COBFILEIOXMLwalker.this.IDX_OE.moveTo(W_IDX_2);
										// The backward scan covers only entries at the current
										// level or deeper, and it stops at the first shallower
										// entry or when W-IDX-2 drops below $13$. It keeps going
										// after a match, so the matching entry with the lowest
										// index in that run sets W-OFFSET.
										while (W_IDX_2.theValue.lnUnscValue
												>= COBFILEIOXMLwalker.$13$.theValue.lnUnscValue
												&& ITEM_OE_LEVEL.at((int) W_IDX_2.theValue.lnUnscValue).tolong()
												>= ITEM_OE_LEVEL.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue)
												.tolong()) {
											if (ITEM_OE_IDX_ORIG_ITEM.at((int) W_IDX_2.theValue.lnUnscValue).tolong()
													== W_ITEM_REDEF_IDX.theValue.lnUnscValue
													&& ITEM_OE_LEVEL.at((int) W_IDX_2.theValue.lnUnscValue).tolong()
													== ITEM_OE_LEVEL.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue)
													.tolong()) {
												ITEM_OE_OFFSET.at((int) W_IDX_2.theValue.lnUnscValue)
														.moveTo(COBFILEIOXMLwalker.this.W_OFFSET);
											}
											W_IDX_2.addToMe(-1L);
										}
									}
								}
								// Filler that precedes the item is added before its offset is
								// stored, so the entry points past the filler.
								if (ITEM_PREV_FILLER_SIZE.at((int) W_IDX.theValue.lnUnscValue).tolong()
										> COBFILEIOXMLwalker.$11$.theValue.lnUnscValue) {
									COBFILEIOXMLwalker.this.W_OFFSET.addToMe(ITEM_PREV_FILLER_SIZE.at((int) W_IDX.theValue.lnUnscValue)
											.tolong());
								}
								COBFILEIOXMLwalker.this.W_OFFSET.moveTo(ITEM_OE_OFFSET.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
								if (ITEM_ELEMENTARY.at((int) W_IDX.theValue.lnUnscValue).tolong()
										== COBFILEIOXMLwalker.$13$.theValue.lnUnscValue) {
									COBFILEIOXMLwalker.this.W_OFFSET.addToMe(ITEM_SIZE.at((int) W_IDX.theValue.lnUnscValue)
											.tolong());
								}
								// Descend into the children of a group item
								if (ITEM_ELEMENTARY.at((int) W_IDX.theValue.lnUnscValue).tolong()
										!= COBFILEIOXMLwalker.$13$.theValue.lnUnscValue
										&& W_IDX.theValue.lnUnscValue < XML_ITEM_IDX.tolong()) {
									// The recursive call happens only when the next item is
									// exactly one level deeper. A group with no such child gets no
									// expansion.
									W_IDX_LOOKUP.set(W_IDX.theValue.lnUnscValue
											+ COBFILEIOXMLwalker.$13$.theValue.lnUnscValue, 0, false, false);
									if (ITEM_LEVEL.at((int) W_IDX_LOOKUP.theValue.lnUnscValue).tolong()
											== W_LEVEL.theValue.lnUnscValue
											+ COBFILEIOXMLwalker.$13$.theValue.lnUnscValue) {
										W_IDX.moveTo(W_PARENT_LEVEL_POS);
										W_IDX.moveTo(W_NEXT_SIBLING);
										// The subscript of this occurrence is passed as the prior
										// subscript, so every child entry carries the occurrence
										// numbers of its ancestors.
										COBFILEIOXMLwalker.this.genOccurs(W_PARENT_LEVEL_POS,
												ITEM_OE_SUBSCRIPT.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue),
												W_NEXT_SIBLING, RESULT_XMLWALKER);
										if (XML_RD_AFTER_FILLER_SIZE.at((int) W_IDX.theValue.lnUnscValue).tolong()
												> COBFILEIOXMLwalker.$11$.theValue.lnUnscValue) {
											// Trailing filler after a group is added once the
											// children have advanced the offset.
											COBFILEIOXMLwalker.this.W_OFFSET.addToMe(XML_RD_AFTER_FILLER_SIZE.at((int) W_IDX.theValue.lnUnscValue)
													.tolong());
										}
									}
								}
								if (XML_WITH_REDEFINES.tolong() == COBFILEIOXMLwalker.$13$.theValue.lnUnscValue
										&& W_ITEM_REDEF_IDX.theValue.lnUnscValue
										> COBFILEIOXMLwalker.$11$.theValue.lnUnscValue) {
									// Restores the offset saved before the redefined entry's
									// offset was taken, so the redefinition adds no bytes to the
									// record.
									W_OFFSET_SAVE.moveTo(COBFILEIOXMLwalker.this.W_OFFSET);
								}
								W_OCC_IDX.addToMe(1L);
							}
						}
						// Item without occurrences
						if (ITEM_REDEF_IDX.at((int) W_IDX.theValue.lnUnscValue).tolong()
								> COBFILEIOXMLwalker.$11$.theValue.lnUnscValue) {
							// The running offset is saved before it is replaced by the offset of
							// the redefined item, and it is restored once this entry and its
							// children are done.
							COBFILEIOXMLwalker.this.W_OFFSET.moveTo(W_OFFSET_SAVE);
							ITEM_OFFSET.at((int) ITEM_REDEF_IDX.at((int) W_IDX.theValue.lnUnscValue).tolong())
									.moveTo(COBFILEIOXMLwalker.this.W_OFFSET);
						}
						if (ITEM_PREV_FILLER_SIZE.at((int) W_IDX.theValue.lnUnscValue).tolong()
								> COBFILEIOXMLwalker.$11$.theValue.lnUnscValue) {
							COBFILEIOXMLwalker.this.W_OFFSET.addToMe(ITEM_PREV_FILLER_SIZE.at((int) W_IDX.theValue.lnUnscValue)
									.tolong());
						}
						COBFILEIOXMLwalker.this.IDX_OE.addToMe(1L);
						ITEM_LEVEL.at((int) W_IDX.theValue.lnUnscValue)
								.moveTo(ITEM_OE_LEVEL.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
						ITEM_ELEMENTARY.at((int) W_IDX.theValue.lnUnscValue)
								.moveTo(ITEM_OE_ELEMENTARY.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
						ITEM_CONDITION.at((int) W_IDX.theValue.lnUnscValue)
								.moveTo(ITEM_OE_CONDITION.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
						ITEM_NAME.at((int) W_IDX.theValue.lnUnscValue)
								.moveTo(ITEM_OE_NAME.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
						ITEM_PARENT_NAME.at((int) W_IDX.theValue.lnUnscValue)
								.moveTo(ITEM_OE_PARENT_NAME.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
						ITEM_TYPE.at((int) W_IDX.theValue.lnUnscValue)
								.moveTo(ITEM_OE_TYPE.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
						ITEM_SIZE.at((int) W_IDX.theValue.lnUnscValue)
								.moveTo(ITEM_OE_SIZE.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
						ITEM_DIGITS.at((int) W_IDX.theValue.lnUnscValue)
								.moveTo(ITEM_OE_DIGITS.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
						ITEM_SCALE.at((int) W_IDX.theValue.lnUnscValue)
								.moveTo(ITEM_OE_SCALE.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
						ITEM_OCCURS_DIM.at((int) W_IDX.theValue.lnUnscValue)
								.moveTo(ITEM_OE_OCCURS_DIM.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
						// An entry without its own occurrences keeps the parent's subscript.
						W_SUBSCRIPT.moveTo(ITEM_OE_SUBSCRIPT.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
						COBFILEIOXMLwalker.this.W_OFFSET.moveTo(ITEM_OE_OFFSET.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
						W_IDX.moveTo(ITEM_OE_IDX_ORIG_ITEM.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
						if (ITEM_ELEMENTARY.at((int) W_IDX.theValue.lnUnscValue).tolong()
								== COBFILEIOXMLwalker.$13$.theValue.lnUnscValue) {
							COBFILEIOXMLwalker.this.W_OFFSET.addToMe(ITEM_SIZE.at((int) W_IDX.theValue.lnUnscValue)
									.tolong());
						}
						// This guard keeps the lookup of the following item within XML-ITEM-IDX.
						if (W_IDX.theValue.lnUnscValue < XML_ITEM_IDX.tolong()) {
							W_IDX_LOOKUP.set(W_IDX.theValue.lnUnscValue + COBFILEIOXMLwalker.$13$.theValue.lnUnscValue,
									0, false, false);
							if (ITEM_LEVEL.at((int) W_IDX_LOOKUP.theValue.lnUnscValue).tolong()
									== W_LEVEL.theValue.lnUnscValue + COBFILEIOXMLwalker.$13$.theValue.lnUnscValue) {
								W_IDX.moveTo(W_PARENT_LEVEL_POS);
								W_IDX.moveTo(W_NEXT_SIBLING);
								COBFILEIOXMLwalker.this.genOccurs(W_PARENT_LEVEL_POS, W_SUBSCRIPT, W_NEXT_SIBLING,
										RESULT_XMLWALKER);
								if (XML_RD_AFTER_FILLER_SIZE.at((int) W_IDX.theValue.lnUnscValue).tolong()
										> COBFILEIOXMLwalker.$11$.theValue.lnUnscValue) {
									COBFILEIOXMLwalker.this.W_OFFSET.addToMe(XML_RD_AFTER_FILLER_SIZE.at((int) W_IDX.theValue.lnUnscValue)
											.tolong());
								}
								// Continue after the children already processed
								W_NEXT_SIBLING.moveTo(W_IDX);
							}
						}
						// Restores the offset saved for the redefining item, so the following
						// items continue from the offset that applied before the redefinition.
						if (ITEM_REDEF_IDX.at((int) W_IDX.theValue.lnUnscValue).tolong()
								> COBFILEIOXMLwalker.$11$.theValue.lnUnscValue) {
							W_OFFSET_SAVE.moveTo(COBFILEIOXMLwalker.this.W_OFFSET);
						}
					}
				}
				W_IDX.addToMe(1L);
			}
			// The loop ran past XML-ITEM-IDX, so the last scanned item closes the parent.
			NEXT_SIBLING.set(W_IDX.theValue.lnUnscValue - COBFILEIOXMLwalker.$13$.theValue.lnUnscValue, 0, false, false);
			// The module always ends by throwing GOBACK, so the int return value is never
			// produced.
			throw GobackException.go;
		}
	}
}
