/*
 * Bridges a SAX parser to a compiled program's XML PARSE processing procedure, and builds XML text
 * from data items for XML GENERATE. For parsing, the instance is both the content handler and the
 * lexical handler. Each callback writes a fixed-width event name into event, the event's text into
 * text and a code into code, then runs the procedure. A procedure that sets code to -1 ends the
 * parse by throwing a shared exception, and error callbacks go through procException, which also
 * fills errmsg. The static generate methods walk an item's children and table occurrences
 * recursively, escaping values, and store the result in the target item with overflow reporting.
 */
package com.veltera.rts;

import java.io.IOException;
import java.io.StringReader;
import java.util.Enumeration;

import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.DefaultHandler;

public class XMLParseGenerate extends DefaultHandler implements
		LexicalHandler {

	/**
	 * Indexes into events: each constant equals its name's position in that array, so the two
	 * lists must be kept in the same order.
	 */
	final static int START_OF_DOCUMENT = 0;
	final static int VERSION_INFORMATION = 1;
	final static int ENCODING_DECLARATION = 2;
	final static int STANDALONE_DECLARATION = 3;
	final static int DOCUMENT_TYPE_DECLARATION = 4;
	final static int COMMENT = 5;
	final static int START_OF_ELEMENT = 6;
	final static int ATTRIBUTE_NAME = 7;
	final static int ATTRIBUTE_CHARACTERS = 8;
	final static int ATTRIBUTE_CHARACTER = 9;
	final static int ATTRIBUTE_NATIONAL_CHARACTER = 10;
	final static int END_OF_ELEMENT = 11;
	final static int PROCESSING_INSTRUCTION_TARGET = 12;
	final static int PROCESSING_INSTRUCTION_DATA = 13;
	final static int CONTENT_CHARACTERS = 14;
	final static int CONTENT_CHARACTER = 15;
	final static int CONTENT_NATIONAL_CHARACTER = 16;
	final static int START_OF_CDATA_SECTION = 17;
	final static int END_OF_CDATA_SECTION = 18;
	final static int UNKNOWN_REFERENCE_IN_ATTRIBUTE = 19;
	final static int UNKNOWN_REFERENCE_IN_CONTENT = 20;
	final static int END_OF_DOCUMENT = 21;
	final static int EXCEPTION = 22;

	/**
	 * Event names are padded with blanks to 30 characters so event always receives a fixed-width
	 * value; getBytes() uses the platform default charset.
	 */
	final static byte[][] events = {
			"START-OF-DOCUMENT             ".getBytes(),
			"VERSION-INFORMATION           ".getBytes(),
			"ENCODING-DECLARATION          ".getBytes(),
			"STANDALONE-DECLARATION        ".getBytes(),
			"DOCUMENT-TYPE-DECLARATION     ".getBytes(),
			"COMMENT                       ".getBytes(),
			"START-OF-ELEMENT              ".getBytes(),
			"ATTRIBUTE-NAME                ".getBytes(),
			"ATTRIBUTE-CHARACTERS          ".getBytes(),
			"ATTRIBUTE-CHARACTER           ".getBytes(),
			"ATTRIBUTE-NATIONAL-CHARACTER  ".getBytes(),
			"END-OF-ELEMENT                ".getBytes(),
			"PROCESSING-INSTRUCTION-TARGET ".getBytes(),
			"PROCESSING-INSTRUCTION-DATA   ".getBytes(),
			"CONTENT-CHARACTERS            ".getBytes(),
			"CONTENT-CHARACTER             ".getBytes(),
			"CONTENT-NATIONAL-CHARACTER    ".getBytes(),
			"START-OF-CDATA-SECTION        ".getBytes(),
			"END-OF-CDATA-SECTION          ".getBytes(),
			"UNKNOWN-REFERENCE-IN-ATTRIBUTE".getBytes(),
			"UNKNOWN-REFERENCE-IN-CONTENT  ".getBytes(),
			"END-OF-DOCUMENT               ".getBytes(),
			"EXCEPTION                     ".getBytes(), };
	final private boolean versionOn = false;
	final private boolean standaloneOn = false;

	final private ICobolVar code;
	final private ICobolVar event;
	final private ICobolVar text;
	final private ICobolVar errmsg;
	/**
	 * The source item's text is captured once at construction, so later changes to the item don't
	 * affect the parse; procException measures error offsets in this string.
	 */
	private String source;
	/**
	 * Thrown by progProcess when the procedure sets code to -1; it wraps no exception, so parse()
	 * rethrows it as an XMLException.
	 */
	final private SAXException stopParsing = new SAXException(""); // to stop
																	// running
																	// parse
	private SAXParser saxParser;
	/**
	 * Run once per event by processing(); it reads event, text and code, and may set code to -1 to
	 * stop.
	 */
	private Runnable procedure;
	private Schema schema; // VALIDATING, or null

	private String version; // from setDocumentLocator
	private String encoding; // -----"----------
	private String standalone; // set delayed

	/**
	 * The five-argument form leaves procedure null, so with it processing() has to be overridden
	 * before any event arrives.
	 */
	public XMLParseGenerate(ICobolVar source_, ICobolVar code_, ICobolVar event_,
			ICobolVar text_, ICobolVar errmsg_) {
		source = source_.toStringNoGui();
		code = code_;
		event = event_;
		text = text_;
		errmsg = errmsg_;
	}

	/** The form the compiler writes: the processing procedure is performed for each event. */
	public XMLParseGenerate(ICobolVar source_, int encoding_, ICobolVar code_, ICobolVar event_,
			ICobolVar text_, ICobolVar errmsg_, Runnable procedure_) {
		this(source_, code_, event_, text_, errmsg_);
		procedure = procedure_;
	}

	/**
	 * Runs one parse of source with this object as content, error and lexical handler; every event
	 * reaches the procedure synchronously before parse returns.
	 */
	public void parse() {
		final SAXParserFactory factory = RtsUtil.newSAXParserFactory();
		try {
			// A null schema leaves validation off; the parse(schema) forms set it first.
			factory.setSchema(schema);
			saxParser = factory.newSAXParser();
			// Registering the lexical handler routes comments, CDATA boundaries and the DOCTYPE to
			// the methods below; content and error callbacks come through the handler passed to
			// parse.
			saxParser.getXMLReader().setProperty(
					"http://xml.org/sax/properties/lexical-handler", this);
			saxParser.parse(new InputSource(new StringReader(source)), this);
		} catch (IOException e) {// should not occur !!!
			throw new VelteraRuntimeException(e);
		} catch (ParserConfigurationException e) {// should not occur !!!
			throw new VelteraRuntimeException(e);
		} catch (SAXException e) {
			// Unwraps an exception carried inside the SAXException. One raised from a callback,
			// such as stopParsing (which carries none), stays a SAXException and becomes an
			// XMLException; any other cause becomes a VelteraRuntimeException.
			Exception se = e;
			final Exception e1 = e.getException();
			if (e1 != null) {
				se = e1;
			}
			if (se instanceof SAXException) {
				throw new XMLException(se);
			}
			throw new VelteraRuntimeException(se);
		}
	}

	/** XML PARSE … VALIDATING WITH an item: the schema is the item's text. */
	public void parse(String schema_) {
		parse(new StreamSource(new StringReader(schema_)));
	}

	/** XML PARSE … VALIDATING WITH FILE: the schema is read from the file. */
	public void parse(java.io.File schema_) {
		parse(new StreamSource(schema_));
	}

	/** Validation errors reach error() as EXCEPTION events, as other parse errors do. */
	private void parse(StreamSource schema_) {
		try {
			// Schema compile errors are thrown as XMLException before any event is produced.
			schema = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(schema_);
		} catch (SAXException e) {
			throw new XMLException(e);
		}
		parse();
	}

	/**
	 * Public so that a subclass can supply the processing another way; the base form runs the
	 * procedure given to the constructor.
	 */
	public void processing() {
		procedure.run();
	}

	private void progProcess(int p) throws SAXException {
		// Code is set before the procedure runs, so the procedure sees 0 for ordinary events and
		// 1, 10 or 100 for exceptions; after it returns, -1 aborts the parse.
		code.set(p);
		processing();
		if (code.toint() == -1) {
			throw stopParsing;
		}
	}

	// reads the standalone feature once, on first need
	private void setStandalone() {
		if (standalone == null) {
			try {
				// Asks the reader for the is-standalone feature; any failure records "unknown",
				// and the non-null value stops later lookups.
				standalone = saxParser.getXMLReader().getFeature(
						"http://xml.org/sax/features/is-standalone") ? "yes"
						: "no";
			} catch (Throwable e) {
				standalone = "unknown";
			}
		}
	}

	/***************************************************************************
	 * * DefaultHandler implementation
	 **************************************************************************/
	public void setDocumentLocator(Locator locator) {
		try {
			// getDeclaredMethod only finds methods declared on the locator's own class; any
			// failure leaves the field null, which skips the ENCODING-DECLARATION event later.
			version = locator.getClass().getDeclaredMethod("getXMLVersion",
					null).invoke(locator, null).toString();
		} catch (Throwable e) { // no problem, version not available
		}
		try {
			encoding = locator.getClass().getDeclaredMethod("getEncoding", null)
					.invoke(locator, null).toString();
		} catch (Throwable e) { // no problem, encoding not available
		}
	}

	public void startDocument() throws SAXException {
		super.startDocument();
		// First event: xml-event = START-OF-DOCUMENT
		event.set(events[START_OF_DOCUMENT]);
		// The START-OF-DOCUMENT text is the whole source document.
		text.set(source);
		progProcess(0);

		// Next event: xml-event = ENCODING-DECLARATION
		if (encoding != null) {
			event.set(events[ENCODING_DECLARATION]);
			text.set(encoding);
			progProcess(0);
		}
	}

	// just ignore
	public void notationDecl(String name, String publicId, String systemId)
			throws SAXException {
		super.notationDecl(name, publicId, systemId);
	}

	// just ignore
	public void unparsedEntityDecl(String name, String publicId,
			String systemId, String notationName) throws SAXException {
		super.notationDecl(name, publicId, systemId);
	}

	public void endDocument() throws SAXException {
		// END-OF-DOCUMENT carries no text, so the previous event's text is cleared.
		text.set("");
		event.set(events[END_OF_DOCUMENT]);
		progProcess(0);
	}

	// just ignore
	public void startPrefixMapping(String prefix, String uri)
			throws SAXException {
		super.startPrefixMapping(prefix, uri);
	}

	// just ignore
	public void endPrefixMapping(String prefix) throws SAXException {
		super.endPrefixMapping(prefix);
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		setStandalone();
		text.set(qName);
		event.set(events[START_OF_ELEMENT]);
		progProcess(0);

		// attributes qualified-name + value
		final int len = attributes.getLength();
		if (len > 0) {
			for (int i = 0; i < len; i++) {
				text.set(attributes.getQName(i));
				event.set(events[ATTRIBUTE_NAME]);
				progProcess(0);
				text.set(attributes.getValue(i));
				event.set(events[ATTRIBUTE_CHARACTERS]);
				progProcess(0);
			}
		}
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Also fires for empty elements, right after START-OF-ELEMENT and its attribute events.
		text.set(qName);
		event.set(events[END_OF_ELEMENT]);
		progProcess(0);
	}

	public void characters(char ch[], int start, int length)
			throws SAXException {
		// Chunks that are only whitespace produce no event; this includes zero-length chunks,
		// where i equals length 0 at once.
		int i = 0;
		for (; i < length; i++) {
			if (!(Character.isWhitespace(ch[i + start])))
				break;
		}
		if (i == length) { // only whitespace
			return;
		}

		// A chunk of exactly one markup character is taken as coming from a reference and gives
		// CONTENT-CHARACTER. A two-character chunk starting with a high surrogate (0xD800 to
		// 0xDBFF) is taken as one supplementary character and gives CONTENT-NATIONAL-CHARACTER.
		// Anything else gives CONTENT-CHARACTERS.
		boolean isCharRef = false;
		if (length == 2) {
			if (ch[start] >= 0xd800 && ch[start] <= 0xdbff)
				isCharRef = true;
		} else if (length == 1) {
			if (ch[start] == '&' || ch[start] == '\'' || ch[start] == '\"'
					|| ch[start] == '<' || ch[start] == '>')
				isCharRef = true; // SAX does not notify char refs...
		}
		if (!isCharRef) {
			event.set(events[CONTENT_CHARACTERS]);
			text.set(new String(ch, start, length));
		} else if (length == 2) {
			event.set(events[CONTENT_NATIONAL_CHARACTER]);
			text.set(new String(ch, start, length));
		} else { // 1
			event.set(events[CONTENT_CHARACTER]);
			text.set(new String(ch, start, length));
		}
		progProcess(0);
	}

	// just ignore
	public void ignorableWhitespace(char[] ch, int start, int length)
			throws SAXException {
		super.ignorableWhitespace(ch, start, length);
	}

	/**
	 * One processing instruction yields two events: PROCESSING-INSTRUCTION-TARGET, then
	 * PROCESSING-INSTRUCTION-DATA.
	 */
	public void processingInstruction(String target, String data)
			throws SAXException {
		text.set(target);
		event.set(events[PROCESSING_INSTRUCTION_TARGET]);
		progProcess(0);
		text.set(data);
		event.set(events[PROCESSING_INSTRUCTION_DATA]);
		progProcess(0);
	}

	// just ignore
	public void skippedEntity(String name) throws SAXException {
		super.skippedEntity(name);
	}

	void procException(SAXParseException exception, int code) throws SAXException {
		final String lineSeparator = System.getProperty("line.separator",
				"\n");
		final int ls_len = lineSeparator.length();
		int linenum = exception.getLineNumber();
		int col = exception.getColumnNumber();
		int i = 0;
		int lineStart = 0;
		for (i = 1; i < linenum; i++) {
			lineStart = source.indexOf(lineSeparator, lineStart);
			if (lineStart < 0)
				break;
			lineStart += ls_len;
		}
		i = lineStart + col - 1;
		// An offset of 0 or below gives empty text; one at or past the end gives the whole source.
		if (i > 0) {
			if (i < source.length()) {
				text.set(source.substring(0, i));
			} else {
				text.set(source);
			}
		} else {
			text.set("");
		}
		errmsg.set("(" + linenum + ":" + col + ") " + exception.getMessage());
		event.set(events[EXCEPTION]);
		progProcess(code);
		// Returning lets parsing go on when the procedure reset code to 0, and always for fatal
		// errors (code 100). Otherwise the SAXException wrapping the error ends the parse and
		// reaches parse() as an XMLException.
		if (this.code.toint() == 0 || code >= 100) {
			// 'parse' methods does not throw exception, therefore we must stop
			// parsing in some way
			// processing does this by setting code to -1
		} else {
			throw new SAXException(exception); // error, fatal error
		}
	}

	public void warning(SAXParseException exception) throws SAXException {
		procException(exception, 01/* 1 */);
	}

	public void error(SAXParseException exception) throws SAXException {
		procException(exception, 10);
	}

	public void fatalError(SAXParseException exception) throws SAXException {
		procException(exception, 100);
	}

	// LexicalHandler
	public void comment(char[] ch, int start, int length) throws SAXException {
		setStandalone();
		text.set(new String(ch, start, length));
		event.set(events[COMMENT]);
		progProcess(0);
	}

	public void startCDATA() throws SAXException {
		setStandalone();
		// CDATA boundaries carry the literal delimiters as text; the section's content arrives
		// between them through characters().
		text.set("<![CDATA[");
		event.set(events[START_OF_CDATA_SECTION]);
		progProcess(0);
	}

	public void endCDATA() throws SAXException {
		text.set("]]>");
		event.set(events[END_OF_CDATA_SECTION]);
		progProcess(0);
	}

	/**
	 * Entity boundaries produce no event.
	 */
	public void startEntity(String name) throws SAXException {
	}

	public void endEntity(String name) throws SAXException {
	}

	/**
	 * Builds a DOCTYPE text from the name and whichever of the public and system ids are present;
	 * only these parts go into the text.
	 */
	public void startDTD(String name, String publicId, String systemId)
			throws SAXException {
		setStandalone();
		if (publicId != null) {
			if(systemId != null) {
				text.set("<!DOCTYPE " + name + " PUBLIC \"" + publicId + "\" \""
						+ systemId + "\">'");
			} else {
				text.set(
						"<!DOCTYPE " + name + " PUBLIC \"" + publicId + "\">'");
			}
		} else {
			if (systemId != null) {
				text.set("<!DOCTYPE " + name + " SYSTEM \"" + systemId + "\">'");
			} else {
				text.set("<!DOCTYPE " + name + ">'");
			}
		}
		event.set(events[DOCUMENT_TYPE_DECLARATION]);
		progProcess(0);
	}

	public void endDTD() throws SAXException {
	}

	// ---------------------
	// generate
	public static void generate(ICobolVar xml, ICobolVar data, ICobolVar code) {
		// These overloads fill in defaults down to the seven-argument form: no axis, no errmsg,
		// encoding 0 and no XML declaration.
		generate(xml, data, (int[]) null, code);
	}

	public static void generate(ICobolVar xml, ICobolVar data, int[] axis,
			ICobolVar code) {
		generate(xml, data, axis, code, null);
	}

	public static void generate(ICobolVar xml, ICobolVar data, int[] axis,
			ICobolVar code, ICobolVar errmsg) {
		generate(xml, data, axis, code, errmsg, 0, false);
	}

	/** The form the compiler writes; with xmlDecl the text starts with an XML declaration. */
	public static void generate(ICobolVar xml, ICobolVar data, int[] axis,
			ICobolVar code, ICobolVar errmsg, int encoding, boolean xmlDecl) {
		final StringBuffer buffer = new StringBuffer();
		if (xmlDecl) {
			// Functions.CCSIDs maps the encoding number to a name; when none is found, the
			// declaration omits the encoding attribute.
			final String cs = Functions.CCSIDs.get(encoding);
			buffer.append(cs != null ? "<?xml version=\"1.0\" encoding=\"" + cs + "\"?>" : "<?xml version=\"1.0\"?>");
		}
		// The root call has no subscripts; axis supplies fixed leading subscripts when the data
		// item is a table element.
		scanElement(data, null, buffer, "", axis);
		xml.set(buffer.toString(), false);

		// code receives the generated length capped at the target size; e.g. 120 generated
		// characters into a 100-character item give 100, errmsg 400 and an XMLException, with code
		// and the target already set before the throw.
		int dLen = xml.length();
		int sLen = buffer.length();
		if (sLen > dLen) {
			sLen = dLen;
		}
		if (code != null) {
			code.set(sLen);
		}
		if (buffer.length() > xml.length()) {
			if (errmsg != null) {
				errmsg.set(400);
			}
			throw new XMLException(new SAXException("Buffer overflow"));
		}
		// errmsg 0 marks success.
		if (errmsg != null) {
			errmsg.set(0);
		}
	}

	/**
	 * Removes trailing blanks only, so leading blanks stay; an all-blank or empty value returns a
	 * single blank, so a leaf element is never empty: "AB  " gives "AB", "   " gives " ".
	 */
	private static String myTrim(ICobolVar var) {
		final String s = var.toStringNoGui();
		for (int i = s.length() - 1; i >= 0; i--) {
			if (s.charAt(i) != ' ') {
				return s.substring(0, i + 1);
			}
		}
		return " ";
	}

	/**
	 * Expands table dimensions into one writeElement call per occurrence, with subscripts running
	 * from 1 to each dimension's size; ix holds the subscripts chosen so far and init_ix fixes the
	 * leading ones. E.g. dimensions {2,3} with no axis write six occurrences:
	 * (1,1),(1,2),(1,3),(2,1),(2,2),(2,3).
	 */
	private static void scanElement(ICobolVar var, int[] ix, StringBuffer buffer,
			String indent, int[] init_ix) {
		int[] dim = var.getDimensions();
		if (ix == null) {
			if (dim == null) {
				writeElement(var, ix, buffer, indent, init_ix);
			} else {
				// When the axis already covers every dimension, the element is written once at
				// those subscripts.
				final int init_diff = init_ix == null ? 0 : init_ix.length;
				if (dim.length > init_diff) {
					var.getLastDimension();
					// Each level gets a fresh array whose last slot is overwritten on each pass;
					// deeper levels copy it before widening, so earlier subscripts are not
					// clobbered.
					ix = new int[init_diff + 1];
					for (int i = 0; i < init_diff; i++) {
						ix[i] = init_ix[i];
					}
					for (int i = 1; i <= dim[init_diff]; i++) {
						ix[init_diff] = i;
						scanElement(var, ix, buffer, indent, init_ix); // recursion
					}
				} else {
					writeElement(var, init_ix, buffer, indent, init_ix);
				}
			}
		} else {
			// Once every dimension has an index, the occurrence is written; otherwise the index
			// array is widened by one and the next dimension is looped.
			if (ix.length == dim.length) {
				writeElement(var, ix, buffer, indent, init_ix);
			} else {
				final int[] idx = new int[ix.length + 1];
				for (int i = 0; i < ix.length; i++) {
					idx[i] = ix[i];
				}
				ix = idx;
				for (int i = 1; i <= dim[ix.length - 1]; i++) {
					ix[ix.length - 1] = i;
					scanElement(var, ix, buffer, indent, init_ix); // recursion
				}
			}
		}
	}

	/**
	 * Writes one element at subscripts ix, which is null for an unsubscripted item. The tag is the
	 * XML identifier if present, else the item name, and a tag of FILLER writes nothing, not even
	 * children. A leaf writes its trimmed, escaped value; a group writes IS ATTRIBUTE children
	 * into the start tag and the rest recursively between the tags.
	 */
	private static void writeElement(ICobolVar var, int[] ix, StringBuffer buffer,
			String indent, int[] init_ix) {
		final IXMLAttributes attribs = var.getIXMLAttributes();
		String tag = null;
		if (attribs == null || (tag = attribs.getIdentifier()) == null) {
			tag = var.getName();
		}
		var = JSONParseGenerate.valueOf(var); // a named item's one unnamed elementary item is its value, as in XMLStream
		final Enumeration<?> children = var.getChildren();
		if ("FILLER".equals(tag)) {
			return;
		}
		String value = null;
		if (children == null || !children.hasMoreElements()) { // Element has
																// value and no
																// child
			if (ix == null) {
				value = myTrim(var);
			} else {
				value = myTrim(var.intIAt(ix));
			}
			// Normalize value to support markup symbols
			int len = value.length();
			StringBuffer sb = null;
			int i = 0;
			scan: for (; i < len; i++) {
				switch (value.charAt(i)) {
				case '&':
					if (sb == null)
						sb = new StringBuffer(value.substring(0, i));
					sb.append("&amp;");
					break;
				case '<':
					if (sb == null)
						sb = new StringBuffer(value.substring(0, i));
					sb.append("&lt;");
					break;
				case '>':
					if (sb == null)
						sb = new StringBuffer(value.substring(0, i));
					sb.append("&gt;");
					break;
				case '\'':
					if (sb == null)
						sb = new StringBuffer(value.substring(0, i));
					sb.append("&apos;");
					break;
				case '\"':
					if (sb == null)
						sb = new StringBuffer(value.substring(0, i));
					sb.append("&quot;");
					break;
				default:
					if (value.charAt(i) < 32) // control character
						break scan;
					if (sb != null)
						sb.append(value.charAt(i));
					break;
				}
			}
			// A character below 32 stops the scan, and the element is then written under "hex."
			// plus the tag, with the item's raw untrimmed bytes as uppercase two-digit hex; e.g.
			// bytes 0x0A 0x41 give "0A41".
			if (i < len) { // contains invalid char !
				StringBuffer hex = new StringBuffer();
				tag = "hex." + tag;
				final byte[] bytes = (ix == null ? var : var.intIAt(ix)).getBytes();
				for (int k = 0; k < bytes.length; k++) {
					final int b = bytes[k] & 0xff;
					if (b < 16) {
						hex.append("0");
					}
					hex.append(Integer.toHexString(b).toUpperCase());
				}
				value = hex.toString(); // replace string value
			} else {
				if (sb != null) {
					value = sb.toString(); // value:= content of sb
				}
			}
			buffer.append(indent);
			buffer.append("<");
			buffer.append(tag);
			buffer.append(">");
			buffer.append(value);
		} else { // var has child(ren)
			buffer.append(indent);
			buffer.append("<");
			buffer.append(tag);
			// children IS ATTRIBUTE are written in the start tag, the others as elements
			for (Enumeration<?> ea = var.getChildren(); ea.hasMoreElements();) {
				final ICobolVar a = (ICobolVar) ea.nextElement();
				if (a.getIXMLAttributes() != null && a.getIXMLAttributes().isAttribute()) {
					// Attribute values escape & first, so the entities added for < and " are not
					// escaped again.
					buffer.append(" ").append(a.getIXMLAttributes().getIdentifier()).append("=\"").append(myTrim(ix == null ? a
							: a.intIAt(ix)).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")).append("\"");
				}
			}
			buffer.append(">");
			// This second pass over the children turns only non-attribute children into nested
			// elements, with the parent's subscripts; indent stays the same, so generate output
			// has no whitespace between tags.
			final Enumeration<?> ee = var.getChildren();
			while (ee.hasMoreElements()) {
				final ICobolVar v = (ICobolVar) ee.nextElement();
				if (v.getIXMLAttributes() == null || !v.getIXMLAttributes().isAttribute())
					scanElement(v, ix, buffer, indent + "", init_ix); // recursion
			}
			buffer.append(indent);
		}
		// The closing tag is shared by the leaf and group branches.
		buffer.append("</");
		buffer.append(tag);
		buffer.append(">");
	}

}
