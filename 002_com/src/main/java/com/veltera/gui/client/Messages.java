/*
 * Maps the eight standard button names to message keys, which are resolved through
 * Factory.getSysMsg. modifyMessage swaps in literal text, which getMessage then returns unchanged.
 */
package com.veltera.gui.client;

import com.veltera.gui.MessagesNames;
import com.veltera.rts.Factory;

import java.util.Hashtable;

public class Messages implements MessagesNames {
	private static class Message {
		private String name;
		private String msg;
		/**
		 * True while msg is a key for Factory.getSysMsg rather than display text.
		 */
		private boolean sysMsg = true;

		Message(String name, String msg) {
			this.name = name;
			this.msg = msg;
		}
	}

	private Hashtable msgTable = new Hashtable();

	public Messages() {
		Message[] msgs = { new Message("yes", "msg_yes"), new Message("no", "msg_no"),
				new Message("ok", "msg_ok"), new Message("cancel", "msg_cancel"),
				new Message("retry", "msg_retry"), new Message("abort", "msg_abort"),
				new Message("ignore", "msg_ignore"), new Message("continue", "msg_continue") };
		for (int i = 0; i < msgs.length; i++) {
			msgTable.put(msgs[i].name, msgs[i]);
		}
	}

	/**
	 * Names outside the built-in eight are ignored; no entry is added.
	 */
	public void modifyMessage(String name, String msg) {
		Message m = (Message) msgTable.get(name);
		if (m != null) {
			m.msg = msg;
			m.sysMsg = false;
		}
	}

	public String getMessage(String name) {
		Message m = (Message) msgTable.get(name);
		if (m != null) {
			return m.sysMsg ? Factory.getSysMsg(m.msg) : m.msg;
		}
		// An unknown name yields an empty string, not null.
		return "";
	}
}
