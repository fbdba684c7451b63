/*
 * ActionEvent for paging and searching in a list box. The event id is one of the navigation codes
 * FIRST through SEARCH and the command is always "pagedlistbox". It also records what caused the
 * event (keyboard, mouse or button) and an optional search text.
 */
package com.veltera.gui;

import java.awt.event.ActionEvent;

public class PagedListBoxEvent extends ActionEvent {

    private static final long serialVersionUID = 5635463546356L;
    
    public final static int FIRST  = 2099;
    public final static int PREV    = 2100;
    public final static int PREVPAGE    = 2101;
    public final static int NEXTPAGE    = 2102;
    public final static int NEXT    = 2103;
    public final static int LAST    = 2104;
    public final static int SEARCH = 2105;

    public static final int KEYBOARD = 0;
    public static final int MOUSE = 1;
    public static final int BUTTON = 2;

    private String searchText;
    private final int cause;
    
    /**
     * Events built here carry a null search text.
     */
    public PagedListBoxEvent(Object source, int caption, int cause) {
        this(source, caption, cause, null);
    }

    /**
     * Search events always record KEYBOARD as their cause.
     */
    public PagedListBoxEvent(Object source, int caption, String searchText) {
        this(source, caption, KEYBOARD, searchText);
    }

    private PagedListBoxEvent(Object source, int caption, int cause, String searchText) {
        // The caption argument becomes the ActionEvent id, so getID returns one of the navigation
        // codes.
        super(source, caption, "pagedlistbox");
        this.cause = cause;
        this.searchText = searchText;
    }

    public String getSearchText() {
        return searchText;
    }

    public int getCause() {
        return cause;
    }
    
}
