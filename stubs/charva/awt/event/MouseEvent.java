// Stand-in for the charva toolkit (charva.awt.event), which no registry serves: only the members the text-mode client calls.
package charva.awt.event;

import charva.awt.Component;

/**
 * A mouse button pressed (100), released (101) or clicked (102) at a cell; the modifiers give the
 * button (1 left, 2 middle, 3 right).
 */
public class MouseEvent extends AWTEvent {

	private static final long serialVersionUID = 1L;

	private final int x;
	private final int y;
	private final int modifiers;
	private final int clickCount;

	public MouseEvent(Component source, int id, int x, int y, int modifiers, int clickCount) {
		super(source, id);
		this.x = x;
		this.y = y;
		this.modifiers = modifiers;
		this.clickCount = clickCount;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getModifiers() {
		return modifiers;
	}

	public int getClickCount() {
		return clickCount;
	}
}
