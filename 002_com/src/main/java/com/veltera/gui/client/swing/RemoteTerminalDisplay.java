/*
 * A text-terminal display control that holds a string value and style flags, and draws that value
 * into its parent display window when it is made visible. setStyle turns style bits into flags,
 * setValue stores the text, and setVisible(true) writes the text at the cached column and line.
 * The text is written in one call, or one cell at a time with letters mapped to line-drawing
 * glyphs. linet, colt and lent cache the position and length: setLocation and setSize reset them
 * when a coordinate changes, and clear resets all three. The attached AWT component is a
 * placeholder whose painting and sizing do nothing.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.client.VelteraLayout;
import com.veltera.gui.client.Justification;
import com.veltera.gui.client.PicobolWidget;
import com.veltera.gui.client.TerminalModel;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;


public class RemoteTerminalDisplay extends RemoteBaseGUIControl {

	protected boolean isNumeric,
	isUnderline,
	isBlink,
	isBold;
	/**
	 * One-shot flag: getValue consumes it by repeating value out to the field length and then
	 * clearing it, so later reads return the already-filled string.
	 */
	private boolean isAll;
	protected Justification just = Justification.None;
	private String value;
	private boolean graphics;

	// cached position and length, -1 means not computed yet
	protected int 
	linet=-1,
	colt=-1,
	lent=-1;

	/**
	 * Every painting, sizing and positioning override is empty, so AWT calls leave this component
	 * untouched and the visible text comes from setVisible writing to the window.
	 */
	static class MyComponent extends Component implements PicobolWidget {
		@Override
		public void setActiveAccept(boolean activeAccept) { }
		@Override
		public void asyncProcessEvent(AWTEvent e) { }
		@Override
		public boolean getActiveAccept() { return false; }
		@Override
		public void setSelfAct(boolean flag) { }
		@Override
		public boolean getSelfAct() { return false; }
		@Override
		public void paint(Graphics g) { }
		@Override
		public void setSize(int width, int height) { }
		@Override
		public void setLocation(int x, int y) { }
		@Override
		public void setBounds(int x, int y, int width, int height) { }

	}

	public RemoteTerminalDisplay(GuiFactoryImpl factory) {
		super(factory);
		this.temporary = true;
	}

	public void initialize() { // called only first time
		// A component is created only when none is attached, so a repeated initialize keeps the
		// existing one while intInitialize still runs each time.
		if (getComponent() == null) {
			setComponent(new MyComponent());
		}
		intInitialize();
	}

	protected void intFocusGained(boolean takeFocus) {
		//do nothing
	}

	public void displayProp() { }

	public int getGUIControlHeight(float rows) {
		// The height is one row whatever rows says; the width is the requested count truncated,
		// e.g. 12.7 gives 12.
		return 1;
	}

	public int getGUIControlWidth(float num) {
		return (int)num;
	}

	public float getDefaultWidth() {
		return 0f;
	}

	public float getDefaultHeight() {
		return 0f;
	}

	public String getTitle() { // overriding
		return getValue();  
	}

	/**
	 * Trims the text, then left-pads it with spaces to length, e.g. " ab " with length 5 gives "
	 * ab"; text longer than length is returned neither padded nor cut.
	 */
	private static String justRight(String s,int length) {
		StringBuffer sb = new StringBuffer();
		String text = "";
		if(s != null) {
			text = s.trim();
		}
		int l = text.length();
		while(l < length) { sb.append(' '); l++; }
		sb.append(text);
		return sb.toString();
	}

	/**
	 * Pads only on the left until half the text length reaches half the field, e.g. "abc" in 10
	 * gives l=5, tl starting at 1, so four spaces and then "abc"; nothing is added after the text.
	 */
	private String justCentered(String s,int length) {
		StringBuffer sb = new StringBuffer();
		String text = "";
		if(s != null) {
			text = s.trim();
		}
		int l = length/2;
		int tl = text.length()/2;
		while(tl < l) { sb.append(' '); ++tl; }
		sb.append(text);
		return sb.toString();
	}

	private static String fillAll(String s, int length) {
		StringBuffer sb = new StringBuffer();
		if(s != null && s.length() > 0) {
			do {
				sb.append(s);
			} while(sb.length() < length);
		}
		sb.setLength(length);
		return sb.toString();
	}

	public String getValue() {
		if(isAll) {
			// The fill uses the cached length, so setSize should come before the first read after
			// setAll(true).
			value = fillAll(value,getLength());
			isAll = false;
		}
		return value;
	}

	public void setTitle(String title) { // overridden
		setValue(title);
	}

	public boolean isSelfAct() { 
		return false; 
	}

	public void setBorder(boolean visible) {  }

	public void setImage(int x, int y, int w, int h) { } 

	public void setElementAt(int[] arg) { }

	public String setValue(String s) {
		// Only stores the text and returns null; nothing is redrawn until setVisible(true) runs.
		value=s;

		return null;
	}

	public void setRowsCols(float rows, float cols) { }

	public void setRows(float rows) {  }

	public void setCols(float cols) {  }

	public boolean isInputField() { 
		return false; 
	}

	public void handleResponse(int response, int index) { }

	public void handleResponse(int response, RemoteRecordAccept parms) { }

	public boolean isVisible() {
		return true;
	}

	private static final String 
	HLINE    = new String(new char[]{0x03}),
	VLINE    = new String(new char[]{0x0C}),
	ULCORNER = new String(new char[]{0x06}),
	URCORNER = new String(new char[]{0x05}),
	LLCORNER = new String(new char[]{0x0A}),
	LRCORNER = new String(new char[]{0x09}),
	BTEE     = new String(new char[]{0x0B}),
	TTEE     = new String(new char[]{0x07}),
	LTEE     = new String(new char[]{0x0E}),
	RTEE     = new String(new char[]{0x0D}),
	PLUS     = new String(new char[]{0x0F});

	private static void displayGraphics(RemoteDisplayWindow rdw, int x, int y, String s,
			int length, Color f, int d, Color b, Justification just) {
		// At most min(length, s.length()) cells are drawn, e.g. "lqk" with length 2 draws two
		// glyphs.
		int min_length = Math.min(length,s.length());
		for(int k = 0; k < min_length; ++k) {
			int dg = 0x20000000; // graphic charset attribute
			String car = s.substring(k,k+1);
			// Letters in either case are mapped to the glyph constants and keep the graphic
			// charset bit; any other character goes out unchanged with dg cleared.
			switch(car.charAt(0)) {
			case 'L':
			case 'l':
				car = ULCORNER;
				break;
			case 'M':
			case 'm':
				car = LLCORNER;
				break;
			case 'k':
			case 'K':
				car = URCORNER;
				break;
			case 'J':
			case 'j':
				car = LRCORNER;
				break;
			case 'U':
			case 'u':
				car = RTEE;
				break;
			case 'T':
			case 't':
				car = LTEE;
				break;
			case 'W':
			case 'w':
				car = TTEE;
				break;
			case 'V':
			case 'v':
				car = BTEE;
				break;
			case 'Q':
			case 'q':
				car = HLINE;
				break;
			case 'X':
			case 'x':
				car = VLINE;
				break;
			case 'N':
			case 'n':
				car = PLUS;
				break;
			default:
				dg = 0; // plain character
				break;
			}
			// Each character is a separate one-cell call at column x+k, with the attribute being
			// the caller's d plus dg.
			rdw.setDoRepaint(rdw.mainWindow.display(x+k,y,car,1,f,d+dg,b,just));
		}

	}

	public void setVisible(boolean visible) {
		// setVisible(false) does nothing here.
		if(visible) {
			RemoteDisplayWindow rdw=(RemoteDisplayWindow)parentWindow;
			String s = null;

			if(getNoecho()==false){
				s = getValue();
			} else {
				// With no-echo set, an empty string is drawn, so the field's cells are still
				// written but the value is not shown.
				s = "";
			}

			int d=0;

			if(isUnderline) 
				d+=0x2000000; // underline attribute
			if(beep) {
				// The beep sounds on every visible call while the flag is set.
				Toolkit.getDefaultToolkit().beep();
			}

			if(graphics) {
				displayGraphics(rdw,getColumn(),getLine(),s,getLength(),getColorForeground(),d,getColorBackground(),just);
			} else if(getLength()>0|| (s != null) && (s.length()>0)) {
				rdw.setDoRepaint(rdw.mainWindow.display(getColumn(),getLine(),s,getLength(),getColorForeground(),d,getColorBackground(),just,isNational));
			}

		}
	}


	/**
	 * Each bit is tested on its own. The justification bits ignore condition and are applied
	 * right, then left, then center, so the last set one wins, e.g. 0x430 gives Center. The
	 * graphics bit can only switch graphics on; clear switches it off.
	 */
	public void setStyle(int style,boolean condition) {
		if((style & 0x100) == 0x100) { // numeric
			setIsNumeric(condition);
		}
		if((style & 0x1000) == 0x1000) { // underline
			setUnderline(condition);
		}
		if((style & 0x8) == 0x8) { // blink
			setBlink(condition);
		}
		if((style & 0x80000) == 0x80000) { // all
			setAll(condition);
		}
		if((style & 0x80) == 0x80) { // no echo
			setNoecho(condition);
		}
		if((style & 0x400) == 0x400) { // right
			setJust(0x400);
		}
		if((style & 0x20) == 0x20) { // left
			setJust(0x20);
		}
		if((style & 0x10) == 0x10) { // center
			setJust(0x10);
		}
		if((style & 0x2) == 0x2) { // beep
			setBeep(condition);
		}
		if((style & 0x800) == 0x800) { // graphics
			graphics=true;
		}

	}


	public void setIsNumeric(boolean isNum){ this.isNumeric=isNum;}
	// ************************** style block  ************************************************
	public void setNoecho(boolean isNoecho){ super.setNoecho(isNoecho);}
	public void setUnderline(boolean isUnderline){ this.isUnderline=isUnderline;}
	public void setBold(boolean isBold){ this.isBold=isBold;}
	public void setBlink(boolean isBlink){ this.isBlink=isBlink;}
	// ************************ end of style block ********************************************

	public void setAll(boolean isAll) {
		this.isAll=isAll;
	}


	public void setJust(int just){
		// Any code other than these three resets justification to None.
		switch (just) {
		case 0x400:
			this.just= Justification.Right;
			break;
		case 0x20:
			this.just= Justification.Left;
			break;
		case 0x10:
			this.just= Justification.Center;
			break;
		default:
			this.just= Justification.None;
			break;
		}
	}
	public void focusGained(CobolFocusEvent e) {
		super.focusGained(e);
	}
	public void focusLost(CobolFocusEvent e) {
		super.focusLost(e);
	}

	public Rectangle getBounds() {
		return new Rectangle(x,y,width,height);
	}

	protected float paramgetDefaultHeight(ParamElementSize pes, int heightExtra) {
		return super.paramgetDefaultHeight(pes, heightExtra);
	}

	protected float paramgetDefaultWidth(ParamElementSize pes, int widthExtra) {
		// An explicit positive size always wins. In cell units the order is title length, then
		// ccPIClen, then ccOlen, then the superclass default.
		if(pes.sizes > 0) {
			return pes.sizes;
		} else if(pes.sizesInCells) {
			if(pes.title != null) {
				int length = pes.title.length();
				// double-width characters take two cells
				if(!isNational) {
					TerminalModel tm = null;
					char[] string = null;
					try {
						tm = this.getParentWindow().getMainWindow().getCharTerminal().getTerminalModel();
						// For a non-national control on a double-byte-compatible terminal, each
						// double-width character adds one cell, e.g. a three-character title with
						// one wide character gives 4.
						if(tm.isDoubleByteCompat()) {
							{
								string = pes.title.toCharArray();
								for(int kk = 0; kk < string.length; ++kk) {
									if(tm.dblWidth(string[kk])) {
										length++;
									}
								}
							}
						}
					} catch(NullPointerException ex) { /* it's ok */ }
				}
				return length;
			} else if(pes.ccPIClen != -1) {
				return pes.ccPIClen;
			} else if(pes.ccOlen != -1) {
				return pes.ccOlen;
			} else {
				return super.paramgetDefaultWidth(pes, widthExtra);
			}

		} else {
			// When sizes are not in cells and not positive, the raw value, zero or negative, is
			// returned as is.
			return pes.sizes;
		}
	}

	public Dimension loadDimension0() {
		return null;
	}

	public Dimension loadDimension0(Dimension p) {
		return null;
	}
	
	/**
	 * Resets every flag and sets the three caches back to -1, so the next getLine, getColumn and
	 * getLength read from the base class again.
	 */
	protected void clear(){
		super.clear();
		isNumeric=false;
		isUnderline=false;
		isBlink=false;
		isBold=false;
		isAll=false;
		just= Justification.None;
		value=null;
		graphics=false;
		linet=-1;
		colt=-1;
		lent=-1;
	}
	
	protected String getLayoutData(VelteraLayout isl){
		return null;
	}

	public String getType() {
		return "terminaldisplay"; //$NON-NLS-1$
	}

	public void setLocation(int x, int y,boolean fromPropFile) {
		// Only the coordinate that changed is invalidated: y feeds the line cache and x the column
		// cache.
		if(y!= this.y) {
			linet=-1;
		}
		if(x!= this.x) {
			colt=-1;
		}
		super.setLocation(x, y, fromPropFile);
	}

	public void setControlInfo(int control_info) {
		super.setControlInfo(control_info);
		// Bit 0x800 sets isNational, which is passed to the window's display call and skips the
		// double-width count in paramgetDefaultWidth.
		isNational = (control_info & 0x800) == 0x800;
	}

	int getLine() {
		// Since -1 is the marker for "not computed", a base value of -1 is fetched again on every
		// call.
		if(linet==-1) {
			linet=super.getLine();
		}
		return linet;
	}

	protected int getColumn() {
		if(colt==-1) {
			colt=super.getColumn();
		}
		return colt;
	}

	public void setSize(int width, int height, boolean fromPropfile) {
		// Only a width change invalidates the length cache; a height change keeps it.
		if(this.width!= width) {
			lent=-1;
		}
		super.setSize(width, height, fromPropfile);
	}

	protected int getLength() {
		if(lent==-1) {
			lent=super.getLength();
		}
		return lent;
	}	
	
	public boolean isTerminalEmulation(){
		return true;
	}

}
