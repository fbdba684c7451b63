/*
 * Presents a ZK Tabbox through a tabbed-pane-like API: tab titles, icons, enabled state, AWT-style
 * size and colors, and tab-will-change listeners. Tab headers go into tabPane. Only in ribbon or
 * native mode, which accordion forces on, matching Tabpanels go into tabPanels, so header and
 * panel indexes stay aligned. Controls added for a tab that does not exist yet are queued in
 * addtabidxvect, and addTab places them when that index is created. Style fragments are queued by
 * intsetStyle while hidden; setVisible(true, win) applies them and attaches a dynamic Style rule
 * at most once. Each onSelect event runs fireTabWillChangeEvent with the selected index.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.client.TabChangeException;
import com.veltera.gui.client.TabWillChangeEvent;
import com.veltera.gui.client.TabWillChangeListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Vector;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.HtmlBasedComponent;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Style;
import org.zkoss.zul.Tab;
import org.zkoss.zul.Tabbox;
import org.zkoss.zul.Tabpanel;
import org.zkoss.zul.Tabpanels;
import org.zkoss.zul.Tabs;
import org.zkoss.zul.Window;

/**
 * <code>ZKTab</code> is the ZK graphic representation of the JTabbedPane
 *
 */
public class ZKTab extends Tabbox implements ZKConstants
{
	/**
	 * Listeners are called in insertion order, and a listener added twice is called twice.
	 */
	private Vector tabWillChangeListeners = new Vector();
	private Tabs tabPane=new Tabs(); 
	/**
	 * This container is attached to the Tabbox only in ribbon or native mode; otherwise it stays
	 * detached.
	 */
	private Tabpanels tabPanels=new Tabpanels(); 
	private String StyleTot="";
	private Color fg,bg;
	private boolean  enabled=true;
	private String styleBG,styleFG,styleFONT;
	private Style styletab;
	/**
	 * isribbon or isnative decide whether tab panels exist; isaccordion forces isnative and the
	 * accordion mold.
	 */
	private boolean isribbon,isnative,isaccordion;
	private boolean relativeoffset;
	/**
	 * Last setLocation values, used by intadd as offsets in accordion mode and in native mode
	 * without relativeoffset.
	 */
	private int x,y;
	/**
	 * <code>Rbgctotabidx</code>Auxiliary class for info about the components
	 */
	private class  Rbgctotabidx
	{
		/**
		 * Queued add request: the control, the tab index it targets and its graphics table,
		 * replayed later by addTab.
		 */
		RemoteBaseGUIControl  rbgc;
		int tabindex;
		Hashtable childGraphics;
		public Rbgctotabidx(RemoteBaseGUIControl rbgc,int tabindex,Hashtable childGraphics) 
		{
			this.rbgc=rbgc;
			this.tabindex=tabindex;
			this.childGraphics=childGraphics;
		}
		public RemoteBaseGUIControl getRbgc(){return rbgc;}
		public int getTabIndex(){return tabindex;}
		public Hashtable getChildGraphics(){return childGraphics;}
	}//Rbgctotabidx
	
	/**
	 * Created lazily by add and holds requests whose target panel did not exist yet.
	 */
	private Vector  addtabidxvect;

	public ZKTab(boolean multiline,boolean isribbon,boolean isnative,boolean relativeoffset,boolean accordion)
	{
		// Accordion overrides the isnative argument before it is stored, so an accordion always
		// gets panels.
		this.isaccordion = accordion;
		if (isaccordion) {
			isnative=true;
			setMold("accordion");
		}
		this.isribbon=isribbon;
		this.isnative=isnative;
		this.relativeoffset=relativeoffset;

		StyleTot="position:absolute;";
		StyleTot+="border-width:1px;border-style:outset;";
		this.appendChild(tabPane);
		if(isribbon||isnative)
			this.appendChild(tabPanels);
		this.addEventListener("onSelect",new EventListener() {
                public void onEvent(Event evt) {
                    try {
                        // A TabChangeException from a listener is caught here; it stops the
                        // remaining listeners but does not undo the selection.
                        fireTabWillChangeEvent(getSelectedIndex());
                    } catch (TabChangeException e) {
                    }
                }
		});
	}

	/**
	 * Adds the specified state listener to receive notifications when the
	 * state has changed.
	 *
	 * @param l the listener to add.
	 */
	public void addTabWillChangeListener(TabWillChangeListener l) {
		tabWillChangeListeners.addElement(l);
	}

	/**
	 * Removes the specified state listener, so that it no longer receives
	 * notifications when the state has changed.
	 * 
	 * @param l the listener to remove.
	 */
	public void removeTabWillChangeListener(TabWillChangeListener l) {
		tabWillChangeListeners.remove(l);
	}
	
	
	/**
	 * An index inside 0..count-1 inserts before the tab at that index; any other index appends and
	 * returns the old count. Example with 3 tabs: addTab("x",7) appends and returns 3, and
	 * addTab("y",1) inserts and returns 1.
	 */
	public int addTab(String label,int insertionIndex)
	{
		Tab succ=null;
		Tabpanel succp=null;
		int numtabs=getTabCount();
		if(insertionIndex>=0&&insertionIndex<numtabs) {
			succ=(Tab)tabPane.getChildren().get(insertionIndex);
			tabPane.insertBefore(new Tab(label),succ);
			if(isribbon||isnative) {
				succp=(Tabpanel)tabPanels.getChildren().get(insertionIndex);
				Tabpanel tp=new Tabpanel();
				// New panels start with the current merged font and color style.
				tp.setStyle(getStyleAll());
				tabPanels.insertBefore(tp,succp);
			}
		} else {
			tabPane.appendChild(new Tab(label));
			if(isribbon||isnative) {
				Tabpanel tp=new Tabpanel();
				tp.setStyle(getStyleAll());
				tabPanels.appendChild(tp);
			}
			insertionIndex=numtabs;
		}
		invalidate();

		// Only queued requests for exactly the returned index are placed and removed; requests for
		// other indexes stay queued.
		if(addtabidxvect!=null) {
			ListIterator ctlLI=addtabidxvect.listIterator(0);
			Rbgctotabidx ri=null;
			while(ctlLI.hasNext()) {
				ri=(Rbgctotabidx)ctlLI.next();
				if(ri!=null&&ri.getTabIndex()==insertionIndex&&ri.getTabIndex()<getTabCount()) {
					intadd(ri.getRbgc(),ri.getTabIndex(),ri.getChildGraphics());
					ctlLI.remove();
				}	
			}//while
		}	
		return insertionIndex;
	}

	/**
	 * The panel at the same index is removed too, keeping headers and panels aligned; queued add
	 * requests are not re-indexed.
	 */
	public void removeTabAt(int idx)
	{
		Tab t=(Tab)tabPane.getChildren().get(idx);
		if(t!=null)
			tabPane.removeChild(t);
		if(isribbon||isnative) {
			Tabpanel tp=(Tabpanel)tabPanels.getChildren().get(idx);
			if(tp!=null)
				tabPanels.removeChild(tp);
		}
		
	}

	public void setIconAt(int idx, Image img)
	{
		Tab t=(Tab)tabPane.getChildren().get(idx);
		if(t==null||img==null)	return;
		try {
			// The AWT image is converted to a BufferedImage and then to a ZK image; an IOException
			// leaves the icon unchanged.
			t.setImageContent(ZkUtility.imageAwtToZk(ZkUtility.toBufferedImage(img))); 
		} catch (IOException e) {
			/*ignore*/
		}	
	}

	public void setBrokenIconAt(int idx)
	{
		Tab t=(Tab)tabPane.getChildren().get(idx);
		if(t==null)	return;
		t.setSrc("/resource/images/broken.png");
	}

	public String getTitleAt(int idx)
	{
		Tab t=(Tab)tabPane.getChildren().get(idx);
		if(t!=null)	return t.getLabel();
		return "";
	}

	public void setEnabledAt(int idx,boolean  en)
	{
		Tab t=(Tab)tabPane.getChildren().get(idx);
		if(t!=null)	
			t.setDisabled(!en);
	}

	public void setTitleAt(int idx,String title)
	{
		Tab t=(Tab)tabPane.getChildren().get(idx);
		if(t!=null)	
			t.setLabel(title);
	}

	public void setTabLayoutPolicy(int tlp)
	{}

	/**
	 * Counts headers only; returns 0 when there is no children list.
	 */
	public int getTabCount()
	{
		int numtabs=0;
		if(tabPane!=null&&tabPane.getChildren()!=null) 
			numtabs=tabPane.getChildren().size();
		return numtabs;
	}

	public void setTabPlacement(String tp)
	{
		// The accordion mold ignores placement.
		if (!isaccordion) {
			setOrient(tp); 
		}
	}

	/**
	 * Removing through each child iterator detaches every header and, when panels exist, every
	 * panel; the pending add queue is not cleared.
	 */
	public void removeAllTabs()
	{
		Tab t=null;
		if(tabPane!=null)  
		{
			for (Iterator it = tabPane.getChildren().iterator(); it.hasNext();) {
				it.next();
			    it.remove();
			}
		}
		if(isribbon||isnative) {
			Tabpanel tp=null;
			if(tabPanels!=null)  
			{
				for (Iterator it = tabPanels.getChildren().iterator(); it.hasNext();) {
					it.next();
				    it.remove();
				}
			}
		}
	}

	public void setMnemonicAt(int idx,int c)
	{}

	public void setDisplayedMnemonicIndexAt(int tabIndex,int mnemonicIndex)
	{}

	private void fireTabWillChangeEvent(int i) throws TabChangeException {
        // Indexes outside 0..count-1 fire nothing.
        if (i < 0 || i >= getTabCount()) {
            return; // No need to fire
        }
        TabWillChangeEvent evt = new TabWillChangeEvent(this,i);
        Enumeration e = tabWillChangeListeners.elements();
        while (e.hasMoreElements()) {
            TabWillChangeListener l = (TabWillChangeListener)e.nextElement();
            // The first listener that throws stops delivery to the rest, and the exception reaches
            // the caller.
            l.stateWillChange(evt);
        }
    }
	
	public void selectIndex(int idx) 
	{
		setSelectedIndex(idx);
	}

	public boolean setVisible(boolean v, Window win)
	{
		if (v && (StyleTot.length() > 0))
		{
			String styleall = getStyleAll();
			// The applied style always includes the boxed border, which getStyleAll does not
			// supply. The rule below targets tab text under this component's uuid class.
			setStyle("position:absolute;border-width:1px;" +
				"border-style:outset;"+styleall);
			StyleTot = "";
			if (styleall != null && styleall.length() > 0 && styletab == null) {
				styletab = new Style();
				styletab.setDynamic(true);
				String srtstyle = "." + getUuid() + " .z-tab-text {";
				srtstyle += "padding: 0 10px 0 10px!important;";
				srtstyle += styleall;
				srtstyle += "};";
				styletab.setContent(srtstyle);
				if (win != null)
					win.appendChild(styletab);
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
	 * Only tab headers are disabled; panels and their contents are not changed.
	 */
	public void setEnabled(boolean b)
	{
		enabled=b;
		Tab t=null;
		if(tabPane!=null)  
		{
			for (ListIterator  ctlLI = tabPane.getChildren().listIterator(); ctlLI.hasNext();) 
			{
				t=(Tab)ctlLI.next();
			    t.setDisabled(!b);
			}// for
		}
	}

	/**
	 * When visible, the Tabbox, every tab and every panel are restyled with the merged fragments;
	 * otherwise s is just queued.
	 */
	protected void intsetStyle(String s)
	{
		if(isVisible()) {
			setStyle("position:absolute;"+getStyleAll());
			Tab t=null;
			if(tabPane!=null)  
			{
				for (ListIterator  ctlLI = tabPane.getChildren().listIterator(); ctlLI.hasNext();) 
				{
					t=(Tab)ctlLI.next();
				    t.setStyle(getStyleAll());
				}// for
			}
			if(isribbon||isnative) {
				Tabpanel tp=null;
				if(tabPanels!=null)  
				{
					for (ListIterator  ctlLI = tabPanels.getChildren().listIterator(); ctlLI.hasNext();) 
					{
						tp=(Tabpanel)ctlLI.next();
					    tp.setStyle(getStyleAll());
					}// for
				}
			}
			StyleTot="";
		} else
			StyleTot+=s;
	}

	public void setSclass(String s)
	{
		// Any class other than the default resets the inline style to absolute positioning. The
		// uuid prefix keeps the setVisible rule matching.
		if(!s.equals("veltera_tab")) {
			setStyle("position:absolute;");
		}	
		super.setSclass(getUuid()+" "+s);
	}
	public void setBackground(Color c)
	{
		bg=c;
		if(c!=null) {
			styleBG="background:"+ZkUtility.intToStrHEX(c)+";";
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
	 * Font, background and foreground only; the border is added separately in setVisible.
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
		return Return;
	}			 

	/**
	 * Adds at once when a Tabpanel already exists at tabindex; otherwise the request is queued for
	 * addTab, even when the control is null.
	 */
	public void add(RemoteBaseGUIControl rbgc,int tabindex,Hashtable childGraphics)
	{
		Tabpanels tbs=getTabpanels();
		Object obj=null;
		if(tbs!=null&&rbgc!=null&&rbgc.getComponent()!=null&&
			tabindex>=0&&tabindex<getTabCount()&&
			tbs.getChildren()!=null&&tabindex<tbs.getChildren().size()&&
			(obj=tbs.getChildren().get(tabindex))!=null&&
			obj instanceof Tabpanel) 
		{	
			intadd(rbgc,tabindex,childGraphics);
		} 
		else {	
			if(addtabidxvect==null)
				addtabidxvect=new Vector();
			addtabidxvect.add(new Rbgctotabidx(rbgc,tabindex,childGraphics));
		}	
	}			 

	private void intadd(RemoteBaseGUIControl rbgc,int tabindex,Hashtable childGraphics)
	{
		// The checks are repeated because addTab also calls this when replaying queued requests.
		Tabpanels tbs=getTabpanels();
		Object obj=null;
		if(tbs!=null&&rbgc!=null&&rbgc.getComponent()!=null&&
			tabindex>=0&&tabindex<getTabCount()&&
			tbs.getChildren()!=null&&tabindex<tbs.getChildren().size()&&
			(obj=tbs.getChildren().get(tabindex))!=null&&
			obj instanceof Tabpanel) 
		{	
				
			Component c=(Component)rbgc.getComponent();
			// Without ribbon or native mode, the component keeps its coordinates unchanged.
			if(isribbon||isnative) {
				String diml=((HtmlBasedComponent)c).getLeft();
				String dimt=((HtmlBasedComponent)c).getTop();
				int left=ZkUtility.strSFXToInt(diml,"px");
				int top=ZkUtility.strSFXToInt(dimt,"px");
				// Accordion: subtract the location, clamp at 0, then move down 24 px per tab
				// index. Example: top 40, y 10, tab 2 gives 30 + 48 = 78.
				if(isaccordion) {
					left-=x;
					if(left < 0) {
						left=0;
					}
					top-=y;
					if(top < 0){
						top=0;
					}
					top +=24*tabindex;
				} else {
					// Native mode without relativeoffset subtracts the location and clamps at 0;
					// ribbon mode, or native with relativeoffset, only shifts down 24 px, so top
					// 10 becomes 34.
					if(isnative&&!relativeoffset) {
						left-=x;
						if(left < 0) {
							left=0;
						}
						top-=y;
						if(top < 0){
							top=0;
						}
					} else {
						top+=24;
					}	
				}	
				((HtmlBasedComponent)c).setLeft(ZkUtility.intToStrSFX(left,"px"));
				((HtmlBasedComponent)c).setTop(ZkUtility.intToStrSFX(top,"px"));
				c.invalidate();
			}	
			((Tabpanel)obj).appendChild(c);
			// The control's image component, when present, goes into the same panel after the main
			// component.
			if(rbgc.getImageComponent()!=null)  {
				((Tabpanel)obj).appendChild((HtmlBasedComponent)rbgc.getImageComponent());
			}	
		}
	}			 

	public void setCustomData(String s) {
        this.setClientDataAttribute("custom-data", s);
	}
    
    public String getCustomData() {
        return this.getClientDataAttribute("custom-data");
    }
}
