package com.veltera.gui.client.awt;

/**
 * The listener interface for receiving paging grid events.
 * The class that is interested in processing a paging grid event
 * implements this interface. When the paging grid event occurs,
 * that object's appropriate method is invoked.
 *
 * @see PagedGridEvent
 */
public interface PagedGridListener {
	/**
	 * Interface constant holding the revision identifier string; no code in this interface reads
	 * it.
	 */
	public static final String rcsid = "$Id: PagedGridListener.java 13950 2012-05-30 09:11:00Z marco_319 $";

	/**
	 * Prev item event.
	 *
	 * @param pev The paged grid event.
	 */
	public void prevItem(PagedGridEvent pev);

	/**
	 * Next item event.
	 *
	 * @param pev The paged grid event.
	 */
	public void nextItem(PagedGridEvent pev);

	/**
	 * Prev page event.
	 *
	 * @param pev The paged grid event.
	 */
	public void prevPage(PagedGridEvent pev);

	/**
	 * Next page event.
	 *
	 * @param pev The paged grid event.
	 */
	public void nextPage(PagedGridEvent pev);

	/**
	 * First item event.
	 *
	 * @param pev The paged grid event.
	 */
	public void firstItem(PagedGridEvent pev);

	/**
	 * Last item event.
	 *
	 * @param pev The paged grid event.
	 */
	public void lastItem(PagedGridEvent pev);

	/**
	 * Action end event.
	 *
	 * @param pev The paged grid event.
	 */
	public void actionEnd(PagedGridEvent pev);
}
