/*
 * Describes one XML item: variables holding its name, namespace and count, plus flags read through
 * the getters. The shared CDATA instance differs only in reporting isCDATA as true.
 */
package com.veltera.types;

import com.veltera.rts.IXMLAttributes;

import java.io.Serializable;

public class XMLAttributes implements IXMLAttributes, Serializable, Cloneable {
	
	static final XMLAttributes CDATA = new XMLAttributes() {
		public boolean isCDATA() {
			return true;
		}
	};
	
	CobolVar identifier;
	CobolVar namespace;
	CobolVar count;
	boolean attribute;
	boolean raw;
	boolean base64Binary;
	boolean hexBinary;
	boolean bool;
	boolean nsUsing;
	boolean explicitNs;
	boolean nullable;
	boolean processingInstruction;
	
	public CobolVar getIdentifierVar() {
		return identifier;
	}
	
	public CobolVar getCount() {
		return count;
	}

	/**
	 * Trimmed text of the identifier variable, which must be set.
	 */
	public String getIdentifier() {
		return identifier.toString().trim();
	}

	public String getNamespace() {
		// An absent namespace reads as an empty string, and setNamespace and clear skip it.
		return namespace != null ? namespace.toString().trim()  : "";
	}

	public boolean isAttribute() {
		return attribute;
	}

	public boolean isFinal() {
		return identifier.isFinal();
	}

	public boolean isRaw() {
		return raw;
	}

	public boolean isCDATA() {
		return false;
	}

	public void setIdentifier(String ns) {
		identifier.set(ns);
	}

	public void setNamespace(String ns) {
		if (namespace != null) {
			namespace.set(ns);
		}
	}

	public void clear() {
		identifier.setSpace();
		if (namespace != null) {
			namespace.setSpace();
		}
	}
	
	public boolean hasExplicitNs() {
		return explicitNs;
	}

	public boolean isBase64Binary() {
		return base64Binary;
	}
	
	public boolean isHexBinary() {
		return hexBinary;
	}
	
	public boolean isBoolean() {
		return bool;
	}

	public boolean isNullable() {
		return nullable;
	}

	public boolean isProcessingInstruction() {
		return processingInstruction;
	}
	
	public XMLAttributes copy() throws CloneNotSupportedException {
		// clone copies references only, so each non-null variable is replaced in the copy by its
		// intCopy result.
		XMLAttributes a = (XMLAttributes) clone();
		if (identifier != null) {
			a.identifier = identifier.intCopy();
		}
		if (namespace != null) {
			a.namespace = namespace.intCopy();
		}
		if (count != null) {
			a.count = count.intCopy();
		}
		return a;
	}
}
