package com.veltera.gui.client.swing;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.MenuSelectionManager;
import javax.swing.UIManager;

/**
 * A menu item of RemoteMenu. Its check mark follows the server (setChecked), not the clicks.
 */
public class PicobolMenuItem extends JMenuItem implements PicobolMenuElement {

	/**
	 * Set only through setChecked; clicking the item never changes it.
	 */
	private boolean checked;

	public PicobolMenuItem() {
		super();
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		// Repaints so the check icon appears or disappears at once.
		repaint();
	}

	public boolean isChecked() {
		return checked;
	}

	/**
	 * The label with its shortcut text shown after it.
	 */
	public void setText(String label, String acceleratorText) {
		setText(label + "   " + acceleratorText);
	}

	protected void fireActionPerformed(ActionEvent event) {
		super.fireActionPerformed(event);
	}

	public void processEvent(KeyEvent e) {
		MenuSelectionManager msm = MenuSelectionManager.defaultManager();
		// Passes the current selection path, so the key acts on the open menu as if it had been
		// typed there.
		processKeyEvent(e, msm.getSelectedPath(), msm);
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (checked) {
			// The look and feel may have no such icon, and then no mark is drawn.
			Icon check = UIManager.getIcon("CheckBoxMenuItem.checkIcon");
			if (check != null) {
				Insets in = getInsets();
				// Drawn over the painted item at the left inset and centred vertically: height 24
				// and icon height 13 give y 5.
				check.paintIcon(this, g, in.left, (getHeight() - check.getIconHeight()) / 2);
			}
		}
	}
}
