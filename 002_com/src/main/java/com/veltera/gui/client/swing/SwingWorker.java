/*
 * Swing-side subclass of IsguiWorker that adds no behavior; both constructors, with or without a
 * Runnable, pass their arguments straight to the superclass.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.IsguiWorker;

public class SwingWorker extends IsguiWorker  
{                                                                                                                                                                                                                                                                               
	public SwingWorker(boolean initialDelay)
	{
		super(initialDelay);
	}
	
	public SwingWorker(boolean initialDelay, Runnable runnable)
	{
		super(initialDelay, runnable);
	}
}
