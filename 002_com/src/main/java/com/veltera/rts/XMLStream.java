/*
 * Maps a tree of data items that carry XML metadata to XML text and back. Reading is a
 * namespace-aware SAX parse with this object as handler: a stack of Node records mirrors the open
 * elements, and startElement matches each tag against the children of the top node. Characters
 * gathers text, and endElement stores it, decoded as flagged, in the matching occurrence. Writing
 * walks the items through scanElement, which expands array indices, and writeElement, which feeds
 * a TransformerHandler bound to the current output target; that target is dropped after each
 * write. In XML-file mode a read also builds an XmlNode tree that the key methods query and
 * extend, and a later write follows that tree.
 */
package com.veltera.rts;

import com.veltera.types.CobolNum;
import com.veltera.types.CobolVar;
import com.veltera.types.PicX;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Stack;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

public class XMLStream extends DefaultHandler {
	/**
	 * Every read and write path that returns does so with XML_SUCCESS; parse, I/O and transformer
	 * failures are rethrown wrapped in VelteraRuntimeException instead.
	 */
	static final int XML_SUCCESS = 1;
	static final int XML_BAD_ARGUMENT = -1;

	/**
	 * Root data item that reads fill and writes serialize; its descendants carry the XML metadata
	 * (tag, namespace, attribute or text role) that drives both directions.
	 */
	protected ICobolVar xmlVar;
	/**
	 * Root of the XmlNode tree built during a read in XML-file mode; while it is null,
	 * internalWrite walks the item tree directly and every key method returns false.
	 */
	private XmlNode xmlRoot;

	/**
	 * Current output target; the setters replace it and build a new transformer handler around it,
	 * and internalWrite closes or flushes it and then clears it after each write.
	 */
	protected PrintWriter out;
	/**
	 * Namespace-to-prefix table (ns1, ns2, ...) that exists only during a qualified write; while
	 * it is null, element names are written without prefixes.
	 */
	private Map<String, String> writeNsPrefixes;

	/**
	 * Loads the whole input into a DOM, replaces each element whose href is "#id" with the element
	 * carrying that id, and serializes the result again so the SAX pass sees the referenced
	 * content inline.
	 */
	private static class XMLReferenceResolver {
		private Document document;

		XMLReferenceResolver(Reader reader) {
			DocumentBuilderFactory factory = RtsUtil
					.newDocumentBuilderFactory();
			try {
				document = factory.newDocumentBuilder().parse(
						new InputSource(reader));
			} catch (ParserConfigurationException e) {
				throw new VelteraRuntimeException(e);
			} catch (SAXException e) {
				throw new VelteraRuntimeException(e);
			} catch (IOException e) {
				throw new VelteraRuntimeException(e);
			}
		}

		/**
		 * Returns the resolved document as bytes for callers that started from an InputStream; the
		 * characters pass through an OutputStreamWriter using the platform default charset.
		 */
		InputStream resolveReferencesIS() {
			resolveReferences(document.getDocumentElement(), new int[] { 0 });
			TransformerFactory factory = SAXTransformerFactory.newInstance();
			try {
				Transformer transformer = factory.newTransformer();
				DOMSource source = new DOMSource(document);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				Result result = new StreamResult(new OutputStreamWriter(baos));
				transformer.transform(source, result);
				baos.close();
				return new ByteArrayInputStream(baos.toByteArray());
			} catch (IOException e) {
				throw new VelteraRuntimeException(e);
			} catch (TransformerException e) {
				throw new VelteraRuntimeException(e);
			}
		}

		/**
		 * Returns the resolved document as characters, for callers that started from a Reader.
		 */
		Reader resolveReferences() {
			resolveReferences(document.getDocumentElement(), new int[] { 0 });
			TransformerFactory factory = SAXTransformerFactory.newInstance();
			try {
				Transformer transformer = factory.newTransformer();
				DOMSource source = new DOMSource(document);
				StringWriter sw = new StringWriter();
				Result result = new StreamResult(sw);
				transformer.transform(source, result);
				return new StringReader(sw.toString());
			} catch (TransformerException e) {
				throw new VelteraRuntimeException(e);
			}
		}

		/**
		 * Walks e and its element descendants depth first; indices holds the child position of
		 * each element on the path from the document element down to e, e.g. {0, 2} for the third
		 * child node of the document element, which lets the lookup start just after e.
		 */
		void resolveReferences(Element e, int[] indices) {
			String href = e.getAttribute("href");
			if (href != null && href.startsWith("#")) {
				String id = href.substring(1);
				int[] newIndices = new int[indices.length];
				System.arraycopy(indices, 0, newIndices, 0, indices.length);
				// The referenced element is looked for only among nodes that follow e, beginning
				// with e's later siblings and their subtrees.
				Element ne = getElementById((Element) e.getParentNode(), id,
						newIndices);
				if (ne != null) {
					// The target loses its id attribute and any name prefix (it is renamed with no
					// namespace), and replaceChild moves it from its old place into e's position,
					// so the referring element disappears and the target appears once, where it
					// was referenced.
					ne.removeAttribute("id");
					String tagName = ne.getTagName();
					int idx = tagName.indexOf(':');
					if (idx >= 0) {
						String localName = tagName.substring(idx + 1);
						document.renameNode(ne, null, localName);
					}
					e.getParentNode().replaceChild(ne, e);
					// The moved element may contain references of its own, so it is resolved with
					// e's index path.
					resolveReferences(ne, indices);
				}
			}

			NodeList list = e.getChildNodes();
			// One extra slot holds each child's position; the same array is overwritten for each
			// child, which works because the recursion only reads it or copies it.
			int newIndices[] = new int[indices.length + 1];
			System.arraycopy(indices, 0, newIndices, 0, indices.length);
			for (int i = 0; i < list.getLength(); i++) {
				newIndices[indices.length] = i;
				org.w3c.dom.Node n = list.item(i);
				if (n.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
					resolveReferences((Element) n, newIndices);
				}
			}
		}

		/**
		 * Searches the subtrees of e's children after position indices[last], depth first, then
		 * repeats one level up with the last index dropped, moving outward one ancestor at a time.
		 */
		Element getElementById(Element e, String id, int[] indices) {
			NodeList list = e.getChildNodes();
			int len = list.getLength();
			for (int i = indices[indices.length - 1] + 1; i < len; i++) {
				org.w3c.dom.Node n = list.item(i);
				if (n.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
					Element child = getElementById((Element) n, id);
					if (child != null) {
						return child;
					}
				}
			}
			int newIndices[] = new int[indices.length - 1];
			System.arraycopy(indices, 0, newIndices, 0, newIndices.length);
			return getElementById((Element) e.getParentNode(), id, newIndices);
		}

		/**
		 * Plain depth-first search of e and its descendants for the first element whose id
		 * attribute equals id; null when none has it.
		 */
		Element getElementById(Element e, String id) {
			if (id.equals(e.getAttribute("id"))) {
				return e;
			}
			NodeList list = e.getChildNodes();
			int len = list.getLength();
			for (int i = 0; i < len; i++) {
				org.w3c.dom.Node n = list.item(i);
				if (n.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
					Element child = getElementById((Element) n, id);
					if (child != null) {
						return child;
					}
				}
			}
			return null;
		}
	}

	/**
	 * A SOAP-encoded array element whose writing is postponed: writeElement puts href="#itemIdN"
	 * on the referring element and queues this entry, which is later written as a separate element
	 * carrying id="itemIdN".
	 */
	private class DeferredElement {
		ICobolVar var;
		int[] dim;
		boolean[] flags;
		String href;

		DeferredElement(ICobolVar var, int[] dim, boolean[] flags, String href) {
			this.var = var;
			// The indices are copied because scanElement keeps overwriting its index array while
			// iterating, and this entry is written only after that iteration has moved on.
			if (dim != null) {
				this.dim = new int[dim.length];
				System.arraycopy(dim, 0, this.dim, 0, dim.length);
			}
			this.flags = flags;
			this.href = href;
		}

		void write() throws SAXException {
			AttributesImpl attr = new AttributesImpl();
			attr.addAttribute("", "", "id", "CDATA", href);
			// Written with nodeType 5, which never triggers the flush reserved for nodeType 3;
			// entries queued while it is written are drained by the loop that called this method.
			writeElement(null, var, dim, flags, 5, 0, attr);
		}
	}

	/**
	 * Snapshot of a SAX attribute list, keyed by local name, because the parser may reuse its
	 * Attributes object after startElement returns; a null list gives an empty snapshot.
	 */
	private static class Attrs {
		final String[] names;

		final String[] values;

		Attrs(Attributes attrs) {
			if (attrs != null) {
				int len = attrs.getLength();
				names = new String[len];
				values = new String[len];
				for (int i = 0; i < len; i++) {
					names[i] = attrs.getLocalName(i);
					values[i] = attrs.getValue(i);
				}
			} else {
				names = new String[0];
				values = new String[0];
			}
		}

		int getLength() {
			return names.length;
		}

		String getLocalName(int index) {
			return names[index];
		}

		String getValue(int index) {
			return values[index];
		}

		/**
		 * Linear search by exact local name; returns null when no attribute has that name.
		 */
		String getValue(String name) {
			for (int i = 0; i < names.length; i++) {
				if (names[i].equals(name)) {
					return values[i];
				}
			}
			return null;
		}
	}

	/**
	 * Name, URI and attributes of one element as read; in XML-file mode these records list a
	 * node's child tags for readKey.
	 */
	private static class BaseNode {
		final String uri;

		final String name;

		Attrs attrs;

		BaseNode(String uri, String name) {
			this.uri = uri;
			this.name = name;
		}
	}

	/**
	 * Read-time state for one open element matched to a data item: where its text goes, how the
	 * item's children and attributes are classified, and the occurrence indices it writes to.
	 */
	private static class Node extends BaseNode {
		/**
		 * Text gathered across characters callbacks until endElement stores it; it also collects
		 * whitespace found between child elements.
		 */
		StringBuffer cdata = new StringBuffer();

		final ICobolVar var;

		/**
		 * Occurrence indices for var, or null outside arrays; startElement advances the last entry
		 * in place when the same element repeats.
		 */
		final int[] dim;

		/**
		 * Attribute children with fixed names, matched by name against input attributes; attrCount
		 * holds a parallel occurrence counter for each of them.
		 */
		final Vector<ICobolVar> finalAttr = new Vector<ICobolVar>();

		/**
		 * Attribute children with no fixed name: pushNode clears their identifier, and each later
		 * takes the name and value of one input attribute that matched no fixed attribute.
		 */
		final Vector<ICobolVar> varAttr = new Vector<ICobolVar>();

		/**
		 * Element children in declaration order, among which startElement looks for the tag of a
		 * nested element.
		 */
		final Vector<ICobolVar> next = new Vector<ICobolVar>();

		/**
		 * Item that receives the element's text: the first text-like child, or the item itself
		 * when it has no children.
		 */
		ICobolVar data;

		final IXMLAttributes xml;

		/**
		 * Set once this node's element has been opened, so a further start tag with the same name
		 * is treated as a nested child rather than as this element again.
		 */
		boolean sted;

		/**
		 * Prefixes this element declared through fixed xmlns: attributes; endElement removes them
		 * from globalNamespaces when the element closes.
		 */
		Map namespaces = new HashMap();

		/**
		 * Used only while resolving references: per element name, how many same-named non-array
		 * children have been filled for the index combination recorded in dimStr.
		 */
		Map<String, int[]> counters = new HashMap<String, int[]>();

		String dimStr = "";

		int count; // updated via incrCount

		final Vector<int[]> attrCount = new Vector<int[]>();

		Node(ICobolVar var, int[] dim, String uri, String name) {
			super(uri, name);
			this.var = var;
			this.dim = dim;
			this.xml = var.getIXMLAttributes();
		}

		void clearData() {
			cdata = new StringBuffer();
		}
	}

	/**
	 * Node kept in XML-file mode: parent and children mirror the matched elements, xmlChildren
	 * records every child start tag, and newChildren and newAttr hold what the key methods queue
	 * for writing.
	 */
	private static class XmlNode extends Node {
		Vector<BaseNode> xmlChildren = new Vector<BaseNode>();

		XmlNode parent;

		final Vector<XmlNode> children = new Vector<XmlNode>();

		/**
		 * Null until a key method adds content; writing this node emits only these children, or
		 * the node's own item text when there are none.
		 */
		Vector<XmlNode> newChildren;

		/**
		 * Attribute items to write; when null, the root falls back to its read-time attributes and
		 * any other node writes none.
		 */
		Vector<ICobolVar> newAttr;

		XmlNode(String uri, String name) {
			super(null, null, uri, name);
		}

		XmlNode(ICobolVar var, int[] dim, String uri, String name) {
			super(var, dim, uri, name);
		}
	}

	/**
	 * Flags reread by readConfiguration at the start of each read and each write.
	 */
	protected boolean omitEmptyElements = true;
	protected boolean initializeOnRead;
	protected boolean rtrim;
	protected boolean resolveRefs;

	/**
	 * Counter shared by generated attribute prefixes (nsN) and SOAP array ids (itemIdN); it is
	 * never reset, so the numbers keep growing across writes.
	 */
	private int prog;
	/**
	 * Prefix-to-namespace bindings now in scope: filled from fixed xmlns: attributes on read and,
	 * in resolve mode, from root xmlns: attributes on write; tag matching uses them to split
	 * prefixed identifiers.
	 */
	private Map<String, String> globalNamespaces = new HashMap<String, String>();

	/**
	 * SOAP-encoded array elements queued during a write, drained after the element at depth 3 is
	 * written.
	 */
	private List<DeferredElement> deferredElements = new ArrayList<DeferredElement>();

	/**
	 * Nodes of the currently open elements during a read; the top one receives text and is matched
	 * against nested start tags.
	 */
	protected Stack<Node> varStack;
	/**
	 * The node closed most recently with no start tag since; a start tag with the same name
	 * reopens it as the next array occurrence.
	 */
	private Node last;

	private TransformerHandler transformerHandler;
	/**
	 * Transformer output properties from setOutputProperty, applied each time a transformer
	 * handler is created.
	 */
	private Properties outputProperties;

	private boolean mtomEnabled;
	/**
	 * Attachment id to data item: writing fills it for binary items replaced by xop:Include
	 * references, and reading looks up cid: references in it.
	 */
	private Map<String,ICobolVar> mtomItems=new HashMap<String, ICobolVar>();
	private String schemaLocation;
	private boolean writeSchemaLocation;
	private boolean addLineFeed;

	/**
	 * True when this stream backs an XML file: enables the XmlNode tree, the key methods and
	 * schema-location handling, and forces trimming and keeping empty elements.
	 */
	private final boolean isInXmlFile;

	/**
	 * Cursor for readKey: the node chosen by startKey, the 1-based index of the next entry to
	 * read, and whether attributes rather than child tags are read.
	 */
	private XmlNode startNode;
	private int startNodeIndex = 1;
	private boolean startNodeAttr;

	public XMLStream(ICobolVar v) {
		this(v, false, false);
	}

	public XMLStream(CobolVar v) {
		this((ICobolVar) v);
	}

	public XMLStream(CobolVar v, boolean isInXmlFile, boolean addLineFeed) {
		this((ICobolVar) v, isInXmlFile, addLineFeed);
	}

	public XMLStream(ICobolVar v, boolean isInXmlFile, boolean addLineFeed) {
		// Outside XML-file mode the root item must carry XML metadata, because reading and writing
		// both start from it.
		if (!isInXmlFile
				&& (v == null || v.getIXMLAttributes() == null)) {
			throw new IllegalArgumentException(v.getName());
		}
		this.xmlVar = v;
		this.isInXmlFile = isInXmlFile;
		this.addLineFeed = addLineFeed;
	}

	/**
	 * Reads the whole XML document from a file.
	 * 
	 * @param fileName
	 *            Specifies the name of the file to read from.
	 * @return 1 if successful.
	 * @See #readFromFile(String, String)
	 */
	public final int readFromFile(String fileName) {
		return read(fileName, null);
	}

	/**
	 * Reads the whole XML document from a file.
	 * 
	 * @param fileName
	 *            The name of the file to read from.
	 * @param encoding
	 *            The encoding used to decode the bytes in the input stream into
	 *            characters. You can provide any value accepted by the JVM.
	 * @return 1 if successful.
	 */
	public final int readFromFile(String fileName, String encoding) {
		return read(fileName, encoding);
	}

	/**
	 * Reads the whole XML document from the passed file.
	 * 
	 * @param fileName
	 *            Specifies the name of the file to read from.
	 */
	public final int read(String fileName) {
		return read(fileName, null);
	}

	/**
	 * Reads the whole XML document from the passed file.
	 * 
	 * @param fileName
	 *            Specifies the name of the file to read from.
	 * @param encoding
	 *            The encoding used to decode the bytes in the input stream into
	 *            characters. You can provide any value accepted by the JVM.
	 */
	public final int read(String fileName, String encoding) {
		// A null file name reads standard input; the name is trimmed, and a file that cannot be
		// opened is reported as runtime error 130.
		InputStream in;
		if (fileName != null) {
			try {
				in = new FileInputStream(fileName.trim());
			} catch (FileNotFoundException e) {
				throw new VelteraRuntimeException(130, e.getMessage());
			}
		} else {
			in = System.in;
		}
		return readFromStream(in, encoding);
	}

	/**
	 * Reads the whole XML document from a passed string.
	 * 
	 * @param data
	 *            Specifies the xml text.
	 * @return 1 if successful.
	 */
	public final int readFromString(String data) {
		return read(new StringReader(data));
	}

	/**
	 * Reads the whole XML document from a passed string.
	 * 
	 * @param data
	 *            Specifies the xml text.
	 * @param encoding
	 *            Not used, the text is already made of characters.
	 * @return 1 if successful.
	 */
	public final int readFromString(String data, String encoding) {
		return read(new StringReader(data));
	}

	/**
	 * Reads the whole XML document from a stream.
	 * 
	 * @param stream
	 *            The input stream to read from.
	 * @return 1 if successful.
	 * @See #readFromStream(InputStream, String)
	 */
	public final int readFromStream(InputStream stream) {
		return readFromStream(stream, null);
	}

	/**
	 * Reads the whole XML document from a stream.
	 * 
	 * @param stream
	 *            The input stream to read from.
	 * @param encoding
	 *            The encoding used to decode the bytes in the input stream into
	 *            characters. You can provide any value accepted by the JVM.
	 * @return 1 if successful.
	 */
	public final int readFromStream(InputStream stream, String encoding) {
		// Without an encoding the bytes go straight to the parser, which works out the encoding
		// from the document itself.
		if (encoding != null) {
			return read(new InputStreamReader(stream, Charset
					.forName(encoding)));
		} else {
			return read(stream);
		}
	}

	/**
	 * True only after a read that closed every node it opened, the root included; false before any
	 * read.
	 */
	public boolean isOk() {
		return varStack != null && varStack.isEmpty();
	}

	protected int read(InputStream in) {
		// Configuration must be loaded first, because resolveRefs and initializeOnRead below
		// depend on it.
		readConfiguration();
		InputStream inResolved = null;
		if (resolveRefs) {
			inResolved = (new XMLReferenceResolver(new InputStreamReader(in)))
					.resolveReferencesIS();
			in = inResolved;
		}
		// With initialize_on_read the whole root item is reset before parsing, so items absent
		// from the input do not keep values from earlier reads.
		if (initializeOnRead) {
			xmlVar.initialize(null, null, true);
		}
		// The root item is pushed with no indices or attributes, and the document's first start
		// tag is matched against it.
		last = null;
		varStack = new Stack<Node>();
		pushNode(xmlVar, null, null);

		SAXParserFactory factory = RtsUtil.newSAXParserFactory();
		// Namespace awareness makes the parser pass the URI and local name that tag matching
		// compares.
		factory.setNamespaceAware(true);
		try {
			factory.newSAXParser().parse(new InputSource(in),
					this);
			if (inResolved != null) {
				inResolved.close();
			}
			return XML_SUCCESS;
		} catch (IOException e) {
			throw new VelteraRuntimeException(e);
		} catch (ParserConfigurationException e) {
			throw new VelteraRuntimeException(e);
		} catch (SAXException e) {
			// A SAXException that wraps another exception is unwrapped so the wrapped cause is
			// reported.
			if (e.getException() != null) {
				throw new VelteraRuntimeException(e.getException());
			}
			throw new VelteraRuntimeException(e);
		}
	}

	protected int read(Reader reader) {
		readConfiguration();
		Reader readerResolved = null;
		if (resolveRefs) {
			readerResolved = (new XMLReferenceResolver(reader))
					.resolveReferences();
			reader = readerResolved;
		}
		if (initializeOnRead) {
			xmlVar.initialize(null, null, true);
		}
		last = null;
		varStack = new Stack<Node>();
		pushNode(xmlVar, null, null);

		SAXParserFactory factory = RtsUtil.newSAXParserFactory();
		factory.setNamespaceAware(true);
		try {
			factory.newSAXParser().parse(new InputSource(reader),
					this);
			if (readerResolved != null) {
				readerResolved.close();
			}
			return XML_SUCCESS;
		} catch (IOException e) {
			throw new VelteraRuntimeException(e);
		} catch (ParserConfigurationException e) {
			throw new VelteraRuntimeException(e);
		} catch (SAXException e) {
			if (e.getException() != null) {
				throw new VelteraRuntimeException(e.getException());
			}
			throw new VelteraRuntimeException(e);
		}
	}

	/**
	 * Matches input attribute number index against an attribute item. A prefixed identifier whose
	 * prefix is bound in globalNamespaces is split, the bound namespace replacing the item's own;
	 * names compare case-insensitively, namespaces exactly. Example: "s:mustUnderstand" with s
	 * bound to "urn:x" matches attribute mustUnderstand in namespace "urn:x".
	 */
	private boolean tagMatches(IXMLAttributes xml,
			Attributes attrs, int index) {
		String ns = xml.getNamespace();
		String tag = xml.getIdentifier();
		String uri = attrs.getURI(index);
		String localName = attrs.getLocalName(index);
		int idx = tag.indexOf(':');
		String realNs;
		if (idx >= 0 && (realNs = globalNamespaces.get(tag.substring(
				0, idx))) != null) {
			ns = realNs;
			tag = tag.substring(idx + 1);
		}
		return tag.equalsIgnoreCase(localName) && ns.equals(uri);
	}

	/**
	 * Compares the element's local name, case-insensitively, with the node's name and its URI
	 * exactly with the node's URI; a prefixed node name whose prefix is bound is split, the bound
	 * namespace replacing the node's URI.
	 */
	private boolean tagMatches(String uri, String localName,
			Node startNode) {
		String ns = startNode.name;
		String tag = startNode.uri;
		int idx = ns.indexOf(':');
		String realNs;
		if (idx >= 0
				&& (realNs = globalNamespaces.get(ns.substring(0, idx))) != null) {
			tag = realNs;
			ns = ns.substring(idx + 1);
		}
		return localName.equalsIgnoreCase(ns) && uri.equals(tag);
	}

	/**
	 * Matches an element against an item's identifier and namespace, with the same prefix
	 * splitting, case-insensitive name and exact namespace.
	 */
	private boolean tagMatches(String uri, String localName,
			IXMLAttributes xml) {
		String tag = xml.getIdentifier();
		String ns = xml.getNamespace();
		int idx = tag.indexOf(':');
		String realNs;
		if (idx >= 0
				&& (realNs = globalNamespaces.get(tag.substring(0, idx))) != null) {
			ns = realNs;
			tag = tag.substring(idx + 1);
		}
		return localName.equalsIgnoreCase(tag) && uri.equals(ns);
	}

	/**
	 * Creates the node for var and pushes it, sorting the item's children into text target, fixed
	 * and variable attributes and element children. Items without XML metadata, and text,
	 * processing-instruction and attribute items, get no node and nothing is pushed.
	 */
	protected void pushNode(ICobolVar var, int[] indices,
			Attributes attrs) {
		IXMLAttributes xml = var.getIXMLAttributes();
		Enumeration e = var.getChildren();
		int dim[];
		// Array items get indices of their own: none given starts at {1}, and shorter parent
		// indices are extended with a 1, e.g. parent {2} for an item with dimensions {5, 3} gives
		// {2, 1}; indices of the right length are kept.
		if ((dim = var.getDimensions()) != null) {
			if (indices == null) {
				indices = new int[] { 1 };
			} else if (indices.length != dim.length) {
				for (int i = 0; i < indices.length; i++) {
					dim[i] = indices[i];
				}
				dim[indices.length] = 1;
				indices = dim;
			}
		}
		if (xml == null || xml.isCDATA() || xml.isProcessingInstruction() || xml.isAttribute()) {
			return;
		}

		Node node = newNode(var, indices, xml.getNamespace(), xml
				.getIdentifier());
		if (attrs != null) {
			node.attrs = new Attrs(attrs);
		}

		if (e.hasMoreElements()) {
			Enumeration children = var.getChildren();
			while (children.hasMoreElements()) {
				ICobolVar v = (ICobolVar) children.nextElement();
				IXMLAttributes cxml = v.getIXMLAttributes();
				if (cxml == null || cxml.isCDATA() || cxml.isProcessingInstruction()) {
					// A text-like child becomes the text target only if none has been chosen yet,
					// and for a non-final element never when it is the identifier item, which
					// holds the tag name rather than content.
					if (node.data == null
							&& (xml.isFinal() || v != xml.getIdentifierVar())) {
						node.data = v;
					}
					continue;
				}
				if (cxml.isAttribute()) {
					if (cxml.isFinal()) {
						String id = cxml.getIdentifier();
						// A fixed xmlns:p attribute binds p for tag matching until this element
						// ends, using the attribute item's current contents as the namespace.
						if (id.startsWith("xmlns:")) {
							String prefix = cxml.getIdentifier().substring(6);
							String namespace = v.toStringNoGui();
							globalNamespaces.put(prefix, namespace);
							node.namespaces.put(prefix, namespace);
						}
						node.finalAttr.addElement(v);
						node.attrCount.addElement(new int[1]);
					} else {
						// Clearing the identifier marks the attribute as unassigned; startElement
						// later gives it the name of an input attribute.
						cxml.clear();
						node.varAttr.addElement(v);
					}
				} else {
					node.next.addElement(v);
				}
			}
		} else {
			if (node.data == null) {
				node.data = var;
			}
		}
		// In XML-file mode the node is also linked into the tree: the first node becomes the root,
		// later ones children of the node on top of the stack.
		if (isInXmlFile) {
			XmlNode xmlNode = (XmlNode) node;
			if (xmlRoot == null) {
				xmlRoot = xmlNode;
			} else {
				if (!varStack.isEmpty()) {
					XmlNode xmlParent = (XmlNode) varStack.peek();
					xmlParent.children.addElement(xmlNode);
					xmlNode.parent = xmlParent;
				}
			}
		}
		varStack.push(node);
	}

	private void set(ICobolVar target, int[] dim, String data) {
		set(target, dim, data, null);
	}

	/**
	 * Stores data into the selected occurrence of target; flags are [raw, base64, hex, boolean]
	 * from getFlags. Base64 text that decodes to null is ignored; boolean text goes through
	 * Boolean.parseBoolean, so only a case-insensitive "true" is true, stored as 1 or 0 in numeric
	 * items and as "true" or "false" otherwise.
	 */
	private void set(ICobolVar target, int[] dim, String data,
			boolean[] flags) {
		target = selectVar(target, dim);
		if (target == null) {
			return;
		}
		boolean setAsString = false;
		if (flags != null) {
			if (flags[1]) {
				byte[] decoded = Base64.decode(data.getBytes());
				if (decoded != null) {
					target.set(decoded);
				}
			} else if (flags[2]) {
				target.set(RtsUtil.hexToBytes(data));
			} else if (flags[3]) {
				boolean bool = Boolean.parseBoolean(data);
				if (target instanceof INumericVar) {
					target.set(bool ? 1 : 0);
				} else {
					target.set("" + bool);
				}
			} else {
				setAsString = true;
			}
		} else {
			setAsString = true;
		}
		if (setAsString) {
			// Numeric edited items get the value parsed by CobolNum.valueOf with the item's
			// decimal-point setting; when that parse sets fractionalPart[0], the raw text is
			// stored again over it.
			if (target instanceof IPicNumEdit) {
				boolean fractionalPart[] = new boolean[1];
				target.set(CobolNum.valueOf(data, target
						.isDecimalPointComma(), fractionalPart));
				if (fractionalPart[0]) {
					target.set(data);
				}
			} else {
				target.set(data);
			}
		}
	}

	/**
	 * Without indices returns var itself, otherwise the indexed occurrence. Runtime error 1 from
	 * intIAt is taken as an index out of range: a line such as "XMLOutOfBound NAME[3 ]" is printed
	 * and null returned, so the caller stores nothing; other errors propagate.
	 */
	private ICobolVar selectVar(ICobolVar var, int[] dim) {
		ICobolVar target = null;
		if (dim == null) {
			target = var;
		} else {
			try {
				target = var.intIAt(dim);
			} catch (VelteraRuntimeException e) {
				if (e.getErrNum() != 1) {
					throw e;
				}
				System.out.print("XMLOutOfBound " + var.getName() + "[");
				for (int i = 0; i < dim.length; i++) {
					System.out.print("" + dim[i] + " ");
				}
				System.out.println("]");
			}
		}
		return target;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	/**
	 * Matches the element against the data items on the stack and stores its
	 * attributes.
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String,
	 *      java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attrs) throws SAXException {
		// In XML-file mode the first xsi:schemaLocation or xsi:noNamespaceSchemaLocation value
		// seen is kept, so a later write can emit it again.
		if (isInXmlFile && schemaLocation == null) {
			for (int i = 0; i < attrs.getLength(); i++) {
				if (("schemaLocation".equals(attrs.getLocalName(i))
						|| "noNamespaceSchemaLocation".equals(attrs
								.getLocalName(i)))
						&& "http://www.w3.org/2001/XMLSchema-instance"
								.equals(attrs.getURI(i))) {
					schemaLocation = attrs.getValue(i);
					break;
				}
			}
		}

		// The stack is empty once the root node has been popped, so a start tag then has no node
		// to match.
		if (varStack.isEmpty()) {
			throw new SAXException("Empty stack on start element " + qName);
		}
		Node prev = varStack.peek();
		// In XML-file mode each start tag is recorded as a child of the top node; its attributes
		// go to the top node itself while that node has none, and otherwise to the child record.
		if (isInXmlFile) {
			Attrs attr = new Attrs(attrs);
			BaseNode x = new BaseNode(uri, localName);
			if (prev.attrs != null) {
				x.attrs = attr;
			} else {
				prev.attrs = attr;
			}
			((XmlNode) prev).xmlChildren.addElement(x);
		}
		// Repeat case: the tag matches the node closed just before, which is reopened. When the
		// item's dimensions differ from its parent's (compared as references), the last index
		// advances, e.g. {1} to {2}, the text is emptied and the tag is processed again against
		// the reopened node, which then takes attributes and counts the occurrence; otherwise the
		// node simply receives the element again.
		if (last != null && tagMatches(uri, localName, last)) {
			varStack.push(last);
			ICobolVar xparent = last.var
					.getIParent();
			if (xparent != null
					&& last.var.getDimensions() != xparent
							.getDimensions()) {
				last.clearData();
				last.dim[last.dim.length - 1]++;
				last.sted = false;
				last = null;
				startElement(uri, localName, qName, attrs);
			}
		} else if ((prev.sted || !tagMatches(uri, localName, prev)) && prev.xml.isFinal()) {
			// In resolve mode children are scanned forward; an array child is taken on the first
			// match, while same-named non-array children are filled in declaration order, one per
			// occurrence of the tag.
			if (resolveRefs) {
				// occurs counts candidates passed in this scan and prev.counters how many earlier
				// tags filled. Example: two non-array children named value: the first <value>
				// finds 0 equal to 0, fills the first child and sets the counter to 1; the second
				// finds 0 against 1 at the first child, raises occurs to 1 and fills the second.
				Map occurs = new HashMap();
				String dimStr = "";
				if (prev.dim != null) {
					for (int i = 0; i < prev.dim.length; i++) {
						dimStr += prev.dim[i] + " ";
					}
				}
				int i;
				for (i = 0; i < prev.next.size(); i++) {
					ICobolVar next = prev.next.elementAt(i);
					IXMLAttributes xml = next.getIXMLAttributes();
					if (tagMatches(uri, localName, xml) || !xml.isFinal()) {
						if (isOccurs(next)) {
							pushChildNode(localName, qName, prev, uri, attrs,
									xml, next);
							break;
						} else {
							// The counters restart at zero whenever the node's indices change,
							// e.g. from "1 " to "2 ".
							if (!dimStr.equals(prev.dimStr)) {
								prev.counters.clear();
								prev.dimStr = dimStr;
							}
							int[] anInt = (int[]) occurs.get(localName);
							if (anInt == null) {
								occurs.put(localName, anInt = new int[1]);
							}
							int[] anInt1 = prev.counters.get(localName);
							if (anInt1 == null) {
								prev.counters.put(localName, anInt1 = new int[1]);
							}
							if (anInt[0] == anInt1[0]) {
								pushChildNode(localName, qName, prev, uri, attrs,
										xml, next);
								anInt1[0]++;
								break;
							} else {
								anInt[0]++;
							}
						}
					}
				}
				// No child matched: a blank PicX named after the element is pushed and the tag
				// reprocessed, so the element and its content are absorbed by a throwaway item
				// outside the data tree.
				if (i >= prev.next.size()) {
					PicX extra = new PicX(""); // actually ignoredNode
					extra.setIdentifier(new PicX(localName), false);
					extra.setNamespace(new PicX(uri), false);
					pushNode(extra, null, attrs);
					startElement(uri, localName, qName, attrs);
				}
			} else {
				// Without resolve mode children are scanned from the last declared back to the
				// first, and the first one that has this tag, or any non-final child, takes the
				// element.
				int i;
				for (i = prev.next.size() - 1; i >= 0; i--) {
					ICobolVar next = prev.next.elementAt(i);
					IXMLAttributes xml = next.getIXMLAttributes();
					if (tagMatches(uri, localName, xml) || !xml.isFinal()) {
						pushChildNode(localName, qName, prev, uri, attrs, xml,
								next);
						break;
					}
				}
				if (i < 0) {
					PicX extra = new PicX(""); // actually ignoredNode
					extra.setIdentifier(new PicX(localName), false);
					extra.setNamespace(new PicX(uri), false);
					pushNode(extra, null, attrs);
					startElement(uri, localName, qName, attrs);
				}
			}
		} else {
			// Element case: the tag belongs to the top node itself. Each input attribute goes to
			// the fixed attribute of that name, whose count advances, or else to the first
			// variable attribute still without a name, which takes the input attribute's name.
			for (int i = 0; i < attrs.getLength(); i++) {
				int j;
				for (j = 0; j < prev.finalAttr.size(); j++) {
					ICobolVar iattr = prev.finalAttr
							.elementAt(j);
					IXMLAttributes xattr = iattr.getIXMLAttributes();
					if (tagMatches(xattr, attrs, i)) {
						set(iattr, prev.dim, attrs.getValue(i));
						int[] cnt = prev.attrCount.elementAt(j);
						cnt[0] = incrCount(xattr, prev.dim, cnt[0]);
						break;
					}
				}
				if (j >= prev.finalAttr.size()) { // attr not found
					for (int k = 0; k < prev.varAttr.size(); k++) {
						ICobolVar attr = prev.varAttr
								.elementAt(k);
						IXMLAttributes xattr = attr.getIXMLAttributes();
						if (xattr.getIdentifier().length() == 0) {
							xattr.setIdentifier(attrs.getLocalName(i)); // override
																		// tag
							boolean done = false;
							Enumeration e = attr.getChildren();
							while (e.hasMoreElements()) { // search a non-ID
															// child
								ICobolVar child = (ICobolVar) e
										.nextElement();
								if (child != xattr.getIdentifierVar()) {
									set(child, prev.dim, attrs.getValue(i));
									done = true;
									break;
								}
							}
							if (!done) { // only child is ID
								set(attr, prev.dim, attrs.getValue(i));
							}
							break;
						}
					}
				}
			}

			// A non-final node takes its tag and namespace from the input, and its first element
			// child is pushed at once with the node's indices.
			if (!prev.xml.isFinal()) { // override tag
				prev.xml.setIdentifier(localName);
				prev.xml.setNamespace(uri);
				if (prev.next.size() > 0) {
					pushNode(
							prev.next
									.elementAt(0), prev.dim,
							null);
				}
			}
			// The occurrence count is stored in the element's count item, if any, and the node is
			// marked open.
			prev.count = incrCount(prev.xml, prev.dim, prev.count);
			prev.sted = true;
		}
		// Any start tag ends the chance to reopen the node closed before it.
		last = null;
	}

	/**
	 * Renames a non-final child after the input tag, pushes it with the parent's indices and the
	 * attribute snapshot, then reprocesses the tag so the new top node handles the element's own
	 * attributes and count.
	 */
	private void pushChildNode(String localName, String qName,
			Node prev, String uri, Attributes attrs, IXMLAttributes xml,
			ICobolVar next) throws SAXException {
		if (!xml.isFinal()) { // override tag
			xml.setIdentifier(localName);
			xml.setNamespace(uri);
		}
		pushNode(next, prev.dim, attrs);
		startElement(uri, localName, qName, attrs);
	}

	@Override
	public void characters(char[] chars, int arg1, int arg2)
			throws SAXException {
		if (varStack.isEmpty()) {
			throw new SAXException("Empty stack on characters, last=" + last);
		}
		// SAX may split one text run into several callbacks, so text is appended rather than
		// replaced.
		varStack.peek().cdata.append(chars, arg1, arg2);
	}

	/**
	 * True when v adds an array level of its own: it has dimensions and its parent has none or
	 * fewer. Example: item {5, 3} under parent {5} gives true; item {5} under parent {5} gives
	 * false.
	 */
	private boolean isOccurs(ICobolVar v) {
		int dim[] = v.getDimensions();
		if (dim != null) {
			int pdim[] = null;
			ICobolVar xp = v.getIParent();
			if (xp != null) {
				pdim = xp.getDimensions();
			}
			if (pdim != null) {
				return pdim.length < dim.length;
			}
			return true;
		}
		return false;
	}

	/**
	 * Per ogni elemento, scrive sull' area di comunicazione il testo contenuto
	 * nel relativo elemento. Tento di fare l'input mapping del testo nell'unico
	 * campo della Working.
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String,
	 *      java.lang.String, java.lang.String)
	 */
	@Override
	public void endElement(String uri, String localName,
			String name) throws SAXException {
		if (varStack.isEmpty()) {
			throw new SAXException("Empty stack on end element " + name);
		}
		// Prefixes bound by this element go out of scope with it.
		Node node = varStack.pop();
		Iterator it = node.namespaces.keySet().iterator();
		while(it.hasNext()) {
			globalNamespaces.remove(it.next());
		}

		String s;
		ICobolVar dele;

		// MTOM case: an xop:Include element whose href "cid:x" names a registered attachment x. If
		// the enclosing element is base64 or hex, the attachment's bytes go straight into its text
		// target's occurrence, and that target is cleared so the enclosing element's own empty
		// text cannot overwrite them; the Include node itself stores nothing.
		if (mtomEnabled
				&& mtomItems != null
				&& "Include".equals(localName)
				&& "http://www.w3.org/2004/08/xop/include".equals(uri)
				&& node.attrs != null
				&& (s = node.attrs.getValue("href")) != null
				&& s.startsWith("cid:")
				&& (dele = mtomItems.get(s.substring(4))) != null
				&& !varStack.isEmpty()) {
			boolean[] flags = null;
			Node currentNode = varStack.peek();
			if (currentNode.xml != null) {
				flags = getFlags(currentNode.xml);
			}
			ICobolVar target;
			if (flags != null && (flags[1] || flags[2])
					&& currentNode.data != null
					&& (target = selectVar(currentNode.data, currentNode.dim)) != null) {
				target.set(dele.getBytes());
				currentNode.data = null;
				return;
			}
		}

		// Without resolve mode every closed node may be reopened by a repeated tag; with it, only
		// nodes whose item is itself an array.
		if (!resolveRefs || isOccurs(node.var)) {
			last = node;
		}
		// The gathered text is stored with the node's own encoding flags; nodes without a text
		// target store nothing.
		if (node.data != null) {
			boolean[] flags = null;
			if (node.xml != null) {
				flags = getFlags(node.xml);
			}
			set(node.data, node.dim, node.cdata
					.toString(), flags);
		}
	}

	/**
	 * Properties take effect only when a transformer handler is created, so they must be set
	 * before the output target (setPrintWriter, setOutputStream or setFileName); names and values
	 * are trimmed.
	 */
	public void setOutputProperty(String propertyName, String value) {
		if (outputProperties == null) {
			outputProperties = new Properties();
		}
		outputProperties.setProperty(propertyName.trim(), value.trim());
	}

	public void setPrintWriter(PrintWriter out) {
		this.out = out;
		createTransformerHandler();
	}

	public final void setOutputStream(OutputStream outputStream) {
		setOutputStream(outputStream, null);
	}

	public void setOutputStream(OutputStream outputStream, String encoding) {
		PrintWriter pw;
		if (encoding != null) {
			pw = new PrintWriter(new OutputStreamWriter(outputStream,
					Charset.forName(encoding)));
		} else {
			pw = new PrintWriter(outputStream);
		}
		setPrintWriter(pw);
	}

	/**
	 * Set the name of file, where to save the data contained in the xml stream.
	 * 
	 * @param fileName
	 *            Name of file to be used.
	 */
	public final void setFileName(String fileName) {
		setFileName(fileName, null);
	}

	/**
	 * Set the name of file, where to save the data contained in the xml stream.
	 * 
	 * @param fileName
	 *            Name of file to be used.
	 * @param encoding
	 *            The encoding used to encode the converted bytes from characters
	 *            to the output stream. You can provide any value accepted by
	 *            the JVM.
	 */
	public void setFileName(String fileName, String encoding) {
		// A null file name writes to standard output; a path that cannot be opened is error 130,
		// and other I/O problems, such as an unknown encoding, error 133.
		if (fileName != null) {
			try {
				if (encoding != null) {
					out = new PrintWriter(fileName.trim(), encoding);
				} else {
					out = new PrintWriter(fileName.trim());
				}
			} catch (FileNotFoundException e) {
				throw new VelteraRuntimeException(130, e
								.getMessage());
			} catch (IOException e) {
				throw new VelteraRuntimeException(133, e
								.getMessage());
			}
		} else {
			out = new PrintWriter(System.out);
		}
		createTransformerHandler();
	}

	/**
	 * Builds the SAX-to-stream transformer. A configured indent_number of zero or more turns
	 * indentation on with that amount; without one, addLineFeed turns indentation on without
	 * setting an amount. Caller properties are applied after INDENT and can override it, while
	 * XML-file mode always omits the XML declaration.
	 */
	private void createTransformerHandler() {
		SAXTransformerFactory stf = (SAXTransformerFactory) SAXTransformerFactory
				.newInstance();
		try {
			int indent_number = Config.getIntProperty(
					".xmlstream.indent_number", -1);
			if (indent_number >= 0) {
				try {
					stf.setAttribute("indent-number", String
							.valueOf(indent_number));
				} catch (IllegalArgumentException e) {
					// do not abort on unsupported by JAXP impl
					System.err.println(e);
				}
			} else if (addLineFeed) {
				indent_number = 0;
			}
			transformerHandler = stf.newTransformerHandler();
			Transformer trans = transformerHandler.getTransformer();
			if (indent_number >= 0) {
				trans.setOutputProperty(OutputKeys.INDENT, "yes");
			}
			if (outputProperties != null) {
				trans.setOutputProperties(outputProperties);
			}
			if (isInXmlFile) {
				trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			}
			StreamResult str = new StreamResult(out);
			transformerHandler.setResult(str);
		} catch (TransformerConfigurationException e) {
			throw new VelteraRuntimeException(e);
		}
	}

	/**
	 * Returns the TransformerHandler which created the xml structures returned
	 * by the writeToXXX methods. This can be used to output in different
	 * formats.
	 */
	public TransformerHandler getTransformerHandler() {
		return transformerHandler;
	}

	/**
	 * Returns the PrintWriter which will be used to write the XML stream to
	 * output.
	 */
	public PrintWriter getPrintWriter() {
		// Without a target, standard output becomes the target.
		if (out == null) {
			setOutputStream(System.out);
		}
		return out;
	}

	/**
	 * Writes the xml stream to the specified file.
	 * 
	 * @param fileName
	 *            Name of file to be used.
	 */
	public final int write(String fileName) {
		return write(fileName, false, null);
	}

	/**
	 * Writes the xml stream to the specified file.
	 * 
	 * @param fileName
	 *            Name of file to be used.
	 * @param encoding
	 *            The encoding used to encode the converted bytes from characters
	 *            to the output stream. You can provide any value accepted by
	 *            the JVM.
	 */
	public final int write(String fileName, String encoding) {
		return write(fileName, false, encoding);
	}

	/**
	 * Writes the XML stream to the specified file.
	 * 
	 * @param fileName
	 *            Name of file to be used.
	 * @param qualified
	 *            Qualifies the element names with generated namespace
	 *            prefixes.
	 * @param encoding
	 *            The encoding used to encode the converted bytes from characters
	 *            to the output stream. You can provide any value accepted by
	 *            the JVM.
	 */
	public int write(String fileName, boolean qualified, String encoding) {
		setFileName(fileName, encoding);
		return internalWrite(qualified);
	}

	/**
	 * Writes the XML stream to the specified file.
	 * 
	 * @param fileName
	 *            Name of file to be used.
	 */
	public final int writeToFile(String fileName) {
		return write(fileName, false, null);
	}

	/**
	 * Writes the XML stream to the specified file.
	 * 
	 * @param fileName
	 *            Name of file to be used.
	 * @param encoding
	 *            The encoding used to encode the converted bytes from characters
	 *            to the output stream. You can provide any value accepted by
	 *            the JVM.
	 */
	public final int writeToFile(String fileName, String encoding) {
		return write(fileName, false, encoding);
	}

	/**
	 * Writes the XML stream to the specified file.
	 * 
	 * @param fileName
	 *            Name of file to be used.
	 * @param qualified
	 *            Qualifies the element names with generated namespace
	 *            prefixes.
	 */
	public final int writeToFile(String fileName, boolean qualified) {
		return write(fileName, qualified, null);
	}

	/**
	 * Writes the XML stream to the specified file.
	 * 
	 * @param fileName
	 *            Name of file to be used.
	 * @param qualified
	 *            Qualifies the element names with generated namespace
	 *            prefixes.
	 * @param encoding
	 *            The encoding used to encode the converted bytes from characters
	 *            to the output stream. You can provide any value accepted by
	 *            the JVM.
	 */
	public final int writeToFile(String fileName, boolean qualified,
			String encoding) {
		return write(fileName, qualified, encoding);
	}

	/**
	 * Writes the XML stream to the passed stream.
	 * 
	 * @param outputStream
	 *            Stream to be written with xml text.
	 */
	public final int writeToStream(OutputStream outputStream) {
		return writeToStream(outputStream, false, null);
	}

	/**
	 * Writes the XML stream to the passed stream.
	 * 
	 * @param outputStream
	 *            The output stream we will write the whole XML stream to.
	 * @param qualified
	 *            Qualifies the element names with generated namespace
	 *            prefixes.
	 */
	public final int writeToStream(OutputStream outputStream, boolean qualified) {
		return writeToStream(outputStream, qualified, null);
	}

	/**
	 * Writes the XML stream to the passed stream.
	 * 
	 * @param outputStream
	 *            The output stream we will write the whole XML stream to.
	 * @param qualified
	 *            Qualifies the element names with generated namespace
	 *            prefixes.
	 * @param encoding
	 *            The encoding used to encode the converted bytes from characters
	 *            to the output stream. You can provide any value accepted by
	 *            the JVM.
	 */
	public int writeToStream(OutputStream outputStream, boolean qualified,
			String encoding) {
		setOutputStream(outputStream, encoding);
		return internalWrite(qualified);
	}

	/**
	 * Writes the XML stream to the passed PrintWriter.
	 * 
	 * @param printWriter
	 *            PrintWriter to be written with xml text.
	 */
	public final int writeToPrintWriter(PrintWriter printWriter) {
		return writeToPrintWriter(printWriter, false);
	}

	/**
	 * Writes the XML stream to the passed PrintWriter.
	 * 
	 * @param printWriter
	 *            PrintWriter to be written with xml text.
	 * @param qualified
	 *            Qualifies the element names with generated namespace
	 *            prefixes.
	 */
	public final int writeToPrintWriter(PrintWriter printWriter, boolean qualified) {
		setPrintWriter(printWriter);
		return internalWrite(qualified);
	}

	/**
	 * Writes the XML stream to the passed StringBuffer.
	 * 
	 * @param stringBuffer
	 *            StringBuffer to be appended with xml text.
	 */
	public final int writeToStringBuffer(StringBuffer stringBuffer) {
		return writeToStringBuffer(stringBuffer, false);
	}

	/**
	 * Writes the XML stream to the passed StringBuffer.
	 * 
	 * @param stringBuffer
	 *            StringBuffer to be appended with xml text.
	 * @param qualified
	 *            Qualifies the element names with generated namespace
	 *            prefixes.
	 */
	public int writeToStringBuffer(StringBuffer stringBuffer, boolean qualified) {
		StringWriter stringWriter = new StringWriter();
		// internalWrite closes this PrintWriter, which flushes everything into the StringWriter
		// before its text is appended.
		int retValue = writeToPrintWriter(new PrintWriter(stringWriter), qualified);
		stringBuffer.append(stringWriter.toString());
		return retValue;
	}

	/**
	 * XML-file mode forces empty elements to be kept and text to be trimmed; otherwise both come
	 * from configuration, like the remaining flags.
	 */
	protected void readConfiguration() {
		omitEmptyElements = isInXmlFile ? false
				: Config.getBooleanProperty(".xmlstream.omit_empty_elements",
						true);
		rtrim = isInXmlFile ? true : Config.getBooleanProperty(
				".xmlstream.rtrim", false);
		resolveRefs = Config.getBooleanProperty(
				".xmlstream.resolve_references", false);
		mtomEnabled = Config.getBooleanProperty("veltera.http.mtom_enabled",
				false);
		initializeOnRead = Config.getBooleanProperty(
				".xmlstream.initialize_on_read", false);
	}

	public final int write() {
		return internalWrite(false);
	}

	public final int writeQualified() {
		return internalWrite(true);
	}

	/**
	 * Qualified mode assigns ns1, ns2 and so on, in tree order, to each distinct element
	 * namespace. Attribute namespaces are not included. The output is closed (only flushed for the
	 * default standard output) and dropped afterwards, so every write needs a new target.
	 */
	protected int internalWrite(boolean writeQualified) {
		boolean stdOut = false;
		try {
			// The schema location read from the file is written once, on the first element
			// written.
			if (isInXmlFile && schemaLocation != null) {
				writeSchemaLocation = true;
			}
			if (writeQualified) {
				// The table is filled before writing so the item-tree walk can declare every
				// prefix on the root element.
				writeNsPrefixes = new LinkedHashMap<String, String>();
				fillNsPrefixTable(xmlVar);
			}
			// Rereading configuration also restores resolveRefs, which writeElement may switch off
			// during a write whose root is not a SOAP envelope.
			readConfiguration();
			// With no target set, standard output is used and only flushed, not closed, at the
			// end.
			stdOut = out == null;
			if (stdOut) {
				setOutputStream(System.out);
			}
			try {
				transformerHandler.startDocument();
				// After an XML-file read the XmlNode tree drives the write; otherwise scanElement
				// walks xmlVar.
				scanElement(xmlRoot, xmlVar, null, null, 1, 0);
				transformerHandler.endDocument();
			} catch (SAXException e) {
				throw new VelteraRuntimeException(e);
			}
		} finally {
			writeNsPrefixes = null;
			if (out != null) {
				if (stdOut) {
					out.flush();
				} else {
					out.close();
				}
			}
			out = null;
		}
		return XML_SUCCESS;
	}

	/**
	 * Pre-order walk of the whole item tree giving prefixes to element namespaces in first-seen
	 * order, e.g. root in A, child in B, grandchild in A gives A to ns1 and B to ns2; attribute
	 * items get none, but their children are still walked.
	 */
	private void fillNsPrefixTable(ICobolVar var) {
		IXMLAttributes vxml;
		if ((vxml = var.getIXMLAttributes()) != null
				&& !vxml.isAttribute()) {
			String ns;
			if ((ns = vxml.getNamespace()) != null
					&& ns.length() > 0) {
				if (writeNsPrefixes.get(ns) == null) {
					writeNsPrefixes.put(ns, "ns"
							+ (writeNsPrefixes.size() + 1));
				}
			}
		}
		Enumeration en = var.getChildren();
		while (en.hasMoreElements()) {
			fillNsPrefixTable((ICobolVar) en.nextElement());
		}
	}

	/**
	 * Expands array dimensions into index tuples and calls writeElement for each complete tuple;
	 * with an XmlNode the item comes from the node, and arrayDepth grows by one for each expanded
	 * level.
	 */
	private void scanElement(XmlNode xmlNode, ICobolVar var, int[] indices,
			boolean[] flags, int nodeType, int arrayDepth) throws SAXException {
		if (xmlNode != null) {
			var = xmlNode.var;
		}
		int dimension[] = var.getDimensions();
		if (indices == null) {
			if (dimension == null) {
				writeElement(xmlNode, var, indices, flags, nodeType, arrayDepth);
			} else {
				// Top-level array: occurrences 1 through the last dimension are each written.
				indices = new int[1];
				int maxDim = var.getLastDimension();
				for (int i = 1; i <= maxDim; i++) {
					indices[0] = i;
					scanElement(xmlNode, var, indices, flags, nodeType, arrayDepth + 1);
				}
			}
		} else {
			if (indices.length == dimension.length) { // 2,3 -> 2
				writeElement(xmlNode, var, indices, flags, nodeType, arrayDepth);
			} else {
				// One level is added per call, e.g. indices {2} with dimensions {4, 3} yield {2,
				// 1}, {2, 2}, {2, 3}; the same array is reused across iterations, which is why
				// DeferredElement copies it.
				int newInd[] = new int[dimension.length];
				for (int i = 0; i < indices.length; i++) {
					newInd[i] = indices[i];
				}
				indices = newInd;
				int maxDim = getDimension(var, indices,
						dimension[dimension.length - 1]);
				for (int i = 1; i <= maxDim; i++) {
					indices[dimension.length - 1] = i;
					scanElement(xmlNode, var, indices, flags, nodeType, arrayDepth + 1);
				}
			}
		}
	}

	/**
	 * With empty elements omitted and the item in a dynamic table, the bound at this level is
	 * clipped to the table's current capacity for the outer indices; otherwise dim is returned,
	 * and single-level indices are never clipped.
	 */
	protected int getDimension(ICobolVar child, int indices[], int dim) {
		if (omitEmptyElements && (indices.length > 1)
				&& child.isInDynamicTable()) {
			int[] js = new int[indices.length - 1];
			System.arraycopy(indices, 0, js, 0, js.length);
			dim = child.getDynamicCapacity(js, true); // clipping
		}
		return dim;
	}

	// restituire true se gli unici child indicati dalla visita di
	// scanelement,produrrebbero delle celle vuote.
	private boolean isEmpty0(String data) {
		// With rtrim both leading and trailing whitespace go before the test, so text of only
		// blanks counts as empty.
		if (rtrim) {
			data = data.trim();
		}
		return data.length() == 0;
	}

	/**
	 * True when every leaf under child would write empty text at these indices. For an array leaf,
	 * null indices test whether its first dimension is zero, full indices test that occurrence,
	 * shorter indices test each occurrence one level deeper (clipped to dynamic capacity in
	 * dynamic tables), and longer indices count as not empty.
	 */
	protected boolean isEmpty(ICobolVar child, int[] indices) {
		Enumeration e = child.getChildren();
		if (!e.hasMoreElements()) {
			int dimension[] = child.getDimensions();
			if (dimension == null) {
				return isEmpty0(child.toStringNoGui());
			} else {
				if (indices == null) {
					return dimension[0] == 0;
				} else if (indices.length == dimension.length) {
					return isEmpty0(child.intIAt(indices)
							.toStringNoGui());
				} else {
					if (indices.length < dimension.length) {
						int[] newInd = new int[indices.length + 1];
						System.arraycopy(indices, 0, newInd, 0, indices.length);
						int max;
						if (child.isInDynamicTable()) {
							max = child.getDynamicCapacity(indices, true);
						} else {
							max = dimension[indices.length];
						}
						for (int i = 1; i <= max; i++) {
							newInd[indices.length] = i;
							if (!isEmpty(child, newInd)) {
								return false;
							}
						}
						return true;
					} else { // indices.length>dimension.length
						return false;
					}
				}
			}
		} else {
			while (e.hasMoreElements()) {
				if (!isEmpty((ICobolVar) e.nextElement(), indices)) {
					return false;
				}
			}
			return true;
		}
	}

	private void writeElement(XmlNode xmlNode, ICobolVar var, int[] indices,
			boolean[] flags, int nodeType, int arrayDepth) throws SAXException {
		writeElement(xmlNode, var, indices, flags, nodeType, arrayDepth, new AttributesImpl());
	}

	/**
	 * XmlNode path for XML-file trees, else the item path; in resolve mode the element at depth 3
	 * is followed by every queued SOAP array element, including ones queued while the queue is
	 * written.
	 */
	private void writeElement(XmlNode xmlNode, ICobolVar var, int[] indices,
			boolean[] flags, int nodeType, int arrayDepth, AttributesImpl attr)
			throws SAXException {
		if (xmlNode != null) {
			writeElement(xmlNode, indices, flags, nodeType, arrayDepth, attr);
		} else {
			writeElement(var, indices, flags, nodeType, arrayDepth, attr);
			if (resolveRefs && nodeType == 3) {
				while (!deferredElements.isEmpty()) {
					DeferredElement de = deferredElements.remove(0);
					de.write();
				}
			}
		}
	}

	/**
	 * Flag order used throughout: [raw, base64Binary, hexBinary, boolean].
	 */
	private static boolean[] getFlags(IXMLAttributes xml) {
		return new boolean[] { xml.isRaw(), xml.isBase64Binary(),
				xml.isHexBinary(), xml.isBoolean() };
	}

	/**
	 * Flags are inherited: an item counts as raw, base64, hex or boolean when it or any enclosing
	 * element is.
	 */
	private static boolean[] getFlags(boolean flags[], IXMLAttributes xml) {
		return new boolean[] { flags[0] || xml.isRaw(),
				flags[1] || xml.isBase64Binary(),
				flags[2] || xml.isHexBinary(),
				flags[3] || xml.isBoolean() };
	}

	/**
	 * Writes one element for an item at the given indices: attributes first, then either its own
	 * text or its children in declaration order. The start tag is held back until attributes or
	 * non-empty content appear, so with empty elements omitted an element with nothing to write
	 * disappears.
	 */
	private void writeElement(ICobolVar var, int[] indices, boolean[] flags,
			int nodeType, int arrayDepth, AttributesImpl attrs)
			throws SAXException {
		Enumeration e = var.getChildren();
		IXMLAttributes xml = var.getIXMLAttributes();
		if (xml == null || xml.isCDATA() || xml.isProcessingInstruction()) {
			return;
		} else if (xml.isAttribute()) {
			return;
		}
		// Only the first element written gets the xsi declaration; this path always uses
		// noNamespaceSchemaLocation.
		if (writeSchemaLocation) {
			attrs.addAttribute(null, "xsi", "xmlns:xsi", "CDATA",
					"http://www.w3.org/2001/XMLSchema-instance");
			attrs.addAttribute(
					"http://www.w3.org/2001/XMLSchema-instance",
					"noNamespaceSchemaLocation",
					"xsi:noNamespaceSchemaLocation", "CDATA", schemaLocation);
			writeSchemaLocation = false;
		}
		String ns = xml.getNamespace();
		boolean childFlags[];
		if (flags == null) {
			childFlags = getFlags(xml);
		} else {
			childFlags = getFlags(flags, xml);
		}

		boolean hd = false;
		// inizio gestione degli attributes
		e = var.getChildren();
		while (e.hasMoreElements()) {
			ICobolVar current = (ICobolVar) e.nextElement();
			IXMLAttributes output = current.getIXMLAttributes();
			String attr_value = "";
			// The value comes from the attribute's last child item, or from the attribute item
			// itself when it has none, taken at the element's indices when their count matches its
			// dimensions; an empty value leaves the attribute out.
			if (output != null && output.isAttribute()) {
				// ho trovato l'attributo ci aggiungo anche il suo valore
				// ATTENZIONE:UN ATTRIBUTO HA UN SOLO FIGLIO.
				Enumeration chid_agg = current.getChildren();
				while (chid_agg.hasMoreElements()) {
					current = (ICobolVar) chid_agg.nextElement();
				}
				int[] indices_agg = indices;
				int[] dimension_att = current.getDimensions();
				if (indices_agg != null
						&& indices_agg.length == dimension_att.length) {
					current = current.intIAt(indices_agg);
				}
				attr_value = current.toStringNoGui();

				if (attr_value.length() > 0) {
					String attr_name = output.getIdentifier();
					String attr_name_space = output.getNamespace();
					// In resolve mode xmlns: attributes on the root are bound in globalNamespaces,
					// so the SOAP envelope and encoding prefixes can be recognized below it.
					if (resolveRefs && nodeType == 1
							&& attr_name.startsWith("xmlns:")) {
						globalNamespaces.put(attr_name.substring(6),
								attr_value);
					}
					// An attribute in a namespace other than its element's gets a prefix: xml: or
					// xmlns: for those reserved namespaces, otherwise a new nsN declared on the
					// same element, e.g. ns3 with xmlns:ns3 set to that namespace.
					if (attr_name_space.length() > 0
							&& !attr_name_space.equals(ns)) {
						if ("http://www.w3.org/XML/1998/namespace".equals(attr_name_space)) {
							attrs.addAttribute(attr_name_space, attr_name,
									"xml:" + attr_name, "CDATA", attr_value);
						} else if ("http://www.w3.org/2000/xmlns/".equals(attr_name_space)) {
							attrs.addAttribute(attr_name_space, attr_name,
									"xmlns:" + attr_name, "CDATA", attr_value);
						} else {
							String ap = "ns" + (++prog);
							attrs.addAttribute("", "", "xmlns:" + ap, "CDATA",
									attr_name_space);
							attrs.addAttribute(attr_name_space, attr_name, ap
									+ ":" + attr_name, "CDATA", attr_value);
						}
					} else {
						attrs.addAttribute(attr_name_space, attr_name,
								attr_name, "CDATA", attr_value);
					}
				}
			}
		}
		// Resolve mode stays on only when the root is a prefixed ...Envelope element whose prefix
		// is bound to the SOAP 1.1 envelope namespace, e.g. soapenv:Envelope with xmlns:soapenv
		// bound to it; otherwise it is off for the rest of this write.
		if (resolveRefs && nodeType == 1) {
			String tag = xml.getIdentifier();
			int idx;
			if (!tag.endsWith("Envelope")
					|| (idx = tag.indexOf(':')) < 0
					|| !"http://schemas.xmlsoap.org/soap/envelope/".equals(globalNamespaces
							.get(tag.substring(0, idx)))) {
				resolveRefs = false;
			}
		}
		// Qualified writes declare every prefix from the table on the root element.
		if (writeNsPrefixes != null && nodeType == 1
		// contract: must not write any namespace prefix (in SOAP case)
				&& !resolveRefs) {
			Iterator i = writeNsPrefixes.keySet().iterator();
			while (i.hasNext()) {
				String namespace = (String) i.next();
				String prefix = writeNsPrefixes.get(namespace);
				attrs.addAttribute("", "", "xmlns:" + prefix, "CDATA", namespace);
			}
		}
		if (attrs.getLength() > 0) {
			hd_startElement(xml, ns, attrs);
			hd = true;
		}

		e = var.getChildren();
		if (!e.hasMoreElements()) { // foglia
			IXMLAttributes output = var.getIXMLAttributes();
			// A leaf reached with indices but without dimensions of its own writes no text.
			if (indices == null || var.getDimensions() != null) {
				ICobolVar one;
				if (indices == null) {
					one = var;
				} else {
					one = var.intIAt(indices);
				}
				String oneAsString = one.toStringNoGui();
				if (!omitEmptyElements || !isEmpty0(oneAsString)) {
					if (!hd) {
						hd_startElement(xml, ns, attrs);
						hd = true;
					}
					characters(one, xml, ns, oneAsString, output, childFlags);
				}
			}
		} else {
			while (e.hasMoreElements()) {
				ICobolVar current = (ICobolVar) e.nextElement();
				IXMLAttributes output = current.getIXMLAttributes();
				// Text-like children add text to this element rather than elements of their own.
				if (output == null || output.isCDATA()
						|| output.isProcessingInstruction()) {
					if (indices == null || current.getDimensions() != null) {
						ICobolVar simple;
						if (indices == null) {
							simple = current;
						} else {
							simple = current.intIAt(indices);
						}
						String text = simple.toStringNoGui();
						if (!omitEmptyElements || !isEmpty0(text)) {
							if (!hd) {
								hd_startElement(xml, ns, attrs);
								hd = true;
							}
							characters(simple, xml, ns, text, output,
									childFlags);
						}
					}
				} else {
					if (output.isAttribute()) {
						// scartato perche' ormai lo ho tirato fuori
					} else {
						String newTag = output.getIdentifier();
						int idx;
						// In resolve mode, inside an array, a child named p:...Array with p bound
						// to the SOAP encoding namespace is written later through the deferred
						// queue instead of in place.
						boolean isBoundedArray = resolveRefs && arrayDepth > 0
								&& newTag.endsWith("Array")
								&& (idx = newTag.indexOf(':')) >= 0
								&& "http://schemas.xmlsoap.org/soap/encoding/".equals(globalNamespaces
										.get(newTag.substring(0, idx)));
						String href = null;
						boolean[] grandChildFlags;
						if (childFlags == null) {
							grandChildFlags = getFlags(output);
						} else {
							grandChildFlags = getFlags(childFlags, output);
						}
						if (!hd) {
							// This check runs only while the start tag is still held back; it
							// covers the whole item, not just this child.
							if (omitEmptyElements
									&& isEmpty(var, indices)) {
								return; // scartato tutto l'elemento perche' vuoto
							}
							// The reference href="#itemIdN" goes on this element's start tag, and
							// the queued entry later carries the matching id.
							if (isBoundedArray) {
								href = "itemId" + (++prog);
								attrs.addAttribute("", "", "href", "CDATA", "#"
										+ href);
							}
							hd_startElement(xml, ns, attrs);
							hd = true;
						}
						if (isBoundedArray) {
							deferredElements.add(new DeferredElement(current,
									indices, grandChildFlags, href));
						} else {
							// Children go one depth deeper; arrayDepth grows only when scanElement
							// expands a dimension.
							scanElement(null, current, indices,
									grandChildFlags, nodeType + 1,
									arrayDepth);
						}
					}
				}
			}
		}
		if (hd) {
			hd_endElement(xml, ns);
		}
	}

	/**
	 * Writes a node of the XML-file tree: its attributes from newAttr, right-trimmed and skipped
	 * when empty, then its newChildren, or its item's text when it has none.
	 */
	private void writeElement(XmlNode xmlNode, int[] indices, boolean[] flags,
			int nodeType, int arrayDepth, AttributesImpl attrs)
			throws SAXException {
		ICobolVar var = xmlNode.var;
		Vector newChildren = xmlNode.newChildren;
		if (newChildren == null) {
			newChildren = new Vector();
		}
		Vector newAttr = xmlNode.newAttr;
		if (newAttr == null) {
			newAttr = new Vector();
			// The root falls back to the attributes it had on read, variable ones before fixed
			// ones.
			if (xmlNode == xmlRoot) {
				newAttr.addAll(xmlNode.varAttr);
				newAttr.addAll(xmlNode.finalAttr);
			}
		}
		IXMLAttributes xml = xmlNode.xml;
		if (xml == null || xml.isCDATA() || xml.isProcessingInstruction()) {
			return;
		} else if (xml.isAttribute()) {
			return;
		}
		String ns = xml.getNamespace();
		if (writeSchemaLocation) {
			attrs.addAttribute(null, "xsi", "xmlns:xsi", "CDATA",
					"http://www.w3.org/2001/XMLSchema-instance");
			// Here a namespaced element pairs its namespace with the location as
			// xsi:schemaLocation, e.g. "urn:x file.xsd".
			if (ns != null && ns.length() > 0) {
				attrs
						.addAttribute(
								"http://www.w3.org/2001/XMLSchema-instance",
								"schemaLocation", "xsi:schemaLocation",
								"CDATA", ns + " " + schemaLocation);
			} else {
				attrs
						.addAttribute(
								"http://www.w3.org/2001/XMLSchema-instance",
								"noNamespaceSchemaLocation",
								"xsi:noNamespaceSchemaLocation", "CDATA",
								schemaLocation);
			}
			writeSchemaLocation = false;
		}
		boolean childFlags[];
		if (flags == null) {
			childFlags = getFlags(xml);
		} else {
			childFlags = getFlags(flags, xml);
		}

		boolean hd = false;
		// inizio gestione degli attributes
		for (int i = 0, size = newAttr.size(); i < size; i++) {
			ICobolVar current = (ICobolVar) newAttr.elementAt(i);
			IXMLAttributes current_xml = current.getIXMLAttributes();
			String attr_value = "";
			if (current_xml != null && current_xml.isAttribute()) {
				attr_value = current.toStringNoGui();
				if (attr_value.length() > 0) {
					String attr_name = current_xml.getIdentifier();
					attrs.addAttribute(current_xml.getNamespace(), attr_name,
							attr_name, "CDATA", Factory.rightTrim(attr_value));
				}
			}
		}
		if (attrs.getLength() > 0) {
			hd_startElement(xml, ns, attrs);
			hd = true;
		}

		int childCount = newChildren.size();
		if (childCount == 0) {
			IXMLAttributes var_xml = var.getIXMLAttributes();
			String text = var.toStringNoGui();
			if (!omitEmptyElements || !isEmpty0(text)) {
				if (!hd) {
					hd_startElement(xml, ns, attrs);
					hd = true;
				}
				characters(var, xml, ns, text, var_xml, childFlags);
			}
		} else {
			for (int i = 0; i < childCount; i++) {
				XmlNode child = (XmlNode) newChildren.elementAt(i);
				ICobolVar child_var = child.var;
				IXMLAttributes child_xml = child.xml;
				if (child_xml == null || child_xml.isCDATA()
						|| child_xml.isProcessingInstruction()) {
					String text = child_var.toStringNoGui();
					if (!omitEmptyElements || !isEmpty0(text)) {
						if (!hd) {
							hd_startElement(xml, ns, attrs);
							hd = true;
						}
						characters(child_var, xml, ns, text, child_xml, childFlags);
					}
				} else {
					boolean[] grandChildFlags;
					if (childFlags == null) {
						grandChildFlags = getFlags(child_xml);
					} else {
						grandChildFlags = getFlags(childFlags, child_xml);
					}
					if (!hd) {
						if (omitEmptyElements && isEmpty(var, indices)) {
							return; // scartato tutto l'elemento perche' vuoto
						}
						hd_startElement(xml, ns, attrs);
						hd = true;
					}
					scanElement(child, null, indices, grandChildFlags,
							nodeType + 1, arrayDepth);
				}
			}
		}
		if (hd) {
			hd_endElement(xml, ns);
		}
	}

	/**
	 * Binary content under MTOM becomes an xop:Include element whose href names a new
	 * attachment-N, N being one more than the map size, and the item is registered under that id;
	 * anything else goes to the text writer.
	 */
	private void characters(ICobolVar var, IXMLAttributes xml,
			String namespace, String text, IXMLAttributes current_xml,
			boolean[] flags) throws SAXException {
		if (mtomEnabled && flags != null
				&& (flags[1] || flags[2])) {
			AttributesImpl attrz = new AttributesImpl();
			String id = "attachment-" + (mtomItems.size() + 1);
			mtomItems.put(id, var);
			attrz.addAttribute("", "", "href", "CDATA", "cid:" + id);
			transformerHandler.startElement(
					"http://www.w3.org/2004/08/xop/include", "Include",
					"Include", attrz);
			hd_endElement(xml, namespace);
		} else {
			characters(text, var.getBytes(), current_xml, flags, var instanceof INumericVar);
		}
	}

	/**
	 * In qualified mode a namespaced element is written as prefix:name from the table with an
	 * empty URI, the prefix being declared on the root; otherwise the plain name is used, and an
	 * item with an explicitly empty namespace adds xmlns="".
	 */
	private void hd_startElement(IXMLAttributes xml, String namespace,
			AttributesImpl attrs) throws SAXException {
		String name = xml.getIdentifier();
		String qname;
		if (writeNsPrefixes != null) {
			if (namespace != null && namespace.length() > 0) {
				String prefix = writeNsPrefixes.get(namespace);
				qname = prefix + ":" + name;
				namespace = "";
			} else {
				qname = name;
			}
		} else {
			qname = name;
			if (xml.hasExplicitNs() && "".equals(namespace)) {
				// default xmlns must be added to all of Nested Elements
				attrs.addAttribute(namespace, name, "xmlns", "CDATA", "");
			}
		}
		transformerHandler.startElement(namespace, name, qname, attrs);
	}

	/**
	 * Builds the end tag the same way as hd_startElement, so start and end names agree.
	 */
	private void hd_endElement(IXMLAttributes xml, String namespace)
			throws SAXException {
		String name = xml.getIdentifier();
		String qname;
		if (writeNsPrefixes != null) {
			if (namespace != null && namespace.length() > 0) {
				String prefix = writeNsPrefixes.get(namespace);
				qname = prefix + ":" + name;
				namespace = "";
			} else {
				qname = name;
			}
		} else {
			qname = name;
		}
		transformerHandler.endElement(namespace, name, qname);
	}

	/**
	 * Writes text with the first applicable treatment: raw and unescaped, base64, hex, boolean,
	 * CDATA section, processing instruction, or escaped text.
	 */
	private void characters(String text, byte[] bytes,
			IXMLAttributes current_xml, boolean[] flags, boolean isNumeric) throws SAXException {
		int bytesSz = 0;
		boolean raw = false; // default value
		boolean base64 = false;
		boolean hex = false;
		boolean bool = false;
		if (flags != null) {
			raw = flags[0];
			base64 = flags[1];
			hex = flags[2];
			bool = flags[3];
		}
		// With rtrim, text loses trailing blanks, while binary content drops trailing space bytes
		// only from the encoded length, e.g. bytes "AB  " encode just "AB".
		if (rtrim) {
			if (!base64 && !hex) {
				text = Factory.rightTrim(text);
			} else {
				bytesSz = bytes.length;
				for (int i = bytes.length - 1; i >= 0; i--) {
					if (bytes[i] != ' ') {
						break;
					}
					bytesSz--;
				}
			}
		} else if (base64 || hex) {
			bytesSz = bytes.length;
		}
		if (raw) {
			transformerHandler.processingInstruction(
					Result.PI_DISABLE_OUTPUT_ESCAPING, null);
			transformerHandler.characters(text.toCharArray(), 0, text.length());
			transformerHandler.processingInstruction(
					Result.PI_ENABLE_OUTPUT_ESCAPING, null);
		} else if (base64) {
			String base64String = new String(Base64.encode(bytes, 0, bytesSz));
			transformerHandler.characters(base64String.toCharArray(), 0,
					base64String.length());
		} else if (hex) {
			String hexaString = RtsUtil.bytesToHex(bytes, 0, bytesSz);
			transformerHandler.characters(hexaString.toCharArray(), 0,
					hexaString.length());
		} else if (bool) {
			String bs;
			// Numeric items give true for any nonzero integer text such as "007", and false for
			// zero or text that is not a plain integer such as "1.5"; other items use
			// Boolean.parseBoolean on the trimmed text.
			if (isNumeric) {
				try {
					bs = Integer.parseInt(text) != 0 ? "true" : "false";
				} catch (NumberFormatException e) {
					bs = "false";
				}
			} else {
				bs = "" + Boolean.parseBoolean(text.trim());
			}
			transformerHandler.characters(bs.toCharArray(), 0, bs
					.length());
		} else if (current_xml != null && current_xml.isCDATA()) {
			transformerHandler.startCDATA();
			transformerHandler.characters(text.toCharArray(), 0, text.length());
			transformerHandler.endCDATA();
		} else if (current_xml != null
				&& current_xml.isProcessingInstruction()) {
			// The instruction is rebuilt as "<?text?>" and sent as unescaped characters.
			String pi = "<?" + text + "?>";
			transformerHandler.processingInstruction(
					Result.PI_DISABLE_OUTPUT_ESCAPING, null);
			transformerHandler.characters(pi.toCharArray(), 0, pi.length());
			transformerHandler.processingInstruction(
					Result.PI_ENABLE_OUTPUT_ESCAPING, null);
		} else {
			transformerHandler.characters(text.toCharArray(), 0, text.length());
		}
	}

	public Map<String,ICobolVar> getMtomItems() {
		return mtomItems;
	}

	public void setMtomItems(Map<String,ICobolVar> mtomItems) {
		this.mtomItems = mtomItems;
	}

	public String getSchemaLocation() {
		return schemaLocation;
	}

	public void setSchemaLocation(String schemaLocation) {
		this.schemaLocation = schemaLocation;
	}

	/**
	 * Sets the readKey cursor to the node read for key, starting at 1-based index relKeyCompare;
	 * false outside XML-file mode, before a read, for an item without metadata, for an index below
	 * 1 or for an item not in the tree.
	 */
	public boolean startKey(ICobolVar key, int relKeyCompare) {
		if (!isInXmlFile || xmlRoot == null) {
			return false;
		}
		IXMLAttributes xml = key.getIXMLAttributes();
		if (xml == null) {
			return false;
		}
		if (relKeyCompare < 1) {
			return false;
		}
		XmlNode aux = findNode(xmlRoot, key, xml.isAttribute());
		if (aux != null) {
			startNode = aux;
			startNodeIndex = relKeyCompare;
			startNodeAttr = xml.isAttribute();
			return true;
		}
		return false;
	}

	/**
	 * Replaces the most recent queued copy of key under matching queued ancestors with a fresh
	 * clone, plus clones of its children for elements; returns true whenever key is in the read
	 * tree, even if no copy was queued.
	 */
	public boolean rewriteKey(ICobolVar key) {
		if (!isInXmlFile || xmlRoot == null) {
			return false;
		}
		IXMLAttributes xml = key.getIXMLAttributes();
		if (xml == null) {
			return false;
		}
		XmlNode aux = findNode(xmlRoot, key, xml.isAttribute());
		if (aux != null) {
			Vector path = new Vector();
			while (aux != xmlRoot) {
				path.add(0, aux);
				aux = aux.parent;
			}
			aux = (XmlNode) modifyNode(xmlRoot, path, 0, key, xml.isAttribute(), false);
			if (!xml.isAttribute() && aux != null) {
				addNewChildren(aux, key);
			}
			return true;
		}
		return false;
	}

	/**
	 * Removes the most recent queued copy of key along the same path; returns true whenever key is
	 * in the read tree.
	 */
	public boolean deleteKey(ICobolVar key) {
		if (!isInXmlFile || xmlRoot == null) {
			return false;
		}
		IXMLAttributes xml = key.getIXMLAttributes();
		if (xml == null) {
			return false;
		}
		XmlNode aux = findNode(xmlRoot, key, xml.isAttribute());
		if (aux != null) {
			Vector path = new Vector();
			while (aux != xmlRoot) {
				path.add(0, aux);
				aux = aux.parent;
			}
			modifyNode(xmlRoot, path, 0, key, xml.isAttribute(), true);
			return true;
		}
		return false;
	}

	/**
	 * Queues a clone of key for writing under the most recent queued copies of its ancestors,
	 * creating absent ancestors from clones of their read-time items; with writeAll an element
	 * also gets its subtree cloned.
	 */
	public boolean writeKey(ICobolVar key, boolean writeAll) {
		if (!isInXmlFile || xmlRoot == null) {
			return false;
		}
		IXMLAttributes xml = key.getIXMLAttributes();
		if (xml == null) {
			return false;
		}
		boolean isAttr = xml.isAttribute();
		XmlNode aux = findNode(xmlRoot, key, isAttr);
		if (aux != null) {
			// Path from just below the root down to the node found for key, e.g. [order, item] for
			// root/order/item; for an attribute it ends at the owning node.
			Vector path = new Vector();
			while (aux != xmlRoot) {
				path.add(0, aux);
				aux = aux.parent;
			}
			aux = (XmlNode) addNode(xmlRoot, path, 0, key, isAttr);
			if (writeAll && !isAttr) {
				addNewChildren(aux, key);
			}
			return true;
		}
		return false;
	}

	/**
	 * Walks path through newChildren, matching each step by identifier against the last queued
	 * child of that name; an absent step changes nothing. At the end it replaces or removes the
	 * matching child, or for attributes the matching entry in the owner's newAttr; only a replaced
	 * element is returned.
	 */
	private Node modifyNode(XmlNode xmlNode, Vector path, int idx,
			ICobolVar var, boolean isAttr, boolean deleted) {
		XmlNode aux = (XmlNode) path.elementAt(idx);
		int last = path.size() - 1;
		// An attribute path ends at its owning element, so the walk goes one step further and
		// stops there.
		if (isAttr) {
			last++;
		}
		if (idx < last) {
			String idch = aux.xml.getIdentifier();
			if (xmlNode.newChildren == null) {
				xmlNode.newChildren = new Vector();
			}
			int pos;
			for (pos = xmlNode.newChildren.size() - 1; pos >= 0; pos--) {
				Node child = (Node) xmlNode.newChildren.elementAt(pos);
				IXMLAttributes ch_xml = child.xml;
				if (ch_xml.getIdentifier().equals(idch)) {
					break;
				}
			}
			if (pos >= 0) { // found
				XmlNode brother = xmlNode.newChildren.elementAt(pos);
				if (isAttr && idx == last - 1) {
					if (brother.newAttr != null) {
						String idattr = var.getIXMLAttributes()
								.getIdentifier();
						for (int i = brother.newAttr.size() - 1; i >= 0; i--) {
							ICobolVar ivar = brother.newAttr
									.elementAt(i);
							IXMLAttributes att_xml = ivar.getIXMLAttributes();
							if (att_xml.getIdentifier().equals(idattr)) {
								if (deleted) {
									brother.newAttr.removeElementAt(i);
								} else {
									brother.newAttr.setElementAt(var
											.xmlClone(), i);
								}
								return null;
							}
						}
					}
					return null;
				} else {
					return modifyNode(brother, path, idx + 1, var, isAttr,
							deleted);
				}
			}
		} else {
			if (xmlNode.newChildren != null) {
				String idch = var.getIXMLAttributes().getIdentifier();
				for (int i = xmlNode.newChildren.size() - 1; i >= 0; i--) {
					XmlNode child = xmlNode.newChildren
							.elementAt(i);
					if (child.xml.getIdentifier().equals(idch)) {
						if (deleted) {
							xmlNode.newChildren
									.removeElementAt(i);
						} else {
							child = newXmlNode(var.xmlClone());
							xmlNode.newChildren.setElementAt(child, i);
							return child;
						}
						break;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Like modifyNode, but absent steps are created from clones of the read-time items and the
	 * result is always appended: a clone of var becomes the last child, or for attributes the last
	 * entry in the owner's newAttr. Example: writing item twice under root/order queues one order
	 * holding two items.
	 */
	private Node addNode(XmlNode xmlNode, Vector path, int idx,
			ICobolVar var, boolean isAttr) {
		XmlNode aux = (XmlNode) path.elementAt(idx);
		int last = path.size() - 1;
		if (isAttr) {
			last++;
		}
		if (idx < last) {
			String idch = aux.xml.getIdentifier();
			if (xmlNode.newChildren == null) {
				xmlNode.newChildren = new Vector();
			}
			int pos;
			for (pos = xmlNode.newChildren.size() - 1; pos >= 0; pos--) {
				Node child = (Node) xmlNode.newChildren.elementAt(pos);
				IXMLAttributes ch_xml = child.xml;
				if (ch_xml.getIdentifier().equals(idch)) {
					break;
				}
			}
			XmlNode brother;
			if (pos < 0) {
				brother = newXmlNode(aux.var
						.xmlClone());
				xmlNode.newChildren.addElement(brother);
			} else {
				brother = xmlNode.newChildren.elementAt(pos);
			}
			if (isAttr && idx == last - 1) {
				if (brother.newAttr == null) {
					brother.newAttr = new Vector();
				}
				brother.newAttr.addElement(var.xmlClone());
				return null;
			} else {
				return addNode(brother, path, idx + 1, var, isAttr);
			}
		} else {
			if (xmlNode.newChildren == null) {
				xmlNode.newChildren = new Vector();
			}
			XmlNode brother = newXmlNode(var
					.xmlClone());
			xmlNode.newChildren.addElement(brother);
			return brother;
		}
	}

	/**
	 * Fills a queued node with clones of its recorded attribute items and with a node for each
	 * child item of var, recursing through the whole subtree.
	 */
	private void addNewChildren(XmlNode xmlNode, ICobolVar var) {
		if (xmlNode.newAttr == null) {
			xmlNode.newAttr = new Vector();
		}
		for (Iterator i = xmlNode.varAttr.iterator(); i.hasNext();) {
			ICobolVar cobolVar = (ICobolVar) i.next();
			xmlNode.newAttr.addElement(cobolVar.xmlClone());
		}
		for (Iterator i = xmlNode.finalAttr.iterator(); i.hasNext();) {
			ICobolVar cobolVar = (ICobolVar) i.next();
			xmlNode.newAttr.addElement(cobolVar.xmlClone());
		}
		if (xmlNode.newChildren == null) {
			xmlNode.newChildren = new Vector();
		}
		Enumeration en = var.getChildren();
		while (en.hasMoreElements()) {
			ICobolVar ch = (ICobolVar) en.nextElement();
			XmlNode aux = newXmlNode(ch
					.xmlClone());
			xmlNode.newChildren.addElement(aux);
			addNewChildren(aux, ch);
		}
	}

	/**
	 * Reads the entry at the cursor and advances it, returning the index read, e.g. 2, then 3,
	 * after startKey(key, 2), or 0 once no entry is left.
	 */
	public int readKey(ICobolVar key) {
		if (readKey(key, startNode, startNodeIndex, startNodeAttr)) {
			return startNodeIndex++;
		} else {
			return 0;
		}
	}

	/**
	 * Loads one entry of the read tree into key; if key's node is not the cursor node, reading
	 * restarts at index 1 there. For attributes, the index-th attribute's name becomes key's
	 * identifier and its value goes to the first non-identifier child or key. For elements, the
	 * index-th child tag's name becomes the identifier, and the node's text, attributes by name
	 * and nested elements are loaded.
	 */
	private boolean readKey(ICobolVar key, XmlNode xmlNode, int index,
			boolean isAttr) {
		if (!isInXmlFile || xmlRoot == null) {
			return false;
		}
		IXMLAttributes xml = key.getIXMLAttributes();
		if (xml == null) {
			return false;
		}
		XmlNode aux = findNode(xmlRoot, key, xml.isAttribute());
		if (aux != null) {
			if (aux != xmlNode) {
				xmlNode = aux;
				index = 1;
				isAttr = xml.isAttribute();
			}
			if (isAttr) {
				if (index <= xmlNode.attrs.getLength()) {
					xml.setIdentifier(xmlNode.attrs.getLocalName(index - 1));
					boolean found = false;
					for (Enumeration e = key.getChildren(); e
							.hasMoreElements();) {
						ICobolVar child = (ICobolVar) e.nextElement();
						if (child != xml.getIdentifierVar()) {
							set(child, aux.dim, xmlNode.attrs
									.getValue(index - 1));
							found = true;
							break;
						}
					}
					if (!found) {
						set(key, aux.dim, xmlNode.attrs.getValue(index - 1));
					}
					return true;
				}
			} else {
				if (index <= xmlNode.xmlChildren.size()) {
					xml.setIdentifier(xmlNode.xmlChildren
							.elementAt(index - 1).name);
					boolean found = false;
					for (Enumeration e = key.getChildren(); e
							.hasMoreElements();) {
						ICobolVar child = (ICobolVar) e.nextElement();
						IXMLAttributes child_xml = child.getIXMLAttributes();
						if (child != xml.getIdentifierVar()
								&& (child_xml == null || !child_xml
										.isAttribute())) {
							set(child, aux.dim, xmlNode.cdata.toString());
							found = true;
							break;
						}
					}
					if (!found) {
						set(key, aux.dim, xmlNode.cdata.toString());
					}
					for (Enumeration e = key.getChildren(); e
							.hasMoreElements();) {
						ICobolVar child = (ICobolVar) e.nextElement();
						IXMLAttributes child_xml = child.getIXMLAttributes();
						if (child_xml != null) {
							if (child_xml.isAttribute()) {
								for (int i = 0, length = xmlNode.attrs
										.getLength(); i < length; i++) {
									if (xmlNode.attrs.getLocalName(i).equals(
											child_xml.getIdentifier())) {
										set(child, aux.dim, xmlNode.attrs
												.getValue(i));
										break;
									}
								}
							} else {
								// Nested element items read their own node from its first entry.
								readKey(child, null, 1, false);
							}
						}
					}
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Depth-first search of the read tree for the node whose item is var, by identity, or for an
	 * attribute the node that owns var.
	 */
	private XmlNode findNode(XmlNode xmlNode, ICobolVar var, boolean isAttr) {
		if (isAttr) {
			for (Iterator i = xmlNode.finalAttr.iterator(); i.hasNext();) {
				if (var == i.next()) {
					return xmlNode;
				}
			}
			for (Iterator i = xmlNode.varAttr.iterator(); i.hasNext();) {
				if (var == i.next()) {
					return xmlNode;
				}
			}
		} else {
			if (xmlNode.var == var) {
				return xmlNode;
			}
		}
		for (Iterator i = xmlNode.children.iterator(); i.hasNext();) {
			XmlNode child = (XmlNode) i.next();
			XmlNode aux = findNode(child, var, isAttr);
			if (aux != null) {
				return aux;
			}
		}
		return null;
	}

	/**
	 * Adds one and stores the result in the element's count item if it has one; for nested arrays
	 * the count item is indexed by all but the last index, e.g. indices {2, 3} store into
	 * occurrence {2}.
	 */
	private int incrCount(IXMLAttributes xml, int[] dim, int count) {
		++count;
		ICobolVar v = xml.getCount();
		if (v != null) {
			if (dim != null && dim.length > 1) {
				int[] newDim = new int[dim.length - 1];
				System.arraycopy(dim, 0, newDim, 0, newDim.length);
				v = v.intIAt(newDim);
			}
			v.set(count);
		}
		return count;
	}

	/**
	 * XML-file mode needs XmlNode so pushNode can build the tree.
	 */
	private Node newNode(ICobolVar var, int[] indices, String uri,
			String localName) {
		if (isInXmlFile) {
			return new XmlNode(var, indices, uri, localName);
		} else {
			return new Node(var, indices, uri, localName);
		}
	}

	/**
	 * Nodes made for writing have no indices, URI or name; writing uses only their item, its
	 * metadata and the queued lists.
	 */
	private XmlNode newXmlNode(ICobolVar var) {
		return new XmlNode(var, null, null, null);
	}
}
