package com.veltera.gui.client.swing;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Makes a long popup menu scroll: it shows scrollCount items at a time between an up and a down
 * arrow item, which scroll by one item every interval milliseconds while the mouse is on them.
 * The first topFixedCount and the last bottomFixedCount items always stay in view. A scrollCount
 * of 0 or less leaves the menu as it is.
 */
public class MenuScroller {

	private final JPopupMenu menu;

	private final int scrollCount;

	private final int topFixedCount;

	private final int bottomFixedCount;

	private final ArrowItem upItem;

	private final ArrowItem downItem;

	private final PopupMenuListener menuListener = new PopupMenuListener() {
		public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
			setMenuItems();
		}

		public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			restoreMenuItems();
		}

		public void popupMenuCanceled(PopupMenuEvent e) {
			restoreMenuItems();
		}
	};

	/**
	 * The menu's own items while it scrolls; null while it is shown as it is.
	 */
	private Component[] menuItems;

	/**
	 * Index in menuItems of the first scrolled item shown; kept between showings.
	 */
	private int firstIndex;

	public static MenuScroller setScrollerFor(JPopupMenu menu, int scrollCount) {
		// No fixed items and 125 ms per step.
		return new MenuScroller(menu, 0, 125, 0, scrollCount);
	}

	public static MenuScroller setScrollerFor(JPopupMenu menu, int scrollCount, int interval,
			int topFixedCount, int bottomFixedCount) {
		// The constructor takes these arguments in a different order.
		return new MenuScroller(menu, topFixedCount, interval, bottomFixedCount, scrollCount);
	}

	private MenuScroller(JPopupMenu menu, int topFixedCount, int interval, int bottomFixedCount,
			int scrollCount) {
		this.menu = menu;
		this.topFixedCount = Math.max(0, topFixedCount);
		this.bottomFixedCount = Math.max(0, bottomFixedCount);
		this.scrollCount = scrollCount;
		// An interval of 0 or less becomes 125 ms.
		int ms = interval > 0 ? interval : 125;
		// The sort icons of the look and feel serve as arrows; ArrowItem shows a text arrow when
		// one is missing.
		upItem = new ArrowItem(UIManager.getIcon("Table.ascendingSortIcon"), -1, ms);
		downItem = new ArrowItem(UIManager.getIcon("Table.descendingSortIcon"), 1, ms);
		menu.addPopupMenuListener(menuListener);
	}

	/**
	 * Gives the menu its items back and stops scrolling it.
	 */
	public void dispose() {
		// The listener goes first, so no later showing rearranges the menu.
		menu.removePopupMenuListener(menuListener);
		restoreMenuItems();
		upItem.timer.stop();
		downItem.timer.stop();
	}

	private int scrollableCount() {
		return menuItems.length - topFixedCount - bottomFixedCount;
	}

	private void setMenuItems() {
		menuItems = menu.getComponents();
		// Too few items to scroll leaves the menu untouched, and menuItems null marks that: with
		// scrollCount 10, 2 top and 1 bottom fixed item, 13 items stay as they are, 14 scroll.
		if (scrollCount <= 0 || scrollableCount() <= scrollCount) {
			menuItems = null;
			return;
		}
		// Keeps the window inside the scrollable range, also when items changed since the last
		// showing: with 30 items, 2 top, 1 bottom and 10 shown, firstIndex lies between 2 and 19.
		firstIndex = Math.max(topFixedCount, Math.min(firstIndex, menuItems.length - bottomFixedCount - scrollCount));
		refreshMenu();
	}

	private void restoreMenuItems() {
		if (menuItems == null)
			return;
		// The arrows go and every item returns in its own order.
		menu.removeAll();
		for (Component c : menuItems)
			menu.add(c);
		menuItems = null;
	}

	private void refreshMenu() {
		if (menuItems == null)
			return;
		menu.removeAll();
		for (int i = 0; i < topFixedCount; i++)
			menu.add(menuItems[i]);
		menu.add(upItem);
		for (int i = firstIndex; i < firstIndex + scrollCount; i++)
			menu.add(menuItems[i]);
		menu.add(downItem);
		for (int i = menuItems.length - bottomFixedCount; i < menuItems.length; i++)
			menu.add(menuItems[i]);
		// Each arrow is enabled only while it can still move the window.
		upItem.setEnabled(firstIndex > topFixedCount);
		downItem.setEnabled(firstIndex + scrollCount < menuItems.length - bottomFixedCount);
		menu.revalidate();
		menu.repaint();
	}

	/**
	 * An up or down arrow: scrolls while it is armed.
	 */
	private class ArrowItem extends JMenuItem implements ChangeListener, ActionListener {

		private static final long serialVersionUID = 1L;

		final Timer timer;

		private final int step;

		ArrowItem(Icon icon, int step, int interval) {
			super(icon);
			if (icon == null)
				setText(step < 0 ? "\u25b2" : "\u25bc");
			setHorizontalAlignment(CENTER);
			this.step = step;
			timer = new Timer(interval, this);
			getModel().addChangeListener(this);
		}

		public void stateChanged(ChangeEvent e) {
			// The timer runs only while the arrow is armed and enabled.
			if (getModel().isArmed() && isEnabled()) {
				if (!timer.isRunning())
					timer.start();
			} else {
				timer.stop();
			}
		}

		public void actionPerformed(ActionEvent e) {
			// The menu was restored meanwhile, so there is nothing left to scroll.
			if (menuItems == null) {
				timer.stop();
				return;
			}
			int next = firstIndex + step;
			// Steps that would leave the range are skipped, so the window stops at either end.
			if (next >= topFixedCount && next + scrollCount <= menuItems.length - bottomFixedCount) {
				firstIndex = next;
				refreshMenu();
				// The menu was rebuilt; the arrow is selected again so it stays armed while the
				// mouse is on it.
				MenuSelectionManager.defaultManager().setSelectedPath(
						new javax.swing.MenuElement[] { menu, this });
			}
		}
	}
}
