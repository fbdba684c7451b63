/*
 * Presents a program-driven window in a ZK desktop by wrapping a BorderedFrame and turning font,
 * size, colour, title, location, menu and control requests into calls on that frame. Happenings on
 * the browser side, such as closing, resizing, maximizing and timer expiry, go back as
 * CobolEventCouple records pushed into the frame's queue. Cell width and height come from the
 * window font and turn columns and lines into pixels for sizing, limits and placement, while
 * childGraphics maps each ZK component to the control that owns it. The constructor must finish
 * first: it resolves the parent and desktop, builds the frame and registers its listeners. The
 * onSize listener is added by setActiveAccept, the onMaximize listener by setLayoutManager, and
 * destroy removes the children and the frame, after which most methods do nothing.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.CobolFocusable;
import com.veltera.gui.Constants;
import com.veltera.gui.Events;
import com.veltera.gui.LocLinkedList;
import com.veltera.gui.ParamElementWindowLocation;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteRecordAccept;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.HtmlBasedComponent;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.event.ClientInfoEvent;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.KeyEvent;
import org.zkoss.zk.ui.event.MaximizeEvent;
import org.zkoss.zk.ui.event.MouseEvent;
import org.zkoss.zk.ui.event.SizeEvent;
import org.zkoss.zul.Window;
import org.zkoss.zul.impl.XulElement;

public class RemoteDisplayWindow extends RemoteBaseGUIWindow
		implements Constants, EventListener {
	/**
	 * One-shot thread: it sleeps for the requested time and then pushes a record with priority
	 * (19, 90000, 0) for this window. An interrupt from stopTimer ends the sleep in the catch
	 * block, so no record is pushed.
	 */
	private class PicobolTimer extends java.lang.Thread {
		private long delay;

		/**
		 * The argument is in hundredths of a second, so 250 gives a delay of 2500 ms.
		 */
		public PicobolTimer(long h_seconds) {
			super();
			// centesimi di secondo -> millisecondi
			delay = h_seconds * 10;
		}

		public void run() {
			try {
				sleep(delay);
				// The window may have been destroyed during the sleep; destroy sets mainWindow to
				// null, and then the push is skipped.
				if (mainWindow != null)
					mainWindow.pushWithPriority(new CobolEventCouple(
							RemoteDisplayWindow.this,
							new RemoteRecordAccept(
									19, 90000, 0)));
			} catch (InterruptedException e) {
			}
		}
	} // End of inner class

	/**
	 * Window kind passed to the constructor; values 3 and 6 count as main application windows, and
	 * only 5 accepts setModal.
	 */
	protected int type = -1;
	protected boolean resizable = false;
	protected boolean autoResize = false;
	/**
	 * The max and min limits are in columns and lines and are turned into pixels with the cell
	 * size; a value of zero turns the limit off in resizeWindowAndComponents.
	 */
	protected float maxColumns;
	protected float maxLines;
	protected float minColumns;
	protected float minLines;
	protected boolean withSystemMenu;
	protected int fontId = -1; // setFont non eseguita
	protected LocalFontCmp font; // Font a livello di Window
	/**
	 * Pixels per column and per line, taken from the window font; the setters reject values below
	 * 1, so these never fall under 1.
	 */
	protected float cellWidth = 1;
	protected float cellHeight = 1;
	/**
	 * Frame that does the actual rendering; destroy sets it to null, and most methods check for
	 * null before using it.
	 */
	public BorderedFrame mainWindow = null;
	protected RemoteDisplayWindow parent;
	protected RemoteMenu menu;
	Object popupListener;
	RemoteMenu popupMenu;
	static final int W_CLOSE = 201;
	/**
	 * Number of visible modal child windows that use this window as parent; windowClosing sends no
	 * close request while it is above zero.
	 */
	private int modalWindowChildren = 0;
	/**
	 * Palette indexes last applied; they stay -1 until a palette colour is found for them.
	 */
	private int foregroundIndex = -1;
	private int backgroundIndex = -1;
	private Rectangle maxBounds;
	private PicobolTimer pTimer;
	private int mouseFlags;
	private String layouttype;
	private String layoutdefaults;
	private String cssStyleName;
	private String cssBaseStyleName;
	/**
	 * Toolbar attached with add and cleared by remove; it is laid out again at the new width
	 * whenever the window is laid out.
	 */
	private RemoteDisplayToolBar rdtb;
	/**
	 * Container size used at the last layout in repaintTerminal, so a layout is redone only when
	 * the frame size has changed.
	 */
	private Dimension lastContainerDimension = null;

	public static final int TITLE_TOP_LEFT = 1;
	public static final int TITLE_TOP_CENTER = 2;
	public static final int TITLE_TOP_RIGHT = 3;
	public static final int TITLE_BOTTOM_LEFT = 4;
	public static final int TITLE_BOTTOM_CENTER = 5;
	public static final int TITLE_BOTTOM_RIGHT = 6;
	public static final int TITLE_FULL_CENTER = 7;
	/**
	 * Marker meaning that a coordinate was not given; the location code checks for it instead of
	 * using zero, because zero is a valid position.
	 */
	private static final int INVALID_COOR = -99999;
 
	/**
	 * Pixel allowances that setSize adds on top of the cell area: the side borders, and the title
	 * bar when there is one.
	 */
	final int WINDOW_BORDERS_SIZE = 24;
	final int INITIAL_WINDOW_TITLE_BAR_HEIGHT = 42;
	/**
	 * onSize listener created once by setActiveAccept; destroy removes it from the frame.
	 */
	private  EventListener resizeListener;
	
	/**
	 * Applies a pixel size the user asked for. Returns false if the window is not resizable or the
	 * size is unchanged. If the size breaks a limit, it is clamped, the layouts use the clamped
	 * size, and the method returns true without storing width/height or sending an event. Example:
	 * cellWidth 8 and maxColumns 80 give maxWidth 640, so w=700 becomes 640. Otherwise it stores
	 * the size and pushes a resize record with lines and columns scaled by 100.
	 */
	public boolean resizeWindowAndComponents(boolean resizeBF, int w, int h) {
		if(!resizable)
			return(false);
		boolean wrongSize = false;		
		int maxWidth, maxHeight;
		int minWidth, minHeight;
		maxWidth = (int)(this.maxColumns * getCellWidth() );
		maxHeight = (int)(this.maxLines * getCellHeight());
		minWidth = (int)(this.minColumns * getCellWidth() );
		minHeight = (int)(this.minLines * getCellHeight());
		if (maxWidth > 0 && w > maxWidth) {
			w = maxWidth;
			wrongSize = true;
		}
		if (minWidth > 0 && w < minWidth) {
			w = minWidth;
			wrongSize = true;
		}
		if (maxHeight > 0 && h > maxHeight) {
			h = maxHeight;
			wrongSize = true;
		}
		if (minHeight > 0 && h < minHeight) {
			h = minHeight;
			wrongSize = true;
		}
		
		if (wrongSize) {
			// With resizeBF false the frame already has its size (maximize or restore), so only
			// the contents are laid out.
			if(resizeBF)
				mainWindow.getMyWindow().setSize(w, h);
			if(getLayout() != null)
				getLayout().layoutContainer(getPanel(), new Dimension(w,h));
			if(rdtb != null && rdtb.getPanel() != null && rdtb.getLayout() != null)
				rdtb.getLayout().layoutContainer(rdtb.getPanel(), new Dimension(w, rdtb.getHeight()));
			return true;
		} else if (w == width && h == height) {
			return false;
		}

		// Without a layout manager the controls keep their positions, and only the stored size and
		// the event are updated.
		if(hasLayout) {
			if(resizeBF)
				mainWindow.getMyWindow().setSize(w, h);
			getLayout().layoutContainer(getPanel(), new Dimension(w,h));
			mainWindow.getJFrame().invalidate();
			if(rdtb != null && rdtb.getPanel() != null && rdtb.getLayout() != null) {
				rdtb.getLayout().layoutContainer(rdtb.getPanel(), new Dimension(w, rdtb.getHeight()));
				rdtb.getPanel().invalidate();
			}
		}

		mainWindow.setInitD(w, h);
        width = w;
        height = h;
        // Integer division drops partial cells before the scaling: h=310 with cellHeight 15 gives
        // 20, which is sent as 2000.
        short ed1 = (short) (h / getCellHeight() * 100);
        int ed2 = w / getCellWidth() * 100;
        
		RemoteRecordAccept rra = new RemoteRecordAccept(6, 96, 4114, ed1, ed2, true, true, true);
        CobolEventCouple cc = new CobolEventCouple(this, rra);
        mainWindow.push(cc);
        // Lays out again only if the frame size differs from the last one seen by repaintTerminal.
        repaintTerminal(null);
        return true;
	}
	
	private Hashtable mnemonicTable = new Hashtable();

	private boolean firstActivation = true;
	private boolean visible = true;

	/**
	 * A desktop passed in is used as is; otherwise initW picks one up from the current execution
	 * or from the parent. initW must run before the layout manager is set, because that step needs
	 * the frame.
	 */
	public RemoteDisplayWindow(Events evs, GuiFactoryImpl gf, int t,
			int pwId, Desktop d) {
		super(gf);
		if (d != null)
			dsk = d;
		initW(evs, t, pwId);
		childSubWindow = new LocLinkedList();	
		setDefaultLayoutManager();	
	}
	
    
	public void setId(int wId) {
		theObject = wId;
	}
	
	public int getId() {
		return theObject;
	}
	
	private CobolFocusable newLocalFocusOwner; 
    private ParamVector oldfocusvalues;
    private Hashtable oldfocushnd;
   
	/**
	 * previousFocusOwner is replaced only when there was an owner, so setting null and then a new
	 * control keeps the last real owner as the previous one.
	 */
	public void setFocusOwner(CobolFocusable cf) {		
		if (focusOwner != null) {
		    previousFocusOwner = focusOwner;                 
		}
		focusOwner = cf;
	}
	
	public CobolFocusable getFocusOwner() {
	 	return focusOwner;
	}
	
	public CobolFocusable getPreviousFocusOwner() {
    	return previousFocusOwner;
   }
    
	public void addMnemonic(char c, RemoteBaseGUIControl comp) {				
	}

	public void removeMnemonic(RemoteBaseGUIControl comp) {							
	}
	
	public void removeMnemonic(char c, RemoteBaseGUIControl comp) {							
	}
	
	public RemoteBaseGUIControl getMnemonic(char c) {			
		return null;
	}
	
	public void checkMnemonic(KeyEvent evt) {		
	}
	
	/**
	 * Sends the current owner a focus event with the flag set to false before forgetting it, and
	 * keeps it as previousFocusOwner for getLastFocusOwnerID.
	 */
	public void clearFocusOwner() {
		if (focusOwner != null) {
			previousFocusOwner = focusOwner;
			focusOwner.processCobolFocusEvent(new CobolFocusEvent(focusOwner,
					null, 1, false));
			focusOwner = null;
		}
	}

	
	private int getMouseExc(MouseEvent me, int code) {
		return 0;
	}

	
  protected void handleMouseEvents(MouseEvent evt) {
		if (mouseFlags != 0 && mainWindow != null) {
			return;
		}
	}

	/**
	 * A top-level window takes the current execution's desktop when none was passed in, and
	 * disables it. A child window always shares its parent's desktop. firstdskpg ends up as the
	 * first page returned by the desktop's page collection.
	 */
	private void initWDSK() {
		if (parent == null) {
			if(dsk == null && Executions.getCurrent() != null) {
				dsk = Executions.getCurrent().getDesktop();
				disableDesktop();
			}
		} else
			dsk = parent.getDesktop();
		Collection c = dsk.getPages();
		firstdskpg = null;
		if(c != null) {
		  for (Iterator ctlLI = c.iterator(); ctlLI.hasNext();) {
		    Page ctl = (Page) ctlLI.next();
		    if (firstdskpg == null) firstdskpg = ctl;
		  }
		}
	}
	
	/**
	 * The parent must be resolved before initWDSK, which reads it. The new frame gets the parent's
	 * frame as owner, or null for a top-level window.
	 */
	private void initW(Events evs, int t, int pwId) {
		type = t;
		events = evs;
		parent = (RemoteDisplayWindow) gf.getClient().getId(pwId);
		initWDSK();		
		mainWindow = (parent!= null ? new BorderedFrame(this, parent.getMainWindow(), type) : new BorderedFrame(this, null, type));
		addwlistener();
	}
          
	/**
	 * onOK and onCancel go to this object's empty onEvent, and onClick has an empty listener.
	 * onClose and onClientInfo stop propagation so that the frame itself does not handle them.
	 */
	void addwlistener() {
		mainWindow.getJFrame().addEventListener("onCancel", this);
		mainWindow.getJFrame().addEventListener("onOK", this);
		mainWindow.getJFrame().addEventListener("onClick",
		        new EventListener() {
                    public void onEvent(Event event) throws Exception {
                    }
                });
		mainWindow.getJFrame().addEventListener("onClose",
                new EventListener() {
                    public void onEvent(Event event) throws Exception {
                        event.stopPropagation();
                        // The close request is only passed on, so whether the window really closes
                        // is decided by windowClosing and by the program that receives the record.
                        windowClosing();
                    }
                });
		mainWindow.getJFrame().addEventListener("onClientInfo",
		        new EventListener() {
                    public void onEvent(Event event) throws Exception {
                        if(event instanceof ClientInfoEvent) {
                            event.stopPropagation();
                            ClientInfoEvent cie = ((ClientInfoEvent) (event)); 
                            Session currS = null;
                            if (Executions.getCurrent() != null && Executions.getCurrent().getDesktop() != null 
                                    && (currS = Executions.getCurrent().getDesktop().getSession()) != null) {
                                Class c = null;
                                try {
                                    try {
                                        // The session class is picked by name at run time. If it
                                        // is missing, the trace is printed and c stays null, so
                                        // session attributes are skipped but the desktop and
                                        // screen sizes below are still recorded.
                                        if(IsMainRichlet.envisjavaee) {
		                                	c = Class.forName("com.veltera.gui.client.zkjavaee.JavaEEHttpSession");
		                                } else {
		                                	c = Class.forName("com.veltera.gui.client.zkjakarta.JakartaHttpSession");
		                                }		                                	                                	
                                    } catch (ClassNotFoundException cnfe) {
                                        cnfe.printStackTrace();
                                    }
                                    System.err.println("RDW:onevent ["+event+"] envisjavaee ["+IsMainRichlet.envisjavaee+"] c ["+c+"]");                                    
                                    if (c != null) {
                                        PicobolHttpSession phs = (PicobolHttpSession)  c.getConstructor().newInstance();
                                        if (phs != null)
                                            phs.setAttributes(currS, cie);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            gf.setDesktopSize(cie.getDesktopWidth(), cie.getDesktopHeight());
                            gf.setScreenSize(cie.getScreenWidth(), cie.getScreenHeight());
                            // Stores the desktop size in this window as well, so maximizing and
                            // setDesktopDim can size to it.
                            setDesktopDim(cie.getDesktopWidth(), cie.getDesktopHeight());
                        }
                    }
                });
    }

	/**
	 * Style 157 (noCloseStyle) blocks the close. Otherwise a close record with W_CLOSE is pushed
	 * only when no modal child is open and the window is a main type (3 or 6) or has a system
	 * menu. The focused control is told about the focus change first, so the program sees that
	 * before the close.
	 */
	public void windowClosing() {
		
		if (this.noCloseStyle)
			return;
		if (modalWindowChildren == 0
				&& (type == 3
						|| type == 6 || withSystemMenu)) {
			if (getFocusOwner() != null)
				((RemoteBaseGUIControl) getFocusOwner()).requestFocusLostComponent(this);
			if (mainWindow != null)
				mainWindow.push(new CobolEventCouple(this,
						new RemoteRecordAccept(
								21, W_CLOSE, 0)));
		}
	}

	protected void setDefaultButton(RemotePushButton db) {
		super.setDefaultButton(db);
		if (db != null) 
            mainWindow.setDefaultButton((Component) db.getComponent());
		else 
            mainWindow.setDefaultButton(null);		     
	}
	
	/**
	 * A null temporary button brings back the permanent default button on the frame, or none if
	 * there isn't one.
	 */
	protected void setTemporaryDefaultButton(RemotePushButton db) {
		
		super.setTemporaryDefaultButton(db);
		
		if (db != null)
			mainWindow.setDefaultButton((Component)db.getComponent());
		else if (super.getDefaultButton() != null) 
			mainWindow.setDefaultButton((Component)super.getDefaultButton().getComponent());
		else 
			mainWindow.setDefaultButton(null);
	}

	public boolean isMainApplicationWindow() {
		return (type == 3) 
				|| (type == 6);
	}

	public BorderedFrame getMainWindow() {
		return mainWindow;
	}

	// Setta il FONT della Display Window e le dimensioni della cella.
	// Ritorna l'id del font.
	public int setFont(String name, int style, int size) {

		// Asking again for the same font returns the id already registered, without making a new
		// font object or changing the cell size.
		if (font != null && LocalFontCmp.equals(font, name, style, size))
			return fontId;
		fontId = gf.getClient()
				.setId((font = new ZKFontCmp(gf, name, style, size, false)));
		setCellWidth(font.getWidth());
		setCellHeight(font.getHeight());
		return fontId;
	}

	// setta il font in base all'id.
	public void setFont(int fi) {
		LocalFontCmp tmpfont = (LocalFontCmp) gf.getClient().getId(fi);
		if (font!=null && font.equals(tmpfont)) return;
		fontId = fi;
		font = tmpfont;
		if (font != null) {
			setCellWidth(font.getWidth());
			setCellHeight(font.getHeight());
			if (mainWindow != null)
				 mainWindow.getMyWindow().setFont(font.getFont());
		} else{ 
			fontId=0;
		}
	}

	public Insets getInsets() {								
		return null;
	}

	public void setLocation(int x, int y) {
		if (mainWindow != null) mainWindow.setLocation(x,y);
	}

	/**
	 * Centres this window using only the owner's width and height, not its position, and moves
	 * negative offsets to 0. Example: owner 800 wide and window 400 wide give x=200.
	 */
	public void setDefaultLocation(int ownerWindowID) {
		
  	RemoteDisplayWindow rw = (RemoteDisplayWindow) gf.getClient()
			.getId(ownerWindowID);
		if (rw == null || rw.mainWindow == null 
        || mainWindow == null) return;				  
		Rectangle rwBounds = rw.mainWindow.getBounds();				
		Dimension sz = (mainWindow.getSize());		
		int startX = ((rwBounds.width - sz.width) / 2);
		if ((startX < 0)) startX = 0;
		int startY = ((rwBounds.height - sz.height) / 2);
		if (startY < 0) startY = 0;
		mainWindow.setLocation(startX, startY);		
	}

	/**
	 * Turns columns and lines into frame pixels. Example: 80 columns at cellWidth 8 give
	 * 640+24=664; 25 lines at cellHeight 16 give 400+10=410, plus 42 for a titled window or type
	 * 6, so 452.
	 */
	public void setSize(float cols, float lines) {
		if (mainWindow == null) return;    
		width = (int) (cols * getCellWidth()) 		
				+ WINDOW_BORDERS_SIZE;		
		height = (int) (lines * getCellHeight()) + 10;		

		if (getType() == 6 
				|| !"".equals(getTitle())) {
			height+=INITIAL_WINDOW_TITLE_BAR_HEIGHT;		
		}
		if (mainWindow.isResizable()) {

		} else {
		}
		mainWindow.setInitD(width, height, cols, lines, 
				font);
		// With autoResize on, the maximum limits not yet set are taken from this first size, so
		// the window cannot grow past it.
		if(autoResize) {
			if(this.maxColumns == 0)
				this.maxColumns = cols;
			if(this.maxLines == 0)
				this.maxLines = lines;
		}
		supersetLayoutManager();
	}

	public void remove(int controlID) {
		remove(controlID, true);
	}
	
	/**
	 * Takes the control out of the frame (with its image component), out of childGraphics and out
	 * of the layout. If it had focus, it gets the same lost-focus event as in clearFocusOwner. An
	 * id that belongs to a toolbar detaches the toolbar instead.
	 */
	public void remove(int controlID, boolean wait) {
		Object o = gf.getClient().getId(controlID);		
		if (o instanceof RemoteBaseGUIControl) {
			final RemoteBaseGUIControl comp = (RemoteBaseGUIControl) o;
			if (mainWindow != null) {
				if (wait) {
					mainWindow.remove((Component)comp.getComponent());
					if(comp.getImageComponent()!=null) mainWindow.remove(comp.getImageComponent());
				} else {
					mainWindow.remove((Component)comp.getComponent());
					if(comp.getImageComponent()!=null) mainWindow.remove(comp.getImageComponent());
				}
			}
            if (childGraphics != null) {
                childGraphics.remove(comp.getComponent());
            }
			if (comp == focusOwner) {
				focusOwner.processCobolFocusEvent(new CobolFocusEvent(
						focusOwner, null, 1, false));
				focusOwner = null;
			}
			if (mainWindow != null) {
				ZKVelteraLayout lm = getLayout();
				if (lm != null)
					lm.removeLayoutComponent(comp);
			}
		} else if (o instanceof RemoteDisplayToolBar) {
			if (mainWindow != null) {
				mainWindow.removeToolBar((RemoteDisplayToolBar)o);
				this.rdtb = null;
			}
		}
	}
	
	
	public void close(int controlID, boolean nodisp) {
		gf.getClient().getId(controlID);
	}

	/**
	 * Tabs and frames keep their own z-index, and every other control is raised by 1000 so that it
	 * draws above those containers; z-index 5 becomes 1005.
	 */
	public static int getZOrder(RemoteBaseGUIControl rbgc) {
		if(rbgc.getType() == "tab")
			return rbgc.getZIndex();
		else
		if(rbgc.getType() == "frame")
			return rbgc.getZIndex();
		return rbgc.getZIndex()+1000;
	}
	
	/**
	 * True only when a tab fully contains a frame, or a frame fully contains a tab, by component
	 * bounds.
	 */
	public static boolean contains(RemoteBaseGUIControl rbgc1, RemoteBaseGUIControl rbgc2) {
		if(rbgc1.getType() == "tab")
			return (rbgc2.getType() == "frame" && rbgc1.getComponent().getBounds().contains(rbgc2.getComponent().getBounds()));
		else
		if(rbgc1.getType() == "frame")
			return (rbgc2.getType() == "tab" && rbgc1.getComponent().getBounds().contains(rbgc2.getComponent().getBounds()));
		return false;
		
	}
	
	/**
	 * A ribbon tab that has a tool panel is not put in the window. Image components are added
	 * before their control so the control sits over them. A control added to a container control
	 * goes into that container instead of the frame.
	 */
	private void addchild(RemoteBaseGUIControl rbgc, RemoteBaseGUIControl uponCtrl) {
		if (mainWindow == null) return;
		if(rbgc instanceof RemoteTab && 
				((RemoteTab)rbgc).isRibbon() && 
				((RemoteTab)rbgc).getToolPanel() != null) 
			return;
		rbgc.setParentToolbar(null);
		if (rbgc.getComponent() instanceof HtmlBasedComponent)
			((HtmlBasedComponent)rbgc.getComponent()).setZIndex(getZOrder(rbgc));
		if(uponCtrl != null && uponCtrl.isContainer())
		{	
			if(rbgc.getImageComponent() != null)
				((HtmlBasedComponent)rbgc.getImageComponent()).setZIndex(getZOrder(rbgc));
			uponCtrl.add(rbgc, childGraphics);		
		}
		else 
		{	
			if(rbgc.getImageComponent() != null) {
				((HtmlBasedComponent)rbgc.getImageComponent()).setZIndex(getZOrder(rbgc));
				mainWindow.add(rbgc.getImageComponent());
			}			
			mainWindow.add((Component)rbgc.getComponent());
		}
		ZKVelteraLayout lm = getLayout();
		// Layout data is created only the first time a component is registered in childGraphics,
		// so adding it again does not give the layout a second entry.
		if (lm != null && this.childGraphics.get(rbgc.getComponent()) == null) {
			ZKVelteraLayout.LayoutData lData = lm.createLayoutData(rbgc, rbgc.getMaxWidth() * getCellWidth(), rbgc.getMinWidth() * getCellWidth(), rbgc.getMaxHeight() * getCellHeight(), rbgc.getMinHeight() * getCellHeight(), rbgc.getLayoutData(lm), rbgc.getType());
			lm.addLayoutComponent(rbgc,lData);
		}
		childGraphics.put(rbgc.getComponent(), rbgc);
		// Lays out again at once so the new control gets its place: at the desktop size when
		// maximized, or at the last size from resizeWindow when there was one.
		if(mainWindow.getJFrame() != null && getLayout() != null)
			if(mainWindow.getJFrame().isMaximized()) {
				getLayout().layoutContainer(getPanel(), new Dimension(desktopW, desktopH));
				mainWindow.getJFrame().invalidate();	
			} else
				if( resizeW > 0 || resizeH > 0) {
					getLayout().layoutContainer(getPanel(), new Dimension(resizeW, resizeH));
					mainWindow.getJFrame().invalidate();	
				}					
	}
	
	public void add(int controlID, RemoteBaseGUIControl uponCtrl) {
		Object o = gf.getClient().getId(controlID);

		if (o instanceof RemoteBaseGUIControl) {
			RemoteBaseGUIControl comp = (RemoteBaseGUIControl) o;		
			addchild(comp, uponCtrl);			
		}
		else if (o instanceof RemoteDisplayToolBar) {
			if (mainWindow != null) {
				rdtb = (RemoteDisplayToolBar)o;
				mainWindow.addToolBar((RemoteDisplayToolBar)o);
			}
		}
	}

	/**
	 * The id must resolve to a control; its tab index is set before it is added.
	 */
	public void add(int controlID, int index, RemoteBaseGUIControl uponCtrl) {
			RemoteBaseGUIControl comp = (RemoteBaseGUIControl) 
				gf.getClient().getId(controlID);
			comp.setTabindex(index);
			addchild(comp, uponCtrl);
	}

	/**
	 * The old menu is detached by giving it parent id -1. A new menu becomes the frame's menu bar
	 * only when it has children, but it is always linked to this window's id.
	 */
	public void setMenu(RemoteMenu m) {
		if (mainWindow == null) return; 
			if (menu != null) menu.setParentWindow(-1);
			menu = m;
			if (menu != null) {
				if (menu.children.size()>0) {
					menu.translateToMenuBar();
					mainWindow.setJMenuBar(menu.getMenuBar());					
				}		
				menu.setParentWindow(theObject);			
			} else mainWindow.setJMenuBar(null);
	}

	public void setActiveWindow(boolean a) {
		activeWindow = a;
		if (mainWindow != null) 
			mainWindow.setActive(a);
	}

	public void setTitle(String t) {
		if (mainWindow != null) {
		  // The title bar is turned on unless the frame is undecorated and the title is empty.
		  if (!mainWindow.isUndecoratedStyle() || !"".equals(t)) {
		      setTitleBar(true);			
		  }
		  mainWindow.setTitle(t);
		}
	}

	public void setTitlePosition(int t) {
//	  no-op		
	}

	public void setBackground(int r, int b, int g) {
		if (mainWindow != null) {
			java.awt.Color newC = new java.awt.Color(r, g, b);
			mainWindow.setBackground(newC);
			mainWindow.getMyWindow().setBackground(newC);
		}
	}

	public void setBackgroundIdx(int idx) {
		setBackgroundIdx(idx, false);
	}

	/**
	 * An index the palette does not know leaves everything unchanged. With issubwin set, only the
	 * index is recorded and the frame colours stay as they are.
	 */
	public void setBackgroundIdx(int idx, boolean issubwin) {
		if (mainWindow != null) {
			java.awt.Color newC = gf.getRemotePalette().getDefaultColor(idx);
			if (newC != null) 
			{
				backgroundIndex = idx;
				if(!issubwin) {
				    mainWindow.setBackground(newC);
				    mainWindow.getMyWindow().setBackground(newC);
				}
			}
		}
	}

	public void setForeground(int r, int b, int g) {
		if (mainWindow != null) {
			java.awt.Color newC = new java.awt.Color(r, g, b);
		    mainWindow.setForeground(newC);
		    mainWindow.getMyWindow().setForeground(newC);
		}
	}

	public void setForegroundIdx(int idx) {
		setForegroundIdx(idx, false);
	}

	public void setForegroundIdx(int idx, boolean issubwin) {
		if (mainWindow != null) 
		{
			java.awt.Color newC = gf.getRemotePalette().getDefaultColor(idx);
			if (newC != null) 
			{
				foregroundIndex = idx;
				if(!issubwin) 
				{
					mainWindow.setForeground(newC);
					if (mainWindow.getMyWindow() != null)
						mainWindow.getMyWindow().setForeground(newC);
				}
			}
		}
	}

	/**
	 * Through setMaxSize this changes the column limit only when the window is resizable.
	 */
	public void setScreenSize(int size) {
		setMaxSize(size);
		repaintTerminal(null);
	}

	public int getType() {
		return type;
	}

	/**
	 * Destroys child controls while holding the childGraphics lock, and frees the terminal gate
	 * id. If this is a visible modal child, it undoes the parent's counter, as hiding it would.
	 * The onSize listener is removed before the frame is disposed, and mainWindow is set to null
	 * so later calls do nothing.
	 */
	public void destroy() {
		if(childGraphics != null) {
	        synchronized (childGraphics)
	        {
		  for (Enumeration ctlLI=childGraphics.elements(); ctlLI.hasMoreElements();) {
			RemoteBaseGUIControl ctl = (RemoteBaseGUIControl) ctlLI.nextElement();
					ctl.destroy();
		  }
	     }	
		}
		gf.getClient().delId(terminalDisplayGateId);
		if (parent != null) {			
				if (mainWindow != null && 
				(mainWindow.isModal() && mainWindow.getWindow().isVisible())) {
					if (parent.modalWindowChildren > 0)
						parent.modalWindowChildren--;	
				}
		}
		if(resizeListener != null && mainWindow != null && mainWindow.getJFrame() != null)
			mainWindow.getJFrame().removeEventListener("onSize", resizeListener);
		if (mainWindow != null) {
			mainWindow.setJMenuBar(null);
			mainWindow.dispose();
			mainWindow = null;
		}
		events = null;		
		resizeListener = null;
	}

	public Object getFontRenderContext() {
		return mainWindow.frc;
	}

	public void toFront() {
	}
   
	public Rectangle getMainBounds() {
			if (mainWindow == null) return new Rectangle(0,0,0,0);
			return(mainWindow.getBounds());
		}
	
	public Rectangle getBounds() {
		if (mainWindow == null) 
			return new Rectangle(0,0,0,0);

		Rectangle Return = null;
			Return = mainWindow.getBounds();
	   return Return;
	}

	public Color getBackground() {
		if (mainWindow == null) return Color.gray;
		return(mainWindow.getMyWindow().getBackground());
	}

	public int getBackgroundIdx() {
		return backgroundIndex;
	}

	public boolean getBoxed() {	
		return false;
	}
	
	public int getFont() {   
		// If the font id no longer resolves, fontId is reset to 0, and 0 is returned.
		LocalFontCmp tmpfont = (LocalFontCmp) gf.getClient().getId(fontId);
		if(tmpfont==null) {
			fontId = 0;
		}
		return fontId;
	}

	public Color getForeground() {
		if (mainWindow == null) return Color.black;
		return(mainWindow.getMyWindow().getForeground());
	}

	public int getForegroundIdx() {
		return foregroundIndex;
	}

	public int getTheObjectId() {
		return theObject;
	}

	public String getTitle() {
		if (mainWindow == null) return "";
		return mainWindow.getTitle();
	}

	public boolean getWrap() {       
		return false;
	}

	public boolean isGraphical() {
		return (false);
	}

	public void setAutoResize(boolean as) {
		this.autoResize = as;
		if (mainWindow != null) 
			mainWindow.setAutoResize(as);	
	}
	
	public boolean getAutoResize() {
		return this.autoResize;
	}
	
	/**
	 * The limit setters do nothing until setResizable(true), so setResizable has to be called
	 * before them.
	 */
	public void setMaxLines(int maxLines) {
		if(resizable){	
			this.maxLines = maxLines;		
		}
	}

	public void setMaxSize(int maxSize) {
		if(resizable)
			this.maxColumns = maxSize;
	}

	public void setMinLines(int minLines) {
		if(resizable)
			this.minLines = minLines;	
	}

	public void setMinSize(int minSize) {	
		if(resizable)
			this.minColumns = minSize;
	}

	public void setPopupArea() {
	}
	
	public void setResizable(boolean r) {
		resizable = r;
		if (mainWindow != null) 
			mainWindow.setResizable(r);		
	}
	
	public boolean getResizable() {
		return this.resizable;
	}

	public void setScroll(boolean s) {
	}

	public void setEnabled(boolean b) {
		if (mainWindow != null) {
			mainWindow.setEnabled(b);
		}
	}

	public boolean isEnabled() {
		if (mainWindow!=null) {
			return mainWindow.isEnabled();
		}
		return false;
	}

	/**
	 * Showing the window again after it was hidden marks the next activation as the first one, and
	 * attaches the popup menu each time it is shown. The parent's modal counter changes only when
	 * visibility really changes, so calling show twice counts once.
	 */
	public void setVisible(boolean b) {
		if (b) {
			if(!visible)
				firstActivation = true;
			addPopupMenu();
		}
		if (visible != b) {			
			if (parent != null && mainWindow != null 
					&& mainWindow.isModal()) {
				if (b) 
					addParentModalChildrenCount();
				else 
					removeParentModalChildrenCount();
			}

		}		
		if (mainWindow != null) {			
			mainWindow.setVisible(b);
			// State 6 is set by the maximize branch of setAction, so a window that was maximized
			// before it was shown runs setAction(21) again to lay out at desktop size.
			if(!visible && b && (mainWindow.getState() == 6))
				setAction(21.0f);
		}
		visible = b;		
	}

	public void setWithSystemMenu(boolean b) {
		withSystemMenu = b;
	}

	/**
	 * Rounds down to whole pixels with a minimum of 1, so the divisions in
	 * resizeWindowAndComponents cannot divide by zero; 15.7 becomes 15.
	 */
	public int getCellHeight() {
		if (cellHeight<1.0f) 
			return 1;
		else
			return (int)cellHeight;
	}

	public float getCellHeightF() {
		return cellHeight;
	}

	public int getCellWidth() {
		if (cellWidth<1.0f) 
			return 1;
		else
			return (int)cellWidth;		
	}

	public float getCellWidthF() {
		return cellWidth;	
	}
	
	/**
	 * Values below 1 are ignored, so a font with zero height keeps the previous cell size.
	 */
	public void setCellHeight(float ch) {
		if (ch >= 1)
			cellHeight = ch;
	}

	public void setCellWidth(float cw) {
		if (cw >= 1)
			cellWidth = cw;
	}

	// Calcolo la larghezza della cella in base al FONT
	public void setCellWidth(String fontName, int fontStyle, int fontSize) {
		setCellWidth(new ZKFontCmp(gf, fontName, 
				fontStyle, fontSize, false).getWidth());
	}

	// Calcolo l'altezza della cella in base al FONT
	public void setCellHeight(String fontName, int fontStyle, int fontSize) {
		setCellHeight(new ZKFontCmp(gf, fontName, 
				fontStyle, fontSize, false).getHeight());
	}

	public void setMouseFlags(int mf) {
		mouseFlags = mf;
	}

	public int getMouseFlags() {
		return mouseFlags;
	}

	public void handleResponse(int eventAction, RemoteRecordAccept rra) {
	}

	public void handleResponse(int eventAction, RemoteRecordAccept rra,boolean foo) {
	}

	public boolean isInitialized(){
		return mainWindow != null;
	}

	/**
	 * Only setVisible and destroy use these counter helpers, and the decrement never takes the
	 * count below zero.
	 */
	void addParentModalChildrenCount() {
		if (parent != null)
			parent.modalWindowChildren++;
	}

	void removeParentModalChildrenCount() {
		if (parent != null){
			if (parent.modalWindowChildren > 0)
				parent.modalWindowChildren--;
		}
	}

	/**
	 * Only windows of type 5 can change their modal state; calls on any other type are ignored.
	 */
	public void setModal(boolean m) {
		if (type == 5) {
			if(mainWindow != null)
				mainWindow.setModal(m);
		}
	}

	public void setPopupMenu(RemoteMenu pm) {
		if (popupMenu != null)
			popupMenu.setParentWindow(-1);
        popupMenu = pm;
        if (popupMenu != null)
        	popupMenu.setParentWindow(theObject);
	}

	private boolean noCloseStyle;

	/**
	 * Style 157 sets the no-close flag that windowClosing checks, style 313 turns the frame's
	 * undecorated look on or off, and any other code is ignored.
	 */
	private void setStyle(int s, boolean state) {
		switch (s) {
			case 157 : {
				noCloseStyle = state;
				break;
			}
			case 313 : {
				if (mainWindow != null) {
					mainWindow.setUndecoratedStyle(state);
				}
				break;
			}
    }
	}

	public void setStyle(int s) {
		setStyle(s, true);
	}

	public void unsetStyle(int s) {
		setStyle(s, false);
	}

	public void setAction(float cv) {	    
		if(mainWindow != null) {
			// Actions 1, 4, 5 and 6 are accepted but do nothing here.
			switch ((int)cv) {
		    case 1:
		    case 4 :
		    case 5 :
		    case 6 :
		  	break;
		    case ACTION_MAXIMIZE : //Maximize
			// The condition holds whenever resizable or autoResize is set. State 6 marks the frame
			// as maximized for setVisible. Contents are resized to the desktop only after
			// onClientInfo has reported its size.
			if((resizable && !autoResize) || autoResize) {					
				mainWindow.setState(6);
		        mainWindow.getJFrame().setMaximized(true);
		        if(desktopW > 0 && desktopH > 0)
		        	resizeWindowAndComponents(false, desktopW, desktopH);
		       	repaintTerminal(null);
			 }
			 break;
		    case ACTION_RESTORE :	//restore
  		        // Restore works only for resizable windows without autoResize, and lays out again
  		        // at the frame's current size.
  		        if (resizable && !autoResize) {
  	  			Dimension size = mainWindow.getSize();
  	  			mainWindow.setState(0);
  	  			mainWindow.getJFrame().setMaximized(false);
  	  			resizeWindowAndComponents(false, size.width, size.height);
  		        }
  		        break;
		   }
		}
	}


	public void setTitleBar(boolean b) {
		if (mainWindow != null) {
			mainWindow.setTitleBar(b);
		}
	}

	/**
	 * Each call creates and starts a new thread and keeps only the latest one in pTimer for
	 * stopTimer.
	 */
	public void startTimer(long hSeconds) {
		pTimer = new PicobolTimer(hSeconds);
		pTimer.start();
	}

	public void stopTimer() {
		if (pTimer != null && !pTimer.isInterrupted())
			pTimer.interrupt();
	}
		
	/**
	 * Frame size in pixels, set by setSize and by accepted resizes; the onSize listener uses it
	 * for a side the event does not give.
	 */
	private int width;
	private int height;
	private LocLinkedList childSubWindow;
	private CobolFocusable focusOwner;
	private CobolFocusable previousFocusOwner;
	
	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;	
	}

	public void requestFocus() {
		if (mainWindow!=null && mainWindow.getMyWindow() != null)
			mainWindow.getMyWindow().requestFocus();
		// Window focus also clears the control focus owner, which is sent a lost-focus event.
		this.clearFocusOwner();
	}
	
	public void setIcon(int id) {
		Object lim = gf.getClient().getId(id);
		if(lim instanceof LocalImage) {
			if(mainWindow != null)
				mainWindow.setIcon(((LocalImage)lim).getImage());			
		}
	}
	
	public void setActiveAccept(boolean a) {
		if(mainWindow != null) {
	        // Ending an accept stops any running timer, so it cannot fire after the accept is
	        // over.
	        if (!a) {
		            stopTimer();
	        }
	        mainWindow.setActiveAccept(a);
	        // The onSize listener is registered only once, the first time an accept starts while
	        // the frame exists.
	        if (a && resizeListener == null && mainWindow.getJFrame() != null) {
	        	resizeListener = new EventListener() {
					
					@Override
					public void onEvent(Event event) throws Exception {
						if (event instanceof SizeEvent) {
							event.stopPropagation();
							SizeEvent cie = (SizeEvent)event; 
								int widthFin = width;
								// Sizes come as CSS strings: "640px" gives 640. A null value or a
								// string of two characters or fewer keeps the current width or
								// height.
								if(cie.getWidth() != null && cie.getWidth().length() > 2)
									widthFin = Integer.valueOf(cie.getWidth().replaceAll("px", ""));
								int heightFin = height;
								if(cie.getHeight() != null && cie.getHeight().length() > 2)
									heightFin = Integer.valueOf(cie.getHeight().replaceAll("px", ""));
								resizeWindow(widthFin, heightFin); 
						}							
					}
				};	        	
				mainWindow.getJFrame().addEventListener("onSize", resizeListener);
	        }			
		}
	}
	
	public boolean isActiveAccept() {
		if(mainWindow != null)
			return 	mainWindow.isActiveAccept();
		return false;
	}
	
	public void erase(int flg, int col, int line, Color bgColor) {	
	}
	
	public void display(String str, boolean eol) {	
	}

	/**
	 * Fills a missing coordinate from the current frame position. When the location is relative to
	 * a parent, it adds the parent's origin, its insets if any, and the toolbar height. Example:
	 * parent at (100,50), c=16, l=30, toolbars 20 gives (116,100).
	 */
	private void setLocation(int x, int y, ParamElementWindowLocation pwl) {
		int l = INVALID_COOR;
		int c = INVALID_COOR;
		if (x != INVALID_COOR && y != INVALID_COOR) {
			c = x;
			l = y;
		} else {
			Rectangle myBounds = getMainBounds();
			if (x == INVALID_COOR)
				c = myBounds.x;
			else
				c = x;
			if (y == INVALID_COOR)
				l = myBounds.y;
			else
				l = y;
		}
		if (!pwl.changescreenlc && pwl.parentid != -1) {
			RemoteDisplayWindow rw  = (RemoteDisplayWindow) gf.getClient().getId(pwl.parentid);
			Rectangle rwBounds = rw.getMainBounds();
			Insets  is = rw.getInsets();
			if (is == null)
				setLocation(rwBounds.x + c,(int)(rwBounds.y + l + pwl.toolbarsheight));
			else
				setLocation(rwBounds.x + c + is.left,(int)(rwBounds.y + l + is.top + pwl.toolbarsheight));	
		} else { 
			setLocation(c,l);
		}
	}

	/**
	 * Stores the current frame position in pwl, so a later display with screen coordinates uses
	 * it.
	 */
	private void setDefaultLocation(ParamElementWindowLocation pwl) {
		if (pwl.parentid != -1) {
			Rectangle mainBounds = getMainBounds();
			pwl.screenline = mainBounds.y;
			pwl.screencolumn = mainBounds.x;
		}
	}

	public void paramsetLocation(ParamElementWindowLocation pwl) {
		float l = INVALID_COOR;
		float c = INVALID_COOR;
		if (pwl.changescreenlc) {
			l = pwl.screenline;
			c = pwl.screencolumn;
		}
		if (l == INVALID_COOR && c == INVALID_COOR) {
			l = pwl.getatline;
			c = pwl.getatcolumn;
			if (l == INVALID_COOR && c == INVALID_COOR) {
			} else {
				if (l != INVALID_COOR) {
					l--;
					if (parent != null && pwl.firstdisplay)
						l = l * parent.getCellHeight();
					else
						l = l * getCellHeight();						
				}
				if (c != INVALID_COOR) {
					c--;
					if (parent != null && pwl.firstdisplay)
						c = c * parent.getCellWidth();
					else
						c = c * getCellWidth();						
				}
			}
		}
		// With no position at all, a first display with no screen coordinates keeps the frame
		// where it is and records that place in pwl.
		if (l == INVALID_COOR && c == INVALID_COOR) {
			if (pwl.firstdisplay && 
					pwl.screenline == INVALID_COOR && pwl.screencolumn == INVALID_COOR)
				setDefaultLocation(pwl);
		} else 
			setLocation((int)(c + pwl.add_sub_columns), 
					(int)(l + pwl.add_sub_lines), pwl);
	}

	public int componentgetControlSamePosition(RemoteBaseGUIControl rbgc) {
		if (mainWindow != null) 
			return (getControlSamePosition(rbgc, null));
		return (-1);
	}

	public int[] componentsetErase(int flgerase, int col, int row, 
            java.awt.Color bgColor, int[] fieldsid) {
		return setErase(null, flgerase, col, row, bgColor, fieldsid);
	}           

	public void repaintTerminal(Component cc) {
		if(getLayout() != null && 
		        getPanel() != null) {
		    
		    // On the first call the reference size is the layout's original container size, so a
		    // frame still at that size is not laid out again.
		    if (lastContainerDimension == null) {
		        lastContainerDimension = getLayout().getOriginalContainerSize();
		    }
		    
		    if (lastContainerDimension.getWidth() != getSize().getWidth() || lastContainerDimension.getHeight() != getSize().getHeight()) {
			  getLayout().layoutContainer(getPanel(), getSize());
			  getPanel().invalidate();
			if(rdtb != null && rdtb.getPanel() != null && rdtb.getLayout() != null) {
				rdtb.getLayout().layoutContainer(rdtb.getPanel(), getSize());
				rdtb.getPanel().invalidate();
			}			  
			  lastContainerDimension = getSize();
		    }
		}	
	}

	public int[] componentsetEraseArea(int[] limit) {
		return (componentsetEraseArea(limit, true));
	}

	public int[] componentsetEraseArea(int[] limit, boolean ismain) {
		return setEraseArea(null, limit, ismain);
	}

	public void componentsetScroll(int flg, int col, int line) {
	      if (mainWindow != null) { 
	          mainWindow.scroll(flg, col, line);	  
       }
	}

	public String acceptFromScreen(int line, int col, int size) {
		return "";
	}

	public void remove(final Integer srvheadid) {    
		if (childGraphics != null && childGraphics.contains(srvheadid)) {
      synchronized (childGraphics)
      {
			  childGraphics.remove(srvheadid);	         
      }
		}
	}
	
	public void enableKeyboard() {
    if (focusOwner != null)
    {
      RemoteBaseGUIControl rbgc = (RemoteBaseGUIControl)focusOwner;
      setCursorValue((rbgc.getLine() + 1) << 16 | (rbgc.getColumn() + rbgc.getLength() + 1));
    }
		super.enableKeyboard();		
	}
	
	public void disableKeyboard() {		
		super.disableKeyboard();	
	}
	
	/**
	 * Needs an existing frame. Maximizing lays out at the desktop size from onClientInfo, and
	 * restoring lays out at the frame's current pixel size.
	 */
	public void setLayoutManager(String type, String defaults) {
		if (mainWindow == null || mainWindow.getJFrame() == null) return;
	    super.setLayoutManager(type, defaults);
		mainWindow.getJFrame().addEventListener("onMaximize", new EventListener() {
			
			@Override
			public void onEvent(Event event) throws Exception {
				if (event instanceof MaximizeEvent) {
					event.stopPropagation();
					MaximizeEvent cie = (MaximizeEvent)event; 
					int widthFin;
					int heightFin;
					if(cie.isMaximized()) {
						widthFin = desktopW;
						heightFin = desktopH;						
					} else {
						widthFin = ((com.veltera.gui.client.zk.BorderedFrame.MyJFrame)event.getTarget()).getWidthInt();
					    heightFin = ((com.veltera.gui.client.zk.BorderedFrame.MyJFrame)event.getTarget()).getHeightInt();						
					}
					maximizeWindow(cie.isMaximized(), widthFin, heightFin);    
				}							
			}
		});
		
		
  }
	
	public void destroyChild(Vector destroyvect) {
  	boolean dorepaint = (destroyvect != null && destroyvect.size() > 0);
		super.destroyChild(destroyvect);
	}

    /**
     * Returns the server id of the control that last lost focus, or 0 when none has.
     */
    public int getLastFocusOwnerID() {
		if (previousFocusOwner != null)
		    return ((RemoteBaseGUIControl)previousFocusOwner).getServerId();
		return 0;
    }
    
    public void setDockInfo(String i) {
    	if (mainWindow != null)
    		mainWindow.setDockInfo(i);
    }

    public String getDockInfo() {
    	if (mainWindow != null)
    		return mainWindow.getDockInfo();
    	return null;
    }

    public org.zkoss.zul.Window getMyWindow() {
    	if (mainWindow != null)
    		return ((org.zkoss.zul.Window)mainWindow.getMyWindow());
    	return null;
    }
    
    /**
     * Maximizing sizes only the contents, since the frame is already full size. When restoring, if
     * resizeWindowAndComponents reports no change, the contents are still laid out at dw×dh so
     * they follow the frame.
     */
    public void maximizeWindow(boolean ismax, int dw, int dh)
    {
    	if (ismax)
    		resizeWindowAndComponents(false, desktopW, desktopH);
    	else 
    	if (!resizeWindowAndComponents(true, dw, dh)) {
	      if (mainWindow != null && getLayout() != null)
	    	  getLayout().layoutContainer(getPanel(), new Dimension(dw,dh));
	      if (mainWindow != null && mainWindow.getJFrame() != null)
	    	  mainWindow.getJFrame().invalidate();
    	} 
    }
    
    /**
     * The size is kept in resizeW/resizeH before it is applied, so addchild can lay out controls
     * added later at the same size.
     */
    public void resizeWindow(int dw, int dh)
    {
	   resizeW = dw;
	   resizeH = dh;
	   resizeWindowAndComponents(true, dw, dh);
    }
    
    public void setDesktopDim(int dw, int dh)
    {
    	// Only the first desktop report (both stored values still 0) resizes a window that is
    	// already maximized. The values are stored afterwards, so later reports only record them.
    	if (mainWindow != null && mainWindow.getJFrame() != null && 
    			mainWindow.getJFrame().isMaximized() && desktopW == 0 && desktopH == 0)
    		resizeWindowAndComponents(false, dw, dh);
    	desktopW = dw;
    	desktopH = dh;
    }
    
    public void onEvent(Event event) throws UiException, InterruptedException {
  }        

    public ParamVector getOldFocusValues() { return(oldfocusvalues); }

    public void resetOldFocusValues() {
    }
    
    public void setNewLocalFocusOwner(RemoteBaseGUIControl currfocus, CobolFocusable cf) {
	newLocalFocusOwner = cf;
	setFocusOwner(cf);
    }

    public void removeFocusInOldValues(int sid) {
    }
    
    public RemoteBaseGUIControl getNewLocalFocusOwner() {
	return ((RemoteBaseGUIControl) newLocalFocusOwner);
    }

    public void resetNewLocalFocusOwner() {
	newLocalFocusOwner = null;
    }
    
    /**
     * The popup becomes the frame's context menu and is appended as a child of the frame, so it is
     * shown on the page.
     */
    private void addPopupMenu() {
		if(popupMenu != null && getMainWindow() != null && getMainWindow().getJFrame() != null) {
			((XulElement)(getMainWindow().getJFrame())).setContext(popupMenu.getMPComponent());
			((XulElement)(getMainWindow().getJFrame())).appendChild(popupMenu.getMPComponent());
		}    	
    }
    
	/**
	 * Looks for the nearest previous and next sibling components whose controls accept input,
	 * skipping controls where isInputTrue is false. A sibling that is not in childGraphics stops
	 * the search and leaves that slot null. Returns null when the control has no component.
	 */
	public RemoteBaseGUIControl[] getPrevNextSibling(RemoteBaseGUIControl cont) {
		RemoteBaseGUIControl[] Return = null;
		RemoteBaseGUIControl next = null;
		RemoteBaseGUIControl prev = null;
		Component c = (Component) cont.getComponent();

		if(c != null) {
			Return = new RemoteBaseGUIControl[2];
			Component n = null;
			Component p = null;
			p = c.getPreviousSibling();
			if(p != null) { 
				prev = (RemoteBaseGUIControl) childGraphics.get(p);
				while(p != null && prev != null && !prev.isInputTrue()) {
					c = p;
					p = c.getPreviousSibling();
					prev = null;
					if(p != null) { 
						prev = (RemoteBaseGUIControl) childGraphics.get(p);
					}
				}
			}
			if(p != null) { 
				Return[0]= (RemoteBaseGUIControl) childGraphics.get(p);
			}
			c = (Component) cont.getComponent();
			n = c.getNextSibling();
			if(n != null) {
				next = (RemoteBaseGUIControl) childGraphics.get(n);	
				while(n != null && next != null && !next.isInputTrue()) {
					c = n;
					n = c.getNextSibling();
					next = null;
					if(n != null) { 
						next = (RemoteBaseGUIControl) childGraphics.get(n);
					}
				}
			} 
			if(n != null) { 
				Return[1] = (RemoteBaseGUIControl) childGraphics.get(n);
			}
		}			
		return(Return);
	}		
	/**
	 * Prints to standard output the input-accepting neighbours of the given control among the
	 * frame's children, using the same skipping rule as getPrevNextSibling.
	 */
	public void debugPrevNextSibling(RemoteBaseGUIControl cont) {			
		List lst = mainWindow.getChildren();
		Object[] controls = lst.toArray();
		System.out.println("DEBUG COMP INIZIO ["+controls+"]");
		RemoteBaseGUIControl curr = null;
		RemoteBaseGUIControl next = null;
		RemoteBaseGUIControl prev = null;
		Component n = null;
		Component p = null;
		Component c = null;
		if(controls != null) {
			System.out.println("             SIZE ["+controls.length+"]");			
			for(int index = 0; index < controls.length-1; index++) {
				curr = (RemoteBaseGUIControl) childGraphics.get(controls[index]);
				next = null;
				prev = null;
				c = (Component) controls[index];
				if(c == cont.getComponent()) {
					n = c.getNextSibling();
					if(n != null)				
						next = (RemoteBaseGUIControl) childGraphics.get(n);	
					while(n != null && !next.isInputTrue()) {
						c = n;
						System.out.println("   SKIP next ["+next.name+"]");
						n = c.getNextSibling();
						next = null;
						if(n != null)
							next = (RemoteBaseGUIControl) childGraphics.get(n);
					}  		
					if(n != null)
						next = (RemoteBaseGUIControl) childGraphics.get(n);					
					c = (Component) controls[index];
					p = c.getPreviousSibling();
					if(p != null) { 
						prev = (RemoteBaseGUIControl) childGraphics.get(p);
						while(p != null && !prev.isInputTrue()) {
							c = p;
							System.out.println("   SKIP prev ["+prev.name+"]");
							p = c.getPreviousSibling();
							prev = null;
							if(p != null)
								prev = (RemoteBaseGUIControl) childGraphics.get(p);
						}
					}
					if(p != null)
						prev = (RemoteBaseGUIControl) childGraphics.get(p);
					System.out.println("   curr ["+cont.name+"]");
					if(prev != null)
						System.out.println("   PREV ["+prev.name+"]");
					else
						System.out.println("   PREV NULLO!!");
					if(next != null) {
						System.out.println("   SUCC ["+next.name+"]");					
						break;
					} else {
						System.out.println("   SUCC NULLO!!");					
						break;
					}
				}
			}
		}
		System.out.println("DEBUG COMP FINE");
	}              
	
	/**
	 * Unlike most getters here there is no null check on mainWindow, so this must not be called
	 * after destroy.
	 */
	@Override
	public Dimension getSize() {
		return this.mainWindow.getSize();
	}

	/**
	 * The frame's inner window is the container that layout managers arrange, or null once the
	 * window is destroyed.
	 */
	protected XulElement getPanel() {
		if(this.mainWindow != null)
			return this.mainWindow.getJFrame();
		return null;
	}
	
	/**
	 * Vertical offset of the menu and toolbars as given by the frame, or 0 without a frame.
	 */
	public int getOffsMenuToolbar() {
	   int Return = 0;
	   if(this.mainWindow != null) {
		   Return = mainWindow.getOffsMenuToolbar();
	   }
	   return Return;
   }
}
