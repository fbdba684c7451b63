package com.veltera.compiler.remote.server;

import com.veltera.interfaces.compiler.remote.IRemoteVariable;

import org.w3c.dom.Element;

/**
 * A &lt;variable name=".." value=".."/&gt; of a pre-processor environment.
 */
public class Variable implements IRemoteVariable {
	private final String name;
	private final String value;

	public Variable(Element e) {
		name = e.getAttribute("name");
		String v = e.getAttribute("value");
		// Unlike Option, the element text is kept untrimmed.
		value = v == null || v.length() == 0 ? e.getTextContent() : v;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
