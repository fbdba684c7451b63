/*
 * Builds a dialog where the user names a variable, an optional property and two options, and turns
 * them into a debugger display command. The constructor gives every control explicit bounds
 * computed from the edges of controls placed earlier, so each position depends on the ones before
 * it. Pressing OK calls makeString to fill the inherited commandString and then closes the dialog.
 * Close only closes it, without calling makeString.
 */
package com.veltera.debugger.dialogs;

import com.veltera.debugger.GraphUtilities;
import com.veltera.debugger.Settings;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class DisplayVariableDialog extends DebugDialog {

	private final static long serialVersionUID = 123;

	private JTextField variableTxt;
	private JTextField propertyTxt;
	private JCheckBox treeChk;
	private JCheckBox hexChk;
	private JButton ok;
	private JButton close;

	public DisplayVariableDialog(JFrame frame, String title, String variable,
			boolean addItem) {
		super(frame, title, true);

		LMResize lmResize = new LMResize(10, 10, 5, 0);
		getContentPane().setLayout(lmResize);

		// Tree option
		treeChk = new JCheckBox("Show in Watched Variables");
		treeChk.setMnemonic('v');
		// When addItem is true, the tree option is forced on and locked, so the composed command
		// always carries the -tree flag.
		if (addItem) {
			treeChk.setSelected(true);
			treeChk.setEnabled(false);
		}
		Dimension dim = lmResize.getPreferredSize(treeChk);
		treeChk.setBounds(10, 10, dim.width, dim.height);
		getContentPane().add(treeChk);

		// pannello dati
		LMResize lmPanel = new LMResize(5, 5, 5, 0);
		JPanel dataPnl = new JPanel(lmPanel);
		dataPnl.setBorder(BorderFactory.createLineBorder(Color.lightGray));
		hexChk = new JCheckBox("Hexadecimal");
		hexChk.setSelected(Settings.getHexOption());
		hexChk.setMnemonic('h');
		dim = lmPanel.getPreferredSize(hexChk);
		hexChk.setBounds(10, 10, dim.width, dim.height);
		dataPnl.add(hexChk);

		JLabel lbl = new JLabel("Variable name:");
		dim = lmPanel.getPreferredSize(lbl);
		lbl.setBounds(LMResize.getLeft(hexChk), LMResize.getBottom(hexChk) + 15,
				dim.width, dim.height);
		dataPnl.add(lbl);
		variableTxt = new JTextField(20);
		variableTxt.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(
				variableTxt));

		variableTxt
				.setBounds(LMResize.getRight(lbl) + 5, LMResize.getTop(lbl), 200,
						variableTxt.getPreferredSize().height);
		dataPnl.add(variableTxt, new LMResizeData(1));
		// A preset variable name is shown fully selected, so typing replaces it rather than
		// appending to it.
		if (variable != null) {
			variableTxt.setText(variable);
			variableTxt.select(0, variable.length());
		}

		JLabel propLbl = new JLabel("Property name:");
		dim = lmPanel.getPreferredSize(propLbl);
		propLbl.setBounds(LMResize.getLeft(lbl), LMResize.getBottom(lbl) + 15,
				dim.width, dim.height);
		dataPnl.add(propLbl);
		propertyTxt = new JTextField();
		propertyTxt.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(
				propertyTxt));
		propertyTxt.setBounds(LMResize.getLeft(variableTxt),
				LMResize.getTop(propLbl), 200, propertyTxt.getPreferredSize().height);
		dataPnl.add(propertyTxt, new LMResizeData(1));

		dim = lmPanel.preferredLayoutSize(dataPnl);
		dataPnl.setBounds(LMResize.getLeft(treeChk), LMResize.getBottom(treeChk)
				+ 15, dim.width, dim.height);
		getContentPane().add(dataPnl, new LMResizeData(1));

		ok = new JButton("OK");
		ok.setMnemonic('o');
		ok.addActionListener(event -> {
			makeString();
			closeDialog();
		});

		close = new JButton("Close");
		close.setMnemonic('c');
		close.addActionListener(event -> closeDialog());

		treeChk.setHorizontalTextPosition(SwingConstants.RIGHT);
		// Both buttons take the preferred size of Close. Close is right-aligned to the data panel,
		// and OK sits 15 pixels to its left with the same width and top.
		dim = lmResize.getPreferredSize(close);
		close.setBounds(LMResize.getRight(dataPnl) - dim.width + 5,
				LMResize.getBottom(dataPnl) + 20, dim.width, dim.height);
		getContentPane().add(close, new LMResizeData(10));
		ok.setBounds(LMResize.getLeft(close) - 15 - dim.width,
				LMResize.getTop(close), dim.width, dim.height);
		getContentPane().add(ok, new LMResizeData(10));

		pack();
		setFirstFocusedComponent(variableTxt);
		setDefaultButton(ok);
	}

	/**
	 * Compose the command input string
	 */
	private void makeString() {
		String value;
		String property;
		// An empty variable name leaves commandString null. Otherwise the flags go in the fixed
		// order -tree then -x before the name. For example, with both boxes ticked, variable total
		// and property size, the result is display -tree -x total property size.
		if ((value = variableTxt.getText()).length() > 0) {
			commandString = "display ";
			if (treeChk.isSelected()) {
				commandString += "-tree ";
			}
			if (hexChk.isSelected()) {
				commandString += "-x ";
			}
			commandString += value;
			// The property clause is added only for non-empty text; with no property the command
			// ends at the variable name.
			if (propertyTxt != null
					&& (property = propertyTxt.getText()).length() > 0) {
				commandString += " property " + property;
			}
		} else {
			commandString = null;
		}
	}
}
