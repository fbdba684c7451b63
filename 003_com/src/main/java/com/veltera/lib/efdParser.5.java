/*
 * Post-processes a table of record-field definitions and a table of item entries, both held at
 * fixed offsets inside the large RESULT_XMLWALKER buffer. Module _4 sets the entry counts from the
 * running indexes and then derives flags and links from the level numbers: group entries get a
 * blank PIC, elementary items are marked, and a same-level entry at an earlier equal offset is
 * recorded as the one it redefines. Module _3 starts from one parent entry, adds up the sizes of
 * its direct children, stamps each child with the parent's position, hands each nested group to
 * findFillers, and stores any unused tail as the parent's after-filler size. Module _2 declares
 * only working fields. Each module enters through perform with a paragraph number, and any
 * Throwable that escapes is discarded.
 */
package com.veltera.lib;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.StopRunException;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;
import java.util.Iterator;
import org.jdom.Element;

/**
 * Groups the modules that share the same buffer layout, with the counts at 235251 and the 201-byte
 * definition entries starting at 235254.
 */
public class efdParser implements VelteraClass {
    private byte[] RESULT_XMLWALKER$0;

    /**
     * Shared numeric literals with the values 0, 1, 2 and 5, used as loop starts, steps and level
     * offsets in the modules below.
     */
    static final NumericVar $19$ = Factory.getNumLiteral(0L, 1, 0, false);
    static final NumericVar $18$ = Factory.getNumLiteral(1L, 1, 0, false);
    static final NumericVar $21$ = Factory.getNumLiteral(2L, 1, 0, false);
    static final NumericVar $24$ = Factory.getNumLiteral(5L, 1, 0, false);

    /**
     * Holds views over RESULT_XMLWALKER plus three three-digit scratch counters, TMP_I, TMP_J and
     * TMP_K, which the passes in POST_PARSE_PROCESS reuse one after another.
     */
    class _4 implements VelteraModule {
        private byte[] RETURN_CODE$0;
        private NumericVar RETURN_CODE;
        private byte[] TRANSACTION_STATUS$0;
        private PicX TRANSACTION_STATUS;
        private Throwable EXCEPTION_OBJECT;
        private byte[] TMP_I$0 = Factory.getMem(3);
        private NumericVar TMP_I = Factory.getVarDisplayAcu(TMP_I$0, 0, 3, false, null, null, null, "TMP-I", false, 3, 0, false, false, false);
        private byte[] TMP_J$0 = Factory.getMem(3);
        private NumericVar TMP_J = Factory.getVarDisplayAcu(TMP_J$0, 0, 3, false, null, null, null, "TMP-J", false, 3, 0, false, false, false);
        private byte[] TMP_K$0 = Factory.getMem(3);
        private NumericVar TMP_K = Factory.getVarDisplayAcu(TMP_K$0, 0, 3, false, null, null, null, "TMP-K", false, 3, 0, false, false, false);

        public byte[] RESULT_XMLWALKER$0 = null;
        public  PicX RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER$0, 0, 338413, false, null, null, null, "RESULT-XMLWALKER", false, false);
        public NumericVar XML_ITEM_IDX;
        public NumericVar XML_ITEM_COUNT;
        public PicX XML_ITEM;
        public NumericVar ITEM_LEVEL;
        public NumericVar ITEM_ELEMENTARY;
        public NumericVar XML_ARRAY_CLASS_COUNT;
        public NumericVar XML_ARRAY_CLASS_IDX;
        public NumericVar XML_REC_DEF_COUNT;
        public  PicX XML_REC_DEF;
        public NumericVar XML_RD_LEVEL;
        public PicX XML_RD_NAME;
        public PicX XML_RD_PIC;
        public  NumericVar XML_RD_ORIGINAL_OFFSET;
        public PicX XML_RD_REDEFINES;
        public  PicX BUF_FIELD_TYPE;


        _4() {
        
            // -------- INITIALIZATION -------- 
            
            XML_ITEM_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 58, 3, false, null, null, null, "XML-ITEM-IDX", false, 3, 0, false, false, false);
            XML_ITEM_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 61, 3, false, null, null, null, "XML-ITEM-COUNT", false, 3, 0, false, false, false);
            // The item views are indexed through atNC by a 1-based entry number, and the first
            // extra array, 381, equals the XML_ITEM entry width; ITEM_LEVEL is the first two bytes
            // of each entry and ITEM_ELEMENTARY the next byte.
            XML_ITEM = Factory.getVarAlphanum(RESULT_XMLWALKER, 89, 381, false, null, new int[] {381}, new int[] {512}, "XML-ITEM", false, false);
            ITEM_LEVEL = Factory.getVarDisplayAcu(XML_ITEM, 89, 2, false, null, new int[] {381}, new int[] {512}, "ITEM-LEVEL", false, 2, 0, false, false, false);
            ITEM_ELEMENTARY = Factory.getVarDisplayAcu(XML_ITEM, 91, 1, false, null, new int[] {381}, new int[] {512}, "ITEM-ELEMENTARY", false, 1, 0, false, false, false);
            XML_ARRAY_CLASS_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 231143, 2, false, null, null, null, "XML-ARRAY-CLASS-COUNT", false, 2, 0, false, false, false);
            XML_ARRAY_CLASS_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 231145, 2, false, null, null, null, "XML-ARRAY-CLASS-IDX", false, 2, 0, false, false, false);
            XML_REC_DEF_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 235251, 3, false, null, null, null, "XML-REC-DEF-COUNT", false, 3, 0, false, false, false);
            // Definition entries are 201 bytes wide, which matches the first extra array; level,
            // name, PIC, original offset and redefines are fixed slices of each entry that both
            // passes below rely on.
            XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER, 235254, 201, false, null, new int[] {201}, new int[] {512}, "XML-REC-DEF", false, false);
            XML_RD_LEVEL = Factory.getVarDisplayAcu(XML_REC_DEF, 235254, 2, false, null, new int[] {201}, new int[] {512}, "XML-RD-LEVEL", false, 2, 0, false, false, false);
            XML_RD_NAME = Factory.getVarAlphanum(XML_REC_DEF, 235256, 60, false, null, new int[] {201}, new int[] {512}, "XML-RD-NAME", false, false);
            XML_RD_PIC = Factory.getVarAlphanum(XML_REC_DEF, 235316, 40, false, null, new int[] {201}, new int[] {512}, "XML-RD-PIC", false, false);
            XML_RD_ORIGINAL_OFFSET = Factory.getVarDisplayAcu(XML_REC_DEF, 235373, 6, false, null, new int[] {201}, new int[] {512}, "XML-RD-ORIGINAL-OFFSET", false, 6, 0, false, false, false);
            XML_RD_REDEFINES = Factory.getVarAlphanum(XML_REC_DEF, 235395, 60, false, null, new int[] {201}, new int[] {512}, "XML-RD-REDEFINES", false, false);
            BUF_FIELD_TYPE = Factory.getVarXAnyLength(RESULT_XMLWALKER, 338286, 0, false, null, null, null, "BUF-FIELD-TYPE", false, false);        

            RETURN_CODE$0 = Factory.getMem(8);
            // An eight-byte binary code that starts at zero ($19$); it is read only to build the
            // StopRunException thrown for an unknown paragraph number.
            RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0, 0, 8, false, $19$, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
            TRANSACTION_STATUS$0 = Factory.getMem(2);
            TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
        }

        /**
         * Runs the whole module and always returns 0, so the dispatcher never treats its result as
         * a jump target.
         */
        private final int MAIN() throws GotoException {
            // Item count takes the item index, array class count takes the array class index
            byte[] memory = XML_ITEM_IDX.getMemory();
            // Both fields are three-digit display views carved from the same buffer, so copying
            // the raw bytes makes the count equal the index without numeric conversion; if the
            // index is 7, the count becomes 7.
            System.arraycopy(memory, XML_ITEM_IDX.getOffset(), memory, XML_ITEM_COUNT.getOffset(), 3);
            XML_ITEM_COUNT.getMemory();
            byte[] memory2 = XML_ARRAY_CLASS_IDX.getMemory();
            // Same raw copy for the two-digit array-class fields; it must run before
            // POST_PARSE_PROCESS only for the item count, which bounds the second pass there.
            System.arraycopy(memory2, XML_ARRAY_CLASS_IDX.getOffset(), memory2, XML_ARRAY_CLASS_COUNT.getOffset(), 2);
            XML_ARRAY_CLASS_COUNT.getMemory();
            POST_PARSE_PROCESS();
            return 0;
        }

        /**
         * Makes two independent passes, one over the definition table and one over the item table;
         * each reads only levels, offsets and names and writes other fields, so running it twice
         * gives the same result.
         */
        private final int POST_PARSE_PROCESS() throws GotoException {
           
            // Visits each definition entry from 1 to XML_REC_DEF_COUNT; a count of zero skips the
            // pass entirely.
            for ($18$.moveTo(TMP_I);TMP_I.theValue.lnUnscValue <= XML_REC_DEF_COUNT.tolong();TMP_I.addToMe(1L)) {
                TMP_J.set((TMP_I.theValue.lnUnscValue + $18$.theValue.lnUnscValue), 0, false, false);
                // An entry is a group when the next entry has a deeper level; the bound check
                // keeps the last entry from being compared with a slot past the count.
                if (TMP_J.theValue.lnUnscValue <= XML_REC_DEF_COUNT.tolong() && 
                        XML_RD_LEVEL.atNC((int)TMP_J.theValue.lnUnscValue).tolong() > 
                            XML_RD_LEVEL.atNC((int)TMP_I.theValue.lnUnscValue).tolong()) {
                    // Example: entry 1 at level 1 followed by entry 2 at level 5 gets a PIC of
                    // spaces, because a group has no picture of its own.
                    XML_RD_PIC.atNC((int)TMP_I.theValue.lnUnscValue).setSpace();
                }
                // Walks backward from the entry before TMP_I while levels stay at or below TMP_I's
                // depth, stopping at the first shallower entry (the parent) or when TMP_K drops
                // below 2, so entry 1 is never tested.
                for (TMP_K.set((TMP_I.theValue.lnUnscValue - $18$.theValue.lnUnscValue), 0, false, false);(TMP_K.theValue.lnUnscValue >= $21$.theValue.lnUnscValue) && 
                    XML_RD_LEVEL.atNC((int)TMP_K.theValue.lnUnscValue).tolong() >= XML_RD_LEVEL.atNC((int)TMP_I.theValue.lnUnscValue).tolong();TMP_K.set((TMP_K.theValue.lnUnscValue - $18$.theValue.lnUnscValue), 0, false, false)) {
                    // A previous sibling at the same level with the same original offset shares
                    // storage with this entry; example: entries 2 and 3 both at level 5 and offset
                    // 0 give entry 3 the name of entry 2.
                    if (XML_RD_LEVEL.atNC((int)TMP_K.theValue.lnUnscValue).tolong() == XML_RD_LEVEL.atNC((int)TMP_I.theValue.lnUnscValue).tolong() && 
                        XML_RD_ORIGINAL_OFFSET.atNC((int)TMP_K.theValue.lnUnscValue).tolong() == XML_RD_ORIGINAL_OFFSET.atNC((int)TMP_I.theValue.lnUnscValue).tolong()) {
                        byte[] memory = XML_RD_NAME.getMemory();
                        // Copies the full 60-byte name into the 60-byte redefines slot and stops
                        // at the nearest match, so only the closest earlier sibling is recorded.
                        System.arraycopy(memory, XML_RD_NAME.getOffset((int)TMP_K.theValue.lnUnscValue), memory, XML_RD_REDEFINES.getOffset((int)TMP_I.theValue.lnUnscValue), 60);
                        break;
                    }
                }
            }
            // Bounded by XML_ITEM_COUNT, which MAIN copied from the item index just before this
            // call.
            for ($18$.moveTo(TMP_I);TMP_I.theValue.lnUnscValue <= XML_ITEM_COUNT.tolong();TMP_I.addToMe(1L)) {
                TMP_J.set((TMP_I.theValue.lnUnscValue + $18$.theValue.lnUnscValue), 0, false, false);
                // The last item has no successor, so its ITEM_ELEMENTARY byte keeps whatever value
                // it already had.
                if (TMP_J.theValue.lnUnscValue <= XML_ITEM_COUNT.tolong()) {
                    // A deeper next item makes this item a group (0); otherwise it is elementary
                    // (1); for example, levels 1, 5, 5 give flags 0, 1 and an untouched third
                    // flag.
                    if (ITEM_LEVEL.atNC((int)TMP_J.theValue.lnUnscValue).tolong() > ITEM_LEVEL.atNC((int)TMP_I.theValue.lnUnscValue).tolong()) {
                        ITEM_ELEMENTARY.atNC((int)TMP_I.theValue.lnUnscValue).setZero();
                    } else {
                        ITEM_ELEMENTARY.atNC((int)TMP_I.theValue.lnUnscValue).set(1L);
                    }
                }
            }
            return 0;
        }

        @Override
        public void perform(int from, int to) {
            // Any Throwable from the dispatcher, including the StopRunException raised for an
            // unknown paragraph, is discarded, so callers always see a normal return.
            try {
                methodPerform(from, to);
            } catch (Throwable STOPRUN) {}
        }

        /**
         * Dispatches by paragraph number: 1 is MAIN and 2 is POST_PARSE_PROCESS; a positive return
         * value or a GotoException selects the next paragraph, and 'to' names the last paragraph
         * to run.
         */
        private final void methodPerform(int from, int to) {
            boolean isRunning = true;
            while (isRunning) {
                try {
                    switch (from) {
                        case 1:
                            // MAIN always returns 0, so this break is taken only if that changes.
                            if ((from = MAIN()) > 0) {
                                break;
                            }
                            // Without this stop, control falls into case 2 and POST_PARSE_PROCESS
                            // runs a second time after the call made inside MAIN.
                            if (to == 1) {
                                isRunning = false;
                                break;
                            }
                        case 2:
                            if ((from = POST_PARSE_PROCESS()) > 0) {
                                break;
                            }
                            if (to == 2) {
                                isRunning = false;
                                break;
                            }
                            // Reached when 'to' is past 2; 'from' is now 0, so the next loop turn
                            // lands on default.
                            break;
                        // Any paragraph number other than 1 or 2 ends the run with a
                        // StopRunException carrying RETURN_CODE.
                        default:
                            throw new StopRunException(RETURN_CODE.toint());
                    }
                } catch (GotoException gx) {
                    // A jump restarts the switch at the paragraph number carried by the exception.
                    from = gx.parNum;
                } catch (ExitSectionException xe) {
                    isRunning = false;
                }
            }
        }
    }

    /**
     * Computes size and filler figures for the children of the definition entry at
     * PARENT_LEVEL_POS, which the caller sets up together with the shared buffer before perform(1,
     * 1).
     */
    class _3 implements VelteraModule {
        private byte[] RETURN_CODE$0;
        private NumericVar RETURN_CODE;
        private byte[] TRANSACTION_STATUS$0;
        private PicX TRANSACTION_STATUS;
        private Throwable EXCEPTION_OBJECT;
        private byte[] W_PARENT_LEVEL_POS$0 = Factory.getMem(3);
        private NumericVar W_PARENT_LEVEL_POS = Factory.getVarDisplayAcu(W_PARENT_LEVEL_POS$0, 0, 3, false, null, null, null, "W-PARENT-LEVEL-POS", false, 3, 0, false, false, false);
        private byte[] W_CHILDREN_SIZE$0 = Factory.getMem(6);
        private NumericVar W_CHILDREN_SIZE = Factory.getVarDisplayAcu(W_CHILDREN_SIZE$0, 0, 6, false, null, null, null, "W-CHILDREN-SIZE", false, 6, 0, false, false, false);
        private byte[] W_IDX$0 = Factory.getMem(3);
        private NumericVar W_IDX = Factory.getVarDisplayAcu(W_IDX$0, 0, 3, false, null, null, null, "W-IDX", false, 3, 0, false, false, false);
        private byte[] W_IDX_LOOKUP$0 = Factory.getMem(3);
        private NumericVar W_IDX_LOOKUP = Factory.getVarDisplayAcu(W_IDX_LOOKUP$0, 0, 3, false, null, null, null, "W-IDX-LOOKUP", false, 3, 0, false, false, false);
        private byte[] W_LEVEL$0 = Factory.getMem(3);
        private NumericVar W_LEVEL = Factory.getVarDisplayAcu(W_LEVEL$0, 0, 3, false, null, null, null, "W-LEVEL", false, 3, 0, false, false, false);
        private byte[] W_PARENT_SIZE$0 = Factory.getMem(6);
        private NumericVar W_PARENT_SIZE = Factory.getVarDisplayAcu(W_PARENT_SIZE$0, 0, 6, false, null, null, null, "W-PARENT-SIZE", false, 6, 0, false, false, false);

        public byte[] PARENT_LEVEL_POS$0 = null;
        public NumericVar PARENT_LEVEL_POS;
        public  byte[] RESULT_XMLWALKER$0 = null;
        public  PicX RESULT_XMLWALKER;
        public NumericVar XML_REC_DEF_COUNT;
        public  PicX XML_REC_DEF;
        public NumericVar XML_RD_LEVEL;
        public NumericVar XML_RD_OCCURS;
        public NumericVar XML_RD_ORIGINAL_SIZE;
        public NumericVar XML_RD_PRIOR_FILLER_SIZE;
        public NumericVar XML_RD_AFTER_FILLER_SIZE;
        public NumericVar XML_RD_PARENT_ITEM_IDX;
        public  PicX BUF_FIELD_TYPE;


        /**
         * Builds the same offsets as module _4 for the count and the 201-byte definition entries,
         * adding size, occurs, filler and parent-index slices of each entry.
         */
        _3() {
            // -------- INITIALIZATION -------- 
        
            PARENT_LEVEL_POS = Factory.getVarDisplayAcu(PARENT_LEVEL_POS$0, 0, 3, false, null, null, null, "PARENT-LEVEL-POS", false, 3, 0, false, false, false);
            
            RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER$0, 0, 338413, false, null, null, null, "RESULT-XMLWALKER", false, false);
            XML_REC_DEF_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 235251, 3, false, null, null, null, "XML-REC-DEF-COUNT", false, 3, 0, false, false, false);
            XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER, 235254, 201, false, null, new int[] {201}, new int[] {512}, "XML-REC-DEF", false, false);
            XML_RD_LEVEL = Factory.getVarDisplayAcu(XML_REC_DEF, 235254, 2, false, null, new int[] {201}, new int[] {512}, "XML-RD-LEVEL", false, 2, 0, false, false, false);
            XML_RD_OCCURS = Factory.getVarDisplayAcu(XML_REC_DEF, 235356, 5, false, null, new int[] {201}, new int[] {512}, "XML-RD-OCCURS", false, 5, 0, false, false, false);
            XML_RD_ORIGINAL_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF, 235367, 6, false, null, new int[] {201}, new int[] {512}, "XML-RD-ORIGINAL-SIZE", false, 6, 0, false, false, false);
            XML_RD_PRIOR_FILLER_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF, 235379, 6, false, null, new int[] {201}, new int[] {512}, "XML-RD-PRIOR-FILLER-SIZE", false, 6, 0, true, false, false);
            XML_RD_AFTER_FILLER_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF, 235385, 6, false, null, new int[] {201}, new int[] {512}, "XML-RD-AFTER-FILLER-SIZE", false, 6, 0, true, false, false);
            XML_RD_PARENT_ITEM_IDX = Factory.getVarDisplayAcu(XML_REC_DEF, 235392, 3, false, null, new int[] {201}, new int[] {512}, "XML-RD-PARENT-ITEM-IDX", false, 3, 0, false, false, false);
            BUF_FIELD_TYPE = Factory.getVarXAnyLength(RESULT_XMLWALKER, 338286, 0, false, null, null, null, "BUF-FIELD-TYPE", false, false);        

            RETURN_CODE$0 = Factory.getMem(8);
            RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0, 0, 8, false, $19$, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
            TRANSACTION_STATUS$0 = Factory.getMem(2);
            TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
        }

        /**
         * Sums the sizes of direct children, links each child to its parent, recurses into nested
         * groups through findFillers, and records the space left at the end of the parent; always
         * returns 0.
         */
        private final int START_METHOD_FF() throws GotoException {
            W_CHILDREN_SIZE.setZero();
            // A direct child is an entry exactly five levels deeper than the parent; entries
            // between that depth and the parent are not counted.
            W_LEVEL.set((XML_RD_LEVEL.atNC((int)PARENT_LEVEL_POS.tolong()).tolong() + $24$.theValue.lnUnscValue), 0, false, false);
            W_IDX.set((PARENT_LEVEL_POS.tolong() + $18$.theValue.lnUnscValue), 0, false, false);
            // The parent's own size is kept aside so the children's total can be compared with it
            // after the scan.
            XML_RD_ORIGINAL_SIZE.atNC((int)PARENT_LEVEL_POS.tolong()).moveTo(W_PARENT_SIZE);
            // Scans forward from the entry after the parent until the count ends or the first
            // entry not deeper than the parent, which ends the parent's group.
            for (W_IDX.moveTo(W_IDX);(W_IDX.theValue.lnUnscValue <= XML_REC_DEF_COUNT.tolong()) && 
                XML_RD_LEVEL.atNC((int)W_IDX.theValue.lnUnscValue).tolong() > XML_RD_LEVEL.atNC((int)PARENT_LEVEL_POS.tolong()).tolong();W_IDX.addToMe(1L)) {
                if (XML_RD_LEVEL.atNC((int)W_IDX.theValue.lnUnscValue).tolong() == W_LEVEL.theValue.lnUnscValue) {
                    // An occurs value above zero multiplies the child's size; zero counts it once;
                    // example: size 20 with occurs 3 adds 60, size 10 with occurs 0 adds 10.
                    if (XML_RD_OCCURS.atNC((int)W_IDX.theValue.lnUnscValue).tolong() > $19$.theValue.lnUnscValue)
                    {
                        W_CHILDREN_SIZE.set(W_CHILDREN_SIZE.theValue.lnUnscValue + XML_RD_OCCURS.atNC((int)W_IDX.theValue.lnUnscValue).tolong() * XML_RD_ORIGINAL_SIZE.atNC((int)W_IDX.theValue.lnUnscValue).tolong(), 0, false, false);
                    }
                    else
                    {
                        W_CHILDREN_SIZE.addToMe(XML_RD_ORIGINAL_SIZE.atNC((int)W_IDX.theValue.lnUnscValue).tolong());
                    }
                    // Any gap declared before the child is part of the space the children occupy,
                    // so it is added to the running total.
                    W_CHILDREN_SIZE.addToMe(XML_RD_PRIOR_FILLER_SIZE.atNC((int)W_IDX.theValue.lnUnscValue).tolong());
                    
                    // Set parent item idx
                    byte[] MEM_SRC = PARENT_LEVEL_POS.getMemory();
                    byte[] MEM_DST = XML_RD_PARENT_ITEM_IDX.getMemory();
                    // Raw three-byte copy, since both fields are three-digit display values; each
                    // direct child's parent-index slot ends up holding the parent's position.
                    System.arraycopy(MEM_SRC, PARENT_LEVEL_POS.getOffset(), MEM_DST, XML_RD_PARENT_ITEM_IDX.getOffset((int)W_IDX.theValue.lnUnscValue), 3);
                }
                
                // The lookahead needs a following entry, so the last entry of the table is never
                // treated as a group here.
                if (W_IDX.theValue.lnUnscValue < XML_REC_DEF_COUNT.tolong())
                {
                    W_IDX_LOOKUP.set((W_IDX.theValue.lnUnscValue + $18$.theValue.lnUnscValue), 0, false, false);
                    if (XML_RD_LEVEL.atNC((int)W_IDX_LOOKUP.theValue.lnUnscValue).tolong() > XML_RD_LEVEL.atNC((int)W_IDX.theValue.lnUnscValue).tolong())
                    {
                        // The group's position goes into a module field and is passed with the
                        // shared buffer, so findFillers works on this nested group with the same
                        // table.
                        W_IDX.moveTo(W_PARENT_LEVEL_POS);
                        findFillers(W_PARENT_LEVEL_POS, RESULT_XMLWALKER);
                    }
                }
            }
            
            // Manage after filler
            if (W_PARENT_SIZE.theValue.lnUnscValue > W_CHILDREN_SIZE.theValue.lnUnscValue)
            {
                // Example: parent size 100 with children 10 + 2 filler + 60 gives 72, so the
                // after-filler becomes 28; if the children fill or exceed the parent, the field is
                // left unchanged.
                XML_RD_AFTER_FILLER_SIZE.at((int)PARENT_LEVEL_POS.tolong()).set(W_PARENT_SIZE.theValue.lnUnscValue - W_CHILDREN_SIZE.theValue.lnUnscValue, 0, false, false);
            }
            
            return 0;
        }

        @Override
        public void perform(int from, int to) {
            // Discards any Throwable, so the StopRunException raised after paragraph 1 when 'to'
            // is not 1 never reaches the caller.
            try {
                methodPerform(from, to);
            } catch (Throwable STOPRUN) {}
        }

        /**
         * Only paragraph 1 exists; a positive result or a GotoException selects another paragraph,
         * and every number other than 1 goes to default.
         */
        private final void methodPerform(int from, int to) {
            boolean isRunning = true;
            while (isRunning) {
                try {
                    switch (from) {
                        case 1:
                            if ((from = START_METHOD_FF()) > 0) {
                                break;
                            }
                            if (to == 1) {
                                isRunning = false;
                                break;
                            }
                        // Also reached by fall-through from case 1 when 'to' is not 1, ending the
                        // run with RETURN_CODE.
                        default:
                            throw new StopRunException(RETURN_CODE.toint());
                    }
                } catch (GotoException gx) {
                    from = gx.parNum;
                } catch (ExitSectionException xe) {
                    isRunning = false;
                }
            }
        }
    }
    
    /**
     * Declares working fields only, with no constructor body or methods, so creating it just
     * allocates the fixed-size storage below.
     */
    class _2 implements VelteraModule {
        private byte[] RETURN_CODE$0;
        private NumericVar RETURN_CODE;
        private byte[] TRANSACTION_STATUS$0;
        private PicX TRANSACTION_STATUS;
        private Throwable EXCEPTION_OBJECT;
        /**
         * A JDOM element and a raw Iterator, both null until assigned.
         */
        private Element W_ELEMENT;
        private Iterator W_ITERATOR;
        /**
         * Display and alphanumeric fields sized in bytes: 128 for the element type, five digits (0
         * to 99999) for the occurs number, and 60 for the name, the same width as a definition
         * name.
         */
        private byte[] ELEMENT_TYPE$0 = Factory.getMem(128);
        private PicX ELEMENT_TYPE = Factory.getVarAlphanumPrv(ELEMENT_TYPE$0, 0, 128, false, null, null, null, "ELEMENT-TYPE", false, false);
        private byte[] OCCURS_NUM$0 = Factory.getMem(5);
        private NumericVar OCCURS_NUM = Factory.getVarDisplayAcu(OCCURS_NUM$0, 0, 5, false, null, null, null, "OCCURS-NUM", false, 5, 0, false, false, false);
        private byte[] JNAME$0 = Factory.getMem(60);
        private PicX JNAME = Factory.getVarAlphanum(JNAME$0, 0, 60, false, null, null, null, "JNAME", false, false);
        /**
         * Counters of two display digits each, holding 0 to 99.
         */
        private byte[] I$0 = Factory.getMem(2);
        private NumericVar I = Factory.getVarDisplayAcu(I$0, 0, 2, false, null, null, null, "I", false, 2, 0, false, false, false);
        private byte[] J$0 = Factory.getMem(2);
        private NumericVar J = Factory.getVarDisplayAcu(J$0, 0, 2, false, null, null, null, "J", false, 2, 0, false, false, false);
        private byte[] K$0 = Factory.getMem(2);
        private NumericVar K = Factory.getVarDisplayAcu(K$0, 0, 2, false, null, null, null, "K", false, 2, 0, false, false, false);
        /**
         * A 32-byte alphanumeric work field.
         */
        private byte[] ARRAYCLASS$0 = Factory.getMem(32);
        private PicX ARRAYCLASS = Factory.getVarAlphanumPrv(ARRAYCLASS$0, 0, 32, false, null, null, null, "ARRAYCLASS", false, false);
        
    }
}
