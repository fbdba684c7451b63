/*
 * Adapts a checkbox control to a ZK-backed PicobolCheckbox widget, buffering layout, style, bitmap
 * and title settings in fields until initialize() creates the widget and copies them across.
 * Setters called after that point update both the field and the widget. A user click arrives
 * through an onCheck or onClick listener and goes to responseOnAction, which either accepts the
 * widget's new state or reverts it, then pushes an event couple. getValue and setValue map the
 * boolean state to "1"/"0" or to the configured on/off strings, and bitmap style changes every
 * sizing calculation.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;

import org.zkoss.image.AImage;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;

public class RemoteCheckBox extends RemoteBaseGUIControl
{
	/**
	 * Model value; setState keeps the widget in step, and getValue reads only this field.
	 */
	boolean state;// current state of the checkbox
	boolean selfAct;
	boolean leftText; // indicates that the text will be on the left
	float rows; // number of rows of the title
	/**
	 * The bitmap indices below are held here and copied into the widget by initialize or forwarded
	 * by the private setters.
	 */
	int bitmapNumber;// they represent if is the case the number of the
					 // bitmap to be used
	int bitmapDisabled;
	int bitmapDisabledSelected;
	int bitmapPressed;
	int bitmapSelected;
	int bitmapRollover;
	int bitmapRolloverSelected;
	int bitmapWidth; // width of the single bitmap
	boolean flat; // indicates that the border will be flat
	boolean multiline; // indicates that the title should be displayed
						// multiline
	boolean vtop; // indicates that the 2 lines of the title should be
					// displayed at the top of the component
	int titlePosition;

	private int strip;
	/**
	 * When both checkOffValue and checkOnValue are null, getValue and setValue use "1"/"0";
	 * setProp keys 424 and 425 fill them.
	 */
	private String checkOffValue = null;
	private String checkOnValue = null;
	/**
	 * Kept so removelistener can detach exactly the listener instance that initialize added.
	 */
	private EventListener listener;
	private int viewWidth;
	private int viewHeight;
	
	/**
	 * -1 means setImage has never been called; initialize replays setImage only when this is not
	 * -1.
	 */
	private int imageId = -1;
	/**
	 * Added to the character-based width in getGUIControlWidth and used as the minimum renderer
	 * width outside bitmap style.
	 */
	private static final float DEFAULT_WIDTH_INSETS = 17f;
	private static final float MINIMUM_HEIGHT = 15f;
	/**
	 * Returned by getValue when state is off and no off value is configured.
	 */
	private String checkOffValueDefault = " ";
	
	public RemoteCheckBox(GuiFactoryImpl gf)
	{
		super(gf);
	}

    public void displayProp() 
    {
    		//do nothing
    }  
    
    /**
     * Title width is measured in widths of "0" plus a 1.2 margin, e.g. a title 40 pixels wide with
     * "0" 8 pixels wide gives 40/8 + 1.2 = 6.2; a null or empty title gives 0.
     */
    public float getDefaultWidth() {
		if (bitmapStyle) return 16;

		if (title != null && title.length() > 0) {
			return font.computeScreenWidth(title)
					/ font.computeScreenWidth("0") + 1.2f;
		} else {
			return 0;
		}
	}

	public float getDefaultHeight() {
		if (bitmapStyle)
			return MINIMUM_HEIGHT;
		else
			return 1;
	}

	/**
	 * Outside bitmap style h counts font lines, e.g. font height 12 and h = 1 give 12, which is
	 * raised to the 15-pixel minimum.
	 */
	public int getGUIControlHeight(float h) {
		int result;
		if (bitmapStyle)
			result = (int) h;
		else
			result = (int) (font.getHeight() * h);
		if (result < MINIMUM_HEIGHT) {
			result = (int)MINIMUM_HEIGHT;
		}
		return result;

	}

	

	/**
	 * Public method for getting the title.
	 * 
	 * @return string representation of the title
	 * 
	 */
	public String getTitle()
	{
		return this.title;
	}
	
	
	/**
	 * A non-positive w outside bitmap style yields 0 with no insets; e.g. font width 7 and w = 6.2
	 * give (int)(43.4 + 17) = 60.
	 */
	public int getGUIControlWidth(float w)
	{
		int result = 0;
		if (bitmapStyle)
			result = (int) (w);
		else if (w > 0)
			result = (int) ((font.getWidth() * w) + DEFAULT_WIDTH_INSETS);
		return result;
	}

	/**
     * Public method for getting the value of the field. Without check values
     * '1' for true and '0' for false, otherwise the configured on/off value.
	 * 
	 * @return the value of the field
	 */
	public String getValue()
	{
		// Example: only checkOnValue "Y" is set and state is off, so the result is the
		// single-space default.
		boolean status = getState();
		if (checkOffValue == null && checkOnValue == null)
		{
			if (status == true)
			{
				return "1";
			} else
			{
				return "0";
			}

		} else if (status == true)
		{
			return checkOnValue;
		} else
		{
			return (checkOffValue != null) ? checkOffValue : checkOffValueDefault;
		}

	}
	

	public void initialize()
	{
		// Returning early keeps a second call from building a second widget and adding a second
		// listener.
		if (guiComponent != null) return; //do nothing 
		guiComponent = new PicobolCheckbox();
		PicobolCheckbox cb = (PicobolCheckbox) guiComponent;
		if(cssstylename!=null) {
			guiComponent.setSclass(cssstylename);
		} else {
			guiComponent.setSclass("veltera_checkbox");
		}
		super.intInitialize();
		// rows comes from setRowsCols, so a value of 2 or more turns multiline on even without the
		// multiline style bit.
		cb.setMultiline(multiline || (rows >= 2));
		if (leftText)
			cb.setLeftText(leftText);
		if (titlePosition > 0)
			cb.setTitlePosition(titlePosition);
		cb.setVTop(vtop);
		// Replays an image that setImage recorded before the widget existed, but only if the
		// widget has no image component yet.
		if (bitmapStyle && cb.getImageComponent() == null && imageId != -1)
			setImage(viewWidth,viewHeight,imageId,strip);
		cb.setHasBitmap(bitmapStyle);
		if (bitmapStyle)
		{
			cb.setBounds(x, y, width, height);
		}
		if (title != null)
			setTitle(title);
		cb.setBitmapWidth(bitmapWidth);
		cb.setBitmapNumber(bitmapNumber);
		cb.setBitmapDisabled(bitmapDisabled);
		cb.setBitmapDisabledSelected(bitmapDisabledSelected);
		cb.setBitmapRollover(bitmapRollover);
		cb.setBitmapPressed(bitmapPressed);
		cb.setBitmapSelected(bitmapSelected);
		cb.setBitmapRolloverSelected(bitmapRolloverSelected);
		guiComponent.setSelfAct(selfAct);
		
		// Pushes the buffered state into the new widget; setState changes the widget only when it
		// differs.
		setState(this.state);
		cb.setFlat(flat);
		// The listener source depends on whether an image component exists; in the image case
		// onClick first lets the widget update its image state.
		if (getImageComponent() == null){
			((PicobolCheckbox) guiComponent).addEventListener("onCheck", (listener = new EventListener(){

				public void onEvent(Event evt){
					responseOnAction();
				}}));
		} else {
			getImageComponent().addEventListener("onClick", ( listener = new EventListener(){

				public void onEvent(Event evt){
					((PicobolCheckbox) guiComponent).setImageState();
					responseOnAction();
				}}));
		}		;
	}
	
	void responseOnAction()
	{
		// Clicks on a disabled component are ignored entirely, and no event is pushed.
		if(getComponent()!=null && !getComponent().isEnabled()) {
			return;
		}
		CobolEventCouple couple = new CobolEventCouple(this,
				new RemoteRecordAccept(16, 17, 1001));
		// Because && binds before ||, self-act alone is enough to accept the click, even on a
		// protected field.
		if (getActiveAccept() && !isProtectedField() || isSelfAct())
		{
			state = ((PicobolCheckbox) guiComponent).isChecked();
			if ((RemoteDisplayWindow) parentWindow != null
					&& ((RemoteDisplayWindow) parentWindow).getFocusOwner() != this
					&& !isSelfAct())
				handleMouseClicked();// if not focused, focus it
		} else
		{
			// The widget has already toggled, so the inverse of its checked flag is the previous
			// state, and setState flips the widget back to it.
			setState(!((PicobolCheckbox) guiComponent).isChecked());
		}
		((PicobolCheckbox) guiComponent).setCheckedImage();
		// The event is pushed whether the click was accepted or reverted.
		pushEvent(couple, 4);
	}

		/**
		 * Sets the state of the field. If the value is true
		 * the checkbox is on.
		 * 
		 * @param b boolean
		 */
		void setState(boolean b)
		{
			this.state = b;
			boolean checked;
			// Before initialize only the field is stored; afterwards the widget and its image are
			// touched only when its checked flag differs from b.
			if (guiComponent != null)
				if ((checked = ((PicobolCheckbox) guiComponent).isChecked()) != b){
					((PicobolCheckbox) guiComponent).setChecked(b);
					((PicobolCheckbox) guiComponent).setCheckedImage();
				}
		}

		boolean getState()
		{
			return this.state;
		}
	
		protected void intFocusGained(boolean temp)
		{
	
		}
	
		public boolean isSelfAct()
		{
			// Once the widget exists its self-act flag wins over the field.
			if (guiComponent != null)
				return guiComponent.getSelfAct();
			return this.selfAct;
		}
	
		public void setBorder(boolean t)
		{
		}
	
	
		public void setElementAt(int[] idxs) 
		{
		}
		
		public void setImage(int viewWidth, int viewHeight, int imageId, int strip)
		{
			
			// The widthand height passed in are discarded and replaced by getBounds, which in
			// bitmap style already has its insets removed.
			Rectangle r = getBounds();
			viewWidth=r.width;
			viewHeight=r.height;
			this.viewWidth = viewWidth;
			this.viewHeight = viewHeight;
			this.imageId = imageId;
			this.strip = strip;
			// The arguments are recorded before this return so that initialize can call setImage
			// again once bitmap style and a real size exist.
			if(viewWidth==0 || !bitmapStyle) return; 
			boolean brokenimg = false;
			LocalImage localImage = null;
			try
			{
				// An id that maps to some other object type raises ClassCastException and is
				// treated as no image.
				localImage = (LocalImage) gf.getClient().getId(imageId);
			}catch(ClassCastException cce){
				localImage = null;
			}
			Image image = null;
			AImage aimage = null;
			if (localImage != null){
				image = localImage.getImage();
				aimage = localImage.getAImage();
			} else if (imageId > 0){
				brokenimg = true;
			}
			// A bitmap width of 0 defaults to the full view width, e.g. a 92-pixel view gives one
			// 92-pixel bitmap.
			if (bitmapWidth == 0)
				bitmapWidth = viewWidth;
			PicobolCheckbox cb = ((PicobolCheckbox) guiComponent);
			if (guiComponent != null)
			{
				cb.setImage(image, aimage, viewWidth, viewHeight, brokenimg);
			}
		}
	
	
		/**
		 * Each private bitmap setter stores the field and forwards it only when the widget exists,
		 * so earlier values are applied later by initialize.
		 */
		private void setBitmapNumber(int intValue, PicobolCheckbox cb)
		{
			bitmapNumber = intValue;
			if (cb != null)
				cb.setBitmapNumber(bitmapNumber);
		}
	
	
		private void setBitmapDisabled(int intValue, PicobolCheckbox cb)
		{
			bitmapDisabled = intValue;
			if (cb != null)
				cb.setBitmapDisabled(bitmapDisabled);
		}
	
	
	
		private void setBitmapDisabledSelected(int intValue, PicobolCheckbox cb)
		{
			bitmapDisabledSelected = intValue;
			if (cb != null)
				cb.setBitmapDisabledSelected(bitmapDisabledSelected);
		}
	
	
		private void setBitmapPressed(int intValue, PicobolCheckbox cb)
		{
			bitmapPressed = intValue;
			if (cb != null)
				cb.setBitmapPressed(bitmapPressed);
		}

		private void setBitmapRollover(int intValue, PicobolCheckbox cb)
		{
			bitmapRollover = intValue;
			if (cb != null)
				cb.setBitmapRollover(bitmapRollover);
		}
	
	
		private void setBitmapSelected(int intValue, PicobolCheckbox cb)
		{
			bitmapSelected = intValue;
			if (cb != null)
				cb.setBitmapSelected(bitmapSelected);
		}
	
	
		private void setBitmapRolloverSelected(int intValue, PicobolCheckbox cb)
		{
			bitmapRolloverSelected = intValue;
			if (cb != null)
				cb.setBitmapRolloverSelected(bitmapRolloverSelected);
		}
	
	
		private void setTitlePosition(int intValue, PicobolCheckbox cb)
		{
			titlePosition = intValue;
			if (cb != null)
				cb.setTitlePosition(titlePosition);
		}
	
	
		private void setBitmapWidth(int intValue, PicobolCheckbox cb)
		{
			bitmapWidth = intValue;
			if (cb != null)
				cb.setBitmapWidth(bitmapWidth);
		}
	
	
		public String setProp(Integer key, String value, int length)
		{
			int intValue = 0;
			boolean error = false;
			String result = "0";
			try
			{
				// A non-numeric or null value sets error, and every numeric key then returns "0"
				// and leaves its field unchanged, e.g. key 20 with "abc".
				intValue = Integer.parseInt(value);
			} catch (NumberFormatException e)
			{
				error = true;
			}
			PicobolCheckbox cb = (PicobolCheckbox) guiComponent;
			switch (key.intValue())
			{
				case 7 :
				case 12 :
					if (!error)
					{
						setBitmapNumber(intValue, cb);
						result = "1";
					}
					break;
	
					
				case 8 :
					if (!error)
					{
						setBitmapDisabled(intValue, cb);
						result = "1";
					}
					break;
					
				case 294 :
					if (!error)
					{
						setBitmapDisabledSelected(intValue, cb);
						result = "1";
					}
					break;
					
				case 13 :
					if (!error)
					{
						setBitmapPressed(intValue, cb);
						result = "1";
					}
					break;
					
				case 14 :
					if (!error)
					{
						setBitmapRollover(intValue, cb);
						result = "1";
					}
					break;
	
					case 15 :
					if (!error)
					{
						setBitmapRolloverSelected(intValue, cb);
						result = "1";
					}
					break;
					case 16 :
					if (!error)
					{
						setBitmapSelected(intValue, cb);
						result = "1";
					}
					break;
					case 20 :
					if (!error)
					{
						setBitmapWidth(intValue, cb);
						result = "1";
					}
					break;
					case 240 :
					if (!error)
					{
						setTitlePosition(intValue, cb);
						result = "1";
					}
					break;
	
				// The raw string is stored for keys 424 and 425 even when it is numeric, and
				// result stays "0".
				case 424 :
					checkOffValue = value;
					break;
					
				case 425 :
					checkOnValue = value;
					break;
				default :
					// Unknown keys skip the return value computed above and take whatever the
					// superclass returns.
					return super.setProp(key, value, length);
			}
	
			return result;
		
		}
		
	
		public void setRowsCols(float r, float c)
		{
			// Only the row count is kept; initialize reads it to decide multiline.
			this.rows = r;
	
		}
		public void setStyle(int s, boolean set)
		{
			PicobolCheckbox cb = (PicobolCheckbox) guiComponent;
			// Each bit is tested on its own, so one call can set several flags to the same value
			// of set; the self-act bit goes through getComponent rather than cb.
			if ((s & 0x400000) == 0x400000){
				this.selfAct = set;
				if(getComponent()!=null) {
					getComponent().setSelfAct(selfAct);
				}
			}
			if ((s & 0x2) == 0x2){
				this.leftText = set;
				if (cb != null)
				{
					cb.setLeftText(leftText);
				}
			}
			if ((s & 0x200) == 0x200){
				this.vtop = set;
				if (cb != null)
					cb.setVTop(vtop);
			}
			if ((s & 0x400) == 0x400)	
			{
				this.multiline = set;
				if (cb != null)
				{
					cb.setMultiline(multiline);
				}
			}
			if ((s & 0x800) == 0x800)	{
				this.flat = set;
				if (cb != null)
					cb.setFlat(set);
			}
			// bitmapStyle also switches the sizing rules in getDefaultWidth, getDefaultHeight,
			// getBounds and getRendererSize.
			if ((s & 0x8000) == 0x8000){
				this.bitmapStyle = set;
				if (cb != null)
					cb.setHasBitmap(bitmapStyle);
			}
		}
		
		public void setTitle (String t) 
		{
			this.title = t;
			// A null title is stored but leaves the widget's text unchanged.
			if(guiComponent != null) {
				if(t!=null){
					PicobolCheckbox cb = (PicobolCheckbox) guiComponent;
					cb.setTitle(t);
					// The control's old mnemonic entry is removed before the widget's current
					// mnemonic character is registered.
					if (cb.getMnemonicChar() > 0 && parentWindow != null)
					{
						parentWindow.removeMnemonic(this);
						parentWindow.addMnemonic(cb.getMnemonicChar(), this);
					}
				}
			}
		}
		
		private String valuealpha;
		
		public String setValue(String v)
		{
			int val = -1;
			try
			{
				// Any integer counts: 0 clears the box and every other value, e.g. "2", sets it.
				val = Integer.parseInt(v.trim());
			} catch (NumberFormatException e){
				valuealpha = v.trim();
				if (valuealpha != null && (checkOffValue != null || checkOnValue != null)){
					// Text is matched without regard to case, e.g. checkOnValue "Y" with " y "
					// sets the box; blank text counts as off only when an on or off value is
					// configured, and unmatched text leaves the state unchanged.
					if ((checkOffValue != null && valuealpha.equalsIgnoreCase(checkOffValue)) || valuealpha.length() == 0){
						val = 0;
					} else if (valuealpha.equalsIgnoreCase(checkOnValue)){
						val = 1;
					}
				}	
			}	
			
			if (val != -1)
			{
				setState(val != 0);
			}
			return v;
		}
	
		public void destroy(){
			// The widget is still referenced afterwards, so removelistener can detach from it
			// before the superclass destroy runs.
			if(guiComponent != null) {
				((PicobolCheckbox)guiComponent).destroy();
			}
			removelistener();
			super.destroy();
		}
		
		public void handleResponse(int eventAction,
				int eventId) {
			
		}
	
		public void handleResponse(int eventAction, RemoteRecordAccept rra)
		{
			
		};
	
		public void setCols (float v) {} //disabilitato
		public void setRows (float v) {} //disabilitato

		/**
		 * Once the widget exists its bounds are used; before that the stored x, y, width and
		 * height are used.
		 */
		public Rectangle getRealBounds() {
			Rectangle result;
			if(guiComponent!=null) {
				result = guiComponent.getBounds();
			} else {
				result = new Rectangle(x,y,width,height);
			}
			return result;
		}
	    public Rectangle getBounds() {
	    	Rectangle result = getRealBounds();

			// In bitmap style, sizes not given in pixels lose 8 from the width and 7 from the
			// height, e.g. 100x30 becomes 92x23.
			if(bitmapStyle) {
		    	if(!sizesInPixel) {
		    		result.width-=8;
		    	}
		    	if(!linesInPixel) {
		    		result.height-=7;
		    	}
			}
	    	return result;
	    }
	    
		public boolean isInputField()
		{
			return true;
		}
		
		protected void processMnemonic(char c)
		{
			super.processMnemonic(c);
		}
		

	    protected float paramgetDefaultWidth(ParamElementSize ps, int origWidth) {
	    	String t = null;
	    	// An explicit size always wins; a non-bitmap control with pixel or cell sizes and no
	    	// font falls back to the title's length, e.g. 6 for a six-letter title.
	    	if(ps.sizes>0) return ps.sizes;
	    	if (!bitmapStyle){
	    		if (ps.sizesInPixel || (bitmapStyle && !ps.sizesInCells) || ps.sizesInCells){
	    			if(this.title!=null) {
	    				t = this.title;
	    			} 
	    			if (t != null)
	    			{
	    				if (font != null)
	    					return (font.computeScreenWidth(t) / font
	    							.computeScreenWidth("0")) + 1.2f;
	    				else
	    					return t.length();
	    			}
	    		} else {
	    			return 0;
	    		}
	    	} 
	    	return super.paramgetDefaultWidth(ps, origWidth);
	    }
	    
		public void setSize(int w, int h, boolean setOnComp) 
		{
			width = w;
			height = h;
			// With setOnComp false only the fields change, and the widget keeps its old size.
			if (guiComponent != null && setOnComp){
				updateLayoutManager();
				guiComponent.setSize(width, height);
			}
		}
		
		public String getType()
		{
			return "checkbox";
		}
		
		public boolean usedToRender()
		{
			return true;
		}
		
		public void startCellEditing() {
			// An image-based widget gets no onCheck toggle, so the checked flag is flipped here
			// before it is copied into state.
			if(getImageComponent()!=null) {
				((PicobolCheckbox)guiComponent).setChecked(!((PicobolCheckbox) guiComponent).isChecked());
			}
			setState(((PicobolCheckbox) guiComponent).isChecked());
			((PicobolCheckbox) guiComponent).setCheckedImage();
			CobolEventCouple couple = new CobolEventCouple(this,
					new RemoteRecordAccept(16, 17, 1001));
			pushEvent(couple, 4,true);
		}

		public RemoteBaseGUIControl renderClone() {
			// The listener is detached and the title cleared on this instance before cloning, so
			// the clone also starts with no title.
			removelistener();
			setTitle(null);
			RemoteCheckBox clone = null;
			try {
				clone = (RemoteCheckBox) clone(); 
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
            // Clearing the component lets initialize build a fresh widget for the clone, whose
            // listener is then removed so that only the CELL_KEYDOWN action key drives it.
            clone.setComponent(null);
            clone.initialize();
            clone.removelistener();
            clone.loadActionKey("CELL_KEYDOWN");
            clone.setVisible(true);
            return clone;
		}
		
		public void setControlEditor(boolean b) 
		{
			if(b) {
				removelistener();
			}
			super.setControlEditor(b);
		}

		public Dimension getRendererSize() {
			Dimension result = null;
			if(guiComponent!=null) {
				result = guiComponent.getSize();
			} else {
				result = new Dimension(width,height);
			}
			// Zero dimensions are filled from the default size, and outside bitmap style the
			// result is raised to at least 17x15.
			if(result.width==0) {
				result.width = (int) getDefaultWidth();
			}
			if(result.height==0) {
				result.height = (int) getDefaultHeight();
			}
			if(!bitmapStyle) {
				if(result.width< DEFAULT_WIDTH_INSETS) {
					result.width = (int) DEFAULT_WIDTH_INSETS;
				}
				if(result.height<MINIMUM_HEIGHT) {
					result.height = (int)MINIMUM_HEIGHT;
				}
			}
			return result;
		}

		public void removelistener() {
			if(guiComponent!=null) {
				PicobolCheckbox cb = (PicobolCheckbox) guiComponent;
				// The source is chosen the same way as in initialize, by whether an image
				// component exists now.
				if(getImageComponent()==null) {
					cb.removeEventListener("onCheck", listener);
				} else {
					getImageComponent().removeEventListener("onClick", listener);
				}
			}
		}
		
		public void restoreCellEditing() {
			// Inverts the widget's checked flag and writes it straight into state, only when the
			// component is enabled.
			if(getComponent()!=null && getComponent().isEnabled()) {
				boolean b = ! ((PicobolCheckbox) guiComponent).isChecked();
				this.state = b;
				((PicobolCheckbox) guiComponent).setChecked(b);
				((PicobolCheckbox) guiComponent).setCheckedImage();
			}
		
		}
	}
