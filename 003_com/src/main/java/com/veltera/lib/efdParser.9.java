/*
 * Turns one XML field element into a row of an item table: a camel-cased name, optional child and
 * parent names, a type code with a maximum-value mask, and occurs dimensions. All four methods
 * work on the row picked by XML_ITEM_IDX, so the caller sets that index (and W_ELEMENT for the
 * name step) first. PROCESS_ARRAYCLASS reads ITEM_JTYPE and ITEM_OCCURS_DIM for the row, so it
 * needs the type and occurs steps to have run for it. It also keeps a list of distinct array
 * classes that grows by one per new type and dimension pair.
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
import org.jdom.Element;

public class efdParser implements VelteraClass {
	
	/**
	 * Literals used as bounds below: $18$ and $19$ hold 1 and 0, $37$ and $38$ hold 18 and 19,
	 * $148$ and $151$ hold 60 and 61, and $72$ is the figurative zero.
	 */
	static final NumericLiteralAll $72$ = Factory.getFigurativeZero(false);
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
	static final NumericVar $37$ = Factory.getNumLiteral(18L, 2, 0, false);
	static final NumericVar $38$ = Factory.getNumLiteral(19L, 2, 0, false);
	static final PicX $155$ = Factory.getStrLiteral("JBigInt");
	static final NumericVar $19$ = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar $18$ = Factory.getNumLiteral(1L, 1, 0, false);
	static final PicX $149$ = Factory.getStrLiteral("-");
	static final PicX $161$ = Factory.getStrLiteral("java.math.BigInteger");
	static final PicX $150$ = Factory.getStrLiteral("_");
	static final PicX $147$ = Factory.getStrLiteral("abcdefghijklmnopqrstuvwxyz");
	static final PicX $158$ = Factory.getStrLiteral("Array");
	static final PicX $97$ = Factory.getStrLiteral("Alphanum");
	static final PicX $156$ = Factory.getStrLiteral("JBigDecimal");
	static final PicX $54$ = Factory.getFigurativeSpace();
	static final PicX $159$ = Factory.getStrLiteral("long");
	static final PicX $146$ = Factory.getStrLiteral("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
	static final PicX $10$ = Factory.getStrLiteral("java.lang.String");
	static final PicX $153$ = Factory.getStrLiteral("JString");
	static final PicX $154$ = Factory.getStrLiteral("JLong");
	static final PicX $160$ = Factory.getStrLiteral("java.math.BigDecimal");
	static final PicX $157$ = Factory.getStrLiteral("9");
	static final NumericVar $148$ = Factory.getNumLiteral(60L, 2, 0, false);
	static final NumericVar $151$ = Factory.getNumLiteral(61L, 2, 0, false);
	static final PicX $152$ = Factory.getStrLiteral("__");
	
	/**
	 * Module whose public item-table fields and private scratch fields are shared by all its
	 * methods; each method returns 0.
	 */
	class _2 implements VelteraModule {
	
		private Element W_ELEMENT;
		/**
		 * 60-byte work copy of the field name; its width sets the loop bounds of 60 and 61 in
		 * PROCESS_FIELD_NAME.
		 */
		private PicX JNAME = Factory.getVarAlphanum(JNAME$0, 0, 60, false, null, null, null, "JNAME", false, false);
		/**
		 * Two-digit counters reused by several methods, each resetting them before use.
		 */
		private NumericVar I = Factory.getVarDisplayAcu(I$0, 0, 2, false, null, null, null, "I", false, 2, 0, 
				false, false, false);
		private NumericVar J = Factory.getVarDisplayAcu(J$0, 0, 2, false, null, null, null, "J", false, 2, 0, 
				false, false, false);
		/**
		 * 32 bytes wide, the same width used when comparing against and copying into
		 * XML_ARRAY_CLASS entries.
		 */
		private PicX ARRAYCLASS = Factory.getVarAlphanumPrv(ARRAYCLASS$0, 0, 32, false, null, null, null, 
				"ARRAYCLASS", false, false);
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
		 * Reads the element's name attribute, derives a camel-case name from it, and splits it on
		 * "__" into child and parent names.
		 */
		private final int PROCESS_FIELD_NAME() throws GotoException
		{
			ITEM_NAME.at((int)XML_ITEM_IDX.tolong()).set(W_ELEMENT.getAttributeValue("name"));
			System.arraycopy(ITEM_NAME.getMemory(), ITEM_NAME.getOffset((int)XML_ITEM_IDX.tolong()), JNAME.getMemory(), 
					0, 60);
			// Lowercases every letter from position 2 on and leaves the first character as is, so
			// "CUST-NAME" becomes "Cust-name".
			JNAME.sub(2).inspectByteOpt($146$, $147$);
			J.set(1L);
			$18$.moveTo(I);
			while(I.theValue.lnUnscValue <= $148$.theValue.lnUnscValue)
			{
				// Any character other than '-' or '_' is copied down to position J.
				if (Factory.cmp(JNAME.getMemory(), 0 + (int)I.theValue.lnUnscValue - 1, 1, $149$.getMemory(), 0, 
						$149$.length()) != 0 && 
						Factory.cmp(JNAME.getMemory(), 0 + (int)I.theValue.lnUnscValue - 1, 1, $150$.getMemory(), 0, 
								$150$.length()) != 0)
				{
					Factory.subMv(JNAME, (int)I.theValue.lnUnscValue, 1, false, JNAME, (int)J.theValue.lnUnscValue, 1, 
							false);
					J.addToMe(1L);
				}
				else
				{
					I.addToMe(1L);
					JNAME.sub((int)I.theValue.lnUnscValue, 1).inspectByteOpt($147$, $146$);
					I.subFromMe(1L);
				}
				I.addToMe(1L);
			}
			// After the loop J is the next free slot; it is bumped once more, and only a gap below
			// 61 is space-filled. With no separator removed J ends at 62, with one at 61, and
			// neither case fills.
			J.addToMe(1L);
			if (J.theValue.lnUnscValue < $151$.theValue.lnUnscValue)
			{
				Factory.subMv(Factory.SPACE, JNAME, (int)J.theValue.lnUnscValue, 0, true);
			}
			System.arraycopy(JNAME.getMemory(), 0, ITEM_JNAME.getMemory(), ITEM_JNAME.getOffset((int)XML_ITEM_IDX.tolong()), 60);
			NAME_CHILD.defaultInitialize();
			NAME_PARENT.defaultInitialize();
			NAME_OF.defaultInitialize();
			// Splits on "__" into three parts in order child, of, parent; for "ADDR__OF__CUST"
			// that gives ADDR, OF and CUST.
			ITEM_NAME.at((int)XML_ITEM_IDX.tolong()).unstringByte(new CobolVar[] {$152$}, 
					new boolean[] {false}, new CobolVar[] {NAME_CHILD, NAME_OF, NAME_PARENT}, new CobolVar[] 
							{null, null, null}, new NumericVar[] {null, null, null}, null, null, false);
			// The three parts share one buffer: child at byte 0, parent at 32 and the middle part
			// at 64. Child and parent are recorded only when both the middle part and the parent
			// are non-blank.
			if (Factory.cmp(NAME_OF.getMemory(), 64, 4, $54$.getMemory(), 0, $54$.length()) != 0)
			{
				if (Factory.cmp(NAME_PARENT.getMemory(), 32, 32, $54$.getMemory(), 0, $54$.length()) != 0)
				{
					System.arraycopy(NAME_PARENT.getMemory(), 32, ITEM_PARENT_NAME.getMemory(), 
							ITEM_PARENT_NAME.getOffset((int)XML_ITEM_IDX.tolong()), 32);
					System.arraycopy(NAME_CHILD.getMemory(), 0, ITEM_CHILD_NAME.getMemory(), 
							ITEM_CHILD_NAME.getOffset((int)XML_ITEM_IDX.tolong()), 32);
				}
			}
			return 0;
		} // PROCESS-FIELD-NAME
		
		/**
		 * Chooses a type code for the row from ITEM_TYPE, ITEM_DIGITS and ITEM_SCALE, then writes
		 * a run of '9's into ITEM_MAXVALUE.
		 */
		private final int PROCESS_FIELD_JTYPE() throws GotoException
		{
			// An "Alphanum" type, compared space-padded over 32 bytes, always maps to JString,
			// whatever its digits.
			if (1 == (Factory.cmp(ITEM_TYPE.getMemory(), ITEM_TYPE.getOffset((int)XML_ITEM_IDX.tolong()), 32, 
					$97$.getMemory(), 0, $97$.length()) == 0 ? 1 : 0))
			{
				Factory.cp($153$.getMemory(), ITEM_JTYPE.atNC((int)XML_ITEM_IDX.tolong()), 32);
			}
			else
			{
				// Integers with 1 to 18 digits and scale 0 get JLong.
				if (1 == (ITEM_DIGITS.atNC((int)XML_ITEM_IDX.tolong()).tolong() > $72$.theValue.lnUnscValue && 
						ITEM_DIGITS.atNC((int)XML_ITEM_IDX.tolong()).tolong() < $38$.theValue.lnUnscValue && 
						ITEM_SCALE.atNC((int)XML_ITEM_IDX.tolong()).tolong() == $72$.theValue.lnUnscValue ? 1 : 0))
				{
					Factory.cp($154$.getMemory(), ITEM_JTYPE.atNC((int)XML_ITEM_IDX.tolong()), 32);
				}
				else
				{
					// Integers with more than 18 digits and scale 0 get JBigInt.
					if (1 == (ITEM_DIGITS.atNC((int)XML_ITEM_IDX.tolong()).tolong() > $72$.theValue.lnUnscValue && 
							ITEM_DIGITS.atNC((int)XML_ITEM_IDX.tolong()).tolong() > $37$.theValue.lnUnscValue && 
							ITEM_SCALE.atNC((int)XML_ITEM_IDX.tolong()).tolong() == $72$.theValue.lnUnscValue ? 1 : 0))
					{
						Factory.cp($155$.getMemory(), ITEM_JTYPE.atNC((int)XML_ITEM_IDX.tolong()), 32);
					}
					else
					{
						// Any positive scale gets JBigDecimal. Rows left over, such as zero
						// digits, get JString.
						if (1 == (ITEM_SCALE.atNC((int)XML_ITEM_IDX.tolong()).tolong() > $72$.theValue.lnUnscValue ? 1 : 0))
						{
							Factory.cp($156$.getMemory(), ITEM_JTYPE.atNC((int)XML_ITEM_IDX.tolong()), 32);
						}
						else
						{
							Factory.cp($153$.getMemory(), ITEM_JTYPE.atNC((int)XML_ITEM_IDX.tolong()), 32);
						}
					}
				}
			}
			// The mask covers only the integer part: digits 7 and scale 2 give J = 5, so positions
			// 1 to 5 become "99999". Bytes past J are not touched here.
			if (ITEM_DIGITS.atNC((int)XML_ITEM_IDX.tolong()).tolong() > $19$.theValue.lnUnscValue)
			{
				J.set(ITEM_DIGITS.atNC((int)XML_ITEM_IDX.tolong()).tolong() - 
						ITEM_SCALE.atNC((int)XML_ITEM_IDX.tolong()).tolong(), 0, false, false);
				$18$.moveTo(I);
				while(I.theValue.lnUnscValue <= J.theValue.lnUnscValue)
				{
					Factory.subMv($157$, 1, 0, true, ITEM_MAXVALUE.atNC((int)XML_ITEM_IDX.tolong()), 
							(int)I.theValue.lnUnscValue, 1, false);
					I.addToMe(1L);
				}
			}
			return 0;
		} // PROCESS-FIELD-JTYPE
		
		/**
		 * Copies the occurs level and up to three 5-byte occurs counts from the XML work fields
		 * into the row.
		 */
		private final int PROCESS_FIELD_OCCURS_LEVEL() throws GotoException
		{
			byte[] memory = XML_OCCURS_LEVEL.getMemory();
			// The level's byte is written through XML_OCCURS_LEVEL's memory array at
			// ITEM_OCCURS_DIM's row offset, so both fields are taken to share one byte array.
			memory[ITEM_OCCURS_DIM.getOffset((int)XML_ITEM_IDX.tolong())] = memory[XML_OCCURS_LEVEL.getOffset()];
			ITEM_OCCURS_DIM.getMemory();
			// Cases are cumulative: level 2 copies counts 1 and 2, and level 3 copies all three.
			// Any other level leaves the counts as they were and copies only the dimension byte.
			switch(XML_OCCURS_LEVEL.toint())
			{
				case 1:
					byte[] memory1 = XML_OCCURS_NUMBER_1.getMemory();
					System.arraycopy(memory1, XML_OCCURS_NUMBER_1.getOffset(), memory1, ITEM_OCCURS_1.getOffset(
							(int)XML_ITEM_IDX.tolong()), 5);
					ITEM_OCCURS_1.getMemory();
					break;
				case 2:
					byte[] memory2 = XML_OCCURS_NUMBER_1.getMemory();
					System.arraycopy(memory2, XML_OCCURS_NUMBER_1.getOffset(), memory2, ITEM_OCCURS_1.getOffset(
							(int)XML_ITEM_IDX.tolong()), 5);
					ITEM_OCCURS_1.getMemory();
					byte[] memory3 = XML_OCCURS_NUMBER_2.getMemory();
					System.arraycopy(memory3, XML_OCCURS_NUMBER_2.getOffset(), memory3, ITEM_OCCURS_2.getOffset(
							(int)XML_ITEM_IDX.tolong()), 5);
					ITEM_OCCURS_2.getMemory();
					break;
				case 3:
					byte[] memory4 = XML_OCCURS_NUMBER_1.getMemory();
					System.arraycopy(memory4, XML_OCCURS_NUMBER_1.getOffset(), memory4, ITEM_OCCURS_1.getOffset(
							(int)XML_ITEM_IDX.tolong()), 5);
					ITEM_OCCURS_1.getMemory();
					byte[] memory5 = XML_OCCURS_NUMBER_2.getMemory();
					System.arraycopy(memory5, XML_OCCURS_NUMBER_2.getOffset(), memory5, ITEM_OCCURS_2.getOffset(
							(int)XML_ITEM_IDX.tolong()), 5);
					ITEM_OCCURS_2.getMemory();
					byte[] memory6 = XML_OCCURS_NUMBER_3.getMemory();
					System.arraycopy(memory6, XML_OCCURS_NUMBER_3.getOffset(), memory6, ITEM_OCCURS_3.getOffset(
							(int)XML_ITEM_IDX.tolong()), 5);
					ITEM_OCCURS_3.getMemory();
			}
			return 0;
		} // PROCESS-FIELD-OCCURS-LEVEL
		
		/**
		 * Builds a class key from the row's type and dimension and adds it to XML_ARRAY_CLASS only
		 * if it is not already there.
		 */
		private final int PROCESS_ARRAYCLASS() throws GotoException
		{
			ARRAYCLASS.defaultInitialize();
			// Joins the type code up to its first space, "Array" and the dimension, so JLong with
			// dimension 2 gives "JLongArray2".
			ARRAYCLASS.stringByte(new CobolVar[] {ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()), $158$,
					ITEM_OCCURS_DIM.at((int)XML_ITEM_IDX.tolong())}, new CobolVar[] {$54$, null, null}, 
					new boolean[] {false, false, false}, null, false);
			boolean arrayclassFound = false;
			$18$.moveTo(I);
			// Linear search over entries 1 to XML_ARRAY_CLASS_IDX. With an empty table the body
			// never runs and the key is added as entry 1.
			while(I.theValue.lnUnscValue <= XML_ARRAY_CLASS_IDX.tolong())
			{
				if (Factory.cmp(ARRAYCLASS.getMemory(), 0, XML_ARRAY_CLASS.getMemory(), 
						XML_ARRAY_CLASS.getOffset((int)I.theValue.lnUnscValue), 32) == 0)
				{
					I.set(XML_ARRAY_CLASS_IDX.tolong() + $18$.theValue.lnUnscValue, 0, false, false);
					arrayclassFound = true;
				}
				I.addToMe(1L);
			}
			// A new key takes the next slot. Its Java-side name is the base type name followed by
			// the ARRAY_BRACKET entry for the dimension count, cut at its first space.
			if (!arrayclassFound)
			{
				XML_ARRAY_CLASS_IDX.addToMe(1L);
				System.arraycopy(ARRAYCLASS.getMemory(), 0, XML_ARRAY_CLASS.getMemory(), 
						XML_ARRAY_CLASS.getOffset((int)XML_ARRAY_CLASS_IDX.tolong()), 32);
				// JLong maps to "long", JBigDecimal to BigDecimal and JBigInt to BigInteger.
				if (ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()).compareTo($154$) == 0)
				{
					XML_ARRAY_CLASS_CBLNAME.at((int)XML_ARRAY_CLASS_IDX.tolong()).stringByte(new CobolVar[] 
							{$159$, ARRAY_BRACKET.at((int)ITEM_OCCURS_DIM.atNC((int)XML_ITEM_IDX.tolong()).tolong())}, 
							new CobolVar[] {null, $54$}, new boolean[] {false, false}, null, false);
				}
				else
				{
					if (ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()).compareTo($156$) == 0)
					{
						XML_ARRAY_CLASS_CBLNAME.at((int)XML_ARRAY_CLASS_IDX.tolong()).stringByte(new CobolVar[] 
								{$160$, ARRAY_BRACKET.at((int)ITEM_OCCURS_DIM.atNC((int)XML_ITEM_IDX.tolong()).tolong())},
								new CobolVar[] {null, $54$}, new boolean[] {false, false}, null, false);
					}
					else
					{
						if (ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()).compareTo($155$) == 0)
						{
							XML_ARRAY_CLASS_CBLNAME.at((int)XML_ARRAY_CLASS_IDX.tolong()).stringByte(new CobolVar[] 
									{$161$, ARRAY_BRACKET.at((int)ITEM_OCCURS_DIM.atNC((int)XML_ITEM_IDX.tolong()).tolong())},
									new CobolVar[] {null, $54$}, new boolean[] {false, false}, null, false);
						}
						else
						{
							// JString and every other type code fall back to java.lang.String.
							if (ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()).compareTo($153$) == 0)
							{
								XML_ARRAY_CLASS_CBLNAME.at((int)XML_ARRAY_CLASS_IDX.tolong()).stringByte(new CobolVar[] 
										{$10$, ARRAY_BRACKET.at((int)ITEM_OCCURS_DIM.atNC((int)XML_ITEM_IDX.tolong()).tolong())},
										new CobolVar[] {null, $54$}, new boolean[] {false, false}, null, false);
							}
							else
							{
								XML_ARRAY_CLASS_CBLNAME.at((int)XML_ARRAY_CLASS_IDX.tolong()).stringByte(new CobolVar[] 
										{$10$, ARRAY_BRACKET.at((int)ITEM_OCCURS_DIM.atNC((int)XML_ITEM_IDX.tolong()).tolong())},
										new CobolVar[] {null, $54$}, new boolean[] {false, false}, null, false);
							}
						}
					}
				}
			}
			return 0;
		} // PROCESS-ARRAYCLASS
	}
}
