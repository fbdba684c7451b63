package com.veltera.gui.client.swing;

import java.awt.BorderLayout;

import javax.swing.JDesktopPane;

/**
 * The content panel of an MDI parent window: its MDI children are internal frames on a desktop
 * pane that fills it.
 */
public class MDIPanel extends MainPanel {

	private static final long serialVersionUID = 1L;

	private final JDesktopPane desktopPane = new JDesktopPane();

	public MDIPanel(RemoteDisplayWindow parentDW) {
		super(parentDW, false);
		// This replaces the null layout MainPanel sets, so the growth MainPanel gives expandable
		// panels does not apply here.
		setLayout(new BorderLayout());
		add(desktopPane, BorderLayout.CENTER);
	}

	public JDesktopPane getDesktopPane() {
		return desktopPane;
	}
}
