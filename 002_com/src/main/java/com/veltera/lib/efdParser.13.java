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

public class efdParser implements VelteraClass {

	static final NumericLiteralAll FIGURATIVE_ZERO_LITERAL = 
	    Factory.getFigurativeZero(false);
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
	static final NumericVar EIGHTEEN_NUM = 
	    Factory.getNumLiteral((long) 18, 2, 0, false);
	static final NumericVar NINETEEN_NUM = 
	    Factory.getNumLiteral((long) 19, 2, 0, false);
	static final PicX J_BIG_INTEGER_KIND = 
	    Factory.getStrLiteral("JBigInt");
	static final NumericVar ZERO_NUM = 
	    Factory.getNumLiteral((long) 0, 1, 0, false);
	static final NumericVar ONE_NUM = 
	    Factory.getNumLiteral((long) 1, 1, 0, false);
	static final PicX MINUS_SIGN = 
	    Factory.getStrLiteral("-");
	static final PicX BIG_INTEGER_CLASS_NAME = 
	    Factory.getStrLiteral("java.math.BigInteger");
	static final PicX UNDERSCORE = 
	    Factory.getStrLiteral("_");
	static final PicX LOWER_ALPHABET = 
	    Factory.getStrLiteral("abcdefghijklmnopqrstuvwxyz");
	static final PicX ARRAY_KIND = 
	    Factory.getStrLiteral("Array");
	static final PicX ALPHANUM_KIND = 
	    Factory.getStrLiteral("Alphanum");
	static final PicX J_BIG_DECIMAL_KIND = 
	    Factory.getStrLiteral("JBigDecimal");
	static final PicX FIGURATIVE_SPACE_LITERAL = 
	    Factory.getFigurativeSpace();
	static final PicX LONG_KEYWORD = 
	    Factory.getStrLiteral("long");
	static final PicX UPPER_ALPHABET = 
	    Factory.getStrLiteral("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
	static final PicX JAVA_STRING_CLASS_NAME = 
	    Factory.getStrLiteral("java.lang.String");
	static final PicX J_STRING_KIND = 
	    Factory.getStrLiteral("JString");
	static final PicX J_LONG_KIND = 
	    Factory.getStrLiteral("JLong");
	static final PicX BIG_DECIMAL_CLASS_NAME = 
	    Factory.getStrLiteral("java.math.BigDecimal");
	static final PicX NINE_TEXT = 
	    Factory.getStrLiteral("9");
	static final NumericVar SIXTY_NUM = 
	    Factory.getNumLiteral((long) 60, 2, 0, false);
	static final NumericVar SIXTY_ONE_NUM = 
	    Factory.getNumLiteral((long) 61, 2, 0, false);
	static final PicX DOUBLE_UNDERSCORE = 
	    Factory.getStrLiteral("__");

	/**
	 * Per-item helper over one XML element; each PROCESS_ routine fills the item table slot at
	 * XML_ITEM_IDX, so that index must be set before any of them runs.
	 */
	class ElementWalker implements VelteraModule {

		private Element W_ELEMENT;
		private PicX JNAME = Factory.getVarAlphanum(JNAME_BYTES, 0, 60, false, null,
			null, null, "JNAME", false, false);
		private NumericVar I = Factory.getVarDisplayAcu(I_BYTES, 0, 2, false, null, null,
			null, "I", false, 2, 0, false, false, false);
		private NumericVar J = Factory.getVarDisplayAcu(J_BYTES, 0, 2, false, null, null,
			null, "J", false, 2, 0, false, false, false);
		private PicX ARRAYCLASS = Factory.getVarAlphanumPrv(ARRAYCLASS_BYTES, 0, 32, false, null,
			null, null, "ARRAYCLASS", false, false);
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
		 * Builds a camel-case Java name from the item name, then splits it on "__" into child,
		 * "of" and parent parts.
		 */
		private final int PROCESS_FIELD_NAME() throws GotoException {
			ITEM_NAME.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("name"));
			System.arraycopy(ITEM_NAME.getMemory(), ITEM_NAME.getOffset(XML_ITEM_IDX.num().intValue()),
				JNAME.getMemory(), 0, 60);
			// Lower-case the name from its second character, so the first letter keeps its case.
			JNAME.sub(2).inspectByteOpt(UPPER_ALPHABET, LOWER_ALPHABET);
			J.set((long) 1);
			ONE_NUM.moveTo(I);
			// Drop '-' and '_' and upper-case the letter that follows them
			while (true) {
				if (I.theValue.lnUnscValue > SIXTY_NUM.theValue.lnUnscValue) {
					break;
				}
				if (Factory.cmp(JNAME.getMemory(), 0 + I.theValue.intValue() - 1, 1, MINUS_SIGN.getMemory(), 0, MINUS_SIGN.length()) == 0
					|| Factory.cmp(JNAME.getMemory(), 0 + I.theValue.intValue() - 1, 1, UNDERSCORE.getMemory(), 0, UNDERSCORE.length()) == 0) {
					// Upper-cases the character after the separator; at I = 60 this looks at
					// position 61.
					I.addToMe((long) 1);
					JNAME.sub(I.theValue.intValue(), 1).inspectByteOpt(LOWER_ALPHABET, UPPER_ALPHABET);
					I.subFromMe((long) 1);
				}
				else {
					Factory.subMv(JNAME, I.theValue.intValue(), 1, false, JNAME, J.theValue.intValue(), 1, false);
					J.addToMe((long) 1);
				}
				I.addToMe((long) 1);
			}
			// After the loop J is one past the last byte kept; adding one more leaves a single
			// trailing kept byte before the space fill.
			J.addToMe((long) 1);
			// A space fill only runs when J is at most 60, since position 61 lies outside JNAME.
			if (J.theValue.lnUnscValue < SIXTY_ONE_NUM.theValue.lnUnscValue) {
				Factory.subMv(Factory.SPACE, JNAME, J.theValue.intValue(), 0, true);
			}
			System.arraycopy(JNAME.getMemory(), 0, ITEM_JNAME.getMemory(),
				ITEM_JNAME.getOffset(XML_ITEM_IDX.num().intValue()), 60);
			// The unstring targets are cleared first so parts missing from a name with fewer "__"
			// pieces read as spaces.
			NAME_CHILD.defaultInitialize();
			NAME_PARENT.defaultInitialize();
			NAME_OF.defaultInitialize();
			ITEM_NAME.at(XML_ITEM_IDX.num().intValue()).unstringByte(new CobolVar[]{DOUBLE_UNDERSCORE}, 
				new boolean[]{false}, new CobolVar[]{NAME_CHILD, NAME_OF, NAME_PARENT}, new CobolVar[]{null,
				null, null}, new NumericVar[]{null, null, null}, null, null, false);
			// Only the "of" and parent parts tested here decide whether the name carries a parent;
			// if either region is blank, the parent and child names are left unset for this item.
			if (  Factory.cmp(NAME_OF.getMemory(), 64 , 4, FIGURATIVE_SPACE_LITERAL.getMemory(), 0, FIGURATIVE_SPACE_LITERAL.length()) == 0 
				|| Factory.cmp(NAME_PARENT.getMemory(), 32, 32, FIGURATIVE_SPACE_LITERAL.getMemory(), 0, FIGURATIVE_SPACE_LITERAL.length()) == 0) {
				return 0;
			}
			System.arraycopy(NAME_PARENT.getMemory(), 32, ITEM_PARENT_NAME.getMemory(),
				ITEM_PARENT_NAME.getOffset(XML_ITEM_IDX.num().intValue()), 32);
			System.arraycopy(NAME_CHILD.getMemory(), 0, ITEM_CHILD_NAME.getMemory(),
				ITEM_CHILD_NAME.getOffset(XML_ITEM_IDX.num().intValue()), 32);
			return 0;
		}

		/**
		 * Maps the item type to a Java kind: Alphanum goes to JString, 1..18 digits with no scale
		 * to JLong, 19 or more digits with no scale to JBigInt, any scale to JBigDecimal,
		 * everything else to JString.
		 */
		private final int PROCESS_FIELD_JTYPE() throws GotoException {
			if (1 == (Factory.cmp(ITEM_TYPE.getMemory(), ITEM_TYPE.getOffset(XML_ITEM_IDX.num().intValue()), 32, ALPHANUM_KIND.getMemory(), 0, ALPHANUM_KIND.length()) == 0 ? 1 : 0)) {
				Factory.cp(J_STRING_KIND.getMemory(), ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
			}
			else if (1 == (ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() > FIGURATIVE_ZERO_LITERAL.theValue.lnUnscValue 
				&& ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() < NINETEEN_NUM.theValue.lnUnscValue 
				&& ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong() == FIGURATIVE_ZERO_LITERAL.theValue.lnUnscValue ? 1 : 0)) {
				Factory.cp(J_LONG_KIND.getMemory(), ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
			}
			else if (1 == (ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() > FIGURATIVE_ZERO_LITERAL.theValue.lnUnscValue 
				&& ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() > EIGHTEEN_NUM.theValue.lnUnscValue 
				&& ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong() == FIGURATIVE_ZERO_LITERAL.theValue.lnUnscValue ? 1 : 0)) {
				Factory.cp(J_BIG_INTEGER_KIND.getMemory(), ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
			}
			else if (1 == (ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong() > FIGURATIVE_ZERO_LITERAL.theValue.lnUnscValue ? 1 : 0)) {
				Factory.cp(J_BIG_DECIMAL_KIND.getMemory(), ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
			}
			else {
				Factory.cp(J_STRING_KIND.getMemory(), ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
			}
			// The max value holds one '9' per integer digit, digits minus scale; for example 7
			// digits with scale 2 gives "99999". With zero digits the field is left unchanged.
			if (ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() > ZERO_NUM.theValue.lnUnscValue) {
				J.set(ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong()
					- ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong(), 0, false, false);
				ONE_NUM.moveTo(I);
				while (true) {
					// If scale is at least the digit count, J is zero or below and no '9' is
					// written.
					if (I.theValue.lnUnscValue > J.theValue.lnUnscValue) {
						return 0;
					}
					Factory.subMv(NINE_TEXT, 1, 0, true, ITEM_MAXVALUE.atNC(XML_ITEM_IDX.num().intValue()), I.theValue.intValue(), 1, false);
					I.addToMe((long) 1);
				}
			}
			return 0;
		}

		/**
		 * Copies the current occurs depth and the counts for levels 1 to the depth into the item's
		 * slots; any depth other than 1, 2 or 3 copies only the depth.
		 */
		private final int PROCESS_FIELD_OCCURS_LEVEL() throws GotoException {
			byte[] memory = XML_OCCURS_LEVEL.getMemory();
			// The depth is copied as a single byte, so it relies on XML_OCCURS_LEVEL and
			// ITEM_OCCURS_DIM both being one-byte fields.
			memory[ITEM_OCCURS_DIM.getOffset(XML_ITEM_IDX.num().intValue())] = memory[XML_OCCURS_LEVEL.getOffset()];
			ITEM_OCCURS_DIM.getMemory();
			switch (XML_OCCURS_LEVEL.toint()) {
				default: {
				}
				break;
				case 1: {
					byte[] memory2 = XML_OCCURS_NUMBER_1.getMemory();
					// Each occurs count is copied as 5 raw bytes, so the source and target fields
					// must have the same length and storage format.
					System.arraycopy(memory2, XML_OCCURS_NUMBER_1.getOffset(), memory2,
						ITEM_OCCURS_1.getOffset(XML_ITEM_IDX.num().intValue()), 5);
					ITEM_OCCURS_1.getMemory();
				}
				break;
				case 2: {
					byte[] memory2 = XML_OCCURS_NUMBER_1.getMemory();
					System.arraycopy(memory2, XML_OCCURS_NUMBER_1.getOffset(), memory2,
						ITEM_OCCURS_1.getOffset(XML_ITEM_IDX.num().intValue()), 5);
					ITEM_OCCURS_1.getMemory();
					byte[] memory4 = XML_OCCURS_NUMBER_2.getMemory();
					System.arraycopy(memory4, XML_OCCURS_NUMBER_2.getOffset(), memory4,
						ITEM_OCCURS_2.getOffset(XML_ITEM_IDX.num().intValue()), 5);
					ITEM_OCCURS_2.getMemory();
				}
				break;
				case 3: {
					byte[] memory2 = XML_OCCURS_NUMBER_1.getMemory();
					System.arraycopy(memory2, XML_OCCURS_NUMBER_1.getOffset(), memory2,
						ITEM_OCCURS_1.getOffset(XML_ITEM_IDX.num().intValue()), 5);
					ITEM_OCCURS_1.getMemory();
					byte[] memory4 = XML_OCCURS_NUMBER_2.getMemory();
					System.arraycopy(memory4, XML_OCCURS_NUMBER_2.getOffset(), memory4,
						ITEM_OCCURS_2.getOffset(XML_ITEM_IDX.num().intValue()), 5);
					ITEM_OCCURS_2.getMemory();
					byte[] memory6 = XML_OCCURS_NUMBER_3.getMemory();
					System.arraycopy(memory6, XML_OCCURS_NUMBER_3.getOffset(), memory6,
						ITEM_OCCURS_3.getOffset(XML_ITEM_IDX.num().intValue()), 5);
					ITEM_OCCURS_3.getMemory();
				}
				break;
			}
			return 0;
		}

		/**
		 * Builds the array class name as the JTYPE up to its first space, then "Array", then the
		 * occurs dimension, e.g. "JLong" with dimension 2 gives "JLongArray2".
		 */
		private final int PROCESS_ARRAYCLASS() throws GotoException {
			ARRAYCLASS.defaultInitialize();
			ARRAYCLASS.stringByte(new CobolVar[]{
				 ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()), ARRAY_KIND, ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue())},
                new CobolVar[]{FIGURATIVE_SPACE_LITERAL, null, null}, new boolean[]{false, false, false}, null, false);
			ARRAYCLASS_FOUND.setAllZero();
			ONE_NUM.moveTo(I);
			while (true) {
				// The table is only appended to once every existing entry from 1 to
				// XML_ARRAY_CLASS_IDX has been compared, so each array class name is stored at
				// most once.
				if (I.theValue.lnUnscValue > XML_ARRAY_CLASS_IDX.tolong()) {
					if (ARRAYCLASS_FOUND.theValue.lnUnscValue == FIGURATIVE_ZERO_LITERAL.theValue.lnUnscValue) {
						XML_ARRAY_CLASS_IDX.addToMe((long) 1);
						System.arraycopy(ARRAYCLASS.getMemory(), 0, XML_ARRAY_CLASS.getMemory(),
							XML_ARRAY_CLASS.getOffset(XML_ARRAY_CLASS_IDX.num().intValue()), 32);
						// The COBOL name pairs the Java type with the bracket text chosen by the
						// occurs dimension; any JTYPE not listed falls back to java.lang.String.
						if (ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(J_LONG_KIND) == 0) {
							XML_ARRAY_CLASS_CBLNAME.at(XML_ARRAY_CLASS_IDX.num().intValue()).stringByte(new CobolVar[]{LONG_KEYWORD,
	                        ARRAY_BRACKET.at(ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).num().intValue())},
	                        new CobolVar[]{null, FIGURATIVE_SPACE_LITERAL}, new boolean[]{false, false}, null, false);
						}
						else if (ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(J_BIG_DECIMAL_KIND) == 0) {
							XML_ARRAY_CLASS_CBLNAME.at(XML_ARRAY_CLASS_IDX.num().intValue()).stringByte(new CobolVar[]{BIG_DECIMAL_CLASS_NAME,
	                        ARRAY_BRACKET.at(ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).num().intValue())},
	                        new CobolVar[]{null, FIGURATIVE_SPACE_LITERAL}, new boolean[]{false, false}, null, false);
						}
						else if (ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(J_BIG_INTEGER_KIND) == 0) {
							XML_ARRAY_CLASS_CBLNAME.at(XML_ARRAY_CLASS_IDX.num().intValue()).stringByte(new CobolVar[]{BIG_INTEGER_CLASS_NAME,
	                        ARRAY_BRACKET.at(ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).num().intValue())},
	                        new CobolVar[]{null, FIGURATIVE_SPACE_LITERAL}, new boolean[]{false, false}, null, false);
						}
						else if (ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(J_STRING_KIND) == 0) {
							XML_ARRAY_CLASS_CBLNAME.at(XML_ARRAY_CLASS_IDX.num().intValue()).stringByte(new CobolVar[]{JAVA_STRING_CLASS_NAME,
	                        ARRAY_BRACKET.at(ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).num().intValue())},
	                        new CobolVar[]{null, FIGURATIVE_SPACE_LITERAL}, new boolean[]{false, false}, null, false);
						}
						else {
							XML_ARRAY_CLASS_CBLNAME.at(XML_ARRAY_CLASS_IDX.num().intValue()).stringByte(new CobolVar[]{JAVA_STRING_CLASS_NAME,
	                        ARRAY_BRACKET.at(ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).num().intValue())},
	                        new CobolVar[]{null, FIGURATIVE_SPACE_LITERAL}, new boolean[]{false, false}, null, false);
						}
					}
					break;
				}
				if (Factory.cmp(ARRAYCLASS.getMemory(), 0, XML_ARRAY_CLASS.getMemory(),
					XML_ARRAY_CLASS.getOffset(I.theValue.intValue()), 32) == 0) {
					I.set(XML_ARRAY_CLASS_IDX.tolong() + ONE_NUM.theValue.lnUnscValue, 0, false, false);
					ARRAYCLASS_FOUND.set((long) 1);
				}
				I.addToMe((long) 1);
			}
			return 0;
		}
	}
}
