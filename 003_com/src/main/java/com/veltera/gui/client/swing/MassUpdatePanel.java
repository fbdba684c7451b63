package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * Holds the widget of a list box or tree view. During a mass update (many items loaded at once)
 * the widget is hidden, so it is not laid out and painted for every item; the tree model is
 * told too, and reloads once when the update ends.
 */
public class MassUpdatePanel extends JPanel implements PicobolWidget {

	private static final long serialVersionUID = 1L;

	private final Component component;

	private boolean massUpdate;

	/**
	 * May stay null; the widget is then only hidden and shown.
	 */
	private MassUpdateTreeModel listener;

	private boolean activated;

	private boolean selfAct;

	public MassUpdatePanel(Component component) {
		super(new BorderLayout());
		this.component = component;
		setOpaque(false);
		add(component, BorderLayout.CENTER);
	}

	public Component getComponent() {
		return component;
	}

	public void setListener(MassUpdateTreeModel listener) {
		this.listener = listener;
	}

	public boolean isMassUpdate() {
		return massUpdate;
	}

	public void setMassUpdate(boolean massUpdate) {
		// Repeated calls with the same state do nothing, so the model hears only of changes.
		if (this.massUpdate == massUpdate)
			return;
		this.massUpdate = massUpdate;
		// Hidden while the update runs, shown again when it ends.
		component.setVisible(!massUpdate);
		if (listener != null)
			listener.setMassUpdate(massUpdate ? 1 : 0);
		revalidate();
		repaint();
	}

	public void setActiveAccept(boolean b) {
		// Flags are kept here and also passed on when the wrapped widget is a PicobolWidget.
		activated = b;
		if (component instanceof PicobolWidget)
			((PicobolWidget) component).setActiveAccept(b);
	}

	public boolean getActiveAccept() {
		return activated;
	}

	public void setSelfAct(boolean b) {
		selfAct = b;
		if (component instanceof PicobolWidget)
			((PicobolWidget) component).setSelfAct(b);
	}

	public boolean getSelfAct() {
		return selfAct;
	}

	public void asyncProcessEvent(AWTEvent e) {
		// Events reach the wrapped widget only if it is a PicobolWidget; otherwise they are
		// dropped.
		if (component instanceof PicobolWidget)
			((PicobolWidget) component).asyncProcessEvent(e);
	}
}
