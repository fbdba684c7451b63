package com.veltera.debugger;

/**
 * One entry of a program's REPOSITORY paragraph as the compiler records it: the kind (first
 * letter, 'C' for a class and 'P' for a property, or its character code as text), the COBOL name
 * and the Java name it stands for.
 */
public class RepositoryEntry {

	/**
	 * ' ' when the kind was null or empty; then neither isClass nor isProperty holds.
	 */
	private final char kind;

	private final String cobolName;

	private final String javaName;

	public RepositoryEntry(String kind, String cobolName, String javaName) {
		this.kind = toKind(kind);
		this.cobolName = cobolName;
		this.javaName = javaName;
	}

	private static char toKind(String kind) {
		if (kind == null || kind.length() == 0)
			return ' ';
		// A kind written as a number is a character code: "67" gives 'C' and "80" gives 'P'.
		if (Character.isDigit(kind.charAt(0))) {
			try {
				return Character.toUpperCase((char) Integer.parseInt(kind));
			} catch (NumberFormatException e) {
			}
		}
		// A leading digit that does not parse as a whole, such as "1X" or one beyond int, falls
		// through here and gives the digit itself.
		return Character.toUpperCase(kind.charAt(0));
	}

	public boolean isClass() {
		return kind == 'C';
	}

	public boolean isProperty() {
		return kind == 'P';
	}

	public String getCobolName() {
		return cobolName;
	}

	public String getJavaName() {
		return javaName;
	}

	/**
	 * The Java name of the property declared under the given COBOL name, or null.
	 */
	public static String findPropertyName(String name, RepositoryEntry[] entries) {
		return find(name, entries, 'P');
	}

	/**
	 * The Java name of the class declared under the given COBOL name, or null.
	 */
	public static String findClassName(String name, RepositoryEntry[] entries) {
		return find(name, entries, 'C');
	}

	private static String find(String name, RepositoryEntry[] entries, char kind) {
		if (name == null || entries == null)
			return null;
		for (int i = 0; i < entries.length; i++) {
			// Null entries are skipped, case is ignored, and the first match wins.
			if (entries[i] != null && entries[i].kind == kind && name.equalsIgnoreCase(entries[i].cobolName))
				return entries[i].javaName;
		}
		return null;
	}

	public String toString() {
		return kind + " " + cobolName + " " + javaName;
	}
}
