/*
 * A scroll-pane container control. initialize builds its PicobolScrollPaneOrig with relative
 * offsets and applies the style class, border color, transparency and no-box flags, which are held
 * in fields until then. Child controls go in through add, and addToContainer sends a new control
 * to whatever container has the given server id. The pane has no value or title, and most
 * input-related methods do nothing.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.RemoteRecordAccept;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Vector;

public class RemoteScrollPaneOrig extends RemoteBaseGUIControl {

    private static final int H_INSETS = 2;
	private static final int W_INSETS = 15;
	
	private boolean relativeoffset;
	
	private float rows, cols;
	
	private Vector tabAdded = new Vector();
	private boolean tabRemoved;
	
	private Color borderColor;
	private ColorCmp borderColorCmp;
	private int borderColorIdx;
	private String bordercolorStr;
	private boolean transparent;
	private boolean nobox;
	
	
	/**
	 * relativeoffset is set here so that initialize passes true to the component.
	 */
	public RemoteScrollPaneOrig(GuiFactoryImpl gf) {
		super(gf);
		relativeoffset = true;
	}
	
	/**
	 * Any popup menu is destroyed and cleared before base teardown.
	 */
	public void destroy()
	{
		PicobolScrollPaneOrig sp = (PicobolScrollPaneOrig)guiComponent;
		if (popupMenu != null)			
		{
			popupMenu.destroy();
			popupMenu = null;
		}
		super.destroy();
	}
	
	public void displayProp()
	{
	}
	
	/**
	 * Defaults to 5 lines high and width 0.
	 */
	public float getDefaultHeight() {
        return 5.0f;		
	}
	
	
	public float getDefaultWidth() {	
		return 0.0f;
	}
	
	/**
	 * Lines and columns are multiplied by font metrics, with no insets added.
	 */
	public int getGUIControlHeight(float h) {
		return (int)(font.getHeight() * h);		
	}
	
	public int getGUIControlWidth(float w) {
		
		return (int)(font.getWidth() * w);
	}

	public String getProp(int key)
	{
		return super.getProp(key);
	}
	
	public String getTitle() {
		return null;
	}
	
	public String getValue() {
		return "";
	}
	
	/**
	 * A later call returns at once. A base style name, when present, replaces the component's
	 * Zclass. Border, transparency and no-box are applied before base initialization.
	 */
	public void initialize() {
		if (guiComponent != null)
			return;
		guiComponent = new PicobolScrollPaneOrig(relativeoffset);

		if (cssstylename != null) {
			guiComponent.setSclass(cssstylename);
		}
		else {
			guiComponent.setSclass("veltera_scroll_pane");
		}
		if (baseCSSstylename != null) {
			guiComponent.setZclass(baseCSSstylename);
		}  
		
		if (bordercolorStr != null)
			((PicobolScrollPaneOrig)guiComponent).setBorderColor(bordercolorStr);
		
		((PicobolScrollPaneOrig)guiComponent).setTransparent(transparent);
		((PicobolScrollPaneOrig)guiComponent).setNoBox(nobox);
		
		
		super.intInitialize();
		
	}

	protected void intFocusGained(boolean restore)
	{
	}
	
	public boolean isSelfAct()
	{
		return false;
	}
		
	public void setBorder(boolean t)
	{
	}

	public void setElementAt(int idx)
	{
	}
	public void setElementAt(int[] idxs)
	{
	}
	public void setImage(int viewWidth, int viewHeight, int imageId, int strip)
	{
		
	}

	public String setProp(Integer key, String value, int length)
	{
		String result = "0";
		int intValue = 0;
		boolean error = false;
		boolean isrgb = false;
		PicobolScrollPaneOrig scp = (PicobolScrollPaneOrig)guiComponent;
		try {
			intValue = Integer.parseInt(value);
		}
		catch (NumberFormatException e) {
			error = true;
		}
		switch (key.intValue())
		{
		case 325:
		case 326:
			// border color, either a palette index or an RGB value
			isrgb = key.equals(ParamsValues.getParamValue("BORDER-COLOR-RGB"));
			if (intValue >= 0 && !isrgb) {
				borderColorCmp = new ColorCmp(intValue);
				borderColorIdx = intValue;
				borderColor = gf.getRemotePalette().getDefaultColor(borderColorCmp.getForeground());
			}
			else {
				borderColorCmp = new ColorCmp(true);
				borderColorIdx = -1;
				borderColorCmp.setForeRGB(intValue);
				borderColor = gf.getRemotePalette()
						.getDefaultColor(ColorCmp.getRealColor(borderColorCmp.getForeground(), false));
			}
			if (borderColor != null) {
				bordercolorStr = ZkUtility.intToStrHEX(borderColor);
				if (scp != null)
					scp.setBorderColor(bordercolorStr);
			}
			return result;
		default:
			return super.setProp(key, value, length);
		}
	}

	/**
	 * The array form accepts nothing and always returns "0".
	 */
	public String setProp(Integer key, String[] values)
	{
		return "0";
	}
	
	public void setCols(float c)
	{
	}

	public void setRows(float r)
	{
	}

	public void setRowsCols(float rows, float cols)
	{
	}

	/**
	 * Bit 1 sets no-box and bit 2 sets transparency. Each is checked on its own.
	 */
	public void setStyle(int s, boolean set)
	{
			// no box
			if ((s & 1) == 1) {
				nobox = set;
				if (this.guiComponent != null) {
					((PicobolScrollPaneOrig)this.guiComponent).setNoBox(set);
				}	

			}
			// transparent
			if ((s & 2) == 2) {
				transparent = set;
				if (this.guiComponent != null) {
					((PicobolScrollPaneOrig)this.guiComponent).setTransparent(set);
				}						
			}
	}

	public void setTitle(String v)
	{
	}

	public String setValue(String v) {
		return null;
	}
	
	synchronized private void setValue(int v)
	{
	}
	

	boolean handleMouseClicked()
	{
		return false;
	}

	public void handleResponse(int eventAction, RemoteRecordAccept rra) {
	}
	
public boolean isInputField() {
	return false;
}

protected float paramgetDefaultWidth(ParamElementSize ps, int origWidth) {
	return 0;
}

public String getType() {
	return "scrollpane";
}

/**
 * The component is also given the parent display window, when one exists.
 */
public void setVisible (boolean v) {
    super.setVisible (v);	    
    RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;      	
	if (rdw != null && guiComponent != null) {
		PicobolScrollPaneOrig sp = (PicobolScrollPaneOrig)guiComponent;      	
		sp.setVisible (v, rdw.getMyWindow());
	}
}

public boolean isContainer() {
	return true;
}

/**
 * Looks up the target container by server id in the parent window and delegates to it, so the
 * child may go to a container other than this one.
 */
public void addToContainer(int srvidcomponent, int srvidcontainer, ParamVector resultW, Vector destroyvectWSP)
{
	RemoteBaseGUIControl rbgc = getParentBGW().getBGC(srvidcontainer);
	rbgc.addControl(srvidcomponent, resultW, destroyvectWSP, srvidcontainer);
}

public void addControl(int srvid, ParamVector resultW, Vector destroyvectWSP, int uponCtrlsrvid) {
	super.addControl(srvid, resultW, destroyvectWSP, uponCtrlsrvid);
}

public void setFont(int fi) {
	super.setFont(fi);
}
	
/**
 * Once the component exists, visibility goes through setVisible so that the window-aware path
 * runs.
 */
public void intsetVisible(boolean b) {
	if (guiComponent != null) {
		this.setVisible(b);
	}
	else {
		super.intsetVisible(b);
	}
}


/**
 * A child added before initialize is dropped.
 */
public void add(RemoteBaseGUIControl rbgc, Hashtable childGraphics)
{
	PicobolScrollPaneOrig sp = (PicobolScrollPaneOrig)guiComponent;
	if(sp != null){
		sp.add(rbgc, childGraphics);
	}
}

}
