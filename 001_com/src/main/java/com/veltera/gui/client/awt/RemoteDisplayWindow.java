/*
 * Runs one server-driven top-level window on the AWT client. It wraps a BorderedFrame and places
 * the controls, toolbars, sub-windows and menu that the server registers by id. It turns native
 * window, key, mouse and resize activity into RemoteRecordAccept records sent through
 * events_fireevent. Settings are read from the client property set at construction and kept
 * current by a property-change listener that destroy removes. The AWT listeners and the server
 * calls share focusOwner, mouseFlags, activeWindow with firstActivation, and the width, height and
 * cell sizes, so changes to any of these affect both sides. A PicobolTimer thread started by
 * startTimer sends a timeout record unless it is stopped or restarted first.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.CobolFocusable;
import com.veltera.gui.Events;
import com.veltera.gui.IsguiWorker;
import com.veltera.gui.LocLinkedList;
import com.veltera.gui.MouseInfo;
import com.veltera.gui.ParamElementWindowLocation;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.VirtualKeyboard;
import com.veltera.gui.client.VelteraLayout;
import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.gui.client.LocalImage;
import com.veltera.gui.client.ResizeLayout;
import com.veltera.gui.client.ScaleLayout;
import com.veltera.gui.client.Terminal;
import com.veltera.gui.client.TerminalModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.MenuBar;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Fields used here but not declared here, such as gf, events, childGraphics, activeWindow and
 * terminalDisplayGateId, come from RemoteBaseGUIWindow. Most methods check mainWindow for null
 * because destroy clears it.
 */
public class RemoteDisplayWindow extends RemoteBaseGUIWindow {
	static final String rcsid = "$Id: RemoteDisplayWindow.java 19624 2015-03-05 16:30:32Z devuser $";
    /**
     * Milliseconds handed to KeyboardBuffer.disable. It is read from veltera.gui.waitcursordelay
     * (default 0) and refreshed by the property listener.
     */
    int waitCursorDelay;
    int win3_grid;
	/**
	 * The current countdown thread. It is null before the first startTimer and after a forced stop
	 * in repeat mode.
	 */
	private PicobolTimer pTimer;
	/**
	 * Window kinds passed to the constructor and on to BorderedFrame. Only WINDOW_INITIAL and
	 * WINDOW_STANDARD count as main application windows that can always be closed.
	 */
	public static final int WINDOW_POPUP = 1;
    public static final int WINDOW_INDEPENDENT = 2;
    public static final int WINDOW_INITIAL = 3;
    public static final int WINDOW_TOOL_BAR = 4;
    public static final int WINDOW_FLOATING = 5;
    public static final int WINDOW_STANDARD = 6;

	/**
	 * Default for veltera.gui.accept.before_time.repeat when the property is not set.
	 */
	public static final boolean DEF_ACCEPT_BEFORE_TIME_REPEAT = false;
    
    /**
     * Stays -1 until initW stores the constructor's window kind.
     */
    protected int type = -1;
    protected boolean resizable = false;
    /**
     * When true, windowClosing sends the close record even for window kinds that would otherwise
     * only beep.
     */
    protected boolean withSystemMenu;
    
    /**
     * Registry id of the current font. It becomes 0 when a lookup through setFont(int) or getFont
     * finds no font.
     */
    protected int fontId = -1;
    protected LocalFontCmp font;



    /**
     * Server id of this window. setMenu passes it to the menu so the menu can route its events
     * back here.
     */
    protected int theObject;
    
    /**
     * Pixel size of one character cell, possibly fractional. The setters ignore values below 1,
     * and the int getters truncate with a floor of 1.
     */
    protected float cellWidth = 1;
    protected float cellHeight = 1;
    /**
     * One MouseInfo object reused for every report. fillMouseInfo overwrites it in place.
     */
    private MouseInfo mouseInfo = new MouseInfo();

    /**
     * Sub-windows added through add(int), kept in order of arrival.
     */
    protected LocLinkedList childSubWindow = null;
    /**
     * The Main container of this window.
     */
    public BorderedFrame mainWindow = null;
    protected RemoteMenu menu;
    /**
     * The window whose id was passed as pwId. Its modalWindowChildren counter is raised and
     * lowered for modal children.
     */
    protected RemoteDisplayWindow parent;
    private WindowListener wListener;
    int backgroundIndex;
	int foregroundIndex;
	/**
	 * Count of open modal child windows. While it is nonzero, windowActivated sends nothing and
	 * leaves the keyboard and focus as they are.
	 */
	private int modalWindowChildren;
	
	/**
	 * Pixel size from setSize, updated by the resize listener when autoResize is off. With
	 * autoResize and fixed dimensions it also serves as the upper bound of a resize.
	 */
	private int width;
	private int height;
	/**
	 * The latest selection put on the system clipboard. lostOwnership compares itself with this so
	 * that only the current selection clears the highlight.
	 */
	private StringSelection selectedText;
	protected boolean autoResize = false;
	
    /**
     * Limits in character cells. The resize listener treats a product of 0 as "no limit", because
     * each bound is applied only when it is greater than 0.
     */
    protected float maxColumns;
    protected float maxLines;
    protected float minColumns;
    protected float minLines;

	private ComponentListener resizeListener;

	/**
	 * Set only by setStyle(157). When true, windowClosing ignores the close request completely.
	 */
	private boolean noCloseStyle;
	/**
	 * The control the server last gave focus to. setFocusOwner and clearFocusOwner keep the one
	 * before it in previousFocusOwner.
	 */
	private CobolFocusable focusOwner;
	private CobolFocusable previousFocusOwner;
	/**
	 * Makes windowActivated skip the first activation after the window is shown. setVisible sets
	 * it again each time a hidden window is shown.
	 */
	private boolean firstActivation = true;
    
    
    /**
     * WindowEvent.getOppositeWindow looked up by reflection. If the lookup fails it stays null,
     * and every activation is treated as coming from an unknown window.
     */
    private static Method getOppositeWindow; 
    
    /**
     * Last value passed to setVisible. Used to detect a hidden-to-shown change.
     */
    private boolean visible;
    /**
     * True only while setLayoutManager has installed a VelteraLayout. The resize listener then
     * re-lays out the panel.
     */
    private boolean hasLayout; 

    /**
     * Bitmask of mouse events the server wants. Each bit gates one event and button in
     * handleMouseEvents, and 0 suppresses every mouse record.
     */
    private int mouseFlags;
	/**
	 * Set by add and setMenu. windowActivated re-enables the keyboard and restores focus only once
	 * the window has content.
	 */
	private boolean hasControls;
	private PropertyChangeListener pcListener;
	private boolean acceptbeforetimerepeat;
	/**
	 * Last timeout passed to startTimer, in hundredths of a second, or -1 when none.
	 * enableKeyboard reuses it to restart the timer in repeat mode.
	 */
	private long beforetimehs = -1;
	boolean fixedAutoResizeDim;
	private boolean updown_like_prevnext;
	/**
	 * Marker for "no coordinate given" in the location calculations. It is compared by value, so
	 * any real coordinate must differ from it.
	 */
	private static final int INVALID_COOR = -99999;

    static {
        // Any failure is ignored on purpose. A null method only makes activation handling fall
        // back to the unknown-window branch.
        try {
            getOppositeWindow = Class.forName("java.awt.event.WindowEvent")
                    .getMethod("getOppositeWindow");
        } catch (Throwable e) {
        }
    }
    
    
    public void setPopupArea() {
        //non serve a niente
    }

    /**
     * Creates a new remote display window from the given parameters.
     *
     * @param evs     The events object, which this windows sends its events to.
     * @param gf      The GUI factory.
     * @param t       The type of window; i.e. f.e. WINDOW_INITIAL.
     * @param pwId    The id of the window, which created this window; may
     *                refer to no window if no such exists or it is unknown.
     */
    public RemoteDisplayWindow(Events evs, GuiFactoryImpl gf, int t, int pwId) {
        // Every setting below comes from the client property set. Each value is read once here and
        // later refreshed by pcListener.
        super(gf);
        childSubWindow = new LocLinkedList();
        win3_grid = gf.getCsProperty().get("veltera.win3_grid",-1);
        waitCursorDelay = gf.getCsProperty().get("veltera.gui.waitcursordelay", 0);
        acceptbeforetimerepeat = gf.getCsProperty().get("veltera.gui.accept.before_time.repeat", DEF_ACCEPT_BEFORE_TIME_REPEAT);
        fixedAutoResizeDim = gf.getCsProperty().get("veltera.gui.window.auto_resize.fixed_dim", true);
        updown_like_prevnext = gf.getCsProperty().get("veltera.keystroke.updown_like_prevnext",false);
        // Updates the cached settings when their properties change. The fixed-dimension flag is
        // also pushed into the frame so a live window follows it.
        pcListener = new PropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent evt) {
				String key = evt.getPropertyName();
				if (gf == null)
					return;
				if(key.equals("veltera.gui.waitcursordelay")) {
					waitCursorDelay = gf.getCsProperty().get("veltera.gui.waitcursordelay", 0);
				} else if(key.equals("veltera.gui.accept.before_time.repeat")) {
					acceptbeforetimerepeat = gf.getCsProperty().get("veltera.gui.accept.before_time.repeat", DEF_ACCEPT_BEFORE_TIME_REPEAT);
				} else if(key.equals("veltera.gui.window.auto_resize.fixed_dim")) {
					fixedAutoResizeDim = gf.getCsProperty().get("veltera.gui.window.auto_resize.fixed_dim", true);
					if(mainWindow != null)
						mainWindow.setFixedAutoResizeDim(fixedAutoResizeDim);
				}
			}

		};
		// Registered here and removed in destroy. Without that removal a destroyed window would
		// still receive property changes.
		gf.getCsProperty().addPropertyChangeListener(pcListener);
        // Runs last, so the settings above are already in place when the frame and its listeners
        // are created.
        initW(evs, t, pwId);     
    }
    
    /**
     * Called for a modal child so the parent stops reacting to its own activations. destroy undoes
     * it when the modal frame is disposed.
     */
    void addParentModalChildrenCount() {
       if (parent != null) {
           parent.modalWindowChildren++;
       }
    }
    
    public void setId(int wId){
        theObject = wId;
    }
    public int getId(){
        return theObject;
    }
    
    /**
     * Keeps the outgoing owner in previousFocusOwner, but only when there was one. A null owner
     * therefore never hides the last real one.
     */
    protected void setFocusOwner(CobolFocusable cf) {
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
    
    /**
     * Sends the current owner a focus event before dropping it, and remembers it as the previous
     * owner. Does nothing when no control owns focus.
     */
    public void clearFocusOwner() {
    	if (focusOwner != null) {
    		previousFocusOwner = focusOwner;
    		focusOwner.processCobolFocusEvent(new CobolFocusEvent(focusOwner, null, 1, false));
    		focusOwner = null;
    	}
    }

    /**
     * Initializes this remote display window.
     * The type of this window is set to the given type.
     * The 'events' object is set to the given value and the 'parent' is
     * looked up from the given id. Finally, a new native
     * window is set as the 'mainWindow' of this object.
     * Then a window listener is added to it.
     * @param evs     The events object, which this windows sends its events to.
     * @param t       The type of window; i.e. f.e. WINDOW_INITIAL.
     * @param pwId    The id of the GUI window, which created this window; may
     *                 refer to no window if no such exists or it is unknown.
     */
    private void initW(Events evs, int t, int pwId) {
        // The frame is created with the parent's frame as owner when a parent window is found, and
        // with no owner otherwise.
        type = t;
        events = evs;
        parent = (RemoteDisplayWindow)gf.getClient().getId(pwId);
        mainWindow = (parent != null) ? new BorderedFrame(this, parent.getMainWindow(), type):
        	new BorderedFrame(this, null, type);
        addwlistener();
    }
    /**
     * Adds a window listener to the 'mainWindow' of this AWT window.
     * The window listener catches activated, closing, deiconified and
     * iconified events. Key, mouse and mouse motion listeners are added
     * to its panel.
     */
	void addwlistener() {
        // Turns activation, close and iconify changes of the native window into records for the
        // server.
        wListener = new WindowAdapter() {
            public void windowActivated(WindowEvent e) {
            	Window opp = null;
            	// Finds the window that lost activation, when the runtime can tell. opp stays null
            	// if the method is missing or the call fails.
            	if(getOppositeWindow != null) {
                	try {
                		opp = (Window) getOppositeWindow.invoke(e);
                	} catch (Exception e2) {
                	}
            	}
                // Ignores the activation right after showing, and every activation while a modal
                // child is open.
                if (!firstActivation && modalWindowChildren == 0) {
                    //sono all'interno di una accept
                    if (mainWindow != null && !activeWindow) {
                        try {
                        	if (opp == null) {
                        	    events_fireevent(new RemoteRecordAccept(21, e.getID(), 1));
                            } else if (opp instanceof BorderedFrame.MyWindow && !((BorderedFrame.MyWindow) opp).isDestroyed()) {


                            	events_fireevent(new RemoteRecordAccept(21, e.getID(), 0));
                            }
                        } catch (IOException _re) {
                            _re.printStackTrace();
                        }                     
                    } else if (activeWindow && hasControls && !KeyboardBuffer.isEnabled()) {
                    	enableKeyboard();
                    	if (opp == null) {
	                    	if (focusOwner != null && focusOwner instanceof RemoteBaseGUIControl) {
	                    		RemoteBaseGUIControl rbgc = (RemoteBaseGUIControl) focusOwner;
	                            if (rbgc.getComponent() != null) {
                                if(!rbgc.getComponent().hasFocus()){
                                    rbgc.getComponent().requestFocus();
                                }
	                            } else {
                                requestFocus();
	                            }
	                    	} else {
                            requestFocus();
	                    	}
                    	}
                    }
                }
                firstActivation = false;
            }
            public void windowClosing(WindowEvent e) {
            	// Windows styled with no close ignore the request completely, with no record and
            	// no beep.
            	if (noCloseStyle)  {
	                return;
            	}
                // Main windows, and windows with a system menu, report the close to the server.
                // Every other kind only beeps, so the window stays open.
                if(type == WINDOW_INITIAL ||
                   type == WINDOW_STANDARD || 
                   withSystemMenu){ 
                    try {
                        if (mainWindow != null) {
                            events_fireevent(new RemoteRecordAccept(21, e.getID(), 0));
                        } 
                    } catch (IOException _re) {
                        _re.printStackTrace();
                    }
                }else{
                    Toolkit.getDefaultToolkit().beep();
                }
            }
            // Iconify and deiconify are reported with the same record code as close, told apart by
            // the event id.
            public void windowIconified(WindowEvent e) {
                try {
                    if (mainWindow != null) {
                        events_fireevent(new RemoteRecordAccept(21, e.getID(), 0));
                    }
                } catch (IOException _re) {
                    _re.printStackTrace();
                }
            }
            public void windowDeiconified(WindowEvent e) {
                try {
                    if (mainWindow != null) {
                        events_fireevent(new RemoteRecordAccept(21, e.getID(), 0));
                    }
                } catch (IOException _re) {
                    _re.printStackTrace();
                }
            }
        };
        // The key and mouse listeners sit on the content panel, not on the frame.
        mainWindow.getWindow().addWindowListener(wListener);
        mainWindow.getPanel().addKeyListener(new KeyListener() {
		
			public void keyTyped(KeyEvent evt) {
			}
		
			public void keyReleased(KeyEvent evt) {
			}
		
			public void keyPressed(KeyEvent evt) {
				
				// Maps the key through the virtual keyboard, then handles it by priority. Keys
				// with both bits of 0x300000 set are ignored before the timer is touched. A
				// default or escape button takes the key next. Otherwise the key becomes a hotkey,
				// exception or termination record, and any other key sends nothing.
				int cobFun= gf.getRemoteVirtualKeyboard().mapKey(evt);
				
				if( (cobFun & 0x300000) == 0x300000) 
		            return;
		        // A key that counts as input stops or restarts the before-time countdown,
		        // following stopTimer's repeat rule.
		        stopTimer();
		        try {
					// When a default or escape button takes the key, no key record is sent for it.
					if(checkDefaultButton(cobFun) != null || (checkEscapeButton(cobFun) != null)) {
					    return;
					}
		            if (mainWindow != null) {
		            	if(VirtualKeyboard.isHotkey(cobFun)) {
						events_fireevent(RemoteRecordAccept.getHotkeyEvent(cobFun, false, gf.getRemoteVirtualKeyboard().getHotKey(cobFun, evt.isShiftDown(), evt.isControlDown(), evt.isAltDown())));
		            	} else if(VirtualKeyboard.isException(cobFun)) {	  
				        // Exception keys are sent without waiting, so the key handler returns at
				        // once.
				        RemoteRecordAccept rra=new RemoteRecordAccept(4,
							      VirtualKeyboard.exception(cobFun), 0,true,true);
				      	rra.setWait(false);
				      	events_fireevent(rra);
		            	} else if(VirtualKeyboard.isTermination(cobFun)) {
		            		events_fireevent(new RemoteRecordAccept(3,VirtualKeyboard.termination(cobFun),0,true,false));
		            	}
		            }
		        } catch (IOException _re) {
	            _re.printStackTrace();
			   }
				
			}
		});
        mainWindow.getPanel().addMouseListener(new MouseListener () {
	
			public void mouseClicked(MouseEvent e) {
				// Only double clicks are passed on from mouseClicked. Single clicks reach the
				// server through the press and release handlers.
				if(e.getClickCount() >= 2) {
					handleMouseEvents(e);
				}
			}
		
			public void mouseEntered(MouseEvent e) {
			}
		
			public void mouseExited(MouseEvent e) {
			}
		
			public void mousePressed(MouseEvent e) {
				if (mainWindow == null) {
					return;
				}
				Terminal t = mainWindow.getCharTerminal();
				// Text selection on the character terminal works only when its model allows
				// dragging.
				if (t != null && !t.isEmpty() && t.getTerminalModel() != null && t.getTerminalModel().isDragEnabled()) {
					TerminalModel tm = t.getTerminalModel();
					// Left press anchors both corners of the selection at the cell under the
					// pointer. For example, x=45 with an 8-pixel cell gives column 45/8=5 by
					// integer division.
					if (e.getButton() == MouseEvent.BUTTON1) {
						tm.getSelection().x1 = tm.getSelection().x2 = (int)(e.getX() / (t.getCharDim().width));
						tm.getSelection().y1 = tm.getSelection().y2 = (int)(e.getY() / (t.getCharDim().height));	
						t.repaint();
					} else if (e.getButton() == MouseEvent.BUTTON2) {
						Clipboard clipboard = t.getToolkit ().getSystemClipboard ();
						Transferable data = clipboard.getContents (t);
						try {
							String text = (String) data.getTransferData(DataFlavor.stringFlavor);
							KeyboardBuffer.insertString(t, text);
						} catch (Exception ex) {
						}
					}
				}
				// The server still gets the mouse event after any local selection or paste.
				handleMouseEvents(e);
			
			}
		
			public void mouseReleased(MouseEvent e) {
				if (mainWindow == null) {
					return;
				}
				Terminal t = mainWindow.getCharTerminal();
				if (t != null && !t.isEmpty() && t.getTerminalModel() != null && t.getTerminalModel().isDragEnabled() && e.getButton() == MouseEvent.BUTTON1) {
					// x1 of -1 means no selection is anchored, so nothing is copied.
					if (t.getTerminalModel().getSelection().x1 != -1) {
						String str = t.getTerminalModel().getSelectedText().toString();	
						if (str.length() > 0) {
							// The anonymous subclass clears the highlight when another program
							// takes the clipboard.
							selectedText = new StringSelection(str) {
							   
								public void lostOwnership(Clipboard c, Transferable trnsf) {
									// Only the newest selection clears the highlight. An older
									// selection losing ownership after a new copy leaves the
									// current one alone.
									if (this == selectedText) {
										TerminalModel tm = t.getTerminalModel();
										if (tm != null) {
											tm.getSelection().x1 = 
											tm.getSelection().y1 = -1;
											t.repaint();
										}
									}
								}
							};
							Clipboard clipboard = t.getToolkit ().getSystemClipboard ();
							// Passing the selection as its own owner is what makes lostOwnership
							// run later.
							clipboard.setContents (selectedText, selectedText);
						}
					}
				}
				handleMouseEvents(e);
			}
		});
        
        mainWindow.getPanel().addMouseMotionListener(new MouseMotionListener() {
			public void mouseDragged(MouseEvent e) {
				if (mainWindow == null) {
					return;
				}
				Terminal t = mainWindow.getCharTerminal();
				if (t != null && !t.isEmpty() && t.getTerminalModel() != null && t.getTerminalModel().isDragEnabled()) {
					TerminalModel tm = t.getTerminalModel();
					// Dragging only moves the far corner, and only after a left press has anchored
					// a selection.
					if(tm.getSelection().x1 != -1){
						tm.getSelection().x2 = (int)(e.getX() / (t.getCharDim().width));
						tm.getSelection().y2 = (int)(e.getY() / (t.getCharDim().height));	
						t.repaint();
					}
				}
				handleMouseEvents(e);
			}
			public void mouseMoved(MouseEvent e) {
				handleMouseEvents(e);
			}
        });
    }

    /**
     * Maps the event to a virtual-keyboard code, using the given base code, and extracts its
     * exception number.
     */
    private int getMouseExc(MouseEvent me, int code) {
	return VirtualKeyboard.exception(gf.getRemoteVirtualKeyboard().mapMouseEvent(me, code));
    }
    
    /**
     * Sends a mouse record only when the matching bit is set in mouseFlags. Clicks use 8, 64 and
     * 512; presses use 2, 16 and 128; releases use 4, 32 and 256 (left, middle, right); moves and
     * drags share 1024. For example, flags 6 send only left press and left release.
     */
    protected void handleMouseEvents(MouseEvent evt) {
    	// I eventi del mouse non vanno passati se non ho mouseflags
    	if (mouseFlags == 0) {
    		return;
    	}
	try {
               
	       switch(evt.getID()){
	       case MouseEvent.MOUSE_CLICKED:
	   	int modifiers = evt.getModifiers();
		//button1
	   	if((modifiers & MouseEvent.BUTTON1_MASK) == MouseEvent.BUTTON1_MASK){
	   	    if((mouseFlags & 8) == 8 ) {
		   	    events_fireevent(RemoteRecordAccept.getRemoteMouseEvent(getMouseExc(evt, 10004),getMouseStatus()));
	   	    }
		//button 2
	   	}else if((modifiers & MouseEvent.BUTTON2_MASK) == MouseEvent.BUTTON2_MASK){
	   	    if((mouseFlags & 64) == 64 ) {
		   	    events_fireevent(RemoteRecordAccept.getRemoteMouseEvent(getMouseExc(evt, 10007),getMouseStatus()));
	   	    }
		//button 3  
	   	}else if((modifiers & MouseEvent.BUTTON3_MASK) == MouseEvent.BUTTON3_MASK){
	   	    if((mouseFlags & 512) == 512 ) {
   		   	    events_fireevent(RemoteRecordAccept.getRemoteMouseEvent(getMouseExc(evt, 10010),getMouseStatus()));
	   	    }
	   	}  
	   	break;
	   
	       case MouseEvent.MOUSE_PRESSED:
	   	modifiers = evt.getModifiers();
		//button1
	   	if((modifiers & MouseEvent.BUTTON1_MASK) == MouseEvent.BUTTON1_MASK){
	   	    if((mouseFlags & 2) == 2 ) {
		   	    events_fireevent(RemoteRecordAccept.getRemoteMouseEvent(getMouseExc(evt, 10002),getMouseStatus()));
	   	    }
		//button 2
	   	}else if((modifiers & MouseEvent.BUTTON2_MASK) == MouseEvent.BUTTON2_MASK){
	   	    if((mouseFlags & 16) == 16){
		   	    events_fireevent(RemoteRecordAccept.getRemoteMouseEvent(getMouseExc(evt, 10005),getMouseStatus()));
	   	    }
		//button 3  
	   	}else if((modifiers & MouseEvent.BUTTON3_MASK) == MouseEvent.BUTTON3_MASK){
	   	    if((mouseFlags & 128) == 128){
		   	    events_fireevent(RemoteRecordAccept.getRemoteMouseEvent(getMouseExc(evt, 10008),getMouseStatus()));
	   	    }
	   	}
	   	break;
	   
	       case MouseEvent.MOUSE_RELEASED:
	   	modifiers = evt.getModifiers();
		//button1
	   	if((modifiers & MouseEvent.BUTTON1_MASK) == MouseEvent.BUTTON1_MASK){
	   	    if((mouseFlags & 4) == 4 ) {
		   	    events_fireevent(RemoteRecordAccept.getRemoteMouseEvent(getMouseExc(evt, 10003),getMouseStatus()));
	   	    }
		//button 2
	   	}else if((modifiers & MouseEvent.BUTTON2_MASK) == MouseEvent.BUTTON2_MASK){
	   	    if((mouseFlags & 32) == 32){
		   	    events_fireevent(RemoteRecordAccept.getRemoteMouseEvent(getMouseExc(evt, 10006),getMouseStatus()));
	   	    }
		//button 3  
	   	}else if((modifiers & MouseEvent.BUTTON3_MASK) == MouseEvent.BUTTON3_MASK){
	   	    if((mouseFlags & 256) == 256){
		   	    events_fireevent(RemoteRecordAccept.getRemoteMouseEvent(getMouseExc(evt, 10009),getMouseStatus()));
	   	    }
	   	}
	   	break;
	   
	       case MouseEvent.MOUSE_DRAGGED:
    	       case MouseEvent.MOUSE_MOVED:	    
	   	 if((mouseFlags & 1024) == 1024){
		    events_fireevent(RemoteRecordAccept.getRemoteMouseEvent(getMouseExc(evt, 10001),getMouseStatus()));
	   	 } 
	   	break;
	       case MouseEvent.MOUSE_ENTERED:
	   	break;
	   
	       case MouseEvent.MOUSE_EXITED:
	   	break;
	   
	      
	       }
	   } catch (IOException _re) {
	   }
    }
    
    /**
     * Answers whether this window is of type WINDOW_INITIAL or type WINDOW_STANDARD or not.
     * @return true when this window is of type WINDOW_INITIAL or WINDOW_STANDARD, false otherwise.
     */
    public boolean isMainApplicationWindow(){
        return (type == WINDOW_INITIAL || type == WINDOW_STANDARD);
    }
    /**
     * Returns the Main container of this window.
     * @return the Main container of this window.
     */
    public BorderedFrame getMainWindow(){
        return mainWindow;
    }
   
    /**
     * Sets the font information of this window.
     * @param name        The name of the font to set.
     * @param style       The font style (Font.BOLD, Font.ITALIC, etc.).
     * @param size        The size of the new font.
     */
    public int setFont(String name, int style, int size) {
	if(font != null && LocalFontCmp.equals(font,name,style,size)) 
	    return fontId;
	fontId = gf.getClient().setId(font = new AwtFontCmp(gf, name, style, size,false));
        setCellWidth(font.getWidth());
        setCellHeight(font.getHeight());
	if (mainWindow != null) {
	    mainWindow.getWindow().setFont(font.getFont());
	    mainWindow.getPanel().setFont(font.getFont());
	}
	return fontId;
    }
    /**
     * An id with no font behind it sets fontId to 0 and keeps the old cell sizes. An id whose font
     * equals the current one changes nothing.
     */
    public void setFont(int fi) {
	LocalFontCmp tmpfont = (LocalFontCmp) gf.getClient().getId(fi);
	if(font != null && font.equals(tmpfont)) 
	    return;
	fontId = fi;
	font = tmpfont;
	if(font != null) {
	    setCellWidth(font.getWidth());
	    setCellHeight(font.getHeight());
	    if (mainWindow != null) {
	    	mainWindow.getWindow().setFont(font.getFont());
	    	mainWindow.getPanel().setFont(font.getFont());
	    }
	} else {
	    fontId = 0;
	}
    }
    /**
     * Returns the insets of this windows main container.
     *
     * @return        The insets of the used main container.
     *
     * @see java.awt.Insets
     */
    public Insets getInsets() {
        if (mainWindow != null) {
        	return mainWindow.getInsets();
        }
        return new Insets(0, 0, 0, 0);
    }
    
    public void setLocation(int x, int y){
        if (mainWindow != null) {
        	mainWindow.setLocation(x, y);
        }
    }
    
    /**
     * Centers this window over the owner window's frame. For example, an owner at x=100 with width
     * 800 and a child width of 400 gives x=100+(800-400)/2=300. Negative results are clamped to 0
     * so the window stays on screen.
     */
    public void setDefaultLocation(int ownerWindowID) {
		RemoteDisplayWindow rw = (RemoteDisplayWindow) gf.getClient()
				.getId(ownerWindowID);
        if (rw == null || rw.mainWindow == null || mainWindow == null) {
            return;
        }
        
        Rectangle rwBounds = rw.mainWindow.getBounds();
        Dimension sz = mainWindow.getSize();
        int startX = rwBounds.x + (rwBounds.width - sz.width) / 2;
        if (startX < 0) {
        	startX = 0;
        }
        int startY = rwBounds.y + (rwBounds.height - sz.height) / 2;
        if (startY < 0) {
        	startY = 0;
        }
        mainWindow.setLocation(startX, startY);
    }
    
    /**
     * Converts cells to pixels with the truncated int cell size. For example, 80 columns with a
     * 8.6-pixel cell give 80*8=640 pixels.
     */
    public void setSize(float cols, float lines){
	    this.width = (int) (cols * getCellWidth());
	    this.height = (int) (lines * getCellHeight());
        if (mainWindow != null){
        	mainWindow.setInitD(width,height,cols,lines,font);
        }
    }
    public void remove(int controlID){
        remove(controlID,true);
    }    
    /**
     * With wait, the panel removal runs through an IsguiWorker. The childGraphics entry and the
     * focus owner are cleared at once either way. Clearing the focus owner here sends no focus
     * event.
     */
    public void remove(int controlID,boolean wait){
        Object o = gf.getClient().getId(controlID);
        if(o instanceof RemoteBaseGUIControl){
            final RemoteBaseGUIControl comp = (RemoteBaseGUIControl)o;
		    if (mainWindow != null) {
		    	if (wait) {
				new IsguiWorker(true) {
				    public void launch() {
    					mainWindow.getPanel().remove((Component)comp.getComponent());
				    }
				}.start();
		    	} else {
    			mainWindow.getPanel().remove((Component)comp.getComponent());
		    	}
		    }
	    if(childGraphics != null){
		childGraphics.remove(comp.getComponent());
	    }
	    if (comp == focusOwner) {
	       focusOwner = null;
		}
        } else if(o instanceof RemoteDisplayToolBar){
            RemoteDisplayToolBar comp = (RemoteDisplayToolBar)o;
    		if (mainWindow != null) {
            	mainWindow.removeToolBar(comp.getMainPanel());
            }
        }
    }
    /**
     * Only sub-windows are closed. The popup area is restored first, then the sub-window is
     * destroyed.
     */
    public void close(int controlID, boolean nodisp){
        Object o = gf.getClient().getId(controlID);
        if (o != null && o instanceof RemoteSubWindow) {
	    ((RemoteSubWindow) o).restorePopupArea(nodisp);
            ((RemoteSubWindow) o).destroy();
        }
    }

	/**
	 * Stacking rank used by addchild; a lower rank goes to a lower panel index, which AWT paints
	 * on top. Input fields rank 1, tabs 5, filled frames 4, plain frames 3, bitmaps without events
	 * 6 (the back), and everything else 2.
	 */
	private static int getZOrder(RemoteBaseGUIControl rbgc) {
		if (rbgc.getType() == "bitmap"
				&& !((RemoteBitmap) rbgc).hasEvents()) {
			return 6;
		} else if (rbgc.getType() == "tab") {
			return 5;
		} else if (rbgc.getType() == "frame") {
			if (((RemoteFrame)rbgc).hasFillColor()) {
				return 4;
			}
			return 3;
		} else if (rbgc.isInputField()) {
			return 1;
		}
		return 2;
	}
    
	/**
	 * Only a tab holding a frame, or a frame holding a tab, counts as containment. It is judged by
	 * whether the component bounds enclose each other.
	 */
	private static boolean contains(RemoteBaseGUIControl container, 
			RemoteBaseGUIControl contained) {
		if (container.getType() == "tab") {
			return contained.getType() == "frame" &&
				container.getComponent().getBounds().
				contains(contained.getComponent().getBounds()); 
		} else if (container.getType() == "frame") {
			return contained.getType() == "tab" &&
					container.getComponent().getBounds().
				contains(contained.getComponent().getBounds()); 
		}
		return false;
	}

    /**
     * Puts a control into the panel at an index chosen by containment and z-order rank. It skips
     * terminal displays that are not input fields, and status bars.
     */
    private void addchild(RemoteBaseGUIControl rbgc){
        if (mainWindow == null) {
            return;
        }
        if (rbgc instanceof RemoteTerminalDisplay && !rbgc.isInputField()) {
        	return;
        } else if (rbgc.getType() == "statusbar") {
        	return;
        }
	// A control placed in the window's panel belongs to no toolbar.
	rbgc.setParentToolbar(null);
	
	Component[] controls = mainWindow.getPanel().getComponents();
	int index = 0;
	
	// Mi cerco l' indice di inserimento.
	for (index = 0; index < controls.length - 1; index++) { 
	    // A component already in the panel is left where it is.
	    if (controls[index] == rbgc.getComponent()) {
	    	return;
	    }
		RemoteBaseGUIControl c = 
			((RemoteBaseGUIControl) childGraphics.get(controls[index]));
	    if (c != null) {
	    	if (contains(c, rbgc)) {
	    		// Se c contiene rbgc, index non viene incrementato.
				break;
			} else if (!contains(rbgc, c)) {
		    	if ((getZOrder(rbgc) - getZOrder(c)) <= 0) {
		    		break;	    		
		    	}
			}
		}
	}
	
	
	LayoutManager lm = mainWindow.getPanel().getLayout();
	// With no layout manager the component is placed by index alone.
	if(lm == null) { 
		mainWindow.getPanel().add((Component)rbgc.getComponent(), index);
	} else {
	    // A VelteraLayout gets the component once, with its min and max size converted from cells
	    // to pixels. For example, a max width of 10 cells with an 8-pixel cell becomes 80 pixels.
	    if (lm instanceof VelteraLayout) { 
		boolean alreadyadd = false;
		
		// With an VelteraLayout the component is added only once, and its limits are given in
		// pixels by scaling cell sizes.
		for(int i = 0; i < controls.length - 1; i++) { 
		    if (controls[i] == rbgc.getComponent()) {
			alreadyadd = true;
			break;
		    }
		}
		
		if (!alreadyadd) { 
			mainWindow.getPanel().add((Component)rbgc.getComponent(), index);
			VelteraLayout.LayoutData lData = 
				((VelteraLayout) lm).createLayoutData((Component)rbgc.getComponent(), 
						rbgc.getMaxWidth() * getCellWidth(), 
						rbgc.getMinWidth() * getCellWidth(), 
						rbgc.getMaxHeight() * getCellHeight(), 
						rbgc.getMinHeight() * getCellHeight(),
						String.valueOf(rbgc.getLayoutData((VelteraLayout) lm)), rbgc.getType());
		    ((VelteraLayout) lm).addLayoutComponent((Component)rbgc.getComponent(), lData);
		}
	    }
	}
	// The map from component to control is filled for every control, including ones a non-Velterra
	// layout did not add to the panel. The insertion scan and destroy rely on it.
	childGraphics.put(rbgc.getComponent(), rbgc);
    }
    
    /**
     * Dispatches on the kind of object registered under the id. Controls are placed by addchild,
     * toolbars go to the frame, and sub-windows are queued with a repaint.
     */
    public void add(int controlID){
        Object o = gf.getClient().getId(controlID);
        if(o instanceof RemoteBaseGUIControl){
            
            RemoteBaseGUIControl comp = (RemoteBaseGUIControl)o;
            
            addchild(comp);
        }else if(o instanceof RemoteDisplayToolBar){
            RemoteDisplayToolBar comp = (RemoteDisplayToolBar)o;
	    
            if (mainWindow != null) {
            	mainWindow.addToolBar(comp.getMainPanel(), comp.getToolBarHeight());
            }
        } else if (o instanceof RemoteSubWindow) {
        	childSubWindow.addLast(o);
	    if(mainWindow != null){
	    	mainWindow.getPanel().repaint();
	    }
        }
        // Any add marks the window as having controls, which windowActivated checks.
        hasControls = true;

    }
    //index non e' piu' usato ma resta il parametro per non cambiare la interfaccia.
    public void add(int controlID, int index){
    	RemoteBaseGUIControl comp = (RemoteBaseGUIControl)gf.getClient().getId(controlID);
        addchild(comp);
	    hasControls = true;
    }
    /**
     * Detaches the old menu by giving it window -1. A new menu is shown only if it has items; a
     * null menu removes the menu bar.
     */
    public void setMenu(RemoteMenu rm){
        if (mainWindow == null) {
        	return;
        }
        if(menu != null){
            menu.setParentWindow(-1);
        }
        menu = rm;
        if(menu != null){
            if (menu.children.size() > 0) {
                menu.translateToMenuBar();
            	mainWindow.setMenuBar((MenuBar)menu.getComponent());
            	menu.setParentWindow(theObject);
            }
	}else{
		mainWindow.setMenuBar(null);
    	}
        hasControls = true;
    }
    public void sendMenuEvent(RemoteRecordAccept rra) throws IOException{
        events_fireevent(rra);
    }
    /**
     * Records whether the server treats this window as the active one. windowActivated uses this
     * to choose between reporting and restoring focus.
     */
    public void setActiveWindow(boolean a){
	activeWindow = a;
       
	if(mainWindow != null){
	    mainWindow.setActive(a);
	}
       
    }
    public void setTitlePosition(int s){
    }
    public void setTitle(String t){
        if (mainWindow != null) {
        	mainWindow.setTitle(t);
        }
    }
     public void setBackground(int r, int b, int g) {
        if (mainWindow != null) {
        	Color newC = new Color(r, g, b);
        	mainWindow.setBackground(newC);
        	mainWindow.getPanel().setBackground(newC);
        }
    }
    public void setForeground(int r, int b, int g) {
        if (mainWindow != null) {
        	Color newC = new Color(r, g, b);
        	mainWindow.setForeground(newC);
        	mainWindow.getPanel().setForeground(newC);
        }
    }
    public int getType(){
        return type;
    }
    
    public void requestFocus() {
        if(mainWindow != null && mainWindow.getPanel() != null){
            mainWindow.getPanel().requestFocus();
        }
    }
    
    /**
     * Tears down in a fixed order. Controls are destroyed under the map's lock. The parent's modal
     * count is lowered while mainWindow still exists, because isModal needs it. The frame is then
     * disposed and cleared, the timer is stopped by force, and the property listener is removed.
     */
    public void destroy(){
	if (childGraphics != null) {
            synchronized(childGraphics) {
                Enumeration ctlLI = childGraphics.elements();
                while(ctlLI.hasMoreElements()){
                    RemoteBaseGUIControl ctl = (RemoteBaseGUIControl)ctlLI.nextElement();
                    ctl.destroy();
                }
            }
        }
	gf.getClient().delId(terminalDisplayGateId);
        if(parent != null && mainWindow != null && mainWindow.isModal()){
	    parent.modalWindowChildren--;
	}
 	if (mainWindow != null) {
 		mainWindow.setMenuBar(null);
    	mainWindow.dispose();
    	mainWindow = null;
    }
	stopTimer(true);
	gf.getCsProperty().removePropertyChangeListener(pcListener);
    }
    
    /**
     * A window that is already the active one is not raised again: that would cover its own open
     * lists (a combo box's list opened by the click that sent the ACCEPT this request).
     */
    public void toFront() {
        if (mainWindow != null && mainWindow.getWindow() != null && !mainWindow.getWindow().isActive()) {
        	mainWindow.getWindow().toFront();
        }
    }
    
    /**
     * Reports the scrollable panel's area inside its insets, not the frame. It is all zeros when
     * there is no frame or scroll pane.
     */
    public Rectangle getBounds() { // il vero bound e' panel 
	if(mainWindow != null && mainWindow.getPanelScroll() != null){ //adesso conguardiamo l'area del pannello scrolabile *
	    Insets is=mainWindow.getPanelScroll().getInsets();
	    Rectangle Return=mainWindow.getPanelScroll().getBounds();
	    Return.width-=is.right+is.left;
	    Return.height-=is.top+is.bottom;
	    return Return;
	}else{
	    return new Rectangle(0,0,0,0);
	}
    }
    
    public Color getBackground() {
        return mainWindow != null && mainWindow.getPanel()!= null ? mainWindow.getPanel().getBackground(): Color.gray;
    }
    
    public boolean getBoxed() {
        return false;
    }

    /**
     * Sets fontId to 0 when the registry no longer holds the font, so callers never get an id that
     * points to nothing.
     */
    public int getFont() {
	LocalFontCmp tmpfont = (LocalFontCmp) gf.getClient().getId(fontId);
	if( tmpfont == null )
	    fontId = 0;
	return fontId;
    }

    public Color getForeground() {
        return mainWindow != null && mainWindow.getPanel()!= null ? mainWindow.getPanel().getForeground(): Color.black;
    }
    public int getTheObjectId(){
	return theObject;
    }
    public String getTitle(){
        return mainWindow != null? mainWindow.getTitle(): "";
    }
    public boolean getWrap(){
        return false;
    }
    public boolean isGraphical(){
        return false;
    }
    /**
     * The fixed-dimension flag is pushed along with the mode so the frame uses the current
     * property value.
     */
    public void setAutoResize(boolean as) {
	autoResize = as;
	if(mainWindow != null) {
            mainWindow.setAutoResize(as);
			mainWindow.setFixedAutoResizeDim(fixedAutoResizeDim);
    }
    }
    public boolean getAutoResize() {
	return autoResize;
    }
    /**
     * These limits are stored in cells. They are turned into pixels only inside the resize
     * listener.
     */
    public void setMaxLines(int maxLines) {
    	this.maxLines = maxLines; 
    }
    public void setMaxSize(int maxSize) {
    	this.maxColumns = maxSize;
    }
    public void setMinLines(int minLines) {
    	this.minLines = minLines;
    }
    public void setMinSize(int minSize) {
    	this.minColumns = minSize;
    }
    public void setResizable(boolean r) {
    	resizable = r;
        if(mainWindow!=null){
            mainWindow.setResizable(r);
        }
    }
    public boolean getResizable() {
		return resizable;
    }
    public void setScroll(boolean s) {
    }
    /**
     * Showing a hidden window sets firstActivation again so the coming activation is not reported.
     * A child shown while its parent frame is iconified is iconified too.
     */
    public void setVisible(boolean b){
        if (mainWindow == null) {
        	return;
        }

		if(b && !visible) {
			firstActivation = true;
		}
		visible = b;
        mainWindow.setVisible(b);
        if(b && parent != null && parent.getMainWindow() != null 
           	  && parent.getMainWindow().getWindow() != null 
          	  && parent.getMainWindow().getWindow() instanceof Frame 
           	  && ((Frame) parent.getMainWindow().getWindow()).getExtendedState() == Frame.ICONIFIED 
           	  && mainWindow.getWindow() != null
           	  && mainWindow.getWindow() instanceof Frame ) {
           	  // the child follows the iconified state of the parent.
           	((Frame) mainWindow.getWindow()).setExtendedState(Frame.ICONIFIED);
        }
    }
    public void setWithSystemMenu(boolean b) {
        withSystemMenu = b;
    }
    
    /**
     * Truncates to int with a floor of 1. For example, 15.7 gives 15 and 0.5 gives 1, so pixel
     * calculations never divide by zero.
     */
    public int getCellHeight() {
    	return cellHeight < 1 ? 1: (int) cellHeight;
    }
    public float getCellHeightF() {
    	return cellHeight;
    }
    
     public int getCellWidth() {
    	return cellWidth < 1 ? 1: (int) cellWidth;
    }
    public float getCellWidthF() {
    	return cellWidth;
    }
    
    public void setCellHeight(float ch) {
    	if (ch >= 1) {
    		cellHeight = ch;
    	}
    }
    public void setCellWidth(float cw) {
    	if (cw >= 1) {
    	cellWidth = cw;
    }
    }
    /**
     * These overloads measure a font and store its cell size directly, without the at-least-1
     * check of the float setters.
     */
    public void setCellWidth(String fontName, int fontStyle, int fontSize) {
        cellWidth = (new AwtFontCmp(gf, fontName, fontStyle, fontSize, false)).getWidth();
    }
    public void setCellHeight(String fontName, int fontStyle, int fontSize) {
        cellHeight = (new AwtFontCmp(gf, fontName, fontStyle, fontSize, false)).getHeight();
    }

    /**
     * Return the rectangle of the main window 
     * (with borders and menu like title).
     * @return The bounds of the main window.
     */
    public Rectangle getMainBounds(){
        return (mainWindow != null) ? mainWindow.getBounds(): new Rectangle(0,0,0,0);
    }

    
    public int getBackgroundIdx(){
        return backgroundIndex;
    }
    public void setBackgroundIdx(int idx){
        setBackgroundIdx(idx, false);
    }
    /**
     * Colors come from the palette by index. An index with no color is ignored, and the stored
     * index is kept. For a sub-window only the character terminal's background changes.
     */
    public void setBackgroundIdx(int idx, boolean issubwin){
        if(mainWindow != null) {
        	Color newC = gf.getRemotePalette().getDefaultColor(idx);
        	if(newC != null){
                backgroundIndex = idx;
                if(!issubwin) {
                	mainWindow.setBackground(newC);
                	mainWindow.getPanel().setBackground(newC);
                } else {
                	Terminal charTerminal = mainWindow.getCharTerminal();
                	charTerminal.setBackColor(newC);
                }
	        }
    	}
    }
    public void setForegroundIdx(int idx){
        setForegroundIdx(idx,false);
    }
    public void setForegroundIdx(int idx, boolean issubwin){
        if(mainWindow != null) {
        	Color newC = gf.getRemotePalette().getDefaultColor(idx);
        	if(newC != null){
            	foregroundIndex = idx;
                if(!issubwin) {
                	mainWindow.setForeground(newC);
                	mainWindow.getPanel().setForeground(newC);
                } else {
                	Terminal charTerminal = mainWindow.getCharTerminal();
                	charTerminal.setForeColor(newC);
                }
	    	}
		}
    }
    public int getForegroundIdx(){
        return foregroundIndex;
    }
    /**
     * Widens the character terminal and resets the frame's initial size to the terminal's new
     * preferred size.
     */
    public void setScreenSize(int size) {
        if (mainWindow != null ) {
			Terminal ct = mainWindow.getCharTerminal();
			ct.changeWidth(size);
			Dimension s = ct.getPreferredSize(); // aggiorno la dimensione massima.
			mainWindow.setInitD(s.width, s.height);
		}
    }
    public void setEnabled(boolean b) {
    	if(mainWindow != null){
            mainWindow.setEnabled(b);
    	}
    }
    public void debugSetEnabled(boolean b) {
    	if(mainWindow != null){
            mainWindow.debugSetEnabled(b);
    	}
    }
    public boolean isEnabled() {
		if (mainWindow != null) {
			return mainWindow.isEnabled();
    	} 
        return false;
    }

    /**
     * Replaces the whole mask. Bit meanings are listed at handleMouseEvents.
     */
    public void setMouseFlags(int mf) {
        mouseFlags = mf;
    }
    
    public int getMouseFlags() {
        return mouseFlags;
    }
    public void unsetStyle(int s) {
    }
    /**
     * Only style 157 has an effect, and unsetStyle does not undo it.
     */
    public void setStyle(int s) {
	if(s == 157) 
	    noCloseStyle = true;
    }
    public void setTitleBar(boolean b) {
    	if(mainWindow != null) {
            mainWindow.setTitleBar(b);
	    	}
    }
    public void setAction(float cv) {
	switch((int)cv) {
	default:
	    break;
	}	
    }
    //inizio gestione timer
   public void startTimer(long hSeconds){
	   beforetimehs = hSeconds;
	   if(pTimer != null && !pTimer.isInterrupted()){
		   pTimer.interrupt();
	   }
	   pTimer = new PicobolTimer(hSeconds);
	   pTimer.start();
   }
    
   public void stopTimer(){
	   stopTimer(false);
   }
   
   /**
    * When the before-time repeat setting is on, a normal stop only marks a restart so the
    * countdown begins again, and only a forced stop ends the thread and drops it. When the setting
    * is off, both a normal and a forced stop interrupt the timer.
    */
   public void stopTimer(boolean force){
	   if(pTimer != null && !pTimer.isInterrupted()){
		   if(acceptbeforetimerepeat){
			   if(force){
				   pTimer.interrupt();
				   pTimer = null;
			   }else{
				   pTimer.restart();
			   }
		   }else{
			   if(pTimer != null)
			   pTimer.interrupt();
		   }
	   }
   }
   
   /**
    * Waits delay milliseconds, then sends record 19 with 90000 unless a restart was marked during
    * that wait. One server unit is 10 ms, so 150 gives 1500 ms.
    */
   private class PicobolTimer extends Thread {
	   private long delay;//in mS
	   private long lastrestart = -1;
	   private long lastrun = -1;
	   public PicobolTimer(long h_seconds){
		   delay = h_seconds*10l;
	   }
	   public void run() {
		   lastrun = Calendar.getInstance().getTimeInMillis();
		   while(lastrun > 0) { 
			   try {
				   sleep(delay);	
				   // Fires when no restart was marked, or when the restart came less than 200 ms
				   // after the cycle began. For example, with a 1500 ms delay, a restart at 800 ms
				   // starts a new full cycle, but one at 100 ms does not. Firing sets lastrun to
				   // -1, which ends the loop.
				   if(lastrestart == -1 || (lastrun > 0 && lastrestart > 0 && lastrestart - lastrun < 200 )){
					   lastrestart = -1;
					   lastrun = -1;
					   events_fireevent(new RemoteRecordAccept(19,90000,0)); 
				   }else{
					   lastrun = Calendar.getInstance().getTimeInMillis();
					   lastrestart = -1;
				   }			   
			   } catch (InterruptedException e) {
				   // interrotto
				   lastrun = -1;
			   } catch (IOException _re) {
				   lastrun = -1;
				   _re.printStackTrace();
			   }
		   }
	   }
	   /**
	    * Only marks the time. run checks the mark after its current sleep and then decides whether
	    * to start another cycle.
	    */
	   public void restart(){
		   lastrestart = Calendar.getInstance().getTimeInMillis();
	   }
   }
   
  //fine gestione timer
   public void setIcon(int id) {
        // Only a registered LocalImage is used. Any other object under the id is ignored.
        Object lim = gf.getClient().getId(id);
        if(lim instanceof LocalImage) {
	    if(mainWindow != null) {
            	mainWindow.setIcon(((LocalImage)lim).getImage());
	    }
        }
    }
    
    /**
     * Turning accept off stops the timer by force and forgets its timeout. Turning it on installs
     * the resize listener once and resets the mouse snapshot with all buttons up.
     */
    public void setActiveAccept(boolean a) {
        if (mainWindow != null) {
        	mainWindow.setActiveAccept(a);
        	if(!a){
        		stopTimer(true);
        		beforetimehs=-1;
        	}
        	if(a && resizeListener == null && mainWindow.getWindow() != null) {
        		resizeListener = new ComponentAdapter() {
        			public void componentResized(ComponentEvent e) {
        				// Resizes are checked only for resizable or auto-resize windows. Other
        				// windows are neither clamped nor reported.
        				if(resizable || autoResize) {
                            boolean wrongSize = false;
        					BorderedScrollPane src = mainWindow.getPanelScroll();
                            
        					Dimension size = src.getSize();
        					Insets insets = src.getInsets();
        					int minWidth, minHeight, maxWidth, maxHeight;
        					// In fixed auto-resize mode the last set pixel size is the maximum and
        					// there is no minimum. Otherwise the bounds come from the cell limits,
        					// and a bound of 0 is not applied.
        					if(autoResize && fixedAutoResizeDim) {
        						minWidth = minHeight = 0;
        						maxWidth = width;
        						maxHeight = height;
        					} else {
        						maxWidth = (int)(maxColumns * getCellWidth());
        						maxHeight = (int)(maxLines * getCellHeight());
        						minWidth = (int)(minColumns * getCellWidth());
        						minHeight = (int)(minLines * getCellHeight());
        					}
        					int w = size.width - insets.left - insets.right;
        					int h = size.height - insets.bottom - insets.top;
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
                            // A size outside the bounds is forced back to the clamped size, and
                            // nothing is sent. The correcting resize then comes back through this
                            // listener inside the bounds.
                            if (wrongSize) {
                            	if (mainWindow != null) {
                            		Dimension d = mainWindow.getPanel().getOrigSize();
	                                mainWindow.setInitD(w, h);
	                                if (autoResize && !fixedAutoResizeDim)
	                                    mainWindow.getPanel().setInitD(d.width,d.height);
                                }
                                return;
                            }
                            // Only a real change re-lays out the panel. When autoResize is off the
                            // new size is stored and sent to the server.
                            if(w != width || h != height) {
                                if(hasLayout && mainWindow != null && mainWindow.getPanel() != null) {
                                	mainWindow.getPanel().setInitD(w,h);
                                	mainWindow.getPanel().getLayout().layoutContainer(mainWindow.getPanel());
                                }
                                if(!autoResize) {
                                	width=w;
                                	height=h;
	                                // Sizes are sent in hundredths of cells using integer
	                                // division. For example, h=300 with a 15-pixel cell gives
	                                // 2000, and w=645 with an 8-pixel cell gives 80*100=8000.
	                                short ed1 = (short)((h / getCellHeight()) * 100);
	                                int ed2 = (w / getCellWidth()) * 100;
	                                RemoteRecordAccept rra = new RemoteRecordAccept(6, 
	                                        96, 4114,
	                                        ed1, ed2, true, true, true);
	                                        try {
	                                            events_fireevent(rra);
	                                        } catch (IOException _re) {
	                                            _re.printStackTrace();
	                                        }                     
                                }
                                }
                            }
        			}
        		};
            	if (mainWindow != null  && mainWindow.getWindow() != null) {
            		mainWindow.getWindow().addComponentListener(resizeListener);
            	}
        	}
        	if(a) {
	        	fillMouseInfo();
	        	mouseInfo.setLeftDown(false);
	        	mouseInfo.setMiddleDown(false);
	        	mouseInfo.setRightDown(false);
        	} 
        }
    }
    
    public boolean isActiveAccept() {
        if (mainWindow != null) {
        	return mainWindow.isActiveAccept();
        }
        
        return false;
    }
    
    public void erase(int flg,int col,int lin,Color bgColor) {
        if (mainWindow != null){
        	mainWindow.erase(flg,col,lin,bgColor);
        }
    }

    public void display(String str,boolean eol) {
        if (mainWindow != null){
        	mainWindow.display(str,eol);
        }
    }
    /**
     * A missing coordinate falls back to the frame's current position. Positions that are relative
     * to a parent add the parent's origin, insets and toolbar height.
     */
    private void setLocation(int x, int y, ParamElementWindowLocation pwl){
	int l = INVALID_COOR;
	int c = INVALID_COOR;
	
	if(x != INVALID_COOR && y != INVALID_COOR) {
	    c = x;
	    l = y;
	} else {
	    Rectangle myBounds = getMainBounds();
	    if(x == INVALID_COOR) 
		c = myBounds.x;
	    else 
		c = x;
	    
	    if(y == INVALID_COOR)
		l = myBounds.y;
	    else
		l = y;
	}
	
	if(pwl.changescreenlc || pwl.parentid == -1) {
	    setLocation(c, l);
	} else {
		RemoteDisplayWindow rw = (RemoteDisplayWindow)gf.getClient().getId(pwl.parentid);
		Rectangle rwBounds = rw.getMainBounds();
        Insets is = rw.getInsets();
	    setLocation(rwBounds.x + c + is.left, (int)(rwBounds.y + l + is.top + pwl.toolbarsheight));
	}    	    
    }

    /**
     * Centers on the parent, then writes the resulting screen position back into pwl so later
     * calls see it as given.
     */
    private void setDefaultLocation(ParamElementWindowLocation pwl) {
    	if (pwl.parentid != -1) {
    		setDefaultLocation(pwl.parentid);
    		Rectangle mainBounds = getMainBounds();
    		pwl.screenline = mainBounds.y;
    		pwl.screencolumn = mainBounds.x;
    	}
    }

    /**
     * Chooses the position in order. Screen line and column are used when changescreenlc is set.
     * Otherwise the 1-based get-at line and column are converted to pixels, and only if both are
     * missing does the window get centered on first display.
     */
    public void paramsetLocation(ParamElementWindowLocation pwl) {

	float l = INVALID_COOR;
	float c = INVALID_COOR;
	
	if(pwl.changescreenlc) {
	    l = pwl.screenline;
	    c = pwl.screencolumn;
	}

	if(l == INVALID_COOR && c == INVALID_COOR) {
	  l = pwl.getatline;
	  c = pwl.getatcolumn;
	  
	  if(l != INVALID_COOR || c != INVALID_COOR) {
	    if(l != INVALID_COOR) { 
		l--; // parte da 1 
		// parent puo' arrivare nullo.

		if(parent != null && pwl.firstdisplay)
		  l*=parent.getCellHeight(); // la finestra alla partenza 
		else
		   l*=getCellHeight(); 
	    }
	    if(c != INVALID_COOR) {
		c--; // parte da 1 
		if(parent != null && pwl.firstdisplay) 
		    c*=parent.getCellWidth();
		else 
		  c*=getCellWidth();
	    }	
	  }
	}
	
	
	if(l == INVALID_COOR && c == INVALID_COOR) {
            // Centering happens only on first display and only when no screen position was
            // supplied. Later calls with no position leave the window where it is.
            if(pwl.firstdisplay && pwl.screenline == INVALID_COOR && pwl.screencolumn == INVALID_COOR) {
            setDefaultLocation(pwl);
            }
	} else {
	    // The extra sub-window offsets are added to both coordinates before placing the window.
	    setLocation((int)(c + pwl.add_sub_columns), (int)(l + pwl.add_sub_lines), pwl);
	}    
    }
    public int[] componentgetControlSamePosition(RemoteBaseGUIControl rbgc){
        if (mainWindow != null && mainWindow.getPanel() != null) {
            return getControlSamePosition(rbgc, mainWindow.getPanel());
        }
        return null;
    }
    
    public int[] componentsetErase(int flgerase, int col, int row,Color bgColor,int[] fieldsid){
        if (mainWindow != null && mainWindow.getPanel() != null) {
            return setErase(mainWindow.getPanel(), flgerase, col, row, bgColor, fieldsid);
        }
        return null;
    }
    /**
     * Always repaints the frame's character terminal, whatever component is passed in.
     */
    protected void repaintTerminal(Component cc) {
		super.repaintTerminal(mainWindow.getCharTerminal());    	
    }

    /**
     * limit[1] to limit[4] give the area cleared in the terminal model. The repaint is asked for
     * within 500 ms before the component area is erased.
     */
    public int[] componentsetEraseArea(int[] limit){
        if (mainWindow != null && mainWindow.getPanel() != null 
        	&& mainWindow.getCharTerminal() != null
        	&& mainWindow.getCharTerminal().getTerminalModel() != null) {
        	mainWindow.getCharTerminal().getTerminalModel().clrarea(limit[1],limit[2], 
        		limit[3], limit[4]);
        	mainWindow.getCharTerminal().repaint(500);
            return setEraseArea(mainWindow.getPanel(), limit);
        }
        return null;
    }
    
    /**
     * Returns an empty string when there is no frame or character terminal.
     */
    public String acceptFromScreen(int line, int col, int size) {
		if (mainWindow != null && mainWindow.getCharTerminal() != null ) {
			return mainWindow.getCharTerminal().acceptFromScreen(line, col, size);
		}
		return "";
    }
    public String attrFromScreen(int line, int col, int size) {
		if (mainWindow != null && mainWindow.getCharTerminal() != null ) {
			return mainWindow.getCharTerminal().attrFromScreen(line, col, size);
		}
		return "";
    }
    public void writeToScreen(int line, int col, int size, String chr, String atr) {
		if (mainWindow != null && mainWindow.getCharTerminal() != null ) {
			mainWindow.getCharTerminal().writeToScreen(line, col, size, chr, atr);
		}
    }
    public void remove(Integer srvheadid) {
        if(childGraphics != null && childGraphics.contains(srvheadid)){
            synchronized(childGraphics){
        	childGraphics.remove(srvheadid);
            }
        }
    }
    /**
     * Lets the focus owner set its cursor, turns the keyboard buffer back on, and in repeat mode
     * restarts a remembered timeout if no timer is running.
     */
    public void enableKeyboard() {
        if (focusOwner != null) {
	    RemoteBaseGUIControl rbgc = (RemoteBaseGUIControl) focusOwner;
	    rbgc.setCursorValue(this);
	}
        if (mainWindow != null) {
        	KeyboardBuffer.enable(mainWindow.getWindow());
        }
        if(acceptbeforetimerepeat 
    		&& pTimer == null 
    		&& beforetimehs > 0){
	       startTimer(beforetimehs);
        }
	}
	
	public void disableKeyboard() {
        if (mainWindow != null) {
	    // The buffer is turned off with the configured wait-cursor delay.
	    KeyboardBuffer.disable(mainWindow.getWindow(), waitCursorDelay);
	}
    }
    
    
    /**
     * Only LM-RESIZE and LM-SCALE, in any letter case, install a layout. Any other name leaves the
     * current layout and hasLayout unchanged.
     */
    public void setLayoutManager(String type, String defaults) {
  	if(mainWindow != null && mainWindow.getPanel() != null){
		VelteraLayout layout = null;
	    if (type.equalsIgnoreCase("LM-RESIZE")) {
	    	layout = new ResizeLayout(mainWindow.getPanel());
	    } else if (type.equalsIgnoreCase("LM-SCALE")) {
	    	layout = new ScaleLayout(mainWindow.getPanel(), defaults);
	    }
	    if (layout != null) { 
	    	hasLayout = true;
			mainWindow.getPanel().setLayout(layout);
	    }
	}
    }
    
    public void unsetLayoutManager() { 
    	hasLayout = false;
		if(mainWindow != null && mainWindow.getPanel() != null){
	    	mainWindow.getPanel().setLayout(null);
		}
    }

    public java.awt.LayoutManager getLayout() {
        return mainWindow != null ? mainWindow.getPanel().getLayout() : null;
    }
    /**
     * The snapshot is refreshed only during an active accept. Otherwise the last filled values are
     * returned.
     */
    public MouseInfo getMouseStatus() {
        if (isActiveAccept() && mainWindow != null) {
        	fillMouseInfo();
        }
        return mouseInfo;
    }
    /**
     * Uses the last cursor position only if the last mouse event came from the panel or something
     * inside it, and lies within the panel. Otherwise it reports zeros and no buttons. Positions
     * are 1-based hundredths, so x=40 with an 8-pixel cell gives 40*100/8+100=600.
     */
    private void fillMouseInfo() {
    	Container mainPanel = mainWindow.getPanel();
        Dimension panelSize = mainPanel.getSize();
        int lastX = KeyboardBuffer.getLastCursorX();
        int lastY = KeyboardBuffer.getLastCursorY();
        Component lastSrc = KeyboardBuffer.getLastMouseEventSource();
        boolean ok = false;
        if (lastSrc != null) {
        	Component c = lastSrc;
        	while (c != null && !ok) {
	            if(c == mainPanel) {
	            	ok = true;
	            }
	            c = c.getParent();
        	}
        }
        if(ok && (lastX >= 0 && lastX < panelSize.width 
            && lastY >= 0 && lastY < panelSize.height)) {
	        mouseInfo.setColPx(lastX);
	        mouseInfo.setRowPx(lastY);
	        mouseInfo.setColHundredths((lastX * 100 / getCellWidth()) + 100);
	        mouseInfo.setRowHundredths((lastY * 100 / getCellHeight()) + 100);
	        mouseInfo.setLeftDown(KeyboardBuffer.isLeftButtonDown());
	        mouseInfo.setMiddleDown(KeyboardBuffer.isMiddleButtonDown());
	        mouseInfo.setRightDown(KeyboardBuffer.isRightButtonDown());
        } else {
	        mouseInfo.setColPx(0);
	        mouseInfo.setRowPx(0);
	        mouseInfo.setColHundredths(0);
    		mouseInfo.setRowHundredths(0);
    		mouseInfo.setLeftDown(false);
	        mouseInfo.setMiddleDown(false);
	        mouseInfo.setRightDown(false);	    
        }
    }
    /**
     * The size is checked before the superclass runs, and the panel is repainted only when
     * something was passed to destroy.
     */
    public void destroyChild(Vector destroyvect) {
        boolean dorepaint = (destroyvect != null && destroyvect.size() > 0);
    	super.destroyChild(destroyvect);
        if (dorepaint && mainWindow != null && mainWindow.getPanel() != null) {
            mainWindow.getPanel().repaint();
        }
    	
    }
    
    /**
     * Returns the server id of the previous focus owner, or 0 when there is none.
     */
    public int getLastFocusOwnerID() {
	if (previousFocusOwner != null) {
	    return ((RemoteBaseGUIControl) previousFocusOwner).getServerId();
	}
	return 0;
    }
    
    /**
     * Every record passes through here so putNewLocalControlFocused runs before it is sent.
     */
    protected int events_fireevent(RemoteRecordAccept rra) throws IOException {
   		putNewLocalControlFocused(rra);
   		return events.fireevent(rra);
    }
    
    /**
     * Returns the char dimension of the mainWindow char terminal.
     * @return Return terminal char dimension (only char dim)
     */
    public Dimension getCharDim() {
        if(mainWindow != null && mainWindow.getCharTerminal() != null) {
        	return mainWindow.getCharTerminal().getCharDim();
        }
        return new Dimension(0,0);
    }
    public void removeChildSubWindow(RemoteSubWindow rsw) {
        if(childSubWindow != null && childSubWindow.contains(rsw))
            childSubWindow.remove(rsw);
    }
    public boolean getUpdownLikePrevnext() {
    	return updown_like_prevnext;
    }
}
