package com.veltera.rts;

import com.veltera.types.CobolNum;

import java.util.Enumeration;

/**
 * A COBOL data item of either flavour (types.CobolVar or types_n.CobolVar), for code that works
 * with both.
 */
public interface ICobolVar extends CobValue {

	boolean set(Object o);

	boolean set(String s);
	boolean set(String s, boolean rightJust);

	boolean set(int i);

	boolean set(long l);

	boolean set(CobolNum n);

	boolean set(byte[] bytes);

	boolean set(byte[] bytes, int offset, int len, boolean fill);

	String toStringNoGui();

	byte[] getBytes();

	void getBytes(byte[] buf, int len);

	int getLength();

	ICobolVar intIAt(int index);

	ICobolVar intIAt(int[] indexes);

	IXMLAttributes getIXMLAttributes();

	Enumeration getChildren();

	Object getOId();

	String getName();

	int[] getDimensions();

	int getOffset();

	/**
	 * The overloads pick the MOVE rules by the destination's kind; numeric and numeric-edited
	 * destinations have their own.
	 */
	ICobolVar moveTo(ICobolVar dest);

	ICobolVar moveTo(INumericVar dest);

	ICobolVar moveTo(IPicNumEdit dest);

	ICobolVar getIParent();

	/**
	 * The storage: byte[] in the old flavour, Memory in the new one.
	 */
	Object getMemory();

	ICobolVar xmlClone();

	ICobolVar intICopy();

	ICobolVar link(ICobolVar var);

	String basicToString();

	int length();

	int getMaxLength();

	int getMemoryLength();

	int getLastDimension();

	int getType();

	boolean isJustified();

	boolean isDynamicLength();

	boolean isInDynamicTable();

	boolean hasDynamicData();

	boolean existsDynamicElement(int[] indexes);

	int getDynamicCapacity(int[] indexes, boolean all);

	ICobolVar getDependingOn();

	int getDependingDelta();

	Enumeration getRedefines();

	ICobolVar intISub(int start);

	ICobolVar intISub(int start, int len);

	ICobolVar intIOffs(int offs);

	int compare(ICobolVar var);

	int compareTo(CobolNum num);

	void dynSet(ICobolVar var);

	void setValue(ICobolVar src);

	boolean setUsingMaxLen(byte[] bytes);

	void setSpace();

	void setOId(Object oid);

	ICobolVar setByVal(boolean byVal);

	void initialize(int[] categories, ICobolVar[] values, boolean last);

	void moveToTable(String literal, int[] curIndex, int[] dims, int level);
}
