/*
 * Walks a JDOM element tree that describes a record layout and fills indexed tables from it: key
 * segments and key-part names per key, nested occurs counts, and per-record condition entries with
 * operator, value and depth. For each child of NODE, START_METHOD_1 routes the element by tag to a
 * PROCESS_ routine. It then calls the outer walk on that child so its descendants are handled, and
 * finally runs POST_PROCESS_ for occurs and key tags. Counters such as XML_KEY_COUNT, XML_RECS_IDX
 * and XML_REC_COND_IDX live in fields, so the order in which elements are visited decides which
 * table slots get written.
 */
package com.veltera.lib;

import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.WrapperException;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;
import java.util.ArrayList;
import java.util.Iterator;
import org.jdom.Element;

/**
 * Holds the tag, operator and limit constants that the section reads while walking.
 */
public class COBFILEIOXMLwalker implements VelteraClass {
	/**
	 * Walk state for one NODE; the public fields are the tables and counters the PROCESS_ routines
	 * index and update.
	 */
	class WalkNodesSection implements VelteraModule {
		public ArrayList ALLNODES;
		public Element NODE;
		public PicX RESULT_XMLWALKER;
		public NumericVar XML_RETCODE;
		public PicX XML_RETMESSAGE;
		/**
		 * Segment and key-part elements are only recorded while this equals IN_KEY_TRUE.
		 */
		public NumericVar XML_IN_KEY;
		/**
		 * Current element depth, raised around the walk of every child except occurs elements.
		 */
		public NumericVar XML_LEVEL;
		/**
		 * Depth of nested numbered occurs elements, capped at MAX_OCCURS_LEVEL.
		 */
		public NumericVar XML_OCCURS_LEVEL;
		public NumericVar XML_OCCURS_NUMBER_1;
		public NumericVar XML_OCCURS_NUMBER_2;
		public NumericVar XML_OCCURS_NUMBER_3;
		public NumericVar XML_OCCURS_NUMBER_4;
		public NumericVar XML_OCCURS_NUMBER_5;
		public NumericVar XML_OCCURS_NUMBER_6;
		/**
		 * Selects the key row that segment and key-part entries are written into.
		 */
		public NumericVar XML_KEY_COUNT;
		public NumericVar XML_SEGMENT_COUNT;
		public NumericVar XML_SEGMENT_OFFSET;
		public NumericVar XML_SEGMENT_SIZE;
		public PicX XML_SEGMENT_NAME;
		public NumericVar XML_KEY_PART_COUNT;
		public PicX XML_KEY_PART_NAME;
		public NumericVar XML_REC_DEF_LAST_OCCURS;
		/**
		 * Selects the record row for condition entries; it is set by each numbered condition
		 * element and reused by the simple conditions that follow.
		 */
		public NumericVar XML_RECS_IDX;
		public NumericVar XML_TABLE_COUNT;
		public PicX XML_REC_NAME;
		public PicX XML_TABLENAME;
		/**
		 * Per-record count of condition entries and also the column the next entry is written to.
		 */
		public NumericVar XML_REC_COND_IDX;
		public NumericVar XML_REC_COND_LEVEL;
		public PicX XML_REC_COND_LOGIC_OP;
		public PicX XML_REC_COND_FIELD;
		public PicX XML_REC_COND_OP;
		public PicX XML_REC_COND_ORIG_OP;
		public PicX XML_REC_COND_VALUE;
		public PicX XML_REC_COND_VALUE_NOQ;

		// Dispatches on the tag of each child element, then recurses into it.
		private final int START_METHOD_1() throws GotoException {
			W_ITERATOR = NODE.getChildren().iterator();

			while (W_ITERATOR.hasNext()) {
				W_ELEMENT = (Element) W_ITERATOR.next();

				// ELEMENT_TYPE is a fixed 128-byte field, so every tag test below compares against
				// this copy, not the raw name.
				ELEMENT_TYPE.set(W_ELEMENT.getName());

				if (ELEMENT_TYPE.compareTo(SEGMENT_TAG) == 0) {
					// When XML_IN_KEY does not match, the element is skipped here but its children
					// are still walked below.
					if (XML_IN_KEY.tolong() == IN_KEY_TRUE.theValue.lnUnscValue) {
						PROCESS_SEGMENT();
					}
				} else if (ELEMENT_TYPE.compareTo(KEY_PART_TAG) == 0) {
					if (XML_IN_KEY.tolong() == IN_KEY_TRUE.theValue.lnUnscValue) {
						PROCESS_KEY_PART();
					}
				} else if (ELEMENT_TYPE.compareTo(OCCURS_TAG) == 0) {
					PROCESS_OCCURS();
					// Stops the walk if the return code has fallen below MIN_OK_RETCODE after
					// occurs handling.
					if (XML_RETCODE.tolong() < MIN_OK_RETCODE.theValue.lnUnscValue)
						throw GobackException.go;
				} else if (ELEMENT_TYPE.compareTo(FIELD_TAG) == 0) {
					PROCESS_FIELD();
				} else if (ELEMENT_TYPE.compareTo(KEY_TAG) == 0) {
					PROCESS_KEY();
				} else if (ELEMENT_TYPE.compareTo(CONDITION_TAG) == 0) {
					PROCESS_CONDITION();
				} else if (ELEMENT_TYPE.compareTo(SIMPLE_CONDITION_TAG) == 0) {
					PROCESS_SIMPLE_CONDITION();
				} else if (ELEMENT_TYPE.compareTo(AND_TAG) == 0) {
					// Three bytes of the AND tag become the pending logic operator, which
					// SET_NEXT_LOGIC_OP attaches to the current condition entry.
					Factory.cp(AND_TAG.getMemory(), WS_NEXT_LOGIC_OP.getMemory(), 0, 3);
					SET_NEXT_LOGIC_OP();
				} else if (ELEMENT_TYPE.compareTo(OR_TAG) == 0) {
					Factory.cp(OR_TAG.getMemory(), WS_NEXT_LOGIC_OP.getMemory(), 0, 3);
					SET_NEXT_LOGIC_OP();
				}
				// Depth trace: a condition at level L stores L; its simple-condition children are
				// walked at L+1 and store L+1. Occurs elements add no level.
				if (Factory.cmp(ELEMENT_TYPE.getMemory(), 0, ELEMENT_TYPE.length(), OCCURS_TAG.getMemory(), 0,
				    OCCURS_TAG.length()) != 0) {
					XML_LEVEL.addToMe(1L);
				}

				// Recursion goes through the outer walk with the same node list and result field,
				// so child elements are handled before any post-processing.
				COBFILEIOXMLwalker.this.walk(W_ELEMENT, ALLNODES, RESULT_XMLWALKER);
				// A failure deeper in the tree ends this level too, with no post-processing and no
				// restoring of XML_LEVEL.
				if (XML_RETCODE.tolong() < MIN_OK_RETCODE.theValue.lnUnscValue)
					throw GobackException.go;

				// Post-processing runs only after the children are done, so it sees what they
				// recorded.
				if (ELEMENT_TYPE.compareTo(OCCURS_TAG) == 0) {
					POST_PROCESS_OCCURS();
				} else if (ELEMENT_TYPE.compareTo(KEY_TAG) == 0) {
					POST_PROCESS_KEY();
				}
				if (Factory.cmp(ELEMENT_TYPE.getMemory(), 0, ELEMENT_TYPE.length(), OCCURS_TAG.getMemory(), 0,
				    OCCURS_TAG.length()) != 0) {
					// Restores the depth so the next sibling is recorded at the same level.
					XML_LEVEL.subFromMe(1L);
				}
			}

			// Every exit from this method is a thrown GobackException, never a normal return.
			throw GobackException.go;
		}

		private final int PROCESS_CONDITION() throws GotoException {
			// Clears any pending AND/OR so it cannot attach to this record's entries.
			WS_NEXT_LOGIC_OP.setSpace();
			// A condition without a number attribute is ignored, and XML_RECS_IDX keeps its
			// previous record.
			if (W_ELEMENT.getAttributeValue("number") == null)
				return 0;
			XML_RECS_IDX.set(W_ELEMENT.getAttributeValue("number"));
			// A table attribute fills the record's table name and counts it in XML_TABLE_COUNT;
			// otherwise the name is blanked.
			if (W_ELEMENT.getAttributeValue("table") != null) {
				XML_TABLENAME.at(XML_RECS_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("table"));
				XML_TABLE_COUNT.addToMe(1L);
			} else {
				XML_TABLENAME.at(XML_RECS_IDX.num().intValue()).setSpace();
			}
			XML_REC_NAME.at(XML_RECS_IDX.num().intValue()).setSpace();
			W_COND_VALUE.setSpace();
			if (W_ELEMENT.getText() != null) {
				W_COND_VALUE.set(W_ELEMENT.getText());
			}
			// If the first 30 bytes of the text compare not greater than EMPTY_COND_VALUE, the
			// record gets zero entries and the condition element itself is not stored.
			if (Factory.cmp(W_COND_VALUE.getMemory(), 0, 30, EMPTY_COND_VALUE.getMemory(), 0,
			    EMPTY_COND_VALUE.length()) <= 0) {
				XML_REC_COND_IDX.at(XML_RECS_IDX.num().intValue()).setZero();
				return 0;
			}
			// Otherwise the condition element's own text becomes entry 1 of this record.
			XML_REC_COND_IDX.at(XML_RECS_IDX.num().intValue()).set(1L);
			PROCESS_ANY_CONDITION();
			return 0;
		}

		private final int PROCESS_SIMPLE_CONDITION() throws GotoException {
			// Appends the next entry: after a condition with text the first simple condition lands
			// in slot 2, after one with no stored text in slot 1.
			XML_REC_COND_IDX.at(XML_RECS_IDX.num().intValue()).addToMe(1L);
			PROCESS_ANY_CONDITION();
			return 0;
		}

		private final int PROCESS_ANY_CONDITION() throws GotoException {
			// The new entry starts with a blank logic operator; a later AND or OR sibling fills it
			// in through SET_NEXT_LOGIC_OP.
			XML_REC_COND_LOGIC_OP
			    .at(new int[] { XML_RECS_IDX.num().intValue(), XML_REC_COND_IDX.at(XML_RECS_IDX.num().intValue()).num().intValue() })
			    .setSpace();
			if (W_ELEMENT.getAttributeValue("name") != null) {
				XML_REC_COND_FIELD
				    .at(new int[] { XML_RECS_IDX.num().intValue(),
				        XML_REC_COND_IDX.at(XML_RECS_IDX.num().intValue()).num().intValue() })
				    .set(W_ELEMENT.getAttributeValue("name"));
			}
			if (W_ELEMENT.getAttributeValue("op") != null) {
				XML_REC_COND_OP
				    .at(new int[] { XML_RECS_IDX.num().intValue(),
				        XML_REC_COND_IDX.at(XML_RECS_IDX.num().intValue()).num().intValue() })
				    .set(W_ELEMENT.getAttributeValue("op"));
				// Each of the six known XML operators is mapped to its COBOL counterpart in
				// ORIG_OP, and any other operator is copied there unchanged.
				if (XML_REC_COND_OP
				    .at(new int[] { XML_RECS_IDX.num().intValue(),
				        XML_REC_COND_IDX.at(XML_RECS_IDX.num().intValue()).num().intValue() })
				    .compareTo(XML_OP_ONE) == 0) {
					COBOL_OP_ONE.moveTo(XML_REC_COND_ORIG_OP.at(new int[] { XML_RECS_IDX.num().intValue(),
					    XML_REC_COND_IDX.at(XML_RECS_IDX.num().intValue()).num().intValue() }));
				} else if (XML_REC_COND_OP
				    .at(new int[] { XML_RECS_IDX.num().intValue(),
				        XML_REC_COND_IDX.at(XML_RECS_IDX.num().intValue()).num().intValue() })
				    .compareTo(XML_OP_TWO) == 0) {
					COBOL_OP_TWO.moveTo(XML_REC_COND_ORIG_OP.at(new int[] { XML_RECS_IDX.num().intValue(),
					    XML_REC_COND_IDX.at(XML_RECS_IDX.num().intValue()).num().intValue() }));
				} else if (XML_REC_COND_OP
				    .at(new int[] { XML_RECS_IDX.num().intValue(),
				        XML_REC_COND_IDX.at(XML_RECS_IDX.num().intValue()).num().intValue() })
				    .compareTo(XML_OP_THREE) == 0) {
					COBOL_OP_THREE.moveTo(XML_REC_COND_ORIG_OP.at(new int[] { XML_RECS_IDX.num().intValue(),
					    XML_REC_COND_IDX.at(XML_RECS_IDX.num().intValue()).num().intValue() }));
				} else if (XML_REC_COND_OP
				    .at(new int[] { XML_RECS_IDX.num().intValue(),
				        XML_REC_COND_IDX.at(XML_RECS_IDX.num().intValue()).num().intValue() })
				    .compareTo(XML_OP_FOUR) == 0) {
					COBOL_OP_FOUR.moveTo(XML_REC_COND_ORIG_OP.at(new int[] { XML_RECS_IDX.num().intValue(),
					    XML_REC_COND_IDX.at(XML_RECS_IDX.num().intValue()).num().intValue() }));
				} else if (XML_REC_COND_OP
				    .at(new int[] { XML_RECS_IDX.num().intValue(),
				        XML_REC_COND_IDX.at(XML_RECS_IDX.num().intValue()).num().intValue() })
				    .compareTo(XML_OP_FIVE) == 0) {
					COBOL_OP_FIVE.moveTo(XML_REC_COND_ORIG_OP.at(new int[] { XML_RECS_IDX.num().intValue(),
					    XML_REC_COND_IDX.at(XML_RECS_IDX.num().intValue()).num().intValue() }));
				} else if (XML_REC_COND_OP
				    .at(new int[] { XML_RECS_IDX.num().intValue(),
				        XML_REC_COND_IDX.at(XML_RECS_IDX.num().intValue()).num().intValue() })
				    .compareTo(XML_OP_SIX) == 0) {
					COBOL_OP_SIX.moveTo(XML_REC_COND_ORIG_OP.at(new int[] { XML_RECS_IDX.num().intValue(),
					    XML_REC_COND_IDX.at(XML_RECS_IDX.num().intValue()).num().intValue() }));
				} else {
					XML_REC_COND_OP
					    .at(new int[] { XML_RECS_IDX.num().intValue(),
					        XML_REC_COND_IDX.at(XML_RECS_IDX.num().intValue()).num().intValue() })
					    .moveTo(XML_REC_COND_ORIG_OP.at(
					        new int[] { XML_RECS_IDX.num().intValue(), XML_REC_COND_IDX.at(XML_RECS_IDX.num().intValue()).num().intValue() }));
				}
			}
			// Without text, the entry keeps whatever VALUE and VALUE_NOQ held before.
			if (W_ELEMENT.getText() != null) {
				W_COND_VALUE.set(W_ELEMENT.getText());
				// VALUE keeps the trimmed text as written, before either replacement pass.
				Functions.trim(W_COND_VALUE).moveTo(XML_REC_COND_VALUE
				    .at(new int[] { XML_RECS_IDX.num().intValue(), XML_REC_COND_IDX.at(XML_RECS_IDX.num().intValue()).num().intValue() }));
				try {
					// The first pass replaces FIRST_SEARCH_TOKEN with FIRST_REPLACEMENT in
					// W_COND_VALUE, passed by reference so it is changed in place.
					RETURN_CODE.set(Factory.call("c$replace-all", null,
					    new Object[] { W_COND_VALUE.byRef(), FIRST_SEARCH_TOKEN.byVal(), FIRST_REPLACEMENT.byVal() }));
				} catch (CallOverflowException e1) {
					throw new WrapperException(e1);
				}
				try {
					// The second pass replaces SECOND_SEARCH_TOKEN with EMPTY_COND_VALUE, and the
					// trimmed result is stored as VALUE_NOQ.
					RETURN_CODE.set(Factory.call("c$replace-all", null,
					    new Object[] { W_COND_VALUE.byRef(), SECOND_SEARCH_TOKEN.byVal(), EMPTY_COND_VALUE.byVal() }));
				} catch (CallOverflowException e1) {
					throw new WrapperException(e1);
				}
				Functions.trim(W_COND_VALUE).moveTo(XML_REC_COND_VALUE_NOQ
				    .at(new int[] { XML_RECS_IDX.num().intValue(), XML_REC_COND_IDX.at(XML_RECS_IDX.num().intValue()).num().intValue() }));
			}
			// Stores the current depth so the grouping of entries can be rebuilt from the levels.
			XML_LEVEL.moveTo(XML_REC_COND_LEVEL.at(
			    new int[] { XML_RECS_IDX.num().intValue(), XML_REC_COND_IDX.at(XML_RECS_IDX.num().intValue()).num().intValue() }));
			return 0;
		}

		private final int SET_NEXT_LOGIC_OP() throws GotoException {
			// Writes to the entry most recently created, so an AND or OR between entries n and n+1
			// is stored on entry n.
			WS_NEXT_LOGIC_OP.moveTo(XML_REC_COND_LOGIC_OP
			    .at(new int[] { XML_RECS_IDX.num().intValue(), XML_REC_COND_IDX.at(XML_RECS_IDX.num().intValue()).num().intValue() }));
			// Blanked at once, so each AND or OR applies to one entry only.
			WS_NEXT_LOGIC_OP.setSpace();
			return 0;
		}

		private final int PROCESS_SEGMENT() throws GotoException {
			// Example: two segment elements under key 2 set its count to 2 and write offset and
			// size at (2,1) and (2,2).
			XML_SEGMENT_COUNT.atNC(XML_KEY_COUNT.num().intValue()).addToMe(1L);
			if (W_ELEMENT.getAttributeValue("offset") != null) {
				XML_SEGMENT_OFFSET
				    .at(new int[] { XML_KEY_COUNT.num().intValue(), XML_SEGMENT_COUNT.at(XML_KEY_COUNT.num().intValue()).num().intValue() })
				    .set(W_ELEMENT.getAttributeValue("offset"));
			}
			// A missing attribute leaves that slot's earlier value in place.
			if (W_ELEMENT.getAttributeValue("size") != null) {
				XML_SEGMENT_SIZE
				    .at(new int[] { XML_KEY_COUNT.num().intValue(), XML_SEGMENT_COUNT.at(XML_KEY_COUNT.num().intValue()).num().intValue() })
				    .set(W_ELEMENT.getAttributeValue("size"));
			}
			return 0;
		}

		private final int PROCESS_KEY_PART() throws GotoException {
			XML_KEY_PART_COUNT.atNC(XML_KEY_COUNT.num().intValue()).addToMe(1L);
			XML_KEY_PART_NAME
			    .at(new int[] { XML_KEY_COUNT.num().intValue(), XML_KEY_PART_COUNT.at(XML_KEY_COUNT.num().intValue()).num().intValue() })
			    .set(W_ELEMENT.getAttributeValue("name"));
			// copy the key part name into the matching segment name slot
			byte[] buff = XML_KEY_PART_NAME.getMemory();
			// Sixty bytes are moved within the one memory buffer from the key-part slot to the
			// segment-name slot with the same key and part index.
			System.arraycopy(buff,
			    XML_KEY_PART_NAME
			        .getOffset(new int[] { XML_KEY_COUNT.num().intValue(), XML_KEY_PART_COUNT.at(XML_KEY_COUNT.num().intValue()).num().intValue() }),
			    buff,
			    XML_SEGMENT_NAME
			        .getOffset(new int[] { XML_KEY_COUNT.num().intValue(), XML_KEY_PART_COUNT.at(XML_KEY_COUNT.num().intValue()).num().intValue() }),
			    60);
			return 0;
		}

		private final int PROCESS_OCCURS() throws GotoException {
			// An occurs element without a number attribute changes neither XML_OCCURS_LEVEL nor
			// the stored counts.
			if (W_ELEMENT.getAttributeValue("number") != null) {
				OCCURS_NUM.set(W_ELEMENT.getAttributeValue("number"));
				// At the maximum depth the error is recorded and the walk ends before the level is
				// raised.
				if (XML_OCCURS_LEVEL.tolong() == MAX_OCCURS_LEVEL.theValue.lnUnscValue) {
					SET_OCCURS_ERR();
					throw GobackException.go;
				}
				XML_OCCURS_LEVEL.addToMe(1L);
				// Example: a third nested numbered occurs with number 4 sets the level to 3, so
				// XML_OCCURS_NUMBER_3 and XML_REC_DEF_LAST_OCCURS both become 4; levels above 6
				// fill only the last-occurs field.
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
				case 4:
					OCCURS_NUM.moveTo(XML_OCCURS_NUMBER_4);
					break;
				case 5:
					OCCURS_NUM.moveTo(XML_OCCURS_NUMBER_5);
					break;
				case 6:
					OCCURS_NUM.moveTo(XML_OCCURS_NUMBER_6);
					break;
				default:
					break;
				}
				OCCURS_NUM.moveTo(XML_REC_DEF_LAST_OCCURS);
			}
			return 0;
		}

		private final int SET_OCCURS_ERR() throws GotoException {
			// The -99 code is what the MIN_OK_RETCODE checks in START_METHOD_1 compare against.
			XML_RETCODE.set(-99L);
			// Copies 2000 bytes of the message into XML_RETMESSAGE's memory, starting at that
			// field's offset.
			Factory.cp(OCCURS_ERROR_MESSAGE.getMemory(), XML_RETMESSAGE.getMemory(), XML_RETMESSAGE.getOffset(), 2000);
			return 0;
		}

		private NumericVar RETURN_CODE;
		/**
		 * The child currently being handled, read by every PROCESS_ routine in place of a
		 * parameter.
		 */
		private Element W_ELEMENT;
		private Iterator W_ITERATOR;
		private PicX ELEMENT_TYPE = Factory.getVarAlphanumPrv(ELEMENT_TYPE_BYTES, 0, 128, false, null, null, null, "ELEMENT-TYPE", false, false);
		/**
		 * Five-digit display number that holds the occurs count parsed from the number attribute.
		 */
		private NumericVar OCCURS_NUM = Factory.getVarDisplayAcu(OCCURS_NUM_BYTES, 0, 5, false, null, null, null, "OCCURS-NUM", false, 5, 0, false,
		    false, false);
		private PicX W_COND_VALUE;
		/**
		 * Pending AND/OR text, kept blank except between an AND/OR element and SET_NEXT_LOGIC_OP.
		 */
		private PicX WS_NEXT_LOGIC_OP;
	}

	static final PicX SIMPLE_CONDITION_TAG;
	static final PicX XML_OP_THREE;
	static final PicX COBOL_OP_TWO;
	static final PicX COBOL_OP_FOUR;
	static final PicX FIELD_TAG;
	static final PicX OCCURS_ERROR_MESSAGE;
	static final PicX FIRST_REPLACEMENT;
	static final PicX COBOL_OP_THREE;
	static final PicX XML_OP_TWO;
	static final PicX OR_TAG;
	static final PicX SECOND_SEARCH_TOKEN;
	static final NumericVar MIN_OK_RETCODE;
	static final NumericVar IN_KEY_TRUE;
	static final PicX XML_OP_FIVE;
	static final NumericVar MAX_OCCURS_LEVEL;
	static final PicX AND_TAG;
	static final PicX COBOL_OP_ONE;
	static final PicX OCCURS_TAG;
	static final PicX COBOL_OP_SIX;
	static final PicX KEY_TAG;
	static final PicX XML_OP_ONE;
	static final PicX CONDITION_TAG;
	static final PicX EMPTY_COND_VALUE;
	static final PicX KEY_PART_TAG;
	static final PicX COBOL_OP_FIVE;
	static final PicX XML_OP_SIX;
	static final PicX SEGMENT_TAG;
	static final PicX XML_OP_FOUR;
	static final PicX FIRST_SEARCH_TOKEN;
}
