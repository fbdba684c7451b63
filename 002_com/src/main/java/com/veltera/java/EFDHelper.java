/*
 * Parses an XML record description with SAX while the object is being built, turning nested
 * "field" and "occurs" elements into a tree of Field nodes and "key"/"part" elements into a list
 * of Key definitions. A stack of open fields lets each new field attach to its enclosing one, and
 * the first field becomes the root. Afterwards getVarHelper walks the tree depth-first and replays
 * it as calls on a CobolVarHelper: group, occurs and endGroup for nodes with children, and a pic
 * method chosen by Type for leaves. The keys are exposed in document order.
 */
package com.veltera.java;

import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RtsUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class EFDHelper extends DefaultHandler {

	/**
	 * Field data type
	 */
	enum Type { 
		/**
		 * Constants are matched against the "type" attribute by exact name, so renaming one
		 * changes which attribute values select it.
		 */
		NumUnsigned        //NUMBER UNSIGNED
	   ,NumSignSep         //NUMBER SIGN SEPARATE
	   ,NumSigned          //NUMBER SIGNED
	   ,NumSepLead         //NUMBER SIGN LEADING SEPARATE
	   ,NumLeading         //NUMBER SIGN LEADING
	   ,CompSigned         //COMP-2 SIGNED BIGINT
	   ,CompUnsigned       //COMP-2 UNSIGNED BIGINT
	   ,PackedPositive     //PACKED DECIMAL POSITIVE
	   ,PackedSigned       //PACKED DECIMAL
	   ,PackedUnsigned     //PACKED DECIMAL UNSIGNED
	   ,BinarySigned       //BINARY SIGNED
	   ,BinaryUnsigned     //BINARY UNSIGNED
	   ,NativeSigned       //BINARY NATIVE SIGNED
	   ,NativeUnsigned     //BINARY NATIVE UNSIGNED
	   ,Float              //BINARY floating point
	   ,Alphanum // also used for groups and occurs
	   ,JavaObject
	   ,National
	}

	public static class Field {
		final String name;
		final int offset;
		final int size;
		final Type type;
		final int digits; 
		final int scale;
		final int number;
		final boolean hidden = false;
		private ArrayList<Field> children;

		/**
		 * Integer.parseInt throws NumberFormatException for a missing (null) or non-numeric
		 * attribute, so each such number becomes -1. A positive "number" marks a repeat: the node
		 * is named FILLER with Alphanum type, and its name, offset, type, digits and scale
		 * attributes are ignored.
		 */
		Field(Attributes attrs) {
			int value;
			try { value = Integer.parseInt(attrs.getValue("size")); }
			catch (NumberFormatException e) { value = -1; }
			size = value;
			try { value = Integer.parseInt(attrs.getValue("number")); }
			catch (NumberFormatException e) { value = -1; }
			number = value;
			if (number > 0) {
				name = "FILLER";
				offset = -1;
				type = Type.Alphanum;
				digits = -1;
				scale = -1;
			} else {
				name = attrs.getValue("name");
				try { value = Integer.parseInt(attrs.getValue("offset")); }
				catch (NumberFormatException e) { value = -1; }
				offset = value;
				String typeName = attrs.getValue("type");
				// A missing or unrecognised type name falls back to Alphanum.
				Type tp = Type.Alphanum;
				if (typeName != null) {
					for (Type type : Type.values()) {
						if (typeName.equals(type.toString())) {
							tp = type;
							break;
						}
					}
				}
				type = tp;
				try { value = Integer.parseInt(attrs.getValue("digits")); }
				catch (NumberFormatException e) { value = -1; }
				digits = value;
				try { value = Integer.parseInt(attrs.getValue("scale")); }
				catch (NumberFormatException e) { value = -1; }
				scale = value;
			}
		}

		/**
		 * The list is created on the first child, so hasChildren is true only once at least one
		 * child exists.
		 */
		void addChild(Field field) {
			if (children == null) {
				children = new ArrayList<Field>();
			}
			children.add(field);
		}

		boolean hasChildren() {
			return children != null;
		}

		/**
		 * Callers must check hasChildren first, because the list is still null for a leaf.
		 */
		Iterator<Field> children() {
			return children.iterator();
		}

		/**
		 * An occurs of 3 entries and size 10 prints "occurs 3;10". A leaf prints name, offset,
		 * size, type, digits and scale separated by semicolons. A group prints only name, offset
		 * and size followed by " group".
		 */
		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();

			if (number > 0) {
				sb.append("occurs ");
				sb.append(number);
				sb.append(";");
				sb.append(size);
			} else {
				sb.append(name);
				sb.append(" ");
				sb.append(offset);
				sb.append(";");
				sb.append(size);

				if (children != null) {
					sb.append(" group");
				} else {
					sb.append(";");
					sb.append(type);
					sb.append(";");
					sb.append(digits);
					sb.append(";");
					sb.append(scale);
				}
			}

			return sb.toString();
		}
	}

	/**
	 * Holds the part names in the order their "part" elements appear. dups is true only when the
	 * key's duplicate attribute is exactly "true".
	 */
	public static class Key {
		final boolean dups;
		private final ArrayList<String> fields = new ArrayList<String>();

		private Key(boolean dups) {
			this.dups = dups;
		}

		public String[] getFields() {
			return fields.toArray(new String[fields.size()]);
		}

		public boolean duplicates() {
			return dups;
		}
	}

	private Field root;
	/**
	 * The top of the stack is always the innermost field or occurs element still open during
	 * parsing.
	 */
	private Stack<Field> stack = new Stack<Field>();

	/**
	 * The key most recently opened, which later "part" elements are added to.
	 */
	private Key key;
	private ArrayList<Key> keys = new ArrayList<Key>();

	public EFDHelper(String efdFilePath) throws IOException {
		this(new FileInputStream(efdFilePath));
	}

	/**
	 * Parsing runs entirely inside the constructor, so the tree and keys are complete when it
	 * returns. A SAXException that wraps another exception is rethrown with the inner cause rather
	 * than the wrapper.
	 */
	public EFDHelper(InputStream efd) throws IOException {
		SAXParserFactory parserFactory = RtsUtil.newSAXParserFactory();
		parserFactory.setNamespaceAware(false);
		try {
			SAXParser parser = parserFactory.newSAXParser();
			parser.parse(efd, this);
		} catch (ParserConfigurationException e) {
			throw new VelteraRuntimeException(e);
		} catch (SAXException e) {
			if (e.getException() != null) {
				throw new VelteraRuntimeException(e.getException());
			} else {
				throw new VelteraRuntimeException(e);
			}
		}
	}

    @Override
	public void startElement(String namespaceURI, String localName,
			String name, Attributes attrs) throws SAXException {
		// process the event
		if ("field".equals(name) || "occurs".equals(name)) {
			Field field = new Field(attrs);
			if (root == null) {
				root = field;
			} else {
				stack.peek().addChild(field);
			}
			stack.push(field);
		} else if ("key".equals(name)) {
			if ("true".equals(attrs.getValue("duplicate"))) {
				keys.add(key = new Key(true));
			} else {
				keys.add(key = new Key(false));
			}
		} else if ("part".equals(name)) {
			// Adds the part to the most recently started key.
			key.fields.add(attrs.getValue("name"));
		}
	}

    @Override
	public void endElement(String namespaceURI, String localName, String name)
			throws SAXException {
		if ("field".equals(name) || "occurs".equals(name)) {
			// Pops only for the same element names that startElement pushes, keeping pushes and
			// pops balanced.
			stack.pop();
		}
	}

	/**
	 * The whole tree is emitted inside an outer FILLER of varSize. The result is null when the
	 * description contained no field or occurs element.
	 */
	public CobolVarHelper getVarHelper(int varSize) {
		if (root != null) {
			CobolVarHelper helper = new CobolVarHelper("FILLER", varSize);
			getVarRecur(root, helper);
			return helper;
		} else {
			return null;
		}
	}

	public CobolVarHelper getVarHelper() {
		return getVarHelper(0);
	}

	private void getVarRecur(Field parentField, CobolVarHelper parentHelper) {
		if (parentField.hasChildren()) {
			//group
			parentHelper.group(parentField.name);
			// occurs is called right after group so the repeat count applies to the group just
			// opened. An occurs node with no children instead reaches the leaf branch and becomes
			// a picX FILLER of its size.
			if (parentField.number > 0) {
				parentHelper.occurs(parentField.number);
			}
			Iterator<Field> it = parentField.children();
			while (it.hasNext()) {
				getVarRecur(it.next(), parentHelper);
			}
			parentHelper.endGroup();
		} else {
			//field
			switch (parentField.type) {
			case NumUnsigned        : //NUMBER UNSIGNED
				// The first count is integer digits: digits 7 with scale 2 gives 5 integer and 2
				// decimal positions.
				parentHelper.pic9(parentField.name, parentField.digits-parentField.scale, parentField.scale);
				break;
			case NumSignSep         : //NUMBER SIGN SEPARATE
				parentHelper.picS9(parentField.name, parentField.digits-parentField.scale, parentField.scale).signSeparate(true);
				break;
			case NumSigned          : //NUMBER SIGNED
				parentHelper.picS9(parentField.name, parentField.digits-parentField.scale, parentField.scale);
				break;
			case NumSepLead         : //NUMBER SIGN LEADING SEPARATE
				parentHelper.picS9(parentField.name, parentField.digits-parentField.scale, parentField.scale).signSeparate(true).signLeading(true);
				break;
			case NumLeading         : //NUMBER SIGN LEADING
				parentHelper.picS9(parentField.name, parentField.digits-parentField.scale, parentField.scale).signLeading(true);
				break;
			case CompSigned         : //COMP-2 SIGNED BIGINT
				parentHelper.picS9Comp2(parentField.name, parentField.digits-parentField.scale, parentField.scale);
				break;
			case CompUnsigned       : //COMP-2 UNSIGNED BIGINT
				parentHelper.pic9Comp2(parentField.name, parentField.digits-parentField.scale, parentField.scale);
				break;
			case PackedPositive     : //PACKED DECIMAL POSITIVE
				parentHelper.pic9Comp3(parentField.name, parentField.digits-parentField.scale, parentField.scale);
				break;
			case PackedSigned       : //PACKED DECIMAL
				parentHelper.picS9Comp3(parentField.name, parentField.digits-parentField.scale, parentField.scale);
				break;
			case PackedUnsigned     : //PACKED DECIMAL UNSIGNED
				parentHelper.pic9Comp6(parentField.name, parentField.digits-parentField.scale, parentField.scale);
				break;
			case BinarySigned       : //BINARY SIGNED (COMP-1 when 2 bytes and 5 digits)
				// Only the exact pair of size 2 and digits 5 selects pic9Comp1, which takes just
				// the name. Every other binary signed field goes through picS9Comp4.
				if (parentField.size == 2 && parentField.digits == 5) {
					parentHelper.pic9Comp1(parentField.name);
				} else {
					parentHelper.picS9Comp4(parentField.name, parentField.digits-parentField.scale, parentField.scale);
				}
				break;
			case BinaryUnsigned     : //BINARY UNSIGNED
				parentHelper.pic9Comp4(parentField.name, parentField.digits-parentField.scale, parentField.scale);
				break;
			case NativeSigned       : //BINARY NATIVE (COMP-5) SIGNED
				parentHelper.picS9Comp5(parentField.name, parentField.digits-parentField.scale, parentField.scale);
				break;
			case NativeUnsigned     : //BINARY NATIVE (COMP-5) UNSIGNED
				parentHelper.pic9Comp5(parentField.name, parentField.digits-parentField.scale, parentField.scale);
				break;
			case Float              : //BINARY floating point
				// Size 4 selects single precision; every other size, including -1, selects double.
				if (parentField.size == 4) {
					parentHelper.picFloat(parentField.name);
				} else {
					parentHelper.picDouble(parentField.name);
				}
				break;
			case JavaObject:
				parentHelper.picX(parentField.name, parentField.size);
				break;
			case National         : //NATIONAL
				// Size is in bytes at two per character, so 20 bytes gives 10 characters and an
				// odd size rounds down.
				parentHelper.picN(parentField.name, parentField.size/2);
				break;
			case Alphanum         :
			default: 
				parentHelper.picX(parentField.name, parentField.size);
				break;
			}
		}
	}

	public int getKeyCount() {
		return keys.size();
	}

	/**
	 * Returns the keys in the order their "key" elements appeared in the description.
	 */
	public Key[] getKeys() {
		return keys.toArray(new Key[keys.size()]);
	}
}
