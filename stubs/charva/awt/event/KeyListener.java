// Stand-in for the charva toolkit (charva.awt.event), which no registry serves: only the members the text-mode client calls.
package charva.awt.event;

import java.util.EventListener;

/**
 * Receives the key events of the component it is added to.
 */
public interface KeyListener extends EventListener {

	void keyTyped(KeyEvent e);

	void keyPressed(KeyEvent e);

	void keyReleased(KeyEvent e);
}
