/*
 * Builds a modal dialog that turns a variable or environment name, an optional property,
 * hexadecimal and enabled flags and a notify condition into a "monitor" command line. Both public
 * constructors delegate to the private one, which lays out every component and wires the
 * listeners, and then fill in the fields. The constructor taking a Watch edits an existing
 * monitor, so it locks the fields that identify it. Pressing OK runs makeString, which stores the
 * result in the inherited commandString, and then closes the dialog; Close only closes it.
 */
package com.veltera.debugger.dialogs;

import com.veltera.debugger.Condition;
import com.veltera.debugger.GraphUtilities;
import com.veltera.debugger.Watch;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class MonitorDialog extends DebugDialog {
	private static final long serialVersionUID = 123L;
	@SuppressWarnings("java:S1700")
	private JTextField variableTxt;
	@SuppressWarnings("java:S1700")
	private JTextField	   propertyTxt;
	private JComboBox conditionCmb;
	private JTextField valueTxt;
	private JCheckBox envChk;
	private JCheckBox hexChk;
	private JCheckBox enableChk;
	private JButton ok;
	private JButton close;
	/**
	 * Null when a new monitor is being defined. When set, its class name is added to the command
	 * with -c and the env/hex listeners are never attached.
	 */
	private Watch watch;

	/**
	 * Selecting the whole prefilled name lets the first keystroke replace it.
	 */
	public MonitorDialog(JFrame parent, String title,
						 String name, String propName, boolean isEnv, boolean isHex, boolean isEnabled) {
		this(parent, title, isEnv, isHex, isEnabled, null);
		if (name != null) {
			variableTxt.setText(name);
			variableTxt.select(0, name.length());
			
		}
		if (propertyTxt != null && propName != null) {
			propertyTxt.setText(propName);
		}
	}

	/**
	 * The watch's env property, if any, is shown instead of its full name, and the name, env and
	 * property fields are disabled so the monitor's identity cannot change. Hex is forced on only
	 * for a non-env hexadecimal watch; otherwise the isHex argument stands.
	 */
	public MonitorDialog(JFrame parent, String title, Watch watch, boolean isEnv, boolean isHex, boolean isEnabled) {
		this(parent, title, isEnv, isHex, isEnabled, watch);
		if (watch != null) {
			String env = watch.getEnvProperty();
			String fname = env != null ? env:watch.getFullName();
			variableTxt.setText(fname);
			variableTxt.setEnabled(false);
			enableChk.setSelected(watch.isEnabled());
			envChk.setEnabled(false);
			if (env != null) {
				envChk.setSelected(true);
				hexChk.setSelected(false);
				hexChk.setEnabled(false);
			} else if (watch.isHexadecimal()) {
				envChk.setSelected(false);
				hexChk.setSelected(true);
			}
			if (propertyTxt != null) {
				if (watch.getPropName() != null) {
					propertyTxt.setText(watch.getPropName());
				}
				propertyTxt.setEnabled(false);
			}
			Condition condition = watch.getCondition();
			if (condition != null) {
				// Selecting the condition fires the combo's item listener, which may clear and
				// disable valueTxt, so the value must be filled in after this call.
				conditionCmb.setSelectedItem(condition.getTypeStr());
				if (condition.getValue() != null && (condition.getTypeStr() ==null || !condition.getTypeStr().equals("always"))) {
					valueTxt.setText(condition.getValueStr());
					valueTxt.setEnabled(true);
				}
			}
		}
	}

	/**
	 * Each component is placed relative to one created before it through the LMResize getters, so
	 * the creation order cannot be changed freely.
	 */
	private MonitorDialog(JFrame parent, String title, boolean isEnv, boolean isHex, boolean isEnabled, Watch watch) {
		super(parent, title, true);
		this.watch = watch;
		LMResize lmResize=new LMResize(10, 10, 5, 0);
		getContentPane().setLayout(lmResize);

		enableChk = new JCheckBox("Enabled");
		enableChk.setSelected(isEnabled);
		Dimension d = lmResize.getPreferredSize(enableChk);
		enableChk.setBounds(10, 10, d.width, d.height);
		getContentPane().add(enableChk);

		envChk = new JCheckBox("Environment name");
		d = lmResize.getPreferredSize(envChk);
		envChk.setBounds(LMResize.getLeft(enableChk), LMResize.getBottom(enableChk)+15, d.width, d.height);
		getContentPane().add(envChk);

		hexChk = new JCheckBox("Hexadecimal");
		hexChk.setSelected(isHex);
		d = lmResize.getPreferredSize(hexChk);
		hexChk.setBounds(LMResize.getRight(envChk)+15, LMResize.getTop(envChk), d.width, d.height);
		getContentPane().add(hexChk);
		
		// environment and hexadecimal options exclude each other
		if (watch == null) {
			// Example: ticking env disables the property field and hex and clears hex; unticking
			// re-enables both. The hex listener below mirrors this for env.
			envChk.addActionListener(e -> {
				if (propertyTxt != null) {
					propertyTxt.setEnabled(!envChk.isSelected());
				}
				hexChk.setEnabled(!envChk.isSelected());
				if (envChk.isSelected()) {
					hexChk.setSelected(false);
				}
			});	
			hexChk.addActionListener(e -> {
				if (propertyTxt != null) {
					propertyTxt.setEnabled(!hexChk.isSelected());
				}
				envChk.setEnabled(!hexChk.isSelected());
				if (hexChk.isSelected()) {
					envChk.setSelected(false);
				}
			});
		}

		JLabel label = new JLabel("Variable name:");
		d = lmResize.getPreferredSize(label);
		label.setBounds(LMResize.getLeft(envChk), LMResize.getBottom(envChk)+15, d.width, d.height);
		getContentPane().add(label);

		JLabel label1 = new JLabel("Property name:");
		d = lmResize.getPreferredSize(label1);
		label1.setBounds(LMResize.getLeft(envChk), LMResize.getBottom(label)+15, d.width, d.height);
		getContentPane().add(label1);

		JLabel label2 = new JLabel("Notify change when");
		d = lmResize.getPreferredSize(label2);
		label2.setBounds(LMResize.getLeft(envChk), LMResize.getBottom(label1)+15, d.width, d.height);
		getContentPane().add(label2);
		
		JLabel label3 = new JLabel("Value:");
		d = lmResize.getPreferredSize(label3);
		label3.setBounds(LMResize.getLeft(envChk), LMResize.getBottom(label2)+15, d.width, d.height);
		getContentPane().add(label3);

		// TextField
		variableTxt = new JTextField(20);
		variableTxt.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(variableTxt));
		// Every field starts just right of the "Notify change when" label, so all four fields line
		// up in one column.
		variableTxt.setBounds(LMResize.getRight(label2)+5, LMResize.getTop(label),200, variableTxt.getPreferredSize().height);
		getContentPane().add(variableTxt,new LMResizeData(1));

		propertyTxt = new JTextField();
		propertyTxt.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(propertyTxt));
		propertyTxt.setBounds(LMResize.getLeft(variableTxt), LMResize.getTop(label1), 200, propertyTxt.getPreferredSize().height);
		getContentPane().add(propertyTxt,new LMResizeData(1));

		conditionCmb = new JComboBox<>(Condition.conditionStrings);
		conditionCmb.addItemListener(ev -> {
			// Index 0 of Condition.conditionStrings takes no value, so any typed value is dropped
			// and the field is locked.
			if (conditionCmb.getSelectedIndex() == 0) {
				valueTxt.setText("");
				valueTxt.setEnabled(false);
			} else {
				valueTxt.setEnabled(true);
			}
		});
		conditionCmb.setBounds(LMResize.getLeft(variableTxt), LMResize.getTop(label2), 200, conditionCmb.getPreferredSize().height);
		getContentPane().add(conditionCmb,new LMResizeData(1));
		valueTxt = new JTextField();
		valueTxt.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(valueTxt));
		valueTxt.setEnabled(false);
		valueTxt.setBounds(LMResize.getLeft(variableTxt), LMResize.getTop(label3), 200, valueTxt.getPreferredSize().height);
		getContentPane().add(valueTxt,new LMResizeData(1));

		ok = new JButton("OK");
		ok.setMnemonic('o');
		ok.addActionListener(ev -> {
			makeString();
			closeDialog();
		});
		close = new JButton("Close");
		close.addActionListener(ev -> closeDialog());
		close.setMnemonic('c');
		d = lmResize.getPreferredSize(close);
		// Close is aligned to the right edge of valueTxt, and OK reuses Close's preferred size so
		// both buttons get the same width.
		close.setBounds(LMResize.getRight(valueTxt)-d.width+5, LMResize.getBottom(valueTxt)+20, d.width, d.height);
		getContentPane().add(close,new LMResizeData(10));

		ok.setBounds(LMResize.getLeft(close)-15-d.width, LMResize.getTop(close), d.width, d.height);
		getContentPane().add(ok,new LMResizeData(10));

		pack();
		setFirstFocusedComponent(variableTxt);
		setDefaultButton(ok);
	}

	/**
	 * Example: enabled, not env, hex ticked, watch class "Foo", name "count", no property gives
	 * "monitor -e -c Foo -x count when " followed by the condition and the value. The value is
	 * always appended, even when empty. An empty name sets commandString to null.
	 */
	private void makeString() {
		String name;
		if ((name=this.variableTxt.getText()).length() > 0) {
			this.commandString = "monitor";
			if (enableChk.isSelected()) {
				this.commandString+=" -e";
			} else {
				this.commandString+=" -d";
			}
			if (envChk.isSelected()) {
				// In env mode the class name, the hex flag and the property are all left out.
				this.commandString+=" -env "+name;
			} else {
				if (watch != null && watch.getClassname() != null && watch.getClassname().length() > 0) {
					this.commandString+=" -c "+watch.getClassname();
				}
				if (hexChk.isSelected()) {
					this.commandString += " -x";
				}
				this.commandString+=" "+name;
				String property;
				if (propertyTxt != null && (property=propertyTxt.getText()).length() > 0) {
					this.commandString+=" property "+property;
				}
			}
			this.commandString+=" when "+ conditionCmb.getSelectedItem()+" "+valueTxt.getText();
		} else {
			this.commandString=null;
		}
	}
}
