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
import javax.swing.JTextField;

/**
 * Builds the "let -env name = value" command that sets an environment variable of the program.
 */
public class AcceptEnvVariableDialog extends DebugDialog {

	private static final long serialVersionUID = 1L;

	public AcceptEnvVariableDialog(JFrame parent, String title) {
		super(parent, title, true);
		final JTextField nameTxt = new JTextField(20);
		final JTextField valueTxt = new JTextField(20);

		JPanel form = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		// The labels go in column 0 and the text fields in column 1, which takes the extra width.
		c.insets = new Insets(5, 10, 5, 5);
		c.anchor = GridBagConstraints.WEST;
		form.add(new JLabel("Name:"), c);
		c.gridx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		form.add(nameTxt, c);
		c.gridx = 0;
		c.gridy = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		form.add(new JLabel("Value:"), c);
		c.gridx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		form.add(valueTxt, c);

		JButton okBtn = new JButton("OK");
		okBtn.setMnemonic('o');
		okBtn.addActionListener(e -> {
			String name = nameTxt.getText().trim();
			// With an empty name no command is built and the dialog just closes.
			if (name.length() > 0) {
				// Only the name is trimmed; the value keeps its spaces. Example: name "PATHX",
				// value "/tmp" gives "let -env PATHX = /tmp".
				commandString = "let -env " + name + " = " + valueTxt.getText();
			}
			closeDialog();
		});
		JButton closeBtn = new JButton("Close");
		closeBtn.setMnemonic('c');
		closeBtn.addActionListener(e -> closeDialog());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okBtn);
		buttons.add(closeBtn);

		getContentPane().add(form, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setFirstFocusedComponent(nameTxt);
		pack();
		setDefaultButton(okBtn);
	}
}
