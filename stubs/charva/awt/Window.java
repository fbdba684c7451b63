// Stand-in for the charva toolkit (charva.awt), which no registry serves: only the members the text-mode client calls.
package charva.awt;

import charva.awt.event.AWTEvent;
import charva.awt.event.FocusEvent;
import charva.awt.event.KeyEvent;
import charva.awt.event.WindowEvent;

/**
 * A top-level area of the terminal. Shown, it goes on top of the Toolkit's window stack and its
 * event loop (run) starts on a thread of its own; the loop reads the keys while the window is on top
 * and gives each to the component that has the window's focus.
 */
public class Window extends Container {

	private Component focus;
	private boolean shown;
	private boolean closed;
	/** The screen cells the window covers, saved when it was shown. */
	private Object under;

	/**
	 * The component that has the keyboard focus. When the one that had it was removed or cannot take
	 * it, the first component that can take it gets it.
	 *
	 * @throws IllegalComponentStateException when no component here can take the focus.
	 */
	@Override
	public synchronized Component getCurrentFocus() {
		if (focus == null || !contains(focus) || !focus.isFocusTraversable()) {
			focus = firstFocusable();
		}
		if (focus == null) {
			throw new IllegalComponentStateException("no component in " + this + " can take the focus");
		}
		return focus;
	}

	void setFocus(Component component) {
		Component old;
		synchronized (this) {
			old = focus;
			focus = component;
		}
		if (old != component) {
			if (old != null) {
				old.processEvent(new FocusEvent(FocusEvent.FOCUS_LOST, old));
			}
			component.processEvent(new FocusEvent(FocusEvent.FOCUS_GAINED, component));
		}
	}

	/**
	 * Sizes the window to hold its components.
	 */
	public void pack() {
		int w = 0;
		int h = 0;
		for (Component c : getComponents()) {
			Rectangle r = c.getBounds();
			w = Math.max(w, r.getRight() + 1);
			h = Math.max(h, r.getBottom() + 1);
		}
		Insets in = getInsets();
		setSize(w + in.left + in.right, h + in.top + in.bottom);
	}

	/**
	 * Shown, the window is drawn on top of the others and its event loop starts; hidden, it leaves
	 * the screen and the cells it covered come back.
	 */
	@Override
	public void setVisible(boolean visible) {
		show(visible);
	}

	private void show(boolean visible) {
		if (visible == shown) {
			return;
		}
		shown = visible;
		if (visible) {
			closed = false;
			Point p = getLocationOnScreen();
			under = _term.saveArea(p.x, p.y, getSize().width, getSize().height);
			_term.addWindow(this);
			draw();
			_term.sync();
			Thread loop = new Thread(this::run, "charva-" + getClass().getSimpleName());
			loop.setDaemon(true);
			loop.start();
		} else {
			_term.removeWindow(this);
			_term.restoreArea(under);
			_term.sync();
		}
	}

	/**
	 * A window is not shown until setVisible(true).
	 */
	@Override
	public boolean isVisible() {
		return shown;
	}

	public void dispose() {
		processEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSED));
	}

	/**
	 * The event loop: while the window is shown, reads the keys when it is on top, and handles the
	 * events of the system queue.
	 */
	public void run() {
		EventQueue eq = _term.getSystemEventQueue();
		try {
			while (!closed) {
				if (_term.getTopWindow() == this) {
					_term.checkForKeystroke();
				} else {
					Thread.sleep(100);
				}
				while (!closed && !eq.queuesAreEmpty()) {
					processEvent(eq.getNextEvent());
				}
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Key events go to the focus, WINDOW_CLOSED takes the window off the screen, other events go to
	 * the window's own listeners.
	 */
	@Override
	protected void processEvent(AWTEvent event) {
		if (event instanceof KeyEvent) {
			Component c;
			try {
				c = getCurrentFocus();
			} catch (IllegalComponentStateException e) {
				return;
			}
			if (c != this) {
				c.processEvent(event);
				return;
			}
		} else if (event instanceof WindowEvent && event.getID() == WindowEvent.WINDOW_CLOSED) {
			closed = true;
			show(false);
			return;
		}
		super.processEvent(event);
	}
}
