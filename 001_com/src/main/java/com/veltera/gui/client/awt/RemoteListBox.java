/*
 * A list box control that is filled and configured through numbered properties and reports user
 * actions back to its parent window. Items arriving as text or encoded bytes are held in initItems
 * until initialize builds the PicobolMyListBox, and are then replayed through additem. additem
 * cuts each item at the data column offsets and pads the pieces to the display column widths, with
 * alignment, separation and dividers. The items vector keeps the same order as the component's
 * rows, so 1-based indexes such as queryIndex and selectionIndex map to both. setStyle and
 * setRowsCols must run before initialize, because paged, noSearch, rows and cols are passed to the
 * component's constructor.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.PagedListBoxEvent;
import com.veltera.gui.PagedListBoxListener;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.types.CobolVar;

import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Vector;

public class RemoteListBox extends RemoteBaseGUIControl {

	public final String rcsid = "$Id: RemoteListBox.java 16580 2013-09-20 14:25:49Z devuser $";
	
	/**
	 * Holds an item's text and, when built from bytes, the raw bytes, so that additem can cut
	 * columns by byte offsets; hiddendata is an extra string written by property 115 and read back
	 * by getProp 115.
	 */
	private static class ListItem {

		final static String encoding = CobolVar.encoding;
		byte [] bytes;
		String text;
		String hiddendata;

		ListItem(String text) {
			this.text = text;
		}

		/**
		 * Decodes with CobolVar's encoding; an unsupported encoding leaves the text empty, so the
		 * property 129 handlers skip the item because they require non-empty text.
		 */
		ListItem(byte [] bytes) {
			this.bytes = bytes;
			try {
				this.text = new String(bytes, encoding);
			} catch (UnsupportedEncodingException e) {
				this.text = "";
			}
		}

		/**
		 * For byte-backed items it counts the trailing space characters and drops that many bytes:
		 * "AB  " with 4 bytes gives diff 2 and a new 2-byte item. With no trailing spaces the same
		 * object is returned. In both new-item branches the hidden data is not carried over.
		 */
		ListItem rightTrim() {
			ListItem Return;
			if (this.bytes != null) {
				int i;
				// The empty loop body only walks backwards; i ends on the last non-space index, or
				// -1 when the text is all spaces.
				for (i = this.text.length() - 1; i >= 0 && this.text.charAt(i) == ' '; i--);
				int diff = this.text.length() - 1 - i;
				if (diff > 0) {
					byte [] newBytes = new byte[this.bytes.length - diff];
					System.arraycopy(this.bytes, 0, newBytes, 0, newBytes.length);
					Return = new ListItem(newBytes);
				} else {
					Return = this;
				}
			} else {
				Return = new ListItem(ScreenUtility.rightTrim(this.text));
			}
			return Return;
		}

		public String toString() {
			return this.text;
		}
		
		public void setHiddenData(String text) {
			this.hiddendata=text;
		}
		
		public String getHiddenData() {
			return this.hiddendata;
		}

	}

	/**
	 * The notify flags, unsorted, paged and noSearch are set from bits in setStyle; insertionIndex
	 * is the 1-based position for the next added item, where 0 means sorted or appended placement.
	 */
	boolean notifySelChange   = false;
	boolean notifyDblClik     = false;
	boolean unsorted          = false;
	boolean noSearch          = false;
	int     insertionIndex    = 0;
	/**
	 * Last selected row index; responseOnAction uses it to skip repeat events, and paged inserts
	 * use it to restore the selection.
	 */
	int		lastselected	  = -1;

	private static final float  DEFAULT_INSETS = 0.8f;

	/**
	 * selectionIndex, queryIndex and thumbPosition are 1-based item numbers; cols also caps the
	 * total display width in additem.
	 */
	int selectionIndex;
	int queryIndex;
	int resetList;
	int thumbPosition;
	boolean paged;
	int rows;
	int cols;
    int sortOrder;

	/**
	 * items mirrors the component row for row, so row i is items.elementAt(i). dataColumns and
	 * displayColumns hold 0-based column ends, alignments holds uppercased strings checked for R,
	 * C or L, separators holds character counts, and only the count of dividers matters.
	 */
	Vector initItems;
	Vector	items;
	Vector dataColumns;
	Vector displayColumns;
	Vector alignments;
	Vector separators;
	Vector dividers;
	String valueStr;
        /**
         * Item last added or addressed by index; property 115 attaches hidden data to it, and
         * property 190 clears it.
         */
        ListItem curritem = null;

	public RemoteListBox(GuiFactoryImpl gf) 
	{
		super(gf);
		selectionIndex = -1;
		paged = false;
        // -1 means no sort order set, so initialize leaves the component's order alone.
        sortOrder = -1;

		initItems = new Vector();
		items = new Vector();
		dataColumns = new Vector();
		displayColumns = new Vector();
		alignments = new Vector();
		separators = new Vector();
		dividers = new Vector();
		valueStr = "";
	}

	public void displayProp() {
	}

	public float getDefaultHeight() {
		return DEFAULT_INSETS;
	}

	public float getDefaultWidth() {
		return 8;
	}

	public int getGUIControlHeight(float height) {
		return (int)(font.getHeight() * height);
	}

	public int getGUIControlWidth(float width) {
		return (int)(font.getWidth() * width);
	}

	/**
	 * Always lets focus move, after closing the search text field.
	 */
	protected boolean requestFocusLostComponent(RemoteBaseGUIControl opposite) {
		if (guiComponent != null) {
			// Hide the search text field
			((PicobolMyListBox) guiComponent).hideTextField();
		}
		return true;
	}

	/**
	 * Keys 115 and 132 read the item at queryIndex, which is 1-based and must lie within items;
	 * otherwise "" is returned. Key 212 turns the 0-based selection into 1-based, so row 0 gives
	 * "1" while -1 stays "-1".
	 */
	public String getProp(int key) {
		if (guiComponent == null) {
			return "";
		}
		PicobolMyListBox list = (PicobolMyListBox) guiComponent;
		switch (key) {
		case 115:
			if (items != null && queryIndex>0 && queryIndex<=items.size()) {
				ListItem li=(ListItem)items.elementAt(queryIndex-1);
			    if (li != null && li.getHiddenData() != null)
			    	return li.getHiddenData();
			}
			break;
		case 132:
			if (queryIndex>0 && queryIndex<=items.size()) {
				return ((ListItem)items.elementAt(queryIndex - 1)).toString();
			}
			break;
		case 210:
			return list.getSearchText();
		case 212:
			{
				int selIdx = list.getSelectedIndex();
				if (selIdx > -1) selIdx++;
				return Integer.toString(selIdx);
			}
		default:
			return super.getProp(key);
		}
		return "";
	}

	public String getTitle() {
		return null;
	}

	public String getValue() {
		if (guiComponent == null) {
			return "";
		}
		PicobolMyListBox list = (PicobolMyListBox) guiComponent;
		int selIdx = -1;
		if ((selIdx = list.getSelectedIndex()) >= 0) {
			// Indexes items directly with the component's selection, which depends on items
			// mirroring the component rows.
			return ((ListItem)items.elementAt(selIdx)).toString();
		} else {
			return "";
		}
	}

	public void mouseClicked(MouseEvent evt) {
		// Reports the 1-based selected row on a double click when that notification is on; a
		// selection of -1 is sent as 0.
		if (evt.getClickCount()==2 && notifyDblClik) {
		    try {
		    	if (guiComponent != null) {
                    int currselected = ((PicobolMyListBox) guiComponent).getSelectedIndex();
		        	getParentBGW().controlfireevent(this,  new RemoteRecordAccept(16, 18,(short)(currselected + 1)));
		    	}
			} catch (IOException _re) {
				_re.printStackTrace();
			}
		}
	}

	public void keyPressed(KeyEvent evt) {
	    // Arrow and page keys return before the base handler sees them, and key code 115 is held
	    // back as well while paged with search enabled.
	    if (	evt.getKeyCode() == KeyEvent.VK_UP ||
	    		evt.getKeyCode() == KeyEvent.VK_DOWN ||
	    		evt.getKeyCode() == KeyEvent.VK_PAGE_UP ||
	    		evt.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {
	    	return;
	    }
	    if (paged && !noSearch && evt.getKeyCode() == 115) {
	    	return;
	    }

	    super.keyPressed(evt);
	}

	/**
	 * Stops the parent window's timer, which requires parentWindow to be a RemoteDisplayWindow. A
	 * selection event is sent only when notifications are on and the row differs from
	 * lastselected, so reselecting the same row sends nothing.
	 */
	private void responseOnAction(int state) {
		if (guiComponent == null) {
			return;
		}
		try {
			PicobolMyListBox list = (PicobolMyListBox) guiComponent;
			((RemoteDisplayWindow)this.parentWindow).stopTimer();
			if (state == ItemEvent.SELECTED) {
                                int currselected = list.getSelectedIndex();
				if (notifySelChange && currselected != lastselected) {
					getParentBGW().controlfireevent(this,  new RemoteRecordAccept(6,
                                                96, 4099, (short)(currselected + 1),0,
                                                false, true, true));
				}
				lastselected= list.getSelectedIndex();
			}
		} catch (IOException _re) {
			_re.printStackTrace();
		}
	}

	/**
	 * Runs only once, while no component exists. Its steps run in order: listeners, base setup,
	 * paged listeners, replay of the buffered items through additem so column layout and sorting
	 * apply, then sort order, selection, value and scroll position.
	 */
	public void initialize() {

		if (guiComponent != null) {
			return;
		}

		guiComponent = new PicobolMyListBox(gf, rows, cols, paged, noSearch, dividers.size());
		PicobolMyListBox list = (PicobolMyListBox) guiComponent;

		// font
		if (font.getCellWidth() <= 0
				&& font.getCellHeight() <= 0) {
			list.setFont(font.getFont());
		} else {
			list.setFont(font);
		}

		list.addItemListener(
			new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					responseOnAction(e.getStateChange());
				}
			}
		);
        list.addKeyListener(this);

        super.intInitialize();

		// Each paged navigation callback sends a record with its own code; search sends only the
		// length of the search text, while the text itself is read through getProp 210.
		if (paged) {
			list.addListener(new PagedListBoxListener() {
				public void search(PagedListBoxEvent e) {
					try {
        				if (guiComponent != null) {
						        getParentBGW().controlfireevent(RemoteListBox.this,
								new RemoteRecordAccept(6, 96,
										4107, (short) e.getSearchText().length(), 0, false,
										true, true));
        				}
					} catch (IOException _re) {
						_re.printStackTrace();
					}
				}

				public void firstItem(PagedListBoxEvent e) {
					try {
						if (guiComponent != null) {
							getParentBGW().controlfireevent(RemoteListBox.this,
									new RemoteRecordAccept(6, 96,
											4105, false, true, true));
						}
					} catch (IOException _re) {
						_re.printStackTrace();
					}
				}

				public void lastItem(PagedListBoxEvent e) {
					try {
        				if (guiComponent != null) {
						    getParentBGW().controlfireevent(RemoteListBox.this,
                                new RemoteRecordAccept(6, 96,
                                        4106, false, true, true));
        				}
					} catch (IOException _re) {
						_re.printStackTrace();
					}
				}

				public void prevItem(PagedListBoxEvent e) {
					try {
        				if (guiComponent != null) {
						    getParentBGW().controlfireevent(RemoteListBox.this,
                                new RemoteRecordAccept(6, 96,
                                        4102, false, true, true));
        				}
					} catch (IOException _re) {
						_re.printStackTrace();
					}
				}

				public void nextItem(PagedListBoxEvent e) {
					try {
        				if (guiComponent != null) {
                            getParentBGW().controlfireevent(RemoteListBox.this,
                                new RemoteRecordAccept(6, 96,
                                    4101, false, true, true));
        				}
					} catch (IOException _re) {
						_re.printStackTrace();
					}
				}

				public void prevPage(PagedListBoxEvent e) {
					try {
        				if (guiComponent != null) {
        				    getParentBGW().controlfireevent(RemoteListBox.this,
									new RemoteRecordAccept(6, 96,
											4104, false, true, true));
        				}
					} catch (IOException _re) {
						_re.printStackTrace();
					}
				}

				public void nextPage(PagedListBoxEvent e) {
					try {
						if (guiComponent != null) {
							getParentBGW()
									.controlfireevent(RemoteListBox.this,
											new RemoteRecordAccept(6, 96,
													4103, false, true, true));
						}
					} catch (IOException _re) {
						_re.printStackTrace();
					}
				}
			});
		}

		if (initItems.size() > 0) {
			for (Enumeration en = initItems.elements(); en.hasMoreElements();) {
				ListItem item = (ListItem) en.nextElement();
				additem(item);
			}
			// Cleared after the replay so that a later call cannot add the buffered items twice.
			initItems.clear();
		}
		if (sortOrder != -1) {
			list.setSortOrder(sortOrder);
		}
		// selectionIndex is 1-based, so 0 and -1 select nothing.
		if (selectionIndex > 0) {
			list.select(selectionIndex - 1);
		}
		if (valueStr != null && valueStr.length() > 0) {
			setValue(valueStr);
		}
		setThumbPosition();
	}

    protected void intFocusGained(boolean restore) {
    }

	public boolean isSelfAct() {
		return false;
	}

	public void setBorder(boolean t) {
	}

	/**
	 * Sets both queryIndex and curritem; the array form uses only its first element.
	 */
	public void setElementAt(int idx) {
		queryIndex = idx;
		setCurrentItem(idx);
	}

	public void setElementAt(int[] idxs) {
		setElementAt(idxs[0]);
	}

	public void setImage(int viewWidth, int viewHeight, int imageId, int strip) {
	}

	/**
	 * 0 clears all data columns and any other value adds one, so the sequence 0, 11, 21 resets
	 * them and leaves split offsets 10 and 20.
	 */
	private void setDataColumns(int intValue) {
		if (intValue == 0) {
			removeDataColumns();
		} else {
			addDataColumn(intValue);
		}
	}

	private void setDisplayColumns(int intValue) {
		if (intValue == 0) {
			removeDisplayColumns();
		} else {
			addDisplayColumn(intValue);
		}
	}

	/**
	 * Separations and dividers reset on -1 instead of 0, because 0 is a usable value for them.
	 */
	private void setSeparation(int intValue) {
		if (intValue == -1) {
			removeSeparations();
		} else {
			addSeparation(intValue);
		}
	}

	private void setDividers(int intValue) {
		if (intValue == -1) {
			removeDividers();
		} else {
			addDivider(intValue);
		}
	}

	/**
	 * Applies the values in array order, so a reset value placed first clears the list before the
	 * rest are added; keys not listed are ignored, yet "1" is still returned.
	 */
	public String setProp(int key, int[] values) {
		int i = 0;
		switch (key) {
		case 63:
			for (i = 0; i < values.length; i++) {
				setDataColumns(values[i]);
			}
			break;
		case 67:
			for (i = 0; i < values.length; i++) {
				setDisplayColumns(values[i]);
			}
			break;
		case 71:
			for (i = 0; i < values.length; i++) {
				setDividers(values[i]);
			}
			break;
		case 217:
			for (i = 0; i < values.length; i++) {
				setSeparation(values[i]);
			}
			break;
		}
		return "1";
	}

    /**
     * Key 129 replaces the whole list, with selection notifications switched off during the
     * rebuild and then restored. These items are not right-trimmed, and additem drops empty ones.
     * The column keys forward each string to the single-string setProp.
     */
    public String setProp(Integer key, String[] values) {
        String Return = "0";
        int i = 0;
        if (values == null) {
            return Return;
        }
        switch (key.intValue()) {
        case 129:
            boolean notifySelChangeSave = notifySelChange;
            notifySelChange = false;
            removeAll();

            for(i=0;i<values.length;i++){
                curritem=new ListItem(values[i]);
                if (guiComponent == null) {
                    initItems.add(curritem);
                } else {
                    additem(curritem);
                }
            }

            notifySelChange = notifySelChangeSave;
            Return = "1";
            break;

        case 2:
        case 63:
        case 67:
        case 71:
        case 217:
            for (i = 0; i < values.length; i++) {
                this.setProp(key.intValue(), values[i], values[i].length());
            }
            break;
        }
        return Return;
    }

	/**
	 * Byte form: 129 adds a right-trimmed item unless it is empty. 132 swaps the item at
	 * queryIndex by removing row queryIndex-1 and inserting at 1-based queryIndex, so the row
	 * keeps its position.
	 */
	public String setProp(Integer key, byte[] value, int length) {
        String Return = "0";
        ListItem item;
		switch (key.intValue()) {
		case 129:
                    item= new ListItem(value).rightTrim();
                    curritem=item;
                    if (item.text.length() > 0) {
                            if (guiComponent == null) {
                                    initItems.add(item);
                            } else {
                                    additem(item);
                                    insertionIndex = 0;
                            }
                    }
                    Return = "1";
                    break;
        case 132:
                if (queryIndex>0 && queryIndex<=items.size()){
                    removeitem(queryIndex-1);
                    curritem = new ListItem(value);
                    additem(curritem,queryIndex);
                }
                Return = "1";
                break;
        }

                return Return;
	}

	public String setProp(Integer key, String value, int length) {
        String Return = "0";
		int intValue = -1;
		boolean error = false;
		// The value is parsed once; the numeric keys ignore a non-numeric value and return "0",
		// while keys 2, 115, 129 and 132 use the text itself.
		try {
			intValue = Integer.parseInt(value);
		} catch(NumberFormatException e) {
			error = true;
		}
                ListItem item;
		String v;
		switch (key.intValue()) {
		case 2:
				v = value.trim();
				if (v.length() == 0) {
					removeAlignments();
				} else {
					addAlignment(v);
				}
				Return = "1";
			break;
		case 63:
			if (!error) {
				setDataColumns(intValue);
				Return = "1";
			}
			break;
		case 67:
			if (!error) {
				setDisplayColumns(intValue);
				Return = "1";
			}
			break;
		case 71:
			if (!error) {
				setDividers(intValue);
				Return = "1";
			}
			break;
		case 217:
			if (!error) {
				setSeparation(intValue);
				Return = "1";
			}
			break;
		case 124:
			if (!error) {
				// A 1-based insert position. After a 129 add it resets to 0 only when the
				// component exists; before that it stays and applies to every buffered item
				// initialize replays.
				insertionIndex = intValue;
				Return = "1";
			}
			break;
		case 115:
                        if (curritem != null) {
                            curritem.setHiddenData(value);
                            Return = "1";
                        }
                        break;
		case 129:
			item = new ListItem(value).rightTrim();
			curritem=item;
			if (item.text.length() > 0) {
				if (guiComponent == null) {
					initItems.add(item);
				} else {
					additem(item);
					insertionIndex = 0;
				}
			}
			Return = "1";
			break;
		case 130:
			if (!error) {
				// Item numbers are 1-based; 0 or a negative number removes nothing but still
				// reports "1".
				if (intValue > 0) {
					removeitem(intValue - 1);
				}
				Return = "1";
			}
			break;
		case 132:
			if (queryIndex>0 && queryIndex<=items.size()){
                v = ScreenUtility.rightTrim(value);
				removeitem(queryIndex-1);
				curritem = new ListItem(v);
				additem(curritem,queryIndex);
			}
			Return = "1";
			break;
		case 177:
			if (!error) {
				queryIndex = intValue;
				setCurrentItem(intValue);
				Return = "1";
			}
			break;
		case 190:
			if (!error) {
				resetList = intValue;
				// A nonzero value empties the list; curritem is cleared in either case.
				if (resetList != 0) {
					removeAll();
				}
				curritem = null;
				Return = "1";
			}
			break;
		case 224:
			if (!error) {
				sortOrder = intValue;
				setSortOrder();
				Return = "1";
			}
			break;
		case 212:
			if (!error) {
				selectionIndex = intValue;
				// -1 removes any selection; any other value selects row selectionIndex-1 through
				// select().
				if (selectionIndex == -1) {
					deselect();
				} else {
					select();
				}
				Return = "1";
			}
			break;
		case 238:
			if (!error) {
				thumbPosition = intValue;
				setThumbPosition();
				Return = "1";
			}
			break;
		default:
			return super.setProp(key, value, length);
		}
		return Return;
	}

    public void setRowsCols(float rows, float cols) {
		this.rows=(int)rows;
		this.cols=(int)cols;
    }

	/**
	 * rows and cols are derived from the pixel size only when not already set; for example, h=100
	 * with a font height of 20 gives 5 rows.
	 */
	public void setSize(int w, int h, boolean setOnComp) {
		super.setSize(w, h, setOnComp);
		if (rows<=0)
			rows=h/font.getHeight();
		if (cols<=0)
			cols=w/font.getWidth();

	}

    /**
     * Always uses a plain monospaced font at the registered font's size, keeping its cell width
     * and height. Each character then has the same width, which the space-padded columns built in
     * additem need to line up.
     */
    public void setFont(int fi) {
        String normalFontName = "monospaced";
        fontId = fi;
        LocalFontCmp tmpFont = (LocalFontCmp) gf.getClient().getId(fi);
        font = new AwtFontCmp(gf, new Font(normalFontName, Font.PLAIN, tmpFont.getFont().getSize()));
        font.setCellWidth(tmpFont.getCellWidth());
        font.setCellHeight(tmpFont.getCellHeight());
        if (guiComponent != null) {
            guiComponent.setFont(font.getFont());
        }
    }

	/**
	 * The name and style arguments are not used; the new font is registered with the client to
	 * obtain its id.
	 */
	public int setFont(String n, int st, int sz) {
		String normalFontName = "monospaced";
		fontId = gf.getClient().setId(font = new AwtFontCmp(gf, new Font(
				normalFontName, Font.PLAIN, sz)));
		if (guiComponent != null) {
			guiComponent.setFont(font.getFont());
		}
		return fontId;
	}

	/**
	 * Bits: 0x200 selection notify, 0x100 double-click notify, 0x1 unsorted, 0x400 paged, 0x2000
	 * no search; set turns the named flags on or off, and other bits are ignored here.
	 */
	public void setStyle(int s, boolean set) {
		if ((s & 0x200) == 0x200) {
			notifySelChange=set;
		}
		if ((s & 0x100) == 0x100) {
			notifyDblClik=set;
		}
		if ((s & 0x1) == 0x1) {
			unsorted = set;
		}
		if ((s & 0x400) == 0x400) {
			paged = set;
		}
                if ((s & 0x2000) == 0x2000) {
			noSearch = set;
		}
	}

	public void setTitle(String v) {
	}

	/**
	 * Saves the value for initialize, then selects the first item whose text starts with the
	 * trimmed value, ignoring case ("ab" matches "Abc"). It returns the matched value, or null
	 * when nothing matches or no component exists.
	 */
	public String setValue(String v) {
		valueStr = v;
                String selected = null;
		if (guiComponent != null) {
			v = ScreenUtility.rightTrim(v);
                    if (v.length() > 0 && items.size() > 0 && select(v)) {
                        selected = v;
                    }
                    else {
                    	deselect();
                    }
		}
                return selected;
	}

	/**
	 * Clears items and component together so that indexes keep matching.
	 */
	private void removeAll() {
		items.clear();
		if (guiComponent != null) {
			((PicobolMyListBox) guiComponent).removeAllitems();
		}
	}

	private void removeitem(int idx) {
		items.removeElementAt(idx);
		if (guiComponent != null) {
			((PicobolMyListBox) guiComponent).removeitem(idx);
		}
	}

	private void deselect() {
		if (guiComponent != null) {
			PicobolMyListBox list = (PicobolMyListBox) guiComponent;
			int selIdx = list.getSelectedIndex();
			if (selIdx != -1) {
				list.deselect(selIdx);
			}
		}
	}

	/**
	 * Calls the component only when the current 1-based selection differs from selectionIndex.
	 */
	private void select() {
		if (guiComponent != null) {
			PicobolMyListBox list = (PicobolMyListBox) guiComponent;
			int selIdx = list.getSelectedIndex();
			if ((selIdx + 1) != selectionIndex) {
				list.select(selectionIndex - 1);
			}
		}
	}

	private boolean select(String v) {
		if (guiComponent != null) {
			PicobolMyListBox list = (PicobolMyListBox) guiComponent;
			v = v.toLowerCase();
			int i = 0;
			for (Enumeration en = items.elements(); en.hasMoreElements(); i++) {
				ListItem item = (ListItem) en.nextElement();
				if (item.toString().toLowerCase().startsWith(v)) {
					list.select(i);
                    return true;
				}
			}
		}
        return false;
	}

	/**
	 * Uses the insertionIndex in effect at call time.
	 */
	private void additem(ListItem item) {
		additem(item, insertionIndex);
	}

	private void additem(ListItem item, int insertionIdx) {
		int len;
		if (item.bytes != null) {
			len = item.bytes.length;
		} else {
			len = item.text.length();
		}
		// Byte length is used when bytes exist, because the data column offsets count bytes.
		if (len == 0) {
			return;
		}
		// With no display columns the raw text is shown as one column, with no padding.
		int nColumns = displayColumns.size() + 1;
		if (nColumns == 1) {
			additem(item.text, insertionIdx, item);
			return;
		}
		int sepSize = separators.size();
                // When no separations were set and the factory's separation is at least 10, every
                // column gets separation/10 spaces.
                if (sepSize == 0 && gf.getColumnSeparation() >= 10) {
                    for (int i=0; i<nColumns; i++)
                        separators.addElement(new Integer(gf.getColumnSeparation() / 10));
                    sepSize = nColumns;
                }

		int disColSize = displayColumns.size();
		int dataColSize = dataColumns.size();
		String[] columns = new String[nColumns];
		int i = 0;
		int begin = 0;
		int dis_begin = 0;
		String s = "";
		int end = 0;
		int dis_end = 0;
		// Worked example: dataColumns [5], displayColumns [8], cols 20 and item "ABCDEFGHIJ".
		// Column 0 takes "ABCDE" at width 8-0-1=7. Column 1 runs to the item's end, "FGHIJ", at
		// width 20-8-1=11.
		for (; i < nColumns; i++) {
			if (i < dataColSize) {
				end = ((Integer) dataColumns.elementAt(i)).intValue();
			} else {
				end = len;
			}
			s = "";
			if (begin < len) {
				if (end < len) {
					if (item.bytes != null) {
						try {
							s = new String(item.bytes, begin, end - begin, ListItem.encoding);
						} catch (UnsupportedEncodingException e) {
							s = "";
						}
					} else {
						s = item.text.substring(begin, end);
					}
				} else {
					if (item.bytes != null) {
						try {
							s = new String(item.bytes, begin, item.bytes.length
									- begin, ListItem.encoding);
						} catch (UnsupportedEncodingException e) {
							s = "";
						}
					} else {
						s = item.text.substring(begin);
					}
					s += ScreenUtility.allSpaces(end - len);
				}
			} else {
				// When the data has run out, the column is filled with spaces to its data width.
				s = ScreenUtility.allSpaces(end - begin);
			}
			if (i < disColSize) {
				dis_end = ((Integer) displayColumns.elementAt(i)).intValue();
			} else {
				dis_end = cols;
			}
			if (dis_end > cols) {
				dis_end = cols;
			}
			// A column with no display room stays null, and the join below stops at the first
			// null, dropping that column and every column after it.
			if (dis_end > dis_begin) {
				columns[i] = getColumnString(s, i, dis_end - dis_begin - 1);
			}
			begin = end;
			dis_begin = dis_end;
		}
		String itemText = "";
		for (i = 0; i < columns.length; i++) {
			if (columns[i] == null) {
				break;
			}
			itemText += columns[i];
		}
		additem(itemText, insertionIdx, item);
	}

    /**
     * Index is 1-based. With no explicit position, unsorted items go to the end; sorted items go
     * before the first existing item whose text compares greater. For example, with "A" and "C" a
     * new "B" gives n=1 and index 2. The comparison uses the raw item text, not the formatted
     * columns.
     */
    private void additem(String text, int insertionIdx, ListItem origItem) {
		PicobolMyListBox list = (PicobolMyListBox) guiComponent;

		int n = 0;
		int end = items.size();
                int index = 0;
                
                if (insertionIdx<=0) {
                    if (unsorted) {
                        index = end + 1;
                    } else {
                        for (n = 0; n < end; n++) {
                            ListItem pos = (ListItem) items.elementAt(n);
                            if (origItem.toString().compareTo(pos.toString()) < 0) {
                                break;
                            }
                        }
                        index = n + 1;
                    }
                } else {
                    index=insertionIdx;
                }

		int selIdx = -1;
		// When a paged list already holds rows items, an insert at the top drops the last row and
		// any other insert drops the first, so the page size stays at rows.
		if (paged) {
			// a full page drops the item at the opposite end
			if (index == 1 && end == this.rows && end > 0) {
				if (list != null) {
                                        selIdx = list.getSelectedIndex();
					list.removeitem(end - 1);
                                }
				items.remove(end - 1);
			}
			if (index > 1 && end == this.rows) {
				if (list != null) {
                                        selIdx = list.getSelectedIndex();
					list.removeitem(0);
                                }
				items.remove(0);
			}
		}

		if (list != null) {
                    list.add(text, index - 1);
                    // Paged lists restore lastselected when it is still in range; otherwise the
                    // selection captured before a removal is restored.
                    if (paged && lastselected >=0 && lastselected < list.getItemCount())
                        list.select(lastselected);
                    else if (selIdx >= 0)
                        list.select(selIdx);
                }
                // Appends when index is past the end (the unsorted index end+1), keeping items in
                // step with the component.
                if (index-1 >= items.size())
                    items.add(origItem);
                else
                    items.add(index - 1, origItem);
    }

    /**
     * The separation is taken out of the width and appended afterwards; an overlong string is cut
     * and a short one padded. With an alignment, the padding is measured against the trimmed text.
     * For example, width 7, "AB   " and "C" give alignDiff -2-5+2=-5, which becomes 3 spaces, AB
     * and 2 spaces. Strings not starting with R, C or L pad the untrimmed text.
     */
    private String getColumnString(String s, int i, int columnLength) {
        int sepVal = 0;
        int sepSize = separators.size();
        int alignSize = alignments.size();
        int divSize = dividers.size();
        if (i < sepSize) {
            sepVal = ((Integer) separators.elementAt(i)).intValue();
            columnLength -= sepVal;
        }
        String trimmed = ScreenUtility.rightTrim(s);
        int trimLen = trimmed.length();
        int diff = s.length() - columnLength;
        int alignDiff = diff;
        if (i < alignSize) {
            alignDiff = alignDiff - s.length() + trimLen;
        }
        if (diff < 0 || (alignDiff < 0 && i < alignSize)) {
            if (i < alignSize) {
                String alStr = (String) alignments.elementAt(i);
                if (alStr.startsWith("R")) {
                    s = ScreenUtility.allSpaces(-alignDiff) + trimmed;
                } else if (alStr.startsWith("C")) {
                    int n = -alignDiff / 2;
                    if (-alignDiff % 2 == 1) n++;
                    s = ScreenUtility.allSpaces(n) + trimmed + ScreenUtility.allSpaces(-alignDiff / 2);
                } else if (alStr.startsWith("L")) {
                    s = trimmed + ScreenUtility.allSpaces(-alignDiff);
                } else {
                    s += ScreenUtility.allSpaces(-alignDiff);
                }
            } else {
                s += ScreenUtility.allSpaces(-diff);
            }
        } else if (diff > 0) {
            s = s.substring(0, s.length() - diff);
        }
        if (i < sepSize) {
            s += ScreenUtility.allSpaces(sepVal);
        }
        if (i < divSize) {
            s += "|";
        }
        return s;
    }

	/**
	 * thumbPosition is a 1-based row; values outside 1..count are ignored.
	 */
	private void setThumbPosition() {
		if (guiComponent != null) {
			PicobolMyListBox list = (PicobolMyListBox) guiComponent;
			int count = items.size();
			if (thumbPosition > 0 && thumbPosition <= count) {
				list.makeVisible(thumbPosition - 1);
			}
		}
	}

	/**
	 * Converts a 1-based position to a 0-based offset, ignoring values of 1 or less and
	 * duplicates; additem uses the entries in the order they were added as successive column ends.
	 */
	public void addDataColumn(int i) {
		if (i > 1) {
			Integer I = new Integer(i - 1);
			if (!dataColumns.contains(I)) {
				dataColumns.addElement(I);
			}
		}
	}

	public void addDisplayColumn(int i) {
		if (i > 1) {
			Integer I = new Integer(i - 1);
			if (!displayColumns.contains(I)) {
				displayColumns.addElement(I);
			}
		}
	}

	/**
	 * Only the number of dividers is used: it goes to the component constructor and decides how
	 * many columns end with "|".
	 */
	public void addDivider(int i) {
		dividers.addElement(new Integer(i));
	}

	public void addAlignment(String s) {
		alignments.addElement(s.toUpperCase());
	}

	/**
	 * Stored in characters: a value of 25 becomes 2.
	 */
	public void addSeparation(int i) {
		separators.addElement(new Integer(i / 10));
	}

	private void removeDataColumns() {
		dataColumns.clear();
	}

	private void removeDisplayColumns() {
		displayColumns.clear();
	}

	private void removeAlignments() {
		alignments.clear();
	}

	private void removeSeparations() {
		separators.clear();
	}

	private void removeDividers() {
		dividers.clear();
	}

    private void setSortOrder() {
        if (guiComponent != null) {
            ((PicobolMyListBox) guiComponent).setSortOrder(sortOrder);
        }
    }

	public boolean isInputField() {
		return true;
	}
	 protected float paramgetDefaultHeight(ParamElementSize ps, int origHeight ) {
	    	return 5;
	 }
	 /**
	  * Uses the first available of the explicit size, ccOlen and ccIlen, before falling back to
	  * the base width.
	  */
	 protected float paramgetDefaultWidth(ParamElementSize ps, int origWidth) {
			if (ps.sizes > 0) {
				return ps.sizes;
			} else if (ps.ccOlen != -1) {
				return ps.ccOlen;
			} else if (ps.ccIlen != -1) {
				return ps.ccIlen;
			} else {
				return super.paramgetDefaultWidth(ps, origWidth);
			}
	 }
	 public String  getType() {
		 return "listbox";
	 }
	 /**
	  * A 1-based index; an out-of-range index leaves curritem unchanged.
	  */
	 private void setCurrentItem(int idx) {
		if (items != null && items.size()>0){
			if (idx > 0 && idx<=items.size())
				curritem=(ListItem)items.elementAt(idx-1);
		}
	}
}
