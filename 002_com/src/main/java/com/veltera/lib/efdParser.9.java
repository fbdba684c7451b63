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

public class efdParser implements VelteraClass
{
    private byte[] RESULT_XMLWALKER$0;
    static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L, 1, 0, false);
    static final NumericVar ONE_NUM = Factory.getNumLiteral(1L, 1, 0, false);
    static final NumericVar TWO_NUM = Factory.getNumLiteral(2L, 1, 0, false);
    static final NumericVar FIVE_NUM = Factory.getNumLiteral(5L, 1, 0, false);

    class AfterProcessSection implements VelteraModule
    {
        private byte[] TMP_I$0;
        private NumericVar TMP_I;
        private byte[] TMP_J$0;
        private NumericVar TMP_J;
        private byte[] TMP_K$0;
        private NumericVar TMP_K;
        public byte[] RESULT_XMLWALKER$0;
        public PicX RESULT_XMLWALKER;
        public NumericVar XML_ITEM_IDX;
        public NumericVar XML_ITEM_COUNT;
        public PicX XML_ITEM;
        public NumericVar ITEM_LEVEL;
        public NumericVar ITEM_ELEMENTARY;
        public NumericVar XML_ARRAY_CLASS_COUNT;
        public NumericVar XML_ARRAY_CLASS_IDX;
        public NumericVar XML_REC_DEF_COUNT;
        public PicX XML_REC_DEF;
        public NumericVar XML_RD_LEVEL;
        public PicX XML_RD_NAME;
        public PicX XML_RD_PIC;
        public NumericVar XML_RD_ORIGINAL_OFFSET;
        public PicX XML_RD_REDEFINES;
        public PicX BUF_FIELD_TYPE;
        private byte[] RETURN_CODE$0;
        private NumericVar RETURN_CODE;
        private byte[] TRANSACTION_STATUS$0;
        private PicX TRANSACTION_STATUS;
        private Throwable EXCEPTION_OBJECT;
        
        AfterProcessSection() {
            this.TMP_I$0 = Factory.getMem(2);
            this.TMP_I = Factory.getVarDisplayAcu(this.TMP_I$0, 0, 2, false, null, null, null, "TMP-I", false, 2, 0, false, false, false);
            this.TMP_J$0 = Factory.getMem(2);
            this.TMP_J = Factory.getVarDisplayAcu(this.TMP_J$0, 0, 2, false, null, null, null, "TMP-J", false, 2, 0, false, false, false);
            this.TMP_K$0 = Factory.getMem(2);
            this.TMP_K = Factory.getVarDisplayAcu(this.TMP_K$0, 0, 2, false, null, null, null, "TMP-K", false, 2, 0, false, false, false);
            this.RESULT_XMLWALKER$0 = null;
            // No memory is attached to RESULT-XMLWALKER here. All the fields below are views into
            // it at fixed offsets, so they only become usable once a caller binds a buffer of this
            // length.
            this.RESULT_XMLWALKER = Factory.getVarAlphanum(this.RESULT_XMLWALKER$0, 0, 338413, false, null, null, null, "RESULT-XMLWALKER", false, false);
            this.XML_ITEM_IDX = Factory.getVarDisplayAcu(this.RESULT_XMLWALKER, 58, 3, false, null, null, null, "XML-ITEM-IDX", false, 3, 0, false, false, false);
            this.XML_ITEM_COUNT = Factory.getVarDisplayAcu(this.RESULT_XMLWALKER, 61, 3, false, null, null, null, "XML-ITEM-COUNT", false, 3, 0, false, false, false);
            // The item table has 512 entries of 381 bytes each. ITEM-LEVEL and ITEM-ELEMENTARY sit
            // at the start of each entry.
            this.XML_ITEM = Factory.getVarAlphanum(this.RESULT_XMLWALKER, 89, 381, false, null, new int[] { 381 }, new int[] { 512 }, "XML-ITEM", false, false);
            this.ITEM_LEVEL = Factory.getVarDisplayAcu(this.XML_ITEM, 89, 2, false, null, new int[] { 381 }, new int[] { 512 }, "ITEM-LEVEL", false, 2, 0, false, false, false);
            this.ITEM_ELEMENTARY = Factory.getVarDisplayAcu(this.XML_ITEM, 91, 1, false, null, new int[] { 381 }, new int[] { 512 }, "ITEM-ELEMENTARY", false, 1, 0, false, false, false);
            this.XML_ARRAY_CLASS_COUNT = Factory.getVarDisplayAcu(this.RESULT_XMLWALKER, 231143, 2, false, null, null, null, "XML-ARRAY-CLASS-COUNT", false, 2, 0, false, false, false);
            this.XML_ARRAY_CLASS_IDX = Factory.getVarDisplayAcu(this.RESULT_XMLWALKER, 231145, 2, false, null, null, null, "XML-ARRAY-CLASS-IDX", false, 2, 0, false, false, false);
            this.XML_REC_DEF_COUNT = Factory.getVarDisplayAcu(this.RESULT_XMLWALKER, 235251, 3, false, null, null, null, "XML-REC-DEF-COUNT", false, 3, 0, false, false, false);
            // The record definition table has 512 entries of 201 bytes each. The level, name,
            // picture, offset and redefines fields are read within each entry.
            this.XML_REC_DEF = Factory.getVarAlphanum(this.RESULT_XMLWALKER, 235254, 201, false, null, new int[] { 201 }, new int[] { 512 }, "XML-REC-DEF", false, false);
            this.XML_RD_LEVEL = Factory.getVarDisplayAcu(this.XML_REC_DEF, 235254, 2, false, null, new int[] { 201 }, new int[] { 512 }, "XML-RD-LEVEL", false, 2, 0, false, false, false);
            this.XML_RD_NAME = Factory.getVarAlphanum(this.XML_REC_DEF, 235256, 60, false, null, new int[] { 201 }, new int[] { 512 }, "XML-RD-NAME", false, false);
            this.XML_RD_PIC = Factory.getVarAlphanum(this.XML_REC_DEF, 235316, 40, false, null, new int[] { 201 }, new int[] { 512 }, "XML-RD-PIC", false, false);
            this.XML_RD_ORIGINAL_OFFSET = Factory.getVarDisplayAcu(this.XML_REC_DEF, 235373, 6, false, null, new int[] { 201 }, new int[] { 512 }, "XML-RD-ORIGINAL-OFFSET", false, 6, 0, false, false, false);
            this.XML_RD_REDEFINES = Factory.getVarAlphanum(this.XML_REC_DEF, 235395, 60, false, null, new int[] { 201 }, new int[] { 512 }, "XML-RD-REDEFINES", false, false);
            this.BUF_FIELD_TYPE = Factory.getVarXAnyLength(this.RESULT_XMLWALKER, 338286, 0, false, null, null, null, "BUF-FIELD-TYPE", false, false);
            this.RETURN_CODE$0 = Factory.getMem(8);
            this.RETURN_CODE = Factory.getVarBinary(this.RETURN_CODE$0, 0, 8, false, efdParser.ZERO_NUM, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
            this.TRANSACTION_STATUS$0 = Factory.getMem(2);
            this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(this.TRANSACTION_STATUS$0, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
        }
        
        private final int MAIN() throws GotoException {
            // the last used indexes become the item counts
            final byte[] memory = this.XML_ITEM_IDX.getMemory();
            // The walker leaves each index at the last slot it filled. Here those indexes are
            // copied byte for byte into the counts, and the counts bound both loops in
            // POST_PARSE_PROCESS. The two fields must keep the same width for this raw copy to
            // work: 3 digits for the items and 2 digits for the array classes.
            System.arraycopy(memory, this.XML_ITEM_IDX.getOffset(), memory, this.XML_ITEM_COUNT.getOffset(), 3);
            this.XML_ITEM_COUNT.getMemory();
            final byte[] memory2 = this.XML_ARRAY_CLASS_IDX.getMemory();
            System.arraycopy(memory2, this.XML_ARRAY_CLASS_IDX.getOffset(), memory2, this.XML_ARRAY_CLASS_COUNT.getOffset(), 2);
            this.XML_ARRAY_CLASS_COUNT.getMemory();
            // The counts must be set before this call, because both passes read them as their
            // upper bound.
            this.POST_PARSE_PROCESS();
            return 0;
        }
        
        /**
         * Two passes over the tables already filled in. The first pass runs over the record
         * definitions: items that have children get a blank picture, and items that share a level
         * and an original offset with an earlier sibling get that sibling's name as their
         * redefines. The second pass runs over the parsed items and sets the elementary flag on
         * each of them.
         */
        private final int POST_PARSE_PROCESS() throws GotoException {
            efdParser.ONE_NUM.moveTo(this.TMP_I);
            while (this.TMP_I.theValue.lnUnscValue <= this.XML_REC_DEF_COUNT.tolong()) {
                this.TMP_J.set(this.TMP_I.theValue.lnUnscValue + ONE_NUM.theValue.lnUnscValue, 0, false, false);
                // Entry TMP-J is only read when TMP-J is within the count, so the last entry is
                // never compared with an unused slot. An entry followed by a deeper level is a
                // group, and a group keeps no picture of its own.
                if (this.TMP_J.theValue.lnUnscValue <= this.XML_REC_DEF_COUNT.tolong() && this.XML_RD_LEVEL.atNC(this.TMP_J.theValue.intValue()).tolong() > this.XML_RD_LEVEL.atNC(this.TMP_I.theValue.intValue()).tolong()) {
                    this.XML_RD_PIC.atNC(this.TMP_I.theValue.intValue()).setSpace();
                }
                // look backwards for an earlier item at the same level and offset: that is the redefined one
                this.TMP_K.set(this.TMP_I.theValue.lnUnscValue - efdParser.ONE_NUM.theValue.lnUnscValue, 0, false, false);
                // The scan stops at entry 2, so entry 1 is never taken as the redefined item. It
                // also stops at the first entry with a lower level, which is the parent, so the
                // search stays within the siblings under the same parent.
                while (this.TMP_K.theValue.lnUnscValue >= efdParser.TWO_NUM.theValue.lnUnscValue && this.XML_RD_LEVEL.atNC(this.TMP_K.theValue.intValue()).tolong() >= this.XML_RD_LEVEL.atNC(this.TMP_I.theValue.intValue()).tolong()) {
                    if (this.XML_RD_LEVEL.atNC(this.TMP_K.theValue.intValue()).tolong() == this.XML_RD_LEVEL.atNC(this.TMP_I.theValue.intValue()).tolong() && this.XML_RD_ORIGINAL_OFFSET.atNC(this.TMP_K.theValue.intValue()).tolong() == this.XML_RD_ORIGINAL_OFFSET.atNC(this.TMP_I.theValue.intValue()).tolong()) {
                        final byte[] memory = this.XML_RD_NAME.getMemory();
                        // Only the 60-byte name is copied, and the redefines field is exactly that
                        // wide. The break keeps the nearest earlier sibling with the same offset,
                        // not the first one in the table. For example, if entries 3, 5 and 7 are
                        // at level 5 with offset 10, entry 7 gets the name of entry 5.
                        System.arraycopy(memory, this.XML_RD_NAME.getOffset(this.TMP_K.theValue.intValue()), memory, this.XML_RD_REDEFINES.getOffset(this.TMP_I.theValue.intValue()), 60);
                        break;
                    }
                    this.TMP_K.set(this.TMP_K.theValue.lnUnscValue - efdParser.ONE_NUM.theValue.lnUnscValue, 0, false, false);
                }
                this.TMP_I.addToMe(1L);
            }
            efdParser.ONE_NUM.moveTo(this.TMP_I);
            while (this.TMP_I.theValue.lnUnscValue <= this.XML_ITEM_COUNT.tolong()) {
                this.TMP_J.set(this.TMP_I.theValue.lnUnscValue + efdParser.ONE_NUM.theValue.lnUnscValue, 0, false, false);
                // The last item has no successor, so its elementary flag is left as it was on
                // entry.
                if (this.TMP_J.theValue.lnUnscValue <= this.XML_ITEM_COUNT.tolong()) {
                    if (this.ITEM_LEVEL.atNC(this.TMP_J.theValue.intValue()).tolong() > this.ITEM_LEVEL.atNC(this.TMP_I.theValue.intValue()).tolong()) {
                        // The flag is 0 when the next item is deeper, so this item has children.
                        // Otherwise the flag is 1. The same or a shallower next level means this
                        // item is a leaf.
                        this.ITEM_ELEMENTARY.atNC(this.TMP_I.theValue.intValue()).setZero();
                    }
                    else {
                        this.ITEM_ELEMENTARY.atNC(this.TMP_I.theValue.intValue()).set(1L);
                    }
                }
                this.TMP_I.addToMe(1L);
            }
            return 0;
        }
        
        @Override
        public void perform(final int n, final int n2) {
            try {
                this.methodPerform(n, n2);
            }
            catch (Throwable ex) {}
        }
        
        private final void methodPerform(int perform, final int n) {
            int i = 1;
            while (i != 0) {
                try {
                    Label_0294: {
                        // Paragraph numbers: 1 is MAIN and 2 is POST_PARSE_PROCESS. Case 1 falls
                        // through into case 2 unless n asks to stop after paragraph 1. A
                        // GotoException starts the loop again at the paragraph it names.
                        switch (perform) {
                            case 1: {
                                perform = this.MAIN();
                                if (perform > 0) {
                                    continue;
                                }
                                if (n == 1) {
                                    i = 0;
                                    continue;
                                }
                            }
                            case 2: {
                                perform = this.POST_PARSE_PROCESS();
                                if (perform > 0) {
                                    continue;
                                }
                                if (n == 2) {
                                    i = 0;
                                    continue;
                                }
                                break Label_0294;
                            }
                        }
                    }
                    // This is reached only when the perform range ends without stopping, for
                    // example on an unknown paragraph number. It ends the run with RETURN-CODE.
                    throw new StopRunException(this.RETURN_CODE.toint());
                }
                catch (GotoException ex) {
                    perform = ex.parNum;
                }
                catch (ExitSectionException ex2) {
                    i = 0;
                }
            }
        }
    }
    
    class FindFillersSection implements VelteraModule
    {
        private byte[] W_PARENT_LEVEL_POS$0;
        private NumericVar W_PARENT_LEVEL_POS;
        private byte[] W_CHILDREN_SIZE$0;
        private NumericVar W_CHILDREN_SIZE;
        private byte[] W_IDX$0;
        private NumericVar W_IDX;
        private byte[] W_IDX_LOOKUP$0;
        private NumericVar W_IDX_LOOKUP;
        private byte[] W_LEVEL$0;
        private NumericVar W_LEVEL;
        private byte[] W_PARENT_SIZE$0;
        private NumericVar W_PARENT_SIZE;
        public byte[] PARENT_LEVEL_POS$0;
        public NumericVar PARENT_LEVEL_POS;
        public byte[] RESULT_XMLWALKER$0;
        public PicX RESULT_XMLWALKER;
        public NumericVar XML_REC_DEF_COUNT;
        public PicX XML_REC_DEF;
        public NumericVar XML_RD_LEVEL;
        public NumericVar XML_RD_OCCURS;
        public NumericVar XML_RD_ORIGINAL_SIZE;
        public NumericVar XML_RD_PRIOR_FILLER_SIZE;
        public NumericVar XML_RD_AFTER_FILLER_SIZE;
        public NumericVar XML_RD_PARENT_ITEM_IDX;
        public PicX BUF_FIELD_TYPE;
        private byte[] RETURN_CODE$0;
        private NumericVar RETURN_CODE;
        private byte[] TRANSACTION_STATUS$0;
        private PicX TRANSACTION_STATUS;
        private Throwable EXCEPTION_OBJECT;
        
        FindFillersSection() {
            this.W_PARENT_LEVEL_POS$0 = Factory.getMem(3);
            this.W_PARENT_LEVEL_POS = Factory.getVarDisplayAcu(this.W_PARENT_LEVEL_POS$0, 0, 3, false, null, null, null, "W-PARENT-LEVEL-POS", false, 3, 0, false, false, false);
            this.W_CHILDREN_SIZE$0 = Factory.getMem(6);
            this.W_CHILDREN_SIZE = Factory.getVarDisplayAcu(this.W_CHILDREN_SIZE$0, 0, 6, false, null, null, null, "W-CHILDREN-SIZE", false, 6, 0, false, false, false);
            this.W_IDX$0 = Factory.getMem(3);
            this.W_IDX = Factory.getVarDisplayAcu(this.W_IDX$0, 0, 3, false, null, null, null, "W-IDX", false, 3, 0, false, false, false);
            this.W_IDX_LOOKUP$0 = Factory.getMem(3);
            this.W_IDX_LOOKUP = Factory.getVarDisplayAcu(this.W_IDX_LOOKUP$0, 0, 3, false, null, null, null, "W-IDX-LOOKUP", false, 3, 0, false, false, false);
            this.W_LEVEL$0 = Factory.getMem(3);
            this.W_LEVEL = Factory.getVarDisplayAcu(this.W_LEVEL$0, 0, 3, false, null, null, null, "W-LEVEL", false, 3, 0, false, false, false);
            this.W_PARENT_SIZE$0 = Factory.getMem(6);
            this.W_PARENT_SIZE = Factory.getVarDisplayAcu(this.W_PARENT_SIZE$0, 0, 6, false, null, null, null, "W-PARENT-SIZE", false, 6, 0, false, false, false);
            this.PARENT_LEVEL_POS$0 = null;
            this.PARENT_LEVEL_POS = Factory.getVarDisplayAcu(this.PARENT_LEVEL_POS$0, 0, 3, false, null, null, null, "PARENT-LEVEL-POS", false, 3, 0, false, false, false);
            this.RESULT_XMLWALKER$0 = null;
            this.RESULT_XMLWALKER = Factory.getVarAlphanum(this.RESULT_XMLWALKER$0, 0, 338413, false, null, null, null, "RESULT-XMLWALKER", false, false);
            this.XML_REC_DEF_COUNT = Factory.getVarDisplayAcu(this.RESULT_XMLWALKER, 235251, 3, false, null, null, null, "XML-REC-DEF-COUNT", false, 3, 0, false, false, false);
            this.XML_REC_DEF = Factory.getVarAlphanum(this.RESULT_XMLWALKER, 235254, 201, false, null, new int[] { 201 }, new int[] { 512 }, "XML-REC-DEF", false, false);
            this.XML_RD_LEVEL = Factory.getVarDisplayAcu(this.XML_REC_DEF, 235254, 2, false, null, new int[] { 201 }, new int[] { 512 }, "XML-RD-LEVEL", false, 2, 0, false, false, false);
            this.XML_RD_OCCURS = Factory.getVarDisplayAcu(this.XML_REC_DEF, 235356, 5, false, null, new int[] { 201 }, new int[] { 512 }, "XML-RD-OCCURS", false, 5, 0, false, false, false);
            this.XML_RD_ORIGINAL_SIZE = Factory.getVarDisplayAcu(this.XML_REC_DEF, 235367, 6, false, null, new int[] { 201 }, new int[] { 512 }, "XML-RD-ORIGINAL-SIZE", false, 6, 0, false, false, false);
            this.XML_RD_PRIOR_FILLER_SIZE = Factory.getVarDisplayAcu(this.XML_REC_DEF, 235379, 6, false, null, new int[] { 201 }, new int[] { 512 }, "XML-RD-PRIOR-FILLER-SIZE", false, 6, 0, true, false, false);
            this.XML_RD_AFTER_FILLER_SIZE = Factory.getVarDisplayAcu(this.XML_REC_DEF, 235385, 6, false, null, new int[] { 201 }, new int[] { 512 }, "XML-RD-AFTER-FILLER-SIZE", false, 6, 0, true, false, false);
            this.XML_RD_PARENT_ITEM_IDX = Factory.getVarDisplayAcu(this.XML_REC_DEF, 235392, 3, false, null, new int[] { 201 }, new int[] { 512 }, "XML-RD-PARENT-ITEM-IDX", false, 3, 0, false, false, false);
            this.BUF_FIELD_TYPE = Factory.getVarXAnyLength(this.RESULT_XMLWALKER, 338286, 0, false, null, null, null, "BUF-FIELD-TYPE", false, false);
            this.RETURN_CODE$0 = Factory.getMem(8);
            this.RETURN_CODE = Factory.getVarBinary(this.RETURN_CODE$0, 0, 8, false, efdParser.ZERO_NUM, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
            this.TRANSACTION_STATUS$0 = Factory.getMem(2);
            this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(this.TRANSACTION_STATUS$0, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
        }
        
        /**
         * This fills in the filler data for the item at PARENT-LEVEL-POS. It sums the sizes of the
         * direct children and stamps each child with its parent index. It recurses into each child
         * that has children of its own. When the parent is larger than the sum of its children,
         * the difference is recorded as the parent's after-filler size.
         */
        private final int START_METHOD_FF() throws GotoException {
            this.W_CHILDREN_SIZE.setZero();
            // Direct children are taken to be exactly 5 levels deeper than the parent, for example
            // a 01 parent with 05 children. Children numbered in any other step are not counted in
            // the sum.
            this.W_LEVEL.set(this.XML_RD_LEVEL.atNC(this.PARENT_LEVEL_POS.num().intValue()).tolong() + efdParser.FIVE_NUM.theValue.lnUnscValue, 0, false, false);
            this.W_IDX.set(this.PARENT_LEVEL_POS.tolong() + efdParser.ONE_NUM.theValue.lnUnscValue, 0, false, false);
            this.XML_RD_ORIGINAL_SIZE.atNC(this.PARENT_LEVEL_POS.num().intValue()).moveTo(this.W_PARENT_SIZE);
            this.W_IDX.moveTo(this.W_IDX);
            // The scan ends at the first entry that is not deeper than the parent, which is the
            // next sibling or an ancestor, or at the end of the table.
            while (this.W_IDX.theValue.lnUnscValue <= this.XML_REC_DEF_COUNT.tolong() && this.XML_RD_LEVEL.atNC(this.W_IDX.theValue.intValue()).tolong() > this.XML_RD_LEVEL.atNC(this.PARENT_LEVEL_POS.num().intValue()).tolong()) {
                // sum the sizes of the direct children of the parent item
                if (this.XML_RD_LEVEL.atNC(this.W_IDX.theValue.intValue()).tolong() == this.W_LEVEL.theValue.lnUnscValue) {
                    if (this.XML_RD_OCCURS.atNC(this.W_IDX.theValue.intValue()).tolong() > efdParser.ZERO_NUM.theValue.lnUnscValue) {
                        // A child that occurs several times counts its size once per occurrence.
                        // For example, OCCURS 3 of size 4 adds 12. An OCCURS of 0 is treated as a
                        // single occurrence.
                        this.W_CHILDREN_SIZE.set(this.W_CHILDREN_SIZE.theValue.lnUnscValue + this.XML_RD_OCCURS.atNC(this.W_IDX.theValue.intValue()).tolong() * this.XML_RD_ORIGINAL_SIZE.atNC(this.W_IDX.theValue.intValue()).tolong(), 0, false, false);
                    }
                    else {
                        this.W_CHILDREN_SIZE.addToMe(this.XML_RD_ORIGINAL_SIZE.atNC(this.W_IDX.theValue.intValue()).tolong());
                    }
                    // Filler that sits before the child is part of the space the child uses inside
                    // the parent.
                    this.W_CHILDREN_SIZE.addToMe(this.XML_RD_PRIOR_FILLER_SIZE.atNC(this.W_IDX.theValue.intValue()).tolong());
                    System.arraycopy(this.PARENT_LEVEL_POS.getMemory(), this.PARENT_LEVEL_POS.getOffset(), this.XML_RD_PARENT_ITEM_IDX.getMemory(), this.XML_RD_PARENT_ITEM_IDX.getOffset(this.W_IDX.theValue.intValue()), 3);
                }
                // a group item: process its own children recursively
                if (this.W_IDX.theValue.lnUnscValue < this.XML_REC_DEF_COUNT.tolong()) {
                    this.W_IDX_LOOKUP.set(this.W_IDX.theValue.lnUnscValue + efdParser.ONE_NUM.theValue.lnUnscValue, 0, false, false);
                    if (this.XML_RD_LEVEL.atNC(this.W_IDX_LOOKUP.theValue.intValue()).tolong() > this.XML_RD_LEVEL.atNC(this.W_IDX.theValue.intValue()).tolong()) {
                        this.W_IDX.moveTo(this.W_PARENT_LEVEL_POS);
                        // The recursive call goes through the outer class with W-PARENT-LEVEL-POS,
                        // which is a copy of W-IDX. The caller's loop index is therefore not
                        // passed as the parameter. The shown code does not show whether the
                        // working fields in this section are kept separate for each call.
                        efdParser.this.findFillers(this.W_PARENT_LEVEL_POS, this.RESULT_XMLWALKER);
                    }
                }
                this.W_IDX.addToMe(1L);
            }
            // Nothing is written when the children fill or overflow the parent. Any after-filler
            // size already stored for the parent stays as it was.
            if (this.W_PARENT_SIZE.theValue.lnUnscValue > this.W_CHILDREN_SIZE.theValue.lnUnscValue) {
                // Example: a parent of size 20 whose children sum to 14 gets an after-filler size
                // of 6.
                this.XML_RD_AFTER_FILLER_SIZE.at(this.PARENT_LEVEL_POS.num().intValue()).set(this.W_PARENT_SIZE.theValue.lnUnscValue - this.W_CHILDREN_SIZE.theValue.lnUnscValue, 0, false, false);
            }
            return 0;
        }
        
        @Override
        public void perform(int perform, final int n) {
            try {
                this.methodPerform(perform, n);
            }
            catch (Throwable ex) {}
        }
        
        private final void methodPerform(int perform, final int n) {
            int i = 1;
            while (i != 0) {
                try {
                    Label_0104: {
                        // The only paragraph is 1, START_METHOD_FF. Any other number falls out of
                        // the switch and ends the run with RETURN-CODE.
                        switch (perform) {
                            case 1: {
                                perform = this.START_METHOD_FF();
                                if (perform > 0) {
                                    continue;
                                }
                                if (n == 1) {
                                    i = 0;
                                    continue;
                                }
                                break Label_0104;
                            }
                        }
                    }
                    throw new StopRunException(this.RETURN_CODE.toint());
                }
                catch (GotoException ex) {
                    perform = ex.parNum;
                }
                catch (ExitSectionException ex2) {
                    i = 0;
                }
            }
        }
    }

    class WalkNodesSection implements VelteraModule
    {
        private Element W_ELEMENT;
        private Iterator W_ITERATOR;
        private byte[] ELEMENT_TYPE$0;
        private PicX ELEMENT_TYPE;
        private byte[] OCCURS_NUM$0;
        private NumericVar OCCURS_NUM;
        private byte[] JNAME$0;
        private PicX JNAME;
        private byte[] I$0;
        private NumericVar I;
        private byte[] J$0;
        private NumericVar J;
        private byte[] K$0;
        private NumericVar K;
        private byte[] ARRAYCLASS$0;
        private PicX ARRAYCLASS;
        private byte[] ARRAYCLASS_FOUND$0;
        private NumericVar ARRAYCLASS_FOUND;
        private byte[] RETURN_CODE$0;
        private NumericVar RETURN_CODE;
        private byte[] TRANSACTION_STATUS$0;
        private PicX TRANSACTION_STATUS;
        private Throwable EXCEPTION_OBJECT;
        
        WalkNodesSection() {
            this.ELEMENT_TYPE$0 = Factory.getMem(128);
            this.ELEMENT_TYPE = Factory.getVarAlphanumPrv(this.ELEMENT_TYPE$0, 0, 128, false, null, null, null, "ELEMENT-TYPE", false, false);
            this.OCCURS_NUM$0 = Factory.getMem(5);
            this.OCCURS_NUM = Factory.getVarDisplayAcu(this.OCCURS_NUM$0, 0, 5, false, null, null, null, "OCCURS-NUM", false, 5, 0, false, false, false);
            this.JNAME$0 = Factory.getMem(60);
            this.JNAME = Factory.getVarAlphanum(this.JNAME$0, 0, 60, false, null, null, null, "JNAME", false, false);
            this.I$0 = Factory.getMem(2);
            this.I = Factory.getVarDisplayAcu(this.I$0, 0, 2, false, null, null, null, "I", false, 2, 0, false, false, false);
            this.J$0 = Factory.getMem(2);
            this.J = Factory.getVarDisplayAcu(this.J$0, 0, 2, false, null, null, null, "J", false, 2, 0, false, false, false);
            this.K$0 = Factory.getMem(2);
            this.K = Factory.getVarDisplayAcu(this.K$0, 0, 2, false, null, null, null, "K", false, 2, 0, false, false, false);
            this.ARRAYCLASS$0 = Factory.getMem(32);
            this.ARRAYCLASS = Factory.getVarAlphanumPrv(this.ARRAYCLASS$0, 0, 32, false, null, null, null, "ARRAYCLASS", false, false);
            this.ARRAYCLASS_FOUND$0 = Factory.getMem(1);
            this.ARRAYCLASS_FOUND = Factory.getVarDisplayAcu(this.ARRAYCLASS_FOUND$0, 0, 1, false, null, null, null, "ARRAYCLASS-FOUND", false, 1, 0, false, false, false);
        }
    }
}
