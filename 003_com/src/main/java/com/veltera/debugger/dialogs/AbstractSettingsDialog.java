package com.veltera.debugger.dialogs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Base of the settings dialogs: the subclass fills the contents panel (createContents, called
 * while the dialog is built) and marks changes with setDirty(true); performApply stores them.
 * OK stores the changes and closes, Apply stores them and stays, Cancel closes without storing.
 */
public abstract class AbstractSettingsDialog extends DebugDialog {

	private static final long serialVersionUID = 1L;

	private boolean dirty;

	private JButton applyButton;

	public AbstractSettingsDialog(JFrame owner, String title, boolean modal) {
		super(owner, title, modal);
		JPanel contentsPane = new JPanel();
		contentsPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		// Runs before the subclass constructor body and its field initializers. Fields set in
		// createContents must have no initializers, or they are reset afterwards.
		createContents(contentsPane);

		JButton okButton = new JButton("OK");
		okButton.addActionListener(e -> {
			// Nothing is stored when nothing changed.
			if (isDirty()) {
				performApply();
			}
			closeDialog();
		});
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(e -> closeDialog());
		applyButton = new JButton("Apply");
		// Stays disabled until setDirty(true) is called.
		applyButton.setEnabled(false);
		applyButton.addActionListener(e -> performApply());

		JPanel buttonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPane.add(okButton);
		buttonPane.add(cancelButton);
		buttonPane.add(applyButton);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(contentsPane, BorderLayout.CENTER);
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		setDefaultButton(okButton);
		pack();
	}

	protected abstract void createContents(JPanel contentsPane);

	/**
	 * Stores the changes; subclasses store theirs, then call this.
	 */
	protected void performApply() {
		// Subclasses call this last, after storing their own values.
		setDirty(false);
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
		// createContents may change values before the buttons exist
		if (applyButton != null)
			applyButton.setEnabled(dirty);
	}
}
