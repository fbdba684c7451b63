package com.veltera.gui.server;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.ControlTypeNumbers;
import com.veltera.gui.Navigable;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementIntArrayInt;
import com.veltera.gui.ParamElementVector;
import com.veltera.gui.ParamVector;
import com.veltera.rts.CobValue;
import com.veltera.rts.Handle;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import java.util.Vector;

/**
 * Server-side base for a GUI control. Position, offsets and attributes are either recorded as
 * variable references or applied as plain values right away, depending on operationTime. The value
 * 0 records them, 4 makes the getAtLine and getAtColumn inquiries go to the remote peer, and 8
 * routes setUsing to the modify target.
 */
public abstract class BaseGUIControl
		implements Constants, ControlTypeNumbers, Navigable, Handle,
		RuntimeErrorsNumbers, Cloneable {
	private BaseGUIControl lastClone;

	CobolGUIEnvironment statusEnv;

	/**
	 * A value of -1 means no position has been set; getAtLine and getAtColumn return it unchanged
	 * in that case.
	 */
	protected float atLine = -1f, atColumn = -1f;

	private CobValue atLineCV;

	private CobValue atColumnCV;

	private boolean changeAtLine = true, changeAtColumn = true;

	// addLine
	private java.util.Vector vectAddLines, vectSubLines, vectAddColumns,
			vectSubColumns;

	ColorCmp color;

	private boolean changeStyle = true/* require */;

	protected boolean auto;

	private boolean noEcho, full;

	protected boolean required;

	private boolean zeroFill;

	protected boolean underline, underlinecolor;

	protected boolean blink, blinkcolor;

	private boolean all;

	private CobValue reverseCV;

	private boolean beep;

	private int erase;

	private boolean prompt;

	private boolean update;

	private int scrollLines;

	boolean multipleI, multipleO, multipleOMODIFY;

	protected CobValue cobolComponentI;

	private CobValue saveCCI;

	protected CobValue cobolComponentOMODIFY;

	private CobValue cobolLENGTHComponentI, cobolLENGTHComponentO,
			cobolLENGTHComponentOMODIFY;

	protected CobValue cobolComponentO;

	String name;

	private boolean atColumnInPixel;

	protected int operationTime;

	// relocation
	private Vector vectOffsetLine, vectOffsetCol;

	private boolean notaddlineattr = true, notaddcolattr = true;

	private float relocAtLine, relocAtColumn;

	private CobValue handle;

	// Client<->Server
	protected int controlPeerServerId;

	private boolean changeErase;

	private boolean reverse;

	protected boolean loadparams;

	protected ParamVector paramCS;

	protected int clsentLAYOUT_DATA = -1;

	/**
	 * These override the computed position whenever they differ from the -1 sentinel.
	 */
	private float atlineupdated = -1, atcolumnupdated = -1;

	private float linePosition = -1;

	private float columnPosition = -1;

	private boolean rmcompatibility;

	private float addtoscreencolumn;

	private float addtoscreenline;

	/**
	 * One recorded position step. signPlus marks an add, signMinus a subtract, and neither marks
	 * an absolute position. value holds either a Float or a CobValue that is read later.
	 */
	public class GroupAttributes {

		public GroupAttributes(String name, boolean signPlus, boolean signMinus,
				Object value, boolean colplusbaseis_0) {
			this.signPlus = signPlus;
			this.signMinus = signMinus;
			this.value = value;
			this.name = name;
			this.colplusbaseis_0 = colplusbaseis_0;
		}

		public GroupAttributes(String name, boolean signPlus, boolean signMinus,
				Object value) {
			this(name, signPlus, signMinus, value, false);
		}

		public GroupAttributes(String name, Object value) {
			this(name, false, false, value);
		}

		/**
		 * True when this add entry was preceded by the implicit +1 inserted for
		 * SCREEN-COL-PLUS-BASE 0.
		 */
		boolean colplusbaseis_0;

		boolean signPlus;

		boolean signMinus;

		Object value;

		String name;
	}

	/**
	 * TABLE and MULTIPLE are matched ignoring case, and any other type means a single value; a
	 * null ttype throws. Only the input side changes; the output side and the length variable are
	 * untouched.
	 */
	public BaseGUIControl setTo(CobValue obj, String ttype) {
		boolean MULTIPLE = false;
		if (ttype.equalsIgnoreCase("TABLE")) {
			MULTIPLE = true;
		} else if (ttype.equalsIgnoreCase("MULTIPLE")) {
			MULTIPLE = true;

		}
		cobolComponentI = obj;
		multipleI = MULTIPLE;
		return this;
	}

	public BaseGUIControl setUsing(CobolVar obj, String ttype) {
		return setUsing((CobValue) obj, ttype);
	}

	public BaseGUIControl setUsing(CobValue obj, String ttype) {
		setUsing(obj, ttype, (CobValue) null);
		return this;
	}

	public BaseGUIControl setUsing(CobolVar obj, String ttype,
			CobolVar objlength) {
		return setUsing((CobValue) obj, ttype, (CobValue) objlength);
	}

	public BaseGUIControl setUsing(CobValue obj, String ttype,
			CobolVar objlength) {
		return setUsing(obj, ttype, (CobValue) objlength);
	}

	public BaseGUIControl setUsing(CobolVar obj, String ttype, CobValue objlength) {
		return setUsing((CobValue) obj, ttype, objlength);
	}

	/**
	 * There are three routes. At operationTime 8 only the modify target changes. With no live,
	 * attached clone, this control's input and output both bind to obj. Otherwise the change goes
	 * to the last clone.
	 */
	public BaseGUIControl setUsing(CobValue obj, String ttype,
			CobValue objlength) {
		if (operationTime == 8) {
			cobolComponentOMODIFY = obj;
			cobolLENGTHComponentOMODIFY = objlength;
			// This only ever sets the flag, so a later call with another type leaves it true.
			if (ttype.equalsIgnoreCase("TABLE")) {
				multipleOMODIFY = true;
			}
			if (ttype.equalsIgnoreCase("MULTIPLE")) {
				multipleOMODIFY = true;
			}

		} else if ((isClone() || getLastClone() == null
				|| getLastClone().isDestroyed() || getLastClone()
				.getParentBGW() == null)) {
			// without clone or with info_business_handle in under process
			boolean MULTIPLE = false;
			if (ttype.equalsIgnoreCase("TABLE")) {
				MULTIPLE = true;
			} else if (ttype.equalsIgnoreCase("MULTIPLE")) {
				MULTIPLE = true;

			}

			cobolComponentI = obj;
			cobolComponentO = obj;
			cobolLENGTHComponentI = objlength;
			cobolLENGTHComponentO = objlength;
			multipleI = multipleO = MULTIPLE;

		} else {
			// The clone is rebuilt with loadparams held true so that displaysetSize appends to its
			// paramCS. That vector is then queued as message 1026 on the parent window, so the
			// window must already exist.
			if (handle != null) {
				BaseGUIControl lastclone = getLastClone();
				lastclone.setOperationTime(operationTime);
				lastclone.setUsing(obj, ttype, objlength);
				lastclone.loadparams = true;
				lastclone.displaysetSize();
				lastclone.loadparams = false;
				lastclone
						.getParentBGW()
						.getParamCSWindow()
						.addElement(
								new ParamElementVector(
										(short) 1026,
										lastclone.controlPeerServerId,
										lastclone.paramCS));

			} else if (obj != null && obj != cobolComponentI) {
				// With no handle, only the clone's input binding is swapped, and its previous
				// input is kept in saveCCI. An obj that is null or equal to the current input
				// changes nothing.
				BaseGUIControl lastclone = getLastClone();
				if (lastclone != null) {
					lastclone.saveCCI = lastclone.cobolComponentI;
					lastclone.cobolComponentI = obj;
				}
			}

		}
		return this;
	}

	public boolean getAuto() {
		return auto;
	}

	public BaseGUIControl setAuto(boolean flag) {
		auto = flag;
		return this;
	}

	public boolean getNoecho() {
		return noEcho;
	}

	public boolean getFull() {
		return full;
	}

	public boolean getRequired() {
		return required;
	}

	public boolean getZeroFill() {
		return zeroFill;
	}

	/**
	 * This method sets the noecho attribute for this <code>GUIControl</code>
	 * instance.
	 * 
	 * @param flag
	 *            the noecho attribute.
	 * @return itself
	 * 
	 */
	public BaseGUIControl setNoecho(boolean flag) {
		noEcho = flag;
		return this;
	}

	public BaseGUIControl modifyNoecho(boolean flag) {
		return setNoecho(flag);
	}

	/**
	 * This method sets the full (cobol autoskip) attribute for this GUIControl
	 * instance.
	 * 
	 * @param val
	 *            If true the cursor moves to the next field as soon as you
	 *            type the last character of the current field. If you leave
	 *            this attribute out, the default setting is false.
	 * @return itself
	 */
	public BaseGUIControl setFull(boolean val) {
		full = val;
		return this;
	}

	/**
	 * This method sets the required attribute for this GUIControl instance.
	 * 
	 * @param flag
	 *            If true the field must be filled-in before being exited, that
	 *            is, non-blank.
	 *            <p>
	 *            The default is false.
	 * @return itself
	 * @see #setTo(CobValue,String)
	 */
	public BaseGUIControl setRequired(boolean flag) {
		changeStyle = true/* require */;
		required = flag;
		return this;
	}

	/**
	 * This method sets the zerofill attribute for this GUIControl instance.
	 * 
	 * @param flag
	 *            True to specify that all trailing blank spaces must be filled
	 *            with zeros while the field is being<br>
	 *            filled from an associated item and that, when typing into the
	 *            field, characters typed into it will be right justified.
	 * @return itself
	 */
	public BaseGUIControl setZeroFill(boolean flag) {
		zeroFill = flag;
		return this;
	}

	/**
	 * This method sets the underline attribute for this <code>GUIControl</code>
	 * instance.
	 * 
	 * @param flag
	 *            If true the underline attribute is enabled.
	 *            <p>
	 *            The default is false.
	 * @return itself
	 */
	public BaseGUIControl setUnderline(boolean flag) {
		underline = flag;
		return this;
	}

	/**
	 * This method sets the underln-clr attribute for this
	 * <code>GUIControl</code> instance.
	 * 
	 * @param flag
	 *            If true the underline-clr attribute is enabled.
	 *            <p>
	 *            The default is false.
	 * @see #setUnderline
	 */
	public void setUnderlineColor(boolean flag) {
		underlinecolor = flag;
	}

	/**
	 * This method gets the underline attribute status.
	 * 
	 * @return True if the underline attribute is enabled.
	 */
	public boolean getUnderline() {
		return underline;
	}

	/**
	 * This method sets the blink attribute for this <code>GUIControl</code>
	 * instance.
	 * 
	 * @param flag
	 *            If true the blink is enabled.
	 * @return itself
	 */
	public BaseGUIControl setBlink(boolean flag) {
		blink = flag;
		return this;
	}

	/**
	 * This method sets the blink color attribute for this
	 * <code>GUIControl</code> instance.
	 * 
	 * @param flag
	 *            If true the blink is enabled for color Component.
	 */
	public void setBlinkColor(boolean flag) {
		blinkcolor = flag;
	}

	public boolean getBlink() {
		return blink;
	}

	/**
	 * This method sets the all attribute for this <code>GUIControl</code>
	 * instance.
	 * 
	 * @param flag
	 *            the all attribute.
	 * @return itself
	 */
	public BaseGUIControl setAll(boolean flag) {
		all = flag;
		return this;
	}

	public boolean getAll() {
		return all;
	}

	/**
	 * This method gets current update flag.
	 * 
	 * @return true if the update flag is set and a default value is present
	 * @see #setUpdate
	 */
	public boolean getUpdate() {
		// This is true only when update is set and an output variable exists.
		return update && (cobolComponentO != null);
	}

	/**
	 * This method sets current update flag.
	 * 
	 * @param flag
	 *            true for triggering update flag.
	 * @see #getUpdate
	 */

	public BaseGUIControl setUpdate(boolean flag) {
		update = flag;
		return this;
	}

	/**
	 * This method sets the contents of the variable as the item's inserted
	 * value in a Control. Setting this value also triggers the update flag.
	 * 
	 * @param obj
	 *            the value.
	 * @return itself
	 */
	public BaseGUIControl setDefault(CobolVar obj) {
		return setDefault((CobValue) obj);

	}

	/**
	 * The update flag is set even when obj is null, and a null obj keeps the previous output
	 * variable.
	 */
	public BaseGUIControl setDefault(CobValue obj) {
		setUpdate(true);

		if (obj != null)
			cobolComponentO = obj;
		return this;
	}

	/**
	 * This method sets the reverse attribute for this <code>GUIControl</code>
	 * instance.
	 * 
	 * @param value
	 *            If not zero the reverse attribute is enabled.
	 * @return itself
	 */
	public BaseGUIControl setReverse(float value) {

		// Any non-zero value enables reverse, negatives included.
		if (value == 0) {
			setReverse(false);
		} else {
			setReverse(true);
		}
		return this;
	}

	/**
	 * This method sets the reverse attribute for this <code>GUIControl</code>
	 * instance.
	 * 
	 * @param obj
	 *            the variable for setting reverse.
	 * @return itself
	 */
	public BaseGUIControl setReverse(CobolVar obj) {

		return setReverse((CobValue) obj);
	}

	/**
	 * At operationTime 0 the variable is only stored and the colour is not touched. At other times
	 * it is read once; a null obj is ignored.
	 */
	public BaseGUIControl setReverse(CobValue obj) {

		if (operationTime == 0)
			reverseCV = obj;
		else if (obj != null) {
			setReverse(obj.tofloat());
			return this;
		}

		return this;
	}

	public BaseGUIControl setReverse(boolean reverse) {
		// color must be non-null here, or this throws before the flag is stored.
		color.setReverse(reverse);
		this.reverse = reverse;
		return this;
	}

	/**
	 * This method sets the beep attribute for this <code>GUIControl</code>
	 * instance. If true, a warning sound is heard when the user attempts to
	 * type in a full field.
	 * 
	 * @param flag
	 *            if true a warning sound is heard.
	 * @return itself
	 */
	public BaseGUIControl setBeep(boolean flag) {
		beep = flag;
		return this;
	}

	/**
	 * This method sets the erase attribute for this <code>GUIControl</code>
	 * instance. Use this method to erase the contents of GUIControl instance,
	 * from the current cursor position to the end of the line.
	 * 
	 * @return itself
	 * @see #setEraseEos
	 * @see #setEraseScreen
	 */
	public BaseGUIControl setEraseEol() {
		// Erase codes: 1 for end of screen, 2 for end of line, 3 for whole screen.
		erase = 2;
		changeErase = true;
		return this;
	}

	/**
	 * This method sets the eraseeos attribute for this <code>GUIControl</code>
	 * instance: this GUIControl instance is erased from the current cursor
	 * position to the end of screen.
	 * 
	 * @return itself
	 * @see #setEraseEol
	 */
	public BaseGUIControl setEraseEos() {
		erase = 1;
		changeErase = true;
		return this;
	}

	/**
	 * This method sets the erasescreen attribute for this
	 * <code>GUIControl</code> instance.
	 * 
	 * @return itself
	 * @see #setEraseEol
	 */
	public BaseGUIControl setEraseScreen() {
		erase = 3;
		changeErase = true;
		// Under rmcompatibility, erasing the screen also homes the control at line 1, column 1. At
		// operationTime 0 this appends absolute entries to the offset lists.
		if (rmcompatibility) {
			setAtLine(1);
			setAtColumn(1);
		}
		return this;
	}

	public BaseGUIControl setErase(int type) {
		// changeErase is raised only when the type actually differs.
		if (type != erase) {
			erase = type;
			changeErase = true;
		}
		return this;
	}

	/**
	 * This method gets the current erase type.
	 * 
	 * @return current the erase type.
	 */
	public int getErase() {
		return erase;
	}

	/**
	 * This method sets the scroll attribute for this <code>GUIControl</code>
	 * instance. This attribute makes the content of the items contained in this
	 * container scroll up or down.
	 * 
	 * @param flag
	 *            If true the number of lines is negated.
	 * @param lines
	 *            number of lines; 1 if null.
	 * @return itself
	 */
	public BaseGUIControl setScroll(boolean flag, CobolVar lines) {
		return setScroll(flag, (CobValue) lines);
	}

	/**
	 * A null lines counts as 1, and flag negates the count. For example, flag true with lines
	 * holding 3 gives -3, while flag true with null gives -1.
	 */
	public BaseGUIControl setScroll(boolean flag, CobValue lines) {
		if (lines == null) {
			scrollLines = 1;
		} else {
			scrollLines = lines.toint();
		}

		if (flag) {
			scrollLines = -scrollLines;
		}
		return this;
	}

	// Erase: erase type + list of ids of the erased fields
	// Scroll: number of lines
	public void displaysetErase() {

		// Erase takes precedence: the scroll count is sent only when no erase is pending. Without
		// loadparams, an erase only logs a warning and a scroll is dropped silently. changeErase
		// is cleared either way.
		if (erase > 0) {
			if (loadparams) {
				Vector vect = null;
				int[] listids = getDirectParent().loadEraseField(this);
				paramCS.add(new ParamElementIntArrayInt((short) 2036, erase,
						listids));
			} else {
				logError("WARNING params out displaysetErase() [" + name + "]");
			}
		} else {
			if (scrollLines != 0) {
				if (loadparams) {
					paramCS.add(new ParamElementInt((short) 2043, scrollLines));
				}
			}
		}
		changeErase = false;
	}

	/**
	 * This method is a no operation here.
	 */
	public BaseGUIControl setTab(boolean tab) {
		return this;
	}

	/**
	 * Returns if the prompt is visible for the {@link GUIControl}.
	 * 
	 * @return true if the prompt is visible for the {@link GUIControl} instance
	 */
	public boolean getPrompt() {

		return prompt;
	}

	/**
	 * Activate/deactivate the prompt char visualization option for the
	 * GUIControl
	 * 
	 * @param prompt
	 *            true to visualize the prompt, false to not visualize
	 * @return itself
	 */
	public BaseGUIControl setPrompt(boolean prompt) {
		this.prompt = prompt;
		return this;
	}

	public BaseGUIControl setPromptChar(char promptChar) {
		return this;
	}

	public BaseGUIControl setAtLineInPixel(boolean flag) {
		return this;
	}

	/**
	 * Of the unit setters, only the pixel-column flag is stored; the others return without effect.
	 */
	public BaseGUIControl setAtColumnInPixel(boolean flag) {
		atColumnInPixel = flag;
		return this;
	}

	public BaseGUIControl setAtLineInCell(boolean flag) {
		return this;
	}

	public BaseGUIControl setAtColumnInCell(boolean flag) {
		return this;
	}

	public BaseGUIControl addLine(CobolVar num) {
		return addLine((CobValue) num);
	}

	/**
	 * At operationTime 0 the variable itself is kept, so its value is read when the offsets are
	 * summed. Later, it is read now and applied through addLine(float). changeAtLine is raised
	 * even when num is null.
	 */
	public BaseGUIControl addLine(CobValue num) {
		if (operationTime == 0) {
			if (vectAddLines == null) {
				vectAddLines = new Vector();
			}
			vectAddLines.add(num);
			vectOffsetLine.add(new GroupAttributes(name, true, false, num));
			notaddlineattr = false;
		} else if (num != null) {
			addLine(num.tofloat());
		}

		changeAtLine = true;

		return this;
	}

	/**
	 * This accumulates into the relocation offset only. It touches neither the offset lists nor
	 * changeAtLine.
	 */
	public BaseGUIControl addLineCI(float num) {
		relocAtLine += num;
		return this;
	}

	public BaseGUIControl addLine(float num) {
		return addLine(num, false);
	}
	
	/**
	 * With forcedParam, the step is recorded as at operationTime 0. Otherwise it replaces
	 * addtoscreenline rather than adding to it.
	 */
	public BaseGUIControl addLine(float num, boolean forcedParam) {

		changeAtLine = true;

		if (operationTime == 0
				|| forcedParam) {
			if (vectAddLines == null) {
				vectAddLines = new Vector();
			}

			vectAddLines.add(Float.valueOf(num));
			vectOffsetLine.add(new GroupAttributes(name, true, false, Float
					.valueOf(num)));
			notaddlineattr = false;
		} else {
			addtoscreenline = num;

		}
		return this;
	}

	public float getAddToScreenLine() {
		return addtoscreenline;
	}

	/**
	 * The list is summed on every call, and CobValue entries are re-read each time. For example,
	 * entries 2.0 and a variable holding 3 give 5.
	 */
	public float getAddLines() {

		float retInt = 0;

		for (int k = 0; vectAddLines != null && k < vectAddLines.size(); k++) {
			Object cobV = vectAddLines.elementAt(k);
			if (cobV instanceof Float) {
				retInt += ((Float) cobV).floatValue();

			} else
				retInt += ((CobValue) cobV).tofloat();

		}
		return retInt;
	}

	public BaseGUIControl subLine(CobolVar num) {
		return subLine((CobValue) num);
	}

	public BaseGUIControl subLine(CobValue num) {

		if (operationTime == 0) {
			if (vectSubLines == null) {
				vectSubLines = new Vector();
			}
			vectSubLines.add(num);
			vectOffsetLine.add(new GroupAttributes(name, false, true, num));
			notaddlineattr = false;
		} else if (num != null) {
			subLine(num.tofloat());
		}

		changeAtLine = true;
		return this;
	}

	/**
	 * Outside operationTime 0, this only marks the line as changed.
	 */
	public BaseGUIControl subLine(float num) {

		if (operationTime == 0) {
			if (vectSubLines == null) {
				vectSubLines = new Vector();
			}
			vectSubLines.add(Float.valueOf(num));
			vectOffsetLine.add(new GroupAttributes(name, false, true, Float
					.valueOf(num)));
			notaddlineattr = false;
		}

		changeAtLine = true;
		return this;
	}

	public float getSubLines() {

		float retInt = 0;

		for (int k = 0; vectSubLines != null && k < vectSubLines.size(); k++) {
			Object cobV = vectSubLines.elementAt(k);
			if (cobV instanceof Float) {
				retInt += ((Float) cobV).floatValue();

			} else
				retInt += ((CobValue) cobV).tofloat();

		}
		return retInt;
	}

	public BaseGUIControl addColumn(CobolVar num) {
		return addColumn((CobValue) num);
	}

	public BaseGUIControl addColumn(CobValue num) {
		if (operationTime == 0) {
			boolean isAlreadyAdded = false;
			if (vectAddColumns == null) {
				vectAddColumns = new Vector();
				// The null check makes the SCREEN-COL-PLUS-BASE adjustment happen once, when the
				// list is first created.
				isAlreadyAdded = manageSCREEN_COL_PLUS_BASE();
			}
			vectAddColumns.add(num);
			vectOffsetCol.add(new GroupAttributes(name, true, false, num,
					isAlreadyAdded));
			notaddcolattr = false;
		} else if (num != null) {
			addColumn(num.tofloat());
		}
		changeAtColumn = true;

		return this;
	}

	public BaseGUIControl addColumnCI(float num) {
		relocAtColumn += num;
		return this;
	}

	public BaseGUIControl addColumn(float num) {
		return addColumn(num, false);
	}

	/**
	 * With forcedParam, the step is recorded as at operationTime 0. Otherwise it replaces
	 * addtoscreencolumn.
	 */
	public BaseGUIControl addColumn(float num, boolean forcedParam) {
		changeAtColumn = true;

		if (operationTime == 0
				|| forcedParam) {
			boolean isAlreadyAdded = false;
			if (vectAddColumns == null) {
				vectAddColumns = new Vector();
				isAlreadyAdded = manageSCREEN_COL_PLUS_BASE();
			}

			vectAddColumns.add(Float.valueOf(num));
			vectOffsetCol.add(new GroupAttributes(name, true, false, Float
					.valueOf(num), isAlreadyAdded));
			notaddcolattr = false;

		} else {
			addtoscreencolumn = num;

		}
		return this;
	}

	public float getAddToScreenColumn() {
		return addtoscreencolumn;
	}

	/**
	 * When the environment's base is 0, this puts an extra 1 at the head of vectAddColumns. With
	 * it, addColumn(4) makes getAddColumn return 5. It returns true so that the entry is flagged
	 * in vectOffsetCol.
	 */
	private boolean manageSCREEN_COL_PLUS_BASE() {
		// if SCREEN-COL-PLUS-BASE set to 0 => add 1
		if (statusEnv != null && statusEnv.getScreenColPlusBase() == 0) {
			vectAddColumns.add(Float.valueOf(1));
			return true;
		}
		return false;
	}

	public float getAddColumn() {

		float retInt = 0;

		for (int k = 0; vectAddColumns != null && k < vectAddColumns.size(); k++) {
			Object cobV = vectAddColumns.elementAt(k);
			if (cobV instanceof Float) {
				retInt += ((Float) cobV).floatValue();

			} else
				retInt += ((CobValue) cobV).tofloat();

		}
		return retInt;
	}

	public BaseGUIControl subColumn(CobolVar num) {
		return subColumn((CobValue) num);
	}

	public BaseGUIControl subColumn(CobValue num) {

		if (operationTime == 0) {
			if (vectSubColumns == null) {
				vectSubColumns = new Vector();
			}
			vectSubColumns.add(num);
			vectOffsetCol.add(new GroupAttributes(name, false, true, num));
			notaddcolattr = false;
		} else if (num != null) {
			subColumn(num.tofloat());
		}

		changeAtColumn = true;

		return this;
	}

	/**
	 * Outside operationTime 0, this only marks the column as changed.
	 */
	public BaseGUIControl subColumn(float num) {
		changeAtColumn = true;

		if (operationTime == 0) {
			if (vectSubColumns == null) {
				vectSubColumns = new Vector();
			}
			vectSubColumns.add(Float.valueOf(num));
			vectOffsetCol.add(new GroupAttributes(name, false, true, Float
					.valueOf(num)));
			notaddcolattr = false;
		}
		return this;
	}

	public float getSubColumn() {

		float retInt = 0;

		for (int k = 0; vectSubColumns != null && k < vectSubColumns.size(); k++) {
			Object cobV = vectSubColumns.elementAt(k);
			if (cobV instanceof Float) {
				retInt += ((Float) cobV).floatValue();

			} else
				retInt += ((CobValue) cobV).tofloat();

		}
		return retInt;
	}

	/**
	 * The absolute value is recorded in vectOffsetLine alongside the add and subtract entries, so
	 * call order is preserved.
	 */
	public BaseGUIControl setAtLine(float num) {
		atLine = num;
		changeAtLine = true;

		if (operationTime == 0) {
			vectOffsetLine.add(new GroupAttributes(name, Float.valueOf(num)));
			notaddlineattr = false;
		}

		return this;
	}

	public BaseGUIControl setAtLine(CobolVar num) {
		return setAtLine((CobValue) num);
	}

	/**
	 * At operationTime 0 the variable is kept and read by getAtLine(). Later, its current value
	 * becomes the fixed atLine.
	 */
	public BaseGUIControl setAtLine(CobValue num) {
		if (operationTime == 0) {
			atLineCV = num;
			vectOffsetLine.add(new GroupAttributes(name, atLineCV));
			notaddlineattr = false;
		} else if (num != null) {
			setAtLine(num.tofloat());
		}

		changeAtLine = true;
		return this;
	}

	public BaseGUIControl getAtLine(CobolVar num) {
		return getAtLine((CobValue) num);
	}

	/**
	 * At operationTime 4, the cached linePosition answers only while no layout has been sent and a
	 * position is known; otherwise peer request 1072 fills num. Without a parent window or a valid
	 * remote control, num is left unchanged.
	 */
	public BaseGUIControl getAtLine(CobValue num) {
		if (operationTime == 4) {
			if (this.getParentBGW() != null && isValidRemoteControl()) {
				if (clsentLAYOUT_DATA == -1 && linePosition >= 0) {
					num.ieval().set(linePosition);
				} else {
					int l4request = controlPeerServerId;
					putInquireOp(1072, l4request,
							(ICobolVar) num);
				}
			}
		} else {
			num.ieval().set(atLine);
		}
		return this;
	}

	/**
	 * An updated position wins. Otherwise a bound variable is re-read and cached into atLine.
	 */
	public float getAtLine() {
		if (atlineupdated != -1)
			return atlineupdated;
		else if (atLineCV != null)
			atLine = atLineCV.tofloat();
		return atLine;
	}

	public BaseGUIControl setAtColumn(float num) {
		atColumn = num;
		changeAtColumn = true;
		if (operationTime == 0) {
			vectOffsetCol.add(new GroupAttributes(name, Float.valueOf(num)));
			notaddcolattr = false;
		}

		return this;
	}

	public float getLine() {
		return controlPeergetLine();

	}

	public float getColumn() {
		return controlPeergetColumn();
	}

	public float getWidth() {
		return controlPeergetSizes();

	}

	public float getHeight() {
		return controlPeergetLines();

	}

	public BaseGUIControl setAtColumn(CobolVar num) {
		return setAtColumn((CobValue) num);
	}

	public BaseGUIControl setAtColumn(CobValue num) {
		if (operationTime == 0) {
			atColumnCV = num;
			vectOffsetCol.add(new GroupAttributes(name, atColumnCV));
			notaddcolattr = false;
		} else if (num != null) {
			setAtColumn(num.tofloat());
		}

		changeAtColumn = true;
		return this;
	}

	public BaseGUIControl getAtColumn(CobolVar num) {
		return getAtColumn((CobValue) num);
	}

	/**
	 * This mirrors getAtLine(CobValue), using columnPosition and peer request 1071.
	 */
	public BaseGUIControl getAtColumn(CobValue num) {
		if (operationTime == 4) {
			if (this.getParentBGW() != null && isValidRemoteControl())
				if (clsentLAYOUT_DATA == -1 && columnPosition >= 0) {

					num.ieval().set(columnPosition);
				} else {
					int l4request = controlPeerServerId;
					putInquireOp(1071, l4request,
							(ICobolVar) num);
				}
		} else {
			num.ieval().set(atColumn);
		}
		return this;
	}

	/**
	 * An updated column wins. Otherwise a bound variable is re-read and cached into atColumn.
	 */
	public float getAtColumn() {

		if (atcolumnupdated != -1)
			return atcolumnupdated;
		else if (atColumnCV != null)
			atColumn = atColumnCV.tofloat();
		return atColumn;
	}

	/**
	 * This method relocates this GUIControl instance at the new line and
	 * column.
	 * 
	 * @param l
	 *            new line.
	 * @param c
	 *            new column.
	 * @return itself
	 */
	public BaseGUIControl relocLocation(float l, float c) {
		relocAtLine(l);
		relocAtColumn(c);

		return this;
	}

	/**
	 * Another way to indicate a destination position for the control.
	 * <p>
	 * screenLocation is used in this way: screenLocation = 100*line + column
	 * (two-digit number)
	 * <p>
	 * So, for example, relocLocationAt(4500) will relocate this GUIControl to
	 * The intersection of the 45th line with the 0th column
	 * 
	 * @param screenLocation
	 * @return itself
	 */
	public BaseGUIControl relocLocationAt(float screenLocation) {
		// The casts truncate. For example, 4512 gives line 45 and column 12, and 4512.7 gives the
		// same.
		relocAtLine((int) (screenLocation / 100));
		relocAtColumn((int) (screenLocation % 100));
		return this;
	}

	/**
	 * Another way to indicate a destination position for the control.
	 * <p>
	 * screenLocation is used in this way: screenLocation = 100*line + column
	 * (two-digit number)
	 * <p>
	 * So, for example, relocLocationAt(4500) will relocate this GUIControl to
	 * The intersection of the 45th line with the 0th column
	 * 
	 * @param screenLocation
	 *            variable holding the screen location
	 * @return itself
	 */
	public BaseGUIControl relocLocationAt(CobolVar screenLocation) {
		return relocLocationAt((ICobolVar) screenLocation);
	}

	/**
	 * Both extra flags are passed as false.
	 */
	public BaseGUIControl relocLocationAt(ICobolVar screenLocation) {
		relocLocationAt(screenLocation, false, false);
		return this;
	}

}
