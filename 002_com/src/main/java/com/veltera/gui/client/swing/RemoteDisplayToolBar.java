/*
 * Hosts remote GUI controls in a Swing toolbar strip that sits inside a parent display window. The
 * constructor picks a JToolBar-based or JPanel-based bar from a client property. Without ribbon
 * mode both bars use absolute positioning, and both paint a gradient. Each child is resolved from
 * its id through gf.getClient(). It goes either into toolPanel or into a container parent, and
 * childGraphics records it under its component so that destroy can tear every child down. Font
 * metrics set the cell size, which turns a row count into toolHeight for getMainBounds; many
 * window-level commands are accepted and ignored.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;
import com.veltera.gui.Events;
import com.veltera.gui.ParamElementWindowLocation;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.LocalFontCmp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.JPanel;
import javax.swing.JToolBar;

public class RemoteDisplayToolBar 
extends 	RemoteBaseGUIWindow 
implements 	Constants {
	
    /**
     * Public so callers can reach the bar directly. It becomes null after destroy, which is why
     * most setters and getters check it first.
     */
    public MyToolBar 		toolPanel;

	/**
	 * Cell sizes start at 1. The float setters reject values below 1, and the int getters clamp to
	 * 1 and truncate, so a cell width of 13.7 is reported as 13.
	 */
	protected float 		cellWidth			= 1;
	protected float 		cellHeight			= 1;
	protected int			fontId				= -1;
	protected LocalFontCmp	font;
	/**
	 * Pixel height computed by setSize as rows times the truncated cell height. For example, 2
	 * rows with a cell height of 15.6 gives 2 * 15 = 30.
	 */
	private int 			toolHeight;
	/**
	 * Set to -1 until a palette index resolves to a colour. Direct RGB setters leave these indexes
	 * unchanged.
	 */
	private int				foregroundIndex		= -1;
	private int				backgroundIndex		= -1;
	private String          tooltipText;
	private int				parentWindowId;
	private RemoteDisplayWindow  		parentWindow;
	private PopupListener	popupListener;
	private RemoteMenu      popupMenu;
	private boolean         multilineStyle;
	private final boolean   nativeToolBar;
    
	public RemoteDisplayToolBar(Events events, GuiFactoryImpl gf, int parentWindowId) {
		this(events, gf, parentWindowId, false);
	}
    
	/**
	 * The parent window is looked up by id before anything else, and the cast fails with
	 * ClassCastException if that id maps to another kind of object. Floatable is turned off and
	 * rollover on only for the JToolBar variant.
	 */
	public RemoteDisplayToolBar(Events events, GuiFactoryImpl gf, int parentWindowId, boolean ribbonContainer) {
		super(gf);
    	this.parentWindowId = parentWindowId;
    	this.parentWindow = (RemoteDisplayWindow)gf.getClient().getId(this.parentWindowId);
		this.events = events;
		// The native JToolBar is used unless the property veltera.gui.tool_bar.native is set to
		// false, in which case a plain JPanel is used.
		this.nativeToolBar = gf.getCsProperty().get("veltera.gui.tool_bar.native", true);
		// createToolBar reads nativeToolBar, so the property must be read before this call.
		toolPanel = createToolBar(ribbonContainer);
		if (toolPanel instanceof JToolBar) {
			JToolBar toolBar = (JToolBar)toolPanel;
			toolBar.setFloatable(false);
			toolBar.setRollover(true);
		}
	}
	
	private MyToolBar createToolBar(boolean ribbonContainer) {
		MyToolBar toolBar;
		if (nativeToolBar) {
			toolBar = new NativeToolBar(ribbonContainer);
		} else {
			toolBar = new PanelToolBar(ribbonContainer);
		}
		return toolBar;
	}

    public MyToolBar	getMainPanel() {
    	return toolPanel;
    }

    @Override
	public int setFont(String name, int style, int size) {
		// If the requested font matches the current one, the existing id is returned and nothing
		// is registered again. Otherwise a new font object is registered with the client and its
		// id becomes this bar's font id. Cell sizes change only if the metrics are at least 1.
		if (font != null && LocalFontCmp.equals(font, name, style, size)) {
			return fontId;
		}
		font = new SwingFontCmp(gf, name, style, size, false);
		fontId = gf.getClient().setId(font);
		setCellWidth(font.getWidth()); 
		setCellHeight(font.getHeight());
		if (toolPanel != null) {
			toolPanel.setFont(font.getFont());
		}
		return fontId;
	}

    @Override
	public void setFont(int fontId) {
		// Uses an already registered font by id and skips all work when it equals the current
		// font, so repeated calls cost nothing.
		LocalFontCmp font = (LocalFontCmp)gf.getClient().getId(fontId);
		if (this.font != null && this.font.equals(font)) {
			return;
		}
		this.fontId = fontId;
		this.font = font;
		setCellWidth(font.getWidth()); 
		setCellHeight(font.getHeight());
		if (toolPanel != null) {
			toolPanel.setFont(this.font.getFont());
		}
	}

    @Override
	public void setSize(float cols, float rows) {	 
    	// Only the row count matters here; cols is ignored because the toolbar width follows the
    	// parent window.
    	this.toolHeight = (int)(rows * getCellHeight());
	}
    
    @Override
	public void add(int widget_id, int atIndex, RemoteBaseGUIControl parent) {
    	// Ids that do not resolve, and controls without a component, are dropped silently. Adding
    	// any container child switches the bar to multiline style (302).
    	RemoteBaseGUIControl childWidget = (RemoteBaseGUIControl)gf.getClient().getId(widget_id);
    	if (toolPanel == null || childWidget == null || childWidget.getComponent() == null) {
    		return;
    	}
		childWidget.setParentToolbar(this);
		if (childWidget.isContainer()) {
			// multiline style
			setStyle(302);
		}
    	// Children of a container parent are placed inside that parent and registered with the
    	// parent window's layout rather than inserted into toolPanel.
    	if (parent != null && parent.isContainer()) {
    		childWidget.setLocation(childWidget.getBounds().x, childWidget.getBounds().y);
    		parent.add(childWidget, atIndex, childGraphics);
    		parentWindow.addtolayout(childWidget);
    	} else {
    		childWidget.setLocation(childWidget.getBounds().x, childWidget.getBounds().y);
    		// An index inside [0, count) inserts at that slot; anything else appends. With 3
    		// components, atIndex 5 or -1 both append.
    		if (atIndex >= 0 && atIndex < toolPanel.getComponentCount()) {
    			toolPanel.add((Component)childWidget.getComponent(), atIndex);
    		} else {
    			toolPanel.add((Component)childWidget.getComponent());
    		}
    		// Container children are laid out by the parent window. Plain controls join this bar's
    		// layout only when getLayout returns one.
    		if (childWidget.isContainer()) {
	    		parentWindow.addtolayout(childWidget);
    		} else if (getLayout() != null) {
    			addtolayout(childWidget);
    		}
    	}
		// Recorded in both branches, so destroy reaches children of container parents too.
		childGraphics.put(childWidget.getComponent(), childWidget);
    }

    @Override
	public void add(int widget_id, RemoteBaseGUIControl parent) {
    	// -1 is outside the valid index range and therefore means append.
    	add(widget_id, -1, parent);
    }

    @Override
	public void remove(int widget_id) {
    	// Defaults to the deferred removal path.
    	remove(widget_id, true);
    }

    @Override
	public void remove(int widget_id, boolean noResize) {
		RemoteBaseGUIControl childWidget = (RemoteBaseGUIControl)gf.getClient().getId(widget_id);
		if (toolPanel == null || childWidget == null || childWidget.getComponent() == null) {
    		return;
    	}
		final Component removeComp = (Component)childWidget.getComponent();
		// With noResize, the removal runs in the launch of a SwingWorker started here, and
		// removeComp is final so the anonymous class can capture it. Otherwise it runs immediately
		// on the calling thread.
		if (noResize) {
			new SwingWorker(true) {
				@Override
				public void launch() {
					toolPanel.remove(removeComp);
					childGraphics.remove(removeComp);
				}
			}.start();
		} else {
				toolPanel.remove(removeComp);
				childGraphics.remove(removeComp);
		}
    }

    @Override
	public void setBackground(int red, int blue, int green) {
    	if (toolPanel == null) {
    		return;
    	}
    	Color color = new Color(red, green, blue);
    	toolPanel.setBackground(color);
    }

    @Override
	public void setBackgroundIdx(int colorIdx) {
    	if (toolPanel == null) {
    		return;
    	}
	    // A palette index that yields no colour leaves both the bar and backgroundIndex unchanged.
	    Color c = gf.getRemotePalette().getDefaultColor(colorIdx);
	    if (c != null) {
	    	this.backgroundIndex = colorIdx;
	    	toolPanel.setBackground(c);
	    }
    }

    @Override
	public void setForeground(int red, int blue, int green) {
    	if (toolPanel == null) {
    		return;
    	}
    	Color color = new Color(red, green, blue);
    	toolPanel.setForeground(color);
    }

    @Override
	public void setForegroundIdx(int colorIdx) {
    	if (toolPanel == null) {
    		return;
    	}
	    Color c = gf.getRemotePalette().getDefaultColor(colorIdx);
	    if (c != null) {
	    	this.foregroundIndex = colorIdx;
	    	toolPanel.setForeground(c);
	    }
    }

    @Override
	public void setLocation(int x, int y) {
		//Ignore this cmd
    }

    public int getCellHeight() {
        if (cellHeight < 1) {
        	return 1;
        } else {
        	return (int)cellHeight;
        }
    }

    public float getCellHeightF() {
        return cellHeight;
    }

    public int getCellWidth() {
        if (cellWidth < 1) {
            return 1;
        } else {
            return (int)cellWidth;
        }
    }

    public float getCellWidthF() {
        return cellWidth;
    }

    public void setCellHeight(float h) {
        if (h >= 1) {
            cellHeight = h;
        }
    }

    public void setCellWidth(float w) {
        if (w >= 1) {
            cellWidth = w;
        }
    }

    /**
     * Unlike setCellWidth(float), the width is stored without the lower-bound check. The temporary
     * font is neither registered with the client nor kept.
     */
    public void setCellWidth(String name, int style, int size) {
		LocalFontCmp font = new SwingFontCmp(gf, name, style, size, false);
		cellWidth = font.getWidth();
    }

    public void setCellHeight(String name, int style, int size) {
		LocalFontCmp font = new SwingFontCmp(gf, name, style, size, false);
		cellHeight = font.getHeight();
    }

    @Override
	public void destroy() {
		if (childGraphics != null) {
			synchronized (childGraphics) {
				for(Enumeration enum1 = childGraphics.elements(); enum1.hasMoreElements();){
					RemoteBaseGUIControl widget = (RemoteBaseGUIControl)enum1.nextElement();
					widget.destroy();
				}
			}
			childGraphics = null;
		}
		if (toolPanel != null && popupListener != null) {
			toolPanel.removeMouseListener(popupListener);
		}
        gf.getClient().delId(terminalDisplayGateId);
		if (gf != null && gf.getClient() != null) {
			gf.getClient().delId(theObject);
		}
        // The id is zeroed after deletion, so getId no longer returns the released id.
        theObject=0;        
        superdestroy();
		events = null;
		parentWindow = null;
        popupMenu = null;
        popupListener = null;
        toolPanel = null;
        destroyed = true;
    }

    @Override
	public Color getBackground() {
    	if (toolPanel != null) {
    		return toolPanel.getBackground();
    	}
        return null;
    }

    @Override
	public int getBackgroundIdx() {
		return backgroundIndex;
    }

    @Override
	public Rectangle getMainBounds() {
    	// Returns the bar's position relative to the parent window's main panel, with the parent
    	// window's width and toolHeight. For example, a panel at screen (100,200) and a bar at
    	// (100,230) gives x 0 and y 30. getLocationOnScreen throws IllegalComponentStateException
    	// if either component is not showing.
    	if (parentWindow != null) {
    		Point p = parentWindow.getMainWindow().getPanel().getLocationOnScreen();
    		Point myp = toolPanel.getLocationOnScreen();  
    		return new Rectangle(myp.x - p.x, myp.y - p.y, 
    				parentWindow.getBounds().width, toolHeight);
    	}
        return null;
    }

    @Override
	public Rectangle getBounds() {
    	if (toolPanel != null) {
    		// Passing null makes Swing allocate a fresh Rectangle, so callers can modify the
    		// result.
    		return toolPanel.getBounds(null);
    	}
    	return null;
    }
    
	@Override
	public boolean getBoxed() {
    	return false;
	}

    @Override
	public int getFont() {
        return fontId;
    }

    @Override
	public Color getForeground() {
    	if (toolPanel != null) {
    		return toolPanel.getForeground();
    	}
        return null;
    }

    @Override
	public int getForegroundIdx() {
		return foregroundIndex;
    }

    @Override
	public Insets getInsets() {
    	return null;
    }
    
	public int getMenu() {
		return 0;
	}

    @Override
	public String getTitle() {
        return null;
    }

    @Override
	public boolean getWrap() {
        return false;
    }

    @Override
	public boolean isGraphical() {
        return true;
    }
    
    @Override
	public boolean isMainApplicationWindow() {
    	return false;
    }

    @Override
	public void setActiveWindow(boolean addTransaction) {
        //Ignore this cmd
    }

    @Override
	public void setAutoResize(boolean autoResize) {
		//Ignore this cmd
	}
    
    @Override
	public void setDefaultLocation(int position) {
        //Ignore this cmd
    }

    public void setMaxHeight(int height) {
		//Ignore this cmd
	}

    @Override
	public void setMaxLines(int numLines) {
		//Ignore this cmd
	}
    
	@Override
	public void setMaxSize(int numColumns) {
		//Ignore this cmd
	}

	public void setMaxWidth(int width) {
		//Ignore this cmd
	}

    public void setMinHeight(int height) {
		//Ignore this cmd
	}

    @Override
	public void setMinLines(int numLines) {
		//Ignore this cmd
	}
    
	@Override
	public void setMinSize(int numColumns) {
		//Ignore this cmd
	}
	
	public void setMinWidth(int width) {
		//Ignore this cmd
	}

    public void setOffsetToolbar(int verOffset) {
        //Ignore this cmd
    }
    
    @Override
	public void setPopupArea() {
	}
 
    @Override
	public void setResizable(boolean resizable) {
		//Ignore this cmd
	}


    @Override
	public void setScroll(boolean scroll) {
		//Ignore this cmd
    }

    @Override
	public void setTitle(String title) {
        //Ignore this cmd
    }
    
    @Override
	public void setTitlePosition(int position) {
	}

    @Override
	public void setVisible(boolean vis) {	
		//Ignore this cmd
	}
    
    @Override
	public void setEnabled(boolean flag) {
    	//Ignore this cmd
    }
    
    public void setWithSystemMenu(boolean menu) {
        //Ignore this cmd
    }

    @Override
	public void toFront() {
        //Ignore this cmd
    }

	public void handleResponse(int controlId, int reason) {
        //Ignore this cmd
    }
    
    @Override
	public void handleResponse(int controlId, RemoteRecordAccept cmd) {
        //Ignore this cmd
    }

    @Override
	public boolean isInitialized() {
        // Holds until destroy clears toolPanel.
        return (toolPanel != null);
    }

    public int getToolBarHeight() {
        return toolHeight;
    }
    
    @Override
	public void setAction(float actionFlag) {
		switch((int)actionFlag) {
			default:
			break;
		}		    	
	}
    
	@Override
	public void setTitleBar(boolean titleBar) {
		//Ignore this cmd
	}
	
    @Override
	public void setToolTipText(String text) {
    	// Text that is empty after ScreenUtility.rightTrim clears the tooltip by passing null
    	// instead of setting an empty string.
    	tooltipText = ScreenUtility.rightTrim(text);
        toolPanel.setToolTipText(tooltipText.length() > 0 ? tooltipText : null);
    }
    
    @Override
	public void setPopupMenu(RemoteMenu menu) {
    	// The old menu is detached from the window (-1) and its listener removed first, so at most
    	// one popup listener is ever attached. Passing null only clears. A non-null menu needs
    	// parentWindow for its id.
    	if (popupMenu != null) {
    		popupMenu.setParentWindow(-1);
    	}
    	if (popupListener != null) {
    		toolPanel.removeMouseListener(popupListener);
    	}
    	popupMenu = menu;
    	if (popupMenu != null) {
			popupMenu.setParentWindow(parentWindow.getId());
	    	popupListener = new PopupListener(this, popupMenu);
	    	toolPanel.addMouseListener(popupListener);
    	} else {
    		popupListener = null;
    	}
     }
    
    public int getParentWindowId() {
    	return parentWindowId;
    }

    @Override
	public void paramsetLocation(
		ParamElementWindowLocation sceneParameterWindow) {
	}

    @Override
	public void setStyle(int style) {
		// Only 302 (multiline) and 154 (floatable) have an effect; floatable applies only to the
		// JToolBar variant. Other codes are ignored, and unsetStyle mirrors this exactly.
		switch(style) {
		case 302:
			// multiline style
			multilineStyle = true;
			break;
		case 154:
			// floatable toolbar style
			if (toolPanel instanceof JToolBar) {
				((JToolBar)toolPanel).setFloatable(true);
			}
			break;
		default:
		}
	}

    @Override
	public void unsetStyle(int style) {
		switch(style) {
		case 302:
			// multiline style
			multilineStyle = false;
			break;
		case 154:
			// floatable toolbar style
			if (toolPanel instanceof JToolBar) {
				((JToolBar)toolPanel).setFloatable(false);
			}
			break;
		default:
		}
	}

	public boolean isMultiline() {
		return multilineStyle;
	}

    @Override
	public int[] componentgetControlSamePosition(
   	    RemoteBaseGUIControl field) {
   	    // Both toolbar variants are Components, so the cast to Container always succeeds while
   	    // toolPanel is set.
   	    return getControlSamePosition(field,(Container)toolPanel); 
	}

    @Override
	public int[] componentsetErase(
		int fromRow,int fromCol, 
		int toRow,  Color Actualcolor, 
		int[]  Vector_transparent) {
		return  setErase((Container)toolPanel,
  	                    fromRow,
						fromCol, 
	 	                toRow,  
	 	                Actualcolor, 
	 	                Vector_transparent);    
	}

    @Override
	public void setParentWindow(RemoteBaseGUIControl child, int  position) {
		child.setParentToolbar(this);
		child.setParentWindow(parentWindowId);	    	
    }
    @Override
	public void setParentWindow(RemoteBaseGUIControl child) {
		child.setParentToolbar(this);
		child.setParentWindow(parentWindowId);	    	
    }
    
	@Override
	protected void repaintTerminal(Component component) {
		
	}

	public void remove(Integer key) {
		// The entry is removed while holding the map's lock, the same lock destroy uses while
		// iterating.
		if (childGraphics != null && childGraphics.contains(key)) {
			synchronized (childGraphics) {
				childGraphics.remove(key);
			}
		}
	}

	@Override
	public void addMnemonic(char mnemonicChar, RemoteBaseGUIControl component) {
		if (parentWindow != null) {
			parentWindow.addMnemonic(mnemonicChar, component);
		}
	}

	@Override
	public void removeMnemonic(RemoteBaseGUIControl component) {
		if (parentWindow != null) {
			parentWindow.removeMnemonic(component);
		}
	}

	@Override
	public boolean enableKeyboard() {
		// Without a parent window, the keyboard counts as enabled.
		boolean ret = true;
		if (parentWindow != null) {
			ret = parentWindow.enableKeyboard();
		}
		return ret;
	}

	@Override
	protected Container getPanel() {
		return (Container)toolPanel;
	}
	
	public RemoteDisplayWindow getParentWindowDT() {
		return parentWindow;
	}
	
	public void setId(int objectId) {
		theObject = objectId;
	}
	
	public int getId() {
		return theObject;
	}
	
	/**
	 * JPanel-based bar used when the native-toolbar property is false. Outside ribbon mode it has
	 * a null layout so children keep the positions set through setLocation, and its preferred size
	 * is simply its current size. It repaints whenever the gradient manager reports a property
	 * change.
	 */
	private class PanelToolBar extends JPanel implements MyToolBar {
		private static final long serialVersionUID = 1L;
		
		private final boolean ribbonContainer;
		
		PanelToolBar(boolean ribbonContainer) {
			this.ribbonContainer = ribbonContainer;
			if (!this.ribbonContainer) {
				super.setLayout(null);
			}
			gradientMgr.addPropertyChangeListener(new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent event) {
					repaint();
				}
			});
		}
		
		@Override
		public Dimension getPreferredSize() {
			if (ribbonContainer) {
				return super.getPreferredSize();
			}
			return getSize();
		}
		
		@Override
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			// The gradient leaves one pixel free at the top and bottom. With a height of 40 it
			// covers y 1 to 38, and the separator line is drawn at y 39.
			gradientMgr.paint((Graphics2D)g, new Rectangle(0, 1, getWidth(), getHeight() - 2));
			if (!ribbonContainer) {
				g.setColor(Color.black); 
				g.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1);
			}
		}
	}
	
	/**
	 * JToolBar-based bar used by default. It has the same sizing and painting rules as
	 * PanelToolBar but registers no gradient listener.
	 */
	private class NativeToolBar extends JToolBar implements MyToolBar {
		private static final long serialVersionUID = 1L;
		
		private final boolean ribbonContainer;
		
		NativeToolBar(boolean ribbonContainer) {
			this.ribbonContainer = ribbonContainer;
			if (!this.ribbonContainer) {
				super.setLayout(null);
			}
		}
		
		@Override
		public void updateUI() {
			// The current layout is saved before super.updateUI() and restored after, so a
			// look-and-feel update keeps the layout chosen at construction, such as null for
			// non-ribbon bars.
			LayoutManager layout = super.getLayout();
			super.updateUI();
			super.setLayout(layout);
		}
		
		@Override
		public Dimension getPreferredSize() {
			if (ribbonContainer) {
				return super.getPreferredSize();
			}
			return getSize();
		}
		
		@Override
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			gradientMgr.paint((Graphics2D)g, new Rectangle(0, 1, getWidth(), getHeight() - 2));
			// Ribbon containers skip the black separator line along the bottom edge.
			if (!ribbonContainer) {
				g.setColor(Color.black); 
				g.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1);
			}
		}
	}
}
