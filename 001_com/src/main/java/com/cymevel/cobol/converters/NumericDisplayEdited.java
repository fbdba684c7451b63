package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.IMemory;
import com.cymevel.cobol.data.ManagedMemory;

/**
 * Stores numeric values into numeric edited fields.
 */
public class NumericDisplayEdited extends DisplayEdited {

   /**
    * BLANK WHEN ZERO is set for the field
    */
   private static final int FLAG_BLANK_WHEN_ZERO = 0x01;

   /**
    * Whether a negative number is being stored
    */
   private static final int FLAG_NEGATIVE = 0x02;

   /**
    * Whether a zero is being stored
    */
   private static final int FLAG_IS_ZERO = 0x04;

   /**
    * BLANK WHEN ZERO together with a zero value: the field becomes blank
    */
   private static final int FLAG_BLANK = 0x05;


   /**
    * De-edits a numeric edited field (ASCII or EBCDIC): its digits, the last one at exponent exp (the
    * picture's -scale), negative when the field shows a minus, CR or DB. A 0 its mask inserts is no
    * digit; a literal has no mask (maskSize 0).
    */
   public static CobolBigDecimal load(IMemory m, int offset, int size, int exp, IMemory mask, int maskOffset, int maskSize) {
      final byte[] digits = new byte[size];
      int n = 0;
      boolean negative = false;
      final boolean[] inserted = new boolean[size];
      for (int i = maskOffset, p = 0, type; i < maskOffset + maskSize; i++)
         for (int k = (type = (mask.get(i) & 0xf0) >> 4) == EDIT_TYPE_V || type == EDIT_TYPE_P ? 0 : (mask.get(i) & 0x0f) + 1; k > 0 && p < size; k--)
            inserted[p++] = type == EDIT_TYPE_0;
      for (int i = offset; i < offset + size; i++) {
         final byte b = m.get(i);
         if (!inserted[i - offset] && (b & 0x0F) <= 9 && ((b & 0xF0) == 0x30 || (b & 0xF0) == 0xF0))
            digits[n++] = b;
         else
            negative |= b == ASCII_TABLE[1] || b == EBCDIC_TABLE[1] || b == 'C' || b == 'D' || b == (byte) 0xC3 || b == (byte) 0xC4;
      }
      return CobolBigDecimal.from(negative, java.util.Arrays.copyOf(digits, n), exp);
   }

   /**
    * Encode the long value into its corresponding cobol edited data type
    *
    * @param v          long value to be stored
    * @param m          IMemory where the stored data is located
    * @param offsetM    offset of where the cobol data starts
    * @param lengthM    number of bytes to be affected
    * @param patMem     IMemory holding the edition pattern
    * @param patOffset  offset in the edition pattern where this data starts
    * @param patLen     length the edition pattern data in bytes
    * @param symbolMap  map of editing symbols to their translations
    * @param signMapper sign mapper according to the edit pattern
    * @param encoding   character encoding
    */
   protected static void store(long v, IMemory m, int offsetM, int lengthM, IMemory patMem, int patOffset, int patLen, byte[] symbolMap, byte signMapper, byte[] encoding) {
      // Initial allocation
      int digitSymbolCount = getDigitsSlots(patMem, patOffset, patLen);
      // The digit buffer is sized to the digit slots of the pattern, not the output field length.
      ManagedMemory digits = new ManagedMemory(digitSymbolCount);
      // Transform v into a memory resource containing only
      // the digits corresponding to v ensuring the right
      // encoding is used.
      NumericDisplay.store(encoding[3],
                           v, digits, 0, digitSymbolCount);
      // Flag zero and negative values
      if (v == 0L) {
         // Zero and negative are exclusive flags; combined with the caller's BLANK WHEN ZERO bit
         // they select the blank path.
         signMapper |= FLAG_IS_ZERO;
      } else if (v < 0L) {
         signMapper |= FLAG_NEGATIVE;
      } // Case not required: v > 0
      store(patMem, patOffset, patLen, digits, 0,
            digitSymbolCount, m, offsetM, lengthM, symbolMap, signMapper, encoding);
   }

   /**
    * Encode the CobolBigDecimal value into its corresponding cobol edited data type
    *
    * @param v          CobolBigDecimal value to be stored
    * @param scale      number of decimal places
    * @param m          IMemory where the stored data is located
    * @param offsetM    offset of where the cobol data starts
    * @param lengthM    number of bytes to be affected
    * @param patMem     IMemory holding the edition pattern
    * @param patOffset  offset in the edition pattern where this data starts
    * @param patLen     length the edition pattern data in bytes
    * @param symbolMap  map of editing symbols to their translations
    * @param signMapper sign mapper according to the edit pattern
    * @param encoding   character encoding
    */
   protected static void store(CobolBigDecimal v, int scale, IMemory m, int offsetM, int lengthM, IMemory patMem, int patOffset, int patLen, byte[] symbolMap, byte signMapper, byte[] encoding) {
      // Initial allocation
      int digitSymbolCount = getDigitsSlots(patMem, patOffset, patLen);
      // Same sizing rule as the long overload: one byte per digit slot in the pattern.
      ManagedMemory digits = new ManagedMemory(digitSymbolCount);
      // Transform v into a memory resource containing only
      // the digits corresponding to v ensuring the right
      // encoding is used.
      NumericDisplay.store(encoding[3],
                           v, digits, 0, digitSymbolCount, scale);
      // Flag zero and negative values
      if (v.isZero()) {
         // A zero decimal is flagged even if it carries a negative sign, so it never prints a
         // minus.
         signMapper |= FLAG_IS_ZERO;
      } else if (v.isNegative()) {
         signMapper |= FLAG_NEGATIVE;
      } // Case not required: v > 0
      store(patMem, patOffset, patLen, digits, 0,
            digitSymbolCount, m, offsetM, lengthM, symbolMap, signMapper, encoding);
   }

   /**
    * Once the digits are placed, the rest of a floating string (its insertion characters and the
    * groups of its symbol to the left) joins the group: the symbol goes once, just left of the
    * digits, and the other positions become spaces.
    */
   private static int floatingRun(EditMaskScannerRTL bwd, byte symbol, int occurrences, boolean digitsDone) {
      while (digitsDone && expandGroup(symbol, bwd.nextChar, bwd.nextOccurrence, bwd.available())) {
         occurrences += bwd.nextOccurrence;
         bwd.adv();
      }
      return occurrences;
   }

   /**
    * Number stores of digits should be placed from right to left,
    * inserting editing symbols as defined in the edit mask
    *
    * Encode digits into its corresponding cobol edited data type
    *
    * @param patMem       IMemory holding the edition pattern
    * @param patOffset    offset in the edition pattern where this data starts
    * @param patLen       length the edition pattern data in bytes
    * @param digits       raw digits to be stored
    * @param digitsOffset offset of where the digits data starts
    * @param digitsLength length of the numeric source
    * @param m            IMemory where the stored data is located
    * @param offsetM      offset of where the cobol data starts
    * @param lengthM      number of bytes to be affected
    * @param symbolMap    map of editing symbols to their translations
    * @param signMapper   sign mapper according to the edit pattern
    * @param encoding     character encoding
    */
   private static void store(IMemory patMem, int patOffset, int patLen, IMemory digits, int digitsOffset, int digitsLength,  IMemory m, int offsetM, int lengthM, byte[] symbolMap, byte signMapper, byte[] encoding) {
      // 1. Setup index
      int patEnd = patOffset + patLen;
      // Digits are consumed from the right end of the buffer toward digitsOffset.
      int digits_i = digitsOffset + digitsLength;
      final int rightCursorM = offsetM + lengthM;
      int m_i = rightCursorM;

      // The decimal point's (or V's) place, and whether Z (no 9 or *) takes the digits
      int point = patEnd, z = 0;
      for (int i = patOffset; i < patEnd; i++) {
         final int type = (patMem.get(i) & 0xf0) >> 4;
         z |= type == EDIT_TYPE_9 || type == EDIT_TYPE_ASTERISK ? 2 : type == EDIT_TYPE_Z ? 1 : 0;
         point = type == EDIT_TYPE_DECIMAL || type == EDIT_TYPE_V ? i + 1 : point;
      }

      // A value cut to zero digits is a zero, whose sign is +; the rightmost symbol of a floating string takes a digit
      int nz = digitsOffset;
      while (nz < digitsLength && digits.get(nz) == encoding[3]) nz++;
      signMapper = nz < digitsLength ? signMapper : (byte) (signMapper & ~FLAG_NEGATIVE | FLAG_IS_ZERO);
      final boolean floatingEnd = getDigitsSlots(patMem, patOffset, patLen - 1) < digitsLength;

      // 2. Case [BLANK WHEN ZERO], or a zero where Z or a floating string takes every digit: the whole field becomes spaces
      if ((signMapper & FLAG_BLANK) == FLAG_BLANK || (signMapper & FLAG_IS_ZERO) != 0 && z < 2) {
         for (m_i = rightCursorM; m_i > offsetM; ) {
            m.put(--m_i, encoding[0]);
         }
         return;
      }

      // Removing non-significant digits on the leading digits, up to the decimal point unless the value is zero.
      final int fraction = (signMapper & FLAG_IS_ZERO) != 0 ? 0 : digitsLength - getDigitsSlots(patMem, patOffset, point - patOffset);
      while (digitsOffset < digitsLength - fraction && digits.get(digitsOffset) == encoding[3]) {
         digitsOffset++;
      }

      // Scanner walking the edit mask from right to left
      EditMaskScannerRTL bwd = new EditMaskScannerRTL(patMem, patOffset, patLen);

      // 3. Apply editing mask:
      byte symbol;
      int occurrences;
      while (bwd.adv()) {
         symbol = bwd.consumedChar;
         occurrences = bwd.consumedOccurrence;
         // Once every significant digit is placed, following symbols are merged into one group
         if (digits_i == digitsOffset) {
            while (expandGroup(symbol, bwd.nextChar, bwd.nextOccurrence, bwd.available())) {
               // The current symbol is kept when hideCurrency says so or the next is an insertion
               // character (B, 0, comma, slash); otherwise the merged run takes the next symbol's code.
               symbol = hideCurrency(symbol, bwd.nextChar, bwd.available()) || bwd.nextChar == EDIT_TYPE_B
                     || bwd.nextChar == EDIT_TYPE_0 || bwd.nextChar == EDIT_TYPE_THOUSANDS || bwd.nextChar == EDIT_TYPE_SLASH ? symbol : bwd.nextChar;
               occurrences += bwd.nextOccurrence;
               bwd.adv();
            }
         }
         switch (symbol) {
            case 0:
            case 3:
            case 7:
               // Repeat the encoded symbol
               while (occurrences > 0) {
                  --occurrences;
                  m.put(--m_i, encoding[symbol]);
               }
               break;
            case 1:
               // Remaining digits in the group's positions (a floating string; a sign at the right
               // end takes none), then the symbol left of them if a position is left
               while (digits_i > digitsOffset && occurrences > 0 && (m_i < rightCursorM || occurrences > 1 || floatingEnd)) {
                  --occurrences;
                  // The low nibble is re-zoned with encoding[3], so the output uses the target
                  // encoding regardless of the buffer's zone.
                  m.put(--m_i, (byte) ((digits.get(--digits_i) & 0xf) | encoding[3]));
               }
               occurrences = floatingRun(bwd, symbol, occurrences, digits_i == digitsOffset);
               // This symbol is printed only for a negative value; otherwise the slot gets
               // encoding[5].
               if (occurrences-- > 0)
                  m.put(--m_i, encoding[((signMapper & FLAG_NEGATIVE) != 0)
                        ? symbol
                        : 5]);
               while (occurrences > 0) {
                  --occurrences;
                  m.put(--m_i, encoding[5]);
               }
               break;
            case 2:
               // As case 1, the symbol for zero or positive values and the minus for negative ones
               while (digits_i > digitsOffset && occurrences > 0 && (m_i < rightCursorM || occurrences > 1 || floatingEnd)) {
                  --occurrences;
                  m.put(--m_i, (byte) ((digits.get(--digits_i) & 0xf) | encoding[3]));
               }
               occurrences = floatingRun(bwd, symbol, occurrences, digits_i == digitsOffset);
               if (occurrences-- > 0)
                  m.put(--m_i, encoding[((signMapper & FLAG_NEGATIVE) != 0)
                        ? 1
                        : symbol]);
               while (occurrences > 0) {
                  --occurrences;
                  m.put(--m_i, encoding[5]);
               }
               break;
            case 4:
               // Digits, padded with zero digits
               while (occurrences > 0) {
                  --occurrences;
                  // Slots past the significant digits are filled with the digit zero, so this
                  // symbol never suppresses zeros.
                  if (digits_i > digitsOffset) {
                     m.put(--m_i, (byte) ((digits.get(--digits_i) & 0xf) | encoding[3]));
                  } else {
                     m.put(--m_i, encoding[3]);
                  }
               }
               break;
            case 5:
            case 6:
               // Digits, padded with the encoded symbol
               while (digits_i > digitsOffset && occurrences > 0) {
                  occurrences--;
                  m.put(--m_i, (byte) ((digits.get(--digits_i) & 0xf) | encoding[3]));
               }
               while (occurrences > 0) {
                  --occurrences;
                  m.put(--m_i, encoding[symbol]);
               }
               break;
            case 8:
               // As case 1, then the mapped symbol
               while (digits_i > digitsOffset && occurrences > 0 && (m_i < rightCursorM || occurrences > 1 || floatingEnd)) {
                  --occurrences;
                  m.put(--m_i, (byte) ((digits.get(--digits_i) & 0xf) | encoding[3]));
               }
               occurrences = floatingRun(bwd, symbol, occurrences, digits_i == digitsOffset);
               // The encoded symbol is translated through symbolMap before being written.
               if (occurrences-- > 0)
                  m.put(--m_i, symbolMap[encoding[symbol]]);
               while (occurrences > 0) {
                  --occurrences;
                  m.put(--m_i, encoding[5]);
               }
               break;
            case 9:
               // Writes exactly one byte whatever the occurrence count.
               m.put(--m_i, symbolMap[encoding[symbol]]);
               break;
            case 10:
               while (occurrences > 0) {
                  --occurrences;
                  m.put(--m_i, symbolMap[encoding[symbol]]);
               }
               break;
            case 11:
               // Two-character sign: spaces unless negative
               if ((signMapper & FLAG_NEGATIVE) == 0) {
                  // Two slots are written in both branches so the field stays aligned.
                  m.put(--m_i, encoding[0]);
                  m.put(--m_i, encoding[0]);
               } else {
                  // Written right to left, so encoding[11] ends up first and encoding[12] second.
                  m.put(--m_i, encoding[12]);
                  m.put(--m_i, encoding[11]);
               }
               break;
            case 13:
               // Two-character sign: spaces unless negative
               if ((signMapper & FLAG_NEGATIVE) == 0) {
                  m.put(--m_i, encoding[0]);
                  m.put(--m_i, encoding[0]);
               } else {
                  m.put(--m_i, encoding[14]);
                  m.put(--m_i, encoding[13]);
               }
               break;
            default:
               break;
         }
      }
   }
}
