package com.veltera.gui;

import java.util.EventListener;

/**
 * Listener for the navigation and search events of a paged list box.
 */		   
public interface PagedListBoxListener extends EventListener {

	/**
	 * Each method handles one navigation or search request; an implementer must provide all seven.
	 */
	public void prevItem(PagedListBoxEvent event); 
	public void nextItem(PagedListBoxEvent event);
	public void prevPage(PagedListBoxEvent event);
	public void nextPage(PagedListBoxEvent event);
	public void firstItem(PagedListBoxEvent event);
	public void lastItem(PagedListBoxEvent event);
	public void search(PagedListBoxEvent event);
}
