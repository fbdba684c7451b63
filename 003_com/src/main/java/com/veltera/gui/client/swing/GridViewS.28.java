package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.TransferHandler;
import javax.swing.UIManager;

public class GridViewS
	extends JPanel
	implements GridConstant, Constants,
			FilterJPanel.FilterListener,
			FindJPanel.FindListener,
			FocusListener, KeyListener,
			MouseListener, MouseWheelListener {

	public boolean style_VSCROLL;
	public boolean style_COLUMN_HEADINGS;
	public boolean style_ROW_HEADINGS;
	public boolean style_PAGED;
	public boolean style_FILTERABLE_COLUMNS;
	
	int prop_X = -1;

	int prop_ROW_ROLLOVER_COLOR = -1;
	int prop_HEADING_ROLLOVER_COLOR = -1;

	private int prop_LOD_THRESHOLD = 0;
	private int vscrollpossaved = 0;
	private int keypossaved = 0;
	
	private Component[] arrayULC = null;
	private JPanel jpUL = null;
	private JPopupMenu jmURpop = null;

	private Font searchandfilterfont = null;
	private Font headingmenupopfont = null;
	
	private int prop_FILTER_PANEL = 1;
	private int showfiltertype3 = -1;
	private String[] filtertype3text;
	private Vector[] filtertype3textfiltered;
	private FilterType3Text filtertype3JTF = null;
	private JPopupMenu filtertype3Popup = null;
	private boolean changefiltertype3value = false;

	GridModelHideRowsCols hiderowscols = null;
	/* rowspan colspan table: Key=x,y Value=w,h*/
	private Hashtable<Point,Point> rowscolsspan;

	MyJTextFieldJP jtfedjp;
	JScrollPane mainsrcpanel = null;
	public JTable rowHeader = null;
	FindJPanel panelfind = null;
	GridCellEditor defEditor = null;
	Vector filterType = new Vector(0);
	Vector inputFilter = new Vector(0);
	Vector scrAttrCOLUMN = null; // gruppo attribute colonne;
	ColorCmp colorROW_ROLLOVER = null;
	ColorCmp colorHEADING_ROLLOVER = null;

	Vector gridarray = new Vector();

	String[] myv = null;

	public void setSearchAndFilterFont(Font font) {
		searchandfilterfont = font;

		//default negli eventuali find
		if (panelfind != null) {
			panelfind.setFontFindComponents(searchandfilterfont);
		}

		//default negli eventuali filterdialog
		if (scrAttrCOLUMN != null && scrAttrCOLUMN.size() > 0) {
			ElemAttributes elea = null;
			JPopupMenu jpm = null;
			FilterJPanel fjp = null;
			ListIterator iter = scrAttrCOLUMN.listIterator(0);
			while (iter.hasNext()) {
				// The first child of each column's filter popup is expected to be a FilterJPanel.
				if ((elea = (ElemAttributes) iter.next()) != null) {
					if ((jpm = elea.getFilterPopup()) != null) {
						if ((fjp = (FilterJPanel) jpm.getComponent(0)) != null) {
							fjp.setFontFilterComponents(searchandfilterfont);
						}
					}
				}
			}
		}

		//default nella finestrina filter
		if (filtertype3JTF != null) {
			filtertype3JTF.setFont(searchandfilterfont);
			// The type-3 field sits in the heading, so the header is resized to fit the new font.
			resizeandrepaintHeader();
		}
	}

	public Font getSearchAndFilterFont() {
		return searchandfilterfont;
	}	
	
	public Font getHeadingMenuPopFont() {
		return headingmenupopfont;
	}

	public void setHeadingMenuPopFont(Font font) {
		headingmenupopfont = font;

		if (jmURpop != null) {
			Component jc[] = jmURpop.getComponents();
			if(jc != null && jc.length > 0) {
				for(int i = 0; i < jc.length; i++)
					jc[i].setFont(headingmenupopfont);
			}
		}
	}

	public char getEchoChar() {
		if (jtfedjp != null)
			return jtfedjp.getEchoChar();
		// Returns '\0' when no editor field exists.
		return '\0';
	}

	public JComponent getDragDropComponent() {
		return getJTable();
	}

	public JComponent[] getDragDropComponents() {
		// The array holds the scroll pane and table, plus the column header and row header only
		// when their styles are on.
		JComponent[] jc = new JComponent[
			2 + (style_COLUMN_HEADINGS ? 1 : 0) + (style_ROW_HEADINGS ? 1 : 0) ];
		int i = 0;

		jc[i++] = mainsrcpanel;
		jc[i++] = getJTable();

		if (style_COLUMN_HEADINGS)
			jc[i++] = getJTable().getTableHeader();

		if (style_ROW_HEADINGS)
			jc[i++] = rowHeader;

		return jc;
	}

	public void setDragComponent(OutDragListener odl) {
		JTable jt = getJTable();
		// Nothing is attached until both the table and the default editor exist.
		if (jt == null || defEditor == null)
			return;

		defEditor.setDragComponent(odl);
	}

	public Point getDropRowColumn(Point p) {
		return getDropRowColumn(p, null);
	}

	/**
	 * Row and column numbers are one-based. Data rows come after the column heading rows. An
	 * unrecognised component yields (0, 0).
	 */
	public Point getDropRowColumn(Point p, Component c) {
		//one based
		Point ip = new Point(0, 0);

		if (c == null || c == getJTable()) {
			ip.x = getJTable().getColumnModel().getColumnIndexAtX(p.x)+1;
			ip.y = getNumRowFromPixel((int) p.y, false)+getNumColHeadings()+1;
		} else {
			if (getJTable().getTableHeader() != null
				&& c == getJTable().getTableHeader()) {
				ip.x = getJTable().getColumnModel().getColumnIndexAtX(p.x)+1;
				ip.y = getNumRowFromPixel((int) p.y, true)+1;
			} else if (rowHeader != null && c == rowHeader) {
				ip.x = rowHeader.getColumnModel().getColumnIndexAtX(p.x)+1;
				ip.y = getNumRowFromPixel((int) p.y, false)+getNumColHeadings()+1;
			} else if (arrayULC != null) {
				//I'm on an ULC and must hop in the jpaneul arr
				for (int ulcarr = 0; ulcarr < arrayULC.length; ulcarr++) {
					if (arrayULC[ulcarr] == c) {
						// For an upper-left component, the column is its position in arrayULC plus
						// one, and the row is counted among the heading rows.
						ip.y = getNumRowFromPixel((int) p.y, true)+1;
						ip.x = ulcarr + 1;
						return ip;
					}
				}
			}
		}

		return ip;
	}

	public JPanel getJpul() {
		return jpUL;
	}

	private class DragMouseAdapter
		extends MouseAdapter {

		JComponent jc;

		public DragMouseAdapter(JComponent jc) {
			this.jc = jc;
		}

		public void mousePressed(MouseEvent e) {
			// A drag starts on press, as a copy, using the component's own transfer handler.
			jc.getTransferHandler().exportAsDrag(jc, e, TransferHandler.COPY);
		}
	}
	
	public void setLodThreshold(int threshold) {
		if (this.prop_LOD_THRESHOLD != threshold) {
			// The value is a percentage, so it is capped at 100.
			if (threshold > 100) {
				threshold = 100;
			}
			this.prop_LOD_THRESHOLD = threshold;
		}
	}

	private void sendLoadOnDemand(final int scrollpos) {
		sendLoadOnDemand(scrollpos, true);
	}

	// richiede altri dati quando la posizione supera la soglia percentuale LOD
	private void sendLoadOnDemand(final int scrollpos, boolean keypage) {
		// Paged grids and a zero or negative threshold never ask for more rows.
		if (style_PAGED || prop_LOD_THRESHOLD <= 0)
			return;

		final JScrollBar jsbV = mainsrcpanel.getVerticalScrollBar();
		int jsbValue = -1;
		int jspScrollValue = -1;
		
		int totRows = gridarray.size() * (getRowHeightData() + getRowHeightDividers());
		int vPageSize = jsbV.getMaximum() - jsbV.getMinimum() - jsbV.getVisibleAmount();
		// The threshold is a percentage of the scrollable range, not of the row count. For
		// example, with maximum 1000, minimum 0 and visible amount 200, vPageSize is 800, and a
		// threshold of 75 gives 600.
		int threshold = (vPageSize * prop_LOD_THRESHOLD) / 100;
		if (scrollpos > 0 && threshold > 0) {
			if (!keypage && style_VSCROLL && jsbV != null) {
				// A request (17044) goes out only on the first crossing. While either saved
				// position is non-zero, no further request is sent.
				if (scrollpos >= threshold && vscrollpossaved == 0 && keypossaved == 0) {
					vscrollpossaved = scrollpos;
					sendRet(17044, 0, 0);
				} else if (vscrollpossaved > 0) {
					//rimettiamo la p:agespos del paginatore 
					new SwingWorker(true) {
						public void launch() {
							jsbV.setValue(vscrollpossaved);
						}
					}.start();
				}
			} else if (keypage && scrollpos >= threshold && vscrollpossaved == 0 && keypossaved == 0) {
				keypossaved = scrollpos;
				sendRet(17044, 0, 0);
			}
		} else {
			if (vscrollpossaved > 0) {
				new SwingWorker(true) {
					public void launch() {
						jsbV.setValue(vscrollpossaved);
					}
				}.start();
			}
		}
	}

	/**
	 * in base al valore del parametro prop_FILTER_PANEL decide cosa fare:
	 * <p/> - se <code>0</code>: non far vedere niente
	 * <p/> - se <code>1</code>: far vedere il filter type3 (sovrascrivendo
	 * cio' che c'era nella testata)
	 *
	 */
	public void setFilterPanel(int FILTER_PANEL) {
		int oldselect = prop_FILTER_PANEL;

		prop_FILTER_PANEL = FILTER_PANEL;

		if (prop_FILTER_PANEL == 0) { // da 1 a 0, nascondo l'ultima che
			// era visibile..
			showfiltertype3 = -1;
			if (filtertype3Popup != null) {
				filtertype3Popup.hide();
				filtertype3Popup.setVisible(false);
			}
			//puo' non essere visibile
			resizeandrepaintHeader();
		} else if (prop_FILTER_PANEL == 1) { // da 0 a 1, mostro la prima
			// filtrabile
			int firstfilterable = -1;
			int firstfilled = -1;
			int firstFilterType3 = -1;
			createFilterType3();
			initializeFilterType3Struct();
			// The loop stops at the first column whose filter text is not empty. Until then it
			// remembers the first type-3 column. If it ends without a break, firstfilterable
			// equals the array length.
			for (firstfilterable = 0; firstfilterable < filtertype3text.length; firstfilterable++) {
				if (filtertype3text[firstfilterable] != null
					&& filtertype3text[firstfilterable].length() > 0) {
					firstfilled = firstfilterable;
					break;
				} else if (firstFilterType3 == -1
					&& getFilterType(firstfilterable) == 3) {
					firstFilterType3 = firstfilterable;
				}
			}
			if (firstfilled >= 0) {
				showfiltertype3 = firstfilterable;
				editColumnAt(firstfilterable);
			} else if (firstfilterable == filtertype3text.length
				&& firstFilterType3 >= 0) {
				intsetColumnFilter(firstFilterType3, "");
			}
			//primo giro
			resizeandrepaintHeader();
		}
	}

	/**
	 * Restituisce il valore di FILTER_PANEL
	 */
	public int getFilterPanel() {
		return prop_FILTER_PANEL;
	}

	/*
	 * Imposta esplicitamente un valore di filtro nel caso in cui il dialog di
	 * filtro sia aperto
	 */
	public void setColumnFilter(final String fvalue) {
		intsetColumnFilter(prop_X, fvalue);
	}

	private void intsetColumnFilter(final int x, final String afvalue) {
		// The value is trimmed; null stays null.
		final String fvalue = afvalue == null ? null : afvalue.trim();

		new SwingWorker(true) {
			public void launch() {
				if (getFilterType(x) == 3) {
					ElemAttributes eae;
					if ((eae = getBuildEA(x, scrAttrCOLUMN)) != null) {
						eae.setColumnFilter(fvalue);

						//salvo il valore del text della colonna in cui lo editiamo
						initializeFilterType3Struct();
						filtertype3text[x] = fvalue;
						showfiltertype3 = x;
						editColumnAt(x);

						// With the panel hidden, the filter is applied to the rows at once and the
						// table repainted.
						if (prop_FILTER_PANEL == 0) {
							findTextFilterType3(fvalue, x);
							repaintTable();
						}
					}
				}
			}
		}.start();
	}

	/*
	 * Restituisce esplicitamente il valore di filtro nella colonna corrente
	 */
	public String getColumnFilter() {
		String ret = "";

		if (prop_X < 0) {
			return ret;
		}

		if (getFilterType(prop_X) == 3) {
			if (filtertype3text != null&&filtertype3text.length >= prop_X)
				return filtertype3text[prop_X];
		}

		return ret;
	}

	public int getShowFilterType3() {
		return showfiltertype3;
	}

	/**
	 * The arrays are built once, sized by the data column count at that moment. Texts start empty
	 * and the filtered vectors start null.
	 */
	private void initializeFilterType3Struct() {
		if (filtertype3text == null) {
			int sz = getDataColumnSize();
			filtertype3textfiltered = new Vector[sz];
			filtertype3text = new String[sz];
			for (int i = 0; i < sz; i++)
				filtertype3text[i] = new String();
		}
	}

	private void setFilterableDialogIcon(String fvalue, int x) {
		GridCell gc = (GridCell) getValueAtHead(0, x);
		if (gc != null) {
			if (fvalue != null && fvalue.length() > 0)
				gc.setFilterableDialogOpen(false);
			else
				gc.setFilterableDialogOpen(true);
			repaintHeader();
		}
	}

	private void findTextFilterType3(String txt, int x) {
		Set s = new HashSet();
		// The (?i) prefix makes matching case-insensitive. The text is used as a regular
		// expression, so its metacharacters keep their meaning.
		String ret = "(?i)";

		ret += txt;

		s.add(ret);

		// resetto un'eventuale prec filtrazione
		if (filtertype3textfiltered != null && filtertype3textfiltered.length >= x && filtertype3textfiltered[x] != null)
			hiderowscols.resetHideRowsFilterTime(x, true,
					(Vector) filtertype3textfiltered[x]);

		filtertype3textfiltered[x] = filter(x, s);
	}

	public String gettextfiltertype3text(int x) {
		if (filtertype3text != null && filtertype3text[x] != null) {
			return filtertype3text[x];
		} else
			return "";
	}

	public Font getfontfiltertype3JTF() {
		if (filtertype3JTF != null)
			return filtertype3JTF.getFont();
		return null;
	}

	public boolean getChangeFilterType3Value() {
		return changefiltertype3value;
	}

	public void setChangeFilterType3Value(boolean value) {
		changefiltertype3value = value;
	}

	public static boolean isWindowsLaf() {
		return "com.sun.java.swing.plaf.windows.WindowsLookAndFeel"
				.equals(UIManager.getLookAndFeel().getClass().getName());
	}

	public void refreshFilterType3(int j, boolean showpopup) {
		// A column that is not filterable, or is beyond filterType, counts as type 1 and opens no
		// field.
		int fti = 1;
		if (style_FILTERABLE_COLUMNS) {
			if (filterType != null && j < filterType.size())
				fti = ((Integer) filterType.elementAt(j)).intValue();
		}

		if (showpopup) {
			if (filtertype3Popup != null)
				filtertype3Popup.setVisible(true);

			if (fti == 3) {
				showfiltertype3 = j;
				// Showing the popup on a type-3 column also switches the filter panel on.
				prop_FILTER_PANEL = 1;
				editColumnAt(j);
			}
		} else {
			if (fti == 3) {
				showfiltertype3 = j;
				editColumnAt(j);
			}
		}
	}

	public void filtertype3requestfocus() {
		if (filtertype3JTF != null)
			filtertype3JTF.requestFocusInWindow();
	}

	private void intsetInputFilter(String iField, int ix) {
		// A blank field clears the whole list instead of adding an entry.
		if (iField.trim().length() == 0)
			inputFilter.removeAllElements();
		else
			inputFilter.add(iField);
	}

	private void intsetInputFilter(String[] iFields) {
		String s = "";
		int diff = 0;
		myv = iFields;

		// The list is rebuilt only when the count differs or an entry differs ignoring case.
		// Case-only changes keep the stored patterns.
		if (iFields.length != inputFilter.size())
			diff = 1;
		else {
			for (int k = 0; k < iFields.length; k++)
				if (!iFields[k].equalsIgnoreCase((String) inputFilter
						.elementAt(k))) {
					diff = 1;
					break;
				}
		}

		if (diff == 1) {
			inputFilter.removeAllElements();
			for (int i = 0; i < iFields.length; i++)
				intsetInputFilter(iFields[i], i);
		}
	}

	/**
	 * Returns 0 when the column has no pattern or the pattern does not compile, 1 when the
	 * character fails it, and 2 when it passes. find() accepts a match anywhere in the
	 * one-character string.
	 */
	public int charInInputFilter(int column, char c) {
		int app;

		app = 0;

		if (inputFilter != null && column < inputFilter.size()) {
			String regexp = null;
			Pattern p = null;
			Matcher m;

			int index = 0;
			if ((regexp = (String) inputFilter.elementAt(column)) != null) {
				try {
					p = Pattern.compile(regexp);
				} catch (PatternSyntaxException e) {
					return 0;
				}

				m = p.matcher("");
				m.reset(String.valueOf(c));

				if (m.find())
					app = 2; //inputChar ok
				else
					app = 1; //regexp ko
			}
		}

		return app;
	}

	public boolean haveRowsColsSpan() {
		return rowscolsspan != null;
	}

	/**
	 * Key (k, l) is the span origin; value (x, y) is its width and height. On update, a
	 * non-positive x or y keeps the stored size.
	 */
	private void setRowsColsSpan(int k, int l, int x, int y) {
		boolean isempty = false;

		if (rowscolsspan == null) {
			rowscolsspan = new Hashtable<Point,Point>();
			isempty = true;
		}

		Point p = new Point(k, l);
		Point hsize = (Point) rowscolsspan.get(p);

		if (hsize != null) {
			rowscolsspan.remove(p);
			//aggiorno l'esistente
			if (x > 0)
				hsize.x = x;
			if (y > 0)
				hsize.y = y;
		} else {
			hsize = new Point(x, y);
		}

		rowscolsspan.put(p, hsize);

		// The header is refreshed only when the first span is created.
		if (isempty)
			getJTable().getTableHeader().updateUI();
	}

	public Point getRowsColsSpan(int k, int l) {
		Point hsize = null;
		if (rowscolsspan != null) {
			Point p = new Point(k, l);
			hsize = (Point) rowscolsspan.get(p);
		}
		return hsize;
	}

	/**
	 * @return null se non interseca nessuno span
	 */
	public Rectangle intersectSpan(int prop_X, int prop_Y) {
		if (rowscolsspan == null)
			return null;

		int i = 0;
		Point diffpoint = null;
		Point diffvalue = null;
		Rectangle keyvalue = new Rectangle(0, 0, 0, 0);

		for (Iterator iter = rowscolsspan.entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			diffpoint = (Point) entry.getKey();
			diffvalue = (Point) entry.getValue();

			keyvalue.x = diffpoint.x;
			keyvalue.y = diffpoint.y;
			keyvalue.width = diffvalue.x;
			keyvalue.height = diffvalue.y;

			if (keyvalue.contains(prop_X, prop_Y))
				return keyvalue;
		}

		return null;
	}

	/** @return gli indici unici delle colonne coinvolte dagli span
	 * che comprendono la colonna x, oppure null
	 */
	public Vector intersectSpan(int prop_X) {
		if (rowscolsspan == null)
			return null;

		int i = 0;
		Point diffpoint = null;
		Point diffvalue = null;
		Vector ret = null;
		Integer intobj = null;

		for (Iterator iter = rowscolsspan.entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			diffpoint = (Point) entry.getKey();
			diffvalue = (Point) entry.getValue();

			if (diffpoint.x >= 0 && diffvalue.x > 0) {
				if (prop_X >= diffpoint.x
						&& prop_X <= diffpoint.x + diffvalue.x - 1) {
					if (ret == null)
						ret = new Vector();
					for (int k = diffpoint.x; k < diffpoint.x + diffvalue.x; k++) {
						intobj = new Integer(k);
						if (!ret.contains(intobj))
							ret.add(intobj);
					}
				}
			}
		}

		return ret;
	}

	public void debugspan() {
		int i = 0;
		Point diffpoint = null;
		Point diffvalue = null;

		if (rowscolsspan == null)
			return;

		for (Iterator iter = rowscolsspan.entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			diffpoint = (Point) entry.getKey();
			diffvalue = (Point) entry.getValue();

			System.out.println("GVS:debugspan i [" + (i++) + "] Key ["
				+ diffpoint + "] Value [" + diffvalue + "]");
		}
	}

	public void setRowRolloverColor(int value) {
		if (prop_ROW_ROLLOVER_COLOR == value)
			return;

		// 0 clears the color, and -1 marks "no numeric color". Because clearing also affects data
		// rows, the table is repainted as well.
		if (value == 0) {
			if (prop_ROW_ROLLOVER_COLOR == -1 && colorROW_ROLLOVER == null) {
				return;
			}
			prop_ROW_ROLLOVER_COLOR = -1;
			colorROW_ROLLOVER = null;
			repaintTable();
		} else {
			if (prop_ROW_ROLLOVER_COLOR == value)
				return;
			prop_ROW_ROLLOVER_COLOR = value;
			colorROW_ROLLOVER = setColor(null, value);
		}
		repaintHeader();
	}

	public void setRowRolloverBackgroundColor(int color) {
		// Resetting to -1 means a later setRowRolloverColor with a previous number is applied
		// again rather than skipped.
		prop_ROW_ROLLOVER_COLOR = -1;
		colorROW_ROLLOVER = setColor(colorROW_ROLLOVER, color, true, false);
		repaintHeader();
	}

	public void setRowRolloverForegroundColor(int color) {
		prop_ROW_ROLLOVER_COLOR = -1;
		colorROW_ROLLOVER = setColor(colorROW_ROLLOVER, color, false, false);
		repaintHeader();
	}

	public void setRowRolloverBackgroundRGBColor(int rgb) {
		prop_ROW_ROLLOVER_COLOR = -1;
		colorROW_ROLLOVER = setColor(colorROW_ROLLOVER, rgb, true, true);
		repaintHeader();
	}

	public void setRowRolloverForegroundRGBColor(int rgb) {
		prop_ROW_ROLLOVER_COLOR = -1;
		colorROW_ROLLOVER = setColor(colorROW_ROLLOVER, rgb, false, true);
		repaintHeader();
	}

	/**
	 * Imposta il colore per le heading sulle quali transita il mouse;
	 * il valore 0 rimuove il colore impostato
	 */
	public void setHeadingRolloverColor(int value) {
		if (prop_HEADING_ROLLOVER_COLOR == value)
			return;

		if (value == 0) {
			if (prop_HEADING_ROLLOVER_COLOR == -1
					&& colorHEADING_ROLLOVER == null) {
				return;
			}
			prop_HEADING_ROLLOVER_COLOR = -1;
			colorHEADING_ROLLOVER = null;
			repaintTable();
		} else {
			if (prop_HEADING_ROLLOVER_COLOR == value)
				return;
			prop_HEADING_ROLLOVER_COLOR = value;
			colorHEADING_ROLLOVER = setColor(null, value);
		}
		repaintHeader();
	}

	public void setHeadingRolloverBackgroundColor(int color) {
		// The same rule as for rows: a component color drops the numeric value so the next numeric
		// call is not skipped.
		prop_HEADING_ROLLOVER_COLOR = -1;
		colorHEADING_ROLLOVER = setColor(colorHEADING_ROLLOVER, color, true, false);
		repaintHeader();
	}

	public void setHeadingRolloverForegroundColor(int color) {
		prop_HEADING_ROLLOVER_COLOR = -1;
		colorHEADING_ROLLOVER = setColor(colorHEADING_ROLLOVER, color, false, false);
		repaintHeader();
	}

	public void setHeadingRolloverBackgroundRGBColor(int rgb) {
		prop_HEADING_ROLLOVER_COLOR = -1;
		colorHEADING_ROLLOVER = setColor(colorHEADING_ROLLOVER, rgb, true, true);
		repaintHeader();
	}

	public void setHeadingRolloverForegroundRGBColor(int rgb) {
		prop_HEADING_ROLLOVER_COLOR = -1;
		colorHEADING_ROLLOVER = setColor(colorHEADING_ROLLOVER, rgb, false, true);
		repaintHeader();
	}

}
