package com.veltera.lib;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.StopRunException;
import com.veltera.types.NumericVar;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicX;
import java.util.ArrayList;
import java.util.Iterator;
import org.jdom.Element;

/**
 * Top-level class whose constants $11$, $13$ and $98$ are shared by all nested modules.
 */
public class COBFILEIOXMLwalker implements VelteraClass {
    static final NumericVar $11$;
    static final NumericVar $13$;
    static final NumericVar $98$;

    class _4 implements VelteraModule {
        private NumericVar RETURN_CODE;

        /**
         * Any Throwable, including the StopRunException that methodPerform throws, is caught here
         * and not passed on to the caller.
         */
        @Override
        public void perform(int start, int perform) {
            try {
                methodPerform(start, perform);
            } catch (Throwable e) {}
        }

        // Paragraph dispatch loop: a GotoException jumps to the paragraph it names.
        private final void methodPerform(int start, int perform) {
            int inperf = 1;
            while (inperf != 0) {
                try {
                    switch (start) {
                        case 1:
                            // A positive result names the next paragraph to run, and the loop goes
                            // on from there.
                            if ((start = START_METHOD_GOCC()) > 0) {
                                continue;
                            }
                            // With perform set to 1, control goes back to the caller after the
                            // paragraph; any other value falls through to StopRunException.
                            if (perform == 1) {
                                inperf = 0;
                                continue;
                            }
                            break;
                        default:
                            break;
                    }
                    // Reached for any start other than 1, or when a paragraph ends outside a
                    // PERFORM.
                    throw new StopRunException(RETURN_CODE.toint());
                } catch (GotoException ge) {
                    // The paragraph number carried by the exception becomes the next case to run.
                    start = ge.parNum;
                } catch (ExitSectionException ee) {
                    inperf = 0;
                }
            }
        }
    }

    /**
     * Works out filler sizes for the entries of the XML-REC-DEF table inside RESULT-XMLWALKER.
     */
    class _3 implements VelteraModule {
        private byte[] RETURN_CODE$0;
        private NumericVar RETURN_CODE;
        private byte[] TRANSACTION_STATUS$0;
        private PicX TRANSACTION_STATUS;
        private Throwable EXCEPTION_OBJECT;
        private byte[] W_PARENT_LEVEL_POS$0 = Factory.getMem(3);
        private NumericVar W_PARENT_LEVEL_POS = Factory.getVarDisplayAcu(W_PARENT_LEVEL_POS$0, 0,3,false,null,null,null,"W-PARENT-LEVEL-POS",false,3,0,false,false,false);
        private byte[] W_CHILDREN_SIZE$0 = Factory.getMem(6);
        private NumericVar W_CHILDREN_SIZE = Factory.getVarDisplayAcu(W_CHILDREN_SIZE$0, 0,6,false,null,null,null,"W-CHILDREN-SIZE",false,6,0,false,false,false);
        private byte[] W_IDX$0 = Factory.getMem(3);
        private NumericVar W_IDX = Factory.getVarDisplayAcu(W_IDX$0, 0,3,false,null,null,null,"W-IDX",false,3,0,false,false,false);
        private byte[] W_IDX_LOOKUP$0 = Factory.getMem(3);
        private NumericVar W_IDX_LOOKUP = Factory.getVarDisplayAcu(W_IDX_LOOKUP$0, 0,3,false,null,null,null,"W-IDX-LOOKUP",false,3,0,false,false,false);
        private byte[] W_LEVEL$0 = Factory.getMem(3);
        private NumericVar W_LEVEL = Factory.getVarDisplayAcu(W_LEVEL$0, 0,3,false,null,null,null,"W-LEVEL",false,3,0,false,false,false);
        private byte[] W_PARENT_SIZE$0 = Factory.getMem(6);
        private NumericVar W_PARENT_SIZE = Factory.getVarDisplayAcu(W_PARENT_SIZE$0, 0,6,false,null,null,null,"W-PARENT-SIZE",false,6,0,false,false,false);
        public byte[] PARENT_LEVEL_POS$0 = null;
        public NumericVar PARENT_LEVEL_POS = Factory.getVarDisplayAcu(PARENT_LEVEL_POS$0, 0,3,false,null,null,null,"PARENT-LEVEL-POS",false,3,0,false,false,false);
        public byte[] RESULT_XMLWALKER$0 = null;
        /**
         * Has no buffer of its own, so every view laid over it depends on the storage bound to it
         * before use.
         */
        public PicX RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER$0, 0,143929,false,null,null,null,"RESULT-XMLWALKER",false,false);
        private byte[] MAX_XML_ITEM_MAX$0 = Factory.getMem(4);
        private NumericVar MAX_XML_ITEM_MAX = Factory.getVarInt(MAX_XML_ITEM_MAX$0, 0,4,false,null,null,null,"MAX-XML-ITEM-MAX",false,9,0,false,false,false);
        /**
         * Entries are 343 bytes each, starting at offset 2063; line 107 sizes the table by
         * MAX-XML-ITEM-MAX.
         */
        public PicX XML_ITEM = Factory.getVarAlphanum(RESULT_XMLWALKER,2063,343,false,null,new int[]{0},new int[]{0},"XML-ITEM",false,false);
        public NumericVar XML_REC_DEF_COUNT;
        private byte[] MAX_XML_REC_DEF_MAX$0;
        private NumericVar MAX_XML_REC_DEF_MAX;
        public PicX XML_REC_DEF;
        public NumericVar XML_RD_LEVEL;
        public NumericVar XML_RD_OCCURS;
        public NumericVar XML_RD_ORIGINAL_SIZE;
        public NumericVar XML_RD_PRIOR_FILLER_SIZE;
        public NumericVar XML_RD_AFTER_FILLER_SIZE;
        public NumericVar XML_RD_PARENT_ITEM_IDX;
        private byte[] MAX_XML_ITEM_OCC_EXP_MAX$0;
        private NumericVar MAX_XML_ITEM_OCC_EXP_MAX;
        public PicX XML_ITEM_OCC_EXPANDED;
        private byte[] MAX_XML_RECS$0;
        private NumericVar MAX_XML_RECS;
        public PicX XML_RECS;
        public PicX XML_REC_COND_STRING;
        public PicX XML_REC_COND_STRING_AR;
        private byte[] MAX_REC_CONDS$0;
        private NumericVar MAX_REC_CONDS;
        public PicX XML_REC_COND_OCC;

        _3() {
            XML_ITEM.setDynamic(MAX_XML_ITEM_MAX,0,false,null);
            // The 3-digit count sits directly before XML-REC-DEF at 143916, which limits it to 999
            // entries.
            XML_REC_DEF_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER,143913,3,false,null,null,null,"XML-REC-DEF-COUNT",false,3,0,false,false,false);
            MAX_XML_REC_DEF_MAX$0 = Factory.getMem(4);
            MAX_XML_REC_DEF_MAX = Factory.getVarInt(MAX_XML_REC_DEF_MAX$0, 0,4,false,null,null,null,"MAX-XML-REC-DEF-MAX",false,9,0,false,false,false);
            // Each entry is 201 bytes. Fields sit at offsets 0 (level, 2 digits), 102 (occurs),
            // 113 (size), 125 (prior filler), 131 (after filler) and 138 (parent index).
            XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER,143916,201,false,null,new int[]{0},new int[]{0},"XML-REC-DEF",false,false);
            XML_RD_LEVEL = Factory.getVarDisplayAcu(XML_REC_DEF,0,2,false,null,new int[]{0},new int[]{0},"XML-RD-LEVEL",false,2,0,false,false,false);
            XML_RD_LEVEL.setInDynamic(null);
            XML_RD_OCCURS = Factory.getVarDisplayAcu(XML_REC_DEF,102,5,false,null,new int[]{0},new int[]{0},"XML-RD-OCCURS",false,5,0,false,false,false);
            XML_RD_OCCURS.setInDynamic(null);
            XML_RD_ORIGINAL_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF,113,6,false,null,new int[]{0},new int[]{0},"XML-RD-ORIGINAL-SIZE",false,6,0,false,false,false);
            XML_RD_ORIGINAL_SIZE.setInDynamic(null);
            XML_RD_PRIOR_FILLER_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF,125,6,false,null,new int[]{0},new int[]{0},"XML-RD-PRIOR-FILLER-SIZE",false,6,0,true,false,false);
            XML_RD_PRIOR_FILLER_SIZE.setInDynamic(null);
            XML_RD_AFTER_FILLER_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF,131,6,false,null,new int[]{0},new int[]{0},"XML-RD-AFTER-FILLER-SIZE",false,6,0,true,false,false);
            XML_RD_AFTER_FILLER_SIZE.setInDynamic(null);
            XML_RD_PARENT_ITEM_IDX = Factory.getVarDisplayAcu(XML_REC_DEF,138,3,false,null,new int[]{0},new int[]{0},"XML-RD-PARENT-ITEM-IDX",false,3,0,false,false,false);
            XML_RD_PARENT_ITEM_IDX.setInDynamic(null);
            // The subfields above are attached with setInDynamic before the table becomes dynamic
            // here.
            XML_REC_DEF.setDynamic(MAX_XML_REC_DEF_MAX,0,false,null);
            MAX_XML_ITEM_OCC_EXP_MAX$0 = Factory.getMem(4);
            MAX_XML_ITEM_OCC_EXP_MAX = Factory.getVarInt(MAX_XML_ITEM_OCC_EXP_MAX$0, 0,4,false,null,null,null,"MAX-XML-ITEM-OCC-EXP-MAX",false,9,0,false,false,false);
            XML_ITEM_OCC_EXPANDED = Factory.getVarAlphanum(RESULT_XMLWALKER,143925,266,false,null,new int[]{0},new int[]{0},"XML-ITEM-OCC-EXPANDED",false,false);
            XML_ITEM_OCC_EXPANDED.setDynamic(MAX_XML_ITEM_OCC_EXP_MAX,0,false,null);
            MAX_XML_RECS$0 = Factory.getMem(4);
            MAX_XML_RECS = Factory.getVarInt(MAX_XML_RECS$0, 0,4,false,null,null,null,"MAX-XML-RECS",false,9,0,false,false,false);
            XML_RECS = Factory.getVarAlphanum(RESULT_XMLWALKER,143929,133,false,null,new int[]{0},new int[]{0},"XML-RECS",false,false);
            // Both any-length fields start at offset 130 of the same XML-RECS entry, so they
            // overlay the same bytes.
            XML_REC_COND_STRING = Factory.getVarXAnyLength(XML_RECS,130,0,false,null,new int[]{0},new int[]{0},"XML-REC-COND-STRING",false,false);
            XML_REC_COND_STRING.setInDynamic(null);
            XML_REC_COND_STRING_AR = Factory.getVarXAnyLength(XML_RECS,130,0,false,null,new int[]{0},new int[]{0},"XML-REC-COND-STRING-AR",false,false);
            XML_REC_COND_STRING_AR.setInDynamic(null);
            MAX_REC_CONDS$0 = Factory.getMem(4);
            MAX_REC_CONDS = Factory.getVarInt(MAX_REC_CONDS$0, 0,4,false,null,null,null,"MAX-REC-CONDS",false,9,0,false,false,false);
            // Has two subscripts because it is a dynamic table nested inside the dynamic XML-RECS.
            XML_REC_COND_OCC = Factory.getVarAlphanum(XML_RECS,133,139,false,null,new int[]{0,0},new int[]{0,0},"XML-REC-COND-OCC",false,false);
            XML_REC_COND_OCC.setDynamic(MAX_REC_CONDS,0,false,null);
            XML_RECS.setDynamic(MAX_XML_RECS,0,false,null);
            RETURN_CODE$0 = Factory.getMem(8);
            RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0, 0,8,false,COBFILEIOXMLwalker.$11$,null,null,"RETURN-CODE",false,18,0,true,false,false);
            TRANSACTION_STATUS$0 = Factory.getMem(2);
            TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0, 0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
        }

        // Sums the sizes of the direct children of the parent item and stores
        // any remaining space of the parent as its trailing filler size.
        private final int START_METHOD_FF() throws GotoException
        {
            // The field lives on the instance, so it must be cleared on every call, or the
            // previous sum would carry over.
            W_CHILDREN_SIZE.setZero();
            // Only entries at exactly this level count as direct children of the parent.
            W_LEVEL.set(XML_RD_LEVEL.at((int)PARENT_LEVEL_POS.tolong()).tolong() + COBFILEIOXMLwalker.$98$.theValue.lnUnscValue, 0,false,false);
            // The scan starts at PARENT-LEVEL-POS plus $13$.
            W_IDX.set(PARENT_LEVEL_POS.tolong() + COBFILEIOXMLwalker.$13$.theValue.lnUnscValue, 0,false,false);
            XML_RD_ORIGINAL_SIZE.at((int)PARENT_LEVEL_POS.tolong()).moveTo(W_PARENT_SIZE);
            W_IDX.moveTo(W_IDX);
            // Stops at the end of the table, or at the first entry whose level is not deeper than
            // the parent's, which ends the parent's subtree.
            while(!(!(W_IDX.theValue.lnUnscValue <= XML_REC_DEF_COUNT.tolong() && XML_RD_LEVEL.at((int)W_IDX.theValue.lnUnscValue).tolong() > XML_RD_LEVEL.at((int)PARENT_LEVEL_POS.tolong()).tolong())))
            {
                // Deeper descendants are not summed here; their size is already part of their
                // direct ancestor's ORIGINAL-SIZE.
                if(XML_RD_LEVEL.at((int)W_IDX.theValue.lnUnscValue).tolong() == W_LEVEL.theValue.lnUnscValue)
                {
                    // A repeated child counts as occurs times its size. For example, occurs 3 with
                    // size 10 adds 30, while a single child adds its size once.
                    if(XML_RD_OCCURS.at((int)W_IDX.theValue.lnUnscValue).tolong() > COBFILEIOXMLwalker.$11$.theValue.lnUnscValue)
                    {
                        W_CHILDREN_SIZE.set(W_CHILDREN_SIZE.theValue.lnUnscValue + XML_RD_OCCURS.at((int)W_IDX.theValue.lnUnscValue).tolong() * XML_RD_ORIGINAL_SIZE.at((int)W_IDX.theValue.lnUnscValue).tolong(), 0,false,false);
                       }
                    else
                    {
                        W_CHILDREN_SIZE.addToMe(XML_RD_ORIGINAL_SIZE.at((int)W_IDX.theValue.lnUnscValue).tolong());
                       }
                    // A child's leading filler also takes up space inside the parent.
                    W_CHILDREN_SIZE.addToMe(XML_RD_PRIOR_FILLER_SIZE.at((int)W_IDX.theValue.lnUnscValue).tolong());
                    // Records the parent's index on each direct child.
                    PARENT_LEVEL_POS.moveTo(XML_RD_PARENT_ITEM_IDX.at((int)W_IDX.theValue.lnUnscValue));
                   }
                // The look-ahead only runs while W-IDX is below XML-REC-DEF-COUNT.
                if(W_IDX.theValue.lnUnscValue < XML_REC_DEF_COUNT.tolong())
                {
                    W_IDX_LOOKUP.set(W_IDX.theValue.lnUnscValue + COBFILEIOXMLwalker.$13$.theValue.lnUnscValue, 0,false,false);
                    // A deeper next entry means the current one is a group. Its own fillers come
                    // from a nested findFillers call that uses its index as the parent position.
                    if(XML_RD_LEVEL.at((int)W_IDX_LOOKUP.theValue.lnUnscValue).tolong() > XML_RD_LEVEL.at((int)W_IDX.theValue.lnUnscValue).tolong())
                    {
                        W_IDX.moveTo(W_PARENT_LEVEL_POS);
                        COBFILEIOXMLwalker.this.findFillers(W_PARENT_LEVEL_POS,RESULT_XMLWALKER);
                       }
                   }
                W_IDX.addToMe(1L);
               }
            // The after-filler is written only when the parent is larger. For example, a parent of
            // 50 with children of 30 and a prior filler of 5 gets 15, while an equal or smaller
            // parent keeps its old value.
            if(W_PARENT_SIZE.theValue.lnUnscValue > W_CHILDREN_SIZE.theValue.lnUnscValue)
            {
                // PARENT-LEVEL-POS is read again after the loop, which includes the nested
                // findFillers calls.
                XML_RD_AFTER_FILLER_SIZE.at((int)PARENT_LEVEL_POS.tolong()).set(W_PARENT_SIZE.theValue.lnUnscValue - W_CHILDREN_SIZE.theValue.lnUnscValue, 0,false,false);
               }
            return 0;
           }

        @Override
        public void perform(int start, int perform) {
            try {
                methodPerform(start, perform);
            } catch (Throwable e) {}
        }

        // Paragraph dispatch loop: a GotoException jumps to the paragraph it names.
        private final void methodPerform(int start, int perform) {
            int inperf = 1;
            while (inperf != 0) {
                try {
                    switch (start) {
                        case 1:
                            if ((start = START_METHOD_FF()) > 0) {
                                continue;
                            }
                            if (perform == 1) {
                                inperf = 0;
                                continue;
                            }
                            break;
                        default:
                            break;
                    }
                    throw new StopRunException(RETURN_CODE.toint());
                } catch (GotoException ge) {
                    start = ge.parNum;
                } catch (ExitSectionException ee) {
                    inperf = 0;
                }
            }
        }
    }

    /**
     * Working storage for a module that walks jdom Elements into RESULT-XMLWALKER.
     */
    class _2 implements VelteraModule {
        private byte[] RETURN_CODE$0;
        private NumericVar RETURN_CODE;
        private byte[] TRANSACTION_STATUS$0;
        private PicX TRANSACTION_STATUS;
        private Throwable EXCEPTION_OBJECT;
        private Element W_ELEMENT;
        private Iterator W_ITERATOR;
        private byte[] ELEMENT_TYPE$0 = Factory.getMem(128);
        private PicX ELEMENT_TYPE = Factory.getVarAlphanumPrv(ELEMENT_TYPE$0, 0,128,false,null,null,null,"ELEMENT-TYPE",false,false);
        private byte[] OCCURS_NUM$0 = Factory.getMem(5);
        private NumericVar OCCURS_NUM = Factory.getVarDisplayAcu(OCCURS_NUM$0, 0,5,false,null,null,null,"OCCURS-NUM",false,5,0,false,false,false);
        private byte[] JNAME$0 = Factory.getMem(60);
        private PicX JNAME = Factory.getVarAlphanum(JNAME$0, 0,60,false,null,null,null,"JNAME",false,false);
        private byte[] I$0 = Factory.getMem(2);
        /**
         * I, J and K are 2-digit display counters, so they hold 0 to 99.
         */
        private NumericVar I = Factory.getVarDisplayAcu(I$0, 0,2,false,null,null,null,"I",false,2,0,false,false,false);
        private byte[] J$0 = Factory.getMem(2);
        private NumericVar J = Factory.getVarDisplayAcu(J$0, 0,2,false,null,null,null,"J",false,2,0,false,false,false);
        private byte[] K$0 = Factory.getMem(2);
        private NumericVar K = Factory.getVarDisplayAcu(K$0, 0,2,false,null,null,null,"K",false,2,0,false,false,false);
        private byte[] ARRAYCLASS$0 = Factory.getMem(32);
        private PicX ARRAYCLASS = Factory.getVarAlphanumPrv(ARRAYCLASS$0, 0,32,false,null,null,null,"ARRAYCLASS",false,false);
        private byte[] ARRAYCLASS_FOUND$0 = Factory.getMem(1);
        private NumericVar ARRAYCLASS_FOUND = Factory.getVarDisplayAcu(ARRAYCLASS_FOUND$0, 0,1,false,null,null,null,"ARRAYCLASS-FOUND",false,1,0,false,false,false);
        private byte[] SIZE_EDITED_NUM$0 = Factory.getMem(6);
        /**
         * ZZZZZ9 blanks leading zeros but always shows the last digit, so 42 becomes "    42" and
         * 0 becomes "     0".
         */
        private PicNumEdit SIZE_EDITED_NUM = Factory.getVarNumEdit(SIZE_EDITED_NUM$0, 0,6,false,null,null,null,"SIZE-EDITED-NUM",false,"ZZZZZ9",false,'$');
        /**
         * Redefines the same 6 bytes as text, so the edited number can be used as a string.
         */
        private PicX SIZE_EDITED_STR = Factory.getVarAlphanum(SIZE_EDITED_NUM,0,6,false,null,null,null,"SIZE-EDITED-STR",false,false);
        private byte[] SIGN_STR$0;
        private PicX SIGN_STR;
        private byte[] COMP_STR$0;
        private PicX COMP_STR;
        private byte[] SCALE_STR$0;
        private PicX SCALE_STR;
        private byte[] DECIMALS_STR$0;
        private PicX DECIMALS_STR;
        private byte[] INT_DIGITS$0;
        private NumericVar INT_DIGITS;
        private byte[] INTEGER_STR$0;
        private PicX INTEGER_STR;
        private byte[] NUM_PIC$0;
        private PicX NUM_PIC;
        private byte[] TMP_NEXT_OFFSET$0;
        private NumericVar TMP_NEXT_OFFSET;
        private byte[] TMP_PRIOR_SIZE$0;
        private NumericVar TMP_PRIOR_SIZE;
        private byte[] TMP_SIZE$0;
        private NumericVar TMP_SIZE;
        private byte[] W_COND_VALUE$0;
        private PicX W_COND_VALUE;
        private byte[] WS_NEXT_LOGIC_OP$0;
        private PicX WS_NEXT_LOGIC_OP;
        private byte[] ARRAY_BRACKETS_VALUES$0;
        private PicX ARRAY_BRACKETS_VALUES;
        private PicX FILLER$8;
        private PicX FILLER$9;
        private PicX FILLER$10;
        private PicX FILLER$11;
        private PicX FILLER$12;
        private PicX FILLER$13;
        private PicX ARRAY_BRACKETS;
        private PicX ARRAY_BRACKET;
        private byte[] SPLIT_NAME$0;
        private PicX SPLIT_NAME;
        private PicX NAME_CHILD;
        private PicX NAME_PARENT;
        private PicX NAME_OF;
        public ArrayList ALLNODES;
        public Element NODE;
        public byte[] RESULT_XMLWALKER$0;
        public PicX RESULT_XMLWALKER;
        public NumericVar XML_RETCODE;
        public PicX XML_RETMESSAGE;
        public NumericVar XML_ITEM_IDX;
        public NumericVar XML_IN_KEY;
        public NumericVar XML_LEVEL;
        public NumericVar XML_OCCURS_LEVEL;
        public NumericVar XML_OCCURS_NUMBER_1;
        public NumericVar XML_OCCURS_NUMBER_2;
        public NumericVar XML_OCCURS_NUMBER_3;
        public NumericVar XML_OCCURS_NUMBER_4;
        public NumericVar XML_OCCURS_NUMBER_5;
        public NumericVar XML_OCCURS_NUMBER_6;
    }
}
