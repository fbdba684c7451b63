/*
 * Models one entry field on the server side and renders it as a ZK widget. Style bitmasks and
 * numbered properties are stored in fields, so they can arrive before any widget exists.
 * entryFieldInit then builds a PicobolEntryField whose kind (multi-line, spinner, numeric,
 * proposal list or formatted) comes from those fields, and copies them onto it. After that, each
 * setter writes to guiComponent only when it is non-null. Focus handling validates input and swaps
 * in configured focus colours. Cursor properties are converted between 1-based row/column values
 * and the widget's 0-based caret, using its line offsets.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.PicobolTextEvent;
import com.veltera.gui.PicobolTextListener;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.AbstractGuiFactoryImpl;
import com.veltera.rts.Factory;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.Timer;

import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Messagebox;

/**
 * Each option lives in a field as well as on the widget, so initialize can rebuild a complete
 * widget from the stored state at any time.
 */
public class RemoteEntryField extends RemoteBaseGUIControl {

	private static final String JTextFieldLEFT = "left";
	private static final String JTextFieldCENTER = "center";
	private static final String JTextFieldRIGHT = "right";
	private static final String DEFAULT_ALIGNMENT = "left";
	private static final int DEFAULT_WIDTH_INSETS = 10;
	private static final int DEFAULT_HEIGHT_INSETS = 6;
	private static final int DEFAULT_SCROLLBAR_INSETS = 3;

	private static final String EF_BOXED = "ef-boxed";
	private static final String EF_3D = "ef-3d";
	private static final String EF_NO_BOX = "ef-no-box";

	/**
	 * Orders proposals without regard to case during sorted insertion. The duplicate test in
	 * addProposal uses exact equality, so "Abc" and "abc" can both be kept.
	 */
	private static Comparator<String> ignoreCaseComparator = new Comparator<String>() {
		public int compare(String s1, String s2) {
			return s1.compareToIgnoreCase(s2);
		}
	};

	private boolean multiline;
	private boolean isNumeric;
	private int autoDecimal;

	private boolean autoTermination;
	/**
	 * Holds right-trimmed, non-empty, distinct strings. They stay in case-insensitive order unless
	 * proposalsUnsorted is set or proposalIndex places them explicitly.
	 */
	private Vector proposals = new Vector();
	private int proposalIndex;
	private int visibleProposalCount = 5;
	private boolean proposalsUnsorted;
	private JPopupMenu proposalPopup;
	private JList proposalList;
	private int proposalAfterDigits;
	private String currText;
	private Timer proposalTimer;
	private DefaultListModel matchingProposals;

	private boolean lower;
	private boolean upper;
	private boolean useReturn;
	private boolean useTab;
	private boolean readOnly;
	private boolean secure;
	private boolean noautosel;
	private boolean spinner;
	private boolean autoSpin;
	private boolean boxed;
	private boolean noBox;
	private boolean _3d;
	private boolean noEcho;
	private boolean required;
	private boolean valueMultiple;

	/**
	 * -1 means no limit has been set yet; setRowsCols and setSize derive one only while it is
	 * still -1, and getProp and entryFieldInit report it as 0.
	 */
	protected int maxText = -1;
	private int maxLines;

	/**
	 * Cursor and selection positions are 1-based; updateCursorProps and setCursorRowColPos convert
	 * them to and from the widget's 0-based caret.
	 */
	private int cursorPos;
	private int cursorRowPos;
	private int cursorColPos;
	private int selStart;
	private int selStartRow;
	private int selStartCol;
	private String selectionText = "";

	private float rows;
	private float cols;
	private boolean hasVScrollbar;

	private String textValue = "";
	private int action;
	private String alignment = DEFAULT_ALIGNMENT;

	private int maxValue;
	private int minValue;

	private String formatString;
	private char fillChar = ' '; // default space
	private int formatType; // CFF_STRING

	protected int widthInset;
	protected int heightInset;

	private String placeholder;

	private PropertyChangeListener pcListener;

	/**
	 * -1 means no focus colour is configured; any other value is an index into the remote palette,
	 * read in setconfigBF.
	 */
	private int configBcolor = -1;
	private int configFcolor = -1;
	/**
	 * Original colours captured while focus colours are applied; null means nothing is captured,
	 * which lets setconfigBF capture again.
	 */
	private Color savebg;
	private Color savefg;

	private int upperLowerMethod;

	public RemoteEntryField(GuiFactoryImpl gf) {
		super(gf);

		// The curr_bcolor key takes precedence at construction and curr_ef_bcolor is only a
		// fallback; the listener below instead lets whichever key changed last win.
		configBcolor = gf.getCsProperty().get("veltera.gui.curr_bcolor", -1);
		if (configBcolor == -1)
			configBcolor = gf.getCsProperty().get(
					"veltera.gui.curr_ef_bcolor", -1);
		configFcolor = gf.getCsProperty().get("veltera.gui.curr_fcolor", -1);
		if (configFcolor == -1)
			configFcolor = gf.getCsProperty().get(
					"veltera.gui.curr_ef_fcolor", -1);
		// The listener is kept in pcListener so destroy can unregister it from the shared property
		// store.
		gf.getCsProperty().addPropertyChangeListener(
				pcListener = new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent evt) {
						String key = evt.getPropertyName();
						if (gf != null) {
							if (key.equals("veltera.gui.curr_ef_bcolor")) {
								configBcolor = gf.getCsProperty().get(key, -1);
							} else if (key
									.equals("veltera.gui.curr_ef_fcolor")) {
								configFcolor = gf.getCsProperty().get(key, -1);
							} else if (key.equals("veltera.gui.curr_bcolor")) {
								configBcolor = gf.getCsProperty().get(key, -1);
							} else if (key.equals("veltera.gui.curr_fcolor")) {
								configFcolor = gf.getCsProperty().get(key, -1);
							}
						}
					}
				});
	}

	/**
	 * Returns true to let focus leave. Operator precedence makes this (selfAct) || check(), so
	 * check, with its validation and decimal padding, is skipped when focus moves to a self-acting
	 * control.
	 */
	protected boolean requestFocusLostComponent(RemoteBaseGUIControl opposite) {
		if (opposite != this)
			restoreBF();
		if (opposite != null && opposite.isSelfAct() || check()) {
			return true;
		}
		return false;
	}

	/**
	 * The branches exclusive of one another, so a numeric field with a range never reaches the
	 * required test or auto-decimal padding. Text that does not parse counts as 0: with range
	 * 1..10 "abc" fails, while with -5..5 it passes. A comma is read as a decimal point, so "3,5"
	 * becomes 3.5.
	 */
	private boolean check() {
		PicobolEntryField tf = (PicobolEntryField) guiComponent;
		if (tf == null)
			return true;

		String errorMessage = null;
		String text = tf.getText();
		if (isNumeric && (minValue != 0 || maxValue != 0)) {
			double n = 0;
			try {
				n = Double.parseDouble(text.replace(',', '.'));
			} catch (NumberFormatException e) {
			}
			if (n < minValue || n > maxValue) {
				errorMessage = Factory.getSysMsg("ef_out_of_range_msg_part1")
						+ " " + minValue + " "
						+ Factory.getSysMsg("ef_out_of_range_msg_part2") + " "
						+ maxValue;
				callMessage(errorMessage);
				return false;
			}

		} else if (required && tf.getText().length() == 0) {
			errorMessage = Factory.getSysMsg("ef_input_required_msg");
			callMessage(errorMessage);
			return false;

		} else if (autoDecimal > 0) {
			int idx = text.indexOf('.');
			if (idx == -1)
				idx = text.indexOf(',');
			if (idx > -1) {
				int diff = text.length() - 1 - idx - autoDecimal;
				if (diff < 0)
					tf.setAllText(text
							+ ScreenUtility.getAll('0', -1 * diff));
			} else {
				tf.setAllText(text + "." + ScreenUtility.getAll('0', autoDecimal));
			}
		}

		return true;
	}

	/**
	 * Defaults are 8 characters wide and one line high, before the insets added by the size
	 * methods.
	 */
	public float getDefaultWidth() {
		return 8;
	}

	public float getDefaultHeight() {
		return 1.0f;
	}

	/**
	 * A goto focus applies the configured colours. An ordinary focus selects all text unless
	 * noautosel is set or focus comes back from this same field, which keeps the caret where it
	 * was.
	 */
	public void focusGained(CobolFocusEvent cfe) {
		RemoteDisplayWindow rdw = (RemoteDisplayWindow) parentWindow;
		if (cfe.isGoto())
			setconfigBF();
		if (!cfe.isGoto() && rdw != null && guiComponent != null) {
			if (!noautosel && rdw.getPreviousFocusOwner() != this) {
				((PicobolEntryField) guiComponent).selectAll();
			}
		}
		super.focusGained(cfe);
	}

	/**
	 * Drops any selection on an ordinary focus loss, so the next focusGained starts from a clean
	 * state.
	 */
	public void focusLost(CobolFocusEvent cfe) {
		restoreBF();
		if (!cfe.isGoto() && guiComponent != null) {
			PicobolEntryField ef = (PicobolEntryField) guiComponent;
			if (ef.getSelectedText().length() > 0) {
				ef.select(0, 0);
			}
		}
		super.focusLost(cfe);
	}

	protected void intFocusGained(boolean restore) {
		if (!restore)
			setconfigBF();
	}

	public void displayProp() {
	}

	/**
	 * Pixel height is font height times lines, plus 6 for a border when boxed and 3 more for a
	 * scrollbar; for a 16-pixel font and one line that is 16+6 = 22. A height of two or more lines
	 * also sets multiline, which changes the widget kind only if this runs before entryFieldInit.
	 */
	public int getGUIControlHeight(float h) {
		int result = (int) (font.getHeight() * h);
		// insets
		if (!noBox) {
			heightInset = DEFAULT_HEIGHT_INSETS;
			result += heightInset;
		}
		if (hasVScrollbar) {
			// vertical scrollbar
			heightInset += DEFAULT_SCROLLBAR_INSETS;
			result += DEFAULT_SCROLLBAR_INSETS;
		}
		if (h >= 2)
			multiline = true;
		return result;
	}

	/**
	 * Width is font width times characters plus 10, plus 15 for a scrollbar and 18 for spinner
	 * buttons; 8 characters at 7 pixels give 56+10 = 66, or 84 with a spinner.
	 */
	public int getGUIControlWidth(float width) {
		int result = 0;
		result = (int) (font.getWidth() * width);
		// insets
		widthInset = DEFAULT_WIDTH_INSETS;
		result += widthInset;
		if (hasVScrollbar) {
			result += 15;
		}
		if (spinner) {
			result += 9 * 2;
		}
		return result;
	}

	/**
	 * Cursor keys re-read the caret first so the reply matches the widget. Keys not handled here
	 * fall through to the superclass.
	 */
	public String getProp(int key) {
		PicobolEntryField tc = (PicobolEntryField) guiComponent;
		switch (key) {
		case 54:
			updateCursorProps();
			return "" + cursorColPos;
		case 60:
			updateCursorProps();
			return "" + cursorRowPos;
		case 59:
			updateCursorProps();
			return "" + cursorPos;
		case 147:
			return "" + (maxText == -1 ? 0 : maxText);
		case 213:
			updateSelectionStartProps();
			return "" + selStartCol;
		case 214:
			updateSelectionStartProps();
			return "" + selStart;
		case 215:
			updateSelectionStartProps();
			return "" + selStartRow;
		case 216:
			return tc.getSelectedText();
		case 269:
			return "" + proposalIndex;
		case 271:
			return "" + visibleProposalCount;
		case 272:
			return "" + (proposalTimer == null ? 0 : proposalTimer.getInitialDelay());
		case 323:
			return "" + proposalAfterDigits;
		}
		return super.getProp(key);
	}

	public String getTitle() {
		return null;
	}

	/**
	 * When multiline and valueMultiple are set, the value is rebuilt from the line offsets (start
	 * and inclusive end), and '\n' is added at wrap points that lack one, except after the last
	 * line. "abcdef" wrapped as [0,2],[3,5] becomes "abc\ndef". Upper or lower case conversion
	 * follows, using upperLowerMethod.
	 */
	public String getValue() {

		if (guiComponent == null)
			return "";
		PicobolEntryField ef = (PicobolEntryField) guiComponent;
		String[] txt = new String[1];

		String cText;
		String text = getText();
		if (multiline && valueMultiple && text.length() > 0) {
			int[][] offs = ef.getLineOffsets();
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < offs.length; i++) {
				if (offs[i][0] < text.length()) {
					buf.append(text.substring(offs[i][0], Math.min(
							text.length(), offs[i][1] + 1)));
					if (buf.charAt(buf.length() - 1) != '\n'
							&& i < offs.length - 1) {
						buf.append('\n');
					}
				}
			}
			text = buf.toString();
		}
		if (upper)
			cText = Factory.toUpperCase(text, upperLowerMethod);
		else if (lower)
			cText = Factory.toLowerCase(text, upperLowerMethod);
		else
			cText = text;

		txt[0] = cText;
		return txt[0];
	}

	private String getText() {
		if (guiComponent == null) {
			return "";
		} else {
			return ((PicobolEntryField) guiComponent).getText();
		}
	}

	/**
	 * Builds the widget only once; renderClone clears the component first so that this builds a
	 * fresh one.
	 */
	public void initialize() {
		if (guiComponent == null) {
			entryFieldInit();
		}
	}

	/**
	 * Chooses the widget kind in this order: multiline, then spinner (or autoSpin), then numeric,
	 * then proposals (only if not secure), then formatted text. Alignment applies only to
	 * single-line kinds.
	 */
	void entryFieldInit() {
		if (guiComponent != null)
			visible = true;
		// The spinner style bit, or auto-spin, gives the spinner form.
		spinner = spinner || autoSpin;
		PicobolEntryField tf = null;
		// The stored value is re-applied through setValue after intInitialize, so a value set
		// before the widget existed still appears.
		String v = ScreenUtility.rightTrim(textValue);
		if (multiline) {
			guiComponent = new PicobolEntryField(gf, true, v, (int) rows,
					(int) cols, secure);
			if (hasVScrollbar) {
				((PicobolEntryField) guiComponent).addVerticalScrollBar();
			}
		} else {
			if (spinner) {
				guiComponent = new PicobolEntryField(gf, true);
				((PicobolEntryField) guiComponent).setAutoSpin(autoSpin);
			} else if (isNumeric) {
				guiComponent = new PicobolEntryField(gf, false, true);
			} else if (proposals.size() > 0 && !secure) {
				guiComponent = new PicobolEntryField(gf, proposals,
						proposalsUnsorted, proposalAfterDigits,
						visibleProposalCount, secure);
				addCssClass("proposal");
			} else {
				guiComponent = new PicobolEntryField(gf, formatType,
						formatString, fillChar, secure);
			}
			((PicobolEntryField) guiComponent).setHorizontalAlignment(alignment);
		}
		tf = (PicobolEntryField) guiComponent;

		upperLowerMethod = ((AbstractGuiFactoryImpl)gf).getUpperLowerMethod();
		
		if (baseCSSstylename != null)
			tf.setZclass(baseCSSstylename);
		
		if (cssstylename != null)
			tf.setSclass(cssstylename);
		
		
		// The default CSS class applies only when no base or custom class is set and the mold is
		// not "bs".
		if (isEmptyProperty(baseCSSstylename) 
				&& isEmptyProperty(cssstylename)
				&& !"bs".equals(gf.getCurrentMold())) {
			
			tf.setSclass("veltera_entryfield");
			addCssClass("veltera_entryfield");			
		}

		// Range limits pass to the widget only when a bound is non-zero, the same condition check
		// uses.
		tf.setMaxText(maxText < 0 ? 0 : maxText);
		tf.setLower(lower);
		tf.setUpper(upper);
		tf.setSecure(secure);
		tf.setNoEcho(noEcho);
		tf.setReadOnly(readOnly);
		tf.setAuto(autoTermination);
		tf.setMaxLines(maxLines);
		tf.setUseTab(useTab);
		tf.setUseReturn(useReturn);
		tf.setPlaceholder(placeholder);
		if (maxValue != 0 || minValue != 0) {
			tf.setMaxValue(maxValue);
			tf.setMinValue(minValue);
		}
		// 3D wins over everything else. When the factory marks fields unboxed, a border appears
		// only if boxed is set explicitly; otherwise noBox removes the border. Under the "bs" mold
		// no box class is added.
		if (!"bs".equals(gf.getCurrentMold())) {
			if (_3d) {
				set3DStyle();
			} else if (gf.getFieldsUnboxed()) {
				if (boxed) {
					setBoxedStyle();
				} else {
					setNoboxStyle();
				}
			} else if (noBox) {
				setNoboxStyle();
			} else {
				setBoxedStyle();
			}
		}
		if (spinner) {
			tf.addTextListener(new PicobolTextListener() {

						public void inputTerminated(PicobolTextEvent e) {
							intKeyPressed(gf.getRemoteVirtualKeyboard()
									.getAutoTerminated(), true, null);
						}

						public void inputTerminated(KeyEvent evt) {
						}

						public void iconClicked(PicobolTextEvent evt) {
						}

						public void iconDoubleClicked(PicobolTextEvent evt) {
						}

						public void textChanged(PicobolTextEvent e) {
						}

						// Increment and decrement send event types 16416 and 16417 to the runtime;
						// handleResponse matches these same types when the reply arrives.
						public void valueIncrementing(PicobolTextEvent e) {
							CobolEventCouple cc = new CobolEventCouple(
									RemoteEntryField.this,
									new RemoteRecordAccept(
											6,
											96, 16416,
											false, false, true));
							pushEvent(cc);
							if (spinner) {
								handleMouseClicked();
							}
						}

						public void valueDecrementing(PicobolTextEvent e) {
							CobolEventCouple cc = new CobolEventCouple(
									RemoteEntryField.this,
									new RemoteRecordAccept(
											6,
											96, 16417,
											false, false, true));
							pushEvent(cc);
							if (spinner) {
								handleMouseClicked();
							}
						}
					});
		}
		super.intInitialize();
		if (v.length() > 0) {
			setValue(v);
		}
	}

	public boolean isSelfAct() {
		return false;
	}

	public void setBorder(boolean t) {
	}

	public void setElementAt(int[] idxs) {
	}

	public void setImage(int viewWidth, int viewHeight, int imageId, int strip) {
	}

	/**
	 * An array for key 266 replaces the whole proposal list; each entry goes through addProposal,
	 * so blanks and duplicates are dropped.
	 */
	public String setProp(Integer key, String[] values) {
		String result = "0";
		if (values == null)
			return "0";

		if (key.intValue() == 266) {
			resetProposals();
			for (int i = 0; i < values.length; i++) {
				addProposal(values[i]);
			}
			result = "1";
		}
		return result;
	}

	/**
	 * Numeric values are parsed as double and truncated, so "3.9" gives 3. Unparsable input sets
	 * error, and the numeric keys then return "0".
	 */
	public String setProp(Integer key, String value, int length) {
		String result = "0";
		int intValue = -1;
		boolean error = false;
		PicobolEntryField tf = (PicobolEntryField) guiComponent;

		try {
			intValue = (int) Double.parseDouble(value);
		} catch (NumberFormatException e) {
			error = true;
		}

		switch (key.intValue()) {
		case 1:
			if (!error) {
				setAction(intValue);
				result = "1";
			}
			break;

		case 3:
			if (!error) {
				// 147456 equals the numeric mask 0x20000 plus the auto-termination mask 0x4000
				// tested in setStyle, so auto-decimal also turns on both of those flags.
				setStyle(147456, true);
				autoDecimal = intValue;
				result = "1";
			}
			break;

		// The column is combined with the row stored earlier through key 60, so the row must be
		// sent before the column.
		case 54:
			if (!error) {
				cursorColPos = intValue;
				setCursorRowColPos();
				result = "1";
			}
			break;

		case 59:
			if (!error) {
				cursorPos = intValue;
				// -1 selects all text; any other value is a 1-based position applied through
				// setCursorPos.
				if (cursorPos == -1 && tf != null)
					tf.selectAll();
				else {
					setCursorPos();
				}
				result = "1";
			}
			break;

		case 60:
			if (!error) {
				cursorRowPos = intValue;
				result = "1";
			}
			break;

		case 89:
			// Only the first character is used; an empty value leaves fillChar unchanged and
			// returns "0".
			if (value.length() > 0) {
				fillChar = value.charAt(0);
				if (tf != null)
					tf.setFillChar(fillChar);
				result = "1";
			}
			break;

		case 96:
			formatString = value;
			if (tf != null)
				tf.setFormatString(ScreenUtility.rightTrim(formatString));
			result = "1";
			break;

		case 97:
			// Values other than the NUMERIC or DATE parameter strings fall back to string type 0.
			value = value.trim();
			if (value.equals(ParamsValues.getParamValue("NUMERIC"))) {
				formatType = 1; // NUM
			} else if (value.equals(ParamsValues.getParamValue("DATE"))) {
				formatType = 2; // DATE
			} else {
				formatType = 0; // STRING
			}
			if (tf != null)
				tf.setFormatType(formatType);
			result = "1";
			break;

		case 145:
			maxLines = intValue;
			if (tf != null)
				tf.setMaxLines(maxLines);
			result = "1";
			break;

		case 147:
			if (!error) {
				maxText = intValue;
				if (tf != null)
					tf.setMaxText(maxText);
				result = "1";
			}
			break;

		case 148:
			if (!error) {
				maxValue = intValue;
				if (tf != null)
					tf.setMaxValue(maxValue);
				result = "1";
			}
			break;

		case 152:
			if (!error) {
				minValue = intValue;
				if (tf != null)
					tf.setMinValue(minValue);
				result = "1";
			}
			break;

		case 216:
			selectionText = value;
			if (tf != null)
				tf.replaceSelection(selectionText);
			result = "1";
			break;

		case 257:
			// Boolean.valueOf gives true only for "true", ignoring case; anything else clears the
			// flag.
			valueMultiple = Boolean.valueOf(value).booleanValue();
			break;

		case 266:
			addProposal(value);
			result = "1";
			break;

		case 267:
			if (intValue != 0 && !error) {
				resetProposals();
				result = "1";
			}
			break;

		case 268:
			// The index is 1-based here and converted for removeProposal; out-of-range values
			// return "0".
			if (intValue > 0 && !error) {
				if (removeProposal(intValue - 1)) {
					result = "1";
				}
			}
			break;

		case 269:
			if (intValue != 0 && !error) {
				/** @todo Gestire l'impostazione del valore di proposalIndex */
				result = "1";

			}
			break;

		case 271:
			if (intValue != 0 && !error) {
				visibleProposalCount = Math.max(1, intValue);
				result = "1";
			}
			break;

		case 272:
			if (intValue != 0 && !error) {
				/** @todo Gestire l'impostazione del valore di proposalTimer */
				result = "1";
			}
			// addProposal ignores the empty string, so this key leaves the proposal list empty.
			resetProposals();
			addProposal("");
			break;

		case 323:
			if (intValue != 0 && !error) {
				proposalAfterDigits = intValue;
				result = "1";
			}
			break;

		case 324:
			placeholder = value.trim();
			if (tf != null)
				tf.setPlaceholder(placeholder);
			result = "1";
			break;

		default:
			return super.setProp(key, value, length);
		}

		return result;
	}

	protected void setAction(int actionValue) {
		action = actionValue;
	}

	/**
	 * Both dimensions are raised to at least 1. maxText is derived from the raw truncated values,
	 * and only while it is unset: 2.5 rows by 10 columns give 20. setCols(10) while rows is still
	 * 0 leaves maxText unset, because r is 0.
	 */
	public void setRowsCols(float r, float c) {
		if (r < 1) {
			rows = 1;
		} else {
			rows = r;
		}

		if (c < 1) {
			cols = 1;
		} else {
			cols = c;
		}

		if (maxText == -1 && r > 0 && c > 0)
			maxText = ((int) r) * ((int) c);
	}

	public void setCols(float c) {
		setRowsCols(rows, c);
	}

	public void setRows(float r) {
		setRowsCols(r, cols);
	}

	/**
	 * Replaces the whole style: each flag becomes exactly whether its bit is in s, and the widget
	 * is updated only when a flag changes. 0xe0 needs bits 0x20, 0x40 and 0x80 together, and 0x20
	 * is the multiline bit, so a scrollbar style is always multi-line here.
	 */
	public void setnewStyle(int s) {
		PicobolEntryField tc = (PicobolEntryField) guiComponent;
		if ((s & 0xe0) == 0xe0) {
			hasVScrollbar = true;
		} else {
			hasVScrollbar = false;
		}

		if ((s & 0x20000) == 0x20000) {
			if (isNumeric == false) {
				isNumeric = true;
				if (tc != null)
					tc.setNumeric(isNumeric);
			}
		} else if (isNumeric) {
			isNumeric = false;
			if (tc != null)
				tc.setNumeric(isNumeric);
		}

		if ((s & 0x8000) == 0x8000) {
			notifychange = true;
		} else {
			notifychange = false;
		}

		if ((s & 0x800) == 0x800) {
			if (lower == false) {
				lower = true;
				if (tc != null)
					tc.setLower(lower);
			}
		} else if (lower) {
			lower = false;
			if (tc != null)
				tc.setLower(lower);
		}

		if ((s & 0x400) == 0x400) {
			if (upper == false) {
				upper = true;
				if (tc != null)
					tc.setUpper(upper);
			}
		} else if (upper) {
			upper = false;
			if (tc != null)
				tc.setUpper(upper);
		}

		if ((s & 0x100) == 0x100) {
			if (useReturn == false) {
				useReturn = true;
				if (tc != null)
					tc.setUseReturn(useReturn);
			}
		} else if (useReturn) {
			useReturn = false;
			if (tc != null)
				tc.setUseReturn(useReturn);
		}

		if ((s & 0x200) == 0x200) {
			if (useTab == false) {
				useTab = true;
				if (tc != null)
					tc.setUseTab(useTab);
			}
		} else if (useTab) {
			useTab = false;
			if (tc != null)
				tc.setUseTab(useTab);
		}

		if ((s & 0x2000) == 0x2000) {
			if (readOnly == false) {
				readOnly = true;
				if (tc != null)
					tc.setReadOnly(readOnly);
			}
		} else if (readOnly) {
			readOnly = false;
			if (tc != null)
				tc.setReadOnly(readOnly);
		}

		if ((s & 0x20) == 0x20) {
			multiline = true;
		} else {
			multiline = false;
		}

		// multiline was already updated above, so secure is pushed only to single-line widgets
		// under the new style.
		if ((s & 0x10000) == 0x10000) {
			if (secure == false) {
				secure = true;
				if (tc != null && !multiline)
					tc.setSecure(secure);
			}
		} else if (secure) {
			secure = false;
			if (tc != null && !multiline)
				tc.setSecure(secure);
		}

		// Auto-termination, alignment and auto-spin are left untouched for multi-line styles and
		// keep their earlier values.
		if (!multiline) {
			if ((s & 0x4000) == 0x4000) {
				if (autoTermination == false) {
					autoTermination = true;
					if (tc != null)
						tc.setAuto(autoTermination);
				}
			} else if (autoTermination) {
				autoTermination = false;
				if (tc != null)
					tc.setAuto(autoTermination);
			}

			// The alignment bits are tested centre, then right, then left, so the last one present
			// wins: s containing 4 and 2 gives right.
			if ((s & 4) == 4) {
				if (alignment != JTextFieldCENTER) {
					alignment = JTextFieldCENTER;
					if (tc != null && !multiline)
						tc.setHorizontalAlignment(alignment);
				}
			} else if (alignment == JTextFieldCENTER) {
				alignment = JTextFieldLEFT;
				if (tc != null)
					tc.setHorizontalAlignment(alignment);
			}

			if ((s & 2) == 2) {
				if (alignment != JTextFieldRIGHT) {
					alignment = JTextFieldRIGHT;
					if (tc != null)
						tc.setHorizontalAlignment(alignment);
				}
			} else if (alignment == JTextFieldRIGHT) {
				alignment = JTextFieldLEFT;
				if (tc != null)
					tc.setHorizontalAlignment(alignment);
			}

			if ((s & 1) == 1) {
				if (alignment != JTextFieldLEFT) {
					alignment = JTextFieldLEFT;
					if (tc != null)
						tc.setHorizontalAlignment(alignment);
				}
			} else if (alignment == JTextFieldLEFT) {
				alignment = JTextFieldLEFT;
				if (tc != null)
					tc.setHorizontalAlignment(alignment);
			}

			// 262208 is 0x40040, so auto-spin needs both the spinner bit 0x40000 and 0x40.
			if ((s & 262208) == 262208) { // spinner with auto-spin
				if (autoSpin == false) {
					autoSpin = true;
					if (tc != null)
						tc.setAutoSpin(autoSpin);
				}
			} else if (autoSpin) {
				autoSpin = false;
				if (tc != null)
					tc.setAutoSpin(autoSpin);
			}
		}

		if ((s & 0x40000) == 0x40000) {
			spinner = true;
		} else {
			spinner = false;
		}
		
		// The CSS class is added only when the flag turns on.
		if ((s & 8) == 8) {
			if (boxed == false) {
				boxed = true;
				setBoxedStyle();
			}
		} else if (boxed){
				boxed = false;
			}

		if ((s & 0x10) == 0x10) {
			if (noBox == false) {
				noBox = true;
				setNoboxStyle();
			}
		} else if (noBox){
			noBox = false;
		}

		if ((s & 0x2000000) == 0x2000000) {
			if (_3d == false) {
				_3d = true;
				set3DStyle();
			}
		} else if (_3d){
			_3d = false;
		}

		if ((s & 0x80000) == 0x80000) {
			required = true;
		} else {
			required = false;
		}

		if ((s & 0x100000) == 0x100000) {
			proposalsUnsorted = true;
		} else {
			proposalsUnsorted = false;
		}

		// Questo stile deve essere impostato per ultimo.
		// Nei casi in cui sono gestiti gli eventi KEY_PRESSED o KEY_RELEASED
		// bisogna disattivare (o attivare) l'autoselect solo dopo che sono
		// stati eseguiti
		// tutti gli altri comandi, in particolare dei comandi SetStyle, relativi
		// agli stile dell'oggetto in oggetto.
		if ((s & 0x1000) == 0x1000) {
			noautosel = true;
		} else {
			noautosel = false;
		}
	}

	/**
	 * Changes only the flags whose bits appear in s, setting each to set. tf is null for
	 * multi-line fields, judged by multiline before this call's 0x20 bit is applied, so read-only,
	 * secure, auto-termination, alignment and auto-spin do not reach multi-line widgets.
	 */
	public void setStyle(int s, boolean set) {
		PicobolEntryField tc = (PicobolEntryField) guiComponent;
		PicobolEntryField tf = multiline ? null : tc;

		if ((s & 0xe0) == 0xe0) {
			hasVScrollbar = set;
		}

		if ((s & 0x20000) == 0x20000) {
			isNumeric = set;
			if (tc != null)
				tc.setNumeric(isNumeric);
		}

		if ((s & 0x8000) == 0x8000) {
			notifychange = set;
		}

		if ((s & 0x800) == 0x800) {
			lower = set;
			if (tc != null)
				tc.setLower(lower);
		}

		if ((s & 0x400) == 0x400) {
			upper = set;
			if (tc != null)
				tc.setUpper(upper);
		}

		if ((s & 0x100) == 0x100) {
			useReturn = set;
			if (tc != null)
				tc.setUseReturn(useReturn);
		}

		if ((s & 0x200) == 0x200) {
			useTab = set;
			if (tc != null)
				tc.setUseTab(useTab);
		}

		if ((s & 0x2000) == 0x2000) {
			readOnly = set;
			if (tf != null)
				tf.setReadOnly(readOnly);
		}

		if ((s & 0x10000) == 0x10000) {
			secure = set;
			if (tf != null)
				tf.setSecure(secure);
		}

		if ((s & 0x4000) == 0x4000) {
			autoTermination = set;
			if (tf != null)
				tf.setAuto(autoTermination);
		}

		if ((s & 0x1000) == 0x1000) {
			noautosel = set;
		}

		// Clearing any alignment bit falls back to left alignment.
		if ((s & 4) == 4
				&& !multiline) {
			if (set) {
				alignment = JTextFieldCENTER;
			} else {
				alignment = JTextFieldLEFT;
			}
			if (tf != null)
				tf.setHorizontalAlignment(alignment);
		}

		if ((s & 2) == 2
				&& !multiline) {
			if (set) {
				alignment = JTextFieldRIGHT;
			} else {
				alignment = JTextFieldLEFT;
			}
			if (tf != null)
				tf.setHorizontalAlignment(alignment);
		}

		if ((s & 1) == 1
				&& !multiline) {
			if (set) {
				alignment = JTextFieldLEFT;
			} else {
				alignment = JTextFieldLEFT;
			}
			if (tf != null)
				tf.setHorizontalAlignment(alignment);
		}

		if ((s & 0x20) == 0x20) {
			multiline = set;
		}

		// Both spinner masks also change the inherited DEFAULT_BUTTON_WIDTH to 2.0.
		if ((s & 0x40000) == 0x40000) {
			spinner = set;
			DEFAULT_BUTTON_WIDTH = 2.0f;
		}

		if ((s & 262208) == 262208) { // spinner with auto-spin
			autoSpin = set;
			DEFAULT_BUTTON_WIDTH = 2.0f;
			if (tf != null)
				tf.setAutoSpin(set);
		}

		if ((s & 8) == 8) {
			boxed = set;
			if (set) 
				setBoxedStyle();
		}

		if ((s & 0x10) == 0x10) {
			noBox = set;
			if (set) 
				setNoboxStyle();
		}

		if ((s & 0x2000000) == 0x2000000) {
			_3d = set;
			if (set) 
				set3DStyle();
		}


		if ((s & 0x80000) == 0x80000
				|| (s & 0x100000) == 0x100000) {
			required = set;
		}

		if ((s & 0x100000) == 0x100000) {
			proposalsUnsorted = set;
		}
	}

	public void setTitle(String v) {
	}

	/**
	 * Each style helper only adds its CSS class to the control; the flag itself is set by the
	 * callers.
	 */
	protected void setBoxedStyle() {
		addCssClass(EF_BOXED);
		PicobolEntryField tf = (PicobolEntryField) guiComponent;
	}
	
	protected void setNoboxStyle() {
		addCssClass(EF_NO_BOX);
		PicobolEntryField tf = (PicobolEntryField) guiComponent;
	}
	
	private void set3DStyle() {
		addCssClass(EF_3D);
		PicobolEntryField tf = (PicobolEntryField) guiComponent;
	}

	/**
	 * textValue keeps the raw value for entryFieldInit. The shown text is right-trimmed and cut at
	 * the first low-value, and that shown form is what this method returns.
	 */
	public String setValue(String val) {
		String v;
		textValue = val;
		val = ScreenUtility.rightTrim(val);
		v = ScreenUtility.truncAtFirstLowValue(val);

		if (guiComponent != null)
			((PicobolEntryField) guiComponent).setAllText(v);
		loadcursor();
		return v;
	}

	/**
	 * Insertion order: a positive proposalIndex places the item at that 1-based position, or
	 * appends it when past the end ([a,c] with index 2 plus b gives [a,b,c]). Otherwise it appends
	 * when unsorted, or else inserts at the case-insensitive sorted position.
	 */
	private void addProposal(String prop) {
		if (prop == null)
			return;
		prop = ScreenUtility.rightTrim(prop);
		if (prop.length() == 0)
			return;
		if (proposals.indexOf(prop) >= 0)
			return;
		if (proposalIndex > 0) {
			if (proposalIndex <= proposals.size()) {
				proposals.add(proposalIndex - 1, prop);
			} else {
				proposals.addElement(prop);
			}
		} else {
			if (proposalsUnsorted) {
				proposals.addElement(prop);
			} else {
				proposals.add(ScreenUtility.getInsertionIndex(proposals, prop,
						ignoreCaseComparator), prop);
			}
		}

		// The whole list is pushed again; the cast needs the text component to be a
		// ProposalEntryFieldComponent.
		if (guiComponent != null) {
			((ZKEntryField.ProposalEntryFieldComponent) ((PicobolEntryField) guiComponent)
					.getTextComponent()).setProposals(proposals,
					proposalsUnsorted, proposalAfterDigits, visibleProposalCount);
		}
	}

	/**
	 * Takes a 0-based index and returns false, changing nothing, when the index is out of range.
	 */
	private boolean removeProposal(int idx) {
		if (idx >= 0 && idx < proposals.size()) {
			proposals.removeElementAt(idx);
			return true;
		}
		return false;
	}

	private void resetProposals() {
		proposals.clear();
	}

	/**
	 * Unregisters from the shared property store before superclass cleanup, so colour changes stop
	 * reaching this control.
	 */
	public void destroy() {
		if (gf != null && gf.getCsProperty() != null) {
			gf.getCsProperty().removePropertyChangeListener(pcListener);
		}
		pcListener = null;
		super.destroy();
	}

	/**
	 * Selects the first occurrence of selectionText in the current text, and does nothing when it
	 * is absent.
	 */
	private void select() {
		PicobolEntryField tc = (PicobolEntryField) guiComponent;
		if (tc != null && selectionText != null) {
			String currText = tc.getText();
			int idx = -1;
			if ((idx = currText.indexOf(selectionText)) > -1) {
				tc.select(idx, selectionText.length());
			}
		}
	}

	public void handleResponse(int eventAction, int eventId) {
	}

	/**
	 * After the runtime answers a spinner increment or decrement, an auto-spin widget refreshes
	 * its value unless eventAction is 4.
	 */
	public void handleResponse(int eventAction, RemoteRecordAccept rra) {
		PicobolEntryField ef = (PicobolEntryField) guiComponent;
		if (ef != null
				&& (rra.getEventType() == 16416 || rra
						.getEventType() == 16417)) {
			if (autoSpin
					&& eventAction != 4)
				ef.updateValue();
		}
	}

	/**
	 * Turns 1-based row and column into a 1-based cursorPos using the line offsets [start,
	 * inclusive end]. For lines [0,4] and [5,9], row 2 column 3 gives 5+3 = 8, which is caret 7.
	 * Column 0 gives 6 (the row start). A column past the line length 4 gives 10 (caret 9). A row
	 * past the last line goes just after that line's end.
	 */
	private void setCursorRowColPos() {
		PicobolEntryField tf = (PicobolEntryField) guiComponent;
		if (tf != null) {
			if (cursorRowPos == 0) {
				cursorPos = 0;
				setCursorPos();
				return;
			}
			int[][] rowIdxs = tf.getLineOffsets();
			if (rowIdxs.length == 0)
				return;
			cursorPos = 1;
			int currLine = 0;
			if (cursorRowPos > rowIdxs.length) {
				currLine = rowIdxs.length - 1;
				cursorPos = rowIdxs[currLine][1] + 1;
			} else {
				if (cursorRowPos > 0) {
					currLine = cursorRowPos - 1;
					cursorPos = rowIdxs[currLine][0];
				}
				int currLineLen = rowIdxs[currLine][1] - rowIdxs[currLine][0];
				if (cursorColPos > currLineLen) {
					cursorPos += currLineLen + 1;
				} else if (cursorColPos > 0) {
					cursorPos += cursorColPos;
				} else {
					cursorPos++;
				}
			}
			setCursorPos();
		}
	}

	/**
	 * Position 0 is treated as 1. A position the widget rejects with IllegalArgumentException
	 * moves the caret to the end of the text instead.
	 */
	private void setCursorPos() {
		if (cursorPos == 0)
			cursorPos = 1;
		PicobolEntryField tf = (PicobolEntryField) guiComponent;
		if (tf != null) {
			try {
				tf.setCaretPosition(cursorPos - 1);
			} catch (IllegalArgumentException e) {
				tf.setCaretPosition(tf.getText().length());
			}
		}
	}

	/**
	 * The row is how many line ends the caret lies past, and the column is measured from the
	 * previous line's end. With lines [0,4] and [5,9], caret 7 gives row 2 and column 7-4 = 3, and
	 * cursorPos 8, mirroring setCursorRowColPos.
	 */
	private void updateCursorProps() {
		PicobolEntryField tf = (PicobolEntryField) guiComponent;
		if (tf != null) {
			int cp = tf.getCaretPosition();
			cursorPos = cp + 1;
			int[][] rowIdxs = tf.getLineOffsets();
			int curLine = 0;
			for (int i = 0; i < rowIdxs.length; i++) {
				if (cp > rowIdxs[i][1]) {
					curLine++;
				} else {
					break;
				}
			}
			cursorRowPos = curLine + 1;
			cursorColPos = cp;
			if (curLine > 0) {
				cursorColPos -= rowIdxs[curLine - 1][1];
			} else {
				cursorColPos += 1;
			}
		}
	}

	private void updateSelectionStartProps() {
		/** @todo da completare */
	}

	public void setVisible(boolean b) {
		super.setVisible(b);
		if (b) {
			loadcursor();
		}
	}

	/**
	 * While maxText is unset it is derived from pixels, using the insets recorded by the size
	 * methods and at least one line. Width 66 minus 10 over a 7-pixel font gives 8 characters;
	 * height 22 minus 6 over 16 gives 1 line; so maxText is 8.
	 */
	public void setSize(int w, int h, boolean setOnComp) {
		super.setSize(w, h, setOnComp);
		if (maxText == -1) {
			int lines = (h - heightInset) / font.getHeight();
			if (lines == 0)
				lines = 1;
			maxText = ((w - widthInset) / font.getWidth()) * lines;
		}
	}

	public boolean isInputField() {
		return true;
	}

	/**
	 * An explicit size wins, then ccPIClen, then ccOlen, then ccIlen; -1 marks a length that is
	 * absent.
	 */
	protected float paramgetDefaultWidth(ParamElementSize ps, int origWidth) {
		if (ps.sizes > 0) {
			return ps.sizes;
		}
		if (ps.ccPIClen != -1) {
			return ps.ccPIClen;
		}
		if (ps.ccOlen != -1) {
			return ps.ccOlen;
		}
		if (ps.ccIlen != -1) {
			return ps.ccIlen;
		}
		return super.paramgetDefaultWidth(ps, origWidth);
	}

	/** @todo da implementare */
	private void loadcursor() {
	}

	/**
	 * The multi-line form takes priority over spinner when both flags are set.
	 */
	public String getType() {
		if (multiline)
			return "textarea";
		if (spinner)
			return "spinner";
		return "entryfield";
	}

	/**
	 * Returns the inner text component, or null before initialize has built the widget.
	 */
	public PicobolWidget getComponent() {
		PicobolEntryField tf = (PicobolEntryField) guiComponent;
		if (tf == null)
			return null;
		return tf.getTextComponent();
	}

	protected void setTooltiptext(String t) {
		PicobolEntryField tf = (PicobolEntryField) guiComponent;
		if (tf != null)
			tf.setTooltiptext(t);
	}
	
	/**
	 * The originals are captured only when nothing is saved yet, falling back to white and black,
	 * so repeated calls keep the first originals. modifyBF pushes the change to the ZK widget.
	 */
	private void setconfigBF() {
	if (guiComponent != null) {
		if (configBcolor != -1) {
			if (savebg == null) {
				savebg = guiComponent.getBackground();
				if (savebg == null)
					savebg = Color.white;
			}
			guiComponent.setBackground(gf.getRemotePalette()
					.getDefaultColor(configBcolor));
		}
		if (configFcolor != -1) {
			if (savefg == null) {
				savefg = guiComponent.getForeground();
				if (savefg == null)
					savefg = Color.black;
			}
			guiComponent.setForeground(gf.getRemotePalette()
					.getDefaultColor(configFcolor));
		}
		if (configBcolor != -1 || configFcolor != -1) 
			((ZKEntryField) guiComponent).modifyBF();
	}
}

	/**
	 * Clears the saved colours after restoring them, so the next setconfigBF captures fresh
	 * originals.
	 */
	private void restoreBF() {
		if (guiComponent != null) {
			if (configBcolor != -1 && savebg != null)
				guiComponent.setBackground(savebg);
			if (configFcolor != -1 && savefg != null)
				guiComponent.setForeground(savefg);
			if (configBcolor != -1 || configFcolor != -1) 
				((ZKEntryField) guiComponent).modifyBF();
			savebg = null;
			savefg = null;
		}
	}
	
	/**
	 * Shows a ZK error box; focus returns to the field when the box is dismissed.
	 */
	private void callMessage(String msg) {
		final PicobolWidget guicf = guiComponent;
		Messagebox.show(msg, "!!!", Messagebox.OK, "z-messagebox-icon z-messagebox-error", 
			new EventListener() {
				public void onEvent(Event e){
					guicf.requestFocus();
				}
			}
		);	
	}
	
	public boolean mustToCheckNumeric() {
		return isNumeric;
	}
	
	/**
	 * Returns 3 under the same conditions in which check validates (required, or numeric with a
	 * non-zero bound); otherwise it defers to the superclass.
	 */
	public int checkActionStr() {
		if (required || (isNumeric && (minValue != 0 || maxValue != 0))) {
			return 3;
		}
	    return super.checkActionStr();
	}
	
	public boolean isNumeric() {
		return isNumeric;
	}
 	
	 /**
	  * The clone drops the widget reference so that initialize builds its own widget. It then
	  * loads the CELL_KEYDOWN action key and is made visible.
	  */
	 public RemoteBaseGUIControl renderClone() {
		 RemoteEntryField clone = null;
		try {
			clone = (RemoteEntryField) this.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		clone.setComponent(null);
		clone.initialize();
		clone.loadActionKey("CELL_KEYDOWN");
		clone.setVisible(true);		
		return clone;
	}
	 
}
