/*
 * Shared integer codes for grid handling: drag states spaced by ten, data type codes one through
 * nine, and protection levels.
 */
package com.veltera.gui.client.awt;

public interface GridConstant {
	public final static String rcsid = "$Id: GridConstant.java 13950 2012-05-30 09:11:00Z asmith_200 $";

	/* Current Drag */
	public static final int NO_CURRENT_DRAG = 0;
	public static final int CURRENT_DRAG_HEAD_HORZ  = 10;
	public static final int CURRENT_DRAG_HEAD_VERT  = 20;
	public static final int CURRENT_DRAG_TABLE = 30;
	public static final int CURRENT_DRAG_COLUMN_RESIZED = 40;
	
	

    //
    // Data types
    //
    public static final int
    	DATA_TYPE_X = 1,
    	DATA_TYPE_U = 2,
    	DATA_TYPE_L = 3,
    	DATA_TYPE_9 = 4,
    	DATA_TYPE_Z = 5,
    	DATA_TYPE_I = 6,
    	DATA_TYPE_P = 7,
    	DATA_TYPE_D = 8,
    	DATA_TYPE_E = 9;

    /**
     * Protection codes run from 0 to 2. GridCell starts its protection at -1, outside this range.
     */
    public static final int
	PROT_NO=0,PROT_PROT=1,PROT_JUMP=2;
	

}
