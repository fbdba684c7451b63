/*
 * Represents one row of a drawn tree view. Each row keeps its children in order, and the code
 * recurses through them to size, paint and hit-test rows. A hidden root, made by the package
 * constructor, has hOffset -1, so its direct children sit at indent 0. Each child constructor
 * links itself into its parent and asks the tree to update. paint walks the expanded subtree top
 * to bottom, advancing a shared one-element startY array by row heights and recording each row's
 * rectangle and on-screen state, which getFirstVisible later reads. click follows the same walk to
 * turn a mouse position into an expand, collapse or select event.
 */
package com.veltera.gui.client.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

public class TreeViewNode implements Comparable {
	public final String rcsid = "$Id: TreeViewNode.java 13950 2012-05-30 09:11:00Z jdoe $";

	private int id;

	private TreeView tree;

	private TreeViewNode parent;

	private Vector children = new Vector();

	private String text;

	/**
	 * Indent level in rows: -1 for the root and parent plus one for each child; x offsets are
	 * hOffset times the row height.
	 */
	private int hOffset;

	/**
	 * Gap in pixels beside the icon, reset to the width of "0" each time getSize runs for a
	 * non-root node.
	 */
	private int sepWidth = 4;

	private boolean isRoot = false;

	private boolean expanded = false;
	/**
	 * Lets a node report and draw as expandable while its children vector is still empty.
	 */
	private boolean hasChildren = false;

	/**
	 * Index of the icon cell in the tree's image strip.
	 */
	private int imgNumber = 0;

	/**
	 * Baseline offset computed in getSize and used by paint to place text.
	 */
	private int ascent;

	/**
	 * Row rectangle from the latest paint, read by getMiddleY and by the parent when drawing
	 * connector lines.
	 */
	private Rectangle lastPosition = new Rectangle();

	/**
	 * x of this row's vertical connector line, set during paint and read by the parent to link
	 * siblings.
	 */
	private int xMiddleButton;

	private boolean onScreen;

	/**
	 * Root constructor: no text, id -1, and expanded so its children are walked when painting and
	 * clicking.
	 */
	TreeViewNode(TreeView tree) {
		if (tree == null)
			throw new IllegalArgumentException("TreeView == null");
		id = -1;
		text = null;
		parent = null;
		this.tree = tree;
		hOffset = -1;
		isRoot = true;
		expanded = true;
	}

	public TreeViewNode(TreeView tree, int id, String text) {
		this(tree.getRoot(), id, text);
	}

	public TreeViewNode(TreeViewNode parent, int id, String text) {
		this(parent, id, text, false);
	}

	public TreeViewNode(TreeViewNode parent, int id, String text, boolean first) {
		this(parent, id, text, first, -1);
	}

	/**
	 * first puts the node at the front; otherwise idxId -1 appends it, and any other value inserts
	 * it after the sibling with that id.
	 */
	public TreeViewNode(TreeViewNode parent, int id, String text,
			boolean first, long idxId) {
		if (parent == null)
			throw new IllegalArgumentException("parent == null");
		this.parent = parent;
		tree = parent.tree;
		this.id = id;
		this.text = text;
		hOffset = parent.hOffset + 1;
		if (first)
			parent.insertChild(this);
		else {
			if (idxId == -1)
				parent.addChild(this);
			else
				parent.insertChild(this, idxId);
		}
	}

	/**
	 * Orders nodes by text for sort; a null text here throws.
	 */
	public int compareTo(Object o) {
		return text.compareTo(((TreeViewNode) o).text);
	}

	private void insertChild(TreeViewNode child) {
		synchronized (children) {
			children.insertElementAt(child, 0);
			tree.update();
		}
	}

	/**
	 * Inserts after the first child whose id equals idxId. If none matches, the loop ends with i
	 * equal to the size, so the child is appended. Example: child ids [3,7,9] with idxId 7 put the
	 * child at index 2, giving [3,7,new,9].
	 */
	private void insertChild(TreeViewNode child, long idxId) {
		synchronized (children) {
			TreeViewNode tvn;
			int i, lastItem;
			boolean put;
			lastItem = children.size();
			put = false;
			for (i = 0; !put && i < lastItem; ++i) {
				tvn = (TreeViewNode) children.elementAt(i);
				if (tvn.getId() == idxId) {
					children.insertElementAt(child, i + 1);
					put = true;
				}
			}
			if (!put)
				children.insertElementAt(child, i);
			tree.update();
		}
	}

	private void addChild(TreeViewNode child) {
		synchronized (children) {
			children.addElement(child);
			tree.update();
		}
	}

	public boolean hasChildren() {
		return hasChildren || children.size() > 0;
	}

	Enumeration childrenElements() {
		return children.elements();
	}

	Rectangle getLastPosition() {
		return lastPosition;
	}

	public Dimension getMinimumSize() {
		return getSize();
	}

	public Dimension getPreferredSize() {
		return getSize();
	}

	public Dimension getMaximumSize() {
		return getSize();
	}

	/**
	 * Width is text plus sepWidth, plus one row height for the button, plus image width, plus
	 * hOffset rows of indent. Example: text 50, sepWidth 6, height 12, buttons on, no image,
	 * hOffset 2 gives 50+6+12+24=92. The root returns 0x0, so it takes no row.
	 */
	private Dimension getSize() {
		Dimension Return = new Dimension();
		if (isRoot)
			return Return;
		FontMetrics fm = tree.getFontMetrics();
		sepWidth = fm.stringWidth("0");
		Return.width = fm.stringWidth(text) + sepWidth;
		Return.height = fm.getHeight();
		ascent = fm.getAscent() + fm.getLeading();
		if (tree.hasButtons())
			Return.width += Return.height;
		if (tree.getImage() != null) {
			Return.width += tree.getImgWidth();
			if (tree.getImgHeight() > Return.height)
				Return.height = tree.getImgHeight();
		}
		Return.width += hOffset * Return.height;
		return Return;
	}

	/**
	 * Compares by identity against the last element only.
	 */
	boolean isLastChild(TreeViewNode tvn) {
		int i;
		if ((i = children.size()) > 0) {
			if (children.elementAt(i - 1) == tvn)
				return true;
		}
		return false;
	}

	/**
	 * startY[0] holds the top of this row on entry. It is advanced in place past every visited
	 * row, so the caller continues below the subtree. Returns null when y falls outside the
	 * subtree.
	 */
	TreeViewEvent click(int x, int y, int[] startY) {
		if (y > startY[0]) {
			Dimension size = getPreferredSize();
			if (y < startY[0] + size.height) {
				// clicked self
				int startX = hOffset * size.height;
				int x1 = startX + 2;
				int y1 = startY[0] + 2;
				// An odd height loses 4 and an even one loses 5: height 13 gives a box 9 wide and
				// height 12 gives 7.
				int boxWidth = size.height - ((size.height & 1) == 1 ? 4 : 5);
				tree.getParent().repaint();
				TreeViewEvent Return = new TreeViewEvent(this);
				// A click inside the box's x range toggles the node; the event reports the
				// opposite of the current state. Any other click selects.
				if (tree.hasButtons() && hasChildren() && x >= x1 && x <= x1 + boxWidth) {
					if (expanded)
						Return.collapsed(this);
					else
						Return.expanded(this);
				} else
					Return.selected(this);
				return Return;
			} else {
				// enumerate children
				if (expanded && children.size() > 0) {
					TreeViewNode last = null;
					TreeViewNode tvn;
					Enumeration en = children.elements();
					while (en.hasMoreElements()) {
						tvn = (TreeViewNode) en.nextElement();
						// Non-root rows all share one height from the tree's font and image.
						// Adding the previous sibling's height therefore steps past the last row
						// its subtree visited.
						if (last == null)
							startY[0] += size.height;
						else
							startY[0] += last.getSize().height;
						last = tvn;
						TreeViewEvent Return = tvn.click(x, y, startY);
						if (Return != null)
							return Return;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns the row after tvn. Past the last child, it asks its own parent for the node after
	 * this one, climbing until some ancestor has a later sibling.
	 */
	private TreeViewNode getNextChild(TreeViewNode tvn) {
		Enumeration en = children.elements();
		while (en.hasMoreElements()) {
			if (en.nextElement() == tvn) {
				if (en.hasMoreElements())
					return (TreeViewNode) en.nextElement();
				else {
					if (parent != null)
						return parent.getNextChild(this);
				}
				break;
			}
		}
		return null;
	}

	/**
	 * Deepest last visible descendant: the row drawn just above this node's next sibling.
	 */
	private TreeViewNode getLastChild() {
		int i;
		if (expanded && (i = children.size()) > 0)
			return ((TreeViewNode) children.elementAt(i - 1)).getLastChild();
		return this;
	}

	/**
	 * Row above tvn: the previous sibling's last visible descendant, or this node itself when tvn
	 * is first.
	 */
	private TreeViewNode getPrevChild(TreeViewNode tvn) {
		for (int i = children.size() - 1; i >= 0; --i) {
			if (children.elementAt(i) == tvn) {
				if (i > 0)
					return ((TreeViewNode) children.elementAt(i - 1))
							.getLastChild();
				else
					return this;
			}
		}
		return null;
	}

	/**
	 * True when tvn is this node or any ancestor of it.
	 */
	private boolean sonOf(TreeViewNode tvn) {
		if (tvn == this)
			return true;
		if (parent != null)
			return parent.sonOf(tvn);
		return false;
	}

	private int getMiddleY() {
		return lastPosition.y + lastPosition.height / 2;
	}

	public void paint(Graphics2D g, int[] startY, Rectangle visArea) {
		Dimension size = getPreferredSize();
		int startX = hOffset * size.height;
		lastPosition.x = startX;
		lastPosition.y = startY[0];
		lastPosition.width = size.width;
		lastPosition.height = size.height;
		// Rows outside visArea skip drawing but still recurse, so startY stays correct for later
		// rows.
		onScreen = visArea.intersects(lastPosition);
		if (!isRoot && onScreen) {
			if (tree.hasButtons()) {
				int boxWidth = size.height - ((size.height & 1) == 1 ? 4 : 5);
				boxWidth = size.height - ((size.height & 1) == 1 ? 4 : 5);
				int x1 = startX + 2;
				int x2;
				int y1 = startY[0] + 2;
				int y2;
				// Centre of the button box, where vertical connectors run.
				xMiddleButton = x1 + (boxWidth / 2) + 1;
				// Leaf row: a horizontal stub plus a vertical line that stops at mid-row for the
				// last child and spans the full row otherwise.
				if (!hasChildren && children.size() <= 0) {
					if (tree.hasLines()) {
						TreeView.drawLine(g, xMiddleButton, getMiddleY(),
								startX + size.height, getMiddleY());
						if (parent.isLastChild(this))
							TreeView.drawLine(g, xMiddleButton, startY[0],
									xMiddleButton, getMiddleY());
						else
							TreeView.drawLine(g, xMiddleButton, startY[0],
									xMiddleButton, startY[0] + size.height);
					}
				} else {
					x2 = boxWidth + 1;
					y2 = boxWidth + 1;
					// Drawn raised when expanded.
					g.draw3DRect(x1, y1, x2, y2, expanded);
					if (tree.hasLines()) {
						TreeView.drawLine(g, xMiddleButton, startY[0],
								xMiddleButton, y1);
						// The line continues below the box only when a later sibling follows.
						if (!parent.isLastChild(this))
							TreeView.drawLine(g, xMiddleButton, y1 + y2,
									xMiddleButton, startY[0] + size.height);
					}
					if (!expanded) { // vertical stroke turns the minus into a plus
						x1 = xMiddleButton;
						x2 = xMiddleButton;
						y1 = startY[0] + 4;
						y2 = startY[0] + boxWidth + 1;
						g.drawLine(x1, y1, x2, y2);
					}
					// Horizontal stroke of the minus sign, drawn in both states.
					x1 = startX + 4;
					x2 = startX + boxWidth + 1;
					y1 = startY[0] + 2 + (boxWidth / 2) + 1;
					y2 = y1;
					g.drawLine(x1, y1, x2, y2);
				}
				// Moves past the button column, one row height wide.
				startX += size.height;
			} else {
				xMiddleButton = startX;
				if (tree.hasLines()) {
					if (parent != null && parent.isLastChild(this))
						TreeView.drawLine(g, xMiddleButton, startY[0],
								xMiddleButton, getMiddleY());
					else
						TreeView.drawLine(g, xMiddleButton, startY[0],
								xMiddleButton, startY[0] + size.height);
				}
			}
			if (tree.hasLines())
				TreeView.drawLine(g, startX, getMiddleY(),
						startX + sepWidth, getMiddleY());
			if (tree.getImage() != null) {
				Shape org = g.getClip();
				int imgWidth = tree.getImgWidth();
				AffineTransform at = new AffineTransform();
				Rectangle clip = new Rectangle(startX + sepWidth, startY[0],
						imgWidth, tree.getImgHeight());
				// Clips to one image cell and shifts the whole strip left by imgNumber cells:
				// imgWidth 16 and imgNumber 3 draw the strip 48 px left, so cell 3 lands in the
				// clip.
				at.translate(startX + sepWidth + (-imgWidth * imgNumber),
						startY[0]);
				g.setClip(clip);
				g.drawImage(tree.getImage(), at, null);
				g.setClip(org);
				startX += imgWidth;
			}
			startX += sepWidth;
			if (tree.isSelected(this)) {
				// With focus or show-always on, the row is filled and the text drawn in the
				// background colour; otherwise only an outline marks it.
				if (tree.hasFocus() || tree.hasShowSelAlways()) {
					Color bg = g.getBackground();
					Color fg = g.getColor();
					g.fillRect(startX, startY[0], size.width - startX,
							size.height);
					g.setColor(bg);
					g.drawString(text, startX, startY[0] + ascent);
					g.setColor(fg);
				} else {
					g.drawRect(startX, startY[0], size.width - startX,
							size.height);
					g.drawString(text, startX, startY[0] + ascent);
				}
			} else
				g.drawString(text, startX, startY[0] + ascent);
		}
		if (expanded && children.size() > 0) {
			TreeViewNode last = null;
			TreeViewNode tvn;
			Enumeration en = children.elements();
			while (en.hasMoreElements()) {
				tvn = (TreeViewNode) en.nextElement();
				// The first child starts below this row, which is 0 high for the root.
				if (last == null)
					startY[0] += getSize().height;
				else
					startY[0] += last.getSize().height;
				tvn.paint(g, startY, visArea);
				// Joins the previous sibling's connector to this one across the rows of the
				// previous sibling's expanded subtree.
				if (tree.hasLines() && last != null)
					TreeView.drawLine(g, last.xMiddleButton,
							last.lastPosition.y + last.lastPosition.height + 1,
							tvn.xMiddleButton, tvn.lastPosition.y - 1);
				last = tvn;
			}
		}
	}

	/**
	 * Sorts only the direct children, by text.
	 */
	public TreeViewNode sort() {
		Collections.sort(children);
		return this;
	}

	public TreeViewNode reverse() {
		Collections.reverse(children);
		return this;
	}

	public TreeViewNode setImgNumber(int i) {
		// Zero or negative values leave the current index unchanged.
		if (i > 0)
			imgNumber = i;
		return this;
	}

	public int getImgNumber() {
		return imgNumber;
	}

	public TreeViewNode setHasChildren(boolean b) {
		hasChildren = b;
		return this;
	}

	public boolean getHasChildren() {
		return hasChildren;
	}

	public TreeViewNode setText(String s) {
		text = s;
		return this;
	}

	public String getText() {
		return text;
	}

	/**
	 * Also expands every ancestor so this node's row becomes reachable.
	 */
	public void expand() {
		expanded = true;
		if (parent != null)
			parent.expand();
	}

	/**
	 * The root never collapses. A selection inside the hidden subtree moves to this node.
	 */
	public void collapse() {
		if (!isRoot) {
			expanded = false;
			if (tree.getSelected() != null && tree.getSelected().sonOf(this))
				tree.setSelected(this);
		}
	}

	public boolean isExpanded() {
		return expanded;
	}

	/**
	 * Next row in display order: the first child when expanded, otherwise the next node found by
	 * climbing the parent chain.
	 */
	public TreeViewNode getNextVisible() {
		if (expanded && children.size() > 0)
			return (TreeViewNode) children.elementAt(0);
		else if (parent != null)
			return parent.getNextChild(this);
		return null;
	}

	/**
	 * The hidden root is never returned as a previous row.
	 */
	public TreeViewNode getPrevVisible() {
		TreeViewNode Return = null;
		if (parent != null) {
			Return = parent.getPrevChild(this);
			if (Return.isRoot)
				Return = null;
		}
		return Return;
	}

	public TreeViewNode getFirstChild() {
		if (children.size() > 0)
			return (TreeViewNode) children.elementAt(0);
		return null;
	}

	public TreeViewNode getNextSibling() {
		if (parent != null) {
			Enumeration en = parent.children.elements();
			while (en.hasMoreElements()) {
				if (en.nextElement() == this)
					if (en.hasMoreElements())
						return (TreeViewNode) en.nextElement();
					else
						break;
			}
		}
		return null;
	}

	public TreeViewNode getPrevSibling() {
		if (parent != null) {
			for (int i = parent.children.size() - 1; i >= 0; --i) {
				if (parent.children.elementAt(i) == this) {
					if (i > 0)
						return (TreeViewNode) parent.children.elementAt(i - 1);
					else
						break;
				}
			}
		}
		return null;
	}

	/**
	 * Climbs to the root and returns its first child.
	 */
	public TreeViewNode getTopmost() {
		if (isRoot)
			return getFirstChild();
		else
			return parent.getTopmost();
	}

	public TreeViewNode getFirstVisible() {
		TreeViewNode top = getTopmost();
		return top == null ? null : getFirstVisible(top);
	}

	/**
	 * Walks display order from tvn and returns the first node whose last paint was on screen, or
	 * null when none was.
	 */
	private static TreeViewNode getFirstVisible(TreeViewNode tvn) {
		TreeViewNode Return;
		if (tvn.onScreen)
			Return = tvn;
		else {
			if ((tvn = tvn.getNextVisible()) != null)
				Return = getFirstVisible(tvn);
			else
				Return = null;
		}
		return Return;
	}

	/**
	 * The hidden root is reported as no parent.
	 */
	public TreeViewNode getParent() {
		if (parent != null && !parent.isRoot)
			return parent;
		return null;
	}

	public int getId() {
		return id;
	}

	/**
	 * Depth-first, pre-order search returning the first node with a matching id.
	 */
	public TreeViewNode getById(int id) {
		TreeViewNode tvn;
		if (this.id == id)
			return this;
		if (children.size() > 0) {
			Enumeration en = children.elements();
			while (en.hasMoreElements()) {
				if ((tvn = ((TreeViewNode) en.nextElement()).getById(id)) != null)
					return tvn;
			}
		}
		return null;
	}

	/**
	 * Finds this node in its parent by identity. A selection inside it moves to the row above,
	 * chosen while the node is still linked.
	 */
	public boolean delete() {
		if (parent != null) {
			synchronized (parent.children) {
				for (int i = parent.children.size() - 1; i >= 0; --i) {
					if (((TreeViewNode) parent.children.elementAt(i)) == this) {
						if (tree.getSelected() != null
								&& tree.getSelected().sonOf(this))
							tree.setSelected(getPrevVisible());
						parent.children.removeElementAt(i);
						tree.update();
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * The selection moves here before the children vector is replaced.
	 */
	public void empty() {
		if (tree.getSelected() != null && tree.getSelected().sonOf(this))
			tree.setSelected(this);
		children = new Vector();
	}

	public String toString() {
		return new StringBuffer().append("node [").append(text).append(
				"], id=").append(id).toString();
	}
}
