/*
 * Builds the picture strings that describe record items and holds the working storage for a walk
 * over a JDOM XML document, inside two nested modules that share the class-level literals.
 * ElementConverter runs its numbered paragraphs through a loop that emulates sequential flow and
 * GO TO jumps. It reads the current item's type, size, digits and scale from tables indexed by
 * XML_ITEM_IDX and writes the finished picture into the XML_RD_PIC slot selected by
 * XML_REC_DEF_COUNT. Numbers are turned into text through numeric-edited fields and the c$justify
 * call before they are concatenated. WalkerConditionModule declares only fields: a SAX builder,
 * document, element and node list, plus fixed-width counters and edited fields.
 */
package com.veltera.lib;

import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.StopRunException;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicX;
import java.util.ArrayList;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Acts only as a container: the static literals are read by the nested modules, and each module
 * keeps its own working storage.
 */
public class COBFILEIOXMLwalker implements VelteraClass
{
	// Literals shared by the nested modules.
	static final PicX ALPHANUM_TYPE;
	static final PicX PACKED_UNSIGNED_PIC;
	static final PicX PIC_PARENS_OPEN_TEXT;
	static final PicX COMP_CLOSE_TEXT;
	static final PicX NUM_PIC_DEFAULT;
	static final NumericVar ZERO;
	static final NumericVar ONE;
	static final PicX PACKED_COMP_PIC;
	static final NumericVar ONE_NUMBER;
	static final NumericVar DIGITS_LIMIT_NUMBER;
	static final NumericVar SIZE_LIMIT_NUMBER;
	static final PicX PAREN_CLOSE_TEXT;
	static final PicX BINARY_UNSIGNED_COMP;
	static final PicX BINARY_COMP;
	static final PicX SIGN_PLUS_TEXT;
	static final PicX ALPHANUM_PIC_OTHER;
	static final PicX NUM_SIGN_SEP_COMP;
	static final PicX NATIVE_SIZE_PIC;
	static final PicX BRACKET_CLOSE;
	static final PicX NATIVE_UNSIGNED_COMP;
	static final PicX ALPHANUM_PIC_BY_SIZE;
	static final PicX BINARY_SPECIAL_COMP;
	/**
	 * Passed by value as the second argument of every c$justify call in this class.
	 */
	static final PicX JUSTIFY_RIGHT;
	static final PicX DECIMALS_PREFIX_TEXT;

		/**
		 * Turns an item's metadata into picture text. The current item is chosen by XML_ITEM_IDX
		 * and the output slot by XML_REC_DEF_COUNT, so both must be set before SET_ALPHANUM_PIC or
		 * SET_NUMERIC_PIC runs.
		 */
		class ElementConverter implements VelteraModule
		{
			/**
			 * Six bytes of storage backing the edited size number and its alphanumeric view.
			 */
			private byte[] SIZE_EDITED_NUM_MEM = Factory.getMem(6);
			/**
			 * The ZZZZZ9 edit mask turns leading zeros into spaces, so moving 12 here gives four
			 * spaces followed by 12, and moving 0 gives five spaces followed by 0.
			 */
			private PicNumEdit SIZE_EDITED_NUM = Factory.getVarNumEdit(SIZE_EDITED_NUM_MEM,0,6,false,null,null,null,"SIZE-EDITED-NUM",false,"ZZZZZ9",false,'$');
			/**
			 * Built on SIZE_EDITED_NUM rather than on fresh memory, so it reads the same six bytes
			 * as text; c$justify then rearranges the padding before the digits are concatenated.
			 */
			private PicX SIZE_EDITED_STR = Factory.getVarAlphanum(SIZE_EDITED_NUM,0,6,false,null,null,null,"SIZE-EDITED-STR",false,false);
			private PicX SIGN_STR;
			private PicX COMP_STR;
			private PicX SCALE_STR;
			private PicX DECIMALS_STR;
			private NumericVar INT_DIGITS;
			private PicX INTEGER_STR;
			private PicX NUM_PIC;
			private NumericVar TMP_SIZE;
			/**
			 * Selects which entry of ITEM_TYPE, ITEM_SIZE, ITEM_DIGITS and ITEM_SCALE the
			 * paragraphs read.
			 */
			public NumericVar XML_ITEM_IDX;
			public PicX ITEM_TYPE;
			public NumericVar ITEM_SIZE;
			public NumericVar ITEM_DIGITS;
			public NumericVar ITEM_SCALE;
			/**
			 * Selects which XML_RD_PIC entry is cleared and then filled with the built picture.
			 */
			public NumericVar XML_REC_DEF_COUNT;
			public PicX XML_RD_PIC;
			/**
			 * Takes the result of each c$justify call; its int value also becomes the status of
			 * the StopRunException thrown when the paragraph chain runs past its end.
			 */
			private NumericVar RETURN_CODE;

@Override
public void perform(int startPoint,int stopPoint) {
	// Every Throwable is passed on here, including the StopRunException raised when the chain runs
	// off the end, so a caller of perform sees how the run ended.
	try {
		methodPerform(startPoint,stopPoint);
	} catch (Throwable e) {
		throw e;
	}
}

// Runs the paragraphs from startPoint on, following GO TO jumps, until stopPoint is reached.
private final void methodPerform(int startPoint,int stopPoint) {
	// Holds the number of the next paragraph to run, from 1 to 21.
	int gotoTab0Index=startPoint;
	boolean gotoTab0=true;
	while (gotoTab0) {
		try {
			switch(gotoTab0Index) {
				// The cases fall through on purpose. When a paragraph returns 0 and its number is
				// not stopPoint, control drops into the next paragraph, as sequential paragraphs
				// would. For example, startPoint 20 with stopPoint 21 runs SET_ALPHANUM_PIC and
				// then SET_NUMERIC_PIC before leaving.
				case 1:
					gotoTab0Index=START_METHOD_1();
					// A positive return is a jump target: continue restarts the while loop, so the
					// switch re-enters at that paragraph.
					if (gotoTab0Index>0) continue;
					// Clearing the flag before continue ends the loop without reaching the
					// StopRunException below.
					if (stopPoint==1) {gotoTab0=false;continue;}
				case 2:
					gotoTab0Index=PROCESS_CONDITION();
					if (gotoTab0Index>0) continue;
					if (stopPoint==2) {gotoTab0=false;continue;}
				case 3:
					gotoTab0Index=PROCESS_SIMPLE_CONDITION();
					if (gotoTab0Index>0) continue;
					if (stopPoint==3) {gotoTab0=false;continue;}
				case 4:
					gotoTab0Index=PROCESS_ANY_CONDITION();
					if (gotoTab0Index>0) continue;
					if (stopPoint==4) {gotoTab0=false;continue;}
				case 5:
					gotoTab0Index=SET_NEXT_LOGIC_OP();
					if (gotoTab0Index>0) continue;
					if (stopPoint==5) {gotoTab0=false;continue;}
				case 6:
					gotoTab0Index=PROCESS_SEGMENT();
					if (gotoTab0Index>0) continue;
					if (stopPoint==6) {gotoTab0=false;continue;}
				case 7:
					gotoTab0Index=PROCESS_KEY_PART();
					if (gotoTab0Index>0) continue;
					if (stopPoint==7) {gotoTab0=false;continue;}
				case 8:
					gotoTab0Index=PROCESS_OCCURS();
					if (gotoTab0Index>0) continue;
					if (stopPoint==8) {gotoTab0=false;continue;}
				case 9:
					gotoTab0Index=SET_OCCURS_ERR();
					if (gotoTab0Index>0) continue;
					if (stopPoint==9) {gotoTab0=false;continue;}
				case 10:
					gotoTab0Index=POST_PROCESS_OCCURS();
					if (gotoTab0Index>0) continue;
					if (stopPoint==10) {gotoTab0=false;continue;}
				case 11:
					gotoTab0Index=PROCESS_KEY();
					if (gotoTab0Index>0) continue;
					if (stopPoint==11) {gotoTab0=false;continue;}
				case 12:
					gotoTab0Index=POST_PROCESS_KEY();
					if (gotoTab0Index>0) continue;
					if (stopPoint==12) {gotoTab0=false;continue;}
				case 13:
					gotoTab0Index=PROCESS_FIELD();
					if (gotoTab0Index>0) continue;
					if (stopPoint==13) {gotoTab0=false;continue;}
				case 14:
					gotoTab0Index=PROCESS_FIELD_NAME();
					if (gotoTab0Index>0) continue;
					if (stopPoint==14) {gotoTab0=false;continue;}
				case 15:
					gotoTab0Index=PROCESS_FIELD_JTYPE();
					if (gotoTab0Index>0) continue;
					if (stopPoint==15) {gotoTab0=false;continue;}
				case 16:
					gotoTab0Index=PROCESS_FIELD_OCCURS_LEVEL();
					if (gotoTab0Index>0) continue;
					if (stopPoint==16) {gotoTab0=false;continue;}
				case 17:
					gotoTab0Index=PROCESS_ARRAYCLASS();
					if (gotoTab0Index>0) continue;
					if (stopPoint==17) {gotoTab0=false;continue;}
				case 18:
					gotoTab0Index=PROCESS_REC_DEFINITION();
					if (gotoTab0Index>0) continue;
					if (stopPoint==18) {gotoTab0=false;continue;}
				case 19:
					gotoTab0Index=CHECK_PRIOR_AFTER_FILLERS();
					if (gotoTab0Index>0) continue;
					if (stopPoint==19) {gotoTab0=false;continue;}
				case 20:
					gotoTab0Index=SET_ALPHANUM_PIC();
					if (gotoTab0Index>0) continue;
					if (stopPoint==20) {gotoTab0=false;continue;}
				case 21:
					gotoTab0Index=SET_NUMERIC_PIC();
					if (gotoTab0Index>0) continue;
					if (stopPoint==21) {gotoTab0=false;continue;}
				// Reached for an index outside 1 to 21, and after paragraph 21 whenever stopPoint
				// was never met (for example stopPoint 0).
				default:
					break;
			}
			// Reached only when execution runs past the last paragraph or starts at an unknown
			// index, and it ends the run with RETURN_CODE as the status.
			throw new StopRunException(RETURN_CODE.toint());
		} catch (GotoException e) {
			// A jump raised from deep inside a paragraph carries its target in parNum, and the
			// loop resumes there.
			gotoTab0Index=e.parNum;
		} catch (ExitSectionException e) {
			// Leaving the section ends the loop normally, without the stop-run exception.
			gotoTab0=false;
		}
	}
}


		/**
		 * Writes the picture of an alphanumeric item into the current XML_RD_PIC slot and returns
		 * 0 so the dispatcher continues in sequence. Unless stopPoint is 20, the dispatcher then
		 * also runs SET_NUMERIC_PIC, which clears and overwrites the same slot.
		 */
		private final int SET_ALPHANUM_PIC() throws GotoException {

			/*
			** Create the picture of an alphanumeric field from its size.
			*/
			ITEM_SIZE.at(XML_ITEM_IDX.num().intValue()).moveTo(SIZE_EDITED_NUM);

			try {
				// Justifies the edited size text in place before it is used as the parenthesised
				// length.
				RETURN_CODE.set(Factory.call("c$justify",null,new Object[] { SIZE_EDITED_STR.byRef(), JUSTIFY_RIGHT.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}

			// Blanks the target slot first, so no text from an earlier, longer picture is left
			// behind.
			XML_RD_PIC.at(XML_REC_DEF_COUNT.num().intValue()).setSpace();

			// An item whose type equals ALPHANUM_TYPE has its size divided by ONE_NUMBER before it
			// is written. Other types use the raw size already edited above.
			if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(ALPHANUM_TYPE) == 0) {
				// The quotient replaces the first edited value, so the size edited on entry
				// survives only in the else branch.
				TMP_SIZE.set(ITEM_SIZE.at(XML_ITEM_IDX.num().intValue()).num().divide(true,ONE_NUMBER.theValue),false,false);
				TMP_SIZE.moveTo(SIZE_EDITED_NUM);
				try {
					RETURN_CODE.set(Factory.call("c$justify",null,new Object[] { SIZE_EDITED_STR.byRef(), JUSTIFY_RIGHT.byVal() }));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				// Concatenates the prefix, the edited size up to the first BRACKET_CLOSE, and the
				// closing text. The prefix and the closing text have no delimiter.
				XML_RD_PIC.at(XML_REC_DEF_COUNT.num().intValue()).stringByte(new CobolVar[] { ALPHANUM_PIC_BY_SIZE,
																							  SIZE_EDITED_STR,
																							  PAREN_CLOSE_TEXT },
																			 new CobolVar[] { null,
																							  BRACKET_CLOSE,
																							  null },
																			 new boolean[] { false,
																	                         false,
																	                         false },
																			 null,
																			 false);
			} else {
				XML_RD_PIC.at(XML_REC_DEF_COUNT.num().intValue()).stringByte(new CobolVar[] { ALPHANUM_PIC_OTHER,
																							  SIZE_EDITED_STR,
																							  PAREN_CLOSE_TEXT },
																			 new CobolVar[] { null,
																							  BRACKET_CLOSE,
																							  null },
																			 new boolean[] { false,
																			                 false,
																			                 false },
																			 null,
																			 false);
			}

			return 0;
		}


		/**
		 * Builds the picture of a numeric item from its digits, scale and type. Sign, integer,
		 * decimals and usage parts are prepared separately and then concatenated into the current
		 * XML_RD_PIC slot.
		 */
		private final int SET_NUMERIC_PIC() throws GotoException {
			/*
			** Setting the decimals part
			*/
			if (ITEM_SCALE.at(XML_ITEM_IDX.num().intValue()).tolong() > ZERO.theValue.lnUnscValue) {
				ITEM_SCALE.at(XML_ITEM_IDX.num().intValue()).moveTo(SCALE_STR);
				try {
					RETURN_CODE.set(Factory.call("c$justify",null,new Object[] { SCALE_STR.byRef(), JUSTIFY_RIGHT.byVal() }));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}

				//If the scale > 0 there is a decimals part
				DECIMALS_STR.stringByte(new CobolVar[] { DECIMALS_PREFIX_TEXT,
														 SCALE_STR,
														 PAREN_CLOSE_TEXT },
										new CobolVar[] { null,
														 BRACKET_CLOSE,
														 null },
														 new boolean[] { false,
														                 false,
														                 false },
														 null,
														 false);
				//Now set the Integer part of the number
				INT_DIGITS.set(ITEM_DIGITS.at(XML_ITEM_IDX.num().intValue()).tolong() -
										 ITEM_SCALE.at(XML_ITEM_IDX.num().intValue()).tolong(),
										 0,
										 false,
										 false);
			} else {
				// With no scale, the decimals part stays blank and every digit is an integer
				// digit.
				DECIMALS_STR.setSpace();
				ITEM_DIGITS.at(XML_ITEM_IDX.num().intValue()).moveTo(INT_DIGITS);
			}

			// NUM_PIC is reset on every call because the BinaryUnsigned branch below can replace
			// it.
			Factory.cp(NUM_PIC_DEFAULT.getMemory(), NUM_PIC.getMemory(),0);

			// Now handle differently the different definitions of Signed
			INT_DIGITS.moveTo(INTEGER_STR);
			// Both parts start blank, so a type that matches no case below gets no sign and no
			// usage text.
			SIGN_STR.setSpace();
			COMP_STR.setSpace();

			// Trailing padding is trimmed from the fixed-width type field, otherwise no case label
			// could match.
			switch (Factory.rtrim(ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).toString())) {
			case "NumUnsigned":
				SIGN_STR.setSpace();
				COMP_STR.setSpace();
				break;
			case "NumSigned":
				Factory.cp(SIGN_PLUS_TEXT.getMemory(), SIGN_STR.getMemory(),0);
				COMP_STR.setSpace();
				break;
			case "NumSignSep":
				Factory.cp(SIGN_PLUS_TEXT.getMemory(), SIGN_STR.getMemory(),0);
				Factory.cp(NUM_SIGN_SEP_COMP.getMemory(), COMP_STR.getMemory(),0, 30);
				break;
			case "PackedPositive":
				SIGN_STR.setSpace();
				Factory.cp(PACKED_COMP_PIC.getMemory(), COMP_STR.getMemory(),0, 30);
				break;
			case "PackedSigned":
				Factory.cp(SIGN_PLUS_TEXT.getMemory(), SIGN_STR.getMemory(),0);
				Factory.cp(PACKED_COMP_PIC.getMemory(), COMP_STR.getMemory(),0, 30);
				break;
			case "PackedUnsigned":
				SIGN_STR.setSpace();
				Factory.cp(PACKED_UNSIGNED_PIC.getMemory(), COMP_STR.getMemory(),0, 30);
				break;
			case "NativeUnsigned":
				SIGN_STR.setSpace();
				Factory.cp(NATIVE_UNSIGNED_COMP.getMemory(), COMP_STR.getMemory(),0, 30);
				break;
			case "NativeSigned":
				Factory.cp(SIGN_PLUS_TEXT.getMemory(), SIGN_STR.getMemory(),0);
				Factory.cp(NATIVE_UNSIGNED_COMP.getMemory(),COMP_STR.getMemory(),0, 30);
				break;
			case "BinaryUnsigned":
				SIGN_STR.setSpace();
				if (ITEM_SCALE.at(XML_ITEM_IDX.num().intValue()).tolong() == ZERO.theValue.lnUnscValue) {
					// For an unscaled unsigned binary item, the integer part is rebuilt from the
					// edited size, or from the digits when the size exceeds SIZE_LIMIT_NUMBER.
					// This replaces the value moved in from INT_DIGITS.
					Factory.cp(BINARY_UNSIGNED_COMP.getMemory(), COMP_STR.getMemory(), 0, 30);
					// We redefine INTEGER-STR
					if (ITEM_SIZE.at(XML_ITEM_IDX.num().intValue()).tolong() > SIZE_LIMIT_NUMBER.theValue.lnUnscValue) {
						Factory.cp(NUM_PIC_DEFAULT.getMemory(), NUM_PIC.getMemory(), 0);
						ITEM_DIGITS.at(XML_ITEM_IDX.num().intValue()).moveTo(SIZE_EDITED_NUM);
					} else {
						Factory.cp(NATIVE_SIZE_PIC.getMemory(), NUM_PIC.getMemory(),0);
						ITEM_SIZE.at(XML_ITEM_IDX.num().intValue()).moveTo(SIZE_EDITED_NUM);
					}
					// Copies the six edited bytes and pads the next nine bytes of INTEGER_STR with
					// spaces, so no digits from the earlier move remain.
					System.arraycopy(SIZE_EDITED_STR.getMemory(),0,INTEGER_STR.getMemory(),0, 6);
					System.arraycopy(Factory.spaces,0,INTEGER_STR.getMemory(),6,9);
				}
				// A scaled unsigned binary item uses BINARY_COMP, and its integer part is digits
				// minus scale, for example 7 digits and scale 2 give 5.
				if (ITEM_SCALE.at(XML_ITEM_IDX.num().intValue()).tolong() > ZERO.theValue.lnUnscValue) {
					Factory.cp(BINARY_COMP.getMemory(),COMP_STR.getMemory(), 0, 30);
					TMP_SIZE.set(ITEM_DIGITS.at(XML_ITEM_IDX.num().intValue()).tolong() - ITEM_SCALE.at(XML_ITEM_IDX.num().intValue()).tolong(),0,false,false);
					TMP_SIZE.moveTo(SIZE_EDITED_NUM);
					System.arraycopy(SIZE_EDITED_STR.getMemory(),0,INTEGER_STR.getMemory(),0, 6);
					System.arraycopy(Factory.spaces,0,INTEGER_STR.getMemory(),6,9);
				}
				break;
			case "BinarySigned":
				Factory.cp(SIGN_PLUS_TEXT.getMemory(), SIGN_STR.getMemory(),0);
				Factory.cp(BINARY_COMP.getMemory(),COMP_STR.getMemory(), 0, 30);
				// The special usage text replaces BINARY_COMP only when the digits equal
				// DIGITS_LIMIT_NUMBER and the size equals ONE_NUMBER together.
				if (ITEM_DIGITS.at(XML_ITEM_IDX.num().intValue()).tolong() == DIGITS_LIMIT_NUMBER.theValue.lnUnscValue &&
					ITEM_SIZE.at(XML_ITEM_IDX.num().intValue()).tolong() == ONE_NUMBER.theValue.lnUnscValue) {
					Factory.cp(BINARY_SPECIAL_COMP.getMemory(),COMP_STR.getMemory(), 0, 30);
				}
				break;
			}

			try {
				// Justifies the integer count before it is placed inside the parentheses.
				RETURN_CODE.set(Factory.call("c$justify",null,new Object[] { INTEGER_STR.byRef(), JUSTIFY_RIGHT.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			// Blanked before the concatenation, so a shorter picture leaves no bytes from the
			// previous item in this slot.
			XML_RD_PIC.at(XML_REC_DEF_COUNT.num().intValue()).setSpace();
			/*
			** Inserting the Picture String into XML-RD-PIC.
			*/
			XML_RD_PIC.at(XML_REC_DEF_COUNT.num().intValue()).stringByte(new CobolVar[] { SIGN_STR,
																						  NUM_PIC,
																						  PIC_PARENS_OPEN_TEXT,
																						  INTEGER_STR,
																						  PAREN_CLOSE_TEXT,
																						  DECIMALS_STR,
																						  COMP_CLOSE_TEXT,
																						  COMP_STR },
																		 new CobolVar[] { BRACKET_CLOSE,
																						  null,
																						  null,
																						  BRACKET_CLOSE,
																						  null,
																						  BRACKET_CLOSE,
																						  null,
																						  BRACKET_CLOSE },
																		 new boolean[] { false,
																		                 false,
																		                 false,
																		                 false,
																		                 false,
																		                 false,
																		                 false,
																		                 true },
																		 null,
																		 false);
			return 0;
		}
	}

	/**
	 * Holds working storage for walking XML conditions: the JDOM builder, document and current
	 * element, a list of nodes, and display-format counters whose digit count equals their byte
	 * length, such as nine digits for W_IND and W_NEXT_SIBLING. No code here reads or changes
	 * these fields.
	 */
	class WalkerConditionModule implements VelteraModule
	{
private byte[] RETURN_CODE_MEM;
private NumericVar RETURN_CODE;
private byte[] TRANSACTION_STATUS_MEM;
private PicX TRANSACTION_STATUS;
private Throwable EXCEPTION_OBJECT;
private ArrayList ALLNODES;
private SAXBuilder W_SAXBUILDER;
private Document W_DOCUMENT;
		private Element W_ELEMENT;
private byte[] ELEMENT_TYPE_MEM = Factory.getMem(128);
		/**
		 * A 128-byte text field, the widest buffer declared in this module.
		 */
		private PicX ELEMENT_TYPE = Factory.getVarAlphanumPrv(ELEMENT_TYPE_MEM,0,128,false,null,null,null,"ELEMENT-TYPE",false,false);
private byte[] W_INITIAL_LEVEL_MEM = Factory.getMem(3);
/**
 * The only counter here created with ONE as its fifth argument; the other counters pass null.
 */
private NumericVar W_INITIAL_LEVEL = Factory.getVarDisplayAcu(W_INITIAL_LEVEL_MEM,0,3,false,ONE,null,null,"W-INITIAL-LEVEL",false,3,0,false,false,false);
private byte[] W_SUBSCRIPT_MEM = Factory.getMem(50);
		/**
		 * A 50-byte text field created with BRACKET_CLOSE as its fifth argument.
		 */
		private PicX W_SUBSCRIPT = Factory.getVarAlphanum(W_SUBSCRIPT_MEM,0,50,false,BRACKET_CLOSE,null,null,"W-SUBSCRIPT",false,false);
private byte[] W_NEXT_SIBLING_MEM = Factory.getMem(9);
private NumericVar W_NEXT_SIBLING = Factory.getVarDisplayAcu(W_NEXT_SIBLING_MEM,0,9,false,null,null,null,"W-NEXT-SIBLING",false,9,0,false,false,false);
private byte[] W_COND_AR_MEM = Factory.getMem(1);
		private PicX W_COND_AR = Factory.getVarAlphanumPrv(W_COND_AR_MEM,0,1,false,null,null,null,"W-COND-AR",false,false);
private byte[] W_IND_ED_MEM = Factory.getMem(9);
/**
 * The Z(8)9 mask shows a nine-digit value with leading zeros as spaces, so 42 becomes seven spaces
 * followed by 42.
 */
private PicNumEdit W_IND_ED = Factory.getVarNumEdit(W_IND_ED_MEM,0,9,false,null,null,null,"W-IND-ED",false,"Z(8)9",false,'$');
private byte[] W_IND_MEM = Factory.getMem(9);
private NumericVar W_IND = Factory.getVarDisplayAcu(W_IND_MEM,0,9,false,null,null,null,"W-IND",false,9,0,false,false,false);
private byte[] W_REC_IND_MEM = Factory.getMem(3);
private NumericVar W_REC_IND = Factory.getVarDisplayAcu(W_REC_IND_MEM,0,3,false,null,null,null,"W-REC-IND",false,3,0,false,false,false);
private byte[] W_IND2_MEM = Factory.getMem(3);
private NumericVar W_IND2 = Factory.getVarDisplayAcu(W_IND2_MEM,0,3,false,null,null,null,"W-IND2",false,3,0,false,false,false);
private byte[] W_COND_PREV_LEVEL_MEM = Factory.getMem(2);
/**
 * Two display digits, so this counter holds values from 0 to 99.
 */
private NumericVar W_COND_PREV_LEVEL = Factory.getVarDisplayAcu(W_COND_PREV_LEVEL_MEM,0,2,false,null,null,null,"W-COND-PREV-LEVEL",false,2,0,false,false,false);
private byte[] W_OPEN_PAR_MEM = Factory.getMem(2);
private NumericVar W_OPEN_PAR = Factory.getVarDisplayAcu(W_OPEN_PAR_MEM,0,2,false,null,null,null,"W-OPEN-PAR",false,2,0,false,false,false);
	}
}
