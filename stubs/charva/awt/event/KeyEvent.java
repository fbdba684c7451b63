// Stand-in for the charva toolkit (charva.awt.event), which no registry serves: only the members the text-mode client calls.
package charva.awt.event;

import charva.awt.Component;
import charva.awt.Toolkit;

/**
 * A key typed on the terminal. The key code is the character code for ordinary keys, and a curses
 * key number (KEY_DOWN 258, KEY_F(1) 265, KEY_ENTER 343 ...) for the others. Ordinary keys come as
 * KEY_TYPED, the others ("action keys") as KEY_PRESSED.
 */
public class KeyEvent extends AWTEvent {

	private static final long serialVersionUID = 1L;

	public static final int KEY_TYPED = 1;
	public static final int KEY_PRESSED = 2;
	public static final int KEY_RELEASED = 3;

	private final int key;

	public KeyEvent(int key, int id, Component source) {
		super(source, id);
		this.key = key;
	}

	public int getKeyCode() {
		return key;
	}

	public char getKeyChar() {
		return (char) key;
	}

	public boolean isActionKey() {
		return Toolkit.isActionKey(key);
	}
}
