// Stand-in for the charva toolkit (charva.awt), which no registry serves: only the members the text-mode client calls.
package charva.awt;

import java.util.ArrayList;
import java.util.List;

/**
 * A component that holds other components, each at its own position inside it.
 */
public class Container extends Component {

	private final List<Component> components = new ArrayList<Component>();

	public void add(Component component) {
		add(component, null);
	}

	/**
	 * Adds the component on top of those already here; the constraints (a layer) are not used.
	 */
	public void add(Component component, Object constraints) {
		// The constraints are dropped here; in charva they go to the container's layout manager,
		// such as a BorderLayout, while here a component keeps the place it was given.
		synchronized (components) {
			components.remove(component);
			components.add(component);
		}
		component.setParent(this);
	}

	public void remove(Component component) {
		boolean removed;
		synchronized (components) {
			removed = components.remove(component);
		}
		if (removed && component.getParent() == this) {
			component.setParent(null);
		}
	}

	public Component[] getComponents() {
		synchronized (components) {
			return components.toArray(new Component[components.size()]);
		}
	}

	public int getComponentCount() {
		synchronized (components) {
			return components.size();
		}
	}

	/**
	 * Components stay where they are put, so the layout manager is not used.
	 */
	public void setLayout(LayoutManager layout) {
	}

	public Insets getInsets() {
		return new Insets(0, 0, 0, 0);
	}

	/**
	 * Whether the component is in this container, directly or deeper.
	 */
	public boolean contains(Component component) {
		for (Component c : getComponents()) {
			if (c == component || (c instanceof Container && ((Container) c).contains(component))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The focus of the window this container is in.
	 *
	 * @throws IllegalComponentStateException when the container is in no window, or the window has
	 *         no component that can take the focus.
	 */
	public Component getCurrentFocus() {
		Window w = getAncestorWindow();
		if (w == null) {
			throw new IllegalComponentStateException("component is not in a window");
		}
		return w.getCurrentFocus();
	}

	/**
	 * The first component here, depth first, that can take the focus; null when none can.
	 */
	Component firstFocusable() {
		for (Component c : getComponents()) {
			if (c instanceof Container) {
				Component f = ((Container) c).firstFocusable();
				if (f != null) {
					return f;
				}
			} else if (c.isFocusTraversable()) {
				return c;
			}
		}
		return null;
	}

	@Override
	public boolean isFocusTraversable() {
		return false;
	}

	/**
	 * Draws the visible components, the last added on top.
	 */
	@Override
	public void draw() {
		for (Component c : getComponents()) {
			if (c.isVisible()) {
				c.draw();
			}
		}
	}
}
