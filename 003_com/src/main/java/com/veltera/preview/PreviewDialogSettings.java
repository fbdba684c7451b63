package com.veltera.preview;

import java.awt.Color;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * Settings of the print preview window, kept between jobs: title, icon, zoom, size and place,
 * which buttons show, what happens after printing, where to save, and the program's own menus.
 */
public class PreviewDialogSettings {
	/**
	 * A menu added by the program: name is its path ("export/xls" is item xls of menu export), id
	 * the value sent to the job's Events when it is chosen.
	 */
	public static class MenuEntry {
		/**
		 * name is a slash path: "export/xls" sits under "export", and removeMenu("export") drops
		 * both.
		 */
		public final String name;
		public final String label;
		public final ImageIcon icon;
		public final int id;

		MenuEntry(String name, String label, ImageIcon icon, int id) {
			this.name = name;
			this.label = label;
			this.icon = icon;
			this.id = id;
		}
	}

	private String title;
	private Image iconImage;
	private boolean antialiasing = true;
	private double scale = 1.0;
	private boolean maximized;
	private Rectangle bounds;
	private boolean showPrintDialog = true;
	private boolean showPrintButton = true;
	private boolean showPrintSetupButton = true;
	private boolean showSaveButton = true;
	private boolean showThumbnailsButton = true;
	private boolean showThumbnails;
	private boolean showExportMenu = true;
	private boolean closeWindowAfterPrint = true;
	private boolean closeWindowAfterPrintPdf = true;
	private String saveDefaultDirectory;
	private String saveDefaultFilename;
	private Color printableAreaBoxColor;
	/**
	 * Read and changed only in the synchronized methods below; order is order of adding, so a
	 * replaced menu moves to the end.
	 */
	private final List<MenuEntry> menus = new ArrayList<MenuEntry>();

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public Image getIconImage() { return iconImage; }
	public void setIconImage(Image iconImage) { this.iconImage = iconImage; }
	public boolean isAntialiasing() { return antialiasing; }
	public void setAntialiasing(boolean antialiasing) { this.antialiasing = antialiasing; }
	public double getScale() { return scale; }
	public void setScale(double scale) { this.scale = scale; }
	public boolean isMaximized() { return maximized; }
	public void setMaximized(boolean maximized) { this.maximized = maximized; }
	/**
	 * Size and place of the window when not maximized; null until first set.
	 */
	public Rectangle getBounds() { return bounds; }
	public void setBounds(Rectangle bounds) { this.bounds = bounds; }
	public boolean getShowPrintDialog() { return showPrintDialog; }
	public void setShowPrintDialog(boolean show) { this.showPrintDialog = show; }
	public boolean getShowPrintButton() { return showPrintButton; }
	public void setShowPrintButton(boolean show) { this.showPrintButton = show; }
	public boolean getShowPrintSetupButton() { return showPrintSetupButton; }
	public void setShowPrintSetupButton(boolean show) { this.showPrintSetupButton = show; }
	public boolean getShowSaveButton() { return showSaveButton; }
	public void setShowSaveButton(boolean show) { this.showSaveButton = show; }
	public boolean getShowThumbnailsButton() { return showThumbnailsButton; }
	public void setShowThumbnailsButton(boolean show) { this.showThumbnailsButton = show; }
	public boolean getShowThumbnails() { return showThumbnails; }
	public void setShowThumbnails(boolean show) { this.showThumbnails = show; }
	public boolean isShowExportMenu() { return showExportMenu; }
	public void setShowExportMenu(boolean show) { this.showExportMenu = show; }
	public boolean isCloseWindowAfterPrint() { return closeWindowAfterPrint; }
	public void setCloseWindowAfterPrint(boolean mode) { this.closeWindowAfterPrint = mode; }
	public boolean isCloseWindowAfterPrintPdf() { return closeWindowAfterPrintPdf; }
	public void setCloseWindowAfterPrintPdf(boolean mode) { this.closeWindowAfterPrintPdf = mode; }
	public String getSaveDefaultDirectory() { return saveDefaultDirectory; }
	public void setSaveDefaultDirectory(String dir) { this.saveDefaultDirectory = dir; }
	public String getSaveDefaultFilename() { return saveDefaultFilename; }
	public void setSaveDefaultFilename(String name) { this.saveDefaultFilename = name; }
	public Color getPrintableAreaBoxColor() { return printableAreaBoxColor; }
	public void setPrintableAreaBoxColor(Color c) { this.printableAreaBoxColor = c; }

	/**
	 * A menu with the same name replaces the old one; idx is the id sent when it is chosen.
	 */
	public synchronized void addMenu(String name, String label, ImageIcon icon, int idx) {
		// Drops only the entry with exactly this name, so items under a replaced menu are kept,
		// unlike removeMenu.
		removeOne(name);
		menus.add(new MenuEntry(name, label, icon, idx));
	}

	/**
	 * Removes the menu and the items under it.
	 */
	public synchronized void removeMenu(String name) {
		// Walks from the end, so removing index i does not shift the entries still to be checked.
		for (int i = menus.size() - 1; i >= 0; i--) {
			String n = menus.get(i).name;
			// The "/" keeps "exports" when "export" is removed, while "export/xls" goes with it.
			if (n.equals(name) || n.startsWith(name + "/")) {
				menus.remove(i);
			}
		}
	}

	/**
	 * Callers hold the lock; duplicates of the name all go.
	 */
	private void removeOne(String name) {
		for (int i = menus.size() - 1; i >= 0; i--) {
			if (menus.get(i).name.equals(name)) {
				menus.remove(i);
			}
		}
	}

	public synchronized List<MenuEntry> getMenus() {
		// A copy, so callers may loop over it while menus are added or removed.
		return new ArrayList<MenuEntry>(menus);
	}
}
