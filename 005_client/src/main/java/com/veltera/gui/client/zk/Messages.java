package com.veltera.gui.client.zk;

import com.veltera.gui.MessagesNames;
import com.veltera.rts.Factory;

import java.util.Hashtable;

/**
 * Standard Picobol messages modifier class
 */
public class Messages implements MessagesNames {
	private static class Message {
		private String name;

		private String description;

		Message(String n, String desc) {
			name = n;
			description = desc;
		}
	}

	/**
	 * Built once, when the class loads, from the system messages current at that time.
	 */
	private final static Message msgArray[] = {
			new Message("yes", Factory.getSysMsg("msg_yes")),
			new Message("no", Factory.getSysMsg("msg_no")),
			new Message("ok", Factory.getSysMsg("msg_ok")),
			new Message("cancel", Factory.getSysMsg("msg_cancel"))
	};

	/**
	 * Maps each short name to its shared Message entry, so modifyMessage changes the text for
	 * every later reader.
	 */
	private final static Hashtable msgTable = new Hashtable(msgArray.length);

	static {
		for (int i = 0; i < msgArray.length; i++)
			msgTable.put(msgArray[i].name, msgArray[i]);
	}

	/**
	 * Method used to modify the text used to build a standard message
	 * 
	 * @param name
	 *            a label representing the canned message to be modified
	 * @param newDescription
	 *            the message description to be substituted
	 */
	public static void modifyMessage(String name, String newDescription) {
		Message m = (Message) msgTable.get(name);
		// Unknown names are ignored; no new entry is ever added.
		if (m != null) {
			m.description = newDescription;
		}
	}

	/**
	 * Method used to obtain the text used to build a standard message
	 * 
	 * @param name
	 *            a label representing the canned message
	 * @return String the message description
	 */
	public static String getMessage(String name) {
		Message m = (Message) msgTable.get(name);
		if (m != null) {
			return m.description;
		} else {
			// Unknown names give an empty string, never null.
			return "";
		}
	}
}
