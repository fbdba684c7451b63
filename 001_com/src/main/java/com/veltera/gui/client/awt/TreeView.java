/*
 * Displays a tree of TreeViewNode objects in an AWT container. Each node paints itself, while the
 * container adds scrolling, a border, focus tracking, and mouse and arrow-key navigation. Mouse
 * clicks go to the root node's click method with scroll-adjusted coordinates, and the returned
 * TreeViewEvent decides between selecting, expanding, collapsing or reporting a double click.
 * Expansions, collapses and selection changes first notify every registered TreeViewListener, and
 * any of them can cancel the change by throwing TreeViewVetoException. Scroll offsets live in
 * vTran and hTran; the scrollbars and the wheel update them, and paint applies them as a
 * translation after sizing the scrollbars and scrolling any pending forceVisible node into view.
 */
package com.veltera.gui.client.awt;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

/**
  Classe TreeView: contenitore dove le istanze di <code>TreeViewNode</code>
  vengono "appoggiate" e visualizzate sfruttando lo stesso metodo
  <code>paint()</code> che ciascun nodo ha.
*/

public class TreeView extends Container {
  public final String rcsid = "$Id: TreeView.java 13950 2012-05-30 09:11:00Z jdoe $";
  /**
   * Created in the constructor and never reassigned in this class, so the null checks on it below
   * do not trigger for views built here.
   */
  private TreeViewNode root;
  /**
   * Cached font metrics; setFont clears them and getFontMetrics() rebuilds them on demand.
   */
  private FontMetrics fm;
  /**
   * Current vertical and horizontal scroll offsets in pixels: content point (x,y) is drawn at
   * (x-hTran, y-vTran). Paint resets each to zero when its scrollbar is not needed.
   */
  private double vTran, hTran;
  private Scrollbar vScroll, hScroll;
  private Label tappo;
  /**
   * Changed through setSelected(tvn,false), except that paint fills it with the topmost node when
   * it is null.
   */
  private TreeViewNode selected;
  /**
   * Node to scroll into view at the next paint; paint clears it only while the vertical scrollbar
   * is needed.
   */
  private TreeViewNode forceVisible;
  private boolean focus = false;
  /**
   * TreeViewListener instances, notified in registration order.
   */
  private Vector listeners = new Vector ();
  /**
   * Display options exposed through the has* getters; boxed also adds 2 pixels each way to the
   * computed size to make room for the border.
   */
  private boolean boxed = true;
  private boolean is3D = false;
  private boolean buttons = true;
  private Image strip;
  /**
   * Pixel width returned by getImgWidth and also by getImgHeight.
   */
  private int imgWidth = 16;
  private boolean lines = true;
  private boolean showSelAlways = false;

  /**
   * Passes its arguments to Graphics2D.drawLine in the order given.
   */
  static void drawLine (Graphics2D g2d, int x1, int x2, int y1, int y2) {
    g2d.drawLine (x1 ,x2, y1, y2);
  }

  /**
   * AWTEventMulticaster chain; add and remove accept null on either side, so the chain can start
   * as null.
   */
  ActionListener actionListener = null;
  public synchronized void addActionListener (ActionListener l) {
    actionListener = AWTEventMulticaster.add (actionListener, l);
  }

  public synchronized void removeActionListener (ActionListener l) {
    actionListener = AWTEventMulticaster.remove (actionListener, l);
  }

  /**
   * Uses a null layout, so paint positions the scrollbars and corner label by hand instead of a
   * layout manager.
   */
  public TreeView () {
    root = new TreeViewNode (this);
    setLayout (null);
    vScroll = new Scrollbar (Scrollbar.VERTICAL);
    add (vScroll);
    vScroll.addAdjustmentListener (new AdjustmentListener () {
      public void adjustmentValueChanged (AdjustmentEvent e) {
        // The scrollbar value is used directly as the pixel offset; taking focus keeps the arrow
        // keys working after scrolling with the bar.
        vTran =  e.getValue ();
        requestFocus();
        TreeView.this.repaint ();
      }
    }
    );
    hScroll = new Scrollbar (Scrollbar.HORIZONTAL);
    add (hScroll);
    hScroll.addAdjustmentListener (new AdjustmentListener () {
      public void adjustmentValueChanged (AdjustmentEvent e) {
        hTran =  e.getValue ();
        requestFocus();
        TreeView.this.repaint ();
      }
    }
    );
    // fills the corner between the two scrollbars
    tappo = new Label (" ");
    add (tappo);
    addMouseWheelListener (new MouseWheelListener () {
      public void mouseWheelMoved(MouseWheelEvent e) {
	// Each wheel unit moves four pixels, e.g. three units down adds 12 to the scrollbar value.
	// Negative results are clamped to zero here, and Scrollbar.setValue clamps the upper end
	// itself.
	vTran = (double) vScroll.getValue() + (e.getUnitsToScroll()*4);
	if (vTran < 0)
	  vTran = 0.0;
	vScroll.setValue ((int) vTran);
        TreeView.this.repaint ();
      }
    });
    addMouseListener (new MouseAdapter (){
      // Taking focus on press lets the view receive the key events handled below.
      public void mousePressed (MouseEvent e) {
        requestFocus();
      }
      public void mouseClicked (MouseEvent e) {
        TreeViewEvent tve=null;
        int y = e.getY ();
        int x = e.getX ();
        // Only the primary button acts. Click coordinates are shifted by the scroll offsets into
        // content coordinates before the root searches its nodes, with a fresh one-element array
        // set to zero as paint also uses.
        if (e.getButton () == MouseEvent.BUTTON1 && root !=null) {
          tve = root.click ((int)(x+hTran), (int)(y+vTran), new int[] {0});
          if (tve != null) {
            // A SELECTED result means a single click selects the node. A double click toggles
            // expansion, or fires doubleClick to listeners for a node without children; its first
            // click has already selected the node. Any other result's id (EXPANDED or COLLAPSED)
            // is applied directly.
            if (tve.isSelected ()) {
              if (e.getClickCount () == 1) {
                setSelected (tve.getNode (), false);
                TreeView.this.repaint();
              } else {
                if (tve.getNode ().hasChildren ()) {
                  if (tve.getNode ().isExpanded ())
                    collapse (tve.getNode ());
                  else expand (tve.getNode ());
                } else doubleClick (tve.getNode ());
              }
            } else {
              if (tve.isExpanded ())
                expand (tve.getNode ());
              else collapse (tve.getNode ());
            }
          }
        }
      }
    });
    addFocusListener (new FocusAdapter () {
      public void focusGained (FocusEvent e) {
        // hasFocus() reports this flag, so the view repaints on each change.
        focus = true;
        TreeView.this.repaint ();
      }
      public void focusLost (FocusEvent e) {
        focus = false;
        TreeView.this.repaint ();
      }
    }
    );
    addKeyListener (new KeyAdapter () {
      // Arrow keys act on release. With nothing selected, every arrow selects the root's first
      // visible node.
      public void keyReleased (KeyEvent e) {
        if (e.getKeyCode () == KeyEvent.VK_DOWN) {
          if (getSelected () == null)
            setSelected (root.getNextVisible (), false);
          else {
            TreeViewNode tvn = getSelected ().getNextVisible ();
            if (tvn != null)
              setSelected (tvn, false);
          }
          TreeView.this.repaint ();
        } else if (e.getKeyCode () == KeyEvent.VK_UP) {
          if (getSelected () == null)
            setSelected (root.getNextVisible (), false);
          else {
            TreeViewNode tvn = getSelected ().getPrevVisible ();
            if (tvn != null)
              setSelected (tvn, false);
          }
          TreeView.this.repaint ();
        } else if (e.getKeyCode () == KeyEvent.VK_LEFT) {
          if (getSelected () == null)
            setSelected (root.getNextVisible (), false);
          else {
            // Left collapses an expanded node and otherwise moves to its parent. Setting
            // forceVisible keeps the node on screen after the content height changes.
            if (getSelected ().isExpanded ())
              collapse (forceVisible = getSelected ());
            else
              setSelected (getSelected ().getParent (), false);
          }
          TreeView.this.repaint ();
        } else if (e.getKeyCode () == KeyEvent.VK_RIGHT) {
          if (getSelected () == null)
            setSelected (root.getNextVisible (), false);
          else {
            // Right on an expanded node with children moves to the next visible node, its first
            // child; on a collapsed node it expands it. An expanded node without children stays
            // put.
            if (getSelected ().isExpanded ()) {
              if (getSelected ().hasChildren ())
                setSelected (getSelected ().getNextVisible (), false);
            } else
              expand (forceVisible = getSelected ());
          }
          TreeView.this.repaint ();
        }
      }
    }
    );
  }

  /**
   * Receives the TreeViewEvents that select and setSelected(tvn) post to the system event queue.
   * AWT passes events with ids above its reserved range on to processEvent, and SELECTED is
   * applied here without posting again. EXPANDED and COLLAPSED fall through and do nothing.
   */
  protected void processEvent (AWTEvent e) {
    if (e instanceof TreeViewEvent) {
      switch (e.getID ()) {
      case TreeViewEvent.SELECTED:
        setSelected (((TreeViewEvent) e).getNode (), false);
        break;
      case TreeViewEvent.EXPANDED:
      case TreeViewEvent.COLLAPSED:
      }
    } else {
      super.processEvent (e);
    }
  }

  TreeViewNode getRoot () {
    return (root);
  }

  /**
   * Minimum, preferred and maximum size are all the full content size, so the view asks for room
   * to show every visible node.
   */
  public Dimension getMinimumSize () {
    return (calcSize ());
  }

  public Dimension getPreferredSize () {
    return (calcSize ());
  }

  public Dimension getMaximumSize () {
    return (calcSize ());
  }

  boolean isSelected (TreeViewNode tvn) {
    return (tvn == selected);
  }

  /**
   * Sums the preferred heights of the root and of every node under expanded parents and takes
   * their widest width, then adds 2 in each direction when boxed. E.g. three visible nodes 16
   * high, widest 120, boxed: 122 x 50.
   */
  private Dimension calcSize () {
    Dimension Return = new Dimension ();
    if (root != null) {
      calcSize (root, Return);
      if (boxed) {
        Return.width += 2;
        Return.height += 2;
      }
    }
    return (Return);
  }

  /**
   * Drops the cached metrics so the next getFontMetrics() call measures the new font.
   */
  public void setFont (Font f) {
    fm = null;
    super.setFont (f);
  }

  FontMetrics getFontMetrics () {
    if (fm == null) {
      fm = getFontMetrics (getFont ());
    }
    return (fm);
  }

  /**
   * Recurses only into expanded nodes that have children; the parameter tvn is reused as the loop
   * variable.
   */
  private void calcSize (TreeViewNode tvn, Dimension size) {
    Dimension cd = tvn.getPreferredSize ();
    size.height += cd.height;
    size.width = Math.max (size.width, cd.width);
    if (tvn.isExpanded () && tvn.hasChildren ()) {
      Enumeration en = tvn.childrenElements ();
      while (en.hasMoreElements ()) {
        tvn = (TreeViewNode) en.nextElement ();
        calcSize (tvn, size);
      }
    }
  }

  void update () {
    repaint ();
  }

  public void setVisible (boolean b) {
    super.setVisible (b);
  }

  /**
   * Does layout as well as drawing: it decides which scrollbars are needed by comparing the actual
   * size with the content size, places them, and then paints the nodes shifted by the scroll
   * offsets.
   */
  public void paint (Graphics g) {

    int scrlThcknX = vScroll.getPreferredSize ().width;
    int scrlThcknY = hScroll.getPreferredSize ().height;
    Dimension d = getSize ();
    Dimension ps = getPreferredSize ();
    // An empty selection defaults to the topmost node, set directly without notifying listeners.
    if (selected == null)
      selected = root.getTopmost ();
    if (!isValid ()) {
      g.setClip (0, 0, d.width, d.height);
    }

    // A scrollbar is needed only when the content is larger than the view in that direction.
    boolean hasVScroll = d.height < ps.height;
    boolean hasHScroll = d.width < ps.width;

    Graphics2D g2d = (Graphics2D) g;

    if (hasVScroll) {
      // Uses the node's rectangle from the previous paint. If the node lies above the view, the
      // view scrolls so its top is at the top. If its bottom lies below the view minus the
      // horizontal bar, the view scrolls so the bottoms align. E.g. vTran 100, height 200, bar 16,
      // node at y 350 height 20: 284 < 370, so vTran becomes 370 - 200 + 16 = 186.
      if (forceVisible != null) {
        Rectangle lp = forceVisible.getLastPosition();
        if (vTran > lp.y) {
          vTran = lp.y;
          vScroll.setValue ((int)vTran);
        } else if ((vTran + d.height - scrlThcknY) < (lp.y+lp.height)) {
          vTran = (lp.y+lp.height) - d.height + scrlThcknY;
          vScroll.setValue ((int)vTran);
        }
        forceVisible = null;
      }
      vScroll.setVisible (true);
      vScroll.setMaximum (ps.height);
      if (hasHScroll) {
        vScroll.setBounds (
          d.width - scrlThcknX,
          0,
          scrlThcknX,
          d.height - scrlThcknX
        );
        // setValues takes value, visible amount, minimum and maximum; the visible amount shrinks
        // by the horizontal bar's thickness when both bars show.
        vScroll.setValues (
          vScroll.getValue(),
          d.height - scrlThcknY,
          0,
          ps.height - 1
        );
      } else {
        vScroll.setBounds (
          d.width - scrlThcknX,
          0,
          scrlThcknX,
          d.height
        );
        vScroll.setValues (
          vScroll.getValue(),
          d.height,
          0,
          ps.height - 1
        );
      }
    } else {
      vScroll.setVisible (false);
      // Without a vertical scrollbar the content fits, so the offset returns to zero.
      vTran = 0;
    }

    if (hasHScroll) {
      hScroll.setVisible (true);
      hScroll.setMaximum (ps.width);
      if (hasVScroll) {
        hScroll.setBounds (
          0,
          d.height - scrlThcknY,
          d.width - scrlThcknY,
          scrlThcknY
        );
        hScroll.setValues (
          hScroll.getValue(),
          d.width - scrlThcknX,
          0,
          ps.width - 1
        );
      } else {
        hScroll.setBounds (
          0,
          d.height - scrlThcknY,
          d.width,
          scrlThcknY
        );
        hScroll.setValues (
          hScroll.getValue(),
          d.width,
          0,
          ps.width - 1
        );
      }
    } else {
      hScroll.setVisible (false);
      hTran = 0;
    }

    if (hasVScroll && hasHScroll) {
      // The label covers the square where the two scrollbars meet.
      tappo.setVisible (true);
      tappo.setBounds (
        d.width - scrlThcknX,
        d.height - scrlThcknY,
        d.width,
        d.height
      );
    } else {
      tappo.setVisible (false);
    }

    if (boxed) {
      // The 3D border is inset by one pixel; the flat one uses the outer edge.
      if (is3D)
        g2d.draw3DRect (1, 1, d.width - 3, d.height - 3, true);
      else
        g2d.drawRect (0, 0, d.width - 1, d.height - 1);
    }
    // Shifts the origin so nodes paint in content coordinates; visArea is the visible window in
    // those same coordinates.
    g2d.translate (-hTran, -vTran);

    Rectangle visArea = new Rectangle ((int) hTran, (int) vTran, d.width, d.height);

    if (root != null) {
      root.paint (g2d, new int[] {0}, visArea);
    }

  }

  public void addListener (TreeViewListener tvl) {
    listeners.addElement (tvl);
  }
  public void removeListener (TreeViewListener tvl) {
    listeners.removeElement (tvl);
  }
  public Image getImage () {
    return (strip);
  }
  public boolean hasLines () {
    return (lines);
  }
  public boolean hasButtons () {
    return (buttons);
  }
  public boolean hasShowSelAlways () {
    return (showSelAlways);
  }
  public boolean hasFocus () {
    return (focus);
  }

  /**
   * Searches from the root and returns null for an unknown id, which makes the id-based methods
   * below do nothing.
   */
  public TreeViewNode getById (int n) {
    if ( root != null)
      return (root.getById (n));
    else
      return (null);
  }

  /**
   * Each listener gets its own EXPANDED event. A veto from any of them skips the expand and the
   * repaint, though earlier listeners have already been told. Returns this for chaining.
   */
  protected TreeView expand (TreeViewNode tvn) {
    try {
      Enumeration en = listeners.elements ();
      while (en.hasMoreElements ()) {
        ((TreeViewListener) en.nextElement ()).willExpand (new TreeViewEvent (this).expanded (tvn));
      }
      tvn.expand ();
      repaint ();
    } catch (TreeViewVetoException ex) {
    };
    return (this);
  }

  /**
   * Same veto rule as expand, using COLLAPSED events.
   */
  protected TreeView collapse (TreeViewNode tvn) {
    try {
      Enumeration en = listeners.elements ();
      while (en.hasMoreElements ()) {
        ((TreeViewListener) en.nextElement ()).willCollapse (new TreeViewEvent (this).collapsed (tvn));
      }
      tvn.collapse ();
      repaint ();
    } catch (TreeViewVetoException ex) {
    };
    return (this);
  }

  /**
   * Double clicks cannot be vetoed; each event carries the SELECTED id.
   */
  public void doubleClick (TreeViewNode tvn) {
    Enumeration en = listeners.elements ();
    while (en.hasMoreElements ()) {
      ((TreeViewListener) en.nextElement ()).doubleClick (new TreeViewEvent (this).selected (tvn));
    }
  }

  /**
   * Posts the change through the event queue instead of applying it, so it takes effect later in
   * processEvent.
   */
  void setSelected (TreeViewNode tvn) {
    setSelected (tvn, true);
  }

  /**
   * With post false, a change to a different node is offered to every listener. Only if none
   * vetoes does the node become selected and marked for scrolling into view at the next paint.
   * Reselecting the current node does nothing.
   */
  private void setSelected (TreeViewNode tvn, boolean post) {
    if (post) {
      Toolkit.getDefaultToolkit ().getSystemEventQueue ().postEvent (new TreeViewEvent (this).selected (tvn));
    } else {
      if (tvn != selected) {
        int id;
        if (tvn != null) {
          id = tvn.getId ();
        } else {
          id = 0;
        }
        try {
          Enumeration en = listeners.elements ();
          while (en.hasMoreElements ()) {
            ((TreeViewListener) en.nextElement ()).selChange (new TreeViewEvent (this).selected (tvn));
          }
          selected = tvn;
          forceVisible = tvn;
        } catch (TreeViewVetoException ex) {
        };
      }
    }
  }

  /**
   * Posts a SELECTED event for processEvent to apply later; nothing is posted when the node is
   * already selected. A null node, e.g. from an unknown id, is posted too and clears the selection
   * unless a listener vetoes.
   */
  public void select (TreeViewNode tvn) {
    if (tvn != selected) {
      TreeViewEvent tve = new TreeViewEvent (this);
      tve.selected (tvn);
      Toolkit.getDefaultToolkit ().getSystemEventQueue ().postEvent (tve);
    }
  }

  public void select (int id) {
    select (getById (id));
  }

  public TreeViewNode getSelected () {
    return (selected);
  }

  public TreeView setBoxed (boolean b) {
    boxed = b;
    return (this);
  }

  public TreeView set3D (boolean b) {
    is3D = b;
    return (this);
  }

  public TreeView setButtons (boolean b) {
    buttons = b;
    return (this);
  }

  public TreeView setLines (boolean b) {
    lines = b;
    return (this);
  }

  public TreeView setShowSelAlways (boolean b) {
    showSelAlways = b;
    return (this);
  }

  /**
   * Unlike the other setters, this one repaints at once.
   */
  public TreeView setImage (Image i) {
    strip = i;
    repaint ();
    return (this);
  }

  public TreeView setImgWidth (int w) {
    imgWidth = w;
    return (this);
  }

  public int getImgWidth () {
    return (imgWidth);
  }

  public int getImgHeight () {
    return (imgWidth);
  }

  /**
   * Marks the node for paint to scroll into view; unknown ids are ignored.
   */
  public TreeView ensureVisible (int id) {
    TreeViewNode tvn;
    if ( (tvn = getById (id)) != null) {
      forceVisible = tvn;
      repaint ();
    }
    return (this);
  }

  public TreeView expand (int id) {
    TreeViewNode tvn;
    if ( (tvn = getById (id)) != null) {
      return (expand (tvn));
    }
    return (this);
  }

  public TreeView collapse (int id) {
    TreeViewNode tvn;
    if ( (tvn = getById (id)) != null) {
      return (collapse (tvn));
    }
    return (this);
  }

  /**
   * Repaints only when the node reports that it was deleted.
   */
  public TreeView delete (int id) {
    TreeViewNode tvn;
    if ( (tvn = getById (id)) != null) {
      if (tvn.delete())
        repaint ();
    }
    return (this);
  }

  /**
   * Repaints only if the node is expanded, since the children of a collapsed node are not shown.
   */
  public TreeView empty (int id) {
    TreeViewNode tvn;
    if ( (tvn = getById (id)) != null) {
      tvn.empty ();
      if (tvn.isExpanded ())
        repaint ();
    }
    return (this);
  }

  /**
   * Only sets the flag: no children are added and no repaint is requested.
   */
  public TreeView hasChildren (int id) {
    TreeViewNode tvn;
    if ( (tvn = getById (id)) != null) {
      tvn.setHasChildren (true);
    }
    return (this);
  }

  /**
   * Neither sort nor reverse repaints; the new order shows at the next repaint.
   */
  public TreeView sort (int id) {
    TreeViewNode tvn;
    if ( (tvn = getById (id)) != null)
      tvn.sort ();
    return (this);
  }

  public TreeView reverse (int id) {
    TreeViewNode tvn;
    if ( (tvn = getById (id)) != null)
      tvn.reverse ();
    return (this);
  }

  /**
   * Builds two top-level nodes with nested children and image numbers and shows them in a frame. A
   * button prints each sibling that follows the selected node.
   */
  public static void main (String[] argv) {
    TreeViewNode tvn;
    Frame f = new Frame ("TreeView Test");
    TreeView tv = new TreeView ();
    TreeViewNode tvn0 = new TreeViewNode (tv, 0, "Nodo radice");
    tvn = new TreeViewNode (tvn0, 1, "Prima foglia lunga");
    tvn = new TreeViewNode (tvn0, 2, "Seconda foglia lunga").setImgNumber (1);
    new TreeViewNode (tvn, 3, "Terza foglia lunga").setImgNumber (2);
    TreeViewNode tvn2 = new TreeViewNode (tvn, 4, "Quarta foglia lunga");
    tvn = new TreeViewNode (tvn2, 5, "Quinta foglia lunga");
    tvn = new TreeViewNode (tvn0, 6, "Sesta foglia lunga");

    TreeViewNode tvn10 = new TreeViewNode (tv, 10, "Altro Nodo radice");
    tvn = new TreeViewNode (tvn10, 11, "Prima foglia lunga");
    
    tvn = new TreeViewNode (tvn10, 12, "Seconda foglia lunga").setImgNumber (1);
    new TreeViewNode (tvn, 13, "Terza foglia lunga").setImgNumber (2);
    tvn2 = new TreeViewNode (tvn, 14, "Quarta foglia lunga");
    tvn = new TreeViewNode (tvn2, 15, "Quinta foglia lunga");
    tvn = new TreeViewNode (tvn10, 16, "Sesta foglia lunga");
    tv.setImage (tv.getToolkit ().getImage ("tv.gif"));

    // Closing disposes the frame; once it is closed, any thread waiting on the frame is woken.
    f.addWindowListener (new WindowAdapter () {
      public void windowClosed (WindowEvent evt) {
        synchronized (f) {
          f.notify ();
        }
      }
      public void windowClosing (WindowEvent evt) {
        f.dispose ();
      }
    }
    );
    f.add (tv);
    Button pippo = new Button ("PIPPO");
    pippo.setBackground (Color.red);
    pippo.addActionListener (new ActionListener () {
      public void actionPerformed (ActionEvent e) {
        TreeViewNode tvn;
        tvn = null;
        tvn = tv.getSelected ();
        while ( (tvn = tvn.getNextSibling ()) != null) {
          System.out.println ("-->"+tvn);
        }
      }
    });

    f.add (pippo, BorderLayout.SOUTH);
    f.pack ();
    f.setVisible (true);
  }
}
