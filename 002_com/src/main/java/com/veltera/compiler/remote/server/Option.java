package com.veltera.compiler.remote.server;

import com.veltera.interfaces.compiler.remote.IRemoteOption;

import org.w3c.dom.Element;

/**
 * An &lt;option&gt; of an external pre-processor: its value (attribute "value" or the element
 * text) and the condition "if" (listing, error, ...) under which it is passed; null = always.
 */
public class Option implements IRemoteOption {
	private final String cond;
	private final String value;

	Option(Element e) {
		String c = e.getAttribute("if");
		// A missing or empty "if" attribute becomes null, which means always.
		cond = c == null || c.length() == 0 ? null : c;
		String v = e.getAttribute("value");
		// The element text is used, trimmed, only when the value attribute is absent or empty.
		value = v == null || v.length() == 0 ? e.getTextContent().trim() : v;
	}

	public String getIf() {
		return cond;
	}

	public String getValue() {
		return value;
	}
}
