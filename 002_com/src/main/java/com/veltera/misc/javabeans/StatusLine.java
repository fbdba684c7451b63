package com.veltera.misc.javabeans;

import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Status line of the source viewer: caret line and column, and how far into the text the caret
 * is, in percent.
 */
public class StatusLine extends JPanel {
	private static final long serialVersionUID = 1L;
	private final JLabel rowCol = new JLabel();
	private final JLabel percentage = new JLabel();

	public StatusLine() {
		// Labels are right aligned, with 10 pixels between them and 1 pixel above and below.
		super(new FlowLayout(FlowLayout.RIGHT, 10, 1));
		setBorder(BorderFactory.createEtchedBorder());
		add(rowCol);
		add(percentage);
	}

	public void setRowCol(int row, int col) {
		// Shown as row:col, e.g. 12:5.
		rowCol.setText(row + ":" + col);
	}

	public void setPercentage(int pct) {
		percentage.setText(pct + "%");
	}

	@Override
	public void setFont(Font font) {
		super.setFont(font);
		// Called by the JPanel constructor before the labels exist.
		if (rowCol != null) {
			rowCol.setFont(font);
			percentage.setFont(font);
		}
	}
}
