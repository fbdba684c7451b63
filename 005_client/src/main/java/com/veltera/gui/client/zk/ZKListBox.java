/*
 * Shows rows of fixed-width text as a ZK listbox made to behave like a column-based desktop list,
 * with an optional side panel of paging buttons and a type-ahead search box. Items go into
 * MassUpdateListModel, which fires ZK list data events unless a mass update is in progress.
 * FastCellRenderer then cuts each item into cells at the configured data column positions and
 * styles them. buildColumns turns display-column character positions into pixel widths using the
 * font metrics from setFontCmp, so it does nothing until a font component is set. Size and
 * location calls also resize and place the button panel, and clicks on its buttons are forwarded
 * to the owning RemoteListBox as numeric event codes.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.ScreenUtility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.Vector;

import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.InputEvent;
import org.zkoss.zul.AbstractListModel;
import org.zkoss.zul.Box;
import org.zkoss.zul.Button;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listhead;
import org.zkoss.zul.Listheader;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Popup;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Vlayout;
import org.zkoss.zul.event.ListDataEvent;

public class ZKListBox extends Box implements ZKConstants {

	/**
	 * The box height, parsed from the ZK height string, must reach this value before all six
	 * paging buttons and the search button are shown.
	 */
	private static final int K_MIN_HEIGHT_FOR_BUTTONS = 100;
	
	private static final long serialVersionUID = 1L;
	RemoteListBox parent;
	/**
	 * Holds the number of rows dropped by removeAllElements during a mass update, so the later end
	 * of that update can report them as changed.
	 */
	int removeallelements = 0;
	
	protected static final int      BUTTON_PANEL_WIDTH = 20;
	protected static final int      VSCROLL_WIDTH = 20;
	protected static final int      DIVIDER_INSET = 1;     // in pixels

	/* default values */
	public static final int      UNALIGNED = 0;
	public static final int      CENTER = 1;
	public static final int      RIGHT = 2;
	public static final int      LEFT = 3;

	/**
	 * A Vector-backed list model that holds back add and remove events while massUpdate is
	 * non-zero and reports everything as changed when it drops back to zero.
	 */
	private class MassUpdateListModel extends AbstractListModel {
		
		private static final long serialVersionUID = 1L;
		private Vector delegate = new Vector ();
		private int massUpdate;

		/**
		 * Only a change to 0 from some other value flushes events. Example: with massUpdate at 1,
		 * clearing 5 rows stores 5, and adding 3 rows fires nothing. setMassUpdate(0) then fires
		 * CONTENTS_CHANGED for 0..4 and then for 0..2, and restores the saved thumb position. Any
		 * other call only refreshes thumbPosition through getThumbPosition.
		 */
		public void setMassUpdate(int newMassUpdate) {
			if (newMassUpdate != massUpdate && newMassUpdate == 0) {
				if(removeallelements>0) fireEvent(ListDataEvent.CONTENTS_CHANGED, 0, removeallelements-1);
				removeallelements=0;
				int size = delegate.size();
				fireEvent(ListDataEvent.CONTENTS_CHANGED, 0, size - 1);
				ZKListBox.this.setThumbPosition(thumbPosition);
			} else {
				getThumbPosition();
			}
			
			massUpdate = newMassUpdate;
		}

		/**
		 * An out-of-range index yields an empty String instead of an item, so callers that cast
		 * the result to ZKListItem must check the range first.
		 */
		public Object getElementAt (int index) {

			if (index >= 0 && index < delegate.size ()) {
				return (((ZKListItem) delegate.elementAt (index)));
			} else
				return ("");
		}

		public int getSize() {

			return (delegate.size ());
		}

		public void repaint () {

			// On an empty model this fires the range 0..-1.
			fireEvent(ListDataEvent.CONTENTS_CHANGED, 0, delegate.size () - 1);
		}

		public void addElement (ZKListItem item)  {

			int size = delegate.size ();
			delegate.addElement (item);
			if (massUpdate == 0)
				fireEvent(ListDataEvent.INTERVAL_ADDED, size, size);
		}

		public void add (int idx, ZKListItem item) {

			int size = delegate.size ();
			// An index past the end appends the item, and the event reports the old size as the
			// added position.
			if (idx <= size) {
				delegate.add (idx, item);
				if (massUpdate == 0)
					fireEvent(ListDataEvent.INTERVAL_ADDED, idx, idx);
			} else {
				delegate.addElement (item);
				if (massUpdate == 0)
					fireEvent(ListDataEvent.INTERVAL_ADDED, size, size);
			}
		}

		public void removeElementAt (int idx)  {

			if ((idx >= 0) && (idx < delegate.size ())) {
				delegate.removeElementAt (idx);
				if (massUpdate == 0)
					fireEvent(ListDataEvent.INTERVAL_REMOVED, idx, idx);
			}
		}

		/**
		 * Clearing an empty model does nothing and leaves the pending count untouched. Otherwise
		 * the count is reset and then either reported at once or kept for setMassUpdate.
		 */
		public void removeAllElements()  {

			int size = delegate.size ();
			if (size > 0) {
				delegate.removeAllElements ();
				removeallelements = 0;
				if (massUpdate == 0)
					fireEvent(ListDataEvent.INTERVAL_REMOVED, 0, size - 1);
				else
					removeallelements = size;
			}
		}

		public java.util.Enumeration elements() {
			return delegate.elements ();
		}
	}
	
	private class FastCellRenderer implements org.zkoss.zul.ListitemRenderer {
		private ZKListItem value;
		
		public void updateRenderer(){
		}
		
		/**
		 * Rebuilds every cell of the row on each call, so it can also be called directly to
		 * refresh a single row, as invalidateSel does. With no columns built yet, nothing is
		 * drawn.
		 */
		public void render(Listitem item, Object data, int r) {
			if ((column == null) || (column.length == 0)) {
				return;
			}
			
			value = (ZKListItem) data;
			String[] tokens = buildTokens (value);
			int n = column.length;
			
			String styleTotCellColor = "";
			String styleTotCell = "";
			String styleDivider = "";
			String styleSeparator = "";
			
			if(listfont!=null){
				styleTotCell += ZkUtility.fontToStr(listfont);
			}

			// Disabled lists darken both colours. A null background becomes white, selected rows
			// are darkened, and unselected rows at even indexes are brightened to give alternating
			// stripes.
			Color fgcell = ZKListBox.this.getForeground();
			Color bgcell = ZKListBox.this.getBackground();
			if(list.isDisabled()){
				if(fgcell!=null) fgcell = fgcell.darker();
				if(bgcell!=null) bgcell = bgcell.darker();
			}
			
			if(fgcell!=null)
				styleTotCellColor += "color:"+ZkUtility.intToStrHEX(fgcell)+";";

			if(bgcell == null){
				bgcell = java.awt.Color.white;
			}

			if(bgcell!=null){
				if(item.isSelected()){
					bgcell = bgcell.darker();
				}else{
					if(item.getIndex()%2==0) bgcell = bgcell.brighter();
				}
				styleTotCellColor += "background:"+ZkUtility.intToStrHEX(bgcell)+";";
			}
			
			Listcell lc = null;
			
			java.util.List lstch = item.getChildren();
			int lstchn = lstch.size();
			// Index 0 is read on every pass because each removal shifts the remaining cells down.
			for(int i=0;i<lstchn;i++){
				lc = (Listcell)lstch.get(0);
				if(lc!=null) item.removeChild(lc);
			}

			// Events.isListened is checked first so that repeated renders of the same item do not
			// stack extra double-click listeners.
			if(parent.getNotifydblclick() && !Events.isListened(item, "onDoubleClick", true)){
				item.addEventListener("onDoubleClick", new EventListener(){
					public void onEvent(Event evt) {
						parent.mouseClicked();
					}
				});
			}
			
			// One cell is made per column. Columns with no token stay empty, and any tokens beyond
			// the column count are ignored.
			for (int i = 0; i < n; i++) {
				
				styleDivider = "";
				styleSeparator = "";
				lc = new Listcell();
				if(sclass!=null) lc.setSclass(sclass);
				String textUL = "";
				Column c = column[i];

				if (i < tokens.length && tokens[i]!=null) {
					textUL = tokens[i];
					// The case conversion is applied to the cell text only; the stored item keeps
					// its original text.
					if(isUpper()) textUL = com.veltera.rts.Factory.toUpperCase(textUL, upperLowerMethod);
					else if(isLower()) textUL = com.veltera.rts.Factory.toLowerCase(textUL, upperLowerMethod);
					lc.setLabel(getAlignmentText(textUL, i));
				}

				if(c.divider>0){
				}

				if(c.divider>0)
					styleDivider = 
							"border-top:1px solid gray;"+
							"border-bottom:1px solid gray;"+
							"border-left:1px solid gray;"+
							"border-right:1px solid silver;";
				if(c.separator > 0)
					styleSeparator = "padding:0px "+c.separator+"px 0px 0px;";
				// The line height comes from the font metrics set in setFontCmp, so rows stay
				// aligned with the character-based column widths.
				lc.setStyle(
						"line-height:" + fontHeight + "px;"+
								styleTotCell + styleTotCellColor +
								styleDivider + styleSeparator
								);
				lc.setParent(item);
			}
			return;
		}

	}

	private MassUpdateListModel  model = new MassUpdateListModel();
	private FastCellRenderer     renderer;

	private Vector               dataColumns;
	private Vector               displayColumns;
	private Vector               dividers;
	/**
	 * Added to the requested height in setSize before it is applied to the box and the list.
	 */
	private int					borderInsetsV = 4;
	
	private Vector               separators;
	private Vector               alignments; /* Strings */
	private boolean              upper, lower, unsorted;
	private int sortOrder;
	private int fontWidth, fontHeight;
	/**
	 * Built by buildColumns and read by the renderer and the header builder. It is null until a
	 * font component has been set.
	 */
	private Column[]             column;
	private Listheader[]         header;
	private Listhead             head;
	private boolean              isPaged;
	private boolean              isNoSearch;
	/**
	 * The 1-based first visible row, kept while mass updates are running and restored when they
	 * end.
	 */
	private int                  thumbPosition;
	/**
	 * The number of rows that fit in the box, recomputed in setBounds as height divided by
	 * fontHeight. In paged mode it is also the most items the model keeps.
	 */
	private int                  rows = 5;
	private int                  origWidth, origHeight;
	private String   StyleTot = "";
	private String   StyleTotList = "";
	private Color fg, bg;
	private Textbox searchBox;
	private Button bSearchBox;
	private int x, y, w, h;
	
	private Button[] buttons;
	private Button hamburgerBtn;
	private Popup hamburgerMenu;
	private int upperLowerMethod;
	private LocalFontCmp fontCmp;
	private Font listfont;
	private JListWithDividers list;
	private Vlayout divbutton;
	private GuiFactoryImpl gf;
	private String sclass;

	/**
	 * Creates a list that is not paged and has the search box enabled.
	 */
	public ZKListBox(GuiFactoryImpl gf, RemoteListBox par){
		this(gf,par,false,false);
	}

	/**
	 * The model and renderer must be attached before setPaged runs, because the layout and button
	 * setup assume the list exists. The search box is only set up for paged lists, and only when
	 * the button panel could be created.
	 */
	public ZKListBox(GuiFactoryImpl gf, RemoteListBox par, boolean p, boolean ns){

		parent = par;

		this.gf=gf;
		StyleTot = "position:absolute;";

		list = new JListWithDividers();

		list.setModel(model);
		list.setItemRenderer(renderer = new FastCellRenderer());

		setPaged(p,true);

		if(isPaged){
			setNoSearch(ns,true);
		}

		appendChild(list);

	}

	public void setPaged(boolean p){
		setPaged(p, false);
	}

	/**
	 * The first call always runs, even when p matches the default false, so the initial state is
	 * applied once. Later calls with an unchanged value return at once.
	 */
	private void setPaged(boolean p, boolean first){
		if(!first && p==isPaged) return;
		isPaged = p;
		if(isPaged){
			if(divbutton == null) createButtonPanel();
		}
		doLayout();
	}

	public void setNoSearch(boolean ns){
		setNoSearch(ns, false);
	}

	/**
	 * Needs the button panel, because the search button lives in it. Turning search off removes
	 * the box and its button and re-applies the last size so that the button heights are shared
	 * again.
	 */
	private void setNoSearch(boolean ns, boolean first) {
		if((!first) && isNoSearch == ns) {
			return;
		}
		if(divbutton == null) {
			return;
		}
		
		isNoSearch = ns;

		if(isNoSearch){
			if(!first && searchBox!=null){
				removeChild(searchBox);
				if(divbutton != null) {
					divbutton.removeChild(bSearchBox);
				}
				setSize(w,h);
				searchBox = null;
				bSearchBox = null;
			}
		}else{
			searchBox = createSearchBox();
			searchBox.setVisible(false);
			searchBox.setZindex(9999);
			appendChild(searchBox);
		}

	}

	/**
	 * The panel is built only when the parent window has a main BorderedFrame. The side buttons
	 * start hidden, and setButtonVisibility decides which ones show for the current height.
	 */
	private void createButtonPanel() {
		if ((divbutton == null) && (parent != null) && (parent.parentWindow != null)) {
			BorderedFrame bf  = ((RemoteDisplayWindow) parent.parentWindow).getMainWindow();
			if(bf==null) return;

			setSpacing("0px");
			divbutton = new Vlayout();
			divbutton.setSpacing("0px");
			divbutton.setStyle("position:absolute;border:none");
			divbutton.setWidth(ZkUtility.intToStrSFX(BUTTON_PANEL_WIDTH,"px"));
			divbutton.setZIndex(6);
			// Each click code is passed unchanged to parent.fireEvents. createNewButton maps it to
			// a CSS class, and setButtonVisibility may later replace that class.
			buttons = new Button[6];
			buttons[0] = createNewButton(false, "z-icon-caret-up", 4105, false);
			buttons[1] = createNewButton(false, "z-icon-angle-up", 4102, false);
			buttons[2] = createNewButton(false, "z-icon-angle-double-up", 4104, false);
			buttons[3] = createNewButton(false, "z-icon-angle-double-down", 4103, false);
			buttons[4] = createNewButton(false, "z-icon-angle-down", 4101, false);
			buttons[5] = createNewButton(false, "z-icon-caret-down", 4106, false);

			// Code 0 gives a button with no click listener; it only opens the popup menu.
			hamburgerBtn = createNewButton(false, "z-icon-bars", 0, false);
			hamburgerMenu = createMenu();
			hamburgerBtn.setVisible(true);
			hamburgerBtn.setPopup(hamburgerMenu);
			hamburgerBtn.setStyle("position:absolute");
			hamburgerBtn.setWidth(ZkUtility.intToStrSFX(BUTTON_PANEL_WIDTH,"px"));
			hamburgerBtn.setZIndex(6);

			hamburgerMenu.setZIndex(6);

			// le set dimension e le set location del button panel sono eseguite in setBounds setSize e setLocation
			setButtonVisibility();
			appendChild(hamburgerBtn);
			appendChild(hamburgerMenu);
			appendChild(divbutton);
		}
	}

	/**
	 * Builds a popup that repeats the six paging buttons at 24px each, for boxes too short to show
	 * the side panel.
	 */
	private Popup createMenu(){

		Popup mp = new Popup();
		mp.setStyle("position:absolute;border:none;padding:0!important;width:24px!important;margin:0");

		Vlayout mpHolder = new Vlayout();
		mpHolder.setSpacing("0");
		mpHolder.setStyle("position:absolute;border:none;padding:0!important;width:24px!important;margin:0");
		mpHolder.setWidth(ZkUtility.intToStrSFX(BUTTON_PANEL_WIDTH,"px"));
		mpHolder.setZIndex(6);

		Button buttons[] = new Button[6];
		// createNewButton also appends to divbutton when it exists, but a ZK component has only
		// one parent, so the appendChild below moves each one into the popup holder.
		buttons[0] = createNewButton(true, "z-icon-caret-up", 4105, false);
		buttons[1] = createNewButton(true, "z-icon-angle-up", 4102, false);
		buttons[2] = createNewButton(true, "z-icon-angle-double-up", 4104, false);
		buttons[3] = createNewButton(true, "z-icon-angle-double-down", 4103, false);
		buttons[4] = createNewButton(true, "z-icon-angle-down", 4101, false);
		buttons[5] = createNewButton(true, "z-icon-caret-down", 4106, false);

		for(int i=0;i<buttons.length;i++) {
			buttons[i].setLeft("0");
			buttons[i].setWidth("24px");
			buttons[i].setHeight("24px");
			mpHolder.appendChild(buttons[i]);
		}

		int heightFinal = 6*24;//144
		
		mpHolder.setHeight(ZkUtility.intToStrSFX(heightFinal,"px"));
		mp.setHeight(ZkUtility.intToStrSFX(heightFinal,"px"));

		mp.appendChild(mpHolder);

		return mp;

	}
	
	private Button createNewButton(boolean bvisible, String btnIcon, final int bevtclick, boolean vflex) {
		Button b = new Button();
		b.setVisible(bvisible);
		b.setIconSclass(btnIcon);
		String cssClass="";
		switch(bevtclick){
		case 4101: cssClass="down"; break;
		case 4102: cssClass="up"; break;
		case 4103: cssClass="pgdown";break;
		case 4104: cssClass="pgup";break;
		case 4105: cssClass="first";break;
		case 4106: cssClass="last";break;
		}
		b.setSclass(cssClass);
		// After forwarding the code, focus goes back to the list and the button layout is
		// refreshed.
		if(bevtclick!=0){
			b.addEventListener("onClick", new EventListener() {
				public void onEvent(Event evt) {
					parent.fireEvents(bevtclick, null);
					list.focus();
					setButtonVisibility();
				}
			});
		}
		
		b.setZIndex(6);
		if(vflex) b.setVflex("true");
		
		if(divbutton != null) divbutton.appendChild(b);
		
		return b;
	}

	/* hide buttons if the listbox is too small */
	private void setButtonVisibility() {
		if(isPaged){

			divbutton.setVisible(true);
			hamburgerBtn.setVisible(false);
			hamburgerMenu.close();

			if(getSize().height < 40) {
				if(bSearchBox!=null) bSearchBox.setVisible(false);
				divbutton.setVisible(false);
				hamburgerBtn.setVisible(true);
			}else if(getSize().height < 50) {
				buttons[0].setVisible(false);
				buttons[1].setVisible(false);
				buttons[2].setVisible(true);
				buttons[2].setSclass("first");
				buttons[3].setVisible(true);
				buttons[3].setSclass("last");
				buttons[4].setVisible(false);
				buttons[5].setVisible(false);
				if(bSearchBox!=null) bSearchBox.setVisible(false);
			}else if(getSize().height < K_MIN_HEIGHT_FOR_BUTTONS) {
				buttons[0].setVisible(false);
				buttons[1].setVisible(true);
				buttons[1].setSclass("first");
				buttons[2].setVisible(true);
				buttons[2].setSclass("pgup");
				buttons[3].setVisible(true);
				buttons[3].setSclass("pgdown");
				buttons[4].setVisible(true);
				buttons[4].setSclass("last");
				buttons[5].setVisible(false);
				if(bSearchBox!=null) bSearchBox.setVisible(false);
			}else{
				for (Button btn : buttons) {
					btn.setVisible(true);
				}
				buttons[0].setSclass("first");
				buttons[1].setSclass("up");
				buttons[2].setSclass("pgup");
				buttons[3].setSclass("pgdown");
				buttons[4].setSclass("down");
				buttons[5].setSclass("last");
				if(bSearchBox!=null) bSearchBox.setVisible(true);
			}
		}
	}

	/**
	 * Scans from the top and selects the first item whose trimmed text starts with the typed text.
	 * This is case-insensitive unless sortOrder is 2, which makes the prefix test case-sensitive.
	 * Code 4107 is fired with the text whenever no item equals it ignoring case, even if a prefix
	 * match was selected.
	 */
	private void dispatchSearchEvent(String text) {
		if(text.length()==0) return;
		int selIdx = 0;

		boolean found = false;
		boolean foundequals = false;
		int count = model.getSize();

		while(!found && selIdx < count){
			String comp = getItemAt(selIdx).trim();
			if(sortOrder != 2){
				if(com.veltera.rts.Factory.toLowerCase(comp, upperLowerMethod).startsWith(text.toLowerCase())){
					found = true;
					if(com.veltera.rts.Factory.toLowerCase(comp, upperLowerMethod).equals(text.toLowerCase()))
						foundequals = true;
					break;
				}
			}else if(comp.startsWith(text)){
				found = true;
				if(com.veltera.rts.Factory.toLowerCase(comp, upperLowerMethod).equals(text.toLowerCase()))
					foundequals = true;
				break;
			}
			selIdx++;
		}
		if(found){
			list.setSelectedIndex(selIdx);
            searchBox.focus();
		}
		if(!foundequals){
			//Path per la notify sull'evento NO_MATCH_FOUND.

			parent.fireEvents(4107,text);
			searchBox.focus();

		}

	}

	private boolean isSearchBoxVisible;
	
	/**
	 * Returns the existing box if there is one. The search button is placed in the panel just
	 * before the fourth paging button, and every keystroke, through onChanging, runs a search.
	 */
	private Textbox createSearchBox() {

		if(searchBox!=null) return searchBox;

		searchBox = new Textbox();

		searchBox.setStyle("position:absolute;background:#FFFFE1;border:insets;");
		searchBox.setLeft(ZkUtility.intToStrSFX(x+5, "px"));
		searchBox.setTop(ZkUtility.intToStrSFX(y+50, "px"));

		bSearchBox = new Button();
		bSearchBox.setIconSclass("z-icon-search");
		bSearchBox.setSclass("paged-buttons search");
		bSearchBox.addEventListener("onClick",  new EventListener() {
			public void onEvent(Event evt) {
				
				if(searchBox.isVisible()){
					searchBox.setVisible(false);
					isSearchBoxVisible = false;
					list.focus();
				}else{
					searchBox.setVisible(true);
					isSearchBoxVisible = true;
					searchBox.setText("");
					searchBox.focus();
				}
			}
		});

		if(divbutton!=null && buttons!=null) divbutton.insertBefore(bSearchBox, buttons[3]);

		searchBox.addEventListener("onChanging", new EventListener() {
		    public void onEvent(Event evt) {
				if(evt instanceof InputEvent){
					String value = ((InputEvent) evt).getValue();
					dispatchSearchEvent(value);
				}
		    }
		});		

		return searchBox;

	}

	public void addItem (ZKListItem item) {
		addItem(item,-1);
	}

	/**
	 * An index inside the current range inserts there. When a paged list is full, a row is dropped
	 * first: the first row for a positive index, the last row for index 0. Example: with rows 5
	 * and 5 items, adding at 2 removes item 0 and then inserts at 2.
	 */
	public void addItem (ZKListItem item, int index) {
		if(index>=0 && index < model.getSize()){
			if(isPaged && model.getSize() == rows){
				if(index>0)
					model.removeElementAt(0);
				else
					model.removeElementAt(model.getSize()-1);
			}
			model.add(index, item);
		}
		else{
			// Lists that are not paged and not marked unsorted insert before the first item that
			// compares greater or equal, ignoring case. Example: adding "Banana" to
			// ["apple","cherry"] lands at index 1.
			if (!isPaged && !unsorted) {
				java.util.Enumeration e = model.elements();
				index = 0;
				while (e.hasMoreElements()) {
					if (item.toString().compareToIgnoreCase(e.nextElement().toString()) <= 0) {
						model.add(index, item);
						return;
					}
					index++;
				}
			}
			// A full paged list drops its first row, so newly appended rows scroll the oldest one
			// out.
			if(isPaged && model.getSize() == rows){
				model.removeElementAt(0);
			}
			model.addElement (item);
		}
	}

	public void removeItem (int idx) {

		model.removeElementAt (idx);
	}

	public void removeAllItems () {

		model.removeAllElements ();
	}

	public void addAlignment (String al) {

		if (alignments == null) {
			alignments = new Vector();
		}
		alignments.addElement (al);
	}

	public void resetAlignments () {

		alignments = null;
	}

	public void addDivider (int d) {

		if (dividers == null) {
			dividers = new Vector();
		}
		dividers.addElement (new Integer(d));
	}

	public void resetDividers () {

		dividers = null;
	}

	public void addSeparator (int s) {

		if (separators == null) {
			separators = new Vector();
		}
		separators.addElement (new Integer(s));
	}

	public void resetSeparators () {

		separators = null;
	}

	/**
	 * Keeps the positions sorted and without duplicates, and ignores values of 1 or less. Example:
	 * adding 10, 5 and 10 gives [5, 10].
	 */
	public void addDataColumn (int dtCol) {

		if (dtCol > 1) {
			if (dataColumns == null) {
				dataColumns = new java.util.Vector ();
			}
			java.util.Enumeration e;
			Integer value = new Integer(dtCol);

			/* test duplication */
			e = dataColumns.elements ();
			int i = 0;
			while (e.hasMoreElements ()) {
				Integer dt = (Integer) e.nextElement ();
				if (value.compareTo(dt) == 0) {
					return;
				} else if (value.compareTo(dt) < 0) {
					dataColumns.add (i, value);
					return;
				}
				i++;
			}
			dataColumns.addElement (value);
		}
	}

	public void resetDataColumns () {

		dataColumns = null;
	}

	public void addDisplayColumn (int dsCol) {

		if (dsCol > 1) {
			if (displayColumns == null) {
				displayColumns = new java.util.Vector ();
			}
			java.util.Enumeration e;
			Integer value = new Integer (dsCol);

			/* test duplication */
			e = displayColumns.elements ();
			int i = 0;
			while (e.hasMoreElements ()) {
				Integer ds = (Integer) e.nextElement ();
				if (value.compareTo (ds) == 0) {
					return;
				} else if (value.compareTo (ds) < 0) {
					displayColumns.add (i, value);
					return;
				}
				i++;
			}
			displayColumns.addElement (value);
		}
	}

	public void resetDisplayColumns () {

		displayColumns = null;
	}
	
	public void setUpper (boolean u) {
		upper = u;
	}

	public void setLower (boolean l) {
		lower = l;
	}
	
	public void setMassUpdate (int mu) {

		model.setMassUpdate (mu);
	}

	/**
	 * Example: with 5 rows the interval is 4. For tp 3, first visible 0 and 20 items,
	 * makeVisibleIdx is 7, so makeVisible(6) is asked to show the row at the bottom of a window
	 * starting at 3.
	 */
	public void setThumbPosition (int tp) {
		thumbPosition = tp;
		int rowVisibleInterval = this.getRows()-1;
		int makeVisibleIdx = 0;

		if(tp>0){
			if(tp <= this.getFirstVisibleIndex()) makeVisibleIdx = tp;
			else if(tp <= this.getItemCount()-rowVisibleInterval) makeVisibleIdx = tp+rowVisibleInterval;
			else makeVisibleIdx = this.getItemCount();
		}

		if(makeVisibleIdx > 0) this.makeVisible(makeVisibleIdx-1);

	}

	/**
	 * While a mass update runs, the last stored value is returned unchanged instead of being read
	 * from the view.
	 */
	public int getThumbPosition () {
		if (model.massUpdate == 0) {
			thumbPosition = getFirstVisibleIndex ()+1;
		}
		return (thumbPosition);
	}

	public void setUnsorted (boolean us) {
		unsorted = us;
	}

	public boolean isPaged () {

		return (isPaged);
	}
	
	public boolean isLower () {

		return (lower);
	}
	
	public boolean isUpper () {

		return (upper);
	}

	public int getRowHeight () {

		return (fontHeight+2);
	}

	/**
	 * fontHeight already includes 2 extra pixels, and getRowHeight adds 2 more. Setting a font
	 * component rebuilds the columns, since every width is counted in characters.
	 */
	public void setFontCmp (LocalFontCmp f) {

		this.fontCmp = f;

		if (fontCmp != null) {
			fontWidth = (int)fontCmp.computeScreenWidth (1.0f);
			fontHeight = fontCmp.getHeight()+2;
			buildColumns();
		}
	}

	/**
	 * The font is stored for the renderer even when it is null; only a non-null font changes the
	 * list and search box styles.
	 */
	public void setFont(java.awt.Font f){
	    if(f!=null){
	    	intsetStyleList(ZkUtility.fontToStr(f, false));
	    	if(searchBox!=null){
	    		searchBox.setStyle(searchBox.getStyle()+";"+ZkUtility.fontToStr(f, false));
	    	}
	    }
	    listfont = f;
		this.renderer.updateRenderer();
	}

	public java.awt.Font getFont(){
		return this.listfont;
	}

	public void clearSelection () {
		list.clearSelection();
		if (model != null)
			model.repaint();
	}

	/**
	 * Refreshes the model first if the rendered item count has fallen behind it, so the index is
	 * checked against current rows. An index past the end is ignored.
	 */
	void select (int idx) {
		if(list.getItemCount()!=model.getSize()) model.repaint();
		if(idx<list.getItemCount()){
			list.setSelectedIndex(idx);
			list.focus();
		}else{
			return;
		}
	}

	public int getSelectedIndex () {
		if(list.getItemCount()!=model.getSize()) model.repaint();
		return list.getSelectedIndex();
	}

	/**
	 * Tries an exact match first, then an equal match ignoring case, then a lowercase prefix match
	 * using the configured conversion. The first hit in each pass is selected.
	 */
	public boolean setSelectedValue (String item) {
		int size = model.getSize();
		for (int i = 0; i < size; i++) {
			if (model.getElementAt(i).toString().equals(item)) {
				select(i);
				return (true);
			}
		}
		for (int i = 0; i < size; i++) {
			if (model.getElementAt(i).toString().equalsIgnoreCase(item)) {
				select(i);
				return (true);
			}
		}
		item = com.veltera.rts.Factory.toLowerCase(item, upperLowerMethod);
		for (int i = 0; i < size; i++) {
			if (com.veltera.rts.Factory.toLowerCase(model.getElementAt(i).toString(), upperLowerMethod).startsWith(item)) {
				select(i);
				return (true);
			}
		}
		return (false);
	}

	/**
	 * With no selection the index is -1, and getElementAt returns "", so an empty String comes
	 * back.
	 */
	public String getSelectedValue () {
		/* needed when you delete items and the var is not updated */
		if(list.getItemCount()!=model.getSize()) model.repaint();
		return ( getItemAt( list.getSelectedIndex() ) );

	}

	public String getItemAt (int idx) {
		return (model.getElementAt(idx).toString());
	}

	public void setSortOrder (int so) {
		sortOrder = so;
	}

	public int getSortOrder () {
		return (sortOrder);
	}

	/**
	 * Converts 1-based character positions into pixel widths. Example: fontWidth 8, origWidth 400
	 * and display columns [11, 31] give columns of 80 and 160 px, and a last column of
	 * 400-80-160-20 = 140 px. A position beyond the line length stops the loop. Dividers come off
	 * the remaining width and off each column after the first. Separator widths use getSepWidth,
	 * with the factory default when none were given.
	 */
	public void buildColumns () {

		if(fontCmp == null) return;

		int fillWidth = origWidth;
		int columnCount = fillWidth / fontWidth;
		int nColumns = 0;
		if (displayColumns != null) {
			Integer dcs[] = new Integer[displayColumns.size ()];
			Integer seps[] = null;
			if (separators != null) {
				seps = new Integer[separators.size ()];
				separators.toArray (seps);
			}
			String als[] = null;
			if (alignments != null) {
				als = new String[alignments.size ()];
				alignments.toArray (als);
			}
			Integer divs[] = null;
			if (dividers != null) {
				divs = new Integer[dividers.size ()];
				dividers.toArray (divs);
			}
			displayColumns.toArray (dcs);
			// One extra slot is kept for the column that takes the rest of the width. Unused slots
			// are trimmed off at the end.
			column = new Column[dcs.length+1];
			int dc, previousIdx = 1;
			int i = 0;
			for (i = 0; i < dcs.length; i++) {
				column[i] = new Column ();
				dc = dcs[i].intValue();
				if (dc > columnCount) {
					break;
				}
				column[i].width = (dc - previousIdx) * fontWidth;
				if (seps != null) {
					if (i < seps.length) {
						column[i].separator = getSepWidth(seps[i].intValue());
					}
				} else {
					column[i].separator = getSepWidth(gf.getColumnSeparation());
				}
				if (als != null && i < als.length) {
					column[i].alignment = getAlignValue(als[i]);
				} else {
					column[i].alignment = UNALIGNED;
				}
				if(divs != null && (i < divs.length)){
					column[i].divider = divs[i].intValue();
					fillWidth -= column[i].divider;
					if(i > 0){
						column[i].width -= column[i].divider;
					}
				}
				
				previousIdx = dc;
				fillWidth -= column[i].width;
				nColumns++;
			}
			// The trailing column is added only when the last boundary still fits, and it
			// overwrites the slot where a break stopped the loop.
			if (previousIdx <= columnCount) {
				nColumns++;
				column[i] = new Column ();
				if (isPaged) {
					fillWidth -= BUTTON_PANEL_WIDTH;
				} else {
					fillWidth -= VSCROLL_WIDTH;
				}
				column[i].width = fillWidth;
				if (seps != null) {
					if (i < seps.length) {
						column[i].separator = getSepWidth(seps[i].intValue());
					}
				} else {
					column[i].separator = getSepWidth(gf.getColumnSeparation());
				}
				if (alignments != null && i < als.length) {
					column[i].alignment = getAlignValue(als[i]);
				}
			}
		} else {
			column = new Column[] {
				new Column()
			};
			if (isPaged) {
				fillWidth -= BUTTON_PANEL_WIDTH;
			} else {
				fillWidth -= VSCROLL_WIDTH;
			}
			column[0].width = fillWidth;
			nColumns = 1;
		}
		if (nColumns < column.length) {
			Column tmp[] = column;
			column = new Column[nColumns];
			System.arraycopy (tmp, 0, column, 0, nColumns);
		}
		buildColumnsHeader();
		renderer.updateRenderer();
		doLayout();
	}

	
	/**
	 * The header array is twice the column count, and only the first half is filled. Existing
	 * headers are only resized when the column count is unchanged; otherwise they are removed and
	 * built again.
	 */
	private void buildColumnsHeader(){
		int numcol = column.length;
		int i = 0;
		Listheader lh=null;
		if(head!=null && header!=null && numcol*2==header.length){

			if(header!=null){
				int j=0;
				for(i = 0, j = 0; i < column.length && j < header.length && column[i]!=null && header[j]!=null && column[i].width>=0; i++, j++) {
					header[j].setWidth(ZkUtility.intToStrSFX(column[i].width,"px"));
					setlistheaderalign(header[j],column[i].alignment);
				}
			}
		}else{
			if(head!=null){
				if(header!=null){
					for(i = 0; i < header.length; i++) {
						if(header[i]!=null) head.removeChild(header[i]);
						header[i]=null;
					}
				}
			}else {
				head=new Listhead();
				list.appendChild(head);
			}
			header = new Listheader[numcol*2];
			int idx = 0;

			for(i = 0; i < numcol; i++) {
				lh = new Listheader();
				if(sclass!=null) lh.setSclass(sclass);
				lh.setWidth(ZkUtility.intToStrSFX(column[i].width,"px"));
				setlistheaderalign(lh,column[i].alignment);
				header[idx++] = lh;
				head.appendChild(lh);
			}
		}
	}

	/**
	 * Converts the separator from tenths of a character into pixels. Example: fontWidth 8 and s 5
	 * give 4 px.
	 */
	private int getSepWidth(int s) {
		return( (int)((float)fontWidth/(float)10*s));
	}

	/**
	 * Only the first letter counts, in any case: C, R or L. Anything else is unaligned.
	 */
	private int getAlignValue(String a) {
		a = a.toUpperCase();
		if(a.startsWith("C")) {
			return(CENTER);
		}
		if(a.startsWith("R")) {
			return(RIGHT);
		}
		if(a.startsWith("L")) {
			return(LEFT);
		}
		return(UNALIGNED);
	}

	protected LocalFontCmp getFontCmp() {

		if(fontCmp != null) {
			return(fontCmp);
		}

		return(null);
	}

	public int getRows () {

		return (rows);
	}

	public void makeVisible(int idx){}
	
	public int getFirstVisibleIndex(){
		return 0;
	}
	

	/**
	 * Cuts the item at each data column position, where a position p marks the start of the next
	 * field. Example: positions [5, 9] on "ABCDEFGHIJK" give "ABCD", "EFGH" and "IJK". Items built
	 * from bytes are cut on byte offsets and decoded with the item encoding, and decoding errors
	 * give an empty token.
	 */
	String[] buildTokens (ZKListItem value) {

		String[]       tokens;

		if ( dataColumns != null ) {
			Integer   dtcs[] = new Integer[dataColumns.size ()];
			char      cStream[] = null;
			byte      bStream[] = null;
			int len;	
			if(value.bytes != null) {
				bStream = value.bytes;  
				len = bStream.length;
			} else {
				cStream = value.text.toCharArray();
				len = cStream.length;
			}

			dataColumns.toArray (dtcs);
			tokens = new String[dtcs.length+1];
			int i;
			int dtc, previousIdx = 0;
			for (i = 0; i < dtcs.length; i++) {
				dtc = dtcs[i].intValue()-1;
				// A position beyond the data ends the cutting, leaving later tokens null so that
				// their cells stay empty.
				if( dtc > len) {
					break;
				}
				if(bStream != null){
					try {
						tokens[i] = new String(bStream, previousIdx, dtc-previousIdx, ZKListItem.encoding);
					} catch(java.io.UnsupportedEncodingException e) {
						tokens[i] = "";
					}
				}
				else{
					tokens[i] = new String(cStream, previousIdx, dtc-previousIdx);
				}
				previousIdx = dtc;
			}
			if (previousIdx < len) {
				if(bStream != null) {
					try {
						tokens[i] = new String(bStream, previousIdx, bStream.length-previousIdx, ZKListItem.encoding);
					} catch(java.io.UnsupportedEncodingException e) {
						tokens[i] = "";
					}
				} else {
					tokens[i] = new String(cStream, previousIdx, cStream.length-previousIdx);
				}
			}
		} else {
			tokens = new String[] { value.text };
		}
		return (tokens);
	}
	
	public Object[] getSelectedObjects () {
		return null;
	}


	public int getItemCount () {

		return (model.getSize());
	}

	public Listbox getList () {
		return (list);
	}

	/**
	 * While the list is hidden, styles are collected in StyleTot and applied by setVisible(true).
	 * When visible, s replaces the whole inline style of both the box and the list.
	 */
	protected void intsetStyle(String s){
		if(list.isVisible()){
			super.setStyle(s);
			list.setStyle(s);
			StyleTot="";
			model.repaint();
		}else{
			StyleTot+=s;
		}
	}

	protected void intsetStyleList(String s){
		if(list.isVisible()){
			list.setStyle(s);
			StyleTotList="";
			model.repaint();
		}else{
			StyleTotList+=s;
		}
	}

	/**
	 * Pending styles are applied before the list is shown, and the button panel follows the new
	 * visibility and height rules.
	 */
	@Override
	public boolean setVisible(boolean v){
		boolean result = false;
		if(v){
			if(StyleTot.length()>0){
				super.setStyle(StyleTot);
				StyleTot="";
			}
			if(StyleTotList.length()>0){
				list.setStyle(StyleTotList);
				StyleTotList="";
			}
		}
		list.setVisible(v);
		if(divbutton!=null){
			divbutton.setVisible(v); 
			if(buttons!=null)
				setButtonVisibility();
			divbutton.invalidate();
		}
		model.repaint();
		result = super.setVisible(v);
		return result;
	}
	
	public void doLayout() {
	}

	public boolean isEnabled () {

		return !list.isDisabled();
	}

	public void setEnabled (boolean b) {

		list.setDisabled(!b);
		model.repaint();
		
		if(buttons!=null){
			for(int i = 0 ; i < buttons.length; i++){
				if(buttons[i]!=null){
					buttons[i].setDisabled(!b);
				}
			}
		}

	}

	public void requestFocus () {

		if(searchBox!=null && isSearchBoxVisible){
			searchBox.focus();
		}else{
			list.focus();
		}

	}

	public void setSize (Dimension d) {
		if(d != null) {
			setSize(d.width, d.height);
		}
	}

	/**
	 * Stores the requested size for later layout, but applies it with the vertical inset added.
	 * Paged lists give up BUTTON_PANEL_WIDTH minus 2 px of width to the side panel.
	 */
	public void setSize (int w, int h) {

		this.h = h;
		this.w = w; 
		h += borderInsetsV;
		
		setHeight(ZkUtility.intToStrSFX(h,"px"));
		list.setHeight(ZkUtility.intToStrSFX(h,"px"));
		origWidth = w;

		if(isPaged){
			setWidth(ZkUtility.intToStrSFX(w-BUTTON_PANEL_WIDTH+2,"px"));
			list.setWidth(ZkUtility.intToStrSFX(w-BUTTON_PANEL_WIDTH+2,"px"));
		}else{
			setWidth(ZkUtility.intToStrSFX(w,"px"));
			list.setWidth(ZkUtility.intToStrSFX(w,"px"));
		}

		if(isPaged){
			setSclass("is-paged-listbox");

			if(divbutton != null) { 
				divbutton.setHeight(ZkUtility.intToStrSFX(h,"px"));
			}
			if(searchBox != null) {
				searchBox.setLeft(ZkUtility.intToStrSFX(BUTTON_PANEL_WIDTH,"px"));
				searchBox.setTop(ZkUtility.intToStrSFX(BUTTON_PANEL_WIDTH,"px"));
				searchBox.setWidth(ZkUtility.intToStrSFX(w-BUTTON_PANEL_WIDTH,"px"));
			}
			
			if (buttons != null) {
				setButtonVisibility();
				int btnCount = countVisibleButtons();
				if(btnCount<1) return;
				
				// Shares the height among the visible buttons, and the leftover goes to the first
				// non-null button in array order. Example: height 104 with 7 visible gives 14 px
				// each plus 6 extra, so 20 px for that button. The search button is one pixel
				// shorter than the shared height.
				int origHeight = h;
				int sizeb = (int)Math.floor(h / btnCount);
				int remainder = (origHeight - sizeb * btnCount);
				int height;
				for(int i  = 0; i < 6; i++){
					if(buttons[i]!=null){
						height = Math.max(sizeb + remainder, 1);					
						buttons[i].setStyle(String.format("height:%dpx;max-height:%dpx;min-height:%dpx;margin:0;padding:0",height, height,height));
						buttons[i].setWidth(ZkUtility.intToStrSFX(BUTTON_PANEL_WIDTH,"px"));
						remainder = 0; //once the remain has been used reset it to 0 for the following buttons which are newly visible
					}
				}
				if(bSearchBox!=null) bSearchBox.setStyle(String.format("height:%dpx;max-height:%dpx;min-height:%dpx;margin:0;padding:0",Math.max(sizeb+remainder-1, 1),Math.max(sizeb+remainder-1, 1),Math.max(sizeb+remainder-1, 1)));
				
				if(divbutton!=null) divbutton.invalidate();

			}

		}

		model.repaint();

	}


	private int countVisibleButtons(){
		int cnt = 0;
		if(buttons!=null){
			for (int i = 0; i < buttons.length; i++) {
				if(buttons[i].isVisible()){
					cnt++;
				}
			}
		}
		if(bSearchBox!=null && bSearchBox.isVisible()){
			cnt++;
		}
		return cnt;
	}

	/**
	 * The side panel, menu button and popup are placed from the stored width w, so setSize should
	 * come before this call, as setBounds does.
	 */
	public void setLocation (int x, int y) {
		this.x = x;
		this.y = y;
		
		setLeft(ZkUtility.intToStrSFX(x,"px"));
		setTop(ZkUtility.intToStrSFX(y,"px"));

		if(divbutton != null) {
			divbutton.setLeft(ZkUtility.intToStrSFX(w-BUTTON_PANEL_WIDTH,"px"));
			divbutton.setTop("1px");
			setButtonVisibility();
		}
		if(hamburgerBtn != null) {
			hamburgerBtn.setLeft(ZkUtility.intToStrSFX(w-BUTTON_PANEL_WIDTH,"px"));
		}

		if(hamburgerMenu != null) {
			hamburgerMenu.setLeft(ZkUtility.intToStrSFX(w-BUTTON_PANEL_WIDTH+40,"px"));
		}

		model.repaint();

	}

	/**
	 * Columns and the row count are rebuilt only when the size differs from the last stored one
	 * and the font is known. Example: height 100 with fontHeight 16 gives 6 rows.
	 */
	public void setBounds (int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		boolean sizeChanged = (w != origWidth || h != origHeight);
		setSize(w, h);
		setLocation(x, y);
		if (sizeChanged && (fontHeight > 0)) {
			origWidth = w;
			origHeight = h;
			rows = origHeight / fontHeight;
			buildColumns();
		}
	}

	/**
	 * Read back from the ZK width and height strings, so the height includes the vertical inset
	 * added in setSize.
	 */
	public Dimension getSize(){
		Dimension size = null;
		String dimw = getWidth();
		String dimh = getHeight();
		size = new Dimension(ZkUtility.strSFXToInt(dimw, "px"), ZkUtility.strSFXToInt(dimh, "px"));
		return size;
	}

	public Rectangle getBounds () {
		Rectangle bounds = null;
		String dimt = getTop();
		String diml = getLeft();
		String dimw = getWidth();
		String dimh = getHeight();
		bounds = new Rectangle(ZkUtility.strSFXToInt(diml, "px"),ZkUtility.strSFXToInt(dimt, "px"), ZkUtility.strSFXToInt(dimw, "px"), ZkUtility.strSFXToInt(dimh, "px"));
		return bounds;
	}

	public java.awt.Color getBackground(){
		return bg;
	}

	public java.awt.Color getForeground(){
		return fg;
	}
	
	public void setBackground(Color c){
		bg = c;
		if(c!=null){
			intsetStyle("background:"+ZkUtility.intToStrHEX(c)+";");
		}
	}

	public void setForeground(Color c){
		fg = c;
		if(c!=null){
			intsetStyleList("color:"+ZkUtility.intToStrHEX(c)+";");
		}
	}

	/**
	 * Re-renders just the two given rows, for example an old and a new selection. Negative indexes
	 * are clamped to 0.
	 */
	public void invalidateSel (int idx1, int idx2) {

		if(list ==null || renderer == null) return;
		
			Listitem li1 = null;
			Listitem li2 = null;
			
			if(list.getItemCount()!=model.getSize()) model.repaint();
			
			if(idx1<0) idx1=0;
			if(list.getItemCount()>idx1){
				li1 = list.getItemAtIndex(idx1);
				ZKListItem t1 = (ZKListItem) model.getElementAt(idx1);
				if(li1!=null && t1!=null) renderer.render(li1, t1, idx1);
			}

			if(idx2<0) idx2=0;
			if(list.getItemCount()>idx2){
				li2 = list.getItemAtIndex(idx2);
				ZKListItem t2 = (ZKListItem) model.getElementAt(idx2);
				if(li2!=null && t2!=null) renderer.render(li2, t2, idx2);
			}
		}

	/**
	 * Takes the button panel, paging buttons and search button out of the main window as well as
	 * out of the ZK tree. It does nothing when the parent has no window.
	 */
	public void destroy() {
		if(parent.parentWindow != null){
			BorderedFrame bf = ((RemoteDisplayWindow) parent.parentWindow).getMainWindow();
			if(divbutton!= null) {
				bf.remove(divbutton);
				divbutton.detach();
			}
			if(buttons != null) {
				for(int i = 0 ; i < buttons.length; i++){
					if(buttons[i]!=null){
						divbutton.removeChild(buttons[i]);
						bf.remove(buttons[i]);
						buttons[i].detach();
						buttons[i]=null;
					}
				}
				buttons=null;
			}
			if(bSearchBox != null) {
				if(divbutton != null)
					divbutton.removeChild(bSearchBox);
				bf.remove(bSearchBox);
				bSearchBox.detach();
			}	
			divbutton = null;
		}
	}

	@Override
	public void setSclass(String s){
		// Any class other than "veltera_listbox" resets inline styles to absolute positioning
		// only.
		if(!s.equals("veltera_listbox")){
			super.setStyle("position:absolute;");
			list.setStyle("");
		}
		super.setSclass(s);
		list.setSclass(s);
		sclass = s;
	}
	
	private class JListWithDividers extends org.zkoss.zul.Listbox {

		private static final long serialVersionUID = 1L;

		public JListWithDividers() {
            super();
        }
	}

	/**
	 * Pixel width, alignment constant, divider width and separator padding for one rendered
	 * column.
	 */
	static class Column {
		public int    alignment, divider, separator;
		public int    width;
	}

	private void setlistheaderalign(Listheader lh, int al) {
		if(al == RIGHT)
			lh.setAlign("right");
		else if (al == LEFT || al==UNALIGNED)
			lh.setAlign("left");
		else 
			lh.setAlign("center");
	}

	/**
	 * The column index is not used; the text is right-trimmed and then fully trimmed.
	 */
	private String getAlignmentText(String t, int col) {
		String result = t;
		if (t != null) {
			result = ScreenUtility.rightTrim(t);
			result = result.trim();
		}		
		return result;
	}
	
	public Object getHiddenDataItemAt(int idx) {
		Object result = null;
		if(idx >= 0 && idx < getItemCount()) {
			ZKListItem lItem = (ZKListItem)model.getElementAt(idx);
			
			if(lItem != null) {
				if(lItem.getHiddenData() != null) {
					result = lItem.getHiddenData();
				}
			}
		}
		return result;
	}
	
	public ZKListItem getListItemAt(int idx) {
		if (idx >= 0 && idx < getItemCount()) {					
			return (((ZKListItem) model.getElementAt(idx)));
		}		
		return null;
	}
	
	Column[] getColumns() {
		return column;
	}

	/**
	 * A row kept either as text or as raw bytes with decoded text. Bytes, when present, are what
	 * buildTokens cuts.
	 */
	static class ZKListItem {
		final static String encoding = com.veltera.types.CobolVar.encoding;

		byte[] bytes;
		String text;
		Object hiddendata;
		 
		ZKListItem(String text) {
			this.text = text;
		}
		
		ZKListItem(byte[] bytes) {
			this.bytes = bytes;
			try {
				this.text =  new String(bytes, encoding);
			} catch(java.io.UnsupportedEncodingException e) {
				this.text = "";
			}
		}

		/**
		 * @return the trimmed list item
		 */
		ZKListItem rightTrim() {
			// Counts the trailing spaces in the decoded text and drops that many bytes, which
			// relies on each trailing space taking one byte in the encoding. Example: "AB  "
			// removes 2 bytes. When there is nothing to trim, the same item is returned.
			if(bytes!=null){
				int i;
				for(i = text.length()-1; i >= 0 && text.charAt(i) == ' '; --i);

				int diff = ((text.length()-1)-i);
				if(diff>0){
					byte [] newb = new byte[bytes.length-diff];
					System.arraycopy(bytes, 0, newb, 0, newb.length);
					return new ZKListItem(newb);
				}
				return this;
			}else{
				return new ZKListItem(ScreenUtility.rightTrim(text));
			}
		}

		public String toString() {
			return text;
		}
		
		public void setHiddenData(Object text) {
			this.hiddendata = text;
		}
		
		public Object getHiddenData() {
			return hiddendata;
		}
	}
	
	public int getUpperLowerMethod() {
		return upperLowerMethod;
	}
	
	public void setUpperLowerMethod(int upperLowerMethod) {
		this.upperLowerMethod = upperLowerMethod;
	}

	/**
	 * Stored as a client data attribute named custom-data on the box.
	 */
	public void setCustomData(String s) {
		super.setClientDataAttribute("custom-data", s);
	}
	
	public String getCustomData() {
		return super.getClientDataAttribute("custom-data");
	}
}
