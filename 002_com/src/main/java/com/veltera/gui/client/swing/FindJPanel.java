/*
 * Builds a search bar from an editable history combo box, a clear button, a match-case toggle and,
 * when propsearchpanel is 0, a close button, and turns user actions into calls on a FindListener.
 * Edits, Enter, the toggle and the clear button all reach the listener through listenerfindText,
 * which adds the toggle's current state. Enter also records the text in the combo's history. One
 * KeyListener, the panel itself, is shared by the field, the buttons and the panel, so keyboard
 * navigation and Enter or Escape handling live in keyPressed and keyReleased. setFindListener must
 * be called before any of these actions run, because they call the listener directly.
 */
package com.veltera.gui.client.swing;

import com.veltera.rts.Factory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class FindJPanel extends JPanel implements KeyListener {

	/**
	 * Side in pixels of the square buttons; components also get a minimum size of 0 wide by 24
	 * high, so they can shrink horizontally but keep their height.
	 */
	private static final int SIZEIMG = 24;
	private static final long serialVersionUID = 1246L;
	JPanel panelbutton = null;

	JPanel panelfind = null;

	JButton closebtn;

	JButton clearbtn;

	JToggleButton casesensitivebtn;

	JTextComponent findfield;
	/**
	 * findcombo holds the search history and findfield is its editor component, so typing in the
	 * combo edits findfield.
	 */
	ComboBox findcombo;

	Font font;

	/**
	 * The editor's border as built, captured before any findfieldsetBorder call replaces it.
	 */
	Border syntaxborderok;

	ImageIcon closeIcon;
	ImageIcon findIcon;
	ImageIcon clearIcon;
	ImageIcon casesensitiveIcon;
	ImageIcon casenotsensitiveIcon;

	/**
	 * 0 adds a close button and makes Escape close the bar; 1 makes Escape only clear the text;
	 * other values add no close button, and Escape closes the bar.
	 */
	int propsearchpanel = 0;

	/**
	 * Receives every search, clear, focus and finish notification; null until setFindListener is
	 * called.
	 */
	private FindListener listener;

	private Object makeObj(final String item) {
		return new Object() { public String toString() { return item; } };
	}
	/**
	 * findtyping above 0 turns on a search at every edit; acasesensitivefinded sets the toggle's
	 * initial state.
	 */
	public FindJPanel(Font fontpar,
					  ImageIcon closeIconpar,
					  ImageIcon findIconpar,
					  ImageIcon aclearIconbtn,
					  ImageIcon acasesensitiveIconbtn,
					  ImageIcon acasenotsensitiveIconbtn,
					  boolean acasesensitivefinded,
					  int propsearchpanelpar,
					  int findtyping) {
		font = fontpar;
		findIcon = findIconpar;
		closeIcon = closeIconpar;
		propsearchpanel=propsearchpanelpar;
		this.setLayout(new BorderLayout(2,2));
		this.setFont(fontpar);
        findcombo = new ComboBox(false, false);
        findcombo.setEditable(true);
        findcombo.setPlaceholder(Factory.getSysMsg("enter_text_to_search"));
        ((JLabel) findcombo.getRenderer()).setVerticalAlignment(SwingConstants.CENTER);
        // The cast relies on the combo's editor being a text component; all text reads and writes
        // go through this field.
        findfield = (JTextComponent) findcombo.getEditor().getEditorComponent();
        syntaxborderok = findfield.getBorder();
		// The same listener is registered on the field, the buttons and the panel, so keyPressed
		// and keyReleased tell sources apart by identity.
		findfield.addKeyListener(this);

		// Each insert, removal or attribute change re-runs the search immediately with the full
		// current text, so clearing the field also searches for the empty string.
		if (findtyping > 0){
			findfield.getDocument().addDocumentListener( new DocumentListener(){
				@Override
				public void changedUpdate(DocumentEvent e) {
					listenerfindText(findfield.getText());
				}
				@Override
				public void insertUpdate(DocumentEvent e) {
					listenerfindText(findfield.getText());
				}
				@Override
				public void removeUpdate(DocumentEvent e) {
					listenerfindText(findfield.getText());
				}
			});
		}

		clearbtn = new JButton(aclearIconbtn);
		// Empties the field, searches the empty text with immediate set to false, then signals the
		// end of filtering; with findtyping on, setText has already fired an immediate empty
		// search.
		clearbtn.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e)
			{
				clearperformed();
				listenerfindText(findfield.getText(),false);
				listener.sendfinishfiltermsg();
			}});
		clearbtn.addKeyListener(this);
		clearbtn.setToolTipText(Factory.getSysMsg("Clear"));

		casesensitivebtn = new JToggleButton();
		// Re-runs the current search so the results follow the new match-case setting.
		casesensitivebtn.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e)
			{
				listenerfindText(findfield.getText());
			}});
		casesensitivebtn.addKeyListener(this);
		casesensitivebtn.setPreferredSize(new Dimension(SIZEIMG, SIZEIMG));
		casesensitivebtn.setToolTipText(Factory.getSysMsg("match_case"));
		casesensitivebtn.setContentAreaFilled(true);
		casesensitivebtn.setIcon(acasenotsensitiveIconbtn);
		casesensitivebtn.setSelectedIcon(acasesensitiveIconbtn);
		casesensitivebtn.setSelected(acasesensitivefinded);

		clearbtn.setBorderPainted(true);
		casesensitivebtn.setBorderPainted(true);
		clearbtn.setContentAreaFilled(true);
		clearbtn.setPreferredSize(new Dimension(SIZEIMG, SIZEIMG));

		// closebtn stays null unless propsearchpanel is 0, so the key handlers' comparisons
		// against it then never match.
		if (propsearchpanel==0) {
			closebtn = new JButton(closeIcon);
			closebtn.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent e)
				{
					closeperformed();
					listener.sendfinishfiltermsg();
				}});
			closebtn.addKeyListener(this);
			closebtn.setPreferredSize(new Dimension(SIZEIMG, SIZEIMG));
			closebtn.setMinimumSize(new Dimension(0, SIZEIMG));
			closebtn.setToolTipText(Factory.getSysMsg("close_find_bar"));
			closebtn.setContentAreaFilled(true);
			closebtn.setBorderPainted(true);
			closebtn.setFont(font);
			this.add(closebtn, BorderLayout.WEST);
		} else if (closebtn!=null)
			 this.remove(closebtn);

		findcombo.setFont(fontpar);
		clearbtn.setFont(fontpar);
		casesensitivebtn.setFont(fontpar);

		findcombo.setMinimumSize(new Dimension(0, SIZEIMG));
		clearbtn.setMinimumSize(new Dimension(0, SIZEIMG));
		casesensitivebtn.setMinimumSize(new Dimension(0, SIZEIMG));
		this.add(findcombo, BorderLayout.CENTER);
		JPanel rightpanel = new JPanel();
		rightpanel.setLayout(new BorderLayout());
		rightpanel.add(clearbtn, BorderLayout.WEST);
		rightpanel.add(casesensitivebtn, BorderLayout.EAST);
		this.add(rightpanel, BorderLayout.EAST);
		this.addKeyListener(this);
		this.setVisible(true);
		findfield.requestFocus();
	}

	/**
	 * Scans the history linearly by toString and adds the text only if no item equals it exactly:
	 * with history [abc, def], text def adds nothing and text DEF adds DEF. Empty text is treated
	 * like any other.
	 */
	private void findperformed()
	{
		// Add text to history box
		DefaultComboBoxModel model = (DefaultComboBoxModel) findcombo.getModel();
		String ff = findfield.getText();
		int size = findcombo.getItemCount();
		boolean present = false;
		int i = 0;
		while (!present && i < size) {
			if (findcombo.getItemAt(i).toString().equals(ff)) {
				present = true;
			}
			i++;
		}
		if (!present) {
			findcombo.addItem(ff);
			// Set again after the add so the editor still shows the searched text once the model
			// has changed.
			findfield.setText(ff);
		}
	}

	public void clearperformed()
	{
		findfield.setText("");
		findfield.requestFocus();
	}

	/**
	 * History is recorded before the text is cleared, and the listener gets selection and focus
	 * back before the clear notification.
	 */
	public void closeperformed()
	{
		findperformed();
		setVisible(false);
		listener.refreshSelection();
		listener.requestFocus();
		findfield.setText("");
		listener.findTextClear(false);
	}

	public void setFindListener(FindListener flisterp)
	{
		listener = flisterp;
	}

	public FindListener getFindListener()
	{
		return listener;
	}

	public void findfieldsetBorder(Border border)
	{
		if (findfield != null) {
			findfield.setBorder(border);
		}
	}

	public void findfieldrequestFocus()
	{
		if (findfield != null) {
			findfield.requestFocus();
		}
	}

	public void findfieldfindText()
	{
		// Does nothing when the field is empty, so this call never sends an empty search.
		if (findfield != null && findfield.getText()!=null && findfield.getText().length()>0) {
			listenerfindText(findfield.getText());
		}
	}

	public void findfieldfindText(boolean UseImmediate)
	{
		if (findfield != null && findfield.getText()!=null && findfield.getText().length()>0) {
			listenerfindText(findfield.getText(), UseImmediate);
		}
	}

	/**
	 * Enter from the field or from any source that is not a JButton signals the end of filtering;
	 * Enter on a push button is handled in keyReleased.
	 */
	public void keyTyped(KeyEvent e) {

		if (e.getKeyCode() == KeyEvent.VK_ENTER){
			Component comp= (Component)e.getSource();
			if (comp == findfield  || ! (comp instanceof JButton))
				listener.sendfinishfiltermsg();
		}
	}

	/**
	 * Arrow and Tab keys move focus between the bar's components and stop at the ends. Left and
	 * Right never leave the close button or the field, so the arrows still move the caret. Down
	 * stops at the clear button, Up and Shift+Tab stop at the close button, and Tab stops at the
	 * match-case toggle.
	 */
	public void keyPressed(KeyEvent key) {
		Component comp= (Component)key.getSource();
		switch (key.getKeyCode()) {
		case KeyEvent.VK_RIGHT:
			if (comp!=closebtn && comp!=findfield)
				comp.transferFocus();
			break;
		case KeyEvent.VK_DOWN:
			if (comp!=clearbtn)
				comp.transferFocus();
			break;
		case KeyEvent.VK_UP:
			if (comp!=closebtn)
				comp.transferFocusBackward();
			break;
		case KeyEvent.VK_LEFT:
			if (comp!=closebtn && comp!=findfield)
				comp.transferFocusBackward();
			break;
		case KeyEvent.VK_TAB:
			if (key.isShiftDown()) {
				if (comp!=closebtn)
					comp.transferFocusBackward();
			} else if (comp!=casesensitivebtn)
				comp.transferFocus();
			break;
		}
	}

	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER){
			Component comp= (Component)e.getSource();

			// The match-case toggle is a JToggleButton, not a JButton, so Enter on it falls to the
			// else branch and runs the search as Enter in the field does.
			if (comp!=findfield && comp instanceof JButton){
				if ((comp) == closebtn)
				{
					// doClick runs the button's own action listener, so close or clear follows the
					// same path as a mouse click.
					closebtn.doClick();
					listener.sendfinishfiltermsg();
				}
				else
					if ((comp) == clearbtn)
					{
						clearbtn.doClick();
						listener.sendfinishfiltermsg();
					}
			}
			else
			{
				findperformed();
				listenerfindText(findfield.getText(), false);
			}
		} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			if (propsearchpanel==1)
			{
				clearperformed();
			}
			else
			{
				closeperformed();
				listener.sendfinishfiltermsg();
			}
		}
		else if (listener.isFindKeyPressed(e)){
			findfield.selectAll();
			findfield.requestFocus();
		}
	}

	private void listenerfindText(String text) {
		listenerfindText(text, true);
	}

	/**
	 * Each search carries the toggle's current state. The one-argument form sets immediate to true
	 * and is used by typing, the toggle and findfieldfindText. Enter and clear pass false.
	 */
	private void listenerfindText(String text, boolean UseImmediate) {
		listener.findText(text, UseImmediate, casesensitivebtn.isSelected());
	}

	public void setFontFindComponents(Font font)
	{
		if (panelbutton!=null) panelbutton.setFont(font);
		if (panelfind  !=null) panelfind.setFont(font);
		if (closebtn   !=null) closebtn.setFont(font);
		if (clearbtn   !=null) clearbtn.setFont(font);
		if (casesensitivebtn !=null) casesensitivebtn.setFont(font);
		if (findfield  !=null) findfield.setFont(font);
		if (findcombo  !=null) findcombo.setFont(font);
	}

	/**
	 * Reads only panelfind, so it returns null while that field is unset, even after
	 * setFontFindComponents.
	 */
	public Font getFontFindComponents()
	{		
		if (panelfind != null) {
			return panelfind.getFont();
		}
		return null;
	}

	public String getFindFieldText()
	{
		return findfield.getText();
	}

	public boolean isCasesensitive()
	{
		return casesensitivebtn.isSelected();
	}

	/**
	 * Callbacks the panel drives: findText for each search, findTextClear on close,
	 * refreshSelection and requestFocus to hand control back, isFindKeyPressed to recognise the
	 * find shortcut, and sendfinishfiltermsg after Enter, clear, close or Escape.
	 */
	public interface FindListener {
		public void findText(String s, boolean useImmediate, boolean matchcase);
		public void findTextClear(boolean useImmediate);
		public void refreshSelection();
		public boolean isFindKeyPressed(KeyEvent e);
		public void requestFocus();
		public void sendfinishfiltermsg();
	}
}
