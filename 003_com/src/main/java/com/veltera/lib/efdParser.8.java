/*
 * Walks a JDOM element tree that describes a record layout and fills COBOL-style tables for its
 * fields, keys, key segments and conditions. START_METHOD_1 in the inner module visits each child
 * of NODE and dispatches on the element name. It keeps nesting counters around the call to walk
 * for that child, and after the walk it runs the post-step that closes an occurs or key scope. Key
 * and occurs state is opened by one element and read by its children during the walk, so the order
 * of elements in the tree matters. Tables that the inner module does not redeclare are the
 * enclosing instance's and are written in place.
 */
package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;
import java.util.ArrayList;
import java.util.Iterator;
import org.jdom.Element;

/**
 * Holds the result tables and counters as private fields; the inner module reaches any of them it
 * does not redeclare through its enclosing instance.
 */
public class efdParser implements VelteraClass {

	/**
	 * Figurative zero, compared against an item's occurs dimension to decide whether an array
	 * class is needed.
	 */
	static final NumericLiteralAll $72$ = Factory.getFigurativeZero(false);
	private PicX RESULT_XMLWALKER;
	private NumericVar XML_ITEM_IDX;
	private NumericVar XML_CONDITION_COUNT;
	private NumericVar XML_IN_KEY;
	private NumericVar XML_LEVEL;
	private NumericVar XML_OCCURS_LEVEL;
	private NumericVar XML_OCCURS_NUMBER_1;
	private NumericVar XML_OCCURS_NUMBER_2;
	private NumericVar XML_OCCURS_NUMBER_3;
	private NumericVar ITEM_LEVEL;
	private NumericVar ITEM_ELEMENTARY;
	private PicX ITEM_NAME;
	private NumericVar ITEM_OFFSET;
	private PicX ITEM_TYPE;
	private NumericVar ITEM_SIZE;
	private NumericVar ITEM_DIGITS;
	private NumericVar ITEM_SCALE;
	private PicX ITEM_DBTYPE;
	private NumericVar XML_KEY_COUNT;
	private NumericVar XML_SEGMENT_COUNT;
	private NumericVar XML_KEY_IDX;
	private PicX XML_KEY_G_DUPLICATE;
	private NumericVar XML_KEY_G_SEGMENTS;
	private NumericVar XML_KEY_OFFSET;
	private NumericVar XML_KEY_SIZE;
	private PicX XML_KEY_NAME;
	private PicX XML_KEY_DUPLICATE;
	private NumericVar XML_SEGMENTS;
	private PicX XML_SEGMENT_NAME;
	private NumericVar XML_REC_DEF_LAST_OCCURS;
	private PicX BUF_CONDITION_TYPE;
	private PicX XML_CONDITION_DESCRIPTION;
	private NumericVar XML_CONDITION_TYPE;
	private PicX XML_CONDITION_FLAG;
	private NumericVar XML_OTHER_FIELDNUM;
	private PicX XML_OTHER_FIELDNAME;
	private PicX XML_OTHER_FIELD_VAL;
	private PicX XML_CONDITION_TABLENAME;
	/**
	 * Element names and op values matched by the walk; $18$ is the numeric literal 1 used in every
	 * "equals one" and "minus one" test.
	 */
	static final PicX $132$ = Factory.getStrLiteral("an");
	static final PicX $136$ = Factory.getStrLiteral("lt");
	static final PicX $140$ = Factory.getStrLiteral("or");
	static final NumericVar $18$ = Factory.getNumLiteral(1L, 1, 0, false);
	static final PicX $134$ = Factory.getStrLiteral("gt");
	static final PicX $133$ = Factory.getStrLiteral("ot");
	static final PicX $137$ = Factory.getStrLiteral("le");
	static final PicX $117$ = Factory.getStrLiteral("segment");
	static final PicX $123$ = Factory.getStrLiteral("simple_condition");
	static final PicX $138$ = Factory.getStrLiteral("eq");
	static final PicX $120$ = Factory.getStrLiteral("field");
	static final PicX $135$ = Factory.getStrLiteral("ge");
	static final PicX $119$ = Factory.getStrLiteral("occurs");
	static final PicX $129$ = Factory.getStrLiteral("COB__K");
	static final PicX $121$ = Factory.getStrLiteral("key");
	static final PicX $122$ = Factory.getStrLiteral("condition");
	static final PicX $118$ = Factory.getStrLiteral("part");
	static final PicX $139$ = Factory.getStrLiteral("ne");

	/**
	 * Its public fields must be set before START_METHOD_1 runs; with NODE null, the first
	 * getChildren call throws a NullPointerException.
	 */
	class _2 implements VelteraModule {

		public Element NODE;

		/**
		 * Holds the current child's name in 128 bytes; every dispatch test compares this copy, not
		 * the JDOM name.
		 */
		private PicX ELEMENT_TYPE = Factory.getVarAlphanumPrv(ELEMENT_TYPE$0, 0, 128, false, null, null, null,
				"ELEMENT-TYPE", false, false);
		/**
		 * Five-digit display buffer that turns the occurs "number" attribute into a number before
		 * it is moved to the level slots.
		 */
		private NumericVar OCCURS_NUM = Factory.getVarDisplayAcu(OCCURS_NUM$0, 0, 5, false, null, null, null,
				"OCCURS-NUM", false, 5, 0, false, false, false);
		public PicX RESULT_XMLWALKER;
		public ArrayList ALLNODES;

		private Element W_ELEMENT;
		private Iterator W_ITERATOR;
		public NumericVar XML_CONDITION_COUNT;
		public NumericVar XML_IN_KEY;
		public NumericVar XML_LEVEL;
		public NumericVar XML_OCCURS_LEVEL;
		public NumericVar XML_OCCURS_NUMBER_1;
		public NumericVar XML_OCCURS_NUMBER_2;
		public NumericVar XML_OCCURS_NUMBER_3;
		public NumericVar XML_KEY_COUNT;
		public NumericVar XML_SEGMENT_COUNT;
		public NumericVar XML_KEY_IDX;
		public PicX XML_KEY_G_DUPLICATE;
		public NumericVar XML_KEY_G_SEGMENTS;
		public NumericVar XML_KEY_OFFSET;
		public NumericVar XML_KEY_SIZE;
		public PicX XML_KEY_NAME;
		public PicX XML_KEY_DUPLICATE;
		public NumericVar XML_SEGMENTS;
		public PicX XML_SEGMENT_NAME;
		public NumericVar XML_REC_DEF_LAST_OCCURS;
		public PicX BUF_CONDITION_TYPE;

		/**
		 * Always leaves by throwing GobackException.go, never by a normal return, so callers must
		 * catch it to continue.
		 */
		private final int START_METHOD_1() throws com.veltera.rts.GotoException {
			W_ITERATOR = NODE.getChildren().iterator();
			while (W_ITERATOR.hasNext()) {
				W_ELEMENT = (Element) W_ITERATOR.next();
				ELEMENT_TYPE.set(W_ELEMENT.getName());
				// A single segment is recorded only inside a key whose segCount is exactly 1; with
				// a larger count, part elements are used instead, and both are ignored outside a
				// key.
				if (ELEMENT_TYPE.compareTo($117$) == 0) {
					if (XML_IN_KEY.tolong() == $18$.theValue.lnUnscValue
							&& XML_KEY_G_SEGMENTS.tolong() == $18$.theValue.lnUnscValue)
						PROCESS_SEGMENT();
				} else {
					if (ELEMENT_TYPE.compareTo($118$) == 0) {
						if (XML_IN_KEY.tolong() == $18$.theValue.lnUnscValue
								&& XML_KEY_G_SEGMENTS.tolong() > $18$.theValue.lnUnscValue)
							PROCESS_KEY_PART();
					} else {
						if (ELEMENT_TYPE.compareTo($119$) == 0)
							PROCESS_OCCURS();
						else {
							if (ELEMENT_TYPE.compareTo($120$) == 0)
								PROCESS_FIELD();
							else {
								if (ELEMENT_TYPE.compareTo($121$) == 0)
									PROCESS_KEY();
								else {
									// The condition counter is raised before the handler, so rows
									// are 1-based: the first condition or simple_condition fills
									// row 1.
									if (ELEMENT_TYPE.compareTo($122$) == 0) {
										XML_CONDITION_COUNT.addToMe(1L);
										PROCESS_CONDITION();
									} else {
										if (ELEMENT_TYPE.compareTo($123$) == 0) {
											XML_CONDITION_COUNT.addToMe(1L);
											PROCESS_SIMPLE_CONDITION();
										}
									}
								}
							}
						}
					}
				}
				// Every element except occurs deepens XML_LEVEL while its subtree is walked, so an
				// occurs wrapper adds no level. For example, a field at level 0 that contains an
				// occurs holding a field gives that inner field level 1, not 2.
				if (Factory.cmp(ELEMENT_TYPE.getMemory(), 0, 128, $119$.getMemory(), 0,
						$119$.length()) != 0)
					XML_LEVEL.addToMe(1L);
				walk(W_ELEMENT, ALLNODES, RESULT_XMLWALKER);
				// The post-steps run after the subtree, so occurs numbers and key state stay in
				// effect for every descendant and are cleared only when the scope closes.
				if (ELEMENT_TYPE.compareTo($119$) == 0)
					POST_PROCESS_OCCURS();
				else {
					if (ELEMENT_TYPE.compareTo($121$) == 0)
						POST_PROCESS_KEY();
				}
				// Undoes the increment above under the same test, so XML_LEVEL returns to its
				// value before this child.
				if (Factory.cmp(ELEMENT_TYPE.getMemory(), 0, 128, $119$.getMemory(), 0,
						$119$.length()) != 0)
					XML_LEVEL.subFromMe(1L);
			}
			throw com.veltera.rts.GobackException.go;
		}

		/**
		 * Counts a new key and copies its segment count (2 raw bytes) and duplicate flag (6 raw
		 * bytes) into that key's row; the copies assume both sides share the same byte layout.
		 */
		private final int PROCESS_SEGMENT() throws com.veltera.rts.GotoException {
			XML_KEY_COUNT.addToMe(1L);
			byte[] memory = XML_KEY_G_SEGMENTS.getMemory();
			System.arraycopy(memory, XML_KEY_G_SEGMENTS.getOffset(), memory,
					XML_SEGMENTS.getOffset((int) XML_KEY_COUNT.tolong()), 2);
			XML_SEGMENTS.getMemory();
			// Offset and size go to the same row; a missing attribute leaves whatever that row
			// held before.
			if (W_ELEMENT.getAttributeValue("offset") != null) {
				XML_KEY_OFFSET.at((int) XML_KEY_COUNT.tolong()).set(W_ELEMENT.getAttributeValue("offset"));
			}
			if (W_ELEMENT.getAttributeValue("size") != null) {
				XML_KEY_SIZE.at((int) XML_KEY_COUNT.tolong()).set(W_ELEMENT.getAttributeValue("size"));
			}
			byte[] duplicateMemory = XML_KEY_G_DUPLICATE.getMemory();
			System.arraycopy(duplicateMemory, XML_KEY_G_DUPLICATE.getOffset(), duplicateMemory,
					XML_KEY_DUPLICATE.getOffset((int) XML_KEY_COUNT.tolong()), 6);
			return 0;
		}

		/**
		 * Stores the part's name at [current key, next segment]; for example, the third part of
		 * key 2 lands at (2, 3), because PROCESS_KEY reset the segment counter to 0.
		 */
		private final int PROCESS_KEY_PART() throws com.veltera.rts.GotoException {
			XML_SEGMENT_COUNT.addToMe(1L);
			XML_SEGMENT_NAME.at(new int[] { (int) XML_KEY_COUNT.tolong(), (int) XML_SEGMENT_COUNT.tolong() })
					.set(W_ELEMENT.getAttributeValue("name"));
			return 0;
		}

		/**
		 * Without a "number" attribute neither the level nor any slot changes.
		 */
		private final int PROCESS_OCCURS() throws com.veltera.rts.GotoException {
			if (W_ELEMENT.getAttributeValue("number") != null) {
				OCCURS_NUM.set(W_ELEMENT.getAttributeValue("number"));
				XML_OCCURS_LEVEL.addToMe(1L);
				// Only three nesting levels keep their own count; at level 4 or deeper no slot is
				// written, but the last-occurs value below is still updated.
				switch (XML_OCCURS_LEVEL.toint()) {
				case 1:
					OCCURS_NUM.moveTo(XML_OCCURS_NUMBER_1);
					break;
				case 2:
					OCCURS_NUM.moveTo(XML_OCCURS_NUMBER_2);
					break;
				case 3:
					OCCURS_NUM.moveTo(XML_OCCURS_NUMBER_3);
					break;
				}
				OCCURS_NUM.moveTo(XML_REC_DEF_LAST_OCCURS);
			}
			return 0;
		}

		private final int POST_PROCESS_OCCURS() throws com.veltera.rts.GotoException {
			// Clears the slot of the level being closed, then steps back one level; an occurs
			// without "number" still lowers the level here.
			switch (XML_OCCURS_LEVEL.toint()) {
			case 1:
				XML_OCCURS_NUMBER_1.setAllZero();
				break;
			case 2:
				XML_OCCURS_NUMBER_2.setAllZero();
				break;
			case 3:
				XML_OCCURS_NUMBER_3.setAllZero();
				break;
			}
			XML_OCCURS_LEVEL.subFromMe(1L);
			return 0;
		}

		/**
		 * Marks the walk as inside a key so that segment and part children are accepted.
		 */
		private final int PROCESS_KEY() throws com.veltera.rts.GotoException {
			XML_IN_KEY.set(1L);
			if (W_ELEMENT.getAttributeValue("duplicate") != null) {
				XML_KEY_G_DUPLICATE.set(W_ELEMENT.getAttributeValue("duplicate"));
			}
			// segCount is read without a null check and decides which path builds the key. At 1,
			// the key row is created later by PROCESS_SEGMENT; above 1, it is created here.
			XML_KEY_G_SEGMENTS.set(W_ELEMENT.getAttributeValue("segCount"));
			if (XML_KEY_G_SEGMENTS.tolong() > $18$.theValue.lnUnscValue) {
				XML_KEY_COUNT.addToMe(1L);
				// Builds the key name by stringing "COB__K" with the key counter, so the second
				// multi-segment key is named from "COB__K" and the value 2.
				XML_KEY_NAME.at((int) XML_KEY_COUNT.tolong()).stringByte(new CobolVar[] { $129$, XML_KEY_COUNT },
						new CobolVar[] { null, null }, new boolean[] { false, false }, null, false);
				byte[] duplicateMemory = XML_KEY_G_DUPLICATE.getMemory();
				System.arraycopy(duplicateMemory, XML_KEY_G_DUPLICATE.getOffset(), duplicateMemory,
						XML_KEY_DUPLICATE.getOffset((int) XML_KEY_COUNT.tolong()), 6);
				byte[] segmentsMemory = XML_KEY_G_SEGMENTS.getMemory();
				System.arraycopy(segmentsMemory, XML_KEY_G_SEGMENTS.getOffset(), segmentsMemory,
						XML_SEGMENTS.getOffset((int) XML_KEY_COUNT.tolong()), 2);
				XML_SEGMENTS.getMemory();
				XML_SEGMENT_COUNT.setAllZero();
			}
			return 0;
		}

		/**
		 * Resets all per-key state so the next key starts clean; XML_KEY_IDX is set back to 1.
		 */
		private final int POST_PROCESS_KEY() throws com.veltera.rts.GotoException {
			XML_IN_KEY.setAllZero();
			XML_KEY_G_DUPLICATE.setSpace();
			XML_KEY_G_SEGMENTS.setAllZero();
			XML_SEGMENT_COUNT.setAllZero();
			XML_KEY_IDX.set(1L);
			return 0;
		}

		private final int PROCESS_CONDITION() throws com.veltera.rts.GotoException {
			// Resets every column of the new row to defaults first, so attributes missing from
			// this element cannot inherit values from an earlier run.
			int[] index = { (int) XML_CONDITION_COUNT.tolong() };
			XML_CONDITION_DESCRIPTION.atNC(index);
			XML_CONDITION_TYPE.atDefaultInitialize(index[0]);
			XML_CONDITION_FLAG.atDefaultInitialize(index[0]);
			XML_OTHER_FIELDNUM.atDefaultInitialize(index[0]);
			XML_OTHER_FIELDNAME.atDefaultInitialize(index[0]);
			XML_OTHER_FIELD_VAL.atDefaultInitialize(index[0]);
			XML_CONDITION_TABLENAME.atDefaultInitialize(index[0]);
			// The element's text content becomes the compared value, whether or not any attribute
			// is present.
			XML_OTHER_FIELD_VAL.at((int) XML_CONDITION_COUNT.tolong()).set(W_ELEMENT.getValue());
			if (W_ELEMENT.getAttributeValue("name") != null) {
				XML_OTHER_FIELDNAME.at((int) XML_CONDITION_COUNT.tolong()).set(W_ELEMENT.getAttributeValue("name"));
			}
			if (W_ELEMENT.getAttributeValue("table") != null) {
				XML_CONDITION_TABLENAME.at((int) XML_CONDITION_COUNT.tolong())
						.set(W_ELEMENT.getAttributeValue("table"));
			}
			if (W_ELEMENT.getAttributeValue("op") != null) {
				BUF_CONDITION_TYPE.set(W_ELEMENT.getAttributeValue("op"));
				CHECK_CONDITION_TYPE();
			}
			return 0;
		}

		/**
		 * Fills the next row without resetting it. It copies the table name from the row just
		 * before, so a run of simple conditions all share the table of the condition above them.
		 */
		private final int PROCESS_SIMPLE_CONDITION() throws com.veltera.rts.GotoException {
			XML_OTHER_FIELD_VAL.at((int) XML_CONDITION_COUNT.tolong()).set(W_ELEMENT.getValue());
			XML_CONDITION_TABLENAME.at((int) (XML_CONDITION_COUNT.tolong() - $18$.theValue.lnUnscValue))
					.moveTo((PicX) XML_CONDITION_TABLENAME.at((int) XML_CONDITION_COUNT.tolong()));
			if (W_ELEMENT.getAttributeValue("name") != null) {
				XML_OTHER_FIELDNAME.at((int) XML_CONDITION_COUNT.tolong()).set(W_ELEMENT.getAttributeValue("name"));
			}
			if (W_ELEMENT.getAttributeValue("op") != null) {
				BUF_CONDITION_TYPE.set(W_ELEMENT.getAttributeValue("op"));
				CHECK_CONDITION_TYPE();
			}
			return 0;
		}

		/**
		 * Maps op text to a numeric code: eq 1, an 2, ot 3, gt 4, ge 5, lt 6, le 7, ne 8, or 9.
		 * Any other op leaves the row's type unchanged, which after PROCESS_CONDITION is its
		 * default.
		 */
		private final int CHECK_CONDITION_TYPE() throws com.veltera.rts.GotoException {
			if (BUF_CONDITION_TYPE.compareTo($132$) == 0)
				XML_CONDITION_TYPE.at((int) XML_CONDITION_COUNT.tolong()).set(2L);
			else {
				if (BUF_CONDITION_TYPE.compareTo($133$) == 0)
					XML_CONDITION_TYPE.at((int) XML_CONDITION_COUNT.tolong()).set(3L);
				else {
					if (BUF_CONDITION_TYPE.compareTo($134$) == 0)
						XML_CONDITION_TYPE.at((int) XML_CONDITION_COUNT.tolong()).set(4L);
					else {
						if (BUF_CONDITION_TYPE.compareTo($135$) == 0)
							XML_CONDITION_TYPE.at((int) XML_CONDITION_COUNT.tolong()).set(5L);
						else {
							if (BUF_CONDITION_TYPE.compareTo($136$) == 0)
								XML_CONDITION_TYPE.at((int) XML_CONDITION_COUNT.tolong()).set(6L);
							else {
								if (BUF_CONDITION_TYPE.compareTo($137$) == 0)
									XML_CONDITION_TYPE.at((int) XML_CONDITION_COUNT.tolong()).set(7L);
								else {
									if (BUF_CONDITION_TYPE.compareTo($138$) == 0)
										XML_CONDITION_TYPE.at((int) XML_CONDITION_COUNT.tolong()).set(1L);
									else {
										if (BUF_CONDITION_TYPE.compareTo($139$) == 0)
											XML_CONDITION_TYPE.at((int) XML_CONDITION_COUNT.tolong()).set(8L);
										else {
											if (BUF_CONDITION_TYPE.compareTo($140$) == 0)
												XML_CONDITION_TYPE.at((int) XML_CONDITION_COUNT.tolong()).set(9L);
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

		/**
		 * Appends one row to the item table; XML_ITEM_IDX is its 1-based index and is never reset
		 * here.
		 */
		private final int PROCESS_FIELD() throws com.veltera.rts.GotoException {
			XML_ITEM_IDX.addToMe(1L);
			// Copies the 2 raw bytes of the current nesting level into the item's level column,
			// which assumes both fields have the same byte layout.
			byte[] levelMemory = XML_LEVEL.getMemory();
			System.arraycopy(levelMemory, XML_LEVEL.getOffset(), levelMemory,
					ITEM_LEVEL.getOffset((int) XML_ITEM_IDX.tolong()), 2);
			ITEM_LEVEL.getMemory();
			if (W_ELEMENT.getAttributeValue("name") != null)
				PROCESS_FIELD_NAME();
			if (W_ELEMENT.getAttributeValue("offset") != null) {
				ITEM_OFFSET.at((int) XML_ITEM_IDX.tolong()).set(W_ELEMENT.getAttributeValue("offset"));
			}
			if (W_ELEMENT.getAttributeValue("type") != null) {
				ITEM_TYPE.at((int) XML_ITEM_IDX.tolong()).set(W_ELEMENT.getAttributeValue("type"));
			}
			if (W_ELEMENT.getAttributeValue("size") != null) {
				ITEM_SIZE.at((int) XML_ITEM_IDX.tolong()).set(W_ELEMENT.getAttributeValue("size"));
			}
			if (W_ELEMENT.getAttributeValue("digits") != null) {
				ITEM_DIGITS.at((int) XML_ITEM_IDX.tolong()).set(W_ELEMENT.getAttributeValue("digits"));
			}
			if (W_ELEMENT.getAttributeValue("scale") != null) {
				ITEM_SCALE.at((int) XML_ITEM_IDX.tolong()).set(W_ELEMENT.getAttributeValue("scale"));
			}
			if (W_ELEMENT.getAttributeValue("dbtype") != null) {
				ITEM_DBTYPE.at((int) XML_ITEM_IDX.tolong()).set(W_ELEMENT.getAttributeValue("dbtype"));
			}
			if (W_ELEMENT.getAttributeValue("format") != null) {
				ITEM_FORMAT.at((int) XML_ITEM_IDX.tolong()).set(W_ELEMENT.getAttributeValue("format"));
			}
			if (W_ELEMENT.getAttributeValue("scale") != null) {
				ITEM_SCALE.at((int) XML_ITEM_IDX.tolong()).set(W_ELEMENT.getAttributeValue("scale"));
			}
			if (W_ELEMENT.getAttributeValue("condition") != null) {
				ITEM_CONDITION.at((int) XML_ITEM_IDX.tolong()).set(W_ELEMENT.getAttributeValue("condition"));
			}
			// Any value of "hidden", even an empty one, marks the item as non-elementary (0);
			// otherwise it is 1.
			if (W_ELEMENT.getAttributeValue("hidden") != null)
				ITEM_ELEMENTARY.atNC((int) XML_ITEM_IDX.tolong()).setAllZero();
			else
				ITEM_ELEMENTARY.atNC((int) XML_ITEM_IDX.tolong()).set(1L);
			PROCESS_FIELD_JTYPE();
			PROCESS_FIELD_OCCURS_LEVEL();
			// An array class is produced only for an elementary item whose occurs dimension is
			// above zero.
			if (ITEM_ELEMENTARY.atNC((int) XML_ITEM_IDX.tolong()).tolong() == $18$.theValue.lnUnscValue
					&& ITEM_OCCURS_DIM.atNC((int) XML_ITEM_IDX.tolong()).tolong() > $72$.theValue.lnUnscValue)
				PROCESS_ARRAYCLASS();
			PROCESS_REC_DEFINITION();
			// K runs from 1 to the current key count, so with no keys recorded the loop body never
			// runs.
			$18$.moveTo(K);
			// a field matching a key's offset and size gives its name to that key
			while (K.theValue.lnUnscValue <= XML_KEY_COUNT.tolong()) {
				// A key takes a name only while its name compares not above $54$. After a field
				// has given it a name, later fields with the same offset and size do not overwrite
				// it. XML_KEY_IDX counts each name assigned.
				if (ITEM_OFFSET.atNC((int) XML_ITEM_IDX.tolong()).tolong() == XML_KEY_OFFSET
						.atNC((int) K.theValue.lnUnscValue).tolong()
						&& ITEM_SIZE.atNC((int) XML_ITEM_IDX.tolong()).tolong() == XML_KEY_SIZE
								.atNC((int) K.theValue.lnUnscValue).tolong()
						&& Factory.cmp(XML_KEY_NAME.getMemory(), XML_KEY_NAME.getOffset((int) K.theValue.lnUnscValue),
								32, $54$.getMemory(), 0, $54$.length()) <= 0) {
					byte[] nameMemory = ITEM_NAME.getMemory();
					System.arraycopy(nameMemory, ITEM_NAME.getOffset((int) XML_ITEM_IDX.tolong()), nameMemory,
							XML_KEY_NAME.getOffset((int) K.theValue.lnUnscValue), 32);
					XML_KEY_IDX.addToMe(1L);
				}
				K.addToMe(1L);
			}
			return 0;
		}
	}
}
