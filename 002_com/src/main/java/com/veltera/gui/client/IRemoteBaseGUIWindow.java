package com.veltera.gui.client;

/**
 * This abstraction defines the functions that a base GUI window must have to work properly
 */
public interface IRemoteBaseGUIWindow {

    /**
     * Return the cell height.
     *
     * @return The cell height.
     */
    public int getCellHeight();

    /**
     * Return the cell width.
     *
     * @return The cell width.
     */
    public int getCellWidth();
}
