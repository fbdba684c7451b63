/*
 * Turns XML Schema definitions, read as DOM elements, into a model of Type objects and then into
 * COBOL-style data description text. The scan methods walk complexType, sequence, choice,
 * extension, restriction and attribute elements, resolve each qualified name through getAttribute,
 * and register named types in allTypes. A type that is referenced before its definition gets a
 * placeholder there, which later scans fill in. getCode then recurses through that model and
 * writes level-numbered entries with occurs, pic, attribute and 88-level lines into a
 * StringBuilder. Namespace prefixes, targetNamespace and importing must be set before scanning,
 * since getAttribute reads them while it resolves names.
 */
package com.veltera.utility;

import com.veltera.rts.XMLStreamConstants;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Subclasses supply the name prefix, namespace qualification, default namespace and group-name
 * rules; the protected hooks below default to no 88-level enums, no count clauses, optional
 * comments on, unlimited length and no disambiguation.
 */
abstract class AbstractXml2Wrk{
	//= Members ==================================================================

	protected static final String eol = System.getProperty("line.separator", "\n");

	/**
	 * Filled by addNamespaces; getAttribute consults this map first and falls back to the xmlns:
	 * attributes of the element being read only when a prefix is missing here.
	 */
	protected Map<String, String> namespaces = new HashMap<String, String>();	/** namespace-prefix -> namespace-URI */
	/**
	 * Holds both fully scanned types and placeholders created on first reference by ref, type,
	 * base or extension, so later definitions under the same QName complete the same object.
	 */
	protected Map<QName, Type> allTypes = new LinkedHashMap<QName, Type>();
	/**
	 * Only grows while isDisambiguate returns true, because getCobolName records names only in
	 * that case.
	 */
	protected Set<String> allCobolNames = new java.util.HashSet<String>();

	protected final String uri;

	protected String targetNamespace;
	/**
	 * When true, unprefixed names read by getAttribute get defNs false instead of true.
	 */
	protected boolean importing;

	protected String headerString;

	//= Constructor ==============================================================

	AbstractXml2Wrk(String uri){
		this.uri = uri;
	}

	//= Methods ==================================================================

	protected abstract String getPrefix();

	protected boolean isGenerateEnum(){
		return false;
	}

	protected boolean isGenerateCount(){
		return false;
	}

	protected boolean isGenerateComments(){
		return true;
	}

	/**
	 * A negative value makes string-like pictures "x any length"; zero means 80 characters; a
	 * positive value is used whenever the schema gave no length.
	 */
	protected int getFixedLength(){
		return -1;
	}

	protected String getDataSuffix(){
		return "-data";
	}

	protected String getAttributeSuffix(){
		return "-attr";
	}

	protected String getEnumSuffix(){
		return "-enum";
	}

	protected String getCapacitySuffix(){
		return "-cap";
	}

	protected String getCountSuffix(){
		return "-count";
	}

	/**
	 * When true, a maxOccurs of "unbounded" is cleared to null during scanning, so getCode emits
	 * no dynamic occurs clause for it.
	 */
	protected boolean isIgnoreUnbound(){
		return false;
	}

	protected boolean isDisambiguate(){
		return false;
	}

	protected abstract boolean mustAddGroupNames();

	/**
	 * The suffix is added before the prefix and any disambiguation; if getPrefix returned "ws-",
	 * buildDataName("order") would yield "ws-order-data".
	 */
	protected String buildDataName(String name){
		return getCobolName(name + getDataSuffix());
	}

	protected String buildCapacityName(String name){
		return getCobolName(name + getCapacitySuffix());
	}

	protected String buildAttrName(String name){
		return getCobolName(name + getAttributeSuffix());
	}

	protected String buildEnumName(String name, int i){
		return getCobolName(name + getEnumSuffix() + "-" + i);
	}

	/**
	 * Every call with disambiguation on registers its result, so two calls with the same name give
	 * different names: "ws-item", then "ws-item-1", then "ws-item-2". getCode relies on this to
	 * keep a group name and its data name apart.
	 */
	protected String getCobolName(String name){
		String cobolName = getPrefix() + name;
		if (isDisambiguate()){
			int n = 1;
			String res = cobolName;
			while (allCobolNames.contains(res)){
				res = cobolName + "-" + (n++);
			}
			cobolName = res;
			allCobolNames.add(cobolName);
		}
		return cobolName;
	}

	//= Scan =====================================================================

	protected void scanComplexType(Element parent, Type type) throws SAXException{
		// With no type given, the element must carry a name attribute; getType then finds or
		// creates the shared Type registered under that name.
		if (type == null){
			type = getType(parent);
		}

		scanAttribute(parent.getLocalName(), parent, type.attrNames);

		// parent doubles as the cursor: the first pass tests the element passed in, whose own name
		// matches no branch, and later passes test what the iterator yields until it yields null.
		// The nested loops reuse it the same way and leave it null, which the outer update then
		// replaces with the next sibling.
		for (ElementIterator it = new ElementIterator(parent); parent != null; parent = it.next()){
			if ("sequence".equals(parent.getLocalName())){
				for (ElementIterator itSeq = new ElementIterator(parent); parent != null; parent = itSeq.next()){
					if ("element".equals(parent.getLocalName())){
						Type child = scanElement(parent, true);
						if (child != null){
							// Components are keyed by the child's QName, so a second element with
							// the same name replaces the first.
							type.components.put(child.name, child);
						}
					}else
					if ("choice".equals(parent.getLocalName())){
						scanChoice(parent, type);
					}
				}
			}else
			if ("complexContent".equals(parent.getLocalName())){
				for (ElementIterator itContent = new ElementIterator(parent); parent != null; parent = itContent.next()){
					if ("extension".equals(parent.getLocalName())){
						scanExtension(parent, type);
					}else
					if ("restriction".equals(parent.getLocalName())){
						scanRestriction(parent, type);
					}
				}
			}else
			if ("choice".equals(parent.getLocalName())){
				scanChoice(parent, type);
			}
		}
	}

	protected void scanChoice(Element parent, Type type) throws SAXException{
		// Choice members are added to the same components as sequence members, so the generated
		// layout carries every alternative side by side.
		for (ElementIterator itSeq = new ElementIterator(parent); parent != null; parent = itSeq.next()){
			if ("element".equals(parent.getLocalName())){
				Type child = scanElement(parent, true);
				if (child != null){
					type.components.put(child.name, child);
				}
			}
		}
	}

	protected void scanExtension(Element parent, Type type) throws SAXException{
		// The base becomes a placeholder in allTypes if it is not yet defined; its content is
		// filled in when its own definition is scanned.
		QName baseName = getAttribute(parent, "base");
		if (baseName == null){
			throw new SAXException("extension base not found: '" + nodeToString(parent) + "'");
		}
		Type base = allTypes.get(baseName);
		if (base == null){
			base = new Type(baseName, isElementFormQualified());
			allTypes.put(base.name, base);
		}
		type.extension = base;
		// Only elements inside sequence children are collected here; attributes declared in the
		// extension are not scanned by this method.
		for (ElementIterator it = new ElementIterator(parent); parent != null; parent = it.next()){
			if ("sequence".equals(parent.getLocalName())){
				for (ElementIterator itSeq = new ElementIterator(parent); parent != null; parent = itSeq.next()){
					if ("element".equals(parent.getLocalName())){
						Type el = scanElement(parent, true);
						if (el != null){
							type.components.put(el.name, el);
						}
					}
				}
			}
		}
	}

	protected Type scanElement(Element parent, boolean lookup) throws SAXException{
		Type type;
		// There are three cases: a ref shares the registered Type; a name with a type attribute
		// builds a fresh, unregistered Type that points at a built-in simpleType or a registered
		// refType; a bare name registers a Type and scans its inline complexType or simpleType.
		QName ref = getAttribute(parent, "ref");
		if (ref != null){
			type = allTypes.get(ref);
			if (type == null){
				type = new Type(ref, isElementFormQualified());
				allTypes.put(ref, type);
			}
		}else{
			QName name = getAttribute(parent, "name");
			if (name == null){
				String msg = "Type name not found: '" + nodeToString(parent) + "'";
				// Nested elements without a name or ref only produce a warning and are skipped,
				// while a top-level call throws.
				if (lookup){
					warning(msg);
					return null;
				}else{
					throw new SAXException(msg);
				}
			}
			QName substitutionGroup = getAttribute(parent, "substitutionGroup");
			// With a substitutionGroup, the element is modelled under the head element's name, so
			// its content merges into that entry.
			if (substitutionGroup != null){
				name = substitutionGroup;
			}
			
			QName referredType = getAttribute(parent, "type");
			if (referredType != null){
				type = new Type(name, isElementFormQualified());
				if (isSimpleType(referredType)){
					type.simpleType = referredType;
				}else{
					Type refType;
					if ((refType = allTypes.get(referredType)) == null){
						refType = new Type(referredType, isElementFormQualified());
						allTypes.put(refType.name, refType);
					}
					type.refType = refType;
				}
			}else{
				type = allTypes.get(name);
				if (type == null){
					type = new Type(name, isElementFormQualified());
					allTypes.put(type.name, type);
				}
				ElementIterator it = new ElementIterator(parent);
				for (Element child = it.next(); child != null; child = it.next()){
					if ("complexType".equals(child.getLocalName())){
						scanComplexType(child, type);
					}else
					if ("simpleType".equals(child.getLocalName())){
						scanSimpleType(child, type);
					}
				}
			}
		}

		// DOM getAttribute returns an empty string for a missing attribute, so after the first
		// scan both fields are non-null; a shared Type keeps the occurrence values of the first
		// place it was seen.
		if (type.minOccurs == null){
			type.minOccurs = parent.getAttribute("minOccurs");
		}
		if (type.maxOccurs == null){
			type.maxOccurs = parent.getAttribute("maxOccurs");
			if (isIgnoreUnbound() && "unbounded".equals(type.maxOccurs)){
				type.maxOccurs = null;
			}
		}

		return type;
	}

	protected void scanSimpleType(Element parent, Type type) throws SAXException{
		// Only the first restriction child is used; any other derivation inside the simpleType is
		// ignored.
		if (type == null){
			type = getType(parent);
		}

		for (ElementIterator it = new ElementIterator(parent); parent != null; parent = it.next()){
			if ("restriction".equals(parent.getLocalName())){
				scanRestriction(parent, type);
				break;
			}
		}
	}

	private void scanRestriction(Element parent, Type type) throws SAXException{
		QName base = getAttribute(parent, "base");
		if (base == null){
			throw new SAXException("restriction base not found: '" + nodeToString(parent) + "'");
		}
		scanRestrictionBase(parent, base, type);
	}

	protected void scanRestrictionBase(Element parent, QName base, Type type) throws SAXException{
		ElementIterator it = new ElementIterator(parent);
		// A built-in base becomes the simpleType directly, and the facets below refine its length,
		// enumeration or picture.
		if (isSimpleType(base)){
			type.simpleType = base;
			for (parent = it.next(); parent != null; parent = it.next()){
				scanRestrictionSubElement(parent, type);
			}
		}else{
			Type restriction;
			// Walks the chain of earlier restrictions until it reaches a built-in XML Schema
			// simple type, or a type based on one, leaving base at that type's name. If the chain
			// ends without one, restriction is null and base holds the last name seen.
			for (restriction = allTypes.get(base); restriction != null && !isSimpleType(base = restriction.name) && (restriction.simpleType == null || !isSimpleType(restriction.simpleType)); restriction = restriction.restriction){
			}

			if (restriction != null){
				// Either the chain ended at a built-in type itself, or at a type whose simpleType
				// is built-in; the facets then apply to the restricting type.
				type.simpleType = isSimpleType(restriction.name) ? restriction.name : restriction.simpleType;
				for (parent = it.next(); parent != null; parent = it.next()){
					scanRestrictionSubElement(parent, type);
				}
			}else{
				// No simple type was found down the chain, so this is a complex restriction: a new
				// Type for the base replaces any entry under that name in allTypes, and its
				// elements become direct components of both the type and that new Type.
				restriction = new Type(base, isElementFormQualified());
				for (parent = it.next(); parent != null; parent = it.next()){
					if ("sequence".equals(parent.getLocalName()) || "all".equals(parent.getLocalName())){
						for (ElementIterator itSeq = new ElementIterator(parent); parent != null; parent = itSeq.next()){
							if ("element".equals(parent.getLocalName())){
								Type el = scanElement(parent, true);
								if (el != null){
									type.components.put(el.name, el);
									restriction.components.put(el.name, el);
								}
							}
						}
					}else{
						scanRestrictionSubElement(parent, type);
					}
				}
				// Registering the new Type after its components are filled replaces any earlier
				// entry for that base name.
				allTypes.put(restriction.name, restriction);
				type.restriction = restriction;
			}
		}
	}

	protected void scanRestrictionSubElement(Element parent, Type type){
		if ("maxLength".equals(parent.getLocalName())){
			QName lengthValue = getAttribute(parent, "value");
			if (lengthValue != null){
				// A non-integer maxLength value makes parseInt throw NumberFormatException out of
				// the scan.
				type.length = Integer.parseInt(lengthValue.name);
			}
			return;
		}
		if ("enumeration".equals(parent.getLocalName())){
			QName enumValue = getAttribute(parent, "value");
			if (enumValue != null){
				if (type.enumeration == null){
					type.enumeration = new LinkedHashSet<String>();
				}
				type.enumeration.add(enumValue.name);
			}
			return;
		}
		if ("maxInclusive".equals(parent.getLocalName())){
			QName maxInclusive = getAttribute(parent, "value");
			if (maxInclusive != null){
				// The length is the character count of the bound, so "9999" gives 4 and "-100"
				// also gives 4 because the sign is counted.
				type.length = maxInclusive.name.length();
			}
			return;
		}
		if ("pattern".equals(parent.getLocalName())){
			// Patterns are only turned into pictures for numeric simple types; scanRestrictionBase
			// sets simpleType before calling here.
			if (isNumeric(type.simpleType.name)){
				QName pattern = getAttribute(parent, "value");
				if (pattern != null){
					type.picture = getPicture(pattern.name);
				}
			}
			return;
		}
	}

	private String getPicture(String str){
		// Translates a pattern into a picture by reading only escapes, brace counts and bracket
		// classes; other characters are skipped. For \-?[0-9]{1,5}\.[0-9]{2} it yields
		// "s9(5)v9(2)": the escaped minus puts "s" at the front, each [0-9] appends "9", {1,5}
		// keeps its upper bound, and the escaped dot appends "v".
		StringBuffer picture = new StringBuffer();
		char[] ca = str.toCharArray();
		for (int i = 0; i < ca.length; i++){
			switch (ca[i]){
				case '\\':
					if (i < ca.length - 1){
						switch (ca[++i]){
							case '+':
							case '-':
								picture.insert(0, 's');
								break;
							case '.':
							case ',':
								picture.append("v");
								break;
						}
						break;
					}else{
						// A trailing backslash ends the translation with what has been built so
						// far.
						return picture.toString();
					}

				case '{':
				{
					int start = i;
					while (++i < ca.length && ca[i] != '}'){
					}
					if (i < ca.length && ca[i] == '}'){
						StringTokenizer st = new StringTokenizer(new String(ca, start + 1, i - start - 1), ",");
						switch (st.countTokens()){
							case 1:
								break;
							case 2:
								// skip first
								st.nextToken();
								break;
							default:
								// Counts with more than two parts are skipped without touching the
								// picture.
								continue;
						}
						try{
							int n = Integer.parseInt(st.nextToken());
							picture.append("(" + n + ")");
						}catch (NumberFormatException e){
						}
						break;
					}
					// An unclosed brace or bracket returns null, and getCode then falls back to
					// the picture derived from the simple type and length.
					return null;
				}

				case '[':
				{
					int start = i;
					while (++i < ca.length && ca[i] != ']'){
					}
					if (i < ca.length && ca[i] == ']'){
						String str2 = new String(ca, start + 1, i - start - 1);
						if (str2.equals("0-9")){
							picture.append("9");
						}else if (str2.equals("\\+") || str2.equals("\\-")){
							picture.insert(0, 's');
						}else if (str2.equals("\\.")){
							picture.append("v");
						}
						break;
					}
					return null;
				}
			}
		}
		return picture.toString();
	}

	//= Utils ====================================================================

	protected static boolean isSimpleType(QName name){
		// A name is built-in only when it is in the XML Schema namespace; a QName whose ns is null
		// never qualifies.
		return "http://www.w3.org/2001/XMLSchema".equals(name.ns) && XMLStreamConstants.isSimpleType(name.name);
	}

	protected Type getType(Element parent) throws SAXException{
		return getType(parent, "name");
	}

	protected Type getType(Element parent, String attrName) throws SAXException{
		// Returns null when the attribute is absent; otherwise it follows the same
		// first-occurrence rule for minOccurs and maxOccurs as scanElement.
		QName name = getAttribute(parent, attrName);
		if (name == null){
			return null;
		}
		Type type = allTypes.get(name);
		if (type == null){
			type = new Type(name, isElementFormQualified());
			allTypes.put(type.name, type);
		}
		if (type.minOccurs == null){
			type.minOccurs = parent.getAttribute("minOccurs");
		}
		if (type.maxOccurs == null){
			type.maxOccurs = parent.getAttribute("maxOccurs");
			if (isIgnoreUnbound() && "unbounded".equals(type.maxOccurs)){
				type.maxOccurs = null;
			}
		}
		return type;
	}

	protected abstract String getDefaultNamespace(QName name, boolean forceDefault);

	protected QName getAttribute(Element e, String name){
		return getAttribute(e, name, null);
	}

	protected QName getAttribute(Element e, String name, String ns){
		String value;
		// A prefixed value is resolved through namespaces and then the element's own xmlns:
		// attributes, not those of its ancestors, and ns stays null if neither knows the prefix.
		// An unprefixed value always takes targetNamespace, not a default xmlns declaration. For
		// example, "xs:string" with xs mapped gives name "string" and that prefix's URI.
		if (ns != null){
			value = e.getAttributeNS(ns, name);
		}else{
			value = e.getAttribute(name);
		}
		// An absent or empty attribute yields null, which callers use to mean the attribute was
		// not given.
		if (value.length() > 0){
			QName qname = new QName();
			int p = value.indexOf(':');
			if (p >= 0){
				qname.name = value.substring(p + 1);
				String prefix = value.substring(0, p);
				qname.ns = namespaces.get(prefix);
				if (qname.ns == null){
					NamedNodeMap nnm = e.getAttributes();
					for (int i = 0; i < nnm.getLength(); i++){
						if (nnm.item(i) instanceof Attr){
							Attr attr = (Attr)nnm.item(i);
							if (attr.getName().startsWith("xmlns:")){
								if (attr.getName().substring(6).equals(prefix)){
									qname.ns = attr.getValue();
									break;
								}
							}
						}
					}
				}
			}else{
				qname.name = value;
				qname.ns = getTargetNamespace();
				qname.defNs = !importing;
			}
			return qname;
		}
		return null;
	}

	protected final String getTargetNamespace(){
		return targetNamespace;
	}

	protected void scanAttribute(String parentName, Element parent, Map<String, QName> attrNames) throws SAXException{
		// Unlike the scan loops, this header advances before the first pass, so only the elements
		// the iterator yields are tested. Attributes given by ref have no name and are skipped.
		for (ElementIterator it = new ElementIterator(parent); (parent = it.next()) != null;){
			if ("attribute".equals(parent.getLocalName())){
				QName attrName = getAttribute(parent, "name");
				QName simpleType = getAttribute(parent, "type");
				if (attrName != null){
					if (simpleType != null){
						attrNames.put(attrName.name, simpleType);
					}else{
						for (ElementIterator it2 = new ElementIterator(parent); (parent = it2.next()) != null;){
							if ("simpleType".equals(parent.getLocalName())){
								// This temporary Type is not registered; only the simple type it
								// resolves to is kept, and an attribute whose inline type resolves
								// to none is left out.
								Type type = new Type(attrName, isElementFormQualified());
								scanSimpleType(parent, type);
								if (type.simpleType != null){
									attrNames.put(attrName.name, type.simpleType);
								}
								break;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Renders only the start tag and its attributes for error and warning messages; child content
	 * is omitted and values are written as they are.
	 */
	static String nodeToString(Node parent){
		StringBuilder sb = new StringBuilder();
		sb.append("<");
		if (parent instanceof Element){
			Element el = (Element)parent;
			sb.append(el.getTagName());
			NamedNodeMap attrs = el.getAttributes();
			for (int i = 0; i < attrs.getLength(); i++){
				Attr attr = (Attr)attrs.item(i);
				sb.append(" ");
				sb.append(attr.getName());
				sb.append("=\"");
				sb.append(attr.getValue());
				sb.append("\"");
			}
		}else{
			sb.append(parent.getNodeName());
		}
		sb.append(">");
		return sb.toString();
	}

	//= Generation ===============================================================

	public String getHeaderString(){
		return headerString;
	}

	public void setHeaderString(String headerString){
		this.headerString = headerString;
	}

	protected abstract void getQualifiedName(Type type, boolean forceDefault, String ns, StringBuilder buffer);

	protected final void getCode(Type type, int level, String ns, StringBuilder buffer, Vector<Type> stack){
		// minOccurs "0" marks an optional entry; the empty string left for a missing attribute
		// does not.
		if (isGenerateComments() && "0".equals(type.minOccurs)){
			getSpaces(level, buffer);
			buffer.append("*> optional");
			buffer.append(eol);
		}
		putLevel(buffer, level);
		String groupName = null;
		String name = type.name.name;
		if (mustAddGroupNames()){
			buffer.append(" ");
			groupName = getCobolName(name);
			buffer.append(groupName);
		}
		buffer.append(" identified by ");
		// Only the outermost call, with an empty stack, forces the default namespace into the
		// qualified name.
		boolean forceDefault = stack.isEmpty();
		getQualifiedName(type, forceDefault, ns, buffer);
		if ("unbounded".equals(type.maxOccurs)){
			buffer.append(" occurs dynamic capacity " + buildCapacityName(name));
		}else{
			int max = 1;
			try{
				// An empty or non-numeric maxOccurs leaves max at 1, so no occurs clause is
				// written; "5" gives " occurs 5".
				max = Integer.parseInt(type.maxOccurs);
			}catch (Exception e){
			}
			if (max > 1){
				buffer.append(" occurs ");
				buffer.append(max);
			}
		}

		// Name and occurrence come from type, while content, meaning attributes, enum values,
		// simple type and children, comes from the Type it refers to or restricts, with refType
		// preferred.
		Type t1 = type;
		if (t1.refType != null){
			t1 = t1.refType;
		}else if (t1.restriction != null){
			t1 = t1.restriction;
		}
		if (t1.simpleType != null){
			if ("base64Binary".equals(t1.simpleType.name) || "hexBinary".equals(t1.simpleType.name)){
				buffer.append(" ");
				buffer.append(t1.simpleType.name);
			}
		}

		if (mustAddGroupNames() && isGenerateCount()){
			buffer.append(" count in ");
			buffer.append(groupName + getCountSuffix());
		}
		buffer.append(".");
		buffer.append(eol);

		if (isGenerateEnum() && t1.enumeration != null){
			getCodeEnum(t1.enumeration, name, level + 2, buffer);
		}
		getCodeAttrs(t1, level + 2, buffer);

		// added records whether any subordinate data entry was written; if none was, a placeholder
		// data item is emitted so that the group is never left empty.
		boolean added = false;
		if (t1.simpleType != null){
			// simple type
			String dataName = buildDataName(name);
			String picture = t1.picture;
			if (picture == null){
				picture = getPicture(t1.simpleType.name, t1.length);
			}
			getCodeSimpleType(level + 2, dataName, picture, buffer);
			added = true;
		}else if (stack.contains(t1) || t1.extension == null && t1.components.isEmpty()){
			// do nothing
		}else{
			// complex type
			String defaultNs = getDefaultNamespace(t1.name, forceDefault);
			if (t1.extension != null){
				added = getCodeExtension(t1.extension, level + 2, defaultNs, buffer, stack);
			}
			added = added || !t1.components.isEmpty();
			for (Type child : t1.components.values()){
				getCode(child, level + 2, defaultNs, buffer, newStack(stack, t1));
			}
		}
		if (!added){
			// empty
			getCodeSimpleType(level + 2, buildDataName(name), getPicture("", 0), buffer);
		}
	}

	private static Vector<Type> newStack(Vector<Type> stack, Type t1){
		// Each child gets its own copy of the ancestry, so sibling branches never see each other's
		// entries on the stack.
		Vector<Type> vect = new Vector<Type>(stack);
		vect.addElement(t1);
		return vect;
	}

	protected void getCodeAttrs(Type type, int level, StringBuilder buffer){
		// Each attribute becomes a data item whose picture is derived from the local name of its
		// type only, with no length, so string types follow the getFixedLength rule.
		for (String attrName : type.attrNames.keySet()){
			putLevel(buffer, level);
			String attrDataName = buildAttrName(attrName);
			buffer.append(" " + attrDataName);
			buffer.append(" identified by '");
			buffer.append(attrName);
			buffer.append("' is attribute pic ");
			QName qn = type.attrNames.get(attrName);
			buffer.append(getPicture(qn.name, 0));
			if (isGenerateCount()){
				buffer.append(" count in ");
				buffer.append(attrDataName + getCountSuffix());
			}
			buffer.append(".");
			buffer.append(eol);
		}
	}

	protected void getCodeEnum(Set<String> values, String name, int level, StringBuilder buffer){
		// Condition names are numbered from 0 in the set's iteration order and indented like a
		// putLevel entry of the same level, but carry the fixed level 88.
		int i = 0;
		for (String value : values){
			getSpaces((level - 1) / 2 * 3, buffer);
			buffer.append("88 " + buildEnumName(name, i));
			buffer.append(" value '");
			buffer.append(value);
			buffer.append("'.");
			buffer.append(eol);

			i++;
		}
	}

	/**
	 * The deepest base is emitted first, so inherited attributes and components come before those
	 * of the derived type. Attributes do not count toward the returned flag; only components do.
	 */
	private boolean getCodeExtension(Type base, int level, String ns, StringBuilder buffer, Vector<Type> stack){
		boolean added = false;

		if (base.extension != null){
			added = getCodeExtension(base.extension, level, ns, buffer, stack);
		}
		if (base.refType != null){
			base = base.refType;
		}
		getCodeAttrs(base, level, buffer);
		added = added || !base.components.isEmpty();
		Vector<Type> stack0 = newStack(stack, base);
		for (Type child : base.components.values()){
			getCode(child, level, ns, buffer, stack0);
		}
		return added;
	}

	private boolean isNumeric(String type){
		// A type counts as numeric only when xsdSimpleTypes maps it to one of the six codes below;
		// unmapped names are not numeric.
		String type2 = XMLStreamConstants.xsdSimpleTypes.get(type);
		if (type2 == null){
			return false;
		}
		switch (type2){
			case "I8":
			case "I16":
			case "I32":
			case "I64":
			case "F":
			case "D":
				return true;
			default:
				return false;
		}
	}

	private String getPicture(String type, int length){
		// A positive length replaces the default digit count for the last four numeric codes; for
		// example, a maxInclusive of "9999" gives "s9(4)" instead of "s9(10)". Unmapped names are
		// treated like strings.
		String type2 = XMLStreamConstants.xsdSimpleTypes.get(type);
		if (type2 == null){
			type2 = "S";
		}
		switch (type2){
			case "I8":
				return "x(1)";
			case "I16":
				return "s9(5)";
			case "I32":
				return "s9(" + (length > 0 ? length : 10) + ")";
			case "I64":
				return "s9(" + (length > 0 ? length : 18) + ")";
			case "F":
				return "s9(" + (length > 0 ? length : 8) + ")v99";
			case "D":
				return "s9(" + (length > 0 ? length : 16) + ")v99";
			case "date":
				return "99/99/9999";
			default:
				int fixedLength = getFixedLength();
				if (fixedLength >= 0){
					if (fixedLength == 0){
						// Zero stands for 80, so a string with no length becomes "x(80)".
						fixedLength = 80;
					}
					return "x(" + (length > 0 ? length : fixedLength) + ")";
				}else{
					return "x any length";
				}
		}
	}

	private void getCodeSimpleType(int level, String dataName, String picture, StringBuilder buffer){
		// The count clause is written before the picture clause.
		putLevel(buffer, level);
		buffer.append(" ");
		buffer.append(dataName);
		if (isGenerateCount()){
			buffer.append(" count in ");
			buffer.append(dataName + getCountSuffix());
		}
		buffer.append(" pic ");
		buffer.append(picture);
		buffer.append(".");
		buffer.append(eol);
	}

	//= Specific =================================================================

	protected abstract boolean isElementFormQualified();

	//= Specific =================================================================

	/**
	 * Adds all namespaces declared in tag to {@link #namespaces}.
	 */
	protected void addNamespaces(Element parent){
		// Only prefixed declarations are recorded; a default xmlns= attribute is skipped, and a
		// prefix declared again overwrites its earlier URI.
		NamedNodeMap nnm = parent.getAttributes();
		for (int i = 0; i < nnm.getLength(); i++){
			if (nnm.item(i) instanceof Attr){
				Attr attr = (Attr)nnm.item(i);
				if (attr.getName().startsWith("xmlns:")){
					namespaces.put(attr.getName().substring(6), attr.getValue());
				}
			}
		}
	}

	static void putLevel(StringBuilder buffer, int level){
		// Indentation is three spaces per two levels and the number is zero-padded below 10: level
		// 1 gives "01" and level 3 gives "   03".
		getSpaces((level - 1) / 2 * 3, buffer);
		if (level < 10){
			buffer.append('0');
		}
		buffer.append(level);
	}

	static void getSpaces(int level, StringBuilder buffer){
		// Appends exactly as many spaces as the argument; zero or a negative value appends none.
		for (int i = 0; i < level; i++){
			buffer.append(' ');
		}
	}

	protected void warning(String str){
		// Only reports the problem; the caller continues with the scan.
		System.err.println("Warning: " + str);
	}
}
