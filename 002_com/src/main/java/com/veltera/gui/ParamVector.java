/*
 * Keeps an ordered list of control parameter elements and externalizes it as a remote flag, an
 * element count, and then, for each element, a one-byte type code followed by the element's own
 * data. writeExternal picks each code from the element's exact runtime class. For classes that
 * serve several codes, it asks the element's getClassType instead. readExternal maps the code back
 * to a class, builds an empty element and lets it read its own fields, so the two mappings must
 * stay in step. The list lives in a java.util.Vector delegate, whose methods each lock the vector.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Externalizable vector of control parameters, each written with a one-byte
 * type code.<br>
 * 
 */
public class ParamVector implements Externalizable {

	/**
	 * Java serialization compares this value when a stream names the class, Externalizable classes
	 * included, so changing it makes streams written before the change unreadable.
	 */
	private static final long serialVersionUID = 6473674673L;

	/**
	 * Type codes written before each element's data; each must be distinct and fit in a byte.
	 * Codes 26 and 60 are not defined, and any code without its own case in readExternal, such as
	 * these, is read back as a ParamElementGeneric.
	 */
	public static final byte TPE_NULL = 0;
	public static final byte TPE_INT_CHAR = 1;
	public static final byte TPE_BOOLEAN = 2;
	public static final byte TPE_INT = 3;
	public static final byte TPE_FLOAT = 4;
	public static final byte TPE_STRING = 5;
	public static final byte TPE_A_INT = 6;
	public static final byte TPE_A_FLOAT = 7;
	public static final byte TPE_INT_STRING = 8;
	public static final byte TPE_INT_BOOLEAN = 9;
	public static final byte TPE_BYTE_BYTE = 10;
	public static final byte TPE_BYTE_SHORT = 11;
	public static final byte TPE_BYTE_INT = 12;
	public static final byte TPE_SHORT_BYTE = 13;
	public static final byte TPE_SHORT_SHORT = 14;
	public static final byte TPE_SHORT_INT = 15;
	public static final byte TPE_INT_BYTE = 16;
	public static final byte TPE_INT_SHORT = 17;
	public static final byte TPE_INT_INT = 18;
	public static final byte TPE_IMAGE = 19;
	public static final byte TPE_LOCATION = 20;
	public static final byte TPE_SIZE = 21;
	public static final byte TPE_VECTOR = 22;
	public static final byte TPE_VECTOR_TD = 23;
	public static final byte TPE_WINDOW_CELL = 24;
	public static final byte TPE_WINDOW_LOCATION = 25;
	public static final byte TPE_INT_A_INT = 27;
	public static final byte TPE_PROP_INT = 28;
	public static final byte TPE_PROP_STRING = 29;
	public static final byte TPE_PROP_A_BYTE = 30;
	public static final byte TPE_PROP_A_INT = 31;
	public static final byte TPE_PROP_A_STRING = 32;
	public static final byte TPE_PROP_INT_L = 33;
	public static final byte TPE_PROP_STRING_L = 34;
	public static final byte TPE_PROP_A_BYTE_L = 35;
	public static final byte TPE_PROP_A_INT_L = 36;
	public static final byte TPE_PROP_A_STRING_L = 37;
	public static final byte TPE_PROP_INT_R = 38;
	public static final byte TPE_PROP_STRING_R = 39;
	public static final byte TPE_PROP_A_BYTE_R = 40;
	public static final byte TPE_PROP_A_INT_R = 41;
	public static final byte TPE_PROP_A_STRING_R = 42;
	public static final byte TPE_PROP_INT_L_R = 43;
	public static final byte TPE_PROP_STRING_L_R = 44;
	public static final byte TPE_PROP_A_BYTE_L_R = 45;
	public static final byte TPE_PROP_A_INT_L_R = 46;
	public static final byte TPE_PROP_A_STRING_L_R = 47;
	public static final byte TPE_PROP_RET = 48;
	public static final byte TPE_CHAR = 49;
	public static final byte TPE_PROP_A_SHORT = 50;
	public static final byte TPE_PROP_A_SHORT_L = 51;
	public static final byte TPE_PROP_A_SHORT_R = 52;
	public static final byte TPE_PROP_A_SHORT_L_R = 53;
	public static final byte TPE_DISPLAY = 54;
	public static final byte TPE_BYTE = 55;
	public static final byte TPE_SHORT = 56;
	public static final byte TPE_A_BYTE = 57;
	public static final byte TPE_A_SHORT = 58;
	public static final byte TPE_PROP_SHORT = 59;
	public static final byte TPE_PROP_SHORT_L = 61;
	public static final byte TPE_PROP_SHORT_R = 62;
	public static final byte TPE_PROP_SHORT_L_R = 63;
	public static final byte TPE_PROP_BYTE = 64;
	public static final byte TPE_PROP_BYTE_L = 65;
	public static final byte TPE_PROP_BYTE_R = 66;
	public static final byte TPE_PROP_BYTE_L_R = 67;
	public static final byte TPE_INT_A_BYTE = 68;
	public static final byte TPE_INT_A_SHORT = 69;
	public static final byte TPE_A_NULL = 70;
	public static final byte TPE_INT_A_NULL = 71;
	public static final byte TPE_MENU = 72;
	public static final byte TPE_VECTOR_TOOL_B = 73;
	public static final byte TPE_A_CHAR = 74;
	public static final byte TPE_INQUIRE = 75;
	public static final byte TPE_FONT = 76;
	public static final byte TPE_LONG = 77;
	/**
	 * readExternal sends this code and every unmatched code to the same default branch.
	 */
	public static final byte TPE_GENERIC = 100;

	/**
	 * Raw Vector that holds only ParamVElement instances, since every adding method takes that
	 * type; the casts in lastElement and the typed copy in toArray rely on it. The 100 is only the
	 * starting capacity, not a limit.
	 */
	private Vector delegate = new Vector(100);
	/**
	 * Travels with the list: written first by writeExternal, restored first by readExternal and
	 * copied by clone; nothing in this class branches on it.
	 */
	private boolean isRemote = false;

	/**
	 * Externalizable deserialization uses this public no-argument constructor to create the
	 * instance before calling readExternal; the flag stays false until the stream supplies it.
	 */
	public ParamVector() {

	}

	public ParamVector(boolean isRemote) {
		this.isRemote = isRemote;
	}

	/**
	 * Clone the vector
	 */
	@Override
	public Object clone() {
		// Vector.clone copies the list but not its elements, so adding or removing in the copy
		// leaves this vector alone, while changes made to a shared element show in both.
		ParamVector v = new ParamVector();
		v.delegate = (Vector) delegate.clone();
		v.isRemote = isRemote;
		return v;
	}

	/**
	 * Get the vector's enumeration
	 */
	public Enumeration elements() {
		// Enumerates the live delegate, not a snapshot; toArray gives a fixed copy when the list
		// may change during the walk.
		return delegate.elements();
	}

	/**
	 * Add a first element to the vector
	 */
	public void addFirst(ParamVElement vElement) {
		// Inserts at index 0 and shifts every existing element up by one, so the old first element
		// moves to index 1 and the cost grows with the list's length.
		delegate.add(0, vElement);
	}

	/**
	 * Add an element to the vector
	 */
	public void add(ParamVElement vElement) {
		// add and addElement are interchangeable; both append to the end.
		delegate.addElement(vElement);
	}

	/**
	 * Add an element to the vector
	 */
	public void addElement(ParamVElement vElement) {
		delegate.addElement(vElement);
	}

	/**
	 * Get the element's number
	 */
	public int size() {
		return delegate.size();
	}

	/**
	 * Remove all elements from vector
	 */
	public void removeAllElements() {
		delegate.removeAllElements();
	}

	/**
	 * Remove the specified element
	 */
	public void remove(Object vElement) {
		// Removes only the first element equal to the argument and does nothing when none matches.
		// An Integer argument picks this overload rather than remove(int), because a reference
		// match is preferred over unboxing.
		delegate.removeElement(vElement);
	}

	/**
	 * Remove the element at the specified index
	 */
	public void remove(int index) {
		// Removes by position and shifts later elements down one place; an index below 0 or at or
		// above size() throws an index-out-of-bounds exception.
		delegate.removeElementAt(index);
	}

	/**
	 * Get the index of the specified element
	 */
	public int indexOf(Object vElement) {
		// Returns the first index whose element equals the argument, or -1 when none does.
		return delegate.indexOf(vElement);
	}

	/**
	 * Get the vector last element
	 */
	public ParamVElement lastElement() {
		// On an empty list size() - 1 is -1, so elementAt throws; callers must check size() first.
		return (ParamVElement) delegate.elementAt(delegate.size() - 1);
	}

	/**
	 * Insert a vElement at the specified position in the vector
	 */
	public void insertElementAt(ParamVElement vElement, int ix) {
		// ix may range from 0 to size(); ix equal to size() appends, and anything outside that
		// range throws an index-out-of-bounds exception.
		delegate.add(ix, vElement);
	}

	/**
	 * Convert the vector to an array of {@link ParamVElement}
	 */
	public ParamVElement[] toArray() {
		ParamVElement array[] = null;
		// The vector's own methods take this same lock, so holding it stops other threads from
		// resizing the list between allocating the array and copying into it. Without it, a grown
		// list would make Vector.toArray return a fresh array that is ignored here, leaving this
		// one full of nulls.
		synchronized (delegate) {
			array = new ParamVElement[delegate.size()];
			delegate.toArray(array);
		}
		// The array is a new copy of the list, while the elements in it are shared with the
		// vector.
		return array;
	}

	/**
	 * Tell whether the vector is flagged as remote
	 */
	public boolean isRemote() {
		return isRemote;
	}

	/**
	 * Read Externalizable's implementation
	 */
	@Override
	public void readExternal(ObjectInput is) throws IOException,
			ClassNotFoundException {
		// Read the controls' parameters
		isRemote = is.readBoolean();
		// The count follows the remote flag, matching writeExternal's order. A count of zero or
		// less reads no elements, and read elements are appended after any this vector already
		// holds.
		int count = 0;
		count = is.readInt();
		// Reused across iterations; every switch branch assigns it before use, so no element from
		// an earlier pass is read into again.
		ParamVElement vElement = null;
		for (int i = 0; i < count; i++) {
			byte type = is.readByte();
			// Instantiate the appropriate object
			switch (type) {
			// A bare ParamVElement, the class that writeExternal marks with TPE_NULL.
			case ParamVector.TPE_NULL:
				vElement = new ParamVElement();
				break;
			case ParamVector.TPE_INT_CHAR:
				vElement = new ParamElementIntChar();
				break;
			case ParamVector.TPE_BOOLEAN:
				vElement = new ParamElementBoolean();
				break;
			// Several codes share one class, and the code is handed to its constructor; for these
			// classes writeExternal takes the code from getClassType rather than from a fixed
			// constant.
			case ParamVector.TPE_INT:
			case ParamVector.TPE_BYTE:
			case ParamVector.TPE_SHORT:
				vElement = new ParamElementInt(type);
				break;
			case ParamVector.TPE_FLOAT:
				vElement = new ParamElementFloat();
				break;
			case ParamVector.TPE_STRING:
				vElement = new ParamElementString();
				break;
			case ParamVector.TPE_A_INT:
			case ParamVector.TPE_A_BYTE:
			case ParamVector.TPE_A_SHORT:
			case ParamVector.TPE_A_NULL:
				vElement = new ParamElementArrayInt(type);
				break;
			case ParamVector.TPE_A_FLOAT:
				vElement = new ParamElementArrayFloat();
				break;
			case ParamVector.TPE_INT_STRING:
				vElement = new ParamElementIntString();
				break;
			case ParamVector.TPE_INT_BOOLEAN:
				vElement = new ParamElementIntBoolean();
				break;
			case ParamVector.TPE_BYTE_BYTE:
			case ParamVector.TPE_BYTE_SHORT:
			case ParamVector.TPE_BYTE_INT:
			case ParamVector.TPE_SHORT_BYTE:
			case ParamVector.TPE_SHORT_SHORT:
			case ParamVector.TPE_SHORT_INT:
			case ParamVector.TPE_INT_BYTE:
			case ParamVector.TPE_INT_SHORT:
			case ParamVector.TPE_INT_INT:
				vElement = new ParamElementIntInt(type);
				break;
			case ParamVector.TPE_IMAGE:
				vElement = new ParamElementImage();
				break;
			case ParamVector.TPE_LOCATION:
				vElement = new ParamElementLocation();
				break;
			case ParamVector.TPE_SIZE:
				vElement = new ParamElementSize();
				break;
			case ParamVector.TPE_VECTOR:
				vElement = new ParamElementVector();
				break;
			case ParamVector.TPE_VECTOR_TD:
				vElement = new ParamElementVectorTD();
				break;
			case ParamVector.TPE_WINDOW_CELL:
				vElement = new ParamElementWindowCell();
				break;
			case ParamVector.TPE_WINDOW_LOCATION:
				vElement = new ParamElementWindowLocation();
				break;
			case ParamVector.TPE_INT_A_INT:
			case ParamVector.TPE_INT_A_BYTE:
			case ParamVector.TPE_INT_A_SHORT:
			case ParamVector.TPE_INT_A_NULL:
				vElement = new ParamElementIntArrayInt(type);
				break;
			// For the property codes the two booleans follow the suffix: the first is true for _R
			// and _L_R codes, the second for _L and _L_R codes. For example, TPE_PROP_INT_R (38)
			// builds ParamElementPropInt(true, false, 38), and TPE_PROP_SHORT_L (61) builds
			// ParamElementPropInt(false, true, 61).
			case ParamVector.TPE_PROP_INT:
			case ParamVector.TPE_PROP_SHORT:
			case ParamVector.TPE_PROP_BYTE:
				vElement = new ParamElementPropInt(false, false, type);
				break;
			case ParamVector.TPE_PROP_STRING:
				// String and string-array property elements receive only the two booleans, not the
				// code, yet writeExternal still asks them for getClassType.
				vElement = new ParamElementPropString(false, false);
				break;
			case ParamVector.TPE_PROP_A_BYTE:
			case ParamVector.TPE_PROP_A_INT:
			case ParamVector.TPE_PROP_A_SHORT:
				vElement = new ParamElementPropArrayInt(false, false, type);
				break;
			case ParamVector.TPE_PROP_A_STRING:
				vElement = new ParamElementPropArrayString(false, false);
				break;
			case ParamVector.TPE_PROP_INT_L:
			case ParamVector.TPE_PROP_SHORT_L:
			case ParamVector.TPE_PROP_BYTE_L:
				vElement = new ParamElementPropInt(false, true, type);
				break;
			case ParamVector.TPE_PROP_STRING_L:
				vElement = new ParamElementPropString(false, true);
				break;
			case ParamVector.TPE_PROP_A_BYTE_L:
			case ParamVector.TPE_PROP_A_INT_L:
			case ParamVector.TPE_PROP_A_SHORT_L:
				vElement = new ParamElementPropArrayInt(false, true, type);
				break;
			case ParamVector.TPE_PROP_A_STRING_L:
				vElement = new ParamElementPropArrayString(false, true);
				break;
			case ParamVector.TPE_PROP_INT_R:
			case ParamVector.TPE_PROP_SHORT_R:
			case ParamVector.TPE_PROP_BYTE_R:
				vElement = new ParamElementPropInt(true, false, type);
				break;
			case ParamVector.TPE_PROP_STRING_R:
				vElement = new ParamElementPropString(true, false);
				break;
			case ParamVector.TPE_PROP_A_BYTE_R:
			case ParamVector.TPE_PROP_A_INT_R:
			case ParamVector.TPE_PROP_A_SHORT_R:
				vElement = new ParamElementPropArrayInt(true, false, type);
				break;
			case ParamVector.TPE_PROP_A_STRING_R:
				vElement = new ParamElementPropArrayString(true, false);
				break;
			case ParamVector.TPE_PROP_INT_L_R:
			case ParamVector.TPE_PROP_SHORT_L_R:
			case ParamVector.TPE_PROP_BYTE_L_R:
				vElement = new ParamElementPropInt(true, true, type);
				break;
			case ParamVector.TPE_PROP_STRING_L_R:
				vElement = new ParamElementPropString(true, true);
				break;
			case ParamVector.TPE_PROP_A_BYTE_L_R:
			case ParamVector.TPE_PROP_A_INT_L_R:
			case ParamVector.TPE_PROP_A_SHORT_L_R:
				vElement = new ParamElementPropArrayInt(true, true, type);
				break;
			case ParamVector.TPE_PROP_A_STRING_L_R:
				vElement = new ParamElementPropArrayString(true, true);
				break;
			case ParamVector.TPE_PROP_RET:
				vElement = new ParamElementPropRet();
				break;
			case ParamVector.TPE_CHAR:
				vElement = new ParamElementChar();
				break;
			case ParamVector.TPE_DISPLAY:
				vElement = new ParamElementDISPLAY();
				break;
			case ParamVector.TPE_MENU:
				vElement = new ParamElementMenu();
				break;
			case ParamVector.TPE_VECTOR_TOOL_B:
				vElement = new ParamElementVectorToolB();
				break;
			case ParamVector.TPE_A_CHAR:
				vElement = new ParamElementArrayChar();
				break;
			case ParamVector.TPE_INQUIRE:
				vElement = new ParamElementInquire();
				break;
			case ParamVector.TPE_FONT:
				vElement = new ParamElementFont();
				break;
			// ParamElementLong receives the code here, while writeExternal writes the fixed
			// TPE_LONG for it.
			case ParamVector.TPE_LONG:
				vElement = new ParamElementLong(type);
				break;
			// TPE_GENERIC and every code without its own case land here, for example 26, 60 or 99.
			// The byte is widened to short with its sign, so a stored 0xFF arrives as -1.
			case ParamVector.TPE_GENERIC:
			default:
				vElement = new ParamElementGeneric((short) type);
			}
			// The element reads its payload right after its type byte. An element whose
			// readExternal consumes a different number of bytes than its writeExternal produced
			// misaligns every element after it.
			vElement.readExternal(is);
			// Appending keeps stream order, so an empty vector ends up with the same indexes the
			// writer had.
			add(vElement);
		}
	}

	/**
	 * Write Externalizable's implementation
	 */
	@Override
	public void writeExternal(ObjectOutput os) throws IOException {
		// Flag, count, then code-and-data pairs: readExternal expects exactly this order.
		os.writeBoolean(isRemote);
		// Works on a snapshot, so the count written agrees with the elements that follow even if
		// another thread changes the list meanwhile.
		ParamVElement[] array = toArray();
		os.writeInt(array.length);
		for (int i = 0; i < array.length; i++) {
			byte code = -1;
			// Classes are matched by exact getClass equality, not instanceof. A subclass of a
			// listed class therefore falls to the last branch, where the cast to
			// ParamElementGeneric throws ClassCastException unless it also extends that class. A
			// null element throws NullPointerException here.
			if (array[i].getClass() == ParamElementBoolean.class)
				code = ParamVector.TPE_BOOLEAN;
			else if (array[i].getClass() == ParamElementInt.class)
				code = array[i].getClassType();
			else if (array[i].getClass() == ParamElementLong.class)
				code = ParamVector.TPE_LONG;
			else if (array[i].getClass() == ParamElementFloat.class)
				code = ParamVector.TPE_FLOAT;
			else if (array[i].getClass() == ParamElementString.class)
				code = ParamVector.TPE_STRING;
			else if (array[i].getClass() == ParamElementChar.class)
				code = ParamVector.TPE_CHAR;
			else if (array[i].getClass() == ParamElementDISPLAY.class)
				code = ParamVector.TPE_DISPLAY;
			else if (array[i].getClass() == ParamElementIntString.class)
				code = ParamVector.TPE_INT_STRING;
			else if (array[i].getClass() == ParamElementIntInt.class)
				code = array[i].getClassType();
			else if (array[i].getClass() == ParamElementIntChar.class)
				code = ParamVector.TPE_INT_CHAR;
			else if (array[i].getClass() == ParamElementIntBoolean.class)
				code = ParamVector.TPE_INT_BOOLEAN;
			else if (array[i].getClass() == ParamElementPropArrayInt.class)
				code = array[i].getClassType();
			else if (array[i].getClass() == ParamElementPropArrayString.class)
				code = array[i].getClassType();
			else if (array[i].getClass() == ParamElementPropInt.class)
				code = array[i].getClassType();
			else if (array[i].getClass() == ParamElementPropString.class)
				code = array[i].getClassType();
			else if (array[i].getClass() == ParamElementPropRet.class)
				code = ParamVector.TPE_PROP_RET;
			else if (array[i].getClass() == ParamElementArrayFloat.class)
				code = ParamVector.TPE_A_FLOAT;
			else if (array[i].getClass() == ParamElementArrayChar.class)
				code = ParamVector.TPE_A_CHAR;
			else if (array[i].getClass() == ParamElementArrayInt.class)
				code = array[i].getClassType();
			else if (array[i].getClass() == ParamElementIntArrayInt.class)
				code = array[i].getClassType();
			else if (array[i].getClass() == ParamElementImage.class)
				code = ParamVector.TPE_IMAGE;
			else if (array[i].getClass() == ParamElementLocation.class)
				code = ParamVector.TPE_LOCATION;
			else if (array[i].getClass() == ParamElementSize.class)
				code = ParamVector.TPE_SIZE;
			else if (array[i].getClass() == ParamElementWindowCell.class)
				code = ParamVector.TPE_WINDOW_CELL;
			else if (array[i].getClass() == ParamElementWindowLocation.class)
				code = ParamVector.TPE_WINDOW_LOCATION;
			else if (array[i].getClass() == ParamElementMenu.class)
				code = ParamVector.TPE_MENU;
			else if (array[i].getClass() == ParamElementVector.class)
				code = ParamVector.TPE_VECTOR;
			else if (array[i].getClass() == ParamElementVectorTD.class)
				code = ParamVector.TPE_VECTOR_TD;
			else if (array[i].getClass() == ParamElementVectorToolB.class)
				code = ParamVector.TPE_VECTOR_TOOL_B;
			else if (array[i].getClass() == ParamVElement.class)
				code = ParamVector.TPE_NULL;
			else if (array[i].getClass() == ParamElementInquire.class)
				code = ParamVector.TPE_INQUIRE;
			else if (array[i].getClass() == ParamElementFont.class)
				code = ParamVector.TPE_FONT;
			else
				// Catch all default
				code = ((ParamElementGeneric) array[i]).getClassType();
			// The code goes out as one byte ahead of the element's data, and readExternal reads it
			// back with readByte.
			os.writeByte(code);
			// Each element writes its own fields; the layout of each payload belongs to the
			// element class.
			array[i].writeExternal(os);
		}
	}
}
