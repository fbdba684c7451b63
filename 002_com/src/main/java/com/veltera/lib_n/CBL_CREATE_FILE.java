package com.veltera.lib_n;

/**
* This class is the RTS to perform the function requested by the program 
* written in the cobol language
*/

public class CBL_CREATE_FILE extends com.veltera.lib.CBL_CREATE_FILE {


	/**
	 * Passes 16 to the base CBL_CREATE_FILE constructor, which holds the shared behaviour.
	 */
	public CBL_CREATE_FILE() { super(16); }

}
