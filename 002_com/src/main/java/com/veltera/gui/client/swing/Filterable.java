package com.veltera.gui.client.swing;

public interface Filterable {
	/**
	 * Stored filter text; null or empty disables tree filtering.
	 */
	void setFilterString(String filterString);
	String getFilterString();

}
