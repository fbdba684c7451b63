/*
 * Holds working storage and sections that operate on one large text buffer, RESULT-XMLWALKER,
 * whose fixed offsets hold a table of record definitions (level, occurs count, size, filler sizes,
 * parent index) and a table of records with condition strings. FindFillersSection starts at one
 * definition entry, sums the sizes of its direct children, writes its own index into each child's
 * parent field, and stores any bytes the parent has left over as trailing filler, recursing
 * through findFillers into nested groups. WalkNodesSection only declares storage for walking JDOM
 * elements. Each section runs through perform(initVal, condFlag), which dispatches on a paragraph
 * number, follows GotoException targets and swallows any Throwable.
 */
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
 * The static constants are shared by all sections; the arithmetic reads their unscaled long values
 * through theValue.lnUnscValue rather than through the NumericVar objects.
 */
public class COBFILEIOXMLwalker implements VelteraClass
{
static final NumericVar ZERO;
static final NumericVar ONE;
/**
 * START_METHOD_FF adds this to a parent's level to get the level that its direct children must
 * carry.
 */
static final NumericVar DIGITS_LIMIT_NUMBER;

/**
 * Working storage only: each byte array is allocated first and then passed to the Factory call
 * that builds the typed variable of the same length.
 */
class WalkNodesSection implements VelteraModule
{
    private byte[] RETURN_CODE_BYTES;
    private NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS_BYTES;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    private Element W_ELEMENT;
    private Iterator W_ITERATOR;
    private byte[] ELEMENT_TYPE_BYTES = Factory.getMem(128);
    private PicX ELEMENT_TYPE = Factory.getVarAlphanumPrv(ELEMENT_TYPE_BYTES,0,128,false,null,null,null,"ELEMENT-TYPE",false,false);
    private byte[] OCCURS_NUM_BYTES = Factory.getMem(5);
    private NumericVar OCCURS_NUM = Factory.getVarDisplayAcu(OCCURS_NUM_BYTES,0,5,false,null,null,null,"OCCURS-NUM",false,5,0,false,false,false);
    private byte[] JNAME_BYTES = Factory.getMem(60);
    private PicX JNAME = Factory.getVarAlphanum(JNAME_BYTES,0,60,false,null,null,null,"JNAME",false,false);
    private byte[] I_BYTES = Factory.getMem(2);
    /**
     * I, J and K are two display digits each, so they hold 0 to 99.
     */
    private NumericVar I = Factory.getVarDisplayAcu(I_BYTES,0,2,false,null,null,null,"I",false,2,0,false,false,false);
    private byte[] J_BYTES = Factory.getMem(2);
    private NumericVar J = Factory.getVarDisplayAcu(J_BYTES,0,2,false,null,null,null,"J",false,2,0,false,false,false);
    private byte[] K_BYTES = Factory.getMem(2);
    private NumericVar K = Factory.getVarDisplayAcu(K_BYTES,0,2,false,null,null,null,"K",false,2,0,false,false,false);
    private byte[] ARRAYCLASS_BYTES = Factory.getMem(32);
    private PicX ARRAYCLASS = Factory.getVarAlphanumPrv(ARRAYCLASS_BYTES,0,32,false,null,null,null,"ARRAYCLASS",false,false);
    private byte[] ARRAYCLASS_FOUND_BYTES = Factory.getMem(1);
    private NumericVar ARRAYCLASS_FOUND = Factory.getVarDisplayAcu(ARRAYCLASS_FOUND_BYTES,0,1,false,null,null,null,"ARRAYCLASS-FOUND",false,1,0,false,false,false);
    private byte[] SIZE_EDITED_NUM_BYTES = Factory.getMem(6);
    /**
     * The ZZZZZ9 picture replaces leading zeros with spaces but keeps the last digit, so 42 edits
     * to four spaces then 42, and 0 edits to five spaces then 0.
     */
    private PicNumEdit SIZE_EDITED_NUM = Factory.getVarNumEdit(SIZE_EDITED_NUM_BYTES,0,6,false,null,null,null,"SIZE-EDITED-NUM",false,"ZZZZZ9",false,'$');
    /**
     * Built over SIZE_EDITED_NUM at offset 0 for 6 characters, so the edited digits can be read
     * and moved as plain text.
     */
    private PicX SIZE_EDITED_STR = Factory.getVarAlphanum(SIZE_EDITED_NUM,0,6,false,null,null,null,"SIZE-EDITED-STR",false,false);
    private byte[] SIGN_STR_BYTES;
    private PicX SIGN_STR;
    private byte[] COMP_STR_BYTES;
    private PicX COMP_STR;
    private byte[] SCALE_STR_BYTES;
    private PicX SCALE_STR;
    private byte[] DECIMALS_STR_BYTES;
    private PicX DECIMALS_STR;
    private byte[] INT_DIGITS_BYTES;
    private NumericVar INT_DIGITS;
    private byte[] INTEGER_STR_BYTES;
    private PicX INTEGER_STR;
    private byte[] NUM_PIC_BYTES;
    private PicX NUM_PIC;
    private byte[] TMP_NEXT_OFFSET_BYTES;
    private NumericVar TMP_NEXT_OFFSET;
    private byte[] TMP_PRIOR_SIZE_BYTES;
    private NumericVar TMP_PRIOR_SIZE;
    private byte[] TMP_SIZE_BYTES;
    private NumericVar TMP_SIZE;
    private byte[] W_COND_VALUE_BYTES;
    private PicX W_COND_VALUE;
    private byte[] WS_NEXT_LOGIC_OP_BYTES;
    private PicX WS_NEXT_LOGIC_OP;
    private byte[] ARRAY_BRACKETS_VALUES_BYTES;
    private PicX ARRAY_BRACKETS_VALUES;
    private PicX FILLER_8;
    private PicX FILLER_9;
    private PicX FILLER_10;
    private PicX FILLER_11;
    private PicX FILLER_12;
    private PicX FILLER_13;
    private PicX ARRAY_BRACKETS;
    private PicX ARRAY_BRACKET;
    private byte[] SPLIT_NAME_BYTES;
    private PicX SPLIT_NAME;
    private PicX NAME_CHILD;
    private PicX NAME_PARENT;
    private PicX NAME_OF;
    
    /**
     * These fields are public so that code outside the section can supply the nodes and result
     * buffer before the section runs.
     */
    public ArrayList ALLNODES;
    public Element NODE;
    public byte[] RESULT_XMLWALKER_BYTES;
    public PicX RESULT_XMLWALKER;
    public NumericVar XML_RETCODE;
}

/**
 * Every table here overlays RESULT_XMLWALKER at a fixed offset, so writes through XML_RD_* fields
 * change that shared buffer directly.
 */
class FindFillersSection implements VelteraModule
{
    private byte[] RETURN_CODE_BYTES;
    private NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS_BYTES;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    private byte[] W_PARENT_LEVEL_POS_BYTES = Factory.getMem(3);
    private NumericVar W_PARENT_LEVEL_POS = Factory.getVarDisplayAcu(W_PARENT_LEVEL_POS_BYTES,0,3,false,null,null,null,"W-PARENT-LEVEL-POS",false,3,0,false,false,false);
    private byte[] W_CHILDREN_SIZE_BYTES = Factory.getMem(6);
    private NumericVar W_CHILDREN_SIZE = Factory.getVarDisplayAcu(W_CHILDREN_SIZE_BYTES,0,6,false,null,null,null,"W-CHILDREN-SIZE",false,6,0,false,false,false);
    private byte[] W_IDX_BYTES = Factory.getMem(3);
    private NumericVar W_IDX = Factory.getVarDisplayAcu(W_IDX_BYTES,0,3,false,null,null,null,"W-IDX",false,3,0,false,false,false);
    private byte[] W_IDX_LOOKUP_BYTES = Factory.getMem(3);
    private NumericVar W_IDX_LOOKUP = Factory.getVarDisplayAcu(W_IDX_LOOKUP_BYTES,0,3,false,null,null,null,"W-IDX-LOOKUP",false,3,0,false,false,false);
    private byte[] W_LEVEL_BYTES = Factory.getMem(3);
    private NumericVar W_LEVEL = Factory.getVarDisplayAcu(W_LEVEL_BYTES,0,3,false,null,null,null,"W-LEVEL",false,3,0,false,false,false);
    private byte[] W_PARENT_SIZE_BYTES = Factory.getMem(6);
    private NumericVar W_PARENT_SIZE = Factory.getVarDisplayAcu(W_PARENT_SIZE_BYTES,0,6,false,null,null,null,"W-PARENT-SIZE",false,6,0,false,false,false);
    public byte[] PARENT_LEVEL_POS_BYTES = null;
    /**
     * Selects the XML-REC-DEF entry whose children START_METHOD_FF measures; the method also
     * copies this number into each direct child's parent index.
     */
    public NumericVar PARENT_LEVEL_POS = Factory.getVarDisplayAcu(PARENT_LEVEL_POS_BYTES,0,3,false,null,null,null,"PARENT-LEVEL-POS",false,3,0,false,false,false);
    public byte[] RESULT_XMLWALKER_BYTES = null;
    /**
     * The whole 143926-character buffer; XML_ITEM, XML-REC-DEF-COUNT, XML_REC_DEF,
     * XML_ITEM_OCC_EXPANDED and XML_RECS are defined at offsets inside it.
     */
    public PicX RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER_BYTES,0,143926,false,null,null,null,"RESULT-XMLWALKER",false,false);
    private byte[] MAX_XML_ITEM_MAX_BYTES = Factory.getMem(4);
    private NumericVar MAX_XML_ITEM_MAX = Factory.getVarInt(MAX_XML_ITEM_MAX_BYTES,0,4,false,null,null,null,"MAX-XML-ITEM-MAX",false,9,0,false,false,false);
    /**
     * Entries of 337 characters starting at offset 2060; the constructor ties the entry count to
     * MAX_XML_ITEM_MAX, which field initialisation creates before this line.
     */
    public PicX XML_ITEM = Factory.getVarAlphanum(RESULT_XMLWALKER,2060,337,false,null,new int[]{0},new int[]{0},"XML-ITEM",false,false);
    public NumericVar XML_REC_DEF_COUNT;
    private byte[] MAX_XML_REC_DEF_MAX_BYTES;
    private NumericVar MAX_XML_REC_DEF_MAX;
    public PicX XML_REC_DEF;
    public NumericVar XML_RD_LEVEL;
    public NumericVar XML_RD_OCCURS;
    public NumericVar XML_RD_ORIGINAL_SIZE;
    public NumericVar XML_RD_PRIOR_FILLER_SIZE;
    public NumericVar XML_RD_AFTER_FILLER_SIZE;
    public NumericVar XML_RD_PARENT_ITEM_IDX;
    private byte[] MAX_XML_ITEM_OCC_EXP_MAX_BYTES;
    private NumericVar MAX_XML_ITEM_OCC_EXP_MAX;
    public PicX XML_ITEM_OCC_EXPANDED;
    private byte[] MAX_XML_RECS_BYTES;
    private NumericVar MAX_XML_RECS;
    public PicX XML_RECS;
    public PicX XML_REC_COND_STRING;
    public PicX XML_REC_COND_STRING_AR;
    private byte[] MAX_REC_CONDS_BYTES;
    private NumericVar MAX_REC_CONDS;
    public PicX XML_REC_COND_OCC;
    
    /**
     * Each MAX_* counter is created before the setDynamic call that names it, and each entry's
     * sub-fields are created before their table's setDynamic, so the constructor must keep this
     * order.
     */
    FindFillersSection()
    {
        XML_ITEM.setDynamic(MAX_XML_ITEM_MAX,0,false,null);
        // Three display digits at offset 143910, so at most 999 definitions; START_METHOD_FF stops
        // its scan at this count.
        XML_REC_DEF_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER,143910,3,false,null,null,null,"XML-REC-DEF-COUNT",false,3,0,false,false,false);
        MAX_XML_REC_DEF_MAX_BYTES = Factory.getMem(4);
        MAX_XML_REC_DEF_MAX = Factory.getVarInt(MAX_XML_REC_DEF_MAX_BYTES,0,4,false,null,null,null,"MAX-XML-REC-DEF-MAX",false,9,0,false,false,false);
        // Each 201-character entry holds level at 0 (2 digits), occurs at 102 (5), original size
        // at 113 (6), prior filler at 125 (6), after filler at 131 (6) and parent index at 138
        // (3).
        XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER,143913,201,false,null,new int[]{0},new int[]{0},"XML-REC-DEF",false,false);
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
        XML_REC_DEF.setDynamic(MAX_XML_REC_DEF_MAX,0,false,null);
        MAX_XML_ITEM_OCC_EXP_MAX_BYTES = Factory.getMem(4);
        MAX_XML_ITEM_OCC_EXP_MAX = Factory.getVarInt(MAX_XML_ITEM_OCC_EXP_MAX_BYTES,0,4,false,null,null,null,"MAX-XML-ITEM-OCC-EXP-MAX",false,9,0,false,false,false);
        XML_ITEM_OCC_EXPANDED = Factory.getVarAlphanum(RESULT_XMLWALKER,143922,266,false,null,new int[]{0},new int[]{0},"XML-ITEM-OCC-EXPANDED",false,false);
        XML_ITEM_OCC_EXPANDED.setDynamic(MAX_XML_ITEM_OCC_EXP_MAX,0,false,null);
        MAX_XML_RECS_BYTES = Factory.getMem(4);
        MAX_XML_RECS = Factory.getVarInt(MAX_XML_RECS_BYTES,0,4,false,null,null,null,"MAX-XML-RECS",false,9,0,false,false,false);
        XML_RECS = Factory.getVarAlphanum(RESULT_XMLWALKER,143926,133,false,null,new int[]{0},new int[]{0},"XML-RECS",false,false);
        // XML_REC_COND_STRING and XML_REC_COND_STRING_AR both start at offset 130 of an XML_RECS
        // entry, so they share the same characters.
        XML_REC_COND_STRING = Factory.getVarXAnyLength(XML_RECS,130,0,false,null,new int[]{0},new int[]{0},"XML-REC-COND-STRING",false,false);
        XML_REC_COND_STRING.setInDynamic(null);
        XML_REC_COND_STRING_AR = Factory.getVarXAnyLength(XML_RECS,130,0,false,null,new int[]{0},new int[]{0},"XML-REC-COND-STRING-AR",false,false);
        XML_REC_COND_STRING_AR.setInDynamic(null);
        MAX_REC_CONDS_BYTES = Factory.getMem(4);
        MAX_REC_CONDS = Factory.getVarInt(MAX_REC_CONDS_BYTES,0,4,false,null,null,null,"MAX-REC-CONDS",false,9,0,false,false,false);
        // The two-level index arrays make this a table nested inside each XML_RECS entry, with its
        // count held in MAX_REC_CONDS.
        XML_REC_COND_OCC = Factory.getVarAlphanum(XML_RECS,133,139,false,null,new int[]{0,0},new int[]{0,0},"XML-REC-COND-OCC",false,false);
        XML_REC_COND_OCC.setDynamic(MAX_REC_CONDS,0,false,null);
        XML_RECS.setDynamic(MAX_XML_RECS,0,false,null);
        RETURN_CODE_BYTES = Factory.getMem(8);
        // Eight-byte binary with 18 digits; methodPerform passes its int value into
        // StopRunException when the dispatch reaches its default branch.
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_BYTES,0,8,false,COBFILEIOXMLwalker.ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
        TRANSACTION_STATUS_BYTES = Factory.getMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_BYTES,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
    }
    
    // Sums the sizes of the direct children of the item at PARENT-LEVEL-POS, recursing into
    // nested groups, and stores any space left in the parent as its trailing filler size.
    private final int START_METHOD_FF() throws GotoException
    {
        // Cleared at the start of each call so that sizes from an earlier parent are not carried
        // into this one.
        W_CHILDREN_SIZE.setZero();
        W_LEVEL.set(XML_RD_LEVEL.at(PARENT_LEVEL_POS.num().intValue()).tolong() + COBFILEIOXMLwalker.DIGITS_LIMIT_NUMBER.theValue.lnUnscValue,0,false,false);
        // The scan begins at the entry right after the parent, because a parent's children follow
        // it in the table.
        W_IDX.set(PARENT_LEVEL_POS.tolong() + COBFILEIOXMLwalker.ONE.theValue.lnUnscValue,0,false,false);
        // The parent's declared size is saved so it can be compared with the children's total once
        // the scan ends.
        XML_RD_ORIGINAL_SIZE.at(PARENT_LEVEL_POS.num().intValue()).moveTo(W_PARENT_SIZE);
        W_IDX.moveTo(W_IDX);
        // Runs while entries are deeper than the parent, i.e. still inside its subtree; because &&
        // short-circuits, the level lookup only happens for indexes within XML-REC-DEF-COUNT.
        while ( W_IDX.theValue.lnUnscValue <= XML_REC_DEF_COUNT.tolong()
                && XML_RD_LEVEL.at(W_IDX.theValue.intValue()).tolong() > XML_RD_LEVEL.at(PARENT_LEVEL_POS.num().intValue()).tolong() )
        {
            // Only entries at exactly W_LEVEL add to the total; deeper entries add nothing here
            // and are measured only by the recursive call for their own group.
            if ( XML_RD_LEVEL.at(W_IDX.theValue.intValue()).tolong() == W_LEVEL.theValue.lnUnscValue )
            {
                // A repeated child counts occurs times its size, e.g. occurs 3 and size 4 give 12;
                // occurs 0 counts the size once.
                if ( XML_RD_OCCURS.at(W_IDX.theValue.intValue()).tolong() > COBFILEIOXMLwalker.ZERO.theValue.lnUnscValue )
                {
                    W_CHILDREN_SIZE.set(W_CHILDREN_SIZE.theValue.lnUnscValue
                            + XML_RD_OCCURS.at(W_IDX.theValue.intValue()).tolong()
                            * XML_RD_ORIGINAL_SIZE.at(W_IDX.theValue.intValue()).tolong(),0,false,false);
                }
                else
                {
                    W_CHILDREN_SIZE.addToMe(XML_RD_ORIGINAL_SIZE.at(W_IDX.theValue.intValue()).tolong());
                }
                // The filler before a child also takes space in the parent, so it is added to the
                // total.
                W_CHILDREN_SIZE.addToMe(XML_RD_PRIOR_FILLER_SIZE.at(W_IDX.theValue.intValue()).tolong());
                // Records the current parent as this child's owner in the shared table.
                PARENT_LEVEL_POS.moveTo(XML_RD_PARENT_ITEM_IDX.at(W_IDX.theValue.intValue()));
            }
            // The guard keeps W_IDX_LOOKUP within XML-REC-DEF-COUNT, so the last entry never looks
            // past the table.
            if ( W_IDX.theValue.lnUnscValue < XML_REC_DEF_COUNT.tolong() )
            {
                W_IDX_LOOKUP.set(W_IDX.theValue.lnUnscValue + COBFILEIOXMLwalker.ONE.theValue.lnUnscValue,0,false,false);
                // The next item is deeper: this item is a group, so resolve its own fillers first
                if ( XML_RD_LEVEL.at(W_IDX_LOOKUP.theValue.intValue()).tolong() > XML_RD_LEVEL.at(W_IDX.theValue.intValue()).tolong() )
                {
                    // The child's index goes into W_PARENT_LEVEL_POS, and findFillers measures
                    // that group the same way before this scan moves past it.
                    W_IDX.moveTo(W_PARENT_LEVEL_POS);
                    COBFILEIOXMLwalker.this.findFillers(W_PARENT_LEVEL_POS, RESULT_XMLWALKER);
                }
            }
            // The index always advances, so every entry in the subtree is visited once by this
            // loop.
            W_IDX.addToMe(1L);
        }
        // Example: parent size 20, one child occurs 3 size 4 with no prior filler (12) and one
        // child size 5 with prior filler 1 (6) give 18, so after filler becomes 2; an equal or
        // larger total leaves it unchanged.
        if ( W_PARENT_SIZE.theValue.lnUnscValue > W_CHILDREN_SIZE.theValue.lnUnscValue )
        {
            XML_RD_AFTER_FILLER_SIZE.at(PARENT_LEVEL_POS.num().intValue())
                    .set(W_PARENT_SIZE.theValue.lnUnscValue - W_CHILDREN_SIZE.theValue.lnUnscValue,0,false,false);
        }
        // Zero tells methodPerform there is no further paragraph to jump to.
        return 0;
    }
    
    /**
     * Any Throwable from the dispatch, including StopRunException, ends here silently, so the
     * caller gets no signal that the section failed.
     */
    public void perform(int initVal, int condFlag)
    {
        try {
            methodPerform(initVal, condFlag);
        } catch (Throwable t) {
        }
    }
    
    private final void methodPerform(int initVal, int condFlag)
    {
        // cond stays 1 until either condFlag 1 finishes the paragraph or an ExitSectionException
        // arrives.
        int cond = 1;
        while ( cond != 0 )
        {
            try
            {
                switch ( initVal )
                {
                    case (1) :
                        // The paragraph's return value becomes the next initVal; a positive value
                        // loops back to dispatch that paragraph.
                        if ( (initVal=START_METHOD_FF()) > 0 ) continue;
                        else if ( condFlag == 1 )
                        {
                            // With condFlag 1 the loop ends normally after the single paragraph.
                            cond = 0;
                            continue;
                        }
                    // Case 1 falls through here when condFlag is not 1, and any other initVal
                    // lands here directly; both throw StopRunException, which perform swallows.
                    default:
                        throw new StopRunException(RETURN_CODE.toint());
                }
            }
            catch (GotoException g) { initVal = g.parNum; }
            catch (ExitSectionException es) { cond = 0; }
        }
    }
}

/**
 * Uses the same dispatch loop as FindFillersSection, with START_METHOD_GOCC as its only paragraph.
 */
class AfterProcessSection implements VelteraModule
{
    private NumericVar RETURN_CODE;
    
    public void perform(int initVal, int condFlag)
    {
        try {
            methodPerform(initVal, condFlag);
        } catch (Throwable t) {
        }
    }
    
    private final void methodPerform(int initVal, int condFlag)
    {
        int cond = 1;
        while ( cond != 0 )
        {
            try
            {
                switch ( initVal )
                {
                    case (1) :
                        // A positive result re-enters the switch with that value; zero with
                        // condFlag 1 ends the loop.
                        if ( (initVal=START_METHOD_GOCC()) > 0 ) continue;
                        else if ( condFlag == 1 )
                        {
                            cond = 0;
                            continue;
                        }
                    default:
                        // Reached by fall-through when condFlag is not 1, or for any initVal other
                        // than 1; the exception ends the section inside perform.
                        throw new StopRunException(RETURN_CODE.toint());
                }
            }
            catch (GotoException g) { initVal = g.parNum; }
            catch (ExitSectionException es) { cond = 0; }
        }
    }
}
}
