/*
 * Describes one type node: its qualified name; links to referenced, restricting and extending
 * types; child types keyed by QName in insertion order; occurrence bounds kept as strings; and
 * attributes sorted by key.
 */
package com.veltera.utility;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.TreeMap;

class Type {
    final boolean elemFormQual;
    QName name, simpleType;
    Type refType, restriction, extension;
    Map<QName, Type> components = new LinkedHashMap<QName, Type>();
    String minOccurs, maxOccurs;
    Map<String, QName> attrNames = new TreeMap<String, QName>();
    boolean fromXml;
    LinkedHashSet<String> enumeration;
    int length;

    Type(QName name, boolean elemFormQual) {
        this.name = name; 
        this.elemFormQual = elemFormQual;
    }

    /**
     * Copies only the listed fields into a new attribute map; components start empty, and
     * extension, enumeration, fromXml and length keep their defaults.
     */
    Type(Type copy) {
        this.name = copy.name;
        this.simpleType = copy.simpleType;
        this.refType = copy.refType;
        this.restriction = copy.restriction;
        this.attrNames.putAll(copy.attrNames);
        this.minOccurs = copy.minOccurs;
        this.maxOccurs = copy.maxOccurs;
        this.elemFormQual = copy.elemFormQual;
    }

    public String toString() {
        return this.name.toString();
    }
}
