/*
 * Implements an entry-field control that keeps a long style bitmask and caches of property values
 * already sent to its peer, so unchanged values are not sent again. Style names become bits
 * through getStyleNumber and turn back into names through getStyleName. setStyle, modifyStyle and
 * unsetStyle edit the mask. displaysetStyle merges the style-type variable and the required, auto
 * and no-echo flags into it, and componentsetStyle() then derives the alignment and secure state.
 * displayStyle sends the mask only when it differs from newstylesent. controlPeersetProp filters
 * writes against the caches, controlPeergetProp answers reads from them, and destroy resets them.
 */
package com.veltera.gui.server;

import com.veltera.gui.ParamElementLong;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.Factory;
import com.veltera.rts.FileImage;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.IPicNumEdit;
import com.veltera.rts.UserHandles;
import com.veltera.types.NumericVar;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class CobolGUIEntryField extends PlainTextControl {
	/**
	 * Property ids resolved to display names through propIdxs by getPropName; the numbers used in
	 * the controlPeersetProp and controlPeergetProp switches are a separate numbering.
	 */
	public final static int EFP_MAX_TEXT = 3;
	public final static int EFP_MAX_LINES = 4;
	public final static int EFP_MIN_VAL = 5; 
	public final static int EFP_MAX_VAL = 6;
	public final static int EFP_AUTO_DECIMAL = 7;
	public final static int EFP_CURSOR_ROW = 8;
	public final static int EFP_CURSOR = 0x1001;
	public final static int EFP_ACTION = 0x1002;
	public final static int EFP_SELECTION_TEXT = 0x1003;
	public final static int EFP_CURSOR_COL = 0x1004;
	public final static int EFP_PROPOSAL = 0x1005;
	public final static int EFP_PROPOSAL_DELAY = 0x1006;
	public final static int EFP_RESET_PROPOSALS = 0x1007;
	public final static int EFP_VISIBLE_PROPOSAL_COUNT = 0x1008;
	public final static int EFP_PROPOSAL_INDEX = 0x1009;
	public final static int EFP_PROPOSAL_TO_DELETE = 0x100a;
	public final static int EFP_PROPOSAL_MIN_TEXT=0x100b;  

	public final static int EFP_BITMAP_NUMBER=0x100c;
	public final static int EFP_BITMAP_HANDLE=0x100d;
	public final static int EFP_BITMAP_WIDTH=0x100e;
	public final static int EFP_BITMAP_DISABLED=0x100f;
	public final static int EFP_BITMAP_TRAILING_NUMBER=0x1010;
	public final static int EFP_BITMAP_TRAILING_DISABLED=0x1011;
	public final static int EFP_SPELL_CHECKING = 0x1012;
	public final static int EFP_BITMAP_HINT = 0x1013;
	public final static int EFP_BITMAP_TRAILING_HINT = 0x1014;
	public final static int EFP_BITMAP_ROLLOVER=0x1015;
	public final static int EFP_BITMAP_TRAILING_ROLLOVER=0x1016;
	public final static int EFP_NOTIFY_CHANGE_DELAY = 0x1017;
	public final static int EFP_TEXT_WRAPPING=0x1018;
	public final static int EFP_TEXT_MARGIN_WIDTH=0x1019;
	public final static int EFP_INPUT_FILTER=0x101a;
	public final static int EFP_PROPOSAL_FILTER_TYPE=0x101b;
	public final static int EFP_BORDER_COLOR = 0x101c;
	
	/**
	 * Filled once in the static block and read only by getPropName, which turns a missing id into
	 * an empty string.
	 */
	private static final Hashtable propIdxs;

	/**
	 * Stays null until an alignment name or alignment bit is applied; checkJustify only adds the
	 * RIGHT bit while it is still null.
	 */
	private String alignmentStyle;
	/**
	 * Set by the SECURE name or by bit 0x10000 in componentsetStyle(), cleared only by the two
	 * componentunsetStyle methods, and read through isSecure.
	 */
	private boolean secureStyle;
	/**
	 * Holds the variable given for property 96 in the ICobolVar overload of componentsetProp;
	 * getFormatString returns it, and it is null until then.
	 */
	private ICobolVar formatString;
	static {
		propIdxs=new Hashtable(50);
		propIdxs.put(Integer.valueOf(EFP_MAX_TEXT), "MAX-TEXT"); 
		propIdxs.put(Integer.valueOf(EFP_MAX_LINES), "MAX-LINES");
		propIdxs.put(Integer.valueOf(EFP_MIN_VAL), "MIN-VAL");
		propIdxs.put(Integer.valueOf(EFP_MAX_VAL), "MAX-VAL");
		propIdxs.put(Integer.valueOf(EFP_AUTO_DECIMAL), "AUTO-DECIMAL");
		propIdxs.put(Integer.valueOf(EFP_CURSOR_ROW), "CURSOR-ROW");
		propIdxs.put(Integer.valueOf(EFP_CURSOR), "CURSOR");
		propIdxs.put(Integer.valueOf(EFP_ACTION), "ACTION");
		propIdxs.put(Integer.valueOf(EFP_SELECTION_TEXT), "SELECTION-TEXT");
		propIdxs.put(Integer.valueOf(EFP_CURSOR_COL), "CURSOR-COL");
		propIdxs.put(Integer.valueOf(EFP_PROPOSAL), "PROPOSAL");
		propIdxs.put(Integer.valueOf(EFP_PROPOSAL_DELAY), "PROPOSAL-DELAY");
		propIdxs.put(Integer.valueOf(EFP_RESET_PROPOSALS), "RESET-PROPOSALS");
		propIdxs.put(Integer.valueOf(EFP_VISIBLE_PROPOSAL_COUNT), "VISIBLE-PROPOSAL-COUNT");
		propIdxs.put(Integer.valueOf(EFP_PROPOSAL_INDEX), "PROPOSAL-INDEX");
		propIdxs.put(Integer.valueOf(EFP_PROPOSAL_TO_DELETE), "PROPOSAL-TO-DELETE");
		propIdxs.put(Integer.valueOf(EFP_PROPOSAL_MIN_TEXT), "PROPOSAL-MIN-TEXT");
		propIdxs.put(Integer.valueOf(EFP_BITMAP_HANDLE), "BITMAP-HANDLE");
		propIdxs.put(Integer.valueOf(EFP_BITMAP_WIDTH), "BITMAP-WIDTH");
		propIdxs.put(Integer.valueOf(EFP_BITMAP_NUMBER), "BITMAP-NUMBER");
		propIdxs.put(Integer.valueOf(EFP_BITMAP_DISABLED), "BITMAP-DISABLED");
		propIdxs.put(Integer.valueOf(EFP_BITMAP_TRAILING_NUMBER), "BITMAP-TRAILING-NUMBER");
		propIdxs.put(Integer.valueOf(EFP_BITMAP_TRAILING_DISABLED), "BITMAP-TRAILING-DISABLED");
		propIdxs.put(Integer.valueOf(EFP_SPELL_CHECKING), "SPELL-CHECKING");
		propIdxs.put(Integer.valueOf(EFP_BITMAP_HINT), "BITMAP-HINT");
		propIdxs.put(Integer.valueOf(EFP_BITMAP_TRAILING_HINT), "BITMAP-TRAILING-HINT");		
		propIdxs.put(Integer.valueOf(EFP_BITMAP_ROLLOVER), "BITMAP-ROLLOVER");
		propIdxs.put(Integer.valueOf(EFP_BITMAP_TRAILING_ROLLOVER), "BITMAP-TRAILING-ROLLOVER");
		propIdxs.put(Integer.valueOf(EFP_NOTIFY_CHANGE_DELAY), "NOTIFY-CHANGE-DELAY");
		propIdxs.put(Integer.valueOf(EFP_TEXT_WRAPPING), "TEXT-WRAPPING");
		propIdxs.put(Integer.valueOf(EFP_TEXT_MARGIN_WIDTH), "MARGIN_WIDTH");
		propIdxs.put(Integer.valueOf(EFP_INPUT_FILTER), "INPUT-FILTER");
		propIdxs.put(Integer.valueOf(EFP_PROPOSAL_FILTER_TYPE), "PROPOSAL-FILTER-TYPE");
		propIdxs.put(Integer.valueOf(EFP_BORDER_COLOR), "BORDER-COLOR");
	}

	/**
	 * The clsent fields hold the last value sent to the peer; -1 means nothing was sent yet, and
	 * controlPeergetProp reports that sentinel as "0".
	 */
	private int clsentMAX_LINES = -1;

	private int clsentMAX_TEXT = -1;

	private int clsentAUTO_DECIMAL = -1;

	/**
	 * The limits use Integer.MIN_VALUE as their unset marker instead of -1, so a limit of -1 is
	 * cached and reported back as given.
	 */
	private int clsentMAX_VAL = Integer.MIN_VALUE;

	private int clsentMIN_VAL = Integer.MIN_VALUE;

	/**
	 * Holds the image id last passed to controlPeersetImage, not the handle number, and is -1 when
	 * no image resolved.
	 */
	private int clsentBITMAP_HANDLE = -1;

	private int clsentBITMAP_WIDTH = -1;

	private int clsentBITMAP_NUMBER = -1;

	private int clsentBITMAP_TRAILING_NUMBER = -1;

	private int clsentBITMAP_DISABLED = -1;

	private int clsentBITMAP_TRAILING_DISABLED = -1;

	private int clsentBITMAP_ROLLOVER = -1;

	private int clsentBITMAP_TRAILING_ROLLOVER = -1;

	/**
	 * String caches stay null until the first value for that property is sent.
	 */
	private String clsentBITMAP_HINT;

	private String clsentBITMAP_TRAILING_HINT;

	private String clsentFORMAT_STRING;

	private String clsentSPELL_CHECKING;

	private String clsentFILL_CHAR;

	private String clsentFORMAT_TYPE;

	/**
	 * Starts at 0 and is reported as-is, so DRAG-MODE has no unset sentinel.
	 */
	private int clsentDRAG_MODE = 0;

	private String clsentINPUT_FILTER;

	/**
	 * Variable given for property 10, resolved to an image at display time by componentDisplayProp
	 * and read back as an int by controlPeergetProp.
	 */
	ICobolVar bitmapHandle;

	/**
	 * Working style mask that every style method edits; bits 0x20000000 and 0x40000000 mark
	 * temporary and permanent.
	 */
	private long newstyle;
	
	/**
	 * Snapshot of newstyle taken by setStyle when operationTime is 0 or 2, and re-applied by
	 * setStyleType and displaysetStyle.
	 */
	private long newstyledeclaration;

	/**
	 * Last mask handed to loadStyleLongInParam; displayStyle compares against it so an unchanged
	 * mask is not queued again.
	 */
	private long newstylesent;
	
	private long styleType;
	
	private long sendstyleset;
	
	private long sendstyleunset;

	private boolean changeStyle = true;

	private boolean sizesInPixel;

	/**
	 * Set by the NO-TAB style, which also sets bit 0x10000000.
	 */
	private boolean noTab;

	/**
	 * One cache shared by property ids 325 and 326.
	 */
	private int clsentBORDER_COLOR = -1;
	
	/**
	 * controlPeerType is set to 2 before setStyle runs, because the TEMPORARY branch of setStyle
	 * only changes the mask bits when the peer type is positive.
	 */
	public CobolGUIEntryField(String idControl, ICobolVar var, CobolGUIEnvironment se) {
		super(idControl, var, se);

		controlPeerType = 2;
		isInputField = true;
		isEventGenerator = true;
		if (se.isTEMPORARY_CONTROLS) {
		    setStyle("TEMPORARY");
		}
	    else
		{
		    setStyle("PERMANENT");
		}
	}

	/**
	 * The NUMERIC bit 0x20000 is set when the picture variable, or the input variable if there is
	 * no picture, is numeric or numeric-edited. The bitmap handle is then resolved: an object
	 * variable gives its object id, a numeric variable is looked up in UserHandles, and only a
	 * FileImage result yields an image id.
	 */
	protected void componentDisplayProp() throws IOException {
		ICobolVar component = getCobolComponentPicture();
		ICobolVar var = getCobolComponentI();
		if (component != null) {
			if (component instanceof INumericVar || 
				component instanceof IPicNumEdit) {
				// The picture wins; the input variable is only checked when
				// getCobolComponentPicture returns null.
				newstyle |= 0x20000L;
			}
		}
		else if (var != null) {
			if (var instanceof INumericVar || 
				var instanceof IPicNumEdit) {
				newstyle |= 0x20000L;
			}
		}
		FileImage handle = null;
		Object ohandle = null;
		if (bitmapHandle != null) {
			if (bitmapHandle instanceof IObjectVar) {
				ohandle = bitmapHandle.getOId();
			}
			else if (bitmapHandle instanceof INumericVar) {
				ohandle = UserHandles.getId(bitmapHandle.toint());
			}
		}
		if (ohandle instanceof FileImage) {
			handle = (FileImage) ohandle;
		}
		int id = -1;
		if (handle != null) {
			id = handle.getImageId();
		}
		// The image is sent only when the id changes. For example, a handle that resolves to image
		// 7 sends 7 on the first display and nothing on later displays; if it later resolves to
		// nothing, -1 is sent once.
		if (clsentBITMAP_HANDLE != id) {
			clsentBITMAP_HANDLE = id;
			controlPeersetImage (clsentBITMAP_HANDLE, 0);
		}

	}

	/**
	 * An IOException from the peer is handed to ScreenUtility, and "0" is returned in its place.
	 */
	protected String componentsetProp(int prop, String[] value, boolean app) {
		try {
			return controlPeersetProp (prop, value, app);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return "0";
	}

	protected String componentsetProp(int prop, ICobolVar value, int ind, boolean app) {
		try {
			// Properties 10 and 96 also keep the variable itself so it can be read later, and are
			// still forwarded to the peer.
			if (prop == 10) {
				bitmapHandle = value;
			}
			else if (prop == 96) {
				formatString = value;
			}
			return controlPeersetProp (prop, value, ind, app);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return "0";
	}
	
	/**
	 * Clearing the three alignment bits (0x7) lets modifyStyle OR in just the new alignment bit
	 * afterwards. SECURE only sets the flag here, and other names leave the state unchanged.
	 */
	protected void componentsetStyle(String value) throws IOException {
		if (value.equalsIgnoreCase("RIGHT")||
				value.equalsIgnoreCase("LEFT")||
				value.equalsIgnoreCase("CENTER")||
				value.equalsIgnoreCase("CENTERED")) {
			newstyle &= ~7L;
			alignmentStyle = value;
		}
		else if (value.equalsIgnoreCase("SECURE")) {
			secureStyle = true;
		}
	}

	public BaseGUIControl setRequired(boolean r) {
		super.setRequired(r);
		return this;
	}

	/**
	 * When the superclass marks the field as multiple, the field is flagged VALUE-MULTIPLE and
	 * MAX-LINES is taken from the variable's first dimension.
	 */
	public BaseGUIControl setUsing (CobValue cv, String type, CobValue valPic) {
		super.setUsing(cv, type, valPic);
		if (multipleI) {
			setProp("VALUE-MULTIPLE", Factory.getStrLiteral("true"));
			setMaxLines(cv);
		}
		return this;
	}
	
	/**
	 * Only an ICobolVar with a non-empty dimension array changes MAX-LINES. For example,
	 * dimensions {10} set MAX-LINES to 10. A literal or null dimensions leave it alone.
	 */
	private void setMaxLines(CobValue cv) {
		if (cv instanceof ICobolVar) {
			int[] dim = ((ICobolVar) cv).getDimensions();
			if (dim != null && dim.length > 0) {
				setProp("MAX-LINES", NumericVar.literal(Integer.toString(dim[0]), false));
			}
		}
	}

	public BaseGUIControl setTo(CobValue cv, String type) {
		super.setTo(cv, type);
		if (multipleI) {
			setProp("VALUE-MULTIPLE", Factory.getStrLiteral("true"));
			setMaxLines(cv);
		}
		return this;
	}
	/**
	 * Derives implied bits and the alignment and secure state from newstyle; it is the last step
	 * of displaysetStyle.
	 */
	protected void componentsetStyle() {
		// AUTO-SPIN implies SPINNER
		if((newstyle & 0x40040L)==0x40040L){
			newstyle |= 0x40000L;	
		}
		// VSCROLL and VSCROLL-BAR imply MULTILINE
		if((newstyle & 0x60L)==0x60L || 
			(newstyle & 0xe0L)==0xe0L){
			newstyle |= 0x20L;	
		}
		// The checks run in the order RIGHT, LEFT, CENTER, so the last one set wins. For example,
		// bits 1 and 2 both set give "LEFT", and bit 4 overrides both.
		if((newstyle & 2L)==2L) {
			alignmentStyle = "RIGHT";
		}
		if((newstyle & 1L)==1L) {
			alignmentStyle = "LEFT";
		}
		if((newstyle & 4L)==4L) {
			alignmentStyle = "CENTER";
		}
		// Only sets the flag; clearing happens in componentunsetStyle.
		if ((newstyle & 0x10000L)==0x10000L) {
			secureStyle = true;
		}
	}

	protected void componentunsetStyle(String s) throws IOException {

		if (s.equalsIgnoreCase("SECURE")) {
			secureStyle = false;
		}
	}

	/**
	 * Reads the superclass field styleoneunset; only the SECURE bit 0x10000 is acted on.
	 */
	protected void componentunsetStyle() {		
		if ((styleoneunset & 0x10000L)==0x10000L){
			secureStyle = false;
		}
	}
	protected void initialize() {
		super.initialize();
	}

	boolean isSecure() {
		return secureStyle;
	}
	/**
	 * A name is added when all of its mask bits are present, so composite masks also report their
	 * parts. For example, s = 0xe0 yields MULTILINE, VSCROLL and VSCROLL-BAR.
	 */
	protected String[] getStyleName(long s) {
		String[] defStyles = super.getStyleName(s);
		Vector v = new Vector();
		if ((s & 7L) == 7L) {
			v.add("ALIGN-MASK");
		}
		if ((s & 0x40040L) == 0x40040L) {
			v.add("AUTO-SPIN");
		}
		if ((s & 0x4000L) == 0x4000L) {
			v.add("AUTO-TERMINATE");
		}
		if ((s & 8L) == 8L) {
			v.add("BOXED");
		}
		if ((s & 0x18L) == 0x18L) {
			v.add("BOX-MASK");
		}
		if ((s & 4L) == 4L) {
			v.add("CENTER");
		}
		if ((s & 1L) == 1L) {
			v.add("LEFT");
		}
		if ((s & 0x800L) == 0x800L) {
			v.add("LOWER");
		}
		if ((s & 0x20L) == 0x20L) {
			v.add("MULTILINE");
		}
		if ((s & 0x10L) == 0x10L) {
			v.add("NO-BOX");
		}
		if ((s & 0x1000L) == 0x1000L) {
			v.add("NO-AUTOSEL");
		}
		if ((s & 0x8000L) == 0x8000L) {
			v.add("NOTIFY-CHANGE");
		}
		if ((s & 0x20000L) == 0x20000L) {
			v.add("NUMERIC");
		}
		if ((s & 0x2000L) == 0x2000L) {
			v.add("READ-ONLY");
		}
		if ((s & 2L) == 2L) {
			v.add("RIGHT");
		}
		if ((s & 0x10000L) == 0x10000L) {
			v.add("SECURE");
		}
		if ((s & 0x40000L) == 0x40000L) {
			v.add("SPINNER");
		}
		if ((s & 0x400L) == 0x400L) {
			v.add("UPPER");
		}
		if ((s & 0xc00L) == 0xc00L) {
			v.add("UPPERLOWER-MASK");
		}
		if ((s & 0x100L) == 0x100L) {
			v.add("USE-RETURN");
		}
		if ((s & 0x200L) == 0x200L) {
			v.add("USE-TAB");
		}
		if ((s & 0x60L) == 0x60L) {
			v.add("VSCROLL");
		}
		if ((s & 0xe0L) == 0xe0L) {
			v.add("VSCROLL-BAR");
		}
		if ((s & 0x100000L) == 0x100000L) {
			v.add("PROPOSALS-UNSORTED");
		}
		if ((s & 0x200000L) == 0x200000L) {
			v.add("NO-WRAP");
		}
		// This class's names come first in the result, followed by the superclass names.
		String[] myStyles = new String[v.size() + defStyles.length];
		v.toArray(myStyles);
		System.arraycopy(defStyles, 0, myStyles, v.size(), defStyles.length);
		return myStyles;
	}

	/**
	 * Matching ignores case, and several aliases share a bit: AUTO, AUTOTERMINATE and AUTO-SKIP
	 * give 0x4000, BOX gives 8, CENTERED gives 4. Any other name goes to the superclass.
	 */
	protected long getStyleNumber(String sn) {
		if (sn.equalsIgnoreCase("ALIGN-MASK")) {
			return 7L;
		}
		if (sn.equalsIgnoreCase("AUTO") ||
		     sn.equalsIgnoreCase("AUTOTERMINATE") || 
			 sn.equalsIgnoreCase("AUTO-SKIP")) {
			return 0x4000L;
		}
		if (sn.equalsIgnoreCase("AUTO-SPIN")) {
			return 0x40040L;
		}
		if (sn.equalsIgnoreCase("BOXED") ||
			 sn.equalsIgnoreCase("BOX")) {
			return 8L;
		}
		if (sn.equalsIgnoreCase("BOX-MASK")) {
			return 0x18L;
		}
		if (sn.equalsIgnoreCase("CENTER") ||
			sn.equalsIgnoreCase("CENTERED")) {
			return 4L;
		}
		if (sn.equalsIgnoreCase("LEFT")) {
			return 1L;
		}
		if (sn.equalsIgnoreCase("LOWER")) {
			return 0x800L;
		}
		if (sn.equalsIgnoreCase("MULTILINE")) {
			return 0x20L;
		}
		if (sn.equalsIgnoreCase("NO-BOX")) {
			return 0x10L;
		}
		if (sn.equalsIgnoreCase("NO-AUTOSEL")) {
			return 0x1000L;
		}
		if (sn.equalsIgnoreCase("NOTIFY-CHANGE")) {
			return 0x8000L;
		}
		if (sn.equalsIgnoreCase("NUMERIC")) {
			return 0x20000L;
		}
		if (sn.equalsIgnoreCase("READ-ONLY")) {
			return 0x2000L;
		}
		if (sn.equalsIgnoreCase("RIGHT")) {
			return 2L;
		}
		if (sn.equalsIgnoreCase("SECURE")) {
			return 0x10000L;
		}
		if (sn.equalsIgnoreCase("SPINNER")) {
			return 0x40000L;
		}
		if (sn.equalsIgnoreCase("UPPER")) {
			return 0x400L;
		}
		if (sn.equalsIgnoreCase("UPPERLOWER-MASK")) {
			return 0xc00L;
		}
		if (sn.equalsIgnoreCase("USE-RETURN")) {
			return 0x100L;
		}
		if (sn.equalsIgnoreCase("USE-TAB")) {
			return 0x200L;
		}
		if (sn.equalsIgnoreCase("VSCROLL")) {
			return 0x60L;
		}
		if (sn.equalsIgnoreCase("VSCROLL-BAR")) {
			return 0xe0L;
		}
		if (sn.equalsIgnoreCase("PROPOSALS-UNSORTED")) {
			return 0x100000L;
		}
		if (sn.equalsIgnoreCase("NO-WRAP")) {
			return 0x200000L;
		}
		return super.getStyleNumber(sn);
	}
	/**
	 * Unknown ids return an empty string, never null.
	 */
	protected String getPropName(int pv) {
		String ret = (String)propIdxs.get(Integer.valueOf(pv));
		if (ret == null) {
			ret = "";
		}
		return ret;
	}

	protected int  getTerminationValue() {
		return 0;
	}
	
	/**
	 * Returns null until property 96 has been set through the ICobolVar overload of
	 * componentsetProp.
	 */
	public ICobolVar getFormatString () {
		return formatString;
	}
	
	protected int getExceptionValue() {
		return 0;
	}

	public BaseGUIControl setAuto(boolean auto){
		super.setAuto(auto);
		return this;
	}

	public BaseGUIControl setNoecho(boolean s) {
		super.setNoecho(s);
		return this;
	}		
	
	/**
	 * SECURE is applied through the superclass modifyStyle and modifyUnsetStyle directly, not
	 * through this class's overrides.
	 */
	public BaseGUIControl modifyNoecho(boolean cmd) {
		if (cmd) {
			return super.modifyStyle ("SECURE");
		}
		return super.modifyUnsetStyle ("SECURE");
	}		

	/**
	 * Right-justifies (bit 2) only when no alignment was chosen, the picture is numeric or
	 * numeric-edited, and ScrFactory.getJustifyNumFields() is true.
	 */
	private void checkJustify(ICobolVar picture) {
		if (alignmentStyle == null) {
			if ((picture instanceof INumericVar ||
				picture instanceof IPicNumEdit) &&
				 ScrFactory.getJustifyNumFields()) {
				newstyle |= 2L;
			}
		}
	}
	
	public void displaysetValue(CobValue value) throws IOException {
		super.displaysetValue(value);
		// Runs after the superclass has stored the value, and uses the output component's picture.
		checkJustify(getCobolComponentO());
	}

	/**
	 * val is parsed as a double and truncated, so "12.7" gives 12. If parsing fails, error is set
	 * and num stays -1. "fatto" sends val as text, "modified" sends num as a number, and "0" is
	 * returned when neither applies, which means the value matched the cache.
	 */
	public String controlPeersetProp(int index, String val, int dim, boolean reset) throws IOException {
		// fatto: send as text; modified: send as number
		boolean fatto = false;
		boolean modified = false;
		int num = -1;
		boolean error = false;
		try {
			num = (int) Double.parseDouble (val);
		} catch (NumberFormatException ne) {
			error = true;
		}
		switch (index) { 
			// Falls through to the next cases: ids 59, 1, 54 and 60 are sent as numbers on every
			// parseable call, without caching, and 59 is skipped when it is 0.
			case 59:
				// a zero value is not sent for this property
				if (num == 0) {
					error = true;
				}
			case 1:
			case 54:
			case 60:
				if (!error) {
					modified = true;
				}
				break;

			// For example, "80" with an empty cache stores 80 and sends the number; a second "80"
			// returns "0" and sends nothing.
			case 145: // MAX-LINES
				if (!error && clsentMAX_LINES != num) {
					clsentMAX_LINES = num;
					modified = true;
				}
				break;

			case 147: // MAX-TEXT
				if (!error && clsentMAX_TEXT != num) {
					clsentMAX_TEXT = num;
					modified = true;
				}
				break;
			case 3: // AUTO-DECIMAL
				if (!error && clsentAUTO_DECIMAL != num) {
					clsentAUTO_DECIMAL = num;
					modified = true;
				}
				break;

			case 148: // MAX-VAL
				if (!error && clsentMAX_VAL != num){
					clsentMAX_VAL = num;
					modified = true;
				}
				break;

			case 152: // MIN-VAL
				if (!error && clsentMIN_VAL != num){
					clsentMIN_VAL = num;
					modified = true;
				}
				break;

			case 432: // DRAG-MODE
				if (!error && clsentDRAG_MODE != num) {
					clsentDRAG_MODE = num;
					modified = true;
				}
				break;

			// String properties compare against their cache and store a copy, then send val as
			// text.
			case 96: // FORMAT-STRING
				if (val == null && clsentFORMAT_STRING != null ||
						val != null && clsentFORMAT_STRING == null ||
						!val.equals (clsentFORMAT_STRING)) {
					clsentFORMAT_STRING = new String (val);
					fatto = true;
				}
				break;
				
			case 360: // SPELL-CHECKING
				if (val == null && clsentSPELL_CHECKING != null ||
						val != null && clsentSPELL_CHECKING == null ||
						!val.equals (clsentSPELL_CHECKING)) {
					clsentSPELL_CHECKING = new String (val);
					fatto = true;
				}
				break;

			case 89: // FILL-CHAR
				if (val == null && clsentFILL_CHAR != null ||
						val != null && clsentFILL_CHAR == null ||
						!val.equals (clsentFILL_CHAR)) {
					clsentFILL_CHAR = new String (val);
					fatto = true;
				}
				break;

			case 97: // FORMAT-TYPE
				if (val == null && clsentFORMAT_TYPE != null ||
						val != null && clsentFORMAT_TYPE == null ||
						!val.equals (clsentFORMAT_TYPE)) {
					clsentFORMAT_TYPE = new String (val);
					fatto = true;
				}
				break;

			// Never sent from here; componentDisplayProp pushes the image through
			// controlPeersetImage instead.
			case 10: // BITMAP-HANDLE
				break;

			case 20: // BITMAP-WIDTH
				if (!error && clsentBITMAP_WIDTH != num){
					clsentBITMAP_WIDTH = num;
					modified = true;
				}
				break;
	
			case 12: // BITMAP-NUMBER
				if (!error && clsentBITMAP_NUMBER != num){
					clsentBITMAP_NUMBER = num;
					modified = true;
				}
				break;
	
			case 358: // BITMAP-TRAILING-NUMBER
				if (!error && clsentBITMAP_TRAILING_NUMBER != num){
					clsentBITMAP_TRAILING_NUMBER = num;
					modified = true;
				}
				break;
				
			case 8: // BITMAP-DISABLED
				if (!error && clsentBITMAP_DISABLED != num){
					clsentBITMAP_DISABLED = num;
					modified = true;
				}
				break;
	
			case 359: // BITMAP-TRAILING-DISABLED
				if (!error && clsentBITMAP_TRAILING_DISABLED != num){
					clsentBITMAP_TRAILING_DISABLED = num;
					modified = true;
				}
				break;
	
			case 362: // BITMAP-HINT
				if (val == null && clsentBITMAP_HINT != null ||
						val != null && clsentBITMAP_HINT == null ||
						!val.equals (clsentBITMAP_HINT)) {
					clsentBITMAP_HINT = new String(val);
					fatto = true;
				}
					break;

			case 363: // BITMAP-TRAILING-HINT
				if (val == null && clsentBITMAP_TRAILING_HINT != null ||
						val != null && clsentBITMAP_TRAILING_HINT == null ||
						!val.equals (clsentBITMAP_TRAILING_HINT)) {
						clsentBITMAP_TRAILING_HINT = new String(val);
						fatto = true;
				}
				break;
	
			case 14: // BITMAP-ROLLOVER
				if (!error && clsentBITMAP_ROLLOVER != num){
					clsentBITMAP_ROLLOVER = num;
					modified = true;
				}
				break;
	
			case 364: // BITMAP-TRAILING-ROLLOVER
				if (!error && clsentBITMAP_TRAILING_ROLLOVER != num){
					clsentBITMAP_TRAILING_ROLLOVER = num;
					modified = true;
				}
				break;
				
			case 436: // INPUT-FILTER
				if (val == null && clsentINPUT_FILTER != null ||
						val != null && clsentINPUT_FILTER == null ||
						!val.equals (clsentINPUT_FILTER)) {
					clsentINPUT_FILTER = new String(val);
					fatto = true;
				}
				break;
			// There is no parse check here: a non-numeric value leaves num at -1, which matches
			// the initial cache, so it is not sent. Ids 325 and 326 with the same value share one
			// cache entry.
			case 325: // BORDER-COLOR
			case 326:
				if (clsentBORDER_COLOR != num){
					clsentBORDER_COLOR = num;
					fatto = true;
				}
				break;
			// Ids not listed here are always sent as text, and nothing is cached for them.
			default:
				fatto = true;
				break;
			}
		if (fatto || modified) {
			// When reset is true, a numeric change is still sent through the text overload.
			if (modified && !reset) {
				return super.controlPeersetProp(index, num);
			}
			return super.controlPeersetProp(index, val, dim, reset);
		}
		return "0";
	}

	/**
	 * Cached properties are answered locally, with unset sentinels reported as "0". Other ids go
	 * to the superclass.
	 */
	public String controlPeergetProp(int index, ICobolVar vi, boolean force) throws IOException {
		String retval = "0";
		switch (index){ 
			case 145: // MAX-LINES
				if ( clsentMAX_LINES == -1){
					retval = String.valueOf (0);
				}
				else {
					retval = String.valueOf (clsentMAX_LINES);
				}
				break;

			case 147: // MAX-TEXT
				// clsentLAYOUT_DATA is a superclass field. When it is -1 and a positive MAX-TEXT
				// is cached, that value is returned without a peer call. Otherwise the superclass
				// is asked, and if nothing is cached yet, vi's text is parsed into the cache. For
				// example, "40" caches 40, and parse errors are ignored.
				if (clsentLAYOUT_DATA == -1 && clsentMAX_TEXT > 0){
					retval = String.valueOf(clsentMAX_TEXT);
				}
				else {
					retval = super.controlPeergetProp(index, vi, force);
					if (clsentLAYOUT_DATA == -1 && clsentMAX_TEXT == -1){
						try {
							clsentMAX_TEXT = (int) Float.parseFloat(vi instanceof INumericVar ? ((INumericVar)vi).toString(false) : vi.toString());
						} catch (NumberFormatException ne){}
					}
				}
				break;

			case 3: // AUTO-DECIMAL
				if (clsentAUTO_DECIMAL == -1) {
					retval = String.valueOf (0);
				}
				else {
					retval = String.valueOf (clsentAUTO_DECIMAL);
				}
				break;

			case 148: // MAX-VAL
				if  (clsentMAX_VAL == Integer.MIN_VALUE) {
					retval = String.valueOf (0);
				}
				else {
					retval = String.valueOf (clsentMAX_VAL);
				}
				break;

			case 152: // MIN-VAL
				if  (clsentMIN_VAL == Integer.MIN_VALUE) {
					retval = String.valueOf (0);
				}
				else{
					retval = String.valueOf (clsentMIN_VAL);
				}
				break;

			case 432: // DRAG-MODE
				retval = String.valueOf (clsentDRAG_MODE);
				break;

			case 89: // FILL-CHAR
				// Only the first character is returned, and a space is returned when nothing is
				// cached.
				if  (clsentFILL_CHAR != null && clsentFILL_CHAR.length() > 0) {
					retval = String.valueOf(clsentFILL_CHAR.charAt(0));
				}
				else {
					retval = " ";
				}
				break;

			case 96: // FORMAT-STRING
				if  (clsentFORMAT_STRING != null) {
					retval = new String(clsentFORMAT_STRING);
				}
				break;

			case 360: // SPELL-CHECKING
				if  (clsentSPELL_CHECKING != null) {
					retval = new String(clsentSPELL_CHECKING);
				}
				break;

			case 10: // BITMAP-HANDLE
				// Reads the live variable's int value, not the cached image id.
				if (bitmapHandle != null) {
					retval = String.valueOf(bitmapHandle.toint());
				}
				else {
					retval = String.valueOf(0);
				}
				break;

			case 20: // BITMAP-WIDTH
				if ( clsentBITMAP_WIDTH == -1){
					retval = String.valueOf (0);
				}
				else{
					retval = String.valueOf (clsentBITMAP_WIDTH);
				}
				break;

			case 12: // BITMAP-NUMBER
				if ( clsentBITMAP_NUMBER == -1){
					retval = String.valueOf (0);
				}
				else {
					retval = String.valueOf (clsentBITMAP_NUMBER);
				}
				break;
				
			case 358: // BITMAP-TRAILING-NUMBER
				if ( clsentBITMAP_TRAILING_NUMBER == -1){
					retval = String.valueOf (0);
				}
				else {
					retval = String.valueOf (clsentBITMAP_TRAILING_NUMBER);
				}
				break;				

			case 8: // BITMAP-DISABLED
				if ( clsentBITMAP_DISABLED == -1) {
					retval = String.valueOf (0);
				}
				else {
					retval = String.valueOf (clsentBITMAP_DISABLED);
				}
				break;
	
			case 359: // BITMAP-TRAILING-DISABLED
				if ( clsentBITMAP_TRAILING_DISABLED == -1) {
					retval = String.valueOf (0);
				}
				else {
					retval = String.valueOf (clsentBITMAP_TRAILING_DISABLED);
				}
				break;
	
			case 362: // BITMAP-HINT
				if  (clsentBITMAP_HINT != null) {
					retval = new String(clsentBITMAP_HINT);
				}
				break;

			case 363: // BITMAP-TRAILING-HINT
				if  (clsentBITMAP_TRAILING_HINT != null) {
					retval = new String(clsentBITMAP_TRAILING_HINT);
				}
				break;

			case 14: // BITMAP-ROLLOVER
				if ( clsentBITMAP_ROLLOVER == -1) {
					retval = String.valueOf (0);
				}
				else {
					retval = String.valueOf (clsentBITMAP_ROLLOVER);
				}
				break;

			case 364: // BITMAP-TRAILING-ROLLOVER
				if ( clsentBITMAP_TRAILING_ROLLOVER == -1) {
					retval = String.valueOf (0);
				}
				else {
					retval = String.valueOf (clsentBITMAP_TRAILING_ROLLOVER);
				}
				break;				

			case 436: // INPUT-FILTER
				// Returns null when no INPUT-FILTER was ever sent, unlike the other cases, which
				// return "0".
				retval = clsentINPUT_FILTER;
				break;				

			default:
				retval = super.controlPeergetProp(index, vi, force);
				break;
		}
		return retval;
	}

	/**
	 * Every send cache is reset so the next display sends all values again; the style masks,
	 * bitmapHandle and formatString are left unchanged.
	 */
	public void destroy() {
		super.destroy();
		clsentMAX_LINES = -1;  
		clsentMAX_TEXT = -1;
		clsentAUTO_DECIMAL = -1;
		clsentMAX_VAL = Integer.MIN_VALUE;
		clsentMIN_VAL = Integer.MIN_VALUE;
		clsentFORMAT_STRING = null;
		clsentSPELL_CHECKING = null;
		clsentFILL_CHAR = null;
		clsentFORMAT_TYPE = null;
		clsentBITMAP_HINT = null;
		clsentBITMAP_TRAILING_HINT = null;
		clsentBITMAP_WIDTH = -1;
		clsentBITMAP_NUMBER = -1;
		clsentBITMAP_TRAILING_NUMBER = -1;
		clsentBITMAP_DISABLED = -1;
		clsentBITMAP_TRAILING_DISABLED = -1;
		clsentBITMAP_ROLLOVER = -1;
		clsentBITMAP_TRAILING_ROLLOVER = -1;
		clsentDRAG_MODE = 0;
		clsentINPUT_FILTER = null;
		clsentBITMAP_HANDLE = -1;
		clsentBORDER_COLOR = -1;
	}

	/**
	 * Only FORMAT-STRING (96) must be loaded; a key that loadPropKeyName cannot resolve gives
	 * false.
	 */
	protected boolean checkIfPropMustBeLoad(Object propKey) {
		boolean result = false;
		Integer key = loadPropKeyName(propKey);
		if (key == null) return result;
		switch (key.intValue()) { 
		case 96: // FORMAT-STRING
			result = true;
			break;
	    }
	    return result;
	}

	public boolean isComponentImpliedDecimal(){
		return true;
	}
	
	/**
	 * Per-name table, matched ignoring case. The mask, box, multiline, scroll, spinner, secure and
	 * proposal styles return false, and names not listed fall back to the superclass.
	 */
	public boolean isStyleRemovible(String name) {
	
	    if (name.equalsIgnoreCase("ALIGN-MASK")) {
	    	return false;
	    }
	
	    if (name.equalsIgnoreCase("AUTO") ||
    		name.equalsIgnoreCase("AUTOTERMINATE") || 
    		name.equalsIgnoreCase("AUTO-SKIP")) {
    	return true;
    }

	if (name.equalsIgnoreCase("AUTO-SPIN")) {
	    return false;
	}

	if (name.equalsIgnoreCase("BOXED") ||
	    name.equalsIgnoreCase("BOX")) {
	    return false;
	}
	
	if (name.equalsIgnoreCase("BOX-MASK")) {
	    return false;
	}
	
	if (name.equalsIgnoreCase("CENTER") ||
	    name.equalsIgnoreCase("CENTERED")) {
	    return true;
	}
	
	if (name.equalsIgnoreCase("LEFT")) {
	    return true;
	}
	
	if (name.equalsIgnoreCase("LOWER")) {
	    return true;
	}
	
	if (name.equalsIgnoreCase("MULTILINE")) {
	    return false;
	}
	
	if (name.equalsIgnoreCase("NO-BOX")) {
	    return false;
	}
	
	if (name.equalsIgnoreCase("NO-AUTOSEL")) {
	    return true;
	}
	
	if (name.equalsIgnoreCase("NOTIFY-CHANGE")) {
	    return true;
	}
	
	if (name.equalsIgnoreCase("NUMERIC")) {
	    return true;
	}
	
	if (name.equalsIgnoreCase("READ-ONLY")) {
	    return true;
	}
	
	if (name.equalsIgnoreCase("RIGHT")) {
	    return true;
	}
	
	if (name.equalsIgnoreCase("SECURE")) {
	    return false;
	}
	
	if (name.equalsIgnoreCase("SPINNER")) {
	    return false;
	}
	
	if (name.equalsIgnoreCase("UPPER")) {
	    return true;
	}
	
	if (name.equalsIgnoreCase("UPPERLOWER-MASK")) {
	    return false;
	}
	
	if (name.equalsIgnoreCase("USE-RETURN")) {
	    return true;
	}
	
	if (name.equalsIgnoreCase("USE-TAB")) {
	    return true;
	}
	
	if (name.equalsIgnoreCase("VSCROLL")) {
	    return false;
	}
	
	if (name.equalsIgnoreCase("VSCROLL-BAR")) {
	    return false;
	}
	
	if (name.equalsIgnoreCase("PROPOSALS-UNSORTED")) {
	    return false;
	}
	
	if (name.equalsIgnoreCase("NO-WRAP")) {
	    return false;
	}
	
	    return super.isStyleRemovible(name);
	}

	
	/**
	 * Keep-mask used by setZeroStyle, built on first use; 0 means it has not been built yet.
	 */
	long zerostylevalue = 0;
	
	/**
	 * A null or empty style is ignored. The size, TEMPORARY, PERMANENT, NO-TAB and REQUIRED names
	 * set flags and bits directly, and any other name ORs in getStyleNumber.
	 */
	public BaseGUIControl setStyle(String style) {
        if ((style == null) || (style.length() == 0)) {
        	return this;
        }
        if (style.equalsIgnoreCase("WIDTH-IN-CELLS")) {
        	sizesInCells = true;
        	newstyle |= 0x4000000L;
        }
        else if (style.equalsIgnoreCase("HEIGHT-IN-CELLS")) {
        	linesInCells = true;
        	newstyle |= 0x8000000L;
        }
        else if (style.equalsIgnoreCase("TEMPORARY")) {
        	permanent = false; 
        	temporary = true;
        	// The flags always change, but the temporary bit replaces the permanent bit only for a
        	// positive peer type outside terminal emulation. PERMANENT swaps the bits
        	// unconditionally.
        	if (controlPeerType > 0 && !isTerminalEmulation()) {
        		newstyle &= ~0x40000000L;
        		newstyle |= 0x20000000L;
        	}
        }
        else if (style.equalsIgnoreCase("PERMANENT")) {
        	permanent = true;
        	temporary = false;
        	newstyle &= ~0x20000000L;
        	newstyle |= 0x40000000L;
        }
        else if (style.equalsIgnoreCase("NO-TAB")) {
        	noTab = true;
        	newstyle |= 0x10000000L; 
        }
	    else if (style.equalsIgnoreCase("REQUIRED")) {
        	setRequired(true);
        	newstyle |= 0x100000L; 
        }
        else {
        	newstyle |= getStyleNumber(style);
        }
		// Snapshots the mask at operationTime 0 or 2, which setStyleType later re-applies.
		if (operationTime == 0 || operationTime == 2) {
			newstyledeclaration = newstyle; 
		}
        return this;
	}	
	
	protected void displaysetStyle() throws IOException {
		long styleTypeI = 0;
		// styleTypeCV is cast to INumericVar. Its value, merged with the declaration, resets the
		// mask through setZeroStyle and is ORed in when positive.
		if (styleTypeCV != null) {
			styleTypeI = ((INumericVar) styleTypeCV).integer();
			styleTypeI |= newstyledeclaration;
			setZeroStyle (styleTypeI);
			if (styleTypeI > 0) {
				newstyle |= styleTypeI;
				styleTypeI |= newstyledeclaration;
			}
		}
		displaysetControlString();
		// A control not marked permanent becomes temporary when the environment asks for temporary
		// controls.
		if (controlPeerType > 0 && !isTerminalEmulation() && !permanent) {
			if (statusEnv.isTEMPORARY_CONTROLS) {
				temporary = true;
			}
		}

		if (temporary) {
			componentsetStyle("TEMPORARY");
			if (controlPeerType > 0 && !isTerminalEmulation()) {
				newstyle &= ~0x40000000L;
				newstyle |= 0x20000000L;
			}
		}
		else if (!isTerminalEmulation()) {
		}
		// These steps only add the REQUIRED, AUTO and SECURE bits from the flags; they never clear
		// them when a flag is false.
		if (required &&
			(newstyle & 0x100000L) !=
			0x100000L) {
			newstyle |= 0x100000L;
		}

		if (auto &&
			(newstyle & 0x4000L) !=
			0x4000L) {
			newstyle |= 0x4000L;
		}

		if (getNoecho() &&
			(newstyle & 0x10000L) !=
			0x10000L) {
			newstyle |= 0x10000L;
		}

		// Runs last so the alignment and secure state reflect the bits set above.
		componentsetStyle();
	}

	/**
	 * The mask is queued as long parameter 1076 at position 0, and only when it differs from
	 * newstylesent.
	 */
	void displayStyle(){
		if (newstyle != newstylesent) {
			newstylesent = newstyle;
			loadStyleLongInParam((short) 1076, 0, newstylesent);
		}	
	}

	/**
	 * For example, with LEFT (1) set, modifyStyle("RIGHT"): setStyle ORs 2 to give 3,
	 * componentsetStyle clears bits 0x7 to give 0, and the final OR leaves 2. The change reaches
	 * the peer only when endModifyStyle calls displayStyle.
	 */
	public BaseGUIControl modifyStyle(String style) {
		try {			
			setStyle(style);
			componentsetStyle(style);
			long s = getStyleNumber(style);
			newstyle |= s;
		} catch (IOException e) {
			ScreenUtility.handleIOException (e);
		}
		return this;
	}

	/**
	 * Clears the bits getStyleNumber gives for the name, and for REQUIRED also clears the required
	 * flag. Nothing is sent until endModifyStyle.
	 */
	public BaseGUIControl modifyUnsetStyle(String style) {
		try {			
			componentunsetStyle (style);
			long s = getStyleNumber (style);
			if (style.equalsIgnoreCase ("REQUIRED")) {
				setRequired(false);
			}
			newstyle &= ~s;
		} catch (IOException e) {
			ScreenUtility.handleIOException (e);
		}
		return this;
	}

	public void endModifyStyle () {
		displayStyle();
	}

	/**
	 * For example, 0x8003 becomes 0x8002.
	 */
	protected long getStyleType() {
		// everything except the LEFT bit
		return newstyle & ~1L;
	}

	/**
	 * HEIGHT-IN-CELLS and WIDTH-IN-CELLS are not in this class's getStyleNumber, so unsetting them
	 * clears whatever bits the superclass mapping returns.
	 */
	public BaseGUIControl setLinesInCell(boolean linesInCells) {
		super.setLinesInCell(linesInCells);
		if (linesInCells){
			setStyle ("HEIGHT-IN-CELLS");
		}
		else {
			unsetStyle ("HEIGHT-IN-CELLS");
		}
		return this;
	}

	public BaseGUIControl setSizesInCell(boolean sizesInCells) {
		super.setSizesInCell(sizesInCells);
		if (sizesInCells){
			setStyle ("WIDTH-IN-CELLS");
		}
		else {
			unsetStyle ("WIDTH-IN-CELLS");
		}
		return this;
	}
	
	/**
	 * Same steps as modifyUnsetStyle, without returning the control.
	 */
	private void unsetStyle (String style) {
		try {			
			componentunsetStyle (style);
			long s = getStyleNumber (style);
			if (style.equalsIgnoreCase ("REQUIRED")) {
				setRequired(false);
			}
			newstyle &= ~s;
		} catch (IOException e) {
			ScreenUtility.handleIOException (e);
		}
	}

	/**
	 * For example, with the declaration MULTILINE (0x20), not temporary, and value 2: the mask
	 * keeps only the 0x250000 bits, LEFT is skipped because RIGHT is in value, 0x40000000 is
	 * added, then 2 and 0x20 are ORed in.
	 */
	public BaseGUIControl setStyleType(long value) {
		setZeroStyle (value);
		if (value > 0) {
			newstyle |= value;
		}
		newstyle |= newstyledeclaration;
		return this;
	}

	/**
	 * Same reset as setStyleType, but the declared styles are not re-applied.
	 */
	public BaseGUIControl modifyStyleType(long value) {
		setZeroStyle(value);
		if (value > 0) {
			newstyle |= value;
		}
		return this;
	}
	/**
	 * Every bit outside NO-WRAP, SPINNER and SECURE is cleared, including the temporary and
	 * permanent bits, and one of them is restored from the temporary flag. LEFT becomes the
	 * default when value has neither the RIGHT bit nor the CENTER bit.
	 */
	public void setZeroStyle (long value) {
		// styles kept when the style type is reset: NO-WRAP, SPINNER, SECURE
		if (zerostylevalue == 0) {
			zerostylevalue += 0x200000L;
			zerostylevalue += 0x40000L;
			zerostylevalue += 0x10000L;		
		}
		newstyle &= zerostylevalue;
		if ((value & 2L) == 0 &&
				(value & 4L) == 0) {
			newstyle |= 1L;
			alignmentStyle = "LEFT";
		}
		if (temporary) {
			newstyle |= 0x20000000L; 
		}
		else {
			newstyle |= 0x40000000L;
		}
	}

	protected void loadStyleLongInParam(short paramK, int ind, long val) {
		// Skips negative values and requires loadparams and a non-null paramCS. An ind up to the
		// list size is inserted there, shifting later entries; a larger ind is dropped.
		if (val >= 0 && loadparams) {
			if (paramCS != null && ind <= paramCS.size()) {
				paramCS.insertElementAt(new ParamElementLong(paramK, val), ind);
			}
		}
	}

}
