package com.veltera.lib;

import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Builds the per-field output tables (XML-FIELD-*) from a flat item list (ITEM-*), walking OCCURS
 * groups of one or two dimensions. The occurrence counters and running sizes live in fields of
 * this class, so they carry over from one call to the next.
 */
public class efdParser implements VelteraClass {

	static final NumericLiteralAll FIGURATIVE_ZERO_LITERAL = Factory.getFigurativeZero(false);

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

	static final PicX COMMA_LITERAL = Factory.getStrLiteral(",");

	static final NumericVar NINETY_NINE_LITERAL =
		Factory.getNumLiteral(99L, 2, 0, false);

	static final NumericVar SIXTEEN_LITERAL =
		Factory.getNumLiteral(16L, 2, 0, false);

	static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L, 1, 0, false);

	static final NumericVar ONE_NUM = Factory.getNumLiteral(1L, 1, 0, false);

	static final NumericVar TWO_NUM = Factory.getNumLiteral(2L, 1, 0, false);

	static final PicX ZERO_STR_LITERAL = Factory.getStrLiteral("0");

	static final PicX FIGURATIVE_SPACE_LITERAL =
		Factory.getFigurativeSpace();

	static final PicX NUL_LITERAL =
		Factory.getStrLiteral(new byte[]{0});

	static final PicX OPEN_PAREN = Factory.getStrLiteral("(");

	static final PicX CLOSE_PAREN = Factory.getStrLiteral(")");

	static final PicX LEFT_JUSTIFY_STR = Factory.getStrLiteral("L");

	/**
	 * Each call handles one item, the one at IDX-FIELD, and writes at most one output field, at
	 * slot CONT-FIELD. Item and key arrays are views over shared record areas, so the caller fills
	 * them before calling.
	 */
	class EfdFieldExtractor implements VelteraModule {

		private NumericVar RETURN_CODE;
		private NumericVar CONT_FIELD = Factory.getVarDisplayAcu(CONT_FIELD$0, 0, 6, false, ZERO_NUM, null, null,
				"CONT-FIELD", false, 6, 0, false, false, false);
		private PicX W_EFD_FIELD_NAME = Factory.getVarAlphanumPrv(W_EFD_FIELD_NAME$0, 0, 60, false, null, null, null,
				"W-EFD-FIELD-NAME", false, false);
		private NumericVar W_FLAG_HIDDEN = Factory.getVarDisplayAcu(W_FLAG_HIDDEN$0, 0, 1, false, ZERO_NUM, null,
				null, "W-FLAG-HIDDEN", false, 1, 0, false, false, false);
		private NumericVar I = Factory.getVarCompX(I$0, 0, 1, false, null, null, null, "I", false, 2, 0, false, false,
				false);
		private NumericVar I2 = Factory.getVarCompX(I2$0, 0, 1, false, null, null, null, "I2", false, 2, 0, false,
				false, false);
		public NumericVar ITEM_ELEMENTARY = Factory.getVarDisplayAcu(XML_ITEM, 91, 1, false, null, new int[]{381},
				new int[]{512}, "ITEM-ELEMENTARY", false, 1, 0, false, false, false);
		public PicX ITEM_NAME = Factory.getVarAlphanum(XML_ITEM, 92, 60, false, null, new int[]{381}, new int[]{512},
				"ITEM-NAME", false, false);
		public NumericVar XML_KEY_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 195161, 2, false, null, null, null,
				"XML-KEY-COUNT", false, 2, 0, false, false, false);
		public PicX XML_KEY_NAME = Factory.getVarAlphanum(XML_KEY, 195185, 32, false, null, new int[]{562},
				new int[]{64}, "XML-KEY-NAME", false, false);
		public NumericVar XML_SEGMENTS = Factory.getVarDisplayAcu(XML_KEY, 195223, 2, false, null, new int[]{562},
				new int[]{64}, "XML-SEGMENTS", false, 2, 0, false, false, false);
		public PicX XML_SEGMENT_NAME = Factory.getVarAlphanum(XML_KEY, 195225, 32, false, null, new int[]{562, 32},
				new int[]{64, 16}, "XML-SEGMENT-NAME", false, false);
		public NumericVar IDX_FIELD = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338171, 6, false, null, null, null,
				"IDX-FIELD", false, 6, 0, false, false, false);

		/**
		 * Always returns 0. To emit an OCCURS group once per occurrence, this moves IDX-FIELD back
		 * and relies on the caller to advance it again. Any change to how IDX-FIELD is adjusted
		 * changes which item the next call reads.
		 */
		private final int EXTRACT_FIELD() throws GotoException {

			W_EFD_FIELD_NAME.setSpace();

			// The slot number is read once, so every column of this slot is cleared at the same
			// index.
			int[] tmp2 = new int[] { CONT_FIELD.theValue.intValue() };
			efdParser.this.XML_FIELD_DESCRIPTION.atNC(tmp2 /* CONT_FIELD */);
			efdParser.this.XML_FIELD_OFFSET.atDefaultInitialize(tmp2[0] /* CONT_FIELD */);
			efdParser.this.XML_FIELD_LENGTH.atDefaultInitialize(tmp2[0] /* CONT_FIELD */);
			efdParser.this.XML_FIELD_TYPE.atDefaultInitialize(tmp2[0] /* CONT_FIELD */);
			efdParser.this.XML_FIELD_DIGITS.atDefaultInitialize(tmp2[0] /* CONT_FIELD */);
			efdParser.this.XML_FIELD_SCALE.atDefaultInitialize(tmp2[0] /* CONT_FIELD */);
			efdParser.this.XML_FIELD_DBTYPE.atDefaultInitialize(tmp2[0] /* CONT_FIELD */);
			efdParser.this.XML_FIELD_FORMAT.atDefaultInitialize(tmp2[0] /* CONT_FIELD */);
			efdParser.this.XML_FIELD_USER_TYPE.atDefaultInitialize(tmp2[0] /* CONT_FIELD */);
			efdParser.this.XML_FIELD_CONDITION.atDefaultInitialize(tmp2[0] /* CONT_FIELD */);
			efdParser.this.XML_FIELD_LEVEL.atDefaultInitialize(tmp2[0] /* CONT_FIELD */);
			efdParser.this.XML_FIELD_NAME.atDefaultInitialize(tmp2[0] /* CONT_FIELD */);
			efdParser.this.XML_FIELD_OCCURS_DEPTH.atDefaultInitialize(tmp2[0] /* CONT_FIELD */);

			// All 16 occurrence levels of the slot are cleared, matching the 16 levels the
			// elementary case walks.
			for (int i = 1; i <= 16; i++) {
				efdParser.this.XML_FIELD_OCC_MAX_IDX.atDefaultInitialize(new int[] {
					tmp2[0], i } /* CONT_FIELD, i */);
				efdParser.this.XML_FIELD_OCC_OFFSET.atDefaultInitialize(new int[] {
					tmp2[0], i } /* CONT_FIELD, i */);
			}

			efdParser.this.XML_FIELD_IDX.atDefaultInitialize(tmp2[0] /* CONT_FIELD */);
			efdParser.this.XML_BUF_FIELD_TYPE.atDefaultInitialize(tmp2[0] /* CONT_FIELD */);

			if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong()
				== ZERO_NUM.theValue.lnUnscValue)
			{
				/*
				 * SE SIAMO IN UNA GROUP ITEM CONTROLLIAMO SE
				 * è IN UNA HIDDEN KEY
				 */
				CHECK_IF_HIDDEN_KEY();

				if (W_FLAG_HIDDEN.theValue.lnUnscValue ==
					ONE_NUM.theValue.lnUnscValue)
				{
					/*
					 * SE è IN UNA HIDDEN KEY, IL GRUPPO DIVENTA ELEMENTARE
					 * QUANDO IL CAMPO SUCCESSIVO è PIù LUNGO
					 */
					W_FLAG_HIDDEN.setZero();

					// The next item is compared by size. A hidden-key group becomes elementary
					// only when the item after it is longer than the group itself. BUFF-IDX is
					// cleared again once it has been used.
					long tmpLong = IDX_FIELD.tolong();
					efdParser.this.BUFF_IDX.set(tmpLong + ONE_NUM.theValue.lnUnscValue,
						0, false, false);
					if (ITEM_SIZE.atNC(efdParser.this.BUFF_IDX.theValue.intValue()).tolong()
						> ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong())
					{
						efdParser.this.BUFF_IDX.setZero();
						ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).set(1L);
					}
				}
			}

			if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong()
					== ZERO_NUM.theValue.lnUnscValue &&
				ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong()
					== ONE_NUM.theValue.lnUnscValue)
			{
				// FIRST-TIME-OCC marks the start of a one-dimension group. Here the group's index
				// and its 6-digit size are saved, and the running total starts again at zero.
				if (FIRST_TIME_OCC.tolong() == ZERO_NUM.theValue.lnUnscValue) {
					CONT_OCC.set(1L);
					FIRST_TIME_OCC.set(1L);

					IDX_FIELD.moveTo(OCC_MAIN_IDX);
					TOT_SIZE_OCC.defaultInitialize();
					// This is a raw 6-byte copy of the display size, so SIZE-OCC-MAIN and
					// ITEM-SIZE have to keep the same picture.
					System.arraycopy(
						ITEM_SIZE.getMemory(),
						ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()),
						SIZE_OCC_MAIN.getMemory(),
						SIZE_OCC_MAIN.getOffset(), 6);
				}

				// When the running total equals the group size, the previous occurrence is
				// complete. The current group then becomes the new main group, and its size
				// becomes the target for the next occurrence.
				if (CONT_OCC.tolong() == ONE_NUM.theValue.lnUnscValue &&
					TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong())
				{
					IDX_FIELD.moveTo(OCC_MAIN_IDX);
					TOT_SIZE_OCC.defaultInitialize();
					System.arraycopy(
						ITEM_SIZE.getMemory(),
						ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()),
						SIZE_OCC_MAIN.getMemory(),
						SIZE_OCC_MAIN.getOffset(), 6);
				}

				if (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong() &&
					CONT_OCC.tolong() <
						ITEM_OCCURS_1.atNC(IDX_FIELD.num()
							.intValue()).tolong())
				{
					IDX_FIELD.moveTo(OCC_MAIN_IDX);
					TOT_SIZE_OCC.defaultInitialize();
					System.arraycopy(
						ITEM_SIZE.getMemory(),
						ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()),
						SIZE_OCC_MAIN.getMemory(),
						SIZE_OCC_MAIN.getOffset(), 6);
				}
			}

			if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong()
					== ZERO_NUM.theValue.lnUnscValue &&
				ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong()
					== TWO_NUM.theValue.lnUnscValue &&
				CONT_OCC.tolong() == ZERO_NUM.theValue.lnUnscValue)
			{
				// The first time a two-dimension group is met, its 60-byte name is saved. A later
				// group with a different name then restarts the inner count (see the compare
				// below).
				if (FIRST_TIME_OCC2.tolong() == ZERO_NUM.theValue.lnUnscValue) {
					System.arraycopy(
						ITEM_NAME.getMemory(),
						ITEM_NAME.getOffset(IDX_FIELD.num().intValue()),
						BAK_OCC2_ITEM_NAME.getMemory(),
						BAK_OCC2_ITEM_NAME.getOffset(), 60);
					CONT_OCC2.set(1L);
					FIRST_TIME_OCC2.set(1L);
				}

				IDX_FIELD.moveTo(OCC_MAIN_IDX2);
				System.arraycopy(
					ITEM_SIZE.getMemory(),
					ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()),
					SIZE_OCC_MAIN2.getMemory(),
					SIZE_OCC_MAIN2.getOffset(), 6);
			}

			if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong()
					== ZERO_NUM.theValue.lnUnscValue &&
				ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong()
					== TWO_NUM.theValue.lnUnscValue &&
				CONT_OCC.tolong() > ZERO_NUM.theValue.lnUnscValue)
			{
				// A different group name means a new inner OCCURS. The first-time flag is cleared
				// so the inner counter starts again at 1.
				if (Factory.cmp(BAK_OCC2_ITEM_NAME.getMemory(),
					BAK_OCC2_ITEM_NAME.getOffset(),
					ITEM_NAME.getMemory(),
					ITEM_NAME.getOffset(IDX_FIELD.num().intValue()), 60)
					!= 0)
				{
					FIRST_TIME_OCC2.setZero();
				}

				if (FIRST_TIME_OCC2.tolong() == ZERO_NUM.theValue.lnUnscValue) {
					CONT_OCC2.set(1L);
					FIRST_TIME_OCC2.set(1L);
				}

				IDX_FIELD.moveTo(OCC_MAIN_IDX2);
				System.arraycopy(
					ITEM_SIZE.getMemory(),
					ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()),
					SIZE_OCC_MAIN2.getMemory(),
					SIZE_OCC_MAIN2.getOffset(), 6);
			}

			// This is an elementary item that is itself OCCURS 1, reached with no group open. The
			// item serves as its own main group and supplies its own size.
			if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong()
					== ONE_NUM.theValue.lnUnscValue &&
				ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong()
					== ONE_NUM.theValue.lnUnscValue &&
				CONT_OCC.tolong() == ZERO_NUM.theValue.lnUnscValue)
			{
				if (FIRST_TIME_OCC.tolong() == ZERO_NUM.theValue.lnUnscValue) {
					CONT_OCC.set(1L);
					FIRST_TIME_OCC.set(1L);
				}
				IDX_FIELD.moveTo(OCC_MAIN_IDX);
				System.arraycopy(
					ITEM_SIZE.getMemory(),
					ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()),
					SIZE_OCC_MAIN.getMemory(),
					SIZE_OCC_MAIN.getOffset(), 6);
			}

			if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong()
					== ONE_NUM.theValue.lnUnscValue &&
				ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong()
					== TWO_NUM.theValue.lnUnscValue &&
				CONT_OCC2.tolong() == ZERO_NUM.theValue.lnUnscValue)
			{
				if (FIRST_TIME_OCC2.tolong() == ZERO_NUM.theValue.lnUnscValue) {
					CONT_OCC2.set(1L);
					FIRST_TIME_OCC2.set(1L);
				}

				IDX_FIELD.moveTo(OCC_MAIN_IDX2);
				System.arraycopy(
					ITEM_SIZE.getMemory(),
					ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()),
					SIZE_OCC_MAIN2.getMemory(),
					SIZE_OCC_MAIN2.getOffset(), 6);
			}

			// Group items produce no field. FIELD-NAME is left blank so the caller can tell that
			// this slot holds nothing.
			if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong()
				== ZERO_NUM.theValue.lnUnscValue)
			{
				/*
				 * SE siamo in una GROUP ITEM non viene prodotto
				 * alcun campo
				 * */
				FIELD_NAME.setSpace();
			} else {
			// This is a plain elementary item with no OCCURS. It is copied one to one, with
			// occurrence depth and level set to 0.
			if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong()
					== ONE_NUM.theValue.lnUnscValue &&
				ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong()
					== ZERO_NUM.theValue.lnUnscValue)
			{
				/*---------------------------------------------------------*/
				/*   CASO CHAR UNO A UNO                                    */
				/*---------------------------------------------------------*/

				efdParser.this.XML_FIELD_OCCURS_DEPTH.atNC(CONT_FIELD.theValue.intValue())
					.setZero();
				efdParser.this.XML_FIELD_OCCURS_LEVEL.setZero();

				// Only the first 30 of the 60 name bytes are copied. Longer names are cut off.
				System.arraycopy(
					ITEM_NAME.getMemory(),
					ITEM_NAME.getOffset(IDX_FIELD.num().intValue()),
					efdParser.this.XML_FIELD_NAME.getMemory(),
					efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue()),
					30);
				ITEM_OFFSET.atNC(IDX_FIELD.num().intValue())
					.moveTo(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()));
				ITEM_SIZE.atNC(IDX_FIELD.num().intValue())
					.moveTo(efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue.intValue()));

				System.arraycopy(
					ITEM_TYPE.getMemory(),
					ITEM_TYPE.getOffset(IDX_FIELD.num().intValue()),
					efdParser.this.XML_BUF_FIELD_TYPE.getMemory(),
					efdParser.this.XML_BUF_FIELD_TYPE.getOffset(CONT_FIELD.theValue.intValue()),
					30);

				// DB type and format are copied only when they are not all spaces. Otherwise the
				// values set by the clearing step above remain.
				if (Factory.cmp(
						ITEM_DBTYPE.getMemory(),
						ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()),
						32,
						FIGURATIVE_SPACE_LITERAL.getMemory(),
						0, FIGURATIVE_SPACE_LITERAL.length()) != 0)
				{
					System.arraycopy(
						ITEM_DBTYPE.getMemory(),
						ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()),
						efdParser.this.XML_FIELD_DBTYPE.getMemory(),
						efdParser.this.XML_FIELD_DBTYPE.getOffset(CONT_FIELD.theValue.intValue()),
						32);
				}

				if (Factory.cmp(
					ITEM_FORMAT.getMemory(),
					ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()),
					32,
					FIGURATIVE_SPACE_LITERAL.getMemory(), 0,
					FIGURATIVE_SPACE_LITERAL.length()) != 0)
				{
					System.arraycopy(
						ITEM_FORMAT.getMemory(),
						ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()),
						efdParser.this.XML_FIELD_FORMAT.getMemory(),
						efdParser.this.XML_FIELD_FORMAT.getOffset(CONT_FIELD.theValue.intValue()),
						32);
				}

				// The condition is copied only when it is not zero.
				if (ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).tolong() !=
					FIGURATIVE_ZERO_LITERAL.theValue.lnUnscValue)
				{
					ITEM_CONDITION.atNC(IDX_FIELD.num().intValue())
						.moveTo(efdParser.this.XML_FIELD_CONDITION.atNC(CONT_FIELD.theValue.intValue()));
				}

				EVAL_TYPE();

				XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue())
					.moveTo(efdParser.this.XML_FIELD_LEVEL.atNC(CONT_FIELD.theValue.intValue()));
				ITEM_DIGITS.atNC(IDX_FIELD.num().intValue())
					.moveTo(efdParser.this.XML_FIELD_DIGITS.atNC(CONT_FIELD.theValue.intValue()));
				ITEM_SCALE.atNC(IDX_FIELD.num().intValue())
					.moveTo(efdParser.this.XML_FIELD_SCALE.atNC(CONT_FIELD.theValue.intValue()));

				ONE_NUM.moveTo(efdParser.this.XML_FIELD_OCCURS_LEVEL);

				// Both occurrence arrays of this slot are cleared for levels 1 through 16.
				while (efdParser.this.XML_FIELD_OCCURS_LEVEL.tolong() <=
					SIXTEEN_LITERAL.theValue.lnUnscValue)
				{
					int tmpI = CONT_FIELD.theValue.intValue();
					int tmpX = efdParser.this.XML_FIELD_OCCURS_LEVEL.num().intValue();
					efdParser.this.XML_FIELD_OCC_MAX_IDX.atNC(new int[] { tmpI, tmpX });
					efdParser.this.XML_FIELD_OCC_MAX_IDX.atDefaultInitialize(new int[] { tmpI, tmpX });
					tmpI = CONT_FIELD.theValue.intValue();
					tmpX = efdParser.this.XML_FIELD_OCCURS_LEVEL.num().intValue();
					efdParser.this.XML_FIELD_OCC_OFFSET.atNC(new int[] { tmpI, tmpX });
					efdParser.this.XML_FIELD_OCC_OFFSET.atDefaultInitialize(new int[] { tmpI, tmpX });
					efdParser.this.XML_FIELD_OCCURS_LEVEL.addToMe(1L);
				}

				System.arraycopy(
					efdParser.this.XML_FIELD_NAME.getMemory(),
					efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue()),
					FIELD_NAME.getMemory(), FIELD_NAME.getOffset(), 30);
				// FIELD-NAME holds the 30-byte name followed by 30 spaces.
				System.arraycopy(
					Factory.spaces,
					0,
					FIELD_NAME.getMemory(),
					FIELD_NAME.getOffset() + 30, 30);
			}

		        // This is an elementary item inside a one-dimension OCCURS. Each pass emits one
		        // occurrence, named with its index, for example CUST-NAME(3).
		        if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong()
                		       ==  ONE_NUM.theValue.lnUnscValue
                        	&&  ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong()
                          	   ==  ONE_NUM.theValue.lnUnscValue)
        		{
				/*---------------------------------------------------------*/
 			 	/*   CASO OCC SENZA OCC                                    */
 			 	/*---------------------------------------------------------*/

				efdParser.this.XML_FIELD_OCCURS_DEPTH.atNC(CONT_FIELD.theValue.intValue())
					.set(1L);
				efdParser.this.XML_FIELD_OCCURS_LEVEL.set(1L);
				IDX_OCC.addToMe(1L);

				// The item size is added to the running total, which tells the code when one
				// occurrence of the group has been fully emitted.
				TOT_SIZE_OCC.addToMe(
					ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());

				if (CONT_OCC.tolong() <=
					ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong())
				{
					ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue())
						.moveTo(efdParser.this.XML_FIELD_OCC_MAX_IDX.atNC(new int[] {CONT_FIELD.theValue.intValue(), 1}));
					SIZE_OCC_MAIN.moveTo(efdParser.this.XML_FIELD_OCC_OFFSET.atNC(new int[] {CONT_FIELD.theValue.intValue(), 1}));

					System.arraycopy(
					ITEM_NAME.getMemory(),
					ITEM_NAME.getOffset(IDX_FIELD.num().intValue()),
					efdParser.this.XML_FIELD_NAME.getMemory(),
					efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue()),
					30);

					// Trailing spaces in the name become NUL, so the STRING below, which is
					// delimited by NUL, stops right after the name. CONT-OCC-DIS is delimited by
					// space, so only its significant digits are used.
					efdParser.this.XML_FIELD_NAME.at(CONT_FIELD.theValue.intValue())
						.inspectByteTrailing(FIGURATIVE_SPACE_LITERAL, NUL_LITERAL, null, null, false);
					CONT_OCC.moveTo(CONT_OCC_DIS);
					// Zeros in the counter's display form are turned into spaces and the result is
					// left-justified. This keeps the index digits at the front for the STRING
					// below.
					CONT_OCC_DIS.inspectByteOpt(2, ZERO_STR_LITERAL, FIGURATIVE_SPACE_LITERAL);
					try {
						RETURN_CODE.set(
							Factory.call(
								"c$justify",
								null, new Object[]  {
									CONT_OCC_DIS.byRef(),
									LEFT_JUSTIFY_STR.byVal() }));
					} catch (CallOverflowException e) {
						throw new WrapperException(e);
					}

					W_EFD_FIELD_NAME.stringByte(
						new CobolVar[] {
							efdParser.this.XML_FIELD_NAME.at(CONT_FIELD.theValue.intValue()),
							OPEN_PAREN,
							CONT_OCC_DIS,
							CLOSE_PAREN
							},
						new CobolVar[] {
							NUL_LITERAL, null,
							FIGURATIVE_SPACE_LITERAL, null
						},
						new boolean[] { false, false, false, false },
						null, false);

					// The built name is copied back as 30 bytes, so names with a suffix longer
					// than that are cut off.
					System.arraycopy(
					W_EFD_FIELD_NAME.getMemory(),
					0,
					efdParser.this.XML_FIELD_NAME.getMemory(),
					efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue()),
					30);

					System.arraycopy(
					efdParser.this.XML_FIELD_NAME.getMemory(),
					efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue()),
					FIELD_NAME.getMemory(),
					FIELD_NAME.getOffset(),
					30);
					System.arraycopy(
					Factory.spaces,
					0,
					FIELD_NAME.getMemory(),
					FIELD_NAME.getOffset() + 30,
					30);

					ITEM_SIZE.atNC(IDX_FIELD.num().intValue())
						.moveTo(efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue.intValue()));

					if (Factory.cmp(
						ITEM_DBTYPE.getMemory(),
						ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()),
						32,
						FIGURATIVE_SPACE_LITERAL.getMemory(),
						0, FIGURATIVE_SPACE_LITERAL.length()) != 0)
					{
						System.arraycopy(
						ITEM_DBTYPE.getMemory(),
						ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()),
						efdParser.this.XML_FIELD_DBTYPE.getMemory(),
						efdParser.this.XML_FIELD_DBTYPE.getOffset(CONT_FIELD.theValue.intValue()),
						32);
					}

					if (Factory.cmp(
						ITEM_FORMAT.getMemory(),
						ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()),
						32,
						FIGURATIVE_SPACE_LITERAL.getMemory(),
						0, FIGURATIVE_SPACE_LITERAL.length()) != 0)
					{
						System.arraycopy(
						ITEM_FORMAT.getMemory(),
						ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()),
						efdParser.this.XML_FIELD_FORMAT.getMemory(),
						efdParser.this.XML_FIELD_FORMAT.getOffset(CONT_FIELD.theValue.intValue()),
						32);
					}
					if (ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).tolong() !=
						FIGURATIVE_ZERO_LITERAL.theValue.lnUnscValue)
					{
						ITEM_CONDITION.atNC(IDX_FIELD.num().intValue())
							.moveTo(efdParser.this.XML_FIELD_CONDITION.atNC(CONT_FIELD.theValue.intValue()));
					}
					System.arraycopy(
					ITEM_TYPE.getMemory(),
					ITEM_TYPE.getOffset(IDX_FIELD.num().intValue()),
					efdParser.this.XML_BUF_FIELD_TYPE.getMemory(),
					efdParser.this.XML_BUF_FIELD_TYPE.getOffset(CONT_FIELD.theValue.intValue()),
					30);

					EVAL_TYPE();

					XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue())
						.moveTo(efdParser.this.XML_FIELD_LEVEL.atNC(CONT_FIELD.theValue.intValue()));
					ITEM_DIGITS.atNC(IDX_FIELD.num().intValue())
						.moveTo(efdParser.this.XML_FIELD_DIGITS.atNC(CONT_FIELD.theValue.intValue()));
					ITEM_SCALE.atNC(IDX_FIELD.num().intValue())
						.moveTo(efdParser.this.XML_FIELD_SCALE.atNC(CONT_FIELD.theValue.intValue()));

					// The first occurrence takes the offset from the item. Later occurrences take
					// it from BAK-EFD-FIELD-OFFSET, which then moves forward by the item size.
					// Example: occurrence 1 at offset 10 with length 5 ends with the backup at 15,
					// so occurrence 2 starts at 15.
					if (CONT_OCC.tolong() == ONE_NUM.theValue.lnUnscValue)
					{
						ITEM_OFFSET.atNC(IDX_FIELD.num().intValue())
							.moveTo(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()));
						efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue())
							.moveTo(BAK_EFD_FIELD_OFFSET);
					} else {
						BAK_EFD_FIELD_OFFSET
							.moveTo(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()));
						BAK_EFD_FIELD_OFFSET.addToMe(
							ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());
					}

					// An occurrence has ended and more remain. IDX-FIELD is moved back, the
					// counter is raised, and the function returns early, so the caller's next step
					// goes over the group's fields again for the next occurrence.
					if (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong() &&
						CONT_OCC.tolong() <
						ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong())
					{
					 	/*---------------------------------------------------------*/
					 	/*   SE IL PADRE HA OCCURS, IDX_FIELD si posiziona sul     */
					 	/*   padre del campo corrente, poi torna indietro di uno   */
						/*---------------------------------------------------------*/
						if (XML_RD_PARENT_ITEM_IDX.atNC(IDX_FIELD.num().intValue()).tolong() ==  ONE_NUM.theValue.lnUnscValue)
				 		{
					 		// Parent index 1 means there is no parent OCCURS to return to, so the
					 		// code only steps back one item.
					 		IDX_FIELD.subFromMe(1L);
					 	} else if (ITEM_OCCURS_DIM.atNC(XML_RD_PARENT_ITEM_IDX.at(IDX_FIELD.num().intValue()).num().intValue()).tolong() > ZERO_NUM.theValue.lnUnscValue) {

							// The 3-byte parent index goes into the low half of the 6-digit
							// IDX-FIELD-PARENT, and the high half is filled with zeros. This
							// relies on the parent index fitting in 3 digits.
							System.arraycopy(
							XML_RD_PARENT_ITEM_IDX.getMemory(),
							XML_RD_PARENT_ITEM_IDX.getOffset(IDX_FIELD.num().intValue()),
							IDX_FIELD_PARENT.getMemory(),
							IDX_FIELD_PARENT.getOffset() + 3, 3);
							System.arraycopy(
							Factory.zeroes,
							0,
							IDX_FIELD_PARENT.getMemory(),
							IDX_FIELD_PARENT.getOffset(), 3);


							System.arraycopy(
							IDX_FIELD_PARENT.getMemory(),
							IDX_FIELD_PARENT.getOffset(),
							IDX_FIELD.getMemory(),
							IDX_FIELD.getOffset(), 6);
					 	 	IDX_FIELD.subFromMe(1L);
					 	} else {
					 		IDX_FIELD.subFromMe(1L);
					 	}
						IDX_OCC.set(1L);
						TOT_SIZE_OCC.defaultInitialize();

						// The next occurrence starts right after this field. Example: offset 20
						// plus length 4 gives 24.
						long tmpLong2 =
							efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()).tolong() +
							efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue.intValue()).tolong();

						BAK_EFD_FIELD_OFFSET.set(tmpLong2, 0, false, false);
						CONT_OCC.addToMe(1L);
						return 0;
					} else if (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong() &&
						CONT_OCC.tolong() ==
							ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong())
					{
						// The last occurrence is done. All one-dimension state is reset so the
						// next group starts clean.
						IDX_OCC.setZero();
						CONT_OCC.setZero();
						TOT_SIZE_OCC.defaultInitialize();
						BAK_EFD_FIELD_OFFSET.defaultInitialize();
						FIRST_TIME_OCC.defaultInitialize();
						return 0;
					}
				}
        		}

       			// This is an elementary item inside a nested OCCURS. The name carries both
       			// indexes, for example ITEM(2,3), and both maximum counts and sizes are stored at
       			// levels 1 and 2.
       			if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong()
					== TWO_NUM.theValue.lnUnscValue &&
				   ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong()
					== ONE_NUM.theValue.lnUnscValue)
			{
		 		/*---------------------------------------------------------*/
				/*   CASO OCC DENTRO OCC                                   */
		 		/*---------------------------------------------------------*/
				efdParser.this.XML_FIELD_OCCURS_LEVEL.addToMe(1L);
				IDX_OCC2.addToMe(1L);

				TOT_SIZE_OCC2.addToMe(
					ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());

				if (CONT_OCC2.tolong() <= ITEM_OCCURS_2.atNC(IDX_FIELD.num()
					.intValue()).tolong())
				{
					ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue())
						.moveTo(efdParser.this.XML_FIELD_OCC_MAX_IDX.atNC(
							new int[] { CONT_FIELD.theValue.intValue(), 1}));
					ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue())
						.moveTo(efdParser.this.XML_FIELD_OCC_MAX_IDX.atNC(
							new int[] { CONT_FIELD.theValue.intValue(), 2}));
					SIZE_OCC_MAIN.moveTo(efdParser.this.XML_FIELD_OCC_OFFSET.atNC(
						new int[] { CONT_FIELD.theValue.intValue(), 1}));
					SIZE_OCC_MAIN2.moveTo(efdParser.this.XML_FIELD_OCC_OFFSET.atNC(
						new int[] { CONT_FIELD.theValue.intValue(), 2}));


					System.arraycopy(
					ITEM_NAME.getMemory(),
					ITEM_NAME.getOffset(IDX_FIELD.num().intValue()),
					efdParser.this.XML_FIELD_NAME.getMemory(),
					efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue()),
					30);


					efdParser.this.XML_FIELD_NAME.at(CONT_FIELD.theValue.intValue())
					.inspectByteTrailing(FIGURATIVE_SPACE_LITERAL, NUL_LITERAL, null, null, false);
					// CONT-OCC2 is edited in place for display. It is then used as text both in
					// the STRING and in the comparisons that follow.
					CONT_OCC2.inspectByteOpt(2,ZERO_STR_LITERAL,FIGURATIVE_SPACE_LITERAL);
					try {
						RETURN_CODE.set(
							Factory.call(
								"c$justify",
								null, new Object[] {
									CONT_OCC2.byRef(), LEFT_JUSTIFY_STR.byVal() }));
					} catch (CallOverflowException e) {
						throw new WrapperException(e);
					}

					W_EFD_FIELD_NAME.stringByte(
						new CobolVar[] {
							efdParser.this.XML_FIELD_NAME.at(CONT_FIELD.theValue.intValue()),
							OPEN_PAREN,
							CONT_OCC,
							COMMA_LITERAL,
							CONT_OCC2,
							CLOSE_PAREN },
						new CobolVar[] {
							NUL_LITERAL, null,
							FIGURATIVE_SPACE_LITERAL, null,
							FIGURATIVE_SPACE_LITERAL, null },
						new boolean[] { false, false, false, false,
							false, false },
						null, false);

					System.arraycopy(
					W_EFD_FIELD_NAME.getMemory(),
					0,
					efdParser.this.XML_FIELD_NAME.getMemory(),
					efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue()),
					30);


					System.arraycopy(
					efdParser.this.XML_FIELD_NAME.getMemory(),
					efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue()),
					FIELD_NAME.getMemory(),
					FIELD_NAME.getOffset(),
					30);
					System.arraycopy(
					Factory.spaces,
					0,
					FIELD_NAME.getMemory(),
					FIELD_NAME.getOffset() + 30,
					30);

					ITEM_SIZE.atNC(IDX_FIELD.num().intValue())
						.moveTo(efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue.intValue()));

					if (Factory.cmp(
						ITEM_DBTYPE.getMemory(),
						ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()),
						32,
						FIGURATIVE_SPACE_LITERAL.getMemory(),
						0, FIGURATIVE_SPACE_LITERAL.length()) != 0)
					{
						System.arraycopy(
							ITEM_DBTYPE.getMemory(),
							ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()),
							efdParser.this.XML_FIELD_DBTYPE.getMemory(),
							efdParser.this.XML_FIELD_DBTYPE.getOffset(CONT_FIELD.theValue.intValue()),
							32);
					}

					if (Factory.cmp(
						ITEM_FORMAT.getMemory(),
						ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()),
						32,
						FIGURATIVE_SPACE_LITERAL.getMemory(),
						0, FIGURATIVE_SPACE_LITERAL.length()) != 0)
					{
						System.arraycopy(
							ITEM_FORMAT.getMemory(),
							ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()),
							efdParser.this.XML_FIELD_FORMAT.getMemory(),
							efdParser.this.XML_FIELD_FORMAT.getOffset(CONT_FIELD.theValue.intValue()),
							32);
					}

					if (ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).tolong() !=
						FIGURATIVE_ZERO_LITERAL.theValue.lnUnscValue)
					{
						ITEM_CONDITION.atNC(IDX_FIELD.num().intValue())
							.moveTo(efdParser.this.XML_FIELD_CONDITION.atNC(CONT_FIELD.theValue.intValue()));
					}
					System.arraycopy(
							ITEM_TYPE.getMemory(),
							ITEM_TYPE.getOffset(IDX_FIELD.num().intValue()),
							efdParser.this.XML_BUF_FIELD_TYPE.getMemory(),
							efdParser.this.XML_BUF_FIELD_TYPE.getOffset(CONT_FIELD.theValue.intValue()),
							30);

					EVAL_TYPE();

					XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue())
						.moveTo(efdParser.this.XML_FIELD_LEVEL.atNC(CONT_FIELD.theValue.intValue()));
					ITEM_DIGITS.atNC(IDX_FIELD.num().intValue())
						.moveTo(efdParser.this.XML_FIELD_DIGITS.atNC(CONT_FIELD.theValue.intValue()));
					ITEM_SCALE.atNC(IDX_FIELD.num().intValue())
						.moveTo(efdParser.this.XML_FIELD_SCALE.atNC(CONT_FIELD.theValue.intValue()));

					if (CONT_OCC2.tolong() == ONE_NUM.theValue.lnUnscValue)
					{
						// For the first inner occurrence, an item offset that is not past the
						// running backup means that earlier outer occurrences have already moved
						// past it. In that case the offset is taken from the backup.
						if (ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).tolong()
							<= BAK_EFD_FIELD_OFFSET.tolong())
						{
							BAK_EFD_FIELD_OFFSET
								.moveTo(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()));
							BAK_EFD_FIELD_OFFSET.addToMe(
								efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue.intValue()).tolong());
						} else {
							ITEM_OFFSET.atNC(IDX_FIELD.num().intValue())
								.moveTo(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()));
							efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue())
								.moveTo(BAK_EFD_FIELD_OFFSET);
						}
					} else {
						BAK_EFD_FIELD_OFFSET2
							.moveTo(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()));
						BAK_EFD_FIELD_OFFSET2.addToMe(
							ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());
					}

					if (TOT_SIZE_OCC2.tolong() == SIZE_OCC_MAIN2.tolong() &&
						CONT_OCC2.tolong() <
						ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue()).tolong())
					{
						// IDX-FIELD moves back by the number of inner items used, so the caller
						// goes over the inner group again. The inner size is added into the outer
						// running total.
						IDX_FIELD.subFromMe(IDX_OCC2.tolong());

						TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
						TOT_SIZE_OCC2.defaultInitialize();
						long tmpLong2 =
							efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()).tolong() +
							efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue.intValue()).tolong();

						BAK_EFD_FIELD_OFFSET2.set(tmpLong2, 0, false, false);
						CONT_OCC2.addToMe(1L);
						IDX_OCC2.setZero();
						return 0;
					} else
					if (TOT_SIZE_OCC2.tolong() == SIZE_OCC_MAIN2.tolong() &&
						CONT_OCC2.tolong() ==
							ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue()).tolong())
					{
						// Both counters are at their maximum. If the outer total now equals the
						// group size, the whole record has been read and all state is reset. If it
						// is smaller, only the inner state is reset.
						if (CONT_OCC.tolong() ==
							ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong())
						{
					/*---------------------------------------------------------*/
					/*   SE TUTTA LA RECORD è STATA LETTA, ESCI                */
					/*---------------------------------------------------------*/
						TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
						if (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong())
						{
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
						}
						else if (TOT_SIZE_OCC.tolong() < SIZE_OCC_MAIN.tolong()) {
							long tmpLong2 =
								efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()).tolong() +
								efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue.intValue()).tolong();

							BAK_EFD_FIELD_OFFSET2.set(tmpLong2, 0, false, false);

							BAK_EFD_FIELD_OFFSET2.moveTo(BAK_EFD_FIELD_OFFSET);

							TOT_SIZE_OCC2.defaultInitialize();
							CONT_OCC2.defaultInitialize();
							IDX_OCC2.defaultInitialize();
							FIRST_TIME_OCC2.defaultInitialize();
						}
						} else {
				/*---------------------------------------------------------*/
				/*   OCCURS ESTERNA NON ALL'ULTIMO ELEMENTO: SI DECIDE IN  */
				/*   BASE ALL'OCCURS DEL CAMPO SUCCESSIVO                  */
				/*---------------------------------------------------------*/
							if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(ONE_NUM.theValue).intValue()).tolong() ==  ONE_NUM.theValue.lnUnscValue ||
								ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(ONE_NUM.theValue).intValue()).tolong() ==  ZERO_NUM.theValue.lnUnscValue)
							{

								if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(ONE_NUM.theValue).intValue()).tolong() ==  ZERO_NUM.theValue.lnUnscValue ||
							    	XML_RD_PARENT_ITEM_IDX.atNC(IDX_FIELD.num().intValue()).tolong() != XML_RD_PARENT_ITEM_IDX.atNC(IDX_FIELD.num().add(ONE_NUM.theValue).intValue()).tolong())
								{
									// IDX-FIELD is placed one before the main group, so the
									// caller's next step returns to the group's first item for the
									// next outer occurrence.
									long tmpLong2 =
										OCC_MAIN_IDX.tolong() - ONE_NUM.theValue.lnUnscValue;
									IDX_FIELD.set(tmpLong2, 0, false, false);
									CONT_OCC.addToMe(1L);
								}

								IDX_OCC2.setZero();
								CONT_OCC2.setZero();
								TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
								BAK_EFD_FIELD_OFFSET2.moveTo(BAK_EFD_FIELD_OFFSET);
								TOT_SIZE_OCC2.defaultInitialize();
								BAK_EFD_FIELD_OFFSET2.defaultInitialize();
								FIRST_TIME_OCC2.defaultInitialize();
								return 0;

							} else if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(ONE_NUM.theValue).intValue()).tolong() ==  TWO_NUM.theValue.lnUnscValue) {
								IDX_OCC2.setZero();
								CONT_OCC2.setZero();
								BAK_EFD_FIELD_OFFSET2.moveTo(BAK_EFD_FIELD_OFFSET);
								// The next item starts another nested group. The current name is
								// saved so the name compare can detect the change.
								System.arraycopy(
									ITEM_NAME.getMemory(),
									ITEM_NAME.getOffset(IDX_FIELD.num().intValue()),
									BAK_OCC2_ITEM_NAME.getMemory(),
									BAK_OCC2_ITEM_NAME.getOffset(), 60);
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
			return 0; //-----> END-PROCEDURE

		}

		/**
		 * Sets W-FLAG-HIDDEN to 1 when the current item's name matches a single-segment key name,
		 * or a segment of a multi-segment key. It never clears the flag; the caller clears it
		 * after use.
		 */
		private final int CHECK_IF_HIDDEN_KEY() throws GotoException {
			ONE_NUM.moveTo(I2);
			while (I2.theValue.lnUnscValue <= XML_KEY_COUNT.tolong()) {
				if (XML_SEGMENTS.atNC(I2.theValue.intValue())
					.tolong() > ONE_NUM.theValue.lnUnscValue)
				{
					ONE_NUM.moveTo(I);
					while (I.theValue.lnUnscValue <=
						NINETY_NINE_LITERAL.theValue.lnUnscValue)
					{
						if (Factory.cmp(
							XML_SEGMENT_NAME.getMemory(),
							XML_SEGMENT_NAME.getOffset(new int[] {
								I2.theValue.intValue(),
								I.theValue.intValue()}),
							32,
							FIGURATIVE_SPACE_LITERAL.getMemory(),
							0,
							FIGURATIVE_SPACE_LITERAL.length()) == 0)
						{
							I.set(100L);
							break;
						}
						if (Factory.cmp(
							XML_SEGMENT_NAME.getMemory(),
							XML_SEGMENT_NAME.getOffset(new int[] {
								I2.theValue.intValue(),
								I.theValue.intValue()}),
							32,
							ITEM_NAME.getMemory(),
							ITEM_NAME.getOffset(IDX_FIELD.num().intValue()),
							60) == 0)
						{
							W_FLAG_HIDDEN.set(1L);
							break;
						}

						I.addToMe(1L);
	        	    	}

		        	// A match ends the scan of all keys, so only the first hit counts.
		        	if (W_FLAG_HIDDEN.theValue.lnUnscValue ==
					ONE_NUM.theValue.lnUnscValue)
			 	{
					break;
				}
				} else if (Factory.cmp(
					XML_KEY_NAME.getMemory(),
					XML_KEY_NAME.getOffset(I2.theValue.intValue()), 32,
					ITEM_NAME.getMemory(),
					ITEM_NAME.getOffset(IDX_FIELD.num().intValue()),
					60) == 0)
				{
					W_FLAG_HIDDEN.set(1L);
					break;
				}

				I2.addToMe(1L);
			}

			return 0; //-----> END-PROCEDURE
		}

	}
}
