/*
 * Shows a set of pages as a vertical accordion. Each page is a title button over a content panel,
 * and the pages are stacked in a container with no layout manager, so the titles of pages up to
 * the open one sit at the top and the rest sit at the bottom. Pages are stored as child components
 * in reverse order: zero-based tab index i lives at component index childCount - 1 - i and carries
 * the one-based id i + 1. Clicking a title fires a TabWillChangeEvent. selectIndex then slides
 * pages between the two stacks, either animated on a separate thread or at once, and shows the
 * selected page's content. Controls reach pages through add, which queues them while their page
 * does not exist and replays them in addTab. The MyBoolean bb acts as both lock and busy flag for
 * resizing and sliding, so only one of them moves panels at a time.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.IsguiWorker;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.VelteraLayout;
import com.veltera.gui.client.TabChangeException;
import com.veltera.gui.client.TabWillChangeEvent;
import com.veltera.gui.client.TabWillChangeListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public class TabAccordion extends JPanel implements PicobolTabInterface {
	private static final long serialVersionUID = 0L;

	/**
	 * Height of each title bar in pixels. It starts at 25, and setFont raises it to the font
	 * height plus 4 when that is larger, never below 25.
	 */
	private int BTN_HEIGHT = 25; // l'altezza di ciascun pannello 
	
	/**
	 * Last width and height passed to setBounds; every page's bounds are computed from them.
	 */
	private int WIDTH = 0;
	private int HEIGHT = 0;

	private Image image;
	private int bitmapWidth;
	/**
	 * Maps a tab index to the bitmap number shown as its icon, so setImage can rebuild every icon
	 * from a new image.
	 */
	private Hashtable bitmapNumbers = new Hashtable();
	private Vector tabWillChangeListeners = new Vector();

	private boolean relativeoffset;
	/**
	 * Controls added for a tab index that does not exist yet, kept as Rbgctotabidx entries until
	 * addTab creates that tab; the list is created on first use.
	 */
	private Vector addtabidxvect;

	// queste variabili servono a gestire il panel nel quale visualizzare i componenti
	private int childCount; // il numero di pannelli presenti nell'accordion
	private int selectedIndex; // l'indice relativo al pannello selezionato

	private Color bg;

	private Color fg;

	private Font font;

	private KeyListener kl;

	/**
	 * movingcomponents is set while panels slide and repaintingcomponents while repaintPanel
	 * resizes them; title button clicks are ignored while either is true.
	 */
	private boolean movingcomponents = false;
	private boolean repaintingcomponents = false;
	/**
	 * Tab index of the page that is open in the slide layout. The initializer reads childCount
	 * while it is still 0, so the field starts at -1, which setChildVisible treats as the first
	 * display.
	 */
	private int visibleIndex = childCount - 1;
	private String name;
	
	/**
	 * Total animation time in milliseconds, spread over the pixels of one slide; zero or a
	 * negative value means no pause between steps.
	 */
	private int tabdelay = -1;

	private boolean istabflat;

	private int tabcolor;

	private Color tabbackgroundcolor;

	private Color tabforegroundcolor;

	private Color activetabbg;

	private Color activetabfg;

	private Color tabrolloverforegroundcolor;

	private Color tabrolloverbackgroundcolor;

	/**
	 * Lock and busy flag shared by repaintPanel and intmovePanels: whichever finds it false
	 * returns at once without moving anything.
	 */
	private MyBoolean bb = new MyBoolean(true);

	private MouseListener ml;

	/**
	 * Content area of one page. It repaints whenever the GradientManager reports a property
	 * change, and it paints the gradient over its whole area after the normal background.
	 */
	private class MyPanel extends JPanel {
		private int id;
		private RemoteTab parent;
		
		public MyPanel(RemoteTab parent, final int id) {
			this.parent = parent;
			this.id = id;
			gradientMgr.addPropertyChangeListener(
					new PropertyChangeListener() {
						@Override
						public void propertyChange(PropertyChangeEvent evt) {
							repaint();
						}
					});
		}
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			gradientMgr.paint((Graphics2D)g, 
					new Rectangle(0,0, this.getWidth(), this.getHeight()));
		}
		
		public int getid() {
			return id;
		}
		
		public void setid(int id) {
			this.id = id;
		}

		/**
		 * A page uses the parent tab's VelteraLayout when present so child controls are positioned
		 * by that layout.
		 */
		public LayoutManager getLayout() {
			if (this.parent != null && 
					this.parent.getLayout() instanceof VelteraLayout) {
				return this.parent.getLayout();
			} else {
				return super.getLayout();
			}

		}
	}

	/**
	 * One page: a ControlPanel2 title bar in the north and a MyPanel content area in the center,
	 * identified by a one-based id equal to its tab index plus one. Most setters forward to the
	 * title bar, the content panel, or both.
	 */
	private class ChildPanel2 extends JPanel {
		int id;
		ControlPanel2 cp2;
		MyPanel jp;
		TabAccordion parent;
		Font fontcp2;
		RemoteTab rt;
		
		public ChildPanel2(RemoteTab rt, final int id, String title, TabAccordion parent, String name) {
			super();
			this.id = id;
			this.rt = rt;
			this.parent = parent;
			setLayout(new BorderLayout());
			add(cp2 = new ControlPanel2(id, parent, (title != null) ? title : "", name), BorderLayout.NORTH);
			add(jp = new MyPanel(rt, id), BorderLayout.CENTER);
			// The content panel starts hidden, with its layout set to null, though getLayout still
			// reports the tab's VelteraLayout when there is one; setChildVisible shows only the
			// open page's content.
			jp.setLayout(null);
			jp.setVisible(false);
			cp2.setTabFlat(parent.getTabFlat());
			if (parent.getTabBackgroundColor() != null) {
				cp2.setTabBackgroundColor(parent.getTabBackgroundColor());
			}
			if (parent.getTabForegroundColor() != null) {
				cp2.setTabForegroundColor(parent.getTabForegroundColor());
			}
			// Applies a font that setFont remembered before cp2 existed, then forgets it.
			if (fontcp2 != null) {
				cp2.titleButton.setFont(fontcp2);
				cp2.titleButton.revalidate();
				fontcp2 = null;				
			}			
		}
		public int getid() {
			return id;
		}
		/**
		 * Keeps the page, its title bar and its content panel on the same id after pages are
		 * inserted or removed.
		 */
		public void setid(final int id) {
			this.id = id;
			cp2.setid(id);
			jp.setid(id);
		}
		public String gettitlebutton() {
			return ("LABEL " + id);
		}
		public ControlPanel2 getControlPanel() {
			return cp2;
		}
		public MyPanel getMyAccordionPanel() {
			return jp;
		}
		public void setIcon(ImageIcon icon) {
			cp2.setIcon(icon);
		}
		public void setEnabled(boolean b) {
			super.setEnabled(b);
			cp2.setEnabled(b);
			jp.setEnabled(b);
		}
		public void setAlignment(String alignment) {
			cp2.setAlignment(alignment);
		}
		public void addKeyListener(KeyListener kl) {
			super.addKeyListener(kl);
			cp2.addKeyListener(kl);
			jp.addKeyListener(kl);
		}
		public void removeKeyListener(KeyListener kl) {
			super.removeKeyListener(kl);
			cp2.removeKeyListener(kl);
			jp.removeKeyListener(kl);
		}
		public void setTitleAt(String title) {
			cp2.setTitleAt(title);
		}
		public String getTitleAt() {
			return cp2.getTitleAt();
		}
		public void setToolTipText(String toolTipText) {
			cp2.setToolTipText(toolTipText);
		}
		/**
		 * A configured tab background color takes precedence over the panel color for the title
		 * bar. The null checks cover calls made while the JPanel constructor installs
		 * look-and-feel defaults, before cp2 and jp are assigned.
		 */
		public void setBackground(Color bg) {
			super.setBackground(bg);
			if (cp2 != null && parent.getTabBackgroundColor() == null) {
				cp2.setBackground(bg);				
			}
			if (jp != null) {				
				jp.setBackground(bg);				
			}
		}
		public void setForeground(Color fg) {
			super.setForeground(fg);
			if (cp2 != null && parent.getTabForegroundColor() == null) {
				cp2.setForeground(fg);				
			}
			if (jp != null) {
				jp.setForeground(fg);				
			}
		}
		/**
		 * Without a title bar yet, the font is kept in fontcp2 so the constructor can apply it.
		 */
		public void setFont(Font f) {
			super.setFont(f);
			if (cp2 != null) {
				cp2.titleButton.setFont(f);
				cp2.titleButton.revalidate();				
			} else {
				fontcp2 = f;
			}
		}
		/**
		 * Empties the title bar and the content panel as well as this page.
		 */
		public void removeAll() {
			super.removeAll();
			cp2.removeAll();
			jp.removeAll();
		}
		public void requestFocus() {
			cp2.requestFocus();
		}

		public boolean requestFocusInWindow() {
			return cp2.requestFocusInWindow();
		}

		public void setTabFlat(boolean b) {
			cp2.setTabFlat(b);			
		}

		public void setTabForegroundColor(Color tabforegroundcolor) {
			cp2.setTabForegroundColor(tabforegroundcolor);
		}

		public void setTabBackgroundColor(Color tabbackgroundcolor) {
			cp2.setTabBackgroundColor(tabbackgroundcolor);
		}
	}

	/**
	 * Title bar of one page: a single button filling a bar BTN_HEIGHT pixels tall. Clicking it
	 * asks listeners to switch to this page, and hovering swaps in the rollover colors.
	 */
	private class ControlPanel2 extends JPanel {
		int id;
		JButton titleButton;
		boolean istabflat;
		Color bgsave;
		Color fgsave;
		public ControlPanel2(int id, final TabAccordion parent, String title, String name) {
			super();
			this.id = id;
			setLayout(new BorderLayout());
			add(titleButton = new JButton((title != null) ? title : "Panel " + id));
			if (name != null) {
				titleButton.setName(name);
			}
			// On entry, the current color is saved only for each rollover color that is set. On
			// exit, only saved colors are restored, and then both saves are cleared. A null save
			// therefore means the pointer is outside or no rollover color applies.
			titleButton.addMouseListener(new MouseAdapter() {
				public void mouseEntered(MouseEvent e) {
					if (tabrolloverforegroundcolor != null) {
						fgsave = titleButton.getForeground();
						titleButton.setForeground(tabrolloverforegroundcolor);						
					}
					if (tabrolloverbackgroundcolor != null) {
						bgsave = titleButton.getBackground();
						titleButton.setBackground(tabrolloverbackgroundcolor);						
					}
				}

				public void mouseExited(MouseEvent e) {
					if (fgsave != null) {
						titleButton.setForeground(fgsave);												
					}
					if (bgsave != null) {
						titleButton.setBackground(bgsave);												
					}
					bgsave = fgsave = null;
				}				
			});							
			// Fixes the preferred height to the title bar height while keeping the width computed
			// so far.
			final Dimension preferredSize = getPreferredSize();			
			preferredSize.height = BTN_HEIGHT;
			setPreferredSize(preferredSize);
			// The id is one-based, so getid() - 1 is the zero-based tab index. Clicks during a
			// slide or a resize are dropped, and a veto thrown by a listener is swallowed here.
			titleButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (!parent.getMovingComponents()) {
						try {
							fireTabWillChangeEvent(getid()-1);
						} catch(TabChangeException tex) {
						}
					}
				}
			});
			setTabFlat(parent.getTabFlat());
			if (parent.getTabBackgroundColor() != null) {
				setTabBackgroundColor(parent.getTabBackgroundColor());
			}
			if (parent.getTabForegroundColor() != null) {
				setTabForegroundColor(parent.getTabForegroundColor());
			}
		}
		public void addKeyListener(KeyListener kl) {
			super.addKeyListener(kl);
			titleButton.addKeyListener(kl);
		}

		public void removeKeyListener(KeyListener kl) {
			super.removeKeyListener(kl);
			titleButton.removeKeyListener(kl);
		}
		public int getid() {
			return id;
		}
		public void setid(final int id) {
			this.id = id;
		}
		public void setIcon(ImageIcon icon) {
			titleButton.setIcon(icon);
		}
		public void setEnabled(boolean b) {
			super.setEnabled(b);
			titleButton.setEnabled(b);
		}
		/**
		 * Accepts L, R or C in any case; any other value, or null, leaves the alignment unchanged.
		 */
		public void setAlignment(String alignment) {
			if (alignment != null) {
				if (alignment.equalsIgnoreCase("L")) {
					titleButton.setHorizontalAlignment(SwingConstants.LEFT);
				} else if (alignment.equalsIgnoreCase("R")) {
					titleButton.setHorizontalAlignment(SwingConstants.RIGHT);
				} else if (alignment.equalsIgnoreCase("C")) {
					titleButton.setHorizontalAlignment(SwingConstants.CENTER);
				}
			}
		}
		public void setTitleAt(String newTitle) {
			titleButton.setText(newTitle);
		}
		public String getTitleAt() {
			return titleButton.getText();
		}
		public void setToolTipText(String toolTipText) {
			titleButton.setToolTipText(toolTipText);
		}
		public void requestFocus() {
			titleButton.requestFocus();
		}

		public boolean requestFocusInWindow() {
			return titleButton.requestFocusInWindow();
		}
		/**
		 * While the pointer is over the button, bgsave holds the color to restore on exit, so it
		 * is replaced too; otherwise mouseExited would put back the old color.
		 */
		public void setTabBackgroundColor(Color tabbackgroundcolor) {
			if (bgsave != null) {
				bgsave = tabbackgroundcolor;
			}
			titleButton.setBackground(tabbackgroundcolor);
			setBackground(tabbackgroundcolor);
		}
		public void setTabForegroundColor(Color tabforegroundcolor) {
			if (fgsave != null) {
				fgsave = tabforegroundcolor;
			}
			titleButton.setForeground(tabforegroundcolor);									
			setForeground(tabforegroundcolor);									
		}
		/**
		 * Flat tabs draw the button without its border and without filling its content area.
		 */
		public void setTabFlat(boolean b) {
			if (b) {
				titleButton.setBorderPainted(false);
				titleButton.setContentAreaFilled(false);
			} else {
				titleButton.setBorderPainted(true);
				titleButton.setContentAreaFilled(true);
			}
		}
		/**
		 * Reads BTN_HEIGHT on every call, so a height changed by setFont applies at the next
		 * layout.
		 */
		public Dimension getPreferredSize() {
			final Dimension preferredSize = super.getPreferredSize();
			preferredSize.height = BTN_HEIGHT;
			return preferredSize;
		}


	}

	/**
	 * Mutable boolean wrapper, so that one object can serve as both the lock and the busy flag.
	 */
	private class MyBoolean {
		private boolean b;
		public MyBoolean(boolean b) {
			this.b = b;
		}
		public boolean getValue() {
			return b;
		}
		public void setValue(boolean b) {
			this.b = b;
		}
	}
	/**
	 * A deferred add request holding the control, its ordering index, the target tab index and the
	 * component-to-control map; intadd replays it once that tab exists.
	 */
	private class Rbgctotabidx {
		RemoteBaseGUIControl rbgc;
		int index;
		int tabindex;
		Hashtable childGraphics;

		public Rbgctotabidx(RemoteBaseGUIControl rbgc, int index, int tabindex, Hashtable childGraphics) {
			this.rbgc = rbgc;
			this.index = index;
			this.tabindex = tabindex;
			this.childGraphics = childGraphics;
		}
		public RemoteBaseGUIControl getRbgc() {
			return rbgc;
		}
		public int getIndex() {
			return index;
		}
		public int getTabIndex() {
			return tabindex;
		}
		public Hashtable getChildGraphics() {
			return childGraphics;
		}		
	}

	/**
	 * Every MyPanel registers a listener on it and paints through it, so it has to be non-null
	 * before the first page is created.
	 */
	private GradientManager gradientMgr;

	/**
	 * Starts as an empty container with no layout manager, so pages are positioned only by
	 * explicit bounds; when not boxed, it gets a lowered bevel border.
	 */
	public TabAccordion(boolean table, boolean relativeoffsetcont, boolean boxed, GradientManager gradientMgr) {

		this.relativeoffset = relativeoffsetcont;
		this.gradientMgr = gradientMgr;
		
		if (!boxed) {
			this.setBorder(BorderFactory.createLoweredBevelBorder());			
		}
		setLayout(null);
		setOpaque(false);
		if (childCount > 0) {
			int y = 0; // ordinata del bottone
			int height; // altezza del bottone
			height = HEIGHT - 1 - ((childCount - 1) * BTN_HEIGHT); 
			for (int k = 0; k < childCount; ++k) {
				final ChildPanel2 cp2 = new ChildPanel2(null, k + 1, null, this, name);		
				add(cp2);
				cp2.setBounds(0, y + 1, WIDTH, height);
				if (kl != null) {
					cp2.addKeyListener(kl);
				}
				if (k < childCount - 1) {
					y += BTN_HEIGHT;					
				}
				if (ml != null) {
					cp2.removeMouseListener(ml);
				}
			}
			setZOrder();
		}
	}

	/**
	 * setta la dimensione del container
	 */
	public void setBounds(int x, int y, int larghezza, int altezza) {
		// Stores the new size. When pages exist, it recomputes every page's position and height
		// through an IsguiWorker, so the open page keeps filling the space left by the title bars.
		super.setBounds(x, y, larghezza, altezza);
		WIDTH = larghezza;
		HEIGHT = altezza;

		if (childCount > 0) {
			new IsguiWorker(false) {
				@Override
				public void launch() {
					repaintPanel(BTN_HEIGHT);
				}
			}.start();
		}
		doLayout();
	}

	/**
	 * Gives the selected page's title bar the active colors, but only when tabs are flat or a tab
	 * color is configured; component index childCount - selectedIndex - 1 is that page.
	 */
	private void setActiveBGFG() {       
		Component c = null;
		if ((c = getComponent(childCount - selectedIndex - 1)) != null && c instanceof ChildPanel2) {
			if (istabflat || tabbackgroundcolor != null) {
				if (activetabbg != null) {
					((ChildPanel2)c).getControlPanel().setTabBackgroundColor(activetabbg);				
				}
			}
			if (istabflat || tabforegroundcolor != null) {
				if (activetabfg != null) {
					((ChildPanel2)c).getControlPanel().setTabForegroundColor(activetabfg);					
				}
			}                                             
		}
	}       

	/**
	 * Switching pages takes three steps in order. First, the previously selected title bar gets
	 * its normal colors back (the tab color, else the panel color) when an active background is
	 * set or tabs are flat. Next, the new index is stored and the animated slide starts. Last, the
	 * new title bar gets the active colors. With no pages it does nothing.
	 */
	public void selectIndex(int index) {
		if (this.getComponentCount() == 0) {
			return;
		}
		Component c = null;
		if ((c = getComponent(childCount - selectedIndex - 1)) != null && c instanceof ChildPanel2) {
			if (activetabbg != null || istabflat) {
				if (tabbackgroundcolor != null) {
					((ChildPanel2)c).getControlPanel().setTabBackgroundColor(tabbackgroundcolor);
				} else if (bg != null) {
					((ChildPanel2)c).getControlPanel().setTabBackgroundColor(bg);
				}
			}
			if (activetabbg != null || istabflat) {
				if (tabforegroundcolor != null) {
					((ChildPanel2)c).getControlPanel().setTabForegroundColor(tabforegroundcolor);
				} else if (fg != null) {
					((ChildPanel2)c).getControlPanel().setTabForegroundColor(fg);
				}
			}
		}
		selectedIndex = index;
		setChildVisible(index);            
		setActiveBGFG();
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * Out-of-range indexes give false, because getComponent returns null for them.
	 */
	public boolean isEnabledAt(int zeroBasedIndex) {
		Component c = getComponent(childCount - zeroBasedIndex - 1);
		if (c instanceof ChildPanel2) {
			return ((ChildPanel2)c).isEnabled();
		}
		return false;
	}

	/**
	 * Disabling a page disables both its title button and its content panel.
	 */
	public void setEnabledAt(int index, boolean b) {
		Component c = null;
		if ((c = getComponent(childCount - index - 1)) != null && c instanceof ChildPanel2) {
			((ChildPanel2)c).setEnabled(b);
		}
		repaint();
	}

	public void setAlignmentAt(int index, String alignment) {
		Component c = null;
		if ((c = getComponent(childCount - index - 1)) != null && c instanceof ChildPanel2) {
			((ChildPanel2)c).setAlignment(alignment);
		}
		repaint();
	}

	public int getTabCount() {
		return childCount;
	}

	public void setMnemonicAt(int index, int mnemonic) {
	}

	public void setDisplayedMnemonicIndexAt(int index, int displayedMnemonicIndex) {
	}

	public void addMouseListener(MouseListener ml) {
		super.addMouseListener(ml);
		this.ml = ml;
	}

	public void removeMouseListener(MouseListener ml) {
		super.removeMouseListener(ml);
		this.ml = null;
	}

	/**
	 * Stores the listener so pages created later get it too, and adds it to each existing page,
	 * which passes it on to its title button and content panel.
	 */
	public void addKeyListener(KeyListener kl) {
		super.addKeyListener(kl);
		this.kl = kl;
		Component comp[] = getComponents();
		for (int i = 0; i < comp.length; ++i) { 
			comp[i].addKeyListener(kl);
		}
	}

	public void removeKeyListener(KeyListener kl) {
		this.kl = null;
		Component comp[] = getComponents();
		for (int i = 0; i < comp.length; ++i) { 
			comp[i].removeKeyListener(kl);
		}
	}

	public void addTabWillChangeListener(TabWillChangeListener tlw) {
		tabWillChangeListeners.addElement(tlw);
	}
	public void removeTabWillChangeListener(TabWillChangeListener tlw) {
		tabWillChangeListeners.remove(tlw);
	}

	/**
	 * Rebuilds the icon of each tab listed in bitmapNumbers from the new image, or clears them all
	 * when the image is null.
	 */
	public void setImage(Image image) {
		this.image = image;
		Enumeration keys = bitmapNumbers.keys();
		while (keys.hasMoreElements()) {
			Integer k = (Integer)keys.nextElement();
			setIconAt(k.intValue(), (this.image != null) ? getIcon(((Integer)bitmapNumbers.get(k)).intValue()) : null);
		}
	}

	public Image getImage() {
		return image;
	}

	public void setBitmapWidth(int w) {
		this.bitmapWidth = w;
	}

	public int getBitmapWidth() {
		return bitmapWidth;
	}

	/**
	 * Takes a zero-based index and removes the page with the matching one-based id.
	 */
	public int myremoveTabAt(int index) {
		removePanel(index + 1);
		return index;
	}


	/**
	 * Bitmap numbers of zero or below give no icon. Otherwise it asks ScreenUtility.getImage for
	 * bitmap bmpNo of the image with width bitmapWidth, and returns null when that gives nothing.
	 */
	public ImageIcon getIcon(int bmpNo) {
		if (bmpNo > 0) {
			Image m = ScreenUtility.getImage(bitmapWidth, -1, image, bmpNo);
			return (m != null) ? new ImageIcon(m) : null;
		}
		return null;
	}


	/**
	 * A positive number is recorded for setImage and shown; zero or less removes the record and
	 * clears the icon.
	 */
	public void setBitmapNumberAt(int index, int bmpNo) {
		if (bmpNo > 0) {
			bitmapNumbers.put(new Integer(index), new Integer(bmpNo));
		} else {
			bitmapNumbers.remove(new Integer(index));
		}
		setIconAt(index, getIcon(bmpNo));
	}

	public void setIconAt(int index, ImageIcon icon) {
		Component c = null;
		if ((c = getComponent(childCount - index - 1)) != null && c instanceof ChildPanel2) {
			((ChildPanel2)c).setIcon(icon);
		}
	}

	/**
	 * Missing pages and null titles both give an empty string.
	 */
	public String mygetTitleAt(int index) {
		String title = "";
		Component c = null;
		if ((c = getComponent(childCount - index - 1)) != null && c instanceof ChildPanel2) {
			title = ((ChildPanel2)c).getTitleAt();
		}
		return (title != null) ? title : "";
	}
	public void mysetTitleAt(int index, String title, JTabbedPane jtp) {
		Component c = null;
		if ((c = getComponent(childCount - index - 1)) != null && c instanceof ChildPanel2) {
			((ChildPanel2)c).setTitleAt(title);
		}
	}

	public void setTabPlacement(int tabPlacement) {
	}

	public void removeAllTabs() {
		childCount = 0;
		selectedIndex = 0;
		removeAll();
	}

	public JTabbedPane getJTabbedPane() {
		return null;
	}

	public Integer getPosition(Integer id) {
		return new Integer(-1);
	}

	public void setTextNoRotate(boolean tabsnotrotated) {
	}

	/**
	 * Every child is cast to ChildPanel2, so only pages may be added to this container; the
	 * tooltip goes onto each title button.
	 */
	public void setToolTipText(String toolTipText) {
		super.setToolTipText(toolTipText);
		Component c[] = getComponents();
		for (int i = 0; i < c.length; ++i) {
			((ChildPanel2)c[i]).setToolTipText(toolTipText);
		}
	}

	/**
	 * Returns a disabled-looking copy for an ImageIcon, and null for any other icon type.
	 */
	public ImageIcon toGray(Icon icon) {
		if (icon instanceof ImageIcon) {
			Image grayImage = GrayFilter.createDisabledImage(((ImageIcon)icon).getImage());
			return new ImageIcon(grayImage);
		}
		return null;
	}

	/**
	 * Ignores ids outside 0 to tab count - 1. Listeners are called in registration order, and a
	 * TabChangeException from one of them stops the rest and reaches the caller.
	 */
	public void fireTabWillChangeEvent(int id) throws TabChangeException {
		if (id >= 0 && id < getTabCount()) {
			TabWillChangeEvent tab = new TabWillChangeEvent(this, id);
			for (Enumeration<TabWillChangeListener> e = tabWillChangeListeners.elements() ; e.hasMoreElements() ;) {
				e.nextElement().stateWillChange(tab);
			}
		}
	}

	public void mydoLayout() {
	}

	/**
	 * Remembers the color for pages added later and for restoring an unselected title bar in
	 * selectIndex; the cast assumes every child is a page.
	 */
	public void setBackground(Color bg) {
		this.bg = bg;
		super.setBackground(bg);
		Component c[] = getComponents();
		for (int i = 0; i < c.length; ++i) {
			((ChildPanel2)c[i]).setBackground(bg);
		}
	}

	/**
	 * Same as setBackground, for the foreground: it is remembered for new pages and for
	 * selectIndex.
	 */
	public void setForeground(Color fg) {
		this.fg = fg;
		super.setForeground(fg);
		Component c[] = getComponents();
		for (int i = 0; i < c.length; ++i) {
			((ChildPanel2)c[i]).setForeground(fg);
		}
	}

	public Font getFont() {
		return (font != null) ? font : super.getFont();
	}

	/**
	 * Only a non-null font that differs from the current one has an effect. The new title height
	 * is measured first; a font 30 pixels high, for example, gives max(34, 25) = 34. Every page
	 * gets the font. When the height changes, BTN_HEIGHT is updated and the pages are repositioned
	 * through an IsguiWorker before the layout runs.
	 */
	public void setFont(Font font) {
		if (font != null) {
			if (this.font == null || !this.font.equals(font)) {
				int newBtnHeight = getBtnHeight(font);
				this.font = font;
				super.setFont(font);
				Component c[] = getComponents();
				for (int i = 0; i < c.length; ++i) {
					((ChildPanel2)c[i]).setFont(font);
				}
				if (newBtnHeight != BTN_HEIGHT) {
					BTN_HEIGHT = newBtnHeight;
					if (childCount > 0) {
						final int newBtnHeight2 = newBtnHeight; 
						new IsguiWorker(false) {
							@Override
							public void launch() {
								repaintPanel(newBtnHeight2);
							}
						}.start();
					}
					doLayout();
				}
			}
		}
	}

	private int getBtnHeight(Font font) {
		return Math.max(getFontMetrics(font).getHeight() + 4, 25);
	}

	public void destroy() {
	}

	/**
	 * Empties the title bar and content of every page before removing the pages themselves.
	 */
	public void destroy(Hashtable childGraphics) {
		Component c[] = getComponents();
		for (int i = 0; i < c.length; ++i) {
			((ChildPanel2)c[i]).removeAll();
		}
		removeAll();
	}		

	/**
	 * Key presses reaching the accordion go to the listener stored by addKeyListener; releases and
	 * typed keys are dropped.
	 */
	public void keyPressed(KeyEvent e) {
		if (kl != null) {
			kl.keyPressed(e);        
		}
	}

	public void keyReleased(KeyEvent e) {        
	}
	public void keyTyped(KeyEvent e) {
	}

	/**
	 * Ignores null controls and controls without a component. A tab index that already exists is
	 * handled now; any other is queued, and addTab replays it when a tab with that index is
	 * created.
	 */
	public void add(RemoteBaseGUIControl rbgc, int index, int tabIndex, Hashtable childGraphics) {
		if ((rbgc != null) && (rbgc.getComponent() != null)) {
			if (tabIndex >= 0 && tabIndex < getTabCount()) {
				intadd(rbgc, index, tabIndex, childGraphics);
			} else {
				if (addtabidxvect == null) {
					addtabidxvect = new Vector();
				}
				addtabidxvect.add(new Rbgctotabidx(rbgc, index, tabIndex, childGraphics));
			}
		}
	}
	/**
	 * Places one control on a page. Unless offsets are relative, the control's window coordinates
	 * become page coordinates: the accordion's position (or its original bounds from the window's
	 * VelteraLayout) is subtracted, 5 is added and one title height is removed. For example, with
	 * the accordion at (100, 50), a control at (120, 100) and BTN_HEIGHT 25, the control lands at
	 * (20, 30).
	 */
	private void intadd(RemoteBaseGUIControl rbgc, int index, int tabIndex, Hashtable childGraphics) {  
		Point loc = null;
		Point sloc = null;
		MyPanel jp = null;
		if ((jp = getMyAccordionPanel(getTabCount() - 1 - tabIndex)) != null) {
			Component component;
			component = (Component)rbgc.getComponent();
			if (!relativeoffset) {
				// Come per il solito, per quanto riguarda il layer interno, quando
				// sono utilizzati i Layer occorre togliere l'offset del top-layer
				// dato che altrimenti c'e' il doppio offset nella posizione e si ottiene
				// un bordo a sinistra di 2 pixel, come quello del radio.
				loc = getLocation();
				VelteraLayout layout = null;
				LayoutManager lm = null;
				if (rbgc.getParentWindow() != null &&
						(lm = rbgc.getParentWindow().getLayout()) != null &&
						lm instanceof VelteraLayout) {
					layout = (VelteraLayout) lm;
					VelteraLayout.LayoutData ld = layout.getLayoutData(this);
					if (ld != null) {
						loc = new Point(ld.getOrigBounds().x, 
								ld.getOrigBounds().y);
					}
				}
				// sloc is zeroed, so the content panel's own position plays no part in the offset.
				sloc = jp.getLocation();
				sloc.x = sloc.y=0;
				Point cloc = component.getLocation();
				// tolto l'offset del frame
				cloc.y-=(sloc.y+loc.y);
				cloc.x-=(sloc.x+loc.x);
				cloc.y += 5;
				if (tabIndex >= 0) {
					cloc.y -= BTN_HEIGHT;
				}
				lm = null;
				// With a VelteraLayout window, the control is marked as already located and is
				// moved through rbgc when the layout knows the component. A window with another
				// layout manager leaves the position untouched, and a window without a layout, or
				// no window at all, moves the component directly.
				if (rbgc.getParentWindow() != null &&
						(lm = rbgc.getParentWindow().getLayout()) != null) {
					if (lm instanceof VelteraLayout) {
						VelteraLayout.LayoutData ld = ((VelteraLayout)lm).getLayoutData(component);
						rbgc.alreadyloc = true;
						if (ld != null) {
							rbgc.setLocation(cloc.x, cloc.y, false);
						} else {
							component.setLocation(cloc);
						}
					} 
				} else {
					component.setLocation(cloc);
				}
			}
			// A component already on the page stops the insert, so adding it twice creates no
			// duplicate, though the position change above still applies. Otherwise the component
			// goes in before the first child for which RemoteDisplayWindow.shouldInsertBefore
			// returns true, or at the end.
			int j = 0;
			Component c[] = jp.getComponents();
			for (j = 0; j < c.length; ++j) {
				if (c[j] == rbgc.getComponent()) {
					return;
				} else {
					if (RemoteDisplayWindow.shouldInsertBefore(rbgc, 
							(RemoteBaseGUIControl)childGraphics.get(c[j]))) {
						break;
					}
				}               
			}      
			jp.add(component, j);
		}
	}

	/**
	 * j is a zero-based tab index; a missing page gives false.
	 */
	public boolean isAlreadyAdd(RemoteBaseGUIControl rbgc, int j) {
		Component c[];
		MyPanel jp = null;
		boolean d = false;
		if ((jp = getMyAccordionPanel(getTabCount() - 1 - j)) != null) {
			c = jp.getComponents();
			for (int i = 0; i < c.length; ++i) {
				if (c[i] == rbgc.getComponent()) {
					d = true;
				}           
			}            
		}
		return d;
	}

	/**
	 * index is used as a component index, which runs opposite to tab order: component 0 is the
	 * last tab.
	 */
	public Container getPanelAt(int index) {
		return getMyAccordionPanel(index);
	}
	private MyPanel getMyAccordionPanel(int index) {
		Component c = null;
		if ((c = getComponent(index)) != null && c instanceof ChildPanel2) {
			return ((ChildPanel2)c).getMyAccordionPanel();
		}
		return null;
	}

	/**
	 * Clears the recorded original container size of each page whose layout is a VelteraLayout.
	 */
	protected void resetLayoutManager() {
		MyPanel jp = null;
		LayoutManager lm = null;     
		for (int j = 0; j < getTabCount(); ++j) {
			if ((jp = getMyAccordionPanel(j)) != null &&
					(lm = jp.getLayout()) instanceof VelteraLayout) {
				((VelteraLayout)lm).setOriginalContainerSize(null);
			}
		}
	}

	/**
	 * Runs the superclass layout through an IsguiWorker instead of directly.
	 */
	public void doLayout() {
		new IsguiWorker(false) {
			public void launch() {
				TabAccordion.super.doLayout();
			}
		}.start();
	}

	/**
	 * Applies the same window-to-page conversion as intadd to loc, modifying and returning the
	 * Point it was given. When tabbounds is given, it replaces the accordion's location as the
	 * origin. index goes straight to getMyAccordionPanel, so it is a component index.
	 */
	public Point convertXY(String Text, Point loc, int index, Rectangle tabbounds) {
		MyPanel jp = null;
		if (index < getTabCount()) {
			if ((jp = getMyAccordionPanel(index)) != null) {
				if (!relativeoffset) {
					Point ploc = getLocation();
					if (tabbounds != null) {
						ploc = new Point(tabbounds.x, 
								tabbounds.y);                        
					}

					Point sloc = jp.getLocation();
					sloc.x = sloc.y=0;
					loc.y-=(sloc.y+ploc.y);
					loc.x-=(sloc.x+ploc.x);
					loc.y += 5;
					if (index >= 0) {
						loc.y -= BTN_HEIGHT;
					}
				}
			}
		}
		return loc;
	}
	public boolean modifypanels() {  
		return false;
	}

	public void setActiveAccept(boolean b) {
		if (b) {
			setActiveBGFG();
		}
	}

	public JPanel getBorderedPane() {
		return null;
	}

	public JTabbedPane getTabbedPane() {
		return null;
	}

	/**
	 * Before inserting, all pages are brought to the layout with the last tab open, where each
	 * title sits at (id - 1) * BTN_HEIGHT; the shifting in addPanel relies on that. childCount
	 * grows before addPanel, so the new tab count is already in effect. An index inside the new
	 * range inserts there; any other appends and is replaced by the last index, which is what gets
	 * returned.
	 */
	public int addTab(RemoteTab rt, String title, int tabIndex, JTabbedPane jtp, int w, int h) {
		if (childCount > 1 && getVisibleIndex() != childCount - 1) {
			setChildVisible(childCount - 1, true);
		}

		childCount++;
		if (tabIndex >= 0 && tabIndex < getTabCount()) {
			addPanel(rt, tabIndex + 1, title, w, h, bg, fg);
		} else {
			addPanel(rt, getTabCount(), title, w, h, bg, fg);
			tabIndex = getTabCount() - 1;
		}
		// Reopens the selected page without animation.
		setChildVisible(selectedIndex, true);
		// aggiunge i controlli in attesa della pagina appena creata
		if (addtabidxvect != null) {
			doLayout();
			int j = 0;
			ListIterator it = addtabidxvect.listIterator(j);
			Object object = null;
			while (it.hasNext()) {
				object = (Rbgctotabidx)it.next();
				if (object != null && 
						((Rbgctotabidx)object).getTabIndex() == tabIndex &&
						((Rbgctotabidx)object).getTabIndex() < getTabCount()) {
					intadd(((Rbgctotabidx)object).getRbgc(), 
							((Rbgctotabidx)object).getIndex(), 
							((Rbgctotabidx)object).getTabIndex(),
							((Rbgctotabidx)object).getChildGraphics());
					// Placed entries leave the queue; entries for other tabs stay until their tab
					// is created.
					it.remove();
				}
			}
		}		
		return tabIndex;
	}
	/**
	 * Inserts the page with the given one-based id and expects childCount to have been raised
	 * already. All pages get the new height HEIGHT - 1 - (childCount - 1) * BTN_HEIGHT, which for
	 * HEIGHT 300, three tabs and BTN_HEIGHT 25 is 249. Pages that come after the new one in tab
	 * order (component indexes below childCount - id) move down one title height and get id
	 * childCount - k.
	 */
	public void addPanel(RemoteTab rt, int id, String title, int w, int h, Color c, Color f) {
		int y = 0; // ordinata del bottone
		int height; // altezza del bottone
		height = HEIGHT - 1 - ((childCount - 1) * BTN_HEIGHT);
		int yoffset = 0;
		Component cc = null;
		int ccount = getComponentCount();
		for (int k = 0; k < childCount - 1; ++k) {
			cc = null;
			if (k < ccount) {
				cc = getComponent(k);
			}
			if (cc != null && cc instanceof ChildPanel2) {
				yoffset = ((ChildPanel2)cc).getid() * BTN_HEIGHT;
				if (k < childCount - id) {
					((ChildPanel2)cc).setBounds(0, yoffset, WIDTH, height);
					((ChildPanel2)cc).setid(childCount - k);					
				} else {
					((ChildPanel2)cc).setPreferredSize(new Dimension(WIDTH, height));				
					((ChildPanel2)cc).setSize(new Dimension(WIDTH, height));				
				}
				((ChildPanel2)cc).validate();
			}
			if (k == childCount - id) {
				y = (id - 1) * BTN_HEIGHT;
			}
		}
		// The new page goes in at component index childCount - id, with its title at (id - 1) *
		// BTN_HEIGHT and its content panel sized w by h.
		ChildPanel2 cp2 = new ChildPanel2(rt, id, title, this, name);
		cp2.setFont(getFont());
		add(cp2, childCount - id);
		cp2.setBounds(0, y, WIDTH, height);
		cp2.getMyAccordionPanel().setSize(w, h);
		if (c != null) {
			cp2.setBackground(c);
			cp2.getMyAccordionPanel().setBackground(c);
		}
		if (f != null) {
			cp2.setForeground(f);
			cp2.getMyAccordionPanel().setForeground(f);
		}
		if (kl != null) {
			cp2.addKeyListener(kl);
		}
		if (ml != null) {
			cp2.removeMouseListener(ml);
		}
		cp2.validate();
		// Marks the last page as open, matching the positions just set, before addTab reopens the
		// selected page.
		visibleIndex = childCount - 1;
		this.validate();
	}
	/**
	 * Removes the page with the given one-based id. Like addTab, it first brings the pages to the
	 * last-open layout. Ids above the tab count are ignored, and a single remaining page is simply
	 * removed. Otherwise the height grows by one title, later pages move up one title height and
	 * are renumbered, the selected index is clamped to the last tab, and that page is reopened
	 * without animation.
	 */
	public void removePanel(int id) {
		if (childCount > 1 && getVisibleIndex() != childCount - 1) {
			setChildVisible(childCount - 1, true);
		}
		if (childCount == 0) {
			return;
		} else if (id > childCount) {
			return;
		} else if (childCount == 1) {
			if (getComponentCount() == 1) {
				Component c = getComponent(0);
				if (c != null && c instanceof ChildPanel2) {					
					((ChildPanel2)c).setVisible(false);
					remove(0);
				}
			}
			childCount--;
			this.validate();
			return;
		}
		int height = HEIGHT - 1 - ((childCount - 2) * BTN_HEIGHT); 
		Component cc = null;
		if (id > 0 && id <= childCount) {
			remove(childCount - id);
			int ccount = getComponentCount();
			for (int k = 0; k <= ccount; ++k) {
				cc = null;
				if (k < ccount) {
					cc = getComponent(k);
				}
				if (cc != null && cc instanceof ChildPanel2) {
					if (k <= ccount - id) {
						((ChildPanel2)cc).setBounds(0, ((ChildPanel2)cc).getBounds().y - BTN_HEIGHT, WIDTH, height);
						((ChildPanel2)cc).setid(ccount - k);
					} else {
						((ChildPanel2)cc).setPreferredSize(new Dimension(WIDTH, height));				
						((ChildPanel2)cc).setSize(new Dimension(WIDTH, height));				
					}
					((ChildPanel2)cc).validate();
				}
			}
		}
		childCount--;
		visibleIndex = childCount - 1;
		if (selectedIndex >= childCount) {
			selectedIndex = childCount - 1;
		}
		setChildVisible(selectedIndex, true);
		this.validate();
	}

	//serve a modificare la dimensione dei panel quando viene ridimensionato il container
	public void repaintPanel(int heightTmp) {
		// Places every page from scratch. Tab j has its title at j * BTN_HEIGHT, pushed down by
		// height - BTN_HEIGHT when j comes after the open page. With HEIGHT 300, three tabs,
		// BTN_HEIGHT 25 and tab 0 open, the tabs sit at 0, 249 and 274. Returns at once when a
		// slide or another resize holds bb.
		synchronized(bb) {
			if (!bb.getValue()) {
				return;
			}
			bb.setValue(false);
			int height; // altezza del bottone
			height = HEIGHT - 1 - ((childCount - 1) * BTN_HEIGHT);
			int yoffset = 0;
			Component cc = null;
			int ccount = getComponentCount();
			repaintingcomponents = true;
			for (int k = childCount - 1, j = 0; k >= 0 && j < childCount; --k, ++j) {
				cc = null;
				if (j < ccount) {
					cc = getComponent(k);
				}
				if (cc != null && cc instanceof ChildPanel2) {
					yoffset = (((ChildPanel2)cc).getid() - 1) * BTN_HEIGHT;
					if (j > visibleIndex) {
						yoffset += height - BTN_HEIGHT;
					}
					((ChildPanel2)cc).setBounds(0, yoffset, WIDTH, height);
					((ChildPanel2)cc).validate();
					((ChildPanel2)cc).getControlPanel().validate();
					((ChildPanel2)cc).doLayout();
				}
			}
			this.validate();
			repaintingcomponents = false;
			bb.setValue(true);
		}
	}

	/**
	 * True while panels slide or are being resized; title buttons ignore clicks during that time.
	 */
	public boolean getMovingComponents() {
		return movingcomponents || repaintingcomponents;
	}

	public int getVisibleIndex() {
		return visibleIndex;
	}

	public void setremovePanel(int index) {
	}
	public void setaddPanel(int index) {
	}

	private void setZOrder() {
		Component cc[] = getComponents();
		for (int i = 0; i < cc.length - 1; ++i) {
			setComponentZOrder(cc[i], cc.length - 1 - i);			
		}
	}

	/**
	 * Opens a page with animation.
	 */
	public void setChildVisible(int index) {
		setChildVisible(index, false);
	}

	/**
	 * Hides the open page's content, works out which pages must slide and how far, moves them,
	 * then shows the selected page's content (or the content of index when nothing is selected).
	 * Opening a later tab lifts tabs visibleIndex + 1 to index by the page height minus one title;
	 * opening an earlier tab drops tabs index + 1 to visibleIndex by the same distance.
	 */
	public void setChildVisible(int index, boolean noanimation) {
		MyPanel jp = null;
		if (visibleIndex >= 0) {
			if (childCount > 0) {
				if ((jp = getMyAccordionPanel(getTabCount() - 1 - visibleIndex)) != null) {
					jp.setVisible(false);
				}
			}
		}
		int[] a = new int[0];
		int endloop = 0;
		int endloopw = 0;
		int sid = -1;
		// When visibleIndex is -1, the first page is set up as open, and the call then repeats for
		// the requested index.
		if (visibleIndex == -1) {
			sid = index;
			index = visibleIndex = 0;
			endloop = (BTN_HEIGHT - ((getComponentCount() > 0) ? getComponent(0).getHeight() : 0));
			endloopw = 0;
			a = new int[1];
			a[0] = 0;            
			noanimation = false;
		} else if (visibleIndex < index) {
			endloop = (BTN_HEIGHT - getComponent(visibleIndex).getHeight());
			endloopw = (BTN_HEIGHT - getComponent(visibleIndex).getWidth());            
			a = new int[index - visibleIndex];            
			for (int k = visibleIndex, j1 = 0; k < index; ++k, ++j1) {
				a[j1] = k + 1;
			}
		} else if (visibleIndex > index) {
			endloop = (getComponent(visibleIndex).getHeight() - BTN_HEIGHT);
			endloopw = (getComponent(visibleIndex).getWidth() - BTN_HEIGHT);            
			a = new int[visibleIndex - index];            
			for (int k = index, j1 = 0; k < visibleIndex; ++k, ++j1) {
				a[j1] = k + 1;
			}        
		} 
		movePanels(a, endloop, endloopw, noanimation);
		visibleIndex = index;

		if (selectedIndex >= 0) {
			jp = getMyAccordionPanel(getTabCount() - 1 - selectedIndex);
		} else {
			jp = getMyAccordionPanel(getTabCount() - 1 - visibleIndex);
		}
		if (jp != null) {
			jp.setVisible(true);
		}
		if (sid >= 0) {
			setChildVisible(sid, noanimation);
		}
	}

	private void movePanels(final int a[], final int endloop, final int endloopw, final boolean noanimation) {  
		// movingcomponents is raised before the work starts, so clicks are ignored at once; with
		// animation the slide runs on a new thread and this call returns immediately.
		movingcomponents = true;
		if (noanimation) {
			intmovePanels(a, endloop, endloopw, noanimation);         
		} else {
			Thread t = new Thread(new Runnable() {
				public void run() {
					intmovePanels(a, endloop, endloopw, noanimation);         
				}
			}
			);
			t.setPriority(Thread.NORM_PRIORITY);
			t.start();
		}
	}

	/**
	 * Slides the pages in a by endloop pixels: down when positive, up when negative, one pixel per
	 * step by default. tabdelay is spread over the distance to give a pause per step, and short
	 * pauses are traded for bigger steps. With tabdelay 1000 and a 224-pixel drop, the pause is
	 * 1000 / 224 = 4 ms, raised to 12 ms with 5-pixel steps, giving 44 steps of 5 pixels and 4
	 * steps of 1.
	 */
	private synchronized void intmovePanels(int a[], int endloop, int endloopw, boolean noanimation) {
		Component cc[] = getComponents();
		int incr = 1;
		int iend = endloop > 0 ? endloop : 0;
		int istart = endloop > 0 ? 0 : endloop;
		int idown = endloop > 0 ? incr : -incr;  
		int tabdelayc = 0;
		if (!noanimation) {
			if (tabdelay > 0) {
				if (iend > 0) {
					tabdelayc = tabdelay / iend;
				} else if (istart != 0) {
					tabdelayc = tabdelay / istart;
				}
				if (tabdelayc < 0) {
					tabdelayc *= -1;
				}
			}
		}

		// Returns without moving anything if a resize or another slide holds the flag.
		synchronized(bb) {
			if (!bb.getValue()) {
				return;
			}
			bb.setValue(false);
			int istartsav = incr;   
			int idownsav = idown;
			if (!noanimation) {
				// Pauses of 4 to 10 ms become 5-pixel steps with a tripled pause, or, past 500
				// pixels, 10-pixel steps with a doubled pause. A 3 ms pause becomes 10-pixel
				// steps, with the pause doubled past 500 pixels and otherwise multiplied by 5.
				// Pauses of 2 ms or less become 20-pixel steps, and longer pauses keep 1-pixel
				// steps.
				if (tabdelayc >= 4 && tabdelayc <= 10) {
					if (iend > 500 || istart > 500) {
						tabdelayc *= 2;
						idown *= 10;
						incr *= 10;
					} else {
						tabdelayc *= 3;
						idown *= 5;
						incr *= 5;            		
					}
				} else if (tabdelayc == 3) {
					if (iend > 500 || istart > 500) {
						tabdelayc *= 2;            			
					} else {
						tabdelayc *= 5;
					}
					idown *= 10;
					incr *= 10;            		            	
				} else if (tabdelayc <= 2) {
					idown *= 20;
					incr *= 20;            		
				}            	    
			}
			while (istart < iend) {
				// con l'animazione attende tabdelayc ms tra un passo e l'altro
				if (!noanimation && tabdelayc > 0) {
					try {
						Thread.sleep(tabdelayc);		
					} catch (InterruptedException ex) {            
						// An interrupt ends the stepping early.
						break;
					}
				}
				for (int i = 0; i < a.length; ++i) {  
					// a holds tab indexes; cc.length - 1 - a[i] is the matching component index.
					Point loc = cc[cc.length - 1 - a[i]].getLocation();  
					loc.y+=idown;
					cc[cc.length - 1 - a[i]].setLocation(loc.x, loc.y);          
				}
				istart+=incr;
				// Once a full step would pass the end, the rest of the distance goes one pixel at
				// a time.
				if (istart + incr > iend) {
					incr = istartsav;
					idown = idownsav;
				}
			}
			// If the loop stopped short, the listed pages are shifted by the remaining gap less
			// one pixel in a single move.
			if (istart < iend - 1) {
				for (int i = 0; i < a.length; ++i) {  
					Point loc = cc[cc.length - 1 - a[i]].getLocation();  
					loc.y+=(iend - istart - 1);
					cc[cc.length - 1 - a[i]].setLocation(loc.x, loc.y);          
				}
			}
			repaint();
			movingcomponents = false;
			bb.setValue(true);
		}
	}
	/**
	 * Gives focus to the title button of the open page.
	 */
	public void requestFocus() {
		Component c = null;
		if ((c = getComponent(childCount - 1 - (visibleIndex))) != null && c instanceof ChildPanel2) {
			((ChildPanel2)c).requestFocus();
		}                 
	}

	public boolean requestFocusInWindow() {
		Component c = null;
		if ((c = getComponent(childCount - 1 - (visibleIndex))) != null && c instanceof ChildPanel2) {
			return ((ChildPanel2)c).requestFocusInWindow();
		}                 
		return false;
	}

	private void debugpanels(String Text) {
		for (int j = 0; j < getComponents().length; ++j) {
			System.out.println(Text + " j [" + 
					j + "] id [" +
					((ChildPanel2)getComponents()[j]).getid() + "] zo [" + 
					getComponentZOrder(getComponents()[j]) + "] txt [" +
					((ChildPanel2)getComponents()[j]).getid() + "] txt [" +
					((ChildPanel2)getComponents()[j]).gettitlebutton() + 
					"] [" + getComponents()[j].getBounds() + "]");
		}                 
	}
	/**
	 * Out-of-range indexes return null instead of throwing; the tab-index methods rely on this to
	 * ignore unknown tabs.
	 */
	public Component getComponent(int j) {
		if (j >= 0 && j < getComponentCount()) {
			return super.getComponent(j);
		}
		return null;
	}

	public Color getTabBackgroundColor() {
		return tabbackgroundcolor;
	}

	public void setTabBackgroundColor(Color tabbackgroundcolor) {
		// Stores the color that new pages and selectIndex read, and pushes it to the existing
		// pages at component indexes below childCount - 1.
		this.tabbackgroundcolor = tabbackgroundcolor;
		Component cc = null;
		int ccount = getComponentCount();
		for (int k = 0; k < childCount - 1; ++k) {
			cc = null;
			if (k < ccount) {
				cc = getComponent(k);
			}
			if (cc != null && cc instanceof ChildPanel2) {
				((ChildPanel2)cc).setTabBackgroundColor(tabbackgroundcolor);
			}                
		}    
	}

	public Color getTabForegroundColor() {
		return tabforegroundcolor;
	}

	public void setTabForegroundColor(Color tabforegroundcolor) {
		// Stored for new pages and selectIndex, and pushed to existing pages the same way as the
		// background.
		this.tabforegroundcolor = tabforegroundcolor; 
		Component cc = null;
		int ccount = getComponentCount();
		for (int k = 0; k < childCount - 1; ++k) {
			cc = null;
			if (k < ccount) {
				cc = getComponent(k);
			}
			if (cc != null && cc instanceof ChildPanel2) {
				((ChildPanel2)cc).setTabForegroundColor(tabforegroundcolor); 
			}                
		}
	}

	public void setActiveTabBackgroundColor(Color activetabbg) {
		// Read by setActiveBGFG for the selected title bar, so it takes effect at the next
		// selection or at setActiveAccept(true).
		this.activetabbg = activetabbg;
	}

	public void setActiveTabForegroundColor(Color activetabfg) {
		this.activetabfg = activetabfg;
	}

	public void setTabRolloverColor(int tabcolor) {
		setTabRolloverColor(tabcolor, false);
	}

	public void setTabRolloverColor(int tabcolor, boolean tabcustom) {
	}

	public void setTabDelay(int tabdelay) {
		this.tabdelay = tabdelay;
	}

	public boolean getTabFlat() {
		return istabflat;
	}
	public void setTabFlat(boolean istabflat) {
		// Each new page also reads the flag when it is built.
		this.istabflat = istabflat;
		Component cc = null;
		int ccount = getComponentCount();
		for (int k = 0; k < childCount - 1; ++k) {
			cc = null;
			if (k < ccount) {
				cc = getComponent(k);
			}
			if (cc != null && cc instanceof ChildPanel2) {
				((ChildPanel2)cc).setTabFlat(this.istabflat);
			}                
		}
	}

	public void setTabRolloverBackgroundColor(Color tabrolloverbackgroundcolor) {
		// Each title button reads this when the pointer enters, so a change applies at the next
		// hover.
		this.tabrolloverbackgroundcolor = tabrolloverbackgroundcolor;
	}

	public void setTabRolloverForegroundColor(Color tabrolloverforegroundcolor) {
		this.tabrolloverforegroundcolor = tabrolloverforegroundcolor;
	}

	public void addTabWidths(int index, int preferredWidth, int preferredWidth2, Integer preferredTab) {
		// Not managed
	}
	@Override
	public void setBorderWidth(int[] borderWidth) {
	}

	@Override
	public void setActiveBorderWidth(int[] activeborderWidth) {
	}

	@Override
	public void setBorderForegroundColor(Color borderForegroundColor) {
	}

	@Override
	public void setActiveBorderForegroundColor(Color activeBorderForegroundColor) {
	}

	@Override
	public void setName(String name) {
		// Only stored: the name is given to the title buttons of pages created afterwards, and the
		// accordion's own component name is not changed.
		this.name = name;
	}
}
