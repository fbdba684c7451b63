package com.veltera.gui.client.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

/**
 * A labelled list with a text field above it: choosing in the list fills the field, and typing a
 * value in the field selects it in the list (for the font chooser's names and sizes).
 */
public class InputList extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JLabel label;

	private final JTextField text;

	final JList<String> list;

	public InputList(String[] data, String title) {
		super(new BorderLayout(0, 2));
		label = new JLabel(title);
		text = new JTextField();
		list = new JList<String>(data);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setVisibleRowCount(4);
		label.setLabelFor(text);
		JPanel top = new JPanel(new BorderLayout(0, 2));
		top.add(label, BorderLayout.NORTH);
		top.add(text, BorderLayout.CENTER);
		add(top, BorderLayout.NORTH);
		JScrollPane sp = new JScrollPane(list);
		sp.setPreferredSize(new Dimension(120, 90));
		add(sp, BorderLayout.CENTER);
		// v is null when the selection is cleared, and the field then keeps its text.
		list.addListSelectionListener(e -> {
			String v = list.getSelectedValue();
			// Skips setting the field when it already holds the value, so a selection made from
			// the field's own text does not rewrite it.
			if (v != null && !v.equals(text.getText()))
				text.setText(v);
		});
		text.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Enter in the field selects the typed value in the list.
				setSelected(text.getText());
			}
		});
	}

	/** a list of numbers (the font sizes) */
	public InputList(Integer[] data, String title) {
		// Each number becomes its decimal text, so setSelectedInt(12) finds the entry "12".
		this(Arrays.stream(data).map(String::valueOf).toArray(String[]::new), title);
	}

	public void setDisplayedMnemonic(char c) {
		label.setDisplayedMnemonic(c);
	}

	public void setToolTipText(String tip) {
		text.setToolTipText(tip);
		list.setToolTipText(tip);
	}

	public void addListSelectionListener(ListSelectionListener l) {
		list.addListSelectionListener(l);
	}

	public void setSelected(String value) {
		// The list is set first and may fire its listener; the field is then set even when the
		// list has no such entry.
		list.setSelectedValue(value, true);
		text.setText(value);
	}

	public String getSelected() {
		return text.getText();
	}

	public void setSelectedInt(int value) {
		setSelected(Integer.toString(value));
	}

	/**
	 * The value in the field as a number; -1 when it is not one.
	 */
	public int getSelectedInt() {
		try {
			// Spaces around the number are ignored, so " 12 " gives 12.
			return Integer.parseInt(text.getText().trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
