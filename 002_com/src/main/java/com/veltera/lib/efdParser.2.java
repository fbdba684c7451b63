package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraClass;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/*
 * Literal values used by the EFD/XML parsing code.
 */
public class efdParser implements VelteraClass {
	/**
	 * The last three arguments give the digit count, the decimal places and the sign flag, so
	 * ZERO_NUM is one unsigned integer digit with no decimals; a value of 20 or more needs 2 as
	 * the digit count.
	 */
	static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar ONE_NUM = Factory.getNumLiteral(1L, 1, 0, false);
	static final PicX COMP3_KEYWORD = Factory.getStrLiteral("COMP-3");
	static final NumericVar TWO_NUM = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar THREE_NUM = Factory.getNumLiteral(3L, 1, 0, false);
	static final NumericVar FOUR_NUM = Factory.getNumLiteral(4L, 1, 0, false);
	static final NumericVar FIVE_NUM = Factory.getNumLiteral(5L, 1, 0, false);
	static final NumericVar SIX_NUM = Factory.getNumLiteral(6L, 1, 0, false);
	static final NumericVar SEVEN_NUM = Factory.getNumLiteral(7L, 1, 0, false);
	static final PicX MINUS_SIGN = Factory.getStrLiteral("-");
	static final NumericVar EIGHT_NUM = Factory.getNumLiteral(8L, 1, 0, false);
	static final NumericVar NINE_NUM = Factory.getNumLiteral(9L, 1, 0, false);
	static final NumericVar TWENTY_NUM = Factory.getNumLiteral(20L, 2, 0, false);
	static final PicX BIG_INTEGER_CLASS_NAME = Factory.getStrLiteral("java.math.BigInteger");
	static final PicX NUM_SIGN_SEP_STR = Factory.getStrLiteral("NumSignSep");
	static final NumericVar TWENTY_TWO_NUM = Factory.getNumLiteral(22L, 2, 0, false);
	static final NumericVar TWENTY_THREE_NUM = Factory.getNumLiteral(23L, 2, 0, false);
	static final NumericVar TWENTY_FOUR_NUM = Factory.getNumLiteral(24L, 2, 0, false);
	static final NumericVar TWENTY_FIVE_NUM = Factory.getNumLiteral(25L, 2, 0, false);
	static final NumericVar TWENTY_SIX_NUM = Factory.getNumLiteral(26L, 2, 0, false);
	static final NumericVar TWENTY_SEVEN_NUM = Factory.getNumLiteral(27L, 2, 0, false);
	/**
	 * The bracket literals run from three dimensions down to one, so matching by prefix order must
	 * try the longest form first or "[][][]" would be taken as "[]".
	 */
	static final PicX BRACKETS_3_DIM = Factory.getStrLiteral("[][][]");
	static final PicX UNDERSCORE = Factory.getStrLiteral("_");
	static final NumericVar TWENTY_EIGHT_NUM = Factory.getNumLiteral(28L, 2, 0, false);
	/**
	 * LOWER_ALPHABET and UPPER_ALPHABET line up letter by letter, both 26 long, so they can serve
	 * as a matching pair for case mapping; reordering either one breaks that pairing.
	 */
	static final PicX LOWER_ALPHABET = Factory.getStrLiteral("abcdefghijklmnopqrstuvwxyz");
	static final NumericVar TWENTY_NINE_NUM = Factory.getNumLiteral(29L, 2, 0, false);
	static final PicX BRACKETS_2_DIM = Factory.getStrLiteral("[][]");
	static final PicX ARRAY_KIND = Factory.getStrLiteral("Array");
	static final PicX PACKED_POSITIVE_KIND = Factory.getStrLiteral("PackedPositive");
	static final PicX NATIVE_SIGNED_KIND = Factory.getStrLiteral("NativeSigned");
	/**
	 * The message ends with a trailing space so that any text appended after it stays separated
	 * from the colon.
	 */
	static final PicX XML_PARSE_ERROR_PREFIX = Factory.getStrLiteral("I-O Error while parsing XML: ");
	static final PicX ZERO_STR_LITERAL = Factory.getStrLiteral("0");
	static final PicX NUM_UNSIGNED_STR = Factory.getStrLiteral("NumUnsigned");
	static final PicX GT_OP = Factory.getStrLiteral("gt");
	static final PicX ALPHANUM_KIND = Factory.getStrLiteral("Alphanum");
	static final PicX J_BIG_DECIMAL_KIND = Factory.getStrLiteral("JBigDecimal");
	/**
	 * This holds only the two letters "ot" and is never a full operator name by itself, so code
	 * matching operators must join it with the text in front.
	 */
	static final PicX NOT_OP_SUFFIX = Factory.getStrLiteral("ot");
	/**
	 * This is the figurative constant SPACE from the runtime factory, not a one-character literal,
	 * so comparing against it can differ from comparing against SPACE_STR.
	 */
	static final PicX FIGURATIVE_SPACE_LITERAL = Factory.getFigurativeSpace();
	static final PicX LONG_KEYWORD = Factory.getStrLiteral("long");
	static final PicX UPPER_ALPHABET = Factory.getStrLiteral("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
	static final PicX BINARY_UNSIGNED_KIND = Factory.getStrLiteral("BinaryUnsigned");
	static final PicX LE_OP = Factory.getStrLiteral("le");
	static final PicX SEGMENT_ELEMENT = Factory.getStrLiteral("segment");
	static final PicX COMP1_KEYWORD = Factory.getStrLiteral("COMP-1");
	static final PicX BINARY_SIGNED_KIND = Factory.getStrLiteral("BinarySigned");
	/**
	 * The picture pieces "9(", "X(", "V9(" and ")" are fragments meant to be joined with a length,
	 * so a length of 5 after "9(" and then ")" gives "9(5)".
	 */
	static final PicX NINE_PAREN_PREFIX = Factory.getStrLiteral("9(");
	static final PicX XML_NOT_VALID_MESSAGE = Factory.getStrLiteral("xml not valid");
	static final PicX SIMPLE_CONDITION_ELEMENT = Factory.getStrLiteral("simple_condition");
	static final PicX EQ_OP = Factory.getStrLiteral("eq");
	/**
	 * This one-byte literal holds a single zero byte, kept as bytes rather than a Java string so
	 * the field stays exactly one byte long.
	 */
	static final PicX NUL_LITERAL = Factory.getStrLiteral(new byte[] { 0 });
	static final PicX BRACKETS_1_DIM = Factory.getStrLiteral("[]");
	static final PicX FIELD_ELEMENT = Factory.getStrLiteral("field");
	static final PicX STRING_CLASS_NAME = Factory.getStrLiteral("java.lang.String");
	static final PicX J_STRING_KIND = Factory.getStrLiteral("JString");
	static final PicX OPEN_PAREN = Factory.getStrLiteral("(");
	static final PicX J_LONG_KIND = Factory.getStrLiteral("JLong");
	static final PicX NUM_SIGNED_STR = Factory.getStrLiteral("NumSigned");
	static final PicX SPACE_STR = Factory.getStrLiteral(" ");
	static final PicX BIG_DECIMAL_CLASS_NAME = Factory.getStrLiteral("java.math.BigDecimal");
	static final PicX NINE_TEXT = Factory.getStrLiteral("9");
	static final PicX HIDDEN_KIND = Factory.getStrLiteral("Hidden");
	static final PicX GE_OP = Factory.getStrLiteral("ge");
	/**
	 * SIXTY_NUM and SIXTY_ONE_NUM use two digits just like the constants from twenty upward, which
	 * keeps every literal with a value of 10 or more at a digit count of 2.
	 */
	static final NumericVar SIXTY_NUM = Factory.getNumLiteral(60L, 2, 0, false);
	static final PicX CLOSE_PAREN = Factory.getStrLiteral(")");
	static final NumericVar SIXTY_ONE_NUM = Factory.getNumLiteral(61L, 2, 0, false);
	static final PicX TABLE_ELEMENT = Factory.getStrLiteral("table");
	static final PicX COMP_KEYWORD = Factory.getStrLiteral("COMP");
	static final PicX OCCURS_KEYWORD = Factory.getStrLiteral("occurs");
	static final PicX COB_K_MARKER = Factory.getStrLiteral("COB__K");
	static final PicX SIGN_S_STR = Factory.getStrLiteral("S");
	static final PicX KEY_ELEMENT = Factory.getStrLiteral("key");
	static final PicX PACKED_SIGNED_KIND = Factory.getStrLiteral("PackedSigned");
	static final PicX PIC_X_OPEN_STR = Factory.getStrLiteral("X(");
	static final PicX SIGN_TRAILING_SEPARATE_STR = Factory.getStrLiteral("sign trailing separate");
	static final PicX CONDITION_ELEMENT = Factory.getStrLiteral("condition");
	static final PicX TRUE_TEXT = Factory.getStrLiteral("true");
	static final PicX DOUBLE_UNDERSCORE = Factory.getStrLiteral("__");
	static final PicX PART_ELEMENT = Factory.getStrLiteral("part");
	static final PicX COMP5_KEYWORD = Factory.getStrLiteral("COMP-5");
	static final PicX LEFT_JUSTIFY_STR = Factory.getStrLiteral("L");
	static final PicX NE_OP = Factory.getStrLiteral("ne");
	static final PicX PIC_V9_OPEN_STR = Factory.getStrLiteral("V9(");
	static final PicX NATIVE_UNSIGNED_KIND = Factory.getStrLiteral("NativeUnsigned");
}
