/*
 * Holds shared integer codes for the grid: drag states, column data types, protection levels,
 * editing states, selection modes and header menu options.
 */
package com.veltera.gui.client.zk;

public interface GridConstant
{
	    /**
	     * Drag codes are spaced by ten.
	     */
	    public static final int			NO_CURRENT_DRAG				=0;
	    public static final int			CURRENT_DRAG_HEAD_HORZ		=10;
	    public static final int			CURRENT_DRAG_HEAD_VERT		=20;
	    public static final int			CURRENT_DRAG_TABLE			=30;
	    public static final int			CURRENT_DRAG_COLUMN_RESIZED	=40;
	    public static final int			CURRENT_DRAG_ROW_RESIZED	=50;

	    /**
	     * GridCell.compare treats DATA_TYPE_D_SDF and DATA_TYPE_E_SDF as dates parsed with the
	     * column's SimpleDateFormat.
	     */
	    public static final int	DATA_TYPE_X = 1;
	    public static final int	DATA_TYPE_U = 2;
	    public static final int	DATA_TYPE_L = 3;
	    public static final int	DATA_TYPE_9 = 4;
	    public static final int	DATA_TYPE_Z = 5;
	    public static final int	DATA_TYPE_I = 6;
	    public static final int	DATA_TYPE_P = 7;
	    public static final int	DATA_TYPE_D = 8; // data
	    public static final int	DATA_TYPE_E = 9; // ora
	    public static final int	DATA_TYPE_D_SDF = 10; // data sdf
	    public static final int	DATA_TYPE_E_SDF = 11; // ora sdf

	    /**
	     * GridCell.setProtection enables controls only for PROT_NO; PROT_PROT and PROT_JUMP both
	     * disable them.
	     */
	    public static final int	PROT_NO = 0;
	    public static final int	PROT_PROT = 1;
	    public static final int	PROT_JUMP = 2;

	    /**
	     * These are the states stored by GridCellEditor.setState.
	     */
	    public static final int			EDT_NOT_EDITING		=0;
	    public static final int			EDT_EDITING			=1;
	    public static final int			EDT_PENDING_STOP	=2;

	    /**
	     * Each selection mode is a separate bit, so modes can be combined with bitwise OR without
	     * overlap.
	     */
	    public static final int			SINGLE_SELECTION				= 1;
	    public static final int			SINGLE_INTERVAL_SELECTION		= 2;
	    public static final int			MULTIPLE_INTERVAL_SELECTION		= 4;
	    public static final int			ROW_SELECTION					= 8;
	    public static final int			COLUMN_SELECTION				= 16;
	    public static final int			CELL_SELECTION					= 32;
		
		/* Gestione menu */
	    public static final int			HMENU_NO_MENU					=0;
	    /**
	     * Apart from the zero value, each menu option is a separate bit and can be combined with
	     * the others.
	     */
	    public static final int			HMENU_COLUMNS_ON_RIGHT_CLICK	=1;
	    public static final int			HMENU_COLUMNS_ON_BUTTON			=2;
	    public static final int			HMENU_EXPORT_ON_RIGHT_CLICK 	=4;
	    public static final int			HMENU_EXPORT_ON_BUTTON 			=8;
	    public static final int			HMENU_COPY_ON_RIGHT_CLICK 		=16;
	    public static final int			HMENU_COPY_ON_BUTTON 			=32;
		
}
