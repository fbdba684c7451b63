package com.veltera.rts;

import com.veltera.types.CobolNum;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Generates JSON from a COBOL record and parses JSON into one, using SAX-style callbacks from
 * SAJParser.
 */
public class JSONParseGenerate extends DefaultHandler {
	
	private static class Node {
		final ICobolVar field;
		final int[] dim;
		StringBuffer cdata;
		final Vector<ICobolVar> next;
		ICobolVar data;
		boolean sted;
		Node(ICobolVar field, int[] dim) {
			cdata = new StringBuffer();
			next = new Vector<ICobolVar>();
			this.field = field;
			this.dim = dim;
		}
		void clearData() {
			cdata = new StringBuffer();
		}
		public String toString() {
			String s = "";
			if (field != null) {
				s += "var " + field.getName() + " = '" + field + "'";
			}
			if (data != null) {
				if (s.length() > 0) {
					s += ", ";
				}
				s += "data " + data.getName() + " = '" + data + "'";
			}
			if (s.length() > 0) {
				s += ", ";
			}
			s += "cdata = '" + cdata + "'";
			return s;
		}
	}
	
	private Stack<Node> varStack;
	private Node last;
	private IdentityHashMap<ICobolVar, String> names = new IdentityHashMap<ICobolVar, String>();
	private IdentityHashMap<ICobolVar, ICobolVar> suppressedVars = new IdentityHashMap<ICobolVar, ICobolVar>();
	/**
	 * Each key is a field the JSON must supply. A null value means not yet seen, EMPTY means a
	 * child was seen, and a list holds values waiting to be set in endDocument.
	 */
	private IdentityHashMap<ICobolVar, List<Object[]>> nodesToBeSet =
		new IdentityHashMap<ICobolVar, List<Object[]>>();
	/**
	 * Nesting depth inside a suppressed element; while above zero, events are ignored.
	 */
	private int suppressed;
	private boolean readOnMismatch;
	private PrintWriter out;
	
	/** Replace the alias of a variable with a new one.
	 * @return 'this' in order to allow cascading invocation.
	 */
	public JSONParseGenerate name(ICobolVar v, ICobolVar alias) {
		names.put(v, alias.toStringNoGui());
		return this;
	}
	
	/** Removes a variable from the received JSON string.
	 * @return 'this' in order to allow cascading invocation.
	 */
	public JSONParseGenerate suppress(ICobolVar v) {
		suppressedVars.put(v, v);
		return this;
	}
	
	public void generate(ICobolVar json, ICobolVar src) throws JSONException {
		generate(json, src, null);
	}
	
	public void generate(ICobolVar json, ICobolVar src, ICobolVar length)
	throws JSONException {
		try {
			_generate(json, src, length);
		} catch (Exception e) {
			throw new JSONException(e);
		}
	}
	
	private void _generate(ICobolVar json, ICobolVar src, ICobolVar length) {
		StringWriter sw = new StringWriter();
		out = new PrintWriter(sw);
		// The whole record goes inside one outer object, for example {"rec":{...}}.
		out.print('{');
		writeObject(src, null);
		out.print('}');
		if (out != null) {
			out.close();
		}
		out = null;
		String str = sw.toString();
		json.set(str);
		if (length != null) {
			length.set(str.length());
		}
	}
	
	private void writeObject(ICobolVar var, int[] idx) {
		if (suppressedVars.containsKey(var)) {
			return;
		}
		String name = getAlias(var);
		out.print('"');
		out.print(name);
		out.print('"');
		out.print(':');
		possibleArray(var, idx);
	}
	
	/** The item being written IS BOOLEAN: a numeric value is written as true or false, as JSONStream does. */
	private boolean asBoolean;

	private void possibleArray(ICobolVar var, int[] idx) {
		asBoolean = var.getIXMLAttributes() != null && var.getIXMLAttributes().isBoolean();
		var = valueOf(var);
		int[] dim = var.getDimensions();
		// With idx null and dim set, this is the first OCCURS level, so iteration starts on
		// dimension 0.
		if (idx == null) {
			if (dim == null) {
				if (hasChildren(var)) {
					out.print('{');
					writeChildren(var, idx);
					out.print('}');
				} else {
					writeValue(var);
				}
			} else {
				int[] iar = new int[1];
				writeArray(var, 0, dim[0], iar);
			}
		} else if (idx.length == dim.length) {
			if (hasChildren(var)) {
				out.print('{');
				writeChildren(var, idx);
				out.print('}');
			} else {
				ICobolVar next = getVar(var, idx);
				writeValue(next);
			}
		} else {
			// Copies the outer subscripts and adds one slot for the innermost dimension, which
			// writeArray fills.
			int[] iax = new int[dim.length];
			for (int i = 0; i < idx.length; i++) {
				iax[i] = idx[i];
			}
			int[] zIdx = iax;
			// Only the last dimension's size is used as the element count.
			int zSize = dim[dim.length - 1];
			writeArray(var, dim.length - 1, zSize, zIdx);
		}
	}
	
	private ICobolVar getNextElement(Enumeration element, int[] idx)
	{
		ICobolVar ret;
		while (element.hasMoreElements()) {
			ret = (ICobolVar) element.nextElement();
			if (!suppressedVars.containsKey(ret)) {
				return ret;
			}
		}
		return null;
	}
	
	private void writeArray(ICobolVar var, int dx, int dSize, int[] idx)
	{
		out.print('[');
		if (dSize > 0) {
			boolean vHasChildren = hasChildren(var);
			boolean written = false;
			// Subscripts are 1-based; example: dSize 3 writes elements 1, 2 and 3,
			// comma-separated.
			for (int i = 1; true; i++) {
				idx[dx] = i;
				if (vHasChildren) {
					if (written) {
						out.print(',');
					} else {
						written = true;
					}
					out.print('{');
					writeChildren(var, idx);
					out.print('}');
				} else {
					if (written) {
						out.print(',');
					} else {
						written = true;
					}
					ICobolVar s = getVar(var, idx);
					writeValue(s);
				}
				if (i == dSize) {
					idx[dx] = i;
					break;
				}
			}
		}
		out.print(']');
	}
	
	private void writeChildren(ICobolVar var, int[] idx) {
		Enumeration childrenz = var.getChildren();
		ICobolVar field;
		if ((childrenz == null) || ((field = getNextElement(childrenz, idx)) == null)) {
			return;
		}
		while (true) {
			writeIdentified(field, idx);
			field = getNextElement(childrenz, idx);
			if (field == null) {
				return;
			} else {
				out.print(',');
			}
		}
	}
	
	private void writeValue(ICobolVar var) {
		if (asBoolean && var instanceof INumericVar) {
			out.print(var.toint() != 0);
		} else if (var instanceof INumericVar) {
			String s = ((INumericVar)var).toString(false, true);
			out.print(s);
		} else {
			String s = var.toStringNoGui();
			// Trailing spaces are removed before escaping, so fixed-width padding does not reach
			// the output.
			s = Factory.rightTrim(s);
			s = JSEscape(s);
			out.print("\"" + s + "\"");
		}
	}

	private static String JSEscape(String string) {
		StringBuffer jsString = new StringBuffer();
		
		for (int I = 0, LN = string.length(); I < LN; I += 1) {
			char c = string.charAt(I);
			switch (c) {
			case '"' :
				jsString.append("\\\"");
				break;
			case '\\' :
				jsString.append("\\\\");
				break;
			case '\b' :
				jsString.append("\\b");
				break;
			case '\f' :
				jsString.append("\\f");
				break;
			case '\n' :
				jsString.append("\\n");
				break;
			case '\r' :
				jsString.append("\\r");
				break;
			case '\t' :
				jsString.append("\\t");
				break;
			case '\0' :
				// A NUL byte is written as a Unicode escape sequence.
				jsString.append("\\u0000");
				break;
			default :
				if (c < 0x20) {
					jsString.append(String.format("\\u%04x", (int) c));
				} else {
					jsString.append(c);
				}
				break;
			}
		}
		return jsString.toString();
	}
	
	private void writeIdentified(ICobolVar var, int[] idx) {
		
		if (hasChildren(var)) {
			writeObject(var, idx);
		} else {
			if (suppressedVars.containsKey(var)) {
				return;
			}
			String name = getAlias(var);
			out.print('"');
			out.print(name);
			out.print('"');
			out.print(':');
			possibleArray(var, idx);
		}
	}
	
	/** A named item holding one unnamed elementary item is written as that item's value (the copies of Stream2Wrk). */
	static ICobolVar valueOf(ICobolVar var) {
		Enumeration e = var.getChildren();
		if (var.getIXMLAttributes() == null || !e.hasMoreElements())
			return var;
		ICobolVar child = (ICobolVar) e.nextElement();
		return e.hasMoreElements() || child.getIXMLAttributes() != null || hasChildren(child) ? var : child;
	}

	private static boolean hasChildren(ICobolVar var) {
		// Assumes getChildren never returns null, unlike the check in writeChildren.
		return var.getChildren().hasMoreElements();
	}
	
	public void parse(ICobolVar json, ICobolVar dst) throws JSONException {
		readOnMismatch =
			Config.getBooleanProperty("veltera.json_parse.read_on_mismatch", false);
		try {
			_parse(json, dst);
		} catch (Exception e) {
			throw new JSONException(e);
		}
	}
	
	private void _parse(ICobolVar json, ICobolVar dst) {
		varStack = new Stack<Node>();
		nodesToBeSet.clear();
		last = null;
		suppressed = 0;
		pushNode(dst, null);
		SAJParser parser = new SAJParser(false);
		try {
			parser.parse(new StringReader(json.toStringNoGui()), this, null);
		} catch (IOException e) {
			throw new VelteraRuntimeException(e);
		} catch (SAXException e) {
			if (e.getException() != null) {
				throw new VelteraRuntimeException(e.getException());
			} else {
				throw new VelteraRuntimeException(e);
			}
		}
	}
	
	private void removeAllNodes(ICobolVar v) {
		nodesToBeSet.remove(v);
		Enumeration el = v.getChildren();
		while (el.hasMoreElements()) {
			removeAllNodes((ICobolVar)el.nextElement());
		}
	}

	public void startElement(String uri, String name, String qName,
			Attributes atts) throws SAXException {
		if (suppressed > 0) {
			suppressed++;
			return;
		}
		if (varStack.isEmpty()) {
			throw new SAXException("Empty stack on start element " + qName);
		}
		Node node = varStack.peek();
		// Unknown elements push NULL_NODE, so their children are skipped without being reported.
		if (node == NULL_NODE) {
			varStack.push(NULL_NODE);
			return;
		}
		if (suppressedVars.containsKey(node.field)) {
			if (!readOnMismatch) {
				removeAllNodes(node.field);
			}
			// the suppressed item's node was pushed for it: its end element only counts down
			varStack.pop();
			suppressed++;
			return;
		}
		// The same tag right after an OCCURS element closed means the next array item: it is
		// reopened with its last subscript increased by one.
		if (last != null && tagcmp(name, last)) {
			varStack.push(last);
			ICobolVar nextSibling = last.field.getIParent();
			if (nextSibling != null && last.field.getDimensions() != nextSibling.getDimensions()) {
				last.clearData();
				// Example: dim {2,1} becomes {2,2} for the second inner item.
				last.dim[last.dim.length - 1]++;
				last.sted = false;
				last = null;
				// Runs again with last cleared, so the reopened node is matched on the normal
				// path.
				startElement(uri, name, qName, atts);
			}
		} else if (node.sted || !tagcmp(name, node)) {
			// Child names are searched from the last child back, so with duplicate names the last
			// child wins.
			int i = node.next.size() - 1;
			while (i >= 0) {
				ICobolVar child = node.next.elementAt(i);
				if (tagcmp(name, child)) {
					pushChildNode(name, node, child);
					break;
				} else {
					i--;
				}
			}
			if (i < 0) {
				varStack.push(NULL_NODE);
			}
		} else {
			// The first matching start tag only marks the node as started; a later start tag with
			// the same name is looked up among the children.
			node.sted = true;
		}
		last = null;
	}

	protected void pushNode(ICobolVar cld, int[] dim2) {
		Node node;
		Enumeration childrens = cld.getChildren();
		int[] dim = cld.getDimensions();
		if (dim != null) {
			// The first OCCURS level starts at subscript 1.
			if (dim2 == null) {
				dim2 = new int[] { 1 };
			} else if (dim2.length != dim.length) {
				
				for (int i = 0; i < dim2.length; i++) {
					// This writes into the array returned by getDimensions, which is then reused
					// as the subscript array.
					dim[i] = dim2[i];
				}
				// The new innermost subscript starts at 1.
				dim[dim2.length] = 1;
				dim2 = dim;
			}
		}
		node = new Node(cld, dim2);
		if (childrens.hasMoreElements()) {
			Enumeration childrens2 = cld.getChildren();
			while (childrens2.hasMoreElements()) {
				ICobolVar child = (ICobolVar) childrens2.nextElement();
				// A named item's unnamed elementary child holds the item's value (the copies of Stream2Wrk).
				if (cld.getIXMLAttributes() != null && child.getIXMLAttributes() == null
						&& !child.getChildren().hasMoreElements()) {
					node.data = child;
					continue;
				}
				node.next.addElement(child);
				if (!readOnMismatch) {
					// Each child is registered as needed; endDocument fails if it is never seen.
					nodesToBeSet.put(child, null);
				}
			}
		} else if (node.data == null) {
			node.data = cld;
		}
		varStack.push(node);
	}

	private void pushChildNode(String name, Node parent, ICobolVar field)
			throws SAXException {
		pushNode(field, parent.dim);
		// Runs startElement again so the new child node is marked as started.
		startElement(null, name, name, null);
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (suppressed > 0) {
			return;
		}
		if (varStack.isEmpty()) {
			throw new SAXException("Empty stack on characters, last=" + last);
		}
		Node top = varStack.peek();
		if (top != NULL_NODE) {
			top.cdata.append(ch, start, length);
		}
	}

	private boolean isOccurs(ICobolVar var) {
		int[] dims = var.getDimensions();
		if (dims != null) {
			ICobolVar parent = var.getIParent();
			int[] pdims = null;
			if (parent != null) {
				pdims = parent.getDimensions();
			}
			if (pdims != null) {
				// OCCURS applies only when this field adds a dimension beyond its parent's.
				return pdims.length < dims.length;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	public void endElement(String url, String name, String tag)
			throws SAXException {
		if (suppressed > 0) {
			suppressed--;
			return;
		}
		if (varStack.isEmpty()) {
			throw new SAXException("Empty stack on end element " + tag);
		}
		Node node = varStack.pop();
		if (node != NULL_NODE) {
			if (isOccurs(node.field)) {
				last = node;
			}
			String text = node.cdata.toString();
			IXMLAttributes attrs = node.field.getIXMLAttributes();
			// IS BOOLEAN: true and false are stored as 1 and 0 in a numeric item.
			if (attrs != null && attrs.isBoolean() && node.data instanceof INumericVar) {
				text = Boolean.parseBoolean(text) ? "1" : "0";
			}
			if (node.data != null) {
				if (readOnMismatch) {
					set(node.data, node.dim, text);
				} else {
					List nl = nodesToBeSet.get(node.data);
					if (nl == null) {
						nl = new ArrayList();
						nodesToBeSet.put(node.data, nl);
					}
					int i[] = null;
					if (node.dim != null) {
						i = new int[node.dim.length];
						// The subscripts are copied because node.dim keeps changing as more array
						// items are read.
						System.arraycopy(node.dim, 0, i, 0, i.length);
					}
					nl.add(new Object[] { node.data, i, text });
					ICobolVar parent = node.data.getIParent();
					while (parent != null) {
						if (nodesToBeSet.containsKey(parent)) {
							// Parents of a field that received data count as seen and hold no
							// values of their own.
							nodesToBeSet.put(parent, EMPTY);
						}
						parent = parent.getIParent();
					}
				}
			}
		}
	}

	public void endDocument() throws SAXException {
		if (readOnMismatch) {
			return;
		}
		Iterator it = nodesToBeSet.keySet().iterator();
		while (it.hasNext()) {
			ICobolVar field = (ICobolVar) it.next();
			// Any field still null never appeared in the JSON, so the parse fails before anything
			// is set.
			if (nodesToBeSet.get(field) == null) {
				throw new SAXException("Unmatching item: " + field.getName());
			}
		}
		it = nodesToBeSet.values().iterator();
		while (it.hasNext()) {
			List l = (List) it.next();
			if (l != EMPTY) {
				for (int i = 0; i < l.size(); i++) {
					Object[] os = (Object[]) l.get(i);
					set((ICobolVar) os[0], (int[]) os[1], (String) os[2]);
				}
			}
		}
	}

	private boolean tagcmp(String name, Node src) {
		return tagcmp(name, src.field);
	}

	private boolean tagcmp(String name, ICobolVar field) {
		// Tag matching ignores case; the alias order is the name() override, then the XML
		// identifier, then the field name.
		return name.equalsIgnoreCase(getAlias(field));
	}
	
	private String getAlias(ICobolVar v) {
		String name = names.get(v);
		if (name != null) {
			return name;
		} else {
			IXMLAttributes attrs = v.getIXMLAttributes();
			name = attrs != null ? attrs.getIdentifier() : null;
			return name != null ? name : v.getName();
		}
	}

	private void set(ICobolVar dst, int[] dim, String data) {
		ICobolVar varn = getVar(dst, dim);
		if (varn == null) {
			return;
		}
		if (varn instanceof IPicNumEdit) {
			boolean onSizeError[] = new boolean[1];
			varn.set(CobolNum.valueOf(data, varn.isDecimalPointComma(), onSizeError));
			// If the value does not fit as a number, the raw text is stored instead.
			if (onSizeError[0])
				varn.set(data);
		} else {
			varn.set(data);
		}
	}
	
	private ICobolVar getVar(ICobolVar var, int[] idx) {
		ICobolVar x = null;
		if (idx == null) {
			x = var;
		} else {
			try {
				x = var.intIAt(idx);
			} catch (VelteraRuntimeException e) {
				// Error 1 from intIAt gives null, so set skips the item; other errors are
				// rethrown.
				if (e.getErrNum() != 1) {
					throw e;
				}
			}
		}
		return x;
	}
	
	private static final List EMPTY = Collections.EMPTY_LIST;
	private static final Node NULL_NODE = new Node(null, null);

}
