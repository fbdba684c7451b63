/*
 * Dialog for choosing between a line number in one of the current file's source files and a named
 * paragraph. Radio buttons enable the inputs that belong to each choice. Each time the dialog is
 * shown, the file and paragraph combo boxes are refilled from the preview panel's file. Jump To
 * stores the choice for the getters, and Close stores nothing. When the window closes it notifies
 * one thread waiting on the dialog's monitor.
 */
package com.veltera.debugger.dialogs;

import com.veltera.debugger.DebugPanel;
import com.veltera.debugger.Filename;
import com.veltera.debugger.GraphUtilities;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class JumpToDialog extends DebugDialog {

	private static final long serialVersionUID = 123L;

	private JRadioButton lineRb;
	private JRadioButton parRb;

	private JTextField lineTf;
	private JComboBox parCmb;
	private JComboBox fileCmb;

	private JButton jumpTo;
	private JButton close;

	/**
	 * Source of the file names and paragraph names, read again each time the dialog is shown.
	 */
	private DebugPanel preview;

	/**
	 * Starts at 0 and changes only when Jump To is pressed with text that parses as an integer.
	 */
	private int selectedLine;
	/**
	 * Can be an empty string if the blank first entry was chosen.
	 */
	private String selectedParagraph;
	private String selectedFileName;

	public JumpToDialog(JFrame parent, String title, DebugPanel preview) {
		super(parent, title, true);

		this.preview = preview;

		LMResize sp = new LMResize(10, 10, 5, 0);
		getContentPane().setLayout(sp);

		// notify must be called while holding this dialog's monitor, or it throws
		// IllegalMonitorStateException. It wakes one thread blocked in wait on the dialog.
		addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent event) {
				synchronized (JumpToDialog.this) {
					JumpToDialog.this.notify();
				}
			}
		});

		lineRb = new JRadioButton("Jump to Line");
		// This listener uses lineTf, parCmb and fileCmb before they are created. That works
		// because it first runs when lineRb.setSelected(true) is called, after all three exist.
		lineRb.addItemListener(e -> {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				lineTf.setEnabled(true);
				parCmb.setEnabled(false);
				fileCmb.setEnabled(true);
				lineTf.requestFocus();
			}
		});
		Dimension dim = sp.getPreferredSize(lineRb);
		lineRb.setBounds(10, 10, dim.width, dim.height);
		getContentPane().add(lineRb);

		lineTf = new JTextField();
		lineTf.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(lineTf));
		lineTf.setHorizontalAlignment(JTextField.RIGHT);

		parRb = new JRadioButton("Jump to Paragraph");
		// Paragraph mode disables the file box, so a paragraph jump is not tied to a chosen file.
		parRb.addItemListener(e -> {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				parCmb.setEnabled(true);
				lineTf.setEnabled(false);
				fileCmb.setEnabled(false);
				parCmb.requestFocus();
			}
		});

		dim = sp.getPreferredSize(parRb);
		parRb.setBounds(LMResize.getLeft(lineRb), LMResize.getBottom(lineRb) + 20, dim.width,
				dim.height);
		getContentPane().add(parRb);

		// Placed to the right of the wider paragraph button, so the text field and both combo
		// boxes start at the same x. It sits 2 pixels lower than its radio button.
		lineTf.setBounds(LMResize.getRight(parRb) + 5, LMResize.getTop(lineRb) + 2, 70,
				lineTf.getPreferredSize().height);
		getContentPane().add(lineTf, new LMResizeData(LMResizeData.RESIZE_X));

		parCmb = new JComboBox();
		parCmb.setBounds(LMResize.getLeft(lineTf), LMResize.getTop(parRb) + 2, 200,
				parCmb.getPreferredSize().height);
		getContentPane().add(parCmb, new LMResizeData(LMResizeData.RESIZE_X));

		// The group makes the two radio buttons mutually exclusive, so exactly one mode applies
		// when Jump To is pressed.
		ButtonGroup group = new ButtonGroup();
		group.add(lineRb);
		group.add(parRb);

		JLabel fileLbl = new JLabel("Filename:");
		dim = sp.getPreferredSize(fileLbl);
		fileLbl.setBounds(LMResize.getLeft(lineRb), LMResize.getBottom(parRb) + 20, dim.width,
				dim.height);
		getContentPane().add(fileLbl);

		fileCmb = new JComboBox();
		fileCmb.setBounds(LMResize.getLeft(lineTf), LMResize.getTop(fileLbl), 200,
				fileCmb.getPreferredSize().height);
		getContentPane().add(fileCmb, new LMResizeData(LMResizeData.RESIZE_X));

		jumpTo = new JButton("Jump To");
		jumpTo.setMnemonic('j');
		jumpTo.addActionListener(event -> {
			if (lineRb.isSelected()) {

				try {
					// Text that is not a number leaves selectedLine at its earlier value.
					selectedLine = Integer.parseInt(lineTf.getText());
				} catch (NumberFormatException e) {
				}

				// An index of -1 means the combo box is empty, which would make getSelectedItem
				// null.
				if (fileCmb.getSelectedIndex() >= 0) {
					selectedFileName = fileCmb.getSelectedItem().toString();
				}
			} else {
				if (parCmb.getSelectedIndex() >= 0) {
					selectedParagraph = parCmb.getSelectedItem().toString();
				}
			}
			closeDialog();
		});

		close = new JButton("Close");
		close.addActionListener(e -> {
			closeDialog();
		});
		close.setMnemonic('c');

		// Selecting the button fires its item listener, which sets the initial enabled state of
		// the inputs.
		lineRb.setSelected(true);

		// Both buttons are sized from jumpTo's padded preferred size, so they match in width.
		dim = sp.getPreferredSize(jumpTo);
		close.setBounds(LMResize.getRight(fileCmb) - dim.width + 5, LMResize.getBottom(fileCmb)
				+ 20, dim.width, dim.height);
		getContentPane().add(close, new LMResizeData(LMResizeData.MOVE_BOTH));
		jumpTo.setBounds(LMResize.getLeft(close) - 15 - dim.width, LMResize.getTop(close),
				dim.width, dim.height);
		getContentPane().add(jumpTo, new LMResizeData(LMResizeData.MOVE_BOTH));

		setFirstFocusedComponent(lineTf);
		pack();
		setDefaultButton(jumpTo);
	}

	public void setVisible(boolean visible) {
		if (visible) {
			// Items are cleared first, so repeated showings do not duplicate entries.
			fileCmb.removeAllItems();
			parCmb.removeAllItems();

			Filename files[] = preview.getFile().getFilenames();
			for (int i = 0; i < files.length; i++) {
				fileCmb.addItem(files[i]);
			}

			// A blank first entry means no paragraph is preselected.
			parCmb.addItem("");
			String paragraphNames[] = preview.getFile().getParagraphs();
			if (paragraphNames != null) {
				// Sorted in natural String order, which is case-sensitive; a null list leaves only
				// the blank entry.
				Arrays.sort(paragraphNames);
				for (int i = 0; i < paragraphNames.length; i++) {
					parCmb.addItem(paragraphNames[i]);
				}
			}
		}
		// Hiding skips the refill and only passes the call on.
		super.setVisible(visible);
	}

	public int getSelectedLineNumber() {
		return selectedLine;
	}

	public String getSelectedFileName() {
		return selectedFileName;
	}

	public String getSelectedParagraphName() {
		return selectedParagraph;
	}
}
