/*
 * Carries a key code and the shift, control and alt modifier states, with the originating object
 * as source, for a check on whether the key is a search key.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;

import java.util.EventObject;

public class SearchKeyEvent extends EventObject implements Constants 
{

	private int code;
	private boolean shift;
	private boolean alt;
	private boolean control;
	
	/**
	 * The arguments come in the order shift, control, alt, which differs from the order of the
	 * fields.
	 */
	public SearchKeyEvent(Object source, int code, boolean shift, boolean control, boolean alt)
	{
		super(source);
		this.code = code;
		this.shift = shift;
		this.alt = alt;
		this.control = control;
	}

	public int getCode() {
		return code;
	}
	
	public boolean isAltDown()
	{
		return alt;
	}

	public boolean isShiftDown()
	{
		return shift;
	}

	public boolean isControlDown()
	{
		return control;
	}
}
