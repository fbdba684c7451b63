/*
 * A radio-button control that keeps its settings in fields and pushes them into a
 * PicobolRadioButton once initialize creates it. Later setters update both the field and the
 * component. Buttons that share a positive group id join one RadioButtonGroup kept per parent
 * window, and the group's selected member is what shows as checked. setValue and getValue convert
 * between the field's string value and the check state: numeric values are compared with
 * groupValue, and non-numeric values with groupValueAlpha. Clicks arrive through an onCheck
 * listener, which updates the state and pushes an accept event.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;

import java.awt.Image;
import java.awt.Rectangle;
import java.util.Hashtable;

import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;

public class RemoteRadioButton extends RemoteBaseGUIControl {

	private static final float DEFAULT_WIDTH_INSETS = 17.0f;
	private static final float MINIMUM_HEIGHT = 15.0f;

	boolean state;
	boolean selfAct;
	boolean leftText;
	int groupValue = 0;
	private String groupValueAlpha;
	int groupID = 1;
	boolean noGroupTab = false;
	float rows;
	int bitmapNumber;
	int bitmapDisabled;
	int bitmapDisabledSelected;
	int bitmapPressed;
	int bitmapSelected;
	int bitmapRollover;
	int bitmapRolloverSelected;
	int bitmapWidth;
	int bitmapHeight;
	boolean flat;
	boolean multiline;
	boolean vtop;
	String valueStr;
	com.veltera.gui.client.zk.RadioButtonGroup rbGroup;
	int titlePosition;

	/**
	 * Looks up the group for id in the parent window's table, creating and registering a new group
	 * on first use so that later buttons with the same id share it. When there is no parent window
	 * or no table, each call returns a fresh group that is not shared.
	 */
	private RadioButtonGroup getRadioButtonGroup(int id) {
        Hashtable rbgList = null;
        if (parentWindow != null)
            rbgList = parentWindow.getRadioButtonGroupList();
        Integer key = Integer.valueOf(id);
        if (rbgList != null) {
            if (rbgList.containsKey(key))
                return (RadioButtonGroup) rbgList.get(key);

            RadioButtonGroup rbg = new RadioButtonGroup();
            rbgList.put(key, rbg);
            return rbg;
        }
        return new RadioButtonGroup();
	}
	
	public RemoteRadioButton(GuiFactoryImpl gf) {
		super(gf);
	}
	
	public void displayProp()
	{
	}
	
	/**
	 * Width in character cells is the title's pixel width divided by the width of "0", plus 1.3.
	 * For example, a 60 px title with a 6 px "0" gives 11.3. Bitmap buttons use 16, and an empty
	 * title gives 0.
	 */
	public float getDefaultWidth() {
		if (bitmapStyle)
			return 16;
		if ((title != null) && (title.length() > 0)) {
			return font.computeScreenWidth(title)
					/ font.computeScreenWidth("0") + 1.3f;
		}
		
		return 0;
	}
	public float getDefaultHeight() {		
		if (bitmapStyle)
			return MINIMUM_HEIGHT;
		return 1;
	}
	
	/**
	 * h is in pixels for bitmap buttons and in lines otherwise. Either way the result is raised to
	 * at least 15 pixels.
	 */
	public int getGUIControlHeight(float h) {		
		int result;
		if (bitmapStyle)
			result = (int)h;
		else 
			result = (int)(font.getHeight() * h);
		if (result < MINIMUM_HEIGHT)
			result = (int)MINIMUM_HEIGHT;
		return result;
	}
	
	/**
	 * Text buttons convert w columns to pixels and add 17. For example, 10 columns at 7 px give
	 * 87. A w of 0 or less gives 0.
	 */
	public int getGUIControlWidth(float w) {
		int result = 0;
		if (bitmapStyle)
			result = (int)w;
		else if (w > 0) 
			result = (int)(w * font.getWidth() + DEFAULT_WIDTH_INSETS);				
		return result;
	}
				
	public String getTitle() {
		return title;
	}
	
	/**
	 * valueStr is stored before the null checks so that initialize and setParentWindow can apply
	 * it again once the component and group exist. The method always returns null.
	 */
	public String setValue(String v) {
		valueStr = v;
		if (valueStr == null || guiComponent == null)
			return null;
		int val = -1;
		String valalpha = null;
		try {
			 // A value that does not parse as an integer is kept as an alpha value and compared
			 // with groupValueAlpha instead.
			 val = Integer.parseInt(v.trim());
		}
		catch (NumberFormatException e) {
			valalpha = v.trim();
		}
		if (valalpha == null) {
			// In a numbered group only the member whose groupValue equals the value is checked.
			// For example, "3" checks the button with groupValue 3. Unchecking writes to the
			// component directly, because setState would keep the group's selected member checked.
			if (rbGroup != null && groupValue != 0) {
				if (val == groupValue)
					setState(val > 0);
				else {
					PicobolRadioButton guiComponent = (PicobolRadioButton)this.guiComponent;
					state = false;
					guiComponent.setChecked(false);
					guiComponent.setCheckedImage();
				}
			}
			else
				setState(val > 0);
		}
		else {
			if (valalpha != null && valalpha.equals(groupValueAlpha))
				setState(true);
			else {
				PicobolRadioButton guiComponent = (PicobolRadioButton)this.guiComponent;
				state = false;
				guiComponent.setChecked(false);
				guiComponent.setCheckedImage();
			}
		}		
				
		return null;
	}
			
	/**
	 * In a valued group the field reports the selected member's value, or "0" when none is
	 * selected. Alpha-valued groups report a single space instead; an alpha-valued button
	 * without a group reports its own value when checked.
	 */
	public String getValue() {
		String result;
		if(groupValueAlpha == null){
			if (rbGroup != null && groupValue != 0) {
				RemoteRadioButton rb = rbGroup
						.getSelectedRadioButton();
				result = (rb == null) ? "0" : rb.getItemValue();
			} else {
				result = getItemValue();
			}
		}else if (rbGroup == null) {
			result = getState() ? groupValueAlpha : " ";
		}else{
			RemoteRadioButton rb = rbGroup
					.getSelectedRadioButton();
			result = (rb == null) ? " " : rb.getItemValue();

		}

		valueStr = result;
		return result;
	}

	/**
	 * Reports the value this button contributes when checked: groupValue, or "1" when groupValue
	 * is 0, or the alpha value. An unchecked button gives "0".
	 */
	private String getItemValue() {
		String result = "0";
		if (getState()) {
			if(groupValueAlpha == null){
				if (groupValue == 0) {
					result = "1";
				} else {
					result = Integer
					.toString(groupValue);
				}	
			}else{
				result = groupValueAlpha;
			}
		} 
		return result;
	}
	
	/**
	 * Returns at once if the component already exists. Otherwise base initialization runs first,
	 * then fields set before creation are copied onto the component. The stored value is applied
	 * after the title, bitmaps and self-act flag.
	 */
	public void initialize() {
		if (guiComponent != null)
			return;
		
		guiComponent=new PicobolRadioButton();
		
		PicobolRadioButton rb = (PicobolRadioButton)guiComponent;
		
		super.intInitialize();
		
		// Two or more rows force multiline even when the multiline style is off.
		rb.setMultiline(multiline || rows >= 2);
		rb.setHasBitmap(bitmapStyle);
		
		if (bitmapStyle)
			rb.setBounds(x, y, width, height);
		if (leftText)
			rb.setLeftText(leftText);
		if (titlePosition > 0)
			rb.setTitlePosition(titlePosition);
		rb.setVTop(vtop);
		
        if (title != null)
			setTitle(title);
		
		rb.setBitmapWidth(bitmapWidth);
        
		rb.setBitmapNumber(bitmapNumber);
		rb.setBitmapDisabled(bitmapDisabled);
        rb.setBitmapDisabledSelected(bitmapDisabledSelected);
		rb.setBitmapRollover(bitmapRollover);
        rb.setBitmapPressed(bitmapPressed);
		rb.setBitmapSelected(bitmapSelected);
		rb.setBitmapRolloverSelected(bitmapRolloverSelected);		
		
		guiComponent.setSelfAct(selfAct);
		setValue(valueStr);
		rb.setFlat(flat);
				
		String classes = "veltera_radio";
		// A custom style name replaces the default class. Bitmap buttons get an extra class
		// appended in either case.
		if (cssstylename != null) {
			classes = cssstylename;				
		}	
		if (bitmapStyle)
			classes += " image-radio-button"; 
		guiComponent.setSclass(classes);
		
		((PicobolRadioButton)guiComponent).addEventListener("onCheck", new EventListener()
		{
			public void onEvent(Event evt)
			{
				responseOnAction();
			}
		});	
			
	}
	
	/**
	 * Moving to a different container looks the group up again in the new window's table and
	 * re-applies the stored value, so the check state follows the new group.
	 */
	public void setParentWindow(int windowId) {
		RemoteBaseGUIWindow prevCont = getContainer();
		super.setParentWindow(windowId);		
		RemoteBaseGUIWindow currCont = getContainer();
		
		if (currCont != null && currCont != prevCont) {

			setGroupID(groupID);

			String newValue = valueStr;
			
			setValue(newValue);
		}
	}
	
	/**
	 * The button leaves its old group before joining the new one, so it is never listed in two
	 * groups. An id of 0 or less leaves it ungrouped.
	 */
	private void setGroupID(int id) {
		groupID = id;
		if (rbGroup != null) {
			rbGroup.removeElement(this);
		}
        if (groupID > 0) {
			rbGroup = getRadioButtonGroup(groupID);
			rbGroup.addElement(this);
        } else
            rbGroup = null;
	}
	
	private int getGroupID() {
		return groupID;
	}
	
	/**
	 * Clicks on a disabled component are ignored. When accept is active on an unprotected field,
	 * or the button is self-act, the button is selected. If it is not self-act and another control
	 * owns focus, handleMouseClicked also runs. Otherwise the state is toggled from the
	 * component's current check. The event is pushed in every case that gets past the enabled
	 * check.
	 */
	void responseOnAction()
	{
		
		
		if (getComponent() != null){
			if (!getComponent().isEnabled())
				return;		
		}
		
		// accept event with focus, button exception value, no value available
		CobolEventCouple cc = new CobolEventCouple(this, new RemoteRecordAccept(
				16,
				17,
				1001));
		
		
		
		if ((getActiveAccept() && !isProtectedField()) || isSelfAct()) {
			setState(true);
			if (((RemoteDisplayWindow)parentWindow) != null && ((RemoteDisplayWindow)parentWindow).getFocusOwner() != this) {
				if (! isSelfAct()){
					handleMouseClicked();
				}
			}
		}
		else
			setState(!((PicobolRadioButton)guiComponent).isChecked());
		
		pushEvent(cc, 4);	
	}
	
	/**
	 * An ungrouped button shows b directly. In a group, true makes this button the selected
	 * member. Unchecking is overridden while this button is still the group's selection, so the
	 * box stays checked even though the state field holds false.
	 */
	void setState(boolean b) {
		state = b;
		PicobolRadioButton rb = (PicobolRadioButton)guiComponent;
		if (rb != null && rbGroup == null) {
			rb.setChecked(b);
			rb.setCheckedImage();
		}
		if (rb != null && rbGroup != null) {
            if (b) {
            	rbGroup.setSelectedRadioButton(this);
            } else {
                if (rbGroup.getSelectedRadioButton() == this) {
                	b = true;
                }
            }
            rb.setChecked(b);
			rb.setCheckedImage();                                           
		}
	}
	
	/**
	 * Reads the component rather than the state field, so it reports what is displayed. Before
	 * initialize it returns false.
	 */
	boolean getState() {
        if (guiComponent == null)
            return false;
		return ((PicobolRadioButton)getComponent()).isChecked();	
	}

	
	protected void intFocusGained(boolean restore)
	{
	}
		
	/**
	 * Once the component exists, its flag is used instead of the field.
	 */
	public boolean isSelfAct()
	{
		if (guiComponent != null) {
			return guiComponent.getSelfAct();
		}				
		else
			return selfAct;

	}
		

	public void setBorder(boolean t)
	{
	}

	public void setElementAt(int[] idxs)
	{
	}
	/**
	 * The size arguments are replaced by the control's bounds. Nothing happens when the width is
	 * zero or the button is not in bitmap style. A positive imageId that does not resolve to a
	 * LocalImage is shown as a broken image. An unset bitmapWidth defaults to the view width and
	 * keeps that value for later calls.
	 */
	public void setImage(int viewWidth, int viewHeight, int imageId, int strip)
	{
		Rectangle r = getBounds();
		viewWidth = r.width;
		viewHeight = r.height;
		if (viewWidth == 0)
			return;
		
		if (!bitmapStyle)
			return;
			
		boolean brokenimg = false;
		LocalImage lim = null;
		try
		{
			lim = (LocalImage)gf.getClient().getId(imageId);
		} catch (ClassCastException cce)
		{				
		    lim = null;
		}
		Image image = null;
		if (lim != null)
			image = lim.getImage();
		else if (imageId > 0)
			brokenimg = true;
		
		if (bitmapWidth == 0) {
			bitmapWidth = viewWidth;
		}
		PicobolRadioButton rb = (PicobolRadioButton)guiComponent;
		if(guiComponent != null){
			rb.setImage(image,bitmapWidth,viewHeight, brokenimg);
		}
	}

	public void setRowsCols(float r, float c) {
		rows = r;
	}

	/**
	 * Each bit of s is tested separately, so one call can set or clear several styles. Every flag
	 * is stored for initialize and is also applied to the component if it already exists.
	 */
	public void setStyle(int s, boolean set) {
		PicobolRadioButton rb = (PicobolRadioButton)guiComponent;
		// self-act
		if ((s & 0x400000) == 0x400000) {
			selfAct = set;
			if (getComponent() != null)
				getComponent().setSelfAct(set);
        }
        // multiline
        if ((s & 0x400) == 0x400) {
        		multiline = set;
    			if (rb != null)
    				rb.setMultiline(set);			
        }
        // vertical top alignment
        if ((s & 0x200) == 0x200) {
        	vtop = set;
			if (rb != null)
				rb.setVTop(set);			
        }
        // bitmap
        if ((s & 0x8000) == 0x8000) {
        	bitmapStyle = set;
			if (rb != null)
				rb.setHasBitmap(set);			
        }
        // no group tab
        if ((s & 1) == 1) {
            noGroupTab = set;
        }
        // left text
        if ((s & 2) == 2) {
        	leftText = set;
			if (rb != null)
				rb.setLeftText(set);			
        }
        // flat
        if ((s & 0x800) == 0x800) {
        	flat = set;
			if (rb != null)
				rb.setFlat(set);			
        }
	}

	/**
	 * When the title carries a mnemonic, the old registration is removed before the new character
	 * is added, so the window holds one mnemonic entry for this button.
	 */
	public void setTitle(String t) {
		title = t;
		if (guiComponent != null && t != null) {
			PicobolRadioButton rb = (PicobolRadioButton)guiComponent;
			rb.setTitle(t);
            if (rb.getMnemonicChar() > 0 && parentWindow != null) {
                parentWindow.removeMnemonic(this);
                parentWindow.addMnemonic(rb.getMnemonicChar(), this);
            }
		}
	}
	
	/**
	 * Returns "1" when a key handled here accepts the value, and "0" when the value is not an
	 * integer. Unlisted keys are passed to the base class.
	 */
	public String setProp(Integer key, String value, int length)
	{
		String result = "0";
		int intValue = 0;
		boolean error = false;
		try {
			intValue = Integer.parseInt(value);
		}
		catch (NumberFormatException e) {
			error = true;
		}				
		PicobolRadioButton rb = (PicobolRadioButton)guiComponent;
		switch (key.intValue()) 
		{   
		case 7:
		case 12:
		    if (!error) 
			{
				bitmapNumber=intValue;
				if (rb != null)
					rb.setBitmapNumber(bitmapNumber);
				result = "1";
			}			    
			break;
		case 8:				
		    if (!error) 
			{
				bitmapDisabled=intValue;
				if (rb != null)
					rb.setBitmapDisabled(bitmapDisabled);
				result = "1";
			}			    
			break;
	    case 13:			    
			if (!error) 
			{
				bitmapPressed=intValue;
				if (rb != null)
					rb.setBitmapPressed(bitmapPressed);
				result = "1";
			}			    
			break;
	    case 14:
			if (!error) 
			{
				bitmapRollover=intValue;
				if (rb != null)
					rb.setBitmapRollover(bitmapRollover);
				result = "1";
			}			    
			break;
		case 15:
			if (!error) 
			{
				bitmapRolloverSelected=intValue;
				if (rb != null)
					rb.setBitmapRolloverSelected(bitmapRolloverSelected);
				result = "1";
			}			    
			break;
	    case 16:
			if (!error) 
			{
				bitmapSelected=intValue;
				if (rb != null)
					rb.setBitmapSelected(bitmapSelected);
				result = "1";
			}			    
			break;
	    case 20:			    
			if (!error) 
			{
				bitmapWidth=intValue;
				if (rb != null)
					rb.setBitmapWidth(bitmapWidth);
				result = "1";
			}			    
			break;
	    case 103:
			if (!error) 
			{
				setGroupID(intValue);
				result = "1";
			}
			break;
	    case 104:
			if (!error) 
			{
				groupValue = intValue;
				groupValueAlpha = null;
				result = "1";
			}
			else{
				// A non-integer group value becomes the alpha value, and groupValue is set to the
				// group's current size. For example, a group holding three members gives 3. That
				// number is what getControlValue and haveSameGroupValue compare.
				groupValueAlpha = value;
				groupValue = rbGroup != null ? rbGroup.size() : 0;
				result = "1";
				
			}				
			break;
	    case 240:
			if (!error) 
			{
				titlePosition=intValue;
				if (rb != null)
					rb.setTitlePosition(titlePosition);
				result = "1";
			}			    
			break;
	    case 294:
			if (!error) 
			{
				bitmapDisabledSelected=intValue;
				if (rb != null)
                    rb.setBitmapDisabledSelected(bitmapDisabledSelected);
				result = "1";
			}			    
			break;
		default:
		    return super.setProp(key, value, length);
		}

		return result;
	}
	
	/**
	 * Leaving the group keeps the group's lookups from returning this button after teardown.
	 */
	public void destroy()
	{
		if (guiComponent != null)
			((PicobolRadioButton)guiComponent).destroy();
		if(groupID > 0 && rbGroup != null){
			rbGroup.removeElement(this);
		}
		super.destroy();
	}
		
	public void handleResponse(int eventAction, int eventId) { }

	public void handleResponse(int eventAction, RemoteRecordAccept rra) { }
	public void setCols(float cols) { }

	public void setRows(float cols) { }

	/**
	 * With setOnComp false, only the stored size changes.
	 */
	public void setSize(int w, int h, boolean setOnComp) {		
		width = w; height = h;
        if (guiComponent != null && setOnComp) {
            updateLayoutManager();
            guiComponent.setSize(width, height);
        }
	}
	public Rectangle getRealBounds()
	{
		Rectangle result;
		if (guiComponent != null) {
			result = guiComponent.getBounds();
		}
		else {			
			result = new Rectangle(x, y, width, height);
		}
		return result;
	}
	/**
	 * Bitmap buttons report 8 pixels less width and 7 less height unless sizes or lines are given
	 * in pixels.
	 */
	public Rectangle getBounds() {
		Rectangle result = getRealBounds();
        if (bitmapStyle) {
            if (!sizesInPixel)
                result.width -= 8;
            if (!linesInPixel)
                result.height -= 7;
        }
		return result;
	}

   /**
    * When the group is shown with no selection and its first member was never given a value, that
    * first member is selected.
    */
   public void setVisible(boolean v) {		   	   
    super.setVisible(v);

    if (v && guiComponent != null) {
        PicobolRadioButton rb = (PicobolRadioButton)guiComponent;
        if (rbGroup != null && 
                rbGroup.getSelectedRadioButton() == null) {
                if (rbGroup.size() > 0) {
                	RemoteRadioButton firstElem = rbGroup.getElementAt(0);
                    if (firstElem.valueStr == null)
                    	rbGroup.getElementAt(0).setState(true);
                }
        }                
    }
	}
	
public boolean isInputField() {
	return true;
}

protected void processMnemonic(char c) {
    	super.processMnemonic(c);
}

/**
 * An explicit size takes precedence. A text button with a title measures it in "0" widths plus
 * 1.2, or uses the title's length when no font is set. A titled text button falls back to 0 only
 * when sizes are in neither pixels nor cells. Bitmap buttons, and text buttons without a title,
 * use the base result.
 */
protected float paramgetDefaultWidth(ParamElementSize ps, int origWidth) {
	String t = null;
	 if (ps.sizes > 0)
	 	return ps.sizes;
	 if (!bitmapStyle) {
		 if (ps.sizesInPixel || (bitmapStyle && !ps.sizesInCells) || ps.sizesInCells) {
		  	if (title != null)	
		  		t = title;
		  	if (t != null) {
				if (font != null) {
					return font.computeScreenWidth(t)
					 / font.computeScreenWidth("0") + 1.2f;
		 		}
		 		else {
		 			return (float)t.length();
		 		}
		 	}
		 }
		 else
		 	return 0;
	 }
	return super.paramgetDefaultWidth(ps, origWidth);
 }

public String getType() {
	return "radiobutton";
}

/**
 * Key 103 reports the group id. Key 104 reports the alpha value when one is set, and the numeric
 * group value otherwise.
 */
public String getProp(int key) {
	if (key == 103) {
		return "" + groupID;
	}
	else if(key == 104){
		if(groupValueAlpha == null){
			return "" + groupValue;
		}else
			return "" + groupValueAlpha;
	}else {
		return super.getProp(key);	
	}
}

/**
 * Alpha-valued buttons compare using the number that setProp assigned from the group size.
 */
public boolean haveSameGroupValue(String valueNV, int controlVal) {
	if (groupValueAlpha != null)
		return getControlValue() == controlVal;
	return super.haveSameGroupValue(valueNV, controlVal);
}

public int getControlValue() {
	return groupValue;
}
}
