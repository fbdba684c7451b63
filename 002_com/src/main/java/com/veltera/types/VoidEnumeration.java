/*
 * Enumeration that is always empty and returns null for elements.
 */
package com.veltera.types;

import java.util.Enumeration;

class VoidEnumeration implements Enumeration {
	
	public boolean hasMoreElements() {
		return false;
	}

	public Object nextElement() {
		return null;
	}
}
