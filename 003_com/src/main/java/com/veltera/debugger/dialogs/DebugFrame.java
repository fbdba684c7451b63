package com.veltera.debugger.dialogs;

import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * Base of the debugger windows that stay open beside the main window (the help). openDialog
 * shows the window at the given bounds, or centred on the owner when null; getLastBounds gives
 * the bounds it had when it was last closed.
 */
public class DebugFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	private final JFrame owner;

	private Rectangle lastBounds;

	public DebugFrame(JFrame owner, String title) {
		super(title);
		this.owner = owner;
		// The window takes its owner's icons; with no owner it keeps the default ones.
		if (owner != null)
			setIconImages(owner.getIconImages());
		// The frame is only hidden, so it can be opened again. The listener below records the
		// bounds, because the close button does not go through closeFrame.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				lastBounds = getBounds();
			}
		});
	}

	/**
	 * Unlike a modal dialog, setVisible does not block here, so the bounds returned are the ones
	 * just applied.
	 */
	public Rectangle openDialog(Rectangle bounds) {
		if (bounds != null) {
			setBounds(bounds);
		} else {
			setLocationRelativeTo(owner);
		}
		setVisible(true);
		return getBounds();
	}

	public Rectangle getLastBounds() {
		return lastBounds;
	}

	protected void setDefaultButton(JButton button) {
		getRootPane().setDefaultButton(button);
	}

	public void closeFrame() {
		lastBounds = getBounds();
		setVisible(false);
	}
}
