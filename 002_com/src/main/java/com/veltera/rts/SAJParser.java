package com.veltera.rts;

import java.io.IOException;
import java.io.Reader;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Simple API for JSON: reads a JSON text and reports it as SAX element events, the way JSON
 * PARSE and JSON files map it onto data items. Each member "name": value is an element name;
 * each item of an array value is one more element of the member's name (its namespace is "array"
 * when the parser is built to mark arrays); a scalar value is the element's characters (null gives
 * none). The members of the outermost object are the first elements, unless a root name is given:
 * then the whole text is inside an element of that name.
 */
public class SAJParser {

	/** Kind of a scalar value. */
	public enum ElementType {
		STRING, NUMERIC, BOOLEAN, NULL
	}

	/** Receiver of the events with the kind of each scalar value. */
	public interface Handler {
		void startElement(String uri, String name, String qName, org.xml.sax.Attributes attrs) throws SAXException;

		void endElement(String uri, String name, String qName) throws SAXException;

		void characters(char[] chars, int offset, int length, ElementType et) throws SAXException;
	}

	private static final String ARRAY_NS = "array";

	private final boolean escapeAnyCharacter;
	private final boolean markArrays;

	private Reader in;
	/**
	 * -2 means nothing is peeked, since Reader.read gives -1 at end of input.
	 */
	private int peeked = -2;
	private int line = 1;
	private Handler handler;

	public SAJParser(boolean escapeAnyCharacter) {
		this(escapeAnyCharacter, false);
	}

	public SAJParser(boolean escapeAnyCharacter, boolean markArrays) {
		this.escapeAnyCharacter = escapeAnyCharacter;
		this.markArrays = markArrays;
	}

	public void parse(Reader reader, final ContentHandler ch, String rootName) throws IOException, SAXException {
		ch.startDocument();
		parse(reader, new Handler() {
			public void startElement(String uri, String name, String qName, org.xml.sax.Attributes attrs)
					throws SAXException {
				ch.startElement(uri, name, qName, attrs);
			}

			public void endElement(String uri, String name, String qName) throws SAXException {
				ch.endElement(uri, name, qName);
			}

			public void characters(char[] chars, int offset, int length, ElementType et) throws SAXException {
				// Null sends no characters, while "" sends zero chars, so a ContentHandler cannot
				// tell them apart.
				if (et != ElementType.NULL)
					ch.characters(chars, offset, length);
			}
		}, rootName);
		ch.endDocument();
	}

	public void parse(Reader reader, Handler h, String rootName) throws IOException, SAXException {
		in = reader;
		handler = h;
		// Reset so the same parser can read another text.
		peeked = -2;
		line = 1;
		int c = skipSpaces();
		// Empty or all-blank input gives no element events.
		if (c < 0)
			return;
		if (c == '{') {
			read();
			// Without a root name, the outer object's members are all top-level elements.
			if (rootName != null)
				start("", rootName);
			members();
			if (rootName != null)
				end("", rootName);
		} else {
			// A top-level array or scalar without rootName uses the name "", so [1,2] gives two
			// elements named "".
			value(rootName != null ? rootName : "", "");
		}
		// Only blanks may follow the value.
		if (skipSpaces() >= 0)
			throw error("Unexpected text after the end");
	}

	private void start(String ns, String name) throws SAXException {
		handler.startElement(ns, name, name, new AttributesImpl());
	}

	private void end(String ns, String name) throws SAXException {
		handler.endElement(ns, name, name);
	}

	/** The members of an object, after its '{'. */
	private void members() throws IOException, SAXException {
		int c = skipSpaces();
		if (c == '}') {
			read();
			return;
		}
		while (true) {
			if (skipSpaces() != '"')
				throw error("Member name expected");
			read();
			String name = string();
			if (skipSpaces() != ':')
				throw error("':' expected");
			read();
			value(name, "");
			c = skipSpaces();
			// The separator is consumed before it is checked. At end of input c is -1 and the
			// error is raised.
			read();
			if (c == '}')
				return;
			if (c != ',')
				throw error("',' or '}' expected");
		}
	}

	/**
	 * The value of member name: an array is one element per item, anything else one element.
	 */
	private void value(String name, String ns) throws IOException, SAXException {
		int c = skipSpaces();
		if (c == '[') {
			read();
			String itemNs = markArrays ? ARRAY_NS : "";
			// An empty array gives no element at all, just like a missing member.
			if (skipSpaces() == ']') {
				read();
				return;
			}
			while (true) {
				// A nested array becomes one element of the same name holding its items:
				// "a":[[1,2]] gives a containing a=1 and a=2.
				if (skipSpaces() == '[') {
					start(itemNs, name);
					value(name, itemNs);
					end(itemNs, name);
				} else {
					item(name, itemNs);
				}
				c = skipSpaces();
				read();
				if (c == ']')
					return;
				if (c != ',')
					throw error("',' or ']' expected");
			}
		}
		item(name, ns);
	}

	/** One element holding an object or a scalar. */
	private void item(String name, String ns) throws IOException, SAXException {
		start(ns, name);
		int c = skipSpaces();
		if (c == '{') {
			read();
			members();
		} else if (c == '"') {
			read();
			char[] s = string().toCharArray();
			handler.characters(s, 0, s.length, ElementType.STRING);
		} else {
			StringBuilder sb = new StringBuilder();
			// A bare token runs to ',', '}', ']', a blank or end of input.
			while ((c = peek()) >= 0 && c != ',' && c != '}' && c != ']' && !Character.isWhitespace(c))
				sb.append((char) read());
			String s = sb.toString();
			char[] v = s.toCharArray();
			// The number pattern also accepts leading zeros, "1." and ".5".
			if (s.equals("true") || s.equals("false"))
				handler.characters(v, 0, v.length, ElementType.BOOLEAN);
			else if (s.equals("null"))
				handler.characters(v, 0, 0, ElementType.NULL);
			else if (s.matches("-?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?"))
				handler.characters(v, 0, v.length, ElementType.NUMERIC);
			else
				throw error("Invalid value '" + s + "'");
		}
		end(ns, name);
	}

	/** A string, after its opening quote. */
	private String string() throws IOException, SAXException {
		StringBuilder sb = new StringBuilder();
		int c;
		// Raw control characters and newlines inside a string are kept as read.
		while ((c = read()) != '"') {
			if (c < 0)
				throw error("Unterminated string");
			if (c != '\\') {
				sb.append((char) c);
				continue;
			}
			c = read();
			switch (c) {
			case '"':
			case '\\':
			case '/':
				sb.append((char) c);
				break;
			case 'b':
				sb.append('\b');
				break;
			case 'f':
				sb.append('\f');
				break;
			case 'n':
				sb.append('\n');
				break;
			case 'r':
				sb.append('\r');
				break;
			case 't':
				sb.append('\t');
				break;
			case 'O':
				// written by JSON files for a NUL character
				sb.append('\0');
				break;
			case 'u': {
				int u = 0;
				for (int i = 0; i < 4; i++) {
					// Exactly four hex digits are required, and end of input fails here. A
					// surrogate pair stays as two chars.
					int d = Character.digit(read(), 16);
					if (d < 0)
						throw error("Invalid \\u escape");
					u = u * 16 + d;
				}
				sb.append((char) u);
				break;
			}
			default:
				// With escapeAnyCharacter, an unknown escape keeps its character, so \q gives q.
				if (c < 0 || !escapeAnyCharacter)
					throw error("Invalid escape");
				sb.append((char) c);
			}
		}
		return sb.toString();
	}

	private int peek() throws IOException {
		if (peeked == -2)
			peeked = in.read();
		return peeked;
	}

	private int read() throws IOException {
		int c = peek();
		peeked = -2;
		// line is used only in error messages.
		if (c == '\n')
			line++;
		return c;
	}

	private int skipSpaces() throws IOException {
		int c;
		while ((c = peek()) >= 0 && Character.isWhitespace(c))
			read();
		return c;
	}

	private SAXException error(String msg) {
		return new SAXException(msg + " at line " + line);
	}
}
