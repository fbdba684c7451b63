/*
 * Checks a COBOL PICTURE string and derives its category, storage size, digit count, scale, sign
 * flag and, for edited pictures, a packed edit mask. validate reads the picture from the first
 * child, uppercases it and applies the context's decimal-point and currency settings, then calls
 * parse. parse makes a first pass that only narrows the possible categories and checks each repeat
 * count's shape. check then makes a second pass that relies on both: it counts positions per
 * repetition, enforces symbol order and fills the edit mask through pushEditChar. Problems are
 * reported as numbered console messages.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.Context;
import com.cymevel.cobol.compiler.frontend.Token;

import java.util.ArrayList;

public class AstPicture extends AstNode {

    /**
     * Each category is a single bit, so parse can keep the set of categories still possible and
     * intersect it with the set each symbol allows; NO_TYPE, the empty set, means no category
     * fits.
     */
    public final static short NO_TYPE = 0;
    public final static short NUMERIC = 0x01;
    public final static short NUM_EDIT = 0x02;
    public final static short ALPHA = 0x04;
    public final static short ALPHA_NUM = 0x08;
    public final static short ALPHA_NUM_EDIT = 0x10;
    public final static short NATIONAL = 0x20;
    public final static short NATIONAL_EDIT = 0x40;

    public final static short TYPE_MASK = 0xFF;

    /**
     * Packed entries added by pushEditChar; stays null until the first push, which check makes
     * only when the category is an edited one.
     */
    private ArrayList<Byte> editMask;
    /**
     * NO_TYPE before validation and a bit set of candidates while parse runs; once parse reaches
     * the end of the string with some category left, it holds a single category constant.
     */
    private int type;
    /**
     * Positions counted by check: one per repetition of most symbols, two for CR or DB, none for
     * S, V or P.
     */
    private int size;
    private boolean signed;
    /**
     * digits and scale are stored only for numeric and numeric-edited pictures; scale counts digit
     * positions after V, the decimal character or a leading P group, and goes negative by the
     * length of a trailing P group.
     */
    private int digits;
    private int scale;

    /**
     * validate swaps decimalChar and thousandsChar when the context sets the decimal point to a
     * comma, and always replaces currencyChar with the context's currency symbol.
     */
    private char decimalChar = '.';
    private char thousandsChar = ',';
    private char currencyChar = '$';

    @Override
    public boolean isUniqueNode() {
        return true;
    }

    /**
     * Only meaningful once parse has collapsed type to one constant; check relies on it to decide
     * whether to build the edit mask.
     */
    public boolean isEditedPicture() {
        return type == ALPHA_NUM_EDIT || type == NUM_EDIT || type == NATIONAL_EDIT;
    }

    /**
     * The result has one byte per merged run, not one per position, so its length is usually less
     * than getSize().
     */
    public byte[] getEditMask() {
        byte[] result = new byte[editMask.size()];
        for (int index = 0; index < result.length; index++) {
            result[index] = editMask.get(index);
        }
        return result;
    }

    public int getType() {
        return type;
    }

    public int getSize() {
        return size;
    }

    public boolean isSigned() {
        return signed;
    }

    public int getDigits() {
        return digits;
    }

    public int getScale() {
        return scale;
    }

    public AstPicture(Collector collector, Token token) {
        super(collector, token);
    }

    /**
     * Each mask byte holds a code in the high nibble and a repeat count in the low nibble, where 0
     * means one occurrence. Consecutive equal codes merge by raising the count of the last byte, up
     * to 16; the next one starts a new byte with the same code.
     */
    private void pushEditChar(int value) {
        if (editMask == null) {
            editMask = new ArrayList<>();
        }
        // Example: pushing code 4 three times yields the single byte 0x42; Z followed by X also
        // merge, since both push code 5 and only the code is compared.
        byte bvalue = (byte) ((value << 4) & 0xF0);
        int count = 0;
        if (editMask.size() > 0 && bvalue == (byte) (editMask.get(editMask.size() - 1) & 0xF0) && (editMask.get(editMask.size() - 1) & 0x0F) < 15) {
            count = editMask.get(editMask.size() - 1) & 0x0F;
            count++;
            editMask.remove(editMask.size() - 1);
        }
        editMask.add((byte) (bvalue | count));
    }

    /**
     * Returns false on a character no case accepts, a repeat count with a non-digit or no closing
     * parenthesis, a C without R or a D without B, or when no category survives; otherwise the
     * result of check is returned.
     */
    private boolean parse(final byte[] bytes) {
        type = TYPE_MASK;
        int index = 0;
        while (index < bytes.length) {
            switch ((char) bytes[index]) {
            // Consumes the whole repeat count so its digits are not read as 9 or 0 symbols; the
            // loop stops on the ')', and the index step after the switch moves past it.
            case '(':
                boolean ok = true;
                do {
                    index++;
                    if (index >= bytes.length) {
                        ok = false;
                        break;
                    }
                    char ch = (char) bytes[index];
                    if (ch == ')') {
                        break;
                    }
                    if (!Character.isDigit(ch)) {
                        ok = false;
                        break;
                    }
                } while (true);
                if (!ok) {
                    return false;
                }
                break;
            case '*':
            case '+':
            case '-':
            case 'Z':
                type &= NUM_EDIT;
                break;
            case '9':
                type &= NUMERIC | NUM_EDIT | ALPHA_NUM | ALPHA_NUM_EDIT;
                break;
            case 'P':
            case 'V':
                type &= NUMERIC | NUM_EDIT;
                break;
            case '0':
            case '/':
            case 'B':
                type &= NUM_EDIT | ALPHA_NUM_EDIT | NATIONAL_EDIT;
                break;
            case 'C':
                // The second letter is consumed here; otherwise the R would be rejected as an
                // unknown symbol and the B would be read as a blank insertion.
                if (index < bytes.length - 1 && bytes[index + 1] == 'R') {
                    type &= NUM_EDIT;
                    index++;
                } else {
                    return false;
                }
                break;
            case 'D':
                if (index < bytes.length - 1 && bytes[index + 1] == 'B') {
                    type &= NUM_EDIT;
                    index++;
                } else {
                    return false;
                }
                break;
            case 'A':
                type &= ALPHA | ALPHA_NUM | ALPHA_NUM_EDIT;
                break;
            case 'X':
                type &= ALPHA_NUM | ALPHA_NUM_EDIT;
                break;
            case 'S':
                type &= NUMERIC;
                break;
            case 'N':
                type &= NATIONAL | NATIONAL_EDIT;
                break;
            // Currency, decimal and thousands characters are fields, so they cannot be switch
            // labels; they match here only when no fixed case has taken the character first.
            default:
                if ((char) bytes[index] == currencyChar || (char) bytes[index] == decimalChar || (char) bytes[index] == thousandsChar) {
                    type &= NUM_EDIT;
                } else {
                    return false;
                }
            }
            index += 1;
        }
        if ( type == NO_TYPE ) {
            return false;
        }
        // When several categories survive, the first one in this order wins. Examples: 99/99
        // leaves NUM_EDIT and ALPHA_NUM_EDIT, so it becomes NUM_EDIT; A9 leaves ALPHA_NUM and
        // ALPHA_NUM_EDIT, so it becomes ALPHA_NUM.
        if ( (type & NUMERIC) != NO_TYPE ) {
            type = NUMERIC;
        }
        else if ( (type & ALPHA) != NO_TYPE ) {
            type = ALPHA;
        }
        else if ( (type & NATIONAL) != NO_TYPE ){
            type = NATIONAL;
        }
        else if ( (type & ALPHA_NUM) != NO_TYPE ){
            type = ALPHA_NUM;
        }
        else if ( (type & NUM_EDIT) != NO_TYPE ){
            type = NUM_EDIT;
        }
        else if ( (type & ALPHA_NUM_EDIT) != NO_TYPE ){
            type = ALPHA_NUM_EDIT;
        }
        else {
            type = NATIONAL_EDIT;
        }
        return check(bytes);
    }

    /**
     * Because parse has already vetted every repeat count, the counts are read here without bounds
     * checks. An order violation returns false. Zero digits, or too many, is reported but still
     * returns true, so validate does not also report an illegal picture.
     */
    private boolean check(final byte[] bytes) {
        // firstSymbol stays true across S, leading P and the first floating sign or currency
        // symbol. pSeen marks a V, a decimal character or a leading P; after it, digit positions
        // add to scale.
        boolean firstSymbol = true;
        boolean currencySeen = false;
        boolean pSeen = false;
        boolean sSeen = false;
        boolean psSeen = false;
        boolean signSeen = false;
        int digits = 0;
        int scale = 0;
        int index = 0;
        // Holds the floating symbol (+, -, Z, * or currency) that opened the picture; later copies
        // must match it to count as digit positions.
        char lastSign = ' ';

        size = 0;

        char c;
        while (index < bytes.length) {
            // nothing may follow a trailing sign
            if (sSeen) {
                return false;
            }
            c = (char) bytes[index];
            // only further P symbols may follow trailing P symbols
            if (psSeen && c != 'P') {
                return false;
            }
            int multiplier = 1;
            // Example: for 9(12), index moves onto '(', the digits give iter 12, and index is left
            // on ')' for the increment at the bottom of the outer loop.
            if ((index < bytes.length - 1) && bytes[index + 1] == '(') {
                int iter = 0;
                index += 1;
                do {
                    index++;
                    char ch = (char) bytes[index];
                    if (ch == ')') {
                        break;
                    }
                    iter = iter * 10 + (ch - '0');
                    // A count that wraps to a negative int is reported; the rest of the count is
                    // skipped and the symbol counts once.
                    if (iter < 0) {
                        errorNumberTooLarge();
                        while (ch != ')') {
                            index++;
                            ch = (char) bytes[index];
                        }
                        iter = 1;
                        break;
                    }
                } while (true);
                multiplier = iter;
            }
            // Loops once for each repetition, so an edit mask gets one position per repetition.
            // Symbols that add a whole group in one step set mCount to 0 to end the loop early.
            for (int mCount = multiplier; mCount > 0; mCount--) {
                // Edit codes are pushed once per repetition, before the rules below run. A, N, X
                // and Z share code 5, and an unmatched character such as the currency symbol gets
                // 8. A P group adds only one entry, because the P rule ends the loop after its
                // first pass.
                if (isEditedPicture()) {
                    switch (c) {
                    case '+':
                        pushEditChar(2);
                        break;
                    case '-':
                        pushEditChar(1);
                        break;
                    case 'Z':
                        pushEditChar(5);
                        break;
                    case '*':
                        pushEditChar(6);
                        break;
                    case '0':
                        pushEditChar(3);
                        break;
                    case '/':
                        pushEditChar(7);
                        break;
                    case '9':
                        pushEditChar(4);
                        break;
                    case 'A':
                        pushEditChar(5);
                        break;
                    case 'N':
                        pushEditChar(5);
                        break;
                    case 'X':
                        pushEditChar(5);
                        break;
                    case 'P':
                        pushEditChar(14);
                        break;
                    case 'V':
                        pushEditChar(12);
                        break;
                    case 'B':
                        pushEditChar(0);
                        break;
                    case 'C':
                        pushEditChar(11);
                        break;
                    case 'D':
                        pushEditChar(13);
                        break;
                    default:
                        if (c == decimalChar)
                            pushEditChar(9);
                        else if (c == thousandsChar)
                            pushEditChar(10);
                        else
                            pushEditChar(8);
                    }
                }
                switch (c) {
                case '+':
                case '-':
                    // Example: ++9 — the first + is the sign position (size 1, no digit,
                    // firstSymbol kept); the second matches lastSign and becomes a digit, and 9
                    // adds another, giving size 3 and digits 2. A single sign after other symbols
                    // sets sSeen.
                    if (!signSeen) {
                        signSeen = true;
                        sSeen = !firstSymbol;
                        if (firstSymbol) {
                            lastSign = c;
                        }
                        size++;
                        break;
                    }
                    if (c == lastSign) {
                        size++;
                    } else {
                        return false;
                    }
                    firstSymbol = false;
                    digits++;
                    if (pSeen) {
                        scale++;
                    }
                    break;
                case '*':
                case 'Z':
                    // The first Z or * fixes the fill symbol and is itself a digit position. A
                    // later Z or * must match it, so mixing the two, or using one after
                    // firstSymbol has been cleared without it, returns false.
                    if (firstSymbol) {
                        lastSign = c;
                        size++;
                        digits++;
                        firstSymbol = false;
                        break;
                    }
                    if (c == lastSign) {
                        size++;
                    } else {
                        return false;
                    }
                    digits++;
                    if (pSeen) {
                        scale++;
                    }
                    break;
                // These positions also raise digits, which for non-numeric categories only feeds
                // the zero-size check at the end.
                case 'A':
                case 'N':
                case 'X':
                    size++;
                    firstSymbol = false;
                    digits++;
                    break;
                case 'S':
                    // S is accepted only while firstSymbol holds, before any sign and before any
                    // leading P; it marks the picture signed but takes no position.
                    if (firstSymbol && !signSeen && scale == 0) {
                        signSeen = true;
                    } else {
                        return false;
                    }
                    break;
                case 'P':
                    // A leading P group adds its whole length to scale at once; a trailing group
                    // after other symbols subtracts it, and is rejected once V, a decimal
                    // character or a leading P has been seen. Examples: P(3)9 gives scale 4 and
                    // digits 1; 99P(3) gives scale -3, digits 2 and size 2.
                    if ((firstSymbol || pSeen && size == 0) && lastSign == ' ') {
                        pSeen = true;
                        scale += mCount;
                        mCount = 0;
                    } else if (!firstSymbol && !pSeen) {
                        psSeen = true;
                        scale -= mCount;
                        mCount = 0;
                    } else {
                        return false;
                    }
                    break;
                case '9':
                    size++;
                    digits++;
                    if (pSeen) {
                        scale++;
                    }
                    firstSymbol = false;
                    break;
                case 'C':
                case 'D':
                    // CR or DB is allowed only with no earlier sign or S; it takes two positions
                    // and skips its second letter.
                    if (!signSeen) {
                        signSeen = true;
                        sSeen = true;
                        index++;
                        size += 2;
                    } else {
                        return false;
                    }
                    break;
                case '0':
                case '/':
                case 'B':
                    size++;
                    firstSymbol = false;
                    break;
                case 'V':
                    // V is an assumed point with no position; a second V, or a V after a decimal
                    // character or a leading P, returns false.
                    if (!pSeen) {
                        pSeen = true;
                    } else {
                        return false;
                    }
                    firstSymbol = false;
                    break;
                default:
                    if (c == decimalChar) {
                        if (!pSeen) {
                            size++;
                            pSeen = true;
                        } else {
                            return false;
                        }
                        firstSymbol = false;
                    } else if (c == thousandsChar) {
                        size++;
                        firstSymbol = false;
                    } else if (c == currencyChar) {
                        // A currency symbol at the start is a fixed position, and repeats of it
                        // float as digits. Example: $$$9.99 gives size 7, digits 5 and scale 2.
                        if (!currencySeen && firstSymbol) {
                            currencySeen = true;
                            lastSign = c;
                            size++;
                        } else if (c == lastSign) {
                            size++;
                            digits++;
                            firstSymbol = false;
                            if (pSeen) {
                                scale++;
                            }
                        } else {
                            return false;
                        }
                        break;
                    } else {
                        return false;
                    }
                }
            }
            index++;
        }
        // The digit count of a numeric or numeric-edited picture is checked against the ARITH
        // option's digit limit.
        if (digits == 0) {
            errorPicNoSize();
        } else if ((type & TYPE_MASK) == NUMERIC || (type & TYPE_MASK) == NUM_EDIT) {
            signed = signSeen;
            this.digits = digits;
            this.scale = scale;
            if (this.digits > getContext().getARITH().getArithOption().getDigits()) {
                errorPicTooLarge();
            }
        }
        return true;
    }

    @Override
    public void validate() {
        // The first child must be an AstStringLiteral. Uppercasing lets lowercase symbols match
        // the cases in parse and check.
        byte[] bytes = ((AstStringLiteral) getChild(0)).getOperand().getValue().getBytes();
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] = (byte) Character.toUpperCase(bytes[index]);
        }

        Context context = getContext();
        // These fields must be set before parse, because both passes compare characters against
        // them.
        if (context.isDecimalPointIsComma()) {
            decimalChar = ',';
            thousandsChar = '.';
        }
        currencyChar = (char) context.getCurrencySymbol();

        // An empty picture gets message 18; any false result from parse gets message 15 along with
        // the picture text.
        if (bytes.length == 0) {
            errorEmptyPic();
        } else if (!parse(bytes)) {
            errorIllegalPic();
        }
    }

    /**
     * Each error helper reports its numbered message at the picture literal's token; messages 19
     * and 15 also carry the token text.
     */
    private void errorNumberTooLarge() {
        consoleWrite(16, getChild(0).getToken());
    }

    private void errorPicNoSize() {
        consoleWrite(17, getChild(0).getToken());
    }

    private void errorPicTooLarge() {
        Token token = getChild(0).getToken();
        consoleWrite(19, token, token.image);
    }

    private void errorEmptyPic() {
        consoleWrite(18, getChild(0).getToken());
    }

    private void errorIllegalPic() {
        Token token = getChild(0).getToken();
        consoleWrite(15, token, token.image);
    }
}
