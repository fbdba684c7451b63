// Stand-in for the charva toolkit (charva.awt.event), which no registry serves: only the members the text-mode client calls.
package charva.awt.event;

import charva.awt.Window;

/**
 * A change of a window; id WINDOW_CLOSED (3) takes the window off the screen.
 */
public class WindowEvent extends AWTEvent {

	private static final long serialVersionUID = 1L;

	public static final int WINDOW_CLOSED = 3;

	public WindowEvent(Window source, int id) {
		super(source, id);
	}
}
