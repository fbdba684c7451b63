/*
 * Wraps a ZK Window (the nested MyJFrame) in a frame object that remote display code sizes,
 * titles, packs and shows, and pairs each frame with a daemon thread that sends queued
 * CobolEventCouple events to the server one at a time. MyJFrame lays out a Borderlayout whose
 * north div holds an optional menubar above stacked toolbars and whose center div holds the
 * content; styles build up in strings and are applied only in myPack. Callers push events into a
 * LinkedList guarded by its own monitor, and the thread takes from the tail, so normal pushes run
 * first-in first-out while pushWithPriority jumps the queue. The thread ends when it takes the
 * terminating event queued by stopEventThread, which any detach of the window triggers, or when a
 * send fails. The expected order is construction, then setInitD (size, then pack, which attaches
 * the window to the desktop's first page), then setVisible.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.Constants;
import com.veltera.rts.Config;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zul.Borderlayout;
import org.zkoss.zul.Center;
import org.zkoss.zul.Div;
import org.zkoss.zul.Menubar;
import org.zkoss.zul.North;
import org.zkoss.zul.Toolbar;
import org.zkoss.zul.Window;

public class BorderedFrame implements Runnable,Constants,ZKConstants
{

	public static final int HEADER_SIZE = 22;

	/**
	 * Event queue shared by caller threads and the event thread; every access synchronizes on it,
	 * push adds at the head and run takes from the tail.
	 */
	private LinkedList fifo = new LinkedList();

	private Component component;
      
	int w;
	int h;
    
	RemoteDisplayWindow parentDW;
	BorderedFrame owner;
	Object frc;

	/**
	 * Window type code chosen by the constructor; codes 3 and 6 get a page-level title and
	 * top-left placement, other codes a centered bordered window.
	 */
	private int type;
	private int extState = 0;
	/**
	 * While true, setResizable calls are ignored; setAutoResize clears it briefly so that its own
	 * call goes through.
	 */
	private boolean autoResize;
   private boolean listenersInstalled;
	private boolean isActive;
	private boolean isActiveAccept;
        /**
         * Passed to the window in pack; setTitle clears it and setTitleBar sets it from the
         * visibility flag.
         */
        private boolean isUndecorated;
        

	/**
	 * Non-null while the sender loop should keep running; stopEventThread clears it so the loop
	 * exits at its next check.
	 */
	private Thread eventThread;

	/**
	 * ZK Window that mimics a Swing frame: content goes into the center div of a Borderlayout, and
	 * the menubar and toolbars go into a north div created on first use.
	 */
	public static class MyJFrame extends Window implements  MyWindow{

		BorderedFrame parent;
		private int type;
		private int width;
		private int height;
		private String title;
		private boolean isDestroyed; 
		private Color bg;
		private Color fg;

		private String StyleTot = ""; //style xyz parameters and fonts
		private String ContentStyleTot = ""; //style background-color parameters

		private Borderlayout bl;
		private Center blcenter;
		private North blnorth;
		private Div divcenter; // borderlayout.center.div
		private Div divnorth;
		private Page firstpg; 
		private boolean ismodal;
		private boolean alreadychange;
		/**
		 * Set by setLocation so that myPack keeps an explicit position instead of centering or
		 * moving the window to the top-left.
		 */
		private boolean locationset;
		/**
		 * Pixel heights stacked in the north region; their sum sizes that region and feeds
		 * getOffsMenuToolbar.
		 */
		private int sizetool;
		private int sizemenu;

		/**
		 * Types other than 3 and 6 start bordered and overlapped, while 3 and 6 get a border only
		 * if sizable. When the borderless_windows property is true, every type loses its border
		 * and is embedded.
		 */
		MyJFrame(BorderedFrame parent, int t,boolean mmm){
			this.parent=parent;
			type=t;
			intsetStyle("position:absolute;");//default
			divcenter=new Div();
			setClosable(true);
			if((type!=3&&type!=6)){
				setBorders(true);
				setPosition("nocenter");
				this.doOverlapped();
			} else setBorders(isSizable());
			bl=new Borderlayout();
			blcenter=new Center();
			blcenter.appendChild(divcenter);
			bl.appendChild(blcenter);
			this.appendChild(bl);
			if (Config.getBooleanProperty("veltera.wd2.borderless_windows", false)) {
				setBorder("none");
				doEmbedded(); //per toglier i bottoni in ultima istanza per changeable =true
			}
		}

		public void setJMenuBar(Menubar menuBar){
			// Fixed menubar height in pixels; the window's CSS height moves by 6 more pixels than
			// this when a menubar is added or removed.
			int hmenu=25;
			Component fst=null;   
			boolean removed=false;
			String dimh=this.getHeight();
			int currh=ZkUtility.strSFXToInt(dimh,"px");
			if (divnorth==null){
				divnorth=new Div();
				blnorth=new North();
				blnorth.appendChild(divnorth);
				bl.insertBefore(blnorth,blcenter);
			} else {
				// A menubar, when present, is the first child of the north div, so only that slot
				// is checked and replaced.
				fst=divnorth.getFirstChild();
				if (fst instanceof Menubar){
					divnorth.removeChild(fst);
					fst.detach();
					fst=divnorth.getFirstChild();
					removed=true;
               		// Removal with no replacement shrinks everything: a 431px window with a 25px
               		// menubar becomes 400px, and the north region drops by 25.
               		if (menuBar == null){
						height-=hmenu;
					    sizemenu-=hmenu;
						blnorth.setHeight(ZkUtility.intToStrSFX(sizemenu+sizetool,"px"));
						divnorth.setHeight(ZkUtility.intToStrSFX(sizemenu+sizetool,"px"));
						this.setHeight(ZkUtility.intToStrSFX(currh-hmenu-6,"px"));
					}
				}		    
			}      
			// The new menubar goes before the first remaining child, which puts it above the
			// toolbars; fst is null for a freshly created north div, so the menubar is appended.
			if (menuBar != null){
				divnorth.insertBefore(menuBar,fst);
				// Only a first menubar grows the frame, so a 400px window becomes 431px (25 plus
				// 6). A replacement keeps the sizes and just reapplies them.
				if (removed==false) {
					height+=hmenu;
					sizemenu+=hmenu;
					blnorth.setHeight(ZkUtility.intToStrSFX(sizemenu+sizetool,"px"));
					divnorth.setHeight(ZkUtility.intToStrSFX(sizemenu+sizetool,"px"));
					this.setHeight(ZkUtility.intToStrSFX(currh+hmenu+6,"px"));
					this.invalidate();
				} else {
					blnorth.setHeight(ZkUtility.intToStrSFX(sizemenu+sizetool,"px"));
					divnorth.setHeight(ZkUtility.intToStrSFX(sizemenu+sizetool,"px"));
				}
			}
			// Relayout so the north and center regions pick up the new heights.
			bl.resize();	
		}
	
		public void appendToolbar(Toolbar toolbar, int height){ //appends a new buttons rectangle on the top
			int additionalHeight;
			if (divnorth==null){
				divnorth=new Div();
				blnorth=new North();
				blnorth.appendChild(divnorth);
				bl.insertBefore(blnorth,blcenter);
			}
			divnorth.appendChild(toolbar);
			// Toolbars stack, so their heights add up: a 28px toolbar on a frame whose stored
			// height is 300 gives a 328px window.
			sizetool+=height; 
			additionalHeight=0;
			blnorth.setSize(ZkUtility.intToStrSFX(sizemenu+sizetool,"px"));
			// Window height is rebuilt from the stored height field plus all toolbars, not from
			// the current CSS height.
			this.setHeight(ZkUtility.intToStrSFX(this.height+sizetool+additionalHeight,"px"));
			bl.invalidate();
		}
		
		public void removeToolbar(Toolbar toolbar, int height){ //removes a buttons rectangle from the top
			// Expects the north div to exist already, that is, an earlier appendToolbar or
			// setJMenuBar call.
			divnorth.removeChild(toolbar);
			sizetool-=height; 
			blnorth.setSize(ZkUtility.intToStrSFX(sizemenu+sizetool,"px"));
			this.setHeight(ZkUtility.intToStrSFX(this.height+sizetool,"px"));
			bl.invalidate();
		}
      
		/**
		 * Styles only accumulate here; nothing reaches the component until myPack sets the whole
		 * string, so later calls need another pack.
		 */
		private void intsetStyle(String s){ //method to be used always to append a new style
			StyleTot+=s;
		}

		private void intsetcontentStyle(String s){ //method to be used always to append a new content style
			ContentStyleTot+=s;
		}

		@Override
		public List getChildren(){
			// Children are those of the center div, the same container that add appends to, not
			// the window's own children.
			if (divcenter !=null) return divcenter.getChildren();
			else return null;
		}   	

		@Override
		public void add(Component comp){
			divcenter.appendChild(comp);
		}

		@Override
		public void remove(Component comp){
			this.removeChild(comp);
			comp.detach();
		}
		
		@Override
		public void close(){
			super.onClose();
		}

		@Override
		public void setFont( Font font){
			if (font != null) intsetStyle(ZkUtility.fontToStr(font));
		}

		@Override
		public void setBackground(Color color){
			// The color is kept for the getters even when null; a null color adds no CSS, so an
			// earlier background stays in the accumulated style.
			bg=color; //backup
			if (color !=null)intsetcontentStyle("background:"+ZkUtility.intToStrHEX(color)+";");
		}
      
		@Override
		public void setForeground(Color color){
			fg=color; //backup
			if (color !=null)intsetcontentStyle("color:"+ZkUtility.intToStrHEX(color)+";");
		}

		@Override
		public Color getBackground(){
			return bg;
		}

		@Override
		public Color getForeground(){
			return fg;
		}

		@Override
		public void setResizable(boolean resizable){
			// Types 3 and 6 start without window decoration; the first resizable request gives
			// them a normal border, overlapped mode and the stored title, once only.
			if (resizable && (type==3||type==6)){
				if (!alreadychange){
					alreadychange=true;
					setBorder("normal");
	       		this.doOverlapped();
					super.setTitle(title);
				}
			}
			// Sizable and maximizable always follow the same flag.
			this.setSizable(resizable);
      	this.setMaximizable(resizable);
		}

		private void setBorders(boolean showBorders){
			setBorder(showBorders ? "normal" : "none"); 
		}
 
		@Override
		public Dimension getSize(){
			// bl is assigned in the constructor, so after construction the size comes from parsing
			// the CSS width and height with the px suffix; the stored ints are a fallback.
			java.awt.Dimension Return=null;
			if (bl !=null){
				String dimw,dimh;
				
				dimw=this.getWidth();
				dimh=this.getHeight();
				Return = new java.awt.Dimension(ZkUtility.strSFXToInt(dimw,"px"),ZkUtility.strSFXToInt(dimh,"px"));
			} else Return = new java.awt.Dimension(width,height);
                  return Return;
		}   
 
		@Override
		public Rectangle getBounds(){
			java.awt.Rectangle Return=null;
			if (bl !=null){
				String dimt,diml,dimw,dimh;
				
				dimt=this.getTop();
				diml=this.getLeft();
				dimw=this.getWidth();
				dimh=this.getHeight();
				Return = new java.awt.Rectangle(ZkUtility.strSFXToInt(diml,"px"),ZkUtility.strSFXToInt(dimt,"px"),ZkUtility.strSFXToInt(dimw,"px"),ZkUtility.strSFXToInt(dimh,"px"));
			} else Return = new java.awt.Rectangle(0,0,width,height);
			return Return;
		}   
 
		@Override
		public void setSize(int width, int height){
			this.width=width;
			this.height=height;
			// Types other than 3 and 6 get 12 extra pixels of CSS height, so setSize(400, 300)
			// gives 400px by 312px while getHeightInt still reports 300.
			if((type!=3&&type!=6)) {
				this.setWidth(ZkUtility.intToStrSFX(width,"px"));
				this.setHeight(ZkUtility.intToStrSFX(height+12,"px"));
			} else { 
				this.setWidth(ZkUtility.intToStrSFX(width,"px"));
				this.setHeight(ZkUtility.intToStrSFX(height,"px"));
			}	
			// The layout fills the window so that its regions follow the new size.
			bl.setWidth("100%");
			bl.setHeight("100%");
			bl.resize();
		}   
		
		@Override
		public void setLocation(int x, int y){
			locationset=true;
			this.setPosition("nocenter");
			// Negative coordinates are clamped: (-10, 50) places the window at left 0px, top 50px.
			if (x<0) x=0; 
			if (y<0) y=0; 
			this.setLeft(ZkUtility.intToStrSFX(x,"px"));
			this.setTop(ZkUtility.intToStrSFX(y,"px"));
		}   

		@Override
		public boolean isResizable(){
			return this.isSizable();
		}

		@Override
		public boolean setVisible(boolean b){
			// Routes through the owning BorderedFrame, which calls mySetVisible; the argument is
			// returned unchanged.
			parent.setVisible(b);
			return b;
		}

		@Override
		public void setHighlighted(boolean highlighted){
		}
		
		@Override
		public int getWidthInt(){
		   return this.width;
		}
		
		@Override
		public int getHeightInt(){
			return this.height;
		}

		@Override
		public void myPack(BorderedFrame owner) {
			// Without an explicit location, types 3 and 6 go to 0,0 (which itself marks the
			// location as set) and the rest are centered.
			if (!locationset){
				if((type==3||type==6)) this.setLocation(0,0);
				else this.setPosition("center");
			}
			// Accumulated styles are applied here; the content gets overflow:auto ahead of the
			// content styles, which the center region also receives.
			this.setStyle(StyleTot);
      	this.setContentStyle("overflow:auto;" + ContentStyleTot);
      	if (blcenter != null) blcenter.setStyle(ContentStyleTot);

			// Get Desktop runtime
			Desktop dsk = null;
			// The desktop comes from the current ZK execution, so this must run in a request
			// thread.
			if(Executions.getCurrent() != null) dsk = Executions.getCurrent().getDesktop();
	  
			// Get All Page on Desktop
			Collection c = dsk.getPages();
			
			// Create Iterator to iterate over Page list
			if(c != null) {
				Iterator ctlLI = c.iterator();
		  
				// Iterate over Page
				while(ctlLI.hasNext()){
					// Only the first page returned is kept; firstpg stays fixed once set, so later
					// packs reuse it.
					Page ctl = (Page)ctlLI.next();
					if (firstpg == null) firstpg=ctl;
				}
		  	}
			// Owned windows attach to the first page and return without touching the page title; a
			// modal one also posts onModal to itself, so the mode switch happens when ZK processes
			// that event.
			if (owner != null && owner.getWindow() != null){
				if (ismodal){
					this.setPage(firstpg);
					Events.postEvent("onModal",this,null);
				} else {
					this.setPage(firstpg);
				}
				return;
			}
			if (firstpg != null){
				this.setPage(firstpg);
				// Top-level types 3 and 6 show their title as the page title.
				if ((type==3||type==6)&&title!=null) {
					firstpg.setTitle(title);
				}
			}
		}
	 
		@Override
		public void mySetVisible(boolean visible){
			super.setVisible(visible);
			super.focus();
		}
		 
		@Override
		public void dispose(){
			// The flag is set before close and detach, so isDestroyed is already true during them.
			isDestroyed=true;
			this.close();
			this.detach();
		}
		
		@Override
		public void detach() {
			// Every detach, including the one from dispose, also ends the frame's event thread.
			super.detach();
			parent.stopEventThread();
		}
		   
		@Override
		public boolean isDestroyed(){
			return isDestroyed;
		}

		@Override
		public void setActive(boolean active){
		}
		
		@Override
		public void requestFocus(){
			this.focus();
		}
		
		@Override
		public void toFront(){
			this.focus();
		}
		
		@Override
		public void setTitle(String title){
			// Types 3 and 6 put the title on the page if one is known; otherwise the stored value
			// is reapplied later by myPack or setResizable.
			this.title=title;
			if((type!=3&&type!=6)) super.setTitle(title);
			else if (firstpg!=null) firstpg.setTitle(title);
		}
		
 		public Page getFirstPage(){
			return firstpg;
		}
		
		@Override
		public void setModal(boolean modal){
			ismodal=modal;
		}

		@Override
		public boolean getModal(){
			return ismodal;
		}
 
		@Override
		public void setUndecorated(boolean undecorated) {
                }
    
		   
		@Override
		public int getOffsMenuToolbar(){
			// Total north height plus 6 when anything is there: a 25px menubar and a 28px toolbar
			// give 59, and an empty north gives 0.
			int Return=sizemenu+sizetool;
			if(Return > 0) Return+=6;
          	return Return;
		}
	}
	
	/**
	 * Swing-like operations that BorderedFrame forwards to its component by casting it to this
	 * interface.
	 */
	interface MyWindow {
		public void setJMenuBar(Menubar menuBar);
		public Page getFirstPage();
		public abstract void setFont(Font f);
		public abstract void requestFocus();
		public abstract void setBackground(java.awt.Color c);
		public abstract void setForeground(java.awt.Color c);
		public abstract Color getBackground();
		public abstract Color getForeground();
		public abstract List getChildren();
		public abstract void add(Component c);
		public abstract void remove(Component c);
		public abstract void close();
		public abstract void setSize(int i,int j);
		public abstract void setLocation(int i, int j);
		public abstract Dimension getSize();
		public abstract Rectangle getBounds();
		public abstract void myPack(BorderedFrame o);
		public abstract void mySetVisible(boolean b);
		public abstract void setUndecorated(boolean b);
		public abstract void setResizable(boolean b);
		public abstract void setTitle(String t);
		public abstract String getTitle();
		public abstract boolean isResizable();
		public abstract boolean isDestroyed();
		public abstract void setActive(boolean b);
		public abstract void dispose();
		public abstract void toFront();
		public void appendToolbar(Toolbar toolbar, int height);
		public void removeToolbar(Toolbar toolbar, int height);
		public void setModal(boolean b);
		public void setHighlighted(boolean b);
		public boolean getModal();
		public int getWidthInt();
		public int getHeightInt();
		public int getOffsMenuToolbar();
	}
	
	/**
	 * 
	 * @param dw
	 * @param o
	 * @param t
	 */
	public BorderedFrame( RemoteDisplayWindow dw, BorderedFrame o, int t) {
		type=t;   
		parentDW = dw;
		owner = o;
		// The frame registers with the GUI factory before its window exists; dispose removes it.
		parentDW.getGuiFactory().addWindow(this);
		
		// Types 2, 3, 6 and 7 get a plain MyJFrame and type 5 gets one marked modal; any other
		// type leaves component null.
		switch (type) { 
		case 2:
		case 3:
		case 6:
		case 7:
		// definiti in uno solo componente       
		   component=new MyJFrame(this,type,false);
			break;
		case 5:
		// definiti in uno solo componente       
		   component=new MyJFrame(this,type,true);
			setModal(true);
			break;
		default:
			break;
		}
		
		initialize(dw);
	}
	
	public boolean isJFrame(){
		return component instanceof Window;
	}
	
	
	public Window getJFrame(){
		if(component instanceof Window) { 
			return (Window)component;
		}
		return null;
	}
	
	public Component getWindow(){
		return component;
	}
	
	public MyWindow getMyWindow(){
		return (MyWindow)component;
	}
	
	private void initialize(RemoteDisplayWindow dw){
		eventThread=new Thread(this);
		// Daemon, so a frame whose thread is still waiting does not keep the JVM alive.
		eventThread.setDaemon(true);
		eventThread.setName("Picobol-"+eventThread.getName());
		eventThread.start();
	}
	
	public void run() {
		CobolEventCouple cc;
		// One event is sent per pass; the queue lock is released before sendToServer, so pushes
		// are not blocked during a server round trip.
		while(eventThread != null){
			synchronized(fifo){
				// Interrupts are swallowed and the wait resumes until something is queued;
				// stopEventThread queues the terminating event before interrupting.
				while(fifo.isEmpty()){
					try{
						fifo.wait();
					}catch(InterruptedException e){
						
					}
				}
				// Tail removal plus head insertion in push gives first-in first-out order.
				cc = (CobolEventCouple)fifo.removeLast();
			}
			if(cc.isLastEvent()) {
				break;
			}
			else{
				// A failed send runs setActivated(true) in the browser, undoing the
				// setActivated(false) from push, and ends the thread.
				if(!cc.sendToServer(parentDW.getGuiFactory())) {
					Clients.evalJavaScript("setActivated(true)");
					break;
				}
			}
		}
	}
	
  public void setActiveAccept(boolean a){
  	  isActiveAccept=a;
  }
	
  public boolean isActiveAccept(){
  	  return isActiveAccept;
  }
  
  public void setActive(boolean a){
  	  isActive=a;
  	  ((MyWindow)component).setActive(a);
  }
  
  public boolean isActive(){
   return isActive;
  }
  
  /**
   * Stamps the record with the server id of the pending local focus owner, then resets that owner
   * so the next event does not reuse it. Events without a record are left alone.
   */
  public void putNewLocalControlFocused(CobolEventCouple cc) {
		if(cc != null
				&& parentDW != null) {
			if(cc.getRemoteRecordAccept() != null) {
				RemoteBaseGUIControl rbgc = parentDW.getNewLocalFocusOwner(); //virtual focus (current Request may change it)
				if(rbgc != null) {
					cc.getRemoteRecordAccept().setNewControlFocused(rbgc.getServerId());
				}
				parentDW.resetNewLocalFocusOwner();
			}
		}
	}
  
  /**
    *
	  * @param cc CobolEventCouple
   */
	protected void push(CobolEventCouple cc) {
		push(cc, true);
	}
	
	/**
	 * Appends at the tail, which run takes next, so this event overtakes all waiting ones; it
	 * skips the browser deactivation and the focus stamping.
	 */
	protected void pushWithPriority(CobolEventCouple cc) {
		synchronized(fifo) {
			fifo.addLast(cc);
			fifo.notify();
		}
	}
	  
  /**
    *
	  * @param cc CobolEventCouple
   */
	protected void push(CobolEventCouple cc, boolean disableKeyboard) {
		// By default the browser side is deactivated through setActivated(false); run calls
		// setActivated(true) only when a send fails.
		if(disableKeyboard) {
			Clients.evalJavaScript("setActivated(false)");
		}
		// Focus is captured at push time, before the event waits in the queue.
		putNewLocalControlFocused(cc);
		synchronized(fifo) {
			fifo.addFirst(cc);
			fifo.notify();
		}
	}

	
	
	/**
	 *
	 *@param  b  The new resizable value
	 */
	public void setResizable(boolean b) {
      // While autoResize is on, external resizable changes are ignored.
      if(!autoResize) {
        if (!component.isVisible()) {
              ((MyWindow)component).setResizable(b);
        } else {
              ((MyWindow)component).setResizable(b);
        }
      }
	}

	/**
	 *
	 *@param  icn  The new icon value
	 */
	public void setIcon(Image icn) {
		if(component instanceof Window) {
			parentDW.getGuiFactory().setIcon(icn);
		}
	}
	
	public void setDefaultCloseOperation(int i){
	}
	
	/**
	 * Size first, then pack, so that myPack sees the final dimensions when it centers and attaches
	 * the window.
	 */
	void setInitD(int w, int h){
	   ((MyWindow)component).setSize(w, h);
		if (!listenersInstalled) {
			installListeners();
		}
		this.pack();
	}
	
	public void setInitD(int w, int h,float cols, float lines, LocalFontCmp font){
		// not managed by zK
		setInitD(w,h);
	}
	
	private void installListeners() {

				if (listenersInstalled) {
					return;
				}
     //TO DO installListeners
		listenersInstalled = true;
	}
	
	public void 	addToolBar(RemoteDisplayToolBar comp){
   	   Toolbar tb=comp.getMainPanel();
	   ((MyWindow)component).appendToolbar(tb, comp.getToolBarHeight());
	}

	public void 	removeToolBar(RemoteDisplayToolBar comp){
		Toolbar tb=comp.getMainPanel();
		((MyWindow)component).removeToolbar(tb, comp.getToolBarHeight());
	}

	public void setJMenuBar(Menubar jmb){
   	   ((MyWindow)component).setJMenuBar(jmb);
	}	

	public void setAutoResize(boolean as) {
		// Cleared first so the setResizable(true) call below is not ignored; the requested value
		// is stored last.
		autoResize = false;
		if(as) {
			setResizable(true);
			addScrollbars();
		} else {
			removeScrollbars();
		}
		autoResize = as;
	}

	private void addScrollbars() {
	}

	private void removeScrollbars() {
	}
	
        /**
         * Applies the undecorated flag, then lays out and attaches the window through myPack with
         * this frame's owner.
         */
        public void pack(){
            ((MyWindow)component).setUndecorated(isUndecorated);
	    ((MyWindow)component).myPack(owner);
            
        }

	void setDefaultButton(Component btn){
	}

	/**
	 *
	 *@param  v  The new visible value
	 */
	public void setVisible(boolean v) {
		if(component != null) {
			((MyWindow)component).mySetVisible(v);
		}
	}

	/**
	 *
	 *@return   The bounds value
	 */
	public Rectangle getBounds(){
		return ((MyWindow)component).getBounds();
	}
	
	/**
	 *
	 *@param  b  The new enabled value
	 */
	public void setEnabled(boolean b) {

	}

	/**
	 *
	 *@return    The enabled value
	 */
	public boolean isEnabled() {
		return true;
	}

	public Component getFocusOwner() {
		return null;
	}

	/**
	 *
	 *@param  c  the new background
	 */
	public void setBackground(Color c) {
	}

	public void setBackColor(Color c) {
	}

	/**
	 *
	 *@param  c  The new foreground value
	 */
	public void setForeground(Color c) {
	}
	
	public void box(int x, int y, int w, int h, Color fore, int attrs, Color back, String[]titles, int[] tPoss, boolean vert){
	}   
	
	/**
	 * Management of "display" command.
	 *
	 *@param  s  the string to display.
	 */
	public Rectangle display(int x, int y, String s, int len, Color fore, int attrs, Color back) {
		Rectangle rec = new Rectangle();
		return rec;
	}

	public void erase(int flg, int col, int line, Color bgColor){
	}

	/**
	 * 
	 * 
	 * @param nlines signed quantity <br>
	 * - positive -> to Up <br>
	 * - negative -> to Down
	 */
	public void scroll(int nlines, int col, int line){
	}
	
	public Rectangle display(String str, boolean eol){
		Rectangle rec = new Rectangle();
		return rec;
	}
		
	/**
	 *
	 *@param  b  The new  value
	 */
	public void setHighlighted(boolean b){
		if(component==null) return;
		((MyWindow)component).setHighlighted(b);
	}
	
	
	public void setModal(boolean b){
		if(component==null) return;
		((MyWindow)component).setModal(b);
	}
	
	
	/**
	 * Returns the stored modal flag, which setModal sets even before the window has entered modal
	 * mode; isModal asks the ZK window itself instead.
	 */
	public boolean ismyModal(){
		return ((MyWindow)component).getModal();
	}
	
	public boolean isModal() {
		return ((Window)component).inModal() || ((Window)component).getMode().equals("modal");
	}
	
	
	public void setTitle(String t) {
    	// Setting a title makes the frame decorated again for the next pack.
    	isUndecorated = false;
		((MyWindow)component).setTitle(t);
	}
	
	/** Management of Remote gui.SetTitlebar method
	 *@param visible Set titlebar visibility
	 *
	 */
	public void setTitleBar(boolean visible) {
            // Type 2 frames keep their undecorated setting.
            if (this.type != 2) {
		isUndecorated = !visible;
            }
	}

	public void setLocation(int x, int y){
		((MyWindow)component).setLocation(x, y);
	}
	
	public boolean isResizable(){
		return ((MyWindow)component).isResizable();
	}
	
	public String getTitle(){
		return ((MyWindow)component).getTitle();
	}
	
	public Insets getInsets(){
		return new java.awt.Insets(0,0,0,0);
	}
	
	/**
	 *
	 *@return    The size value
	 */
	public Dimension getSize() {
		return ((MyWindow)component).getSize();
	}

	public void setState(int st){
		extState = st;
	}

	public int getState(){
		return extState;
	}

	/**
	 * Disposing the window detaches it, which stops the event thread; then the frame unregisters
	 * from the factory.
	 */
	public void dispose() {
		((MyWindow)component).dispose();
		parentDW.getGuiFactory().removeWindow(this);
	}

	/**
	 *
	 *@param  i  the dock information
	 */
	public void setDockInfo(String i) {
	}

	/**
	 *
	 *@return    The dockInfo value
	 */
	public String getDockInfo() {
		return null;
	}

	/**
	 *
	 *@param  c  The component to be added
	 */
	public void add(Component c){
		((MyWindow)component).add(c);
	}

	/**
	 *
	 *@param  c  The component to be removed
	 */
	public void remove(Component c) {
		((MyWindow)component).remove(c);
	}
	
	public List getChildren() {
		return ((MyWindow)component).getChildren();
	}
	

	/**
	 *
	 *@return    The destroyed value
	 */
	public boolean isDestroyed() {
		return ((MyWindow)component).isDestroyed();
	}

	public boolean isUndecoratedStyle() {
		return isUndecorated;
	}

	public void setUndecoratedStyle(boolean undecoratedStyle) {
		this.isUndecorated = undecoratedStyle;
	}
	
	void stopEventThread() {
		if(eventThread != null) {
			// The terminating event goes in with disableKeyboard false and carries no record, so
			// neither the browser nor the focus owner is touched; because it sits at the head, it
			// runs after all events already queued.
			push(CobolEventCouple.getLastEvent(), false);
			eventThread.interrupt();
			// Nulling the field also ends the loop at its next check and makes repeat calls do
			// nothing.
			eventThread = null;
		}
	}

	public int getOffsMenuToolbar() {
		int Return=0;
		Return=((MyWindow)component).getOffsMenuToolbar();
		return Return;  
	}

}
