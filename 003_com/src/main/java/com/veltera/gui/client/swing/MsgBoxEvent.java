package com.veltera.gui.client.swing;

import java.util.EventObject;

/**
 * A message a control asks to show in a message box (for example an input error). The box takes
 * the title of the window that shows it.
 */
public class MsgBoxEvent extends EventObject {

	private final String msg;

	/**
	 * Only source and msg are kept; the box takes its title from the window that shows it.
	 */
	public MsgBoxEvent(Object source, String msg, String title) {
		super(source);
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}
}
