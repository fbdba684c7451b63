// Stand-in for the charva toolkit (charva.awt.event), which no registry serves: only the members the text-mode client calls.
package charva.awt.event;

import java.util.EventListener;

/**
 * Receives the focus events of the component it is added to.
 */
public interface FocusListener extends EventListener {

	void focusGained(FocusEvent e);

	void focusLost(FocusEvent e);
}
