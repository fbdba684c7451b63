/*
 * Dialog that asks for one line of text. Below the field it shows either a Hexadecimal check box
 * preset from Settings or an italic help line. Each component's bounds are computed from those
 * placed before it, and LMResize then widens the field and moves the buttons when the window is
 * resized. OK copies the input into value and hex for getValue and isHexadecimal; Close leaves
 * them as they were.
 */
package com.veltera.debugger.dialogs;

import com.veltera.debugger.GraphUtilities;
import com.veltera.debugger.Settings;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The dialog to input a string value. Optionally, supports the hexadecimal
 * option.
 * 
 * 
 */
public class InputDialog extends DebugDialog {

	private static final long serialVersionUID = 123L;

	private JTextField valueTxt;

	private JLabel valueLbl;

	private JLabel helpLbl;

	private JCheckBox hexChk;

	private JButton ok;

	private JButton close;

	/**
	 * Stays null unless OK was pressed.
	 */
	private String value;

	/**
	 * Stays false unless the check box exists and was ticked when OK was pressed.
	 */
	private boolean hex;

	public InputDialog(JFrame parent, String title, String labelText, String helpText,
			String initialTextValue, int columns, boolean showHexadecimal) {

		super(parent, title, true);
		// Margins are 10 pixels, and sp.getPreferredSize pads each preferred size by 5 pixels in
		// width and 0 in height.
		LMResize sp = new LMResize(10, 10, 5, 0);
		getContentPane().setLayout(sp);
		valueLbl = new JLabel(labelText);
		Dimension dim = sp.getPreferredSize(valueLbl);
		valueLbl.setBounds(10, 10, dim.width, dim.height);
		getContentPane().add(valueLbl);

		valueTxt = new JTextField(columns);
		valueTxt.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(valueTxt));
		if (initialTextValue != null) {
			valueTxt.setText(initialTextValue);
		}
		valueTxt.setBounds(LMResize.getRight(valueLbl) + 5, LMResize.getTop(valueLbl), 250,
				valueTxt.getPreferredSize().height);

		// RESIZE_X lets the field grow by exactly the amount the dialog widens.
		getContentPane().add(valueTxt, new LMResizeData(LMResizeData.RESIZE_X));

		Component comp = null;
		// The check box takes precedence: if both options are given, the help text is not shown.
		if (showHexadecimal) {
			hexChk = new JCheckBox("Hexadecimal");
			hexChk.setSelected(Settings.getHexOption());
			hexChk.setMnemonic('h');
			comp = hexChk;
		} else if (helpText != null) {
			helpLbl = new JLabel(helpText);
			helpLbl.setFont(helpLbl.getFont().deriveFont(Font.ITALIC));
			comp = helpLbl;
		}
		if (comp != null) {
			dim = sp.getPreferredSize(comp);
			comp.setBounds(LMResize.getLeft(valueLbl) + 5, LMResize.getBottom(valueLbl) + 15,
					dim.width + 5, dim.height);
			getContentPane().add(comp);
		} else {
			// With nothing below the field, the buttons are placed relative to the text field
			// instead.
			comp = valueTxt;
		}

		ok = new JButton("OK");
		ok.setMnemonic('o');
		ok.addActionListener(event -> {
			setValue();
			closeDialog();
		});

		close = new JButton("Close");
		close.setMnemonic('c');
		close.addActionListener(e -> {
			closeDialog();
		});

		// Both buttons use the Close button's padded size, so they come out the same width.
		dim = sp.getPreferredSize(close);
		// Right-aligns Close with the field. For example, a field ending at x=330 with dim.width
		// 80 puts Close at x=255.
		close.setBounds(LMResize.getRight(valueTxt) - dim.width + 5,
				LMResize.getBottom(comp) + 20, dim.width, dim.height);
		// MOVE_BOTH keeps both buttons at a fixed distance from the dialog's bottom-right corner.
		getContentPane().add(close, new LMResizeData(LMResizeData.MOVE_BOTH));
		ok.setBounds(LMResize.getLeft(close) - 15 - dim.width, LMResize.getTop(close), dim.width,
				dim.height);
		getContentPane().add(ok, new LMResizeData(LMResizeData.MOVE_BOTH));

		pack();
		setDefaultButton(ok);
	}

	/**
	 * Returns the string entered by the user.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Returns if the hexadecimal option is selected.
	 */
	public boolean isHexadecimal() {
		return hex;
	}

	private void setValue() {
		value = valueTxt.getText();
		if (hexChk != null) {
			hex = hexChk.isSelected();
		}
	}
}
