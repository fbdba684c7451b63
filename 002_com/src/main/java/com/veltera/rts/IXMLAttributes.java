package com.veltera.rts;

/**
 * XML attributes of a data item (XML GENERATE / PARSE), of either flavour.
 */
public interface IXMLAttributes {

	String getIdentifier();

	ICobolVar getIdentifierVar();

	void setIdentifier(String identifier);

	ICobolVar getCount();

	String getNamespace();

	void setNamespace(String ns);

	boolean hasExplicitNs();

	boolean isAttribute();

	boolean isCDATA();

	boolean isProcessingInstruction();

	boolean isFinal();

	boolean isBase64Binary();

	boolean isHexBinary();

	boolean isBoolean();

	boolean isRaw();

	boolean isNullable();

	void clear();
}
