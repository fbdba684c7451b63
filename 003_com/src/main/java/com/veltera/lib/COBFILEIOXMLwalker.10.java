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

public class COBFILEIOXMLwalker implements VelteraClass {
	static final PicX $127$;
	static final PicX $136$;
	static final PicX $49$;
	static final PicX $50$;
	static final PicX $120$;
	static final NumericVar $11$;
	static final NumericVar $13$;
	static final PicX $132$;
	static final NumericVar $48$;
	static final NumericVar $98$;
	static final NumericVar $142$;
	static final PicX $52$;
	static final PicX $141$;
	static final PicX $144$;
	static final PicX $134$;
	static final PicX $129$;
	static final PicX $150$;
	static final PicX $143$;
	static final PicX $14$;
	static final PicX $138$;
	static final PicX $128$;
	static final PicX $146$;
	static final PicX $126$;
	static final PicX $130$;

	class _2 implements VelteraModule {
		private NumericVar RETURN_CODE;
		/**
		 * The ZZZZZ9 picture blanks leading zeros, so 12 becomes four spaces and "12", and 0
		 * becomes five spaces and "0". Sizes above 999999 do not fit.
		 */
		private PicNumEdit SIZE_EDITED_NUM = Factory.getVarNumEdit(SIZE_EDITED_NUM$0,0,6,false,null,null,null,"SIZE-EDITED-NUM",false,"ZZZZZ9",false,'$');
		/**
		 * This is an alphanumeric view over SIZE_EDITED_NUM's six bytes. Moving a number into
		 * SIZE_EDITED_NUM therefore puts its edited text here.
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
		public NumericVar XML_ITEM_IDX;
		public PicX ITEM_TYPE;
		public NumericVar ITEM_SIZE;
		public NumericVar ITEM_DIGITS;
		public NumericVar ITEM_SCALE;
		public NumericVar XML_REC_DEF_COUNT;
		public PicX XML_RD_PIC;

		/**
		 * This builds the picture text for the current item into XML_RD_PIC at XML_REC_DEF_COUNT.
		 * It returns 0 so the dispatcher continues in sequence.
		 */
		private final int SET_ALPHANUM_PIC () throws GotoException {
			ITEM_SIZE.at(((int)(XML_ITEM_IDX.tolong()))).moveTo(SIZE_EDITED_NUM);
			try{
				Factory.setCallerClass(COBFILEIOXMLwalker.class);
				RETURN_CODE.set(Factory.call("c$justify",null,new Object[]{SIZE_EDITED_STR.byRef(),$126$.byVal()}));
			}catch(CallOverflowException exc){
				throw new WrapperException(exc);
			}finally{
				Factory.setCallerClass(null);
			}
			// STRING writes only the bytes it fills, so the target is blanked first to avoid
			// leftovers from a longer earlier picture.
			XML_RD_PIC.at(((int)(XML_REC_DEF_COUNT.tolong()))).setSpace();
			if (ITEM_TYPE.at(((int)(XML_ITEM_IDX.tolong()))).compareTo($127$)==0){
				// For type $127$ the picture length is the item size divided by $48$, and that
				// quotient is edited in place of the raw size.
				TMP_SIZE.set(ITEM_SIZE.at(((int)(XML_ITEM_IDX.tolong()))).num().divide(true,$48$.theValue),false,false);
				TMP_SIZE.moveTo(SIZE_EDITED_NUM);
				try{
					Factory.setCallerClass(COBFILEIOXMLwalker.class);
					RETURN_CODE.set(Factory.call("c$justify",null,new Object[]{SIZE_EDITED_STR.byRef(),$126$.byVal()}));
				}catch(CallOverflowException exc){
					throw new WrapperException(exc);
				}finally{
					Factory.setCallerClass(null);
				}
				// The edited size is cut at the first $14$, while both literals are copied whole.
				XML_RD_PIC.at(((int)(XML_REC_DEF_COUNT.tolong()))).stringByte(new CobolVar[]{$128$,SIZE_EDITED_STR,$52$},new CobolVar[]{null,$14$,null},new boolean[]{false,false,false},null,false);
			} else {
				XML_RD_PIC.at(((int)(XML_REC_DEF_COUNT.tolong()))).stringByte(new CobolVar[]{$129$,SIZE_EDITED_STR,$52$},new CobolVar[]{null,$14$,null},new boolean[]{false,false,false},null,false);
			}
			return 0;
		}

		/**
		 * This builds the numeric picture for the current item from its type, digits, scale and
		 * size.
		 */
		private final int SET_NUMERIC_PIC () throws GotoException {
			// A scale above $11$ adds a decimal part and removes the scale from the integer
			// digits. Otherwise all digits are integer digits.
			if (ITEM_SCALE.at(((int)(XML_ITEM_IDX.tolong()))).tolong()>$11$.theValue.lnUnscValue){
				ITEM_SCALE.at(((int)(XML_ITEM_IDX.tolong()))).moveTo(SCALE_STR);
				try{
					Factory.setCallerClass(COBFILEIOXMLwalker.class);
					RETURN_CODE.set(Factory.call("c$justify",null,new Object[]{SCALE_STR.byRef(),$126$.byVal()}));
				}catch(CallOverflowException exc){
					throw new WrapperException(exc);
				}finally{
					Factory.setCallerClass(null);
				}
				DECIMALS_STR.stringByte(new CobolVar[]{$130$,SCALE_STR,$52$},new CobolVar[]{null,$14$,null},new boolean[]{false,false,false},null,false);
				// For example, 7 digits with scale 2 leaves 5 integer digits.
				INT_DIGITS.set(ITEM_DIGITS.at(((int)(XML_ITEM_IDX.tolong()))).tolong()-ITEM_SCALE.at(((int)(XML_ITEM_IDX.tolong()))).tolong(),0,false,false);
			} else {
				DECIMALS_STR.setSpace();
				ITEM_DIGITS.at(((int)(XML_ITEM_IDX.tolong()))).moveTo(INT_DIGITS);
			}
			// NUM_PIC is reset on every call because the BinaryUnsigned branch may overwrite it
			// with $143$, and that must not carry over to the next item.
			Factory.cp($120$.getMemory(),NUM_PIC.getMemory(),0);
			INT_DIGITS.moveTo(INTEGER_STR);
			// These are cleared before the switch so that an item type matching no case produces
			// blank sign and usage parts.
			SIGN_STR.setSpace();
			COMP_STR.setSpace();
			// The type text is space padded, so it is trimmed before the exact string match.
			switch (Factory.rtrim((ITEM_TYPE.at(((int)(XML_ITEM_IDX.tolong())))).toString())){
				case "NumUnsigned":
					SIGN_STR.setSpace();
					COMP_STR.setSpace();
				break;
				case "NumSigned":
					Factory.cp($134$.getMemory(),SIGN_STR.getMemory(),0);
					COMP_STR.setSpace();
				break;
				case "NumSignSep":
					Factory.cp($134$.getMemory(),SIGN_STR.getMemory(),0);
					Factory.cp($150$.getMemory(),COMP_STR.getMemory(),0,30);
				break;
				case "PackedSigned":
					Factory.cp($134$.getMemory(),SIGN_STR.getMemory(),0);
					Factory.cp($132$.getMemory(),COMP_STR.getMemory(),0,30);
				break;
				case "PackedUnsigned":
					SIGN_STR.setSpace();
					Factory.cp($136$.getMemory(),COMP_STR.getMemory(),0,30);
				break;
				case "PackedPositive":
					SIGN_STR.setSpace();
					Factory.cp($132$.getMemory(),COMP_STR.getMemory(),0,30);
				break;
				case "NativeSigned":
					Factory.cp($134$.getMemory(),SIGN_STR.getMemory(),0);
					Factory.cp($138$.getMemory(),COMP_STR.getMemory(),0,30);
				break;
				case "NativeUnsigned":
					SIGN_STR.setSpace();
					Factory.cp($138$.getMemory(),COMP_STR.getMemory(),0,30);
				break;
				case "BinarySigned":
					Factory.cp($134$.getMemory(),SIGN_STR.getMemory(),0);
					Factory.cp($144$.getMemory(),COMP_STR.getMemory(),0,30);
					// This is a single size and digit combination that replaces the usage text
					// just copied.
					if (ITEM_DIGITS.at(((int)(XML_ITEM_IDX.tolong()))).tolong()==$98$.theValue.lnUnscValue&&ITEM_SIZE.at(((int)(XML_ITEM_IDX.tolong()))).tolong()==$48$.theValue.lnUnscValue){
						Factory.cp($146$.getMemory(),COMP_STR.getMemory(),0,30);
					}

				break;
				case "BinaryUnsigned":
					SIGN_STR.setSpace();
					// At scale $11$, the size limit $142$ decides both the picture prefix and
					// whether the item's digits or its size become the integer part.
					if (ITEM_SCALE.at(((int)(XML_ITEM_IDX.tolong()))).tolong()==$11$.theValue.lnUnscValue){
						Factory.cp($141$.getMemory(),COMP_STR.getMemory(),0,30);
						if (ITEM_SIZE.at(((int)(XML_ITEM_IDX.tolong()))).tolong()>$142$.theValue.lnUnscValue){
							Factory.cp($120$.getMemory(),NUM_PIC.getMemory(),0);
							ITEM_DIGITS.at(((int)(XML_ITEM_IDX.tolong()))).moveTo(SIZE_EDITED_NUM);
						} else {
							Factory.cp($143$.getMemory(),NUM_PIC.getMemory(),0);
							ITEM_SIZE.at(((int)(XML_ITEM_IDX.tolong()))).moveTo(SIZE_EDITED_NUM);
						}

						// This writes 15 bytes of INTEGER_STR: the six edited characters, then
						// nine spaces over whatever remained from the earlier move.
						System.arraycopy(SIZE_EDITED_STR.getMemory(),0,INTEGER_STR.getMemory(),0,6);
						System.arraycopy(Factory.spaces,0,INTEGER_STR.getMemory(),6,9);
					}

					// This condition and the scale test above cannot both hold. A scale below $11$
					// keeps INTEGER_STR and COMP_STR as they were set before the switch.
					if (ITEM_SCALE.at(((int)(XML_ITEM_IDX.tolong()))).tolong()>$11$.theValue.lnUnscValue){
						Factory.cp($144$.getMemory(),COMP_STR.getMemory(),0,30);
						// The integer digit count is digits minus scale, for example 9 digits with
						// scale 2 gives 7.
						TMP_SIZE.set(ITEM_DIGITS.at(((int)(XML_ITEM_IDX.tolong()))).tolong()-ITEM_SCALE.at(((int)(XML_ITEM_IDX.tolong()))).tolong(),0,false,false);
						TMP_SIZE.moveTo(SIZE_EDITED_NUM);
						System.arraycopy(SIZE_EDITED_STR.getMemory(),0,INTEGER_STR.getMemory(),0,6);
						System.arraycopy(Factory.spaces,0,INTEGER_STR.getMemory(),6,9);
					}

				break;

			}

			try{
				Factory.setCallerClass(COBFILEIOXMLwalker.class);
				// This is done after the switch so the integer text is justified on every path,
				// including the BinaryUnsigned overrides.
				RETURN_CODE.set(Factory.call("c$justify",null,new Object[]{INTEGER_STR.byRef(),$126$.byVal()}));
			}catch(CallOverflowException exc){
				throw new WrapperException(exc);
			}finally{
				Factory.setCallerClass(null);
			}
			// This clears leftover text from a previous, longer picture before STRING.
			XML_RD_PIC.at(((int)(XML_REC_DEF_COUNT.tolong()))).setSpace();
			// Fields delimited by $14$ contribute only the text before its first occurrence. The
			// literals $49$, $52$ and $50$ are always copied whole.
			XML_RD_PIC.at(((int)(XML_REC_DEF_COUNT.tolong()))).stringByte(new CobolVar[]{SIGN_STR,NUM_PIC,$49$,INTEGER_STR,$52$,DECIMALS_STR,$50$,COMP_STR},new CobolVar[]{$14$,null,null,$14$,null,$14$,null,$14$},new boolean[]{false,false,false,false,false,false,false,true},null,false);
			return 0;
		}

	/**
	 * Every Throwable ends here and never reaches the caller, including the StopRunException that
	 * methodPerform always ends with, so the caller learns nothing about how the run finished.
	 */
	@Override
	public void perform(int paragraphNumber, int sectionNumber){
		try{
			methodPerform(paragraphNumber, sectionNumber);
		} catch(Throwable e){
		}
	}

	/**
	 * Paragraphs run in numeric order by falling through the cases, starting at paragraphNumber
	 * and stopping after the paragraph numbered sectionNumber. A positive return value jumps to
	 * that paragraph. Falling past paragraph 21, or starting outside 1 to 21, ends the run.
	 */
	private final void methodPerform(int paragraphNumber, int sectionNumber){
		boolean exitSectionFlag = true;
		while (exitSectionFlag) {
			try {
				switch (paragraphNumber) {
					case 1:
						paragraphNumber = START_METHOD_1();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 1) { exitSectionFlag = false; continue; }
					case 2:
						paragraphNumber = PROCESS_CONDITION();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 2) { exitSectionFlag = false; continue; }
					case 3:
						paragraphNumber = PROCESS_SIMPLE_CONDITION();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 3) { exitSectionFlag = false; continue; }
					case 4:
						paragraphNumber = PROCESS_ANY_CONDITION();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 4) { exitSectionFlag = false; continue; }
					case 5:
						paragraphNumber = SET_NEXT_LOGIC_OP();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 5) { exitSectionFlag = false; continue; }
					case 6:
						paragraphNumber = PROCESS_SEGMENT();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 6) { exitSectionFlag = false; continue; }
					case 7:
						paragraphNumber = PROCESS_KEY_PART();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 7) { exitSectionFlag = false; continue; }
					case 8:
						paragraphNumber = PROCESS_OCCURS();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 8) { exitSectionFlag = false; continue; }
					case 9:
						paragraphNumber = SET_OCCURS_ERR();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 9) { exitSectionFlag = false; continue; }
					case 10:
						paragraphNumber = POST_PROCESS_OCCURS();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 10) { exitSectionFlag = false; continue; }
					case 11:
						paragraphNumber = PROCESS_KEY();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 11) { exitSectionFlag = false; continue; }
					case 12:
						paragraphNumber = POST_PROCESS_KEY();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 12) { exitSectionFlag = false; continue; }
					case 13:
						paragraphNumber = PROCESS_FIELD();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 13) { exitSectionFlag = false; continue; }
					case 14:
						paragraphNumber = PROCESS_FIELD_NAME();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 14) { exitSectionFlag = false; continue; }
					case 15:
						paragraphNumber = PROCESS_FIELD_JTYPE();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 15) { exitSectionFlag = false; continue; }
					case 16:
						paragraphNumber = PROCESS_FIELD_OCCURS_LEVEL();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 16) { exitSectionFlag = false; continue; }
					case 17:
						paragraphNumber = PROCESS_ARRAYCLASS();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 17) { exitSectionFlag = false; continue; }
					case 18:
						paragraphNumber = PROCESS_REC_DEFINITION();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 18) { exitSectionFlag = false; continue; }
					case 19:
						paragraphNumber = CHECK_PRIOR_AFTER_FILLERS();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 19) { exitSectionFlag = false; continue; }
					case 20:
						paragraphNumber = SET_ALPHANUM_PIC();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 20) { exitSectionFlag = false; continue; }
					case 21:
						paragraphNumber = SET_NUMERIC_PIC();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 21) { exitSectionFlag = false; continue; }
					break;
				}
				// Reached when no section bound stopped the fall-through. The run ends with the
				// current RETURN_CODE.
				throw new StopRunException(RETURN_CODE.toint());
			} catch(GotoException except){
				// A GOTO restarts dispatch at the target paragraph but keeps the same
				// sectionNumber bound.
				paragraphNumber = except.parNum;
			} catch(ExitSectionException except){
				// EXIT SECTION leaves the loop without throwing StopRunException.
				exitSectionFlag = false;
			}
		}
	}

	}

	class _1 implements VelteraModule {
		private byte[] RETURN_CODE$0;
		private NumericVar RETURN_CODE;
		private byte[] TRANSACTION_STATUS$0;
		private PicX TRANSACTION_STATUS;
		private Throwable EXCEPTION_OBJECT;
		private ArrayList ALLNODES;
		private SAXBuilder W_SAXBUILDER;
		private Document W_DOCUMENT;
		private Element W_ELEMENT;
		private byte[] ELEMENT_TYPE$0 = Factory.getMem(128);
		private PicX ELEMENT_TYPE = Factory.getVarAlphanumPrv(ELEMENT_TYPE$0,0,128,false,null,null,null,"ELEMENT-TYPE",false,false);
		private byte[] W_INITIAL_LEVEL$0 = Factory.getMem(3);
		private NumericVar W_INITIAL_LEVEL = Factory.getVarDisplayAcu(W_INITIAL_LEVEL$0,0,3,false,$13$,null,null,"W-INITIAL-LEVEL",false,3,0,false,false,false);
		private byte[] W_SUBSCRIPT$0 = Factory.getMem(50);
		private PicX W_SUBSCRIPT = Factory.getVarAlphanum(W_SUBSCRIPT$0,0,50,false,$14$,null,null,"W-SUBSCRIPT",false,false);
		private byte[] W_NEXT_SIBLING$0 = Factory.getMem(9);
		private NumericVar W_NEXT_SIBLING = Factory.getVarDisplayAcu(W_NEXT_SIBLING$0,0,9,false,null,null,null,"W-NEXT-SIBLING",false,9,0,false,false,false);
		private byte[] W_COND_AR$0 = Factory.getMem(1);
		private PicX W_COND_AR = Factory.getVarAlphanumPrv(W_COND_AR$0,0,1,false,null,null,null,"W-COND-AR",false,false);
		private byte[] W_IND_ED$0 = Factory.getMem(9);
		/**
		 * This holds up to nine digits with leading zeros blanked, so 42 becomes seven spaces and
		 * "42".
		 */
		private PicNumEdit W_IND_ED = Factory.getVarNumEdit(W_IND_ED$0,0,9,false,null,null,null,"W-IND-ED",false,"Z(8)9",false,'$');
		private byte[] W_IND$0 = Factory.getMem(9);
		private NumericVar W_IND = Factory.getVarDisplayAcu(W_IND$0,0,9,false,null,null,null,"W-IND",false,9,0,false,false,false);
		private byte[] W_REC_IND$0 = Factory.getMem(3);
		private NumericVar W_REC_IND = Factory.getVarDisplayAcu(W_REC_IND$0,0,3,false,null,null,null,"W-REC-IND",false,3,0,false,false,false);
		private byte[] W_IND2$0 = Factory.getMem(3);
		private NumericVar W_IND2 = Factory.getVarDisplayAcu(W_IND2$0,0,3,false,null,null,null,"W-IND2",false,3,0,false,false,false);
		private byte[] W_COND_PREV_LEVEL$0 = Factory.getMem(2);
		private NumericVar W_COND_PREV_LEVEL = Factory.getVarDisplayAcu(W_COND_PREV_LEVEL$0,0,2,false,null,null,null,"W-COND-PREV-LEVEL",false,2,0,false,false,false);
		private byte[] W_OPEN_PAR$0 = Factory.getMem(2);
		private NumericVar W_OPEN_PAR = Factory.getVarDisplayAcu(W_OPEN_PAR$0,0,2,false,null,null,null,"W-OPEN-PAR",false,2,0,false,false,false);
		private byte[] W_REC_IND_FOUND$0 = Factory.getMem(1);
	}
}
