/*
 * Connects a remote tab control to a Swing tab component. Property and style requests from
 * setProp, getProp and setStyle are applied to the live component, or stored in fields and queues
 * when initialize() has not yet built it; initialize() replays them. initialize() chooses an
 * accordion, a plain PicobolTab, or a PicobolTabNative for native and ribbon styles, wires the
 * listeners, adds the queued labels and selects tabValue. A user tab switch reaches
 * stateWillChange, which records the new 1-based selection, pushes an accept event and sets
 * waitingAnswer so later switches are ignored until handleResponse clears it. In ribbon mode,
 * addControl also builds a header strip in the toolbar that holds cloned header controls, and
 * resizeRibbon collapses or expands the toolbar height.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.VelteraLayout;
import com.veltera.gui.client.LocalImage;
import com.veltera.gui.client.PicobolWidget;
import com.veltera.gui.client.TabChangeException;
import com.veltera.gui.client.TabWillChangeEvent;
import com.veltera.gui.client.TabWillChangeListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RemoteTab extends RemoteBaseGUIControl implements
		TabWillChangeListener {

	/**
	 * Pixel height of the ribbon header strip. resizeToolPanel grows the toolbar by this amount
	 * when the strip first appears, and removeOnHeader shrinks it by the same amount when the last
	 * header control is removed.
	 */
	private static final int RIBBON_TOOLBAR_HEIGHT = 20;
	/**
	 * Height passed to renderClone for header clones, so each clone fits inside the 20-pixel
	 * strip.
	 */
	private static final int RIBBON_TOOLBAR_HEIGHT_BTN = 14;

	/**
	 * Values held in headeralign and set by property 318. They decide where addOnHeader puts glue
	 * and 5-pixel fillers around each header control, and which neighbour removeOnHeader removes
	 * with it.
	 */
	private static final int H_CENTER = 0;
	private static final int H_LEFT = 1;
	private static final int H_RIGHT = 2;

	/*
	 * properties saved since guicomponent is null
	 */
	boolean vertical;
	boolean bottom;
	boolean multiline;
	boolean isbuttons;
	boolean fixedWidth;
	boolean textnorotate;
	boolean isnative;
	/**
	 * Set to true by the constructor that takes a RemoteDisplayToolBar. Ribbon mode enables the
	 * header strip, collapse handling and the properties 317, 318 and 322.
	 */
	boolean isribbon;
	boolean isaccordion;
	/**
	 * Passed to every component constructor; set by ribbons and by style bit 0x800. isAlreadyAdd
	 * checks for duplicate children when this flag and isnative are both set.
	 */
	boolean relativeoffset;
	private boolean isflat;

	
	/**
	 * Draws a 10x10 arrow in the component's foreground colour for the ribbon header's scroll
	 * buttons; left chooses which way the tip faces.
	 */
	@SuppressWarnings("serial")
	private class RibbonArrowIcon implements Icon {
		private int width = 10;
		private int height = 10;
		private boolean left;

		public RibbonArrowIcon(boolean left) {
			this.left = left;
		}

		/**
		 * Gets the width of the icon.
		 * 
		 * @return the width of the icon
		 */
		public int getIconWidth() {
			return width;
		}

		/**
		 * Gets the height of the icon.
		 * 
		 * @return the height of the icon
		 */
		public int getIconHeight() {
			return height;
		}

		/**
		 * Paints the icon.
		 * 
		 * @param c
		 *            the component painter
		 * @param g
		 *            the graphics context
		 * @param x
		 *            the X position
		 * @param y
		 *            the Y position
		 */
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			// Each arrow is four vertical lines that shrink from 7 pixels to 1, one column apart.
			// With delta 3 the shape covers y+3 to y+9 and x+3 to x+6; the left arrow puts its
			// 7-pixel edge at x+6, so the tip points left.
			int delta = 3;
			if (left) {
				g.drawLine(x + 6, y + delta, x + 6, y + delta + 6);
				g.drawLine(x + 5, y + delta + 1, x + 5, y + delta + 5);
				g.drawLine(x + 4, y + delta + 2, x + 4, y + delta + 4);
				g.drawLine(x + 3, y + delta + 3, x + 3, y + delta + 3);
			} else {
				g.drawLine(x + 3, y + delta, x + 3, y + delta + 6);
				g.drawLine(x + 4, y + delta + 1, x + 4, y + delta + 5);
				g.drawLine(x + 5, y + delta + 2, x + 5, y + delta + 4);
				g.drawLine(x + 6, y + delta + 3, x + 6, y + delta + 3);
			}
		}
	}

	/**
	 * Pixel width of one image cell. ScreenUtility.getImage uses it to cut the bitmapNumber-th
	 * cell out of image. Property 20 changes it and accepts positive values only.
	 */
	int bitmapWidth = 16;
	/**
	 * 1-based selected tab. tabValueSave keeps the previous selection, so property 192 with 0 can
	 * restore it after a refused change.
	 */
	int tabValue = 1;
	int tabValueSave;
	/**
	 * Tab titles from property 235 that arrive before the component exists; initialize() turns
	 * them into tabs and empties the list.
	 */
	Vector labels = new Vector();
	/**
	 * Bitmap numbers from property 12 sent while tabIndex is 0. displayProp pairs them in order
	 * with the tabs added since its last run.
	 */
	Vector bitmapNumbers = new Vector();
	float rows;
	float cols;
	Image image;
	/**
	 * 0-based positions of the tabs added since the last displayProp, so only those tabs receive
	 * icons.
	 */
	private Vector tabAdded = new Vector();
	private boolean tabRemoved;
	/**
	 * 1-based position for the next added tab, set by property 124. addTab passes insertionIndex -
	 * 1, so the default 0 becomes -1.
	 */
	int insertionIndex;
	/**
	 * 1-based tab targeted by the per-tab properties (title, icon, enabled, alignment, width). A
	 * value of 0 sends bitmap numbers to the queue, and for ribbons it sends added children to the
	 * header.
	 */
	int tabIndex;
	String tabText;
	/**
	 * Maps each 1-based tab to its bitmap number for getProp(12). mnemonicTable maps an
	 * upper-cased mnemonic character to the tab position returned by addTab.
	 */
	private Hashtable bmpNumbersTable = new Hashtable();
	private Hashtable mnemonicTable = new Hashtable();

	/*
	 * used to avoid double event sent when using keyboard
	 */
	private boolean waitingAnswer;
	/**
	 * Last size given to setSize; addTab passes it to the component with each new tab.
	 */
	private int tabw;
	private int tabh;
	private RemoteDisplayToolBar rdtb;
	private boolean RDTinit;

	/**
	 * Ribbon header widgets, built once in addControl: the strip panel, a scroll pane around
	 * toolchildp1 that holds the header controls, and two arrow buttons shown only when the
	 * content overflows.
	 */
	private JPanel toolmain;
	private JScrollPane jspmain;
	private JPanel toolchildp1;
	/**
	 * True while the toolbar has been grown for the header strip. resizeToolPanel grows it once,
	 * and removeOnHeader resets the flag after it shrinks the toolbar.
	 */
	private boolean resizetoolpanel;
	private JButton leftButton;
	private JButton rightButton;
	/**
	 * Layout type and parameters set by property 322 for ribbons. Only LM-RESIZE, LM-SCALE and
	 * LM-WRAP are kept, and initialize() drops the parameters for LM-WRAP.
	 */
	private String layoutManagerType;
	private String layoutManagerDefaults;
	private boolean hasWrapLayout;
	private BoxLayout childp1layout;
	private JPanel toolpanel;
	/**
	 * Header clones created by addOnHeader, kept so that removeOnHeader and destroy can remove and
	 * destroy them.
	 */
	private Vector onheadervect;
	/**
	 * 1 when the ribbon panels are collapsed and 0 when expanded; getProp(317) reports it.
	 * expandedpressed and expandedselected track a press on a collapsed ribbon, so that a second
	 * press on the same tab collapses it again.
	 */
	private int collapse;
	private boolean expandedpressed;
	private int expandedselected;
	private int headeralign = H_CENTER;
	private boolean useDefaultBorderWithBoxedStyle;
	/**
	 * Colours are kept as ColorCmp so that the partial properties 377-380 and 398-401 build on
	 * earlier values. tabbg, tabfg, activetabbg and activetabfg hold the resolved colours until
	 * initialize applies them.
	 */
	private ColorCmp tabcolor;
	private ColorCmp tabrollovercolor;
	/**
	 * Stays -1 until property 375 sets it; only the accordion receives it.
	 */
	private int tabdelay = -1;
	private Color tabbg;
	private Color tabfg;

	private ColorCmp activetabcolor;
	private Color activetabbg;
	private Color activetabfg;

	/**
	 * Four slots, filled one per call of property 402 or 407, where -1 marks a slot not yet set.
	 */
	private int[] borderwidth;
	private int[] activeborderwidth;

	private ColorCmp tabbordercolor;
	private Color tabborderforegroundcolor;

	private ColorCmp activetabbordercolor;
	private Color activetabborderforegroundcolor;
	/**
	 * Widths from property 408 queued before the component exists; initialize passes each one with
	 * index -1.
	 */
	private Vector tabWidths;
	private boolean boxed;
	private boolean noBox;
	
	GradientManager gradientMgr = new GradientManager();
	


	/**
	 * Reads the native_style property with false as default. When it is true, the boxed style
	 * keeps default borders and the header scroll pane keeps its border.
	 */
	public RemoteTab(GuiFactoryImpl gf) {
		super(gf);
		useDefaultBorderWithBoxedStyle = gf.getCsProperty().get("veltera.gui.native_style", false);
	}
	
	/**
	 * Ribbon constructor: it keeps the toolbar and turns on ribbon mode and relative offsets. The
	 * component itself is still created later by initialize.
	 */
	public RemoteTab(GuiFactoryImpl gf, RemoteDisplayToolBar rdtb) {
		this(gf);
		this.rdtb = rdtb;
		isribbon = true;
		relativeoffset = true;
		useDefaultBorderWithBoxedStyle = gf.getCsProperty().get("veltera.gui.native_style", false);
	}

	/**
	 * Undoes the setup. Native, ribbon and accordion components first release the children
	 * registered in the parent window. Ribbons then remove their toolbar, destroy the header
	 * clones, detach the strip and the tab component, and drop the popup menu. The queues and
	 * colour state are cleared last, and the destroyed flag makes a second call do nothing.
	 */
	public void destroy() {
		if (destroyed)
			return;

		if (isnative || isribbon || isaccordion) {
			RemoteDisplayWindow parent = (RemoteDisplayWindow) parentWindow;

			// The cast relies on initialize having built one of the two native component kinds for
			// these styles.
			PicobolTabInterface tab = ((PicobolTabInterface) guiComponent);
			if (isaccordion)
				((PicobolTabAccordion) tab).destroy(parent.getChildGraphics());
			else
				((PicobolTabNative) tab).destroy(parent.getChildGraphics());

			if (rdtb != null) {
				if (parentWindow != null)
					((RemoteDisplayWindow) parentWindow).getMainWindow().removeToolBar(rdtb);

				MyToolBar maintb = rdtb.getMainPanel();
				if (toolmain != null) {
					if (toolchildp1 != null) {
						// Only PicobolWidget entries are looked up in childGraphics and destroyed;
						// fillers and glue are discarded by the removeAll that follows.
						Component[] table = toolchildp1.getComponents();
						// remove the header controls from the list of graphics components
						RemoteBaseGUIControl rgui = null;
						RemoteDisplayWindow rdw = (RemoteDisplayWindow) parentWindow;
						for (int j = 0; j < table.length; j++) {
							if (table[j] instanceof PicobolWidget) {
								rgui = (RemoteBaseGUIControl) (rdw
										.getChildGraphics().get((table[j])));
								if (rgui != null) {
									rdw.getChildGraphics().remove(
											rgui.getComponent());
									if (onheadervect != null)
										onheadervect.remove(rgui);
									rgui.destroy();
								}
							}
						}
						toolchildp1.removeAll();
						if (onheadervect != null)
							onheadervect.clear();
						onheadervect = null;
					}
					if (jspmain != null) {
						jspmain.removeAll();
						toolmain.remove(jspmain);
					}
					if (leftButton != null)
						toolmain.remove(leftButton);
					if (rightButton != null)
						toolmain.remove(rightButton);
					if (maintb != null)
						maintb.remove(toolmain);

				}
				if (maintb != null && guiComponent != null)
					maintb.remove((Component) guiComponent);

				rdtb.destroy();

				if (popupMenu != null) {
					popupMenu.destroy();
					popupMenu = null;
				}
			}
		}

		if (tabAdded != null)
			tabAdded.removeAllElements();
		tabAdded = null;
		image = null;
		if (bitmapNumbers != null)
			bitmapNumbers.removeAllElements();
		bitmapNumbers = null;
		if (labels != null)
			labels.removeAllElements();
		labels = null;
		tabcolor = null;
		tabrollovercolor = null;
		activetabcolor = null;
		borderwidth = null;
		activeborderwidth = null;
		tabbordercolor = null;
		activetabbordercolor = null;
		if (tabWidths != null)
			tabWidths.removeAllElements();
		tabWidths = null;

		super.destroy();
	}

	/**
	 * Applies work batched since the last call. A relayout is needed when tabs were removed, or
	 * added with no image. With an image loaded, icons are assigned. Example: tabs added at
	 * positions 2 and 3 with no bitmap numbers give numbers 3 and 4, so tab 2 gets cell 3 and tab
	 * 3 gets cell 4. The batches are cleared at the end.
	 */
	public void displayProp() {
		if (guiComponent == null)
			return;

		PicobolTabInterface jt = (PicobolTabInterface) guiComponent;
		if (tabRemoved || (tabAdded.size() > 0 && image == null)) {
			jt.mydoLayout();
		}
		if (image != null) {
			// Icons go to the new tabs only: the n-th bitmap number goes to the n-th added tab,
			// and leftover entries on either side are ignored.
			if (tabAdded.size() > 0) {
				if (bitmapNumbers.size() == 0) {
					// no bitmap numbers given: each tab uses its position + 1
					Enumeration withoutsetimage = tabAdded.elements();
					while (withoutsetimage.hasMoreElements()) {
						bitmapNumbers.addElement(new Integer(
								((Integer) withoutsetimage.nextElement())
										.intValue() + 1));
					}
				}

				Enumeration numbers = bitmapNumbers.elements();
				Enumeration tabs = tabAdded.elements();

				while (numbers.hasMoreElements() && tabs.hasMoreElements()) {
					int bitmapNumber = ((Integer) numbers.nextElement())
							.intValue();
					int tabIdx = ((Integer) tabs.nextElement()).intValue();

					// A number of 0 or less, or a cell that cannot be cut from the image, leaves
					// the tab without an icon.
					if (bitmapNumber > 0) {
						Image img = ScreenUtility.getImage(bitmapWidth, -1,
								image, bitmapNumber);
						if (img == null) {
							jt.setIconAt(tabIdx, null);
						} else {
							jt.setIconAt(tabIdx, new ImageIcon(img));
						}
					}else{
						jt.setIconAt(tabIdx, null);
					}
					// Stored with a 1-based key so that getProp(12) can look it up by tabIndex.
					bmpNumbersTable.put(new Integer(tabIdx + 1), new Integer(
							bitmapNumber));
				}
			} else if (bitmapNumbers.size() > 0) {
				Enumeration numbers = bitmapNumbers.elements();
				int tabCount = jt.getTabCount();
				for (int idx = 0; numbers.hasMoreElements() && idx < tabCount; idx++) {
					int bitmapNumber = ((Integer) numbers.nextElement())
							.intValue();
					if (bitmapNumber > 0) {
						Image img = ScreenUtility.getImage(bitmapWidth, -1,
								image, bitmapNumber);
						if (img == null) {
							jt.setIconAt(idx, null);
						} else {
							jt.setIconAt(idx, new ImageIcon(img));
						}
					}else{
						jt.setIconAt(idx, null);
					}
				}
			}
			jt.mydoLayout();
		}
		tabAdded.clear();
		tabRemoved = false;
		bitmapNumbers.clear();
	}

	/**
	 * Default height of 5 rows and no default width; getGUIControlHeight and getGUIControlWidth
	 * scale the font cell size by density.
	 */
	public float getDefaultHeight() {
		return 5; // Rows
	}

	public float getDefaultWidth() {
		return 0;
	}

	public int getGUIControlHeight(float density) {
		return (int) (font.getHeight() * density);
	}

	public int getGUIControlWidth(float density) {
		return (int) (font.getWidth() * density);
	}

	public String getProp(int propRequest) {

		// Returns an empty string until the component exists. Ids not listed below go to the base
		// class.
		String resp = "";
		PicobolTabInterface jt = (PicobolTabInterface) guiComponent;
		if (jt == null)
			return resp;

		switch (propRequest) {
			// Bitmap number recorded for tabIndex, or "0" when none was stored.
			case 12:
				Integer iNum = (Integer) bmpNumbersTable.get(new Integer(
						tabIndex));
				if (iNum != null) {
					resp = iNum + "";
				} else {
					resp = "0";
				}
				break;
	
			case 232:
				resp = Integer.toString(tabIndex);
				break;
	
			// Title of tabIndex, or "0" when tabIndex is outside 1..tabCount.
			case 234:
				if (tabIndex <= 0 || tabIndex > jt.getTabCount())
					resp = "0";
				else
					resp = jt.mygetTitleAt(tabIndex - 1);
				break;
	
			// Collapse state for ribbons; other styles report "0".
			case 317:
				if (isribbon) {
					resp = collapse + "";
				} else {
					resp = "0";
				}
				break;
	
			// Gradient orientation and colours come from gradientMgr.
			case 2075:
				resp = gradientMgr.getOrientation() + "";
				break;
			case 2076:
				resp = gradientMgr.getColor1AsString();
				break;			
			case 2078:
				resp = gradientMgr.getColor2AsString();
				break;
	
			default:
				return super.getProp(propRequest);
		}
	
		
		return resp;
	}

	public String getTitle() {
		return null;
	}

	/**
	 * Returns the 1-based selection as text. When tabValue is 0 but the component has its first
	 * tab selected, the method returns "1"; otherwise it returns "0".
	 */
	public String getValue() {
		if (tabValue == 0) {
			if (isaccordion) {
				if (((PicobolTabAccordion) guiComponent).getSelectedIndex() == 0)
					return "1";
			} else if (guiComponent instanceof Tab) {
				if (((Tab) guiComponent).getSelectedIndex() == 0)
					return "1";
			} else if (guiComponent instanceof TabNative) {
				if (((TabNative) guiComponent).getSelectedIndex() == 0)
					return "1";
			}
		}
		return tabValue + "";

	}

	/**
	 * Mouse events go to the window only when the tab is not placed inside a toolbar.
	 */
	void handleMouseEvent(MouseEvent e) {
		if (parentWindow != null && parentToolbar == null)
			((RemoteDisplayWindow) parentWindow).handleMouseEvents(e);
	}

	/**
	 * Accordions and other kinds have no button area, so they return an empty rectangle.
	 */
	public Rectangle getButtonsBounds() {
		if (guiComponent instanceof Tab)
			return ((Tab) guiComponent).getButtonsBounds();
		else if (guiComponent instanceof TabNative)
			return ((TabNative) guiComponent).getButtonsBounds();
		else
			return new Rectangle();
	}

	/* creates the component once, applying the properties stored so far */
	public void initialize() {
		// Runs once; a second call returns as soon as guiComponent exists.
		if (guiComponent != null)
			return;
		// The accordion check comes first because setStyle sets isnative together with
		// isaccordion. Otherwise native and ribbon styles get PicobolTabNative, and every other
		// style gets the plain PicobolTab.
		if (isaccordion) {
			guiComponent = new PicobolTabAccordion(multiline, relativeoffset,  useDefaultBorderWithBoxedStyle, gradientMgr);
			PicobolTabAccordion tab = ((PicobolTabAccordion) guiComponent);
			tab.setTabFlat(isflat);

			// The accordion receives its stored tab and rollover colours here; the other kinds get
			// tabbg and tabfg further down.
			if (tabcolor != null) {
				if (tabcolor.isForegroundSet()) {
					tab.setTabForegroundColor(getColor(tabcolor
							.getForeground()));
				}
				if (tabcolor.isBackgroundSet()) {
					tab.setTabBackgroundColor(getColor(tabcolor
							.getBackground()));
				}
			}

			if (tabrollovercolor != null) {
				if (tabrollovercolor.isBackgroundSet()) {
					tab.setTabRolloverBackgroundColor(getColor(tabrollovercolor
							.getBackground()));
				}
				if (tabrollovercolor.isForegroundSet()) {
					tab.setTabRolloverForegroundColor(getColor(tabrollovercolor
							.getForeground()));
				}
			}

			tab.setTabDelay(tabdelay);
		} else if (!isnative && !isribbon) {
			guiComponent = new PicobolTab(multiline, relativeoffset, isflat, isbuttons, useDefaultBorderWithBoxedStyle, this);
		} else {
			String type = layoutManagerType;
			String param = layoutManagerDefaults;
			// LM-WRAP is passed without parameters, whatever property 322 supplied.
			if (hasWrapLayout) {
				type = "LM-WRAP";
				param = null;
			}

			this.guiComponent = new PicobolTabNative(multiline, isribbon,
					isnative, relativeoffset, isflat, isbuttons, type, param, this);
		}

		if (name != null) {
			guiComponent.setName(name);
		}

		PicobolTabInterface tab = (PicobolTabInterface) guiComponent;

		// setPlacement needs guiComponent, so any placement chosen by setStyle before this point
		// takes effect here.
		setPlacement();

		// Queued widths are passed in order, each with index -1.
		if (tabWidths != null) {
			Enumeration enumer = tabWidths.elements();
			while (enumer.hasMoreElements())
				tab.addTabWidths(-1, font.getWidth(), font.getHeight(),
						(Integer) enumer.nextElement());

		}

		// Registering this listener sends user tab switches to stateWillChange.
		tab.addTabWillChangeListener(this);

		super.intInitialize();

		// Native, ribbon and flat tabs that have no background of their own take the parent
		// window's background.
		if (parentWindow != null && getBackground() == null
				&& (isnative || isribbon || isflat)) {
			guiComponent.setBackground(parentWindow.getBackground());
		}

		if (tabbg != null)
			((PicobolTabInterface) guiComponent).setTabBackgroundColor(tabbg);
		if (tabfg != null)
			((PicobolTabInterface) guiComponent).setTabForegroundColor(tabfg);
		if (activetabbg != null)
			((PicobolTabInterface) guiComponent)
					.setActiveTabBackgroundColor(activetabbg);
		if (activetabfg != null)
			((PicobolTabInterface) guiComponent)
					.setActiveTabForegroundColor(activetabfg);

		tab.addKeyListener(this);

		// Presses, releases and moves on the bordered pane go to the window; a click goes only
		// when it is at least a double click.
		if (tab.getBorderedPane() != null) {
			tab.getBorderedPane().addMouseListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() >= 2)
						handleMouseEvent(e);
				}

				@Override
				public void mousePressed(MouseEvent e) {
					handleMouseEvent(e);
				}

				@Override
				public void mouseReleased(MouseEvent e) {
					handleMouseEvent(e);
				}

				@Override
				public void mouseEntered(MouseEvent e) {
				}

				@Override
				public void mouseExited(MouseEvent e) {
				}
			});
		} else if (isribbon) {
			// A ribbon with no bordered pane uses clicks to toggle collapse. A single press while
			// get0func() is true and collapse is 1 calls resizeRibbon and records the tab. A later
			// single press with get0func() false and collapse 0 calls resizeRibbon again if the
			// same tab is still selected; otherwise it records the new tab. Any other click count
			// resets expandedselected to -1.
			guiComponent.addMouseListener(new MouseAdapter() {

				@Override
				public void mousePressed(MouseEvent e) {
					if (e.getClickCount() == 1){
						if (((TabNative)tab).get0func() && collapse == 1){
							expandedpressed = true;
							expandedselected = tabValue;
							resizeRibbon();
						}else 
							if (expandedpressed && !((TabNative)tab).get0func() && collapse == 0){
							if (expandedselected == tabValue){
								resizeRibbon();
								expandedpressed = false;
							}else{
								expandedselected = tabValue;
							}
						}
					}else{
						expandedselected = -1;
					}
				}

				@Override
				public void mouseClicked(MouseEvent e) {
					// A double click calls resizeRibbon only outside a press sequence, and only
					// while expanded; it then resets both tracking fields.
					if (e.getClickCount() == 2){
						if (!expandedpressed && !((TabNative) tab).get0func()
								&& collapse == 0) {
							resizeRibbon();
						}
						expandedpressed = false;
						expandedselected = -1;
					}
				}
				
				
			});
		}

		if (tab.getBorderedPane() != null) {
			tab.getBorderedPane().addMouseMotionListener(
					new MouseMotionListener() {

						public void mouseDragged(MouseEvent e) {
							handleMouseEvent(e);
						}

						public void mouseMoved(MouseEvent e) {
							handleMouseEvent(e);
						}

					});
		}

		// Queued labels become tabs in the order they arrived.
		Enumeration ele = labels.elements();
		while (ele.hasMoreElements())
			addTab(tab, (String) ele.nextElement());

		labels.clear();

		// tabValue is applied only if that many tabs exist; otherwise it stays stored.
		if (tabValue <= tab.getTabCount())
			setValue(tabValue);

		ScreenUtility.disableFocusTraversalKeys(tab.getJTabbedPane());

		// A collapse of 1 stored by property 317 before the component existed is replayed here.
		// Setting collapse to 0 first lets resizeRibbon set it again from modifypanels.
		if (isribbon && collapse == 1) {
			// reapply the collapsed state on the new component
			collapse = 0;
			resizeRibbon();
		}
		
		// Border values are passed even when they are null because no property set them.
		tab.setBorderWidth(borderwidth);
		tab.setActiveBorderWidth(activeborderwidth);
		tab.setBorderForegroundColor(tabborderforegroundcolor);
		tab.setActiveBorderForegroundColor(activetabborderforegroundcolor);
	}

	public void keyPressed(KeyEvent e) {
			super.keyPressed(e);
	}

	protected void intFocusGained(boolean temporary) {
	}

	public boolean isSelfAct() {
		return false;
	}

	public void setBorder(boolean active) {
	}


	public void setElementAt(int index) {
		tabIndex = index;
	}

	public void setElementAt(int[] index) {
		setElementAt(index[0]);
	}

	/**
	 * Only imageId is used; displayProp and property 12 cut the image into cells.
	 */
	public void setImage(int dx, int dy, int imageId, int resId) {
		image = getLocalImage(imageId);
	}

	private void removeAllTabs(final PicobolTabInterface tab) {
		SwingWorker removeTabs = new SwingWorker(true) {
			public void launch() {
				if (tab != null)
					tab.removeAllTabs();
			}
		};
		removeTabs.start();
	}

	/**
	 * idx is 1-based, and the tab is removed only when idx is at most the tab count. The mnemonic
	 * mapped to the removed position is dropped as well. The result is whatever the worker has
	 * written to ok[0] when start() returns.
	 */
	private boolean deleteTab(final PicobolTabInterface tab, final int idx) {
		final boolean[] ok = new boolean[1];
		SwingWorker del = new SwingWorker(true) {
			public void launch() {
				if (tab != null) {
					if (tab.getTabCount() >= idx) {
						int rIdx = tab.myremoveTabAt(idx - 1);
						removeMnemonic(rIdx);
						ok[0] = true;
					}
				}
			}
		};
		del.start();
		return ok[0];
	}

	/*
	 * if mnemonic already exist removes the old one
	 */
	private void addMnemonic(char key, int idx) {
		// Clearing any key already mapped to this position keeps one mnemonic per tab. Keys are
		// stored upper-cased so that processMnemonic lookups ignore case.
		removeMnemonic(idx);
		if (parentWindow != null)
			parentWindow.addMnemonic(key, this);

		mnemonicTable.put(new Character(Character.toUpperCase(key)), new Integer(idx));
	}
	
	private void removeMnemonic(int idx) {
		// The key set is copied into an array first, so removing entries does not disturb the
		// loop. Every key mapped to idx is removed from the table and from the window.
		Object[] mnemonics = mnemonicTable.keySet().toArray();
		for (int i = 0; i < mnemonics.length; i++) {
			if (((Integer) mnemonicTable.get(mnemonics[i])).intValue() == idx) {
				mnemonicTable.remove(mnemonics[i]);
				if (parentWindow != null)
					((RemoteDisplayWindow) parentWindow).removeMnemonic(
							((Character) mnemonics[i]).charValue(), this);
			}
		}
	}

	/**
	 * getMnemonicIdx removes the mnemonic marker from buf and returns its position. The cleaned
	 * label is inserted at insertionIndex - 1, and the mnemonic is registered only when its index
	 * falls inside the cleaned label. The method returns the position reported by the component.
	 */
	private int addTab(final PicobolTabInterface tab, final String value) {
		final int[] ret = new int[1];
		
		SwingWorker worker = new SwingWorker(true) {
			public void launch() {
				// strip the mnemonic marker from the label
				String l = value;
				StringBuffer buf = new StringBuffer(l);
				int mnemIdx = ScreenUtility.getMnemonicIdx(buf);
				l = buf.toString();
				
				ret[0] = tab.addTab(RemoteTab.this, l,
						insertionIndex - 1, tab.getTabbedPane(), tabw, tabh);
				
				if(mnemIdx >= 0 && mnemIdx < l.length()){
					tab.setDisplayedMnemonicIndexAt(ret[0], mnemIdx);
					addMnemonic(l.charAt(mnemIdx), ret[0]);
				}
				
				// An insertion at or before the selected tab moves the selection along. Example:
				// tabValue 3 and insertion at 2 make selectIndex(3) pick the 0-based slot now
				// holding the old third tab, and tabValue becomes 4.
				if (tab.getTabCount() > 1 && insertionIndex > 0
						&& insertionIndex <= tabValue) {
					tabValueSave++;
					tab.selectIndex(tabValue++);
				}
			}
		};
		worker.start();

		return ret[0];
	}

	/**
	 * The value is parsed once, and an invalid number only sets badNumber so that text properties
	 * still work. Cases return "1" when they accept the value. Unknown ids are tried as accordion
	 * properties first, then passed to the base class.
	 */
	public String setProp(Integer propId, String value, int event) {
		String ok = "0";
		PicobolTabInterface tab = (PicobolTabInterface) guiComponent;

		int num = 0;
		boolean badNumber = false;
		try {
			num = Integer.parseInt(value);
		} catch (NumberFormatException err) {
			badNumber = true;
		}

		switch (propId.intValue()) {
		// With tabIndex 0 the number is queued for displayProp. Otherwise it is applied directly
		// to tabIndex, provided an image is loaded; a number of 0 removes the icon.
		case 12:
			if (badNumber || num < 0)
				break;
			ok = "1";
			if (tabIndex == 0) {
				bitmapNumbers.addElement(new Integer(num));
			} else if (tab != null && image != null) {
				if (tabIndex <= tab.getTabCount()) {
					if (num > 0) {
						Image img = ScreenUtility.getImage(bitmapWidth, -1,
								image, num);
						if (img == null) {
							tab.setIconAt(tabIndex - 1, null);
						} else {
							// The number is recorded for getProp(12) only when a cell was found.
							bmpNumbersTable.put(new Integer(tabIndex),
									new Integer(num));
							tab.setIconAt(tabIndex - 1, new ImageIcon(img));
						}
					} else {
						tab.setIconAt(tabIndex - 1, null);
					}
				} else {
					// A tabIndex beyond the tab count leaves the queue unchanged.
					break;
				}
				bitmapNumbers.clear();
			}

			break;

		case 20:
			if (badNumber || num <= 0)
				break;
			bitmapWidth = num;
			ok = "1";
			break;
		// Property 232 selects the target tab for later per-tab properties and accepts positive
		// values only. Property 124 sets insertionIndex and accepts 0.
		case 232:
			if (badNumber || num <= 0)
				break;
			tabIndex = num;
			ok = "1";
			break;
		case 124:
			if (badNumber || num < 0)
				break;
			insertionIndex = num;
			ok = "1";
			break;
		// Any valid non-zero number removes all tabs.
		case 191:
			if (badNumber || num == 0)
				break;
			removeAllTabs(tab);
			ok = "1";
			break;
		case 192:
			// 0 restores the previous value, anything else reselects the current one
			if (num == 0) {
				tabValue = tabValueSave;
				break;
			}
			setValue(tabValue);
			break;
		// The trimmed title is stored and applied only when tabIndex is in range.
		case 234:
			tabText = value.trim();
			if (tab != null && tabIndex > 0 && tabIndex <= tab.getTabCount())
				tab.mysetTitleAt(tabIndex - 1, tabText, tab.getTabbedPane());
			ok = "1";
			break;
		// Adds one tab and ignores labels that are blank after right-trimming. Before the
		// component exists the label is queued, and its list index stands in as its position.
		case 235:
		{
			value = ScreenUtility.rightTrim(value);
			if (value.length() > 0) {
				if (tab == null) {
					labels.add(value);
					tabAdded.addElement(new Integer(labels.size() - 1));
				} else {
					int idxTab = addTab(tab, value);
					tabAdded.addElement(new Integer(idxTab));
				}
			}
			ok = "1";
			break;
		}
		case 236:
			if (badNumber || num <= 0)
				break;
			tabRemoved = deleteTab(tab, num);
			// Removing a tab at or before the selected one shifts the selection left; a selection
			// on tab 1 stays on tab 1.
			if (num <= tabValue && tabValue > 1) {
				tabValue--;
			}
			ok = "1";
			break;
		// Enables tab tabIndex when num is greater than 0 and disables it otherwise.
		case 255:
			if (badNumber)
				break;
			if (tab != null && tabIndex > 0 && tabIndex <= tab.getTabCount())
				tab.setEnabledAt(tabIndex - 1, (num > 0));
			ok = "1";
			break;
		// Ribbon collapse request, ignored when num equals the current state. With a component
		// present, resizeRibbon runs only when get0func() and collapse match one of the two pairs
		// below. Before the component exists, the value is just stored for initialize.
		case 317:
			if (!isribbon)
				break;
			if (badNumber)
				break;
			if (num < 0 || num == collapse)
				break;
			if (tab != null) {
				if ((((TabNative) tab).get0func() && collapse == 1)
						|| (!(((TabNative) tab).get0func()) && collapse == 0))
					resizeRibbon();
			} else {
				collapse = num;
			}
			ok = "1";
			break;
		// Sets the header alignment for later addOnHeader calls. Values other than 0, 1 and 2 add
		// no glue or fillers.
		case 318:
			if (!isribbon)
				break;
			if (badNumber || num < 0)
				break;
			headeralign = num;
			break;
		// Splits "type:param" at the first colon. For example, "LM-RESIZE:4" gives type LM-RESIZE
		// and param "4", and "LM-WRAP" gives an empty param. Any other type clears all three
		// layout fields.
		case 322:
			if (isRibbon()) {
				if (value != null) {
					String type = value;
					String param = "";
					int idx = value.indexOf(':');
					if (idx >= 0) {
						param = value.substring(idx + 1);
						type = value.substring(0, idx);
					}
					hasWrapLayout = type.equalsIgnoreCase("LM-WRAP");
					if (type.equalsIgnoreCase("LM-RESIZE")
							|| type.equalsIgnoreCase("LM-SCALE") 
							|| hasWrapLayout) {
						layoutManagerType = type;
						layoutManagerDefaults = param;
					} else {
						layoutManagerType = null;
						layoutManagerDefaults = null;
						hasWrapLayout = false;
					}
				} else {
					layoutManagerType = null;
					layoutManagerDefaults = null;
					hasWrapLayout = false;
				}
				ok = "1";
			}
			break;
		case 368: {

			if (tab != null && tabIndex > 0 && tabIndex <= tab.getTabCount()) {
				if (tab != null)
					tab.setAlignmentAt(tabIndex - 1, value);
			}
			ok = "1";
			}
			break;
		// setColor(null, num) builds a new ColorCmp holding both sides. Each side that is set goes
		// to the component, or into tabbg or tabfg until initialize.
		case 376:
			tabcolor = setColor(null, num);
			if (tabcolor.isBackgroundSet()) {
				if (tab != null) {
					tab.setTabBackgroundColor(getColor(tabcolor.getBackground()));
				} else{
					tabbg = getColor(tabcolor.getBackground());
				}
			}
			if (tabcolor.isForegroundSet()) {
				if (tab != null) {
					tab.setTabForegroundColor(getColor(tabcolor.getForeground()));
				} else{
					tabfg = getColor(tabcolor.getForeground());
				}
			}
			break;
		// Partial tab colours: 377 is a background by palette or RGB, 378 a background forced to
		// RGB, 379 a foreground, and 380 a foreground forced to RGB.
		case 377:
			tabcolor = setColor(tabcolor, num, true, false);
			if (tabcolor.isBackgroundSet()){
				if (tab != null) {
					tab.setTabBackgroundColor(getColor(tabcolor.getBackground()));
				}else{
					tabbg = getColor(tabcolor.getBackground());
				}
			}
			break;
		case 378:
			tabcolor = setColor(tabcolor, num, true, true);
			if (tabcolor.isBackgroundSet()) {
				if (tab != null) {
					tab.setTabBackgroundColor(getColor(tabcolor.getBackground()));
				}else{
					tabbg = getColor(tabcolor.getBackground());
				}
			}
			break;
		case 379:
			tabcolor = setColor(tabcolor, num, false, false);
			if (tabcolor.isForegroundSet()) {
				if (tab != null) {
					tab.setTabForegroundColor(getColor(tabcolor.getForeground()));
				} else {
					tabfg = getColor(tabcolor.getForeground());
				}
			}
			break;
		case 380:
			tabcolor = setColor(tabcolor, num, false, true);
			if (tabcolor.isForegroundSet()) {
				if (tab != null) {
					tab.setTabForegroundColor(getColor(tabcolor.getForeground()));
				} else {
					tabfg = getColor(tabcolor.getForeground());
				}
			}
			break;
			
		// Active-tab colours follow the same pattern: 397 sets both sides, and 398-401 mirror
		// 377-380.
		case 397:
			activetabcolor = setColor(null, num);
			if (activetabcolor.isBackgroundSet()) {
				if (tab != null) {
					tab.setActiveTabBackgroundColor(getColor(activetabcolor.getBackground()));
				} else{
					activetabbg = getColor(activetabcolor.getBackground());
				}
			}
			if (activetabcolor.isForegroundSet()) {
				if (tab != null) {
					tab.setActiveTabForegroundColor(getColor(activetabcolor.getForeground()));
				} else{
					activetabfg = getColor(activetabcolor.getForeground());
				}
			}
			break;
		case 398:
			activetabcolor = setColor(activetabcolor, num, true, false);
			if (activetabcolor.isBackgroundSet()) {
				if (tab != null) {
					tab.setActiveTabBackgroundColor(getColor(activetabcolor.getBackground()));
				} else{
					activetabbg = getColor(activetabcolor.getBackground());
				}
			}
			break;
		case 399:
			activetabcolor = setColor(activetabcolor, num, true, true);
			if (activetabcolor.isBackgroundSet()) {
				if (tab != null) {
					tab.setActiveTabBackgroundColor(getColor(activetabcolor.getBackground()));
				} else{
					activetabbg = getColor(activetabcolor.getBackground());
				}
			}
			break;
		case 400:
			activetabcolor = setColor(activetabcolor, num, false, false);
			if (activetabcolor.isForegroundSet()) {
				if (tab != null) {
					tab.setActiveTabForegroundColor(getColor(activetabcolor.getForeground()));
				} else{
					activetabfg = getColor(activetabcolor.getForeground());
				}
			}
			break;
		case 401:
			activetabcolor = setColor(activetabcolor, num, false, true);
			if (activetabcolor.isForegroundSet()) {
				if (tab != null) {
					tab.setActiveTabForegroundColor(getColor(activetabcolor.getForeground()));
				} else{
					activetabfg = getColor(activetabcolor.getForeground());
				}
			}
			break;
		// Fills the four slots one call at a time. For calls 1, 2, 3, 4 the array goes
		// [1,-1,-1,-1], [1,2,-1,-1], [1,2,3,-1], then [1,2,3,4], and on that fourth call it is
		// sent to an existing component. A fifth call finds no free slot and changes nothing.
		case 402:
			if (borderwidth == null) {
				borderwidth = new int[4];
				for (int i = 0; i < 4; i++)
					borderwidth[i] = -1;
				borderwidth[0] = num;
			} else {
				int i = 0;
				// The loop has an empty body; it only moves i to the first slot that is still
				// unset.
				for (i = 0; i < 4 && borderwidth[i] >= 0; i++);
				if (i <= 3) borderwidth[i] = num;
				if (i == 3 && tab != null)
					tab.setBorderWidth(borderwidth);
			}
			break;			

		// Border colours use only the foreground side; 403 and 405 take a full colour, and 404 and
		// 406 a foreground forced to RGB.
		case 403:
			tabbordercolor = setColor(null, num); 
			if (tabbordercolor.isForegroundSet()) {                                               
				tabborderforegroundcolor = getColor(tabbordercolor.getForeground());	
				if (tab != null)
					tab.setBorderForegroundColor(tabborderforegroundcolor);
			}			   
			break;	
		case 404:
			tabbordercolor = setColor(tabbordercolor, num, false, true); 
			if (tabbordercolor.isForegroundSet()) {                                               
				tabborderforegroundcolor = getColor(tabbordercolor.getForeground());	
				if (tab != null)
					tab.setBorderForegroundColor(tabborderforegroundcolor);
			}			   
			break;
		case 405:
			activetabbordercolor = setColor(null, num); 
			if (activetabbordercolor.isForegroundSet()) {
				activetabborderforegroundcolor = getColor(activetabbordercolor.getForeground());	
				if (tab != null)
					tab.setActiveBorderForegroundColor(activetabborderforegroundcolor);
			}			   
			break;	
		case 406:
			activetabbordercolor = setColor(activetabbordercolor, num, false, true); 
			if (activetabbordercolor.isForegroundSet()) {
				activetabborderforegroundcolor = getColor(activetabbordercolor.getForeground());	
				if (tab != null)
					tab.setActiveBorderForegroundColor(activetabborderforegroundcolor);
			}			   
			break;	
		// Active border widths fill the first free slot in the same way. The array is sent to an
		// existing component only on a call that finds all four slots already filled; otherwise
		// initialize passes it.
		case 407:
			if (activeborderwidth == null) {
				activeborderwidth = new int[4];
				for (int i = 0; i < 4; i++)
					activeborderwidth[i] = -1;
				activeborderwidth[0] = num;
			} else {
				int i = 0;
				while (i < 4) {
					if (activeborderwidth[i] < 0) {
						activeborderwidth[i] = num;
						break;
					}
					i++;
				}
				if (i < 4)
					activeborderwidth[i] = num;
				else {
					if (tab != null)
						tab.setActiveBorderWidth(activeborderwidth);
				}
			}
			break;			
			
		// Before the component exists, widths are queued; afterwards they apply to tabIndex - 1.
		case 408:
			if (tab == null) {
				if (tabWidths == null)
					tabWidths = new Vector();
				tabWidths.addElement(new Integer(num));
			} else {
				tab.addTabWidths(tabIndex - 1, font.getWidth(), font
						.getHeight(), new Integer(num));
			}
			break;
		case 2075:
			gradientMgr.setOrientation(num);
			break;
		// Gradient colours: 2076 and 2078 pass false to setColor1 and setColor2, while 2077 and
		// 2079 pass true.
		case 2076:
			gradientMgr.setColor1(num, false, gf);
			break;
		case 2077:
			gradientMgr.setColor1(num, true, gf);
			break;
		case 2078:
			gradientMgr.setColor2(num, false, gf);
			break;
		case 2079:
			gradientMgr.setColor2(num, true, gf);
			break;
		// The id is resolved through the client. Anything other than a LocalImage sets the
		// gradient image to null.
		case 2086:
			Object ob = gf.getClient().getId(num);
			Image image = null;
			if (ob instanceof LocalImage) {
				image = ((LocalImage)ob).getImage();
			}
			gradientMgr.setImage(image);
			break;
		case 2087:
			gradientMgr.setImageScale(num);
			break;
		default:
			if(!IsaccordionProp(propId, num))
				return super.setProp(propId, value, event);
		}
		return ok;
	}

	/**
	 * Handles the accordion-only ids 375, 381 and 382. Each value is stored for initialize and
	 * applied to a live accordion. Returns false for every other id so setProp can fall back to
	 * the base class.
	 */
	private boolean IsaccordionProp(Integer propId, int num) {
		boolean found = true;
		switch (propId.intValue()) {
		case 375:
			// The delay goes to the accordion only when it differs from the stored one.
			if (guiComponent != null && isaccordion && tabdelay != num)
				((PicobolTabAccordion) guiComponent).setTabDelay(num);
			tabdelay = num;
			break;
		
		case 381:
			tabrollovercolor = setColor(null, num);
			if (guiComponent != null && isaccordion) {
				PicobolTabAccordion tab = ((PicobolTabAccordion) guiComponent);
				if (tabrollovercolor.isBackgroundSet())
					tab.setTabRolloverBackgroundColor(
							getColor(tabrollovercolor.getBackground()));
				if (tabrollovercolor.isForegroundSet())
					tab.setTabRolloverForegroundColor(
							getColor(tabrollovercolor.getForeground()));
			}
			break;
			
		case 382:
			tabrollovercolor = setColor(tabrollovercolor, num, false, true); 
			if (guiComponent != null && isaccordion) {
				if (tabrollovercolor.isForegroundSet())
					((PicobolTabAccordion) guiComponent).setTabRolloverForegroundColor(getColor(tabrollovercolor.getForeground()));
			}
			break;
		default:
			found = false;
		}
		return found;
	}

	/**
	 * Array form: 235 adds one tab per non-blank entry. 368 sets the alignment of tab i from entry
	 * i, but only when the component exists. Other ids return "0".
	 */
	public String setProp(Integer propId, String[] value) {
		PicobolTabInterface tab = (PicobolTabInterface) guiComponent;

		switch (propId.intValue()) {
		case 235:

			for (int i = 0; i < value.length; i++) {
				String val = ScreenUtility.rightTrim(value[i]);
				if (val.length() > 0) {
					if (tab == null) {
						labels.add(val);
						tabAdded.addElement(new Integer(labels.size() - 1));
					} else {
						int idxTab = addTab(tab, val);
						tabAdded.addElement(new Integer(idxTab));
					}
				}
			}

			return "1";

		case 368:
			if (tab != null) {
				for (int i = 0; i < value.length; i++)
					tab.setAlignmentAt(i, value[i]);
			}
			return "1";
		}

		return "0";
	}

	public void setCols(float cols) {
	}

	public void setRows(float rows) {
	}

	public void setRowsCols(float rows, float cols) {
	}

	/**
	 * Each flag is checked on its own, so one call can change several settings. Changing vertical
	 * (bit 0x8) or bottom (bit 0x10) updates placement and layout right away. Bits 0x2 and 0x10
	 * both set isbuttons and noBox.
	 */
	public void setStyle(int styleId, boolean val) {
		if ((styleId & 0x400) == 0x400) {/* Native style */
			isnative = val;
		}
		if ((styleId & 0x1) == 0x1) {
			multiline = val;
		}
		if ((styleId & 0x4) == 0x4) {
			fixedWidth = val;
		}
		if ((styleId & 0x8) == 0x8) {
			boxed = val;
			if (vertical != val) {
				vertical = val;
				setPlacement();
				if (guiComponent != null)
					guiComponent.doLayout();
			}
		}
		if ((styleId & 0x2) == 0x2) {
			isbuttons = val;
			noBox = val;
		}

		if ((styleId & 0x10) == 0x10) {
			isbuttons = val;
			noBox = val;
			if (bottom != val) {
				bottom = val;
				setPlacement();
				if (guiComponent != null)
					guiComponent.doLayout();
			}
		}

		if ((styleId & 0x200) == 0x200) {
			textnorotate = val;
		}

		if ((styleId & 0x800) == 0x800) {
			relativeoffset = val;
		}

		if ((styleId & 0x1000) == 0x1000) {
			isaccordion = val;
			isnative = val;// accordion implies the native style as well

		}
		if ((styleId & 0x2000) == 0x2000) {
			isflat = val;
		}
	}

	public void setTitle(String title) {
	}

	/**
	 * Non-numeric text returns null, and negative values are clamped to 0. A value above the tab
	 * count is returned unchanged without selecting anything; before the component exists the
	 * count is the number of queued labels.
	 */
	public String setValue(String value) {

		int idx = 0;
		try {
			idx = Integer.parseInt(value);
		} catch (NumberFormatException err) {
			return null;
		}

		if (idx < 0) {
			idx = 0;
		}

		int count = (guiComponent != null) ? ((PicobolTabInterface) guiComponent)
				.getTabCount() : labels.size();
		if (idx > count) {
			return value;
		}
		if (idx >= 0) {
			setValue(idx);
		}
		return value;
	}

	/**
	 * Updating tabValueSave as well means a later property 192 with 0 restores this value. The
	 * component index is 0-based, so value 0 passes -1.
	 */
	synchronized private void setValue(int value) {
		tabValue = value;
		tabValueSave = value;
		final int vf = value;
		if (guiComponent != null) {
			SwingWorker worker = new SwingWorker(false) {
				public void launch() {
					((PicobolTabInterface) guiComponent)
							.selectIndex(vf - 1);
				}
			};
			worker.start();
		}
	}

	/**
	 * Takes focus for enabled tabs that are not ribbons, and reports whether it did.
	 */
	boolean handleMouseClicked(MouseEvent e, boolean singleClick) {
		if (!isribbon && isEnabled()){
			getComponent().requestFocusInWindow();
			return true;
		}
		return false;
	}

	/**
	 * Any response reopens tab switching by clearing waitingAnswer.
	 */
	public void handleResponse(int propId, RemoteRecordAccept record) {
		resetWA();
	}

	private void setPlacement() {
		if (guiComponent == null)
			return;
		final PicobolTabInterface tab = (PicobolTabInterface) guiComponent;

		SwingWorker placement = new SwingWorker(true) {
			public void launch() {
				// Placement codes 1 to 4 come from vertical and bottom; text rotation applies only
				// to vertical tabs.
				if (vertical) {
					tab.setTextNoRotate(textnorotate);
					if (bottom) // right
						tab.setTabPlacement(4);
					else
						// left
						tab.setTabPlacement(2);
				} else {
					if (bottom) // bottom
						tab.setTabPlacement(3);
					else
						// top
						tab.setTabPlacement(1);
				}
			}

		};

		placement.start();
	}

	private synchronized void resetWA() {
		waitingAnswer = false;
	}

	public boolean isInputField() {
		return true;
	}

	/**
	 * The key is upper-cased to match mnemonicTable, and getPosition turns the stored position
	 * into the tab's current position. Pressing the mnemonic of the selected tab does nothing. For
	 * an enabled tab in range, the control takes focus and, unless an answer is still pending,
	 * requests the change.
	 */
	protected void processMnemonic(char key) {
		PicobolTabInterface tab = (PicobolTabInterface) guiComponent;
		
		Integer idx = (Integer) mnemonicTable.get(new Character(Character.toUpperCase(key)));
		idx = tab.getPosition(idx);
		// idx is 0-based and tabValue is 1-based, hence the +1.
		if(		idx != null &&
				tabValue > 0 &&
				idx.intValue()+1 == tabValue)
			return;
		
		if (	idx != null &&
				idx.intValue() < tab.getTabCount() &&
				tab.isEnabledAt(idx)) {
			guiComponent.requestFocusInWindow();
			handleMouseClicked(true);
			synchronized (this) {
				if (!waitingAnswer)
					stateWillChange(idx.intValue() + 1);
			}
		}
	}

	/**
	 * Converts the event's 0-based index to a 1-based one; events that arrive while an answer is
	 * pending are ignored.
	 */
	public void stateWillChange(
			TabWillChangeEvent e) throws TabChangeException {
		synchronized (this) {
			if (waitingAnswer)
				return;

			stateWillChange(e.getTabIndex() + 1);
		}
	}

	/**
	 * Does nothing when value is already selected. A focused grid is told that focus moves to this
	 * tab. The old value goes to tabValueSave, and the accept record carries the new 1-based
	 * selection. A control editor with controlinfo 0 queues the record itself; every other case
	 * pushes it to the main window. waitingAnswer is set afterwards, even when nothing was pushed.
	 */
	private void stateWillChange(int value) {
		if (value == tabValue)
			return;

		RemoteDisplayWindow dw = (RemoteDisplayWindow) parentWindow;
		RemoteBaseGUIControl focusedGUIControl = (RemoteBaseGUIControl) dw
				.getFocusOwner();
		if (dw != null && focusedGUIControl != null
				&& focusedGUIControl.getComponent() != null
				&& focusedGUIControl instanceof RemoteGrid) {
			focusedGUIControl.requestFocusLostComponent(this);
		}
		
		tabValueSave = tabValue;
		tabValue = value;
		CobolEventCouple accept = new CobolEventCouple(this, new RemoteRecordAccept(
				16, 17, (short) tabValue));
		
		if (!hasTagDestroyed()) {
			BorderedFrame rb = dw.getMainWindow();
			if (isControlEditor() && controlinfo == 0) {
				pushEvent(accept);
			} else if (isExcludedEvent(7) && rb != null) {
				rb.push(accept);
			} else {
				rb.push(accept);
			}
		}
		waitingAnswer = true;
	}

	protected float paramgetDefaultWidth(ParamElementSize info, int charW) {
		return 0;
	}

	public String getType() {
		return "tab";
	}

	/**
	 * Accordions count as containers too, because their style also sets isnative.
	 */
	public boolean isContainer() {
		return isnative || isribbon;
	}

	public boolean isRibbon() {
		return isribbon;
	}

	/**
	 * The child's property 315 gives its 1-based tab; when that is not a number, tabIndex is used.
	 * A ribbon with tabIndex 0 sends the child to the header instead. Children added before the
	 * component exists are ignored.
	 */
	public void add(RemoteBaseGUIControl child, int conInfo, Hashtable rows) {
		PicobolTabInterface tab = (PicobolTabInterface) guiComponent;
		if (tab != null) {
			int index = -1;
			try {
				index = Integer.parseInt(child
						.getProp(315));
			} catch (NumberFormatException ex) {
				index = -1;
			}

			if (isribbon && tabIndex == 0) {
				child.putOnHeader();
				return;
			}
			if (child != null && child.isOnHeader()) {
				child.putOnHeader();
			}

			if (index > 0)
				tab.add(child, conInfo, index - 1, rows);
			else
				tab.add(child, conInfo, tabIndex - 1, rows);
		}
	}

	public RemoteDisplayToolBar getToolPanel() {
		return rdtb;
	}

	public void setFont(int id) {
		super.setFont(id);
		if (rdtb != null)
			rdtb.setFont(id);
	}

	/**
	 * Ribbons change visibility through setVisible instead of the base implementation.
	 */
	public void intsetVisible(boolean visible) {
		if (rdtb != null) {
			setVisible(visible);
		} else
			super.intsetVisible(visible);
	}

	/**
	 * The first control added to a ribbon builds the header strip, and RDTinit prevents a second
	 * build. The toolbar gets the strip at the north and the tab component in the centre. The
	 * strip lays out the left button, the scroll pane and the right button along the x axis, and
	 * all of them stay hidden until addOnHeader shows them.
	 */
	public void addControl(int type, ParamVector prms, Vector projObj, int pressedKey) {
		super.addControl(type, prms, projObj, pressedKey);
		if (rdtb != null) {
			final RemoteDisplayWindow rdw = (RemoteDisplayWindow) parentWindow;
			if (!RDTinit) {
				RDTinit = true;

				if (getFont() > 0)
					rdtb.setFont(getFont());

				rdtb.setBackgroundIdx(rdw.getBackgroundIdx());

				final MyToolBar maintb = rdtb.getMainPanel();
				maintb.setLayout(new BorderLayout());

				// The toolbar is made 1.7 lines taller than the tab's own line count.
				rdtb.setSize(0, getLines() + 1.7f);

				// The strip reports a fixed height of 20 pixels for both its preferred size and
				// its size.
				toolpanel = new JPanel() {

					public Dimension getPreferredSize() {
						return new Dimension(getWidth(), RIBBON_TOOLBAR_HEIGHT);
					}

					public Dimension getSize() {
						return getPreferredSize();
					}
				};
				toolpanel.setBackground(rdw.getMainWindow().getPanel()
						.getBackground());
				toolpanel.setLayout(new BoxLayout(toolpanel, BoxLayout.X_AXIS));

				// create panel
				toolpanel.setVisible(false);

				final Insets iborder = null;
				// Each PicobolWidget added to the header is wrapped in a TabNative.MyComponent of
				// strip height, and the wrapper is returned. removeOnHeader relies on this when it
				// looks for the parent of a control's component.
				JPanel child1 = new JPanel() {

					public Component add(Component comp) {
						if (comp instanceof PicobolWidget) {
							super.add(
									comp = new TabNative.MyComponent(comp, iborder,
											RIBBON_TOOLBAR_HEIGHT));
							comp.setBackground(rdw.getMainWindow().getPanel()
									.getBackground());
						} else
							super.add(comp);

						return comp;
					}

				};
				child1.setBackground(rdw.getMainWindow().getPanel()
						.getBackground());
				childp1layout = new BoxLayout(child1, BoxLayout.X_AXIS);
				child1.setLayout(childp1layout);

				// create panel
				child1.setVisible(false);

				jspmain = new JScrollPane(child1);
				if (!useDefaultBorderWithBoxedStyle)
					jspmain.setBorder(null);

				final JScrollPane jsp = jspmain;
				jspmain.setBackground(rdw.getMainWindow().getPanel()
						.getBackground());
				
				jspmain.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
				
				// The arrow buttons are shown when the pane is narrower than the viewport's
				// preferred width, that is, when the header content overflows.
				jspmain.getViewport().addChangeListener(new ChangeListener() {

					public void stateChanged(ChangeEvent e) {
						// check if the buttons must be displayed
						boolean visible = jsp.getSize().width < jsp.getViewport().getPreferredSize().width;
						buttonLRVisible(visible);
					}

				});

				leftButton = new JButton(new RibbonArrowIcon(true));
				leftButton.setMinimumSize(new Dimension(15, 15));
				leftButton.setPreferredSize(new Dimension(15, 15));
				leftButton.setMaximumSize(new Dimension(15, 15));

				// Each press scrolls back one 50-pixel block.
				leftButton.addActionListener(new ActionListener() {

					public void actionPerformed(ActionEvent e) {
						jsp.getHorizontalScrollBar().setBlockIncrement(50);
						jsp.transferFocusDownCycle();
						jsp.getHorizontalScrollBar().setValue(
								jsp.getHorizontalScrollBar().getValue()
										- jsp.getHorizontalScrollBar()
												.getBlockIncrement());

					}

				});

				leftButton
						.setVisible(false);

				rightButton = new JButton(new RibbonArrowIcon(false));
				rightButton.setMinimumSize(new Dimension(15, 15));
				rightButton.setPreferredSize(new Dimension(15, 15));
				rightButton.setMaximumSize(new Dimension(15, 15));
				// Each press scrolls forward by 50. Example: value 100 and maximum 400 give 150;
				// at value 345, 395 is not below 390, so the value jumps to the maximum.
				rightButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						int valmax = jsp.getHorizontalScrollBar().getMaximum();
						int valintial = jsp.getHorizontalScrollBar().getValue();
						int maxinsert = 0;

						jsp.getHorizontalScrollBar().setBlockIncrement(50);
						jsp.transferFocusDownCycle();
						if (valintial + 50 < valmax - 10)
							maxinsert = valintial + 50;
						else
							maxinsert = valmax;

						jsp.getHorizontalScrollBar().setValue(maxinsert);
					}
				});

				rightButton
						.setVisible(false);

				toolpanel.add(leftButton);
				toolpanel.add(jspmain);
				toolpanel.add(rightButton);

				toolmain = toolpanel;
				toolchildp1 = child1;

				maintb.add(toolpanel, BorderLayout.NORTH);
				maintb.add((Component) guiComponent, BorderLayout.CENTER);

				rdw.getMainWindow().addRibbon(rdtb);
				
				// initializes the current layout manager
				((TabNative)guiComponent).resetLayoutManager();
			}

		}

	}

	/**
	 * The new size is stored for addTab. Components lying directly on a MainPanel are reordered
	 * when the size really changes, except on the first sizing from 0x0.
	 */
	public void setSize(int width, int height, boolean send) {
		tabw = width;
		tabh = height;
		int oldWidth = this.width;
		int oldHeight = this.height;
		super.setSize(width, height, send);
		// reorder the components
		if (guiComponent != null && guiComponent.getParent() instanceof MainPanel 
				&& parentWindow instanceof RemoteDisplayWindow
				&& (oldWidth != 0 || oldHeight != 0)) {
			if (oldWidth != width || oldHeight != height)
				((RemoteDisplayWindow)parentWindow).reorderComponents(new String[] {"frame", "bitmap"});
		}
	}

	/**
	 * Ribbons skip the base class's layout manager update.
	 */
	protected void updateLayoutManager() {
		if(isRibbon()) return;
		
		super.updateLayoutManager();
	}

	public void setPopupMenu(RemoteMenu m) {
		popupMenu = m;
		super.setPopupMenu(popupMenu);
	}

	/**
	 * Finds the strip slot whose component is the wrapper around rgui's component and removes the
	 * filler tied to it: the filler before it for left alignment, the filler or glue after it for
	 * right and centre. For right and centre, lone leading glue is removed as well. When the strip
	 * is empty it is hidden and the toolbar shrinks. The clone is then unregistered and destroyed.
	 */
	public void removeOnHeader(RemoteBaseGUIControl rgui) {
		if (rgui == null || toolmain == null || toolchildp1 == null || parentWindow == null) return;
		if (toolchildp1 == null) return;
		
		RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
		
		if (rdw != null) {
			Component[] table = toolchildp1.getComponents();
			int j = 0;
			for (j = 0; j < table.length
					&& table[j] != rgui.getComponent().getParent(); j++)
				;
			if (j < table.length) {
				// Example with left alignment and [filler, A, filler, B]: removing B at j=3
				// removes index 2 twice, so its filler and B both go.
				if (headeralign == H_LEFT && j - 1 >= 0
						&& toolchildp1.getComponent(j - 1) instanceof Box.Filler) {
					toolchildp1.remove(j - 1);
					toolchildp1.remove(j - 1);
				} else {
					toolchildp1.remove(j);
				}
				if (toolchildp1.getComponentCount() > 0) {
					if ((headeralign == H_RIGHT || headeralign == H_CENTER)
							&& toolchildp1.getComponent(j) instanceof Box.Filler) {
						toolchildp1.remove(j);
					}
					if ((headeralign == H_RIGHT || headeralign == H_CENTER)
							&& toolchildp1.getComponentCount() == 1
							&& toolchildp1.getComponent(0) instanceof Box.Filler) {
						toolchildp1.remove(0);
					}
				}
				if (toolchildp1.getComponentCount() == 0) {
					toolchildp1.setVisible(false);
					jspmain.setVisible(false);
					toolpanel.setVisible(false);
					rdw.getMainWindow().resizeToolBar(
							-RIBBON_TOOLBAR_HEIGHT, guiComponent.getBounds().width);
					resizetoolpanel = false;
				}
			}
			toolchildp1.repaint();
			jspmain.revalidate();

			rdw.getChildGraphics().remove(rgui.getComponent());
			if (onheadervect != null)
				onheadervect.remove(rgui);

			rgui.destroy();
		}
	}

	/**
	 * Adds a clone of rgui to the strip, laid out by alignment. For example, centre alignment with
	 * two controls gives [glue, A, glue, B, glue]. Returns the clone, or null when the strip is
	 * not built or rgui is null.
	 */
	public RemoteBaseGUIControl addOnHeader(RemoteBaseGUIControl rgui) {
		if (rgui == null || toolmain == null || toolchildp1 == null)
			return null;
		if (onheadervect == null)
			onheadervect = new Vector();

		if (toolchildp1.getComponentCount() == 0
				&& (headeralign == H_RIGHT || headeralign == H_CENTER)) {
			toolchildp1.add(Box.createGlue());
		}
		RemoteBaseGUIControl rbclone = rgui.renderClone(false, new Dimension(-1, RIBBON_TOOLBAR_HEIGHT_BTN));
		RemoteDisplayWindow rdw2 = (RemoteDisplayWindow) parentWindow;
		if (rbclone != null && rbclone.getComponent() != null) {
			rdw2.getChildGraphics().put(rbclone.getComponent(), rbclone);
			onheadervect.add(rbclone);
			rbclone.getComponent().setVisible(true);

			if (headeralign == H_LEFT) {
				Dimension d1 = new Dimension(5, 10);
				Dimension d2 = new Dimension(5, 10);
				Dimension d3 = new Dimension(5, 10);
				Box.Filler filler = new Box.Filler(d1, d2, d3);
				toolchildp1.add(filler);
			}
			toolchildp1.add((Component) rbclone.getComponent());

			if (headeralign == H_CENTER) {
				toolchildp1.add(Box.createGlue());
			}
			if (headeralign == H_RIGHT) {
				Dimension d1 = new Dimension(5, 10);
				Dimension d2 = new Dimension(5, 10);
				Dimension d3 = new Dimension(5, 10);
				Box.Filler filler = new Box.Filler(d1, d2, d3);
				toolchildp1.add(filler);
			}
			toolchildp1.setVisible(true);
			jspmain.setVisible(true);

			resizeToolPanel();

			toolchildp1.revalidate();
			jspmain.revalidate();
		}
		return rbclone;
	}

	/**
	 * Grows the toolbar for the strip once, until removeOnHeader resets resizetoolpanel.
	 */
	private void resizeToolPanel() {
		if (!resizetoolpanel) {
			resizetoolpanel = true;
			toolmain.setVisible(true);
			((RemoteDisplayWindow) parentWindow)
					.getMainWindow().resizeToolBar(RIBBON_TOOLBAR_HEIGHT,
					guiComponent.getBounds().width);
		}
	}

	private void buttonLRVisible(boolean show) {
		leftButton.setVisible(show);
		rightButton.setVisible(show);
	}

	public boolean hasWrapLayout() {
		return hasWrapLayout;
	}
	
	/**
	 * As in setSize, components on a MainPanel are reordered only when a previously set location
	 * actually changes.
	 */
	@Override
	public void setLocation(int x, int y, boolean send) {
		int oldx = this.x;
		int oldy = this.y;
		super.setLocation(x, y, send);

		// reorder the components
		if (oldx != 0 || oldy != 0) {
			if (oldx != x || oldy != y) {
				if (guiComponent != null 
						&& parentWindow instanceof RemoteDisplayWindow
						&& guiComponent.getParent() instanceof MainPanel)
							((RemoteDisplayWindow)parentWindow).
								reorderComponents(new String[] {"frame", "bitmap"});
			}
		}
	}
	
	/**
	 * Only native tabs convert coordinates. Non-ribbon native tabs take their original bounds from
	 * the parent's VelteraLayout before passing p to the component.
	 */
	public Point convertXY(final String file, Point p, int screenMode, Rectangle origBounds) {
		if (isnative) {
			if (!isRibbon() && getParentWindow() != null) {
				LayoutManager lm = getParentWindow().getLayout();
				if (lm != null && lm instanceof VelteraLayout) {
					origBounds = ((VelteraLayout)lm).getLayoutData((Component)guiComponent).getOrigBounds();
				}
			}
			if (isaccordion) {
				((PicobolTabAccordion) guiComponent).convertXY(file, p, screenMode, origBounds);
			} else {
				((PicobolTabNative) guiComponent).convertXY(file, p, screenMode, origBounds);
			}
		}
		return p;
	}

	/**
	 * modifypanels() decides the new state: true means collapsed. The toolbar then shrinks or
	 * grows by getLines() times the cell height; for example, 5 lines with 20-pixel cells move it
	 * by 100.
	 */
	private void resizeRibbon() {
		PicobolTabInterface tab = (PicobolTabInterface) guiComponent;
		int displacement = 0;

		if (tab.modifypanels()) {
			collapse = 1;
		} else {
			collapse = 0;
		}
		RemoteDisplayWindow dw = (RemoteDisplayWindow) parentWindow;
		if (collapse == 1)
			dw.getMainWindow().resizeToolBar(-1
							* (int) (getLines() * rdtb.getCellHeight()),
					guiComponent.getBounds().width);
		else if (collapse == 0)
			dw.getMainWindow().resizeToolBar(
					(int) (getLines() * rdtb.getCellHeight()),
					guiComponent.getBounds().width);
	}
	
	/**
	 * Full colour: the ColorCmp takes num as a single colour value.
	 */
	private ColorCmp setColor(ColorCmp colorCMP, int num) {
		return setColor(colorCMP, num, false, false, false);
	
	}
	private ColorCmp setColor(ColorCmp colorCMP, int num, boolean isbackground, boolean isbackgroundset) {
		return setColor(colorCMP, num, true, isbackground, isbackgroundset);
	}
	
	/**
	 * Partial colour: the value is stored as RGB when forced or when ColorCmp.isRGB accepts it,
	 * and as a palette index otherwise. A missing ColorCmp is created in both branches.
	 */
	private ColorCmp setColor(ColorCmp colorCMP, int num, boolean isgetList, boolean isbackground,
								boolean isbackgroundset) {
		if (isgetList) {
			if (colorCMP == null)
				colorCMP = new ColorCmp(true);
			if (isbackground) { // tab background
				if (isbackgroundset || ColorCmp.isRGB(num))
					colorCMP.setBackRGB(num);
				else
					colorCMP.setBackground(num);
			} else {// tab foreground
				if (isbackgroundset || ColorCmp.isRGB(num))
					colorCMP.setForeRGB(num);
				else
					colorCMP.setForeground(num);
			}

		} else {
			if (colorCMP == null)
				colorCMP = new ColorCmp(true);
			colorCMP.setColor(num, true);
		}
		return colorCMP;
	}
		
	 /**
	  * Resolves a palette index through the factory's remote palette.
	  */
	 private Color getColor(int c){                                                                                            
		return gf.getRemotePalette().getDefaultColor(c);
	}

	/**
	 * Forwards the control to the container registered under hwnd.
	 */
	@Override
	public void addToContainer(int type, int hwnd, ParamVector prms, Vector objects) {
		getParentWindow().getBGC(hwnd).addControl(type, prms, objects, hwnd);
	}

	/**
	 * Ribbons are removed from the main window right away, but destroy waits while the main window
	 * is in a mass update.
	 */
	public void setTagDestroyed() {
		super.setTagDestroyed();
		RemoteDisplayWindow rdw = (RemoteDisplayWindow) parentWindow;
		if (isribbon && rdw != null) {
			rdw.getMainWindow().removeRibbon(rdtb, this);
			if (!rdw.getMainWindow().getMassUpdate())
				destroy();
		}
	}

	public boolean hasRelativeOffset() {
		return relativeoffset;
	}
	
	/**
	 * Asks the native or accordion component whether rgui is already on the tab given by its
	 * property 315, converted to a 0-based index. Returns false unless isnative and relativeoffset
	 * are both set.
	 */
	public boolean isAlreadyAdd(RemoteBaseGUIControl rgui) {
		boolean isalready = false;
		
		PicobolTabInterface tab = (PicobolTabInterface) guiComponent;
		if (isnative && relativeoffset && rgui != null
				&& (tab instanceof PicobolTabNative || tab instanceof PicobolTabAccordion)) {
			int index = -1;
			try {
				index = Integer.parseInt(rgui.getProp(315));
			} catch (NumberFormatException ex) {
				index = -1;
			}

			if(tab instanceof PicobolTabNative)
				isalready = ((PicobolTabNative) tab).isAlreadyAdd(rgui, index - 1);
			else if(tab instanceof PicobolTabAccordion)
				isalready = ((PicobolTabAccordion) tab).isAlreadyAdd(rgui, index - 1);
			
		}
		return isalready;
	}

}
