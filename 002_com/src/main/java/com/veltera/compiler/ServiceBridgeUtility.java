/*
 * Reads a WSDL document through DOM, collects its schema types, messages, port types and bindings
 * into lists, and turns each operation of a SOAP-over-HTTP binding into COBOL data-description
 * text that maps the SOAP envelope with "identified by" clauses. generateCopyfiles runs three
 * phases in order: scanRoot walks the definitions and follows WSDL and schema imports, doReference
 * links each reference or extension Type to its named definition, and Operation.getCode writes one
 * envelope record per parameter, handing the body to Message.getCode and the recursive
 * Type.getCode. The nested classes are inner classes, so they share the outer instance's state:
 * the prefix/namespace maps filled while parsing, the per-message varnames set and deferred-body
 * list, and the idProg and nsProg counters. Type.getCode relies on the namespace prefixes that
 * Operation.getNamespaces stores on FullName objects just before each body is written.
 */
package com.veltera.compiler;

import com.veltera.rts.RtsUtil;
import com.veltera.rts.XMLStreamConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

class ServiceBridgeUtility
{
    /**
     * Platform line separator, or "\n" when the property is absent; every generated line ends with
     * it.
     */
    private static final String eol = System.getProperty("line.separator", "\n");
    private static final String SOAP_ENVELOPE_START = "       01  soap-";
    private static final String SOAP_NS_PFX = "soapenv";
    /**
     * Name prefix that marks a SOAP-encoded array type; getCode, addLevel, getVarName and
     * putArrayType test it or strip it to find the item type.
     */
    private static final String ARRAY_OF = "ArrayOf";
    /**
     * Envelope namespace for each SOAP version, indexed by the version field, so version must be
     * V1_1 (0) or V1_2 (1).
     */
    private static final String SOAP_ENVELOPE_NS[] = {
		  "http://schemas.xmlsoap.org/soap/envelope/",
		  "http://www.w3.org/2003/05/soap-envelope"
    };
    public static final int V1_1 = 0;
    public static final int V1_2 = 1;
	public static final String NS_WSDL = "http://schemas.xmlsoap.org/wsdl/";
    public static final String NS_SOAPENC = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String NS_SOAPHTTP = "http://schemas.xmlsoap.org/soap/http";

    /**
     * Base names allowed when a restriction derives from the SOAP encoding namespace;
     * scanRestriction rejects any other name and only checks presence, not the value.
     */
    private static final Map<String, String> soapTypes = new HashMap<String, String>();
    static {
        soapTypes.put("string", "S");
        soapTypes.put("Array", "S");
    }

    /**
     * Writes the nine-column base indent plus one space per level, so nesting depth is visible in
     * the generated text.
     */
    private static void putSpace(StringBuilder out, int level) {
        out.append("         ");
        for (int i = 0; i < level; i++)
            out.append(' ');
    }

    /**
     * Writes the indent and a two-digit level number: level 5 gives 9+5 spaces and then "05",
     * level 12 gives 9+12 spaces and then "12".
     */
    private static void putLevel(StringBuilder out, int level) {
        putSpace(out, level);
        if (level < 10)
            out.append('0');
        out.append(level);
    }

    /**
     * Namespace URI plus local name of a type or element reference; pfx stays null until
     * Operation.getNamespaces looks the URI up, after which getCode, getNameCode, putType and
     * putArrayType read it when writing prefixed names.
     */
    private class FullName {
        final String uri;
        String name;
        String pfx;
        
        public FullName(String uri, String name) {
            super();
            this.uri = uri;
            this.name = name;
        }

        /**
         * Two names match when both URI and local name are equal; pfx is ignored.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof FullName && uri.equals(((FullName)o).uri) &&
                name.equals(((FullName)o).name);
        }
        
        @Override
        public String toString() {
            return "uri=" + uri + ", name=" + name;
        }
    }

    /**
     * Node of the parsed schema tree: a simple leaf, a model group (all, choice, sequence) with
     * components, a reference to a named type that is later resolved into reference, an extension,
     * or a restriction. dimensions and dimensionSize come from maxOccurs or a soapenc arrayType; a
     * size of 0 means unbounded and yields a dynamic occurs clause.
     */
    private class Type {
        static final String SIMPLE = "simple";
        static final String ALL = "all";
        static final String CHOICE = "choice";
        static final String SEQUENCE = "sequence";
        static final String REFERENCE = "reference";
        static final String EXTENSION = "extension";
        static final String RESTRICTION = "restriction";
        private String name;
        private final String type;
        private FullName typeName;
        /**
         * Non-null only for groups, extensions and restrictions; the constructor decides this, and
         * add writes to it.
         */
        private final List<Type> components;
        /**
         * Filled by doReference with the top-level Type whose name matches typeName;
         * Operation.getNamespaces sets it back to null when it would point at the node itself or
         * an ancestor.
         */
        private Type reference;
        /**
         * Back link set by add and doReference; isSameOrAncestor follows it to detect recursive
         * definitions.
         */
        private Type parent;
        private int dimensions;
        private int dimensionSize[];
        private boolean optional;
        /**
         * Namespace-to-prefix map of the schema that declared this type; null for types built
         * outside a schema, in which case doReference may lend it the referenced type's map.
         */
        private Map<String, String> ns2Pref;
        /**
         * 1-based position in the top-level types list, copied to every component; message parts
         * keep 0. lookFor compares it to prefer a definition that appears later.
         */
        private int typeIndex;
		private final boolean elemFromQual;

        Type(String name, String type, FullName typeName, boolean elFromQual,
             Map<String, String> ns2Pref) {
            this(name, type, typeName, 0, null, elFromQual, ns2Pref);
        }
        Type(String name,
			 String type,
			 FullName typeName,
			 int dimensions,
			 int dimensionSize[], boolean elFromQual, Map<String, String> ns2Pref)
        {
            super();
            this.ns2Pref = ns2Pref;
			this.elemFromQual = elFromQual;
            this.name = name;
            this.dimensions = dimensions;
            this.dimensionSize = dimensionSize;
            // Kinds are compared by reference, so callers pass the Type constants; in Java a
            // string literal with the same text is the same interned instance. SIMPLE is not one
            // of the listed kinds, so a simple Type ends up with type null, which isSimpleType
            // treats as simple.
            if (type == ALL || type == CHOICE || type == SEQUENCE) {
                this.type = type;
                this.typeName = null;
                this.components = new ArrayList<Type>();
            } else if (type == REFERENCE) {
                this.type = type;
                this.typeName = typeName;
                this.components = null;
            } else if (type == EXTENSION) {
                this.type = type;
                this.typeName = typeName;
                this.components = new ArrayList<Type>();
            } else if (type == RESTRICTION) {
                this.type = type;
                this.typeName = typeName;
                this.components = new ArrayList<Type>();
            } else {
                this.type = null;
                this.typeName = typeName;
                this.components = null;
            }
        }

        /**
         * Pushes the top-level index down the component tree, so nested references carry the index
         * of the type that contains them.
         */
        private void setTypeIndex(int ti) {
            typeIndex = ti;
            if (components != null)
                for (Type t : components)
                    t.setTypeIndex(ti);
        }

        /**
         * Used by types().contains to warn about duplicates: equal when the names match and either
         * both lack a typeName or both have one with the same URI; the local type name is not
         * compared.
         */
        @Override
        public boolean equals(Object o) {
            if (! (o instanceof Type))
                return false;
            Type typ = (Type) o;
            if (! name.equals(typ.name))
                return false;
            if (typeName != null) {
                if (typ.typeName != null)
                    return typeName.uri.equals(typ.typeName.uri);
                return false;
            }
            return typ.typeName == null;
        }

        /**
         * Attaches child and sets its parent link; a null child, from an element that could not be
         * turned into a Type, only produces a warning and the group stays usable.
         */
        void add(Type child, Element elem) {
            if (child != null) {
                components.add(child);
                child.parent = this;
            } else {
                warning("type undefined: '" + nodeToString(elem) + "'");
            }
        }
        /**
         * Looks the URI up in the declaring schema's map first and falls back to the global map
         * filled from WSDL-level xmlns declarations and by setRpcURI.
         */
        private String getPrefix(String uri) {
            String pfx = ns2Pref != null ?
                ns2Pref.get(uri) : null;
            if (pfx == null)
                pfx = globNs2Pref.get(uri);
            return pfx;
        }
        /**
         * Builds the prefixed element name: a reference to a built-in XSD type uses that type's
         * prefix, otherwise this type's own typeName prefix, then the prefix registered for ns,
         * and finally the bare name. For example pfx "tns" and name "order" give "tns:order".
         */
        private String getNameCode(String ns) {
            final FullName typName =
                (reference != null &&
                    reference.typeName != null &&
                    "http://www.w3.org/2001/XMLSchema".equals(reference.typeName.uri)) ?
                reference.typeName :
                    typeName;
            if (typName != null && typName.pfx != null)
                return typName.pfx + ":" + name;
            if (ns != null) {
                String pfx = getPrefix(ns);
                if (pfx != null)
                    return pfx + ":" + name;
            }
            return name;
        }
        /**
         * Appends the data description for this node, starting one level below level. ref is the
         * enclosing Type, used for variable names and counts; toXml is true for output messages
         * (see Operation.getCode); encoded selects SOAP-encoding output with xsi:type, id and href
         * attributes; occurs carries the enclosing occurs clause so nested types can tell whether
         * it is dynamic; id is -1 except for an encoded top-level or deferred body, which then
         * gets an id attribute.
         */
        public void getCode(StringBuilder out,
							Type ref,
							int level,
							String ns,
							boolean toXml,
							String typeNs,
							boolean encoded,
							String occurs,
							int id) {
			// Holds the real typeName while it is replaced by soapenc:Array in the encoded input
			// case below; being non-null also tells the end of the method to swap the names back.
			FullName tmpName = null;
			// Namespace passed down as typeNs to nested types: this type's own URI when it has a
			// typeName, otherwise the inherited one.
			String tNs = typeName != null ? typeName.uri : typeNs;
			if (type == REFERENCE) {
				if (encoded && toXml) {
					// A one-dimensional encoded reference is written as a soapenc:Array element
					// with an arrayType attribute, followed by one repeated item element.
					if (dimensions == 1) {
						++level;
						putLevel(out, level);
						out.append(" identified by 'soapenc:Array'.").append(eol);
                        if (id >= 0) {
                            putLevel(out, level + 1);
                            out.append(" identified by 'id' is attribute.").append(eol);
                            putLevel(out, level + 2);
                            // The id attribute text is "id" plus the number, so for id 7 the value
                            // "id7" needs pic x(3), the digit count plus 2.
                            final String tmp = Integer.toString(id);
                            out.append(" filler pic x(").append(tmp.length() + 2).
                            append(") value \"id").append(id).append("\".").
                            append(eol);
                        }
						putLevel(out, level + 1);
						out.append(" identified by 'soapenc:arrayType' is attribute.")
                        .append(eol);
						putLevel(out, level + 2);
						// For an ArrayOf name the item type comes from typeName with the trailing
						// size removed: name ArrayOfInt, typeName int5 and size 5 give int, which
						// becomes xsd:int[5] if int is a key of xsdSimpleTypes, and otherwise
						// targetNamespace's prefix plus ":int[5]".
						String tmp = name;
						if (tmp.startsWith(ARRAY_OF) && typeName != null) {
							tmp = typeName.name;
                            final String lastDim = dimensions == 1 ? "" + dimensionSize[0] : null;
                            if (lastDim != null && tmp.endsWith(lastDim))
                                tmp = tmp.substring(0, tmp.length() - lastDim.length());
						}
						final boolean isSimpleType = 
								XMLStreamConstants.xsdSimpleTypes.containsKey(tmp);
						final String typeWithNs = isSimpleType ?
											"xsd:" + tmp :
                                            getPrefix(targetNamespace) + ":" + tmp;
						// A size of 0 (unbounded) writes empty brackets, so xsd:string[] needs pic
						// x(12).
						final String value =
							dimensionSize[0] > 0 ?
								typeWithNs + "[" + dimensionSize[0] + "]" :
								typeWithNs + "[]";
						out.append(" filler pic x(").append(value.length()).
						append(") value \"").append(value).append("\".").
						append(eol);
						
						++level;
                        putOptional(level, out);
						putLevel(out, level);
						out.append(" identified by '");
						// Built-in item types take the enclosing type's name for the item element;
						// other item types use the item type name.
						if (isSimpleType && ref != null)
							out.append(ref.name);
						else
							out.append(tmp);
						out.append('\''); 
						if ("base64Binary".equals(tmp) || "hexBinary".equals(tmp))
                            out.append(" " + tmp);
						// occurs is reassigned here so putType and any nested call see this
						// array's own count.
						out.append(" occurs ").append(occurs = getOccurs(0, ref)).append(".").
						append(eol);
						
						putType(out, level, occurs, ref);
					} else {
						++level;
                        putOptional(level, out);
						putLevel(out, level);
						out.append(" identified by '").append(name).append('\'');
                        if (typeName != null &&
                            ("base64Binary".equals(typeName.name) ||
                             "hexBinary".equals(typeName.name)))
                            out.append(" " + typeName.name);
                        out.append(".").append(eol);
                        
                        if (id >= 0) {
                            putLevel(out, level + 1);
                            out.append(" identified by 'id' is attribute.").append(eol);
                            putLevel(out, level + 2);
                            final String tmp = Integer.toString(id);
                            out.append(" filler pic x(").append(tmp.length() + 2).
                            append(") value \"id").append(id).append("\".").
                            append(eol);
                        }
						// ArrayOf types get no xsi:type child here; other references get one that
						// describes typeName.
						if (typeName != null && ! typeName.name.startsWith(ARRAY_OF)) {
							putType(out, level, occurs, ref);
						}
					}
				} else {
					// When the enclosing type and the resolved type are both references with this
					// node's name, the node's own group line is skipped; the reference is still
					// followed further down.
					if (ref != null && ref.type == REFERENCE && reference != null
							&& reference.name.equals(name)
							&& reference.type == REFERENCE) {
						// Self definition !!! 
					} else {
						// For encoded input, an element whose resolved type is a one-dimensional
						// array swaps its name with that type's name and gets typeName
						// soapenc:Array, so addLevel and putType work with the swapped values;
						// typeName is restored right after addLevel, and the names at the end of
						// the method.
						if (encoded && ! toXml && reference != null && reference.dimensions == 1) {
							final String tmp = name;
							name = reference.name;
							reference.name = tmp;
							tmpName = typeName;
							typeName = new FullName(null, "Array");
							typeName.pfx = "soapenc";
						}
						++level;
						// addLevel writes the group line and returns the occurs clause that
						// applies inside it, which is passed on to nested types.
						occurs = addLevel(level, encoded, toXml, ref, occurs, ns, out);
						if (tmpName != null)
							typeName = tmpName;
						// Adds a soapenc:arrayType attribute only when the type name starts with
						// ArrayOf and the resolved type is one-dimensional; otherwise writes
						// nothing.
						putArrayType(out, level, occurs, ref);
					}
				}
				if (reference != null) {
					// In encoded output a complex referenced type is not written inline: this
					// element gets an href "#idN" attribute and the referenced body is queued with
					// id N, to be written after all parts of the message. The occurs == null test
					// keeps elements inside a repeated group inline.
					if (encoded && toXml && id < 0 &&
						reference.type == REFERENCE &&
						! XMLStreamConstants.xsdSimpleTypes.containsKey(reference.name) &&
						occurs == null)
					{
                        putLevel(out, level + 1);
                        out.append(" identified by 'href' is attribute.").append(eol);
                        putLevel(out, level + 2);
                        // idProg is shared by every message and operation of this instance, so
                        // each href target number is used once; "#id" plus 12 needs pic x(5), the
                        // digit count plus 3.
                        final int refId = idProg++;
                        final String refIdText = Integer.toString(refId);
                        out.append(" filler pic x(").append(refIdText.length() + 3).
                        append(") value \"#id").append(refId).append("\".").
                        append(eol);
                        deferredMessageTypes.add(new DeferredTypeGetCode(
                            reference, this, ns, toXml, tNs, encoded, occurs, refId));
					} else if (reference.typeName != null &&
							   "http://www.w3.org/2001/XMLSchema".equals(reference.typeName.uri))
					{
						++level;
						putLevel(out, level);
						out.append(" ").append(getVarName("a-", ref)).
						append(" pic " + reference.getPicture() + ".").append(eol);
					} else {
						// Any other resolved type is expanded inline, with this element passed as
						// its ref.
						reference.getCode(out, this, level, ns, toXml, tNs, encoded, occurs, -1);
					}
				} else if (typeName != null) {
					++level;
					putLevel(out, level);
					out.append(" ").append(getVarName("a-", ref)).append(" pic " +
								getPicture() + ".").append(eol);
				}
			} else {
				// An extension first writes its base type's content at the same level and then its
				// own components, so derived fields follow base fields; the base is given tNs as
				// its element namespace.
				if (type == EXTENSION && reference != null)
					reference.getCode(out, ref, level, tNs, toXml, typeNs, encoded, occurs, id);
				final boolean isSimple = isSimpleType();
				// Simple and restriction types get their own element line here; complex groups
				// rely on the caller or addLevel for theirs.
				if (isSimple) {
					++level;
                    putOptional(level, out);
					putLevel(out, level);
					out.append(" identified by '");
					// Encoded output never prefixes element names; unencoded output prefixes
					// qualified elements and top-level parts (ref null) through getNameCode.
					if (encoded)
						out.append(name);
					else if (elemFromQual || ref == null)
						out.append(getNameCode(ns));
					else 
						out.append(name);
    				out.append('\''); 
					if (typeName != null &&
                        ("base64Binary".equals(typeName.name) ||
                         "hexBinary".equals(typeName.name)))
						out.append(" " + typeName.name);
                    // Only the first dimension goes on the element line; further dimensions become
                    // filler groups below it.
                    if (dimensions > 0)
					    out.append(" occurs ").append(getOccurs(0, ref));
					out.append(".").append(eol);
					if (encoded && typeName != null) {
						putType(out, level, occurs, ref);
					}
				}
				if (components == null) {
					if (dimensions > 0) {
						// Each remaining dimension adds a nested filler group; a simple type
						// already wrote its first dimension, so the loop starts at 1 for it. With
						// sizes {3, 0} a complex type writes "filler occurs 3 times" and a dynamic
						// filler one level deeper.
						for (int i = isSimple ? 1 : 0; i < dimensions; i++) {
							++level;
							putLevel(out, level);
							out.append(" filler occurs " + (occurs = getOccurs(i, ref)) + ".").append(eol);
						}
					}
					// The leaf field is named "a-" plus the element name, made unique by
					// getVarName.
					if (isSimple) {
						++level;
						putLevel(out, level);
						out.append(" ").append(getVarName("a-", ref)).
						append(" pic " + getPicture() +
									".").append(eol);
					} else if (reference != null) {
						reference.getCode(out, this, level, ns, toXml, tNs, encoded, occurs, -1);
					}
				} else if (! components.isEmpty()) {
					for (Type c : components) {
						if (c.type == SEQUENCE && type != EXTENSION) {
							++level;
							occurs = c.addLevel(level, encoded, toXml, this, occurs, ns, out);
						}
						c.getCode(out, this, level, ns, toXml, tNs, encoded, occurs, -1);
					}
				} else if (type != EXTENSION) {
					++level;
					putLevel(out, level);
					final String mName = name;
					if (mName != null)
						out.append(" ").append(getVarName("a-", ref));
					else
						out.append("filler");
					out.append(" pic " + getPicture() + ".").append(eol);
				}
			}
			// Undoes the name swap made for the encoded input array case, so the shared Type tree
			// looks the same to later operations.
			if (tmpName != null) {
				final String tmp = name;
				name = reference.name;
				reference.name = tmp;
			}
		}
        
		/**
		 * Writes the element line that opens a group and returns the occurs clause in force inside
		 * it: a new count when this element has exactly one dimension, otherwise the inherited
		 * occurs. Encoded output adds an xsi:type child.
		 */
		private String addLevel(int level,
								boolean encoded,
								boolean toXml,
								Type ref,
								String occurs,
								String ns,
								StringBuilder out)
		{
			putOptional(level, out);
			putLevel(out, level);
			out.append(" identified by '");
			if (encoded) {
			    // An encoded input one-dimensional array of a built-in type uses "item" as the
			    // element name; otherwise an ArrayOf name loses its trailing size, so
			    // ArrayOfItem10 whose resolved type has size 10 becomes ArrayOfItem.
			    if (! toXml &&
			        dimensions == 1 &&
			        typeName != null &&
			        XMLStreamConstants.xsdSimpleTypes.containsKey(typeName.name))
			        out.append("item");
			    else {
	                final String lastDim = name.startsWith(ARRAY_OF) &&
                        reference != null && reference.dimensions == 1 ? 
                            "" + reference.dimensionSize[0] : null;
	                if (lastDim != null && name.endsWith(lastDim))
	                    out.append(name.substring(0, name.length() - lastDim.length()));
	                else
	                    out.append(name);
			    }
			} else if (elemFromQual || ref == null)
				out.append(getNameCode(ns));
			else
				out.append(name);
            out.append('\''); 
            if (typeName != null &&
                ("base64Binary".equals(typeName.name) ||
                 "hexBinary".equals(typeName.name)))
            	out.append(" " + typeName.name);
            if (dimensions == 1)
            	out.append(" occurs ").append(occurs = getOccurs(0, ref));
            out.append(".").append(eol);
            if (encoded && typeName != null) {
            	putType(out, level, occurs, ref);
            }
            return occurs;
		}
        
        /**
         * Writes a "*> optional" comment line before elements that had minOccurs="0".
         */
        private void putOptional(int level, StringBuilder out) {
            if (optional) {
                putSpace(out, level);
                out.append("*> optional").
                    append(eol);
            }
        }
        
        /**
         * Writes the xsi:type attribute for typeName: built-in names get "xsd:", others their
         * resolved prefix if any. Inside a dynamic occurs the value is a named t- field so each
         * occurrence has its own, otherwise a filler. The picture length is the text length, so
         * xsd:string needs x(10). typeName must be non-null.
         */
        private void putType(StringBuilder out, int level,
                String occurs, Type ref) {
            putLevel(out, level + 1);
            out.append(" identified by 'xsi:type' is attribute.").append(eol);
            putLevel(out, level + 2);
            String tn;
            if (XMLStreamConstants.xsdSimpleTypes.containsKey(typeName.name))
                tn = "xsd:" + typeName.name;
            else if (typeName.pfx != null)
                tn = typeName.pfx + ":" + typeName.name;
            else
                tn = typeName.name;
            if (isOccursDynamic(occurs))
                out.append(" " + getVarName("t-", ref));
            else
                out.append(" filler");
            out.append(" pic x(" + tn.length() + ")").
            append(" value '" + tn + "'");
            out.append(".").append(eol);
        }
        
        /**
         * Array references take the enclosing type's name. The set ignores case, so a clash
         * appends "--0", "--1" and so on: the second a-price becomes a-price--0 and the third
         * a-price--1, and A-Price would also clash.
         */
        private String getVarName(String prefix, Type ref) {
            String baseName;
            if (name.startsWith(ARRAY_OF) && type == REFERENCE &&
                dimensions == 1 && ref != null)
                baseName = prefix + ref.name;
            else
                baseName = prefix + name;
            String uniqueName = baseName;
            int idx = 0;
            while (varnames.contains(uniqueName)) {
                uniqueName = baseName + "--" + idx;
                ++idx;
            }
            varnames.add(uniqueName);
            return uniqueName;
        }
        
        /**
         * typeName ArrayOfstring gives item type string and the value xsd:string[] if string is a
         * key of xsdSimpleTypes; a trailing size, as in ArrayOfint5 with size 5, is removed first.
         * The brackets written here are always empty.
         */
        private void putArrayType(StringBuilder out, int level,
                String occurs, Type ref) {
            if (typeName.name.startsWith(ARRAY_OF) &&
                reference != null && reference.dimensions == 1)
            {
                putLevel(out, level + 1);
                out.append(" identified by 'soapenc:arrayType' is attribute.").
                append(eol);
                putLevel(out, level + 2);
                String itemType = typeName.name.substring(ARRAY_OF.length());
                if (itemType.endsWith("" + reference.dimensionSize[0]))
                    itemType = itemType.substring(0, itemType.length() -
                        ("" + reference.dimensionSize[0]).length());
                String arrayType;
                if (XMLStreamConstants.xsdSimpleTypes.containsKey(itemType))
                    arrayType = "xsd:" + itemType;
                else if (typeName.pfx != null)
                    arrayType = typeName.pfx + ":" + itemType;
                else
                    arrayType = itemType;
                arrayType += "[]";
                if (isOccursDynamic(occurs))
                    out.append(" " + getVarName("at-", ref));
                else
                    out.append(" filler");
                out.append(" pic x(" + arrayType.length() + ")").
                append(" value '" + arrayType + "'");
                out.append(".").append(eol);
            }
        }
        /**
         * A null kind comes from the constructor's fallback branch, which covers SIMPLE and any
         * unknown kind.
         */
        private boolean isSimpleType() {
            return type == null ||
                type == SIMPLE ||
                type == RESTRICTION;
        }
        /**
         * Follows the restriction chain recorded by scanSimpleTypes until a built-in name appears:
         * typeName Code that restricts string resolves through restrictions Code -> string to
         * string's code in xsdSimpleTypes. Returns null without a typeName or when the chain ends
         * unresolved.
         */
        private String getSimpleType() {
            if (typeName == null)
                return null;
            String tmp = typeName.name;
            while (tmp != null) {
                String typ = XMLStreamConstants.xsdSimpleTypes.get(tmp);
                if (typ != null)
                    return typ;
                tmp = restrictions.get(tmp);
            }
            return null;
        }
        /**
         * Maps the code from getSimpleType to a picture: I8 to x(1), I16 to s9(5), I32 to s9(10),
         * I64 to s9(18), F and D to s9(12)v9(6), and anything else to x any length. Codes are
         * compared by reference against the literals.
         */
        private String getPicture() {
            String typ = getSimpleType();
            String pic;
            if (typ == null)
                pic = "x any length";
            else if (typ == "I8") {
                pic = "x(1)";
            } else if (typ == "I16") {
                pic = "s9(5)";
            } else if (typ == "I32") {
                pic = "s9(10)";
            } else if (typ == "I64") {
                pic = "s9(18)";
            } else if (typ == "F") {
                pic = "s9(12)v9(6)";
            } else if (typ == "D") {
                pic = "s9(12)v9(6)";
            } else {
                pic = "x any length";
            }
            return pic;
        }
        /**
         * A positive size gives a fixed count, for example size 5 gives "5 times"; a size of 0, no
         * sizes, or a dimension past the array gives a dynamic capacity whose counter is "a-c-"
         * plus the name, as in "dynamic capacity a-c-items initialized".
         */
        private String getOccurs(int dim, Type ref) {
            return
                dimensionSize != null && dim < dimensionSize.length && dimensionSize[dim] > 0 ?
                    "" + dimensionSize[dim] + " times" :
                    "dynamic capacity " + getVarName("a-c-", ref) + " initialized";
        }
        /**
         * Debug rendering: one line per node, children indented by one extra space per depth, [n]
         * showing the dimension count and -> the resolved reference.
         */
        private String toString(String prefix) {
            StringBuilder out = new StringBuilder();
            if (components == null) {
                out.append(prefix);
                out.append(name);
                if (dimensions > 0)
                    out.append('[').append(dimensions).append(']');
                out.append(':');
                if (type == null) {
                    out.append(typeName);
                } else if (reference == null) {
                    out.append("->").append(typeName);
                } else {
                    out.append("->").append(reference.toString(prefix + ' '));
                }
            } else {
                out.append(prefix + name);
                if (reference != null)
                    out.append(":->" + reference.toString(prefix + ' '));
                else
                    out.append(":" + type);
                prefix = prefix + ' ';
                for (int i = 0, m = components.size(); i < m; i++) {
                    out.append("\n");
                    out.append(components.get(i).toString(prefix));
                }
            }
            return out.toString();
        }
        @Override
        public String toString() {
            return toString("");
        }
    }

    /**
     * One WSDL message with its parts; encoded is set by scanOperation2 from the binding's
     * soap:body or soap:header use and encodingStyle.
     */
    private class Message
    {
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
         * Writes every part below level. The variable-name set and deferred list are new for each
         * message, so names are made unique within one header or body only. For encoded output
         * each part becomes an element holding an href to a body written after all parts with the
         * matching id.
         */
        public void getCode(StringBuilder out, int level, String ns, boolean toXml) {
            deferredMessageTypes = new ArrayList<DeferredTypeGetCode>();
            final List<Type> renamed = new ArrayList<Type>();
            final List<String> oldNames = new ArrayList<String>();
            // Compares ignoring case, matching getVarName's rule that a-Price and a-price collide.
            varnames = new TreeSet<String>(new Comparator<String>()
				{
					@Override
					public int compare(String o1, String o2) {
						return o1.compareToIgnoreCase(o2);
					}
				});
            for (Type part : parts) {
                int lv = level;
                int id = -1;
                if (toXml && encoded) {
                    ++lv;
                    putLevel(out, lv);
                    out.append(" identified by '");
                    out.append(part.name).append("'");
                    out.append(".");
                    out.append(eol);
                    putLevel(out, lv + 1);
                    out.append(" identified by 'href' is attribute.").append(eol);
                    putLevel(out, lv + 2);
                    id = idProg++;
                    // This rename lasts until the queued bodies below are written and is then
                    // undone.
                    renamed.add(part);
                    oldNames.add(part.name);
                    part.name += "Type";
                    final String tmp = Integer.toString(id);
                    out.append(" filler pic x(").append(tmp.length() + 3).
                    append(") value \"#id").append(id).append("\".").
                    append(eol);
                    // With lv set to level-1, getCode's own increment puts the referenced body at
                    // the message's level, one above the part element.
                    lv = level - 1;
                }
                part.getCode(out, null, lv, ns, toXml, null, encoded, null, id);
            }
            // Runs after all parts so the referenced bodies follow the part elements; getCode can
            // queue more entries during this loop, and they are picked up because size is read on
            // each pass.
            for (int i = 0; i < deferredMessageTypes.size(); i++) {
                deferredMessageTypes.get(i).getCode(out, level - 1);
            }
            // Restores the part names, since the same Message can be written again for another
            // operation.
            for (int i = 0; i < renamed.size(); i++)
                renamed.get(i).name = oldNames.get(i);
        }
        
        @Override
        public String toString() {
            StringBuilder out = new StringBuilder();
            out.append("msg:").append(name);
            for (int i = 0; i < parts.size(); i++) {
                out.append("\n");
                out.append(parts.get(i));
            }
            return out.toString();
        }
    }

    /**
     * One port-type operation with its message parameters; uri and uriPfx come from its name read
     * as a qualified name.
     */
    private class Operation {
		private final String uri;
        private final String uriPfx;
        private final String name;
        
        /**
         * Message reference keyed by the child element name such as input, output or fault; hdr,
         * uri and uriPfx are filled from the binding by scanOperation2.
         */
        class Param {
            private final String key;
            private final Message msg;
            private Message hdr;
            private String uri;
            private String uriPfx;
            
            private Param(String key, Message msg) {
                this.key = key;
                this.msg = msg;
            }
        }

        private final List<Param> params = new ArrayList<Param>();
        
        Operation(String uri, String uriPfx, String name) {
            this.uri = uri;
            this.uriPfx = uriPfx;
            this.name = name;
        }
        
        void addParams(String key, Message msg) {
            params.add(new Param(key, msg));
        }
        
		private void getNamespaces(Message msg, Map<String, String> ns) {
		    for (Type part : msg.parts)
				getNamespaces(part, ns);
		}
            
        /**
         * Collects prefix-to-URI pairs for every non-XSD type namespace in the part tree and
         * stores the prefix on each FullName for later writing. A reference or component that is
         * the node itself or one of its ancestors is dropped with a warning, which breaks the
         * cycle before getCode follows the tree.
         */
        private void getNamespaces(Type part, Map<String, String> ns) {
			if (part.typeName != null && part.typeName.uri != null &&
				! "http://www.w3.org/2001/XMLSchema".equals(part.typeName.uri)) {
                part.typeName.pfx = part.getPrefix(part.typeName.uri);
				if (part.typeName.pfx != null)
					ns.put(part.typeName.pfx, part.typeName.uri);
				else
					warning("unknown namespace: '" +
							part.typeName.uri + "'");
			}
            if (part.reference != null) {
                if (isSameOrAncestor(part.reference, part)) {
                    warning("removed recursive dependence: '" +
                            part.reference.name + "'");
                    part.reference = null;
                } else {
                    getNamespaces(part.reference, ns);
                }
            }
			if (part.components != null) {
               // The index only advances when nothing is removed, so the element that shifts into
               // slot i is checked next.
               for (int i = 0; i < part.components.size(); ) {
                   Type tmp = part.components.get(i);
    				if (isSameOrAncestor(tmp, part)) {
                        warning("removed recursive dependence: '" + 
                                tmp.name + "'");
                		part.components.remove(i);
                    } else {
                		getNamespaces(tmp, ns);
                    	i++;
                    }
        		}
        	}
        }
        
        /**
         * Writes one free-format record per parameter: soap-out- plus the name for output,
         * soap-in- for every other key. Under the Envelope come xmlns attributes (fixed ones for
         * encoded messages, then those collected for the operation, body namespace and message
         * types), an optional Header, and the Body with an rpc wrapper element in rpc style. The
         * output message is written with toXml true and all others with false.
         */
        public void getCode(StringBuilder out,
                            String portTypeName,
                            boolean isRpc)
        {
            out.append("       >>SOURCE FORMAT FREE").append(eol);
            out.append("      *> binding name=");
            out.append(name);
            out.append(", style=");
            out.append(isRpc ? "rpc" : "document");
            out.append(eol);
            for (Param param : params) {
                // A LinkedHashMap writes the attributes in the order prefixes were first seen; a
                // repeated prefix keeps its first position but its last URI.
                final Map<String, String> ns = new LinkedHashMap<String, String>();
                final boolean isOut = param.key.equals("output");
                out.append("       01  soap-");
                int lv = isOut ? 5 : 5;
                if (isOut)
                    out.append("out-");
                else
                    out.append("in-");
                if (uri != null && uriPfx != null)
                    ns.put(uriPfx, uri);
                if (isRpc && param.uriPfx != null)
                    ns.put(param.uriPfx, param.uri);
                if (param.hdr != null)
                    getNamespaces(param.hdr, ns);
                if (param.msg != null)
                    getNamespaces(param.msg, ns);
                out.append(name).
                    append(" identified by 'soapenv:Envelope'." + eol);
                // lv is 5, so Envelope children sit at level 03 and their value fillers at 05.
                putLevel(out, lv - 2);
                out.append(" identified by 'xmlns:soapenv'" +
                            " is attribute." + eol);
                putLevel(out, lv);
                // The envelope namespace follows the SOAP version given to the constructor.
                out.append(" filler pic x(" + SOAP_ENVELOPE_NS[version].length() + ")").
                    append(" value '" + SOAP_ENVELOPE_NS[version] + "'.").append(eol);
                if (param.msg != null && param.msg.encoded) {
                    putLevel(out, lv - 2);
                    out.append(" identified by 'xmlns:xsd'" +
                            " is attribute.").append(eol);
                    putLevel(out, lv);
                    out.append(" filler pic x(" + "http://www.w3.org/2001/XMLSchema".length() + ")").
                        append(" value \"").
                        append("http://www.w3.org/2001/XMLSchema").
                        append("\".").
                        append(eol);
                    putLevel(out, lv - 2);
                    out.append(" identified by 'xmlns:xsi'" +
                            " is attribute.").append(eol);
                    putLevel(out, lv);
                    out.append(" filler pic x(" + "http://www.w3.org/2001/XMLSchema-instance".length() + ")").
                        append(" value \"").
                        append("http://www.w3.org/2001/XMLSchema-instance").
                        append("\".").
                        append(eol);
                    putLevel(out, lv - 2);
                    out.append(" identified by 'xmlns:soapenc'" +
                            " is attribute.").append(eol);
                    putLevel(out, lv);
                    out.append(" filler pic x(" + NS_SOAPENC.length() + ")").
                        append(" value \"").
                        append(NS_SOAPENC).
                        append("\".").
                        append(eol);
                }
                for (String key : ns.keySet()) {
                    String val = ns.get(key);
                    putLevel(out, lv - 2);
                    out.append(" identified by 'xmlns:" + key + "'" +
                                " is attribute." + eol);
                    putLevel(out, lv);
                    out.append(" filler pic x(" + val.length() + ")" +
                                " value '" + val + "'." + eol);
                }
                if (param.hdr != null) {
                    putLevel(out, lv - 2);
                    out.append(" identified by 'soapenv:Header'." + eol);
                    // The header is written with the operation URI as element namespace, like the
                    // body.
                    param.hdr.getCode(out, lv, uri, isOut);
                }
                putLevel(out, lv - 2);
                out.append(" identified by 'soapenv:Body'." + eol);
                // rpc style wraps the body in an element named after the operation, prefixed by
                // the parameter's namespace prefix and suffixed with Response for output; the
                // message then sits one level deeper.
                if (isRpc) {
                    ++lv;
                    if (param.msg != null && param.msg.encoded)
                        putEncodingStyle(out, lv);
                    putLevel(out, lv);
                    out.append(" identified by '");
                    if (param.uriPfx != null)
                        out.append(param.uriPfx).append(":");
                    out.append(name);
                    if (isOut)
                        out.append("Response");
                    out.append("'.").append(eol);
                }
                if (param.msg != null)
                    param.msg.getCode(out, lv, uri, isOut);
                out.append(eol);
            }
            out.append("       >>SOURCE FORMAT PREVIOUS" + eol);
        }
        
        /**
         * Writes the soapenv:encodingStyle attribute with the SOAP encoding namespace as its
         * value.
         */
        private void putEncodingStyle(StringBuilder out, int level) {
            putLevel(out, level);
            out.append(" identified by 'soapenv:encodingStyle'" +
                    " is attribute.").append(eol);
            putLevel(out, level + 1);
            out.append(" filler pic x(" + NS_SOAPENC.length() + ")").
                append(" value '").
                append(NS_SOAPENC).append("'.").
                append(eol);
        }
        
        @Override
        public String toString() {
            StringBuilder out = new StringBuilder();
            out.append("Operation:").append(name).append('\n');
            if (params != null) {
                for (Param tmp : params) {
                    out.append('<').append(tmp.key).append(">\n");
                    out.append(tmp.msg);
                }
            }
            return out.toString();
        }
    }

    /**
     * Named group of operations that bindings refer to by name.
     */
    private class PortType {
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
            StringBuilder out = new StringBuilder();
            out.append("PortType:").append(name).append('\n');
            for (Operation op : operations) {
                out.append(op);
            }
            return out.toString();
        }
        
    }
    /**
     * Links a WSDL binding to the port type named by its type attribute, comparing local names
     * only. The constructor fails when no port type of that name has been scanned yet, so port
     * types must come before bindings in the document.
     */
    private class Binding {
        private final String name;
        private final FullName type;
        private final PortType portType;
        private String style;
        private String transport;
        
        Binding(String name, FullName type, List<PortType> ptlist) throws SAXException {
            PortType tmp = null;
            this.name = name;
            this.type = type;
            for (int i = 0, n = ptlist.size(); i < n; i++) {
                tmp = ptlist.get(i);
                if (tmp.name.equals(this.type.name))
                    break;
                tmp = null;
            }
            this.portType = tmp;
            if (this.portType == null)
                throw new SAXException(
                	"<binding>:portType " + this.type.name + " not found");
        }
        
        void setStyle(String style) {
            this.style = style;
        }

        void setTransport(String transport) {
            this.transport = transport;
        }
        
        @Override
        public String toString() {
            return "binding=" + name + ",style=" + style +
                ",transport=" + transport +
                ":" + portType;
        }
    }
    
    /**
     * Arguments of a Type.getCode call postponed until after all parts of the current message; the
     * level is supplied when it runs.
     */
    private static class DeferredTypeGetCode {
        Type reference;
        Type ref;
        String ns;
        boolean toXml;
        String tNs;
        boolean encoded;
        String occurs;
        int id;
        
        DeferredTypeGetCode(Type reference, Type ref, String ns,
                boolean toXml, String tNs, boolean encoded, String occurs, int id) {
            this.reference = reference;
            this.ref = ref;
            this.ns = ns;
            this.toXml = toXml;
            this.tNs = tNs;
            this.encoded = encoded;
            this.occurs = occurs;
            this.id = id;
        }
        
        void getCode(StringBuilder out, int level) {
            reference.getCode(out, ref, level, ns, toXml, tNs, encoded, occurs, id);
        }
    }

    /**
     * Iterates the element children of a node, skipping text and comments. Building one also
     * records the node's xmlns:prefix declarations into the current schema maps while a schema is
     * scanned, or into the global maps otherwise; a later declaration of the same prefix or URI
     * overwrites the earlier one.
     */
    private class ElementIterator {
        private final NodeList nl;
        private final int count;
        private int idx;
        
        ElementIterator(Node node) {
            nl = node.getChildNodes();
            count = nl.getLength();
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                final NamedNodeMap nnm = node.getAttributes();
                final Map<String, String> pref2ns =
                    currPref2ns != null ? currPref2ns : globPref2ns;
                final Map<String, String> ns2pref =
                    currNs2Pref != null ? currNs2Pref : globNs2Pref;
                for (int i = 0; i < nnm.getLength(); i++) {
                    final Node attr = nnm.item(i);
                    final String name = attr.getNodeName();
                    // The length test skips a bare "xmlns:" with no prefix.
                    if (name.startsWith("xmlns:") && name.length() > "xmlns:".length()) {
                        pref2ns.put(attr.getLocalName(), attr.getNodeValue());
                        ns2pref.put(attr.getNodeValue(), attr.getLocalName());
                    }
                }
            }
        }
        
        Element next() {
            for (Node node; idx < count;) {
                node = nl.item(idx++);
                if (node.getNodeType() == Node.ELEMENT_NODE)
                    return (Element) node;
            }
            return null;
        }
    }
    
    /**
     * Top-level schema types in document order across all schemas and imports; lookFor searches
     * it.
     */
    private final List<Type> types = new ArrayList<Type>();
    private final List<Message> messages = new ArrayList<Message>();
    private final List<PortType> portTypes = new ArrayList<PortType>();
    private final List<Binding> bindings = new ArrayList<Binding>();
    /**
     * Created anew by each Message.getCode and filled by Type.getCode with bodies to write later.
     */
    private List<DeferredTypeGetCode> deferredMessageTypes;
    /**
     * Variable names already used in the current message, compared ignoring case.
     */
    private Set<String> varnames;
    /**
     * Set from the definitions element; unprefixed type names and the encoded arrayType prefix
     * resolve against it. A WSDL import replaces it with the imported document's value, which
     * stays after the import returns.
     */
    private String targetNamespace;
    /**
     * Prefix maps of the schema being scanned; null outside scanTypesSchema, so ElementIterator
     * and getURI use the global maps.
     */
    private Map<String, String> currPref2ns;
    private Map<String, String> currNs2Pref;
    /**
     * Element name to array size, added by setArraySizes and read by scanAttribute when an
     * arrayType has empty brackets.
     */
    private Map<String, Integer> arraySizes;
    private final Map<String, String> globPref2ns;
    private final Map<String, String> globNs2Pref;
    /**
     * Simple type name to the local name of its restriction base, read by getSimpleType.
     */
    private final Map<String, String> restrictions;
    /**
     * elementFormDefault of the most recently scanned schema; message parts also use it.
     */
    private boolean schemaElemFormQual;
    private final int version;
    private final String uri;
    /**
     * Next number for encoded href/id pairs; never reset, so numbers keep growing across messages
     * and operations.
     */
    private int idProg;
    /**
     * Next number for generated nsN prefixes in setRpcURI.
     */
    private int nsProg;
    /**
     * Locations of WSDL and schema imports already read, so each location is opened once.
     */
    private Set<String> wsdlImports;
    
    /**
     * version must be V1_1 or V1_2 because it indexes SOAP_ENVELOPE_NS; uri is a URL or a file
     * name.
     */
    public ServiceBridgeUtility(String uri, int version) {
        super();
        arraySizes = new HashMap<String, Integer>();
        globPref2ns = new HashMap<String, String>();
        globNs2Pref = new HashMap<String, String>();
        restrictions = new HashMap<String, String>();
        wsdlImports = new HashSet<String>();
        this.uri = uri;
        this.version = version;
    }
    
    /**
     * Parses the WSDL at uri and returns the generated text for each operation keyed by operation
     * name, in binding order.
     */
    public Map<String, StringBuilder> generateCopyfiles()
        throws ParserConfigurationException, IOException, SAXException
    {
        return generateCopyfiles(openXml(uri));
    }

    /**
     * Opens uri as a URL and, when it is not a valid URL, as a file name, then parses with
     * namespace awareness, which the getLocalName calls throughout the scan need. normalize merges
     * adjacent text nodes before the tree is walked.
     */
    private static Element openXml(String uri)
        throws IOException, SAXException,
            ParserConfigurationException
    {
        DocumentBuilderFactory dbFactory =
            RtsUtil.newDocumentBuilderFactory();
        dbFactory.setNamespaceAware(true);
        DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
        InputStream is = null;
    	try {
    	    // first, URL
    		is = new URL(uri).openStream();
    	} catch (MalformedURLException malf) {
    	    // filename !!
            is = new FileInputStream(uri);
    	}
        Document doc = dBuilder.parse(is);
        is.close();
        doc.getDocumentElement().normalize();
        return doc.getDocumentElement();
	}

    public int getVersion() {
        return version;
    }
    
    public String getURI() {
        return uri;
    }
    
	/**
	 * Resolves a prefix against the current schema first, then the global map; returns null for an
	 * unknown prefix.
	 */
	private String getURI(String pref) {
	    String ns = null;
	    if (currPref2ns != null)
	        ns = currPref2ns.get(pref);
	    if (ns == null)
	        ns = globPref2ns.get(pref);
		return ns;
    }
	
    private FullName getUriAndNameFromAttr(Element node, String name)
        throws SAXException
    {
        return getUriAndNameFromAttr(node, name, null);
    }
    /**
     * Reads a qualified-name attribute, in namespace ns when given. "tns:Order" gives the URI
     * bound to tns and Order; "Order" gives targetNamespace; an unknown prefix or "tns:" with
     * nothing after throws. A colon at position 0 is not treated as a prefix, so ":Order" keeps
     * the whole text as name. An absent or empty attribute yields null.
     */
    private FullName getUriAndNameFromAttr(Element node, String name, String ns)
        throws SAXException
    {
        FullName result;
        String uri;
        String code;
        int pos;
        if (ns == null)
            code = node.getAttribute(name);
        else
            code = node.getAttributeNS(ns, name);
        if (code != null && code.length() > 0) {
            if ((pos = code.indexOf(':')) > 0) {
                String pfx = code.substring(0, pos);
                uri = getURI(pfx);
                if (uri == null)
                    throw new SAXException(
                        "Invalid namespace in element:" + pfx);
                if (++pos >= code.length())
                    throw new SAXException(
                        "Void name in element:" + code);
                code = code.substring(pos);
            } else {
                uri = targetNamespace;
            }
            result = new FullName(uri, code);
        } else {
            result = null;
            uri = code = null;
        }
        return result;
    }
    
    /**
     * Builds a Type for an element or message part. A type attribute wins; otherwise element or
     * ref is used and also supplies the name. An XSD-namespace type becomes SIMPLE, with a warning
     * for unknown names; another namespace becomes REFERENCE unless its local name is a built-in.
     * With none of these, only the first child element is checked for an anonymous complexType or
     * simpleType named after the element.
     */
    private Type getType(Element elem, boolean elFromQual) throws SAXException {
        final ElementIterator it = new ElementIterator(elem);
		Type result = null;
		String name = elem.getAttribute("name");
        FullName typ = getUriAndNameFromAttr(elem, "type");
        if (typ == null) {
        	typ = getUriAndNameFromAttr(elem, "element");
        	if (typ == null)
        		typ = getUriAndNameFromAttr(elem, "ref");
        	if (typ != null)
        		name = typ.name;
        }
        if (typ != null) {
            if ("http://www.w3.org/2001/XMLSchema".equals(typ.uri)) {
                if (! XMLStreamConstants.xsdSimpleTypes.containsKey(typ.name))
            		warning("Invalid type '" + typ.name + "'");
            	result = new Type(name, Type.SIMPLE, typ, elFromQual, currNs2Pref);
            } else {
				String typeName = 
					XMLStreamConstants.xsdSimpleTypes.containsKey(typ.name) ?
						Type.SIMPLE :
						Type.REFERENCE;
            	result = new Type(name, typeName, typ, elFromQual, currNs2Pref);
            }
		} else {
			Element el;
            if (elem.hasChildNodes()) {
	    		if ((el = it.next()) != null) {
		        	String node = el.getLocalName();
					if (node.equalsIgnoreCase("complexType"))
						result = scanComplexTypes(el, name, elFromQual);
					else if (node.equalsIgnoreCase("simpleType"))
						result = scanSimpleTypes(el, name, elFromQual);
				}
			}
		}
        // maxOccurs adds a dimension: unbounded gives size 0 (dynamic), 3 gives size 3, and 1 or a
        // non-numeric value adds nothing. The size is appended, so a type that already is an array
        // gains a further dimension.
        if (result != null) {
            String tmp = elem.getAttribute("maxOccurs");
            if (tmp != null && tmp.length() > 0) {
                int dim = -1;
                if (tmp.equals("unbounded")) {
                    dim = 0;
                } else {
                    try {
                        dim = Integer.parseInt(tmp);
                    } catch(NumberFormatException ignore) {
                    }
                }
                if (dim == 0 || dim > 1) {
                    ++result.dimensions;
                    if (result.dimensionSize == null) {
                        result.dimensionSize = new int[] {dim};
                    } else {
                        final int[] tmpdim = result.dimensionSize;
                        result.dimensionSize = new int[tmpdim.length + 1];
                        System.arraycopy(tmpdim, 0,
                                result.dimensionSize, 0, tmpdim.length);
                        result.dimensionSize[tmpdim.length] = dim;
                    }
                }
            }
            tmp = elem.getAttribute("minOccurs");
            // Only the exact text "0" marks the element optional.
            result.optional = "0".equals(tmp);
		}
		return result;
	}
	
	/**
	 * Warnings go to standard error and never stop the scan.
	 */
	private static void warning(String str) {
		System.err.println("Warning: " + str);
	}
	
	/**
	 * Fills a model group: each element child becomes a component through getType with its own
	 * form setting; any other child is reported and skipped.
	 */
	private void scanComplexTypes(Element root, Type ref) throws SAXException {
        if (root.hasChildNodes()) {
            final ElementIterator it = new ElementIterator(root);
            for (Element elem; (elem = it.next()) != null;) {
                if (elem.getLocalName().equalsIgnoreCase("element")) {
        		    Type typ = getType(elem, getElementFormQualified(elem));
        		    if (typ != null) 
        		        ref.add(typ, elem);
        		    else 
        		        warning("type undefined: '" +
        				    nodeToString(elem) + "'");
                } else {
    				warning("type undefined: '" +
    						nodeToString(elem) + "'");
        		}
            }
        }
	}

	private Type scanSimpleTypes(Node root, boolean elFromQual) throws SAXException {
		return scanSimpleTypes(root, null, elFromQual);
    }

    /**
     * Builds a simple type; a restriction child makes it a RESTRICTION and records name -> base
     * name in restrictions for getSimpleType. Without one the result is SIMPLE with no typeName.
     * otherName names an anonymous type after its element.
     */
    private Type scanSimpleTypes(Node root, String otherName,
			boolean elFromQual) throws SAXException {
        Type ref = null;
        String name = ((Element)root).getAttribute("name");
        Element el;
        if ((name == null || name.length() == 0) && otherName != null)
        	name = otherName;
        if (root.hasChildNodes()) {
    		if ((el = (new ElementIterator(root)).next()) != null &&
                el.getLocalName().equals("restriction")) {
				FullName base = getUriAndNameFromAttr(el, "base");
				if (base == null)
					throw new SAXException(
						"Missing \"base\" attribute in <restriction>");
				ref = new Type(name, Type.RESTRICTION, base, elFromQual, currNs2Pref);
				restrictions.put(name, base.name);
			}
		}
        if (ref == null)
        	ref = new Type(name, Type.SIMPLE, null, elFromQual, currNs2Pref);
        return ref;
    }

    /**
     * Reads the soapenc:arrayType attribute of a SOAP array restriction and turns it into an array
     * Type. "xsd:int[5]" gives name int and one dimension of size 5; "tns:Item[][]" gives two
     * dimensions whose sizes come from arraySizes under this element's name, or 0. A
     * target-namespace item type becomes a REFERENCE and a built-in a SIMPLE type; anything else,
     * or no arrayType, throws.
     */
    private Type scanAttribute(String name, Element root, boolean elFromQual)
        throws SAXException
    {
        FullName result = null;
        final ElementIterator it = new ElementIterator(root);
		for (Element el; (el = it.next()) != null;) {
		    if ("attribute".equals(el.getLocalName())) {
		        FullName ref = getUriAndNameFromAttr(el, "ref");
		        if (ref != null) {
		            if ("arrayType".equals(ref.name) &&
		                NS_SOAPENC.equals(ref.uri))
		            {
		                // The arrayType attribute is read in the WSDL namespace.
		                result = getUriAndNameFromAttr(el, "arrayType", NS_WSDL);
		            }
		        }
		    }
		}
        if (result != null) {
            int dimensions = 0;
            final List<Integer> dimensionSize = new ArrayList<Integer>();
            {
            	int pos = 0, pos2;
                boolean first = true;
                final String code = result.name;
                while ((pos = code.indexOf('[', pos)) > 0) {
                    if (first) {
                        result.name = code.substring(0, pos);
                        first = false;
                    }
                    ++dimensions;
                    ++pos;
                    // An empty bracket pair, ']' right after '[', takes its size from arraySizes;
                    // a non-numeric size becomes 0.
                    if ((pos2 = code.indexOf(']', pos)) <= pos) {
                        Integer lastDim = arraySizes.get(name);
                        if (lastDim == null)
                            lastDim = 0;
                        dimensionSize.add(lastDim);
                    } else {
                        try {
                            dimensionSize.add(new Integer(code.substring(pos, pos2)));
                        } catch(NumberFormatException ignore) {
                            dimensionSize.add(0);
                        }
                        pos = pos2 + 1;
                    }
                }
                // Text without any bracket still makes a one-dimensional unbounded array.
                if (first) {
                    dimensions = 1;
                    dimensionSize.add(new Integer(0));
                }
            }
            final int[] tmpdim = new int[dimensionSize.size()];
            for (int i = 0; i < tmpdim.length; i++)
                tmpdim[i] = dimensionSize.get(i);
            if (targetNamespace.equals(result.uri)) {
                return new Type(name, Type.REFERENCE, result,
                        dimensions, tmpdim, elFromQual, currNs2Pref);
            }
            if ("http://www.w3.org/2001/XMLSchema".equals(result.uri)) {
                if (! XMLStreamConstants.xsdSimpleTypes.containsKey(result.name))
                    throw new SAXException("Invalid type " + result.name);
                return new Type(name, Type.SIMPLE, result,
                        dimensions, tmpdim, elFromQual, currNs2Pref);
                            
            }
			throw new SAXException("Unhandled type " +
										result.uri + ":" + result.name);
        }
        throw new SAXException("arrayType not found on " + name);
	}
    
    /**
     * A form attribute on the element overrides the schema's elementFormDefault.
     */
    private boolean getElementFormQualified(Element elem) {
        final String tmp = elem.getAttribute("form");
        return tmp != null && tmp.length() > 0 ? 
            "qualified".equals(tmp) : schemaElemFormQual;
    }

    /**
     * Handles a restriction inside complexContent. A base in the SOAP encoding namespace must be
     * string or Array; Array needs child content and is read by scanAttribute as an array. Any
     * other base becomes a RESTRICTION whose single component is the group scanned from the
     * restriction's children.
     */
    private  Type scanRestriction(String name, Element root, boolean elFromQual)
						throws SAXException
	{
        Type ref = null;
        FullName base = getUriAndNameFromAttr(root, "base");
		if (base == null)
			throw new SAXException(
				"Missing \"base\" attribute in <restriction>");
		Type tag = null;
        if (NS_SOAPENC.equals(base.uri)) {
			if (soapTypes.get(base.name) == null)
				throw new SAXException("Invalid type " + base.name);
            if ("Array".equals(base.name)) {
                if (! root.hasChildNodes())
                    throw new SAXException("void array:" + name);
                ref = scanAttribute(name, root, elFromQual);
            } else {
        	    ref = new Type(name, Type.RESTRICTION, base, elFromQual, currNs2Pref);
				tag = scanComplexTypes(root, elFromQual);
        	    ref.add(tag, root);
            }
		} else {
		    ref = new Type(name, Type.RESTRICTION, base, elFromQual, currNs2Pref);
			tag = scanComplexTypes(root, elFromQual);
		    ref.add(tag, root);
		}
		return ref;
	}

    /**
     * Reads the first child element of complexContent: extension gives an EXTENSION of its base
     * with the scanned group as component, restriction goes to scanRestriction, and any other
     * child or no child throws.
     */
    private Type scanComplexContent(String name, Element root, boolean elFromQual)
        throws SAXException
    {
        Type tag;
        Type ref = null;
        if (root.hasChildNodes()) {
            Element el;
            if ((el = (new ElementIterator(root)).next()) != null) {
                String elemName = el.getLocalName();
                if ("extension".equalsIgnoreCase(elemName)) {
                    FullName base = getUriAndNameFromAttr(el, "base");
                    ref = new Type(name, Type.EXTENSION, base, elFromQual, currNs2Pref);
                    tag = scanComplexTypes(el, elFromQual);
                    ref.add(tag, el);
                } else if ("restriction".equalsIgnoreCase(elemName)) {
                    ref = scanRestriction(name, el, elFromQual);
                } else {
                    throw new SAXException("Unexpected node <" + elemName + ">");
                }
            } else {
                throw new SAXException("Void node <" + name + ">");
            }
        } else {
            throw new SAXException("Void node <" + name + ">");
        }
        return ref;
    }

    private Type scanComplexTypes(Element root, boolean elFromQual) throws SAXException {
        return scanComplexTypes(root, (String)null, elFromQual);
    }
    /**
     * Builds the Type for a complexType. complexContent goes to scanComplexContent; all, choice
     * and sequence create a group filled from their element children; anyAttribute is ignored;
     * other child names fall back to "simple". When several children qualify, the last one is
     * returned.
     */
    private Type scanComplexTypes(Element root, String otherName, boolean elFromQual)
        throws SAXException
    {
        Type ref = null;
        String name = root.getAttribute("name");
        if ((name == null || name.length() == 0) && otherName != null)
        	name = otherName;
        Type tag = null;
        if (root.hasChildNodes()) {
            final ElementIterator it = new ElementIterator(root);
            for (Element el; (el = it.next()) != null;) {
                final String elemName = el.getLocalName();
                if ("complexContent".equalsIgnoreCase(elemName)) {
                    ref = scanComplexContent(name, el, elFromQual);
                } else {
                	String type = "simple";
                	if ("all".equalsIgnoreCase(elemName))
                		type = Type.ALL;
                	else if ("choice".equalsIgnoreCase(elemName))
                		type = Type.CHOICE;
                	else if ("sequence".equalsIgnoreCase(elemName))
                		type = Type.SEQUENCE;
                	else if ("anyAttribute".equalsIgnoreCase(elemName))
                		type = null;
                	if (type != null) {
                    	tag = new Type(name, type, null, elFromQual, currNs2Pref);
                		scanComplexTypes(el, tag);
                    	ref = tag;
                	}
                }
            }
		}
		return ref;
	}

    /**
     * Scans one schema: starts fresh current prefix maps that ElementIterator fills from xmlns
     * declarations, reads elementFormDefault, adds each top-level complexType, simpleType and
     * element to types with its index, and collects imports. Each import location is read at most
     * once per instance, which also ends import cycles.
     */
    private void scanTypesSchema(Element types) throws SAXException {
        Type ref;
        if (types.hasChildNodes()) {
            // Registers the xsi prefix for the XML Schema instance namespace in the global maps.
            globNs2Pref.put(
            	"http://www.w3.org/2001/XMLSchema-instance", "xsi");
            globPref2ns.put(
            	"xsi", "http://www.w3.org/2001/XMLSchema-instance");
            currNs2Pref = new HashMap<String, String>();
            currPref2ns = new HashMap<String, String>();
            schemaElemFormQual = "qualified".equals(types.getAttribute("elementFormDefault"));
            final List<String> imports = new ArrayList<String>();
            final ElementIterator it = new ElementIterator(types);
            for (Element el; (el = it.next()) != null;) {
                final boolean isImport = "import".equalsIgnoreCase(el.getLocalName());
                if (isImport) {
                    String code = el.getAttribute("schemaLocation");
                    if (code.length() > 0 && ! wsdlImports.contains(code)) {
                        wsdlImports.add(code);
                        imports.add(code);
                    }
                    ref = null;
                } else if ("complexType".equalsIgnoreCase(el.getLocalName())) {
                	ref = scanComplexTypes(el, getElementFormQualified(el));
                } else if ("simpleType".equalsIgnoreCase(el.getLocalName())) {
                	ref = scanSimpleTypes(el, getElementFormQualified(el));
                } else if ("element".equalsIgnoreCase(el.getLocalName())) {
                	ref = getType(el, getElementFormQualified(el));
                } else {
                    ref = null;
                }
                if (ref != null) {
                    if (types().contains(ref))
                        warning("duplicate type: '" +
                                nodeToString(el) + "'");
                    types().add(ref);
                    // typeIndex equals the list size after adding, so the first top-level type
                    // gets 1.
                    ref.setTypeIndex(types().size());
                } else {
                    if (! isImport)
                        warning("type undefined: '" +
                                nodeToString(el) + "'");
                }
            }
            // Cleared before the imports so that WSDL-level code after this schema uses the global
            // maps again.
            currNs2Pref = null;
            currPref2ns = null;
            // Only documents whose root is schema are scanned; read and parser-configuration
            // failures become warnings, while SAX errors propagate.
            for (String uri : imports) {
                try {
                    uri = resolveLocation(uri);
                    Element types2 = openXml(uri);
                    if ("schema".equalsIgnoreCase(types2.getLocalName()))
                        scanTypesSchema(types2);
                } catch(ParserConfigurationException e) {
                    warning(e.getMessage());
                } catch(IOException e) {
                    warning(e.getMessage());
                }
            }
        }
    }
    
    /**
     * A URL is kept as it is; a relative file name is taken from the WSDL's directory when the
     * WSDL was given as an existing file.
     */
    private String resolveLocation(String loc) {
        try {
            new URL(loc);
            return loc;
        } catch (MalformedURLException e) {
            // not a URL, handled as a file name below
        }
        // A relative name is resolved against the WSDL's directory only when the WSDL uri names an
        // existing file; otherwise the name is returned unchanged.
        final File f = new File(this.uri);
        if (! new File(loc).isAbsolute() && f.isFile() && f.getParent() != null)
            return f.getParent() + File.separator + loc;
        return loc;
    }

    /**
     * Scans each schema child of a WSDL types element; other children are ignored.
     */
    private void scanTypes(Node root) throws SAXException {
        if (root.hasChildNodes()) {
            final ElementIterator it = new ElementIterator(root);
            for (Element el; (el = it.next()) != null;) {
                if ("schema".equalsIgnoreCase(el.getLocalName()))
                    scanTypesSchema(el);
            }
		}
	}

	/**
	 * Adds a Message for a named message element before its parts are read, and one part per part
	 * child through getType, using the last schema's elementFormDefault. A nameless message is
	 * skipped and one without children is only reported.
	 */
	private void scanMessage(Element root) throws SAXException {
		final String name = root.getAttribute("name");
		if (name == null || name.length() == 0) {
			warning("<message> without name: " + nodeToString(root));
			return;
		}
		Type el;
		if (! root.hasChildNodes())
			warning("<message> without part(s): " + nodeToString(root));
		else {
			final Message msg = new Message(name);
			messages().add(msg);
			final ElementIterator it = new ElementIterator(root);
			for (Element part; (part = it.next()) != null;)
			{
				if ("part".equalsIgnoreCase(part.getLocalName())) {
					el = getType(part, schemaElemFormQual);
					if (el != null)
						msg.addPart(el);
					else
						warning("type undefined: '" + nodeToString(part) + "'");
				}
			}
		}
	}
    
    /**
     * Builds an Operation from a portType operation; its name is read as a qualified name, so an
     * unprefixed name takes targetNamespace and uriPfx is that URI's global prefix, if any. Each
     * child with a message attribute adds a parameter keyed by the child's local name; findMessage
     * only sees messages scanned earlier, so a later or missing message leaves msg null.
     */
    private Operation scanOperation(Element root) throws SAXException {
        Operation result;
        FullName name = getUriAndNameFromAttr(root, "name");
        if (name == null)
            throw new SAXException("<operation> without name");
        String other = null;
        if (name.uri != null)
            other = globNs2Pref.get(name.uri);
        result = new Operation(name.uri, other, name.name);
        if (root.hasChildNodes()) {
            final ElementIterator it = new ElementIterator(root);
            for (Element part; (part = it.next()) != null;)
            {
                final String localName = part.getLocalName();
                FullName msg = getUriAndNameFromAttr(part, "message");
                if (msg != null) {
                    final Message tmp = findMessage(messages(), msg.name);
                    result.addParams(localName, tmp);
                }
            }
        }
        return result;
    }
    
    /**
     * Linear search by local name; returns the first match or null.
     */
    private static Message findMessage(List<Message> messages, String name) {
        for (Message msg : messages) {
            if (name.equals(msg.name))
                return msg;
        }
        return null;
    }
    
    /**
     * Registers the port type before its operations are scanned; an unnamed portType throws.
     */
    private void scanPortType(Element root) throws SAXException {
		final String name = root.getAttribute("name");
		if (name == null || name.length() == 0)
            throw new SAXException("<portType> without name");
        PortType obj = new PortType(name);
        portTypes.add(obj);
        if (root.hasChildNodes()) {
            final ElementIterator it = new ElementIterator(root);
            for (Element part; (part = it.next()) != null;)
            {
                if ("operation".equalsIgnoreCase(part.getLocalName())) {
                    final Operation op = scanOperation(part);
                    obj.addOperation(op);
                }
            }
        }
    }
        
    /**
     * Copies style and transport from the soap:binding child; a missing or non-SOAP-HTTP transport
     * is only a warning here, and generateCopyfiles later skips such bindings.
     */
    private void scanBinding2(Element root, Binding binding)
        throws SAXException
    {
        final String style = root.getAttribute("style");
		final String transport = root.getAttribute("transport");
		if (transport == null || transport.length() == 0)
            warning("Missing 'transport' attribute");
        else if (! NS_SOAPHTTP.equals(transport))
            warning("Invalid 'transport' value: " + transport);
        binding.setStyle(style);
        binding.setTransport(transport);
    }
    
    /**
     * Creates the Binding, which needs its port type already scanned, then reads the soap:binding
     * child and each operation child. An operation that comes before the soap:binding child sees
     * style still null and is treated as document style.
     */
    private void scanBinding(Element root) throws SAXException {
        String name = root.getAttribute("name");
        FullName typ = getUriAndNameFromAttr(root, "type");
        Binding bind = new Binding(name, typ, portTypes());
        bindings().add(bind);
        if (root.hasChildNodes()) {
            final ElementIterator it = new ElementIterator(root);
            for (Element part; (part = it.next()) != null;)
            {
                name = part.getLocalName();
                if ("binding".equalsIgnoreCase(name))
                    scanBinding2(part, bind);
                else if ("operation".equalsIgnoreCase(name)) {
					scanOperation2(part, bind.portType,
							"rpc".equalsIgnoreCase(bind.style));
				}
            }
        }
    }
    
    /**
     * Applies one binding operation to the first port-type operation of the same name. For each
     * child whose name matches a parameter key, a soap body marks the message encoded when use is
     * encoded with the SOAP encoding style, and a header sets hdr, marked the same way, and the
     * parameter namespace; in rpc style both also assign the prefix through setRpcURI.
     */
    private void scanOperation2(Element root, PortType portType, boolean isRpc)
        throws SAXException
    {
    	if (portType != null && root.hasChildNodes()) {
    		String name = root.getAttribute("name");
    		for (Operation oper : portType.operations) {
    			if (! oper.name.equals(name))
    				continue;
    			final ElementIterator it = new ElementIterator(root);
    			for (Element part; (part = it.next()) != null;)
    			{
    				name = part.getLocalName();
    				for (Operation.Param param : oper.params) {
    					if (param.key.equals(name)) {
    						if (part.hasChildNodes()) {
    							final ElementIterator it2 = new ElementIterator(part);
    							for (Element part2; (part2 = it2.next()) != null;)
    							{
    								name = part2.getLocalName();
    								if ("body".equals(name)) {
    									if (NS_SOAPENC.equals(part2.getAttribute("encodingStyle")) &&
    											"encoded".equals(part2.getAttribute("use")))
    									{
    										param.msg.encoded = true;
    									}
                                        if (isRpc)
                                            setRpcURI(param, part2);
    								} else if ("header".equals(name)) {
    									final FullName msgName =
    										getUriAndNameFromAttr(part2, "message");
    									if (msgName != null) {
    										param.hdr =
    											findMessage(messages(), msgName.name);
    										if (param.hdr != null) {
    											if (NS_SOAPENC.equals(part2.getAttribute("encodingStyle")) &&
    													"encoded".equals(part2.getAttribute("use")))
    											{
    												param.hdr.encoded = true;
    											}
    											// The header's namespace is stored even in document
    											// style, where it gets no prefix.
    											param.uri = part2.getAttribute("namespace");
                                                if (isRpc)
                                                    setRpcURI(param, part2);
    										}
    									}
    								}
    							}
    						}
    						break;
    					}
    				}
    			}
    			break;
    		}
    	}
    }
    
    /**
     * Stores the namespace attribute on the parameter and picks its prefix. Input reuses a known
     * prefix or creates nsN; output always takes a fresh nsN and maps it to the URI but leaves an
     * existing URI -> prefix entry alone. For example input with URI U gets ns0, and output with U
     * then gets ns1 while U still maps to ns0.
     */
    private void setRpcURI(Operation.Param param, Element elem) {
        param.uri = elem.getAttribute("namespace");
        if (param.uri != null && param.uri.length() > 0) {
            String pfx;
            if ("output".equals(param.key)) {
                pfx = "ns" + (nsProg++);
                if (! globNs2Pref.containsKey(param.uri))
                    globNs2Pref.put(param.uri, pfx);
                globPref2ns.put(pfx, param.uri);
            } else {
                pfx = globNs2Pref.get(param.uri);
                if (pfx == null) {
                    pfx = "ns" + (nsProg++);
                    globNs2Pref.put(param.uri, pfx);
                    globPref2ns.put(pfx, param.uri);
                }
            }
            param.uriPfx = pfx;
        }
    }
    
    private List<Type> types() {
        return types;
    }

    private List<Message> messages() {
        return messages;
    }
    
    private List<PortType> portTypes() {
        return portTypes;
    }
    
    private List<Binding> bindings() {
        return bindings;
    }
    
    /**
     * Adds to the existing sizes; must be called before generateCopyfiles because scanAttribute
     * reads them during parsing.
     */
    public void setArraySizes(Map<String, Integer> arraySizes) {
        this.arraySizes.putAll(arraySizes);
    }
    
    /**
     * Resolves references among top-level types first and then in each message's parts, and writes
     * code for every operation of each SOAP-over-HTTP binding. Operations with the same name
     * overwrite each other in the result while keeping the first position.
     */
    private Map<String, StringBuilder> generateCopyfiles(Node root)
		throws SAXException, IOException, ParserConfigurationException
	{
        scanRoot(root);
        doReference(types(), types());
        for (Message msg : messages()) {
            doReference(types(), msg.parts);
        }
        final Map<String, StringBuilder> map = new LinkedHashMap<String, StringBuilder>();
        for (Binding bind : bindings()) {
            final PortType portType = bind.portType;
            final boolean isRpc = bind.style != null && bind.style.equals("rpc");
            if (portType != null && NS_SOAPHTTP.equals(bind.transport)) {
                for (Operation op : portType.operations) {
                    final StringBuilder out = new StringBuilder();
                    op.getCode(out, portType.name, isRpc);
    			    if (out.length() > 0)
    			        map.put(op.name,  out);
    			}
            }
        }
        return map;
	}

	/**
	 * Requires a definitions root, records its targetNamespace, and dispatches each child by local
	 * name. A WSDL import is parsed and scanned recursively into the same lists, once per
	 * location. Child order matters: messages must precede the port types that name them, and port
	 * types the bindings that use them.
	 */
	private void scanRoot(Node root)
        throws SAXException, IOException, ParserConfigurationException
    {
        final Element mainRoot;
	    if (root.getNodeType() != Node.ELEMENT_NODE ||
            ! "definitions".equalsIgnoreCase(root.getLocalName()))
        {
            throw new SAXException(
            	"Invalid root element: expected <definitions> found <" + root.getLocalName() + ">");
        }
	    mainRoot = (Element)root;
	    targetNamespace = mainRoot.getAttribute("targetNamespace");
	    if (root.hasChildNodes()) {
	        final ElementIterator it = new ElementIterator(root);
    		for (Element el; (el = it.next()) != null;)
	    	{
                final String elemName = el.getLocalName();
                if ("types".equalsIgnoreCase(elemName)) {
		    		scanTypes(el);
                } else if ("message".equalsIgnoreCase(elemName)) {
		    		scanMessage(el);
                } else if ("portType".equalsIgnoreCase(elemName)) {
		    		scanPortType(el);
                } else if ("binding".equalsIgnoreCase(elemName)) {
		    		scanBinding(el);
                } else if ("import".equalsIgnoreCase(elemName)) {
                    String code = el.getAttribute("location");
                    if (code.length() > 0 && ! wsdlImports.contains(code)) {
                        wsdlImports.add(code);
                        scanRoot(openXml(resolveLocation(code)));
                    }
                }
			}
		}
	}
    
    /**
     * Prints bindings, port types, messages and types to standard output.
     */
    public void debug() {
        for (Binding bind : bindings())
            System.out.println(bind);
        for (PortType portType : portTypes)
            System.out.println(portType);
        for (Message msg : messages())
            System.out.println(msg);
        for (Type trp : types())
            System.out.println(trp);
    }
    
	/**
	 * Resolves references and extensions that have no reference yet through lookFor, sets the
	 * found type's parent to the referring node, and lends the found type's prefix map to a node
	 * without one; extensions and other nodes are then searched through their components. A found
	 * type is shared, so its parent points to the last node that resolved to it.
	 */
	private static void doReference(List<Type> types, List<Type> parts) {
		for (Type part : parts) {
			if (part.reference == null && (part.type == Type.REFERENCE || part.type == Type.EXTENSION)) {
				part.reference = lookFor(types, part);
				if (part.reference != null) {
					part.reference.parent = part;
					if (part.ns2Pref == null)
						part.ns2Pref = part.reference.ns2Pref;
				}
                if (part.type == Type.EXTENSION && part.components != null)
                    doReference(types, part.components);
			} else {
                if (part.components != null)
                    doReference(types, part.components);
			}
		}
	}
    
    /**
     * Walks the parent chain of part; true when type is part itself or one of its ancestors.
     */
    private static boolean isSameOrAncestor(Type type, Type part) {
		while (part != null) {
			if (type == part)
				return true;
			part = part.parent;
		}
    	return false;
    }
    
    /**
     * Finds the top-level type named by part.typeName, skipping part and its ancestors. A match
     * where both have a typeName with the same URI is preferred over a name-only match; in each
     * pass the first match with a higher typeIndex than part's is returned at once, else the last
     * match. Message parts have index 0 and get the first match; a node at index 2 with candidates
     * at 1 and 4 gets the one at 4.
     */
    private static Type lookFor(List<Type> types, Type part) {
        final FullName typ = part.typeName;
        Type result = null;
        for (Type tmp : types) {
            if (isSameOrAncestor(tmp, part))
                continue;
            if (tmp.name.equals(typ.name)) {
                if (tmp.typeName != null && part.typeName != null) {
                    if (tmp.typeName.uri.equals(part.typeName.uri)) {
                        result = tmp;
                        if (part.typeIndex < tmp.typeIndex)
                            return result;
                    }
                }
            }
        }
        if (result != null)
            return result;
        for (Type tmp : types) {
            if (isSameOrAncestor(tmp, part))
                continue;
            if (tmp.name.equals(typ.name)) {
                result = tmp;
                if (part.typeIndex < tmp.typeIndex)
                    return result;
            }
        }
        return result;
    }
    
    /**
     * Dynamic occurs clauses are the ones getOccurs builds with "dynamic capacity".
     */
    private static boolean isOccursDynamic(String occurs) {
        return occurs != null && occurs.startsWith("dynamic");
    }
    
    /**
     * Renders an element's tag and attributes, without children, for warning text.
     */
    private static String nodeToString(Node node) {
        StringBuilder out = new StringBuilder();
        out.append('<');
        if (node instanceof Element) {
            final Element tmp = (Element)node;
            out.append(tmp.getTagName());
            final NamedNodeMap lst = tmp.getAttributes();
            for (int i = 0; i < lst.getLength(); i++) {
                final Attr att = (Attr)lst.item(i);
                out.append(" ").append(att.getName()).append("=\"").
                    append(att.getValue()).append("\"");
            }
        } else {
            out.append(node.getNodeName());
        }
        out.append('>');
        return out.toString();
    }
}
