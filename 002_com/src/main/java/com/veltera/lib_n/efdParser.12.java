package com.veltera.lib_n;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;
import org.jdom.Element;

public class efdParser implements VelteraClass {
    static final NumericLiteralAll ZERO_FIGURATIVE = Factory
            .getFigurativeZero(false);
    private NumericVar XML_ITEM_IDX;
    private NumericVar XML_OCCURS_LEVEL;
    private NumericVar XML_OCCURS_NUMBER_1;
    private NumericVar XML_OCCURS_NUMBER_2;
    private NumericVar XML_OCCURS_NUMBER_3;
    private PicX ITEM_NAME;
    private PicX ITEM_CHILD_NAME;
    private PicX ITEM_PARENT_NAME;
    private PicX ITEM_JNAME;
    private PicX ITEM_TYPE;
    private PicX ITEM_JTYPE;
    private NumericVar ITEM_DIGITS;
    private NumericVar ITEM_SCALE;
    private PicX ITEM_MAXVALUE;
    private NumericVar ITEM_OCCURS_DIM;
    private NumericVar ITEM_OCCURS_1;
    private NumericVar ITEM_OCCURS_2;
    private NumericVar ITEM_OCCURS_3;
    private NumericVar XML_ARRAY_CLASS_IDX;
    private PicX XML_ARRAY_CLASS_CBLNAME;
    private PicX XML_ARRAY_CLASS;
    static final NumericVar NUM_EIGHTEEN = Factory.getNumLiteral(18L, 2, 0, false);
    static final NumericVar NUM_NINETEEN = Factory.getNumLiteral(19L, 2, 0, false);
    static final PicX strJBigInt = Factory.getStrLiteral("JBigInt");
    static final NumericVar NUM_ZERO = Factory.getNumLiteral(0L, 1, 0, false);
    static final NumericVar NUM_ONE = Factory.getNumLiteral(1L, 1, 0, false);
    static final PicX strHyphen = Factory.getStrLiteral("-");
    static final PicX strBigIntegerClass = Factory.getStrLiteral("java.math.BigInteger");
    static final PicX strUnderscore = Factory.getStrLiteral("_");
    static final PicX strLowerAlphabet = Factory.getStrLiteral("abcdefghijklmnopqrstuvwxyz");
    static final PicX strArray = Factory.getStrLiteral("Array");
    static final PicX strAlphanum = Factory.getStrLiteral("Alphanum");
    static final PicX strJBigDecimal = Factory.getStrLiteral("JBigDecimal");
    static final PicX spaceFigurative = Factory.getFigurativeSpace();
    static final PicX strLong = Factory.getStrLiteral("long");
    static final PicX strUpperAlphabet = Factory.getStrLiteral("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
    static final PicX strJavaLangString = Factory.getStrLiteral("java.lang.String");
    static final PicX strJString = Factory.getStrLiteral("JString");
    static final PicX strJLong = Factory.getStrLiteral("JLong");
    static final PicX strBigDecimalClass = Factory.getStrLiteral("java.math.BigDecimal");
    static final PicX strNine = Factory.getStrLiteral("9");
    static final NumericVar numSixty = Factory.getNumLiteral(60L, 2, 0, false);
    static final NumericVar numSixtyOne = Factory.getNumLiteral(61L, 2, 0, false);
    static final PicX strDoubleUnderscore = Factory.getStrLiteral("__");

    /**
     * Scans one EFD field element and fills the slot at XML_ITEM_IDX in the shared item tables:
     * names, Java type, max value, occurs dimensions and the array class entry. Each routine reads
     * XML_ITEM_IDX, so it must be set before any of them is called.
     */
    class ElementScanner implements VelteraModule {
        private Element W_ELEMENT;

        private PicX JNAME = Factory.getVarAlphanum(JNAME_MEMORY, 0, 60,
                false, null, null, null, "JNAME", false, false);

        private NumericVar I = Factory.getVarDisplayAcu(I_MEMORY, 0, 2, false,
                null, null, null, "I", false, 2, 0, false, false, false);

        private NumericVar J = Factory.getVarDisplayAcu(J_MEMORY, 0, 2, false,
                null, null, null, "J", false, 2, 0, false, false, false);

        private PicX ARRAYCLASS = Factory.getVarAlphanumPrv(ARRAYCLASS_MEMORY,
                0, 32, false, null, null, null, "ARRAYCLASS", false, false);

        private PicX ARRAY_BRACKET;

        private PicX NAME_CHILD;

        private PicX NAME_PARENT;

        private PicX NAME_OF;

        public NumericVar XML_ITEM_IDX;
        public NumericVar XML_OCCURS_LEVEL;
        public NumericVar XML_OCCURS_NUMBER_1;
        public NumericVar XML_OCCURS_NUMBER_2;
        public NumericVar XML_OCCURS_NUMBER_3;
        public PicX ITEM_NAME;
        public PicX ITEM_CHILD_NAME;
        public PicX ITEM_PARENT_NAME;
        public PicX ITEM_JNAME;
        public PicX ITEM_TYPE;
        public PicX ITEM_JTYPE;
        public NumericVar ITEM_DIGITS;
        public NumericVar ITEM_SCALE;
        public PicX ITEM_MAXVALUE;
        public NumericVar ITEM_OCCURS_DIM;
        public NumericVar ITEM_OCCURS_1;
        public NumericVar ITEM_OCCURS_2;
        public NumericVar ITEM_OCCURS_3;
        public NumericVar XML_ARRAY_CLASS_IDX;
        public PicX XML_ARRAY_CLASS_CBLNAME;
        public PicX XML_ARRAY_CLASS;

        /**
         * Sets ITEM_NAME, ITEM_JNAME and, when the name holds two "__" separators, ITEM_CHILD_NAME
         * and ITEM_PARENT_NAME for the current item. It always returns 0.
         */
        private final int PROCESS_FIELD_NAME() throws GotoException {
            ITEM_NAME.at(XML_ITEM_IDX.num().intValue()).set(
                    W_ELEMENT.getAttributeValue("name"));
            // JNAME is 60 bytes, so only the first 60 bytes of the field name are converted.
            ITEM_NAME.getMemory().copy(
                    ITEM_NAME.getOffset(XML_ITEM_IDX.num().intValue()),
                    JNAME.getMemory(), 0, 60);
            // Build a camel-case Java name: lower-case all but the first
            // character, drop '-' and '_' and upper-case the character after them
            JNAME.sub(2).inspectByteOpt(efdParser.strUpperAlphabet,
                    efdParser.strLowerAlphabet);
            J.set(1L);
            efdParser.NUM_ONE.moveTo(I);
            while (true) {
                if (I.theValue.lnUnscValue <= efdParser.numSixty.theValue.lnUnscValue)
                    ;
                else {
                    break;
                }
                // A '-' or '_' is dropped: J does not advance, and the next character is
                // upper-cased where it stands before it is read. For example, "cust-name" becomes
                // "custName". At I = 60, I + 1 falls beyond the 60-byte buffer.
                if ((Factory.cmp(JNAME.getMemory(), 0 + I.theValue.intValue()
                        - 1, 1, efdParser.strHyphen.getMemory(), 0,
                        efdParser.strHyphen.length()) == 0)
                        || (Factory.cmp(JNAME.getMemory(), 0
                                + I.theValue.intValue() - 1, 1,
                                efdParser.strUnderscore.getMemory(), 0,
                                efdParser.strUnderscore.length()) == 0)) {
                    I.addToMe(1L);
                    JNAME.sub(I.theValue.intValue(), 1).inspectByteOpt(
                            efdParser.strLowerAlphabet,
                            efdParser.strUpperAlphabet);
                    I.subFromMe(1L);
                }
                else {
                    Factory.subMv(JNAME, I.theValue.intValue(), 1, false,
                            JNAME, J.theValue.intValue(), 1, false);
                    J.addToMe(1L);
                }
                I.addToMe(1L);
            }
            J.addToMe(1L);
            // Blanks the rest of JNAME from J onward. If nothing was dropped, J exceeds 60 and
            // there is nothing left over to clear.
            if (J.theValue.lnUnscValue < efdParser.numSixtyOne.theValue.lnUnscValue)
                Factory.subMv(Factory.SPACE, JNAME, J.theValue.intValue(), 0, true);
            JNAME.getMemory().copy(
                    0,
                    ITEM_JNAME.getMemory(),
                    ITEM_JNAME.getOffset(XML_ITEM_IDX.num().intValue()), 60);
            // The three targets are reset first because UNSTRING leaves fields it does not reach
            // unchanged, and stale text from the previous item would otherwise survive.
            NAME_CHILD.defaultInitialize();
            NAME_PARENT.defaultInitialize();
            NAME_OF.defaultInitialize();
            // Splits the name on "__" into child, "of" and parent parts. For example, "a__of__b"
            // gives child "a", of "of" and parent "b".
            ITEM_NAME.at(XML_ITEM_IDX.num().intValue())
                    .unstringByte(
                            new CobolVar[] { efdParser.strDoubleUnderscore },
                            new boolean[] { false },
                            new CobolVar[] { NAME_CHILD, NAME_OF, NAME_PARENT },
                            new CobolVar[] { null, null, null },
                            new NumericVar[] { null, null, null }, null, null,
                            false);
            // Parent and child names are recorded only when both the "of" part and the parent part
            // are non-blank. A name with no separators leaves them unset. The offsets 64 and 32
            // suggest the three targets share one memory area.
            if ((Factory.cmp(NAME_OF.getMemory(), 64, 4,
                    efdParser.spaceFigurative.getMemory(), 0,
                    efdParser.spaceFigurative.length()) != 0)
                    && (Factory.cmp(NAME_PARENT.getMemory(), 32, 32,
                            efdParser.spaceFigurative.getMemory(), 0,
                            efdParser.spaceFigurative.length()) != 0)) {
                NAME_PARENT.getMemory().copy(
                        32,
                        ITEM_PARENT_NAME.getMemory(),
                        ITEM_PARENT_NAME.getOffset(XML_ITEM_IDX.num()
                                .intValue()), 32);
                NAME_CHILD.getMemory()
                        .copy(0,
                                ITEM_CHILD_NAME.getMemory(),
                                ITEM_CHILD_NAME
                                        .getOffset(XML_ITEM_IDX.num().intValue()),
                                32);
            }
            return 0;
        }

        /**
         * Maps the COBOL type and digits/scale to a Java wrapper type name. Alphanum gives
         * JString. Scale 0 with 1–18 digits gives JLong. Scale 0 with more than 18 digits gives
         * JBigInt. Any positive scale gives JBigDecimal. Everything else gives JString.
         */
        private final int PROCESS_FIELD_JTYPE() throws GotoException {
            if (1 == ((Factory.cmp(ITEM_TYPE.getMemory(), ITEM_TYPE
                    .getOffset(XML_ITEM_IDX.num().intValue()), 32,
                    efdParser.strAlphanum.getMemory(), 0,
                    efdParser.strAlphanum.length()) == 0) ? 1 : 0)) {
                Factory.cp(efdParser.strJString.getMemory(),
                        ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
            }
            else if (1 == (((ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue())
                    .tolong() > efdParser.ZERO_FIGURATIVE.theValue.lnUnscValue) && (ITEM_DIGITS
                    .atNC(XML_ITEM_IDX.num().intValue()).tolong() < efdParser.NUM_NINETEEN.theValue.lnUnscValue)) ? 1
                    : 0)
                    && (1 == ((ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue())
                            .tolong() == efdParser.ZERO_FIGURATIVE.theValue.lnUnscValue) ? 1
                            : 0))) {
                Factory.cp(efdParser.strJLong.getMemory(),
                        ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
            }
            else if (1 == (((ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue())
                    .tolong() > efdParser.ZERO_FIGURATIVE.theValue.lnUnscValue) && (ITEM_DIGITS
                    .atNC(XML_ITEM_IDX.num().intValue()).tolong() > efdParser.NUM_EIGHTEEN.theValue.lnUnscValue)) ? 1
                    : 0)
                    && (1 == ((ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue())
                            .tolong() == efdParser.ZERO_FIGURATIVE.theValue.lnUnscValue) ? 1
                            : 0))) {
                Factory.cp(efdParser.strJBigInt.getMemory(),
                        ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
            }
            else if (1 == ((ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue())
                    .tolong() > efdParser.ZERO_FIGURATIVE.theValue.lnUnscValue) ? 1
                    : 0)) {
                Factory.cp(efdParser.strJBigDecimal.getMemory(),
                        ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
            }
            else {
                Factory.cp(efdParser.strJString.getMemory(),
                        ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
            }
            // Max value: one '9' per integer digit
            if (ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() > efdParser.NUM_ZERO.theValue.lnUnscValue) {
                // The number of nines is digits minus scale. For example, digits 7 and scale 2
                // give J = 5 and "99999". When scale equals digits, J is 0 and no nines are
                // written.
                J.set(ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong()
                        - ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue())
                                .tolong(), 0, false, false);
                efdParser.NUM_ONE.moveTo(I);
                // Writes one byte per position into ITEM_MAXVALUE. Positions after J are not
                // cleared here.
                while (I.theValue.lnUnscValue <= J.theValue.lnUnscValue) {
                    Factory.subMv(efdParser.strNine, 1, 0, true,
                            ITEM_MAXVALUE.atNC(XML_ITEM_IDX.num().intValue()),
                            I.theValue.intValue(), 1, false);
                    I.addToMe(1L);
                }
                return 0;
            }
            return 0;
        }

        /**
         * Copies the occurs level into ITEM_OCCURS_DIM and copies one, two or three 5-byte occurs
         * counts into the item's table slots, according to that level.
         */
        private final int PROCESS_FIELD_OCCURS_LEVEL() throws GotoException {
            Memory memory;
            memory = XML_OCCURS_LEVEL.getMemory();
            // Copies only the single byte at XML_OCCURS_LEVEL's offset, so the level is assumed to
            // be a one-digit value.
            memory.put(ITEM_OCCURS_DIM.getOffset(XML_ITEM_IDX.num()
                    .intValue()), memory.get(XML_OCCURS_LEVEL.getOffset()));
            // Any level outside 1–3, including 0, copies no occurs counts and leaves the
            // ITEM_OCCURS_n slots as they were.
            switch (XML_OCCURS_LEVEL.toint()) {
            case 1: {
                Memory _memory = XML_OCCURS_NUMBER_1.getMemory();
                // Each copy uses the source's own Memory object as the destination, so the source
                // and the target slot must live in the same memory block.
                _memory.copy(
                        XML_OCCURS_NUMBER_1.getOffset(),
                        _memory,
                        ITEM_OCCURS_1.getOffset(XML_ITEM_IDX.num().intValue()),
                        5);
                break;
            }
            case 2: {
                Memory _memory = XML_OCCURS_NUMBER_1.getMemory();
                _memory.copy(
                        XML_OCCURS_NUMBER_1.getOffset(),
                        _memory,
                        ITEM_OCCURS_1.getOffset(XML_ITEM_IDX.num().intValue()),
                        5);
                Memory _memory2 = XML_OCCURS_NUMBER_2.getMemory();
                _memory2.copy(
                        XML_OCCURS_NUMBER_2.getOffset(),
                        _memory2,
                        ITEM_OCCURS_2.getOffset(XML_ITEM_IDX.num().intValue()),
                        5);
                break;
            }
            case 3: {
                Memory _memory = XML_OCCURS_NUMBER_1.getMemory();
                _memory.copy(
                        XML_OCCURS_NUMBER_1.getOffset(),
                        _memory,
                        ITEM_OCCURS_1.getOffset(XML_ITEM_IDX.num().intValue()),
                        5);
                Memory _memory2 = XML_OCCURS_NUMBER_2.getMemory();
                _memory2.copy(
                        XML_OCCURS_NUMBER_2.getOffset(),
                        _memory2,
                        ITEM_OCCURS_2.getOffset(XML_ITEM_IDX.num().intValue()),
                        5);
                Memory _memory3 = XML_OCCURS_NUMBER_3.getMemory();
                _memory3.copy(
                        XML_OCCURS_NUMBER_3.getOffset(),
                        _memory3,
                        ITEM_OCCURS_3.getOffset(XML_ITEM_IDX.num().intValue()),
                        5);
                break;
            }
            }
            return 0;
        }

        /**
         * Builds the array class name from the Java type, "Array" and the occurs dimension, for
         * example "JLongArray2". It adds the name to XML_ARRAY_CLASS only if it is not already
         * there, and records its COBOL-side declaration name next to it.
         */
        private final int PROCESS_ARRAYCLASS() throws GotoException {
            ARRAYCLASS.defaultInitialize();
            // The Java type is delimited by space so its trailing padding is dropped. The
            // dimension is taken as a whole field.
            ARRAYCLASS.stringByte(new CobolVar[] {
                    ITEM_JTYPE.at(XML_ITEM_IDX.num()
                            .intValue()), efdParser.strArray,
                    ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()) },
                    new CobolVar[] { efdParser.spaceFigurative, null, null },
                    new boolean[] { false, false, false }, null, false);
            // Look the array class up among those already registered
            ARRAYCLASS_FOUND.setAllZero();
            efdParser.NUM_ONE.moveTo(I);
            while (I.theValue.lnUnscValue <= XML_ARRAY_CLASS_IDX.tolong()) {
                if (Factory.cmp(ARRAYCLASS.getMemory(), 0,
                        XML_ARRAY_CLASS.getMemory(),
                        XML_ARRAY_CLASS.getOffset(I.theValue.intValue()), 32) == 0) {
                    I.set(XML_ARRAY_CLASS_IDX.tolong()
                            + efdParser.NUM_ONE.theValue.lnUnscValue, 0, false,
                            false);
                    ARRAYCLASS_FOUND.set(1L);
                }
                I.addToMe(1L);
            }
            // A new entry is appended at the next index. Nothing here limits XML_ARRAY_CLASS_IDX
            // to the table size.
            if (ARRAYCLASS_FOUND.theValue.lnUnscValue == efdParser.ZERO_FIGURATIVE.theValue.lnUnscValue) {
                XML_ARRAY_CLASS_IDX.addToMe(1L);
                ARRAYCLASS.getMemory()
                        .copy(0,
                                XML_ARRAY_CLASS.getMemory(),
                                XML_ARRAY_CLASS
                                        .getOffset(XML_ARRAY_CLASS_IDX.num()
                                                .intValue()), 32);
                // Picks the element class for the declaration: "long" for JLong, the java.math
                // classes for JBigDecimal and JBigInt, and java.lang.String for JString and any
                // other type. This is followed by the bracket suffix stored in ARRAY_BRACKET for
                // the dimension.
                if (ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(
                        efdParser.strJLong) == 0) {
                    XML_ARRAY_CLASS_CBLNAME
                            .at(XML_ARRAY_CLASS_IDX.num().intValue())
                            .stringByte(
                                    new CobolVar[] {
                                            efdParser.strLong,
                                            ARRAY_BRACKET.at(ITEM_OCCURS_DIM.at(
                                                    XML_ITEM_IDX.num().intValue())
                                                    .num().intValue()) },
                                    new CobolVar[] { null,
                                            efdParser.spaceFigurative },
                                    new boolean[] { false, false }, null, false);
                }
                else if (ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue())
                        .compareTo(efdParser.strJBigDecimal) == 0) {
                    XML_ARRAY_CLASS_CBLNAME
                            .at(XML_ARRAY_CLASS_IDX.num()
                                    .intValue())
                            .stringByte(
                                    new CobolVar[] {
                                            efdParser.strBigDecimalClass,
                                            ARRAY_BRACKET.at(ITEM_OCCURS_DIM
                                                    .at(XML_ITEM_IDX.num()
                                                            .intValue())
                                                    .num()
                                                    .intValue()) },
                                    new CobolVar[] { null,
                                            efdParser.spaceFigurative },
                                    new boolean[] { false, false }, null, false);
                }
                else if (ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue())
                        .compareTo(efdParser.strJBigInt) == 0) {
                    XML_ARRAY_CLASS_CBLNAME
                            .at(XML_ARRAY_CLASS_IDX.num()
                                    .intValue())
                            .stringByte(
                                    new CobolVar[] {
                                            efdParser.strBigIntegerClass,
                                            ARRAY_BRACKET.at(ITEM_OCCURS_DIM
                                                    .at(XML_ITEM_IDX.num()
                                                            .intValue())
                                                    .num()
                                                    .intValue()) },
                                    new CobolVar[] { null,
                                            efdParser.spaceFigurative },
                                    new boolean[] { false, false }, null, false);
                }
                else if (ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue())
                        .compareTo(efdParser.strJString) == 0) {
                    XML_ARRAY_CLASS_CBLNAME
                            .at(XML_ARRAY_CLASS_IDX.num()
                                    .intValue())
                            .stringByte(
                                    new CobolVar[] {
                                            efdParser.strJavaLangString,
                                            ARRAY_BRACKET.at(ITEM_OCCURS_DIM
                                                    .at(XML_ITEM_IDX.num()
                                                            .intValue())
                                                    .num()
                                                    .intValue()) },
                                    new CobolVar[] { null,
                                            efdParser.spaceFigurative },
                                    new boolean[] { false, false }, null, false);
                }
                else {
                    XML_ARRAY_CLASS_CBLNAME
                            .at(XML_ARRAY_CLASS_IDX.num()
                                    .intValue())
                            .stringByte(
                                    new CobolVar[] {
                                            efdParser.strJavaLangString,
                                            ARRAY_BRACKET.at(ITEM_OCCURS_DIM
                                                    .at(XML_ITEM_IDX.num()
                                                            .intValue())
                                                    .num()
                                                    .intValue()) },
                                    new CobolVar[] { null,
                                            efdParser.spaceFigurative },
                                    new boolean[] { false, false }, null, false);
                }
            }
            return 0;
        }

    }

}
