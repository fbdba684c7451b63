package com.veltera.debugger;

import java.io.Serializable;

import com.veltera.interfaces.debugger.IFilename;

/**
 * The name of a source or copy file as the debugger got it (getOrigName), with its base name
 * (the name without directories) at hand. Two file names are equal when their base names are,
 * so a name typed without directories matches the path recorded in the debug information
 * (ignoring case where file names do, on Windows).
 */
public class Filename implements IFilename, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A backslash separator stands for Windows, where file names ignore case.
	 */
	private static final boolean IGNORE_CASE = java.io.File.separatorChar == '\\';

	private final String origName;

	private final String baseName;

	public Filename(String name) {
		// Null becomes "", so baseName is never null and equals need not check for it.
		origName = name == null ? "" : name;
		baseName = getBaseName(origName);
	}

	/**
	 * Strips the directories ('/' or '\\' separated) of a file name.
	 */
	public static String getBaseName(String name) {
		if (name == null)
			return null;
		// Both separators are looked for, since the name may come from another system:
		// "src\\A.cbl" and "src/A.cbl" both give "A.cbl".
		final int pos = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		return pos >= 0 ? name.substring(pos + 1) : name;
	}

	public String getOrigName() {
		return origName;
	}

	public String getBaseName() {
		return baseName;
	}

	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof Filename))
			return false;
		final String other = ((Filename) o).baseName;
		return IGNORE_CASE ? baseName.equalsIgnoreCase(other) : baseName.equals(other);
	}

	public int hashCode() {
		// Lower case when case is ignored, so names equal without case hash alike.
		return IGNORE_CASE ? baseName.toLowerCase().hashCode() : baseName.hashCode();
	}

	public String toString() {
		return origName;
	}
}
