/*
 * Holds the XML settings for one element or attribute: variables for its name, namespace and
 * count, plus flags read through the IXMLAttributes getters. Names are read trimmed and written
 * back into the same variables; a null namespace reads as an empty string, and setNamespace and
 * clear then skip it.
 */
package com.veltera.types_n;

import com.veltera.rts.IXMLAttributes;

import java.io.Serializable;

public class XMLAttributes implements IXMLAttributes, Serializable,	Cloneable 
{
	/**
	 * Shared instance with no identifier variable whose isCDATA returns true.
	 */
	static final XMLAttributes CDATA = new XMLAttributes(null, false) 
	{
		public boolean isCDATA() {
			return true;
		}
	};

	CobolVar identifier;
	CobolVar namespace;
	CobolVar count;
	boolean attribute;
	boolean raw;
	boolean idUsing;
	boolean nsUsing;
	boolean explicitNs;
	boolean base64Binary;
	boolean hexBinary;
	boolean bool;
	boolean nullable;
	boolean processingInstruction;

	XMLAttributes(CobolVar identifier, boolean idUsing) 
	{
		super();
		this.identifier = identifier;
		this.idUsing = idUsing;

	}
	
	public CobolVar getIdentifierVar()
	{
		return identifier;
	}
	
	public CobolVar getCount()
	{
		return count;
	}


	public String getIdentifier() 
	{
		// Trims the variable's text so padding around the name is not returned.
		return identifier.toString().trim();
	}

	public String getNamespace() 
	{
		return namespace != null ? namespace.toString().trim() : "";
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

	public boolean isCDATA() {
		return false;
	}

	public void setIdentifier(String identifier) {
		this.identifier.set(identifier);
	}

	public void setNamespace(String ns) {
		if (namespace != null) {
			this.namespace.set(ns);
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
	
	public boolean isProcessingInstruction()
	{
		return processingInstruction;
	}
	
	/**
	 * Starts from a shallow clone, which carries the flags over, then replaces each non-null
	 * variable in the result with its intCopy.
	 */
	public XMLAttributes copy() throws CloneNotSupportedException {
		XMLAttributes res = (XMLAttributes) clone();
		if (identifier != null) {
			res.identifier = identifier.intCopy();
		}
		if (namespace != null) {
			res.namespace = namespace.intCopy();
		}
		if (count != null) {
			res.count = count.intCopy();
		}
		return res;
	}
}
