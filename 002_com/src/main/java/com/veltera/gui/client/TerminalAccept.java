/*
 * Edits one ACCEPT field on a character-mode terminal model, as an AWT component that receives key
 * and input-method events. Typed characters, from keys or committed IME text, pass through
 * charTyped into the inner InpData buffer, which holds the characters, cursor index and column,
 * insert mode and a normalized PICTURE. display and repaint then write that buffer into the
 * TerminalModel and place the caret. Numeric fields without numeric auto-clear are right-aligned
 * and edited by the Nnac methods, which keep picture edit characters in place; other fields are
 * edited left to right, counting double-width characters as two cells while doubleByteCompat is
 * on. initialize must run before display or focus handling because it sets tt, tm and the buffer
 * length, and setNumeric should precede it because setPicture reads isNumeric. While an IME
 * composes, inp is a clone of savedInp, so uncommitted text can be thrown away.
 */
package com.veltera.gui.client;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.PicobolTextEvent;
import com.veltera.gui.PicobolTextListener;
import com.veltera.gui.VirtualKeyboard;
import com.veltera.rts.Factory;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.font.TextAttribute;
import java.awt.font.TextHitInfo;
import java.awt.im.InputMethodHighlight;
import java.awt.im.InputMethodRequests;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.text.CharacterIterator;

/**
* Handles ACCEPT fields on the character-mode terminal. It is responsible for
* editing text within a terminal line, handling keyboard and input method
* input and providing the necessary behaviour for numeric and alphanumeric
* fields.
*/
public class TerminalAccept extends Component implements PicobolWidget, InputMethodListener,
		KeyListener, InputMethodRequests {

	private static final char UNDERSCORE_CHAR = '_';
	/**
	 * Sentinel for "nothing saved"; it lies far above the int range, so it can never equal a saved
	 * int color or attribute.
	 */
	private static final long NOT_SET = Long.MAX_VALUE >>> 3;
	
	/**
	 * Starts true in the constructor and is cleared only by setNational(true); while true,
	 * positions and limits are measured in screen cells, with double-width characters taking two.
	 */
	private boolean doubleByteCompat; // false for national fields
	private final boolean alphaAutoClear;      // alphabetic field auto-clearing upon first digitation
	private final boolean numericAutoClear;    // numeric field auto-clearing upon first digitation
	private final boolean noAutoClear;         // update field auto-clearing upon first digitation disabled
	private final boolean editedFormatted;     // edit characters are kept in the field's data
	private final boolean updateFromScreen;    // load initial data from screen
	private final boolean cl2endFillSpaces;    // CL2END must rather generate a series of spaces
	/**
	 * Read from veltera.key.accepted_control_characters; checkControlCharacter only honours
	 * entries below space or equal to 127.
	 */
	private final char[] acceptedControlCharacters;
	/**
	 * Inclusive [low, high] bounds from veltera.terminal.data_range; a single number gives an open
	 * upper bound, and null disables filtering in getValidChar.
	 */
	private final int[] dataRange;
	
	/**
	 * Set by setNational; myright compares the value length against idx instead of col when it is
	 * on.
	 */
	private boolean national;

	/**
	 * Any picture character other than 9, Z, + and - counts as an edit position, including
	 * lowercase 'z', '.', ',', '/' and the blanks produced from B; setPicture tests 'z' and 'Z'
	 * explicitly for that reason.
	 */
	private static final boolean isEditing(char pictChar) {
		switch (pictChar) {
		case '9' :
		case 'Z' :
		case '+' :
		case '-' :
			return false;
		default :
			return true;
		}
	}

	/*
	 * remove repeated symbol notation, i.e. '99(4)' -> '9999' and take care of
	 * B editing
	 */
	private static final char[] normalizePic(String pic) {
		// A null or empty picture yields null, which callers treat as "no PICTURE".
		if (pic == null) {
			return null;
		}
		int len = pic.length();
		if (len <= 0) {
			return null;
		}
		// Holds the last literal character so a following "(n)" can repeat it; e.g. "Z(3).99"
		// expands to "ZZZ.99".
		char ch = '\0';
		StringBuilder sb = new StringBuilder();
		char[] a = null;
		for (int i = 0; i < len; i++) {
			if (pic.charAt(i) == '(') {
				int n = 0;
				i++;
				char tmp;
				while (Character.isDigit((tmp = pic.charAt(i)))) {
					n = n * 10 + Character.digit(tmp, 10);
					i++;
				}
				// The character was already appended once before the parenthesis, so only n-1 more
				// copies are added.
				n--;
				for (int c = 0; c < n; c++) {
					sb.append(ch);
				}
			} else {
				sb.append(ch = pic.charAt(i)); // Preserve char for a
													// probable <ch>(n) at
													// next loop.
			}
		}
		a = sb.toString().toCharArray();
		// B insertion positions become blanks, which isEditing then treats as edit positions.
		for (int i = 0; i < a.length; i++) {
			switch (a[i]) {
			case 'B' :
			case 'b' :
				a[i] = ' ';
				break;
			}
		}
		return a;
	}
	
	/**
	 * Per-field editing state, with the character buffer, content length, cursor index and column,
	 * and picture layout; it is cloned while an IME composes so the real buffer stays intact.
	 */
	private class InpData implements Cloneable {
		
		private char data[];    // data read from the screen
		private int len;        // data's maximum length
		private int maxIdx;     // bytes in data effectively populated
		private int maxCol;     // columns in data effectively occupied
		private int idx;        // current data's character index
		private int col;        // current data's column index
		/**
		 * When set, the next addch clears the field before storing the character, giving
		 * auto-clear on the first keystroke.
		 */
		private boolean selectedAll;
		/**
		 * Toggled by toggleInsMode; in insert mode addch shifts existing characters right instead
		 * of overwriting them.
		 */
		private boolean insMode;
		
		/**
		 * Normalized picture, or null when there is no picture or it has no edit positions, so
		 * every isEditingIndex call then returns false.
		 */
		private char[] pict;
		private char decPointChar;      // '.' or ','
		private int decPointIdx;        // where decimal point is including edit characters
		private boolean isSigned;
		/**
		 * Caret insertion index inside the composed text; repaint adds the widths of that many
		 * composed characters to the caret offset.
		 */
		private int imeCol;
		/**
		 * Number of uncommitted composed characters, which display redraws with the highlight,
		 * starting at savedInp.idx.
		 */
		private int imeTextLen;
		/**
		 * First integer-part index that is neither Z/z nor an edit position; for "ZZ9.99" it is 2.
		 */
		private int leadingZ;
		private InputMethodHighlight imeHl;
		
		InpData() {
		}
		
		/**
		 * Only data is copied; pict stays shared, which is enough because composition writes only
		 * into data.
		 */
		InpData Clone() {
			InpData d = null;
			try {
				d = (InpData)super.clone();
			} catch (CloneNotSupportedException ex) {
				ex.printStackTrace();
				return null;
			}
			
			// populate arrays:
			d.data = new char[data.length];
			System.arraycopy(data, 0, d.data, 0, data.length);
			
			return d;
		}
		
		public String toString() {
			int dataRealLen = 0;
			for (int i = 0; i < data.length; i++) {
				// Counts screen cells over the whole array, not just the populated part.
				dataRealLen += tm.dblWidth(data[i]) ? 2 : 1;
			}
			
			String s = "data='" + new String(data) + "'";
			s += ",idx="            + idx;
			s += ",col="            + col;
			s += ",dataRealLen="    + dataRealLen;
			s += ",imeCol="         + imeCol;
			s += ",imeTextLen="     + imeTextLen;
			
			return s;
		}

		/**
		 * With a null picture the field is treated as signed, with '.' as the point and neither a
		 * decimal point position nor leading Z positions.
		 */
		void setPicture(String picture, boolean decPointComma) {
			if ((pict = normalizePic(picture)) == null) {
				isSigned = true;
				decPointChar = '.';
				decPointIdx = -1;
				leadingZ = 0;
				return;
			}
			
			boolean isEditField = false;
			// Sign and point positions are located only for right-aligned numeric editing;
			// setNumeric must already have been called for this to apply.
			boolean checkForSign = isNumeric && !numericAutoClear;
			decPointChar = decPointComma ? ',' : '.';
			// A leading S marks the field signed and becomes a plain digit position.
			if (pict[0] == 'S') {
				isSigned = true;
				pict[0] = '9';
			}

			decPointIdx = -1;
			// Scanning right to left leaves decPointIdx at the leftmost point character; e.g.
			// "-ZZ9.99" gives decPointIdx 4 and isSigned true.
			for (int i = pict.length - 1; i >= 0; i--) {
				isEditField |= isEditing(pict[i]);
				if (checkForSign) {
					if (pict[i] == decPointChar)
						decPointIdx = i;
					isSigned |= pict[i] == '-' || pict[i] == '+';
				}
			}

			// Last integer position: the cell before the point, or the final cell when there is no
			// point.
			int end = decPointIdx >= 0 ? decPointIdx - 1 : pict.length - 1;
			for (leadingZ = 0; leadingZ <= end; leadingZ++) {
				if (pict[leadingZ] == 'z' || pict[leadingZ] == 'Z')
					continue;
				if (!isEditingIndex(leadingZ))
					break;
			}

			// A picture made only of 9, Z, + and - has no edit positions, so it is dropped.
			if (!isEditField)
				pict = null;
		}

		void setSelectedAll(boolean selectedAll) {
			// Auto-clear selection is suppressed when the field is loaded from the screen, so
			// screen text is not wiped by the first key.
			this.selectedAll = (!updateFromScreen) && selectedAll;
		}
		
		/**
		 * Resizing keeps the common prefix; cells added beyond the old length start as '\0'.
		 */
		void setLen(int l) {
			len = l;
			if (data != null) {
				if (l != data.length) {
					char[] tmp = data;
					data = new char[l];
					int n = l <= tmp.length ? l : tmp.length;
					while (--n >= 0) {
						data[n] = tmp[n];
					}
				}
			} else {
				data = new char[l];
			}
		}

		/**
		 * Cells occupied by the first maxIdx characters; e.g. "A" plus two double-width characters
		 * gives 5.
		 */
		private int getMaxCol() {
			int max = 0;
			for (int i = 0; i < maxIdx; i++) {
				max += tm.dblWidth(data[i])? 2 : 1;
			}
			return max;
		}
		
		private boolean isEditingIndex(int i) {
			return pict != null && i < pict.length && isEditing(pict[i]);
		}

		void setValue(String value) {
			// Empty input blanks the first len cells and leaves no content.
			if (value == null || value.length() <= 0) {
				for (int i = 0; i < len; i++) {
					data[i] = ' ';
				}
				maxIdx = 0;
				maxCol = 0;
				return;
			}
			
			if (data == null) {
				setLen(value.length());
			}

			// Numeric fields: the value is right-aligned
			boolean isNumericAndDontAutoClear = (isNumeric && !numericAutoClear); 
			// Right-aligned numeric path: trimmed value is rebuilt to the picture's layout before
			// being placed at the right edge.
			if (isNumericAndDontAutoClear) { 
				String tmp = value.trim(); 
				if (decPointIdx > 0) { // Check for value like -000.00
					// A fraction is padded per picture; with "ZZ9.99", value "12.5" becomes "12."
					// + "5" + "0" = "12.50", and edit positions in the fraction take their picture
					// character.
					int idxLastDP = tmp.lastIndexOf(decPointChar);
					if (idxLastDP >= 0 && idxLastDP != tmp.length() - 1) {
						char[] decimalDigits = tmp.substring(idxLastDP + 1).toCharArray();
						tmp = tmp.substring(0, idxLastDP + 1);
						int j = 0;
						for(int i = decPointIdx + 1; i < pict.length; i++) {
							if (isEditingIndex(i))
								tmp += pict[i];
							else if (j < decimalDigits.length)
								tmp += decimalDigits[j++];
							else
								tmp += '0';
						}
					} else {
						// No fraction given: leading zeros are stripped down to the integer width
						// minus the Z positions, then a zero fraction is added; "007" with
						// "ZZ9.99" gives "7.00".
						int minLen = decPointIdx - leadingZ; 
						while(tmp.length() > minLen && tmp.charAt(0) == '0')
							tmp = tmp.substring(1);
						tmp += decPointChar; 
						for(int i = decPointIdx + 1; i < pict.length; i++) {
							if (isEditingIndex(i))
								tmp += pict[i];
							else
								tmp += '0';
						}
					}
				} else if (pict != null && leadingZ > 0) {
					// Integer-only picture with leading Z positions: "0005" with "ZZ99" strips to
					// "05".
					int minLen = pict.length - leadingZ; 
					while(tmp.length() > minLen && tmp.charAt(0) == '0')
						tmp = tmp.substring(1);
				}
				char[] valChars = tmp.toCharArray();
				// The value is written right-aligned; "7.00" in a 6-cell field becomes "  7.00". A
				// longer value keeps its first len characters.
				int minLen = len <= valChars.length ? len : valChars.length;
				for (int i = 0; i < len - minLen; i++) {
					data[i] = ' ';
				}
				maxIdx = len;
				// When the value fills the field and edited formatting is on, edit positions take
				// the picture's character instead of the value's.
				boolean withEditFiller = editedFormatted && pict != null && len <= valChars.length; 				
				for (int i = 0, k = len - minLen; i < valChars.length && k < data.length; i++) {
					if (withEditFiller && isEditing(pict[k])) {
						data[k] = pict[k];
					} else {
						data[k] = valChars[i];
					}
					k++;
				}
				// Searches the integer part, from where the value starts, for the first cell that
				// is not a blank or minus sign.
				int max = decPointIdx > 0 ? decPointIdx - 1 : len - 1;
				int i = max > len - minLen ? len - minLen : max;
				for (; i < max; i++) { // skip leading spaces and sign
					if (data[i] != ' ' && data[i] != '-')
						break;
				}
				// setOffset walks the cursor there by re-adding existing characters; pict and
				// decPointIdx are blanked meanwhile so addch neither inserts edit characters nor
				// treats the point specially, then both are restored.
				if (!isEditingIndex(i)) {
					int tmp_decPointIdx = decPointIdx;
					char[] tmp_pict = pict;
					pict = null; // skip for no auto clear (we want all including zeroes)
					decPointIdx = -1; // skip for dec comma (to not insert zero)
					setOffset(i);
					pict = tmp_pict;
					decPointIdx = tmp_decPointIdx;
				}
			} else {
				// Alphanumeric path: left-aligned, truncated to len, trailing spaces excluded from
				// maxIdx, so "AB  " gives maxIdx 2.
				char[] valChars = value.toCharArray();
				int maxi = value.length() <= len ? value.length() : len;
				for (int i = maxi; i < len; i++) {
					data[i] = ' ';
				}
				int k = maxi - 1;
				while (k >= 0 && valChars[k] == ' ') {
					k--;
				}
				k++;
				maxIdx = k;
				for (int i = --k; i >= 0; i--) {
					// Characters outside veltera.terminal.data_range are stored as blanks.
					data[i] = getValidChar(valChars[i]);
				}
			}

			// maxCol is refreshed only in double-byte mode; elsewhere it keeps its previous value.
			if (doubleByteCompat) // maxCol has to be recalculated
				maxCol = getMaxCol();
		}

		/**
		 * Returns only the populated part, so trailing blanks trimmed by setValue are not
		 * returned; right-aligned numeric values span all len cells.
		 */
		String getValue() {
			return new String(data, 0, maxIdx);
		}

		/**
		 * Only counters are reset; old characters remain in data beyond maxIdx, and getData masks
		 * them with blanks or the prompt.
		 */
		void clear() {
			idx = col = 0;
			maxIdx = maxCol = 0;
		}

		/**
		 * Truncates content at the cursor, setting the column equal to the index.
		 */
		void cl2End() {
			col = maxIdx = maxCol = idx;
		}
		
		/**
		 * In the integer part (or without a point) it removes one digit per non-edit position from
		 * the cursor to the last integer digit, each delNnac dropping the rightmost digit; e.g. "
		 * 1234" with cursor at 4 becomes "    12" and the cursor moves to the point or the end. In
		 * the fraction, the cells from the cursor on become '0'.
		 */
		void cl2EndNnac() {
			int i1 = idx >= len ? len - 1 : idx;
			boolean checkForSign = decPointIdx >= 0;
			if (!checkForSign || idx < decPointIdx) {
				idx = (checkForSign) ? decPointIdx - 1 : len - 1;
				for (; isEditingIndex(idx); idx--);
				int cnt = 0;
				for (int i = i1; i <= idx; i++) {
					if (!isEditingIndex(i))
						cnt++;
				}
				for (int i = 0; i < cnt; i++) {
					delNnac();
				}
				col = idx = (checkForSign) ? decPointIdx : len;
			} else {
				if (i1 == decPointIdx)
					i1++;
				for(int i = i1; i < len; i++) {
					if (!isEditingIndex(i))
						data[i] = '0';
				}
			}
		}
		
		/**
		 * Deletes the non-edit positions between the cursor and the point, right to left, so the
		 * typed integer digits end flush against the point, then puts the cursor on the first
		 * fraction cell.
		 */
		void addDecPoint() {
			int sav_idx = idx;
			idx = decPointIdx - 1;
			for (int j = decPointIdx - 1; j >= sav_idx; j--) {
				if (!isEditingIndex(j)) {
					delNnac();
				}
			}
			col = idx = decPointIdx + 1;
		}

		/**
		 * Add a character
		 * @param ch
		 */
		boolean addch(char ch) {
			
			// First keystroke after focus with auto-clear replaces the whole content.
			if(selectedAll) {
				clear();
				selectedAll = false;
			}

			boolean ret = true;
			if (isNumeric && !numericAutoClear) {
				// Limit for this part: the point when the cursor is in the integer part, otherwise
				// the field length.
				int tmp_l = decPointIdx > 0 && idx <= decPointIdx ? decPointIdx : len;
				if (idx < tmp_l) {
					if (insMode) {
						// Insert mode shifts digits right one non-edit position at a time, leaving
						// edit positions untouched.
						for (int i = tmp_l - 1; i > idx; ) {
							int i2 = i - 1;
							while (isEditingIndex(i2))
								i2--;  // caution! bounds not tested
							data[i] = data[i2];
							i = i2; // edit positions are left untouched
						}
						if (maxIdx < tmp_l)
							maxIdx++;
					}
					data[idx++] = ch;
					col++;
					// If the cursor was beyond the content, the gap is blanked; e.g. maxIdx 2 and
					// typing at index 5 blanks cells 2 to 4.
					if (idx > maxIdx) {
						for (int i = idx - 2; i >= maxIdx; i--)
							data[i] = ' ';
						maxIdx = idx;
					}
					// Landing on an edit position rewrites its picture character and advances
					// again, so the cursor skips edit positions.
					if (idx < tmp_l && !insMode && isEditingIndex(idx))
						ret = addch(pict[idx]);
				} else {
					// Past the part's end the character is pushed in from the right, calculator
					// style.
					addNnac(ch);
					ret = false;
				}
			} else {
				if (doubleByteCompat) {
					ret = addchDBC(ch);
				} else {
					if (idx < len) {
						if (insMode) {
							// When the field is full, the last character is dropped to make room.
							int tmp_l = maxIdx < len ? maxIdx : maxIdx - 1;
							for (int i = tmp_l; i > idx; i--) {
								data[i] = data[i - 1];
							}
							if (maxIdx < len) maxIdx++;
						}
						data[idx++] = ch;
						col += tm.dblWidth(ch) ? 2 : 1;
						if (idx > maxIdx) {
							for (int i = idx - 2; i >= maxIdx; i--)
                                data[i] = ' ';
							maxIdx = idx;
						}
						if (editedFormatted && isEditingIndex(idx))
							ret = addch(pict[idx]);
					} else {
						// On a full field the last character is replaced, except while an IME
						// composes.
						if (idx > 0 && !imeActive)
							data[idx - 1] = ch;
						ret = false;
					}
				}
			}

			return ret;
		}
		
		/**
		 * First index at or after off that is not an edit position; data.length when there is
		 * none.
		 */
		private int getFirstNotEditIdx(int off) {
			while (off < data.length && isEditingIndex(off)) {
				off++;
			}
			return off;
		}
		
		/**
		 * One past the last non-edit position, the index at which the field counts as filled; for
		 * "999/" it is 3, and without a picture it is len.
		 */
		private int getLastNotEditIdx() {
			int i = len - 1;
			while (i >= 0 && isEditingIndex(i)) {
				i--;
			}
			return i + 1;
		}
		
		/**
		 * Anything but a blank or sign counts, so '0' and edit characters are significant.
		 */
		private boolean isSignificantDigit(int i) {
			return data[i] != ' ' && data[i] != '+' && data[i] != '-';
		}
		
		/**
		 * First position holding a significant, non-edit character; data.length when the field is
		 * blank.
		 */
		private int getFirstDigitIdx() {
			int i = 0;
			while (i < data.length && (isSignificantDigit(i) == false || isEditingIndex(i))) {
				i++;
			}
			return i;
		}
		
		/**
		 * Shifts the part's digits one cell left, skipping edit positions, and writes ch into its
		 * last cell; e.g. " 12" with no point and the cursor at the end becomes "123" after typing
		 * '3'.
		 */
		private void addNnac(char ch) {
			boolean decPointAtRightSide = decPointIdx > 0 && idx > decPointIdx;
			int start = 0;
			int end = data.length;
			if (decPointAtRightSide) {
				start = decPointIdx + 1;
			} else {
				if (decPointIdx > 0)
					end = decPointIdx;
			}

			int firstDigitIdx = getFirstDigitIdx();
			if (!decPointAtRightSide && firstDigitIdx > 0) {
				int shift = 0;
				for (int i = start + 1; i < end; i++) {
					if (isEditingIndex(i)) {
						// Edit characters left of the first digit are restored from the picture
						// instead of being shifted.
						if (i >= firstDigitIdx - 1) {
							data[i] = pict[i]; // Don't alter any edit character anchored to the left
						}
						shift++;
					} else {
						data[i - 1 - shift] = data[i];
						shift = 0;
					}
				}
			} else if (idx > 0 && idx == decPointIdx && getFirstDigitIdx() == 0) {
				right(); // goto first digit
				addch(ch); // add char
				return;
			}
			data[end - 1] = ch;
		}

		private boolean addchDBC(char ch) {
			// Limits are measured in cells; with len 10 and col 9 a double-width character does
			// not fit, and the previous character is replaced instead.
			int dblWidth = tm.dblWidth(ch)? 2 : 1;
			boolean ret = true;
			if (col + dblWidth <= len) {
				if (insMode) {
					int tmp_l = maxIdx < len ? maxIdx : maxIdx - 1;
					
					for (int i = tmp_l; i > idx; i--)
						data[i] = data[i - 1];

					// In insert mode the content grows only while its total width still fits the
					// field.
					if (maxCol + dblWidth <= len) {
						maxCol += dblWidth;
						maxIdx++;
					}
				}
				data[idx] = ch;
				++idx;
				col += tm.dblWidth(ch)? 2 : 1;
				if (idx > maxIdx)
					maxIdx = idx;
				maxCol = getMaxCol();
			} else {
				if (idx > 0 && !imeActive) {
					data[idx - 1] = ch;
					maxCol = getMaxCol();
				}
				ret = false;
			}			
			
			return ret;
		}

		boolean isAtEnd() {
			// End of field means column len in double-byte mode, index len otherwise.
			if (doubleByteCompat) {
				return col == len;
			}
			
			return idx == len;
		}
		
		/**
		 * Delete the char at current position.
		 */
		void delcur() {
			// Shifts the characters after the cursor left and blanks the freed last cell; the
			// cursor stays where it is.
			selectedAll = false;
			if (idx < maxIdx) {
				for (int i = idx + 1; i < maxIdx; i++) {
					data[i - 1] = data[i];
				}
				if (maxIdx > 0)
					data[--maxIdx] = ' ';
				if (idx > maxIdx) {
					col -= tm.dblWidth(data[idx])? 2 : 1;
					idx--;
				}
				
				if (doubleByteCompat) {
					maxCol = getMaxCol();
				}
			}
		}

		/**
		 * Removes the digit at the cursor (or the last cell when the cursor is at the end) by
		 * shifting everything to its left one non-edit position right within the same part, then
		 * blanks the part's first cell, or sets it to '0' in the fraction. It returns true in
		 * every case.
		 */
		boolean delNnac() {
			selectedAll = false;

			int decPointAtRightSide = 0;
			// Starts from the nearest non-edit position at or left of the cursor.
			int idx1 = idx >= len ? len - 1 : idx;
			while (isEditingIndex(idx1)) {
				idx1--;
			}
			
			if (decPointIdx > 0) {
				if (idx1 > decPointIdx) {
					decPointAtRightSide = decPointIdx + 1;
				}
			}

			int firstDigitIdx = getFirstDigitIdx();
			// One past the first digit, skipping edit positions; edit positions up to here are
			// leading and get blanked rather than kept.
			for (firstDigitIdx++; isEditingIndex(firstDigitIdx); firstDigitIdx++);
			for (int i = idx1; i > decPointAtRightSide; i--) {
				if (pict != null) {
					if (i >= pict.length || !isEditing(pict[i])) {
						for (int i2 = i - 1; i2 >= decPointAtRightSide; i2--) {
							if (i2 >= pict.length || !isEditing(pict[i2])) {
								data[i] = data[i2];
								break;
							}
						}
					} else if (i <= firstDigitIdx) {
						data[i] = ' ';
					} else {
						continue;
					}
				} else {
					// Without a picture each cell takes its left neighbour; "  123" with the
					// cursor on '3' becomes "   12".
					data[i] = data[i - 1]; // no PICTURE 
				}
			}

			if (!isEditingIndex(decPointAtRightSide)) {
				data[decPointAtRightSide] = decPointIdx > 0 && decPointAtRightSide > decPointIdx ? '0' : ' ';
				// Edit positions just right of the removed digit are blanked, and the cursor moves
				// there when the digits now start after it.
				idx1++;
				while (idx1 != decPointIdx && idx1 < len && isEditingIndex(idx1))
					data[idx1++] = ' ';
				
				if (firstDigitIdx > this.idx) {
					idx = idx1;
					col = idx1;
				}
			}

			return true;
		}
		
		/**
		 * Delete backwards.
		 */
		boolean delch() {
			// If the cursor is past the content it only steps back; otherwise the character to its
			// left is removed. Returns false at the field start.
			selectedAll = false;
			boolean ret = false;
			if (idx > 0) {
				col -= tm.dblWidth(data[idx - 1])? 2 : 1;
				if (idx > maxIdx) {
					idx--;
				} else {
					for (int i = idx; i < maxIdx; i++)
						data[i - 1] = data[i];
					data[--maxIdx] = ' ';
					idx--;
				}
				
				if (doubleByteCompat) {
					maxCol = getMaxCol();
				}

				// With edited formatting, landing on an edit position deletes again, so an edit
				// character goes with the digit before it.
				if (editedFormatted && isEditingIndex(idx)) {
					ret = delch();
				} else {
					ret = true;
				}
			}
			return ret;
		}

		boolean myleft() {
			// Returns false at the field start, which keyPressed turns into input termination.
			if(idx != 0) {
				if(getValue() != null && getValue().length() == 0 && idx == 0)return false;
				return left();
			}
			return false;
		}
		/**
		 * Move the cursor left.
		 */
		boolean left() {
			// Steps left and repeats over edit positions, stopping on a non-edit position, or on
			// the point when edited formatting is off.
			selectedAll = false;
			if (idx > 0) {
				col -= tm.dblWidth(data[idx - 1])? 2 : 1;
				--idx;
				if (!editedFormatted && (idx == decPointIdx) || !isEditingIndex(idx))
					return true;
				return left();
			}
			return false;
		}
		/**
		 * Move the cursor right.
		 */
		boolean myright() {
			// Returns false once the cursor sits at the end of the value (index for national
			// fields, column otherwise), so keyPressed terminates input; an empty value still
			// tries to move.
			String value = getValue();
			int currentRightValue = (national ? idx : col);
			if(value != null && value.length() == 0)return right();
			if(value != null && value.length() == currentRightValue)return false;
			
			return right();
		}
		
		boolean right() {
			selectedAll = false;
			// In double-byte mode the last reachable index accounts for wide characters; len 10
			// with 3 characters in 5 cells gives limit 8.
			int maxRightValue = (doubleByteCompat ? len - maxCol + maxIdx : len);
			// In update mode the cursor may reach the last cell even past the content; otherwise
			// it stops at the content end.
			if (idx < (update ? maxRightValue - 1 : maxIdx)) {
				col += tm.dblWidth(data[idx])? 2 : 1;
				++idx;
				// Skips edit positions to the right, but stays on the point when edited formatting
				// is off.
				if (editedFormatted || idx != decPointIdx)
					if (isEditingIndex(idx)) {
						right();
					}
				return true;
			}
			return false;
		}

		boolean home() {
			selectedAll = false;
			// Reports true when the cursor was not at index 0; right-aligned numeric fields go to
			// the first significant digit, with column set equal to index.
			boolean ret = idx != 0;

			idx = col = (isNumeric && !numericAutoClear? getFirstDigitIdx(): 0);
			return ret;
		}
		
		boolean end() {
			selectedAll = false;
			boolean ret;
			if (doubleByteCompat) {
				// A full field puts the cursor on the last character instead of one past it, since
				// no cell exists beyond.
				if (maxCol == len) {
					ret = idx != maxIdx - 1;
					idx = maxIdx - 1;
				} else {
					ret = idx != maxIdx;
					idx = maxIdx;
				}
			} else {
				if (maxIdx == len) {
					ret = idx != maxIdx - 1;
					idx = maxIdx - 1;
				} else {
					ret = idx != maxIdx;
					idx = maxIdx;
				}
			}
			
			// Column is rebuilt by summing widths up to the new index.
			col = 0;
			for (int i = 0; i < idx; ++i) {
				col += tm.dblWidth(data[i])? 2 : 1;
			}
			
			return ret;
		}

		void setOffset(int i) {
			// Moves forward by re-adding the existing characters (control characters become
			// spaces), stepping over the point directly, so skipped cells become content.
			if (i > 0) {
				while (idx < len && idx < i) {
					if (idx == decPointIdx) {
						col += tm.dblWidth(data[idx])? 2 : 1;
						if (++idx > maxIdx)
							maxIdx = idx;
					} else if (data[idx] < ' ' || data[idx] == 127) {
						addch(' ');
					} else {
						addch(data[idx]);
					}
				}
			}

			// A target inside the content is then set directly, with the column recomputed from
			// character widths.
			if (maxIdx > 0 && i < maxIdx) {
				idx = i;
				col = 0;
				for (int j = 0; j < idx; j++) {
					col += tm.dblWidth(data[j])? 2 : 1;
				}
			}
		}

		int getOffset() {
			return col;
		}
		
		int getIdx() {
			return idx;
		}

		int getLength() {
			return len;
		}

		char[] getData(boolean showPrompt) {
			int count = len;
			// Outside double-byte mode the live array is returned and its cells from maxIdx are
			// overwritten with prompt or blanks.
			char[] charData = data;
			if (doubleByteCompat) {
				// Each wide character reduces the count by one so the result spans len cells; len
				// 10 with 3 characters in 5 cells yields 8.
				count = Math.min(len - maxCol + maxIdx, data.length);
				charData = new char[count];	
				for (int i = 0; i < count; i++) {
					charData[i] = data[i];
				}
			}
			if (showPrompt) {
				for (int i = maxIdx; i < count; i++) {
					charData[i] = promptChar;
				}
			} else {
				for (int i = maxIdx; i < count; i++) {
					charData[i] = ' ';
				}
			}
			return charData;
		}
	}

	/**
	 * NOT_SET means nothing is saved; focusGained saves, while check, focusLost and
	 * restoreBGandAttr restore once and reset it.
	 */
	private long savebackcolor = NOT_SET;
	private long savetermattr = NOT_SET;
	private Justification just;
	private AbstractGuiFactoryImpl gf;

	/**
	 * Replaced by a clone during IME composition; savedInp then holds the real buffer.
	 */
	private InpData inp = new InpData();

	/* input info */
	private int col;
	private int line;
	private Dimension size;
	private boolean isNumeric;
	private int attr;
	private boolean autoTermination;
	private PicobolTextListener listener;
	private char promptChar;
	private char promptCharOrig;
	private boolean update;
	private boolean prompt;
	private boolean upper;
	private boolean lower;
	private boolean full;
	private boolean required;
	private boolean zeroFill;
	private boolean aKeyTyped;
	private boolean activeAccept;
	private boolean promptAll;
	private String promptAllStr;
	/**
	 * Highest cursor index display has seen; with noAutoClear and no update, cells to its right
	 * are copied back from the screen.
	 */
	private int taMaxIdx;
	/**
	 * Initial value, restored by undo().
	 */
	private String undo;
	private final int upperLowerMethod;

	private Terminal tt;
	private TerminalModel tm;

	private boolean listenersAdded;

	/* tracks currently pressed key for key combinations (i.e. ALT-?) */
	private int lastKeyCode;
	private static final AttributedCharacterIterator EMPTY_TEXT = new AttributedString("").getIterator();
	
	/**
	 * Non-null only while an IME composition is pending.
	 */
	private InpData savedInp;
	/**
	 * Widest composed display so far in cells, used to blank leftovers when the composition
	 * shrinks.
	 */
	private int maxImeLen;
	private boolean imeActive;
	/**
	 * Set around key handling so repaint uses tt.myrepaint instead of tt.repaint.
	 */
	private boolean gomyrepaint;

	public TerminalAccept(AbstractGuiFactoryImpl gf) {
		// Default prompt '_'. Prompt-all applies when veltera.terminal.screen_prompt_all is YES or
		// PROTECTED.
		promptChar = gf.getCsProperty().get("veltera.terminal.screen_prompt", UNDERSCORE_CHAR);
		promptCharOrig = promptChar;
		promptAllStr = gf.getCsProperty().get("veltera.terminal.screen_prompt_all", "");
		if (promptAllStr != null) 
			promptAll = promptAllStr.equalsIgnoreCase("YES") || promptAllStr.equalsIgnoreCase("PROTECTED");
		// Double-byte column handling is on until setNational(true) turns it off.
		doubleByteCompat = true;
		alphaAutoClear = gf.getCsProperty().get("veltera.terminal.alpha_autoclear", false);
		numericAutoClear = gf.getCsProperty().get("veltera.terminal.numeric_autoclear", true);
		noAutoClear = gf.getCsProperty().get("veltera.terminal.no_autoclear", false);
		editedFormatted = gf.getCsProperty().get("veltera.terminal.edited_formatted", false);
		updateFromScreen = gf.getCsProperty().get("veltera.terminal.update_from_screen", false);
		cl2endFillSpaces = gf.getCsProperty().get("veltera.terminal.cl2end_fill_spaces", false);
		String acceptedControlChars = gf.getCsProperty().get("veltera.key.accepted_control_characters", (String) null);
		acceptedControlCharacters = acceptedControlChars != null ? acceptedControlChars.toCharArray() : null;
		upperLowerMethod  = gf.getUpperLowerMethod();
		
		int[] tmp_dataRange = null;
		String str = gf.getCsProperty().get("veltera.terminal.data_range", (String)null);
		String[] chunks = null;
		// "32,126" gives [32, 126]; "32" gives [32, Integer.MAX_VALUE]; an unparsable number
		// leaves filtering off.
		if (str != null && (chunks = str.split("\\,")).length > 0) {
			if (chunks.length == 1) {
				try {
					tmp_dataRange = new int[] { Integer.parseInt(chunks[0]), Integer.MAX_VALUE };
				} catch (NumberFormatException ex) {
				}				
			} else {
				try {
					tmp_dataRange = new int[] { Integer.parseInt(chunks[0]), Integer.parseInt(chunks[1]) };
				} catch (NumberFormatException ex) {
				}
			}

		}
		dataRange = tmp_dataRange;
		
		this.gf = gf;
	}

	public void repaint() {
		repaint(true);
	}
	
	private void repaint(boolean paintCaret) {
		if (paintCaret && isVisible()) {
			if (savedInp != null) {
                // During composition the caret sits at the composition start plus the widths of
                // composed characters before the IME caret.
                int offset = savedInp.col;
                if (inp.imeCol > 0) {
					for (int i = 0; i < inp.imeCol && (i + savedInp.idx < inp.data.length); i++) {
						offset += tm.dblWidth(inp.data[i + savedInp.idx]) ? 2 : 1;
					}
                }
                
                if (doubleByteCompat && offset > inp.len) {
                	offset = inp.len;
                }
                
                boolean isCaretAtEnd;
                if (doubleByteCompat) {
                    isCaretAtEnd = offset == inp.len;
                } else {
                	isCaretAtEnd = savedInp.idx + inp.imeCol == inp.len;
                }
                
                // At the field end the caret goes on the last cell; e.g. field column 10, length
                // 5, offset 5 puts it at column 14.
                if (isCaretAtEnd) {
                	tm.setCaretAt(col + offset - 1, line, this);
				} else {
                    tm.setCaretAt(this.col + offset, this.line, this);
				}
			} else if (inp.isAtEnd()) {
                tm.setCaretAt(this.col + inp.col - 1, this.line, this);
			} else {
			    tm.setCaretAt(this.col + inp.col, line, this);
			}
		} else {
			tm.unsetCaret(this);
		}
		
		if (gomyrepaint)
			tt.myrepaint();
		else
			tt.repaint();
	}

	public void clear() {
		if (!updateFromScreen && inp != null) {
			inp.clear();
		}
	}

	public void display() {
		display(promptAll, true);
	}

	public void display(boolean showProtected) {
		display(showProtected, true);
	}
		
	public void display(boolean showProtected, boolean resetAttr) {
		tm.move(this.col, this.line);

		if (resetAttr) {
			tm.setAttr(this.attr);
			tm.setBackColor(getBackground());
			tm.setForeColor(getForeground());
		}
		
		// Text is written only after a key was typed or when no-echo (bit 0x10000000, set by
		// setNoEcho) is off.
		if (aKeyTyped || (attr & 0x10000000) == 0) {
			char[] sb;
			// Justification applies only when protected content is not shown and auto-clear is
			// active or the field is in update mode.
			if (just != null && !showProtected && (!noAutoClear || update)) {
				sb = just.get(inp.getData(prompt & showProtected));
			} else {
				sb = inp.getData(prompt & showProtected);
			}
			taMaxIdx = Math.max(taMaxIdx, inp.idx);		
			// Without auto-clear or update, the part right of the furthest cursor keeps what the
			// screen already showed.
			if (noAutoClear && !update && taMaxIdx < sb.length) {
				char[] rightDiffs = tm.getTextAt(line, col + taMaxIdx, sb.length - taMaxIdx);
				System.arraycopy(rightDiffs, 0, sb, taMaxIdx, rightDiffs.length);
			}
			tm.addstr(sb, doubleByteCompat ? inp.len : 0);
			
			if (savedInp != null && inp.imeTextLen > 0 && inp.imeHl != null) {
				int dataLen = 0;
				for (int i = 0; i < sb.length; i++) {
					dataLen += tm.dblWidth(sb[i]) ? 2 : 1;
				}
				StringBuilder insb = new StringBuilder();
				int diff = maxImeLen - dataLen;
				// A shorter composition than before is padded with blanks to erase stale cells.
				if (diff > 0) {
					for (int i = 0; i < diff; i++) {
						insb.append(' ');
					}
					char[] sb2 = insb.toString().toCharArray();
					tm.addstr(sb2, doubleByteCompat ? Math.min(sb2.length, inp.len) : 0);
				}
				maxImeLen = Math.max(maxImeLen, dataLen);
				tm.move(col + savedInp.col, line);
				insb = new StringBuilder();
				
				for (int idx = savedInp.idx, i = 0; i < inp.imeTextLen && idx < inp.data.length; i++, idx++) {
					insb.append(inp.data[idx]);
				}
				
				// Raw composed text gets the underline bit used by setUnderline; converted text is
				// shown white on blue.
				if (inp.imeHl.getState() == InputMethodHighlight.RAW_TEXT) {
					tm.setAttr(attr | 0x02000000);
				} else {
					tm.setBackColor(Color.blue);
					tm.setForeColor(Color.white);
				}
				sb = insb.toString().toCharArray();
				tm.addstr(sb, doubleByteCompat ? Math.min(sb.length, inp.len) : 0);
			}
		}
		
		repaint(showProtected);
	}

	private void toClipBoard(char[] data) {
		StringSelection sel = new StringSelection(new String(data));
		Clipboard c = tt.getToolkit().getSystemClipboard();
		c.setContents(sel, sel);
	}
	
	private String fromClipBoard() {
		Clipboard c = tt.getToolkit().getSystemClipboard();
		Transferable t = c.getContents(tt);
		String s = null;
		try {
			// Non-text or unreadable clipboard content yields null, which paste ignores.
			s = (String) t.getTransferData(DataFlavor.stringFlavor);
		} catch (Exception ex) {
		}
		return s;
    }

	public void setPicture(String picture, boolean decPointComma) {
		if (inp != null) {
			inp.setPicture(picture, decPointComma);
		}
	}
	
	public void initializerowcol(int col, int line) {
		this.col = col;
		this.line = line;
	}
	
	public void initialize(Terminal tt, int col, int line,
			String undo, int inplen, String pict, boolean decimalComma) {
		setFocusable(true);
		
		this.col = col;
		this.line = line;
		this.tt = tt;
		this.tm = tt.getTerminalModel();
		int tmw = this.tm.getWidth();
		// Width is clipped to the line; with terminal width 80, column 75 and length 10 the field
		// gets 5 cells.
		int l = this.col + inplen <= tmw ? inplen :
			tmw > this.col ? tmw - this.col : 0;
		if (l == 0) {
		    // No room left on the line: still provide something different from a null Dimension.
		    size = new Dimension(1, this.tm.getCharDim().height);
		} else {
			size = new Dimension(this.tm.getCharDim().width * l, this.tm.getCharDim().height);
		}
		inp.setLen(l);
		// Runs after setLen and reads isNumeric, so picture layout depends on setNumeric having
		// been called.
		inp.setPicture(pict, decimalComma);
		if (updateFromScreen) {
			// Screen coordinates passed here are one-based.
			undo = tm.acceptFromScreen(this.line + 1, this.col + 1, l);
		}
		
		if (undo != null && undo.length() >= 0) {
			this.undo = undo;
			inp.setValue(undo);
		}
		
		// Listeners are registered only once, even if the component is initialized again.
		if (!listenersAdded) {
			listenersAdded = true;
			addKeyListener(this);
			enableEvents(KeyEvent.KEY_EVENT_MASK | InputMethodEvent.INPUT_METHOD_EVENT_MASK);
			enableInputMethods(true);
			addInputMethodListener(this);
		}
	}

	public InputMethodRequests getInputMethodRequests() {
		return this;
	}

	public void addTextListener(PicobolTextListener l) {
		listener = l;
	}

	public void removeTextListener() {
		listener = null;
	}

	public void setUpdate(boolean update) {
		this.update = update;
	}

	public void setPrompt(boolean prompt) {
		this.prompt = prompt;
	}

	public void setPromptChar(char promptChar) {
		this.promptChar = promptChar;
	}

	public void setBlink(boolean blink) {
		if (blink) {
			attr |= 0x08000000;
		} else {
			attr &= 0xF7FFFFFF;
		}
	}

	public void setUnderline(boolean underline) {
		if (underline) {
			// An underscore prompt would merge with the underline, so a blank prompt is used
			// instead.
			if (promptChar == '_') {
				promptChar = ' ';
			}

			attr |= 0x02000000;
		} else {
			attr &= 0xFDFFFFFF;
			// Restores the prompt read in the constructor, dropping any value given through
			// setPromptChar.
			promptChar = promptCharOrig;
		}
	}
	
	public void setBold(boolean bold) {
		if (bold) {
			attr |= 0x01000000;
		} else {
			attr &= 0xFEFFFFFF;
		}
	}
	
	public void setNoEcho(boolean noecho) {
		if (noecho) {
			attr |= 0x10000000;
			// A value loaded from the screen is blanked so hidden input does not start with
			// visible text.
			if (updateFromScreen)
				inp.setValue("");		
		} else {
			attr &= 0xEFFFFFFF;
		}
	}

	public void setAuto(boolean auto) {
		autoTermination = auto;
	}

	public void setLower(boolean lower) {
		this.lower = lower;
	}

	public void setUpper(boolean upper) {
		this.upper = upper;
	}

	public void setKdbUpper(boolean kdb) {
		// Neither method stores a flag; forced keyboard case is read from gf.getKdbUpper and
		// gf.getKdbLower.
		if (kdb) {
			setKdbLower(false);
		}
	}

	public void setKdbLower(boolean kdb) {
		if (kdb) {
			setKdbUpper(false);
		}
	}

	public void setFull(boolean full) {
		this.full = full;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public void setZeroFill(boolean zeroFill) {
		this.zeroFill = zeroFill;
	}

	public void setNumeric(boolean numeric) {
		this.isNumeric = numeric;
	}

	public void setJustification(Justification just) {
		this.just = just;
	}

	public void setCursorPos(int cursorPos) {
		if (update && cursorPos > 0) {
			int l = (cursorPos >> 16) - 1;
			if (l == line) {
				int c = (cursorPos & 0xFFFF) - 1 - col;
				inp.setOffset(c);
			}
		}
	}

	public int getCursorPos() {
		int o = inp.getOffset();
		// An offset at the field end is reported on the last cell.
		if (o == inp.getLength()) {
			o--;
		}
		
		return ((line + 1) << 16)
				| (col + o + 1);
	}

	public int getOffset() {
		return inp.getOffset();
	}

	public int getIdx() {
		return inp.getIdx();
	}

	/**
	 * Returns an error message when a required field is blank or a full field is only partly
	 * filled (empty is accepted), otherwise null; zero fill appends '0' until the field is full,
	 * and saved colors are restored.
	 */
	public String check() {
		/* check input */
		if (required && getValue().trim().length() == 0) { /* check required field */
			return Factory.getSysMsg("ef_input_required_msg");
		}
		int filled = doubleByteCompat ? inp.getMaxCol() : inp.maxIdx;
		if (full && filled != inp.len && filled != 0) { /* check full field */
			return Factory.getSysMsg("ef_input_filled_msg");
		}
		if (zeroFill && filled < inp.len) {
			inp.end();
			while ((doubleByteCompat ? inp.col : inp.idx) < inp.len) {
				inp.addch('0');
			}
		}
		display(promptAll);

		if (savebackcolor != NOT_SET) {
			tm.setBackColor((int)savebackcolor);
			savebackcolor = NOT_SET;
		}
		if (savetermattr != NOT_SET) {
			tm.setTermAttr((int)savetermattr);
			savetermattr = NOT_SET;
		}
		return null;
	}

	public void setActiveAccept(boolean activeAccept) {
		// Redraws without prompt on deactivation with prompt-all on, when the field was inactive,
		// or was active and the mode is PROTECTED.
		if (tm != null
				&& activeAccept == false
				&& promptAll == true
				&& ((this.activeAccept == true) && promptAllStr.equalsIgnoreCase("PROTECTED") || 
					(this.activeAccept == false))) {
			display(false); // YES , PROTECTED and no active accept
		}
		this.activeAccept = activeAccept;
	}

	public boolean getActiveAccept() {
		return activeAccept;
	}

	public void asyncProcessEvent(AWTEvent e) {
	}

	public void setSelfAct(boolean lastInParent) {
	}

	public boolean getSelfAct() {
		return false;
	}

	/**
	 * Size is fixed by initialize; the requested width and height are ignored.
	 */
	public void setSize(int w, int h) {
		if (size != null) {
			super.setSize(size.width, size.height);
		} else {
			super.setSize(1, 1);
		}
	}

	public void setLocation(int x, int y) {
		super.setLocation(x, y);
	}

	public void setBounds(int x, int y, int w, int h) {
		if (size != null) {
			super.setBounds(x, y, size.width, size.height);
		} else {
			super.setBounds(x, y, 1, 1);
		}
	}

	private void resetInsMode() {
		if (inp.insMode) {
			toggleInsMode();
		}
	}
	
	private void toggleInsMode() {
		// The terminal model's insert flag mirrors insert mode so the caret shape follows it.
		tm.insertCursor = inp.insMode = !inp.insMode;
		inp.selectedAll = false;
	}

	public void saveBGandAttr() {
		if (savebackcolor == NOT_SET) {
			savebackcolor = tm.getBackColor();
		}
		if (savetermattr == NOT_SET) {
			savetermattr = tm.getTermAttr();
		}
	}

	public void restoreBGandAttr() {
		if (savebackcolor != NOT_SET) {
			this.tm.setBackColor((int)savebackcolor);
			savebackcolor = NOT_SET;
		}
		if (savetermattr != NOT_SET) {
			this.tm.setTermAttr((int)savetermattr);
			savetermattr = NOT_SET;
		}
	}

	/**
	 * Characters outside the configured range become blanks.
	 */
	private char getValidChar(char c) {
		if (dataRange != null && (c < dataRange[0] || c > dataRange[1]))
			return ' ';
		return c;
	}

	public void focusGained(CobolFocusEvent e) {
		tm.move(col, line);
		
		// Current colors are saved for restoration by check, focusLost or restoreBGandAttr.
		savebackcolor = tm.getBackColor();
		savetermattr = tm.getTermAttr();
		tm.setAttr(attr);
		tm.setBackColor(getBackground());
		tm.setForeColor(getForeground());
		if (update || prompt) {
			tm.addstr(inp.getData(prompt), doubleByteCompat ? inp.len : 0);
		}
		tm.move(this.col + inp.idx, this.line);
		tm.setCaretAt(this.col + inp.col, this.line, this);

		// Auto-clear: alphabetic for non-numeric or edited-formatted pictured fields, numeric for
		// numeric fields without a picture or without edited formatting.
		if(	(alphaAutoClear && (!isNumeric || (inp.pict != null && editedFormatted))) ||
			(numericAutoClear && isNumeric && (inp.pict == null || !editedFormatted)) ) {
			inp.setSelectedAll(true);
		}

		tt.myrepaint();
	}

    public void focusLost(CobolFocusEvent e) {
		tm.unsetCaret(this);

		// Cursor returns to the start and insert mode is turned off when focus leaves.
		inp.col = inp.idx = 0;
		resetInsMode();
		
		if (savebackcolor != NOT_SET) {
			this.tm.setBackColor((int)savebackcolor);
			savebackcolor = NOT_SET;
		}
		if (savetermattr != NOT_SET) {
			this.tm.setTermAttr((int)savetermattr);
			savetermattr = NOT_SET;
		}
		
		tt.myrepaint();
	}

	public void setValue(String value) {
		inp.setValue(value);
		display(promptAll);
	}
	
	public String getValue() {
		String r = inp.getValue();
		if (just != null)
			r = just.get(r, inp.getLength());

		// Field UPPER or LOWER takes precedence over the keyboard-wide case setting.
		if (upper) {
			r = Factory.toUpperCase(r, upperLowerMethod);
		} else if (lower) {
			r = Factory.toLowerCase(r, upperLowerMethod);
		}		
		else if (gf.getKdbUpper()) {
			r = Factory.toUpperCase(r, upperLowerMethod);
		} else if (gf.getKdbLower()) {
			r = Factory.toLowerCase(r, upperLowerMethod);
		}

		return r;
	}

	private final void undo() {
		inp.clear();
		inp.setValue(undo);
		display(true);
	}

	private final void copy() {
		// Copies all len cells, including padding blanks.
		toClipBoard(inp.getData(false));
	}

	private final void cut() {
		toClipBoard(inp.getData(false));
		inp.clear();
		inp.setValue((String)null);
		display(true);
	}

	/**
	 * Replaces the content by feeding each pasted character to addch, bypassing charTyped's
	 * numeric checks.
	 */
	private final void paste() {
		String pasted = fromClipBoard();
		if (pasted != null) {
			char[] chars = pasted.toCharArray();
			inp.clear();
			for (int i = 0; i < chars.length; i++) {
				inp.addch(chars[i]);
			}
			display(true);
		}
	}
	
	public void keyPressed(KeyEvent e) {
        lastKeyCode = e.getKeyCode();    
        // Editing keys are matched on the virtual keyboard's mapped code, so remapped keys behave
        // the same.
        int key = gf.getRemoteVirtualKeyboard().mapKey(e, 
                e.getKeyCode());

		gomyrepaint = true;
		switch (VirtualKeyboard.editing(key)) {
		case 65536 : // home
			resetInsMode();
			// If the cursor did not move and the key also has an exception mapping, input
			// terminates instead.
			if (inp.home()) {
				repaint();
			} else if (VirtualKeyboard.exception(key) >= 0) {
				listener.inputTerminated(e);
			}
			break;
		case 131072 : // end
			resetInsMode();
			if (inp.end()) {
				repaint();
			} else if (VirtualKeyboard.exception(key) >= 0) {
				listener.inputTerminated(e);
			}
			break;
		case 589824 : // left
			resetInsMode();
			// Left at the field start, or right at its end, always terminates input.
			if (inp.myleft()) {
				repaint();
				} else {
					listener.inputTerminated(e);
			}
			break;
		case 655360 : // right
			resetInsMode();
			if (inp.myright()) {
				repaint();
				} else {
					listener.inputTerminated(e);
			}
			break;
		case 720896 : // delete at cursor
			boolean delallowed;
			// Right-aligned numeric fields use delNnac, which does not fail.
			if (isNumeric && !numericAutoClear)
				delallowed = inp.delNnac();
			else {
				inp.delcur();
				delallowed = true;
			}
			if (delallowed) {
				display(true);
					} else if (VirtualKeyboard.exception(key) >= 0) {
					listener.inputTerminated(e);
					}
			break;
		case 786432 : // delete backwards
			if (isNumeric && !numericAutoClear ? inp.delNnac() : inp.delch()) {
				display(true);
					} else if (VirtualKeyboard.exception(key) >= 0) {
					listener.inputTerminated(e);
					}
			break;
		case 851968 : // insert mode toggle
			toggleInsMode();
			repaint();
			if (VirtualKeyboard.exception(key) >= 0) {
					listener.inputTerminated(e);
					}
			break;
		case 917504 : // clear field
			inp.clear();
			display(true);
				if (VirtualKeyboard.exception(key) >= 0) {
					listener.inputTerminated(e);
				}
			break;
		case 983040 : // clear to end of field
			// Filling with spaces through addch keeps picture handling; with auto-termination it
			// then acts like TAB.
			if (cl2endFillSpaces) {
				while (inp.idx < inp.len) {
					inp.addch(' ');
				}
				display(true);
					if (autoTermination) { // automatic termination as TAB did
							check();
							listener.inputTerminated(new PicobolTextEvent(this, 2202));
					}				
			} else {
					if (isNumeric && !numericAutoClear) {
						inp.cl2EndNnac();
					} else {
						inp.cl2End();
					}
					display(true);
					if (VirtualKeyboard.exception(key) >= 0) {
						listener.inputTerminated(e);
					}
			}			
			break;
		default :
			break;
		}
		
		gomyrepaint = false;
	}

	public void keyReleased(KeyEvent e) {
		int m = e.getModifiers();
		gomyrepaint = true;
		// Modifier mask must match exactly, so combinations with extra modifiers trigger no
		// clipboard action.
		switch (m) {
		case KeyEvent.CTRL_MASK :
			switch (e.getKeyCode()) {
			case KeyEvent.VK_V:
				paste();
				break;
			case KeyEvent.VK_C :
			case KeyEvent.VK_INSERT :
				copy();
				break;
			case KeyEvent.VK_X:
				cut();
				break;
			case KeyEvent.VK_Z:
				undo();
				break;
			}
			break;
		case KeyEvent.ALT_MASK :
			switch (e.getKeyCode()) {
			case KeyEvent.VK_BACK_SPACE:
				undo();
				break;
			}
			break;
		case KeyEvent.SHIFT_MASK :
			switch (e.getKeyCode()) {
			case KeyEvent.VK_INSERT:
				paste();
				break;
			case KeyEvent.VK_DELETE:
				cut();
				break;
			}
			break;
		case 0 :
			switch (e.getKeyCode()) {
			case KeyEvent.VK_UNDO:
				undo();
				break;
			case KeyEvent.VK_PASTE:
				paste();
				break;
			case KeyEvent.VK_CUT:
				cut();
				break;
			case KeyEvent.VK_COPY:
				copy();
				break;
			}
			break;
		}
		
		gomyrepaint = false;
	}

	/**
	 * Typed characters are processed here.
	 */
	public void keyTyped(KeyEvent e) {
		gomyrepaint = true;
		aKeyTyped = true;
		// Mapping is called with the code of the pressed key; its result is not used here.
		gf.getRemoteVirtualKeyboard().mapKey(e, lastKeyCode);
		charTyped(e.getKeyChar(), e.isAltDown(), e.getModifiers() != 0);
		gomyrepaint = false;
	}
	
	private void charTyped(char ch, boolean altDown, boolean ctrlDown) {
		int tmp_idx = -1;
		char c = ch;
		if (isNumeric) {
			boolean digitOrDecPoint = Character.isDigit(c);
			boolean isDecimalPoint = false;
			boolean changeSign = false;
			if (!digitOrDecPoint) {
				if (numericAutoClear) {
					// With numeric auto-clear, digits and , . / space - are accepted as typed.
					digitOrDecPoint = c == ',' || c == '.' || c == '/' || c == ' ' || c == '-';
				} else {
					// Without it, - and + toggle the sign cell left of the first digit on signed
					// fields; "  123" with '-' becomes " -123", and '+' clears it.
					changeSign = (c == '-' || c == '+');
					if (changeSign) {
						if (inp.isSigned) {
							digitOrDecPoint = true;
							tmp_idx = inp.getFirstDigitIdx() - 1;
							while (tmp_idx >= 0 && inp.isEditingIndex(tmp_idx))
								tmp_idx--;
							// The sign cell is kept in the integer part.
							if (inp.decPointIdx > 0 && tmp_idx > inp.decPointIdx)
								tmp_idx = inp.decPointIdx - 1;
							if (tmp_idx < 0)
								tmp_idx = 0;
						}
					} else if (c == inp.decPointChar) {
						// decimal point char hit
						isDecimalPoint = inp.idx <= inp.decPointIdx;
						digitOrDecPoint = isDecimalPoint;
					}
				}
			}			

			if (digitOrDecPoint) {
				if (isDecimalPoint) {
					inp.addDecPoint();
				} else if (changeSign) {
					if (c == '-') {
						inp.data[tmp_idx] = '-';
					} else if (inp.data[tmp_idx] == '-') {
						inp.data[tmp_idx] = ' ';
					}
				} else {
					inp.addch(c);
				}
				display(true);
			} else if (c != '\b' && c != 127) {
				Toolkit.getDefaultToolkit().beep();
			}
		} else if (c >= ' ' && c != 127 || !ctrlDown && checkControlCharacter(c)) {
			// Alt combinations below 127 are not stored, though the field is still redrawn.
			if (!altDown || c >= 127) {
				if (upper) {
					inp.addch(Character.toUpperCase(c));
				} else if (lower) {
					inp.addch(Character.toLowerCase(c));
				} else if (gf.getKdbUpper()) {
					inp.addch(Character.toUpperCase(c));
				} else if (gf.getKdbLower()) {
					inp.addch(Character.toLowerCase(c));
				} else {
					inp.addch(c);
				}
			}
			display(true);
		}
		checkAutoTermination();
	}
	
	private void checkAutoTermination() {
		if (autoTermination && !imeActive) {
			// Filled means the cursor reached one past the last non-edit position.
			boolean fieldFilled = (doubleByteCompat ? inp.col : inp.idx) >= inp.getLastNotEditIdx();
			// Right-aligned numeric update fields also need a significant character at the first
			// non-edit position after the leading Z positions.
			if (fieldFilled && !numericAutoClear && isNumeric && update) {  
				int tmp_idx = inp.decPointIdx >= 0 ? inp.leadingZ : 0;
				int notEditCharIdx = inp.getFirstNotEditIdx(tmp_idx);
				fieldFilled &= inp.isSignificantDigit(notEditCharIdx);
			}
	
			if (fieldFilled) { // behaves like TAB was hit
				check();
				listener.inputTerminated(new PicobolTextEvent(this, 2202));
			}
		}
	}
	
	/**
	 * True only for configured characters below space or equal to 127.
	 */
	private boolean checkControlCharacter(char c) {
		if (acceptedControlCharacters == null)
			return false;
		
		for (char ch : acceptedControlCharacters)
			if ((ch < ' ' || ch == 127) && ch == c)
				return true;
		
		return false;
	}

	public void inputMethodTextChanged(InputMethodEvent event) {
		AttributedCharacterIterator i = event.getText();

		if (i != null) {
			int imeCommitCount = event.getCommittedCharacterCount();
			// Committed text goes into the real buffer: savedInp is restored and the composition
			// state cleared.
			if (imeCommitCount > 0) {
				if (savedInp != null) {
					inp = savedInp;
				}
				savedInp = null;
				inp.imeTextLen = 0;
				inp.imeHl = null;
			} else {
				// Uncommitted text is typed into a fresh clone of the saved buffer each time, so
				// the previous composition is dropped.
				if (savedInp != null) {
					inp = savedInp.Clone();
				} else {
					savedInp = inp;
					inp = inp.Clone();
				}
				AttributedString as = new AttributedString(
						i, 
						i.getBeginIndex(), 
						i.getEndIndex(), 
						new TextAttribute[] { TextAttribute.INPUT_METHOD_HIGHLIGHT });				
				i = as.getIterator();
				inp.imeHl = (InputMethodHighlight) i.getAttribute(TextAttribute.INPUT_METHOD_HIGHLIGHT);
				if (inp.imeHl == null || inp.imeHl.getState() == InputMethodHighlight.RAW_TEXT) {
					inp.imeCol = event.getCaret().getInsertionIndex();
				}
			}
			
			char c = i.first();
			int len = 0;
			// imeActive keeps addch from overwriting the last character on a full field and defers
			// auto-termination.
			imeActive = true;
			// Only committed characters are typed when there are any; otherwise the whole
			// composition is.
			for (int j = 0; c != CharacterIterator.DONE && (imeCommitCount == 0 || j < imeCommitCount); j++) {
				charTyped(c, false, false);
				c = i.next();
				len++;
			}
			imeActive = false;
			if (imeCommitCount == 0) {
				inp.imeTextLen = len;
			}

			display(true);
			if (imeCommitCount > 0) {
				checkAutoTermination();
			}
			
		} else {
			// Null text cancels the composition and restores the saved buffer.
			if (savedInp != null) {
				inp = savedInp;
			}
			inp.imeTextLen = 0;
			savedInp = null;
		}
		
		event.consume();
	}

	public void caretPositionChanged(InputMethodEvent event) {
		// We're already redrawing the caret after each "input method text change",
		// so there's no much to do at this point.
		event.consume();
	}
	
	public Rectangle getTextLocation(TextHitInfo offset) {
		// During composition positions refer to the buffer as it was before composing.
		InpData d = savedInp != null ? savedInp : inp;
		
		Point p;
		try {
            p = getLocationOnScreen();
        } catch (IllegalComponentStateException ex) {
            p = new Point(0, 0);
        }
        
		Rectangle r = new Rectangle(p, getSize());
		Dimension charDim = tm.getCharDim();
		int offsetCol = col + d.col;
		// At the field end the last cell is used.
		if (d.isAtEnd()) offsetCol--;
		r.width  += offsetCol * charDim.width;
		r.height += tm.getFontMetrics().getAscent();
		return r;
	}

	public TextHitInfo getLocationOffset(int x, int y) {
		InpData d = savedInp != null ? savedInp : inp;
		
		// Converts the screen x to a character column; y is ignored and columns beyond the field
		// give null.
		x -= getLocationOnScreen().x;
		int charCol = x / tm.getCharDim().width;
		if (charCol < d.len) {
			return TextHitInfo.leading(charCol);
		}
	
		return null;
	}

	public int getInsertPositionOffset() {
		InpData d = savedInp != null ? savedInp : inp;
		
		return doubleByteCompat ? d.col : d.idx;
	}
	
	public AttributedCharacterIterator getCommittedText(int beginIndex, int endIndex, AttributedCharacterIterator.Attribute[] attributes) {
		InpData d = savedInp != null ? savedInp : inp;
		
		// Committed text is the content before the cursor, counted in cells in double-byte mode.
		AttributedString as = new AttributedString(new String(d.data, 0, doubleByteCompat ? d.col : d.idx));
		return as.getIterator(null, beginIndex, endIndex);
	}

	public int getCommittedTextLength() {
		InpData d = savedInp != null ? savedInp : inp;
		
		return doubleByteCompat ? d.col : d.idx;
	}

	public AttributedCharacterIterator cancelLatestCommittedText(AttributedCharacterIterator.Attribute[] attributes) {
		// Returns null, so committed text cannot be withdrawn.
		return null;
	}

	public AttributedCharacterIterator getSelectedText(AttributedCharacterIterator.Attribute[] attributes) {
		return EMPTY_TEXT;
	}

	public void setNational(boolean flag) {
		national = flag;
		// Only enabling national mode changes doubleByteCompat; disabling leaves it as it was.
		if (national) {
			doubleByteCompat = false;
		}
	}		
}
