package com.veltera.gui.client.zk;

import java.awt.Component;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Popup whose show() blocks the calling thread until the popup closes.
 */
public class PicobolPopupMenu extends JPopupMenu {
	public PicobolPopupMenu() {
		super();
		addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
			}

			// Wakes the thread waiting in show(); it must hold this object's monitor, the same one
			// show() waits on.
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
				synchronized (PicobolPopupMenu.this) {
					PicobolPopupMenu.this.notify();
				}
			}

			public void popupMenuCanceled(PopupMenuEvent e) {
			}
		});
	}

	public void show(Component invoker, int x, int y) {
		super.show(invoker, x, y);
		synchronized (this) {
			try {
				// Blocks until the popup is hidden; a spurious wakeup can also end the wait early.
				this.wait();
			} catch (InterruptedException ie) {
				// Restores the interrupt flag so callers can still see the interruption.
				Thread.currentThread().interrupt();
			}
		}
	}
}
