package com.veltera.gui.client.zk;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.rts.Factory;
import java.awt.Font;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.zkoss.zk.au.AuRequests;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.KeyEvent;
import org.zkoss.zul.Auxheader;
import org.zkoss.zul.Box;
import org.zkoss.zul.Button;
import org.zkoss.zul.Column;
import org.zkoss.zul.Columns;
import org.zkoss.zul.Html;
import org.zkoss.zul.Label;
import org.zkoss.zul.Popup;
import org.zkoss.zul.Rows;
import org.zkoss.zul.Style;
import org.zkoss.zul.Vlayout;
import org.zkoss.zul.Window;
import org.zkoss.zul.impl.HeaderElement;

public class ZKGridViewS extends Box implements GridConstant, Constants, ZKConstants {
	GridJTable table = null;
	LocalFontCmp font;

	Hashtable hashSaveKey = new Hashtable();

	public boolean style_VSCROLL;
	public boolean style_HSCROLL;
	public boolean style_ROW_HEADINGS;
	public boolean style_TILED_HEADINGS;
	public boolean style_CENTERED_HEADINGS;
	public boolean style_REORDERING_COLUMNS;
	public boolean style_SORTABLE_COLUMNS;
	int prop_Y = -1;
	int prop_X = -1;
	int prop_CURSOR_FRAME_WIDTH = 1;
	int prop_CURSOR_FRAME_WIDTH_DEFAULT = 2;
	int prop_MASS_UPDATE = 0; // 0 off 1 on
	private boolean waitAnswer;
	private String StyleTot = "";
	private String StyleTotGrid = "";
	public String sclass;

	private String styleHeaderFONT;
	private String styleHeaderBG;
	private String styleHeaderFG;
	private Style styleheadergrid;

	private boolean firstvisible = true;
	private GridModelSorter sorter = null;
	private String setsortdata = null;

	private int enabledisableSP;


	private int upperLowerMethod;
	private boolean isEditingCell = false;
	RemoteGrid parent;

	private Vlayout divbutton;
	private Button hamburgerBtn;
	private Popup hamburgerMenu;

	Vector dataColumn = new Vector(0);
	boolean changeDisplayColumn;

	Vector alignment = new Vector(0);
	Vector dividers = new Vector(0);
	Vector separation = new Vector(0);

	GridCellRenderer defRenderer = null;
	Hashtable hidecolumns = null;



	Vector headarraycell = null;
	boolean initCursorPosition = true;


	Vector gridarray = new Vector();
	private Window win;
	static final String gotocell = "GOTO_CELL_MOUSE";



	private void setcolumnstyle(HeaderElement c, final int i,  final boolean haveheader, final Vector vh, final int r) {
		String align = "";
		String style = "";
		ColorCmp acolor = null;
		LocalFontCmp lfc = null;
		int cellw = 1;
		int cfw = 1;
		GridCell gc = null;
		Html ht1 = null;

		Integer ppvalue = null;


		// A column is visible only when its hidecolumns entry is 0; a column with no entry keeps
		// its current visibility.
		if (hidecolumns != null && hidecolumns.size() > i) {
			ppvalue = (Integer)hidecolumns.get(new Integer(i));
			if (ppvalue != null) {
				c.setVisible((ppvalue.intValue() == 0));
			}
		}
		align = "";
		style = "";
		gc = (GridCell)vh.elementAt(i);
		// A frame width of zero or less falls back to the default width of 2.
		if (prop_CURSOR_FRAME_WIDTH > 0) {
			cfw = prop_CURSOR_FRAME_WIDTH;
		} else {
			cfw = prop_CURSOR_FRAME_WIDTH_DEFAULT;
		}
		cellw = getColumnPreferredWidth(i);
		String hbg = null;
		if (haveheader) {
			if (c instanceof Column && sorter != null && style_SORTABLE_COLUMNS) {
				sorter.setColumnComparator((Column)c, i);
			}

			styleHeaderFONT = "";
			// The cell font, or else the grid font, comes first; a font set on the GridCell itself
			// is appended afterwards so that its declarations win in CSS.
			if ((lfc = getCellFont(gc,0,i)) != null) {
				styleHeaderFONT += ZkUtility.fontToStr(lfc.getFont());
			} else if ((lfc = getGridFont()) != null) {
				styleHeaderFONT += ZkUtility.fontToStr(lfc.getFont());
			}
			if (gc.getFont() != null) {
				styleHeaderFONT += ZkUtility.fontToStr(gc.getFont().getFont());
			}
			style += styleHeaderFONT;
			if ((acolor = getCellColor(gc,0,i,false,false,true,false,false,0)) != null) {
				if (acolor.isForegroundSet()) {
					styleHeaderFG = "color:"+ZkUtility.intToStrHEX(getColor(ColorCmp.getRealColor(acolor.getForeground(),getForeIntensity(acolor))))+";";
					style += styleHeaderFG;
				}
				if (acolor.isBackgroundSet()) {
					hbg = ZkUtility.intToStrHEX(getColor(ColorCmp.getRealColor(acolor.getBackground(),getBackIntensity(acolor))));
					styleHeaderBG = "background:"+hbg+";";
					style += styleHeaderBG;
				}
				// Wrapping is enabled only when an alignment starting with "h" is combined with a
				// row heading line height above 1.
				if (getAlignmentCell(i) != null &&
						getRowHeadingLineHeight() > 1f &&
						getAlignmentCell(i).toLowerCase().startsWith("h")) {
					style +="white-space:normal;";
				}
			}

			String t = null;
			// An Auxheader that starts a column span and has no real text borrows the first
			// non-empty, non-placeholder text from the spanned cells after it; if none has any,
			// its own text is kept.
			if (c instanceof Auxheader && gc.isFirstInColumnsSpan() &&
					gc.getCellColumnsSpan() > 0 &&
					(gc.getText() == null || gc.getText().length() == 0 || gc.getIsTextFoo())) {
				GridCell gctmp = null;

				// The loop stops at the first text found, and k stays below i plus the span, so
				// only cells inside the span are read.
				for (int k = i + 1; t == null && k < i + gc.getCellColumnsSpan(); k++) {
					gctmp = (GridCell)vh.elementAt(k);
					if (gctmp.getText() != null && gctmp.getText().length() > 0 && !gctmp.getIsTextFoo()) {
						t = gctmp.getText();
					}
				}
				if (t == null) {
					t = gc.getText();
				}
			} else {
				t = gc.getText();
			}

			Label lbl = null;
			if (gc.getText() == null || gc.getText().length() == 0) {
				if (c instanceof Column) {
					lbl = new Label(" ");
				}
			} else {
				if (t != null && (Factory.toUpperCase(t,upperLowerMethod)).startsWith("<HTML")) {
					List lstch = c.getChildren();
					int lstchn = lstch.size();
					Component cp = null;

					// If an Html child already exists the header was rendered on an earlier pass;
					// returning here also skips the style, listener and width updates below.
					for (int j = 0; j < lstchn; j++) {
						if ((cp = (Component)lstch.get(j)) != null && cp instanceof Html) {
							return;
						}
					}
					// Strips the leading 6-character marker (e.g. "<html>") so only the markup
					// body becomes the Html content.
					t = t.substring(6);
					if ((Factory.toUpperCase(t,upperLowerMethod)).endsWith("<HTML")) {
						// A closing marker ending in "<html" is dropped together with the one
						// character before it and the one after the shown text, 7 characters in
						// all.
						t = t.substring(0, t.length() - 7);
					}
					ht1 = new Html() {
						protected boolean isChildable() {
							return true;
						}
					};
					ht1.setWidth(ZkUtility.intToStrSFX(cellw, "px"));
					ht1.setStyle(style);
					ht1.setContent(t);
					ht1.setParent(c);

				} else {
					lbl = new Label(t);
				}
			}

			c.setTooltiptext(gc.getCellHint());
			addComponentsToColumn(c, gc, i, (lbl != null? lbl:ht1));

			// Tiled headings get a raised 2px outset border, coloured like the header background
			// when one is set.
			if (c instanceof Column && style_TILED_HEADINGS) {
				c.setStyle(style +"border-style:outset;border-collapse:unset;border-width:2px 2px 2px 2px;"+
						   (hbg != null ? "border-color:"+hbg+";" : ""));
			} else {
				c.setStyle(style);
			}
			if (lbl != null) {
				lbl.setStyle(style);
			}

			final int idx = i;
			// Listeners are added only when none exist, because this method runs again on every
			// restyle and would otherwise stack duplicate handlers.
			if (getItSize(c.getListenerIterator("onClick")) == 0) {
				c.addEventListener("onClick",new EventListener() {
					public void onEvent(Event evt) {
						defRenderer.refreshCurrentFocus();
						prop_X = idx;
						prop_Y = r;
						sendRet(16402,idx,r);
					}
				});
			}
			if (getItSize(c.getListenerIterator("onDoubleClick")) == 0) {
				c.addEventListener("onDoubleClick",new EventListener() {
					public void onEvent(Event evt) {
						defRenderer.refreshCurrentFocus();
						prop_X = idx;
						prop_Y = r;
						sendRet(16403,idx,r);
					}
				});
			}
			if (c instanceof Column) {
				if (sorter != null && style_SORTABLE_COLUMNS) {

					// The client-side click is overridden so that sorting goes to the server as an
					// onMySort event, carrying the requested direction and the Ctrl state for
					// multi-column sort.
					if (c.getWidgetOverride("doClick_") == null) {
						c.setWidgetOverride("doClick_", "function (evt) {this.$doClick_(evt);"+
											"zAu.send(new zk.Event(this, 'onMySort', {'': {ascending:'ascending' != this.getSortDirection(),"+ 
											" ctrlKey: evt.ctrlKey}}, {toServer:true}));}");

					}

					if (getItSize(c.getListenerIterator("onMySort")) == 0) {
						c.addEventListener("onMySort", new EventListener() {
							public void onEvent(Event evt) {
								if (evt.getName().equals("onMySort")) {
									if (evt.getData() instanceof Map) {
										Map data = (Map) evt.getData();

										// The ascending value is read and then discarded; only the
										// Ctrl state is passed to the sorter.
										AuRequests.getBoolean(data, "ascending");
										boolean isCtrlKey = AuRequests.getBoolean(data, "ctrlKey");

										sorter.sendBeginSort(idx, isCtrlKey);
									}
								}
							}
						});
					}
				}
				if (c instanceof Column) {
					// This runs for every Column even when style_SORTABLE_COLUMNS is off, so
					// sorter must not be null here.
					String sortdir = sorter.getSortingDirection(i);
					// A pending setsortdata takes priority, so the direction kept by the sorter is
					// applied only when no sort data is queued.
					if (setsortdata == null && sortdir != null) {
						if (!((Column)c).getSortDirection().equals(sortdir)) {
							((Column)c).setSortDirection(sortdir);
						}
					}
				}
			} else if (c instanceof Auxheader) {
				if (gc.getCellRowsSpan() > 0) {
					((Auxheader)c).setRowspan(gc.getCellRowsSpan());
				}

				if (gc.getCellColumnsSpan() > 0) {
					((Auxheader)c).setColspan(gc.getCellColumnsSpan());
				}
			}
		}

		// Centered headings override the per-column alignment; alignment codes are matched
		// case-insensitively on their first letter R, L or C.
		if (style_CENTERED_HEADINGS) {
			c.setAlign("center");
		} else if ((align = getAlignmentCell(i)) != null) {
			if (align.startsWith("R") || align.startsWith("r")) {
				c.setAlign("right");
			} else if (align.startsWith("L") || align.startsWith("l")) {
				c.setAlign("left");
			} else if (align.startsWith("C") || align.startsWith("c")) {
				c.setAlign("center");
			}
		}
		c.setValign("middle");
		// A width is set only for Column headers with a positive preferred width; an Auxheader
		// takes its width from its span.
		if (c instanceof Column && cellw > 0) {
			c.setWidth(ZkUtility.intToStrSFX(cellw,"px"));
		}
		c.invalidate();
	}

	public void resetAlignment() {
		alignment.removeAllElements();
		// While mass update is on (prop_MASS_UPDATE is 1), model refreshes are deferred; the reset
		// itself still takes effect at once.
		if (prop_MASS_UPDATE == 0) {
			privatefireTableDataChanged();
		}
	}
	public void resetColumnDividers() {
		dividers.removeAllElements();
		if (prop_MASS_UPDATE == 0) {
			privatefireTableStructureChanged();
			setColumnSize();
		}
		setDividerColorRH();
	}
	public void resetDataColumns() {
		dataColumn.removeAllElements();
		// The data column list always keeps one entry, "1", after a reset.
		dataColumn.addElement("1");
		if (prop_MASS_UPDATE == 0) {
			privatefireTableDataChanged();
		}
	}
	public void resetDisplayColumns() {
		buildDisplayColumn_1();
		if (prop_MASS_UPDATE == 0) {
			privatefireTableStructureChanged();
			setColumnSize();
		}
	}
	public void resetSeparation() {
		separation.removeAllElements();
		if (prop_MASS_UPDATE == 0) {
			privatefireTableDataChanged();
		}
	}


	/* Moves the cursor to the next (TAB) or previous (SHIFT+TAB) cell,
	 * skipping the cells that jumpCell reports as not enterable.
	 */
	public boolean isGridKey(KeyEvent evt, boolean editor) {
		boolean result = true;
		int key = evt.getKeyCode();
		if (key == 9) { // TAB
			boolean evtisShiftDown = evt.isShiftKey();
			boolean loop;
			int indici = -1;
			int rowselected = -1;
			int colselected = -1;
			int rowsel = -1;
			int colsel = -1;
			int attrjump;
			boolean gotocell = false;
			int colView = -1;
			int rowView = -1;

			if (waitAnswer) {
				return true;
			}
			if (editor) {
				return false;
			}

			key = evt.getKeyCode();
			rowselected = getJTable().getSelectedRow();
			colselected = getJTable().getSelectedColumn();
			colView = colselected;
			colView = getModel().convertColumnIndexToView(colselected);
			colselected = colView;
			rowView = rowselected;
			// Selection indices are in model order and are converted to view order before the
			// cursor is moved.
			rowView = getModel().convertRowIndexToView(rowselected);
			rowselected = rowView;

			if (evtisShiftDown) {
				do {
					loop = false;
					colsel = colselected - 1;
					// The first data column is 1 when row headings occupy column 0, otherwise 0;
					// moving back from it wraps to the last column of the previous row, and from
					// row 0 nothing happens.
					if (style_ROW_HEADINGS && colselected == 1 || !style_ROW_HEADINGS && colselected == 0) {
						if (rowselected == 0) {
							return result;
						}

						gotocell = true;
						colsel = getDataColumnSize() - 1;
						rowsel = rowselected - 1;
					} else {
						rowsel = rowselected;
						colsel = colselected - 1;
						gotocell = true;
					}
					if (colsel == -1 || colsel == 0 && style_ROW_HEADINGS
						&& getDataColumnSize() > 1) {
						loop = false;
						gotocell = false;
					} else if ((attrjump = jumpCell(rowsel
						+ getNumColHeadings(), colsel)) == 2) {
						loop = true;
						colselected = colsel;
						rowselected = rowsel;
					}
				} while (loop);

				// Heading rows are added to rowsel only after the loop, so the cursor and events
				// use absolute table rows.
				if (gotocell) {
					rowsel += getNumColHeadings();
				}
			} else {
				do {
					loop = false;
					colsel = colselected + 1;
					// Past the last column the cursor wraps to the first data column of the next
					// row; on the last row TAB does nothing.
					if (colsel + 1 > getJTable().getColumnCount()) {
						rowsel = rowselected + 1;
						if (rowsel == getRowCount()) {
							return result;
						}

						rowsel = rowselected + 1;
						if (style_ROW_HEADINGS) {
							if (getDataColumnSize() > 1) {
								colsel = 1;
							}
						} else if (getDataColumnSize() > 0) {
							colsel = 0;
						}
						gotocell = true;
					} else {
						rowsel = rowselected;
						gotocell = true;
					}
					if (colsel == getJTable().getColumnCount()) {
						loop = false;
						gotocell = false;
					} else if (jumpCell(rowsel + getNumColHeadings(), colsel) == 2) {
						loop = true;
						colselected = colsel;
						rowselected = rowsel;
					}
				} while (loop);

				if (gotocell) {
					rowsel += getNumColHeadings();
				}
			}

			if (result) {
				if (gotocell) {
					attrjump = jumpCell(rowsel, colsel);
					int colm;
					if (style_REORDERING_COLUMNS) {
						colm = table.convertColumnIndexToModel(colsel);
						setLastColCursor(colm);
					} else {
						setLastColCursor(colsel);
					}
					prop_Y = getAbsoluteRowNoHeaderModel(rowsel);
					prop_X = table.convertColumnIndexToModel(colsel);
					setLastRowCursor(rowsel);
					setBeginDragRegion(-1,-1);
					if (isEditingCell) {
						// When a cell is being edited, the move is sent only if the edit stops
						// successfully, and the row is converted back to a data row index for that
						// call.
						if (getJTable().fireeditingstopped(rowsel - getNumColHeadings(),colsel,null)) {
							if (attrjump == 2) {
								sendRet(16395, colsel, rowsel, true, false, evt, true);
							} else {
								sendRet(16395, colsel, rowsel, evt, true);
							}
						}
					} else {
						sendRet(16395, colsel, rowsel, evt, true);
					}
				}
			}
		}

		return result;
	}



	int lastscrolltopvalue = -1;
	private void setLastScrollTopValue(int v) {
		lastscrolltopvalue = v;
		// Selection is refreshed only for a positive scroll position; 0 and -1 only record the
		// value.
		if (lastscrolltopvalue > 0) {
			refreshSelection();
		}
	}
	public void refreshSelection() {
		if (activated && hasfocus()) {
			if (getJTable().mygetSelectedRow() != -1 && getJTable().mygetSelectedColumn() != -1) {
				if (defRenderer != null) {
					defRenderer.refreshSelection(getJTable().mygetSelectedRow(),getJTable().mygetSelectedColumn());
				}
			} else if (getJTable().getSelectedRow() == -1 &&
					getJTable().getSelectedColumn() == -1) {
				initCursorPosition = true;
				setCursorPosition(0,0);
			} else {
				getModel().convertRowIndexToView(getJTable().getSelectedRow());
				getJTable().superchangeSelection(getJTable().getSelectedRow(),getJTable().getSelectedColumn(),false,false,true);
				privatefireTableCellUpdated(getJTable().getSelectedRow(), getJTable().getSelectedColumn());
			}
			if (lastscrolltopvalue >= 0) {

			}
		}	
	}

	public void endload() {
	}

	boolean activated; 
	public void setActiveAccept(boolean b) {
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

	@Override
	public boolean setVisible(boolean v) {
		if (divbutton != null) {
			divbutton.setVisible(v);
			if (v) {
				divbuttonsetstyle();
			}
		}
		if (hamburgerBtn != null) {
			hamburgerBtn.setVisible(v && getSize().height < 0);
		}

		if (hamburgerMenu != null && !v) {
			hamburgerMenu.close();
		}

		if (getJTable() != null) {
			getJTable().setVisible(v);
		}

		if (v) {
			if (firstvisible) {
				firstvisible = false;
				// On the first show, data buffered before display is flushed once by running the
				// mass-update end with prop_MASS_UPDATE temporarily set to 1, then restored.
				if (prop_MASS_UPDATE == 0 && 
						(gridarray.size() > 0 ||
								headarraycell.size() > 0)) {
					int smu = prop_MASS_UPDATE;
					prop_MASS_UPDATE = 1;

					bodysetMassUpdate(0, false);
					prop_MASS_UPDATE = smu;
				}				
			}			
			// Style strings are collected while hidden and applied once when shown, then cleared
			// so they are not applied twice.
			if (StyleTot.length() > 0) {
				setStyle(StyleTot);
				StyleTot = "";
			}

			String styleToApply = StyleTotGrid;
			if (style_HSCROLL && !style_ROW_HEADINGS) {
				addHscroll();
			} else {
				removeHscroll();
			}
			if (style_VSCROLL) {
				addVscroll();
			} else {
				removeVscroll();
			}

			if (StyleTotGrid.length() > 0) {
				table.setStyle(StyleTotGrid);
				StyleTotGrid = "";
			}

			if (styleheadergrid == null) {
				String sthead = ((styleHeaderFONT) + (styleHeaderBG) + (styleHeaderFG));
				RemoteDisplayWindow rdw =  (RemoteDisplayWindow)parent.parentWindow;

				if (rdw != null && sthead != null && sthead.length() > 0 && styleheadergrid == null) {

					Window win = rdw.getMyWindow();


					styleheadergrid =  new Style();
					styleheadergrid.setDynamic(true);

					// The header CSS is scoped to this grid's uuid, which is added to the table
					// sclass, so other grids in the same window are unaffected.
					String srtstyle =  "." + getUuid() +" div.z-column-cnt, th.z-column {";
					srtstyle += sthead;

					srtstyle +=  "};";
					styleheadergrid.setContent(srtstyle);
					if (win != null) {
						win.appendChild(styleheadergrid);
					}
					getJTable().setSclass(getUuid()+" "+sclass);
				}

				if (setsortdata != null) {
					setSortData(setsortdata);
				}
				setsortdata = null;

				Columns cls = getJTable().getColumns();
				if (getNumColHeadings() > 0 && enabledisableSP > 0 && cls != null) {
					// Disabling and then enabling the desktop, followed by invalidating rows,
					// columns and the table, forces a full redraw of the headings.
					rdw.disableDesktop();
					rdw.enableDesktop();

					Rows rs = getJTable().getRows();
					rs.invalidate();
					cls.invalidate();
					getJTable().invalidate();
					invalidate();

				}
			}			
		}

		boolean result = super.setVisible(v);

		return result;
	}

	private void addHscroll() {
		removeSClass("nohscroll");
		addSClass("hscroll");
	}

	private void removeHscroll() {
		removeSClass("novscroll");	      
		addSClass("nohscroll");
	}


	private void addVscroll() {
		removeSClass("novscroll");
		addSClass("vscroll");		
	}

	private void removeVscroll() {
		removeSClass("vscroll");
		addSClass("novscroll");
	}




	public boolean isEnabled() {
		return true;
	}

	public void setEnabled(boolean v) {
	}

	public void setFocusable(boolean b) {
	}


	public void requestFocus() {

		if (getJTable() != null && !hasfocus()) {
			getJTable().focus();
			defRenderer.refreshCurrentFocus();
			refreshSelection();
		}
	}

	public int getScrollWidth() {
		return 0;
	}

	public int getScrollHeight() {
		return 18;
	}

	private void intsetFont(LocalFontCmp f) {
		Font fn = null;

		// Reads the field font rather than the argument; setFont assigns the field before calling
		// this.
		if ((fn = font.getFont()) != null) {
			intsetStyleGrid(ZkUtility.fontToStr(fn));
		}

		if (table != null) {
			parent.setRowsCols();
			changeDisplayColumn = true;
			setColumnSize();
			repaintTable();
		}
	}


	public void setFont(Font f) {

		LocalFontCmp tmpfont = parent.getLFont();
		// An unchanged font is skipped so the column layout is not rebuilt for nothing.
		if (font != null && font.equals(tmpfont)) {
			return;
		}
		font = tmpfont;
		intsetFont(font);
	}

	public class CorrespondingEvent {
		public int msg;
		public int col;
		public int row;
		public Event evt;
		public KeyEvent ke;

		public CorrespondingEvent(int m,int c, int r) {
			msg = m; col = c; row = r; evt = null;ke = null;
		}

		public CorrespondingEvent(int m,int c, int r,Event e) {
			this(m,c,r);
			evt = e;
		}

		public CorrespondingEvent(int m,int c, int r,KeyEvent e) {
			this(m,c,r);
			ke = e;
		}
	}

	public CorrespondingEvent getCorrespondingEvent(int m,int c, int r) {
		return new CorrespondingEvent(m,c,r);
	}
	public CorrespondingEvent getCorrespondingEvent(int m,int c, int r,Event e) {
		return new CorrespondingEvent(m,c,r,e);
	}
	public CorrespondingEvent getCorrespondingEvent(int m,int c, int r,KeyEvent e) {
		return new CorrespondingEvent(m,c,r,e);
	}

	public void putInHashSaveKey(Object key, Object value) {
		hashSaveKey.put(key, value);
	}

	/**
	 * Reading a saved key removes it, so each value can be taken only once; the get and remove
	 * share one lock so two readers cannot both obtain it.
	 */
	public Object getFromHashSaveKey(Object key) {
		Object result = null;
		synchronized (hashSaveKey) {
			result = hashSaveKey.get(key);
			hashSaveKey.remove(key);
		}
		return result;
	}
}
