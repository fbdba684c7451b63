// Stand-in for the charva toolkit (charva.awt.event), which no registry serves: only the members the text-mode client calls.
package charva.awt.event;

import java.util.EventObject;

/**
 * An event with a numeric id, delivered through the system event queue.
 */
public class AWTEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private final int id;

	public AWTEvent(Object source, int id) {
		super(source);
		this.id = id;
	}

	public int getID() {
		return id;
	}
}
