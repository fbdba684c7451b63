/*
 * Integer codes shared by the grid classes, grouped as drag states, cell data types, protection
 * modes, editing states, selection modes, header menu options, heading alignment, bitmap clicks
 * and filter kinds. The selection, menu and heading alignment groups use powers of two so several
 * options can be combined in one int and tested with masks.
 */
package com.veltera.gui.client.swing;

/**
 * Constants shared by the grid classes.
 */

public interface GridConstant {
	int NO_CURRENT_DRAG=0;
	int CURRENT_DRAG_HEAD_HORZ=10;
	int CURRENT_DRAG_HEAD_VERT=20;
	int CURRENT_DRAG_TABLE=30;
	int CURRENT_DRAG_COLUMN_RESIZED=40;
	int CURRENT_DRAG_ROW_RESIZED=50;
	
	int DATA_TYPE_X=1;
	int DATA_TYPE_U=2;
	int DATA_TYPE_L=3;
	int DATA_TYPE_9=4;
	int DATA_TYPE_Z=5;
	int DATA_TYPE_I=6;
	int DATA_TYPE_P=7;
	int DATA_TYPE_D=8;
	int DATA_TYPE_E=9;
	int DATA_TYPE_D_SDF=10;
	int DATA_TYPE_E_SDF=11;
	int NO_SORT_DATA=12;
	
	int PROT_NO=0;
	int PROT_PROT=1;
	int PROT_JUMP=2;
	
	int EDT_NOT_EDITING=0;
	int EDT_EDITING=1;
	int EDT_PENDING_STOP=2;
	
	// SELECTION
	int SINGLE_SELECTION=1;
	int SINGLE_INTERVAL_SELECTION=2;
	int MULTIPLE_INTERVAL_SELECTION=4;
	/**
	 * Masks the three selection types 1, 2 and 4; the row, column and cell values at 8, 16 and 32
	 * lie outside it and combine with a type.
	 */
	int TYPE_SELECTION_MASK=7;
	
	int ROW_SELECTION=8;
	int COLUMN_SELECTION=16;
	int CELL_SELECTION=32;
		
	// MENUS
	int HMENU_NO_MENU=0;
	/**
	 * Each menu option is its own bit, so right-click and button variants can be set together.
	 */
	int HMENU_COLUMNS_ON_RIGHT_CLICK=1;
	int HMENU_COLUMNS_ON_BUTTON=2;
	int HMENU_EXPORT_ON_RIGHT_CLICK=4;
	int HMENU_EXPORT_ON_BUTTON=8;
	int HMENU_COPY_ON_RIGHT_CLICK=16;
	int HMENU_COPY_ON_BUTTON=32;
	int HMENU_FIND_ON_RIGHT_CLICK=64;
	int HMENU_FIND_ON_BUTTON=128;

	
	// ALIGN COLUMN HEADING
	int GRCHL_HORIZONTAL=0;
	int GRCHL_VERTICAL_LEFT=1;
	int GRCHL_VERTICAL_RIGHT=2;
	/**
	 * Masks the orientation values 0 to 2; the alignment bits from 4 upward combine with an
	 * orientation.
	 */
	int GRCHL_VERTICAL_MASK=3;
	int GRCHL_ALIGN_CENTER=4;
	int GRCHL_ALIGN_LEFT=8;
	int GRCHL_ALIGN_RIGHT=16;
	int GRCHL_ALIGN_TOP=32;
	int GRCHL_ALIGN_BOTTOM=64;

	// click over bitmaps
	int NO_CLICK_OVER_BITMAP=0;
	int CLICK_OVER_BITMAP=1;
	int CLICK_OVER_FILTER_BITMAP=2;

	// filters
	int NO_FILTER=0;
	int STANDARD_FILTER=1;
	int EXCEL_LIKE_FILTER=2;
	int EDITABLE_FILTER=3;
}
