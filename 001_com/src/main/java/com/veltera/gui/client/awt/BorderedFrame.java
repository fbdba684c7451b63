/*
 * Wraps an AWT Frame or modal Dialog, chosen by a type code, and builds its content: a tool panel
 * on top, and a scroll pane holding a main panel with a character Terminal and an optional status
 * bar, all kept sized together. Events reaching the window's processEvent are handled in one of
 * two ways: activation and iconify events run at once, and the rest are queued and handled in
 * arrival order by a daemon worker thread. That thread is started at construction and stops after
 * WINDOW_CLOSED. MyFrame and MyDialog send pack, setVisible and processEvent back to the wrapper
 * and reach the superclass versions through MyWindow, so the sizing and queueing rules here hold
 * whichever path a caller takes. Client-area sizing goes through setInitD, and character output
 * goes to the Terminal's model.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.CobolFocusable;
import com.veltera.gui.Constants;
import com.veltera.gui.IsguiWorker;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.VelteraLayout;
import com.veltera.gui.client.Justification;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.gui.client.PicobolWidget;
import com.veltera.gui.client.Terminal;
import com.veltera.gui.client.TerminalModel;
import com.veltera.rts.ErrorBox;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MenuBar;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class BorderedFrame
   implements Runnable, Constants
{
   public final String rcsid = "$Id: BorderedFrame.java 15997 2013-05-20 10:36:46Z builder $";

   /**
    * Value used for the independent-icon property when it is not set.
    */
   public static final boolean DEF_INDEPENDENT_ICON=false;

   /**
    * Queue shared by processEvent, which adds at the front, and the worker in run, which takes
    * from the back; every access is guarded by this list's own monitor.
    */
   private LinkedList fifo = new LinkedList();
   
   /**
    * Always a MyFrame or MyDialog once built, which is why the casts to MyWindow below hold.
    */
   private Window component;
   
   private MainPanel mainPanel;
   private BorderedPanel toolPanel;
   private BorderedPanel statusPanel;
   private BorderedScrollPane panelScroll;
   RemoteDisplayWindow parentDW;
   BorderLayout mainLayout = new BorderLayout(0, 0);
   private int type;
   /**
    * Last known scroll pane height, used to move the status bar by the change in height.
    */
   private int spHeight;
   /**
    * While true, setResizable calls are ignored and pack caps the window at maximumSize.
    */
   private boolean autoResize;
   private boolean listenersInstalled;
   private boolean isActiveAccept,
                   isActive;
   /**
    * Starts true; type 2 and setTitle clear it, and setTitleBar leaves it alone for type 2.
    */
   private boolean isUndecorated = true; 
   private static Insets nullInsets = new Insets(0, 0, 0, 0);
   private Terminal charTerminal;
   private Dimension maximumSize; 

   /**
    * Computed once when the class loads, before any constructor picks a dialog owner.
    */
   private static final boolean isJ9=isJ9();
   private PropertyChangeListener pcListener;

   private boolean independentwithicon;
   private GuiFactoryImpl gf;

   /**
    * Looks up the Dialog(Dialog, String, boolean) constructor by reflection and returns true only
    * when the lookup throws, so that MyDialog(Dialog), which calls that constructor, is avoided.
    */
   private static boolean isJ9()
   {
	   try
       {
            (dialogClass == null? (dialogClass = loadClass("java.awt.Dialog")):dialogClass).getConstructor( 
                (dialogClass == null? (dialogClass = loadClass("java.awt.Dialog")):dialogClass), 
                (stringClass == null? (stringClass = loadClass("java.lang.String")):stringClass), 
                    Boolean.TYPE);
       }
       catch (Exception e)
       {
           // The Dialog(Dialog, String, boolean) constructor is not available.
           return true;
       }
       return false;
	
   }
   
   /**
    * The type code selects the window: 2 gives a decorated frame, 3, 6 and 7 give frames, and 5 or
    * 8 give a modal dialog owned by the owner's window when one is given.
    */
   public BorderedFrame(RemoteDisplayWindow dw, BorderedFrame owner, int t)
   {
      this.type=t;
      this.parentDW=dw;
      this.gf=parentDW.getGuiFactory(); 
      // dimensioni massime: quelle dello schermo di default
		Rectangle r;
      // The cap used by pack under autoResize is the default screen's size, for example 1920x1080.
      this.maximumSize=new Dimension((r=GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().getBounds()).width,r.height);
		switch(type)
		{
			// Falls through: type 2 only clears isUndecorated and then builds the same frame as 3,
			// 6 and 7.
			case 2:
            this.isUndecorated=false;
			case 3:
			case 6:
			case 7:
            this.component= new MyFrame();
				break;
			// Type 8 is rewritten to 5 before falling through, so every later check of type sees
			// 5.
			case 8:
				type = 5;
			case 5:
				
				// With no owner, the dialog is parented to a new, never-shown Frame by the
				// no-argument MyDialog constructor.
				if (owner == null)
					this.component = new MyDialog();
				else
               if (owner.component instanceof Frame)
            	   this.component = new MyDialog((Frame)owner.component);
					else
               { 
                  // When the Dialog-owner constructor is missing, the dialog falls back to the
                  // ownerless form instead of being owned by the owner's dialog.
                  if( isJ9 )
             					this.component = new MyDialog();
						else 
                    			this.component = new MyDialog((java.awt.Dialog)owner.component);  
               }
				
            if ( parentDW  != null )
            	parentDW.addParentModalChildrenCount();
			
				break;
		}
		
		// The Terminal has to exist before initialize, which adds it to the main panel.
		this.charTerminal = new Terminal(gf);
		this.initialize(dw);
   }

   public boolean isFrame()
   {
      return this.component instanceof Frame;
   }

   public boolean isDialog()
   {
      return this.component instanceof Dialog;
   }

   public Dialog getDialog()
   {
      if (this.component instanceof Dialog)
         return (Dialog)component;
      else
         return null;
   }

   public Window getWindow()
   {
      return this.component; 
   }

   public void setFixedAutoResizeDim(boolean fixedAutoResizeDim)
   {
      this.mainPanel.setExpandable(autoResize && !fixedAutoResizeDim);
   }

   /**
    * Builds the window content, then starts the worker thread last; events that arrive earlier
    * just wait in the queue until it runs.
    */
   private void initialize(RemoteDisplayWindow dw)
   {
	  // Only frames get the default icon, loaded from the veltera.gif resource beside this class,
	  // and only when no icon has been set yet.
	  if (gf.haveDefaultIcon() && this.component instanceof Frame && gf.getIcon() == null)
		{
			gf.setIcon(component.getToolkit().getImage(this.getClass().getResource("veltera.gif")));
		}
		ScreenUtility.disableFocusTraversalKeys(component);
		
		  // autoResize is still false here, so this call really reaches the window.
		  setResizable(false);
		
		component.setLayout(mainLayout);
		toolPanel = new BorderedPanel(dw,true);
		mainPanel = new MainPanel(dw,true);
		panelScroll = new BorderedScrollPane(mainPanel, ScrollPane.SCROLLBARS_AS_NEEDED);
		component.add("North", toolPanel);
		component.add("Center", panelScroll);
		// Keeps the status bar as wide as the main panel whenever the main panel is resized.
		mainPanel.addComponentListener(new ComponentAdapter()
      {
         public void componentResized(ComponentEvent e)
         {
            Container c=(Container)e.getSource();
            int newWidth=c.getSize().width;
            if (statusPanel != null)
            {
               Dimension d=BorderedFrame.this.statusPanel.getSize();
               statusPanel.setSize(newWidth, d.height);
               statusPanel.doLayout();
            }
         }
      });
		// No layout manager, so the Terminal and status bar stay where their explicit bounds put
		// them.
		mainPanel.setLayout(null);
		mainPanel.add(charTerminal);
		toolPanel.setLayout(new BorderLayout(0, 0));
		// Stretches every toolbar in the tool panel to the panel's new width, keeping each
		// toolbar's own height.
		toolPanel.addComponentListener(new ComponentAdapter()
      {
         public void componentResized(ComponentEvent e)
         {
            Container c=(Container)e.getSource();
            int newWidth=c.getSize().width;
            Component[] tools=c.getComponents();
            for (int i = 0; i < tools.length; i++)
            {
               Dimension d=tools[i].getSize();
               tools[i].setSize(newWidth, d.height);
            }
         }
      });

      // Only frames carry their own icon. Type 6 always shows it. Other frame types follow the
      // veltera.gui.independent.icon property and track its later changes through the listener
      // added here.
      if(this.component instanceof Frame) {
         if( type == 6 ) {
            this.independentwithicon=true;
         }  else this.independentwithicon=this.gf.getCsProperty().get("veltera.gui.independent.icon", DEF_INDEPENDENT_ICON);
         this.pcListener=new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
               String key=evt.getPropertyName();
               if(gf!=null) {
                  if(key.equals("veltera.gui.independent.icon")) {
                     independentwithicon=gf.getCsProperty().get("veltera.gui.independent.icon", DEF_INDEPENDENT_ICON);
                     if (independentwithicon) ((Frame)component).setIconImage(gf.getIcon());
                  }
               }
            }
         };
         this.gf.getCsProperty().addPropertyChangeListener(this.pcListener);
      }
		// The tool panel starts with zero height; addToolBar grows it by each toolbar's height.
		toolPanel.setSize(0, 0);
		// A daemon thread, so an open wrapper does not keep the JVM running.
		Thread t=new Thread(this);
		t.setDaemon(true);
		t.setName("Picobol-"+t.getName());
		t.start();
	}


	/**
	 * Single consumer of the event queue; it runs until it handles this window's WINDOW_CLOSED
	 * event.
	 */
	public void run()
	{
		AWTEvent awte;
		while(true)
		{
			synchronized(fifo)
			{
				// An interrupt is remembered and the flag is restored after the loop, so the wait
				// is not abandoned with the queue empty.
				boolean interrupted=false;
				while(fifo.isEmpty())
					try
					{
						fifo.wait();
					}
					catch(InterruptedException e)
					{
						interrupted=true;
					}
				if(interrupted)
					Thread.currentThread().interrupt();
				// Events are queued with addFirst and taken with removeLast, so this worker
				// handles them in arrival order. If the wait returns with the list still empty (an
				// interrupt or a spurious wakeup), the worker waits again.
				awte=(AWTEvent)fifo.removeLast();
			}
			Object src=awte.getSource();
			// Events from the window itself go to the Frame or Dialog's own processing through
			// myProcessEvent, which skips the override that would queue them again.
			if(src==component)
			{
				((MyWindow)this.component).myProcessEvent(awte);
				if(awte.getID()==WindowEvent.WINDOW_CLOSED)
					break;
				continue;
			}
			try
			{
				// Other sources are dispatched by their kind; events from any other kind of source
				// are dropped.
				if(awte instanceof CobolFocusEvent)
					((CobolFocusable)src).processCobolFocusEvent((CobolFocusEvent)awte);
				else if(src instanceof PicobolWidget)
					((PicobolWidget)src).asyncProcessEvent(awte);
				else if(src instanceof PicobolMenuComponent)
					((PicobolMenuComponent)src).asyncProcessEvent(awte);
			}
			catch(Exception e)
			{
				// Errors are shown but not rethrown, so one failing handler does not stop the
				// worker.
				ErrorBox.show(e);
			}
		}
	}
	public void setActiveAccept(boolean active)
	{
		isActiveAccept=active;
	}
	public boolean isActiveAccept()
	{
		return isActiveAccept;
	}
	/**
	 * The synthetic WINDOW_GAINED_FOCUS is posted only while visible; it returns through
	 * processEvent and is queued for the worker.
	 */
	public void setActive(boolean active)
	{
		isActive=active;
		if(active&&component.isVisible())
		{
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
				new WindowEvent(component, WindowEvent.WINDOW_GAINED_FOCUS));
		}
	}
	public boolean isActive()
	{
		return isActive;
	}
	/**
	 * Ignored under autoResize; setAutoResize clears the flag for a moment to get its own call
	 * through.
	 */
	public void setResizable(boolean b)
	{
		if (!autoResize)
         ((MyWindow)component).setResizable(b);
	}
	/**
	 * Dialogs have no icon of their own here; setVisible copies the owner's icon to them instead.
	 */
	public void setIcon(Image icn)
	{
		if(component instanceof Frame)
		   gf.setIcon(icn);
	}
	/**
	 * Activation and iconify events run at once on the calling thread; every other event is
	 * queued, and notify wakes the single worker.
	 */
	protected void processEvent(AWTEvent e)
	{
		int id=e.getID();
		if(id==WindowEvent.WINDOW_ACTIVATED
				||id==WindowEvent.WINDOW_ICONIFIED
				||id==WindowEvent.WINDOW_DEICONIFIED)
		{
			((MyWindow)component).myProcessEvent(e);
			return;
		}
		synchronized(fifo)
		{
			// addFirst paired with removeLast in run keeps the events in the order they arrived.
			fifo.addFirst(e);
			fifo.notify();
		}
	}
	void setInitD(int w,int h)
	{
		setInitD(w, h, false);
	}
	/*
	 * imposta le dimensioni iniziali dell'area client
	 */
	public void setInitD(int w,int h,boolean doresizable)
	{
		// sized on the event thread, so no event there lays the scroll pane out with a size it no
		// longer has
		new IsguiWorker(true, () -> intSetInitD(w, h, doresizable)).start();
	}

	/**
	 * If asked, makes the window resizable only for the length of this sizing, then restores it.
	 * It sizes the tool panel width and the scroll pane (client area plus insets), gives the main
	 * panel its initial size, installs the listeners once, packs, and records the packed size as
	 * the layout's original container size.
	 */
	private void intSetInitD(int w,int h,boolean doresizable)
	{
		boolean isresized=isResizable();
		if (doresizable&&!isresized)
      {
         setResizable(true);
      }
      toolPanel.setSize(w,toolPanel.getHeight());
      Insets is=panelScroll.getInsets();
      // The scroll pane insets stay all-zero until it has a native peer. The peer is made first
      // (without sizing the window, whose size the pack below sets) so that the real scrollbar and
      // border widths are added. For example, w=640 with insets 2 on each side gives a 644-wide
      // scroll pane.
      if(is.equals(nullInsets))
      {
         component.addNotify();
         is=panelScroll.getInsets();
         // and made again at its own size: the late notice of the size it was made at (100x100)
         // could reach its peer while sized, which then clipped the view to that size
         panelScroll.setSize(w+is.right+is.left,h+is.top+is.bottom);
         panelScroll.removeNotify();
         panelScroll.addNotify();
      }
      panelScroll.setSize(w+is.right+is.left,h+is.top+is.bottom);
      mainPanel.setInitD(w,h);
		if (!listenersInstalled)
      {
         // Seeds spHeight with the first scroll pane height, e.g. 400 for h=396 and insets 2 on
         // top and bottom, so the first resize moves the status bar by a real difference.
         spHeight = h + is.top + is.bottom;
   		installListeners();
      }
		pack();
		if (doresizable&&!isresized)
		   setResizable(false);
		// Casting null succeeds, so this check covers a main panel with no layout manager, as set
		// in initialize.
		VelteraLayout lm = (VelteraLayout)mainPanel.getLayout();
		if (lm != null)
		   lm.setOriginalContainerSize(mainPanel.getSize());
	}
	
	
	/**
	 * Sets up the Terminal grid from cols, lines and font, places it at the origin with the client
	 * size, then sizes the window with a temporary resize allowed.
	 */
	public void setInitD(int w,int h,float cols,float lines,LocalFontCmp font)
	{
		charTerminal.init(cols, lines, font, w, h);
		charTerminal.setBounds(0, 0, w, h);
		this.setInitD(w, h, true);
	}
	/*
	 * Installa 2 listener : uno quando si ridimensiona la finestra di scroll si modifica
	 * il riquadro con i bottoni; quando si fa scrollare il pannello si fa lo stesso.
	 */
	private void installListeners()
	{
		// Guards a second call, so each listener is added only once.
		if(listenersInstalled) return;
		listenersInstalled=true;
		// On a height change the status bar moves by the difference: with spHeight 400 and a new
		// height 450, a bar at y=380 moves to 430 and stays the same distance from the bottom.
		panelScroll.addComponentListener(new ComponentAdapter()
      {
         public void componentResized(ComponentEvent e)
         {
            ScrollPane c=(ScrollPane)e.getSource();
            int newHeight=c.getSize().height;
            if (statusPanel != null)
            {
               int oldY=statusPanel.getLocation().y;
               statusPanel.setLocation(0, oldY-spHeight+newHeight);
            }
            spHeight = newHeight;
         }
      });
		// Moves the status bar by each change in the vertical scroll value, so it stays put in the
		// view; lastValue belongs to this one listener.
		panelScroll.getVAdjustable().addAdjustmentListener(new AdjustmentListener()
      {
         int lastValue = 0;

         public void adjustmentValueChanged(AdjustmentEvent e)
         {
            if (statusPanel != null && BorderedFrame.this.component.isVisible())   // PER STATUS-BAR
            {
               // Example: a scroll from 0 to 30 moves a bar at y=380 to y=410 in panel
               // coordinates.
               int newY=statusPanel.getLocation().y+e.getValue()-lastValue;
               lastValue = e.getValue();
               statusPanel.setLocation(0,newY);
            }
         }
      });
	}
	public MainPanel getPanel() { return mainPanel; }
	public BorderedPanel getToolPanel() { return toolPanel; }
	public BorderedScrollPane getPanelScroll() { return panelScroll; }
	/**
	 * The tool panel grows by the toolbar's height, e.g. 640x0 becomes 640x32, and the window is
	 * packed again around it.
	 */
	public void addToolBar(Panel tb,int toolHeight)
	{
		Dimension d=toolPanel.getSize();
		toolPanel.setSize(d.width,d.height+toolHeight);
		toolPanel.add(BorderLayout.SOUTH, tb);
		tb.setSize(d.width,toolHeight);
		pack();
	}
	/**
	 * Shrinks the tool panel by the removed toolbar's current height before packing.
	 */
	public void removeToolBar(Panel tb)
	{
		Dimension d=toolPanel.getSize();
		toolPanel.setSize(d.width,d.height-tb.getSize().height);
		toolPanel.remove(tb);
		pack();
	}
	/**
	 * Places the bar across the bottom of the main panel, e.g. a 640x400 panel with h=20 puts it
	 * at y=380.
	 */
	public void addStatusBar(BorderedPanel sb,int h)
	{
		statusPanel=sb;
		Dimension d=mainPanel.getSize();
		statusPanel.setBounds(0, d.height-h, d.width, h);
		// Inserted just before the last child; a lower index is painted on top in AWT, so with
		// only the Terminal present the bar goes to index 0, above it.
		int numelem = mainPanel.getComponentCount();
      if (numelem > 0)
   		mainPanel.add(statusPanel,numelem-1);
      else
   		mainPanel.add(statusPanel);
      pack();
	}
	public void removeStatusBar()
	{
		if (statusPanel != null)
		{
			mainPanel.remove(statusPanel);
			statusPanel = null;
			pack();
		}
	}
	/**
	 * Restores the scroll pane size after the menu bar is added, so the window grows by the menu
	 * bar instead of the client area shrinking; MyDialog ignores menu bars.
	 */
	public void setMenuBar(MenuBar jmb)
	{
		Dimension oldSize=panelScroll.getSize();
      ((MyWindow)component).setMenuBar(jmb);
      panelScroll.setSize(oldSize);
		pack();
	}
	/**
	 * autoResize is cleared first so that setResizable(true) is not ignored; this method never
	 * sets the window back to non-resizable.
	 */
	public void setAutoResize(boolean as)
	{
		autoResize=false;  
      if(as)
			setResizable(true);
		autoResize=as;
	}
	/**
	 * Under autoResize the packed size is capped per axis: 2000x900 on a 1920x1080 screen becomes
	 * 1920x900.
	 */
	public void pack()
	{
		((MyWindow)this.component).myPack();
		if(autoResize)
		{
			Dimension d=component.getSize();
         if(d.width > this.maximumSize.width)
            d.width=this.maximumSize.width;
         if(d.height > this.maximumSize.height)
            d.height=this.maximumSize.height;
			component.setSize(d);
		}
	}
	
	/**
	 * Frames show the shared icon when independentwithicon is set. A dialog copies its owner's
	 * first icon, looked up by reflection, and keeps its default icon if that fails.
	 */
	public void setVisible(boolean v)
	{
      if(v) {
         if(this.component instanceof Frame) {
            if(independentwithicon)
               ((Frame)this.component).setIconImage(gf.getIcon());
         } else
         if(this.component instanceof Dialog) {
            Dialog dialog=(Dialog)this.component;
            Window owner=dialog.getOwner();
            if(owner != null) {
               try {
                  // getIconImages and setIconImage are looked up at run time, and any exception is
                  // swallowed.
                  List iconImages=(List)owner.getClass().getMethod("getIconImages").invoke(owner);    
                  if(!iconImages.isEmpty()) {
                     dialog.getClass().getMethod("setIconImage", new Class[]{ (imageClass==null ? (imageClass=loadClass("java.awt.Image")): imageClass)}).
                        invoke(dialog, new Object[]{ iconImages.get(0)});
                  }                  
               } catch(Exception e) {}               
            }
         }
      }
		// The scroll pane lays out its view again before showing: its peer may still hold the view
		// size it had when it was made (100x100), which left scrollbars over a clipped view.
		if (v)
			panelScroll.doLayout();
		// Showing a modal dialog blocks until it closes, so it is shown later on the event queue
		// and the caller returns at once.
		if ((component instanceof Dialog) && ((Dialog)component).isModal() && v)
			setVisibleSeparateThread();
		else
			((MyWindow)this.component).mySetVisible(v);
		// and again on the event thread once shown, as the peer may take its shown size after that
		if (v)
			java.awt.EventQueue.invokeLater(new Runnable() {
				public void run() { panelScroll.doLayout(); }
			});
	}

	private void setVisibleSeparateThread() {
      java.lang.Runnable r =  new Runnable() {
         public void run()
		    {
            ((MyWindow)BorderedFrame.this.component).mySetVisible(true);
         }
      };
      java.awt.EventQueue.invokeLater(r);
   }
   
   public Rectangle getBounds()
	{
		return this.component.getBounds();
	}
	public void setEnabled(boolean b)
	{
		this.component.setEnabled(b);
	}
	
	/**
	 * Runs the enable change through an IsguiWorker instead of calling it directly.
	 */
	public void debugSetEnabled(final boolean b) {  // commodo per il debug
      new IsguiWorker(true) {
         public void launch() {
            component.setEnabled(b);
         }
      }.start();
   }   
   
	public boolean isEnabled()
	{
		return this.component.isEnabled();
	}
	public Component getFocusOwner()
	{
		return this.component.getFocusOwner();
	}
	/**
	 * The colour setters act on the Terminal, not on the window.
	 */
	public void setBackground(Color c)
	{
		charTerminal.setBackground(c);
	}
	public void setBackColor(Color c)
	{
		charTerminal.setBackColor(c);
	}
	public void setForeground(Color c)
	{
		charTerminal.setForeColor(c);
	}
	public void box(int x,int y,int w,int h,Color fore,int attr,Color back,
		String[]titles,int[]tPoss,boolean vert)
	{
		charTerminal.getTerminalModel().box(x,y,w,h,fore,attr,back,titles,tPoss,true,vert);
	}
	public void keisen(int keisenCmd,int x,int y,int w,int h,int keisenAttr)
	{
		charTerminal.getTerminalModel().keisen(keisenCmd, x, y, w, h, keisenAttr);
	}
	public Rectangle display(int x,int y,String s,int len,Color fore,int attrs,Color back,
		Justification just)
	{
		return charTerminal.display(x,y,s,len,fore,attrs,back,just,false);
	}
	public Terminal getCharTerminal()
	{
		return charTerminal;
	}
	/**
	 * flg 1 clears from (col,line) to the bottom, optionally with a new back colour; flg 2 clears
	 * to the end of that line; flg 3 clears everything with an optional background. Any other
	 * value only repaints.
	 */
	public void erase(int flg,int col,int line,Color bgColor)
	{
		TerminalModel tm=charTerminal.getTerminalModel();
		switch(flg)
		{
			case 1: {
				tm.move(col,line);
				if(bgColor!=null)
					tm.setBackColor(bgColor);
				tm.clrtobot();
				break;}
			case 2: {
				tm.move(col,line);
				tm.clrtoeol();
				break;}
			case 3: { 
				if(bgColor!=null)
					tm.setBackground(bgColor);
				tm.erase();
				break;}
		}
		charTerminal.repaint();
	}
	/**
	 * Appends at the model's current cursor and adds a line break when eol is set.
	 */
	public void display(String str,boolean eol)
	{
		TerminalModel tm=charTerminal.getTerminalModel();
      tm.addstr(str.toCharArray());
		if(eol)
			tm.crlf();
      charTerminal.repaint();
	}
   
	/**
	 * True for every dialog; each MyDialog constructor passes modal true.
	 */
	public boolean isModal() {
		return (component instanceof Dialog);		
	}
	
	/**
	 * A title also marks the window as decorated.
	 */
	public void setTitle(String t)
	{
      this.isUndecorated=false;
		((MyWindow)this.component).setTitle(t);
		
	}
   
   /**
    * imposta come il window manager deve gestire la floating window
    * @param b se true presenta la title bar, altrimenti no
    */
   
   public void setTitleBar(boolean b) {
      if (type != 2)
      	this.isUndecorated = !b;
   }   
   
   /**
	* Sposta la finestra nelle coordinate specificate
	* @param x la x  
	* @param y la y
	*/

	public void setLocation(int x, int y) {
		this.component.setLocation(x, y);
	}

	public boolean isResizable()
	{
		return ((MyWindow)component).isResizable();
	}
	public String getTitle()
	{
		return ((MyWindow)this.component).getTitle();
	}
	public Insets getInsets()
	{
		return this.component.getInsets();
	}
	public Dimension getSize()
	{
		return this.component.getSize();
	}
   public void setState(int st) {
      if(this.component instanceof Frame) {
         ((Frame)this.component).setExtendedState(st);
      }
   }   
	/**
	 * Removes the property listener before disposing and then ends the Terminal, so the wrapper
	 * must not be used after this.
	 */
	public void dispose()
	{
		if(this.component instanceof Frame&&this.pcListener!=null)
			gf.getCsProperty().removePropertyChangeListener(this.pcListener);
      getWindow().dispose();
		charTerminal.end(); 
		charTerminal = null;
	}
   
   
	/**
	 * pack, setVisible and processEvent go back to the wrapper, while the my* methods reach
	 * Frame's own versions; update paints without clearing the background first.
	 */
	private class MyFrame extends Frame implements MyWindow
	{
		private boolean isDestroyed;
		public void pack() { BorderedFrame.this.pack(); }
		public void setVisible(boolean b) { BorderedFrame.this.setVisible(b); }
		public void myPack() { super.pack(); }
		public void mySetVisible(boolean b) { super.setVisible(b); }
		public void processEvent(AWTEvent awte) { BorderedFrame.this.processEvent(awte); }
		public void myProcessEvent(AWTEvent awte) { super.processEvent(awte); }
		public void dispose()
		{ 
			isDestroyed = true;
			super.dispose();
		}
		public boolean isDestroyed() { return isDestroyed; }
		public void update(Graphics g) { paint(g); }
		/**
		 * Reports only owned windows that are MyWindow, i.e. built by this class.
		 */
		public Window[] getOwnedWindows()
	    {
	       Window[] result = new Window[0];
	       Window[] wl = super.getOwnedWindows();
	       Vector vect = new Vector();
	       for (int i = 0; i < wl.length; i++) {
	          if (wl[i] instanceof MyWindow)
	             vect.add(wl[i]);
	       }
	       if (vect.size() > 0) {
	          result = new Window[vect.size()];
	          for (int i = 0; i < vect.size(); i++)
	             result[i] = (Window)vect.elementAt(i);
	       }
	       return result;
	    }
	}
	/**
	 * Class objects cached for reflection, filled lazily through loadClass.
	 */
	static Class dialogClass, 
	             stringClass, 
	             imageClass;
	/**
	 * Same redirection scheme as MyFrame, for modal dialogs.
	 */
	private class MyDialog extends Dialog implements MyWindow
	{
		private boolean isDestroyed; 
		
		/**
		 * Modal, owned by a fresh Frame that is never shown.
		 */
		MyDialog() {super(new Frame(), true);}
		MyDialog(Frame p)
		{
			super(p, true);
			setCursor(p.getCursor());
		}
		/**
		 * Uses the Dialog(Dialog, String, boolean) constructor whose presence isJ9 checks; the
		 * title is empty.
		 */
		MyDialog(java.awt.Dialog p)
		{
			super(p, "", true);
			setCursor(p.getCursor());
		}
		public void processEvent(AWTEvent awte) { BorderedFrame.this.processEvent(awte); }
		public void myProcessEvent(AWTEvent awte) { super.processEvent(awte); }
		/**
		 * Menu bars are ignored for dialogs.
		 */
		public void setMenuBar(MenuBar mb) {}
		public void pack() { BorderedFrame.this.pack(); }
		public void setVisible(boolean b) { BorderedFrame.this.setVisible(b); }
		public void myPack() { super.pack(); }
		public void mySetVisible(boolean b)
		{
			super.setVisible(b);
		}
		public void dispose() { 
			isDestroyed = true; 
         super.dispose();
		}
		public boolean isDestroyed() { return isDestroyed; }
		public void update(Graphics g) { paint(g); }
		public Window[] getOwnedWindows()
	    {
	       Window[] result = new Window[0];
	       Window[] wl = super.getOwnedWindows();
	       Vector vect = new Vector();
	       for (int i = 0; i < wl.length; i++) {
	          if (wl[i] instanceof MyWindow)
	             vect.add(wl[i]);
	       }
	       if (vect.size() > 0) {
	          result = new Window[vect.size()];
	          for (int i = 0; i < vect.size(); i++)
	             result[i] = (Window)vect.elementAt(i);
	       }
	       return result;
	    }
	}
	/**
	 * Lets the wrapper treat frames and dialogs alike, and reach the superclass pack, setVisible
	 * and processEvent past the redirecting overrides.
	 */
	interface MyWindow
	{
		public void myPack();
		public void mySetVisible(boolean visible);
		public void setResizable(boolean resizable);
		public void setTitle(String title);
		public String getTitle();
		public boolean isResizable();
		public void setMenuBar(MenuBar mb);
		public void processEvent(AWTEvent e);
		public void myProcessEvent(AWTEvent awte);
		public boolean isDestroyed();
	}

    /**
     * A missing class is rethrown as NoClassDefFoundError, with the ClassNotFoundException as its
     * cause.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex)
        {
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(ex);
        }
    }
}
