/*
 * Wraps a server-driven grid control around a ZK PicobolGrid component. Style flags, export
 * settings, rows and columns are kept in fields as they arrive, and initialize creates the
 * component once and replays them onto it in a fixed order; until then the style setters only
 * record the flag. Numeric property keys are read through getProp and getPropObject and written
 * through four setProp overloads (int array, string array, single string, raw bytes), most of
 * which call a grid method of matching name. User events leave through sendRemoteRecord, which may
 * move focus, run the event at once or queue it, and server answers come back through
 * handleResponse and runIAW.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.ParamElementVector;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.client.AbstractGuiFactoryImpl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Vector;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.MouseEvent;
import org.zkoss.zul.impl.XulElement;

public class RemoteGrid extends RemoteBaseGUIControl {

	/**
	 * Base size unit: default width is 1 unit, default height 2, and the parameter defaults
	 * further down are 12 wide and 5 high.
	 */
	private static final float DEFAULT_INSETS = 1;

	String gridToAdd;
	int gridToDelete = -1;
	/**
	 * Last rows and columns given to setRowsCols; they stay -1 until a value arrives, and
	 * initialize, setRows, setCols and the padding key all reuse them.
	 */
	float rows = -1, cols = -1;

	/**
	 * Each style flag is set by setStyle, possibly before the component exists, and initialize
	 * passes it to the component once it has been built.
	 */
	private boolean style3D;
	private boolean styleNOBOX;
	private boolean styleBOXED;
	private boolean styleAdjustableColumn;
	private boolean styleAdjustableRow;
	private boolean styleReorderingColumn;
	private boolean styleColumnHeadings;
	private boolean styleRowHeadings;
	private boolean styleTiledHeadings;
	private boolean styleHScroll;
	private boolean styleVScroll;
	private boolean stylePaged;
	private boolean styleCenteredHeadings;	
	private boolean styleBackIntensity;
	private boolean styleForeIntensity;
	private boolean styleSortableColumn;
	private boolean styleDPC;
	private boolean styleNoAutosel;
	int bitmapNumber = -1;
	int bitmapWidth = -1;
	int bitmapTrailing = -1;
	Image image;
	/**
	 * Set when a size was computed from the font before the component existed; once set,
	 * setRowsCols keeps the component's own dimension for that axis.
	 */
	boolean getguicontrolheight;
	boolean getguicontrolwidth;
	boolean changeImage;
	/**
	 * Export settings live here as well as on the grid, so values received before initialize are
	 * not lost and can be read back through getProp.
	 */
	private String exportFileName;
	private String exportFileFormat;
	private boolean exportFileopen;

	public RemoteGrid(GuiFactoryImpl gf) {
		super(gf);
	}

	@Override
	public float getDefaultWidth() {
		return DEFAULT_INSETS;
	}
	
	@Override
	public float getDefaultHeight() {
		return DEFAULT_INSETS * 2;
	}
	
	@Override
	public int getGUIControlHeight(float height) {
		int Return = 0;
		if (this.guiComponent == null){
			Return = com.veltera.gui.client.zk.PicobolGrid.getGUIControlHeight(height, font.getHeight());
			getguicontrolheight = true;
		} else {
			Return = ((com.veltera.gui.client.zk.PicobolGrid)this.getComponent()).getPhysicalHeight(height);
		}
		return Return;
	}

	@Override
	public int getGUIControlWidth(float width) {
		int Return = 0;
		if (this.getComponent() == null){
			Return = (int)(font.getWidth()*width);
			getguicontrolwidth = true;		
		}else {
			Return = (int)((com.veltera.gui.client.zk.PicobolGrid)this.getComponent()).getPhysicalWidth(width);
		}
		return Return;
	}
	
	@Override
	public void displayProp() {
		((com.veltera.gui.client.zk.PicobolGrid)this.getComponent()).buildNumRows();
	}
	
	@Override
	public Object getPropObject(int key) {
		Object Return = null;
		com.veltera.gui.client.zk.PicobolGrid grid = (com.veltera.gui.client.zk.PicobolGrid)this.getComponent();
		switch (key) {
			case 115 :
				Return = grid.getHiddenData();
				break;
		default :
			break;
		}
		return Return;
	}
	
	/**
	 * @return The selected property
	 */
	@Override
	public String getProp(int key) {
		String Return = "";
		int val = 0;
		com.veltera.gui.client.zk.PicobolGrid grid = (com.veltera.gui.client.zk.PicobolGrid)this.getComponent();
		String valstr = null;

		// Each case fills either val for a number or valstr for text; after the switch a null
		// valstr means val is returned as its decimal string. Keys not listed go to the base
		// class. Key 199 sets neither and so returns "0".
		switch (key) {
			case 11 :
				val = grid.getPropCellBitmap();
				break;
			case 12 :
				val = grid.getBitmapNumber();
				break;
			case 26 :
				val = grid.getPropCellColor(false, true);
				break;
			case 28 :
				val = grid.getPropCellColor();
				break;
			case 29 :
				val = grid.getPropCellCurrentColor(false, true);
				break;
			case 30 :
				val = grid.getPropCellCurrentColor();
				break;
			case 31 :
				val = grid.getPropCellCurrentFont();
				break;
			case 32 :
				val = grid.getPropCellCurrentColor(true, false);
				break;
			case 33 :
				val = grid.getCellCurrentProtection();
				break;
			case 34 :
				valstr = grid.getCellData();
				break;
			case 35 :
				val = grid.getPropCellFont();
				break;
			case 36 :
				val = grid.getPropCellColor(true, false);
				break;
			case 38 :
				val = grid.getCellProtection();
				break;
			case 42 :
				val = grid.getColumnColor(false, true);
				break;
			case 44 :
				val = grid.getColumnColor();
				// A -1 colour means none, and it is reported as 0; keys 109, 184 and 198 do the
				// same.
				if (val == -1) {
					val = 0;
				}
				break;
			case 46 :
				val = grid.getColumnFont();
				break;
			case 47 :
				val = grid.getColumnColor(true, false);
				break;
			case 49 :
				val = grid.getColumnHiding();
				break;
			case 50 :
				val = grid.getColumnProtection();
				break;
			case 52 :
				val = grid.getCursorColor(false, true);
				break;
			case 55 :
				val = grid.getCursorColor();
				break;
			case 56 :
				val = grid.getCursorColor(true, false);
				break;
			case 61 :
				val = grid.getCursorX();
				break;
			case 62 :
				val = grid.getCursorY();
				break;
			case 67 :
				valstr = grid.getDisplayColumns();
				break;
			case 69 :
				val = grid.getDividerColor();
				break;
			case 72 :
				val = grid.getDragColor(false, true);
				break;
			case 74 :
				val = grid.getDragColor();
				break;
			case 75 :
				val = grid.getDragColor(true, false);
				break;
			case 78 :
				val = grid.getEndColor();
				break;
			case 81 :
				valstr = grid.getEntryReason();
				// Returns at once, skipping the final step that turns a null valstr into the
				// numeric text, so the entry reason is returned exactly as the grid gives it.
				return valstr;
			case 88 :
				val = grid.getFilePos();
				break;
			case 95 :
				valstr = grid.getFinishReason();
				break;
			case 107 :
				val = grid.getHeadingColor(false, true);
				break;
			case 109 :
				val = grid.getHeadingColor();
				if (val == -1) {
					val = 0;
				}
				break;
			case 110 :
				val = grid.getHeadingDividerColor();
				break;
			case 112 :
				val = grid.getHeadingFont();
				break;
			case 113 :
				val = grid.getHeadingColor(true, false);
				break;
			case 121 :
				val = grid.getHScrollPos();
				break;
			case 124 :
				val = grid.getInsertionIndex();
				break;
			case 135 :
				val = grid.getLastRow();
				break;
			case 142 :
				val = grid.getMassUpdate();
				break;
			case 159 :
				val = grid.getNumColHeadings();
				break;
			case 160 :
				val = grid.getNumRows();
				break;
			case 176 :
				val = grid.getProtection();
				break;
			case 178 :
				valstr = grid.getRecordData();
				break;
			case 182 :
				val = grid.getRegionColor(false, true);
				break;
			case 184 :
				val = grid.getRegionColor();
				if (val == -1) {
					val = 0;
				}
				break;
			case 185 :
				val = grid.getRegionColor(true, false);
				break;
			case 187 :			
				valstr = grid.getReorderingColIndex();
				break;
			case 194 :
				val = grid.getRowColor(false, true);
				break;
			case 198 :
				val = grid.getRowColor();
				if (val == -1) {
					val = 0;
				}
				break;
			case 199 :
				break;
			case 201 :
				val = grid.getRowFont();
				break;
			case 202 :
				val = grid.getRowColor(true, false);
				break;
			case 206 :
				val = grid.getRowHiding();
				break;
			case 207 :
				val = grid.getRowProtection();
				break;
			case 209 :
				valstr = grid.getSearchOptions();
				break;
			case 210 :
				val = grid.getSearchText();
				break;
			case 223 :
				valstr = grid.getSortData();
				break;
			case 245 :
				val = grid.getVirtualWidth();
				break;
			case 246 :
				val = grid.getVpadding();
				break;
			case 247 :
				val = grid.getVScrollPos();
				break;
			case 251 :
				val = grid.get_X();
				break;
			case 252 :
				val = grid.get_Y();
				break;
			case 259 :
				valstr = grid.getCellHint();
				break;
			case 273 :
				val = grid.getRowCursorColor();
				break;
			case 274 :
				val = grid.getRowCursorColor(false, true);
				break;
			case 275 :
				val = grid.getRowCursorColor(true, false);
				break;
			case 289 :
				val = grid.getViewCursorY();
				break;
			case 290 :
				val = grid.getViewToModelY();
				break;
			case 291 :
				val = grid.getModelToViewY();
				break;
			case 292 :
			case 356 :
				// The line height is reported through Float.toString, so 1.5 becomes "1.5" and 2
				// becomes "2.0"; only text with no decimal point falls back to the integer form.
				float valf = grid.getRowHeadingLineHeight();
				valstr = (new Float(valf)).toString();
				if (valstr.indexOf('.') == -1) {
					valstr = null;
					val = (int) valf;
				}
				break;
			case 293 :
				val = grid.getHeadingMenuPopup();
				break;	
			case 296 :
				val = grid.getNumRowHeadings();
				break;
			case 305:
				val = grid.getPropCellEntryColor();
				break;
			case 306:
				val = grid.getPropCellEntryColor(false, true);
				break;
			case 308:
				val = grid.getPropCellEntryColor(true,  false);
				break;
			case 329:
				val = grid.getSelectionMode();
				break;
			case 330:
				valstr = grid.getRowsSelected();
				break;
			case 332:
				valstr = grid.getColumnsSelected();
				break;
			case 342:
				val = grid.getSearchTextInView();
				break;
			case 347:
				valstr = grid.getCellsSelected();
				break;
			case 354:
				// Read from this object's field rather than from the grid; an unset name is
				// reported as an empty string. Key 355 does the same for the format.
				valstr = exportFileName != null 
				? exportFileName : "";
				break;			
			case 355:
				valstr = exportFileFormat != null
				? exportFileFormat : "";
				break;	
			case 365:
				val = grid.getRowsPerPage();
				break;			
			case 367:
				val = grid.getRowcapacity();
				break;			
			case 388:
				val = grid.getHeadingCursorColor();
				break;
			case 389:
				val = grid.getHeadingCursorColor(false, true);
				break;
			case 391:
				val = grid.getHeadingCursorColor(true, false);
				break;
			case 426:
				// Reported as 1 when the exported file is to be opened and 0 otherwise, mirroring
				// how setProp stores it from v >= 1.
				val = exportFileopen ? 1 : 0;
				break;			
			case 431:
				val = grid.getCellSecure();		
				break;
			default :
				valstr = super.getProp(key);
		}		

		if (valstr == null) {
			Return = String.valueOf(val);
		} else {
			Return = valstr;
		}
		return Return;
	}
	
	@Override
	public String getTitle() {
		return null;
	}
	
	@Override
	public String getValue() {
		return ((com.veltera.gui.client.zk.PicobolGrid)this.getComponent()).getValue();
	}

	@Override
	public void initialize() {
		if (this.guiComponent != null) {
			return ;
		}
		
		// The paged style is given to the constructor; setStylePaged is not called again in this
		// method.
		PicobolGrid grid = new PicobolGrid(this, stylePaged);
		setComponent(grid);
		grid.setUpperLowerMethod(((AbstractGuiFactoryImpl)gf).getUpperLowerMethod());
		
		// A style class set on the control wins; otherwise the grid gets the default class
		// "veltera_grid".
		if (cssstylename != null) {
			grid.setSclass(cssstylename);
		} else {
			grid.setSclass("veltera_grid");
		}

		// Scroll styles are applied before the base initialisation and again after buildGrid.
		setStyleHScroll(styleHScroll);
		setStyleVScroll(styleVScroll);
		
		super.intInitialize();
		
		//set the export file format and name
		grid.setExportFileFormat(exportFileFormat);
		// Export values stored by setProp before the component existed are handed over here.
		grid.setExportFileName(exportFileName);
		//set the export file open after
		grid.setExportFileopen(exportFileopen);

		setStyle3D(style3D);
		setStyleNoBox(styleNOBOX);
		setStyleBoxed(styleBOXED);
		setStyleSortableColumn(styleSortableColumn);
		setStyleReorderingColumn(styleReorderingColumn);

		// Builds the grid at the control's position once the border, sort and reordering styles
		// are in place.
		grid.buildGrid(x, y);
		grid.setEnabled(enable);
		setStyleUseTab(styleUseTab);
		setStyleAdjustableColumn(styleAdjustableColumn);
		setStyleAdjustableRow(styleAdjustableRow);
		setStyleColumnHeadings(styleColumnHeadings);
		setCenteredHeadings(styleCenteredHeadings);
		setStyleRowHeadings(styleRowHeadings);
		setStyleTiledHeadings(styleTiledHeadings);
		setStyleHScroll(styleHScroll);
		setStyleVScroll(styleVScroll);
		setStyleBackIntensity(styleBackIntensity);
		setStyleForeIntensity(styleForeIntensity);
		setStyleDPC(styleDPC);
		setStyleNoAutosel(styleNoAutosel);
		
		// Sizes the component from the stored rows and columns; while both are still -1 no resize
		// happens.
		setRowsCols(rows, cols);
				
		grid.initializeRowHeight(rows);
		
		grid.setColumnSize();
		grid.setRowsPerPage(0);
	}

	@Override
	protected boolean requestFocusLostComponent(RemoteBaseGUIControl opposite, MouseEvent me, RemoteRecordAccept rra) {
		boolean Return = true;
		if (opposite != this) {
			Return = ((com.veltera.gui.client.zk.PicobolGrid)this.getComponent()).exitEditor(opposite, me, rra);
		}
		return Return;
	}

	@Override
	protected boolean requestFocusLostComponent(RemoteBaseGUIWindow opposite) {
		// Same check when focus moves to a window rather than a control.
		return ((com.veltera.gui.client.zk.PicobolGrid)this.getComponent()).exitEditor(opposite);
	}

	public void requestFocus() {
	}

	@Override
	protected void intFocusGained(boolean restore) {
	}

	@Override
	public boolean isSelfAct() {
		return false;
	}

	@Override
	public void setBorder(boolean v) {
	}

	@Override
	public void setElementAt(int idx) {
		((com.veltera.gui.client.zk.PicobolGrid)this.getComponent()).set_Y(idx);
	}

	@Override
	public void setElementAt(int[] idxs) {
		if (idxs.length > 0) {
			this.setElementAt(idxs[0]);
		}
		if (idxs.length == 2) {
			((com.veltera.gui.client.zk.PicobolGrid)this.getComponent()).set_X(idxs[1]);
		}
	}

	@Override
	public String setProp(int key, int[] v) {
		if (key == 62 && v != null && v.length == 2) {
			PicobolGrid grid = (PicobolGrid)this.getComponent();
			grid.setCursorYX(v);
		} else {
			String[] values = new String[v.length];
			for (int i=0; i<v.length; i++) {
				values[i] = String.valueOf(v[i]);
			}
			this.setProp(new Integer(key), values);
		}
		return "0";
	}

	@Override
	public String setProp(Integer key, String[] values) {
		PicobolGrid grid = (com.veltera.gui.client.zk.PicobolGrid)this.getComponent();
		// Listed keys pass the whole array to the grid. Keys 49 and 206 are accepted but ignored
		// here.
		switch (key.intValue()) {
			case 2 :
				grid.setAlignment(values);
				break;
			case 45 :
				grid.setColumnDividers(values);
				break;
			case 63 :
				grid.setDataColumns(values);
				break;
			case 64 :
				grid.setDataType(values);
				break;
			case 67 :
				grid.setDisplayColumns(values);
				break;
			case 199 :
				grid.setRowColorPattern(values);
				break;
			case 49 :
			case 206 :
				break; // handled singularly in setProp(Integer,String,int)
			case 187 :
				grid.setReorderingColumns(values);
				break;
			case 217 :
				grid.setSeparation(values);
				break;
			case 200 :
				grid.setRowDividers(values);
				break;
			case 196:
				grid.setRowBackgroundColorPattern(values);
				break;
			case 204:
				grid.setRowForegroundColorPattern(values);
				break;
			case 319:
				grid.setEditorShowAlways(values);
				break;
			default : {
				// Other keys read the first two values as floats truncated to int, for example
				// {"12.0", "3"} gives v1 = 12 and v2 = 3. v1 is a client id that is looked up and
				// cast to a font; a value that will not parse skips the font call.
				boolean error = false;
				int v1 = -1, v2 = -1;
				try {
					if (values != null) {
						v1 = (int) Float.parseFloat(values[0]);
						v2 = (int) Float.parseFloat(values[1]);
					}
				} catch (NumberFormatException e) {
					error = true;
				}
				switch(key.intValue()) {
					case 35 :
						if (!error) {
							grid.setCellFont((LocalFontCmp) gf.getClient().getId(v1), v1, v2);
						}
						break;
					case 46 :
						if (!error) {
							grid.setColumnFont((LocalFontCmp) gf.getClient().getId(v1), v1, v2);
						}
						break;
					case 112 :
						if (!error) {
							grid.setHeadingFont((LocalFontCmp) gf.getClient().getId(v1), v1, v2);
						}
						break;
					case 201 :
						if (!error) {
							grid.setRowFont((LocalFontCmp) gf.getClient().getId(v1), v1, v2);
						}
						break;
				}
				break;
			}
		}
		return "0";
	}

	@Override
	public String setProp(Integer key, String value, int length) {
		String Return = "0";
		int val = 0, v = -1;
		boolean error = false;
		PicobolGrid grid = (com.veltera.gui.client.zk.PicobolGrid)this.getComponent();
		try {
			// The value is parsed once for all numeric keys: commas become dots, then it is parsed
			// as a float and truncated, so "12,7" gives 12. If parsing fails, v stays -1 and error
			// blocks the setters that check it. Text keys use value directly, cut to length by
			// getString.
			v = (int) Float.parseFloat(value.replace(',', '.'));
		} catch (NumberFormatException e) {
			error = true;
		}
		switch (key.intValue()) {
			case 1 :
				if (!error) {
					grid.setAction(v);
				}
				break;
			case 2 :
				grid.setAlignment(value);
				break;
			case 11 :
				if (!error) {
					grid.setCellBitmap(v);
				}
				break;
			case 12 :
				if (!error) {
					((com.veltera.gui.client.zk.PicobolGrid)this.getComponent()).setBitmapNumber(v);
				}
				break;
			case 19 :
				if (!error) {
					((com.veltera.gui.client.zk.PicobolGrid)this.getComponent()).setBitmapTrailing(v);
				}
				break;
			case 20 :
				if (!error) {
					((com.veltera.gui.client.zk.PicobolGrid)this.getComponent()).setBitmapWidth(v);
				}
				break;
			case 26 :
				if (!error) {
					grid.setCellBackgroundColor(v);
				}
				break;
			case 27 :
				if (!error) {
					grid.setCellBackgroundRGBColor(v);
				}
				break;
			case 28 :
				if (!error) {
					grid.setCellColor(v);
				}
				break;
			case 34 :
				// Cell data is cut to the given length before it is stored.
				grid.setCellData(getString(value, length));
				break;
			case 36 :
				if (!error) {
					grid.setCellForegroundColor(v);
				}
				break;
			case 37 :
				if (!error) {
					grid.setCellForegroundRGBColor(v);
				}
				break;
			case 38 :
				if (!error) {
					grid.setCellProtection(v);
				}
				break;
			case 42 :
				if (!error) {
					grid.setColumnBackgroundColor(v);
				}
				break;
			case 43 :
				if (!error) {
					grid.setColumnBackgroundRGBColor(v);
				}
				break;
			case 44 :
				if (!error) {
					grid.setColumnColor(v);
				}
				break;
			case 45 :
				if (!error) {
					grid.setColumnDividers(v);
				}
				break;
			case 47 :
				if (!error) {
					grid.setColumnForegroundColor(v);
				}
				break;
			case 48 :
				if (!error) {
					grid.setColumnForegroundRGBColor(v);
				}
				break;
			case 49 :
				if (!error) {
					grid.setHideColumns(v);
				}
				break;
			case 50 :
				if (!error) {
					grid.setColumnProtection(v);
				}
				break;
			case 52 :
				if (!error) {
					grid.setCursorBackgroundColor(v);
				}
				break;
			case 53 :
				if (!error) {
					grid.setCursorBackgroundRGBColor(v);
				}
				break;
			case 55 :
				if (!error) {
					grid.setCursorColor(v);
				}
				break;
			case 56 :
				if (!error) {
					grid.setCursorForegroundColor(v);
				}
				break;
			case 57 :
				if (!error) {
					grid.setCursorForegroundCRGBolor(v);
				}
				break;
			case 58 :
				if (!error) {
					grid.setCursorFrameWidth(v);
				}
				break;
			case 61 :
				if (!error) {
					grid.setCursorX(v);
				}
				break;
			case 62 :
				if (!error) {
					grid.setCursorY(v);
				}
				break;
			case 63 :
				if (!error) {
					grid.setDataColumns(v);
				}
				break;
			case 64 :
				grid.setDataType(value, -1);
				break;
			case 67 :
				if (!error) {
					// The grid is given the control's current font before the display columns are
					// set.
					grid.setFont(font);
					grid.setDisplayColumns(v);
				}
				break;
			case 69 :
				if (!error) {
					grid.setDividerColor(v);
				}
				break;
			case 70 :
				if (!error) {
					grid.setDividerRGBColor(v);
				}
				break;
			case 72 :
				if (!error) {
					grid.setDragBackgroundColor(v);
				}
				break;
			case 73 :
				if (!error) {
					grid.setDragBackgroundRGBColor(v);
				}
				break;
			case 74 :
				if (!error) {
					grid.setDragColor(v);
				}
				break;
			case 75 :
				if (!error) {
					grid.setDragForegroundColor(v);
				}
				break;
			case 76 :
				if (!error) {
					grid.setDragForegroundRGBColor(v);
				}
				break;
			case 78 :
				if (!error) {
					grid.setEndColor(v);
				}
				break;
			case 79 :
				if (!error) {
					grid.setEndRGBColor(v);
				}
				break;
			case 88 :
				// File position must also parse as a plain integer, and both parses must succeed:
				// "12" is accepted but "12.0" is rejected, because a failed parse here sets error.
				try {
					v = Integer.parseInt(value.replace(',', '.'));
				} catch (NumberFormatException e) {
					error = true;
				}
				if (!error) {
					grid.setFilePos(v);
				}
				break;
			case 107 :
				if (!error) {
					grid.setHeadingBackgroundColor(v);
				}
				break;
			case 108 :
				if (!error) {
					grid.setHeadingBackgroundRGBColor(v);
				}
				break;
			case 109 :
				if (!error) {
					grid.setHeadingColor(v);
				}
				break;
			case 110 :
				if (!error) {
					grid.setHeadingDividerColor(v);
				}
				break;
			case 111 :
				if (!error) {
					grid.setHeadingDividerRGBColor(v);
				}
				break;
			case 113 :
				if (!error) {
					grid.setHeadingForegroundColor(v);
				}
				break;
			case 114 :
				if (!error) {
					grid.setHeadingForegroundRGBColor(v);
				}
				break;
			case 115 :
				// Hidden data is cut to the given length; the byte overload stores raw bytes
				// instead.
				grid.setHiddenData(getString(value, length));
				break;
			case 121 :
				if (!error) {
					grid.setHScrollPos(v);
				}
				break;
			case 124 :
				if (!error) {
					grid.setInsertionIndex(v);
				}
				break;
			case 125 :
				if (!error) {
					grid.setInsertRows(v);
				}
				break;
			case 135 :
				break;
			case 142 :
				if (!error) {
					grid.setMassUpdate(v);
				}
				break;
			case 159 :
				if (!error) {
					grid.setNumColHeadings(v);
				}
				break;
			case 160 :
				if (!error) {
					grid.setNumRows(v);
				}
				break;
			case 176 :
				if (!error) {
					grid.setProtection(v);
				}
				break;
			case 178 :
				// The record text, cut to length, is wrapped in a grid item; key 179 does the same
				// for a record to add.
				grid.setRecordData(new ZKGridViewS.GridItem(getString(value, length)));
				break;
			case 179 :
				grid.setRecordToAdd(new ZKGridViewS.GridItem(getString(value, length)));
				break;
			case 180 :
				if (!error) {
					grid.setRecordToDelete(v);
				}
				break;
			case 182 :
				if (!error) {
					grid.setRegionBackgroundColor(v);
				}
				break;
			case 183 :
				if (!error) {
					grid.setRegionBackgroundRGBColor(v);
				}
				break;
			case 184 :
				// This key calls its setter even when parsing failed, in which case v is -1; keys
				// 189, 200, 329, 343 and 344 behave the same.
				grid.setRegionColor(v);
				break;
			case 185 :
				if (!error) {
					grid.setRegionForegroundColor(v);
				}
				break;
			case 186 :
				if (!error) {
					grid.setRegionForegroundRGBColor(v);
				}
				break;
			case 187 :
				if (!error) {
					grid.setReorderingColumns(v);
				}
				break;
			case 189 :
				grid.setResetGrid(v);
				break;
			case 194 :
				if (!error) {
					grid.setRowBackgroundColor(v);
				}
				break;
			case 195 :
				if (!error) {
					grid.setRowBackgroundRGBColor(v);
				}
				break;
			case 196 :
				if (!error) {
					grid.setRowBackgroundColorPattern(v);
				}
				break;
			case 198 :
				if (!error) {
					grid.setRowColor(v);
				}
				break;
			case 199 :
				if (!error) {
					grid.setRowColorPattern(v);
				}
				break;
			case 200 :
				grid.setRowDividers(v);
				break;
			case 202 :
				if (!error) {
					grid.setRowForegroundColor(v);
				}
				break;
			case 203 :
				if (!error) {
					grid.setRowForegroundRGBColor(v);
				}
				break;
			case 204 :
				if (!error) {
					grid.setRowForegroundColorPattern(v);
				}
				break;
			case 206 :
				if (!error) {
					grid.setHideRows(v);
				}
				break;
			case 207 :
				if (!error) {
					grid.setRowProtection(v);
				}
				break;
			case 209 :
				grid.setSearchOptions(value);
				break;
			case 210 :
				// Search keys return the grid's result as text instead of "0"; key 342 searches
				// only in the view.
				val = grid.setSearchText(getString(value, length));
				Return = String.valueOf(val);
				break;
			case 217 :
				if (!error) {
					grid.setSeparation(v);
				}
				break;
			case 223 :
				grid.setSortData(value);
				break;
			case 226 :
				if (!error) {
					grid.setStartX(v);
				}
				break;
			case 227 :
				if (!error) {
					grid.setStartY(v);
				}
				break;
			case 245 :
				if (!error) {
					grid.setVirtualWidth(v);
				}
				break;
			case 246 :
				if (!error) {
					grid.setVpadding(v);
					// After the padding changes, the size is applied again from the stored rows
					// and columns.
					setRowsCols(rows, cols);
				}
				break;
			case 247 :
				if (!error) {
					grid.setVScrollPos(v);
				}
				break;
			case 251 :
				if (!error) {
					grid.set_X(v);
				}
				break;
			case 252 :
				if (!error) {
					grid.set_Y(v);
				}
				break;
			case 259 :
				grid.setCellHint(value);
				break;
			case 273 :
				if (!error) {
					grid.setRowCursorColor(v);
				}
				break;
			case 274 :
				if (!error) {
					grid.setRowCursorBackgroundColor(v);
				}
				break;
			case 275 :
				if (!error) {
					grid.setRowCursorForegroundColor(v);
				}
				break;
			case 276 :
				if (!error) {
					grid.setRowCursorBackgroundRGBColor(v);
				}
				break;
			case 277 :
				if (!error) {
					grid.setRowCursorForegroundRGBColor(v);
				}
				break;
			case 292 :
			case 356 :
				if (!error) {
					float vf = -1.0f;
					// A value with no decimal point uses the truncated integer; otherwise the
					// whole float is parsed again, so "2" gives 2.0 and "1,5" gives 1.5.
					if (value.replace(',', '.').indexOf('.') == -1) {
						vf = (float) v;
					} else {
						try {
							vf =  Float.parseFloat(value.replace(',', '.'));
						} catch (NumberFormatException e) {
							error = true;
						}
					}
					grid.setRowHeadingLineHeight(vf);
				}
				break;
			case 293 :
				if (!error) {
					grid.setHeadingMenuPopup(v);
				}
				break;
			case 296 :
				if (!error) {
					grid.setNumRowHeadings(v);
				}
				break;
			case 305:
				if (!error) {
					grid.setCellEntryColor(v);
				}
				break;
			case 306:
				if (!error) {
					grid.setCellEntryBackgroundColor(v);
				}
				break;
			case 307:
				if (!error) {
					grid.setCellEntryBackgroundRGBColor(v);
				}
				break;
			case 308:
				if (!error) {
					grid.setCellEntryForegroundColor(v);
				}
				break;
			case 309:
				if (!error) {
					grid.setCellEntryForegroundRGBColor(v);
				}
				break;
			case 319:
				if (!error) {
					grid.setEditorShowAlways(v);
				}
				break;
			case 325 :
				if (!error) {
					grid.setBorderColor(v);
				}
				break;
			case 329:
				grid.setSelectionMode(v);
				break;
			case 330:
				// Selection lists are passed only when the text is not null; keys 332 and 347 do
				// the same.
				if(value != null){
					grid.setRowsSelected(value);
				}
				break;
			case 332:
				if(value != null){
					grid.setColumnsSelected(value);
				}
				break;
			case 334:
				if (!error) {
					grid.setRowSelectedBackgroundColor(v);
				}
				break;
			case 335:
				if (!error) {
					grid.setRowSelectedBackgroundRGBColor(v);
				}
				break;
			case 336:
				if (!error) {
					grid.setRowSelectedForegroundColor(v);
				}
				break;
			case 337:
				if (!error) {
					grid.setRowSelectedForegroundRGBColor(v);
				}
				break;
			case 338:
				if (!error) {
					grid.setColumnSelectedBackgroundColor(v);
				}
				break;
			case 339:
				if (!error) {
					grid.setColumnSelectedBackgroundRGBColor(v);
				}
				break;
			case 340:
				if (!error) {
					grid.setColumnSelectedForegroundColor(v);
				}
				break;
			case 341:
				if (!error) {
					grid.setColumnSelectedForegroundRGBColor(v);
				}
				break;
			case 342:
				val = grid.setSearchTextInView(getString(value, length));
				Return = String.valueOf(val);
				break;
			case 343:
				grid.setCellRowsSpan(v);
				break;
			case 344:
				grid.setCellColumnsSpan(v);
				break;
			case 345:
				if (!error) {
					grid.setRowSelectedColor(v);
				}
				break;
			case 346:
				if (!error) {
					grid.setColumnSelectedColor(v);
				}
				break;
			case 347:
				if(value != null){
					grid.setCellsSelected(value);
				}
				break;
			case 349:
				if (!error) {
					grid.setCellSelectedColor(v);
				}
				break;
			case 350:
				if (!error) {
					grid.setCellSelectedBackgroundColor(v);
				}
				break;
			case 351:
				if (!error) {
					grid.setCellSelectedBackgroundRGBColor(v);
				}
				break;
			case 352:
				if (!error) {
					grid.setCellSelectedForegroundColor(v);
				}
				break;
			case 353:
				if (!error) {
					grid.setCellSelectedForegroundRGBColor(v);
				}
				break;
			case 354:				
				// The name is trimmed and stored even when no component exists yet; initialize
				// hands it over later. Key 355 treats the format the same way.
				exportFileName = ((value != null)? value.trim() : null);
				if (grid != null){//if grid not null just set the property
					grid.setExportFileName(exportFileName);
				}
				break;
			case 355:				
				exportFileFormat = ((value != null)? value.trim() : null);
				if (grid != null)//if grid not null just set the property
					grid.setExportFileFormat(exportFileFormat);
				break;	
			case 365:				
				if (!error) {
					grid.setRowsPerPage(v);
				}
				break;	
			case 388:
				if (!error) {
					grid.setHeadingCursorColor(v);
				}
				break;
			case 389:
				if (!error) {
					grid.setHeadingCursorBackgroundColor(v);
				}
				break;
			case 390:
				if (!error) {
					grid.setHeadingCursorBackgroundRGBColor(v);
				}
				break;
			case 391:
				if (!error) {
					grid.setHeadingCursorForegroundColor(v);
				}
				break;
			case 392:
				if (!error) {
					grid.setHeadingCursorForegroundRGBColor(v);
				}
				break;
			case 426:
				// Any value of 1 or more turns opening on, and anything else turns it off; a value
				// that will not parse leaves v at -1 and so off. For example "1" gives on and "0"
				// gives off.
				exportFileopen = (v >= 1);
				if (grid != null){//if grid not null just set the property
					grid.setExportFileopen(exportFileopen);	
				}
				break;
			case 431:
				if (!error) {
					grid.setCellSecure(v);
				}
				break;
			default : {
				super.setProp(key, value, length);
				break;
			}
		}
		return Return;
	}

	@Override
	public String setProp(Integer key, byte[] value, int length) {
		String Return = "0";
		PicobolGrid grid = (com.veltera.gui.client.zk.PicobolGrid)this.getComponent();
		switch (key.intValue()) {
			case 115 :
				grid.setHiddenData(value);
				break;
			case 178 :
				grid.setRecordData(new ZKGridViewS.GridItem(value));
				break;
			case 179 :
				grid.setRecordToAdd(new ZKGridViewS.GridItem(value));
				break;
			default :
				break;
		}
		return Return;
	}

	@Override
	public void setCols(float c) {
		this.setRowsCols(rows, c);
	}

	@Override
	public void setRows(float r) {
		this.setRowsCols(r, cols);
	}

	public void setRowsCols() {
		this.setRowsCols(rows, cols);
	}
	
	@Override
	public void setRowsCols(float r, float c) {
		Dimension dim = null;
		if ((com.veltera.gui.client.zk.PicobolGrid)this.getComponent() != null) {
			dim = ((com.veltera.gui.client.zk.PicobolGrid)this.getComponent()).setRowsCols(r, c);
		}

		rows = r;
		cols = c;
		if (this.getComponent() != null && dim != null) {
			if (r>0 && !getguicontrolheight) {
				dim.height = getGUIControlHeight(r);
			}
			if (c>0 && !getguicontrolwidth) {
				dim.width = getGUIControlWidth(c);
			}
			
			if (r>0 || c>0) {
				((com.veltera.gui.client.zk.PicobolGrid)this.getComponent()).setSize(dim.width, dim.height);
			}
		}
	}

	/**
	 * The style setters store the flag, and this group calls the component only when it exists and
	 * the flag is true, so clearing a flag after creation does not undo the style.
	 */
	private void setStyle3D(boolean b) {
		style3D = b;
		if ((com.veltera.gui.client.zk.PicobolGrid)this.getComponent() != null && style3D) {
			((com.veltera.gui.client.zk.PicobolGrid)this.getComponent()).set3D();
		}
	}

	private void setStyleNoBox(boolean b) {
		styleNOBOX = b;
		if ((com.veltera.gui.client.zk.PicobolGrid)this.getComponent() != null && styleNOBOX) {
			((com.veltera.gui.client.zk.PicobolGrid)this.getComponent()).setNoBox();
		}
	}

	private void setStyleBoxed(boolean b) {
		styleBOXED = b;
		if ((com.veltera.gui.client.zk.PicobolGrid)this.getComponent() != null && styleBOXED) {
			((com.veltera.gui.client.zk.PicobolGrid)this.getComponent()).setBoxed();
		}
	}

	private void setStyleAdjustableColumn(boolean b) {
		styleAdjustableColumn = b;
		if ((com.veltera.gui.client.zk.PicobolGrid)this.getComponent() != null && styleAdjustableColumn) {
			((com.veltera.gui.client.zk.PicobolGrid)this.getComponent()).setAdjustableColumns();
		}
	}

	private void setStyleAdjustableRow(boolean b) {
		styleAdjustableRow = b;
		if ((com.veltera.gui.client.zk.PicobolGrid)this.getComponent() != null && styleAdjustableRow) {
			((com.veltera.gui.client.zk.PicobolGrid)this.getComponent()).setAdjustableRows();
		}
	}

	private void setStyleColumnHeadings(boolean b) {
		styleColumnHeadings = b;
		if ((com.veltera.gui.client.zk.PicobolGrid)this.getComponent() != null && styleColumnHeadings) {
			((com.veltera.gui.client.zk.PicobolGrid)this.getComponent()).setColumnHeadings();
		}
	}

	private void setStyleRowHeadings(boolean b) {
		styleRowHeadings = b;
		if ((com.veltera.gui.client.zk.PicobolGrid)this.getComponent() != null && styleRowHeadings) {
			((com.veltera.gui.client.zk.PicobolGrid)this.getComponent()).setRowHeadings();
		}
	}

	private void setStyleTiledHeadings(boolean b) {
		styleTiledHeadings = b;
		if ((com.veltera.gui.client.zk.PicobolGrid)this.getComponent() != null && styleTiledHeadings) {
			((com.veltera.gui.client.zk.PicobolGrid)this.getComponent()).setTiledHeadings();
		}
	}
	
	private void setStyleUseTab(boolean b) {
		styleUseTab = b;
		if ((com.veltera.gui.client.zk.PicobolGrid)this.getComponent() != null && styleUseTab) {
			((com.veltera.gui.client.zk.PicobolGrid)this.getComponent()).setUseTab();
		}
	}

	private void setStyleHScroll(boolean b) {
		styleHScroll = b;
		if ((com.veltera.gui.client.zk.PicobolGrid)this.getComponent() != null && styleHScroll) {
			((com.veltera.gui.client.zk.PicobolGrid)this.getComponent()).setHScroll();
		}
	}

	private void setStyleVScroll(boolean b) {
		styleVScroll = b;
		if ((com.veltera.gui.client.zk.PicobolGrid)this.getComponent() != null && styleVScroll) {
			((com.veltera.gui.client.zk.PicobolGrid)this.getComponent()).setVScroll();
		}
	}

	private void setStylePaged(boolean b) {
		stylePaged = b;
		if ((com.veltera.gui.client.zk.PicobolGrid)this.getComponent() != null && stylePaged) {
			((com.veltera.gui.client.zk.PicobolGrid)this.getComponent()).setPaged();
		}
	}
	
	private void setCenteredHeadings(boolean b) {
		styleCenteredHeadings = b;
		if ((com.veltera.gui.client.zk.PicobolGrid)this.getComponent() != null && styleCenteredHeadings) {
			((com.veltera.gui.client.zk.PicobolGrid)this.getComponent()).setCenteredHeadings();
		}
	}	
	
	private void setStyleReorderingColumn(boolean b) {
		styleReorderingColumn = b;
		if ((com.veltera.gui.client.zk.PicobolGrid)this.getComponent() != null && styleReorderingColumn) {
			((com.veltera.gui.client.zk.PicobolGrid)this.getComponent()).setReorderingColumns();
		}
	}
	
	/**
	 * Unlike the setters above, this group always passes the flag through, so it can be turned
	 * both on and off after creation.
	 */
	private void setStyleSortableColumn(boolean b) {
		styleSortableColumn = b;
		if ((com.veltera.gui.client.zk.PicobolGrid)this.getComponent() != null) {
			((com.veltera.gui.client.zk.PicobolGrid)this.getComponent()).setSortableColumns(b);
		}		
	}
	
	private void setStyleBackIntensity(boolean b) {
		styleBackIntensity = b;
		if ((com.veltera.gui.client.zk.PicobolGrid)this.getComponent() != null) {
			((com.veltera.gui.client.zk.PicobolGrid)this.getComponent()).setBackIntensity(b);
		}
	}
	
	private void setStyleForeIntensity(boolean b) {
		styleForeIntensity = b;
		if ((com.veltera.gui.client.zk.PicobolGrid)this.getComponent() != null) {
			((com.veltera.gui.client.zk.PicobolGrid)this.getComponent()).setForeIntensity(b);
		}
	}
	
	private void setStyleDPC(boolean b) {
		styleDPC = b;
		if ((com.veltera.gui.client.zk.PicobolGrid)this.getComponent() != null) {
			((com.veltera.gui.client.zk.PicobolGrid)this.getComponent()).setDPC(styleDPC);
		}
	}
	
	private void setStyleNoAutosel(boolean b) {
		styleNoAutosel = b;
		if ((com.veltera.gui.client.zk.PicobolGrid)this.getComponent() != null) {
			((com.veltera.gui.client.zk.PicobolGrid)this.getComponent()).setNoAutosel(styleNoAutosel);
		}
	}

	@Override
	public void setStyle(int s, boolean set) {
		if ((s & 0x2000000) == 0x2000000) {
			setStyle3D(set);
		}

		if ((s & 0x200) == 0x200) {
			setStyleAdjustableColumn(set);
		}

		if ((s & 0x2000) == 0x2000) {
			setStyleAdjustableRow(set);
		}

		if ((s & 0x1) == 0x1) {
			setStyleBoxed(set);
		}

		if ((s & 0x80) == 0x80) {
			setCenteredHeadings(set);
		}

		if ((s & 0x10) == 0x10) {
			setStyleColumnHeadings(set);
		}

		if ((s & 0x8) == 0x8) {
			setStyleHScroll(set);
		}

		if ((s & 0x2) == 0x2) {
			setStyleNoBox(set);
		}

		if ((s & 0x400) == 0x400) {
			setStylePaged(set);
		}

		if ((s & 0x800) == 0x800) {
			setStyleReorderingColumn(set);
		}

		if ((s & 0x20) == 0x20) {
			setStyleRowHeadings(set);
		}

		if ((s & 0x40) == 0x40) {
			setStyleTiledHeadings(set);
		}
		
		if ((s & 0x100) == 0x100) {
			setStyleUseTab(set);
		}

		// The vertical scroll bit is ignored while the paged style is on. Because the paged bit is
		// handled earlier in this method, s = 0x404 with set true turns on paging and skips
		// vertical scrolling.
		if ((s & 0x4) == 0x4 && !stylePaged) {
			setStyleVScroll(set);
		}
		
		if ((s & 0x40000) == 0x40000) {
			setStyleBackIntensity(set);
		}
		
		if ((s & 0x80000) == 0x80000) {
			setStyleForeIntensity(set);
		}

		if ((s & 0x1000) == 0x1000) {
			setStyleSortableColumn(set);
		}
		
		if ((s & 0x100000) == 0x100000) {
			setStyleDPC(set);
		}
		
		if ((s & 0x200000) == 0x200000) {
			setStyleNoAutosel(set);
		}
	}

	@Override
	public void setTitle(String v) {
	}

	@Override
	public String setValue(String v) {
		return v;
	}

	@Override
	public void destroy() {
		// The component is destroyed before the base class releases the control.
		if ((com.veltera.gui.client.zk.PicobolGrid)this.getComponent() != null) {
			((com.veltera.gui.client.zk.PicobolGrid)this.getComponent()).destroy();
		}
		super.destroy();
	}
	
	private String getString(String value, int length) {
		// Cuts value to length only when length is positive and shorter than the text: ("ABCDEF",
		// 3) gives "ABC", while a length of 0 or 6 or more leaves it unchanged. value must not be
		// null.
		String Return = value;
		if (length > 0 && length < Return.length()) {
			Return = Return.substring(0, length);
		}
		return Return;
	}

	public void mouseClicked (java.awt.event.MouseEvent evt) {
	}

	@Override
	public void setImage(int viewWidth, int viewHeight, int imageId, int strip) {
		// An id that maps to something other than an image is treated as missing. A missing image
		// with a positive id is shown as broken, while id 0 or below simply clears the bitmap.
		boolean brokenimg = false;
		LocalImage lim = null;
		try {
			lim = (LocalImage)gf.getClient().getId(imageId);
		} catch (ClassCastException cce) {
			lim = null;
		}
		
		if (lim != null) {
			image = lim.getImage();
		} else {
			if (imageId > 0) {
				brokenimg = true;
			}
			image = null;
		}
		
		if ((com.veltera.gui.client.zk.PicobolGrid)this.getComponent() != null) {
			((com.veltera.gui.client.zk.PicobolGrid)this.getComponent()).setBitmap(image, brokenimg);
		}
	}
	
	public void runIAW(int evtAct, RemoteRecordAccept rra) {
		// When a ZK execution is current and the parent window has a desktop, the grid handles the
		// answer directly. Otherwise the desktop is enabled for the call and disabled afterwards,
		// and the answer is dropped if enableDesktop returns false.
		boolean isspenabled = false;
		if (parentWindow != null && parentWindow.getDesktop() != null && Executions.getCurrent() != null) {
			isspenabled = true;
		}
		if ((PicobolGrid)this.getComponent() != null && parentWindow != null && (isspenabled || parentWindow.enableDesktop())) {
			((PicobolGrid)this.getComponent()).handleResponse(evtAct, rra);
			if (isspenabled == false) {
				parentWindow.disableDesktop();
			}
		}
	}
	
	public void handleResponse(int eventAction, int eventId) {
	}

	@Override
	public void handleResponse(int eventAction, RemoteRecordAccept rra) {
		this.runIAW(eventAction, rra);
	}

	/**
	 * Maps a colour number to the palette's default colour.
	 */
	public Color getColor(int c) {
		return gf.getRemotePalette().getDefaultColor(c);
	}
	
	public RemoteRecordAccept buildRemoteRecord(int msg, int col, int row,
			boolean termination, boolean exception) {
		RemoteRecordAccept Return = new RemoteRecordAccept(7,
				0, msg, (short) col, row, termination, exception, true);
		return Return;
	}
	
	public void sendRemoteRecord(RemoteRecordAccept rra, int msg, boolean priority) {
		// skipclicked is set when focus sits on another control with no after procedure; such
		// events are then run at once instead of being queued.
		boolean skipclicked = false;
		CobolEventCouple cc = new CobolEventCouple(this, rra);
		// For message 16426, the attached popup menu is opened on the grid.
		if (msg == 16426 
				&& this.guiComponent != null && this.popupMenu  != null
				&& this.popupMenu.getMPComponent() != null) {
			this.popupMenu.getMPComponent().open((XulElement)this.guiComponent);
		}
		
		// For these four event types the grid first settles focus, unless it is acting as a
		// control editor or already owns focus.
		if (rra.getEventType() == 16396 
				|| rra.getEventType() == 16404 
				|| rra.getEventType() == 16402
				|| rra.getEventType() == 16403) {
			

			RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
			if (rdw != null) {
				RemoteBaseGUIControl fown = (RemoteBaseGUIControl)rdw.getFocusOwner();
				if (isControlEditor() == false && fown != null && fown != this) {
					if (fown == null || fown.hasAfterProcedure() == false) {
						skipclicked = true;
					}
					
					// If another grid owns focus and refuses to release its editor, focus is put
					// back on it and the event is dropped.
					if (fown.getType() == "grid") {
						if (fown.requestFocusLostComponent(this, (MouseEvent)null, rra) == false) {
							if (fown.getComponent() != null) {
								fown.getComponent().requestFocus();
							}
							return;
						}
					} else if (controlinfo == 0){
						// For a plain control, the previous focus owner is handed to the window as
						// the new local owner only during an active accept with no before
						// procedure and no pending accept info; the grid then takes focus.
						RemoteBaseGUIControl fownprev = (RemoteBaseGUIControl)rdw.getPreviousFocusOwner();
						if (activeAccept && getComponent() != null && fownprev != null && fownprev.controlinfo == 0 
								&& rdw.getAcceptInfo() == 0
								&& hasBeforeProcedure() == false) {
							rdw.setNewLocalFocusOwner(fownprev, this);
						}
						if (getComponent() != null) {
							getComponent().requestFocus();
						}
					}
				}
			}
		}

		// Message 31 and controls with controlinfo set are always queued with the given priority.
		if (controlinfo == 0 && msg != 31 && skipclicked) {
			cc.handleResponse();
		} else {
			pushEvent(cc, msg, priority);
		}
	}

	@Override
	public void addToContainer(int srvidcomponent, int srvidcontainer, ParamVector resultW, Vector destroyvectWSP) {
		//grid control editor!!
		this.setControlEditor(getParentBGW().getClientId(srvidcomponent));
	}

	@Override
	public void setControlEditor(int controlId) {
		com.veltera.gui.client.zk.RemoteBaseGUIControl rbgc = 
			(com.veltera.gui.client.zk.RemoteBaseGUIControl)gf.getClient().getId(controlId);
		com.veltera.gui.client.zk.PicobolGrid grid = (com.veltera.gui.client.zk.PicobolGrid)this.getComponent();
		if (grid != null) {
			grid.setControlEditor(rbgc);
			if (grid.get_Y() == -1 && grid.get_X() > 0) {
				rbgc.setContainerEditor(this);
			}
		}
	}

	@Override
	public void destroyControlEditor(int controlId) {
		// The editor is detached from the grid component before the base class removes it; the
		// component must exist.
		com.veltera.gui.client.zk.RemoteBaseGUIControl rbgc = 
			(com.veltera.gui.client.zk.RemoteBaseGUIControl)gf.getClient().getId(controlId);
		((com.veltera.gui.client.zk.PicobolGrid)this.guiComponent).destroyControlEditor(rbgc);
		super.destroyControlEditor(controlId);
	}
	
	@Override
	public Rectangle getBounds() {
		Rectangle Return = null;
		if (this.guiComponent == null) {
			Return = super.getBounds();
		} else {
			Return = ((com.veltera.gui.client.zk.PicobolGrid)this.guiComponent).internalgetBounds();
		}
		return Return;
	}
	
	@Override
	public boolean isInputField() {
		return true;
	}

	@Override
	protected float paramgetDefaultWidth(ParamElementSize ps, int origHeight) {
		return DEFAULT_INSETS * 12;
	}

	@Override
	protected float paramgetDefaultHeight(ParamElementSize ps, int origHeight) {
		return DEFAULT_INSETS * 5;
	}
	
	@Override
	public String getType() {
		return "grid";
	}	
	
	@Override
	public void setPopupMenu(RemoteMenu rm) {
		// The base class sets the menu, then the component gets the popup listener; the component
		// must already exist.
		super.setPopupMenu(rm,false);
		((com.veltera.gui.client.zk.PicobolGrid)guiComponent).addPopupListener(popupListener);
	}
	
	@Override
	public GuiFactoryImpl getGuiFactory(){
		return this.gf;
	}
	
	@Override
	public void redrawcontrol() {
		if (!redrawed && parentWindow != null && guiComponent != null) {
			redrawed = true;
			parentWindow.disableDesktop();
			parentWindow.enableDesktop();
			
			if (((com.veltera.gui.client.zk.ZKGridViewS)getComponent()).getScrollTop() == false) {
				((com.veltera.gui.client.zk.ZKGridViewS)getComponent()).refreshSelection();
			}
		}
	}
	
	@Override
	public boolean usedToEdit() {
		return false;
	}
	
	public boolean getWaitAnswer() {
		return ((ZKGridViewS)getComponent()).getWaitAnswer();
	}
	
	@Override
	public void focusLost(CobolFocusEvent e) {
		// Clearing redrawed lets the next redrawcontrol run again. The editor is left only for a
		// loss with no opposite that this control raised itself, while it is still a child of its
		// parent window.
		this.redrawed = false;
		if (e != null && this.guiComponent != null && e.getSource() == this && e.getOpposite() == null 
				&& getParentBGW() != null && getParentBGW().childGraphics.contains(this)) {
			// focus lost with no opposite: leave the cell editor
			((com.veltera.gui.client.zk.PicobolGrid)getComponent()).exitEditor(getParentBGW());
		}
	}

	@Override
	public void modifyControlEditor(RemoteBaseGUIControl rbgc,
			ParamElementVector pev) {
		// Editor changes are forwarded only once the component exists.
		if (this.getComponent() != null) {
			((PicobolGrid)this.getComponent()).modifyControlEditor(rbgc, pev);
		}
	}
	
	/**
	 * Both report the stored flags, so they work before the component exists.
	 */
	public boolean isVScroll () {
 		return styleVScroll;
 	}	
	
	public boolean isPaged() {
		return stylePaged;
	}
	
}
