/*
 * Holds the shared code for numeric-edited conversion. An edit mask is a run of bytes, each with
 * an edit type in its high nibble and a repeat count minus one in its low nibble. getDigitsSlots
 * counts how many digits a mask can take. expandGroup and hideCurrency decide how neighbouring
 * groups interact. EditMaskScannerRTL walks the mask from right to left and merges adjacent bytes
 * of the same type. The ASCII and EBCDIC tables map edit types to output bytes, and each subclass
 * picks one table for its charset.
 */
package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.IMemory;

public class DisplayEdited extends CharsetConstants {

    /**
     * These codes match the high nibble of each mask byte and index the translation tables. Z, A,
     * X and N all share 5, so they count alike as digit slots and all map to table slot 5, a
     * space.
     */
    public static final int EDIT_TYPE_B = 0;
    public static final int EDIT_TYPE_MINUS = 1;
    public static final int EDIT_TYPE_PLUS = 2;
    public static final int EDIT_TYPE_0 = 3;
    public static final int EDIT_TYPE_9 = 4;
    public static final int EDIT_TYPE_Z = 5;
    public static final int EDIT_TYPE_A = 5;
    public static final int EDIT_TYPE_X = 5;
    public static final int EDIT_TYPE_N = 5;
    public static final int EDIT_TYPE_ASTERISK = 6;
    public static final int EDIT_TYPE_SLASH = 7;
    public static final int EDIT_TYPE_CURRENCY = 8;
    public static final int EDIT_TYPE_DECIMAL = 9;
    public static final int EDIT_TYPE_THOUSANDS = 10;
    public static final int EDIT_TYPE_CR = 11;
    public static final int EDIT_TYPE_V = 12;
    public static final int EDIT_TYPE_DB = 13;
    public static final int EDIT_TYPE_P = 14;

    /**
     * Slots 8 to 10 of each translation table hold these small IDX values instead of a character
     * code. Slots 11 to 14 line up with IDX_C, IDX_R, IDX_D and IDX_B, so the letters of CR and DB
     * can be fetched by index.
     */
    protected static final int IDX_DEC_SEP = 0;
    protected static final int IDX_TH_SEP = 1;
    protected static final int IDX_CURRENCY = 2;
    protected static final int IDX_C = 11;
    protected static final int IDX_R = 12;
    protected static final int IDX_D = 13;
    protected static final int IDX_B = 14;

    /**
     * Translation table for Edited fields
     */
    protected static final byte[] ASCII_TABLE = {
            ASCII_SPACE,
            ASCII_MINUS,
            ASCII_PLUS,
            ASCII_0,
            ASCII_9,
            ASCII_SPACE,
            ASCII_ASTERISK,
            ASCII_SLASH,
            IDX_CURRENCY,
            IDX_DEC_SEP,
            IDX_TH_SEP,
            ASCII_C,
            ASCII_R,
            ASCII_D,
            ASCII_B
    };

    protected static final byte[] EBCDIC_TABLE = {
            EBCDIC_SPACE,
            EBCDIC_MINUS,
            EBCDIC_PLUS,
            EBCDIC_0,
            EBCDIC_9,
            EBCDIC_SPACE,
            EBCDIC_ASTERISK,
            EBCDIC_SLASH,
            IDX_CURRENCY,
            IDX_DEC_SEP,
            IDX_TH_SEP,
            EBCDIC_C,
            EBCDIC_R,
            EBCDIC_D,
            EBCDIC_B
    };

    /**
     * Adds up the positions that take a digit. The 9, asterisk and Z types count in full, and Z
     * here also covers A, X and N. Currency, plus and minus are totalled per symbol and adjusted
     * after the loop.
     */
    protected static int getDigitsSlots(IMemory editMask, int offset, int size) {
        int receivingSlots = 0;
        final int[] floatingSlots = new int[3];
        final int maxOffset = offset + size;
        byte editType;
        int editSize;

        while (offset != maxOffset) {
            editType = editMask.get(offset++);
            // A mask byte 0x52 decodes to type 5 (Z) with editSize 3, so it stands for ZZZ.
            editSize = (editType & 0x0f) + 1;
            editType = (byte) ((editType & 0xf0) >> 4);
            switch (editType) {
                case EDIT_TYPE_9:
                case EDIT_TYPE_ASTERISK:
                case EDIT_TYPE_Z:
                    receivingSlots += editSize;
                    break;
                case EDIT_TYPE_CURRENCY:
                case EDIT_TYPE_PLUS:
                case EDIT_TYPE_MINUS:
                    // Masking with 3 sends currency (8) to counter 0, minus (1) to counter 1 and
                    // plus (2) to counter 2, so each floating symbol is counted apart.
                    floatingSlots[editType & 3] += editSize;
                    break;
                default:
                    break;
            }
        }

        // A floating string of n currency or sign symbols places n-1 digits, because one position
        // always keeps the symbol; "+++" adds two slots, a lone "$" or sign none.
        for (int slots : floatingSlots) {
            receivingSlots += Math.max(slots - 1, 0);
        }
        return receivingSlots;
    }

    /**
     * Lists the types a digit may overwrite when a group grows to the left; 9, the decimal point,
     * V, P, CR and DB are not among them.
     */
    private static boolean replaceable(int editType) {
        switch (editType) {
            case EDIT_TYPE_0:
            case EDIT_TYPE_B:
            case EDIT_TYPE_PLUS:
            case EDIT_TYPE_MINUS:
            case EDIT_TYPE_Z:
            case EDIT_TYPE_ASTERISK:
            case EDIT_TYPE_CURRENCY:
            case EDIT_TYPE_THOUSANDS:
            case EDIT_TYPE_SLASH:
                return true;
            default:
                return false;
        }
    }

    /**
     * True only when digits still overflow and both the previous and the current edit types can
     * take a digit; a lone floating symbol cannot, unless it is the leftmost of a floating string
     * of its own symbol (the "$" before the comma of "$,$$9").
     */
    protected static boolean expandGroup(int editType, int current,
                                         int currentEditSize, int exceedDigits) {
        if (exceedDigits > 0) {
            if (replaceable(editType)) {
                switch (current) {
                    case EDIT_TYPE_Z:
                    case EDIT_TYPE_0:
                    case EDIT_TYPE_B:
                    case EDIT_TYPE_ASTERISK:
                    case EDIT_TYPE_THOUSANDS:
                    case EDIT_TYPE_SLASH:
                        return true;
                    case EDIT_TYPE_PLUS:
                    case EDIT_TYPE_MINUS:
                    case EDIT_TYPE_CURRENCY:
                        return currentEditSize > 1 || current == editType;
                    default:
                        break;
                }
            }
        }
        return false;
    }

    /**
     * True only for a currency group of two or more positions that follows a plus or minus; a
     * single currency position, or any other pairing, gives false.
     */
    protected static boolean hideCurrency(int editType, int current, int currentEditSize) {
        if (currentEditSize > 1) {
            switch (editType) {
                case EDIT_TYPE_MINUS:
                case EDIT_TYPE_PLUS:
                    return current == EDIT_TYPE_CURRENCY;
            }
        }
        return false;
    }

    /**
     * Reads an edit mask from right to left one group at a time, where a group is a run of
     * adjacent mask bytes of the same type. After construction the next fields describe the
     * rightmost group. Each adv moves that group into the consumed fields and peeks at the group
     * to its left. adv returns false once the mask is used up.
     */
    public static class EditMaskScannerRTL {
        private final IMemory editMask;
        private final int offset;
        private int size;
        private int index;

        /**
         * nextWeight counts the mask bytes in the peeked group and nextOccurrence the positions
         * they stand for; bytes 0x50 then 0x51 give a weight of 2 and an occurrence of 3.
         */
        private int nextWeight;
        protected int nextOccurrence;
        protected byte nextChar;
        protected byte consumedChar;
        protected int consumedOccurrence;

        /**
         * Counts the mask bytes not yet consumed; it reaches zero exactly when index is back at
         * offset.
         */
        protected int available() {
            return size;
        }

        /**
         * size and index move by the same weight, which keeps index equal to offset plus size.
         */
        private void consume() {
            size -= nextWeight;
            index -= nextWeight;
        }

        /**
         * Works on a local copy of index, so peeking never moves the scanner; only consume does.
         */
        private void peek() {
            if (available() <= 0) {
                return;
            }

            int index = this.index;
            byte c;
            int newOccurrence;

            nextWeight = 1;
            c = editMask.get(--index);
            nextOccurrence = (c & 0x0f) + 1;
            nextChar = (byte) ((c & 0xf0) >> 4);

            // Stops at the first byte of a different type or at the start of the mask, whichever
            // comes first.
            while (index > offset) {
                c = editMask.get(--index);
                newOccurrence = (c & 0x0f) + 1;
                c = (byte) ((c & 0xf0) >> 4);
                if (nextChar != c) {
                    return;
                } else {
                    ++nextWeight;
                    nextOccurrence += newOccurrence;
                }
            }
        }

        /**
         * The peeked group must be copied into the consumed fields before consume and peek
         * overwrite it.
         */
        protected boolean adv() {
            if (available() <= 0) {
                return false;
            } else {
                consumedChar = nextChar;
                consumedOccurrence = nextOccurrence;
                consume();
                peek();
                return true;
            }
        }

        protected EditMaskScannerRTL(IMemory editMask, int offset, int size) {
            this.editMask = editMask;
            this.offset = offset;
            this.size = size;
            index = offset + size;
            peek();
        }
    }
}
