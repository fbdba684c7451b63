/*
 * String constants that name the kinds of GUI controls, each a lowercase token.
 */
package com.veltera.gui.client;

/**
 * Interface fields are implicitly public static final, so an implementing class can use these
 * names unqualified.
 */
public interface ControlTypes {
	/**
	 * Each value is the control name in lowercase without separators, for example "scrollpane" for
	 * SCROLL_PANE and "iwcpanel" for IWC_PANEL. The h and v prefixes mark horizontal and vertical
	 * variants next to the plain bar.
	 */
	static final String BAR = "bar";
	static final String HBAR = "hbar";
	static final String VBAR = "vbar";
	static final String BITMAP = "bitmap";
	static final String CHECKBOX = "checkbox";
	static final String COMBOBOX = "combobox";
	static final String DATEENTRY = "dateentry";
	static final String ENTRYFIELD = "entryfield";
	static final String TEXTAREA = "textarea";	
	static final String SPINNER = "spinner";
	static final String FRAME = "frame";
	static final String GRID = "grid";
	static final String JAVABEAN = "javabean";
	static final String LABEL = "label";
	static final String LISTBOX = "listbox";
	static final String PUSHBUTTON = "pushbutton";
	static final String RADIOBUTTON = "radiobutton";
	static final String HSCROLLBAR = "hscrollbar";
	static final String VSCROLLBAR = "vscrollbar";
	static final String HSLIDER = "hslider";
	static final String VSLIDER = "vslider";
	static final String TAB = "tab";
	static final String TREEVIEW = "treeview";
	static final String WEBBROWSER = "webbrowser";
	static final String SCROLL_PANE = "scrollpane";
	static final String IWC_PANEL = "iwcpanel";
	static final String STATUSBAR = "statusbar";
	static final String GROUP = "group";
	static final String TERMINALDISPLAY = "terminaldisplay";
	static final String TERMINALACCEPT = "terminalaccept";
}
