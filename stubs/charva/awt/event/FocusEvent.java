// Stand-in for the charva toolkit (charva.awt.event), which no registry serves: only the members the text-mode client calls.
package charva.awt.event;

import charva.awt.Component;

/**
 * A component gained or lost the keyboard focus of its window.
 */
public class FocusEvent extends AWTEvent {

	private static final long serialVersionUID = 1L;

	public static final int FOCUS_GAINED = 10;
	public static final int FOCUS_LOST = 11;

	public FocusEvent(int id, Component source) {
		super(source, id);
	}
}
