package com.veltera.lib_n;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.StopRunException;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class efdParser implements VelteraClass {
    private NumericVar XML_FIELD_TYPE;
    private PicX XML_BUF_FIELD_TYPE;
    private NumericVar XML_FIELD_TYPE_A;
    private PicX XML_BUF_FIELD_TYPE_A;
    static final NumericVar NUM_10 = Factory.getNumLiteral(10L, 2, 0, false);
    static final NumericVar NUM_11 = Factory.getNumLiteral(11L, 2, 0, false);
    static final NumericVar NUM_12 = Factory.getNumLiteral(12L, 2, 0, false);
    static final NumericVar NUM_13 = Factory.getNumLiteral(13L, 2, 0, false);
    static final NumericVar NUM_14 = Factory.getNumLiteral(14L, 2, 0, false);
    static final NumericVar NUM_16 = Factory.getNumLiteral(16L, 2, 0, false);
    static final NumericVar NUM_17 = Factory.getNumLiteral(17L, 2, 0, false);
    static final NumericVar NUM_18 = Factory.getNumLiteral(18L, 2, 0, false);
    static final NumericVar NUM_19 = Factory.getNumLiteral(19L, 2, 0, false);
    static final NumericVar NUM_0 = Factory.getNumLiteral(0L, 1, 0, false);
    static final NumericVar NUM_1 = Factory.getNumLiteral(1L, 1, 0, false);
    static final NumericVar NUM_2 = Factory.getNumLiteral(2L, 1, 0, false);
    static final NumericVar NUM_3 = Factory.getNumLiteral(3L, 1, 0, false);
    static final NumericVar NUM_4 = Factory.getNumLiteral(4L, 1, 0, false);
    static final NumericVar NUM_5 = Factory.getNumLiteral(5L, 1, 0, false);
    static final NumericVar NUM_6 = Factory.getNumLiteral(6L, 1, 0, false);
    static final NumericVar NUM_7 = Factory.getNumLiteral(7L, 1, 0, false);
    static final NumericVar NUM_8 = Factory.getNumLiteral(8L, 1, 0, false);
    static final NumericVar NUM_9 = Factory.getNumLiteral(9L, 1, 0, false);
    static final NumericVar NUM_20 = Factory.getNumLiteral(20L, 2, 0, false);
    static final NumericVar NUM_22 = Factory.getNumLiteral(22L, 2, 0, false);
    static final NumericVar NUM_23 = Factory.getNumLiteral(23L, 2, 0, false);
    static final NumericVar NUM_24 = Factory.getNumLiteral(24L, 2, 0, false);
    static final NumericVar NUM_25 = Factory.getNumLiteral(25L, 2, 0, false);
    static final NumericVar NUM_26 = Factory.getNumLiteral(26L, 2, 0, false);
    static final NumericVar NUM_27 = Factory.getNumLiteral(27L, 2, 0, false);
    static final NumericVar NUM_28 = Factory.getNumLiteral(28L, 2, 0, false);
    static final NumericVar NUM_29 = Factory.getNumLiteral(29L, 2, 0, false);

    class ExtractFieldModule implements VelteraModule {
        private NumericVar RETURN_CODE;
        private NumericVar CONT_FIELD = Factory.getVarDisplayAcu(CONT_FIELD_MEMORY, 0, 6, false, efdParser.NUM_0, null, null,
                "CONT-FIELD", false, 6, 0, false, false, false);

        // Sets the numeric type code of the current field from its type name.
        private final int EVAL_TYPE() throws GotoException {
            // The index is boxed in a one-element array so atNC can adjust it; the adjusted value,
            // not CONT_FIELD, is what gets default-initialized on the next line.
            int[] index = {CONT_FIELD.theValue.intValue()};
            efdParser.this.XML_FIELD_TYPE.atNC(index);
            // The slot is reset before the switch, so a type name that matches no case leaves the
            // default value rather than the code of an earlier field.
            efdParser.this.XML_FIELD_TYPE.atDefaultInitialize(index[0]);
            // The type name is right-trimmed first, so trailing blanks from the fixed-width buffer
            // do not stop a match; the match is exact and case-sensitive.
            switch (Factory.rtrim(efdParser.this.XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).toString())) {
                case "NumEdited":
                    {
                        efdParser.NUM_0.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "NumUnsigned":
                    {
                        efdParser.NUM_1.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "NumSignSep":
                    {
                        efdParser.NUM_2.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "NumSigned":
                    {
                        efdParser.NUM_3.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "NumSepLead":
                    {
                        efdParser.NUM_4.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "NumLeading":
                    {
                        efdParser.NUM_5.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "CompSigned":
                    {
                        efdParser.NUM_6.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "CompUnsigned":
                    {
                        efdParser.NUM_7.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "PackedPositive":
                    {
                        efdParser.NUM_8.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "PackedSigned":
                    {
                        efdParser.NUM_9.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "PackedUnsigned":
                    {
                        efdParser.NUM_10.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "BinarySigned":
                    {
                        efdParser.NUM_11.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "BinaryUnsigned":
                    {
                        efdParser.NUM_12.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "NativeSigned":
                    {
                        efdParser.NUM_13.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "NativeUnsigned":
                    {
                        efdParser.NUM_14.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "Alphanum":
                    {
                        // Alphanum maps to 16, the value right after NativeUnsigned's 14, skipping
                        // 15.
                        efdParser.NUM_16.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "JustAN":
                    {
                        efdParser.NUM_17.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                // The label is matched as spelled here; correcting the spelling would stop
                // existing input with this spelling from matching.
                case "Alphbetic":
                    {
                        efdParser.NUM_18.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "JustAlpha":
                    {
                        efdParser.NUM_19.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "AlphaEdited":
                    {
                        efdParser.NUM_20.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "Group":
                    {
                        // Group maps to 22; 21 is skipped between AlphaEdited and Group.
                        efdParser.NUM_22.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "Flt":
                    {
                        // Codes are not contiguous: 15 and 21 are never assigned by this switch,
                        // so a range check on the result must allow for the gaps.
                        efdParser.NUM_23.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                // Nat-type and Wide-type carry a hyphen while the other names do not; the input
                // must use exactly this form.
                case "Nat-type":
                    {
                        efdParser.NUM_24.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "JustNat":
                    {
                        efdParser.NUM_25.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "NatEdited":
                    {
                        efdParser.NUM_26.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "Wide-type":
                    {
                        efdParser.NUM_27.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "JustWide":
                    {
                        efdParser.NUM_28.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "WideEdited":
                    {
                        efdParser.NUM_29.moveTo(efdParser.this.XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                // Unknown names fall through here and keep the initialized default; no code is
                // assigned.
                default:
                    break;
            }
            return 0;
        }

        // Same as EVAL_TYPE for the table that also holds hidden fields.
        private final int EVAL_TYPE_ALL() throws GotoException {
            // Same index handling as EVAL_TYPE, applied to the _A tables so the two tables are
            // filled independently.
            int[] index = {CONT_FIELD.theValue.intValue()};
            efdParser.this.XML_FIELD_TYPE_A.atNC(index);
            efdParser.this.XML_FIELD_TYPE_A.atDefaultInitialize(index[0]);
            switch (Factory.rtrim(efdParser.this.XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).toString())) {
                // Hidden fields get code 16, the same code as Alphanum, so after this step a
                // hidden field cannot be told apart from an alphanumeric one by its code alone.
                case "Hidden":
                    {
                        efdParser.NUM_16.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                // From here on the mapping must stay identical to EVAL_TYPE; a code changed in one
                // switch but not the other makes the two tables disagree for the same type name.
                case "NumEdited":
                    {
                        efdParser.NUM_0.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "NumUnsigned":
                    {
                        efdParser.NUM_1.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "NumSignSep":
                    {
                        efdParser.NUM_2.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "NumSigned":
                    {
                        efdParser.NUM_3.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "NumSepLead":
                    {
                        efdParser.NUM_4.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "NumLeading":
                    {
                        efdParser.NUM_5.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "CompSigned":
                    {
                        efdParser.NUM_6.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "CompUnsigned":
                    {
                        efdParser.NUM_7.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "PackedPositive":
                    {
                        efdParser.NUM_8.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "PackedSigned":
                    {
                        efdParser.NUM_9.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "PackedUnsigned":
                    {
                        efdParser.NUM_10.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "BinarySigned":
                    {
                        efdParser.NUM_11.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "BinaryUnsigned":
                    {
                        efdParser.NUM_12.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "NativeSigned":
                    {
                        efdParser.NUM_13.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "NativeUnsigned":
                    {
                        efdParser.NUM_14.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "Alphanum":
                    {
                        efdParser.NUM_16.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "JustAN":
                    {
                        efdParser.NUM_17.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "Alphbetic":
                    {
                        efdParser.NUM_18.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "JustAlpha":
                    {
                        efdParser.NUM_19.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "AlphaEdited":
                    {
                        efdParser.NUM_20.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "Group":
                    {
                        efdParser.NUM_22.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "Flt":
                    {
                        efdParser.NUM_23.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "Nat-type":
                    {
                        efdParser.NUM_24.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "JustNat":
                    {
                        efdParser.NUM_25.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "NatEdited":
                    {
                        efdParser.NUM_26.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "Wide-type":
                    {
                        efdParser.NUM_27.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "JustWide":
                    {
                        efdParser.NUM_28.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                case "WideEdited":
                    {
                        efdParser.NUM_29.moveTo(efdParser.this.XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
                        break;
                    }
                default:
                    break;
            }
            return 0;
        }

        /**
         * Always ends the module by throwing GobackException; it never returns normally, so
         * paragraphs placed after it are reached only by a jump.
         */
        private final int EXIT_METHOD() throws GotoException {
            throw GobackException.go;
        }

        @Override
        public void perform(int startParagraph, int endParagraph) {
            try {
                methodPerform(startParagraph, endParagraph);
            } catch (Throwable e) {}
        }

        // Runs the paragraphs from startParagraph through endParagraph, following GO TO jumps.
        private final void methodPerform(int paragraph, int endParagraph) {
            // The loop stays alive across GotoException so a jump re-enters the switch at the
            // target paragraph.
            int running = 1;
            while (running != 0) {
                try {
                    // Cases deliberately fall through: after a paragraph finishes with no jump and
                    // endParagraph is not reached, control runs into the next paragraph in order.
                    switch (paragraph) {
                        case 1:
                            // A positive return from a paragraph is the number of the next
                            // paragraph to run; zero means continue in sequence.
                            if ((paragraph = START_METHOD_1()) > 0) {
                                continue;
                            }
                            // The end check follows the jump check, so a paragraph that returns a
                            // jump target runs past endParagraph even when it is the last one
                            // requested.
                            if (endParagraph == 1) {
                                running = 0;
                                continue;
                            }
                        case 2:
                            if ((paragraph = EXTRACT_FIELD()) > 0) {
                                continue;
                            }
                            if (endParagraph == 2) {
                                running = 0;
                                continue;
                            }
                        case 3:
                            if ((paragraph = CHECK_IF_HIDDEN_KEY()) > 0) {
                                continue;
                            }
                            if (endParagraph == 3) {
                                running = 0;
                                continue;
                            }
                        case 4:
                            if ((paragraph = EXTRACT_FIELD_ALL()) > 0) {
                                continue;
                            }
                            if (endParagraph == 4) {
                                running = 0;
                                continue;
                            }
                        case 5:
                            if ((paragraph = EVAL_TYPE()) > 0) {
                                continue;
                            }
                            if (endParagraph == 5) {
                                running = 0;
                                continue;
                            }
                        case 6:
                            if ((paragraph = EVAL_TYPE_ALL()) > 0) {
                                continue;
                            }
                            if (endParagraph == 6) {
                                running = 0;
                                continue;
                            }
                        case 7:
                            if ((paragraph = EXIT_METHOD()) > 0) {
                                continue;
                            }
                            if (endParagraph == 7) {
                                running = 0;
                                continue;
                            }
                            // Reaching this break means paragraph 7 returned without jumping and
                            // endParagraph was beyond 7; control then falls to the stop below.
                            break;
                        // An unknown paragraph number does nothing and goes straight to the stop
                        // run.
                        default:
                            break;
                    }
                    // Running off the end of the paragraph list stops the run with the current
                    // RETURN_CODE rather than returning to the caller.
                    throw new StopRunException(RETURN_CODE.toint());
                } catch (GotoException e) {
                    // A GO TO raised inside a paragraph restarts the switch at the paragraph
                    // number it carries, without changing endParagraph.
                    paragraph = e.parNum;
                } catch (ExitSectionException e) {
                    // Leaving a section ends the loop instead of going on to later paragraphs.
                    running = 0;
                }
            }
        }
    }
}
