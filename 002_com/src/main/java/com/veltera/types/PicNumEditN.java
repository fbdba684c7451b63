/*
 * Numeric-edited field stored as two bytes per character. The parent's editing first writes one
 * byte per character into the front of the field. internalSet then widens these in place into byte
 * pairs, turning the one-byte currency symbol into the full currency character, with byte order
 * chosen by Factory.UTF16LE. Reading goes back through PicN.byteToChar. getLength reports
 * characters (half of getLen), which the parent uses for end and for the edit layout.
 */
package com.veltera.types;

import com.veltera.rts.Factory;
import com.veltera.rts.IPicNumEdit;

public final class PicNumEditN extends PicNumEdit implements IPicNumEdit, EncBytes {

    public PicNumEditN(byte[] buf, int offset, int length, int[] dimensionsSize,
                      int[] dimensions, String name, String picture,
                      boolean decPointComma,
                      boolean blankWhenZero, char currencyChar) {
        
        super(buf, offset, length, dimensionsSize, dimensions, name, picture,
              decPointComma, blankWhenZero, currencyChar);
    }

    public PicNumEditN(CobolVar parent, int offset, int length, int[] dimensionsSize,
                      int[] dimensions, String name, String picture,
                      boolean decPointComma,
                      boolean blankWhenZero, char currencyChar) {
        
        super(parent, offset, length, dimensionsSize, dimensions, name, picture,
              decPointComma, blankWhenZero, currencyChar);
    }

    public PicNumEditN(byte[] buf, int offset, int length, int[] dimensionsSize,
                      int[] dimensions, String name, String picture,
                      boolean decPointComma) {
        super(buf, offset, length, dimensionsSize,
                dimensions, name, picture,
                decPointComma);
    }

    public PicNumEditN(CobolVar parent, int offset, int length, int[] dimensionsSize,
                      int[] dimensions, String name, String picture,
                      boolean decPointComma) {
        
        super(parent, offset, length, dimensionsSize,
                dimensions, name, picture,
                decPointComma);
    }

    /**
     * Zero rendering as in the parent but in byte pairs: each character is a 0 byte followed by a
     * space, a '*' or the picture byte. The blank loop advances i twice per pass, once in the body
     * and once in the header.
     */
    void updateMemory(byte[] memory, CobolNum n) {
        if (n.signum() == 0) {
            if (blankWhenZero) {
                int len = curOffset + length();
                for (int i = curOffset; i < len; i++) {
                    memory[i++] = 0;
                    memory[i] = C_SPACE;
                }
                return;
            } else if (format.isStarWhenZero()) {
                int len = curOffset + length();
                int i = curOffset;
                int j = 0;
                while (i < len) {
                    memory[i++] = 0;
                    byte b = format.getByte(j++);
                    if (b == 0) {
                        memory[i] = C_STAR;
                    } else {
                        memory[i] = b;
                    }
                    i++;
                }
                return;
            }
        }
        super.updateMemory(memory, n);
    }

    protected void internalSet(byte[] newValueBuffer, int from, int to,
                               boolean isIntLit, byte[] buffer) {
        
        // The parent writes one byte per character into the first getLength() bytes of the field.
        super.internalSet(newValueBuffer, from, to, isIntLit, buffer);
        if (Factory.UTF16LE) {
            // Widening runs from the last character backwards: each pair lands at or after its
            // narrow byte, so no narrow byte is overwritten before it is copied. For example, with
            // 4 characters, character 3 moves from byte 3 to bytes 6 and 7.
            int from1 = curOffset + getLength() - 1;
            int to1 = curOffset + getLen() - 1;
            while (from1 >= curOffset && to1 >= curOffset) {
                if (buffer[from1] == format.currencyByte) {
                    // Little-endian order: the low byte goes at the lower address and the high
                    // byte above it.
                    buffer[to1--] = (byte) ((format.currencyChar & 0xFF00) >> 8);
                    buffer[to1] = (byte) (format.currencyChar & 0xFF);
                } else {
                    buffer[to1--] = 0;
                    buffer[to1] = buffer[from1];
                }
                from1--;
                to1--;
            }
        } else {
            int from1 = curOffset + getLength() - 1;
            int to1 = curOffset + getLen() - 1;
            while (from1 >= curOffset && to1 >= curOffset) {
                if (buffer[from1] == format.currencyByte) {
                    // Big-endian order: the high byte goes at the lower address.
                    buffer[to1--] = (byte) (format.currencyChar & 0xFF);
                    buffer[to1] = (byte) ((format.currencyChar & 0xFF00) >> 8);
                } else {
                    buffer[to1--] = buffer[from1];
                    buffer[to1] = 0;
                }
                from1--;
                to1--;
            }
        }
    }
        
    /**
     * Decodes the byte pairs through PicN.byteToChar, not a charset, before parsing at the
     * picture's decimal length.
     */
    void updateCache(byte[] buf, CobolNum num) {
        if (checkNC != 0) {
            checkNumericContent();
        }
        num.set(CobolNum.get(new String(PicN.byteToChar(buf, getOffset(),
             getLen())), format.getDecLen()), false, false);
    }

    public String toString() {
        return new String(PicN.byteToChar(getMemory(), getOffset(), getLen()));
    }

    /**
     * Passes decoded text, so the target receives characters and not the raw byte pairs.
     */
    public CobolVar moveTo(PicX var) {
        var.set(this.toString());
        return this;   
    }

    /**
     * Counts characters, so the parent's end, equal to curOffset plus this value, covers only the
     * narrow edit area within the field.
     */
    public int getLength() {
        return getLen()/2;
    }
    
    public void valueToTable(CobolVar value, int[] indexes,
            int[] dimensionsSize, int level) {
        // Views the same storage as a PicN and lets the value fill it as a table.
        value.moveToTable(new PicN(this.getMemory(), this.getOffset(),
                this.getMaxLength(), this.dimensionsSize,
                this.dimensions, null, this.isDecPointComma,
                this.isJustified), indexes, dimensionsSize, level);
    }
}
