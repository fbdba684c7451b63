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
	private NumericVar XML_FIELD_TYPE;
	private PicX XML_BUF_FIELD_TYPE;
	private NumericVar XML_FIELD_TYPE_A;
	private PicX XML_BUF_FIELD_TYPE_A;

	/**
	 * Shared numeric literals used as type codes. The 2 or 1 is the digit count, so codes 10 and
	 * above need two digits.
	 */
	static final NumericVar TEN_NUM = Factory.getNumLiteral(10L, 2, 0, false);
	static final NumericVar ELEVEN_NUM = Factory.getNumLiteral(11L, 2, 0, false);
	static final NumericVar TWELVE_NUM = Factory.getNumLiteral(12L, 2, 0, false);
	static final NumericVar THIRTEEN_NUM = Factory.getNumLiteral(13L, 2, 0,
			false);
	static final NumericVar FOURTEEN_NUM = Factory.getNumLiteral(14L, 2, 0,
			false);
	static final NumericVar SIXTEEN_LITERAL = Factory.getNumLiteral(16L, 2, 0,
			false);
	static final NumericVar SEVENTEEN_NUM = Factory.getNumLiteral(17L, 2, 0,
			false);
	static final NumericVar EIGHTEEN_NUM = Factory.getNumLiteral(18L, 2, 0,
			false);
	static final NumericVar NINETEEN_NUM = Factory.getNumLiteral(19L, 2, 0,
			false);
	static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar ONE_NUM = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar TWO_NUM = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar THREE_NUM = Factory.getNumLiteral(3L, 1, 0, false);
	static final NumericVar FOUR_NUM = Factory.getNumLiteral(4L, 1, 0, false);
	static final NumericVar FIVE_NUM = Factory.getNumLiteral(5L, 1, 0, false);
	static final NumericVar SIX_NUM = Factory.getNumLiteral(6L, 1, 0, false);
	static final NumericVar SEVEN_NUM = Factory.getNumLiteral(7L, 1, 0, false);
	static final NumericVar EIGHT_NUM = Factory.getNumLiteral(8L, 1, 0, false);
	static final NumericVar NINE_NUM = Factory.getNumLiteral(9L, 1, 0, false);
	static final NumericVar TWENTY_NUM = Factory
			.getNumLiteral(20L, 2, 0, false);
	static final NumericVar TWENTY_TWO_NUM = Factory.getNumLiteral(22L, 2, 0,
			false);
	static final NumericVar TWENTY_THREE_NUM = Factory.getNumLiteral(23L, 2, 0,
			false);
	static final NumericVar TWENTY_FOUR_NUM = Factory.getNumLiteral(24L, 2, 0,
			false);
	static final NumericVar TWENTY_FIVE_NUM = Factory.getNumLiteral(25L, 2, 0,
			false);
	static final NumericVar TWENTY_SIX_NUM = Factory.getNumLiteral(26L, 2, 0,
			false);
	static final NumericVar TWENTY_SEVEN_NUM = Factory.getNumLiteral(27L, 2, 0,
			false);
	static final NumericVar TWENTY_EIGHT_NUM = Factory.getNumLiteral(28L, 2, 0,
			false);
	static final NumericVar TWENTY_NINE_NUM = Factory.getNumLiteral(29L, 2, 0,
			false);

	class EfdFieldExtractor implements VelteraModule {
		private NumericVar RETURN_CODE;
		/**
		 * Six-digit unsigned display counter, starting at 0. Its value is the index used for every
		 * buffer and type-table access in EVAL_TYPE and EVAL_TYPE_ALL.
		 */
		private NumericVar CONT_FIELD = Factory
				.getVarDisplayAcu(CONT_FIELD_BYTES, 0, 6, false, ZERO_NUM,
						null, null, "CONT-FIELD", false, 6, 0, false, false,
						false);

		/**
		 * Maps the type name stored at index CONT_FIELD in XML_BUF_FIELD_TYPE to a numeric code in
		 * XML_FIELD_TYPE at that same index. Always returns 0, so execution falls through to the
		 * next section.
		 */
		private final int EVAL_TYPE() throws GotoException {
			int[] PF__subscrs = new int[1];
			PF__subscrs[0] = CONT_FIELD.theValue.intValue();
			// The slot at the current index is checked and reset to its default before the switch
			// runs. A name that matches no case therefore leaves the default value, not the code
			// from an earlier field.
			XML_FIELD_TYPE.atNC(PF__subscrs);
			XML_FIELD_TYPE.atDefaultInitialize(PF__subscrs[0]);
			// Trailing spaces are trimmed so a space-padded buffer entry still equals the case
			// label. Leading spaces are not trimmed and would match nothing. The labels must match
			// the text exactly, including "Alphbetic", "Nat-type" and "Wide-type".
			switch (Factory
					.rtrim(XML_BUF_FIELD_TYPE.at(
							CONT_FIELD.theValue.intValue()).toString())) {
			case "NumEdited":
				ZERO_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "NumUnsigned":
				ONE_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
				break;
			case "NumSignSep":
				TWO_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "NumSigned":
				THREE_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "NumSepLead":
				FOUR_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "NumLeading":
				FIVE_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "CompSigned":
				SIX_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
				break;
			case "CompUnsigned":
				SEVEN_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "PackedPositive":
				EIGHT_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "PackedSigned":
				NINE_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "PackedUnsigned":
				TEN_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
				break;
			case "BinarySigned":
				ELEVEN_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "BinaryUnsigned":
				TWELVE_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "NativeSigned":
				THIRTEEN_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "NativeUnsigned":
				FOURTEEN_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "Alphanum":
				SIXTEEN_LITERAL.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "JustAN":
				SEVENTEEN_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "Alphbetic":
				EIGHTEEN_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "JustAlpha":
				NINETEEN_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			// Codes are not contiguous: 15 and 21 are never assigned, and "AlphaEdited" jumps from
			// 19 to 20 and then "Group" to 22. Keep the numbers as they are; whatever reads
			// XML_FIELD_TYPE depends on these exact values.
			case "AlphaEdited":
				TWENTY_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "Group":
				TWENTY_TWO_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "Flt":
				TWENTY_THREE_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "Nat-type":
				TWENTY_FOUR_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "JustNat":
				TWENTY_FIVE_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "NatEdited":
				TWENTY_SIX_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "Wide-type":
				TWENTY_SEVEN_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "JustWide":
				TWENTY_EIGHT_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "WideEdited":
				TWENTY_NINE_NUM.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue
						.intValue()));
				break;
			}
			return 0;
		}

		/**
		 * Same mapping as EVAL_TYPE, but it reads XML_BUF_FIELD_TYPE_A and writes
		 * XML_FIELD_TYPE_A, with one extra label, "Hidden". The two switches must be kept in step
		 * when a type is added.
		 */
		private final int EVAL_TYPE_ALL() throws GotoException {
			int[] PF__subscrs = new int[1];
			PF__subscrs[0] = CONT_FIELD.theValue.intValue();
			XML_FIELD_TYPE_A.atNC(PF__subscrs);
			XML_FIELD_TYPE_A.atDefaultInitialize(PF__subscrs[0]);
			switch (Factory.rtrim(XML_BUF_FIELD_TYPE_A.at(
					CONT_FIELD.theValue.intValue()).toString())) {
			// "Hidden" gets code 16, the same as "Alphanum", so readers of XML_FIELD_TYPE_A cannot
			// tell the two apart by code.
			case "Hidden":
				SIXTEEN_LITERAL.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "NumEdited":
				ZERO_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "NumUnsigned":
				ONE_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "NumSignSep":
				TWO_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "NumSigned":
				THREE_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "NumSepLead":
				FOUR_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "NumLeading":
				FIVE_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "CompSigned":
				SIX_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "CompUnsigned":
				SEVEN_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "PackedPositive":
				EIGHT_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "PackedSigned":
				NINE_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "PackedUnsigned":
				TEN_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "BinarySigned":
				ELEVEN_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "BinaryUnsigned":
				TWELVE_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "NativeSigned":
				THIRTEEN_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "NativeUnsigned":
				FOURTEEN_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "Alphanum":
				SIXTEEN_LITERAL.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "JustAN":
				SEVENTEEN_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "Alphbetic":
				EIGHTEEN_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "JustAlpha":
				NINETEEN_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "AlphaEdited":
				TWENTY_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "Group":
				TWENTY_TWO_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "Flt":
				TWENTY_THREE_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "Nat-type":
				TWENTY_FOUR_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "JustNat":
				TWENTY_FIVE_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "NatEdited":
				TWENTY_SIX_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "Wide-type":
				TWENTY_SEVEN_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "JustWide":
				TWENTY_EIGHT_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			case "WideEdited":
				TWENTY_NINE_NUM.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue
						.intValue()));
				break;
			}
			return 0;
		}

		/**
		 * Never returns normally. It always ends the performed range by throwing
		 * GobackException.go, so the return type only fits the section contract.
		 */
		private final int EXIT_METHOD() throws GotoException {
			throw GobackException.go;
		}

		@Override
		public void perform(int start_section, int exit_section) {
			// Anything thrown while the sections run is swallowed here, including the
			// GobackException that EXIT_METHOD always throws. Callers therefore never see how the
			// run ended.
			try {
				methodPerform(start_section, exit_section);
			} catch (Throwable t) {
			}
		}

		// Runs the sections from start_section onwards, falling through
		// until exit_section has run or a section jumps elsewhere.
		private final void methodPerform(int start_section, int exit_section) {
			int stop_run = 0;

			// Every section returns 0 to fall through to the next case, or a positive section
			// number to jump there. Each case deliberately has no break, so a section runs
			// straight on into the following one unless exit_section stops the loop.
			for (int PF__startSect = start_section; stop_run == 0;) {
				try {
					switch (PF__startSect) {
					case 1:
						if ((PF__startSect = START_METHOD_1()) > 0)
							continue;
						if (exit_section == 1) {
							stop_run = 1;
							continue;
						}
					case 2:
						if ((PF__startSect = EXTRACT_FIELD()) > 0)
							continue;
						if (exit_section == 2) {
							stop_run = 1;
							continue;
						}
					case 3:
						if ((PF__startSect = CHECK_IF_HIDDEN_KEY()) > 0)
							continue;
						if (exit_section == 3) {
							stop_run = 1;
							continue;
						}
					case 4:
						if ((PF__startSect = EXTRACT_FIELD_ALL()) > 0)
							continue;
						if (exit_section == 4) {
							stop_run = 1;
							continue;
						}
					case 5:
						if ((PF__startSect = EVAL_TYPE()) > 0)
							continue;
						if (exit_section == 5) {
							stop_run = 1;
							continue;
						}
					case 6:
						if ((PF__startSect = EVAL_TYPE_ALL()) > 0)
							continue;
						if (exit_section == 6) {
							stop_run = 1;
							continue;
						}
					case 7:
						if ((PF__startSect = EXIT_METHOD()) > 0)
							continue;
						if (exit_section == 7) {
							stop_run = 1;
							continue;
						}
					// Only reached after falling past section 7, or when start_section names no
					// known section. Either way the module ends with a StopRunException carrying
					// RETURN_CODE.
					default:
					{
						throw new StopRunException(RETURN_CODE.toint());
					}
					}
				} catch (GotoException ge) {
					// A GotoException carries the number of the section to resume at. The loop
					// then re-enters the switch at that case instead of falling through.
					PF__startSect = ge.parNum;
				} catch (ExitSectionException ese) {
					stop_run = 1;
				}
			}
		}
	}

}
