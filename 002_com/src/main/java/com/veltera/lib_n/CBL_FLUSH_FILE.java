package com.veltera.lib_n;

/**
 * <pre>
 * The RTS to perform the function requested by the program 
 * written in the cobol language 
 * </pre>
 */

public class CBL_FLUSH_FILE extends com.veltera.lib.CBL_FLUSH_FILE {

	public CBL_FLUSH_FILE() {
		// Passes 16 to the base CBL_FLUSH_FILE constructor.
		super(16);
	}
}
