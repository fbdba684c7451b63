/*
 * Extends Swing's JComboBox so that every item added through it is stored as an internal Item
 * holding text, icon, optional row colors and attached data. The editor is picked from the native
 * and editable flags: a text field editor, a panel holding a label, or none, in which case the
 * combo handles keys itself. Key events from whichever component receives them go through
 * intProcessEvent, which turns Enter, the arrow keys, F4 and typed characters into one of four
 * outcome codes; each processEvent override then acts on that code. Text that reaches the editor
 * document, the panel label or the list renderer is passed through the regex input filter and then
 * the upper or lower case setting. The shared flags fireActionEvent, documentListenerEnabled and
 * checkItemIdentity are switched around model calls and put back afterwards. This lets those calls
 * run without action events, without popup scrolling, or with identity-based item equality.
 */
package com.veltera.gui.client.swing;

import com.veltera.rts.Factory;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DropMode;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.plaf.ComboBoxUI;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

/**
 * The casts to Item throughout this class rely on the model holding Item objects, which the
 * overridden addItem, insertItemAt and copyItems provide for the items added through them.
 */
public class ComboBox extends JComboBox implements EditableTextField {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Outcome codes from intProcessEvent. OK passes on an event that is not a key press. ABORT
	 * drops the event. ENTER_KEY passes it on with combo action events muted. OK_KEY_PRESSED
	 * passes on a key press, and the label-panel editor also sends that press on to the combo.
	 */
	private static final int OK = 0;
	private static final int ABORT = 1;
	private static final int ENTER_KEY = 2;
	private static final int OK_KEY_PRESSED = 3;
	
	/**
	 * Empty border with a 2-pixel left inset, given to the text editor in native mode in place of
	 * a visible frame.
	 */
	private static final Border NATIVE_BORDER = BorderFactory.createEmptyBorder(0, 2, 0, 0);
	
	protected String name;
	protected boolean iscontroleditor;
	private int upperLowerMethod; // FUNCTION TOUPPER o TOLOWER

	/**
	 * Read only while an EditableComboBoxEditor is being built, so changing it has no effect on an
	 * editor that already exists.
	 */
	private boolean defaultShortcutsEnabled = true;
	
	/**
	 * Maximum document length for the text editor, with 0 meaning no limit. The check compares the
	 * length before an insert, so an insert is accepted whole while the length is still below the
	 * limit.
	 */
	private int maxText;
	/**
	 * When both upper and lower are set, upper wins, because every place that changes case tests
	 * upper first.
	 */
	private boolean upper;
	private boolean lower;			
	
	/**
	 * Text-field editor used when the combo is editable. Its document applies the length limit,
	 * the input filter and the case change. Its document listener scrolls the open popup toward
	 * the first item whose text starts with what was typed.
	 */
	private class EditableComboBoxEditor extends JTextField implements
			ComboBoxEditor {
		private static final long serialVersionUID = 1L;

		/**
		 * Copy of the last item given to setItem, returned by getItem; typing in the field does
		 * not change it.
		 */
		private Object origItem;
		private String placeholder;
		private Color placeholderColor;

		/**
		 * Feeds each document edit into the combo's shared UndoManager. setItem detaches this
		 * listener while it replaces the text, so those changes cannot be undone.
		 */
		private final UndoableEditListener undoEditListener = new UndoableEditListener() { 
			@Override
			public void undoableEditHappened(UndoableEditEvent e) {
				undoManager.addEdit(e.getEdit());
			}
		};

		/**
		 * Ctrl+Z and Ctrl+Y run the combo's undo and redo, which only act while the combo is
		 * editable and the manager holds a matching edit.
		 */
		private final KeyListener undoKeyListener = new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent evt) {
				if (evt.getKeyCode() == KeyEvent.VK_Z && evt.isControlDown()) {
					undo();
				}
				if (evt.getKeyCode() == KeyEvent.VK_Y && evt.isControlDown()) {
					redo();
				}
			}
		};

		public EditableComboBoxEditor() {
			super();
			// When the limit has been reached, the whole insert is dropped without notice.
			// Otherwise the string is filtered first and its case changed second, before it
			// reaches the base document.
			setDocument(new PlainDocument() {
				private static final long serialVersionUID = 1L;

				@Override
				public void insertString(int offs, String str, AttributeSet a)
						throws BadLocationException {
					EditableComboBoxEditor jtf = EditableComboBoxEditor.this;
					if ((maxText == 0 || jtf.getDocument().getLength() < maxText)) {
						// Example: with filter [a-z], inserting a1b2 keeps ab, and the Factory
						// case conversion is then applied to ab.
						str = checkInInputFilter(str);
						if (upper)
							str = Factory.toUpperCase(str, upperLowerMethod);
						else if (lower)
							str = Factory.toLowerCase(str, upperLowerMethod);
						super.insertString(offs, str, a);
					}
				}
			});

			getDocument().addDocumentListener(new DocumentListener() {
				// Marks the text as changed for the Up and Down handling in intProcessEvent. Then,
				// only while the popup is open and its list is known, it finds the first item that
				// starts with the typed text (case ignored) and scrolls it into view.
				private void action() {
					ComboBox.this.textChanged = true;

					if (popupList == null || !isPopupVisible()) {
						return;
					}
					String text = EditableComboBoxEditor.this.getText()
							.toLowerCase();
					int cntItems = getItemCount();
					for (int i = 0; i < cntItems; i++) {
						String item = ((Item) getItemAt(i)).text.toLowerCase();
						if (item.startsWith(text)) {
							// A match above the first visible row is scrolled to directly. For a
							// match below, the target is the match plus the maximum row count,
							// capped at the item count, minus one, so the match lands at the top.
							// Example: 20 items, 8 rows, row 0 first visible, match at 5 gives
							// min(20, 13) - 1 = 12, so the view shows rows 5 to 12.
							int firstVisible = popupList.getFirstVisibleIndex();
							if (i == firstVisible) {
								return;
							}
							int idx;
							if (i < firstVisible) {
								idx = i;
							} else {
								idx = Math.min(cntItems, i
										+ ComboBox.this.getMaximumRowCount()) - 1;
							}
							popupList.ensureIndexIsVisible(idx);
							return;
						}
					}
				}

				public void removeUpdate(DocumentEvent e) {
					// documentListenerEnabled is cleared while the combo itself changes the text
					// or the model, so those changes neither set textChanged nor scroll the popup.
					if (ComboBox.this.documentListenerEnabled) {
						action();
					}
				}

				public void insertUpdate(DocumentEvent e) {
					if (ComboBox.this.documentListenerEnabled) {
						action();
					}
				}

				public void changedUpdate(DocumentEvent e) {
				}
			});
			getDocument().addUndoableEditListener(undoEditListener);
			addKeyListener(undoKeyListener);
			// The border is chosen here once; setDrawBorder calls it again when the draw flag
			// changes.
			setBorder();
			if(!defaultShortcutsEnabled)
				RemoteBaseGUIControl.disableDefaultShortcuts(getKeymap());
		}

		/**
		 * While the combo is disabled and a disabled color is set, that color replaces the field's
		 * own. The foreground follows the same rule, and the disabled text color uses
		 * disabledForeground whenever it is set.
		 */
		@Override
		public Color getBackground() {
			if (!ComboBox.this.isEnabled()
					&& ComboBox.this.disabledBackground != null) {

				return ComboBox.this.disabledBackground;
			} else {
				return super.getBackground();
			}
		}

		@Override
		public Color getForeground() {
			if (!ComboBox.this.isEnabled()
					&& ComboBox.this.disabledForeground != null) {

				return ComboBox.this.disabledForeground;
			} else {
				return super.getForeground();
			}
		}

		@Override
		public Color getDisabledTextColor() {
			if (ComboBox.this.disabledForeground != null) {
				return ComboBox.this.disabledForeground;
			} else {
				return super.getDisabledTextColor();
			}
		}

		/**
		 * Native mode uses NATIVE_BORDER. Otherwise the field drops its own border when the combo
		 * already draws a non-empty one, so only one frame shows, and keeps it when the combo has
		 * none.
		 */
		private void setBorder() {
			if (isNative) {
				setBorder(NATIVE_BORDER);
			} else if (hasBorder()) {
				setBorder(null);
			}
		}

		/**
		 * When an OutAcceptListener buffers the event, it is consumed here. Otherwise the shared
		 * key mapping decides what happens. Typed keys also go through the control-character check
		 * with the accepted list before normal processing.
		 */
		protected void processEvent(AWTEvent e) {
			if (getOutAcceptListener() != null
					&& getOutAcceptListener().bufferedOutAcceptEvent(
							new OutAcceptEvent(e))) {
				return;
			}

			switch (intProcessEvent(e)) {
			case OK:
			case OK_KEY_PRESSED:
				if (e.getID() == KeyEvent.KEY_TYPED) {
					RemoteBaseGUIControl.checkControlCharacter((KeyEvent) e,
							acceptedControlChars, this);
				}
				super.processEvent(e);
				break;
			// The overridden fireActionEvent checks this flag, so no combo action event is fired
			// while the Enter press is processed; the flag is set back right afterwards.
			case ENTER_KEY:
				ComboBox.this.fireActionEvent = false;
				super.processEvent(e);
				ComboBox.this.fireActionEvent = true;
				break;
			// ABORT and unknown codes drop the event, so Up and Down presses already handled in
			// intProcessEvent never reach the field.
			case ABORT:
			default:
			}

		}

		public Component getEditorComponent() {
			return this;
		}

		public Object getItem() {
			return origItem;
		}

		/**
		 * Only a change of text replaces the field contents and origItem. If the text already
		 * matches, origItem stays as it was even when the icon differs. The length limit is lifted
		 * for the setText so item text is not refused, and undo recording is paused. A null item
		 * empties the field.
		 */
		public void setItem(Object anObject) {
			getDocument().removeUndoableEditListener(undoEditListener);
			if (anObject != null) {
				Item item = (Item) anObject;
				String text = item.text;
				if (text == null) {
					text = "";
				}
				if (!text.equals(getText())) {
					int origMaxText = maxText;
					maxText = 0;
					setText(item.toString());
					maxText = origMaxText;
					// A copy is stored, so later changes made to the model's Item through
					// modifyItemAt do not alter what getItem returns.
					origItem = new Item(item.text, item.icon);					
				}
			} else {
				setText(""); 
				origItem = null;
			}
			getDocument().addUndoableEditListener(undoEditListener);
		}
		
	    /**
	     * The placeholder is drawn after normal painting, only when one is set and the field is
	     * empty. It is drawn at the left inset, with its baseline one maximum ascent below the top
	     * inset, in placeholderColor or else the disabled text color.
	     */
	    @Override
	    protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			if (placeholder == null || placeholder.length() == 0 || getText().length() > 0) {
				return;
			}
			final Graphics2D g2 = (Graphics2D) g;
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setColor(placeholderColor != null ? placeholderColor : getDisabledTextColor() );
			g2.drawString(placeholder, getInsets().left, g.getFontMetrics().getMaxAscent() + getInsets().top);
		}

	}

	/**
	 * Panel editor for a combo that is neither native nor editable. A label inside it shows the
	 * selected item's text and icon, toggles the popup when pressed, and takes the selection
	 * colors through selectAll and clearSelection.
	 */
	private class UneditableComboBoxEditor extends JPanel implements
			ComboBoxEditor {
		private static final long serialVersionUID = 1L;
		
		private Object origItem;
		
		JLabel label;

		/**
		 * Set by setFont; getPreferredWidth reads it to measure the label text.
		 */
		private FontMetrics fm;

		public UneditableComboBoxEditor() {
			super();
			// With no layout manager, setBounds sizes the label directly.
			setLayout(null); 

			// The label reports itself enabled while a disabledForeground is set. With the combo
			// disabled, it therefore paints its text in that color instead of the look-and-feel's
			// disabled style.
			label = new JLabel() {
				public Color getBackground() {
					if (!ComboBox.this.isEnabled()
							&& ComboBox.this.disabledBackground != null) {

						return ComboBox.this.disabledBackground;
					} else {
						return super.getBackground();
					}
				}

				public Color getForeground() {
					if (!ComboBox.this.isEnabled()
							&& ComboBox.this.disabledForeground != null) {

						return ComboBox.this.disabledForeground;
					} else {
						return super.getForeground();
					}
				}

				public boolean isEnabled() {
					return ComboBox.this.isEnabled()
							|| ComboBox.this.disabledForeground != null;
				}
			};

			// A press on the label toggles the popup and moves focus to this panel, but only while
			// the combo is enabled.
			label.addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent me) {
					if (ComboBox.this.isEnabled()) {
						showPopup();
						UneditableComboBoxEditor.this.requestFocusInWindow();
					}
				}
			});
			label.setOpaque(true);
			setBorder();
			add(label);
		}

		public void setToolTipText(String text) {
			super.setToolTipText(text);
			if (label != null) {
				label.setToolTipText(text);
			}
		}

		private void setBorder() {
			if (!hasBorder()) {
				label.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 0,
						Color.lightGray));
			}
		}

		/**
		 * Once the label exists, mouse listeners go to it, because presses land on the label
		 * rather than on the panel. Before the label is created, they go to the panel.
		 */
		public void addMouseListener(MouseListener l) {
			if (label != null) {
				label.addMouseListener(l);
			} else {
				super.addMouseListener(l);
			}
		}

		public void removeMouseListener(MouseListener l) {
			if (label != null) {
				label.removeMouseListener(l);
			} else {
				super.removeMouseListener(l);
			}
		}

		/**
		 * label.isEnabled also treats a set disabledForeground as enabled, but the mouse handler
		 * has already required the combo itself to be enabled.
		 */
		private void showPopup() {
			if (label.isEnabled()) {
				ComboBox.this.setPopupVisible(!ComboBox.this.isPopupVisible());
			}
		}

		public void setFont(Font font) {
			super.setFont(font);
			if (label != null) {
				label.setFont(font);
			}
			fm = getFontMetrics(font);
		}

		/**
		 * The label gets the panel's height and at least the panel's width, widened to fit the
		 * text and icon when an item is selected.
		 */
		public void setBounds(int x, int y, int w, int h) {
			super.setBounds(x, y, w, h);
			label.setSize(getPreferredWidth(w), h);
		}

		/**
		 * Works like the text editor's version, except for OK_KEY_PRESSED. In that case the press
		 * is retargeted to the combo and run through the combo's processEvent, which repeats the
		 * buffered-listener check and then does the combo's normal key handling.
		 */
		protected void processEvent(AWTEvent e) {
			if (getOutAcceptListener() != null
					&& getOutAcceptListener().bufferedOutAcceptEvent(
							new OutAcceptEvent(e))) {
				return;
			}

			switch (intProcessEvent(e)) {
			case OK:
				super.processEvent(e);
				break;
			case ENTER_KEY:
				ComboBox.this.fireActionEvent = false;
				super.processEvent(e);
				ComboBox.this.fireActionEvent = true;
				break;
			case OK_KEY_PRESSED:
				super.processEvent(e);
				e.setSource(ComboBox.this);
				ComboBox.this.processEvent(e); 
				break;
			case ABORT:
			default:
			}
		}

		public Component getEditorComponent() {
			return this;
		}

		public Object getItem() {
			return origItem;
		}

		public void setItem(Object anObject) {
			if (anObject != null) {
				Item item = (Item) anObject;
				String text = item.getText();
				if (text == null) {
					text = "";
				}
				if (!text.equals(label.getText())) {
					text = checkInInputFilter(text);
					if (upper)
						text = Factory.toUpperCase(text, upperLowerMethod);
					else if (lower)
						text = Factory.toLowerCase(text, upperLowerMethod);
					label.setText(text);
					label.setIcon(item.getIcon());
					origItem = new Item(item.text, item.icon);					
				}
			} else {
				label.setText("");
				origItem = null;
			}
		}

		/**
		 * With nothing selected, the given width is used. Otherwise the width is the text width
		 * plus 10, plus the icon width and gap when there is an icon, with the given width as the
		 * minimum. Example: 60 px text, 16 px icon, gap 4 and a given 70 give max(70, 90) = 90.
		 */
		private int getPreferredWidth(int w) {
			if (ComboBox.this.getSelectedIndex() == -1) {
				return w;
			}
			int width = 0;
			width += fm.stringWidth(label.getText()) + 10;
			if (label.getIcon() != null) {
				width += label.getIcon().getIconWidth() + label.getIconTextGap();
			}
			return Math.max(w, width);
		}

		/**
		 * JComboBox registers itself here when the editor is installed; ignoring the call means
		 * the panel never starts the combo's editor action handling.
		 */
		public void addActionListener(ActionListener l) {
		}

		public void removeActionListener(ActionListener l) {
		}
		
		/**
		 * setBackground and setForeground write straight into the combo's noSelBG and noSelFG, the
		 * unselected colors that clearSelection puts back on the label. The getters return those
		 * values once they are set.
		 */
		public Color getBackground() {
			if(noSelBG != null)
				return noSelBG;
			return super.getBackground();
		}
		
		public void setBackground(Color c) {
			if (label != null) {
				label.setBackground(c);
			} else { 
				super.setBackground(c); 
			} 
			noSelBG = c; 
		}
		
		public void setForeground(Color c) {
			if (label != null) {
				label.setForeground(c);
			} else {
				super.setForeground(c);
			}
			noSelFG = c; 
		}
		
		public Color getForeground() {
			if(noSelFG != null)
				return noSelFG;
			return super.getForeground();
		}
		
		/**
		 * Shows selection by painting the label with the selection colors taken from a plain
		 * JTextField in the combo's constructor.
		 */
		public void selectAll() {
			if (label != null) {
				if(selBG != null)
					label.setBackground(selBG);
				if(selFG != null)
					label.setForeground(selFG);
			}
		} 	  
			
		public void clearSelection() {
			label.setBackground(noSelBG);
			label.setForeground(noSelFG);
		}
	}

	/**
	 * Renders each popup row. It also records the popup JList in popupList, which the document
	 * listener, the Enter handling and the key selection manager read, so popupList stays null
	 * until the popup has rendered once.
	 */
	private class LabelCellRenderer extends JLabel implements ListCellRenderer {
		private static final long serialVersionUID = 1L;
		
		private Color rendererBackground;
		private Color rendererForeground; 
		
		private Color rendererSelBackground;
		private Color rendererSelForeground;
	
		private Item currItem;

		public LabelCellRenderer() {
			setBorder(BorderFactory.createEmptyBorder(0, 1, 0, 0));
		}
	
		/**
		 * Null colors fall back. Selected rows use the list's selection colors. Unselected rows
		 * use the item's own colors first and then these renderer colors.
		 */
		void setNoSelBG(Color c) {
			rendererBackground = c;
		}
	
		void setNoSelFG(Color c) {
			rendererForeground = c;
		}
	
		void setSelBG(Color c) {
			rendererSelBackground = c;
		}
	
		void setSelFG(Color c) {
			rendererSelForeground = c;
		}
	
		public Component getListCellRendererComponent(@SuppressWarnings("rawtypes") JList list,
				Object value, int index, boolean isSelected, boolean cellHasFocus) {
	
			popupList = list;
			setOpaque(true);
			if (value != null) {
				currItem = (Item) value;
				String text = currItem.getText();
				text = checkInInputFilter(text);
				if (upper)
					text = Factory.toUpperCase(text, upperLowerMethod);
				else if (lower)
					text = Factory.toLowerCase(text, upperLowerMethod);
				setText(text);
				setIcon(currItem.getIcon());
				if (isSelected) {
					setBackground(rendererSelBackground != null ? rendererSelBackground : list.getSelectionBackground());
					setForeground(rendererSelForeground != null ? rendererSelForeground : list.getSelectionForeground());
				} else {
					setBackground(currItem.getBackground() != null ? currItem.getBackground() : rendererBackground);
					setForeground(currItem.getForeground() != null ? currItem.getForeground() : rendererForeground);
				}
			} else {
				setText("");
				setIcon(null);
			}
			return this;
		}

		// if too long the text is truncated
		public void setBounds(int a, int b, int width, int height) {
			// Truncation only happens in native mode without an editor, and only for text that is
			// not HTML. Characters are removed from the end one at a time until the text, icon,
			// gap and horizontal insets fit strictly inside the width, keeping at least one
			// character. Example: width 50 and extra 10 shrink the text until it is 39 px or less.
			if(width>0){
				if (editor == null && isNative && currItem != null) {
					String curtxt = getText();
					
					if (!curtxt.toLowerCase().startsWith("<html>")) { //$NON-NLS-1$
						int old = curtxt.length();
						FontMetrics fm = getFontMetrics(getFont());
						int stringWidth = fm.stringWidth(curtxt);
						int extra = (currItem.getIcon() != null ? currItem.getIcon().getIconWidth() : 0) + getIconTextGap() + (getInsets().left + getInsets().right);
						int labelWidth = stringWidth + extra;
						while (labelWidth >= width) {
							if (curtxt.length() <= 1) {
								break;
							}
							curtxt = curtxt.substring(0, curtxt.length() - 1);
							stringWidth = fm.stringWidth(curtxt);
							labelWidth = stringWidth + extra;
						}
						if (curtxt.length() < old) {
							setText(curtxt);
						}
					}
				}
			}
			super.setBounds(a, b, width, height);
		}
	} 
	
	/**
	 * Model element for all items added through this class. Two items are equal when their text
	 * and icon are equal, with two nulls counting as equal. While checkItemIdentity is on, only
	 * the same object matches. The renderer reads the Color fields.
	 */
	private class Item {
		String text;
		Icon icon;
		Object hiddendata;
		private int color;
		private int backgroundColor;
		private int foregroundColor;
		private Color foreground;
		private Color background;

		Item(String text) {
			this.text = text;
		}
		
		Item(String text, Icon icon) {
			this.text = text;
			this.icon = icon;
		}

		/**
		 * The text returned here is what itemToIndex matches against and what JComboBox shows for
		 * the item.
		 */
		public String toString() {
			return text;
		}

		public void setText( String text ){
			this.text = text;
		}
		
		public void setHiddenData( Object data ){
			this.hiddendata = data;
		}

		public Object getHiddenData(){
			return this.hiddendata;
		}

		public String getText(){
			return this.text;
		}
		
		public void setIcon( Icon icon ){
			this.icon = icon;
		}

		public Icon getIcon(){
			return this.icon;
		}
		
		/**
		 * Example: Item("A", null) equals another Item("A", null) while identity is off. During
		 * getSelectedIndex and setSelectedIndex identity is forced on, so duplicate entries are
		 * told apart by object.
		 */
		public boolean equals(Object obj) {
			if (checkItemIdentity) {
				return obj == this;
			}

			if (!(obj instanceof Item)) {
				return false;
			}

			Item cbi = (Item) obj;
			boolean bRetval = true;
			if (text != null) {
				if (cbi.text != null) {
					bRetval &= text.equals(cbi.text);
				} else {
					bRetval = false;
				}
			} else {
				bRetval &= (cbi.text == null);
			}
			   		
			if (icon != null) {
				if (cbi.icon != null) {
					bRetval &= icon.equals(cbi.icon);
				} else {
					bRetval = false;
				}
			} else {
				bRetval &= (cbi.icon == null);
			}	
			
			return bRetval;
		}
		
		public Color getForeground() {
			return foreground; 
		}

		public Color getBackground() {
			return background; 
		}

		public void setColor(int i) {
			color = i;
		}
		
		public void setBackgroundColor(int i){
			backgroundColor = i;
		}
		
		public void setForegroundColor(int i){
			foregroundColor = i;
		}
		
		public void setForeground(Color c){
			foreground = c;
		}
		
		public void setBackground(Color c){
			background = c;
		}
	}

	
	/**
	 * Checked by the overridden fireActionEvent. It is cleared around Enter handling, removals,
	 * select and other model calls so those calls fire no action event.
	 */
	private boolean fireActionEvent = true;
	protected OutAcceptListener oaListener;
	private boolean drawBorder = true;

	/**
	 * The current editor component, or null in native non-editable mode, where the combo itself
	 * receives keys, focus and mouse listeners.
	 */
	private JComponent editor;

	/**
	 * Key listeners added through addKeyListener. When F4 does not open the popup, intProcessEvent
	 * drops the event, so it calls these listeners by hand.
	 */
	private ArrayList editorKeyListeners = new ArrayList();

	private LabelCellRenderer renderer = new LabelCellRenderer();

	private boolean isEditable;
	private Color disabledBackground;
	private Color disabledForeground;
	private Color background;
	private Color foreground;  
	/**
	 * When true, F4 passes through to open the popup; when false, F4 is only handed to the
	 * recorded key listeners.
	 */
	private boolean f4DropsCombo = true;
	
	private JList popupList;
	private boolean documentListenerEnabled = true;
	/**
	 * Set by any user edit to the editor text. The next Up or Down press clears it and selects the
	 * item matching the text instead of moving one step.
	 */
	private boolean textChanged;
	private boolean isNative;

	/**
	 * Type-ahead state used with bufferSelectionKeys. It holds the printable characters typed and
	 * the time of the last one, and is reset after a pause of ComboBox.timeFactor milliseconds, or
	 * 1000 when the UI has no value.
	 */
	private long time;
	private StringBuffer prefix = new StringBuffer();
	private boolean bufferSelectionKeys;
	private final Long timeFactor = (Long) UIManager
			.get("ComboBox.timeFactor");
	 
	private Color selBG, selFG, noSelBG, noSelFG;
	
	private final UndoManager undoManager = new UndoManager();
	
	private char[] acceptedControlChars;

	private boolean checkItemIdentity;
	
	private FromToTransferHandler ftth = null;
	
	private String inputFilter;
	
	/**
	 * Stores the selection and plain colors of a default JTextField for selectAll and
	 * clearSelection, and installs the row renderer. It also makes non-native combos editable in
	 * JComboBox's sense. The constructor creates none of the custom editors; setEditable does
	 * that.
	 */
	public ComboBox(boolean isNative, boolean bufferSelectionKeys) {
		super();
		this.isNative = isNative;
		this.bufferSelectionKeys = bufferSelectionKeys;
		JTextField f = new JTextField();
		selBG = f.getSelectionColor();
		selFG = f.getSelectedTextColor();
		noSelBG = f.getBackground();
		noSelFG = f.getForeground();
		
		super.setRenderer(renderer);
		super.setEditable(!isNative);

		if(name != null){
			setName(name);
		}
		
		if (this.bufferSelectionKeys) {
			// Matches the buffered prefix instead of the single key. It searches the open popup
			// list, or a temporary list over the model, for the first item starting with the
			// prefix from index 0, ignoring case. An empty prefix returns -1.
			setKeySelectionManager(new KeySelectionManager() {
				public int selectionForKey(char charKey, ComboBoxModel model) {
					if (prefix.length() <= 0) {
						return -1;
					}
					Object oList;
					if (popupList != null && isPopupVisible()) {
						oList = popupList;
					} else {
						oList = new javax.swing.JList(model);
					}
					return ((javax.swing.JList) oList)
							.getNextMatch(prefix.toString(), 0,
									javax.swing.text.Position.Bias.Forward);
				}
			});
		}

		addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
			// Opening the popup of an editable combo selects the editor contents.
			public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent event) {
				if (    isEditable){
					selectAll();
				}
			}

			public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent event) {
			}

			public void popupMenuCanceled(javax.swing.event.PopupMenuEvent event) {
			}
		});

		// On the JDK's Windows look and feel, a custom UI class is loaded by name; any failure is
		// printed and the default UI stays.
		if (isWindowsLaf()) {
			try {
				setUI((ComboBoxUI) Class.forName(
						"com.veltera.gui.client.swing.VelteraWindowsComboBoxUI")
						.newInstance());
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	public boolean isNative(){
		return isNative;
	}
	
	/**
	 * Wraps the value's string form in a new Item, so getItemAt returns an Item and not the value
	 * passed in. The document listener is off because adding the first item can select it and set
	 * the editor text.
	 */
	public void addItem(Object item) {
		documentListenerEnabled = false;
		super.addItem(new Item(item.toString()));
		documentListenerEnabled = true;
	}

	public void insertItemAt(Object item, int ix) {
		documentListenerEnabled = false;
		super.insertItemAt(new Item(item.toString()), ix);
		documentListenerEnabled = true;
	}

	
	public void actionPerformed(ActionEvent aevent) {
	}

	/**
	 * Shared key mapping for the combo and both editors. Enter commits the highlighted popup row
	 * first. Up and Down without Alt are handled here and dropped. F4 either passes on or is
	 * replayed and dropped. Other key presses feed the type-ahead buffer, and every event that is
	 * not a key press comes back as OK.
	 */
	private int intProcessEvent(AWTEvent evt) {
		switch (evt.getID()) {
		case KeyEvent.KEY_PRESSED:
			KeyEvent jke = (KeyEvent) evt;
			switch (jke.getKeyCode()) {
			case KeyEvent.VK_ENTER:
				if (isPopupVisible() && popupList != null) {
					int idx = popupList.getSelectedIndex();
					if (idx >= 0) {
						setSelectedIndex(idx);
					}
				}
				return ENTER_KEY;
			case KeyEvent.VK_UP:
			case KeyEvent.VK_DOWN:
				if (jke.isAltDown()) {
					return OK_KEY_PRESSED;
				}
				// After typing, the first press selects what itemToIndex finds for the current
				// text, or clears the selection when nothing is found. An item that is already
				// selected is first deselected silently, so reselecting it resets the editor text.
				// Without typing, the press moves one step within bounds. For example, Down with
				// nothing selected picks index 0.
				int idx = getSelectedIndex();
				if (textChanged) {
					int si = itemToIndex(getText());
					if (idx >= 0 && idx == si) {
						select(-1);
					}
					setSelectedIndex(si);
					textChanged = false;
				} else if (jke.getKeyCode() == KeyEvent.VK_UP) {
					if (idx > 0) {
						setSelectedIndex(idx - 1);
					}
				} else {
					if (idx < getItemCount() - 1) {
						setSelectedIndex(idx + 1);
					}
				}
				
				return ABORT;
				
			case KeyEvent.VK_F4:
				if(isF4DropsCombo()){
					return OK_KEY_PRESSED;
				}else{
					ListIterator i = editorKeyListeners.listIterator();
					while (i.hasNext()) {
						((KeyListener) i.next()).keyPressed((KeyEvent)evt);
					}
				}
				return ABORT;

			default:
				
				if (bufferSelectionKeys) {
					if (isPrintableChar(jke.getKeyChar())) {
						// A printable key within the time factor of the last one extends the
						// prefix, a later one starts a new prefix, and a non-printable key empties
						// it. Example with 1000 ms: a at 0 and b at 400 give ab, then c at 1500
						// gives c.
						long ctime = jke.getWhen();
						long tf = timeFactor != null ? timeFactor
								.longValue() : 1000L;
						if (time > 0 && ctime - time >= tf) {
							prefix = new StringBuffer();
						}
						time = ctime;
						prefix.append(jke.getKeyChar());
					} else {
						time = 0;
						prefix = new StringBuffer();
					}
				}
			}
			return OK_KEY_PRESSED;

		default:
			return OK;
		}
	}

	/**
	 * Builds a new editor on every call. Listeners attached to an earlier editor are not moved to
	 * it, so call this before adding key, focus and mouse listeners.
	 */
	public void setEditable(boolean anEditable) {
		isEditable = anEditable;
		if (isNative && isEditable) {
			super.setEditable(true);
		}
		if (isEditable) {
			editor = new EditableComboBoxEditor();
		} else if (!isNative) {
			editor = new UneditableComboBoxEditor();
		} else {
			editor = null;
		}
		if (editor != null) {
			super.setEditor((ComboBoxEditor) editor);
			// F4 toggles the popup later on the event queue unless the combo is marked as a
			// control editor. The visibility is read now, before other handlers run.
			editor.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_F4) {
						if (!iscontroleditor) {
							final boolean b = !isPopupVisible();
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									setPopupVisible(b);
								}
							});
						}
					}
				}
			});
		}
	}

	/**
	 * Only the native combo without an editor maps its own events. With an editor, the editor's
	 * processEvent does the mapping, and the combo passes everything on after the
	 * buffered-listener check.
	 */
	protected void processEvent(AWTEvent evt) {
		if (getOutAcceptListener() != null
				&& getOutAcceptListener().bufferedOutAcceptEvent(
						new OutAcceptEvent(evt))) {
			return;
		}

		if (editor == null && isNative) {
			switch (intProcessEvent(evt)) {
			case OK:
			case OK_KEY_PRESSED:
				super.processEvent(evt);
				break;
			case ENTER_KEY:
				fireActionEvent = false;
				super.processEvent(evt);
				fireActionEvent = true;
				break;
			case ABORT:
			default:
			}
		} else {
			super.processEvent(evt);
		}

	}

	/**
	 * Listeners go where key events arrive: to the editor when there is one, and to the combo
	 * otherwise. A non-native combo without an editor does not record them for the F4 replay.
	 */
	public void addKeyListener(KeyListener l) {
		if (editor == null) {
			super.addKeyListener(l);
			if (isNative) {
				editorKeyListeners.add(l);
			}
		} else {
			editor.addKeyListener(l);
			editorKeyListeners.add(l);
		}
	}

	public void removeKeyListener(KeyListener l) {
		if (editor == null) {
			super.removeKeyListener(l);
			if (isNative) {
				editorKeyListeners.remove(l);
			}
		} else {
			editor.removeKeyListener(l);
			editorKeyListeners.remove(l);
		}
	}

	public void removeAllItems() {
		fireActionEvent = false;
		super.removeAllItems();
		fireActionEvent = true;
	}

	/**
	 * Removing the selected item, or any item while nothing is selected, is done with action
	 * events muted.
	 */
	public void removeItemAt(int idx) {
		if ((getSelectedIndex() == -1) || (getSelectedIndex() == idx)) {
			fireActionEvent = false;
			super.removeItemAt(idx);
			fireActionEvent = true;
		} else {
			super.removeItemAt(idx);
		}
	}

	public void addFocusListener(FocusListener l) {
		// if NATIVE, direct to super
		if (editor == null) {
			super.addFocusListener(l);
		} else {
			editor.addFocusListener(l);
		}
	}

	public void removeFocusListener(FocusListener l) {
		if (editor == null) {
			super.removeFocusListener(l);
		} else {
			editor.removeFocusListener(l);
		}
	}

	/**
	 * Adds the listener to the combo and to each child present now, such as the arrow button and
	 * the editor. Children added later do not get it.
	 */
	public void addMouseListener(MouseListener l) {
		super.addMouseListener(l);
		Component[] comps = getComponents();
		for (int i = 0; i < comps.length; i++) {
			comps[i].addMouseListener(l);
		}
	}

	public void removeMouseListener(MouseListener l) {
		super.removeMouseListener(l);
		Component[] comps = getComponents();
		for (int i = 0; i < comps.length; i++) {
			comps[i].removeMouseListener(l);
		}
	}
	
	protected Color background() {
		return background;
	}
	
	public void setBackground(Color c) {
		background = c;
		intSetBackground(c);
	}

	public boolean isDrawBorder() {
		return drawBorder;
	}

	public void setDrawBorder(boolean b) {
		drawBorder = b;
		if (isEditable) {
			((EditableComboBoxEditor) editor).setBorder();
		} else if (editor != null) {
			((UneditableComboBoxEditor) editor).setBorder();
		}
	}

	/**
	 * The color becomes the editor's background and the renderer's unselected row background. For
	 * native non-editable combos, it also becomes the combo's own background.
	 */
	private void intSetBackground(Color c) {
		if (editor != null) {
			editor.setBackground(c);
		}
		if (renderer != null) {
			renderer.setNoSelBG(c);
		}
		if (isNative && !isEditable) {
			super.setBackground(c);
		}
	}

	protected Color foreground() {
		return foreground;
	}

	public void setForeground(Color c) {
		foreground = c;
		intSetForeground(c);
	}

	private void intSetForeground(Color c) {
		if (editor != null) {
			editor.setForeground(c);
		}
		if (renderer != null) {
			renderer.setNoSelFG(c);
		}
		if (isNative && !isEditable) {
			super.setForeground(c);
		}
	}

	public void setFont(Font font) {
		super.setFont(font);
		if (editor != null) {
			editor.setFont(font);
		}
		if (renderer != null) {
			renderer.setFont(font);
		}
	}

	protected void fireActionEvent() {
		if (fireActionEvent) {
			super.fireActionEvent();
		}
	}

	/**
	 * Selects by index without firing an action event.
	 */
	void select(int idx) {
		fireActionEvent = false;
		setSelectedIndex(idx);
		fireActionEvent = true;
	}

	/**
	 * Forces identity equality, so JComboBox finds the selected Item object itself rather than the
	 * first item with the same text and icon.
	 */
	public int getSelectedIndex() {
		boolean old = checkItemIdentity;
		checkItemIdentity = true;
		int ix = super.getSelectedIndex();
		checkItemIdentity = old;
		return ix;
	}

	/**
	 * A negative index also clears the editor's selection and sets its item to null, which empties
	 * the shown text. Native combos repaint to show the change.
	 */
	public void setSelectedIndex(int idx) {
		documentListenerEnabled = false;
		boolean oldCI = checkItemIdentity;
		checkItemIdentity = true;
		super.setSelectedIndex(idx);
		checkItemIdentity = oldCI;
		if (idx < 0) {
			clearSelection();
			if (editor != null) {
				((ComboBoxEditor) editor).setItem(null);
			}
		}
		if (isNative) {
			repaint();
		}
		documentListenerEnabled = true;
	}

	/**
	 * Makes three passes over the item text: exact match, then match ignoring case, then the first
	 * item starting with the text ignoring case; -1 if none match. Example: for items Apple and
	 * apricot and input AP, only the prefix pass matches, returning 0. An empty string matches the
	 * first item.
	 */
	int itemToIndex(String aItem) {
		int max = getItemCount();
		for (int i = 0; i < max; i++) {
			if (getItemAt(i).toString().equals(aItem)) {
				return i;
			}
		}
		for (int i = 0; i < max; i++) {
			if (getItemAt(i).toString().equalsIgnoreCase(aItem)) {
				return i;
			}
		}
		aItem = aItem.toLowerCase();
		for (int i = 0; i < max; i++) {
			String item = getItemAt(i).toString().toLowerCase();
			if (item.startsWith(aItem)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * When nothing matches, the selection is left unchanged and -1 is returned.
	 */
	public int setSelectedItem(String aItem) {
		documentListenerEnabled = false;
		int siIdx = -1;
		siIdx = itemToIndex(aItem);
		if (siIdx >= 0) {
			setSelectedIndex(siIdx);
		}
		documentListenerEnabled = true;
		return siIdx;
	}

	/**
	 * A native combo without an editor shows selection by painting itself in the stored selection
	 * colors.
	 */
	public void selectAll() {
		if (editor != null) {
			documentListenerEnabled = false;
			((ComboBoxEditor) editor).selectAll();
			documentListenerEnabled = true;
		} else if (isNative) {
			super.setBackground(selBG);
			super.setForeground(selFG);
		}
	}

	public boolean isF4DropsCombo() {
		return f4DropsCombo;
	}

	public void setF4DropsCombo(boolean f4DropsCombo) {
		this.f4DropsCombo = f4DropsCombo;
	}

	/**
	 * Editable combos collapse the text selection to the start. The label editor gets its
	 * unselected colors back. Native combos get their colors back, preferring the disabled colors
	 * while disabled.
	 */
	public void clearSelection() { 
		if (isEditable) {
			documentListenerEnabled = false;
			((EditableComboBoxEditor) editor).select(0, 0);
			documentListenerEnabled = true;
		}
		else if (editor != null) { 
			((UneditableComboBoxEditor) editor).clearSelection();
		} 
		else if (isNative) {
			Color disabledBackground = getDisabledBackground();
			Color disabledForeground = getDisabledForeground();
			super
					.setBackground(!isEnabled() && disabledBackground != null ? disabledBackground
							: background);
			super
					.setForeground(!isEnabled() && disabledForeground != null ? disabledForeground
							: foreground);
		}  
	}  

	public void setMaxText(int mt) {
		maxText = mt;
	} 
	
   public void setCaretPosition(int pos) {
        if(isEditable) {
            ((EditableComboBoxEditor)editor).setCaretPosition(pos);
        }
    }
    
    public int getCaretPosition() {
        return isEditable ?  ((EditableComboBoxEditor)editor).getCaretPosition() : -1;
    }

	/**
	 * Without an editor, the result is the selected item's text, or an empty string when nothing
	 * is selected.
	 */
	public String getText() { 
		if (isEditable) {
			return ((EditableComboBoxEditor) editor).getText();
		} else if (editor != null) {
			return ((UneditableComboBoxEditor) editor).label.getText();
		}
		int si = getSelectedIndex();
		if (si >= 0) {
			return getItemAt(si).toString();
		} 
		return "";
	}

	/**
	 * Only the editable combo accepts text, and the document's filter, case change and length
	 * limit still apply to it.
	 */
	public void setText(String value) {
		if (isEditable) {
			documentListenerEnabled = false;
			((EditableComboBoxEditor) editor).setText(value);
			documentListenerEnabled = true;
		}
	}

	public void setUpper(boolean flag) {
		upper = flag;
	}
	
	public void setLower(boolean flag) {
		lower = flag;
	}
	
	/**
	 * Changes the Item in place without notifying the model, so views show the new text only when
	 * they next render or set the item.
	 */
	public void modifyItemAt(int idx, String str) {
		if(idx<0 || idx>=getItemCount())
			return;
		Item theItem = (Item)getItemAt(idx);
		theItem.setText(str);
	}	
	
	/**
	 * When the item is the selected one, it is removed, put back at the same index and reselected,
	 * so the editor and display pick up the new icon.
	 */
	public void modifyItemAt(int idx, Icon icon) {
		if(idx<0 || idx>=getItemCount())
			return;
		Item theItem = (Item)getItemAt(idx);
		theItem.setIcon(icon);
		if(getSelectedIndex()==idx){
			DefaultComboBoxModel model = (DefaultComboBoxModel)getModel();
			model.removeElement(theItem);
			model.insertElementAt(theItem, idx);
			setSelectedIndex(idx);
		}
	}
	
	public void modifyItemAt(int idx, String str, Icon icon) {
		if(idx<0 || idx>=getItemCount())
			return;
		Item theItem = (Item)getItemAt(idx);
		theItem.setText(str);
		theItem.setIcon(icon);
	}
	
	public void setHiddenDataAt(int idx, Object data) {
		if(idx<0 || idx>=getItemCount())
			return;
		else{
			Item theItem = (Item)getItemAt(idx);
			if (theItem!=null) {
				theItem.setHiddenData(data);
			}
		}
	}
	
	public Object getHiddenDataAt(int idx) {
		if(idx<0 || idx>=getItemCount())
			return null;
		else{
			Item theItem = (Item)getItemAt(idx);
			if (theItem!=null) {
				if(theItem.getHiddenData()!=null) {
					return theItem.getHiddenData();
				} 
				return null;
			}
			return null;
		}
	}
	
	public void setColorAt(int idx, int color, Color bkgnd, Color frgnd) {
		if(idx<0 || idx>=getItemCount())
			return;
		else{
			Item theItem = (Item)getItemAt(idx);
			if (theItem != null) {
				theItem.setColor(color);
				theItem.setBackground(bkgnd);
				theItem.setForeground(frgnd);
			}
		}
	} 
	
	public void setBackgroundColorAt(int idx, int color, Color bkgnd) {
		if(idx<0 || idx>=getItemCount())
			return;
		else{
			Item theItem = (Item)getItemAt(idx);
			if (theItem != null) {
				theItem.setBackgroundColor(color);
				theItem.setBackground(bkgnd);
			}
		}
	} 
	
	public void setForegroundColorAt(int idx, int color, Color frgnd) {
		if(idx<0 || idx>=getItemCount())
			return;
		else{
			Item theItem = (Item)getItemAt(idx);
			if (theItem != null) {
				theItem.setForegroundColor(color);
				theItem.setForeground(frgnd);
			}
		}
	}

	/**
	 * Becoming visible with no items forces a fresh layout.
	 */
	public void setVisible(boolean aFlag) {
		super.setVisible(aFlag);
		if (aFlag && getItemCount()==0) {
			revalidate();
			doLayout();
		}
	}

	public OutAcceptListener getOutAcceptListener() {
		return oaListener;
	}

	public boolean hasFocusEditor(){
		return editor != null ? editor.hasFocus() : false;
	}
	
	public Color getDisabledBackground() {
		return disabledBackground;
	}

	public void setDisabledBackground(Color disabledBackground) {
		this.disabledBackground = disabledBackground;
	}

	public Color getDisabledForeground() {
		return disabledForeground;
	}

	public void setDisabledForeground(Color disabledForeground) {
		this.disabledForeground = disabledForeground;
	} 
	
	public void myshowPopup() {
		SwingWorker worker = new SwingWorker(false) {
			public void launch() {
				setPopupVisible(true);
			}
		};
		worker.start();     
	} 
	
	/**
	 * True only when drawing is on and the combo's border has at least one non-zero inset. The
	 * editors use it to avoid drawing a second frame.
	 */
	private boolean hasBorder() {
		if (isDrawBorder()) {
			Border b = getBorder();
			if (b != null) {
				Insets i = b.getBorderInsets(this);
				if (i != null && !i.equals(new Insets(0, 0, 0, 0))) {
					return true;
				}
			}
		}
		return false;
	}
    
    public void setToolTipText(String toolTipText) {
        super.setToolTipText(toolTipText);
        if (editor != null) {
            editor.setToolTipText(toolTipText);
        }
    }  
    
    /**
     * Printable ASCII runs from space (32) to tilde (126); any other character empties the
     * type-ahead buffer.
     */
    private static boolean isPrintableChar(int i) {
        return i >= 32 && i <= 126;
    } 
    
    /**
     * Appends new Items carrying the text and icon of each item in the other combo; hidden data
     * and colors are not carried over.
     */
    public void copyItems(ComboBox aCb) {
        int count = aCb.getItemCount();
        Object currItem = null;
        Object currData = null;
        for (int i = 0; i < count; i++) {
        	currItem = aCb.getItemAt(i);
            currData = ((Item)aCb.getItemAt(i)).getIcon(); 
            super.addItem(new Item(((Item)currItem).getText(), (Icon)currData));
        }
    } 
    

	public void cut() {
		if (isEditable) {
			((EditableComboBoxEditor) editor).cut();
		}
	}

	public void copy() {
		if (isEditable) {
			((EditableComboBoxEditor) editor).copy();
		}
	}

	/**
	 * Takes plain text from the system clipboard and either replaces the selection or inserts at
	 * the caret; both routes go through the document's filter and limit. A clipboard without
	 * string content prints a stack trace and changes nothing.
	 */
	public void paste() {
		if (isEditable) {
			Transferable contents;
			contents = getToolkit().getSystemClipboard().getContents(this);
			try {
				String data = (String) contents.getTransferData(DataFlavor.stringFlavor);
				EditableComboBoxEditor eEditor = (EditableComboBoxEditor) editor;
				if (hasSelection()) {
					eEditor.replaceSelection(data);
				} else {
					eEditor.getDocument().insertString(eEditor.getCaretPosition(), data, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void replaceSelection(String s) {
		if (isEditable) {
			((EditableComboBoxEditor) editor).replaceSelection(s);
		}
	}
	
	public boolean hasSelection() {
		if (isEditable) {
			EditableComboBoxEditor eEditor = (EditableComboBoxEditor) editor;
			return eEditor.getSelectionStart() != eEditor.getSelectionEnd();
		}
		return false;
	}


	public void undo() {
		if (isEditable && undoManager.canUndo()) {
			try {
				undoManager.undo();
			} catch (CannotUndoException e) {
				System.err.println(e);
			}
		}
	}

	
	public void redo() {
		if (isEditable && undoManager.canRedo()) {
			try {
				undoManager.redo();
			} catch (CannotRedoException e) {
				System.err.println(e);
			}
		}
	}

	
	public boolean canUndo() {
		return isEditable && undoManager.canUndo();
	}


	public boolean canRedo() {
		return isEditable && undoManager.canRedo();
	}
    
    /**
     * Only the text editor takes a placeholder. Call this after setEditable(true), because a later
     * setEditable builds a new editor without it.
     */
    void setPlaceholder(String s) {
	    if (editor == null || !(editor instanceof EditableComboBoxEditor)) {
	    	return;
	    }
	    ((EditableComboBoxEditor) editor).placeholder = s;
	    repaint();
	}
    
    void setPlaceholderColor(Color c) {
	    if (editor == null || !(editor instanceof EditableComboBoxEditor)) {
	    	return;
	    }
	    ((EditableComboBoxEditor) editor).placeholderColor = c;
	    repaint();
	}
    
    /**
     * The name goes to the editor when there is one, otherwise to the combo.
     */
    public void setName(String n) {
    	name = n;
    	if (editor != null) {
    		editor.setName(name);
    	} else {
    		super.setName(name);
    	}
	}
    
    public void setControlEditor(boolean iscontroleditor){
    	this.iscontroleditor = iscontroleditor;
    }

	public int getUpperLowerMethod() {
		return upperLowerMethod;
	}

	public void setUpperLowerMethod(int upperLowerMethod) {
		this.upperLowerMethod = upperLowerMethod;
	}

	
	public boolean isDefaultShortcutsEnabled() {
		return defaultShortcutsEnabled;
	}

	public void setDefaultShortcutsEnabled(boolean defaultShortcutsEnabled) {
		this.defaultShortcutsEnabled = defaultShortcutsEnabled;
	}

	protected void setAcceptedControlCharacters( String s){
		this.acceptedControlChars = ( s != null) ? s.toCharArray() : null;
	}
	
	public void setSelectionBackground(Color c) {
		renderer.setSelBG(c);
	}

	
	public Color getSelectionBackground() {
		return renderer.rendererSelBackground;
	}

	
	public void setSelectionForeground(Color c) {
		renderer.setSelFG(c);
	}

	
	public Color getSelectionForeground() {
		return renderer.rendererSelForeground;
	}
	
	private static boolean isWindowsLaf() {
		return "com.sun.java.swing.plaf.windows.WindowsLookAndFeel"
				.equals(UIManager.getLookAndFeel().getClass().getName());
	}

	public JComponent getDragDropComponent(){
		return editor;
	}

    /**
     * Applies only to an editable combo. A listener turns on dragging with insert-mode drops
     * through a new FromToTransferHandler. Null turns dragging off and removes the handler if one
     * was installed.
     */
    public void setDragComponent(OutDragListener oda){  
		if( isEditable && editor!= null){
			if(oda != null){
				((EditableComboBoxEditor)editor).setDropMode(DropMode.INSERT);
				((EditableComboBoxEditor)editor).setDragEnabled(true);  
				ftth = new FromToTransferHandler(oda, 1);
				((EditableComboBoxEditor)editor).setTransferHandler(ftth);
			}else{
				((EditableComboBoxEditor)editor).setDragEnabled(false);
				if(ftth!= null){
					((EditableComboBoxEditor)editor).setTransferHandler(null);
				}
			}
		}
    } 
    
    public void setInputFilter(String f) {
    	if (inputFilter == null || !inputFilter.equals(f)) {
			inputFilter = f;
		}
	}
    
	public boolean hasInputFilter() { 
		return inputFilter != null && inputFilter.length() > 0;
	}

	/**
	 * Compiles the filter on each call and tests the single character with find. An invalid
	 * pattern rejects every character.
	 */
	public boolean charInInputFilter(char c) {
		boolean doesCharMatch = false;
		Pattern accept_pt;
		Matcher accept_m = null;
		try {
			accept_pt = Pattern.compile(inputFilter);
		} catch (java.util.regex.PatternSyntaxException pse) {
			return doesCharMatch;
		}
		accept_m = accept_pt.matcher("");
		accept_m.reset(String.valueOf(c));
		doesCharMatch = accept_m.find();
		return doesCharMatch;
	}
	
	/**
	 * Keeps only the characters the filter accepts. With no filter, or with null or empty input,
	 * it returns the input unchanged. Example: filter [A-Z] and input aBc1D give BD.
	 */
	private String checkInInputFilter(String str) {
		String ret = "";
		if (str != null && str.length() > 0 && hasInputFilter()) {
			for (int i = 0; i < str.length(); i++) {
				char c = str.charAt(i);
				if (charInInputFilter(c)) {
					ret += c;
				}
			}
		} else {
			ret = str;
		}
		return ret;
	}

}
