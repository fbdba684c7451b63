/*
 * Steps through an element's direct child nodes, returning only element nodes one at a time and
 * null once none remain.
 */
package com.veltera.utility;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class ElementIterator {
	NodeList nodes;
	int i;
	int n;
	
	ElementIterator(Element e) {
		nodes = e.getChildNodes();
		n = nodes.getLength();
	}
	
	Element next() {
		Element out = null;
		while (i < n && out == null) {
			Node child = nodes.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				out = (Element) child;
			}
			++i;
		}
		return out;
	}
	
}
