/*
 * Reads an XML Schema DOM into `Type` records and then writes them out as level-numbered data
 * descriptions with `pic`, `occurs`, `identified by` and `88` value entries. The scan methods walk
 * `sequence`, `choice`, `complexContent`, `extension` and `restriction` children and call each
 * other recursively. They share `allTypes`, so a name that is referenced before it is defined gets
 * a placeholder `Type`, and later scanning fills in that same object. QName prefixes resolve
 * through `namespaces`, which `addNamespaces` fills, with a fallback to `xmlns` attributes on the
 * node itself. `getCode` then renders one `Type` tree depth-first, and subclasses choose the
 * prefix, qualified naming, group names and element form.
 */
package com.veltera.utility;

import com.veltera.rts.XMLStreamConstants;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

abstract class AbstractXml2Wrk {

	/**
	 * Uses the platform line separator, or "\n" when the property is absent.
	 */
	protected static final String eol = System.getProperty("line.separator", "\n");

	/**
	 * Maps each prefix to its URI; `getAttribute` checks this map before looking at the node's own
	 * `xmlns` attributes.
	 */
	protected Map<String, String> namespaces = new HashMap<String, String>();
	/**
	 * Only read or written when `isDisambiguate` is true; it holds every name handed out so far.
	 */
	protected Set<String> allCobolNames = new HashSet<String>();
	/**
	 * Shared by every scan method, so all references to one QName resolve to the same `Type`
	 * object.
	 */
	protected Map<QName, Type> allTypes = new LinkedHashMap<QName, Type>();
	protected final String uri;
	protected String headerString;
	/**
	 * Given to unprefixed QName values by `getAttribute`.
	 */
	protected String targetNamespace;

	AbstractXml2Wrk(final String uri) {
		this.uri = uri;
	}

	abstract protected String getPrefix();
	protected boolean isGenerateEnum() {
		return false;
	}
	protected boolean isGenerateCount() {
		return false;
	}
	protected boolean isGenerateComments() {
		return true;
	}
	/**
	 * -1 gives "x any length" pictures, 0 gives a default width of 80, and a positive value is the
	 * default width.
	 */
	protected int getFixedLength() {
		return -1;
	}
	protected String getDataSuffix() {
		return "-data";
	}
	protected String getAttributeSuffix() {
		return "-attr";
	}
	protected String getEnumSuffix() {
		return "-enum";
	}
	protected String getCapacitySuffix() {
		return "-cap";
	}
	protected String getCountSuffix() {
		return "-count";
	}
	/**
	 * When true, an "unbounded" `maxOccurs` is cleared to null, so `getCode` writes no `occurs`
	 * clause for it.
	 */
	protected boolean isIgnoreUnbound() {
		return false;
	}
	protected boolean isDisambiguate() {
		return false;
	}
	abstract protected boolean mustAddGroupNames();
	
	protected String buildDataName(String elementName) {
		return getCobolName(elementName + getDataSuffix());
	}
	protected String buildCapacityName(String elementName) {
		return getCobolName(elementName + getCapacitySuffix());
	}
	protected String buildAttrName(String attrName) {
		return getCobolName(attrName + getAttributeSuffix());
	}
	protected String buildEnumName(String elementName, int i) {
		return getCobolName(elementName + getEnumSuffix() + "-" + i);
	}
	
	/**
	 * With prefix "ws-" and disambiguation on, three requests for "a" return "ws-a", "ws-a-1" and
	 * "ws-a-2". With it off, the result is just prefix plus name and nothing is recorded.
	 */
	protected String getCobolName(String name) {
		String base = getPrefix() + name;
		if (isDisambiguate()) {
			name = base;
			int i = 1;
			while(allCobolNames.contains(name)) {
				name = base + "-" + i++;
			}
			base = name;
			allCobolNames.add(name);
		}
		return base;
	}
	
	/**
	 * Attributes are read first, then child elements under `sequence`, including those inside one
	 * `choice` level, plus any `complexContent` extension or restriction. Other groupings under
	 * `sequence` are not visited.
	 */
	protected void scanComplexType(Element node, Type t) throws SAXException {
		if (t == null) {
			t = getType(node);
		}
		// Only `attribute` elements that are direct children of this node are collected.
		scanAttribute(node.getLocalName(), node, t.attrNames);
		ElementIterator elementIterator = new ElementIterator(node);
		node = elementIterator.next();
		while (node != null) {
			if ("sequence".equals(node.getLocalName())) {
				ElementIterator sequenceIterator = new ElementIterator(node);
				Element sequence = sequenceIterator.next();
				while (sequence != null) {
					if ("element".equals(sequence.getLocalName())) {
						Type child = scanElement(sequence, true);
						if (child != null) {
							t.components.put(child.name, child);
						}
					} else if ("choice".equals(sequence.getLocalName())) {
						ElementIterator choiceIterator = new ElementIterator(sequence);
						Element choice = choiceIterator.next();
						while (choice != null) {
							if ("element".equals(choice.getLocalName())) {
								Type child = scanElement(choice, true);
								if (child != null) {
									t.components.put(child.name, child);
								}
							}
							choice = choiceIterator.next();
						}
						
					}
					sequence = sequenceIterator.next();
				}
			} else if ("complexContent".equals(node.getLocalName())) {
				ElementIterator contentIterator = new ElementIterator(node);
				Element content = contentIterator.next();
				while (content != null) {
					if ("extension".equals(content.getLocalName())) {
						scanExtension(content, t);
					} else if ("restriction".equals(content.getLocalName())) {
						scanRestriction(content, t);
					}
					content = contentIterator.next();
				}
			}
			node = elementIterator.next();
		}
		
	}

	/**
	 * When the base type is not yet known, a placeholder is registered under its name. Only
	 * elements in direct `sequence` children of the extension become components.
	 */
	protected void scanExtension(Element node, Type t) throws SAXException {
		// <xs:extension base="attributeGroup">
		QName base = getAttribute(node, "base");
		if (base == null) {
			throw new SAXException("extension base not found: '" + nodeToString(node) + "'");
		}
		Type a = allTypes.get(base);
		if (a == null) {
			a = new Type(base, isElementFormQualified());
			allTypes.put(a.name, a);
		}
		t.extension = a;
		ElementIterator contentIterator = new ElementIterator(node);
		Element content = contentIterator.next();
		while (content != null) {
			if ("sequence".equals(content.getLocalName())) {
				ElementIterator sequenceIterator = new ElementIterator(content);
				Element sequence = sequenceIterator.next();
				while (sequence != null) {
					if ("element".equals(sequence.getLocalName())) {
						Type child = scanElement(sequence, true);
						if (child != null) {
							t.components.put(child.name, child);
						}
					}
					sequence = sequenceIterator.next();
					
				}
			}
			content = contentIterator.next();
		}
	}
	
	/**
	 * There are three forms. A `ref` shares the global `Type`. A `type` attribute builds a new
	 * `Type` per element, linked to a simple type or a named type. An inline definition is
	 * registered in `allTypes` under the element's own name.
	 */
	protected Type scanElement(Element node, boolean isOptional) throws SAXException {
		Type out = null;
		// <xs:element name="result" type="ns2:submitResult" maxOccurs="unbounded"/>
		// <xs:element name="category" minOccurs="0">
		// <xs:element ref="execSqlResponse" minOccurs="0"/>
		QName ref = getAttribute(node, "ref");
		if (ref != null) {
			out = allTypes.get(ref);
			if (out == null) {
				out = new Type(ref, isElementFormQualified());
				allTypes.put(ref, out);
			}
		} else {
			QName name = getAttribute(node, "name");
			if (name == null) {
				String msg = "Type name not found: '" + nodeToString(node) + "'";
				// Every caller in this class passes true, so a nameless element only produces a
				// warning and is skipped.
				if (isOptional) {
					warning(msg);
					return null;
				} else {
					throw new SAXException(msg);
				}				
			}
			QName type = getAttribute(node, "type");
			if (type != null) {
				// element with a named type
				out = new Type(name, isElementFormQualified());
				if (isSimpleType(type)) {
					out.simpleType = type;
				} else {
					Type a = allTypes.get(type);
					if (a == null) {
						a = new Type(type, isElementFormQualified());
						allTypes.put(a.name, a);
					}
					out.refType = a;
				}
				
			} else {
				// element with an inline type
				out = allTypes.get(name);
				if (out == null) {
					out = new Type(name, isElementFormQualified());
					allTypes.put(out.name, out);
				}
				ElementIterator contentIterator = new ElementIterator(node);
				Element content = contentIterator.next();
				while (content != null) {
					if ("complexType".equals(content.getLocalName())) {
						scanComplexType(content, out);
					} else if ("simpleType".equals(content.getLocalName())) {
						scanSimpleType(content, out);
					}
					content = contentIterator.next();
				}
			}
		}
		// A DOM `getAttribute` returns "" rather than null for an absent attribute, so these
		// fields are set only once. A shared `ref` type therefore keeps the occurrence values of
		// the first element that reached it.
		if (out.minOccurs == null) {
			out.minOccurs = node.getAttribute("minOccurs");
		}
		if (out.maxOccurs == null) {
			out.maxOccurs = node.getAttribute("maxOccurs");
			if (isIgnoreUnbound() && "unbounded".equals(out.maxOccurs)) {
				out.maxOccurs = null;
			}
		}
		return out;
	}

	/**
	 * Only the first `restriction` child is used; any other children are ignored.
	 */
	protected void scanSimpleType(Element node, Type t) throws SAXException {
		if (t == null) {
			t = getType(node);
		}
		ElementIterator elementIterator = new ElementIterator(node);
		node = elementIterator.next();
		while (node != null) {
			if ("restriction".equals(node.getLocalName())) {
				scanRestriction(node, t);
				break;
			}
			node = elementIterator.next();
		}
	}

	private void scanRestriction(Element node, Type t) throws SAXException {
		// <xs:restriction base="xs:string">
		QName base = getAttribute(node, "base");
		if (base == null) {
			throw new SAXException("restriction base not found: '" + nodeToString(node) + "'");
		}
		scanRestrictionBase(node, base, t);
	}

	/**
	 * There are three outcomes: the base is an XML Schema simple type, the base reaches one
	 * through known restrictions, or the base gets a new `Type` that `t` restricts.
	 */
	protected void scanRestrictionBase(Element node, QName base, Type t) throws SAXException {
		// <xs:restriction base="xs:string">
		ElementIterator contentIterator = new ElementIterator(node);
		if (isSimpleType(base)) {
			t.simpleType = base;
			Element content = contentIterator.next();
			while (content != null) {
				scanRestrictionSubElement(content, t);
				content = contentIterator.next();
			}
		} else {
			// resolve base type to a simple type and setup simpleType to it
			Type inheritance = allTypes.get(base);
			// Walks the restriction chain of an already known type until a type whose name is an
			// XML Schema simple type, or a type based on one, is found; base is reassigned on each
			// step, so if the chain ends without one, base holds the last name visited.
			while (inheritance != null && !isSimpleType(base = inheritance.name) && (inheritance.simpleType == null || !isSimpleType(inheritance.simpleType))) {
				inheritance = inheritance.restriction;
			}
			if (inheritance != null) {
				// The chain may stop at a type whose own name is the simple type, or at one that
				// carries a simple type.
				t.simpleType = isSimpleType(inheritance.name) ? inheritance.name : inheritance.simpleType;
				Element content = contentIterator.next();
				while (content != null) {
					scanRestrictionSubElement(content, t);
					content = contentIterator.next();
				}
			} else {
				// create a type with the same name
				Type baseType = new Type(base, isElementFormQualified());
				Element content = contentIterator.next();
				while (content != null) {
					if ("sequence".equals(content.getLocalName()) || "all".equals(content.getLocalName())) {
						ElementIterator sequenceIterator = new ElementIterator(content);
						Element sequence = sequenceIterator.next();
						while (sequence != null) {
							if ("element".equals(sequence.getLocalName())) {
								Type child = scanElement(sequence, true);
								if (child != null) {
									t.components.put(child.name, child);
									// Elements are added both to `t` and to the base type, so
									// `getCode` finds them whichever of the two it renders.
									baseType.components.put(child.name, child);
								}								
							}
							sequence = sequenceIterator.next();
						}
					} else {
						scanRestrictionSubElement(content, baseType);
					}
					content = contentIterator.next();
				}
				// This replaces any entry already held under this name.
				allTypes.put(baseType.name, baseType);
				t.restriction = baseType;
			}
		}
	}

	/**
	 * A non-numeric `maxLength` makes `parseInt` throw `NumberFormatException`. Enumeration values
	 * keep document order and drop duplicates, which fixes the numbering of the 88 entries.
	 */
	protected void scanRestrictionSubElement(Element content, Type t) {
		// <xs:maxLength value="150" />
		if ("maxLength".equals(content.getLocalName())) {
			QName value = getAttribute(content, "value");
			if (value != null) {
				t.length = Integer.parseInt(value.name);
			}
		// <xs:enumeration value="UP" />
		} else if ("enumeration".equals(content.getLocalName())) {
			QName value = getAttribute(content, "value");
			if (value != null) {
				if (t.enumeration == null) {
					t.enumeration = new LinkedHashSet<String>();
				}
				t.enumeration.add(value.name);
			}
		}
	}
	
	/**
	 * True only for names in the XML Schema namespace that `XMLStreamConstants` accepts as simple
	 * types.
	 */
	protected static boolean isSimpleType(QName qname) {
		return "http://www.w3.org/2001/XMLSchema".equals(qname.ns)
			&& XMLStreamConstants.isSimpleType(qname.name);
	}
	
	protected Type getType(Element node) throws SAXException {
		return getType(node, "name");
	}
	
	/**
	 * Returns null when the node lacks the attribute; otherwise it returns the shared `Type`,
	 * creating it if needed.
	 */
	protected Type getType(Element node, String nodeName) throws SAXException {
		QName name = getAttribute(node, nodeName);
		if (name != null) {
			Type out = allTypes.get(name);
			if (out == null) {
				out = new Type(name, isElementFormQualified());
				allTypes.put(out.name, out);
			}
			if (out.minOccurs == null) {
				out.minOccurs = node.getAttribute("minOccurs");
			}
			if (out.maxOccurs == null) {
				out.maxOccurs = node.getAttribute("maxOccurs");
				if (isIgnoreUnbound() && "unbounded".equals(out.maxOccurs)) {
					out.maxOccurs = null;
				}
			}
			return out;
		}
		return null;
	}
	
	protected QName getAttribute(Element node, String atrName) {
		return getAttribute(node, atrName, null);
	}
	
	/**
	 * For "ns2:submitResult", the name becomes "submitResult" and the namespace comes from the
	 * "ns2" entry in `namespaces` or from an `xmlns:ns2` attribute on this element; if neither
	 * exists it stays null. An unprefixed "result" takes `targetNamespace`, and an empty or absent
	 * value returns null.
	 */
	protected QName getAttribute(Element node, String atrName, String ns) {
		String tmp;
		if (ns != null) {
			tmp = node.getAttributeNS(ns, atrName);
		} else {
			tmp = node.getAttribute(atrName);
		}
		if (tmp.length() > 0) {
			QName out = new QName();
			int p = tmp.indexOf(':');
			if (p >= 0) {
				out.name = tmp.substring(p + 1);
				tmp = tmp.substring(0, p);
				out.ns = namespaces.get(tmp);
				if (out.ns == null) {
					// search namespace prefix in node attributes
					NamedNodeMap nodeMap = node.getAttributes();
					for (int i = 0; i < nodeMap.getLength(); ++i) {
						if (nodeMap.item(i) instanceof Attr) {
							Attr a = (Attr)nodeMap.item(i);
							if (a.getName().startsWith("xmlns:") && a.getName().substring(6).equals(tmp)) {
								out.ns = a.getValue();
								break;
							}
						}
					}
				}
			} else {
				out.name = tmp;
				out.ns = getTargetNamespace();  
			}
			return out;
		} else {
			return null;
		}
	}
	
	final protected String getTargetNamespace() {
		return targetNamespace;
	}

	/**
	 * Attributes without both `name` and `type`, such as `ref` ones, are skipped. Entries are
	 * keyed by local name, so a repeated name overwrites the earlier one.
	 */
	protected void scanAttribute(String parentName, Element node, Map<String, QName> parentAttributes) throws SAXException {
		ElementIterator elementIterator = new ElementIterator(node);
		Element child;
		while ((child = elementIterator.next()) != null) {
			if ("attribute".equals(child.getLocalName())) {
				QName name = getAttribute(child, "name");
				QName type = getAttribute(child, "type");
				if (name != null && type != null) {
					parentAttributes.put(name.name, type);
				}
			}
		}
	}
	
	/**
	 * Renders only the start tag and its attributes, for use in error messages.
	 */
	static String nodeToString(Node n) {
		StringBuilder s = new StringBuilder();
		s.append("<");
		if (n instanceof Element) {
			Element e = (Element)n;
			s.append(e.getTagName());
			NamedNodeMap nodeMap = e.getAttributes();
			for (int i = 0; i < nodeMap.getLength(); ++i) {
				Attr a = (Attr)nodeMap.item(i);
				s.append(" ");
				s.append(a.getName());
				s.append("=\"");
				s.append(a.getValue());
				s.append("\"");
			}
		} else {
			s.append(n.getNodeName());
		}
		s.append(">");
		return s.toString();
	}

	public String getHeaderString() {
		return headerString;
	}

	public void setHeaderString(String headerString) {
		this.headerString = headerString;
	}

	abstract protected void getQualifiedName(Type type, boolean isConstant, String contextNS, StringBuilder out);
	
	/**
	 * Writes the item's header line, then its enumerations, attributes and content at `level` + 2.
	 * `parentTypes` holds the types on the path from the root.
	 */
	final protected void getCode(Type t, int level, 
			String contextNS, StringBuilder out, 
			Vector<Type> parentTypes) {

		if (isGenerateComments() && "0".equals(t.minOccurs)) {
			getSpaces(level, out);
			out.append("*> optional");
			out.append(eol);
		}
		
		putLevel(out, level);

		String groupName = null;
		String typeName = t.name.name;

		// group name
		if (mustAddGroupNames()) {
			out.append(" ");
			groupName = getCobolName(typeName);
			out.append(groupName);
		}

		// qualified name
		out.append(" identified by ");
		// An empty path means this is the top-level item.
		getQualifiedName(t, parentTypes.isEmpty(), contextNS, out);
		
		// occurs
		if ("unbounded".equals(t.maxOccurs)) {
			out.append(" occurs dynamic capacity " + buildCapacityName(typeName));
		} else {
			int maxOccurs = 1;
			try {
				maxOccurs = Integer.parseInt(t.maxOccurs);
				if (maxOccurs > 1) {
					out.append(" occurs ");
					out.append(maxOccurs);
				}
			} catch (Exception e) {
			}
		}

		// The header above used the element's own occurrence data. Content now comes from the
		// referenced or restricted type, while `typeName` keeps the element's name.
		if (t.refType != null) {
			t = t.refType;
		} else if (t.restriction != null) {
			t = t.restriction;
		}
		
		// binary 
		if (t.simpleType != null) {
			if ("base64Binary".equals(t.simpleType.name) || "hexBinary".equals(t.simpleType.name)) {
				out.append(" ");
				out.append(t.simpleType.name);
			}
		}
		
		// count in clause
		if (mustAddGroupNames() && isGenerateCount()) {
			out.append(" count in ");
			out.append(groupName + getCountSuffix());
		}
		
		out.append(".");
		out.append(eol);

		// enumeration clause
		if (isGenerateEnum() && t.enumeration != null) {
			getCodeEnum(t.enumeration, typeName, level + 2, out);
		}
		
		// attributes
		getCodeAttrs(t, level + 2, out);

		boolean parsed = false;
		
		// subelements
		if (t.simpleType != null) {
			// simple type
			getCodeSimpleType(level + 2, 
					buildDataName(typeName), 
					getPicture(t.simpleType.name, t.length), out);
			parsed = true;
		} else {
			// A type already on the path is not expanded again, which stops infinite recursion;
			// `parsed` stays false, so a generic data item is written instead.
			if (parentTypes.contains(t)) {
				// recursion loop: the type is left without sub elements
			} else if (t.extension != null || !t.components.isEmpty()) {
				Type extension = t.extension;
				if (extension != null) {
					parsed = getCodeExtension(extension, level + 2, t.name.ns, out, parentTypes);
				}
				parsed = parsed ||!t.components.isEmpty();
				for (Type child : t.components.values()) {
					getCode(child, level + 2, t.name.ns, out, newStack(parentTypes, t));
				}
			}
		}
		// Any item without a simple type or components still gets a data field, using the picture
		// for an empty type name.
		if (!parsed) {
			getCodeSimpleType(level + 2, 
					buildDataName(typeName), 
					getPicture("", 0), out);
		}
	}

	/**
	 * Copies the path so that sibling branches never see each other's entries.
	 */
	private static Vector<Type> newStack(
			Vector<Type> parentTypes, Type t) {
		parentTypes = new Vector<Type>(parentTypes);
		parentTypes.addElement(t);
		return parentTypes;
	}

	protected void getCodeAttrs(Type t, int level, StringBuilder out) {
		for (String s : t.attrNames.keySet()) {
			putLevel(out, level);
			String attr = buildAttrName(s);
			out.append(" " + attr);
			out.append(" identified by '");
			out.append(s);
			out.append("' is attribute pic ");
			out.append(getPicture(t.attrNames.get(s).name, 0));
			if (isGenerateCount()) {
				out.append(" count in ");
				out.append(attr + getCountSuffix());
			}
			out.append(".");
			out.append(eol);
		}		
	}

	/**
	 * Entries are numbered from 0 in set order and indented the same way `putLevel` indents this
	 * level.
	 */
	protected void getCodeEnum(Set<String> enumeration, String typeName, int level, StringBuilder out) {
		int i = 0;
		for (String s : enumeration) {
	        getSpaces(((level - 1) / 2) * 3, out);
	        out.append("88 " + buildEnumName(typeName, i));
	        out.append(" value '");
	        out.append(s);
	        out.append("'.");
	        out.append(eol);
	        ++i;
		}		
	}

	/**
	 * Recurses to the deepest base first, so inherited attributes and components come before the
	 * derived ones. The result is true if any level had components.
	 */
	private boolean getCodeExtension(Type a, int level, String contextNS, StringBuilder out, 
			Vector<Type> parentTypes) {
		boolean parsed = false;
		if (a.extension != null) {
			parsed = getCodeExtension(a.extension, level, contextNS, out, parentTypes);
		}
		if (a.refType != null) {
			a = a.refType;
		}
		getCodeAttrs(a, level, out);
		parsed = parsed ||!a.components.isEmpty();
		for (Type child : a.components.values()) {
			getCode(child, level, contextNS, out, newStack(parentTypes, a));
		}	
		return parsed;
	}

	private String getPicture(String simpleType, int length) {
		String key = XMLStreamConstants.xsdSimpleTypes.get(simpleType);
		if (key == "I8") {
			return "x(1)";
		}
		if (key == "I16") {
			return "s9(5)";
		}
		if (key == "I32") {
			return "s9(10)";
		}
		if (key == "I64") {
			return "s9(18)";
		}
		if (key == "F") {
			return "s9(8)v99";
		}
		if (key == "D") {
			return "s9(16)v99";
		}

		// With fixed length 0 and no `maxLength` the result is x(80); with fixed length 20 and
		// `maxLength` 150 it is x(150).
		int fixedLen = getFixedLength();
		if (fixedLen >= 0) {
			if (fixedLen == 0) {
				fixedLen = 80;
			}
			return "x(" + (length > 0 ? length : fixedLen) + ")";
		}
		return "x any length";
	}

	private void getCodeSimpleType(int level, 
			String name, String pic, StringBuilder out) {
		
		putLevel(out, level);
		out.append(" ");
		out.append(name);
		if (isGenerateCount()) {
			out.append(" count in ");
			out.append(name + getCountSuffix());
		}
		out.append(" pic ");
		out.append(pic);
		
		out.append(".");
		out.append(eol);		
	}

	/**
	 * Records only `xmlns:` declarations on this element; a prefix seen again overwrites its
	 * earlier URI.
	 */
	protected void addNamespaces(Element node) {
		NamedNodeMap nodeMap = node.getAttributes();
		for (int i = 0; i < nodeMap.getLength(); ++i) {
			if (nodeMap.item(i) instanceof Attr) {
				Attr a = (Attr)nodeMap.item(i);
				if (a.getName().startsWith("xmlns:")) {
					namespaces.put(a.getName().substring(6), a.getValue());
				}
			}
		}
	}

	abstract protected boolean isElementFormQualified();
	
	/**
	 * Indentation is ((level-1)/2)*3 spaces. Level 1 gives "01" with no indent, level 5 gives "05"
	 * after 6 spaces, and level 11 gives "11" after 15 spaces.
	 */
	static void putLevel(StringBuilder out, int level) {
		getSpaces(((level - 1) / 2) * 3, out);
		if (level < 10) {			
			out.append('0');
		}
		out.append(level);
	}

	static void getSpaces(int count, StringBuilder out) {
		for (int i = 0; i < count; ++i) {
			out.append(' ');
		}
	}

	protected void warning(String msg) {
		System.err.println("Warning: " + msg);
	}

}
