package com.veltera.interfaces.compiler;

import java.util.Vector;

/**
 * Read-only view of a GUI control declaration and its clauses.
 */
public interface IGUIControl {

	/**
	 * Proprietà prese dalla clausola CONTROL-TYPE
	 */
	public IPropElementList getControlProperties() ;
	/**
	 * Tipo di controllo
	 */
	public int getGraphicControlType() ;
	
	/**
	 * Screen attributes collected for this control.
	 */
	public IScreenAttribute getSa() ;

	/**
	 * Attributi della clausola WINDOW/DIALOG-STYLE
	 */
	public Vector getControlStyles() ;
}
