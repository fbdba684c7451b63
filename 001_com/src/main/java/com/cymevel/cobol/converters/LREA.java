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
 * The digits are stored as ASCII characters '0'-'9'. A negative value lowers
 * the first (leftmost) byte by 0x10, so '0'-'9' become 0x20-0x29.
 */
public class LREA extends NumericDisplay {

   /**
    * Encode the int value into its corresponding cobol data type
    *
    * @param rv     int value to be stored
    * @param memory IMemory where the stored data is located
    * @param offset offset of where the numeric data starts
    * @param length number of bytes to be affected
    */
   public static void store(int rv, IMemory memory, int offset, int length) {
      // Digits are written as ASCII first; the sign is applied to the leftmost byte afterwards.
      NumericDisplay.store((byte) 0x30, rv, memory, offset, length);
      if (rv < 0) {
         // Subtracting 0x10 moves '0'-'9' to 0x20-0x29, e.g. '7' (0x37) becomes 0x27; on load that
         // range is marked negative in the shared sign table.
         memory.put(offset, (byte) (memory.get(offset) - 0x10));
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
         // Same -0x10 shift as the int overload; zero stays unsigned.
         memory.put(offset, (byte) (memory.get(offset) - 0x10));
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
      NumericDisplay.store((byte) 0x30, rv, memory, offset, length, scale);
      if (rv.isNegative()) {
         // Applied after the digit store, since that store rewrites the leftmost byte.
         memory.put(offset, (byte) (memory.get(offset) - 0x10));
      }
   }

}
