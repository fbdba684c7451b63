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
 * The digits are stored as ASCII characters '0'-'9'. For a negative value the
 * last (rightmost) digit is replaced by '}' for 0 or 'J'-'R' for 1-9.
 */
public class TACU extends NumericDisplay {

   /**
    * Encode the int value into its corresponding cobol data type
    *
    * @param rv     int value to be stored
    * @param memory IMemory where the stored data is placed
    * @param offset offset of where the numeric data will start
    * @param length number of bytes to be affected
    */
   public static void store(int rv, IMemory memory, int offset, int length) {
      NumericDisplay.store((byte) 0x30, rv, memory, offset, length);
      if (rv < 0) {
         int index = offset + length - 1;
         // The rightmost digit indexes the table, e.g. '0' gives '}' and '3' gives 'L'.
         memory.put(index, NEG_EBCDIC_ASCII[memory.get(index) - 0x30]);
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
      NumericDisplay.store((byte) 0x30, rv, memory, offset, length);
      if (rv < 0) {
         int index = offset + length - 1;
         // Same replacement as the int overload; the byte is a digit 0x30-0x39, so the index is
         // 0-9.
         memory.put(index, NEG_EBCDIC_ASCII[memory.get(index) - 0x30]);
      }
   }


   /**
    * Encode the CobolBigDecimal value into its corresponding cobol data type
    *
    * @param rv     CobolBigDecimal value to be stored
    * @param memory IMemory where the stored data is placed
    * @param offset offset of where the numeric data will start
    * @param length number of bytes to be affected
    * @param scale  number of decimal places
    */
   public static void store(CobolBigDecimal rv, IMemory memory, int offset, int length, int scale) {
      NumericDisplay.store((byte) 0x30, rv, memory, offset, length, scale);
      if (rv.isNegative()) {
         int index = offset + length - 1;
         // Only a negative value replaces the last digit; a positive value keeps plain ASCII
         // digits.
         memory.put(index, NEG_EBCDIC_ASCII[memory.get(index) - 0x30]);
      }
   }

}
