package com.veltera.lib;

/*
 * "CBL_CREATE_FILE"   USING file-name
 *                           flags
 *                           RFU(0)
 *                           access
 *                           RFU
 *                           RFU
 *                     RETURNING file-handle.
 * 
 */

public class CBL_CREATE_FILE extends CBL_OPEN_FILE
{
	public CBL_CREATE_FILE()
	{
	}

	protected CBL_CREATE_FILE(int compOpt)
	{
		super(compOpt);
	}

	/**
	 * override, in CBL_OPEN_FILE.java
	 */
	protected int getCreateFlags()
	{
		return 576;
	}
}
