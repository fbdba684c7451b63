/*
 * Root of a TreeViewNode tree that holds the filter settings and the image strip from which
 * descendant nodes take their icons. Icons are cut out by ScreenUtility.getImage for each image
 * number and width, then cached. Setting a different image empties the cache.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ScreenUtility;

import java.awt.Image;
import java.util.HashMap;

import javax.swing.ImageIcon;

public class TreeViewRootNode extends TreeViewNode implements Filterable {
	private String filterString;
	private boolean filterItems = true;
	private boolean filterCaseSensitive;
	private Image image;
	private HashMap<String, ImageIcon[]> iconCache = new HashMap<String, ImageIcon[]>();

	public TreeViewRootNode() {
		// The root starts with one empty cell and points to itself, so root lookups from it and
		// from its descendants end here.
		super(0,new String[1]);
		root = this;
	}

	@Override
	public String getFilterString() {
		return filterString;
	}

	@Override
	public void setFilterString(String filterString) {
		this.filterString = filterString;
	}

	@Override
	public boolean isFilterItems() {
		return filterItems;
	}

	public void setFilterItems(boolean filterItems) {
		this.filterItems = filterItems;
	}

	@Override
	public boolean isFilterCaseSensitive() {
		return filterCaseSensitive;
	}

	public void setFilterCaseSensitive(boolean filterCaseSensitive) {
		this.filterCaseSensitive = filterCaseSensitive;
	}

	public void setImage(Image image) {
		if (this.image != image) {
			this.image = image;
			iconCache.clear();
		}
	}
	
	public ImageIcon getIcon(int imageNumber, int width) {
		// Keys join the number and the width, for example "3,16". A one-element array is cached
		// even when no image results, so a failed cut is remembered and later calls return null
		// without retrying.
		String key = "" + imageNumber + "," + width;
		ImageIcon[] iiarr = iconCache.get(key);
		if (iiarr == null) {
			Image iconImg = ScreenUtility.getImage(width, -1, image, imageNumber);
			if (iconImg != null) iiarr = new ImageIcon[] { new ImageIcon(iconImg) };
			else iiarr = new ImageIcon[1];
			iconCache.put(key, iiarr);
		}
		return iiarr[0];
	}

	@Override
	public Image getImage() {
		return image;
	}

	public void add(TreeViewNode newChild) {
		super.add(newChild);
		// super.add has given the child and its descendants this root already.
		newChild.root = this;
	}

	public void insert(TreeViewNode newChild, int childIndex) {
		super.insert(newChild, childIndex);
		// Sets the root on the inserted child, as add does.
		newChild.root = this;
	}
}
