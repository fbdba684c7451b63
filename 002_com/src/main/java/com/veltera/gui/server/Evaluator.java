package com.veltera.gui.server;

import com.veltera.rts.ICobolVar;

/**
 * This interface is used in conjunction with ECV to
 * enable the client to pass to the server a value link to
 * a CobolVar.
 * 
 * @see ECV
 */
public interface Evaluator 
{
	/**
	 * Returns the current value; ECV calls it on every conversion.
	 */
	public ICobolVar eval();
}
