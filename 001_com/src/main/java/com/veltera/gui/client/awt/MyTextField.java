/*
 * A lightweight single-line text field that paints its own text, caret, selection highlight and
 * border, and handles key, mouse and focus input itself. The constructor registers the component
 * as its own listener; each public handler passes the event to an optional outside listener and to
 * a private int* method that edits state. That state is editBuffer, the caret index cursorX, the
 * scroll index xOffset and the two selection ends, which are -1 when unset and may come in either
 * order. Edits repaint and call fireText; Enter calls fireAction. Painting and caret movement read
 * fm, baseline and lineSize, which setupFontData fills in when setFont is called.
 */
package com.veltera.gui.client.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

public class MyTextField extends Component implements FocusListener,
		KeyListener, MouseListener, MouseMotionListener {
	public final String rcsid = "$Id: MyTextField.java 13950 2012-05-30 09:11:00Z devuser $";
	/**
	 * Action listeners, notified on Enter; both vectors are copied under the lock before dispatch
	 * so a listener may add or remove listeners while being called.
	 */
	private Vector pushListeners = new Vector();
	private Vector pushTextListeners = new Vector();
	/**
	 * deleteSelectedText and setText replace this buffer with a new one instead of editing it in
	 * place.
	 */
	private StringBuffer editBuffer;
	/**
	 * Caret as a character index from 0 to the buffer length; the caret sits before the character
	 * at that index.
	 */
	private int cursorX = 0;
	/**
	 * Largest buffer length seen by drawComponent, counted in characters; it only grows.
	 */
	private int maxWidth = 0;
	private int baseline = 0;
	private FontMetrics fm;
	private int lineSize = 0;

	private static final int LINE_PADDING = 1;
	/**
	 * Index of the first visible character once text scrolls past the left edge; drawing shifts
	 * the text left by the width of the characters before it.
	 */
	private int xOffset = 0;
	private boolean isInFocus = false;

	/**
	 * Selection anchor, set by a mouse press or the first shifted move; -1 means unset.
	 */
	private int selectedStartX = -1;
	/**
	 * Moving end of the selection; it may be smaller than the anchor, so each reader sorts the two
	 * ends first.
	 */
	private int selectedEndX = -1;
	private boolean editable = true;

    /**
     * Each slot holds one outside listener; a later add replaces the earlier one, and these
     * receive events besides the field's own handling.
     */
    private KeyListener guiKeyListener;
    private FocusListener guiFocusListener;
    private MouseListener guiMouseListener;

	/**
	 * Added to the preferred width and to every width passed to setSize; TEXT_YPAD is added to the
	 * preferred height.
	 */
	static final int TEXT_XPAD = 2;
	static final int TEXT_YPAD = 10;
	private int columns = 30;
	/**
	 * Line-height multiplier; lineSize is the font height times rows plus 1.
	 */
	private float rows = 1;
	/**
	 * '\0' means plain text; any other value is drawn once per character in place of the text.
	 */
	private char echoChar = '\0';
	/**
	 * Set on the first setVisible call, so that first call always repaints.
	 */
	private boolean activated;
	public final static int CENTER = 0;
	public final static int LEFT = 1;
	public final static int RIGHT = 2;
	private int alignment = LEFT;

	public MyTextField() {
		try {
			this.addFocusListener(this);
			this.addKeyListener(this);
			this.addMouseListener(this);
			addMouseMotionListener(this);
		} catch (Throwable ex) {
			ex.printStackTrace();
		}

		editBuffer = new StringBuffer("");
	}

    /**
     * Focus gained is handled only internally; focus lost goes to the outside listener first.
     */
    public void focusGained(FocusEvent e) {
        if (e.getSource() == this) {
            try {
                intFocusGained(e);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    public void focusLost(FocusEvent e) {
        if (guiFocusListener != null) {
            guiFocusListener.focusLost(e);
        }
        if (e.getSource() == this) {
            try {
                intFocusLost(e);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The outside listener runs first, so by consuming the event it stops the internal editing
     * below.
     */
    public void keyPressed(KeyEvent e) {
        if (guiKeyListener != null) {
            guiKeyListener.keyPressed(e);
        }
        if (e.getSource() == this && !e.isConsumed()) {
            try {
                intKeyPressed(e);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Release and typed events are only forwarded; all editing happens on key press.
     */
    public void keyReleased(KeyEvent e) {
        if (guiKeyListener != null) {
            guiKeyListener.keyReleased(e);
        }

    }

    public void keyTyped(KeyEvent e) {
        if (guiKeyListener != null) {
            guiKeyListener.keyTyped(e);
        }

    }

    public void mouseClicked(MouseEvent e) {
        if (guiMouseListener != null) {
            guiMouseListener.mouseClicked(e);
        }
    }

    /**
     * Dragging moves the caret and the selection end.
     */
    public void mouseDragged(MouseEvent e) {
        if (e.getSource() == this) {
            try {
                intMouseDragged(e);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    public void mouseEntered(MouseEvent e) {
        if (guiMouseListener != null) {
            guiMouseListener.mouseEntered(e);
        }
    }

    public void mouseExited(MouseEvent e) {
        if (guiMouseListener != null) {
            guiMouseListener.mouseExited(e);
        }
    }

    public void mouseMoved(MouseEvent e) {
    }

    /**
     * Internal handling runs before the outside listener here, the reverse of the key handler.
     */
    public void mousePressed(MouseEvent e) {
        if (e.getSource() == this) {
            try {
                intMousePressed(e);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        if (guiMouseListener != null) {
            guiMouseListener.mousePressed(e);
        }
    }

    public void mouseReleased(MouseEvent e) {
        if (guiMouseListener != null) {
            guiMouseListener.mouseReleased(e);
        }
    }

	public synchronized void addActionListener(ActionListener l) {
		pushListeners.addElement(l);
	}

	public synchronized void addTextListener(TextListener l) {
		pushTextListeners.addElement(l);
	}

	/**
	 * Does nothing when an echo char is set, so masked text is never copied; with no selection the
	 * empty string is copied. The selection object is also passed as the clipboard owner.
	 */
	public synchronized void copy() {
		if (echoCharIsSet()) {
			return;
		}
		Clipboard clipboard = getToolkit().getSystemClipboard();

		String selectedText = getSelectedText();
		StringSelection clipString = new StringSelection(selectedText);
		clipboard.setContents(clipString, clipString);
	}

	/**
	 * The selected text is read before deleting it, because deleteSelectedText clears the
	 * selection.
	 */
	public synchronized void cut() {
		if(!isEnabled() || echoCharIsSet()){
			return;
		}

		Clipboard clipboard = getToolkit().getSystemClipboard();

		String selectedText = getSelectedText();
		deleteSelectedText();

		StringSelection clipString = new StringSelection(selectedText);
		clipboard.setContents(clipString, clipString);
	}

	/**
	 * deletes the character AFTER the cursor
	 */
	private void deleteChar() {
		// With both selection ends set, delete removes the whole selection instead of one
		// character.
		if (selectedStartX > -1 && selectedEndX > -1) {
			deleteSelectedText();
			return;
		}

		// At the end of the buffer there is nothing after the caret, but the field still repaints
		// and fires a text event.
		if (cursorX != editBuffer.length()) {
			editBuffer.deleteCharAt(cursorX);
		}
		repaint();

		fireText();
	}

	/**
	 * Sorts the ends, splices out the range and puts the caret at its start; for "abcdef" with
	 * anchor 4 and end 1 the result is "aef" with caret 1.
	 */
	public void deleteSelectedText() {
		if (selectedStartX == -1 || selectedEndX == -1) {
			return;
		}

		int startX = -1;
		int endX = -1;
		if (selectedStartX < selectedEndX) {
			startX = selectedStartX;
			endX = selectedEndX;
		} else {
			endX = selectedStartX;
			startX = selectedEndX;
		}

		String temp = editBuffer.toString();
		String beginning = temp.substring(0, startX);
		String ending = temp.substring(endX);
		editBuffer = new StringBuffer(beginning + ending);
		cursorX = startX;

		unselect();

		fireText();

		repaint();
	}

	/**
	 * Paints in a fixed order: background, highlight rectangle, text, caret, border. The highlight
	 * is filled in the foreground colour and the selected text is then drawn in the background
	 * colour over it, so a selection appears inverted.
	 */
	public void drawComponent(Graphics g) {
		// Only the line area, lineSize high, is painted, not the full component height.
		int canvasHeight = lineSize;
		int canvasWidth = getSize().width;

		g.setFont(getFont());

		g.setColor(getBackground());
		g.fillRect(0, 0, canvasWidth, canvasHeight);

		String text = editBuffer.toString();

		boolean hasHighlight = false;
		if (isInFocus && text.length() > 0)
			hasHighlight = drawHighlight(g, canvasWidth);

		int lineWidth = editBuffer.length();
		if (lineWidth > maxWidth) {
			maxWidth = lineWidth;
		}

		// Pixel width of the characters scrolled off the left edge.
		int hiddenTextWidth = 0;
		if (fm != null && xOffset <= text.length()) {
			hiddenTextWidth = fm.stringWidth(text.substring(0, xOffset));
		}

		int startYPos = baseline;
		int startXPos;

		// Unscrolled text is placed by alignment; scrolled text is shifted left by the hidden
		// width plus a 2 pixel margin, and alignment is ignored.
		if (xOffset == 0) {
			startXPos = getXPos(canvasWidth, text);
		} else {
			if (echoChar != '\0') {
				startXPos = -(xOffset * fm.charWidth(echoChar));
			} else {
				startXPos = -hiddenTextWidth;
			}
			startXPos += 2;
		}

		String stringToDraw;
		if (echoChar != '\0') {
			String s = "";
			for (int i = 0; i < editBuffer.length(); i++) {
				s += echoChar;
			}
			stringToDraw = s;
		} else {
			stringToDraw = editBuffer.toString();
		}

		// Taken before the segment drawing advances startXPos, so the caret is measured from the
		// text origin.
		int cursorXPos = startXPos;
		if (this.isEnabled()) {
			if (hasHighlight) {
				int selStart;
				int selEnd;
				if (selectedStartX < selectedEndX) {
					selStart = selectedStartX;
					selEnd = selectedEndX;
				} else {
					selStart = selectedEndX;
					selEnd = selectedStartX;
				}

				if (fm == null) {
					fm = getFontMetrics(this.getFont());
				}

				// DRAW BEFORE HIGHLIGHT
				if (selStart > 0) {
					String s = stringToDraw.substring(0, selStart);
					g.setColor(getForeground());
					g.drawString(s, startXPos, startYPos);
					startXPos += fm.stringWidth(s);
				}

				// DRAW HIGHLIGHT
				String s = stringToDraw.substring(selStart, selEnd);
				g.setColor(getBackground());
				g.drawString(s, startXPos, startYPos);

				// DRAW AFTER HIGHLIGHT
				if (selEnd < stringToDraw.length()) {
					startXPos += fm.stringWidth(s);
					s = stringToDraw.substring(selEnd);
					g.setColor(getForeground());
					g.drawString(s, startXPos, startYPos);
				}
			} else {
				g.setColor(getForeground());
				g.drawString(stringToDraw, startXPos, startYPos);
			}
		} else {
			// A disabled field draws all text in a darker background colour with no highlight.
			g.setColor(getBackground().darker());
			g.drawString(stringToDraw, startXPos, startYPos);
		}

		drawCursor(g, cursorXPos);

		//
		// the following block draws the border
		//
		g.setColor(Color.black);
		g.drawLine(0, 0, canvasWidth - 1, 0);
		g.drawLine(0, 0, 0, canvasHeight - 1);
		g.setColor(Color.white);
		g.drawLine(canvasWidth - 1, 0, canvasWidth - 1, canvasHeight - 1);
		g.drawLine(0, canvasHeight - 1, canvasWidth - 1, canvasHeight - 1);

	}

	/**
	 * Free space is the canvas width minus 2 minus the text width; with 160 and 60 that is 98,
	 * giving 49 for CENTER, 98 for RIGHT and 2 for LEFT. Text that fills or overflows the canvas
	 * starts at 2.
	 */
	private int getXPos(int canvasWidth, String text) {
		if (canvasWidth - 2 - fm.stringWidth(text) > 0) {
			switch (alignment) {
			case CENTER:
				return ((canvasWidth - 2 - fm.stringWidth(text)) / 2);
			case RIGHT:
				return (canvasWidth - 2 - fm.stringWidth(text));
			case LEFT:
			default:
				return 2;
			}
		} else {
			return 2;
		}

	}

	/**
	 * Draws a vertical caret at the start position plus the width of the visible text between
	 * xOffset and cursorX; nothing is drawn without focus.
	 */
	public void drawCursor(Graphics g, int startXPos) {
		if (startXPos < 2) {
			startXPos = 2;
		}

		if (!isInFocus)
			return;

		int screenColumn = cursorX - xOffset;
		int monospacedWidth = fm.stringWidth("a");

		String text = "";
		if (echoChar != '\0') {
			for (int i = 0; i < editBuffer.length(); i++) {
				text += echoChar;
			}
		} else {
			text = editBuffer.toString();
		}

		int len = text.length();
		// The clamp is written back to the field, so painting can move a caret that was set past
		// the end.
		if (cursorX > len) {
			cursorX = len;
		}

		int cursorPixels = 0;
		if (xOffset < cursorX) {
			cursorPixels = fm.stringWidth(text.substring(xOffset, cursorX));
		}

		int pad = 0;
		// With more than one row the caret top is pushed down by the extra rows, so it stays on
		// the last line; rows 2 and font height 15 give a pad of 15.
		if (rows > 1) {
			pad = (int) (fm.getHeight() * (rows - 1));
		}
		g.drawLine(startXPos + cursorPixels, 1 + pad, startXPos + cursorPixels,
				baseline);
	}

	// returns whether a highlight was drawn
	public boolean drawHighlight(Graphics g, int canvasWidth) {
		// Selection ends past the buffer are clamped and stored, so later reads see the clamped
		// values.
		if (selectedStartX > editBuffer.length()) {
			selectedStartX = editBuffer.length();
		}
		if (selectedEndX > editBuffer.length()) {
			selectedEndX = editBuffer.length();
		}
		int startX = -1;
		int endX = -1;
		if (selectedStartX > selectedEndX) {
			startX = selectedEndX;
			endX = selectedStartX;
		} else {
			startX = selectedStartX;
			endX = selectedEndX;
		}
		// Returns true whenever both ends are set, including equal ends, which draw a zero-width
		// rectangle.
		if (startX >= 0 && endX >= 0) {

			g.setColor(getForeground());
			String text = "";
			if (echoChar != '\0') {
				for (int i = 0; i < editBuffer.length(); i++) {
					text += echoChar;
				}
			} else {
				text = editBuffer.toString();
			}

			int left = 0;

			// The rectangle is never wider than the canvas minus TEXT_XPAD.
			int selWidth = Math.min(fm.stringWidth(text.substring(startX, endX)), canvasWidth - TEXT_XPAD);

			int height = lineSize - 2;
			left = getXPos(canvasWidth, text);

			// The left edge moves right by the width of the visible characters before the
			// selection.
			if (xOffset < startX) {
				left += fm.stringWidth(text.substring(xOffset, startX));
			}

			g.fillRect(left, 0, selWidth, height);
			return true;
		}
		return false;
	}

	public boolean echoCharIsSet() {
		return (echoChar != '\0');
	}

	/**
	 * screenColumns is the width divided by the width of 'a'; with width 162 and 'a' 6 pixels
	 * there are 27 columns, so a caret at 40 scrolls xOffset to 13.
	 */
	private void end() {
		cursorX = editBuffer.length();

		int screenColumns = getSize().width / fm.charWidth('a');
		if (cursorX - xOffset > screenColumns) {
			resetXOffset(cursorX - screenColumns);
		}

		repaint();
	}

	/**
	 * Walks left from currentPos, checking currentPos itself first, and stops at c or at index 0;
	 * it returns 0 when no c is found, so currentPos must be below the length.
	 */
	private int findPreviousChar(char c, int currentPos, StringBuffer buffer) {
		int i;
		for (i = currentPos; i > 0 && buffer.charAt(i) != c; i--) {
		}
		return i;
	}

	/**
	 * Clamps the start to the last index, then walks left past c; for "ab  " from 4 it checks 3
	 * and 2 and returns 1.
	 */
	private int findPreviousNotChar(char c, int currentPos, StringBuffer buffer) {
		int i;
		i = currentPos;
		if (i >= buffer.length()) {
			i = buffer.length() - 1;
		}
		for (; i > 0 && buffer.charAt(i) == c; i--) {
		}
		return i;
	}

	/**
	 * Sends one event with id 0 and an empty command to each listener in a copy of the list;
	 * afterwards focus is marked lost, so caret and highlight stop drawing until focus returns or
	 * the mouse is pressed.
	 */
	public void fireAction() {
		Vector targets;
		synchronized (this) {
			targets = (Vector) pushListeners.clone();
		}

		ActionEvent actionEvt = new ActionEvent(this, 0, "");

		for (int i = 0; i < targets.size(); i++) {
			ActionListener target = (ActionListener) targets.elementAt(i);

			target.actionPerformed(actionEvt);
		}
		isInFocus = false;
	}

	/**
	 * Listeners are called synchronously on the calling thread with id 0.
	 */
	public void fireText() {
		Vector targets;
		synchronized (this) {
			targets = (Vector) pushTextListeners.clone();
		}

		TextEvent textEvt = new TextEvent(this, 0);
		for (int i = 0; i < targets.size(); i++) {
			TextListener target = (TextListener) targets.elementAt(i);
			target.textValueChanged(textEvt);
		}

	}

	public int getCaretPosition() {
		return cursorX;
	}

	public int getColumns() {
		return columns;
	}

	public float getRows() {
		return rows;
	}

	public char getEchoChar() {
		return echoChar;
	}

	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	/**
	 * Width is the width of "v" times columns plus TEXT_XPAD; with "v" 6 pixels and 30 columns
	 * that is 182. It uses fresh metrics for the current font, not the cached field.
	 */
	public Dimension getPreferredSize() {
		FontMetrics fm = MyTextField.this.getFontMetrics(this.getFont());
		int width = fm.stringWidth("v") * columns + TEXT_XPAD;
		int height = (int) (fm.stringWidth("o") * rows) + TEXT_YPAD;

		return new Dimension(width, height);
	}

	public String getSelectedText() {
		int startX = -1;
		int endX = -1;
		// An unset end gives the empty string, while equal ends give an empty substring.
		if (selectedEndX == -1 || selectedStartX == -1) {
			return "";
		}

		if (selectedStartX < selectedEndX) {
			startX = selectedStartX;
			endX = selectedEndX;
		} else {
			startX = selectedEndX;
			endX = selectedStartX;
		}

		String temp = editBuffer.toString();
		String selection = temp.substring(startX, endX);
		return selection;
	}

	/**
	 * Unlike getSelectedText and deleteSelectedText, equal ends count as no selection here.
	 */
	public boolean hasSelection() {
		if (selectedStartX == -1 || selectedEndX == -1
				|| selectedStartX == selectedEndX) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Raw values: they may be -1 and need not be in order.
	 */
	public int getSelectionStart() {
		return selectedStartX;
	}

	public int getSelectionEnd() {
		return selectedEndX;
	}

	public int getTextLength() {
		return editBuffer.length();
	}

	public synchronized String getText() {
		return editBuffer.toString();
	}

	/**
	 * Stored without clamping, scrolling or repaint; drawCursor clamps it to the length when it
	 * next paints.
	 */
	public void setCaretPosition(int position) {
		cursorX = position;
	}

	private void home() {
		cursorX = 0;
		resetXOffset(0);
		repaint();
	}

	/**
	 * Inserts at the caret, advances it, and scrolls so it stays within the visible columns.
	 */
	private void insertChar(char c) {
		editBuffer.insert(cursorX, c);
		cursorX++;

		int screenColumns = getSize().width / fm.charWidth('a');
		if (cursorX - xOffset > screenColumns) {
			resetXOffset(cursorX - screenColumns);
		}

		repaint();

		fireText();
	}

	/**
	 * Newline characters are dropped and the rest are inserted one by one at the caret; one text
	 * event follows the whole insert.
	 */
	private void insertString(String s) {
		StringBuffer temp = null;

		// newlines are skipped
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == '\n') {
				continue;
			} else {
				editBuffer.insert(cursorX, s.charAt(i));
				cursorX++;
			}
		}

		int screenColumns = getSize().width / fm.charWidth('a');
		if (cursorX - xOffset > screenColumns) {
			resetXOffset(cursorX - screenColumns);
		}
		fireText();
		repaint();
	}

	public boolean isEditable() {
		return editable;
	}

	/**
	 * Scrolls left only when the caret moves before the first visible character.
	 */
	private void left() {
		if (cursorX == 0) {
			return;
		}

		cursorX--;

		int screenColumns = getSize().width / fm.charWidth('a');
		if (cursorX < xOffset) {
			resetXOffset(cursorX);
		} 
		

		repaint();
	}

	/**
	 * Acts only when the caret is before the last character and never moves past that index. On a
	 * space it skips spaces; inside a word it skips the word and then the spaces, so "ab cd" from
	 * 0 lands on 3.
	 */
	private void nextWord() {
		if (cursorX < editBuffer.length() - 1) {
			if (editBuffer.charAt(cursorX) == ' ') {
				int i;
				for (i = cursorX; i < editBuffer.length() - 1
						&& editBuffer.charAt(i) == ' '; i++) {
				}
				cursorX = i;
			} else {
				int i;
				for (i = cursorX; i < editBuffer.length() - 1
						&& editBuffer.charAt(i) != ' '; i++) {
				}
				cursorX = i;
				for (i = cursorX; i < editBuffer.length() - 1
						&& editBuffer.charAt(i) == ' '; i++) {
				}
				cursorX = i;
			}

			int screenColumns = getSize().width / fm.charWidth('a');
			if (cursorX - xOffset > screenColumns) {
				resetXOffset(cursorX - screenColumns);
			}

			repaint();
		}
	}

	private void intFocusGained(FocusEvent focusEvent) {

		isInFocus = true;
		
		repaint();
	}

	private void intFocusLost(FocusEvent focusEvent) {	

		isInFocus = false;		
		repaint();
	}

	/**
	 * Switches on the key code; '\n' and '\b' equal the codes of Enter and Backspace.
	 */
	private void intKeyPressed(KeyEvent keyEvent) {
		if(!this.isEnabled()){
			// If not enabled don't be interested in it
			return;
		}

		char newChar = keyEvent.getKeyChar();
		int newKeyCode = keyEvent.getKeyCode();

		switch (newKeyCode) {
		case '\n':
			fireAction();
			break;

		// Backspace moves left and then deletes the character after the caret, which is the one it
		// passed; in a read-only field the caret still moves.
		case '\b':
			if (cursorX > 0) {
				left();
				if (editable) {
					deleteChar();
				}
			}
			break;
		case KeyEvent.VK_TAB:
		case KeyEvent.VK_SHIFT:
		case KeyEvent.VK_CONTROL:
		case KeyEvent.VK_ALT:
			break;
		// Ctrl+Delete cuts, Ctrl+Insert copies and Shift+Insert pastes.
		case KeyEvent.VK_DELETE:
			if (keyEvent.isControlDown() && editable) {
				cut();
			} else {
				if (editable) {
					deleteChar();
				}
			}
			break;
		case KeyEvent.VK_INSERT:
			if (keyEvent.isControlDown()) {
				copy();
			} else if (keyEvent.isShiftDown() && editable) {
				paste();
			}
			break;
			// SELECTION SHIFT+ARROWS
			// MOVEMENT INSERT DELETE
		case KeyEvent.VK_UP:
			break;
		case KeyEvent.VK_DOWN:
			break;
		case KeyEvent.VK_RIGHT:
			// Ctrl takes precedence over Shift, and word moves leave the selection as it is.
			if (keyEvent.isControlDown()) {
				nextWord();
			} else if (keyEvent.isShiftDown()) {
				// The anchor is recorded only on the first shifted move, and the end then follows
				// the caret.
				if (selectedStartX == -1) {
					selectedStartX = cursorX;
				}
				right();
				selectedEndX = cursorX;
			} else {
				unselect();
				right();
			}
			break;
		case KeyEvent.VK_LEFT:
			if (keyEvent.isControlDown()) {
				previousWord();
			} else if (keyEvent.isShiftDown()) {
				if (selectedStartX == -1) {
					selectedStartX = cursorX;
				}
				left();
				selectedEndX = cursorX;
			} else {
				unselect();
				left();
			}
			break;

		case KeyEvent.VK_HOME:
			// The anchor must be taken before home moves the caret to 0.
			if (keyEvent.isShiftDown()) {
				if (selectedStartX == -1) {
					selectedStartX = cursorX;
				}
			}
			home();
			if (keyEvent.isShiftDown()) {
				selectedEndX = cursorX;
			} else {
				unselect();
			}

			break;
		case KeyEvent.VK_END:
			if (keyEvent.isShiftDown()) {
				if (selectedStartX == -1) {
					selectedStartX = cursorX;
				}
				end();
				selectedEndX = cursorX;
			} else {
				end();
				unselect();
			}
			break;
		case KeyEvent.VK_PAGE_UP:
		case KeyEvent.VK_PAGE_DOWN:
			break;

		default:

			// Any other key with a printable key char inserts it after replacing the selection.
			// Keys with no char or a control char are ignored.
			if (editable && newChar != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(newChar)) {
				// Typed text replaces any selection.
				deleteSelectedText();
				insertChar(newChar);
			}
			break;
		}
	}

	/**
	 * A drag outside the left or right edge steps the caret one character to scroll. The caret is
	 * then found by walking back from the end until the width of the visible text before it is
	 * less than x + 2 - startXPos; with start 2, x 20 and 6 pixel characters in "abcd", width 24
	 * fails and 18 passes, giving 3.
	 */
	private void intMouseDragged(MouseEvent mouseEvent) {

		if(!this.isEnabled()){
			return;
		}

		int x = mouseEvent.getX();
		if (x > getSize().width) {
			right();
		}
		if (x < 0) {
			left();
		}

		String text = "";
		if (echoChar != '\0') {
			for (int i = 0; i < editBuffer.length(); i++) {
				text += echoChar;
			}
		} else {
			text = editBuffer.toString();
		}

		int startXPos = getXPos(this.getWidth(), text);

		cursorX = text.length();
		while (cursorX > xOffset) {
			int possibleCursorPos = fm.stringWidth(text.substring(xOffset,
					cursorX));
			if (possibleCursorPos < x + 2 - startXPos) {
				break;
			}
			cursorX--;
		}

		selectedEndX = cursorX;

		repaint();
	}

	/**
	 * Takes focus and places caret and anchor with the same mapping as dragging; clearing the end
	 * means a click alone selects nothing.
	 */
	private void intMousePressed(MouseEvent mouseEvent) {
		
		if(!this.isEnabled()){
			return;
		}

		requestFocus();
		isInFocus = true;

		int x = mouseEvent.getX();
		String text = "";
		if (echoChar != '\0') {
			for (int i = 0; i < editBuffer.length(); i++) {
				text += echoChar;
			}
		} else {
			text = editBuffer.toString();
		}

		int startXPos = getXPos(this.getWidth(), text);

		cursorX = text.length();
		while (cursorX > xOffset) {
			int possibleCursorPos = fm.stringWidth(text.substring(xOffset,
					cursorX));
			if (possibleCursorPos < x + 2 - startXPos) {
				break;
			}
			cursorX--;
		}

		selectedStartX = cursorX;
		selectedEndX = -1;
		repaint();
	}

	/**
	 * The selection is removed first and the clipboard text is inserted at the caret; any
	 * exception while reading a string flavour is caught and nothing is inserted.
	 */
	public void paste() {
		if (!isEnabled()){
			return;
		}

		if (!editable) {
			return;
		}

		deleteSelectedText();

		Clipboard clipboard = getToolkit().getSystemClipboard();
		Transferable clipData = clipboard.getContents(this);

		try {
			String clipString = (String) clipData
					.getTransferData(DataFlavor.stringFlavor);

			insertString(clipString);

		} catch (Exception e) {
			/* no text available, just return */
		}
	}

	/**
	 * Jumps to the start of the previous word; any step that reaches index 0 leaves the caret at 0
	 * and scrolls home.
	 */
	private void previousWord() {
		if (cursorX == 0) {
			return;
		} else {
			// From the end or a space it skips spaces back, finds the space before that word and
			// steps right; for "ab cd" from 5 this gives 4, then 2, then 3.
			if (cursorX == editBuffer.length() || editBuffer.charAt(cursorX) == ' ') {
				// if I am at the end of a word or I am on a space
				cursorX = findPreviousNotChar(' ', cursorX, editBuffer);
				if (cursorX == 0) {
					resetXOffset(0);
					repaint();
					return;
				}
				cursorX = findPreviousChar(' ', cursorX, editBuffer);
				if (cursorX == 0) {
					resetXOffset(0);
					repaint();
					return;
				}
				cursorX++;
			} else {
				// I am in the middle of a word

				// FIRST
				cursorX = findPreviousChar(' ', cursorX, editBuffer);
				if (cursorX == 0) {
					resetXOffset(0);
					repaint();
					return;
				}

				cursorX = findPreviousNotChar(' ', cursorX, editBuffer);
				if (cursorX == 0) {
					resetXOffset(0);
					repaint();
					return;
				}

				cursorX = findPreviousChar(' ', cursorX, editBuffer);
				if (cursorX == 0) {
					resetXOffset(0);
					repaint();
					return;
				}

				cursorX++;
			}

		}

		if (cursorX < xOffset) {
			resetXOffset(cursorX);
		}

		repaint();
	}

	public synchronized void removeActionListener(ActionListener l) {
		pushListeners.removeElement(l);
	}

	public synchronized void removeTextListener(TextListener l) {
		pushTextListeners.removeElement(l);
	}

	/**
	 * The only place xOffset is set; callers repaint themselves.
	 */
	private void resetXOffset(int newXOffset) {
		xOffset = newXOffset;
	}

	private void right() {
		if (cursorX >= editBuffer.length()) {
			return;
		}
		cursorX++;

		int screenColumns = getSize().width / fm.charWidth('a');
		if (cursorX - xOffset > screenColumns) {
			resetXOffset(cursorX - screenColumns);
		}

		repaint();
	}

	/**
	 * Selects the whole buffer without moving the caret.
	 */
	public void selectAll() {
		selectedStartX = 0;
		selectedEndX = editBuffer.length();
		repaint();
	}

	public void setColumns(int newColumns) {
		columns = newColumns;
	}

	/**
	 * Values below 1 are ignored; lineSize is recomputed with the same formula as setupFontData.
	 */
	public void setRows(float newRows) {
		if (newRows >= 1) {
			rows = newRows;
			lineSize = (int) (this.getFontMetrics(this.getFont()).getHeight() * rows)
					+ 1;
		}
	}

	/**
	 * Stored without a repaint.
	 */
	public void setEchoChar(char newEchoChar) {
		echoChar = newEchoChar;
	}

	public void setEditable(boolean newEditable) {
		editable = newEditable;
		repaint();
	}

	/**
	 * Scrolls so the tail is visible, reading fm, so a font must be set first; 40 characters in 27
	 * columns give xOffset 13. The caret and selection are kept and no text event is fired.
	 */
	public synchronized void setText(String newText) {

		editBuffer = new StringBuffer(newText);

		int screenColumns = getSize().width / fm.charWidth('a');
		if (editBuffer.length() > screenColumns) {
			resetXOffset(editBuffer.length() - screenColumns);
		} else {
			resetXOffset(0);
		}

		repaint();

	}

	public void setFont(Font f) {
		super.setFont(f);
		setupFontData();
	}

	/**
	 * Caches the metrics used for all painting and caret moves; a font height of 15 with one row
	 * gives lineSize 16.
	 */
	public void setupFontData() {
		fm = this.getFontMetrics(this.getFont());
		baseline = fm.getAscent();
		lineSize = (int) (fm.getHeight() * rows) + 1;
	}

	public void unselect() {
		selectedStartX = -1;
		selectedEndX = -1;
	}

	public void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, y, w, h);
	}

	public void setSize(Dimension d) {
		setSize(d.width, d.height);
	}

	/**
	 * Pads the width by TEXT_XPAD and then clears the text, caret, scroll and selection, so any
	 * text set before a resize is lost.
	 */
	public void setSize(int width, int height) {
		width += TEXT_XPAD;
		super.setSize(width, height);
		resetComponent();
	}

	private void resetComponent() {
		editBuffer = new StringBuffer();
		cursorX = 0;
		xOffset = 0;
		isInFocus = false;
		selectedStartX = -1;
		selectedEndX = -1;
	}

	public void paint(Graphics g) {
		drawComponent(g);
	}

	public boolean isLightweight() {
		return true;
	}

	/**
	 * Reported opaque because drawComponent fills the line area with the background.
	 */
	public boolean isOpaque() {
		return true;
	}

	public void setVisible(boolean b) {
		boolean isVisible = isVisible();
		super.setVisible(b);
		// Repaints on the first call and whenever the field goes from hidden to shown.
		if (!activated || (b != isVisible && b)) {
			activated = true;
			repaint();
		}
	}
	
	/**
	 * Alignment only affects placement while xOffset is 0.
	 */
	public void setAlignment(int al) {
		alignment = al;
		repaint();
	}
	
	public int getAlignment() {
		return alignment;
	}

    public void addGUIKeyListener(KeyListener kl) {
        guiKeyListener = kl;
    }

    public void addGUIMouseListener(MouseListener ml) {
        guiMouseListener = ml;
    }

	/**
	 * Demo frame with a plain field and a masked one; the font is set before setText because
	 * setText reads the font metrics.
	 */
	public static void main(String[] args) throws Exception {
		Frame frame = new Frame();
		frame.setSize(500, 100);

		frame.setLayout(null);

		MyTextField textField = new MyTextField() ;
		textField.setFont(new Font("dialog", Font.PLAIN, 12));
		textField.setBounds(10, 50, 160, 25);
		frame.add(textField);
		textField.setText("sampletextvalue");
		MyTextField tf2 = new MyTextField();
		tf2.setBounds(200, 50, 100, 25);
		tf2.setFont(new Font("dialog", Font.PLAIN, 12));
		tf2.setEchoChar('*');
		frame.add(tf2);

		frame.addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent e) {
		        System.exit(0);
		    }
		});
		frame.setVisible(true);
	}
}
