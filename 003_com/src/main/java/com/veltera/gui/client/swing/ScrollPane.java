package com.veltera.gui.client.swing;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * The scroll pane of the tree view panel and of the grid cell editors.
 */
public class ScrollPane extends JScrollPane {

	private static final long serialVersionUID = 1L;

	/**
	 * The scroll bars appear only when the view needs them.
	 */
	public ScrollPane(Component view) {
		super(view);
	}
}
