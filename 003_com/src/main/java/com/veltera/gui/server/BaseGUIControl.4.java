package com.veltera.gui.server;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.ControlTypeNumbers;
import com.veltera.gui.Navigable;
import com.veltera.gui.ParamElementFont;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.Handle;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import java.awt.Font;
import java.io.IOException;

/**
 * Abstract server-side base for GUI controls. When operationTime is 0, values given as COBOL
 * variables are kept as references and read later; at any other operationTime they are converted
 * and applied at once.
 */
public abstract class BaseGUIControl
		implements Constants, ControlTypeNumbers, Navigable, Handle, RuntimeErrorsNumbers, Cloneable
{
	protected int     controlPeerServerId;                       // identifier in the server
	int               controlPeerType;
	protected int     operationTime;
	BaseGUIControl    parentControl;
	DisplayWindow     parentWindow;
	private DisplayToolBar    parentToolBar;
	private SubWindow parentSubwindow;
	private BaseGUIControl    parentUponCtrl;
	CobolGUIEnvironment statusEnv;
	private boolean   changeAtLine = true;
	private boolean   changeAtColumn = true;
	float             sizes;
	private CobValue  sizesCV;
	boolean           changeSizes;
	private float     csize;
	float             lines;
	private CobValue  linesCV;
	private boolean   changeLines;
	private float     clines;
	String            title;
	private String    key;
	private CobValue  keyCV;
	ColorCmp          color;
	/**
	 * -1 means no colour number has been stored yet; getColor(CobValue) writes only values above
	 * 0.
	 */
	int               colorint = -1;
	protected CobValue colorCV;
	private CobValue colorBackgroundCV;
	private CobValue colorForegroundCV;
	FontCmp           font;
	private CobValue  fontCV;
	private CobValue  reverseCV;
	private boolean   sizesInPixel;
	private boolean   linesInPixel;
	protected boolean sizesInCells;
	protected boolean linesInCells;
	private float     relocAtLine;
	private float     relocAtColumn;
	private boolean   isControlEditor;
	private boolean   changeDimension;
	private int       colorforeground;
	private int       colorbackground;
	private boolean   reverse;
	protected ParamVector paramCS;
	protected int clsentLAYOUT_DATA = -1;
	private boolean blankscreencolor;
	/**
	 * -1 means no override, so getSizes() and getLines() fall back to the stored or variable
	 * value.
	 */
	private float sizesupdated = -1;
	private float linesupdated = -1;
	private float currentLines;
	private float currentSizes;


	/**
	 * Left-pads the value with zeros up to its storage length and relocates
	 * the control using the resulting string.
	 */
	public BaseGUIControl relocLocationAt(ICobolVar value, boolean airow, boolean aicol)
	{
		String modv;
		if (value != null)
		{
			// The value is left-padded with zeros to its storage length, so a 6-byte 512 becomes
			// "000512". The length rule in the String overload depends on this padding.
			byte[] b = CobolGUIEnvironment.saveMem(value);
			if (b != null)
			{
				String s = value.toString();
				modv = "";
				while (s.length() + modv.length() < b.length)
				{
					modv += "0";
				}
				modv += value.toString();
				relocLocationAt(modv, airow, aicol);
			}

		}
		return this;
	}
	public BaseGUIControl relocLocationAt(String linea, boolean airow, boolean aicol)
	{
		// If the control has a peer type but no line or column has been set, this is a first
		// placement rather than a relocation.
		if (controlPeerType > 0 && getAtLine() == -1 && getAtColumn() == -1)
		{
			return setLocationAt(linea, airow, aicol);
		}
		int oper = 0;
		float fnp = 0;
		try
		{
			// The cast drops any fraction, so "0512.9" is handled as 512.
			fnp = (int) Float.parseFloat(linea);
		}
		catch (NumberFormatException nfe)
		{
			oper = 1;
		}
		if (oper == 0)
		{
			int mod = 0;
			// The packed number is split as line * mod + column. In pixels mod is 10000. In cells
			// a string of up to 4 characters uses 100, so "0512" gives line 5, column 12. Up to 6
			// characters uses 1000, so "012034" gives line 12, column 34. Longer strings leave the
			// location unchanged.
			if (airow)
			{
				mod = 10000;
			}
			else
			{
				if (linea.length() <= 4)
				{
					mod = 100;
				}
				else
				{
					if (linea.length() <= 6)
					{
						mod = 1000;
					}
				}
			}
			if (mod > 0)
			{
				int al = (int) (fnp / mod);
				int ac = (int) (fnp % mod);
				relocAtLine(al);
				relocAtColumn(ac);
				if (airow)
				{
					setAtLineInPixel(airow);
					setAtColumnInPixel(airow);
				}
				else
				{
					if (aicol)
					{
						setAtLineInCell(aicol);
						setAtColumnInCell(aicol);
					}
				}
			}
		}
		return this;
	}

	public BaseGUIControl relocAtLine(float al)
	{
		changeAtLine = true;
		// Stores the 1-based COBOL position as 0-based, so line 5 is kept as 4. setRelocAtLine
		// stores its value without this shift.
		this.relocAtLine = al - 1;
		return this;
	}

	public BaseGUIControl relocAtLine(CobolVar value)
	{
		return relocAtLine((ICobolVar) value);
	}

	public BaseGUIControl relocAtLine(ICobolVar value)
	{
		relocAtLine(value.tofloat());
		return this;
	}

	public BaseGUIControl relocAtColumn(float ac)
	{
		changeAtColumn = true;
		// Stores the 1-based column as 0-based, as relocAtLine does.
		this.relocAtColumn = ac - 1;
		return this;
	}

	public BaseGUIControl relocAtColumn(CobolVar value)
	{
		return relocAtColumn((ICobolVar) value);
	}
	public BaseGUIControl relocAtColumn(ICobolVar value)
	{
		relocAtColumn(value.tofloat());
		return this;
	}

	public void setRelocAtLine(float value)
	{
		this.relocAtLine = value;
	}

	public float getRelocAtLine()
	{
		return relocAtLine;
	}

	public void setRelocAtColumn(float value)
	{
		this.relocAtColumn = value;
	}

	public float getRelocAtColumn()
	{
		return relocAtColumn;
	}

	public BaseGUIControl setLines(float value)
	{
		// The change flags are raised only when the value actually differs.
		if (lines != value)
		{
			this.lines = value;
			this.changeLines = true;
			this.changeDimension = true;
		}
		return this;
	}
	public BaseGUIControl setLines(CobolVar value)
	{
		return setLines((CobValue) value);
	}
	public BaseGUIControl setLines(CobValue value)
	{
		// The flags are raised even when value is null or equal to the current lines. A null value
		// at a non-zero operationTime keeps the old lines.
		changeLines = true;
		changeDimension = true;
		if (operationTime == 0)
		{
			linesCV = value;
		}
		else
		{
			if (value != null)
			{
				setLines(value.tofloat());
			}
		}
		return this;
	}
	public BaseGUIControl setLinesInPixel(boolean value)
	{
		linesInPixel = value;
		return this;
	}
	public BaseGUIControl setLinesInPixel(float value)
	{
		linesInPixel = true;
		return setLines(value);
	}
	public BaseGUIControl setLinesInPixel(CobolVar value)
	{
		return setLinesInPixel((CobValue) value);
	}
	public BaseGUIControl setLinesInPixel(CobValue value)
	{
		linesInPixel = true;
		return setLines(value);
	}
	public BaseGUIControl setLinesInCell(boolean value)
	{
		linesInCells = value;
		return this;
	}
	public BaseGUIControl setSizes(float value)
	{
		if (sizes != value)
		{
			sizes = value;
			changeSizes = true;
			changeDimension = true;
		}
		return this;
	}

	public BaseGUIControl setSizes(CobolVar value)
	{
		return setSizes((CobValue) value);
	}

	public BaseGUIControl setSizes(CobValue value)
	{
		// The flags are raised even when value is null or equal to the current size.
		changeSizes = true;
		changeDimension = true;
		if (operationTime == 0)
		{
			sizesCV = value;
		}
		else
		{
			if (value != null)
			{
				setSizes(value.tofloat());
			}
		}
		return this;
	}

	public BaseGUIControl setSizesInPixel(boolean value)
	{
		sizesInPixel = value;
		return this;
	}

	public BaseGUIControl setSizesInPixel(float value)
	{
		sizesInPixel = true;
		return setSizes(value);
	}

	public BaseGUIControl setSizesInPixel(CobolVar value)
	{
		return setSizesInPixel((CobValue) value);
	}

	public BaseGUIControl setSizesInPixel(CobValue value)
	{
		sizesInPixel = true;
		return setSizes(value);
	}

	public BaseGUIControl setSizesInCell(boolean value)
	{
		sizesInCells = value;
		return this;
	}

	public BaseGUIControl setMinHeight(CobolVar value)
	{
		return setMinHeight((CobValue) value);
	}

	public BaseGUIControl setMinHeight(CobValue value)
	{
		return this;
	}

	public BaseGUIControl setMinHeight(float value)
	{
		return this;
	}

	public BaseGUIControl setMaxHeight(CobolVar value)
	{
		return setMaxHeight((CobValue) value);
	}

	public BaseGUIControl setMaxHeight(CobValue value)
	{
		return this;
	}

	public BaseGUIControl setMaxHeight(float value)
	{
		return this;
	}

	public BaseGUIControl setMinWidth(CobolVar value)
	{
		return setMinWidth((CobValue) value);
	}

	public BaseGUIControl setMinWidth(CobValue value)
	{
		return this;
	}

	public BaseGUIControl setMinWidth(float value)
	{
		return this;
	}

	public BaseGUIControl setMaxWidth(CobolVar value)
	{
		return setMaxWidth((CobValue) value);
	}

	public BaseGUIControl setMaxWidth(CobValue value)
	{
		return this;
	}

	public BaseGUIControl setMaxWidth(float value)
	{
		return this;
	}

	public BaseGUIControl setLayoutData(CobolVar value)
	{
		return setLayoutData((CobValue) value);
	}

	public BaseGUIControl setLayoutData(CobValue value)
	{
		return this;
	}

	public BaseGUIControl getSizes(CobolVar value, boolean ailine, boolean aicol)
	{
		return getSizes((CobValue) value, ailine, aicol);
	}

	public BaseGUIControl getSizes(CobValue value, boolean ailine, boolean aicol)
	{
		if (operationTime == 4)
		{
			if (getParentBGW() != null)
			{
				if (isValidRemoteControl())
				{
					// When no layout data has been sent, a positive cached size is returned
					// without asking the client. Otherwise the client is queried.
					if (clsentLAYOUT_DATA == -1 && currentSizes > 0)
					{
						value.ieval().set(currentSizes);
					}
					else
					{
						putInquireOp(1073, controlPeerServerId, (ICobolVar) value);
					}
				}
			}
		}
		else
		{
			value.ieval().set(sizes);
		}
		return this;
	}

	public BaseGUIControl getLines(CobolVar value, boolean ailine, boolean aicol)
	{
		return getLines((CobValue) value, ailine, aicol);
	}

	public BaseGUIControl getLines(CobValue value, boolean ailine, boolean aicol)
	{
		if (operationTime == 4)
		{
			if (getParentBGW() != null)
			{
				if (isValidRemoteControl())
				{
					if (clsentLAYOUT_DATA == -1 && currentLines > 0)
					{
						value.ieval().set(currentLines);
					}
					else
					{
						putInquireOp(1074, controlPeerServerId, (ICobolVar) value);
					}
				}
			}
		}
		else
		{
			value.ieval().set(lines);
		}
		return this;
	}

	public float getSizes()
	{
		// The variable is read again on every call, so changes to the COBOL item show up here.
		// setSizes marks a change only if the number differs.
		if (sizesupdated != -1)
		{
			return sizesupdated;
		}
		if (sizesCV != null)
		{
			setSizes(sizesCV.tofloat());
		}
		return sizes;
	}

	public float getLines()
	{
		if (linesupdated != -1)
		{
			return linesupdated;
		}
		if (linesCV != null)
		{
			setLines(linesCV.tofloat());
		}
		return lines;
	}

	public BaseGUIControl setCSize(float value)
	{
		this.csize = value;
		return this;
	}

	public float getCSize()
	{
		return csize;
	}

	public BaseGUIControl setCLines(float value)
	{
		this.clines = value;
		return this;
	}

	public float getCLines()
	{
		return clines;
	}

	public String getTitle()
	{
		if (isValidRemoteControl())
		{
			try
			{
				// On an IOException the last cached title is returned.
				title = controlPeergetTitle();
			}
			catch (IOException e)
			{
				ScreenUtility.handleIOException(e);
			}
		}
		return title;
	}

	public BaseGUIControl getTitle(CobolVar value)
	{
		return getTitle((CobValue) value);
	}

	public BaseGUIControl getTitle(CobValue value)
	{
		if (operationTime == 4)
		{
			if (getParentBGW() != null)
			{
				if (isValidRemoteControl())
				{
					putInquireOp(1010, controlPeerServerId, (ICobolVar) value);
				}
			}
		}
		return this;
	}

	public BaseGUIControl setKey(CobolVar value)
	{
		return setKey((CobValue) value);
	}

	public BaseGUIControl setKey(CobValue value)
	{
		if (operationTime == 0)
		{
			keyCV = value;
		}
		else
		{
			if (value != null)
			{
				setKey(value.toString());
			}
		}
		return this;
	}

	public BaseGUIControl setKey(String value)
	{
		this.key = value;
		return this;
	}

	public String getKey()
	{
		// A key given as a variable takes precedence over one set as a string.
		if (keyCV != null)
		{
			return keyCV.toString();
		}
		else
		{
			return key;
		}
	}

	public int getColor()
	{
		return colorint;
	}

	public BaseGUIControl getColor(CobolVar value)
	{
		return getColor((CobValue) value);
	}

	public BaseGUIControl getColor(CobValue value)
	{
		// A colour of 0 or -1 leaves the target variable untouched.
		if (colorint > 0)
		{
			value.ieval().set(colorint);
		}
		return this;
	}

	public BaseGUIControl getColorBackground(CobolVar value)
	{
		return getColorBackground((CobValue) value);
	}

	public BaseGUIControl getColorBackground(CobValue value)
	{
		value.ieval().set(getBackground());
		return this;
	}

	public BaseGUIControl getColorForeground(CobolVar value)
	{
		return getColorForeground((CobValue) value);
	}

	public BaseGUIControl getColorForeground(CobValue value)
	{
		value.ieval().set(getForeground());
		return this;
	}

	public BaseGUIControl setColor(int colori)
	{
		// A colour of 0 is ignored and the previous colour is kept.
		if (colori != 0)
		{
			this.colorint = colori;
			color = new ColorCmp(colori);
			if (operationTime == 8)
			{
				color.setProtectedAttribute(false);
			}
		}
		return this;
	}

	public BaseGUIControl setColor(ColorCmp value)
	{
		this.color = value;
		return this;
	}

	public BaseGUIControl setColor(CobolVar value)
	{
		return setColor((CobValue) value);
	}

	public BaseGUIControl setColor(CobValue value)
	{
		if (operationTime == 0)
		{
			colorCV = value;
		}
		else
		{
			if (value != null)
			{
				setColor(value.toint());
			}
		}
		return this;
	}

	void setBackground(int idx)
	{
		color.setBackground(idx);
	}
	public BaseGUIControl setColorBackground(int value)
	{
		// Requires color to be non-null. RGB values are routed to the RGB setter instead of the
		// palette index.
		if (ColorCmp.isRGB(value))
		{
			setColorBackRGB(value);
		}
		else
		{
			color.setBackground(value);
		}
		colorbackground = value;
		return this;
	}

	public BaseGUIControl setColorBackground(CobolVar value)
	{
		return setColorBackground((CobValue) value);
	}

	public BaseGUIControl setColorBackground(CobValue value)
	{
		if (operationTime == 0)
		{
			colorBackgroundCV = value;
		}
		else
		{
			if (value != null)
			{
				setColorBackground(value.toint());
			}
		}
		return this;
	}

	public BaseGUIControl setColorBackRGB(int value)
	{
		color.setBackRGB(value);
		return this;
	}

	public BaseGUIControl setColorBackRGB(CobolVar value)
	{
		return setColorBackRGB((CobValue) value);
	}

	public BaseGUIControl setColorBackRGB(CobValue value)
	{
		if (operationTime == 0)
		{
			// The RGB background is cleared here. The variable is applied later by checkColorVars
			// as a background index.
			colorBackgroundCV = value;
			color.setBackRGB(0);
		}
		else
		{
			if (value != null)
			{
				setColorBackRGB(value.toint());
			}
		}
		return this;
	}

	public BaseGUIControl setColorForeground(int value)
	{
		if (ColorCmp.isRGB(value))
		{
			setColorForeRGB(value);
		}
		else
		{
			color.setForeground(value);
		}
		colorforeground = value;
		return this;
	}
	public BaseGUIControl setColorForeground(CobolVar value)
	{
		return setColorForeground((CobValue) value);
	}

	public BaseGUIControl setColorForeground(CobValue value)
	{
		if (operationTime == 0)
		{
			colorForegroundCV = value;
		}
		else
		{
			if (value != null)
			{
				setColorForeground(value.toint());
			}
		}
		return this;
	}

	public BaseGUIControl setColorForeRGB(int value)
	{
		color.setForeRGB(value);
		return this;
	}

	public BaseGUIControl setColorForeRGB(CobolVar value)
	{
		return setColorForeRGB((CobValue) value);
	}

	public BaseGUIControl setColorForeRGB(CobValue value)
	{
		if (operationTime == 0)
		{
			colorForegroundCV = value;
			color.setForeRGB(0);
		}
		else
		{
			if (value != null)
			{
				setColorForeRGB(value.toint());
			}
		}
		return this;
	}

	@Override
	public boolean isProtectedField()
	{
		ColorCmp colorTmp = null;
		boolean protectedAttribute = false;  // per default special names protected {off}
		// A numeric colour variable takes precedence over color. A temporary ColorCmp is built, so
		// color is left unchanged.
		if (colorCV != null && colorCV.ieval() instanceof INumericVar)
		{
			colorTmp = new ColorCmp(((INumericVar) colorCV.ieval()).integer());
		}
		else if (color != null)
		{
			colorTmp = color;
		}
		if (colorTmp != null)
		{
			protectedAttribute = colorTmp.getProtectedAttribute();
		}
		return protectedAttribute;
	}

	BaseGUIWindow getDirectParent()
	{
		BaseGUIWindow bgw;
		// Precedence is subwindow, then toolbar, then window.
		if (parentSubwindow != null)
		{
			bgw = parentSubwindow;
		}
		else if (parentToolBar != null)
		{
			bgw = parentToolBar;
		}
		else
		{
			bgw = parentWindow;
		}
		return bgw;
	}

	boolean getForeHighlight()
	{
		if (color == null)
		{
			return false;
		}
		// A parent with foreground intensity 2 does not highlight a control whose foreground is 0
		// and which has no high intensity of its own.
		if (getDirectParent() != null && getDirectParent().getForegroundIntensity() == 2 && !color
				.getForeHighIntensity() && getForeground() == 0)
		{
			return false;
		}
		if (color.isForeIntensitySet())
		{
			return color.getForeHighIntensity();
		}
		else if (parentControl != null)
		{
			return parentControl.getForeHighlight();
		}
		else if (getDirectParent() != null)
		{
			return getDirectParent().getForeHighlight();
		}
		return false;
	}

	boolean getBackHighlight()
	{
		if (color == null)
		{
			return false;
		}
		if (color.isBackIntensitySet())
		{
			return color.getBackHighIntensity();
		}
		else if (parentControl != null)
		{
			return parentControl.getBackHighlight();
		}
		else if (getDirectParent() != null)
		{
			return getDirectParent().getBackHighlight();
		}
		return false;
	}

	boolean applyWindowColor()
	{
		return statusEnv.applyWindowColor;
	}

	/**
	 * Foreground taken from the control's own colour, else from the parent control,
	 * the control it is displayed upon or the window; Integer.MIN_VALUE when none applies.
	 */
	int myGetForeground()
	{
		// Requires color to be non-null; getForeground checks this before calling. A reversed
		// parent swaps the control's own colours.
		if (color.isForegroundSet())
		{
			if (getDirectParent() != null && getDirectParent().getColor().getReverse())
			{
				return color.getBackground();
			}
			else
			{
				return color.getForeground();
			}
		}
		else
		{
			int colore;
			if (parentControl != null)
			{
				// A parent control's foreground is inherited only when it is 0 or more, so
				// Integer.MIN_VALUE falls through to the next source.
				if ((colore = parentControl.getForeground()) >= 0)
				{
					return colore;
				}
			}
			if (parentUponCtrl != null && parentUponCtrl.color != null)
			{
				if (parentUponCtrl.color.isForegroundSet())
				{
					return parentUponCtrl.getForeground();
				}
			}
			// The window colour applies only outside control editors and when the environment
			// enables window colours. With no parent the result is 0.
			if (!isControlEditor && applyWindowColor())
			{
				if (getDirectParent() != null)
				{
					return getDirectParent().getForeground();
				}
				else
				{
					return 0;
				}
			}
			else
			{
				return Integer.MIN_VALUE;
			}
		}
	}

	/**
	 * Background taken from the control's own colour, else from the parent control,
	 * the control it is displayed upon or the window; Integer.MIN_VALUE when none applies.
	 */
	int myGetBackground()
	{
		if (color.isBackgroundSet())
		{
			if (getDirectParent() != null && getDirectParent().getColor().getReverse())
			{
				return color.getForeground();
			}
			else
			{
				return color.getBackground();
			}
		}
		else
		{
			int colore;
			if (parentControl != null)
			{
				if ((colore = parentControl.getBackground()) >= 0)
				{
					return colore;
				}
			}
			if (parentUponCtrl != null && parentUponCtrl.color != null)
			{
				if (parentUponCtrl.color.isBackgroundSet())
				{
					return parentUponCtrl.getBackground();
				}
			}
			if (!isControlEditor && applyWindowColor())
			{
				if (getDirectParent() != null)
				{
					return getDirectParent().getBackground();
				}
				else
				{
					return 0;
				}
			}
			else
			{
				return Integer.MIN_VALUE;
			}
		}
	}

	public int getForeground()
	{
		if (color == null)
		{
			return 0;
		}
		// A reversed control resolves its foreground from the background chain, and the reverse in
		// getBackground.
		if (color.getReverse())
		{
			return myGetBackground();
		}
		else
		{
			return myGetForeground();
		}
	}

	public int getBackground()
	{
		if (color == null)
		{
			return 0;
		}
		if (color.getReverse())
		{
			return myGetForeground();
		}
		else
		{
			return myGetBackground();
		}
	}

	public void checkColorVars()
	{
		if (colorCV != null && colorCV.ieval() instanceof INumericVar)
		{ // impostato un colore
			// A zero colour variable resets colorint to 0 but leaves the ColorCmp as it was.
			colorint = 0;
			if (colorCV.toint() != 0)
			{
				color.setColor(((INumericVar) colorCV.ieval()).integer());
				colorint = colorCV.toint();
			}
		}
		if (colorForegroundCV != null && colorForegroundCV.ieval() instanceof INumericVar)
		{
			colorforeground = ((INumericVar) colorForegroundCV.ieval()).integer();
			color.setForeground(colorforeground);
		}
		if (colorBackgroundCV != null && colorBackgroundCV.ieval() instanceof INumericVar)
		{
			colorbackground = ((INumericVar) colorBackgroundCV.ieval()).integer();
			color.setBackground(colorbackground);
		}
		// The reverse variable can only switch reverse on, never off.
		if (reverseCV != null && ((INumericVar) reverseCV).integer() == 1)
		{
			color.setReverse(true);
			reverse = true;
		}
	}
	public void displaysetColor()
	{
		// An inherited highlight is applied before the colour map is evaluated. checkColorVars
		// then runs after the map, so variable colours override mapped ones. Requires parentWindow
		// to be non-null.
		if (parentWindow.getForegroundIntensity() != 2 && !color
				.isForeIntensitySet())
		{
			if (parentControl != null)
			{
				if (parentControl.getForeHighlight())
				{
					setHighlight(true);
					color.evalColorMap(parentWindow.getColor());
				}
			}
		}
		color.evalColorMap(parentWindow.getColor());
		checkColorVars();
		if (blankscreencolor)
		{
			// getDirectParent() must be non-null when blankscreencolor is set.
			getDirectParent().setColor(color); // when blankscreen repaint the color of the window
		}
		loadsetColor();
	}

	public void loadsetColor()
	{
		if (controlPeerType != 0)
		{
			if (isValidRemoteControl())
			{
				try
				{
					int col = getForeground();
					// Integer.MIN_VALUE means no colour applies, so nothing is sent for that side.
					if (col > Integer.MIN_VALUE)
					{
						controlPeersetColorForegroundIdx(
								ColorCmp.getRealColor(col, getForeHighlight()));
					}
					col = getBackground();
					if (col > Integer.MIN_VALUE)
					{
						controlPeersetColorBackgroundIdx(
								ColorCmp.getRealColorBack(col, getBackHighlight()));
					}
				}
				catch (IOException ioe)
				{
					ScreenUtility.handleIOException(ioe);
				}
			}
		}
	}

	public FontCmp getFont()
	{
		return font;
	}

	public void displaysetFont() throws IOException
	{
		if (fontCV != null)
		{
			ICobolVar value = fontCV.ieval();
			if (value instanceof INumericVar)
			{
				Object obj = ((INumericVar) value).getOId();
				// Only a FontCmp handle is accepted. A plain java.awt.Font handle raises runtime
				// error 3.
				if (obj instanceof FontCmp)
				{
					font = (FontCmp) obj;
				}
				else if (obj instanceof Font)
				{
					throw new VelteraRuntimeException(3,
													  "UserHandles.getId() returns Font");
				}
			}
		}
		// The fallback runs only while font is null. Once a font is taken from a parent, later
		// calls keep it.
		if (font == null)
		{
			if (getParentBGW() != null)
			{
				font = getParentBGW().getControlFont();
			}
			if (font == null && getDirectParent() != null)
			{
				font = getDirectParent().getFont();
			}
		}
		if (font != null && isValidRemoteControl())
		{
			// An initialised font is sent by id. Otherwise its full description is queued in
			// paramCS, which must be non-null.
			if (font.isInitialized())
			{
				controlPeersetFont(font.getFontId(false));
			}
			else
			{
				paramCS.add(new ParamElementFont((short) 2071, 0,
												 font.getName(), font.getStyle(), font.getSize(),
												 font.getCellWidth(), font.getCellHeight(), false));
			}
		}
	}

	public BaseGUIControl getVisible(CobolVar value)
	{
		return getVisible((CobValue) value);
	}

}
