/*
 * Wraps a ZK Panel as an absolutely positioned scroll pane with AWT-like calls for size, location,
 * colors, font and enabled state. Font, background, foreground and border are kept as separate
 * style fragments and merged by getStyleAll. While the pane is hidden, intsetStyle only appends to
 * StyleTot. The first setVisible(true, win) with pending style then writes the merged style to the
 * panel, an overflow:auto style to the inner Panelchildren, and a dynamic Style rule to the
 * window, which is attached at most once. add moves a control's ZK component into the
 * Panelchildren and shifts its coordinates by this pane's stored location unless relativeoffset is
 * set.
 */
package com.veltera.gui.client.zk;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.ListIterator;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.HtmlBasedComponent;
import org.zkoss.zk.ui.ext.Disable;
import org.zkoss.zul.Panel;
import org.zkoss.zul.Panelchildren;
import org.zkoss.zul.Style;
import org.zkoss.zul.Window;

public class ZKScrollPaneOrig extends Panel implements ZKConstants
{
	/**
	 * Content container that receives every added child component; it is appended in the
	 * constructor.
	 */
	private Panelchildren pchilds=new Panelchildren(); 
	/**
	 * Style text queued while the pane is hidden; when it is non-empty, the next setVisible(true,
	 * ...) rebuilds the style. The constructor seeds it, so the first show always rebuilds.
	 */
	private String StyleTot="";
	private Color fg,bg;
	private boolean  enabled=true;
	private String styleBG,styleFG,styleFONT;
	/**
	 * Created only while this is null, so the dynamic rule is built at most once per instance.
	 */
	private Style stylescroll;
	/**
	 * When false, intadd subtracts this pane's x,y from each added child's position.
	 */
	private boolean relativeoffset;
	/**
	 * Last values given to setLocation; intadd uses them as the offset.
	 */
	private int x,y;
	/**
	 * borderStyle holds either this boxed default or the no-border text chosen by setNoBox.
	 */
	private String borderStyleBoxed="border-width:1px;" +
			"border-style:outset;",borderStyle;
	private String bordercolorStr;
	/**
	 * nobox suppresses border-color in getStyleAll; transparent stops setBackground from replacing
	 * the transparent background.
	 */
	private boolean nobox,transparent;

	public ZKScrollPaneOrig( boolean relativeoffset)
	{
		borderStyle=borderStyleBoxed;
		this.relativeoffset=relativeoffset;
		StyleTot="position:absolute;";
		StyleTot+=borderStyle;
		this.appendChild(pchilds);
	}

	public boolean setVisible(boolean v, Window win)
	{
		if (v && (StyleTot.length() > 0))
		{
			String styleall = getStyleAll();
			setStyle("position:absolute;"+styleall);
			// The content style starts with overflow:auto so the children scroll, and it adds only
			// background and foreground, not font or border.
			String stylechilds="overflow:auto;";
			if(styleBG!=null) 
				stylechilds+=styleBG;
			if(styleFG!=null) 
				stylechilds+=styleFG;
			if (stylechilds!=null && pchilds!=null) {
				pchilds.setStyle(stylechilds);
			}
			// Clearing the queue means later shows skip this block until intsetStyle queues more
			// text.
			StyleTot = "";

			if (styleall != null && styleall.length() > 0&& stylescroll==null) {
				stylescroll = new Style();
				stylescroll.setDynamic(true);
				// The rule targets the panel text under a class equal to this component's uuid,
				// which is why the uuid is set as sclass below when no class exists.
				String srtstyle = "." + getUuid() + " .z-panel-text {";
				srtstyle += "padding: 0 10px 0 10px!important;";
				srtstyle += styleall;
				srtstyle += "};";
				stylescroll.setContent(srtstyle);
				// With a null window the rule is built but never attached, and it is not retried
				// because stylescroll is no longer null.
				if (win != null)
					win.appendChild(stylescroll);
				if(getSclass()==null || getSclass()=="") 
					super.setSclass(getUuid());
			}
		}
		return super.setVisible(v);
	}

	public Color getBackground()
	{return bg;}

	public Color getForeground()
	{return fg;}

	public void requestFocus()
	{}

	public void setSize(Dimension d)
	{
		if(d!=null)
		 setSize(d.width,d.height);
	}

	public void setSize(int w,int h)
	{
		setWidth(ZkUtility.intToStrSFX(w,"px")); 
		setHeight(ZkUtility.intToStrSFX(h,"px")); 
	}

	/**
	 * Children added afterwards are offset by these coordinates, so call this before add for the
	 * offset to apply.
	 */
	public void setLocation(int x,int y)
	{
		this.x=x;this.y=y;
		setLeft(ZkUtility.intToStrSFX(x,"px")); 
		setTop(ZkUtility.intToStrSFX(y,"px")); 
	}

	public void setBounds(int x,int y,int w,int h)
	{
		setLocation(x,y);
		setSize(w,h);
	}

	/**
	 * Parses the current width and height strings back to integers with ZkUtility.strSFXToInt.
	 */
	public Dimension getSize()
	{
		Dimension Return=null;
		String dimw=getWidth();
		String dimh=getHeight();
		Return=new Dimension(ZkUtility.strSFXToInt(dimw),ZkUtility.strSFXToInt(dimh));
		return  Return;
	}			 

	public Rectangle getBounds()
	{
		Rectangle Return=null;
		String dimt=getTop();
		String diml=getLeft();
		String dimw=getWidth();
		String dimh=getHeight();
		Return=new Rectangle(ZkUtility.strSFXToInt(diml,"px"),ZkUtility.strSFXToInt(dimt,"px"),ZkUtility.strSFXToInt(dimw,"px"),ZkUtility.strSFXToInt(dimh,"px"));
		return  Return;
	}			 

	public boolean isEnabled()
	{return enabled;}

	/**
	 * Each direct child of the content container that implements Disable is switched; children
	 * added later are not updated.
	 */
	public void setEnabled(boolean b)
	{
		enabled=b;
		if(pchilds!=null)  
		{
			HtmlBasedComponent xul=null;
			for (ListIterator  ctlLI = pchilds.getChildren().listIterator(); ctlLI.hasNext();) 
			{
				xul=(HtmlBasedComponent)ctlLI.next();
				if(xul instanceof Disable)
					((Disable)xul).setDisabled(!b);
			}// for
		}
	}

	/**
	 * When visible, the whole style is rebuilt from the stored fragments, so s matters only as
	 * queued text; the Panelchildren style set in setVisible is not rewritten here.
	 */
	protected void intsetStyle(String s)
	{
		if(isVisible()) {
			setStyle("position:absolute;"+getStyleAll());
			StyleTot="";
		} else
			StyleTot+=s;
	}

	/**
	 * Any class other than the default resets the inline style to absolute positioning only. The
	 * uuid is always prefixed so the dynamic rule's selector keeps matching.
	 */
	public void setSclass(String s)
	{
		if(!s.equals("veltera_scroll_pane")) {
			setStyle("position:absolute;");
		}	
		super.setSclass(getUuid()+" "+s);
	}
	/**
	 * While transparent, styleBG keeps the transparent value and only bg is stored, so
	 * setTransparent(false) can restore this color later.
	 */
	public void setBackground(Color c)
	{
		bg=c;
		if(c!=null) {
			if (!transparent) {
				styleBG="background:"+ZkUtility.intToStrHEX(c)+";"; 
			}
			intsetStyle(styleBG);
		}	
	}

	public void setForeground(Color c)
	{
		fg=c;
		if(c!=null) {
			styleFG="color:"+ZkUtility.intToStrHEX(c)+";";	 	 
			intsetStyle(styleFG);
		}	 
	}

	public void setFont(Font f)
	{
		if(f!=null)
		{
			styleFONT=ZkUtility.fontToStr(f); 
			intsetStyle(styleFONT);
		}	
	}

	/**
	 * Order is font, background, foreground, then border; border-color is added only when a box is
	 * shown and a color was set.
	 */
	private String getStyleAll()	
	{
		String Return="";
		if(styleFONT!=null) 
			Return+=styleFONT;
		if(styleBG!=null) 
			Return+=styleBG;
		if(styleFG!=null) 
			Return+=styleFG;
		Return+=borderStyle;
		if(!nobox&&bordercolorStr!=null)
			Return+="border-color:"+bordercolorStr+";";
		return Return;
	}			 

	/**
	 * Controls that are null or have no component are ignored.
	 */
	public void add(RemoteBaseGUIControl rbgc,Hashtable childGraphics)
	{
		Object obj=null;
		if(rbgc!=null&&rbgc.getComponent()!=null) 
		{	
			intadd(rbgc,childGraphics);
		} 
	}			 

	/**
	 * Example without relativeoffset: pane at (100,50), child at left 130 and top 40 gives left 30
	 * and top -10, clamped to 0.
	 */
	private void intadd(RemoteBaseGUIControl rbgc,Hashtable childGraphics)
	{
		if(rbgc!=null&&rbgc.getComponent()!=null) 
		{	
			Component c=(Component)rbgc.getComponent();
			String diml=((HtmlBasedComponent)c).getLeft();
			String dimt=((HtmlBasedComponent)c).getTop();
			int left=ZkUtility.strSFXToInt(diml,"px");
			int top=ZkUtility.strSFXToInt(dimt,"px");
			if(!relativeoffset) {
				left-=x;
				if(left < 0) {
					left=0;
				}
				top-=y;
				if(top < 0){
					top=0;
				}
			}
			((HtmlBasedComponent)c).setLeft(ZkUtility.intToStrSFX(left,"px"));
			((HtmlBasedComponent)c).setTop(ZkUtility.intToStrSFX(top,"px"));
			// Invalidated so that the changed coordinates are rendered again.
			c.invalidate();
			pchilds.appendChild(c);
		} 
	}			 
	
	public void setBorderColor(String bordercolorStr)
	{
		this.bordercolorStr=bordercolorStr;
		intsetStyle(borderStyle);
	}
	
	/**
	 * When transparency is turned off and no background color was ever set, styleBG keeps its
	 * previous text.
	 */
	public void setTransparent(boolean transparent)
	{
		this.transparent=transparent;
		if (transparent) {
			styleBG="background:transparent;";
		} else {
			if(bg!=null) {
				styleBG="background:"+ZkUtility.intToStrHEX(bg)+";"; 
			}
		}
		intsetStyle(styleBG);
	}
	
	/**
	 * Turning nobox on also drops border-color in getStyleAll.
	 */
	public void setNoBox(boolean nobox)
	{
		this.nobox=nobox;
		if (nobox) {
			borderStyle="border:none;";
		} else {
			borderStyle=borderStyleBoxed;
		}
		intsetStyle(borderStyle);
	}

	/**
	 * Stored as the client data attribute custom-data, which getCustomData reads back.
	 */
	public void setCustomData(String s) {
        this.setClientDataAttribute("custom-data", s);
    }
    
    public String getCustomData() {
        return this.getClientDataAttribute("custom-data");
    }
}
