/*
 * Models a date-entry control on the server side of a COBOL GUI. It keeps a client-side cache of
 * the property values last sent to its peer and forwards only the values that changed. It also
 * converts style names to bit values and back, and routes focus changes to the parent window.
 * COBOL variables come in through componentsetProp. Bitmap and font handles are stored there,
 * resolved to runtime objects, and passed on as ids. Other values go through controlPeersetProp,
 * which updates the cache that controlPeergetProp reads and that destroy resets.
 */
package com.veltera.gui.server;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.FileImage;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.UserHandles;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class CobolGUIDateEntry extends BaseGUIControl {

	/**
	 * Keys of propIdxs, used by getPropName to turn an index into a property name; they fall in
	 * two ranges, 0x0001–0x000b and 0x1001–0x1003.
	 */
	public static final int DAP_VALUE_FORMAT = 0x0001;
	public static final int DAP_CALENDAR_FONT = 0x0002;
	public static final int DAP_BITMAP_HANDLE = 0x0003;
	public static final int DAP_BITMAP_WIDTH = 0x0004;
	public static final int DAP_BITMAP_NUMBER = 0x0005;
	public static final int DAP_DECORATION_BACKGROUND = 0x0006;
	public static final int DAP_SUNDAY_FOREGROUND = 0x0007;
	public static final int DAP_WEEKDAY_FOREGROUND = 0x0008;
	public static final int DAP_MAX_VAL = 0x0009;
	public static final int DAP_MIN_VAL = 0x000a;
	public static final int DAP_MAXDAY_CHARACTERS = 0x000b;

	public static final int DAP_DISPLAY_FORMAT = 0x1001;
	public static final int DAP_ILLEGAL_DATE_VALUE = 0x1002;
	public static final int DAP_BORDER_COLOR = 0x1003;

	/**
	 * Cached values last forwarded to the peer; -1 or null means nothing has been sent yet, and
	 * controlPeergetProp reports several of these -1 values as 0.
	 */
	private String clsentDISPLAY_FORMAT = null;
	private int clsentVALUE_FORMAT = -1;
	private int clsentCALENDAR_FONT = -1;
	private int clsentBITMAP_HANDLE = -1;
	private int clsentBITMAP_WIDTH = -1;
	private int clsentBITMAP_NUMBER = -1;
	private int clsentMAXDAY_CHARACTERS = -1;
	private String clsentMAX_VAL = null;
	private String clsentMIN_VAL = null;
	private int clsentDECORATION_BACKGROUND = -1;
	private int clsentSUNDAY_FOREGROUND = -1;
	private int clsentWEEKDAY_FOREGROUND = -1;
	/**
	 * Starts at 0 rather than -1, so a DRAG-MODE of 0 is not forwarded until some other value has
	 * been set first.
	 */
	private int clsentDRAG_MODE = 0;

	/**
	 * Built once in the static block below and shared by all instances; an index missing from it
	 * gives "" in getPropName.
	 */
	private static final Hashtable propIdxs = new Hashtable();
	static {
		propIdxs.put(new Integer(DAP_CALENDAR_FONT),
				"CALENDAR-FONT");
		propIdxs.put(new Integer(DAP_DISPLAY_FORMAT),
				"DISPLAY-FORMAT");
		propIdxs.put(new Integer(DAP_VALUE_FORMAT),
				"VALUE-FORMAT");
		propIdxs.put(new Integer(DAP_BITMAP_HANDLE),
				"BITMAP-HANDLE");
		propIdxs.put(new Integer(DAP_BITMAP_WIDTH),
				"BITMAP-WIDTH");
		propIdxs.put(new Integer(DAP_BITMAP_NUMBER),
				"BITMAP-NUMBER");
		propIdxs.put(new Integer(DAP_DECORATION_BACKGROUND),
				"DECORATION-BACKGROUND");
		propIdxs.put(new Integer(DAP_SUNDAY_FOREGROUND),
				"SUNDAY-FOREGROUND");
		propIdxs.put(new Integer(DAP_WEEKDAY_FOREGROUND),
				"WEEKDAY-FOREGROUND");
		propIdxs.put(new Integer(DAP_MAX_VAL),
				"MAX-VAL");
		propIdxs.put(new Integer(DAP_MIN_VAL),
				"MIN-VAL");
		propIdxs.put(new Integer(DAP_MAXDAY_CHARACTERS),
				"MAXDAY-CHARACTERS");
		propIdxs.put(new Integer(DAP_ILLEGAL_DATE_VALUE),
				"ILLEGAL-DATE-VALUE");
		propIdxs.put(new Integer(DAP_BORDER_COLOR),
				"BORDER-COLOR");
	}
	/**
	 * Raw COBOL variables are kept so controlPeergetProp can return the handle number the program
	 * supplied, not the resolved object.
	 */
	ICobolVar bitmapHandle;
	ICobolVar calendarFont;

	public CobolGUIDateEntry(String name, ICobolVar object,
			CobolGUIEnvironment glob) {
		super(name, object, glob);
		controlPeerType = 18;
		isInputField = true;
		isEventGenerator = true;
	}

	protected void componentDisplayProp() throws java.io.IOException {
		Object o = null;
		FileImage fi = null;
		// An IObjectVar yields its object directly, and a numeric variable is looked up as a
		// handle number in UserHandles; any other kind of variable leaves o null and nothing is
		// sent.
		if (bitmapHandle != null) {
			if (bitmapHandle instanceof IObjectVar) {
				o = ((IObjectVar) bitmapHandle).getOId();
			} else if (bitmapHandle instanceof INumericVar) {
				o = UserHandles.getId(bitmapHandle.toint());
			}
		}
		if (o instanceof FileImage) {
			fi = (FileImage) o;
		}
		// Sends the image only when the resolved id differs from the cache: a first display with
		// image id 7 sends it and caches 7, and a second display with id 7 sends nothing.
		if (fi != null && clsentBITMAP_HANDLE != fi.getImageId()) {
			clsentBITMAP_HANDLE = fi.getImageId();
			controlPeersetImage(clsentBITMAP_HANDLE, 0);
		}
	}

	protected String componentsetProp(int idx, String[] value, boolean fl_send) {
		try {
			// If an IOException occurs, it is passed to ScreenUtility and "0" is returned.
			return controlPeersetProp(idx, value, fl_send);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return "0";
	}

	protected String componentsetProp(int idx, ICobolVar c, int offset,
			boolean fl_send) {
		try {
			// BITMAP-HANDLE only records the variable and returns "1" without contacting the peer;
			// the image itself goes out later from componentDisplayProp.
			if (idx == 10) { // handle BITMAP-HANDLE
				this.bitmapHandle = c;
				return "1";
			}
			// The font handle is resolved the same way as the bitmap handle. If it resolves to
			// nothing, calendarFont is still stored and "1" is returned without a send.
			if (idx == 25) { // handle FONT
				this.calendarFont = c;
				FontCmp f=null;
				if (c instanceof IObjectVar) {
					f = (FontCmp) ((IObjectVar)c).getOId();
				} else if (c instanceof INumericVar) {
					f = (FontCmp) UserHandles.getId(c.toint());
				}
				if (f != null) {
					// The font id is sent as a string through the string overload of
					// controlPeersetProp, which caches it in clsentCALENDAR_FONT and skips the
					// send if it is unchanged.
					return controlPeersetProp(idx, "" + f.getFontId(false),
							offset, fl_send);
				} else {
					return "1";
				}
			}
			return controlPeersetProp(idx, c, offset, fl_send);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return "0";
	}

	protected void componentsetStyle(String st) throws java.io.IOException {
		controlPeersetStyle(st);
	}

	protected void componentunsetStyle(String st) throws IOException {
		controlPeerunsetStyle(st);
	}

	protected void initialize() {
		super.initialize();
	}

	/**
	 * Adds a name for each recognised bit set in nst, then appends the superclass names after
	 * them; for example, 0x14 gives NO-F4, RIGHT-ALIGN, SHORT-DATE, then the superclass names.
	 */
	protected String[] getStyleName(long nst) {
		String[] supStyle = super.getStyleName(nst);
		Vector style = new Vector();

		if ((nst & 4L) == 4L) {
			style.add("NO-F4");
		}
		if ((nst & 0x8000L) == 0x8000L) {
			style.add("NOTIFY-CHANGE");
		}
		if ((nst & 0x10L) == 0x10L) {
			style.add("RIGHT-ALIGN");
		}
		// SHORT-DATE has value 0, so it is always reported
		if ((nst & 0L) == 0L) {
			style.add("SHORT-DATE");
		}
		if ((nst & 2L) == 2L) {
			style.add("LONG-DATE");
		}
		if ((nst & 1L) == 1L) {
			style.add("CENTURY-DATE");
		}
		if ((nst & 8L) == 8L) {
			style.add("NO-UPDOWN");
		}
		if ((nst & 0x20L) == 0x20L) {
			style.add("SHOW-NONE");
		}
		if ((nst & 0x40000L) == 0x40000L) {
			style.add("SPINNER");
		}
		if ((nst & 0x20000L) == 0x20000L) {
			style.add("NUMERIC");
		}
		if ((nst & 0x400L) == 0x400L) {
			style.add("ALLOW-EMPTY");
		}
		if ((nst & 0x40L) == 0x40L) {
			style.add("DECORATION-BACKGROUND-VISIBLE");
		}
		if ((nst & 0x80L) == 0x80L) {
			style.add("DECORATION-BORDERS-VISIBLE");
		}
		if ((nst & 0x100L) == 0x100L) {
			style.add("WEEK-OF-YEAR-VISIBLE");
		}
		if ((nst & 0x200L) == 0x200L) {
			style.add("DAS-NO-AUTOSEL");
		}
		if ((nst & 0x80000L) == 0x80000L) {
			style.add("READ-ONLY");
		}
		// The array has room for both lists, so toArray fills the first style.size() slots;
		// arraycopy then overwrites from that index onward, including the null that toArray writes
		// after the last element.
		String[] absStyle = new String[style.size() + supStyle.length];
		style.toArray(absStyle);
		System.arraycopy(supStyle, 0, absStyle, style.size(), supStyle.length);
		return absStyle;
	}

	/**
	 * Case-insensitive reverse of getStyleName, with unknown names passed to the superclass;
	 * SHORT-DATE maps to 0, so on its own it adds no bit.
	 */
	protected long getStyleNumber(String nst) {
		if (nst.equalsIgnoreCase("SHORT-DATE")) {
			return 0L;
		} else if (nst.equalsIgnoreCase("CENTURY-DATE")) {
			return 1L;
		} else if (nst.equalsIgnoreCase("LONG-DATE")) {
			return 2L;
		} else if (nst.equalsIgnoreCase("TIME")) {
			return 3L;
		} else if (nst.equalsIgnoreCase("NO-F4")) {
			return 4L;
		} else if (nst.equalsIgnoreCase("NO-UPDOWN")) {
			return 8L;
		} else if (nst.equalsIgnoreCase("RIGHT-ALIGN")) {
			return 0x10L;
		} else if (nst.equalsIgnoreCase("SHOW-NONE")) {
			return 0x20L;
		} else if (nst.equalsIgnoreCase("NOTIFY-CHANGE")) {
			return 0x8000L;
		} else if (nst.equalsIgnoreCase("NUMERIC")) {
			return 0x20000L;
		} else if (nst.equalsIgnoreCase("ALLOW-EMPTY")) {
			return 0x400L;
		} else if (nst.equalsIgnoreCase("DECORATION-BACKGROUND-VISIBLE")) {
			return 0x40L;
		} else if (nst.equalsIgnoreCase("DECORATION-BORDERS-VISIBLE")) {
			return 0x80L;
		} else if (nst.equalsIgnoreCase("WEEK-OF-YEAR-VISIBLE")) {
			return 0x100L;
		} else if (nst.equalsIgnoreCase("NO-AUTOSEL")) {
			return 0x200L;
		} else if (nst.equalsIgnoreCase("READ-ONLY")) {
			return 0x80000L;
		} else {
			return super.getStyleNumber(nst);
		}
	}

	/**
	 * Returns "" instead of null for an index not in propIdxs.
	 */
	protected String getPropName(int idx) {
		String tmp = (String) propIdxs.get(new Integer(idx));
		if (tmp == null) {
			tmp = "";
		}
		return tmp;
	}

	protected int getTerminationValue() {
		return 0;
	}

	protected int getExceptionValue() {
		return 0;
	}

	/**
	 * Parses value as a float and truncates it, so "12.7" becomes 12. A non-numeric value sets
	 * error, which stops every numeric case from changing the cache. DISPLAY-FORMAT, MAX-VAL and
	 * MIN-VAL compare the text instead.
	 */
	public String controlPeersetProp(int idx, String value, int offset,
			boolean fl_send) throws IOException {
		boolean propchange = false;
		boolean valchange = false;
		int ival = -1;
		boolean error = false;
		try {
			ival = (int) Float.parseFloat(value);
		} catch (NumberFormatException e) {
			error = true;
		}
		switch (idx) {
		case 12: // BITMAP-NUMBER
			if ((!error) && (clsentBITMAP_NUMBER != ival)) {
				valchange = true;
				clsentBITMAP_NUMBER = ival;
			}
			break;
		// Sets neither flag, so the call returns "0"; the bitmap reaches the peer only through
		// componentDisplayProp.
		case 10: // BITMAP-HANDLE
			break;
		case 20: // BITMAP-WIDTH
			if ((!error) && (clsentBITMAP_WIDTH != ival)) {
				valchange = true;
				clsentBITMAP_WIDTH = ival;
			}
			break;
		case 25: // FONT
			if ((!error) && (clsentCALENDAR_FONT != ival)) {
				valchange = true;
				clsentCALENDAR_FONT = ival;
			}
			break;
		// Indices 65 and 66 share one cache field, so setting 65 to 5 and then 66 to 5 forwards
		// only the first call.
		case 65:
		case 66:
			if ((!error) && (clsentDECORATION_BACKGROUND != ival)) {
				valchange = true;
				clsentDECORATION_BACKGROUND = ival;
			}
			break;
		case 68: // DISPLAY-FORMAT
			if ((value == null && clsentDISPLAY_FORMAT != null)
					|| (value != null && clsentDISPLAY_FORMAT == null)
					|| (!clsentDISPLAY_FORMAT.equals(value))) {
				propchange = true;
				clsentDISPLAY_FORMAT = value;
			}
			break;
		case 143: // MAXDAY-CHARACTERS
			if ((!error) && (clsentMAXDAY_CHARACTERS != ival)) {
				valchange = true;
				clsentMAXDAY_CHARACTERS = ival;
			}
			break;
		case 148: // MAX-VAL
			if ((value == null && clsentMAX_VAL != null)
					|| (value != null && clsentMAX_VAL == null)
					|| (!clsentMAX_VAL.equals(value))) {
				propchange = true;
				clsentMAX_VAL = value;
			}
			break;
		case 152: // MIN-VAL
			if ((value == null && clsentMIN_VAL != null)
					|| (value != null && clsentMIN_VAL == null)
					|| (!clsentMIN_VAL.equals(value))) {
				propchange = true;
				clsentMIN_VAL = value;
			}
			break;
		case 230:
		case 231:
			if ((!error) && (clsentSUNDAY_FOREGROUND != ival)) {
				clsentSUNDAY_FOREGROUND = ival;
				valchange = true;
			}
			break;
		case 244: // VALUE-FORMAT
			if ((!error) && (clsentVALUE_FORMAT != ival)) {
				clsentVALUE_FORMAT = ival;
				valchange = true;
			}
			break;
		case 248:
		case 249:
			if ((!error) && (clsentWEEKDAY_FOREGROUND != ival)) {
				clsentWEEKDAY_FOREGROUND = ival;
				valchange = true;
			}
			break;
		case 432: // DRAG-MODE
			if ((!error) && (clsentDRAG_MODE != ival)) {
				clsentDRAG_MODE = ival;
				valchange = true;
			}
			break;
		// Indices this class does not cache are always forwarded.
		default:
			propchange = true;
			break;
		}
		// A numeric change with fl_send false is sent as the int ival; any other change is sent as
		// the original string with its offset. For example, setting BITMAP-WIDTH to "40" twice
		// sends once, and the second call returns "0".
		if (propchange || valchange) {
			if (valchange && !fl_send)
				return super.controlPeersetProp(idx, ival);
			else
				return super.controlPeersetProp(idx, value, offset, fl_send);
		} else {
			return "0";
		}
	}

	/**
	 * Answers cached indices locally: a -1 sentinel reads as 0, an unset DISPLAY-FORMAT reads as
	 * "1", and a set one is returned trimmed. Every other index goes to the superclass with target
	 * and multithread.
	 */
	public String controlPeergetProp(int idx, ICobolVar target,
			boolean multithread) throws java.io.IOException {
		String ret = "0";
		switch (idx) {
		case 10: // BITMAP-HANDLE
			// Returns the number held by the COBOL variable, not the image id cached in
			// clsentBITMAP_HANDLE.
			if (bitmapHandle != null)
				ret = String.valueOf(bitmapHandle.toint());
			else
				ret = String.valueOf(0);
			break;
		case 12: // BITMAP-NUMBER
			if (clsentBITMAP_NUMBER == -1)
				ret = String.valueOf(0);
			else
				ret = String.valueOf(clsentBITMAP_NUMBER);
			break;
		case 20: // BITMAP-WIDTH
			if (clsentBITMAP_WIDTH == -1)
				ret = String.valueOf(0);
			else
				ret = String.valueOf(clsentBITMAP_WIDTH);
			break;
		case 25: // FONT
			if (calendarFont != null)
				ret = String.valueOf(calendarFont.toint());
			else
				ret = String.valueOf(0);
			break;
		case 68: // DISPLAY-FORMAT
			if (clsentDISPLAY_FORMAT == null)
				ret = String.valueOf(1);
			else
				ret = clsentDISPLAY_FORMAT.trim();
			break;
		case 143: // MAXDAY-CHARACTERS
			if (clsentMAXDAY_CHARACTERS == -1)
				ret = String.valueOf(0);
			else
				ret = String.valueOf(clsentMAXDAY_CHARACTERS);
			break;
		case 432: // DRAG-MODE
			ret = String.valueOf(clsentDRAG_MODE);
			break;
		default:
			ret = super.controlPeergetProp(idx, target, multithread);
			break;
		}
		return ret;
	}

	/**
	 * Returns null when parentWindow is null, and also when the first branch runs while this
	 * control's window is not the globally active one. conv_accept is read only in the first
	 * branch.
	 */
	public CobolRecordAccept controlFocusGained(CobolRecordAccept conv_accept) {
		CobolRecordAccept ret = null;
		if (getActiveAccept() && !isProtectedField()) {
			if (parentWindow != null && parentWindow == statusEnv.getGlobActiveWindow()) {
				int sess_term = conv_accept.getEventType();
				int ev_type = 0;
				// Event types 23 and 24 are passed through unchanged, and every other termination
				// value becomes 9.
				switch (sess_term) {
				case 23:
					ev_type = 23;
					break;
				case 24:
					ev_type = 24;
					break;
				default:
					ev_type = 9;
					break;
				}
				ret = parentWindow.tubo(ev_type, this, false, new CobolRecordAccept(
						5, 96,
						3, this,
						false, false, true), -1, false, true);
			}
		} else if (parentWindow != null) {
			// For an inactive accept or a protected field, the current focus is kept and event 12
			// is sent for the window's active control instead of this one.
			parentWindow.preserveFocusCurrent(this);
			ret = parentWindow.tubo(12, parentWindow
					.getActiveControl(), false, new CobolRecordAccept(
					5, 96,
					3, this, false,
					false, true), -1, false, false);
		}
		return ret;
	}

	/**
	 * Resets every cache field to its declared initial value, so a later set of any property is
	 * forwarded again instead of being filtered as unchanged.
	 */
	public void destroy() {
		super.destroy();
		clsentDISPLAY_FORMAT = null;
		clsentVALUE_FORMAT = -1;
		clsentCALENDAR_FONT = -1;
		clsentBITMAP_HANDLE = -1;
		clsentBITMAP_WIDTH = -1;
		clsentBITMAP_NUMBER = -1;
		clsentMAXDAY_CHARACTERS = -1;
		clsentMAX_VAL = null;
		clsentMIN_VAL = null;
		clsentDECORATION_BACKGROUND = -1;
		clsentSUNDAY_FOREGROUND = -1;
		clsentWEEKDAY_FOREGROUND = -1;
		clsentDRAG_MODE = 0;
	}

	/**
	 * Only DISPLAY-FORMAT (68) reports true; an unrecognised property, for which loadPropKeyName
	 * gives null, reports false.
	 */
	protected boolean checkIfPropMustBeLoad(Object property) {
		boolean ret = false;
		Integer p = loadPropKeyName(property);
		if (p == null)
			return ret;
		switch (p.intValue()) {
		case 68: // DISPLAY-FORMAT
			ret = true;
			break;
		default:
			ret = false;
			break;
		}
		return ret;
	}
}
