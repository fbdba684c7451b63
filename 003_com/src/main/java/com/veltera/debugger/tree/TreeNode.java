package com.veltera.debugger.tree;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.veltera.debugger.DataExternalizable;
import com.veltera.rts.RtsUtil;

/**
 * One variable of a variable tree sent to the debugger front end: its name, its value (null for a
 * group), offset and length, and the child nodes. A node whose children are loaded on demand has
 * no children but hasChildren() true.
 */
public class TreeNode implements DataExternalizable {

	/**
	 * A zero-length array can be shared by every node with no children.
	 */
	private static final TreeNode[] NO_NODES = new TreeNode[0];

	private String varName;

	private String varValue;

	private int varOffset;

	private int varLength;

	private boolean hasChildren;

	private final List<TreeNode> children = new ArrayList<TreeNode>();

	/**
	 * Only for reading a node with readExternal, inside this package.
	 */
	TreeNode() {
	}

	public TreeNode(String varName, String varValue) {
		this(varName, varValue, 0, 0);
	}

	public TreeNode(String varName, String varValue, int varOffset, int varLength) {
		this.varName = varName;
		this.varValue = varValue;
		this.varOffset = varOffset;
		this.varLength = varLength;
	}

	public void addNode(TreeNode node) {
		children.add(node);
		// Adding a child always sets the flag. setHasChildren(true) on a node with no children
		// marks children to be loaded on demand.
		hasChildren = true;
	}

	public TreeNode[] getChildren() {
		// Returns a copy, so changing the array does not change the node.
		return children.isEmpty() ? NO_NODES : children.toArray(new TreeNode[children.size()]);
	}

	public int getChildCount() {
		return children.size();
	}

	public boolean hasChildren() {
		return hasChildren;
	}

	public void setHasChildren(boolean hasChildren) {
		this.hasChildren = hasChildren;
	}

	public String getVarName() {
		return varName;
	}

	public void setVarName(String varName) {
		this.varName = varName;
	}

	public String getVarValue() {
		return varValue;
	}

	public void setVarValue(String varValue) {
		this.varValue = varValue;
	}

	public int getVarOffset() {
		return varOffset;
	}

	public int getVarLength() {
		return varLength;
	}

	/**
	 * Number of nodes of this subtree, this one included.
	 */
	int size() {
		// Counts recursively: a root with two leaf children gives 3.
		int n = 1;
		for (TreeNode child : children)
			n += child.size();
		return n;
	}

	/**
	 * Wire format: name, value, offset, length, hasChildren, child count, then each child in the
	 * same format, depth first.
	 */
	public void writeExternal(DataOutput out) throws IOException {
		RtsUtil.writeUTFOptmz(varName, out);
		RtsUtil.writeUTFOptmz(varValue, out);
		out.writeInt(varOffset);
		out.writeInt(varLength);
		// Sent apart from the count, because a node to be loaded on demand has it true with zero
		// children.
		out.writeBoolean(hasChildren);
		out.writeInt(children.size());
		for (TreeNode child : children)
			child.writeExternal(out);
	}

	public void readExternal(DataInput in) throws IOException {
		varName = RtsUtil.readUTFOptmz(in);
		varValue = RtsUtil.readUTFOptmz(in);
		varOffset = in.readInt();
		varLength = in.readInt();
		hasChildren = in.readBoolean();
		// Cleared first so a reused node does not keep its old children.
		children.clear();
		// A count of zero or less reads no children.
		final int count = in.readInt();
		for (int i = 0; i < count; i++) {
			TreeNode child = new TreeNode();
			child.readExternal(in);
			children.add(child);
		}
	}

	public String toString() {
		// A node "A" with value "5" gives "A = 5". A group with a null value gives just "A".
		return varName + (varValue != null ? " = " + varValue : "");
	}
}
