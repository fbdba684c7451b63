/*
 * Maintains a tab strip control whose tabs, titles, icons and selection are driven by numbered
 * property keys through setProp and getProp. Labels set before initialize are queued in labels,
 * and initialize creates the PicobolTab and adds them as tabs. Tabs added since the last
 * displayProp are tracked in tabAdded, so displayProp can pair them with queued bitmap numbers and
 * set their icons. Tab positions exposed through properties and values are 1-based, while
 * PicobolTab calls take 0-based indexes. When the user picks another tab, the change is reported
 * to the parent window and vetoed, with tabValue and tabValueSave holding the new and previous
 * selection.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.TabChangeException;
import com.veltera.gui.client.TabWillChangeEvent;
import com.veltera.gui.client.TabWillChangeListener;

import java.awt.Image;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class RemoteTab extends RemoteBaseGUIControl
		implements TabWillChangeListener {
    
    public final String rcsid = "$Id: RemoteTab.java 16580 2013-09-20 14:25:49Z dev_one $";
    
    private static final float DEFAULT_INSETS = 1.0f;
    private static final int H_INSETS = 2;
    private static final int W_INSETS = 15;

	/**
	 * Passed with each bitmap number to ScreenUtility.getImage to obtain a tab icon from image;
	 * key 20 replaces it with any positive value.
	 */
	int bitmapWidth = 16;
	/**
	 * Bitmap numbers queued by key 12 while tabIndex is 0; displayProp pairs them in order with
	 * the entries of tabAdded and then clears the queue.
	 */
	Vector bitmapNumbers = new Vector();
	boolean multiline;
	boolean buttons;
	boolean fixedWidth;
	int tabValue = 1;
	/**
	 * Previous selection; it is declared after tabValue so it also starts at 1, and key 192 with
	 * value 0 restores it after stateWillChange has put a new tab in tabValue.
	 */
	int tabValueSave = tabValue;
	Image image;
	Vector labels = new Vector();
	/**
	 * 0-based indexes of tabs added by key 235 since the last displayProp.
	 */
	private Vector tabAdded = new Vector();
	private boolean tabRemoved;
	/**
	 * 1-based position used by key 235 once the control exists; addTab receives it minus one.
	 */
	int insertionIndex;
	/**
	 * 1-based tab addressed by keys 12, 234 and 255 and set by key 232; 0 means no tab, which
	 * makes key 12 queue its number instead.
	 */
	int tabIndex;
	String tabText;

	/**
	 * Maps a 1-based tab position to the bitmap number applied to it, read back by getProp key 12.
	 */
	private Hashtable bmpNumbersTable = new Hashtable();

	/**
	 * Creates Class Object
	 */
	public RemoteTab(GuiFactoryImpl gf) {
		super(gf);
	}

	/**
	 * Applies the pending bitmap numbers to the tabs added since the last call.
	 */
	public void displayProp() {
		if(guiComponent == null) return;
		PicobolTab tab =(PicobolTab)guiComponent;
		if (image != null && tabAdded.size() > 0) {
			// With no numbers queued, each new tab defaults to its own 1-based position: tabs
			// added at indexes 0 and 1 get bitmap numbers 1 and 2.
			if (bitmapNumbers.size() == 0) {
				for (Enumeration e = tabAdded.elements(); e.hasMoreElements();) {
					bitmapNumbers.addElement(new Integer(((Integer) e
							.nextElement()).intValue() + 1));
				}
			}
			// Pairs numbers and tabs in order and stops at the shorter list, so surplus entries on
			// either side are dropped by the clears below.
			for (Enumeration e = bitmapNumbers.elements(), e1 = tabAdded
					.elements(); e.hasMoreElements()
					&& e1.hasMoreElements();) {
				int bn = ((Integer) e.nextElement()).intValue(), idx = ((Integer) e1
						.nextElement()).intValue();
				if (bn > 0) {
					Image tabImage = ScreenUtility.getImage(bitmapWidth, -1,
							image, bn);
					if (tabImage != null)
						tab.setIconAt(idx, tabImage);
					else
						tab.setIconAt(idx, null);
				} else {
					tab.setIconAt(idx, null);
				}
				// Records the number even when it is 0 or no icon was found.
				bmpNumbersTable.put(new Integer(idx + 1), new Integer(bn));
			}
		}
		// Runs even when no image is set, so queued tabs and numbers never carry over to the next
		// call.
		tabAdded.clear();
		tabRemoved = false;
		bitmapNumbers.clear();
	}

	public float getDefaultHeight() {
		return 2.0f;
	}
	public float getDefaultWidth() {
		return 0.0f;
	}
	public int getGUIControlHeight(float h) {
		return (int) (font.getHeight() * h);
	}
	public int getGUIControlWidth(float w) {
		return (int) (font.getWidth() * w);
	}
	/**
	 * Without a PicobolTab every key, including those left to the superclass, returns an empty
	 * string. Key 232 returns tabIndex, key 234 the title of tab tabIndex when in range, and key
	 * 12 its stored bitmap number or 0.
	 */
	public String getProp(int key) {
		String Return = "";
		PicobolTab tab =(PicobolTab)guiComponent;
		if (tab != null) {
			if (key == 232) {
				Return = Integer.toString(tabIndex);
			} else if (key == 234 && tabIndex > 0 &&
					tabIndex <= tab.getTabCount()) {
				Return = tab.getTitleAt(tabIndex - 1);
			} else if (key == 12) {
				Integer I = (Integer) bmpNumbersTable.get(new Integer(tabIndex));
				if (I != null)
					Return = "" + I.intValue();
				else
					Return = "0";
			} else
				return super.getProp(key);
		}
		return Return;
	}
	public String getTitle() {
		return null;
	}
	public String getValue() {
		return Integer.toString(tabValue);
	}
	/**
	 * Returns early on a second call so the PicobolTab and its listeners are created once.
	 */
	public void initialize() {
		if (guiComponent != null)
			return;
		guiComponent = new PicobolTab();
		PicobolTab tab = (PicobolTab) guiComponent;
		super.intInitialize();
		tab.addTabWillChangeListener(this);
		tab.addKeyListener(this);
		for (Enumeration en = labels.elements(); en.hasMoreElements();)
			tab.addTab((String) en.nextElement());
		labels.clear();
		// Selects tabValue only when that many tabs exist; with no tabs the default of 1 is
		// skipped.
		if (tabValue <= tab.getTabCount())
    		setValue(tabValue);
	}
	protected void intFocusGained(boolean restore) {
	}
	public boolean isSelfAct() {
		return false;
	}
	public void setBorder(boolean t) {
	}
	public void setElementAt(int[] idxs) {
	}

	public void setImage(int viewWidth, int viewHeight, int imageId, int strip) {
		image = getLocalImage(imageId);
	}
	/**
	 * Parses value once up front; error marks a non-number and leaves intValue at 0. Each handled
	 * key returns 1 on success and 0 when its check fails, and unknown keys go to the superclass.
	 */
	public String setProp(Integer key, String value, int length) {
		String Return = "0";
		PicobolTab tab =(PicobolTab)guiComponent;
		int intValue = 0;
		boolean error = false;
		try {
			intValue = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			error = true;
		}
		switch (key.intValue()) {
		case 12: //BITMAP-NUMBER
			if (!error && intValue >= 0) {
				// With no tab addressed the number waits for displayProp; otherwise it is applied
				// at once to tab tabIndex.
				if (tabIndex == 0) {
					bitmapNumbers.addElement(new Integer(intValue));
				} else {
					if (tab != null && image != null &&
							tabIndex <= tab.getTabCount()) {
						if (intValue > 0) {
							Image tabImage = ScreenUtility.getImage(bitmapWidth,
									-1, image, intValue);
							if (tabImage != null) {
								// Only a number that produced an icon is remembered for getProp
								// key 12.
								bmpNumbersTable.put(new Integer(tabIndex), new Integer(intValue));
								tab.setIconAt(tabIndex - 1, tabImage);
							} else
								tab.setIconAt(tabIndex - 1, null);
						} else
							tab.setIconAt(tabIndex - 1, null);
						bitmapNumbers.clear();
					}
				}
				Return = "1";
			}
			break;
		case 20:
			if (!error && intValue > 0) {
				bitmapWidth = intValue;
				Return = "1";
			}
			break;
		case 124:
			if (!error && intValue >= 0) {
				insertionIndex = intValue;
				Return = "1";
			}
			break;
		case 191: //NumtabEmpty
			if (!error && intValue != 0) {
				if (tab != null)
					tab.removeAllTabs();
				Return = "1";
			}
			break;
		case 192: //Display TabValue
			// A non-numeric value leaves intValue at 0 and so also restores the saved selection;
			// this key returns 0 in either case.
			if (intValue == 0){
				tabValue = tabValueSave;
			}else{
				setValue(tabValue);
			}
			break;
		case 232:
			if (!error && intValue > 0) {
				tabIndex = intValue;
				Return = "1";
			}
			break;
		case 234:
			tabText = value.trim();
			if (tab != null && tabIndex > 0 &&
					tabIndex <= tab.getTabCount())
				tab.setTitleAt(tabIndex - 1, tabText);
			Return = "1";
			break;
		case 235: //NumtabText
			value =ScreenUtility.rightTrim(value); 
			if (value.length() > 0) {
				StringBuffer sb = new StringBuffer(value);
				// The text is read back from the buffer, so any change getMnemonicIdx makes to it
				// stays in the label.
				ScreenUtility.getMnemonicIdx(sb);
				value = sb.toString();
				if (tab == null) {
					labels.add(value);
					// The label's position in labels matches its later tab index, because
					// initialize adds labels to a new PicobolTab in list order.
					tabAdded.addElement(new Integer(labels.size() - 1));
				} else {
					int i = tab.addTab(value, insertionIndex -1);
					tabAdded.addElement(new Integer(i));
				}
			}
			Return = "1";
			break;
		case 236:
			if (!error && intValue > 0) {
				if (tab != null) {
					tab.removeTab(intValue - 1);
					tabRemoved = true;
				}
				Return = "1";
			}
			break;
		case 255:
			if (!error) {
				if (tab != null &&
						tabIndex > 0 &&
						tabIndex <= tab.getTabCount())
					tab.setEnabledAt(tabIndex - 1, intValue > 0);
				Return = "1";
			}
			break;
		default:
			return super.setProp(key, value, length);
		}
		return Return;
	}
	/**
	 * Adds each non-blank label in order for key 235 only; these tabs are not recorded in
	 * tabAdded, so displayProp gives them no icon. Other keys return 0.
	 */
	public String setProp(Integer key, String[] values) {
		PicobolTab tab =(PicobolTab)guiComponent;
		if (key.intValue() == 235) {
			for (int i = 0; i < values.length; i++) {
				String lbl =ScreenUtility.rightTrim(values[i]); 
				if (lbl.length() > 0){
					if (tab == null){
						labels.add(lbl);
					}else{
						tab.addTab(lbl);
					}
				}
			}
			return "1";
		}
		return "0";
	}
	public void setRowsCols(float rows, float cols) {
	}
	/**
	 * Each of bits 1, 2 and 4 in s sets its flag to set; flags whose bit is clear keep their
	 * value.
	 */
	public void setStyle(int s, boolean set) {
			if ((s & 1) == 1) {
				multiline = set;
			}
			if ((s & 2) == 2) {
				buttons = set;
			}
			if ((s & 4) == 4) {
				fixedWidth = set;
			}
	}
	public void setTitle(String v) {
	}
	/**
	 * Returns v when it parses as an integer and null otherwise, leaving the selection unchanged.
	 */
	public String setValue(String v) {
        try {
            this.setValue(Integer.parseInt(v));
            return v;
        } catch (NumberFormatException e) {
            return null;
        }
	}
    /**
     * Updates both the current and the saved selection, so a later key 192 with 0 restores this
     * value; the PicobolTab receives the 0-based index.
     */
    private void setValue(int v) {
        this.tabValueSave = v;
        this.tabValue = v;
        if(guiComponent != null) {
            ((PicobolTab)guiComponent).setSelectionIndex(tabValue -1);
        }

    }
	public boolean isInputField() {
		return true;
	}

	protected float paramgetDefaultWidth(ParamElementSize ps, int origWidth) {
		return 0.0f;
	}
	public String getType() {
		return "tab";
	}

	/**
	 * Converts the 0-based index to 1-based; choosing the current tab returns with no event.
	 * Otherwise it saves the old selection, records the new one, sends the 1-based index to the
	 * parent window and throws TabChangeException even when sending fails; the selection shown is
	 * then settled through key 192 or setValue.
	 */
	public void stateWillChange(TabWillChangeEvent evt)
			throws TabChangeException {
		int selTab = evt.getTabIndex() + 1;
		if (tabValue == selTab) {
			return;
		}
		tabValueSave = tabValue;
		tabValue = selTab;
		try {
			if(guiComponent != null) {
    		    this.getParentBGW().controlfireevent(this, 
                        new RemoteRecordAccept(16,
                                17, 
                                (short) (evt.getTabIndex() + 1)));
			}
		} catch (IOException _re) {
			_re.printStackTrace();
		}
		throw new TabChangeException();
	}
}
