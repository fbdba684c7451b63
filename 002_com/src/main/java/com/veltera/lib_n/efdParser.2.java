package com.veltera.lib_n;
import com.veltera.rts.VelteraClass;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

// Numeric and string literals used by the parser.
public class efdParser implements VelteraClass
{
    /**
     * The second argument matches the value's digit count: 1 for single-digit values, 2 from
     * twenty upward. A value of 100 or more would need 3.
     */
    static final NumericVar NUM_ONE = Factory.getNumLiteral(1L, 1, 0, false);
    static final PicX COMP3_LITERAL = Factory.getStrLiteral("COMP-3");
    static final NumericVar NUM_TWO = Factory.getNumLiteral(2L, 1, 0, false);
    static final NumericVar numThree = Factory.getNumLiteral(3L, 1, 0, false);
    static final NumericVar numFour = Factory.getNumLiteral(4L, 1, 0, false);
    static final NumericVar NUM_FIVE = Factory.getNumLiteral(5L, 1, 0, false);
    static final NumericVar numSix = Factory.getNumLiteral(6L, 1, 0, false);
    static final NumericVar numSeven = Factory.getNumLiteral(7L, 1, 0, false);
    static final PicX strHyphen = Factory.getStrLiteral("-");
    static final NumericVar numEight = Factory.getNumLiteral(8L, 1, 0, false);
    static final NumericVar numNine = Factory.getNumLiteral(9L, 1, 0, false);
    /**
     * This is the first two-digit value, so its length argument changes to 2.
     */
    static final NumericVar numTwenty = Factory.getNumLiteral(20L, 2, 0, false);
    static final PicX strBigIntegerClass = Factory.getStrLiteral("java.math.BigInteger");
    static final PicX NUM_SIGN_SEP_LITERAL = Factory.getStrLiteral("NumSignSep");
    static final NumericVar numTwentyTwo = Factory.getNumLiteral(22L, 2, 0, false);
    static final NumericVar numTwentyThree = Factory.getNumLiteral(23L, 2, 0, false);
    static final NumericVar numTwentyFour = Factory.getNumLiteral(24L, 2, 0, false);
    static final NumericVar numTwentyFive = Factory.getNumLiteral(25L, 2, 0, false);
    static final NumericVar numTwentySix = Factory.getNumLiteral(26L, 2, 0, false);
    static final NumericVar numTwentySeven = Factory.getNumLiteral(27L, 2, 0, false);
    /**
     * Three bracket pairs. The one- and two-pair forms are held separately, so each depth is its
     * own literal and none is built from the others.
     */
    static final PicX THREE_DIM_BRACKETS = Factory.getStrLiteral("[][][]");
    static final PicX strUnderscore = Factory.getStrLiteral("_");
    static final NumericVar numTwentyEight = Factory.getNumLiteral(28L, 2, 0, false);
    /**
     * This holds 26 letters in the same order as the uppercase constant, so position i in one
     * matches position i in the other. Edit both together to keep them aligned.
     */
    static final PicX strLowerAlphabet = Factory.getStrLiteral("abcdefghijklmnopqrstuvwxyz");
    static final NumericVar numTwentyNine = Factory.getNumLiteral(29L, 2, 0, false);
    static final PicX TWO_DIM_BRACKETS = Factory.getStrLiteral("[][]");
    static final PicX strArray = Factory.getStrLiteral("Array");
    static final PicX PACKED_POSITIVE_LITERAL = Factory.getStrLiteral("PackedPositive");
    static final PicX NATIVE_SIGNED_LITERAL = Factory.getStrLiteral("NativeSigned");
    /**
     * The trailing space separates this prefix from any text placed after it.
     */
    static final PicX XML_IO_ERROR_PREFIX = Factory.getStrLiteral("I-O Error while parsing XML: ");
    static final PicX STR_ZERO_DIGIT = Factory.getStrLiteral("0");
    static final PicX NUM_UNSIGNED_LITERAL = Factory.getStrLiteral("NumUnsigned");
    static final PicX OP_GREATER = Factory.getStrLiteral("gt");
    static final PicX strAlphanum = Factory.getStrLiteral("Alphanum");
    static final PicX strJBigDecimal = Factory.getStrLiteral("JBigDecimal");
    static final PicX OP_OT = Factory.getStrLiteral("ot");
    /**
     * This is the figurative SPACE constant, which is distinct from the one-character literal " "
     * held in SINGLE_SPACE_LITERAL.
     */
    static final PicX spaceFigurative = Factory.getFigurativeSpace();
    static final PicX strLong = Factory.getStrLiteral("long");
    static final PicX strUpperAlphabet = Factory.getStrLiteral("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
    static final PicX BINARY_UNSIGNED_LITERAL = Factory.getStrLiteral("BinaryUnsigned");
    static final PicX OP_LESS_EQUAL = Factory.getStrLiteral("le");
    static final PicX SEGMENT_TAG = Factory.getStrLiteral("segment");
    static final PicX COMP1_LITERAL = Factory.getStrLiteral("COMP-1");
    static final PicX BINARY_SIGNED_LITERAL = Factory.getStrLiteral("BinarySigned");
    /**
     * This opening form is incomplete. A count and CLOSE_PAREN_LITERAL must follow it to close the
     * parenthesis.
     */
    static final PicX NINE_OPEN_LITERAL = Factory.getStrLiteral("9(");
    static final PicX strXmlNotValid = Factory.getStrLiteral("xml not valid");
    static final PicX SIMPLE_CONDITION_TAG = Factory.getStrLiteral("simple_condition");
    static final PicX OP_EQUAL = Factory.getStrLiteral("eq");
    /**
     * A single zero byte, built from a byte array rather than from string text.
     */
    static final PicX NULL_BYTE_LITERAL = Factory.getStrLiteral(new byte[]{0});
    static final PicX ONE_DIM_BRACKETS = Factory.getStrLiteral("[]");
    static final PicX FIELD_TAG = Factory.getStrLiteral("field");
    static final PicX strJavaLangString = Factory.getStrLiteral("java.lang.String");
    static final PicX strJString = Factory.getStrLiteral("JString");
    static final PicX OPEN_PAREN_LITERAL = Factory.getStrLiteral("(");
    static final PicX strJLong = Factory.getStrLiteral("JLong");
    static final PicX NUM_SIGNED_LITERAL = Factory.getStrLiteral("NumSigned");
    /**
     * This is a one-character literal, not the figurative SPACE held in spaceFigurative.
     */
    static final PicX SINGLE_SPACE_LITERAL = Factory.getStrLiteral(" ");
    static final PicX strBigDecimalClass = Factory.getStrLiteral("java.math.BigDecimal");
    static final PicX strNine = Factory.getStrLiteral("9");
    static final PicX hiddenStr = Factory.getStrLiteral("Hidden");
    static final PicX OP_GREATER_EQUAL = Factory.getStrLiteral("ge");
    static final NumericVar numSixty = Factory.getNumLiteral(60L, 2, 0, false);
    static final PicX CLOSE_PAREN_LITERAL = Factory.getStrLiteral(")");
    static final NumericVar numSixtyOne = Factory.getNumLiteral(61L, 2, 0, false);
    static final PicX TABLE_TAG = Factory.getStrLiteral("table");
    static final PicX COMP_LITERAL = Factory.getStrLiteral("COMP");
    static final PicX OCCURS_TAG = Factory.getStrLiteral("occurs");
    /**
     * This prefix and the double underscore are both held as literals, so names built from them
     * use these exact characters.
     */
    static final PicX KEY_NAME_PREFIX = Factory.getStrLiteral("COB__K");
    static final PicX SIGN_S_LITERAL = Factory.getStrLiteral("S");
    static final PicX KEY_TAG = Factory.getStrLiteral("key");
    static final PicX PACKED_SIGNED_LITERAL = Factory.getStrLiteral("PackedSigned");
    /**
     * Like "9(", this needs a count and CLOSE_PAREN_LITERAL after it.
     */
    static final PicX X_OPEN_LITERAL = Factory.getStrLiteral("X(");
    static final PicX SIGN_TRAILING_SEPARATE_LITERAL = Factory.getStrLiteral("sign trailing separate");
    static final PicX CONDITION_TAG = Factory.getStrLiteral("condition");
    static final PicX strTrue = Factory.getStrLiteral("true");
    static final PicX strDoubleUnderscore = Factory.getStrLiteral("__");
    static final PicX PART_TAG = Factory.getStrLiteral("part");
    static final PicX COMP5_LITERAL = Factory.getStrLiteral("COMP-5");
    static final PicX LEFT_JUSTIFY_LITERAL = Factory.getStrLiteral("L");
    static final PicX OP_NOT_EQUAL = Factory.getStrLiteral("ne");
    /**
     * Like "9(", this needs a count and CLOSE_PAREN_LITERAL after it.
     */
    static final PicX V9_OPEN_LITERAL = Factory.getStrLiteral("V9(");
    static final PicX NATIVE_UNSIGNED_LITERAL = Factory.getStrLiteral("NativeUnsigned");
}
