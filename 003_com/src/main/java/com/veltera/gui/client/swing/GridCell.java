/*
 * Holds the state of one cell in a Swing grid owned by a GridViewS parent: its text, hidden data,
 * color and font property codes, a bitmap-derived icon, span flags, match-highlight coordinates
 * and an editor/renderer control. Setting the bitmap, its width or its number rebuilds the icon at
 * once through loadIcon, so getBitmap reflects the latest of those three values. Editor and
 * renderer controls are fetched lazily from the parent for a column and end up sharing one
 * instance, which destroyControlEditor releases. compare orders two cells by the column's sort or
 * data type and falls back to plain string comparison when values cannot be parsed. Match and
 * color lookups are forwarded to the parent with this cell's model row and column.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.rts.Factory;

import java.awt.Color;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;
import java.util.regex.Matcher;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class GridCell implements GridConstant {
	private int rowmodel, colmodel;
	LocalFontCmp font;
	Icon icon = null;
	Image prop_BITMAP = null;
        Image image = null;
	String text;
        int bitmaptrailing;
	Object hiddendata;
	String dataafterlastcol = null;

	ColorCmp colorCELL;
	private int imageWidth = 0, imageHeight = 0, imageY = 0, imageX = 0;
	private int filterImageWidth = 0, filterImageHeight = 0, filterImageY = 0, filterImageX = 0;
	GridViewS parent;
	private boolean ischanged;
	private String textBeginEntry;    
	/**
	 * Property codes start at -1, which the getters also return when no color or font is set.
	 */
	private int prop_CELL_COLOR = -1;
	private int prop_CELL_FONT = -1;
	private int prop_CELL_FONT_SERVER = -1;
	private int prop_CELL_BITMAP = 0;
	private int prop_BITMAP_WIDTH = 0;
	/**
	 * Passed with the width to ScreenUtility.getImage each time the icon is rebuilt; starts at 1.
	 */
	private int prop_BITMAP_NUMBER = 1;
	private RemoteBaseGUIControl controlEditor, controlRenderer;
	private int protection = -1;  
	private int secure;
	private boolean isforeorback;
	private String hint;
	private boolean loadedinbytes;
	private JPanel contjp, jp;
	private GUIGridCell outjl;
	//for rows and columns span
	private int rowsspan, columnsspan;
	/**
	 * Set from outside through inRowsSpan; isInRowsSpan also reports true when this cell owns a
	 * rows span.
	 */
	private boolean isinrowsspan;
	/**
	 * Column span position code, whose values are listed above inColumnsSpan; 0 means not in a
	 * span.
	 */
	private int isincolumnsspan;
	private String textgui;
	//filterable
	private boolean filterabledialogopen = true;
	public boolean cleartitlepushbutton = false;
	private String alignment = null;
	//matcher
	private Vector<Point> matchercoordinate;
	String tmatcher;
	Matcher matcher;

	/**
	 * Creates a cell for grid control.
	 */
	public GridCell(final GridViewS parent, int y, int x) {
		// The parent must be non-null: sorting, renderer lookup and match colors all call into it.
		this.parent = parent;
		// y is the model row and x the model column, kept for the parent's match-point lookups.
		init();
		rowmodel = y;
		colmodel = x;
	}

	public void init() {
		colorCELL = null;
		hiddendata = null;
		// A new or reset cell starts out marked as changed.
		ischanged = true;
	}


	public void setCellHidden(Object hidden) {
		hiddendata = hidden;
	}

	public Object getCellHidden() {
		return hiddendata;
	}

	public void setBitmapTrailing(int bT) {
		bitmaptrailing = bT;
	}

	public int getBitmapTrailing() {
		if(bitmaptrailing == 1)
			return bitmaptrailing;
		else
			return bitmaptrailing;
	}
        
	public void setCellColor(ColorCmp cmp, int prop_CELL_COLOR, boolean fb) {
		// A null color resets the stored code to -1 so the getters report no color.
		if(cmp == null) { 
			this.prop_CELL_COLOR = -1;
		} else {
			this.prop_CELL_COLOR = prop_CELL_COLOR;
		}
		colorCELL = cmp;
		isforeorback = fb;
	}

	public int getPropCellColor() {
		// When the fore/back flag passed to setCellColor was true, the code is hidden and -1 is
		// returned.
		if(!isforeorback) {
			return prop_CELL_COLOR;
		} else {
			return -1;
		}
	}

	public int getPropColorBackground() {
		return colorCELL != null && colorCELL.isBackgroundSet() ?
			colorCELL.getBackground() : -1;
	}

	public int getPropColorForeground() {
		return colorCELL != null && colorCELL.isForegroundSet() ?
				colorCELL.getForeground() : -1;
	}

	public ColorCmp getCellColor() {
		return colorCELL;
	}

	public void setCellBitmap(int prop_CELL_BITMAP) {
		this.prop_CELL_BITMAP = prop_CELL_BITMAP;
	}
	
	public int getCellBitmap() {
		return prop_CELL_BITMAP;
	}        
                
	public boolean setCellFont(LocalFontCmp cmp, int prop_CELL_FONT,
	                           int prop_CELL_FONT_SERVER) {
		// Nothing is stored and false is returned when the font and both codes already match. When
		// only the codes differ but the font equals cmp, the codes are stored yet false is
		// returned.
		if(font == null || cmp == null || this.prop_CELL_FONT != prop_CELL_FONT || this.prop_CELL_FONT_SERVER != prop_CELL_FONT_SERVER || !font.equals(cmp)) {
			this.prop_CELL_FONT = prop_CELL_FONT;
			this.prop_CELL_FONT_SERVER = prop_CELL_FONT_SERVER;
			// A font code of 0 clears the font, and true is returned.
			if(prop_CELL_FONT != 0) {
				if(font == null || !font.equals(cmp)) {
					font = cmp;
				}
				else
					return false;
			} else {
				font = null;
			}                
			return true;
		} else
			return false;
	}

	public int getPropCellFont() {
		// Returns the server code, not the local font code.
		return prop_CELL_FONT_SERVER;
	}

	public void setImageCoord(int x, int y, int width, int height) {
		imageWidth = width;
		imageHeight = height;
		imageY = y;
		imageX = x;
	}

	public Rectangle getImageCoord() {
		return new Rectangle(imageX, imageY, imageWidth, imageHeight);
	}

	public void setFilterableImageCoord(int x, int y, int width, int height) {
		filterImageWidth = width;
		filterImageHeight = height;
		filterImageY = y;
		filterImageX = x;
	}

	public Rectangle getFilterableImageCoord() {
		return new Rectangle(filterImageX, filterImageY, filterImageWidth, filterImageHeight);
	}

	public void setText(String value)  {
		// Trailing blanks are dropped here, so later numeric parsing in compare sees no trailing
		// blanks.
		this.text = ScreenUtility.rightTrim(value);
	}

	public void setTextNoTrim(String value)  {
		this.text = value;
		// Keeps the text as given and passes it to the renderer's stopCellEditing, handing over
		// the current editor.
		if (controlRenderer != null) {
			controlRenderer.stopCellEditing(value, controlEditor);
		}
	}

//	 Icon and text GUI specific for swing
	public void setTextGUI(String textgui) {
		this.textgui = textgui;
	}

	public String getText() {
		return text;
	}

	public String getTextGUI() {
		return textgui;
	}

	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	public Icon getIcon() {
		icon = getBitmap();
		return this.icon;
	}

	public void setFont(LocalFontCmp font) {
	}

	public LocalFontCmp getFont() {
		return font;
	}

	public boolean getIsChanged() {
		return this.ischanged;
	}

	public void setIsChanged(boolean ischanged) {
		this.ischanged = ischanged;
	}

	public void setTextBeginEntry(String textBeginEntry) {
		this.textBeginEntry = textBeginEntry;
	}

	public String getTextBeginEntry() {
		return textBeginEntry;
	}
	
	public void setBitmapWidth(int prop_BITMAP_WIDTH) {
		this.prop_BITMAP_WIDTH = prop_BITMAP_WIDTH;
		loadIcon();
	}
	
	public int getBitmapWidth() {		
		return prop_BITMAP_WIDTH;
	}

	public void setBitmapNumber(int prop_BITMAP_NUMBER) {
		this.prop_BITMAP_NUMBER = prop_BITMAP_NUMBER;
		loadIcon();			
	}
	
	public int getBitmapNumber() {		
		return prop_BITMAP_NUMBER;
	}
	
	public void setBitmap(Image prop_BITMAP) {
		this.prop_BITMAP = prop_BITMAP;
		loadIcon();			
	}        

	public Icon getBitmap() {	
		return icon;
	}
	
	private void loadIcon(){		
		// Without a source image, or when ScreenUtility.getImage yields none, the icon becomes
		// null.
		if(prop_BITMAP != null) {
			image = ScreenUtility.getImage(prop_BITMAP_WIDTH, -1, prop_BITMAP, prop_BITMAP_NUMBER);	
			if(image != null) {
				icon = new ImageIcon(image);							
			} else {
				icon = null;
			}		
		} else if(prop_BITMAP == null) {
			icon = null;
		}
	}


	public int getColumnModel() {
		return colmodel;
	}

	public int getRowModel() {
		return rowmodel;
	}

	public RemoteBaseGUIControl getCellEditor() {
		return controlEditor;
	}
        
	public RemoteBaseGUIControl getCellRenderer() {
		return controlRenderer;
	}

	public RemoteBaseGUIControl getCellEditor(int mcolm) {
		// An existing renderer is reused as the editor and made visible, so both references point
		// to one control.
		if (controlRenderer != null) {
			// Unless cleartitlepushbutton is set, a push button's non-empty title for the current
			// text replaces the cell text.
			if(!cleartitlepushbutton) {
				if(controlRenderer instanceof RemotePushButton) {
					String s = ((RemotePushButton)controlRenderer).getTitle(getText());
					if(s != null && s.length() > 0)
						setText(s);
				}
			}
			controlEditor = controlRenderer;
			if (!controlEditor.isVisible()) {
				controlEditor.setVisible(true);
			}
			return controlRenderer;
		} else if (controlEditor == null) {
			// Reached only when there is neither renderer nor editor; an editor already set is
			// returned unchanged.
			controlEditor = parent.getRBGCCellRenderer(mcolm);
			if (controlEditor != null && !controlEditor.isVisible()) {
				controlEditor.setVisible(true);
			}
			if(!cleartitlepushbutton) {
				if(controlEditor != null && controlEditor instanceof RemotePushButton) {
					String s = ((RemotePushButton)controlEditor).getTitle(getText());
					if(s != null && s.length() > 0)
						setText(s);
				}
			}
		}
		return controlEditor;
	}

	public RemoteBaseGUIControl getCellRenderer(int mcolm) {
		// First call fetches the column's control from the parent and seeds it with the cell text,
		// or with an empty value when the text is null.
		if (controlRenderer == null) {
			controlRenderer = parent.getRBGCCellRenderer(mcolm);
			if(controlRenderer != null) {
				if(!cleartitlepushbutton) {
					if(controlRenderer instanceof RemotePushButton) {
						String s = ((RemotePushButton)controlRenderer).getTitle(getText());
						if(s != null && s.length() > 0)
							setText(s);
					}
				}
				if(getText() != null)
					controlRenderer.putEditorValue(getText());
				else
					controlRenderer.setValue("");
			}
		} else {
			if(!cleartitlepushbutton) {
				if(controlRenderer instanceof RemotePushButton) {
					String s = ((RemotePushButton)controlRenderer).getTitle(getText());
					if(s != null && s.length() > 0)
						setText(s);
				}
			}
		}
		return controlRenderer;
	}
        
	public void setCellEditor(RemoteBaseGUIControl control) {
		// One control serves as both editor and renderer.
		controlEditor = control;
		controlRenderer = controlEditor;
	}
	public void setProtection(int protection) {
		this.protection = protection;
	}
	public int getProtection() {
		return protection;
	}

	/**
	 * Compares value contained in a cell within this object with the value
	 * contained in a cell inside another object of this class.
	 * @param cel a GridCell object
	 * @param mcolm the index of a column model
	 * @return int the result of the comparison according to the column's data type
	 */
	public int compare(GridCell cel, int mcolm) {
		// Stays -1 whenever none of the type branches below assigns a value, so a smaller value
		// reads as "less".
		int ritorno = -1;
		boolean errore = false;
		// The column's sort type takes precedence; the data type is used only when no sort type is
		// set.
		GridViewS.DataType d = parent.getSortType(mcolm);
		if (d == null) {
			d = parent.getDataType(mcolm);
		}
		// A null argument cell reaches cel.getText() in the inner test and throws. If only this
		// cell's text is null, the result is -1, so null-text cells sort first. If the other
		// cell's text is null, the result is 0 when this cell's text is also null, else 1.
		if (this.text == null || cel == null || cel.getText() == null) {
			if (cel.getText() == null) {
				return this.text == null ? 0 : 1;
			} else {
				return ritorno;
			}
		}
		if (d != null) {
			// date edit types
			if (d.getTypeEditFieldValue() == 10 ||
			    d.getTypeEditFieldValue() == 11) {
				Date d1 = null;
				Date d2 = null;
				try {
					SimpleDateFormat fin;
					fin = d.getSDF();
					if(fin != null) {
						d1 = fin.parse(this.text, new ParsePosition(0));
						d2 = fin.parse(cel.getText(), new ParsePosition(0));
					}

					if (d1 != null && d2 != null) {
						ritorno = d1.compareTo(d2);
					} else if (d1 == null && d2 != null) {
						ritorno = 1;
					} else if (d1 != null && d2 == null) {
						ritorno = -1;
					} else {
						errore = true;
					}
				} catch (NullPointerException npe) {
					errore = true;
				}
			} else if (d.isNumeric9()) {
				float f1 = -1;
				float f2 = -1;
				try {
					f1 = Float.parseFloat(checkDecimalPoint());
					f2 = Float.parseFloat(cel.checkDecimalPoint());
				} catch (NumberFormatException nfe) {
					errore = true;
				}
				if (!errore) {
					if (f1 == f2) {
						ritorno = 0;
					} else if (f1 > f2) {
						ritorno = 1;
					}
				}
			} else if (d.isNumeric()) {
				long f1 = -1;
				long f2 = -1;
				try {
					// Only trailing blanks are removed, so a leading blank or any non-digit makes
					// parseLong throw and sends the pair to the string fallback. Example: "12"
					// against "9" gives 1 here, while the string fallback would give a negative
					// result.
					f1 = Long.parseLong(ScreenUtility.rightTrim(this.text));
					f2 = Long.parseLong(ScreenUtility.rightTrim(cel.getText()));
				} catch (NumberFormatException nfe) {
					errore = true;
				}
				if (!errore) {
					if (f1 == f2) {
						ritorno = 0;
					} else if (f1 > f2) {
						ritorno = 1;
					}
				}
			} else if(d.isSortType()) {
				// Edit type 1 lowercases both texts through Factory.toLowerCase with the parent's
				// upper/lower method before comparing; other sort types compare the raw text.
				if(d.getTypeEditFieldValue() == 1) {
					ritorno = Factory.toLowerCase(this.text, parent.getUpperLowerMethod()).compareTo(Factory.toLowerCase(cel.getText(), parent.getUpperLowerMethod()));
				} else {
					ritorno = this.text.compareTo(cel.getText());
				}
			} else {
				ritorno = this.text.compareTo(cel.getText());
			}
		} else {
			errore = true;
		}
		if (errore) {
			// Any parse failure or missing type ends in a plain lexicographic comparison of the
			// two texts.
			ritorno = this.text.compareTo(cel.getText());
		}
		return ritorno;
	}

	public void setCellDataAfterLC(String dataafterlastcol) {
		this.dataafterlastcol = dataafterlastcol;
	}

	public String getCellDataAfterLC() {
		return dataafterlastcol;
	}

	public void setCellHint(String hint) {
		this.hint = hint;
	}

	public String getCellHint() {
		return hint;
	}

	public void setLoadedInBytes(boolean loadedinbytes) {
		this.loadedinbytes = loadedinbytes;
	}

	public boolean isLoadedInBytes() {
		return loadedinbytes;
	}

	/**
	 * Compare the locale setting and the conversion format
	 * attribute to properly manage the decimal point.
	 * @return String
	 */
	public String checkDecimalPoint() {
		StringBuilder sb = new StringBuilder("");
		final char[] chars;
		// A null text yields an empty string.
		if (text != null) {
			chars = text.toCharArray();
			// With the parent's decimal-point setting on, commas become dots and existing dots
			// (thousands separators) are dropped. Otherwise only commas are removed, so "1,456.38"
			// becomes "1456.38".
			if (parent.getDPC()) {
				for (int i = 0; i < chars.length; i++) {
					if (chars[i] == ',') { //String n = "1.456,38"
						sb.append('.');
					} else if (chars[i] != '.') {
						sb.append(chars[i]);
					}
				}
			} else {
				for (int i = 0; i < chars.length; i++) {
					if (chars[i] != ',') { //String n = "1,456.38"
						sb.append(chars[i]);
					}
				}
			}
		}
		return sb.toString();
	}

	public JPanel getContjp() {
		return contjp;
	}

	public void setContjp(JPanel contjp) {
		this.contjp = contjp;
	}

	public JPanel getJp() {
		return jp;
	}

	public void setJp(JPanel jp) {
		this.jp = jp;
	}

	public GUIGridCell getOutjl() {
		return outjl;
	}

	public void setOutjl(GUIGridCell outjl) {
		this.outjl = outjl;
	}

	public void setCellRowsSpan(int rowsspan) {
		this.rowsspan = rowsspan;
	}

	public int getCellRowsSpan() {
		return rowsspan;
	}

	public void setCellColumnsSpan(int columnsspan) {
		this.columnsspan = columnsspan;
	}

	public int getCellColumnsSpan() {
		return columnsspan;
	}

	public void inRowsSpan(boolean isinrowsspan) {
		this.isinrowsspan = isinrowsspan;
	}

	public boolean isInRowsSpan() {
		// Owning a span (rowsspan above 0) counts as being in one, as does the flag set by
		// inRowsSpan.
		return (rowsspan > 0) ? true : isinrowsspan;
	}

	//	3 -> start columns span
	//  1 -> in columns span
	//  2 -> last cell in columns span
	public void inColumnsSpan(int isincolumnsspan) {
		this.isincolumnsspan = isincolumnsspan;
	}

	public boolean isInColumnsSpan() {
		// True when this cell starts a columns span or carries any positive position code.
		return (columnsspan > 0) ? true : ((isincolumnsspan > 0) ? true : false);
	}

	public boolean isLastInColumnsSpan() {
		return (isincolumnsspan == 2) ? true : false;
	}

	public boolean isFirstInColumnsSpan() {
		return (isincolumnsspan == 3) ? true : false;
	}

	/*
	 * Cell is in a columns span or rows span
	 */
	public boolean getRowsColumnsSpan() {
		// True when any of the four span settings marks this cell as part of a span.
		return (rowsspan > 0) ? true : ((columnsspan > 0) ? true : ((isincolumnsspan > 0) ? true : isinrowsspan));
	}

	public void setmatcheridx(int i, int c, String t) {
		setmatcheridx(null, i, c, t, -1);
	}

	public void setmatcheridx(Matcher m, int i, int c, String t) {
		setmatcheridx(m, i, c, t, -1);
	}

	public void setmatcheridx(Matcher m, int i, int c, String t, int x) {
		matcher = m;
		// A non-null Matcher is only stored; the coordinate list and text are left as they were.
		if (m == null) {
			// Passing -1 for both i and c clears the recorded coordinates; other pairs are
			// appended as Point(i, c).
			if(i == -1 && c == -1) {
				if(matchercoordinate != null)
					matchercoordinate.removeAllElements();
				matchercoordinate = null;
			} else {
				if(matchercoordinate == null)
					matchercoordinate = new Vector<>();
				matchercoordinate.add(new Point(i,c));
			}
			tmatcher = t;
		}
	}

	public Vector getmatchercoordinate() {
		return matchercoordinate;
	}

	public String getmatchert() {
		return tmatcher;
	}

	public Matcher getmatcher() {
		return matcher;
	}

	public void setFilterableDialogOpen(boolean filterabledialogopen) {
		this.filterabledialogopen = filterabledialogopen;
	}

	public boolean isFilterableDialogOpen() {
		return filterabledialogopen;
	}

	public void destroyControlEditor() {
		// The renderer is released only when it is the same object as the editor or no editor is
		// set; a separate renderer is kept.
		if(controlEditor == null || controlEditor == controlRenderer)
			controlRenderer = null;
		controlEditor = null;
	}

	public void setSecure(int secure) {
		this.secure = secure;
	}

	public int getSecure() {
		return secure;
	}

	public boolean isCurrentMatchPoint(int mstartpointnew) {
		// Delegates to the parent with this cell's model row and column.
		return parent.isCurrentMatchPoint(rowmodel, colmodel, mstartpointnew);
	}

	/**
	 * Returns the background color used for matching text.
	 * @return Color
	 */
	public Color getMatchingTextColor2Background() {
		return parent.getMatchingTextColor2Background();
	}

	/**
	 * Returns the foreground color used for matching text.
	 * @return Color
	 */
	public Color getMatchingTextColor2Foreground() {
		return parent.getMatchingTextColor2Foreground();
	}

	public String getCellAlignment() {
		return alignment;
	}

	public void setCellAlignment(String alignment) {
		this.alignment = alignment;
	}
}
