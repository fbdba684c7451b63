package com.veltera.debugger.dialogs.treetable.model;

import java.util.Collections;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A variable shown in a variable tree table: name, program (class) it belongs to, value as text
 * and as hex dump, offset and length. A node whose children are not loaded yet says so with
 * setHasChildren(true), so the tree still shows it as expandable.
 */
public class VariableNode extends DefaultMutableTreeNode {

	private static final long serialVersionUID = 1L;

	private String name;

	private String className;

	private String hexDump;

	private String textValue;

	private int offset;

	private int length;

	private boolean hasChildren;

	public VariableNode(String name, String value, VariableNode parent) {
		this(name, null, value, 0, 0, parent);
	}

	public VariableNode(String name, String value, int offset, int length, VariableNode parent) {
		this(name, null, value, offset, length, parent);
	}

	public VariableNode(String name, String className, String value, VariableNode parent) {
		this(name, className, value, 0, 0, parent);
	}

	/**
	 * value is the value as the debugger sent it: in hex mode the hex dump, optionally followed by
	 * the separator and the text; otherwise empty, with the text set by setTextValue.
	 */
	public VariableNode(String name, String className, String value, int offset, int length, VariableNode parent) {
		this.name = name;
		this.className = className;
		this.offset = offset;
		this.length = length;
		setValue(value);
		if (parent != null)
			parent.add(this);
	}

	private void setValue(String value) {
		// With a null value both the hex dump and the text are null.
		if (value == null) {
			hexDump = null;
			textValue = null;
			return;
		}
		// "X" + SEPARATOR + "Y" gives hexDump "X" and textValue "Y". Only the first separator
		// splits, so the text may contain it again.
		final int sep = value.indexOf(com.veltera.debugger.DebugUtilities.VarValue.SEPARATOR);
		if (sep >= 0) {
			hexDump = value.substring(0, sep);
			textValue = value.substring(sep + com.veltera.debugger.DebugUtilities.VarValue.SEPARATOR.length());
		} else {
			// Without a separator the whole value is used both as hex dump and as text.
			hexDump = value;
			textValue = value;
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getClassName() {
		return className;
	}

	public String getTextValue() {
		return textValue;
	}

	public void setTextValue(String textValue) {
		this.textValue = textValue;
	}

	public String getHexDump() {
		return hexDump;
	}

	public int getOffset() {
		return offset;
	}

	public int getLength() {
		return length;
	}

	public void setHasChildren(boolean hasChildren) {
		this.hasChildren = hasChildren;
	}

	public boolean hasChildren() {
		// True when flagged for children not loaded yet, or when children are present.
		return hasChildren || getChildCount() > 0;
	}

	public boolean isLeaf() {
		return !hasChildren();
	}

	/**
	 * The child nodes, in order.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List<VariableNode> getChildren() {
		// The children field stays null until the first child is added. The list returned is the
		// node's own list, not a copy.
		return children == null ? Collections.<VariableNode>emptyList() : (List) children;
	}

	public void removeChildAt(int index) {
		remove(index);
	}

	public void addChild(VariableNode child) {
		add(child);
	}

	public String toString() {
		return name;
	}
}
