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
 * Leading EBCDIC Overpunch: the digits are stored with the EBCDIC zone 0xF0 and
 * the sign is overpunched onto the first (leftmost) byte.
 *
 * A negative value clears bit 0x20 of the first byte, turning the zone 0xF0 into 0xD0.
 */
public class LEA extends NumericDisplay {

   /**
    * Encode the int value into its corresponding cobol data type
    *
    * @param rv     int value to be stored
    * @param memory IMemory where the stored data is located
    * @param offset offset of where the numeric data starts
    * @param length number of bytes to be affected
    */
   public static void store(int rv, IMemory memory, int offset, int length) {
      // Digits are written first with the EBCDIC zone 0xF0, so a value of 0 leaves every byte at
      // 0xF0 and never takes the negative branch.
      NumericDisplay.store((byte) 0xF0, rv, memory, offset, length);
      if (rv < 0) {
         // Masking the first byte with 0xDF clears bit 0x20 only, so a leading digit 0xF3 becomes
         // 0xD3; the digit nibble is kept.
         memory.and(offset, NEG_EBCDIC_MASK);
      }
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
      // Same layout as the int overload: all bytes carry zone 0xF0 before the sign is applied to
      // the leftmost byte.
      NumericDisplay.store((byte) 0xF0, rv, memory, offset, length);
      if (rv < 0) {
         memory.and(offset, NEG_EBCDIC_MASK);
      }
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
      // The sign comes from rv.isNegative() rather than a comparison, so the first byte is masked
      // only for a value the decimal itself reports as negative.
      NumericDisplay.store((byte) 0xF0, rv, memory, offset, length, scale);
      if (rv.isNegative()) {
         memory.and(offset, NEG_EBCDIC_MASK);
      }
   }

}
