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
 * Leading Separate ASCII: the sign is a separate ASCII '+' or '-' character
 * in the first (leftmost) byte; the digits are ASCII characters '0'-'9'.
 */
public class LSA extends NumericDisplay {

   /**
    * Decode the internal representation into a java int.
    *
    * @param memory source of internal cobol representation
    * @param offset offset of where the internal structure starts
    * @param length the number of bytes that should be interpreted
    * @return java int value represented by the cobol data
    */
   public static int loadInt(IMemory memory, int offset, int length) {
      // The leftmost byte holds only the sign, so the length - 1 digits are read starting one byte
      // later.
      if (NEGATIVELY_SEP_SIGNED_TABLE[memory.get(offset)]) {
         return -UA.loadInt(memory, offset + 1, length - 1);
      } else {
         return UA.loadInt(memory, offset + 1, length - 1);
      }
   }

   /**
    * Decode the internal representation into a java long.
    *
    * @param memory source of internal cobol representation
    * @param offset offset of where the internal structure starts
    * @param length the number of bytes that should be interpreted
    * @return java long value represented by the cobol data
    */
   public static long loadLong(IMemory memory, int offset, int length) {
      // Same layout as loadInt: the sign byte at offset, digits from offset + 1.
      if (NEGATIVELY_SEP_SIGNED_TABLE[memory.get(offset)]) {
         return -UA.loadLong(memory, offset + 1, length - 1);
      } else {
         return UA.loadLong(memory, offset + 1, length - 1);
      }
   }

   /**
    * Decode the internal representation into a CobolBigDecimal.
    *
    * @param memory source of internal cobol representation
    * @param offset offset of where the internal structure starts
    * @param length the number of bytes that should be interpreted
    * @param scale  number of decimal places
    * @return CobolBigDecimal value represented by the cobol data
    */
   public static CobolBigDecimal loadBigDecimal(IMemory memory, int offset, int length, int scale) {
      // Both ASCII '-' and EBCDIC '-' count as negative; any other byte, including '+', is read as
      // positive.
      boolean negative = NEGATIVELY_SEP_SIGNED_TABLE[memory.get(offset)];
      // The sign byte is skipped before the digits are decoded.
      return loadBigDecimal(negative, memory, offset + 1, length - 1, scale);
   }

   /**
    * Encode the int value into its corresponding cobol data type
    *
    * @param rv     int value to be stored
    * @param memory IMemory where the stored data is located
    * @param offset offset of where the numeric data starts
    * @param length number of bytes to be affected
    */
   public static void store(int rv, IMemory memory, int offset, int length) {
      // The digits are written over all length bytes first, then the leftmost one is overwritten
      // by the sign, so only length - 1 digits survive.
      NumericDisplay.store((byte) 0x30, rv, memory, offset, length);
      // ASCII '-' (45) or '+' (43)
      memory.put(offset, rv < 0 ? (byte) 45 : (byte) 43);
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
      // Zero is stored with '+', since only rv < 0 selects '-'.
      memory.put(offset, rv < 0 ? (byte) 45 : (byte) 43);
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
      // The sign overwrites the first of the digit bytes written by the preceding store.
      memory.put(offset, rv.isNegative() ? (byte) 45 : (byte) 43);
   }
}
