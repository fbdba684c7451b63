package com.veltera.gui.server;
import com.veltera.gui.Constants;
import com.veltera.gui.ControlTypeNumbers;
import com.veltera.gui.LocLinkedList;
import com.veltera.gui.Navigable;
import com.veltera.gui.ParamElementLocation;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.Functions;
import com.veltera.rts.Handle;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IPicAlphaEdit;
import com.veltera.rts.IPicNumEdit;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.Enumeration;

/**
 * Super Class for all GUI Objects Elementary or Collection that can be
 * containers for other objects.
 */
public abstract class BaseGUIControl implements Constants, ControlTypeNumbers,
		Navigable, Handle, RuntimeErrorsNumbers,
		Cloneable {

	protected int operationTime;
	LocLinkedList childGraphics;
	DisplayWindow parentWindow;
	private SubWindow parentSubwindow;
	CobolGUIEnvironment statusEnv;
	private boolean border;
	private boolean changeBorder;
	private CobValue atLineCV;
	private CobValue atColumnCV;
	private boolean changeAtLine = true;
	private boolean changeAtColumn = true;
	float sizes;
	boolean changeSizes;
	float lines;
	private boolean changeLines;
	String title;
	private CobValue titleCV;
	private int titlePosition = -1;
	private CobValue menuCV;
	private int currMenuHdl;
	private boolean changeVisible = true;
	private boolean visible = true;
	private CobValue visibleCV;
	private boolean changeEnable;
	private boolean enable = true;
	private CobValue enableCV;
	private int helpId;
	private CobValue helpIdCV;
	protected CobValue cobolComponentI;
	protected CobValue cobolComponentO;
	protected CobValue cobolComponentPicture;
	String name;
	boolean isInToolBar;
	private boolean atColumnInPixel;
	private boolean sizesInPixel;
	private boolean linesInPixel;
	protected boolean sizesInCells;
	protected boolean linesInCells;
	private float relocAtLine;
	private float relocAtColumn;
	protected String strValue;
	private boolean changeDimension;
	private boolean autoadvancingline;
	private boolean noadvancing;
	protected boolean loadparams;
	protected ParamVector paramCS;
	private ParamElementSize sendpParamSize;
	private boolean samelocation;
	private boolean samesize;
	protected String valueout;
	protected String titleupdated;
	private float currentLines;
	private float currentSizes;
	private boolean rmcompatibility;

	public BaseGUIControl getVisible(CobValue c) {
		if (visible) {
			c.ieval().set(1);
		} else {
			c.ieval().set(0);
		}
		return this;
	}

	/**
	 * Any nonzero value, negative included, makes the control visible.
	 */
	public BaseGUIControl setVisible(float visibility) {
		changeVisible = true;
		if (visibility == 0) {
			visible = false;
		} else {
			visible = true;
		}
		return this;
	}

	public boolean isVisible() {
		// A bound visibility variable overrides the boolean flag, and any nonzero value counts as
		// visible.
		if (visibleCV != null) {
			return visibleCV.toint() != 0;
		} else {
			return visible;
		}
	}

	public BaseGUIControl setVisible(CobolVar cv) {
		return setVisible((CobValue) cv);
	}

	/**
	 * At operationTime 0 the variable itself is kept and read again at display time, and a null
	 * clears that binding. Later, its current value is applied at once and a null leaves the
	 * control unchanged.
	 */
	public BaseGUIControl setVisible(CobValue visibility) {
		changeVisible = true;
		if (operationTime == 0) {
			visibleCV = visibility;
		} else {
			if (visibility != null) {
				setVisible(visibility.tofloat());
			}
		}
		return this;
	}

	public BaseGUIControl setVisible(boolean visibility) {
		changeVisible = true;
		visible = visibility;
		return this;
	}

	public void displaysetVisible(ParamVector v) throws IOException {
		int newVisible = -1;

		// The bound variable is read again on every display, and the result overwrites the visible
		// flag sent to the peer.
		if (visibleCV != null) {
			if (visibleCV.toint() == 0) {
				visible = false;
			} else {
				visible = true;
			}
		}

		if (isValidRemoteControl()) {
			controlPeersetVisible(visible, v);
		}
	}

	public BaseGUIControl setHelpId(float id) {
		// The cast drops the fraction toward zero, so 3.9 becomes 3.
		helpId = (int) id;
		return this;
	}

	public BaseGUIControl setHelpId(CobolVar cv) {
		return setHelpId((CobValue) cv);
	}

	public BaseGUIControl setHelpId(CobValue id) {
		if (operationTime == 0) {
			helpIdCV = id;
		} else {
			if (id != null) {
				setHelpId(id.toint());
			}
		}
		return this;
	}

	public BaseGUIControl getHelpId(CobolVar cv) { // out
		return getHelpId((CobValue) cv);
	}

	public BaseGUIControl getHelpId(CobValue c) { // out
		c.ieval().set(getHelpId());
		return this;
	}

	/**
	 * Each call copies the bound variable's current value into helpId, so the cached field follows
	 * the variable.
	 */
	public int getHelpId() {
		if (helpIdCV != null) {
			setHelpId(helpIdCV.toint());
		}
		return helpId;
	}

	public BaseGUIControl modifyHelpId(float id) {
		setHelpId(id);
		return this;
	}

	public BaseGUIControl modifyHelpId(CobolVar cv) {
		return modifyHelpId((CobValue) cv);
	}

	public BaseGUIControl modifyHelpId(CobValue id) {
		if (id != null) {
			setHelpId(id.toint());
		}
		return this;
	}

	/**
	 * Returns null when there are no children, when current is first, or when current is not in
	 * the list. The lock keeps the index lookup and the fetch consistent.
	 */
	protected BaseGUIControl getPreviousControl(BaseGUIControl current) {
		BaseGUIControl ret = null;
		int idx = -1;
		if (childGraphics != null) {
			synchronized (childGraphics) {
				idx = childGraphics.indexOf(current);
				if (idx > 0) {
					ret = (BaseGUIControl) childGraphics.get(idx - 1);
				}
			}
		}

		return ret;
	}

	// ##############################################################################
	// ParamsVector
	public void displaysetLocation() throws IOException {
		if (loadparams) {
			paramdisplaysetLocation(); // load view into params
		} else {
			logError("WARNING params out displaysetLocation() [" + name+"]");
		}
	}

	private void paramdisplaysetLocation() throws IOException {

		ParamElementLocation location = new ParamElementLocation(
				(short) 1016);

		location.atLineCV = (atLineCV != null);
		location.atColumnCV = (atColumnCV != null);
		location.getAtLine = getAtLine();
		location.getAtColumn = getAtColumn();

		// Net offsets, so adding 3 lines and subtracting 1 sends 2.
		location.addsublines = getAddLines() - getSubLines();
		location.addsubcolumns = getAddColumn() - getSubColumn();

		location.relocAtLine = relocAtLine;
		location.relocAtColumn = relocAtColumn;

		location.changeAtLine = changeAtLine;
		location.changeAtColumn = changeAtColumn;
		location.atLineInPixel = atColumnInPixel;
		location.atColumnInPixel = atColumnInPixel;

		location.autoadvancingline = autoadvancingline;

		// Line -1 with column 0 drops auto-advancing and sets the column to -1. Other
		// auto-advancing cases on line -1 replace the net line offset with 1, unless noadvancing
		// is set.
		if (rmcompatibility) {
			if (autoadvancingline) {
				if (location.getAtColumn == 0 && location.getAtLine == -1) {
					location.getAtColumn = -1;
					location.autoadvancingline = false;
				} else {
					if (!noadvancing && location.getAtLine == -1) {
						location.addsublines = 1;

					}
				}
			}
		} else {
			// Outside rmcompatibility the same collapse applies only while the environment's
			// column-zero flag is off.
			if (!statusEnv.getColZeroRm() && autoadvancingline
					&& location.getAtColumn == 0 && location.getAtLine == -1) {
				location.getAtColumn = -1;
				location.autoadvancingline = false;
			}
		}

		location.noadvancing = noadvancing;

		location.isInToolBar = isInToolBar;

		// Only positive subwindow coordinates count. A missing subwindow or a value of zero or
		// less sends 0.
		location.parentSWgetAtLine = ((parentSubwindow != null) && (parentSubwindow
				.getAtLine() > 0)) ? parentSubwindow.getAtLine() : 0;
		location.parentSWgetAtColumn = ((parentSubwindow != null) && (parentSubwindow
				.getAtColumn() > 0)) ? parentSubwindow.getAtColumn() : 0;

		// The record already holds the current flags. Terminal controls always send true, while
		// the others clear their fields, so later location records report no change until the
		// flags are set again.
		if ((this instanceof TerminalEmulation)
				|| (this instanceof CobolGUITerminalAcceptScreen)) {
			location.changeAtLine = true;
			location.changeAtColumn = true;
		} else {
			changeAtColumn = false;
			changeAtLine = false;
		}

		// The clone source keeps the last location record. It is refreshed only on a difference,
		// but the new record is added to paramCS either way.
		if (getCloneSource() != null) {

			if (getCloneSource().sendpParamLocation == null) {
				getCloneSource().sendpParamLocation = new ParamElementLocation(
						(short) 1016);
			}

			if (!location.isEqual(getCloneSource().sendpParamLocation)) {
				location.copyinto(getCloneSource().sendpParamLocation);
			} else {
				samelocation = true;
			}
		}

		paramCS.addElement(location);
	}

	// ----- Title
	public String displaysetTitle(CobolVar cv) {
		return displaysetTitle((ICobolVar) cv);
	}

	/**
	 * Nothing moves when either offset is negative. A group item with children is copied as raw
	 * bytes, and an elementary item uses the typed move that matches the target.
	 */
	private static void myMove(ICobolVar vt, ICobolVar t) {
		if (vt.getOffset() < 0 || t.getOffset() < 0) {
			return;
		}
		Enumeration<?> en = vt.getChildren();
		if (en != null && en.hasMoreElements()) {
			t.set(vt.getBytes(), 0, vt.length(), true);
		} else {
			if (t instanceof INumericVar) {
				vt.moveTo((INumericVar) t);
			} else if (t instanceof IPicNumEdit) {
				vt.moveTo((IPicNumEdit) t);
			} else if (t instanceof IPicAlphaEdit) {
				vt.moveTo((IPicAlphaEdit) t);
			} else {
				vt.moveTo(t);
			}
		}
	}

	public String displaysetTitle(ICobolVar cv) {
		// A pending titleupdated wins and is returned right-trimmed, leaving title untouched.
		if (titleupdated != null) {
			return ScreenUtility.rightTrim(titleupdated);
		}
		if (titleCV != null) {
			ICobolVar title = titleCV.ieval();
			// The title is moved into cv so that cv's picture formats it. Numeric targets outside
			// terminal emulation are trimmed of padding spaces.
			if (cv != null && cv != title) {
				myMove(title, cv);
				this.title = cv.toString();
				if (!(this instanceof TerminalEmulation)
						&& (cv instanceof INumericVar || cv instanceof IPicNumEdit)) {
					this.title = this.title.trim();
				}
			} else {
				this.title = title.toString();
			}
		}
		if (this.title != null) {

			setTitle(this.title);
		}
		return this.title;
	}

	// ----- Menu
	public void displaysetMenu() throws IOException {
		modifyMenu(menuCV);
		// With no menu variable the handle is 0.
		currMenuHdl = (menuCV != null) ? menuCV.toint() : 0;
	}

	// ***************************************** Value display ***************//

	public void displaysetValue() throws IOException {
		displaysetValue(cobolComponentPicture);
	}

	public void displaysetValue(CobolVar value) throws IOException {
		displaysetValue((CobValue) value);
	}

	public void displaysetValue(ICobolVar value) throws IOException {
		displaysetValue((CobValue) value);
	}

	public void displaysetValue(CobValue value) throws IOException {
		String valueout = valuateValue(value);
		if (valueout != null) {
			if (isTerminalEmulation()
					|| (this instanceof CobolGUITerminalAcceptScreen)
					|| strValue == null || (valueout.equals(strValue) == false)
					|| valueout.equals(this.valueout) == false) {
				// Terminal controls always refresh, the others only on a changed value
				controlPeersetValue(valueout);
				controlPeersetEditPicture();

			}

		}

	}

	/**
	 * Builds one line for each occurrence, from 1 to the last non-blank one, joined by the
	 * platform line separator. With five occurrences where the last two are blank, three lines
	 * result. A non-table value gives an empty string.
	 */
	private String getMulValue(ICobolVar value) {

		StringBuffer sb = new StringBuffer();
		int[] dimensions = value.getDimensions();
		String sep = System.getProperty("line.separator", "\n");
		if (dimensions != null) {
			int idx1 = getLastIdx(value, dimensions[0]);
			for (int i = 1; i <= idx1; i++) {
				ICobolVar cv = value.intIAt(new int[] { i });
				if (i > 1) {
					sb.append(sep);
				}
				if (cobolComponentPicture != null) {
					// Each occurrence is formatted through the picture variable, which keeps the
					// last occurrence's value afterwards.
					myMove(cv, cobolComponentPicture.ieval());
					sb.append(ScreenUtility.rightTrim(cobolComponentPicture
							.toString()));
				} else {
					sb.append(ScreenUtility.rightTrim(cv.toString()));
				}
			}
		}

		return sb.toString();

	}

	/**
	 * Returns last occurences of the table to print.
	 * 
	 * @param cv
	 *            the table body
	 * @param idx
	 *            the index to start the backward search from
	 * @return the last non-blank index, or the first index below 1 if none
	 */
	private int getLastIdx(ICobolVar cv, int idx) {
		// Searches backward from idx, so a table that is all blank returns 0 and the caller's loop
		// adds nothing.
		for (; idx >= 1; idx--) {
			if (cv.intIAt(new int[] { idx }).toString().trim().length() > 0) {
				break;
			}
		}
		return idx;
	}

	// ##############################################################################
	// IBEGIN Parameterize
	// ##############################################################################

	protected void displaysetSize() {
		displaysetSize(true);
	}

	protected void displaysetSize(boolean updateTitle) {
		if (loadparams) {
			paramdisplaysetSize(lines, sizes, 1015, updateTitle); // load
																	// view
																	// into
																	// params
		} else {
			logError("WARNING params out displaysetSize() [" + name+"]");
		}

	}

	private void paramdisplaysetSize(float lines, float sizes, int sizetype) {
		paramdisplaysetSize(lines, sizes, sizetype, true);
	}

	private boolean isInputPredisplay() {
		return statusEnv != null ? statusEnv.inputPredisplay : false;
	}

	private void paramdisplaysetSize(float lines, float sizes, int sizetype,
			boolean updateTitle) {

		String title = null;
		ParamElementSize size = new ParamElementSize((short) sizetype);

		size.lines = lines;
		size.sizes = sizes;
		size.getsizes = getSizes();
		size.getlines = getLines();
		size.change = (changeLines || changeSizes);

		size.sizesInPixel = sizesInPixel;
		size.linesInPixel = linesInPixel;
		size.sizesInCells = sizesInCells;
		size.linesInCells = linesInCells;

		// A length of -1 means no variable of that kind is attached.
		size.ccOlen = -1;
		size.ccIlen = -1;
		size.ccPIClen = -1;

		if (sizetype == 1015) {
			title = displaysetTitle(getCobolComponentPicture());

			// The title is sent unless a terminal display is being sized outside input predisplay
			// with updateTitle off.
			if (isInputPredisplay() || updateTitle
					|| (!(this instanceof CobolGUITerminalDisplay))) {

				modifyTitle(title);
				size.title = title;

			}

		}

		// Only positive sizes are remembered. Type 1015 updates both currentLines and
		// currentSizes, 1035 updates only lines, and 1036 updates only sizes.
		if (size.getlines > 0
				&& (sizetype == 1015 || sizetype == 1035)) {
			currentLines = size.getlines;
		}

		if (size.getsizes > 0
				&& (sizetype == 1015 || sizetype == 1036)) {
			currentSizes = size.getsizes;
		}

		if (cobolComponentO != null) {
			size.ccOlen = videoLen(cobolComponentO);
		}
		if (cobolComponentI != null) {
			size.ccIlen = videoLen(cobolComponentI);
		}

		if (cobolComponentPicture != null) {
			size.ccPIClen = videoLen(cobolComponentPicture);
		}
		if (!isInputPredisplay() && !updateTitle && sizetype == 1015
				&& (this instanceof CobolGUITerminalDisplay)) {
			// inibito l'aggiornamento del title, aggiorno solo la length
			// utilizzata di default dal server
			if (cobolComponentO == null && cobolComponentI == null
					&& cobolComponentPicture == null && title != null) {
				size.ccOlen = title.length();
			}
		}
		// Terminal emulation always sends. Otherwise a record goes out only when it differs from
		// the last one sent. samesize is assigned only when the comparison actually runs, so on
		// the first send or for terminals it keeps its old value.
		if (isTerminalEmulation() || sendpParamSize == null
				|| !(samesize = sendpParamSize.isEqual(size))) {
			paramCS.addElement(size);

			// The snapshot is a separate copy, so later changes to size cannot alter what the next
			// record is compared with.
			sendpParamSize = new ParamElementSize((short) sizetype);
			size.copyinto(sendpParamSize);
		}

		// Cleared even when no record was sent.
		changeDimension = false;

	}

	// ##############################################################################
	// IEND Parameterize
	// ##############################################################################

	public BaseGUIControl getEnabled(CobolVar cv) {
		return getEnabled((CobValue) cv);
	}

	public BaseGUIControl getEnabled(CobValue c) {
		if (enable) {
			c.ieval().set(1);
		} else {
			c.ieval().set(0);
		}
		return this;
	}

	public boolean getEnabled() {
		return enable;
	}

	public BaseGUIControl setEnabled(float enabled) {
		changeEnable = true;
		if (enabled == 0) {
			enable = false;
		} else {
			enable = true;
		}
		return this;
	}

	public BaseGUIControl setEnabled(boolean enabled) {
		changeEnable = true;
		enable = enabled;
		return this;
	}

	public BaseGUIControl setEnabled(CobolVar cvEnabled) {
		return setEnabled((CobValue) cvEnabled);
	}

	public BaseGUIControl setEnabled(CobValue enabled) {
		changeEnable = true;
		if (operationTime == 0) {
			enableCV = enabled;
		} else {
			if (enabled != null) {
				setEnabled(enabled.tofloat());
			}
		}
		return this;
	}

	public void displaysetEnabled() throws IOException {
		int newEnabled = -1;
		// A numeric bound variable decides, with 0 meaning disabled. A missing or non-numeric
		// binding falls back to the enable flag.
		if (enableCV != null && enableCV.ieval() instanceof INumericVar) {
			if (((INumericVar) enableCV.ieval()).integer() == 0) {
				controlPeersetEnabled(false);
			} else {
				controlPeersetEnabled(true);
			}
		} else {
			controlPeersetEnabled(enable);
		}

		changeEnable = false;
	}

	public int getDefaultBackground() {
		return getParentBGW().getBackground();
	}

	/*
	 * Handles the click and focus events coming from the client.
	 * 
	 * @param cr
	 * @return
	 */
	public CobolRecordAccept controlEvent(CobolRecordAccept cr) {

		CobolRecordAccept go = null;

		// Event types 17 and 18 go through click handling, and 20, 23 and 24 go through focus
		// handling. Every other type returns null.
		switch (cr.getEventType()) {
		case 17:
		case 18:
			if (parentWindow != null && !parentWindow.isDestroyed()) {
				// For these parent window types a click is always handed to the control. Other
				// windows pass it on only during an active accept.
				if (parentWindow.type == 9
						|| parentWindow.type == 7
						|| parentWindow.type == 11) {
					go = controlClicked(cr);
				} else {
					if (parentWindow.getActiveAccept()) {
						go = controlClicked(cr);
					} else {
						if (isSelfAct()) {
							// A client waiting for a reply to event data 1001 is answered before
							// the result record is built.
							if (hasClickOverrideFocusChange()
									&& cr.getEventData2() == 1001
									&& cr.getResponse()) {
								cr.responseClient();
							}

							go = new CobolRecordAccept(
									5,
									getExceptionValue(),
									6,
									parentWindow, this, (short) 0, 0,
									false, true, false);

						} else {

							if (hasClickOverrideFocusChange()
									&& cr.getEventData2() == 1001
									&& cr.getResponse()) {
								cr.responseClient();
							}
						}
					}
				}
			}
			break;

		case 20:
		case 23:
		case 24:
			go = controlFocusGained(cr);
			break;
		default:
			break;
		}
		return go;
	}

	// Default: no action on click, subclasses override it
	public CobolRecordAccept controlClicked(CobolRecordAccept cr) {
		return null;
	}

	public CobolRecordAccept controlFocusGained(CobolRecordAccept cr) {
		CobolRecordAccept go = null;
		CobolRecordAccept goRet = null;
		// Tabs get no return record, so goRet stays null for them.
		if (!(this instanceof CobolGUITab)) {
			goRet = new CobolRecordAccept(5,
					96, 3,
					this, false, false, true);
		}
		// Focus is accepted when the control is self-activating, or when an accept is active on a
		// field that is not protected. In the active-accept case the event must also carry an
		// accept control. Otherwise focus is kept on the current control and handed back to the
		// active control.
		if (((getActiveAccept() && !isProtectedField()) || isSelfAct())
				&& (!getActiveAccept() || isSelfAct()
						|| cr.getAcceptBGC() != null)) {
			if (parentWindow != null && !parentWindow.isDestroyed()) {
				if (parentWindow == statusEnv.getGlobActiveWindow()
						|| parentWindow.getActiveAccept()) {

					parentWindow.getActiveControl();
					// A self-activating control in the active window returns null here, so no tubo
					// request is made.
					if (isSelfAct()) {
						return go;
					}
					go = parentWindow.tubo(
							9, this,
							false, goRet, -1, false, true);
				}
			}
		} else {

			if (parentWindow != null) {
				parentWindow.preserveFocusCurrent(this);
				go = parentWindow.tubo(
						isProtectedField() ? 27 : 12,
						parentWindow.getActiveControl(), false, goRet, -1,
						false, false);
			}
		}

		return go;
	}

	protected void displayInfo(KeyEvent e, String messageString) {
		String keyString, modString, tmpString;
		String newline = "\n";
		char keyChar = e.getKeyChar();
		int keyCode = e.getKeyCode();
		int modifiers = e.getModifiers();
		if (Character.isISOControl(keyChar)) {
			keyString = "key character = (an unprintable control character)";
		} else
			keyString = "key character = '" + keyChar + "'";
		keyString = "key code = " + keyCode + " (" + KeyEvent.getKeyText(keyCode)
				+ ")";
		modString = "modifiers = " + modifiers;
		tmpString = KeyEvent.getKeyModifiersText(modifiers);
		if (tmpString.length() > 0) {
			modString += " (" + tmpString + ")";
		} else {
			modString += " (no modifiers)";
		}
	}

	public BaseGUIControl setBorder(boolean newBorder) {
		// Only a real change raises changeBorder, and displaysetBorder clears it after sending.
		if (this.border != newBorder) {
			this.border = newBorder;
			changeBorder = true;
		}
		return this;
	}

	private void displaysetBorder() throws IOException {
		if (changeBorder) {
			controlPeersetBorder(border);
		}
		changeBorder = false;
	}

	public BaseGUIControl setTitlePosition(int pos) {
		// Out-of-range positions are ignored, and getTitlePosition returns -1 until a valid one is
		// set.
		if (pos >= 0 && pos < CONSTANTS.length) {
			setProp("TITLE-POSITION", CONSTANTS[pos]);
			titlePosition = pos;
		}
		return this;
	}

	public int getTitlePosition() {
		return titlePosition;
	}

	public BaseGUIControl setTitle(CobolVar cv) {
		return setTitle((CobValue) cv);
	}

	public BaseGUIControl setTitle(CobValue titleCV) {
		if (operationTime == 0) {
			this.titleCV = titleCV;
		} else {
			if (titleCV != null) {
				String title = titleCV.toString();
				setTitle(title);
			}
		}
		return this;
	}

	public BaseGUIControl setTitle(String title) {
		// Clearing titleupdated lets displaysetTitle rebuild the title. Terminal emulation keeps
		// its existing title.
		titleupdated = null;
		if (!isTerminalEmulation()) {
			this.title = ScreenUtility.rightTrim(title);
		}
		return this;
	}

	public BaseGUIControl setSize(CobolVar size1, CobolVar size2) {
		return setSize((CobValue) size1, (CobValue) size2);
	}

	/**
	 * This overload sets lines before sizes, and the float overload does the reverse.
	 */
	public BaseGUIControl setSize(CobValue lines1, CobValue lines2) {
		setLines(lines1);
		setSizes(lines2);
		return this;
	}

	public BaseGUIControl setSize(float lines, float sizes) {
		setSizes(sizes);
		setLines(lines);
		return this;
	}

	public static class MyString {
		public final String data;
		public final boolean numeric;

		public MyString(String data, boolean numeric) {
			this.data = data;
			this.numeric = numeric;
		}

		@Override
		public String toString() {
			return data;
		}
	}

	/**
	 * Numeric targets get the text normalized by numVal, and numeric-edited targets by numValC
	 * with their currency character. Any other target, or a null one, gets the text unchanged and
	 * flagged non-numeric.
	 */
	public static MyString convertValue(String value, CobValue val) {
		if (val != null) {
			ICobolVar cv = val.ieval();
			if (cv instanceof INumericVar) {
				return new MyString(Functions.numVal(
						value, cv.isDecimalPointComma()).toString(), true);
			} else if (cv instanceof IPicNumEdit) {
				return new MyString(Functions.numValC(
						value, cv.isDecimalPointComma(), ((IPicNumEdit) cv)
								.getCurrencyChar()).toString(), true);
			} else {
				return new MyString(value, false);
			}
		} else {
			return new MyString(value, false);
		}
	}
}
