/*
 * Collects the inputs for a "let" command that assigns a value to a variable and, on OK, turns
 * them into the inherited command string. The constructor lays out a hex checkbox, an editable
 * variable combo, and module, property and value fields with absolute bounds chained from earlier
 * components, then fills them from its arguments. The combo lists the names kept by the "varname"
 * NamesRecorder, which DisplayVariableDialog shares, so a name confirmed in either dialog appears
 * first in both. The OK handler records the name, calls makeString and closes; Close closes
 * without building a string.
 */
package com.veltera.debugger.dialogs;

import com.veltera.debugger.GraphUtilities;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class AcceptVariableDialog extends DebugDialog {

	private static final long serialVersionUID = 123L;

	private JComboBox variableCmb;
	private JTextField moduleTxt;
	private JTextField propertyTxt;
	private JTextField valueTxt;
	private JCheckBox hexChk;
	private JButton ok;
	private JButton close;

	/**
	 * Shared history: every "varname" lookup returns the same recorder, so this field does not
	 * hold a list private to this dialog.
	 */
	NamesRecorder nRec = NamesRecorder.getInstance("varname");

	public AcceptVariableDialog(JFrame parent, String title,
			String variable, String module, String value, String property, 
			boolean hex) {
		super(parent, title, true);
		LMResize lm = new LMResize(10, 10, 5, 0);
		getContentPane().setLayout(lm);

		Dimension d = null;

		hexChk = new JCheckBox("Hexadecimal");
		hexChk.setMnemonic('h');
		d = lm.getPreferredSize(hexChk);
		hexChk.setBounds(10, 10, d.width, d.height);
		getContentPane().add(hexChk);

		JLabel lbl = new JLabel("Variable name:");
		d = lm.getPreferredSize(lbl);
		lbl.setBounds(LMResize.getLeft(hexChk), LMResize.getBottom(hexChk) + 15,
				d.width, d.height);
		getContentPane().add(lbl);

		variableCmb = new JComboBox();
		Component variableCmbEditorComp = variableCmb.getEditor().
				getEditorComponent();
		if(variableCmbEditorComp instanceof JTextComponent){
			variableCmbEditorComp.addMouseListener
				(new GraphUtilities.TextFieldDefaultPopup((JTextComponent)variableCmbEditorComp));
		}		
		variableCmb.setEditable(true);
		JLabel moduleLbl = new JLabel("Method/Program:");
		d = lm.getPreferredSize(moduleLbl);
		moduleLbl.setBounds(LMResize.getLeft(lbl)
				, LMResize.getBottom(lbl) + 15, d.width, d.height);
		getContentPane().add(moduleLbl);
		moduleTxt = new JTextField();
		moduleTxt.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(moduleTxt));
		moduleTxt.setBounds(LMResize.getRight(moduleLbl) + 5, LMResize
				.getTop(moduleLbl), 200, moduleTxt.getPreferredSize().height);
		getContentPane().add(moduleTxt, new LMResizeData(1));
		// Placed after the module field so its left edge can reuse the module label's right edge
		// plus 5, lining the combo up with the text fields below it even though its own label is
		// shorter.
		variableCmb.setBounds(LMResize.getRight(moduleLbl) + 5, LMResize
				.getTop(lbl), 200, variableCmb.getPreferredSize().height);
		getContentPane().add(variableCmb, new LMResizeData(1));
		
		
		JLabel propertyLbl = new JLabel("Property name:");
		d = lm.getPreferredSize(propertyLbl);
		propertyLbl.setBounds(LMResize.getLeft(lbl)
				, LMResize.getBottom(moduleLbl) + 15, d.width, d.height);
		getContentPane().add(propertyLbl);
		propertyTxt = new JTextField();
		propertyTxt.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(propertyTxt));
		propertyTxt.setBounds(LMResize.getLeft(variableCmb), LMResize
				.getTop(propertyLbl), 200, propertyTxt.getPreferredSize().height);
		getContentPane().add(propertyTxt, new LMResizeData(1));
		JLabel tmpLbl = new JLabel("Value:");
		d = lm.getPreferredSize(tmpLbl);
		tmpLbl.setBounds(LMResize.getLeft(lbl), LMResize.getBottom(propertyLbl)+
				15, d.width, d.height);
		getContentPane().add(tmpLbl);
		valueTxt = new JTextField();
		valueTxt.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(valueTxt));
		valueTxt.setBounds(LMResize.getLeft(variableCmb), LMResize.
				getTop(tmpLbl), 200, valueTxt.getPreferredSize().height);
		getContentPane().add(valueTxt, new LMResizeData(1));

		ok = new JButton("OK");
		ok.setMnemonic('o');
		ok.addActionListener(e -> {
			// Reads the editor's text rather than the selected list item, so a name typed but not
			// picked from the list is still recorded and used.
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
		d = lm.getPreferredSize(close);
		close.setBounds(LMResize.getRight(valueTxt) - d.width + 5, LMResize
				.getBottom(valueTxt) + 20, d.width, d.height);
		getContentPane().add(close, new LMResizeData(10));
		// OK is placed 15 pixels left of Close and sized with Close's preferred dimensions, so
		// both buttons share one size.
		ok.setBounds(LMResize.getLeft(close) - 15 - d.width, LMResize
				.getTop(close), d.width, d.height);
		getContentPane().add(ok, new LMResizeData(10));
		
		pack();
		setDefaultButton(ok);
		hexChk.setSelected(hex);
		// Inserting the passed name before filling the combo moves it to the front of the history,
		// so it becomes the first item.
		if (variable != null) {
			nRec.removeAndInsert(variable);
		}
		for (Iterator<String> i = nRec.names(); i.hasNext();) {
			variableCmb.addItem(i.next());
		}
		if (variable != null) {
			variableCmb.setSelectedItem(variable);
		}
		if (module != null) {
			moduleTxt.setText(module);
		}
		if(property!= null && property.length()>0){
			propertyTxt.setText(property);
		}
		if (value != null) {
			valueTxt.setText(value);
			valueTxt.select(0, value.length());
		}
		// Focus goes to the value field when a non-empty value was supplied, so the user can
		// overwrite it at once; otherwise it goes to the variable combo.
		JComponent toSelect = null;
		if(value != null && value.length()> 0){
			toSelect = valueTxt;
			valueTxt.selectAll();
		} else {
			toSelect = variableCmb;
		}
		setFirstFocusedComponent(toSelect);
	}

	/**
	 * Builds the "let" command string
	 */
	private void makeString() {
		// Example: hex checked, module "PROG1", variable "X", property "len" and value "5" yield
		// "let -x -c PROG1 X property len =5". An empty module or property omits that part, and
		// the value follows "=" with no space.
		Object selected = variableCmb.getEditor().getItem();
		if (selected != null) {
			commandString = "let";
			if (hexChk.isSelected()) {
				commandString += " ";
				commandString += "-x";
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
			commandString += " =" + valueTxt.getText();
		} else {
			commandString = null;
		}
	}

}
