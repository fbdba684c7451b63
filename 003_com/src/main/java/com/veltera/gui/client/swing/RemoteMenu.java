/*
 * Mirrors a remote menu definition as a tree of RemoteMenu nodes, each wrapping a Swing menu,
 * item, popup or separator, and turns user picks into event records pushed to an invoking control,
 * the main window or a menu manager. Items are added, replaced, removed, checked, enabled and
 * given icons by numeric id, and each change is applied both to the children vector and to the
 * Swing container at the same index. A node's parent window and invoker are copied down to its
 * children, while hamburger state lives only on the node that built it and descendants reach it
 * through the parent chain. translateToMenuBar turns a type 0 node into a wrapping menu bar and a
 * type 4 node into a hamburger, shown either as a filterable JTree or as a plain popup. Popups
 * opened from showPopup turn the keyboard buffer off, and the popup-closing listener turns it back
 * on and either reports the close or wakes a thread waiting for it.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.CobolFocusable;
import com.veltera.gui.Constants;
import com.veltera.gui.Events;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.gui.client.LocalImage;
import com.veltera.gui.client.TerminalAccept;
import com.veltera.rts.VelteraSystem;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuKeyEvent;
import javax.swing.event.MenuKeyListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.plaf.TreeUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Type codes drive most branches: 0 and 4 own a menu item and an action listener, 1 is a separator
 * node with no component, 2 owns its own popup, 3 comes from the labelled public constructor, and
 * -1 is the starting value.
 */
public class RemoteMenu implements Constants,BaseRemoteObject {
	
	/**
	 * FlowLayout that wraps top-level menus into extra rows once a row would pass maxWidth, and
	 * reports the summed height of all rows so the bar grows taller instead of clipping menus.
	 */
	private class JMenuBarLayout extends FlowLayout implements ComponentListener {
		private static final long serialVersionUID = 1L;

		public JMenuBarLayout() {
			super(LEFT, 4, 2);
			// Registers on the outer menuBar field, so menuBar must already be assigned when this
			// layout is built, as showMenuBar does.
			menuBar.addComponentListener(this);
		}
		
		@Override
		public Dimension preferredLayoutSize(Container target) {
			Insets insets = target.getInsets();
			int hgap = getHgap();
			int vgap = getVgap();     
			int nmembers = target.getComponentCount();
			int x = 0, rowh = 0;
			Dimension dim = new Dimension(0,0);
			for (int i = 0 ; i < nmembers ; i++) {
				Component m = target.getComponent(i);
				if (m.isVisible()) {
					Dimension d = m.getPreferredSize();
					// Starts a new row when the next menu would cross maxWidth, except at the
					// start of a row, so an over-wide menu still takes a row of its own. With
					// maxWidth 200, hgap 4 and three menus 90 wide, x becomes 94, then 188, and
					// the third gives 188+90=278, so it wraps to a second row. If maxWidth is
					// still 0, each menu after the first gets its own row.
					if (x + d.width > maxWidth && x != 0) {
						x = 0;
						dim.height += rowh + vgap;
						rowh = 0;
					}
					x += d.width;
					dim.width = Math.max(dim.width, x);
					x += hgap;
					rowh = Math.max(rowh, d.height);
				}
			}
			// Adds the last row, which the loop never closes, together with one more vertical gap.
			dim.height += rowh + vgap;
			dim.width += insets.left + insets.right;
			dim.height += insets.top + insets.bottom;
			return dim;
		}
		
		@Override
		public Dimension minimumLayoutSize(Container target) {
			// Minimum equals preferred, so the container never squeezes the bar below its wrapped
			// height.
			return preferredLayoutSize(target);
		}

		@Override
		public void componentHidden(ComponentEvent e) {
		}

		@Override
		public void componentShown(ComponentEvent e) {
		}

		@Override
		public void componentMoved(ComponentEvent e) {
		}

		/**
		 * Takes the wrap width from the main window bounds after each bar resize; the new width
		 * applies on the next layout pass.
		 */
		@Override
		public void componentResized(ComponentEvent e) {
			RemoteDisplayWindow w = (RemoteDisplayWindow)parentWindow;
			if(w != null) {
				Rectangle r;
				if((r = w.getMainBounds()) != null) {
					maxWidth = r.width;
				}
			}
		}
		
	}
	
	/**
	 * Used only when veltera.gui.menu.altkey_default is false: Swing mnemonics are set just for
	 * the items of the menu level that is open now, and the others keep only their underlined
	 * index.
	 */
	private class MenuChangeListener implements ChangeListener {
		/**
		 * Buttons whose Swing mnemonic this listener has set; clearMnemonics undoes exactly these
		 * and no others.
		 */
		ArrayList enabledMenus = new ArrayList();
		/**
		 * True while mnemonics are set on the top level only; setMnemonics resets it, so a repeat
		 * call of setInitialState does no work until another level has been opened.
		 */
		boolean initialState;
		
		 MenuChangeListener() {
			setInitialState();
		}

		void setInitialState() {
			if (!initialState) {
				clearMnemonics();
				if(isMenuBar)
					setMnemonics(menuBar);
				else
					setMnemonics(menuPopup);
				initialState = true;
			}
		}

		void setMnemonics(JMenuBar menubar) {
			for (int i = 0 ; i < menubar.getMenuCount() ; i++)
				setMnemonic(menubar.getMenu(i));
			initialState = false;
		}

		void setMnemonics(JPopupMenu menu) {
			for (int i = 0 ; i < menu.getComponentCount() ; i++) {
				if (menu.getComponent(i) instanceof AbstractButton)
					setMnemonic((AbstractButton)menu.getComponent(i));
			}
			initialState = false;
		}

		void setMnemonic(AbstractButton button) {
			// Derives the key from the underlined position: text "File" with index 0 gives 'F'. A
			// button with no underline gets no key but is still recorded so it is cleared later.
			int i = button.getDisplayedMnemonicIndex();
			String text = button.getText();
			if (i >= 0 && text != null && i < text.length())
				 button.setMnemonic(text.charAt(i));
			enabledMenus.add(button);
		}

		void clearMnemonics() {
			for (int i = 0 ; i < enabledMenus.size() ; i++) {
				AbstractButton b = (AbstractButton)enabledMenus.get(i);
				int j = b.getDisplayedMnemonicIndex();
				// Changing the mnemonic also moves the underline in Swing, so the saved index is
				// put back and the letter stays underlined while its key is off.
				b.setMnemonic(-1);
				b.setDisplayedMnemonicIndex(j);
			}
			enabledMenus.clear();
			initialState = false;
		}

		@Override
		public void stateChanged(ChangeEvent evt) {
			// Runs on every change of the global selection path, so the active mnemonic set
			// follows whichever menu level is open.
			MenuElement[] sub = MenuSelectionManager.defaultManager().getSelectedPath();
			if (sub.length > 0) {
				JComponent menu = isMenuBar ? menuBar : menuPopup;
				if (MenuSelectionManager.defaultManager().isComponentPartOfCurrentMenu(menu)) {
					// The deepest element names the open level; when it is an item, the popup
					// holding it sits one step up the path.
					MenuElement subelem = sub[sub.length-1];
					if (subelem instanceof JMenuItem)
						subelem = sub[sub.length-2];
					if (subelem instanceof JPopupMenu) {
						// A PicobolMenu with no children selected from the menu bar
						// is activated by hand while Alt is pressed.
						if (sub.length == 3 && sub[0] instanceof JMenuBar && sub[1] instanceof PicobolMenu 
							&& ((PicobolMenu)sub[1]).getItemCount() == 0) { 				
							RemoteMenu rm = ((PicobolMenu)sub[1]).getParentMenu();
							// Only with Alt held does opening such an entry count as choosing it:
							// its own id is reported and the selection is dropped.
							if (altdownpressed) {
								rm.responseOnActionMenu(rm.menuId);
								MenuSelectionManager.defaultManager().clearSelectedPath();
								setInitialState();
							}
						} else {
							// Moves the live mnemonics to the items of the popup just opened, so
							// only letters of the visible level respond.
							clearMnemonics();
							setMnemonics((JPopupMenu)subelem);
						}
					} else if (subelem instanceof JMenuBar) {
						clearMnemonics();
						setMnemonics((JMenuBar)subelem);
					}
				} else {
					// The selection belongs to another menu, so the top-level set is restored.
					setInitialState();
				}
			} else {
				setInitialState();
			}
		}
	}

	/**
	 * Set once by a constructor; add, remove, check and lookup code switch on it.
	 */
	private int type = -1;
	/**
	 * Set only on the node that built the hamburger; getHamburger walks up to find it.
	 */
	private Hamburger hamburger;
	/**
	 * This node's row in the tree-style hamburger; null when no tree row exists, and the checks
	 * that refresh rows rely on that.
	 */
	private MenuTreeNode hamburgerItem;
	private JMenuBar menuBar;
	/**
	 * Popup owned by type 2 and 3 nodes and by a hamburger root; type 0 nodes without one insert
	 * children into their own JMenu.
	 */
	PicobolPopupMenu menuPopup;
	private MenuScroller ms;
	JMenuItem menu;
	private RemoteMenu parent;
	/**
	 * Order matches the item positions inside the Swing container, because removal and insertion
	 * by index use the same position for both.
	 */
	private Vector<RemoteMenu> children = new Vector<RemoteMenu>();
	/**
	 * Id matched by findMenu and getMenuPosition, and sent in the event record when the item is
	 * chosen.
	 */
	int menuId = -1000;
	int menuId2 = -1000;
	private int separatorId = -1000;
	private boolean menuChecked;
	/**
	 * Kept in step with the Swing enabled flag so tree rows can paint greyed and refuse to expand.
	 */
	private boolean menuEnabled = true;
	private Icon menuIcon;
	private String menuText;	
	private BaseRemoteObject invoker;
	/**
	 * Point stored by firePopupMenuEvents and reused when the 16398 response arrives in
	 * handleResponse.
	 */
	private int xCoordinate;
	private int yCoordinate;
	/**
	 * Wrap width for JMenuBarLayout; 0 until setMaxWidth or a bar resize sets it.
	 */
	private int maxWidth;	
	private GuiFactoryImpl gf;
	private MenuManager manager;
	private MenuChangeListener menuChangeListener;
	private boolean isMenuBar;	
	/**
	 * Read from veltera.gui.menu.altkey_default; true uses plain Swing mnemonics, false underlines
	 * only and lets MenuChangeListener manage keys.
	 */
	private boolean navigateswingdefault = true;
	private boolean altdownpressed;
	private MouseListener menumouselistener;
	private MenuKeyListener menukeylistener;
	/**
	 * Extra ids reported, one event each, after menuId whenever this item is chosen through the
	 * main window.
	 */
	private int[] exceptionvalues;	
	/**
	 * Both window fields are copied to every child by setParentWindow, so event routing works from
	 * any node.
	 */
	private int parentWindowId;
	private RemoteBaseGUIWindow parentWindow;

	/**
	 * Attached to type 0 and 4 items by the private constructor; every click reports this node's
	 * id.
	 */
	private class MyMenuActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			responseOnAction();
		}
	}

	/**
	 * Added in showMenuBar to bar entries with no items, so pressing one reports it as a choice;
	 * the selection is cleared first to close the bar's menu state.
	 */
	private class MyMenuMouseListener extends MouseAdapter {

		@Override
		public void mousePressed(MouseEvent e) {
			if (((JComponent)e.getSource()).isEnabled()) {
				MenuSelectionManager.defaultManager().clearSelectedPath();
				responseOnAction();
			}
		}
	}

	private class MyMenuKeyListener implements MenuKeyListener {
		
		@Override
		public void menuKeyPressed(MenuKeyEvent e) {
			MenuElement[] sub = e.getPath();
			// A path of bar plus one JMenu means a top-level entry is highlighted but not open;
			// with no items, Enter chooses it.
			if (sub.length == 2 && sub[1] instanceof JMenu) {
				JMenu m = (JMenu)sub[1];
				if (m.isSelected() && m.getItemCount() == 0 && e.getKeyCode() == 10) { //VK_ENTER
					MenuSelectionManager.defaultManager().clearSelectedPath();
					responseOnAction();
				}
			}
		}

		@Override
		public void menuKeyReleased(MenuKeyEvent e) {			
		}

		@Override
		public void menuKeyTyped(MenuKeyEvent e) {			
		}
		
	}

	/**
	 * Picks the CobolEventCouple constructor by whether the source is a control, so a control gets
	 * the more specific overload.
	 */
	private CobolEventCouple getCEC(BaseRemoteObject obr, RemoteRecordAccept accept) {
		CobolEventCouple cec;
		if(obr instanceof RemoteBaseGUIControl) {
			cec = new CobolEventCouple((RemoteBaseGUIControl)obr,this,accept);
		} else {
			cec = new CobolEventCouple(obr,this,accept);
		}
		return cec;
	}	
	
	/**
	 * Reports the end of a popup: it re-enables the keyboard buffer that showPopup turned off,
	 * pushes a 16399 record for an invoker, or otherwise wakes the thread blocked in
	 * showPopup(int,int).
	 */
	private class EndPopupMenuListener implements PopupMenuListener{
		@Override
		public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		}

		@Override
		public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			KeyboardBuffer.setBufferOn();
			if (invoker != null) {
				RemoteRecordAccept	accept= new RemoteRecordAccept(3,0,16399,false,false,true);
				if(invoker instanceof RemoteBaseGUIControl) {
					((RemoteBaseGUIControl)invoker).pushEvent(getCEC(invoker,accept),16399);
				}
				else if(parentWindow != null && ((RemoteDisplayWindow)parentWindow).getMainWindow() != null) { 
					((RemoteDisplayWindow)parentWindow).getMainWindow().push(getCEC(invoker,accept));
				}
			} else {
				// showPopup(int,int) clears the invoker before showing and then waits on this
				// object, so this notify is what lets that call return.
				synchronized (RemoteMenu.this) {
					RemoteMenu.this.notify();
				}
			}
			// Drops the mnemonic listener added by the private showPopup and clears its mnemonics.
			removeMenuChangeListener();
		}

		@Override
		public void popupMenuCanceled(PopupMenuEvent e) {
			// Focus is handed back later on the event thread, after the popup has finished
			// closing, either to the window or to a terminal-accept field that owns focus.
			if (parentWindow != null) {
				if (parentWindow.isAcceptOmitted())
					SwingUtilities.invokeLater(() -> {
						parentWindow.requestFocus();
					});
				else {
					final CobolFocusable fo;
					if ((fo = parentWindow.getFocusOwner()) instanceof RemoteTerminalAccept)
						SwingUtilities.invokeLater(() -> {
							final TerminalAccept p = (TerminalAccept)((RemoteTerminalAccept)fo).getComponent();
							p.requestFocus();
							// Its focus handler is called directly, with no event, in addition to
							// requesting focus.
							p.focusGained(null);
						});
				}
			}
		}
	}

	/**
	 * Tree row for the tree-style hamburger; each row belongs to the RemoteMenu that created it.
	 * iconCount counts children with icons so the renderer can give icon-less siblings a blank
	 * icon of the same size and keep their text aligned.
	 */
	private class MenuTreeNode extends FilterableTreeViewNode {
		int iconCount;
		
		@Override
		public String toString() {
			String s = menuText;
			if (s == null)
				return "";
			// Drops only the first '&', so "&File" shows "File" and "A&&B" shows "A&B".
			int i = s.indexOf('&');
			if (i >= 0)
				s = new StringBuffer(s).deleteCharAt(i).toString();
			return s;
		}
		
		@Override
		public void add(FilterableTreeViewNode node) {
			super.add(node);
			if (((MenuTreeNode)node).rm().menuIcon != null)
				iconCount++;
		}
		
		@Override
		public void insert(FilterableTreeViewNode node, int index) {
			super.insert(node, index);
			if (((MenuTreeNode)node).rm().menuIcon != null)
				iconCount++;
		}
		
		/**
		 * Out-of-range indexes are ignored, and the call goes through remove(node) so iconCount
		 * stays correct.
		 */
		public void remove(int index) {
			if (index >= 0 && index < getChildCount())
				remove((MenuTreeNode)getChildAt(index));
		}
		
		@Override
		public void remove(FilterableTreeViewNode node) {
			if (((MenuTreeNode)node).rm().menuIcon != null)
				iconCount--;
			super.remove(node);
		}
		
		@Override
		public void removeAllChildren() {
			super.removeAllChildren();
			// Every child is gone, so the icon count restarts at zero.
			iconCount = 0;
		}

		RemoteMenu rm() {
			return RemoteMenu.this;
		}
		
		/**
		 * Matches against the raw menu text in lower case while the filter is used as given;
		 * "F&ile" does not match "fil" because the '&' is still in the text.
		 */
		@Override
		protected boolean accept(FilterableTreeViewNode node, String filter, boolean isLocked) {
			String s = ((MenuTreeNode)node).rm().menuText;
			return s != null && s.toLowerCase().indexOf(filter) >= 0;
		}
	}
	
	/**
	 * Hidden tree root that stores the search text set by the search panel.
	 */
	private class MenuTreeRoot extends MenuTreeNode implements Filterable {
		String filterString;
		
		MenuTreeRoot() {
			root = this; 
		}

		@Override
		public String getFilterString() {
			return filterString;
		}

		@Override
		public void setFilterString(String filterText) {
			filterString = filterText;
		}		
	}
	
	/**
	 * Copies every attribute from the factory's HamburgerMenuAttrs and adds runtime state.
	 * layoutManager 0 keeps a fixed size, any other value scales the popup with the window, and 2
	 * also scales fonts; widthDelta and heightDelta hold the current window size divided by the
	 * size recorded when the window was set.
	 */
	private static class Hamburger extends HamburgerMenuAttrs {
		boolean popupVisible;
		JTree tree;
		TreeViewPanel tvp;
		Font origSpFont;
		Icon fakeIcon;
		MenuTreeCellRenderer treeCellRenderer;
		MenuTreeRoot treeRoot;
		MenuTreeNode hoveredItem;		
		FilterableTreeViewModel treeModel;
		JComponent menu;
		RemoteMenu rm;
		Object pathToExpand;
		Dimension origWndSize;
		Dimension origSize;
		float widthDelta, heightDelta;
		
		Hamburger(HamburgerMenuAttrs atrs) {
			hamburgerOpenIcon = atrs.hamburgerOpenIcon;
			hamburgerIcon = atrs.hamburgerIcon;
			checkIcon = atrs.checkIcon;
			dropDownOpenIcon = atrs.dropDownOpenIcon;
			dropDownIcon = atrs.dropDownIcon;
			menuWidth = atrs.menuWidth;
			selectionBackground = atrs.selectionBackground;
			selectionForeground = atrs.selectionForeground;
			background = atrs.background;
			foreground = atrs.foreground;
			disabledBackground = atrs.disabledBackground;
			disabledForeground = atrs.disabledForeground;
			hoverBackground = atrs.hoverBackground;
			hoverForeground = atrs.hoverForeground;
			disabledFont = atrs.disabledFont;
			hoverFont = atrs.hoverFont;
			font = atrs.font;
			right = atrs.right;
			webStyle = atrs.webStyle;
			toolBarCovering = atrs.toolBarCovering;
			searchPanel = atrs.searchPanel;	
			menuHeight = atrs.menuHeight;
			statusBarCovering = atrs.statusBarCovering;
			showLines = atrs.showLines;
			expanded = atrs.expanded;
			keepOpen = atrs.keepOpen;
			layoutManager = atrs.layoutManager;
		}

		@Override
		protected Font getDisabledFont() {
			Font f = disabledFont != null ? disabledFont : font;
			// Scales the font by the height ratio: a 12 pt font with the window grown from 600 to
			// 900 pixels high becomes 18 pt. Before the first resize heightDelta is 0 and the base
			// font is used.
			if (layoutManager == 2 && heightDelta > 0)
				f = f.deriveFont(f.getSize2D()*heightDelta);
			return f;
		}
				
		@Override
		protected Font getHoverFont() {
			Font f = hoverFont != null ? hoverFont : font;
			if (layoutManager == 2 && heightDelta > 0)
				f = f.deriveFont(f.getSize2D()*heightDelta);
			return f;
		}
		
		@Override
		protected Font getFont() {
			Font f = font;
			if (layoutManager == 2 && heightDelta > 0)
				f = f.deriveFont(f.getSize2D()*heightDelta);
			return f;
		}

		private JComponent getComponent() {
			return tvp;
		}

		/**
		 * Expands every branch and, if asked, moves focus back to the search field.
		 */
		void expandAll(boolean setSearchPanelFocus) {
			expandAll(treeRoot);
			if (setSearchPanelFocus)
				tvp.getSearchPanel().setFocus();
		}
		
		void expandAll(MenuTreeNode item) {
			int n = item.getChildCount();
			for (int i = 0 ; i < n ; i++) {
				MenuTreeNode ti = (MenuTreeNode)item.getChildAt(i);
				TreePath path = new TreePath(ti.getPath());
				// A row that is already expanded is skipped along with its whole subtree, so only
				// newly expanded branches are walked.
				if (!tree.isExpanded(path)) {
					tree.expandPath(path);
					expandAll(ti);
				}
			}
		}		

		void setIcon(Icon icon) {
			if (webStyle)
				((JMenu)menu).setIcon(icon);
			else
				((JLabel)menu).setIcon(icon);
		}

		/**
		 * Closes whichever popup style is in use, restores the closed icon and clears the search
		 * text, so the next opening starts unfiltered.
		 */
		void hide() {
			if (webStyle) {
				rm.menuPopup.closeHamburger();
			} else
				rm.menuPopup.setVisible(false);
			setIcon(hamburgerIcon);
			tvp.getSearchPanel().resetSearchText();
			popupVisible = false;
		}
		
		/**
		 * Records the window size at this moment as the base for the ratios and adds a resize
		 * listener; setParentWindow calls this only when the window actually changes.
		 */
		void configureLayoutManager(final RemoteBaseGUIWindow parentWindow) {
			if (parentWindow instanceof RemoteDisplayWindow) {				
				if (layoutManager != 0) {
					final Container wnd = ((RemoteDisplayWindow)parentWindow).getMainWindow().getWindow();
					origWndSize = wnd.getSize();
					wnd.addComponentListener(new ComponentAdapter() {
						@Override
						public void componentResized(ComponentEvent e) {
							Dimension csz = wnd.getSize();
							// A window first 800x600 and now 1000x900 gives widthDelta 1.25 and
							// heightDelta 1.5.
							widthDelta = (float)csz.width / origWndSize.width;
							heightDelta = (float)csz.height / origWndSize.height;
							adjustFont();
							// origSize is set on the first opening, so nothing is resized before
							// the popup has been shown once.
							if (origSize != null && menu.isDisplayable()) {
								int height;
								// A fixed menuHeight just scales; otherwise the height fills from
								// below the icon to the window bottom, less the status bar unless
								// it is covered, and less all insets.
								if (menuHeight > 0 || parentWindow == null) {
									height = Math.round(heightDelta*origSize.height);
								} else {
									// Compute size basing on frame size.									
									BorderedFrame mf = ((RemoteDisplayWindow)parentWindow).getMainWindow();
									int mapHeight;
									if (toolBarCovering)
										mapHeight = menu.getSize().height;
									else
										mapHeight = mf.getPanel().getLocationOnScreen().y - menu.getLocationOnScreen().y;
									Insets wnds = mf.getWindow().getInsets();
									Insets comps = getComponent().getInsets();
									Insets menuComps = rm.menuPopup.getInsets();
									int wndY = mf.getWindow().getLocation().y;
									int menuY = menu.getLocationOnScreen().y + mapHeight;
									int wndH = mf.getWindow().getSize().height;
									if (!statusBarCovering && mf.getStatusBar() != null)
										wndH -= mf.getStatusBar().getSize().height;
									// With window height 700, window top 100, menu bottom at 160,
									// bottom inset 8, panel insets 2+2 and popup insets 1+1, the
									// height is 700-160+100-8-4-2=626.
									height = wndH - menuY + wndY - wnds.bottom - comps.top - comps.bottom - menuComps.top - menuComps.bottom;
								}				
								resize(new Dimension(Math.round(widthDelta*origSize.width), height));
							}
						}
					});
				}
			}
		}
		
		/**
		 * Only mode 2 scales fonts; the search font is derived from the size saved at creation, so
		 * repeated resizes do not compound.
		 */
		void adjustFont() {
			if (layoutManager == 2) {
				tree.setFont(getFont());
				if (searchPanel) {
					tvp.getSearchPanel().setSearchTextFont(
						(origSpFont.deriveFont(origSpFont.getSize2D()*heightDelta)));
				}
			}
		}
		
		/**
		 * Sets the tree panel's preferred size and repacks the popup so the new size takes effect
		 * while it is open.
		 */
		void resize(Dimension sz) {
			getComponent().setPreferredSize(sz);
			rm.menuPopup.invalidate();
			rm.menuPopup.pack();						
		}
	}
	
	/**
	 * One shared component paints every row; the check label is attached at the east only for
	 * checked items, and the child count shows whether it is currently attached.
	 */
	private class MenuTreeCellRenderer extends JComponent implements TreeCellRenderer {
		private JLabel label;
		private JLabel checkLabel;
		
		MenuTreeCellRenderer() {
			setLayout(new BorderLayout());
			label = new JLabel();
			add(label, BorderLayout.CENTER);
			checkLabel = new JLabel();
			checkLabel.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
			checkLabel.setIcon(hamburger.checkIcon);
		}
		
		@Override
		public Component getTreeCellRendererComponent(JTree tree,
				Object value, boolean selected, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {			
			MenuTreeNode node = (MenuTreeNode)value;
			// The root is hidden, so its rendering is returned without setting anything.
			if (node instanceof MenuTreeRoot)
				return this;
			int nc = node.getChildCount(false);
			label.setText(node.toString());
			if (node.rm().menuChecked && getComponentCount() == 1)
				add(checkLabel, BorderLayout.EAST);
			else if (!node.rm().menuChecked && getComponentCount() == 2)
				remove(checkLabel);
			label.setOpaque(true);
			// Colour priority is selected leaf, then hovered leaf, then disabled, then normal;
			// rows with children never take selection or hover colours.
			if (selected && node.rm().menuEnabled && nc == 0) {
				label.setEnabled(true);
				label.setForeground(hamburger.selectionForeground);
				label.setBackground(hamburger.selectionBackground);
				label.setFont(hamburger.getFont());
			} else if (node == hamburger.hoveredItem && node.rm().menuEnabled && nc == 0) {
				label.setEnabled(true);
				label.setForeground(hamburger.hoverForeground);
				label.setBackground(hamburger.hoverBackground);
				label.setFont(hamburger.getHoverFont());
			} else if (!node.rm().menuEnabled) {
				label.setEnabled(false);
				label.setForeground(hamburger.disabledForeground);
				label.setBackground(hamburger.getDisabledBackground());
				label.setFont(hamburger.getDisabledFont());
			} else {
				label.setEnabled(true);
				label.setForeground(hamburger.foreground);
				label.setBackground(hamburger.background);
				label.setFont(hamburger.getFont());
			}
			
			// When a sibling has an icon, an item without one gets the blank fakeIcon so all text
			// in that level starts at the same x.
			if (node.rm().menuIcon != null)
				label.setIcon(node.rm().menuIcon);
			else {
				MenuTreeNode parent = (MenuTreeNode)node.getParent();
				if (parent != null && parent.iconCount > 0)
					label.setIcon(hamburger.fakeIcon);
				else
					label.setIcon(null);
			}
			// Children may just have been added or removed, so the layout is refreshed before the
			// component is painted.
			doLayout();
			return this;			
		}
		
	}

	/**
	 * The int argument becomes the type code of the private constructor, with no parent and no
	 * existing item.
	 */
	public RemoteMenu(GuiFactoryImpl gf, int winHandle) {
		this(gf, winHandle, null, null);
	}

	/**
	 * Builds a type 3 node with its own popup and a labelled menu; the manager is stored here so
	 * getManager from any descendant finds it for tray events.
	 */
	public RemoteMenu(GuiFactoryImpl gf, String labelText, int menuId, int menuId2, int picIndex, int picScale, int picAlignment, MenuManager manager) {
		this.gf = gf;
		this.type = 3;
		this.menuId = menuId;
		this.menuId2 = menuId2;
		parent = null;
		this.manager = manager;
		menuPopup = new PicobolPopupMenu(false);
		menuPopup.addPopupMenuListener(new EndPopupMenuListener());
		menu = new PicobolMenu(this);
		menu.setText(labelText);
		setIcon(picIndex, picScale, picAlignment, this);
		navigateswingdefault = gf.getCsProperty().get("veltera.gui.menu.altkey_default", true);
	}

	/**
	 * Types 0 and 4 reuse a given item after stripping its action listeners, so adding
	 * MyMenuActionListener does not leave an older listener to fire as well; type 1 builds
	 * nothing, and type 2 creates a popup only when no item is passed.
	 */
	private RemoteMenu(GuiFactoryImpl gf, int type, RemoteMenu parent, JMenuItem menu) {
		this.gf = gf;
		this.type = type;
		switch (type) {
		case 0:
		case 4:
			if (menu == null)
				this.menu = new PicobolMenu(this);
			else {
				this.menu = menu;
				removeListeners(this.menu);
			}
			this.menu.addActionListener(new MyMenuActionListener());
			break;

		case 1:
			break;

		case 2:
			if (menu == null) {
				menuPopup = new PicobolPopupMenu(false);
				menuPopup.addPopupMenuListener(new EndPopupMenuListener());
			}
			break;
		}
		this.parent = parent;
		navigateswingdefault = gf.getCsProperty().get("veltera.gui.menu.altkey_default", true);
	}
	
	/**
	 * Sends a 16397 record carrying menuId: to the invoker if it is a control, else to the main
	 * window on behalf of the invoker or window, else as a tray event through the manager. A
	 * non-persistent hamburger is closed afterwards.
	 */
	private void responseOnAction() {
		RemoteRecordAccept accept = new RemoteRecordAccept(3,menuId,16397,(short)0,menuId,true,true,true);
		
		if(invoker != null && invoker instanceof RemoteBaseGUIControl) {
			((RemoteBaseGUIControl)invoker).pushEvent(getCEC(invoker,accept),16397);
		} else if (parentWindow != null && ((RemoteDisplayWindow)parentWindow).getMainWindow() != null) {
			((RemoteDisplayWindow)parentWindow).getMainWindow().push(getCEC(invoker != null ? invoker : parentWindow,accept));
			// Only on the main-window path, exceptions "5;7" give three records in order: menuId,
			// then 5, then 7.
			for(int q = 0; exceptionvalues != null && q < exceptionvalues.length; q++) {
				RemoteRecordAccept exaccept = new RemoteRecordAccept(3, exceptionvalues[q], 16397, (short)0, exceptionvalues[q], true, true, true);
				((RemoteDisplayWindow)parentWindow).getMainWindow().push(getCEC(invoker != null ? invoker : parentWindow, exaccept));
			}
		} else {
			MenuManager mgr = getManager();
			if(mgr != null) mgr.sendTrayEvent(this,1);
		}
		
		Hamburger h = getHamburger();
		if (h != null && !h.keepOpen)
			h.hide();
	}
	
	/**
	 * Walks up the tree; only a node made by the labelled constructor carries a manager, so other
	 * trees return null and send nothing.
	 */
	private MenuManager getManager() {
		if(manager != null) return manager; 
		if(parent != null) return parent.getManager(); 
		return null;
	}
	
	/**
	 * Reports an arbitrary id to the main window only; it closes only the plain-popup hamburger
	 * because tree-style callers decide on closing themselves.
	 */
	private void responseOnActionMenu(int iMenuId) {
		if (parentWindow != null && ((RemoteDisplayWindow)parentWindow).getMainWindow() != null) {
			RemoteRecordAccept accept = new RemoteRecordAccept(3,iMenuId,16397,(short)0,iMenuId,true,true,true);
			((RemoteDisplayWindow)parentWindow).getMainWindow().push(getCEC(parentWindow,accept));
		}
		Hamburger h = getHamburger();
		if (h != null && !h.webStyle)
			h.hide();
	}
	
	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}

	/**
	 * Stops the scroller and detaches this node from its parent's children and Swing container.
	 */
	public void destroy() { 
		if (ms != null) 
			ms.dispose();
		if (parent != null)
			parent.removeMenu(this); 
	}

	private DefaultTreeModel getHamburgerTreeModel() {
		if (hamburger != null)
			return hamburger.treeModel;
		if (parent != null)
			return parent.getHamburgerTreeModel();
		return null;
	}

	private Hamburger getHamburger() {
		if (hamburger != null)
			return hamburger;
		if (parent != null)
			return parent.getHamburger();
		return null;
	}

	/**
	 * A PicobolMenuItem leaf whose parent is a menu or popup gets its checkmark changed, and a
	 * tree row is repainted; the XOR makes each branch do nothing when the state already matches.
	 */
	public void setChecked(int data, boolean checked) {
		RemoteMenu rm = findMenu(data);
		if (rm == null)
			return;
		RemoteMenu parent = rm.parent;
		JMenuItem menu = rm.menu;
		if (rm.getItemCount() == 0 && parent != null && menu != null && menu instanceof PicobolMenuItem 
			&& checked ^ rm.menuChecked) {
			switch (parent.type) {
			case 0:
			case 2:
			case 3:
			case 4:
				rm.menuChecked = checked;
				((PicobolMenuItem)menu).setChecked(checked);
				break;
			}
		}
		if (rm.hamburgerItem != null && rm.getItemCount() == 0 && parent != null && checked ^ rm.menuChecked) {
			rm.menuChecked = checked;
			DefaultTreeModel model = getHamburgerTreeModel();
			if (model != null)
				model.nodeChanged(rm.hamburgerItem);
		}
	}

	/**
	 * Enabling also enables each ancestor so the item can be reached; disabling leaves ancestors
	 * alone; both reach every descendant.
	 */
	public void setEnabled(boolean enabled, int data) {
		// data < 0 means this menu itself
		RemoteMenu menu = data < 0 ? this : findMenu(data);
		if (menu != null)
			menu.setEnabled(enabled, true, true);
	}

	private void setEnabled(boolean enabled, boolean upwards, boolean downwards) {
		// Enabling a third-level item enables its parent and grandparent (upwards only, not their
		// other children), then itself and its own subtree.
		if (enabled && upwards && parent != null)
			parent.setEnabled(true, true, false);
		if (menu != null)
			menu.setEnabled(enabled);
		menuEnabled = enabled;
		if (hamburgerItem != null) {
			DefaultTreeModel model = getHamburgerTreeModel();
			if (model != null)
				model.nodeChanged(hamburgerItem);
		}
		if (downwards) {
			for (int i = 0; i < children.size(); i++) {
				(children.get(i)).setEnabled(enabled, false, true);
			}
		}
	}

	/**
	 * Looks the id up as an item first and then as a separator; the root has no parent and is
	 * never deleted this way.
	 */
	public void delete(int data) {
		RemoteMenu rm = findMenu(data);
		if (rm == null)
			rm = findSeparator(data);
		if (rm != null && rm.parent != null) {
			RemoteMenu parent = rm.parent;
			int pos = parent.getMenuPosition(data);
			if (pos < parent.getItemCount())
				parent.removeMenu(pos);
		}
	}

	public void setParentWindow(final int parentWindowId) {		
		setParentWindow(parentWindowId, (RemoteBaseGUIWindow)gf.getClient().getId(parentWindowId));
	}
	
	private void setParentWindow(final int parentWindowId, RemoteBaseGUIWindow pwnd) {
		this.parentWindowId = parentWindowId;
		// Re-wiring layout scaling only on a real window change keeps repeated calls from stacking
		// resize listeners.
		if (parentWindow != pwnd) {
			parentWindow = pwnd;
			if (hamburger != null && parentWindow != null)
				hamburger.configureLayoutManager(parentWindow);				
		}
		for (RemoteMenu rm : children) {
			rm.setParentWindow(parentWindowId, pwnd);
		}
	}
	
	/**
	 * Stops at a menu bar or separator, so bar menus keep the invoker they already have.
	 */
	private void setInvoker(BaseRemoteObject invoker) {
		this.invoker = invoker;
		if (isMenuBar || type == 1)
			return;
		for (RemoteMenu rm : children) { 
			rm.setInvoker(invoker);
		}
	}
	
	public int getParentWindow() {
		return parentWindowId;
	}

	/**
	 * Replacement inserts the new item before the old one and removes the old at pos+1: an old
	 * item at 2 shifts to 3 and is removed, leaving the new one at 2.
	 */
	public void addMenu(int data1, int data2, String text, int data3, int data4, boolean repl, String exceptions) {
		if (repl) {
			RemoteMenu rm = findMenu(data1);
			if (rm == null)
				return;
			RemoteMenu parent = rm.parent;
			int pos = parent.getMenuPosition(data1);
			if (pos < parent.getItemCount()) {
				parent.addMenu(data1, data2, text, data3, data4, exceptions);
				parent.removeMenu(pos + 1);
				parent.getMenuById(data3).setParentWindow(parentWindowId, parentWindow);
			}
		} else {
			addMenu(data1, data2, text, data3, data4, exceptions);
		}
	}

	public int getType() {
		return type;
	}
	
	/**
	 * Stops at the first child with that id; with no children it returns null.
	 */
	private RemoteMenu getMenuById(int id) {
		RemoteMenu rm = null;
		Enumeration enumRM = children.elements();
		while(enumRM.hasMoreElements() && (rm = (RemoteMenu)enumRM.nextElement()).menuId != id) {;}
		return rm;
	}
	
	/**
	 * Forwards the block flag to each top-level menu of a normal bar; a hamburger bar is left
	 * alone.
	 */
	public void setBlock(boolean blk) {
		if (isMenuBar && hamburger == null) {
			MenuElement[] mes = menuBar.getSubElements();
			for (int i = 0 ; i < mes.length ; i++)
				((PicobolMenu)mes[i]).setBlock(blk);
		}
	}
	
	public void debug() {
		if (type == 0)
			System.out.println("RM:debug Text = " + menu.getText() + ", id = " + menuId + ", par = " + parent);
		else if (type == 1)
			System.out.println("RM:debug SEPARATOR, id = " + separatorId + ", par = " + parent);

		for (RemoteMenu rm : children) {
			rm.debug();
		}
	}

	/**
	 * Types 0 and 4 insert into a menu, 2 and 3 into a popup; other types ignore the call.
	 */
	private void addMenu(int data1, int data2, String text, int data3, int data4, String exceptionvalues) {
		switch (type) {
		case 0:
		case 4:
			addToMenu(data1, data2, text, data3, data4, exceptionvalues);
			break;

		case 2:
		case 3:
			addToMenuPopup(data1, data2, text, data3, data4, exceptionvalues);
			break;
		}
	}

	/**
	 * Type 0 builds the wrapping bar through a SwingWorker, while type 4 builds the hamburger on
	 * the calling thread.
	 */
	public void translateToMenuBar() {		
		if (type == 0) {
			new SwingWorker(true, () -> {
				showMenuBar();
			}).start();
		} else if (type == 4) {
			showMenuHamburger();
		}
	}
	
	/**
	 * Adds a row for every menu child, skipping separators and other types, and keeps the largest
	 * icon width and height of the whole subtree in the shared array.
	 */
	private int[] addMenuTreeItems(MenuTreeNode node, int[] maxIconSize) {
		if (menuIcon != null) {
			if (menuIcon.getIconWidth() > maxIconSize[0])
				maxIconSize[0] = menuIcon.getIconWidth();
			if (menuIcon.getIconHeight() > maxIconSize[1])
				maxIconSize[1] = menuIcon.getIconHeight();
		}
 		for (RemoteMenu rm : children) {
			if (rm.type != 0 && rm.type != 4)
				continue;
			MenuTreeNode n = rm.createMenuTreeNode();
			node.add(n);
			maxIconSize = rm.addMenuTreeItems(n, maxIconSize);
		}
		return maxIconSize;
	}
	
	/**
	 * Stores the row in hamburgerItem so later check, enable and icon changes can repaint it.
	 */
	private MenuTreeNode createMenuTreeNode() {
		hamburgerItem = new MenuTreeNode();
		return hamburgerItem;
	}
	
	/**
	 * The tree style puts a JTree with optional search in the popup; the plain style moves the
	 * existing items into the popup. Both end with a one-entry bar holding the hamburger icon.
	 */
	private void showMenuHamburger() {
		isMenuBar = true;
		hamburger = new Hamburger(gf.getHamburgerMenuAttrs());
		hamburger.rm = this;
		menuPopup = new PicobolPopupMenu(hamburger.webStyle);
		if (hamburger.webStyle) {
			hamburger.treeRoot = new MenuTreeRoot();
			hamburgerItem = hamburger.treeRoot;
			int[] maxIconSize = addMenuTreeItems(hamburger.treeRoot, new int[] { 0, 0 });
			hamburger.treeModel = new FilterableTreeViewModel(hamburger.treeRoot);
			hamburger.tree = new JTree(hamburger.treeModel) {
				FlatStyleUI fsui;
				
				public void setUI(TreeUI ui) {
					// Under the Windows look and feel with lines off, a flat UI draws the expand
					// icons; otherwise the given UI is kept and given the configured expand and
					// collapse icons.
					if (isWindowsLaf() && !hamburger.showLines) {
						if (fsui == null)
							fsui = new FlatStyleUI(hamburger.dropDownOpenIcon, hamburger.dropDownIcon);
						super.setUI(fsui);
					} else {
						super.setUI(ui);
						if (ui instanceof BasicTreeUI) {
							((BasicTreeUI)ui).setExpandedIcon(hamburger.dropDownOpenIcon);
							((BasicTreeUI)ui).setCollapsedIcon(hamburger.dropDownIcon);
						}
					}
				}
				
				@Override
				public void setFont(Font font) {
					super.setFont(font);
					// Rows are at least as tall as the tallest icon: font height 16 and icon
					// height 24 give 24-pixel rows.
					int rh = Math.max(getFontMetrics(font).getHeight(), maxIconSize[1]);
					setRowHeight(rh);
				}
			};
			if (!hamburger.showLines)
				hamburger.tree.putClientProperty("JTree.lineStyle", "None");
			// A blank spacer icon is made only when some item has an icon.
			if (maxIconSize[0] > 0 && maxIconSize[1] > 0) {
				hamburger.fakeIcon = new Icon() {					
					@Override
					public void paintIcon(Component c, Graphics g, int x, int y) {
					}					
					@Override
					public int getIconWidth() {
						return maxIconSize[0];
					}					
					@Override
					public int getIconHeight() {
						return maxIconSize[1];
					}					
				};				
			}
			hamburger.tree.setShowsRootHandles(true);
			hamburger.tree.setRootVisible(false);
			hamburger.tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);		
			hamburger.treeCellRenderer = new MenuTreeCellRenderer();
			hamburger.tree.setBackground(hamburger.background);
			hamburger.tree.setForeground(hamburger.foreground);
			hamburger.tree.setFont(hamburger.getFont());
			hamburger.tree.setCellRenderer(hamburger.treeCellRenderer);
			menuPopup.setLayout(new GridLayout(1, 1, 0, 0));
			hamburger.tvp = new TreeViewPanel(hamburger.tree, gf, true);
			hamburger.tvp.setScrollBarPolicies(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
					JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			if (hamburger.searchPanel) {
				hamburger.tvp.setSearchPanelVisibility(TreeViewPanel.SearchPanelVisibility.ALWAYS);
				hamburger.origSpFont = hamburger.tvp.getSearchPanel().getSearchTextFont();
				hamburger.tvp.getSearchPanel().addSearchPanelNotifier(new SearchPanel.Notifier() {					
					@Override
					public void filterTextChanged(String text) {
						// Stores the filter, rebuilds the tree, and expands every branch when text
						// is present so matches deep in the tree are shown.
						hamburger.treeRoot.setFilterString(text);
						hamburger.treeModel.reload();
						if (text != null && text.length() > 0)
							hamburger.expandAll(true);
					}
				});
			} else
				hamburger.tvp.setSearchPanelVisibility(TreeViewPanel.SearchPanelVisibility.NEVER);
			menuPopup.add(hamburger.tvp);
		} else {
			if (menu instanceof JMenu) {
				JMenu jm = (JMenu)menu;
				int n = jm.getItemCount();
				for (int i = 0 ; i < n ; i++) {
					JMenuItem mi = jm.getItem(0); // adding the item to the popup removes it from the menu
					if (mi != null)
						menuPopup.add(mi);
					else {
						// getItem returned null, which is a separator; it is removed by hand and a
						// popup separator takes its place.
						jm.remove(0);
						menuPopup.add(new JPopupMenu.Separator());
					}
				}
			}			
			menuPopup.addPopupMenuListener(new PopupMenuListener() {
				
				@Override
				public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				}
				
				@Override
				public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
					// Icon and flag are reset on a later event-thread turn rather than inside the
					// hide notification.
					SwingUtilities.invokeLater(() -> {
						hamburger.setIcon(hamburger.hamburgerIcon);
						hamburger.popupVisible = false;
					});
				}
				
				@Override
				public void popupMenuCanceled(PopupMenuEvent e) {					
				}
			});
		}
		menuBar = new JMenuBar();
		// Right-to-left puts the hamburger icon at the far end of the bar.
		menuBar.setComponentOrientation(hamburger.right ? 
				ComponentOrientation.RIGHT_TO_LEFT : ComponentOrientation.LEFT_TO_RIGHT);
		if (hamburger.webStyle) {
			JMenu m = new JMenu();
			hamburger.menu = m;
		} else
			hamburger.menu = new JLabel();
		hamburger.menu.addMouseListener(new MouseAdapter() {			
			@Override
			public void mousePressed(MouseEvent me) {
				if (hamburger.popupVisible)
					hamburger.hide();
				else {
					BorderedFrame mf = parentWindow != null ? ((RemoteDisplayWindow)parentWindow).getMainWindow() : null;
					// Vertical offset for the popup: the icon height when the toolbar is covered,
					// else the distance from the icon down to the main panel, which drops the
					// popup below the toolbar.
					int mapHeight;
					if (mf != null) {
						if (hamburger.toolBarCovering)
							mapHeight = hamburger.menu.getSize().height;
						else
							mapHeight = mf.getPanel().getLocationOnScreen().y - hamburger.menu.getLocationOnScreen().y; 
					} else
						mapHeight = hamburger.menu.getSize().height;
					int availHeight;
					if (hamburger.webStyle) {
						hamburger.treeModel.reload();
						Dimension sz;
						if (mf != null) {								
							Insets wnds = mf.getWindow().getInsets();
							Insets comps = hamburger.getComponent().getInsets();
							Insets menuComps = menuPopup.getInsets();
							// A fixed height scales with the window when scaling is on: 400 with
							// heightDelta 1.5 gives 600, less panel and popup insets.
							if (hamburger.menuHeight > 0) {
								availHeight = hamburger.menuHeight;
								if (hamburger.layoutManager != 0) {
									if (hamburger.heightDelta > 0)
										availHeight *= hamburger.heightDelta;								
								}
								availHeight -= comps.top + comps.bottom + menuComps.top + menuComps.bottom;
							} else {
								int wndY = mf.getWindow().getLocation().y;
								int menuY = hamburger.menu.getLocationOnScreen().y + mapHeight;
								int wndH = mf.getWindow().getSize().height;
								if (!hamburger.statusBarCovering && mf.getStatusBar() != null)
									wndH -= mf.getStatusBar().getSize().height;
								availHeight = wndH - menuY + wndY - wnds.bottom - comps.top - comps.bottom 
									- menuComps.top - menuComps.bottom;
							}
							if (hamburger.layoutManager == 2 && hamburger.heightDelta > 0)
								hamburger.adjustFont();
						} else
							availHeight = 300;
						int w = hamburger.menuWidth; 
						if (hamburger.layoutManager != 0) {
							if (hamburger.widthDelta > 0)
								w *= hamburger.widthDelta;								
						}
						sz = new Dimension(w, availHeight);
						hamburger.getComponent().setPreferredSize(sz);
						// The first opening size becomes the base for later window-driven resizes.
						if (hamburger.origSize == null)
							hamburger.origSize = sz;
					}
					// Right-aligned: shift left by popup width minus icon width so the right edges
					// line up; a 250-wide popup under a 32-wide icon opens at x=-218.
					int x = !hamburger.right ? 0 : -menuPopup.getPreferredSize().width + hamburger.menu.getSize().width;
					menuPopup.show(hamburger.menu, x, mapHeight);
					hamburger.setIcon(hamburger.getHamburgerOpenIcon());
					if (hamburger.webStyle) {
						if (hamburger.expanded)
							hamburger.expandAll(false);
						else if (hamburger.pathToExpand instanceof ArrayList) {
							// Paths saved by open() while the tree was closed are expanded now.
							for (TreePath tp : (ArrayList<TreePath>)hamburger.pathToExpand)
								hamburger.tree.expandPath(tp);
						}
						if (hamburger.searchPanel)
							hamburger.tvp.getSearchPanel().setFocus();
					} else if (hamburger.pathToExpand instanceof MenuElement[]) {
						MenuElement[] mes = (MenuElement[])hamburger.pathToExpand;
						// Saved paths start at the menu bar, but the items now live in the popup,
						// so the first element is swapped for the popup.
						mes[0] = menuPopup;
						MenuSelectionManager.defaultManager().setSelectedPath(mes);
					}
					hamburger.popupVisible = true;
				}
			}
		});
		// Closes the hamburger whenever the global menu selection empties, unless keepOpen is set.
		MenuSelectionManager.defaultManager().addChangeListener((ae) -> {
			if (!hamburger.keepOpen && MenuSelectionManager.defaultManager().getSelectedPath().length == 0)
				hamburger.hide();			
		});
		menuBar.add(hamburger.menu);
		hamburger.setIcon(hamburger.hamburgerIcon);
		if (hamburger.webStyle) {
			hamburger.tree.addTreeExpansionListener(new TreeExpansionListener() {
				// Only with scaling off: widens the popup to the widest visible row, never below
				// menuWidth, keeping the height.
				void updatePopupSize() {
					if (hamburger.layoutManager == 0) {
						int nc = hamburger.tree.getRowCount();
						int w = hamburger.menuWidth;  
						for (int k = 0 ; k < nc ; k++) {
							Rectangle r = hamburger.tree.getRowBounds(k);
							w = Math.max(w, r.x + r.width);
						}
						hamburger.resize(new Dimension(w, hamburger.getComponent().getPreferredSize().height));					
					}
				}
				
				@Override
				public void treeExpanded(TreeExpansionEvent e) {
					updatePopupSize();
				}
				
				@Override
				public void treeCollapsed(TreeExpansionEvent e) {
					updatePopupSize();
				}
			});
			hamburger.tree.addMouseMotionListener(new MouseAdapter() {
				public void mouseMoved(final MouseEvent e) {
					// Only the rows leaving and entering hover are repainted.
					TreePath path = hamburger.tree.getPathForLocation(e.getX(), e.getY());
					MenuTreeNode item = path != null ? (MenuTreeNode)path.getLastPathComponent() : null;					
					if (hamburger.hoveredItem != item) {
						MenuTreeNode oldHI = hamburger.hoveredItem;
						hamburger.hoveredItem = item;
						if (oldHI != null)
							hamburger.treeModel.nodeChanged(oldHI);
						if (hamburger.hoveredItem != null)
							hamburger.treeModel.nodeChanged(hamburger.hoveredItem);
					}
				}
				
				@Override
				public void mouseExited(MouseEvent e) {
					if (hamburger.hoveredItem != null) {
						MenuTreeNode oldHI = hamburger.hoveredItem;
						hamburger.hoveredItem = null;
						hamburger.treeModel.nodeChanged(oldHI);
					}
				}
			});
			hamburger.tree.addTreeSelectionListener((e) -> {
				TreePath path = hamburger.tree.getSelectionPath();
				if (path != null) {
					MenuTreeNode tn = (MenuTreeNode)path.getLastPathComponent();
					// Only enabled leaves are choices; clicking a branch row just selects it.
					if (tn.getChildCount(false) == 0 && tn.rm().menuEnabled) {
						if (!hamburger.keepOpen) {
							hamburger.hide();
							MenuSelectionManager.defaultManager().clearSelectedPath();
						}
						tn.rm().responseOnActionMenu(tn.rm().menuId);						
					}
				}
			});
			hamburger.tree.addTreeWillExpandListener(new TreeWillExpandListener() {
				@Override
				public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
					// Disabled branches refuse to open, so their items cannot be reached.
					MenuTreeNode tn = (MenuTreeNode)event.getPath().getLastPathComponent();
					if (!tn.rm().menuEnabled)
						throw new ExpandVetoException(event);
				}				
				@Override
				public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
				}
			});
		}
	}

	/**
	 * Adds each type 0 child to the bar; an entry with no items is swapped for a fresh PicobolMenu
	 * copying its enabled state, text, icon and mnemonic and given the direct-action listeners.
	 * Separators and other types are not placed on the bar.
	 */
	private void showMenuBar() {
		isMenuBar = true;
		menuBar = new PicobolMenuBar(this);
		menuBar.setLayout(new JMenuBarLayout());
		for (RemoteMenu rm : children) {
			if (rm.type == 0) {
				if (rm.children.size() == 0) {
					JMenuItem m = rm.menu;
					rm.menu = new PicobolMenu(rm);
					rm.menu.setEnabled(m.isEnabled());
					rm.menu.setText(m.getText());
					rm.menu.setIcon(m.getIcon());
					if (getNavigateSwingDefault())
						rm.menu.setMnemonic(m.getMnemonic());				
					else
						rm.menu.setDisplayedMnemonicIndex(m.getDisplayedMnemonicIndex());
					rm.addListeners();					
				} else if (getNavigateSwingDefault()) {
					rm.removeListeners();
				}
				menuBar.add(rm.menu);
			}
		}
	}
	
	boolean getNavigateSwingDefault() {
		return navigateswingdefault;
	}
	
	boolean getAltDownPressed() {
		return altdownpressed;
	}
	
	void setAltDownPressed(boolean altDown) {
		altdownpressed = altDown;
	}
	
	/**
	 * Detaches the direct-action listeners from the current item and forgets them so a later
	 * addListeners starts clean.
	 */
	private void removeListeners() {
		if (menumouselistener != null)
			menu.removeMouseListener(menumouselistener);
		if (menukeylistener != null)
			menu.removeMenuKeyListener(menukeylistener);
		menumouselistener = null;
		menukeylistener = null;
	}
	
	private void addListeners() {
		menu.addMouseListener(menumouselistener = new MyMenuMouseListener());
		menu.addMenuKeyListener(menukeylistener = new MyMenuKeyListener());
	}

	/**
	 * data1 is the id to insert before (0 appends), data2 holds flags with 256 meaning separator,
	 * data3 is the new id, and data4 is the handle of an existing node to reuse.
	 */
	private void addToMenuPopup(int data1, int data2, String text, int data3, int data4, String exceptionvalues) {
		int pos = getMenuPosition(data1);
		RemoteMenu rm = null;
		if (data2 != 256) {
			rm = (RemoteMenu)gf.getClient().getId(data4);
			if (rm == null) {
				rm = new RemoteMenu(gf, 0, this, getNewMenu(text, data2, null));
				// The checked state is read back from the item that getNewMenu built from the
				// flags.
				rm.menuChecked = ((PicobolMenuItem)rm.menu).isChecked(); 
				rm.setExceptionValues(exceptionvalues);
			} else {
				rm.menu = getNewMenu(text, data2, rm.menu);
			}
			rm.menuId = data3;
			rm.parent = this;
			menuPopup.insert((JMenuItem)rm.getComponent(), pos);
		} else {
			rm = new RemoteMenu(gf, 1, this, null);
			rm.separatorId = data3;
			rm.parent = this;
			menuPopup.insert(new JPopupMenu.Separator(), pos);
		}
		// Keeps the children index equal to the Swing position; a position at or past the end
		// appends.
		if (pos >= getItemCount())
			children.addElement(rm);
		else
			children.add(pos, rm);
		rm.setParentWindow(parentWindowId, parentWindow);
	}

	private void addToMenu(int data1, int data2, String text, int data3, int data4, String exceptionvalues) {
		int pos = getMenuPosition(data1);
		RemoteMenu rm = null;
		if (data2 != 256) {
			rm = (RemoteMenu)gf.getClient().getId(data4);
			if (rm == null) {
				rm = new RemoteMenu(gf, 0, this, getNewMenu(text, data2, null));
				rm.setExceptionValues(exceptionvalues);
			} else {
				rm.menu = getNewMenu(text, data2, rm.menu);				
			}
			rm.menuId = data3;
			rm.parent = this;
			rm.menuText = text;
			// data2 17 (0x11) gives checked and disabled; 16 gives unchecked and disabled; 0 gives
			// unchecked and enabled.
			rm.menuChecked = (data2 & 1) == 1;
			rm.menuEnabled = ((data2 >> 4) & 1) != 1; 			
			// Straight into the bar only once showMenuBar has built a normal bar; otherwise into
			// the popup or this node's own JMenu.
			if (isMenuBar && hamburger == null && hamburgerItem == null 
				&& rm.getComponent() instanceof JMenu) {
				insertInMenuBar((JMenu)rm.getComponent(), pos);
			} else {
				// This node now has an item, so its direct-action mouse and key listeners come off
				// and it opens like a normal menu.
				removeListeners();
				if (menuPopup != null)
					menuPopup.insert((JMenuItem)rm.getComponent(), pos);
				else {
					((JMenu)menu).insert((JMenuItem)rm.getComponent(), pos);
					if (hamburgerItem != null) {
						// Mirrors the insertion into the tree at the same position and tells the
						// model which index appeared.
						hamburgerItem.insert(rm.createMenuTreeNode(), pos);
						DefaultTreeModel model = getHamburgerTreeModel();
						if (model != null)
							model.nodesWereInserted(hamburgerItem, new int[]{ pos });
					}
				}
			}
		} else {
			rm = new RemoteMenu(gf, 1, this, null);
			rm.separatorId = data3;
			rm.parent = this;
			if (menuPopup != null) 
				menuPopup.insert(new JPopupMenu.Separator(), pos);
			else
				((JMenu)menu).insertSeparator(pos);			
		}
		if (pos >= getItemCount())
			children.addElement(rm);
		else
			children.add(pos, rm);
		rm.setParentWindow(parentWindowId, parentWindow);
	}

	/**
	 * Removes every menu from pos onward, appends the new one, then re-adds the rest; with 5 menus
	 * and pos 2, three are lifted and the new menu lands at index 2.
	 */
	private void insertInMenuBar(JMenu menu, int pos) {
		int n = menuBar.getMenuCount();
		if (pos >= n)
			menuBar.add(menu);
		else {
			JMenu[] menus = new JMenu[n - pos];
			for (int i = 0 ; i < menus.length ; i++) {
				menus[i] = menuBar.getMenu(pos);
				menuBar.remove(pos);
			}
			menuBar.add(menu);
			for (int i = 0 ; i < menus.length ; i++) {
				menuBar.add(menus[i]);
			}			
		}
	}
	
	/**
	 * Returns the index of the first child whose item or separator id matches; 0 or an unknown id
	 * gives the child count, which means append.
	 */
	private int getMenuPosition(int menuId) {		
		if (menuId == 0)
			return children.size();
		int pos = 0;
		for (RemoteMenu next : children) {
			if (next.menuId != menuId && next.separatorId != menuId)
				pos++;
			else
				break;
		}
		return pos;
	}

	/**
	 * The mnemonic marker is taken out of the text first; a backslash-t pair then splits label
	 * from accelerator text, while a doubled backslash before t keeps a literal backslash-t in the
	 * label.
	 */
	private JMenuItem getNewMenu(String text, int data2, JMenuItem mi) {
		JMenuItem item;
		if (mi != null) {
			item = mi;
			item.setText(text);
		} else {
			item = new PicobolMenuItem();
			if ((data2 & 1) == 1)
				((PicobolMenuItem)item).setChecked(true);
		}

		StringBuffer sb = new StringBuffer(text);
		int mnemonic = ScreenUtility.getMnemonicChar(sb);
		text = sb.toString();
		int idx1 = text.indexOf("\\t");
		boolean tabTrans = false;

		if (idx1 > 0) {
			int idx2 = text.indexOf("\\\\t");
			// "C:\\temp" has one backslash dropped and becomes the label "C:\temp" with no split.
			if (idx2 > 0 && idx2 < text.length() - 2) {
				if (item instanceof PicobolMenuItem)
					((PicobolMenuItem)item).setText(text.substring(0, idx2) + text.substring(idx2 + 1));
				else if (item instanceof PicobolMenu)
					((PicobolMenu)item).setText(text.substring(0, idx2) + text.substring(idx2 + 1));
				idx1 = -1;
				tabTrans = true;
			}
		}

		// "Open\tCtrl+O" gives label "Open" and side text "Ctrl+O"; a separator in the last two
		// characters, as in "Open\t", leaves the whole text as the label.
		if (idx1 != -1 && idx1 < text.length() - 2) {
			if (item instanceof PicobolMenuItem)
				((PicobolMenuItem)item).setText(text.substring(0, idx1), text.substring(idx1 + 2));
			else if (item instanceof PicobolMenu)
				((PicobolMenu)item).setText(text.substring(0, idx1), text.substring(idx1 + 2));
		} else if (!tabTrans)
			item.setText(text);
		if (((data2 >> 4) & 1) == 1)
			item.setEnabled(false);
		if (mnemonic >= 0) {
			setMnemonic(item, (char)mnemonic);
		}
		return item;
	}

	/**
	 * Default mode sets a Swing mnemonic; managed mode only underlines the first case-sensitive
	 * occurrence of that character, and nothing if it is absent.
	 */
	private void setMnemonic(JMenuItem item, char mnemonic) {
		if (getNavigateSwingDefault()) { 
			item.setMnemonic(mnemonic);
		} else {
			 int idx = item.getText().indexOf(mnemonic);
			 if (idx >= 0)
				 item.setDisplayedMnemonicIndex(idx);
		}
	}
	
	private int getItemCount() {
		return children.size();
	}

	/**
	 * Removes the row, tells the model its old index, and clears the hover mark if it pointed at
	 * the removed row.
	 */
	private void removeMenuTreeNode(MenuTreeNode parent, MenuTreeNode n, int idx) {
		parent.remove(idx);
		DefaultTreeModel model = getHamburgerTreeModel();
		if (model != null)
			model.nodesWereRemoved(parent, new int[] { idx }, new Object[] { n });
		Hamburger h = getHamburger();
		if (h != null && h.hoveredItem == n)
			h.hoveredItem = null;		
	}
	
	/**
	 * Removes by index in both children and the Swing container, relying on the two orders
	 * matching; a bar node leaves its bar unchanged.
	 */
	private void removeMenu(int pos) {
		children.removeElementAt(pos);
		switch (type) {
		case 4:
		case 0:
			if (menuPopup != null)
				menuPopup.remove(pos);
			else {
				if (!isMenuBar)
					menu.remove(pos);
				if (hamburgerItem != null) {
					MenuTreeNode n = (MenuTreeNode)hamburgerItem.getChildAt(pos);
					removeMenuTreeNode(hamburgerItem, n, pos);
				}
			}
			break;

		case 2:
		case 3:
			menuPopup.remove(pos);
			break;
		}
	}

	/**
	 * Removes by object, and drops the tree row only if both rows exist and the child's row is
	 * found under this one.
	 */
	private void removeMenu(RemoteMenu child) {
		children.remove(child);
		switch (type) {
		case 4:
		case 0:
			if (menuPopup != null)
				menuPopup.remove(child.menu);
			else {
				if (!isMenuBar)
					menu.remove(child.menu);
				int pos;
				if (hamburgerItem != null && child.hamburgerItem != null && (pos = hamburgerItem.getIndex(child.hamburgerItem)) >= 0)
					removeMenuTreeNode(hamburgerItem, child.hamburgerItem, pos);
			}
			break;

		case 2:
		case 3:
			if (child.menu != null)
				menuPopup.remove(child.menu);
			break;
		}
	}
	
	protected JMenuBar getMenuBar() {
		return menuBar;
	}

	/**
	 * Separators and unknown types have no component and return null.
	 */
	private Component getComponent() {
		switch (type) {
		case 4:
		case 0:
			return isMenuBar ? menuBar : menu;

		case 2:
		case 3:
			return menuPopup;
		}
		return null;
	}
	
	public void handleResponse(int desc, int data)	{
	}
	
	/**
	 * A 16398 response is the reply to the record sent by firePopupMenuEvents; unless desc is 4 it
	 * opens the popup on the invoker's component at the stored point.
	 */
	public void handleResponse(int desc, RemoteRecordAccept r) {
		if(r.getEventType() == 16398 && desc != 4 && invoker != null) {
			Component cmp;
			if(invoker instanceof RemoteDisplayWindow) {
				cmp = ((RemoteDisplayWindow)invoker).getMainWindow().getPanel();
			}else if(invoker instanceof RemoteDisplayToolBar) {
				cmp = (Component)((RemoteDisplayToolBar)invoker).getMainPanel();
			}
			else {
				cmp = (Component)((RemoteBaseGUIControl)invoker).getComponent();
			}
			showPopup(cmp,xCoordinate,yCoordinate);
			menuPopup.repaint();
		}
	}
	
	public void handleResponse(int desc, RemoteRecordAccept r,boolean fromPopup) {
	}
	
	public Events getEvents() {
		return null;
	}

	public boolean isInitialized() {
		return menu != null || menuBar != null || menuPopup != null;
	}

	/**
	 * Depth-first, checking each node before its children, and returns the first match.
	 */
	private RemoteMenu findMenu(int menuId) {
		if (this.menuId == menuId)
			return this;
		for (RemoteMenu next : children) {
			RemoteMenu m = next.findMenu(menuId);
			if (m != null)
				return m;
		}
		return null;
	}
	
	private RemoteMenu findSeparator(int separatorId) {
		if (this.separatorId == separatorId)
			return this;
		for (RemoteMenu next : children) {
			RemoteMenu m = next.findSeparator(separatorId);
			if (m != null)
				return m;
		}
		return null;
	}
	
	/**
	 * Marks each top-level menu of a normal bar as released; a hamburger bar is skipped.
	 */
	public void release() {
		if (isMenuBar && hamburger == null) {
			MenuElement[] mes = menuBar.getSubElements();
			for (int i = 0 ; i < mes.length ; i++)
				((PicobolMenu)mes[i]).setReleased(true);
		}
	}

	/**
	 * Turns the keyboard buffer off before showing; EndPopupMenuListener turns it back on when the
	 * popup closes.
	 */
	private void showPopup(Component cmp, int x, int y) {
		KeyboardBuffer.setBufferOff();
		addMenuChangeListener();
		menuPopup.show(cmp, x, y);
	}

	/**
	 * Shows at a fixed 10,10 offset without touching the keyboard buffer or the mnemonic listener.
	 */
	public void showPopup(Component cmp) {
		if (menuPopup != null) {
			menuPopup.show(cmp,10,10);
		}
	}

	/**
	 * Only a type 2 node with a main window shows; negative coordinates fall back to the last
	 * cursor position.
	 */
	public void showPopup(int x, int y) {
		if (type != 2 || parentWindow == null || ((RemoteDisplayWindow)parentWindow).getMainWindow() == null)
			return;
		if (x < 0)
			x = KeyboardBuffer.getLastCursorX();
		if (y < 0)
			y = KeyboardBuffer.getLastCursorY();
		BorderedFrame mainFrame = ((RemoteDisplayWindow)parentWindow).getMainWindow();
		BaseRemoteObject prevInvoker = invoker;
		setInvoker(null);
		Container mainWindow = mainFrame.getWindow();
		Container mainPanel = mainFrame.getContentPane();
		Point mwloc = mainWindow.getLocationOnScreen();
		Point mploc = mainPanel.getLocationOnScreen();
		// Converts window-relative to panel-relative coordinates less one: window at screen x 100,
		// panel at 108, and x 50 give 41.
		showPopup(mainPanel,x-1-mploc.x+mwloc.x,y-1-mploc.y+mwloc.y);
		menuPopup.repaint();
		if (mainFrame.isActiveAccept() && VelteraSystem.get(RemoteJavaBean.ProcedureVar.class) == null) {
			synchronized (this) {
				try {
					// Blocks until EndPopupMenuListener sees the popup close with no invoker and
					// calls notify.
					wait();
				} catch (InterruptedException ie)	{
					Thread.currentThread().interrupt();
				}
			}
		}
		// The invoker cleared for the blocking show is restored.
		setInvoker(prevInvoker);
	}
	
	/**
	 * Only enabled PicobolMenuItems fire, and the whole menu selection is cleared afterwards.
	 */
	static void fireActionEvent(MenuElement e) {
		if(e instanceof PicobolMenuItem) {
			PicobolMenuItem pmi = (PicobolMenuItem)e;
			if (pmi.isEnabled()) {
				pmi.fireActionPerformed(new ActionEvent(pmi, ActionEvent.ACTION_PERFORMED, ""));
				MenuSelectionManager.defaultManager().setSelectedPath(null);
			}
		}
	}
	
	/**
	 * With an object, sends a 16398 record and shows nothing yet, leaving handleResponse to open
	 * the popup; without one, opens it at once on the main panel.
	 */
	void firePopupMenuEvents(BaseRemoteObject obj, int x, int y) {		
		setInvoker(obj);
		xCoordinate = x;
		yCoordinate = y;
		if(obj != null) {
			RemoteRecordAccept	accept= new RemoteRecordAccept(3,0,16398,false,false,true);
			if(obj instanceof RemoteBaseGUIControl) {
				((RemoteBaseGUIControl)obj).pushEvent(getCEC(obj,accept),16398);
			}
			else if(parentWindow != null && ((RemoteDisplayWindow)parentWindow).getMainWindow() != null) { 
				((RemoteDisplayWindow)parentWindow).getMainWindow().push(getCEC(obj,accept));
			}					
		}
		else {
			if (parentWindow != null && ((RemoteDisplayWindow)parentWindow).getMainWindow() != null) {
				showPopup(((RemoteDisplayWindow)parentWindow).getMainWindow().getPanel(),xCoordinate,yCoordinate);
			}
		}
	}
	
	private void removeListeners(JMenuItem item) {
		ActionListener[] als = item.getActionListeners();
		for (int i = 0; i < als.length; i++) {
			item.removeActionListener(als[i]);
		}
	}

	/**
	 * Loaded once from the broken.png class resource and cached on the factory for every menu.
	 */
	private Image getBrokenImage(Component comp) {
		if (gf.getBrokenImage() == null) {
			if (comp != null)
				gf.setBrokenImage(comp.getToolkit().getImage(this.getClass().getResource("broken.png")));
			else
				gf.setBrokenImage(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("broken.png")));
		}
		return gf.getBrokenImage();
	}
	
	/**
	 * A handle of the wrong kind counts as missing; a positive id with no image gives the broken
	 * image, while 0 or below gives null and no icon.
	 */
	private Image getLocalImage(int imageId, Component comp) {
		LocalImage lImg = null;
		Image img = null;
		try {
			lImg = (LocalImage)gf.getClient().getId(imageId);
		} catch (ClassCastException cce) { }
		if (lImg != null) 
			img = lImg.getImage();
		else if (imageId > 0)
			img = getBrokenImage(comp);
		return img;
	}	
	
	public void setBitmap(int data, int picIndex, int picScale, int picAlignment) {
		RemoteMenu rm = findMenu(data);
		if (rm == null)
			return; 
		switch (rm.type) {
		case 0:			
		case 2:			
		case 3:			
		case 4:			
			setIcon(picIndex, picScale, picAlignment, rm);
			break;
		}
	}
	
	/**
	 * Scales the image through ScreenUtility; a null result clears the icon on both the Swing item
	 * and the tree row.
	 */
	private void setIcon(int picIndex, int picScale, int picAlignment, RemoteMenu rm) {
		ImageIcon icon = null;
		Image image = getLocalImage(picIndex, rm.menu);
		
		if(image != null) {			
			Image img = ScreenUtility.getImage(picAlignment, -1, image, picScale);
			if(img != null) icon = new ImageIcon(img);
		}
		rm.menuIcon = icon;
		rm.menu.setIcon(icon);
		if (rm.hamburgerItem != null) {
			DefaultTreeModel model = rm.getHamburgerTreeModel();
			if (model != null)
				model.nodeChanged(rm.hamburgerItem);
		}
	}

	/**
	 * A positive id opens the path down to that item's parent; otherwise this node's own path is
	 * opened.
	 */
	public void ensureVisible(int data) {
		RemoteMenu rm = null;
		if (data > 0) {
			rm = findMenu(data);
			if (rm == null || rm.parent == null)
				return;
			rm.parent.open();
		} else
			open();
	}
	
	private void open() {
		Vector v = new Vector();
		loadMenuElements(v);
		if (v.isEmpty())
			return;
		// Swing paths are selected through a SwingWorker, except that a plain-popup hamburger
		// stores them for its next opening.
		if (v.elementAt(0) instanceof MenuElement) {
			final MenuElement[] mes = new MenuElement[v.size()];
			v.toArray(mes);
			Hamburger h;
			if ((h = getHamburger()) != null && !h.webStyle && mes.length > 1)
				h.pathToExpand = mes;
			else {
				new SwingWorker(true, () -> {
					try {
						MenuSelectionManager.defaultManager().setSelectedPath(mes);
					} catch(Exception e) {}		
				}).start();
			}
		} else if (v.elementAt(0) instanceof MenuTreeNode) {
			Hamburger h;
			if ((h = getHamburger()) != null) {
				MenuTreeNode mtn[] = new MenuTreeNode[v.size()];
				v.toArray(mtn);
				if (h.webStyle) {
					// An open tree expands now, and the path is also stored so later openings
					// expand it too.
					if (h.popupVisible) {
						new SwingWorker(true, () -> {
							h.tree.expandPath(new TreePath(mtn));
						}).start();
					}				
					ArrayList pl;
					if (h.pathToExpand instanceof ArrayList)
						pl = (ArrayList)h.pathToExpand;
					else {
						pl = new ArrayList();
						h.pathToExpand = pl;
					}			
					pl.add(new TreePath(mtn));
				} 
			}
		}
	}
	
	/**
	 * Recursion reaches the root first, so elements are listed from the top down; a JMenu adds its
	 * popup and then itself.
	 */
	private void loadMenuElements(Vector v) {
		if (parent != null)
			parent.loadMenuElements(v);		
		switch (type) {
		case 4:
		case 0:
			if (hamburgerItem != null)
				v.addElement(hamburgerItem);
			else if (isMenuBar)
				v.addElement(menuBar);
			else {
				if (menu != null && menu instanceof JMenu)
					v.addElement(((JMenu)menu).getPopupMenu());
				v.addElement(menu);
			}
			break;

		case 2:
		case 3:
			v.add(menuPopup);
			break;
		}
	}

	/**
	 * Managed mode only; any earlier listener is removed first so at most one is attached.
	 */
	void addMenuChangeListener() {
		if (!getNavigateSwingDefault()) {
			removeMenuChangeListener();		
			menuChangeListener = new MenuChangeListener();
			MenuSelectionManager.defaultManager().addChangeListener(menuChangeListener);
		}
	}

	/**
	 * Clears the mnemonics the listener set so none stay active after the popup closes.
	 */
	void removeMenuChangeListener() {
		if (menuChangeListener != null) {
			MenuSelectionManager.defaultManager().removeChangeListener(menuChangeListener);
			menuChangeListener.clearMnemonics();
			menuChangeListener = null;
		}
	}
	
	/**
	 * When both a popup and a JMenu exist, each gets a scroller and ms keeps the second one.
	 */
	public void setScrollIndexes(final int up, final int down, final int visible, final int interval) {		
		if (menuPopup != null)
			ms = MenuScroller.setScrollerFor(menuPopup, up, interval, down, visible);
		if (menu != null && ((JMenu)menu).getPopupMenu() != null)
			ms = MenuScroller.setScrollerFor(((JMenu)menu).getPopupMenu(), up, interval, down, visible);
	}
	
	/**
	 * Parses ';'-separated ids: "5; 7;x" gives [5, 7, 0], since unparsable entries stay 0. Null or
	 * empty text leaves the earlier array unchanged.
	 */
	public void setExceptionValues(String excpvalues) {
		if(excpvalues != null && excpvalues.length() > 0) {
			int nexc = 0;
			String strtoken = null;
			StringTokenizer st = new StringTokenizer(excpvalues,";");
			if((nexc = st.countTokens()) > 0) {
				exceptionvalues = new int[nexc];
				for(int q = 0;q < nexc; q++) {
					strtoken = st.nextToken().trim();
					if (strtoken != null && strtoken != null) {
						try {
							exceptionvalues[q] = Integer.parseInt(strtoken);
						} catch (NumberFormatException ne) {}
					}
				}
			}
			else {
				// Reached only when the text consists solely of semicolons, which parseInt
				// rejects, leaving a single 0.
				exceptionvalues = new int[1];
				try {
					exceptionvalues[0] = Integer.parseInt(excpvalues);
				} catch (NumberFormatException ne) {}
			}
		}
	}	

	Vector getChildren() {
		return children;
	}	

	/**
	 * Compares the look-and-feel class name so no Windows-specific class has to be loaded.
	 */
	private static boolean isWindowsLaf() {
		return "com.sun.java.swing.plaf.windows.WindowsLookAndFeel".equals(UIManager.getLookAndFeel().getClass().getName());
	}
}
