/*
 * Holds the state of one cell of a ZKGridViewS: its text, hidden data, colors, font, an icon cut
 * from a bitmap strip, editor and renderer controls, protection and span markers. The renderer is
 * fetched lazily from the parent for a column, and setCellEditor sets editor and renderer to the
 * same control. compare orders two cells by the parent's data type for the column.
 * checkDecimalPoint normalizes numeric text using the parent's decimal-point setting.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.ScreenUtility;

import java.awt.Image;
import java.awt.Rectangle;
import java.io.IOException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.zkoss.image.AImage;

public class GridCell implements GridConstant
{
	/**
	 * These are the only values setHorTextPos accepts.
	 */
	public static final int 	SwingConstantsRIGHT=0;
	public static final int 	SwingConstantsLEFT=1;
	
	private int col;
	LocalFontCmp font;
	AImage icon=null;
	Image prop_BITMAP = null;
	boolean prop_BROKEN_IMAGE = false; 
	Image image = null;
	String text;
	int horTextPos;
	Object hiddendata;
	String dataafterlastcol=null;
	ColorCmp colorCELL;
	private int imageWidth = 0;
	private int imageHeight = 0;
	private int imageY = 0;
	private int imageX = 0;
	ZKGridViewS parent;
	private boolean ischanged;
	private String textBeginEntry;
	/**
	 * -1 means no cell color; setCellColor stores -1 whenever the color is null.
	 */
	private int prop_CELL_COLOR = -1;
	private int prop_CELL_FONT = -1;
	private int prop_CELL_FONT_SERVER = -1;
	/**
	 * The width and number select which image of prop_BITMAP becomes the icon, through
	 * ScreenUtility.getImage in loadIcon.
	 */
	private int prop_CELL_BITMAP = 0;
	private int prop_BITMAP_WIDTH = 0;
	private int prop_BITMAP_NUMBER = 1;
	private RemoteBaseGUIControl controlEditor;
	private RemoteBaseGUIControl controlRenderer;
	/**
	 * Stays -1 until setProtection is called.
	 */
	private int protection=-1;
	private int secure;
	/**
	 * When true, getPropCellColor reports -1 instead of the stored value.
	 */
	private boolean isforeorback;
	private Object mc;
	private String hint;
	private boolean loadedinbytes;
	boolean istextfoo=true;
    private int rowsspan;
    private int columnsspan;
    /**
     * Span codes read by the span methods: 1 counts as in a rows span, 2 as last in a columns
     * span, 3 as first in either span.
     */
    private int isinrowsspan;
    private int isincolumnsspan;
	public boolean cleartitlepushbutton=false;
			
	/**
	 * init marks a new cell as changed, so it counts as changed before anything else is set.
	 */
	public GridCell(ZKGridViewS v, int r, int c)
	{
		parent = v;
		init();
		col=c;
	}
	
	private void init()
	{
		horTextPos=0;
		colorCELL=null;
		hiddendata=null;
		ischanged=true;
	}
	
	public void setCellHidden(Object hstr)
	{
		hiddendata=hstr;
	}
	
	public Object getCellHidden()
	{
		return hiddendata;
	}
	
	/**
	 * Any value other than the two constants leaves the current position unchanged.
	 */
	public void setHorTextPos(int h)
	{
		if(h==SwingConstantsRIGHT)
		{
			horTextPos=SwingConstantsRIGHT;
		}
		else if(h==SwingConstantsLEFT)
		{
			horTextPos=SwingConstantsLEFT;
		}
	}
	
	public int getHorTextPos()
	{
		return horTextPos;
	}
	
	/**
	 * The value is kept only when a color is given; isfb decides whether getPropCellColor exposes
	 * it.
	 */
	public void setCellColor(ColorCmp c, int value, boolean isfb)
	{
		if(c==null)
		{
			prop_CELL_COLOR =-1;
		}
		else
		{
			prop_CELL_COLOR =value;
		}
		colorCELL=c;
		isforeorback=isfb;
	}
	
	public int getPropCellColor()
	{
		if(isforeorback==false)
		{
			return prop_CELL_COLOR;
		}
		return -1;
	}
	
	public int getPropColorBackground()
	{
		if(colorCELL!=null && colorCELL.isBackgroundSet())
		{
			return colorCELL.getBackground();
		}
		return -1;
	}

	public int getPropColorForeground()
	{
		if(colorCELL!=null && colorCELL.isForegroundSet())
		{
			return colorCELL.getForeground();
		}
		return -1;
	}

	public ColorCmp getCellColor()
	{
		return colorCELL;
	}
	
	public void setCellBitmap(int b)
	{
		prop_CELL_BITMAP = b;
	}
	
	public int getCellBitmap()
	{
		return prop_CELL_BITMAP;
	}
	
	/**
	 * f == 0 clears the font but still records both ids. Otherwise the font is replaced only when
	 * it differs by equals.
	 */
	public void setCellFont(LocalFontCmp tmpfont, int f, int fs)
	{
		prop_CELL_FONT=f;
		prop_CELL_FONT_SERVER=fs;
		if(f==0)
		{
			font=null;
			return;
		}
		if(font==null || font.equals(tmpfont)==false)
		{
			font=tmpfont;
		}
		else
		{
			return;
		}
	}
	
	/**
	 * Returns the server-side id fs, not the local id f.
	 */
	public int getPropCellFont()
	{
		return prop_CELL_FONT_SERVER;
	}

	
	
	public void setImageCoord(int x, int y, int w, int h)
	{
		imageWidth = w;
		imageHeight = h;
		imageY = y;
		imageX = x;
	}
	public Rectangle getImageCoord()
	{
		return new Rectangle(imageX, imageY, imageWidth, imageHeight);
	}
	
	public void setText(String t)
	{
		setText(t,false);
	}
	
	/**
	 * Trailing blanks are cut off by ScreenUtility.rightTrim; setTextNoTrim keeps them.
	 */
	public void setText(String t,boolean isfoo)
	{
		text=ScreenUtility.rightTrim(t);
		istextfoo=isfoo;
	}
	
	public void setTextNoTrim(String t)
	{
		setTextNoTrim(t,false);
	}
	
	public void setTextNoTrim(String t,boolean isfoo)
	{
		text=t;
		istextfoo=isfoo;
	}
	public String getText(){
		return text;
	}
	
	public void setIcon(AImage i)
	{
		icon=i;	
	}
	
	public AImage getIcon()
	{
		icon=getBitmap();
		return icon;
	}
	
	public void setFont(LocalFontCmp f)
	{
	}
	
	public LocalFontCmp getFont()
	{
		return font;
	}
	public boolean getIsChanged()
	{
		return ischanged;
	}
	public void setIsChanged(boolean b)
	{
		ischanged=b;
	}
	
	public void setTextBeginEntry(String s)
	{
		textBeginEntry=s;
	}
	public String getTextBeginEntry()
	{
		return textBeginEntry;
	}
	
	/**
	 * Each bitmap setter reloads the icon at once, so width, number and image changes show up in
	 * getBitmap right away.
	 */
	public void setBitmapWidth(int w)
	{
		prop_BITMAP_WIDTH=w;
		loadIcon();
	}
	
	public int getBitmapWidth()
	{
		return prop_BITMAP_WIDTH;
	}
	
	public void setBitmapNumber(int w)
	{
		prop_BITMAP_NUMBER=w;
		loadIcon();
	}
	
	public int getBitmapNumber()
	{
		return prop_BITMAP_NUMBER;
	}

	public void setBitmap(java.awt.Image img, boolean brokenimg)
	{
		prop_BITMAP= img;
		prop_BROKEN_IMAGE = brokenimg;
		loadIcon();
	}
	
	public AImage getBitmap()
	{
		return icon;
	}

	public boolean getBrokenImg()
	{
		return prop_BROKEN_IMAGE;
	}

	 /**
	  * With no bitmap the icon is null. Otherwise a null crop clears it, while an IOException in
	  * the AWT-to-ZK conversion leaves the previous icon in place.
	  */
	 private void loadIcon()
    {
		if(prop_BITMAP !=null)
		{
			image = ScreenUtility.getImage(prop_BITMAP_WIDTH, -1,prop_BITMAP,prop_BITMAP_NUMBER);
			if (image != null)
			{
				try {
					icon = ZkUtility.imageAwtToZk(ZkUtility.toBufferedImage(image));
				} catch (IOException e) {
				}
			} 
			else
			{
				icon = null;
			}
		}
		else if(prop_BITMAP ==null)
		{
			icon=null;
		}
    }
    
	
	public int getColumn()
	{
		return col;
	}
	
	public RemoteBaseGUIControl getCellEditor()
	{
		return controlEditor;
	}

	public RemoteBaseGUIControl getCellRenderer()
	{
		return controlRenderer;
	}

	/**
	 * The column argument is not read. The renderer wins over the editor. For a push button,
	 * unless cleartitlepushbutton is set, a non-empty title from getTitle replaces the cell text,
	 * so this getter can change the text.
	 */
	public RemoteBaseGUIControl getCellEditor(int edCol)
	{
		if(controlRenderer != null)
		{
			if(cleartitlepushbutton==false && controlRenderer instanceof RemotePushButton)
			{
				String tt=((RemotePushButton)controlRenderer).getTitle(getText());
				if(tt!=null && tt.length()>0)
				{
					setText(tt);
				}
			}
			return(controlRenderer);
		}
		if(cleartitlepushbutton==false && controlEditor!=null && controlEditor instanceof RemotePushButton)
		{
			String tt=((RemotePushButton)controlEditor).getTitle(getText());
			if(tt!=null && tt.length()>0)
			{
				setText(tt);
			}
		}
		return(controlEditor);
	}
	
	/**
	 * On first use the renderer comes from the parent for this column and receives the cell text,
	 * or an empty value when the text is null. Later calls return the cached renderer and only
	 * refresh a push button title.
	 */
	public RemoteBaseGUIControl getCellRenderer(int edCol)
	{
		if(controlRenderer==null)
		{
			controlRenderer=parent.getRBGCCellRenderer(edCol);
			if(controlRenderer!=null)
			{
				if(cleartitlepushbutton==false && controlRenderer instanceof RemotePushButton)
				{
					String tt=((RemotePushButton)controlRenderer).getTitle(getText());
					if(tt!=null && tt.length()>0)
					{
						setText(tt);
					}
				}
				if(getText()!=null)
					controlRenderer.putEditorValue(getText());
				else
					controlRenderer.setValue("");
			}
		}
		else if(cleartitlepushbutton==false && controlRenderer instanceof RemotePushButton)
		{
			String tt=((RemotePushButton)controlRenderer).getTitle(getText());
			if(tt!=null && tt.length()>0)
			{
				setText(tt);
			}
		}
		return(controlRenderer);
	}
	
	public void setCellEditor(RemoteBaseGUIControl ed)
	{
		// Clearing an existing editor while a GUI component is attached first copies the edited
		// value back into the untrimmed text and removes that editor from the component. mc must
		// be a GridCellRenderer.MyCell here.
		if(ed==null && controlEditor!=null && mc!=null)
		{
			if(((GridCellRenderer.MyCell)mc).getEditorComponentRBGC()!=null)
			{
				setTextNoTrim(((GridCellRenderer.MyCell)mc).getEditorComponentRBGC().getValue());
				((GridCellRenderer.MyCell)mc).removeEditorComponentRBGC(getText());
			}
		}
		controlEditor=ed;
		controlRenderer=ed;
	}
	
	/**
	 * Only PROT_NO enables the controls; every other value disables them. The renderer is handled
	 * separately only when it is not the editor object.
	 */
	public void setProtection(int b)
	{
		protection = b;
		if(protection== PROT_NO)
		{
            if(controlEditor!=null)
            	controlEditor.getComponent().setEnabled(true);
            if(controlRenderer!=null && controlRenderer!=controlEditor)
            	controlRenderer.getComponent().setEnabled(true);
		}
		else
		{
			if(controlEditor!=null)
				controlEditor.getComponent().setEnabled(false);
            if(controlRenderer!=null && controlRenderer!=controlEditor)
            	controlRenderer.getComponent().setEnabled(false);
		}
	}
	
	public int getProtection()
	{
		return protection;
	}
	public void setSecure(int s)
	{
		secure=s;
	}
	
	public int getSecure()
	{
		return secure;
	}
	
	/**
	 * Returns negative, zero or positive like compareTo, by column data type. If either text is
	 * null, 0 is returned when both are null, 1 when only the other cell's text is null, otherwise -1.
	 */
	public int compare(GridCell gc, int indcol)
	{
		int Return = -1;
		boolean error = false;
		// The data type comes from the parent by column index and picks the comparison branch
		// below.
		ZKGridViewS.DataType dt = parent.getDataType(indcol);

		if (text == null || (gc == null) || (gc.getText() == null))
		{
			if((gc != null) && (gc.getText() == null))
			{
				return text == null ? 0 : 1;
			}
			return Return;
		}
		
		if (dt == null)
		{
			error = true;
		}
		else if (dt.getTypeEditFieldValue() == DATA_TYPE_D_SDF || dt.getTypeEditFieldValue() == DATA_TYPE_E_SDF)
		{
			SimpleDateFormat sdf1 = null;
			Date d1 = null;
			Date d2 = null;
			try		
			{
				if ((sdf1 = dt.getSDF()) != null)
				{
					d1 = sdf1.parse(text, new ParsePosition(0));
					d2 = sdf1.parse(gc.getText(), new ParsePosition(0));
				}
				if (d1 != null && d2 != null)
				{
					Return = d1.compareTo(d2);
				}
				else if(d1 == null && d2 != null)
				{
					Return = 1;
				}
				else if(d1 != null && d2 == null)
				{
					Return = -1;
				}
				else
				{
					error = true;
				}
			}
			catch (NullPointerException npe)
			{
				error = true;
			}
		}
		else if (dt.isNumeric9())
		{
			float f1 = -1;
			float f2 = -1;
			try {
				f1 = Float.parseFloat(checkDecimalPoint());
				f2 = Float.parseFloat(gc.checkDecimalPoint());
			} catch (NumberFormatException nfe) {
				error = true;
			}
			if (!error)
			{
				if (f1 == f2)
				{
					Return = 0;
				}
				else if(f1 > f2)
				{
					Return = 1;
				}
			}
		}
		else if(dt.isNumeric())
		{
			long l1 = -1;
			long l2 = -1;
			try {
				l1 = Long.parseLong(ScreenUtility.rightTrim(text));
				l2 = Long.parseLong(ScreenUtility.rightTrim(gc.getText()));
			} catch (NumberFormatException nfe) {
				error = true;
			}
			if (!error)
			{
				if (l1 == l2)
				{
					Return = 0;
				}
				else if(l1 > l2)
				{
					Return = 1;
				}
			}
		}
		else
		{
			Return = text.compareTo(gc.getText());
		}

		// fall back to a plain text comparison
		if (error)
		{
			// Any error in a typed branch ends in a plain compareTo on the raw texts.
			Return = text.compareTo(gc.getText());
		}

 		return Return;
	}

	public void setCellDataAfterLC(String hstr)
	{
		dataafterlastcol=hstr;
	}
	
	public String getCellDataAfterLC()
	{
		return dataafterlastcol;
	}

	/**
	 * setCellEditor casts this object to GridCellRenderer.MyCell.
	 */
	public Object getGUIComponent()
	{
		return mc;
	}
	public void setGUIComponent(Object c)
	{
		mc=c;
	}
	
	public void setCellHint(String s)
	{
		hint=s;
	}
	
	public String getCellHint()
	{
		return hint;
	}
	
	public void setLoadedInBytes(boolean b)
	{
		loadedinbytes=b;
	}
	
	public boolean isLoadedInBytes()
	{
		return loadedinbytes;
	}

	/**
	 * With getDPC true the comma is the decimal mark: commas become dots and dots are dropped, so
	 * "1.234,5" gives "1234.5". Otherwise commas are dropped, so "1,234.5" gives "1234.5". Null
	 * text gives "".
	 */
	public String checkDecimalPoint()
	{
		StringBuilder Return = new StringBuilder("");
		if (text != null)
		{
			char chars[] = text.toCharArray();
			int idx;
			if (parent.getDPC())
			{
				for (idx = 0; idx < chars.length; idx++)
				{
					if (chars[idx] == ',')
					{
						Return.append('.');
					}
					else if (chars[idx] != '.')
					{
						Return.append(chars[idx]);
					}
				}
			}
			else
			{
				for (idx = 0; idx < chars.length; idx++)
				{
					if (chars[idx] != ',')
					{
						Return.append(chars[idx]);
					}
				}
			}
		}
		return Return.toString();
	}
	
	public boolean getIsTextFoo()
	{
		return istextfoo;
	}
	
	public void setCellRowsSpan(int s)
	{
		rowsspan=s;
	}
	
	public int getCellRowsSpan()
	{
		return rowsspan;
	}
	
	public void setCellColumnsSpan(int s)
	{
		columnsspan=s;
	}
	
	public int getCellColumnsSpan()
	{
		return columnsspan;
	}
	
	public void inRowsSpan(int b)
	{
		isinrowsspan = b;
	}
	
	public boolean isInRowsSpan()
	{
		// A cell counts when it starts a span of its own or carries code 1.
		return (rowsspan>0) || isinrowsspan==1;
	}

	public boolean isFirstInRowsSpan()
	{
		return isinrowsspan==3;
	}

	public void inColumnsSpan(int b)
	{
		isincolumnsspan = b;
	}
	
	public boolean isInColumnsSpan()
	{
		// Unlike rows, any positive columns code counts.
		return (columnsspan>0) || (isincolumnsspan>0);
	}

	public boolean isLastInColumnsSpan()
	{
		return isincolumnsspan==2;
	}

	public boolean isFirstInColumnsSpan()
	{
		return isincolumnsspan==3;
	}

	public boolean getRowsColumnsSpan()
	{
		// True when the cell has any span of its own or any positive span code.
		return (rowsspan>0) || (columnsspan>0) || (isincolumnsspan>0) || (isinrowsspan>0);
	}

}
