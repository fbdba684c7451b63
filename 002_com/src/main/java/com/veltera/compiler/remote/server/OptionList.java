package com.veltera.compiler.remote.server;

import com.veltera.interfaces.compiler.remote.IRemoteOptionList;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The &lt;optionList&gt; of an external pre-processor: its &lt;option&gt; children in order.
 */
public class OptionList implements IRemoteOptionList {
	private final List<Option> options = new ArrayList<Option>();

	public OptionList(Element element) {
		NodeList nodes = element.getChildNodes();
		// Only direct child elements named "option" count. Text, comments and other elements are
		// skipped, and order is kept.
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals("option")) {
				options.add(new Option((Element) node));
			}
		}
	}

	/**
	 * Each call returns a new array, so the caller may change it.
	 */
	public Option[] getOptions() {
		return options.toArray(new Option[options.size()]);
	}
}
