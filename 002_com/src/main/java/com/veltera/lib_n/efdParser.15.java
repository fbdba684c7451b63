package com.veltera.lib_n;

import com.veltera.rts.CallOverflowException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class efdParser implements VelteraClass {
	final static NumericLiteralAll ZERO_FIGURATIVE = Factory.getFigurativeZero(false);
    private NumericVar ITEM_ELEMENTARY;
    private PicX ITEM_NAME;
    private NumericVar ITEM_OFFSET;
    private PicX ITEM_TYPE;
    private NumericVar ITEM_SIZE;
    private NumericVar ITEM_DIGITS;
    private NumericVar ITEM_SCALE;
    private PicX ITEM_DBTYPE;
    private PicX ITEM_FORMAT;
    private NumericVar ITEM_CONDITION;
    private NumericVar ITEM_OCCURS_DIM;
    private NumericVar ITEM_OCCURS_1;
    private NumericVar ITEM_OCCURS_2;
    private NumericVar XML_KEY_COUNT;
    private PicX XML_KEY_NAME;
    private NumericVar XML_SEGMENTS;
    private PicX XML_SEGMENT_NAME;
    private NumericVar XML_RD_LEVEL;
    private NumericVar XML_RD_PARENT_ITEM_IDX;
    private NumericVar IDX_FIELD;
    private NumericVar IDX_FIELD_PARENT;
    private PicX FIELD_NAME;
    private NumericVar CONT_OCC;
    private PicX CONT_OCC_DIS;
    private NumericVar OCC_MAIN_IDX;
    private NumericVar SIZE_OCC_MAIN;
    private NumericVar IDX_OCC;
    private NumericVar TOT_SIZE_OCC;
    private NumericVar FIRST_TIME_OCC;
    private NumericVar BAK_EFD_FIELD_OFFSET;
    private NumericVar CONT_OCC2;
    private NumericVar OCC_MAIN_IDX2;
    private NumericVar SIZE_OCC_MAIN2;
    private NumericVar IDX_OCC2;
    private NumericVar TOT_SIZE_OCC2;
    private NumericVar FIRST_TIME_OCC2;
    private NumericVar BAK_EFD_FIELD_OFFSET2;
    private PicX BAK_OCC2_ITEM_NAME;
    private NumericVar BUFF_IDX;
    private NumericVar XML_FIELD_OCCURS_LEVEL;
    private PicX XML_FIELD_DESCRIPTION;
    private NumericVar XML_FIELD_OFFSET;
    private NumericVar XML_FIELD_LENGTH;
    private NumericVar XML_FIELD_TYPE;
    private NumericVar XML_FIELD_DIGITS;
    private NumericVar XML_FIELD_SCALE;
    private PicX XML_FIELD_DBTYPE;
    private PicX XML_FIELD_FORMAT;
    private NumericVar XML_FIELD_USER_TYPE;
    private NumericVar XML_FIELD_CONDITION;
    private NumericVar XML_FIELD_LEVEL;
    private PicX XML_FIELD_NAME;
    private NumericVar XML_FIELD_OCCURS_DEPTH;
    private NumericVar XML_FIELD_OCC_MAX_IDX;
    private NumericVar XML_FIELD_OCC_OFFSET;
    private NumericVar XML_FIELD_IDX;
    private PicX XML_BUF_FIELD_TYPE;
	final static PicX COMMA_LITERAL = Factory.getStrLiteral(",");
	final static NumericVar NUM_99 = Factory.getNumLiteral(99L,2,0,false);
	final static NumericVar NUM_16 = Factory.getNumLiteral(16L,2,0,false);
	final static NumericVar NUM_ZERO = Factory.getNumLiteral(0L,1,0,false);
	final static NumericVar NUM_ONE = Factory.getNumLiteral(1L,1,0,false);
	final static NumericVar NUM_TWO = Factory.getNumLiteral(2L,1,0,false);
	final static PicX STR_ZERO_DIGIT = Factory.getStrLiteral("0");
	final static PicX spaceFigurative = Factory.getFigurativeSpace();
	final static PicX NULL_BYTE_LITERAL = Factory.getStrLiteral(new byte[]{0});
	final static PicX OPEN_PAREN_LITERAL = Factory.getStrLiteral("(");
	final static PicX CLOSE_PAREN_LITERAL = Factory.getStrLiteral(")");
	final static PicX LEFT_JUSTIFY_LITERAL = Factory.getStrLiteral("L");

    class ExtractFieldModule implements VelteraModule {
        private NumericVar RETURN_CODE;
        private NumericVar CONT_FIELD = Factory.getVarDisplayAcu(CONT_FIELD_MEM,0,6,false,
        		NUM_ZERO,null,null,"CONT-FIELD",false,6,0,false,false,false);
        private PicX W_EFD_FIELD_NAME = Factory.getVarAlphanumPrv(W_EFD_FIELD_NAME_MEM,0,60,false,
        		null,null,null,"W-EFD-FIELD-NAME",false,false);
        private NumericVar W_FLAG_HIDDEN = Factory.getVarDisplayAcu(W_FLAG_HIDDEN_MEM,0,1,false,
        		NUM_ZERO,null,null,"W-FLAG-HIDDEN",false,1,0,false,false,false);
        private NumericVar I = Factory.getVarCompX(I_MEM,0,1,false,
        		null,null,null,"I",false,2,0,false,false,false);
        private NumericVar I2 = Factory.getVarCompX(I2_MEM,0,1,false,
        		null,null,null,"I2",false,2,0,false,false,false);
        public NumericVar ITEM_ELEMENTARY = Factory.getVarDisplayAcu(XML_ITEM,91,1,false,
        		null,new int[]{381},new int[]{512},"ITEM-ELEMENTARY",false,1,0,false,false,false);
        public PicX ITEM_NAME = Factory.getVarAlphanum(XML_ITEM,92,60,false,
        		null,new int[]{381},new int[]{512},"ITEM-NAME",false,false);
        public NumericVar XML_KEY_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER,195161,2,false,
        		null,null,null,"XML-KEY-COUNT",false,2,0,false,false,false);
        public PicX XML_KEY_NAME = Factory.getVarAlphanum(XML_KEY,195185,32,false, 
        		null,new int[]{562},new int[]{64},"XML-KEY-NAME",false,false);
        public NumericVar XML_SEGMENTS = Factory.getVarDisplayAcu(XML_KEY,195223,2,false,
        		null,new int[]{562},new int[]{64},"XML-SEGMENTS",false,2,0,false,false,false);
        public PicX XML_SEGMENT_NAME = Factory.getVarAlphanum(XML_KEY,195225,32,false, 
        		null,new int[]{562,32},new int[]{64,16},"XML-SEGMENT-NAME",false,false);
        public NumericVar IDX_FIELD = Factory.getVarDisplayAcu(RESULT_XMLWALKER,338171,6,false,
        		null,null,null,"IDX-FIELD",false,6,0,false,false,false);

        /**
         * Converts the current layout item at IDX-FIELD into the output field entry at CONT-FIELD.
         * The occurs counters, offsets and FIRST-TIME flags live on the outer instance and persist
         * between calls, so the result depends on the previous calls. The early returns can move
         * IDX-FIELD backwards so that the caller's next step replays the items of an occurs group
         * for the next repetition.
         */
        private final int EXTRACT_FIELD() throws GotoException {
            W_EFD_FIELD_NAME.setSpace();
            // Reset the output entry at CONT-FIELD.
            int[] contField = new int[] { CONT_FIELD.theValue.intValue() };
            // The subscript is taken once, so every reset below clears the same entry even if
            // CONT-FIELD changes later.
            efdParser.this.XML_FIELD_DESCRIPTION.atNC(contField);
            efdParser.this.XML_FIELD_OFFSET.atDefaultInitialize(contField[0]);
            efdParser.this.XML_FIELD_LENGTH.atDefaultInitialize(contField[0]);
            efdParser.this.XML_FIELD_TYPE.atDefaultInitialize(contField[0]);
            efdParser.this.XML_FIELD_DIGITS.atDefaultInitialize(contField[0]);
            efdParser.this.XML_FIELD_SCALE.atDefaultInitialize(contField[0]);
            efdParser.this.XML_FIELD_DBTYPE.atDefaultInitialize(contField[0]);
            efdParser.this.XML_FIELD_FORMAT.atDefaultInitialize(contField[0]);
            efdParser.this.XML_FIELD_USER_TYPE.atDefaultInitialize(contField[0]);
            efdParser.this.XML_FIELD_CONDITION.atDefaultInitialize(contField[0]);
            efdParser.this.XML_FIELD_LEVEL.atDefaultInitialize(contField[0]);
            efdParser.this.XML_FIELD_NAME.atDefaultInitialize(contField[0]);
            efdParser.this.XML_FIELD_OCCURS_DEPTH.atDefaultInitialize(contField[0]);
            // All 16 occurs levels of the entry are cleared. The elementary branch clears them
            // again further down, so the table never keeps stale bounds from an earlier field
            // stored in the same slot.
            for (int i = 1; i <= 16; i++) {
                efdParser.this.XML_FIELD_OCC_MAX_IDX.atDefaultInitialize(new int[] { contField[0], i });
                efdParser.this.XML_FIELD_OCC_OFFSET.atDefaultInitialize(new int[] { contField[0], i });
            }
            efdParser.this.XML_FIELD_IDX.atDefaultInitialize(contField[0]);
            efdParser.this.XML_BUF_FIELD_TYPE.atDefaultInitialize(contField[0]);

            /*****************************************************************
            * GRUPPO CON NOME DI UNA CHIAVE: DIVENTA ELEMENTARY SE          *
            * IL CAMPO SEGUENTE E PIU GRANDE                                *
            *****************************************************************/
            if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ZERO.theValue.lnUnscValue) {
            	// Only group items are checked. A group that carries a key name is kept only if it
            	// is not wider than the item after it. When that next item is larger, the group is
            	// turned into an elementary field, so the key name still shows up as a field.
            	CHECK_IF_HIDDEN_KEY();
                if (W_FLAG_HIDDEN.theValue.lnUnscValue == NUM_ONE.theValue.lnUnscValue) {
                    W_FLAG_HIDDEN.setZero();
                    // BUFF-IDX is IDX-FIELD + 1, the item that follows. It is set back to zero
                    // only when the promotion takes place.
                    efdParser.this.BUFF_IDX.set(IDX_FIELD.tolong() + NUM_ONE.theValue.lnUnscValue, 0, false, false);
                    if (ITEM_SIZE.atNC(efdParser.this.BUFF_IDX.theValue.intValue()).tolong() > ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong()) {
                        efdParser.this.BUFF_IDX.setZero();
                        // This write changes the ITEM-ELEMENTARY value that every later test in
                        // this method reads. The group therefore goes through the elementary
                        // branches below in this same call.
                        ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).set(1L);
                    }
                }
            }

            /*****************************************************************
            * GRUPPO CON OCCURS 1                                           *
            *****************************************************************/
            if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ZERO.theValue.lnUnscValue &&
            	ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue) {
            	// The first group with OCCURS 1 starts repetition 1. It records the group's index
            	// and size, and TOT-SIZE-OCC collects child sizes until it equals SIZE-OCC-MAIN.
            	if (FIRST_TIME_OCC.tolong() == NUM_ZERO.theValue.lnUnscValue) {
                    CONT_OCC.set(1L);
                    FIRST_TIME_OCC.set(1L);
                    Memory memory0 = IDX_FIELD.getMemory();
                    memory0.copy(IDX_FIELD.getOffset(), memory0, OCC_MAIN_IDX.getOffset(), 6);
                    TOT_SIZE_OCC.defaultInitialize();
                    Memory memory1 = ITEM_SIZE.getMemory();
                    memory1.copy(ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()), memory1, SIZE_OCC_MAIN.getOffset(), 6);
                }
                // When the last group is complete (its total equals its size), a new group with
                // OCCURS 1 takes over as the main occurs group. The same happens in the next block
                // while repetitions remain.
                if (CONT_OCC.tolong() == NUM_ONE.theValue.lnUnscValue && 
                	TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong()) {
                	Memory memory0 = IDX_FIELD.getMemory();
                    memory0.copy(IDX_FIELD.getOffset(), memory0, OCC_MAIN_IDX.getOffset(), 6);
                    TOT_SIZE_OCC.defaultInitialize();
                    Memory memory1 = ITEM_SIZE.getMemory();
                    memory1.copy(ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()), memory1, SIZE_OCC_MAIN.getOffset(), 6);
                }
                if (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong() && 
                	CONT_OCC.tolong() < ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong()) {
                	Memory memory0 = IDX_FIELD.getMemory();
                    memory0.copy(IDX_FIELD.getOffset(), memory0, OCC_MAIN_IDX.getOffset(), 6);
                    TOT_SIZE_OCC.defaultInitialize();
                    Memory memory1 = ITEM_SIZE.getMemory();
                    memory1.copy(ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()), memory1, SIZE_OCC_MAIN.getOffset(), 6);
                }
            }

            /*****************************************************************
            * GRUPPO CON OCCURS 2 (CONT-OCC = 0)                            *
            *****************************************************************/
            if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ZERO.theValue.lnUnscValue && 
            	ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_TWO.theValue.lnUnscValue && 
                CONT_OCC.tolong() == NUM_ZERO.theValue.lnUnscValue) {
                // BAK-OCC2-ITEM-NAME keeps the name of the group with two dimensions. A later
                // group with a different name resets FIRST-TIME-OCC2, which restarts CONT-OCC2 at
                // 1.
                if (FIRST_TIME_OCC2.tolong() == NUM_ZERO.theValue.lnUnscValue) {
                    Memory memory0 = ITEM_NAME.getMemory();
                    memory0.copy(ITEM_NAME.getOffset(IDX_FIELD.num().intValue()), memory0, BAK_OCC2_ITEM_NAME.getOffset(), 60);
                    CONT_OCC2.set(1L);
                    FIRST_TIME_OCC2.set(1L);
                }
                // This runs on every call for the group with two dimensions, including the first,
                // so OCC-MAIN-IDX2 and SIZE-OCC-MAIN2 always describe the latest such group.
                Memory memory0 = IDX_FIELD.getMemory();
                memory0.copy(IDX_FIELD.getOffset(), memory0, OCC_MAIN_IDX2.getOffset(), 6); 
                Memory memory1 = ITEM_SIZE.getMemory();
                memory1.copy(ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()), memory1, SIZE_OCC_MAIN2.getOffset(), 6);
            }

            /*****************************************************************
            * GRUPPO CON OCCURS 2 (CONT-OCC > 0)                            *
            *****************************************************************/
            if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ZERO.theValue.lnUnscValue && 
            	ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_TWO.theValue.lnUnscValue && 
                CONT_OCC.tolong() > NUM_ZERO.theValue.lnUnscValue) {
                if (Factory.cmp(BAK_OCC2_ITEM_NAME.getMemory(), BAK_OCC2_ITEM_NAME.getOffset(), 
                		ITEM_NAME.getMemory(), ITEM_NAME.getOffset(IDX_FIELD.num().intValue()), 60) != 0) {
                    FIRST_TIME_OCC2.setZero();
                }
                if (FIRST_TIME_OCC2.tolong() == NUM_ZERO.theValue.lnUnscValue) {
                    CONT_OCC2.set(1L);
                    FIRST_TIME_OCC2.set(1L);
                }
                Memory memory0 = IDX_FIELD.getMemory();
                memory0.copy(IDX_FIELD.getOffset(), memory0, OCC_MAIN_IDX2.getOffset(), 6);
                Memory memory1 = ITEM_SIZE.getMemory();
                memory1.copy(ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()), memory1, SIZE_OCC_MAIN2.getOffset(), 6);
            }

            /*****************************************************************
            * CAMPO IN GRUPPO CON OCCURS 1 CAMPO ELEMENTARY 1               *
            *****************************************************************/
            if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue && 
                ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue && 
                CONT_OCC.tolong() == NUM_ZERO.theValue.lnUnscValue) {
                // This handles an elementary item that has OCCURS 1 with no enclosing occurs
                // group. The item is its own occurs main, so its own size becomes SIZE-OCC-MAIN.
                if (FIRST_TIME_OCC.tolong() == NUM_ZERO.theValue.lnUnscValue) {
                    CONT_OCC.set(1L);
                    FIRST_TIME_OCC.set(1L);
                }
                Memory memory0 = IDX_FIELD.getMemory();
                memory0.copy(IDX_FIELD.getOffset(), memory0, OCC_MAIN_IDX.getOffset(), 6);
                Memory memory1 = ITEM_SIZE.getMemory();
                memory1.copy(ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()), memory1, SIZE_OCC_MAIN.getOffset(), 6);
            }

            /*****************************************************************
            * CAMPO IN GRUPPO CON OCCURS 2  CAMPO ELEMENTARY 1              *
            *****************************************************************/
            if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue && 
                ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_TWO.theValue.lnUnscValue && 
                CONT_OCC2.tolong() == NUM_ZERO.theValue.lnUnscValue) {
                if (FIRST_TIME_OCC2.tolong() == NUM_ZERO.theValue.lnUnscValue) {
                    CONT_OCC2.set(1L);
                    FIRST_TIME_OCC2.set(1L);
                }
                Memory memory0 = IDX_FIELD.getMemory();
                memory0.copy(IDX_FIELD.getOffset(), memory0, OCC_MAIN_IDX2.getOffset(), 6);
                Memory memory1 = ITEM_SIZE.getMemory();
                memory1.copy(ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()), memory1, SIZE_OCC_MAIN2.getOffset(), 6);
            }

            /*****************************************************************
            * CALCOLO NOME DEL CAMPO                                        *
            *****************************************************************/
            if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ZERO.theValue.lnUnscValue) {
                // Groups produce no field name. The output entry stays as it was reset above.
                FIELD_NAME.setSpace();
            } else {

            /*****************************************************************
            * CAMPO ELEMENTARY                                              *
            *****************************************************************/
                if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue && 
                    ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ZERO.theValue.lnUnscValue) {
                    efdParser.this.XML_FIELD_OCCURS_DEPTH.atNC(CONT_FIELD.theValue.intValue()).setZero();
                    efdParser.this.XML_FIELD_OCCURS_LEVEL.setZero();

                    // Only the first 30 bytes of the 60-byte item name are copied into the output
                    // name.
                    ITEM_NAME.getMemory().copy(ITEM_NAME.getOffset(IDX_FIELD.num().intValue()), efdParser.this.XML_FIELD_NAME.getMemory(), efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue()), 30);
                    ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()));
                    ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue.intValue()));
                    ITEM_TYPE.getMemory().copy(ITEM_TYPE.getOffset(IDX_FIELD.num().intValue()), efdParser.this.XML_BUF_FIELD_TYPE.getMemory(), efdParser.this.XML_BUF_FIELD_TYPE.getOffset(CONT_FIELD.theValue.intValue()), 30);
                    // DBTYPE and FORMAT are copied only when they are not all spaces, so the reset
                    // value stays in the output otherwise.
                    if (Factory.cmp(ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()), 32, 
                    		spaceFigurative.getMemory(), 0, spaceFigurative.length()) != 0) {
                    	ITEM_DBTYPE.getMemory().copy(ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()), efdParser.this.XML_FIELD_DBTYPE.getMemory(), 
                    			efdParser.this.XML_FIELD_DBTYPE.getOffset(CONT_FIELD.theValue.intValue()), 32);
                    }
                    if (Factory.cmp(ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()), 32, 
                    		spaceFigurative.getMemory(), 0, spaceFigurative.length()) != 0) {
                    	ITEM_FORMAT.getMemory().copy(ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()), efdParser.this.XML_FIELD_FORMAT.getMemory(), 
                    			efdParser.this.XML_FIELD_FORMAT.getOffset(CONT_FIELD.theValue.intValue()), 32);
                    }
                    if (ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).tolong() != ZERO_FIGURATIVE.theValue.lnUnscValue) {
                        ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_CONDITION.atNC(CONT_FIELD.theValue.intValue()));
                    }
                    // EVAL-TYPE runs after XML-BUF-FIELD-TYPE is filled, since it reads that
                    // buffer for this entry.
                    EVAL_TYPE(); 
                    XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_LEVEL.atNC(CONT_FIELD.theValue.intValue()));
                    ITEM_DIGITS.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_DIGITS.atNC(CONT_FIELD.theValue.intValue()));
                    ITEM_SCALE.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_SCALE.atNC(CONT_FIELD.theValue.intValue()));

                    NUM_ONE.moveTo(efdParser.this.XML_FIELD_OCCURS_LEVEL);
                    // The loop covers levels 1 to 16. It leaves XML-FIELD-OCCURS-LEVEL at 17 after
                    // the loop.
                    while (efdParser.this.XML_FIELD_OCCURS_LEVEL.tolong() <= NUM_16.theValue.lnUnscValue) {
                        int[] maxIdxSubscripts = new int[] { CONT_FIELD.theValue.intValue(), efdParser.this.XML_FIELD_OCCURS_LEVEL.num().intValue() };
                        efdParser.this.XML_FIELD_OCC_MAX_IDX.atNC(maxIdxSubscripts);
                        efdParser.this.XML_FIELD_OCC_MAX_IDX.atDefaultInitialize(new int[] { maxIdxSubscripts[0], maxIdxSubscripts[1] });
                        int[] occOffsetSubscripts = new int[] { CONT_FIELD.theValue.intValue(), efdParser.this.XML_FIELD_OCCURS_LEVEL.num().intValue() };
                        efdParser.this.XML_FIELD_OCC_OFFSET.atNC(occOffsetSubscripts);
                        efdParser.this.XML_FIELD_OCC_OFFSET.atDefaultInitialize(new int[] { occOffsetSubscripts[0], occOffsetSubscripts[1] });
                        efdParser.this.XML_FIELD_OCCURS_LEVEL.addToMe(1L);
                    }
                    efdParser.this.XML_FIELD_NAME.getMemory().copy(efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue()), FIELD_NAME.getMemory(), FIELD_NAME.getOffset(), 30);
                    // FIELD-NAME is 60 bytes. The 30 bytes copied are padded with spaces up to 60.
                    FIELD_NAME.getMemory().fill(FIELD_NAME.getOffset() + 30, FIELD_NAME.getOffset() + 60, Factory.SPACE);
                }

            /*****************************************************************
            * CAMPO CON OCCURS 1                                            *
            *****************************************************************/
                if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue && 
                    ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue) {
                    efdParser.this.XML_FIELD_OCCURS_DEPTH.atNC(CONT_FIELD.theValue.intValue()).set(1L);
                    efdParser.this.XML_FIELD_OCCURS_LEVEL.set(1L);
                    // TOT-SIZE-OCC adds up the sizes of the children within the current
                    // repetition. When it reaches SIZE-OCC-MAIN, one repetition is complete.
                    IDX_OCC.addToMe(1L);
                    TOT_SIZE_OCC.addToMe(ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());
                    if (CONT_OCC.tolong() <= ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong()) {
                        ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_OCC_MAX_IDX.atNC(new int[] { CONT_FIELD.theValue.intValue(), 1 }));
                        SIZE_OCC_MAIN.moveTo(efdParser.this.XML_FIELD_OCC_OFFSET.atNC(new int[] { CONT_FIELD.theValue.intValue(), 1 }));
                        ITEM_NAME.getMemory().copy(ITEM_NAME.getOffset(IDX_FIELD.num().intValue()), efdParser.this.XML_FIELD_NAME.getMemory(), efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue()), 30);
                        // Trailing spaces of the name are replaced by NUL bytes. The STRING below
                        // then takes the name up to the first NUL, which trims it.
                        efdParser.this.XML_FIELD_NAME.at(CONT_FIELD.theValue.intValue()).inspectByteTrailing(spaceFigurative, NULL_BYTE_LITERAL, null, null, false);
                        CONT_OCC.moveTo(CONT_OCC_DIS);
                        // The leading zeros of the display counter are turned into spaces, and
                        // c$justify then left-aligns the result. Example: counter 000003 gives "3
                        // ", and the name becomes NAME(3).
                        CONT_OCC_DIS.inspectByteOpt(2, STR_ZERO_DIGIT, spaceFigurative);
                        // CALL "c$justify" USING CONT-OCC-DIS, "L".
                        try {
                            // A CallOverflowException is wrapped in a WrapperException and thrown
                            // again. It is not handled here.
                            RETURN_CODE.set(Factory.call("c$justify", null, new Object[] { CONT_OCC_DIS.byRef(), LEFT_JUSTIFY_LITERAL.byVal() }));
                        } catch(CallOverflowException coe) {
                            throw new WrapperException(coe);
                        }
                        W_EFD_FIELD_NAME.stringByte(new CobolVar[] { efdParser.this.XML_FIELD_NAME.at(CONT_FIELD.theValue.intValue()), OPEN_PAREN_LITERAL, CONT_OCC_DIS, CLOSE_PAREN_LITERAL }, new CobolVar[] { NULL_BYTE_LITERAL, null, spaceFigurative, null }, new boolean[] { false, false, false, false }, null, false);
                        // Only the first 30 bytes of the built name are kept, so a long name with
                        // its subscript can be cut short.
                        W_EFD_FIELD_NAME.getMemory().copy(0, efdParser.this.XML_FIELD_NAME.getMemory(), efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue()), 30);
                        efdParser.this.XML_FIELD_NAME.getMemory().copy(efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue()), FIELD_NAME.getMemory(), FIELD_NAME.getOffset(), 30);
                        FIELD_NAME.getMemory().fill(FIELD_NAME.getOffset() + 30, FIELD_NAME.getOffset() + 60, Factory.SPACE);

                        ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue.intValue()));
                        if (Factory.cmp(ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()), 32, 
                        		spaceFigurative.getMemory(), 0, spaceFigurative.length()) != 0) {
                        	ITEM_DBTYPE.getMemory().copy(ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()), efdParser.this.XML_FIELD_DBTYPE.getMemory(), 
                        			efdParser.this.XML_FIELD_DBTYPE.getOffset(CONT_FIELD.theValue.intValue()), 32);
                        }
                        if (Factory.cmp(ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()), 32, 
                        		spaceFigurative.getMemory(), 0, spaceFigurative.length()) != 0) {
                        	ITEM_FORMAT.getMemory().copy(ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()), efdParser.this.XML_FIELD_FORMAT.getMemory(), 
                        			efdParser.this.XML_FIELD_FORMAT.getOffset(CONT_FIELD.theValue.intValue()), 32);
                        }
                        if (ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).tolong() != ZERO_FIGURATIVE.theValue.lnUnscValue) {
                            ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_CONDITION.atNC(CONT_FIELD.theValue.intValue()));
                        }
                        ITEM_TYPE.getMemory().copy(ITEM_TYPE.getOffset(IDX_FIELD.num().intValue()), efdParser.this.XML_BUF_FIELD_TYPE.getMemory(), efdParser.this.XML_BUF_FIELD_TYPE.getOffset(CONT_FIELD.theValue.intValue()), 30);
                        EVAL_TYPE();
                        XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_LEVEL.atNC(CONT_FIELD.theValue.intValue()));
                        ITEM_DIGITS.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_DIGITS.atNC(CONT_FIELD.theValue.intValue()));
                        ITEM_SCALE.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_SCALE.atNC(CONT_FIELD.theValue.intValue()));
                        // Only repetition 1 takes the item offset from the layout. Later
                        // repetitions use offsets that run on from BAK-EFD-FIELD-OFFSET.
                        if (CONT_OCC.tolong() == NUM_ONE.theValue.lnUnscValue) {
                            ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()));
                            efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()).moveTo(BAK_EFD_FIELD_OFFSET);
                        } else {
                            // Example: with BAK at 10 and a size of 4, this entry gets offset 10
                            // and BAK moves to 14.
                            BAK_EFD_FIELD_OFFSET.moveTo(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()));
                            BAK_EFD_FIELD_OFFSET.addToMe(ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());
                        }
                        // A repetition is complete but more repetitions remain. IDX-FIELD is
                        // stepped back so that the caller replays the group's items for the next
                        // repetition.
                        if (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong() && 
                            CONT_OCC.tolong() < ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong()) {

                            // The parent index 1 is handled as the top-level case. In that case
                            // only one step back is taken.
                            if (XML_RD_PARENT_ITEM_IDX.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue) {
                                IDX_FIELD.subFromMe(1L);
                            } else {
                                // When the parent is itself an occurs item, IDX-FIELD is set to
                                // the parent's 3-digit index, padded with zeros to 6 digits, and
                                // then decremented. The caller's advance then lands on the parent
                                // again.
                                if (ITEM_OCCURS_DIM.atNC(XML_RD_PARENT_ITEM_IDX.at(IDX_FIELD.num().intValue()).num().intValue()).tolong() > NUM_ZERO.theValue.lnUnscValue) {
                                    Memory memory0 = XML_RD_PARENT_ITEM_IDX.getMemory();
                                    memory0.copy(XML_RD_PARENT_ITEM_IDX.getOffset(IDX_FIELD.num().intValue()), memory0, IDX_FIELD_PARENT.getOffset() + 3, 3);
                                    memory0.fill(IDX_FIELD_PARENT.getOffset(), IDX_FIELD_PARENT.getOffset() + 3, Factory.ZERO);
                                    Memory memory1 = IDX_FIELD_PARENT.getMemory();
                                    memory1.copy(IDX_FIELD_PARENT.getOffset(), memory1, IDX_FIELD.getOffset(), 6);
                                    IDX_FIELD.subFromMe(1L);
                                } else {
                                    IDX_FIELD.subFromMe(1L);
                                }
                            }
                            IDX_OCC.set(1L);
                            TOT_SIZE_OCC.defaultInitialize();
                            // The next repetition starts right after this entry's bytes (offset +
                            // length).
                            BAK_EFD_FIELD_OFFSET.set(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()).tolong() + efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue.intValue()).tolong(), 0, false, false);
                            CONT_OCC.addToMe(1L);

                            return 0;
                        }
                        // After the last repetition, all state of the OCCURS 1 group is cleared.
                        // The next group then starts fresh through FIRST-TIME-OCC = 0.
                        if (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong() && 
                            CONT_OCC.tolong() == ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong()) {
                            IDX_OCC.setZero();
                            CONT_OCC.setZero();
                            TOT_SIZE_OCC.defaultInitialize();
                            BAK_EFD_FIELD_OFFSET.defaultInitialize();
                            FIRST_TIME_OCC.defaultInitialize();
                            return 0;
                        }
                    }
                }

            /*****************************************************************
            * Campo con occurs 2                                            *
            *****************************************************************/
                if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_TWO.theValue.lnUnscValue && 
                    ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == NUM_ONE.theValue.lnUnscValue) {
                    // This adds to the level count that the earlier branch set to 1, so an item
                    // with two dimensions is meant to reach level 2 here.
                    efdParser.this.XML_FIELD_OCCURS_LEVEL.addToMe(1L);
                    IDX_OCC2.addToMe(1L);
                    TOT_SIZE_OCC2.addToMe(ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());

                    if (CONT_OCC2.tolong() <= ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue()).tolong()) {
                        // Both dimension bounds and both occurs sizes go into slots 1 and 2 of the
                        // entry.
                        ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_OCC_MAX_IDX.atNC(new int[] { CONT_FIELD.theValue.intValue(), 1 }));
                        ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_OCC_MAX_IDX.atNC(new int[] { CONT_FIELD.theValue.intValue(), 2 }));
                        SIZE_OCC_MAIN.moveTo(efdParser.this.XML_FIELD_OCC_OFFSET.atNC(new int[] { CONT_FIELD.theValue.intValue(), 1 }));
                        SIZE_OCC_MAIN2.moveTo(efdParser.this.XML_FIELD_OCC_OFFSET.atNC(new int[] { CONT_FIELD.theValue.intValue(), 2 }));
                        ITEM_NAME.getMemory().copy(ITEM_NAME.getOffset(IDX_FIELD.num().intValue()), efdParser.this.XML_FIELD_NAME.getMemory(), efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue()), 30);
                        efdParser.this.XML_FIELD_NAME.at(CONT_FIELD.theValue.intValue()).inspectByteTrailing(spaceFigurative, NULL_BYTE_LITERAL, null, null, false);
                        // CONT-OCC2 is edited in place, with no display copy. Its stored value is
                        // changed by the zero-to-space replacement and the justify call.
                        CONT_OCC2.inspectByteOpt(2, STR_ZERO_DIGIT, spaceFigurative);
                        // CALL "c$justify" USING CONT-OCC2, "L".
                        try {
                            RETURN_CODE.set(Factory.call("c$justify", null, new Object[] { CONT_OCC2.byRef(), LEFT_JUSTIFY_LITERAL.byVal() }));
                        } catch(CallOverflowException coe) {
                            throw new WrapperException(coe);
                        }
                        // The name is built as NAME(i,j) from CONT-OCC and CONT-OCC2. Spaces end
                        // each counter piece.
                        W_EFD_FIELD_NAME.stringByte(new CobolVar[] { efdParser.this.XML_FIELD_NAME.at(CONT_FIELD.theValue.intValue()), OPEN_PAREN_LITERAL, CONT_OCC, COMMA_LITERAL, CONT_OCC2, CLOSE_PAREN_LITERAL }, new CobolVar[] { NULL_BYTE_LITERAL, null, spaceFigurative, null, spaceFigurative, null }, new boolean[] { false, false, false, false, false, false }, null, false);
                        W_EFD_FIELD_NAME.getMemory().copy(0, efdParser.this.XML_FIELD_NAME.getMemory(), efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue()), 30);
                        efdParser.this.XML_FIELD_NAME.getMemory().copy(efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue()), FIELD_NAME.getMemory(), FIELD_NAME.getOffset(), 30);
                        FIELD_NAME.getMemory().fill(FIELD_NAME.getOffset() + 30, FIELD_NAME.getOffset() + 60, Factory.SPACE);

                        ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue.intValue()));
                        if (Factory.cmp(ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()), 32, 
                        		spaceFigurative.getMemory(), 0, spaceFigurative.length()) != 0) {
                        	ITEM_DBTYPE.getMemory().copy(ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()), 
                        			efdParser.this.XML_FIELD_DBTYPE.getMemory(), efdParser.this.XML_FIELD_DBTYPE.getOffset(CONT_FIELD.theValue.intValue()), 32);
                        }
                        if (Factory.cmp(ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()), 32, 
                        		spaceFigurative.getMemory(), 0, spaceFigurative.length()) != 0) {
                        	ITEM_FORMAT.getMemory().copy(ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()), 
                        			efdParser.this.XML_FIELD_FORMAT.getMemory(), efdParser.this.XML_FIELD_FORMAT.getOffset(CONT_FIELD.theValue.intValue()), 32);
                        }
                        if (ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).tolong() != ZERO_FIGURATIVE.theValue.lnUnscValue) {
                            ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_CONDITION.atNC(CONT_FIELD.theValue.intValue()));
                        }
                        ITEM_TYPE.getMemory().copy(ITEM_TYPE.getOffset(IDX_FIELD.num().intValue()), efdParser.this.XML_BUF_FIELD_TYPE.getMemory(), efdParser.this.XML_BUF_FIELD_TYPE.getOffset(CONT_FIELD.theValue.intValue()), 30);
                        EVAL_TYPE();
                        XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_LEVEL.atNC(CONT_FIELD.theValue.intValue()));
                        ITEM_DIGITS.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_DIGITS.atNC(CONT_FIELD.theValue.intValue()));
                        ITEM_SCALE.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_SCALE.atNC(CONT_FIELD.theValue.intValue()));
                        // The first inner repetition goes on from BAK-EFD-FIELD-OFFSET when the
                        // layout offset does not pass it, so repeated outer repetitions do not go
                        // back to the offset declared in the layout.
                        if (CONT_OCC2.tolong() == NUM_ONE.theValue.lnUnscValue) {
                            if (ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).tolong() <= BAK_EFD_FIELD_OFFSET.tolong()) {
                                BAK_EFD_FIELD_OFFSET.moveTo(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()));
                                BAK_EFD_FIELD_OFFSET.addToMe(efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue.intValue()).tolong());
                            } else {
                                ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).moveTo(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()));
                                efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()).moveTo(BAK_EFD_FIELD_OFFSET);
                            }
                        } else {
                            BAK_EFD_FIELD_OFFSET2.moveTo(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()));
                            BAK_EFD_FIELD_OFFSET2.addToMe(ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());
                        }
                        // One inner repetition is complete with more to come. IDX-FIELD goes back
                        // by the number of items seen in it, and its size is added to the outer
                        // total.
                        if (TOT_SIZE_OCC2.tolong() == SIZE_OCC_MAIN2.tolong() && 
                            CONT_OCC2.tolong() < ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue()).tolong()) {
                            IDX_FIELD.subFromMe(IDX_OCC2.tolong());
                            TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
                            TOT_SIZE_OCC2.defaultInitialize();
                            BAK_EFD_FIELD_OFFSET2.set(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()).tolong() + efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue.intValue()).tolong(), 0, false, false);
                            CONT_OCC2.addToMe(1L);
                            IDX_OCC2.setZero();
                            return 0;
                        }
                        if (TOT_SIZE_OCC2.tolong() == SIZE_OCC_MAIN2.tolong() && 
                            CONT_OCC2.tolong() == ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue()).tolong()) {
                            // This is the last inner repetition of the last outer repetition. Once
                            // the outer total equals the main size, all state of both occurs
                            // levels is cleared.
                            if (CONT_OCC.tolong() == ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong()) {
                                TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
                                if (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong()) {
                                    IDX_OCC.setZero();
                                    CONT_OCC.setZero();
                                    IDX_OCC2.setZero();
                                    CONT_OCC2.setZero();
                                    TOT_SIZE_OCC.defaultInitialize();
                                    TOT_SIZE_OCC2.defaultInitialize();
                                    BAK_EFD_FIELD_OFFSET2.defaultInitialize();
                                    FIRST_TIME_OCC.defaultInitialize();
                                    FIRST_TIME_OCC2.defaultInitialize();
                                    return 0;
                                } else
                                    if (TOT_SIZE_OCC.tolong() < SIZE_OCC_MAIN.tolong()) {
                                    BAK_EFD_FIELD_OFFSET2.set(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()).tolong() + efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue.intValue()).tolong(), 0, false, false);
                                    Memory memory0 = BAK_EFD_FIELD_OFFSET2.getMemory();
                                    memory0.copy(BAK_EFD_FIELD_OFFSET2.getOffset(), memory0, BAK_EFD_FIELD_OFFSET.getOffset(), 6);
                                    TOT_SIZE_OCC2.defaultInitialize();
                                    CONT_OCC2.defaultInitialize();
                                    IDX_OCC2.defaultInitialize();
                                    FIRST_TIME_OCC2.defaultInitialize();
                                }
                            } else {
                                // The inner group is done but outer repetitions remain. The next
                                // item decides what follows. If it has no occurs, or it has a
                                // different parent, the scan goes back to just before the main
                                // occurs group for the next outer repetition.
                                if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(NUM_ONE.theValue).intValue()).tolong() == NUM_ONE.theValue.lnUnscValue ||
                                    ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(NUM_ONE.theValue).intValue()).tolong() == NUM_ZERO.theValue.lnUnscValue) {
                                    if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(NUM_ONE.theValue).intValue()).tolong() == NUM_ZERO.theValue.lnUnscValue || 
                                    	XML_RD_PARENT_ITEM_IDX.atNC(IDX_FIELD.num().intValue()).tolong() != 
                                    	    XML_RD_PARENT_ITEM_IDX.atNC(IDX_FIELD.num().add(NUM_ONE.theValue).intValue()).tolong()) {
                                        IDX_FIELD.set(OCC_MAIN_IDX.tolong() - NUM_ONE.theValue.lnUnscValue, 0, false, false);
                                        CONT_OCC.addToMe(1L);
                                    }
                                    TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
                                    IDX_OCC2.setZero();
                                    CONT_OCC2.setZero();
                                    Memory memory0 = BAK_EFD_FIELD_OFFSET2.getMemory();
                                    memory0.copy(BAK_EFD_FIELD_OFFSET2.getOffset(), memory0, BAK_EFD_FIELD_OFFSET.getOffset(), 6);
                                    TOT_SIZE_OCC2.defaultInitialize();
                                    BAK_EFD_FIELD_OFFSET2.defaultInitialize();
                                    FIRST_TIME_OCC2.defaultInitialize();
                                    return 0;
                                } else
                                    if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(NUM_ONE.theValue).intValue()).tolong() == NUM_TWO.theValue.lnUnscValue) {
                                    IDX_OCC2.setZero();
                                    CONT_OCC2.setZero();
                                    Memory memory0 = BAK_EFD_FIELD_OFFSET2.getMemory();
                                    memory0.copy(BAK_EFD_FIELD_OFFSET2.getOffset(), memory0, BAK_EFD_FIELD_OFFSET.getOffset(), 6);
                                    Memory memory1 = ITEM_NAME.getMemory();
                                    memory1.copy(ITEM_NAME.getOffset(IDX_FIELD.num().intValue()), memory1, BAK_OCC2_ITEM_NAME.getOffset(), 60);
                                    TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
                                    TOT_SIZE_OCC2.defaultInitialize();
                                    FIRST_TIME_OCC2.defaultInitialize();
                                    TOT_SIZE_OCC2.defaultInitialize();
                                    FIRST_TIME_OCC2.defaultInitialize();
                                    return 0;
                                }
                            }
                        }
                    }
                }
            }
            return 0;
        }

        /**
         * Sets W-FLAG-HIDDEN when the current item's name matches a key name
         * or one of the segment names of a multi-segment key.
         */
        private final int CHECK_IF_HIDDEN_KEY() throws GotoException {
        	NUM_ONE.moveTo(I2);
            while (I2.theValue.lnUnscValue <= XML_KEY_COUNT.tolong()) {
                if (XML_SEGMENTS.atNC(I2.theValue.intValue()).tolong() > NUM_ONE.theValue.lnUnscValue) {
                    NUM_ONE.moveTo(I);
                    while (I.theValue.lnUnscValue <= NUM_99.theValue.lnUnscValue) {
                        if (Factory.cmp(XML_SEGMENT_NAME.getMemory(), XML_SEGMENT_NAME.getOffset(
                        					new int[]{I2.theValue.intValue(),I.theValue.intValue()}), 32, 
                        		spaceFigurative.getMemory(), 0, spaceFigurative.length()) == 0) {
                            I.set(100L);
                            break;
                        }
                        // The 32-byte segment name is compared with the 60-byte item name. With
                        // COBOL comparison rules the shorter value is padded with spaces, so the
                        // name must fit in 32 bytes with only spaces after it.
                        if (Factory.cmp(XML_SEGMENT_NAME.getMemory(), XML_SEGMENT_NAME.getOffset(
                        					new int[]{I2.theValue.intValue(),I.theValue.intValue()}), 32, 
                        		ITEM_NAME.getMemory(), ITEM_NAME.getOffset(IDX_FIELD.num().intValue()), 60) == 0) {
                            W_FLAG_HIDDEN.set(1L);
                            break;
                        }
                        I.addToMe(1L);
                    }
                    if (W_FLAG_HIDDEN.theValue.lnUnscValue == NUM_ONE.theValue.lnUnscValue) {
                        return 0;
                    }
                } else {
                    if (Factory.cmp(XML_KEY_NAME.getMemory(), XML_KEY_NAME.getOffset(I2.theValue.intValue()),32, 
                    		ITEM_NAME.getMemory(), ITEM_NAME.getOffset(IDX_FIELD.num().intValue()), 60) == 0) {
                        W_FLAG_HIDDEN.set(1L);
                        return 0;
                    }
                }
                I2.addToMe(1L);
            }
            return 0;
        }
    }
}
