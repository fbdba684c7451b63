/*
 * A push-button control that keeps its settings in fields and mirrors them onto a PicobolButton
 * widget. Setters and setProp update the fields and, if the widget already exists, the widget too.
 * initialize() creates the widget once and then replays every stored setting onto it. A click, or
 * startCellEditing, pushes a RemoteRecordAccept(16,17,1001) event with action 4. Focus changes
 * make the button the window's temporary default button, and destroy() clears any default or
 * escape role the window holds for it.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.Constants;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;

import java.awt.Image;
import java.awt.Rectangle;

import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;

public class RemotePushButton
    extends RemoteBaseGUIControl
    implements Constants
{
  /**
   * Pixel padding added to character-based sizes; getBounds subtracts it again (height by one
   * less) for bitmap buttons.
   */
  public final static int BORDER_SZ_PX=8;
  public final static int BORDER_LN_PX=8;
  public final static int DEFAULT_TEXTBUTTON_WIDTH=8;

    /**
     * Set by style bit 0x10; while true, gaining focus does not make this button the temporary
     * default.
     */
    boolean noAutoDef;

    // dimensions and attributes
    boolean    defaultButton,escapeButton;

    boolean    selfAct;

    boolean    flat;

    // rows number
    float      rows;

    // properties
    int        bitmapNumber;
    int        bitmapDisabled;
    int        bitmapPressed;
    int        bitmapRollover;
    int        bitmapWidth;
    boolean    multiline;
    
    int          titlePosition;
    private EventListener clickListener;
   // retain origin values information
	private int viewWidth;
	private int viewHeight;
	private int imageId = -1;
    private int  strip;
    private String iconClass;
    private String tooltip;

    public RemotePushButton( GuiFactoryImpl gf ) {
    	super(gf);
    }

    /**
     * Left empty so the superclass focus handling is not triggered.
     */
    protected void intFocusGained( boolean restore ) {
    	// do nothing here
    	// focus is never gained by widget itself
    	// must not call super class's method
    }

    /**
     * Only the row count is kept; the column count is ignored.
     */
    public void setRowsCols( float r, float c ) {
        rows=r;
    }

    /**
     * The title is always stored, but it reaches the widget only when the widget exists and t is
     * non-null.
     */
    public void setTitle( String t ) {
    	title=t;
    	if (guiComponent!=null && t!=null) {
    		PicobolButton pb=(PicobolButton)guiComponent;
    		pb.setTitle(t);
    	}
    }

    public void setBorder(boolean v) {
    }

    /**
     * Bitmap buttons take h as pixels; text buttons take h in lines, times the font height, plus
     * the border. For example, h=1 with a 16px font gives 24. With no font it gives 0.
     */
    public int getGUIControlHeight(float h) {
        int Return=0;
        if (bitmapStyle)
            Return=(int)h;
	    else
        if (font!=null)
            Return=(int)(h*font.getHeight())+BORDER_SZ_PX;

        return Return;
    }

    /**
     * Same rule as the height: w=8 with a 7px font width gives 56+8=64.
     */
    public int getGUIControlWidth(float w) {
        int Return=0;
        if (bitmapStyle)
            Return=(int)w;
        else
        if (font!=null) {
            Return=(int)(w*font.getWidth())+BORDER_SZ_PX;
        }
        return Return;
    }

    public float getDefaultWidth() {
        if (bitmapStyle) return 16;
        return DEFAULT_TEXTBUTTON_WIDTH;
    }

    public float getDefaultHeight() {
        if (bitmapStyle) return 15;
        return 1;
    }

    public String getTitle() {
    	return title;
    }

    public String getValue() {
    	return title;
    }
    
    
    /**
     * Passing false only clears the flag; the window keeps any earlier registration.
     */
    private void setDefaultButton( boolean t ) {
    defaultButton=t;
      if (t && parentWindow!=null) parentWindow.setDefaultButton( this );
    }


    private void setEscapeButton( boolean t ) {
    	escapeButton=t;
      if (t && parentWindow!=null) parentWindow.setEscapeButton( this );
    }

    /**
     * Bits 4 and 8 recurse into bits 1 and 2, so an OK or CANCEL style also makes the button
     * default or escape. Example: s=4, set=true, empty title gives the title "OK", then
     * setStyle(1,true) registers it as default. pb is read once at the start, so before initialize
     * only the fields change.
     */
    public void setStyle( int s, boolean set ) {
        PicobolButton pb=(PicobolButton)guiComponent;

        if ((s&4)==4) {
            if (set)
                if (title==null || title.length()==0 ) setTitle( "OK" );
            setStyle(1,set);
        }

        if ((s&8)==8) {
            if (set)
                if (title==null || title.length()==0 ) setTitle( "CANCEL" );
            setStyle(2,set);
        }

        if ((s&1)==1) setDefaultButton(set);

        if ((s&2)==2) setEscapeButton(set);

        if ((s&0x10)==0x10) noAutoDef=set;

        if ((s&0x400)==0x400) {
            multiline=set;
            if (pb!=null) pb.setMultiline(set);
        }

        if ((s&0x400000)==0x400000) {
            selfAct=set;
            if (getComponent()!=null) getComponent().setSelfAct(set);
        }

        if ((s&0x8000)==0x8000) {
            bitmapStyle=set;
            if (pb!=null) pb.setHasBitmap(set);
        }

        if ((s&0x800)==0x800) {
        	flat=set;
            if (pb!=null) pb.setFlat(set);
        }
    }

	/**
	 * The value is parsed as a float and truncated, so "3.7" sets 3. Numeric keys with an
	 * unparsable value change nothing and return "0". Keys 120 and 327 store the raw string.
	 * Unknown keys go to the superclass. A handled key returns "1".
	 */
	public String setProp(Integer key, String value, int length)
	{
		String Return="0";

		int intValue=-1;
		boolean error=false;

		try {
			intValue=(int)Float.parseFloat(value);
		}
		catch (java.lang.NumberFormatException e) { error=true; }

		PicobolButton pb=(PicobolButton)guiComponent;


		switch (key.intValue()) {
		case 7:
		case 12:
			if (!error) {
				bitmapNumber=intValue;
				if (pb!=null) pb.setBitmapNumber(bitmapNumber);
				Return="1";
			}
			break;
		case 8:
			if (!error) {
				bitmapDisabled=intValue;
				if (pb!=null) pb.setBitmapDisabled(bitmapDisabled);
				Return="1";
			}
			break;
		case 13:
			if (!error) {
				bitmapPressed=intValue;
				if (pb!=null) pb.setBitmapPressed(bitmapPressed);
				Return="1";
			}
			break;
		case 14:
			if (!error) {
				bitmapRollover=intValue;
				if (pb!=null) pb.setBitmapRollover(bitmapRollover);
				Return="1";
			}
			break;
		case 20:
			if (!error) {
				bitmapWidth=intValue;
				if (pb!=null) pb.setBitmapWidth(bitmapWidth);
				Return="1";
			}
			break;
        case 120:
        	tooltip=value;
            if (pb!=null) pb.setTooltip(tooltip);
            Return="1";
            break;
		case 240:
			if (!error) {
				titlePosition=intValue;
				if (pb!=null) pb.setTitlePosition(titlePosition);
				Return="1";
			}
			break;

		case 327:
			iconClass=value;
            // An icon class turns off the widget's bitmap display but leaves bitmapStyle as it is.
            if (pb!=null) { pb.setIconSclass(iconClass); pb.setHasBitmap(false); }
            Return="1";
            break;

		default:
			return super.setProp(key, value, length);
		}

		return Return;
	}


    public void displayProp() {
    }

    public boolean isInputField() { return true; }

    /**
     * The widget's own value wins once the widget exists; before that the stored flag is returned.
     */
    public boolean isSelfAct() {
        if (guiComponent!=null)
            return guiComponent.getSelfAct();
        else
            return selfAct;
    }

    public void setElementAt(int[] idxs) {
    }

    public String setValue( String v ) {
    	setTitle( v );
    	return null;
    }
	/**
	 * Becomes the temporary default unless focus came from a goto, noAutoDef is set, or it is
	 * already the permanent default.
	 */
	public void focusGained(CobolFocusEvent cfe)
	{
		RemoteDisplayWindow rdw=(RemoteDisplayWindow)parentWindow;
		if( rdw!=null && !cfe.isGoto() && !noAutoDef && !defaultButton) rdw.setTemporaryDefaultButton(this); 
		super.focusGained(cfe);
		return;
	}

	public void focusLost(CobolFocusEvent cfe)
	{
		RemoteDisplayWindow rdw=(RemoteDisplayWindow)parentWindow;
		// Only clears the temporary default if it still points at this button, so another button's
		// claim is left intact.
		if( rdw!=null && rdw.getTemporaryDefaultButton()==this) rdw.setTemporaryDefaultButton(null);
		super.focusLost(cfe);
		return;
	}

    /**
     * Calling it again does nothing. The listener is attached before intInitialize, and stored
     * state is replayed after it, so pending settings win over the defaults applied during
     * initialization.
     */
    public void initialize() {

    	if (guiComponent!=null) return;

    	guiComponent = new PicobolButton( gf );

        // A base CSS name becomes the zclass and a CSS name the sclass; with neither set, the
        // default class is used.
        if (baseCSSstylename!=null) guiComponent.setZclass(baseCSSstylename);

        if (cssstylename!=null) guiComponent.setSclass(cssstylename); 

        // in case both base css style and css style are not set, use our default one
        if ((baseCSSstylename==null) && (cssstylename==null)) guiComponent.setSclass( getDefaultCssClass() );

    	PicobolButton pb=(PicobolButton)guiComponent;
    	
        pb.addEventListener("onClick", 
        		clickListener = new EventListener() {
        	public void onEvent(Event evt) {
        		RemoteRecordAccept rra=new RemoteRecordAccept(16,17,1001 );
        		CobolEventCouple cc = new CobolEventCouple( RemotePushButton.this, rra);
        		pushEvent(cc, 4);
        	}
        });

        super.intInitialize();

        pb.setMultiline(multiline || rows>=2);

        // Replays an image only for bitmap buttons that have no image component yet and got an
        // image id from an earlier setImage.
        if (bitmapStyle && pb.getImageComponent() == null && imageId != -1){
           setImage (viewWidth,viewHeight,imageId,strip);
        }
        
        pb.setHasBitmap(bitmapStyle);
        if(titlePosition > 0) pb.setTitlePosition(titlePosition);
        if (title!=null) setTitle(title);
        // Without an explicit tooltip, the title is shown as the tooltip.
        if (tooltip!=null) pb.setTooltip(tooltip); else pb.setTooltip(title);
        pb.setBitmapWidth(bitmapWidth);
        pb.setBitmapNumber(bitmapNumber);
        pb.setBitmapDisabled(bitmapDisabled);
        pb.setBitmapRollover(bitmapRollover);
        pb.setBitmapPressed(bitmapPressed);
        if (iconClass!=null) pb.setIconSclass(iconClass);
        guiComponent.setSelfAct(selfAct);

        if (defaultButton) parentWindow.setDefaultButton(this);

        pb.setFlat(flat);
        
    }

    private String getDefaultCssClass() {
    	String cssClass = "veltera_button";
    	
		// When the factory's current mold is "bs", the default classes are replaced by "btn
		// btn-default".
		if("bs".equals(gf.getCurrentMold())) {
			cssClass = "btn btn-default";
		}
		
		return cssClass;
    }
    
    // set the imageid
    public void setImage(int viewWidth, int viewHeight,int imageId,int strip) {
    	// The width and height arguments are replaced by the control's current bounds before they
    	// are stored.
    	Rectangle r=getBounds();
    	viewWidth=r.width;
    	viewHeight=r.height;
    	
    	
    	this.viewWidth = viewWidth;
    	this.viewHeight = viewHeight;
    	this.imageId = imageId;
    	this.strip = strip;

        // Values are stored first, so an early return here still lets initialize replay the image
        // later.
        if (viewWidth==0 || !bitmapStyle) return;
        
        Image image = null;
        boolean brokenimg = false;
        LocalImage lim = null;
        try {
        	// An id that maps to something other than a LocalImage is treated as no image.
        	lim = (LocalImage)gf.getClient().getId(imageId);
        } catch(ClassCastException cce) {
        	lim = null;
        }
        if(lim != null)
        	image = lim.getImage();
        else if(imageId > 0)
        	brokenimg = true;
        // A zero bitmap width becomes the full view width, and that value stays in the field for
        // later calls.
        if(bitmapWidth == 0) {
        	bitmapWidth = viewWidth;
        }
            
        PicobolButton pb = (PicobolButton)guiComponent;
        if (guiComponent!=null) {
        	pb.setImage(image,bitmapWidth,viewHeight,brokenimg);
        }
    }

    protected void processMnemonic( char c ) {
    	super.processMnemonic( c );
    }

    /**
     * Removes the click listener and clears any default or escape reference the window holds to
     * this button before destroying the widget and then the base control.
     */
    public void destroy() {
    	removelistener();
    	if( parentWindow != null ) {
    		if( parentWindow.getDefaultButton() == this )
    			parentWindow.setDefaultButton( null );
    		if( parentWindow.getEscapeButton() == this )
    			parentWindow.setEscapeButton( null );
    	}
    	if (guiComponent!=null) {
    		((PicobolButton)guiComponent).destroy();
    	}
    	super.destroy();
    }

    public void handleResponse(int eventAction,RemoteRecordAccept rra) {
    }

    public void setCols(float c)
    {
    }

    public void setRows(float c)
    {
    }

    /**
     * The new size is always stored, but it is applied to the widget only when setOnComp is true,
     * after the layout manager is updated.
     */
    public void setSize(int width, int height, boolean setOnComp) {
        this.width=width;
        this.height=height;
        if (guiComponent!=null && setOnComp) {
            updateLayoutManager();
            guiComponent.setSize(width,height);
        }
    }

    /**
     * Uses the widget's live bounds when it exists, otherwise the stored position and size.
     */
    public Rectangle getRealBounds() {
        Rectangle Return;
        if (guiComponent!=null)
          Return=guiComponent.getBounds();
        else
          Return=new Rectangle(x,y,width,height);

        return Return;
    }

    /**
     * Bitmap buttons drop the border padding unless sizes are in pixels. For example, 100x30
     * becomes 92x23.
     */
    public Rectangle getBounds() {
        Rectangle Return=getRealBounds();
        if (bitmapStyle) {
          if (!sizesInPixel)
            Return.width-=BORDER_SZ_PX;
          if (!linesInPixel)
            Return.height-=BORDER_LN_PX-1;
        }
        return Return;
    }

    protected float paramgetDefaultWidth(ParamElementSize ps,int origWidth) {
        // An explicit size from the parameters overrides both defaults.
        if (ps.sizes>0) return ps.sizes;
        if (bitmapStyle) return 16;
        return DEFAULT_TEXTBUTTON_WIDTH;
    }

    protected float paramgetDefaultHeight(ParamElementSize ps,int origHeight) {
        if (bitmapStyle) return 15;
        return super.paramgetDefaultHeight(ps,origHeight);
    }

    public String getType() {
        return "pushbutton";
    }

    /**=============================================================================
     * RENDER SUPPORT
     ===============================================================================*/

    public boolean canBecomeDefaultButton(){
    	RemoteDisplayWindow rdw=(RemoteDisplayWindow)parentWindow;
	    // The condition reduces to: the window exists and either the button is the default or
	    // noAutoDef is not set.
	    return rdw!=null && ((!noAutoDef && !defaultButton) ||  defaultButton);
    }
    
    public boolean usedToRender() {
 	   return true;
    }

	/**
	 * Fires the same record and action as a click.
	 */
	public void startCellEditing()
	{
		RemoteRecordAccept rra=new RemoteRecordAccept(16,17,1001 );
		CobolEventCouple cc = new CobolEventCouple( this, rra);
		pushEvent(cc, 4);
	}
    
    public RemoteBaseGUIControl renderClone() {
    	// The original's listener is detached before copying, and the clone gets a fresh widget
    	// from initialize. The clone's click listener is removed too and the CELL_KEYDOWN action
    	// key is loaded in its place.
    	removelistener();
       RemotePushButton clone=null;
	   try
	   {
		   clone=(RemotePushButton)super.clone();
	   }
	   catch( CloneNotSupportedException e )
	   {
		   e.printStackTrace();
	   }
       clone.setComponent(null);
       clone.initialize();
       clone.removelistener();
       clone.loadActionKey("CELL_KEYDOWN");
       clone.setVisible(true);

       return clone;

     }

    public void setControlEditor(boolean b) {
    	// In editor mode the click listener is removed so clicks no longer push events.
    	if(b) {
    		removelistener();
    	}
    	super.setControlEditor(b);
    }
    
    public void removelistener(){
    	if (guiComponent!=null) {
    		PicobolButton cb = (PicobolButton)guiComponent;
    		cb.removeEventListener("onClick", clickListener);
    	}
    }

    //GET PARAMETRIC TITLE
    public String getTitle( String gctxt ) {

    	// Returns the button's own title only for text buttons, or bitmap buttons with a title
    	// position, when a title exists; otherwise it returns gctxt.
    	String Return=gctxt;

    	if ( (!bitmapStyle || titlePosition>0) && title!=null ) Return=title;

    	return Return;

    }

}
