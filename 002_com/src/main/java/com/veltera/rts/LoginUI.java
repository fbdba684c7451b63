/*
 * Collects a user name, a password and an optional new password, either from the system console or
 * from a Swing window. The graphical path builds the window, then blocks the calling thread inside
 * the frame's own setVisible until a window-closed event wakes it, and finally reads the fields
 * into a LoginResult. The caller passes a one-element array whose first slot must hold 0;
 * cancelling or closing the window sets it to -1 and the method returns null. The new-password
 * fields appear only while the change-password box is ticked, and OK closes the window only after
 * check accepts them.
 */
package com.veltera.rts;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.Console;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

/**
 * This class implements login window behaviour
 */
public class LoginUI {
	public static final int MINPASSLEN = 1;
	/**
	 * Bit values combined into the flags argument; MANDATORY is tested with a bitwise AND in
	 * graphicalLogin and in check.
	 */
	public static final int MANDATORY = 1;
	public static final int CHECKWEAKNESS = 2;
	/**
	 * Plain holder for one login attempt; passwords are kept as char arrays, as Console and
	 * JPasswordField return them.
	 */
	public static class LoginResult {
		public char[] pwd;
		public String user;
		public char[] newPwd;
	}
	
	/**
	 * System.console() returns null when the JVM has no interactive terminal, and then this method
	 * returns null instead of a result.
	 */
	public static LoginResult consoleLogin() {
		Console console = System.console();
		if (console != null) {
			LoginResult r = new LoginResult();
			r.user = console.readLine(Factory.getSysMsg("username") + ": ");
			r.pwd = console.readPassword(Factory.getSysMsg("password") + ": ");
			// The console path never asks for a new password, so newPwd is an empty array rather
			// than null, matching what an empty password field returns.
			r.newPwd = new char[0];
			return r;
		}
		System.out.println("command line login unsupported!");
		return null;
	}
		
	/**
	 * this method allow to show on screen the login window
	 * @param flags option flags (MANDATORY)
	 * @param minlen minimum length of a new password
	 * @param callReturn set to -1 when the login is cancelled
	 */
	public static LoginResult graphicalLogin(
		final int flags, 
		final int minlen,
		final int[] callReturn) {
		// setVisible(true) blocks on the frame's monitor until windowClosed calls notify, which is
		// how graphicalLogin waits for the user. The notify runs on the event dispatch thread, so
		// this method must be called from another thread or it can never return.
		final JFrame frame = new JFrame() {
			@Override
			public void setVisible(boolean b) {
				super.setVisible(b);
				if (b) {
					synchronized (this) {
						try {
							wait();
						} catch (InterruptedException e) {
							// An interrupt ends the wait early and restores the flag; the method
							// then reads the fields in whatever state they are in.
							Thread.currentThread().interrupt();
						}
					}
				}
			}
		};
		Image img = Toolkit.getDefaultToolkit().createImage(LoginUI.class.getResource("keyring.png"));
		final SpringLayout layout = new SpringLayout();
		final JPanel textPanel = new JPanel(layout); 
		JPanel buttonsPanel = new JPanel();
		JPanel southPanel = new JPanel();
		frame.setTitle(Factory.getSysMsg("login"));
		// dispose from OK, Cancel or the title-bar close fires windowClosed, which releases the
		// waiting thread; windowClosing alone marks the attempt as cancelled.
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				synchronized (frame) {
					frame.notify();
				}
			}
			@Override
			public void windowClosing(WindowEvent e) {
				callReturn[0] = -1;
				frame.dispose();
			}
		});
		JLabel userLabel = new JLabel(Factory.getSysMsg("username"), JLabel.LEFT);
		textPanel.add(userLabel);
		final JTextField userField = new JTextField("", 20);
		textPanel.add(userField);
		JLabel passwdLabel = new JLabel(Factory.getSysMsg("password"), JLabel.LEFT);
		textPanel.add(passwdLabel);
		final JPasswordField passwdField = new JPasswordField("", 20);
		textPanel.add(passwdField);
		JCheckBox changepwdCheck = new JCheckBox(Factory.getSysMsg("change_password"));
		textPanel.add(changepwdCheck);
		// creating hidden components
		final JLabel newPwd1Label = new JLabel(Factory.getSysMsg("new_password"), JLabel.LEFT);
		final JPasswordField newPwd1Field = new JPasswordField("", 20);
		final JLabel newPwd2Label = new JLabel(Factory.getSysMsg("retype_password"), JLabel.LEFT);
		final JPasswordField newPwd2Field = new JPasswordField("", 20);
		// The new-password widgets start disabled and are not added to the panel until the
		// checkbox is selected.
		newPwd1Label.setEnabled(false);
		newPwd2Label.setEnabled(false);
		newPwd1Field.setEnabled(false);
		newPwd2Field.setEnabled(false);
		buttonsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		JButton okButton = new JButton(Factory.getSysMsg("login"));
		buttonsPanel.add(okButton);
		JButton cancelButton = new JButton(Factory.getSysMsg("msg_cancel"));
		buttonsPanel.add(cancelButton);
		// Both buttons take the wider preferred width so they match; for example, widths 60 and 80
		// give both buttons a width of 80.
		Dimension d1 = okButton.getPreferredSize();
		Dimension d2 = cancelButton.getPreferredSize();
		if (d1.width > d2.width) {
			cancelButton.setPreferredSize(new Dimension(d1.width, d2.height));
		} else {
			okButton.setPreferredSize(new Dimension(d2.width, d1.height));
		}
		southPanel.setLayout(new BorderLayout());
		southPanel.add(buttonsPanel, BorderLayout.CENTER);
		// The run of spaces gives the label a line of height from the start, so later messages do
		// not make the window grow.
		final JLabel message = new JLabel("               ");
		message.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		southPanel.add(message, BorderLayout.SOUTH);
		message.setForeground(Color.red);
		// With the MANDATORY bit set, the window opens already showing a change-password prompt.
		if ((flags & MANDATORY) != 0) {
			message.setText("msg_change_password");
		}
		// The widest label plus 5 pixels is the offset from each label's west edge to its field,
		// so all fields line up in one column; a widest label of 70 puts the fields at 75.
		int x = 0;
		for (JComponent c : 
			new JComponent[] { userLabel, passwdLabel, newPwd1Label, newPwd2Label }) {
			int w = c.getPreferredSize().width;
			if (w > x) {
				x = w;
			}
		}
		final int fMaxWidth = x + 5;
		changepwdCheck.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// On untick, the widgets and their constraints are removed and the panel's south
				// edge is tied back to the checkbox.
				if (e.getStateChange() == ItemEvent.DESELECTED) {
					textPanel.remove(newPwd1Label);
					textPanel.remove(newPwd2Label);
					textPanel.remove(newPwd1Field);
					textPanel.remove(newPwd2Field);
					newPwd1Label.setEnabled(false);
					newPwd2Label.setEnabled(false);
					// Clearing matters because the result always reads newPwd1Field, ticked or
					// not, so stale text would otherwise be returned.
					newPwd1Field.setText("");
					newPwd2Field.setText("");
					newPwd1Field.setEnabled(false);
					newPwd2Field.setEnabled(false);
					layout.removeLayoutComponent(newPwd1Label);
					layout.removeLayoutComponent(newPwd2Label);
					layout.removeLayoutComponent(newPwd1Field);
					layout.removeLayoutComponent(newPwd2Field);
					layout.putConstraint(SpringLayout.SOUTH, textPanel, 8, SpringLayout.SOUTH, changepwdCheck);
					message.setText("               ");
				} else {
					// On tick, the two rows are chained 10 pixels below the checkbox, using the
					// same label column and field offset as the first rows.
					textPanel.add(newPwd1Label);
					textPanel.add(newPwd2Label);
					textPanel.add(newPwd1Field);
					textPanel.add(newPwd2Field);
					newPwd1Label.setEnabled(true);
					newPwd2Label.setEnabled(true);
					newPwd1Field.setEnabled(true);
					newPwd2Field.setEnabled(true);
					layout.putConstraint(SpringLayout.WEST, newPwd1Label, 0, SpringLayout.WEST, userLabel);
					layout.putConstraint(SpringLayout.NORTH, newPwd1Label, 10, SpringLayout.SOUTH, changepwdCheck);
					layout.putConstraint(SpringLayout.NORTH, newPwd1Field, -2, SpringLayout.NORTH, newPwd1Label);
					layout.putConstraint(SpringLayout.WEST, newPwd1Field, fMaxWidth, SpringLayout.WEST, newPwd1Label);
					layout.putConstraint(SpringLayout.WEST, newPwd2Label, 0, SpringLayout.WEST, userLabel);
					layout.putConstraint(SpringLayout.NORTH, newPwd2Label, 10, SpringLayout.SOUTH, newPwd1Label);
					layout.putConstraint(SpringLayout.NORTH, newPwd2Field, -2, SpringLayout.NORTH, newPwd2Label);
					layout.putConstraint(SpringLayout.WEST, newPwd2Field, fMaxWidth, SpringLayout.WEST, newPwd2Label);
					layout.putConstraint(SpringLayout.SOUTH, textPanel, 8, SpringLayout.SOUTH, newPwd2Field);
				}
				// pack resizes the window to the panel's new height.
				frame.pack();
			}
		});
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// When check rejects, the window stays open with a message; when it accepts,
				// callReturn stays 0 and the result is built.
				if (check(newPwd1Field, newPwd2Field, message, flags, minlen)) {
					frame.dispose();
				}
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				callReturn[0] = -1;
				frame.dispose();
			}
		});
		// Labels sit 8 pixels from the left with rows 10 pixels apart, and fields sit 2 pixels
		// above their labels' tops. The panel's east and south edges follow userField and the
		// checkbox.
		layout.putConstraint(SpringLayout.NORTH, userLabel, 10, SpringLayout.NORTH, textPanel);
		layout.putConstraint(SpringLayout.WEST, userLabel, 8, SpringLayout.WEST, textPanel);
		layout.putConstraint(SpringLayout.NORTH, userField, -2, SpringLayout.NORTH, userLabel);
		layout.putConstraint(SpringLayout.WEST, userField, fMaxWidth, SpringLayout.WEST, userLabel);
		layout.putConstraint(SpringLayout.WEST, passwdLabel, 0, SpringLayout.WEST, userLabel);
		layout.putConstraint(SpringLayout.NORTH, passwdLabel, 10, SpringLayout.SOUTH, userLabel);
		layout.putConstraint(SpringLayout.NORTH, passwdField, -2, SpringLayout.NORTH, passwdLabel);
		layout.putConstraint(SpringLayout.WEST, passwdField, fMaxWidth, SpringLayout.WEST, passwdLabel);
		layout.putConstraint(SpringLayout.WEST, changepwdCheck, 0, SpringLayout.WEST, userLabel);
		layout.putConstraint(SpringLayout.NORTH, changepwdCheck, 10, SpringLayout.SOUTH, passwdLabel);
		layout.putConstraint(SpringLayout.EAST, textPanel, 8, SpringLayout.EAST, userField);
		layout.putConstraint(SpringLayout.SOUTH, textPanel, 8, SpringLayout.SOUTH, changepwdCheck);
		JPanel upperPanel = new JPanel(new BorderLayout());
		JLabel l = new JLabel(new ImageIcon(img));
		l.setBorder(BorderFactory.createEmptyBorder(10, 15, 5, 15));
		upperPanel.add(l, BorderLayout.EAST);
		l = new JLabel(Factory.getSysMsg("authentication"));
		l.setBorder(BorderFactory.createEmptyBorder(10, 15, 5, 15));
		l.setFont(l.getFont().deriveFont(18.0f));
		upperPanel.add(l, BorderLayout.CENTER);
		upperPanel.setBackground(Color.white);
		upperPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.darkGray));
		frame.getContentPane().add(upperPanel, BorderLayout.NORTH);
		frame.getContentPane().add(textPanel, BorderLayout.CENTER);
		frame.getContentPane().add(southPanel, BorderLayout.SOUTH);
		frame.getRootPane().setDefaultButton(okButton);
		frame.setResizable(false);
		frame.pack();
		// Centres the window on the screen, clamped to 0 when it is larger; a 400-pixel window on
		// a 1920-pixel screen gets x = 760.
		Dimension dimScreen = frame.getSize();
		// showing on the screen
		Dimension dim = frame.getToolkit().getScreenSize();
		int xx = (dim.width - dimScreen.width) / 2;
		int yy = (dim.height - dimScreen.height) / 2;
		if (xx < 0) {
			xx = 0;
		}
		if (yy < 0) {
			yy = 0;
		}
		// set the windows on the correct location
		frame.setLocation(xx, yy);
		// Execution blocks here until the window is disposed.
		frame.setVisible(true);
		// When the box was never ticked, newPwd is the empty array from the cleared field.
		if (callReturn[0] == 0) {
			LoginResult r = new LoginResult();
			r.pwd = passwdField.getPassword();
			r.user = userField.getText();
			r.newPwd = newPwd1Field.getPassword();
			return r;
		} else {
			return null;
		}
	}

	/**
	 * new password validation: the text of the two fields must match,
	 * otherwise an error message is shown
	 * 
	 * @param field1 new password field
	 * @param field2 retyped new password field
	 * @param message label where the error message is shown
	 * @param flags option flags (MANDATORY)
	 * @param minLen min PWD len 
	 * @return true if the password has been approved 
	 */
	private static boolean check(final JPasswordField field1, 
					  final JPasswordField field2,
					  final JLabel message, 
					  final int flags, 
					  final int minLen) {
		// Equal lengths let the loop advance i to the first differing character; unequal lengths
		// leave i at -1. Only a full match makes i equal o1.length. For example, "ab" against "ac"
		// stops at 1, which is not 2, so the passwords do not match. Two empty fields give 0
		// equals 0, a match.
		final char o1[] = field1.getPassword();
		final char o2[] = field2.getPassword();
		int i = -1;
		if (o1.length == o2.length) {
			for (i = 0; i < o1.length && o1[i] == o2[i]; ++i);
		}
		// getPassword returns copies, so they are overwritten with spaces (32) once compared; the
		// fields keep their own text for the result.
		for (int j = 0; j < o1.length; j++) {
			o1[j] = 32;
		}
		for (int j = 0; j < o2.length; j++) {
			o2[j] = 32;
		}
		// Checks run in order: mismatch first, then an empty new password when MANDATORY is set,
		// then a non-empty one shorter than minLen. An empty password passes when it is not
		// mandatory.
		if (i != o1.length) {
			message.setText(Factory.getSysMsg("msg_password_not_match"));
			return false;
		} else if ((flags & MANDATORY) != 0 && o1.length == 0	) {
			message.setText("msg_password_mandatory");
			return false;
		} else if (o1.length > 0 && o1.length < minLen) {
			message.setText("msg_password_too_short");
			return false;
			
		}
		return true;
	}
}
