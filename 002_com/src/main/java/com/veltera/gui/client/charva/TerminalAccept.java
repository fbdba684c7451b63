/*
 * Implements one character-terminal input field for an ACCEPT-style screen. A private buffer class
 * holds the text, cursor and picture rules, and all editing happens there. The outer component
 * reads its settings from properties when constructed. It then needs initialize to size the field
 * and load its value, and addTextListener so key events have a listener to report to. keyPressed
 * maps each key to an edit or a cursor move on the buffer, then redraws through display at the
 * stored column and line. Focus handlers and check save and restore the terminal's background and
 * attributes around editing, using NOT_SET as the "nothing saved" marker.
 */
package com.veltera.gui.client.charva;

import charva.awt.Color;
import charva.awt.Component;
import charva.awt.Container;
import charva.awt.Dimension;
import charva.awt.Point;
import charva.awt.Toolkit;
import charva.awt.event.AWTEvent;
import charva.awt.event.FocusEvent;
import charva.awt.event.FocusListener;
import charva.awt.event.KeyEvent;
import charva.awt.event.KeyListener;
import charva.awt.event.MouseEvent;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.VirtualKeyboard;
import com.veltera.gui.client.Justification;
import com.veltera.rts.Factory;

public class TerminalAccept extends Component implements FocusListener,
		KeyListener, PicobolWidget {
	
	private final static char UNDERSCORE_CHAR='_';
	/**
	 * Sentinel meaning no background or attribute value is saved; it is compared against before
	 * restoring and written back after each restore.
	 */
	static private final long NOT_SET = 0xFFFFFFFFFFFFFFFL;
	private final boolean alphaAutoClear;
	private final boolean numericAutoClear;
	private final boolean editedFormatted;
	private final boolean updateFromScreen;
	private final boolean cl2endFillSpaces;
	/**
	 * Inclusive lower and upper character bounds read from the data_range property, or null when
	 * the property is absent or malformed.
	 */
	private final int[] dataRange;
	/**
	 * Initial value of the field, reloaded into the buffer by Ctrl-Z.
	 */
	private String undo;

	/**
	 * Edit buffer for the field. data has len cells, and getValue returns data[0..maxIdx), so
	 * maxIdx marks the end of the entered text. idx is the cursor's buffer index and col its
	 * screen offset; the two differ once double-width characters appear. In numeric mode without
	 * autoclear (isNumeric && !numericAutoClear), digits are kept right-aligned against
	 * decPointIdx and every picture position that is not 9, Z, + or - holds a fixed literal.
	 */
	private class InpData {
		private char data[];
		private int len;
		private int maxIdx;
		private int idx;
		private int col;
		private boolean selectedAll;
		private boolean insMode;
		private char pict[];
		private char decPointChar;
		private int decPointIdx;
		private boolean isSigned;
		private int leadingZ;
		/**
		 * Example: "S9(3).99" normalizes to "S999.99"; the S becomes 9 and marks the field signed,
		 * decPointIdx becomes 4, and leadingZ stays 0 because pict[0] is '9'. A picture with no
		 * editing characters, such as "999", leaves pict null so every position is editable.
		 */
		void setPicture(String picture, boolean decimalComma) {
			if ((pict = TerminalAccept.normalizePic(picture)) != null) {
				decPointChar = decimalComma ? ',' : '.';
				boolean hasEditing = false;
				boolean numericProc = isNumeric && !numericAutoClear;
				if (pict[0] == 'S') {
					isSigned = true;
					pict[0] = '9';
				}
				decPointIdx = -1;
				// The scan runs from the right, so when the decimal character occurs more than
				// once the leftmost occurrence ends up in decPointIdx.
				for (int i = pict.length - 1; i >= 0; --i) {
					hasEditing |= isEditing(pict[i]);
					if (numericProc) {
						if ( pict[i] == decPointChar) {
							decPointIdx = i;
						}
						isSigned |= (pict[i] == '-' || pict[i] == '+');
					}
				}
				// leadingZ counts the leading Z or literal positions before the integer part's
				// last position; it later limits how many leading zeros are stripped from values.
				int max = decPointIdx >= 0 ? (decPointIdx - 1) : pict.length - 1;
				leadingZ = 0;
				while (leadingZ <= max && (pict[leadingZ] == 'z' || pict[leadingZ] == 'Z' || isEditingIndex(leadingZ))) {
					++leadingZ;
				}
				if (!hasEditing) {
					pict = null;
				}
			} else {
				decPointChar = '.';
				decPointIdx = -1;
				isSigned = true;
				leadingZ = 0;
			}
		}
		public void setSelectedAll(boolean selectedAll) {
			// Select-all is never turned on when the field was filled from the screen.
			this.selectedAll = !updateFromScreen && selectedAll;
		}
		/**
		 * Resizes the buffer while keeping the common prefix of the old contents; the first call
		 * allocates it.
		 */
		public void setLen(int len) {
			this.len = len;
			if (data != null) {
				if (len != data.length) {
					char old[] = data;
					data = new char[len];
					for (int i = len <= old.length ? len : old.length; --i >= 0;) {
						data[i] = old[i];
					}
				}
			} else {
				data = new char[len];
			}
		}
		private boolean isEditingIndex(int i) {
			return pict != null && i < pict.length && isEditing(pict[i]);
		}
		/**
		 * Needs setLen and setPicture called first, because it reads len, data, pict and
		 * decPointIdx. A null or empty value blanks the buffer but leaves maxIdx and the cursor
		 * unchanged.
		 */
		void setValue(String val) {
			if (val != null && val.length() > 0) {
				if (data == null) {
					setLen(val.length());
				}
				boolean numericProc = isNumeric && !numericAutoClear;
				if (numericProc) {
					String value = val.trim();
					// Pads or cuts the fraction to the picture. Example: pict "999.99" and "12.5"
					// gives "12.50". A value without a point, such as "12", gives "12.00" once
					// surplus leading zeros are stripped.
					if (decPointIdx > 0) {
						int lastDp = value.lastIndexOf(decPointChar);
						if (lastDp >= 0 && lastDp != value.length() - 1) {
							char fract[] = value.substring(lastDp + 1).toCharArray();
							value = value.substring(0, lastDp + 1);
							for (int i = decPointIdx + 1, j = 0; i < pict.length; ++i) {
								if (isEditingIndex(i)) {
									value += pict[i];
								} else {
									if (j < fract.length) {
										value += fract[j++];
									} else {
										value += '0';
									}
								}
							}
						} else {
							int placeholder = decPointIdx - leadingZ;
							while (value.length() > placeholder && value.charAt(0) == '0') {
								value = value.substring(1);
							}
							value += decPointChar;
							for (int i = decPointIdx + 1; i < pict.length; ++i) {
								if (isEditingIndex(i)) {
									value += pict[i];
								} else {
									value += '0';
								}
							}
						}
					} else if (pict != null && leadingZ > 0) {
						int placeholder = pict.length - leadingZ;
						while (value.length() > placeholder && value.charAt(0) == '0') {
							value = value.substring(1);
						}
					}
					val = value;
					// Right-aligns the value in the buffer. Example: len 6 and "12.50" give "
					// 12.50" with maxIdx 6. A value longer than len keeps only its first len
					// characters.
					char old[] = val.toCharArray();
					int realLen = len <= old.length ? len : old.length;
					for (int i = 0; i < len - realLen; ++i) {
						data[i] = ' ';
					}
					maxIdx = len;
					// When the value fills the field in edited-formatted mode, literal positions
					// take the picture character instead of the supplied one.
					boolean isEdPict = editedFormatted && pict != null && len <= old.length;
					for (int i = 0, j = len - realLen; i < old.length && j < data.length; ++i, ++j) {
						if (isEdPict && isEditing(pict[j])) {
							data[j] = pict[j];
						} else {
							data[j] = old[i];
						}
					}
					// Finds the first position in the integer part that is not a space or minus;
					// in " 12.50" that is index 1.
					int max = decPointIdx > 0 ? decPointIdx - 1 : len - 1;
					int i = Math.min(len - realLen, max);
					while (i < max) {
						if (data[i] == ' ' || data[i] == '-') {
							++i;
						} else {
							break;
						}
					}
					// pict and decPointIdx are cleared for the duration of setOffset, so that the
					// addch calls it makes neither jump over literal positions nor stop at the
					// decimal point; both are restored afterwards.
					if (!isEditingIndex(i)) {
						char oldPict[] = pict;
						pict = null;
						int oldDecPointIdx = decPointIdx;
						decPointIdx = -1;
						setOffset(i);
						pict = oldPict;
						decPointIdx = oldDecPointIdx;
					}
				} else {
					// Alphanumeric values are left-aligned with trailing spaces trimmed, so "AB  "
					// gives maxIdx 2. Characters outside dataRange become spaces.
					char old[] = val.toCharArray();
					int realLen = len <= old.length ? len : old.length;
					for (int i = realLen; i < len; ++i) {
						data[i] = ' ';
					}
					int i = realLen - 1;
					while (i >= 0) {
						if (old[i] == ' ') {
							--i;
						} else {
							break;
						}
					}
					maxIdx = ++i;
					while (--i >= 0) {
						data[i] = getValidChar(old[i]);
					}
				}
			} else {
				for (int i = 0; i < len; ++i) {
					data[i] = ' ';
				}
			}
		}
		public String getValue() {
			return new String(data, 0, maxIdx);
		}
		public void clear() {
			idx = col = maxIdx = 0;
		}
		/**
		 * Truncates the text at the cursor; cells beyond maxIdx are later shown as prompt or
		 * spaces by getData.
		 */
		public void cl2End() {
			maxIdx = idx;
			col = idx;
		}
		/**
		 * With the cursor in the fraction, every fraction digit from the cursor onwards becomes
		 * '0'. Otherwise it counts the digit positions from the cursor to the end of the integer
		 * part, removes that many digits with delNnac so the rest stay right-aligned, and parks
		 * the cursor on the decimal point, or at len when there is none.
		 */
		void cl2EndNnac() {
			int i = idx >= len ? len - 1 : idx;
			if (decPointIdx >= 0 && idx >= decPointIdx) {
				if (i == decPointIdx) {
					++i;
				}
				while (i < len) {
					if (!isEditingIndex(i)) {
						data[i] = '0';
					}
					++i;
				}
			} else {
				idx = decPointIdx >= 0 ? (decPointIdx - 1) : (len - 1);
				while (isEditingIndex(idx)) {
					--idx;
				}
				int j = 0;
				for (int k = i; k <= idx; ++k) {
					if (!isEditingIndex(k)) {
						++j;
					}
				}
				for (int k = 0; k < j; ++k) {
					delNnac();
				}
				if (decPointIdx >= 0) {
					col = idx = decPointIdx;
				} else {
					col = idx = len;
				}
			}
		}
		/**
		 * Right-aligns the digits typed so far against the point and moves the cursor into the
		 * fraction. Example: "12" typed at indexes 0 and 1 of "999.99" with the cursor at 2 takes
		 * one delNnac, giving " 12.00" with the cursor at 4.
		 */
		void addDecPoint() {
			int oldIdx = idx;
			idx = decPointIdx - 1;
			for (int i = decPointIdx - 1; i >= oldIdx; --i) {
				if (!isEditingIndex(i)) {
					delNnac();
				}
			}
			col = idx = decPointIdx + 1;
		}
		/**
		 * Returns false when the character could not go into the next free cell. A selected-all
		 * field is cleared by the first typed character.
		 */
		boolean addch(char ch) {
			if (selectedAll) {
				clear();
				selectedAll = false;
			}
			if (isNumeric && !numericAutoClear) {
				// In the integer part the decimal point is the limit; a point at index 0 is
				// treated as absent, because the test is decPointIdx > 0.
				int max = (decPointIdx > 0 && idx <= decPointIdx) ? decPointIdx : len;
				if (idx < max) { 
					if (insMode) {
						// shift right, skipping editing positions
						for (int i = max - 1; i > idx;) {
							int j = i - 1;
							while (isEditingIndex(j)) {
								--j;
							}
							// Insert mode moves each digit one digit position to the right,
							// jumping over literal cells, so separators stay where the picture
							// puts them.
							data[i] = data[j];
							i = j;
						}
						if (maxIdx < max) {
							++maxIdx;
						}
					}
					data[idx++] = ch;
					++col;
					if (idx > maxIdx) {
						// Cells skipped between the old maxIdx and the new character become
						// spaces.
						for (int i = idx - 2; i >= maxIdx; --i) {
							data[i] = ' ';
						}
						maxIdx = idx;
					}
					// Overtyping onto a literal writes the picture character there and recurses,
					// so the cursor always comes to rest on a digit position.
					if (idx < max && !insMode && isEditingIndex(idx)) {
						return addch(pict[idx]);
					}
					return true;
				} else {
					// With the integer part full up to the limit, addNnac shifts digits left
					// instead, so typing works like a calculator.
					addNnac(ch);
					return false;
				}
			} else {
				// Alphanumeric path; col advances by 2 for double-width characters, as the
				// terminal model reports them.
				if (idx < len) { 
					if (insMode) {
						for (int i = maxIdx < len ? maxIdx : maxIdx - 1; 
							 i > idx; --i) {
							data[i] = data[i - 1];
						}
						if (maxIdx < len) {
							++maxIdx;
						}
					}
					data[idx++] = ch;
					col += tm.dblWidth(ch) ? 2 : 1;
					if (idx > maxIdx) {
						for (int i = idx - 2; i >= maxIdx; --i) {
							data[i] = ' ';
						}
						maxIdx = idx;
					}
					if (editedFormatted && isEditingIndex(idx)) {
						return addch(pict[idx]);
					} else {
						return true;
					}
				} else {
					// With the cursor past the last cell, the last character is overwritten and
					// false is returned.
					if (idx > 0) {
						data[idx - 1] = ch;
					}
					return false;
				}
			}
		}
		private int getFirstNotEditIdx(int i) {
			while (i < data.length && isEditingIndex(i)) {
				++i;
			}
			return i;
		}
		/**
		 * Returns the index just past the last digit position; auto-termination fires once the
		 * cursor reaches it.
		 */
		private int getLastNotEditIdx() {
			int i = len - 1;
			while (i >= 0 && isEditingIndex(i)) {
				--i;
			}
			return i + 1;
		}
		private boolean isSignificantDigit(int i) {
			return data[i] != ' ' && data[i] != '+' && data[i] != '-';
		}
		/**
		 * Index of the first digit position holding something other than a space or sign, or
		 * data.length when there is none.
		 */
		private int getFirstDigitIdx() {
			int i = 0;
			while (i < data.length && (!isSignificantDigit(i) || isEditingIndex(i))) {
				++i;
			}
			return i;
		}
		/**
		 * Example: " 12.50" with the cursor on the point and '7' typed: digits 1..2 shift left
		 * into 0..1 and '7' lands at 2, giving "127.50". When the integer part is already full and
		 * the cursor is on the point, the character goes into the fraction instead.
		 */
		private void addNnac(char ch) {
			int start, end;
			boolean afterDecPoint = decPointIdx > 0 && idx > decPointIdx;
			if (afterDecPoint) {
				start = decPointIdx + 1;
				end = data.length;				
			} else {
				start = 0;
				end = decPointIdx > 0 ? decPointIdx : data.length;
			}
			int i = 0;
			int firstDigitIdx = getFirstDigitIdx();
			if (!afterDecPoint && firstDigitIdx > 0) {
				int j = 0;
				for (i = start + 1; i < end; ++i) {
					if (isEditingIndex(i)) {
						if (i >= firstDigitIdx - 1) {
							data[i] = pict[i];
						}
						++j;
					} else {
						data[i - 1 - j] = data[i];
						j = 0;
					}
				}
			} else if (idx > 0 && idx == decPointIdx && getFirstDigitIdx() == 0) {
				right();
				addch(ch);
				return;
			}
			data[end - 1] = ch;
		}
		public boolean isAtEnd() {
			return idx == len;
		}
		/**
		 * Forward delete for alphanumeric fields: shifts the tail left and blanks the freed last
		 * cell.
		 */
		public void delcur() {
			selectedAll = false;
			if (idx < maxIdx) {
				for (int i = idx + 1; i < maxIdx; ++i) {
					data[i - 1] = data[i];
				}
				if (maxIdx > 0) {
					data[--maxIdx] = ' ';
				}
				if (idx > maxIdx) { /* deleted last character? */
					col -= tm.dblWidth(data[idx]) ? 2 : 1;
					--idx;
				}
			}
		}
		/**
		 * Removes the digit at or left of the cursor by shifting the earlier digits of the same
		 * part one digit position right. Example: " 12.50" with the cursor on the point becomes "
		 * 1.50", with the cursor back on the point. The vacated leftmost cell becomes a space in
		 * the integer part and '0' in the fraction. Always returns true.
		 */
		boolean delNnac() {
			selectedAll = false;
			int i = idx >= len ? len - 1 : idx;
			while (isEditingIndex(i)) {
				--i;
			}
			int min = 0;
			if (decPointIdx > 0) {
				if (i > decPointIdx) {
					min = decPointIdx + 1;
				}
			}
			// Literal cells at or before the first significant digit are blanked, so separators
			// never appear in front of the number.
			int firstDigitIdx = getFirstDigitIdx();
			++firstDigitIdx;
			while (isEditingIndex(firstDigitIdx)) {
				++firstDigitIdx;
			}
			for (int j = i; j > min; --j) {
				if (pict != null) {
					if (j < pict.length && isEditing(pict[j])) {
						if (j <= firstDigitIdx) {
							data[j] = ' ';
						}
					} else {
						for (int k = j - 1; k >= min; --k) {
							if (k < pict.length && isEditing(pict[k])) {
								continue;
							}
							data[j] = data[k];
							break;
						}
					}
				} else {
					data[j] = data[j - 1];
				}
			}
			if (!isEditingIndex(min)) {
				data[min] = (decPointIdx > 0 && min > decPointIdx) ? '0' : ' ';
				for (i = ++i;
					 i != decPointIdx && i < len && isEditingIndex(i); ++i) {
					data[i] = ' ';
				}
				idx = i;
				col = i;
			}
			return true;
		}
		/**
		 * Backspace: removes the character before the cursor. In edited-formatted mode it repeats
		 * until the cursor leaves a literal cell, so each backspace removes one real character.
		 */
		public boolean delch() {
			selectedAll = false;
			boolean res = false;
			if (idx > 0) { /* not at begin of line */
				col -= tm.dblWidth(data[idx - 1]) ? 2 : 1;
				if (idx > maxIdx) {
					--idx;
				} else { /* move everything to left */
					for (int i = idx; i < maxIdx; ++i) {
						data[i - 1] = data[i];
					}
					--idx;
					data[--maxIdx] = ' ';
				}
				if (editedFormatted && isEditingIndex(idx)) {
					return delch();
				}
				res = true;
			}
			return res;
		}
		public boolean left() {
			selectedAll = false;
			if (idx > 0) {
				col -= tm.dblWidth(data[idx - 1]) ? 2 : 1;
				--idx;
				// Literal cells are skipped, except that without edited formatting the cursor may
				// stop on the decimal point.
				if ((editedFormatted || idx != decPointIdx) && isEditingIndex(idx)) {
					return left();
				}
				return true;
			}
			return false;
		}
		/**
		 * Moves left unless the cursor is already at index 0; a false result makes keyPressed end
		 * the input.
		 */
		boolean myleft() {
			if(idx != 0 && (getValue() == null || getValue().length() != 0 || idx != 0)) {
				return left();
			}
			return false;
		}
		/**
		 * Moves right unless the entered text is non-empty and the cursor column equals its
		 * length, that is, the cursor is at the end of the text.
		 */
		boolean myright() {
			String str = getValue();
			int off = getOffset();
			if(str == null || str.length() ==0 || str.length() != off) {
				return right();
			}
			return false;
		}
		public boolean right() {
			selectedAll = false;
			// In update mode the cursor may cross the whole field; otherwise it stops at the end
			// of the entered text.
			int max = update ? len-1 : maxIdx;
			if (idx < max) {				
				col += tm.dblWidth(data[idx]) ? 2 : 1;
				++idx;
				if (pict != null && idx < pict.length && isEditing(pict[idx])) {
					right();
				}
				return true;
			}
			return false;
		}
		public boolean home() {
			selectedAll = false;
			boolean res = idx != 0;
			// Numeric fields without autoclear go to the first significant digit rather than to
			// index 0.
			idx = isNumeric && !numericAutoClear ? getFirstDigitIdx() : 0;
			col = idx;
			return res;
		}
		/**
		 * A full field puts the cursor on its last cell rather than past it; col is recomputed
		 * from the start to account for double-width characters.
		 */
		public boolean end() {
			selectedAll = false;
			boolean res;
			if (maxIdx == len) {
				res = idx != maxIdx - 1;
				idx = maxIdx - 1;
			} else {
				res = idx != maxIdx;
				idx = maxIdx;
			}
			col = 0;
			for (int i = 0; i < idx; ++i) {
				col += tm.dblWidth(data[i]) ? 2 : 1;
			}
			return res;
		}
		/**
		 * Moves the cursor to a buffer offset by retyping the cells it passes through addch, so
		 * maxIdx grows to cover them. Control characters and 127 are retyped as spaces, and the
		 * decimal point is stepped over without retyping. An offset inside the entered text then
		 * sets idx directly and recomputes col.
		 */
		public void setOffset(int offset) {
			if (offset > 0) {
				while (idx < len && idx < offset) {
					if (idx == decPointIdx) {
						col += tm.dblWidth(data[idx]) ? 2 : 1;
						if (++idx > maxIdx) {
							maxIdx = idx;
						}
					} else if (data[idx] >= ' ' && data[idx] != 127) {
						addch(data[idx]);
					} else {
						addch(' ');
					}
				}
			}
			if (maxIdx > 0 && offset < maxIdx) {
				idx = offset;
				col = 0;
				for (int i = 0; i < idx; ++i) {
					col += tm.dblWidth(data[i]) ? 2 : 1;
				}
			}
		}
		public int getOffset() {
			return col;
		}
		int getIdx() {
			return idx;
		}
		int getLength() {
			return len;
		}
		/**
		 * Fills the cells after maxIdx with promptChar when visible, else with spaces, and returns
		 * the buffer array itself, not a copy.
		 */
		public char[] getData(boolean visible) {
			if (visible) {
				for (int i = maxIdx; i < len; ++i) {
					data[i] = promptChar;
				}
			} else {
				for (int i = maxIdx; i < len; ++i) {
					data[i] = ' ';
				}
			}
			return data;
		}
	}

	private Dimension size;
	private boolean isNumeric;
	private boolean zeroFill;
	private String promptAllStr;
	private boolean promptAll;
	private boolean autoTermination;
	private boolean full;
	private boolean required;
	private boolean prompt;
	private char promptChar;
	private char promptCharOrig;
	private boolean update;
	/**
	 * savetermattr and savebackcolor hold the terminal state that was current when this field took
	 * focus, so they can be put back.
	 */
	private long savetermattr = NOT_SET;
	private long savebackcolor = NOT_SET;
	private int length;
	private Terminal tt;
	private TerminalModel tm;
	private InpData inp;
	private PicobolTextListener listener;
	private Justification just;
	private int attr;
	private boolean activeAccept;
	private GuiFactoryImpl gf;
	private int col;
	private int line;
	private boolean lower;
	private boolean upper;
	private boolean noAutoClear;
	private int upperLowerMethod;
	/**
	 * Furthest cursor index seen by display; in no-autoclear mode, cells beyond it are redrawn
	 * with what the screen already shows.
	 */
	private int taMaxIdx;
	
	/**
	 * The buffer is created before anything else, because setPicture and setValue delegate to it.
	 */
	public TerminalAccept(GuiFactoryImpl gf) {
		inp = new InpData();
		promptChar = gf.getCsProperty().get(
				"veltera.terminal.screen_prompt", UNDERSCORE_CHAR);
		promptCharOrig = promptChar;
		promptAllStr = gf.getCsProperty().get(
				"veltera.terminal.screen_prompt_all", "");
		// Any case of "YES" or "PROTECTED" turns promptAll on; setActiveAccept treats the
		// PROTECTED value differently.
		if (promptAllStr != null && (promptAllStr.equalsIgnoreCase("YES")
				|| promptAllStr.equalsIgnoreCase("PROTECTED"))) {
			promptAll = true;
		}
		alphaAutoClear = gf.getCsProperty().get(
				"veltera.terminal.alpha_autoclear", false);
		noAutoClear = gf.getCsProperty().get(
				"veltera.terminal.no_autoclear", false);
		numericAutoClear = gf.getCsProperty().get(
				"veltera.terminal.numeric_autoclear", true);
		editedFormatted = gf.getCsProperty().get(
				"veltera.terminal.edited_formatted", false);
		updateFromScreen = gf.getCsProperty().get(
				"veltera.terminal.update_from_screen", false);
		cl2endFillSpaces = gf.getCsProperty().get(
				"veltera.terminal.cl2end_fill_spaces", false);
		upperLowerMethod = gf.getUpperLowerMethod();
		String dataRangeProp = gf.getCsProperty().get(
				"veltera.terminal.data_range", (String)null);
		int[] range = null;
		String parts[];
		// "a,b" gives the bounds [a, b]; a single "a" gives [a, Integer.MAX_VALUE]. A non-numeric
		// part leaves the range unset. Example: "32,126" turns character 200 into a space.
		if (dataRangeProp != null && (parts = dataRangeProp.split("\\,")).length > 0) {
			if (parts.length == 1) {
				try {
					range = new int[] {Integer.parseInt(parts[0]), Integer.MAX_VALUE };
				} catch (NumberFormatException nfe) {
					// malformed range is ignored
				}
			} else {
				try {
					range = new int[] {Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) };
				} catch (NumberFormatException nfe) {
					// malformed range is ignored
				}
			}
		}
		dataRange = range;
		this.gf = gf;
	}

	public boolean dorepaint = true;
	
	@Override
	public void repaint() {
		repaint(true);
	}
	
	/**
	 * When the cursor sits past the last cell, the caret is drawn one column left so it stays
	 * inside the field. dorepaint is set back to true after every call, so setting it false
	 * suppresses only the next terminal repaint.
	 */
	private void repaint(boolean visible) {
		if (tm != null) {
			if (visible && isVisible()) {
				if (inp.isAtEnd()) {
					tm.setCaretAt(col + inp.col - 1, line, this);
				} else { 
					tm.setCaretAt(col + inp.col, line, this);
				}
			} else {
				tm.unsetCaret(this);
			}
		}
		if (tt != null && dorepaint) {
			tt.repaint();
		}
		dorepaint = true;
	}
	
	/**
	 * When the field stops being active and promptAll is on, it is redrawn without prompt
	 * characters: always if it was not active before, and only for "PROTECTED" if it was.
	 */
	@Override
	public void setActiveAccept(boolean activeAccept) {
		if (!activeAccept && promptAll && (this.activeAccept
				&& promptAllStr.equalsIgnoreCase("PROTECTED")
					|| !this.activeAccept)) {
			display(false);
		}
		this.activeAccept = activeAccept;
	}

	@Override
	public boolean getActiveAccept() {
		return activeAccept;
	}

	@Override
	public boolean getSelfAct() {
		return false;
	}

	public void display() {
		display(promptAll, true);
	}
	
	public void display(boolean visible) {
		display(visible, true);
	}

	/**
	 * Does nothing for a zero-length field. updPromptChar false keeps whatever attribute and
	 * colors the terminal currently has.
	 */
	public void display(boolean visible, boolean updPromptChar) {
		if (length == 0) {
			return;
		}
		tm.move(col, line);
		if (updPromptChar) {
			tm.setAttr(attr);
			tm.setBackColor(this.getBackground());
			tm.setForeColor(this.getForeground());
		}
		char output[];
		// Justification applies only when drawing without the prompt and either autoclear is on or
		// the field is in update mode.
		if (just != null && !visible && (!noAutoClear || update)) {
			output = just.get(inp.getData(prompt & visible));
		} else {
			output = inp.getData(prompt & visible);
		}
		taMaxIdx = Math.max(taMaxIdx, inp.idx);
		// In no-autoclear, non-update mode the cells beyond the furthest cursor position are
		// replaced by the screen's current text, so untouched text stays on display.
		if (noAutoClear && !update && taMaxIdx < output.length) {
			char[] textAt = tm.getTextAt(line, col + taMaxIdx, output.length - taMaxIdx);
			System.arraycopy(textAt, 0, output, taMaxIdx, textAt.length);
		}
		tm.addstr(output);
		repaint(visible);
	}

	@Override
	public void setSelfAct(boolean selfAct) {
		// Niente da fare...
	}

	public void setSize(int w, int h) {
		// Niente da fare...
	}

	/**
	 * The requested width and height are ignored; bounds use the size computed in initialize, or
	 * one cell before it has run.
	 */
	public void setBounds(int x, int y, int width, int height) {
		if (size != null) {
			super.setBounds(x, y, size.width, size.height);
		} else {
			super.setBounds(x, y, 1, 1);
		}
	}

	@Override
	public void setLocation(int x, int y) {
		super.setLocation(x, y);
	}

	@Override
	public void setParent(Container parent) {
		// A null parent is ignored, so the parent stays attached.
		if (parent != null) {
			super.setParent(parent);
		}
	}

	public void setPicture(String picture, boolean decimalComma) {
		if (inp != null) {
			inp.setPicture(picture, decimalComma);
		}
	}

	public void initializerowcol(int col, int line) {
		this.col = col;
		this.line = line;
	}

	// CHECKSTYLE:OFF
	public void initialize(Terminal tt, int col, int line, String undo,
			int lenght, String picture, boolean decimalComma) {
		// Order matters: setLen before setPicture before setValue, because setValue reads the
		// buffer size and the picture data.
		this.col = col;
		this.line = line;
		length = lenght;
		this.tt = tt;
		tm = tt.getTerminalModel();
		int intLen = length;
		// The width is clamped to the terminal width. Example: a width of 80 with col 75 and
		// length 10 gives 5 cells. With col at or past the width it gives 0, and the component
		// gets a one-cell size.
		if (col + intLen > tm.getWidth()) {
			intLen = tm.getWidth();
			if (intLen > col) {
				intLen -= col;
			} else {
				intLen = 0;
			}
		} else {
			intLen = length;
		}
		if (intLen == 0) {
			size = new Dimension(1, tm.getCharDim().height);
		} else {
			size = new Dimension(tm.getCharDim().width * intLen, tm
					.getCharDim().height);
		}
		inp.setLen(intLen);
		inp.setPicture(picture, decimalComma);
		// With update-from-screen enabled, the initial value is read from the screen at 1-based
		// coordinates and replaces the undo argument.
		if (updateFromScreen) {
			undo = tm.acceptFromScreen(this.line + 1, this.col + 1, intLen);
		}
		if (undo != null && undo.length() >= 0) {
			this.undo = undo;
			inp.setValue(undo);
		}
		addKeyListener(this);
		addFocusListener(this);
	}
	
    @Override
    public void asyncProcessEvent(AWTEvent e) {
    }

        
    /**
     * Dispatches by event type to the key, focus and mouse processing methods.
     */
    protected void processEvent( AWTEvent ev )
    {
        if ( ev instanceof KeyEvent ) {
            processKeyEvent( (KeyEvent)ev );
        } else if ( ev instanceof FocusEvent ) {
        	processFocusEvent( (FocusEvent)ev );
        } else if ( ev instanceof MouseEvent ) {
        	processMouseEvent( (MouseEvent)ev );
        }
    }

	/**
	 * @param ev
	 *            the KeyEvent containing the key to be processed.
	 */ 
	@Override
	public void keyPressed(KeyEvent ev) {
		keyPressed(ev, true);
	}

	/**
	 * @param ev
	 *            the KeyEvent containing the key to be processed.
	 */
	public void keyPressed(KeyEvent ev, boolean testFirstLast) {
		// Zero-length fields ignore every key. Any key handler that ends input calls listener, so
		// addTextListener must have been called first.
		if (length == 0) {
			return;
		}

		int keyCode = ev.getKeyCode();

		if (keyCode == 12) {
			// Ctrl-L: redraw the screen
			charva.awt.Toolkit.getDefaultToolkit().redrawWin();
			charva.awt.Toolkit.getDefaultToolkit().sync();
			return;
		} else if (keyCode == 24) {
			// Ctrl-X: clear the field
			inp.clear();
			display(true);
			return;
		} else if (keyCode == 26) {
			// Ctrl-Z: restore the initial value
			inp.clear();
			inp.setValue(undo);
			display(true);
			return;
		} else if (keyCode >= 1 && keyCode <= 26) {
			return;
		} else {
			// The key goes through the virtual keyboard mapping; a non-zero editing code selects
			// one of the cases below, and editing 0 falls through to character input.
			MyKeyEvent mapped = new MyKeyEvent();
			mapped.setKeyChar(ev.getKeyChar());
			mapped.setKeyCode(ev.getKeyCode());
			int mapKey = gf.getMyRemoteVirtualKeyboard().mapKey(mapped, ev.getKeyCode());

			int editing = VirtualKeyboard.editing(mapKey);
			switch (editing) {
			case 65536: // home
			{
				resetInsMode();
				// With testFirstLast, the listener's getFirstLast may claim the key, and the
				// cursor then stays put. If the cursor cannot move, input ends only when the
				// mapped key has an exception code.
				if (!testFirstLast || !listener.getFirstLast(ev)) {
				boolean needsUpdate = inp.home();
				if (needsUpdate) {
					repaint();
				} else if (VirtualKeyboard.exception(mapKey) >= 0) {
					listener.inputTerminated(ev);
				}
				}
			}
				break;
			case 131072: // end
			{
				resetInsMode();
				if (!testFirstLast || !listener.getFirstLast(ev)) {
				boolean needsUpdate = inp.end();
				if (needsUpdate) {
					repaint();
				} else if (VirtualKeyboard.exception(mapKey) >= 0) {
					listener.inputTerminated(ev);
				}
				}
			}
				break;
			// Left and right end the input whenever the cursor cannot move, regardless of the
			// exception code.
			case 589824: // left
			{
				resetInsMode();
				if (inp.myleft()) {
					repaint();
				} else {
					listener.inputTerminated(ev);
				}
			}
				break;
			case 655360: // right
			{
				resetInsMode();
				if (inp.myright()) {
					repaint();
				} else {
					listener.inputTerminated(ev);
				}
			}
				break;
			// In numeric mode without autoclear, delete and backspace both perform delNnac.
			case 720896: // delete the character at the cursor
			{
				boolean needsUpdate;
				if (isNumeric && !numericAutoClear) {
					needsUpdate = inp.delNnac();
				} else {
					inp.delcur();
					needsUpdate = true;
				}
				if (needsUpdate) {
					display(true);
				} else if (VirtualKeyboard.exception(mapKey) >= 0) {
					listener.inputTerminated(ev);
				}
			}
				break;
			case 786432: // delete the character before the cursor
			{
				boolean needsUpdate;
				if (isNumeric && !numericAutoClear) {
					needsUpdate = inp.delNnac();
				} else {
					needsUpdate = inp.delch();
				}
				if (needsUpdate) {
					display(true);
				} else if (VirtualKeyboard.exception(mapKey) >= 0) {
					listener.inputTerminated(ev);
				}
			}
				break;
			case 851968: // toggle insert mode
				toggleInsMode();
				repaint();
				if (VirtualKeyboard.exception(mapKey) >= 0) {
					listener.inputTerminated(ev);
				}
				break;
			case 917504: // clear the field
			{
				inp.clear();
				display(true);
				if (VirtualKeyboard.exception(mapKey) >= 0) {
					listener.inputTerminated(ev);
				}
			}
				break;
			case 983040: // clear to end of field
			{
				// With cl2end_fill_spaces, the field is padded with spaces from the cursor to the
				// end, which also triggers auto-termination. The other path truncates or
				// zero-fills instead.
				if (cl2endFillSpaces) {
					while (inp.idx < inp.len) {
						inp.addch(' ');
					}
					display(true);
					if (autoTermination) {
						check();
						listener.inputTerminated(new PicobolTextEvent(this, 303));
					}
				} else {
					if (isNumeric && !numericAutoClear) {
						inp.cl2EndNnac();
					} else {
						inp.cl2End();
					}
					display(true);
					if (VirtualKeyboard.exception(mapKey) >= 0) {
						listener.inputTerminated(ev);
					}
				}
			}
				break;
			}

			// Character input happens only for unmapped keys that are not action keys and not ESC
			// (27).
			if (!ev.isActionKey() && editing == 0 && keyCode != 27) {
				char ch = ev.getKeyCode() == 32 ? ' ' : charva.awt.Toolkit
						.key2ASCII(ev.getKeyCode()).charAt(0);

				if (isNumeric) {
					boolean toBeProc = Character.isDigit(ch);
					boolean isDecPoint = false;
					boolean isPM = false;
					int signIdx = -1;
					// With numeric autoclear on, separators, space and minus go through addch as
					// plain characters.
					if (!toBeProc) {
						if (numericAutoClear) {
							toBeProc = ch == ',' || ch == '.' || ch == '/'
									|| ch == ' ' || ch == '-';
						} else {
							// A sign goes in the cell just before the first significant digit,
							// skipping literals, kept inside the integer part and at least 0.
							// Example: " 12.50" gives signIdx 0, so '-' gives "-12.50" and '+'
							// afterwards blanks it again.
							isPM = (ch == '-' || ch == '+');
							if (isPM) {
								if (inp.isSigned) {
									toBeProc = true;
									signIdx = inp.getFirstDigitIdx() - 1;
									while (signIdx >= 0 && inp.isEditingIndex(signIdx)) {
										--signIdx;
									}
								    if (inp.decPointIdx > 0 && signIdx > inp.decPointIdx) {
								    	signIdx = inp.decPointIdx - 1;
								    }
								    if (signIdx < 0) {
								    	signIdx = 0;
								    }
								}
							} else {
								// The decimal character is accepted only while the cursor is at or
								// before the decimal point.
								if (ch == inp.decPointChar) {
									toBeProc = isDecPoint = inp.idx <= inp.decPointIdx;
								}
							}
						}
					}
					if (toBeProc) {
						if (isDecPoint) {
							inp.addDecPoint();
						} else if (isPM) {
							if (ch == '-') {
								inp.data[signIdx] = '-';
							} else if (inp.data[signIdx] == '-') {
								inp.data[signIdx] = ' ';
							}
						} else {
							inp.addch(ch);
						}
						display(true);
					} else if (ch != '\u0107' && ch != '\u014a') {
						charva.awt.Toolkit.getDefaultToolkit().beep();
					}
				} else {
					if (ch < ' ' || ch == 127) {
						// non editabili... Ignoro
					} else { // Scrivibili... Uso come carattere di input
						// Key codes 128 to 249 go in unchanged as characters, with no case
						// conversion.
						if (ev.getKeyCode() > 127
								&& ev.getKeyCode() <= 249) {
							inp.addch((char) ev.getKeyCode());
						} else {
							// The field's own upper and lower flags take precedence over the
							// keyboard-wide settings from the factory.
							if (upper) {
								inp.addch(Character.toUpperCase(ch));
							} else if (lower) {
								inp.addch(Character.toLowerCase(ch));
							} else if (gf.getKdbUpper()) {
								inp.addch(Character.toUpperCase(ch));
							} else if (gf.getKdbLower()) {
								inp.addch(Character.toLowerCase(ch));
							} else {
								inp.addch(ch);
							}
						}
						display(true);
					}
				}
				if (autoTermination) {
					// Input ends once the cursor passes the last digit position. For numeric
					// update fields without autoclear, the first digit position after the leading
					// Z area must also hold a significant digit.
					boolean fillCondition = inp.idx >= inp.getLastNotEditIdx();
					if (!numericAutoClear && isNumeric && update) {
						fillCondition = fillCondition 
								&& inp.isSignificantDigit(inp.getFirstNotEditIdx(inp.decPointIdx >= 0 ? inp.leadingZ : 0));
					}
					if (fillCondition) {
						check();
						listener.inputTerminated(new PicobolTextEvent(this, 303));
					}
				}
			}

		}
	}

	@Override
	public void keyTyped(KeyEvent ev) {
		this.keyPressed(ev);
	}
	
	@Override
	public void keyReleased(KeyEvent ev)  {
	}

	public void addTextListener(PicobolTextListener listaner) {
		this.listener = listaner;
	}

	public void removeTextListener() {
		this.listener = null;
	}

	/**
	 * While underline is set, an underscore prompt is shown as a space. Clearing it restores the
	 * prompt read at construction, which discards any value set through setPromptChar.
	 */
	public void setUnderline(boolean newur) {
		if (newur) {
			if(promptChar==UNDERSCORE_CHAR) {
				promptChar = ' ';
			}
			attr |= 0x2000000;
		} else {
			attr &= ~0x2000000;
			promptChar = promptCharOrig;
		}
	}

	public void setBold(boolean newbold) {
		if (newbold) {
			attr |= 0x1000000;
		} else {
			attr &= ~0x1000000;
		}
	}

	/**
	 * With update-from-screen on, turning no-echo on blanks the value that was read from the
	 * screen.
	 */
	public void setNoEcho(boolean newecho) {
		if (newecho) {
			attr |= 0x10000000;
			if (updateFromScreen) {
				inp.setValue("");
			}
		} else {
			attr &= ~0x10000000;
		}
	}

	public void setBlink(boolean newblink) {
		if (newblink) {
			attr |= 0x8000000;
		} else {
			attr &= ~0x8000000;
		}
	}

	public void setReverse(boolean set) {
		if (set) {
			attr |= 0x4000000;
		} else {
			attr &= ~0x4000000;
		}
	}

	public void setAuto(boolean set) {
		autoTermination = set;
	}

	public void setUpdate(boolean set) {
		update = set;
	}

	public void setPrompt(boolean set) {
		prompt = set;
	}

	public void setPromptChar(char set) {
		promptChar = set;
	}

	public void setLower(boolean set) {
		lower = set;
	}

	public void setUpper(boolean set) {
		upper = set;
	}

	public void setFull(boolean set) {
		full = set;
	}

	public void setRequired(boolean set) {
		required = set;
	}

	public void setZeroFill(boolean set) {
		zeroFill = set;
	}

	/**
	 * Saves the terminal's background and attribute, draws the field with its own, and places the
	 * caret. Under the autoclear rules for this field type, the whole value is selected so the
	 * first typed character clears it.
	 */
	public void focusGained(CobolFocusEvent ev) {
		if (length == 0) {
			return;
		}
		tm.move(col, line);
		savebackcolor = tm.getBackColor();
		savetermattr = tm.getTermAttr();
		tm.setAttr(attr);
		tm.setBackColor(this.getBackground());
		tm.setForeColor(this.getForeground());
		if (update || prompt) {
			tm.addstr(inp.getData(prompt));
		}
		tm.move(col + inp.idx, line);
		tm.setCaretAt(col + inp.col, line, this);
		if (alphaAutoClear && (!isNumeric || inp.pict != null && editedFormatted)
			|| numericAutoClear && isNumeric
				&& (inp.pict == null || !editedFormatted)) {
			inp.setSelectedAll(true);
		}
		tt.repaint();
	}

	/**
	 * Puts the cursor back at the start, turns insert mode off and restores the saved terminal
	 * state.
	 */
	public void focusLost(CobolFocusEvent ev) {
		if (length == 0) {
			return;
		}
		tm.unsetCaret(this);
		inp.col = inp.idx = 0;
		resetInsMode();
		if (savebackcolor != NOT_SET) {
			tm.setBackColor((int) savebackcolor);
			savebackcolor = NOT_SET;
		}
		if (savetermattr != NOT_SET) {
			tm.setTermAttr((int) savetermattr);
			savetermattr = NOT_SET;
		}
		tt.repaint();
	}

	public void setSize(Dimension dimension) {
	}

	public void draw() {
	}

	/**
	 * The reported size is zero; the real extent is set only through setBounds.
	 */
	public Dimension getSize() {
		return new Dimension(0, 0);
	}

	public int getWidth() {
		return 0;
	}

	public int getHeight() {
		return 0;
	}

	public void debug(int g1) {
	}

	public Dimension minimumSize() {
		return new Dimension(0, 0);
	}

	public void focusLost(FocusEvent e) {
	}

	public void focusGained(FocusEvent e) {
	}

	public void setLocation(Point point) {
	}

	@Override
	public void setForeground(Color c) {
		super.setForeground(c);
	}

	@Override
	public void setBackground(Color c) {
		super.setBackground(c);
	}
	
	public void setValue(String val) {
		inp.setValue(val);
		display(promptAll);
	}

	public void refreshValue(String val) {
		inp.setValue(val);
		display(promptAll, false);
	}

	/**
	 * Justification is applied to the full field length before any case conversion.
	 */
	public String getValue() {
		String str = inp.getValue();
		if (just != null) {
			str = just.get(str, inp.getLength());
		}
		if (upper) {
			return Factory.toUpperCase(str, upperLowerMethod);
		} else if (lower) {
			return Factory.toLowerCase(str, upperLowerMethod);
		} else if (gf.getKdbUpper()) {
			return Factory.toUpperCase(str, upperLowerMethod);
		} else if (gf.getKdbLower()) {
			return Factory.toLowerCase(str, upperLowerMethod);
		}
		return str;
	}

	public void setNumeric(boolean set) {
		isNumeric = set;
	}
	
	public void setCursorPos(int cursor) {
		setCursorPos(cursor, false);
	}

	public void setCursorPos(int cursor, boolean onlycurpos) {
		if (update && cursor > 0) {
			int curLine = (cursor >> 16) - 1;
			int cursorOff = (cursor & 0xFFFF) - 1;
			if (curLine == line) {
				boolean oldSelectedAll = inp.selectedAll;
				// For numeric fields, onlycurpos keeps selectedAll off during setOffset, because
				// otherwise its addch calls would clear the field, and then restores the previous
				// flag.
				if (isNumeric && onlycurpos) {
					inp.selectedAll = false;
				}
				inp.setOffset(cursorOff - col);
				if (isNumeric && onlycurpos) {
					inp.selectedAll = oldSelectedAll;
				}
			}
		}
	}

	public void setJustification(Justification jus) {
		just = jus;
	}

	/**
	 * Uses the same packing as setCursorPos, so the returned value can be passed back to it.
	 */
	public int getCursorPos() {
		return (line+1)<<16 | ((col + inp.getOffset())+1);
	}

	public int getOffset() {
		return inp.getOffset();
	}

	public int getIdx() {
		return inp.getIdx();
	}
	
	/**
	 * Returns a message when an empty field is required, or when a full field is only partly
	 * filled; an empty full field passes. zeroFill pads the remaining cells with '0'. On success
	 * it redraws, restores the terminal state and returns null.
	 */
	public String check() {
		if (length == 0) {
			return null;
		}
		if (required && inp.maxIdx == 0) {
			return Factory.getSysMsg("ef_input_required_msg");
		}
		if (full && inp.maxIdx != inp.len && inp.maxIdx != 0) {
			return Factory.getSysMsg("ef_input_filled_msg");
		}
		if (zeroFill && inp.maxIdx < inp.len) {
			inp.end();
			while (inp.idx < inp.len) {
				inp.addch('0');
			}
		}
		display(promptAll);
		if (savebackcolor != NOT_SET) {
			tm.setBackColor((int) savebackcolor);
			savebackcolor = NOT_SET;
		}
		if (savetermattr != NOT_SET) {
			tm.setTermAttr((int) savetermattr);
			savetermattr = NOT_SET;
		}
		return null;
    }

    public void setKdbUpper(boolean kdbUpper)
	{
		if (kdbUpper) {
			setKdbLower(false);
		}
	}

	public void setKdbLower(boolean kdbLower)
	{
		if (kdbLower) {
			setKdbUpper(false);
		}
	}

	private void resetInsMode() {
		if (inp.insMode) {
			toggleInsMode();
		}
	}
	
   	/**
   	 * The insert flag is mirrored into the terminal model's insertCursor, and the selection is
   	 * dropped.
   	 */
   	private void toggleInsMode() {
		tm.insertCursor = inp.insMode = !inp.insMode;
		inp.selectedAll = false;
	}

   	/**
   	 * Saves only when nothing is saved yet, so a second call keeps the earlier state.
   	 */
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
			tm.setBackColor((int) savebackcolor);
			savebackcolor = NOT_SET;
		}
		if (savetermattr != NOT_SET) {
			tm.setTermAttr((int) savetermattr);
			savetermattr = NOT_SET;
		}   		
   	}
   	
	/**
	 * Every character except 9, Z, + and - counts as a literal, including '.', ',', 'X' and
	 * lower-case 'z'.
	 */
	private final static boolean isEditing(char c) {
		switch(c) {
		case '9':
		case 'Z':
		case '+':
		case '-':
			return false;
		default:
			return true;
		}
	}
	
	/**
	 * Expands repeat counts and turns B or b into spaces. Example: "9(3)V99" gives "999V99". The
	 * count replaces the single preceding character, so "(3)" adds two more copies of it; the loop
	 * stops on ')', which the outer loop then skips.
	 */
	private static final char[] normalizePic(String pic) {
		if (pic != null) {
			int len = pic.length();
			if (len > 0) {
				StringBuilder ret = new StringBuilder();
				char c = 0;
				for (int i = 0; i < len; ++i) {
					char ch;
					if ((ch = pic.charAt(i)) == '(') {
						// repeat count: the previous character is repeated
						int j = 0;
						char x;
						while (Character.isDigit(x = pic.charAt(++i))) {
							j = j * 10 + Character.digit(x, 10);
						}
						j--;
						for (int k = 0; k < j; ++k) {
							ret.append(c);
						}
					} else {
						c = ch;
						ret.append(ch);
					}
				}
				char[] vetCh = ret.toString().toCharArray();
				for (int i = 0; i < vetCh.length; ++i) {
					switch (vetCh[i]) {
					case 'B':
					case 'b':
						vetCh[i] = ' ';
						break;
					}
				}
				return vetCh;
			}
		}
		return null;
	}
	
	/**
	 * With no range configured, every character is accepted.
	 */
	private char getValidChar(char c) {
		return (dataRange != null
				&& (c < dataRange[0] || c > dataRange[1])) ? ' ' : c;
	}
	
}
