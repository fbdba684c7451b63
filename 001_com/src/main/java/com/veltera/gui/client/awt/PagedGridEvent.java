/*
 * An ActionEvent subtype for paged-grid navigation; the id chooses the move and the action command
 * is always "pagedgrid".
 */
package com.veltera.gui.client.awt;

import java.awt.event.ActionEvent;

/**
 * Navigation event of a paged grid.
 */
public class PagedGridEvent extends ActionEvent {
    public final String rcsid = "$Id: PagedGridEvent.java 13950 2012-05-30 09:11:00Z user_2 $";

    /**
     * Ids run from 2099 to 2105; MyListBox fires events with the same numbers.
     */
    public static final int FIRST = 2099;
    public static final int PREV = 2100;
    public static final int PREVPAGE = 2101;
    public static final int NEXTPAGE = 2102;
    public static final int NEXT = 2103;
    public static final int LAST = 2104;
    public static final int ACTIONEND = 2105;

    public PagedGridEvent(Object source, int id) {
        super(source, id, "pagedgrid");
    }

}
