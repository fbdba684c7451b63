/*
 * Models one node of a display tree whose nodes keep a parent link and an ordered child Vector,
 * and which carry text, an arbitrary hidden payload, a numeric id and colour settings. The
 * structural methods (insert, remove, add) keep each child's parent pointer in step with its
 * parent's child list, and the navigation methods (siblings, leaves, root, path) read those links
 * back. One source image and its broken-image flag live only on the root, and every descendant
 * renders its icon from that shared image using its own imgNumber and a width it may inherit from
 * the root. getIcon converts the rendered AWT image into a ZK AImage for display.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.ScreenUtility;

import java.awt.Color;
import java.awt.Image;
import java.io.IOException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import org.zkoss.image.AImage;

public class TreeViewNode {

	private int myid;
	/**
	 * Defaults to 1 and is passed per node to ScreenUtility.getImage in getIcon, while the source
	 * image itself always comes from the root.
	 */
	private int imgNumber = 1;
	/**
	 * Zero or less means this node inherits the root's width through getImgWidth.
	 */
	private int imgWidth;
	/**
	 * The int colour fields and the Color objects are stored independently, and setting one never
	 * updates the other.
	 */
	private int color;
	private int backgroundColor;
	private int foregroundColor;
	private Color foreground;
	private Color background;
	public int getColor() {
		return color;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public int getForegroundColor() {
		return foregroundColor;
	}

	public Color getForeground() {
		return foreground;
	}

	public Color getBackground() {
		return background;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public void setForegroundColor(int foregroundColor) {
		this.foregroundColor = foregroundColor;
	}

	public void setForeground(Color foreground) {
		this.foreground = foreground;
	}

	public void setBackground(Color background) {
		this.background = background;
	}

	
	protected TreeViewNode parent;

	protected Vector children;

	private UserObject userObject;

	private class UserObject {
		String text = "";
		Object hiddenData = null;

		public String toString() {
			return text;
		}
	}

	/**
	 * A positive value makes the node report children before any are attached, while zero falls
	 * back to the real child count.
	 */
	private int hasChildren = 0;

	private boolean expanded;

	public TreeViewNode(int myid, String text) {
		this.userObject = new UserObject();
		this.userObject.text = text;
		this.setUserObject(userObject);
		this.myid = myid;
	}

	public void setHasChildren(int t) {
		hasChildren = t;
	}

	public int getHasChildren() {
		// For example, with setHasChildren(3) and no attached nodes this returns 3 and isLeaf is
		// false, but after setHasChildren(0) it returns getChildCount().
		return hasChildren>0? hasChildren : getChildCount();
	}

	public boolean isLeaf() {
		return getHasChildren() == 0;
	}

	public TreeViewNode setText(String text) {
		this.userObject.text = text;
		return this;
	}

	public String getText() {
		return this.userObject.text;
	}

	public TreeViewNode setHiddenData(Object o) {
		this.userObject.hiddenData = o;
		return this;
	}

	public Object getHiddenData() {
		return this.userObject.hiddenData;
	}

	public int getMyid() {
		return myid;
	}

	void setMyidd(int n) {
		myid = n;
	}
	
	public void setImgNumber(int n) {
		imgNumber = n;
	}
	
	public int getImgNumber() {
		return imgNumber;
	}
	
	public void setImgWidth(int n) {
		imgWidth = n;
	}
	
	public int getImgWidth() {
		// The root returns its own width even when it is zero, so a non-root node with no width
		// gets the root's value.
		if (imgWidth > 0 || isRoot())
			return imgWidth;
		else
			return getRoot().getImgWidth();
	}
	
	public void setImage(Image img, boolean bi) {
			// Calls on non-root nodes are silently ignored, because getImage, getIcon and
			// getBrokenImg only read the root's fields.
			if (this.isRoot()) {
				image = img;
				brokenimg = bi;
			}
	}
	
	public Image getImage() {
		return getRoot().image;
	}
	
	public AImage getIcon() {
		AImage ai = null;
		TreeViewNode node = getRoot();
		if (node.image != null) {
			// Uses the root's image but this node's imgNumber and its effective width, so siblings
			// can show different icons from one shared image.
			Image i = ScreenUtility.getImage(getImgWidth(), -1, node.image, imgNumber);
			if (i != null) {
				// An IOException during conversion is swallowed, leaving the icon null just as
				// when no image is available.
				try {
					ai = ZkUtility.imageAwtToZk(ZkUtility.toBufferedImage(i));
				} catch (IOException e) {
				}
			}
		}
		return ai;
	}
	public boolean getBrokenImg() {
		TreeViewNode node = getRoot();
		if (node != null)
			return node.brokenimg;
		else
			return false;
	}

	public void setExpanded(boolean b) {
		expanded = b;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public String toString() {
		return this.userObject.toString();
	}

	private Image image;
	private boolean brokenimg;
	
	public void insert(TreeViewNode newChild, int childIndex) {

		if (newChild == null) {
			throw new IllegalArgumentException("new child is null");
		}
		TreeViewNode oldParent = newChild.getParent();

		// A node being re-added to its own parent is detached here too, which shrinks the child
		// list before the insert below, and add compensates for that.
		if (oldParent != null) {
			oldParent.remove(newChild);
		}
		newChild.setParent(this);
		if (children == null) {
			children = new Vector();
		}
		// Vector rejects an index outside 0 to size with ArrayIndexOutOfBoundsException.
		children.insertElementAt(newChild, childIndex);
	}

	public void remove(int childIndex) {
		TreeViewNode child = this.getChildAt(childIndex);
		// getChildAt has already thrown if there is no child Vector or the index is out of range,
		// so the parent link is cleared only after a successful removal.
		children.removeElementAt(childIndex);
		child.setParent(null);
	}

	public void setParent(TreeViewNode newParent) {
		parent = newParent;
	}

	public TreeViewNode getParent() {
		return parent;
	}

	public TreeViewNode getChildAt(int i) {
		if (children == null) {
			throw new ArrayIndexOutOfBoundsException("node has no children");
		}
		return ((TreeViewNode) children.elementAt(i));
	}

	public int getChildCount() {
		if (children == null) {
			return 0;
		} else {
			return children.size();
		}
	}

	public int getIndex(TreeViewNode aChild) {
		if (aChild == null) {
			throw new IllegalArgumentException("argument is null");
		}

		if (!isNodeChild(aChild)) {
			return -1;
		}
		// TreeViewNode does not override equals, so indexOf matches by identity.
		return children.indexOf(aChild); 

	}

	public Enumeration getChildren() {

		if (children == null) {
			// null only when no child was ever inserted, and once the Vector exists an emptied
			// node returns an empty enumeration instead.
			return null;
		} else
			return children.elements();
	}

	public void setUserObject(Object userObj) {
		// Any object that is not this class's private UserObject throws ClassCastException, so
		// outside callers can only pass back a value from getUserObject or null.
		this.userObject = (UserObject) userObj;
	}

	public Object getData() {
		return this.getUserObject();
	}

	public Object getUserObject() {
		return userObject;
	}

	public void removeFromParent() {
		TreeViewNode parent = this.getParent();
		if (parent != null)
			parent.remove(this);
	}

	public void remove(TreeViewNode aChild) {
		if (aChild == null) {
			throw new IllegalArgumentException("argument is null");
		}

		if (!isNodeChild(aChild)) {
			throw new IllegalArgumentException("argument is not a child");
		}
		this.remove(getIndex(aChild)); // linear search

	}

	public void removeAllChildren() {
		// Removing from the last index down keeps the remaining indices valid while each child's
		// parent link is cleared.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			remove(i);
		}
	}

	public void add(TreeViewNode newChild) {
		if (newChild != null && newChild.getParent() == this) {
			// For a node that is already a child of three, index 2 is computed before insert
			// detaches it, leaving two children, so it lands at the end.
			this.insert(newChild, getChildCount() - 1);

		} else
			this.insert(newChild, getChildCount());
	}

	/**
	 * Returns the ids from the root down to this node, and because this is never null the result
	 * is never null.
	 */
	public int[] getPath() {
		return getPathToRoot(this, 0);
	}

	protected int[] getPathToRoot(TreeViewNode aNode, int depth) {
		int[] retNodes;

		if (aNode == null) { // past the root: allocate the path array
			if (depth == 0) {
				return null;
			} else {
				retNodes = new int[depth];
			}
		} else {
			depth++;
			retNodes = getPathToRoot(aNode.getParent(), depth);
			// For root id 5, child id 7 and grandchild id 9, the array has length 3 and the root
			// writes 5 at index 0, then 7 lands at index 1 and 9 at index 2.
			retNodes[retNodes.length - depth] = aNode.getMyid();
		}
		return retNodes;
	}

	public TreeViewNode getRoot() {
		TreeViewNode ancestor = this;
		TreeViewNode previous;

		// The loop stops on the last non-null ancestor, so the result is never null and is this
		// node itself when it has no parent.
		do {
			previous = ancestor;
			ancestor = ancestor.getParent();
		} while (ancestor != null);

		return previous;
	}

	public boolean isRoot() {
		return getParent() == null;
	}

	public boolean isNodeChild(TreeViewNode aNode) {
		boolean retval;

		if (aNode == null) {
			retval = false;
		} else {
			if (getChildCount() == 0) {
				retval = false;
			} else {
				// Membership is judged by the child's parent pointer, not by searching the list.
				retval = (aNode.getParent() == this);
			}
		}

		return retval;
	}

	public TreeViewNode getFirstChild() {
		// An empty node yields null here, whereas getLastChild throws NoSuchElementException.
		if (getChildCount() == 0) {
			return null;
		}
		return getChildAt(0);
	}

	public TreeViewNode getLastChild() {
		if (getChildCount() == 0) {
			throw new NoSuchElementException("node has no children");
		}
		return getChildAt(getChildCount() - 1);
	}

	public TreeViewNode getChildAfter(TreeViewNode aChild) {
		if (aChild == null) {
			throw new IllegalArgumentException("argument is null");
		}

		int index = getIndex(aChild); 

		if (index == -1) {
			throw new IllegalArgumentException("node is not a child");
		}

		// At either end of the list the neighbour lookups return null rather than throwing.
		if (index < getChildCount() - 1) {
			return getChildAt(index + 1);
		} else {
			return null;
		}
	}

	public TreeViewNode getChildBefore(TreeViewNode aChild) {
		if (aChild == null) {
			throw new IllegalArgumentException("argument is null");
		}

		int index = getIndex(aChild); 

		if (index == -1) {
			throw new IllegalArgumentException("argument is not a child");
		}

		if (index > 0) {
			return getChildAt(index - 1);
		} else {
			return null;
		}
	}

	public boolean isNodeSibling(TreeViewNode anotherNode) {
		boolean retval;

		if (anotherNode == null) {
			retval = false;
		} else if (anotherNode == this) {
			retval = true;
		} else {
			TreeViewNode myParent = getParent();
			retval = (myParent != null && myParent == anotherNode
					.getParent());

			// Guards against a node whose parent pointer names a parent that has no children.
			if (retval && !getParent().isNodeChild(anotherNode)) {
				throw new Error("sibling has different parent");
			}
		}
		return retval;
	}

	public int getSiblingCount() {
		TreeViewNode parent = getParent();

		if (parent == null) {
			// A root counts itself, so the result is always at least 1.
			return 1;
		} else {
			return parent.getChildCount();
		}
	}

	public TreeViewNode getNextSibling() {
		TreeViewNode retval;

		TreeViewNode myParent = getParent();

		if (myParent == null) {
			retval = null;
		} else {
			retval = myParent.getChildAfter(this); 
		}

		if (retval != null && !isNodeSibling(retval)) {
			throw new Error("child of parent is not a sibling");
		}
		return retval;
	}

	public TreeViewNode getPreviousSibling() {
		TreeViewNode retval;

		TreeViewNode myParent = getParent();

		if (myParent == null) {
			retval = null;
		} else {
			retval = myParent.getChildBefore(this); 
		}

		if (retval != null && !isNodeSibling(retval)) {
			throw new Error("child of parent is not a sibling");
		}
		return retval;
	}

	public TreeViewNode getFirstLeaf() {
		TreeViewNode node = this;
		// isLeaf follows getHasChildren, so a node flagged with setHasChildren is descended into
		// even though its children come only from the real child list.
		while (!node.isLeaf()) {
			node = node.getFirstChild();
		}
		return node;
	}

	public TreeViewNode getLastLeaf() {
		TreeViewNode node = this;
		while (!node.isLeaf()) {
			node = node.getLastChild();
		}
		return node;
	}

	public TreeViewNode getNextLeaf() {
		TreeViewNode nextSibling;
		TreeViewNode myParent = getParent();

		if (myParent == null) {
			return null;
		}

		nextSibling = getNextSibling(); 

		if (nextSibling != null) {
			return nextSibling.getFirstLeaf();
		}

		// With no next sibling the search climbs to the parent, and at the root it ends with null.
		return myParent.getNextLeaf();
	}

	public TreeViewNode getPreviousLeaf() {
		TreeViewNode previousSibling;
		TreeViewNode myParent = getParent();

		if (myParent == null) {
			return null;
		}

		previousSibling = getPreviousSibling(); 

		if (previousSibling != null) {
			return previousSibling.getLastLeaf();
		}

		// Mirrors getNextLeaf, taking the previous sibling's deepest last leaf, else climbing
		// until the root yields null.
		return myParent.getPreviousLeaf();
	}


}
