/*
 * Assigns integer codes 1 to 25 to the kinds of GUI control, with 0 for none or a header.
 */
package com.veltera.gui;

public interface ControlTypeNumbers {
	/**
	 * NULL_TYPE and HEADER_TYPE share code 0, so a value cannot tell them apart and a single
	 * switch cannot use both as case labels.
	 */
	public final static int NULL_TYPE	 		= 0;
	public final static int HEADER_TYPE	 		= 0;
	public final static int LABEL				= 1; 
	public final static int ENTRY_FIELD			= 2;
	public final static int PUSH_BUTTON			= 3;
	public final static int CHECK_BOX			= 4;
	public final static int RADIO_BUTTON		= 5;
	public final static int SCROLL_BAR			= 6;
	public final static int LIST_BOX			= 7;
	public final static int COMBO_BOX			= 8;
	public final static int FRAME				= 9;
	public final static int TAB					=10;
	public final static int BAR					=11;
	public final static int GRID				=12;
	public final static int BITMAP				=13;
	public final static int TREE_VIEW			=14;
	public final static int WEB_BROWSER			=15;
	public final static int OLE 				=16;
	public final static int STATUS_BAR			=17;
	public final static int DATE_ENTRY			=18;
	public final static int TERMINAL_ACCEPT		=19;
	public final static int TERMINAL_DISPLAY	=20;
	public final static int SLIDER				=21;
	public final static int JAVA_BEAN			=22;
	public final static int RIBBON 				=23;
	public final static int SCROLL_PANE			=24;
	public final static int IWC_PANEL			=25;
}
