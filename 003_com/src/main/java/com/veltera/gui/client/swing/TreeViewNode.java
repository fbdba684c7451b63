/*
 * Holds the per-column data of one tree row: text, hint, hidden data, image number, width and
 * trailing value, plus colors and a forced-children flag. Every per-column array is sized from the
 * text array given to the constructor, so that array fixes the column count. Setters ignore
 * out-of-range columns and getters return a default instead. Image width, the shared image and
 * icons come from the root when it is a TreeViewRootNode. The text filter and the match counter
 * both search the column texts.
 */
package com.veltera.gui.client.swing;

import java.awt.Color;
import java.awt.Image;

import javax.swing.ImageIcon;

@SuppressWarnings("serial")
public class TreeViewNode extends FilterableTreeViewNode {

	private int id;
	private int[] imgNumber;
	private int[] imgWidth;
	private int[] imgTrail;
	private String[] hint;
	/**
	 * The int color fields and the Color fields are stored separately; no setter converts one form
	 * into the other.
	 */
	private int color;
	private int backgroundColor;
	private int foregroundColor;
	private Color foreground;
	private Color background;
	private String[] text;
	private Object[] hiddenData;
	private int hasChildren;

	public TreeViewNode(int id, String[] text) {
		super();
		this.text = text;
		// The text array is kept by reference, not copied, and a null array throws here. Column 0
		// starts with image number 1 and the other columns with 0, which getIcon treats as no
		// icon.
		imgNumber = new int[this.text.length];
		if (imgNumber.length > 0) {
			imgNumber[0] = 1;
		}
		imgWidth = new int[this.text.length];
		imgTrail = new int[this.text.length];
		hiddenData = new Object[this.text.length];
		hint = new String[this.text.length];
		this.id = id;
	}

	/**
	 * Compares this node's text with the passed array column by column and returns the first
	 * non-zero result; 0 when all compared columns are equal. A null entry throws.
	 */
	int compareText(String[] text) {
		int res = 0;
		int i = 0;
		int j = 0;
		// Only the shorter length is compared, so {"a","b"} against {"a"} yields 0: a length
		// difference alone never makes the result non-zero.
		while (res == 0) {
			if (i >= this.text.length || j >= text.length) {
				break;
			} else {
				res = this.text[i++].compareTo(text[j++]);
			}
		}
		return res;
	}

	/**
	 * Sets if the node must have children or not.
	 * 
	 * @param hasChildren - 1 the node must have children, 0 otherwise.
	 */
	public void setHasChildren(int hasChildren) {
		this.hasChildren = hasChildren;
	}

	/**
	 * Gets if the node must have children or not.
	 * 
	 * @return 1 the node must have children, 0 otherwise.
	 */
	public int getHasChildren() {
		return hasChildren;
	}

	/**
	 * {@inheritDoc}
	 * In addition to the method in the superclass it checks if the node should have children even
	 * if it has not.
	 */
	@Override
	public boolean isLeaf() {
		return super.isLeaf() && hasChildren == 0;
	}

	public TreeViewNode setText(int col, String text) {
		if (col >= 0 && col < this.text.length) {
			this.text[col] = text;
		}
		return this;
	}

	public String getText(int col) {
		if (col >= 0 && col < text.length) {
			return text[col];
		} else {
			return "";
		}
	}

	/**
	 * Columns are joined with no separator, and StringBuffer appends a null entry as "null", so
	 * {"ab", null} gives "abnull".
	 */
	public String getText() {
		StringBuffer ret = new StringBuffer();
		for (String s : text) {
			ret.append(s);
		}
		return ret.toString();
	}

	public TreeViewNode setHiddenData(int col, Object text) {
		if (col >= 0 && col < hiddenData.length) {
			hiddenData[col] = text;
		}
		return this;
	}

	public Object getHiddenData(int col) {
		if (col >= 0 && col < hiddenData.length) {
			return hiddenData[col];
		} else {
			return null;
		}
	}

	/**
	 * Puts the same hint on every column.
	 */
	public void setHint(String hint) {
		for (int i = 0; i < this.hint.length; i++) {
			this.hint[i] = hint;
		}
	}

	public void setHint(int col, String hint) {
		if (col >= 0 && col < this.hint.length) {
			this.hint[col] = hint;
		}
	}

	public String getHint(int col) {
		if (col >= 0 && col < this.hint.length) {
			return hint[col];
		} else {
			return null;
		}
	}

	public int getId() {
		return id;
	}

	void setId(int id) {
		this.id = id;
	}

	public void setImgNumber(int col, int imgNumber) {
		if (col >= 0 && col < this.imgNumber.length) {
			this.imgNumber[col] = imgNumber;
		}
	}

	public int getImgNumber(int col) {
		if (col >= 0 && col < imgNumber.length) {
			return imgNumber[col];
		} else {
			return 0;
		}
	}

	public void setImgTrailing(int col, int trailing) {
		if (col >= 0 && col < this.imgTrail.length) {
			this.imgTrail[col] = trailing;
		}
	}

	public int getImgTrailing(int col) {
		if (col >= 0 && col < imgTrail.length) {
			return imgTrail[col];
		} else {
			return 0;
		}
	}

	public void setImgWidth(int col, int width) {
		if (col >= 0 && col < this.imgWidth.length) {
			this.imgWidth[col] = width;
		}
	}

	public int getImgWidth(int col) {
		// A width of zero or less falls back to the root's column-0 width. For example, with
		// imgWidth[2] = 0, column 2 uses the root's getImgWidth(0), or 0 when the root is not a
		// TreeViewRootNode.
		if (col >= 0 && col < imgWidth.length && imgWidth[col] > 0) {
			return imgWidth[col];
		} else {
			if (root instanceof TreeViewRootNode) {
				return ((TreeViewRootNode) root).getImgWidth(0);
			} else {
				return 0;
			}
		}
	}

	public Image getImage() {
		if (root instanceof TreeViewRootNode) {
			return ((TreeViewRootNode) root).getImage();
		} else {
			return null;
		}
	}

	public ImageIcon getIcon(int col) {
		// Unlike the other getters, col is not range-checked here, so it must be a valid column.
		// The result is null when the image number is 0 or less, when the root is not a
		// TreeViewRootNode, or when the root has no image.
		if (imgNumber[col] > 0 && root instanceof TreeViewRootNode) {
			if (((TreeViewRootNode) root).getImage() != null) {
				return ((TreeViewRootNode) root).getIcon(imgNumber[col], getImgWidth(col));
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	@Override
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	@Override
	public boolean isExpanded() {
		return expanded;
	}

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

	@Override
	protected boolean accept(FilterableTreeViewNode node, String text, boolean caseSensitive) {
		// When caseSensitive is false, only the node text is lowercased, so the caller must pass
		// search text that is already lowercase. Null columns are skipped, and nodes that are not
		// TreeViewNode never match.
		if (node instanceof TreeViewNode) {
			TreeViewNode n = (TreeViewNode) node;
			if (n.text != null) {
				for (String nodeText : n.text) {
					if (nodeText == null)
						continue;
					if (!caseSensitive)
						nodeText = nodeText.toLowerCase();
					if (nodeText.indexOf(text) >= 0) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public int getMatchCount(String text, boolean caseSensitive) {
		if (!caseSensitive) {
			text = text.toLowerCase();
		}
		int cnt = 0;
		// An empty search text matches once at every index, including the end, so "ab" gives 3.
		int len = text.length();
		if (this.text != null) {
			for (String nodeText : this.text) {
				if (nodeText != null) {
					int idx = 0;
					if (!caseSensitive)
						nodeText = nodeText.toLowerCase();
					// Searching "aaaa" for "aa" finds index 0, resumes at 2, finds it again,
					// resumes at 4 and stops, for a count of 2.
					while ((idx = nodeText.indexOf(text, idx)) >= 0) {
						cnt++;
						// Skipping past the whole match keeps matches from overlapping; an empty
						// search text advances by one so the loop ends.
						idx += Math.max(len, 1);
					}
				}
			}
		}
		return cnt;
	}

	@Override
	public String toString() {
		// Shows the first column only, or an empty string when the node has no columns.
		return text.length > 0 ? text[0] : "";
	}
}
