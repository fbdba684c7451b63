/*
 * Wraps a PicobolTab widget as a server-driven tab control: numeric property keys add, remove,
 * retitle, enable and decorate tabs, and user selection changes go back to the server as events.
 * Labels and bitmap numbers that arrive before the widget exists are queued in labels, tabAdded
 * and bitmapNumbers; initialize drains the labels, and displayProp later applies the queued icons
 * and empties the queues. The 1-based selection lives in tabValue, with tabValueSave holding the
 * tab to return to; stateWillChange pushes an event and sets waitingAnswer, which blocks further
 * changes until handleResponse clears it. In ribbon mode the control also owns a
 * RemoteDisplayToolBar, registered with the main window on the first addControl and removed in
 * destroy.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.ParamElementSize;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.TabChangeException;
import com.veltera.gui.client.TabWillChangeEvent;
import com.veltera.gui.client.TabWillChangeListener;

import java.awt.Image;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.zkoss.zul.Toolbar;

public class RemoteTab extends RemoteBaseGUIControl implements
		TabWillChangeListener {
	
	private final static int H_INSETS = 2;
	private final static int W_INSETS = 15;

	private boolean vertical, bottom, multiline, buttons, fixedWidth, isnative,
			isribbon, relativeoffset, accordion;

	/**
	 * Slice width passed to ScreenUtility.getImage when cutting a tab icon out of image; key 20
	 * changes it, and only to a positive value.
	 */
	private int bitmapWidth = 16;

	/**
	 * 1-based selected tab, starting at 1; initialize selects it only if that many tabs exist.
	 */
	private int tabValue = 1;
	private int tabValueSave = 0;
	private Vector labels = new Vector();

	/**
	 * Bitmap numbers sent with key 12 while tabIndex is 0; displayProp pairs them by position with
	 * tabAdded, or applies them from the first tab when no tab was added.
	 */
	private Vector bitmapNumbers = new Vector();
	private float rows, cols;
	private Image image;
	/**
	 * 0-based positions of the tabs added since the last displayProp.
	 */
	private Vector tabAdded = new Vector();

	private boolean tabRemoved;

	/**
	 * 1-based insertion position set by key 124; addTab passes it minus one, so the default 0
	 * passes -1.
	 */
	private int insertionIndex;
	/**
	 * 1-based tab that keys 234, 12 and 255 and the add method act on; for key 12, 0 means queue
	 * the bitmap instead.
	 */
	private int tabIndex;
	private String tabText;
	/**
	 * Maps a 1-based tab number to its bitmap number; getProp key 12 reads it back, giving "0"
	 * when absent.
	 */
	private Hashtable bmpNumbersTable = new Hashtable();
	/**
	 * Maps an uppercased mnemonic character to a 0-based tab index.
	 */
	private Hashtable mnemonicTable = new Hashtable();
	private boolean waitingAnswer;
	/**
	 * True when setImage got a positive id that did not resolve to a LocalImage; displayProp then
	 * marks icons broken instead of clearing them.
	 */
	private boolean brokenimg = false;
	private RemoteDisplayToolBar rdtb;
	/**
	 * Makes the toolbar setup in addControl run only once.
	 */
	private boolean RDTinit;
	private boolean hasmenu;
	private boolean hasonheader;
	
	public RemoteTab(GuiFactoryImpl gf) {
		super(gf);
	}
	
	/**
	 * Sets the ribbon flags before initialize, so PicobolTab is built with them.
	 */
	public RemoteTab(GuiFactoryImpl gf, RemoteDisplayToolBar rdtb) {
		this(gf);
		this.rdtb = rdtb;
		this.isribbon = true;
		this.relativeoffset = true;
	}
	
	/**
	 * In ribbon mode the toolbar leaves the main window and this control's entry leaves the
	 * toolbar panel before super.destroy runs.
	 */
	public void destroy(){
		
		if(rdtb != null){
			if(parentWindow != null){
				((RemoteDisplayWindow)this.parentWindow).getMainWindow().removeToolBar(this.rdtb);
			}
			if(popupMenu != null){
				popupMenu.destroy();
				popupMenu = null;
			}
			
			Toolbar tb = this.rdtb.getMainPanel();
			if(tb != null){
				this.rdtb.remove(super.getObjId());
			}
		}
		
		super.destroy();
	}

	/**
	 * Icons are applied only when an image is loaded or marked broken. The queues are cleared
	 * either way, so bitmap numbers sent before any image are dropped; with no widget yet, nothing
	 * is cleared.
	 */
	public void displayProp() {
		if (guiComponent != null) {
			PicobolTab tab = (PicobolTab) guiComponent;
			if (!tabRemoved) {
				if (tabAdded.size() > 0 && image == null) {
				}
			}
			if (image != null || brokenimg) {
				if (tabAdded.size() > 0) {
					if(bitmapNumbers.size() == 0){
						// no bitmap numbers given: each added tab uses the bitmap matching its position
						Enumeration e = tabAdded.elements();
						while (e.hasMoreElements()) {
							bitmapNumbers.addElement(new Integer(((Integer)e.nextElement()).intValue() + 1));
						}
					}
					Enumeration e = bitmapNumbers.elements();
					Enumeration e1 = tabAdded.elements();
					int bn = 0;
					int idx = 0;
					// Stops at the shorter list. Example: tabAdded [0,1,2] with no bitmap numbers
					// becomes [1,2,3], so tab 0 gets bitmap 1 and tab 2 gets bitmap 3.
					while (e.hasMoreElements() && e1.hasMoreElements()) {
						bn = ((Integer) e.nextElement()).intValue();
						idx = ((Integer) e1.nextElement()).intValue();
						if (bn > 0 ) {
							Image tabImage = ScreenUtility.getImage(bitmapWidth,
									-1, image, bn);
							if (tabImage != null) {
								tab.setIconAt(idx, tabImage);
							} else if (brokenimg) {
								tab.setBrokenIconAt(idx);
							} else {
								tab.setIconAt(idx, null);
							}
						}else{
							tab.setIconAt(idx, null);
						}
						// Recorded even when bn is 0 or the image slice failed, so getProp key 12
						// reports the number that was asked for.
						bmpNumbersTable.put(new Integer(idx + 1),
								new Integer(bn));
					}
				} else if (bitmapNumbers.size() > 0) {
					Enumeration e = bitmapNumbers.elements();
					int n = tab.getTabCount();
					int i = 0;
					while (e.hasMoreElements() && i < n) {
						int bn = ((Integer) e.nextElement()).intValue();
						if (bn >0) {
						Image tabImage = ScreenUtility.getImage(bitmapWidth,
								-1, image, bn);
						if (tabImage != null) {
							tab.setIconAt(i, tabImage);
							} else if (brokenimg) {
								tab.setBrokenIconAt(i);
						} else {
							tab.setIconAt(i, null);
						}
						} else {
							tab.setIconAt(i, null);
						}
						i++;
					}
				}
			}
			tabAdded.clear();
			tabRemoved = false;
			bitmapNumbers.clear();
		}

	}

	public float getDefaultHeight() {
		return 5f;
	}

	public float getDefaultWidth() {
		return 0f;
	}
        
        /**
         * Rows scale by font height: h 2.5 with a height of 12 gives 30, with any fraction
         * truncated.
         */
        public int getGUIControlHeight(float h) {
            return (int)(font.getHeight() * h);
        }

        public int getGUIControlWidth(float w) {
            return (int)(font.getWidth() * w);
        }

	/**
	 * Returns "" until the widget exists. Key 232 reports tabIndex, key 234 the title of that tab
	 * when it is in range, and key 12 its recorded bitmap.
	 */
	public String getProp(int key) {
		String Return = "";
		PicobolTab tab = (PicobolTab) guiComponent;
		if (tab != null) {
			switch (key) {
				case 232:
					Return = Integer.toString(tabIndex);
					break;
				case 234:
					if (tabIndex > 0 && tabIndex <= tab.getTabCount()) {
						Return = tab.getTitleAt(tabIndex - 1);
					} else {
						Return = super.getProp(key);
					}
					break;
				case 12:
					Integer I = (Integer) bmpNumbersTable.get(new Integer(
							tabIndex));
					if (I != null)
						Return = "" + I.intValue();
					else
						Return = "0";
					break;
				default:
					Return = super.getProp(key);
					break;
			}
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
	 * The widget takes its style flags only here, so setStyle must come first. Queued labels go
	 * through addTab so mnemonics and the insertion position still apply; a second call returns at
	 * once.
	 */
	public void initialize() {
		if (guiComponent != null)
			return;
		guiComponent = new PicobolTab(multiline,isribbon,isnative,relativeoffset,accordion);
				
		PicobolTab tab = (PicobolTab) guiComponent;
		if (cssstylename != null)
			guiComponent.setSclass(cssstylename);
		else{
			guiComponent.setSclass("veltera_tab");
		}
		if (baseCSSstylename != null) {
			guiComponent.setZclass(baseCSSstylename);
		}
		setPlacement();
		tab.addTabWillChangeListener(this);
		super.intInitialize();
		Enumeration en = labels.elements();
        while (en.hasMoreElements()) {
        	this.addTab(tab, (String) en.nextElement());
        }
		labels.clear();
		// With the default tabValue of 1 and no labels, no selection is made.
		if (tabValue <= tab.getTabCount()) {
			setValue(tabValue);
		}
	}

	protected void intFocusGained(boolean restore) {

	}
	
	public boolean isSelfAct() {
		return false;
	}

	public void setBorder(boolean t) {

	}

	public void setElementAt(int idx) {
		tabIndex = idx;
	}

	public void setElementAt(int[] idxs) {
		setElementAt(idxs[0]);
	}

	/**
	 * A missing id or a non-LocalImage leaves lim null; a positive id then marks the image broken
	 * but keeps any earlier image, and an id of 0 or less changes nothing.
	 */
	public void setImage(int viewWidth, int viewHeight, int imageId, int strip) {
		LocalImage lim = null;
		try{
			lim = (LocalImage) gf.getClient().getId(imageId);
		}catch(ClassCastException cce){
			lim = null;
		}
		if (lim != null) {
			image = lim.getImage();
			brokenimg = false;
		}else if(imageId > 0){
			brokenimg = true;
		}
	}

	private void removeAllTabs(PicobolTab tab) {
		if (tab != null) {
			tab.removeAllTabs();
		}
	}

	/**
	 * idx is 1-based and assumed positive; returns false when it is past the last tab.
	 */
	private boolean deleteTab(PicobolTab tab, int idx) {
		boolean ok[] = new boolean[1];
		if (tab != null && tab.getTabCount() >= idx) {
			tab.removeTabAt(idx - 1);
			ok[0] = true;
		}
		return ok[0];
	}

	/**
	 * Removing the tab's old entry first keeps at most one mnemonic per tab; the key is uppercased
	 * so processMnemonic matches either case.
	 */
	private void addMnemonic(char c, int idx) {
		removeMnemonic(idx);
		if (parentWindow != null) {
			parentWindow.addMnemonic(c, this);
		}
		mnemonicTable.put(new Character(Character.toUpperCase(c)), new Integer(
				idx));
	}

	private void removeMnemonic(int idx) {
		// Keys are copied to an array so entries can be removed while looping.
		Object[] keys = mnemonicTable.keySet().toArray();
		for (int i = 0; i < keys.length; i++) {
			if (((Integer) mnemonicTable.get(keys[i])).intValue() == idx) {
				mnemonicTable.remove(keys[i]);
				if (parentWindow != null) {
					((RemoteDisplayWindow)parentWindow).removeMnemonic(((Character) keys[i])
							.charValue(), this);
				}
			}
		}
	}

	/**
	 * getMnemonicIdx strips the marker from sb and returns its position, checked against the
	 * stripped text. Inserting at or before the selected tab shifts it right. Example: tabValue 2,
	 * insertionIndex 1: the old second tab is now 0-based 2, so selectIndex(2) keeps it selected
	 * and tabValue becomes 3.
	 */
	private int addTab(PicobolTab tab, String value) {
		int ret[] = new int[1];
		String t = value;
		StringBuffer sb = new StringBuffer(t);
		int idx = ScreenUtility.getMnemonicIdx(sb);
		t = sb.toString();
		ret[0] = tab.addTab(t, insertionIndex - 1);
		if (idx >= 0 && idx < t.length()) {
			tab.setDisplayedMnemonicIndexAt(ret[0], idx);
			addMnemonic(t.charAt(idx), ret[0]);
		}
		if (tab.getTabCount() > 1 && insertionIndex > 0 &&
			insertionIndex <= tabValue) {
			tabValueSave++;
			tab.selectIndex(tabValue++);
		}
		return ret[0];
	}

	/**
	 * value is parsed once; if it is not a number, the numeric keys return "0" unchanged, while
	 * keys 235 and 234 use the text and return "1". Unknown keys go to the superclass.
	 */
	public String setProp(Integer key, String value, int length) {
		String Return = "0";
		PicobolTab tab = (PicobolTab) guiComponent;
		int intValue = 0;
		boolean error = false;
		try {
			intValue = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			error = true;
		}
		switch (key.intValue()) {
			case 20:
				if (!error && intValue > 0) {
					bitmapWidth = intValue;
					Return = "1";
				}
				break;
			case 12:
				if (!error && intValue >= 0) {
					// tabIndex 0 queues the number for displayProp. Otherwise it is applied at
					// once, but only with a loaded image and tabIndex in range, and that path
					// empties the queue.
					if (tabIndex == 0) {
						bitmapNumbers.addElement(new Integer(intValue));
					} else {
						if (tab != null && image != null
								&& tabIndex <= tab.getTabCount()) {
							if (intValue > 0) {
								Image tabImage = ScreenUtility.getImage(
										bitmapWidth, -1, image, intValue);
								if (tabImage != null) {
									bmpNumbersTable.put(new Integer(tabIndex),
											new Integer(intValue));
									tab.setIconAt(tabIndex - 1, tabImage);
								} else {
									tab.setIconAt(tabIndex - 1, null);
								}
							} else {
								tab.setIconAt(tabIndex - 1, null);
							}
							bitmapNumbers.clear();
						}
					}
					Return = "1";
				}
				break;
			case 124:
				if (!error && intValue >= 0) {
					insertionIndex = intValue;
					Return = "1";
				}
				break;
			case 235:
				value = ScreenUtility.rightTrim(value);
				if (value.length() > 0) {
					// Before the widget exists, tabAdded records the label's place in labels.
					if (tab == null) {
						labels.add(value);
						tabAdded.addElement(new Integer(labels.size() - 1));
					} else {
						int idx = addTab(tab, value);
						tabAdded.addElement(new Integer(idx));
					}
				}
				Return = "1";
				break;
			case 236:
				if (!error && intValue > 0) {
					tabRemoved = deleteTab(tab, intValue);
					// Deleting a tab at or before the selection shifts the selection left.
					// A selection on tab 1 stays on tab 1, so the value never drops below 1.
					if (intValue <= tabValue && tabValue > 1) {
						tabValue--;
					}
					Return = "1";
				}
				break;
			case 234:
				// The text is kept in tabText even when tabIndex is out of range.
				tabText = value.trim();
				if (tab != null && tabIndex > 0 && tabIndex <= tab.getTabCount()) {
					tab.setTitleAt(tabIndex - 1, tabText);
				}
				Return = "1";
				break;
			case 191:
				// Any nonzero number removes every tab; tabValue and the queues are left as they
				// are.
				if (!error && intValue != 0) {
					removeAllTabs(tab);
					Return = "1";
				}
				break;
			case 232:
				if (!error && intValue > 0) {
					tabIndex = intValue;
					Return = "1";
				}
				break;
			case 255:
				if (!error) {
					if (tab != null && tabIndex > 0 && tabIndex <= tab.getTabCount()) {
						tab.setEnabledAt(tabIndex - 1, intValue > 0);
					}
					Return = "1";
				}
				break;
			// A value of 0, or non-numeric text, which leaves intValue at 0, restores
			// tabValueSave; then the selection is re-applied and "0" is returned.
			case 192:
				if (intValue == 0) {
					tabValue = tabValueSave;
				}
				setValue(tabValue);
				break;
			default:
				return super.setProp(key, value, length);
		}
		return Return;
	}

	/**
	 * Only key 235 is handled, each non-blank label as in the single-value form; other keys return
	 * "0" without the superclass.
	 */
	public String setProp(Integer key, String[] values) {
		PicobolTab tab = (PicobolTab) guiComponent;
		if (key.intValue() == 235) {
			for (int i = 0; i < values.length; i++) {
				String lbl = ScreenUtility.rightTrim(values[i]);
				if (lbl.length() > 0) {
					if (tab == null) {
						labels.add(lbl);
						tabAdded.addElement(new Integer(labels.size() - 1));
					} else {
						int idx = addTab(tab, lbl);
						tabAdded.addElement(new Integer(idx));
					}
				}
			}
			return "1";
		}
		return "0";
	}

	public void setCols(float c) {

	}

	public void setRows(float r) {

	}

	public void setRowsCols(float rows, float cols) {
	}

	/**
	 * Each bit sets or clears one flag; 0x1000 sets both accordion and isnative. The flags reach
	 * the widget only in initialize and setPlacement.
	 */
	public void setStyle(int s, boolean set) {
		if ((s & 0x400) == 0x400) {
			isnative = set;
		}
		if ((s & 1) == 1) {
			multiline = set;
		}
		if ((s & 2) == 2) {
			buttons = set;
		}
		if ((s & 4) == 4) {
			fixedWidth = set;
		}
		if ((s & 8) == 8) {
			vertical = set;
		}
		if ((s & 16) == 16) {
			bottom = set;
		}
		if ((s & 0x800) == 0x800) {
			relativeoffset = set;
		}
		if ((s & 0x1000) == 0x1000) {
			accordion = set;
			isnative = set;
		}
	}

	public void setTitle(String v) {

	}

	/**
	 * Clamps to 1 through the tab count: "9" with 3 tabs selects 3, "0" selects 1, and with no
	 * tabs nothing is selected. Non-numeric input returns null; otherwise the unclamped string
	 * comes back.
	 */
	public String setValue(String v) {
		int intValue = 0;
		try {
			intValue = Integer.parseInt(v);
		} catch (NumberFormatException e) {
			return null;
		}
		if (intValue <= 0)
			intValue = 1;
		int tabCount = guiComponent != null ? ((PicobolTab) guiComponent)
				.getTabCount() : labels.size();
		if (intValue > tabCount)
			intValue = tabCount;
		if (intValue > 0) {
			setValue(intValue);
		}
		return v;
	}

	/**
	 * Setting both fields leaves key 192 with no different tab to go back to.
	 */
	private synchronized void setValue(int v) {
		tabValue = v;
		tabValueSave = v;
		if (guiComponent != null) {
			((PicobolTab) guiComponent).selectIndex(v - 1);
		}
	}

	/**
	 * When enabled, focus is requested back on the component of the window's focus owner, and the
	 * click counts as handled.
	 */
	boolean handleMouseClicked() {
		if(isEnabled()){
			RemoteDisplayWindow rdw = (RemoteDisplayWindow) this.parentWindow;
			RemoteBaseGUIControl opp = (RemoteBaseGUIControl)rdw.getFocusOwner();
			if(opp != null){
				if(opp.getComponent() != null){
					opp.getComponent().requestFocus();
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Any response clears waitingAnswer, allowing the next tab change.
	 */
	public void handleResponse(int eventAction, RemoteRecordAccept rra){
		resetWA();
	}
	
	private void setPlacement() {
		if( guiComponent == null ) {
			return;
		}
		PicobolTab tab = (PicobolTab) guiComponent;
		if(vertical){
			tab.setTabPlacement("vertical");
		}else{
			tab.setTabPlacement("horizontal");
		}
	}

	private synchronized void resetWA() { 
		waitingAnswer = false;
	}

	public boolean isInputField() {
		return true;
	}

	/**
	 * The table holds 0-based indices, and stateWillChange takes 1-based ones; mnemonics are
	 * ignored while a change awaits its answer.
	 */
	protected void processMnemonic(char c) {
		super.processMnemonic(c);
		PicobolTab tab = (PicobolTab) guiComponent;
		Integer idx = (Integer) mnemonicTable.get(new Character(Character
				.toUpperCase(c)));
		if (idx != null && tab != null && idx.intValue() < tab.getTabCount()) {
			synchronized (this) {
				if (!waitingAnswer) {
					stateWillChange(idx.intValue() + 1);
				}
			}
		}

	}

	/**
	 * Turns the event's 0-based index into a 1-based tab under the lock; a change is dropped while
	 * waitingAnswer is set.
	 */
	public void stateWillChange(TabWillChangeEvent e)
			throws TabChangeException {
		synchronized(this) {
			if (waitingAnswer) {
				return;
			}
			stateWillChange(e.getTabIndex() + 1);
		}
	}

	/**
	 * Callers hold the lock. Reselecting the current tab sends nothing; otherwise the old tab is
	 * saved for key 192, the new 1-based number is pushed, and further changes wait for
	 * handleResponse.
	 */
	private void stateWillChange(int selTab) {
		if (selTab != tabValue) {
			tabValueSave = tabValue;
			tabValue = selTab;
			CobolEventCouple cc = new CobolEventCouple(this,
					new RemoteRecordAccept(16, 17, (short) tabValue));
			pushEvent(cc, 4);
			waitingAnswer = true;
		}
	}
	
	protected float paramgetDefaultWidth(ParamElementSize ps, int origWidth){
		return 0;
	}
	
	public String getType() {
		return "tab";
	}
	
	/**
	 * In ribbon mode the toolbar is toggled and the tab gets a null window; otherwise the tab gets
	 * the parent's window. Nothing happens without a parent window or widget.
	 */
	public void setVisible(boolean v) {
		super.setVisible(v);
		RemoteDisplayWindow rdw = (RemoteDisplayWindow)this.parentWindow;
		if(rdw != null && guiComponent != null){
			PicobolTab tab = (PicobolTab)guiComponent;
			if(rdtb != null){
				rdtb.setVisible(v);
				tab.setVisible(v, null);
			}else{
				tab.setVisible(v,rdw.getMyWindow());
			}
		}
	}
	
	public boolean isContainer() {
		return this.isnative || this.isribbon;
	}
	
	public boolean isRibbon() {
		return this.isribbon;
	}
	
	public void setRibbon() {
		this.isribbon = true;
	}

	public void addToContainer(int srvidcomponent, int srvidcontainer,
			ParamVector resultW, Vector destroyvectWSP) {
		
		RemoteBaseGUIControl rbgc = this.getParentBGW().getBGC(srvidcontainer);
		rbgc.addControl(srvidcomponent, resultW, destroyvectWSP, srvidcontainer);
		
	}

	/**
	 * The child's key 315 picks a 1-based tab; a non-number or a value of 0 or less uses tabIndex
	 * and stores it on the child. Example: "2" puts the child on page index 1.
	 */
	public void add(RemoteBaseGUIControl rbgc, Hashtable childGraphics) {
		PicobolTab tab = (PicobolTab)guiComponent;
		
		if(tab != null){
			int tbx = -1;
			try{
				tbx = Integer.parseInt(rbgc.getProp(315));
			}catch (NumberFormatException e) {
				tbx = -1;
			}
			if(tbx > 0){
				tab.add(rbgc, tbx-1, childGraphics);
			}else{
				tab.add(rbgc, tabIndex-1, childGraphics);
				rbgc.setTabindex(tabIndex);
			}
		}
		
	}
	
	/**
	 * On the first call in ribbon mode the toolbar takes a positive font, a height of lines plus
	 * 2.7, a place in the main window, and this control's entry.
	 */
	public void addControl(int srvid, ParamVector resultW,
			Vector destroyvectWSP, int uponCtrlsrvid) {
		super.addControl(srvid, resultW, destroyvectWSP, uponCtrlsrvid);
		if(rdtb != null && !RDTinit){
			this.RDTinit = true;
			if(this.getFont() > 0){
				rdtb.setFont(getFont());
			}
			rdtb.setSize(0, this.getLines()+2.7f);
			
			if(parentWindow != null){
				((RemoteDisplayWindow)this.parentWindow).getMainWindow().addToolBar(this.rdtb);
			}
			
			Toolbar tb = this.rdtb.getMainPanel();
			if(tb != null){
				this.rdtb.add(super.getObjId(), -1, null);
			}
		}
	}
	
	public RemoteDisplayToolBar getToolPanel(){
		return rdtb;
	}
	
	public void setFont(int fi) {
		super.setFont(fi);
		if(rdtb != null){
			this.rdtb.setFont(fi);
		}
	}
	
	/**
	 * In ribbon mode visibility goes through setVisible so the toolbar follows.
	 */
	public void intsetVisible(boolean b) {
		if(rdtb != null){
			this.setVisible(b);
		}else{
			super.intsetVisible(b);
		}
	}

	/**
	 * Ribbon tabs ignore the parent toolbar, since they already hold rdtb.
	 */
	public void setParentToolbar(RemoteDisplayToolBar rdt){
		if(!isribbon){
			super.setParentToolbar(rdt);
		}
	}
	
}
