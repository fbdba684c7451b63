package com.veltera.debugger.dialogs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * Builds the "tron level [logfile]" command that starts tracing.
 */
public class TraceDialog extends DebugDialog {

	private static final long serialVersionUID = 1L;

	public TraceDialog(JFrame parent, String title, boolean modal) {
		super(parent, title, modal);
		// Trace level from 1 to 99, starting at 1.
		final JSpinner levelSpn = new JSpinner(new SpinnerNumberModel(1, 1, 99, 1));
		final JTextField fileTxt = new JTextField(25);

		JPanel form = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 10, 5, 5);
		c.anchor = GridBagConstraints.WEST;
		form.add(new JLabel("Trace level:"), c);
		c.gridx = 1;
		form.add(levelSpn, c);
		c.gridx = 0;
		c.gridy = 1;
		form.add(new JLabel("Log file:"), c);
		c.gridx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		form.add(fileTxt, c);

		JButton okBtn = new JButton("OK");
		okBtn.setMnemonic('o');
		okBtn.addActionListener(e -> {
			String file = fileTxt.getText().trim();
			// Level 3 with log file trace.log gives: tron 3 "trace.log". With the file field empty
			// or blank it gives: tron 3.
			commandString = "tron " + levelSpn.getValue();
			if (file.length() > 0) {
				commandString += " \"" + file + "\"";
			}
			closeDialog();
		});
		JButton closeBtn = new JButton("Close");
		closeBtn.setMnemonic('c');
		// Close leaves commandString as it is, null unless set before, so there is nothing to run.
		closeBtn.addActionListener(e -> closeDialog());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okBtn);
		buttons.add(closeBtn);

		getContentPane().add(form, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		// Enter in the dialog triggers OK.
		setDefaultButton(okBtn);
	}
}
