package com.veltera.gui.client.swing.treetable;

import java.awt.Component;
import java.awt.event.MouseEvent;

/**
 * A mouse event a JTreeTable passes on to its tree (for example to open or close a node), so
 * listeners can tell it from a mouse event of the tree itself.
 */
public class TreeTableMouseEvent extends MouseEvent {

	private static final long serialVersionUID = 1L;

	public TreeTableMouseEvent(Component source, MouseEvent e, int x, int y) {
		// Keeps id, time, modifiers, click count, popup flag and button; only the source and the
		// point change.
		super(source, e.getID(), e.getWhen(), e.getModifiersEx(), x, y, e.getClickCount(),
				e.isPopupTrigger(), e.getButton());
	}
}
