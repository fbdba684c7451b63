/*
 * A tree node holding one row of text cells, with parallel per-cell arrays for image number, image
 * width, trailing image and hidden data. The constructor sizes every array from the text array.
 * Image lookups defer to the shared root when it is a TreeViewRootNode: widths fall back to the
 * root's first width, and icons come from the root's cache. Most index-taking accessors ignore
 * out-of-range indices and return a default instead of throwing. Filtering matches a node when any
 * non-null cell, lowercased, contains the filter.
 */
package com.veltera.gui.client.swing;

import java.awt.Color;
import java.awt.Image;

import javax.swing.ImageIcon;

public class TreeViewNode extends FilterableTreeViewNode {
	 
	private int id; 

	private int imgNumber[];
	private int imgWidth[];
	private int imgTrail[];

	private String hint; /* tool tip */

	private int color;
	private int backgroundColor;
	private int foregroundColor;
	private Color foreground;
	private Color background;

	private String text[];
	private Object hiddenData[];
	
	/**
	 * Nonzero marks the node as having children even when none are attached; isLeaf consults it.
	 */
	private int hasChildren;
	
	/**
	 * The first cell gets image number 1 and the others 0, and an empty text array leaves every
	 * array empty. A null txt throws NullPointerException at text.length.
	 */
	public TreeViewNode(int id,String txt[]) {
		super();
		text=txt;
		imgNumber = new int[text.length];
		if (imgNumber.length > 0)imgNumber[0] = 1;
		imgWidth = new int[text.length];
		imgTrail = new int[text.length];
		hiddenData = new Object[text.length];
		this.id=id;
	}

	/**
	 * Compares cell by cell and stops at the first difference or at the end of the shorter array.
	 * Arrays that agree up to the shorter length give 0, so {"a","b"} against {"a"} is 0.
	 */
	int compareText(String otherText[]) {
		int ret=0;
		int i=0,j=0;
		while (ret==0 && i<text.length && j<otherText.length) {
			ret=text[i].compareTo(otherText[j]);
			i++;
			j++;
		}
		return ret;
	}

	/* Text */
	public void setHasChildren(int children) {
		hasChildren=children;
	}

	public int getHasChildren() {
		return hasChildren;
	}

	@Override
	public boolean isLeaf() {
		// A node is a leaf only if it has no attached children and hasChildren is 0, so a nonzero
		// value makes a childless node report as a non-leaf.
		return super.isLeaf() && hasChildren==0;
	}

	public TreeViewNode setText(int index,String t) {
		if (index>=0 && index<text.length) text[index]=t;
		return this;
	}

	public String getText(int index) {
		if (index>=0 && index<text.length) return text[index];
		return "";
	}

	/**
	 * Joins all cells with no separator; a null cell is appended as "null".
	 */
	public String getText() {
		StringBuffer sb=new StringBuffer();
		for (String s : text)sb.append(s);
		return sb.toString();
	}

	public TreeViewNode setHiddenData(int index,Object h) {
		if (index>=0 && index<hiddenData.length) hiddenData[index]=h;
		return this;
	}

	public Object getHiddenData(int index) {
		if (index>=0 && index<hiddenData.length) return hiddenData[index];
		return null;
	}

	/* Id */
	public int getId() { return id; }

	void setId(int n) { id=n; }

	/* Image */

	public void setImgNumber(int index,int n) {
		if (index>=0 && index<imgNumber.length)imgNumber[index]=n;
	}

	public int getImgNumber(int index) {
		if (index>=0 && index<imgNumber.length) return imgNumber[index];
		return 0;
	}

	public void setImgTrailing(int index,int n) {
		if (index>=0 && index<imgTrail.length) imgTrail[index]=n;
	}

	public int getImgTrailing(int index) {
		if (index>=0 && index<imgTrail.length) return imgTrail[index];
		return 0;
	}

	public void setImgWidth(int index,int w) {
		if (index>=0 && index<imgWidth.length)imgWidth[index]=w;
	}

	public int getImgWidth(int index) {
		// A width of 0 or less, or an out-of-range index, falls back to the root's width for cell
		// 0. The result is 0 when the root is not a TreeViewRootNode.
		if (index>=0 && index<imgWidth.length && imgWidth[index]>0) return imgWidth[index];
		return (root instanceof TreeViewRootNode) ? ((TreeViewRootNode)root).getImgWidth(0) : 0;
	}

	public Image getImage() {
		return root instanceof TreeViewRootNode ? ((TreeViewRootNode)root).getImage(): null;
	}

	public ImageIcon getIcon(int index) {    	
		// The index must be within the cell count, because imgNumber is read here without a bounds
		// check. An image number of 0 or less, or a root without an image, gives null.
		if (imgNumber[index] > 0 && root instanceof TreeViewRootNode && ((TreeViewRootNode)root).getImage() != null) {
			return ((TreeViewRootNode)root).getIcon(imgNumber[index], getImgWidth(index));
		}
		return null;
	}

	/* hint */
	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	/* isExpanded */
	@Override
	public void setExpanded(boolean isExpanded) {
		expanded=isExpanded;
	}

	@Override
	public boolean isExpanded() {
		return expanded;
	}

	/** Returns the color. */
	public int getColor() {
		return color;
	}

	/** @return the backgroundColor */
	public int getBackgroundColor() {
		return backgroundColor;
	}

	/** @return the foregroundColor */
	public int getForegroundColor() {
		return foregroundColor;
	}

	/** @return the foreground */
	public Color getForeground() {
		return foreground;
	}

	/** @return the background */
	public Color getBackground() {
		return background;
	}

	/** Sets the color. */
	public void setColor(int color) {
		this.color = color;
	}

	/** @param backgroundColor the backgroundColor to set */
	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	/** @param foregroundColor the foregroundColor to set */
	public void setForegroundColor(int foregroundColor) {
		this.foregroundColor = foregroundColor;
	}

	/** @param foreground the foreground to set */
	public void setForeground(Color foreground) {
		this.foreground = foreground;
	}

	/** @param background the background to set */
	public void setBackground(Color background) {
		this.background = background;
	}
	
	@Override
	protected boolean accept(FilterableTreeViewNode node, String filter) {
		TreeViewNode tnode;
		// The cells are lowercased but the filter is used as given, so a filter containing
		// uppercase letters finds no match. A node that is not a TreeViewNode, or that has null
		// text, never matches.
		if (node instanceof TreeViewNode && (tnode = (TreeViewNode)node).text != null) {
			for (String cell : tnode.text) {
				if (cell != null && cell.toLowerCase().indexOf(filter) >= 0) return true;
			}
		}
		return false;
	}
	
	@Override
	public String toString() {
		// Shows the first cell, or "" when there are no cells; a null first cell gives null.
		return text.length > 0 ? text[0] : "";
	}

}
