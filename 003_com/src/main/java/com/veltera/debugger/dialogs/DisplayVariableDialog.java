/*
 * Collects the inputs for a "display" command and, on OK, builds it into the inherited command
 * string. The top-level options (watch tree, full value) sit on the content pane. The hex,
 * variable, module and property controls sit in a bordered panel laid out by a second LMResize,
 * whose preferred size is taken only after all its children are added. The variable combo is
 * filled from the "varname" NamesRecorder shared with AcceptVariableDialog, and OK records the
 * entered name there before building the string.
 */
package com.veltera.debugger.dialogs;

import com.veltera.debugger.GraphUtilities;
import com.veltera.debugger.Settings;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

public class DisplayVariableDialog extends DebugDialog {

	private static final long serialVersionUID = 123L;

	private JComboBox variableCmb;
	private JTextField moduleTxt;
	private JTextField propertyTxt;
	private JCheckBox treeChk;
	private JCheckBox hexChk;
	private JCheckBox fullChk;
	private JButton ok;
	private JButton close;

	private NamesRecorder nRec = NamesRecorder.getInstance("varname");

	public DisplayVariableDialog(JFrame parent, String title,
			String variable, String module, boolean evaluate) {
		super(parent, title, true);
		final LMResize lm = new LMResize(10, 10, 5, 0);
		getContentPane().setLayout(lm);

		Dimension d = null;

		treeChk = new JCheckBox("Show in Watched Variables");
		treeChk.setMnemonic('v');
		d = lm.getPreferredSize(treeChk);
		treeChk.setBounds(10, 10, d.width, d.height);
		getContentPane().add(treeChk);
		
		fullChk = new JCheckBox("Display full value");
		fullChk.setMnemonic('f');
		d = lm.getPreferredSize(fullChk);
		fullChk.setBounds(LMResize.getRight(treeChk) + 15, LMResize
				.getTop(treeChk), d.width, d.height);
		getContentPane().add(fullChk);
		
		// Evaluate mode: the command always carries -tree, and the user can neither change that
		// nor request -full.
		if(evaluate){
			treeChk.setSelected(true);
			treeChk.setEnabled(false);
			fullChk.setEnabled(false);
		}
		
		// Keeps the two top options exclusive: checking the tree option disables and clears
		// "Display full value", while unchecking it re-enables the box without reselecting it.
		treeChk.addActionListener(a -> {
			fullChk.setEnabled(!treeChk.isSelected());
			if(treeChk.isSelected()){
				fullChk.setSelected(false);
			}
		});
		
		final LMResize lm2 = new LMResize(5, 5, 5, 0);
		final JPanel panel = new JPanel(lm2);
		panel.setBorder(BorderFactory.createLineBorder(Color.lightGray));

		hexChk = new JCheckBox("Hexadecimal");
		// The hex default comes from the global setting rather than from a constructor argument,
		// unlike AcceptVariableDialog.
		hexChk.setSelected(Settings.getHexOption());
		hexChk.setMnemonic('h');
		d = lm2.getPreferredSize(hexChk);
		hexChk.setBounds(10, 10, d.width, d.height);
		panel.add(hexChk);

		JLabel lbl = new JLabel("Variable name:");
		d = lm2.getPreferredSize(lbl);
		lbl.setBounds(LMResize.getLeft(hexChk), LMResize.getBottom(hexChk) + 15,
				d.width, d.height);
		panel.add(lbl);

		variableCmb = new JComboBox();
		Component toAddMouseListener = variableCmb.getEditor().
				getEditorComponent();
		// Stays null when the editor is not a text component, and the later text selection is then
		// skipped.
		JTextComponent variableCmbEditorComp = null;
		if(toAddMouseListener instanceof JTextComponent){
			variableCmbEditorComp = (JTextComponent)toAddMouseListener;
			toAddMouseListener.addMouseListener
				(new GraphUtilities.TextFieldDefaultPopup(variableCmbEditorComp));
		}
		variableCmb.setEditable(true);

		JLabel moduleLbl = new JLabel("Method/Program name:");
		d = lm2.getPreferredSize(moduleLbl);
		moduleLbl.setBounds(LMResize.getLeft(lbl)
				, LMResize.getBottom(lbl) + 15, d.width, d.height);
		panel.add(moduleLbl);
		moduleTxt = new JTextField(30);
		moduleTxt.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(moduleTxt));
		moduleTxt.setBounds(LMResize.getRight(moduleLbl) + 5, LMResize
				.getTop(moduleLbl), 200, moduleTxt
				.getPreferredSize().height);
		panel.add(moduleTxt, new LMResizeData(1));
		variableCmb.setBounds(LMResize.getLeft(moduleTxt), LMResize
				.getTop(lbl), 200, variableCmb.getPreferredSize().height);
		panel.add(variableCmb, new LMResizeData(1));

		// Recording the passed name first puts it at the top of the history and therefore at the
		// top of the combo list.
		if (variable != null) {
			nRec.removeAndInsert(variable);
		}
		for (Iterator<String> i = nRec.names(); i.hasNext();) {
			variableCmb.addItem(i.next());
		}
		if (variable != null) {
			variableCmb.setSelectedItem(variable);
			if(variableCmbEditorComp != null){
				// Selecting the whole name lets typing replace it instead of appending to it.
				variableCmbEditorComp.select(0, variable.length());
			}
		}
		if (module != null) {
			moduleTxt.setText(module);
		}
		
		JLabel propertyLbl = new JLabel("Property name:");
		d = lm2.getPreferredSize(propertyLbl);
		propertyLbl.setBounds(LMResize.getLeft(moduleLbl)
				, LMResize.getBottom(moduleLbl) + 15, d.width, d.height);
		panel.add(propertyLbl);
		propertyTxt = new JTextField();
		propertyTxt.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(propertyTxt));
		propertyTxt.setBounds(LMResize.getLeft(moduleTxt), LMResize
				.getTop(propertyLbl), 200, propertyTxt.getPreferredSize().height);
		panel.add(propertyTxt, new LMResizeData(1));
		
		// Must run after every panel.add above, because the panel's bounds are sized from the
		// preferred layout of its children.
		d = lm2.preferredLayoutSize(panel);
		panel.setBounds(LMResize.getLeft(treeChk), LMResize.getBottom(treeChk) + 15,
				d.width, d.height);
		getContentPane().add(panel, new LMResizeData(1));

		ok = new JButton("OK");
		ok.setMnemonic('o');
		ok.addActionListener(e -> {
			Object selected = variableCmb.getEditor().getItem();
			if(selected != null){
				nRec.removeAndInsert(selected.toString());
			}
			makeString();
			closeDialog();
		});

		close = new JButton("Close");
		close.setMnemonic('c');
		close.addActionListener(e -> closeDialog());

		treeChk.setHorizontalTextPosition(SwingConstants.RIGHT);
		d = lm.getPreferredSize(close);
		// The buttons are anchored to the panel's right and bottom edges, so they move with the
		// panel; OK reuses Close's size and sits 15 pixels to its left.
		close.setBounds(LMResize.getRight(panel) - d.width + 5, LMResize
				.getBottom(panel) + 20, d.width, d.height);
		getContentPane().add(close, new LMResizeData(10));
		ok.setBounds(LMResize.getLeft(close) - 15 - d.width, LMResize
				.getTop(close), d.width, d.height);
		getContentPane().add(ok, new LMResizeData(10));
		
		pack();
		setFirstFocusedComponent(variableCmb);
		setDefaultButton(ok);
	}

	/**
	 * Builds the "display" command string
	 */
	private void makeString() {
		// Example: tree unchecked, hex and full checked, module empty, variable "X" and property
		// "len" yield "display -x -full X property len". With tree checked the result becomes
		// "display -tree -x X property len".
		Object selected = variableCmb.getEditor().getItem();
		if (selected != null) {
			commandString = "display";
			if (treeChk.isSelected()) {
				commandString += " ";
				commandString += "-tree";
			}
			if (hexChk.isSelected()) {
				commandString += " ";
				commandString += "-x";
			}
			// The tree check is repeated here so -full never appears together with -tree.
			if(!treeChk.isSelected() && fullChk.isSelected()){
				commandString += " ";
				commandString += "-full";
			}
			if (moduleTxt.getText().length() > 0) {
				commandString += " ";
				commandString += "-c";
				commandString += " ";
				commandString += moduleTxt.getText();
			}
			commandString += " ";
			commandString += selected;
			String text;
			if (propertyTxt != null){
			    if((text = propertyTxt.getText()).length()>0){
			    	commandString += " ";
			    	commandString += "property";
			    	commandString += " ";
			    	commandString += text;
			    }
			}
		} else {
			commandString = null;
		}
	}

}
