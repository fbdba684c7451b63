/*
 * Builds the array-class table and the rec-definition table from an item table whose rows are
 * selected by XML_ITEM_IDX. One procedure copies an item's occurs counts into working counters. A
 * second builds a type-and-dimension key and appends it, with a name, to the array-class table. A
 * third appends a rec-definition entry holding occurs size, original size and offset, level, name
 * and picture, then works out the filler gap before that entry. All state is shared through the
 * module's fields, and every procedure returns 0.
 */
package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Holds the literal constants that ElementConverter compares against or concatenates, and the
 * module itself.
 */
public class COBFILEIOXMLwalker
implements VelteraClass {

    // literals used by the procedures
    static final NumericLiteralAll  FOUND_FLAG;
    static final PicX               DEFAULT_TYPE_NAME;
    static final PicX               JTYPE_CODE_114;
    static final PicX               JTYPE_CODE_116;
    static final PicX               JTYPE_CODE_123;
    static final PicX               JTYPE_CODE_118;
    static final NumericVar         ZERO;
    static final NumericVar         ONE;
    static final NumericVar         ONE_NUMBER;
    static final NumericVar         THREE;
    static final NumericVar         FOUR;
    static final NumericVar         DIGITS_LIMIT_NUMBER;
    static final PicX               JTYPE_CODE_124;
    static final PicX               ARRAY_SEPARATOR;
    static final PicX               JTYPE_CODE_119;
    static final PicX               BRACKET_CLOSE;
    static final PicX               JTYPE_CODE_122;
    
    /**
     * Exposes its tables as public fields so the caller can fill the item table and read the
     * array-class and rec-definition tables; each procedure reads the item at XML_ITEM_IDX.
     */
    class ElementConverter implements VelteraModule {
        // the used VARIABLES
        private NumericVar   I                              = Factory.getVarDisplayAcu(I_MEMORY, 0, 2, false, null, null, null, "I", false, 2, 0, false, false, false);
        /**
         * Scratch key 32 bytes wide; the same width is used both when comparing against each
         * XML_ARRAY_CLASS entry and when copying into a new entry, so a size change must keep all
         * three in step.
         */
        private PicX         ARRAYCLASS                     = Factory.getVarAlphanumPrv(ARRAYCLASS_MEMORY, 0, 32, false, null, null, null, "ARRAYCLASS", false, false);
        /**
         * Set to 1 by the search loop on a match, then compared with FOUND_FLAG to decide whether
         * the key is appended.
         */
        private NumericVar   ARRAYCLASS_FOUND               = Factory.getVarDisplayAcu(ARRAYCLASS_FOUND_MEMORY, 0, 1, false, null, null, null, "ARRAYCLASS-FOUND", false, 1, 0, false, false, false);
        /**
         * Scratch values for CHECK_PRIOR_AFTER_FILLERS: the footprint of the earlier same-level
         * entry and the offset just past it.
         */
        private NumericVar   TMP_NEXT_OFFSET;
        private NumericVar   TMP_PRIOR_SIZE;
        /**
         * Indexed by an item's occurs dimension count to choose the bracket suffix of the
         * array-class name.
         */
        private PicX         ARRAY_BRACKET;

        public NumericVar   XML_ITEM_IDX;  // index of the current item
        /**
         * Multiplied by DIGITS_LIMIT_NUMBER to form the rec-definition level that the filler
         * search compares.
         */
        public NumericVar   XML_LEVEL;  
        /**
         * Receives the current item's dimension count and its per-dimension occurs counts.
         */
        public NumericVar   XML_OCCURS_LEVEL;  
        public NumericVar   XML_OCCURS_NUMBER_1;  
        public NumericVar   XML_OCCURS_NUMBER_2;  
        public NumericVar   XML_OCCURS_NUMBER_3;  
        public NumericVar   XML_OCCURS_NUMBER_4;  
        public NumericVar   XML_OCCURS_NUMBER_5;  
        public NumericVar   XML_OCCURS_NUMBER_6;  
        public PicX         ITEM_NAME;  // the item-table
        /**
         * Item-table columns, all indexed by XML_ITEM_IDX; ITEM_OCCURS_1 to ITEM_OCCURS_6 hold one
         * count per dimension, and ITEM_OCCURS_DIM says how many apply.
         */
        public NumericVar   ITEM_OFFSET;  
        public PicX         ITEM_JTYPE;  
        public NumericVar   ITEM_SIZE;  
        public NumericVar   ITEM_DIGITS;  
        public NumericVar   ITEM_OCCURS_DIM;  
        public NumericVar   ITEM_OCCURS_1;  
        public NumericVar   ITEM_OCCURS_2;  
        public NumericVar   ITEM_OCCURS_3;  
        public NumericVar   ITEM_OCCURS_4;  
        public NumericVar   ITEM_OCCURS_5;  
        public NumericVar   ITEM_OCCURS_6;  
        public NumericVar   XML_ARRAY_CLASS_IDX;  // the TABLE array-class
        /**
         * Parallel to XML_ARRAY_CLASS: holds the name built for the key stored at the same index.
         */
        public PicX         XML_ARRAY_CLASS_CBLNAME;  
        public PicX         XML_ARRAY_CLASS;  
        public NumericVar   XML_REC_DEF_LAST_OCCURS;  // the TABLE rec-definition
        /**
         * Backward cursor for the filler search; XML_REC_DEF_COUNT is the index of the newest
         * entry.
         */
        public NumericVar   XML_REC_DEF_IDX;  
        public NumericVar   XML_REC_DEF_COUNT;  
        /**
         * Per-entry columns indexed by XML_REC_DEF_COUNT. They hold the level, the name, the
         * pending occurs value, the size times all occurs counts, the item's own size and offset,
         * and the gap before the entry.
         */
        public NumericVar   XML_RD_LEVEL;  
        public PicX         XML_RD_NAME;  
        public NumericVar   XML_RD_OCCURS;  
        public NumericVar   XML_RD_OCCURS_SIZE;  
        public NumericVar   XML_RD_ORIGINAL_SIZE;  
        public NumericVar   XML_RD_ORIGINAL_OFFSET;  
        public NumericVar   XML_RD_PRIOR_FILLER_SIZE;  

        /**
         * Copies the dimension count and occurs count 1 unconditionally. Each of counts 2 to 6 is
         * copied only when the dimension count exceeds its threshold literal (ONE, ONE_NUMBER,
         * THREE, FOUR, DIGITS_LIMIT_NUMBER). Counters that are not copied keep their earlier
         * values, so readers must respect XML_OCCURS_LEVEL.
         */
        private final int PROCESS_FIELD_OCCURS_LEVEL() throws GotoException {
            XML_OCCURS_LEVEL .moveTo(ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()));
            XML_OCCURS_NUMBER_1 .moveTo(ITEM_OCCURS_1.at(XML_ITEM_IDX.num().intValue()));
            if (((XML_OCCURS_LEVEL.tolong()) > (ONE.theValue.lnUnscValue))) {
                XML_OCCURS_NUMBER_2 .moveTo(ITEM_OCCURS_2.at(XML_ITEM_IDX.num().intValue()));
            }
            if (((XML_OCCURS_LEVEL.tolong()) > (ONE_NUMBER.theValue.lnUnscValue))) {
                XML_OCCURS_NUMBER_3 .moveTo(ITEM_OCCURS_3.at(XML_ITEM_IDX.num().intValue()));
            }
            if (((XML_OCCURS_LEVEL.tolong()) > (THREE.theValue.lnUnscValue))) {
                XML_OCCURS_NUMBER_4 .moveTo(ITEM_OCCURS_4.at(XML_ITEM_IDX.num().intValue()));
            }
            if (((XML_OCCURS_LEVEL.tolong()) > (FOUR.theValue.lnUnscValue))) {
                XML_OCCURS_NUMBER_5 .moveTo(ITEM_OCCURS_5.at(XML_ITEM_IDX.num().intValue()));
            }
            if (((XML_OCCURS_LEVEL.tolong()) > (DIGITS_LIMIT_NUMBER.theValue.lnUnscValue))) {
                XML_OCCURS_NUMBER_6 .moveTo(ITEM_OCCURS_6.at(XML_ITEM_IDX.num().intValue()));
            }

            return 0;
        }

        /**
         * Searches XML_ARRAY_CLASS from index ONE through XML_ARRAY_CLASS_IDX for the current
         * item's key. It appends the key at the next index, with a name, when ARRAYCLASS_FOUND
         * ends up equal to FOUND_FLAG.
         */
        private final int PROCESS_ARRAYCLASS() throws GotoException {
                            // build the array-class key of the current item and register it when not yet known
                            ARRAYCLASS .defaultInitialize();
                            // The key joins the item's type code, ARRAY_SEPARATOR and its
                            // dimension count, with BRACKET_CLOSE paired with the type code; items
                            // with the same type and dimension count produce the same key.
                            ARRAYCLASS .stringByte( new CobolVar[]{  ITEM_JTYPE .at(XML_ITEM_IDX.num().intValue()) , ARRAY_SEPARATOR , ITEM_OCCURS_DIM .at(XML_ITEM_IDX.num().intValue())  }, new CobolVar[]{ BRACKET_CLOSE , null , null , }, new boolean[]{ false , false , false , }, null, false );
                            // Reset before each search so a match for an earlier item cannot carry
                            // over.
                            ARRAYCLASS_FOUND .setAllZero();
                            ONE .moveTo(I);
                            while ((((I.theValue.lnUnscValue) <= (XML_ARRAY_CLASS_IDX.tolong())))) {
                                // Compares the 32 key bytes with the I-th entry at its computed
                                // offset in the table's memory.
                                if (Factory.cmp(ARRAYCLASS.getMemory(), 0, XML_ARRAY_CLASS.getMemory(), (XML_ARRAY_CLASS.getOffset(((I.theValue.intValue())))), 32) == 0) { 
                                    I.set((((XML_ARRAY_CLASS_IDX.tolong()) + (ONE.theValue.lnUnscValue))), 0, false, false );
                                    ARRAYCLASS_FOUND .set(1L);
                                }

                                I.addToMe(1L);
                            }


                            if (((ARRAYCLASS_FOUND.theValue.lnUnscValue) == (FOUND_FLAG.theValue.lnUnscValue))) {
                                // Incrementing first places the new entry one past the last used
                                // one; from an index of 0 the first key lands at entry 1.
                                XML_ARRAY_CLASS_IDX.addToMe(1L);
                                System.arraycopy(ARRAYCLASS.getMemory(), 0, XML_ARRAY_CLASS.getMemory(), (XML_ARRAY_CLASS.getOffset((XML_ARRAY_CLASS_IDX.num().intValue()))), 32);

                                // Type codes 116, 119 and 118 take JTYPE_CODE_122, JTYPE_CODE_123
                                // and JTYPE_CODE_124 as name prefix, while 114 and any other code
                                // take DEFAULT_TYPE_NAME; the suffix is ARRAY_BRACKET at the
                                // item's dimension count, paired with BRACKET_CLOSE.
                                if (((ITEM_JTYPE .at(XML_ITEM_IDX.num().intValue())) .compareTo(JTYPE_CODE_116)) == 0) {
                                    XML_ARRAY_CLASS_CBLNAME .at(XML_ARRAY_CLASS_IDX.num().intValue()) .stringByte( new CobolVar[]{  JTYPE_CODE_122 , ARRAY_BRACKET .at(ITEM_OCCURS_DIM .at(XML_ITEM_IDX.num().intValue()) .num().intValue())  }, new CobolVar[]{ null , BRACKET_CLOSE , }, new boolean[]{ false , false , }, null, false );
                                } else if (((ITEM_JTYPE .at(XML_ITEM_IDX.num().intValue())) .compareTo(JTYPE_CODE_119)) == 0) {
                                    XML_ARRAY_CLASS_CBLNAME .at(XML_ARRAY_CLASS_IDX.num().intValue()) .stringByte( new CobolVar[]{  JTYPE_CODE_123 , ARRAY_BRACKET .at(ITEM_OCCURS_DIM .at(XML_ITEM_IDX.num().intValue()) .num().intValue())  }, new CobolVar[]{ null , BRACKET_CLOSE , }, new boolean[]{ false , false , }, null, false );
                                } else if (((ITEM_JTYPE .at(XML_ITEM_IDX.num().intValue())) .compareTo(JTYPE_CODE_118)) == 0) {
                                    XML_ARRAY_CLASS_CBLNAME .at(XML_ARRAY_CLASS_IDX.num().intValue()) .stringByte( new CobolVar[]{  JTYPE_CODE_124 , ARRAY_BRACKET .at(ITEM_OCCURS_DIM .at(XML_ITEM_IDX.num().intValue()) .num().intValue())  }, new CobolVar[]{ null , BRACKET_CLOSE , }, new boolean[]{ false , false , }, null, false );
                                } else if (((ITEM_JTYPE .at(XML_ITEM_IDX.num().intValue())) .compareTo(JTYPE_CODE_114)) == 0) {
                                    XML_ARRAY_CLASS_CBLNAME .at(XML_ARRAY_CLASS_IDX.num().intValue()) .stringByte( new CobolVar[]{  DEFAULT_TYPE_NAME , ARRAY_BRACKET .at(ITEM_OCCURS_DIM .at(XML_ITEM_IDX.num().intValue()) .num().intValue())  }, new CobolVar[]{ null , BRACKET_CLOSE , }, new boolean[]{ false , false , }, null, false );
                                } else {
                                    XML_ARRAY_CLASS_CBLNAME .at(XML_ARRAY_CLASS_IDX.num().intValue()) .stringByte( new CobolVar[]{  DEFAULT_TYPE_NAME , ARRAY_BRACKET .at(ITEM_OCCURS_DIM .at(XML_ITEM_IDX.num().intValue()) .num().intValue())  }, new CobolVar[]{ null , BRACKET_CLOSE , }, new boolean[]{ false , false , }, null, false );
                                }

                            }
                        return 0;
        }

        /**
         * Appends one rec-definition entry for the current item and then computes its leading
         * filler; the level and offset must be stored first because the filler search reads them
         * for the new entry.
         */
        private final int PROCESS_REC_DEFINITION() throws GotoException {
                            // the OCCURS size is the item size multiplied by every occurs dimension
                            XML_REC_DEF_COUNT .addToMe(1L);
                            // Example: size 4 with two dimensions of 3 and 5 gives 4*3*5 = 60. A
                            // dimension count outside 1 to 6 matches no case and leaves this
                            // entry's occurs size as it was.
                            switch (ITEM_OCCURS_DIM .at(XML_ITEM_IDX.num().intValue()) .toint()) {
                                case 1:
                                    XML_RD_OCCURS_SIZE .at(XML_REC_DEF_COUNT.num().intValue()) .set((((ITEM_SIZE .at(XML_ITEM_IDX.num().intValue())) .tolong()) * ((ITEM_OCCURS_1 .at(XML_ITEM_IDX.num().intValue())) .tolong())), 0, false, false);
                                    break;
                                case 2:
                                    XML_RD_OCCURS_SIZE .at(XML_REC_DEF_COUNT.num().intValue()) .set((((ITEM_SIZE .at(XML_ITEM_IDX.num().intValue())) .tolong()) * ((ITEM_OCCURS_1 .at(XML_ITEM_IDX.num().intValue())) .tolong()) * ((ITEM_OCCURS_2 .at(XML_ITEM_IDX.num().intValue())) .tolong())), 0, false, false);
                                    break;
                                case 3:
                                    XML_RD_OCCURS_SIZE .at(XML_REC_DEF_COUNT.num().intValue()) .set((((ITEM_SIZE .at(XML_ITEM_IDX.num().intValue())) .tolong()) * ((ITEM_OCCURS_1 .at(XML_ITEM_IDX.num().intValue())) .tolong()) * ((ITEM_OCCURS_2 .at(XML_ITEM_IDX.num().intValue())) .tolong()) * ((ITEM_OCCURS_3 .at(XML_ITEM_IDX.num().intValue())) .tolong())), 0, false, false);
                                    break;
                                case 4:
                                    XML_RD_OCCURS_SIZE .at(XML_REC_DEF_COUNT.num().intValue()) .set((((ITEM_SIZE .at(XML_ITEM_IDX.num().intValue())) .tolong()) * ((ITEM_OCCURS_1 .at(XML_ITEM_IDX.num().intValue())) .tolong()) * ((ITEM_OCCURS_2 .at(XML_ITEM_IDX.num().intValue())) .tolong()) * ((ITEM_OCCURS_3 .at(XML_ITEM_IDX.num().intValue())) .tolong()) * ((ITEM_OCCURS_4 .at(XML_ITEM_IDX.num().intValue())) .tolong())), 0, false, false);
                                    break;
                                case 5:
                                    XML_RD_OCCURS_SIZE .at(XML_REC_DEF_COUNT.num().intValue()) .set((((ITEM_SIZE .at(XML_ITEM_IDX.num().intValue())) .tolong()) * ((ITEM_OCCURS_1 .at(XML_ITEM_IDX.num().intValue())) .tolong()) * ((ITEM_OCCURS_2 .at(XML_ITEM_IDX.num().intValue())) .tolong()) * ((ITEM_OCCURS_3 .at(XML_ITEM_IDX.num().intValue())) .tolong()) * ((ITEM_OCCURS_4 .at(XML_ITEM_IDX.num().intValue())) .tolong()) * ((ITEM_OCCURS_5 .at(XML_ITEM_IDX.num().intValue())) .tolong())), 0, false, false);
                                    break;
                                case 6:
                                    XML_RD_OCCURS_SIZE .at(XML_REC_DEF_COUNT.num().intValue()) .set((((ITEM_SIZE .at(XML_ITEM_IDX.num().intValue())) .tolong()) * ((ITEM_OCCURS_1 .at(XML_ITEM_IDX.num().intValue())) .tolong()) * ((ITEM_OCCURS_2 .at(XML_ITEM_IDX.num().intValue())) .tolong()) * ((ITEM_OCCURS_3 .at(XML_ITEM_IDX.num().intValue())) .tolong()) * ((ITEM_OCCURS_4 .at(XML_ITEM_IDX.num().intValue())) .tolong()) * ((ITEM_OCCURS_5 .at(XML_ITEM_IDX.num().intValue())) .tolong()) * ((ITEM_OCCURS_6 .at(XML_ITEM_IDX.num().intValue())) .tolong())), 0, false, false);
                            }

                            ITEM_SIZE .at(XML_ITEM_IDX.num().intValue()) .moveTo(XML_RD_ORIGINAL_SIZE .at(XML_REC_DEF_COUNT.num().intValue()));
                            ITEM_OFFSET .at(XML_ITEM_IDX.num().intValue()) .moveTo(XML_RD_ORIGINAL_OFFSET .at(XML_REC_DEF_COUNT.num().intValue()));
                            // The pending occurs value moves into this entry and is then cleared,
                            // so it applies to exactly one entry.
                            XML_REC_DEF_LAST_OCCURS .moveTo(XML_RD_OCCURS .at(XML_REC_DEF_COUNT.num().intValue()));
                            XML_REC_DEF_LAST_OCCURS .setAllZero();
                            XML_RD_LEVEL .at(XML_REC_DEF_COUNT.num().intValue()) .set((((XML_LEVEL.tolong()) * DIGITS_LIMIT_NUMBER.theValue.lnUnscValue)), 0, false, false);
                            ITEM_NAME .at(XML_ITEM_IDX.num().intValue()) .moveTo(XML_RD_NAME .at(XML_REC_DEF_COUNT.num().intValue()));

                            // A positive digit count selects the numeric picture; zero or less
                            // selects the alphanumeric one.
                            if (((ITEM_DIGITS .at(XML_ITEM_IDX.num().intValue())) .tolong()) > (ZERO.theValue.lnUnscValue)) {
                                SET_NUMERIC_PIC() ;
                            } else {
                                SET_ALPHANUM_PIC() ;
                            }

                            CHECK_PRIOR_AFTER_FILLERS() ;
                        return 0;
        }

        /**
         * Walks backwards from the entry before the newest. The footprint of a same-level entry is
         * its occurs size when XML_RD_OCCURS exceeds ONE, otherwise its original size. A
         * same-level entry ends the search with filler = current offset minus (its offset plus
         * that footprint). A shallower, enclosing entry ends it with filler = current offset minus
         * its offset. Deeper entries are skipped, and a non-positive gap or an exhausted search
         * leaves zero.
         */
        private final int CHECK_PRIOR_AFTER_FILLERS() throws GotoException {
                      // compute the filler before this entry, from the end of the previous entry on the same level
                      // or from the offset of the enclosing entry

                            XML_RD_PRIOR_FILLER_SIZE .at(XML_REC_DEF_COUNT.num().intValue()) .setAllZero();
                            XML_REC_DEF_IDX.set((((XML_REC_DEF_COUNT.tolong()) - (ONE.theValue.lnUnscValue))), 0, false, false);
                            XML_REC_DEF_IDX .moveTo(XML_REC_DEF_IDX);
                            while (XML_REC_DEF_IDX.tolong() >= ONE.theValue.lnUnscValue) {
                                if (((XML_RD_LEVEL .at(XML_REC_DEF_IDX.num().intValue())) .tolong()) == ((XML_RD_LEVEL .at(XML_REC_DEF_COUNT.num().intValue())) .tolong())) {
                                    if (((XML_RD_OCCURS .at(XML_REC_DEF_IDX.num().intValue())) .tolong()) > (ONE.theValue.lnUnscValue)) {
                                        XML_RD_OCCURS_SIZE .at(XML_REC_DEF_IDX.num().intValue()) .moveTo(TMP_PRIOR_SIZE);
                                    } else {
                                        XML_RD_ORIGINAL_SIZE .at(XML_REC_DEF_IDX.num().intValue()) .moveTo(TMP_PRIOR_SIZE);
                                    }

                                    // Example: a previous sibling at offset 10 with footprint 6
                                    // ends at 16, so an entry at 20 gets a filler of 4; at offset
                                    // 16 or less it keeps 0.
                                    TMP_NEXT_OFFSET.set(((TMP_PRIOR_SIZE.theValue.lnUnscValue) + (((XML_RD_ORIGINAL_OFFSET .at(XML_REC_DEF_IDX.num().intValue())) .tolong()))), 0, false, false);
                                    if (((TMP_NEXT_OFFSET.theValue.lnUnscValue) < ((XML_RD_ORIGINAL_OFFSET .at(XML_REC_DEF_COUNT.num().intValue())) .tolong()))) {
                                        XML_RD_PRIOR_FILLER_SIZE .at(XML_REC_DEF_COUNT.num().intValue()) .set((((((XML_RD_ORIGINAL_OFFSET .at(XML_REC_DEF_COUNT.num().intValue())) .tolong()) - (TMP_NEXT_OFFSET.theValue.lnUnscValue)))), 0, false, false);
                                    }

                                    break;
                                } else if (((XML_RD_LEVEL .at(XML_REC_DEF_IDX.num().intValue())) .tolong()) >= ((XML_RD_LEVEL .at(XML_REC_DEF_COUNT.num().intValue())) .tolong())) {
                                    XML_REC_DEF_IDX.addToMe(-1L);
                                    continue;
                                } else {
                                    // Example: an enclosing entry at offset 8 and a first child at
                                    // 12 give a filler of 4; a child at the same offset keeps 0.
                                    if (((XML_RD_ORIGINAL_OFFSET .at(XML_REC_DEF_IDX.num().intValue())) .tolong()) < ((XML_RD_ORIGINAL_OFFSET .at(XML_REC_DEF_COUNT.num().intValue())) .tolong())) {
                                        XML_RD_PRIOR_FILLER_SIZE .at(XML_REC_DEF_COUNT.num().intValue()) .set((((XML_RD_ORIGINAL_OFFSET .at(XML_REC_DEF_COUNT.num().intValue())) .tolong()) - ((XML_RD_ORIGINAL_OFFSET .at(XML_REC_DEF_IDX.num().intValue())) .tolong())), 0, false, false);
                                    }

                                    break;
                                }

                            }
                        return 0;
        }
    };
    
}
