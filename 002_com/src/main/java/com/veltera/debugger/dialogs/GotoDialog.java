/*
 * Provides a dialog that moves a DebugPanel's view either to a typed line number in a chosen file
 * or to a paragraph picked from a list. Two radio buttons in one group select the mode, and their
 * item listeners enable the matching inputs and move focus to them. Each time the dialog is shown,
 * setVisible refills the file and paragraph lists from the panel's current file. Go To sends the
 * request to preview.goTo without closing the dialog.
 */
package com.veltera.debugger.dialogs;

import com.veltera.debugger.DebugPanel;
import com.veltera.debugger.DebugParagraph;
import com.veltera.debugger.Filename;
import com.veltera.debugger.GraphUtilities;

import java.awt.Dimension;
import java.awt.event.ActionListener;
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

public class GotoDialog extends DebugDialog {

	private final static long serialVersionUID = 123;
	private JRadioButton lineRb;
	private JRadioButton parRb;
	private JTextField lineTf;
	private JComboBox<DebugParagraph> parCmb;
	private JComboBox<Filename> fileCmb;
	private JButton goTo;
	private JButton close;
	private DebugPanel preview;

	/**
	 * In line mode the typed number is sent with the selected file index, and text that is not an
	 * integer is silently ignored. In paragraph mode the chosen paragraph supplies its own line,
	 * name and file index.
	 */
	private ActionListener aListener = event -> {
		if (lineRb.isSelected()) {
			try {
				int number = Integer.parseInt(lineTf.getText());
				preview.goTo(number, null, fileCmb.getSelectedIndex());
			} catch (NumberFormatException e) {
			}
		} else {
			DebugParagraph deb = (DebugParagraph) parCmb.getSelectedItem();
			if (deb != null) {
				preview.goTo(deb.getLineNumber(),
						deb.getParagraphName(), deb.getFileIndex());
			}
		}
	};

	public GotoDialog(JFrame frame, String title, boolean model,
			DebugPanel preview) {
		super(frame, title, model);
		this.preview = preview;

		LMResize lmResize = new LMResize(10, 10, 5, 0);
		getContentPane().setLayout(lmResize);

		// Wakes one thread waiting on this dialog's monitor once the window is closed.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				synchronized (GotoDialog.this) {
					GotoDialog.this.notify();
				}
			}
		});

		lineRb = new JRadioButton("Go to Line");
		Dimension dim = lmResize.getPreferredSize(lineRb);
		lineRb.setBounds(10, 10, dim.width, dim.height);
		getContentPane().add(lineRb);
		lineRb.addItemListener(e -> {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				lineTf.setEnabled(true);
				parCmb.setEnabled(false);
				fileCmb.setEnabled(true);
				lineTf.requestFocus();
			}
		});

		parRb = new JRadioButton("Go to Paragraph");
		dim = lmResize.getPreferredSize(parRb);
		parRb.setBounds(LMResize.getLeft(lineRb), LMResize.getBottom(lineRb)
				+ 20, dim.width, dim.height);
		getContentPane().add(parRb);
		parRb.addItemListener(e -> {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				parCmb.setEnabled(true);
				lineTf.setEnabled(false);
				fileCmb.setEnabled(false);
				parCmb.requestFocus();
			}
		});

		lineTf = new JTextField();
		lineTf.setBounds(LMResize.getRight(parRb) + 5, LMResize.getTop(lineRb) + 2,
				70, lineTf.getPreferredSize().height);
		getContentPane().add(lineTf, new LMResizeData(1));
		lineTf.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(lineTf));
		lineTf.setHorizontalAlignment(JTextField.RIGHT);

		ButtonGroup bg = new ButtonGroup();
		bg.add(lineRb);
		bg.add(parRb);

		parCmb = new JComboBox<>();
		parCmb.setBounds(LMResize.getLeft(lineTf), LMResize.getTop(parRb) + 2, 200,
				parCmb.getPreferredSize().height);
		getContentPane().add(parCmb, new LMResizeData(1));

		JLabel label = new JLabel("Filename:");
		dim = lmResize.getPreferredSize(label);
		label.setBounds(LMResize.getLeft(lineRb), LMResize.getBottom(parRb)
				+ 20, dim.width, dim.height);
		getContentPane().add(label);

		fileCmb = new JComboBox<>();
		fileCmb.setBounds(LMResize.getLeft(lineTf), LMResize.getTop(label),
				200, fileCmb.getPreferredSize().height);
		getContentPane().add(fileCmb, new LMResizeData(1));

		goTo = new JButton("Go To");
		goTo.setMnemonic('g');
		goTo.addActionListener(aListener);

		close = new JButton("Close");
		close.addActionListener(e -> closeDialog());
		close.setMnemonic('c');

		dim = lmResize.getPreferredSize(close);
		close.setBounds(LMResize.getRight(fileCmb) - dim.width + 5,
				LMResize.getBottom(fileCmb) + 20, dim.width, dim.height);
		getContentPane().add(close, new LMResizeData(10));
		goTo.setBounds(LMResize.getLeft(close) - 15 - dim.width,
				LMResize.getTop(close), dim.width, dim.height);
		getContentPane().add(goTo, new LMResizeData(10));

		// Selected only after every input exists, because the resulting item event runs the
		// line-mode listener, which touches lineTf, parCmb and fileCmb.
		lineRb.setSelected(true);
		setFirstFocusedComponent(lineTf);
		pack();
		setDefaultButton(goTo);
	}

	@Override
	public void setVisible(boolean q) {

		if (q) {
			// Both lists are cleared first so that repeated openings do not pile up entries and
			// the lists reflect the panel's current file.
			fileCmb.removeAllItems();
			parCmb.removeAllItems();
			int i;
			Filename[] fileNameList = preview.getFile().getFilenames();
			for (i = 0; i < fileNameList.length; i++) {
				fileCmb.addItem(fileNameList[i]);
			}

			parCmb.addItem(new DebugParagraph("", 0, 0));
			DebugParagraph[] list = preview.getFile().getDebugParagraphs();
			if (list != null && list.length != 0) {
				// Sorted by DebugParagraph's natural ordering before being listed; the sort
				// rearranges the array returned by getDebugParagraphs in place.
				Arrays.sort(list);
				for (i = 0; i < list.length; i++) {
					parCmb.addItem(list[i]);
				}
			}
		}
		// Hiding skips the refill and only delegates to the superclass.
		super.setVisible(q);
	}
}
