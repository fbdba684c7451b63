package com.veltera.gui.client.swing;

import com.veltera.rts.Factory;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * SearchPanel is a panel that can be used in GUIs to perform search based actions.<br>
 * It is composed of the following components:
 * <ul>
 * <li>left panel
 * <ul>
 * <li>close button</li>
 * <li>"filter items" button</li>
 * </ul>
 * </li>
 * <li>the text field</li>
 * <li>right panel
 * <ul>
 * <li>go backward / forward buttons</li>
 * <li>reset button</li>
 * <li>"Aa" button</li>
 * </ul>
 * </li>
 * </ul>
 */
public class SearchPanel extends JPanel {

	public interface Notifier {
		/** Triggered when the "next" button is pressed */
		default void nextMatch() {};

		/** Triggered when the "previous" button is pressed */
		default void previousMatch() {};

		/** Triggered when the "escape" key is pressed in the text field */
		default void escapeKeyPressed() {};

		/** Triggered when the "close" button is pressed */
		default void closeButtonPressed() {};

		/** Triggered when the filter text is changed based on the user interaction with the text field */
		default void filterTextChanged(String newFilterText) {};

		/** Triggered when the "filter items" button value is changed */
		default void filterItemsChanged(boolean newFilterItems) {};

		/** Triggered when the "case sensitive" button value is changed */
		default void filterCaseSensitiveChanged(boolean newFilterCaseSensitive) {};
	};

	/** The text the appears inside the search text field, before the user interaction occurs */
	private static final String placeholder = Factory.getSysMsg("enter_text_to_search");
	/** Icon for the "case sensitive" button when "cs" is set */
	private static final String CS_IMAGE = "vV.png";
	/** Icon for the "case sensitive" button when "ci" is set */
	private static final String CIS_IMAGE = "vV2.png";

	/** The GUI component where the text to search is inserted */
	private JTextField searchText;
	/** Close the search panel */
	private JButton closeBtn;
	/** Filter button (show only filtered items) */
	private JCheckBox filterBtn;
	/** Find previous button, the go backwards from the current one */
	private JButton prevBtn;
	/** Find next button, the go forward from the current one */
	private JButton nextBtn;
	/** Clean the text inside the text field */
	private JButton cleanBtn;
	/** Enable / disable case sensitive searching */
	private JButton caseBtn;
	/** The internal panel that will contain the close button and the filter button */
	private JPanel leftPanel;
	/** A panel that groups the previous, next and clean the case sensitive buttons */
	private JPanel rightPanel;

	/** true - show the filter button. false - hide the filter button */
	private boolean showFilterBtn;
	/** true - filter items. false - show all items */
	private boolean filterItems = true;
	/** true - case sensitive mode active. false - case insensitive mode active */
	private boolean filterCaseSensitive;
	/** true - the case sensitive button is visible. false - hide the case sensitive button */
	private boolean showCSBtn;
	/** true - the reset button is visible. false - hide the reset button */
	private boolean showCleanBtn;
	/** true - previous and next buttons are visible. false - hide previous and next buttons */
	private boolean showNavBtns;
	/** true - the close button is visible. false - hide the close button */
	private boolean showCloseBtn = true;

	/**
	 * Stays null until the timer first applies the text.
	 */
	private String filterText;
	/**
	 * Notifiers are called in the order they were added. Adding the same one twice makes it fire
	 * twice.
	 */
	private Vector<Notifier> spNotifiers = new Vector<>();
	private Timer findTimer;

	/**
	 * Construct the SearchPanel
	 * @param showFilter true - show the filter button
	 * @param filterItems true - filter items, false - show all items
	 * @param showCaseSens true - show the case sensitive button
	 * @param isCaseSensitive true - Aa active
	 * @param showCleanButton true - show the reset button
	 * @param showNavButtons true - show the previous and next buttons
	 * @param makeVisible true - add the right panel when it has buttons
	 * @param findDelay delay in milliseconds before the filter text is applied
	 */
	public SearchPanel(boolean showFilter, boolean filterItems, boolean showCaseSens, boolean isCaseSensitive, boolean showCleanButton, boolean showNavButtons, boolean makeVisible, int findDelay) {
		super(new BorderLayout(0, 0));
		this.filterItems = filterItems;
		showFilterBtn = showFilter;
		filterCaseSensitive = isCaseSensitive;
		showCSBtn = showCaseSens;
		showCleanBtn = showCleanButton;
		showNavBtns = showNavButtons;

		searchText = new JTextField() {
			@Override
			public void paintComponent(Graphics g) {
				// The placeholder is drawn after the normal paint so it sits on top. It appears
				// only while the field is empty and is never part of the document.
				super.paintComponent(g);
				if (getText().length() == 0) {
					Graphics2D g2 = (Graphics2D)g;
					g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
					g2.setColor(getDisabledTextColor());
					int x = getInsets().left;
					// The baseline is placed at the top inset plus the max ascent, so the glyphs
					// start inside the border.
					g2.drawString(placeholder, x, g.getFontMetrics().getMaxAscent() + getInsets().top);
				}
			}
		};

		int visibleButtons = getLeftComponentCount();
		// With rows set to 0, the column count alone fixes the grid, one cell per visible button.
		leftPanel = new JPanel(new GridLayout(0, visibleButtons));

		URL de_url = this.getClass().getResource("cancelfind.png");
		closeBtn = new JButton(new ImageIcon(de_url));
		Insets ins = new Insets(0, 1, 0, 1);//top, left, bottom, right
		closeBtn.setMargin(ins);
		closeBtn.setIconTextGap(0);
		closeBtn.setFocusable(false);
		leftPanel.add(closeBtn);

		de_url = this.getClass().getResource("funnel.png");
		filterBtn = new JCheckBox(new ImageIcon(de_url));
		filterBtn.setFocusable(false);
		filterBtn.addActionListener(e -> {
			boolean isSelected;
			// The assignment captures the new selection for both the border and the notification.
			if (isSelected = filterBtn.isSelected()) {
				filterBtn.setBorder(BorderFactory.createLoweredBevelBorder());
				filterBtn.setBorderPainted(true);
			} else {
				filterBtn.setBorder(BorderFactory.createRaisedBevelBorder());
				filterBtn.setBorderPainted(false);
			}
			intSetFilterItems(isSelected);
		});
		// The button starts selected.
		filterBtn.setSelected(true);
		filterBtn.setBorder(BorderFactory.createLoweredBevelBorder());
		filterBtn.setBorderPainted(true);
		if (showFilterBtn)
			leftPanel.add(filterBtn);

		int countRightComp = getRightComponentCount();
		// GridLayout rejects zero rows together with zero columns, so at least one column is used.
		rightPanel = new JPanel(new GridLayout(0, countRightComp > 0 ? countRightComp : 1));

		de_url = this.getClass().getResource("chevron_left2.png");
		prevBtn = new JButton(new ImageIcon(de_url));
		prevBtn.setMargin(ins);
		prevBtn.setIconTextGap(0);
		prevBtn.setFocusable(false);
		prevBtn.addActionListener(e -> {
			for (Notifier n : spNotifiers) {
				n.previousMatch();
			}
		});
		if (showNavBtns)
			rightPanel.add(prevBtn);

		de_url = this.getClass().getResource("chevron_right2.png");
		nextBtn = new JButton(new ImageIcon(de_url));
		nextBtn.setMargin(ins);
		nextBtn.setIconTextGap(0);
		nextBtn.setFocusable(false);
		nextBtn.addActionListener(e -> {
			for (Notifier n : spNotifiers) {
				n.nextMatch();
			}
		});
		if (showNavBtns)
			rightPanel.add(nextBtn);

		de_url = this.getClass().getResource("cleanfind.png");
		cleanBtn = new JButton(new ImageIcon(de_url));
		cleanBtn.setMargin(ins);
		cleanBtn.setIconTextGap(0);
		cleanBtn.setFocusable(false);
		cleanBtn.addActionListener(e -> searchText.setText(""));
		if (showCleanBtn)
			rightPanel.add(cleanBtn);

		// The icon shows the current mode.
		de_url = this.getClass().getResource(filterCaseSensitive ? CS_IMAGE : CIS_IMAGE);
		caseBtn = new JButton(new ImageIcon(de_url));
		caseBtn.setMargin(ins);
		caseBtn.setIconTextGap(0);
		caseBtn.setFocusable(false);
		// The action command always holds the image for the next state, the opposite of the one
		// shown. A click can then load that icon and derive the new mode from it.
		caseBtn.setActionCommand(filterCaseSensitive ? CIS_IMAGE : CS_IMAGE);
		caseBtn.addActionListener(e -> {
			String actionCmd = caseBtn.getActionCommand();
			URL de_url1 = SearchPanel.this.getClass().getResource(actionCmd);
			caseBtn.setIcon(new ImageIcon(de_url1));
			// The mode is case sensitive exactly when the icon just applied is CS_IMAGE.
			boolean cs = CS_IMAGE.equals(actionCmd);
			if (cs) caseBtn.setActionCommand(CIS_IMAGE);
			else caseBtn.setActionCommand(CS_IMAGE);
			intSetFilterCaseSensitive(cs);
		});
		if (showCSBtn)
			rightPanel.add(caseBtn);

		add(searchText, BorderLayout.CENTER);
		add(leftPanel, BorderLayout.WEST);
		// The right panel is only attached when asked and when it has at least one button.
		if (makeVisible && countRightComp > 0)
			add(rightPanel, BorderLayout.EAST);

		setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

		if (findDelay > 0) {
			// The timer does not repeat, and every edit restarts it. The filter is therefore
			// applied only after findDelay ms without typing. With 300, three keystrokes 100 ms
			// apart give one notification, 300 ms after the last one.
			findTimer = new Timer(findDelay, event -> setFilterText(searchText.getText()));
			findTimer.setRepeats(false);
		}
		searchText.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent e) {
				if (findTimer != null) findTimer.restart();
				else setFilterText(searchText.getText());
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				if (findTimer != null) findTimer.restart();
				else setFilterText(searchText.getText());
			}

			// Attribute changes don't alter the text, so they don't restart the filter.
			@Override
			public void changedUpdate(DocumentEvent e) {
			}
		});

		searchText.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if ((e.getKeyCode() == KeyEvent.VK_ESCAPE)) {
					for (Notifier n : spNotifiers) {
						n.escapeKeyPressed();
					}
				}
			};
		});

		closeBtn.addActionListener(e -> {
			for (Notifier n : spNotifiers) {
				n.closeButtonPressed();
			}
		});
	}

	private int getLeftComponentCount() {
		int visibleButtons = 0;
		if (showCloseBtn) visibleButtons++;
		if (showFilterBtn) visibleButtons++;
		return visibleButtons;
	}

	private int getRightComponentCount() {
		int visibleButtons = 0;
		if (showNavBtns) visibleButtons += 2;
		if (showCSBtn) visibleButtons++;
		if (showCleanBtn) visibleButtons++;
		return visibleButtons;
	}

	public void resetSearchText() {
		searchText.setText("");
	}

	public void setFocus() {
		searchText.requestFocus();
	}

	public void setShowCloseButton(boolean showIt) {
		if (showCloseBtn != showIt) {
			showCloseBtn = showIt;
			updateLeftPanel(showCloseBtn);
		}
	}

	public boolean isShowCloseButton() {
		return showCloseBtn;
	}

	public void setSearchTextFont(Font font) {
		searchText.setFont(font);
	}

	public Font getSearchTextFont() {
		return searchText.getFont();
	}

	public JTextField getSearchText() {
		return searchText;
	}

	private void setFilterText(String text) {
		filterText = text;
		for (Notifier n : spNotifiers) {
			n.filterTextChanged(filterText);
		}
	}

	public String getFilterText() {
		return filterText;
	}

	public boolean isFilterItems() {
		return filterItems;
	}

	public boolean isFilterCaseSensitive() {
		return filterCaseSensitive;
	}

	/**
	 * Every notifier is told, including when the user clicked the button.
	 */
	private void intSetFilterItems(boolean filterItems) {
		this.filterItems = filterItems;
		for (Notifier n : spNotifiers) {
			n.filterItemsChanged(this.filterItems);
		}
	}

	public void setFilterItems(boolean filter) {
		// Only a real change updates the look and notifies listeners. Setting the same value again
		// is silent.
		if (filterItems != filter) {
			filterBtn.setSelected(filter);
			filterBtn.setBorderPainted(filter);
			if (filter)
				filterBtn.setBorder(BorderFactory.createLoweredBevelBorder());
			else
				filterBtn.setBorder(BorderFactory.createRaisedBevelBorder());
			intSetFilterItems(filter);
		}
	}

	public boolean isShowFilterButton() {
		return showFilterBtn;
	}

	public void setShowFilterButton(boolean show) {
		if (showFilterBtn != show) {
			showFilterBtn = show;
			updateLeftPanel(showFilterBtn);
		}
	}

	public boolean isShowCaseSensitiveButton() {
		return showCSBtn;
	}

	public void setShowCaseSensitiveButton(boolean show) {
		if (showCSBtn != show) {
			showCSBtn = show;
			updateRightPanel(showCSBtn);
		}
	}

	private void updateLeftPanel(boolean show) {
		int visibleButtons = getLeftComponentCount();
		leftPanel.removeAll();
		// The column count is skipped at zero because a 0x0 GridLayout is not allowed.
		if (visibleButtons > 0)
			((GridLayout)leftPanel.getLayout()).setColumns(visibleButtons);

		// Buttons are re-added in a fixed order so that toggling keeps the close button before the
		// filter button.
		if (showCloseBtn)
			leftPanel.add(closeBtn);
		if (showFilterBtn)
			leftPanel.add(filterBtn);

		// The panel is attached when the count has just gone from 0 to 1 and detached when it
		// drops to 0. Otherwise it is already in place.
		if (show) {
			if (visibleButtons == 1)
				add(leftPanel, BorderLayout.WEST);
		} else {
			if (visibleButtons == 0)
				remove(leftPanel);
		}
		// Both containers are laid out again because the number of columns may have changed.
		doLayout();
		leftPanel.doLayout();
	}

	private void updateRightPanel(boolean show) {
		int countRightComp = getRightComponentCount();
		int prevRightComp = rightPanel.getComponentCount();
		rightPanel.removeAll();
		if (countRightComp > 0)
			((GridLayout)rightPanel.getLayout()).setColumns(countRightComp);

		// Buttons are re-added in a fixed order: navigation, reset, then case sensitivity.
		if (showNavBtns) {
			rightPanel.add(prevBtn);
			rightPanel.add(nextBtn);
		}
		if (showCleanBtn)
			rightPanel.add(cleanBtn);
		if (showCSBtn)
			rightPanel.add(caseBtn);

		if (show) {
			if (prevRightComp == 0)
				add(rightPanel, BorderLayout.EAST);
		} else {
			if (countRightComp == 0)
				remove(rightPanel);
		}
		doLayout();
		rightPanel.doLayout();
	}

	public boolean isShowCleanButton() {
		return showCleanBtn;
	}

	public void setShowCleanButton(boolean show) {
		if (showCleanBtn != show) {
			showCleanBtn = show;
			updateRightPanel(showCleanBtn);
		}
	}

	public boolean isShowNavigationButtons() {
		return showNavBtns;
	}

	public void setShowNavigationButtons(boolean show) {
		if (showNavBtns != show) {
			showNavBtns = show;
			updateRightPanel(showNavBtns);
		}
	}

	public void setFilterCaseSensitive(boolean cs) {
		// Only a real change swaps the icon, flips the action command and notifies listeners.
		if (filterCaseSensitive != cs) {
			URL de_url = this.getClass().getResource(cs ? CS_IMAGE : CIS_IMAGE);
			caseBtn.setIcon(new ImageIcon(de_url));
			caseBtn.setActionCommand(cs ? CIS_IMAGE : CS_IMAGE);
			intSetFilterCaseSensitive(cs);
		}
	}

	private void intSetFilterCaseSensitive(boolean filterCaseSensitive) {
		this.filterCaseSensitive = filterCaseSensitive;
		for (Notifier n : spNotifiers) {
			n.filterCaseSensitiveChanged(this.filterCaseSensitive);
		}
	}

	public void addSearchPanelNotifier(Notifier n) {
		spNotifiers.addElement(n);
	}

	public void removeSearchPanelNotifier(Notifier n) {
		spNotifiers.removeElement(n);
	}

	public void setSettings(boolean[] sett) {
		setFilterItems(sett[0]);
		setShowFilterButton(sett[1]);
		setShowNavigationButtons(sett[2]);
		setShowCleanButton(sett[3]);
		setFilterCaseSensitive(sett[4]);
		setShowCaseSensitiveButton(sett[5]);
	}

	/**
	 * When sp is null, only the array is computed, so cfg can be parsed without a panel.
	 */
	public static boolean[] setSettings(String cfg, SearchPanel sp) {
		// Index order is filterItems, showFilterButton, showNavigationButtons, showCleanButton,
		// filterCaseSensitive, showCaseSensitiveButton. It matches setSettings(boolean[]) and
		// setSearchPanelSetting.
		boolean[] sett = new boolean[] { true, false, false, true, false, true}; //default settings
		// The cases fall through on purpose: a longer cfg also runs every shorter case. Digit 0
		// controls filtering, digit 1 the navigation buttons, digit 2 the reset button and digit 3
		// case sensitivity. Any other length, including empty, changes nothing and returns the
		// defaults. For example "31" turns filtering on and shows its button, shows the navigation
		// buttons, and keeps the defaults for indexes 3 to 5.
		switch (cfg.length()) {
		case 4:
			/* Enable / disable case sensitive searching */
			switch (cfg.charAt(3)) {
			case '1': // active
				sett[4] = true;
				sett[5] = false;
				if (sp != null) {
					sp.setFilterCaseSensitive(true);
					sp.setShowCaseSensitiveButton(false);
				}
				break;
			case '2': // visible
				sett[4] = false;
				sett[5] = true;
				if (sp != null) {
					sp.setFilterCaseSensitive(false);
					sp.setShowCaseSensitiveButton(true);
				}
				break;
			case '3': // active && visible
				sett[4] = true;
				sett[5] = true;
				if (sp != null) {
					sp.setFilterCaseSensitive(true);
					sp.setShowCaseSensitiveButton(true);
				}
				break;
			default: //0
				sett[4] = false;
				sett[5] = false;
				if (sp != null) {
					sp.setFilterCaseSensitive(false);
					sp.setShowCaseSensitiveButton(false);
				}
				break;
			}
		case 3:
			/* The reset button */
			switch (cfg.charAt(2)) {
			case '1': // visible
				sett[3] = true;
				if (sp != null)
					sp.setShowCleanButton(true);
				break;
			default: //0
				sett[3] = false;
				if (sp != null)
					sp.setShowCleanButton(false);
				break;
			}
		case 2:
			/* Previous go backward / forward buttons */
			switch (cfg.charAt(1)) {
			case '1': // visible
				sett[2] = true;
				if (sp != null)
					sp.setShowNavigationButtons(true);
				break;
			default: //0
				sett[2] = false;
				if (sp != null)
					sp.setShowNavigationButtons(false);
				break;
			}
		case 1:
			/* Filter items */
			switch (cfg.charAt(0)) {
			case '1': // active
				sett[0] = true;
				sett[1] = false;
				if (sp != null) {
					sp.setFilterItems(true);
					sp.setShowFilterButton(false);
				}
				break;
			case '2': // visible
				sett[0] = false;
				sett[1] = true;
				if (sp != null) {
					sp.setFilterItems(false);
					sp.setShowFilterButton(true);
				}
				break;
			case '3': // active && visible
				sett[0] = true;
				sett[1] = true;
				if (sp != null) {
					sp.setFilterItems(true);
					sp.setShowFilterButton(true);
				}
				break;
			default: //0
				sett[0] = false;
				sett[1] = false;
				if (sp != null) {
					sp.setFilterItems(false);
					sp.setShowFilterButton(false);
				}
				break;
			}
			break;
		}
		return sett;
	}

	/** Applies one setting; the index matches the positions used by setSettings */
	public void setSearchPanelSetting(short sp, boolean val) {
		// An index outside 0 to 5 is ignored.
		switch(sp) {
		case 0:
			setFilterItems(val);
			break;
		case 1:
			setShowFilterButton(val);
			break;
		case 2:
			setShowNavigationButtons(val);
			break;
		case 3:
			setShowCleanButton(val);
			break;
		case 4:
			setFilterCaseSensitive(val);
			break;
		case 5:
			setShowCaseSensitiveButton(val);
			break;
		}
	}
}
