/*
 * Flattens tables that describe data items (ITEM-LEVEL, ITEM-SIZE, ITEM-OCCURS and related tables,
 * indexed by item position) into the ITEM-OE table, with one entry per occurrence. Each entry
 * carries a subscript string and a byte offset. START_METHOD_GOCC handles the children of one
 * parent: it scans forward from the parent, emits entries for items exactly one level deeper, and
 * calls genOccurs on any group that has children, passing that group's subscript so deeper entries
 * extend it. IDX_OE and W_OFFSET belong to the outer class, so every level of that recursion
 * appends to the same table and advances the same running offset. The method reports where its
 * scan stopped through NEXT_SIBLING and leaves by throwing GobackException.
 */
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

/**
 * Holds the entry count and running offset that all levels of the walk share; GotoSectionModule
 * does the per-parent work and reaches these fields through the enclosing instance.
 */
public class COBFILEIOXMLwalker implements VelteraClass {
	/**
	 * Number of ITEM-OE entries written so far, in nine display digits; each new entry is written
	 * at IDX_OE just after it is incremented, so entries are numbered from 1 when the count begins
	 * at zero.
	 */
	private NumericVar IDX_OE = Factory.getVarDisplayAcu(IDX_OE_INIT, 0, 9, false, COBFILEIOXMLwalker.ZERO, null, null, "IDX-OE", false, 9, 0, false, false, false);
	/**
	 * Running byte offset given to the next emitted entry; elementary items advance it by their
	 * size, while group items add nothing themselves and take up space only through their
	 * children.
	 */
	private NumericVar W_OFFSET = Factory.getVarDisplayAcu(W_OFFSET_INIT, 0, 9, false, null, null, null, "W-OFFSET", false, 9, 0, false, false, false);
	/**
	 * ZERO and ONE are compared by their unscaled values against levels, counts and flags such as
	 * ITEM-ELEMENTARY and XML-WITH-REDEFINES.
	 */
	static final NumericVar ZERO;
	static final NumericVar ONE;
	/**
	 * SEPARATOR joins an inherited subscript to an occurrence number; when W-SUBSCRIPT equals
	 * BRACKET_CLOSE, the occurrence number is written on its own.
	 */
	static final PicX SEPARATOR;
	static final PicX BRACKET_CLOSE;
	
	/**
	 * Working storage for one pass over a parent's children; PARENT-LEVEL-POS and PRIOR-SUBSCRIPT
	 * are its inputs and NEXT-SIBLING is its output.
	 */
	class GotoSectionModule implements VelteraModule {
		private NumericVar W_PARENT_LEVEL_POS = Factory.getVarDisplayAcu(W_PARENT_LEVEL_POS_INIT, 0, 3, false, null, null, null, "W-PARENT-LEVEL-POS", false, 3, 0, false, false, false);
		private NumericVar W_CHILDREN_SIZE = Factory.getVarDisplayAcu(W_CHILDREN_SIZE_INIT, 0, 6, false, null, null, null, "W-CHILDREN-SIZE", false, 6, 0, false, false, false);
		private NumericVar W_IDX = Factory.getVarDisplayAcu(W_IDX_INIT, 0, 3, false, null, null, null, "W-IDX", false, 3, 0, false, false, false);
		private NumericVar W_IDX_2 = Factory.getVarDisplayAcu(W_IDX_2_INIT, 0, 5, false, null, null, null, "W-IDX-2", false, 5, 0, false, false, false);
		private NumericVar W_IDX_LOOKUP = Factory.getVarDisplayAcu(W_IDX_LOOKUP_INIT, 0, 3, false, null, null, null, "W-IDX-LOOKUP", false, 3, 0, false, false, false);
		private NumericVar W_LEVEL = Factory.getVarDisplayAcu(W_LEVEL_INIT, 0, 3, false, null, null, null, "W-LEVEL", false, 3, 0, false, false, false);
		private NumericVar W_OCC_IDX = Factory.getVarDisplayAcu(W_OCC_IDX_INIT, 0, 9, false, null, null, null, "W-OCC-IDX", false, 9, 0, false, false, false);
		/**
		 * Zero-suppressed edit of W-OCC-IDX, so occurrence 7 becomes eight spaces followed by 7,
		 * which is just 7 after trimming.
		 */
		private PicNumEdit W_OCC_IDX_E = Factory.getVarNumEdit(W_OCC_IDX_E_INIT, 0, 9, false, null, null, null, "W-OCC-IDX-E", false, "Z(8)9", false, '$');
		private NumericVar W_OCCURS_X = Factory.getVarDisplayAcu(W_OCCURS_X_INIT, 0, 5, false, null, null, null, "W-OCCURS-X", false, 5, 0, false, false, false);
		private NumericVar W_NEXT_SIBLING = Factory.getVarDisplayAcu(W_NEXT_SIBLING_INIT, 0, 9, false, null, null, null, "W-NEXT-SIBLING", false, 9, 0, false, false, false);
		/**
		 * Subscript inherited from the parent and copied from PRIOR-SUBSCRIPT; entries that have
		 * no occurrence number of their own reuse it unchanged.
		 */
		private PicX W_SUBSCRIPT = Factory.getVarAlphanum(W_SUBSCRIPT_INIT, 0, 50, false, null, null, null, "W-SUBSCRIPT", false, false);
		/**
		 * Holds the offset while a redefining item is placed at the offset of the item it
		 * redefines; restoring it afterwards keeps the redefinition from moving later siblings.
		 */
		private NumericVar W_OFFSET_SAVE = Factory.getVarDisplayAcu(W_OFFSET_SAVE_INIT, 0, 9, false, null, null, null, "W-OFFSET-SAVE", false, 9, 0, false, false, false);
		private NumericVar W_ITEM_REDEF_IDX = Factory.getVarDisplayAcu(W_ITEM_REDEF_IDX_INIT, 0, 5, false, null, null, null, "W-ITEM-REDEF-IDX", false, 5, 0, false, false, false);
		private PicX ITEM_OCCURS_R = Factory.getVarAlphanum(ITEM_OCCURS_R_INIT, 0, 30, false, null, null, null, "ITEM-OCCURS-R", false, false);
		/**
		 * Reads ITEM-OCCURS-R as a table of five-digit occurrence counts, so the 30-byte copy of
		 * ITEM-OCCURS holds six counts, and the item's dimension picks which count applies.
		 */
		private NumericVar ITEM_OCCURS_X = Factory.getVarDisplayAcu(ITEM_OCCURS_R, 0, 5, false, null, new int[]{5}, new int[]{6}, "ITEM-OCCURS-X", false, 5, 0, false, false, false);
		public NumericVar PARENT_LEVEL_POS = Factory.getVarDisplayAcu(PARENT_LEVEL_POS_INIT, 0, 3, false, null, null, null, "PARENT-LEVEL-POS", false, 3, 0, false, false, false);
		public PicX PRIOR_SUBSCRIPT = Factory.getVarAlphanum(PRIOR_SUBSCRIPT_INIT, 0, 50, false, null, null, null, "PRIOR-SUBSCRIPT", false, false);
		public NumericVar NEXT_SIBLING = Factory.getVarDisplayAcu(NEXT_SIBLING_INIT, 0, 9, false, null, null, null, "NEXT-SIBLING", false, 9, 0, false, false, false);
		/**
		 * Result area, passed unchanged to each genOccurs call.
		 */
		public PicX RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER_INIT, 0, 143926, false, null, null, null, "RESULT-XMLWALKER", false, false);
		public NumericVar ITEM_ELEMENTARY;
		public NumericVar ITEM_CONDITION;
		public PicX ITEM_NAME;

		// Copies the children of the item at PARENT_LEVEL_POS into the ITEM-OE table,
		// expanding OCCURS entries and recursing into group items through genOccurs.
		private final int START_METHOD_GOCC() throws GotoException {
			// A parent at level zero is the root, which no caller has emitted, so it gets its own
			// ITEM-OE entry at offset zero before its children are walked.
			if (ITEM_LEVEL.at(this.PARENT_LEVEL_POS.num().intValue()).tolong() == COBFILEIOXMLwalker.this.ZERO.theValue.lnUnscValue) {
				COBFILEIOXMLwalker.this.W_OFFSET.setZero();
				COBFILEIOXMLwalker.this.IDX_OE.addToMe(1L);
				ITEM_LEVEL.at(this.PARENT_LEVEL_POS.num().intValue()).moveTo(ITEM_OE_LEVEL.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
				this.ITEM_ELEMENTARY.at(this.PARENT_LEVEL_POS.num().intValue()).moveTo(ITEM_OE_ELEMENTARY.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
				this.ITEM_CONDITION.at(this.PARENT_LEVEL_POS.num().intValue()).moveTo(ITEM_OE_CONDITION.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
				this.ITEM_NAME.at(this.PARENT_LEVEL_POS.num().intValue()).moveTo(ITEM_OE_NAME.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
				ITEM_PARENT_NAME.at(this.PARENT_LEVEL_POS.num().intValue()).moveTo(ITEM_OE_PARENT_NAME.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
				ITEM_TYPE.at(this.PARENT_LEVEL_POS.num().intValue()).moveTo(ITEM_OE_TYPE.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
				ITEM_SIZE.at(this.PARENT_LEVEL_POS.num().intValue()).moveTo(ITEM_OE_SIZE.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
				ITEM_DIGITS.at(this.PARENT_LEVEL_POS.num().intValue()).moveTo(ITEM_OE_DIGITS.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
				ITEM_SCALE.at(this.PARENT_LEVEL_POS.num().intValue()).moveTo(ITEM_OE_SCALE.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
				ITEM_OCCURS_DIM.at(this.PARENT_LEVEL_POS.num().intValue()).moveTo(ITEM_OE_OCCURS_DIM.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
				// The root has no subscript.
				ITEM_OE_SUBSCRIPT.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()).setSpace();
				COBFILEIOXMLwalker.this.W_OFFSET.moveTo(ITEM_OE_OFFSET.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
				// Records which source item the entry came from; the redefines lookup below
				// matches entries by this value.
				this.PARENT_LEVEL_POS.moveTo(ITEM_OE_IDX_ORIG_ITEM.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
				// An elementary root takes up its own size, so the first child starts after it; a
				// group root leaves the offset at zero.
				if (this.ITEM_ELEMENTARY.at(this.PARENT_LEVEL_POS.num().intValue()).tolong() == COBFILEIOXMLwalker.ONE.theValue.lnUnscValue) {
					COBFILEIOXMLwalker.this.W_OFFSET.addToMe(ITEM_SIZE.at(this.PARENT_LEVEL_POS.num().intValue()).tolong());
				}
			}

			this.W_CHILDREN_SIZE.setZero();
			// Children sit exactly one level below the parent. For example, parent level 1 gives
			// W-LEVEL 2, so any level-3 items in between belong to grandchildren and are passed
			// over here.
			this.W_LEVEL.set(ITEM_LEVEL.at(this.PARENT_LEVEL_POS.num().intValue()).tolong() + COBFILEIOXMLwalker.ONE.theValue.lnUnscValue, 0, false, false);
			// Copies the three display digits directly; both fields have three digits, so the
			// bytes carry the value unchanged.
			System.arraycopy(this.PARENT_LEVEL_POS.getMemory(), this.PARENT_LEVEL_POS.getOffset(), this.W_PARENT_LEVEL_POS.getMemory(), 0, 3);
			// Scanning starts at the item right after the parent, because the description tables
			// list a group's children directly after it.
			this.W_IDX.set(this.PARENT_LEVEL_POS.tolong() + COBFILEIOXMLwalker.ONE.theValue.lnUnscValue, 0, false, false);
			// W-SUBSCRIPT becomes the base subscript for every child of this parent.
			System.arraycopy(this.PRIOR_SUBSCRIPT.getMemory(), this.PRIOR_SUBSCRIPT.getOffset(), this.W_SUBSCRIPT.getMemory(), 0, 50);
			this.W_IDX.moveTo(this.W_IDX);

			// XML-ITEM-IDX is the last described item, so the scan stops there even if no
			// shallower item closes the subtree.
			while(this.W_IDX.theValue.lnUnscValue <= XML_ITEM_IDX.tolong()) {
				// An item above the children's level ends the parent's subtree, and NEXT-SIBLING
				// is set to the item before it, the last one that belonged to this parent.
				if (ITEM_LEVEL.at(this.W_IDX.theValue.intValue()).tolong() < this.W_LEVEL.theValue.lnUnscValue) {
					this.NEXT_SIBLING.set(this.W_IDX.theValue.lnUnscValue - COBFILEIOXMLwalker.ONE.theValue.lnUnscValue, 0, false, false);
					break;
				}

				// Items deeper than W-LEVEL fall through this block untouched and are skipped by
				// the increment below; this is how the subtree of an occurring group is passed
				// over after its recursion.
				label81: {
					if (ITEM_LEVEL.at(this.W_IDX.theValue.intValue()).tolong() == this.W_LEVEL.theValue.lnUnscValue) {
						// Decides how many entries this child produces. A zero dimension means no
						// OCCURS, so W-OCCURS-X is zero and the single-entry path further down is
						// taken.
						if (ITEM_OCCURS_DIM.at(this.W_IDX.theValue.intValue()).tolong() == COBFILEIOXMLwalker.ZERO.theValue.lnUnscValue) {
							this.W_OCCURS_X.setZero();
						} else if (ITEM_OCCURS_DIM.at(this.W_IDX.theValue.intValue()).tolong() == ITEM_OCCURS_DIM.at(this.PARENT_LEVEL_POS.num().intValue()).tolong()) {
							this.W_OCCURS_X.set(1L);
						} else {
							// Otherwise the count for this item's dimension is read from its own
							// OCCURS table.
							ITEM_OCCURS.at(this.W_IDX.theValue.intValue()).moveTo((CobolVar) this.ITEM_OCCURS_R);
							this.ITEM_OCCURS_X.atNC(ITEM_OCCURS_DIM.at(this.W_IDX.theValue.intValue()).num().intValue()).moveTo(this.W_OCCURS_X);
						}

						// One ITEM-OE entry per occurrence, each with its own subscript
						if (this.W_OCCURS_X.theValue.lnUnscValue >= COBFILEIOXMLwalker.ONE.theValue.lnUnscValue) {
							COBFILEIOXMLwalker.ONE.moveTo(this.W_OCC_IDX);

							while(this.W_OCC_IDX.theValue.lnUnscValue <= this.W_OCCURS_X.theValue.lnUnscValue) {
								COBFILEIOXMLwalker.this.IDX_OE.addToMe(1L);
								ITEM_LEVEL.at(this.W_IDX.theValue.intValue()).moveTo(ITEM_OE_LEVEL.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
								this.ITEM_ELEMENTARY.at(this.W_IDX.theValue.intValue()).moveTo(ITEM_OE_ELEMENTARY.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
								this.ITEM_CONDITION.at(this.W_IDX.theValue.intValue()).moveTo(ITEM_OE_CONDITION.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
								this.ITEM_NAME.at(this.W_IDX.theValue.intValue()).moveTo(ITEM_OE_NAME.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
								ITEM_PARENT_NAME.at(this.W_IDX.theValue.intValue()).moveTo(ITEM_OE_PARENT_NAME.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
								ITEM_TYPE.at(this.W_IDX.theValue.intValue()).moveTo(ITEM_OE_TYPE.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
								ITEM_SIZE.at(this.W_IDX.theValue.intValue()).moveTo(ITEM_OE_SIZE.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
								ITEM_DIGITS.at(this.W_IDX.theValue.intValue()).moveTo(ITEM_OE_DIGITS.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
								ITEM_SCALE.at(this.W_IDX.theValue.intValue()).moveTo(ITEM_OE_SCALE.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
								ITEM_OCCURS_DIM.at(this.W_IDX.theValue.intValue()).moveTo(ITEM_OE_OCCURS_DIM.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
								this.W_IDX.moveTo(ITEM_OE_IDX_ORIG_ITEM.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
								int[] subscriptIndex = new int[]{COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()};
								ITEM_OE_SUBSCRIPT.atNC(subscriptIndex);
								// Resets the new entry's subscript to its default before it is
								// built, because the STRING-style fill below writes only as many
								// bytes as it produces.
								ITEM_OE_SUBSCRIPT.atDefaultInitialize(subscriptIndex[0]);
								this.W_OCC_IDX.moveTo(this.W_OCC_IDX_E);
								// A count above one appends this occurrence number. For example,
								// inherited subscript 2 and occurrence 3 give 2, then SEPARATOR,
								// then 3; when W-SUBSCRIPT equals BRACKET_CLOSE, only 3 is
								// written.
								if (this.W_OCCURS_X.theValue.lnUnscValue > COBFILEIOXMLwalker.ONE.theValue.lnUnscValue) {
									if (Factory.cmp(this.W_SUBSCRIPT.getMemory(), 0, 50, COBFILEIOXMLwalker.BRACKET_CLOSE.getMemory(), 0, COBFILEIOXMLwalker.BRACKET_CLOSE.length()) != 0) {
										ITEM_OE_SUBSCRIPT.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()).stringByte(new CobolVar[]{Functions.trim(this.W_SUBSCRIPT), COBFILEIOXMLwalker.this.SEPARATOR, Functions.trim(this.W_OCC_IDX_E)}, new CobolVar[]{null, null, null}, new boolean[]{false, false, false}, null, false);
									} else {
										ITEM_OE_SUBSCRIPT.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()).stringByte(new CobolVar[]{Functions.trim(this.W_OCC_IDX_E)}, new CobolVar[]{null}, new boolean[]{false}, null, false);
									}
								} else {
									// A count of exactly one adds no level of subscripting, so the
									// inherited subscript is reused as it stands.
									this.W_SUBSCRIPT.moveTo(ITEM_OE_SUBSCRIPT.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
								}

								// A redefining item starts at the offset of the item it redefines
								if (XML_WITH_REDEFINES.tolong() == COBFILEIOXMLwalker.ONE.theValue.lnUnscValue) {
									// Finds the item that this one redefines, using the source
									// item recorded for the new entry.
									ITEM_REDEF_IDX.at(ITEM_OE_IDX_ORIG_ITEM.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()).num().intValue()).moveTo(this.W_ITEM_REDEF_IDX);
									if (this.W_ITEM_REDEF_IDX.theValue.lnUnscValue > COBFILEIOXMLwalker.ZERO.theValue.lnUnscValue) {
										COBFILEIOXMLwalker.this.W_OFFSET.moveTo(this.W_OFFSET_SAVE);
										COBFILEIOXMLwalker.this.IDX_OE.moveTo(this.W_IDX_2);

										// Walks back through entries already written, staying
										// within the run at this entry's level or deeper, looking
										// for the redefined item's entry at the same level. Each
										// match overwrites W-OFFSET, so the match with the lowest
										// entry number in that run supplies the offset.
										while(this.W_IDX_2.theValue.lnUnscValue >= COBFILEIOXMLwalker.ONE.theValue.lnUnscValue && ITEM_OE_LEVEL.at(this.W_IDX_2.theValue.intValue()).tolong() >= ITEM_OE_LEVEL.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()).tolong()) {
											if (ITEM_OE_IDX_ORIG_ITEM.at(this.W_IDX_2.theValue.intValue()).tolong() == this.W_ITEM_REDEF_IDX.theValue.lnUnscValue && ITEM_OE_LEVEL.at(this.W_IDX_2.theValue.intValue()).tolong() == ITEM_OE_LEVEL.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()).tolong()) {
												ITEM_OE_OFFSET.at(this.W_IDX_2.theValue.intValue()).moveTo(COBFILEIOXMLwalker.this.W_OFFSET);
											}

											this.W_IDX_2.addToMe(-1L);
										}
									}
								}

								// The offset is stored before the item's own size is added, so it
								// marks where the item starts. For example, offset 10 and size 4
								// give this entry 10 and leave 14 for the next one.
								COBFILEIOXMLwalker.this.W_OFFSET.moveTo(ITEM_OE_OFFSET.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
								if (this.ITEM_ELEMENTARY.at(this.W_IDX.theValue.intValue()).tolong() == COBFILEIOXMLwalker.ONE.theValue.lnUnscValue) {
									COBFILEIOXMLwalker.this.W_OFFSET.addToMe(ITEM_SIZE.at(this.W_IDX.theValue.intValue()).tolong());
								}

								// A group whose next item is one level deeper has children of its
								// own; requiring W-IDX to be below XML-ITEM-IDX keeps the lookup
								// from reading past the last item.
								if (this.ITEM_ELEMENTARY.at(this.W_IDX.theValue.intValue()).tolong() != COBFILEIOXMLwalker.ONE.theValue.lnUnscValue && this.W_IDX.theValue.lnUnscValue < XML_ITEM_IDX.tolong()) {
									this.W_IDX_LOOKUP.set(this.W_IDX.theValue.lnUnscValue + COBFILEIOXMLwalker.ONE.theValue.lnUnscValue, 0, false, false);
									if (ITEM_LEVEL.at(this.W_IDX_LOOKUP.theValue.intValue()).tolong() == this.W_LEVEL.theValue.lnUnscValue + COBFILEIOXMLwalker.ONE.theValue.lnUnscValue) {
										// Both the parent position and the sibling field start at
										// this group, so genOccurs walks the group's children.
										this.W_IDX.moveTo(this.W_PARENT_LEVEL_POS);
										this.W_IDX.moveTo(this.W_NEXT_SIBLING);
										// Passes down the subscript just built for this
										// occurrence, so each occurrence's children carry its
										// number and take offsets that continue from the shared
										// W-OFFSET.
										COBFILEIOXMLwalker.this.genOccurs(this.W_PARENT_LEVEL_POS, ITEM_OE_SUBSCRIPT.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()), this.W_NEXT_SIBLING, this.RESULT_XMLWALKER);
										// Adds the filler size recorded after this group once its
										// children are laid out.
										if (XML_RD_AFTER_FILLER_SIZE.at(this.W_IDX.theValue.intValue()).tolong() > COBFILEIOXMLwalker.ZERO.theValue.lnUnscValue) {
											COBFILEIOXMLwalker.this.W_OFFSET.addToMe(XML_RD_AFTER_FILLER_SIZE.at(this.W_IDX.theValue.intValue()).tolong());
										}
									}
								}

								// Restores the offset saved before the redefinition, so the next
								// item starts where it would have without it; W-ITEM-REDEF-IDX is
								// only tested when it was loaded above for this entry.
								if (XML_WITH_REDEFINES.tolong() == COBFILEIOXMLwalker.ONE.theValue.lnUnscValue && this.W_ITEM_REDEF_IDX.theValue.lnUnscValue > COBFILEIOXMLwalker.ZERO.theValue.lnUnscValue) {
									this.W_OFFSET_SAVE.moveTo(COBFILEIOXMLwalker.this.W_OFFSET);
								}

								this.W_OCC_IDX.addToMe(1L);
							}
							// Leaves the block without moving W-IDX, so the group's descendants
							// are skipped one at a time by the increment and the level test.
							break label81;
						}

						// On the non-occurring path, a redefining item is placed at the recorded
						// ITEM-OFFSET of the item it redefines, whatever XML-WITH-REDEFINES holds,
						// and the current offset is saved first.
						if (ITEM_REDEF_IDX.at(this.W_IDX.theValue.intValue()).tolong() > COBFILEIOXMLwalker.ZERO.theValue.lnUnscValue) {
							COBFILEIOXMLwalker.this.W_OFFSET.moveTo(this.W_OFFSET_SAVE);
							ITEM_OFFSET.at(ITEM_REDEF_IDX.at(this.W_IDX.theValue.intValue()).num().intValue()).moveTo(COBFILEIOXMLwalker.this.W_OFFSET);
						}

						// Emits the single entry for this child, which carries the inherited
						// subscript.
						COBFILEIOXMLwalker.this.IDX_OE.addToMe(1L);
						ITEM_LEVEL.at(this.W_IDX.theValue.intValue()).moveTo(ITEM_OE_LEVEL.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
						this.ITEM_ELEMENTARY.at(this.W_IDX.theValue.intValue()).moveTo(ITEM_OE_ELEMENTARY.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
						this.ITEM_CONDITION.at(this.W_IDX.theValue.intValue()).moveTo(ITEM_OE_CONDITION.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
						this.ITEM_NAME.at(this.W_IDX.theValue.intValue()).moveTo(ITEM_OE_NAME.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
						ITEM_PARENT_NAME.at(this.W_IDX.theValue.intValue()).moveTo(ITEM_OE_PARENT_NAME.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
						ITEM_TYPE.at(this.W_IDX.theValue.intValue()).moveTo(ITEM_OE_TYPE.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
						ITEM_SIZE.at(this.W_IDX.theValue.intValue()).moveTo(ITEM_OE_SIZE.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
						ITEM_DIGITS.at(this.W_IDX.theValue.intValue()).moveTo(ITEM_OE_DIGITS.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
						ITEM_SCALE.at(this.W_IDX.theValue.intValue()).moveTo(ITEM_OE_SCALE.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
						ITEM_OCCURS_DIM.at(this.W_IDX.theValue.intValue()).moveTo(ITEM_OE_OCCURS_DIM.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
						this.W_SUBSCRIPT.moveTo(ITEM_OE_SUBSCRIPT.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
						COBFILEIOXMLwalker.this.W_OFFSET.moveTo(ITEM_OE_OFFSET.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
						this.W_IDX.moveTo(ITEM_OE_IDX_ORIG_ITEM.at(COBFILEIOXMLwalker.this.IDX_OE.theValue.intValue()));
						if (this.ITEM_ELEMENTARY.at(this.W_IDX.theValue.intValue()).tolong() == COBFILEIOXMLwalker.ONE.theValue.lnUnscValue) {
							COBFILEIOXMLwalker.this.W_OFFSET.addToMe(ITEM_SIZE.at(this.W_IDX.theValue.intValue()).tolong());
						}

						// Makes this item the resume point, which is used as it stands when the
						// item has no children.
						this.W_IDX.moveTo(this.W_NEXT_SIBLING);
						if (this.W_IDX.theValue.lnUnscValue < XML_ITEM_IDX.tolong()) {
							this.W_IDX_LOOKUP.set(this.W_IDX.theValue.lnUnscValue + COBFILEIOXMLwalker.ONE.theValue.lnUnscValue, 0, false, false);
							if (ITEM_LEVEL.at(this.W_IDX_LOOKUP.theValue.intValue()).tolong() == this.W_LEVEL.theValue.lnUnscValue + COBFILEIOXMLwalker.ONE.theValue.lnUnscValue) {
								this.W_IDX.moveTo(this.W_PARENT_LEVEL_POS);
								this.W_IDX.moveTo(this.W_NEXT_SIBLING);
								// Children of a non-occurring group share the subscript that the
								// group inherited.
								COBFILEIOXMLwalker.this.genOccurs(this.W_PARENT_LEVEL_POS, this.W_SUBSCRIPT, this.W_NEXT_SIBLING, this.RESULT_XMLWALKER);
								if (XML_RD_AFTER_FILLER_SIZE.at(this.W_IDX.theValue.intValue()).tolong() > COBFILEIOXMLwalker.ZERO.theValue.lnUnscValue) {
									COBFILEIOXMLwalker.this.W_OFFSET.addToMe(XML_RD_AFTER_FILLER_SIZE.at(this.W_IDX.theValue.intValue()).tolong());
								}
							}
						}

						// Undoes the offset jump made at the start of this path.
						if (ITEM_REDEF_IDX.at(this.W_IDX.theValue.intValue()).tolong() > COBFILEIOXMLwalker.ZERO.theValue.lnUnscValue) {
							this.W_OFFSET_SAVE.moveTo(COBFILEIOXMLwalker.this.W_OFFSET);
						}

						// Continues the scan from the last item the recursion consumed, or from
						// this item when there was no recursion; together with the increment at
						// the bottom of the loop this skips the whole subtree of the group.
						this.W_NEXT_SIBLING.moveTo(this.W_IDX);
					}
				}

				this.W_IDX.addToMe(1L);
			}

			// Reached when the scan runs past the last item. For example, with XML-ITEM-IDX 40 the
			// loop ends once W-IDX passes 40, at 41, and NEXT-SIBLING becomes 40.
			this.NEXT_SIBLING.set(this.W_IDX.theValue.lnUnscValue - COBFILEIOXMLwalker.ONE.theValue.lnUnscValue, 0, false, false);
			// Control leaves through GobackException rather than a return value, so the int result
			// is never produced.
			throw GobackException.go;
		}
	}
}
