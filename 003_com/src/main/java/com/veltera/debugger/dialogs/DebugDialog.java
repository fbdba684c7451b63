package com.veltera.debugger.dialogs;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

import com.veltera.debugger.GraphUtilities;

/**
 * Base of the debugger dialogs. openDialog shows the dialog at the given bounds (centred on the
 * owner when null) and, for a modal dialog, returns when it is closed, with the bounds it had, so
 * the caller can open the next one at the same place. A dialog that builds a debugger command
 * leaves it in commandString (null: nothing to do). ESC closes the dialog.
 */
public class DebugDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	protected String commandString;

	private Rectangle lastBounds;

	public DebugDialog(JFrame owner, String title, boolean modal) {
		super(owner, title, modal);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Bound on the root pane for WHEN_IN_FOCUSED_WINDOW, so ESC closes the dialog whichever
		// child has the focus.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "closeDialog");
		getRootPane().getActionMap().put("closeDialog", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				closeDialog();
			}
		});
	}

	/**
	 * For a modal dialog setVisible blocks until the dialog is closed, so the bounds returned are
	 * those it had when closed. A non-modal dialog returns at once, with the bounds just set.
	 */
	public Rectangle openDialog(Rectangle bounds) {
		if (bounds != null) {
			setBounds(bounds);
		} else {
			setLocationRelativeTo(getOwner());
		}
		setVisible(true);
		return getBounds();
	}

	/**
	 * The bounds the dialog had when it was last closed (null before).
	 */
	public Rectangle getLastBounds() {
		return lastBounds;
	}

	public void closeDialog() {
		// Kept before dispose so getLastBounds can report them. The title bar close button
		// disposes the dialog without passing here.
		lastBounds = getBounds();
		setVisible(false);
		dispose();
	}

	public String getCommandString() {
		return commandString;
	}

	protected void setDefaultButton(JButton button) {
		getRootPane().setDefaultButton(button);
	}

	protected void setFirstFocusedComponent(JComponent component) {
		GraphUtilities.setFirstFocusedComponent(component);
	}
}
