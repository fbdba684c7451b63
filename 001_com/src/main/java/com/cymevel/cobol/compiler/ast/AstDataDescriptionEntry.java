/*
 * Turns one parsed data description entry into the compiler's storage description. validate reads
 * the level and name, registers level-78 entries as named constants and stops there. For other
 * levels it derives a built-in storage kind, a byte size and a magnitude from the USAGE and
 * PICTURE children and the context's compiler directives. A SIGN clause and the SIGN directive's
 * storage convention then refine that kind. toDataItemDeclaration and toNamedConditionDeclaration
 * package the derived values, plus OCCURS, VALUE and index children, into scope declarations, so
 * they rely on validate having run first.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.BuiltIn;
import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.DataUsage;
import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.ast.common.AstValue;
import com.cymevel.cobol.compiler.directives.COMP1;
import com.cymevel.cobol.compiler.directives.COMP2;
import com.cymevel.cobol.compiler.directives.SIGN;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.memory.DataItem;
import com.cymevel.cobol.compiler.memory.Literal;
import com.cymevel.cobol.compiler.memory.RecordItem;
import com.cymevel.cobol.compiler.scope.DataItemDeclaration;
import com.cymevel.cobol.compiler.scope.NamedConditionDeclaration;
import com.cymevel.cobol.compiler.scope.NamedConstantDeclaration;
import com.cymevel.cobol.compiler.types.AbstractLiteral;
import com.cymevel.cobol.converters.PackedDecimal;

public class AstDataDescriptionEntry extends AstNode {

    /**
     * Data name from the AstDataName child; it stays null when the entry has no such child.
     */
    private String name;
    /**
     * Storage kind chosen by validate; null before validation and for level-78 entries, which
     * getSize then reports as zero bytes.
     */
    private BuiltIn builtIn;
    /**
     * Sign flag, digit count and scale of numeric items; null for alphanumeric and alphabetic
     * pictures, and left unchanged by paths such as DISPLAY or NATIONAL without a picture.
     */
    private Magnitude magnitude;
    /**
     * Edit mask literal, set only for numeric edited DISPLAY pictures, where it is also added to
     * the context's literal pool.
     */
    private Literal mask;
    /**
     * Byte size without any separate sign byte; getSize adds that byte.
     */
    private int size;
    /**
     * Level number copied from the AstDataLevel child by validate.
     */
    private int level;

    /**
     * Returns true only for an edited picture; an entry without a picture never denies promotion.
     */
    public boolean denyPromotionByDefault() {
        AstPicture astPicture = getUniqueChild(AstPicture.class);
        if (astPicture != null)
            return astPicture.isEditedPicture();
        return false;
    }

    public AstDataRedefines getRedefines() {
        return getUniqueChild(AstDataRedefines.class);
    }

    public AstDataRenames getRenames() {
        return getUniqueChild(AstDataRenames.class);
    }

    /**
     * Repeat count from the OCCURS clause, or 0 when there is none; it is passed unchanged to the
     * DataItem constructors.
     */
    private int getSizeMultiplier() {
        AstDataOccurs astDataOccurs = getUniqueChild(AstDataOccurs.class);
        if (astDataOccurs != null)
            return astDataOccurs.getTimes();
        return 0;
    }
    
    /**
     * Byte size as stored: the four SEPARATE sign kinds need one extra byte, so size 5 with
     * TRAILING_SEP yields 6, while every other kind returns size as is.
     */
    private int getSize() {
    	// No built-in is derived for level-78 constants, because validate returns early, or before
    	// validate runs, so those entries report zero bytes.
    	if (builtIn == null)
    		return 0;
        //a separate sign takes one extra byte
        switch (builtIn) {
            case LEADING_SEP:
            case TRAILING_SEP:
            case LEADING_SEP_EBCDIC:
            case TRAILING_SEP_EBCDIC:
                return size + 1;
            default: return size;
        }
    }

    public AstDataDescriptionEntry(Collector collector, Token token) {
        super(collector, token);
    }

    /**
     * A missing USAGE clause counts as DISPLAY, so callers never switch on null.
     */
    private static DataUsage safeGetUsage(AstDataUsage astDataUsage) {
        return (astDataUsage == null)  ? DataUsage.DISPLAY : astDataUsage.getDataUsage();
    }

    /**
     * Decides whether the usage forbids a PICTURE clause; validate then reports the picture and
     * sizes the item from the usage alone.
     */
    private boolean isPictureRejected(AstDataUsage astDataUsage) {
        switch (safeGetUsage(astDataUsage)) {
            // COMP-2 accepts a picture only when the COMP2 directive selects the decimal form;
            // otherwise it falls through to the rejected list.
            case COMP_2:
                if (getContext().getCOMP2().getType() == COMP2.Comp2Type.Decimal)
                    return false;
            case COMP_1:
            case INDEX:
            case POINTER:
            case POINTER_32:
            case FLOAT_SHORT:
            case FLOAT_LONG:
            case BINARY_CHAR_SIGNED:
            case BINARY_CHAR_UNSIGNED:
            case BINARY_SHORT_SIGNED:
            case BINARY_SHORT_UNSIGNED:
            case BINARY_LONG_SIGNED:
            case BINARY_LONG_UNSIGNED:
            case BINARY_DOUBLE_SIGNED:
            case BINARY_DOUBLE_UNSIGNED:
            case CONDITION_VALUE:
            case OBJECT:
            case STRING:
            case CHARACTER:
            case DECIMAL:
                return true;
            // DISPLAY, COMP, COMP-3 and the other picture-based usages accept a picture.
            default:
                return false;
        }
    }

    /**
     * Sets builtIn, size and magnitude for an entry without a usable picture, where the usage
     * alone fixes the storage. Binary forms use COMP-5 kinds with a fixed digit count per width
     * (2, 4, 9 or 18). Their size comes from BuiltIn.getSizeByDigits, which also receives the
     * IBMCOMP directive flag, and pointers take fixed sizes of 8 and 4 bytes.
     */
    private void apply(AstDataUsage astDataUsage) {
        boolean useFallback = false;
        switch (safeGetUsage(astDataUsage)) {
            case INDEX:
            case BINARY_SHORT_SIGNED:
                builtIn = BuiltIn.COMP_5_SIGNED;
                size = BuiltIn.getSizeByDigits(4, getContext().getIBMCOMP().isSet());
                magnitude = new Magnitude(true, 4);
                break;
            // When the COMP1 directive selects binary, COMP-1 becomes a 4-digit signed COMP-X item
            // sized without the IBMCOMP flag; otherwise it falls through to the fallback shared
            // with COMP-2 and FLOAT-LONG.
            case COMP_1:
                if (getContext().getCOMP1().getType() == COMP1.Comp1Type.Binary) {
                    builtIn = BuiltIn.COMP_X_SIGNED;
                    size = BuiltIn.getSizeByDigits(4);
                    magnitude = new Magnitude(true, 4);
                    break;
                }
            case COMP_2:
            case FLOAT_LONG:
                useFallback = true;
                break;
            case FLOAT_SHORT:
                useFallback = true;
                break;
            case BINARY_CHAR_SIGNED:
                builtIn = BuiltIn.COMP_5_SIGNED;
                size = BuiltIn.getSizeByDigits(2, getContext().getIBMCOMP().isSet());
                magnitude = new Magnitude(true, 2);
                break;
            case BINARY_CHAR_UNSIGNED:
                builtIn = BuiltIn.COMP_5_UNSIGNED;
                size = BuiltIn.getSizeByDigits(2, getContext().getIBMCOMP().isSet());
                magnitude = new Magnitude(false, 2);
                break;
            case BINARY_DOUBLE_SIGNED:
                builtIn = BuiltIn.COMP_5_SIGNED;
                size = BuiltIn.getSizeByDigits(18, getContext().getIBMCOMP().isSet());
                magnitude = new Magnitude(true, 18);
                break;
            case BINARY_DOUBLE_UNSIGNED:
                builtIn = BuiltIn.COMP_5_UNSIGNED;
                size = BuiltIn.getSizeByDigits(18, getContext().getIBMCOMP().isSet());
                magnitude = new Magnitude(false, 18);
                break;
            case BINARY_SHORT_UNSIGNED:
                builtIn = BuiltIn.COMP_5_UNSIGNED;
                size = BuiltIn.getSizeByDigits(4, getContext().getIBMCOMP().isSet());
                magnitude = new Magnitude(false, 4);
                break;
            case BINARY_LONG_SIGNED:
                builtIn = BuiltIn.COMP_5_SIGNED;
                size = BuiltIn.getSizeByDigits(9, getContext().getIBMCOMP().isSet());
                magnitude = new Magnitude(true, 9);
                break;
            case BINARY_LONG_UNSIGNED:
                builtIn = BuiltIn.COMP_5_UNSIGNED;
                size = BuiltIn.getSizeByDigits(9, getContext().getIBMCOMP().isSet());
                magnitude = new Magnitude(false, 9);
                break;
            // DISPLAY and NATIONAL set only the built-in kind here; size and magnitude keep their
            // current values, which are 0 and null on a new entry.
            case DISPLAY:
                builtIn = getContext().isAscii() ? BuiltIn.ALPHA_NUM : BuiltIn.ALPHA_NUM_EBCDIC;
                break;
            case NATIONAL:
                builtIn = BuiltIn.NATIONAL;
                break;
            case POINTER:
                builtIn = BuiltIn.COMP_5_UNSIGNED;
                size = 8;
                magnitude = new Magnitude(false, 18);
                break;
            case POINTER_32:
                builtIn = BuiltIn.COMP_5_UNSIGNED;
                size = 4;
                magnitude = new Magnitude(false, 9);
                break;
            default:
                useFallback = true;
        }

        // Unsupported usages, including the floating forms, are reported at the usage token and
        // stored as alphanumeric. astDataUsage is non-null here because a missing clause maps to
        // DISPLAY, which never takes this path.
        if (useFallback) {
            consoleWrite(13, astDataUsage.getToken());
            builtIn = getContext().isAscii() ? BuiltIn.ALPHA_NUM : BuiltIn.ALPHA_NUM_EBCDIC;
        }
    }
    /**
     * Sets builtIn, size and magnitude for a usage that accepts a picture. It first resolves COMP
     * through the COMP directive and maps NATIONAL and BIT to DISPLAY, reporting a picture of the
     * wrong type. It then picks the storage kind per usage. Binary or packed usages given a
     * non-numeric picture are reported and treated as an unsigned one-digit integer, so a valid
     * magnitude is still built.
     */
    private void apply(AstDataUsage astDataUsage, AstPicture astPicture) {
        DataUsage usage = safeGetUsage(astDataUsage);
        //picture type codes: 1 numeric, 2 numeric edited, 4 alphabetic, 8 alphanumeric, 16-128 other kinds
        int picType = astPicture.getType();

        // COMP is resolved to COMP-4, COMP-3, DISPLAY or COMP-2 by the COMP directive, so the
        // second switch only sees concrete usages.
        switch (usage) {
            case COMP:
                switch (getContext().getCOMP().getOption()) {
                    case Binary:
                        usage = DataUsage.COMP_4; break;
                    case Packed:
                        usage = DataUsage.COMP_3; break;
                    case Display:
                        usage = DataUsage.DISPLAY; break;
                    case Unpacked:
                        usage = DataUsage.COMP_2; break;
                }
                break;
            // NATIONAL expects picture type 32 and BIT expects type 128; both then continue as
            // DISPLAY.
            case NATIONAL:
                if (picType != 32)
                    consoleWrite(59, astPicture.getToken());
                usage = DataUsage.DISPLAY;
                break;
            case BIT:
                if (picType != 128)
                    consoleWrite(59, astPicture.getToken());
                usage = DataUsage.DISPLAY;
                break;
        }

        boolean isSigned = astPicture.isSigned();
        int digits = astPicture.getDigits();
        int scale = astPicture.getScale();


        switch (usage) {
            case DISPLAY:
                // DISPLAY items take their byte size straight from the picture; the picture type
                // then picks the kind.
                size = astPicture.getSize();
                switch (picType) {
                    // Type 0 is handled like alphanumeric type 8, with no magnitude.
                    case 0:
                    case 8:
                        builtIn = getContext().isAscii() ? BuiltIn.ALPHA_NUM : BuiltIn.ALPHA_NUM_EBCDIC;
                        magnitude = null;
                        break;
                    case 4:
                        builtIn = getContext().isAscii() ? BuiltIn.ALPHA : BuiltIn.ALPHA_EBCDIC;
                        magnitude = null;
                        break;
                    // A signed numeric DISPLAY picture starts as a TRAILING kind. The sign
                    // handling in validate may later turn it into a leading, separate or
                    // convention-specific kind.
                    case 1:
                        if (isSigned)
                            builtIn = getContext().isAscii() ? BuiltIn.TRAILING : BuiltIn.TRAILING_EBCDIC;
                        else
                            builtIn = getContext().isAscii() ? BuiltIn.UNSIGNED : BuiltIn.UNSIGNED_EBCDIC;
                        magnitude = new Magnitude(isSigned, digits, scale);
                        break;
                    // For numeric edited pictures, the edit mask becomes a literal in the current
                    // codepage. It is kept in mask for the declaration and registered with the
                    // context's literals.
                    case 2:
                        mask = new Literal(getContext().getCodepage(), astPicture.getEditMask());
                        getContext().getLiterals().add(mask);
                        builtIn = getContext().isAscii() ? BuiltIn.EDT_NUM_ASCII : BuiltIn.EDT_NUM_EBCDIC;
                        magnitude = new Magnitude(isSigned, digits, scale);
                        break;
                    case 16:
                    case 32:
                    case 64:
                    case 128:
                    // Types 16 to 128 and unknown types are reported and stored as alphanumeric.
                    default:
                        consoleWrite(87, astPicture.getToken());
                        builtIn = getContext().isAscii() ? BuiltIn.ALPHA_NUM : BuiltIn.ALPHA_NUM_EBCDIC;
                        magnitude = null;
                }
                break;
            // Decimal COMP-2 stores one byte per digit plus one byte for a sign, so a signed
            // 5-digit picture takes 6 bytes and an unsigned one takes 5.
            case COMP_2:
                if (picType != 1) {
                    consoleWrite(59, astPicture.getToken());
                    isSigned = false;
                    digits = 1;
                    scale = 0;
                }

                if (isSigned) {
                    builtIn = BuiltIn.COMP_2_SIGNED_DECIMAL;
                    size = digits + 1;
                } else {
                    builtIn = BuiltIn.COMP_2_UNSIGNED_DECIMAL;
                    size = digits;
                }

                magnitude = new Magnitude(isSigned, digits, scale);
                break;
            // For packed decimal, PackedDecimal.digitsToBytes turns the digit count into a byte
            // count.
            case COMP_3:
                if (picType != 1) {
                    consoleWrite(59, astPicture.getToken());
                    isSigned = false;
                    digits = 1;
                    scale = 0;
                }

                builtIn = isSigned ? BuiltIn.COMP_3_SIGNED : BuiltIn.COMP_3_UNSIGNED;
                size = PackedDecimal.digitsToBytes(digits);
                magnitude = new Magnitude(isSigned, digits, scale);
                break;
            case COMP_4:
                if (picType != 1) {
                    consoleWrite(59, astPicture.getToken());
                    isSigned = false;
                    digits = 1;
                    scale = 0;
                }

                // Unsigned COMP-4 uses the sign-dropping kind when the COMP directive's isNo check
                // holds; the size comes from the digit count and the IBMCOMP flag.
                builtIn = isSigned ? BuiltIn.COMP_4_SIGNED : getContext().getCOMP().isNo() ? BuiltIn.COMP_4_UNSIGNED_SIGN_DROP : BuiltIn.COMP_4_UNSIGNED;
                size = BuiltIn.getSizeByDigits(digits, getContext().getIBMCOMP().isSet());
                magnitude = new Magnitude(isSigned, digits, scale);
                break;
            // COMP-5 also accepts alphabetic and alphanumeric pictures, which give a byte count
            // rather than a digit count.
            case COMP_5:
                switch (picType) {
                    case 1:
                    case 4:
                    case 8:
                        break;
                    default:
                        consoleWrite(59, astPicture.getToken());
                        isSigned = false;
                        digits = 1;
                        scale = 0;
                }

                // A COMP5 directive value of 1 selects the sign-dropping unsigned kind; any other
                // value selects the plain one.
                switch (getContext().getCOMP5().getInteger()) {
                    case 1:
                        builtIn = isSigned ? BuiltIn.COMP_5_SIGNED : BuiltIn.COMP_5_UNSIGNED_SIGN_DROP; break;
                    default:
                        builtIn = isSigned ? BuiltIn.COMP_5_SIGNED : BuiltIn.COMP_5_UNSIGNED;
                }

                if (picType == 1) {
                    size = BuiltIn.getSizeByDigits(digits, getContext().getIBMCOMP().isSet());
                } else {
                    // For non-numeric pictures the picture size is the byte count, capped at 16
                    // with a report, and the digit count is derived back from it, so a
                    // 20-character picture becomes 16 bytes.
                    size = astPicture.getSize();
                    if (size > 16) {
                        consoleWrite(16, astPicture.getToken());
                        size = 16;
                    }
                    digits = BuiltIn.getDigitsBySize(size);
                }

                magnitude = new Magnitude(isSigned, digits, scale);
                break;
            // COMP-X is always unsigned: signed pictures are reported and cleared. Unlike COMP-4
            // and COMP-5, its size ignores the IBMCOMP flag.
            case COMP_X:
                switch (picType) {
                    case 1:
                    case 4:
                    case 8:
                        if (isSigned) {
                            consoleWrite(59, astPicture.getToken());
                            isSigned = false;
                        }
                        break;
                    default:
                        consoleWrite(59, astPicture.getToken());
                        isSigned = false;
                        digits = 1;
                        scale = 0;
                }

                builtIn = BuiltIn.COMP_X_UNSIGNED;

                if (picType == 1) {
                    size = BuiltIn.getSizeByDigits(digits);
                } else {
                    size = astPicture.getSize();
                    if (size > 16) {
                        consoleWrite(16, astPicture.getToken());
                        size = 16;
                    }
                    digits = BuiltIn.getDigitsBySize(size);
                }

                magnitude = new Magnitude(isSigned, digits, scale);
                break;
            // The COMP6 directive fixes the layout. Value 1 gives a sign-dropping binary item, and
            // 3 gives an unsigned packed item even for signed pictures. Any other value gives an
            // unsigned packed item, or plain signed packed decimal for signed pictures.
            case COMP_6:
                if (picType != 1) {
                    consoleWrite(59, astPicture.getToken());
                    isSigned = false;
                    digits = 1;
                    scale = 0;
                }

                switch (getContext().getCOMP6().getInteger()) {
                    default:
                        if (isSigned) {
                            builtIn = BuiltIn.COMP_3_SIGNED;
                            size = PackedDecimal.digitsToBytes(digits);
                        } else {
                            builtIn = BuiltIn.COMP_6;
                            size = PackedDecimal.digitsToBytesNoSign(digits);
                        }
                        magnitude = new Magnitude(isSigned, digits, scale);
                        break;
                    case 1:
                        builtIn = BuiltIn.COMP_4_UNSIGNED_SIGN_DROP;
                        size = BuiltIn.getSizeByDigits(digits);
                        magnitude = new Magnitude(isSigned, digits, scale);
                        break;
                    case 3:
                        builtIn = BuiltIn.COMP_6;
                        size = PackedDecimal.digitsToBytesNoSign(digits);
                        magnitude = new Magnitude(isSigned, digits, scale);
                }

                break;
            default:
                // Usages that are not handled, including DISPLAY-1 style ones, are reported and
                // treated as plain alphanumeric, leaving size and magnitude untouched.
                consoleWrite(13, astDataUsage.getToken());
                builtIn = getContext().isAscii() ? BuiltIn.ALPHA_NUM : BuiltIn.ALPHA_NUM_EBCDIC;
                break;
        }
    }

    /**
     * Derives all storage data of the entry and must run before toDataItemDeclaration, getMask and
     * getLevel return meaningful values. The steps run in order: level and name, the level-78
     * shortcut, usage and picture, the SIGN clause, then convention-specific kinds.
     */
    @Override
    public void validate() {
        //level is always present
        level = getUniqueChild(AstDataLevel.class).getValue();

        AstDataName astDataName = getUniqueChild(AstDataName.class);
        if (astDataName != null)
            name = astDataName.getDataName();

        // Level 78 declares a named constant: its VALUE literal goes into the scope, a duplicate
        // name is reported, and no storage is derived. A VALUE child is assumed present, and a
        // null literal adds nothing.
        if (level == 78) {
            AstValue astValue = getUniqueChild(AstValue.class);
            AbstractLiteral literal = astValue.getValue();
            if (literal != null) {
                NamedConstantDeclaration declaration = new NamedConstantDeclaration(getToken(), name, literal);
                if (!getScope().add(declaration))
                    consoleWrite(62, declaration, declaration.getName());
            }
            return;
        }

        AstDataUsage astDataUsage = getUniqueChild(AstDataUsage.class);
        AstPicture astPicture = getUniqueChild(AstPicture.class);
        // A picture the usage rejects is reported and ignored, so the usage alone sets the
        // storage.
        if (astPicture != null) {
            if (isPictureRejected(astDataUsage)) {
                consoleWrite(40, astPicture.getToken());
                apply(astDataUsage);
            } else {
                apply(astDataUsage, astPicture);
            }
        } else {
            apply(astDataUsage);
        }

        // These defaults come from the SIGN directive; a SIGN clause may replace the mode below.
        SIGN sign = getContext().getSIGN();
        SIGN.StorageConventions convention = sign.getStorageConvention();
        SIGN.SignModes signMode = sign.getDefaultSignMode();

        AstDataSign astDataSign = getUniqueChild(AstDataSign.class);
        // A SIGN clause applies only to signed numeric DISPLAY items, whose kind is TRAILING or
        // TRAILING_EBCDIC at this point; on any other item it is reported and ignored.
        if (astDataSign != null) {
            switch (builtIn) {
                case TRAILING:
                case TRAILING_EBCDIC:
                    if (astDataSign.isLeding())
                        signMode = astDataSign.isSeparate() ? SIGN.SignModes.LeadingSeparate : SIGN.SignModes.Leading;
                    else
                        signMode = astDataSign.isSeparate() ? SIGN.SignModes.TrailingSeparate : SIGN.SignModes.Trailing;
                    break;
                default:
                consoleWrite(40, astDataSign.getToken());
            }
        }

        //adjust built-in based on signMode and SIGN clause
        switch (builtIn) {
            // For ASCII signed items, an embedded sign takes the convention's kind, and
            // conventions not listed keep TRAILING or LEADING. Separate signs use the SEP kinds,
            // which getSize grows by one byte.
            case TRAILING:
                switch (signMode) {
                    case Included:
                    case Trailing:
                        switch (convention) {
                            case Acu:
                                builtIn = BuiltIn.TRAILING_ACU; break;
                            case EBCDIC:
                            case IBM:
                            case NCR:
                            case Vax:
                                builtIn = BuiltIn.TRAILING_SIGN_EBCDIC; break;
                            case MBP:
                                builtIn = BuiltIn.TRAILING_MBP; break;
                            case Realia:
                                builtIn = BuiltIn.TRAILING_REA; break;
                        }
                        break;
                    case Separate:
                    case TrailingSeparate:
                        builtIn = BuiltIn.TRAILING_SEP;
                        break;
                    case Leading:
                        builtIn = BuiltIn.LEADING;
                        switch (convention) {
                            case Acu:
                                builtIn = BuiltIn.LEADING_ACU; break;
                            case EBCDIC:
                            case IBM:
                            case NCR:
                            case Vax:
                                builtIn = BuiltIn.LEADING_SIGN_EBCDIC; break;
                            case MBP:
                                builtIn = BuiltIn.LEADING_MBP; break;
                            case Realia:
                                builtIn = BuiltIn.LEADING_REA; break;
                        }
                        break;
                    case LeadingSeparate:
                        builtIn = BuiltIn.LEADING_SEP;
                        break;

                }
                break;
            // EBCDIC items follow the same pattern, but only the ASCII and MF conventions change
            // an embedded sign, switching it to the sign-ASCII variants.
            case TRAILING_EBCDIC:
                switch (signMode) {
                    case Included:
                    case Trailing:
                        switch (convention) {
                            case ASCII:
                            case MF:
                                builtIn = BuiltIn.TRAILING_EBCDIC_SIGN_ASCII; break;
                        }
                        break;
                    case Separate:
                    case TrailingSeparate:
                        builtIn = BuiltIn.TRAILING_SEP_EBCDIC;
                        break;
                    case Leading:
                        builtIn = BuiltIn.LEADING_EBCDIC;
                        switch (convention) {
                            case ASCII:
                            case MF:
                                builtIn = BuiltIn.LEADING_EBCDIC_SIGN_ASCII; break;
                        }
                        break;
                    case LeadingSeparate:
                        builtIn = BuiltIn.LEADING_SEP_EBCDIC;
                        break;
                }
                break;
            // Packed and decimal kinds get convention variants: Acu and NCR for signed packed, Vax
            // for unsigned packed, and Acu for signed decimal COMP-2; other kinds stay as chosen.
            case COMP_3_SIGNED:
                switch (convention) {
                    case Acu:
                        builtIn = BuiltIn.COMP_3_SIGNED_ACU; break;
                    case NCR:
                        builtIn = BuiltIn.COMP_3_SIGNED_NCR; break;
                }
                break;
            case COMP_3_UNSIGNED:
                switch (convention) {
                    case Vax:
                        builtIn = BuiltIn.COMP_3_UNSIGNED_VAX; break;
                }
                break;
            case COMP_2_SIGNED_DECIMAL:
                switch (convention) {
                    case Acu:
                        builtIn = BuiltIn.COMP_2_SIGNED_DECIMAL_ACU; break;
                }
        }
    }

    /**
     * Builds the scope declaration from the values validate derived; level 01 and 77 items inside
     * a file description become RecordItems. The size includes any separate sign byte, and the
     * OCCURS count is passed as the multiplier. The edit mask, the VALUE and the OCCURS indexes
     * are attached when present.
     */
    public DataItemDeclaration toDataItemDeclaration() {
        DataItem dataItem = isRecordItem() ? new RecordItem(name, builtIn, magnitude, getSize(), getSizeMultiplier()) :
                new DataItem(name, builtIn, magnitude, getSize(), getSizeMultiplier());
        DataItemDeclaration declaration = new DataItemDeclaration(getToken(), dataItem);
        declaration.setMask(mask);

        AstValue astValue = getUniqueChild(AstValue.class);
        if (astValue != null)
            declaration.setValue(astValue.getValue());

        AstDataOccurs astDataOccurs = getUniqueChild(AstDataOccurs.class);
        if (astDataOccurs != null) {
            AstDataOccursIndexes astDataOccursIndexes = astDataOccurs.getUniqueChild(AstDataOccursIndexes.class);
            if (astDataOccursIndexes != null)
                declaration.setIndexes(astDataOccursIndexes.getIndexes());
        }

        return declaration;
    }

    /**
     * True only for level 1 or 77 entries nested in an AstFileDescription.
     */
    private boolean isRecordItem() {
        switch (getLevel()) {
            case 1:
            case 77:
                return findParent(AstFileDescription.class) != null;
            default: return false;
        }
    }

    /**
     * Builds a condition-name declaration from the VALUE child's values; the entry must have a
     * VALUE child.
     */
    public NamedConditionDeclaration toNamedConditionDeclaration() {
        return new NamedConditionDeclaration(getToken(), name, getUniqueChild(AstValue.class).getValues());
    }

    @Override
    public String toString() {
        return "data-description-entry";
    }

    public Literal getMask() {
        return mask;
    }

    public int getLevel() {
        return level;
    }
}
