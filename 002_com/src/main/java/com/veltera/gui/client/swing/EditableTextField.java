package com.veltera.gui.client.swing;

/**
 * A text control the edit popup (PopupListener) works on: clipboard, undo and selection.
 */
public interface EditableTextField {
	public void cut();

	public void copy();

	public void paste();

	public void undo();

	public void redo();

	public boolean canUndo();

	public boolean canRedo();

	public boolean hasSelection();

	public boolean isEditable();

	public void selectAll();

	/**
	 * Puts the given text in place of the current selection.
	 */
	public void replaceSelection(String s);

	public String getText();
}
