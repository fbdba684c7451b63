/*
 * Builds a non-resizable search dialog with a text field, Match Case and Backward Search check
 * boxes, an optional Match -/_ box, and Find and Close buttons placed with SpringLayout. Pressing
 * Find, which is also the default button, with non-empty text packs the current choices into a
 * FindParam and passes it to the registered FindListener. Escape in any control, or Close,
 * disposes the dialog. When the dialog closes, its window listener calls notify on the dialog,
 * waking any thread that waits on it.
 */
package com.veltera.rts;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

public class FindDialog extends JDialog {
	private static final long serialVersionUID = 123L;

	private JTextField toSearch;

	private JCheckBox matchCase;

	private JCheckBox backSearch;

	private JCheckBox matchMinusUnderscore;

	private JButton find;

	private JButton close;

	/**
	 * Last parameters built by responseOnAction; open() sets it back to null.
	 */
	private FindParam param;

	private FindListener listener;

	/**
	 * Plain holder whose fields mirror the dialog's controls at the moment Find was pressed.
	 */
	public static class FindParam {

		public String toSearch;

		public boolean matchCase;

		public boolean backSearch;

		public boolean matchMinusUnderscore;

		public FindParam() {
		}

		public FindParam(String toSearch, boolean matchCase,
				boolean backSearch, boolean matchMinusUnderscore) {
			this.toSearch = toSearch;
			this.matchCase = matchCase;
			this.backSearch = backSearch;
			this.matchMinusUnderscore = matchMinusUnderscore;
		}

	}

	/**
	 * Called on each Find press with non-empty text, so it may run several times while the dialog
	 * stays open.
	 */
	public interface FindListener {
		public void find(FindParam param);
	}

	/**
	 * The Match -/_ box is included by default.
	 */
	public FindDialog(JFrame owner, String title, boolean modal) {
		this(owner, title, modal, true);
	}

	public FindDialog(JFrame owner, String title, boolean modal,
			boolean matchMUS) {
		super(owner, title, modal);
		init(matchMUS);
	}

	public FindDialog(JDialog owner, String title, boolean modal) {
		this(owner, title, modal, true);
	}

	public FindDialog(JDialog owner, String title, boolean modal,
			boolean matchMUS) {
		super(owner, title, modal);
		init(matchMUS);
	}

	/**
	 * With matchMUS false, matchMinusUnderscore stays null, which is why its accessors check for
	 * null.
	 */
	private void init(final boolean matchMUS) {
		addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				// notify must be called while holding the dialog's monitor, otherwise it throws
				// IllegalMonitorStateException.
				synchronized (FindDialog.this) {
					FindDialog.this.notify();
				}
			}
		});
		// One listener is attached to every control, so Escape closes the dialog wherever the
		// focus is.
		KeyAdapter ks = new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				if (evt.getKeyCode() == KeyEvent.VK_ESCAPE)
					dispose();
			}
		};
		SpringLayout layout = new SpringLayout();
		getContentPane().setLayout(layout);
		matchCase = new JCheckBox("Match Case");
		if (matchMUS) {
			matchMinusUnderscore = new JCheckBox("Match -/_");
		}
		backSearch = new JCheckBox("Backward Search");
		getContentPane().add(matchCase);
		if (matchMUS) {
			getContentPane().add(matchMinusUnderscore);
		}
		getContentPane().add(backSearch);
		find = new JButton("Find");
		find.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				responseOnAction();
			}
		});
		close = new JButton("Close");
		close.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				dispose();
			}
		});
		find.setMnemonic('f');
		close.setMnemonic('c');
		// Sizes are equalized before the buttons are added and laid out, so Find and Close are the
		// same size.
		FindDialog
				.setButtonsPreferredSizes(new AbstractButton[] { find, close });
		getContentPane().add(find);
		getContentPane().add(close);
		JLabel label = new JLabel("Find:");
		toSearch = new JTextField();
		getContentPane().add(toSearch);
		getContentPane().add(label);
		toSearch.addKeyListener(ks);
		matchCase.addKeyListener(ks);
		if (matchMUS) {
			matchMinusUnderscore.addKeyListener(ks);
		}
		backSearch.addKeyListener(ks);
		find.addKeyListener(ks);
		close.addKeyListener(ks);
		// The label sits 12 px from the top and the field 10 px, so the 28 px tall field lines up
		// with the label text.
		layout.putConstraint(SpringLayout.NORTH, label, 12,
				SpringLayout.NORTH, getContentPane());
		layout.putConstraint(SpringLayout.WEST, label, 10, SpringLayout.WEST,
				getContentPane());
		layout.putConstraint(SpringLayout.NORTH, toSearch, 10,
				SpringLayout.NORTH, getContentPane());
		layout.putConstraint(SpringLayout.WEST, toSearch, 10, SpringLayout.EAST,
				label);
		// Fixes the field at 300 px wide; the content pane's right edge is then 10 px past the
		// field.
		layout.putConstraint(SpringLayout.EAST, toSearch, 300,
				SpringLayout.WEST, toSearch);
		layout.putConstraint(SpringLayout.SOUTH, toSearch, 28,
				SpringLayout.NORTH, toSearch);
		layout.putConstraint(SpringLayout.EAST, getContentPane(), 10,
				SpringLayout.EAST, toSearch);
		layout.putConstraint(SpringLayout.NORTH, matchCase, 15,
				SpringLayout.SOUTH, toSearch);
		layout.putConstraint(SpringLayout.WEST, matchCase, 0,
				SpringLayout.WEST, label);
		if (matchMUS) {
			layout.putConstraint(SpringLayout.NORTH, matchMinusUnderscore, 15,
					SpringLayout.SOUTH, toSearch);
			layout.putConstraint(SpringLayout.WEST, matchMinusUnderscore, 15,
					SpringLayout.EAST, matchCase);
		}
		layout.putConstraint(SpringLayout.NORTH, backSearch, 15,
				SpringLayout.SOUTH, matchCase);
		layout.putConstraint(SpringLayout.WEST, backSearch, 0,
				SpringLayout.WEST, label);
		// The pane ends 50 px below Backward Search, and Close sits 10 px above that bottom edge,
		// with Find 10 px to its left.
		layout.putConstraint(SpringLayout.SOUTH, getContentPane(), 50,
				SpringLayout.SOUTH, backSearch);
		layout.putConstraint(SpringLayout.EAST, close, 0, SpringLayout.EAST,
				toSearch);
		layout.putConstraint(SpringLayout.SOUTH, close, -10, SpringLayout.SOUTH,
				getContentPane());
		layout.putConstraint(SpringLayout.NORTH, find, 0, SpringLayout.NORTH,
				close);
		layout.putConstraint(SpringLayout.EAST, find, -10, SpringLayout.WEST,
				close);
		// Enter in the field fires Find.
		getRootPane().setDefaultButton(find);
		setResizable(false);
		// Sizes the dialog from the constraints above, since the pane's edges are tied to the
		// field and the check boxes.
		pack();
	}

	public void setMatchCaseSelected(boolean b) {
		matchCase.setSelected(b);
	}

	public void setMatchMinusUnderscoreSelected(boolean b) {
		// Ignored when the dialog was built without the Match -/_ box.
		if (matchMinusUnderscore != null)
			matchMinusUnderscore.setSelected(b);
	}

	public void setBackwardSearchSelected(boolean b) {
		backSearch.setSelected(b);
	}

	public boolean isMatchCaseSelected() {
		return matchCase.isSelected();
	}

	public boolean isMatchMinusUnderscoreSelected() {
		return matchMinusUnderscore != null ? matchMinusUnderscore.isSelected()
				: false;
	}

	public boolean isBackwardSearchSelected() {
		return backSearch.isSelected();
	}

	public void open() {
		// Selecting the old text lets new typing replace it.
		getRootPane().setDefaultButton(find);
		toSearch.selectAll();
		setVisible(true);
		param = null;
		Container parent;
		if ((parent = getParent()) != null) {
			setLocationRelativeTo(parent);
		}
	}

	private void responseOnAction() {
		String text = toSearch.getText();
		// Empty text builds no parameters and leaves the listener uncalled.
		if (text.length() > 0) {
			param = new FindParam();
			param.toSearch = text;
			param.matchCase = isMatchCaseSelected();
			param.matchMinusUnderscore = isMatchMinusUnderscoreSelected();
			param.backSearch = backSearch.isSelected();
			if (listener != null) {
				listener.find(param);
			}
		}
	}

	/**
	 * Needs at least one button. Example: preferred sizes 60x25 and 70x23 give both buttons 70x25,
	 * the largest width and height taken separately.
	 */
	public static void setButtonsPreferredSizes(AbstractButton[] buttons) {
		Dimension dim = buttons[0].getPreferredSize();
		for (int i = 1; i < buttons.length; i++) {
			Dimension d = buttons[i].getPreferredSize();
			if (d.width > dim.width) {
				dim.width = d.width;
			}
			if (d.height > dim.height) {
				dim.height = d.height;
			}
		}
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setPreferredSize(dim);
		}
	}

	public void setFindListener(FindListener listener) {
		this.listener = listener;
	}

	public FindListener getFindListener() {
		return this.listener;
	}

}
