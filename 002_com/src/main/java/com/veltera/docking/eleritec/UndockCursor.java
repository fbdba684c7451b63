/*
 * Undecorated dialog that shows the given text in a raised-bevel label; the constructor shows it
 * at once and then packs it to fit the label.
 */
package com.veltera.docking.eleritec;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.border.BevelBorder;

public class UndockCursor extends JDialog {
	public UndockCursor(Frame owner, String text) {
		super(owner);
		JLabel label = new JLabel(text);
		label.setBorder(new BevelBorder(BevelBorder.RAISED));
		getContentPane().add(label, BorderLayout.CENTER);
		setUndecorated(true);
		setVisible(true);
		pack();
	}
}
