package com.veltera.gui.client.swing;
import com.veltera.gui.Constants;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.gui.client.ZoomLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

public class GridViewS extends JPanel implements Constants,
	FilterJPanel.FilterListener,
	FindJPanel.FindListener,
	GridConstant,
	FocusListener,
	KeyListener,
	MouseListener,
	MouseWheelListener {
	
	GridJTable table = null;
	LocalFontCmp font;
	Hashtable hashSaveKey = new Hashtable();

	MyJTextField jtfed;
	MyJTextFieldJP jtfedjp;
	Hashtable listEditor = new Hashtable();
	
	public boolean style_PAGED = false;
	public boolean style_AUTOTERMINATE = false;
	
	int prop_Y = -1;
	int prop_X = -1;
	int prop_NUM_ROWS;
	int prop_MASS_UPDATE;
	String prop_FINISH_REASON;

	private boolean isenabledkeyskipped;

	private ImageIcon prev;
	private ImageIcon succ;

	private GridMouseListenerAdapter gridmouselistener;
	public GridMouseMotionListenerAdapter gridmousemotionlistener;
	public GridMouseListenerAdapter gridmouselistenerH;
	public GridMouseMotionListenerAdapter gridmousemotionlistenerH;
	private boolean haveGML;
	private boolean haveHGML;

	private boolean isinpopup;

	private int cellWidth;
	private int cellWidthCurrent;

	private String name;
	private int visible0vscrollpos = 0;
	private int visible0hscrollpos = 0;

	private int prop_FILTER_PANEL = 1;

	RemoteGrid parent;
	JScrollPane mainsrcpanel = null;
	public JTable rowHeader = null;
	JPanel panelbutton = null;

	JButton btnRowBefore = null;
	JButton btnPageDown = null;
	JButton btnPageUp = null;
	JButton btnRowAfter = null;

	Vector displayColumn = new Vector(0);
	boolean changeDisplayColumn;
	
	Vector dataType = new Vector(0);
	GridCellEditor defEditor = null;
	float lines;

	Vector headarraycell = null;
	Vector gridarray  = new Vector();
	Vector scrAttrCOLUMN = null;
	int pointRollOverColor = -1;
	boolean initCursorPosition = true;

	private JTableHeader jtH = null;

	boolean activated;
	
	/**
	 * Resyncs the grid's own cell cursor with the JTable selection. clearselection is switched off
	 * for the duration so the selection change below cannot wipe the selection it restores, and
	 * its previous value is put back at the end.
	 */
	public void refreshSelection() {
		if (getJTable() != null) {
			boolean getclearselection = getJTable().getclearselection();
			getJTable().setclearselection(false);
			// Acts only when the grid's own cursor is lost. If the JTable has no selection either,
			// the cursor is reset to the first cell; otherwise the grid adopts the JTable's row
			// and column.
			if ((getJTable().mygetSelectedRow() == -1) || (getJTable().mygetSelectedColumn() == -1)) {
				if ((getJTable().getSelectedRow() == -1) && (getJTable().getSelectedColumn() == -1)) {
					initCursorPosition = true;
					setCursorPosition(0, 0);
				} else {
					getJTable().superchangeSelection(getJTable().getSelectedRow(), getJTable().getSelectedColumn(), false, false, true);
					privatefireTableCellRepaint(getJTable().getSelectedRow(), getJTable().getSelectedColumn());
				}
			}
			getJTable().setclearselection(getclearselection);
		}
	}

	public void focusGained(FocusEvent fe) {
		restoredragvalues();

		// The selection is refreshed only when the table itself gains focus while this grid is its
		// window's focus owner.
		if ((fe.getSource() == getJTable()) && (parent.getParentBGW().getFocusOwner() == parent)) {
			refreshSelection();
			isinpopup = false;
		} else if (fe.getSource() == jtfed) {

		} else if (fe.getSource() == jtfedjp) {

		}
	}

	public void focusLost(FocusEvent fe) {
		savedragvalues();
		if (fe.getSource() == getJTable()) {
			// In paged style, losing focus puts the row buttons back to their normal icons.
			if (style_PAGED) {
				if (btnRowAfter != null) {
					btnRowAfter.setIcon(succ);
				}
				if (btnRowBefore != null) {
					btnRowBefore.setIcon(prev);
				}
			}
			
			repaintAreaRollOver(pointRollOverColor);

		} else if (fe.getSource() == jtfed) {

		} else if (fe.getSource() == jtfedjp) {

		}
	}

	private void scrollSelectToVisible() {
		if (isVisible() && (getJTable().mygetSelectedRow() >= 0) && (getJTable().mygetSelectedColumn() >= 0)) {
			if (getJTable().getAutoscrolls()) {
				Rectangle r = getJTable().getCellRect(getJTable().mygetSelectedRow(), getJTable().mygetSelectedColumn(), false);
				if (r != null) {
					getJTable().scrollRectToVisible(r);
				}
			}
		}
	}
	
	public void keyTyped(KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {
		keyPressed(e, false, true);
	}
	
	public void keyPressed(KeyEvent e, boolean isKeyBinding, boolean checkComb) {
		// Grid key handling is tried only when the grid has rows or headings. A key it handles is
		// not passed on to the parent.
		if ((gridarray.size() > 0) || (headarraycell.size() > 0)) {
			if (isGridKey(e, isKeyBinding, checkComb)) {
				return;
			}
		}
		parent.keyPressed(e);
	}
	
	public void mouseEntered(MouseEvent me) {

	}

	public void mouseExited(MouseEvent me) {
	}

	public void mouseClicked(MouseEvent me) {

	}

	public void mousePressed(MouseEvent me) {
	}

	public void mouseReleased(MouseEvent me) {
	}

	public void endload() {
	}
	
	private boolean defaultShortcutsEnabled = true;

	public void setActiveAccept(boolean b) {
		if (parent != null) {
			parent.writeguiinfo("GVS:setactiveaccept [" + name + "] b [" + b + "] activated [" + activated + "] isenabledkeyskipped ["
					+ isenabledkeyskipped + "]");
		}
		activated = b;
	}

	public boolean getActiveAccept() {
		return activated;
	}

	public void setSelfAct(boolean b) {

	}

	public boolean getSelfAct() {
		return false;
	}

	/**
	 * Showing an already visible grid is a no-op, which avoids a relayout. Children are shown and
	 * laid out before super.setVisible, and scroll positions are restored after it.
	 */
	public void setVisible(boolean b) {
		if (b && isVisible()) {
			return;
		}
		if (mainsrcpanel != null) {
			mainsrcpanel.setVisible(b);
		}
		if (panelbutton != null) {
			panelbutton.setVisible(b);
		}
		if (getJTable() != null) {
			getJTable().setVisible(b);
		}

		if (b) {
		 	if (mainsrcpanel != null) {
		 		mainsrcpanel.setBorder(BorderFactory.createEmptyBorder());
				mainsrcpanel.doLayout();
		 	}
		 	
			if (getJTable() != null) {
				getJTable().doLayout();
			}

			doLayout();
			repaintHeader();
			repaintTable();
			if (panelbutton != null) {
				panelbutton.doLayout();
			}
		}
		revalidate();
		super.setVisible(b);
		if (b) {
			// restore the scroll positions saved while the grid was hidden
			if (visible0hscrollpos > 0) {
				setHScrollPos(visible0hscrollpos);
			}
			if (visible0vscrollpos > 0) {
				setVScrollPos(visible0vscrollpos);
			} else {
				scrollSelectToVisible();
			}
			// Cleared so the saved positions are applied only once.
			visible0hscrollpos = 0;
			visible0vscrollpos = 0;
			if (prop_FILTER_PANEL == 1 && headarraycell != null && headarraycell.size() > 0) {
				setFilterPanel(prop_FILTER_PANEL);
			}
		}
	}

	public void setEnabled(boolean b) {
		// With a nonzero prop_MASS_UPDATE the panel and scroll pane keep their enabled state. Only
		// the buttons, table and scroll bars follow b.
		if (prop_MASS_UPDATE == 0) {
			super.setEnabled(b);
			if (mainsrcpanel != null) {
				mainsrcpanel.setEnabled(b);
			}
		}
		if (panelbutton != null) {
			panelbutton.setEnabled(b);
			// Assumes all four navigation buttons exist whenever panelbutton does.
			btnRowBefore.setEnabled(b);
			btnPageDown.setEnabled(b);
			btnPageUp.setEnabled(b);
			btnRowAfter.setEnabled(b);
		}
		// Mouse listeners are only reattached once the grid listeners are settled. haveGML and
		// haveHGML keep repeated calls from adding the grid and header listeners twice.
		if (getJTable() != null) {
			// detach all mouse listeners; they are added back after the grid listeners are updated
			MouseListener[] ml = getJTable().getMouseListeners();
			MouseListener mlrem = null;
			for (int i = 0; i < ml.length; i++) {
				mlrem = ml[i];
				getJTable().removeMouseListener(mlrem);
			}
			getJTable().setEnabled(b);
			if (mainsrcpanel != null) {
				if (mainsrcpanel.getHorizontalScrollBar() != null) {
					mainsrcpanel.getHorizontalScrollBar().setEnabled(b);
				}
				if (mainsrcpanel.getVerticalScrollBar() != null) {
					mainsrcpanel.getVerticalScrollBar().setEnabled(b);
				}
				mainsrcpanel.setWheelScrollingEnabled(b);
			}
			if (gridmouselistener != null && gridmousemotionlistener != null) {
				if (b) {
					if (!haveGML) {
						getJTable().addMouseListener(gridmouselistener);
						getJTable().addMouseMotionListener(gridmousemotionlistener);
						getJTable().addMouseWheelListener(this);
						if (havePopupListener()) {
							addMouseListener(parent.getPopupListener());
						}
						haveGML = true;
					}
				} else {
					if (haveGML) {
						getJTable().removeMouseListener(gridmouselistener);
						getJTable().removeMouseMotionListener(gridmousemotionlistener);
						getJTable().removeMouseWheelListener(this);
						if (havePopupListener()) {
							removeMouseListener(parent.getPopupListener());
						}
						haveGML = false;
					}
				}
			}

			MouseListener mladd = null;
			for (int i = 0; i < ml.length; i++) {
				mladd = ml[i];
				// When disabling, every previously attached listener is put back except the grid
				// listener and the popup listener, so listeners owned by others survive.
				if (b || (mladd != gridmouselistener && mladd != parent.getPopupListener())) {
					getJTable().addMouseListener(mladd);
				}
			}

			if (rowHeader != null && havePopupListener()) {
				if (b) {
					rowHeader.addMouseListener(parent.getPopupListener());
				} else {
					rowHeader.removeMouseListener(parent.getPopupListener());
				}
			}

			if (jtH != null && gridmouselistenerH != null && gridmousemotionlistenerH != null) {
				if (b) {
					if (!haveHGML) {
						jtH.addMouseListener(gridmouselistenerH);
						jtH.addMouseMotionListener(gridmousemotionlistenerH);
						if (havePopupListener()) {
							jtH.addMouseListener(parent.getPopupListener());
						}
						haveHGML = true;
					}
				} else {
					if (haveHGML) {
						jtH.removeMouseListener(gridmouselistenerH);
						jtH.removeMouseMotionListener(gridmousemotionlistenerH);

						if (havePopupListener()) {
							jtH.removeMouseListener(parent.getPopupListener());
						}
						haveHGML = false;
					}
				}
			}
		}
	}

	
	public void setFocusable(boolean b) {
		if (getJTable() != null) {
			getJTable().setFocusable(b);
		}
	}

	/**
	 * Focus goes to the cell's own editor control when it exists, is enabled and the cell is
	 * editable. Otherwise, for columns whose editor is always shown, an event is sent. Its row
	 * counts heading lines: view row 0 with one heading line is sent as row 1.
	 */
	public void intFocusGained() {
		if (getJTable() != null) {
			requestFocusInWindow();
			int row = -1;
			int column = -1;
			if ((row = getJTable().getSelectedRow()) >= 0) {
				if ((column = getJTable().getSelectedColumn()) >= 0) {
					GridCell gc = getValueAt(row, column);
					RemoteBaseGUIControl cellEditor = null;
					if (gc != null && (cellEditor = gc.getCellEditor(column)) != null && cellEditor.getComponent() != null && cellEditor.isEnabled() && isCellEditable(row, column, gc)) {
						cellEditor.getComponent().requestFocusInWindow();
					} else {
						if (getEditorShowAlways(column)) {
							sendRet(16392, column, row + getNumColHeadings(), true, true, null);
						}
					}
				}
			}
		}
	}
	
	public void requestFocus() {
		if (getJTable() != null) {
			getJTable().requestFocus();
		}
	}
	
	public boolean requestFocusInWindow() {
		if (getJTable() != null) {
			return getJTable().requestFocusInWindow();
		}
		return false;
	}
	
	/**
	 * Before the vertical scroll bar has been laid out its width is 0, so a fixed fallback of 17
	 * pixels is returned. With no scroll pane the result is 0.
	 */
	public int getScrollWidth() {
		JScrollBar js = null;
		if (mainsrcpanel != null && (js = mainsrcpanel.getVerticalScrollBar()) != null) {
			if (js.getWidth() == 0) {
				return 17;
			} else {
				return js.getWidth();
			}
		}
		return 0;
	}

	/**
	 * Fonts are compared by reference. Row heights are recomputed from lines under ZoomLayout,
	 * otherwise by the parent. changeDisplayColumn is set before setColumnSize so column widths
	 * are rebuilt for the new font.
	 */
	private void intsetFont(LocalFontCmp guiFont) {
		if (this.font != null) {
			if (rowHeader != null) {
				if (rowHeader.getFont() != this.font.getFont()) {
					rowHeader.setFont(this.font.getFont());
				}
			}
			if (table != null) {
				if (table.getFont() != this.font.getFont()) {
					table.setFont(this.font.getFont());
					if (getParent() != null && getParent().getLayout() != null && getParent().getLayout() instanceof ZoomLayout) {
						initializeRowHeight(lines);
					} else {
						parent.setRowsCols();
					}
					changeDisplayColumn = true;
					setColumnSize();
					repaintTable();
				}
			}
		}
	}

	public Font getFont() {
		return font != null ? font.getFont() : super.getFont();
	}

	/**
	 * Ignored until a parent exists, and ignored when the new font equals the current one.
	 */
	public void setFont(Font font) {
		if (parent == null) {
			return;
		}

		SwingFontCmp newfont = new SwingFontCmp(parent.getGuiFactory(), font);
		if (this.font != null) {
			if (this.font.equals(newfont)) {
				return;
			}
		}
		this.font = newfont;
		int defaultFntHW = this.font.getWidth();
		// A positive parent font width that differs from this font's width takes precedence for
		// the cell width.
		if (parent != null && parent.font != null) {
			if (parent.font.getWidth() > 0 && parent.font.getWidth() != this.font.getWidth()) {
				defaultFntHW = parent.font.getWidth();
			}
		}
		cellWidth = defaultFntHW;
		cellWidthCurrent = defaultFntHW;
		intsetFont(this.font);
	}

	public void setBackground(Color c) {
		super.setBackground(c);
		if (table != null) {
			table.setBackground(c);
		}
		if (jtfed != null) {
			jtfed.setBackground(c);
		}
		if (jtfedjp != null) {
			jtfedjp.setBackground(c);
		}
	}

	public void setForeground(Color c) {
		super.setForeground(c);
		if (table != null) {
			table.setForeground(c);
		}
		if (jtfed != null) {
			jtfed.setForeground(c);
		}
		if (jtfedjp != null) {
			jtfedjp.setForeground(c);
		}
	}
	
	private class CorrespondingGOTOControl {

		RemoteBaseGUIControl rbgc;
		MouseEvent me;
		RemoteRecordAccept rra;

		public CorrespondingGOTOControl(RemoteBaseGUIControl rbgc,
				MouseEvent me, RemoteRecordAccept rra) {
			super();
			this.rbgc = rbgc;
			this.me = me;
			this.rra = rra;
		}

		public RemoteBaseGUIControl getRbgc() {
			return rbgc;
		}

		public MouseEvent getMe() {
			return me;
		}

		public RemoteRecordAccept getRra() {
			return rra;
		}
	}
	
	public class CorrespondingEvent {

		public int msg;
		public int col;
		public int row;
		public MouseEvent me;

		public CorrespondingEvent(int msg, int col, int row, MouseEvent me) {
			this.msg = msg;
			this.col = col;
			this.row = row;
			this.me = me;
		}
	}

	public CorrespondingEvent getCorrespondingEvent(int msg, int col, int row) {
		return getCorrespondingEvent(msg, col, row, null);
	}
	
	public CorrespondingEvent getCorrespondingEvent(int msg, int col, int row,
			MouseEvent me) {
		return new CorrespondingEvent(msg, col, row, me);
	}
	
	public void putInHashSaveKey(Object k, Object v) {
		hashSaveKey.put(k, v);
	}

	/**
	 * One-shot lookup: the entry is removed on read. Returns null when the key is absent.
	 */
	public Object getFromHashSaveKey(Object k) {
		Object v = hashSaveKey.get(k);
		hashSaveKey.remove(k);
		return v;
	}

	private void exitEditorBody() {
		exitEditorBody((CorrespondingGOTOControl) null);
	}

	private void exitEditorBody(CorrespondingGOTOControl cgc) {
		// A finish reason already set is kept; -2 is used only when none was set.
		if (prop_FINISH_REASON == null) {
			setFinishReason(String.valueOf(-2));
		}
		
		defEditor.fireEditingStopped(cgc != null ? cgc : null);

		repaintTable();
	}
	
	public boolean exitEditor(RemoteBaseGUIWindow form) {
		boolean b = true;

		if (getJTable().isEditing()) {
			exitEditorBody();
		} else {
			repaintTable();
		}
		if (parent != null) {
			parent.writeguiinfo("GVS:exiteditor1 [" + name + "] activated [" + activated + "] isenabledkeyskipped ["
					+ isenabledkeyskipped + "]");
		}
		return b;
	}

	/**
	 * Returns false when editing is in progress and either the target is null or is the editor
	 * itself, or the move to the target is handed over with the editing stop. In those cases the
	 * caller should not act on the target now. True means editing was not blocking.
	 */
	public boolean exitEditor(RemoteBaseGUIControl rbgc, MouseEvent me, RemoteRecordAccept rra) {
		boolean b = true;
		if (getJTable().isEditing()) {
			if (rbgc == null || defEditor == null || rbgc.getComponent() == null || rbgc.getComponent() == defEditor.getComponent()) {
				b = false;
			} else {
				if (rbgc != null && (me != null || rra != null)) {
					if (rbgc instanceof RemotePushButton) {
						// The button ignores its next event because the pending action travels
						// with the editing stop.
						rbgc.skipNextEvent = true;
					}
					exitEditorBody(new CorrespondingGOTOControl(rbgc, me, rra));
					b = false;
				} else {
					exitEditorBody();
				}
			}
		} else {
			// With no editing in progress, the drag region is cleared.
			setBeginDragRegion(-1, -1, true);
			repaintTable();
		}
		if (parent != null) {
			parent.writeguiinfo("GVS:exiteditor2 [" + name + "] activated [" + activated + "] isenabledkeyskipped ["
					+ isenabledkeyskipped + "] Return [" + b + "]");
		
		}
		return b;
	}
	
	/**
	 * prop_Y counts heading lines, so it is shifted to a data row. The editor is attached only
	 * when the cell exists within the current rows and data columns; otherwise null is returned.
	 */
	private GridCell intsetControlEditor(RemoteBaseGUIControl editor) {
		GridCell gridcell = null;
		if (prop_Y >= getNumColHeadings()) {
			int l = prop_Y - getNumColHeadings();
			if (l < gridarray.size() && prop_X < getDataColumnSize()) {
				if ((gridcell = intgetValueAt(l, prop_X)) != null) {
					gridcell.setCellEditor(editor);
					editor.setContainerCellEditor(parent);
				}
			}
		}
		return gridcell;
	}
	
	public void setControlEditor(RemoteBaseGUIControl editor) {
		editor.setControlEditor(true);

		/*
		 * Elemento con Y = -2 e X >= 0 Elemento con Y >= 0 con X < N e Y < M
		 * Tutti gli altri
		 */

		GridCell gridcell = null;
		if ((prop_Y == -2) && (prop_X >= 0)) {
			ElemAttributes ea = null;
			if ((ea = getBuildEA(prop_X, scrAttrCOLUMN)) != null) {
				ea.setCellEditorControl(editor);
			}
			if (ea != null) {
				listEditor.put(editor, ea);
			}
		} else if (prop_X >= 0 && prop_Y >= 0) {
			if ((gridcell = intsetControlEditor(editor)) == null) {
				// When the cell does not exist yet and prop_NUM_ROWS is positive, rows are built
				// and the attachment is retried once.
				if (prop_NUM_ROWS > 0) {
					buildNumRows();
					gridcell = intsetControlEditor(editor);
				}
			}
			if (gridcell != null) {
				listEditor.put(editor, gridcell);
			}
		} else {
			if (prop_X >= 0) {
				listEditor.remove(new Integer(prop_X));
				listEditor.put(editor, new Integer(prop_X));
			}
			// Column-wide editors with no row return here without repainting the column.
			return;
		}
		
		if (editor.usedToRender() || getEditorShowAlways(prop_X)) {
			myfireTableColumnsUpdated(prop_X, prop_X);
		}
	}
	
	/**
	 * Any editing in progress is stopped first. Editors not registered in listEditor are otherwise
	 * left untouched.
	 */
	public void destroyControlEditor(RemoteBaseGUIControl editor) {
		if (editor != null) {
			Object ci = listEditor.get(editor);
			if (defEditor != null) {
				defEditor.superfireEditingStopped(false);
			}
			if (ci != null) {
				if (editor.getComponent() != null) {
					((Component)editor.getComponent()).setFocusable(false);
					((Component)editor.getComponent()).setEnabled(false);
				}
				editor.setEnabled(false);
				editor.setFocusable(false);
				listEditor.remove(editor);
				editor.destroyControlEditor(editor.getObjId());
				if (ci instanceof GridCell) {
					((GridCell) ci).setCellEditor((RemoteBaseGUIControl) null);
					privatefireTableCellRepaint(getModel().convertRowIndexToModel(((GridCell) ci).getRowModel() - getNumColHeadings()), getModel().convertColumnIndexToModel(((GridCell) ci).getColumnModel()));
				} else if (ci instanceof ElemAttributes) {
					int idx = -1;
					((ElemAttributes) ci).setCellEditorControl((RemoteBaseGUIControl) null);
					// For a column editor, per-cell editors of that column are destroyed in every
					// row before the column is repainted.
					if ((idx = scrAttrCOLUMN.indexOf(ci)) >= 0) {
						GridCell g = null;
						for (int i = 0; i < gridarray.size(); i++) {
							if ((g = intgetValueAt(i, idx)) != null) {
								g.destroyControlEditor();
							}
						}
						myfireTableColumnsUpdated(idx, idx);
					}
				}
			}
		}
	}

	/**
	 * Returns 0 when AUTOTERMINATE is on and the data type reports maximum length, 2 to accept the
	 * key and 1 to reject it. Without a data type and with b set, input stops at the column width:
	 * at width 10, value 10 is rejected.
	 */
	public int charInDataType(int col, char key, int pos, int value, boolean b) {
		boolean out = true;
		DataType dt = null;
		int len = getColWidthInChar(getJTable().convertColumnIndexToView(col));
		if (col < dataType.size()) {
			if ((dt = (DataType) dataType.elementAt(col)) != null) {
				if (style_AUTOTERMINATE) {
					if (dt.isMaxlen(value)) {
						return 0;
					}
				}
				out = dt.checkDatatType(key, pos, value);
			}
		} else if (b) {
			if (value >= len) {
				out = false;
			}
		}
		return out ? 2 : 1;
	}

	public boolean charInDataTypeUpper(int col, int pos, int value) {
		getColWidthInChar(getJTable().convertColumnIndexToView(col));

		// Columns without a data type entry report false.
		if (col < dataType.size()) {
			return ((DataType) dataType.elementAt(col)).checkDatatTypeUpper(pos, value);
		}
		return false;
	}

	public boolean charInDataTypeLower(int col, int pos, int value) {
		getColWidthInChar(getJTable().convertColumnIndexToView(col));

		if (col < dataType.size()) {
			return ((DataType) dataType.elementAt(col)).checkDatatTypeLower(pos, value);
		}
		return false;
	}

	/**
	 * Each column is followed by a space, e.g. "1 3 ". Returns an empty string when there are
	 * none.
	 */
	public String getDisplayColumns() {
		String cols = "";
		for (int i = 0; i < displayColumn.size(); i++) {
			cols += (displayColumn.elementAt(i) + " ");
		}
		return cols;
	}

}
