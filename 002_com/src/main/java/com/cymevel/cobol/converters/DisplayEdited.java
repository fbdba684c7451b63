package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.CobolString;
import com.cymevel.cobol.data.IMemory;
import com.cymevel.cobol.data.LocalMemory;
import com.cymevel.cobol.data.ManagedMemory;
import com.cymevel.cobol.rununit.Console;

import java.nio.charset.Charset;

/**
 * A DISPLAY CHARACTER (edited) is a character that represents the result of formatting individual DISPLAY
 * character items according to the PICTURE specifications that contained symbols B 0 / $ CR DB + - * , . or Z. This
 * representation is used to present numeric data in a more readable format by inserting one or more of the above
 * characters, used to edit such items as dollar amounts and percentages. The size of the DISPLAY EDITED field is an
 * integer.
 */
public class DisplayEdited extends Display {

	// Control flags
	private static final int FLAG_BLANK_WHEN_ZERO = 1 << 0;
	private static final int FLAG_NEGATIVE        = 1 << 1;
	private static final int FLAG_IS_ZERO         = 1 << 2;

	/**
	 * Flags used to denote that the whole destination field should be filled with blanks.
	 */
	private static final int FLAG_BLANK = FLAG_BLANK_WHEN_ZERO | FLAG_IS_ZERO;

	public static final int EDIT_TYPE_B         = 0;
	public static final int EDIT_TYPE_MINUS     = 1;
	public static final int EDIT_TYPE_PLUS      = 2;
	public static final int EDIT_TYPE_0         = 3;
	public static final int EDIT_TYPE_9         = 4;
	public static final int EDIT_TYPE_Z         = 5;
	public static final int EDIT_TYPE_A         = 5;
	public static final int EDIT_TYPE_X         = 5;
	public static final int EDIT_TYPE_N         = 5;
	public static final int EDIT_TYPE_ASTERISK  = 6;
	public static final int EDIT_TYPE_SLASH     = 7;
	public static final int EDIT_TYPE_CURRENCY  = 8;
	public static final int EDIT_TYPE_DECIMAL   = 9;
	public static final int EDIT_TYPE_THOUSANDS = 10;
	public static final int EDIT_TYPE_CR        = 11;
	public static final int EDIT_TYPE_V         = 12;
	public static final int EDIT_TYPE_DB        = 13;
	public static final int EDIT_TYPE_P         = 14;

	/**
	 * Index in special characters array for decimal separator.
	 */
	private static final int IDX_DEC_SEP = 0;
	/**
	 * Index in special characters array for thousand separator.
	 */
	private static final int IDX_TH_SEP = 1;
	/**
	 * Index in special characters array for currency.
	 */
	private static final int IDX_CURRENCY = 2;
	/**
	 * Index in the lookup table of the 'C' character of CR.
	 */
	private static final int IDX_C = 11;
	/**
	 * Index in the lookup table of the 'R' character of CR.
	 */
	private static final int IDX_R = 12;
	/**
	 * Index in the lookup table of the 'D' character of DB.
	 */
	private static final int IDX_D = 13;
	/**
	 * Index in the lookup table of the 'B' character of DB.
	 */
	private static final int IDX_B = 14;

	/**
	 * Table used to convert EDIT_TYPE_* to ASCII chars (or to indexes in the special characters array).
	 */
	private static final byte[] ASCII_TABLE = {
			' ', '-', '+', '0', '9', ' ', '*', '/', IDX_CURRENCY, IDX_DEC_SEP, IDX_TH_SEP, 'C', 'R', 'D', 'B'
	};

	/**
	 * Table used to convert EDIT_TYPE_* to EBCDIC chars (or to indexes in the special characters array).
	 */
	private static final byte[] EBCDIC_TABLE = {
			(byte) 0x40, (byte) 0x60, (byte) 0x4E, (byte) 0xF0, (byte) 0xF9, (byte) 0x40, (byte) 0x5C,
			(byte) 0x61, IDX_CURRENCY, IDX_DEC_SEP, IDX_TH_SEP, (byte) 0xC3, (byte) 0xD9, (byte) 0xC4, (byte) 0xC2
	};

	/**
	 * Returns the number of digit slots / positions needed to fill a given edit mask.
	 *
	 * @param editMask
	 * 		Edit mask.
	 * @param offset
	 * 		Edit mask offset.
	 * @param size
	 * 		Edit mask size.
	 *
	 * @return count of positions needed to represent a number in the given edit mask
	 */
	private static int getDigitsSlots(IMemory editMask, int offset, int size) {
		// Insertion characters (B, 0, /, separators, CR, DB) and V add no slots; only 9, Z and *
		// count one slot per position.
		int len = 0;

		/*
			Keeps track of the size of the floating insertion group denoted by + - or currency
		 */
		int floated = 0;

		int end = offset + size;

		// Uses != rather than < so the loop relies on offset + size being reachable one byte at a
		// time; a size of zero yields zero slots.
		for (int i = offset; i != end; ) {
			byte mask = editMask.get(i++);
			// Each mask byte packs the edit type in the high nibble and the repeat count minus one
			// in the low nibble, so 0x41 means two '9' positions and 0x82 means three currency
			// symbols.
			int dim = (mask & 0x0F) + 1;
			switch ((mask & 0xF0) >> 4) {
				case EDIT_TYPE_PLUS:
				case EDIT_TYPE_MINUS:
				case EDIT_TYPE_CURRENCY:
					// Floating symbols from separate bytes are summed into one group; the +, - and
					// currency totals are not kept apart.
					floated += dim;
					break;

				case EDIT_TYPE_9:
				case EDIT_TYPE_Z:
				case EDIT_TYPE_ASTERISK:
					len += dim;
					break;

				default:
					break;

			}
		}

		/*
			All symbols of a floating group but the first one hold a digit
		 */
		if (floated > 1) {
			// Example: a mask of three currency symbols followed by two '9' gives 2 + (3 - 1) = 4
			// digit slots, because the leftmost floating symbol is reserved for the sign or
			// currency itself.
			len += floated - 1;
		}

		return len;
	}

	/**
	 * Checks if a certain edit mask special character can be replaced.
	 *
	 * @param editMaskCharacter
	 * 		Edit mask character.
	 *
	 * @return if the given edit mask character can be replaced with a digit, the absence of a digit or the currency
	 * character
	 */
	private static boolean replaceable(int editMaskCharacter) {
		// These are the types that may be absorbed into a preceding floating or suppression run
		// once the digits are exhausted.
		switch (editMaskCharacter) {
			case EDIT_TYPE_B:
			case EDIT_TYPE_MINUS:
			case EDIT_TYPE_PLUS:
			case EDIT_TYPE_0:
			case EDIT_TYPE_Z:
			case EDIT_TYPE_ASTERISK:
			case EDIT_TYPE_CURRENCY:
			case EDIT_TYPE_THOUSANDS:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Checks if two consecutive edit mask types can be part of the same digit substitution run.
	 *
	 * @param editMaskCharacter
	 * 		Edit mask character of the current group.
	 * @param consumedChar
	 * 		Edit mask character of the next group.
	 * @param c
	 * 		Occurrences of the next group.
	 * @param l
	 * 		Remaining size of the edit mask.
	 *
	 * @return true if the given edit mask type can be part of the same digit substitution run
	 */
	private static boolean expandGroup(int editMaskCharacter, int consumedChar, int c, int l) {
		// Merging needs at least one unread mask byte and a current type that is itself
		// replaceable; otherwise the group is written on its own.
		if (l > 0 && replaceable(editMaskCharacter)) {
			switch (consumedChar) {
				case EDIT_TYPE_0:
				case EDIT_TYPE_Z:
				case EDIT_TYPE_ASTERISK:
				case EDIT_TYPE_B:
				case EDIT_TYPE_THOUSANDS:
					// for these cases we group all digits
					return true;
				case EDIT_TYPE_CURRENCY:
				case EDIT_TYPE_PLUS:
				case EDIT_TYPE_MINUS:
					// a group of currency / + / - symbols is merged only when the symbol is repeated
					return c > 1;
				default:
					return false;
			}
		}

		return false;
	}

	/**
	 * Checks if a following group of currency signs should be hidden behind a sign group.
	 *
	 * @param consumedChar
	 * 		Edit mask character of the current group.
	 * @param c
	 * 		Edit mask character of the next group.
	 * @param l
	 * 		Remaining size of the edit mask.
	 *
	 * @return true if a group of currency signs should be hidden
	 */
	private static boolean hideCurrency(int consumedChar, int c, int l) {
		// l > 1 requires more mask bytes beyond the next group; the sign type is then kept and the
		// currency group is written as blanks under it.
		if (l > 1) {
			switch (consumedChar) {
				case EDIT_TYPE_MINUS:
				case EDIT_TYPE_PLUS:
					return c == EDIT_TYPE_CURRENCY;
				default:
					return false;
			}

		}
		return false;
	}

	/**
	 * ASCII variant for a long value; repetitionType carries the caller's flags, such as
	 * blank-when-zero, which are combined with the sign and zero flags.
	 */
	public static void storeAsEDTNA(long val, IMemory dest, int dst_off, int dst_size,
	                                IMemory editMask, int mk_off, int mk_size,
	                                byte[] specialCharacters, byte repetitionType) {
		storeAsEDTN(val, dest, dst_off, dst_size, editMask, mk_off, mk_size, specialCharacters, repetitionType,
				ASCII_TABLE);
	}

	/**
	 * EBCDIC variant: identical logic, only the lookup table differs.
	 */
	public static void storeAsEDTNE(long val, IMemory dest, int dst_off, int dst_size,
	                                IMemory editMask, int mk_off, int mk_size,
	                                byte[] specialCharacters, byte repetitionType) {
		storeAsEDTN(val, dest, dst_off, dst_size, editMask, mk_off, mk_size, specialCharacters, repetitionType,
				EBCDIC_TABLE);
	}

	public static void storeAsEDTNA(CobolBigDecimal val, int scale, IMemory dest, int dst_off, int dst_size,
	                                IMemory editMask, int mk_off, int mk_size,
	                                byte[] specialCharacters, byte repetitionType) {
		storeAsEDTN(val, scale, dest, dst_off, dst_size, editMask, mk_off, mk_size, specialCharacters, repetitionType,
				ASCII_TABLE);
	}

	public static void storeAsEDTNE(CobolBigDecimal val, int scale, IMemory dest, int dst_off, int dst_size,
	                                IMemory editMask, int mk_off, int mk_size,
	                                byte[] specialCharacters, byte repetitionType) {
		storeAsEDTN(val, scale, dest, dst_off, dst_size, editMask, mk_off, mk_size, specialCharacters, repetitionType,
				EBCDIC_TABLE);
	}

	private static void storeAsEDTN(long val, IMemory dest, int dst_off, int dst_size,
	                                IMemory editMask, int mk_off, int mk_size,
	                                byte[] specialCharacters, byte repetitionType, byte[] lookupTable) {

		// The intermediate digit buffer is sized exactly to the number of digit slots in the mask,
		// so high-order digits beyond that count are not represented.
		int digits = getDigitsSlots(editMask, mk_off, mk_size);

		ManagedMemory digitsMem = new ManagedMemory(digits);

		// Digits are written as zero-padded display characters, which is what the leading zero
		// skip below compares against.
		store(lookupTable[EDIT_TYPE_0], val, digitsMem, 0, digits);

		// flags
		byte flag = repetitionType;

		// Zero is tested first, so a zero value never gets FLAG_NEGATIVE and prints no minus, CR
		// or DB.
		if (val == 0) {
			flag |= FLAG_IS_ZERO;
		}
		else if (val < 0) {
			flag |= FLAG_NEGATIVE;
		}

		storeAsEDTN(editMask, mk_off, mk_size,
				digitsMem, 0, digits,
				dest, dst_off, dst_size,
				specialCharacters, flag, lookupTable);
	}

	private static void storeAsEDTN(CobolBigDecimal val, int scale, IMemory dest, int dst_off, int dst_size,
	                                IMemory editMask, int mk_off, int mk_size,
	                                byte[] specialCharacters, byte repetitionType, byte[] lookupTable) {

		int digits = getDigitsSlots(editMask, mk_off, mk_size);

		ManagedMemory digitsMem = new ManagedMemory(digits);

		// The scale passes the decimal alignment to the digit conversion; the mask's V and decimal
		// point only place characters.
		store(lookupTable[EDIT_TYPE_0], val, digitsMem, 0, digits, scale);

		// flags
		byte flag = repetitionType;

		if (val.isZero()) {
			flag |= FLAG_IS_ZERO;
		}
		else if (val.isNegative()) {
			flag |= FLAG_NEGATIVE;
		}

		storeAsEDTN(editMask, mk_off, mk_size,
				digitsMem, 0, digits,
				dest, dst_off, dst_size,
				specialCharacters, flag, lookupTable);
	}

	/**
	 * Fills dest from right to left, walking the mask and the digit buffer backwards in step; dest
	 * positions not reached by the mask are left untouched.
	 */
	private static void storeAsEDTN(IMemory editMask, int mk_off, int mk_size,
	                                IMemory digits, int d_off, int d_size,
	                                IMemory dest, int dst_off, int dst_size,
	                                byte[] specialCharacters, byte repetitionType, byte[] lookupTable) {
		int l;

		int editMaskCursor = mk_off + mk_size;
		int digitCursor = d_off + d_size;
		int destCharsCursor = dst_off + dst_size;

		// Both bits must be set: blank-when-zero alone, or a zero value alone, does not blank the
		// field.
		if ((repetitionType & FLAG_BLANK) == FLAG_BLANK) {
			while (destCharsCursor > dst_off) {
				dest.put(--destCharsCursor, lookupTable[EDIT_TYPE_B]);
			}
			return;
		}

		// skip the leading zeros of the digits
		for (; d_off < d_size; d_off++) {
			// Compares against the character zero of the active table, so the digit buffer must
			// use the same table as the mask output.
			int i = digits.get(d_off);
			if (i != lookupTable[EDIT_TYPE_0])
				break;
		}

		EditMaskScannerRTL scanner = new EditMaskScannerRTL(editMask, mk_off, mk_size);

		while (scanner.adv()) {
			byte x = scanner.consumedChar;
			l = scanner.consumedOccurrence;

			// Once all significant digits are written, adjacent suppressible groups are folded
			// into one run so the floating symbol lands just left of the last digit.
			if (digitCursor == d_off) {
				// no digits left: merge the following groups into the current one
				while (expandGroup(x, scanner.nextChar, scanner.nextOccurrence, scanner.available())) {
					// When a sign group is followed by currency, the sign type is kept, so the
					// currency positions are filled as part of the sign's run.
					if (!hideCurrency(x, scanner.nextChar, scanner.available())) {
						x = scanner.nextChar;
					}

					l += scanner.nextOccurrence;

					scanner.adv();
				}
			}

			switch (x) {
			case EDIT_TYPE_B:
			case EDIT_TYPE_0:
			case EDIT_TYPE_SLASH:
				// insertion characters
				while (l-- > 0) {
					dest.put(--destCharsCursor, lookupTable[x]);
				}
				break;

			case EDIT_TYPE_MINUS:
				// write the remaining digits, then the sign (or a blank) and blanks for the rest of the group
				while (digitCursor > d_off) {
					// The low nibble is the digit value and ORing the table's zero character
					// re-encodes it, which works for both ASCII 0x30 and EBCDIC 0xF0.
					dest.put(--destCharsCursor, (byte) (digits.get(--digitCursor) & 0x0F | lookupTable[EDIT_TYPE_0]));
					l--;
				}

				dest.put(--destCharsCursor,
						(repetitionType & FLAG_NEGATIVE) != 0 ? lookupTable[x] : lookupTable[EDIT_TYPE_Z]);
				l--;

				while (l-- > 0) {
					dest.put(--destCharsCursor, lookupTable[EDIT_TYPE_Z]);
				}
				break;

			case EDIT_TYPE_PLUS:
				// write the remaining digits, then the sign (or a blank) and blanks for the rest of the group
				while (digitCursor > d_off) {
					dest.put(--destCharsCursor, (byte) (digits.get(--digitCursor) & 0x0F | lookupTable[EDIT_TYPE_0]));
					l--;
				}

				dest.put(--destCharsCursor,
						(repetitionType & FLAG_NEGATIVE) != 0 ? lookupTable[EDIT_TYPE_MINUS] : lookupTable[x]);
				l--;

				while (l-- > 0) {
					dest.put(--destCharsCursor, lookupTable[EDIT_TYPE_Z]);
				}
				break;

			case EDIT_TYPE_CURRENCY:
				// write the remaining digits, then the currency sign and blanks for the rest of the group
				while (digitCursor > d_off) {
					dest.put(--destCharsCursor, (byte) (digits.get(--digitCursor) & 0x0F | lookupTable[EDIT_TYPE_0]));
					l--;
				}

				// The currency table entry is an index into specialCharacters rather than a
				// character, so the caller's currency symbol is used.
				dest.put(--destCharsCursor, specialCharacters[lookupTable[x]]);
				l--;

				while (l-- > 0) {
					dest.put(--destCharsCursor, lookupTable[EDIT_TYPE_Z]);
				}
				break;

			case EDIT_TYPE_9:
				// keeps writing the digits
				while (l-- > 0) {
					if (digitCursor > d_off) {
						dest.put(--destCharsCursor,
								(byte) (digits.get(--digitCursor) & 0x0F | lookupTable[EDIT_TYPE_0]));
					}
					else {
						// Once the digits are used up, each remaining 9 position still prints a
						// zero, so 9 never suppresses.
						destCharsCursor--;
						dest.put(destCharsCursor, lookupTable[EDIT_TYPE_0]);
					}
				}
				break;

			case EDIT_TYPE_Z:
			case EDIT_TYPE_ASTERISK:
				// write the remaining digits, then spaces OR asterisks for the rest of the group
				while (digitCursor > d_off) {
					dest.put(--destCharsCursor, (byte) (digits.get(--digitCursor) & 0x0F | lookupTable[EDIT_TYPE_0]));
					l--;
				}

				while (l-- > 0) {
					// The Z entry maps to a blank and the asterisk entry to '*', giving
					// suppression or check protection from the same code.
					dest.put(--destCharsCursor, lookupTable[x]);
				}
				break;

			case EDIT_TYPE_DECIMAL:
				// Only one decimal character is written whatever the group's occurrence count.
				dest.put(--destCharsCursor, specialCharacters[lookupTable[x]]);
				break;

			case EDIT_TYPE_THOUSANDS:
				while (l-- > 0) {
					dest.put(--destCharsCursor, specialCharacters[lookupTable[x]]);
				}
				break;

			// V is an implied decimal point and takes no destination position.
			case EDIT_TYPE_V:
				break;

			case EDIT_TYPE_CR:
				if ((repetitionType & FLAG_NEGATIVE) == 0) {
					dest.put(--destCharsCursor, lookupTable[EDIT_TYPE_B]);
					dest.put(--destCharsCursor, lookupTable[EDIT_TYPE_B]);
				}
				else {
					// Written right to left, so 'R' goes in first and 'C' lands to its left.
					dest.put(--destCharsCursor, lookupTable[IDX_R]);
					dest.put(--destCharsCursor, lookupTable[EDIT_TYPE_CR]);
				}
				break;

			case EDIT_TYPE_DB:
				if ((repetitionType & FLAG_NEGATIVE) == 0) {
					dest.put(--destCharsCursor, lookupTable[EDIT_TYPE_B]);
					dest.put(--destCharsCursor, lookupTable[EDIT_TYPE_B]);
				}
				else {
					// The P and DB types are used as table indexes that hold 'B' and 'D', giving
					// "DB" in the destination.
					dest.put(--destCharsCursor, lookupTable[EDIT_TYPE_P]);
					dest.put(--destCharsCursor, lookupTable[EDIT_TYPE_DB]);
				}
				break;
			}
		}
	}

	/**
	 * Reads the mask from its last byte towards its first, presenting runs of consecutive bytes of
	 * the same type as one group with their counts added.
	 */
	public static class EditMaskScannerRTL {

		/* input */
		private final IMemory editMask;
		private final int offset;

		private int size;
		private int index;

		/* output */
		private int nextWeight;
		private int nextOccurrence;
		private byte nextChar;

		private byte consumedChar;
		private int consumedOccurrence;

		private int available() {
			return size;
		}

		private void consume() {
			size -= nextWeight;
			// nextWeight is the number of mask bytes in the group, not its occurrence count, so
			// size and index advance by bytes.
			index -= nextWeight;
		}

		private void peek() {
			if (available() > 0) {
				// init
				int i = index;
				nextWeight = 1;

				nextChar = editMask.get(--i);
				nextOccurrence = (nextChar & 0x0F) + 1;
				nextChar = (byte) ((nextChar & 0xF0) >> 4);

				// merge the preceding mask bytes of the same type into one group
				while (i > offset) {

					byte y = editMask.get(--i);

					int t = (y & 0x0F) + 1;

					// Scanning stops at the first byte of another type; equal types separated by
					// other bytes stay separate groups.
					if (nextChar != (byte) ((y & 0xF0) >> 4)) {
						break;
					}

					nextWeight++;
					nextOccurrence += t;
				}
			}
		}

		private boolean adv() {
			if (available() > 0) {
				// Returns the group found by the previous peek and looks ahead one group, so
				// nextChar and nextOccurrence always describe the following group.
				consumedChar = nextChar;
				consumedOccurrence = nextOccurrence;

				consume();
				peek();
				return true;
			}
			return false;
		}

		public EditMaskScannerRTL(IMemory editMask, int offset, int size) {
			this.editMask = editMask;
			this.offset = offset;
			this.size = size;

			index = offset + size;

			// Primes the lookahead so the first adv has a group to return; with a size of zero adv
			// returns false at once.
			peek();
		}

	}

	public static void main(String[] args) {

		byte[] sc = {'.', ',', '$'};

		IMemory buf = new ManagedMemory(13);

		IMemory image = new LocalMemory(new byte[]{
				(byte) 0x81, (byte) 0xA1, '2', 'A', (byte) 0x90, 'B'});

		Console.write("Should be $1,,00023.000 .... : ");

		storeAsEDTNA(-123000L, buf, 0, buf.getSize(), image, 0, image.getSize(), sc, (byte) 0);

		Console.writeLine(new CobolString(buf, 0, buf.getSize(), Charset.defaultCharset()));

		Console.write("Should be $00.003 .......... : ");

		storeAsEDTNA(-3L, buf, 0, buf.getSize(), image, 0, image.getSize(), sc, (byte) 0);

		Console.writeLine(new CobolString(buf, 0, buf.getSize(), Charset.defaultCharset()));

		buf = new ManagedMemory(12);
		image = new LocalMemory(new byte[]{
				(byte) 0x80, (byte) 0xA1, '2', 'A', (byte) 0x90, 'B'});

		Console.write("Should be $,,00000.003 ..... : ");

		storeAsEDTNA(-3L, buf, 0, buf.getSize(), image, 0, image.getSize(), sc, (byte) 0);

		Console.writeLine(new CobolString(buf, 0, buf.getSize(), Charset.defaultCharset()));

	}
}
