// Stand-in for the charva toolkit (charva.awt), which no registry serves: only the members the text-mode client calls.
package charva.awt;

import charva.awt.event.AWTEvent;
import charva.awt.event.FocusEvent;
import charva.awt.event.FocusListener;
import charva.awt.event.KeyEvent;
import charva.awt.event.KeyListener;
import charva.awt.event.MouseEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Something shown on the terminal at a position (column x, row y) relative to its container, with a
 * size in cells. It takes the keyboard focus of its window on request, and passes the key and focus
 * events it gets to its listeners.
 */
public class Component {

	/** The terminal. */
	protected Toolkit _term = Toolkit.getDefaultToolkit();

	private int x;
	private int y;
	private int width;
	private int height;
	private boolean visible = true;
	private boolean enabled = true;
	private Color foreground;
	private Color background;
	private Container parent;
	private final List<KeyListener> keyListeners = new ArrayList<KeyListener>();
	private final List<FocusListener> focusListeners = new ArrayList<FocusListener>();

	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setLocation(Point p) {
		setLocation(p.x, p.y);
	}

	public Point getLocation() {
		return new Point(x, y);
	}

	/**
	 * The position on the screen: this position plus those of the containers it is in.
	 */
	public Point getLocationOnScreen() {
		Point p = getLocation();
		for (Container c = parent; c != null; c = c.getParent()) {
			Point q = c.getLocation();
			p.x += q.x;
			p.y += q.y;
		}
		return p;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setSize(Dimension size) {
		setSize(size.width, size.height);
	}

	public Dimension getSize() {
		return new Dimension(width, height);
	}

	public int getWidth() {
		return getSize().width;
	}

	public int getHeight() {
		return getSize().height;
	}

	public Dimension minimumSize() {
		return getSize();
	}

	public void setBounds(int x, int y, int width, int height) {
		setLocation(x, y);
		setSize(width, height);
	}

	/**
	 * The rows and columns covered, edges included.
	 */
	public Rectangle getBounds() {
		Dimension d = getSize();
		return new Rectangle(y, x, y + d.height - 1, x + d.width - 1);
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setForeground(Color color) {
		foreground = color;
	}

	/**
	 * The colour set on this component, else that of its container; null when none is set.
	 */
	public Color getForeground() {
		return foreground != null || parent == null ? foreground : parent.getForeground();
	}

	public void setBackground(Color color) {
		background = color;
	}

	public Color getBackground() {
		return background != null || parent == null ? background : parent.getBackground();
	}

	public Container getParent() {
		return parent;
	}

	public void setParent(Container parent) {
		this.parent = parent;
	}

	/**
	 * The window this component is in, or null.
	 */
	public Window getAncestorWindow() {
		Component c = this;
		while (c != null && !(c instanceof Window)) {
			c = c.getParent();
		}
		return (Window) c;
	}

	/**
	 * Whether the component can hold the keyboard focus.
	 */
	public boolean isFocusTraversable() {
		return isVisible() && isEnabled();
	}

	/**
	 * Makes this component the focus of its window; the old focus gets FOCUS_LOST and this one
	 * FOCUS_GAINED.
	 */
	public void requestFocus() {
		Window w = getAncestorWindow();
		if (w != null) {
			w.setFocus(this);
		}
	}

	public void addKeyListener(KeyListener l) {
		keyListeners.add(l);
	}

	public void addFocusListener(FocusListener l) {
		focusListeners.add(l);
	}

	/**
	 * Draws the component at its place on the screen; a plain component shows nothing.
	 */
	public void draw() {
	}

	/**
	 * Draws the component again and brings the screen up to date.
	 */
	public void repaint() {
		if (isVisible()) {
			draw();
			_term.sync();
		}
	}

	public void debug(int indent) {
	}

	protected void processEvent(AWTEvent event) {
		if (event instanceof KeyEvent) {
			processKeyEvent((KeyEvent) event);
		} else if (event instanceof FocusEvent) {
			processFocusEvent((FocusEvent) event);
		} else if (event instanceof MouseEvent) {
			processMouseEvent((MouseEvent) event);
		}
	}

	protected void processKeyEvent(KeyEvent event) {
		for (KeyListener l : new ArrayList<KeyListener>(keyListeners)) {
			switch (event.getID()) {
			case KeyEvent.KEY_PRESSED:
				l.keyPressed(event);
				break;
			case KeyEvent.KEY_TYPED:
				l.keyTyped(event);
				break;
			default:
				l.keyReleased(event);
			}
		}
	}

	protected void processFocusEvent(FocusEvent event) {
		for (FocusListener l : new ArrayList<FocusListener>(focusListeners)) {
			if (event.getID() == FocusEvent.FOCUS_GAINED) {
				l.focusGained(event);
			} else {
				l.focusLost(event);
			}
		}
	}

	/**
	 * The terminal reads no mouse, so a plain component does nothing with mouse events.
	 */
	protected void processMouseEvent(MouseEvent event) {
	}
}
