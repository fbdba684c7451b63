package com.veltera.gui.client.swing;

import java.util.EventObject;

/**
 * Mouse position data of a control (message 17023 when the mouse enters an item, with its
 * coordinates, 17024 when it leaves).
 */
public class NotifyMouseEvent extends EventObject {

	/**
	 * Message code as given, such as 17023 on entering an item or 17024 on leaving it.
	 */
	private final int msg;

	/**
	 * For 17023, data1 and data2 carry the item coordinates.
	 */
	private final int data1;

	private final int data2;

	public NotifyMouseEvent(Object source, int msg, int data1, int data2) {
		super(source);
		this.msg = msg;
		this.data1 = data1;
		this.data2 = data2;
	}

	public int getMsg() {
		return msg;
	}

	public int getData1() {
		return data1;
	}

	public int getData2() {
		return data2;
	}
}
