package com.veltera.rts;

import com.veltera.types.CobolNum;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.IdentityHashMap;
import java.util.Stack;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class JSONParseGenerate extends DefaultHandler {
	private static class Node {
		StringBuffer cdata = new StringBuffer();
		final ICobolVar item;
		final int[] dims;
		final Vector<ICobolVar> next = new Vector<ICobolVar>();
		ICobolVar data;
		boolean sted;

		Node(ICobolVar item, int[] dims) {
			this.item = item;
			this.dims = dims;
		}

		void clearData() {
			cdata = new StringBuffer();
		}
	}
	private Stack<Node> varStack;
	private Node last;
	private IdentityHashMap<ICobolVar, String> names = new IdentityHashMap<ICobolVar, String>();
	private IdentityHashMap<ICobolVar, ICobolVar> suppressedVars = new IdentityHashMap<ICobolVar, ICobolVar>();
	private int suppressed;
	private PrintWriter out ;

	public JSONParseGenerate name(ICobolVar item, ICobolVar nameVar) {
		names.put(item, nameVar.toStringNoGui());
		return this;
	}
	public JSONParseGenerate suppress(ICobolVar item) {
		suppressedVars.put(item, item);
		return this;
	}
	public void generate(ICobolVar target, ICobolVar root
			) throws JSONException {
		generate(target, root, null);
	}
	public void generate(ICobolVar target, ICobolVar root, ICobolVar length
			) throws JSONException {
		try {
			_generate(target, root, length);
		} catch (Exception ex) {
			throw new JSONException(ex);
		}
	}
	private void _generate(ICobolVar target, ICobolVar root, ICobolVar length
	) {
		StringWriter w = new StringWriter();
		out = new PrintWriter(w);
		// The root is written as the single member of an outer object, e.g. {"root":{...}}.
		out.print('{');
		writeObject(root, null);
		out.print('}');
		// Closing flushes the writer before its text is read.
		if (out != null) out.close(); out = null;
		String json = w.toString();
		target.set(json);
		if (length != null) {
			// The length is the character count of the generated text.
			length.set(json.length());
		}
	}
	private void writeObject(ICobolVar item, final int[] indexes) {
		if (suppressedVars.containsKey(item)) return;
		String alias = getAlias(item);

		out.print('"');out.print(alias);out.print('"');out.print(':');
		
		possibleArray(item, indexes);
	}
	private void possibleArray(ICobolVar item, final int[] indexes) {
		int[] dimensions = item.getDimensions();
		if (indexes == null) {
			if (dimensions == null) {
				if (hasChildren(item)) {
					out.print('{');
					writeChildren(item, indexes);
					out.print('}');
				} else {
					writeValue(item);
				}
			} else {
				// A table with no subscripts yet iterates its first dimension starting with a
				// one-element index array.
				int[] ixs = new int[1];
				writeArray(item, 0, dimensions[0], ixs);
			}
		} else {
			// All subscripts are known, so this is one occurrence.
			if (indexes.length == dimensions.length) {
				if (hasChildren(item)) {
					out.print('{');
					writeChildren(item, indexes);
					out.print('}');
				} else {
					writeValue(getVar(item, indexes));
				}
			} else {
				// innermost dimension not yet subscripted: emit it as an array
				int[] ixs = new int[dimensions.length];
				for (int i = 0; i < indexes.length; i++) {
					ixs[i] = indexes[i];
				}
				int dim = dimensions[dimensions.length-1];
				int level = dimensions.length - 1;
				writeArray(item, level, dim, ixs);
			}
		}
	}
	/**
	 * Skips suppressed items; null means no more children.
	 */
	private ICobolVar getNextElement(Enumeration enu, final int[] indexes) {
		while (enu.hasMoreElements()) {
			ICobolVar item = (ICobolVar) enu.nextElement();
			if (suppressedVars.containsKey(item)) continue;
			return item;
		}
		return null;
	}
	private void writeArray(ICobolVar item, final int level, final int dim, int[] indexes) {
		out.print('[');
		// A zero or negative size gives an empty JSON array.
		if (dim > 0) {
			boolean child = hasChildren(item);
			boolean written = false;
			// Subscripts are 1-based and run up to dim inclusive; the comma goes before every
			// element but the first.
			for (int i = 1; true; i++) {
				indexes[level] = i;
				if (child) {
					if (written) {
						out.print(',');
					} else {
						written = true;
					}
					out.print('{');
					writeChildren(item, indexes);
					out.print('}');
				} else {
					if (written) {
						out.print(',');
					} else {
						written = true;
					}
					writeValue(getVar(item, indexes));
				}
				if (i == dim) {
					indexes[level] = i; 
					break;
				}
			}
		}
		out.print(']');
	}
	private void writeChildren(ICobolVar item, int[] indexes) {
		Enumeration enu = item.getChildren();
		if (enu != null) {
			ICobolVar identified = getNextElement(enu, indexes);
			if (identified != null) {
				while (true) {
					writeIdentified(identified, indexes);
					identified = getNextElement(enu, indexes);
					if (identified == null) {
						break;
					}
					out.print(',');
				}
			}
		}
	}
	private void writeValue(ICobolVar item)
	{
		String s = item.toStringNoGui();
		// Numeric values are written unquoted; other values are right-trimmed and escaped.
		if (item instanceof INumericVar) {
			out.print(s);
		} else {
			s = JSEscape(Factory.rightTrim(s));
			out.print("\"" + s + "\"");
		}
	}
	private static String JSEscape(String s) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0, len = s.length(); i < len; i++) {
			char c;
			switch (c = s.charAt(i)) {
			case '\0':
				// NUL is written as a Unicode escape sequence.
				sb.append("\\u0000");
				break;
			case '\t':
				sb.append("\\t");
				break;
			case '\r':
				sb.append("\\r");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\f':
				sb.append("\\f");
				break;
			case '\b':
				sb.append("\\b");
				break;
			case '\"':
				sb.append("\\\"");
				break;
			case '\\':
				sb.append("\\\\");
				break;

			default:
				if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}

		return sb.toString();
	}
	private void writeIdentified(ICobolVar id, final int[] indexes) {
		if (hasChildren(id)) {
			writeObject(id, indexes);
		} else {
			if (suppressedVars.containsKey(id)) return;
			String alias = getAlias(id);
			out.print('"');out.print(alias);out.print('"');out.print(':');
			possibleArray(id, indexes);
		}
	}
	private static boolean hasChildren(ICobolVar id) {
		// Leaf items return an empty enumeration, which is expected never to be null here.
		return id.getChildren().hasMoreElements();
	}
	public void parse(ICobolVar source, ICobolVar target) throws JSONException {
		try {
			_parse(source, target);
		} catch (Exception e) {
			throw new JSONException(e);
		}
	}
	private void _parse(ICobolVar source, ICobolVar target) {
		varStack = new Stack<Node>();
		pushNode(target, null);
		try {
			SAJParser sajp = new SAJParser(false);
			sajp.parse(new StringReader(source.toStringNoGui()), this, null);
		} catch (IOException e) {
			throw new VelteraRuntimeException(e);
		} catch (SAXException e) {
			// Unwraps an exception carried inside the SAXException so the caller sees the
			// underlying cause.
			if (e.getException() != null) {
				throw new VelteraRuntimeException(e.getException());
			} else {
				throw new VelteraRuntimeException(e);
			}
		}
	}

	@Override
	public void startElement(String ns, String name, String str, Attributes attrs)
			throws SAXException {
		// Inside a suppressed subtree every nested start only deepens the counter, balanced by
		// endElement, so nothing below is stored.
		if (suppressed > 0) {
			suppressed++;
			return;
		}
		if (varStack.isEmpty()) {
			throw new SAXException("Empty stack on start element " + str);
		}
		Node head = varStack.peek();
		if (suppressedVars.containsKey(head.item)) {
			suppressed++;
			return;
		}

		// A tag equal to the occurrence just closed means the JSON array continues; last is only
		// set by endElement for OCCURS items.
		if (last != null && tagcmp(name, last)) {
			// same tag as the occurrence just closed: move on to its next element
			varStack.push(last);
			ICobolVar father = last.item.getIParent();
			// Compares array references, not contents, so this only detects a child whose
			// dimension array is a different object from its parent's.
			if (father != null && last.item.getDimensions() != father.getDimensions()) {
				last.clearData();
				// Advance the innermost subscript so the repeated tag fills the next occurrence;
				// the node is then re-entered as a fresh start element.
				last.dims[last.dims.length -1]++;
				last.sted = false;
				last = null;
				startElement(ns, name, str, attrs);
			}
		} else if (head.sted || !tagcmp(name, head)) {
			int i = head.next.size() - 1;
			for (; i >= 0; i--) {
				ICobolVar item = head.next.elementAt(i);

				if (tagcmp(name, item)) {

					pushChildNode(name, head, item);
					break;

				}
			}
			if (i < 0) {
				// an unknown key: it and what it holds are skipped, so its end pops nothing
				suppressed++;
			}
		} else {
			// The first start element for a pushed node is its own tag; marking it lets the next
			// tag be treated as a child.
			head.sted = true;
		}
		// Any start element ends the chance that the previous occurrence repeats.
		last = null;
	}
	protected void pushNode(ICobolVar item, int[] indexes) {
		Enumeration children = item.getChildren();
		int[] dims = item.getDimensions();
		if (dims != null) {
			if (indexes == null) {
				// A top-level table starts at occurrence 1.
				indexes = new int[]{1};
			} else {
				// A partly subscripted child writes the parent's subscripts into its own dims
				// array and starts the new innermost subscript at 1, e.g. parent {2} with child
				// dims of length 2 gives {2,1}.
				if (indexes.length != dims.length) {
					for (int i = 0; i < indexes.length; i++) {
						dims[i] = indexes[i];
					}
					dims[indexes.length] = 1;
					indexes = dims;
				}
			}
		}

		Node node = new Node(item, indexes);
		if (children.hasMoreElements()) {
			children = item.getChildren();
			while (children.hasMoreElements()) {
				ICobolVar child = (ICobolVar) children.nextElement();
				node.next.addElement(child);
			}
		} else {
			// elementary item: its text is stored on end element
			if (node.data == null) node.data = item;
		}
		varStack.push(node);
	}

	private void pushChildNode(String name, Node head, ICobolVar item)
			throws SAXException {
		pushNode(item, head.dims);
		// Re-enter with the same tag so the new node's sted flag is set for its own element.
		startElement(null, name, name, null);
	}

	@Override
	public void characters(char[] arr, int i, int i1) throws SAXException {
		if (suppressed > 0) {
			return;
		}
		if (varStack.isEmpty()) {
			throw new SAXException("Empty stack on characters, last=" + last);
		}
		varStack.peek().cdata.append(arr, i, i1);
	}

	private boolean isOccurs(ICobolVar item) {
		int[] dims = item.getDimensions();
		if (dims != null) {
			ICobolVar father = item.getIParent();
			int[] fdims = (father != null) ? father.getDimensions() : null;
			if (fdims != null) {
				// A child counts as its own OCCURS only when it adds dimensions beyond its
				// parent's.
				return fdims.length < dims.length;
			} else {
				return true;
			}
		}
		return false;
	}

	@Override
	public void endElement(String ns, String name, String str) throws
	SAXException {
		if (suppressed > 0) {
			suppressed--;
			return;
		}
		if (varStack.isEmpty()) {
			throw new SAXException("Empty stack on end element " + str);
		}
		Node head = varStack.pop();
		// Keep the popped table node so a following identical tag can advance its subscript.
		if (isOccurs(head.item)) {
			last = head;
		}

		if (head.data != null) {
			set(head.data,
					head.dims,
					head.cdata.toString());
		}
	}

	private boolean tagcmp(String name, Node h) {
		return tagcmp(name, h.item);
	}
	private boolean tagcmp(String name, ICobolVar item) {
		// Tags match aliases without regard to case.
		return name.equalsIgnoreCase(getAlias(item));
	}
	/**
	 * An explicit name from name() wins, then the XML identifier, then the data name.
	 */
	private String getAlias(ICobolVar item) {
		String name = names.get(item);
		if (name != null) return name;

		IXMLAttributes xmlAttributes = item.getIXMLAttributes();
		if (xmlAttributes != null) {
			String iden = xmlAttributes.getIdentifier();
			if (iden != null) return iden;
		}

		return item.getName();
	}
	private void set(ICobolVar item, int[] indexes, String c) {
		ICobolVar var = getVar(item, indexes) ;
		if (var == null) return;
		// Numeric edited fields get the text parsed as a number first, honouring DECIMAL-POINT IS
		// COMMA.
		if (var instanceof IPicNumEdit) {
			boolean[] bs = {false};
			var.set(CobolNum.valueOf(c, var.isDecimalPointComma(), bs));
			// value not numeric: store the raw text
			if (bs[0]) {
				var.set(c);
			}
		} else {
			var.set(c);
		}
	}
	/**
	 * A null indexes array addresses the item itself.
	 */
	private ICobolVar getVar(ICobolVar var, int[] indexes) {
		ICobolVar occurVar = null;
		if (indexes == null) {
			occurVar = var;
		} else {
			try {
				occurVar = var.intIAt(indexes);
			} catch (VelteraRuntimeException e) {
				// error 1 leaves the occurrence unresolved (null)
				if (e.getErrNum() != 1) {
					throw e;
				}
			}
		}
		return occurVar;
	}
}
