package com.veltera.htmlrenderer;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;
import org.zkoss.zsoup.Zsoup;
import org.zkoss.zsoup.nodes.Attribute;
import org.zkoss.zsoup.nodes.DataNode;
import org.zkoss.zsoup.nodes.Document;
import org.zkoss.zsoup.nodes.Element;
import org.zkoss.zsoup.nodes.Node;
import org.zkoss.zsoup.nodes.TextNode;

import java.io.IOException;
import java.io.InputStream;

/**
 * Simple API for HTML: reads an HTML page, forgiving as browsers are (tags not closed, html, head
 * and body added when missing), and reports it to a SAX handler as if it were XML. Element names
 * are in lower case and given both as localName and qName, with an empty namespace.
 */
public class SAHParser {
	private final InputStream is;
	private final String charset;

	/**
	 * @param charset encoding of the stream; null to take it from the page's meta tag, else UTF-8
	 */
	public SAHParser(InputStream is, String charset) {
		this.is = is;
		this.charset = charset;
	}

	public void parse(DefaultHandler handler) throws IOException, SAXException {
		// With an empty base URI, links in attributes are passed on as written.
		Document doc = Zsoup.parse(is, charset, "");
		handler.startDocument();
		for (Node n : doc.childNodes()) {
			walk(n, handler);
		}
		handler.endDocument();
	}

	/**
	 * Comments, doctypes and any other node kinds are skipped.
	 */
	private static void walk(Node node, DefaultHandler handler) throws SAXException {
		if (node instanceof Element) {
			// Lower case, so handlers compare names the same way whatever case the page used.
			String name = ((Element)node).tagName().toLowerCase();
			AttributesImpl atts = new AttributesImpl();
			for (Attribute a : node.attributes()) {
				// Every attribute is typed CDATA with no namespace; its key serves as both local
				// and qualified name.
				atts.addAttribute("", a.getKey(), a.getKey(), "CDATA", a.getValue());
			}
			handler.startElement("", name, name, atts);
			for (Node child : node.childNodes()) {
				walk(child, handler);
			}
			handler.endElement("", name, name);
		} else if (node instanceof TextNode) {
			char[] ch = ((TextNode)node).getWholeText().toCharArray();
			handler.characters(ch, 0, ch.length);
		} else if (node instanceof DataNode) {
			char[] ch = ((DataNode)node).getWholeData().toCharArray();
			handler.characters(ch, 0, ch.length);
		}
	}
}
