/*
 * Keeps named, shared lists of recently used strings, most recent first; getInstance returns one
 * recorder per key and creates it on the first request.
 */
package com.veltera.debugger.dialogs;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Record string and returns iterator of names
 */
public class NamesRecorder {

	private static Map<String, NamesRecorder> instances = new HashMap<String, NamesRecorder>();
	private Vector<String> names;

	public NamesRecorder() {
		names = new Vector<String>();
	}

	public static NamesRecorder getInstance(String key) {
		NamesRecorder instance = instances.get(key);
		if (instance == null) {
			instances.put(key, instance = new NamesRecorder());
		}
		return instance;
	}

	public Iterator<String> names() {
		return names.iterator();
	}

	public void removeAndInsert(String name) {
		int c, size;
		for (c = 0, size = names.size(); c < size; c++) {
			// Removes at most one earlier case-insensitive match before prepending, so ["a","B"]
			// plus "b" becomes ["b","a"].
			if (names.elementAt(c).equalsIgnoreCase(name)) {
				names.removeElementAt(c);
				break;
			}
		}
		names.add(0, name);
	}

}
