package com.veltera.rts.print;

import java.util.Hashtable;

/**
 * Named print attributes set by the program (setAttribute) and read by the PDF writer, e.g.
 * TITLE, AUTHOR, ENCRYPTION, FONT_FOLDER. Names are kept in upper case, so any case matches.
 */
public class AttrTable {
	private final Hashtable<String, String> table;

	public AttrTable() {
		table = new Hashtable<String, String>();
	}

	public AttrTable(AttrTable src) {
		// Its own table: puts on the copy leave src unchanged.
		table = new Hashtable<String, String>(src.table);
	}

	/**
	 * A null value removes the attribute.
	 */
	public void put(String name, String value) {
		if (value == null) {
			// Upper case by the default locale; a null name throws NullPointerException.
			table.remove(name.toUpperCase());
		} else {
			table.put(name.toUpperCase(), value);
		}
	}

	public String get(String name) {
		return table.get(name.toUpperCase());
	}
}
