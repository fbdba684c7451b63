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
 * Trailing ASCII Overpunch: the sign is overpunched (superimposed, “over-punched”)
 * onto the last (rightmost) byte as the rightmost digit.
 *
 * Trailing ASCII overpunch sign characters:
 *  digit |    positive     |   negative
 *  ----- |      ------     |    -------
 *  '0'   |       '0'       |      'p'
 *  '1'   |       '1'       |      'q'
 *  '2'   |       '2'       |      'r'
 *  '3'   |       '3'       |      's'
 *  '4'   |       '4'       |      't'
 *  '5'   |       '5'       |      'u'
 *  '6'   |       '6'       |      'v'
 *  '7'   |       '7'       |      'w'
 *  '8'   |       '8'       |      'x'
 *  '9'   |       '9'       |      'y'
 */
public class TA extends NumericDisplay {

   /**
    * Decode the internal representation into a java int.
    *
    * @param m source of internal cobol representation
    * @param offsetM offset of where the internal structure starts
    * @param lengthM the number of bytes that should be interpreted
    * @return java int value represented by the cobol data
    */
   public static int loadInt(IMemory m, int offsetM, int lengthM) {
      // The sign is read from the rightmost byte; the unsigned reader is then given the whole
      // field, including that byte.
      if (NEGATIVELY_SIGNED_TABLE[m.get(offsetM + lengthM - 1)]) {
         return -UA.loadInt(m, offsetM, lengthM);
      } else {
         return UA.loadInt(m, offsetM, lengthM);
      }
   }

   /**
    * Decode the internal representation into a java long.
    *
    * @param m source of internal cobol representation
    * @param offsetM offset of where the internal structure starts
    * @param lengthM the number of bytes that should be interpreted
    * @return java long value represented by the cobol data
    */
   public static long loadLong(IMemory m, int offsetM, int lengthM) {
      // Same rightmost-byte sign test as loadInt.
      if (NEGATIVELY_SIGNED_TABLE[m.get(offsetM + lengthM - 1)]) {
         return -UA.loadLong(m, offsetM, lengthM);
      } else {
         return UA.loadLong(m, offsetM, lengthM);
      }
   }

   /**
    * Decode the internal representation into a CobolBigDecimal.
    *
    * @param m source of internal cobol representation
    * @param offsetM offset of where the internal structure starts
    * @param lengthM the number of bytes that should be interpreted
    * @param scale  number of decimal places
    * @return CobolBigDecimal value represented by the cobol data
    */
   public static CobolBigDecimal loadBigDecimal(IMemory m, int offsetM, int lengthM, int scale) {
      // The shared decoder keeps low nibbles only, so 'u' (0x75) still decodes to 5.
      boolean sign = NEGATIVELY_SIGNED_TABLE[m.get(offsetM + lengthM - 1)];
      return loadBigDecimal(sign, m, offsetM, lengthM, scale);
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
      NumericDisplay.store((byte) 0x30, rv, memory, offset, length);
      if (rv < 0) {
         // OR with 0x70 turns '0'-'9' (0x30-0x39) into 'p'-'y' (0x70-0x79), e.g. '5' becomes 'u'.
         memory.or(offset + length - 1, NEG_ASCII_MASK);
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
         // Zero is never marked, so it is stored with a plain '0'.
         memory.or(offset + length - 1, NEG_ASCII_MASK);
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
         // Applied after the digit store, which would otherwise overwrite the rightmost byte.
         memory.or(offset + length - 1, NEG_ASCII_MASK);
      }
   }
}
