/*
 * Shows a fixed piece of text at a terminal position without a real widget. Values, attributes and
 * justification are kept in fields and are drawn through the parent window's mainWindow.display
 * when setVisible(true) is called. setStyle decodes style bits into these fields, getValue expands
 * ALL values to the field length, and clear resets them all. Sizing reports one row and the
 * requested columns, and most layout and property hooks do nothing. RemoteTerminalAccept builds on
 * the same fields and routes them to an editable widget.
 */
package com.veltera.gui.client.charva;

import charva.awt.Color;
import charva.awt.Component;
import charva.awt.Point;
import charva.awt.Toolkit;
import charva.awt.event.AWTEvent;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.client.VelteraLayout;
import com.veltera.gui.client.Justification;

import java.awt.Dimension;
import java.awt.Rectangle;

public class RemoteTerminalDisplay extends RemoteBaseGUIControl {
	/**
	 * A zero-size component whose methods do nothing. initialize installs it when no component is
	 * set, so the control has a component while all drawing goes through setVisible.
	 */
	static class MyComponent extends Component implements PicobolWidget {
		@Override
		public void setActiveAccept(boolean aIsAccepting) {}
		@Override
		public void asyncProcessEvent(AWTEvent e) {}
		@Override
		public boolean getActiveAccept() {return false;}
		@Override
		public void setSelfAct(boolean enable_selfAct) {}
		@Override
		public boolean getSelfAct() {
			return false;
		}
		public void setSize(int w, int h) {}
		@Override
		public void setLocation(int x, int y) {}
		@Override
		public void setBounds(int x, int y, int w, int h) {}
		public void debug(int indentLevel) {}
		public charva.awt.Dimension minimumSize() {
			return new charva.awt.Dimension(0, 0);
		}
		public charva.awt.Dimension getSize() {
			return new charva.awt.Dimension(0, 0);
		}
		public int getHeight() {return 0;}
		public int getWidth() {return 0;}
		public void draw() {}
		@Override
		public void setSize(charva.awt.Dimension newSize) {}
		@Override
		public void setLocation(Point newLocation) {}
		@Override
		public void setForeground(Color fg) {}
		@Override
		public void setBackground(Color bg) {}
	}
	
	/**
	 * Display attributes set through setStyle; setVisible turns them into attribute bits.
	 */
	protected boolean isNumeric;
	protected boolean isUnderline;
	protected boolean isBlink;
	protected boolean isBold;
	private boolean isAll;
	protected boolean isReverse;
	protected Justification just=Justification.None;
	/**
	 * Text to show. It is null until setValue is called, and getValue expands it in place when
	 * isAll is set.
	 */
	private String value;

	public RemoteTerminalDisplay(GuiFactoryImpl gf) {
		super(gf);
		temporary=true;
	}

    @Override
    public void initialize() {
        if (getComponent()==null)
        	setComponent(new MyComponent());
        intInitialize();
    }
    
    @Override
    protected void intFocusGained(boolean refresh) {
    }

    @Override
    public void displayProp() {
    }

	@Override
	public int getGUIControlHeight(float rows)
	{
		// Always one row high; the width is the column count truncated, so 7.9 gives 7.
		return 1;
	}

	@Override
	public int getGUIControlWidth(float cols)
	{
		return (int)cols;
	}
	
	@Override
	public float getDefaultWidth() {
		return 1;
	}
		
	@Override
	public float getDefaultHeight() {
		return 1;
	}
		
	@Override
	public String getTitle() {
		return getValue();
	}

	private static String fillAll(String value, int length) {
		StringBuffer ret=new StringBuffer();
		if (value!=null && value.length()>0)
			do
				ret.append(value);
			while (ret.length()<length);
		ret.setLength(length);
		return ret.toString();
	}
	
	@Override
	public String getValue() {
		// The expansion happens once: isAll is cleared, so later calls return the filled value as
		// it is.
		if (isAll)
		{
			value=fillAll(value, getLength());
			isAll=false;
		}
		return value;
	}

	@Override
	public void setTitle(String title)
	{
		setValue(title);
	}

	@Override
	public boolean isSelfAct() {
		return false;
	}
	
	@Override
	public void setBorder(boolean border) {}

	@Override
	public void setImage(int s, int e, int r, int c) {}

	@Override
	public void setElementAt(int[] a) {}

	@Override
	public String setValue(String value) {
		this.value=value;
		return null;
	}

	@Override
	public void setRowsCols(float rows, float cols) {}

	@Override
	public void setRows(float aRows) {}

	@Override
	public void setCols(float aColumns) {}

	@Override
	public boolean isInputField() {
		return false;
	}

	public void handleResponse(int type, int value) {}

	@Override
    public void handleResponse(int eventType, RemoteRecordAccept recordAccept) {
    }

	@Override
    public boolean isVisible() {
        return true;
    }
	
	@Override
    public void setVisible(boolean visible) {
        if (visible)
        {
			RemoteDisplayWindow rdw=(RemoteDisplayWindow)parentWindow;

			// With noecho the empty string is drawn, so the field area shows no text.
			String str=(getNoecho()?"":getValue());
	        // Attributes are OR-ed bits; underline and reverse together give 0x6000000.
	        int attr = 0;
	        if (isUnderline)
	            attr |= 0x2000000;
	        if (isBold)
	            attr |= 0x1000000;
	        if (isBlink)
	            attr |= 0x8000000;
	        if (isReverse)
	            attr |= 0x4000000;
	        
	        if (beep)
	        	Toolkit.getDefaultToolkit().beep();
	         
	        // The window's repaint flag takes whatever mainWindow.display returns.
	        rdw.setDoRepaint(
	        		rdw.mainWindow.display(
	        				getColumn(), getLine(), str,
	        				getLength(),
	        				getColorForeground(), attr, getColorBackground(),
	        				just)
	        	);
        }
    }

	@Override
	public void setStyle(int style, boolean set)
	{
		// Bits are tested in this order, so when several justification bits are set, the last one
		// tested, 0x10 (center), wins. Justification bits pass the bit itself to setJust and
		// ignore set.
		if ((style&0x100)==0x100)
			setIsNumeric(set);
		if ((style&0x1000)==0x1000)
			setUnderline(set);
		if ((style&0x8)==0x8)
			setBlink(set);
		if ((style&0x80000)==0x80000)
			setAll(set);
		if ((style&0x80)==0x80)
			setNoecho(set);
		if ((style&0x8000)==0x8000)
			setBold(set);
		if ((style&0x400)==0x400)
			setJust(0x400);
		if ((style&0x20)==0x20)
			setJust(0x20);
		if ((style&0x10)==0x10)
			setJust(0x10);
		if ((style&0x2)==0x2)
			setBeep(set);	
		if ((style&0x400000)==0x400000)
			setReverse(set);	
			
	}

	public void setIsNumeric(boolean isNumeric)
	{
		this.isNumeric=isNumeric;
	}
	
	@Override
	public void setNoecho(boolean isNoecho)
	{
		super.setNoecho(isNoecho);
	}
	
	public void setUnderline(boolean isUnderline)
	{
		this.isUnderline=isUnderline;
	}

	public void setBold(boolean isBold)
	{
		this.isBold=isBold;
	}

	public void setBlink(boolean isBlink)
	{
		this.isBlink=isBlink;
	}

	@Override
	public void setReverse(boolean isReverse)
	{
		this.isReverse=isReverse;
	}

	public void setAll(boolean isAll)
	{
		this.isAll=isAll;
	}

	public void setJust(int just)
	{
		// Any value other than these three single bits, including combined bits, gives
		// Justification.None.
		switch( just )
		{
		case 0x10:
			this.just=Justification.Center;
			break;
		case 0x20:
			this.just=Justification.Left;
			break;
		case 0x400:
			this.just=Justification.Right;
			break;
		default:
			this.just=Justification.None;
			break;
		}
	}
	
	@Override
	public void focusGained(CobolFocusEvent e) {
		super.focusGained(e);
	}
	
	@Override
	public void focusLost(CobolFocusEvent e) {
		super.focusLost(e);
	}

	@Override
	public Rectangle getBounds() {
		return new Rectangle(x, y, width, height);
	}
	
	@Override
	protected float paramgetDefaultHeight(ParamElementSize pes, int style) {
		return super.paramgetDefaultHeight(pes, style);
	}

	@Override
	protected float paramgetDefaultWidth(ParamElementSize pes, int style) {
		// An explicit positive size wins. When sizes are in cells, the title length is used, then
		// the PIC length, then the output length, then the base default. Otherwise pes.sizes is
		// returned even when it is zero or less.
		if (pes.sizes > 0) return pes.sizes;
		
		if (pes.sizesInCells) {
			if (pes.title!=null)
				return pes.title.length();
			else if (pes.ccPIClen != -1)
	    		return pes.ccPIClen;
			else if (pes.ccOlen != -1)
	    		return pes.ccOlen;
			else
		    	return super.paramgetDefaultWidth(pes, style);
		}
		return pes.sizes;
	}

	@Override
	public Dimension loadDimension0() {
		return null;
	}
	
	@Override
	protected void clear() {
		// Resets every display field, so a reused control starts with no attributes, no
		// justification and no value.
		super.clear();
		isNumeric=false;
		isUnderline=false;
		isBlink=false;
		isBold=false;
		isReverse=false;
		isAll=false;
		just=Justification.None;
		value=null;
	}
	
	@Override
	protected int getLayoutData(VelteraLayout aVelteraLayout) {
		return 0;
	}
	
	@Override
	public String getType() {
		return "terminaldisplay";
	}
}
