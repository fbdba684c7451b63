/*
 * Builds a tabbed control from two parts: a PicobolTabNative tab strip and borderedPane, a content
 * panel painted by the shared gradient manager. setTabPlacement puts the strip on the matching
 * BorderLayout edge and borderedPane in the center; until it is called, neither part is a child of
 * this panel. Each tab gets a MyPanel placeholder that records the position it was added at, so
 * removals and lookups can map current tab indices back to those positions. Most other methods
 * forward to the strip, and setters that JPanel's own constructor can trigger check tabPane for
 * null first.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.TabWillChangeListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EtchedBorder;

/**
 * Tab Native Swing User Interface.
 */
public class Tab extends JPanel
{
	private static final long serialVersionUID = 0L;
	/**
	 * Stays null while the JPanel superclass constructor runs and installs look-and-feel colors
	 * and font, which is why the overridden setters and getters test it before forwarding.
	 */
	private PicobolTabNative tabPane = null;
	private JPanel borderedPane;
	private Color tabbg;
	private Color tabfg;
	private Color activetabbg;
	private Color activetabfg;
	private int[] borderwidth;
	private int[] activeborderwidth;
	private Color tabborderforegroundcolor;
	private Color activetabborderforegroundcolor;
	private boolean istabbuttons;
	/**
	 * Shared with the RemoteTab; it paints borderedPane's background, and through its property
	 * listener it decides whether this panel and borderedPane are opaque.
	 */
	private GradientManager gradientMgr;
	
	
	  /**
	   * Placeholder component for one tab; it carries no content, only the position recorded when
	   * the tab was added.
	   */
	  private class MyPanel extends JPanel
	  {
	    int position;
	    
	    public MyPanel(int position)
	    {
	      super();
	      this.position = position;
	    }
	    
	    /**
	     * Minimum and maximum both equal the preferred size, so layouts cannot stretch or shrink
	     * the placeholder.
	     */
	    public Dimension getMinimumSize()
	    {
	      return getPreferredSize();  
	    }
	    public Dimension getMaximumSize()
	    {
	      return getPreferredSize();  
	    }
	    public Dimension getPreferredSize()
	    {
	      // A 1-pixel line along the strip: for top or bottom placement it is 1 high and as wide
	      // as the tab pane, for left or right placement 1 wide and as tall; any other placement
	      // yields 0 by 0.
	      Dimension d = new Dimension();
	      switch (tabPane.getTabPlacement())
	      {
	        case JTabbedPane.BOTTOM:
	        case JTabbedPane.TOP:
	          d.height = 1;
	          d.width = tabPane.getSize().width;
	          break;
	        case JTabbedPane.LEFT:
	        case JTabbedPane.RIGHT:
	          d.width = 1;
	          d.height = tabPane.getSize().height;
	          break;
	      } 
	      return d;
	    }
	    public int getPosition()
	    {
	      return position;  
	    }
	  }
	  
	public Tab(boolean tabButtons, boolean removeBorders,
			boolean etchedBorder, boolean horizontalButtons,
			boolean verticalButtons, RemoteTab remoteTab) 
	{
		// Only horizontalButtons decides istabbuttons; verticalButtons affects just the border
		// choice below.
		istabbuttons = horizontalButtons;
		gradientMgr = remoteTab.gradientMgr;
		tabPane = new PicobolTabNative(tabButtons, false, false, removeBorders,
				etchedBorder, horizontalButtons, null, null, remoteTab);
		setLayout(new BorderLayout(0, 0));
		borderedPane = new JPanel()
		{
			public void paintComponent(Graphics g)
            {
                super.paintComponent(g);
                gradientMgr.paint((Graphics2D)g, new Rectangle(0, 0, getWidth(), getHeight()));
            }
		};
		if (tabbg != null)
			tabPane.setTabBackgroundColor((tabbg));
		if (tabfg != null)
			tabPane.setTabForegroundColor((tabfg));
		if (activetabbg != null)
			tabPane.setActiveTabBackgroundColor((activetabbg));
		if (activetabfg != null)
			tabPane.setActiveTabForegroundColor((activetabfg));
		
		// borderedPane gets a frame only when neither button mode is on: lowered etched when
		// requested, raised bevel otherwise.
		if (!verticalButtons && !horizontalButtons)
		{
			if (etchedBorder)
				borderedPane.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			else
				borderedPane.setBorder(BorderFactory.createRaisedBevelBorder());
		}
		
		tabPane.setBorderWidth  (borderwidth  );
		tabPane.setActiveBorderWidth(borderwidth  );
		tabPane.setBorderForegroundColor(tabborderforegroundcolor);
		tabPane.setActiveBorderForegroundColor(activetabborderforegroundcolor);
		
		// With no layout manager, children added to borderedPane must be given explicit bounds.
		borderedPane.setLayout(null);
		borderedPane.setOpaque(false);
		setOpaque(false); 
		// Starts transparent, then matches opacity to isPaintGradient whenever the gradient
		// manager reports a property change, and repaints the content panel.
		gradientMgr.addPropertyChangeListener((evt) -> {
			borderedPane.setOpaque(gradientMgr.isPaintGradient());
			setOpaque(gradientMgr.isPaintGradient());
			borderedPane.repaint();
		});
	}

	public JPanel getBorderedPane()
	{
		return borderedPane;
	}
	
	  public void addTabWillChangeListener(TabWillChangeListener tabWillChangeListener){
	    tabPane.addTabWillChangeListener(tabWillChangeListener);
	  }
	  
	  public void removeTabWillChangeListener(TabWillChangeListener tabWillChangeListener){
	    tabPane.removeTabWillChangeListener(tabWillChangeListener);
	  }
	  
	  public void setImage(Image bitmap) {
	    tabPane.setImage(bitmap);
	  }
	  
	  public Image getImage(){
	    return tabPane.getImage();
	  }
	  
	  public void setBitmapWidth(int bitmapwidth){
	    tabPane.setBitmapWidth(bitmapwidth);
	  }
	  
	  public int getBitmapWidth(){
	    return tabPane.getBitmapWidth();
	  }
	
	  public int addTab(RemoteTab remotetab, String title, int tabNumber,JTabbedPane swingbatchpanel, int position, int type) {
      Object obj = null;
      MyPanel myswingbatchpanel;
      // An in-range tabNumber becomes the placeholder's position; any other value, such as 5 or -1
      // with 3 tabs, records the current tab count, here 3, as if appending.
      if (tabNumber >= 0 && tabNumber < tabPane.getTabCount())
      {
        myswingbatchpanel = new MyPanel(tabNumber);
      }
      else
      {
        myswingbatchpanel = new MyPanel(tabPane.getTabCount());
      }
      // Without tab buttons, each tab's placeholder draws a lowered etched border.
      if (!istabbuttons)
    	  myswingbatchpanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
      return tabPane.addTab(title, tabNumber, myswingbatchpanel, swingbatchpanel);
    }
	  
	  public int myremoveTabAt(int i){
	    // The placeholder is read before removal because the index no longer refers to it
	    // afterwards; the cast relies on the tab's component being a MyPanel.
	    MyPanel myswingbatchpanel  = (MyPanel)tabPane.getComponentAt(i);
	    tabPane.removeTabAt(i);
	    return myswingbatchpanel.getPosition();
	  }
	  
	  public void setFont(Font f) {
        if(tabPane != null) {
            tabPane.setFont(f);
        }
        else {
            super.setFont(f);
        }
      }
      
      public Font getFont() {
        if(tabPane ==null) return super.getFont();
        return tabPane.getFont();
      }
      
	
	  public int getSelectedIndex(){
	    return tabPane.getSelectedIndex();
	  }
	  
	public void setBitmapNumberAt(int i, int bitmapnumber){
  	  tabPane.setBitmapNumberAt(i, bitmapnumber);
  	}
      
	public void setIconAt(int i, ImageIcon imageicon) {
	 tabPane.setIconAt(i, imageicon);
	}

	public JTabbedPane getTabbedPane() {
		return tabPane;
	}
	
	public String mygetTitleAt(int i) {
	    return tabPane.mygetTitleAt(i);
	  }
	  
	  public void setEnabledAt(int i, boolean flag){
	    tabPane.setEnabledAt(i, flag);
	  }
	  
	  public boolean isEnabledAt(int i)
	  {
	    return tabPane.isEnabledAt(i);  
	  }
	  
	  public void mysetTitleAt(int i, String title, JTabbedPane swingbatchpanel) {
	    tabPane.mysetTitleAt(i, title, swingbatchpanel);
	  }
	
	  public int getTabCount(){
	    return tabPane.getTabCount();
	  }
	  
      /**
       * Once tabPane exists, one color is pushed to this panel, the strip, every tab's component
       * and borderedPane so the whole control matches; before that only this panel is set.
       */
      public void setBackground(Color c)
      {
          if(tabPane == null)
          {
              super.setBackground(c);
          }
          else
          {
              super.setBackground(c);
              tabPane.setBackground(c);
              for(int i=0; i<getTabCount(); i++)
              {
                  tabPane.getComponentAt(i).setBackground(c);
              }
              borderedPane.setBackground(c);
          }
      }
      
      public Color getBackground()
      {
          if(tabPane ==null) return super.getBackground();
          return tabPane.getBackground();
      }
      
      /**
       * Once tabPane exists, only the strip and the tab components take the foreground; this
       * panel's own foreground is not changed.
       */
      public void setForeground(Color c)
      {
          if(tabPane == null)
          {
              super.setForeground(c);
          }
          else
          {
              tabPane.setForeground(c);
              for(int i = 0; i < getTabCount(); i++)
              {
                  tabPane.getComponentAt(i).setForeground(c);
              }
          }
      }
      
      public Color getForeground()
      {
          if(tabPane == null) return super.getForeground();
          return tabPane.getForeground();
      }

    public void setEnabled(boolean b)
    {
        super.setEnabled(b);
        tabPane.setEnabled(b);
    }
    
    /**
     * Visibility is applied to this panel, the strip and borderedPane explicitly.
     */
    public void setVisible(boolean b)
    {
        super.setVisible(b);
        tabPane.setVisible(b);
        borderedPane.setVisible(b);
    }
    
    public void setTabPlacement(int placement)
    {
        tabPane.setTabPlacement(placement);
        // Clears both children first, so a repeated call moves the strip instead of adding it
        // twice; an unknown placement value leaves the strip out and adds only borderedPane.
        removeAll();
        switch(placement)
        {
        case JTabbedPane.LEFT:
            add(tabPane, BorderLayout.WEST);
            break; 
        case JTabbedPane.RIGHT:
            add(tabPane, BorderLayout.EAST);
            break;
        case JTabbedPane.TOP:
            add(tabPane, BorderLayout.NORTH);
            break;
        case JTabbedPane.BOTTOM:
            add(tabPane, BorderLayout.SOUTH);
            break;
        }
        add(borderedPane, BorderLayout.CENTER);
    }

    public void removeAllTabs()
    {
        tabPane.removeAll();
    }
    
    public void setMnemonicAt(int a, int b){
  	  tabPane.setMnemonicAt(a, b);
  	}
      	
  	public void setDisplayedMnemonicIndexAt(int a, int b){
  	  tabPane.setDisplayedMnemonicIndexAt(a, b);
  	}
  	

    
    /**
     * Mouse listeners go to the strip once it exists, so clicks on the tabs reach them; before
     * that they register on this panel, and removal follows the same rule.
     */
    public void addMouseListener(MouseListener l) {
        if(tabPane != null) {
            tabPane.addMouseListener(l);
        }
        else {
            super.addMouseListener(l);
        }
    }
    
    public void removeMouseListener(MouseListener l){ 
       if(tabPane != null) {
            tabPane.removeMouseListener(l);
        }
        else {
            super.removeMouseListener(l);
        }
    }

    /**
     * Key listeners, focus requests and focusability always target the strip, with no null check.
     */
    public void addKeyListener(KeyListener l) {
        tabPane.addKeyListener(l);
    }
    
    public void  removeKeyListener(KeyListener l) {
        tabPane.removeKeyListener(l);
    }
    
    public void  addFocusListener(FocusListener l) {
        
      if (tabPane == null){
        super.addFocusListener(l);
      }
      else{
        tabPane.addFocusListener(l);
      }
        
    
        
    }
    
    public void  removeFocusListener(FocusListener l) {
        tabPane.removeFocusListener(l);
    }
    
    public void  requestFocus(){
      tabPane.requestFocus();
    }
    
  	public boolean  requestFocusInWindow(){
        return tabPane.requestFocusInWindow();
    }
    
  	public void  setFocusable(boolean b){
  	  tabPane.setFocusable(b);
    }

    public void selectIndex(int i){
      tabPane.selectIndex(i);
    }

    public void destroy(){
    }

    public void add(RemoteBaseGUIControl control, int a, int b, Hashtable hashtable) {
    }

    public boolean modifypanels()
    {
        return false;
    }
    
    public void setActiveAccept(boolean b){
    	tabPane.setActiveAccept(b);
    }
    
    public Rectangle getButtonsBounds(){
      // Keeps this panel's position and width but limits the height to the strip's button row, as
      // reported by the tab pane.
      Rectangle rect = getBounds();
      rect.height = tabPane.getButtonsHeight();
      return rect;
    }
    
    public void setName(String name)
    {
    	if(tabPane != null)
    	{
    		tabPane.setName(name);
    	}
    }
    
    public JTabbedPane getJTabbedPane(){
        return tabPane;
    }

    /**
     * Maps a recorded placeholder position back to the tab's current index by linear scan,
     * returning -1 when no tab matches; the scan stops at the first tab with no component. After
     * removing the first of three tabs, position 2 is found at index 1.
     */
    public Integer getPosition(Integer position){
        MyPanel p;
        for (int i=0; i<tabPane.getTabCount(); i++){
            if (tabPane.getComponentAt(i)==null) break;
            p=(MyPanel) tabPane.getComponentAt(i);
            if (position.intValue()==p.getPosition()) return new Integer(i);
        }
        return new Integer(-1);
    }

    public void setTextNoRotate(boolean textnorotate){
        tabPane.setTextNoRotate(textnorotate);
    }
    
    public void setToolTipText(String text)
    {
        tabPane.setToolTipText(text);
        borderedPane.setToolTipText(text);
    }


	public ImageIcon  toGray(Icon icon){
		 return tabPane.toGray(icon);
	}

	 /**
	  * Each of these setters stores the value in its field and forwards it to the strip only when
	  * the strip exists.
	  */
	 public void setTabBackgroundColor(Color color) {
		tabbg = color;
		if (tabPane != null)
			tabPane.setTabBackgroundColor((color));
	}
	public void setTabForegroundColor(Color color) {
		tabfg = color;
		if (tabPane != null)
			tabPane.setTabForegroundColor((color));
	}
	public void setActiveTabBackgroundColor(Color color) {
		activetabbg = color;
		if (tabPane != null)
			tabPane.setActiveTabBackgroundColor((color));
	}
	
	public void setActiveTabForegroundColor(Color color) {
		activetabfg = color;
		if (tabPane != null)
			tabPane.setActiveTabForegroundColor((color));
	}
	public void setBorderWidth(int[] width) {
		borderwidth = width;
		if (tabPane != null)
			tabPane.setBorderWidth(width);
	}
	public void setActiveBorderWidth(int[] width) {
		activeborderwidth = width;
		if (tabPane != null)
			tabPane.setActiveBorderWidth(width);
	}
	
	public void setBorderForegroundColor(Color color) {
		tabborderforegroundcolor = color;
		if (tabPane != null)
		tabPane.setBorderForegroundColor(tabborderforegroundcolor);
	}
	
	
	public void setActiveBorderForegroundColor(Color color) {
		activetabborderforegroundcolor = color;
		if (tabPane != null)
		tabPane.setActiveBorderForegroundColor(activetabborderforegroundcolor);
	}
	
	public void addTabWidths(int i,int left, int right, Integer position) {
		if (tabPane!=null)
			tabPane.addTabWidths(i, left, right, position);
	}

	/**
	 * Resizes the strip to the full panel size as well, not only the panel.
	 */
	public void setSize(int width, int height)
	{
		super.setSize(width, height);
		if(tabPane != null)
		{
			tabPane.setSize(width, height);
		}
	}
	
	public void mydoLayout() {
		tabPane.mydoLayout();
	}
	
}
