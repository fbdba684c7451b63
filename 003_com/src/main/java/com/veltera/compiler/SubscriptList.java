package com.veltera.compiler;

import com.veltera.interfaces.compiler.ISubscriptList;

/**
 * The subscripts of a table reference, in source order, and the Java code that selects the
 * element: .at(i) for one subscript, .at(new int[]{i, j}) for several, [i] on Java arrays.
 */
public class SubscriptList extends PList implements ISubscriptList {

	public void addItem(Subscript s) {
		addItemObject(s);
	}

	public void addListObject(SubscriptList l) {
		super.addListObject(l);
	}

	public Subscript getFirst() {
		return (Subscript)getFirstObject();
	}

	public Subscript getLast() {
		return (Subscript)getLastObject();
	}

	public Subscript getNext() {
		return (Subscript)getNextObject();
	}

	public Subscript getPrevious() {
		return (Subscript)getPreviousObject();
	}

	public Subscript getCurrent() {
		return (Subscript)getCurrentObject();
	}

	public Subscript getAt(int i) {
		return (Subscript)getAtObject(i);
	}

	/**
	 * The indexes as Java ints, comma separated.
	 */
	String getIndexesCode() {
		StringBuilder sb = new StringBuilder();
		// Subscripts are joined in source order; e.g. 1 and 2 give "1, 2".
		for (int i = 0; i < getItemNum(); i++) {
			if (i > 0)
				sb.append(", ");
			sb.append(getAt(i).getCode());
		}
		return sb.toString();
	}

	/**
	 * Appends the argument list that passes the indexes: (i) or (new int[] {i, j}); with
	 * asArray the array form even for one index (getDynamicCapacity takes an int[]).
	 */
	public void getCodeNum(StringBuffer sb, boolean asArray) {
		// One index is passed as a plain int and several as an int array, e.g. (3) but (new int[]
		// {1, 2}).
		boolean array = asArray || getItemNum() > 1;
		sb.append("(");
		if (array)
			sb.append("new int[] {");
		sb.append(getIndexesCode());
		if (array)
			sb.append("}");
		sb.append(")");
	}

	public void getCodeNum(StringBuffer sb) {
		getCodeNum(sb, false);
	}

	public String getCode(boolean objectReference, boolean occurs, boolean numEdited) {
		return getCode(objectReference, occurs, numEdited, false);
	}

	/**
	 * Code that selects the element; a Java array (object references) is indexed from zero, as the
	 * subscript is written (COBFILEIO's generated methods compute jidx = idx - 1 for it).
	 */
	public String getCode(boolean objectReference, boolean occurs, boolean numEdited, boolean bounds) {
		StringBuffer sb = new StringBuffer();
		// Object references are Java arrays, so each subscript becomes a [] selector of its own.
		if (objectReference) {
			for (int i = 0; i < getItemNum(); i++)
				sb.append("[").append(getAt(i).getCode()).append("]");
			return sb.toString();
		}
		// Without subscripts the item is referenced as a whole, so no selector is added.
		if (getItemNum() == 0)
			return "";
		sb.append(".at");
		getCodeNum(sb, false);
		return sb.toString();
	}

	/**
	 * Element selection when some subscripts are ALL (0 stands for ALL, let through the bound check).
	 */
	public String getCodeWithAll() {
		// Every subscript goes into the array, even a single one, so each ALL position keeps its
		// place.
		StringBuffer sb = new StringBuffer(".atAll(new int[] {");
		sb.append(getIndexesCode());
		sb.append("})");
		return sb.toString();
	}

	/**
	 * Source form of the subscripts, e.g. "(I, 2)".
	 */
	public String getCodeIde() {
		StringBuilder sb = new StringBuilder("(");
		for (int i = 0; i < getItemNum(); i++) {
			if (i > 0)
				sb.append(", ");
			sb.append(getAt(i).toString());
		}
		return sb.append(")").toString();
	}
}
