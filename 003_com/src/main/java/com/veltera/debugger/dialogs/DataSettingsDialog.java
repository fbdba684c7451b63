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
import javax.swing.SpinnerNumberModel;

import com.veltera.debugger.DebugPanel;
import com.veltera.debugger.Settings;
import com.veltera.debugger.commands.GetVariablesCommand;

/**
 * How much of a variable is shown: hex dump length and start, number of table elements and first
 * one, text length in the variable views and in the output; and whether values are shown in hex.
 * The new limits are sent to the program with the next command.
 */
public class DataSettingsDialog extends AbstractSettingsDialog {

	private static final long serialVersionUID = 1L;

	private JSpinner maxHexDumpSpn;

	private JSpinner hexDumpStartSpn;

	private JSpinner maxArraySpn;

	private JSpinner arrayStartSpn;

	private JSpinner maxTextSpn;

	private JSpinner maxTextOutputSpn;

	private JCheckBox hexChk;

	/**
	 * No initializer: createContents runs from the superclass constructor, and an initializer
	 * would reset the count afterwards.
	 */
	private int rows;

	public DataSettingsDialog(JFrame owner, String title, DebugPanel preview) {
		super(owner, title, true);
	}

	protected void createContents(JPanel contentsPane) {
		contentsPane.setLayout(new GridBagLayout());
		maxHexDumpSpn = spinner(Settings.getMaxHexDumpLength(), GetVariablesCommand.MAX_HEX_DUMP_LENGTH_VALUE);
		// The start offsets are limited only by the int range.
		hexDumpStartSpn = spinner(Settings.getHexDumpStartOffset(), Integer.MAX_VALUE);
		maxArraySpn = spinner(Settings.getMaxArrayLength(), GetVariablesCommand.MAX_ARRAY_LENGTH_VALUE);
		arrayStartSpn = spinner(Settings.getArrayStartOffset(), Integer.MAX_VALUE);
		maxTextSpn = spinner(Settings.getMaxTextValueLength(), GetVariablesCommand.MAX_TEXT_LENGTH_VALUE);
		maxTextOutputSpn = spinner(Settings.getMaxTextValueLengthOutput(), Integer.MAX_VALUE);
		hexChk = new JCheckBox("Show values in hexadecimal", Settings.getHexOption());
		hexChk.addActionListener(e -> setDirty(true));

		addRow(contentsPane, "Hex dump length:", maxHexDumpSpn);
		addRow(contentsPane, "Hex dump start offset:", hexDumpStartSpn);
		addRow(contentsPane, "Table elements shown:", maxArraySpn);
		addRow(contentsPane, "First table element:", arrayStartSpn);
		addRow(contentsPane, "Text length:", maxTextSpn);
		addRow(contentsPane, "Text length in the output:", maxTextOutputSpn);
		addRow(contentsPane, "", hexChk);
	}

	private JSpinner spinner(int value, int max) {
		// The stored value is clamped into 1..max so the model accepts it. Example: 0 becomes 1,
		// and a value above max becomes max.
		JSpinner spn = new JSpinner(new SpinnerNumberModel(Math.min(Math.max(1, value), max), 1, max, 1));
		// Added after the model is built, so the initial value does not mark the dialog dirty.
		spn.addChangeListener(e -> setDirty(true));
		return spn;
	}

	private void addRow(JPanel pane, String label, JComponent field) {
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(3, 5, 3, 5);
		c.anchor = GridBagConstraints.WEST;
		c.gridy = rows++;
		pane.add(new JLabel(label), c);
		c.gridx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		pane.add(field, c);
	}

	private static int value(JSpinner spn) {
		// The model is built from ints, so it holds Integer values.
		return ((Integer) spn.getValue()).intValue();
	}

	protected void performApply() {
		// The program gets the new limits only with the next command.
		Settings.setMaxHexDumpLength(value(maxHexDumpSpn));
		Settings.setHexDumpStartOffset(value(hexDumpStartSpn));
		Settings.setMaxArrayLength(value(maxArraySpn));
		Settings.setArrayStartOffset(value(arrayStartSpn));
		Settings.setMaxTextValueLength(value(maxTextSpn));
		Settings.setMaxTextValueLengthOutput(value(maxTextOutputSpn));
		Settings.setHexOption(hexChk.isSelected());
		super.performApply();
	}
}
