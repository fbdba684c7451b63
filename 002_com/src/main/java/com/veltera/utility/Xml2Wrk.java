/*
 * Builds free-format COBOL copy file text that describes the structure of either an XSD schema or
 * an XML instance document. The public generateCopyFile() picks the path from the xsd flag. Schema
 * mode scans the schema into allTypes and records a root element plus alternate top-level
 * elements. Instance mode parses the document, first scans any schema it names, then infers types
 * from its element tree. Both paths end in the private generateCopyFile(ns, name), which emits
 * code through the inherited getCode. The overridden getters hand the constructor options to the
 * base class generator.
 */
package com.veltera.utility;

import com.veltera.rts.RtsUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class Xml2Wrk extends AbstractXml2Wrk {

	private String  prefix;
	private final boolean disambiguate;
	private final boolean generateEnum;
	private final boolean generateCount;
	private final int generateFixed;
	private final String dataSuffix;
	private final String attributeSuffix;
	private final String enumSuffix;
	private final String countSuffix;
	private final String capacitySuffix;
	private final boolean ignoreUnbound;
	private final boolean generateComments;
	private final boolean xsd;
	/**
	 * First top-level element of the outermost schema scanned; nested scans overwrite it, but the
	 * outer scan sets it last, and it is null if that schema declares no element.
	 */
	private Type xsdRoot;
	/**
	 * Top-level elements whose type is a named complex type, in schema order; each is emitted as a
	 * separate structure after the root.
	 */
	private Map<QName, Type> xsdAlternates = new LinkedHashMap<QName, Type>();
	
	
	/**
	 * A prefix of null or "0" means no prefix, while "1" is kept here and replaced in openXml by a
	 * name derived from the input file; null suffixes fall back to the base class defaults.
	 */
	public Xml2Wrk(String uri, boolean xsd, boolean disambiguate, 
			boolean generateEnum, boolean generateCount, int generateFixed,
			String prefix, 
			String dataSuffix, String attributeSuffix, String enumSuffix,
			String countSuffix, String capacitySuffix,
			boolean ignoreUnbound, boolean generateComments) {
		super(uri);
		this.xsd = xsd;
		this.prefix = prefix;
		if (this.prefix == null || "0".equals(this.prefix)) {
			this.prefix = "";
		}
		this.disambiguate = disambiguate;
		this.generateEnum = generateEnum;
		this.generateCount = generateCount;
		this.generateFixed = generateFixed;
		this.dataSuffix = dataSuffix != null ? dataSuffix : super.getDataSuffix();
		this.attributeSuffix = attributeSuffix != null ? attributeSuffix : super.getAttributeSuffix();
		this.enumSuffix = enumSuffix != null ? enumSuffix : super.getEnumSuffix();
		this.countSuffix = countSuffix != null ? countSuffix : super.getCountSuffix();
		this.capacitySuffix = capacitySuffix != null ? capacitySuffix : super.getCapacitySuffix();
		this.ignoreUnbound = ignoreUnbound;
		this.generateComments = generateComments;
	}

	@Override
	protected String getPrefix() {
		return prefix;
	}

	@Override
	protected boolean isDisambiguate() {
		return disambiguate;
	}
	
	@Override
	protected boolean isIgnoreUnbound() {
		return ignoreUnbound;
	}
	
	@Override
	protected boolean mustAddGroupNames() {
		return true;
	}
	
	public String generateCopyFile() throws IOException, SAXException, ParserConfigurationException {
		if (xsd) {
			// scanXsd only logs a failure, so an empty allTypes is how a failed schema read is
			// detected and turned into an IOException.
			scanXsd(uri); 
			if (allTypes.size() > 0) {
				return generateCopyFile(null, null);
			} else {
				throw new IOException("Error reading '" + uri + "'");
			}
		} else {
			return generateCopyFile(openXml(uri, prefix));
		}
	}
	public String generateCopyFile(Element xml) throws IOException, SAXException, ParserConfigurationException {
		String schema;
		// The referenced schema is scanned before scanXml so that types it defines are already in
		// allTypes when instance elements are looked up.
		if ((schema = xml.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "schemaLocation")).length() > 0
				|| (schema = xml.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "noNamespaceSchemaLocation")).length() > 0) {
			scanXsd(schema);
		}
		scanXml(xml, new ArrayList<Type>(), null);
		return generateCopyFile(xml.getNamespaceURI(), xml.getLocalName());
	}
	/**
	 * ns and name locate the root type in instance mode; schema mode passes nulls and uses xsdRoot
	 * instead.
	 */
	private String generateCopyFile(String ns, String name) {
		StringBuilder out = new StringBuilder();
		getSpaces(12, out);
		out.append(">>SOURCE FORMAT FREE").append(eol);
		if (headerString != null) {
			out.append(RtsUtil.getCopyHeader(xsd ? "XSD" : "XML", uri, headerString));
		}
		Type type = null;
		if (xsd) {
			if (xsdRoot != null) {
				type = xsdRoot;
			}
		} else {
			QName root = new QName(ns, name);
			type = allTypes.get(root);
		}
		if (type != null) {
			getCode(type, 1, null, out, new Vector<Type>());
			if (xsd) {
				// The root is removed so it is not emitted twice, and each alternate starts with
				// an empty allCobolNames set.
				xsdAlternates.remove(xsdRoot.name);
				for(Type alt: xsdAlternates.values()) {
					allCobolNames.clear();
					getCode(alt, 1, null, out, new Vector<Type>());
				}
			}
		}
		out.append(eol);
		getSpaces(12, out);
		out.append(">>SOURCE FORMAT PREVIOUS").append(eol);
		return out.toString();
	}
	/**
	 * Errors are logged and swallowed so one unreadable import or include does not stop the rest
	 * of the scan.
	 */
	private void scanXsd(String schemaLocation) {
		String xsd = getAbsolutePath(schemaLocation);
		try {
			scanXsd0(xsd);
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("warning: failed to open '" + xsd + "' (" + e + ")");
		}
	}
	private void scanXsd0(String xsd) throws IOException, SAXException, ParserConfigurationException {
		Element xs = openXml(xsd, null);
		Type first = null;
		if ("schema".equals(xs.getLocalName())) {
			targetNamespace = xs.getAttribute("targetNamespace");
			if (targetNamespace == "") {
				targetNamespace = null;
			}
			addNamespaces(xs);
			ElementIterator it = new ElementIterator(xs);
			for(Element xe = it.next(); xe != null; xe = it.next()) {
				if ("import".equals(xe.getLocalName())) {
					String schema;
					if ((schema = xe.getAttribute("schemaLocation")).length() > 0
							|| (schema = xe.getAttribute("noNamespaceSchemaLocation")).length() > 0) {
						// An imported schema sets its own targetNamespace, so the current one is
						// restored afterwards; an include leaves whatever the included schema set.
						String saveTargetNamespace = targetNamespace;
						try {
							scanXsd(schema);
						} finally {
							targetNamespace = saveTargetNamespace;
						}
					}
				} else if ("include".equals(xe.getLocalName())) {
					String schema;
					if ((schema = xe.getAttribute("schemaLocation")).length() > 0
							|| (schema = xe.getAttribute("noNamespaceSchemaLocation")).length() > 0) {
						scanXsd(schema);
					}
				} else if ("element".equals(xe.getLocalName())) {
					Type t = scanElement(xe, false);
					if (this.xsd) {
						if (first == null) {
							first = t;
						}
						if (t != null) {
							// Only elements that refer to a named, non-simple type become
							// alternates; the first definition of a name in allTypes wins.
							if (t.refType != null && !isSimpleType(t.refType.name) && t.refType.simpleType == null) {
								xsdAlternates.put(t.name, t);
							}
							if (!allTypes.containsKey(t.name)) {
								allTypes.put(t.name, t);
							}
						}
					}
				} else if ("complexType".equals(xe.getLocalName())) {
					scanComplexType(xe, null);
				} else if ("simpleType".equals(xe.getLocalName())) {
					scanSimpleType(xe, null);
				}
			}
		} else {
			throw new SAXException("Invalid schema");
		}
		xsdRoot = first;
	}
	
	/**
	 * Relative locations are resolved against the directory of uri when uri is an existing file,
	 * e.g. uri "/data/order.xml" and "order.xsd" give "/data" + separator + "order.xsd"; anything
	 * else is returned unchanged.
	 */
	private String getAbsolutePath(String schemaLocation) {
		if (!new File(schemaLocation).isAbsolute()) {
			File u = new File(uri);
			if (u.isFile() && u.getParent() != null) {						
				schemaLocation = u.getParent() + File.separator + schemaLocation;
			}
		}
		return schemaLocation;
	}
	/**
	 * Infers types recursively: path holds the ancestor types from the root down, and prevName is
	 * the local name of the previous sibling element.
	 */
	private void scanXml(Element xml, List<Type> path, String prevName) {
		Type type;
		QName name = new QName(xml.getNamespaceURI(), xml.getLocalName());
		type = allTypes.get(name);
		Type parent = path.isEmpty() ? null : path.get(path.size() - 1);
		if (type == null) {
			type = new Type(name, true);
			type.fromXml = true;
			// Only the root is registered globally; child types live in their parent's components
			// map.
			if (parent == null) {
				allTypes.put(name, type);
			}
		}
		if (parent != null) {
			Type component = parent.components.get(name);
			if (component == null) {
				// If an ancestor on the path has the same name, a new Type is built from it so the
				// parent's component is not the ancestor itself.
				for(int i = path.size() - 1; i >= 0; i--) {
					if (path.get(i).name.equals(type.name)) {
						type = new Type(type);
						break;
					}
				}
			} else {
				type = component;
			}
			parent.components.put(name, type);
		}
		// Two consecutive siblings with the same local name, e.g. <item/><item/>, mark the
		// inferred type unbounded; schema-derived types keep their declared occurrence.
		if (type.fromXml && xml.getLocalName().equals(prevName)) {
			type.maxOccurs = "unbounded";
		}
		NamedNodeMap attrs = xml.getAttributes();
		for(int i = 0, n = attrs.getLength(); i < n; i++) {
			Node node = attrs.item(i);
			if (node instanceof Attr) {
				Attr attr = (Attr)node;
				// Prefixed namespace declarations go into the namespaces map instead of becoming
				// attributes, and schema location attributes are skipped.
				if (attr.getName().startsWith("xmlns:")) {
					namespaces.put(attr.getName().substring(6), attr.getValue());
					continue;
				} else if ("http://www.w3.org/2001/XMLSchema-instance".equals(attr.getNamespaceURI())
						&& ("noNamespaceSchemaLocation".equals(attr.getLocalName())
								|| "schemaLocation".equals(attr.getLocalName()))) {
					continue;
				}
				type.attrNames.put(attr.getLocalName(), 
						new QName(attr.getNamespaceURI(), attr.getLocalName()));
			}
		}
		int no = 0;
		prevName = null;
		// The path is copied so that sibling branches never see each other's entries.
		path = new ArrayList<Type>(path);
		path.add(type);
		ElementIterator it = new ElementIterator(xml);
		for(Element xe = it.next(); xe != null; xe = it.next(), no++) {
			scanXml(xe, path, prevName);
			prevName = xe.getLocalName();
		}
		// An inferred element with no child elements is treated as xs:string.
		if (no == 0 && type.fromXml) {
			type.simpleType = new QName("http://www.w3.org/2001/XMLSchema", "string");
		}
	}
	
	/**
	 * Drops the last extension and replaces dots and spaces, e.g. "my order.v2.xml" becomes
	 * "my_order_v2".
	 */
	private String getDefaultPrefix(String name) {
		int i = name.lastIndexOf('.');
		if (i >= 0) {
			name = name.substring(0, i);
		}
		return name.replace('.', '_').replace(' ', '_');
	}
	
	private Element openXml(String url, String prefix) 
			throws IOException, SAXException, ParserConfigurationException {
		DocumentBuilderFactory dbf = RtsUtil.newDocumentBuilderFactory();
		dbf.setNamespaceAware(true);
		DocumentBuilder db = dbf.newDocumentBuilder();
		InputStream is;
		File f;
		try {
			// The argument is tried as a URL first; a MalformedURLException makes it fall back to
			// a plain file path.
			URL u = new URL(url);
			is = u.openStream();
			f = new File(u.getPath());
			if ("1".equals(prefix)) {
				this.prefix = getDefaultPrefix(f.getName());
			}
		} catch (MalformedURLException e) {
			f = new File(url);
			is = new FileInputStream(url);
			if ("1".equals(prefix)) {
				this.prefix = getDefaultPrefix(f.getName());
			}
		}
		Document doc = db.parse(is);
		is.close();
	    // normalize merges adjacent text nodes in the parsed tree.
	    doc.getDocumentElement().normalize();
	    return doc.getDocumentElement();
	}
	/**
	 * Writes the quoted local name and adds a namespace clause only when the name's namespace
	 * differs from group, e.g. name "id" with no namespace inside group "urn:a" gives 'id'
	 * namespace ''.
	 */
	@Override
	protected void getQualifiedName(Type type, boolean attributes, String group, StringBuilder out) {
		out.append("'");
		out.append(type.name.name);
		out.append("'");
		boolean eq;
		if (type.name.ns != null) {
			eq = type.name.ns.equals(group);
		} else {
			eq = group == null;
		}
		if (!eq) {
			if (type.name.ns != null) {
				out.append(" namespace '");
				out.append(type.name.ns);
				out.append("'");
			} else if (group != null) {
				out.append(" namespace ''");
			}
		}
	}
	@Override
	protected boolean isElementFormQualified() {
		return true;
	}
	
	@Override
	protected boolean isGenerateEnum() {
		return generateEnum;
	}
	@Override
	protected boolean isGenerateCount() {
		return generateCount;
	}
	@Override
	protected boolean isGenerateComments() {
		return generateComments;
	}
	@Override
	protected int getFixedLength() {
		return generateFixed;
	}
	@Override
	protected String getDataSuffix() {
		return dataSuffix;
	}
	@Override
	protected String getAttributeSuffix() {
		return attributeSuffix;
	}
	@Override
	protected String getEnumSuffix() {
		return enumSuffix;
	}
	@Override
	protected String getCapacitySuffix() {
		return capacitySuffix;
	}
	@Override
	protected String getCountSuffix() {
		return countSuffix;
	}
}
