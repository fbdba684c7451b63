package com.veltera.rts;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.Stack;

import org.xml.sax.SAXException;

public class JSONStream extends XMLStream {

	private static final int PLAIN = 0;
	private static final int BOOLEAN = 1;
	private static final int BASE64 = 2;
	private static final int HEX = 3;
	private static final int RAW = 4;
	private static final int NULLABLE = 0x10;

	private final String rootName;
	private int indentNumber = -1;
	private final Charset charSet;
	
	private boolean escapeAnyCharacter;

	public JSONStream(final ICobolVar rootVar, final ICobolVar serializeRoot, 
			final Charset charSet) {
		super(rootVar);
		final String b = (serializeRoot != null ? serializeRoot
				.toStringNoGui() : "");
		this.charSet = charSet;
		// Only a truthy serialize-root flag keeps the root identifier; null means the root is not
		// written as its own key.
		if (Config.isTruthy(b))
			rootName = rootVar.getIXMLAttributes().getIdentifier();
		else
			rootName = null;
	}

	public JSONStream(final ICobolVar rootVar, final ICobolVar serializeRoot, 
			final ICobolVar charSet) {
		this(rootVar, serializeRoot, charSet != null ? 
				Charset.forName(charSet.toStringNoGui().trim()) : null);
	}

	public JSONStream(final ICobolVar rootVar, final ICobolVar serializeRoot) {
		this(rootVar, serializeRoot, (Charset) null);
	}

	public JSONStream(final ICobolVar rootVar) {
        this(rootVar, null);
	}

	/**
	 * An indent of -1 writes everything on one line; 0 adds line breaks without leading spaces.
	 */
	private void eol(final PrintWriter out) {
		if (indentNumber >= 0)
			out.println("");
	}

	private void spaces(final PrintWriter out, final int n) {
		if (indentNumber > 0)
			for (int i = 0; i < n; i++)
				out.print(' ');
	}

	private boolean dummyRoot() {
		return rootName != null;
	}

	protected int read(final InputStream in) {
		return read(charSet != null ? new InputStreamReader(in, charSet)
				: new InputStreamReader(in));
	}

	/**
	 * Configuration is reread on each call. The target stack is seeded to match the shape chosen
	 * by arrayOnly, so the parser fills the table through its parent.
	 */
	protected int read(final Reader in) {
		readConfiguration();
		varStack = new Stack<>();
		if (initializeOnRead)
			xmlVar.initialize(null, null, true);
		ICobolVar array;
		if ((array = arrayOnly()) != null) {
			pushNode(array.getIParent(), null, null);
			pushNode(array, null, null);
		} else
			pushNode(xmlVar, null, null);
		try {
			final SAJParser reader = new SAJParser(escapeAnyCharacter);
			reader.parse(in, this, rootName);

		} catch (final IOException ex) {
			throw new VelteraRuntimeException(ex);
		} catch (final SAXException ex) {
			// A wrapped cause is rethrown in preference to the SAX wrapper itself.
			if (ex.getException() != null)
				throw new VelteraRuntimeException(ex.getException());
			throw new VelteraRuntimeException(ex);
		}
		return 1;
	}

	protected void createTransformerHandler() {
	}

	public void setPrintWriter(final PrintWriter w) {
		out = w;
	}

	/**
	 * A null file name writes to standard output; the encoding argument overrides the charset
	 * given to the constructor, and without either the platform default is used.
	 */
	public void setFileName(final String fileName, final String encoding) {
		if (fileName != null)
			try {
				final Charset charSet = encoding != null ? Charset
						.forName(encoding) : this.charSet;
                if (charSet != null)
					out = new PrintWriter(new OutputStreamWriter(
							new FileOutputStream(fileName.trim()), charSet));
				else
					out = new PrintWriter(new FileWriter(fileName.trim()));
			} catch (final FileNotFoundException e) {
				throw new VelteraRuntimeException(
						130, e.getMessage());
			} catch (final IOException e) {
				throw new VelteraRuntimeException(
						133, e.getMessage());
			}
		else
			out = new PrintWriter(System.out);
		createTransformerHandler();
	}

	private String JSEscape(final String text) {
		int len;
		final StringBuffer b = new StringBuffer();
		final int l = len = text.length();
		for (int i = 0; i < l; i++)
			switch (len = text.charAt(i)) {
			case '\\':
				b.append("\\\\");
				break;
			case '"':
				b.append("\\\"");
				break;
			case '\n':
				b.append("\\n");
				break;
			case '\r':
				b.append("\\r");
				break;
			case '\t':
				b.append("\\t");
				break;
			case '\f':
				b.append("\\f");
				break;
			case '\b':
				b.append("\\b");
				break;
			case '\0':
				// A NUL character is written as a Unicode escape sequence.
				b.append("\\u0000");
				break;
			default:
				if (len < 0x20)
					b.append(String.format("\\u%04x", len));
				else
					b.append((char) len);
			}
		return b.toString();
	}

	/**
	 * Returns the single unnamed child when the root is unnamed and that child is an unnamed
	 * table, so the output is a bare JSON array; any other shape returns null.
	 */
	private ICobolVar arrayOnly() {
		int count = 0;
		final IXMLAttributes attr = xmlVar.getIXMLAttributes();
		ICobolVar var = null;
		if (attr == null || attr.getIdentifier().length() == 0)
			for (final Enumeration enm = xmlVar.getChildren(); enm
					.hasMoreElements(); count++)
				var = (ICobolVar) enm.nextElement();
		if (count == 1) {
			final IXMLAttributes cattr = var.getIXMLAttributes();
			if (cattr == null || cattr.getIdentifier().length() == 0)
				if (var.getDimensions() != null)
					return var;
		}
		return null;
	}

	/**
	 * With the array shape the output starts with '['; with a named root (dummyRoot) the root is
	 * written without an outer brace pair; otherwise the fields are wrapped in '{' and '}'. The
	 * writer is closed (only flushed for the default standard output) and cleared afterwards, so
	 * every write needs a fresh output.
	 */
	protected int internalWrite(final boolean compact) {
		readConfiguration();
		final boolean stdOut = out == null;
		if (stdOut)
			setOutputStream(System.out);
		ICobolVar array;
		if ((array = arrayOnly()) != null)
			possibleArray(array, null, indentNumber, PLAIN);
		else {
			if (dummyRoot())
				writeObject(xmlVar, null, 0);
			else {
				out.print('{');
				eol(out);
				writeObject(xmlVar, null, indentNumber);
				eol(out);
				out.print('}');
			}
		}
		if (out != null) {
			if (stdOut)
				out.flush();
			else
				out.close();
		}
		out = null;
		return 1;
	}

	private int getType(final IXMLAttributes attr) {
		final int nullable = attr.isNullable() ?	NULLABLE : 0;
		if (attr.isBoolean())
			return nullable + BOOLEAN;
		if (attr.isBase64Binary())
			return nullable + BASE64;
		if (attr.isHexBinary())
			return nullable + HEX;
		if (attr.isRaw())
			return nullable + RAW;
		return nullable + PLAIN;
	}

	/**
	 * Nullable items never count as empty so they can print null instead of being skipped.
	 */
	protected boolean isEmpty(final ICobolVar var, final int[] idx) {
		final IXMLAttributes attr;
		if ((attr = var.getIXMLAttributes()) != null && attr.isNullable())
			return false;
		return super.isEmpty(var, idx);
	}

	/**
	 * Numeric text that is not a plain integer, for example "1.5", is never null.
	 */
	protected boolean isNull(final String val, final boolean numeric) {
		if (numeric)
			try {
				return Integer.parseInt(val) == 0;
			} catch (final NumberFormatException e) {
				return false;
			}
		return val.trim().length() == 0;
	}

	private void writeObject(final ICobolVar var, final int[] idx,
			final int offset) {
		final IXMLAttributes attr = var.getIXMLAttributes();
		if (attr == null)
			throw new IllegalArgumentException(var.getName());
		// Bit 0x10 is NULLABLE; the low bits carry the value kind.
		final boolean nullable = (getType(attr) & 0x10) == 0x10;
		if (dummyRoot() && var == xmlVar)
			possibleArray(var, idx, offset + indentNumber, getType(attr));
		else {
			final String name = attr.getIdentifier();
			spaces(out, offset);
			out.print('"');
			out.print(name);
			out.print('"');
			out.print(':');
			// An empty non-nullable item is still written, as "{}" when it has any non-attribute
			// child and as "" otherwise, so the key is never dropped.
			if (!nullable && omitEmptyElements && isEmpty(var, idx)) {
				boolean found = false;
				for (final Enumeration enm = var.getChildren(); enm
						.hasMoreElements();) {
					final IXMLAttributes catt = ((ICobolVar) enm.nextElement())
							.getIXMLAttributes();
					if (catt != null && !catt.isAttribute()) {
						found = true;
						break;
					}
				}
				if (found)
					out.print("{}");
				else
					out.print("\"\"");
				return;
			}
			possibleArray(var, idx, offset + indentNumber, getType(attr));
		}
	}

	private void writeArray(final ICobolVar var, final int dim, int dimension,
			final int idx[], final int offset, final int type) {
		final boolean nullable = (type & 0x10) == 0x10;
		out.print('[');
		if (dimension > 0) {
			final boolean obj = isObject(var);
			// The loop always runs at least once and leaves idx[dim] at the last occurrence
			// written; j counts emitted items so commas go only between them.
			for (int i = 0, j = 0; true; i++) {
				idx[dim] = i + 1;
				if (obj) {
					if (nullable || !omitEmptyElements || !isEmpty(var, idx)) {
						if (j++ != 0)
							out.print(',');
						eol(out);
						spaces(out, offset);
						out.print('{');
						eol(out);
						writeChildren(var, idx, offset + indentNumber, type);
						eol(out);
						spaces(out, offset);
						out.print('}');
					}
				} else {
					if (!omitEmptyElements || !isEmpty(var, idx)) {
						if (j++ != 0)
							out.print(',');
						eol(out);
						spaces(out, offset + indentNumber);
						writeChildren(var, idx, offset + indentNumber, type);
					}
				}
				if (i + 1 >= dimension) {
					idx[dim] = i + 1;
					break;
				}
			}
			eol(out);
			// Object items were indented by offset, so the closing bracket steps back one level to
			// line up with the opening one.
			spaces(out, obj ? offset - indentNumber : offset);
		}
		out.print(']');
	}

	private void possibleArray(final ICobolVar var, final int[] idx,
			final int offset, final int type) {
		final int[] dimensions = var.getDimensions();

		if (idx == null) {
			if (dimensions == null) {
				if (isObject(var)) {
					out.print('{');
					eol(out);
					writeChildren(var, idx, offset, type);
					eol(out);
					spaces(out, offset - indentNumber);
					out.print('}');
				} else
					writeChildren(var, idx, offset, type);
			} else
				writeArray(var, 0, dimensions[0], new int[1], offset, type);
		} else {

			// When the index already addresses every dimension the element is a single occurrence;
			// otherwise the missing innermost dimension is enumerated with a copied, longer index.
			if (idx.length == dimensions.length) {
				if (isObject(var)) {
					out.print('{');
					eol(out);
					writeChildren(var, idx, offset, type);
					eol(out);
					spaces(out, offset);
					out.print('}');
				} else
					writeChildren(var, idx, offset, type);
			} else {
				final int[] nidx = new int[dimensions.length];
				for (int j = 0; j < idx.length; j++)
					nidx[j] = idx[j];
				final int[] dims = dimensions;
				// The count comes from getDimension, so an array can write fewer occurrences than
				// its declared last dimension.
				final int size = getDimension(var, nidx,
						dims[dims.length - 1]);
				writeArray(var, dims.length - 1, size, nidx, offset, type);
			}
		}
	}

	private int getRTrimLen(final byte[] buf) {
		int len = buf.length;
		if (rtrim)
			for (int j = buf.length - 1; j >= 0; j--)
				if (buf[j] == 0x20)
					len--;
				else
					break;
		return len;
	}

	private void writeValue(final ICobolVar var, final int type) {
		final boolean nullable = (type & 0x10) == 0x10;
		final boolean numeric = var instanceof INumericVar;
		// A nullable numeric prints null only when its text parses as integer zero; a nullable
		// alphanumeric prints null when it is blank.
		if (nullable && isNull(var.toStringNoGui(), numeric))
			out.print("null");
		else if (numeric)
			switch (type & ~NULLABLE) {
			case BOOLEAN:
				out.print(var.toint() != 0);
				break;
			case BASE64: {
				final byte[] buf = var.getBytes();
				final String text = new String(Base64.encode(buf, 0, buf.length));
				out.print('"' + text + '"');
				break;
			}
			case HEX: {
				final byte[] buf = var.getBytes();
				final String text = RtsUtil.bytesToHex(buf, 0, buf.length);
				out.print('"' + text + '"');
				break;
			}
			default: {
				final String text = var.toStringNoGui();
				// Non-raw numerics turn a decimal comma into a point so the output is a JSON
				// number.
				out.print((type & ~NULLABLE) != RAW ? text.replace(',', '.') : text);
			}
			} else
			switch (type & ~NULLABLE) {
			case BOOLEAN:
				out.print(Boolean.parseBoolean(var.toStringNoGui().trim()));
				break;
			case BASE64: {
				final byte[] buf = var.getBytes();
				// Only the alphanumeric binary forms honour rtrim; numeric bytes are always
				// encoded whole.
				final int len = getRTrimLen(buf);
				String text = new String(Base64.encode(buf, 0, len));
				out.print('"' + text + '"');
				break;
			}
			case HEX: {
				final byte[] buf = var.getBytes();
				final String text = RtsUtil.bytesToHex(buf, 0, getRTrimLen(buf));
				out.print('"' + text + '"');
				break;
			}
			case RAW: {
				String text = var.toStringNoGui();
				if (rtrim)
					text = Factory.rightTrim(text);
				out.print(text);
				break;
			}
			default: {
				String text = var.toStringNoGui();
				if (rtrim)
					text = Factory.rightTrim(text);
				text = JSEscape(text);
				out.print('"' + text + '"');
			}
			}
	}

	private ICobolVar getNextElement(final Enumeration enm, final int[] idx,
			final boolean nullable) {
		while (enm.hasMoreElements()) {
			final ICobolVar var = (ICobolVar) enm.nextElement();
			if (nullable || !omitEmptyElements || !isEmpty(var, idx))
				return var;
		}
		return null;
	}

	private void writeChildren(final ICobolVar var, final int[] idx,
			final int offset, final int type) {
		final Enumeration enm;
		if ((enm = var.getChildren()) == null)
			return;
		final boolean nullable = (type & 0x10) == 0x10;
		ICobolVar elem;
		if ((elem = getNextElement(enm, idx, nullable)) == null)
			return;
		while (true) {
			final IXMLAttributes attr = elem.getIXMLAttributes();
			if (attr != null) {
				if (!attr.isAttribute()) {
					final String name;
					if ((name = attr.getIdentifier()) != null)
						writeIdentified(name, elem, idx, offset, getType(attr));
					else
						throw new VelteraRuntimeException(
								3,
								"Invalid json struct:" + elem.getName());
				}
			} else {
				final Enumeration nested = elem.getChildren();
				if (nested == null || !nested.hasMoreElements()) {
					// Unnamed leaf fields take their value from the current occurrence when an
					// index is present.
					final ICobolVar v = idx != null ? elem.intIAt(idx) : elem;
					writeValue(v, type);
				} else
					possibleArray(elem, idx, offset, type);
			}
			if ((elem = getNextElement(enm, idx, nullable)) == null)
				break;
			out.print(',');
			eol(out);
		}
	}

	private static boolean isObject(final ICobolVar var) {
		for (final Enumeration childs = var.getChildren(); childs
				.hasMoreElements();) {
			if (((ICobolVar) childs.nextElement()).getIXMLAttributes() != null)
				return true;
		}
		return false;
	}

	private void writeIdentified(final String name, final ICobolVar var,
			final int[] idx, final int offset, final int type) {
		if (isObject(var))
			writeObject(var, idx, offset);
		else {
			spaces(out, offset);
			out.print('"');
			out.print(name);
			out.print('"');
			out.print(':');
			possibleArray(var, idx, offset, type);
		}
	}

	protected void readConfiguration() {
		indentNumber = Config.getIntProperty(".jsonstream.indent_number", -1);
		omitEmptyElements = Config.getBooleanProperty(
				".jsonstream.omit_empty_elements", true);
		rtrim = Config.getBooleanProperty(".jsonstream.rtrim", false);
		escapeAnyCharacter = Config.getBooleanProperty(
				".jsonstream.allow_backslash_escaping_any_character", false);
		initializeOnRead = Config.getBooleanProperty(
				".jsonstream.initialize_on_read", false);
	}
}
