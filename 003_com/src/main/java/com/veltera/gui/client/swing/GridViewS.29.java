package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.IsguiWorker;
import java.awt.Color;
import java.awt.Component;
import java.awt.IllegalComponentStateException;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.Vector;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.MouseInputAdapter;

public class GridViewS extends JPanel 
implements Constants, FilterJPanel.FilterListener, FindJPanel.FindListener, GridConstant, 
FocusListener, KeyListener, MouseListener, MouseWheelListener {
	
	
	
	
	GridModelSorter sorter = null;
	GridModelHideRowsCols hiderowscols = null;
	// table dimension informations for Scroller
	public boolean style_VSCROLL;
	public boolean style_HSCROLL;
	// table cursor informations
	int prop_Y = -1; // Row Actually selected
	int prop_X = -1; // Column Actually selected
	// table dimension informations for Scroller
	int prop_NUM_ROWS;
	// -----------------------------------------
	// -----------------------------------------
	private GridCellHeadRenderer ulcrend = null;
	private Component [] arrayULC = null;
	private JPanel jpUL = null;
	private boolean isinrollovergrid = false;
	private boolean isinrolloverheadgrid = false;
	private int headrolloverrow = -1;
	private int headrollovercol = -1;
	private boolean isinrollovercorner00grid = false;
	private int headrollovercorner00row = -1;
	private int headrollovercorner00col = -1;
	// =================================================================================
	// NOTIFY Mouse Events 
	private NotifyMouseListener nmListener = null;
	
	private Color matchingTextColorBackground = defaultMatchingTextColorBackground;
	private Color matchingTextColorForeground = null;
	private Color matchingTextColor2Background = new Color(0x00ff00);
	private Color matchingTextColor2Foreground = new Color(0x323232);

	private boolean [] searchPanelSettings = null;
	JScrollPane mainsrcpanel = null;
	public JTable rowHeader = null;
	
	FindJPanel panelfind = null;
	
	Vector displayColumn = new Vector(0);
	

	
	float lines;
	
	ColorCmp colorROW_ROLLOVER = null;
	ColorCmp colorHEADING_ROLLOVER = null;
	int pointRollOverColor = -1;

	Vector gridarray = new Vector();
	
	public void setRollOverRow(int r) {
		// r is a data row. The heading count is added before conversion, because setRollOverRegion
		// works in rows that include headings.
		setRollOverRegion(
				getAbsoluteRowNoHeaderModel(r + getNumColHeadings()));
	}

	public void setRollOverRegion(int x) {
		// The old point must be saved before it is overwritten, so that both the row losing the
		// rollover and the row gaining it get repainted.
		final int savepointRollOverColor = pointRollOverColor;
		setAreaRollOver(x);
		new IsguiWorker(true) {
			public void launch() {
				repaintAreaRollOver(savepointRollOverColor);
				repaintAreaRollOver(pointRollOverColor);
			}
		}.start();
	}

	private void setAreaRollOver(int x) {
		// Values below the heading count are heading rows and are stored unchanged. Other rows go
		// through view conversion.
		int rfsx = x;
		if (x >= getNumColHeadings()) {
			rfsx = getAbsoluteRowNoHeaderView(x);
		}
		pointRollOverColor = rfsx;
	}


	private void repaintAreaRollOver(int point) {
		int r = -1,c = -1;
		if (point >= 0) {
			r = point - getNumColHeadings();
			// A point inside the headings repaints the first data row. A negative point (no
			// rollover) repaints nothing.
			if (r < 0) r = 0;
			int py2m = getModel().convertRowIndexToModel(r);

			for (c = 0; c <= displayColumn.size(); c++) {

				privatefireTableCellRepaint(
						py2m,
						getModel().convertColumnIndexToModel(c));
			}
			if (sorter.hasSortingColumns()) {
			}
			myfireTableRowsUpdated(
					r + getNumColHeadings(),
					r + getNumColHeadings());

		}
	}

	public boolean isInRollOver(int y, int x) {
		// Only the row is compared, so rollover covers the whole row whatever the column.
		return (y == pointRollOverColor);
	}

	public boolean isInRollOverHeadGrid() {
		return isinrolloverheadgrid;
	}

	public boolean isInRollOverHead(int row, int col) {
		return (isinrolloverheadgrid && (headrolloverrow == row)
				&& (headrollovercol == col));
	}

	public boolean isInRollOverCorner00(int row, int col) {
		return (isinrollovercorner00grid
				&& (headrollovercorner00row == row)
				&& (headrollovercorner00col == col));
	}

	public boolean haveRolloverColor() {
		return (colorROW_ROLLOVER != null)
				|| (colorHEADING_ROLLOVER != null);
	}

	public class RollOverListener extends MouseInputAdapter {
		private int rollOverRowIndex = -1;
		public void mouseExited(MouseEvent e) {
			rollOverRowIndex = -1;
		}

		/**
		 * Rows are tracked only when a rollover colour is configured.
		 */
		public void mouseMoved(MouseEvent e) {

			if (haveRolloverColor() == false)
				return;

			int row = rowHeader.rowAtPoint(e.getPoint());

			if (row != rollOverRowIndex) {
				 rollOverRowIndex = row;
			}

		}
	}

	/**
	 * Gets the bounds of the component in form of a rectangle with
	 * coordinates relative to the screen. This will work only if the
	 * component is showing, and has an explicit size and location
	 */
	protected Rectangle getRectOnScreen(JComponent component) {
		Rectangle rect = component.getVisibleRect();
		// This throws IllegalComponentStateException if the component is not showing.
		Point loc = component.getLocationOnScreen();
		rect.translate(loc.x, loc.y);
		return rect;
	}

	public void repaintHeadingElement(boolean isinrolloverheadgrid, int heading, int col) {
		
		this.isinrolloverheadgrid = isinrolloverheadgrid;
		headrolloverrow = heading;
		headrollovercol = col;
		// Cancella Eventuale Roll Over
		if (isinrolloverheadgrid && (headrolloverrow >= 0) && (headrollovercol >= 0)) 
		{
			isinrollovergrid = false;
			new IsguiWorker(true) {
				public void launch() { setRollOverRegion(-1); }
			}.start();
		}
		// -----------------------------------------------
		if (rowHeader != null)
			rowHeader.repaint();
		
		repaintHeader();
		
	}

	public void repaintCorner00Element(final int col, int heading, int col2, boolean shift) {
		
		isinrollovergrid = false;
		new IsguiWorker(true) {
			public void launch() { setRollOverRegion(-1); }
		}.start();

		// col indexes the corner components and must be in range. col2 is only recorded for
		// isInRollOverCorner00.
		if ((arrayULC != null) 
				&& (arrayULC.length > col) 
				&& (arrayULC[col] != null)) {
			isinrollovercorner00grid = shift;
			headrollovercorner00row = heading;
			headrollovercorner00col = col2;
			GridCell headerCell = (GridCell)getHeaderValueAt(0, col);
			arrayULC[col] = 
				ulcrend.repaintSingleTableCellRendererComponent(
						getJTable(), headerCell, false, false, 0, col, (JPanel)arrayULC[col]);
		}
		
	}

	public void checkExitGrid(int ROW, int COL) {
		// COL -1 or a row past the data lines means the pointer left the body, so the rollover is
		// cleared.
		if ((COL == -1) || (ROW >= lines)) {
			new IsguiWorker(true) {
				public void launch() { setRollOverRegion(-1); }
			}.start();
		}
	}
	
	
	int rowmousevalue = -1;
	int colmousevalue = -1;
	boolean lastmousevalueisexit = false;

	public void resetMouseRowColValue() {
		rowmousevalue = -1;
		colmousevalue = -1;
	}
	
	public void sendMsgNotifyMouseData1Data2(int row, int column) {
		if (row >= 0 && column >= 0) {
			// The same cell is not notified twice in a row. Negative coordinates are ignored, and
			// row and column are sent 1-based.
			if (rowmousevalue == row && colmousevalue == column) {
				return;
			}
			// The cell is recorded even with no listener, so a listener added later hears nothing
			// until the cell changes.
			rowmousevalue = row;
			colmousevalue = column;
			if (nmListener != null) {
				lastmousevalueisexit = false;
				nmListener.sendNotifyMouseData(
						new NotifyMouseEvent(this, 17023,
								rowmousevalue + 1, colmousevalue + 1));
			}
		}
	}
	
	public Rectangle getRectJTable() {
		return getJTable().getBounds();
	}
	
	public Rectangle getRectHeader() {
		// Without a corner panel, the size is built from the header height (only when headings
		// exist) and the row header width.
		if (jpUL != null) return jpUL.getBounds();
		Rectangle rect = new Rectangle(0, 0, 0, 0);
		if ((getNumColHeadings() > 0) && (getJTable() != null) && (getJTable().getTableHeader() != null)) rect.height = getJTable().getTableHeader().getBounds().height;
		if (rowHeader != null) rect.width = rowHeader.getBounds().width;
		return rect;
	}
	
	@SuppressWarnings("unused")
	public boolean isingridrect(Point point) {

		boolean flag = true;
		try {
			Rectangle rectjt = getRectJTable();
			Rectangle rectjp = mainsrcpanel.getViewport().getBounds();
			Rectangle pane = getBounds();
			Point ploc = getLocationOnScreen();

			Rectangle jpUL = getRectHeader();
			// A table wider than its viewport is clipped to what the viewport shows.
			if (rectjp.width < rectjt.width) rectjt = rectjp;
			Rectangle rectp = null;
			int psW = -1, psH = -1;
			// Controllo AscissaMassimale
			if (pane.width < (rectjt.width + jpUL.width)) {
				psW = pane.width;
				if (style_VSCROLL) 
				{
					JScrollBar testv = mainsrcpanel.getVerticalScrollBar();
					if (testv != null) {
						psW -= testv.getWidth();
					}
				}
			} else {
				psW = rectjt.width + jpUL.width;
			}
			// Controllo OrdinataMassimale
			if (pane.height < (rectjt.height + jpUL.height)) {
				psH = pane.height;
				if (style_HSCROLL) 
				{
					JScrollBar testv = mainsrcpanel.getHorizontalScrollBar();
					if (testv != null) {
						psH -= testv.getHeight();
					}
				}
			} else {
				psH = rectjt.height + jpUL.height;
			}
			rectp = new Rectangle(ploc.x, ploc.y, psW, psH);
			Insets is = getInsets();
			if (is != null) {
				rectp.width = rectp.width - (is.left + is.right);
				rectp.height = rectp.height - (is.top + is.bottom);
				ploc.x += is.left;
				ploc.y += is.top;
			}
			
			flag = !(
					(point.x >= ploc.x)
					&& (point.x <= (ploc.x + rectp.width - 1))
					&& (point.y >= ploc.y) 
					&& (point.y <= (ploc.y + rectp.height)));
			
			// -------------------------------------------------
			// - Sistema di Notifica Mouse Uscita/Entrata Evento
			// -------------------------------------------------
			if (flag) 
			{
				if ((nmListener != null) && ! lastmousevalueisexit) {
					lastmousevalueisexit = true;
					nmListener.sendNotifyMouseData(
							new NotifyMouseEvent(this,
									17024, 0, 0));
				}
			}
			else if (!flag && (rowmousevalue >= 0 || colmousevalue >= 0))
			{
				if (nmListener != null) {
					lastmousevalueisexit = false;
					nmListener.sendNotifyMouseData(
							new NotifyMouseEvent(this,
									17023, rowmousevalue + 1, colmousevalue + 1));
				}
			}
			// - Sistema di Notifica Mouse Uscita/Entrata Evento
			return flag;
		} catch (IllegalComponentStateException e) {
			return false;
		}
	}

	public void addNotifyMouseListener(NotifyMouseListener nml) {
		nmListener = nml;
	}

	public void removeNotifyMouseListener() {
		nmListener = null;
	}

	public void setMatchingTextColorBackground(Color matchingTextColor) {
		this.matchingTextColorBackground = matchingTextColor;
	}

	public void setMatchingTextColorForeground(Color matchingTextColor) {
		this.matchingTextColorForeground = matchingTextColor;
	}

	public Color getMatchingTextColorBackground() {
		return matchingTextColorBackground;
	}

	public Color getMatchingTextColorForeground() {
		return matchingTextColorForeground;
	}

	public Color getMatchingTextColor2Background() {
		return matchingTextColor2Background;
	}

	public void setMatchingTextColor2Background(Color matchingTextColor2) {
		this.matchingTextColor2Background = matchingTextColor2;
	}

	public Color getMatchingTextColor2Foreground() {
		return matchingTextColor2Foreground;
	}

	public void setMatchingTextColor2Foreground(Color matchingTextColor2) {
		this.matchingTextColor2Foreground = matchingTextColor2;
	}

	private void removeTableModelColumns() {
		hiderowscols.resetHideColumns();
	}

	/**
	 * Length 1 to 4 is read left to right: char 0 sets [0],[1] (filter items, filter button), char
	 * 1 sets [2] (navigation buttons), char 2 sets [3] (clean button), char 3 sets [4],[5] (case
	 * sensitive, its button). For '0'-'3' pairs, '3' sets both, '2' only the button and '1' only
	 * the flag. Any other character counts as '0'. A null string throws.
	 */
	public static boolean[] setSettings(String settings, FindJPanel panelfind) {

		boolean [] searchPanelSettings = {true, false, false, true, false, true};

		// each character, from the last one down, sets one group of flags
		switch (settings.length()) 
		{
		// The missing breaks are needed: each case falls into the next, so a longer string applies
		// every shorter group too. "3101" gives {true,true,true,false,true,false}. An empty string
		// or one longer than 4 keeps the defaults and leaves panelfind untouched.
		case 4:
			switch (settings.charAt(3)) 
			{
			case '3':
				searchPanelSettings[4] = true;
				searchPanelSettings[5] = true;
				if (panelfind != null) {
					panelfind.setFilterCaseSensitive(true);
					panelfind.setShowCaseSensitiveButton(true);
				}
				break;
			case '2':
				searchPanelSettings[4] = false;
				searchPanelSettings[5] = true;
				if (panelfind != null) {
					panelfind.setFilterCaseSensitive(false);
					panelfind.setShowCaseSensitiveButton(true);
				}
				break;
			case '1':
				searchPanelSettings[4] = true;
				searchPanelSettings[5] = false;
				if (panelfind != null) {
					panelfind.setFilterCaseSensitive(true);
					panelfind.setShowCaseSensitiveButton(false);
				}
				break;
			case '0':
			default:
				searchPanelSettings[4] = false;
				searchPanelSettings[5] = false;
				if (panelfind != null) {
					panelfind.setFilterCaseSensitive(false);
					panelfind.setShowCaseSensitiveButton(false);
				}
				break;
			}
		case 3:
			switch (settings.charAt(2)) 
			{
			case '1':
				searchPanelSettings[3] = true;
				if (panelfind != null) {
					panelfind.setShowCleanButton(true);
				}
				break;
			case '0':
			default:
				searchPanelSettings[3] = false;
				if (panelfind != null) {
					panelfind.setShowCleanButton(false);
				}
				break;
			}
		case 2:
			switch (settings.charAt(1)) 
			{
			case '1':
				searchPanelSettings[2] = true;
				if (panelfind != null) {
					panelfind.setShowNavigationButtons(true);
				}
				break;
			case '0':
			default:
				searchPanelSettings[2] = false;
				if (panelfind != null) {
					panelfind.setShowNavigationButtons(false);
				}
				break;
			}
		case 1:
			switch (settings.charAt(0)) 
			{
			case '3':
				searchPanelSettings[0] = true;
				searchPanelSettings[1] = true;
				if (panelfind != null) {
					panelfind.setFilterItems(true);
					panelfind.setShowFilterButton(true);
				}
				break;
			case '2':
				searchPanelSettings[0] = false;
				searchPanelSettings[1] = true;
				if (panelfind != null) {
					panelfind.setFilterItems(false);
					panelfind.setShowFilterButton(true);
				}
				break;
			case '1':
				searchPanelSettings[0] = true;
				searchPanelSettings[1] = false;
				if (panelfind != null) {
					panelfind.setFilterItems(true);
					panelfind.setShowFilterButton(false);
				}
				break;
			case '0':
			default:
				searchPanelSettings[0] = false;
				searchPanelSettings[1] = false;
				if (panelfind != null) {
					panelfind.setFilterItems(false);
					panelfind.setShowFilterButton(false);
				}
				break;
			}
		}
		return searchPanelSettings;
	}
	
	public void setSearchPanelSetting(short type, boolean value) {
		
		// type must be 0..5 and searchPanelSettings must already be set, otherwise this throws.
		searchPanelSettings[type] = value;
		if (panelfind != null)
			switch(type)
			{
			case 0: panelfind.setFilterItems(value); break;
			case 1: panelfind.setShowFilterButton(value); break;
			case 2: panelfind.setShowNavigationButtons(value); break;
			case 3: panelfind.setShowCleanButton(value); break;
			case 4: panelfind.setFilterCaseSensitive(value); break;
			case 5: panelfind.setShowCaseSensitiveButton(value); break;
			}
	}

	public void setSettings(boolean [] settings) {
		// With a find panel present, the array is passed to it and not kept here.
		if (panelfind != null) {
			panelfind.setSettings(settings);
		}
		else searchPanelSettings = settings;
	}
	
	/** Imposta l'Allineamento di una Data Colonna di un modello
	 * 
	 * @param row Riga Corretta in Assoluto
	 * @param col Colonna Corretta in Assoluto
	 * @param cellalignment Allineamento da Impostare
	 * 
	 * @return L'informazione della Cella Richiesta
	 */
	private GridCell setCellAlignment(int row, int col,
			String cellalignment) {
		GridCell refcell = null;
		// row is a data row, with headings already subtracted. Out-of-range cells or empty cells
		// return null and nothing changes.
		if (	(row < gridarray.size()) 
				&& (col < getDataColumnSize())
				&& (
						(refcell = intgetValueAt(row, col)) != null
			)
		) {
			refcell.setCellAlignment(cellalignment);
		}
		return refcell;
	}
	
	private GridCell intsetCellAlignment(String cellalignment) {
		GridCell refcell = null;
		// Cursor rows below the heading count address header cells. Otherwise headings are
		// subtracted: with 2 headings, prop_Y 5 is data row 3.
		if (prop_Y < getNumColHeadings()) {
			refcell = (GridCell)getValueAtHead(prop_Y, prop_X);
			if (refcell != null) {
				refcell.setCellAlignment(cellalignment);
				repaintHeader();
			}
		}
		else {
			refcell = setCellAlignment(
					prop_Y - getNumColHeadings(),
					prop_X,
					cellalignment);
			if (refcell != null) {
				privatefireTableCellUpdated(
						prop_Y - getNumColHeadings(),
						prop_X);
			}
		}
		return refcell;
	}	
	
	public void setCellAlignment(String cellalignment) {
		GridCell refcell = null;
		// Nothing happens while the cursor is unset (-1).
		if ((prop_X >= 0) && (prop_Y >= 0)) {
			refcell = intsetCellAlignment(cellalignment);
			if (refcell == null) {
				// The cell may not exist yet. If a row count is set, the rows are built and the
				// update is tried once more. If that still fails, the alignment is saved as a
				// property.
				if (prop_NUM_ROWS > 0) {
					buildNumRows();
					refcell = intsetCellAlignment(cellalignment);
				}
			}
			if (refcell == null) {
				savePropertyCellAlignment(cellalignment);
			}				
		}
	}

	public String getCellAlignment() {
		return getCellAlignment(prop_Y, prop_X);
	}

	public String getCellAlignment(int row, int col) {
		GridCell refcell = null;
		// Returns "" for negative coordinates or when no cell exists. row counts heading rows
		// first.
		String retvalue = "";
		if ((col >= 0) && (row >= 0)) {
			if ((row >= 0) && (col >= 0)) {
				Object valueAtHead = null;
				if (
						row < getNumColHeadings()
						&& ((valueAtHead = getValueAtHead(row, col)) != null)
						&& valueAtHead instanceof GridCell) {
					retvalue = 
						((GridCell)valueAtHead).getCellAlignment();
				}
				else {
					if (
							((refcell = getValueAt(row - getNumColHeadings(), col)) != null)
							&& refcell instanceof GridCell) {
						retvalue = refcell.getCellAlignment();
					}
				}
			}
			return retvalue;
		} else
			return retvalue;
	}
	
}
