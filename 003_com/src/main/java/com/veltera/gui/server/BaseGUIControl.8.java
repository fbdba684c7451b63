package com.veltera.gui.server;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.ControlTypeNumbers;
import com.veltera.gui.Navigable;
import com.veltera.gui.ParamElementArrayFloat;
import com.veltera.gui.ParamElementFloat;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.Handle;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import java.io.IOException;

/**
 * Base GUI Control
 */
public abstract class BaseGUIControl implements Constants, ControlTypeNumbers,
		Navigable, Handle, RuntimeErrorsNumbers, Cloneable {

	Object lastPropLength;
	Object lastPropGiving;
	/**
	 * Position and size fields start at -1 and hold 1-based values once set through the modify
	 * methods.
	 */
	protected float atLine = -1;
	protected float atColumn = -1;
	private CobValue atLineCV;
	private CobValue atColumnCV;
	/**
	 * Both change flags start true and are only ever set to true in this code.
	 */
	private boolean changeAtLine = true;
	private boolean changeAtColumn = true;
	float sizes;
	private CobValue sizesCV;
	boolean changeSizes;
	float lines;
	private CobValue linesCV;
	private boolean changeLines;
	String title;
	ColorCmp color;
	private boolean sizesInPixel;
	private boolean linesInPixel;
	protected boolean sizesInCells;
	protected boolean linesInCells;
	protected boolean isInitializedVisible0;
	protected ParamVector paramCS;

	/**
	 * The stored title is right-trimmed, while titleupdated keeps the string exactly as passed.
	 */
	public BaseGUIControl modifyTitle(String sendtitle) {
		try {
			title = ScreenUtility.rightTrim(sendtitle);
			if (isValidRemoteControl()) {
				this.titleupdated = sendtitle;
				// The peer receives the trimmed title.
				controlPeersetTitle(title);
			}

		} catch (IOException e) {
			// I/O failures are passed to ScreenUtility.handleIOException and not thrown, so the
			// chained return still happens.
			ScreenUtility.handleIOException(e);
		}
		return this;
	}

	/**
	 * The CobolVar overloads only cast and delegate to the CobValue forms, so behavior lives in
	 * one place.
	 */
	public BaseGUIControl modifyPropLength(CobolVar name, CobolVar props) {
		return modifyPropLength((CobValue) name, (CobValue) props);
	}

	/**
	 * Only props is kept, in lastPropLength. name is not used.
	 */
	public BaseGUIControl modifyPropLength(CobValue name, CobValue props) {
		lastPropLength = props;
		return this;
	}

	public BaseGUIControl modifyPropLength(String name, CobolVar props) {
		return modifyPropLength(name, (CobValue) props);
	}

	public BaseGUIControl modifyPropLength(String name, CobValue props) {
		lastPropLength = props;
		return this;
	}

	public BaseGUIControl modifyPropGiving(String name, CobolVar props) {
		return modifyPropGiving(name, (CobValue) props);
	}

	/**
	 * Only props is kept, in lastPropGiving. name is not used.
	 */
	public BaseGUIControl modifyPropGiving(String name, CobValue props) {
		lastPropGiving = props;
		return this;
	}

	public BaseGUIControl modifyPropGiving(CobolVar name, CobolVar props) {
		return modifyPropGiving((CobValue) name, (CobValue) props);
	}

	public BaseGUIControl modifyPropGiving(CobValue name, CobValue props) {
		lastPropGiving = props;
		return this;
	}

	public BaseGUIControl modifyProp(CobolVar name, CobolVar props) {
		return modifyProp((CobValue) name, (CobValue) props);
	}

	public BaseGUIControl modifyProp(CobValue name, CobValue props) {
		setProp(name, props);
		return this;
	}

	public BaseGUIControl modifyProp(CobolVar targetName, CobolVar boolVar1,
			CobolVar boolVar2, BaseGUIControl controlName,
			CobolVar propertyName, CobolVar propertyValue) {
		return modifyProp(targetName, boolVar1, boolVar2, controlName,
				(CobValue)propertyName, (CobValue)propertyValue);
	}

	public BaseGUIControl modifyProp(CobolVar targetName, CobolVar boolVar1,
			CobolVar boolVar2, BaseGUIControl controlName,
			CobValue propertyName, CobValue propertyValue) {
		setProp(targetName, boolVar1, boolVar2, controlName, propertyName,
				propertyValue);
		return this;
	}

	public BaseGUIControl modifyProp(ICobolVar targetName, ICobolVar boolVar1,
			ICobolVar boolVar2, BaseGUIControl controlName,
			CobValue propertyName, CobValue propertyValue) {
		setProp(targetName, boolVar1, boolVar2, controlName, propertyName,
				propertyValue);
		return this;
	}

	
	public BaseGUIControl modifyProp(String targetName, CobolVar propertyValue) {
		return modifyProp(targetName, (CobValue)propertyValue);
	}

	public BaseGUIControl modifyProp(String targetName, CobValue propertyValue) {
		setProp(targetName, propertyValue);
		return this;
	}

	public BaseGUIControl modifyProp(CobolVar targetName, CobolVar boolVar1,
			CobolVar boolVar2, BaseGUIControl controlName, String propertyName,
			CobolVar propertyValue) {
		return modifyProp(targetName, boolVar1, boolVar2, controlName,
				propertyName, (CobValue)propertyValue);
	}

	public BaseGUIControl modifyProp(CobolVar targetName, CobolVar boolVar1,
			CobolVar boolVar2, BaseGUIControl controlName, String propertyName,
			CobValue propertyValue) {
		setProp(targetName, boolVar1, boolVar2, controlName, propertyName,
				propertyValue);
		return this;
	}

	public BaseGUIControl modifyProp(ICobolVar targetName, ICobolVar boolVar1,
			ICobolVar boolVar2, BaseGUIControl controlName, String propertyName,
			CobValue propertyValue) {
		setProp(targetName, boolVar1, boolVar2, controlName, propertyName,
				propertyValue);
		return this;
	}

	public BaseGUIControl modifyProp(CobolVar targetName, CobolVar propertyName,
			String propertyValue) {
		return modifyProp((CobValue)targetName, (CobValue)propertyName, propertyValue);
	}

	public BaseGUIControl modifyProp(CobValue targetName, CobValue propertyName,
			String propertyValue) {
		setProp(targetName, propertyName, propertyValue);
		return this;
	}

	public BaseGUIControl modifyProp(String targetName, CobolVar propertyName,
			String propertyValue) {
		return modifyProp(targetName, (CobValue)propertyName, propertyValue);
	}

	public BaseGUIControl modifyProp(String targetName, CobValue propertyName,
			String propertyValue) {
		setProp(targetName, propertyName, propertyValue);
		return this;
	}

	public BaseGUIControl modifyColor(CobolVar color) {
		return modifyColor((CobValue)color);
	}

	public BaseGUIControl modifyColor(CobValue color) {
		modifyColor(color.toint());
		return this;
	}

	/**
	 * setColor runs before loadsetColor, so the load step sees the new value.
	 */
	public BaseGUIControl modifyColor(int c) {
		setColor(c);
		loadsetColor();
		return this;
	}

	public BaseGUIControl modifyColorForeground(CobolVar color) {
		return modifyColorForeground((CobValue)color);
	}

	public BaseGUIControl modifyColorForeground(CobValue color) {
		modifyColorForeground(color.toint());
		return this;
	}

	/**
	 * color must be non-null here. The stored index is resolved with the current foreground
	 * highlight before it is sent, so the peer gets the real color, not the raw index.
	 */
	public BaseGUIControl modifyColorForeground(int c) {
		try {
			color.setForeground(c);
			if (isValidRemoteControl()) {
				controlPeersetColorForegroundIdx(ColorCmp.getRealColor(color
						.getForeground(), getForeHighlight()));
			}
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return this;
	}

	public BaseGUIControl modifyColorBackground(CobolVar color) {
		return modifyColorBackground((CobValue)color);
	}

	public BaseGUIControl modifyColorBackground(CobValue color) {
		modifyColorBackground(color.toint());
		return this;
	}

	/**
	 * Same as the foreground case, using the background highlight.
	 */
	public BaseGUIControl modifyColorBackground(int c) {
		try {
			color.setBackground(c);
			if (isValidRemoteControl()) {
				controlPeersetColorBackgroundIdx(ColorCmp.getRealColorBack(
						color.getBackground(), getBackHighlight()));
			}
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return this;
	}

	public BaseGUIControl modifyColorForeRGB(CobolVar color) {
		return modifyColorForeRGB((CobValue)color);
	}

	public BaseGUIControl modifyColorForeRGB(CobValue color) {
		modifyColorForeRGB(color.toint());
		return this;
	}

	/**
	 * After the RGB value is stored, the peer again receives getForeground resolved through
	 * getRealColor.
	 */
	public BaseGUIControl modifyColorForeRGB(int c) {
		try {
			color.setForeRGB(c);
			if (isValidRemoteControl()) {
				controlPeersetColorForegroundIdx(ColorCmp.getRealColor(color
						.getForeground(), getForeHighlight()));
			}
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return this;
	}

	public BaseGUIControl modifyColorBackRGB(CobolVar color) {
		return modifyColorBackRGB((CobValue)color);
	}

	public BaseGUIControl modifyColorBackRGB(CobValue color) {
		modifyColorBackRGB(color.toint());
		return this;
	}

	public BaseGUIControl modifyColorBackRGB(int c) {
		try {
			color.setBackRGB(c);
			if (isValidRemoteControl()) {
				controlPeersetColorBackgroundIdx(ColorCmp.getRealColorBack(
						color.getBackground(), getBackHighlight()));
			}
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return this;
	}

	public BaseGUIControl modifySizes(float sizes) {
		return this.modifySizes(sizes, sizesInPixel, sizesInCells);
	}

	/**
	 * Local state is touched only while changeSizes is false. The pixel and cell flags are only
	 * ever switched on here, never cleared.
	 */
	public BaseGUIControl modifySizes(float sizes, boolean inCell,
			boolean inPixel) {
		if (!changeSizes) {
			setSizes(sizes);
			if (inPixel)
				setSizesInPixel(inPixel);
			if (inCell)
				setSizesInCell(inCell);
		}
		// The remote path runs even when the local update was skipped. sizesupdated always takes
		// the new value, but the sizes field does so only while sizesCV is null.
		if (isValidRemoteControl()) {
			this.sizesupdated = sizes;
			if (sizesCV == null)
				this.sizes = sizes;
			// The current lines field is sent together with the new sizes, so both dimensions
			// reach the peer.
			paramdisplaysetSize(lines, sizes, 1036);
		}

		return this;
	}

	public BaseGUIControl modifySizes(CobolVar sizes, boolean inCell,
			boolean inPixel) {
		return modifySizes((CobValue)sizes, inCell, inPixel);
	}

	public BaseGUIControl modifySizes(CobValue sizes, boolean inCell,
			boolean inPixel) {
		return modifySizes(sizes.tofloat(), inCell, inPixel);
	}

	public BaseGUIControl modifyLines(float lines) {
		return this.modifyLines(lines, linesInPixel, linesInCells);
	}

	/**
	 * Same rules as modifySizes, with changeLines and linesCV in place of changeSizes and sizesCV.
	 */
	public BaseGUIControl modifyLines(float lines, boolean inCell,
			boolean inPixel) {
		if (!changeLines) {
			setLines(lines);
			if (inPixel)
				setLinesInPixel(inPixel);
			if (inCell)
				setLinesInCell(inCell);
		}
		if (isValidRemoteControl()) {
			this.linesupdated = lines;
			if (linesCV == null)
				this.lines = lines;
			// Sends the new lines with the current sizes field.
			paramdisplaysetSize(lines, sizes, 1035);

		}
		return this;
	}

	public BaseGUIControl modifyLines(CobolVar lines, boolean inCell,
			boolean inPixel) {
		return modifyLines((CobValue)lines, inCell, inPixel);
	}

	public BaseGUIControl modifyLines(CobValue lines, boolean inCell,
			boolean inPixel) {
		return modifyLines(lines.tofloat(), inCell, inPixel);
	}

	public BaseGUIControl modifySize(CobolVar sizes, CobolVar lines) {
		return modifySize((CobValue)sizes, (CobValue)lines);
	}

	public BaseGUIControl modifySize(CobValue sizes, CobValue lines) {
		return modifySize(sizes.tofloat(), lines.tofloat());
	}

	/**
	 * Each dimension is stored locally only if its own change flag is false. Both then go to the
	 * peer in one call.
	 */
	public BaseGUIControl modifySize(float sizes, float lines) {
		if (!changeSizes)
			setSizes(sizes);
		if (!changeLines)
			setLines(lines);

		if (isValidRemoteControl()) {
			this.linesupdated = lines;
			if (linesCV == null)
				this.lines = lines;
			this.sizesupdated = sizes;
			if (sizesCV == null)
				this.sizes = sizes;
			paramdisplaysetSize(lines, sizes, 1034);
		}

		return this;
	}

	public BaseGUIControl modifyAtLine(CobolVar atLine) {
		return modifyAtLine((CobValue)atLine);
	}

	public BaseGUIControl modifyAtLine(CobValue atLine) {
		modifyAtLine(atLine.tofloat());
		return this;
	}

	/**
	 * Converts the 1-based COBOL position to the 0-based one the peer expects. Only positive
	 * values are decremented, so 0 and negatives go to the peer unchanged. Example: atline 5 sends
	 * 4, while atlineupdated and atLine hold 5.
	 */
	public BaseGUIControl modifyAtLine(float atline) {
		if (!isInitializedVisible0) {
			changeAtLine = true;
		}
		// the peer expects a zero-based line
		float atLine0 = atline;
		if (atLine0 > 0) {
			atLine0 = atLine0 - 1;
		}
		if (isValidRemoteControl()) {
			this.atlineupdated = atLine0+1;
			// atLine follows the new value only while atLineCV is null; otherwise only
			// atlineupdated records it.
			if (atLineCV == null) {
				this.atLine = atLine0+1;
				changeAtLine = true;
			}
			DisplayWindow parentBGW = (DisplayWindow)this.getParentBGW();
			// linePosition is recorded only when the parent window has no layout manager and
			// clsentLAYOUT_DATA still holds its -1 default.
			if (parentBGW != null && parentBGW.getLayoutManager()==null
					&& clsentLAYOUT_DATA == -1)
				linePosition = atLine0+1;
			// The 0-based value is appended to paramCS rather than sent by a direct peer call.
			paramCS.addElement(new ParamElementFloat((short) 1038,
					atLine0));
		}

		return this;
	}

	public BaseGUIControl modifyAtColumn(CobolVar atColumn) {
		return modifyAtColumn((CobValue)atColumn);
	}

	public BaseGUIControl modifyAtColumn(CobValue atColumn) {
		modifyAtColumn(atColumn.tofloat());
		return this;
	}

	/**
	 * Same 1-based to 0-based rule as modifyAtLine. Example: column 10 sends 9 and records 10; 0
	 * is sent as 0.
	 */
	public BaseGUIControl modifyAtColumn(float c) {
		if (!isInitializedVisible0) {
			changeAtColumn = true;
		}
		// the peer expects a zero-based column
		float atColumn0 = c;
		if (atColumn0 > 0){
			atColumn0 = atColumn0 - 1;
		}
		if (isValidRemoteControl()) {
			this.atcolumnupdated = atColumn0+1;
			if (atColumnCV == null) {
				this.atColumn = atColumn0+1;
				changeAtColumn = true;
			}
			DisplayWindow parentBGW = (DisplayWindow)this.getParentBGW();
			if (parentBGW != null && parentBGW.getLayoutManager()== null
					&& clsentLAYOUT_DATA == -1)
				columnPosition = atColumn0+1;
			paramCS.addElement(new ParamElementFloat((short) 1039, atColumn0));
		}

		return this;
	}

	/**
	 * Unlike modifyAtLine and modifyAtColumn, both change flags are set unconditionally, whether
	 * or not isInitializedVisible0 is set.
	 */
	public BaseGUIControl modifyLocation(float line, float column) {
		changeAtLine = true;
		changeAtColumn = true;
		float atLine0 = line;
		float atColumn0 = column;
		if (atLine0 > 0){
			atLine0 = atLine0 - 1;
		}
		if (atColumn0 > 0){
			atColumn0 = atColumn0 - 1;
		}
		if (isValidRemoteControl()) {
			{
				this.atlineupdated = atLine0+1;
				if (atLineCV == null) {
					this.atLine = atLine0+1;
					changeAtLine = true;
				}
			}
			{
				this.atcolumnupdated = atColumn0+1;
				if (atColumnCV == null) {
					this.atColumn = atColumn0+1;
					changeAtColumn = true;
				}
			}
			// Line and column go to paramCS as one array element, line first, both 0-based.
			float floats[] = { atLine0, atColumn0 };
			paramCS.addElement(new ParamElementArrayFloat((short) 1037,
					floats));
		}

		return this;
	}

	public BaseGUIControl modifyFont(String s) {
		this.modifyFont(this.getIdxFont(s));
		return this;
	}

	public BaseGUIControl modifyFont(CobolVar font) {
		return modifyFont((CobValue)font);
	}

	/**
	 * A null font, a value that is not an object variable, or an object that is not a FontCmp is
	 * ignored without error.
	 */
	public BaseGUIControl modifyFont(CobValue font) {

		if (font != null) {
			ICobolVar ic = font.ieval();
			if (ic instanceof IObjectVar)
				if (((IObjectVar) ic).getOId() != null)
					if (((IObjectVar) ic).getOId() instanceof FontCmp) {
						modifyFont((FontCmp) ((IObjectVar) ic).getOId());
					}
		}
		return this;
	}

	public BaseGUIControl modifyFont(int idFont) {
		this.modifyFont(FontCmp.getFont(idFont));
		return this;
	}

	/**
	 * The peer is updated only for a non-null font, but setFont is called even with null.
	 */
	public BaseGUIControl modifyFont(FontCmp fontcmp) {
		try {
			if (fontcmp != null) {
				if (isValidRemoteControl()) {
					this.controlPeersetFont(fontcmp.getFontId(false));
				}
			}
			// The local font is stored after the peer call. If that call throws IOException,
			// setFont is skipped.
			setFont(fontcmp);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return this;
	}

	/**
	 * Only exactly 0 disables. Any other value enables, including negatives and fractions such as
	 * 0.5.
	 */
	public BaseGUIControl modifyEnabled(float enable) {
		if (enable == 0)
			modifyEnabled(false);
		else
			modifyEnabled(true);
		return this;
	}

	/**
	 * The local state is set first, so it changes even when no remote control exists.
	 * putControlInfo runs only after the peer accepted the change.
	 */
	public BaseGUIControl modifyEnabled(boolean enable) {
		setEnabled(enable);
		if (isValidRemoteControl()) {
			try {
				this.controlPeersetEnabled(enable);
				this.putControlInfo();
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
			}
		}
		return this;
	}

	public BaseGUIControl modifyEnabled(CobolVar bool) {
		return modifyEnabled((CobValue)bool);
	}

	public BaseGUIControl modifyEnabled(CobValue bool) {
		modifyEnabled(bool.tofloat());
		return this;
	}

	public BaseGUIControl modifyVisible(float visible) {
		if (visible == 0)
			modifyVisible(false);
		else
			modifyVisible(true);
		return this;
	}

	public BaseGUIControl modifyVisible(boolean visible) {
		setVisible(visible);
		if (isValidRemoteControl()) {
			try {
				// paramCS is handed to the peer call along with the flag.
				this.controlPeersetVisible(visible, paramCS);
				this.putControlInfo();
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
			}
		}
		return this;
	}

	public BaseGUIControl modifyVisible(CobolVar bool) {
		return modifyVisible((CobValue)bool);
	}

	public BaseGUIControl modifyVisible(CobValue bool) {
		modifyVisible(bool.tofloat());
		return this;
	}

	/**
	 * Accepted and ignored here. It still returns this so chained calls keep working.
	 */
	public BaseGUIControl modifyHighlight(boolean hline) {
		return this;
	}

	public BaseGUIControl modifyLowlight(boolean lowline) {
		return this;
	}

	public BaseGUIControl modifyStandard(boolean standard) {
		return this;
	}

	public BaseGUIControl modifyBackHigh(boolean backhighline) {
		return this;
	}

	public BaseGUIControl modifyBackLow(boolean backlowline) {
		return this;
	}

	public BaseGUIControl modifyBackStandard(boolean backstandard) {
		return this;
	}

	public BaseGUIControl modifyMinHeight(CobolVar minHeight) {
		return modifyMinHeight((CobValue)minHeight);
	}

	/**
	 * The value is ignored at this level. The same holds for the max height and the min and max
	 * width setters below.
	 */
	public BaseGUIControl modifyMinHeight(CobValue minHeight) {
		return this;
	}

	public BaseGUIControl modifyMinHeight(float minHeight) {
		return this;
	}

	public BaseGUIControl modifyMaxHeight(CobolVar maxheight) {
		return modifyMaxHeight((CobValue)maxheight);
	}

	public BaseGUIControl modifyMaxHeight(CobValue maxheight) {
		return this;
	}

	public BaseGUIControl modifyMaxHeight(float maxHeight) {
		return this;
	}

	public BaseGUIControl modifyMinWidth(CobolVar minwidth) {
		return modifyMinWidth((CobValue)minwidth);
	}

	public BaseGUIControl modifyMinWidth(CobValue minwidth) {
		return this;
	}

	public BaseGUIControl modifyMinWidth(float minwidth) {
		return this;
	}

	public BaseGUIControl modifyMaxWidth(CobolVar minwidth) {
		return modifyMaxWidth((CobValue)minwidth);
	}

	public BaseGUIControl modifyMaxWidth(CobValue minwidth) {
		return this;
	}

	public BaseGUIControl modifyMaxWidth(float minWidth) {
		return this;
	}

	/**
	 * Matching ignores case and accepts either a hyphen or an underscore. Unknown names fall back
	 * to 5, the same id as DEFAULT-FONT. ft must not be null, because equalsIgnoreCase is called
	 * on it.
	 */
	private int getIdxFont(String ft) {
		int id = 5;
		if (ft.equalsIgnoreCase("SMALL-FONT") || ft.equalsIgnoreCase("SMALL_FONT"))
			id = 3;
		else if (ft.equalsIgnoreCase("TRADITIONAL-FONT") || ft.equalsIgnoreCase("TRADITIONAL_FONT"))
			id = 0;
		else if (ft.equalsIgnoreCase("DEFAULT-FONT") || ft.equalsIgnoreCase("DEFAULT_FONT"))
			id = 5;
		else if (ft.equalsIgnoreCase("MEDIUM-FONT") || ft.equalsIgnoreCase("MEDIUM_FONT"))
			id = 4;
		else if (ft.equalsIgnoreCase("LARGE-FONT") || ft.equalsIgnoreCase("LARGE_FONT"))
			id = 2;
		else if (ft.equalsIgnoreCase("FIXED-FONT") || ft.equalsIgnoreCase("FIXED_FONT"))
			id = 1;
		return id;
	}

	public BaseGUIControl setFont(String ft) {
		this.setFont(getIdxFont(ft));
		return this;
	}

	public BaseGUIControl setFont(int idf) {
		this.setFont(FontCmp.getFont(idf));
		return this;
	}

	public BaseGUIControl addChildScreen(BaseGUIControl cont) {
		this.addChildGraphics(cont);
		return this;
	}

	protected int clsentLAYOUT_DATA = -1;
	private float sizesupdated = -1;
	private float linesupdated = -1;
	private float atlineupdated = -1;
	private float atcolumnupdated = -1;
	protected String titleupdated;
	private float linePosition = -1;
	private float columnPosition = -1;

}
