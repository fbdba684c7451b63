package com.veltera.gui.server;

import com.veltera.gui.ParamVector;

/**
 * Questa interfaccia deve essere implementata dalle classi di Accept Terminal
 * Emulation
 */
public interface TerminalEmulation {

	public int getLenInChar();

	/**
	 * This overloads rather than overrides Object.clone, which takes no arguments.
	 */
	public Object clone(DisplayWindow dw);

	public void reclone(DisplayWindow dw, ParamVector params);
}
