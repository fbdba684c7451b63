/*
 * Adapts a Swing list box to a remote control that is driven by numbered attributes. Before
 * initialize creates the list, setProp and setStyle only record their values: column, separator,
 * divider, alignment and row-color settings, queued items, selection, colors and style flags.
 * initialize builds a PicobolListBox inside a MassUpdatePanel and replays that state. displayProp
 * later passes pending column settings to the list and rebuilds its columns. Selection changes,
 * double clicks, paging and search actions of the list become events sent through pushEvent, and
 * lastSelectedIndices with lastSelectionValue lets newly added items restore the earlier
 * selection.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.IsguiWorker;
import com.veltera.gui.MyTransferable;
import com.veltera.gui.PagedListBoxEvent;
import com.veltera.gui.PagedListBoxListener;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.LocalImage;
import com.veltera.gui.client.ZoomLayout;
import com.veltera.gui.export.ExportUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;

/**
 * Remote implementation of the list box: manages the list box (see
 * <code>PicobolListBox</code>) and acts on the list box when the user
 * performs some event.
 * 
 * @see PicobolListBox
 */

public class RemoteListBox extends RemoteBaseGUIControl
		implements PagedListBoxListener, NotifyMouseListener {
    /**
     * Used only as the value getDefaultHeight returns; DEFAULT_WIDTH is the value getDefaultWidth
     * returns.
     */
    private static final float DEFAULT_INSETS = (float) 0.8;
    private static final float DEFAULT_WIDTH = (float) 8;
	/**
	 * Codes accepted by setSelectionMode; any other code, SINGLE_SELECTION included, maps to Swing
	 * mode 0, which is ListSelectionModel.SINGLE_SELECTION.
	 */
	public static final int SINGLE_SELECTION = 1;
	public static final int SINGLE_INTERVAL_SELECTION = 2;
	public static final int MULTIPLE_INTERVAL_SELECTION = 4;
	/**
	 * Style flags set by setStyle; notifySelChange and notifyDblClik are read as events arrive,
	 * while most of the others are only read when initialize or createBorder runs.
	 */
	private boolean notifySelChange = false;
	private boolean notifyDblClik = false;
	private boolean unsorted = false;
	private boolean noSearch = false;
	private boolean _3d = false;
	private boolean boxed = false;
	private boolean noBox = false;
	private boolean lower = false;
	private boolean upper = false;
	private boolean checkList = false;
	/**
	 * One-based position for the next added item, set by attribute 124; addItem gets
	 * insertionIndex - 1, and the field returns to 0 after each insertion, so an unset position
	 * passes -1.
	 */
	private int insertionIndex;
	/**
	 * Last selection this control knows of, as the list's view indices; setSelectionIndices
	 * replaces it and also updates lastSelectionValue, while firstItem and lastItem assign it
	 * directly.
	 */
	private int[] lastSelectedIndices = new int[0];
	private String lastSelectionValue;
	/**
	 * One-based index from attribute 212; -1 means no selection is requested.
	 */
	private int selectionIndex = -1;
	/**
	 * One-based item index set by attribute 177 or setElementAt; attributes 115 and 132 read or
	 * replace the item at this position.
	 */
	private int queryIndex = 0;
	private int resetList = 0;
	private int thumbPosition;
	private boolean paged = false;
	/**
	 * -1 means no sort order was set, and initialize then leaves the list's own order in place.
	 */
	private int sortOrder = -1;
	/**
	 * Nonzero turns on the MassUpdatePanel mass-update mode, both in initialize and through
	 * attribute 142.
	 */
	private int massUpdate = 0;
	/**
	 * Holds items added while no component exists; initialize moves them into the list in order
	 * and then empties this vector.
	 */
	private java.util.Vector items = new java.util.Vector();
	/**
	 * Pending column settings: each add appends and sets the matching changed flag, and
	 * displayProp hands the entries to the list and then clears them, so getGUIControlWidth only
	 * sums dividers that displayProp has not yet passed on.
	 */
	private java.util.Vector dataColumns = new java.util.Vector();
	private java.util.Vector displayColumns = new java.util.Vector();
	private java.util.Vector alignments = new java.util.Vector();
	private java.util.Vector separators = new java.util.Vector();
	private java.util.Vector dividers = new java.util.Vector();
	/**
	 * Each entry is a two-element Color array, background at index 0 and foreground at index 1,
	 * and either may be null; unlike the other pending lists, displayProp does not clear it.
	 */
	private java.util.Vector rowColorPatterns = new java.util.Vector();
	/**
	 * Last value given to setValue or taken from the selection; it starts as an empty string,
	 * which initialize treats as a request to match the first item.
	 */
	private String valueStr = "";
	private boolean dataColumnsChanged = false;
	private boolean displayColumnsChanged = false;
	private boolean alignmentsChanged = false;
	private boolean separatorsChanged = false;
	private boolean dividersChanged = false;
	private boolean rowColorPatternsChanged = false;
	private int mousewheellinestoscroll = 1;
	/**
	 * Item that the per-item attributes 115 and 369 to 373 act on; it is set when an item is
	 * added, replaced or queried.
	 */
	private ListBox.ListItem 	  	curritem;
	private java.awt.Color borderColor;
	private ColorCmp borderColorCmp;
	/**
	 * Palette index when attribute 325 gives a non-negative value, otherwise -1; getProp 325
	 * returns this or the RGB foreground.
	 */
	private int borderColorIdx;
	/**
	 * Null means no attribute 310 value was set, so setLmOnColumns falls back to the client
	 * property.
	 */
	private Integer lmOnColumns;
	private PropertyChangeListener pcListener;
	/**
	 * Prevents registering this control as a paged listener twice when paging is switched on both
	 * in initialize and later in setStyle.
	 */
	private boolean pagedListenerAdded    = false;
	private boolean useDefaultBorderWithBoxedStyle;
	private Border defaultBorder;
    private int selectionMode;
    private String exportFileName;
    private String exportFileFormat;
	private boolean exportFileopen;
	private boolean f4ShowsSearchBox;
	private final boolean acuCompatibility;
	/**
	 * selectionColor sets background and foreground from one color pair and takes precedence in
	 * initialize; the Rgb flags record that the separate values arrived through attributes 384 or
	 * 385.
	 */
	private Integer selectionColor;
	private Integer selectionBackgroundColor;
	private Integer selectionForegroundColor;
	private boolean selectionBackgroundRgb;
	private boolean selectionForegroundRgb;
	private GradientManager gradientMgr = new GradientManager();
	/**
	 * 0 means attribute 393 was never given, so initialize leaves the list's search panel as it
	 * is.
	 */
	private int     searchpanel = 0;
    private String  matchingTextColor;
	/**
	 * True at start and after any NotifyMouseEvent whose message is 17024; mouseExited and
	 * sendNotifyMouseData use it to avoid forwarding that message twice in a row.
	 */
	private boolean lastmousevalueisexit = true;
    /**
     * Parsed search panel flags, indexed by setSearchPanelSetting.
     */
    private boolean[] searchPanelSettings;
	private int matchNodeIdx;
	private int currNodeMatchIdx = -1;

	/**
	 * Constructs the list box control, reading the client properties it
	 * depends on and listening for their changes.
	 * 
	 * @param gf
	 *            the GUI factory
	 */
	public RemoteListBox(GuiFactoryImpl gf) {
		super(gf);
		// Each setting is read once here; the listener below follows later changes to
		// lm_on_columns, the matching text color, F4 behavior and the search panel settings, but
		// not to native style or acu_compat.
		useDefaultBorderWithBoxedStyle = gf.getCsProperty().get("veltera.gui.native_style",false);
		f4ShowsSearchBox = gf.getCsProperty().get("veltera.key.f4.system",true);
		acuCompatibility = gf.getCsProperty().get("veltera.properties.acu_compat", false);
		matchingTextColor = gf.getCsProperty().get("veltera.gui.matching_text_color",null);
        // Runs before any component exists, so setSearchPanelSettings parses the string with a
        // null find panel.
        setSearchPanelSettings(gf.getCsProperty().get("veltera.gui.search_panel_settings", "1012"));
		// The listener is kept in pcListener so that destroy can unregister it.
		gf.getCsProperty().addPropertyChangeListener(pcListener = event -> {
			if (gf != null) {
                String propName = event.getPropertyName();
				if (propName.equals("veltera.gui.list.lm_on_columns")) {
					if (lmOnColumns != null) {
						setLmOnColumns();
					}
				} else if (propName.equals("veltera.gui.matching_text_color")) {
					setMatchingTextColor(gf.getCsProperty().get(propName, null));
				} else if (propName.equals("veltera.key.f4.system")) {
					setF4ShowsSearchBox(gf.getCsProperty().get(propName, true));
                } else if (propName.equals("veltera.gui.search_panel_settings")) {
                    setSearchPanelSettings(gf.getCsProperty().get(propName, "0011"));
                }
			}
		});
	}
	
	/**
	 * Stores the flag; a list that already exists gets it at once, and otherwise initialize passes
	 * the stored value.
	 */
	private void setF4ShowsSearchBox(boolean b) {
		f4ShowsSearchBox = b;
		if (guiComponent != null) {
			getListBox().setF4ShowsSearchBox(f4ShowsSearchBox);
		}
	}

	/**
	 * The list sits inside the MassUpdatePanel that initialize stores in guiComponent, so this
	 * returns null before initialize and callers that may run earlier must check for null.
	 */
	private PicobolListBox getListBox() {
		if (guiComponent != null)
			return (PicobolListBox)((MassUpdatePanel)guiComponent).getComponent();
		return null;
	}

	/**
	 * Applies the pending changes to the list box
	 */
	@Override
    public void displayProp() {
		// Requires initialize to have run. Pending groups go to the list in a fixed order: data
		// columns, display columns, separators, dividers, alignments, then row color patterns, and
		// buildColumns runs once at the end if any group changed.
		PicobolListBox listBox = getListBox();
		// Computed before the blocks below clear the flags; reading the flags afterwards would
		// skip the rebuild.
		boolean reset = dataColumnsChanged || displayColumnsChanged || separatorsChanged || dividersChanged || alignmentsChanged || rowColorPatternsChanged ? true : false;
		if (dataColumnsChanged) {
			java.util.Enumeration elements = dataColumns.elements();
			while (elements.hasMoreElements()) 
				listBox.addDataColumn(((Integer) elements.nextElement()).intValue());
			// Clearing after the hand-off keeps the next displayProp from adding the same columns
			// again; a removal (value 0) has already reset the list's own columns directly.
			dataColumns.clear();
			dataColumnsChanged = false;
		}
		if (displayColumnsChanged) {
			java.util.Enumeration elements = displayColumns.elements();
			while (elements.hasMoreElements()) 
				listBox.addDisplayColumn(((Integer) elements.nextElement()).intValue());
			displayColumns.clear();
			displayColumnsChanged = false;
		}
		if (separatorsChanged) {
			java.util.Enumeration elements = separators.elements();
			while (elements.hasMoreElements()) 
				listBox.addSeparator(((Integer) elements.nextElement()).intValue());
			separators.clear();
			separatorsChanged = false;
		}
		if (dividersChanged) {
			java.util.Enumeration elements = dividers.elements();
			while (elements.hasMoreElements()) 
				listBox.addDivider(((Integer) elements.nextElement()).intValue());
			dividers.clear();
			dividersChanged = false;
		}
		if (alignmentsChanged) {
			java.util.Enumeration elements = alignments.elements();
			while (elements.hasMoreElements()) 
				listBox.addAlignment((String) elements.nextElement());
			alignments.clear();
			alignmentsChanged = false;
		}
		if (rowColorPatternsChanged) {
			// The whole vector is passed and kept, so later pattern calls keep adding to the same
			// entries.
			listBox.setRowColorPattern(rowColorPatterns);
		}
		if (reset) 
			getListBox().buildColumns();
	}

	@Override
    public float getDefaultHeight() {
		return DEFAULT_INSETS;
	}

	public float getDefaultWidth() {
		return DEFAULT_WIDTH;
	}

	/**
	 * Uses the border of the live list once it exists; before that it measures the border
	 * createBorder would build against a temporary JList, and gives zero insets when there is no
	 * border, for example with noBox.
	 */
	private Insets getBorderInsets() {
		Insets insets;
        if (guiComponent != null) {
			PicobolListBox listBox = getListBox();
			Border border = listBox.getBorder();
			if (border != null)
				insets = border.getBorderInsets(listBox);
			else
				insets = new Insets(0,0,0,0);
		} else {
			Border border = createBorder();
			if (border != null) {
				JList list = new JList();
				insets = border.getBorderInsets(list);
			} else
				insets = new Insets(0,0,0,0);
		}
		return insets;
	}
	
	/**
	 * Returns the control height (in pixel) for the given number of rows
	 */
	public int getGUIControlHeight(float fontHeight) {
		// fontHeight is a row count scaled by the font's pixel height. Example: font height 16, 5
		// rows and a 1-pixel line border give 80 + 1 + 1 = 82.
		int h;
		int fh = Math.round(font.getHeight() * fontHeight);
		Insets insets = getBorderInsets();
		h = fh + (insets.top + insets.bottom);
		return h;
	}

	/**
	 * Returns the control width (in pixel) for the given number of columns
	 */
	public int getGUIControlWidth(float fontWidth) {
		// Character width is the font's cell width when positive, otherwise the width of "0".
		// Example: cell width 8, 10 columns, a line border and no pending dividers give 80 +
		// BUTTON_PANEL_WIDTH + 2.
		int w;
		int width = font.computeScreenWidth("0");
		if (font.getCellWidth() > 0)
			width = font.getCellWidth();
		int fw = Math.round(width * fontWidth);
		w = fw + ListBox.BUTTON_PANEL_WIDTH;
		Insets insets = getBorderInsets();
		w += insets.right + insets.left;
 		for (int i = 0; i < dividers.size(); i++ )
 			w += ((Integer) dividers.elementAt( i )).intValue();
		return w;
	}

	/**
	 * @param attr Attributes's number of the property to return
	 * @return the value of the required attribute
	 */
	public String getProp(int attr) {
		// Every attribute gives an empty string before initialize. Index attributes are one-based
		// toward the caller: 132 reads item queryIndex, and 212 and 330 add one to model indices.
		if (guiComponent == null)
			return "";
		String tmp;
		PicobolListBox listBox = getListBox();
		switch (attr) {
			case 132: 
				// A queryIndex outside 1..item count gives null.
				tmp = (queryIndex > 0 && queryIndex <= listBox.getItemCount())
					  ? listBox.getItemAt(queryIndex - 1) 
					  : null;
				break;
			case 210:
				if (paged)
					tmp = listBox.getSearchText();
				else
					tmp = "";
				break;
			case 212:
				// With no selection -1 stays -1; model row 0 is reported as 1.
				int i = listBox.getSelectedIndexModel();
				if (i > -1)
					i++;
				tmp = "" + i;
				break;
			case 238:
				// Also updates the cached thumbPosition that initialize applies to a newly built
				// list.
				thumbPosition = listBox.getThumbPosition();
				tmp = "" + thumbPosition;
				break;
			case 283:
				tmp = "" + mousewheellinestoscroll;
				break;
			case 287:
				// A palette color set through 287 on a non-check list is returned as stored;
				// otherwise the list's current selection background goes through ColorCmp and the
				// remote palette, and a null palette color gives 0.
				if (!checkList && !selectionBackgroundRgb
						&& selectionBackgroundColor != null) {
					tmp = selectionBackgroundColor.toString();
					break;
				}				 
				ColorCmp tmpColor = new ColorCmp(true);
				tmpColor.setBackRGB(listBox.getSelectionBackground().getRGB());
				java.awt.Color tmpAWTColor = gf.getRemotePalette().getDefaultColor(
						ColorCmp.getRealColor(tmpColor.getBackground(),false));
				tmp = Integer.toString(tmpAWTColor != null ? tmpAWTColor.getRGB() : 0);
				break;
			case 288:
				if (!checkList && !selectionForegroundRgb
						&& selectionForegroundColor != null) {
					tmp = selectionForegroundColor.toString();
					break;
				}				 
				tmpColor = new ColorCmp(true);
				tmpColor.setForeRGB(listBox.getSelectionForeground().getRGB());
				tmpAWTColor = gf.getRemotePalette().getDefaultColor(
						ColorCmp.getRealColor(tmpColor.getForeground(),false));
				tmp = Integer.toString(tmpAWTColor != null ? tmpAWTColor.getRGB() : 0);
				break;
			case 325:
				// Returns null until attribute 325 or 326 has run, then the palette index or the
				// RGB foreground kept in borderColorCmp.
				tmp = (borderColorCmp != null ? Integer.toString(borderColorIdx >= 0 ? borderColorIdx : borderColorCmp.getForeground()) : null);
				break;
			case 329:
				tmp = "" + selectionMode;
				break;
			case 330:
				StringBuffer sb = new StringBuffer();
				// Example: model rows 0, 3 and 4 selected give "1 4 5"; with no selection the
				// result is an empty string.
				int indices[] = listBox.getSelectedIndicesModel();
				if (indices.length > 0)
					sb.append(indices[0] + 1);
				for (int ind = 1; ind < indices.length; ind++) {
					sb.append(' ');
					sb.append(indices[ind] + 1);
				}
				tmp = sb.toString();
				break;
			case 354:
				tmp = exportFileName != null ? exportFileName : "";
				break;
			case 355:
				tmp = exportFileFormat != null ? exportFileFormat : "";
				break;
			case 369:
				tmp = (curritem != null ? Integer.toString(curritem.getColor()) : null);
				break;
			case 370:
				tmp = (curritem != null ? Integer.toString(curritem.getBackgroundColor()) : null);
				break;
			case 372:
				tmp = (curritem != null ? Integer.toString(curritem.getForegroundColor()) : null);
				break;
			case 383:
				tmp = (selectionColor != null ? selectionColor.toString() : "0");
				break;
			case 426:
				tmp = (exportFileopen ? "1" : "0");
				break;
			case 2075:
				tmp = "" + gradientMgr.getOrientation();
				break;
			case 2076:
				tmp = gradientMgr.getColor1AsString();
				break;
			case 2078:
				tmp = gradientMgr.getColor2AsString();
				break;
			default:
				tmp = super.getProp(attr);
		}
		return tmp;
	}

	/**
	 * Return the data associated with an item.
	 * 
	 * @return the data
	 */
	@Override
    public Object getPropObject(int attr) {
		// Only attribute 115 is handled: it returns the hidden data of item queryIndex, and every
		// other attribute gives null.
		Object tmp = null;
		PicobolListBox listBox = getListBox();
		switch (attr) {
		 	case 115:
		 		tmp = listBox.getHiddenDataItemAt(queryIndex - 1);
				break;
			default:
				break;
		}
		return tmp;
	}

	public String getTitle() {
		return null;
	}

	/**
	 * Empty string before initialize, when nothing is selected, or when the list gives a null
	 * value; otherwise the selected model value.
	 */
	@Override
    public String getValue() {
		if (guiComponent == null)
			return "";
		String tmp;
		PicobolListBox listBox = getListBox();
		if (listBox.getSelectedIndexModel() >= 0) 
			tmp = listBox.getSelectedValueModel();
		else
			tmp = "";
		if (tmp == null) 
			tmp = "";
		return tmp;
	}

	/**
	 * If cliking on the list twice performs a doubleClick event on it.
	 */
	@Override
    public void mouseClicked(MouseEvent evt) {
		// Only acts when the double-click style is on; the event carries the one-based model
		// index, 0 when nothing is selected, and consuming it stops a second handling by code that
		// checks isConsumed, as this method does.
		if (!evt.isConsumed() && evt.getClickCount() == 2 && notifyDblClik) {
			selectionIndex = getListBox().getSelectedIndexModel() + 1;
			pushEvent(new CobolEventCouple(this, new RemoteRecordAccept(
											16, 18,
											(short) selectionIndex)));
			evt.consume();
		}
	}

	/**
	 * @param evt Event
	 */
	@Override
    public void keyPressed(KeyEvent evt) {
		// Navigation keys stay with the list and are not passed to the base class; F4 is kept back
		// only for a searchable paged list whose F4 opens the search box, and otherwise falls
		// through to super.keyPressed.
		switch (evt.getKeyCode()) {
		case KeyEvent.VK_PAGE_DOWN:
		case KeyEvent.VK_PAGE_UP:
		case KeyEvent.VK_DOWN:
		case KeyEvent.VK_UP:
		case KeyEvent.VK_END:
		case KeyEvent.VK_HOME:
			return;
		case KeyEvent.VK_F4:
			if (paged && !noSearch && f4ShowsSearchBox) {
				return;
			}
		}
		super.keyPressed(evt);
	}

	/**
	 * Runs for each item event from the list. For a SELECTED change that differs from
	 * lastSelectedIndices it sends a 4099 event when notifySelChange is on, records the new
	 * selection, and sets valueStr to the text of the last selected row.
	 */
	private void responseOnAction(int stateChange) {
		if ((RemoteDisplayWindow) parentWindow != null)
			((RemoteDisplayWindow) parentWindow).stopTimer();
		PicobolListBox listBox = getListBox();
		
		if (stateChange == ItemEvent.SELECTED) {
			int indices[] = listBox.getSelectedIndices();
			boolean equals = equal(lastSelectedIndices, indices);
			if (notifySelChange && !equals) {
				short evt = 0;
				int i;
				// An index of -1 or more from the list's last mouse selection decides the row
				// directly; values below -1 mean no mouse index, so the row is found by comparing
				// the two selections.
				if ((i = listBox.getLastMouseSelectedIndex()) >= -1) {  
					evt = (short)(i + 1);
				} else {
					int prevSelLen = lastSelectedIndices != null ?
							 lastSelectedIndices.length : 0;
					int selLen = indices != null ? indices.length : 0;
					// Same size takes the first new index, a smaller selection the first old index
					// no longer selected, and a larger one the first new index not selected
					// before. Example: old {2, 5}, new {2, 5, 7} gives 7 + 1 = 8.
					if (prevSelLen == selLen)
						evt = (short) (indices[0] + 1);
					else if (prevSelLen > selLen) {
						if (selLen > 0) {
							for (int last : lastSelectedIndices) {
								boolean found = false;
								for (int ind : indices) {
									if (last == ind) {
										found = true;
										break;
									}
								}
								if (!found) {
									evt = (short) (last + 1);
									break;
								}
							}
						} else
							evt = (short) (lastSelectedIndices[0] + 1);
					} else {
						if (prevSelLen > 0) {
							for (int ind : indices) {
								boolean found = false;
								for (int last : lastSelectedIndices) {
									if (ind == last) {
										found = true;
										break;
									}
								}
								if (!found) {
									evt = (short) (ind + 1);
									break;
								}
							}
						} else
							evt = (short) (indices[0] + 1);
					}
				}
				// The chosen view row is converted to a model row and made one-based again, so
				// with sorting the event names the model position.
				evt = (short) (listBox.convertRowIndexToModel(evt - 1) + 1);
				pushEvent(new CobolEventCouple(this, new RemoteRecordAccept(
						6, 96,
						4099, evt, 0, true, true, true)));
			}
			// setSelectionIndices also refreshes lastSelectionValue, which the item-adding code
			// uses to restore the selection.
			if (!equals)
				setSelectionIndices(indices);
			// getItemAt receives the view index of the last selected row.
			if (lastSelectedIndices.length > 0)
				valueStr = listBox.getItemAt(lastSelectedIndices[lastSelectedIndices.length - 1]);
			else
				valueStr = "";
		}
	}

	/**
	 * Compares element by element, so the same rows in a different order count as a change.
	 */
	private boolean equal(int[] sel1, int[] sel2) {
		if (sel1.length != sel2.length) {
			return false;
		}
		for (int i = 0; i < sel1.length; i++) {
			if (sel1[i] != sel2[i]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Create the PicobolListBox object
	 */
	@Override
    public void initialize() {
		// Does nothing after the first call. Builds the list, then applies in order the state
		// stored while there was no component: border, case conversion, selection colors,
		// listeners, selection mode, queued items, sort order, selection, thumb, wheel, lm
		// columns, mouse notification, matching colors and search panel.
		if (guiComponent != null)
			return;
		PicobolListBox dp = new PicobolListBox(gf, paged, noSearch, checkList, useDefaultBorderWithBoxedStyle, gradientMgr);
		dp.setUpperLowerMethod(gf.getUpperLowerMethod());
		// Requires the parent window chain to be in place, since the root window is looked up
		// without null checks.
		dp.setPW(getParentWindow().getMainWindow().getMyWindow().getRootWindow());
		MassUpdatePanel mainPanel = new MassUpdatePanel(dp);
		mainPanel.setMassUpdate(massUpdate != 0);
		guiComponent = mainPanel;
		// A JTextField's border becomes the look that createBorder and setBoxedStyle use for
		// native-style boxed lists.
		if (useDefaultBorderWithBoxedStyle) {
			JTextField tf = new JTextField();
			defaultBorder = tf.getBorder();
		}
		super.intInitialize();
		intSetBorder();
		guiComponent.setSize(width, height);
		dp.setUnsorted(unsorted);
		// An explicit upper style wins over lower; with neither set, both keyboard defaults of the
		// factory are applied.
		if (upper) 
			dp.setUpper(upper);
		else
		if (lower) 
			dp.setLower(lower);
		else {
			dp.setLower(gf.getGuiKdbLower());
			dp.setUpper(gf.getGuiKdbUpper());
		}
		dp.setF4ShowsSearchBox(f4ShowsSearchBox);
		// A combined selection color from attribute 383 overrides the separate background and
		// foreground settings.
		if (selectionColor != null) {
			java.awt.Color[] colors = getColors(selectionColor);
			dp.setSelectionBackground(colors[0]);
			dp.setSelectionForeground(colors[1]);
		} else {
			if (selectionBackgroundColor != null)
				dp.setSelectionBackground(getBackgroundColor(selectionBackgroundColor, selectionBackgroundRgb));
			if (selectionForegroundColor != null)
				dp.setSelectionForeground(getForegroundColor(selectionForegroundColor, selectionForegroundRgb));
		}
		dp.addItemListener(evt -> responseOnAction(evt.getStateChange()));
		dp.addKeyListener(this);
		// setStyle adds the same listener later if paging is switched on after creation;
		// pagedListenerAdded stops a second registration.
		if (paged) {
			dp.addPagedListBoxListener(this);
			pagedListenerAdded = true;
		}
		setSelectionMode(selectionMode);
		// Queued items go in at the end (-1) in arrival order, and this must happen before the
		// selection below, because select checks getItemCount.
		if (items.size() > 0) {
			for (Enumeration e = items.elements(); e.hasMoreElements();)
				dp.addItem((ListBox.ListItem) e.nextElement(), -1);
			items.clear();
		}
		if (sortOrder != -1)
			dp.setSortOrder(sortOrder);
		// selectionIndex is one-based, so 1 selects row 0.
		if (selectionIndex > 0 && selectionIndex <= dp.getItemCount())
			select(selectionIndex - 1);
		// valueStr starts as "", which setValue matches to the first item; a value never set does
		// not replace a selection index restored above.
		if (valueStr != null && (valueStr.length() > 0 || selectionIndex <= 0)) {
			setValue(valueStr);
		}
		dp.setThumbPosition(thumbPosition);
		dp.setMouseWheelLinesToScroll(mousewheellinestoscroll);
		// Called again now that the list exists; the call from attribute 310 before initialize had
		// no list to act on.
		setLmOnColumns();
		if (notifymouse) {
			dp.addNotifyMouseListener(this);
		}
		setMatchingTextColor(matchingTextColor);
        if (searchPanelSettings != null) {
            dp.setSettings(searchPanelSettings);
        }
		if (searchpanel != 0) {
			dp.setSearchPanel(searchpanel);
		}
	}
	
	/**
	 * An explicit attribute 310 value wins, and a positive value turns the option on; otherwise
	 * the client property is used with a default of 1, which is on. Before initialize it does
	 * nothing.
	 */
	private void setLmOnColumns() {
		PicobolListBox listBox = getListBox();
		if (listBox != null) {
			if (lmOnColumns != null)
				listBox.setLmOnColumns(lmOnColumns.intValue() > 0);
			else
				listBox.setLmOnColumns(gf.getCsProperty().get("veltera.gui.list.lm_on_columns", 1) > 0);
		}
	}

	/**
	 * The event carries only the length of the search text; on a paged list getProp 210 returns
	 * the text itself.
	 */
	public void search(PagedListBoxEvent evt) {
		String searchedText = evt.getSearchText();
		pushEvent(new CobolEventCouple(this, 
				  new RemoteRecordAccept(6, 96,
					  4107, (short) searchedText.length(), 0, true, true, true)));
	}

	/**
	 * When the cause is 0 it clears the remembered text and marks row 0 as selected, so later
	 * insertions restore the selection to row 0 through the index; handleResponse repaints after
	 * the answer to this 4105 event.
	 */
	public void firstItem(PagedListBoxEvent evt) {
		if (evt.getCause() == 0) {
			lastSelectionValue = null;
			if (getListBox().getItemCount() > 0)
				lastSelectedIndices = new int[] { 0 };
		}
		pushEvent(new CobolEventCouple(this, 
				  new RemoteRecordAccept(6, 96,
					  4105, true, true, true)));
	}

	/**
	 * Same as firstItem but marks the last row, cnt - 1; handleResponse repaints after the answer
	 * to this 4106 event.
	 */
	public void lastItem(PagedListBoxEvent evt) {
		if (evt.getCause() == 0) {
			lastSelectionValue = null;
			int cnt = getListBox().getItemCount();
			if (cnt > 0)
				lastSelectedIndices = new int[] { cnt - 1 };
		}
		pushEvent(new CobolEventCouple(this, 
				  new RemoteRecordAccept(6, 96,
					  4106, true, true, true)));
	}

	/**
	 * When the cause is 0 only the remembered text is cleared, so later insertions fall back to
	 * the remembered index.
	 */
	public void prevItem(PagedListBoxEvent evt) {
		if (evt.getCause() == 0) {
			lastSelectionValue = null;
		}
		pushEvent(new CobolEventCouple(this, 
				  new RemoteRecordAccept(6, 96,
					  4102, true, true, true)));
	}

	public void nextItem(PagedListBoxEvent evt) {
		if (evt.getCause() == 0) {
			lastSelectionValue = null;
		}
		pushEvent(new CobolEventCouple(this, 
				  new RemoteRecordAccept(6, 96,
					  4101, true, true, true)));
	}

	public void prevPage(PagedListBoxEvent evt) {
		if (evt.getCause() == 0) {
			lastSelectionValue = null;
		}
		pushEvent(new CobolEventCouple(this, 
				  new RemoteRecordAccept(6, 96,
					  4104, true, true, true)));
	}

	public void nextPage(PagedListBoxEvent evt) {
		if (evt.getCause() == 0) {
			lastSelectionValue = null;
		}
		pushEvent(new CobolEventCouple(this, 
				  new RemoteRecordAccept(6, 96,
					  4103, true, true, true)));
	}

	@Override
	protected void intFocusGained(boolean temporary) {
	}

	public boolean isSelfAct() {
		return false;
	}

	/**
	 * ignore
	 */
	public void setBorder(boolean b) {
	}

	/**
	 * @param indx
	 *            Index of the element to set
	 */
	public void setElementAt(int indx) {
		// Sets the one-based queryIndex and makes that item curritem.
		queryIndex = indx;
		setCurrentItem(queryIndex);
	}

	/**
	 * Only the first element of the array is used.
	 */
	public void setElementAt(int[] indx) {
		setElementAt(indx[0]);
	}

	public void setImage(int imageObjectHandle, int imgStartRow,
			int imgStartCol, int imgScale) {
	}

	/**
	 * 0 removes all data columns; any other value is appended to the pending list.
	 */
	private void setDataColumn(int dataColumn) {
		if (dataColumn == 0)
			removeDataColumns();
		else
			addDataColumn(dataColumn);
	}

	private void setDisplayColumn(int displayColumn) {
		if (displayColumn == 0)
			removeDisplayColumns();
		else
			addDisplayColumn(displayColumn);
	}

	/**
	 * -1 removes all separators; any other value is appended. setDivider below follows the same
	 * rule.
	 */
	private void setSeparation(int separation) {
		if (separation == -1)
			removeSeparations();
		else
			addSeparator(separation);
	}

	private void setDivider(int divider) {
		if (divider == -1)
			removeDividers();
		else
			addDivider(divider);
	}

	/**
	 * -1 clears every pattern; any other value is turned by getColors into a background and
	 * foreground pair.
	 */
	private void setRowColorPattern(int pattern) {
		if (pattern == -1)
			removeRowColorPatterns();
		else
			addRowColorPattern(getColors(pattern));
	}

	/**
	 * -1 clears every pattern, backgrounds included, not only the foregrounds.
	 */
	private void setRowForegroundColorPattern(int foreground, boolean rgb) {
		if (foreground == -1)
			removeRowColorPatterns();
		else
			addRowForegroundColorPattern(getForegroundColor(foreground, rgb));
	}

	private void setRowBackgroundColorPattern(int background, boolean rgb) {
		if (background == -1)
			removeRowColorPatterns();
		else
			addRowBackgroundColorPattern(getBackgroundColor(background, rgb));
	}

	/**
	 * @param attr
	 *            Atributte's number of the property setted
	 * @param indeces
	 *            Instruction which full the tables properties
	 * @return the property's status (1 ok, 0 error)
	 */
	public String setProp(int attr, int[] indeces) {
		// Each element is applied in order as a single value, so a 0 or -1 inside the array clears
		// what came before it; the result is always "1".
		int tmpindex;
		switch (attr) {
		case 63:
			for (int i = 0; i < indeces.length; i++)
				setDataColumn(indeces[i]);
			break;
		case 67:
			boolean changed = false;
			int index = 0;
			// Compares with the pending displayColumns vector; an identical array changes nothing,
			// and any difference rebuilds the whole list of display columns.
			if (indeces.length == displayColumns.size()) {
				for (int i = 0; !changed && i < indeces.length; i++) {
					tmpindex = ((Integer) displayColumns.elementAt(i)).intValue();
					if (indeces[i] != tmpindex) {
						changed = true;
					}
				}
			} else {
				changed = true;
			}
			if (changed) {
				removeDisplayColumns();
				setDisplayColumn(1); // Prevents no display column
				for (int i = 0; i < indeces.length; i++) {
					// Column 1 always comes first and later 1s are skipped so it is not added
					// twice. Example: {3, 1, 5} becomes 1, 3, 5.
					if (indeces[i] != 1) {
						setDisplayColumn(indeces[i]);
					}
				}
			}
			break;
		case 71:
			for (int i = 0; i < indeces.length; i++)
				setDivider(indeces[i]);
			break;
		case 217:
			for (int i = 0; i < indeces.length; i++)
				setSeparation(indeces[i]);
			break;
		case 199:
			for (int i = 0; i < indeces.length; i++)
				setRowColorPattern(indeces[i]);
			break;
		case 196:
			for (int i = 0; i < indeces.length; i++)
				setRowBackgroundColorPattern(indeces[i],false);
			break;
		case 197:
			for (int i = 0; i < indeces.length; i++)
				setRowBackgroundColorPattern(indeces[i],true);
			break;
		case 204:
			for (int i = 0; i < indeces.length; i++)
				setRowForegroundColorPattern(indeces[i],false);
			break;
		case 205:
			for (int i = 0; i < indeces.length; i++)
				setRowForegroundColorPattern(indeces[i],true);
			break;
		}
		return "1";
	}

	/**
	 * @param attr
	 *            Attributes's number of the property setted
	 * @param values
	 *            Values of the property
	 * @return the property's status (1 ok, 0 error)
	 */
	public String setProp(Integer attr, String[] values) {
		// Returns "0" for a null array. Column attributes pass each string to the single-value
		// setProp and ignore its status; attribute 129 adds every non-blank item with
		// notifySelChange off, so adding raises no selection-change events.
		PicobolListBox listBox = getListBox();
		String status = "0";
		if (values == null)
			return status;
		switch (attr) {
		case 2:
		case 63:
		case 67:
		case 71:
		case 196:
		case 197:
		case 199:
		case 204:
		case 205:
		case 217:
			for (int i = 0; i < values.length; i++)
				setProp(attr, values[i], values[i].length());
			break;
		case 129:
			boolean notify = notifySelChange;
			notifySelChange = false;
			for (int i = 0; i < values.length; i++) {
				values[i] = ScreenUtility.rightTrim(values[i]);
				if (values[i].length() > 0) {
					// curritem ends as the last non-blank item added.
					curritem = new ListBox.ListItem(values[i]);
					if (guiComponent == null)
						items.add(curritem);
					else
						listBox.addItem(curritem, -1);
				}
			}
			notifySelChange = notify;
			status = "1";
			break;
		}
		return status;
	}

	/**
	 * Counts the trailing spaces of the text and drops as many bytes from the end of bytes, which
	 * requires each of those spaces to be one byte there. Example: text "AB  " with 4 bytes keeps
	 * the first 2 bytes; with no trailing spaces the same item is returned.
	 */
	private ListBox.ListItem rightTrim(ListBox.ListItem item) {   
		byte[] tmpbytes;
		int pos;
		for (pos = item.text.length()-1; pos>=0; pos--) {
			if ( item.text.charAt(pos) != ' ') {
				break;
			}
		}
		pos = item.text.length() -1 - pos ;
		ListBox.ListItem tmpitem;
		if (pos > 0) {
			tmpbytes = new byte[item.bytes.length - pos];
			System.arraycopy(item.bytes, 0, tmpbytes, 0, tmpbytes.length);
			tmpitem = new ListBox.ListItem(tmpbytes);
		} else {
			tmpitem = item;
		}
		return tmpitem;
	}

	/**
	 * @param attr
	 *            Attributes's number of the property setted
	 * @param bytes
	 *            alphanumeric value
	 * @param length
	 *            maximum length of the alphanumeric value
	 * @return the property's status (1 ok, 0 error)
	 */
	@Override
    public String setProp(Integer attr, byte[] bytes, int length) {
		// Handles attributes 115, 129 and 132; any other attribute returns "0" without reaching
		// the base class.
		String status = "0";
		PicobolListBox listBox = getListBox();
		boolean notify;
		ListBox.ListItem tmpitem;
		switch (attr.intValue()) {
		// The status is "1" even when there is no current item to take the data.
		case 115:
			if (curritem != null) {
				curritem.setHiddenData(bytes);
			}
			status = "1";
			break;
		case 129:
			// curritem is set even when the trimmed item is empty and therefore not added.
			tmpitem = rightTrim(new ListBox.ListItem(bytes));
			curritem = tmpitem;
			if (tmpitem.text.length() > 0) {
				if (guiComponent == null) {
					items.add(tmpitem);
				} else {
					notify = notifySelChange;
					notifySelChange = false;
					// The previous selection is captured before addItem can shift the rows.
					int SelectedInd = ( lastSelectedIndices.length > 0 ) ? lastSelectedIndices[0] : -1;	
					// While a paged search box is showing, the search text decides the selection
					// and the remembered value is ignored.
					String lastSelected = ( paged && !noSearch && listBox.isSearchBoxVisible() ) ? null :  lastSelectionValue; 
					listBox.addItem(tmpitem, insertionIndex - 1);
					// Restore order: a search match if one applies, then the remembered text, then
					// the remembered first index, then, in acuCompatibility paged mode, the
					// right-trimmed valueStr.
					if ( !paged || noSearch || !listBox.isSearchBoxVisible() 
								|| !listBox.findAndSelectSearchedText(false) ) {
					   // restore the previous selection
					   if ( lastSelected == null || listBox.setSelectedValue(lastSelected) < 0 ) {	
					      if ( SelectedInd > -1 ) {
						     select(SelectedInd);
					      } else if ( acuCompatibility && paged 
							          && valueStr.length() > 0 ) {
						     listBox.setSelectedValue(ScreenUtility.rightTrim(valueStr));
					      }
					   }
					}
					// Reset so the next item is appended unless attribute 124 sets a position
					// again.
					insertionIndex = 0;
					notifySelChange = notify;
				}
			}
			status = "1";
			break;
		case 132:
			tmpitem = rightTrim(new ListBox.ListItem(bytes));
			// Replaces item queryIndex by removing it and inserting at the same position; an index
			// out of range changes nothing but still returns "1".
			if (listBox != null && queryIndex > 0 && queryIndex <= listBox.getItemCount()) {
				curritem = tmpitem;
				listBox.removeItem(queryIndex - 1);
				listBox.addItem(tmpitem, queryIndex -1);
			}
			status = "1";
			break; 
		default:
			break;
		}
		return status;
	}

	/**
	 * @param attr
	 *            Attributes's number of the property set
	 * @param value
	 *            Value of the property
	 * @param length
	 *            maximum length of the value
	 * @return the property's status (1 ok, 0 error)
	 */
	@Override
    public String setProp(Integer attr, String value, int length) {
		// The value is parsed as an int once; valueisnotnull is false whenever parsing fails, null
		// value included. Numeric attributes then report "0", and unknown attributes go to the
		// base class.
		PicobolListBox listBox = getListBox();
		String status = "0";
		String tmp;
		int intvalue = -1;
		boolean valueisnotnull = true;
		try {
			intvalue = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			valueisnotnull = false;
		}
		boolean notify;	
        switch (attr.intValue()) {
		case 1:
			if (valueisnotnull) {
				setAction(intvalue);
				status = "1";
			}
			break;
		case 2:
			// A blank value clears all alignments; anything else is appended in upper case.
			tmp = value.trim();
			if ( tmp.length() == 0) {
				removeAlignments();
			} else {
				addAlignment(tmp);
			}
			status = "1";
			break;
		case 63:
			if (valueisnotnull) {
				setDataColumn(intvalue);
				status = "1";
			}
			break;
		case 67:
			if (valueisnotnull) {
				setDisplayColumn(intvalue);
				status = "1";
			}
			break;
		case 71:
			if (valueisnotnull) {
				setDivider(intvalue);
				status = "1";
			}
			break;
		case 115:
			if (curritem != null) {
				curritem.setHiddenData(value);
			}
			break;
		case 124:
			if (valueisnotnull) {
				// One-based; 0 makes the next add append.
				insertionIndex = intvalue;
				status = "1";
			}
			break;
		case 129:
			// Same as the byte form except for how the selection is restored afterwards.
			tmp = ScreenUtility.rightTrim(value);
			if (tmp.length() > 0) {
				ListBox.ListItem tmpitem = new ListBox.ListItem(tmp);
				curritem = tmpitem;
				if (guiComponent == null) {
					items.add(tmpitem);
				} else {
					notify = notifySelChange;
					notifySelChange = false;
					int SelectedInd = ( lastSelectedIndices.length > 0 ) ? lastSelectedIndices[0] : -1;
					String lastSelected = lastSelectionValue;
					listBox.addItem(tmpitem, insertionIndex - 1);
					listBox = getListBox();
					// While the search box is showing only the search decides; otherwise the
					// remembered text is tried before the remembered index, and the index is used
					// only when no text was remembered.
					if ( paged && !noSearch && listBox.isSearchBoxVisible() ) {
						listBox.findAndSelectSearchedText(false);
					} else {
					   // restore the previous selection
					   if ( lastSelected != null ) {
						   listBox.setSelectedValue(lastSelected);
					   } else if ( SelectedInd > -1 ) {
						   select(SelectedInd);
					   } else if ( acuCompatibility && paged
								      && valueStr.length() > 0 ) {
							listBox.setSelectedValue(ScreenUtility.rightTrim(valueStr));
					   }
					}
					insertionIndex = 0;
					notifySelChange = notify;
				}
			}
			status = "1";
			break;
		case 130:
			if (valueisnotnull) {
				// One-based; 0 or less is ignored, and removeItem also ignores positions past the
				// end, while the status is still "1".
				if (intvalue > 0) 
					removeItem(intvalue - 1);
				status = "1";
			}
			break;
		case 132:
			if ( listBox != null && queryIndex > 0 && queryIndex <= listBox.getItemCount() ) {
				tmp = ScreenUtility.rightTrim(value);
				listBox.removeItem(queryIndex - 1);
				curritem = new ListBox.ListItem (tmp);
				listBox.addItem(curritem, queryIndex -1); 
			}
			status = "1";
			break;
		case 142:
			if (valueisnotnull) {
				// When mass update turns on, a hidden control is made visible first. The panel
				// change runs in an IsguiWorker, and if this control owned the focus before the
				// call, the worker requests focus for it again.
				massUpdate = intvalue;
				if (massUpdate != 0 && !isVisible() && parentWindow != null)
					parentWindow.showVisible(this);
				if (listBox != null) {
					boolean updating = (massUpdate != 0);
					boolean focus = parentWindow != null && ((RemoteDisplayWindow) parentWindow).
							getFocusOwner() == this;
					new IsguiWorker(true, () -> {
						((MassUpdatePanel)guiComponent).setMassUpdate(updating);
						if (focus) 
							guiComponent.requestFocus();
					}).start();
				}
				status = "1";
			}
			break;
		case 177:
			if (valueisnotnull) {
				// Same effect as setElementAt: sets queryIndex and curritem.
				queryIndex = intvalue;
				setCurrentItem(queryIndex);
				status = "1";
			}
			break;
		case 188:
			// Clears every column setting but leaves the row color patterns.
			removeDataColumns();
			removeDisplayColumns();
			removeAlignments();
			removeDividers();
			removeSeparations();
			status = "1";
			break;
		case 190:
			if (valueisnotnull) {
				// A nonzero value removes all items, queued and shown; curritem is dropped either
				// way.
				resetList = intvalue;
				if ( resetList != 0 )
					removeAll();
				curritem = null;
				status = "1";
			}
			break;
		case 196:
			if (valueisnotnull) {
				setRowBackgroundColorPattern(intvalue,false);
				status = "1";
			}
	        break;
		case 197:
			if (valueisnotnull) {
				setRowBackgroundColorPattern(intvalue,true);
				status = "1";
			}
		    break;
		case 204:
			if (valueisnotnull) {
				setRowForegroundColorPattern(intvalue,false);
				status = "1";
			}
		    break;
		case 205:
			if (valueisnotnull) {
				setRowForegroundColorPattern(intvalue,true);
				status = "1";
			}
		    break;
		case 199:
			if (valueisnotnull) {
				setRowColorPattern(intvalue);
				status = "1";
			}
            break;
		case 212:
			if (valueisnotnull) {
				// -1 deselects; any other value goes to select(), which ignores positions outside
				// 1..item count.
				selectionIndex = intvalue;
				if (selectionIndex == -1)
					deselect();
				else
					select();
				status = "1";
			}
			break;
		case 217:
			if (valueisnotnull) {
				setSeparation(intvalue);
				status = "1";
			}
			break;
		case 224:
			if (valueisnotnull) {
				// Stored for initialize and applied now if the list exists.
				sortOrder = intvalue;
				setSortOrder();
				status = "1";
			}
			break;
		case 238:
			if (valueisnotnull) {
				thumbPosition = intvalue;
				if (listBox != null)
					listBox.setThumbPosition(thumbPosition);
				status = "1";
			}
			break;
		case 283:
			mousewheellinestoscroll = intvalue;
			if (listBox != null)
				listBox.setMouseWheelLinesToScroll(mousewheellinestoscroll);
			break;
		case 384:
		case 287:
			// Ignored for check lists; 384 marks the value as RGB, and the stored value is reused
			// by initialize and getProp.
			if (valueisnotnull && !checkList) {
				selectionBackgroundColor = intvalue;
				selectionBackgroundRgb = attr == 384;
				if (listBox != null)
					listBox.setSelectionBackground(getBackgroundColor(intvalue, attr == 384));
				status = "1";
			}
			break;
		case 385:
		case 288:
			if (valueisnotnull && !checkList) {
				selectionForegroundColor = intvalue;
				selectionForegroundRgb = attr == 385;
				if (listBox != null)
					listBox.setSelectionForeground(getForegroundColor(intvalue, attr == 385));
				status = "1";
			}
			break;
		case 310:
			// Stored so that later setLmOnColumns calls, including the one in initialize, use it
			// instead of the client property.
			lmOnColumns = intvalue;
			setLmOnColumns();
			break;
		case 326:
		case 325:
			// 325 with a non-negative value is a palette index; 326, or 325 with a negative value,
			// treats the number as RGB and sets borderColorIdx to -1. The border is rebuilt only
			// for boxed lists.
			if (intvalue >= 0 && attr == 325) {
				borderColorCmp = new ColorCmp(intvalue);
				borderColorIdx = intvalue;
				borderColor = gf.getRemotePalette().getDefaultColor(borderColorCmp.getForeground());
			} else {
				borderColorCmp = new ColorCmp(true);
				borderColorIdx = -1;
				borderColorCmp.setForeRGB(intvalue);
				borderColor = gf.getRemotePalette().getDefaultColor(
									ColorCmp.getRealColor(borderColorCmp.getForeground(), false));
			}
			if (isBoxed())
				intSetBorder();
			break;
		case 329:
			setSelectionMode(intvalue);
			status = "1";
			break;
		case 330:
			// Takes one-based indices separated by spaces. Out-of-range values are skipped and a
			// non-number gives "0". Example with 5 items: "2 9" selects row 1 and returns "1"; "2
			// x" returns "0".
			if (value != null) {
				if (value.trim().length() == 0) {
					if (listBox != null)
						listBox.clearSelection();
					status = "1";
					break;
				}
				ArrayList inds = new ArrayList();
				StringTokenizer st = new StringTokenizer(value);
				// Before initialize the count is 0, so every index is dropped and the result is
				// "0".
				int cnt = listBox != null ? listBox.getItemCount() : 0;
				while (st.hasMoreTokens()) {
					try {
						int ind = Integer.parseInt(st.nextToken());
						if (ind > 0 && ind <= cnt)
							inds.add(Integer.valueOf(ind - 1));
					} catch (NumberFormatException e) {
						inds.clear();
						break;
					}
				}
				if (inds.size() > 0) {
					if (listBox != null) {
						int[] intinds = new int[inds.size()];
						for (int i = 0; i < intinds.length; i++)
							intinds[i] = ((Integer)inds.get(i)).intValue();
						listBox.select(intinds);
					}
					status = "1";
				} else
					status = "0";
			} else
				status = "0";
			break;
		case 354:
			// Name and format are read by Export and by getProp 354 and 355.
			exportFileName = value != null ? value.trim() : null;
			break;
		case 355:
			exportFileFormat = value != null ? value.trim() : null;
			break;
		case 369:
			if (valueisnotnull) {
				if (curritem != null) {
					curritem.setColor(intvalue);
					// A palette pair sets both background and foreground of curritem, and the live
					// list repaints just that item.
					java.awt.Color colors[] = getColors(intvalue);
					curritem.setBackground(colors[0]);
					curritem.setForeground(colors[1]);
					if (listBox != null)
						listBox.refreshItem(curritem);
				}
				status = "1";
			}
			break;
		case 371:
		case 370:
			if (valueisnotnull) {
				if (curritem != null) {
					// 371 reads the value as RGB and 370 as a palette color; 372 and 373 below
					// follow the same rule for the foreground.
					curritem.setBackgroundColor(intvalue);
					java.awt.Color color = getBackgroundColor(intvalue, attr == 371);
					curritem.setBackground(color);
					if (listBox != null)
						listBox.refreshItem(curritem);
				}
				status = "1";
			}
			break;
		case 373:
		case 372:
			if (valueisnotnull) {
				if (curritem != null) {
					curritem.setForegroundColor(intvalue);
					java.awt.Color color = getForegroundColor(intvalue, attr == 373);
					curritem.setForeground(color);
					if (listBox != null)
						listBox.refreshItem(curritem);
				}
				status = "1";
			}
			break;
		case 374:
			handleBorderWidths(value);
			if (isBoxed())
				setBoxedStyle();
			break;
		case 383:
			if (valueisnotnull && !checkList) {
				// Ignored for check lists; also read by initialize, where it overrides the
				// separate selection colors.
				selectionColor = intvalue;
				if (listBox != null) {
					java.awt.Color colors[] = getColors(intvalue);
					listBox.setSelectionBackground(colors[0]);
					listBox.setSelectionForeground(colors[1]);
				}
				status = "1";
			}
			break;
        case 393:
            searchpanel = intvalue;
			if (listBox != null) {
				listBox.setSearchPanel(intvalue);
			}
            break;
		case 426:
			// Any value of 1 or more sets the flag passed to Export.
			exportFileopen = intvalue >= 1;
            break;
		case 2075: 		
			// gradientMgr is the same object initialize gave the list, so these changes reach a
			// list that already exists without another call.
			gradientMgr.setOrientation(intvalue);
			break;
		case 2076:
			gradientMgr.setColor1(intvalue, false, gf);
			break;
		case 2077:
			gradientMgr.setColor1(intvalue, true, gf);
			break;
		case 2078:
			gradientMgr.setColor2(intvalue, false, gf);
			break;	
		case 2079:
			gradientMgr.setColor2(intvalue, true, gf);
			break;
		case 2086:
			// Any object other than a LocalImage under that id clears the image.
			Object obj = gf.getClient().getId(intvalue);
			gradientMgr.setImage(obj instanceof LocalImage ?
							( (LocalImage) obj).getImage() : 
								null);
			break;
		case 2087:
			gradientMgr.setImageScale(intvalue);
			break;
		default:
			status = super.setProp(attr, value, length);
			break;
		}
		return status;
	}

	/**
	 * Border widths give a MatteBorder in the border color, dark gray when unset, which wins over
	 * anything else; without widths a line in borderColor, the native default border, or a dark
	 * gray line is used.
	 */
	protected void setBoxedStyle () {
		if (guiComponent == null)
			return;
		Border drawnBorder;
		if (borderColor != null) {
			drawnBorder = BorderFactory.createLineBorder(borderColor);
		} else {
			if (useDefaultBorderWithBoxedStyle) {
				drawnBorder = defaultBorder;
			} else {
				drawnBorder = BorderFactory.createLineBorder(java.awt.Color.darkGray);
			} 	
		}
		if (borderWidths != null && borderWidths.size() > 0) {
			getListBox().setBorder(
							new MatteBorder(
									getBorder( 0 ), getBorder( 1 ), 
									getBorder( 2 ), getBorder( 3 ), 
									borderColor != null ? borderColor : java.awt.Color.darkGray));
		} else {
			getListBox().setBorder(drawnBorder);
		}
	}
	
	/**
	 * Action 2 copies; action 33 runs Export later on the event queue and sends an event once
	 * Export has returned; other actions go to the base class. Nothing runs before initialize.
	 */
	@Override
	protected void setAction(int i) {
		if (guiComponent == null)
			return;
		switch (i) {
		case 2:
				Copy();
				break;
		case 33:
				SwingUtilities.invokeLater( () -> { 
					Export();
					pushEvent(new CobolEventCouple(this,
							new RemoteRecordAccept(7, 0, 31, (short) 0, 0, false, false, true)));
				});
				break;
		default:
			super.setAction(i);
			break;
		}
	}
	
	/**
	 * Copies the selected rows, or every row when selectionMode is 0 or nothing is selected, to
	 * the system clipboard as plain text and as an HTML table in the control font and the
	 * selection or normal colors.
	 */
	private void Copy() {
		Color selBackground;
		Color selForeground;
		ListBox.ListItem items[];
		PicobolListBox listBox = getListBox();
		int indices[] = listBox.getSelectedIndices();	
		if (selectionMode > 0 && indices.length != 0) {
			selBackground = listBox.getSelectionBackground();
			selForeground = listBox.getSelectionForeground();
			items = new ListBox.ListItem[indices.length];
			for (int i = 0; i < items.length; i++)
				items[i] = listBox.getListItemAt(indices[i]);
		} else {
			selBackground = listBox.getBackground();
			selForeground = listBox.getForeground();
			items = new ListBox.ListItem[listBox.getItemCount()]; // All items
			for (int i = 0; i < items.length; i++)
				items[i] = listBox.getListItemAt(i);
		}
		// With no rows to copy the clipboard is left as it was.
		if (items.length == 0)
			return;

		StringBuffer sbHTML = new StringBuffer();
		StringBuffer sbText = new StringBuffer();
		final String NEWLINE = System.getProperty("line.separator", "\n");

		sbHTML.append("<html>");
		sbHTML.append("<body>");
		sbHTML.append("<table style=\"");
		sbHTML.append("font-family:");
		sbHTML.append(font.getFamily());
		sbHTML.append("; font-size:");
		sbHTML.append(font.getSize());
		sbHTML.append("pt;");
		if(font.isBold()) {
			sbHTML.append(" font-weight:bold;");
		}
		if (font.isItalic()) {
			sbHTML.append(" font-style:italic;");
		}
		
		sbHTML.append(" background-color:#");
		sbHTML.append(toHexString(selBackground));
		sbHTML.append("; color:#");
		sbHTML.append(toHexString(selForeground));
		sbHTML.append(";");
		
		sbHTML.append("\">");
		int fontHeight = font.getHeight();
		ListBox.Column columns[] = listBox.getColumns();
		for (int i = 0; i < items.length; i++) {
			// buildTokens splits an item into column texts; columns without a token get an empty
			// cell.
			String tokens[] = listBox.buildTokens(items[i]);
			sbHTML.append("<tr height=\"");
			sbHTML.append(fontHeight);
			sbHTML.append("\">");
			for (int j = 0; j < columns.length; j++) {
				sbHTML.append("<td width=\"");
				sbHTML.append(columns[j].width);
				sbHTML.append("\">"); 
				// The plain text joins tokens with no separator and ends each row with the
				// platform line separator.
				String token = j < tokens.length ? tokens[j] : "";
				sbText.append(token);				
				// Alignment 1 centers, alignment 2 right-aligns, and a positive separator becomes
				// a text indent in pixels.
				if (columns[j].separator <= 0 && columns[j].alignment == 0) {
					sbHTML.append(token);
				} else {
					sbHTML.append("<div style=\"");
					if (columns[j].separator > 0) {
						sbHTML.append("text-indent:");
						sbHTML.append(columns[j].separator); 
						sbHTML.append("px; ");
					}
					switch (columns[j].alignment) {
					case 1:
						sbHTML.append("text-align:center;");
						break;
					case 2:
						sbHTML.append("text-align:right;");
						break;
					}
					sbHTML.append("\">");
					sbHTML.append(token);
					sbHTML.append("</div>");
				}
				sbHTML.append("</td>");
			}
			sbHTML.append("</tr>");
			sbText.append(NEWLINE);
		}
		sbHTML.append("</table>");
		sbHTML.append("</body>");
		sbHTML.append("</html>");
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
				new MyTransferable(sbText.toString(), sbHTML.toString()), null);
	}

	/**
	 * Hands the list, a data provider built with the selection mode, and the stored file name,
	 * format and open flag to ExportUtilities.exportExcel.
	 */
	private void Export() {
		PicobolListBox listBox = getListBox();
		ExportUtilities.exportExcel(false, listBox, exportFileName, exportFileFormat, 
				"velteRaListBox", 
				"com.veltera.misc.export.xls.XLSListBoxExporter",
				"com.veltera.misc.export.xlsx.XLSXListBoxExporter",
				"List-Box", 
				new SwingListBoxDataProvider(listBox, selectionMode), 
				exportFileopen,
				getGuiFactory().getIcon());
	}
	
	/**
	 * Drops the alpha byte and left-pads to six digits. Example: pure green, 0x00FF00, gives
	 * "ff00", padded to "00ff00".
	 */
	private String toHexString(Color color) {
		String str = Integer.toHexString(color.getRGB() & 0xFFFFFF);
		int zeros = 6 - str.length();
		for (int i = 0; i < zeros; i++)
			str = "0" + str;
		return str;
	}

	/**
	 * Boxed when set explicitly, or by default when neither the 3-D nor the no-box style is on.
	 */
	protected boolean isBoxed() {
		return boxed || (!_3d && !noBox);
	}

	public void setCols(float cols) {
	}

	public void setRows(float rows) {
	}

	public void setRowsCols(float rows, float cols) {
	}

	/**
	 * Each bit present in style sets its flag to on. Paging, no-search and check-list reach a live
	 * list at once; unsorted, upper and lower only reach it in initialize, and the border bits
	 * only when a border is next built.
	 */
	public void setStyle(int style, boolean on) {
		PicobolListBox  listBox = getListBox();	
 	    if ( (style & 0x200) == 0x200){
	    	notifySelChange = on;
        }
	    if ( (style & 0x100) == 0x100){
	    	notifyDblClik = on;
        }
		if ( (style & 0x1) == 0x1){
	    	unsorted = on;
        }
		if ( (style & 0x400) == 0x400){
			paged=on; 	    
			if (listBox != null) {
				listBox.setPaged(paged);	
				if ( paged && !pagedListenerAdded )  { 
					listBox.addPagedListBoxListener(this);
					pagedListenerAdded    = true;
				}
			}
		}
		if ( (style & 0x2000) == 0x2000) {
			noSearch = on;
			if (listBox != null)
				listBox.setNoSearch(noSearch);
		}
	    if ( (style & 0x2) == 0x2){
	    	noBox = on;
        }
	    if ( (style & 0x4) == 0x4){
	    	boxed = on;
        }
	    if ( (style & 0x2000000) == 0x2000000){
	    	_3d = on;
        }
	    if ( (style & 0x1000) == 0x1000){
	    	lower = on;
 	    }
	    if ( (style & 0x800) == 0x800){
	    	upper = on;
        }
        if ( (style & 0x8000) == 0x8000){
	    	checkList = on;
			if (listBox != null) {
				listBox.setCheckList(checkList);
			}
		}
	}

	public void setTitle(String title) {
	}

	/**
	 * @param value
	 *            String
	 * @return the selected value, or null if nothing was selected
	 */
	@Override
    public String setValue(String value) {
		// valueStr is stored even before initialize. Afterwards the first item matching the
		// right-trimmed value is selected and recorded; with no match the selection is cleared and
		// null is returned.
		valueStr = value;
		if (guiComponent == null || value == null)
			return null;
		PicobolListBox listBox = getListBox();
		value = ScreenUtility.rightTrim(value);
		int ioff;
		if (listBox.getItemCount() > 0
				&& (ioff = listBox.setSelectedValue(value)) >= 0) {
					setSelectionIndices(new int[] { ioff });
		} else {
			deselect();
			value = null;
		}
		return value;
	}

	private void removeAll() {
		items.clear();
		if (guiComponent != null)
			getListBox().removeAllItems();
	}

	/**
	 * Zero-based; positions outside the list are ignored.
	 */
	private void removeItem(int ind) {
		PicobolListBox listBox = getListBox();
		if (listBox != null && ind >= 0 && ind < listBox.getItemCount())
			listBox.removeItem(ind);
	}

	private void deselect() {
		if (guiComponent != null) {
			setSelectionIndices(new int[0]);
			getListBox().clearSelection();
		}
	}

	/**
	 * Shows the control first when the list is hidden, then selects the one-based selectionIndex
	 * in a SwingWorker and records the selection and its text.
	 */
	private void select() {
		if (guiComponent != null) {
			PicobolListBox listBox = getListBox();
			if (selectionIndex > 0 && selectionIndex <= listBox.getItemCount()) {
				// Copied so the worker uses the index seen now even if selectionIndex changes
				// before it runs.
				int ind = selectionIndex;
				if (!listBox.isVisible())
					parentWindow.showVisible(this);
				new SwingWorker(true, () -> {
					listBox.select(ind - 1);
					setSelectionIndices(new int[] {ind - 1});
					valueStr = listBox.getItemAt(lastSelectedIndices[0]);
				}).start();
			}
		}
	}

	/**
	 * Zero-based and bounds-checked; unlike select(), it leaves lastSelectedIndices to the item
	 * events the list raises.
	 */
	private void select(int ind) {
		if (guiComponent != null) {
			PicobolListBox listBox = getListBox();
			if (ind >= 0 && ind < listBox.getItemCount())
				new SwingWorker(true, () -> listBox.select(ind)).start();
		}
	}

	/**
	 * @param datacol
	 *            data column to add.
	 */
	public void addDataColumn(int datacol) {
		// Kept until displayProp hands it to the list; the other add methods for pending lists
		// follow the same pattern.
		dataColumns.addElement(Integer.valueOf(datacol));
		dataColumnsChanged = true;
	}

	/**
	 * @param dspcol
	 *            display column to add.
	 */
	public void addDisplayColumn(int dspcol) {
		displayColumns.addElement(Integer.valueOf(dspcol));
		displayColumnsChanged = true;
	}

	/**
	 * @param divider
	 *            divider to add.
	 */
	public void addDivider(int divider) {
		dividers.addElement(Integer.valueOf(divider));
		dividersChanged = true;
	}

	/**
	 * @param colors
	 *            pattern colors to add.
	 */
	public void addRowColorPattern(java.awt.Color[] colors) {
		rowColorPatterns.add(colors);
		rowColorPatternsChanged = true;
	}

	/**
	 * @param foreground
	 *            foreground color pattern to add
	 */
	public void addRowForegroundColorPattern(java.awt.Color foreground) {
		// Fills the first pattern without a foreground, so background and foreground settings pair
		// up in order, and appends a half-filled pattern when none is free. Example: backgrounds
		// B1 and B2, then foreground F1, give [B1, F1] and [B2, null].
		java.awt.Color[] colors;
		boolean found = false;
		for (int i = 0; i < rowColorPatterns.size() && !found; i++) {
			colors = (java.awt.Color[]) rowColorPatterns.elementAt(i);
			if (colors[1] == null) {
				colors[1] = foreground;
				found = true;
			}
		}
		if (!found) {
			addRowColorPattern(new java.awt.Color[] { null, foreground });
		}
		rowColorPatternsChanged = true;
	}

	/**
	 * @param background
	 *            background color pattern to add
	 */
	public void addRowBackgroundColorPattern(java.awt.Color background) {
		// Mirror of addRowForegroundColorPattern for index 0, the background slot.
		java.awt.Color[] colors;
		boolean found = false;
		for (int i = 0; i < rowColorPatterns.size() && !found; i++) {
			colors = (java.awt.Color[]) rowColorPatterns.elementAt(i);
			if (colors[0] == null) {
				colors[0] = background;
				found = true;
			}
		}
		if (!found) {
			addRowColorPattern(new java.awt.Color[] { background, null });
		}
		rowColorPatternsChanged = true;
	}

	/**
	 * @param aligns
	 *            Alignment to add.
	 */
	public void addAlignment(String aligns) {
		// Stored in upper case, so callers may pass either case.
		alignments.addElement(aligns.toUpperCase());
		alignmentsChanged = true;
	}

	/**
	 * @param separator
	 *            separator to add.
	 */
	public void addSeparator(int separator) {
		separators.addElement(Integer.valueOf(separator));
		separatorsChanged = true;
	}

	/**
	 * Remove all dataColumns
	 */
	private void removeDataColumns() {
		// Resets the list's own columns at once and sets the changed flag so the next displayProp
		// rebuilds them; the other remove methods work the same way.
		dataColumns.clear();
		if (guiComponent != null)
			getListBox().resetDataColumns();
		dataColumnsChanged = true;
	}

	/**
	 * Remove all displayColumns
	 */
	private void removeDisplayColumns() {
		displayColumns.clear();
		if (guiComponent != null)
			getListBox().resetDisplayColumns();
		displayColumnsChanged = true;
	}

	/**
	 * Remove all alignments
	 */
	private void removeAlignments() {
		alignments.clear();
		if (guiComponent != null)
			getListBox().resetAlignments();
		alignmentsChanged = true;
	}

	/**
	 * Remove all separators
	 */
	private void removeSeparations() {
		separators.clear();
		if (guiComponent != null)
			getListBox().resetSeparators();
		separatorsChanged = true;
	}

	/**
	 * Remove all dividers
	 */
	private void removeDividers() {
		dividers.clear();
		if (guiComponent != null)
			getListBox().resetDividers();
		dividersChanged = true;
	}

	/**
	 * Remove all patterns.
	 */
	private void removeRowColorPatterns() {
		// Passing null clears the patterns of the live list.
		rowColorPatterns.clear();
		if (guiComponent != null)
			getListBox().setRowColorPattern(null);
		rowColorPatternsChanged = true;
	}

	private void setSortOrder() {
		if (guiComponent != null)
			getListBox().setSortOrder(sortOrder);
	}

	/**
	 * Hides the search box of the list whenever focus moves away, and always allows the change.
	 */
	@Override
	protected boolean requestFocusLostComponent(RemoteBaseGUIControl oldFocusedControl, MouseEvent me, RemoteRecordAccept rra) {
		if (guiComponent != null)
			getListBox().hideSearchBox();
		return true;
	}

	private void intSetBorder() {
		if (guiComponent == null)
			return;
		Border border = createBorder();
		getListBox().setBorder(border);
	}

	/**
	 * 3-D wins over no-box. Otherwise native style uses a line in borderColor or the text field
	 * border, then border widths give a MatteBorder, and the last case is a line in borderColor or
	 * black.
	 */
	private Border createBorder() {   
        Border drawnBorder;
        if (_3d){
			drawnBorder = BorderFactory.createLoweredBevelBorder();
        } else if (noBox) {
			drawnBorder = null;
		} else {
			if (useDefaultBorderWithBoxedStyle) {
				if (borderColor != null) {
					drawnBorder = BorderFactory.createLineBorder(borderColor);
				} else {
					drawnBorder = defaultBorder;
				}
			} else if (borderWidths != null && borderWidths.size() > 0) {
				drawnBorder = new MatteBorder(
									getBorder( 0 ), getBorder( 1 ), 
									getBorder( 2 ), getBorder( 3 ), 
									borderColor != null ? borderColor : java.awt.Color.darkGray);
			} else {
				drawnBorder = BorderFactory.createLineBorder(borderColor != null ? borderColor : java.awt.Color.black);
			}
		}
        return drawnBorder;
	}
	
	/**
	 * The property listener is unregistered before the list is disposed, so no later property
	 * change reaches a disposed list.
	 */
	@Override
    public void destroy() {
		if (gf != null && gf.getCsProperty() != null)	{
		    gf.getCsProperty().removePropertyChangeListener(pcListener);
		}
		getListBox();
		pcListener = null;
		if (guiComponent != null) {
			getListBox().dispose();
		}
		super.destroy();
	}

	/**
	 * Repaints after the answers to the 4105 and 4106 events that firstItem and lastItem send.
	 */
	@Override
	public void handleResponse(int id, RemoteRecordAccept rra) {
		super.handleResponse(id, rra);
		if (rra.getEventType() == 4105 || rra.getEventType() == 4106)
			guiComponent.repaint();
	}

	@Override
	public boolean isInputField() {
		return true;
	}

	@Override
	    protected float paramgetDefaultHeight(ParamElementSize pes, int idx) {
		return 5 ;
	}

	/**
	 * Uses the first source present: a positive size, then ccPIClen, ccOlen and ccIlen when not
	 * -1, and otherwise the base class.
	 */
	@Override
	    protected float paramgetDefaultWidth(ParamElementSize pes, int idx) {
		if (pes.sizes > 0f) {
			return pes.sizes;
		} else {
			if (pes.ccPIClen != -1) {
				return pes.ccPIClen;
			} else {
				if (pes.ccOlen != -1) {
					return pes.ccOlen;
				} else {
					if (pes.ccIlen != -1) {
						return pes.ccIlen;
					} else {
						return super.paramgetDefaultWidth(pes, idx);
					}
				}
			}
		}
	}

	@Override
	public String getType() {
		return "listbox";
	}

	/**
	 * Return the point where the referenced popup have to be displayed.
	 */
	@Override
	public Point getReferencedPopupLocation(MouseEvent me) {		
		// Once the list exists it decides where the popup goes; before that the base class does.
		if (guiComponent != null) {
			return getListBox().getReferencedPopupLocation(me);
		} else {
			return super.getReferencedPopupLocation(me);
		}
	}

	/**
	 * id is one-based. Before initialize only queued items in range are read; afterwards the list
	 * is asked for item id - 1.
	 */
	private void setCurrentItem(int id) {
		PicobolListBox listBox = getListBox();
		if (listBox == null) {
			if ( items != null && id > 0 && id <= items.size() ) {
				curritem = (ListBox.ListItem)items.elementAt(id-1);
			}
		} else {
			curritem = listBox.getListItemAt(id-1);
		}
	}

	/**
	 * Makes the list focusable and focused, then, unless it is a check list, posts the mouse event
	 * again in the coordinates of the inner list so the click acts on it.
	 */
	@Override
	public void startCellEditing(boolean forwardEvent, MouseEvent mouseEvent) {
		PicobolListBox dp = getListBox();
		if (dp != null) {
			dp.setFocusable(true);
			dp.requestFocusInWindow();
			if (!checkList && forwardEvent) { 
				Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
						SwingUtilities.convertMouseEvent( (Component)mouseEvent.getSource(), mouseEvent, dp.getList()));
			}
		}
	}
	
	public RemoteBaseGUIControl renderClone() {
		return renderClone(false, null);
	}

	/**
	 * The clone gets no component. Queued items are copied into a new vector before its
	 * initialize, so the clearing in initialize leaves this control's queue intact; otherwise
	 * items are copied from this list after the clone's list is built.
	 */
	public RemoteBaseGUIControl renderClone(boolean persistent, Dimension size) {
		RemoteListBox po = null;
		try {
			po = (RemoteListBox)clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		po.setComponent(null);
		if(items != null && items.size() > 0) {
			po.copyitems(items);
			po.initialize();
		} else {
			po.initialize();
			po.copyitems2(getListBox());
		}
		return po;
	}
	
	private void copyitems(java.util.Vector xitems) {
		if(xitems != null && xitems.size() > 0) {
			items = new java.util.Vector();
			for ( Enumeration e = xitems.elements() ; e.hasMoreElements() ;) {
				items.add((ListBox.ListItem)e.nextElement());
			}	
		}
	}
	
	public void copyitems2 (PicobolListBox source) {
		getListBox().copyItems(source); 
	}	
	
	/**
	 * The raw code is stored for getProp 329, Copy and Export; the Swing mode is applied only when
	 * the list exists, and initialize applies it again.
	 */
	private void setSelectionMode(int selMode) {
		PicobolListBox listBox = getListBox();
		int mode = 0;
        switch (selMode) {
		case MULTIPLE_INTERVAL_SELECTION:
			mode = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
			break;
		case SINGLE_INTERVAL_SELECTION:
			mode = ListSelectionModel.SINGLE_INTERVAL_SELECTION;
			break;
		}	
		selectionMode = selMode;
		if (listBox != null)
			listBox.setSelectionMode(mode);
	}

	/**
	 * Takes away the button panel width that getGUIControlWidth adds.
	 */
	public Rectangle getBoundsWithoutDefaultWidth() {
		Rectangle bounds = super.getBounds();
		if (bounds != null && bounds.width > 0) {
			bounds.width -= ListBox.BUTTON_PANEL_WIDTH;
		}
		return bounds;
	}
	
	/**
	 * Registers the find components' font with the zoom layout so it is zoomed along with the
	 * control font.
	 */
	@Override
	protected void addZoomLayoutDataFonts(ZoomLayout.ZoomLayoutData data) {
		super.addZoomLayoutDataFonts(data);
		data.putAdditionalOrigFont(new ZoomLayout.FontProvider() {
			public void setFont(java.awt.Font f) {
				if (getListBox().getFindPanel() != null) {
					getListBox().setFontFindComponents(f);
				}
			}
			public java.awt.Font getFont() {
				return getListBox().getFontFindComponents();
			}
		});
	}

	/**
	 * The array is stored as given, and lastSelectionValue becomes the text of its first index, or
	 * null when it is empty.
	 */
	private void setSelectionIndices(int[] indices) {
		lastSelectedIndices = indices;
		if (lastSelectedIndices.length > 0) {
			lastSelectionValue = getListBox().getItemAt(lastSelectedIndices[0]);
		} else {
			lastSelectionValue = null;
		}
	}	

	@Override
	public RemoteRecordAccept getDropRRA(Point pt) {
		return getDropRRA(pt,null);
	}

	/**
	 * The drop row is sent one-based, so a result of -1 from getDropRow gives 0.
	 */
	@Override
	public RemoteRecordAccept getDropRRA(Point pt, Component source) {
		return new RemoteRecordAccept(7, 0, 17043,
				(short) (getListBox().getDropRow(pt) + 1), 0, false, false, true);
	}

	/**
	 * Sends the selected model row one-based, 0 when nothing is selected.
	 */
	@Override
	public RemoteRecordAccept getDragRRA() {
		PicobolListBox listBox = getListBox();
		return new RemoteRecordAccept(7, 0, 17042,
				(short) (listBox.getSelectedIndexModel() + 1), 0, false, false, true);
	}

	@Override
	public JComponent getDragDropComponent() {
		PicobolListBox listBox = getListBox();
        if (listBox != null) {
        	return listBox.getDragDropComponent();
        }    		
		return null;
	}

     /**
      * Check lists ignore exits here. Other lists forward an exit only when the last notify-mouse
      * message was not 17024, and then set the flag so the next one is skipped.
      */
     @Override
    public void mouseExited(MouseEvent evt) {
		if (!checkList) {
			if (!lastmousevalueisexit) {
				super.mouseExited(evt);
			}
			lastmousevalueisexit = true;
		}
	}

    @Override
    public void mouseEntered(MouseEvent evt) {}
	
	/**
	 * A 17024 message is forwarded only when the previous one was not 17024, so two in a row, or
	 * one after mouseExited, send nothing; other messages always go through.
	 */
	public void sendNotifyMouseData(NotifyMouseEvent evt) {
		if (evt.getMsg() != 17024 || !lastmousevalueisexit) {
			sendMsgNotifyMouse(evt.getMsg(), evt.getData1(), evt.getData2(), true);
		}
		lastmousevalueisexit = evt.getMsg() == 17024;
	}

    private void oldsetMatchingTextColor(String mtc) {
    	matchingTextColor = mtc;
		PicobolListBox dp = getListBox();
		if (dp != null && matchingTextColor != null) {
    		boolean notifyPanel[] = new boolean[1];
    		java.awt.Color[] colors = getFieldColors(matchingTextColor, notifyPanel);
       		if (notifyPanel[0] && colors[0] != null) {
       			dp.setMatchingTextColorBackground(colors[0]);		
            } else {
            	dp.setMatchingTextColorBackground(null);
            }
        	if (notifyPanel[0]) {
        		dp.setMatchingTextColorForeground(colors[1]);
        	} else {
            	dp.setMatchingTextColorForeground(null);
            }
		}
    }
    
    /**
     * The value is stored even before initialize, which applies it later. Up to two color specs
     * separated by ';' set the first and second matching-text color pairs, and an empty part
     * leaves its pair unchanged.
     */
    private void setMatchingTextColor(String mtc) {
    	matchingTextColor = mtc;
		PicobolListBox dp = getListBox();
		if (dp != null && matchingTextColor != null) {
        	// reads potentially up to two colors
			String color1;
			String color2;
			int semicolonPos = matchingTextColor.indexOf(';');
			if (semicolonPos >= 0) {
				color1 = matchingTextColor.substring(0,semicolonPos);
				color2 = matchingTextColor.substring(semicolonPos+1);
			} else {
				color1 = matchingTextColor;
				color2 = "";
			}
			// getFieldColors sets the flag in this array; without it both colors of the pair are
			// cleared, and the background is also cleared when it comes back null.
			boolean notifyPanel[] = new boolean[1];
			java.awt.Color[] colors;
			if (color1.length() > 0) {
				colors = getFieldColors(color1, notifyPanel);
				if (notifyPanel[0] && colors[0] != null) {
					dp.setMatchingTextColorBackground(colors[0]);		
				} else {
					dp.setMatchingTextColorBackground(null);
				}
				if (notifyPanel[0]) {
					dp.setMatchingTextColorForeground(colors[1]);
				} else {
					dp.setMatchingTextColorForeground(null);
				}
			}
			// A value without ';' leaves color2 empty, so the second pair keeps its earlier
			// colors.
			if (color2.length() > 0) {
				colors = getFieldColors(color2, notifyPanel);
				if (notifyPanel[0] && colors[0] != null) {
					dp.setMatchingTextColor2Background(colors[0]);		
				} else {
					dp.setMatchingTextColor2Background(null);
				}
				if (notifyPanel[0]) {
					dp.setMatchingTextColor2Foreground(colors[1]);
				} else {
					dp.setMatchingTextColor2Foreground(null);
				}
			}
		}
    }

    public boolean[] getSearchPanelSettings() {
        return searchPanelSettings;
    }

    /**
     * Once the list exists the find panel is updated while the string is parsed; before that only
     * the flags are stored.
     */
    public void setSearchPanelSettings(String boolArray) {
        if (getListBox() != null) {
            searchPanelSettings = ListBox.setSettings(boolArray, getListBox().getFindPanel());
        } else {
            searchPanelSettings = ListBox.setSettings(boolArray, null);
        }
    }

    /**
     * value indexes the parsed flags, so settings must have been parsed first; a live list gets
     * the change at once.
     */
    public void setSearchPanelSetting(short value, boolean on) {
        searchPanelSettings[value] = on;
		PicobolListBox dp = getListBox();
		if (dp != null) {
           dp.setSearchPanelSetting(value, on);
		}
    }

}
