/*
 * A Swing search bar built around an editable combo box: its text field feeds searches, with a
 * left panel holding close and filter controls and a right panel holding previous/next, clear and
 * case-sensitive buttons. Typing (when live search is on), Enter, Escape and button clicks are
 * turned into calls on a FindListener. Most handlers call that listener without a null check, so
 * setFindListener must run before the user can interact. Visibility flags set the GridLayout
 * column counts, and the setters rebuild a panel when a flag changes. Enter and close add the
 * current text to the combo's item list once.
 */
package com.veltera.gui.client.swing;

import com.veltera.rts.Factory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Panel used for the incremental search support.
 */
public class FindJPanel extends JPanel implements KeyListener {

	private static final long serialVersionUID = 1246L;
	private static final int SIZEIMG = 24;

	/**
	 * Looked up once, when the class is initialized, and handed to the combo as its placeholder.
	 */
	private static final String placeholder = Factory.getSysMsg("enter_text_to_search");

	/**
	 * Resource names used only by setFilterCaseSensitive, which puts one on the icon and the other
	 * in the action command.
	 */
	private static final String CS_IMAGE = "vV.png";
	private static final String CIS_IMAGE = "vV2.png";

	JPanel panelbutton = null;
	JPanel panelfind = null;
	JButton closebtn;
	JButton clearbtn;
	JToggleButton casesensitivebtn;

	// Filter and navigation buttons.
	private JCheckBox filterBtn;
	private JButton prevBtn;
	private JButton nextBtn;

	JTextComponent findfield;
	ComboBox findcombo;
	Font font;
	Border syntaxborderok;
	ImageIcon closeIcon;
	ImageIcon findIcon;
	ImageIcon clearIcon;
	ImageIcon casesensitiveIcon;
	ImageIcon casenotsensitiveIcon;

	/**
	 * 0 creates the close button and makes Escape close the bar; 1 makes Escape only clear the
	 * text; any other value creates no close button but Escape still closes.
	 */
	int propsearchpanel = 0;
	// Left/Right panels
	JPanel leftPanel;
	JPanel rightPanel;

	/**
	 * Only intSetFilterItems checks this for null; every other handler dereferences it directly.
	 */
	private FindListener listener;

	// Filter props
	private boolean filterItems = true;
	private boolean filterCaseSensitive;

	// Show/hide props.
	private boolean showFilterBtn;
	private boolean showCSBtn;
	private boolean showClearBtn;
	private boolean showNavBtns;
	/**
	 * No constructor argument sets this, so the close button counts as shown unless
	 * setShowCloseButton changes it.
	 */
	private boolean showCloseBtn = true;

	/**
	 * findText gets the text, a direction flag, the case button's state and the filter flag; the
	 * flag is true from live typing, case clicks and filter changes, and false from Enter, clear
	 * and findfieldfindText(false).
	 */
	public interface FindListener {
		void findText(String text, boolean first, 
				boolean caseSensitive, boolean filter);

		void findTextClear(boolean disabled);

		boolean isFindKeyPressed(KeyEvent e);

		void refreshSelection();

		void requestFocus();

		void sendfinishfiltermsg();
		
		void findNextText();
		
		void findPrevText();

	}
	
	private Object makeObj(final String item)  {
	     return new Object() { public String toString() { return item; } };
	}


	/**
	 * Instantiate the searchPanel component used for the incremental search
	 * during the input in a text area.
	 * 
	 * @param font
	 * @param closeIcon
	 * @param findIcon
	 * @param clearIcon
	 * @param casesensitiveIconSelected
	 * @param casesensitiveIcon
	 * @param propsearchpanel
	 * @param liveSearchMode
	 * @param caseSensitive
	 * @param filterItems
	 * @param showFilterBtn
	 * @param showCSBtn
	 * @param showClearBtn
	 * @param showNavBtns
	 * @param createRightPanel
	 */
	@SuppressWarnings("serial")
	public FindJPanel(Font font, ImageIcon closeIcon, ImageIcon findIcon, ImageIcon clearIcon,
			ImageIcon casesensitiveIconSelected, ImageIcon casesensitiveIcon, int propsearchpanel,
			int liveSearchMode, boolean caseSensitive, boolean filterItems,
			boolean showFilterBtn, boolean showCSBtn, boolean showClearBtn,
			boolean showNavBtns, boolean createRightPanel) {
		super();
		
		this.font = font;
		this.findIcon = findIcon;
		this.closeIcon = closeIcon;
		this.propsearchpanel = propsearchpanel;
		
		// These flags must be stored before the component-count helpers run below, because both
		// helpers read them.
		this.filterItems = filterItems;
		this.showFilterBtn = showFilterBtn;
		this.showCSBtn = showCSBtn;
		this.showClearBtn = showClearBtn;
		this.showNavBtns = showNavBtns;		

		setLayout(new BorderLayout(2, 2));
		setFont(font);

		// Create the panels
		final int leftComponentsCount = getLeftComponentCount();
		// With propsearchpanel 0 and showFilterBtn true the count is 2, so close and filter get
		// one column each.
		this.leftPanel = new JPanel(new GridLayout(1, leftComponentsCount));

		// Find combo
		this.findcombo = new ComboBox(false, false) {
			@Override
			public Dimension getPreferredSize() {
				Dimension d = super.getPreferredSize();
				return new Dimension(d.width, SIZEIMG);
			}			
		};

		findcombo.setEditable(true);
		findcombo.setPlaceholder(placeholder);
		((JLabel) findcombo.getRenderer()).setVerticalAlignment(SwingConstants.CENTER);
		// All key handling, text reads and borders go through this editor component, not through
		// the combo itself.
		findfield = (JTextComponent) findcombo.getEditor().getEditorComponent();
		syntaxborderok = findfield.getBorder();
		findfield.addKeyListener(this);
		// With live search, every insert, removal or attribute change sends the whole current text
		// forward. This includes the programmatic setText calls in clearperformed, closeperformed
		// and findperformed.
		if (liveSearchMode > 0){
			findfield.getDocument().addDocumentListener(new DocumentListener() { //for live search
				public void changedUpdate(DocumentEvent e) {
					listenerfindText(findfield.getText());
				}
				public void insertUpdate(DocumentEvent e) {
					listenerfindText(findfield.getText());
				}
				public void removeUpdate(DocumentEvent e) {
					listenerfindText(findfield.getText());
				}
			});
		}
		
		
		
		if (propsearchpanel == 0)  {
			// Close button
			closebtn = new JButton(closeIcon);
			closebtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The history entry, hiding and listener callbacks in closeperformed happen
					// before the finish message is sent.
					closeperformed();
					listener.sendfinishfiltermsg();
				}
			});

			closebtn.setIconTextGap(0);
			closebtn.addKeyListener(this);
			closebtn.setPreferredSize(new Dimension(SIZEIMG, SIZEIMG));
			closebtn.setMinimumSize(new Dimension(0, SIZEIMG));
			closebtn.setToolTipText(Factory.getSysMsg("close_find_bar"));
			closebtn.setContentAreaFilled(true);
			closebtn.setBorderPainted(true); 
			closebtn.setFont(font);
			this.leftPanel.add(closebtn);
		} else if (closebtn != null) {
			this.leftPanel.remove(closebtn);
		}
		
		// Fast filter button
		this.filterBtn = new JCheckBox(new ImageIcon(getClass().getResource("funnel.png")));
		filterBtn.setFocusable(false);
		filterBtn.addActionListener((e) -> {
			boolean toHide = filterBtn.isSelected();
			if (toHide) {
				filterBtn.setBorder(BorderFactory.createLoweredBevelBorder());
				filterBtn.setBorderPainted(true);
			} else {
				filterBtn.setBorder(BorderFactory.createRaisedBevelBorder());
				filterBtn.setBorderPainted(false);
			}
			intSetFilterItems(toHide);
		});
		// setSelected fires no ActionEvent, so the border for an initially selected button is set
		// explicitly just below.
		filterBtn.setSelected(filterItems);
		
		// Set the filter button style
		if (filterItems) {
			filterBtn.setBorder(BorderFactory.createLoweredBevelBorder());
			filterBtn.setBorderPainted(true);
		}
		filterBtn.setPreferredSize(new Dimension(SIZEIMG, SIZEIMG));
		if (this.showFilterBtn)
			this.leftPanel.add(filterBtn);
		
		int rightComponentsCount = getRightComponentCount();
		// Uses at least one column so the panel can be built even when no right-hand button is
		// shown.
		this.rightPanel = new JPanel(new GridLayout(1, rightComponentsCount > 0? rightComponentsCount : 1));
		
		// Prev button
		prevBtn = new JButton(new ImageIcon(getClass().getResource("chevron_left2.png")));
		prevBtn.setMargin(new Insets(0, 0, 0, 0));
		prevBtn.setIconTextGap(0);
		prevBtn.setFocusable(false);
		prevBtn.setPreferredSize(new Dimension(SIZEIMG, SIZEIMG));
		prevBtn.addActionListener((e) -> listener.findPrevText());
		if (this.showNavBtns)
			rightPanel.add(prevBtn);
		
		// Next button
		nextBtn = new JButton(new ImageIcon(getClass().getResource("chevron_right2.png")));
		nextBtn.setMargin(new Insets(0, 0, 0, 0));
		nextBtn.setIconTextGap(0);
		nextBtn.setFocusable(false);
		nextBtn.setPreferredSize(new Dimension(SIZEIMG, SIZEIMG));
		nextBtn.addActionListener((e) -> listener.findNextText());
		if (this.showNavBtns)
			rightPanel.add(nextBtn);
		
		// Clear button
		clearbtn = new JButton(clearIcon);		
		clearbtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Empties the field, then searches for the now-empty text with direction false,
				// then sends the finish message.
				clearperformed();
				listenerfindText(findfield.getText(), false);
				listener.sendfinishfiltermsg();
			}
		});

		clearbtn.setIconTextGap(0);
		clearbtn.addKeyListener(this);
		clearbtn.setPreferredSize(new Dimension(SIZEIMG, SIZEIMG));
		clearbtn.setToolTipText(Factory.getSysMsg("Clear"));

		
		// Case sensitive button
		casesensitivebtn = new JToggleButton();
		// Reruns the current search so the listener sees the toggle's new selected state.
		casesensitivebtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				listenerfindText(findfield.getText());
			}
		});
		// Right-panel order is prev, next, clear, case; updateRightPanel rebuilds in the same
		// order.
		if (this.showClearBtn)
			rightPanel.add(clearbtn);
		
		casesensitivebtn.setIconTextGap(0);
		casesensitivebtn.addKeyListener(this);
		casesensitivebtn.setPreferredSize(new Dimension(SIZEIMG, SIZEIMG));
		casesensitivebtn.setToolTipText(Factory.getSysMsg("match_case"));
		casesensitivebtn.setContentAreaFilled(true);
		casesensitivebtn.setIcon(casesensitiveIcon);
		casesensitivebtn.setSelectedIcon(casesensitiveIconSelected);
		casesensitivebtn.setSelected(caseSensitive);

		clearbtn.setBorderPainted(true);
		casesensitivebtn.setBorderPainted(true);
		clearbtn.setContentAreaFilled(true);
		clearbtn.setPreferredSize(new Dimension(SIZEIMG, SIZEIMG));
		if (this.showCSBtn)
			rightPanel.add(casesensitivebtn);

		findcombo.setFont(font);
		clearbtn.setFont(font);
		casesensitivebtn.setFont(font);
		findcombo.setMinimumSize(new Dimension(0, SIZEIMG));
		clearbtn.setMinimumSize(new Dimension(0, SIZEIMG));
		casesensitivebtn.setMinimumSize(new Dimension(0, SIZEIMG));

		this.add(findcombo, BorderLayout.CENTER);
		this.add(leftPanel, BorderLayout.WEST);
		// rightPanel is attached only here; updateRightPanel refills it but does not add it to
		// this panel.
		if (createRightPanel && rightComponentsCount > 0)
			this.add(rightPanel, BorderLayout.EAST);
		
		this.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		this.addKeyListener(this);
		this.setVisible(true);
		findfield.requestFocus();
	}

	/**
	 * Adds the current search text to the combo list if not already present.
	 */
	private void findperformed(){
		// Scans the items in order and compares each item's toString with the field text, stopping
		// at the first match. Text already in the list, empty text included, is not added again.
		DefaultComboBoxModel md = (DefaultComboBoxModel) findcombo.getModel();
		String ot = findfield.getText();
		boolean trovato = false;
		int maxl =  findcombo.getItemCount();
		for (int it = 0; !trovato && it  < maxl; it++){
			Object key = findcombo.getItemAt(it);
			String nt = key.toString();
			if (nt.equals(ot)){
				trovato = true;
			} //endif
		} // end for

		if (!trovato){
			findcombo.addItem(ot);
			// Writes the typed text back into the editor after adding the item.
			findfield.setText(ot);
		} //endif
	}


	/**
	 * Find/compute the number of components to be added into the left
	 * containers.
	 * 
	 * @return an integer
	 */
	private int getLeftComponentCount() {
		// Mirrors the constructor's add conditions: close needs both showCloseBtn and
		// propsearchpanel 0, e.g. propsearchpanel 1 with the filter shown gives 1.
		int ret = 0;
		if (this.showCloseBtn && this.propsearchpanel == 0)
			ret += 1;
		if (this.showFilterBtn)
			ret += 1;

		return (ret);
	}

	/**
	 * Find/Compute the number of components to be added into the Right panel.
	 * 
	 * @return an integer
	 */
	private int getRightComponentCount() {
		// The navigation pair counts as two, so nav, case and clear all shown gives 4.
		int ret = 0;
		if (this.showNavBtns)
			ret += 2;
		if (this.showCSBtn)
			ret += 1;
		if (this.showClearBtn)
			ret += 1;

		return (ret);
	}

	/**
	 * Clear perfomed.
	 */
	public void clearperformed() {
		// With live search on, this setText also triggers a findText call for the empty string.
		findfield.setText("");
		findfield.requestFocus();
	}

	/**
	 * Close operation.
	 */
	public void closeperformed() {
		// Records the text in the history before it is cleared, then hides the bar and lets the
		// listener restore selection and focus. Only after that is the field emptied and
		// findTextClear sent.
		findperformed();
		
		setVisible(false);
		listener.refreshSelection();
		listener.requestFocus();

		findfield.setText("");
		listener.findTextClear(false);
	}

	/**
	 * Set the listener for this component.
	 * 
	 * @param listener
	 *            the listener
	 */
	public void setFindListener(FindListener listener) {
		this.listener = listener;
	}

	/**
	 * Return the internal listener
	 * 
	 * @return
	 */
	public FindListener getFindListener() {
		return (this.listener);
	}

	/**
	 * Set the <code>Border</code> used from the internal text field used for
	 * the search.
	 * 
	 * @param b
	 */
	public void findfieldsetBorder(Border b) {
		if (findfield != null)
			findfield.setBorder(b);
	}

	/**
	 * Assign the focus on the text field.
	 */
	public void findfieldrequestFocus() {
		if (findfield != null)
			findfield.requestFocus();
	}

	/**
	 * Forward a message to the listener to notify retrieve the next index found
	 * matching the current input text.
	 */
	public void findfieldfindText() {
		// Does nothing when the field is empty, so the listener is never asked to find an empty
		// string from here.
		if (findfield != null && findfield.getText() != null
				&& findfield.getText().length() > 0)
			listenerfindText(findfield.getText());
	}

	/**
	 * Forward a message to listener to request the find forward or backward
	 * according the input variable.
	 * 
	 * @param directionforward
	 */
	public void findfieldfindText(boolean directionforward) {
		if (findfield != null && findfield.getText() != null
				&& findfield.getText().length() > 0)
			listenerfindText(findfield.getText(), directionforward);
	} 

	/**
	 * Meant to end the find on Enter, but AWT gives key-typed events the key code VK_UNDEFINED,
	 * so the Enter test here does not match; Enter is handled in keyReleased.
	 */
	@Override
	public void keyTyped(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			Component c = (Component) e.getSource();
			if (c == findfield || !(c instanceof JButton))
				listener.sendfinishfiltermsg();
		}
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// Moves focus among the components that have this listener: the text field, close, clear
		// and case buttons. Down does nothing on clear, Up and Shift+Tab do nothing on close, and
		// Tab does nothing on the case button. Left/Right are ignored in the text field so the
		// caret still moves.
		Component c = (Component) e.getSource();
		switch (e.getKeyCode()) {
		case KeyEvent.VK_DOWN:
			if (c != clearbtn)
				c.transferFocus();
			break;
		case KeyEvent.VK_UP:
			if (c != closebtn)
				c.transferFocusBackward();
			break;
		case KeyEvent.VK_LEFT:
			if (c != closebtn &&  c!= findfield)
				c.transferFocusBackward();
				break;
			case KeyEvent.VK_RIGHT:
				if (c != closebtn &&  c != findfield)
					c.transferFocus();
				break;
			case KeyEvent.VK_TAB: {
				if (e.isShiftDown()) {
					if (c != closebtn)
						c.transferFocusBackward();
				}	else 
					if (c != casesensitivebtn)
						c.transferFocus();
			} 
			break;
		// do nothing for others key.
		}
	}

	@Override
	public void keyReleased(KeyEvent e){
		// if the event is on the text field fire the find
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			Component c = (Component) e.getSource();
			// The case toggle is a JToggleButton, not a JButton, so Enter on it takes this search
			// branch just as the text field does.
			if( c==findfield || !(c instanceof JButton) ) {
				findperformed();
				listenerfindText(findfield.getText(), false);
			} else {
				if (c == closebtn)	{
					// doClick runs the button's own action listener added in the constructor.
					closebtn.doClick();
					listener.sendfinishfiltermsg();
				}	else 
					if (c == clearbtn)	{
						clearbtn.doClick();
						listener.sendfinishfiltermsg();
					}	
			} 
		} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			// Escape only empties the text in mode 1; in any other mode it closes the bar.
			if (this.propsearchpanel == 1)
				clearperformed();
			else  {
				closeperformed();
				listener.sendfinishfiltermsg();
			}
		} else if (listener.isFindKeyPressed(e)) {
			findfield.selectAll();
			findfield.requestFocus();
		}

	}

	/**
	 * Notify to the listener that is necessary find the <b>text</b>.
	 */
	private void listenerfindText(String text) {
		listenerfindText(text, true);
	}

	private void listenerfindText(String text, boolean directionforward) {
		// Every search request goes through here, so the case and filter flags are read at the
		// moment of the call.
		listener.findText(text, directionforward, casesensitivebtn.isSelected(), isFilterItems());
	}

	/**
	 * Set the font for this component.
	 */
	public void setFontFindComponents(Font f) {

		// Updates each part that exists; the filter and navigation buttons keep their own font.
		if (panelbutton != null)
			panelbutton.setFont(f);
		if (panelfind != null)
			panelfind.setFont(f);
		if (closebtn != null)
			closebtn.setFont(f);
		if (clearbtn != null)
			clearbtn.setFont(f);
		if (casesensitivebtn != null)
			casesensitivebtn.setFont(f);
		if (findfield != null)
			findfield.setFont(f);
		if (findcombo != null)
			findcombo.setFont(f);
	}

	/**
	 * Return the current active font used fromthe search panel.
	 * 
	 * @return a <code>Font</code>
	 */
	public Font getFontFindComponents() {

		if (panelfind != null)
			return panelfind.getFont();
		return null;
	}
	
	/**
	 * Return the current input text.
	 * 
	 * @return the text of the search field
	 */
	public String getFindFieldText() {
		return (findfield.getText());
	}
	
	/**
	 * Return true is the case sensitive button is selected, otherwise return
	 * false.
	 * 
	 * @return
	 */
	public boolean isCasesensitive() {
		return casesensitivebtn.isSelected();
	}		 

	/**
	 * Set the search settings from the passed array.
	 * 
	 * @param sets
	 */
	public void setSettings(boolean[] sets) {
		// The array must hold at least six entries, indexed the same way as
		// setSearchPanelSetting's ids. A shorter array throws at its first missing index, after
		// the earlier settings have been applied.
		setFilterItems(sets[0]);
		setShowFilterButton(sets[1]);
		setShowNavigationButtons(sets[2]);
		setShowCleanButton(sets[3]);
		setFilterCaseSensitive(sets[4]);
		setShowCaseSensitiveButton(sets[5]);
	}

	public boolean isFilterItems() {
		return filterItems;
	}

	private void intSetFilterItems(boolean filterItems) {
		// Unlike most handlers this checks for a missing listener, so the flag can be set before
		// setFindListener.
		this.filterItems = filterItems;
		if (listener != null)
			listenerfindText(findfield.getText());
	}

	public void setFilterItems(boolean filterItems) {
		// Acts only on a real change. It updates the checkbox's state and border just as its
		// action listener would, then reruns the search.
		if (this.filterItems != filterItems) {
			this.filterBtn.setSelected(filterItems);
			this.filterBtn.setBorderPainted(filterItems);			
			if (filterItems) {
				this.filterBtn.setBorder(BorderFactory.createLoweredBevelBorder());
			} else {
				this.filterBtn.setBorder(BorderFactory.createRaisedBevelBorder());
			}
			intSetFilterItems(filterItems);
		}
	}


	public void setShowFilterButton(boolean showFilterBtn) {
		if (this.showFilterBtn != showFilterBtn) {
			this.showFilterBtn = showFilterBtn;
			int leftComponentCount = getLeftComponentCount();
			// A zero count leaves the old column count in place, since GridLayout rejects zero
			// rows and columns together.
			if (leftComponentCount > 0){
				((GridLayout) this.leftPanel.getLayout()).setColumns(leftComponentCount);
			}
			if (this.showFilterBtn) {
				// add appends at the end, so an existing close button stays ahead of the filter
				// button.
				this.leftPanel.add(filterBtn);
			} else {
				this.leftPanel.remove(filterBtn);
			}
			leftPanel.doLayout();
			this.rightPanel.doLayout();
			this.doLayout();
			revalidate();
		}
	}

	public void setShowCaseSensitiveButton(boolean showCsbtns) {
		if (this.showCSBtn != showCsbtns) {
			this.showCSBtn = showCsbtns;
			updateRightPanel();
		}
	}
	
	private void updateLeftPanel(boolean add )
	{
		// Rebuilds the panel from scratch. With add true it attaches leftPanel at WEST only when
		// exactly one component remains; with add false it detaches it when none remain. Example:
		// hiding close with the filter hidden gives 0 and removes the panel, and showing close
		// again gives 1 and re-adds it.
		int leftComponentCount = getLeftComponentCount();
		leftPanel.removeAll();
		if (leftComponentCount > 0){
			((GridLayout) this.leftPanel.getLayout()).setColumns(leftComponentCount);
		}
		// Like getLeftComponentCount this checks propsearchpanel, so it adds closebtn only when
		// one was created.
		if (this.showCloseBtn && this.propsearchpanel == 0)
			leftPanel.add(closebtn);
		if (this.showFilterBtn)
			leftPanel.add(filterBtn);
		if (add)
		{
		if (leftComponentCount == 1)
			this.add(leftPanel, BorderLayout.WEST);
		} else {
			if (leftComponentCount == 0)
				this.remove(leftPanel);
		}
		leftPanel.doLayout();
		leftPanel.revalidate();
		this.rightPanel.doLayout();
		findcombo.repaint();
		this.doLayout();
		revalidate();
	}

	private void updateRightPanel()
	{
		// Empties the panel and re-adds the shown buttons in fixed order; when nothing is shown
		// the old column count stays.
		rightPanel.removeAll();
		int rightComponentCount = getRightComponentCount();
		if (rightComponentCount > 0){
			((GridLayout) this.rightPanel.getLayout()).setColumns(rightComponentCount);
		}
		if (this.showNavBtns) {
			rightPanel.add(prevBtn);
			rightPanel.add(nextBtn);
		}
		if (this.showClearBtn)
			rightPanel.add(clearbtn);
		if (this.showCSBtn)
			rightPanel.add(casesensitivebtn);
		this.doLayout();		
		this.rightPanel.doLayout();
		leftPanel.doLayout();
		findcombo.repaint();
		revalidate();
	}

	public void setShowCleanButton(boolean showCleanButton) {
		if (this.showClearBtn != showCleanButton) {
			this.showClearBtn = showCleanButton;
			updateRightPanel();
		}
	}

	public void setShowNavigationButtons(boolean showNavBtns) {
		if (this.showNavBtns != showNavBtns) {
			this.showNavBtns = showNavBtns;
			updateRightPanel();
		}
	}

	public void setShowCloseButton(boolean showCloseBtn) {
		if (this.showCloseBtn != showCloseBtn) {
			this.showCloseBtn = showCloseBtn;
			// Passes the new flag as add, so the panel is only ever attached when showing and
			// detached when hiding.
			updateLeftPanel(this.showCloseBtn);
		}
	}

	public boolean isShowCloseButton() {
		return this.showCloseBtn;
	}
	
	public void setFilterCaseSensitive(boolean filterCasesensitive) {
		if (this.filterCaseSensitive != filterCasesensitive) {
			// Replaces the toggle's icon, set in the constructor, with a bundled image; the
			// selected icon is left as it was.
			casesensitivebtn
					.setIcon(new ImageIcon(getClass().getResource(filterCasesensitive ? CS_IMAGE : CIS_IMAGE)));
			casesensitivebtn.setActionCommand(filterCasesensitive ? CIS_IMAGE : CS_IMAGE);
			// Only this flag changes: the toggle's selection, which isCasesensitive and findText
			// read, is not touched.
			intSetFilterCaseSensitive(filterCasesensitive);
		}
	}

	private void intSetFilterCaseSensitive(boolean filterCaseSensitive) {
		this.filterCaseSensitive = filterCaseSensitive;
	}

	public void setSearchPanelSetting(short settingId, boolean value) {
		// Ids 0 to 5 map to the same setters as setSettings' indexes; any other id only refreshes
		// the layout.
		switch (settingId) {
		case 0:
			setFilterItems(value);
			break;
		case 1:
			setShowFilterButton(value);
			break;
		case 2:
			setShowNavigationButtons(value);
			break;
		case 3:
			setShowCleanButton(value);
			break;
		case 4:
			setFilterCaseSensitive(value);
			break;
		case 5:
			setShowCaseSensitiveButton(value);
			break;
		}
		revalidate();
		doLayout();
		repaint();
	}
}
