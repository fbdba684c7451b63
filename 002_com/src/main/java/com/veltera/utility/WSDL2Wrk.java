/*
 * Reads a WSDL document into messages, port types and bindings, then writes one COBOL copybook
 * text per operation that lays out the SOAP envelope for its input and output messages. openXml
 * parses the source, and scanRoot walks the definitions in document order: schemas, messages, port
 * types, bindings and imported WSDLs. The scan methods fill the messages, portTypes and bindings
 * lists and the inherited schema type tables. generateCopyfiles then asks each operation of every
 * SOAP-over-HTTP binding for its code, keyed by operation name. While code is written, nsPrefixes
 * and encoded act as shared state: Operation.getCode rebuilds the prefix map for each message and
 * Message.getCode sets the encoding flag, and the overridden hooks getCodeAttrs and
 * getQualifiedName read both. main wraps all this as a command-line tool that writes each copybook
 * to its own file.
 */
package com.veltera.utility;

import com.veltera.rts.RtsUtil;
import com.veltera.rts.RuntimeProperties;
import com.veltera.rts.XMLStreamConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * This class allow to generate COBOL copyfiles starting from a WSDL file.
 * 
 * 
 * Sample Code:
 *   class GenerateWSDLCopyfile {
 *      public static void main( String[] args ) throws Exception {
 *          WSDL2Wrk xml2Wrk =  new WSDL2Wrk( "http://host:port/path/operation", WSDL2Wrk.V1_2);
 *          Map<String,StringBuilder> codeMapsCopyfiles =  xml2Wrk.generateCopyfiles();
 *      }
 *   }
 * 
 */
public class WSDL2Wrk extends AbstractXml2Wrk {
	/**
	 * Start of each envelope record: a level-01 item whose name goes on with in- or out- and the
	 * operation name, e.g. " 01 soap-in-Add".
	 */
	private static final String SOAP_ENVELOPE_START = " 01 soap-";
	private static final String SOAP_NS_PFX = "soapenv";
	/**
	 * Indexed by the version field, so V1_1 (0) selects the SOAP 1.1 envelope namespace and V1_2
	 * (1) selects the SOAP 1.2 one.
	 */
	private static final String[] SOAP_ENVELOPE_NS = {
		"http://schemas.xmlsoap.org/soap/envelope/", // V1_1
		"http://www.w3.org/2003/05/soap-envelope" // V1_2
	};
	
	public static final int V1_1 = 0;
	public static final int V1_2 = 1;
	
	public static final String NS_WSDL = "http://schemas.xmlsoap.org/wsdl/";
	public static final String NS_SOAPENC = "http://schemas.xmlsoap.org/soap/encoding/";
	
	// transport
	public static final String NS_SOAPHTTP = "http://schemas.xmlsoap.org/soap/http";
	
	/**
	 * SOAP-encoding base types accepted by scanRestrictionBase; only whether a name is present is
	 * checked there.
	 */
	private static final Map<String,String> soapTypes = new HashMap<String,String>();
	static {
		soapTypes.put("string", "S");
		soapTypes.put("Array", "S");
	}

	/**
	 * A named WSDL message with its parts in document order; encoded is set by scanOperation2 when
	 * the binding declares SOAP encoding for it.
	 */
	class Message {
		private final String name;
		private boolean encoded;
		private final List<Type> parts = new ArrayList<Type>();

		Message(String name) {
			this.name = name;
		}

		void addPart(Type part) {
			parts.add(part);
		}

		/**
		 * Emits each part at the given level. It first replaces allCobolNames with a
		 * case-insensitive set, so generated-name disambiguation starts fresh for each message. It
		 * also copies its encoded flag to the outer instance, where getCodeAttrs reads it while
		 * the parts are written.
		 */
		public void getCode(StringBuilder ret, int level, String parent,
				boolean isOutput) {
			allCobolNames =  new TreeSet<String>( new Comparator<String>() {
				public int compare(String s1, String s2) {
					return s1.compareToIgnoreCase(s2);
				}
			});			
			WSDL2Wrk.this.encoded = this.encoded;
			for (Type part : parts) {
				WSDL2Wrk.this.getCode(part, level, null, ret, new Vector<Type>());
			}
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder("msg:");
			sb.append(name);
			for (int i = 0; i < parts.size(); i++) {
				sb.append("\n");
				sb.append(parts.get(i));
			}
			return sb.toString();
		}
	}

	/**
	 * One port-type operation; uri is the namespace of its name attribute, and params holds its
	 * input and output messages in document order, with fault children left out by scanOperation.
	 */
	class Operation {
		private final String uri;
		private final String name;

		/**
		 * Binds a message to its role key, which is the child element's local name such as input
		 * or output; hdr and uri are filled in later by scanOperation2 from the binding's
		 * soap:header and soap:body.
		 */
		class Param {
			private final String key;
			private final Message msg;
			private Message hdr;
			private String uri;

			private Param(String key, Message msg) {
				this.key = key;
				this.msg = msg;
			}
		}

		private final List<Param> params = new ArrayList<Param>();

		Operation(String uri, String name) {
			this.uri = uri;
			this.name = name;
		}

		void addParams(String key, Message msg) {
			this.params.add(new Param(key, msg));
		}

		/**
		 * Writes the full copybook: a free-format directive, the optional header, a binding
		 * comment, then one envelope record per param, ending with the directive that restores the
		 * previous format. Each record lays out Envelope, its xmlns attributes, the optional
		 * Header and the Body; level 3 holds the envelope's children and level 5 their values.
		 */
		public void getCode(StringBuilder ret, String portType, boolean isRPC) {
			ret.append("       >>SOURCE FORMAT FREE");
			ret.append(eol);
			if (headerString != null) {
				ret.append(RtsUtil.getCopyHeader("WSDL", WSDL2Wrk.this.uri, headerString));
			}
			ret.append("*> binding name=");
			ret.append(name);
			ret.append(", style=");
			ret.append(isRPC ? "rpc" : "document");
			ret.append(eol);
			final int operationLevel = 5;
			int level;
			for(final Param msg : params) {
				// Prefixes are rebuilt for each message, so numbering restarts at ns0 in every
				// envelope and only the namespaces that message uses are declared.
				nsPrefixes = new LinkedHashMap<String,String>();
				int operationLevel2 = operationLevel;
				// Any key other than output, such as input, gets the in- record name.
				final boolean isOutput = msg.key.equals("output");
				ret.append(SOAP_ENVELOPE_START);
				if (isOutput) {
					ret.append("out-");
				} else {
					ret.append("in-");
				}
				// Registered before the part namespaces so the operation's own namespace gets the
				// lowest prefix, e.g. ns0; in RPC style the body namespace comes next.
				if (this.uri != null) {
					addNSPrefix(this.uri);
				}
				if (isRPC) {
					if (msg.uri != null) {
						addNSPrefix(msg.uri);
					}
				} 
				ret.append(name);
				ret.append(" identified by '" + SOAP_NS_PFX + ":Envelope'.");
				ret.append(eol);
				putLevel(ret, level = 3);
				ret.append(" identified by 'xmlns:" + SOAP_NS_PFX + "' is attribute.");
				ret.append(eol);
				putLevel(ret, operationLevel);
				// The pic length is computed from the namespace text, so the value fills the item
				// exactly.
				ret.append(" filler pic x(" + SOAP_ENVELOPE_NS[version].length() + ") value '" + SOAP_ENVELOPE_NS[version] + "'.");
				ret.append(eol);
				// optional encoding namespaces
				if (msg.msg.encoded) {
					putLevel(ret, level);
					ret.append(" identified by 'xmlns:xsd' is attribute.");
					ret.append(eol);
					putLevel(ret, operationLevel);
					ret.append(" filler pic x(" + "http://www.w3.org/2001/XMLSchema".length() + ")");
					ret.append(" value \"");
					ret.append("http://www.w3.org/2001/XMLSchema");
					ret.append("\".");
					ret.append(eol);
					putLevel(ret, level);
					ret.append(" identified by 'xmlns:xsi' is attribute.");
					ret.append(eol);
					putLevel(ret, operationLevel);
					ret.append(" filler pic x(" + "http://www.w3.org/2001/XMLSchema-instance".length() + ")");
					ret.append(" value \"");
					ret.append("http://www.w3.org/2001/XMLSchema-instance");
					ret.append("\".");
					ret.append(eol);
					putLevel(ret, level);
					ret.append(" identified by 'xmlns:soapenc' is attribute.");
					ret.append(eol);
					putLevel(ret, operationLevel);
					ret.append(" filler pic x(" + NS_SOAPENC.length() + ")");
					ret.append(" value \"");
					ret.append(NS_SOAPENC);
					ret.append("\".");
					ret.append(eol);
				}	
				// Shared by header and body parts so a type reached from several parts is walked
				// once; header parts are visited first and so get the earlier prefixes.
				final Set<Type> globalTypes =  new HashSet<Type>();
				if (msg.hdr != null) {
					for(Type part : msg.hdr.parts) {
						addNsPrefixes(part, globalTypes);
					}
				}
				for(Type part : msg.msg.parts) {
					addNsPrefixes(part, globalTypes);
				}
				// nsPrefixes is a LinkedHashMap, so declarations come out in registration order:
				// ns0, ns1 and so on.
				for(String ns : nsPrefixes.keySet()) {
					String prefix = nsPrefixes.get(ns);
					putLevel(ret, level);
					ret.append(" identified by 'xmlns:" + prefix + "' is attribute.");
					ret.append(eol);
					putLevel(ret, operationLevel);
					ret.append(" filler pic x(" + ns.length() + ") value '" + ns + "'.");
					ret.append(eol);	
				}
				// optional Header
				if(msg.hdr != null) {
					putLevel(ret, level);
					ret.append(" identified by '" + SOAP_NS_PFX + ":Header'.");
					ret.append(eol);
					// Header parts start at the same level as body parts. Message.getCode resets
					// allCobolNames on each call, so the header and the body are each named
					// against a fresh set.
					msg.hdr.getCode(ret, operationLevel2, uri, isOutput);
				}
				// Body
				putLevel(ret, level);
				ret.append(" identified by '" + SOAP_NS_PFX + ":Body'.");
				ret.append(eol);
				// RPC style wraps the parts in an element named after the operation, qualified
				// with the body namespace prefix when one was given; the response adds the suffix
				// Response, e.g. ns1:AddResponse.
				if(isRPC) {
					putLevel(ret, operationLevel);
					ret.append(" identified by '");
					if(msg.uri != null) {
						ret.append(nsPrefixes.get(msg.uri));
						ret.append(":");
					}
					ret.append(name);
					if(isOutput) {
						ret.append("Response");
					}
					ret.append("'.");
					ret.append(eol);
					if (msg.msg.encoded) {
						putEncodingStyle(ret, operationLevel + 2);
					}
					// Parts then go two levels deeper, under the wrapper element.
					operationLevel2 += 2;
				}
				msg.msg.getCode(ret, operationLevel2, uri, isOutput);
				ret.append(eol);
			}
			ret.append("       >>SOURCE FORMAT PREVIOUS" + eol);
		}
		
		/**
		 * Writes the soapenv:encodingStyle attribute, with the SOAP-encoding namespace as its
		 * value placed two levels below the attribute.
		 */
		private void putEncodingStyle(StringBuilder ret, int level) {
			putLevel(ret, level);
			ret.append(" identified by '" + SOAP_NS_PFX + ":encodingStyle' is attribute.");
			ret.append(eol);
			putLevel(ret, level + 2);
			ret.append( " filler pic x(" + NS_SOAPENC.length() + ") value '" + NS_SOAPENC + "'.");
			ret.append(eol);
		}
		
		@Override
		public String toString() {
			StringBuilder ret = new StringBuilder("Operation:");
			ret.append(name);
			ret.append('\n');
			if(params != null) {
				for(Param param : params) {
					ret.append("<");
					ret.append(param.key);
					ret.append(">\n");
					ret.append(param.msg);
				}
			}
			return ret.toString();
		}
	}

	/**
	 * Named group of operations in document order; bindings find it by local name.
	 */
	class PortType {
		private final String name;
		private final List<Operation> operations = new ArrayList<Operation>();

		PortType(String name) {
			this.name = name;
		}

		void addOperation(Operation op) {
			operations.add(op);
		}

		@Override
		public String toString() {
			StringBuilder ret = new StringBuilder("PortType:");
			ret.append(name);
			ret.append('\n');
			for (Operation op : operations) {
				ret.append(op);
			}
			return ret.toString();
		}
	}

	/**
	 * Links a binding to the port type named in its type attribute; style and transport come from
	 * the nested soap:binding element.
	 */
	class Binding {
		private final String name;
		private final QName type;
		private final PortType portType;
		private String style;
		private String transport;

		/**
		 * Resolves the port type by comparing local names only, ignoring the namespace. portTypes
		 * must already hold it, so a binding that comes before its portType in the WSDL fails with
		 * a SAXException.
		 */
		Binding(String name, QName type, List<PortType> portTypes) throws SAXException {
			this.name = name;
			this.type = type;
			int size = portTypes.size();
			PortType tempPortType = null;
			for (int i = 0; i < size; i++) {
				tempPortType = portTypes.get(i);
				if (tempPortType.name.equals(this.type.name)) {
					break;
				}
				tempPortType = null;
			}
			this.portType = tempPortType;
			if (this.portType == null) {
				throw new SAXException("<binding>:portType " + this.type.name + " not found");
			}
		}

		void setStyle(String style) {
			this.style = style;
		}

		void setTransport(String transport) {
			this.transport = transport;
		}

		@Override
		public String toString() {
			return "binding=" + name + ",style=" + style + ",transport="
					+ transport + ":" + portType;
		}
	}

	/**
	 * Set from elementFormDefault of the schema being scanned and restored when that schema is
	 * done.
	 */
	private boolean elementFormQualified;
	private final List<Message> messages = new ArrayList<Message>();
	private final List<PortType> portTypes = new ArrayList<PortType>();
	private final List<Binding> bindings = new ArrayList<Binding>();
	private final int version;
	/**
	 * Locations of imported WSDL documents already scanned, so each location is read once.
	 */
	private Set<String> wsdlImports = new HashSet<String>();
	/**
	 * Maps namespace URI to prefix for the message being generated; null until Operation.getCode
	 * first builds it.
	 */
	private Map<String,String> nsPrefixes;
	/**
	 * Copy of the current message's encoded flag, set by Message.getCode and read by getCodeAttrs.
	 */
	private boolean encoded;

	/**
	 * Creates an instance of WSDL2Wrk
	 * 
	 * @param uri indicates a valid URI for a WSDL file.
	 * @param version SOAP version to use.
	 */
	public WSDL2Wrk(final String uri, int version) {
		super(uri);
		this.version = version;
	}
	
	/**
	 * Generates a collection copyfiles.
	 * @throws SAXException
	 * @throws IOException
	 * @throws ParserConfigurationException
	 */
	public Map<String,StringBuilder> generateCopyfiles() throws ParserConfigurationException, IOException, SAXException {
		// Parses the WSDL named by uri and hands its root element to the private overload that
		// scans and generates.
		return generateCopyfiles(openXml(uri));
	}

	/**
	 * Accepts either a URL or a file path: when the string is not a well-formed URL it is opened
	 * as a local file. Parsing is namespace-aware because the scans match elements by local name
	 * and read prefixed attributes; normalize merges adjacent text nodes before scanning.
	 */
	private static Element openXml(String uri) throws IOException,
			SAXException, ParserConfigurationException {
		DocumentBuilderFactory factory = RtsUtil.newDocumentBuilderFactory();
		factory.setNamespaceAware(true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		InputStream is;
		try {
			is = new URL(uri).openStream();
		} catch(MalformedURLException e) {
			is = new FileInputStream(uri);
		}
		Document doc = builder.parse(is);
		is.close();
		doc.getDocumentElement().normalize();
		return doc.getDocumentElement();
	}

	/**
	 * Returns the SOAP version used.
	 * 
	 * @return WSDL2Wrk.V1_1 or WSDL2Wrk.V1_2
	 */
	public int getVersion() {
		return version;
	}
	
	/**
	 * Get the WSDL URI used for the parameter code generation.
	 * 
	 * @return the URI value
	 */
	public String getURI() {
		return uri;
	}

	/**
	 * Scans one schema element for global elements, complex types, simple types and imports. The
	 * caller's namespaces, targetNamespace and elementFormQualified are saved and restored so the
	 * declarations of a nested or imported schema do not leak into the enclosing one; namespaces
	 * is copied before this schema's own declarations are added.
	 */
	private void scanTypesSchema(Element top) throws SAXException {
		if (!top.hasChildNodes()) {
			return;
		}
		Map<String,String> saveNamespaces = namespaces;
		String saveTargetNamespace = targetNamespace;
		boolean saveElementFormQualified = elementFormQualified;
		namespaces = new HashMap<String,String>(namespaces);
		targetNamespace = top.getAttribute("targetNamespace");
		addNamespaces(top);
		elementFormQualified = "qualified".equals(top
				.getAttribute("elementFormDefault"));
		ElementIterator it = new ElementIterator(top);
		Element el = it.next();
		while (el != null) {
			if ("import".equals(el.getLocalName())) {
				String schemaLocation;
				// The location comes from schemaLocation, or failing that from
				// xsi:noNamespaceSchemaLocation; an import with neither is skipped.
				if ((schemaLocation = el.getAttribute("schemaLocation")).length() > 0 ||
		    	    (schemaLocation = el.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "noNamespaceSchemaLocation")).length() > 0) {
		    		try {
		    			 // A relative location is resolved against the directory of uri only when
		    			 // uri is an existing local file; otherwise it is opened as given.
		    			 if(!new File(schemaLocation).isAbsolute()) {
		    			    	File f = new File(uri);
		    			    	if(f.isFile() && f.getParent() != null) {		    			    		
		    			    		schemaLocation = f.getParent() + File.separator + schemaLocation;
		    			    	}
		    			    }
		    			    // Only a document whose root is schema is scanned. Parse-configuration
		    			    // and I/O failures become warnings so one bad import does not stop
		    			    // generation, while a SAXException still propagates.
		    			    Element toImport = openXml(schemaLocation);    
						    if("schema".equalsIgnoreCase(toImport.getLocalName())) {
						    	scanTypesSchema(toImport);		    					    		
						    }
		    		} catch (ParserConfigurationException e) {
						warning(e.getMessage());
				    } catch (IOException e) {
						warning(e.getMessage());
				    }												    			    		
				}
			}
			else if ("element".equals(el.getLocalName())) {
				scanElement(el, false);
			}	else if ("complexType".equals(el.getLocalName())) {
				scanComplexType(el, null);
			} else if ("simpleType".equals(el.getLocalName())) {
				scanSimpleType(el, null);
			}
			el = it.next();
		}
		targetNamespace = saveTargetNamespace;
		namespaces = saveNamespaces;
		elementFormQualified = saveElementFormQualified;
	}

	/**
	 * Only schema children of types are read; other elements are ignored.
	 */
	private void scanTypes(Element top) throws SAXException {
		if (!top.hasChildNodes()) {
			return;
		}
		final ElementIterator it = new ElementIterator(top);
		Element el = it.next();
		while (el != null) {
			if ("schema".equalsIgnoreCase(el.getLocalName())) {
				scanTypesSchema(el);
			}
			el = it.next();
		}
	}

	/**
	 * Builds a Message from its part children; a part's type comes from its type attribute, or
	 * from element when type yields nothing. A message without a name or without children is
	 * reported through warning and not added.
	 */
	private void scanMessage(Element el) throws SAXException {
		String name = el.getAttribute("name");
		if (name != null && name.length() != 0) {
			if (!el.hasChildNodes()) {
				warning("<message> without part(s): " + nodeToString(el));
			} else {
				Message msg = new Message(name);
				messages.add(msg);
				ElementIterator it = new ElementIterator(el);
				Element part = it.next();
				while (part != null) {
					if ("part".equalsIgnoreCase(part.getLocalName())) {
						Type type = getType(part, "type");
						if (type == null) {
							type = getType(part, "element");
						}
						if (type != null) {
							// A part of simple type is replaced by a new Type named after the
							// part, keeping the simple type in simpleType; e.g. part x of type
							// xsd:int becomes item x with simpleType int, which getCodeAttrs later
							// writes as xsd:int.
							if (isSimpleType(type.name)) {
								QName q0 = type.name;
								QName q = new QName();
								q.name = part.getAttribute("name");
								type = new Type(q,isElementFormQualified());
								type.simpleType = q0;
							}
							msg.addPart(type);
						}
						else {
							warning("type undefined: '" + nodeToString(part) + "'");
						}
					}
					part = it.next();
				}
			}
		} else {
			warning("<message> without name: " + nodeToString(el));
		}
	}
	
	/**
	 * Collects the attribute children of a restriction: named, typed attributes go into
	 * type.attrNames, and a ref to soapenc:arrayType yields the array's item type from its
	 * wsdl:arrayType attribute. Returns that item type, or null when no arrayType was found.
	 */
	private QName scanAttribute(Element top, Type type) throws SAXException {
		QName arrayType = null;
		ElementIterator it = new ElementIterator(top);
		Element el = it.next();
		while (el != null) {
			if ("attribute".equals(el.getLocalName())) {
				QName ref = getAttribute(el, "ref");
				if(ref!= null) {
					if( "arrayType".equals(ref.name) &&
			            NS_SOAPENC.equals(ref.ns)) {
			    		arrayType = getAttribute(el, "arrayType",NS_WSDL);
					}
				}
				else {
					QName name = getAttribute(el, "name");
					QName theType = getAttribute(el, "type");
					if(name != null && theType != null) {
					    type.attrNames.put(name.name, theType);
					}
				}
			}
			el = it.next();
		}
		
		// Splits bounds out of the arrayType value: string[5] gives name string with minOccurs 1
		// and maxOccurs 5, and string[] gives maxOccurs unbounded. Without a bracket after index
		// 0, the name and occurrences are left unchanged.
		if(arrayType != null) {
			int start = 0;
			String atstr = arrayType.name;
			int pos;
			if ((pos = atstr.indexOf('[',start)) > 0) {
				arrayType.name = atstr.substring(0,pos);
				int end = pos + 1;
				pos = atstr.indexOf(']',end);
				if(pos > end) {
					type.minOccurs = "1";
					type.maxOccurs = atstr.substring(end,pos);
				} else if(pos == end) { 
					type.minOccurs = "1";
					type.maxOccurs = "unbounded";
				}
			}
			
		     // The item type must be in the current targetNamespace or be a known XML Schema
		     // simple type; any other namespace, or an unknown xsd name, raises a SAXException.
		     if (targetNamespace.equals(arrayType.ns)) {
	    		 return arrayType;
		     } 
	    	else if ("http://www.w3.org/2001/XMLSchema".equals(arrayType.ns)) {
	    		if (XMLStreamConstants.xsdSimpleTypes.containsKey(arrayType.name)) {
	    			return arrayType;
	    		}
	    		throw new SAXException("Invalid type " + arrayType.name);
		     } 
	    	 else {
		           throw new SAXException("Unhandled type " + arrayType.ns + ":" + arrayType.name);
		     }
		}
		return null;
	}
	
	/**
	 * Handles restrictions whose base is a SOAP-encoding type: only names in soapTypes are
	 * accepted, string is scanned as a complex type and returns, and Array must have children from
	 * which the item type is found. Every other base, and the resolved Array item type, go on to
	 * the inherited handling.
	 */
	@Override
	protected void scanRestrictionBase(Element top, QName baseType, Type type) throws SAXException {
		if (NS_SOAPENC.equals(baseType.ns)) {
			if (soapTypes.get(baseType.name) == null) {
				throw new SAXException("Invalid type " + baseType.name);
			}
			if (!"Array".equals(baseType.name)) {
				scanComplexType(top, type);
				return;
			} 
			if(!top.hasChildNodes()) {
				throw new SAXException("void array:" + baseType.name);
			}
			// The arrayType attribute takes precedence; the sequence is inspected only when it
			// gives nothing.
			baseType = scanAttribute(top, type);
			if(baseType == null) {
				ElementIterator it = new ElementIterator(top);
				Element el = it.next();
				while (el != null) {
					if ("sequence".equals(el.getLocalName())) {
						ElementIterator it2 = new ElementIterator(el);
						Element el2 = it2.next();
						while (el2 != null) {
							if ("element".equals(el2.getLocalName())) {
								// Each element found overwrites the occurrences and base type, so
								// with several elements the last one wins, while all of them are
								// still added to components.
								Type child = scanElement(el2, true);
								if (child != null) {
									type.minOccurs = child.minOccurs;
									type.maxOccurs = child.maxOccurs;
									baseType = child.name; 
									type.components.put(child.name,child);
								}
							}
							el2 = it2.next();
						}
					}
					el = it.next();
				}
			}
		}
		super.scanRestrictionBase(top, baseType,type);
	}
	
	/**
	 * Creates an operation from a portType operation element. Each child with a message attribute,
	 * except fault, becomes a param keyed by its local name; findMessage searches only messages
	 * already scanned, so a message must come before its portType in the WSDL to be found.
	 */
	private Operation scanOperation(Element el) throws SAXException {
		QName qname = getAttribute(el,"name");
		if(qname == null) {
			throw new SAXException("<operation> without name");
		}
		Operation op = new Operation(qname.ns,qname.name);
		if (el.hasChildNodes()) {
			ElementIterator it = new ElementIterator(el);
			Element child = it.next();
			while (child != null) {
				String key = child.getLocalName();
				qname = getAttribute(child,"message");
				if(qname != null && !"fault".equals(key)) {
					op.addParams(key, findMessage(messages, qname.name));
				}
				child = it.next();
			}
		}
		return op;
	}
	
	/**
	 * A portType without a name stops the scan with a SAXException, whereas a nameless message
	 * only warns.
	 */
	private void scanPortType(Element el) throws SAXException {
		String name = el.getAttribute("name");
		if(name != null && name.length() != 0) {
			PortType pt = new PortType(name);
			portTypes.add(pt);
			if(el.hasChildNodes()) {
				ElementIterator it = new ElementIterator(el);
				Element child = it.next();
				while(child != null) {
					if("operation".equalsIgnoreCase(child.getLocalName())) {
						pt.addOperation(scanOperation(child));
					}
					child = it.next();
				}
			}
		} else {
			throw new SAXException("<portType> without name");
		}
	}
		
	/**
	 * Reads style and transport from the soap:binding child; a missing or non-SOAP-HTTP transport
	 * only warns here, but generateCopyfiles later skips such bindings. An absent attribute reads
	 * as an empty string, so style may be empty rather than null.
	 */
	private void scanBinding2(Element el, Binding binding) throws SAXException {
		String style = el.getAttribute("style");
		String transport = el.getAttribute("transport");
		if(transport != null && transport.length() != 0) {
			if(!NS_SOAPHTTP.equals(transport)) {
				warning("Invalid 'transport' value: " + transport);
			}
		} else {
			warning("Missing 'transport' attribute");
		}
		binding.setStyle(style);
		binding.setTransport(transport);
	}
	
	/**
	 * Operation children are matched into the port type's operations by scanOperation2 using the
	 * style read so far, so the soap:binding child must come before them for RPC style to take
	 * effect.
	 */
	private void scanBinding(Element el) throws SAXException {
		String name = el.getAttribute("name");
		QName qname = getAttribute(el,"type");
		Binding binding = new Binding(name, qname, portTypes);
		bindings.add(binding);
		if (el.hasChildNodes()) {
			ElementIterator it = new ElementIterator(el);
			Element child = it.next();
			while (child != null) {
				String elName = child.getLocalName();
				if("binding".equalsIgnoreCase(elName)) {
					scanBinding2(child, binding);
				} else if("operation".equalsIgnoreCase(elName)) {
					scanOperation2(child, binding.portType, "rpc".equalsIgnoreCase(binding.style));
				}
				child = it.next();				
			}
		}
	}
	
	/**
	 * Applies binding details to the same-named port-type operation; an unknown name or an empty
	 * element is ignored. For each child whose local name equals a param key, soap:body marks the
	 * message encoded when encodingStyle is the SOAP-encoding namespace and use is encoded, and in
	 * RPC style supplies the wrapper namespace.
	 */
	private void scanOperation2(Element el, PortType portType, boolean isRPC) throws SAXException {
		if(portType == null || !el.hasChildNodes()) {
			return;
		}
	    String name =  el.getAttribute("name");
	    Operation op = null;
	    Iterator<Operation> it = portType.operations.iterator();
	    while(it.hasNext()) {
	    	op = it.next();
	    	if(op.name.equals(name)) {
	    		break;
	    	}
	    	op = null;
	    }
	    if(op == null) {
	    	return;
	    }
	    
	    ElementIterator it2 = new ElementIterator(el);
		Element el2 = it2.next();	
		while (el2 != null) {
			name = el2.getLocalName();	
			for(Operation.Param param : op.params) {
				if(param.key.equals(name)) {
					if(el2.hasChildNodes()) {
						ElementIterator chit = new ElementIterator(el2);
						Element child = chit.next();	
						while (child != null) {
							name = child.getLocalName();
							if("body".equals(name)) {
								if(NS_SOAPENC.equals(child.getAttribute("encodingStyle")) && "encoded".equals(child.getAttribute("use"))) {
									param.msg.encoded = true;
								}
								if(isRPC) {
									setRpcURI(param, child);
								}	
							} else if("header".equals(name)) {
								QName qname = getAttribute(child,"message");
								if(qname != null) {
									param.hdr = findMessage(messages, qname.name);
									if(param.hdr != null) {
										if(NS_SOAPENC.equals(child.getAttribute("encodingStyle")) && "encoded".equals(child.getAttribute("use"))) {
											param.hdr.encoded = true;
										}
										if(child.getAttribute("namespace").length() > 0) {
											param.uri = child.getAttribute("namespace");
											if(isRPC) {
												setRpcURI(param, child);
											}
										}
									}
								}
							}	
							child = chit.next();							
						}
					}
					// Each child is applied to the first param with a matching key only.
					break;
				}
			}
			el2 = it2.next();		
		}
	}
	
	private void setRpcURI(final Operation.Param param, Element child) {
		param.uri = child.getAttribute("namespace"); 
	}
	
	/**
	 * Scans everything first, then generates code for every operation of each binding whose
	 * transport is SOAP over HTTP. The result keeps insertion order and is keyed by operation
	 * name, so when two bindings share an operation name the later text replaces the earlier one
	 * under the same key.
	 */
	private Map<String,StringBuilder> generateCopyfiles(Element top) throws SAXException,
	IOException, ParserConfigurationException {
		scanRoot(top);
		Map<String,StringBuilder> ret = new LinkedHashMap<String,StringBuilder>();
		for (Binding binding : bindings) {
			PortType portType = binding.portType;
			boolean isRPC = binding.style != null && binding.style.equals("rpc");
			if (portType != null && NS_SOAPHTTP.equals(binding.transport)) {
				for (Operation op : portType.operations) {
					StringBuilder elem = new StringBuilder();
					op.getCode(elem, portType.name, isRPC);
					if(elem.length() > 0) {
						ret.put(op.name,elem);
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Requires a definitions root, then handles each child in document order. Because each phase
	 * looks up earlier results, messages must precede the portTypes that use them and portTypes
	 * must precede their bindings. An import child is scanned recursively into the same lists,
	 * with its location recorded first so a repeated location is skipped.
	 */
	private void scanRoot(final Element top) throws SAXException, IOException,
	ParserConfigurationException {
		if (top.getNodeType() != Node.ELEMENT_NODE || 
			!"definitions".equalsIgnoreCase(top.getLocalName())) {
			throw new SAXException("Invalid root element: expected <definitions> found <"	+ top.getLocalName() + ">");
		}
		targetNamespace = top.getAttribute("targetNamespace");
		addNamespaces(top);
		if (top.hasChildNodes()) {
			final ElementIterator it = new ElementIterator(top);
			Element el = it.next();
			while (el != null) {
				final String name = el.getLocalName();
				if ("types".equalsIgnoreCase(name)) {
					scanTypes(el);
				} else if ("message".equalsIgnoreCase(name)) {
					scanMessage(el);
				} else if ("portType".equalsIgnoreCase(name)) {
					scanPortType(el);
				} else if ("binding".equalsIgnoreCase(name)) {
					scanBinding(el);				
				} else if("import".equalsIgnoreCase(name)) {
					String location =  el.getAttribute("location");
					if(location.length() > 0 && !wsdlImports.contains(location)) {
						wsdlImports.add(location);
						scanRoot(openXml(location));
					}
				}
				el = it.next();
			}
		}
	}
	
	/**
	 * Prints bindings, port types, messages and all scanned schema types to standard output.
	 */
	public void debug() {
		for(Binding binding : bindings) {
			System.out.println(binding);
		}
		for(PortType pt : portTypes) {
			System.out.println(pt);
		}
		for(Message msg : messages) {
			System.out.println(msg);
		}
		for(Type type : allTypes.values()) {
			System.out.println(type);
		}
	}
	
	// == utility
	private static Message findMessage(List<Message> messages, String name) {
		// Linear search by exact local name; returns the first match, or null when none matches.
		for (Message msg : messages) {
			if (name.equals(msg.name)) {
				return msg;
			}
		}
		return null;
	}
	
	@Override
	protected String getPrefix() {
		return "";
	}
	
	@Override	
	protected boolean isDisambiguate() {
		return true;
	}
	
	@Override	
	protected boolean mustAddGroupNames() {
		return false;
	}
	
	/**
	 * For SOAP-encoded messages, writes an xsi:type attribute before the inherited attributes. The
	 * type text is xsd: plus the simple type for wrapped simple parts, else the referenced or
	 * restriction type name with its prefix from nsPrefixes; e.g. simpleType int gives 'xsd:int'
	 * in pic x(7). When neither exists, no xsi:type is written.
	 */
	@Override	
	protected void getCodeAttrs(Type type, int level, StringBuilder ret) {
		if (encoded) {
			String ts;
			if (type.simpleType != null) {
				ts = "xsd:" + type.simpleType.name;
			} else {
				Type restriction = type.refType;
				if (restriction == null) {
					restriction = type.restriction;
				}
				if (restriction != null) {
					if (restriction.name.ns != null) {
						ts = nsPrefixes.get(restriction.name.ns) + ":"
								+ restriction.name.name;
					} else {
						ts = restriction.name.name;
					}
				} else {
					ts = null;
				}
			}
			if (ts != null) {
				putLevel(ret, level);
				ret.append(" identified by 'xsi:type' is attribute.");
				ret.append(eol);
				putLevel(ret, level + 2);
				// An unbounded item gets a named value item built from t- and type.name instead of
				// filler.
				if ("unbounded".equals(type.maxOccurs)) {
					ret.append(" " + getCobolName("t-" + type.name));
				} else {
					ret.append(" filler");
				}
				ret.append(" pic x(" + ts.length() + ")");
				ret.append(" value '" + ts + "'");
				ret.append(".");
				ret.append(eol);
			}
		}
		super.getCodeAttrs(type, level, ret);
	}	
	
	/**
	 * Data names for aliased types are built with the a- prefix, capacity names with a-c- and
	 * attribute names with attr-, each passed through getCobolName.
	 */
	@Override	
	protected String buildDataName(String aliasTypeName) {
		return getCobolName("a-" + aliasTypeName);
	}
	
	@Override	
	protected String buildCapacityName(String aliasTypeName) {
		return getCobolName("a-c-" + aliasTypeName);
	}
	
	@Override	
	protected String buildAttrName(String aliasAttrName) {
		return getCobolName("attr-" + aliasAttrName);
	}
	
	/**
	 * Writes the quoted XML name; a prefix is added only for attributes or element-form-qualified
	 * types whose namespace already has one in nsPrefixes, e.g. 'ns1:amount', and otherwise just
	 * 'amount'.
	 */
	@Override	
	protected void getQualifiedName(Type type, boolean isAttr, String parentNS, StringBuilder ret) {
		ret.append("'");
		String ns;
		if (((isAttr || type.elemFormQual) && type.name.ns != null) &&
		    (ns = nsPrefixes.get(type.name.ns)) != null) {
			ret.append(ns);
			ret.append(":");																	
		} 	
		ret.append(type.name.name);
		ret.append("'");
	}
	
	@Override	
	protected boolean isElementFormQualified() {
		return elementFormQualified;
	}

	/**
	 * Registers prefixes for a type and, recursively, its components and extension bases.
	 * globalTypes records visited types so shared or self-referencing types are walked once; the
	 * structure examined is the referenced type, else the restriction, else the type itself.
	 */
	private void addNsPrefixes(final Type type, final Set<Type> globalTypes) {
		if(globalTypes.contains(type)) {
			return;
		}
		globalTypes.add(type);
		if (type.name.ns != null) {
			addNSPrefix(type.name.ns);
		}
		Type tp =type.refType != null ? type.refType : (type.restriction != null ? type.restriction : type);
		if (tp.extension != null || !tp.components.isEmpty()){
			if (tp.extension != null) {
				addNsPrefixesExt(tp.extension, globalTypes );
			}
			for (Type cp: tp.components.values()) {
				addNsPrefixes(cp, globalTypes);
			}
		}
	}
	
	/**
	 * Gives each new namespace the next numbered prefix, so the first gets ns0 and the second ns1;
	 * a namespace already present keeps its prefix.
	 */
	private void addNSPrefix(String namespace) {
		String prefix;
		if((prefix = nsPrefixes.get(namespace)) != null) {
			return;
		}
		nsPrefixes.put(namespace,  prefix = "ns" + nsPrefixes.size());
	}
	
	/**
	 * Recurses to the root of the extension chain first, so base-type components register their
	 * prefixes before those of derived types.
	 */
	private void addNsPrefixesExt(final Type type, final Set<Type> globalTypes) {
		if(type.extension != null) {
			addNsPrefixesExt(type.extension, globalTypes);	
		}
		Type tp = type.refType != null ? type.refType : type;
		for (Type cp: tp.components.values()) {
			addNsPrefixes(cp, globalTypes);
		}
	}
	
	/**
	 * Run this class from the command line to generate COBOL copy files starting from a WSDL file.
	 * 
	 * <pre>
	 * java com.veltera.utility.WSDL2Wrk uri [-o outputfile] [-v1.1]
	 * java com.veltera.utility.WSDL2Wrk -v
	 * 
	 * uri        - The uri of the WSDL document.
	 * -o outputfile   - The base file name of the copy files; one copy file is
	 *               generated for each operation. If a file already exists,
	 *               it will be overwritten.
	 * -v1.1  - Set SOAP 1.1 (default is SOAP 1.2)
	 * -v     - Print the version number
	 * 
	 * Examples:
	 * 
	 *    java com.veltera.utility.WSDL2Wrk http://host:port/path/operation -o root.cpy
	 * 
	 * </pre>
	 *
	 * @param a command line arguments
	 */
	public static void main(String[] a) throws Exception {
		// "-v" prints the version only when it is the sole argument, replacing a leading "velteRa"
		// with "velteRa-WSDL2Wrk".
		if(a.length == 1 && "-v".equals(a[0])) {
			String version = RuntimeProperties.getFullVersionNumber();
			if (version.startsWith("velteRa")) {
				version =  "velteRa-WSDL2Wrk" + version.substring(7);
			}
			System.out.println(version);
			System.exit(0);			
		}
		// usage exits the process, so with no arguments execution stops here.
		if(a.length == 0) {
			usage();
		}
		String uri = a[0];
		String outputFile = null;
		int version = V1_2;
		// Options collected here become the copybook header text through setHeaderString.
		StringBuilder sb = new StringBuilder();
		sb.append("WSDL2Wrk options:");
		// A -o with no following name throws an index error, which the catch turns into the usage
		// message and exit status 1; unknown options are ignored.
		try {
		    for(int i = 1; i < a.length; i++) {
		    	if( "-o".equals(a[i])) {
		    		sb.append(" " + a[i]);
		    		outputFile = a[++i];
		    		sb.append(" " + a[i]);
				} else if( "-v1.1".equals(a[i])) {
					version = V1_1;
					sb.append(" " + a[i]);
				}
		    }
		} catch(Exception ex) {
			usage();
		}
		String codeResult[] = null;
		Map<String,StringBuilder> cm;
		WSDL2Wrk xml2Wrk;
		xml2Wrk = new WSDL2Wrk( uri,version);
		xml2Wrk.setHeaderString(sb.toString());
		cm = xml2Wrk.generateCopyfiles();
		codeResult = new String[cm.size()];
		String sn[] = new String[cm.size()];
		int i = 0;
		for(String key : cm.keySet()) {
			codeResult[i] = cm.get(key).toString();
			// Each file suffix is a dash plus the operation name, with slashes and backslashes
			// replaced by underscores.
			sn[i++] = "-" + fileNamePart(key);
		} 
		// Without -o, the base name is the last path segment of the URL, or the whole uri string
		// when it is not a URL.
		String fname;
		if (outputFile != null) {
			fname = outputFile;
		} else {
			try { 
				fname = new File(new URL(uri).getPath()).getName();
			} catch (MalformedURLException e) {
				fname = uri;
			}
		}	
		String ext = ".wrk";
		final int e = fname.lastIndexOf('.');
		if (e >= 0) {
			if (outputFile != null) {
				ext = fname.substring(e);
			}
			fname = fname.substring(0, e);
		}
		// Existing files with the same name are overwritten.
		for (i = 0; i < codeResult.length; i++) {
			String fn = fname + sn[i] + ext;
			PrintWriter out = new PrintWriter(
					new FileOutputStream(fn));
			out.println(codeResult[i]);
			out.close();
			System.out.println("Generated '" + fn + "'.");	
		}
	}	
	
	private static void usage() {
		System.err.println(usage);
		System.exit(1);
	}
	
	private static String fileNamePart(String name) {
		return name.replace('/', '_').replace('\\', '_');
	}
	
	/**
	 * Printed by usage to standard error.
	 */
	public static final String usage = "java "
			+ WSDL2Wrk.class.getName() + " uri [-o outputfile] [-v1.1]\n-v print version number";
}
