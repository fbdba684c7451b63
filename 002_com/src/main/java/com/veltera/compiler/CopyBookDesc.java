/*
 * Identifies a copybook by its name, its parent's name and the parent line number. These three
 * values, lower-cased and joined by periods, form the key used for equality, hashing and text.
 */
package com.veltera.compiler;

/**
 * Class to be used as unique key to store the copybooks in the
 * copybook hash.
 *
 */
public class CopyBookDesc {
	private String name;

	private String parentName;

	private int parentLineNumber;

	private int index;
	
	private int parentIndex;

	private String hashString;

	public CopyBookDesc(String name, String parentName, int lineNumber) {
		this(name, parentName, lineNumber, -1, -1);
	}
	public CopyBookDesc(String name, String parentName, int lineNumber, int index) {
		this(name, parentName, lineNumber, -1, index);
	}
	/**
	 * index and parentIndex are stored but take no part in the key, so descriptors that differ
	 * only in them are equal.
	 */
	public CopyBookDesc(String name, String parentName, int lineNumber, int parentIndex, int index) {
		this.parentName = parentName;
		this.parentLineNumber = lineNumber;
		this.parentIndex = parentIndex;
		this.index = index;
		setName(name);
	}

	public int getParentIndex() {
		return parentIndex;
	}
	
	public int getIndex() {
		return index;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		hashString = (parentName + "." + parentLineNumber + "." + name)
			.toLowerCase();
	}

	public String getParentName() {
		return parentName;
	}

	public int getParentLineNumber() {
		return parentLineNumber;
	}

    public boolean equals(Object o) {
		if (!(o instanceof CopyBookDesc)) {
			return false;
		}
		return hashString.equals(((CopyBookDesc) o).hashString);
	}

	public int hashCode() {
		return hashString.hashCode();
	}

	public String toString() {
		return hashString;
	}
}
