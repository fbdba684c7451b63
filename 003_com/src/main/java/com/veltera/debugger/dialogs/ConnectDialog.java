package com.veltera.debugger.dialogs;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks the host and port of a program waiting for the debugger. isOk is true when OK was pressed
 * with a valid port.
 */
public class ConnectDialog extends DebugDialog {

	private static final long serialVersionUID = 1L;

	private final JTextField hostTxt;

	private final JTextField portTxt;

	private boolean ok;

	private String host;

	private int port;

	public ConnectDialog(JFrame parent, String title, String host, String port) {
		super(parent, title, true);
		hostTxt = new JTextField(host, 20);
		portTxt = new JTextField(port, 6);

		JPanel form = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 10, 5, 5);
		c.anchor = GridBagConstraints.WEST;
		form.add(new JLabel("Host:"), c);
		c.gridx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		form.add(hostTxt, c);
		c.gridx = 0;
		c.gridy = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		form.add(new JLabel("Port:"), c);
		c.gridx = 1;
		form.add(portTxt, c);

		JButton okBtn = new JButton("OK");
		okBtn.setMnemonic('o');
		okBtn.addActionListener(e -> {
			try {
				this.port = Integer.parseInt(portTxt.getText().trim());
			} catch (NumberFormatException ex) {
				JOptionPane.showMessageDialog(this, "Invalid port: " + portTxt.getText(), getTitle(),
						JOptionPane.ERROR_MESSAGE);
				// The dialog stays open with ok false, so the port can be corrected.
				return;
			}
			// The host is set only after the port has parsed.
			this.host = hostTxt.getText().trim();
			this.ok = true;
			closeDialog();
		});
		JButton closeBtn = new JButton("Close");
		closeBtn.setMnemonic('c');
		// Closing leaves ok false, the host null and the port 0.
		closeBtn.addActionListener(e -> closeDialog());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okBtn);
		buttons.add(closeBtn);

		getContentPane().add(form, java.awt.BorderLayout.CENTER);
		getContentPane().add(buttons, java.awt.BorderLayout.SOUTH);
		setFirstFocusedComponent(hostTxt);
		pack();
		setDefaultButton(okBtn);
	}

	public boolean isOk() {
		return ok;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}
}
