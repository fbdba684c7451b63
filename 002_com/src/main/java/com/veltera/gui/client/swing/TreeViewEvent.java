/*
 * Carries one tree-view notification whose source is a TreeView. Each constructor fills only the
 * field its kind of event needs, so the other getters return null. Edit events hold text and
 * selection events hold paths. Key events hold one path plus the key, and expand events hold a
 * list of path enumerations.
 */
package com.veltera.gui.client.swing;

import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.List;

import javax.swing.tree.TreePath;

public class TreeViewEvent extends EventObject {
	
	private static final long serialVersionUID = 1L;
	private String editText;
	private TreePath[] paths;
	private KeyEvent keyEvent;
	private List<Enumeration<TreePath>> expandedPaths;
	
	public TreeViewEvent(TreeView source, List<Enumeration<TreePath>> paths) {
		super(source);
		expandedPaths = paths;
	}

	public TreeViewEvent(TreeView source, String newEditText) {
		super(source);
		editText = newEditText;
	}

	public TreeViewEvent(TreeView source, TreePath[] paths) {
		super(source);
		this.paths = paths;
	}
	
	public TreeViewEvent(TreeView source, TreePath path,KeyEvent keyEvent) {
		super(source);
		// The single path is wrapped in an array so getPaths serves key events and selection
		// events alike.
		this.paths = new TreePath[] {path};
		this.keyEvent=keyEvent;
	}

	public KeyEvent getKeyEvent() {
		return keyEvent;
	}

	public String getEditText() {
		return editText;
	}

	public TreePath[] getPaths() {
		return paths;
	}
	
	public List<Enumeration<TreePath>> getExpandedPaths() {
		return expandedPaths;
	}

}
