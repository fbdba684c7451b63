package com.veltera.debugger.dialogs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.veltera.debugger.Breakpoint;
import com.veltera.debugger.Settings;

/**
 * Builds the "break" command that sets a breakpoint, or sets an existing one again: line number
 * or paragraph, file, program and, while the program runs, a condition.
 */
public class BreakpointDialog extends DebugDialog {

	private static final long serialVersionUID = 1L;

	private final JPanel form = new JPanel(new GridBagLayout());

	private int rows;

	public BreakpointDialog(JFrame parent, String title, Breakpoint bp, boolean running) {
		super(parent, title, true);
		final JTextField posTxt = new JTextField(20);
		final JTextField fileTxt = new JTextField(20);
		final JTextField progTxt = new JTextField(20);
		final JTextField condTxt = new JTextField(20);
		final JCheckBox enabledChk = new JCheckBox("Enabled");
		final int fileIndex;
		if (bp != null) {
			// A paragraph is shown in place of the line number when the breakpoint has one.
			posTxt.setText(bp.getParagraph() != null ? bp.getParagraph() : String.valueOf(bp.getLine()));
			fileTxt.setText(bp.getFile() != null ? bp.getFile() : "");
			progTxt.setText(bp.getProgram() != null ? bp.getProgram() : "");
			condTxt.setText(bp.getCondition() != null ? bp.getCondition().toString() : "");
			enabledChk.setSelected(bp.isEnabled());
			// Only an existing breakpoint has a file index; a new one gets -1, and then no -fi is
			// written.
			fileIndex = bp.getFileIndex();
		} else {
			enabledChk.setSelected(Settings.getDefaultBreakpointEnabledState());
			fileIndex = -1;
		}
		// a condition can be evaluated only in a running program
		condTxt.setEnabled(running);

		addRow("Line or paragraph:", posTxt);
		addRow("File:", fileTxt);
		addRow("Program:", progTxt);
		addRow("When:", condTxt);
		addRow("", enabledChk);

		JButton okBtn = new JButton("OK");
		okBtn.setMnemonic('o');
		okBtn.addActionListener(e -> {
			String pos = posTxt.getText().trim();
			// An empty position builds no command; the dialog just closes.
			if (pos.length() > 0) {
				StringBuffer cmd = new StringBuffer("break");
				// Example: enabled, position 100, file "a b.cbl", index 2, program MAIN gives:
				// break -e 100 "a b.cbl" -fi 2 MAIN.
				cmd.append(enabledChk.isSelected() ? " -e " : " -d ").append(pos);
				String file = fileTxt.getText().trim();
				if (file.length() > 0) {
					// Quoted so a file name with spaces stays one argument.
					cmd.append(" \"").append(file).append('"');
					// The index is sent only together with a file name.
					if (fileIndex >= 0) {
						cmd.append(" -fi ").append(fileIndex);
					}
				}
				String prog = progTxt.getText().trim();
				if (prog.length() > 0) {
					cmd.append(' ').append(prog);
				}
				String cond = condTxt.getText().trim();
				// A condition copied from the breakpoint stays in the disabled field, but is left
				// out when the program is not running.
				if (running && cond.length() > 0) {
					cmd.append(" when ").append(cond);
				}
				commandString = cmd.toString();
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
		setFirstFocusedComponent(posTxt);
		pack();
		setDefaultButton(okBtn);
	}

	private void addRow(String label, JComponent field) {
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 10, 5, 5);
		c.anchor = GridBagConstraints.WEST;
		// Each call takes the next grid row.
		c.gridy = rows++;
		form.add(new JLabel(label), c);
		c.gridx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		form.add(field, c);
	}
}
