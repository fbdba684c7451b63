package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;
import org.jdom.Element;

public class COBFILEIOXMLwalker implements VelteraClass {

    /**
     * Shared literals for the module below. $13$ is the start of every loop and the lower bound of
     * the upward redefines scan, and $14$ is the "still unnamed" test for key and segment names.
     * Changing one literal moves several comparisons at once.
     */
    static final NumericLiteralAll $30$;
    static final PicX $114$;
    static final PicX $116$;
    static final NumericVar $117$;
    static final NumericVar $115$;
    static final PicX $120$;
    static final PicX $118$;
    static final NumericVar $11$;
    static final NumericVar $13$;
    static final PicX $109$;
    static final NumericVar $108$;
    static final NumericVar $111$;
    static final PicX $110$;
    static final PicX $107$;
    static final PicX $102$;
    static final PicX $113$;
    static final PicX $119$;
    static final PicX $14$;
    static final PicX $112$;
    static final PicX $106$;

    /**
     * Per-walk state. Item tables are indexed by XML_ITEM_IDX, key tables by key number, and
     * segment tables by key and segment. The module keeps all counters across calls, so the caller
     * drives the order of PROCESS-KEY, PROCESS-FIELD and POST-PROCESS-KEY.
     */
    class _2 implements VelteraModule {

        /**
         * Current XML element. It must be set before each PROCESS call, because every attribute
         * read goes through it.
         */
        private Element W_ELEMENT;
        /**
         * JNAME is 60 bytes wide, the same width used when key and segment names are compared
         * against $14$.
         */
        private PicX JNAME = Factory.getVarAlphanum(JNAME$0, 0, 60, false, null, null, null, "JNAME", false, false);
        private NumericVar I = Factory.getVarDisplayAcu(I$0, 0, 2, false, null, null, null, "I", false, 2, 0, false, false, false);
        private NumericVar J = Factory.getVarDisplayAcu(J$0, 0, 2, false, null, null, null, "J", false, 2, 0, false, false, false);
        private NumericVar K = Factory.getVarDisplayAcu(K$0, 0, 2, false, null, null, null, "K", false, 2, 0, false, false, false);
        private PicX SPLIT_NAME;
        private PicX NAME_CHILD;
        private PicX NAME_PARENT;
        private PicX NAME_OF;
        /**
         * Index of the last stored item. PROCESS-FIELD increments it before writing, so all item
         * tables are filled at the new value.
         */
        public NumericVar XML_ITEM_IDX;
        public NumericVar XML_IN_KEY;
        public NumericVar XML_LEVEL;
        public NumericVar XML_WITH_REDEFINES;
        public NumericVar ITEM_LEVEL;
        public NumericVar ITEM_ELEMENTARY;
        public NumericVar ITEM_CONDITION;
        public PicX ITEM_NAME;
        public PicX ITEM_CHILD_NAME;
        public PicX ITEM_PARENT_NAME;
        public PicX ITEM_JNAME;
        public NumericVar ITEM_OFFSET;
        public PicX ITEM_TYPE;
        public PicX ITEM_JTYPE;
        public NumericVar ITEM_SIZE;
        public NumericVar ITEM_DIGITS;
        public NumericVar ITEM_SCALE;
        public PicX ITEM_MAXVALUE;
        /**
         * Index of the earlier item at the same level and offset. It is written only when the
         * upward scan finds one, otherwise the slot keeps its prior contents.
         */
        public NumericVar ITEM_REDEF_IDX;
        public NumericVar ITEM_PREV_FILLER_SIZE;
        public NumericVar ITEM_OCCURS_DIM;
        public NumericVar XML_KEY_COUNT;
        public NumericVar XML_SEGMENT_T_COUNT;
        /**
         * Reset to 1 after each key and advanced each time a field supplies a key's name.
         */
        public NumericVar XML_KEY_IDX;
        public PicX XML_KEY_G_DUPLICATE;
        public NumericVar XML_KEY_G_SEGMENTS;
        public PicX XML_KEY_NAME;
        public PicX XML_KEY_DUPLICATE;
        public NumericVar XML_SEGMENT_COUNT;
        public NumericVar XML_SEGMENT_IDX;
        public NumericVar XML_SEGMENT_OFFSET;
        public NumericVar XML_SEGMENT_SIZE;
        public PicX XML_SEGMENT_NAME;
        /**
         * Selects which XML_RD_PRIOR_FILLER_SIZE entry is copied into ITEM_PREV_FILLER_SIZE, so
         * PROCESS-REC-DEFINITION must set it first.
         */
        public NumericVar XML_REC_DEF_COUNT;
        public NumericVar XML_RD_PRIOR_FILLER_SIZE;

        /**
         * Opens a new key and numbers it by XML_KEY_COUNT. The duplicate attribute is taken only
         * when present, otherwise the value left in XML_KEY_G_DUPLICATE is used. When segCount
         * exceeds $13$, a default key name is built as $102$ followed by the key number.
         * PROCESS_FIELD replaces that name only while it still compares at or below $14$.
         */
        private final int PROCESS_KEY() throws GotoException {

            //ADD 1  TO XML_KEY_COUNT
            XML_KEY_COUNT.addToMe(1L);

            //SET XML_IN_KEY TO 1
            XML_IN_KEY.set(1L);

            //IF W-ELEMENT::getAttributeValue("duplicate") NOT =  NULL
            if (W_ELEMENT.getAttributeValue("duplicate") != null) {

                //SET XML_KEY_G_DUPLICATE TO W-ELEMENT::getAttributeValue("duplicate")
                XML_KEY_G_DUPLICATE.set(W_ELEMENT.getAttributeValue("duplicate"));
            }

            //SET XML_KEY_G_SEGMENTS TO W-ELEMENT::getAttributeValue("segCount")
            XML_KEY_G_SEGMENTS.set(W_ELEMENT.getAttributeValue("segCount"));

            //MOVE XML_KEY_G_DUPLICATE TO XML_KEY_DUPLICATE(:XML_KEY_COUNT:)
            byte[] memory = XML_KEY_G_DUPLICATE.getMemory();
            // This MOVE is a raw copy of 6 bytes from XML_KEY_G_DUPLICATE's buffer into the same
            // buffer at XML_KEY_DUPLICATE(XML_KEY_COUNT). It is only correct while both fields
            // share one backing array and the duplicate field is 6 bytes wide.
            System.arraycopy(memory, XML_KEY_G_DUPLICATE.getOffset(), memory, XML_KEY_DUPLICATE.getOffset((int)XML_KEY_COUNT.tolong()), 6);

            //MOVE XML_KEY_G_SEGMENTS TO XML_SEGMENT_COUNT(:XML_KEY_COUNT:)
            byte[] memory1 = XML_KEY_G_SEGMENTS.getMemory();
            System.arraycopy(memory1, XML_KEY_G_SEGMENTS.getOffset(), memory1, XML_SEGMENT_COUNT.getOffset((int)XML_KEY_COUNT.tolong()), 2);

            XML_SEGMENT_COUNT.getMemory();

            //SET XML_SEGMENT_T_COUNT TO 0
            XML_SEGMENT_T_COUNT.setAllZero();

            //SET XML_SEGMENT_COUNT(:XML_KEY_COUNT:) TO 0
            XML_SEGMENT_COUNT.atNC((int)XML_KEY_COUNT.tolong()).setAllZero();

            //IF XML_KEY_G_SEGMENTS > $13$
            if (XML_KEY_G_SEGMENTS.tolong() > COBFILEIOXMLwalker.$13$.theValue.lnUnscValue) {

                //STRING $102$, XML_KEY_COUNT DELIMITED BY SIZE INTO XML_KEY_NAME(:XML_KEY_COUNT:)
                XML_KEY_NAME.at((int)XML_KEY_COUNT.tolong()).stringByte(new CobolVar[]{COBFILEIOXMLwalker.$102$, XML_KEY_COUNT}, new CobolVar[]{null, null}, new boolean[]{false, false}, null, false);
            }
            return 0;
        }

        /**
         * Clears per-key state so that a later key without a duplicate attribute starts from
         * spaces. XML_KEY_COUNT is not reset, so keys stay numbered in sequence across the walk.
         */
        private final int POST_PROCESS_KEY() throws GotoException {

            //SET XML_IN_KEY TO 0
            XML_IN_KEY.setAllZero();

            //MOVE SPACE TO XML_KEY_G_DUPLICATE
            XML_KEY_G_DUPLICATE.setSpace();

            //SET XML_KEY_G_SEGMENTS TO 0
            XML_KEY_G_SEGMENTS.setAllZero();

            //SET XML_SEGMENT_T_COUNT TO 0
            XML_SEGMENT_T_COUNT.setAllZero();

            //SET XML_KEY_IDX TO 1
            XML_KEY_IDX.set(1L);
            return 0;
        }

        /**
         * Appends one item at XML_ITEM_IDX + 1. Attributes missing from the element leave that
         * slot's earlier contents untouched. The order of the PERFORMs matters: JTYPE needs type,
         * digits and scale already stored. OCCURS-LEVEL must fill ITEM_OCCURS_DIM before the array
         * check. REC-DEFINITION must run before XML_RD_PRIOR_FILLER_SIZE(XML_REC_DEF_COUNT) is
         * read.
         */
        private final int PROCESS_FIELD() throws GotoException {

            //ADD 1 TO XML_ITEM_IDX
            XML_ITEM_IDX.addToMe(1L);

            //MOVE XML_LEVEL TO ITEM_LEVEL(:XML_ITEM_IDX:)
            XML_LEVEL.moveTo(ITEM_LEVEL.at((int)XML_ITEM_IDX.tolong()));

            //IF W-ELEMENT::getAttributeValue("name") NOT =  NULL
            if (W_ELEMENT.getAttributeValue("name") != null) {

                //PERFORM PROCESS-FIELD-NAME
                this.PROCESS_FIELD_NAME();
            }

            //IF W-ELEMENT::getAttributeValue("offset") NOT =  NULL
            if (W_ELEMENT.getAttributeValue("offset") != null) {

                //SET ITEM_OFFSET(:XML_ITEM_IDX:) TO W-ELEMENT::getAttributeValue("offset")
                ITEM_OFFSET.at((int)XML_ITEM_IDX.tolong()).set(W_ELEMENT.getAttributeValue("offset"));
            }

            //IF W-ELEMENT::getAttributeValue("condition") NOT =  NULL
            if (W_ELEMENT.getAttributeValue("condition") != null) {

                //SET ITEM_CONDITION(:XML_ITEM_IDX:) TO W-ELEMENT::getAttributeValue("condition")
                ITEM_CONDITION.at((int)XML_ITEM_IDX.tolong()).set(W_ELEMENT.getAttributeValue("condition"));
            }

            //IF W-ELEMENT::getAttributeValue("type") NOT =  NULL
            if (W_ELEMENT.getAttributeValue("type") != null) {

                //SET ITEM_TYPE(:XML_ITEM_IDX:) TO W-ELEMENT::getAttributeValue("type")
                ITEM_TYPE.at((int)XML_ITEM_IDX.tolong()).set(W_ELEMENT.getAttributeValue("type"));
            }

            //IF W-ELEMENT::getAttributeValue("size") NOT =  NULL
            if (W_ELEMENT.getAttributeValue("size") != null) {

                //SET ITEM_SIZE(:XML_ITEM_IDX:) TO W-ELEMENT::getAttributeValue("size")
                ITEM_SIZE.at((int)XML_ITEM_IDX.tolong()).set(W_ELEMENT.getAttributeValue("size"));
            }

            //IF W-ELEMENT::getAttributeValue("digits") NOT =  NULL
            if (W_ELEMENT.getAttributeValue("digits") != null) {

                //SET ITEM_DIGITS(:XML_ITEM_IDX:) TO W-ELEMENT::getAttributeValue("digits")
                ITEM_DIGITS.at((int)XML_ITEM_IDX.tolong()).set(W_ELEMENT.getAttributeValue("digits"));
            }

            //IF W-ELEMENT::getAttributeValue("scale") NOT =  NULL
            if (W_ELEMENT.getAttributeValue("scale") != null) {

                //SET ITEM_SCALE(:XML_ITEM_IDX:) TO W-ELEMENT::getAttributeValue("scale")
                ITEM_SCALE.at((int)XML_ITEM_IDX.tolong()).set(W_ELEMENT.getAttributeValue("scale"));
            }

            //IF W-ELEMENT::getAttributeValue("hidden") NOT =  NULL
            if (W_ELEMENT.getAttributeValue("hidden") != null) {

                //SET ITEM_ELEMENTARY(:XML_ITEM_IDX:) TO 0
                ITEM_ELEMENTARY.at((int)XML_ITEM_IDX.tolong()).setAllZero();
            }
            else {

                //SET ITEM_ELEMENTARY(:XML_ITEM_IDX:) TO 1
                ITEM_ELEMENTARY.at((int)XML_ITEM_IDX.tolong()).set(1L);
            }

            //PERFORM PROCESS-FIELD-JTYPE
            this.PROCESS_FIELD_JTYPE();

            //PERFORM PROCESS-FIELD-OCCURS-LEVEL
            this.PROCESS_FIELD_OCCURS_LEVEL();

            //IF ITEM_ELEMENTARY(:XML_ITEM_IDX:) = $13$ AND ITEM_OCCURS_DIM(:XML_ITEM_IDX:) > $30$
            if (ITEM_ELEMENTARY.at((int)XML_ITEM_IDX.tolong()).tolong() == COBFILEIOXMLwalker.$13$.theValue.lnUnscValue && ITEM_OCCURS_DIM.at((int)XML_ITEM_IDX.tolong()).tolong() > COBFILEIOXMLwalker.$30$.theValue.lnUnscValue) {

                //PERFORM PROCESS-ARRAYCLASS
                this.PROCESS_ARRAYCLASS();
            }

            //PERFORM PROCESS-REC-DEFINITION
            this.PROCESS_REC_DEFINITION();

            //MOVE XML_RD_PRIOR_FILLER_SIZE(:XML_REC_DEF_COUNT:) TO ITEM_PREV_FILLER_SIZE(:XML_ITEM_IDX:)
            XML_RD_PRIOR_FILLER_SIZE.at((int)XML_REC_DEF_COUNT.tolong()).moveTo(ITEM_PREV_FILLER_SIZE.at((int)XML_ITEM_IDX.tolong()));

            //KEYS LOOP
            //MOVE $13$ TO K
            COBFILEIOXMLwalker.$13$.moveTo(K);

            //LOOP
            while (K.theValue.lnUnscValue <= XML_KEY_COUNT.tolong()) {

                //SEGMENTS LOOP
                //MOVE $13$ TO XML-SEGMENT-IDX(:K:)
                COBFILEIOXMLwalker.$13$.moveTo(XML_SEGMENT_IDX.at((int)K.theValue.lnUnscValue));

                //LOOP
                while (XML_SEGMENT_IDX.atNC((int)K.theValue.lnUnscValue).tolong() <= XML_SEGMENT_COUNT.atNC((int)K.theValue.lnUnscValue).tolong()) {

                    //IF ITEM_OFFSET(:XML-ITEM-IDX:) = XML-SEGMENT-OFFSET(:K:,:XML-SEGMENT-IDX(:K:):) AND ITEM_SIZE(:XML-ITEM-IDX:) = XML-SEGMENT-SIZE(:K:,:XML-SEGMENT-IDX(:K:):)
                    if (ITEM_OFFSET.at((int)XML_ITEM_IDX.tolong()).tolong() == XML_SEGMENT_OFFSET.atNC(new int[]{(int) K.theValue.lnUnscValue, (int)XML_SEGMENT_IDX.atNC((int)K.theValue.lnUnscValue).tolong()}).tolong() && ITEM_SIZE.at((int)XML_ITEM_IDX.tolong()).tolong() == XML_SEGMENT_SIZE.atNC(new int[]{(int) K.theValue.lnUnscValue, (int)XML_SEGMENT_IDX.atNC((int)K.theValue.lnUnscValue).tolong()}).tolong()) {

                        //IF  XML-SEGMENT-NAME(:K:,:XML-SEGMENT-IDX(:K:):)  <=  $14$
                        if (Factory.cmp(XML_SEGMENT_NAME.getMemory(), XML_SEGMENT_NAME.getOffset(new int[]{(int) K.theValue.lnUnscValue, (int)XML_SEGMENT_IDX.atNC((int)K.theValue.lnUnscValue).tolong()}), 60, COBFILEIOXMLwalker.$14$.getMemory(), 0, COBFILEIOXMLwalker.$14$.length()) <= 0) {

                            //MOVE ITEM_NAME(:XML-ITEM-IDX:) TO XML-SEGMENT-NAME(:K:,:XML-SEGMENT-IDX(:K:):)
                            ITEM_NAME.at((int)XML_ITEM_IDX.tolong()).moveTo(XML_SEGMENT_NAME.atNC(new int[]{(int) K.theValue.lnUnscValue, (int)XML_SEGMENT_IDX.atNC((int)K.theValue.lnUnscValue).tolong()}));
                        }

                        //IF XML_KEY_NAME(:K:) <= $14$
                        if (Factory.cmp(XML_KEY_NAME.getMemory(), XML_KEY_NAME.getOffset((int)K.theValue.lnUnscValue), 60, COBFILEIOXMLwalker.$14$.getMemory(), 0, COBFILEIOXMLwalker.$14$.length()) <= 0) {

                            //MOVE ITEM_NAME(:XML-ITEM-IDX:) TO XML_KEY_NAME(:K:)
                            ITEM_NAME.at((int)XML_ITEM_IDX.tolong()).moveTo(XML_KEY_NAME.atNC((int)K.theValue.lnUnscValue));

                            //ADD 1 TO XML_KEY_IDX
                            XML_KEY_IDX.addToMe(1L);
                        }
                    }

                    //ADD 1 TO XML-SEGMENT-IDX(:K:)
                    XML_SEGMENT_IDX.at((int)K.theValue.lnUnscValue).addToMe(1L);
                }

                //ADD 1 TO K
                K.addToMe(1L);
            }

            //END
            //SUBTRACT $13$ FROM XML_ITEM_IDX GIVING K
            K.set(XML_ITEM_IDX.tolong() - COBFILEIOXMLwalker.$13$.theValue.lnUnscValue, 0, false, false);

            //SEARCH UPWARD FOR REDEFINES
            //LOOP
            while (K.theValue.lnUnscValue >= COBFILEIOXMLwalker.$13$.theValue.lnUnscValue && ITEM_LEVEL.at((int)K.theValue.lnUnscValue).tolong() >= ITEM_LEVEL.at((int)XML_ITEM_IDX.tolong()).tolong()) {

                //IF ITEM_OFFSET(:XML-ITEM-IDX:) = ITEM_OFFSET(:K:) AND ITEM_LEVEL(:XML-ITEM-IDX:) = ITEM_LEVEL(:K:)
                if (ITEM_OFFSET.at((int)XML_ITEM_IDX.tolong()).tolong() == ITEM_OFFSET.at((int)K.theValue.lnUnscValue).tolong() && ITEM_LEVEL.at((int)XML_ITEM_IDX.tolong()).tolong() == ITEM_LEVEL.at((int)K.theValue.lnUnscValue).tolong()) {

                    //MOVE K TO ITEM_REDEF_IDX(:XML-ITEM-IDX:)
                    K.moveTo(ITEM_REDEF_IDX.at((int)XML_ITEM_IDX.tolong()));

                    //SET XML_WITH_REDEFINES TO 1
                    XML_WITH_REDEFINES.set(1L);

                    //EXIT
                    break;
                }

                //SUBTRACT 1 FROM K
                K.addToMe(-1L);

            //END-PERFORM UPWARD LOOP
            }
            // The redefines scan walks back from the previous item while levels are at or above
            // this item's level, so a lower level (the enclosing group) ends it. Example: earlier
            // items are a level 5 at offset 0, a level 10 at offset 0, and a level 10 at offset 4,
            // and the new item is a level 5 at offset 0. The scan skips both level 10 entries and
            // records the level 5 one as ITEM_REDEF_IDX. XML_WITH_REDEFINES is only raised here,
            // never lowered.
            return 0;
        }

        /**
         * Stores the name attribute, then builds JNAME. From position 2, $106$ is replaced by
         * $107$. Characters equal to $109$ or $110$ are dropped by shifting the rest left through
         * J, and the character after each dropped one has $107$ turned back into $106$. The tail
         * from J on is then blanked.
         */
        private final int PROCESS_FIELD_NAME() throws GotoException {

            //MOVE W-ELEMENT::getAttributeValue("name") TO ITEM_NAME(:XML-ITEM-IDX:)
            ITEM_NAME.at((int)XML_ITEM_IDX.tolong()).set(W_ELEMENT.getAttributeValue("name"));

            //MOVE ITEM_NAME(:XML-ITEM-IDX:) TO JNAME
            ITEM_NAME.at((int)XML_ITEM_IDX.tolong()).moveTo(JNAME);

            //INSPECT JNAME (2:) REPLACING $106$ BY $107$
            JNAME.sub(2).inspectByteOpt(COBFILEIOXMLwalker.$106$, COBFILEIOXMLwalker.$107$);

            //MOVE 1 TO J
            J.set(1L);

            //MOVE $13$ TO I
            COBFILEIOXMLwalker.$13$.moveTo(I);

            //LOOP
            while (I.theValue.lnUnscValue <= COBFILEIOXMLwalker.$108$.theValue.lnUnscValue) {

                //IF JNAME(I:1) NOT = $109$ AND JNAME(I:1) NOT = $110$
                if (Factory.cmp(JNAME.getMemory(), 0 + (int)I.theValue.lnUnscValue - 1, 1, COBFILEIOXMLwalker.$109$.getMemory(), 0, COBFILEIOXMLwalker.$109$.length()) != 0 && Factory.cmp(JNAME.getMemory(), 0 + (int)I.theValue.lnUnscValue - 1, 1, COBFILEIOXMLwalker.$110$.getMemory(), 0, COBFILEIOXMLwalker.$110$.length()) != 0) {

                    //MOVE JNAME(I:1) TO JNAME(J:1)
                    Factory.subMv(JNAME, (int)I.theValue.lnUnscValue, 1, false, JNAME, (int)J.theValue.lnUnscValue, 1, false);

                    //ADD 1 TO J
                    J.addToMe(1L);
                }
                else {

                    //ADD 1 TO I
                    I.addToMe(1L);

                    //INSPECT JNAME (I:1) REPLACING $107$ BY $106$
                    JNAME.sub((int)I.theValue.lnUnscValue, 1).inspectByteOpt(COBFILEIOXMLwalker.$107$, COBFILEIOXMLwalker.$106$);

                    //SUBTRACT 1 FROM I
                    I.subFromMe(1L);
                }

                //ADD 1 TO I
                I.addToMe(1L);
            }

            //ADD 1 TO J
            J.addToMe(1L);

            //IF J < $111$
            if (J.theValue.lnUnscValue < COBFILEIOXMLwalker.$111$.theValue.lnUnscValue) {

                //MOVE SPACE TO JNAME(J:)
                Factory.subMv(Factory.SPACE, JNAME, (int)J.theValue.lnUnscValue, 0, true);
            }

            //MOVE JNAME TO ITEM_JNAME(:XML-ITEM-IDX:)
            JNAME.moveTo(ITEM_JNAME.at((int)XML_ITEM_IDX.tolong()));

            //MOVE SPACE   TO SPLIT_NAME
            SPLIT_NAME.setSpace();

            //UNSTRING ITEM_NAME(:XML-ITEM-IDX:) DELIMITED BY $112$ INTO NAME_CHILD NAME_OF NAME_PARENT
            ITEM_NAME.at((int)XML_ITEM_IDX.tolong()).unstringByte(new CobolVar[]{COBFILEIOXMLwalker.$112$}, new boolean[]{false}, new CobolVar[]{NAME_CHILD, NAME_OF, NAME_PARENT}, new CobolVar[]{null, null, null}, new NumericVar[]{null, null, null}, null, null, false);

            //IF (NAME_OF NOT = $14$ AND NAME_PARENT NOT = $14$)
            if (Factory.cmp(NAME_OF.getMemory(), 64, 4, COBFILEIOXMLwalker.$14$.getMemory(), 0, COBFILEIOXMLwalker.$14$.length()) != 0 && Factory.cmp(NAME_PARENT.getMemory(), 32, 32, COBFILEIOXMLwalker.$14$.getMemory(), 0, COBFILEIOXMLwalker.$14$.length()) != 0) {

                //MOVE NAME_PARENT TO ITEM_PARENT_NAME(:XML-ITEM-IDX:)
                NAME_PARENT.moveTo(ITEM_PARENT_NAME.at((int)XML_ITEM_IDX.tolong()));

                //MOVE NAME_CHILD TO ITEM_CHILD_NAME(:XML-ITEM-IDX:)
                NAME_CHILD.moveTo(ITEM_CHILD_NAME.at((int)XML_ITEM_IDX.tolong()));
            }
            else {

                //MOVE SPACE TO   ITEM_PARENT_NAME(:XML-ITEM-IDX:)   ITEM_CHILD_NAME(:XML-ITEM-IDX:)
                ITEM_PARENT_NAME.at((int)XML_ITEM_IDX.tolong()).setSpace();
                // Both are blanked so that a name without the child/parent split keeps no parent
                // or child from earlier contents of this slot.
                ITEM_CHILD_NAME.at((int)XML_ITEM_IDX.tolong()).setSpace();
            }
            return 0;
        }

        /**
         * Branches are tested in order and the first match wins. A type equal to $113$ beats any
         * digits rule. A digit count above $30$ and below $115$ with scale $30$ comes before the
         * "above $117$" rule. Any scale above $30$ gives $119$, and anything else falls back to
         * $114$. Digits and scale must already be stored for this item.
         */
        private final int PROCESS_FIELD_JTYPE() throws GotoException {

            //IF ITEM_TYPE(:XML-ITEM-IDX:) = $113$
            if (1 == (ITEM_TYPE.at((int)XML_ITEM_IDX.tolong()).compareTo(COBFILEIOXMLwalker.$113$) == 0 ? 1 : 0)) {

                //MOVE $114$ TO ITEM_JTYPE(:XML-ITEM-IDX:)
                COBFILEIOXMLwalker.$114$.moveTo(ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()));
            }
            else if (1 == (ITEM_DIGITS.at((int)XML_ITEM_IDX.tolong()).tolong() > COBFILEIOXMLwalker.$30$.theValue.lnUnscValue && ITEM_DIGITS.at((int)XML_ITEM_IDX.tolong()).tolong() < COBFILEIOXMLwalker.$115$.theValue.lnUnscValue && ITEM_SCALE.at((int)XML_ITEM_IDX.tolong()).tolong() == COBFILEIOXMLwalker.$30$.theValue.lnUnscValue ? 1 : 0)) {

                //MOVE $116$ TO ITEM_JTYPE(:XML-ITEM-IDX:)
                COBFILEIOXMLwalker.$116$.moveTo(ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()));
            }
            else if (1 == (ITEM_DIGITS.at((int)XML_ITEM_IDX.tolong()).tolong() > COBFILEIOXMLwalker.$30$.theValue.lnUnscValue && ITEM_DIGITS.at((int)XML_ITEM_IDX.tolong()).tolong() > COBFILEIOXMLwalker.$117$.theValue.lnUnscValue && ITEM_SCALE.at((int)XML_ITEM_IDX.tolong()).tolong() == COBFILEIOXMLwalker.$30$.theValue.lnUnscValue ? 1 : 0)) {

                //MOVE $118$ TO ITEM_JTYPE(:XML-ITEM-IDX:)
                COBFILEIOXMLwalker.$118$.moveTo(ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()));
            }
            else if (1 == (ITEM_SCALE.at((int)XML_ITEM_IDX.tolong()).tolong() > COBFILEIOXMLwalker.$30$.theValue.lnUnscValue ? 1 : 0)) {

                //MOVE $119$ TO ITEM_JTYPE(:XML-ITEM-IDX:)
                COBFILEIOXMLwalker.$119$.moveTo(ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()));
            }
            else {

                //MOVE $114$ TO ITEM_JTYPE(:XML-ITEM-IDX:)
                COBFILEIOXMLwalker.$114$.moveTo(ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()));
            }

            //IF ITEM_DIGITS(:XML-ITEM-IDX:) > $11$
            if (ITEM_DIGITS.at((int)XML_ITEM_IDX.tolong()).tolong() > COBFILEIOXMLwalker.$11$.theValue.lnUnscValue) {

                //COMPUTE J = ITEM_DIGITS(:XML-ITEM-IDX:)-ITEM_SCALE(:XML-ITEM-IDX:)
                J.set(ITEM_DIGITS.at((int)XML_ITEM_IDX.tolong()).tolong() - ITEM_SCALE.at((int)XML_ITEM_IDX.tolong()).tolong(), 0, false, false);

                //SET ITEM_MAXVALUE(:XML-ITEM-IDX:) TO SPACE
                ITEM_MAXVALUE.at((int)XML_ITEM_IDX.tolong()).setSpace();

                //MOVE $13$ TO I
                COBFILEIOXMLwalker.$13$.moveTo(I);

                //LOOP
                while (I.theValue.lnUnscValue <= J.theValue.lnUnscValue) {

                    //MOVE $120$ TO ITEM_MAXVALUE(:XML-ITEM-IDX:)(I:1)
                    COBFILEIOXMLwalker.$120$.moveTo(ITEM_MAXVALUE.at((int)XML_ITEM_IDX.tolong()).sub((int)I.theValue.lnUnscValue, 1));

                    //ADD 1 TO I
                    I.addToMe(1L);
                }

                //END
            }
            return 0;
        }
    }
}
