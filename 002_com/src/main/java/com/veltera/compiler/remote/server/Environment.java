/*
 * Parses an XML environment element into name/value variables and an append flag, and turns them
 * into the "name=value" array that Runtime.exec takes. With append set, the process's own
 * environment is read through reflection, merged with the variables (a variable wins on an equal
 * name) and sorted by key. If append is off, or the merge throws, only the variables are emitted.
 */
package com.veltera.compiler.remote.server;

import com.veltera.compiler.remote.XmlParseException;
import com.veltera.interfaces.compiler.remote.IRemoteEnvironment;
import com.veltera.rts.OSValidator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Environment implements IRemoteEnvironment {
	private boolean append = true;
	private ArrayList variables = new ArrayList();

	Environment(Element element) throws XmlParseException {
		try {
			// A missing attribute keeps append true; Boolean.valueOf gives true only for "true" in
			// any case, so "yes" becomes false.
			if (element.hasAttribute("append")) {
				append = Boolean.valueOf(element.getAttribute("append"))
						.booleanValue();
			}
		} catch (Exception e) {
		}
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			// Only direct child elements named variable count; text nodes, comments and deeper
			// elements are skipped.
			if (node.getNodeType() == Node.ELEMENT_NODE
					&& node.getNodeName().equals("variable")) {
				variables.add(new Variable((Element) node));
			}
		}
	}

	public boolean getAppend() {
		return append;
	}

	public Variable[] getVariables() {
		Variable[] vars = new Variable[variables.size()];
		variables.toArray(vars);
		return vars;
	}

	public String[] toStringArray() {
		// Returns null, not an empty array, so the launched process inherits the parent
		// environment unchanged even with append false.
		if (variables.isEmpty()) {
			return null;
		}
		String[] env = null;
		if (append) {
			try {
				Map sysEnv = (Map) System.class.getMethod("getenv",
						new Class[0]).invoke(null, new Object[0]);
				final boolean isWindows = OSValidator.isWindows();
				// On Windows, keys compare ignoring case, so a variable "path" replaces the value
				// of an inherited "Path" while keeping the inherited key spelling.
				TreeMap env2 = new TreeMap(new Comparator() {
					public int compare(Object o1, Object o2) {
						if (isWindows) {
							return ((String) o1)
									.compareToIgnoreCase((String) o2);
						}
						return ((String) o1).compareTo((String) o2);
					}
				});
				env2.putAll(sysEnv);
				for (int i = 0; i < variables.size(); i++) {
					Variable var = (Variable) variables.get(i);
					env2.put(var.getName(), var.getValue());
				}
				env = new String[env2.size()];
				int i = 0;
				Iterator it = env2.keySet().iterator();
				while (it.hasNext()) {
					String key = (String) it.next();
					env[i] = key + "=" + env2.get(key);
					i++;
				}
			} catch (Exception e) {
			}
		}
		// Reached with append false, or when the merge threw and left env null.
		if (env == null) {
			env = new String[variables.size()];
			for (int i = 0; i < variables.size(); i++) {
				Variable var = (Variable) variables.get(i);
				env[i] = var.getName() + "=" + var.getValue();
			}
		}
		return env;
	}
}
