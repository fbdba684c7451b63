/*
 * Reuses com.veltera.lib.CBL_WRITE_FILE, passing 16 to its constructor.
 */
package com.veltera.lib_n;

public class CBL_WRITE_FILE extends com.veltera.lib.CBL_WRITE_FILE 
{
	public CBL_WRITE_FILE() 
	{
		super(16);
	}
}
