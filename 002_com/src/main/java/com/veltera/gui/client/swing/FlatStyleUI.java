/*
 * Tree UI delegate that fixes the expand and collapse icons to the two given icons and paints hash
 * lines in a fully transparent color, so the lines never show.
 */
package com.veltera.gui.client.swing;

import java.awt.Color;
import java.awt.Toolkit;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.TreePath;

/**
 * Tree UI delegate with fixed expand/collapse icons and invisible hash lines.
 */
class FlatStyleUI extends BasicTreeUI {

    private final Icon dropDownOpenIcon;
    private final Icon dropDownIcon;

    /**
     * Loads both icons as resources relative to the TreeView class, so the paths follow
     * Class.getResource rules.
     */
    public FlatStyleUI(String dropDownOpenIconPath, String dropDownIconPath) {
        this(
        new ImageIcon(Toolkit.getDefaultToolkit().createImage(TreeView.class.getResource(dropDownOpenIconPath))),
        new ImageIcon(Toolkit.getDefaultToolkit().createImage(TreeView.class.getResource(dropDownIconPath)))
        );
    }
    
    public FlatStyleUI(Icon dropDownOpenIcon, Icon dropDownIcon) {
        this.dropDownOpenIcon = dropDownOpenIcon;
        this.dropDownIcon = dropDownIcon;
        setExpandedIcon(this.dropDownOpenIcon);
        setCollapsedIcon(this.dropDownIcon);
        // An alpha of 0 makes the connecting lines invisible even though they are still painted.
        super.setHashColor(new Color(0, 0, 0, 0));
    }

    /**
     * Empty, like setCollapsedIcon, so any call that tries to change the icons, including the
     * constructor's own, has no effect, and the getters return the icons fixed at construction.
     */
    @Override
    public void setExpandedIcon(final Icon expandedIcon) {
    }

    @Override
    public Icon getExpandedIcon() {
        return dropDownOpenIcon;
    }

    @Override
    public void setCollapsedIcon(final Icon collapsedIcon) {
    }

    @Override
    public Icon getCollapsedIcon() {
        return dropDownIcon;
    }
    
    @Override
    public boolean isLocationInExpandControl(TreePath path, int mouseX, int mouseY) {
        return super.isLocationInExpandControl(path, mouseX, mouseY);
    }


}
