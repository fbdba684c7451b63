/*
 * Maps type names read from text buffers to numeric type codes, one table position at a time. The
 * outer class holds two pairs of indexed fields, each a name buffer with a code field, plus shared
 * numeric literals that supply the codes. Inner module _1 runs numbered sections through
 * methodPerform, which starts at a given section and falls through the later ones in order. A run
 * ends when the end section is done, when a section asks to jump elsewhere, or when an exception
 * stops it. EVAL-TYPE and EVAL-TYPE-ALL each read the name at the position held in CONT_FIELD and
 * write the matching code at that same position.
 */
package com.veltera.lib;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.StopRunException;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class efdParser implements VelteraClass {
	/**
	 * Indexed code field that EVAL_TYPE writes into, at the position CONT_FIELD gives.
	 */
	private NumericVar XML_FIELD_TYPE;

	/**
	 * Indexed names that EVAL_TYPE reads and matches against its case labels.
	 */
	private PicX XML_BUF_FIELD_TYPE;

	/**
	 * Code field filled by EVAL_TYPE_ALL; it is kept apart from XML_FIELD_TYPE, so the two tables
	 * can hold different codes for the same position.
	 */
	private NumericVar XML_FIELD_TYPE_A;

	/**
	 * Names read by EVAL_TYPE_ALL, which accepts one label more than EVAL_TYPE.
	 */
	private PicX XML_BUF_FIELD_TYPE_A;

	/**
	 * Codes 10 to 29 pass 2 as the second argument and codes 0 to 9 pass 1, which matches the
	 * count of decimal digits in each value. No constant holds 15 or 21, so neither switch ever
	 * writes those values.
	 */
	static final NumericVar $31$ = Factory.getNumLiteral(10L, 2, 0, false);
	static final NumericVar $32$ = Factory.getNumLiteral(11L, 2, 0, false);
	static final NumericVar $33$ = Factory.getNumLiteral(12L, 2, 0, false);
	static final NumericVar $34$ = Factory.getNumLiteral(13L, 2, 0, false);
	static final NumericVar $35$ = Factory.getNumLiteral(14L, 2, 0, false);
	/**
	 * $15$ holds 16, not 15; names do not follow values here, so check the literal before reusing
	 * a constant.
	 */
	static final NumericVar $15$ = Factory.getNumLiteral(16L, 2, 0, false);
	static final NumericVar $36$ = Factory.getNumLiteral(17L, 2, 0, false);

	static final NumericVar $37$ = Factory.getNumLiteral(18L, 2, 0, false);
	static final NumericVar $38$ = Factory.getNumLiteral(19L, 2, 0, false);

	/**
	 * $19$ holds 0 and $18$ holds 1, the reverse of their name order; $21$ to $28$ then hold 2 to
	 * 9.
	 */
	static final NumericVar $19$ = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar $18$ = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar $21$ = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar $22$ = Factory.getNumLiteral(3L, 1, 0, false);
	static final NumericVar $23$ = Factory.getNumLiteral(4L, 1, 0, false);
	static final NumericVar $24$ = Factory.getNumLiteral(5L, 1, 0, false);
	static final NumericVar $25$ = Factory.getNumLiteral(6L, 1, 0, false);
	static final NumericVar $26$ = Factory.getNumLiteral(7L, 1, 0, false);
	static final NumericVar $27$ = Factory.getNumLiteral(8L, 1, 0, false);
	static final NumericVar $28$ = Factory.getNumLiteral(9L, 1, 0, false);

	static final NumericVar $39$ = Factory.getNumLiteral(20L, 2, 0, false);

	static final NumericVar $40$ = Factory.getNumLiteral(22L, 2, 0, false);
	
	static final NumericVar $41$ = Factory.getNumLiteral(23L, 2, 0, false);
	// Nat
	static final NumericVar $42$ = Factory.getNumLiteral(24L, 2, 0, false);
	static final NumericVar $43$ = Factory.getNumLiteral(25L, 2, 0, false);
	static final NumericVar $44$ = Factory.getNumLiteral(26L, 2, 0, false);
	
	// Wide
	static final NumericVar $45$ = Factory.getNumLiteral(27L, 2, 0, false);
	static final NumericVar $46$ = Factory.getNumLiteral(28L, 2, 0, false);
	static final NumericVar $47$ = Factory.getNumLiteral(29L, 2, 0, false);

	/**
	 * Section module whose methods share CONT_FIELD as the current position and write into the
	 * enclosing instance's fields through efdParser.this.
	 */
	class _1 implements VelteraModule {
		/**
		 * Read only when a run passes its last section without meeting endSect, to build the
		 * StopRunException.
		 */
		private NumericVar RETURN_CODE;
		/**
		 * Both EVAL methods cast its unscaled value lnUnscValue to int and use it to index both
		 * the name buffer and the code field.
		 */
		private NumericVar CONT_FIELD = Factory.getVarDisplayAcu(CONT_FIELD$0, 0, 6,
				false, efdParser.$19$, null, null, "CONT-FIELD",
				false, 6, 0, false, false, false);

		// EVAL-TYPE
		private final int EVAL_TYPE() throws GotoException {
			{
				// _x[0] is read after atNC returns, so whatever atNC leaves in the array is the
				// position passed to atDefaultInitialize.
				int _x[] = { (int) CONT_FIELD.theValue.lnUnscValue };

				efdParser.this.XML_FIELD_TYPE.atNC(_x);

				// The entry is reset before the switch, so a name that matches no label keeps the
				// default rather than a code left by an earlier pass at this position.
				efdParser.this.XML_FIELD_TYPE.atDefaultInitialize(_x[0]);
			}
			// A String switch compares with equals, so the text must match a label exactly, case
			// included. For example, "PackedSigned" stores 9 from $28$, while "packedsigned"
			// matches nothing and keeps the default.
			switch (Factory.rtrim(efdParser.this.XML_BUF_FIELD_TYPE.at(
					(int) CONT_FIELD.theValue.lnUnscValue).toString())) { // EVALUATE
			case "NumEdited":
				$19$.moveTo(efdParser.this.XML_FIELD_TYPE.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "NumUnsigned":
				$18$.moveTo(efdParser.this.XML_FIELD_TYPE.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "NumSignSep":
				$21$.moveTo(efdParser.this.XML_FIELD_TYPE.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "NumSigned":
				$22$.moveTo(efdParser.this.XML_FIELD_TYPE.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "NumSepLead":
				$23$.moveTo(efdParser.this.XML_FIELD_TYPE.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "NumLeading":
				$24$.moveTo(efdParser.this.XML_FIELD_TYPE.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "CompSigned":
				$25$.moveTo(efdParser.this.XML_FIELD_TYPE.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "CompUnsigned":
				$26$.moveTo(efdParser.this.XML_FIELD_TYPE.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "PackedPositive":
				$27$.moveTo(efdParser.this.XML_FIELD_TYPE.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "PackedSigned":
				$28$.moveTo(efdParser.this.XML_FIELD_TYPE.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "PackedUnsigned":
				$31$.moveTo(efdParser.this.XML_FIELD_TYPE.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "BinarySigned":
				$32$.moveTo(efdParser.this.XML_FIELD_TYPE.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "BinaryUnsigned":
				$33$.moveTo(efdParser.this.XML_FIELD_TYPE.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "NativeSigned":
				$34$.moveTo(efdParser.this.XML_FIELD_TYPE.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "NativeUnsigned":
				$35$.moveTo(efdParser.this.XML_FIELD_TYPE.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "Alphanum":
				// Alphanum gets 16 and JustAN gets 17; no label yields 15.
				$15$.moveTo(efdParser.this.XML_FIELD_TYPE.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "JustAN":
				$36$.moveTo(efdParser.this.XML_FIELD_TYPE.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "Alphbetic":
				$37$.moveTo(efdParser.this.XML_FIELD_TYPE.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "JustAlpha":
				$38$.moveTo(efdParser.this.XML_FIELD_TYPE.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "AlphaEdited":
				$39$.moveTo(efdParser.this.XML_FIELD_TYPE.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "Group":
				// Group gets 22, which skips 21 after AlphaEdited's 20.
				$40$.moveTo(efdParser.this.XML_FIELD_TYPE
						.at((int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			
			case "Flt":
				$41$.moveTo(efdParser.this.XML_FIELD_TYPE
					.at((int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			// The label is "Nat-type" with a hyphen, so a buffer holding just "Nat" falls through
			// to the default.
			case "Nat-type": // Nat
				$42$.moveTo(efdParser.this.XML_FIELD_TYPE
					.at((int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "JustNat":
				$43$.moveTo(efdParser.this.XML_FIELD_TYPE
					.at((int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "NatEdited":
				$44$.moveTo(efdParser.this.XML_FIELD_TYPE
					.at((int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "Wide-type": // Wide
				$45$.moveTo(efdParser.this.XML_FIELD_TYPE
					.at((int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "JustWide":
				$46$.moveTo(efdParser.this.XML_FIELD_TYPE
					.at((int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "WideEdited":
				$47$.moveTo(efdParser.this.XML_FIELD_TYPE
					.at((int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			} // END-EVALUATE
			// Zero tells methodPerform to fall through to EVAL-TYPE-ALL, or to stop if endSect is
			// 5.
			return 0;
		}

		// EVAL-TYPE-ALL
		private final int EVAL_TYPE_ALL() throws GotoException {
			{
				// This is the same reset as in EVAL_TYPE, but on XML_FIELD_TYPE_A. Both methods
				// read the same CONT_FIELD, so running sections 5 and 6 together fills the same
				// slot in each table.
				int _x[] = { (int) CONT_FIELD.theValue.lnUnscValue };

				efdParser.this.XML_FIELD_TYPE_A.atNC(_x);

				efdParser.this.XML_FIELD_TYPE_A.atDefaultInitialize(_x[0]);
			}
			switch (Factory.rtrim(efdParser.this.XML_BUF_FIELD_TYPE_A.at(
					(int) CONT_FIELD.theValue.lnUnscValue).toString())) { // EVALUATE
			// Only this table accepts "Hidden". It maps to 16, the same code as "Alphanum", so the
			// stored code cannot tell these two names apart.
			case "Hidden":
				$15$.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "NumEdited":
				$19$.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "NumUnsigned":
				$18$.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "NumSignSep":
				$21$.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "NumSigned":
				$22$.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "NumSepLead":
				$23$.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "NumLeading":
				$24$.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "CompSigned":
				$25$.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "CompUnsigned":
				$26$.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "PackedPositive":
				$27$.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "PackedSigned":
				$28$.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "PackedUnsigned":
				$31$.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "BinarySigned":
				$32$.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "BinaryUnsigned":
				$33$.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "NativeSigned":
				$34$.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "NativeUnsigned":
				$35$.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "Alphanum":
				$15$.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "JustAN":
				$36$.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "Alphbetic":
				$37$.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "JustAlpha":
				$38$.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "AlphaEdited":
				$39$.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(
								(int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "Group":
				$40$.moveTo(efdParser.this.XML_FIELD_TYPE_A
						.at((int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "Flt":
				$41$.moveTo(efdParser.this.XML_FIELD_TYPE_A
					.at((int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			// Nat
			case "Nat-type":
				$42$.moveTo(efdParser.this.XML_FIELD_TYPE_A
					.at((int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "JustNat":
				$43$.moveTo(efdParser.this.XML_FIELD_TYPE_A
					.at((int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "NatEdited":
				$44$.moveTo(efdParser.this.XML_FIELD_TYPE_A
					.at((int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "Wide-type":
				$45$.moveTo(efdParser.this.XML_FIELD_TYPE_A
					.at((int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "JustWide":
				$46$.moveTo(efdParser.this.XML_FIELD_TYPE_A
					.at((int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			case "WideEdited":
				$47$.moveTo(efdParser.this.XML_FIELD_TYPE_A
					.at((int) CONT_FIELD.theValue.lnUnscValue)); // SET
				break;
			} // END-EVALUATE
			// Zero lets control fall into EXIT-METHOD unless endSect is 6.
			return 0;
		}

		// EXIT-METHOD
		private final int EXIT_METHOD() throws GotoException {
			// This throws rather than returning a section number. Whatever escapes methodPerform
			// is then dropped by perform, so the caller sees no exception.
			throw GobackException.go;
		}

		/**
		 * Runs sections 1 (START-METHOD) to 7 (EXIT-METHOD). It catches and drops every Throwable
		 * from the run, so callers learn the outcome only from the fields the sections changed.
		 */
		public void perform(int startSect,int endSect) {
			try {
				methodPerform(startSect,endSect);
			}
			catch (Throwable t){
			}
		}
		
		// Runs the sections from startSect on, falling through until endSect is done;
		// a positive return value or a GotoException jumps to that section.
		private final void methodPerform(int startSect,int endSect) {
			// Holds the section to run next. The switch enters at this case, and each case falls
			// into the next because none breaks before section 7.
			int _goBackSection = startSect;// start section
			boolean _repeat = true;
			while (_repeat) {
				try {
					switch (_goBackSection) {
					case 1: // START-METHOD
						// A positive result is a section number to jump to, and continue re-enters
						// the switch there. Zero means go on to the next case.
						if ((_goBackSection = START_METHOD_1()) > 0)
							continue;
						// Setting _repeat false exits the loop without reaching the
						// StopRunException, so a run that meets endSect returns normally.
						if (endSect == 1) {
							_repeat = false;
							continue;
						}
					case 2: // EXTRACT-FIELD
						if ((_goBackSection = EXTRACT_FIELD()) > 0)
							continue;
						if (endSect == 2) {
							_repeat = false;
							continue;
						}
					case 3: // CHECK-IF-HIDDEN-KEY
						if ((_goBackSection = CHECK_IF_HIDDEN_KEY()) > 0)
							continue;
						if (endSect == 3) {
							_repeat = false;
							continue;
						}
					case 4: // EXTRACT-FIELD-ALL
						if ((_goBackSection = EXTRACT_FIELD_ALL()) > 0)
							continue;
						if (endSect == 4) {
							_repeat = false;
							continue;
						}
					case 5: // EVAL-TYPE
						if ((_goBackSection = EVAL_TYPE()) > 0)
							continue;
						if (endSect == 5) {
							_repeat = false;
							continue;
						}
					case 6: // EVAL-TYPE-ALL
						if ((_goBackSection = EVAL_TYPE_ALL()) > 0)
							continue;
						if (endSect == 6) {
							_repeat = false;
							continue;
						}
					case 7: // EXIT-METHOD
						if ((_goBackSection = EXIT_METHOD()) > 0)
							continue;
						if (endSect == 7) {
							_repeat = false;
							continue;
						}
						break;

					default:
						break;
					}
					// Reached when section 7 finishes without meeting endSect, or when startSect
					// or a jump target is outside 1 to 7. For example, startSect 9 hits default
					// and throws right away with RETURN_CODE's value.
					throw new StopRunException(RETURN_CODE.toint());
				} catch (GotoException g) {
					// A jump thrown by a section resumes the loop at section parNum, just as if
					// that section had returned that number.
					_goBackSection = g.parNum;
				} catch (ExitSectionException e) {
					// Ends the loop, and the method returns normally.
					_repeat = false;
				}
			}
		}
	}
}
