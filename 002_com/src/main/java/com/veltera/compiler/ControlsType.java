package com.veltera.compiler;

/**
 * This is an interface to define all the controls type constants. 
 */
public interface ControlsType {
	/**
	 * Internal tokens for each type of control.
	 * LABEL = 1, ENTRY-FIELD = 2, PUSH-BUTTON = 3, CHECK-BOX = 4,
	 * RADIO-BUTTON = 5, SCROLL-BAR = 6, LIST-BOX = 7, COMBO-BOX = 8,
	 * FRAME = 9, TAB = 10.
	 */
	int T_LABEL         =  1,
	    T_ENTRY_FIELD   =  2,
	    T_PUSH_BUTTON   =  3,
	    T_CHECK_BOX     =  4,
	    T_RADIO_BUTTON  =  5,
	    T_SCROLL_BAR    =  6,
	    T_LIST_BOX      =  7,
	    T_COMBO_BOX     =  8,
	    T_FRAME         =  9,
	    T_TAB           = 10,
	    T_BAR           = 11,
	    T_GRID          = 12,
	    T_BITMAP        = 13,
	    T_TREE_VIEW     = 14,
	    T_WEB_BROWSER   = 15,
	    T_OLE           = 16,
	    T_STATUS_BAR    = 17,
	    T_SLIDER        = 18,
	    T_JAVA_BEAN     = 19,
	    T_DATE_ENTRY    = 20,
	    T_RIBBON        = 21,
	    T_SCROLL_PANE   = 22,
	    T_IWC_PANEL     = 23;
	/**
	 * Internal token for WINDOW definition.
	 * WINDOW = 100
	 */
	int WINDOW = 100;

	
	/**
	 * Internal token for tool bar.
	 * TOOL_BAR = 101
	 */
	int TOOL_BAR = 101;
}
