package com.veltera.debugger.tree;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import com.veltera.debugger.DataExternalizable;
import com.veltera.rts.RtsUtil;

/**
 * A variable tree as sent in a debug response: the root node, whether the values are hex dumps,
 * and the class (program) the variable belongs to. The var getters give those of the root.
 */
public class Tree implements DataExternalizable {

	private TreeNode root;

	private boolean isHex;

	private String className;

	public Tree() {
		// An empty, non-hex tree, filled in by readExternal.
		this(new TreeNode(), false);
	}

	public Tree(TreeNode root, boolean isHex) {
		this.root = root;
		this.isHex = isHex;
	}

	public TreeNode getRoot() {
		return root;
	}

	public boolean isHex() {
		return isHex;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getVarName() {
		return root.getVarName();
	}

	public String getVarValue() {
		return root.getVarValue();
	}

	public int getVarOffset() {
		return root.getVarOffset();
	}

	public int getVarLength() {
		return root.getVarLength();
	}

	public TreeNode[] getChildren() {
		return root.getChildren();
	}

	public boolean hasChildren() {
		return root.hasChildren();
	}

	/**
	 * Number of nodes in the tree, the root included.
	 */
	public int size() {
		return root.size();
	}

	public void writeExternal(DataOutput out) throws IOException {
		// Written order: isHex, className, then the node tree. readExternal must read in the same
		// order.
		out.writeBoolean(isHex);
		RtsUtil.writeUTFOptmz(className, out);
		root.writeExternal(out);
	}

	public void readExternal(DataInput in) throws IOException {
		isHex = in.readBoolean();
		className = RtsUtil.readUTFOptmz(in);
		// A new root is read in, replacing the previous one rather than merging into it.
		root = new TreeNode();
		root.readExternal(in);
	}
}
