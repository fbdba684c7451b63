/*
 * Wraps a PicobolChoice drop-down list as a remote control whose items, selection and per-item
 * hidden strings are driven through numeric property keys. Until initialize creates the component,
 * added items are buffered in initItems and the requested value in valueStr; initialize then moves
 * the buffered items into the component and reapplies the value. The items vector of ComboItem
 * entries mirrors list positions so hidden data can be attached by index. queryIndex is a 1-based
 * cursor that most property reads and writes use, and each add moves it to the new item. Selection
 * changes and double-clicks are reported to the parent window through controlfireevent when the
 * matching style flags are set.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class RemoteComboBox extends RemoteBaseGUIControl {
    public final String rcsid = "$Id: RemoteComboBox.java 16580 2013-09-20 14:25:49Z dev_user $";
	private static final float DEFAULT_INSETS = 0.8f; // = 8/10
	/**
	 * Serves both as the default width in columns and as the pixel padding added in
	 * getGUIControlWidth.
	 */
	private static final float DEFAULT_WIDTH_INSETS = 8.0f;
	boolean notifySelChange;
	boolean notifyDblClik;
	boolean textToUpper;
	boolean textToLower;
	boolean unsorted;

	boolean dropList;
	boolean dropDown;
	boolean staticList;
	/**
	 * Pairs the displayed text with an optional hidden string; toString returns the text so the
	 * entry shows by its label.
	 */
	private static class ComboItem {
		String text;
		String hiddendata;
		ComboItem(String s) {
			text = s;
		}
		public String toString() {
			return text;
		}
		public void setHiddenData(String s) {
			hiddendata = s;
		}
		public String getHiddenData() {
			return hiddendata;
		}
	}

	/**
	 * 1-based position for the next additem; zero or below lets additem choose by sort order or
	 * append, and a positive value is used for one add only.
	 */
	int insertionIndex = 0;
	/**
	 * 0-based index of the last seen selection, -1 before any; compared in responseOnAction so an
	 * unchanged selection sends no event.
	 */
	int lastselected = -1;
	int resetCombo;
	Vector initItems = new Vector();
	Vector items = new Vector();
	String valueStr = "";
	int cols;
	/**
	 * 1-based item cursor; values outside 1..count make the item-addressed keys do nothing.
	 */
	int queryIndex;
	ComboItem curritem = null;
	public RemoteComboBox(GuiFactoryImpl gf) { 
		super(gf);
	}
	@Override
	public void displayProp() {
	}
	@Override
	public float getDefaultHeight() {
		return 1.8f;
	}

	/**
	 * Counts the live component once it exists and the buffer before that, so add, insert and
	 * remove logic works the same on either side of initialize.
	 */
	private int getItemCount() {
		if (this.guiComponent != null)
			return ((PicobolChoice)this.guiComponent).getItemCount();
		return initItems.size();
	}
	@Override
	public float getDefaultWidth() {
		return DEFAULT_WIDTH_INSETS;
	}
	@Override
	public int getGUIControlHeight(float height) {
		return (int)(font.getHeight() * getDefaultHeight());
	}

	@Override
	public int getGUIControlWidth(float width) {
		// Example: width 10 with a font width of 7 gives 70, plus 8 padding is 78, plus two
		// character widths is 92 pixels.
		cols = (int) width;
		int result = (int)(font.getWidth() * width);
		result = (int)(result + DEFAULT_WIDTH_INSETS);
		result += 2 * font.getWidth();
		return result;
	}
	@Override
	public String getProp(int key) {
 		PicobolChoice cb = (PicobolChoice) guiComponent;
        switch (key) {
        case 132:
        case 128:
			// Out of range, or before the component exists, the read yields null rather than
			// falling back to the superclass.
			if (cb != null && queryIndex > 0 && queryIndex <= cb.getItemCount())
                return cb.getItem(queryIndex - 1).toString();
			return null;
        case 177:
			return Integer.toString(queryIndex);
		case 127:
			// Reads the live component; before initialize the last recorded selection is used.
			return Integer.toString((cb != null ? cb.getSelectedIndex() : lastselected) + 1);
		case 115:
			// Returns "" when the item has no hidden data; an out-of-range queryIndex is passed to
			// the superclass instead.
			if (items != null && queryIndex > 0 && queryIndex <= items.size()) {
				ComboItem ci = (ComboItem) items.elementAt(queryIndex - 1);
				if (ci != null && ci.getHiddenData() != null)
					return ci.getHiddenData();
				else
					return "";
			}
			return super.getProp(key);
        default:
			return super.getProp(key);
		}
	}
	@Override
	public String getTitle() {
		return "";
	}

	@Override
	public String getValue() {
		if (guiComponent == null)
			return "";
		PicobolChoice cb = (PicobolChoice) guiComponent;
		if (cb.getSelectedIndex() >= 0)
			return cb.getSelectedItem();
		return "";
	}
	@Override
	public void initialize() {
		// Repeated calls return here so a second component is never created.
		if (guiComponent != null)
			return;
		guiComponent = new PicobolChoice(cols);
		guiComponent.addKeyListener(this);
		PicobolChoice cb = (PicobolChoice) guiComponent;
		cb.addItemListener(new ItemListener() {

					public void itemStateChanged(ItemEvent e) {
						responseOnAction(e.getStateChange());
					}
				});
		super.intInitialize();
		// Buffered entries are already in their sorted or requested order, so they are appended as
		// they stand.
		Enumeration en = initItems.elements();
		while (en.hasMoreElements())
			additem0((String) en.nextElement());
		initItems.clear();
		// Reapplies the value stored before initialize now that items exist to match against.
		setValue(valueStr);
	}

    private void responseOnAction(int state) {
        if (this.guiComponent == null) {
            return;
        }
        try {
            ((RemoteDisplayWindow) parentWindow).stopTimer();
		    if (state == (ItemEvent.SELECTED)) {
			    int currselected = (((PicobolChoice) guiComponent).getSelectedIndex());

			    // The event carries the 1-based index, so selecting the third entry sends 3.
			    if (this.notifySelChange && currselected != lastselected) {
                    getParentBGW().controlfireevent(this,
				    new RemoteRecordAccept (
						    6,
						    96, 
						    4099,
						    (short)(currselected + 1),
						    0, false, true, true)); 
			    }
				// Updated even when notification is off, so enabling it later does not report a
				// selection already made.
				lastselected = ((PicobolChoice)getComponent()).getSelectedIndex();
		    }
	    } catch (IOException ex) {
            ex.printStackTrace();
        }
	}
	@Override
	public void mouseClicked(MouseEvent evt) {
		if (guiComponent == null)
			return;
		if (evt.getClickCount() == 2) {
			if (this.notifyDblClik) {
				int currselected = (((PicobolChoice) guiComponent)
						.getSelectedIndex());
				try {
					getParentBGW().controlfireevent(this,
					    	new RemoteRecordAccept (
					    			16,
									18,
									(short)(currselected + 1))); 
				} catch (IOException ex) {
		            ex.printStackTrace();
		        }
			}
		}
	}
	@Override
	public void keyPressed(KeyEvent evt) {
		int key = evt.getKeyCode();
		// Arrow keys are consumed here and never reach super.keyPressed.
		switch (key) {
		case 38: // UP
		case 40: // DOWN
		case 37: // LEFT
		case 39: // RIGHT
			evt.consume();
			break;
		default:
			super.keyPressed(evt);
			break;
		}
	}
	@Override
	protected void intFocusGained(boolean restore) {
		// Nothing to do
	}
	@Override
	public boolean isSelfAct() {
		return false;
	}

	@Override
	public void setBorder(boolean t) {
		// Combo does not support setBorder
	}
	@Override
	public void setElementAt(int idx) {
		queryIndex = idx;
	}

	@Override
	public void setElementAt(int[] idxs) {
		// Only the first index of the array is used.
		setElementAt(idxs[0]);
	}
	@Override
	public void setImage(int viewWidth, int viewHeight, int imageId, int strip) {
	}
	@Override
    public String setProp(Integer key, String[] values) {
		String result = "0";
		if (values == null)
			return ("0");
		// Rebuilds the whole list with notifications off, then restores the flag; the result is
		// queryIndex, which points at the last non-empty item added.
		if ((key).intValue() == 129) {
			boolean notifySelChangeSave = this.notifySelChange;
			this.notifySelChange = false;
			removeAll();
			for (int i = 0; i < values.length; i++)
				this.additem(ScreenUtility.rightTrim(values[i]));
			this.notifySelChange = notifySelChangeSave;
			result = ("" + queryIndex);
		}
		return result;
	}
	@Override
    public String setProp(Integer key, String value, int length) {
		PicobolChoice cb = (PicobolChoice) guiComponent;
		String result = "0";
		int intValue = -1;
		boolean error = false;
		// Parsed once up front; for the numeric keys a non-numeric value leaves state untouched
		// and the method returns "0".
		try {
			intValue = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			error = true;
		}
		switch (key.intValue()) {
		case 128:
		case 132:
			// The replacement ComboItem starts without hidden data, so any hidden string on that
			// item is dropped; "1" is returned even when nothing changed.
			if (cb != null && queryIndex > 0 &&  queryIndex <= cb.getItemCount()) {
				String v = ScreenUtility.rightTrim(value);
				cb.modifyItemAt(queryIndex - 1, v);
				curritem = new ComboItem(v);
				if (queryIndex > 0 &&  queryIndex <= items.size()) {
					items.remove(queryIndex - 1);
					items.insertElementAt(curritem, queryIndex - 1);
				}
			}
			result = "1";
			break;
		case 124:
			if (error == false) {
				// Clamped to 1..count, e.g. 9 with five items becomes 5; with an empty list 0
				// becomes 1 and then 0, so the next add picks its position normally.
				insertionIndex = intValue;
				if (insertionIndex < 1)
					insertionIndex = 1;
				if (insertionIndex > getItemCount())
					insertionIndex = getItemCount();
				result = "1";
			}
			break;
		case 129:
			// A blank value adds nothing but still returns the current queryIndex.
			String v = value.trim();
			if (v.length() > 0)
				this.additem(ScreenUtility.rightTrim(v));
			result = "" + queryIndex;
			break;
		case 130:
			if (error == false) {
				// Takes a 1-based index; zero or negative removes nothing yet still reports "1".
				if (intValue > 0)
					removeitem(intValue - 1);
				result = "1";
			}
			break;
		case 127:
		case 177:
			if (error == false) {
				// Both keys only move the cursor; the visible selection is not changed.
				queryIndex = intValue;
				result = "1";
			}
			break;
		case 115: // applies to the item at queryIndex
			// Stores onto the item at queryIndex; "1" is returned even when the index is out of
			// range.
			if (items != null && queryIndex > 0 && queryIndex <= items.size()) {
				ComboItem ci = (ComboItem) items.elementAt(queryIndex - 1);
				if (ci != null)
					ci.setHiddenData(value);
			}
			result = "1";
			break;
		case 190:
			if (error == false) {
				resetCombo = intValue;
				// Any nonzero value clears the list; the number itself is only kept in resetCombo.
				if (resetCombo != 0)
					removeAll();
				result = "1";
			}
			break;
		default:
			return super.setProp(key, value, length);
		}
		return result;
	}

	private void additem(String origItem) {
		PicobolChoice cb = (PicobolChoice) guiComponent;
		origItem = origItem.trim();
		if (origItem.length() == 0)
			return; // empty items are ignored
		int end;
		int n = 0;
		int index = 0;
		// Sorted mode inserts before the first item that compares greater ignoring case: with
		// "Apple","Cherry", adding "banana" stops at n=1, so index 2 places it between them.
		if (insertionIndex <= 0) {
			end = getItemCount();
			if (unsorted == false) {
				for (n = 0; n < end; n++) {
					// Before initialize the comparison runs against the buffered strings.
					String compareItem = cb != null ? cb.getItem(n) : initItems.elementAt(n).toString();
					if (origItem.compareToIgnoreCase(compareItem) < 0)
						break;
				}
				index = n + 1;
			} else
				index = end + 1;
		} else {
			index = insertionIndex;
			insertionIndex = 0;
		}
		if (cb != null)
			insertitem(origItem, index - 1);
		else
			initItems.add(index - 1, origItem);
		// The cursor moves to the new item and its ComboItem goes to the same position, keeping
		// hidden data aligned with the list.
		queryIndex = index;
		ComboItem it = new ComboItem(origItem);
		items.insertElementAt(it, queryIndex - 1);
	}
	
   private void insertitem(String s, int idx) {
		PicobolChoice cb = (PicobolChoice) guiComponent;
       	// Case conversion applies to the displayed text only; the stored ComboItem keeps the
       	// original spelling.
       	if (textToUpper) {
       		cb.insert(s.toUpperCase(), idx);
       	} else if (textToLower) {
       		cb.insert(s.toLowerCase(), idx);
       	} else {
       		cb.insert(s, idx);
       	}
       	// A newly inserted item equal to the stored value, ignoring case and trailing spaces, is
       	// selected, so a value set before its item arrives still takes effect.
       	if (ScreenUtility.rightTrim(valueStr).equalsIgnoreCase(s)) {
       		lastselected = idx;
       		cb.select(idx);
       	}
	}   
	
	/**
	 * Appends without sorting and applies the same case conversion; initialize uses it to transfer
	 * the buffered entries.
	 */
	private void additem0(String s) {
		PicobolChoice cb = (PicobolChoice) guiComponent;
       	if (textToUpper) {
       		cb.add(s.toUpperCase());
       	} else if (textToLower) {
       		cb.add(s.toLowerCase());
       	} else {
       		cb.add(s);
       	}
       	ComboItem it = new ComboItem(s);
       	items.add(it);
   	}


	private void removeitem(int idx) {
		// Indexes at or past the item count are ignored.
		if (idx < getItemCount()) {
			if (guiComponent != null)
				((PicobolChoice)guiComponent).remove(idx);
			else
				initItems.removeElementAt(idx);
			items.removeElementAt(idx);
		}
	}
	@Override
	public void setRowsCols(float r, float c) {
		cols = (int)c;
	}
	@Override
	public void setStyle(int s, boolean set) {
        // Each tested bit sets or clears its flag; setting upper or lower case clears the other so
        // only one conversion applies.
        if ((s & 0x200) == 0x200)
		    this.notifySelChange = set;
        if ((s & 0x100) == 0x100)
		    this.notifyDblClik = set;
        if ((s & 0x800) == 0x800) { 
		    textToUpper = set;
		    if (set) textToLower = false;
		}
        if ((s & 0x1000) == 0x1000) {
		    textToLower = set;
		    if (set) textToUpper = false;
		}
        if ((s & 1) == 1) {
		    unsorted = set;
        }
        if ((s & 0) == 0) {
		    dropDown = set;
		}		
        if ((s & 4) == 4) {
		    dropList = set;
		}			
        if ((s & 2) == 2) {
		    staticList = set;
		}					
	}
	@Override
	public void setTitle(String v) {
		// Title is ignored; getTitle always returns ""
	}

	@Override
	public void setSize(int w, int h, boolean setOnComp) {
		super.setSize(w, h, setOnComp);
		// Derived from the pixel width only when no column count was set, e.g. w 140 with font
		// width 7 gives 20.
		if (cols <= 0) {
			cols = w / font.getWidth();
		}
	}
	@Override
	public String setValue(String v) {
		valueStr = v;
		if (guiComponent != null) {
			PicobolChoice cb = (PicobolChoice) guiComponent;
			// The value is always stored; selection happens only when items exist and the trimmed
			// value is non-blank, otherwise insertitem or initialize applies it later.
			if (cb.getItemCount() > 0) {
				String tmpstr = ScreenUtility.rightTrim(v);
				if (tmpstr.length() > 0)
					setSelectedItem(tmpstr);
			}
		}
		return valueStr;
	}

	private boolean setSelectedItem(String s) {
		PicobolChoice cb = (PicobolChoice) guiComponent;
		// Matches by case-insensitive prefix and the first match wins, so "ap" selects whichever
		// of "Apple" or "Apricot" comes first; false means no match or select threw.
		s = s.toUpperCase();
		int n = cb.getItemCount();
		boolean result = false;
		for (int i = 0; i < n; i++) {
			String it = cb.getItem(i).toString().toUpperCase();
			if (it.startsWith(s)) {
				lastselected = i;
				result = true;
				try {
			        cb.select(i);
				}
				catch (IllegalArgumentException iae) {
					System.out.println("client RemoteComboBox:ILLEGAL ["+iae+"] i ["+i+"]");
					result = false;
				}
				break;
			}
		}
		return result;
	}

	/**
	 * Clears display and items but leaves queryIndex, lastselected and insertionIndex as they
	 * were.
	 */
	private void removeAll() {
		if (guiComponent != null)
			((PicobolChoice)guiComponent).removeAll();
		else
			initItems.clear();
		items.clear();
	}
	@Override
	public boolean isInputField() {
		return true;
	}

	@Override
	protected float paramgetDefaultWidth(ParamElementSize ps,int origWidth) {
		// Width comes from the explicit size, then ccOlen, then ccIlen, each used only when set,
		// before the superclass default.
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

	public String getType() {
		return "combobox";
	}

}
