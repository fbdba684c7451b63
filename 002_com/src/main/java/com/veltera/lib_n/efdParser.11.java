package com.veltera.lib_n;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;
import java.util.ArrayList;
import java.util.Iterator;
import org.jdom.Element;

/**
 * Walks a parsed XML file description and fills COBOL-style tables with its fields, keys, occurs
 * levels and conditions. The inner scanner holds the walking logic, and the outer walk call
 * recurses into each child.
 */
public class efdParser implements VelteraClass {

    static final NumericLiteralAll ZERO_FIGURATIVE = Factory.getFigurativeZero(false);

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

    static final PicX OP_AND = Factory.getStrLiteral("an");
    static final PicX OP_LESS = Factory.getStrLiteral("lt");
    static final PicX OP_OR = Factory.getStrLiteral("or");
    static final NumericVar NUM_ONE = Factory.getNumLiteral(1L,1,0,false);
    static final PicX OP_GREATER = Factory.getStrLiteral("gt");
    static final PicX OP_OT = Factory.getStrLiteral("ot");
    static final PicX OP_LESS_EQUAL = Factory.getStrLiteral("le");
    static final PicX SEGMENT_TAG = Factory.getStrLiteral("segment");
    static final PicX SIMPLE_CONDITION_TAG = Factory.getStrLiteral("simple_condition");
    static final PicX OP_EQUAL = Factory.getStrLiteral("eq");
    static final PicX FIELD_TAG = Factory.getStrLiteral("field");
    static final PicX OP_GREATER_EQUAL = Factory.getStrLiteral("ge");
    static final PicX OCCURS_TAG = Factory.getStrLiteral("occurs");
    static final PicX KEY_NAME_PREFIX = Factory.getStrLiteral("COB__K");
    static final PicX KEY_TAG = Factory.getStrLiteral("key");
    static final PicX CONDITION_TAG = Factory.getStrLiteral("condition");
    static final PicX PART_TAG = Factory.getStrLiteral("part");
    static final PicX OP_NOT_EQUAL = Factory.getStrLiteral("ne");

    /**
     * Scans the children of NODE one at a time. It dispatches on the element name, recurses, and
     * then runs post-processing for the element kinds that hold state open over their subtree.
     */
    class ElementScanner implements VelteraModule {
        private PicX ELEMENT_TYPE = Factory.getVarAlphanumPrv(ELEMENT_TYPE_MEMORY, 0, 128, false, null, null, null,
                "ELEMENT-TYPE", false, false);
        private NumericVar OCCURS_NUM = Factory.getVarDisplayAcu(OCCURS_NUM_MEMORY, 0, 5, false, null, null, null,
                "OCCURS-NUM", false, 5, 0, false, false, false);

        private Element W_ELEMENT;

        public ArrayList ALLNODES;

        private Iterator W_ITERATOR;

        public Element NODE;

        public PicX RESULT_XMLWALKER;

        public NumericVar XML_LEVEL;

        public NumericVar XML_CONDITION_COUNT;

        public NumericVar XML_OCCURS_LEVEL;

        public NumericVar XML_OCCURS_NUMBER_1;

        public NumericVar XML_OCCURS_NUMBER_2;

        public NumericVar XML_OCCURS_NUMBER_3;

        public NumericVar XML_KEY_COUNT;

        public NumericVar XML_SEGMENT_COUNT;

        public NumericVar XML_KEY_IDX;

        public NumericVar XML_KEY_G_SEGMENTS;

        public NumericVar XML_KEY_OFFSET;

        public NumericVar XML_KEY_SIZE;

        public PicX XML_KEY_NAME;

        public PicX XML_KEY_DUPLICATE;

        public NumericVar XML_SEGMENTS;

        public PicX XML_SEGMENT_NAME;

        public NumericVar XML_REC_DEF_LAST_OCCURS;

        public PicX XML_KEY_G_DUPLICATE;

        public NumericVar XML_IN_KEY;

        public PicX BUF_CONDITION_TYPE;

        /**
         * Shared counters such as XML_LEVEL, XML_OCCURS_LEVEL and XML_IN_KEY are raised before the
         * recursive walk and lowered after it. Because of this, any branch added here must keep
         * increments and decrements paired around the walk.
         */
        private final int START_METHOD_1() throws GotoException {
            W_ITERATOR = NODE.getChildren().iterator();
            while (W_ITERATOR.hasNext()) {
                W_ELEMENT = (Element) W_ITERATOR.next();
                ELEMENT_TYPE.set(W_ELEMENT.getName());
                if (ELEMENT_TYPE.compareTo(SEGMENT_TAG) == 0) {
                    // A segment element is taken only inside a key whose segCount is exactly 1.
                    // For multi-segment keys the entry was already created by PROCESS_KEY, and
                    // part elements name the segments instead.
                    if (XML_IN_KEY.tolong() == NUM_ONE.theValue.lnUnscValue && XML_KEY_G_SEGMENTS.tolong() == NUM_ONE.theValue.lnUnscValue)
                        PROCESS_SEGMENT();
                } else if (ELEMENT_TYPE.compareTo(PART_TAG) == 0) {
                    // Part elements count only inside a key with more than one segment. For a
                    // single-segment key they are ignored.
                    if (XML_IN_KEY.tolong() == NUM_ONE.theValue.lnUnscValue && XML_KEY_G_SEGMENTS.tolong() > NUM_ONE.theValue.lnUnscValue)
                        PROCESS_KEY_PART();
                } else if (ELEMENT_TYPE.compareTo(OCCURS_TAG) == 0)
                    PROCESS_OCCURS();
                else if (ELEMENT_TYPE.compareTo(FIELD_TAG) == 0)
                    PROCESS_FIELD();
                else if (ELEMENT_TYPE.compareTo(KEY_TAG) == 0)
                    PROCESS_KEY();
                else if (ELEMENT_TYPE.compareTo(CONDITION_TAG) == 0) {
                    // The condition count is advanced before processing, so the handlers fill the
                    // new entry at that index.
                    XML_CONDITION_COUNT.addToMe(1L);
                    PROCESS_CONDITION();
                } else if (ELEMENT_TYPE.compareTo(SIMPLE_CONDITION_TAG) == 0) {
                    XML_CONDITION_COUNT.addToMe(1L);
                    PROCESS_SIMPLE_CONDITION();
                }

                // occurs elements do not open a new level
                if (Factory.cmp(ELEMENT_TYPE.getMemory(), 0, 128, OCCURS_TAG.getMemory(), 0,  OCCURS_TAG.length()) != 0)
                    XML_LEVEL.addToMe(1L);
                // Children see the raised XML_LEVEL, so a field nested two elements deep under
                // non-occurs elements records a level two higher than its ancestor. Occurs
                // elements leave the level unchanged.
                efdParser.this.walk(W_ELEMENT, ALLNODES, RESULT_XMLWALKER);
                // Occurs and key state must be closed only after the subtree is walked. Nested
                // fields and segments read that state while the walk runs.
                if (ELEMENT_TYPE.compareTo(OCCURS_TAG) == 0) {
                    POST_PROCESS_OCCURS();
                } else if (ELEMENT_TYPE.compareTo(KEY_TAG) == 0)
                    POST_PROCESS_KEY();

                // Must use the same test as the increment above, or XML_LEVEL drifts for every
                // element.
                if (Factory.cmp(ELEMENT_TYPE.getMemory(), 0, 128, OCCURS_TAG.getMemory(), 0,  OCCURS_TAG.length()) != 0)
                    XML_LEVEL.subFromMe(1L);

            }

            // The scan always ends by throwing the goback exception, never through a normal
            // return.
            throw GobackException.go;
        }

        /**
         * Creates the key entry for a single-segment key. XML_KEY_COUNT is bumped first because
         * the copies below index by the new count.
         */
        private final int PROCESS_SEGMENT() throws GotoException {
            XML_KEY_COUNT.addToMe(1L);
            // Copies the 2-byte segment count of the enclosing key into this key's slot of
            // XML_SEGMENTS.
            XML_KEY_G_SEGMENTS.getMemory().copy(XML_KEY_G_SEGMENTS.getOffset(),
                    XML_KEY_G_SEGMENTS.getMemory(), 
                    XML_SEGMENTS.getOffset(XML_KEY_COUNT.num().intValue()), 2);
            if (W_ELEMENT.getAttributeValue("offset") != null)
                XML_KEY_OFFSET.at(XML_KEY_COUNT.num().intValue()).set(W_ELEMENT.getAttributeValue("offset"));
            if (W_ELEMENT.getAttributeValue("size") != null)
                XML_KEY_SIZE.at(XML_KEY_COUNT.num().intValue()).set(W_ELEMENT.getAttributeValue("size"));
            // Copies the 6-byte duplicate flag of the enclosing key into this key's slot.
            XML_KEY_G_DUPLICATE.getMemory().copy(XML_KEY_G_DUPLICATE.getOffset(),
                    XML_KEY_G_DUPLICATE.getMemory(), 
                    XML_KEY_DUPLICATE.getOffset(XML_KEY_COUNT.num().intValue()), 6);

            return 0;
        }

        /**
         * Stores the part name at (key, segment). For example, the third part of key 2 goes to
         * XML_SEGMENT_NAME(2, 3).
         */
        private final int PROCESS_KEY_PART() throws GotoException {
            XML_SEGMENT_COUNT.addToMe(1L);
            XML_SEGMENT_NAME.at(new int[] {XML_KEY_COUNT.num().intValue(), XML_SEGMENT_COUNT.num().intValue()}).set(W_ELEMENT.getAttributeValue("name"));

            return 0;
        }

        /**
         * An occurs element without a number attribute changes neither the level nor the saved
         * counts.
         */
        private final int PROCESS_OCCURS() throws GotoException {
            if (W_ELEMENT.getAttributeValue("number") != null) {
                OCCURS_NUM.set(W_ELEMENT.getAttributeValue("number"));
                XML_OCCURS_LEVEL.addToMe(1L);
                // Only three nesting depths keep their own count. Deeper levels still raise
                // XML_OCCURS_LEVEL and update XML_REC_DEF_LAST_OCCURS, but store no per-level
                // number.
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
                    default:
                        break;
                }
                // Always holds the innermost occurs number seen so far, whatever the depth.
                OCCURS_NUM.moveTo(XML_REC_DEF_LAST_OCCURS);
            }
            return 0;
        }

        /**
         * Clears the count of the level being closed, then lowers the level. The level is lowered
         * even when it is above 3.
         */
        private final int POST_PROCESS_OCCURS() throws GotoException {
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
                default:
                    break;
            }
            XML_OCCURS_LEVEL.subFromMe(1L);
            return 0;
        }

        private final int PROCESS_KEY() throws GotoException {
            // Marks the walk as inside a key until POST_PROCESS_KEY runs, which enables the
            // segment and part branches.
            XML_IN_KEY.set(1L);
            if (W_ELEMENT.getAttributeValue("duplicate") != null)
                XML_KEY_G_DUPLICATE.set(W_ELEMENT.getAttributeValue("duplicate"));
            // segCount drives the choice between the single-segment and multi-segment paths.
            XML_KEY_G_SEGMENTS.set(W_ELEMENT.getAttributeValue("segCount"));
            // Multi-segment keys get their entry here, with a generated name made of the prefix
            // followed by the key count. Single-segment keys wait for their segment element.
            if (XML_KEY_G_SEGMENTS.tolong() > NUM_ONE.theValue.lnUnscValue) {
                XML_KEY_COUNT.addToMe(1L);
                XML_KEY_NAME.at(XML_KEY_COUNT.num().intValue()).stringByte(new CobolVar[] {KEY_NAME_PREFIX,XML_KEY_COUNT}, new CobolVar[] {null,null}, new boolean[] {false,false}, null, false);

                XML_KEY_G_DUPLICATE.getMemory().copy(XML_KEY_G_DUPLICATE.getOffset(),
                        XML_KEY_G_DUPLICATE.getMemory(), 
                        XML_KEY_DUPLICATE.getOffset(XML_KEY_COUNT.num().intValue()), 6);
                XML_KEY_G_SEGMENTS.getMemory().copy(XML_KEY_G_SEGMENTS.getOffset(),
                        XML_KEY_G_SEGMENTS.getMemory(), 
                        XML_SEGMENTS.getOffset(XML_KEY_COUNT.num().intValue()), 2);
                // Restarts part numbering at 1 for each multi-segment key.
                XML_SEGMENT_COUNT.setAllZero();
            }
            return 0;
        }

        /**
         * Resets all per-key state so the next key starts clean. Duplicate is reset to spaces, and
         * the segment counts are reset to zero.
         */
        private final int POST_PROCESS_KEY() throws GotoException {
            XML_IN_KEY.setAllZero();
            XML_KEY_G_DUPLICATE.setSpace();
            XML_KEY_G_SEGMENTS.setAllZero();
            XML_SEGMENT_COUNT.setAllZero();
            XML_KEY_IDX.set(1L);
            return 0;
        }

        /**
         * Initializes every column of the new condition entry first, so values from an earlier use
         * of this index do not remain.
         */
        private final int PROCESS_CONDITION() throws GotoException {
            int[] XML_CONDITION_COUNT_NUM =
            { XML_CONDITION_COUNT.num().intValue() };
            efdParser.this.XML_CONDITION_DESCRIPTION.atNC(XML_CONDITION_COUNT_NUM);
            efdParser.this.XML_CONDITION_TYPE.atDefaultInitialize(XML_CONDITION_COUNT_NUM[0]);
            efdParser.this.XML_CONDITION_FLAG.atDefaultInitialize(XML_CONDITION_COUNT_NUM[0]);
            efdParser.this.XML_OTHER_FIELDNUM.atDefaultInitialize(XML_CONDITION_COUNT_NUM[0]);
            efdParser.this.XML_OTHER_FIELDNAME.atDefaultInitialize(XML_CONDITION_COUNT_NUM[0]);
            efdParser.this.XML_OTHER_FIELD_VAL.atDefaultInitialize(XML_CONDITION_COUNT_NUM[0]);
            efdParser.this.XML_CONDITION_TABLENAME.atDefaultInitialize(XML_CONDITION_COUNT_NUM[0]);

            // The element text is stored as the comparison value. Name, table and op are optional
            // and stay initialized when they are absent.
            efdParser.this.XML_OTHER_FIELD_VAL.at(XML_CONDITION_COUNT.num().intValue()).set(W_ELEMENT.getValue());
            if (W_ELEMENT.getAttributeValue("name") != null)
                efdParser.this.XML_OTHER_FIELDNAME.at(XML_CONDITION_COUNT.num().intValue()).set(W_ELEMENT.getAttributeValue("name"));
            if (W_ELEMENT.getAttributeValue("table") != null)
                efdParser.this.XML_CONDITION_TABLENAME.at(XML_CONDITION_COUNT.num().intValue()).set(
                        W_ELEMENT.getAttributeValue("table"));
            if (W_ELEMENT.getAttributeValue("op") != null) {
                BUF_CONDITION_TYPE.set(W_ELEMENT.getAttributeValue("op"));
                CHECK_CONDITION_TYPE();
            }
            return 0;
        }

        private final int PROCESS_SIMPLE_CONDITION() throws GotoException {
            // A simple condition copies its table name from the entry before it, so it relies on a
            // preceding condition entry at index count - 1.
            efdParser.this.XML_OTHER_FIELD_VAL.at(XML_CONDITION_COUNT.num().intValue()).set(W_ELEMENT.getValue());
            // MOVE XML-CONDITION-TABLENAME(XML-CONDITION-COUNT - 1) TO
            // XML-CONDITION_TABLENAME(XML-CONDITION-COUNT).
            efdParser.this.XML_CONDITION_TABLENAME.at(XML_CONDITION_COUNT.num().subtract(NUM_ONE.theValue).intValue()).moveTo((PicX) efdParser.this.XML_CONDITION_TABLENAME.at(XML_CONDITION_COUNT.num().intValue()));

            if (W_ELEMENT.getAttributeValue("name") != null) {
                efdParser.this.XML_OTHER_FIELDNAME.at(XML_CONDITION_COUNT.num().intValue()).set(W_ELEMENT.getAttributeValue("name"));
            }
            if (W_ELEMENT.getAttributeValue("op") != null) {
                BUF_CONDITION_TYPE.set(W_ELEMENT.getAttributeValue("op"));
                CHECK_CONDITION_TYPE();
            }
            return 0;
        }

        /**
         * Maps op codes to condition types: eq=1, an=2, ot=3, gt=4, ge=5, lt=6, le=7, ne=8, or=9.
         * Any other op leaves the type unchanged.
         */
        private final int CHECK_CONDITION_TYPE() throws GotoException {

            if (BUF_CONDITION_TYPE.compareTo(OP_AND) == 0)
                efdParser.this.XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(2L);
            else if (BUF_CONDITION_TYPE.compareTo(OP_OT) == 0)
                efdParser.this.XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(3L);
            else if (BUF_CONDITION_TYPE.compareTo(OP_GREATER) == 0)
                efdParser.this.XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(4L);
            else if (BUF_CONDITION_TYPE.compareTo(OP_GREATER_EQUAL) == 0)
                efdParser.this.XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(5L);
            else if (BUF_CONDITION_TYPE.compareTo(OP_LESS) == 0)
                efdParser.this.XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(6L);
            else if (BUF_CONDITION_TYPE.compareTo(OP_LESS_EQUAL) == 0)
                efdParser.this.XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(7L);
            else if (BUF_CONDITION_TYPE.compareTo(OP_EQUAL) == 0)
                efdParser.this.XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(1L);
            else if (BUF_CONDITION_TYPE.compareTo(OP_NOT_EQUAL) == 0)
                efdParser.this.XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(8L);
            else if (BUF_CONDITION_TYPE.compareTo(OP_OR) == 0)
                efdParser.this.XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(9L);
            return 0;
        }

        /**
         * Adds one field entry per field element. The current 2-byte XML_LEVEL is copied into
         * ITEM_LEVEL for that entry.
         */
        private final int PROCESS_FIELD() throws GotoException {
            XML_ITEM_IDX.addToMe(1L);

            XML_LEVEL.getMemory().copy(XML_LEVEL.getOffset(),
                    XML_LEVEL.getMemory(), 
                    ITEM_LEVEL.getOffset(XML_ITEM_IDX.num().intValue()), 2);

            if (W_ELEMENT.getAttributeValue("name") != null)
                PROCESS_FIELD_NAME();

            if (W_ELEMENT.getAttributeValue("offset") != null)
                ITEM_OFFSET.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("offset"));
            if (W_ELEMENT.getAttributeValue("type") != null)
                ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("type"));
            if (W_ELEMENT.getAttributeValue("size") != null)
                ITEM_SIZE.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("size"));
            if (W_ELEMENT.getAttributeValue("digits") != null)
                ITEM_DIGITS.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("digits"));
            if (W_ELEMENT.getAttributeValue("scale") != null)
                ITEM_SCALE.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("scale"));
            if (W_ELEMENT.getAttributeValue("dbtype") != null)
                ITEM_DBTYPE.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("dbtype"));
            if (W_ELEMENT.getAttributeValue("format") != null)
                ITEM_FORMAT.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("format"));
            if (W_ELEMENT.getAttributeValue("scale") != null)
                ITEM_SCALE.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("scale"));
            if (W_ELEMENT.getAttributeValue("condition") != null)
                ITEM_CONDITION.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("condition"));
            // A field with a hidden attribute is marked non-elementary (0). Every other field is
            // marked 1.
            if (W_ELEMENT.getAttributeValue("hidden") != null)
                ITEM_ELEMENTARY.atNC(XML_ITEM_IDX.num().intValue()).setAllZero();
            else
                ITEM_ELEMENTARY.atNC(XML_ITEM_IDX.num().intValue()).set(1L);

            PROCESS_FIELD_JTYPE();
            PROCESS_FIELD_OCCURS_LEVEL();
            // check to build a class for an array
            if (ITEM_ELEMENTARY.atNC(XML_ITEM_IDX.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue && ITEM_OCCURS_DIM.atNC(XML_ITEM_IDX.num().intValue()).tolong() > ZERO_FIGURATIVE.theValue.lnUnscValue) {
                PROCESS_ARRAYCLASS();
            }

            PROCESS_REC_DEFINITION();
            NUM_ONE.moveTo(K);
            // Checks every key collected so far against this field. A key matches when its offset
            // and size equal the field's and its name compares at or below spaces.
            while (K.theValue.lnUnscValue <= XML_KEY_COUNT.tolong()) {
                if (ITEM_OFFSET.atNC(XML_ITEM_IDX.num().intValue()).tolong() == XML_KEY_OFFSET.atNC(K.theValue.intValue()).tolong() && ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).tolong() == XML_KEY_SIZE.atNC(K.theValue.intValue()).tolong() && Factory.cmp(XML_KEY_NAME.getMemory(), XML_KEY_NAME.getOffset(K.theValue.intValue()), 32,  spaceFigurative.getMemory(), 0,  spaceFigurative.length()) <= 0) {

                    // Moves the 32-byte name between the field's ITEM_NAME entry and the matching
                    // XML_KEY_NAME entry, and counts the match in XML_KEY_IDX.
                    ITEM_NAME.getMemory().copy(ITEM_NAME.getOffset(XML_ITEM_IDX.num().intValue()),
                            ITEM_NAME.getMemory(), XML_KEY_NAME.getOffset(K.theValue.intValue()), 32);
                    XML_KEY_IDX.addToMe(1L);
                }

                K.addToMe(1L);
            }

            return 0;
        }
    }

}
