package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.IMemory;

/**
 * Signed zoned-decimal formats:
 * [±]digits,
 * [±]digits.digits
 * [±].digits
 * [±]digits.
 *
 * Leading Separate EBCDIC: the sign is a separate EBCDIC '+' (0x4E) or '-' (0x60)
 * character in the first (leftmost) byte; the digits use the EBCDIC zone 0xF0.
 */
public class LSE extends NumericDisplay {

   /**
    * Encode the int value into its corresponding cobol data type
    *
    * @param rv     int value to be stored
    * @param memory IMemory where the stored data is located
    * @param offset offset of where the numeric data starts
    * @param length number of bytes to be affected
    */
   public static void store(int rv, IMemory memory, int offset, int length) {
      // Digits use zone 0xF0; the leftmost byte is then replaced by EBCDIC '-' (96, 0x60) or '+'
      // (78, 0x4E), so only length - 1 digits remain.
      NumericDisplay.store((byte) 0xF0, rv, memory, offset, length);
      memory.put(offset, rv < 0 ? (byte) 96 : (byte) 78);
   }

   /**
    * Encode the long value into its corresponding cobol data type
    *
    * @param rv     long value to be stored
    * @param memory IMemory where the stored data is located
    * @param offset offset of where the numeric data starts
    * @param length number of bytes to be affected
    */
   public static void store(long rv, IMemory memory, int offset, int length) {
      NumericDisplay.store((byte) 0xF0, rv, memory, offset, length);
      // Zero is stored with EBCDIC '+', because only a negative value selects 0x60.
      memory.put(offset, rv < 0 ? (byte) 96 : (byte) 78);
   }

   /**
    * Encode the CobolBigDecimal value into its corresponding cobol data type
    *
    * @param rv     CobolBigDecimal value to be stored
    * @param memory IMemory where the stored data is located
    * @param offset offset of where the numeric data starts
    * @param length number of bytes to be affected
    * @param scale  number of decimal places
    */
   public static void store(CobolBigDecimal rv, IMemory memory, int offset, int length, int scale) {
      NumericDisplay.store((byte) 0xF0, rv, memory, offset, length, scale);
      // The sign overwrites the first digit byte, so the field must reserve that byte for the
      // sign.
      memory.put(offset, rv.isNegative() ? (byte) 96 : (byte) 78);
   }
}
