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
 * Leading ASCII Overpunch: the sign is overpunched (superimposed, “over-punched”)
 * onto the first (leftmost) byte as the leftmost digit.
 *
 * Leading ASCII overpunch sign characters:
 *  digit |    positive     |   negative
 *  ----- |      ------     |    -------
 *  '0'   |       '0'       |      '@'
 *  '1'   |       '1'       |      'A'
 *  '2'   |       '2'       |      'B'
 *  '3'   |       '3'       |      'C'
 *  '4'   |       '4'       |      'D'
 *  '5'   |       '5'       |      'E'
 *  '6'   |       '6'       |      'F'
 *  '7'   |       '7'       |      'G'
 *  '8'   |       '8'       |      'H'
 *  '9'   |       '9'       |      'I'
 */
public class LMBP extends NumericDisplay {

   /**
    * Decode the internal representation into a java int.
    *
    * @param memory source of internal cobol representation
    * @param offset offset of where the internal structure starts
    * @param length the number of bytes that should be interpreted
    * @return java int value represented by the cobol data
    */
   public static int loadInt(IMemory memory, int offset, int length) {
      // The sign is read from the leftmost byte; a byte in 0x40-0x49 marks a negative value, and
      // the magnitude is then read over the same bytes, including the signed one.
      if (NEGATIVELY_SIGNED_MBP_TABLE[memory.get(offset)]) {
         // The negation is applied to the unsigned result, so the leftmost byte must still decode
         // to its digit through the unsigned reader.
         return -UA.loadInt(memory, offset, length);
      } else {
         return UA.loadInt(memory, offset, length);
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
      // Same sign test as loadInt, applied before the long magnitude is read.
      if (NEGATIVELY_SIGNED_MBP_TABLE[memory.get(offset)]) {
         return -UA.loadLong(memory, offset, length);
      } else {
         return UA.loadLong(memory, offset, length);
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
      // The sign flag is taken first and passed on; the shared decoder keeps only the low nibble
      // of each byte, so 0x43 and 0x33 both give digit 3.
      boolean negative = NEGATIVELY_SIGNED_MBP_TABLE[memory.get(offset)];
      return loadBigDecimal(negative, memory, offset, length, scale);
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
      // Digits are first written as ASCII '0'-'9' (zone 0x30).
      NumericDisplay.store((byte) 0x30, rv, memory, offset, length);
      if (rv < 0) {
         // Adding 0x10 moves the leftmost digit from 0x30-0x39 to 0x40-0x49, e.g. '3' (0x33)
         // becomes 'C' (0x43), which is the range the negative table recognises on load.
         memory.put(offset, (byte) (memory.get(offset) + 0x10));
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
         // Same +0x10 shift as the int overload; a zero value never takes this branch.
         memory.put(offset, (byte) (memory.get(offset) + 0x10));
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
         // The shift is applied only after the digits are written, because the store overwrites
         // the first byte.
         memory.put(offset, (byte) (memory.get(offset) + 0x10));
      }
   }
}
