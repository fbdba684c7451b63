/*
 * Mouse listener that opens a context menu on the platform popup trigger, or on demand when
 * maybeShowPopup is called with menuLauncher true. Built with a RemoteMenu, it forwards the click
 * position to that menu's firePopupMenuEvents. Built with an EditableTextField, it shows a lazily
 * created edit menu whose items act on that field. Each constructor sets only its own fields, so
 * the edit menu requires the text-field constructor.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Factory;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class PopupListener extends MouseAdapter {
	private JPopupMenu defaultPopup;
	private JMenuItem undo;
	private JMenuItem redo;
	private JMenuItem cut;
	private JMenuItem copy;
	private JMenuItem paste;
	private JMenuItem delete;
	private JMenuItem selectAll;
	private RemoteMenu popup;
	private BaseRemoteObject invoker;
	private EditableTextField textField;

	public PopupListener(BaseRemoteObject invoker, RemoteMenu popup) {
		this.popup = popup;
		this.invoker = invoker;		
	}
	
	public PopupListener(EditableTextField textField) {
		this.textField = textField;
	}

	/**
	 * Press and release are both checked because platforms differ in which of the two reports
	 * isPopupTrigger.
	 */
	public void mousePressed(MouseEvent e) {
		maybeShowPopup(e);
	}

	public void mouseReleased(MouseEvent e) {
		maybeShowPopup(e);
	}

	public void maybeShowPopup(MouseEvent e) {
		maybeShowPopup(e, false);
	}

	public void maybeShowPopup(MouseEvent e, boolean menuLauncher) {
		if (e.isPopupTrigger() || menuLauncher) {
			boolean enabled=true;
			// The source is cast to Component. A disabled source component suppresses any menu.
			Component com=(Component)e.getSource();
			if (com!=null) {
				enabled=com.isEnabled();
			}
			if (enabled==false) {
				return;
			}
			if (popup != null) {
				int x = e.getX();
				int y = e.getY();
				// For remote GUI controls, the position comes from getReferencedPopupLocation
				// instead of the raw event coordinates.
				if (invoker instanceof RemoteBaseGUIControl) {
					Point referencedLoc = ((RemoteBaseGUIControl)invoker).getReferencedPopupLocation(e);
					x = (int)referencedLoc.getX();
					y = (int)referencedLoc.getY();
				}
				popup.firePopupMenuEvents(invoker, x, y);
			} else {
				JPopupMenu jp=getDefaultPopup();
				jp.show((Component)e.getSource(), e.getX(), e.getY());
			}
		}
	}
	
	private JPopupMenu getDefaultPopup() {
		if (defaultPopup == null) {
			defaultPopup = new JPopupMenu();
			undo = new JMenuItem(Factory.getSysMsg("undo"));
			undo.addActionListener(e -> textField.undo());
			defaultPopup.add(undo);
			redo = new JMenuItem(Factory.getSysMsg("redo"));
			redo.addActionListener(e -> textField.redo());
			defaultPopup.add(redo);
			defaultPopup.addSeparator();
			cut = new JMenuItem(Factory.getSysMsg("cut"));
			cut.addActionListener(e -> textField.cut());
			defaultPopup.add(cut);
			copy = new JMenuItem(Factory.getSysMsg("copy"));
			copy.addActionListener(e -> textField.copy());
			defaultPopup.add(copy);
			paste = new JMenuItem(Factory.getSysMsg("paste"));
			paste.addActionListener(e -> textField.paste());
			defaultPopup.add(paste);
			delete = new JMenuItem(Factory.getSysMsg("delete"));
			delete.addActionListener(e -> textField.replaceSelection(""));
			defaultPopup.add(delete);
			defaultPopup.addSeparator();
			selectAll = new JMenuItem(Factory.getSysMsg("selectall"));
			// Select all is deferred with invokeLater, so it runs after the current menu action
			// event has been handled.
			selectAll.addActionListener(e -> SwingUtilities.invokeLater(() -> textField.selectAll()));
			defaultPopup.add(selectAll);
		}
		// Item states are refreshed on every call, not only on creation, so the menu reflects the
		// field's current selection, editability and undo history.
		String text = textField.getText();
		int len = text.length();
		boolean hasSelectedText = textField.hasSelection();
		boolean isEditable = textField.isEditable(); 
		undo.setEnabled(textField.canUndo() && isEditable);
		redo.setEnabled(textField.canRedo() && isEditable);
		cut.setEnabled(hasSelectedText && isEditable);
		copy.setEnabled(hasSelectedText);
		// Paste needs both an editable field and ScreenUtility.canPaste for the field's class.
		paste.setEnabled(ScreenUtility.canPaste(textField.getClass()) && isEditable);
		delete.setEnabled(hasSelectedText && isEditable);
		selectAll.setEnabled(len > 0);
		return defaultPopup;		
	}
	
	public boolean isDefaultPopupVisible() {
		return defaultPopup != null && defaultPopup.isVisible();
	}
	
	public JPopupMenu getPopupMenu() {
		// With a RemoteMenu, its menuPopup field is returned without any refresh; otherwise the
		// edit menu is built or refreshed first.
		return popup != null ? popup.menuPopup : getDefaultPopup();
	}

}
