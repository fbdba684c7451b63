/*
 * Adapts a PicobolGrid Swing table to the remote GUI control model: the control records style
 * bits, sizes, border, export and search settings, and applies them to the component in
 * initialize(), which builds it. After that, numbered property ids are sent to the component's
 * getters and setters through getProp and the setProp overloads. When a property value has no
 * numeric form, the set is skipped for most ids. Grid events leave as RemoteRecordAccept records
 * through sendRemoteRecord, which settles focus with the current focus owner and then sends the
 * record at once on a new thread or queues it through pushEvent. Fonts set for cells, columns,
 * rows and headings are registered as FontProviders with the parent's ZoomLayout, tracked in maps
 * so they can be replaced or dropped on reset. Most methods cast getComponent() without checking
 * it, so they need initialize() to have run first.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.CobolFocusable;
import com.veltera.gui.ColorCmp;
import com.veltera.gui.IsguiWorker;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.ParamElementVector;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.gui.client.ZoomLayout;
import com.veltera.gui.client.ZoomLayout.FontProvider;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;

/**
 * Grid control whose cached fields act as the source of truth until the PicobolGrid exists, after
 * which most state lives in the component and this class only forwards to it.
 */
public class RemoteGrid extends RemoteBaseGUIControl implements NotifyMouseListener {
	private static final float DEFAULT_INSETS = 1;
	private boolean defaultShortcutsEnabled;
	/**
	 * Rows and columns start at -1, which setRowsCols treats as "not given": only a positive value
	 * adds insets or recomputes that dimension.
	 */
	private float rows = -1;
	private float cols = -1;
	/**
	 * Each style flag is stored even while no component exists, so initialize() can replay it
	 * through the matching private setter.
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
	private boolean styleUseTab;
	private boolean styleCenteredHeadings;
	private boolean styleBackIntensity;
	private boolean styleForeIntensity;
	private boolean styleSortableColumn;
	private boolean styleFilterableColumn;
	private boolean styleAutoTerminate;
	private boolean styleDPC;
	private boolean styleNoAutosel;
	private boolean styleNoCellDrag;
	private boolean styleNoSearch;
	private Image image;
	/**
	 * Set when a height was computed from the font before the component existed; setRowsCols then
	 * keeps the component's own height instead of recomputing it.
	 */
	private boolean getguicontrolheight; 
	/**
	 * Width counterpart of getguicontrolheight, set by getGUIControlWidth when no component exists
	 * yet.
	 */
	private boolean getguicontrolwidth;
	/**
	 * Cached so property 283 can be read back and so initialize() can push it to a component
	 * created later.
	 */
	private int mousewheellinestoscroll = 1;
	/**
	 * Resolved border color passed to the grid; getBorder falls back to dark gray while it is
	 * null.
	 */
	private Color borderColor;
	private ColorCmp borderColorCmp;
	/**
	 * Holds the palette index when the border color was set by index, or -1 when it was set as an
	 * RGB value, which decides what property 325 reads back.
	 */
	private int borderColorIdx;
	/**
	 * Export name, format and open flag are cached here because they may be set before the
	 * component exists; initialize() and properties 354, 355 and 426 push them to it.
	 */
	private String exportFileName;
	private String exportFileFormat;
	private boolean exportFileopen;
	private String acceptedControlCharacters;
	private boolean sendwevent;
	/**
	 * Handed to buildGrid during initialize(); read from client properties with a default of true.
	 */
	private boolean maxTextBytes = true;
	private Font rowfont = null;
	/**
	 * Font providers keyed by zero-based row index; a new row font for the same row replaces the
	 * old provider, and a grid reset unregisters them all.
	 */
	private Hashtable<Integer, FontProvider> rowfontprovidermap = null;
	/**
	 * Same role as the row map, keyed by zero-based column index.
	 */
	private Hashtable<Integer, FontProvider> columnfontprovidermap = null;
	/**
	 * Same role as the row map, keyed by the zero-based column and row of a cell.
	 */
	private Hashtable<Point, FontProvider> cellfontprovidermap = null;
	/**
	 * Only one heading font provider is kept; a new heading font removes the previous one from the
	 * zoom layout first.
	 */
	private FontProvider headingfontprovider = null;
	private String inputFilter;
	private String matchingTextColor;
	private PropertyChangeListener pcListener;
	/**
	 * Flags parsed by GridViewS.setSettings from the search panel client property; kept so
	 * initialize() can apply them to a component created later.
	 */
	private boolean searchPanelSettings[];
	private int matchNodeIdx;
	private int currNodeMatchIdx = -1;

	/**
	 * Creates a new RemoteGrid object.
	 *
	 * @param gf GuiFactoryImpl
	 */
	public RemoteGrid(final GuiFactoryImpl gf) {
		super(gf);
		// Cell dragging and shortcut handling start from client-side properties; later style bits
		// can still override styleNoCellDrag.
		styleNoCellDrag = gf.getCsProperty().get("veltera.gui.grid.no_cell_drag", false);
		defaultShortcutsEnabled = gf.getCsProperty().get("veltera.key.default_shortcuts_enabled", 
				true);
		acceptedControlCharacters = gf.getCsProperty().get(
				"veltera.key.accepted_control_characters", null);
		maxTextBytes = gf.getCsProperty().get("veltera.gui.max_text_in_bytes", true);
		matchingTextColor = gf.getCsProperty().get("veltera.gui.matching_text_color", null);
		// Parsed now, when no component exists, so GridViewS.setSettings receives a null find
		// panel here.
		setSearchPanelSettings(gf.getCsProperty().get("veltera.gui.search_panel_settings", 
				"1012"));
		// The listener is stored in pcListener so destroy() can unregister it; it reacts to just
		// two property names and rereads the current value from the property store rather than
		// from the event.
		gf.getCsProperty().addPropertyChangeListener(pcListener = (PropertyChangeEvent evt) -> {
			if (gf != null) {
				String pName = evt.getPropertyName();
				if (pName.equals("veltera.gui.matching_text_color")) {
					setMatchingTextColor(gf.getCsProperty().get(pName, null));
				} else
					if (pName.equals("veltera.gui.search_panel_settings")) {
						setSearchPanelSettings(gf.getCsProperty().get(pName, "0011"));
					}
			}
		});
	}

	public float getDefaultWidth() {
		return 1; 
	}

	public float getDefaultHeight() {
		return 2;
	}

	/**
	 * getGUIControlHeight.
	 * 
	 * @param height float
	 * 
	 * @return int
	 */
	public int getGUIControlHeight(float height) {
		// Before the component exists the height comes from the PicobolGrid static helper and the
		// font height, and the flag is set; afterwards the component converts the row count to
		// pixels itself.
		int hh = 0;

		if (guiComponent == null) {
			hh = PicobolGrid.getGUIControlHeight(height, this.font.getHeight());
			getguicontrolheight = true;
		} else {
			hh = ((PicobolGrid) this.getComponent()).getPhysicalHeight(height);
		}

		return hh;
	}

	/**
	 * getGUIControlWidth.
	 * 
	 * @param width float
	 * 
	 * @return int
	 */
	public int getGUIControlWidth(float width) {
		int ww = 0;
		if (getComponent() == null) {
			// Without a component the width is the font's character width times the column count,
			// truncated: a width of 8 and 10.5 columns give 84 pixels.
			ww = (int) (this.font.getWidth() * width);
			getguicontrolwidth = true;
		}
		else{
			ww = (int)((PicobolGrid) this.getComponent()).getPhysicalWidth(width);
		}
		return ww;
	}
	
	/**
	 * Asks the component to rebuild its row count; it needs initialize() to have run.
	 */
	public void displayProp() {
		((PicobolGrid) this.getComponent()).buildNumRows();
	}

	/**
	 * Object-valued counterpart of getProp; only property 115 (the component's hidden data) gives
	 * a value, and every other id returns null.
	 */
	public Object getPropObject(int prop) {
		Object edval = null;
		int xval = 0;

		PicobolGrid pobo = (PicobolGrid) getComponent();

		switch (prop) {
		case 115:
			edval = pobo.getHiddenData();
			break;
		}
		return (edval);
	}

	/**
	 * Integer results go into xval and string results into edval; at the end a null edval becomes
	 * the text of xval. Property 199 and any id whose getter yields nothing therefore return "0",
	 * and so does the default branch when super.getProp returns null.
	 */
	public String getProp(int prop) {
		String edval = null;
		int xval = 0;

		PicobolGrid pobo = (PicobolGrid) getComponent();

		switch (prop) {
		case 11:
			xval = pobo.getPropCellBitmap();
			break;
		case 12:
			xval = pobo.getBitmapNumber();
			break;
		case 26:
			xval = pobo.getPropCellColor(false, true);
			break;
		case 28:
			xval = pobo.getPropCellColor();
			break;
		case 29:
			xval = pobo.getPropCellCurrentColor(false, true);
			break;
		case 30:
			xval = pobo.getPropCellCurrentColor();
			break;
		case 31:
			xval = pobo.getPropCellCurrentFont();
			break;
		case 32:
			xval = pobo.getPropCellCurrentColor(true, false);
			break;
		case 33:
			xval = pobo.getCellCurrentProtection();
			break;
		case 34:
			edval = pobo.getCellData();
			break;
		case 35:
			xval = pobo.getPropCellFont();
			break;
		case 36:
			xval = pobo.getPropCellColor(true, false);
			break;
		case 38:
			xval = pobo.getCellProtection();
			break;
		case 42:
			xval = pobo.getColumnColor(false, true);
			break;
		case 44:
			xval = pobo.getColumnColor();
			// A -1 column color is reported as 0; the same mapping is applied to heading, region
			// and row colors below.
			if (xval == -1) {
				xval = 0;
			}
			break;
		case 46:
			xval = pobo.getColumnFont();
			break;
		case 47:
			xval = pobo.getColumnColor(true, false);
			break;
		case 49:
			xval = pobo.getColumnHiding();
			break;
		case 50:
			xval = pobo.getColumnProtection();
			break;
		case 52:
			xval = pobo.getCursorColor(false, true);
			break;
		case 55:
			xval = pobo.getCursorColor();
			break;
		case 56:
			xval = pobo.getCursorColor(true, false);
			break;
		case 61:
			xval = pobo.getCursorX();
			break;
		case 62:
			xval = pobo.getCursorY();
			break;
		case 67:
			edval = pobo.getDisplayColumns();
			break;
		case 69:
			xval = pobo.getDividerColor();
			break;
		case 72:
			xval = pobo.getDragColor(false, true);
			break;
		case 74:
			xval = pobo.getDragColor();
			break;
		case 75:
			xval = pobo.getDragColor(true, false);
			break;
		case 78:
			xval = pobo.getEndColor();
			break;
		case 81:
			// Property 81 returns the component's entry reason directly, so the fallback to xval
			// at the end does not apply to it.
			return (pobo.getEntryReason());
		case 88:
			xval = pobo.getFilePos();
			break;
		case 95:
			edval = pobo.getFinishReason();
			break;
		case 107:
			xval = pobo.getHeadingColor(false, true);
			break;
		case 109:
			xval = pobo.getHeadingColor();
			if (xval == -1) {
				xval = 0;
			}
			break;
		case 110:
			xval = pobo.getHeadingDividerColor();
			break;
		case 112:
			xval = pobo.getHeadingFont();
			break;
		case 113:
			xval = pobo.getHeadingColor(true, false);
			break;
		case 121:
			xval = pobo.getHScrollPos();
			break;
		case 124:
			xval = pobo.getInsertionIndex();
			break;
		case 135:
			xval = pobo.getLastRow();
			break;
		case 142:
			xval = pobo.getMassUpdate();
			break;
		case 159:
			xval = pobo.getNumColHeadings();
			break;
		case 160:
			xval = pobo.getNumRows();
			break;
		case 176:
			xval = pobo.getProtection();
			break;
		case 178:
			edval = pobo.getRecordData();
			break;
		case 182:
			xval = pobo.getRegionColor(false, true);
			break;
		case 184:
			xval = pobo.getRegionColor();
			if (xval == -1) {
				xval = 0;
			}
			break;
		case 185:
			xval = pobo.getRegionColor(true, false);
			break;
		case 187:
			edval = pobo.getReorderingColIndex();
			break;
		case 194:
			xval = pobo.getRowColor(false, true);
			break;
		case 198:
			xval = pobo.getRowColor();
			if (xval == -1) {
				xval = 0;
			}
			break;
		// Property 199 has no getter here and always reads back as "0".
		case 199:
			break;
		case 201:
			xval = pobo.getRowFont();
			break;
		case 202:
			xval = pobo.getRowColor(true, false);
			break;
		case 206:
			xval = pobo.getRowHiding();
			break;
		case 207:
			xval = pobo.getRowProtection();
			break;
		case 209:
			edval = pobo.getSearchOptions();
			break;
		case 210:
			xval = pobo.getSearchText();
			break;
		case 223:
			edval = pobo.getSortData();
			break;
		case 226:
			xval = pobo.getStartX();
			break;
		case 227:
			xval = pobo.getStartY();
			break;
		case 245:
			xval = pobo.getVirtualWidth();
			break;
		case 246:
			xval = pobo.getVpadding();
			break;
		case 247:
			xval = pobo.getVScrollPos();
			break;
		case 251:
			xval = pobo.get_X();
			break;
		case 252:
			xval = pobo.get_Y();
			break;
		case 259:
			edval = pobo.getCellHint();
			break;
		case 273:
			xval = pobo.getRowCursorColor();
			break;
		case 274:
			xval = pobo.getRowCursorColor(false, true);
			break;
		case 275:
			xval = pobo.getRowCursorColor(true, false);
			break;
		case 283:
			xval = mousewheellinestoscroll;
			break;
		case 289:
			xval = pobo.getViewCursorY();
			break;
		case 290:
			xval = pobo.getViewToModelY();
			break;
		case 291:
			xval = pobo.getModelToViewY();
			break;
		case 292:
		case 356:
			// The line height is returned as Float text, so 1.5 gives "1.5" and 2.0 gives "2.0";
			// only when that text has no decimal point is the truncated integer returned instead.
			float rhlh = pobo.getRowHeadingLineHeight();
			edval = new Float(rhlh).toString();
			if (edval.indexOf('.') == -1) {
				edval = null;
				xval = (int) rhlh;
			}
			break;
		case 293:
			xval = pobo.getHeadingMenuPopup();
			break;
		case 296:
			xval = pobo.getNumRowHeadings();
			break;
		case 305:
			xval = pobo.getPropCellEntryColor();
			break;
		case 306:
			xval = pobo.getPropCellEntryColor(false, true);
			break;
		case 308:
			xval = pobo.getPropCellEntryColor(true, false);
			break;
		case 310:
			xval = pobo.getLmOnColumns();
			break;
		case 325:
			// Reads back the palette index when the border color was set by index, otherwise the
			// foreground value of the RGB color object; null if no border color was ever set.
			if (borderColorCmp != null) {
				return Integer.toString(borderColorIdx >= 0 ? borderColorIdx 
						: borderColorCmp.getForeground());
			}
			return null;
		case 329:
			xval = pobo.getSelectionMode();
			break;
		case 330:
			edval = pobo.getRowsSelected();
			break;
		case 332:
			edval = pobo.getColumnsSelected();
			break;
		case 342:
			xval = pobo.getSearchTextInView();
			break;
		case 347:
			edval = pobo.getCellsSelected();
			break;
		case 354:
			// Export name and format read back as an empty string while unset, never null.
			edval = exportFileName != null ? exportFileName : "";
			break;
		case 355:
			edval = exportFileFormat != null ? exportFileFormat : "";
			break;
		case 367:
			xval = pobo.getRowcapacity();
			break;
		case 388:
			xval = pobo.getHeadingCursorColor();
			break;
		case 389:
			xval = pobo.getHeadingCursorColor(false, true);
			break;
		case 391:
			xval = pobo.getHeadingCursorColor(true, false);
			break;
		case 394:
			edval = pobo.getRowsFiltered();
			break;
		case 423:
			xval = pobo.getLastRowView();
			break;
		case 426:
			// The export-open flag reads back as 1 or 0.
			xval = exportFileopen ? 1 : 0;
			break;
		case 431:
			xval = pobo.getCellSecure();
			break;
		case 434:
			edval = pobo.getColumnFilter();
			break;
		case 435: 
			xval = pobo.getFilterPanel();
			break;                  
		case 447:
			xval = pobo.getCursorFrameColor();
			break;
		case 478:
			edval = pobo.getCellAlignment();
			break;
		// Ids this grid does not handle fall through to the base control.
		default:
			edval = super.getProp(prop);
			break;
		}
		if (edval == null) {
			edval = String.valueOf(xval);
		}
		return edval;
	}

	/**
	 * getTitle.
	 * 
	 * @return String
	 */
	public String getTitle() {
		return null;
	}

	/**
	 * getValue.
	 * 
	 * @return String
	 */
	public String getValue() {
		PicobolGrid pobo = (PicobolGrid) this.getComponent();
		// Delegates to the component, so it needs initialize() to have run.
		return (pobo.getValue());
	}

	/**
	 * initialize.
	 */
	public void initialize() {

		// Returns early when a component already exists, so a second call does not rebuild the
		// grid or replay settings.
		if (this.guiComponent != null) {
			return;
		}
		// Paging is passed to the constructor because setStylePaged only acts on an existing
		// component, and initialize() does not replay it.
		PicobolGrid pobo = new PicobolGrid(this, stylePaged);
		setComponent(pobo);

		pobo.setEncoding(gf.getVelteraEncoding());
		pobo.setUpperLowerMethod(gf.getUpperLowerMethod());
		// The base initialization runs after the component is set and the encoding is chosen; the
		// font is pushed only when it reports a positive cell width or height.
		super.intInitialize();
		if (this.font.getCellWidth() > 0 || this.font.getCellHeight() > 0) {
			pobo.setFont(this.font);
		}

		// Pushes export settings that may have been set through setProp before the component
		// existed.
		pobo.setExportFileFormat(exportFileFormat);
		pobo.setExportFileName(exportFileName);
		pobo.setExportFileopen(exportFileopen);

		// Replays style flags stored by setStyle; these six run before buildGrid and the rest
		// after it, so a new style must be placed on the right side of that call.
		this.setStyle3D(this.style3D);
		this.setStyleNoBox(this.styleNOBOX);
		this.setStyleBoxed(this.styleBOXED);
		this.setStyleSortableColumn(this.styleSortableColumn);
		this.setStyleReorderingColumn(this.styleReorderingColumn);
		this.setStyleFilterableColumn(this.styleFilterableColumn);

		// Removing first keeps this control from being registered twice if it was already a
		// listener.
		pobo.removeMouseListener(this);
		pobo.buildGrid(x, y, maxTextBytes);
		pobo.setBorderColor(borderColor);
		pobo.setAcceptedControlCharacters(acceptedControlCharacters);

		// register this listener ahead of the table's own mouse listeners
		MouseListener [] listeners = pobo.getJTable().getMouseListeners();
		for (int i = 0; i < listeners.length; i++) {
			MouseListener ml = listeners[i];
			pobo.getJTable().removeMouseListener(ml);
		}
		pobo.addMouseListener(this);
		for (int i = 0; i < listeners.length; i++) {
			MouseListener ml = listeners[i];
			pobo.getJTable().addMouseListener(ml);
		}
		// Enabling and shortcut handling are applied only after the grid is built.
		pobo.setEnabled(enable);
		pobo.setDefaultShortcutsEnabled(defaultShortcutsEnabled);

		this.setStyleUseTab(this.styleUseTab);
		this.setStyleAdjustableColumn(this.styleAdjustableColumn);
		this.setStyleAdjustableRow(this.styleAdjustableRow);
		this.setStyleColumnHeadings(this.styleColumnHeadings);
		this.setCenteredHeadings(this.styleCenteredHeadings);
		this.setStyleRowHeadings(this.styleRowHeadings);
		this.setStyleTiledHeadings(this.styleTiledHeadings);
		this.setStyleHScroll(this.styleHScroll);
		this.setStyleVScroll(this.styleVScroll);
		this.setStyleBackIntensity(this.styleBackIntensity);
		this.setStyleForeIntensity(this.styleForeIntensity);
		this.setStyleDPC(this.styleDPC);
		this.setStyleNoAutosel(this.styleNoAutosel);
		this.setStyleNoCellDrag(this.styleNoCellDrag);
		this.setStyleNoSearch(this.styleNoSearch);
		// Sizing runs after every style setter, and initializeRowHeight is given the same stored
		// row count.
		this.setRowsCols(rows, cols);
		this.setMatchingTextColor(matchingTextColor);
		pobo.initializeRowHeight(rows);

		pobo.setColumnSize();
		pobo.setAutoTerminate(this.styleAutoTerminate);

		pobo.setMouseWheelLinesToScroll(mousewheellinestoscroll);

		// Mouse notifications are registered only when the control was created with notifymouse
		// set.
		if (notifymouse) {
			pobo.addNotifyMouseListener(this);
		}
		
		// Calls the base drag-and-drop setup directly because this class overrides initDnD with an
		// empty body.
		super.initDnD();
		
		// Reapplies the search panel flags parsed in the constructor, now that the component
		// exists.
		if (searchPanelSettings != null) {
			pobo.setSettings(searchPanelSettings);
		}
	}

	/**
	 * requestFocusLostComponent.
	 * 
	 * @param newControl RemoteBaseGUIControl
	 * @param event MouseEvent
	 * @param rra RemoteRecordAccept
	 * 
	 * @return boolean
	 */
	protected boolean requestFocusLostComponent(RemoteBaseGUIControl newControl, MouseEvent event, 
			RemoteRecordAccept rra) {
		// Moving focus to another control asks the grid to leave cell editing; a false result
		// means it refused, and sendRemoteRecord then gives focus back to the grid and drops the
		// record. Staying on this control always returns true.
		boolean rc = true;
		if (newControl != this) {
			rc = ((PicobolGrid) this.getComponent()).exitEditor(newControl, event, rra);
		}
		return rc;
	}

	/**
	 * requestFocusLostComponent.
	 * 
	 * @param w RemoteBaseGUIWindow
	 * 
	 * @return boolean
	 */
	protected boolean requestFocusLostComponent(RemoteBaseGUIWindow w) {
		// Window variant: the grid's exitEditor decides alone whether focus may leave.
		return ((PicobolGrid) this.getComponent()).exitEditor(w);
	}

	/**
	 * requestFocus.
	 */
	public void requestFocus() {
		((PicobolGrid) this.getComponent()).requestFocusInWindow();
	}

	/** 
	 * Method intFocusGained.
	 * @param programmatically boolean
	 * @see com.veltera.gui.client.swing.RemoteBaseGUIControl#intFocusGained(boolean)
	 */
	protected void intFocusGained(boolean programmatically) {
		((PicobolGrid) this.getComponent()).intFocusGained();		
	}
    /**
     * Method isSelfAct.
     * @return boolean
     */
    public boolean isSelfAct() {
        // Always reports false for this control.
        return false;
    }

	/**
	 * setBorder.
	 * 
	 * @param state boolean
	 */
	public void setBorder(boolean state) {
	}

	/**
	 * setElementAt.
	 * 
	 * @param index int
	 */
	public void setElementAt(int index) {
		// A single index selects the row (the Y coordinate) only.
		PicobolGrid pobo = (PicobolGrid) this.getComponent();
		pobo.set_Y(index);
	}

	/**
	 * setElementAt.
	 * 
	 * @param indexes int[]
	 */
	public void setElementAt(int [] indexes) {
		// Two indexes set row then column: {3, 5} selects row 3, column 5; any length other than 2
		// leaves the column unchanged.
		if (indexes.length > 0) {
			setElementAt(indexes[0]);
		}
		if (indexes.length == 2) {
			((PicobolGrid) this.getComponent()).set_X(indexes[1]);
		}
	}

	/**
	 * Property 62 with exactly two elements sets the cursor row and column in one call and returns
	 * "0"; any other call is converted element by element to strings and handled by the String[]
	 * overload.
	 */
	public String setProp(int prop, int [] elements) {
		PicobolGrid pobo = (PicobolGrid) getComponent();
		if (prop == 62) {
			if (elements != null && elements.length == 2) {
				pobo.setCursorYX(elements);
				return "0";
			}
		}
		String [] str_elem = new String[elements.length];
		for (int i = 0; i < elements.length; i++) {
			str_elem[i] = String.valueOf(elements[i]);
		}
		return (setProp(new Integer(prop), str_elem));
	}

	/**
	 * Array-valued properties go straight to the component. For all other ids the first two
	 * entries are parsed as floats, truncated into x and y, and a parse failure skips the font
	 * cases. Every path returns "0".
	 */
	public String setProp(Integer prop, String [] parm) {
		PicobolGrid pobo = (PicobolGrid) getComponent();
		int x = -1;
		int y = -1;
		boolean exc = false;

		switch (prop.intValue()) {
		case 2:
			pobo.setAlignment(parm);
			break;
		case 45:
			pobo.setColumnDividers(parm);
			break;
		case 49:
		case 206:
			break;
		case 63:
			pobo.setDataColumns(parm);
			break;
		case 64:
			pobo.setDataType(parm);
			break;
		case 67:
			pobo.setDisplayColumns(parm);
			break;
		case 187:
			pobo.setReorderingColIndex(parm);
			break;
		case 196:
			pobo.setRowBackgroundColorPattern(parm);
			break;
		case 199:
			pobo.setRowColorPattern(parm);
			break;
		case 200:
			pobo.setRowDividers(parm);
			break;
		case 204:
			pobo.setRowForegroundColorPattern(parm);
			break;
		case 217:
			pobo.setSeparation(parm);
			break;
		case 361:
			pobo.setSortType(parm);
			break;
		case 395: 
			pobo.setFilterType(parm);
			break;
		case 436:
			pobo.setInputFilter(parm);
			break;
		case 319: 
			pobo.setEditorShowAlways(parm);
			break;
		case 357: 
			pobo.setColumnHeadingsLayout(parm);
			break;
		default:
			// For the font properties, x is the client id of a font object and y the second
			// parameter, both truncated: "12.9" gives 12.
			try {
				if (parm != null) {
					x = (int) Float.parseFloat(parm[0]);
					y = (int) Float.parseFloat(parm[1]);
				}
			} catch (NumberFormatException ex) {
				exc = true;
			}

			switch (prop.intValue()) {
			case 35:
				if (!exc) {
					// Looks up the font object registered under id x, then applies it to the
					// current cell before any zoom registration.
					LocalFontCmp fnt = (LocalFontCmp) getGuiFactory().getClient().getId(x);
					pobo.setCellFont(fnt, x, y);
					
					// register the font with the zoom layout
					if (fnt != null && pobo.getParent() != null
							&& pobo.getParent().getLayout() instanceof ZoomLayout) {
										
						// Finals captured by the provider below so a zoom can reapply the font
						// with the same parameters.
						final int fv1 = x;
						final int fv2 = y;
						// zero-based position of the current cell
						final int saveX = pobo.get_X() - 1;
						final int saveY = pobo.get_Y() - 1;
						ZoomLayout.ZoomLayoutData ld = (ZoomLayout.ZoomLayoutData) 
								((ZoomLayout) pobo.getParent().getLayout()).getLayoutData(pobo);
						// The zoom layout may hold no data for this component, in which case the
						// font is applied but not registered.
						if (ld != null) {
							FontProvider fontprovider = null;
							// A provider already registered for this cell is unregistered first,
							// so at most one provider per cell stays in the layout.
							if (cellfontprovidermap != null && 
									(fontprovider = cellfontprovidermap.remove(
											new Point(saveX, saveY))) != null) {
								ld.removeAdditionalOrigFont(fontprovider);	
							}		
							// getFont reports the font of the looked-up font object; setFont wraps
							// the font it is given and applies it to the saved cell position
							// rather than to the current cursor, which may have moved by then.
							fontprovider = new FontProvider() {
								@Override
								public void setFont(Font font) {
									SwingFontCmp ef = new SwingFontCmp(gf, font);
									pobo.setCellFont(ef, fv1, fv2, saveX, saveY);
								}
								
								@Override
								public Font getFont() {
									return fnt.getFont();
								}
							};
							ld.putAdditionalOrigFont(fontprovider);
						
							if (cellfontprovidermap == null) {
								cellfontprovidermap = new Hashtable<Point, FontProvider>();
							}
							cellfontprovidermap.put(new Point(saveX, saveY), fontprovider);
						}
					}
				}
				break;
			// Column font: same flow as the cell case, keyed only by the zero-based column of the
			// current cursor.
			case 46:
				if (!exc) {
					LocalFontCmp fnt = (LocalFontCmp) getGuiFactory().getClient().getId(x);	
					pobo.setColumnFont(fnt, x, y);
					// register the font with the zoom layout
					if (fnt != null && pobo.getParent() != null
							&& pobo.getParent().getLayout() instanceof ZoomLayout) {
										
						final int fv1 = x;
						final int fv2 = y;
						// zero-based position of the current column
						final int saveX = pobo.get_X() - 1;	
						ZoomLayout.ZoomLayoutData ld = (ZoomLayout.ZoomLayoutData) 
								((ZoomLayout) pobo.getParent().getLayout()).getLayoutData(pobo);
						if (ld != null) {
							FontProvider fontprovider = null;
							if (columnfontprovidermap != null && 
									(fontprovider = columnfontprovidermap.remove(
											new Integer(saveX))) != null) {
								ld.removeAdditionalOrigFont(fontprovider);	
							}		
							fontprovider = new FontProvider() {
								@Override
								public void setFont(Font font) {
									SwingFontCmp ef = new SwingFontCmp(gf, font);
									pobo.setColumnFont(ef, fv1, fv2, saveX);
								}
								
								@Override
								public Font getFont() {
									return fnt.getFont();
								}
							};
							ld.putAdditionalOrigFont(fontprovider);
							
							if (columnfontprovidermap == null) {
								columnfontprovidermap = new Hashtable<Integer, FontProvider>();
							}
							columnfontprovidermap.put(new Integer(saveX), fontprovider);
						}
					}
				}
				break;
			// Row font: same flow as the cell case, keyed by the zero-based row of the current
			// cursor.
			case 201:
				if (!exc) {
					LocalFontCmp fnt = (LocalFontCmp) getGuiFactory().getClient().getId(x);	
					pobo.setRowFont(fnt, x, y);
					// register the font with the zoom layout
					if (fnt != null && pobo.getParent() != null
							&& pobo.getParent().getLayout() instanceof ZoomLayout) {
										
						final int fv1 = x;
						final int fv2 = y;
						// zero-based position of the current row
						final int saveY = pobo.get_Y() - 1;
						ZoomLayout.ZoomLayoutData ld = (ZoomLayout.ZoomLayoutData) 
								((ZoomLayout) pobo.getParent().getLayout()).getLayoutData(pobo);
						if (ld != null) {
							FontProvider fontprovider = null;
							if (rowfontprovidermap != null && 
									(fontprovider = rowfontprovidermap.remove(new Integer(saveY))) != null) {
								ld.removeAdditionalOrigFont(fontprovider);	
							}							
							fontprovider = new FontProvider() {
								@Override
								public void setFont(Font font) {
									SwingFontCmp ef = new SwingFontCmp(gf, font);
									pobo.setRowFont(ef, fv1, fv2, saveY);
								}
								
								@Override
								public Font getFont() {
									return fnt.getFont();
								}
							};
							ld.putAdditionalOrigFont(fontprovider);

							if (rowfontprovidermap == null) {
								rowfontprovidermap = new Hashtable<Integer, FontProvider>();
							}
							rowfontprovidermap.put(new Integer(saveY), fontprovider);
							
						}
					}
				}
				break;
			// Heading font: a single provider is kept, and its setFont also updates the search and
			// filter font so those panels follow the heading font when zoomed.
			case 112:
				if (!exc) {
					LocalFontCmp fnt = (LocalFontCmp) getGuiFactory().getClient().getId(x);	
					pobo.setHeadingFont(fnt, x, y);
					// register the font with the zoom layout
					if (fnt != null && pobo.getParent() != null
							&& pobo.getParent().getLayout() instanceof ZoomLayout) {
										
						final int fv1 = x;
						final int fv2 = y;
						ZoomLayout.ZoomLayoutData ld = (ZoomLayout.ZoomLayoutData) 
								((ZoomLayout) pobo.getParent().getLayout()).getLayoutData(pobo);
						if (ld != null) {
							if (headingfontprovider != null) {
								ld.removeAdditionalOrigFont(headingfontprovider);	
							}		
							headingfontprovider = new FontProvider() {
								@Override
								public void setFont(Font font) {
									SwingFontCmp ef = new SwingFontCmp(gf, font);									
									pobo.setHeadingFont(ef, fv1, fv2);
									pobo.setSearchAndFilterFont(font);
								}
								
								@Override
								public Font getFont() {
									return fnt.getFont();
								}
							};
							ld.putAdditionalOrigFont(headingfontprovider);
						
						}
					}
				}
				break;
			default:
				break;
			}
			break;
		}
		return ("0");
	}

	/**
	 * The value is parsed as a float after turning a comma into a dot and truncated, so "12,7"
	 * gives 12. On failure exc is set; most cases then skip the call, while cases that do not
	 * check exc receive -1 and string-valued cases use value directly.
	 */
	public String setProp(Integer prop, String value, int charsNum) {
		String rc = "0";
		boolean exc = false;
		int x = -1;
		PicobolGrid pobo = (PicobolGrid) getComponent();

		try {
			x = (int) Float.parseFloat(value.replace(',', '.'));
		} catch (NumberFormatException e) {
			exc = true;
		}

		switch (prop.intValue()) {
		case 1:
			if (!exc) {
				pobo.setAction(x);
			}
			break;
		case 2:
			pobo.setAlignment(value);
			break;
		case 11:
			if (!exc) {
				pobo.setCellBitmap(x);
			}
			break;
		case 12:
			if (!exc) {
				((PicobolGrid) this.getComponent()).setBitmapNumber(x);
			}
			break;
		case 19:
			if (!exc) {
				((PicobolGrid) this.getComponent()).setBitmapTrailing(x);
			}
			break;
		case 20:
			if (!exc) {
				((PicobolGrid) this.getComponent()).setBitmapWidth(x);
			}
			break;
		case 26:
			if (!exc) {
				pobo.setCellBackgroundColor(x);
			}
			break;
		case 27:
			if (!exc) {
				pobo.setCellBackgroundRGBColor(x);
			}
			break;
		case 28:
			if (!exc) {
				pobo.setCellColor(x);
			}
			break;
		case 34:
			// Cell text is cut to charsNum characters by getString before it is stored.
			pobo.setCellData(getString(value, charsNum));
			break;
		case 36:
			if (!exc) {
				pobo.setCellForegroundColor(x);
			}
			break;
		case 37:
			if (!exc) {
				pobo.setCellForegroundRGBColor(x);
			}
			break;
		case 38:
			if (!exc) {
				pobo.setCellProtection(x);
			}
			break;
		case 42:
			if (!exc) {
				pobo.setColumnBackgroundColor(x);
			}
			break;
		case 43:
			if (!exc) {
				pobo.setColumnBackgroundRGBColor(x);
			}
			break;
		case 44:
			if (!exc) {
				pobo.setColumnColor(x);
			}
			break;
		case 45:
			if (!exc) {
				pobo.setColumnDividers(x);
			}
			break;
		case 47:
			if (!exc) {
				pobo.setColumnForegroundColor(x);
			}
			break;
		case 48:
			if (!exc) {
				pobo.setColumnForegroundRGBColor(x);
			}
			break;
		case 49:
			if (!exc) {
				pobo.setHideColumns(x);
			}
			break;
		case 50:
			if (!exc) {
				pobo.setColumnProtection(x);
			}
			break;
		case 52:
			if (!exc) {
				pobo.setCursorBackgroundColor(x);
			}
			break;
		case 53:
			if (!exc) {
				pobo.setCursorBackgroundRGBColor(x);
			}
			break;
		case 55:
			if (!exc) {
				pobo.setCursorColor(x);
			}
			break;
		case 56:
			if (!exc) {
				pobo.setCursorForegroundColor(x);
			}
			break;
		case 57:
			if (!exc) {
				pobo.setCursorForegroundCRGBolor(x);
			}
			break;
		case 58:
			if (!exc) {
				pobo.setCursorFrameWidth(x);
			}
			break;
		case 61:
			if (!exc) {
				pobo.setCursorX(x);
			}
			break;
		case 62:
			if (!exc) {
				pobo.setCursorY(x);
			}
			break;
		case 63:
			if (!exc) {
				pobo.setDataColumns(x);
			}
			break;
		case 64:
			pobo.setDataType(value, -1);
			break;
		case 67:
			if (!exc) {
				pobo.setFont(font); // per le dimensioni
				pobo.setDisplayColumns(x);
			}
			break;
		case 69:
			if (!exc) {
				pobo.setDividerColor(x);
			}
			break;
		case 70:
			if (!exc) {
				pobo.setDividerRGBColor(x);
			}
			break;
		case 72:
			if (!exc) {
				pobo.setDragBackgroundColor(x);
			}
			break;
		case 73:
			if (!exc) {
				pobo.setDragBackgroundRGBColor(x);
			}
			break;
		case 74:
			if (!exc) {
				pobo.setDragColor(x);
			}
			break;
		case 75:
			if (!exc) {
				pobo.setDragForegroundColor(x);
			}
			break;
		case 76:
			if (!exc) {
				pobo.setDragForegroundRGBColor(x);
			}
			break;
		case 78:
			if (!exc) {
				pobo.setEndColor(x);
			}
			break;
		case 79:
			if (!exc) {
				pobo.setEndRGBColor(x);
			}
			break;
		case 88:
			try {
				// Property 88 is parsed again as a strict integer, so "12.5" is ignored here even
				// though the float parse above succeeded.
				x = java.lang.Integer.parseInt(value.replace(',', '.'));
			} catch (NumberFormatException e) {
				exc = true;
			}
			if (!exc) {
				pobo.setFilePos(x);
			}
			break;
		case 107:
			if (!exc) {
				pobo.setHeadingBackgroundColor(x);
			}
			break;
		case 108:
			if (!exc) {
				pobo.setHeadingBackgroundRGBColor(x);
			}
			break;
		case 109:
			if (!exc) {
				pobo.setHeadingColor(x);
			}
			break;
		case 110:
			if (!exc) {
				pobo.setHeadingDividerColor(x);
			}
			break;
		case 111:
			if (!exc) {
				pobo.setHeadingDividerRGBColor(x);
			}
			break;
		case 113:
			if (!exc) {
				pobo.setHeadingForegroundColor(x);
			}
			break;
		case 114:
			if (!exc) {
				pobo.setHeadingForegroundRGBColor(x);
			}
			break;
		case 115:
			pobo.setHiddenData(getString(value, charsNum));
			break;
		case 121:
			if (!exc) {
				pobo.setHScrollPos(x);
			}
			break;
		case 124:
			if (!exc) {
				pobo.setInsertionIndex(x);
			}
			break;
		case 125:
			if (!exc) {
				pobo.setInsertRows(x);
			}
			break;
		case 135:
			break;
		case 142:
			if (!exc) {
				pobo.setMassUpdate(x);
			}
			break;
		case 159:
			if (!exc) {
				pobo.setNumColHeadings(x);
			}
			break;
		case 160:
			if (!exc) {
				pobo.setNumRows(x);
			}
			break;
		case 176:
			if (!exc) {
				pobo.setProtection(x);
			}
			break;
		case 178:
			// The record text, cut to charsNum, is wrapped in a GridItem before being handed to
			// the grid; property 179 below does the same for an added record.
			pobo.setRecordData(new GridViewS.GridItem(getString(value, charsNum)));
			break;
		case 179:
			pobo.setRecordToAdd(new GridViewS.GridItem(getString(value, charsNum)));
			break;
		case 180:
			if (!exc) {
				pobo.setRecordToDelete(x);
			}
			break;
		case 182:
			if (!exc) {
				pobo.setRegionBackgroundColor(x);
			}
			break;
		case 183:
			if (!exc) {
				pobo.setRegionBackgroundRGBColor(x);
			}
			break;
		case 184:
			pobo.setRegionColor(x);
			break;
		case 185:
			if (!exc) {
				pobo.setRegionForegroundColor(x);
			}
			break;
		case 186:
			if (!exc) {
				pobo.setRegionForegroundRGBColor(x);
			}
			break;
		case 187:
			if (!exc) {
				pobo.setReorderingColumns(x);
			}
			break;
		case 189:
			// After any reset other than mode 3, every row, column and cell font provider is
			// removed from the zoom layout and from its map, so a later zoom no longer reapplies
			// fonts to the cleared positions. The heading provider is kept.
			pobo.setResetGrid(x);
			if (x != 3) {
				if (pobo.getParent() != null
						&& pobo.getParent().getLayout() instanceof ZoomLayout) {
					ZoomLayout.ZoomLayoutData ld = (ZoomLayout.ZoomLayoutData) 
							((ZoomLayout) pobo.getParent().getLayout()).getLayoutData(pobo);
					if (ld != null) {
						if (rowfontprovidermap != null) {
							Enumeration<FontProvider> en = rowfontprovidermap.elements();
							while (en.hasMoreElements()) {
								FontProvider fontprovider = en.nextElement();
								ld.removeAdditionalOrigFont(fontprovider);	
							}
							rowfontprovidermap.clear();
						}
						if (columnfontprovidermap != null) {
							Enumeration<FontProvider> en = columnfontprovidermap.elements();
							while (en.hasMoreElements()) {
								FontProvider fontprovider = en.nextElement();
								ld.removeAdditionalOrigFont(fontprovider);	
							}
							columnfontprovidermap.clear();
						}
						if (cellfontprovidermap != null) {
							Enumeration<FontProvider> en = cellfontprovidermap.elements();
							while (en.hasMoreElements()) {
								FontProvider fontprovider = en.nextElement();
								ld.removeAdditionalOrigFont(fontprovider);	
							}
							cellfontprovidermap.clear();
						}
					}
				}
			}			
			break;
		case 194:
			if (!exc) {
				pobo.setRowBackgroundColor(x);
			}
			break;
		case 195:
			if (!exc) {
				pobo.setRowBackgroundRGBColor(x);
			}
			break;
		case 196:
			if (!exc) {
				pobo.setRowBackgroundColorPattern(x);
			}
			break;
		case 198:
			if (!exc) {
				pobo.setRowColor(x);
			}
			break;
		case 199:
			if (!exc) {
				pobo.setRowColorPattern(x);
			}
			break;
		case 200:
			pobo.setRowDividers(x);
			break;
		case 202:
			if (!exc) {
				pobo.setRowForegroundColor(x);
			}
			break;
		case 203:
			if (!exc) {
				pobo.setRowForegroundRGBColor(x);
			}
			break;
		case 204:
			if (!exc) {
				pobo.setRowForegroundColorPattern(x);
			}
			break;
		case 206:
			if (!exc) {
				pobo.setHideRows(x);
			}
			break;
		case 207:
			if (!exc) {
				pobo.setRowProtection(x);
			}
			break;
		case 209:
			pobo.setSearchOptions(value);
			break;
		case 210:
			rc = String.valueOf(pobo.setSearchText(getString(value, charsNum)));
			break;
		case 217:
			if (!exc) {
				pobo.setSeparation(x);
			}
			break;
		case 223:
			pobo.setSortData(value);
			break;
		case 226:
			if (!exc) {
				pobo.setStartX(x);
			}
			break;
		case 227:
			if (!exc) {
				pobo.setStartY(x);
			}
			break;
		case 245:
			if (!exc) {
				pobo.setVirtualWidth(x);
			}
			break;
		case 246:
			if (!exc) {
				// Runs only when the padding really changes. The grid is resized through
				// setRowsCols, and if it shrank by more than deltaMWheight (the growth recorded in
				// addControl), the main panel's initial height is reduced by that delta. Example:
				// delta 20, height from 300 to 250, so the panel loses 20 pixels.
				if (pobo.getVpadding() != x) {
					Rectangle r1 = pobo.getBounds();
					pobo.setVpadding(x);
					setRowsCols(rows, cols);
					Rectangle r2 = pobo.getBounds();
					if (deltaMWheight > 0 && r1.height - r2.height > deltaMWheight) {
						RemoteDisplayWindow din = (RemoteDisplayWindow) parentWindow;
						Dimension pd = din.getMainWindow().getPanel().getSize();
						din.getMainWindow().getPanel().setInitD(pd.width,
								pd.height - deltaMWheight);
					}
				}
			}
			break;
		case 247:
			if (!exc) {
				pobo.setVScrollPos(x);
			}
			break;
		case 251:
			if (!exc) {
				pobo.set_X(x);
			}
			break;
		case 252:
			if (!exc) {
				pobo.set_Y(x);
			}
			break;
		case 259:
			pobo.setCellHint(value);
			break;
		case 273:
			if (!exc) {
				pobo.setRowCursorColor(x);
			}
			break;
		case 274:
			if (!exc) {
				pobo.setRowCursorBackgroundColor(x);
			}
			break;
		case 275:
			if (!exc) {
				pobo.setRowCursorForegroundColor(x);
			}
			break;
		case 276:
			if (!exc) {
				pobo.setRowCursorBackgroundRGBColor(x);
			}
			break;
		case 277:
			if (!exc) {
				pobo.setRowCursorForegroundRGBColor(x);
			}
			break;
		case 283:
			// The wheel step is cached even when parsing failed, in which case it becomes -1.
			mousewheellinestoscroll = x;
			if (pobo != null) {
				pobo.setMouseWheelLinesToScroll(mousewheellinestoscroll);
			}
			break;
		case 292:
		case 356:
			if (!exc) {
				float hl = -1;
				// Text without a decimal point uses the truncated integer; otherwise it is
				// reparsed as a float, so "1,5" gives 1.5. If that parse fails, -1 is passed.
				if (value.replace(',', '.').indexOf('.') == -1) {
					hl = x;
				} else {
					try {
						hl = java.lang.Float.parseFloat(value.replace(',', '.'));
					} catch (NumberFormatException e) {
						exc = true;
					}
				}
				pobo.setRowHeadingLineHeight(hl);
			}
			break;
		case 293:
			if (!exc) {
				pobo.setHeadingMenuPopup(x);
			}
			break;
		case 296:
			if (!exc) {
				pobo.setNumRowHeadings(x);
			}
			break;
		case 305:
			if (!exc) {
				pobo.setCellEntryColor(x);
			}
			break;
		case 306:
			if (!exc) {
				pobo.setCellEntryBackgroundColor(x);
			}
			break;
		case 307:
			if (!exc) {
				pobo.setCellEntryBackgroundRGBColor(x);
			}
			break;
		case 308:
			if (!exc) {
				pobo.setCellEntryForegroundColor(x);
			}
			break;
		case 309:
			if (!exc) {
				pobo.setCellEntryForegroundRGBColor(x);
			}
			break;
		case 310:
			if (!exc) {
				pobo.setLmOnColumns(x);
			}
			break;
		case 319:
			if (!exc) {
				pobo.setEditorShowAlways(x);
			}
			break;
		case 325:
		case 326:
			// A negative value, or the id registered for the RGB border color, takes the RGB path
			// and sets the index to -1; any other value is a palette index kept in borderColorIdx.
			// The resolved Color is stored so initialize() and getBorder can reuse it.
			boolean fromParams = prop.equals(ParamsValues.getParamValue("BORDER-COLOR-RGB"));
			if (x < 0 || fromParams) {
				borderColorCmp = new ColorCmp(true);
				borderColorIdx = -1;
				borderColorCmp.setForeRGB(x);
				borderColor = gf.getRemotePalette().getDefaultColor(
						ColorCmp.getRealColor(borderColorCmp.getForeground(), false));
			} else {
				borderColorCmp = new ColorCmp(x);
				borderColorIdx = x;
				borderColor = gf.getRemotePalette().getDefaultColor(
						borderColorCmp.getForeground());
			}
			pobo.setBorderColor(borderColor);
			break;
		case 329:
			pobo.setSelectionMode(x);
			break;
		case 330:
			if (value != null) {
				pobo.setRowsSelected(value);
			}
			break;
		case 332:
			if (value != null) {
				pobo.setColumnsSelected(value);
			}
			break;
		case 334:
			if (!exc) {
				pobo.setRowSelectedBackgroundColor(x);
			}
			break;
		case 335:
			if (!exc) {
				pobo.setRowSelectedBackgroundRGBColor(x);
			}
			break;
		case 336:
			if (!exc) {
				pobo.setRowSelectedForegroundColor(x);
			}
			break;
		case 337:
			if (!exc) {
				pobo.setRowSelectedForegroundRGBColor(x);
			}
			break;
		case 338:
			if (!exc) {
				pobo.setColumnSelectedBackgroundColor(x);
			}
			break;
		case 339:
			if (!exc) {
				pobo.setColumnSelectedBackgroundRGBColor(x);
			}
			break;
		case 340:
			if (!exc) {
				pobo.setColumnSelectedForegroundColor(x);
			}
			break;
		case 341:
			if (!exc) {
				pobo.setColumnSelectedForegroundRGBColor(x);
			}
			break;
		case 342:
			rc = String.valueOf(pobo.setSearchTextInView(getString(value, charsNum)));
			break;
		case 343:
			pobo.setCellRowsSpan(x);
			break;
		case 344:
			pobo.setCellColumnsSpan(x);
			break;
		case 345:
			if (!exc) {
				pobo.setRowSelectedColor(x);
			}
			break;
		case 346:
			if (!exc) {
				pobo.setColumnSelectedColor(x);
			}
			break;
		case 347:
			if (value != null) {
				pobo.setCellsSelected(value);
			}
			break;
		case 349:
			if (!exc) {
				pobo.setCellSelectedColor(x);
			}
			break;
		case 350:
			if (!exc) {
				pobo.setCellSelectedBackgroundColor(x);
			}
			break;
		case 351:
			if (!exc) {
				pobo.setCellSelectedBackgroundRGBColor(x);
			}
			break;
		case 352:
			if (!exc) {
				pobo.setCellSelectedForegroundColor(x);
			}
			break;
		case 353:
			if (!exc) {
				pobo.setCellSelectedForegroundRGBColor(x);
			}
			break;
		case 354:
			// The name is trimmed and cached whether or not a component exists; the format below
			// is handled the same way.
			exportFileName = value != null ? value.trim() : null;
			if (pobo != null) {
				pobo.setExportFileName(exportFileName);
			}
			break;
		case 355:
			exportFileFormat = value != null ? value.trim() : null;
			if (pobo != null) {
				pobo.setExportFileFormat(exportFileFormat);
			}
			break;
		case 357: 
			if (!exc) {
				pobo.setColumnHeadingsLayout(x);
			}
			break;
		case 361:
			pobo.setSortType(value, -1);
			break;
		case 374:
			handleBorderWidths(value);
			break;
		case 388:
			if (!exc) {
				pobo.setHeadingCursorColor(x);
			}
			break;
		case 389:
			if (!exc) {
				pobo.setHeadingCursorBackgroundColor(x);
			}
			break;
		case 390:
			if (!exc) {
				pobo.setHeadingCursorBackgroundRGBColor(x);
			}
			break;
		case 391:
			if (!exc) {
				pobo.setHeadingCursorForegroundColor(x);
			}
			break;
		case 392:
			if (!exc) {
				pobo.setHeadingCursorForegroundRGBColor(x);
			}
			break;
		case 393: 
			pobo.setSearchPanel(x);
			break;
		case 395: 
			pobo.setFilterType(x);
			break;
		case 426:
			// Any value of 1 or more opens the export; 0, or -1 after a failed parse, leaves it
			// closed.
			exportFileopen = x >= 1;
			if (pobo != null) {
				pobo.setExportFileopen(exportFileopen);
			}
			break;
		case 431:
			if (!exc) {
				pobo.setCellSecure(x);
			}
			break;
		case 433: 
			pobo.setLodThreshold(x);
			break;
		case 434:
			pobo.setColumnFilter(value);
			break;
		case 435:
			pobo.setFilterPanel(x);
			break;
		case 436:
			pobo.setInputFilter(value, -1);
			break;
		case 437:
			if (!exc) {
				pobo.setRowRolloverColor(x);
			}
			break;
		case 438:
			if (!exc) {
				pobo.setRowRolloverBackgroundColor(x);
			}
			break;
		case 439:
			if (!exc) {
				pobo.setRowRolloverBackgroundRGBColor(x);
			}
			break;
		case 440:
			if (!exc) {
				pobo.setRowRolloverForegroundColor(x);
			}
			break;
		case 441:
			if (!exc) {
				pobo.setRowRolloverForegroundRGBColor(x);
			}
			break;
		case 442:
			if (!exc) {
				pobo.setHeadingRolloverColor(x);
			}
			break;
		case 443:
			if (!exc) {
				pobo.setHeadingRolloverBackgroundColor(x);
			}
			break;
		case 444:
			if (!exc) {
				pobo.setHeadingRolloverBackgroundRGBColor(x);
			}
			break;
		case 445:
			if (!exc) {
				pobo.setHeadingRolloverForegroundColor(x);
			}
			break;
		case 446:
			if (!exc) {
				pobo.setHeadingRolloverForegroundRGBColor(x);
			}
			break;
		case 447:
			if (!exc) {
				pobo.setCursorFrameColor(x);
			}
			break;
		case 448:
			if (!exc) {
				pobo.setCursorFrameRGBColor(x);
			}
			break;
		case 478:
			pobo.setCellAlignment(value);
			break;
		// Ids not listed here are passed to the base control.
		default:
			super.setProp(prop, value, charsNum);
			break;
		}
		return rc;
	}

	/**
	 * Binary overload: only records to set or add and hidden data take raw bytes; any other id is
	 * ignored and "0" is returned.
	 */
	public String setProp(Integer prop, byte[] value, int charsNum) {
		String rc = "0";

		PicobolGrid pobo = (PicobolGrid) getComponent();

		switch (prop.intValue()) {
		case 178:
			pobo.setRecordData(new GridViewS.GridItem(value));
			break;
		case 115:
			pobo.setHiddenData(value);
			break;
		case 179:
			pobo.setRecordToAdd(new GridViewS.GridItem(value));
			break;
		}
		return rc;
	}

	/**
	 * setCols.
	 * 
	 * @param c float
	 */
	public void setCols(float c) {
		// Changes the column count while keeping the stored row count; setRows is the mirror case.
		setRowsCols(rows, c);
	}

	/**
	 * setRows.
	 * 
	 * @param r float
	 */
	public void setRows(float r) {
		setRowsCols(r, cols);
	}

	/**
	 * setRowsCols.
	 */
	public void setRowsCols() {
		setRowsCols(rows, cols);
	}

	/**
	 * setRowsCols.
	 * 
	 * @param rows float
	 * @param cols float
	 */
	public void setRowsCols(float rows, float cols) {
		// The component returns its preferred size for the counts. The counts are stored even
		// without a component. A dimension not computed before the component existed is recomputed
		// from the counts, and insets are added only on the axes given a positive count. Example:
		// 200x100 with 1-pixel insets and both counts positive gives 202x102, which is also
		// reported to updateLayoutManager.
		Dimension pd = null;

		if ((PicobolGrid) this.getComponent() != null) {
			pd = ((PicobolGrid) this.getComponent()).setRowsCols(rows, cols);
		}
		this.rows = rows;
		this.cols = cols;
		if (this.getComponent() != null && pd != null) {
			if (rows > 0 && !getguicontrolheight) { 
				pd.height = getGUIControlHeight(rows);
			}
			if (cols > 0 && !getguicontrolwidth) {
				pd.width = getGUIControlWidth(cols);
			}
			// the component size includes the insets
			if (rows > 0 || cols > 0) {
				Insets insets = (((PicobolGrid) this.getComponent()).getInsets());
				int w = pd.width;
				int h = pd.height;
				if (rows > 0 && cols > 0) {
					w = pd.width + insets.left + insets.right;
					h = pd.height + insets.top + insets.bottom;
					((PicobolGrid) this.getComponent()).setSize(pd.width + insets.left
							+ insets.right, pd.height + insets.top + insets.bottom);
				} else if (cols > 0) {
					w = pd.width + insets.left + insets.right;
					((PicobolGrid) this.getComponent()).setSize(pd.width + insets.left
							+ insets.right, pd.height);
				} else if (rows > 0) {
					h = pd.height + insets.top + insets.bottom;
					((PicobolGrid) this.getComponent()).setSize(pd.width, pd.height + insets.top
							+ insets.bottom);
				}
				updateLayoutManager(w, h);
			}
		}
	}
	
	/**
	 * Like most style setters below, this stores the flag but calls the component only when the
	 * style is switched on; switching it off leaves the component unchanged.
	 */
	private void setStyle3D(boolean on) {
		style3D = on;

		if ((PicobolGrid) this.getComponent() != null) {
			if (style3D) {
				((PicobolGrid) this.getComponent()).set3D();
			}
		}
	}

	private void setStyleNoBox(boolean on) {
		styleNOBOX = on;

		if ((PicobolGrid) this.getComponent() != null) {
			if (styleNOBOX) {
				((PicobolGrid) this.getComponent()).setNoBox();
			}
		}
	}

	private void setStyleBoxed(boolean on) {
		styleBOXED = on;

		if ((PicobolGrid) this.getComponent() != null) {
			if (styleBOXED) {
				((PicobolGrid) this.getComponent()).setBoxed();
			}
		}
	}

	private void setStyleAdjustableColumn(boolean on) {
		styleAdjustableColumn = on;

		if ((PicobolGrid) this.getComponent() != null) {
			if (styleAdjustableColumn) {
				((PicobolGrid) this.getComponent()).setAdjustableColumns();
			}
		}
	}

	private void setStyleAdjustableRow(boolean on) {
		styleAdjustableRow = on;

		if ((PicobolGrid) this.getComponent() != null) {
			if (styleAdjustableRow) {
				((PicobolGrid) this.getComponent()).setAdjustableRows();
			}
		}
	}

	private void setStyleColumnHeadings(boolean on) {
		styleColumnHeadings = on;

		if ((PicobolGrid) this.getComponent() != null) {
			if (styleColumnHeadings) {
				((PicobolGrid) this.getComponent()).setColumnHeadings();
			}
		}
	}

	private void setStyleRowHeadings(boolean on) {
		styleRowHeadings = on;

		if ((PicobolGrid) this.getComponent() != null) {
			if (styleRowHeadings) {
				((PicobolGrid) this.getComponent()).setRowHeadings();
			}
		}
	}

	private void setStyleTiledHeadings(boolean on) {
		styleTiledHeadings = on;

		if ((PicobolGrid) this.getComponent() != null) {
			if (styleTiledHeadings) {
				((PicobolGrid) this.getComponent()).setTiledHeadings();
			}
		}
	}

	private void setStyleUseTab(boolean on) {
		styleUseTab = on;

		if ((PicobolGrid) this.getComponent() != null) {
			if (styleUseTab) {
				((PicobolGrid) this.getComponent()).setUseTab();
			}
		}
	}

	/**
	 * Scrollbar, sort, filter, intensity and the later flag setters pass the boolean both ways, so
	 * they can switch a style off as well as on.
	 */
	private void setStyleHScroll(boolean on) {
		styleHScroll = on;

		if ((PicobolGrid) this.getComponent() != null) {
			((PicobolGrid) this.getComponent()).setHScroll(styleHScroll);
		}
	}

	private void setStyleVScroll(boolean on) {
		styleVScroll = on;

		if ((PicobolGrid) this.getComponent() != null) {
			((PicobolGrid) this.getComponent()).setVScroll(styleVScroll);
		}
	}

	/**
	 * Only reachable through setStyle; initialize() relies on the constructor argument instead of
	 * calling this.
	 */
	private void setStylePaged(boolean on) {
		stylePaged = on;

		if ((PicobolGrid) this.getComponent() != null) {
			if (stylePaged) {
				((PicobolGrid) this.getComponent()).setPaged();
			}
		}
	}

	private void setCenteredHeadings(boolean on) {
		styleCenteredHeadings = on;

		if ((PicobolGrid) this.getComponent() != null) {
			if (styleCenteredHeadings) {
				((PicobolGrid) this.getComponent()).setCenteredHeadings();
			}
		}
	}

	private void setStyleReorderingColumn(boolean on) {
		styleReorderingColumn = on;

		if ((PicobolGrid) this.getComponent() != null) {
			if (styleReorderingColumn) {
				((PicobolGrid) this.getComponent()).setReorderingColumns();
			}
		}
	}

	private void setStyleSortableColumn(boolean on) {
		styleSortableColumn = on;

		if ((PicobolGrid) this.getComponent() != null) {
			((PicobolGrid) this.getComponent()).setSortableColumns(styleSortableColumn);
		}
	}

	private void setStyleFilterableColumn(boolean on) {
		styleFilterableColumn = on;

		if ((PicobolGrid) this.getComponent() != null) {
			((PicobolGrid) this.getComponent()).setFilterableColumns(styleFilterableColumn);
		}
	}

	private void setStyleBackIntensity(boolean on) {
		styleBackIntensity = on;

		if ((PicobolGrid) this.getComponent() != null) {
			((PicobolGrid) this.getComponent()).setBackIntensity(styleBackIntensity);
		}
	}

	private void setStyleForeIntensity(boolean on) {
		styleForeIntensity = on;

		if ((PicobolGrid) this.getComponent() != null) {
			((PicobolGrid) this.getComponent()).setForeIntensity(styleForeIntensity);
		}
	}

	private void setStyleAutoterminate(boolean on) {
		styleAutoTerminate = on;

		if ((PicobolGrid) this.getComponent() != null) {
			((PicobolGrid) this.getComponent()).setAutoTerminate(styleAutoTerminate);
		}
	}

	private void setStyleDPC(boolean on) {
		styleDPC = on;

		if ((PicobolGrid) this.getComponent() != null) {
			((PicobolGrid) this.getComponent()).setDPC(styleDPC);
		}
	}

	private void setStyleNoAutosel(boolean on) {
		styleNoAutosel = on;

		if ((PicobolGrid) this.getComponent() != null) {
			((PicobolGrid) this.getComponent()).setNoAutosel(styleNoAutosel);
		}
	}

	private void setStyleNoCellDrag(boolean on) {
		styleNoCellDrag = on;

		if ((PicobolGrid) this.getComponent() != null) {
			((PicobolGrid) this.getComponent()).setNoCellDrag(styleNoCellDrag);
		}
	}

	private void setStyleNoSearch(boolean on) {
		styleNoSearch = on;

		if ((PicobolGrid) this.getComponent() != null) {
			((PicobolGrid) this.getComponent()).setNoSearch(styleNoSearch);
		}
	}

	/**
	 * setStyle.
	 * 
	 * @param style int
	 * @param on boolean
	 */
	public void setStyle(int style, boolean on) {
		// Each bit selects one style setter and all matching bits are applied with the same on
		// value. The paged bit is tested before the vertical scroll bit, so a style word carrying
		// both (0x404) turns paging on and skips the scrollbar; a scroll bit alone is also ignored
		// once paging is set.
		if ((style & 0x02000000) == (0x02000000)) {
			setStyle3D(on);
		}
		if ((style & 0x200) == (0x200)) {
			setStyleAdjustableColumn(on);
		}
		if ((style & 0x2000) == (0x2000)) {
			setStyleAdjustableRow(on);
		}
		if ((style & 1) == (1)) {
			setStyleBoxed(on);
		}
		if ((style & 0x80) == (0x80)) {
			setCenteredHeadings(on);
		}
		if ((style & 0x10) == (0x10)) {
			setStyleColumnHeadings(on);
		}
		if ((style & 8) == (8)) {
			setStyleHScroll(on);
		}
		if ((style & 2) == (2)) {
			setStyleNoBox(on);
		}
		if ((style & 0x400) == (0x400)) {
			setStylePaged(on);
		}
		if ((style & 0x800) == (0x800)) {
			setStyleReorderingColumn(on);
		}
		if ((style & 0x20) == (0x20)) {
			setStyleRowHeadings(on);
		}
		if ((style & 0x40) == (0x40)) {
			setStyleTiledHeadings(on);
		}
		if ((style & 0x100) == (0x100)) {
			setStyleUseTab(on);
		}
		if ((style & 4) == (4) && (!stylePaged)) {
			setStyleVScroll(on);
		}
		if ((style & 0x40000) == (0x40000)) {
			setStyleBackIntensity(on);
		}
		if ((style & 0x80000) == (0x80000)) {
			setStyleForeIntensity(on);
		}
		if ((style & 0x1000) == (0x1000)) {
			setStyleSortableColumn(on);
		}
		if ((style & 0x800000) == (0x800000)) {
			setStyleFilterableColumn(on);
		}
		if ((style & 0x4000) == (0x4000)) {
			setStyleAutoterminate(on);
		}
		if ((style & 0x100000) == (0x100000)) {
			setStyleDPC(on);
		}
		if ((style & 0x200000) == (0x200000)) {
			setStyleNoAutosel(on);
		}
		if ((style & 0x400000) == (0x400000)) {
			setStyleNoCellDrag(on);
		}
		if ((style & 0x8000) == (0x8000)) {
			setStyleNoSearch(on);
		}
	}

	/**
	 * setTitle.
	 * 
	 * @param str String
	 */
	public void setTitle(String str) {
	}

	/**
	 * setValue.
	 * 
	 * @param value String
	 * 
	 * @return String
	 */
	public String setValue(String value) {
		// Returns its argument unchanged without touching the component.
		return (value);
	}

	/**
	 * destroy.
	 */
	public void destroy() {
		// Tears down the component, unregisters the property listener so the property store no
		// longer calls back into a destroyed grid, then runs the base cleanup.
		if (guiComponent != null) {
			((PicobolGrid) guiComponent).destroy();
		}
		if (pcListener != null) {
			gf.getCsProperty().removePropertyChangeListener(pcListener);
			pcListener = null;
		}
		super.destroy();
	}

	/**
	 * Cuts arg to len characters only when len is positive and shorter than the text: ("ABCDEF",
	 * 3) gives "ABC", while a len of 0 keeps the whole text.
	 */
	private String getString(String arg, int len) {
		String s = arg;
		if (len > 0 && len < s.length()) {
			s = s.substring(0, len);
		}
		return (s);
	}

	public void mouseClicked(MouseEvent me) {
	}

	public void setImage(int r, int c, int e, int idx) {
		// The image is looked up by e and kept in the field; it reaches the grid only if the
		// component already exists.
		image = getLocalImage(e);
		if ((PicobolGrid) this.getComponent() != null) {
			PicobolGrid pobo = (PicobolGrid) this.getComponent();
			pobo.setBitmap(image);
		}
	}

	/**
	 * Records of type 16392 arriving while another control owns focus are answered locally with
	 * code 4 and go no further.
	 */
	private void runIAW(final int evtAct, final RemoteRecordAccept rra) {
		if ((PicobolGrid) this.getComponent() == null) {
			return;
		}
		int evttype = rra.getEventType();
		RemoteBaseGUIControl currficontrol = null;
		RemoteDisplayWindow din = (RemoteDisplayWindow) parentWindow;
		if (din != null) {
			currficontrol = (RemoteBaseGUIControl) din.getFocusOwner();
		}
		
		if (rra.getEventType() == 16392
				&& currficontrol != null && currficontrol != this) {
			((PicobolGrid) this.getComponent()).handleResponse(4, rra, true);
			return;
		}


		// Event types 16393 to 16396 are handled synchronously on the calling thread; all others
		// run on an IsguiWorker, which checks the component again because it may be destroyed
		// before the worker runs.
		if (evttype == 16393 || 
				evttype == 16394 ||
				evttype == 16395 ||
				evttype == 16396) {
			((PicobolGrid) this.getComponent()).handleResponse(evtAct, rra, false);						
		} else {
			new IsguiWorker(true) {
				public void launch() {
					if (RemoteGrid.this.getComponent() != null) {
						((PicobolGrid) RemoteGrid.this.getComponent()).
								handleResponse(evtAct, rra);
					}
				}
			}.start();
		}						
	}

	public void handleResponse(int value, int evtDetail) {
	}

	/**
	 * The base control handles the response first, then the grid.
	 */
	public void handleResponse(final int evtAct, final RemoteRecordAccept rra) {
		super.handleResponse(evtAct, rra);
		runIAW(evtAct, rra);
	}

	public Color getColor(int color) {
		return (gf.getRemotePalette().getDefaultColor(color));
	}

	/**
	 * buildRemoteRecord.
	 * 
	 * @param iw int
	 * @param r int
	 * @param x int
	 * @param y int
	 * @param modMask boolean
	 * @param sendStr boolean
	 * 
	 * @return RemoteRecordAccept
	 */
	public RemoteRecordAccept buildRemoteRecord(int iw, int r, int x, int y, boolean modMask,
			boolean sendStr) {
		// Row and column go into the record's short and int slots; the other constants match the
		// drag-and-drop records below.
		return new RemoteRecordAccept(7, r, iw, (short) x, y, 
				modMask, sendStr, true);
	}

	/**
	 * buildRemoteRecord.
	 * 
	 * @param iw int
	 * @param r int
	 * @param x int
	 * @param modMask boolean
	 * @param sendStr boolean
	 * 
	 * @return RemoteRecordAccept
	 */
	public RemoteRecordAccept buildRemoteRecord(int iw, int r, int x, boolean modMask, 
			boolean sendStr) {
		// Two-coordinate variant: the row goes into the short slot and the second field is fixed
		// at 0.
		return new RemoteRecordAccept(7, 0, iw, (short) r, x, modMask, 
				sendStr, true);
	}

	/**
	 * sendRemoteRecord.
	 * 
	 * @param rra RemoteRecordAccept
	 */
	public void sendRemoteRecord(RemoteRecordAccept rra) {
		// Settles focus before a record leaves the grid, then sends it through
		// sendRemoteRecordRRA; urgent becomes true only when this control must take focus with
		// controlinfo at 0.
		boolean urgent = false;
		RemoteBaseGUIControl currficontrol = null;
		RemoteDisplayWindow din = (RemoteDisplayWindow) parentWindow;
		if (din != null) {
			currficontrol = (RemoteBaseGUIControl) din.getFocusOwner();
		}

		// For every type outside this list, focus is settled with the current owner when this grid
		// is not a cell editor and another control has focus.
		if (rra.getEventType() != 16392
				&& rra.getEventType() != 16406
				&& rra.getEventType() != 16407
				&& rra.getEventType() != 16408
				&& rra.getEventType() != 16409
				&& rra.getEventType() != 16405) {
			if (!isControlEditor() && currficontrol != null && currficontrol != this) {
				// A grid that owns focus is asked to leave editing; if it refuses, it takes focus
				// back and this record is dropped.
				if (currficontrol.getType() == "grid") {
					if (!currficontrol.requestFocusLostComponent(this, (MouseEvent) null, rra)) {
						if (currficontrol.getComponent() != null) {
							currficontrol.getComponent().requestFocusInWindow();
						}
						return;
					}
				} else if (currficontrol == null 
						|| (rra.getEventType() != 16396
						&& rra.getEventType() != 16404
						&& rra.getEventType() != 16402
						&& rra.getEventType() != 16403)
						|| (currficontrol != this && !currficontrol.hasAfterProcedure())) {
					// With controlinfo at 0 the record becomes urgent and this grid requests
					// focus, taking over the local focus owner only when accept is active, the
					// previous owner and the window both have zero accept info, and no
					// before-procedure exists. Otherwise the current owner is re-set as focus
					// owner with code 1012.
					if (controlinfo == 0) {
						urgent = true; 
						RemoteBaseGUIControl fo = (RemoteBaseGUIControl) din.getPreviousFocusOwner();
						if (activeAccept && getComponent() != null 
								&& (fo != null && fo.controlinfo == 0)
								&& din.getAcceptInfo() == 0 && !hasBeforeProcedure()) {
							din.setNewLocalFocusOwner(fo, this);
						}
						
						if (getComponent() != null) {
							getComponent().requestFocusInWindow();
						}
					}
					else {
						if (currficontrol != null) {
							din.setNewLocalFocusOwner(currficontrol, currficontrol,
										(short) 1012);
						}
					}
				}
			}
		} else if (currficontrol != null && currficontrol != this) {
			((PicobolGrid) this.getComponent()).handleResponse(4, rra, true);								
			return;
		}

		sendRemoteRecordRRA(this, rra, urgent);
	}

	public void addToContainer(int cid, int index, ParamVector gp, Vector as) {
		// The container id is turned into a client id, and the control registered under it becomes
		// this grid's cell editor.
		setControlEditor(getParentBGW().getClientId(cid));
	}

	public void setControlEditor(int id) {
		RemoteBaseGUIControl contedit = (RemoteBaseGUIControl) (getGuiFactory().getClient().
				getId(id));
		PicobolGrid pobo = (PicobolGrid) getComponent();
		if (pobo != null) {
			pobo.setControlEditor(contedit);
			// The editor is told this grid is its container only when the grid's row is -1 and its
			// column is positive.
			if (pobo.get_Y() == -1 && pobo.get_X() > 0) {
				contedit.setContainerEditor(this);
			}
		}
	}

	public void destroyControlEditor(int id) {
		RemoteBaseGUIControl contedit = (RemoteBaseGUIControl) (getGuiFactory().getClient().
				getId(id));
		if (guiComponent != null) {
			((PicobolGrid) guiComponent).destroyControlEditor(contedit);
		}
		// The grid drops the editor before the base control destroys it.
		super.destroyControlEditor(id);
	}

	/**
	 * getBounds.
	 * 
	 * @return Rectangle
	 */
	public Rectangle getBounds() {
		// Without a component the base bounds are used; afterwards the grid reports its own
		// internal bounds.
		Rectangle rv = null;
		if (guiComponent == null) {
			rv = super.getBounds();
		} else {
			rv = ((PicobolGrid) guiComponent).internalgetBounds();
		}
		return (rv);
	}

	/**
	 * isInputField.
	 * 
	 * @return boolean
	 */
	public boolean isInputField() {
		return true;
	}

	/**
	 * Default size of 12 wide and 5 high when the parameters give none; the context limits are not
	 * used.
	 */
	protected float paramgetDefaultWidth(ParamElementSize ps, int contextMaxWidth) {
		return 12;
	}

	protected float paramgetDefaultHeight(ParamElementSize ps, int contextMaxHeight) {
		return 5;
	}

	/**
	 * Measures the main panel before and after the base adds the control; any growth is stored in
	 * deltaMWheight, which the padding property uses later to shrink the panel again.
	 */
	public void addControl(int id, ParamVector gpv, Vector oldev) {
		RemoteDisplayWindow din = (RemoteDisplayWindow) parentWindow;
		Dimension pd = din.getMainWindow().getPanel().getSize();
		
		getParentBGW().addControl(id, gpv, oldev);
		
		Dimension pds = din.getMainWindow().getPanel().getSize();
		if (pds.height - pd.height > 0) {
			deltaMWheight = pds.height - pd.height; 
		}
	}

	/**
	 * getType.
	 * 
	 * @return String
	 */
	public String getType() {
		return "grid";
	}

	/**
	 * Method setPopupMenu.
	 * 
	 * @param pm RemoteMenu
	 * 
	 * @see com.veltera.gui.client.swing.RemoteBaseGUIControl#setPopupMenu(RemoteMenu)
	 */
	public void setPopupMenu(RemoteMenu pm) {
		// Needs the component to exist, since the popup listener is attached to it directly.
		super.setPopupMenu(pm);
		((PicobolGrid) guiComponent).addPopupListener(popupListener);
	}

	/**
	 * Method getGuiFactory.
	 * 
	 * @return GuiFactoryImpl
	 * 
	 * @see com.veltera.gui.client.swing.RemoteBaseGUIControl#getGuiFactory()
	 */
	public GuiFactoryImpl getGuiFactory() {
		return gf;
	}
	
	public Point getReferencedPopupLocation(MouseEvent event) {
		Point thePoint;
		if (guiComponent != null) {
			thePoint = ((PicobolGrid) guiComponent).getReferencedPopupLocation(event);
		} else {
			thePoint = super.getReferencedPopupLocation(event);
		}

		return thePoint;
	}
	
	/**
	 * Reports false until the component exists.
	 */
	public boolean getWaitAnswer() {
		if (guiComponent != null) {
			return ((PicobolGrid) guiComponent).getWaitAnswer();
		}

		return false;
	}

	/**
	 * Method enableKeyboard.<br>
	 * Enables keyboard handling for this control in the parent window.
	 */
	public void enableKeyboard() {
		RemoteDisplayWindow din = (RemoteDisplayWindow) parentWindow;
		if (din != null) {
			din.controlenableKeyboard(this);
		}
	}

	/**
	 * Method disableKeyboard.<br>
	 * Disables keyboard handling for this control in the parent window.
	 */
	public void disableKeyboard() {
		RemoteDisplayWindow din = (RemoteDisplayWindow) parentWindow;
		if (din != null) {
			din.controldisableKeyboard(this);
		}
	}

	public void sendRemoteRecordRRA(RemoteBaseGUIControl bgc, RemoteRecordAccept rra) {
		sendRemoteRecordRRA(bgc, rra, true);
	}

	
	/**
	 * Sends a remote RRA event.
	 *  
	 * @param bgc
	 * @param rra
	 * @param urgent
	 */
	public void sendRemoteRecordRRA(RemoteBaseGUIControl bgc, RemoteRecordAccept rra, 
			boolean urgent) {
		// Urgent records (with controlinfo 0 and an event type other than 31) are registered with
		// the main window, the new local focus owner is re-set, and the response runs at once on a
		// new thread. All other records are queued through pushEvent.
		final CobolEventCouple cc = new CobolEventCouple(bgc, rra);

		if (urgent && controlinfo == 0 && (rra.getEventType() != 31)) {
			final RemoteBaseGUIControl fo = ((RemoteDisplayWindow) parentWindow).getNewLocalFocusOwner();
			
			// send the event right away on a separate thread
			((RemoteDisplayWindow) parentWindow).getMainWindow().putNewLocalControlFocused(cc);

			if (fo != null) {
				((RemoteDisplayWindow) parentWindow).
					setNewLocalFocusOwner(fo, fo);
			}
			
			(new Thread() {
				public void run() {
					cc.handleResponse();
				}
			}).start();	
		}
		else {
			RemoteDisplayWindow din = (RemoteDisplayWindow) parentWindow;
			pushEvent(cc);
		}
	}

	/**
	 * Set the focus owner (control that receives directly the focus) when starts the editing of a cell in a Grid.
	 */
	public void setFocusOwnerWhenBeginEditCell() {
		// Makes this grid the focus owner and sends the previous owner a focus event with this
		// grid as the opposite, so that control runs its own focus-loss handling.
		RemoteDisplayWindow din = (RemoteDisplayWindow) parentWindow;
		if (din != null) {
			CobolFocusable fo = din.getFocusOwner();
			din.setFocusOwner(this);	
			
			if (fo != null) {
				fo.processCobolFocusEvent(new CobolFocusEvent(fo, 
						this, 1, false));
			}
		}
	}

	/**
	 * Method focusGained.
	 * 
	 * @param evt CobolFocusEvent
	 * 
	 * @see com.veltera.gui.CobolFocusListener#focusGained(CobolFocusEvent)
	 */
	public void focusGained(CobolFocusEvent evt) {
		super.focusGained(evt);
	}
	
	/**
	 * Method focusLost.
	 * 
	 * @param evt CobolFocusEvent
	 * 
	 * @see com.veltera.gui.CobolFocusListener#focusLost(CobolFocusEvent)
	 */
	public void focusLost(CobolFocusEvent evt) {
		// Only a focus loss from this grid with no opposite control closes the cell editor, using
		// the parent window.
		if (evt != null && guiComponent != null) {
			if (evt.getSource() == this && evt.getOpposite() == null) {
				((PicobolGrid)getComponent()).exitEditor(getParentBGW());
			}
		}
	}

    /**
     * keyTyped.
     * 
     * @param e KeyEvent
     */
    public void keyTyped(KeyEvent e) {
    	// With controlinfo at 0 the key is consumed, yet the base handler still receives the
    	// event.
    	if (controlinfo == 0) {
    		e.consume();
    	}
		super.keyTyped(e);
	}

    /**
     * stopCellEditing.
     */
    public void stopCellEditing() {
		if (getComponent() != null) {
			((PicobolGrid) getComponent()).stopCellEditing();
		}
	}
    
	public void modifyControlEditor(RemoteBaseGUIControl cc, ParamElementVector pev) {
		if (getComponent() != null) {
			((PicobolGrid)getComponent()).modifyControlEditor(cc, pev);
		}
	}
	
    /**
     * Method toString.
     * @return String
     */
	public String toString() {
		if (gf != null && gf.isGuiTraced()) {
			return "RemoteGrid.super ==> [" + super.toString() + "]" + eol + eol
					+ "RemoteGrid:guiComponent [" + guiComponent+ "]" ;
		} else {
			return super.toString();
		}
    }

    /**
     * Widths stored by the base control, read through getBorder(0) to getBorder(3) when the matte
     * border is built.
     */
    public Vector<Integer> getBorderWidths() {
    	return borderWidths;
    }

	public Border getBorder() {
		// The matte border uses the four stored widths and the border color, falling back to dark
		// gray when none was set.
		return new MatteBorder(getBorder(0), getBorder(1),
				getBorder(2), getBorder(3), borderColor != null ? borderColor : 
					Color.darkGray);
	}
	
	/**
	 * addZoomLayoutDataFonts.
	 * 
	 * @param ld ZoomLayoutData
	 * 
	 */
	protected void addZoomLayoutDataFonts(ZoomLayout.ZoomLayoutData ld) { 
		// Adds two zoom providers on top of the base fonts: the search and filter font, which
		// reports the grid font while none is set, and the heading popup menu font.
		super.addZoomLayoutDataFonts(ld);		
		FontProvider fontprovider = new FontProvider() {
			@Override
			public void setFont(Font font) {
				((GridViewS) guiComponent).setSearchAndFilterFont(font);
			}
			@Override
			public Font getFont() {
				if (((GridViewS) guiComponent).getSearchAndFilterFont() == null) {
					return ((GridViewS) guiComponent).getFont();
				}
				return ((GridViewS) guiComponent).getSearchAndFilterFont();
			}
		};
		ld.putAdditionalOrigFont(fontprovider);	
		fontprovider = new FontProvider() {
			@Override
			public void setFont(Font font) {
				((GridViewS) guiComponent).setHeadingMenuPopFont(font);
			}
			@Override
			public Font getFont() {
				return ((GridViewS) guiComponent).getHeadingMenuPopFont();
			}
		};		
		ld.putAdditionalOrigFont(fontprovider);
	}

	/**
	 * Method repaintCellEditor.
	 * 
	 * @param gc RemoteBaseGUIControl
	 */
	public void repaintCellEditor(RemoteBaseGUIControl gc) {
		if (getComponent() != null) {
			((PicobolGrid) getComponent()).repaintCellEditor(gc);
		}
	}

	/**
	 * While set, pushEvent marks every queued record with key status 96.
	 */
	public void sendW_EVENT(boolean sendwevent) {
		this.sendwevent = sendwevent;
	}
	
	
	/**
	 * Method pushEvent.
	 * 
	 * @param cc CobolEventCouple
	 * 
	 * Override for Grid
	 * @see com.veltera.gui.client.swing.RemoteBaseGUIControl#pushEvent(CobolEventCouple)
	 */
	protected void pushEvent(CobolEventCouple cc) {
		if (sendwevent) {
			cc.getRemoteRecordAccept().setKeyStatus(96);
		}
		super.pushEvent(cc);
	}	

	// drag e drop
	
	/**
	 * Method getDragRRA.
	 * 
	 * @return RemoteRecordAccept
	 * 
	 * @see com.veltera.gui.client.swing.DragDropIF#getDragRRA()
	 */
	public RemoteRecordAccept getDragRRA() {
		// A drag record carries the cursor column in the short slot and the cursor row in the int
		// slot, with event code 17042.
		PicobolGrid pb = (PicobolGrid) guiComponent;
		return new RemoteRecordAccept(
				7, 
				0, 
				17042, 
				(short) pb.getCursorX(), 
				pb.getCursorY(), 
				false, 
				false,
                true);		
	}
	
	/**
	 * Method getDropRRA.
	 * 
	 * @param p Point
	 * 
	 * @return RemoteRecordAccept
	 * 
	 * @see com.veltera.gui.client.swing.DragDropIF#getDropRRA(Point)
	 */
	public RemoteRecordAccept getDropRRA(Point p) {
		// The drop point becomes a grid position; outside any cell it falls back to 0,0. Its x
		// goes into the short slot.
		p = ((PicobolGrid) guiComponent).getDropRowColumn(p);
		if (p == null) {
			p = new Point(0,0);
		}
		return new RemoteRecordAccept(
				7, 
				0, 
				17043, 
				(short) p.x, 
				p.y, 
				false, 
				false,
                true);
	}

	/**
	 * Method getDropRRA.
	 * 
	 * @param p Point
	 * @param jcmp Component
	 * 
	 * @return RemoteRecordAccept
	 * 
	 * @see com.veltera.gui.client.swing.DragDropIF#getDropRRA(Point, Component)
	 */
	public RemoteRecordAccept getDropRRA(Point p, Component jcmp) {
		// Component variant: this one puts p.y in the short slot and p.x in the int slot, the
		// reverse of the overload above.
		p = ((PicobolGrid) guiComponent).getDropRowColumn(p, jcmp);
		if (p == null) {
			p = new Point(0,0);
		}
		return new RemoteRecordAccept(
				7, 
				0, 
				17043, 
				(short) p.y, 
				p.x, 
				false, 
				false,
                true);
	}

	/**
	 * Method getDragDropComponents.
	 * 
	 * @return JComponent[]
	 * 
	 * @see com.veltera.gui.client.swing.DragDropIF#getDragDropComponents()
	 */
	public JComponent [] getDragDropComponents() {
		PicobolGrid pb = (PicobolGrid) guiComponent;
		if (pb != null) {
			return pb.getDragDropComponents();
		}
		return null;
	}
	
	/**
	 * Method getDragDropComponent.
	 * 
	 * @return JComponent
	 * 
	 * @see com.veltera.gui.client.swing.DragDropIF#getDragDropComponent()
	 */
	public JComponent getDragDropComponent() {
		PicobolGrid pb = (PicobolGrid) guiComponent;
		if (pb != null) {
			return pb.getDragDropComponent();
		}
		return null;
	}

	/**
	 * Method isDnDStandard.
	 * 
	 * @return boolean
	 * 
	 * @see com.veltera.gui.client.swing.DragDropIF#isDnDStandard()
	 */
	public boolean isDnDStandard() {
		// Sets up the drag component as a side effect and always reports a non-standard
		// drag-and-drop.
		initializeDnDStandard();
		return false;
	}

	/**
	 * Method initializeDnDStandard.
	 * 
	 * @see com.veltera.gui.client.swing.DragDropIF#initializeDnDStandard()
	 */
	public void initializeDnDStandard() {
		PicobolGrid pb = (PicobolGrid) guiComponent;
		if (pb != null) {
			// A positive drag mode makes this control the drag source; zero or less clears it.
			if (dragmode > 0) { 
				pb.setDragComponent(this);
			} else {
				pb.setDragComponent(null);
			}
		}
	}

	/**
	 * initDnD.
	 */
	protected void initDnD() {
		// intentionally empty: initialize() and setDragMode() call super.initDnD()
	}
	
	/**
	 * setDragMode.
	 * 
	 * @param mode int
	 * 
	 * @see com.veltera.gui.client.swing.RemoteBaseGUIControl#setDragMode(int)
	 */
	public void setDragMode(int mode) {
		// Base drag setup is rerun only when the component exists; otherwise initialize() runs it.
		super.setDragMode(mode);
		if (guiComponent != null) {
			super.initDnD();
		}
	}
		
	public void mouseEntered(MouseEvent e) {
		// Enter and exit events are forwarded to the window only when the screen point lies inside
		// the grid area; both use the same flags.
		if (isingridrect(e.getLocationOnScreen()) && parentWindow != null) {
			((RemoteDisplayWindow) parentWindow).handleMouseEvents(e, this, true, false);
		}
	}

	public void mouseExited(MouseEvent e) {
		if (isingridrect(e.getLocationOnScreen()) && parentWindow != null) {
			((RemoteDisplayWindow) parentWindow).handleMouseEvents(e, this, true, false);
		}		
	}

    protected void sendMsgNotifyMouse(int msg) {
		// Only message 17024 is handled, and it clears the grid's stored mouse row and column.
		switch (msg) {
			case 17024:
				((PicobolGrid) guiComponent).resetMouseRowColValue();
				break;
		}
	}

	public boolean isingridrect(Point p) {
		return ((PicobolGrid) guiComponent).isingridrect(p);
	}
	
	public void sendNotifyMouseData(NotifyMouseEvent event) {
		// Data2 is passed before data1 to the base sender, and the final flag is always true.
		sendMsgNotifyMouse(event.getMsg(), event.getData2(), event.getData1(), true);
	}	

	private void oldsetMatchingTextColor(String matchingTextColor) {
		this.matchingTextColor = matchingTextColor;
		PicobolGrid pb = (PicobolGrid) guiComponent;
		if (pb != null && this.matchingTextColor != null) {
			boolean[] hasrgb = new boolean[1];
			Color[] fc = getFieldColors(this.matchingTextColor, hasrgb);
			if (hasrgb[0] && fc[0] != null) {
				pb.setMatchingTextColorBackground(fc[0]);
			} else {
				pb.setMatchingTextColorBackground(null);
			}
			if (hasrgb[0]) {
				pb.setMatchingTextColorForeground(fc[1]);
			} else {
				pb.setMatchingTextColorForeground(null);
			}
		}
	}
	
	/**
	 * The value is split at the first ';' into a first and a second color spec: "a;b" fills both
	 * pairs, "a" only the first. A background is set only when the spec carries an RGB value and
	 * gives a non-null color, else it is cleared; a foreground follows the RGB flag alone. An
	 * empty part leaves its pair untouched, and with no component or a null value only the field
	 * changes.
	 */
	private void setMatchingTextColor(String matchingTextColor) {
		this.matchingTextColor = matchingTextColor;
		PicobolGrid pb = (PicobolGrid) guiComponent;
		if (pb != null && this.matchingTextColor != null) {
			int sepndx = this.matchingTextColor.indexOf(';');
			String color1;
			String color2;
			if (sepndx >= 0) {
				color1 = this.matchingTextColor.substring(0, sepndx);
				color2 = this.matchingTextColor.substring(sepndx + 1);
			} else {
				color1 = this.matchingTextColor;
				color2 = "";
			}
			boolean[] hasrgb = new boolean[1];
			if (color1.length() > 0) {
				Color[] fc = getFieldColors(color1, hasrgb);
				if (hasrgb[0] && fc[0] != null) {
					pb.setMatchingTextColorBackground(fc[0]);
				} else {
					pb.setMatchingTextColorBackground(null);
				}
				if (hasrgb[0]) {
					pb.setMatchingTextColorForeground(fc[1]);
				} else {
					pb.setMatchingTextColorForeground(null);
				}
			}
			if (color2.length() > 0) {
				Color[] fc = getFieldColors(color2, hasrgb);
				if (hasrgb[0] && fc[0] != null) {
					pb.setMatchingTextColor2Background(fc[0]);
				} else {
					pb.setMatchingTextColor2Background(null);
				}
				if (hasrgb[0]) {
					pb.setMatchingTextColor2Foreground(fc[1]);
				} else {
					pb.setMatchingTextColor2Foreground(null);
				}
			}
		}
	}
	
	/**
	 * Returns the search panel settings.
	 *  
	 * @return boolean[]
	 */
	public boolean[] getSearchPanelSettings() {
		return searchPanelSettings;
	}

	/**
	 * @param settings value of veltera.gui.search_panel_settings, e.g. 1012
	 */
	public void setSearchPanelSettings(String settings) {
		// Parses the settings text through GridViewS.setSettings, passing the find panel when the
		// component exists, and keeps the returned flag array.
		PicobolGrid pb = (PicobolGrid) guiComponent;
		if (pb != null) {
			this.searchPanelSettings = 
					GridViewS.setSettings(settings, pb.getFindPanel());
		} else {
			this.searchPanelSettings = 
					GridViewS.setSettings(settings, null);
		}
	}
	
	/**
	 * @param index component
	 * @param val enable/disable
	 */
	public void setSearchPanelSetting(short index, boolean val) {
		// The index must lie within the parsed array; the flag is stored first so it survives if
		// the component is created later.
		searchPanelSettings[index] = val;
		PicobolGrid pb = (PicobolGrid) guiComponent;
		if (pb != null) {
			pb.setSearchPanelSetting(index, val);
		}
	}

}
