package com.veltera.debugger.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.veltera.debugger.Settings;

/**
 * Session settings: saving the session on exit and its file, the confirmations asked on exit,
 * quit and restart, automatic connection and its delay, and forcing STOP RUN on quit.
 */
public class SessionSettingsDialog extends AbstractSettingsDialog {

	private static final long serialVersionUID = 1L;

	private JCheckBox autosaveChk;

	private JTextField sessionFileTxt;

	private JCheckBox confirmExitChk;

	private JCheckBox confirmQuitChk;

	private JCheckBox confirmRestartChk;

	private JCheckBox autoConnectChk;

	private JSpinner autoConnectDelaySpn;

	private JCheckBox forceStopRunChk;

	/**
	 * Next free grid row. addRow increments it, so rows appear in the order of the addRow calls.
	 */
	private int rows;

	public SessionSettingsDialog(JFrame owner, String title, boolean modal) {
		super(owner, title, modal);
	}

	protected void createContents(JPanel contentsPane) {
		contentsPane.setLayout(new GridBagLayout());
		autosaveChk = check("Save the session on exit", Settings.getAutosave());
		sessionFileTxt = new JTextField(Settings.getSessionOutputFileName(), 25);
		// Every edit of the file name, including each typed character, marks the settings as
		// changed.
		sessionFileTxt.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				setDirty(true);
			}

			public void removeUpdate(DocumentEvent e) {
				setDirty(true);
			}

			public void changedUpdate(DocumentEvent e) {
				setDirty(true);
			}
		});
		confirmExitChk = check("Ask confirmation on exit", Settings.getAskConfirmWhenExit());
		confirmQuitChk = check("Ask confirmation on quit", Settings.getAskConfirmWhenQuit());
		confirmRestartChk = check("Ask confirmation on restart", Settings.getAskConfirmWhenRestart());
		autoConnectChk = check("Connect automatically", Settings.getAutoConnect());
		// SpinnerNumberModel rejects an initial value below its minimum of 0, so a negative stored
		// delay is shown as 0. The arrows step by 100 ms.
		autoConnectDelaySpn = new JSpinner(new SpinnerNumberModel(Math.max(0, Settings.getAutoConnectDelay()), 0,
				Integer.MAX_VALUE, 100));
		autoConnectDelaySpn.addChangeListener(e -> setDirty(true));
		forceStopRunChk = check("Force STOP RUN on quit", Settings.getForceStopRun());

		// An empty label leaves column 0 blank, so each check box sits in the field column.
		addRow(contentsPane, "", autosaveChk);
		addRow(contentsPane, "Session file:", sessionFileTxt);
		addRow(contentsPane, "", confirmExitChk);
		addRow(contentsPane, "", confirmQuitChk);
		addRow(contentsPane, "", confirmRestartChk);
		addRow(contentsPane, "", autoConnectChk);
		addRow(contentsPane, "Connection delay (ms):", autoConnectDelaySpn);
		addRow(contentsPane, "", forceStopRunChk);
	}

	private JCheckBox check(String text, boolean selected) {
		JCheckBox chk = new JCheckBox(text, selected);
		chk.addActionListener(e -> setDirty(true));
		return chk;
	}

	private void addRow(JPanel pane, String label, JComponent field) {
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(3, 5, 3, 5);
		c.anchor = GridBagConstraints.WEST;
		// The label goes in column 0. The field goes in column 1 and takes all the extra width.
		c.gridy = rows++;
		pane.add(new JLabel(label), c);
		c.gridx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		pane.add(field, c);
	}

	protected void performApply() {
		Settings.setAutosave(autosaveChk.isSelected());
		// The file name is stored without leading or trailing blanks.
		Settings.setSessionOutputFileName(sessionFileTxt.getText().trim());
		Settings.setAskConfirmWhenExit(confirmExitChk.isSelected());
		Settings.setAskConfirmWhenQuit(confirmQuitChk.isSelected());
		Settings.setAskConfirmWhenRestart(confirmRestartChk.isSelected());
		Settings.setAutoConnect(autoConnectChk.isSelected());
		// The spinner value is an Integer because the model was built with int values.
		Settings.setAutoConnectDelay(((Integer) autoConnectDelaySpn.getValue()).intValue());
		Settings.setForceStopRun(forceStopRunChk.isSelected());
		// Called last, once every setting has been stored.
		super.performApply();
	}
}
