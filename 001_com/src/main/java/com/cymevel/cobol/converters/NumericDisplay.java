package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.IMemory;

/**
 * Base class of the numeric display converters.
 */
public class NumericDisplay extends SignConventions {

   /**
    * Decode the internal representation into a CobolBigDecimal.
    *
    * @param sign   informs whether the decimal represented is positive or negative
    * @param memory source of internal cobol representation
    * @param offset offset of where the internal structure starts
    * @param length the number of bytes that should be interpreted
    * @param scale  number of decimal places
    * @return CobolBigDecimal value represented by the cobol data
    */
   protected static CobolBigDecimal loadBigDecimal(boolean sign, IMemory memory, int offset, int length, int scale) {
      // Each byte keeps only its low nibble, so zone or sign bits are dropped: 0x35, 0xF5 and 0x45
      // all give 5.
      byte[] mantissa = new byte[length];
      while (length > 0) {
         --length;
         mantissa[length] = (byte) (memory.get(offset + length) & 0xf);
      }
      // Digits are handed over in left-to-right order, with the sign taken from the caller rather
      // than from the bytes.
      return CobolBigDecimal.from(sign, mantissa, scale);
   }

   /**
    * Encode the int value into its corresponding cobol data type
    *
    * @param zoneMask mask to be applied to the digits
    * @param v        int value to be stored
    * @param m        IMemory where the stored data is located
    * @param offset   offset of where the numeric data starts
    * @param len      number of bytes to be affected
    */
   protected static void store(byte zoneMask, int v, IMemory m, int offset, int len) {
      // Digits are written from the right end leftwards; a value longer than the field loses its
      // high digits, e.g. 12345 in 3 bytes leaves "345".
      int index = offset + len;
      if (v != 0) {
         // For Integer.MIN_VALUE the negation overflows and stays negative; the digit loop depends
         // on r being non-negative.
         int r = v < 0 ? -v : v;
         while ((index > offset) && (r != 0)) {
            int q = r / 10;
            byte rem = (byte) (r - 10 * q);
            m.put(--index, (byte) (rem + zoneMask));
            r = q;
         }
      }
      // Any bytes left of the highest digit are filled with the zone byte, i.e. zero digits; for v
      // == 0 the whole field is zeros.
      while (index > offset) {
         m.put(--index, zoneMask);
      }
   }

   /**
    * Encode the long value into its corresponding cobol data type
    *
    * @param zoneMask mask to be applied to the digits
    * @param v        long value to be stored
    * @param m        IMemory where the stored data is located
    * @param offset   offset of where the numeric data starts
    * @param len      number of bytes to be affected
    */
   protected static void store(byte zoneMask, long v, IMemory m, int offset, int len) {
      int index = offset + len;
      if (v != 0) {
         // Long.MIN_VALUE cannot be negated and remains negative here.
         long r = v < 0 ? -v : v;
         while ((index > offset) && (r != 0)) {
            long q = r / 10;
            byte rem = (byte) (r - 10 * q);
            m.put(--index, (byte) (rem + zoneMask));
            r = q;
         }
      }
      while (index > offset) {
         m.put(--index, zoneMask);
      }
   }

   /**
    * Encode the CobolBigDecimal value into its corresponding cobol data type
    *
    * @param zoneMask mask to be applied to the digits
    * @param o        CobolBigDecimal value to be stored
    * @param m        IMemory where the stored data is located
    * @param offset   offset of where the numeric data starts
    * @param len      number of bytes to be affected
    * @param scale    number of decimal places
    */
   protected static void store(byte zoneMask, CobolBigDecimal o, IMemory m, int offset, int len, int scale) {
      int index = offset;
      // A zero value writes only zone bytes and skips the exponent arithmetic below.
      if (o.isZero()) {
         int end = offset + len;
         while (index < end) {
            m.put(index++, zoneMask);
         }
         return;
      }

      int exp = o.getExp();
      int mantLen = o.getDigits();
      byte[] mantissa = o.getMantissa();

      // leading zeros
      while (len > 0 && scale + len > exp) {
         m.put(index++, zoneMask);
         --len;
      }

      int digitsInt = scale + len;
      // Counts the mantissa digits that fall inside the field: it stops at the mantissa end or at
      // the scale limit, whichever is left.
      int begLen = digitsInt - Math.max(exp - mantLen, scale);
      // Skips mantissa digits above the field's integer part, so high digits that do not fit are
      // truncated.
      int begin = exp - digitsInt;
      int end = begin + begLen;

      while (begin < end) {
         m.put(index++, (byte) (zoneMask | mantissa[begin++]));
      }

      // trailing zeros
      len = len - begLen;
      while (len > 0) {
         m.put(index++, zoneMask);
         --len;
      }
   }

}
