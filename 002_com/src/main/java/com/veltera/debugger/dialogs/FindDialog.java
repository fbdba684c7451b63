/*
 * Provides a find dialog that gathers search text and six options and, on each Find press, hands
 * them as a FindParam to a DebugPanel's find method. The search field is an editable combo box
 * that also serves as a history list, kept most-recent-first by addItemToSearchList.
 * setVisible(String) opens the dialog, clears the last captured criteria and seeds the field. A
 * window listener wakes a thread waiting on the dialog's monitor once the window is closed, and
 * the boolean accessors let callers preset or read the checkbox states.
 */
package com.veltera.debugger.dialogs;

import com.veltera.debugger.DebugPanel;
import com.veltera.debugger.GraphUtilities;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

public class FindDialog extends DebugDialog {

	private final static long serialVersionUID = 123;

	/**
	 * Plain holder for one search request. Its fields are public and unvalidated, and the
	 * no-argument constructor leaves toSearch null and every flag false.
	 */
	static public class FindParam {

		public String toSearch;
		public boolean matchCase;
		public boolean wholeWords;
		public boolean backSearch;
		public boolean wrapSearch;
		public boolean searchFromTop;
		public boolean matchMinusUnderscore;

		public FindParam() {
		}

		public FindParam(String toSearch, boolean matchCase,
				boolean wholeWords, boolean backSearch, boolean wrapSearch,
				boolean searchFromTop, boolean matchMinusUnderscore) {
			this.toSearch = toSearch;
			this.matchCase = matchCase;
			this.wholeWords = wholeWords;
			this.backSearch = backSearch;
			this.wrapSearch = wrapSearch;
			this.searchFromTop = searchFromTop;
			this.matchMinusUnderscore = matchMinusUnderscore;
		}
	}

	private JComboBox toSearch;
	private JCheckBox matchCase;
	private JCheckBox wholeWords;
	private JCheckBox backSearch;
	private JCheckBox wrapSearch;
	private JCheckBox searchFromTop;
	private JCheckBox matchMinusUnderscore;
	private JButton find;
	private JButton close;
	/**
	 * Criteria of the last Find press. It is reset to null whenever the dialog is opened through
	 * setVisible(String) and replaced on each Find with non-empty text.
	 */
	private FindParam param;
	private DebugPanel preview;

	public FindDialog(JFrame frame, String title, boolean model,
			DebugPanel preview) {
		super(frame, title, model);
		this.preview = preview;

		// Calls notify while holding the dialog's own lock, so a thread waiting on this dialog
		// object resumes when the window is closed; notify wakes only one such waiter.
		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosed(WindowEvent e) {
				synchronized (FindDialog.this) {
					FindDialog.this.notify();
				}
			}
		});

		LMResize lmResize = new LMResize(10, 10, 5, 0);
		getContentPane().setLayout(lmResize);

		matchCase = new JCheckBox("Match Case");
		wholeWords = new JCheckBox("Match Whole Words Only");
		backSearch = new JCheckBox("Backward Search");
		wrapSearch = new JCheckBox("Wrap Search");
		searchFromTop = new JCheckBox("From Top");
		matchMinusUnderscore = new JCheckBox("Match -/_");

		find = new JButton("Find");
		find.addActionListener(event -> responseOnAction());
		close = new JButton("Close");
		close.addActionListener(event -> closeDialog());

		find.setMnemonic('f');
		close.setMnemonic('c');

		JLabel label = new JLabel("Find:");
		toSearch = new JComboBox();
		Component tf = toSearch.getEditor().getEditorComponent();
		if (tf instanceof JTextComponent) {
			tf.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(
					(JTextComponent) tf));
		}
		toSearch.setEditable(true);
		Dimension dim = lmResize.getPreferredSize(label);
		label.setBounds(10, 10, dim.width, dim.height);
		getContentPane().add(label);
		// The checkboxes form two columns of three rows. The left column is stacked under the
		// label. The right column starts 20 pixels past the right edge of backSearch, and each box
		// shares the top of its left-hand neighbour.
		dim = lmResize.getPreferredSize(matchCase);
		matchCase.setBounds(LMResize.getLeft(label), LMResize.getBottom(label)
				+ 20, dim.width, dim.height);
		getContentPane().add(matchCase);
		dim = lmResize.getPreferredSize(backSearch);
		backSearch.setBounds(LMResize.getLeft(label), LMResize.getBottom(matchCase)
				+ 10, dim.width, dim.height);
		getContentPane().add(backSearch);
		dim = lmResize.getPreferredSize(searchFromTop);
		searchFromTop.setBounds(LMResize.getLeft(label), LMResize.getBottom(backSearch)
				+ 10, dim.width, dim.height);
		getContentPane().add(searchFromTop);

		dim = lmResize.getPreferredSize(wholeWords);
		wholeWords.setBounds(LMResize.getRight(backSearch) + 20, LMResize.getTop(matchCase),
				dim.width, dim.height);
		getContentPane().add(wholeWords);

		int x = LMResize.getRight(label) + 5;
		// The combo box spans from just right of the label to the right edge of wholeWords, so its
		// width follows the right column.
		toSearch.setBounds(x, LMResize.getTop(label), LMResize.getRight(wholeWords) - x,
				toSearch.getPreferredSize().height);
		getContentPane().add(toSearch, new LMResizeData(1));

		dim = lmResize.getPreferredSize(wrapSearch);
		wrapSearch.setBounds(LMResize.getRight(backSearch) + 20,
				LMResize.getTop(backSearch), dim.width, dim.height);
		getContentPane().add(wrapSearch);

		dim = lmResize.getPreferredSize(matchMinusUnderscore);
		matchMinusUnderscore.setBounds(LMResize.getRight(backSearch) + 20,
				LMResize.getTop(searchFromTop), dim.width, dim.height);
		getContentPane().add(matchMinusUnderscore);

		dim = lmResize.getPreferredSize(close);
		close.setBounds(LMResize.getRight(toSearch) - dim.width + 5,
				LMResize.getBottom(searchFromTop) + 20, dim.width, dim.height);
		getContentPane().add(close, new LMResizeData(10));

		find.setBounds(LMResize.getLeft(close) - 15 - dim.width, LMResize.getTop(close),
				dim.width, dim.height);
		getContentPane().add(find, new LMResizeData(10));
		pack();
		setDefaultButton(find);
	}

	public void setMatchCaseSelected(boolean val) {
		matchCase.setSelected(val);
	}

	public void setWholeWordsSelected(boolean val) {
		wholeWords.setSelected(val);
	}

	public void setBackwardSearchSelected(boolean val) {
		backSearch.setSelected(val);
	}

	public void setWrapSearchSelected(boolean val) {
		wrapSearch.setSelected(val);
	}

	public void setSearchFromTopSelected(boolean val) {
		searchFromTop.setSelected(val);
	}

	public void setMatchMinusUnderscoreSelected(boolean val) {
		matchMinusUnderscore.setSelected(val);
	}

	public boolean isMatchCaseSelected() {
		return matchCase.isSelected();
	}

	public boolean isWholeWordsSelected() {
		return wholeWords.isSelected();
	}

	public boolean isBackwardSearchSelected() {
		return backSearch.isSelected();
	}

	public boolean isWrapSearchSelected() {
		return wrapSearch.isSelected();
	}

	public boolean isSearchFromTopSelected() {
		return searchFromTop.isSelected();
	}

	public boolean isMatchMinusUnderscoreSelected() {
		return matchMinusUnderscore.isSelected();
	}

	/**
	 * Set the String to serach
	 */
	public void setVisible(String searchStr) {
		super.openDialog(getLastBounds());
		param = null;
		// A given string replaces the editor text. With no string the most recent history entry is
		// shown, and with an empty history the editor keeps its current text.
		if (searchStr != null) {
			toSearch.getEditor().setItem(searchStr);
		}
		else if (toSearch.getItemCount() > 0) {
		    toSearch.setSelectedIndex(0);
		}
		// Selecting all the text lets the user type a new search straight over the proposed one.
		Component tf = toSearch.getEditor().getEditorComponent();
		if (tf instanceof JTextComponent) {
		    ((JTextComponent)tf).selectAll();
		}
	}

	public void addItemToSearchList(String item) {
		// Removing an equal entry before inserting keeps the history free of duplicates and moves
		// a repeated search to the top: with a, b, c listed, adding b gives b, a, c.
		removeItem(item);
		toSearch.insertItemAt(item, 0);
		toSearch.setSelectedIndex(0);
	}

	/**
	 * Set the accessible variable param to the actual specification
	 */
	private void responseOnAction() {
		Object obj = toSearch.getEditor().getItem();
		String str = obj != null ? obj.toString() : null;
		// A blank field does nothing: no FindParam is built and preview.find is not called.
		if (str != null && str.length() > 0) {
			param = new FindParam();
			param.toSearch = str.toString();
			param.matchCase = matchCase.isSelected();
			param.wholeWords = wholeWords.isSelected();
			param.backSearch = backSearch.isSelected();
			param.wrapSearch = wrapSearch.isSelected();
			param.searchFromTop = searchFromTop.isSelected();
			param.matchMinusUnderscore = matchMinusUnderscore.isSelected();
			// From Top is cleared after being captured, so it applies only to this search; the
			// next Find press sends searchFromTop false unless the box is ticked again.
			searchFromTop.setSelected(false);
			preview.find(param);
		}
	}

	private void removeItem(String name) {
		// Compares by toString and stops at the first match, so removing inside the loop never
		// skips an index.
		for (int i = 0, cnt = toSearch.getItemCount(); i < cnt; i++) {
			if (toSearch.getItemAt(i).toString().equals(name)) {
				toSearch.removeItemAt(i);
				return;
			}
		}
	}
}
