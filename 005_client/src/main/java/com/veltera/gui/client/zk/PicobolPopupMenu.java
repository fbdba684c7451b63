package com.veltera.gui.client.zk;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Popup whose show() blocks the calling thread until the popup closes.
 */
public class PicobolPopupMenu extends JPopupMenu {
	// the event loop that show() runs while it waits on the event dispatch thread
	private SecondaryLoop loop;

	public PicobolPopupMenu() {
		super();
		addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
			}

			// Wakes the thread waiting in show(); it must hold this object's monitor, the same one
			// show() waits on. On the event dispatch thread it ends show()'s event loop.
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
				if (loop != null) {
					loop.exit();
				}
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
		// The event dispatch thread keeps dispatching events while it waits, so the popup can be
		// used and hidden.
		if (EventQueue.isDispatchThread()) {
			loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
			loop.enter();
			return;
		}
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
