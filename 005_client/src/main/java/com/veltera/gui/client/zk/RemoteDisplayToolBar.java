/*
 * Wraps a ZK Toolbar so that the remote GUI protocol can treat it as a window holding controls.
 * The constructor ties the toolbar to a parent window looked up by id and takes that window's
 * desktop. add and remove move controls, identified by client registry id, into or out of the
 * Toolbar and the childGraphics map. Font and color setters only append CSS to StyleTot, which
 * reaches the Toolbar only when setVisible(true) is called. Setters for window features a toolbar
 * lacks do nothing, and getters for them return fixed values.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.Constants;
import com.veltera.gui.Events;
import com.veltera.gui.ParamElementWindowLocation;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Page;
import org.zkoss.zul.Toolbar;
import org.zkoss.zul.impl.XulElement;

public class RemoteDisplayToolBar extends RemoteBaseGUIWindow implements Constants,ZKConstants {
	
	/** Il panel con le graphics in ZK */
	public Toolbar				toolPanel = null;
	/**
	 * Character cell size in pixels, taken from the current font; setSize multiplies it by a line
	 * count to get the toolbar height.
	 */
	protected float                         cellWidth=1.0f;
	protected float                         cellHeight=1.0f;        
	/**
	 * Client registry id of the current font, or -1 before any setFont call.
	 */
	protected int                           fontId=-1;
	protected LocalFontCmp 					font;
	/**
	 * Height in pixels last computed by setSize; the bounds getters fall back to it when toolPanel
	 * is null.
	 */
	private int toolHeight;
	private int foregroundIndex = -1;
	private int backgroundIndex = -1;
	private String tooltipText;
	private int parentWindowId;
	private RemoteDisplayWindow parentWindow;
	private Color bg;
	private Color fg;
	/**
	 * Accumulated inline CSS; each setter appends to it and nothing removes from it, so a later
	 * declaration of the same property comes after the earlier one in the string.
	 */
	private String StyleTot = "";
	/**
	 * Set by setStyle(302), which add calls whenever a container control is added.
	 */
	private boolean multilineStyle;
	private boolean ribboncontainer;

	/**
	 * Takes the parent window's desktop when there is one, otherwise the desktop of the current ZK
	 * execution if dsk is still unset, then records the first page of that desktop in firstdskpg.
	 */
	private void initWDSK() {
		if (parentWindow == null) {
			if (dsk==null) {
				if (Executions.getCurrent()!=null) {
					dsk= Executions.getCurrent().getDesktop();
					disableDesktop();
				}
			}
		} else {
			dsk=parentWindow.getDesktop();
		} 
		Collection c=dsk.getPages();
		firstdskpg=null;
		if (c!=null) {
			Iterator ctlLI = c.iterator();
			// The loop walks every page but keeps only the first one returned by the iterator.
			while (ctlLI.hasNext()){
				Page ctl = (Page)ctlLI.next();
				if (firstdskpg==null) firstdskpg=ctl;
			}
		}
	}	
	
	public RemoteDisplayToolBar(Events evs, GuiFactoryImpl gf, int pwId) {
		super(gf);
		parentWindowId = pwId;
		// The parent must already be registered under pwId, because initWDSK reads its desktop
		// right after this.
		parentWindow = (RemoteDisplayWindow)gf.getClient().getId(parentWindowId);
		initWDSK();
		events = evs;
		toolPanel = new Toolbar();
		StyleTot = "position:absolute;";
	}

	public RemoteDisplayToolBar(Events evs, GuiFactoryImpl gf, int pwId, boolean ribboncontainer) {
		this(evs, gf, pwId);
	}


	public Toolbar getMainPanel() {
		return toolPanel;
	}
	
	/**
	 * Returns the cached id without creating a new font when name, style and size match the
	 * current font; otherwise it registers a new font, takes its cell metrics and appends its CSS.
	 */
	public int setFont(String name,int style, int size){
		if (font!=null && LocalFontCmp.equals(font,name,style,size)) return fontId;
		fontId = gf.getClient().setId(font=new ZKFontCmp(gf,name,style,size,false));
		setCellWidth(font.getWidth());
		setCellHeight(font.getHeight());
		if (toolPanel!=null) {
			setFont (font.getFont());
		}
		return fontId;
	}	
	
	public void setFont(int fi){
		// The font must already be registered under fi; equal fonts leave the id, the metrics and
		// the style unchanged.
		LocalFontCmp tmpfont=(LocalFontCmp)gf.getClient().getId(fi);
		if(font!=null && font.equals(tmpfont)) return;
		fontId=fi;
		font = tmpfont;
		setCellWidth(font.getWidth());
		setCellHeight(font.getHeight());
		if (toolPanel!= null) {
			setFont (font.getFont());
		}
	}

	public void setFont(Font f) {
		if (f!=null) {
			intsetStyle(ZkUtility.fontToStr(f));
		}
	}

	/**
	 * Only the height is set, as lines times the integer cell height plus 5 px; for example 2
	 * lines at a cell height of 16 give 37 px.
	 */
	public void setSize(float cols, float lines) {
//		Lo setta alle righe * l'altezza cella
		toolHeight = (int)(lines * getCellHeight() + 5);
		toolPanel.setHeight(ZkUtility.intToStrSFX(toolHeight, "px"));
		supersetLayoutManager();
	}

	public int getHeight() {
		String dimh = toolPanel.getHeight();
		return ZkUtility.strSFXToInt(dimh, "px");
	}

	/**
	 * The width comes from the Toolbar when it has one and otherwise from the parent window, or
	 * stays 0 when neither is available.
	 */
	public Dimension getSize() {
		Dimension	Return = null;
		String dimw = toolPanel.getWidth();
		String dimh = toolPanel.getHeight();
		int wloc = 0;
		if (dimw != null) {
			wloc = ZkUtility.strSFXToInt(dimw, "px");	
		} else {
			if (parentWindow!=null) {
				wloc = parentWindow.getWidth();
			}
		}
		Return = new Dimension(wloc, ZkUtility.strSFXToInt(dimh,"px"));
		return Return;
	}
	
	/**
	 * Returns without doing anything if the control id is unknown or the control has no ZK
	 * component. A control nested in a container goes into that container and into the parent
	 * window's layout. Any other control is appended to the Toolbar, with its image component
	 * first so that the image comes before it. Every added control is recorded in childGraphics,
	 * keyed by its component.
	 */
	public void add(int controlID,int index, RemoteBaseGUIControl uponCtrl) {
		RemoteBaseGUIControl comp =(RemoteBaseGUIControl)gf.getClient().getId(controlID);
		if (toolPanel==null||comp==null || comp.getComponent()==null) return;
		comp.setParentToolbar(this);
		if (comp.isContainer()) {
			// A container makes the toolbar multiline, as reported by isMultiline.
			setStyle(302);
		}
		comp.setLocation(comp.getBounds().x,comp.getBounds().y);
		if (uponCtrl!=null && uponCtrl.isContainer()) {
			uponCtrl.add(comp, childGraphics);
			parentWindow.addtolayout(comp);
		} else {
			if (comp.getImageComponent()!=null) {
				toolPanel.appendChild(comp.getImageComponent());
			}
			toolPanel.appendChild((Component)comp.getComponent());
			// Containers are laid out by the parent window; plain controls are laid out by this
			// toolbar, and only if it has a layout.
			if (comp.isContainer()) {
				parentWindow.addtolayout(comp);
			} else {
				if (getLayout()!=null) {
					addtolayout(comp);
				}
			}
		}
		childGraphics.put(comp.getComponent(),comp);
	}
	

	public void add(int controlID, RemoteBaseGUIControl uponCtrl) {
		add(controlID,-1,uponCtrl);
	}

	/**
	 * Detaches the control's component from the Toolbar and removes its entry from childGraphics;
	 * unknown ids are ignored.
	 */
	public void remove(int controlID) {
		RemoteBaseGUIControl comp = (RemoteBaseGUIControl)gf.getClient().getId(controlID);
		if (toolPanel==null || comp==null || comp.getComponent()==null) return;
		Component c=(Component)comp.getComponent();
		toolPanel.removeChild(c);
		childGraphics.remove(c);
	}

	@Override
	public void setBackground(int r, int b, int g) {
		if (toolPanel!=null) {
			Color newC=new Color(r, g, b);
			setBackground(newC);
		}
	}

	@Override
	public void setBackgroundIdx(int idx) {
		if (toolPanel!=null) {
			// Colors come from the palette's default table; an index with no color leaves both the
			// stored index and the style unchanged.
			Color newC = gf.getRemotePalette().getDefaultColor(idx);
			if (newC!=null) {
				backgroundIndex=idx;
				setBackground(newC);
			}
		}
	}

	private void setBackground(Color c) {
		bg=c;
		if (c != null) {
			intsetStyle("background:" + ZkUtility.intToStrHEX(c) + ";");
		}
	}

	public void setForeground(int r, int b, int g) {
		if (toolPanel!=null) {
			Color newC=new Color(r, g, b);
			setForeground(newC);
		}
	}

	@Override
	public void setForegroundIdx(int idx) {
		if (toolPanel!=null) {
			Color newC = gf.getRemotePalette().getDefaultColor(idx);
			if (newC!=null) {
				foregroundIndex=idx;
				setForeground(newC);
			}
		}
	}

	private void setForeground(Color c) {
		fg = c;
		if (c != null) {
			intsetStyle("color:" + ZkUtility.intToStrHEX(c) + ";");
		} 
	}
	
	/**
	 * The toolbar's position is fixed by the style set in the constructor, so location requests
	 * are ignored.
	 */
	@Override
	public void setLocation(int x, int y) {
	}

	/**
	 * Truncates to an int with a floor of 1, so 15.7 gives 15 and 0.5 gives 1.
	 */
	public int getCellHeight(){
		 if(this.cellHeight <1) return 1;
		return (int)this.cellHeight;
	}

	public float getCellHeightF(){
		return this.cellHeight;
	}

	public int getCellWidth(){
		 if(this.cellWidth < 1) return 1;
	     return (int)this.cellWidth;
	}

	public float getCellWidthF(){
			  return this.cellWidth;
		}

	/**
	 * Values below 1 are ignored, so the previous cell size is kept.
	 */
	public void setCellHeight(float ch ){
		 if(ch >=1) this.cellHeight=ch ;
	}

	public void setCellWidth(float cw ){
		 if(cw >=1) this.cellWidth=cw ;
	}

	/**
	 * Assigns the measured width directly, without the lower bound that setCellWidth(float)
	 * applies.
	 */
	public void setCellWidth(String fontName, int fontStyle,int fontSize){
		cellWidth= new ZKFontCmp(gf,fontName,fontStyle,fontSize,false).getWidth();
	}

	public void setCellHeight(String fontName, int fontStyle,int fontSize){
		cellHeight= new ZKFontCmp(gf,fontName,fontStyle,fontSize,false).getHeight();
	}

	/**
	 * Destroys each child while holding the childGraphics lock, then removes this object's id from
	 * the client registry and marks it destroyed.
	 */
	public void destroy() {
		if(childGraphics!=null) {
			synchronized(childGraphics){
				Enumeration ctlLI = childGraphics.elements();
				while (ctlLI.hasMoreElements()){
					RemoteBaseGUIControl ctl = (RemoteBaseGUIControl)ctlLI.nextElement();
					ctl.destroy();
				}
			}
		}
		gf.getClient().delId(terminalDisplayGateId);
		destroyed = true;
	}

	public Color getBackground() {
		if (toolPanel != null)   {
			return bg;
		}
		return null;
	}

	@Override
	public int getBackgroundIdx() {
		return backgroundIndex;
	}
	
	/**
	 * Only the height is meaningful: x, y and width are always 0.
	 */
	public Rectangle getMainBounds() {
		if (toolPanel != null)   {
			String dimh = toolPanel.getHeight();
			return new Rectangle(0, 0, 0, ZkUtility.strSFXToInt(dimh, "px"));
		}
		return new Rectangle(0, 0, 0, toolHeight);
	}


	public Rectangle getBounds() {
		if (toolPanel != null)   {
			String dimh = toolPanel.getHeight();
			return new Rectangle(0, 0, 0, ZkUtility.strSFXToInt(dimh, "px"));
		}
		return new Rectangle(0, 0, 0, toolHeight);
	}

	public boolean getBoxed() {
		return false;
	}

	public int getFont() {
		return fontId;
	}

	public Color getForeground() {
		if (toolPanel!=null) {
			return fg;
		}
		return null;
	}

	public int getForegroundIdx() {
		return foregroundIndex;
	}

	public Insets getInsets() {
		return null;
	}

	public int getMenu() {
		return 0;
	}

	public String getTitle()  {
		return null;
	}

	public boolean getWrap() {
		return false;
	}

	@Override
	public boolean isGraphical() {
		return true;
	}

	public boolean isMainApplicationWindow() {
		return false;
	}

	public void setActiveWindow(boolean b) {
	}

	public void setAutoResize(boolean f) {
	}

	@Override
	public void setDefaultLocation(int ownerWindowID) {
	}

	public void setMaxHeight(int mh) {
	}

	@Override
	public void setMaxLines(int maxLines) {
	}

	@Override
	public void setMaxSize(int maxSize) {
	} 
	
	
	public void setMaxWidth(int mw) {
	}

	public void setMinHeight(int mh) {
	}

	@Override
	public void setMinLines(int minLines) {
	}

	@Override
	public void setMinSize(int minSize) {
	} 
	public void setMinWidth(int mw) {
	}

	public void setOffsetToolbar(int ot) {
	}

	public void setPopupArea() {
	}

	public void setResizable(boolean r) {
	}

	public void setScroll(boolean s) {
	}

	public void setTitle(String t) {
	}

	@Override
	public void setTitlePosition(int t) {
	}

	/**
	 * Applies all styles accumulated so far; calling it with false leaves the current style in
	 * place.
	 */
	public void setVisible(boolean b) {
		if (b) {
			toolPanel.setStyle(StyleTot);
		} 
	}

	public void setEnabled(boolean b) {
	}

	public void setWithSystemMenu(boolean b) {
	}

	public void toFront() {
	}

	public void handleResponse(int eventAction, int eventId) {
	}


	public void handleResponse(int eventAction, RemoteRecordAccept rra) {
	}

	public boolean isInitialized() {
		return toolPanel!=null;
	}


	public int getToolBarHeight(){
		return toolHeight;
	}

	public void setAction(float cv) {
		switch ((int)cv) {
		default:
			break;
		}
	}
	@Override
	public void setTitleBar(boolean b) {
	}

	@Override
	public void setToolTipText(String ttt) {
		tooltipText = ScreenUtility.rightTrim(ttt);
	}

	public void setPopupMenu(Object pm) {
	}
		
	public int getParentWindowId() {
		return parentWindowId;
	}

	@Override
	public void paramsetLocation(ParamElementWindowLocation pwl) {
	}

	/**
	 * Only style code 302 is recognized; any other code is ignored.
	 */
	public void setStyle(int s) {
		if (s == 302) {
			multilineStyle = true;
		}
	}

	public void unsetStyle(int s) {
		if (s == 302) {
			multilineStyle = false;
		}
	}

	public boolean isMultiline() {
		return multilineStyle;
	}


	@Override
	public int componentgetControlSamePosition(	RemoteBaseGUIControl rbgc) {
		return getControlSamePosition(rbgc, toolPanel);
	}

	@Override
	public int[] componentsetErase(int flgerase, int col, int row,
			Color bgColor, int[] fieldsid) {
		return setErase(toolPanel, flgerase, col, row, bgColor, fieldsid);
	}

	@Override
	public void remove(int controlID, boolean wait) {
		remove(controlID);
	}

	/**
	 * Whatever idw is passed, children are attached to this toolbar and to the toolbar's own
	 * parent window.
	 */
	@Override
	public void setParentWindow(RemoteBaseGUIControl rbgc, int idw) {
		rbgc.setParentToolbar(this);
		rbgc.setParentWindow(parentWindowId);
	}	
	@Override
	public void setParentWindow(RemoteBaseGUIControl rbgc) {
		rbgc.setParentToolbar(this);
		rbgc.setParentWindow(parentWindowId);
	}

	@Override
	protected void repaintTerminal(Component cc) {}

	public void remove(Integer srvheadid) {
		if ( (childGraphics != null) && (childGraphics.contains(srvheadid)) ) {
			synchronized(childGraphics){
				childGraphics.remove(srvheadid);
			}
		}
	}

	@Override
	public void addMnemonic(char c, RemoteBaseGUIControl comp) {
	}

	@Override
	public void removeMnemonic(RemoteBaseGUIControl comp) {
	}

	/**
	 * Appends the declaration to StyleTot without touching the Toolbar; setVisible(true) applies
	 * it.
	 */
	private void intsetStyle(String s) {
		StyleTot = StyleTot + s;
	}

	@Override
	protected XulElement getPanel() {
		return toolPanel;
	}
	
}
