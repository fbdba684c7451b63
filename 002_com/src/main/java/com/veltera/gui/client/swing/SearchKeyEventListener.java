/*
 * Callback that decides whether a SearchKeyEvent counts as a search key; it may throw.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;

public interface SearchKeyEventListener extends Constants
{
	boolean isSearchKeyEvent(SearchKeyEvent event) throws Exception;
}
