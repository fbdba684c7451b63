/*
 * Static helpers for a debugger of compiled COBOL-style programs on the runtime. They turn runtime
 * variables into display trees and separator-delimited value strings with hex dumps, read and
 * change GUI control and window properties found through a variable's handle, and frame commands
 * and responses on DataOutput streams. They also pull debug metadata (file names, paragraphs,
 * lines, copy files, constants, timestamps) out of program classes. That metadata comes from a
 * DebugSMAPReader, which is built from the class file only when the class lacks a static
 * get$Filenames method; otherwise it comes from reflective get$ methods. Readers are cached per
 * class in one shared map, and VarValue holds the type codes and fields that buildValueString
 * writes and parseVarValue reads back.
 */
package com.veltera.debugger;

import com.veltera.debugger.commands.DebugCommand;
import com.veltera.debugger.tree.Tree;
import com.veltera.debugger.tree.TreeNode;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.BaseGUIWindow;
import com.veltera.gui.server.DisplayWindow;
import com.veltera.gui.server.ScrFactory;
import com.veltera.interfaces.debugger.IVarValue;
import com.veltera.rts.Config;
import com.veltera.rts.DebuggerHelper;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IDebuggerHelper;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RtsUtil;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolVar;

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * All members are static. The smaps cache is the only mutable state, and it is shared by every
 * caller for the life of the class loader.
 */
public class DebugUtilities {
	/**
	 * Held as an int so it compares directly against the values InputStream.read returns, which is
	 * the form readLine expects for its terminator argument.
	 */
	public static final int LINE_SEPARATOR = '\n';

	/**
	 * The property names below are looked up in Config with "veltera." in front of them. For
	 * example, the array limit is read from veltera.debug.internal.max_array_length.
	 */
	public static final String INTERNAL_PROP_PREFIX = "debug.internal.";
	public static final String MAX_HEX_DUMP_LENGTH_PROP = INTERNAL_PROP_PREFIX + "max_hex_dump_length";
	public static final String HEX_DUMP_START_PROP = INTERNAL_PROP_PREFIX + "hex_dump_start";
	public static final String MAX_ARRAY_LENGTH_PROP = INTERNAL_PROP_PREFIX + "max_array_length";
	public static final String ARRAY_START_PROP = INTERNAL_PROP_PREFIX + "array_start";
	public static final String MAX_TEXT_LENGTH_PROP = INTERNAL_PROP_PREFIX + "max_text_length";
	public static final String MAX_TEXT_LENGTH_OUT_PROP = INTERNAL_PROP_PREFIX + "max_text_length_out";
	/**
	 * Platform line separator, written between the rows of the hex dump in buildValueString.
	 */
	private static final String eol = System.getProperty("line.separator");
	/**
	 * Fallback helper that getHelper returns when a class supplies no helper of its own and is not
	 * recognised as using the alternate runtime.
	 */
	private static final IDebuggerHelper DEFAULT_HELPER_RTS = new DebuggerHelper();
	/**
	 * Must stay below DEFAULT_HELPER_RTS. Static initializers run in textual order, and
	 * getDefaultHelper_rts_n falls back to that field, so swapping the two lines would make the
	 * fallback null.
	 */
	private static final IDebuggerHelper DEFAULT_HELPER_RTS_N = getDefaultHelper_rts_n();
	/**
	 * Maps each program class to its SMAP reader. A null value is stored when no reader could be
	 * built, and getDSR uses containsKey so that a cached null is not read again.
	 */
	private static final java.util.Map<Class, DebugSMAPReader> smaps = new HashMap();

	/**
	 * Loads the alternate runtime's helper by name, so this class has no compile-time link to it.
	 * Any exception, such as a missing class, failed instantiation or a failed cast, yields the
	 * default helper instead.
	 */
	private static IDebuggerHelper getDefaultHelper_rts_n() {
		try {
			return (IDebuggerHelper) Class.forName("com.veltera.rts_n.DebuggerHelper").newInstance();
		} catch (final Exception e) {
			return DEFAULT_HELPER_RTS;
		}
	}

	/**
	 * Enumeration with no elements: hasMoreElements is false and nextElement throws
	 * NoSuchElementException.
	 */
	private static class EmptyEnumeration implements Enumeration {
		public boolean hasMoreElements() {
			return false;
		}

		public Object nextElement() {
			throw new NoSuchElementException();
		}
	}

	/**
	 * Shared instance; it holds no state, so one object serves all callers.
	 */
	public static final Enumeration EMPTY_ENUMERATION = new EmptyEnumeration();

	/**
	 * Caps the hex dumps that inquireProp produces, with a default of 1024. Config is read on
	 * every call, so a changed property applies to the next inquiry.
	 */
	static int MAX_DISPLAY_LENGTH() {
		return Config.getIntProperty("veltera." + MAX_TEXT_LENGTH_OUT_PROP, 1024);
	}

	/**
	 * Outside a dynamic table every element counts as allocated; inside one, an element needs a
	 * positive capacity at its subscripts. If that lookup throws and the parent subscripts are
	 * known, the parent's capacity is compared with the last subscript: a parent capacity of 3
	 * admits subscripts 1 to 3. Any further failure returns true, so the element is shown rather
	 * than hidden.
	 */
	private static boolean isElementAllocated(final ICobolVar var, final int[] index, final int[] parentIndex) {
		try {
			if (!var.isInDynamicTable())
				return true;
			else
				return var.getDynamicCapacity(index, true) > 0;
		} catch (final VelteraRuntimeException e) {
			if (parentIndex != null) {
				try {
					return var.getDynamicCapacity(parentIndex, false) >= index[index.length - 1];
				} catch (final VelteraRuntimeException e1) {
					return true;
				}
			} else
				return true;
		}
	}

	/**
	 * The root node carries the name and no value. Without subscripts, a table gets one child per
	 * element of its first dimension, and any other variable becomes a single child. With
	 * subscripts, the variable's next dimension is expanded when it has exactly one more dimension
	 * than subscripts given; otherwise the single addressed element is shown. At this top level no
	 * element window is applied, so every allocated element is listed.
	 */
	static Tree buildTree(final String name, final ICobolVar var, final int[] index, final boolean display, final boolean display88) {
		final String PREFIX = "veltera.";
		final int HEX_MAX_DUMP_LENGTH = Config.getIntProperty(PREFIX + MAX_HEX_DUMP_LENGTH_PROP, 256);
		// A start of 1 is the default and means the first byte. Starts here are 1-based, and
		// buildNode subtracts 1 before dumping.
		final int HEX_DUMP_START_SPECIAL_VALUE = 1;
		final int HEX_DUMP_START = Config.getIntProperty(PREFIX + HEX_DUMP_START_PROP, HEX_DUMP_START_SPECIAL_VALUE);
		final int MAX_ARRAY_LENGTH = Config.getIntProperty(PREFIX + MAX_ARRAY_LENGTH_PROP, 25);
		// Table windows are 1-based as well: the default start of 1 shows elements from the first
		// one.
		final int ARRAY_START_SPECIAL_VALUE = 1;
		final int ARRAY_START = Config.getIntProperty(PREFIX + ARRAY_START_PROP, ARRAY_START_SPECIAL_VALUE);
		final int MAX_LENGTH = Config.getIntProperty(PREFIX + MAX_TEXT_LENGTH_PROP, 512);
		// buildNode indexes this array by position: [0] hex length, [1] hex start, [2] maximum
		// elements shown, [3] first element, [4] text length. The order must not change.
		final int[] MAX = new int[] { HEX_MAX_DUMP_LENGTH, HEX_DUMP_START, MAX_ARRAY_LENGTH, ARRAY_START, MAX_LENGTH };

		final TreeNode tn0 = new TreeNode(name, null);
		final Tree t = new Tree(tn0, display);
		// For dimensions {3}, the root gets children labelled "NAME ( 1 )", "NAME ( 2 )" and "NAME
		// ( 3 )", leaving out any element that isElementAllocated rejects.
		if (index == null || index.length == 0) {
			final int[] dimensions = getDimensions(var);
			if (dimensions != null && dimensions.length > 0) {
				for (int i = 1; i <= dimensions[0]; i++) {
					final int[] allIndex = new int[] { i };
					if (isElementAllocated(var, allIndex, null))
						tn0.addNode(buildNode(allIndex, null, var.intIAt(allIndex), display, display88, MAX));
				}
			} else
				tn0.addNode(buildNode(index, name, var, display, display88, MAX));
		} else {
			final int[] dimensions = getDimensions(var);
			// For a variable with dimensions {4, 5} and index {2}, the lengths 2 and 1 + 1 match.
			// The children are then elements (2 1) to (2 5), and the parent subscripts are passed
			// along for the fallback allocation check.
			if (dimensions != null && dimensions.length == index.length + 1) {
				final int[] allIndex = new int[index.length + 1];
				// The given subscripts become the fixed prefix; only the last slot changes in the
				// loop.
				System.arraycopy(index, 0, allIndex, 0, index.length);
				for (int i = 1; i <= dimensions[index.length]; i++) {
					allIndex[index.length] = i;
					if (isElementAllocated(var, allIndex, index))
						tn0.addNode(buildNode(allIndex, null, var.intIAt(allIndex), display, display88, MAX));
				}
			} else
				tn0.addNode(buildNode(index, null, var.intIAt(index), display, display88, MAX));
		}
		return t;
	}

	/**
	 * Shows a level-88 condition as "true" or "false". If evaluating it throws, the node shows
	 * "false".
	 */
	static Tree buildTree(final String name, final Level88 var, final boolean display) {
		final TreeNode tn0 = new TreeNode(name, null);
		final Tree t = new Tree(tn0, display);
		boolean b = false;
		try {
			b = var.getValue();
		} catch (final Exception e) {
		}
		tn0.addNode(new TreeNode(var.getName(), b + ""));
		return t;
	}

	static Tree buildTree(final String name, final String var, final boolean display) {
		return buildTree(name, var, display, 0, 0);
	}

	/**
	 * The offset and length are stored on the value node. The three-argument overload passes 0 for
	 * both.
	 */
	static Tree buildTree(final String name, final String var, final boolean display, final int offset, final int length) {
		final TreeNode tn0 = new TreeNode(name, null);
		final Tree t = new Tree(tn0, display);
		tn0.addNode(new TreeNode(name, var, offset, length));
		return t;
	}

	/**
	 * var is a hex string with two characters per byte. Limits are converted from bytes to
	 * characters, and the start is converted from a 1-based byte to a 0-based character: start 1
	 * gives 0, and start 3 gives 4. In display mode each hex pair becomes one char and is appended
	 * after SEPARATOR.
	 */
	static String buildValueStringLevel78(String var, final boolean display) {
		final String PREFIX = "veltera.";
		final int HEX_MAX_DUMP_LENGTH = Config.getIntProperty(PREFIX + MAX_HEX_DUMP_LENGTH_PROP, 256) * 2; // char
		// count
		// not
		// byte
		// count
		final int HEX_DUMP_START_SPECIAL_VALUE = 1;
		final int HEX_DUMP_START = Config.getIntProperty(PREFIX + HEX_DUMP_START_PROP, HEX_DUMP_START_SPECIAL_VALUE) * 2 - 2;
		final int MAX_LENGTH = Config.getIntProperty(PREFIX + MAX_TEXT_LENGTH_PROP, 512);
		final int[] MAX = new int[] { HEX_MAX_DUMP_LENGTH, HEX_DUMP_START, MAX_LENGTH };
		String pre = "";
		String dottedStr = "";
		// Example: a limit of 256 bytes gives 512 chars; with var 1000 chars long and start byte
		// 300, the start is min(598, 488) = 488, so the last 512 chars are kept. A negative start
		// keeps the beginning and marks the cut with "...".
		if (MAX[0] > 0 && var.length() > MAX[0]) {
			int start = 0;
			if (MAX[1] < 0) {
				start = 0;
				dottedStr = "...";
			} else
				start = Math.min(MAX[1], var.length() - MAX[0]);
			pre = var.substring(start, start + MAX[0]);
		} else {
			pre = var;
		}
		if (display) {
			final StringBuffer sb = new StringBuffer();
			// The length check runs before each append, so decoding stops as soon as the text
			// reaches MAX_LENGTH characters.
			for (int i = 0; i < pre.length() && sb.length() < MAX[2]; i = i + 2)
				sb.append((char) Integer.parseInt(pre.substring(i, i + 2), 16));
			final String text = sb.toString();
			return pre + dottedStr + VarValue.SEPARATOR + text;
		} else
			return pre + dottedStr;
	}

	/**
	 * Each child is followed at once by the items that redefine it, so buildNode shows
	 * redefinitions as siblings right after the item they redefine. An empty list marks an
	 * elementary item.
	 */
	static List getAllChildren(final ICobolVar var) {
		final List l = new ArrayList();
		for (final Enumeration e = var.getChildren(); e.hasMoreElements();) {
			final ICobolVar cobolvar = (ICobolVar) e.nextElement();
			l.add(cobolvar);
			final Enumeration en = cobolvar.getRedefines();
			while (en.hasMoreElements())
				l.add(en.nextElement());
		}
		return l;
	}

	/**
	 * The label is the given name, or the variable's own name, followed by the subscripts: index
	 * {2, 3} gives "ITEM ( 2 3 )". An elementary item gets its text, its hex dump, or both,
	 * depending on display and display88. A group gets a value-less node holding offset and
	 * length, with its children built recursively, including redefinitions.
	 */
	private static TreeNode buildNode(final int[] index, final String name, final ICobolVar var, final boolean display, final boolean display88, final int[] max) {
		final StringBuffer nameStr = new StringBuffer(name != null ? name : var.getName());
		if (index != null) {
			nameStr.append(" ( ");
			for (int i = 0; i < index.length; i++) {
				nameStr.append(index[i] + " ");
			}
			nameStr.append(")");
		}
		final List l = getAllChildren(var);
		if (l.isEmpty()) { // primitive
			String text = DebugUtilities.toString(var);
			// A text limit of 0 or less leaves the text whole.
			if (max[4] > 0 && text.length() > max[4])
				text = text.substring(0, max[4]);
			String value;
			if (display) {
				// max[1] - 1 converts the 1-based start to the 0-based one that toHexString takes.
				// A configured start of 0 becomes -1, which toHexString treats as "dump from the
				// beginning and mark the cut with ...".
				value = DebugUtilities.toHexString(var, max[1] - 1, max[0]);
				if (display88)
					value = value + VarValue.SEPARATOR + text;
			} else
				value = text;
			return new TreeNode(nameStr.toString(), value, var.getOffset(), var.getLength());
		} else {
			final TreeNode tn1 = new TreeNode(nameStr.toString(), null, var.getOffset(), var.getLength());
			for (final ListIterator li = l.listIterator(); li.hasNext();) {
				final ICobolVar cobolvar = (ICobolVar) li.next();
				// With no subscripts yet, a child that is a table is expanded along its first
				// dimension; any other child is recursed with no subscripts.
				if (index == null) {
					final int[] dimensions = getDimensions(cobolvar);
					if (dimensions != null) {
						final int[] allIndex = new int[1];
						final int dimension = dimensions[0];
						int low = 1;
						int high = dimension;
						// Large tables show only max[2] elements. The window starts at the
						// configured start, clamped so it fits: a dimension of 100 with 25 shown
						// and a start of 90 gives elements 76 to 100.
						if (max[2] > 0 && dimension > max[2]) {
							low = Math.min(max[3], dimension - max[2] + 1);
							high = low + max[2] - 1;
						}
						allIndex[0] = low;
						for (; allIndex[0] <= high; allIndex[0]++) {
							// Unallocated dynamic-table elements are skipped, so the node can end
							// up with fewer children than the window size.
							if (isElementAllocated(cobolvar, allIndex, null))
								tn1.addNode(buildNode(allIndex, null, cobolvar.intIAt(allIndex), display, display88, max));
						}
					} else
						tn1.addNode(buildNode(index, null, cobolvar, display, display88, max));
				} else {
					// On a subscripted path, a child with more dimensions than the subscripts so
					// far is expanded along its next dimension, with the current subscripts as
					// prefix. Any other child is resolved at the same subscripts through intIAt.
					final int lastIndexPos = index.length;
					final int[] dimensions = getDimensions(cobolvar);
					if (dimensions != null && dimensions.length > lastIndexPos) {
						final int[] allIndex = new int[lastIndexPos + 1];
						System.arraycopy(index, 0, allIndex, 0, lastIndexPos);
						final int dimension = dimensions[lastIndexPos];
						int low = 1;
						int high = dimension;
						// The same window as in the unsubscripted branch, applied to the dimension
						// at lastIndexPos.
						if (max[2] > 0 && dimension > max[2]) {
							low = Math.min(max[3], dimension - max[2] + 1);
							high = low + max[2] - 1;
						}
						allIndex[lastIndexPos] = low;
						for (; allIndex[lastIndexPos] <= high; allIndex[lastIndexPos]++) {
							if (isElementAllocated(cobolvar, allIndex, index))
								tn1.addNode(buildNode(allIndex, null, cobolvar.intIAt(allIndex), display, display88, max));
						}
					} else
						tn1.addNode(buildNode(index, null, cobolvar.intIAt(index), display, display88, max));
				}
			}
			return tn1;
		}
	}

	/**
	 * First asks the program class for its own helper through a static get$DebuggerHelper method.
	 * If that fails for any reason, the declared RETURN_CODE field is checked: a type whose name
	 * contains "types_n" selects the alternate runtime's helper. A null class, or no match, gives
	 * the default helper.
	 */
	static IDebuggerHelper getHelper(final Class<?> cl) {
		if (cl != null) {
			try {
				final Method m = cl.getMethod("get$DebuggerHelper", new Class[0]);
				return (IDebuggerHelper) m.invoke(null, new Object[0]);
			} catch (final Throwable e) {
				try {
					final Field f = cl.getDeclaredField("RETURN_CODE");
					Class c = f.getType();
					if (c.getName().indexOf("types_n") >= 0)
						return DEFAULT_HELPER_RTS_N;
				} catch (final Throwable e1) {
				}
			}
		}
		return DEFAULT_HELPER_RTS;
	}

	/**
	 * An empty value returns true and writes nothing. An odd length is padded on the left, so
	 * "ABC" becomes "0ABC", which gives bytes 0A and BC. Invalid hex returns false before anything
	 * is written. At most the available length is written: 5 bytes into a 3-byte variable write
	 * only the first 3.
	 */
	static boolean setValueAsHex(final ICobolVar var, String value) {
		if (value.length() == 0)
			return true;
		value = value.toUpperCase();
		if ((value.length() % 2) == 1)
			value = "0" + value;
		final byte[] allBytes = hexToBytes(value);
		if (allBytes == null)
			return false;
		int var_len = getAvailableLength(var);
		var.set(allBytes, 0, Math.min(allBytes.length, var_len), false);
		return true;
	}

	/**
	 * A negative offset means the variable is not allocated, so its length is 0. Otherwise the
	 * length is clipped at the end of memory: offset 90, length 20 and memory length 100 give an
	 * excess of 10, leaving 10 bytes.
	 */
	public static int getAvailableLength(final ICobolVar var) {
		int var_len = var.length();
		final int offset = var.getOffset();
		if (offset < 0) // if offset is < 0 variable not allocated
			var_len = 0; // null has length 0
		else {
			final int excess = (offset + var_len) - var.getMemoryLength();
			if (excess > 0)
				var_len = var_len - excess;
		}
		return var_len;
	}

	/**
	 * Accepts digits and the letters A to F in either case. An empty string returns true.
	 */
	public static boolean checkHexString(final String value) {
		char[] c = value.toUpperCase().toCharArray();
		for (int i = 0; i < c.length; i++) {
			if ((c[i] >= '0' && c[i] <= '9') || (c[i] >= 'A' && c[i] <= 'F'))
				continue;
			return false;
		}
		return true;
	}

	public static String toString(final Object obj) {
		return toString(obj, -1);
	}

	/**
	 * null gives NULL_VALUE, and a variable with no available bytes gives EMPTY_VALUE. When only
	 * part is available, just that prefix is rendered, followed by "<null n>" for the missing
	 * bytes: length 20 with 10 available gives the first 10 plus "<null 10>". A positive max cuts
	 * the text further and adds "...". Runtime errors become the DebuggerConstants marker values.
	 */
	public static String toString(final Object obj, final int max) {
		if (obj == null)
			return DebuggerConstants.NULL_VALUE;
		else if (obj instanceof ICobolVar) {
			final ICobolVar var = (ICobolVar) obj;
			int var_len = var.length();
			var_len = getAvailableLength(var);
			if (var_len == 0)
				return DebuggerConstants.EMPTY_VALUE;
			try {
				String dotted = "";
				if (var_len < var.length()) {
					// only a part fo the variable is available
					int trunc_to = var_len;
					if (max > 0 && max < var_len) {
						trunc_to = max;
						dotted = "...";
					}
					// Takes the leading trunc_to bytes through intISub(1, trunc_to), so no
					// unavailable byte is read.
					final ICobolVar v = var.intISub(1, trunc_to);
					return v.toString() + dotted + "<null " + (var.length() - trunc_to) + ">";
				} else {
					var_len = var.length();
					if (max > 0 && max < var_len) {
						var_len = max;
						dotted = "...";
					}
					ICobolVar v = var;
					// The sub-item is built only when truncating; otherwise the variable renders
					// itself.
					if (dotted.length() > 0)
						v = var.intISub(1, var_len);
					return v.toString() + dotted;
				}
			} catch (final VelteraRuntimeException e) {
				if (e.getErrNum() == 31)
					// non-numeric content
					return DebuggerConstants.NON_NUMERIC_VALUE;
				return DebuggerConstants.ERROR_VALUE;
			} catch (final Exception e) {
				return DebuggerConstants.ERROR_VALUE;
			}
		} else if (obj instanceof Level88) {
			try {
				return ((Level88) obj).toString(max);
			} catch (final Exception e) {
				return DebuggerConstants.ERROR_VALUE;
			}
		} else {
			try {
				return obj.toString();
			} catch (final Exception e) {
				return DebuggerConstants.ERROR_VALUE;
			}
		}
	}

	public static String toHexString(final ICobolVar v) {
		return toHexString(v, -1, -1);
	}

	public static String toHexString(final ICobolVar v, final int max) {
		return toHexString(v, -1, max);
	}

	/**
	 * Copies only the available bytes, dumps them through the windowing overload, then appends
	 * "<null n>". A 10-byte variable with 6 bytes available gives 12 hex digits and "<null 4>".
	 */
	public static String toHexString(final ICobolVar v, final int start, final int max) {
		int var_len = v.length();
		var_len = getAvailableLength(v);
		if (var_len == 0)
			return DebuggerConstants.EMPTY_VALUE;
		final byte[] bytes = new byte[var_len];
		v.getBytes(bytes, bytes.length);
		String hex = toHexString(bytes, start, max);
		if (var_len < v.length())
			hex += "<null " + (v.length() - var_len) + ">";
		return hex;
	}

	/**
	 * start is 0-based here. When max is positive and the array is longer, a negative start dumps
	 * from byte 0 and appends "...". Otherwise the start is clamped so the window fits: 10 bytes
	 * with max 4 and start 8 give min(8, 6) = 6, which dumps bytes 6 to 9.
	 */
	public static String toHexString(final byte[] allBytes, final int start, final int max) {
		String dotted = "";
		int HEX_DUMP_START = 0;
		int HEX_DUMP_END = 0;
		if (max > 0 && allBytes.length > max) {
			if (start < 0) {
				HEX_DUMP_START = 0;
				dotted = "...";
			} else
				HEX_DUMP_START = Math.min(start, allBytes.length - max);
			HEX_DUMP_END = HEX_DUMP_START + max;
		} else {
			HEX_DUMP_START = 0;
			HEX_DUMP_END = allBytes.length;
		}
		return DebugUtilities.bytesToHex(allBytes, HEX_DUMP_START, HEX_DUMP_END - HEX_DUMP_START) + dotted;
	}

	public static String bytesToHex(final byte[] b, final int length) {
		return bytesToHex(b, 0, length);
	}

	/**
	 * Integer.toHexString sign-extends negative bytes, turning -128 into "ffffff80". Keeping the
	 * last two digits yields "80", and single digits are zero-padded, so 5 becomes "05".
	 */
	public static String bytesToHex(final byte[] b, final int begin, final int length) {
		StringBuffer sb = new StringBuffer();
		for (int i = begin, stop = begin + length; i < stop; i++) {
			String s = Integer.toHexString(b[i]).toUpperCase();
			if (s.length() < 2)
				s = "0" + s;
			else if (s.length() > 2)
				s = s.substring(s.length() - 2);
			sb.append(s);
		}
		return sb.toString();
	}

	/**
	 * An odd length gets a leading "0". Any pair that Integer.parseInt rejects makes the whole
	 * result null.
	 */
	public static byte[] hexToBytes(String s) {
		if ((s.length() % 2) == 1)
			s = "0" + s;
		try {
			byte[] result = new byte[s.length() / 2];
			int b = 0;
			for (int i = 0, c = 0; i < s.length(); i = i + 2, c++) {
				b = Integer.parseInt(s.substring(i, i + 2), 16);
				result[c] = (byte) b;
			}
			return result;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * cname must be non-empty, because charAt(0) throws otherwise. A leading digit gets a "_"
	 * prefix and hyphens become replacingchar: "1-A" with '_' gives "_1_A".
	 */
	static String getJavaName(String cname, final char replacingchar) {
		if (Character.isDigit(cname.charAt(0)))
			cname = "_" + cname;
		cname = cname.replace('-', replacingchar);
		return cname;
	}

	static String getJavaNameUpper(String cname, final char replacingchar) {
		return getJavaName(cname, replacingchar).toUpperCase();
	}

	/**
	 * The name is upper-cased, reduced by Filename.getBaseName, and cut at its last dot. Hyphens
	 * become underscores, and a leading digit gets "$": "prog-1.cbl" gives "PROG_1", and
	 * "01abc.cbl" gives "$01ABC".
	 */
	public static String getVelteraClassName(String filename) {
		if (filename == null)
			return null;
		String cname = Filename.getBaseName(filename.toUpperCase());
		// strip the extension
		final int dotPos = cname.lastIndexOf('.');
		if (dotPos >= 0)
			cname = cname.substring(0, dotPos);
		cname = cname.replace('-', '_'); // replace '-' with '_'
		if (cname.length() > 0 && Character.isDigit(cname.charAt(0)))
			cname = "$" + cname;
		return cname;
	}

	/**
	 * The first char must be a letter or digit; later chars may also be '-' or '_'. An empty
	 * string returns true.
	 */
	static boolean isValidCobolIdentifierName(final String s) {
		char chars[] = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (i == 0) {
				if (!isValidCobolIdentifierStart(chars[i]))
					return false;
			} else {
				if (!isValidCobolIdentifierPart(chars[i]))
					return false;
			}
		}
		return true;
	}

	static boolean isValidCobolIdentifierPart(final char c) {
		return Character.isLetter(c) || Character.isDigit(c) || c == '-' || c == '_';
	}

	static boolean isValidCobolIdentifierStart(final char c) {
		return Character.isLetter(c) || Character.isDigit(c);
	}

	/**
	 * First tries the name cut at its first dot, exactly as given. If loading throws, it tries the
	 * name from getVelteraClassName, which upper-cases the name and cuts at the last dot. Returns
	 * null when both attempts fail.
	 */
	static Class getVelteraClass(final String filename) {
		if (filename == null)
			return null;
		String newfn = filename;
		Class runclz = null;
		final int dotIndex = filename.indexOf('.');
		if (dotIndex >= 0)
			newfn = filename.substring(0, dotIndex);
		try {
			runclz = DebugUtilities.classForName(newfn);
		} catch (final Throwable e) {
			final String results = getVelteraClassName(filename);
			try {
				runclz = DebugUtilities.classForName(results);
			} catch (final Throwable e1) {
			}
		}
		return runclz;
	}

	/**
	 * The handle comes from the object id when v is an object variable, and otherwise from the
	 * handle table keyed by v's numeric value. Known properties are matched ignoring case; numbers
	 * are turned into strings, and booleans into "1" or "0". Unknown window properties, a missing
	 * handle or any exception leave obj null, and the result is then the text "null".
	 */
	static String inquireProp(final INumericVar v, final String prop, final Class runclz, final boolean display) {
		Object obj = null;
		BaseGUIControl control = null;
		final Object handle = (v instanceof IObjectVar) ? ((IObjectVar) v).getId() : UserHandles.getId(v.toint());
		if (handle != null) {
			try {
				if (handle instanceof BaseGUIControl) {
					control = (BaseGUIControl) handle;
					// Reads go to the control that inquireControl returns, and endInquire closes
					// the inquiry after the read.
					control = ScrFactory.getGUIEnviroment().inquireControl(control);
					if (prop.equalsIgnoreCase("VALUE"))
						obj = control.getValue();
					else if (prop.equalsIgnoreCase("TITLE"))
						obj = control.getTitle();
					else if (prop.equalsIgnoreCase("LINE"))
						obj = control.getLine() + "";
					else if (prop.equalsIgnoreCase("COL") || prop.equalsIgnoreCase("COLUMN") || prop.equalsIgnoreCase("POS") || prop.equalsIgnoreCase("POSITION"))
						obj = control.getColumn() + "";
					else if (prop.equalsIgnoreCase("SIZE"))
						obj = control.getWidth() + "";
					else if (prop.equalsIgnoreCase("LINES"))
						obj = control.getHeight() + "";
					else if (prop.equalsIgnoreCase("ID"))
						obj = control.getId() + "";
					else if (prop.equalsIgnoreCase("HELP-ID"))
						obj = control.getHelpId() + "";
					else if (prop.equalsIgnoreCase("CLASS"))
						obj = control.getClassType() + "";
					else if (prop.equalsIgnoreCase("ENABLED"))
						obj = control.getEnabled() ? "1" : "0";
					else if (prop.equalsIgnoreCase("VISIBLE"))
						obj = control.isVisible() ? "1" : "0";
					else if (prop.equalsIgnoreCase("BACKGROUND-COLOR"))
						obj = control.getBackground() + "";
					else if (prop.equalsIgnoreCase("FOREGROUND-COLOR"))
						obj = control.getForeground() + "";
					else if (prop.equalsIgnoreCase("COLOR"))
						obj = control.getColor() + "";
					else {
						// Properties without a direct getter are read through getProp into a
						// variable-length alphanumeric item built by the program's helper.
						final ICobolVar target = getHelper(runclz).getPicXAnyLength("result");
						control.getProp(prop, target);
						obj = target;
					}
					control.endInquire();
				} else if (handle instanceof BaseGUIWindow) {
					final BaseGUIWindow win = (BaseGUIWindow) handle;
					if (prop.equalsIgnoreCase("TITLE"))
						obj = win.getTitle();
					else if (prop.equalsIgnoreCase("LINE"))
						obj = win.getAtLine() + "";
					else if (prop.equalsIgnoreCase("COL") || prop.equalsIgnoreCase("COLUMN") || prop.equalsIgnoreCase("POS") || prop.equalsIgnoreCase("POSITION"))
						obj = win.getAtColumn() + "";
					else if (prop.equalsIgnoreCase("SIZE"))
						obj = win.getSizes() + "";
					else if (prop.equalsIgnoreCase("LINES"))
						obj = win.getLines() + "";
					else if (prop.equalsIgnoreCase("SCREENLINE"))
						obj = win.getScreenLine() + "";
					else if (prop.equalsIgnoreCase("SCREENCOL") || prop.equalsIgnoreCase("SCREENCOLUMN") || prop.equalsIgnoreCase("SCREENPOS") || prop.equalsIgnoreCase("SCREENPOSITION"))
						obj = win.getScreenColumn() + "";
					else if (prop.equalsIgnoreCase("ENABLED"))
						obj = win.isEnabled() ? "1" : "0";
					else if (prop.equalsIgnoreCase("VISIBLE"))
						obj = win.isVisible() ? "1" : "0";
					else if (prop.equalsIgnoreCase("MASS-UPDATE"))
						if (win instanceof DisplayWindow)
							obj = (((DisplayWindow) win).getMassUpdate()) ? "1" : "0";
						else
							obj = "0";
				}
			} catch (final Exception ex) {
			}
		}
		// In display mode the result is a hex dump capped at MAX_DISPLAY_LENGTH bytes; otherwise
		// it is plain text.
		String retval = null;
		if (obj == null)
			retval = "null";
		else if (obj instanceof ICobolVar) {
			if (display)
				retval = DebugUtilities.toHexString((ICobolVar) obj, DebugUtilities.MAX_DISPLAY_LENGTH());
			else
				retval = obj.toString();
		} else {
			if (display) {
				byte[] bytes;
				try {
					// Encodes with the runtime's encoding so the hex matches program storage,
					// falling back to the platform default when that encoding is unsupported.
					bytes = ((String) obj).getBytes(CobolVar.encoding);
				} catch (final UnsupportedEncodingException e) {
					bytes = ((String) obj).getBytes();
				}
				retval = DebugUtilities.toHexString(bytes, -1, DebugUtilities.MAX_DISPLAY_LENGTH());
			} else {
				retval = (String) obj;
			}
		}
		return retval;
	}

	/**
	 * The value is parsed once as a float. Numeric properties are applied only when parsing
	 * succeeded and are otherwise skipped without notice. Colors are cast to int, so "12.7" gives
	 * 12, and ENABLED and VISIBLE treat values above 0 as true, so "0" and "-1" both turn them
	 * off. VALUE, TITLE and unknown control properties take the raw string. Unknown window
	 * properties and all exceptions are ignored.
	 */
	static void modifyProp(final INumericVar v, final String prop, final String value, final Class runclz) {
		BaseGUIControl control = null;
		final Object handle = (v instanceof IObjectVar) ? ((IObjectVar) v).getId() : UserHandles.getId(v.toint());
		boolean error = false;
		float retval = 0;
		try {
			retval = Float.parseFloat(value);
		} catch (final NumberFormatException e) {
			error = true;
		}
		if (handle != null) {
			try {
				if (handle instanceof BaseGUIControl) {
					control = (BaseGUIControl) handle;
					control = ScrFactory.getGUIEnviroment().modifyControl(control);
					if (prop.equalsIgnoreCase("VALUE"))
						control.setValue(value);
					else if (prop.equalsIgnoreCase("TITLE"))
						control.modifyTitle(value);
					else if (prop.equalsIgnoreCase("LINE")) { if (!error) control.modifyAtLine(retval); }
					else if (prop.equalsIgnoreCase("COL") || prop.equalsIgnoreCase("COLUMN") || prop.equalsIgnoreCase("POS") || prop.equalsIgnoreCase("POSITION")) { if (!error) control.modifyAtColumn(retval); }
					else if (prop.equalsIgnoreCase("SIZE")) { if (!error) control.modifySizes(retval); }
					else if (prop.equalsIgnoreCase("LINES")) { if (!error) control.modifyLines(retval); }
					else if (prop.equalsIgnoreCase("ENABLED")) { if (!error) control.modifyEnabled(retval > 0); }
					else if (prop.equalsIgnoreCase("VISIBLE")) { if (!error) control.modifyVisible(retval > 0); }
					else if (prop.equalsIgnoreCase("BACKGROUND-COLOR")) { if (!error) control.modifyColorBackground((int) retval); }
					else if (prop.equalsIgnoreCase("FOREGROUND-COLOR")) { if (!error) control.modifyColorForeground((int) retval); }
					else if (prop.equalsIgnoreCase("COLOR")) { if (!error) control.modifyColor((int) retval); }
					else
						control.modifyProp(prop, getHelper(runclz).getStrLiteral(value));
					// endModify closes the change opened by modifyControl above.
					control.endModify();
				} else if (handle instanceof BaseGUIWindow) {
					final BaseGUIWindow win = (BaseGUIWindow) handle;
					if (prop.equalsIgnoreCase("TITLE"))
						win.setTitle(value);
					else if (prop.equalsIgnoreCase("LINE")) { if (!error) win.modifyAtLine(retval); }
					else if (prop.equalsIgnoreCase("COL") || prop.equalsIgnoreCase("COLUMN") || prop.equalsIgnoreCase("POS") || prop.equalsIgnoreCase("POSITION")) { if (!error) win.modifyAtColumn(retval); }
					else if (prop.equalsIgnoreCase("SIZE")) { if (!error) win.modifySizes(retval); }
					else if (prop.equalsIgnoreCase("LINES")) { if (!error) win.modifyLines(retval); }
					else if (prop.equalsIgnoreCase("SCREENLINE")) {
						// Only the line changes; the current screen column is passed back
						// unchanged.
						if (!error)
							win.modifyScreenLineColumn(retval, win.getScreenColumn());
					} else if (prop.equalsIgnoreCase("SCREENCOL") || prop.equalsIgnoreCase("SCREENCOLUMN") || prop.equalsIgnoreCase("SCREENPOS") || prop.equalsIgnoreCase("SCREENPOSITION")) {
						// Only the column changes; the current screen line is passed back
						// unchanged.
						if (!error)
							win.modifyScreenLineColumn(win.getScreenLine(), retval);
					} else if (prop.equalsIgnoreCase("ENABLED")) { if (!error) win.modifyEnabled(retval > 0); }
					else if (prop.equalsIgnoreCase("VISIBLE")) { if (!error) win.modifyVisible(retval > 0); }
					else if (prop.equalsIgnoreCase("MASS-UPDATE")) { if (!error) win.modifyMassUpdate(Integer.toString((int) retval)); }
				}
			} catch (final Exception ex) {
			}
		}
	}

	/**
	 * The terminator is consumed but not stored, so an empty line yields an empty stream. End of
	 * input before the terminator, or an IOException, returns null and drops any bytes already
	 * read.
	 */
	static ByteArrayOutputStream readLine(final InputStream in, final int ceol) {
		final ByteArrayOutputStream data = new ByteArrayOutputStream();
		int ch = 0;
		try {
			while ((ch = in.read()) != ceol) {
				if (ch == -1)
					return null;
				data.write(ch);
			}
		} catch (final IOException ex) {
			return null;
		}
		return data;
	}

	/**
	 * Writes the command id first so the reader can pick the command type before reading its body.
	 * An IOException is printed, not thrown.
	 */
	static void writeCommand(final DebugCommand c, final DataOutput out) {
		try {
			out.writeInt(c.getId());
			c.writeExternal(out);
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * addHeader is a one-element array used as a flag that callers share across writes. The
	 * header, a fixed int followed by the default charset name, goes out before the first message
	 * only, and then the flag is cleared.
	 */
	private static void writeHeader(final DataOutput os, final boolean addHeader[]) throws IOException {
		if (addHeader[0]) {
			os.writeInt(1000003);
			RtsUtil.writeUTFOptmz(Charset.defaultCharset().name(), os);
			addHeader[0] = false;
		}
	}

	/**
	 * Frame: optional header, tag 1, then the response body. writeErrorMessage uses tag 2 and
	 * writeRawText uses tag 3. IOExceptions are ignored.
	 */
	static void writeResponse(final DebugResponse c, final DataOutput out, final boolean addHeader[]) {
		try {
			writeHeader(out, addHeader);
			out.writeInt(1);
			c.writeExternal(out);
		} catch (final IOException _ignore) {
		}
	}

	/**
	 * Tag 2 marks an error message and is followed by the ErrorResponse body.
	 */
	static void writeErrorMessage(final DataOutput out, final String errorMessage, final boolean addHeader[]) {
		final ErrorResponse er = new ErrorResponse(errorMessage);
		try {
			writeHeader(out, addHeader);
			out.writeInt(2);
			er.writeExternal(out);
		} catch (final IOException _ignore) {
		}
	}

	/**
	 * Tag 3 marks raw text and is followed by the RawTextResponse body.
	 */
	static void writeRawText(final DataOutput out, final String text, final boolean addHeader[]) {
		final RawTextResponse er = new RawTextResponse(text);
		try {
			writeHeader(out, addHeader);
			out.writeInt(3);
			er.writeExternal(out);
		} catch (final IOException _ignore) {
		}
	}

	/**
	 * getDSR returns null for classes that have get$Filenames, so those fall through to the
	 * reflective call. A class without that method whose SMAP could not be read throws
	 * NoSuchMethodException here.
	 */
	static String[] getFilenames(final Class<?> cl) throws Exception {
		final DebugSMAPReader dsr = getDSR(cl);
		if (dsr != null) {
			return dsr.getFileNames().toArray(new String[0]);
		} else {
			final Method compMethod = cl.getMethod("get$Filenames", new Class[0]);
			return (String[]) compMethod.invoke(null, new Object[0]);
		}
	}

	static String[] getFileSeparators(final Class<?> cl) throws Exception {
		final DebugSMAPReader dsr = getDSR(cl);
		if (dsr != null) {
			return dsr.getFileSeparator();
		} else {
			final Method compMethod = cl.getMethod("get$FileSeparators", new Class[0]);
			return (String[]) compMethod.invoke(null, new Object[0]);
		}
	}

	/**
	 * Sources are tried in order: the SMAP paragraph list, static get$DebugParagraphs, then
	 * get$Paragraphs. Each entry of get$Paragraphs is a whitespace-separated "name int int", so
	 * "MAIN 10 25" gives DebugParagraph("MAIN", 10, 25).
	 */
	static DebugParagraph[] getParagraphs(final Class<?> cl) throws Exception {
		final DebugSMAPReader dsr = getDSR(cl);
		if (dsr != null) {
			// A reader without a paragraph list yields null, not an empty array.
			return (dsr.getDbgParagraphs() != null) ? (DebugParagraph[]) dsr.getDbgParagraphs().toArray(new DebugParagraph[0]) : null;
		} else {
			try {
				final Method compMethod = cl.getMethod("get$DebugParagraphs", new Class[0]);
				return (DebugParagraph[]) compMethod.invoke(null, new Object[0]);
			} catch (final NoSuchMethodException ex) {
				final Method compMethod = cl.getMethod("get$Paragraphs", new Class[0]);
				final String[] temp = (String[]) compMethod.invoke(null, new Object[0]);
				final DebugParagraph[] result = new DebugParagraph[temp.length];
				for (int i = 0; i < temp.length; i++) {
					final StringTokenizer tok = new StringTokenizer(temp[i]);
					result[i] = new DebugParagraph(tok.nextToken(),
							Integer.parseInt(tok.nextToken()),
							Integer.parseInt(tok.nextToken()));
				}
				return result;
			}
		}
	}

	/**
	 * Reads the public static $comp_flags$ field; it throws if the field is absent.
	 */
	static String[] getCompilerOptions(final Class<?> clz) throws Exception {
		final java.lang.reflect.Field f = clz.getField("$comp_flags$");
		return (String[]) f.get(null);
	}

	/**
	 * The reflective method must return a Long, which is unboxed here.
	 */
	static long getTimestamp(final Class<?> cl) throws Exception {
		final DebugSMAPReader dsr = getDSR(cl);
		if (dsr != null) {
			return dsr.getTimestamp();
		} else {
			final Method compMethod = cl.getMethod("get$Timestamp", new Class[0]);
			return ((Long) compMethod.invoke(null, new Object[0])).longValue();
		}
	}

	/**
	 * For a top-level class the SMAP's level-78 table is used when available, and otherwise
	 * get$Constants on the program. For a nested class, get$Constants is tried first and the
	 * enclosing class's SMAP second. Returns null when the name is not found.
	 */
	static String findConstant(final String refName, final Object program, final boolean display) {
		final Class<?> c = program.getClass();
		if (c.getEnclosingClass() == null) {
			final DebugSMAPReader dsr = getDSR(c);
			if (dsr != null) {
				return findConstant(refName, dsr.get_78Levels(), display);
			} else {
				return findConstantOld(refName, program, display);
			}
		} else {
			String result = findConstantOld(refName, program, display);
			if (result == null) {
				final DebugSMAPReader dsr = getDSR(c.getEnclosingClass());
				if (dsr != null) {
					result = findConstant(refName, dsr.get_78Levels(), display);
				}
			}
			return result;
		}
	}

	/**
	 * Rows are [name, hex value], and names match ignoring case, with the first match winning. In
	 * display mode each hex pair becomes one char whose code is the pair's value; otherwise the
	 * hex is returned as is.
	 */
	private static String findConstant(final String refName, final String arConst[][], final boolean display) {
		if (arConst != null) {
			for (int i = 0; i < arConst.length; i++) {
				final String name = arConst[i][0];
				if (name.equalsIgnoreCase(refName)) {
					final String value = arConst[i][1];
					if (display) {
						final StringBuffer sb = new StringBuffer();
						for (int j = 0; j < value.length(); j = j + 2) {
							sb.append((char) Integer.parseInt(value.substring(j, j + 2), 16));
						}
						return sb.toString();
					} else
						return value;
				}
			}
			return null;
		} else
			return null;
	}

	/**
	 * get$Constants is called on the instance and returns "name,value;name,value". The scan stops
	 * at the first name match, and a matching name without a value gives "". Any exception, such
	 * as a missing method or a bad hex pair, returns null.
	 */
	private static String findConstantOld(final String refName, final Object program, final boolean display) {
		String varValue = null;
		try {
			final Method constMethod = program.getClass().getMethod("get$Constants", new Class[0]);
			final String data = (String) constMethod.invoke(program, new Object[0]);
			final StringTokenizer tok = new StringTokenizer(data, ";");
			while (tok.hasMoreTokens() && varValue == null) {
				final StringTokenizer param = new StringTokenizer(tok.nextToken(), ",");
				final String name = param.nextToken();
				if (name.equalsIgnoreCase(refName))
					if (param.hasMoreTokens()) {
						final String value = param.nextToken();
						if (display) {
							final StringBuffer sb = new StringBuffer();
							for (int i = 0; i < value.length(); i = i + 2) {
								sb.append((char) Integer.parseInt(value.substring(i, i + 2), 16));
							}
							varValue = sb.toString();
						} else
							varValue = value;
					} else
						varValue = "";
			}
		} catch (final Exception ex) {
		}
		return varValue;
	}

	/**
	 * Sources are tried in the same order as for paragraphs. Each get$Lines entry is two
	 * whitespace-separated ints, so "12 40" gives DebugLine(12, 40).
	 */
	static DebugLine[] getLines(final Class<?> cl) throws Exception {
		final DebugSMAPReader dsr = getDSR(cl);
		if (dsr != null) {
			return dsr.getDbgLines() != null ? (DebugLine[]) dsr.getDbgLines().toArray(new DebugLine[0]) : null;
		} else {
			try {
				final Method compMethod = cl.getMethod("get$DebugLines", new Class[0]);
				return (DebugLine[]) compMethod.invoke(null, new Object[0]);
			} catch (final NoSuchMethodException ex) {
				final Method compMethod = cl.getMethod("get$Lines", new Class[0]);
				final String[] temp = (String[]) compMethod.invoke(null, new Object[0]);
				final DebugLine[] result = new DebugLine[temp.length];
				for (int i = 0; i < temp.length; i++) {
					final StringTokenizer tok = new StringTokenizer(temp[i]);
					result[i] = new DebugLine(Integer.parseInt(tok.nextToken()), Integer.parseInt(tok.nextToken()));
				}
				return result;
			}
		}
	}

	/**
	 * Loads and initializes the class by name through classForName before reading its source file.
	 */
	static String getSourcefile(final String progname) throws Exception {
		return getSourcefile(classForName(progname));
	}

	static String getSourcefile(final Class<?> cl) throws Exception {
		final DebugSMAPReader dsr = getDSR(cl);
		if (dsr != null) {
			return dsr.getSourceFileName();
		} else {
			final Method srcFile = cl.getMethod("get$Sourcefile", new Class[0]);
			return (String) srcFile.invoke(null, new Object[0]);
		}
	}

	/**
	 * Has no SMAP path; the class must supply get$CopyPath.
	 */
	static String getCopyPath(final Class<?> cl) throws Exception {
		final Method srcFile = cl.getMethod("get$CopyPath", new Class[0]);
		return (String) srcFile.invoke(null, new Object[0]);
	}

	/**
	 * Four sources are tried, each only when the previous method is absent: the SMAP list,
	 * get$DebugCopyfiles, get$CopyfilesObj with rows [String, Integer, String], and get$Copyfiles
	 * with whitespace-separated "string int string" entries.
	 */
	static DebugCopyFile[] getCopyfiles(final Class<?> cl) throws Exception {
		final DebugSMAPReader dsr = getDSR(cl);
		if (dsr != null) {
			return dsr.getCopyFiles() != null ? (DebugCopyFile[]) dsr.getCopyFiles().toArray(new DebugCopyFile[0]) : null;
		} else {
			try {
				final Method compMethod = cl.getMethod("get$DebugCopyfiles", new Class[0]);
				return (DebugCopyFile[]) compMethod.invoke(null, new Object[0]);
			} catch (final NoSuchMethodException ex) {
				try {
					final Method compMethod = cl.getMethod("get$CopyfilesObj", new Class[0]);
					final Object[][] temp = (Object[][]) compMethod.invoke(null, new Object[0]);
					final DebugCopyFile[] result = new DebugCopyFile[temp.length];
					for (int i = 0; i < temp.length; i++) {
						result[i] = new DebugCopyFile((String) temp[i][0],
								((Integer) temp[i][1]).intValue(),
								(String) temp[i][2]);
					}
					return result;
				} catch (NoSuchMethodException ex1) {
					final Method compMethod = cl.getMethod("get$Copyfiles", new Class[0]);
					final String[] temp = (String[]) compMethod.invoke(null, new Object[0]);
					final DebugCopyFile[] result = new DebugCopyFile[temp.length];
					for (int i = 0; i < temp.length; i++) {
						final StringTokenizer tok = new StringTokenizer(temp[i]);
						result[i] = new DebugCopyFile(tok.nextToken(), Integer.parseInt(tok.nextToken()), tok.nextToken());
					}
					return result;
				}
			}
		}
	}

	/**
	 * Order matters because a variable may pass several helper tests, and the first match wins.
	 * null and any object that is not a runtime variable give OBJECT_REFERENCE_TYPE. A variable
	 * that passes no test counts as GROUP_TYPE.
	 */
	static int getVarType(final Object obj, final IDebuggerHelper helper) {
		if (obj instanceof Level88)
			return VarValue._88_LEVEL_TYPE;
		if (obj instanceof BaseGUIControl)
			return VarValue.GRAPHICAL_TYPE;
		if (!(obj instanceof ICobolVar))
			return VarValue.OBJECT_REFERENCE_TYPE;
		final ICobolVar var = (ICobolVar) obj;
		if (helper.isNumericEdited(var))
			return VarValue.NUMERIC_EDITED_TYPE;
		else if (helper.isBinary(var))
			return VarValue.BINARY_TYPE;
		else if (helper.isDecimalStorage(var))
			return VarValue.DECIMAL_STORAGE_TYPE;
		else if (helper.isPackedDecimalStorage(var))
			return VarValue.PACKED_DECIMAL_STORAGE_TYPE;
		else if (helper.isAsciiStorage(var))
			return VarValue.ASCII_STORAGE_TYPE;
		else if (helper.isAlphanumeric(var))
			return VarValue.ALPHANUMERIC_TYPE;
		else
			return VarValue.GROUP_TYPE;
	}

	/**
	 * Output for a variable is type, SEPARATOR, level, SEPARATOR, hex dump, SEPARATOR, text;
	 * parseVarValue reads this back. HEX_DUMP_START is 1-based on input and is reused as the
	 * 0-based first dumped byte. The text is capped at MAX_LENGTH characters.
	 */
	static String buildValueString(final Object obj, final int level, final int MAX_HEX_DUMP_LENGTH, int HEX_DUMP_START, final int MAX_LENGTH, final IDebuggerHelper helper) {
		final StringBuffer sb = new StringBuffer();
		sb.append(getVarType(obj, helper));
		int var_len, HEX_DUMP_END;
		sb.append(VarValue.SEPARATOR);
		String s;
		if (!(obj instanceof ICobolVar)) {
			// object
			sb.append(VarValue.SEPARATOR).append(VarValue.SEPARATOR);
			s = obj != null ? obj.toString() : DebuggerConstants.NULL_VALUE;
		} else {
			// occurs
			final ICobolVar var = (ICobolVar) obj;
			sb.append(level);
			sb.append(VarValue.SEPARATOR);
			// hex dump
			byte[] allBytes;
			var_len = 0;
			try {
				// If reading fails, a one-byte zero buffer is dumped and the text shows
				// NULL_VALUE.
				allBytes = var.getBytes();
				var_len = var.length();
				s = toString(var);
			} catch (final Exception e) {
				allBytes = new byte[1];
				var_len = 1;
				s = DebuggerConstants.NULL_VALUE;
			}
			// Example: 100 bytes with a limit of 32 and start 90 give min(89, 68) = 68, so bytes
			// 68 to 99 are dumped.
			if (var_len <= MAX_HEX_DUMP_LENGTH) {
				HEX_DUMP_START = 0;
				HEX_DUMP_END = HEX_DUMP_START + var_len;
			} else {
				HEX_DUMP_START = Math.min(HEX_DUMP_START - 1, var_len - MAX_HEX_DUMP_LENGTH);
				HEX_DUMP_END = HEX_DUMP_START + MAX_HEX_DUMP_LENGTH;
			}
			// Side column: printable ASCII 32 to 126 shown as is, any other byte shown as '.'.
			final StringBuffer temp = new StringBuffer();
			for (int j = HEX_DUMP_START; j < HEX_DUMP_END; j++) {
				if (allBytes[j] >= 32 && allBytes[j] <= 126)
					temp.append((char) allBytes[j]);
				else
					temp.append(".");
			}
			// Rows hold 16 bytes with a space before each group of 4. Each row starts with a hex
			// offset padded to 5 digits and ends with its characters in brackets: a row starting
			// at byte 16 begins "00010:".
			final int SLASH_LENGTH = 16;
			final int SPLIT_LENGTH = 4;
			int z = 0;
			int char_written = 0;
			for (int x = HEX_DUMP_START; x < HEX_DUMP_END; x++) {
				// At the start of every row after the first, the previous row's characters are
				// closed in brackets before the line break.
				if ((z % SLASH_LENGTH) == 0) {
					if (z > 0) {
						sb.append(" [");
						sb.append(temp.substring(char_written, z));
						sb.append("]");
						char_written = z;
					}
					if (z > 0)
						sb.append(eol);
					// x is the absolute byte position, so a windowed dump still shows each byte's
					// true offset.
					final StringBuffer row_header = (new StringBuffer(dec2hex(x, false)));
					int rh_len = row_header.length();
					if (rh_len < 5) {
						for (int y = 0; y < 5 - rh_len; y++) {
							row_header.insert(0, '0');
						}
					}
					sb.append(row_header);
					sb.append(":");
				}
				if ((z % SPLIT_LENGTH) == 0)
					sb.append(" ");
				sb.append(dec2hex(allBytes[x] & 0xFF, true));
				z++;
			}
			// A partial last row is padded with "--" and '-' so its columns line up. With 20
			// bytes, the second row holds 4 bytes and 12 pads.
			if ((z % SLASH_LENGTH) > 0) {
				int max = SLASH_LENGTH - (z % SLASH_LENGTH);
				for (int i = 0; i < max; i++) {
					if ((z % SPLIT_LENGTH) == 0)
						sb.append(" ");
					sb.append("--");
					temp.append("-");
					z++;
				}
			}
			sb.append(" [");
			sb.append(temp.substring(char_written));
			sb.append("]");
			sb.append(VarValue.SEPARATOR);
		}
		if (s.length() > MAX_LENGTH)
			s = s.substring(0, MAX_LENGTH);
		sb.append(s);
		return sb.toString();
	}

	// hexadecimal in uppercase
	public static String dec2hex(int b, final boolean pad) {
		// Long.toHexString sign-extends negative ints, so callers here pass only non-negative
		// values. With pad, odd lengths get a leading zero: 5 gives "05" and 0x123 gives "0123".
		String retval = Long.toHexString(b).toUpperCase();
		if (pad && (retval.length() % 2) == 1) {
			retval = "0" + retval;
		}
		return retval;
	}

	/**
	 * The three section types count as groups along with GROUP_TYPE.
	 */
	public static boolean isGroupItem(final int iconst) {
		switch (iconst) {
		case VarValue.GROUP_TYPE:
		case VarValue.WORKING_STORAGE_TYPE:
		case VarValue.LINKAGE_TYPE:
		case VarValue.FILE_TYPE:
			return true;
		default:
			return false;
		}
	}

	/**
	 * A string that is just an integer sets only the type. Otherwise separators come back as
	 * tokens, so a separator where a field was expected means that field is empty. Tracing "2",
	 * SEP, SEP, SEP, "abc" gives type 2, occurs 0, hex dump "" and text "abc". null returns a
	 * default VarValue.
	 */
	public static VarValue parseVarValue(final String str) {
		final VarValue vv = new VarValue();
		if (str == null)
			return vv;
		try {
			vv.type = Integer.parseInt(str);
		} catch (final NumberFormatException nfe) {
			final StringTokenizer tokenizer = new StringTokenizer(str, VarValue.SEPARATOR, true);
			if (tokenizer.hasMoreTokens()) {
				final String tkn1 = tokenizer.nextToken();
				if (tkn1.equals(VarValue.SEPARATOR))
					vv.type = 0;
				else {
					vv.type = Integer.parseInt(tkn1);
					// Consumes the separator that follows a non-empty field, so the next token is
					// the next field.
					tokenizer.nextToken();
				}
				final String tkn2 = tokenizer.nextToken();
				if (tkn2.equals(VarValue.SEPARATOR))
					vv.occurs = 0;
				else {
					vv.occurs = Integer.parseInt(tkn2);
					tokenizer.nextToken();
				}

				final String tkn3 = tokenizer.nextToken();
				if (tkn3.equals(VarValue.SEPARATOR))
					vv.hexDump = "";
				else {
					vv.hexDump = tkn3;
					tokenizer.nextToken();
				}
				if (tokenizer.hasMoreTokens())
					vv.textValue = tokenizer.nextToken();
				else
					vv.textValue = "";
			}
		}
		return vv;
	}

	/**
	 * Binary search, so paragraphs must be ordered by compare: declarative paragraphs first, then
	 * the others, each group ascending by paragraph number. Returns the index of an exact number
	 * match within the matching group, or -1, which includes the case of an empty array.
	 */
	public static int indexOfParagraph(final int line, final boolean inDeclarative, final DebugParagraph[] paragraphs) {
		int low = 0;
		int high = paragraphs.length - 1;
		int mid = low + (high - low) / 2;
		while (low <= high) {
			final int temp = compare(line, inDeclarative, paragraphs[mid]);
			if (temp == 0)
				return mid;
			if (temp < 0)
				high = mid - 1;
			else
				low = mid + 1;
			mid = low + (high - low) / 2;
		}
		return -1;
	}

	/**
	 * Within the same group the difference of numbers orders them. Across groups, a declarative
	 * search target sorts before any non-declarative paragraph, and vice versa.
	 */
	private static int compare(final int line, final boolean inDeclarative, final DebugParagraph dp) {
		if (inDeclarative == dp.isInDeclaratives())
			return line - dp.getParagraphNumber();
		else
			return inDeclarative ? -1 : 1;
	}

	/**
	 * Loads without running static initializers. If getting the context class loader throws, this
	 * class's own loader is used instead.
	 */
	public static Class classForNameNoInitialize(final String className) throws ClassNotFoundException {
		ClassLoader tccl = null;
		try {
			tccl = Thread.currentThread().getContextClassLoader();
		} catch (Throwable et) {
			tccl = DebugUtilities.class.getClassLoader();
		}
		return Class.forName(className, false, tccl);
	}

	/**
	 * Loads and initializes the class. Class.forName(className) is used when no context loader
	 * could be obtained.
	 */
	public static Class classForName(final String className) throws ClassNotFoundException {
		ClassLoader tccl = null;
		try {
			tccl = Thread.currentThread().getContextClassLoader();
		} catch (Throwable et) {
		}
		return (tccl != null) ? Class.forName(className, true, tccl) : Class.forName(className);
	}

	/**
	 * Each entry must hold at least three comma-separated fields: "a,b,c" gives
	 * RepositoryEntry("a", "b", "c"), and fewer fields throw ArrayIndexOutOfBoundsException.
	 */
	static RepositoryEntry[] getRepositoryEntries(final Class runclz) throws Exception {
		final Method m = runclz.getMethod("get$RepEntries", new Class[0]);
		final String[] strs = (String[]) m.invoke(null, new Object[0]);
		final RepositoryEntry[] reps = new RepositoryEntry[strs.length];
		int i = 0;
		for (final String rep : strs) {
			final String[] prop = rep.split("\\,");
			reps[i++] = new RepositoryEntry(prop[0], prop[1], prop[2]);
		}
		return reps;
	}

	static DebugSMAPReader getDSR(final Class c) {
		return getDSR(c, null);
	}

	/**
	 * Only classes without get$Filenames are parsed, from their own .class resource. A read
	 * failure is reported in errStore[0] when an array is supplied. The result is cached even when
	 * null, so a later call neither retries the read nor reports the earlier error.
	 */
	static DebugSMAPReader getDSR(final Class c, final Throwable[] errStore) {
		if (smaps.containsKey(c)) {
			return (DebugSMAPReader) smaps.get(c);
		}
		boolean isDSR = false;
		try {
			c.getMethod("get$Filenames", new Class[0]);
		} catch (NoSuchMethodException ex) {
			isDSR = true;
		}
		DebugSMAPReader dsr = null;
		if (isDSR) {
			String clsName = c.getName();
			// Uses the simple name: "pkg.Outer$Inner" becomes "Outer$Inner.class", which
			// getResourceAsStream resolves within the class's package.
			int ind = clsName.lastIndexOf('.');
			if (ind >= 0) {
				clsName = clsName.substring(ind + 1);
			}
			final InputStream in = c.getResourceAsStream(clsName + ".class");
			if (in != null) {
				try {
					dsr = new DebugSMAPReader(in);
				} catch (final Exception e) {
					if (errStore != null)
						errStore[0] = e;
				}
			}
		}
		smaps.put(c, dsr);
		return dsr;
	}

	/**
	 * Without override, every veltera.compiler.* property is removed first, except
	 * veltera.compiler.license.* ones. Each entry is then split at its first '=': "a=b=c" sets a
	 * to "b=c". Entries without '=' are skipped.
	 */
	public static void setCompilerConsts(final String[] consts, final boolean override) {
		if (!override) {
			for (final Enumeration en = Config.getProperties().propertyNames(); en
					.hasMoreElements();) {
				final String propName = (String) en.nextElement();
				if (propName.startsWith("veltera.compiler.")) {
					if (!propName.startsWith("veltera.compiler.license."))
						Config.unsetProperty(propName);
				}
			}
		}
		for (final String constant : consts) {
			int i = constant.indexOf('=');
			if (i >= 0) {
				Config.setProperty(constant.substring(0, i),
						constant.substring(i + 1));
			}
		}
	}

	/**
	 * Callers treat a null or empty result as a variable that is not a table.
	 */
	public static int[] getDimensions(final ICobolVar var) {
		try {
			var.getLastDimension(); // probe the last dimension; failures are ignored
		} catch (final Exception e) {
		}
		return var.getDimensions();
	}

	/**
	 * With no parent, or when the outermost ancestor is at its maximum length, top is returned.
	 * Otherwise the bytes freed by shorter variable-length items ahead of v are summed. When that
	 * sum is positive, v is offset by top_len minus that sum (top_len 100 with a delta of 30 gives
	 * intIOffs(70)); otherwise v itself is returned.
	 */
	public static ICobolVar getVar(final ICobolVar top, final ICobolVar v, final int top_len) {
		ICobolVar parent = v.getIParent();
		if (parent == null)
			return top;
		// Collects the ancestors from nearest to outermost, so lastElement is the root of the
		// structure.
		final Vector parents = new Vector();
		while (parent != null) {
			parents.addElement(parent);
			parent = parent.getIParent();
		}
		final ICobolVar elem = (ICobolVar) parents.lastElement();
		if (elem.length() == elem.getMaxLength())
			return top;
		else {
			ICobolVar actualvar = v;
			final int delta = getDependingDelta(elem.getChildren(), parents, v);
			if (delta > 0) {
				actualvar = v.intIOffs(top_len - delta);
			}
			return actualvar;
		}
	}

	/**
	 * Walks the children in order and stops at var itself. On reaching the ancestor that contains
	 * var, it descends into it and then stops. Each earlier sibling adds its own depending delta
	 * if it has a depending-on item; otherwise it adds maximum length minus length, so max 50 with
	 * length 30 adds 20.
	 */
	private static int getDependingDelta(Enumeration children, Vector parents, ICobolVar var) {
		int retval = 0;
		while (children.hasMoreElements()) {
			final ICobolVar v = (ICobolVar) children.nextElement();
			if (v == var)
				break;
			else if (contains(parents, v)) {
				retval += getDependingDelta(v.getChildren(), parents, var);
				break;
			} else {
				if (v.getDependingOn() != null)
					retval += v.getDependingDelta();
				else
					retval += (v.getMaxLength() - v.length());
			}
		}
		return retval;
	}

	/**
	 * Compares by identity (==), so only the very same variable objects on the parent chain match.
	 */
	private static <T> boolean contains(final List<T> l, final T t) {
		final int size = l.size();
		for (int i = 0; i < size; i++)
			if (l.get(i) == t)
				return true;
		return false;
	}

	/**
	 * Type codes that getVarType assigns, plus section and file codes that isGroupItem recognises.
	 * parseVarValue fills the fields.
	 */
	public static class VarValue implements IVarValue {
		public final static int GROUP_TYPE = 1;
		public final static int OBJECT_REFERENCE_TYPE = 2;
		public final static int ALPHANUMERIC_TYPE = 3;
		public final static int DECIMAL_STORAGE_TYPE = 4;
		public final static int PACKED_DECIMAL_STORAGE_TYPE = 5;
		public final static int ASCII_STORAGE_TYPE = 6;
		public final static int BINARY_TYPE = 7;
		public final static int NUMERIC_EDITED_TYPE = 8;
		public final static int WORKING_STORAGE_TYPE = 9;
		public final static int LINKAGE_TYPE = 10;
		public final static int FILE_TYPE = 11;
		public final static int _88_LEVEL_TYPE = 12;
		public final static int FILE_DESCRIPTOR_TYPE = 13;
		public final static int CONST_TYPE = 14;
		public final static int GRAPHICAL_TYPE = 15;
		/**
		 * Control character used as the field delimiter in strings that buildValueString writes
		 * and parseVarValue splits.
		 */
		public final static String SEPARATOR = "\001";

		/**
		 * Stays 0 when the type field is empty or the input was null.
		 */
		public int type;
		public int occurs;
		public String hexDump = "";
		public String textValue = "";

		public int getType() {
			return type;
		}

		public int getOccurs() {
			return occurs;
		}

		public String getHexDump() {
			return hexDump;
		}

		public String getTextValue() {
			return textValue;
		}
	}

}
