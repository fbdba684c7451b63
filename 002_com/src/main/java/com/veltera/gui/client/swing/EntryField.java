/*
 * Wraps one Swing text editor behind a single component: a word-wrapping text area in a scroll
 * pane without scroll bars, a mask, number or date formatted field, a password field, or a plain
 * text field that can sit inside a numeric spinner. The private constructor picks the editor once,
 * and most getters and setters forward to it. A shared document subclass vets user insertions
 * through the editor's check method, applies case conversion and keeps a byte count in a
 * configured encoding. A document listener notifies text listeners, syncs the spinner value and
 * schedules spell checking. The editors pass their AWT events through intProcessEvent and call
 * back into the wrapper to paint icons and a placeholder.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.IsguiWorker;
import com.veltera.gui.PicobolTextEvent;
import com.veltera.gui.PicobolTextListener;
import com.veltera.gui.client.PicobolWidget;
import com.veltera.rts.Factory;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.im.InputMethodRequests;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DropMode;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.MaskFormatter;
import javax.swing.text.NumberFormatter;
import javax.swing.text.PlainDocument;
import javax.swing.text.Position;
import javax.swing.text.Utilities;
import javax.swing.text.View;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

/**
 * A container with a one-column grid layout holding one child: the scroll pane, the spinner or the
 * editor itself. textComponent is the editor that nearly every delegating method talks to, and
 * setSecure can replace it at run time.
 */
public class EntryField extends javax.swing.JComponent // NOPMD
		implements EditableTextField {

	// coverity[serial_warning]
	private static final long serialVersionUID = 1L;

	/**
	 * Characters accepted as the first character of input in numeric mode: digits plus sign,
	 * decimal and group separators, space and slash. For example "-5" and "/3" pass, while "a5" is
	 * rejected because only charAt(0) is tested by callers.
	 */
	private static boolean isDigit(char c) {
		return Character.isDigit(c) || c == '-' || c == '+' || c == '.'
				|| c == ',' || c == ' ' || c == '/';
	}

	/**
	 * Format kinds for setFormatType; any value other than NUMBER_FORMAT_TYPE or DATE_FORMAT_TYPE
	 * falls into the mask branch.
	 */
	public static final int MASK_FORMAT_TYPE = 0;
	public static final int NUMBER_FORMAT_TYPE = 1;
	public static final int DATE_FORMAT_TYPE = 2;

	/**
	 * Pixel gap between the border's inner edge and a leading or trailing icon, used both when
	 * reserving space and when painting.
	 */
	private static final int ICON_GAP = 1;
	private static final int ICON_TEXT_GAP = 1;

	/**
	 * Highlight painter used for spell-check spans: it underlines the text range and fills the
	 * background through the default painter only when a background color was given
	 * (updateHighlights passes null, so nothing is filled).
	 */
	private static class SpellcheckerHighlightPainter extends
			DefaultHighlighter.DefaultHighlightPainter {
		/**
		 * Three dashed one-pixel strokes with different dash arrays and phases; drawCurvedLine
		 * draws them on three stacked rows so their dashes are staggered, which gives a wavy
		 * underline.
		 */
		private static final java.awt.BasicStroke OO_STROKE1 = new java.awt.BasicStroke(
				1, java.awt.BasicStroke.CAP_ROUND,
				java.awt.BasicStroke.JOIN_ROUND, 10, new float[] { 3, 5 }, 2);
		private static final java.awt.BasicStroke OO_STROKE2 = new java.awt.BasicStroke(
				1, java.awt.BasicStroke.CAP_ROUND,
				java.awt.BasicStroke.JOIN_ROUND, 10, new float[] { 1, 3 }, 3);
		private static final java.awt.BasicStroke OO_STROKE3 = new java.awt.BasicStroke(
				1, java.awt.BasicStroke.CAP_ROUND,
				java.awt.BasicStroke.JOIN_ROUND, 10, new float[] { 3, 5 }, 6);
		/**
		 * One pixel on, one pixel off: the dotted underline used when the font's descent is too
		 * small for the three-row line.
		 */
		private static final java.awt.BasicStroke ZIGZAG_STROKE1 = new java.awt.BasicStroke(
				1, java.awt.BasicStroke.CAP_ROUND,
				java.awt.BasicStroke.JOIN_ROUND, 10, new float[] { 1, 1 }, 0);

		/**
		 * Null means the editor's selection color is used for the underline at paint time.
		 */
		private final Color underlineColor;
		private final Color backgroundColor;

		SpellcheckerHighlightPainter(Color backgroundColor, Color underlineColor) {
			super(backgroundColor);
			this.backgroundColor = backgroundColor;
			this.underlineColor = underlineColor;
		}

		/**
		 * Works out the rectangle for offs0..offs1: the whole view allocation when the range
		 * covers the view, otherwise the shape returned by modelToView. The rectangle is returned
		 * so the highlighter knows the area that was painted.
		 */
		@Override
		public Shape paintLayer(Graphics g, int offs0, int offs1, Shape bounds,
				JTextComponent c, View view) {

			// Paint the background only when a color is given
			if (backgroundColor != null) {
				super.paintLayer(g, offs0, offs1, bounds, c, view);
			}

			Rectangle alloc = null;
			if (offs0 == view.getStartOffset() && offs1 == view.getEndOffset()) {
				if (bounds instanceof Rectangle) {
					alloc = (Rectangle) bounds;
				} else {
					alloc = bounds.getBounds();
				}
			} else {
				try {
					Shape shape = view.modelToView(offs0,
							Position.Bias.Forward, offs1,
							Position.Bias.Backward, bounds);
					alloc = (shape instanceof Rectangle) ? (Rectangle) shape
							: shape.getBounds();
				} catch (BadLocationException e) {
				}
			}

			// Draw the underline
			if (alloc != null) {
				// Change color as necessary
				if (underlineColor == null) {
					g.setColor(c.getSelectionColor());
				} else {
					g.setColor(underlineColor);
				}

				// Widening to at least one pixel matters for empty or collapsed ranges.
				alloc.width = Math.max(alloc.width, 1); // else nothing is drawn
				FontMetrics fm = c.getFontMetrics(c.getFont());
				// The three-row line is drawn 1 to 3 pixels above the bottom edge of the
				// allocation, so it is used only when the font's descent is over 2 pixels; both
				// branches that pass this test draw the same line.
				int descent = fm.getDescent();
				if (descent > 3) {
					drawCurvedLine(g, alloc);
				} else if (descent > 2) {
					drawCurvedLine(g, alloc);
				} else {
					drawLine(g, alloc);
				}
			}

			return alloc;
		}

		/**
		 * Draws three one-pixel lines across the allocation at bottom-1, bottom-2 and bottom-3
		 * with antialiasing on. The stroke and rendering hint are set on the passed Graphics and
		 * not restored.
		 */
		private void drawCurvedLine(Graphics g, Rectangle alloc) {
			int x1 = alloc.x;
			int x2 = alloc.x + alloc.width;
			int y = alloc.y + alloc.height;

			Graphics2D g2d = (Graphics2D) g;
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);

			g2d.setStroke(OO_STROKE1);
			g2d.drawLine(x1, y - 1, x2, y - 1);
			g2d.setStroke(OO_STROKE2);
			g2d.drawLine(x1, y - 2, x2, y - 2);
			g2d.setStroke(OO_STROKE3);
			g2d.drawLine(x1, y - 3, x2, y - 3);
		}

		/**
		 * Draws a single dotted line on the bottom row of the allocation.
		 */
		private void drawLine(Graphics g, Rectangle alloc) {
			int x1 = alloc.x;
			int x2 = alloc.x + alloc.width;
			int y = alloc.y + alloc.height;

			Graphics2D g2d = (Graphics2D) g;
			g2d.setStroke(ZIGZAG_STROKE1);
			g2d.drawLine(x1, y - 1, x2, y - 1);
		}
	}

	/**
	 * Receives edits only after undoEditListener has been added to the document, which setVisible
	 * does on the first show of an editable field.
	 */
	private final UndoManager undoManager = new UndoManager();
	/**
	 * Platform line separator; myinsertString compares it with "\n" to adjust insert offsets in
	 * text areas.
	 */
	private static String eol = System.getProperty("line.separator", "\n"); //$NON-NLS-1$ //$NON-NLS-2$

	private final UndoableEditListener undoEditListener = new UndoableEditListener() {
		@Override
		public void undoableEditHappened(UndoableEditEvent event) {
			undoManager.addEdit(event.getEdit());
		}
	};

	/**
	 * Ctrl+Z undoes and Ctrl+Y redoes on key press. The two tests are independent, so each key is
	 * checked on every press.
	 */
	private final KeyListener undoKeyListener = new KeyAdapter() {
		@Override
		public void keyPressed(KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.VK_Z && event.isControlDown()) {
				undo();
			}

			if (event.getKeyCode() == KeyEvent.VK_Y && event.isControlDown()) {
				redo();
			}
		}
	};

	/**
	 * Passed to the factory's upper/lower-case conversion whenever upper or lower is set.
	 */
	private int upperLowerMethod;
	private int formatType = MASK_FORMAT_TYPE;
	/**
	 * Cleared by MyDocument.setAllText and during the maxLines probe, so the document listener
	 * sends no text events for those edits. The next remove, or an insert that passes the checks,
	 * sets it back to true.
	 */
	private boolean fireEvents = true;
	private boolean upper;
	private boolean lower;
	private boolean numeric;
	private boolean msgBoxOnError;
	private boolean useTab;
	private boolean useReturn;
	/**
	 * Together with maxText, makes the listener fire inputTerminated once the text length reaches
	 * the limit.
	 */
	private boolean auto;
	/**
	 * When set, spinner values are rounded to whole numbers, both in the spinner notification and
	 * when mirroring the text.
	 */
	private boolean autoSpin;
	private boolean noWrap;
	/**
	 * Maximum length; zero or less means no limit. It is counted in bytes when an encoding is set
	 * and maxTextBytes is true, otherwise in characters.
	 */
	private int maxText;
	private String encoding;
	/**
	 * When positive, caps the number of visual rows in a text area; inserts that would exceed it
	 * are dropped with a beep.
	 */
	private int maxLines;
	/**
	 * Last color given to setBackground. Text areas use it for their margin border and as a
	 * read-only background fallback.
	 */
	private Color background;
	protected JTextComponent textComponent;
	private JScrollPane textScrollPane;
	private JSpinner spinner;
	/**
	 * Key code of the most recent KEY_PRESSED. removeUpdate uses it to tell keyboard deletions
	 * apart, and KEY_TYPED handling passes it to the virtual keyboard.
	 */
	private int lastKeyCode;
	private final boolean multiline;
	private boolean secure;
	private final Border defaultBorder;
	/**
	 * Numeric value mirrored from the text for the spinner; updateValue steps it by one.
	 */
	private double value;
	/**
	 * Both bounds zero means no range is in force (see areMaxMinValueSet).
	 */
	private double minVal;
	private double maxVal;
	/**
	 * Direction of the last spinner notification that was sent, consumed by updateValue.
	 */
	private boolean increment;
	private SpinnerNumberModel spinnerModel;
	/**
	 * One [start, end] pair per visual row of the text area, rebuilt by getLineCount(true); the
	 * end of the last row is one past the row end.
	 */
	private int lineOffsets[][];

	private boolean undoListenerInstalled;
	private MyDocument textDocument;

	/**
	 * Non-null only when the formatted editor is in use; getText, setText, setAllText, setSecure
	 * and insertString branch on it.
	 */
	private DefaultFormatter formatter;

	private GuiFactoryImpl gf;

	private java.awt.Color readOnlyBackground;
	private java.awt.Color readOnlyForeground;
	private java.awt.Color disabledBackground;
	private java.awt.Color disabledForeground;

	private Vector<PicobolTextListener> textListeners = new Vector<PicobolTextListener>();
	/**
	 * Listeners added through the wrapper are recorded here so setTextComponentAttributes can add
	 * them to a replacement editor.
	 */
	private Vector<FocusListener> focusListeners = new Vector<FocusListener>();
	private Vector<MouseListener> mouseListeners = new Vector<MouseListener>();
	private Vector<KeyListener> keyListeners = new Vector<KeyListener>();

	private Icon icon, iconDisabled;
	private Icon iconTrailing, iconTrailingDisabled;
	private Icon iconRollover, iconTrailingRollover;
	private MouseAdapter iconMouseListener;
	/**
	 * Tooltip hints per icon: index 0 is the leading icon, index 1 the trailing icon.
	 */
	private String iconHint[] = new String[2];
	private boolean iconMouseOver[] = new boolean[2]; // left, right
	/**
	 * One-element array holding the border last passed to setBorder. It is null until setBorder is
	 * first called, which lets the code tell "never set" apart from "set to null".
	 */
	private Border border[]; // NOPMD
	/**
	 * Cached insets of the user border, refreshed by redrawIcon and filled lazily while painting.
	 */
	private Insets borderInsets;
	/**
	 * Inner padding between border and text, one pixel on the left by default; setMargins zeroes
	 * top and bottom for single-line editors.
	 */
	private Insets margins = new Insets(0, 1, 0, 0);
	/**
	 * Where the icons were last painted, in editor coordinates. The mouse listener and the tooltip
	 * code hit-test against them, so they are valid only after a paint.
	 */
	private Rectangle iconBounds[] = new Rectangle[2];

	private String placeholder;
	private Color placeholderColor;

	private String spellChecking;
	private com.veltera.gui.client.spellchecker.Span spellCheckingSpans[]; // NOPMD
	/**
	 * One-shot 500 ms timer that delays spell checking until typing pauses.
	 */
	private MyTimer spellCheckingTimer = new MyTimer(500);

	private String toolTipText;

	/**
	 * The editor's own cursor, restored when the pointer leaves an icon; setReadOnly can refresh
	 * it.
	 */
	private Cursor textCmpCursor;
	private Cursor defCursor = Cursor.getDefaultCursor();

	private boolean defaultShortcutsEnabled = true;
	/**
	 * Control characters the key check lets through, filled from a string by
	 * setAcceptedControlCharacters.
	 */
	private char[] acceptedControlChars;
	/**
	 * Lets byte-based length counting be switched off even when an encoding is set.
	 */
	private boolean maxTextBytes = true;

	/**
	 * Transfer handler installed by setDragComponent, kept so the handler can be removed when
	 * dragging is disabled.
	 */
	private FromToTransferHandler ftth = null;

	/**
	 * Creates a multi-line text area with the given initial text and size.
	 */
	public EntryField(GuiFactoryImpl gf, String text, int rows, int columns) {
		this(gf, true, false, false, text, rows, columns, MASK_FORMAT_TYPE,
				null, (char) 0, (char) 0);
	}

	/**
	 * Creates a plain single-line field, placed inside a spinner when spin is true.
	 */
	public EntryField(GuiFactoryImpl gf, boolean spin) {
		this(gf, false, true, spin, null, 0, 0, MASK_FORMAT_TYPE, null,
				(char) 0, (char) 0);
	}

	public EntryField(GuiFactoryImpl gf) {
		this(gf, false, false, false, null, 0, 0, MASK_FORMAT_TYPE, null,
				(char) 0, (char) 0);
	}

	/**
	 * Creates a formatted field; a null mask falls through to a plain single-line field, and the
	 * format type and filler are then ignored.
	 */
	public EntryField(GuiFactoryImpl gf, int formatType, String mask,
			char filler) {
		this(gf, false, false, false, null, 0, 0, formatType, mask, filler,
				(char) 0);
	}

	/**
	 * Creates a password field when echoChar is above zero; zero gives a plain single-line field.
	 */
	public EntryField(GuiFactoryImpl gf, char echoChar) {
		this(gf, false, false, false, null, 0, 0, MASK_FORMAT_TYPE, null,
				(char) 0, echoChar);
	}

	private EntryField(GuiFactoryImpl gf, boolean multiline,
			boolean spinnerPresent, boolean autoSpin, String text, int rows,
			int columns, int formatType, String mask, char filler, char echoChar) {
		// The branch order decides the editor: multiline first, then a non-null mask, then a
		// positive echo character, otherwise a plain field.
		this.gf = gf;
		this.multiline = multiline;
		// A zero-row, one-column grid makes the single child fill the whole wrapper.
		setLayout(new GridLayout(0, 1));

		if (this.multiline) {
			this.textComponent = new MultiLineEntryFieldComponent(this, text,
					rows, columns);
			// Both scroll bars start hidden; addVerticalScrollBar and setNoWrap change the
			// policies later.
			this.textScrollPane = new JScrollPane(this.textComponent,
					JScrollPane.VERTICAL_SCROLLBAR_NEVER,
					JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			// The scroll pane and its bars are kept out of focus traversal so focus goes straight
			// to the text area.
			this.textScrollPane.setFocusable(false);
			this.textScrollPane.getVerticalScrollBar().setFocusable(false);
			this.textScrollPane.getHorizontalScrollBar().setFocusable(false);
			add(this.textScrollPane);
		} else if (mask != null) {
			// The COMMIT focus-lost policy commits the text to the value when it parses and
			// otherwise leaves the value unchanged.
			this.textComponent = new FormattedEntryFieldComponent(this);
			((JFormattedTextField) this.textComponent)
					.setFocusLostBehavior(javax.swing.JFormattedTextField.COMMIT);
			add(this.textComponent);
			// Order matters: setFormatType creates the formatter that setFormatString casts and
			// that setFillChar needs to be a MaskFormatter.
			setFormatType(formatType);
			setFormatString(mask);
			setFillChar(filler);
		} else if (echoChar > 0) {
			// The echo character is applied after construction because the password editor is
			// created with only a column count.
			this.textComponent = new PasswordFieldComponent(this, columns);
			((PasswordFieldComponent) this.textComponent).setEchoChar(echoChar);
			add(this.textComponent);
			this.secure = true;
		} else {
			this.textComponent = new SingleLineEntryFieldComponent(this,
					columns);
			if (spinnerPresent) {
				// createSpinner uses the text field as its editor, so the field has to exist
				// first.
				createSpinner();
				add(this.spinner);
				setAutoSpin(autoSpin);
			} else {
				add(this.textComponent);
			}
		}
		// A non-null tooltip registers the editor with the tooltip manager, so the editors'
		// getToolTipText(MouseEvent) overrides are consulted.
		this.textComponent.setToolTipText(""); // enable tooltip management
		//
		// If "Extended MessageBox on error" is set
		//
		this.msgBoxOnError = this.gf.getCsProperty().get(
				"veltera.gui.ef.ext_message", false);
		// One document instance is kept for the life of the wrapper; setSecure installs the same
		// document on a replacement editor.
		textDocument = new MyDocument(this);
		this.textComponent.setDocument(textDocument);

		this.textDocument.addDocumentListener(new DocumentListener() {
			private void handleEvent(DocumentEvent e, int offset,
					boolean fromInsert) {
				// For formatted fields getText commits the edit first, so this listener can update
				// the field's value as a side effect.
				Object text = getText();
				// Text events need events enabled, the editor's active-accept flag set and at
				// least one listener registered.
				if (fireEvents
						&& ((PicobolWidget) textComponent).getActiveAccept()
						&& !textListeners.isEmpty()) {

					// With a mask formatter only insertions produce a text-change event; plain,
					// number and date fields report removals too.
					if (formatter == null
							|| !(formatter instanceof MaskFormatter)
							|| fromInsert) {
						PicobolTextEvent pte = new PicobolTextEvent(
								textComponent, 2199, offset);
						for (Iterator<PicobolTextListener> it = textListeners
								.iterator(); it.hasNext();) {
							PicobolTextListener l = it.next();
							l.textChanged(pte);
						}
					}

					// Auto-termination here applies to plain and number fields. Example: with
					// maxText 5 and auto on, the change that brings the text to 5 units fires
					// inputTerminated, and so does every later change while it stays at 5 or more.
					// Mask fields do this in replaceSelection.
					if ((formatter == null || formatter instanceof NumberFormatter)
							&& maxText > 0
							&& textDocument.length((String) text) >= maxText
							&& auto) {
						PicobolTextEvent pte = new PicobolTextEvent(
								textComponent, 2202);
						for (Iterator<PicobolTextListener> it = textListeners
								.iterator(); it.hasNext();) {
							PicobolTextListener l = it.next();
							l.inputTerminated(pte);
						}
					}
				}

				// Keeps the spinner in step with typed text: a comma is read as a decimal point,
				// so "3,7" gives 3.7, which autoSpin rounds to 4.0. Text that does not parse
				// leaves value and spinner unchanged.
				if (spinner != null) {
					try {
						Double doubleCtrlVal = new Double(
								((String) text).replace(',', '.'));
						if (autoSpin) {
							doubleCtrlVal = new Double(Math.round(doubleCtrlVal
									.doubleValue()));
						}
						value = doubleCtrlVal.doubleValue();
						spinner.setValue(doubleCtrlVal);
					} catch (NumberFormatException e1) { // NOPMD
						// Never mind
					}
				}

				// spell checking
				if (spellChecking != null
						&& spellChecking.length() > 0
						&& com.veltera.gui.client.spellchecker.SpellChecker
								.isSupported()) {
					if (textComponent instanceof SingleLineEntryFieldComponent
							|| textComponent instanceof MultiLineEntryFieldComponent) {
						spellCheckingTimer.restart(new Runnable() {
							@Override
							public void run() {
								spellCheck();
							}
						});
					}
				}
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				// Reports the offset just past the inserted text: inserting "ab" at offset 3
				// reports 5.
				handleEvent(e, e.getOffset() + e.getLength(), true);
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				// Removals are reported when the last key pressed was Backspace or Delete, or when
				// nothing is selected. The reported offset is offset - length + 1, floored at 0:
				// removing 3 characters at offset 4 reports 2, and removing 1 at offset 0 reports
				// 0.
				if (lastKeyCode == KeyEvent.VK_BACK_SPACE
						|| lastKeyCode == KeyEvent.VK_DELETE
						|| !hasSelection()) {
					handleEvent(e, Math.max(0, e.getOffset() - e.getLength()
							+ 1), false);
				}
			}
		});
		// Captured here so the icon mouse listener can restore it after showing the arrow cursor.
		this.textCmpCursor = this.textComponent.getCursor();

		// The wrapper carries no border of its own; borders go on the spinner, scroll pane or
		// editor.
		super.setBorder(null);
		// The default border is taken from the outermost child, which is the component setBorder
		// styles.
		if (this.spinner != null) {
			this.defaultBorder = this.spinner.getBorder();
		} else {
			if (this.textScrollPane != null) {
				this.defaultBorder = this.textScrollPane.getBorder();
			} else {
				this.defaultBorder = this.textComponent.getBorder();
			}
		}
		// Added to the editor, so event points are in the editor's coordinates, the same space as
		// iconBounds.
		this.iconMouseListener = new MouseAdapter() {
			public void mouseExited(MouseEvent event) {
				if (!iconsAllowed()) {
					return;
				}
				// Leaving the editor clears both hover flags; the editor is repainted only when
				// one was set, to switch rollover icons back.
				boolean update = iconMouseOver[0] || iconMouseOver[1];
				iconMouseOver[0] = iconMouseOver[1] = false;
				textComponent.setCursor(textCmpCursor);
				if (update) {
					textComponent.repaint();
				}
			}

			public void mouseMoved(MouseEvent event) {
				if (!iconsAllowed()) {
					return;
				}
				boolean update = false;
				// Hover flags are recomputed only while the editor is enabled; otherwise they keep
				// their previous values.
				if (textComponent.isEnabled()) {
					for (int n = 0; n < iconBounds.length; n++) {
						boolean old = iconMouseOver[n];
						iconMouseOver[n] = (iconBounds[n] != null && iconBounds[n]
								.contains(event.getPoint()));
						update |= (old != iconMouseOver[n]);
					}
				}
				// The default arrow cursor shows over an icon, the editor's own cursor elsewhere.
				if (iconMouseOver[0] || iconMouseOver[1]) {
					textComponent.setCursor(defCursor);
				} else {
					textComponent.setCursor(textCmpCursor);
				}
				if (update) {
					textComponent.repaint();
				}
			}

			@SuppressWarnings("unchecked")
			public void mouseClicked(MouseEvent event) {
				if (!iconsAllowed()) {
					return;
				}
				if (textComponent.isEnabled()) {
					for (int n = 0; n < iconBounds.length; n++) {
						if (iconBounds[n] != null
								&& iconBounds[n].contains(event.getPoint())) {
							// A single click sends an icon-clicked event and a multiple click an
							// icon-double-clicked event, each carrying the icon index n (0
							// leading, 1 trailing). A double click arrives as a click with count 1
							// followed by one with count 2, so listeners get both.
							if (event.getClickCount() <= 1) {
								PicobolTextEvent pte = new PicobolTextEvent(
										textComponent, 2203, n);
								for (Iterator<PicobolTextListener> it = textListeners
										.iterator(); it.hasNext();) {
									PicobolTextListener l = it.next();
									l.iconClicked(pte);
								}
							} else {
								PicobolTextEvent pte = new PicobolTextEvent(
										textComponent, 2204, n);
								for (Iterator<PicobolTextListener> it = textListeners
										.iterator(); it.hasNext();) {
									PicobolTextListener l = it.next();
									l.iconDoubleClicked(pte);
								}
							}
						}
					}
				}
			}
		};
		this.textComponent.addMouseListener(this.iconMouseListener);
		this.textComponent.addMouseMotionListener(this.iconMouseListener);
	}

	private void createSpinner() {
		// The model starts at 0 with step 1 and no bounds; minVal and maxVal act only on the
		// notifications below, not on the model.
		this.spinnerModel = new SpinnerNumberModel(new Double("0"), null, //$NON-NLS-1$
				null, new Double("1")); //$NON-NLS-1$
		this.spinner = new JSpinner(this.spinnerModel) {
			// coverity[serial_warning]
			private static final long serialVersionUID = 1L;
			private Double lastVal = new Double("0"); //$NON-NLS-1$

			// Replaces the normal change notification without calling super, so standard change
			// listeners are not told. It sends increment or decrement events to text listeners
			// instead; the text itself is changed later by updateValue.
			protected void fireStateChanged() {
				Double newVal = (Double) spinner.getValue();

				if (autoSpin) {
					newVal = new Double(Math.round(newVal.doubleValue()));
				}
				// Nothing is sent when the new value equals the mirrored value. The direction
				// comes from comparing with the previous spinner value: lastVal 2, value 2, arrow
				// up to 3 gives valueIncrementing and increment = true.
				if (newVal.doubleValue() != value) {
					int valCompare = newVal.compareTo(lastVal);
					if (valCompare > 0) {
						// notify only while the max value is not reached
						if (!areMaxMinValueSet() || value < maxVal) {
							if (!textListeners.isEmpty()) {
								PicobolTextEvent pte = new PicobolTextEvent(
										textComponent, 2200);
								for (Iterator<PicobolTextListener> it = textListeners
										.iterator(); it.hasNext();) {
									PicobolTextListener l = it.next();
									l.valueIncrementing(pte);
								}
							}
							increment = true;
						}
					} else if (valCompare < 0) {
						// notify only while the min value is not reached
						if (!areMaxMinValueSet() || value > minVal) {
							if (!textListeners.isEmpty()) {
								PicobolTextEvent pte = new PicobolTextEvent(
										textComponent, 2201);
								for (Iterator<PicobolTextListener> it = textListeners
										.iterator(); it.hasNext();) {
									PicobolTextListener l = it.next();
									l.valueDecrementing(pte);
								}
							}
							increment = false;
						}
					}
				}

				// Updated on every state change, including the ones that sent nothing, so the next
				// comparison is against the latest spinner value.
				lastVal = newVal;
			}
		};
		// The spinner stays out of focus so the embedded text field takes focus.
		this.spinner.setFocusable(false);
		this.spinner.setEditor(this.textComponent);
		// Clearing the spinner's UI action map removes its built-in key actions, leaving keys to
		// the text field.
		SwingUtilities.replaceUIActionMap(this.spinner, null);
	}

	public Border getDefaultBorder() {
		return this.defaultBorder;
	}

	public void addTextListener(PicobolTextListener ptl) {
		// Adding a listener that is already registered does nothing, so each listener is called
		// once per event.
		if (!this.textListeners.contains(ptl)) {
			this.textListeners.addElement(ptl);
		}
	}

	public void removeTextListener(PicobolTextListener ptl) {
		this.textListeners.removeElement(ptl);
	}

	private boolean areMaxMinValueSet() {
		// A range counts as set when either bound is non-zero, for example min 0 and max 10.
		return (this.maxVal != 0 || this.minVal != 0);
	}

	public void setUpper(boolean upper) {
		// Setting upper clears lower; setting it false leaves lower untouched. setLower mirrors
		// this.
		this.upper = upper;
		if (upper) {
			this.lower = !upper;
		}
	}

	public void setLower(boolean lower) {
		this.lower = lower;
		if (lower) {
			this.upper = !lower;
		}
	}

	public void setNumeric(boolean numeric) {
		this.numeric = numeric;
	}

	public void setUseTab(boolean useTab) {
		this.useTab = useTab;
	}

	public void setReadOnly(final boolean readOnly, final boolean updateCursor) {
		// Returns early when the editable state already matches and no cursor refresh is asked
		// for. The cursor is read after setEditable runs, so the restore cursor matches the new
		// state.
		if ((this.textComponent.isEditable() == !readOnly) && !updateCursor) {
			return;
		}
		final boolean isEditable = !readOnly;

		new IsguiWorker(true) {
			public void launch() {
				textComponent.setEditable(isEditable);
				if (updateCursor) {
					textCmpCursor = textComponent.getCursor();
				}
			}
		}.start();
	}

	public void setMaxText(int max) {
		this.maxText = max;
		// For mask fields the last editable index depends on maxText, so it is recomputed.
		if (this.formatter != null && this.formatter instanceof MaskFormatter) {
			((FormattedEntryFieldComponent) this.textComponent).setMaxText();
		}
	}

	public int getMaxText() {
		return this.maxText;
	}

	void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	/**
	 * @param maxTextBytes
	 *            the maxTextBytes to set
	 */
	void setMaxTextBytes(boolean maxTextBytes) {
		// When false, lengths are counted in characters even with an encoding set.
		this.maxTextBytes = maxTextBytes;
	}

	public void setMaxLines(int maxLines) {
		this.maxLines = maxLines;
	}

	public void setAuto(boolean auto) {
		this.auto = auto;
	}

	public void setAutoSpin(boolean autoSpin) {
		this.autoSpin = autoSpin;
	}

	public boolean isUpper() {
		return this.upper;
	}

	public boolean isLower() {
		return this.lower;
	}

	public void setUseReturn(boolean useReturn) {
		this.useReturn = useReturn;
	}

	public boolean getUseReturn() {
		return this.useReturn;
	}

	public boolean useReturn() {
		return this.useReturn;
	}

	public boolean useTab() {
		return this.useTab;
	}

	public boolean hasSelection() {
		// A selection exists when start and end differ; the check methods skip the length limit in
		// that case.
		return (this.textComponent.getSelectionStart() != this.textComponent
				.getSelectionEnd());
	}

	/* METHODS TO DELEGATE */

	@Override
	public void setToolTipText(String text) {
		// Stored for intGetToolTipText, which uses it as the last fallback. An empty string is
		// given to the editor instead of null so tooltip registration stays in place.
		this.toolTipText = text;
		this.textComponent.setToolTipText(this.toolTipText != null ? this.toolTipText
				: ""); // enable tooltip management
	}

	@Override
	public void setSize(int width, int height) {
		// Revalidates so the inner child is laid out again for the new size.
		super.setSize(width, height);
		revalidate();
	}

	public void setSecure(boolean secure, char echoChar) {
		// Works only for plain and password single-line editors, and only when the state actually
		// changes; text areas and formatted fields return at once.
		if (this.multiline || this.formatter != null || this.secure == secure) {
			return;
		}
		this.secure = secure;
		final JTextField old;
		if (this.secure) {
			old = (SingleLineEntryFieldComponent) this.textComponent;
			this.textComponent = new PasswordFieldComponent(this,
					old.getColumns());
		} else {
			old = (PasswordFieldComponent) this.textComponent;
			this.textComponent = new SingleLineEntryFieldComponent(this,
					old.getColumns());
		}
		// Attributes are copied before the echo character is set on the new password field.
		setTextComponentAttributes(old);
		if (this.secure) {
			((PasswordFieldComponent) this.textComponent).setEchoChar(echoChar);
		}
		// The old editor is removed and the new one added, then laid out again.
		remove(old);
		add(this.textComponent);
		doLayout();
	}

	private void setTextComponentAttributes(JTextField old) {
		// The shared document is installed first, so the text and the byte count carry over.
		this.textComponent.setDocument(this.textDocument);
		this.textComponent.setBackground(old.getBackground());
		this.textComponent.setForeground(old.getForeground());
		this.textComponent.setBorder(old.getBorder());
		this.textComponent.setCaretPosition(old.getCaretPosition());
		this.textComponent.setEnabled(old.isEnabled());
		this.textComponent.setFocusable(old.isFocusable());
		this.textComponent.setFont(old.getFont());
		((JTextField) this.textComponent).setHorizontalAlignment(old
				.getHorizontalAlignment());
		this.textComponent.setSelectedTextColor(old.getSelectedTextColor());
		this.textComponent.setSelectionColor(old.getSelectionColor());
		this.textComponent.setDragEnabled(old.getDragEnabled());
		this.textComponent.setEditable(old.isEditable());
		this.textComponent.setText(old.getText());
		this.textComponent.setToolTipText(old.getToolTipText());
		// A fresh editor has its own keymap, so disabled shortcuts have to be disabled again.
		if (!this.defaultShortcutsEnabled) {
			RemoteBaseGUIControl.disableDefaultShortcuts(this.textComponent
					.getKeymap());
		}
		// Undo and icon listeners are moved from the old editor; listeners recorded by the add
		// methods are added to the new one.
		if (this.undoListenerInstalled) {
			old.getDocument().removeUndoableEditListener(this.undoEditListener);
			old.removeKeyListener(this.undoKeyListener);
			this.textComponent.getDocument().addUndoableEditListener(
					this.undoEditListener);
			this.textComponent.addKeyListener(this.undoKeyListener);
		}
		for (FocusListener fl : this.focusListeners) {
			this.textComponent.addFocusListener(fl);
		}
		for (KeyListener kl : this.keyListeners) {
			this.textComponent.addKeyListener(kl);
		}
		for (MouseListener ml : this.mouseListeners) {
			this.textComponent.addMouseListener(ml);
		}
		if (this.iconMouseListener != null) {
			old.removeMouseListener(this.iconMouseListener);
			old.removeMouseMotionListener(this.iconMouseListener);
			this.textComponent.addMouseListener(this.iconMouseListener);
			this.textComponent.addMouseMotionListener(this.iconMouseListener);
		}
	}

	/* METHODS TO OVERRIDE */

	private void intPaste() { // NOPMD
		// Read-only editors ignore paste. Clipboard text goes through replaceSelection when
		// something is selected, so checkReplaceSelection applies, or through insertString at the
		// caret, so the document checks apply. Non-text clipboard content and rejected inserts
		// both end in the swallowed exception.
		if (!this.textComponent.isEditable()) {
			return;
		}
		// To check the content of the clipboard
		Transferable contents = getToolkit().getSystemClipboard()
				.getContents(this);
		try {
			String str = (String) contents
					.getTransferData(DataFlavor.stringFlavor);
			if (hasSelection()) {
				this.textComponent.replaceSelection(str);
			} else {
				this.textComponent.getDocument().insertString(
						this.textComponent.getCaretPosition(), str, null);
			}
		} catch (Exception e) { // NOPMD
			// Never mind; nothing sensible to do
		}
	}

	public String getText() {
		// For a formatted field the edit is committed first and the value's string is returned, or
		// "" when there is no value, so text that does not parse yet is not returned.
		if (this.multiline) {
			return ((MultiLineEntryFieldComponent) this.textComponent).getText();
		}
		if (this.formatter != null) {
			try {
				((FormattedEntryFieldComponent) this.textComponent)
						.commitEdit();
			} catch (java.text.ParseException e) { // NOPMD
				// Never mind; just that the field was not valid yet.
			}
			Object obj = ((FormattedEntryFieldComponent) this.textComponent)
					.getValue();
			return obj != null ? obj.toString() : ""; //$NON-NLS-1$
		}
		if (this.textComponent instanceof PasswordFieldComponent) {
			return ((PasswordFieldComponent) this.textComponent).GetText();
		} else {
			return ((SingleLineEntryFieldComponent) this.textComponent)
					.GetText();
		}
	}

	public boolean isEditValid() {
		// Unformatted fields are valid by definition. For formatted fields a successful commitEdit
		// means valid, and the valid text is committed as a side effect.
		if (this.formatter == null) {
			return true;
		}
		try {
			((FormattedEntryFieldComponent) this.textComponent).commitEdit();
			return true;
		} catch (java.text.ParseException e) {
			return false;
		}
	}

	public int getCaretPosition() {
		return this.textComponent.getCaretPosition();

	}

	public String getSelectedText() {
		String t = this.textComponent.getSelectedText();
		// Returns "" instead of null when nothing is selected.
		return t != null ? t : "";
	}

	public int getSelectionStart() {
		return this.textComponent.getSelectionStart();

	}

	public int getSelectionEnd() {
		return this.textComponent.getSelectionEnd();

	}

	@Override
	public void selectAll() {
		this.textComponent.selectAll();
	}

	public void setText(String text) {
		// Plain text goes through the document and so through its insert checks; formatted fields
		// set the value instead.
		if (this.formatter == null) {
			this.textComponent.setText(text);
		} else {
			((FormattedEntryFieldComponent) this.textComponent).setValue(text);
		}
	}

	public void setAllText(String text) {
		// Plain fields take the text through MyDocument.setAllText, which skips the insert checks.
		// Formatted fields drop the character at the parse error offset and retry until parsing
		// succeeds or the offset is past the end: a failure at offset 1 in "xy9" leaves "x9",
		// which is then tried again.
		if (this.formatter == null) {
			this.textDocument.setAllText(text, true);
		} else {
			int i = 0;
			while (i == 0) {
				i = 1;
				try {
					switch (this.formatType) {
					case EntryField.NUMBER_FORMAT_TYPE:
					case EntryField.DATE_FORMAT_TYPE:
						this.formatter.stringToValue(text);
						break;
					default:
						this.formatter.valueToString(text);
						break;
					}
				} catch (ParseException e) {
					int errorOffset = e.getErrorOffset();
					// An error offset at or past the end stops the loop and the text is used as it
					// stands.
					if (errorOffset < text.length()) {
						text = text.substring(0, errorOffset)
								+ text.substring(errorOffset + 1);
						i = 0;
					}
				}
			}
			((FormattedEntryFieldComponent) this.textComponent).setValue(text);
		}
	}

	public void copy() {
		this.textComponent.copy();
	}

	public void cut() {
		// Cut is ignored on read-only editors; copy is always allowed.
		if (this.textComponent.isEditable()) {
			this.textComponent.cut();
		}
	}

	public void paste() {
		intPaste();
	}

	public void select(int p0, int p1) {
		this.textComponent.select(p0, p1);
	}

	void setMargins(Insets margins, boolean callSetBorder) {
		// Null margins become zero insets; single-line editors get zero top and bottom. When
		// callSetBorder is true the last border is applied again with the new margins.
		this.margins = margins != null ? margins : new Insets(0, 0, 0, 0);
		if (!this.multiline) {
			this.margins.bottom = this.margins.top = 0;
		}
		if (callSetBorder) {
			Border p = this.border != null ? this.border[0] : null;
			intSetBorder(this.textComponent, p);
		}
	}

	public void replaceSelection(String content) {
		this.textComponent.replaceSelection(content);
	}

	public void setCaretPosition(int position) {
		this.textComponent.setCaretPosition(position);
	}

	@Override
	public void setBackground(Color c) {
		// Recorded for text-area margins and read-only fallbacks. Before the editor exists (during
		// super construction) the color goes to the wrapper itself.
		this.background = c;
		if (this.textComponent == null) {
			super.setBackground(c);
		} else {
			if (this.textScrollPane != null) {
				this.textScrollPane.setBackground(c);
				// The margin around the text area is a matte border, so it is rebuilt in the new
				// color to match.
				this.textScrollPane.setViewportBorder(BorderFactory
						.createMatteBorder(this.margins.top, this.margins.left,
								this.margins.bottom, this.margins.right, c));
			}
			this.textComponent.setBackground(c);
		}
	}

	@Override
	public Color getBackground() {
		// The editor's color is returned only if one was set on it explicitly; otherwise the
		// wrapper's inherited color.
		if (this.textComponent != null && this.textComponent.isBackgroundSet()) {
			return this.textComponent.getBackground();
		} else {
			return super.getBackground();
		}
	}

	@Override
	public void setForeground(Color fg) {
		if (this.textComponent == null) {
			super.setForeground(fg);
		} else {
			textComponent.setForeground(fg);
		}
	}

	@Override
	public Color getForeground() {
		if (this.textComponent != null && this.textComponent.isForegroundSet()) {
			return this.textComponent.getForeground();
		} else {
			return super.getForeground();
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Does not call super, so the wrapper's own enabled flag is untouched and isEnabled
		// reports the editor's state. redrawIcon switches to the disabled icons.
		this.textComponent.setEnabled(enabled);
		if (this.textScrollPane != null) {
			this.textScrollPane.setEnabled(enabled);
		}
		if (this.spinner != null) {
			this.spinner.setEnabled(enabled);
		}
		redrawIcon();
	}

	@Override
	public boolean isEditable() {
		return this.textComponent.isEditable();
	}

	@Override
	public boolean isEnabled() {
		return this.textComponent.isEnabled();
	}

	@Override
	public void setFont(Font f) {
		if (this.textComponent == null) {
			super.setFont(f);
		} else {
			this.textComponent.setFont(f);
		}
	}

	@Override
	public Font getFont() {
		if (this.textComponent != null && this.textComponent.isFontSet()) {
			return this.textComponent.getFont();
		} else {
			return super.getFont();
		}
	}

	/*---- FWD methods ----*/

	@Override
	public void addKeyListener(KeyListener kl) {
		// During super construction textComponent is still null and the listener goes on the
		// wrapper. Afterwards it goes on the editor and is recorded for setSecure.
		if (this.textComponent == null) {
			super.addKeyListener(kl);
		} else {
			this.textComponent.addKeyListener(kl);
			this.keyListeners.addElement(kl);
		}
	}

	@Override
	public void removeKeyListener(KeyListener kl) {
		this.textComponent.removeKeyListener(kl);
		this.keyListeners.removeElement(kl);
	}

	@Override
	public void addFocusListener(FocusListener fl) {
		if (this.textComponent == null) {
			super.addFocusListener(fl);
		} else {
			this.textComponent.addFocusListener(fl);
			this.focusListeners.addElement(fl);
		}
	}

	@Override
	public void removeFocusListener(FocusListener fl) {
		this.textComponent.removeFocusListener(fl);
		this.focusListeners.removeElement(fl);
	}

	@Override
	public void addMouseListener(MouseListener ml) {
		if (this.textComponent == null) {
			super.addMouseListener(ml);
		} else {
			this.textComponent.addMouseListener(ml);
			this.mouseListeners.addElement(ml);
		}
	}

	@Override
	public void removeMouseListener(MouseListener ml) {
		this.textComponent.removeMouseListener(ml);
		this.mouseListeners.removeElement(ml);
	}

	@Override
	public void setFocusable(boolean b) {
		this.textComponent.setFocusable(b);
	}

	@Override
	public void requestFocus() {
		this.textComponent.requestFocus();
	}

	@Override
	public boolean requestFocusInWindow() {
		return this.textComponent.requestFocusInWindow();
	}

	@Override
	public void setVisible(boolean aFlag) {
		// The undo listener is installed on the first show of an editable field. A read-only text
		// area gets empty traversal key sets, so Tab and Shift+Tab no longer move focus out of it.
		super.setVisible(aFlag);
		if (aFlag) {
			if (this.textComponent.isEditable()
					&& !this.undoListenerInstalled) {
				this.textComponent.getDocument().addUndoableEditListener(
						this.undoEditListener);
				this.textComponent.addKeyListener(this.undoKeyListener);
				this.undoListenerInstalled = true;
			}
			if (this.multiline && !this.textComponent.isEditable()) {
				this.textComponent.setFocusTraversalKeys(
						KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
						Collections.emptySet());
				this.textComponent.setFocusTraversalKeys(
						KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
						Collections.emptySet());
			}
			doLayout();
		}
	}

	@Override
	public void doLayout() {
		super.doLayout();
		if (this.textScrollPane != null) {
			this.textScrollPane.doLayout();
		}
		if (this.spinner != null) {
			this.spinner.doLayout();
		}
	}

	public void updateValue() {
		// Steps value by one in the direction of the last spinner notification and writes it back.
		// Whole values print without decimals (4.0 becomes "4"), others in full (4.5 stays "4.5").
		// The resulting document event mirrors value again.
		if (this.spinner != null) {
			if (this.increment) {
				this.value++;
			} else {
				this.value--;
			}

			String res = ""; //$NON-NLS-1$
			if (Math.ceil(this.value) == this.value) {
				res += (long) this.value;
			} else {
				res += this.value;
			}
			this.setText(res);
		}
	}

	public void setMaxValue(int maxval) {
		// The bounds are ints but stored as doubles, and are checked only in the spinner
		// notifications.
		this.maxVal = maxval;
	}

	public void setMinValue(int minval) {
		this.minVal = minval;
	}

	public void setHorizontalAlignment(int halign) {
		// Alignment applies only to single-line editors; text areas ignore it.
		if (!this.multiline) {
			((JTextField) this.textComponent).setHorizontalAlignment(halign);
		}
	}

	public void addVerticalScrollBar() {
		if (this.textScrollPane != null
				&& this.textScrollPane.getVerticalScrollBarPolicy() != JScrollPane.VERTICAL_SCROLLBAR_ALWAYS) {
			this.textScrollPane
					.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		}
	}

	/* MULTILINE */

	public int getLineCount() {
		// Single-line editors report one line.
		if (this.multiline) {
			return ((MultiLineEntryFieldComponent) this.textComponent)
					.getLineCount();
		}
		return 1;
	}

	private int getLineCount(boolean updateLineOffsets) {
		// Passing true also rebuilds lineOffsets, which MyDocument.setAllText reads after
		// inserting text.
		if (this.multiline) {
			return ((MultiLineEntryFieldComponent) this.textComponent)
					.getLineCount(updateLineOffsets);
		}
		return 1;
	}

	public int getLineStartOffset(int line) {
		// Returns 0 for single-line editors and on a bad location; the text area returns -1 for a
		// line past the end.
		if (this.multiline) {
			try {
				return ((MultiLineEntryFieldComponent) this.textComponent)
						.getLineStartOffset(line);
			} catch (BadLocationException e) {
				return 0;
			}
		}
		return 0;
	}

	public int getLineEndOffset(int line) {
		// Falls back to the full text length for single-line editors and on a bad location.
		if (this.multiline) {
			try {
				return ((MultiLineEntryFieldComponent) this.textComponent)
						.getLineEndOffset(line);
			} catch (BadLocationException e) {
				return getText().length();
			}
		}
		return getText().length();
	}

	public int[][] getLineOffsets() {
		if (this.multiline) {
			return ((MultiLineEntryFieldComponent) this.textComponent)
					.getLineOffsets();
		}
		// A single-line editor is described as one row covering the whole text.
		return new int[][] { { 0, getText().length() } };
	}

	/* MASK */

	public void setFormatType(int formatType) {
		// Ignored unless the editor is formatted. A new formatter is created on each call, so any
		// earlier mask or pattern is lost. Mask values are kept without literal characters.
		if (this.textComponent instanceof FormattedEntryFieldComponent) {
			this.formatType = formatType;
			switch (this.formatType) {
			case NUMBER_FORMAT_TYPE:
				this.formatter = new NumberFormatter();
				break;
			case EntryField.DATE_FORMAT_TYPE:
				this.formatter = new DateFormatter();
				break;
			default:
				this.formatter = new MaskFormatter();
				((MaskFormatter) this.formatter)
						.setValueContainsLiteralCharacters(false);
				break;
			}

			((JFormattedTextField) this.textComponent)
					.setFormatterFactory(new DefaultFormatterFactory(
							this.formatter));
		}
	}

	public void setPlaceholder(String placeholder) {
		// The placeholder is painted only while the editor's text is empty.
		this.placeholder = placeholder;
		this.textComponent.repaint();
	}

	public void setPlaceholderColor(Color color) {
		this.placeholderColor = color;
		this.textComponent.repaint();
	}

	public int getFormatType() {
		return this.formatType;
	}

	public void setFormatString(String formatString) {
		// Does nothing without a formatter. Setting the value again after the pattern changes
		// makes the display reformat with it.
		if (this.formatter == null) {
			return;
		}
		FormattedEntryFieldComponent tmp = (FormattedEntryFieldComponent) this.textComponent;
		switch (this.formatType) {
		case NUMBER_FORMAT_TYPE:
			((NumberFormatter) this.formatter).setFormat(new DecimalFormat(
					formatString));
			break;
		case DATE_FORMAT_TYPE:
			((DateFormatter) this.formatter).setFormat(new SimpleDateFormat(
					formatString));
			break;
		default:
			tmp.setMask(formatString);
			break;
		}
		tmp.setValue(tmp.getValue());
	}

	public String getFormatString() {
		// Returns null without a formatter; otherwise reads the pattern or mask back from the
		// formatter.
		if (this.formatter == null) {
			return null;
		}
		switch (this.formatType) {
		case NUMBER_FORMAT_TYPE:
			return ((DecimalFormat) ((NumberFormatter) this.formatter)
					.getFormat()).toPattern();
		case DATE_FORMAT_TYPE:
			return ((SimpleDateFormat) ((DateFormatter) this.formatter)
					.getFormat()).toPattern();
		default:
			return ((MaskFormatter) this.formatter).getMask();
		}
	}

	public void setFillChar(char ch) {
		// Only mask formatters have a fill character; other format kinds ignore it and getFillChar
		// returns char 0.
		if (this.formatter != null && this.formatter instanceof MaskFormatter) {
			((MaskFormatter) this.formatter).setPlaceholderCharacter(ch);
		}
	}

	public char getFillChar() {
		if (this.formatter != null && this.formatter instanceof MaskFormatter) {
			return ((MaskFormatter) this.formatter).getPlaceholderCharacter();
		}
		return (char) 0;
	}

	/**
	 * Set the border.
	 * 
	 * @param border
	 *            new border to set
	 */
	@Override
	public void setBorder(Border border) {
		// Stores the border first, so getBorder and redrawIcon can see it even when it is null.
		// With a spinner, a MatteBorder goes on the editor and the spinner's border is cleared,
		// while other borders go on the spinner. Otherwise the border is combined with the margins
		// on the scroll pane or the editor.
		this.border = new Border[] { border };
		if (this.textComponent == null) {
			super.setBorder(border);
		} else if (this.spinner != null) {
			if (border != null) {
				if (border instanceof MatteBorder) {
					super.setBorder(null);
					if (this.textScrollPane != null) {
						this.textScrollPane.setBorder(null);
					}
					if (this.textComponent != null) {
						this.textComponent.setBorder(border);
					}
					this.spinner.setBorder(null);
				} else {
					this.spinner.setBorder(border);
				}
			} else {
				intSetBorder(this.spinner, border);
			}
		} else {

			if (this.textScrollPane != null) {
				intSetBorder(this.textScrollPane, border);
			} else {
				intSetBorder(this.textComponent, border);
				// The editor's border also reserves room for icons, so redrawIcon rebuilds it
				// around the same user border.
				redrawIcon();
			}
		}
	}

	private void intSetBorder(JComponent comp, Border border) {
		// Margins are a matte in the background color for text areas (falling back to a factory
		// palette color) and empty padding for single-line editors. A null border leaves only the
		// margins. A text area gets the border on the component and the margins on the viewport; a
		// single-line editor gets a compound border, user border outside and margins inside.
		Border margins;
		if (this.multiline) {
			Color c = this.background != null ? this.background : this.gf
					.getRemotePalette().getColor(15);
			margins = BorderFactory.createMatteBorder(this.margins.top,
					this.margins.left, this.margins.bottom, this.margins.right,
					c);
		} else {
			margins = BorderFactory.createEmptyBorder(this.margins.top,
					this.margins.left, this.margins.bottom, this.margins.right);
		}
		if (border == null) {
			comp.setBorder(margins);
		} else if (this.multiline) {
			comp.setBorder(border);
			if (this.textScrollPane != null) {
				this.textScrollPane.setViewportBorder(margins);
			}
		} else {
			comp.setBorder(BorderFactory.createCompoundBorder(border, margins));
		}
	}

	/**
	 * Get the real border.
	 * 
	 * @return border the border.
	 */
	@Override
	public Border getBorder() {
		// Once setBorder has been called, the stored border is returned even if it was null;
		// before that, the border of the outermost child.
		if (this.textComponent == null) {
			return super.getBorder();
		} else if (this.border != null) {
			return this.border[0];
		}
		if (this.spinner != null) {
			return this.spinner.getBorder();
		}
		if (this.textScrollPane != null) {
			return this.textScrollPane.getBorder();
		}
		return this.textComponent.getBorder();
	}

	/**
	 * Called internally to handle the event processing.
	 * 
	 * @param e
	 *            : event
	 * @param accepted
	 *            : control accepted.
	 * @return true if the event has to be processed by the component, false otherwise.
	 */
	private boolean intProcessEvent(AWTEvent e, boolean accepted) {
		// Returns whether the editor should go on to process the event. While a popup menu of the
		// application's popup type is open, key events are sent to the deepest selected menu
		// element and kept from the editor. Event ids not handled in the switch, such as key
		// releases and drags, go through only when the accepted flag is true.
		boolean res = accepted;

		// A popup menu is open: key events go to its selected element.
		MenuElement elements[] = MenuSelectionManager.defaultManager()
				.getSelectedPath();

		if (e instanceof KeyEvent && elements != null && elements.length > 0
				&& elements[0] instanceof PicobolPopupMenu) {
			PicobolMenuElement tmpM = (PicobolMenuElement) elements[elements.length - 1];
			e.setSource(tmpM);
			tmpM.processEvent((KeyEvent) e);
			res = false;
		} else {

			switch (e.getID()) {
			case KeyEvent.KEY_TYPED:
				// KEY_PRESSED comes before KEY_TYPED, so lastKeyCode already holds the matching
				// key when the typed character is mapped by the virtual keyboard.
				KeyEvent ke = (KeyEvent) e;
				RemoteBaseGUIControl
						.checkControlCharacter(ke, this.acceptedControlChars,
								this.textComponent);
				this.gf.getRemoteVirtualKeyboard().mapKey(ke, this.lastKeyCode);
				res = true;
				break;
			case KeyEvent.KEY_PRESSED:
				this.lastKeyCode = ((KeyEvent) e).getKeyCode();

				res = true;
				break;
			case MouseEvent.MOUSE_CLICKED:
			case MouseEvent.MOUSE_PRESSED:
			case MouseEvent.MOUSE_RELEASED:
			case MouseEvent.MOUSE_MOVED:
			case MouseEvent.MOUSE_ENTERED:
			case MouseEvent.MOUSE_EXITED:
				res = true;
				break;
			case FocusEvent.FOCUS_GAINED:
				// A read-only editor shows its caret and selection while focused and hides them
				// when focus leaves; editable editors are left to Swing.
				if (this.textComponent.getCaret() != null) {
					if (!this.textComponent.isEditable()) {
						this.textComponent.getCaret().setVisible(true);
						this.textComponent.getCaret().setSelectionVisible(true);
					}
				}
				res = true;
				break;
			case FocusEvent.FOCUS_LOST:
				if (this.textComponent.getCaret() != null) {
					if (!this.textComponent.isEditable()) {
						this.textComponent.getCaret().setVisible(false);
						this.textComponent.getCaret()
								.setSelectionVisible(false);
					}
				}
				res = true;
				break;
			default:
				break;
			}
		}
		return res;
	}

	@Override
	public void undo() {
		// Undo and redo check availability first; a failure is printed to stderr instead of being
		// thrown.
		if (this.undoManager.canUndo()) {
			try {
				this.undoManager.undo();
			} catch (CannotUndoException e) {
				System.err.println(e);
			}
		}
	}

	@Override
	public void redo() {
		if (this.undoManager.canRedo()) {
			try {
				this.undoManager.redo();
			} catch (CannotRedoException e) {
				System.err.println(e);
			}
		}
	}

	@Override
	public boolean canUndo() {
		return this.undoManager.canUndo();
	}

	@Override
	public boolean canRedo() {
		return this.undoManager.canRedo();
	}

	public JTextComponent getTextComponent() {
		return this.textComponent;
	}

	@Override
	public InputMethodRequests getInputMethodRequests() {
		// Input method requests come from the editor, since it is the component that takes text.
		return this.textComponent.getInputMethodRequests();
	}

	public java.awt.Color getDisabledBackground() {
		return disabledBackground;
	}

	public void setDisabledBackground(java.awt.Color disabledBackground) {
		// These colors are read by the editors' color getters, so a repaint is enough to apply
		// them.
		this.disabledBackground = disabledBackground;
		this.textComponent.repaint();
	}

	public java.awt.Color getDisabledForeground() {
		return disabledForeground;
	}

	public void setDisabledForeground(java.awt.Color disabledForeground) {
		this.disabledForeground = disabledForeground;
		this.textComponent.repaint();
	}

	public java.awt.Color getReadOnlyBackground() {
		return readOnlyBackground;
	}

	public void setReadOnlyBackground(java.awt.Color readOnlyBackground) {
		this.readOnlyBackground = readOnlyBackground;
		this.textComponent.repaint();
	}

	public java.awt.Color getReadOnlyForeground() {
		return this.readOnlyForeground;
	}

	public void setReadOnlyForeground(java.awt.Color readOnlyForeground) {
		this.readOnlyForeground = readOnlyForeground;
		this.textComponent.repaint();
	}

	@Override
	public void setComponentOrientation(ComponentOrientation orientation) {
		// Orientation and name go to the editor only; the wrapper's own values stay unchanged.
		if (this.textComponent != null) {
			this.textComponent.setComponentOrientation(orientation);
		}
	}

	@Override
	public void setName(String name) {
		if (this.textComponent != null) {
			this.textComponent.setName(name);
		}
	}

	public Icon getIcon() {
		return this.icon;
	}

	public void setIcon(Icon icon) {
		// Compared by identity; a new icon changes the reserved border space, so redrawIcon runs.
		if (this.icon != icon) {
			this.icon = icon;
			redrawIcon();
		}
	}

	public Icon getIconDisabled() {
		return this.iconDisabled;
	}

	public void setIconDisabled(Icon iconDisabled) {
		if (this.iconDisabled != iconDisabled) {
			this.iconDisabled = iconDisabled;
			redrawIcon();
		}
	}

	public Icon getIconTrailing() {
		return this.iconTrailing;
	}

	public void setIconTrailing(Icon iconTrailing) {
		if (this.iconTrailing != iconTrailing) {
			this.iconTrailing = iconTrailing;
			redrawIcon();
		}
	}

	public Icon getIconTrailingDisabled() {
		return this.iconTrailingDisabled;
	}

	public void setIconTrailingDisabled(Icon iconTrailingDisabled) {
		if (this.iconTrailingDisabled != iconTrailingDisabled) {
			this.iconTrailingDisabled = iconTrailingDisabled;
			redrawIcon();
		}
	}

	public Icon getIconRollover() {
		return this.iconRollover;
	}

	public void setIconRollover(Icon iconRollover) {
		// Rollover icons take effect on the next hover repaint, so no redraw is needed here.
		this.iconRollover = iconRollover;
	}

	public Icon getIconTrailingRollover() {
		return this.iconTrailingRollover;
	}

	public void setIconTrailingRollover(Icon iconTrailingRollover) {
		this.iconTrailingRollover = iconTrailingRollover;
	}

	public String getIconHint() {
		return this.iconHint[0];
	}

	public void setIconHint(String hint) {
		// Hints are shown by intGetToolTipText while the pointer is over the painted icon.
		this.iconHint[0] = hint;
	}

	public String getIconTrailingHint() {
		return this.iconHint[1];
	}

	public void setIconTrailingHint(String hint) {
		this.iconHint[1] = hint;
	}

	// Private class implementation

	/**
	 * Component to edit a multiline entry-field.
	 */
	private static class MultiLineEntryFieldComponent extends JTextArea
			implements PicobolWidget, EntryFieldComponent {
		private static final long serialVersionUID = 1L;
		/**
		 * Activation flag read by getActiveAccept; the document listener needs it true to send
		 * text events.
		 */
		private boolean activate;
		EntryField parent;

		private boolean usereturntmp = false;

		public MultiLineEntryFieldComponent(EntryField parent, String text,
				int rows, int columns) {
			super(text, rows, columns);
			// Text areas wrap at word boundaries by default; setNoWrap turns wrapping off.
			setLineWrap(true);
			setWrapStyleWord(true);

			this.parent = parent;
		}

		/**
		 * Called when an extern manager wants to change the bounds of this component. Cuts the text exceeding the maximum number of lines.
		 */
		public void setBounds(int x, int y, int width, int height) {
			// A new width can change the wrapping and so the row count. If it now exceeds maxLines
			// the text is cut at the end of the last allowed row: with maxLines 2 and rows [0,10],
			// [11,20], [21,31] the text is cut to 20 characters. setAllText is called with false,
			// so it does no second trim.
			super.setBounds(x, y, width, height);

			if (this.parent != null && this.parent.maxLines > 0) {
				if (getLineCount(true) > this.parent.maxLines) {
					String txt = getText();
					int offset = this.parent.lineOffsets[this.parent.maxLines - 1][1];
					if (offset < txt.length()) {
						txt = txt.substring(0, offset);
						this.parent.textDocument.setAllText(txt, false);
					}
				}
			}
		}

		/**
		 * Replace current selection with given content.
		 * 
		 * @param content
		 *            as new content
		 */
		public void replaceSelection(String content) {
			// Typed and pasted replacements first pass the wrapper's tab, return and numeric
			// tests.
			if (this.parent == null || this.parent.checkReplaceSelection(content)) {
				super.replaceSelection(content);
			}
		}

		/**
		 * Returns null to reject the text, otherwise the text to insert, possibly shortened. In
		 * numeric mode only plain digits or a newline are accepted as the first character, which
		 * is stricter than isDigit. With a selection present the length limit is not checked.
		 */
		public String check(final String text) {
			String newText = text;
			MyDocument doc = (MyDocument) getDocument();

			int nl = doc.length(newText);
			if (nl == 0) { // no further checks are needed.
				return newText;
			}

			char newChar = newText.charAt(0);

			// tab pressed but with useTab = false
			//
			if (newChar == '\t' && !this.parent.useTab) {
				return null;
			}

			// enter pressed but with useReturn = false
			//
			if (newChar == '\n' && !this.parent.useReturn) {
				return null;
			}
			if (this.parent.numeric && !Character.isDigit(newChar) // characters different from digits?
					&& newChar != '\n') { // enter?
				return null;
			}

			// check maximum allowed number of characters.
			if (this.parent.hasSelection()) {
				return newText;
			}
			int tl = doc.length();
			if (this.parent.maxText > 0) {
				// Same overflow rule as in the single-line field. Note that tl here counts
				// in the same unit as nl, bytes or characters.
				int dt = tl + nl - this.parent.maxText;
				if (dt > 0) {
					if (dt >= nl
							|| (newText = doc.cut(newText, nl - dt)).length() == 0) {
						return null;
					}
				}
			}

			return newText;
		}

		protected void processEvent(AWTEvent evt) {
			// Ctrl+Enter in a text area that does not accept Return turns useReturn on for one
			// synthetic Enter press with no modifiers, so the default Enter action inserts a
			// newline that check accepts. The flag is turned off again right after and the
			// original event is not processed.
			int p = 0;
			if (this.parent == null
					|| this.parent.intProcessEvent(evt, this.activate)) {
				if (evt instanceof KeyEvent) {
					KeyEvent ke = (KeyEvent) evt;
					// Force Enter with Ctrl For Area
					if (ke.getID() == KeyEvent.KEY_PRESSED
							&& ke.getKeyCode() == KeyEvent.VK_ENTER
							&& ke.isControlDown() && !this.parent.useReturn) {
						this.usereturntmp = true;
						this.parent.useReturn = true;

						p = '\n';
						long currtime = System.currentTimeMillis();
						ke = new KeyEvent(
								(Component) evt.getSource(),
								KeyEvent.KEY_PRESSED,
								currtime,
								0,
								ke.getKeyCode(),
								(char) p);
						super.processEvent(ke);
						this.usereturntmp = false;
						this.parent.useReturn = false;
						return;
					}
				}
				super.processEvent(evt);
			}
		}

		@Override
		public void cut() {
			if (!isEditable()) {
				return;
			}
			super.cut();
		}

		@Override
		public void paste() {
			// Paste goes through the wrapper's intPaste so clipboard text is checked like typed
			// text.
			if (this.parent != null) {
				this.parent.intPaste();
			} else {
				super.paste();
			}
		}

		public String getToolTipText(MouseEvent evt) {
			// Text areas include spell-check messages in their tooltips.
			return this.parent.intGetToolTipText(evt, true);
		}

		public boolean getActiveAccept() {
			return this.activate;
		}

		public boolean getSelfAct() {
			return false;
		}

		public void setActiveAccept(boolean activate) {
			this.activate = activate;
		}

		public void asyncProcessEvent(AWTEvent evt) {
		}

		public void setSelfAct(boolean selfact) {
		}

		public int getLineCount() {
			return getLineCount(false);
		}
		
    	/**
    	 * Colors come from the wrapper when a parent exists. For backgrounds: editable uses the
    	 * normal color; read-only uses the read-only color, then the wrapper's background, then
    	 * the look and feel's inactive text field color, then the normal color. When disabled, the
    	 * disabled color comes first, then the same chain except that an editable area keeps its
    	 * normal color.
    	 */
    	public Color getBackground(){
    		if(this.parent == null)
    			return super.getBackground();
    		else
    			return mygetBackground();
    	}
    	
    	private Color mygetBackground(){
    		if(this.isEnabled()){
    			if(this.isEditable())
    				return super.getBackground();
    			else if(this.parent.getReadOnlyBackground() != null)
    				return this.parent.getReadOnlyBackground();
    			else if(this.parent.background != null)
    				return this.parent.background;
    			else
    			{
    				Color c = UIManager.getColor("TextField.inactiveBackground");
    				if(c == null)
    					c = super.getBackground();
    				return c;
    			}
    		}
    		else
    		{
    			if(this.parent.getDisabledBackground() != null)
    				return this.parent.getDisabledBackground();
    			else if(this.isEditable())
    				return super.getBackground();
    			else if(this.parent.background != null)
    				return this.parent.background;
    			else
    			{
    				Color c = UIManager.getColor("TextField.inactiveBackground");
    				if(c == null)
    					c = super.getBackground();
    				return c;
    			}
    		}
    	}
    	
    	/**
    	 * The disabled text color is replaced by the wrapper's disabled foreground when one is
    	 * set.
    	 */
    	public Color getDisabledTextColor(){
    		if(this.parent == null)
    			return super.getDisabledTextColor();
    		else
    			return this.mygetDisabledTextColor();
    	}
    	
    	private Color mygetDisabledTextColor(){
    		if(this.parent.getDisabledForeground() != null)
    			return this.parent.getDisabledForeground();
    		else
    			return super.getDisabledTextColor();
    	}
    	
    	public Color getForeground(){
    		if(this.parent == null)
    			return super.getForeground();
    		else
    			return mygetForeground();
    	}
    	
    	/**
    	 * Foreground: read-only uses the read-only color and disabled uses the disabled color when
    	 * set; otherwise the normal color.
    	 */
    	private Color mygetForeground(){
    		if(this.isEnabled()){
    			if(this.isEditable())
    				return super.getForeground();
    			else if(this.parent.getReadOnlyForeground() != null)
    				return this.parent.getReadOnlyForeground();
    			else
    			{
    				return super.getForeground();
    			}
    		}
    		else
    		{
    			if(this.parent.getDisabledForeground() != null)
    				return this.parent.getDisabledForeground();
    			else
    			{
    				return super.getForeground();
    			}
    		}
    	}   	

		/**
		 * Walks the visual rows with Utilities.getRowEnd, so the count follows the current layout
		 * and wrapping; each next row starts one past the previous row end. For a 5-character text
		 * where getRowEnd returns 2 for offset 0 and 5 for offset 3, the rows are [0,2] and [3,5],
		 * and the last becomes [3,6]. An empty document still runs the loop once.
		 */
		private int getLineCount(boolean updateLineOffsets) {
			Vector<int[]> rows = null;
			if (updateLineOffsets) {
				rows = new Vector<int[]>();
			}
			int numLines = 0;
			int offs = 0;
			int len = getDocument().getLength();
			int off2;
			try {
				while (offs <= len) {
					off2 = Utilities.getRowEnd(this, offs);
					// A negative row end ends the walk; a BadLocationException also ends it,
					// keeping the rows found so far.
					if (off2 < 0) {
						break;
					}
					numLines++;
					if (updateLineOffsets) {
						rows.addElement(new int[] { offs, off2 });
					}
					offs = off2 + 1;
				}
			} catch (BadLocationException ex) {
				// never mind; something was wrong
			}
			if (updateLineOffsets) {
				this.parent.lineOffsets = new int[numLines][];
				rows.toArray(this.parent.lineOffsets);
				if (numLines > 0) {
					this.parent.lineOffsets[numLines - 1][1]++;
				}
			}
			return numLines;
		}

		public int getLineStartOffset(int line) throws BadLocationException {
			if (this.parent == null) {
				return super.getLineStartOffset(line);
			}
			// Offsets are rebuilt on each call; a line at or past the count returns -1.
			if (line < getLineCount(true)) {
				return this.parent.lineOffsets[line][0];
			}
			return -1;
		}

		public int getLineEndOffset(int line) throws BadLocationException {
			if (this.parent == null) {
				return super.getLineEndOffset(line);
			}
			if (line < getLineCount(true)) {
				return this.parent.lineOffsets[line][1];
			}
			return -1;
		}

		public int[][] getLineOffsets() {
			// Rebuilds the offsets before returning the parent's array.
			getLineCount(true);
			return this.parent.lineOffsets;
		}

		protected void paintComponent(Graphics g) {
			// The parent paints after the normal painting so icons and the placeholder are drawn
			// over the text area.
			super.paintComponent(g);
			this.parent.intPaintComponent(this, g);
		}
	}

	/**
	 * Component to edit a single line entry-field.
	 */
	private static class SingleLineEntryFieldComponent extends JTextField
			implements PicobolWidget, EntryFieldComponent {
		private static final long serialVersionUID = 1L;
		/**
		 * Activation flag read by getActiveAccept; the document listener needs it true to send
		 * text events.
		 */
		private boolean activate;
		EntryField parent;

		public SingleLineEntryFieldComponent(EntryField parent, int columns) {
			super(columns);
			enableInputMethods(true);
			this.parent = parent;
		}

		public void setBorder(Border papb) {
			super.setBorder(papb);
		}

		public String getToolTipText(MouseEvent e) {
			// Spell-check tooltips are shown only when the field is not inside a spinner.
			return this.parent.intGetToolTipText(e, this.parent.spinner == null);
		}

		public Color getDisabledTextColor(){
    		if(this.parent == null)
    			return super.getDisabledTextColor();
    		else
    			return this.mygetDisabledTextColor();
    	}
    	
    	private Color mygetDisabledTextColor(){
    		if(this.parent.getDisabledForeground() != null)
    			return this.parent.getDisabledForeground();
    		else
    			return super.getDisabledTextColor();
    	}
    	
	   	public Color getBackground(){
    		if(this.parent == null)
    			return super.getBackground();
    		else
    			return mygetBackground();
    	}
    	
    	private Color mygetBackground(){
    		if(this.isEnabled()){
    			if(this.isEditable())
    				return super.getBackground();
    			else if(this.parent.getReadOnlyBackground() != null)
    				return this.parent.getReadOnlyBackground();
    			else
    			{
    				return super.getBackground();
    			}
    		}
    		else
    		{
    			if(this.parent.getDisabledBackground() != null)
    				return this.parent.getDisabledBackground();
    			else
    			{
    				return super.getBackground();
    			}
    		}
    	}
    	
    	public Color getForeground(){
    		if(this.parent == null)
    			return super.getForeground();
    		else
    			return mygetForeground();
    	}
    	
    	private Color mygetForeground(){
    		if(this.isEnabled()){
    			if(this.isEditable())
    				return super.getForeground();
    			else if(this.parent.getReadOnlyForeground() != null)
    				return this.parent.getReadOnlyForeground();
    			else
    			{
    				return super.getForeground();
    			}
    		}
    		else
    		{
    			if(this.parent.getDisabledForeground() != null)
    				return this.parent.getDisabledForeground();
    			else
    			{
    				return super.getForeground();
    			}
    		}
    	}
    	
		/**
		 * Tab and Return are rejected by testing only the first character. Text is then cut at the
		 * first CR or LF, so pasting "abc\ndef" inserts "abc". Numeric mode tests the first
		 * character with isDigit, and the length limit uses the same overflow rule as text areas,
		 * for example maxText 10, length 8 and 5 new units keep 2.
		 */
		public String check(final String text) {
			String newText = text;
			MyDocument doc = (MyDocument) getDocument();

			int tl = doc.length();
			int nl = doc.length(newText);
			if (nl == 0) { // no further checks are needed.
				return newText;
			}

			char newChar = newText.charAt(0);

			// tab pressed but with useTab = false
			//
			if (newChar == '\t' && !this.parent.useTab) {
				return null;
			}

			// enter pressed but with useReturn = false
			//
			if (newChar == '\n' && !this.parent.useReturn) {
				return null;
			}

			int index = -1;
			// The CR test runs first, so "ab\rc\nd" is cut to "ab" and the length is recounted for
			// the shorter text.
			if ((index = newText.indexOf('\r')) >= 0 || (index = newText.indexOf('\n')) >= 0) {
				newText = newText.substring(0, index);
				nl = doc.length(newText);
			}

			if (this.parent.numeric && !isDigit(newChar)) {
				return null;
			}

			// check length
			if (this.parent.hasSelection()) {
				return newText;
			}
			if (this.parent.maxText > 0) {
				int dt = tl + nl - this.parent.maxText;
				if (dt > 0) {
					if (dt >= nl
							|| (newText = doc.cut(newText, nl - dt)).length() == 0) {
						return null;
					}
				}
			}

			return newText;
		}

		protected void processEvent(AWTEvent evt) {
			// Events the wrapper keeps back, such as keys for an open popup menu, never reach the
			// text field.
			if (this.parent == null
					|| this.parent.intProcessEvent(evt, this.activate)) {
				super.processEvent(evt);
			}
		}

		/**
		 * Private accessor that the wrapper's getText calls.
		 */
		private String GetText() {
			return this.getText();
		}

		/**
		 * Replace current selection with given content.
		 * 
		 * @param content
		 *            as new content
		 */
		public void replaceSelection(String content) {
			if (this.parent == null || this.parent.checkReplaceSelection(content)) {
				super.replaceSelection(content);
			}
		}

		public void paste() {
			// Paste goes through the wrapper's intPaste so clipboard text is checked like typed
			// text.
			if (this.parent != null) {
				this.parent.intPaste();
			} else {
				super.paste();
			}
		}

		public void cut() {
			// Cut is ignored on read-only fields.
			if (!isEditable()) {
				return;
			}
			super.cut();
		}

		public boolean getActiveAccept() {
			return this.activate;
		}

		public boolean getSelfAct() {
			return false;
		}

		public void setActiveAccept(boolean activate) {
			this.activate = activate;
		}

		public void asyncProcessEvent(AWTEvent evt) {
		}

		public void setSelfAct(boolean selfact) {
		}

		protected void paintComponent(Graphics g) {
			// Exceptions from the normal painting are swallowed so that the icons and placeholder
			// are still drawn.
			try {
				super.paintComponent(g);
			} catch (Exception ex) {
				// sometimes super.paintComponent(g); generates an exception...
			}
			this.parent.intPaintComponent(this, g);
		}
	}

	/**
	 * single line entry field but with secure echo char
	 */
	private static class PasswordFieldComponent extends JPasswordField
			implements PicobolWidget, EntryFieldComponent {
		private static final long serialVersionUID = 1L;
		/**
		 * Activation flag read by getActiveAccept; the document listener needs it true to send
		 * text events.
		 */
		private boolean activate;
		EntryField parent;

		public PasswordFieldComponent(EntryField parent, int columns) {
			super(columns);
			enableInputMethods(true);
			this.parent = parent;
		}

		public String getToolTipText(MouseEvent e) {
			// Password fields never show spell-check tooltips, only icon hints and the general
			// tooltip.
			return this.parent.intGetToolTipText(e, false);
		}

		public Color getDisabledTextColor(){
    		if(this.parent == null)
    			return super.getDisabledTextColor();
    		else
    			return this.mygetDisabledTextColor();
    	}
    	
    	private Color mygetDisabledTextColor(){
    		if(this.parent.getDisabledForeground() != null)
    			return this.parent.getDisabledForeground();
    		else
    			return super.getDisabledTextColor();
    	}

    	public Color getBackground(){
    		if(this.parent == null)
    			return super.getBackground();
    		else
    			return mygetBackground();
    	}
    	
    	private Color mygetBackground(){
    		if(this.isEnabled()){
    			if(this.isEditable())
    				return super.getBackground();
    			else if(this.parent.getReadOnlyBackground() != null)
    				return this.parent.getReadOnlyBackground();
    			else
    			{
    				return super.getBackground();
    			}
    		}
    		else
    		{
    			if(this.parent.getDisabledBackground() != null)
    				return this.parent.getDisabledBackground();
    			else
    			{
    				return super.getBackground();
    			}
    		}
    	}
    	
    	public Color getForeground(){
    		if(this.parent == null)
    			return super.getForeground();
    		else
    			return mygetForeground();
    	}
    	
    	private Color mygetForeground(){
    		if(this.isEnabled()){
    			if(this.isEditable())
    				return super.getForeground();
    			else if(this.parent.getReadOnlyForeground() != null)
    				return this.parent.getReadOnlyForeground();
    			else
    			{
    				return super.getForeground();
    			}
    		}
    		else
    		{
    			if(this.parent.getDisabledForeground() != null)
    				return this.parent.getDisabledForeground();
    			else
    			{
    				return super.getForeground();
    			}
    		}
    	}    	
    	
		/**
		 * Same rules as the single-line check except that CR and LF are not cut out: tab and
		 * return tests on the first character, the numeric test with isDigit, and the length limit
		 * skipped while a selection exists.
		 */
		public String check(final String text) {
			String newText = text;
			MyDocument doc = (MyDocument) getDocument();

			int tl = doc.length();
			int nl = doc.length(newText);
			if (nl == 0) { // no further checks are needed.
				return newText;
			}

			char newChar = newText.charAt(0);

			// tab pressed but with useTab = false
			//
			if (newChar == '\t' && !this.parent.useTab) {
				return null;
			}

			// enter pressed but with useReturn = false
			//
			if (newChar == '\n' && !this.parent.useReturn) {
				return null;
			}

			if (this.parent.numeric && !isDigit(newChar)) {
				return null;
			}

			// check length
			if (this.parent.hasSelection()) {
				return newText;
			}
			if (this.parent.maxText > 0) {
				int dt = tl + nl - this.parent.maxText;
				if (dt > 0) {
					if (dt >= nl
							|| (newText = doc.cut(newText, nl - dt)).length() == 0) {
						return null;
					}
				}
			}

			return newText;
		}

		/**
		 * Events the wrapper keeps back, such as keys for an open popup menu, never reach the
		 * password field.
		 */
		protected void processEvent(AWTEvent evt) {
			if (this.parent == null
					|| this.parent.intProcessEvent(evt, this.activate)) {
				super.processEvent(evt);
			}
		}

		private String GetText() {
			return this.getText();
		}

		/**
		 * Replace current selection with given content.
		 * 
		 * @param content
		 *            as new content
		 */
		public void replaceSelection(String content) {
			// Replacements pass the wrapper's tab, return and numeric tests first.
			if (this.parent == null || this.parent.checkReplaceSelection(content)) {
				super.replaceSelection(content);
			}
		}

		public void paste() {
			// Paste goes through the wrapper's intPaste, so clipboard text is checked like typed
			// text.
			if (this.parent != null) {
				this.parent.intPaste();
			} else {
				super.paste();
			}
		}

		public boolean getActiveAccept() {
			return this.activate;
		}

		public boolean getSelfAct() {
			return false;
		}

		public void setActiveAccept(boolean activate) {
			this.activate = activate;
		}

		public void asyncProcessEvent(AWTEvent evt) {
		}

		public void setSelfAct(boolean selfact) {
		}

		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			this.parent.intPaintComponent(this, g);
		}
	}

	/**
	 * Formatted text field.
	 */
	private static class FormattedEntryFieldComponent extends
			JFormattedTextField implements PicobolWidget, EntryFieldComponent {
		/**
		 * The mask characters below mark editable positions when the last editable index is
		 * located.
		 */
		private static final long serialVersionUID = 1L;
		private static final char DIGIT_KEY = '#';
		private static final char LITERAL_KEY = '\'';
		private static final char UPPERCASE_KEY = 'U';
		private static final char LOWERCASE_KEY = 'L';
		private static final char ALPHA_NUMERIC_KEY = 'A';
		private static final char CHARACTER_KEY = '?';
		private static final char ANYTHING_KEY = '*';
		private static final char HEX_KEY = 'H';

		private boolean activate;
		/**
		 * Index of the last editable mask position, or -1 when there is none; replaceSelection
		 * compares the caret with it.
		 */
		private int idxlasteditchar = -1;

		EntryField parent;

		FormattedEntryFieldComponent(EntryField parent) {
			this.parent = parent;
		}

		/**
		 * Installing a formatter can rewrite the text, so the undo listener is taken off during
		 * installation so those edits are not recorded. Exceptions are swallowed, and the listener
		 * is put back in finally.
		 */
		public void setFormatter(javax.swing.JFormattedTextField.AbstractFormatter af) {
			if (this.parent != null && this.parent.undoListenerInstalled) {
				getDocument().removeUndoableEditListener(
						this.parent.undoEditListener);
			}
			try {
				super.setFormatter(af);
			} catch (Exception npe) { // NOPMD
				// Never mind
			} finally {
				if (this.parent != null && this.parent.undoListenerInstalled) {
					getDocument().addUndoableEditListener(
							this.parent.undoEditListener);
				}
			}
		}

		/* METHODS TO OVERRIDE */

		public String getToolTipText(MouseEvent e) {
			return this.parent.intGetToolTipText(e, false);
		}

		public void cut() {
			if (!isEditable()) {
				return;
			}
			super.cut();
		}

		public void paste() {
			if (this.parent != null) {
				this.parent.intPaste();
			} else {
				super.paste();
			}
		}

		public String check(final String text) {
			// Formatted fields pass text through unchanged; MyDocument sends their inserts
			// straight to the base document and leaves validation to the formatter.
			return text;
		}

		protected void processEvent(AWTEvent evt) {
			// Events the wrapper keeps back, such as keys for an open popup menu, never reach the
			// formatted field.
			if (this.parent == null
					|| this.parent.intProcessEvent(evt, this.activate)) {
				super.processEvent(evt);
			}
		}

		public boolean getActiveAccept() {
			return this.activate;
		}

		public boolean getSelfAct() {
			return false;
		}
		
    	public Color getBackground(){
    		if(this.parent == null)
    			return super.getBackground();
    		else
    			return mygetBackground();
    	}
    	
    	private Color mygetBackground(){
    		if(this.isEnabled()){
    			if(this.isEditable())
    				return super.getBackground();
    			else if(this.parent.getReadOnlyBackground() != null)
    				return this.parent.getReadOnlyBackground();
    			else
    			{
    				return super.getBackground();
    			}
    		}
    		else
    		{
    			if(this.parent.getDisabledBackground() != null)
    				return this.parent.getDisabledBackground();
    			else
    			{
    				return super.getBackground();
    			}
    		}
    	}
    	
    	public Color getForeground(){
    		if(this.parent == null)
    			return super.getForeground();
    		else
    			return mygetForeground();
    	}
    	
    	private Color mygetForeground(){
    		if(this.isEnabled()){
    			if(this.isEditable())
    				return super.getForeground();
    			else if(this.parent.getReadOnlyForeground() != null)
    				return this.parent.getReadOnlyForeground();
    			else
    			{
    				return super.getForeground();
    			}
    		}
    		else
    		{
    			if(this.parent.getDisabledForeground() != null)
    				return this.parent.getDisabledForeground();
    			else
    			{
    				return super.getForeground();
    			}
    		}
    	}    	

    	public Color getDisabledTextColor(){
    		if(this.parent == null)
    			return super.getDisabledTextColor();
    		else
    			return this.mygetDisabledTextColor();
    	}
    	
    	private Color mygetDisabledTextColor(){
    		if(this.parent.getDisabledForeground() != null)
    			return this.parent.getDisabledForeground();
    		else
    			return super.getDisabledTextColor();
    	}

		public void setActiveAccept(boolean activate) {
			this.activate = activate;
		}

		public void asyncProcessEvent(AWTEvent evt) {
		}

		public void setSelfAct(boolean selfact) {
		}

		public void replaceSelection(String content) {
			// After a replacement passes the checks, a mask field with auto on fires
			// inputTerminated once the caret moves past the last editable position with nothing
			// selected. With mask "##-##" the last editable index is 4, so typing into position 4
			// leaves the caret at 5 and fires.
			if (this.parent != null) {
				if (this.parent.checkReplaceSelection(content)) {
					super.replaceSelection(content);
					if (this.parent.auto)  {
						if (this.parent.formatter instanceof MaskFormatter
							&& getCaretPosition() > this.idxlasteditchar
							&& getSelectedText() == null) {
							PicobolTextEvent pte = new PicobolTextEvent(
									this.parent.textComponent, 2202);
							for (Iterator<PicobolTextListener> it = this.parent.textListeners
									.iterator(); it.hasNext();) {
								PicobolTextListener l = it.next();
								l.inputTerminated(pte);
							}
						}
					}
				}
			} else {
				super.replaceSelection(content);
			}
		}

		public void setMaxText() {
			// Scans only the first maxText mask characters. For mask "###-###" and maxText 4,
			// indexes 0 to 3 are checked and the last editable index is 2, since index 3 is '-'.
			String mask = ((MaskFormatter) this.parent.formatter).getMask();
			if (mask != null) {
				int len = mask.length();
				this.idxlasteditchar = -1;
				for (int i = 0; i < this.parent.maxText && i < len; i++) {
					if (mask.charAt(i) == DIGIT_KEY
							|| mask.charAt(i) == LITERAL_KEY
							|| mask.charAt(i) == UPPERCASE_KEY
							|| mask.charAt(i) == LOWERCASE_KEY
							|| mask.charAt(i) == ALPHA_NUMERIC_KEY
							|| mask.charAt(i) == CHARACTER_KEY
							|| mask.charAt(i) == ANYTHING_KEY
							|| mask.charAt(i) == HEX_KEY) {
						this.idxlasteditchar = i;
					}
				}
			}
		}

		public void setMask(String mask) {
			// A mask the formatter rejects is printed, and the index is still computed. The scan
			// runs from the end without regard to maxText: "###-###" gives 6.
			try {
				((MaskFormatter) this.parent.formatter).setMask(mask);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (mask != null) {
				int len = mask.length();
				this.idxlasteditchar = -1;
				for (int i = len - 1; this.idxlasteditchar == -1 && i >= 0; i--) {
					if (mask.charAt(i) == DIGIT_KEY
							|| mask.charAt(i) == LITERAL_KEY
							|| mask.charAt(i) == UPPERCASE_KEY
							|| mask.charAt(i) == LOWERCASE_KEY
							|| mask.charAt(i) == ALPHA_NUMERIC_KEY
							|| mask.charAt(i) == CHARACTER_KEY
							|| mask.charAt(i) == ANYTHING_KEY
							|| mask.charAt(i) == HEX_KEY) {
						this.idxlasteditchar = i;
					}
				}
			}
		}

		protected void paintComponent(Graphics g) {
			// The parent paints after the normal painting so icons and the placeholder are drawn
			// over the field.
			super.paintComponent(g);
			this.parent.intPaintComponent(this, g);
		}
	}

	/**
	 * Document tailored for entry fields. Manages client encoding for maximum
	 * text length.
	 */
	private static class MyDocument extends PlainDocument {
		private static final long serialVersionUID = 1L;
		/**
		 * Encoded byte length of the content, updated on each insert and remove so length() need
		 * not re-encode the text.
		 */
		private int byteLength;

		EntryField parent;

		MyDocument(EntryField parent) {
			this.parent = parent;
		}

		int length() {
			// Bytes when an encoding is set and maxTextBytes is true, otherwise characters.
			return this.parent != null && this.parent.encoding != null
					&& this.parent.maxTextBytes ? this.byteLength : getLength();
		}

		int length(String str) {
			// Counts in the same unit as length(). In UTF-8, "é" counts 2; an unsupported encoding
			// falls back to the character count.
			try {
				return this.parent != null && this.parent.encoding != null
						&& this.parent.maxTextBytes ? str
						.getBytes(this.parent.encoding).length : str.length();
			} catch (Exception e) {
				return str.length();
			}
		}

		String cut(String str, int len) {
			// Keeps the longest prefix whose encoded size fits len. In UTF-8, "aéb" with len 2
			// gives "a": 'a' brings the total to 1 and 'é' to 3, which exceeds 2. A character that
			// fails to encode counts as one byte.
			if (this.parent != null && this.parent.encoding != null
					&& this.parent.maxTextBytes) {
				int l = 0;
				int i = 0;
				while (i < str.length()) {
					try {
						l += Character.toString(str.charAt(i))
								.getBytes(this.parent.encoding).length;
					} catch (Exception e) {
						l++;
					}
					if (l > len) {
						break;
					}
					i++;
				}
				return str.substring(0, i);
			}
			return str.substring(0, len);
		}

		public void remove(int offs, int len) throws BadLocationException {
			// Any removal turns events back on, and the byte count drops by the encoded size of
			// the removed text.
			if (this.parent != null) {
				this.parent.fireEvents = true;
				if (this.parent.encoding != null && this.parent.maxTextBytes) {
					try {
						this.byteLength -= getText(offs, len).getBytes(
								this.parent.encoding).length;
					} catch (Exception e) {
						this.byteLength -= len;
					}
				}
			}
			super.remove(offs, len);
		}

		public void setAllText(String str, boolean removeExceeding) {
			// Replaces the whole text without the insert checks: events off, undo listener off,
			// case conversion, then remove and insert. When removeExceeding is true, rows past
			// maxLines are cut using offsets rebuilt after the insert. fireEvents stays false
			// afterwards, so the listener sends no text events for this change but still syncs the
			// spinner and schedules spell checking.
			this.parent.fireEvents = false;
			if (this.parent.undoListenerInstalled) {
				removeUndoableEditListener(this.parent.undoEditListener);
			}
			try {
				if (this.parent.upper) {
					str = Factory.toUpperCase(str, this.parent.upperLowerMethod);
				} else if (this.parent.lower) {
					str = Factory.toLowerCase(str, this.parent.upperLowerMethod);
				}
				super.remove(0, getLength());
				super.insertString(0, str, null);
				if (removeExceeding) {
					if (this.parent.maxLines > 0) {
						if (this.parent.getLineCount(true) > this.parent.maxLines) {
							int offset = this.parent.lineOffsets[this.parent.maxLines - 1][1];
							if (offset < str.length()) {
								str = str.substring(0, offset);
								super.remove(0, getLength());
								super.insertString(0, str, null);
							}
						}
					}
				}
				// The byte count is recomputed from the final, possibly trimmed, string instead of
				// being adjusted step by step.
				if (this.parent.encoding != null && this.parent.maxTextBytes) {
					try {
						this.byteLength = str
								.getBytes(this.parent.encoding).length;
					} catch (Exception e) {
						this.byteLength = str.length();
					}
				}
			} catch (BadLocationException e) { // NOPMD
				// Never mind; nothing sensible to do
			}
			if (this.parent.undoListenerInstalled) {
				addUndoableEditListener(this.parent.undoEditListener);
			}
		}

		public void insertString(int offs, String str, AttributeSet a)
				throws BadLocationException {
			if (this.parent != null) {
				if (this.parent.formatter == null) {
					myinsertString(offs, str, a);
				} else {
					if (this.parent.encoding != null
							&& this.parent.maxTextBytes) {
						try {
							this.byteLength += str
									.getBytes(this.parent.encoding).length;
						} catch (Exception e) {
							this.byteLength += str.length();
						}
					}
					super.insertString(offs, str, a);
				}
			} else {
				super.insertString(offs, str, a);
			}
		}

		/**
		 * Insert the content.
		 * 
		 * @param offset
		 *            the offset
		 * @param str
		 *            the content
		 * @param a
		 *            the attribute
		 * @exception BadLocationException
		 *                if the given position does not
		 *                represent a valid location in the associated document.
		 */
		private void myinsertString(int offset, String str, AttributeSet a)
				throws BadLocationException {
			// Order: numeric test (which may show the error dialog), the editor's check, the
			// line-separator offset adjustment, rejection, case conversion, then the maxLines test
			// for text areas.
			if (!this.parent.checkNumeric(str)) {
				return;
			}

			String newStr = ((EntryFieldComponent) this.parent.textComponent)
					.check(str);

			// When the platform separator is not "\n" and the last separator in the text starts
			// right before the insert point, the insert moves back one. With separator "\r\n",
			// content "ab\r\n" and offset 3, lastIndexOf gives 2 and the offset becomes 2.
			if (this.parent.multiline
					&& !EntryField.eol.equals("\n") && offset - 1 >= 0) { // NOPMD

				String content = this.parent.textComponent.getText();
				int p0 = content.lastIndexOf(EntryField.eol);
				if (p0 == offset - 1) {
					offset--;
				}
			}
			// A rejected insert beeps and throws BadLocationException, which aborts the insert;
			// intPaste swallows it.
			if (newStr == null) {
				Toolkit.getDefaultToolkit().beep();
				throw new BadLocationException(newStr, offset);
			}

			if (this.parent.upper) {
				newStr = Factory.toUpperCase(newStr, this.parent.upperLowerMethod);
			} else if (this.parent.lower) {
				newStr = Factory.toLowerCase(newStr, this.parent.upperLowerMethod);
			}

			// The maxLines test inserts the text, counts the rows, removes it again with events
			// and undo off, and then inserts it for real only if the count is within the limit.
			// With maxLines 3, a result of 4 rows beeps and drops the text.
			if (this.parent.multiline) {
				if (this.parent.maxLines > 0) {
					this.parent.fireEvents = false;
					if (this.parent.undoListenerInstalled) {
						removeUndoableEditListener(this.parent.undoEditListener);
					}
					super.insertString(offset, newStr, a);
					int linecount = this.parent.getLineCount();
					super.remove(offset, newStr.length());
					this.parent.fireEvents = true;
					if (this.parent.undoListenerInstalled) {
						addUndoableEditListener(this.parent.undoEditListener);
					}
					if (linecount > this.parent.maxLines) {
						Toolkit.getDefaultToolkit().beep();
						return;
					}
					super.insertString(offset, newStr, a);
					if (this.parent.encoding != null
							&& this.parent.maxTextBytes) {
						try {
							this.byteLength += newStr
									.getBytes(this.parent.encoding).length;
						} catch (Exception e) {
							this.byteLength += newStr.length();
						}
					}
					return;
				}
			}

			// A normal insert turns events back on, so changes after setAllText are reported
			// again.
			this.parent.fireEvents = true;
			if (this.parent.encoding != null && this.parent.maxTextBytes) {
				try {
					this.byteLength += newStr.getBytes(this.parent.encoding).length;
				} catch (Exception e) {
					this.byteLength += newStr.length();
				}
			}
			super.insertString(offset, newStr, a);
		}
	}

	/**
	 * Implemented by each editor. check returns null to reject the text, or the text to insert,
	 * possibly shortened.
	 */
	private interface EntryFieldComponent {
		/**
		 * Check the given text according to the selected format.
		 * 
		 * @return returned text will be passed to super.insertString(). 
 		 */
		public String check(String text);
	}

	/**
	 * One-shot Swing timer: restart replaces the task and restarts the countdown, so a burst of
	 * edits runs the task once after the delay. The task runs on the Swing event thread.
	 */
	private static class MyTimer extends javax.swing.Timer {
		private static final long serialVersionUID = 1L;

		Runnable run;

		MyTimer(int delay) {
			super(delay, null);
			setRepeats(false);
			addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (run != null) {
						run.run();
					}
				}
			});
		}

		void restart(Runnable run) {
			this.run = run;
			restart();
		}
	}

	/**
	 * Index 0 is the leading icon and 1 the trailing icon. Enabled editors use the rollover icon
	 * while hovered, falling back to the normal icon; disabled editors use the disabled icon,
	 * falling back the same way.
	 */
	private Icon[] getIcons() {
		Icon iconToDraw[] = new Icon[2];
		if (this.textComponent.isEnabled()) {
			if (this.iconMouseOver[0]) {
				iconToDraw[0] = this.iconRollover != null ? this.iconRollover
						: this.icon;
			} else {
				iconToDraw[0] = this.icon;
			}
			if (this.iconMouseOver[1]) {
				iconToDraw[1] = this.iconTrailingRollover != null ? this.iconTrailingRollover
						: this.iconTrailing;
			} else {
				iconToDraw[1] = this.iconTrailing;
			}
		} else {
			iconToDraw[0] = this.iconDisabled != null ? this.iconDisabled
					: this.icon;
			iconToDraw[1] = this.iconTrailingDisabled != null ? this.iconTrailingDisabled
					: this.iconTrailing;
		}
		return iconToDraw;
	}

	/**
	 * Icons are supported only for single-line editors outside a spinner.
	 */
	private boolean iconsAllowed() {
		return this.spinner == null
				&& !(this.textComponent instanceof MultiLineEntryFieldComponent);
	}

	/**
	 * Reserves room for icons by rebuilding the editor's border: margins form the inner padding,
	 * and a side with an icon is widened to border inset + icon width + gap. With a left inset of
	 * 2 and a 16-pixel icon the left padding is 2 + 16 + 1 = 19.
	 */
	private void redrawIcon() {
		if (!iconsAllowed()) {
			return;
		}
		Icon iconToDraw[] = getIcons();
		Insets insets = new Insets(this.margins.top, this.margins.left,
				this.margins.bottom, this.margins.right);
		this.borderInsets = getBorderInsets();
		// Uses the border's insets measured against the wrapper when a border was set.
		if (this.border != null && getBorder() != null) {
			this.borderInsets = getBorder().getBorderInsets(this);
		}
		if (iconToDraw[0] != null) {
			insets.left = this.borderInsets.left
					+ iconToDraw[0].getIconWidth() + EntryField.ICON_GAP;
		}
		if (iconToDraw[1] != null) {
			insets.right = this.borderInsets.right
					+ iconToDraw[1].getIconWidth() + EntryField.ICON_GAP;
		}
		if (this.border == null) {
			this.textComponent.setBorder(BorderFactory.createEmptyBorder(
					insets.top, insets.left, insets.bottom, insets.right));
		} else {
			this.textComponent.setBorder(BorderFactory.createCompoundBorder(
					this.border[0], BorderFactory.createEmptyBorder(insets.top,
							insets.left, insets.bottom, insets.right)));
		}
		this.textComponent.repaint();
	}

	/**
	 * Zero insets when no border or a null border was set; otherwise the insets are measured
	 * against a temporary JTextField carrying the border.
	 */
	private Insets getBorderInsets() {
		Insets insets;
		if (this.border == null || this.border[0] == null) {
			insets = new Insets(0, 0, 0, 0);
		} else {
			JTextField tc = new JTextField();
			tc.setBorder(this.border[0]);
			insets = this.border[0].getBorderInsets(tc);
		}
		return insets;
	}

	/**
	 * Icons are centered vertically, the leading one after the left inset and the trailing one
	 * against the right inset. With height 24 and a 16-pixel icon y is 4; with width 200, right
	 * inset 2 and a 16-pixel icon the trailing x is 181. Their bounds are recorded for hit
	 * testing.
	 */
	private void intPaintComponent(JTextComponent tc, Graphics g) {
		if (iconsAllowed()) {
			if (this.borderInsets == null) {
				this.borderInsets = getBorderInsets();
			}
			Icon iconToDraw[] = getIcons();
			int x, y, w, h;
			if (iconToDraw[0] != null) {
				w = iconToDraw[0].getIconWidth();
				h = iconToDraw[0].getIconHeight();
				y = (tc.getHeight() - h) / 2;
				x = this.borderInsets.left + EntryField.ICON_GAP;
				iconToDraw[0].paintIcon(tc, g, x, y);
				this.iconBounds[0] = new Rectangle(x, y, w, h);
			} else {
				this.iconBounds[0] = null;
			}
			if (iconToDraw[1] != null) {
				w = iconToDraw[1].getIconWidth();
				h = iconToDraw[1].getIconHeight();
				y = (tc.getHeight() - h) / 2;
				x = tc.getWidth() - this.borderInsets.right - EntryField.ICON_GAP
						- w;
				iconToDraw[1].paintIcon(tc, g, x, y);
				this.iconBounds[1] = new Rectangle(x, y, w, h);
			} else {
				this.iconBounds[1] = null;
			}
		}
		// placeholder
		if (this.placeholder != null && this.placeholder.length() > 0
				&& tc.getText().length() == 0) {
			Graphics2D g2 = (Graphics2D) g;
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setColor(this.placeholderColor != null? 
					this.placeholderColor : tc.getDisabledTextColor()); // NOPMD
			int x = tc.getInsets().left;
			if (this.textComponent instanceof JTextField) {
				int w = g.getFontMetrics().stringWidth(this.placeholder);
				if (((JTextField) this.textComponent).getHorizontalAlignment() == JTextField.LEFT){
					x = tc.getInsets().left;
				} else if (((JTextField) this.textComponent).getHorizontalAlignment() == JTextField.CENTER){
					x = tc.getWidth() / 2 - w / 2;
				} else if (((JTextField) this.textComponent).getHorizontalAlignment() == JTextField.RIGHT){
					x = tc.getWidth() - tc.getInsets().right - w;
				}
			}
			g2.drawString(this.placeholder, x, g.getFontMetrics()
					.getMaxAscent() + tc.getInsets().top);
		}
	}

	public String getSpellChecking() {
		return spellChecking;
	}

	/**
	 * Precedence: the spell-check message for a span under the pointer (when checkSpell is true),
	 * then the hint of the icon under the pointer, then the general tooltip, else null.
	 */
	private String intGetToolTipText(MouseEvent e, boolean checkSpell) {
		if (checkSpell) {
			if (spellChecking != null
					&& spellChecking.length() > 0
					&& spellCheckingSpans != null
					&& spellCheckingSpans.length > 0
					&& com.veltera.gui.client.spellchecker.SpellChecker
							.isSupported()) {
				StringBuilder sb;
				int pos = textComponent.viewToModel(e.getPoint());

				// Stays empty unless a span contains the pointer's model position, so the icon and
				// general tooltips are tried next.
				sb = new StringBuilder();
				for (int i = 0; i < spellCheckingSpans.length; i++) {
					if (pos >= spellCheckingSpans[i].getStart()
							&& pos < spellCheckingSpans[i].getEnd()) {
						sb = new StringBuilder();
						sb.append("<html>");
						sb.append("<b>");
						sb.append(spellCheckingSpans[i].getMessage());
						sb.append("</b>");
						sb.append(":");
						sb.append("<br>");
						sb.append(spellCheckingSpans[i].getDescription());

						java.util.List<String> replacementSuggestion = spellCheckingSpans[i]
								.getReplacements();
						if (!replacementSuggestion.isEmpty()) {
							sb.append("<br>");
							sb.append("<br>");
							sb.append("<b>");
							sb.append(Factory
									.getSysMsg("ef_spell_checking_correction"));
							sb.append("</b>");
							sb.append(":");
							sb.append("<br>");

							// Suggestions are joined with commas under a system-message heading.
							int i2 = 0;
							java.util.ListIterator<String> iter = replacementSuggestion
									.listIterator();
							while (iter.hasNext()) {
								if (i2 > 0) {
									sb.append(",");
								}
								sb.append(iter.next());
								i2++;
							}
						}

						sb.append("</html>");
						break;
					}
				}
				if (sb.length() > 0) {
					return sb.toString();
				}
			}
		}
		for (int i = 0; i < this.iconBounds.length; i++) {
			if (this.iconBounds[i] != null
					&& this.iconBounds[i].contains(e.getPoint())) {
				if (this.iconHint[i] != null && this.iconHint[i].length() > 0) {
					return this.iconHint[i];
				}
			}
		}
		if (this.toolTipText != null && this.toolTipText.length() > 0) {
			return this.toolTipText;
		}
		return null;
	}

	public void setSpellChecking(String spellChecking) {
		// Null and "" count as equal, so switching between them does nothing. On a real change,
		// plain and multi-line editors schedule a check; password and formatted editors, an empty
		// setting or no spell checker support remove existing highlights.
		String old = this.spellChecking;
		if (old == null) {
			old = "";
		}
		String new_ = spellChecking;
		if (new_ == null) {
			new_ = "";
		}
		if (!old.equals(new_)) {
			this.spellChecking = spellChecking;
			if (this.spellChecking != null
					&& this.spellChecking.length() > 0
					&& com.veltera.gui.client.spellchecker.SpellChecker
							.isSupported()) {
				if (textComponent instanceof SingleLineEntryFieldComponent
						|| textComponent instanceof MultiLineEntryFieldComponent) {
					spellCheckingTimer.restart(new Runnable() {
						@Override
						public void run() {
							spellCheck();
						}
					});
				} else {
					removeHighlights();
				}
			} else {
				removeHighlights();
			}
		}
	}

	/**
	 * Removes only highlights drawn by the spell-check painter; selection and other highlights
	 * stay.
	 */
	private void removeHighlights() {
		for (Highlighter.Highlight h : textComponent.getHighlighter().getHighlights()) {
			if (h.getPainter() instanceof SpellcheckerHighlightPainter) {
				textComponent.getHighlighter().removeHighlight(h);
			}
		}
	}

	/**
	 * Replaces all spell-check highlights with the current spans: red underline for misspellings,
	 * blue for other issues, and empty spans skipped.
	 */
	private void updateHighlights() {
		removeHighlights();
		Highlighter highlighter = textComponent.getHighlighter();
		for (int i = 0; i < spellCheckingSpans.length; i++) {
			com.veltera.gui.client.spellchecker.Span span = spellCheckingSpans[i];
			if (span.getStart() != span.getEnd()) {
				try {
					if (span.getStart() < span.getEnd()) { // NOPMD
						Color underlineColor = com.veltera.gui.client.spellchecker.SpellChecker.MISSPELLING == span
								.getLocQualityIssueType() ? Color.red
								: Color.blue;

						SpellcheckerHighlightPainter hp = new SpellcheckerHighlightPainter(
								null, underlineColor);
						highlighter.addHighlight(span.getStart(),
								span.getEnd(), hp);
					}
				} catch (BadLocationException e) {
					e.printStackTrace(); // likely shouldn't happen
				}
			}
		}
	}

	/**
	 * Runs the spell checker on the current text when the timer fires, then queues the highlight
	 * update on the event thread. Any Throwable is printed, and the previous highlights stay.
	 */
	private void spellCheck() {
		try {
			spellCheckingSpans = com.veltera.gui.client.spellchecker.SpellChecker
					.check(textComponent.getText(), spellChecking);
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					updateHighlights();
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void setSpellCheckingDelay(int delay) {
		// Takes effect from the next restart of the timer.
		spellCheckingTimer.setDelay(delay);
	}

	public int getSpellCheckingDelay() {
		return spellCheckingTimer.getDelay();
	}

	public boolean isNoWrap() {
		return noWrap;
	}

	public void setNoWrap(boolean noWrap) {
		this.noWrap = noWrap;
		// Only text areas react. Turning wrapping off allows a horizontal scroll bar as needed;
		// turning it on hides the bar.
		if (multiline) {
			((MultiLineEntryFieldComponent) textComponent).setLineWrap(!this.noWrap);
			textScrollPane.setHorizontalScrollBarPolicy(this.noWrap ? JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED
					: JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		}
	}

	public int getUpperLowerMethod() {
		return upperLowerMethod;
	}

	public void setUpperLowerMethod(int upperLowerMethod) {
		this.upperLowerMethod = upperLowerMethod;
	}

	public boolean isDefaultShortcutsEnabled() {
		return defaultShortcutsEnabled;
	}

	public void setDefaultShortcutsEnabled(boolean defaultShortcutsEnabled) {
		// Disabling removes the default shortcuts from the editor's keymap; enabling again only
		// records the flag and leaves the keymap as it is.
		if (this.defaultShortcutsEnabled != defaultShortcutsEnabled) {
			this.defaultShortcutsEnabled = defaultShortcutsEnabled;
			if (!this.defaultShortcutsEnabled) {
				RemoteBaseGUIControl.disableDefaultShortcuts(textComponent
						.getKeymap());
			}
		}
	}

	protected void setAcceptedControlCharacters(String codes) {
		// Each character of codes becomes an accepted control character; null clears the set.
		this.acceptedControlChars = codes != null ? codes.toCharArray() : null;
	}

	/**
	 * Check replace selection.
	 * Test on tab, return and numeric constraints.
	 * @param content the text to insert
	 * @return true if the text may be inserted
	 */
	private boolean checkReplaceSelection(String content) {
		// The tab and return tests match only a content of exactly "\t" or "\n", so longer text
		// passes them and relies on checkNumeric and the editors' checks.
		if ((!this.useTab && "\t".equals(content)) //
				|| (!this.useReturn && "\n".equals(content))//
				|| !checkNumeric(content)) { //
			return false;
		}
		return true;
	}

	/**
	 * Check if the given content is numeric.
	 * @param content the text to check
	 * @return false if the field is numeric and the content does not start with a digit
	 */
	private boolean checkNumeric(String content) {
		// Only the first character is tested, so "5abc" passes in numeric mode. A rejection shows
		// the error dialog when the extended message-box property is set; in a headless
		// environment the exception is printed.
		if (this.numeric && content.length() > 0 && !isDigit(content.charAt(0))) {
			//
			// If "Extended MessageBox on error" is set, show M/BOX.
			//
			if (this.msgBoxOnError) {
				try {
					JOptionPane.showMessageDialog(
							this.getParent(),
							Factory.getSysMsg("ef_error_number"),//$NON-NLS-1$
							"",//$NON-NLS-1$
							javax.swing.JOptionPane.ERROR_MESSAGE);

				} catch (java.awt.HeadlessException e) {
					System.err.println(e);
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * @return the dragDropComponent
	 */
	public JComponent getDragDropComponent() {
		// Drag and drop happen on the editor, not the wrapper.
		return this.textComponent;
	}

	/**
	 * 
	 * @param dragComponent
	 *            the drag listener, or null to disable dragging
	 */
	public void setDragComponent(OutDragListener dragComponent) {
		// A non-null listener turns on dragging, insert-mode drops and a transfer handler built
		// from it. Null turns dragging off and clears the handler if one was installed.
		if (this.textComponent != null) {
			if (dragComponent != null) {
				this.textComponent.setDropMode(DropMode.INSERT);
				this.textComponent.setDragEnabled(true);
				this.ftth = new FromToTransferHandler(dragComponent, 1);
				this.textComponent.setTransferHandler(this.ftth);
			} else {
				this.textComponent.setDragEnabled(false);
				if (this.ftth != null) {
					this.textComponent.setTransferHandler(null);
				}
			}
		}
	}
}
