/*
 * Holds the XML Schema namespace URIs and a read-only table mapping XSD built-in simple type names
 * to short type codes: S for text, F and D for floating point, and I64, I32, I16 and I8 for
 * integers by width. isSimpleType answers membership from the same table.
 */
package com.veltera.rts;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class XMLStreamConstants {

	private XMLStreamConstants() {
	}

	public static final String NS_XMLSCHEMA = "http://www.w3.org/2001/XMLSchema";

	public static final String NS_XMLSCHEMA_INSTANCE = "http://www.w3.org/2001/XMLSchema-instance";

	/**
	 * Keys are unprefixed, case-sensitive local names, so "int" matches but "xs:int" does not;
	 * date, time, boolean and binary types are all carried as S.
	 */
	public static final Map<String, String> xsdSimpleTypes;

	public static final String STRING = "S";
	public static final String FLOAT = "F";
	public static final String DOUBLE = "D";
	public static final String LONG = "I64";
	public static final String INT = "I32";
	public static final String SHORT = "I16";
	public static final String BYTE = "I8";

	static {
		Map<String, String> aMap = new HashMap<String, String>();
		aMap.put("duration", STRING);
		aMap.put("dateTime", STRING);
		aMap.put("time", STRING);
		aMap.put("date", STRING);
		aMap.put("gYearMonth", STRING);
		aMap.put("gYear", STRING);
		aMap.put("gMonthDay", STRING);
		aMap.put("gDay", STRING);
		aMap.put("gMonth", STRING);
		aMap.put("boolean", STRING);
		aMap.put("base64Binary", STRING);
		aMap.put("hexBinary", STRING);
		aMap.put("float", FLOAT);
		aMap.put("double", DOUBLE);
		aMap.put("anyURI", STRING);
		aMap.put("QName", STRING);
		aMap.put("NOTATION", STRING);
		aMap.put("string", STRING);
		// decimal maps to D, and unsigned types map to the code of the same width; e.g.
		// unsignedInt gives I32.
		aMap.put("decimal", DOUBLE);
		aMap.put("normalizedString", STRING);
		aMap.put("integer", LONG);
		aMap.put("token", STRING);
		aMap.put("nonPositiveInteger", LONG);
		aMap.put("long", LONG);
		aMap.put("nonNegativeInteger", LONG);
		aMap.put("language", STRING);
		aMap.put("Name", STRING);
		aMap.put("NMTOKEN", STRING);
		aMap.put("negativeInteger", STRING);
		aMap.put("int", INT);
		aMap.put("unsignedLong", LONG);
		aMap.put("positiveInteger", LONG);
		aMap.put("NCName", STRING);
		aMap.put("NMTOKENS", STRING);
		aMap.put("short", SHORT);
		aMap.put("unsignedInt", INT);
		aMap.put("ID", STRING);
		aMap.put("IDREF", STRING);
		aMap.put("ENTITY", STRING);
		aMap.put("byte", BYTE);
		aMap.put("unsignedShort", SHORT);
		aMap.put("IDREFS", STRING);
		aMap.put("ENTITIES", STRING);
		aMap.put("unsignedByte", BYTE);
		// Wrapped as unmodifiable so callers sharing the static map can't change it.
		xsdSimpleTypes = Collections.unmodifiableMap(aMap);
	}

	public static boolean isSimpleType(String type) {
		return xsdSimpleTypes.containsKey(type);
	}
}
