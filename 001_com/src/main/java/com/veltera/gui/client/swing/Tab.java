/*
 * Wraps a PicobolTabNative tab pane so that its tab headers sit on one edge of this panel, while a
 * separate bordered pane with null layout fills the center; getBorderedPane exposes it. Each tab
 * added through addTab gets a one-pixel MyPanel as its page, and that page records a position
 * number that myremoveTabAt and getPosition read back later. Most setters, listener registrations
 * and queries are forwarded to the tab pane, and colors and hover images are also kept in fields.
 * The constructor adds no children, so setTabPlacement must be called before anything shows. The
 * GradientManager taken from the RemoteTab drives the bordered pane's painting and the opacity of
 * both panels.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.TabClosableListener;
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
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public class Tab extends JPanel {

	private static final long serialVersionUID = 0L;

	private JPanel borderedPane;

	/**
	 * Page component for each tab, kept one pixel thick and stretched across the tab pane so the
	 * pane shows little besides its headers. position holds the number given at creation, which no
	 * longer matches the tab's index once earlier tabs are removed or tabs are inserted before it.
	 */
	private class MyPanel extends JPanel {

		int position;

		public MyPanel(int p) {
			position = p;
		}


		/**
		 * Minimum and maximum both equal the preferred size, so a layout can neither stretch nor
		 * shrink the strip.
		 */
		public Dimension getMinimumSize() {
			return getPreferredSize();
		}


		public Dimension getMaximumSize() {
			return getPreferredSize();
		}


		/**
		 * The size follows the current placement and the tab pane's current size. With TOP
		 * placement and a 400x300 pane the result is 400x1, and with LEFT or RIGHT it is 1x300.
		 * Any other placement value leaves 0x0.
		 */
		public Dimension getPreferredSize() {
			Dimension dim = new Dimension();
			switch(tabPane.getTabPlacement()) {
			case SwingConstants.LEFT:
			case SwingConstants.RIGHT:
				dim.width = 1;
				dim.height = tabPane.getSize().height;
				break;
			case SwingConstants.TOP:
			case SwingConstants.BOTTOM:
				dim.height = 1;
				dim.width = tabPane.getSize().width;
			}
			return dim;

		}

		public int getPosition() {
			return position;
		}
	};

	/**
	 * Null only until the constructor assigns it. The null checks in the overridden setters and
	 * getters cover calls made before that, such as ones from JPanel's own constructor, which then
	 * fall back to the superclass.
	 */
	private PicobolTabNative tabPane = null;
	private Color tabbg;
	private Color tabfg;
	private Color activetabbg;
	private Color activetabfg;
	private int[] borderwidth;
	private int[] activeborderwidth;
	private Color tabborderforegroundcolor;
	private Color activetabborderforegroundcolor;
	private boolean istabbuttons;
	private GradientManager gradientMgr;
	private boolean textnorotate;
	private boolean istabclosebutton;
	private Image imagemouseentered;
	private Image imagemouseexited;

	/**
	 * Builds the tab pane and the bordered pane but adds neither to this panel; setTabPlacement
	 * does that. The bordered pane gets an etched lowered border when isborder is set and a raised
	 * bevel otherwise, and no border at all when noborder or istabbuttons is set.
	 */
	public Tab(boolean istabs,boolean iseastwest,boolean isborder,boolean istabbuttons,boolean istabclosebutton, boolean noborder, RemoteTab rtab ) {
		this.istabbuttons = istabbuttons;
		this.istabclosebutton = istabclosebutton;
		gradientMgr = rtab.gradientMgr;

		tabPane = new PicobolTabNative(istabs, false, false, iseastwest, isborder, istabbuttons, istabclosebutton, null, null, rtab);
		
		this.setLayout(new BorderLayout(0, 0));



		// Paints the default background first and then the gradient across the full area, so the
		// gradient lies on top of the panel background.
		borderedPane = new JPanel(){

			public void paintComponent(Graphics g){
				super.paintComponent(g);
				gradientMgr.paint((Graphics2D)g, new Rectangle(0, 0, getWidth(), getHeight()));
			}
		};

		// Each tab color is applied only when non-null, so the tab pane otherwise keeps its own
		// defaults.
		if (tabbg != null) {
			tabPane.setTabBackgroundColor(tabbg);
		}
		if (tabfg != null) {
			tabPane.setTabForegroundColor(tabfg);
		}
		if (activetabbg != null) {
			tabPane.setActiveTabBackgroundColor(activetabbg);
		}
		if (activetabfg != null) {
			tabPane.setActiveTabForegroundColor(activetabfg);
		}			
		if(!noborder && !istabbuttons){
			if(isborder)
				borderedPane.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
			else
				borderedPane.setBorder(BorderFactory.createRaisedBevelBorder());
		}


		tabPane.setBorderWidth(borderwidth);
		tabPane.setActiveBorderWidth(borderwidth);
		tabPane.setBorderForegroundColor(tabborderforegroundcolor);
		tabPane.setActiveBorderForegroundColor(activetabborderforegroundcolor);
		// With a null layout, whoever adds children to the bordered pane must give them explicit
		// bounds. Both panels start transparent until the gradient manager reports a change.
		borderedPane.setLayout(null);
		borderedPane.setOpaque(false);
		setOpaque(false);

		// On any property change from the shared gradient manager, both panels become opaque
		// exactly when a gradient is to be painted, and then the bordered pane repaints.
		gradientMgr.addPropertyChangeListener(new PropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent evt) {
				borderedPane.setOpaque(gradientMgr.isPaintGradient());
				Tab.this.setOpaque(gradientMgr.isPaintGradient());
				borderedPane.repaint();			
			}
		});

	}

	public JPanel getBorderedPane() {
		return borderedPane;
	}

	public void addTabWillChangeListener(TabWillChangeListener listener) {
		tabPane.addTabWillChangeListener(listener);
	}

	public void removeTabWillChangeListener(TabWillChangeListener listener) {
		tabPane.removeTabWillChangeListener(listener);
	}

	public void addTabClosableListener(TabClosableListener listener) {
		tabPane.addTabClosableListener(listener);
	}

	public void removeTabClosableListener(TabClosableListener listener) {
		tabPane.removeTabClosableListener(listener);
	}

	public void destroy(){
	}

	public void mydoLayout() {

		tabPane.mydoLayout();
	}


	public void setEnabledAt(int index, boolean enabled) {
		tabPane.setEnabledAt(index, enabled);
	}


	public boolean isEnabledAt(int index) {
		return tabPane.isEnabledAt(index);
	}



	public void setIconAt(int index, ImageIcon ic) {
		tabPane.setIconAt(index, ic);
	}



	public void mysetTitleAt(int index, String title, JTabbedPane pane) {
		tabPane.mysetTitleAt(index, title, pane);
	}


	public void setMnemonicAt(int index, int mnem) {
		tabPane.setMnemonicAt(index, mnem);
	}


	public void setDisplayedMnemonicIndexAt(int index, int mnem) {
		tabPane.setDisplayedMnemonicIndexAt(index, mnem);
	}


	/**
	 * Mouse listeners go to the tab pane once it exists, so they get events from the tab headers
	 * rather than from this wrapper.
	 */
	public void addMouseListener(MouseListener ml) {
		if (tabPane != null) {
			tabPane.addMouseListener(ml);
		} else {
			super.addMouseListener(ml);
		}
	}


	public void removeMouseListener(MouseListener ml) {
		if (tabPane != null) {
			tabPane.removeMouseListener(ml);
		} else {
			super.removeMouseListener(ml);
		}
	}


	public void addKeyListener(KeyListener kl) {
		tabPane.addKeyListener(kl);
	}


	public void removeKeyListener(KeyListener kl) {
		tabPane.removeKeyListener(kl);
	}


	public void addFocusListener(FocusListener fl) {
		if (tabPane == null) {
			super.addFocusListener(fl);
		} else {
			tabPane.addFocusListener(fl);
		}
	}


	public void removeFocusListener(FocusListener fl) {
		tabPane.removeFocusListener(fl);
	}


	public void setBitmapWidth(int width) {
		tabPane.setBitmapWidth(width);
	}


	public int getBitmapWidth() {
		return tabPane.getBitmapWidth();
	}

	public void add(RemoteBaseGUIControl comp, int x, int y, Hashtable htValues) {
	}


	public boolean modifypanels() {
		return false;
	}

	public void setActiveAccept(boolean activeAccept) {
		tabPane.setActiveAccept(activeAccept);
	}

	public void setImage(Image i) {
		tabPane.setImage(i);
	}

	public Image getImage() {
		return tabPane.getImage();
	}


	/**
	 * The page's position is pos when pos lies inside the current tab range, otherwise the current
	 * count. With 3 tabs, pos 1 gives position 1, while pos -1 or 7 gives 3. pos itself is still
	 * passed unchanged to the tab pane, and its return value is returned. The hover images and
	 * textnorotate are read from the fields here, so later setters don't change tabs that already
	 * exist.
	 */
	public int addTab(RemoteTab remotetab, String title, int pos, JTabbedPane tabbedpane, int idx, int numtab) {
		int tab_pos = -1;
		MyPanel panel= null;
		if(pos>= 0 && pos< tabPane.getTabCount())
			panel = new MyPanel(pos);
		else
			panel = new MyPanel(tabPane.getTabCount());
		// Each page gets an etched border unless the tabs are shown as buttons.
		if (!istabbuttons) {
			panel.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
		}
			tab_pos = tabPane.addTab(title, pos, panel, tabbedpane);
			// A non-negative pos is used as the new tab's index for the close component. Otherwise
			// the tab is taken to have been appended, so the last index of tabbedpane is used.
			if(istabclosebutton) {
				if(pos >= 0) {
					tabbedpane.setTabComponentAt(pos, new TabClosableComponent(tabbedpane,textnorotate, imagemouseentered, imagemouseexited));
				} else {
					tabbedpane.setTabComponentAt(tabbedpane.getTabCount()-1, new TabClosableComponent(tabbedpane,textnorotate, imagemouseentered, imagemouseexited));					
				}
			}

		return tab_pos;
	}

	/**
	 * Reads the page's stored position before removing the tab. The cast assumes every page was
	 * added through addTab.
	 */
	public int myremoveTabAt(int index) {
		MyPanel p = (MyPanel)tabPane.getComponentAt(index);
		tabPane.removeTabAt(index);
		return p.getPosition();
	}


	public void setFont(Font font) {
		if (tabPane != null) {
			tabPane.setFont(font);
		} else {
			super.setFont(font);
		}
	}


	public Font getFont() {
		if (tabPane == null) {
			return super.getFont();
		}
		return tabPane.getFont();
	}


	public int getSelectedIndex() {
		return tabPane.getSelectedIndex();
	}


	public void setBitmapNumberAt(int index, int bitmapNo) {
		tabPane.setBitmapNumberAt(index, bitmapNo);
	}

	public JTabbedPane getTabbedPane() {
		return tabPane;
	}

	public String mygetTitleAt(int index) {
		return tabPane.mygetTitleAt(index);
	}


	/**
	 * Also pushes the color to every tab page and to the bordered pane, so tabs that already exist
	 * follow it.
	 */
	public void setBackground(Color color) {
		if (tabPane == null) {
			super.setBackground(color);
		} else {
			super.setBackground(color);
			tabPane.setBackground(color);
			for (int i = 0; i < getTabCount(); i++) {
				tabPane.getComponentAt(i).setBackground(color);
			}
			borderedPane.setBackground(color);
		}
	}


	public Color getBackground() {
		if (tabPane == null) {
			return super.getBackground();
		}
		return tabPane.getBackground();
	}


	public void requestFocus() {
		tabPane.requestFocus();
	}


	public boolean requestFocusInWindow() {
		return tabPane.requestFocusInWindow();
	}


	public void setFocusable(boolean focusable) {
		tabPane.setFocusable(focusable);
	}


	public int getTabCount() {
		return tabPane.getTabCount();
	}


	/**
	 * Unlike setBackground, this leaves the wrapper's own foreground unchanged once the tab pane
	 * exists.
	 */
	public void setForeground(Color c) {
		if (tabPane == null) {
			super.setForeground(c);
		} else {
			tabPane.setForeground(c);
			for (int i = 0; i < getTabCount(); i++) {
				tabPane.getComponentAt(i).setForeground(c);
			}
		}
	}


	public Color getForeground() {
		if (tabPane == null) {
			return super.getForeground();
		}
		return tabPane.getForeground();
	}


	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		tabPane.setEnabled(enabled);
	}


	public void setVisible(boolean visibility) {
		super.setVisible(visibility);
		tabPane.setVisible(visibility);
		borderedPane.setVisible(visibility);
	}


	/**
	 * Rebuilds this panel's children. The tab pane goes to the edge matching the placement and the
	 * bordered pane to the center. An unrecognized placement value leaves only the bordered pane.
	 */
	public void setTabPlacement(int tabPlacement) {
		tabPane.setTabPlacement(tabPlacement);
		this.removeAll();
		switch (tabPlacement) {
		case SwingConstants.TOP:
			this.add(tabPane, BorderLayout.NORTH);
			break;
		case SwingConstants.BOTTOM:
			this.add(tabPane, BorderLayout.SOUTH);
			break;
		case SwingConstants.LEFT:
			this.add(tabPane, BorderLayout.WEST);
			break;
		case SwingConstants.RIGHT:
			this.add(tabPane, BorderLayout.EAST);
			break;
		}

		this.add(borderedPane, BorderLayout.CENTER);
	}


	public void removeAllTabs() {
		tabPane.removeAll();
	}


	public void selectIndex(int index) {
		tabPane.selectIndex(index);
	}

	/**
	 * Keeps this panel's x, y and width and replaces the height with the tab pane's button strip
	 * height.
	 */
	public Rectangle getButtonsBounds() {
		Rectangle bounds = getBounds();
		bounds.height = tabPane.getButtonsHeight();
		return bounds;
	}

	public JTabbedPane getJTabbedPane() {
		return (JTabbedPane)tabPane;
	}

	/**
	 * Linear scan for the tab whose page holds position i, returning that tab's current index or
	 * -1. The scan stops at the first tab with no page. For example, pages with positions 0, 2, 1
	 * and i = 2 give 1.
	 */
	public Integer getPosition(Integer i) {
		Integer pos= null;
		int tabcount = tabPane.getTabCount();
		for(int j=0;j<tabcount;j++) {
			if(tabPane.getComponentAt(j)!=null) {
				if(i.intValue() == ((MyPanel)tabPane.getComponentAt(j)).getPosition()) {
					pos= j;
					break;
				}
			} else {
				break;
			}
		}
		if(pos==null) pos = -1;
		return new Integer(pos);		
	}
	
	
	/**
	 * Stored for the close components that later addTab calls create, and also forwarded to the
	 * tab pane.
	 */
	public void setTextNoRotate(boolean textnorotate) {
		this.textnorotate = textnorotate;
		tabPane.setTextNoRotate(textnorotate);
	}


	public void setToolTipText(String s) {
		tabPane.setToolTipText(s);
		borderedPane.setToolTipText(s);
	}

	public ImageIcon toGray(Icon icon) {
		return tabPane.toGray(icon);
	}
	
	public void setName(String name) {
		if(tabPane != null) {
			tabPane.setName(name);
		}
	}

	/**
	 * The color and border setters keep the value in a field and forward it once the tab pane
	 * exists.
	 */
	public void setTabBackgroundColor(Color tabbg) {
		this.tabbg = tabbg;
		if(tabPane != null) {
			tabPane.setTabBackgroundColor(tabbg);
		}
	}

	
	public void setTabForegroundColor(Color tabfg) {
		this.tabfg = tabfg;
		if(tabPane != null) {
			tabPane.setTabForegroundColor(tabfg);
		}
	}


	public void setActiveTabBackgroundColor(Color activetabbg) {
			this.activetabbg = activetabbg;
			if(tabPane != null) {
				tabPane.setActiveTabBackgroundColor(activetabbg);
			}
	}


	public void setActiveTabForegroundColor(Color activetabfg) {
			this.activetabfg = activetabfg;
			if(tabPane != null) {
				tabPane.setActiveTabForegroundColor(activetabfg);
			}
	}


	public void setBorderWidth(int[] borderwidth) {
			this.borderwidth = borderwidth;
			if(tabPane != null) {
				tabPane.setBorderWidth(borderwidth);
			}
		
	}


	public void setActiveBorderWidth(int[] borderwidth) {
			this.activeborderwidth = borderwidth;
			if(tabPane != null) {
				tabPane.setActiveBorderWidth(borderwidth);
			}
	}


	public void setBorderForegroundColor(Color tabborderforegroundcolor) {
			this.tabborderforegroundcolor = tabborderforegroundcolor;
			if(tabPane != null) {
				tabPane.setBorderForegroundColor(this.tabborderforegroundcolor);
			}
	}


	public void setActiveBorderForegroundColor(Color activetabborderforegroundcolor) {
			this.activetabborderforegroundcolor = activetabborderforegroundcolor;
			if(tabPane != null) {
				tabPane.setActiveBorderForegroundColor(this.activetabborderforegroundcolor);
			}
	}

	public void addTabWidths(int width, int widthlabel, int widthtext, Integer tab_no) {
		if(tabPane != null) {
			tabPane.addTabWidths(width, widthlabel, widthtext, tab_no);
		}
	}
	
	/**
	 * The tab pane gets the full size given to this panel, not only the size of its header strip.
	 */
	public void setSize(int width, int height) {
		super.setSize(width, height);
		if(tabPane != null) {
			tabPane.setSize(width, height);
		}
	}
	
	/**
	 * Used only as the hover image for close buttons that addTab creates afterwards. Null makes
	 * them fall back to the bundled icon.
	 */
	public void setImageMouseEntered(Image img) {
		this.imagemouseentered = img;
	}
	
	public void setImageMouseExited(Image img) {
		this.imagemouseexited = img;
	}
}
