package com.veltera.gui.client.swing;

public interface Filterable {
	/**
	 * Stored filter text; null or empty disables tree filtering.
	 */
	void setFilterString(String filterString);
	String getFilterString();

	/**
	 * Whether the filter hides the nodes that do not match (otherwise matches are only found).
	 */
	default boolean isFilterItems() {
		return true;
	}

	/**
	 * Whether the filter text must match in case.
	 */
	default boolean isFilterCaseSensitive() {
		return false;
	}

}
