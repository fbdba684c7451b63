/*
 * A display-only terminal field that holds a text value plus style flags and paints it, when made
 * visible, into the parent window's character grid. setStyle turns a style bit mask into the
 * numeric, underline, blink, ALL, no-echo, justification and graphics settings; setValue and
 * getValue hold the text. setVisible reads those settings and calls mainWindow.display on the
 * parent RemoteDisplayWindow. In graphics mode it instead goes through displayGraphics, which
 * swaps line-drawing letters cell by cell. The AWT component is an empty placeholder, so all
 * visible output comes from the parent window.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.client.VelteraLayout;
import com.veltera.gui.client.Justification;
import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

public class RemoteTerminalDisplay extends RemoteBaseGUIControl {

	public final String rcsid = "$Id: RemoteTerminalDisplay.java 19737 2015-03-26 15:56:53Z dev_one $"; //$NON-NLS-1$

	protected boolean isNumeric;

	protected boolean isUnderline;

	protected boolean isBlink;

	protected boolean isBold;

	private boolean isAll;

	protected Justification just = Justification.Left;

	public RemoteTerminalDisplay(GuiFactoryImpl gf) {
		super(gf);
		temporary = true;
	}

	public void initialize() {
		if (getComponent() == null) {
			setComponent(new MyComponent());
		}
		intInitialize();
	}

	protected void intFocusGained(boolean fromServer) {
	}

	public void displayProp() {
	}

	/**
	 * The row count is ignored, so the field is always one row tall.
	 */
	public int getGUIControlHeight(float rows) {
		return 1;
	}

	/**
	 * Columns are truncated to whole cells, so 7.9 columns gives a width of 7.
	 */
	public int getGUIControlWidth(float columns) {

		return (int) columns;
	}

	public float getDefaultWidth() {
		return 0;
	}

	public float getDefaultHeight() {
		return 0;
	}

	public String getTitle() {
		return getValue();
	}

	private static String justRight(String tmpStr, int max) {
		StringBuffer Return = new StringBuffer();
		String tmpString = "";
		if (tmpStr != null) {
			tmpString = tmpStr.trim();
		}
		for (int i = tmpString.length(); i < max; i++) {
			Return.append(' ');
		}
		Return.append(tmpString);
		return Return.toString();
	}

	/**
	 * Pads with spaces to half the field width minus half the trimmed text length. For example,
	 * "abc" with max 10 gives max 5 and a loop running i = 1..4, so four spaces come before "abc".
	 * No trailing padding is added.
	 */
	private String justCentered(String tmpStr, int max) {
		StringBuffer Return = new StringBuffer();
		String tmpString = "";
		if (tmpStr != null) {
			tmpString = tmpStr.trim();
		}
		max = max / 2;
		for (int i = tmpString.length() / 2; i < max; i++) {
			Return.append(' ');
		}
		Return.append(tmpString);
		return Return.toString();
	}

	/**
	 * Repeats tmpStr until len characters are reached, then cuts to len, e.g. "ab" with len 5
	 * gives "ababa"; the do-while appends once even when len is 0. A null or empty tmpStr gives
	 * len NUL chars.
	 */
	private static String fillAll(String tmpStr, int len) {
		StringBuffer Return = new StringBuffer();
		if (tmpStr != null && tmpStr.length() > 0)
		do {
			Return.append(tmpStr); 
		} while (Return.length() < len);
		Return.setLength(len);
		return Return.toString();
	}

	public String getValue() {
		// ALL style: repeat the value over the whole field length once
		if (isAll) {
			// isAll is reset right after filling. A later setValue is shown unrepeated unless
			// setAll(true) is called again.
			value = fillAll(value, getLength());
			isAll = false;
		}
		return value;
	}

	public void setTitle(String title) {
		setValue(title);
	}

	public boolean isSelfAct() {
		return false;
	}

	public void setBorder(boolean flag) {
	}

	public void setImage(int width, int height, int img, int numrows) {
	}

	public void setElementAt(int[] idx) {
	}

  protected float paramgetDefaultHeight(ParamElementSize ps, int paramsize) {
    return super.paramgetDefaultHeight(ps, paramsize);
  }
  /**
   * An explicit positive size wins. Otherwise, for cell sizing, the first available source is
   * used: title length, then ccPIClen, then ccOlen, then the base class. For example, sizes 0 with
   * title "TOTAL" gives 5. When not sizing in cells, the non-positive sizes value is returned as
   * is.
   */
  protected float paramgetDefaultWidth(ParamElementSize ps, int paramsize) {
    if (ps.sizes > 0) {
      return ps.sizes;
    } else {
      if (ps.sizesInCells) {
        if (ps.title != null) {
          return ps.title.length();
        } else if (ps.ccPIClen != -1) {
          return ps.ccPIClen;
        } else if (ps.ccOlen != -1) {
          return ps.ccOlen;
        }
        return super.paramgetDefaultWidth(ps, paramsize);
      }
    }
    return ps.sizes;
  }

  public Dimension loadDimension0() {
    return null;
  }


	/**
	 * Resets every style flag and the value, so a reused control starts out left-justified,
	 * non-graphics and without ALL fill.
	 */
	protected void clear() {
		super.clear();
		isNumeric = false;
		isUnderline = false;
		isBlink = false;
		isBold = false;
		isAll = false;
		just = Justification.Left;
		value = null;
		graphics  = false;

	}

	protected int getLayoutData(VelteraLayout layout) {
		return 0;
	}


	public String getType() {
		return "terminaldisplay"; //$NON-NLS-1$
	}

	private String value;



	public String setValue(String newValue) {
		value = newValue;
		return null;
	}

	public void setRowsCols(float rows, float cols) {
		
	}

	public void setRows(float fRows) {
		
	}

	public void setCols(float fCols) {
		
	}

	public boolean isInputField() {
		return false;
	}

	public void handleResponse(int option, int set) {
	}

	public void handleResponse(int option, RemoteRecordAccept rra) {
	}

	private static final String HLINE = new String(new char[]{(char)0x03});
	private static final String VLINE = new String(new char[]{(char)0x0C});
	private static final String ULCORNER = new String(new char[]{(char)0x06});
	private static final String URCORNER = new String(new char[]{(char)0x05});
	private static final String LLCORNER = new String(new char[]{(char)0x0A});
	private static final String LRCORNER = new String(new char[]{(char)0x09});
	private static final String BTEE = new String(new char[]{(char)0x0B});
	private static final String TTEE = new String(new char[]{(char)0x07});
	private static final String LTEE = new String(new char[]{(char)0x0E});
	private static final String RTEE = new String(new char[]{(char)0x0D});
	private static final String PLUS = new String(new char[]{(char)0x0F});
	
	
	/**
	 * Draws one cell per character so line-drawing letters can each be swapped for their graphic
	 * code; cells past the end of val, or all cells when val is null, are drawn as spaces.
	 */
	private static void displayGraphics(RemoteDisplayWindow rdw, int col, int line, String val, int len, Color fgColor, 
			int fontStyles, Color back, Justification justification) {
		for (int i = 0; i < len; i++) {
			// Every substituted line-drawing character gets this value added to fontStyles. The
			// default branch zeroes it, so ordinary characters keep the caller's styles unchanged.
			int grattr = 536870912; 
			String ch = (val != null && i < val.length()) ? val.substring(i, i+1) : " ";
			switch (ch.charAt(0)) {
			case 'j':
			case 'J':
				ch = LRCORNER;
				break;
			case 'k':
			case 'K':
				ch = URCORNER;
				break;
			case 'l':
			case 'L':
				ch = ULCORNER;
				break;
			case 'm':
			case 'M':
				ch = LLCORNER;
				break;
			case 'n':
			case 'N':
				ch = PLUS;
				break;
			case 'q':
			case 'Q':
				ch = HLINE;
				break;
			case 't':
			case 'T':
				ch = LTEE;
				break;
			case 'u':
			case 'U':
				ch = RTEE;
				break;
			case 'v':
			case 'V':
				ch = BTEE;
				break;
			case 'w':
			case 'W':
				ch = TTEE;
				break;
			case 'x':
			case 'X':
				ch = VLINE;
				break;
			default:
				grattr = 0;
				break;
			}
			// Each cell is drawn and queued for repaint on its own, and each call is still passed
			// the full field length.
			Rectangle repArea = rdw.mainWindow.display(col+i, line, ch, len, fgColor, 
					fontStyles + grattr, back, justification);
			rdw.setDoRepaint(repArea);
		}
		
	}
	
	/**
	 * Only a true argument does anything. Hiding leaves what was already painted in the grid.
	 * parentWindow must be a RemoteDisplayWindow, or the cast throws ClassCastException.
	 */
	public void setVisible(boolean o) {
		if (o) {
			RemoteDisplayWindow rdw = ((RemoteDisplayWindow) parentWindow);
			String val;
			// With no-echo the empty string is drawn, so in graphics mode every cell of the field
			// comes out as a space.
			if (getNoecho()) {
				val = "";
			} else {
				val = getValue();
			}
			// Only underline affects the style passed to display. The bold, blink and numeric
			// flags are stored but not read here.
			int attr = (isUnderline ? 33554432 : 0);
			if (graphics ) {
				displayGraphics(rdw, getColumn(), getLine(),
						val, getLength(), getColorForeground(), attr,
						getColorBackground(), just);
			} else {
				Rectangle repArea = rdw.mainWindow.display(getColumn(), getLine(),
						val, getLength(), getColorForeground(), attr,
						getColorBackground(), just);
			
				rdw.setDoRepaint(repArea);
			}
		}
	}
	
	/**
	 * The bits are tested one after another, so several can apply in one call. The justification
	 * checks run in the order 0x400, 0x20, 0x10, and the last match wins: with 0x400 and 0x10 both
	 * set, the result is Center.
	 */
	public void setStyle(int style, boolean on) {
		if ((style & 0x100) == 0x100) {
			setIsNumeric(on);
		}
		if ((style & 0x1000) == 0x1000){
			setUnderline(on);
		}
		if ((style & 8) == 8){
			setBlink(on);
		}
		if ((style & 0x80000) == 0x80000) {
			setAll(on);
		}
		if ((style & 0x80) == 0x80) {
			setNoecho(on);
		}
		if ((style & 0x400) == 0x400){
			setJust(1024);
		}
		// setJust(32) falls into setJust's default branch and gives Left justification.
		if ((style & 0x20) == 0x20){
			setJust(32);
		}
		if ((style & 0x10) == 0x10){
			setJust(16);
		}
		// This turns graphics on whatever the value of on; only clear() turns it off again.
		if ((style & 0x800) == 0x800) {
			graphics = true;
		}
	
	}

	private boolean graphics;

	public void setIsNumeric(boolean isNumeric) {
		this.isNumeric = isNumeric;
	}

	public void setNoecho(boolean noecho) {
		super.setNoecho(noecho);
	}

	public void setUnderline(boolean og) {
		this.isUnderline = og;
	}

	public void setBold(boolean og) {
		this.isBold = og;
	}

	public void setBlink(boolean og) {
		this.isBlink = og;
	}

	public void setAll(boolean on) {
		this.isAll = on;
	}

	/**
	 * Only 16 and 1024 pick Center and Right; any other value gives Left.
	 */
	public void setJust(int og) {
		switch (og){
		case 16:
			just = Justification.Center;
			break;
		case 1024:
			just = Justification.Right;
			break;
		default:
			just = Justification.Left;		
		}
	}

	public boolean isVisible() {
		return true;
	}

	public void focusGained(CobolFocusEvent fe) {
		super.focusGained(fe);
	}

	public void focusLost(CobolFocusEvent fe) {
		super.focusLost(fe);
	}

	/**
	 * The rectangle is built from the base-class position and size fields, not from MyComponent,
	 * whose geometry setters do nothing.
	 */
	public Rectangle getBounds() {
		return new Rectangle(x, y, width, height);
	}

	/**
	 * A placeholder widget: its geometry setters and paint are empty, so layout calls leave it
	 * unchanged.
	 */
	static class MyComponent extends Component implements PicobolWidget {

		public void setActiveAccept(boolean enable) {
		}

		public void asyncProcessEvent(AWTEvent evt) {
		}

		public boolean getActiveAccept() {
			return false;
		}

		public void setSelfAct(boolean flag) {
		}

		public boolean getSelfAct() {
			return false;
		}

		public void paint(Graphics g) {
		}

		public void setSize(int width, int height) {
		}

		public void setLocation(int x, int y) {
		}

		public void setBounds(int x, int y, int width, int height) {
		}
		
	}

}
