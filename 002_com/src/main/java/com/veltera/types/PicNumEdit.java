/*
 * Keeps a numeric-edited field as a cached decimal value (theValue) beside its edited text in the
 * shared memory buffer. The set methods store into theValue and call memory.setUnsync.
 * updateMemory later builds plain number text and passes it to internalSet, which lays out picture
 * insertion bytes, digits, currency symbol and sign. num() re-parses the edited text through
 * updateCache whenever memory.isLastUsed(this) is false. P-scaling is applied when values come in
 * and again when they are read. A static block reads the numeric-content check mode once, when the
 * class loads.
 */
package com.veltera.types;

import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IPicNumEdit;
import com.veltera.rts.VelteraRuntimeException;

import java.io.UnsupportedEncodingException;

public class PicNumEdit extends PicX implements IPicNumEdit, EncBytes {
    private static final long serialVersionUID = 123L;
    /**
     * Value stored by initialize when it gets neither a dynamic value nor a list of values.
     */
    private static final CobolNum zero = CobolNum.noo(0L, 0);
    /**
     * Mode used by checkNumericContent: 1 throws on non-numeric text, -1 only logs it, and 0 turns
     * the check off.
     */
    protected static int checkNC = 0;
    static {
        // Only the first character of the property is tested against the yes/no letters; for
        // example "Yes" gives 1 and "false" gives 0.
        char value = Config.getProperty3(".check.numeric_content", "N").charAt(0);
        if (value == 'Y' || value == 'y'
            || value == 'S' || value == 's'
            || value == 'T' || value == 't'
            || value == '1') {
            checkNC = 1;
        } else {
            if (value == 'N' || value == 'n'
                || value == 'F' || value == 'f'
                || value == '0') {
                checkNC = 0;
            } else {
                // Any other first character makes the property be read as an integer, which is the
                // only way to select -1 (log only).
                checkNC = Config.getIntProperty(".check.numeric_content", 0);
            }
        }
    }

    /**
     * Cached value, kept at the picture's decimal length; memory.isLastUsed and setUnsync decide
     * when it and the edited text must be resynced.
     */
    private CobolNum theValue;
    protected final PictureAnalyzer format;
    /**
     * Scratch area that updateMemory fills with the plain text of a number before it is edited
     * into memory.
     */
    private byte[] buffer;
    private final String picture;
    /**
     * One-byte currency symbol; internalSet uses its length to size the currency region between
     * ccs and cce.
     */
    private final byte[] ccBytes;
    /**
     * Not final because internalSet(CobolVar) clears it for the length of a move.
     */
    protected boolean blankWhenZero;
    /**
     * One past the last byte of this field in memory; updateEnd recomputes it from curOffset.
     */
    private int end;
    
    public PicNumEdit(byte[] buf, int offset, int length, int[] dimensionsSize,
                      int[] dimensions, String pict, String picture,
                      boolean decPointComma,
                      boolean blankWhenZero, char currencyChar) {
        
        super(buf, offset, length, dimensionsSize, dimensions, pict, decPointComma, false);
        this.picture = picture;

        // curOffset is set by the superclass constructor, so end can only be computed after the
        // super call.
        end = curOffset + getLength();

        format = new PictureAnalyzer(picture, decPointComma, currencyChar);
        ccBytes = new byte[]{format.currencyByte};
        // BLANK WHEN ZERO holds if the caller asks for it or if the picture analysis reports it.
        this.blankWhenZero = blankWhenZero || format.isBlankWhenZero();

        theValue = CobolNum.get(format.getTotLen(), format.getDecLen());
        buffer = new byte[length + 1];
    }

    /**
     * Same setup as the byte-array constructor, but the field is placed inside the parent's
     * storage.
     */
    public PicNumEdit(CobolVar parent, int offset, int length, int[] dimensionsSize,
                      int[] dimensions, String pict, String picture,
                      boolean decPointComma,
                      boolean blankWhenZero, char currencyChar) {
        
        super(parent, offset, length, dimensionsSize, dimensions, pict, decPointComma, false);
        this.picture = picture;

        end = curOffset + getLength();

        format = new PictureAnalyzer(picture, decPointComma, currencyChar);
        ccBytes = new byte[]{format.currencyByte};
        this.blankWhenZero = blankWhenZero || format.isBlankWhenZero();

        theValue = CobolNum.get(format.getTotLen(), format.getDecLen());
        buffer = new byte[length + 1];
    }

    public PicNumEdit(byte[] buf, int offset, int length, int[] dimensionsSize,
                      int[] dimensions, String pict, String picture,
                      boolean decPointComma) {
        // Defaults to no BLANK WHEN ZERO and '$' as the currency character.
        this(buf, offset, length, dimensionsSize, dimensions, pict, picture,
             decPointComma, false, '$');
    }

    public PicNumEdit(CobolVar parent, int offset, int length, int[] dimensionsSize,
                      int[] dimensions, String pict, String picture,
                      boolean decPointComma) {
        this(parent, offset, length, dimensionsSize, dimensions, pict, picture,
             decPointComma, false, '$');
    }
    
    /**
     * The copy gets its own theValue and its own scratch buffer, so setting one field cannot
     * change the other's cache; the analyzed format is shared. The result is null if cloning
     * fails.
     */
    protected Object clone() {
        PicNumEdit clone = null;
        try {
            clone = (PicNumEdit) super.clone();
            clone.theValue = CobolNum.noo(this.theValue);
            clone.buffer = new byte[buffer.length];
        } catch (CloneNotSupportedException e) {
            clone = null;
        }
        return clone;
    }
   
    public char getCurrencyChar() {
        return format.getCurrencyChar();
    }
    
    /**
     * Compares each character of the edited text with the picture character at the same index. 9
     * must be a digit, + may be +, -, space or a digit, - may be -, space or a digit, and Z may be a
     * space or a digit. Other picture characters are not checked. An all-blank value passes only
     * when BLANK WHEN ZERO applies.
     */
    public boolean isNumericCheckContent() {
        // The text comes from toString(), so a subclass that decodes wide characters is checked
        // character by character, not byte by byte.
        char c[] = this.toString().toCharArray();
        char piccc[] = this.format.getPicture();
        if (blankWhenZero) {
            int i;
            for (i = 0; i < c.length; i++) {
                if (c[i] != ' ') {
                    break;
                }
            }
            if (i == c.length) {
                return true;
            }
        }
        for (int i = 0; i < c.length; i++) {
            if (piccc[i] == '9') {
                if (!Character.isDigit(c[i])) {
                    return false;
                }
            } else if (piccc[i] == '+') {
                if (c[i] != '+'
                    && c[i] != '-'
                    && c[i] != ' '
                    && !Character.isDigit(c[i])) {
                    return false;
                }
            } else if (piccc[i] == '-') {
                if (c[i] != '-'
                    && c[i] != ' '
                    && !Character.isDigit(c[i])) {
                    return false;
                }
            } else if (piccc[i] == 'Z') {
                if (c[i] != ' '
                    && !Character.isDigit(c[i])) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Moves the numeric value, not the edited text, so the target applies its own editing to it.
     */
    public CobolVar moveTo(NumericVar var) {
        var.set(num(), false, false);
        return this;
    }
    
    public CobolVar moveTo(PicNumEdit var) {
        var.set(num(), false, false);
        return this;
    }

    /**
     * Copies the field as alphanumeric text through the target's set(PicX).
     */
    public CobolVar moveTo(PicX var) {
        var.set(this);
        return this;   
    }

    /**
     * Renders n into memory. A zero value either fills the field with spaces (BLANK WHEN ZERO) or,
     * when the picture fills zero with stars, puts '*' on every digit position and keeps the
     * picture's insertion bytes. Any other value is P-scaled, set to the picture's decimal length,
     * converted to text in buffer and edited by internalSet.
     */
    void updateMemory(byte[] memory, CobolNum n) {
        if (n.signum() == 0) {
            if (blankWhenZero) {
                for (int i = curOffset; i < end; i++) {
                    memory[i] = C_SPACE;
                }
                return;
            } else if (format.isStarWhenZero()) {
                for (int i = curOffset; i < end; i++) {
                    byte b = format.getByte(i - curOffset);
                    if (b == 0) {
                        memory[i] = C_STAR;
                    } else {
                        memory[i] = b;
                    }
                }
                return;
            }
        }

        if (format.getFoundP()) {
            n = scaleNumByP(n, true);
        }
        // Fixing the scale first means internalSet receives exactly decLen fraction digits. For
        // example, 12.5 with decLen 2 is written as 12.50.
        n.setScale(format.getDecLen(), false, false);
        int len = n.toByteArray(buffer);
        // isIntLit is false, so internalSet reads a leading minus and the decimal point from these
        // bytes.
        internalSet(buffer, 0, len, false, memory);
    }
    
    void updateMemory(byte[] memory) {
        CobolNum n = num();
        updateMemory(memory, n);
    }
    
    public boolean set(CobolNum n) {
        return set(n, false, false);
    }

    /**
     * Returns true when nothing is stored: the field is final, or the value overflows the integer
     * digits and lmOverflow is set. Without lmOverflow, an overflowing value is stored cut down by
     * setSizeDigit. An unsigned picture keeps the absolute value. On success the memory is only
     * marked out of sync, so the text is built later.
     */
    public boolean set(CobolNum n, boolean lmRounded, boolean lmOverflow) {
        if (isFinal) {
            return true;
        }
        // P-scaling happens before the overflow test, so intLen is compared with the value as the
        // picture stores it.
        if (format.getFoundP()) {
            n = scaleNumByP(n, true);
        }

        boolean someOverflow;
        if ((someOverflow = n.isOverflow(theValue, format.getIntLen()))
            &&
            lmOverflow) {
            return true;
        }

        theValue.set(n, lmRounded, false);
        if (!format.getSigned() && theValue.signum() < 0) {
            theValue.negateMe();
        }
        // Only needed when the incoming scale differs from the picture's, for example when 1.234
        // goes into a picture with two decimals; lmRounded then decides between rounding and
        // truncating.
        if (format.getDecLen() != n.scale()) {
            theValue.setScale(format.getDecLen(), lmRounded, false);
        }
        if (someOverflow) {
            theValue.setSizeDigit(format.getIntLen(), format.getDecLen());
        }
        memory.setUnsync(this);
        return false;
    }

    /**
     * Same flow as set(CobolNum, ...) but on an unscaled long with an explicit scale. When
     * rounding is asked for and the value has more decimals than the picture, the extra digits go
     * to roundUpIfNeeded before the overflow test. For example, scale 3 with decLen 2 gives cmp 1.
     */
    public boolean set(long value, int scale, boolean lmRounded, boolean lmOverflow) {
        if (isFinal) {
            return true;
        }
        if (format.getFoundP()) {
            value = scaleLongByP(value, true);
        }

        int decLen = format.getDecLen(); 
        int intLen = format.getIntLen();
        boolean signed = format.getSigned();
        int cmp = scale - decLen;
        if (lmRounded && cmp > 0) {
            value = CobolNum.roundUpIfNeeded(value, cmp);
        }
        
        boolean someOverflow;
        if ((someOverflow = CobolNum.isLongOverflow(value, scale, intLen)) &&
            lmOverflow) {
            return true;
        }
        
        // Unsigned pictures drop the sign, so -5 is stored as 5.
        if (!signed && value < 0) {
            value = -value;
        }

        theValue.set(value, scale);
        // Rounding, if any, was already applied above, so this rescale passes false for rounding.
        if (decLen != scale) {
            theValue.setScale(decLen, false, false);
        }
        if (someOverflow) {
            theValue.setSizeDigit(intLen, decLen);
        }
        memory.setUnsync(this);
        return false;
    }

    /**
     * Skips leading '0' bytes and edits the rest as an integer literal, with no sign or decimal
     * point parsed. For example, "00123" is edited from "123". An all-zero range becomes empty,
     * and internalSet then writes a single "0".
     */
    void setBytes(byte[] ba, int offset, int length) {
        int i = offset;
        int j = offset + length;
        for (; i < j; i++) {
            if (ba[i] != C_0) {
                break;
            }
        }
        internalSet(ba, i, j, true, getMemory());
    }
        
    /**
     * Uses the platform default charset, strips leading '0' bytes and edits the rest as an integer
     * literal straight into memory. It always returns false.
     */
    public boolean set(String value) {
        byte[] ba = value.getBytes();
        int i = 0;
        int j = ba.length;
        for (; i < ba.length; i++) {
            if (ba[i] != C_0) {
                break;
            }
        }
        internalSet(ba, i, j, true, getMemory());
        return false;
    }
    
    public boolean set(boolean value) {
        // true is stored as 1 and false as 0.
        return set(CobolNum.noo(value ? 1L : 0L, 0), false, false);
    }

    public boolean set(byte value) {
        return set(CobolNum.noo(value, 0), false, false);
    }
    
    public boolean set(char value) {
        return set(CobolNum.noo(value, 0), false, false);
    }
    
    public boolean set(short value) {
        return set(CobolNum.noo(value, 0), false, false);
    }

    public boolean set(int value) {
        return set(CobolNum.noo(value, 0), false, false);
    }

    public boolean set(long value) {
        return set(CobolNum.noo(value, 0), false, false);
    }

    public boolean set(float value) {
        return set(CobolNum.noo((double) value), false, false);
    }

    public boolean set(double value) {
        return set(CobolNum.noo(value), false, false);
    }

    /**
     * Takes the source's numeric value, so the source's editing or storage form does not matter.
     */
    protected void set(NumericVar var) {
        set(var.num(), false, false);
    }

    /**
     * BLANK WHEN ZERO is turned off while the move runs, and getMemory() is called before the flag
     * is restored, so any rendering it triggers sees the flag cleared.
     */
    void internalSet(CobolVar from) {
        boolean savedBWZ = blankWhenZero;
        blankWhenZero = false;
        from.moveTo(this);
        getMemory();
        blankWhenZero = savedBWZ;
    }

    protected void set(PicX pic) {
        set(pic.toString());
    }

    protected void set(PicNumEdit numEd) {
        set(numEd.num(), false, false);
    }

    public boolean toboolean() {
        return num().signum() != 0;
    }
    
    /**
     * These casts keep only the low bits of intValue(); for example, 300 comes back from tobyte()
     * as 44.
     */
    public byte tobyte() {
        return (byte) num().intValue();
    }

    public char tochar() {
        return (char) num().intValue();
    }
    
    public short toshort() {
        return (short) num().intValue();
    }

    public int toint() {
        return num().intValue();
    }

    public long tolong() {
        return num().longValue(); 
    }

    public float tofloat() {
        return num().floatValue();
    }

    public double todouble() {
        return num().doubleValue(); 
    }

    /**
     * Sets the cache to zero at the picture's scale and marks memory unsynced; BLANK WHEN ZERO or
     * star fill is applied when the text is next built.
     */
    public void defaultInitialize() {
        theValue.lnUnscValue = 0L;
        theValue.set(0L, format.getDecLen());
        memory.setUnsync(this);
    }
    
    public void setZero() {
        defaultInitialize();
    }
    
    public void setAllZero() {
        defaultInitialize();
    }

    public int scale() {
        return format.getDecLen();
    }
    
    /**
     * Re-parses the edited text only when another view last wrote this memory. Without P-scaling,
     * the cached object itself is returned, so a caller that changes it changes the cache.
     */
    public CobolNum num() {
        if (!memory.isLastUsed(this)) {
            updateCache(memory.getMemory(this), theValue);
        }
        if (format.getFoundP()) {
            return scaleNumByP(theValue, false);
        }
        return theValue;
    }

    /**
     * Edits plain number text from newValueBuffer[from, to) into buffer between curOffset and end.
     * It finds where the digits start, works out floating sign and currency positions, fills the
     * field from the picture, copies digits, then writes the currency and sign, and finally clears
     * a separator that sits before the first digit.
     */
    protected void internalSet(byte[] newValueBuffer, int from, int to,
                               boolean isIntLit, byte[] buffer) {

        // An empty range, such as the one left after stripping an all-zero string, is edited as
        // "0".
        if (to - from <= 0) {
            byte[] tmp = new byte[] {C_0};
            internalSet(tmp, 0, 1, false, buffer);
            return;
        }
        
        boolean negative = false;
        int newValueStart = from;
        // A leading minus is always skipped, but it makes the result negative only when the
        // picture is signed.
        if (!isIntLit && newValueBuffer[newValueStart] == C_MINUS) {
            newValueStart++;
            if (format.getSigned()) {
                negative = true;
            }
        }
        int decPoint;
        // Integer literals have no decimal point, so all their digits count as integer digits.
        if (isIntLit) {
            decPoint = to;
        } else {
            for (decPoint = newValueStart; decPoint < to; decPoint++) {
                if (newValueBuffer[decPoint] == C_POINT) {
                    break;
                }
            }
        }
        int offset = format.getIntLen() - (decPoint - newValueStart);
        int newValueCur = 0;
        if (offset < 0) {
            newValueCur = curOffset;
        } else {
            newValueCur = curOffset + offset;
        }

        int ccs = format.getCCStart();
        int cce = ccs + ccBytes.length - 1;
        
        int signPos = format.getSignPosition();
        // skip over picture insertion characters, the sign and the currency symbol
        for (int i = curOffset; i <= newValueCur; i++) {
            if (format.getByte(i - curOffset) != 0
                || curOffset + signPos == i
                || (i - curOffset >= ccs && i - curOffset <= cce)) {
                newValueCur++;
            }
        }

        // A leading '0' in computed text is skipped together with its target position; the fill
        // loop below has already put '0' there.
        if (newValueBuffer[newValueStart] == C_0 && !isIntLit) {
            newValueStart++;
            newValueCur++;
        }
        if (offset < 0) {
            newValueStart -= offset;
        }
        int newSignPos = signPos;
        int pp = format.getDecimalPointPosition();
        
        // Floating leading sign: when the sign slot is at or after the first digit position, the
        // sign takes that position and the digits move one right. The sign then moves right over
        // insertion bytes, stopping at a digit position, the decimal point or the last byte.
        if (format.getFoundSign() && format.getSignOnHead()) {
            int formatCur = newValueCur - curOffset;
            int formatCur2 = end-1;
            if (signPos >= formatCur) {
                newSignPos = formatCur;
                newValueCur++;
                offset = newValueCur;
                while (curOffset + newSignPos < formatCur2) {
                    if (format.getByte(offset - curOffset) == 0) {
                        break;
                    }
                    if (offset++ - curOffset == pp) {
                            break;
                    }
                    newSignPos++;
                }

            }
        }
        
        ccs = format.getCCStart();
        cce = ccs + ccBytes.length - 1;

        // Floating currency works the same way: the symbol ends just before the digits and moves
        // right over insertion bytes. If no picture position follows it, it shifts by one.
        if (format.getFoundCurrencyChar()) {
            int formatCur = newValueCur - curOffset;
            if (cce >= formatCur) {
                cce = formatCur;
                ccs = cce - ccBytes.length + 1;
                offset = cce + 1;
                int ppp = format.length();
                if (offset < ppp) {
                    newValueCur++;
                    while (offset < ppp 
                           && curOffset + cce < end 
                           && format.getByte(offset) != 0
                           && offset != pp) {
                        offset++;
                        ccs++;
                        cce++;
                    }
                } else {
                    ccs++;
                    cce++;
                }
            }
        }

        // Fill before copying: an insertion byte in the first position is kept, positions before
        // the replacement position get the replacement byte, other insertion bytes are copied, and
        // digit positions get '0'.
        int firstNotStar = format.getReplacementPosition();
        byte starChar = format.getReplacementByte();
        for (int i = curOffset; i < end; i++) {
            int formatCur = i - curOffset;
            byte fmtByte = format.getByte(formatCur);
            if (formatCur == 0 && fmtByte != 0) {
                buffer[i] = fmtByte;
            } else if (formatCur < firstNotStar) {
                buffer[i] = starChar;
            } else if (fmtByte != 0) {
                buffer[i] = fmtByte;
            } else {
                buffer[i] = C_0;
            }
        }
        
        // Insertion positions take the picture byte without using any input, and sign and currency
        // slots are passed over. Copying stops at the end of the input or of the field, so surplus
        // low-order digits are dropped.
        while (newValueStart < to && newValueCur < end) {
            if (newValueStart == decPoint && !isIntLit) {
                newValueStart++;
            } else {
                if (format.getByte(newValueCur - curOffset) == 0) {
                    if (curOffset + newSignPos != newValueCur
                        && !(newValueCur - curOffset >= ccs
                             && newValueCur - curOffset <= cce)) {
                        buffer[newValueCur] = newValueBuffer[newValueStart++];
                    }
                } else {
                    buffer[newValueCur] = format.getByte(newValueCur - curOffset);
                }
                newValueCur++;
            }
        }

        if (format.getFoundCurrencyChar()) {
            int index;
            // When the picture gives no currency position (ccs is -1), the symbol goes at the end
            // of the field.
            if (ccs != -1) {
                index = curOffset + ccs;
            } else {
                index = end - ccBytes.length;
            }
            for (int i = 0;
                 i < ccBytes.length && index < buffer.length;
                 i++, index++) {
                buffer[index] = ccBytes[i];
            }
        }

        // Sign code 2 (CR) and 3 (DB) always use the last two bytes. Code 0 writes '+' or '-', and
        // code 1 writes '-' or a space, at newSignPos, or at the last byte when newSignPos is -1.
        if (format.getSigned()) {
            int index = 0;
            if (newSignPos != -1) { 
                index = curOffset + newSignPos;
            } else {
                index = end - 1;
            }
            switch (format.getSign()) {
                case 2: // CR
                    if (negative) {
                        buffer[end - 2] = C_C;
                        buffer[end - 1] = C_R;
                    } else {
                        buffer[end - 2] = C_SPACE;
                        buffer[end - 1] = C_SPACE;
                    }
                    break;
                case 3: // DB
                    if (negative) {
                        buffer[end - 2] = C_D;
                        buffer[end - 1] = C_B;
                    } else {
                        buffer[end - 2] = C_SPACE;
                        buffer[end - 1] = C_SPACE;
                    }
                    break;
                case 0: // '+'
                    if (negative) {
                        buffer[index] = C_MINUS;
                    } else {
                        buffer[index] = C_PLUS;
                    }
                    break;
                case 1: // '-'
                    if (negative) {
                        buffer[index] = C_MINUS;
                    } else {
                        buffer[index] = C_SPACE;
                    }
                    break;
            }
        }
        // From here on, a '.' or ',' found before any digit in the integer part is removed: the
        // bytes before it shift right by one and the first byte becomes a space, unless star fill
        // put '*' there.
        if (buffer[curOffset] >= C_0 && buffer[curOffset] <= C_9) {
            return;
        }
        int pnd = pp >= 0 ? curOffset + pp : end;
        for (int i = curOffset + 1; i < pnd; i++) {
            if (buffer[i] >= C_0 && buffer[i] <= C_9) {
                return; // first 9 not in a trail string of '0';
            }
            if (buffer[i] == C_POINT || buffer[i] == C_COMMA) {
                for (int j = i; j > curOffset; j--) {
                    buffer[j] = buffer[j-1];
                }
                if (buffer[curOffset] != C_STAR) {
                    buffer[curOffset] = C_SPACE;
                }
            }
        }
    }

    /**
     * Runs the optional content check, then decodes the field in its encoding (or the default
     * charset if that is unsupported) and parses it at the picture's decimal length into n.
     */
    void updateCache(byte[] buf, CobolNum n) {
        if (checkNC != 0) {
            checkNumericContent();
        }
        String stringNum;
        try {
            stringNum = new String(buf, getOffset(), getLen(), encoding);
        } catch (UnsupportedEncodingException e) {
            stringNum = new String(buf, getOffset(), getLen());
        }
        n.set(CobolNum.get(stringNum, format.getDecLen()), false, false);
    }

    /**
     * Must be called whenever curOffset changes, because internalSet and updateMemory bound their
     * writes by end.
     */
    protected void updateEnd() {
        end = curOffset + getLength();
    }

    public PicNumEdit atEdit(int[] indexes) {
        return (PicNumEdit) intAt(indexes);
    }

    public PicNumEdit atEdit(int offset) {
        return (PicNumEdit) intAt(offset);
    }

    protected void initialize(int[] inds, CobolVar[] values) {
        // With ALL_TO_VALUE and a dynamic value, its bytes are copied. Otherwise the value paired
        // with the first entry of inds equal to 5 is moved in. With no values at all, the field is
        // set to zero.
        if (inds == ALL_TO_VALUE && dynValue != null) {
            set(dynValue.getMemory(), dynValue.getOffset(),
                        dynValue.getLen(), true);
        } else if (values != null) {
            for (int i = 0; i < inds.length; i++) {
                if (inds[i] == 5) {
                    values[i].moveTo(this);
                    break;
                }
            }
        } else {
            set(zero, false, false);
        }
    }
    
    /**
     * rightPersToPic is true when a value comes into the field and false when it is read out; XOR
     * with getPOnLeft picks divide or multiply by the P factor. Division on a long truncates: with
     * a factor of 100, 12345 becomes 123.
     */
    private long scaleLongByP(long value, boolean rightPersToPic) {
        if (format.getPOnLeft() ^ rightPersToPic) {
            return value / format.getPNum().lnUnscValue;
        } else {
            return value * format.getPNum().lnUnscValue;
        }
        
    }

    /**
     * Same direction rule as scaleLongByP, applied to a CobolNum.
     */
    private CobolNum scaleNumByP(CobolNum n, boolean rightPersToPic) {
        if (format.getPOnLeft() ^ rightPersToPic) {
            return n.divide(false, format.getPNum());
        } else {
            return n.multiply(format.getPNum());
        }
    }    

    /**
     * Reads the sign from the edited text: for '+'/'-' pictures any minus byte in the field
     * counts, and for CR/DB only the last byte is checked.
     */
    private boolean myIsNegative() {
        byte[] memory = getMemory();
        if (format.getSigned()) {
            switch (format.getSign()) {
                case 0:
                case 1:
                    for (int i = curOffset; i < end; i++) {
                        if (memory[i] == C_MINUS) {
                            return true;
                        }
                    }
                    break;
                case 2: // CR
                    return memory[end - 1] == C_R;
                case 3: // DB
                    return memory[end - 1] == C_B;
            }
        }
        return false;
    }

    public int compareTo(NumericVar nv) {
        // With P-scaling the text does not show the real magnitude, so the values from num() are
        // compared. Otherwise the superclass comparison is used.
        if (format.getFoundP()) {
            CobolNum one = num();
            return one.compareTo(nv.num());
        }else {
            return super.compareTo(nv);
        }
    }
    
    
    public int compareTo(NumericVar nv,int[] occurs) {
        // Same P rule as the single-argument form, with the occurs indexes passed on to the
        // superclass.
        if (format.getFoundP()) {
            CobolNum one = num();
            return one.compareTo(nv.num());
        }else {
            return super.compareTo(nv,occurs);
        }
    }
    

    public String getPicture() {
        return picture;
    }
    
    public boolean isBlankWhenZero() {
        return blankWhenZero;
    }
    
    int internalCompare(ICobolVar other) {
        // Reverses the other variable's comparison by negating it, so the comparison logic lives
        // in one place.
        return -((CobolVar) other).compareTo(this);
    }   
    public void valueToTable(CobolVar value, int[] indexes,
            int[] dimensionsSize, int level) {
        // With no dimensions, only this element is set: ALL values and numeric values go through
        // the PicX move path, and anything else has its raw bytes copied.
        if (dimensionsSize == null) {//the value is assigned to all fields
            if ((value.isAll()) || (value instanceof NumericVar)) {
                super.internalSet(value);
            } else {
                this.set(value.getMemory(), value.getOffset(), value.getLen(), true);
            }
        } else { //we must populate the table elements
            // Element indexes run from 1 to each dimension's size. The shared indexes array is
            // overwritten level by level until the deepest level fills each element.
            for (int i=1; i<=dimensionsSize[level]; i++) {
                indexes[level] = i;
                if (level == dimensionsSize.length-1) {
                    ((PicNumEdit) atNoClone(indexes)).valueToTable(
                            value, indexes, null, 0);
                } else {
                    valueToTable(value, indexes, dimensionsSize, level+1);
                }
            }
        }
    } 

    protected final void checkNumericContent() {
        // Non-numeric text throws runtime error 31 in mode 1 and is only logged in mode -1; any
        // other non-zero mode ignores it.
        if (!isNumericCheckContent()) {
            if (checkNC == 1) {
                throw new VelteraRuntimeException(31, name == null ? "" : name);
            } else if (checkNC == -1) {
                Factory.log("CHECK NUMERIC CONTENT: detected not numeric " + (name == null ? "" : name));
            }
        }
    }
}
