/*
 * Combo-box control that maps numeric property keys from the runtime onto a PicobolChoice
 * component, and pushes each selection back as event 4099 carrying the 1-based item number. Items
 * that arrive before the component exists wait in the items vector and are flushed by initialize
 * or setVisible. queryIndex is a shared 1-based cursor: additem and keys 127/177 set it, and the
 * per-item keys (115, 12, 128/132) read it. Focus changes apply the configured palette colors and
 * later restore the colors saved before them.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Factory;

import java.awt.Color;
import java.awt.Image;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;

import org.zkoss.image.AImage;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;

public class RemoteComboBox extends RemoteBaseGUIControl{
	
	/**
	 * Added to one font line when no item height is set; with a font height of 16 the control is
	 * 22 pixels high.
	 */
	private static final int DEFAULT_HEIGHT_INSETS = 6;
	
	
	
	/**
	 * Added to the text width in getGUIControlWidth, before the 18 pixels reserved for the button.
	 */
	private static final float DEFAULT_WIDTH_INSETS = 10.0f;
	/**
	 * Set from setStyle bits. dropList makes the component non-editable and stops setSelectedItem
	 * from writing free text; notifySelChange gates the 4099 event.
	 */
	boolean notifySelChange, notifyDblClik,textToUpper,textToLower,unsorted,dropList,
			dropDown,staticList,noAutosel;


	/**
	 * 1-based slot used once by the next additem and then reset to 0; 0 or less means automatic
	 * placement.
	 */
	int insertionIndex;
	/**
	 * Zero-based index last selected, or -1 for none; setSelectedItem compares against it to skip
	 * redundant selects.
	 */
	int lastselected = -1, resetCombo;
	/**
	 * Items buffered while guiComponent is null, kept in their final order by additem.
	 */
	java.util.Vector items = new java.util.Vector();
	/**
	 * Last value passed to setValue; it is reapplied after each insert and at initialize so the
	 * selection follows the list.
	 */
	String valueStr ="";
	float rows;
	int maxText,queryIndex;
	java.awt.Image image;
	private int bitmapWidth = 16;
	private EventListener listener;
	private boolean brokenimg;
	private String placeholder;
	private int upperLowerMethod;
	/**
	 * -1 means unset; key 386 sets it, read as pixels, cells or font lines depending on the mode
	 * flags.
	 */
	private float itemheight = -1;
	/**
	 * Last requested height, reused when the item height changes later.
	 */
	private float hsave = -1.0f;
	private boolean setoncompsave;
	/**
	 * Palette indexes taken from configuration; -1 means no override color.
	 */
	private int configBcolor = -1, configFcolor = -1;
	/**
	 * Colors captured before the override colors are applied; null means nothing is saved.
	 */
	private Color savebg,savefg;

	public RemoteComboBox(final GuiFactoryImpl gf) {
		super(gf);
		this.DEFAULT_BUTTON_WIDTH = 2.0f;
		// The plain key wins at start-up, with the entry-field key as fallback; afterwards the
		// listener lets whichever paired key changed last win.
		configBcolor = gf.getCsProperty().get("veltera.gui.curr_bcolor", -1);
		if (configBcolor == -1) {
			configBcolor = gf.getCsProperty().get("veltera.gui.curr_ef_bcolor", -1); //$NON-NLS-1$
		}
		configFcolor = gf.getCsProperty().get("veltera.gui.curr_fcolor", -1);
		if (configFcolor == -1) {
			configFcolor = gf.getCsProperty().get("veltera.gui.curr_ef_fcolor", -1); //$NON-NLS-1$
		}
		// Kept in pcListener so destroy can unregister it.
		gf.getCsProperty().addPropertyChangeListener(pcListener = new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					String key = evt.getPropertyName();
					if (gf != null) {
						if (key.equals("veltera.gui.curr_ef_bcolor")) {
							configBcolor = gf.getCsProperty().get(key, -1);
						} else if (key.equals("veltera.gui.curr_ef_fcolor")) {
							configFcolor = gf.getCsProperty().get(key, -1);
						} else if (key.equals("veltera.gui.curr_bcolor")) {
							configBcolor = gf.getCsProperty().get(key, -1);
						} else if (key.equals("veltera.gui.curr_fcolor")) {
							configFcolor = gf.getCsProperty().get(key, -1);
						}
					}
				}
			});
	}

    @Override
    protected float parammodifyLines(ParamElementSize ps) {    	
    	// With no line count given, the list defaults to 4 rows before the superclass sizes it.
    	if (ps.getlines == 0)
    		rows = 4f;
    	return super.parammodifyLines(ps);
    }

	@Override
	public void displayProp() {

		}

	@Override
	public float getDefaultHeight() {
		return 1.0f;
	}

	@Override
	public float getDefaultWidth() {
		// Width in characters follows the current value, e.g. "ABC" gives 3; an empty value gives
		// 12.
		float result = 0;
		if ((result = valueStr.length()) > 0)
			return result;
		return 12;
	}

	@Override
	public int getGUIControlHeight(float height) {
		// Without an item height, one font line plus insets is used, and the requested height is
		// kept in hsave for a later key 386.
		if (itemheight == -1) {
			hsave = height;
			return (int) (getDefaultHeight() * font.getHeight() + DEFAULT_HEIGHT_INSETS);
		}
		int result = -1;
		// Example in font-line mode: an item height of 1.5 with a font height of 14 gives 21
		// pixels.
		if (linesInPixel) {
			result = (int)itemheight;
		} else if (linesInCells && getParentBGW() != null) {
			result = roundToPix(itemheight*getParentBGW().getCellHeight());
		} else {
			result = (int) (itemheight * font.getHeight());
		}
		return result;
	}

	@Override
	public int getGUIControlWidth(float width) {
		// Example: font width 8 and width 10 give 80 + 10 + 18 = 108 pixels.
		int result = (int)(font.getWidth() * width);
		result = (int) (result + DEFAULT_WIDTH_INSETS);
		result+=18;  // drop-down button width
		return result;
	}

	@Override
	public String getProp(int key) {
		PicobolChoice cb = (PicobolChoice) guiComponent;

		// Key 147 gives maxText. Keys 128/132 give the case-converted text of the item at
		// queryIndex, or null when out of range. Key 177 gives the cursor, key 127 the 1-based
		// selection (0 when nothing is selected), and key 324 the placeholder.
		if (key == 147)
			return ""+maxText;
		else if (key == 128 || key == 132){
			if (cb != null) {
				if (queryIndex > 0 && queryIndex <= cb.getItemCount()) {

					String result = cb.getItemAtIndex(queryIndex - 1).toString();

					if (textToUpper){
						return Factory.toUpperCase(result,upperLowerMethod);

					} else if (textToLower){

						return Factory.toLowerCase(result,upperLowerMethod);

					} else return result;

				} 

			}
			return null;
		} else if (key == 177)
			return Integer.toString(queryIndex);
		else if (key == 127)
			return Integer.toString(cb.getSelectedIndex()+1);

		else if (key == 324)
			return cb.getPlaceholder();
		else 
			return super.getProp(key);
	}

	@Override
	public Object getPropObject(int key) {
		Object result = null;
		// Only key 115 is handled: the hidden data of the item under the 1-based queryIndex; every
		// other key gives null.
		PicobolChoice cb = (PicobolChoice) guiComponent;

		switch(key) {
		case 115:
			result = cb.getHiddenData(queryIndex - 1);
			break;

		}
		return result;
	}

	@Override
	public String getTitle() {
		return "";
	}

	@Override
	public String getValue() {
		// Before initialize there is no component, so the value reads as empty.
		if (guiComponent == null) return "";

		PicobolChoice cb = (PicobolChoice) guiComponent;
		return cb.getValueText();
	}

	@Override
	public void initialize() {
		// Calling it again does nothing once the component exists.
		if (guiComponent != null) {
			return;
		}
		guiComponent = new PicobolChoice();


		if (cssstylename != null){
			guiComponent.setSclass(cssstylename);
		} else {
			guiComponent.setSclass("veltera_combo");
		}

		((PicobolChoice)guiComponent).setEditable(!dropList);


		PicobolChoice cb = (PicobolChoice) guiComponent;
		upperLowerMethod = gf.getUpperLowerMethod();
		cb.setUpperLowerMethod(upperLowerMethod);

		// The case method is set before the base initialization. After it, an item height set
		// before the component existed is turned into pixels from hsave.
		super.intInitialize();
		if (itemheight > 0 && hsave > 0) {
			height = getGUIControlHeight(hsave);
			super.setSize(width, height, setoncompsave);
		}
		cb.setMaxText(maxText);
		cb.setUpper(textToUpper);
		cb.setLower(textToLower);
		cb.setPlaceholder(placeholder);
		// Buffered items are already ordered, so they are appended as they are; clearing the
		// buffer stops setVisible from adding them a second time.
		if (items.size()>0){
			java.util.Enumeration en = items.elements();
			while (en.hasMoreElements()){
				additem0((String)en.nextElement());
			}
			items.clear();
		}
		// Reapplies the stored value so the selection matches the items just flushed.
		setValue(valueStr);

	}

	@Override
	public void setVisible(boolean v) {
		locsetVisible(v, false);
	}

	/**
	 * cloned skips binding visibility to the parent window; setVisible always passes false.
	 */
	private void locsetVisible(boolean v, boolean cloned) {
		super.setVisible(v);

		// Flushes any items still buffered and reapplies the value against them.
		if (items.size()>0){
			java.util.Enumeration en = items.elements();
			while (en.hasMoreElements()){
				additem0((String)en.nextElement());
			}

			items.clear();
			setValue(valueStr);

		}

		if (!cloned){
			RemoteDisplayWindow rdw = (RemoteDisplayWindow) parentWindow;
			if (rdw != null && guiComponent != null) {
				((PicobolChoice)guiComponent).setVisible(v, rdw.getMyWindow());
			}
		}

		//Add listener
		if (listener == null && guiComponent != null) {

			((PicobolChoice)guiComponent).addEventListener(Events.ON_OPEN, new EventListener() {

				// Opening the drop-down is handled as a mouse press.
				public void onEvent(Event evt) {
					mousePressed(null);
				}
			});
			//Selection
			((PicobolChoice)guiComponent).addEventListener(Events.ON_SELECT, listener = new EventListener() {

				// Only this listener is stored in the field, and its non-null value stops later
				// setVisible calls from registering both listeners again.
				public void onEvent(Event evt) {
					responseOnAction();
				}
			});
		}
	}


	/**
	 * Reports the selection as a 1-based number (zero-based index 2 is sent as 3), only when
	 * notification is on and 4099 is not excluded. It then selects the text unless noAutosel is
	 * set.
	 */
	private void responseOnAction(){
		int currselected = ((PicobolChoice)guiComponent).getSelectedIndex();
		if (notifySelChange) {
			if (!isExcludedEvent(4099)) {
				CobolEventCouple cc = new CobolEventCouple(RemoteComboBox.this, new RemoteRecordAccept(
						6,
						96,
						4099,
						(short)(currselected+1), 0, true, true, true));
				pushEvent(cc,4099);
			}
		}
		if(!noAutosel)
			((PicobolChoice)guiComponent).selectAll();
		lastselected = currselected;
	}



	@Override
	public void focusGained(CobolFocusEvent cfe) {
		// Override colors are applied only when focus arrives by a goto.
		RemoteDisplayWindow rdw = (RemoteDisplayWindow) parentWindow;
		if (cfe.isGoto()) {
			setconfigBF();
		}
		super.focusGained(cfe);
	}

	@Override
	public void focusLost(CobolFocusEvent cfe) {
		restoreBF();
		super.focusLost(cfe);
	}

	@Override
	protected void intFocusGained(boolean restore) {
		// A focus restore keeps the current colors; any other gain applies the overrides.
		if (!restore) {
			setconfigBF();
		}
		if(!noAutosel)
			((PicobolChoice)guiComponent).selectAll();
	}
	

	@Override
	protected boolean requestFocusLostComponent(RemoteBaseGUIControl opposite) {
		// Colors are restored whenever focus moves to another control; the result depends only on
		// the opposite control's self-act flag.
		if (opposite != this) {
			restoreBF();
		}
		if (opposite != null && opposite.isSelfAct()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isSelfAct() {
		return false;
	}

	@Override
	public void setBorder(boolean t) {
	}

	@Override
	public void setElementAt(int idx) {
		// Sets the 1-based cursor; the array form takes the first element only.
		queryIndex = idx;
	}

	@Override
	public void setElementAt(int[] idxs) {
		queryIndex = idxs[0];		
	}

	@Override
	public void setImage(int viewWidth, int viewHeight, int imageId, int strip) {

		// An id whose entry is not a LocalImage counts as missing. A missing id above 0 marks the
		// image as broken, while id 0 leaves the state unchanged.
		LocalImage lim = null;
		try {
			lim = (LocalImage)gf.getClient().getId(imageId);
		} catch (ClassCastException cce) {
			lim = null;
		}
		if (lim != null) {
			image = lim.getImage();
			brokenimg = false;
		} else if (imageId > 0) {            // Broken image (id==0 no image at all)
			brokenimg = true;
		}
	}


	@Override
	public String setProp(Integer key, byte[] value, int length) {
		
		// Key 115 stores byte hidden data on the item under the cursor, and reports "1" even when
		// the cursor is out of range.
		PicobolChoice cb = (PicobolChoice) guiComponent;
		String result = "0";

		switch(key) {
		case 115:
			if (cb != null) {
				if (queryIndex > 0 && queryIndex <= cb.getItemCount()) {
					cb.setHiddenDataItemAt(queryIndex - 1, value);
				} 
			}

			result = "1";
			break;

		default:
			break;

		}
		return result;

	}


	@Override
	public String setProp(Integer key, String[] values) {
		String result = "0";
		if(values == null)
			return("0");

		// Key 129 adds each non-blank entry with notification turned off, then restores it; the
		// result is the 1-based position of the last item added.
		if (key.intValue() == 129){
			boolean notifySelChangeSave = notifySelChange;
			notifySelChange = false;
			for (int i = 0; i < values.length; i++) {
				String v = ScreenUtility.rightTrim(values[i]);
				if (v.length() > 0) {
					additem(v);
				}
			}			
			notifySelChange = notifySelChangeSave;
			result = ""+queryIndex;
		}

		return result;

	}

	@Override
	public String setProp(Integer key, String value, int length) {
		PicobolChoice cb = (PicobolChoice)guiComponent;
		String result = "0";
		// The value is parsed once; keys that need a number answer "0" when parsing fails.
		int intValue = -1;
		boolean error = false;
		try {
			intValue = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			error = true;
		}
		switch(key) {
		// Clamped to 1..count: 5 with three items gives 3. With no items it ends at 0, which means
		// automatic placement.
		case 124:
			if (!error) {
				insertionIndex = intValue;
				if (insertionIndex < 1) insertionIndex =1;
				if (insertionIndex > getItemCount()) insertionIndex = getItemCount();
				
				result = "1";
			}
			break;
		case 130:
			if (!error) {
				// Removes by 1-based number; values of 0 or less remove nothing but still report
				// "1".
				if (intValue > 0) removeitem(intValue - 1);
				result = "1";
			}
			break;
		case 177:
		case 127:
			if (!error) {
				queryIndex = intValue;
				result = "1";
			}
			break;
		case 190:
			if (!error) {
				// Any non-zero value clears every item and the stored value.
				resetCombo = intValue;
				if (resetCombo != 0) removeAll();
				result = "1";
			}
			break;
		case 12:
			if (!error) {
				// Gives the item under the cursor the icon for strip number intValue, or marks it
				// broken when no icon can be made and the image is broken.
				if (image != null || brokenimg) {
					if (cb != null) { 
						if (queryIndex > 0 && queryIndex <= cb.getItemCount()) {
							AImage strip = getIcon(intValue);
							if (strip != null) {
								cb.modifyItemAt(queryIndex - 1, strip);
							} else if (brokenimg) {
								cb.setBrokenImgItemAt(queryIndex - 1);
							}
						} 
					}
				}
				result = "1";
			}
			break;
		case 20:
			if (!error) {
				// Width in pixels of one strip cut from the image by getIcon.
				bitmapWidth = intValue;
				result = "1";
			}
			break;
		case 115:
			if (cb != null) {
				if (queryIndex > 0 && queryIndex <= cb.getItemCount()) {
					cb.setHiddenDataItemAt(queryIndex - 1, value);
				}
			}
			result = "1";
			break;
		case 128:
		case 132:
			if (cb != null) {
				if (queryIndex > 0 && queryIndex <= cb.getItemCount()) {
					String v = ScreenUtility.rightTrim(value);
					cb.modifyItemAt(queryIndex - 1, v);
				}
			}
			result = "1";
			break;
		case 129:
			String v = ScreenUtility.rightTrim(value);
			if (v.length() > 0) {
				additem(v);
			}
			result = ""+queryIndex;
			break;
		case 147:
			if (!error) {
				maxText = intValue;
				if (cb != null) {
					cb.setMaxText(maxText);
				}
				result = "1";
			}
			break;
		case 324:
			// Stored so that initialize can apply it when the component is created later.
			placeholder = value.trim();
			if (cb != null)
				cb.setPlaceholder(placeholder);
			result = "1";
			break;
		case 386:
			float f = -1;
			boolean ferror = false;
			try {
				// "1,5" is read as 1.5.
				f = Float.parseFloat(value.replace(',','.'));//handle strange dot/comma strings.
			} catch (NumberFormatException e) {
				ferror = true;
			}
			if (!ferror) {
				itemheight = f;
				// With a live component, the height is recomputed at once from the last requested
				// height.
				if (guiComponent != null) {
					height = getGUIControlHeight(hsave);
					super.setSize(width, height, setoncompsave);
				}
			}
		default: 
			return super.setProp(key, value, length);
		}

		return result;
	}

	/**
	 * In automatic mode the new item goes before the first item that compares greater, by
	 * case-sensitive compareTo. With A and C, B stops at n = 1, so index 2 puts it between them.
	 * Unsorted lists append. queryIndex ends at the 1-based slot used.
	 */
	private void additem(String origItem) {
		PicobolChoice cb = (PicobolChoice) guiComponent;
		origItem = ScreenUtility.rightTrim(origItem);
		if (origItem.length() == 0) return;
		int index = 0;

		if (insertionIndex <= 0) {
			//automatic insert - be sure to add sorted 
			int end = getItemCount();
			if (!unsorted) {
				int n;
				for (n = 0; n < end; n++) {
					String i = cb != null ?
							cb.getItemAtIndex(n).toString() : items.elementAt(n).toString();
					if (i != null &&
							origItem.compareTo(i) < 0) {
						break;
					}
				}
				index = n + 1;
			} else {
				//unsorted --> insert at end
				index = end + 1;
			}
		} else {
			index = insertionIndex;
			insertionIndex = 0;
		}
		if (cb != null) {
			insertitem(origItem, index - 1);
		} else {
			items.add(index - 1, origItem);				
		}
		queryIndex = index;
	}

	/**
	 * Reapplies the stored value because the insert can shift the index of the selected item.
	 */
	private void insertitem(String s, int idx) {
		PicobolChoice cb = (PicobolChoice) guiComponent;
		cb.insertItemAt(s, idx);
				
		if (valueStr != null){
			intSetValue(valueStr);
		}		
	}    

	/**
	 * Plain append with no sorting, used only to flush the already-ordered buffer.
	 */
	private void additem0(String s) {
		PicobolChoice cb = (PicobolChoice) guiComponent;
		cb.addItem(s);
	}    


	/**
	 * Out-of-range indexes are ignored; removing the selected item refreshes lastselected from the
	 * component.
	 */
	private void removeitem(int idx) {
		if (idx < getItemCount()) {
			if (guiComponent != null) {
				PicobolChoice cb = (PicobolChoice) guiComponent;
				cb.removeItemAt(idx);
				if (lastselected == idx) {
					lastselected = cb.getSelectedIndex();
				}
			} else {
				items.removeElementAt(idx);
			}
		}
	}    



	@Override
	public void setRowsCols(float r, float c) {
		// Positive values below 1 become 1, non-positive rows are ignored, and cols set maxText
		// only while it is still 0.
		if (r > 0) {

			if (r < 1) {
				rows = 1;
			} else {
				rows = r;
			}
		}
		if (maxText == 0) maxText = (int)c;
	}

    @Override
	protected Rectangle paramdisplaysetSize(ParamElementSize ps) {
    	if (ps.getlines == 0)
    		rows = 4f;
		return super.paramdisplaysetSize(ps);
	}
	
	@Override
	public void setStyle(int s, boolean set) {

		// Each bit sets its flag. Setting upper clears lower and the reverse, so 0x800 with set
		// true leaves only upper case, pushed to the component if it exists.
		PicobolChoice pc = (PicobolChoice) guiComponent;

		if ((s & 0x200) == 0x200) {
			notifySelChange = set;
		}
		if ((s & 0x100) == 0x100) {
			notifyDblClik = set;
		}
		if ((s & 0x800) == 0x800) {
			textToUpper = set;
			if (set) textToLower = false;
			if (pc != null) {
				pc.setUpper(textToUpper);
				pc.setLower(textToLower);
			}
		}
		if ((s & 0x1000) == 0x1000) {
			textToLower = set;
			if (set) textToUpper = false;
			if (pc != null) {
				pc.setLower(textToLower);
				pc.setUpper(textToUpper);
			}
		}
		if ((s & 0x2000) == 0x2000) {
			noAutosel = set;
		}
		if ((s & 0x1) == 0x1) {
			unsorted = set;
		}
		if ((s & 0x0) == 0) {
			dropDown = set;
		}
		if ((s & 0x4) == 0x4) {
			dropList = set;
		}
		if ((s & 0x2) == 0x2) {
			staticList = set;
		}
	}
	
	@Override
	public void setTitle(String v) {
	}

	/**
	 * Counts component items once initialized, buffered items before that.
	 */
	private int getItemCount() {
		if (guiComponent != null) {
			return (((PicobolChoice)guiComponent).getItemCount());
		} else {
			return (items.size());
		}
	}

	@Override
	public String setValue(String v) {
		
		// The value is always stored, but applied only once the component exists.
		valueStr = v;
		if (guiComponent != null) {
			intSetValue(v);
		}
		return (valueStr);
	}    

	private void intSetValue(String v){
		
		// A value that is blank after the right trim clears the selection to -1.
		String tmpstr = ScreenUtility.rightTrim(v);
		if (tmpstr.length() <= 0) {
			setSelectedIndex(-1);
		} else {
			setSelectedItem(tmpstr);
		}
	}
	
	private void setSelectedIndex(int idx){
		lastselected = idx;
		((PicobolChoice) guiComponent).select(idx);
	}
    /**
     * getIndexOfItem tries an exact match, then a case-insensitive one, then a prefix match
     * lowercased with upperLowerMethod; for "Apple", "apricot" and the search "ap" the prefix step
     * gives 0. -1 means no match.
     */
    private int getIndexOfExactItem(Object[] items,String str) {
        for(int i = 0;i< items.length;i++) {
            if (items[i].toString().equals(str))
                return i;
        }
        return -1;
    }
    private int getIndexOfExactItemIgnoreCase(Object[] items,String str) {
        for(int i= 0;i< items.length;i++) {
            if ( items[i].toString().equalsIgnoreCase(str))
                return i;
        }
        return -1;
    }
    private int getIndexOfItemStartingWith(Object[] items,String str) {
        str = Factory.toLowerCase(str,upperLowerMethod);
        for(int i = 0;i< items.length;i++) {
            if( Factory.toLowerCase(items[i].toString(),upperLowerMethod).startsWith(str))
                return i;
        }
        return -1;
    }

    private int getIndexOfItem(Object[] items,String str) {
	    int i; 
	    if( ( i = getIndexOfExactItem(items,str)) >= 0)
	        return i;
	    if( ( i = getIndexOfExactItemIgnoreCase(items,str)) >= 0)
	        return i;
	    return getIndexOfItemStartingWith(items,str);
	}
    
	/**
	 * Looks the text up in a snapshot of the items and reselects only when the index changed.
	 * Editable combos also show the text even with no match; false only when there is no
	 * component.
	 */
	private boolean setSelectedItem(String s){
		PicobolChoice cb = (PicobolChoice) guiComponent;
		if (cb == null) return false;
		Object[] items = new Object[cb.getItemCount()];
	    for (int i = 0; i < items.length; i++) {
	    	items[i] = cb.getItemAtIndex(i);
		}
		
		int index = getIndexOfItem(items, s); 

		if (index != lastselected) {
			setSelectedIndex(index);
		}

		if (!dropList) cb.setText(s);
		return true;
	}

	/**
	 * The stored value is cleared as well, so a later initialize selects nothing.
	 */
	private void removeAll(){
		if (guiComponent != null) {
			((PicobolChoice)guiComponent).removeAllItems();
			lastselected = -1;
		} else {
			items.clear();
		}
		valueStr = "";
	}

	@Override
	public void destroy() {
		// Unregisters the configuration listener added in the constructor.
		gf.getCsProperty().removePropertyChangeListener(pcListener);
		super.destroy();
		
	}

	@Override
	public void handleResponse(int eventAction, RemoteRecordAccept rra) {


	}


	@Override
	public void setCols(float cols) {
	}



	@Override
	public void setRows(float cols) {
	}

	@Override
	public void setSize(int w, int h, boolean setOnComp) {
		// h is kept when no item height is set or in a line-unit mode. getGUIControlHeight also
		// stores its own argument in hsave while the item height is unset.
		width = w;
		if (itemheight == -1 || linesInCells || linesInPixel) {
			hsave = h;
			setoncompsave = setOnComp;
		}
		height = getGUIControlHeight(1.0f);

		// Example: h = 80 with a font height of 16 gives 5 - 1 = 4 rows.
		if (rows == 0)
            rows =(int) ((float)h/font.getHeight() )-1;

        if (guiComponent != null && setOnComp) {
            updateLayoutManager();
            guiComponent.setSize(width, height);
        }
	}

	@Override
	public boolean isInputField() {
		return true;
	}

    @Override
    protected float paramgetDefaultWidth(ParamElementSize ps, int origWidth) {
    	// Width comes from the explicit size, then from ccOlen, then from ccIlen, before the
    	// superclass default.
    	if (ps.sizes > 0) return ps.sizes;
    	if (ps.ccOlen != -1) return ps.ccOlen;
    	if (ps.ccIlen != -1) return ps.ccIlen;
    	return super.paramgetDefaultWidth(ps, origWidth);
    }
	@Override
	public String getType() {
		return "combobox";
	}

	/**
	 * Cuts strip number strip, bitmapWidth pixels wide, from the loaded image; strips of 0 or less
	 * and failed conversions give null.
	 */
	private AImage getIcon(int strip) {
		AImage result = null;
		if (strip > 0) {
			Image imageStrip = ScreenUtility.getImage(bitmapWidth, -1, image, strip);
			if (imageStrip != null) {
				try {
					result = ZkUtility.imageAwtToZk(ZkUtility.toBufferedImage(imageStrip));
				} catch (IOException e) {
				}
			}
		}
		return result;
	}

	@Override
	public RemoteBaseGUIControl renderClone() {

		// The copy loses its component. Buffered items are copied before initialize, which flushes
		// them; otherwise the items come from the original's component after initialize.
		RemoteComboBox clone = null; 
		try {
			clone = (RemoteComboBox) this.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		clone.setComponent(null);

		if(items != null && items.size()>0){
			clone.copyitems(items);
			clone.initialize();
		} else {
			clone.initialize();
			clone.copyitems2((PicobolChoice)guiComponent);
		}

		clone.loadActionKey("CELL_KEYDOWN");
		clone.setVisible(true);
		return clone;

	}

	@SuppressWarnings("unchecked")
	private void copyitems(java.util.Vector itemsource){
		if(itemsource != null && itemsource.size()>0){
			items = new java.util.Vector();
			java.util.Enumeration en = itemsource.elements();
			while (en.hasMoreElements()){
				items.add((String)en.nextElement());
			}
		}		
	}

	public void copyitems2(PicobolChoice source){
		PicobolChoice cb = (PicobolChoice) guiComponent;
		cb.copyItems(source);
	}

	private PropertyChangeListener pcListener;
	
	/**
	 * Colors are saved only when none are saved yet (white or black if the component reports
	 * none), so repeated calls keep the first saved colors.
	 */
	private void setconfigBF(){
		if (guiComponent != null) {
			if (configBcolor != -1) {
				if (savebg == null) {
					savebg = guiComponent.getBackground();
					if (savebg == null){
						savebg = java.awt.Color.white;
					}
				}
				guiComponent.setBackground(gf.getRemotePalette().getDefaultColor(configBcolor));
			}
			if (configFcolor != -1) {
				if (savefg == null) {
					savefg = guiComponent.getForeground();
					if (savefg == null){
						savefg = java.awt.Color.black;
					}
				}
				guiComponent.setForeground(gf.getRemotePalette().getDefaultColor(configFcolor));
			}
		}		
	}
	
	/**
	 * The saved colors are cleared so the next override captures the colors current at that time.
	 */
	private void restoreBF(){
		if (guiComponent != null) {
			if (configBcolor != -1 && savebg != null) {
				guiComponent.setBackground(savebg);
			}
			if (configFcolor != -1 && savefg != null) {
				guiComponent.setForeground(savefg);
			}
			savebg = null;
			savefg = null;
		}		
	}

}
