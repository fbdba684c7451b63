/*
 * Server-side model of a tab control that turns COBOL property, style and value requests into peer
 * commands while keeping its own count of tabs, the selected tab and the insertion index. String
 * property requests go through controlPeersetProp. It renumbers colour ids, updates that
 * bookkeeping for add, delete, insertion-index and restore requests, then forwards to the
 * superclass. Array adds go through componentsetProp and move the same counters in bulk. Alignment
 * values are buffered and sent as one batch when a different property arrives or when
 * componentDisplayProp runs, while properties recorded with setPropLocal are kept in order and
 * replayed by displaysetProp.
 */
package com.veltera.gui.server;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.FileImage;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.UserHandles;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CobolGUITab extends PlainTextControl {

	/**
	 * Bitmap source set by property 10, either an object variable or a numeric user handle,
	 * resolved to an image only when componentDisplayProp runs.
	 */
	ICobolVar bitmapHandle;

	/**
	 * Entries are kept in arrival order; displaysetProp replays them and deleteProperties drops
	 * those of one operation time.
	 */
	private Vector vectorControlProperties = new Vector(); // di tipo
															// PropElement

	private static final Hashtable propIdxs = new Hashtable();

	/**
	 * Each of these ids has a name entry in propIdxs; the setProp methods below switch on separate
	 * literal codes such as 235 and 236, not on these constants.
	 */
	public final static int TP_BITMAP_HANDLE = 1;
	public final static int TP_BITMAP_WIDTH = 2;
	public final static int TP_BITMAP_NUMBER = 3;
	public final static int TP_TAB_TO_ADD = 4097;
	public final static int TP_RESET_TABS = 4098;
	public final static int TP_TAB_TO_DELETE = 4099;
	public final static int TP_TAB_INDEX = 4;
	public final static int TP_TAB_TEXT = 5;
	public final static int TP_INSERTION_INDEX = 6;
	public final static int TP_TAB_ENABLED = 7;
	public final static int TP_TAB_ALIGNMENT = 8;
	public final static int TP_TAB_COLOR = 4100;
	public final static int TP_TAB_BACKGROUND_COLOR = 4101;
	public final static int TP_TAB_FOREGROUND_COLOR = 4102;
	public final static int TP_TAB_ROLLOVER_COLOR = 4103;
	public final static int TP_TAB_DELAY = 4104;
	public final static int TP_ACTIVE_TAB_COLOR = 4105;
	public final static int TP_ACTIVE_TAB_BACKGROUND_COLOR = 4106;
	public final static int TP_ACTIVE_TAB_FOREGROUND_COLOR = 4107;
	public final static int TP_TAB_BORDER_WIDTH = 4108;
	public final static int TP_TAB_BORDER_COLOR = 4109;
	public final static int TP_ACTIVE_TAB_BORDER_COLOR = 4110;
	public final static int TP_ACTIVE_TAB_BORDER_WIDTH = 4111;
	public final static int TP_TAB_WIDTHS = 4112;
	public final static int TP_GRADIENT_ORIENTATION = 4113;
	public final static int TP_GRADIENT_COLOR_1 = 4114;
	public final static int TP_GRADIENT_COLOR_2 = 4115;
	public final static int TP_BACKGROUND_BITMAP_HANDLE = 4116;
	public final static int TP_BACKGROUND_BITMAP_SCALE = 4117;

	/**
	 * Selected tab number, starting at 1; clamped to 1..tabCount by controlPeersetValue and
	 * shifted by adds and deletes so it keeps pointing at the same tab.
	 */
	private int tabValue = 1;
	/**
	 * Previous selection, restored by setTabVAlueToSaveValue or by a property 192 request with
	 * value 0.
	 */
	private int tabValueSave;
	/**
	 * Tabs counted from add (235) and delete (236) requests seen here; flushed requests bypass the
	 * count.
	 */
	private int tabCount;
	/**
	 * Position for the next added tab, from property 124; 0 means adds never move the selection.
	 */
	private int insertionIndex;

	/**
	 * Alignment values (property 368) waiting to be sent; isalignment is true while some are
	 * pending.
	 */
	private boolean isalignment;
	private Vector alignment;

	/**
	 * Set once an event-list request (property 83) carried the value 7; read by
	 * isExcludeEventCMD_TABCHANGED.
	 */
	private boolean eventlistcontainsCMD_TABCHANGED;

	static {
		// Ints are boxed to Integer keys, so getPropName's lookup with an int id matches these
		// entries.
		propIdxs.put(TP_BITMAP_HANDLE, "BITMAP-HANDLE");
		propIdxs.put(TP_BITMAP_WIDTH, "BITMAP-WIDTH");
		propIdxs.put(TP_BITMAP_NUMBER, "BITMAP-NUMBER");
		propIdxs.put(TP_TAB_TO_ADD, "TAB-TO-ADD");
		propIdxs.put(TP_RESET_TABS, "RESET-TABS");
		propIdxs.put(TP_TAB_TO_DELETE, "TAB-TO-DELETE");
		propIdxs.put(TP_TAB_INDEX, "TAB-INDEX");
		propIdxs.put(TP_TAB_TEXT, "TAB-TEXT");
		propIdxs.put(TP_INSERTION_INDEX, "INSERTION-INDEX");
		propIdxs.put(TP_TAB_ENABLED, "TAB-ENABLED");
		propIdxs.put(TP_TAB_ALIGNMENT, "TAB-ALIGNMENT");
		propIdxs.put(TP_TAB_COLOR, "TAB-COLOR");
		propIdxs.put(TP_TAB_BACKGROUND_COLOR, "TAB-BACKGROUND-COLOR");
		propIdxs.put(TP_TAB_FOREGROUND_COLOR, "TAB-FOREGROUND-COLOR");
		propIdxs.put(TP_TAB_ROLLOVER_COLOR, "TAB-ROLLOVER-COLOR");
		propIdxs.put(TP_TAB_DELAY, "TAB-DELAY");
		propIdxs.put(TP_ACTIVE_TAB_COLOR, "ACTIVE-TAB-COLOR");
		propIdxs.put(TP_ACTIVE_TAB_BACKGROUND_COLOR,
				"ACTIVE-TAB-BACKGROUND-COLOR");
		propIdxs.put(TP_ACTIVE_TAB_FOREGROUND_COLOR,
				"ACTIVE-TAB-FOREGROUND-COLOR");
		propIdxs.put(TP_ACTIVE_TAB_BORDER_COLOR, "ACTIVE-TAB-BORDER-COLOR");
		propIdxs.put(TP_ACTIVE_TAB_BORDER_WIDTH, "ACTIVE-TAB-BORDER-WIDTH");
		propIdxs.put(TP_TAB_BORDER_WIDTH, "TAB-BORDER-WIDTH");
		propIdxs.put(TP_TAB_BORDER_COLOR, "TAB-BORDER-COLOR");
		propIdxs.put(TP_TAB_WIDTHS, "TAB-WIDTHS");
		propIdxs.put(TP_GRADIENT_ORIENTATION, "GRADIENT-ORIENTATION");
		propIdxs.put(TP_GRADIENT_COLOR_1, "GRADIENT-COLOR-1");
		propIdxs.put(TP_GRADIENT_COLOR_2, "GRADIENT-COLOR-2");
		propIdxs.put(TP_BACKGROUND_BITMAP_HANDLE, "BACKGROUND-BITMAP-HANDLE");
		propIdxs.put(TP_BACKGROUND_BITMAP_SCALE, "BACKGROUND-BITMAP-SCALE");
	}

	public CobolGUITab(String controlName, ICobolVar userDataVar,
			CobolGUIEnvironment cobolGUIEnv) {

		super(controlName, userDataVar, cobolGUIEnv);
		controlPeerType = 10;

		isInputField = true;
		isEventGenerator = true;
	}

	protected void componentDisplayProp() throws IOException {

		try {

			// An object variable holds the image directly, a numeric variable is a user handle
			// looked up through UserHandles, and anything that does not resolve to a FileImage is
			// skipped without error.
			if (bitmapHandle != null) {

				FileImage fi = null;
				Object o = null;

				if (bitmapHandle instanceof IObjectVar) {

					o = bitmapHandle.getOId();

				} else if (bitmapHandle instanceof INumericVar) {

					o = UserHandles.getId(bitmapHandle.toint());
				}

				if (o instanceof FileImage) {

					fi = (FileImage) o;
				}

				if (fi != null) {

					int handle = fi.getImageId();
					controlPeersetImage(handle, 1);
				}
			}

			controlPeerdisplayProp();

			// Pending alignment values go out after the display command, as one value or as an
			// array, and the buffer is then cleared.
			sendVectorValues(alignment, 368, true);

		} catch (IOException e) {

			ScreenUtility.handleIOException(e);
		}
	}

	/**
	 * Adding tabs by array moves the tab count forward by the number of entries, and the selection
	 * too when they go in at or before it. This keeps them in step with the single-add path.
	 */
	protected String componentsetProp(int prop, String[] sList, boolean flush) {

		if (sList != null) {

			if (prop == 235) {

				// Example: three tabs, selection 2, insertion index 1 and two new tabs give
				// selection 4 and five tabs; insertion index 3 would leave the selection at 2.
				if (tabCount > 0 && insertionIndex > 0 && insertionIndex <= tabValue)
					tabValue = tabValue + sList.length;
				tabCount = tabCount + sList.length;
			}
		}

		try {

			// The array is sent whatever the property; on an IOException the error goes to
			// ScreenUtility and 0 is returned.
			return controlPeersetProp(prop, sList, flush);

		} catch (IOException e) {

			ScreenUtility.handleIOException(e);
		}
		return "0";
	}

	protected String componentsetProp(int prop, ICobolVar var, int category,
			boolean flush) {

		String result = "0";

		try {

			// A pending alignment batch is flushed before any property other than 368, so buffered
			// alignment values reach the peer before the property that follows them.
			result = sendData(prop, false);

			if (prop == 10) {

				// Property 10 is kept locally and not sent now; componentDisplayProp resolves and
				// sends it, and 1 is returned at once.
				bitmapHandle = var;
				result = "1";

			} else if (prop == 368) {

				// One value is buffered per call, and nothing is sent yet, so this call returns 0.
				isalignment = true;

				if (alignment == null) {

					alignment = new Vector();
				}

				alignment.add(var.toString());

			} else {

				result = controlPeersetProp(prop, var, category, flush);
			}

		} catch (IOException e) {

			ScreenUtility.handleIOException(e);
		}
		return result;
	}

	protected void componentsetStyle(String item) throws IOException {

		controlPeersetStyle(item);
	}

	protected int getExceptionValue() {

		return 0;
	}

	protected String getPropName(int propType) {

		String name = (String) propIdxs.get(propType);

		if (name == null) {

			// Unknown ids give an empty name rather than null.
			name = "";
		}

		return name;
	}

	protected String[] getStyleName(long value) {

		return super.getStyleName(value);
	}

	protected long getStyleNumber(String item) {

		// Names are compared without regard to case and map to single bit values, so styles can be
		// combined; unknown names fall through to the superclass. NO-BOX shares value 2 with
		// BUTTONS.
		if (item.equalsIgnoreCase("MULTILINE")) {

			return 1L;

		} else if (item.equalsIgnoreCase("BUTTONS")) {

			return 2L;

		} else if (item.equalsIgnoreCase("FIXED-WIDTH")) {

			return 4L;

		} else if (item.equalsIgnoreCase("VERTICAL")) {

			return 8L;

		} else if (item.equalsIgnoreCase("BOTTOM")) {

			return 16L;

		} else if (item.equalsIgnoreCase("TEXT-NOROTATE")) {

			return 512L;

		} else if (item.equalsIgnoreCase("ALLOW-CONTAINER")) {

			return 1024L;

		} else if (item.equalsIgnoreCase("RELATIVE-OFFSET")) {

			return 2048L;

		} else if (item.equalsIgnoreCase("ACCORDION")) {

			return 4096L;

		} else if (item.equalsIgnoreCase("TAB-FLAT")
				|| item.equalsIgnoreCase("FLAT-BUTTONS")) {

			return 8192L;

		} else if (item.equalsIgnoreCase("NO-BOX")) {

			return 2L; // non ho una corrispondenza
		}

		return super.getStyleNumber(item);
	}

	protected int getTerminationValue() {

		return 0;
	}

	protected void initialize() {

		super.initialize();
	}

	public void displaysetValue(CobValue value) throws IOException {

		String strval = valuateValue(value);

		if (strval != null) {

			controlPeersetValue(strval);
		}
	}

	void controlPeersetValue(String valueStr) throws IOException {
		super.controlPeersetValue(valueStr);
		int value = 0;
		try {
			// A comma is accepted as decimal separator and the value truncated, so "2,7" selects
			// tab 2; a non-numeric value leaves the selection unchanged after the superclass call.
			value = (int) Float.parseFloat(valueStr.replace(',', '.'));
		} catch (NumberFormatException e) {
			return;
		}
		// Clamps into 1..tabCount: 0 becomes 1, and 5 with three tabs becomes 3. With no tabs the
		// value ends at 0 and neither stored field changes.
		if (value <= 0)
			value = 1;
		if (value > tabCount)
			value = tabCount;
		if (value > 0) {
			tabValueSave = value;
			tabValue = value;
		}
	}

	public CobolRecordAccept controlFocusGained(CobolRecordAccept cradudd) {

		return null;
	}

	public CobolRecordAccept controlClicked(CobolRecordAccept cradudd) {

		CobolRecordAccept result = null;

		// The second event datum is taken as the clicked tab's number and becomes the new
		// selection.
		short row = (short) cradudd.getEventData2();
		short column = cradudd.getEventData1();

		// Only event type 17 is handled; other types return null and keep the selection.
		if (cradudd.getEventType() == 17) {

			result = parentWindow.tubo(
					11,
					parentWindow.getActiveControl(),
					true,
					new CobolRecordAccept(5, 96, 7, this, row, column, false,
							false, true),
					96, false, false);

			// The old selection is saved after the parent is notified, so a later restore can undo
			// the click.
			tabValueSave = tabValue;
			tabValue = row;
		}

		return result;
	}

	protected void setPropLocal(Object campo, Object tipoprop, boolean store,
			Object campolen, Object campogive) {

		// Only properties recorded at operation time 0 can set propmustbeload, and once true it is
		// not reset here; adds, deletes and property 191 set it.
		if (getOperationTime() == 0 && propmustbeload == false) {

			propmustbeload = checkIfPropMustBeLoad(campo);
		}

		PropElement pe = new PropElement(getOperationTime(), campo, tipoprop,
				store, campolen, campogive);

		lastPropLength = null;
		lastPropGiving = null;
		vectorControlProperties.add(pe);
	}

	protected void setPropLocal(ICobolVar campovar, ICobolVar campolenvar,
			ICobolVar campogivevar, Object campo, Object tipoprop,
			boolean store, Object campolen, Object campogive) {

		PropElement pe = new PropElement(campovar, campolenvar, campogivevar,
				getOperationTime(), campo, tipoprop, store, campolen, campogive);

		lastPropLength = null;
		lastPropGiving = null;
		vectorControlProperties.add(pe);
	}

	protected void displaysetProp() throws IOException {

		Enumeration enumeraz = vectorControlProperties.elements();

		while (enumeraz.hasMoreElements()) {

			PropElement pe = (PropElement) enumeraz.nextElement();
			super.displaysetProp(pe);
		}
	}

	void deleteProperties(int startTime) {

		int i = 0;

		// The index advances only when nothing is removed, since removal shifts the next element
		// into slot i.
		while (i < vectorControlProperties.size()) {

			PropElement pe = (PropElement) vectorControlProperties.elementAt(i);

			if (pe.getOpTim() == startTime) {

				vectorControlProperties.remove(i);
			} else {

				i++;
			}
		}
	}

	void controlPeerdisplayProp() throws IOException {

		if (loadparams) {

			// Queues a fixed display command into the parameter buffer; outside loading mode only
			// a console warning is printed and nothing is sent.
			paramCS.addElement(new ParamVElement((short) 0x03f9));

		} else {

			System.out.println("ATTENZIONE controlPeer.displayProp();");
		}
	}

	String controlPeersetProp(int tipoProp, String value, int category,
			boolean flush) throws IOException {

		// Flushed requests go straight to the superclass and skip the colour renumbering and all
		// tab bookkeeping below.
		if (flush) {

			return super.controlPeersetProp(tipoProp, value, category, flush);
		}

		boolean change = false;
		boolean changeval = false;
		int ival = 0;
		boolean error = false;

		try {

			// Parsed once for all cases, with no comma handling, so "2,5" counts as an error;
			// truncation makes "3.9" read as 3.
			ival = (int) Float.parseFloat(value);

		} catch (NumberFormatException e) {

			error = true;
		}

		// an RGB value switches the colour property to its RGB variant
		switch (tipoProp) {

		case 377:
			if (error == false) {

				if (ColorCmp.isRGB(ival)) {

					tipoProp = 378;
				}
			}
			break;

		case 379:
			if (error == false) {

				if (ColorCmp.isRGB(ival)) {

					tipoProp = 380;
				}
			}
			break;

		case 381:
			if (error == false) {

				if (ColorCmp.isRGB(ival)) {

					tipoProp = 382;
				}
			}
			break;

		case 398:
			if (error == false) {

				if (ColorCmp.isRGB(ival)) {

					tipoProp = 399;
				}
			}
			break;

		case 400:
			if (error == false) {

				if (ColorCmp.isRGB(ival)) {

					tipoProp = 401;
				}
			}
			break;

		case 403:
			if (error == false) {

				if (ColorCmp.isRGB(ival)) {

					tipoProp = 404;
				}
			}
			break;

		case 405:
			if (error == false) {

				if (ColorCmp.isRGB(ival)) {

					tipoProp = 406;
				}
			}
			break;

		default:
			break;
		}

		switch (tipoProp) {

		// These are sent as integers, and only when the value parsed; otherwise nothing is sent
		// and 0 is returned. The RGB ids chosen above land here.
		case 12:
		case 20:
		case 191:
		case 232:
		case 255:
		case 375:
		case 376:
		case 378:
		case 380:
		case 382:
		case 397:
		case 399:
		case 401:
		case 402:
		case 404:
		case 406:
		case 407:
		case 408:
			if (error == false) {

				changeval = true;
			}
			break;

		case 83:
			if (value != null) {

				// Only the exact string 7 sets the flag; any event list is still forwarded.
				if (value.equals(new Integer(7).toString())) {

					eventlistcontainsCMD_TABCHANGED = true;
				}
			}

			change = true;
			break;

		case 124:
			if (error == false) {

				// Negative indexes are not stored but are still sent to the peer.
				if (ival >= 0) {

					insertionIndex = ival;
				}
			}

			if (error == false) {

				changeval = true;
			}
			break;

		case 192:
			// A value of 0 restores the previous selection before the request is forwarded as a
			// string.
			if (ival == 0) {

				tabValue = tabValueSave;
			}

			change = true;
			break;

		case 235:
			// Example: three tabs, selection 2, insertion index 1: the count becomes 4 and both
			// selection fields become 3. Adding the first tab never moves the selection.
			tabCount++;

			if (tabCount > 1) {

				if (insertionIndex > 0) {

					if (insertionIndex <= tabValue) {

						tabValue++;
						tabValueSave++;
					}
				}
			}

			change = true;
			break;

		// Deleting decreases tabCount and moves the selection back by one when the deleted tab
		// was before it, or when the selection would pass the last remaining tab.
		case 236:
			// Indexes above the tab count or non-numeric values are dropped and return 0. Example:
			// three tabs, selection 2, delete 1: count 2, selection 1.
			if (error == false && tabCount >= ival) {

				tabCount--;

				if (ival < tabValue || tabValue > tabCount) {

					tabValue--;
				}
				changeval = true;
			}
			break;

		default:
			change = true;
			break;
		}

		String result = "0";

		// Flush is already false here, so changeval alone picks the integer overload; otherwise
		// the original string is sent with its category.
		if (change == true || changeval == true) {

			if (changeval == true && flush == false) {

				result = super.controlPeersetProp(tipoProp, ival);

			} else {

				result = super.controlPeersetProp(tipoProp, value, category,
						flush);
			}
		}

		return result;
	}

	protected boolean checkIfPropMustBeLoad(Object campo) {
		boolean result = false;
		// Returns false when no key can be derived from the field.
		Integer key = loadPropKeyName(campo);
		if (key == null) {
			return result;
		}
		switch (key) {
		case 191:
		case 235:
		case 236:
			result = true;
			break;
		}
		return result;
	}

	public void setTabVAlueToSaveValue() {
		tabValue = tabValueSave;
	}

	/**
	 * Reports the tracked selection as text, such as 2, without asking the peer.
	 */
	public String getParentUponCtrlValue() {
		return Integer.toString(tabValue);
	}

	public void setStrValue(String value) {
		super.setStrValue(value);
		int value2 = 0;
		try {
			// Same comma-tolerant parse as controlPeersetValue, but the value is stored in both
			// fields without clamping to the tab count.
			value2 = (int) Float.parseFloat(value.replace(',', '.'));
		} catch (NumberFormatException e) {
			return;
		}
		this.tabValue = value2;
		this.tabValueSave = value2;

	}

	private String sendData(int tipoProp, boolean flush) {

		String result = "0";

		// Consecutive 368 calls build one batch, which is flushed by the first later property with
		// another id.
		if (isalignment == true && tipoProp != 368) {

			result = sendVectorValues(alignment, 368, true);
			isalignment = false;
		}
		return result;
	}

	private String sendVectorValues(Vector vtor, int tipoProp, boolean clear) {

		String result = "0";

		if (vtor != null && vtor.size() > 0) {

			try {

				// A single value goes as a plain string request; several go through the array path
				// of componentsetProp and are sent together.
				if (vtor.size() == 1) {

					result = controlPeersetProp(tipoProp,
							(String) vtor.elementAt(0), 0, false);

				} else {

					String[] stringArr = new String[vtor.size()];
					vtor.toArray(stringArr);
					componentsetProp(tipoProp, stringArr, false);
				}

			} catch (IOException e) {

				ScreenUtility.handleIOException(e);
			}

			// The buffer is cleared after any send attempt, including one that failed with an
			// IOException.
			if (clear == true) {

				vtor.removeAllElements();
			}
		}

		return result;
	}

	public BaseGUIControl addComponentToSpecificContainer(BaseGUIControl obj,
			ParamVector containerv) {

		// The child is displayed into the given container only when its parameters initialise; the
		// tab itself is returned either way.
		if (obj.initializeparams()) {

			try {

				obj.display(containerv, true, false, true);
				obj.displaysetVisible(containerv);
				obj.setActiveAccept(null, true, containerv);

			} catch (IOException e) {

				ScreenUtility.handleIOException(e);
			}
		}

		return this;
	}

	public boolean isExcludeEventCMD_TABCHANGED() {
		boolean exclude = false;
		// Setting 1 excludes the event when the list named it, 0 excludes it when a list exists
		// without it, and any other setting defers to the environment default.
		if (excludeeventlist == 1) {
			exclude = eventlistcontainsCMD_TABCHANGED;
		} else if (excludeeventlist == 0) {
			if (haveeventlist)
				exclude = !eventlistcontainsCMD_TABCHANGED;
		} else {// DEFAULT
			exclude = statusEnv.isExcludeEventCMD_TABCHANGED();
		}
		return exclude;
	}
}
