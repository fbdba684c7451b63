package com.veltera.gui.client.zk;

import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.client.CsProperty;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * ZK client side of the date entry control (kind 18). The value is exchanged with the server as
 * digits: yyyyMMdd for the date styles, HHmmss00 for TIME; an empty date is all zeros. The text
 * shown follows DISPLAY-FORMAT, or the client property of the style.
 */
public class RemoteDateEntry extends RemoteBaseGUIControl {

	/** style kinds, low bits of the style: SHORT-DATE 0, CENTURY-DATE 1, LONG-DATE 2, TIME 3 */
	private static final int SHORT_DATE = 0;
	private static final int CENTURY_DATE = 1;
	private static final int LONG_DATE = 2;
	private static final int TIME = 3;

	/**
	 * Flag bits of the style; style values below 4 are the kind instead.
	 */
	private static final int RIGHT_ALIGN = 0x10;
	private static final int SHOW_NONE = 0x20;
	private static final int ALLOW_EMPTY = 0x400;
	private static final int READ_ONLY = 0x80000;

	private int kind = SHORT_DATE;

	private boolean rightAlign;

	private boolean showNone;

	private boolean allowEmpty;

	private boolean readOnly;

	private String displayFormat;

	/**
	 * Digits as the server sent them; empty until set, meaning no date.
	 */
	private String value = "";

	private Date minDate;

	private Date maxDate;

	public RemoteDateEntry(GuiFactoryImpl gf) {
		super(gf);
	}

	private String getValuePattern() {
		// Hundredths are always the literal 00: 13:45:30 goes as "13453000", and a value not
		// ending in 00 does not parse.
		return kind == TIME ? "HHmmss'00'" : "yyyyMMdd";
	}

	private String getDisplayPattern() {
		if (displayFormat != null && displayFormat.length() > 0)
			return displayFormat;
		switch (kind) {
		case TIME:
			return gf.getCsProperty().get(CsProperty.TIME_STYLE, "HH:mm:ss");
		case LONG_DATE:
			return gf.getCsProperty().get(CsProperty.LONG_DATE_STYLE,
					((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.LONG)).toPattern());
		case CENTURY_DATE:
			return gf.getCsProperty().get(CsProperty.CENTURY_DATE_STYLE, "dd/MM/yyyy");
		default:
			return gf.getCsProperty().get(CsProperty.SHORT_DATE_STYLE, "dd/MM/yy");
		}
	}

	private PicobolDateEntry getDateEntry() {
		return (PicobolDateEntry) guiComponent;
	}

	private Date parseValue(String v) {
		// A blank or all-zero value such as "00000000" means no date.
		if (v == null || v.trim().length() == 0 || v.trim().matches("0*"))
			return null;
		try {
			SimpleDateFormat f = new SimpleDateFormat(getValuePattern());
			// Not lenient: "20230230" is rejected instead of rolling into March.
			f.setLenient(false);
			return f.parse(v.trim());
		} catch (ParseException e) {
			// An unreadable value shows as no date, with no error.
			return null;
		}
	}

	@Override
	public void initialize() {
		// Built once; later calls keep the existing component.
		if (guiComponent != null)
			return;
		// TIME is fixed when the component is made; a later change of kind only changes the
		// pattern.
		PicobolDateEntry de = new PicobolDateEntry(kind == TIME);
		setComponent(de);
		de.setDateFormatString(getDisplayPattern());
		de.setRightAlignment(rightAlign);
		de.setShowNone(showNone);
		de.setAllowEmpty(allowEmpty);
		if (minDate != null)
			de.setMinSelectableDate(minDate);
		if (maxDate != null)
			de.setMaxSelectableDate(maxDate);
		super.intInitialize();
		de.setDate(parseValue(value));
		// Read-only shows as disabled; the control's own enabled state still counts.
		de.setEnabled(isEnabled() && !readOnly);
	}

	@Override
	public String setValue(String v) {
		// Null is kept as "", i.e. no date.
		value = (v != null) ? v : "";
		if (guiComponent != null)
			getDateEntry().setDate(parseValue(value));
		return null;
	}

	@Override
	public String getValue() {
		Date d = (guiComponent != null) ? getDateEntry().getDate() : parseValue(value);
		if (d == null)
			return "00000000";
		return new SimpleDateFormat(getValuePattern()).format(d);
	}

	/**
	 * The date as the user sees it (for the grid cells).
	 */
	public String getTextFormatted() {
		Date d = (guiComponent != null) ? getDateEntry().getDate() : parseValue(value);
		// Empty text when there is no date.
		return d == null ? "" : new SimpleDateFormat(getDisplayPattern()).format(d);
	}

	@Override
	public void setStyle(int style, boolean val) {
		// Values 0 to 3 pick the kind; clearing one (val false) keeps the current kind.
		// DISPLAY-FORMAT still wins over the kind's pattern.
		if (style < 4) {
			if (val)
				kind = style;
			if (guiComponent != null)
				getDateEntry().setDateFormatString(getDisplayPattern());
			return;
		}
		// One style value may carry several flags; each flag set in it is applied.
		if ((style & RIGHT_ALIGN) != 0) {
			rightAlign = val;
			if (guiComponent != null)
				getDateEntry().setRightAlignment(val);
		}
		if ((style & SHOW_NONE) != 0) {
			showNone = val;
			if (guiComponent != null)
				getDateEntry().setShowNone(val);
		}
		if ((style & ALLOW_EMPTY) != 0) {
			allowEmpty = val;
			if (guiComponent != null)
				getDateEntry().setAllowEmpty(val);
		}
		if ((style & READ_ONLY) != 0) {
			readOnly = val;
			if (guiComponent != null)
				getDateEntry().setEnabled(isEnabled() && !val);
		}
	}

	@Override
	public String setProp(Integer id, String v, int def) {
		switch (id.intValue()) {
		case 68: // DISPLAY-FORMAT
			// Trimmed; empty or null goes back to the style's pattern.
			displayFormat = (v != null) ? v.trim() : null;
			if (guiComponent != null)
				getDateEntry().setDateFormatString(getDisplayPattern());
			return "1";
		case 148: // MAX-VAL
		case 152: // MIN-VAL
			// Read with the value pattern (yyyyMMdd, or HHmmss00 for TIME); a zero or unreadable
			// limit is ignored and the old one kept.
			Date d = parseValue(v);
			if (d != null && id.intValue() == 148)
				maxDate = d;
			else if (d != null)
				minDate = d;
			if (d != null && guiComponent != null) {
				if (id.intValue() == 148)
					getDateEntry().setMaxSelectableDate(d);
				else
					getDateEntry().setMinSelectableDate(d);
			}
			return "1";
		default:
			return super.setProp(id, v, def);
		}
	}

	@Override
	public void displayProp() {
	}

	@Override
	protected void intFocusGained(boolean gained) {
	}

	@Override
	public int getGUIControlHeight(float lines) {
		if (font != null)
			return (int) (font.getHeight() * lines) + 6;
		return 20;
	}

	@Override
	public int getGUIControlWidth(float cols) {
		if (font != null)
			return (int) (font.getWidth() * cols) + 6;
		return 80;
	}

	@Override
	public float getDefaultWidth() {
		// Pattern length plus 4 columns: "dd/MM/yy" gives 12.
		return getDisplayPattern().length() + 4;
	}

	@Override
	public float getDefaultHeight() {
		return 1;
	}

	@Override
	public String getTitle() {
		return "";
	}

	@Override
	public boolean isSelfAct() {
		return false;
	}

	@Override
	public void setBorder(boolean border) {
	}

	@Override
	public void setImage(int normal, int disabled, int table, int option) {
	}

	@Override
	public void setElementAt(int[] valueInt) {
	}

	@Override
	public void setTitle(String title) {
	}

	@Override
	public void setRowsCols(float rows, float cols) {
	}

	@Override
	public void setRows(float rows) {
	}

	@Override
	public void setCols(float cols) {
	}

	public void handleResponse(int actionId, RemoteRecordAccept rra) {
	}

	public boolean isInputField() {
		return true;
	}

	@Override
	public String getType() {
		return "dateentry";
	}
}
