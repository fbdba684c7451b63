package com.veltera.gui.client;

import java.util.Vector;

/**
 * The client's object table: every object the server refers to (windows, controls, fonts,
 * images ...) gets an int id here. Ids start at 1 and are not reused, so a stale id finds nothing.
 */
public class Client {

	/** a client started from the web (Java Web Start) */
	private static final boolean webClient = System.getProperty("javawebstart.version") != null;

	private static volatile boolean exiting;

	private final Vector<Object> objects = new Vector<Object>();

	public Client() {
	}

	public static boolean isWebClient() {
		return webClient;
	}

	public static void setExiting(boolean exiting) {
		Client.exiting = exiting;
	}

	public static boolean isExiting() {
		return exiting;
	}

	public synchronized int setId(Object obj) {
		objects.addElement(obj);
		return objects.size();
	}

	public synchronized Object getId(int id) {
		if (id < 1 || id > objects.size())
			return null;
		return objects.elementAt(id - 1);
	}

	public synchronized void delId(int id) {
		if (id >= 1 && id <= objects.size())
			objects.setElementAt(null, id - 1);
	}

	/**
	 * The id of an object already in the table, or -1.
	 */
	public synchronized int getHandle(Object obj) {
		int i = objects.indexOf(obj);
		return (i < 0) ? -1 : i + 1;
	}

	/**
	 * A copy of the objects now in the table.
	 */
	public synchronized Vector getObjectsId() {
		Vector v = new Vector();
		for (Object o : objects) {
			if (o != null)
				v.addElement(o);
		}
		return v;
	}
}
