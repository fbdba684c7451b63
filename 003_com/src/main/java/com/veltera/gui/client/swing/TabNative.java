/*
 * Wraps Swing's tabbed pane so that each tab holds one panel into which remote controls are
 * placed, either directly or inside a scroll pane for ribbon tabs with wrapping. Tab creation
 * picks the panel's layout from the constructor flags, and controls aimed at a tab that does not
 * exist yet are queued and placed when that tab is added. Ribbon panels can be collapsed and
 * expanded together through a shared flag, and their reported sizes follow that flag. Vertical
 * placements show titles as rotated text icons. An optional flat UI paints tabs from colours,
 * border widths and per-tab character widths held in fields. Selection changes from the UI are
 * turned into tab-will-change events.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.IsguiWorker;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.AbstractGuiFactoryImpl;
import com.veltera.gui.client.VelteraLayout;
import com.veltera.gui.client.ResizeLayout;
import com.veltera.gui.client.ResponsiveLayout;
import com.veltera.gui.client.ScaleLayout;
import com.veltera.gui.client.TabChangeException;
import com.veltera.gui.client.TabWillChangeEvent;
import com.veltera.gui.client.TabWillChangeListener;
import com.veltera.gui.client.ZoomLayout;
import com.veltera.rts.RtsUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.TabbedPaneUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * With more than one tab, user selection is handed to tab-will-change listeners rather than
 * applied. The static UI class is used reflectively to transpose tab insets when placement
 * switches between horizontal and vertical.
 */
public class TabNative extends JTabbedPane implements PicobolTabInterface {

	private static final long serialVersionUID = 0L;
	/**
	 * Holds the basic tabbed pane UI class, or null when it could not be loaded or opened, in
	 * which case resetTabInsets does nothing.
	 */
	private static final Class basicTabbedPaneUI;
	/**
	 * Layout type name that forces wrap layout in the constructor, whatever the ribbon and wrap
	 * flags say.
	 */
	public static final String WRAP_LAYOUT = "LM-WRAP";
	static {
		Class c;
		try {
			// Looks the class up and asks RtsUtil.openModule to open its package to this class, so
			// that resetTabInsets can later reach a private field. Any failure is caught and
			// leaves the field null.
			c = Class.forName("javax.swing.plaf.basic.BasicTabbedPaneUI");
			RtsUtil.openModule(c, TabNative.class, "javax.swing.plaf.basic");
		} catch (Throwable t) {
			c = null;
		}
		basicTabbedPaneUI = c;
	}

	public boolean get0func() {
		return collapsed;
	}

	public void set0func(boolean b) {
		collapsed = b;
	}

	/**
	 * With one tab the superclass selects directly. Otherwise the selection itself is not changed
	 * here; only an event is fired, and a listener must apply it, for example through selectIndex.
	 * A TabChangeException from a listener is dropped, and the listeners after it are not called.
	 */
	public void setSelectedIndex(int index) {
		if (super.getTabCount() == 1) {
			super.setSelectedIndex(index);
		} else {
			try {
				fireTabWillChangeEvent(index);
			} catch (TabChangeException ex) {
				// do nothing
			}
		}
	}

	/**
	 * Bypasses the listener step of setSelectedIndex and selects the tab at once.
	 */
	public void selectIndex(int index) {
		super.setSelectedIndex(index);
	}

	/**
	 * Flow layout whose preferred and minimum sizes count the rows that wrapping produces, so a
	 * panel in a vertical scroll pane grows in height instead of spreading out sideways.
	 */
	public class IsWrapLayout extends FlowLayout {
		/**
		 * Last preferred size that layoutContainer saw. It starts null, so the first layout always
		 * revalidates.
		 */
		private Dimension preferredLayoutSize;

		public IsWrapLayout() {
		}

		public IsWrapLayout(int align) {
			super(align);
		}

		public IsWrapLayout(int align, int hgap, int vgap) {
			super(align, hgap, vgap);
		}

		public Dimension preferredLayoutSize(Container target) {
			return layoutSize(target, true);
		}

		public Dimension minimumLayoutSize(Container target) {
			return layoutSize(target, false);
		}

		// calcola la dimensione andando a capo quando la riga supera la larghezza disponibile
		private Dimension layoutSize(Container target, boolean preferred) {
			// Widths are summed row by row until a component would pass the usable width. Example:
			// width 300, no insets, hgap 5 gives maxWidth 290; three 100-wide, 20-high items make
			// a 205 row plus a 100 row, so the result is 215 by 20+5+20+10 = 55.
			Dimension dim;
			synchronized (target.getTreeLock()) {
				int targetWidth = target.getSize().width;
				// A container that has not been sized yet reports width 0. Treating that as
				// unlimited keeps every component on one row.
				if (targetWidth == 0) {
					targetWidth = Integer.MAX_VALUE;
				}
				int hgap = getHgap();
				int vgap = getVgap();
				Insets insets = target.getInsets();
				int maxWidth = targetWidth - (insets.left + insets.right + hgap * 2);
				dim = new Dimension(0, 0);
				int rowWidth = 0;
				int rowHeight = 0;
				int nmembers = target.getComponentCount();
				for (int i = 0; i < nmembers; i++) {
					Component m = target.getComponent(i);
					if (m.isVisible()) {
						Dimension d = preferred ? m.getPreferredSize() : m.getMinimumSize();
						// The wrap test leaves out the hgap that would be added before the
						// component.
						if (rowWidth + d.width > maxWidth) {
							addRow(dim, rowWidth, rowHeight);
							rowWidth = 0;
							rowHeight = 0;
						}
						if (rowWidth > 0) {
							rowWidth += hgap;
						}
						rowWidth += d.width;
						rowHeight = Math.max(rowHeight, d.height);
					}
				}
				addRow(dim, rowWidth, rowHeight);
				dim.width += insets.left + insets.right + hgap * 2;
				dim.height += insets.top + insets.bottom + vgap * 2;
			}
			return dim;
		}

		/**
		 * Adds one finished row to the total: the width becomes the widest row so far, and a vgap
		 * separates it from any row before it.
		 */
		private void addRow(Dimension dim, int rowWidth, int rowHeight) {
			dim.width = Math.max(dim.width, rowWidth);
			if (dim.height > 0) {
				dim.height += getVgap();
			}
			dim.height += rowHeight;
		}

		/**
		 * When the wrapped size changes, the new size is stored and the container and its parent
		 * are revalidated so the enclosing viewport reads it again. The flow layout itself runs
		 * only on a later pass that finds the size unchanged.
		 */
		public void layoutContainer(Container target) {
			Dimension size = preferredLayoutSize(target);
			if (size.equals(preferredLayoutSize)) {
				super.layoutContainer(target);
			} else {
				preferredLayoutSize = size;
				target.invalidate();
				Container top = target;
				if (top.getParent() != null) {
					top = top.getParent();
				}
				top.validate();
			}
		}
	}

	/**
	 * Installed by the constructor only for flat tabs. It replaces tab and content-border painting
	 * with fills taken from this pane's colour and border-width fields.
	 */
	private void setui() {
		setUI(new BasicTabbedPaneUI() {

			// Sets to zero the padding on the side of the selected tab that faces the content, so
			// the tab meets the content area with no gap.
			protected Insets getSelectedTabPadInsets(int tabPlacement) {
				Insets i = super.getSelectedTabPadInsets(tabPlacement);
				if (tabPlacement == TOP) {
					i.bottom = 0;
				} else if (tabPlacement == BOTTOM) {
					i.top = 0;
				} else if (tabPlacement == RIGHT) {
					i.left = 0;
				} else if (tabPlacement == LEFT) {
					i.right = 0;
				}
				return i;
			}

			// The fill colour is the active colour for the selected tab when set, else the tab
			// colour, else the pane background. Border widths are indexed 0 top, 1 left, 2 bottom,
			// 3 right.
			protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y,
					int w, int h, boolean isSelected) {
				Color backroundcolor = null;
				if (isSelected && (backroundcolor = getNativeActiveBG()) != null) {
					g.setColor(backroundcolor);
				} else if ((backroundcolor = getNativeBG()) != null) {
					g.setColor(backroundcolor);
				} else {
					g.setColor(getNativeOKBG());
				}
				g.fillRect(x, y, w, h);

				// A value of -1 marks a side as not yet drawn. A selected tab draws the sides that
				// have active widths, and the sides still at -1 fall back to the normal widths and
				// colour below. An active width of 0 suppresses the side without that fallback.
				int a = -1;
				int l = -1;
				int b = -1;
				int r = -1;
				if (isSelected) {
					Color foregroundcolor;
					if ((foregroundcolor = getActiveBorderForegroundColor()) != null) {
						g.setColor(foregroundcolor);
					} else {
						g.setColor(getNativeOKFG());
					}
					a = getActiveBorderWidthAt(0);
					l = getActiveBorderWidthAt(1);
					b = getActiveBorderWidthAt(2);
					r = getActiveBorderWidthAt(3);
					if (a > 0) {
						g.fillRect(x, y, w, a);
					}
					if (r > 0) {
						g.fillRect(x + w - r, y, r, h);
					}
					if (l > 0) {
						g.fillRect(x, y, l, h);
					}
					if (b > 0) {
						g.fillRect(x, y + h - b, w, b);
					}
				}

				Color foregroundcolor;
				if ((foregroundcolor = getBorderForegroundColor()) != null) {
					g.setColor(foregroundcolor);
				} else {
					g.setColor(getNativeOKFG());
				}
				if (a == -1) {
					a = getBorderWidthAt(0);
					if (a > 0) {
						g.fillRect(x, y, w, a);
					}
				}
				if (l == -1) {
					l = getBorderWidthAt(1);
					if (l > 0) {
						g.fillRect(x, y, l, h);
					}
				}
				if (b == -1) {
					b = getBorderWidthAt(2);
					if (b > 0) {
						g.fillRect(x, y + h - b, w, b);
					}
				}
				if (r == -1) {
					r = getBorderWidthAt(3);
					if (r > 0) {
						g.fillRect(x + w - r, y, r, h);
					}
				}
			}

			// Left empty so the default tab outline is not drawn; the outlines come from
			// paintTabBackground.
			protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y,
					int w, int h, boolean isSelected) {
			}

			// Draws the whole content border as one etched rectangle from the top-edge hook, and
			// skips it for button-style tabs that are not native. The other three edge hooks are
			// empty so no edge is drawn twice.
			protected void paintContentBorderTopEdge(Graphics g, int tabPlacement, int selectedIndex,
					int x, int y, int w, int h) {
				if (!istabbuttons || isnative) {
					if (tabPlacement != TOP) {
						if (tabPlacement == BOTTOM) {
							h++;
						} else if (tabPlacement == RIGHT) {
							w++;
						}
					}
					paintEtchedBorder(g, x, y, w, h, highlightColor, shadowColor);
				}
			}

			protected void paintContentBorderRightEdge(Graphics g, int tabPlacement, int selectedIndex,
					int x, int y, int w, int h) {
			}

			protected void paintContentBorderBottomEdge(Graphics g, int tabPlacement, int selectedIndex,
					int x, int y, int w, int h) {
			}

			protected void paintContentBorderLeftEdge(Graphics g, int tabPlacement, int selectedIndex,
					int x, int y, int w, int h) {
			}

			// A tab width set through addTabWidths counts character cells. For left or right tabs
			// it sets the height: 4 cells with fonth 16 give 64 px. A negative entry or no entry
			// uses the UI's default.
			protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
				int size = -1;
				if (tabwidths != null && ((tabPlacement == RIGHT) || (tabPlacement == LEFT))) {
					Integer ws = tabwidths.get(new Integer(tabIndex));
					if (ws != null && (size = ws.intValue()) >= 0) {
						return size * fonth;
					}
				}
				return super.calculateTabHeight(tabPlacement, tabIndex, fontHeight);
			}

			// Same as calculateTabHeight for top or bottom tabs: 10 cells with fontw 7 give 70 px.
			protected int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics) {
				int size = -1;
				if (tabwidths != null && ((tabPlacement == TOP) || (tabPlacement == BOTTOM))) {
					Integer ws = tabwidths.get(new Integer(tabIndex));
					if (ws != null && (size = ws.intValue()) >= 0) {
						return size * fontw;
					}
				}
				return super.calculateTabWidth(tabPlacement, tabIndex, metrics);
			}

			// When the title does not fit, it is cut to the longest prefix that fits. Example:
			// "ABCDEF" at 10 px per character in a 35 px rect ends the loop at "ABCD" with i = 5,
			// and is cut back to "ABC". When the fixed tab width is narrower than the rect, the
			// stored title is replaced and a repaint is requested instead of painting now.
			protected void paintText(Graphics g, int tabPlacement, Font font, FontMetrics metrics,
					int tabIndex, String title, Rectangle textRect, boolean isSelected) {
				boolean done = false;
				// Pushes the tab's current foreground, which is the active colour when selected,
				// into a rotated text icon before it is painted.
				setTextIconForeground(tabIndex, isSelected);
				if (title != null && title.length() > 0 && textRect != null) {
					int tabW = calculateTabWidth(tabPlacement, tabIndex, metrics);
					if (tabW < textRect.width || textRect.width < metrics.stringWidth(title)) {
						int i = 1;
						String newTitle = title
								.substring(0,
										i++);
						while (i < title.length()
								&& metrics
										.stringWidth(
												newTitle) <= textRect.width) {
							newTitle = title
									.substring(0, i++);
						}
						if (i - 2 > 0) {
							newTitle = title.substring(0,
									i - 2);
						}
						title = newTitle;
						if (tabW < textRect.width) {
							textRect.width = tabW;
							setTitleAt(tabIndex, title);
							done = true;
						}
					}
				}
				if (done) {
					repaint();
				} else {
					super.paintText(g, tabPlacement, font, metrics, tabIndex, title, textRect,
							isSelected);
				}
			}
		});
	}

	/**
	 * Listeners notified in order of registration by fireTabWillChangeEvent.
	 */
	private Vector tabWillChangeListeners = new Vector();

	// attributi di bitmap
	private Image image;
	/**
	 * Passed with each bitmap number to ScreenUtility.getImage when a tab icon is built.
	 */
	private int bitmapWidth;
	/**
	 * Maps tab index to bitmap number, so setImage can rebuild every tab icon when the reference
	 * image changes.
	 */
	private Hashtable bitmapNumbers = new Hashtable();
	private boolean textnorotate;
	private boolean isribbon;
	private boolean isnative;
	private Color bg, fg;
	/**
	 * Collapsed state of ribbon panels, read by the panels' size methods and toggled by
	 * modifypanels.
	 */
	private boolean collapsed;
	/**
	 * Index of the panel that was visible when the ribbon collapsed, so that only that panel is
	 * restored on expand; -1 means none.
	 */
	private int tabidxvisiblebeforeresizing = -1;

	private boolean hasWrapLayout;
	private String layoutType;
	private String layoutDefaults;

	/**
	 * Controls queued by add for tabs that did not exist yet; addTab replays the entries that
	 * match the new tab.
	 */
	private Vector addtabidxvect;
	/**
	 * When true, control locations are taken as already relative to the panel, and intadd and
	 * convertXY leave them unchanged.
	 */
	private boolean relativeoffset;
	/**
	 * Insets of a lowered etched border. MyComponent uses them to pad components that have no
	 * border of their own.
	 */
	private Insets iborder;
	private final RemoteTab parentRbgc;
	private boolean istabflat;
	private boolean istabbuttons;

	private Color tabbg, tabfg;
	private Color activetabbg, activetabfg;
	private int[] borderwidth;
	private int[] activeborderwidth;
	private Color tabborderforegroundcolor;
	private Color activetabborderforegroundcolor;

	/**
	 * Maps tab index to a width in character cells, turned into pixels with fontw or fonth by the
	 * flat UI.
	 */
	private Hashtable<Integer, Integer> tabwidths;
	private int fontw = -1;
	private int fonth = -1;
	private Color highlightColor;
	private Color shadowColor;

	public TabNative(boolean withwrap, boolean isribbon, boolean isnative, boolean relativeoffset,
			boolean istabflat, boolean istabbuttons, String layoutType, String layoutDefaults,
			final RemoteTab parentRbgc) {
		super();
		this.parentRbgc = parentRbgc;
		this.isribbon = isribbon;
		this.isnative = isnative;
		this.istabflat = istabflat;
		this.istabbuttons = istabbuttons;
		// Wrap layout is off only for a ribbon or a pane without wrap, and never when the type is
		// LM-WRAP. So a non-ribbon pane with withwrap true, or any pane with LM-WRAP, wraps, and
		// the layout type and defaults are kept only when wrap is off.
		if ((isribbon || !withwrap) && (layoutType == null || !layoutType.equals("LM-WRAP"))) {
			this.layoutType = layoutType;
			this.layoutDefaults = layoutDefaults;
			hasWrapLayout = false;
		} else {
			hasWrapLayout = true;
		}
		this.relativeoffset = relativeoffset;
		// The etched border object serves only as a source of the colours and insets reused by
		// content-border painting and by MyComponent.
		EtchedBorder etb = (EtchedBorder) BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		highlightColor = etb.getHighlightColor();
		shadowColor = etb.getShadowColor();
		iborder = etb.getBorderInsets(this);
		// Wrap layout shows all tab runs, while scroll layout keeps a single scrolling run.
		setTabLayoutPolicy(hasWrapLayout ? JTabbedPane.WRAP_TAB_LAYOUT : JTabbedPane.SCROLL_TAB_LAYOUT);
		if (istabflat) {
			setui();
		}
	}

	/**
	 * Applies the collapsed flag to one panel and its scroll pane. Collapsing remembers a visible
	 * panel and gives the scroll pane a height of 1. Expanding restores the remembered panel and
	 * its w by h size, and under wrap layout shows the others too.
	 */
	private void modifysinglepanel(MyNativePanel np, int index) {

		MyScrollPane gpsp = null;
		Component c;
		if ((c = getComponentAt(index)) != null && (c instanceof MyScrollPane)) {
			gpsp = (MyScrollPane) c;
		}

		if (get0func()) {
			if (np.isVisible()) {
				tabidxvisiblebeforeresizing = index;
			}
			np.setVisible(!get0func());
			if (gpsp != null) {
				gpsp.setVisible(!get0func());
				gpsp.setPreferredSize(new Dimension(np.getWH().width, 1));
			}

		} else if (tabidxvisiblebeforeresizing == index) {
			np.setVisible(!get0func());
			if (gpsp != null) {
				gpsp.setVisible(!get0func());
				gpsp.setPreferredSize(np.getWH());
			}
			tabidxvisiblebeforeresizing = -1;
		} else if (hasWrapLayout) {
			np.setVisible(!get0func());
		}
		np.invalidate();
		if (gpsp != null) {
			gpsp.invalidate();
		}

	}

	/**
	 * Toggles the collapsed state and applies it to every panel. On expand, the selected tab
	 * becomes the one restored. The loop stops at the first tab without a native panel. Returns
	 * the new collapsed state.
	 */
	public boolean modifypanels() {

		MyNativePanel np = null;
		set0func(!get0func());
		if (!get0func()) {
			tabidxvisiblebeforeresizing = getSelectedIndex();
		}
		for (int i = 0; i < getTabCount() && (np = getMyNativePanel(i)) != null; i++) {
			modifysinglepanel(np, i);
		}
		return get0func();

	}

	public void addKeyListener(KeyListener listener) {
		super.addKeyListener(listener);
	}

	public void removeKeyListener(KeyListener listener) {
		super.removeKeyListener(listener);
	}

	// TabWillChange listener management
	public void addTabWillChangeListener(TabWillChangeListener listener) {
		this.tabWillChangeListeners.addElement(listener);
	}

	public void removeTabWillChangeListener(TabWillChangeListener listener) {
		this.tabWillChangeListeners.remove(listener);
	}

	/*************************************************************************/
	/** attributi bitmap **/
	/*************************************************************************/
	/**
	 * Imposta l'immagine di riferimento.
	 * 
	 * @param image
	 *                  l'immagine
	 */
	public void setImage(Image image) {
		// Each tab with a recorded bitmap number gets its icon rebuilt from the new image. A null
		// image clears those icons.
		this.image = image;
		// setta le immagini relative alle linguette
		Iterator iter = bitmapNumbers.keySet().iterator();
		while (iter.hasNext()) {
			Integer key = (Integer) iter.next();
			Integer bn = (Integer) bitmapNumbers.get(key);
			setIconAt(key.intValue(), this.image != null ? getIcon(bn.intValue()) : null);
		}
	}

	/**
	 * Restituisce l'immagine di riferimento
	 * 
	 * @return
	 *         l'immagine
	 */
	public Image getImage() {
		return this.image;
	}

	public void setBitmapWidth(int bitmapWidth) {
		this.bitmapWidth = bitmapWidth;
	}

	public int getBitmapWidth() {
		return bitmapWidth;
	}

	/**
	 * Aggiunge una linguetta all'interno del tabbedpane specificato.
	 * 
	 * @param tab
	 *                         la tab
	 * @param title
	 *                         il titolo
	 * @param index
	 *                         indice in cui inserire la tab remota che la crea
	 *                         nel tabbedpane
	 * @param tabbedpane
	 *                         tabbed pane
	 * @param width
	 *                         larghezza titolare della linguetta (gestione
	 *                         orizzonatale e verticale)
	 * @param height
	 *                         altezza titolare della linguetta (gestione
	 *                         orizzonatale e verticale)
	 * @return indice riferito alla gestione dei box della linguetta aggiunta
	 */
	public int addTab(RemoteTab tab, String title, int index, JTabbedPane tabbedpane,
			int width, int height) {

		// An out-of-range index means append, so the panel records the current tab count as its
		// position.
		MyNativePanel panel = null;
		if (index < 0 || index >= getTabCount()) {
			panel = new MyNativePanel(tab, getTabCount(), width, height);
		} else {
			panel = new MyNativePanel(tab, index, width, height);
		}

		if (istabflat) {
		}
		// Colours given earlier through setBackground and setForeground are applied to panels
		// created later.
		if (bg != null) {
			panel.setBackground(bg);
		}
		if (fg != null) {
			panel.setForeground(fg);
		}

		if (isribbon) {
			// Ribbon with wrap: the panel sits in a vertically scrolling pane of the given size,
			// and its components are wrapped by IsWrapLayout.
			if (hasWrapLayout) {
				panel.setLayout(new IsWrapLayout(FlowLayout.LEADING));
				MyScrollPane sp = new MyScrollPane(panel);
				sp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				sp.setPreferredSize(new Dimension(width, height));
				// Forces the view to the viewport's size on every resize. This gives IsWrapLayout
				// a real width to wrap against; without it the view would keep its own width and
				// never wrap.
				sp.addComponentListener(new ComponentAdapter() {
					public void componentResized(ComponentEvent ce) {
						JViewport vport = ((JScrollPane) ce.getComponent()).getViewport();
						Dimension extentSize = vport.getSize();
						Component view = vport.getView();
						view.setSize(extentSize);
					}
				});
				return addTab(title, index, sp, tabbedpane);
			} else {

				// setta il layoutmanager nel pannello
				if (this.layoutType != null) {
					if (this.layoutType.equals("LM-RESIZE")) {
						panel.setLayout(new ResizeLayout(panel));
					} else if (this.layoutType.equals("LM-SCALE")) {
						panel.setLayout(new ScaleLayout(panel, this.layoutDefaults));
					} else if (this.layoutType.equals("LM-ZOOM")) {
						ZoomLayout zoomlm;
						AbstractGuiFactoryImpl guiFactory;
						// With a GUI factory, the zoom bounds come from its properties, with 0
						// when a property is absent; otherwise the two-argument constructor is
						// used.
						if (parentRbgc != null && (guiFactory = parentRbgc.getGuiFactory()) != null) {
							int minFontZoom = guiFactory.getCsProperty().get(
									"veltera.gui.layout_manager.min_font_zoom", 0);
							int maxFontZoom = guiFactory.getCsProperty().get(
									"veltera.gui.layout_manager.max_font_zoom", 0);
							zoomlm = new ZoomLayout(panel, this.layoutDefaults, minFontZoom,
									maxFontZoom);
						} else
							zoomlm = new ZoomLayout(panel, this.layoutDefaults);
						panel.setLayout(zoomlm);
					} else if (this.layoutType.equals("LM-RESPONSIVE")) {
						panel.setLayout(new ResponsiveLayout(panel, this.layoutDefaults, parentRbgc.parentWindow));
					}
				}
				return addTab(title, index, panel, tabbedpane);
			}
		} else {
			// Non-ribbon panels keep a null layout of their own but report the remote tab's
			// VelteraLayout through getLayout.
			return addTab(title, index, panel, tabbedpane);
		}
	}

	/**
	 * Adds or inserts the tab and returns its real index. It then replays queued controls for that
	 * index and, for a collapsed ribbon, hides the new panel to match.
	 */
	public int addTab(String title, int index, Container panel,
			JTabbedPane tabbedpane) {
		String ntitle = null;
		IsTextIcon itica = null;
		switch (getTabPlacement()) {
		case SwingConstants.TOP:
		case SwingConstants.BOTTOM:
			ntitle = title;
			break;
		// Left or right tabs show the title as a rotated text icon unless rotation is off; in that
		// case the plain title stays null.
		case SwingConstants.RIGHT:
			if (textnorotate) {
				ntitle = title;
			} else {
				itica = new IsTextIcon(tabbedpane, title, SwingConstants.RIGHT);
			}
			break;
		case SwingConstants.LEFT:
			if (textnorotate) {
				ntitle = title;
			} else {
				itica = new IsTextIcon(tabbedpane, title, SwingConstants.LEFT);
			}
			break;
		}
		if (index < 0 || index >= getTabCount()) {
			addTab(ntitle, itica, panel, getToolTipText());
			// The disabled icon is set to the same text icon, so a disabled vertical tab still
			// shows its title.
			setDisabledIconAt(getTabCount() - 1, itica);
			index = getTabCount() - 1;
		} else {
			insertTab(ntitle, itica, panel, getToolTipText(), index);
			setDisabledIconAt(index, itica);
		}
		if (tabbg != null) {
			setBackgroundAt(index, tabbg);
		}
		if (tabfg != null) {
			setForegroundAt(index, tabfg);
		}
		Rbgctotabidx rbtidx = null;
		if (addtabidxvect != null) {
			// Lays out first so the panel's location is current before intadd turns window
			// coordinates into panel coordinates.
			doLayout();
			ListIterator it = addtabidxvect.listIterator(0);
			rbtidx = null;
			while (it.hasNext()) {
				rbtidx = (Rbgctotabidx) it.next();
				// Only entries for this tab are replayed and removed; entries for other missing
				// tabs stay queued.
				if (rbtidx != null && rbtidx.getTabIndex() == index
						&& rbtidx.getTabIndex() < getTabCount()) {
					intadd(rbtidx.getRbgc(), rbtidx.getIndex(), rbtidx.getTabIndex(),
							rbtidx.getChildGraphics());
					it.remove();
				}
			}
		}
		if (isribbon && get0func()) {
			if (!(panel instanceof MyNativePanel)) {
				panel = getMyNativePanel(index);
			}
			if (panel != null) {
				// A panel whose visibility equals the collapsed flag, that is a visible panel
				// while collapsed, is passed through modifysinglepanel to hide it.
				if (panel.isVisible() == get0func()) { // setta la visibilita'
					modifysinglepanel((MyNativePanel) panel, index);
				}
			}
			final Container fpanel = panel;
			(new IsguiWorker(false) {
				public void launch() {
					fpanel.doLayout();
				}
			}).start();
		}
		return index;
	}

	/**
	 * Returns the position the panel was created with, or -1 when the tab holds no native panel.
	 * The panel is looked up before the tab is removed.
	 */
	public int myremoveTabAt(int index) {
		MyNativePanel np = null;
		np = getMyNativePanel(index);
		removeTabAt(index);
		return (np != null ? np.getPosition() : -1);
	}

	/**
	 * Restituisce l'icona con l'immagine del numero di bitmap specificata.
	 * 
	 * @param bitmapNumber
	 *                  il numero di bitmap
	 * @return l'icona
	 */
	public ImageIcon getIcon(int bitmapNumber) {
		// Numbers of zero or below mean no icon. Otherwise the image comes from
		// ScreenUtility.getImage using the reference image, the bitmap width and the number.
		if (bitmapNumber > 0) {
			java.awt.Image image = ScreenUtility.getImage(bitmapWidth, -1, this.image,
					bitmapNumber);
			if (image != null) {
				return new ImageIcon(image);
			}
			return null;
		}
		return null;
	}

	/**
	 * Imposta il numero di bitmap di riferimento per l'immagine di riferimento.
	 * 
	 * @param index
	 *                  numero di indice
	 * @param bitmapNumber
	 *                  numero di bitmap
	 */
	public void setBitmapNumberAt(int index, int bitmapNumber) {
		// A positive number is recorded for later setImage calls, and any other number forgets the
		// tab. Either way the icon is set at once, so a non-positive number clears it.
		if (bitmapNumber > 0) {
			bitmapNumbers.put(new Integer(index), new Integer(bitmapNumber));
		} else {
			bitmapNumbers.remove(new Integer(index));
		}
		setIconAt(index, getIcon(bitmapNumber));
	}

	/**
	 * Imposta l'icona per una linguetta (gestione orizzontale e verticale)
	 * 
	 * @param i
	 *                  indice linguetta
	 * @param icon
	 *                  icona
	 */
	public void setIconAt(int i, ImageIcon icon) {
		// Align 1 with +90 degrees is used for right tabs. Left tabs fall through with -90 degrees
		// and align 3. The gray copy becomes the disabled icon.
		int align = 1;
		double rad = Math.toRadians(90);
		// bisogna tenere anche l'icona disabled
		ImageIcon gray = toGray(icon);
		switch (getTabPlacement()) {
		case SwingConstants.TOP:
		case SwingConstants.BOTTOM:
			super.setIconAt(i, icon);
			setDisabledIconAt(i, gray);
			break;
		case SwingConstants.LEFT:
			rad = -rad;
			align = 3;
		case SwingConstants.RIGHT:
			if (textnorotate) {
				super.setIconAt(i, icon);
				setDisabledIconAt(i, gray);
			} else {
				// For rotated text the image is rotated and combined with the existing text icon.
				// A null icon on a combined icon goes back to the text icon alone. A tab holding
				// any other icon is left unchanged. The rotation replaces the image inside the
				// passed ImageIcon.
				Icon _icon = getIconAt(i);
				if (_icon instanceof TextIcon && icon != null) {
					icon.setImage(ScreenUtility.rotate(icon.getImage(), rad));
					super.setIconAt(i, new GraphTextIcon(icon, (TextIcon) _icon, align));
					if (gray != null) {
						gray.setImage(ScreenUtility.rotate(gray.getImage(), rad));
						setDisabledIconAt(i, new GraphTextIcon(gray, (TextIcon) _icon, align));
					}
				} else if (_icon instanceof GraphTextIcon) {
					GraphTextIcon _gicon = (GraphTextIcon) _icon;
					if (icon == null) {
						super.setIconAt(i, _gicon.getTextIcon());
						setDisabledIconAt(i, toGray(_gicon.getTextIcon()));
					} else {
						icon.setImage(ScreenUtility.rotate(icon.getImage(), rad));
						super.setIconAt(i, new GraphTextIcon(icon, _gicon.getTextIcon(), align));
						if (gray != null) {
							gray.setImage(ScreenUtility.rotate(gray.getImage(), rad));
							setDisabledIconAt(i, new GraphTextIcon(gray, _gicon.getTextIcon(), align));
						}
					}
				}
			}
			break;
		}
		doLayout();
	}

	/**
	 * Restituisce il titolo della linguetta specificata.
	 * 
	 * @param index
	 *                  indice linguetta
	 * @return il titolo
	 */
	public String mygetTitleAt(int index) {
		// Horizontal tabs keep the title in the tab. Vertical tabs read it from the text icon, and
		// any other icon gives an empty string.
		switch (getTabPlacement()) {
		case SwingConstants.TOP:
		case SwingConstants.BOTTOM:
			return super.getTitleAt(index);

		case SwingConstants.RIGHT:
		case SwingConstants.LEFT:
			Icon _icon = getIconAt(index);
			if (_icon instanceof TextIcon) {
				return ((TextIcon) _icon).getLabel();
			} else if (_icon instanceof GraphTextIcon) {
				return ((GraphTextIcon) _icon).getTextIcon().getLabel();
			}
			return "";
		}
		return "";
	}

	/**
	 * Imposta il titolo associato alla linguetta specificata.
	 * 
	 * @param idx
	 *                  indice linguetta
	 * @param title
	 *                  titolo
	 * @param jtp
	 *                  parent
	 */
	public void mysetTitleAt(final int idx, final String title, final JTabbedPane jtp) {

		// The update is deferred through a SwingWorker of this package. For rotated vertical
		// titles, a combined icon keeps its graphic part and gets a new text icon; otherwise a
		// text-only icon replaces the tab icon.
		SwingWorker sw = new SwingWorker(true) {
			public void launch() {
				int align = SwingConstants.RIGHT;
				int galign = 1;
				switch (getTabPlacement()) {
				case SwingConstants.TOP:
				case SwingConstants.BOTTOM:
					jtp.setTitleAt(idx, title);
					break;
				case SwingConstants.LEFT:
					align = SwingConstants.LEFT;
					galign = 3;
				case SwingConstants.RIGHT:
					if (textnorotate) {
						jtp.setTitleAt(idx, title);
					} else {
						Icon _icon = getIconAt(idx);
						if (_icon instanceof GraphTextIcon) {
							GraphTextIcon gtextIcon = new GraphTextIcon(
									((GraphTextIcon) _icon).getGraphicIcon(), new IsTextIcon(jtp, title,
											align), galign);
							setIconAt(idx, gtextIcon);
							setDisabledIconAt(idx, gtextIcon);
						} else {
							IsTextIcon isti = new IsTextIcon(jtp, title, align);
							setIconAt(idx, isti);
							setDisabledIconAt(idx, isti);
						}
					}
					break;
				}
				doLayout();
			}
		};
		sw.start();
	}

	/**
	 * Imposta la posizione del tabbedpane rispetto al pannello.
	 * 
	 * @param tabPlacement
	 *                  TOP, BOTTOM, LEFT, RIGHT
	 */
	public void setTabPlacement(int tabPlacement) {
		// Notes whether the placement moves between the horizontal and vertical families. Only
		// such a move with rotated text transposes the tab insets.
		boolean oldv = getTabPlacement() == JTabbedPane.RIGHT
				|| getTabPlacement() == JTabbedPane.LEFT;
		boolean newv = tabPlacement == JTabbedPane.RIGHT || tabPlacement == JTabbedPane.LEFT;
		super.setTabPlacement(tabPlacement);
		if (oldv != newv) {
			if (!textnorotate) {
				resetTabInsets();
			}
		}
	}

	/**
	 * Reads the UI's private tabInsets field by reflection and swaps top with left and bottom with
	 * right, so padding made for horizontal text suits rotated text. Example: (2, 4, 1, 4) becomes
	 * (4, 2, 4, 1). Any failure is ignored and the insets stay as they were.
	 */
	void resetTabInsets() {
		TabbedPaneUI tabui = getUI();
		if (tabui != null) {
			try {
				if (basicTabbedPaneUI != null && basicTabbedPaneUI.isAssignableFrom(tabui.getClass())) {
					Field f = basicTabbedPaneUI.getDeclaredField("tabInsets");
					if (f != null && f.getType() == Insets.class) {
						f.setAccessible(true);
						Insets ti = (Insets) f.get(tabui);
						if (ti == null) {
							ti = new Insets(0, 0, 0, 0);
						}
						f.set(tabui, new Insets(ti.left, ti.top, ti.right, ti.bottom));
					}
				}
			} catch (Throwable th) {
			}
		}
	}

	public void removeAllTabs() {
		removeAll();
	}

	// torna l'indice della tab abilitata successiva a quella passata. Se
	// quella è l'ultima torna la
	// prima di quelle abilitate.
	public int getNextEnabledTab(int idx) {
		int i;
		for (i = idx + 1; i != idx; i++) {
			if (i == getTabCount()) {
				i = 0;
			}
			if (i == idx) {
				break;
			}
			if (isEnabledAt(i)) {
				break;
			}
		}
		return i;
	}

	/**
	 * For plain panes with a valid selection, the superclass size is replaced in the tab-strip
	 * direction by the height (or width) of all tab runs. Example: two runs, selected tab 24 high,
	 * other tab 22 gives 24 + 22 + 2 = 48; one run of 24 gives 26.
	 */
	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();

		int tabCount = getTabCount();
		if (!isribbon && !isnative && tabCount > getSelectedIndex() && getSelectedIndex() >= 0) {

			TabbedPaneUI tpui = getUI();
			Rectangle selectedBounds = tpui.getTabBounds(this, getSelectedIndex());

			Rectangle foundBounds = null;
			int i = tpui.getTabRunCount(this);
			if (i > 1) {
				// Tab 0, or tab 1 when the selection is tab 0, stands for the height of every run
				// other than the selected one.
				if (getSelectedIndex() > 0) {
					foundBounds = tpui.getTabBounds(this, 0);
				} else {
					if (tabCount > 1) {
						foundBounds = tpui.getTabBounds(this, 1);
					}
				}
			}

			if (getTabPlacement() == SwingConstants.RIGHT || getTabPlacement() == SwingConstants.LEFT) {
				if (selectedBounds != null) {
					if (foundBounds != null) {
						d.width = selectedBounds.width + (foundBounds.width * (i - 1)) + 2;
					} else {
						d.width = (selectedBounds.width * i) + 2;
					}
				}
			} else {
				if (selectedBounds != null) {
					if (foundBounds != null) {
						d.height = selectedBounds.height
								+ (foundBounds.height * (i - 1)) + 2;
					} else {
						d.height = (selectedBounds.height * i) + 2;
					}
				}
			}
		}
		return d;
	}

	// torna l'indice della tab abilitata precedente a quella passata. Se
	// quella è la prima torna
	// l'ultima delle abilitate.
	public int getPreviousEnabledTab(int idx) {
		// Mirror of getNextEnabledTab: it scans backwards, wraps from -1 to the last tab, and
		// returns idx when no other tab is enabled.
		int i;
		for (i = idx - 1; i != idx; i--) {
			if (i == -1) {
				i = getTabCount() - 1;
			}
			if (i == idx) {
				break;
			}
			if (isEnabledAt(i)) {
				break;
			}
		}
		return i;
	}

	// implements PicobolTabInterface
	public JTabbedPane getJTabbedPane() {
		return this;
	}

	/**
	 * Maps a panel position back to the tab index that now holds it, or -1. The scan stops at the
	 * first tab without a native panel.
	 */
	public Integer getPosition(Integer IDX) {
		int ret = -1;
		MyNativePanel np = null;
		for (int idx = 0; idx < getTabCount() && (np = getMyNativePanel(idx)) != null; idx++) {
			if (IDX.intValue() == np.getPosition()) {
				ret = idx;
				break;
			}
		}
		return new Integer(ret);
	}

	/**
	 * Richiede di settare l'opzione di visualizzazione del testo in modo che non
	 * ruoti al variare della posizione del tabbedpane.
	 */
	public void setTextNoRotate(boolean textnorotate) {
		this.textnorotate = textnorotate;
	}

	/**
	 * Imposta un tooltip su tutte le linguette di questo tab control.
	 */
	public void setToolTipText(String text) {
		// Copies the text to every current tab. Tabs added later get it from getToolTipText in
		// addTab.
		super.setToolTipText(text);
		for (int i = 0; i < getTabCount(); i++) {
			setToolTipTextAt(i, text);
		}
	}

	/**
	 * Only ImageIcons have an image to filter; any other icon, or null, gives null.
	 */
	public ImageIcon toGray(Icon ic) {
		if (ic instanceof ImageIcon) {
			Image tmp = GrayFilter.createDisabledImage(((ImageIcon) ic).getImage());
			return new ImageIcon(tmp);
		}
		return null;
	}

	// Fire the TabWillChangeEvent
	public void fireTabWillChangeEvent(int newTabIndex) throws TabChangeException {
		// se il valore della nuova tab e' fuori range non deve sollevare
		// l'evento
		if (newTabIndex < 0 || newTabIndex >= getTabCount()) {
			return;
		}
		TabWillChangeEvent event = new TabWillChangeEvent(this, newTabIndex);
		for (Enumeration e = this.tabWillChangeListeners.elements(); e.hasMoreElements();) {
			((TabWillChangeListener) e.nextElement()).stateWillChange(event);
		}
	}

	public JPanel getBorderedPane() {
		return null;
	}

	public JTabbedPane getTabbedPane() {
		return this;
	}

	public void mydoLayout() {
		doLayout();
	}

	public void setBackground(Color bg) {
		// Stored so later panels get the same colour, and used as the last fallback fill in flat
		// painting.
		this.bg = bg;
		super.setBackground(bg);
		MyNativePanel np = null;
		for (int i = 0; i < getTabCount(); i++) {
			if ((np = getMyNativePanel(i)) != null) {
				np.setBackground(bg);
			}
		}
	}

	public void setForeground(Color fg) {
		this.fg = fg;
		super.setForeground(fg);
		MyNativePanel np = null;
		for (int i = 0; i < getTabCount(); i++) {
			if ((np = getMyNativePanel(i)) != null) {
				np.setForeground(fg);
			}
		}
	}

	public void destroy() {
	}

	/**
	 * Empties each tab's native panel before removing the tabs themselves.
	 */
	public void destroy(Hashtable oldtbl) {
		MyNativePanel np = null;
		for (int i = 0; i < getTabCount(); i++) {
			// recupera il main panel di ogni singola tab
			if ((np = getMyNativePanel(i)) != null) {
				np.removeAll();
			}
		}
		removeAll();
	}

	/**
	 * Content panel of one tab. It remembers its creation position and the w by h size used by
	 * ribbon layouts, and paints the remote tab's gradient over its background.
	 */
	private class MyNativePanel extends JPanel {

		RemoteTab parent;
		int position, w, h;

		public MyNativePanel(RemoteTab parent, int position, int w, int h) {
			this.parent = parent;
			// Repaints when the gradient manager reports a property change, so the gradient drawn
			// in paintComponent stays current.
			this.parent.gradientMgr.addPropertyChangeListener(new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					repaint();
				}
			});
			this.position = position;
			this.w = w;
			this.h = h;
			// No layout by default. addTab replaces it for ribbon tabs, and non-ribbon panels
			// report the remote tab's layout through getLayout.
			setLayout(null);
			setName("VelteraTabbedPanel");
		}

		public Dimension getWH() {
			return new Dimension(w, h);
		}

		public int getPosition() {
			return this.position;
		}

		public Dimension getSize() {
			return super.getSize();
		}

		public Dimension getMinimumSize() {
			// Ribbon panels without wrap are pinned to their preferred size, so the tabbed pane
			// cannot stretch or shrink them.
			if (isribbon && !hasWrapLayout) {
				return getPreferredSize();
			} else {
				return super.getMinimumSize();
			}
		}

		public Dimension getMaximumSize() {
			if (isribbon && !hasWrapLayout) {
				return getPreferredSize();
			} else {
				return super.getMaximumSize();
			}
		}

		public Dimension getPreferredSize() {
			// Ribbon size: when expanded, the wrapped natural size or the fixed w by h; when
			// collapsed, height 1 with the same width.
			if (isribbon) {
				Dimension size = new Dimension();
				if (!collapsed) {
					if (hasWrapLayout) {
						size = super.getPreferredSize();
					} else {
						size.height = h;
						size.width = w;
					}
				} else {
					size.height = 1;
					if (hasWrapLayout) {
						size.width = super.getPreferredSize().width;
					} else {
						size.width = w;
					}
				}
				return size;
			} else {
				return super.getPreferredSize();
			}
		}

		public Component add(Component temp, int index) {
			// In a wrapping ribbon each control is placed inside a MyComponent of fixed size,
			// padded by the border insets, and the wrapper is returned instead of the control.
			if (isribbon && hasWrapLayout) {
				MyComponent c = new MyComponent(temp, iborder);
				super.add(c, index);
				c.setBackground(getBackground());
				return c;
			} else {
				return super.add(temp, index);
			}
		}

		/**
		 * Non-ribbon panels report the owning RemoteTab's VelteraLayout, so that layout governs
		 * the controls inside the tab.
		 */
		public LayoutManager getLayout() {
			if (!isribbon) {
				if (parent != null) {
					LayoutManager lm = parent.getLayout();
					if (lm instanceof VelteraLayout) {
						return lm;
					}
				}
			}
			return super.getLayout();
		}

		public Insets getInsets() {
			// Flat tabs give panels no insets, so content starts at the panel edge.
			if (TabNative.this.istabflat) {
				return new Insets(0, 0, 0, 0);
			} else {
				return super.getInsets();
			}
		}

		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			this.parent.gradientMgr.paint((Graphics2D) g, new Rectangle(0, 0, getWidth(),
					getHeight()));
		}
	}

	/**
	 * Scroll pane that keeps a link to its panel, so getMyNativePanel can reach the panel through
	 * the scroll pane.
	 */
	private class MyScrollPane extends JScrollPane {

		MyNativePanel mp;

		public MyScrollPane(MyNativePanel mp) {
			super(mp);
			this.mp = mp;
		}

		public MyNativePanel getMyNativePanel() {
			return mp;
		}
	}

	/**
	 * Fixed-size holder that lets a null-layout component take part in a flow layout. Its size is
	 * the component's size at construction, plus the border insets when the component has no
	 * border.
	 */
	public static class MyComponent extends JPanel {
		Component cmp;
		Insets iborder;
		Dimension initd;

		public MyComponent(Component cmp, Insets iborder) {
			this(cmp, iborder, -1);
		}

		public MyComponent(Component cmp, Insets iborder, int theight) {
			this.cmp = cmp;
			this.iborder = iborder;
			this.initd = cmp.getSize();
			// With a target height, the component is cut to theight minus 4. A button with an icon
			// also narrows its width by the ratio of current to preferred height, capped by the
			// image width and the preferred width.
			if (theight > 0 && initd.height > theight) {
				initd.height = theight - 4;
				if (cmp != null && cmp instanceof PicobolButton) {
					if (((PicobolButton) cmp).getIcon() != null) {
						double ratio = cmp.getSize().height
								/ cmp.getPreferredSize().height;
						initd.width = (int) ((double) cmp.getSize().width / ratio);
						if (initd.width > ((PicobolButton) cmp).getImageWidth()) {
							initd.width = ((PicobolButton) cmp).getImageWidth();
						}
						if (initd.width > cmp.getPreferredSize().width) {
							initd.width = cmp.getPreferredSize().width;
						}
					}
				}
				((JComponent) cmp).setSize(initd);
			}

			// Pinning preferred, minimum and maximum to one size keeps the flow layout from
			// resizing the component.
			if (cmp instanceof JComponent) {
				((JComponent) cmp).setPreferredSize(initd);
				((JComponent) cmp).setMaximumSize(initd);
				((JComponent) cmp).setMinimumSize(initd);

				if (((JComponent) cmp).getBorder() != null) {
					((JComponent) cmp).setLocation(0, 0);
				}
			}

			Dimension nsize = initd;
			if (cmp instanceof JComponent && ((JComponent) cmp).getBorder() == null) {
				if (iborder != null) {
					nsize.width += iborder.right + iborder.left;
					// The vertical insets are added only when no target height was given, so a
					// given height is not exceeded.
					if (theight == -1) {
						nsize.height += iborder.top + iborder.bottom;
					}
					((JComponent) cmp).setLocation(iborder.left, iborder.top);
				} else {
					((JComponent) cmp).setLocation(0, 0);
				}
			}
			setLayout(null);
			setPreferredSize(nsize);
			setMaximumSize(nsize);
			setMinimumSize(nsize);
			add(cmp);
		}
	}

	/**
	 * One queued add for a tab that did not exist yet. It holds the arguments of add for replay by
	 * addTab.
	 */
	private class Rbgctotabidx {
		RemoteBaseGUIControl rbgc;
		int index;
		int tabindex;
		Hashtable childGraphics;

		public Rbgctotabidx(RemoteBaseGUIControl rbgc, int index, int tabindex,
				Hashtable childGraphics) {
			super();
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
	 * Controls without a component are ignored. A tab index outside the current tabs queues the
	 * add until addTab creates that index; otherwise it is placed at once.
	 */
	public void add(RemoteBaseGUIControl rbgc, int i, int tabindex, Hashtable childGraphics) {

		if (rbgc != null && rbgc.getComponent() != null) {
			if (tabindex < 0 || tabindex >= getTabCount()) {
				if (addtabidxvect == null) {
					addtabidxvect = new Vector();
				}
				addtabidxvect.add(new Rbgctotabidx(rbgc, i, tabindex, childGraphics));
			} else {
				intadd(rbgc, i, tabindex, childGraphics);
			}
		}
	}

	private void intadd(RemoteBaseGUIControl rbgc, int i, int tabindex, Hashtable childGraphics) {

		Component c;
		LayoutManager lm;
		MyNativePanel myNativePanel = getMyNativePanel(tabindex);
		if (myNativePanel != null) {

			// A control already in the panel, directly or inside a MyComponent, is not added
			// twice.
			if (isAlreadyAdd(rbgc, tabindex)) {
				return;
			}

			c = (Component) rbgc.getComponent();
			// Window coordinates are turned into panel coordinates by subtracting the panel
			// location and the pane location. When the window's VelteraLayout knows this pane, its
			// original bounds are used instead of its current location.
			if (!isribbon && !relativeoffset) {
				// Example: a control at (120, 200) in the window, the pane at (10, 50) and the
				// panel at (2, 30) gives (108, 120) inside the panel.
				Point ptabbedpane = getLocation();
				if (rbgc.getParentWindow() != null && (lm = rbgc.getParentWindow().getLayout()) != null
						&& lm instanceof VelteraLayout) {
					VelteraLayout.LayoutData ld;
					if ((ld = ((VelteraLayout) lm).getLayoutData(this)) != null) {
						ptabbedpane = new Point(ld.getOrigBounds().x, ld.getOrigBounds().y);
					}
				}
				Point pp = myNativePanel.getLocation();
				Point pc = c.getLocation();
				int labelOffset = 0;
				// A label with a positive label offset uses its own bounds' y instead of the
				// component's current y.
				if (rbgc.getParentWindow() != null && (lm = rbgc.getParentWindow().getLayout()) != null
						&& rbgc instanceof RemoteLabel
						&& (labelOffset = ((RemoteLabel) rbgc).getLabelOffset()) > 0) {
					pc.y = rbgc.getBounds().y;
				}
				pc.y -= pp.y + ptabbedpane.y;
				pc.x -= pp.x + ptabbedpane.x;
				// With a window VelteraLayout the control is marked as located and moved through
				// its own setLocation when the layout knows its component. Without a window or
				// layout the component is moved directly, and other layouts leave it unmoved.
				if (rbgc.getParentWindow() != null && (lm = rbgc.getParentWindow().getLayout()) != null) {
					if (lm instanceof VelteraLayout) {
						VelteraLayout.LayoutData ld = ((VelteraLayout) lm).getLayoutData(c);
						rbgc.alreadyloc = true;
						if (ld != null) {
							rbgc.setLocation(pc.x, pc.y, false);
						} else {
							c.setLocation(pc);
						}
					}
				} else {
					c.setLocation(pc);
				}
			}
			int cnt;
			Component[] children;
			// Finds the insertion index: the first child before which shouldInsertBefore places
			// the control, comparing against the child's control looked up in childGraphics. No
			// match appends at the end, and finding the control itself ends the method.
			for (cnt = 0, children = null; cnt < (children = myNativePanel.getComponents()).length; cnt++) {
				if ((children[cnt] == rbgc.getComponent()
						|| !RemoteDisplayWindow
								.shouldInsertBefore(rbgc, ((RemoteBaseGUIControl) childGraphics
										.get(children[cnt]))))) {
					// c'e' gia' oppure va dopo
					if (children[cnt] == rbgc.getComponent()) {
						return;
					}
				} else {
					// va prima
					break;
				}
			}

			myNativePanel.add(c, cnt);

			// Ribbon panels without wrap may use a VelteraLayout, and the control is then
			// registered with it through the parent window.
			if (isribbon && !hasWrapLayout) {
				if (rbgc.getParentWindow() != null && (lm = myNativePanel.getLayout()) instanceof VelteraLayout) {
					rbgc.getParentWindow().addtolayout(rbgc, lm);
				}
			}
		}
	}

	/**
	 * The pane's bounds cut to the height of the tab strip.
	 */
	public Rectangle getButtonsBounds() {
		Rectangle r = getBounds();
		r.height = getButtonsHeight();
		return (r);
	}

	/**
	 * The first tab's height times the run count, for example 22 by 2 runs gives 44. With no tabs,
	 * or when the UI throws for out-of-range bounds, the result is 0.
	 */
	public int getButtonsHeight() {
		int h = 0;
		Rectangle r;
		if (getTabCount() > 0) {
			try {
				if ((r = getUI().getTabBounds(this, 0)) != null) {
					h += r.height * getUI().getTabRunCount(this);
				}
			} catch (ArrayIndexOutOfBoundsException e) {
			}
		}
		return (h);
	}

	public Container getPanelAt(int index) {
		return getMyNativePanel(index);
	}

	// se c'e' lo scroll prende il pannello contenuto, altrimenti il pannello stesso
	private MyNativePanel getMyNativePanel(int i) {
		// Returns null for any tab whose component is neither a native panel nor a scroll pane
		// around one.
		MyNativePanel np = null;
		Component c = null;
		if ((c = getComponentAt(i)) != null && (c instanceof MyScrollPane)) {
			c = ((MyScrollPane) c).getMyNativePanel();
		}
		if (c != null && (c instanceof MyNativePanel)) {
			np = (MyNativePanel) c;
		}
		return np;
	}

	/**
	 * Passes null to setOriginalContainerSize on every tab panel whose layout is a VelteraLayout.
	 */
	protected void resetLayoutManager() {
		MyNativePanel myNativePanel;
		LayoutManager lm;
		for (int i = 0; i < getTabCount(); i++) {
			if ((myNativePanel = getMyNativePanel(i)) != null
					&& ((lm = myNativePanel.getLayout()) instanceof VelteraLayout)) {
				((VelteraLayout) lm).setOriginalContainerSize(null);
			}
		}
	}

	/**
	 * All layout requests in this class, including those from icon and title changes, are deferred
	 * through an IsguiWorker instead of running at once.
	 */
	public void doLayout() {
		(new IsguiWorker(false) {
			public void launch() {
				TabNative.super.doLayout();
			}
		}).start();
	}

	/**
	 * Applies the same window-to-panel offset as intadd and then moves the point 5 px down. A
	 * non-null tabsize replaces the pane location. Ribbon panes, relative offsets, or a missing
	 * tab or panel return the point unchanged. The passed point is changed in place.
	 */
	public Point convertXY(String name, Point p1, int index, Rectangle tabsize) {
		Point p2;
		MyNativePanel myNativePanel;
		if (index >= getTabCount() || (myNativePanel = getMyNativePanel(index)) == null || isribbon
				|| relativeoffset) {
			return p1;
		}
		Point ptabbedpane = getLocation();
		if (tabsize != null) {
			ptabbedpane = new Point(tabsize.x, tabsize.y);
		}
		p2 = myNativePanel.getLocation();
		p1.y -= p2.y + ptabbedpane.y;
		p1.x -= p2.x + ptabbedpane.x;

		p1.y += 5;
		return p1;
	}

	public void setAlignmentAt(int index, String align) {
	}

	public void setTabBackgroundColor(Color color) {
		// Stored so tabs added later get the colour in addTab, and used as the middle fallback in
		// flat painting.
		tabbg = color;
		int tabCount = getTabCount();
		for (int i = 0; i < tabCount; i++) {
			setBackgroundAt(i, tabbg);
		}
	}

	public void setTabForegroundColor(Color color) {
		tabfg = color;
		int tabCount = getTabCount();
		for (int i = 0; i < tabCount; i++) {
			setForegroundAt(i, tabfg);
		}
	}

	private Color getNativeOKBG() {
		return this.bg;
	}

	private Color getNativeOKFG() {
		return this.fg;
	}

	private Color getNativeBG() {
		return this.tabbg;
	}

	private Color getNativeFG() {
		return this.tabfg;
	}

	private Color getNativeActiveBG() {
		return this.activetabbg;
	}

	private Color getNativeActiveFG() {
		return this.activetabfg;
	}

	public void setActiveTabBackgroundColor(Color color) {
		activetabbg = color;
	}

	public void setActiveTabForegroundColor(Color color) {
		activetabfg = color;
	}

	public void setBackgroundAt(int tabIndex, Color background) {
		super.setBackgroundAt(tabIndex, background);
	}

	public void setForegroundAt(int tabIndex, Color foreground) {
		super.setForegroundAt(tabIndex, foreground);
	}

	/**
	 * The selected tab reports the active colour when one is set. The flat UI and
	 * setTextIconForeground therefore see the selected tab in its active colour.
	 */
	public Color getBackgroundAt(int tabIndex) {
		Color backroundcolor = null;
		if (activetabbg != null && tabIndex == getSelectedIndex()) {
			backroundcolor = activetabbg;
		} else {
			backroundcolor = super.getBackgroundAt(tabIndex);
		}
		return backroundcolor;
	}

	public Color getForegroundAt(int tabIndex) {
		Color foregroundcolor = null;
		if (activetabfg != null && tabIndex == getSelectedIndex()) {
			foregroundcolor = activetabfg;
		} else {
			foregroundcolor = super.getForegroundAt(tabIndex);
		}
		return foregroundcolor;
	}

	public void setBorderWidth(int[] win) {
		borderwidth = win;
		repaint();
	}

	/**
	 * Returns -1 when no widths are set or the array is too short; paintTabBackground treats that
	 * as no border on that side.
	 */
	public int getBorderWidthAt(int index) {
		if (borderwidth != null) {
			if (index < borderwidth.length) {
				return borderwidth[index];
			}
		}
		return -1;
	}

	public void setActiveBorderWidth(int[] win) {
		activeborderwidth = win;
	}

	public int getActiveBorderWidthAt(int index) {
		if (activeborderwidth != null) {
			if (index < activeborderwidth.length) {
				return activeborderwidth[index];
			}
		}
		return -1;
	}

	public void setBorderForegroundColor(Color c) {
		// Setting a colour with no widths yet gives 1 px on all four sides, so the colour becomes
		// visible at once.
		tabborderforegroundcolor = c;
		if (c != null && borderwidth == null) {
			borderwidth = new int[4];
			for (int i = 0; i < 4; i++) {
				borderwidth[i] = 1;
			}
		}
	}

	public Color getBorderForegroundColor() {
		return tabborderforegroundcolor;
	}

	public void setActiveBorderForegroundColor(Color c) {
		activetabborderforegroundcolor = c;
		if (c != null && activeborderwidth == null) {
			activeborderwidth = new int[4];
			for (int i = 0; i < 4; i++) {
				activeborderwidth[i] = 1;
			}
		}
	}

	public Color getActiveBorderForegroundColor() {
		return activetabborderforegroundcolor;
	}

	/**
	 * The font cell size is shared by all tabs, and the last call sets it. An index outside the
	 * current tabs is stored under the map's size; for example, with two entries it goes under key
	 * 2.
	 */
	public void addTabWidths(int idx, int fontW, int fontH, Integer tabWidth) {
		fontw = fontW;
		fonth = fontH;
		if (tabwidths == null) {
			tabwidths = new Hashtable<Integer, Integer>();
		}
		if (idx >= 0 && idx < getTabCount()) {
			tabwidths.remove(new Integer(idx));
			tabwidths.put(new Integer(idx), tabWidth);
		} else {
			tabwidths.put(new Integer(tabwidths.size()), tabWidth);
		}
		repaint();
	}

	/**
	 * Draws a one-pixel etched rectangle with defaults for missing colours. The translation and
	 * colour are undone in finally, even when drawing throws.
	 */
	private void paintEtchedBorder(Graphics g, int x, int y, int width, int height,
			Color highlight, Color shadow) {
		if (highlight == null) {
			highlight = Color.lightGray;
		}
		if (shadow == null) {
			shadow = Color.white;
		}
		Color oldColor = g.getColor();
		g.translate(x, y);
		int w = width - 1;
		int h = height - 1;
		try {
			g.setColor(highlight);
			g.drawRect(0, 0, w - 1, h - 1);
			g.setColor(shadow);
			g.drawLine(1, 1, w - 2, 1);
			g.drawLine(1, 2, 1, h - 2);
			g.drawLine(0, h, w, h);
			g.drawLine(w, 0, w, h - 1);
		} finally {
			g.translate(-x, -y);
			g.setColor(oldColor);
		}
	}

	/**
	 * Only left or right tabs with rotated text hold text icons, so other cases are left alone.
	 */
	private void setTextIconForeground(int tabIndex, boolean isTabSelected) {
		if (!textnorotate) {
			switch (getTabPlacement()) {
			case SwingConstants.RIGHT:
			case SwingConstants.LEFT:
				IsTextIcon isti = null;
				Icon icon = getIconAt(tabIndex);
				if (icon != null) {
					if (icon instanceof GraphTextIcon) {
						Icon icon2 = ((GraphTextIcon) icon).getIcon2();
						if (icon2 instanceof IsTextIcon) {
							isti = (IsTextIcon) icon2;
						}
					} else if (icon instanceof IsTextIcon) {
						isti = (IsTextIcon) icon;
					}
					if (isti != null) {
						isti.setForeground(getForegroundAt(tabIndex));
						doLayout();
					}
				}
				break;
			}
		}
	}

	/**
	 * A plain pane that is not native, ribbon or flat takes zero height while it has no tabs, so
	 * it takes no space until the first tab is added. setSize follows the same rule.
	 */
	public void setBounds(int x, int y, int width, int height) {
		if (getTabCount() == 0 && !isnative && !isribbon && !istabflat) {
			super.setBounds(x, y, width, 0);
		} else {
			super.setBounds(x, y, width, height);
		}
	}

	public void setSize(int width, int height) {
		if (getTabCount() == 0 && !isnative && !isribbon && !istabflat) {
			super.setSize(width, 0);
		} else {
			super.setSize(width, height);
		}
	}

	/**
	 * A control counts as added when it is a direct child of the tab's panel or is wrapped in a
	 * MyComponent there. Indexes outside the current tabs give false.
	 */
	public boolean isAlreadyAdd(RemoteBaseGUIControl rbgc, int tabindex) {
		boolean ret = false;

		if (tabindex >= 0 && tabindex < getTabCount()) {
			MyNativePanel myNativePanel;
			if ((myNativePanel = getMyNativePanel(tabindex)) != null) {

				Component c = (Component) rbgc.getComponent();
				Component[] children = null;
				for (int ciclo = 0; !ret && ciclo < (children = myNativePanel
						.getComponents()).length; ciclo++) {
					if (children[ciclo] == rbgc.getComponent()
							|| (children[ciclo] instanceof MyComponent && ((MyComponent) children[ciclo]).cmp == c)) {
						ret = true;
					}
				}
			}
		}

		return ret;
	}

}
