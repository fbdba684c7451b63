package com.veltera.lib_n;

import com.veltera.rts.CallOverflowException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicNumEdit;
import com.veltera.types_n.PicX;
import java.util.ArrayList;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class efdParser implements VelteraClass {
	private NumericVar XML_ITEM_IDX;
	private NumericVar XML_LEVEL;
	private PicX ITEM_NAME;
	private NumericVar ITEM_OFFSET;
	private PicX ITEM_TYPE;
	private NumericVar ITEM_SIZE;
	private NumericVar ITEM_DIGITS;
	private NumericVar ITEM_SCALE;
	private NumericVar ITEM_OCCURS_DIM;
	private NumericVar ITEM_OCCURS_1;
	private NumericVar ITEM_OCCURS_2;
	private NumericVar ITEM_OCCURS_3;
	private NumericVar XML_REC_DEF_LAST_OCCURS;
	private NumericVar XML_REC_DEF_IDX;
	private NumericVar XML_REC_DEF_COUNT;
	private NumericVar XML_RD_LEVEL;
	private PicX XML_RD_NAME;
	private PicX XML_RD_PIC;
	private NumericVar XML_RD_OCCURS;
	private NumericVar XML_RD_OCCURS_SIZE;
	private NumericVar XML_RD_ORIGINAL_SIZE;
	private NumericVar XML_RD_ORIGINAL_OFFSET;
	private NumericVar XML_RD_PRIOR_FILLER_SIZE;

	static final PicX COMP3_LITERAL = Factory.getStrLiteral("COMP-3");
	static final PicX COMP1_LITERAL = Factory.getStrLiteral("COMP-1");
	static final PicX BINARY_SIGNED_LITERAL = Factory
			.getStrLiteral("BinarySigned");
	static final PicX NINE_OPEN_LITERAL = Factory.getStrLiteral("9(");
	static final PicX NUM_SIGNED_LITERAL = Factory.getStrLiteral("NumSigned");
	static final PicX SINGLE_SPACE_LITERAL = Factory.getStrLiteral(" ");
	static final PicX CLOSE_PAREN_LITERAL = Factory.getStrLiteral(")");
	static final PicX COMP_LITERAL = Factory.getStrLiteral("COMP");
	static final PicX SIGN_S_LITERAL = Factory.getStrLiteral("S");
	static final PicX PACKED_SIGNED_LITERAL = Factory
			.getStrLiteral("PackedSigned");
	static final PicX X_OPEN_LITERAL = Factory.getStrLiteral("X(");
	static final PicX SIGN_TRAILING_SEPARATE_LITERAL = Factory
			.getStrLiteral("sign trailing separate");
	static final PicX COMP5_LITERAL = Factory.getStrLiteral("COMP-5");
	static final PicX LEFT_JUSTIFY_LITERAL = Factory.getStrLiteral("L");
	static final PicX V9_OPEN_LITERAL = Factory.getStrLiteral("V9(");
	static final PicX NATIVE_SIGNED_LITERAL = Factory
			.getStrLiteral("NativeSigned");
	static final PicX NATIVE_UNSIGNED_LITERAL = Factory
			.getStrLiteral("NativeUnsigned");

	static final NumericLiteralAll ZERO_FIGURATIVE = Factory
			.getFigurativeZero(false);
	static final NumericVar NUM_ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar NUM_TWO = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar NUM_FIVE = Factory.getNumLiteral(5L, 1, 0, false);

	static final NumericVar NUM_ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final PicX NUM_SIGN_SEP_LITERAL = Factory
			.getStrLiteral("NumSignSep");
	static final PicX PACKED_POSITIVE_LITERAL = Factory
			.getStrLiteral("PackedPositive");
	static final PicX BINARY_UNSIGNED_LITERAL = Factory
			.getStrLiteral("BinaryUnsigned");
	static final PicX NUM_UNSIGNED_LITERAL = Factory
			.getStrLiteral("NumUnsigned");
	static final PicX spaceFigurative = Factory.getFigurativeSpace();

	class ExtractFieldModule implements VelteraModule {
		private Memory RETURN_CODE_MEMORY;
		private NumericVar RETURN_CODE;

		private Memory TRANSACTION_STATUS_MEMORY;
		private PicX TRANSACTION_STATUS;
		private Throwable EXCEPTION_OBJECT;

		private ArrayList ALLNODES;
		private SAXBuilder W_SAXBUILDER;
		private Document W_DOCUMENT;
		private Element W_ELEMENT;

		private Memory ELEMENT_TYPE_MEMORY = Factory.getNotOptmzdMem(128);
		private PicX ELEMENT_TYPE = Factory.getVarAlphanumPrv(
				ELEMENT_TYPE_MEMORY, 0, 128, false, null, null,
				null, "ELEMENT-TYPE", false, false);

		private Memory W_INITIAL_LEVEL_MEMORY = Factory.getNotOptmzdMem(3);
	}

	class ElementScanner implements VelteraModule {
		private NumericVar RETURN_CODE;

		private PicNumEdit SIZE_EDITED_NUM = Factory.getVarNumEdit(
				SIZE_EDITED_NUM_MEMORY, 0, 6, false, null,
				null, null, "SIZE-EDITED-NUM", false,
				"ZZZZZ9", false, '$');
		private PicX SIZE_EDITED_STR = Factory.getVarAlphanum(
				SIZE_EDITED_NUM, 0, 6, false, null, null,
				null, "SIZE-EDITED-STR", false, false);
		private PicX SIGN_STR;
		private PicX COMP_STR;
		private PicX SCALE_STR;
		private PicX DECIMALS_STR;
		private NumericVar INT_DIGITS;
		private PicX INTEGER_STR;
		private NumericVar TMP_NEXT_OFFSET;
		private NumericVar TMP_PRIOR_SIZE;
		public NumericVar XML_ITEM_IDX;
		public NumericVar XML_LEVEL;
		public PicX ITEM_NAME;
		public NumericVar ITEM_OFFSET;
		public PicX ITEM_TYPE;
		public NumericVar ITEM_SIZE;
		public NumericVar ITEM_DIGITS;
		public NumericVar ITEM_SCALE;
		public NumericVar ITEM_OCCURS_DIM;
		public NumericVar ITEM_OCCURS_1;
		public NumericVar ITEM_OCCURS_2;
		public NumericVar ITEM_OCCURS_3;
		public NumericVar XML_REC_DEF_LAST_OCCURS;
		public NumericVar XML_REC_DEF_IDX;
		public NumericVar XML_REC_DEF_COUNT;
		public NumericVar XML_RD_LEVEL;
		public PicX XML_RD_NAME;

		/**
		 * Adds one record-definition entry for the item at XML-ITEM-IDX. It fills in the entry's
		 * level, name, sizes, offset, occurs and picture, then computes any filler between the new
		 * entry and the entry before it. XML-REC-DEF-COUNT must be set before this runs, because
		 * every copy indexes through it.
		 */
		private final int PROCESS_REC_DEFINITION() throws GotoException {

			// Add 1 to the record definition count
			XML_REC_DEF_COUNT.addToMe(1L);

			// The occurs size is the item size times each declared dimension, for up to three.
			// Example: size 4 with occurs 3 and 2 gives 24. Any other dimension count leaves the
			// entry's occurs size unchanged.
			switch (ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).toint()) {
			case 1:
				XML_RD_OCCURS_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set(
						ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue())
								.tolong()
								* ITEM_OCCURS_1.atNC(
										XML_ITEM_IDX.num().intValue()).tolong(), 0,
						false, false);
				break;
			case 2:
				XML_RD_OCCURS_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set(
						ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue())
								.tolong()
								* ITEM_OCCURS_1.atNC(
										XML_ITEM_IDX.num().intValue()).tolong()
								* ITEM_OCCURS_2.atNC(
										XML_ITEM_IDX.num().intValue()).tolong(), 0,
						false, false);
				break;
			case 3:
				XML_RD_OCCURS_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set(
						ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue())
								.tolong()
								* ITEM_OCCURS_1.atNC(
										XML_ITEM_IDX.num().intValue()).tolong()
								* ITEM_OCCURS_2.atNC(
										XML_ITEM_IDX.num().intValue()).tolong()
								* ITEM_OCCURS_3.atNC(
										XML_ITEM_IDX.num().intValue()).tolong(), 0,
						false, false);
				break;
			default:
				break;
			}

			// copy ITEM-SIZE (XML-ITEM-IDX) to XML-RD-ORIGINAL-SIZE
			// (XML-REC-DEF-COUNT)
			Memory sizeMemory = ITEM_SIZE.getMemory();
			// This is a raw 6-byte copy within one memory block, so the size source and target
			// must share ITEM-SIZE's memory and both fields must be 6 bytes wide.
			sizeMemory.copy(ITEM_SIZE.getOffset(XML_ITEM_IDX.num().intValue()),
					sizeMemory, XML_RD_ORIGINAL_SIZE.getOffset(XML_REC_DEF_COUNT
							.num().intValue()), 6);

			// copy ITEM-OFFSET (XML-ITEM-IDX) to XML-RD-ORIGINAL-OFFSET
			// (XML-REC-DEF-COUNT)
			Memory offsetMemory = ITEM_OFFSET.getMemory();
			offsetMemory.copy(ITEM_OFFSET.getOffset(XML_ITEM_IDX.num()
					.intValue()), offsetMemory, XML_RD_ORIGINAL_OFFSET
					.getOffset(XML_REC_DEF_COUNT.num().intValue()), 6);

			// The pending occurs count is moved into this entry, then cleared, so it belongs only
			// to the entry that directly follows it.
			Memory occursMemory = XML_REC_DEF_LAST_OCCURS.getMemory();
			occursMemory.copy(XML_REC_DEF_LAST_OCCURS.getOffset(), occursMemory,
					XML_RD_OCCURS.getOffset(XML_REC_DEF_COUNT.num().intValue()),
					5);
			XML_REC_DEF_LAST_OCCURS.setAllZero();

			// COMPUTE XML-RD-LEVEL (XML-REC-DEF-COUNT) = XML-LEVEL x 5
			XML_RD_LEVEL.at(XML_REC_DEF_COUNT.num().intValue()).set(
					XML_LEVEL.tolong() * NUM_FIVE.theValue.lnUnscValue, 0, false,
					false);

			// MOVE ITEM-NAME (XML-ITEM-IDX) TO XML-RD-NAME
			// (XML-REC-DEF-COUNT)
			Memory nameMemory = ITEM_NAME.getMemory();
			nameMemory.copy(ITEM_NAME.getOffset(XML_ITEM_IDX.num().intValue()),
					nameMemory, XML_RD_NAME.getOffset(XML_REC_DEF_COUNT.num()
							.intValue()), 60);

			// An item with zero digits is treated as alphanumeric and gets an X(n) picture. Any
			// nonzero digit count takes the numeric branch.
			if (ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() == ZERO_FIGURATIVE.theValue.lnUnscValue) {
				ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).moveTo(
						SIZE_EDITED_NUM);

				try {
					// SIZE-EDITED-STR overlays the ZZZZZ9 edited field, so the size first arrives
					// right aligned with leading spaces. Left justifying it lets the space
					// delimiter below end the string right after the digits. Example: size 12
					// becomes "X(12)".
					RETURN_CODE.set(Factory.call("c$justify", null, new Object[] {
							SIZE_EDITED_STR.byRef(),
							LEFT_JUSTIFY_LITERAL.byVal() }));
				} catch (CallOverflowException exc) {
					throw new WrapperException(exc);
				}

				// XML-RD-PIC (XML-REC-DEF-COUNT) = "X(" SIZE-EDITED-STR ")"
				XML_RD_PIC.at(XML_REC_DEF_COUNT.num().intValue()).stringByte(
						new CobolVar[] { X_OPEN_LITERAL, SIZE_EDITED_STR,
								CLOSE_PAREN_LITERAL },
						new CobolVar[] { null, spaceFigurative, null },
						new boolean[] { false, false, false }, null, false);
			} else {// if it has digits

				// Only a positive scale adds a V9(n) part. The integer digits are then the total
				// digits minus the scale. Example: 7 digits with scale 2 gives 9(5)V9(2).
				if (ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong() > NUM_ZERO.theValue.lnUnscValue) {

					ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).moveTo(
							SCALE_STR);
					try {
						RETURN_CODE.set(Factory.call("c$justify", null,
								new Object[] { SCALE_STR.byRef(),
										LEFT_JUSTIFY_LITERAL.byVal() }));
					} catch (CallOverflowException exc2) {
						throw new WrapperException(exc2);
					}

					DECIMALS_STR.stringByte(new CobolVar[] { V9_OPEN_LITERAL,
							SCALE_STR, CLOSE_PAREN_LITERAL }, new CobolVar[] {
							null, spaceFigurative, null }, new boolean[] { false,
							false, false }, null, false);
					INT_DIGITS
							.set(
									ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue())
											.tolong()
											- ITEM_SCALE.atNC(
													XML_ITEM_IDX.num().intValue())
													.tolong(), 0, false, false);
				} else {
					DECIMALS_STR.setSpace();
					ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue())
							.moveTo(INT_DIGITS);
				}
				INT_DIGITS.moveTo(INTEGER_STR);
				try {
					RETURN_CODE.set(Factory.call("c$justify", null, new Object[] {
							INTEGER_STR.byRef(), LEFT_JUSTIFY_LITERAL.byVal() }));
				} catch (CallOverflowException exc3) {
					throw new WrapperException(exc3);
				}
				// Both parts are blanked before the type checks, so an item type that matches no
				// branch gets an unsigned display picture with no usage clause.
				SIGN_STR.setSpace();
				COMP_STR.setSpace();
				if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(
						PACKED_POSITIVE_LITERAL) == 0) {
					SIGN_STR.setSpace();
					Factory.cp(COMP3_LITERAL.getMemory(), COMP_STR.getMemory(), 0,
							30);
				} else if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(
						PACKED_SIGNED_LITERAL) == 0) {
					Factory.cp(SIGN_S_LITERAL.getMemory(), SIGN_STR.getMemory(), 0);
					Factory.cp(COMP3_LITERAL.getMemory(), COMP_STR.getMemory(), 0,
							30);
				} else if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(
						NATIVE_UNSIGNED_LITERAL) == 0) {
					SIGN_STR.setSpace();
					Factory.cp(COMP5_LITERAL.getMemory(), COMP_STR.getMemory(), 0,
							30);
				} else if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(
						NATIVE_SIGNED_LITERAL) == 0) {
					Factory.cp(SIGN_S_LITERAL.getMemory(), SIGN_STR.getMemory(), 0);
					Factory.cp(COMP5_LITERAL.getMemory(), COMP_STR.getMemory(), 0,
							30);
				} else if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(
						BINARY_UNSIGNED_LITERAL) == 0) {
					SIGN_STR.setSpace();
					Factory
							.cp(COMP_LITERAL.getMemory(), COMP_STR.getMemory(), 0,
									30);
				} else if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(
						BINARY_SIGNED_LITERAL) == 0) {
					Factory.cp(SIGN_S_LITERAL.getMemory(), SIGN_STR.getMemory(), 0);
					Factory
							.cp(COMP_LITERAL.getMemory(), COMP_STR.getMemory(), 0,
									30);
					// A signed binary item with 5 digits and size 2 is given COMP-1 in place of
					// COMP.
					if (ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() == NUM_FIVE.theValue.lnUnscValue
							&& ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue())
									.tolong() == NUM_TWO.theValue.lnUnscValue) {
						Factory.cp(COMP1_LITERAL.getMemory(), COMP_STR.getMemory(),
								0, 30);
					}
				} else if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(
						NUM_UNSIGNED_LITERAL) == 0) {
					SIGN_STR.setSpace();
					COMP_STR.setSpace();
				} else if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(
						NUM_SIGNED_LITERAL) == 0) {
					Factory.cp(SIGN_S_LITERAL.getMemory(), SIGN_STR.getMemory(), 0);
					COMP_STR.setSpace();
				} else if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(
						NUM_SIGN_SEP_LITERAL) == 0) {
					Factory.cp(SIGN_S_LITERAL.getMemory(), SIGN_STR.getMemory(), 0);
					Factory.cp(SIGN_TRAILING_SEPARATE_LITERAL.getMemory(),
							COMP_STR.getMemory(), 0, 30);
				}
				// XML-RD-PIC (XML-REC-DEF-COUNT) = SIGN-STR
				// "9(" INTEGER-STR ")" DECIMALS-STR " " COMP-STR
				XML_RD_PIC.at(XML_REC_DEF_COUNT.num().intValue()).stringByte(
						new CobolVar[] { SIGN_STR, NINE_OPEN_LITERAL, INTEGER_STR,
								CLOSE_PAREN_LITERAL, DECIMALS_STR,
								SINGLE_SPACE_LITERAL, COMP_STR },
						new CobolVar[] { spaceFigurative, null, spaceFigurative,
								null, spaceFigurative, null, spaceFigurative },
						new boolean[] { false, false, false, false, false, false,
								true }, null, false);
			}
			// COMPUTE XML-RD-PRIOR-FILLER-SIZE (XML-REC-DEF-COUNT) = ZERO
			XML_RD_PRIOR_FILLER_SIZE.atNC(XML_REC_DEF_COUNT.num().intValue())
					.setAllZero();

			// COMPUTE XML-REC-DEF-IDX = XML-REC-DEF-COUNT - 1
			XML_REC_DEF_IDX.set(XML_REC_DEF_COUNT.tolong() - NUM_ONE.theValue.lnUnscValue, 0, false, false);
			// Moving XML-REC-DEF-IDX onto itself changes no value; the index already holds
			// XML-REC-DEF-COUNT - 1 from the line above.
			XML_REC_DEF_IDX.moveTo(XML_REC_DEF_IDX);

			// walk back to the previous item on the same or a higher level
			while (XML_REC_DEF_IDX.tolong() >= NUM_ONE.theValue.lnUnscValue) {
				// A sibling on the same level ends the walk: the filler before the new entry is
				// the gap between where that sibling ends and where the new entry starts.
				if (XML_RD_LEVEL.atNC(XML_REC_DEF_IDX.num().intValue()).tolong() == XML_RD_LEVEL
						.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong()) {
					// A prior entry with more than one occurrence takes its space as size times
					// occurs, so the total occurs size is used instead of the single-item size.
					if (XML_RD_OCCURS.atNC(XML_REC_DEF_IDX.num().intValue())
							.tolong() > NUM_ONE.theValue.lnUnscValue) {
						XML_RD_OCCURS_SIZE.atNC(
								XML_REC_DEF_IDX.num().intValue()).moveTo(
								TMP_PRIOR_SIZE);
					} else {
						XML_RD_ORIGINAL_SIZE.atNC(
								XML_REC_DEF_IDX.num().intValue()).moveTo(
								TMP_PRIOR_SIZE);
					}
					// COMPUTE TMP-NEXT-OFFSET = TMP-PRIOR-SIZE +
					// XML-RD-ORIGINAL-OFFSET (XML-REC-DEF-IDX)
					TMP_NEXT_OFFSET
							.set(
									TMP_PRIOR_SIZE.theValue.lnUnscValue
											+ XML_RD_ORIGINAL_OFFSET
													.atNC(
															XML_REC_DEF_IDX.num()
																	.intValue())
													.tolong(), 0, false, false);
					// The filler size stays zero unless the sibling ends strictly before the new
					// entry's offset. Example: prior offset 10, size 4, new offset 20 gives next
					// offset 14 and a filler of 6.
					if (TMP_NEXT_OFFSET.theValue.lnUnscValue < XML_RD_ORIGINAL_OFFSET
							.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong()) {
						XML_RD_PRIOR_FILLER_SIZE
								.at(XML_REC_DEF_COUNT.num().intValue())
								.set(
										XML_RD_ORIGINAL_OFFSET
												.atNC(
														XML_REC_DEF_COUNT.num()
																.intValue())
												.tolong()
												- TMP_NEXT_OFFSET.theValue.lnUnscValue, 0,
										false, false);
					}
					// The walk stops at the first sibling found, so only the nearest one counts
					// toward the filler.
					break;
				} else if (XML_RD_LEVEL.atNC(XML_REC_DEF_IDX.num().intValue())
						.tolong() >= XML_RD_LEVEL.atNC(
						XML_REC_DEF_COUNT.num().intValue()).tolong()) {
					// A deeper entry is a child of some earlier sibling, so it is skipped and the
					// walk keeps going backwards.
					XML_REC_DEF_IDX.addToMe(-1L);
				} else {
					// A shallower entry is the parent; any filler is then measured from the
					// parent's start offset to this entry's offset.
					if (XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_IDX.num().intValue())
							.tolong() < XML_RD_ORIGINAL_OFFSET.atNC(
							XML_REC_DEF_COUNT.num().intValue()).tolong()) {
						// preceding filler
						XML_RD_PRIOR_FILLER_SIZE
								.at(XML_REC_DEF_COUNT.num().intValue())
								.set(
										XML_RD_ORIGINAL_OFFSET
												.atNC(
														XML_REC_DEF_COUNT.num()
																.intValue())
												.tolong()
												- XML_RD_ORIGINAL_OFFSET
														.atNC(
																XML_REC_DEF_IDX
																		.num()
																		.intValue())
														.tolong(), 0, false, false);
					}
					break;
				}
			}

			return 0;
		}

		@Override
		public void perform(int startParNum, int endParNum) {
			try {
				methodPerform(startParNum, endParNum);
			} catch (Throwable e) {
				// any failure ends the perform silently
			}
		}

		// runs the paragraphs in order from parNum, falling through until endParNum is done
		private final void methodPerform(int parNum, int endParNum) {
			// The switch cases fall through on purpose. Each paragraph either returns a paragraph
			// number to jump to, or runs on into the next one unless it is endParNum.
			int parLoop = 1;

			while (parLoop != 0) {
				try {
					switch (parNum) {
					case 1:
						if ((parNum = START_METHOD_1()) > 0) {
							continue;
						}
						if (endParNum == 1) {
							parLoop = 0;
							continue;
						}
					case 2:
						if ((parNum = PROCESS_SEGMENT()) > 0) {
							continue;
						}
						if (endParNum == 2) {
							parLoop = 0;
							continue;
						}
					case 3:
						if ((parNum = PROCESS_KEY_PART()) > 0) {
							continue;
						}
						if (endParNum == 3) {
							parLoop = 0;
							continue;
						}
					case 4:
						if ((parNum = PROCESS_OCCURS()) > 0) {
							continue;
						}
						if (endParNum == 4) {
							parLoop = 0;
							continue;
						}
					case 5:
						if ((parNum = POST_PROCESS_OCCURS()) > 0) {
							continue;
						}
						if (endParNum == 5) {
							parLoop = 0;
							continue;
						}
					case 6:
						if ((parNum = PROCESS_KEY()) > 0) {
							continue;
						}
						if (endParNum == 6) {
							parLoop = 0;
							continue;
						}
					case 7:
						if ((parNum = POST_PROCESS_KEY()) > 0) {
							continue;
						}
						if (endParNum == 7) {
							parLoop = 0;
							continue;
						}
					case 8:
						if ((parNum = PROCESS_CONDITION()) > 0) {
							continue;
						}
						if (endParNum == 8) {
							parLoop = 0;
							continue;
						}
					case 9:
						if ((parNum = PROCESS_SIMPLE_CONDITION()) > 0) {
							continue;
						}
						if (endParNum == 9) {
							parLoop = 0;
							continue;
						}
					case 10:
						if ((parNum = CHECK_CONDITION_TYPE()) > 0) {
							continue;
						}
						if (endParNum == 10) {
							parLoop = 0;
							continue;
						}
					case 11:
						if ((parNum = PROCESS_FIELD()) > 0) {
							continue;
						}
						if (endParNum == 11) {
							parLoop = 0;
							continue;
						}
					case 12:
						if ((parNum = PROCESS_FIELD_NAME()) > 0) {
							continue;
						}
						if (endParNum == 12) {
							parLoop = 0;
							continue;
						}
					case 13:
						if ((parNum = PROCESS_FIELD_JTYPE()) > 0) {
							continue;
						}
						if (endParNum == 13) {
							parLoop = 0;
							continue;
						}
					case 14:
						if ((parNum = PROCESS_FIELD_OCCURS_LEVEL()) > 0) {
							continue;
						}
						if (endParNum == 14) {
							parLoop = 0;
							continue;
						}
					case 15:
						if ((parNum = PROCESS_ARRAYCLASS()) > 0) {
							continue;
						}
						if (endParNum == 15) {
							parLoop = 0;
							continue;
						}
					case 16:
						if ((parNum = PROCESS_REC_DEFINITION()) > 0) {
							continue;
						}
						if (endParNum == 16) {
							parLoop = 0;
							continue;
						}
						break;
					default:
						break;
					}
					// Running past the last paragraph, or starting at an unknown number, ends the
					// run with the current return code.
					throw new StopRunException(RETURN_CODE.toint());
				} catch (GotoException gotoEx) {
					// A GO TO restarts the loop at the target paragraph. An exit section stops the
					// perform.
					parNum = gotoEx.parNum;
				} catch (ExitSectionException exitSectionEx) {
					parLoop = 0;
				}
			}
		}
	}
}
