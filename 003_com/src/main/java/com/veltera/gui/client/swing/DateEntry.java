/*
 * Builds a Swing date input that wraps a JDateChooser around either a spinner or a masked
 * text-field editor, with an optional "none" checkbox on the west that switches the date on and
 * off. The constructor calls setStyle to create the chooser and its editor, then wires the
 * calendar button, the chooser's date property and a global key post-processor. Change, veto and
 * out-accept listeners are single slots set from outside. getDate reparses the visible text on
 * each call and falls back to the last known date. dispose must be called to unregister the
 * post-processor from the KeyboardFocusManager.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.IsguiUtility;
import com.toedter.calendar.IDateEditor;
import com.toedter.calendar.JCalendar;
import com.toedter.calendar.JDateChooser;
import com.toedter.calendar.JSpinnerDateEditor;
import com.toedter.calendar.JTextFieldDateEditor;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.dnd.DnDConstants;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.DropMode;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.text.DateFormatter;

public class DateEntry extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Only TEXT_FIELD_STYLE selects the text field; any other int, not just 0, falls into the
	 * spinner branch of setStyle.
	 */
	public static final int SPINNER_STYLE = 0x0;
	public static final int TEXT_FIELD_STYLE = 0x1;

	/**
	 * Used in place of the caller's pattern when new SimpleDateFormat rejects it.
	 */
	private static final String SPINNER_DEFAULT_PATTERN = "d-MMM-yyyy";
	private static final String TEXT_FIELD_DEFAULT_PATTERN = "dd-MM-yyyy";

	/**
	 * When true, getDate treats an empty field, or one equal to the blank mask, as no date (null),
	 * and the day-button listener from intSetAllowEmpty is detached.
	 */
	private boolean allowEmpty;

	/**
	 * Text editor whose disabled background comes from the owning DateEntry. The owner field is
	 * assigned only after super returns, so the null check covers getBackground calls made while
	 * the superclass is being built.
	 */
	private static class MyTextFieldDateEditor extends JTextFieldDateEditor {
		private static final long serialVersionUID = 1L;
		private DateEntry thisDateEntry;

		MyTextFieldDateEditor(DateEntry dateEntry,
				String datePattern, String maskPattern, char placeholder) {
			super(datePattern, maskPattern, placeholder);
			this.thisDateEntry = dateEntry;
		}

		@Override
		public Color getBackground() {
			if (!isEnabled() && thisDateEntry != null && thisDateEntry.disabledBackground != null) {
				return thisDateEntry.disabledBackground;
			}
			return super.getBackground();
		}
	}

	/**
	 * Chooser subclass that exposes its protected popup, calendar and dateSelected flag. It also
	 * swallows actionPerformed so the popup opens only through intActionPerformed, which DateEntry
	 * calls after its own checks.
	 */
	private static class MyDateEntry extends JDateChooser {

		private static final long serialVersionUID = 1L;
		/**
		 * Text shown by the masked field when it holds no date, built with the same placeholder as
		 * the mask. Only the text-field constructor sets it, so it stays null in spinner style.
		 */
		private String emptyMaskPattern;

		public MyDateEntry(IDateEditor dateEditor) {
			super(dateEditor);
			setDate(null);
		}

		public MyDateEntry(DateEntry dateEntry, 
				String datePattern, String maskPattern, char placeholder) {
			super(null, null, datePattern, new MyTextFieldDateEditor(dateEntry,
					datePattern, maskPattern, placeholder));
			emptyMaskPattern = IsguiUtility.createMaskFromDatePattern(
					datePattern, placeholder, false);
			setDate(null);
		}

		JPopupMenu getPopup() {
			return popup;
		}

		void setDateSelected(boolean selected) {
			dateSelected = selected;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			//used to stop listening events to the popup, to manage 
			//those events by proxy
		}

		void intActionPerformed() {
			super.actionPerformed(null);
		}

		public JCalendar getJCalendar() {
			return this.jcalendar;
		}
	}

	/**
	 * Spinner editor that asks the owner before taking a value: handleSetValue returning true
	 * means vetoed, and the value is dropped. de stays null until setStyle assigns it, so values
	 * set while the spinner is built go straight through.
	 */
	private static class MyJSpinnerDateEditor extends JSpinnerDateEditor {
		private static final long serialVersionUID = 1L;
		DateEntry de;
		@Override
		public void setValue(Object value) {
			if (de != null) {
				if (!de.handleSetValue((Date)value)) {
					super.setValue(value);
				}
			} else {
				super.setValue(value);
			}
		}
	}

	private int style = SPINNER_STYLE;
	private JCheckBox showNoneCheckBox;
	private JPanel showNonePanel;
	protected MyDateEntry dateEntry;
	protected DateEntryListener deListener;
	private DateEntryChangeListener changeListener;
	private String dateFormatString = SPINNER_DEFAULT_PATTERN;
	/**
	 * Last date passed to setDate or parsed by getDate. getDate falls back to it on failure,
	 * handleSetValue compares against it, and a calendar-button press resets the calendar to it.
	 */
	protected Date oldDate;
	/**
	 * When set, getDate returns this date instead of failing on unparsable text.
	 */
	private Date illegalDate;
	private boolean showNone;
	protected OutAcceptListener oaListener;
	private boolean readOnly;
	/**
	 * Two-digit-year pivot applied to the parsing SimpleDateFormat in getDate; null leaves the
	 * format's own pivot.
	 */
	private Calendar _2DigitsYearStartDate;
	private IDateEditor editor;
	private JFormattedTextField textFieldEditor;
	/**
	 * Kept so dispose can remove the same processor instance.
	 */
	private KeyEventPostProcessor kepp;
	private String name;
	private Color disabledBackground, disabledForeground;
	/**
	 * Chain of listeners built with AWTEventMulticaster. The proxy below reads it on each event,
	 * so adding or removing listeners needs no rewiring of components.
	 */
	private KeyListener keyListener;
	private KeyListener keyListenerProxy;
	/**
	 * Created once and reused so removeActionListener can find it by identity.
	 */
	private ActionListener dayListener;
	private FromToTransferHandler ftth = null;

	private boolean defaultShortcutsEnabled = true;

	public Color getDisabledBackground() {
		return disabledBackground;
	}

	/**
	 * Repaint so MyTextFieldDateEditor.getBackground is read again with the new color.
	 */
	public void setDisabledBackground(Color color) {
		disabledBackground = color;
		textFieldEditor.repaint();
	}

	public Color getDisabledForeground() {
		return disabledForeground;
	}

	/**
	 * The color is stored in either style, but it reaches the field only in text-field style.
	 */
	public void setDisabledForeground(Color disabledTextColor) {
		disabledForeground = disabledTextColor;
		if (disabledForeground != null && style == TEXT_FIELD_STYLE) {
			textFieldEditor.setDisabledTextColor(disabledTextColor);
		}
	}

	public DateEntry(int style, String datePattern) {
		dateFormatString = datePattern;
		// Single-row grid so the checkbox fills the panel.
		this.showNonePanel = new JPanel(new GridLayout(1, 0));
		this.showNoneCheckBox = new JCheckBox();
		this.showNoneCheckBox.addActionListener(e -> {
			intSetShowNoneChecked(showNoneCheckBox.isSelected());
			if (changeListener != null) {
				changeListener.stateChanged(new DateEntryEvent(this));
			}
		});
		this.showNoneCheckBox.setFocusable(false);
		showNonePanel.add(showNoneCheckBox);
		// Border on top, left and bottom but not right, so the panel meets the chooser on its
		// right edge.
		showNonePanel.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 0,
				Color.darkGray));

		setLayout(new BorderLayout());
		keyListenerProxy = new KeyListener() {
			
			@Override
			public void keyTyped(KeyEvent e) {
				if (keyListener != null) {
					keyListener.keyTyped(e);
				}
			}
			
			@Override
			public void keyReleased(KeyEvent e) {
				if (keyListener != null) {
					keyListener.keyReleased(e);
				}				
			}
			
			@Override
			public void keyPressed(KeyEvent e) {
				if (keyListener != null) {
					keyListener.keyPressed(e);
				}
			}
		};
		// setStyle creates dateEntry, editor and textFieldEditor, so it must run before anything
		// below that uses them. It is private: only this constructor adds and wires the chooser it
		// builds.
		setStyle(style);
		if (name != null && textFieldEditor != null) {
			textFieldEditor.setName(name);
		}
		add(dateEntry, BorderLayout.CENTER);

		// On press, the calendar is reset to the committed oldDate, so the popup never shows a day
		// left over from earlier browsing. An out-accept listener that buffers the event stops the
		// popup from opening.
		dateEntry.getCalendarButton().addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				Date apply = getJCalendar().getDate();
				if (oldDate != null && (apply == null || !apply.equals(oldDate))) {
					getJCalendar().setDate(oldDate);
				}
				if  (getOutAcceptListener() != null
						&& getOutAcceptListener().bufferedOutAcceptEvent(
								new OutAcceptEvent(e))) {
					return;
				}
				handleCalendarButtonMousePressed();
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				handleCalendarButtonMouseReleased(e);
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				handleCalendarButtonMouseClicked(e);
			}
		});
		// Any change to a date ticks the "none" box first, with or without a change listener, so the
		// date becomes active again before listeners are told.
		dateEntry.addPropertyChangeListener("date", e -> {
			if (e.getNewValue() != null && !showNoneCheckBox.isSelected()) {
				showNoneCheckBox.setSelected(true);
				intSetShowNoneChecked(true);
			}
			if (changeListener != null) {
				changeListener.stateChanged(new DateEntryEvent(this, 
						(Date) e.getNewValue()));
			}
		});
		// Called directly because setAllowEmpty skips values equal to the current one, and the
		// field already defaults to false; this is what attaches the day listener.
		intSetAllowEmpty(false);
		if (textFieldEditor != null) {
			textFieldEditor.addKeyListener(keyListenerProxy);
		}
		// Starts on the checkbox; intSetShowNoneChecked later adds or removes it as the box
		// toggles.
		showNoneCheckBox.addKeyListener(keyListenerProxy);
		// The processor sees key events from the whole application, so it filters on this editor
		// being the source and enabled. Only typed printable characters fire a change. Returning
		// false lets normal processing continue.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(
				kepp = e -> {
					if (e.getSource() == textFieldEditor && 
							((JComponent)editor).isEnabled()) {
						if (e.getID() == KeyEvent.KEY_TYPED && 
								e.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
							fireStateChanged();
						}
					}
					return false;
				});
	}

	/**
	 * new SimpleDateFormat throws IllegalArgumentException for bad letters and
	 * NullPointerException for null; both are caught. For example, "dd-qq" fails because q is not
	 * a pattern letter.
	 */
	private boolean checkDateFormat(String datePattern) {
		boolean valid = true;
		try {
			new SimpleDateFormat(datePattern);
		} catch (Exception e) {
			valid = false;
		}
		return valid;
	}

	/**
	 * Fills dateEntry, editor and textFieldEditor; in text style editor and textFieldEditor are
	 * the same object.
	 */
	private void setStyle(int style) {
		this.style = style;
		switch(this.style) {
		case DateEntry.TEXT_FIELD_STYLE:
			if (!checkDateFormat(dateFormatString)) {
				dateFormatString = TEXT_FIELD_DEFAULT_PATTERN;
			}
			// Single d or M become two digits so the mask has a fixed width: "d-M-yyyy" becomes
			// "dd-MM-yyyy", while "MMM" is left alone because its letters touch no word boundary.
			dateFormatString = dateFormatString.replaceAll("\\bd\\b", "dd");
			dateFormatString = dateFormatString.replaceAll("\\bM\\b", "MM");
			// Mask uses '#' for digit slots and a space as the placeholder; the blank-mask text in
			// MyDateEntry is built from the same pattern and placeholder.
			dateEntry = new MyDateEntry(this, dateFormatString, 
					IsguiUtility.createMaskFromDatePattern(dateFormatString, 
							'#', true), ' ');
			editor = dateEntry.getDateEditor();
			textFieldEditor = (JTextFieldDateEditor)editor;
			break;
		case DateEntry.SPINNER_STYLE:
		default:
			if (!checkDateFormat(dateFormatString)) {
				dateFormatString = SPINNER_DEFAULT_PATTERN;
			}
			editor = new MyJSpinnerDateEditor();
			javax.swing.JSpinner.DateEditor de = 
			new JSpinner.DateEditor((JSpinner)editor, dateFormatString);
			((MyJSpinnerDateEditor)editor).setEditor(de);
			// The spinner's inner text field plays the textFieldEditor role, so getDate and the
			// key handling work the same in both styles.
			textFieldEditor = de.getTextField();
			((MyJSpinnerDateEditor)editor).de = this;
			dateEntry = new MyDateEntry(editor);
			break;
		}
	}

	/**
	 * Without removal the focus manager keeps a reference to this panel through the processor.
	 */
	public void dispose() {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(kepp);
		dateEntry.cleanup();
	}

	/**
	 * Typing into the editor switches a cleared "none" box back on before the change listener is
	 * told.
	 */
	private void fireStateChanged() {
		if (!showNoneCheckBox.isSelected()) {
			showNoneCheckBox.setSelected(true);
			intSetShowNoneChecked(true);
		}
		if (changeListener != null) {
			changeListener.stateChanged(new DateEntryEvent(this));
		}
	}

	public void setDateEntryListener(DateEntryListener deListener) {		
		this.deListener = deListener;
	}

	public void addOutAcceptListener(OutAcceptListener oaListener) {		
		this.oaListener = oaListener;
	}

	public OutAcceptListener getOutAcceptListener() {
		return oaListener;
	}

	public void setChangeListener(DateEntryChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	protected JDateChooser getDateChooser() {
		return this.dateEntry;
	}

	public JCalendar getJCalendar() {
		return this.dateEntry.getJCalendar();
	}

	public void hidePopup() {
		this.dateEntry.getPopup().setVisible(false);
	}

	public void setRightAlignment(boolean rightAlignment) {
		if (rightAlignment) {
			this.textFieldEditor.setHorizontalAlignment(JTextField.RIGHT);
		} else {
			this.textFieldEditor.setHorizontalAlignment(JTextField.LEFT);
		}
	}

	/**
	 * Before setStyle runs (for example, during superclass construction) textFieldEditor is null
	 * and the panel takes the value itself. Afterwards only the editor and checkbox change.
	 * getFont, setBackground and setForeground follow the same rule.
	 */
	public void setFont(Font font) {
		if (this.textFieldEditor != null) {
			this.textFieldEditor.setFont(font);
			this.showNoneCheckBox.setFont(font);
		} else {
			super.setFont(font);
		}

	}

	public Font getFont() {
		if (this.textFieldEditor != null) {
			return this.textFieldEditor.getFont();
		} else {
			return super.getFont();
		}
	}

	public Font getCalendarFont() {
		JCalendar jc = getJCalendar();
		if (jc != null) {
			return jc.getFont();
		}
		return null;
	}

	/**
	 * Sets the month/year row height to the editor's line height plus 8; a 16-pixel line gives 24.
	 */
	public void setCalendarFont(Font font) {
		JCalendar jc = getJCalendar();
		if (jc != null) {
			jc.setFont(font);
			int height = textFieldEditor.getFontMetrics(font).getHeight() + 8;
			Dimension size = jc.getMonthChooser().getParent().getPreferredSize();
			size.height = height;
			jc.getMonthChooser().getParent().setPreferredSize(size);
		}
	}
	
	/**
	 * When empty values are allowed and the field is blank, the change listener is detached for
	 * the whole call, so a programmatic set does not notify; the saved listener is restored at the
	 * end.
	 */
	public void setDate(Date date) {
		DateEntryChangeListener tmpListener = changeListener;
		if (allowEmpty && textFieldEditor.getText().length() == 0) {
			changeListener = null;			
		}
		this.oldDate = date;
		this.dateEntry.setDate(date);
		if (date != null) {
			// Keeps the popup calendar on the same date; the blank field is filled directly
			// because the chooser alone may not write it.
			this.dateEntry.getJCalendar().setDate(date);
			if (allowEmpty && textFieldEditor.getText().length() == 0) {
				textFieldEditor.setValue(date);
			}
		}
		String datePattern = dateEntry.getDateFormatString();
		// With a pattern that has no year, such as "dd-MM", the year chooser carries the date's
		// year so getDate can put it back.
		if (date != null && datePattern != null && datePattern.length() > 0 
				&& datePattern.indexOf('y') == -1 
				&& datePattern.indexOf('Y') == -1) {
			Calendar tmpDate = new GregorianCalendar();
			tmpDate.setTime(date);
			dateEntry.getJCalendar().getYearChooser().setYear(tmpDate.get(Calendar.YEAR));
		}
		changeListener = tmpListener;
	}
	
	String getText() {
		return this.textFieldEditor.getText();
	}
	
	/**
	 * Parses the current text on each call instead of trusting the chooser. Any exception lands in
	 * the outer catch, which returns oldDate or, failing that, the chooser's own date.
	 */
	public Date getDate() {
		try {
			String value = textFieldEditor.getText();
			// Clears the chooser with the change listener detached, so reading an empty field does
			// not fire a change.
			if (allowEmpty &&
					(value.length() == 0 
					|| (dateEntry.emptyMaskPattern != null && value.equals(dateEntry.emptyMaskPattern)))) {
				DateEntryChangeListener tmpListener = changeListener;
				changeListener = null;
				dateEntry.setDate(null);
				changeListener = tmpListener;
				oldDate = null;
				return oldDate;
			}
			JFormattedTextField.AbstractFormatter ft = null;
			if (textFieldEditor.getFormatter() != null) {
				ft = textFieldEditor.getFormatter();
			} else {
				SimpleDateFormat format = new SimpleDateFormat(dateFormatString);
				format.setLenient(false);
				ft = new DateFormatter(format);
			}
			if (ft instanceof DateFormatter) {
				DateFormatter df = (DateFormatter)ft;
				if (df.getFormat() instanceof SimpleDateFormat) {
					SimpleDateFormat sdf = (SimpleDateFormat)df.getFormat();
					// Forces the parser onto the current dateFormatString when the formatter's
					// pattern differs, for example after setDateFormatString; non-lenient parsing
					// rejects values such as a 32nd day.
					if (!dateFormatString.equals(sdf.toPattern())) {
						SimpleDateFormat temp  = new SimpleDateFormat(dateFormatString);
						temp.setLenient(false);
						sdf = temp;
						df.setFormat(sdf);
					}
					if (_2DigitsYearStartDate != null) {
						sdf.set2DigitYearStart(this._2DigitsYearStartDate.getTime());
					}
				}
			}
			// With illegalDate null the ParseException goes to the outer catch; otherwise
			// illegalDate becomes the result.
			try {
				oldDate = (Date)ft.stringToValue(value);
			} catch (ParseException e) {
				if (illegalDate == null) {
					throw e;
				} else {
					oldDate = illegalDate;
				}
			}
			// Fields missing from the pattern come from the calendar choosers. With "MM-yyyy" the
			// day is taken from the day chooser. The adjusted date is returned but not stored in
			// oldDate.
			String datePattern = dateEntry.getDateFormatString();
			if (oldDate != null && datePattern != null && datePattern.length() > 0) {
				boolean found = false;
				Calendar tmpDate = new GregorianCalendar();
				tmpDate.setTime(oldDate);
				if (datePattern.indexOf('y') == -1 
						&& datePattern.indexOf('Y') == -1) {
					tmpDate.set(Calendar.YEAR, 
							dateEntry.getJCalendar().getYearChooser().getYear());
					found = true;
				}
				if (datePattern.indexOf('M') == -1) {
					tmpDate.set(Calendar.MONTH, 
							dateEntry.getJCalendar().getMonthChooser().getMonth());
					found = true;
				}
				if (datePattern.indexOf('d') == -1) {
					tmpDate.set(Calendar.DAY_OF_MONTH, 
							dateEntry.getJCalendar().getDayChooser().getDay());
					found = true;
				}
				if (found) {
					return tmpDate.getTime();
				}
			}
			return oldDate;
		} catch (Exception pe) {
			if (oldDate != null) {
				// Restituisco l'ultima data memorizzata
				return oldDate;
			} else {
				return this.dateEntry.getDate();
			}
		}
	}

	public void setMaxSelectableDate(Date max) {
		this.dateEntry.setMaxSelectableDate(max);
	}


	public void setMinSelectableDate(Date min) {
		this.dateEntry.setMinSelectableDate(min);
	}
	
	public JButton getCalendarButton() {
		return this.dateEntry.getCalendarButton();
	}

	public JCheckBox getShowNoneButton() {
		return showNoneCheckBox;
	}

	/**
	 * Updates both the pattern getDate parses with and the chooser's pattern; the validity check
	 * and d/M widening of setStyle are not run here.
	 */
	public void setDateFormatString(String dateFormatString) {
		this.dateFormatString = dateFormatString;
		this.dateEntry.setDateFormatString(dateFormatString);
	}

	protected void fireActionPerformedEvent() {
		this.dateEntry.intActionPerformed();
	}

	/**
	 * x is the button width minus the popup width, so the popup's right edge lines up with the
	 * button's: a 20-pixel button and a 200-pixel popup give x = -180. y places the popup just
	 * under the button.
	 */
	public void showPopup() {
		int x = this.dateEntry.getCalendarButton().getWidth() - 
			(int)this.dateEntry.getPopup().getPreferredSize().getWidth();
		int y = this.dateEntry.getCalendarButton().getY() +  
		this.dateEntry.getCalendarButton().getHeight();
		this.dateEntry.getPopup().show(this.dateEntry.getCalendarButton(), x, y);
		this.dateEntry.setDateSelected(false);
	}

	public void setIcon(ImageIcon icon) {
		dateEntry.setIcon(icon);
	}
	
	/**
	 * Selects text only when the date is active, that is, when there is no "none" box or it is
	 * checked.
	 */
	public void selectAll() {
		if (this.textFieldEditor != null && 
				(!isShowNone() || showNoneCheckBox.isSelected())) {
			this.textFieldEditor.selectAll();
		}
	}
	/**
	 * While the date is switched off, focus goes to the checkbox, which intSetShowNoneChecked has
	 * made focusable.
	 */
	public void requestFocus() {
		if (isShowNone() && !showNoneCheckBox.isSelected()) {
			this.showNoneCheckBox.requestFocus();
		} else if (this.textFieldEditor != null) {
			this.textFieldEditor.requestFocus();
		}
	}
	
	public boolean requestFocusInWindow() {
		if (isShowNone() && !showNoneCheckBox.isSelected()) {
			return this.showNoneCheckBox.requestFocusInWindow();
		} else if (this.textFieldEditor != null) {
			return this.textFieldEditor.requestFocusInWindow();
		}
		return false;
	}
	
	/**
	 * The listener goes on the inner parts (editor, its child components, checkbox and calendar
	 * button), never on the panel itself, so clicks anywhere inside reach it. removeMouseListener
	 * mirrors this list.
	 */
	public void addMouseListener(MouseListener ml) {
		if (this.textFieldEditor != null) {
			this.textFieldEditor.addMouseListener(ml);
		}
		if (editor != null) {
			Container c = (Container)editor;
			Component[] cc = c.getComponents();
			for (int i = 0; i < cc.length; i++) {
				cc[i].addMouseListener(ml);
			}
		}
		if (showNoneCheckBox != null) {
			showNoneCheckBox.addMouseListener(ml);
		}
		getCalendarButton().addMouseListener(ml);
	}

	public void removeMouseListener(MouseListener ml) {
		if (this.textFieldEditor != null) {
			this.textFieldEditor.removeMouseListener(ml);
		}
		if (editor != null) {
			Container c = (Container)editor;
			Component[] cc = c.getComponents();
			for (int i = 0; i < cc.length; i++) {
				cc[i].removeMouseListener(ml);
			}
		}
		if (showNoneCheckBox != null) {
			showNoneCheckBox.removeMouseListener(ml);
		}
		getCalendarButton().removeMouseListener(ml);
	}
	
	/**
	 * Not registered on the panel; the proxy on the editor and checkbox forwards events to this
	 * chain.
	 */
	public void addKeyListener(KeyListener kl) {
		keyListener = AWTEventMulticaster.add(keyListener, kl);
	}
	
	public void removeKeyListener(KeyListener kl) {
		keyListener = AWTEventMulticaster.remove(keyListener, kl);
	}

	public void setBackground(Color color) {
		if (this.textFieldEditor != null) {
			this.textFieldEditor.setBackground(color);
			this.showNoneCheckBox.setBackground(color);
		} else {
			super.setBackground(color);
		}
	}

	public void setForeground(Color color) {
		if (this.textFieldEditor != null) {
			this.textFieldEditor.setForeground(color);
			this.showNoneCheckBox.setForeground(color);
		} else {
			super.setForeground(color);
		}
	}

	/**
	 * The tip goes on the editor only, not on the panel.
	 */
	public void setToolTipText(String text) {
		if (editor != null) {
			((JComponent)editor).setToolTipText(text);
		}
	}

	/**
	 * Adds or removes the checkbox panel only on a real change, so repeated calls do not add it
	 * twice.
	 */
	public void setShowNone(boolean showNone) {
		if (this.showNone != showNone) {
			this.showNone = showNone;
			if (this.showNone) {
				add(showNonePanel, BorderLayout.WEST);
			} else {
				remove(showNonePanel);
			}
		}
	}
	
	public boolean isShowNone() {
		return this.showNone;
	}
	
	/**
	 * Reports true when the feature is off, since the date is then always active.
	 */
	public boolean isShowNoneChecked() {
		return !isShowNone() || showNoneCheckBox.isSelected(); 
	}

	/**
	 * Ignored while the checkbox is hidden.
	 */
	public void setShowNoneChecked(boolean showNone) {
		if (isShowNone()) {
			showNoneCheckBox.setSelected(showNone);
			intSetShowNoneChecked(showNone);
		}
	}

	/**
	 * Checked means the date is active. The editor is then enabled (if the chooser is) and the
	 * checkbox drops out of focus. Unchecked disables the editor and makes the checkbox focusable.
	 * The proxy sits on the checkbox only while unchecked; the found scan stops it being added
	 * twice. Focus then moves off the component being turned off.
	 */
	private void intSetShowNoneChecked(boolean showNone) {
		showNoneCheckBox.setFocusable(!showNone);
		((JComponent)editor).setEnabled(showNone && dateEntry.isEnabled());
		boolean found = false;
		for (KeyListener kl : showNoneCheckBox.getKeyListeners()) {
			if (kl == keyListenerProxy) {
				found = true;
				break;
			}
		}
		if (showNone) {
			if (found) {
				showNoneCheckBox.removeKeyListener(keyListenerProxy);
			}
		} else if (!found) {
			
			showNoneCheckBox.addKeyListener(keyListenerProxy);
		}		
		if (!showNone && textFieldEditor.isFocusOwner()) {
			showNoneCheckBox.requestFocus();
		} else if (showNone && showNoneCheckBox.isFocusOwner()) {
			textFieldEditor.requestFocus();
		}
	}
	
	/**
	 * The null checks cover calls made before setStyle has created the parts. The last line
	 * decides the editor's state, so a cleared "none" box keeps it disabled even when the whole
	 * panel is enabled.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (dateEntry != null) {
			dateEntry.setEnabled(enabled);
		}
		if (showNoneCheckBox != null) {
			showNoneCheckBox.setEnabled(enabled);
		}
		if (textFieldEditor != null) {
			textFieldEditor.setEnabled(enabled);
			textFieldEditor.setFocusable(enabled);
		}
		((JComponent)editor).setEnabled(enabled && 
				(!isShowNone() || showNoneCheckBox.isSelected()));
	}

	/**
	 * Empty hooks for subclasses; only the press handler has built-in behavior.
	 */
	protected void handleCalendarButtonMouseReleased(MouseEvent e) {
	}

	protected void handleCalendarButtonMouseClicked(MouseEvent e) {
	}

	/**
	 * A DateEntryListener can block the popup by throwing DateEntryVetoException from
	 * popupWillBecameVisible. Without a listener the popup is placed by showPopup.
	 */
	protected void handleCalendarButtonMousePressed() {
		if (dateEntry.isEnabled()) {
			if (deListener != null) {
				try {
					deListener.popupWillBecameVisible(new DateEntryEvent(this));
					dateEntry.intActionPerformed();
				} catch (DateEntryVetoException de) {
					//if vetoed, no popup
				}
			} else {
				showPopup();
			}
		}
	}

	/**
	 * Returns true to veto the spinner value. A value equal to oldDate is never sent to the
	 * listener, and a listener that returns normally accepts the value.
	 */
	protected boolean handleSetValue(Date date) {
		Date newValue = date;
		if (oldDate != null && oldDate.equals(newValue)) {
			return false;
		}
		if (this.deListener != null) {
			try {
				this.deListener.stateWillChange(new DateEntryEvent(this, date));
				return false;
			} catch (DateEntryVetoException e) {
				return true;
			}
		}
		return false;
	}

	public boolean isAllowEmpty() {
		return allowEmpty;
	}
	
	public void setAllowEmpty(boolean allowEmpty) {
		if (allowEmpty != this.allowEmpty) {
			intSetAllowEmpty(allowEmpty);
		}
	}
	
	/**
	 * While empty is not allowed, clicking a day button writes the chooser's date into the field.
	 * The listener reaches only the buttons that exist in the day panel at the time of the call.
	 */
	private void intSetAllowEmpty(boolean allowEmpty) {
		this.allowEmpty = allowEmpty;
		if (!this.allowEmpty) {
			if (dayListener == null) {
				dayListener = e -> textFieldEditor.setValue(dateEntry.getDate());
			}
			for (Component c : dateEntry.getJCalendar().getDayChooser().getDayPanel().getComponents()) {
				if (c instanceof JButton) {
					((JButton)c).addActionListener(dayListener);
				}
			}
		} else {
			if (dayListener != null) {
				for (Component c : dateEntry.getJCalendar().getDayChooser().getDayPanel().getComponents()) {
					if (c instanceof JButton) {
						((JButton)c).removeActionListener(dayListener);
					}
				}				
			}
		}
	}
	
	protected String getEmptyMaskPattern() {
		return this.dateEntry.emptyMaskPattern;
	}

	/**
	 * Returns the pivot year, e.g. 1930, or -1 when no pivot is set.
	 */
	public int get2DigitsYearStart() {
		return _2DigitsYearStartDate != null ? _2DigitsYearStartDate
				.get(Calendar.YEAR) : -1;
	}

	/**
	 * Negative values clear the pivot. Others are reduced modulo 100 and placed in the 1900s at
	 * the last second of that year: 2030 becomes 30, giving year 1930, which get2DigitsYearStart
	 * then reports.
	 */
	public void set2DigitsYearStart(int twoDigitsYearStart) {
		if (twoDigitsYearStart >= 0) {
			if (twoDigitsYearStart >= 100) {
				twoDigitsYearStart = twoDigitsYearStart % 100;
			}
			_2DigitsYearStartDate = Calendar.getInstance();
			_2DigitsYearStartDate.clear();
			_2DigitsYearStartDate.set(Calendar.DAY_OF_MONTH, 31);
			_2DigitsYearStartDate.set(Calendar.MONTH, Calendar.DECEMBER);
			_2DigitsYearStartDate.set(Calendar.HOUR_OF_DAY, 23);
			_2DigitsYearStartDate.set(Calendar.MINUTE, 59);
			_2DigitsYearStartDate.set(Calendar.SECOND, 59);
			_2DigitsYearStartDate.set(Calendar.YEAR, 1900 + twoDigitsYearStart);
		} else {
			_2DigitsYearStartDate = null;
		}
	}
	
	public boolean isReadOnly() {
		return readOnly;
	}

	/**
	 * Ignored before the editor exists. While read-only, the focus listener shows the caret on
	 * focus gain (if enabled) and hides it on focus loss.
	 */
	public void setReadOnly(boolean readOnly) {
		if (textFieldEditor != null && this.readOnly != readOnly) {
			this.readOnly = readOnly;
			textFieldEditor.setEditable(!readOnly);
			if (this.readOnly) {
				textFieldEditor.addFocusListener(focusListener);
			} else {
				textFieldEditor.removeFocusListener(focusListener);
			}
		}
	}

	/**
	 * Stored as well, so a name set while textFieldEditor is still null can be applied later by
	 * the constructor.
	 */
	public void setName(String name) {
		this.name = name;
		if (textFieldEditor != null) {
			textFieldEditor.setName(this.name);
		}
	}
	
	private FocusListener focusListener = new FocusListener() {
		@Override
		public void focusLost(FocusEvent e) {
			if (textFieldEditor.getCaret() != null) {
				textFieldEditor.getCaret().setVisible(false);
			}
		}
		@Override
		public void focusGained(FocusEvent e) {
			if (textFieldEditor.isEnabled()
					&& textFieldEditor.getCaret() != null) {
				textFieldEditor.getCaret().setVisible(true);
			}
		}
	};
	
	public boolean isDefaultShortcutsEnabled() {
		return defaultShortcutsEnabled;
	}

	/**
	 * Only turning shortcuts off touches the keymap; turning them back on just flips the flag.
	 */
	public void setDefaultShortcutsEnabled(boolean enabled) {
		if (this.defaultShortcutsEnabled != enabled) {
			this.defaultShortcutsEnabled = enabled;
			if (!this.defaultShortcutsEnabled) {
				RemoteBaseGUIControl.disableDefaultShortcuts(textFieldEditor.getKeymap());
			}
		}
	}

	/**
	 * Clears borders on every part, then puts the given border on the text field alone, so only
	 * one outline shows around the control.
	 */
	public void setBorderW(Border border) {
		if (textFieldEditor != null) {
			textFieldEditor.setBorder(null);
		}
		if (style == SPINNER_STYLE && editor != null) {
			((JSpinnerDateEditor)editor).setBorder(null);
		}
		if (showNonePanel != null) {
			showNonePanel.setBorder(null);
		}
		if (dateEntry != null) {
			dateEntry.setBorder(null);
		}
		if (textFieldEditor != null) {
			textFieldEditor.setBorder(border);
		}
		super.setBorder(null);
	}

	public Date getIllegalDate() {
		return illegalDate;
	}

	public void setIllegalDate(Date illegalDate) {
		this.illegalDate = illegalDate;
	}

	public JComponent getDragDropComponent() {
		return textFieldEditor;
	}
				
	/**
	 * Installs a copy-only transfer handler for dragging the text. Passing null turns dragging off
	 * and removes the handler only if this method installed one.
	 */
	public void setDragComponent(OutDragListener odl) {
		if (textFieldEditor != null) {
			if (odl != null) {
				textFieldEditor.setDropMode(DropMode.INSERT);
				textFieldEditor.setDragEnabled(true);
				textFieldEditor.setTransferHandler(ftth = new FromToTransferHandler(odl, DnDConstants.ACTION_COPY));
			} else {
				textFieldEditor.setDragEnabled(false);
				if (ftth != null) {
					textFieldEditor.setTransferHandler(null);					
				}
			}
		}
	}
}
