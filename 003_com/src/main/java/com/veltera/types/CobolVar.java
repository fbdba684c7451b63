/*
 * Models a COBOL data item as a view over a shared byte buffer: a memory manager, a current offset
 * (curOffset) and a declared length, with group children and redefines reading and writing the
 * same bytes as their parent. Constructors set the offsets and memory, link/linkRecur rebind a
 * whole item tree to other memory, and intAt/atNoClone turn subscripts into byte offsets through
 * the dimensionsSize strides. getLen shrinks groups that contain OCCURS DEPENDING ON tables, while
 * dynamic tables keep each element's memory in nested Vectors inside DynamicTableMemory and share
 * a capacity counter with linked tables. On top of the byte view sit MOVE with space padding,
 * comparison, reference modification, INSPECT, STRING, INITIALIZE, SEARCH and a hex dump. The
 * static block reads the check modes, the encoding and the space fill byte once, when the class
 * loads.
 */
package com.veltera.types;

import com.veltera.math.BigCobolDec;
import com.veltera.rts.CobValue;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.FuzzyRegexp;
import com.veltera.rts.Handle;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IPicAnyLength;
import com.veltera.rts.IPicNumEdit;
import com.veltera.rts.IXMLAttributes;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Native;
import com.veltera.rts.RuntimeErrorsNumbers;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * CobolVar represents a COBOL variable memory. It cannot be instantiated
 * directly, but a proper derived class corresponding to the picture
 * definition must be used (alphanumeric, numeric...etc).
 * <p>
 * A CobolVar references a stream of bytes in memory and provides access to
 * the bytes sequence.
 */
public abstract class CobolVar implements CobValue, Handle, ICobolVar,
		RuntimeErrorsNumbers, Serializable, Cloneable {
	private static final long serialVersionUID = 123L;
	/**
	 * Category codes that subclasses return from getCategory and that initialize(int[],
	 * CobolVar[]) matches against its categories list.
	 */
	public static final int ALPHABETIC = 0x01;
	public static final int ALPHANUMERIC = 0x02;
	public static final int ALPHANUMERIC_EDITED = 0x03;
	public static final int NUMERIC = 0x04;
	public static final int NUMERIC_EDITED = 0x05;
	public static final int BOOLEAN = 0x06;
	/**
	 * These two codes are not real categories: in a categories list ALL_TO_VALUE selects the
	 * item's initialValue and TO_DEFAULT runs defaultInitialize.
	 */
	public static final int ALL_TO_VALUE = 0x65;
	public static final int TO_DEFAULT = 0x66;

	/**
	 * A half-open window [offs, end) over a byte array, with len cached; the byte variants of
	 * INSPECT and STRING use absolute positions into buf, so an index found in it must not be
	 * offset by offs again.
	 */
	static final class ByteBuffer {
		final byte[] buf;
		final int offs;
		final int end;
		final int len;

		ByteBuffer(byte[] buf, int offs, int end) {
			this.buf = buf;
			this.offs = offs;
			this.end = end;
			len = end - offs;
		}
	}

	/**
	 * Leaf slot of a dynamic table: obj stays null until intDyAt first touches that element and
	 * gives it its own memory manager.
	 */
	private static class Element implements Serializable {
		public MemMan obj;
	}

	/**
	 * Storage of one dynamic table: memory is a tree of Vectors with one level per dimension and
	 * Element objects at the leaves, capacity is the populated count and capacityVar mirrors it
	 * into a COBOL counter. capacity is a one-element array so that link can share the same
	 * counter object between two tables.
	 */
	private static class DynamicTableMemory implements Serializable {
		Vector memory;
		final int length;
		int[] capacity = { 0 };
		final CobolVar capacityVar;
		final int upperLimit;
		final boolean initialized;
		int[] dimensions;

		DynamicTableMemory(int length, CobolVar capacityVar, int upperLimit,
				boolean initialized, int[] dimensions) {
			this.length = length;
			this.capacityVar = capacityVar;
			this.upperLimit = upperLimit;
			this.initialized = initialized;
			this.dimensions = dimensions;
			initialize(null);
		}

		/**
		 * With null indexes the whole table is emptied and the counter set to 0; with indexes only
		 * the selected element or subtree is cleared through the private overload.
		 */
		void initialize(int[] indexes) {
			if (indexes == null) {
				if (memory != null)
					memory.clear();
				else
					memory = new Vector();
				capacity[0] = 0;
				// skip the counter while it has no memory (linkage)
				if (capacityVar != null && capacityVar.getMemory() != null)
					capacityVar.set(capacity[0]);
			} else
				initialize(memory, 0, indexes);
		}

		/**
		 * Cuts every Vector found at depth lastLevel down to max entries, recursing through
		 * intermediate Vectors; level counts from the depth of the vector passed in. For example
		 * with lastLevel equal to the starting level and max 3, a vector of 5 rows keeps rows 1 to
		 * 3.
		 */
		private void setMaxCapacity(Vector vector, int level, int lastLevel,
				int max) {
			if (level == lastLevel) {
				if (vector != null && vector.size() > max) {
					vector.setSize(max);
				}
			} else {
				int size = vectorSize(vector);
				for (int k = 0; k < size; k++) {
					Object o = vector.elementAt(k);
					if (o instanceof Vector) {
						setMaxCapacity((Vector) o, level + 1, lastLevel, max);
					}
				}
			}
		}

		/**
		 * Returns the largest populated size at the deepest level across all branches; vectorSize
		 * ignores trailing null slots. For two dimensions with rows holding 2 and 5 filled entries
		 * the result is 5; for one dimension called with level 1 it is the populated size of
		 * memory itself.
		 */
		private int getMaxCapacity(Vector vector, int level) {
			int size = vectorSize(vector);
			if (level == dimensions.length)
				return size;
			int max = 0;
			for (int k = 0; k < size; k++) {
				Object o = vector.elementAt(k);
				int max_ = 0;
				if (o instanceof Vector
						&& (max_ = getMaxCapacity((Vector) o, level + 1)) > max) {
					max = max_;
				}
			}
			return max;
		}

		/**
		 * level is incremented before the comparison so that indexes.length == level marks the
		 * last subscript; the slot there is set to null, and the capacity is recomputed only when
		 * the cleared element was the last one counted or when fewer subscripts than dimensions
		 * were given.
		 */
		private void initialize(Vector vector, int level, int[] indexes) {
			int index = indexes[level] - 1;
			if (indexes.length == ++level) {
				if (index < vector.size())
					vector.set(index, null);
				if (index == capacity[0] - 1
						|| indexes.length < dimensions.length) {
					boolean capacityModified = false;
					// Several dimensions: the counter can only drop, to the largest populated row.
					// One dimension: the counter drops by exactly one, e.g. capacity 4 and
					// clearing element 4 gives 3, without scanning for further empty slots.
					if (dimensions.length > 1) {
						int maxCapacity = getMaxCapacity(memory, 1);
						if (maxCapacity < capacity[0]) {
							capacity[0] = maxCapacity;
							capacityModified = true;
						}
					} else {
						--capacity[0];
						capacityModified = true;
					}
					if (capacityModified && capacityVar != null
							&& capacityVar.getMemory() != null) {
						capacityVar.set(capacity[0]);
					}
				}
			} else if (index < vector.size()) {
				Vector mem = (Vector) vector.elementAt(index);
				if (mem != null) {
					initialize(mem, level, indexes);
				}
			}
		}

		/**
		 * Makes this table share the other's counter array and either its whole Vector tree or,
		 * when indexes are given, the subtree they select; getVec creates missing Vectors on that
		 * path, and later changes on either side are seen by both.
		 */
		void link(DynamicTableMemory dyMem, int[] indexes) {
			capacity = dyMem.capacity;
			if (capacityVar != null && dyMem.capacityVar != null)
				capacityVar.link(dyMem.capacityVar);
			if (indexes != null) {
				memory = getVec(dyMem.memory, 0, indexes);
			} else
				memory = dyMem.memory;
		}
	}

	/**
	 * Sentinel compared by identity in initialize(int[], CobolVar[]): only this exact array means
	 * "initialize to the VALUE clause", an empty array built elsewhere does not.
	 */
	static final int[] ALL_TO_VALUE_CAT = new int[0];

	/**
	 * Per-item modes of INSPECT TALLYING and REPLACING, read from the howMany arrays.
	 */
	public static final int INSP_ALL = 1;
	public static final int INSP_LEADING = 2;
	public static final int INSP_FIRST = 3;
	public static final int INSP_CHARACTERS = 4;

	/**
	 * Codes returned by getFigurativeType; this class returns FIG_NONE and
	 * moveToTable(IPicAnyLength) treats FIG_SPACE specially.
	 */
	protected static final int FIG_NONE = -1;
	protected static final int FIG_SPACE = -2;
	protected static final int FIG_ZERO = -3;
	protected static final int FIG_QUOTE = -4;

	/**
	 * Modes of the examine and examineByte methods.
	 */
	public static final int EXAM_ALL = 1;
	public static final int EXAM_LEADING = 2;
	public static final int EXAM_FIRST = 3;
	public static final int EXAM_UNTIL_FIRST = 4;

	/**
	 * The space character in the configured encoding, set by the static block; used to pad in set
	 * and moveTo and as the virtual padding in compareTo.
	 */
	static final byte fill;

	public static final String FILLER = "FILLER"; // DO NOT MODIFY ! used with
													// "==" operator

	public static byte getEncByte(String str) {
		// Encodes str with the configured encoding and returns its first byte; an empty str gives
		// an empty array and so an ArrayIndexOutOfBoundsException.
		try {
			return str.getBytes(encoding)[0];
		} catch (UnsupportedEncodingException ex) {
			throw new VelteraRuntimeException(ex);
		}
	}

	/**
	 * Unnamed items get the shared FILLER constant, which initialize relies on when it compares
	 * names with ==.
	 */
	protected String name;
	/**
	 * Name of the item most recently passed to link(CobolVar).
	 */
	private String linkName;

	// The offset in the incoming memory (depends on the redefines
	// entanglements)
	private int offset;

	/**
	 * Declared start offset; linkRecur(MemMan) restores the offsets to it and linkRecur(CobolVar)
	 * adds the source's curOffset to it.
	 */
	private int offsetOrig;

	// All CobolVar have a referenced memory
	protected MemMan memory;

	// A group CobolVar (only) can have some children
	private CobolVar parent;

	/**
	 * When the source of link(CobolVar) has this flag, link binds to a private copy so later
	 * writes do not reach the source.
	 */
	protected boolean byValue;

	// This is the ONLY offset that can be used with memory
	protected int curOffset;

	/**
	 * Declared (maximum) length; getLen may report less for groups holding a DEPENDING ON table.
	 */
	private int varLen;

	// Dimensions with array definition in COBOL
	protected int[] dimensions;

	/**
	 * Byte stride of each dimension; getOffsetIncr multiplies the zero-based subscript by these
	 * values.
	 */
	protected int[] dimensionsSize;

	/**
	 * Selects the comma as decimal point: DPOINT becomes EncBytes.C_COMMA, and setLitValue and
	 * compareTo(CobolNum) use a comma as well.
	 */
	protected boolean isDecPointComma;

	// Virtual digit point used internally by math libs
	protected byte DPOINT = EncBytes.C_POINT;

	// Referencing the members of a group, if any
	private Vector children;

	// Referencing the redefines, if any
	private Vector redefines;

	/**
	 * A final item ignores set(byte[], ...) and moveTo(CobolVar), which return without touching
	 * memory.
	 */
	protected boolean isFinal;
	protected boolean isJustified;
	protected boolean isSqlBinary = false;

	/**
	 * Counter of OCCURS DEPENDING ON: element access copies its value into dimensions[0] and
	 * checks the first subscript against maxDimension instead.
	 */
	private CobolVar dependingOn;

	/**
	 * For a group, the direct children whose subtree holds a DEPENDING ON table; for the table
	 * itself an empty Vector. A non-null value makes getLen subtract the bytes those tables do not
	 * use.
	 */
	private Vector containedDepending;

	/**
	 * Declared occurrence count, saved by intSetDepending before dimensions[0] starts being
	 * overwritten with the counter's value.
	 */
	private int maxDimension;

	/**
	 * Subscript check mode: 1 throws, -1 logs through Factory.log, any other value checks nothing.
	 */
	protected static int arrayCheck;

	/**
	 * Reference modification check mode with the same meaning as arrayCheck, applied in sub.
	 */
	protected static int substringCheck;

	protected static final boolean substr0lenAll;

	/**
	 * Switches the rule getBytes uses to decide whether it may return the backing array itself.
	 */
	protected static final boolean m30753;

	public static final String encoding;
	/**
	 * Non-null only on the item setDynamic was called on; inDynamicTable is also true for items
	 * marked with setInDynamic, which find their storage by walking up to the nearest parent
	 * holding a dyMem.
	 */
	private DynamicTableMemory dyMem;
	protected boolean inDynamicTable;
	/**
	 * Dynamic tables and any-length items registered below this group, in registration order,
	 * pushed up through every ancestor by addDynamicVar; link, dynSet and compareTo pair two
	 * groups' lists by position.
	 */
	private Vector dynamicVars;
	protected boolean hasAnyLength;
	/**
	 * Item whose content is the VALUE clause; setInitialValue and initialize copy it in.
	 */
	CobolVar initialValue;
	/**
	 * Subscripts at which this view was taken; dynamic tables use them to find element memory, and
	 * initialize extends them for nested tables.
	 */
	private int[] curIdxs;
	private XMLAttributes xml;
	/**
	 * Cache of element views keyed by a flattened zero-based index, sized in the constructor; it
	 * is cleared whenever the item is rebound to other memory.
	 */
	private ArrayCache cacheArray;

	static {

		// Only the first character counts: Y, S, T or 1 in either case turns checking on, N, F or
		// 0 turns it off, and anything else is read as an integer, which is how -1 (log only) is
		// selected.
		char c = Config.getProperty3("veltera.array_check", "N").charAt(0);
		if (c == 'Y' || c == 'y' || c == 'S' || c == 's' || c == 'T' || c == 't'
				|| c == '1') {
			arrayCheck = 1;
		} else if (c == 'N' || c == 'n' || c == 'F' || c == 'f' || c == '0') {
			arrayCheck = 0;
		} else
			arrayCheck = Config.getIntProperty("veltera.array_check", 0); // console
																// warnings

		// Configure substring checking
		c = Config.getProperty2("veltera.substring_check", "veltera.substring.check", "N")
				.charAt(0);
		if (c == 'Y' || c == 'y' || c == 'S' || c == 's' || c == 'T' || c == 't'
				|| c == '1') {
			substringCheck = 1;
		} else if (c == 'N' || c == 'n' || c == 'F' || c == 'f' || c == '0') {
			substringCheck = 0;
		} else
			substringCheck = Config.getIntProperty("veltera.substring_check",
					"veltera.substring.check", 0); // console warnings.

		// If true, enable substring with 0 length to return all chars
		substr0lenAll = Config.getBooleanProperty("veltera.substring.zero_len_all", true);

		// The default is the encoding a plain OutputStreamWriter reports, i.e. the platform
		// charset, and veltera.encoding overrides it; encoding must be assigned before fill
		// because getEncByte reads it.
		String def = new OutputStreamWriter(new ByteArrayOutputStream())
				.getEncoding();
		encoding = Config.getProperty3("veltera.encoding", def);

		// Initialize some static values that depend on the encoding
		fill = getEncByte(" ");

		m30753 = Config.getBooleanProperty("veltera.m30753", false);
	}

	/**
	 * Decodes exactly getLen bytes from the current offset with the configured encoding, keeping
	 * spaces and any other padding.
	 */
	public String basicToString() {
		try {
			return new String(getMemory(), getOffset(), getLen(), encoding);
		} catch (UnsupportedEncodingException ex) {
			throw new VelteraRuntimeException(ex);
		}
	}

	/**
	 * Convert the memory that represent this CobolVar to a direct string. The
	 * spaces are preserved in the returned value.
	 * <p>
	 * This method has the same effect to new String(bytes, encoding).
	 * 
	 * @return A direct conversion of the CobolVar as a character string.
	 */
	public String toString() {
		return basicToString();
	}

	/**
	 * Like toString().
	 * 
	 * @return a direct conversion of the CobolVar as a character string.
	 */
	public String toStringNoGui() {
		return basicToString();
	}

	/**
	 * Constructor assuming isJustified=false.
	 */
	public CobolVar(CobolVar parent, int startOffset, int varLen,
			int[] dimensionsSize, int[] dimensions, String name,
			boolean isDecPointComma) {
		this(parent, startOffset, varLen, dimensionsSize, dimensions, name,
				isDecPointComma, false);
	}

	/**
	 * The memory of the parent is shared with this variable.
	 */
	public CobolVar(CobolVar parent, int startOffset, int varLen,
			int[] dimensionsSize, int[] dimensions, String name,
			boolean isDecPointComma, boolean isJustified) {

		// Initialization...start offset, var dimensions, etc.
		this(startOffset, varLen, dimensionsSize, dimensions, name,
				isDecPointComma, isJustified);

		// This is a group child...
		this.parent = parent;
		// Registering the child lets link, initialize and dump reach it from the group; sharing
		// the parent's memory manager makes writes through the child visible in the group's bytes.
		this.parent.addChild(this);

		// The memory of the parent is entangled here into the new CobolVar...
		memory = parent.memory;
	}

	/**
	 * Constructor assuming isJustified=false.
	 */
	public CobolVar(byte[] parkedMem, int startOffset, int varLen,
			int[] dimensionsSize, int[] dimensions, String name,
			boolean isDecPointComma) {
		this(parkedMem, startOffset, varLen, dimensionsSize, dimensions, name,
				isDecPointComma, false);
	}

	/**
	 * Constructor for allocated memories, the specified memory is wrapped in
	 * a new memory manager.
	 */
	public CobolVar(byte[] parkedMem, int startOffset, int varLen,
			int[] dimensionsSize, int[] dimensions, String name,
			boolean isDecPointComma, boolean isJustified) {

		// Initialization...start offset, var dimensions, etc.
		this(startOffset, varLen, dimensionsSize, dimensions, name,
				isDecPointComma, isJustified);

		// Each item built this way gets its own memory manager over parkedMem, so children created
		// afterwards with this item as parent share it.
		memory = new MemMan(parkedMem);
	}

	// Common initialization part of the constructors...
	private CobolVar(int startOffset, int varLen, int[] dimensionsSize,
			int[] dimensions, String name, boolean isDecPointComma,
			boolean isJustified) {
		// Shared part of the constructors; memory is left unset here and assigned by the calling
		// constructor. offset, offsetOrig and curOffset all start at startOffset.
		this.isJustified = isJustified;

		offsetOrig = startOffset;
		offset = offsetOrig;

		// The initial cursor on the memory
		curOffset = startOffset;

		// The var len
		this.varLen = varLen;

		// The dimension sizes...
		this.dimensionsSize = dimensionsSize;

		// The var dimension....
		this.dimensions = dimensions;
		// The cache gets one slot per element plus one: dimensions {3, 4} give 12 elements and a
		// cache of 13.
		if (this.dimensions != null) {
			int len = 1;
			for (int i = 0; i < this.dimensions.length; i++)
				len *= (this.dimensions[i]);
			cacheArray = ArrayCache.getInstance(len + 1);
		}

		// Exact string object...
		if (name == null || name.equals(FILLER))
			this.name = FILLER;
		else
			this.name = name;

		// Decimal point...
		this.isDecPointComma = isDecPointComma;
		if (this.isDecPointComma)
			DPOINT = EncBytes.C_COMMA;
	}

	/**
	 * Literal constructor: the encoded bytes live in their own memory at offset 0, with no parent
	 * and no dimensions.
	 */
	public CobolVar(String str) {
		try {

			// This literal is taken in private memory
			byte[] bytes = str.getBytes(encoding);

			memory = new MemManX(bytes);
			varLen = bytes.length;
			name = "$literal$";
		} catch (UnsupportedEncodingException ex) {
			throw new VelteraRuntimeException(ex);
		}

		// Literals are never justified
		isJustified = false;
	}

	/**
	 * Wraps the given array as a literal at offset 0 whose length is the whole array.
	 */
	public CobolVar(byte[] bytes) {

		// Set the memory first...
		memory = new MemManX(bytes);

		varLen = bytes.length;
		name = "$literal$";

		// Literals are never justified
		isJustified = false;
	}

	/**
	 * One-byte literal named "$all$", for a repeated single character.
	 */
	public CobolVar(int b) {

		// Set the memory first...
		memory = new MemManX(new byte[] { (byte) b });

		// One character long...
		varLen = 1;
		name = "$all$";

		// Literals are never justified
		isJustified = false;
	}

	/**
	 * Shares only the memory manager: offsets stay as they are and children are not updated,
	 * unlike linkRecur.
	 */
	public void useMemoryOf(CobolVar var) {
		memory = var.memory;
	}

	/**
	 * View constructor used by reference modification: it shares the given memory manager at an
	 * explicit offset without registering in any parent.
	 */
	protected CobolVar(MemMan memory, int offset, int varLen, String name,
			boolean isDecPointComma) {
		this.memory = memory;

		this.offset = offset;
		this.curOffset = offset;
		offsetOrig = offset;

		this.varLen = varLen;

		this.name = name;

		isJustified = false;

		this.isDecPointComma = isDecPointComma;
		if (this.isDecPointComma)
			DPOINT = EncBytes.C_COMMA;
	}

	/**
	 * Every ancestor gets the same entry, so the record root lists all dynamic items below it;
	 * hasAnyLength becomes true once an any-length item is added and is never reset here.
	 */
	protected final void addDynamicVar(CobolVar var) {
		if (dynamicVars == null)
			dynamicVars = new Vector();
		dynamicVars.addElement(var);
		if (parent != null)
			parent.addDynamicVar(var);
		hasAnyLength = hasAnyLength || (var instanceof IPicAnyLength);
	}

	protected void addChild(CobolVar var) {
		if (children == null) {
			children = new Vector();
		}
		children.addElement(var);
	}

	// This is the length AFTER depending field modifications...
	int getLen() {
		if (containedDepending != null) {
			int delta = getDependingDelta(null);
			if (delta <= varLen)
				return varLen - delta;
			else
				return varLen;
		} else
			return varLen;
	}

	public int getMaxLength() {
		return varLen;
	}

	// Hook for subclasses that keep state depending on the current offset
	protected void updateEnd() {
	}

	/**
	 * Exclusive end index in the memory array.
	 */
	int getEnd() {
		return curOffset + getLen();
	}

	public ICobolVar intICopy() {
		return intCopy();
	}

	/**
	 * Copy this CobolVar and provide the new reference value.
	 * <p>
	 * The offset of the new variable is 0, and the new memory has the same
	 * length as the variable; parent and dimensions are detached.
	 * <p>
	 * 
	 * @return The copy of the current CobolVar
	 */
	public CobolVar intCopy() {
		CobolVar cpy;
		try {

			// Keep the old memory
			byte[] oldMem = getMemory();

			// Clone the object
			cpy = (CobolVar) clone();
			cpy.name = name + "$copy";

			// Clear the parent ref
			cpy.parent = null;

			// The offset...
			cpy.offsetOrig = 0;
			cpy.curOffset = 0;
			cpy.offset = 0;
			cpy.updateEnd();

			// Detach the dimension
			cpy.dimensionsSize = null;
			cpy.dimensions = null;

			// Copy the current used memory
			if (oldMem != null) {
				int len = getLen();

				cpy.memory = new MemMan(memory, len);

				// Take an exact bytes copy
				Factory.myArraycopy(oldMem, curOffset, cpy.memory.getMemory(),
						cpy.curOffset, len);
			}

			return cpy;
		} catch (CloneNotSupportedException ex) {
			return null;
		}
	}

	/**
	 * Copy this CobolVar (see intCopy) together with a copy of its xml
	 * attributes.
	 * 
	 * @return The copy of the current CobolVar
	 */
	public ICobolVar xmlClone() {
		// Builds the copy with intCopy and gives it its own copy of the XML attributes, so setters
		// on the copy leave the original's attributes alone.
		try {
			// Clone the object...
			CobolVar cpy = intCopy();
			if (this.xml != null)
				cpy.xml = this.xml.copy();
			return cpy;
		} catch (CloneNotSupportedException ex) {
			return null;
		}
	}

	/**
	 * An entanglement...using another memory...
	 * 
	 * @param obj
	 *            The var memory to link to
	 * @return The linked memory...
	 */
	public CobolVar link(Object obj) {

		if (obj instanceof byte[]) {

			memory.getMemory();

			// Mem allocated...first time
			linkRecur(new MemMan((byte[]) obj));

		} else if (obj instanceof CobolVar)
			return link((CobolVar) obj);
		else if (obj != null) {
			throw new VelteraRuntimeException(3, "Unsupported SET: "
					+ obj.getClass().getName());
		} else {
			memory.getMemory();

			memory = new MemMan((byte[]) obj);
		}
		return this;
	}

	/**
	 * Used when linking raw bytes: each item in the subtree, including redefines, returns to
	 * offsetOrig, and its element cache is cleared because cached views point at the previous
	 * memory.
	 */
	private void linkRecur(MemMan mem) {
		memory = mem;
		offset = offsetOrig;
		curOffset = offsetOrig;
		if (cacheArray != null)
			cacheArray.clear();
		updateEnd();
		int size;
		if (children != null) {
			size = children.size();
			for (int i = 0; i < size; i++) {
				CobolVar var = (CobolVar) children.elementAt(i);
				var.linkRecur(mem);
			}
		}
		if (redefines != null) {
			size = redefines.size();
			for (int i = 0; i < size; i++) {
				CobolVar var = (CobolVar) redefines.elementAt(i);
				var.linkRecur(mem);
			}
		}
	}

	/**
	 * Another entanglement by making a copy and replace the original memory by
	 * the new.
	 * 
	 * @param var
	 *            The var memory to link to
	 * @return The previous linked memory
	 */
	public CobolVar link(CobolVar var) {
		if (var == null) {
			memory = new MemMan((byte[]) null);
			return var;
		}
		linkName = var.name;
		if (var.byValue) // Always relink
			var = var.intCopy();
		if (var.memory.getMemory() != memory.getMemory()
				|| offset != offsetOrig + var.curOffset
				|| curOffset != offsetOrig + var.curOffset)
			linkRecur(var);
		if (dynamicVars != null && var.dynamicVars != null) {
			String str;
			int size = dynamicVars.size();
			if (size > var.dynamicVars.size()) {
				str = name + " dyn count=";
				str += size;
				str += "; ";
				str += var.name + " dyn count=";
				str += var.dynamicVars.size();
				throw new VelteraRuntimeException(33, str);
			}
			for (int i = 0; i < size; i++) {
				CobolVar v = (CobolVar) dynamicVars.elementAt(i);
				CobolVar v2 = (CobolVar) var.dynamicVars.elementAt(i);
				if (!v.dynGroupLink(v2, var.curIdxs)) {
					str = v.name + " ";
					if (v instanceof IPicAnyLength) {
						if (v.getClass() != v2.getClass()) {
							str += "type=";
							str += v.getClass().getName();
							str += "; ";
							str += v2.name + " type=";
							str += v2.getClass().getName();
						} else {
							str += "dim=";
							str += (v.dimensions == null ? "0"
									: String.valueOf(v.dimensions.length));
							str += "; ";
							str += v2.name + " dim=";
							str += (v2.dimensions == null ? "0"
									: String.valueOf(v2.dimensions.length));
						}
					} else {
						str += "length=";
						str += v.getLen();
						str += "; ";
						str += v2.name + " length=";
						str += v2.getLen();
					}
					throw new VelteraRuntimeException(33, str);
				}
			}
		}
		return var;
	}

	public ICobolVar link(ICobolVar var) {
		return link((CobolVar) var);
	}

	/**
	 * Items inside a dynamic table keep their declared offsets because each element has its own
	 * memory; other items are shifted by the source's current offset, and the shift propagates to
	 * children and redefines.
	 */
	protected void linkRecur(CobolVar var) {
		memory = var.memory;
		if (inDynamicTable) {
			offset = offsetOrig;
			curOffset = offsetOrig;
		} else {
			offset = offsetOrig + var.curOffset;
			curOffset = offsetOrig + var.curOffset;
		}
		if (cacheArray != null)
			cacheArray.clear();
		updateEnd();
		int i = 0;
		if (children != null) {
			int size = children.size();
			for (; i < size; i++) {
				CobolVar v = (CobolVar) children.elementAt(i);
				v.linkRecur(var);
			}
		}
		if (redefines != null) {
			int size = redefines.size();
			for (i = 0; i < size; i++) {
				CobolVar v = (CobolVar) redefines.elementAt(i);
				v.linkRecur(var);
			}
		}
	}

	/**
	 * Linking succeeds only when both sides are dynamic tables with the same element length; the
	 * table then shares the source's counter and Vector tree, or the subtree selected by indexes
	 * when the source is an element of an outer table.
	 */
	protected boolean dynGroupLink(CobolVar var, int[] indexes) {
		if (dyMem == null || var.dyMem == null
				|| dyMem.length != var.dyMem.length)
			return false;
		// drop the own starting offset
		offset = 0;
		dyMem.link(var.dyMem, indexes);
		return true;
	}

	/**
	 * Returns the memory corresponding to the variable picture.
	 * 
	 * @return byte[] The inner bytes buffer.
	 */
	public byte[] getMemory() {
		return memory.getMemory();
	}

	/**
	 * Set the bytes for this variable and pad it with spaces if needed. The
	 * bytes are copied sequentially from the incoming buffer, until the end of
	 * the incoming buffer is reached or the memory boundary of the variable.
	 * 
	 * @param bytes
	 *            The incoming buffer.
	 * @return boolean True if bytes is this variable's own memory
	 */
	public boolean set(byte[] bytes) {
		if (bytes == getMemory()) { // it is our own memory
			return true;
		}
		return set(bytes, 0, bytes.length, true);
	}

	/**
	 * Set the bytes for this variable and pad it with spaces if needed,
	 * respecting the maxLen limit. The bytes are copied sequentially from the
	 * incoming buffer, until the end of the incoming buffer is reached or the
	 * memory boundary of the variable
	 */
	public boolean setUsingMaxLen(byte[] bytes) {
		if (bytes == getMemory()) { // it is our own memory
			return true;
		}

		return this.set(bytes, 0, bytes.length, getMaxLength(), true);
	}

	/**
	 * Set bytes...
	 */
	void setBytes(byte[] bytes, int offs, int len) {
		set(bytes, offs, len, true);
	}

	/**
	 * Given at least getLen bytes, exactly getLen are copied without padding; a shorter array is
	 * copied whole and the rest filled with spaces.
	 */
	public void sqlSetBytes(byte[] bytes) {
		if (bytes.length >= getLen())
			set(bytes, 0, getLen(), false);
		else
			set(bytes, 0, bytes.length, true);
	}

	/**
	 * Used to set an on depending group item using its maximum length.
	 *
	 * @param depOnGroup
	 *            the group to be set.
	 */
	public CobolVar moveToDepOnGroupItem(CobolVar depOnGroup) {
		// use getMaxLength to avoid
		// getLen cropped variable when depOnvar shrink.
		depOnGroup.set(getMemory(), getOffset(), getLen(),
				depOnGroup.getMaxLength(), true);

		return this;
	}

	/**
	 * Set the bytes for this variable and pad it with spaces if needed. The
	 * bytes are copied sequentially from the incoming buffer, until the end of
	 * the incoming buffer is reached or the memory boundary of the variable is
	 * to be crossed.
	 * 
	 * @param bytes
	 *            The incoming bytes.
	 */
	public boolean set(byte[] bytes, int offs, int len, boolean fillSpaces) {
		return set(bytes, offs, len, getLen(), fillSpaces);
	}

	/**
	 * Set the bytes for this variable and pad it with spaces if needed. The
	 * bytes are copied sequentially from the incoming buffer, until the end of
	 * the incoming buffer is reached or targetLen bytes are written.
	 * 
	 * @param bytes
	 *            The incoming bytes.
	 */
	public boolean set(byte[] bytes, int offs, int len, int targetLen,
			boolean fillSpaces) {
		byte[] mem = getMemory();
		int start = getOffset();
		int end = start + targetLen;
		int delta = targetLen - len;

		if (isFinal)
			return false;

		if (delta <= 0) {
			if (isJustified) {
				Factory.myArraycopy(bytes, offs - delta, mem, start, targetLen);
			} else {
				Factory.myArraycopy(bytes, offs, mem, start, targetLen);
			}
		} else {
			if (isJustified) {
				Factory.myArraycopy(bytes, offs, mem, start + delta, len);
				if (fillSpaces) {
					Factory.myFill(mem, start, end - len, fill);
				}
			} else {
				Factory.myArraycopy(bytes, offs, mem, start, len);
				if (fillSpaces) {
					Factory.myFill(mem, start + len, end, fill);
				}
			}
		}
		return false;
	}

	/**
	 * Set this variable from the incoming string. The COBOL equivalent is a
	 * MOVE operation with an implicit conversion.
	 * 
	 * @param strVal
	 *            The incoming string.
	 */
	public abstract boolean set(String strVal);

	/**
	 * Set this variable from the incoming CobolNum using its string form.
	 * 
	 * @param cobDecVar
	 *            The incoming CobolNum.
	 * 
	 * @return boolean - true if overflow.
	 */
	public boolean set(CobolNum cobDecVar) {
		// Goes through the text form of the number and the subclass's set(String) conversion.
		return set(cobDecVar.toString());
	}

	/**
	 * Moves this variable to the incoming CobolVar.
	 * 
	 * @param cobolVar
	 *            The destination CobolVar.
	 * 
	 * @return boolean - always false.
	 */
	public boolean moveConv(CobolVar cobolVar) {
		// Returns false whatever moveTo does.
		moveTo(cobolVar);
		return false;
	}

	public boolean moveConv(NumericVar cobolVar) {
		moveTo(cobolVar);
		return false;
	}

	/**
	 * Set this variable from an object.
	 * 
	 * @return boolean - true if overflow.
	 */
	public abstract boolean set(Object obj);

	/**
	 * Set this variable from an incoming boolean.
	 * 
	 * @return boolean - true if overflow.
	 */
	public abstract boolean set(boolean b);

	/**
	 * Set this variable from an incoming byte.
	 * 
	 * @return boolean - true if overflow.
	 */
	public abstract boolean set(byte b);

	/**
	 * Set this variable from an incoming char.
	 * 
	 * @return boolean - true if overflow.
	 */
	public abstract boolean set(char c);

	/**
	 * Set this variable from an incoming short.
	 * 
	 * @return boolean - true if overflow.
	 */
	public abstract boolean set(short s);

	/**
	 * Set this variable from an incoming int.
	 * 
	 * @return boolean - true if overflow.
	 */
	public abstract boolean set(int i);

	/**
	 * Set this variable from an incoming long.
	 * 
	 * @return boolean - true if overflow.
	 */
	public abstract boolean set(long l);

	/**
	 * Set this variable from an incoming float.
	 * 
	 * @return boolean - true if overflow.
	 */
	public abstract boolean set(float f);

	/**
	 * Set this variable from an incoming double.
	 * 
	 * @return boolean - true if overflow.
	 */

	public abstract boolean set(double d);

	abstract void updateMemory(byte[] memory);

	/**
	 * Returns the current value of this var as a boolean.
	 */
	public abstract boolean toboolean();

	/**
	 * Returns the current value of this var as a byte.
	 */
	public abstract byte tobyte();

	/**
	 * Returns the current value of this var as a char.
	 */
	public abstract char tochar();

	/**
	 * Returns the current value of this var as a short.
	 */
	public abstract short toshort();

	/**
	 * Returns the current value of this var as an int.
	 */
	public abstract int toint();

	/**
	 * Returns the current value of this var as a long.
	 */
	public abstract long tolong();

	/**
	 * Returns the current value of this var as a float.
	 */
	public abstract float tofloat();

	/**
	 * Returns the current value of this var as a double.
	 */
	public abstract double todouble();

	/**
	 * Returns the variable itself.
	 */
	public CobolVar eval() {
		return this;
	}

	public ICobolVar ieval() {
		return this;
	}

	/**
	 * Set the memory with the char filling...
	 */
	public boolean set(char[] chars, boolean filler) {
		return set(new String(chars), filler);
	}

	/**
	 * Set the memory with the String filling...
	 */
	public boolean set(String strVal, boolean isfiller) {
		// Encodes with the configured encoding and copies the raw bytes, with no numeric
		// conversion, unlike the abstract set(String).
		try {

			// Take the bytes sequence
			byte[] bytes = strVal.getBytes(encoding);

			// Copy the bytes
			return set(bytes, 0, bytes.length, isfiller);

		} catch (UnsupportedEncodingException ex) {
			throw new VelteraRuntimeException(ex);
		}
	}

	// indexes refer to var, indexes1 refer to this;
	// moves element by element up to the smaller dimension
	private void dynSet(CobolVar var, int[] indexes, int[] indexes1) {
		if (indexes.length == var.dimensions.length) {
			CobolVar mio = intAt(indexes1);
			// keep own dynamic vars out of the move
			mio.dynamicVars = null;
			var.intAt(indexes).moveTo(mio);
		} else {
			int pos = indexes.length;
			int pos1 = indexes1.length;
			int[] indexes_ = new int[pos + 1];
			System.arraycopy(indexes, 0, indexes_, 0, pos);
			int[] indexes1_ = new int[pos1 + 1];
			System.arraycopy(indexes1, 0, indexes1_, 0, pos1);
			int size = var.dimensions[pos];
			int size1 = dimensions[pos1];
			for (int k = 1; k <= size && k <= size1; k++) {
				indexes_[pos] = k;
				indexes1_[pos1] = k;
				dynSet(var, indexes_, indexes1_);
			}
		}
	}

	/**
	 * Same move for a dynamic source: the sizes come from the populated Vectors, a longer target
	 * level is cut to the source's size, and every source entry is moved, which makes intAt
	 * allocate target elements as needed.
	 */
	private void dynSet(CobolVar var, Vector vector, int[] indexes, int pos,
			Vector vector1, int[] indexes1) {
		if (indexes.length == pos) {
			CobolVar mio = intAt(indexes1);
			// keep own dynamic vars out of the move
			mio.dynamicVars = null;
			var.intAt(indexes).moveTo(mio);
		} else {
			int pos1 = indexes.length;
			int pos_1 = indexes1.length;
			int[] indexes_ = new int[pos1 + 1];
			System.arraycopy(indexes, 0, indexes_, 0, pos1);
			int[] indexes1_ = new int[pos_1 + 1];
			System.arraycopy(indexes1, 0, indexes1_, 0, pos_1);

			Vector vec = vector(vector, indexes);
			Vector vec1 = vector(vector1, indexes1);
			int size = vectorSize(vec);
			int size1 = vectorSize(vec1);
			if (size1 > size)
				vec1.setSize(size);
			for (int k = 1; k <= size; k++) {
				indexes_[pos1] = k;
				indexes1_[pos_1] = k;
				dynSet(var, vector, indexes_, pos, vector1, indexes1_);
			}
		}
	}

	/**
	 * Compares element by element over the common range of each dimension and returns the first
	 * non-zero result, or 0.
	 */
	private int dynCompare(CobolVar var, int[] indexes, int[] indexes1) {
		if (indexes.length == var.dimensions.length) {
			CobolVar mio = intAt(indexes1);
			// keep own dynamic vars out of the comparison
			mio.dynamicVars = null;
			return mio.compareTo(var.intAt(indexes));
		}
		int pos = indexes.length;
		int pos1 = indexes1.length;
		int[] indexes_ = new int[pos + 1];
		System.arraycopy(indexes, 0, indexes_, 0, pos);
		int[] indexes1_ = new int[pos1 + 1];
		System.arraycopy(indexes1, 0, indexes1_, 0, pos1);
		int size = var.dimensions[pos];
		int size1 = dimensions[pos1];
		for (int k = 1; k <= size && k <= size1; k++) {
			indexes_[pos] = k;
			indexes1_[pos1] = k;
			int res = dynCompare(var, indexes_, indexes1_);
			if (res != 0)
				return res;
		}
		return 0;
	}

	/**
	 * For dynamic tables a difference in the populated size of a level decides first, as target
	 * size minus source size: 3 rows here against 5 in the source give -2.
	 */
	private int dynCompare(CobolVar var, Vector vector, int[] indexes,
			int pos, Vector vector1, int[] indexes1) {
		if (indexes.length == pos) {
			CobolVar mio = intAt(indexes1);
			// keep own dynamic vars out of the comparison
			mio.dynamicVars = null;
			return mio.compareTo(var.intAt(indexes));
		}
		int pos1 = indexes.length;
		int pos_1 = indexes1.length;
		int[] indexes_ = new int[pos1 + 1];
		System.arraycopy(indexes, 0, indexes_, 0, pos1);
		int[] indexes1_ = new int[pos_1 + 1];
		System.arraycopy(indexes1, 0, indexes1_, 0, pos_1);

		int size = vectorSize(vector(vector, indexes));
		int size1 = vectorSize(vector(vector1, indexes1));
		if (size1 != size)
			return size1 - size;

		for (int k = 1; k <= size; k++) {
			indexes_[pos1] = k;
			indexes1_[pos_1] = k;
			int res = dynCompare(var, vector, indexes_, pos, vector1, indexes1_);
			if (res != 0)
				return res;
		}
		return 0;
	}

	public void dynSet(ICobolVar var) {
		dynSet((CobolVar) var);
	}

	/**
	 * Copies the dynamic parts of a group after its bytes have been moved. The two dynamicVars
	 * lists are paired by position; a pair is skipped when only one is a dynamic table or when the
	 * dimensions still free (dimensions minus the subscripts already fixed by curIdxs) differ.
	 * Pairs with free dimensions are copied table to table, and fully subscripted pairs move a
	 * single element.
	 */
	public void dynSet(CobolVar var) {
		if (this.dynamicVars == null || var.dynamicVars == null)
			return;
		Enumeration en = this.dynamicVars.elements();
		Enumeration en1 = var.dynamicVars.elements();
		int[] indexes = (curIdxs != null ? curIdxs : new int[0]);
		int[] indexes1 = (var.curIdxs != null ? var.curIdxs : new int[0]);
		while (en.hasMoreElements() && en1.hasMoreElements()) {
			CobolVar mio = (CobolVar) en.nextElement();
			CobolVar tuo = (CobolVar) en1.nextElement();
			int mioPos = (mio.dimensions != null ? mio.dimensions.length : 0);
			int tuoPos = (tuo.dimensions != null ? tuo.dimensions.length : 0);
			if ((mio.dyMem != null) != (tuo.dyMem != null)
					|| (mioPos - indexes.length) != (tuoPos - indexes1.length)) {
				continue;
			}
			if (indexes.length < mioPos) {
				if (indexes1.length < tuoPos) {
					if (tuo.inDynamicTable) {
						// The loops walk up to the nearest ancestor holding the table storage, for
						// the source and for this side.
						CobolVar parent = tuo;
						while (parent.dyMem == null) // find the source table
							parent = parent.parent;
						DynamicTableMemory dyMem = parent.dyMem;
						parent = mio;
						while (parent != null && parent.dyMem == null) // find
																		// own
																		// table
							parent = parent.parent;
						if (parent != null) {
							mio.dynSet(tuo, dyMem.memory, indexes1, tuoPos,
									parent.dyMem.memory, indexes);
							// After the copy the target's counter follows the source: the largest
							// populated row for several dimensions, the source's counter for one.
							int capacity;
							if (mioPos > 1)
								capacity = parent.dyMem.getMaxCapacity(
										parent.dyMem.memory, 1);
							else
								capacity = dyMem.capacity[0];
							parent.dyMem.capacity[0] = capacity;
							if (parent.dyMem.capacityVar != null)
								parent.dyMem.capacityVar.set(capacity);
						}
					} else
						mio.dynSet(tuo, indexes1, indexes);
				}
			} else if (indexes1.length == tuoPos) {
				if (indexes.length > 0) {
					CobolVar mio_ = mio.intAt(curIdxs);
					mio_.dynamicVars = null;
					if (indexes1.length > 0)
						tuo.intAt(var.curIdxs).moveTo(mio_);
					else
						tuo.moveTo(mio_);

				} else {
					if (indexes1.length > 0) {
						CobolVar tuo_ = tuo.intAt(var.curIdxs);
						tuo_.dynamicVars = null;
						tuo_.moveTo(mio);
					} else {
						// The source's dynamicVars are hidden during the move so only its bytes
						// are copied, and are put back afterwards.
						Vector savVec = tuo.dynamicVars;
						tuo.dynamicVars = null;
						tuo.moveTo(mio);
						tuo.dynamicVars = savVec;
					}
				}
			}
		}
	}

	/**
	 * Hook that does nothing here; stringByte calls it after writing.
	 */
	public void updateCache() {
	}

	/**
	 * Compares this CobolVar to another CobolVar.
	 * 
	 * @param cobolVar
	 *            The var to compare.
	 */
	public int compareTo(CobolVar cobolVar) {

		int cmpResult = compareTo(cobolVar.getMemory(), cobolVar.getOffset(),
				cobolVar.getLen());

		if (cmpResult == 0 && dynamicVars != null
				&& cobolVar.dynamicVars != null) {
			Enumeration en = this.dynamicVars.elements();
			Enumeration en1 = cobolVar.dynamicVars.elements();
			int[] indexes = (curIdxs != null ? curIdxs : new int[0]);
			int[] indexes1 = (cobolVar.curIdxs != null ? cobolVar.curIdxs
					: new int[0]);
			while (en.hasMoreElements() && en1.hasMoreElements()) {
				CobolVar mio = (CobolVar) en.nextElement();
				CobolVar tuo = (CobolVar) en1.nextElement();
				int mioPos = (mio.dimensions != null ? mio.dimensions.length
						: 0);
				int tuoPos = (tuo.dimensions != null ? tuo.dimensions.length
						: 0);
				if ((mio.dyMem != null) != (tuo.dyMem != null)
						|| (mioPos - indexes.length) != (tuoPos - indexes1.length)) {
					continue;
				}
				if (indexes.length < mioPos) {
					if (indexes1.length < tuoPos) {
						if (tuo.inDynamicTable) {
							CobolVar parent = mio;
							while (parent != null && parent.dyMem == null)
								// find own table
								parent = parent.parent;
							if (parent != null) {
								CobolVar tuoParent = tuo;
								while (tuoParent.dyMem == null)
									// find the other table
									tuoParent = tuoParent.parent;
								int res = parent.dyMem.capacity[0]
										- tuoParent.dyMem.capacity[0];
								if (res != 0)
									return res;
								cmpResult = mio.dynCompare(tuo,
										tuoParent.dyMem.memory, indexes1,
										tuoPos, parent.dyMem.memory, indexes);
							} else
								// EMPTY
								cmpResult = -1;
						} else {
							cmpResult = mio.dynCompare(tuo, indexes1, indexes);
						}
						if (cmpResult != 0)
							return cmpResult;
					}
				} else if (indexes1.length == tuoPos) {
					if (indexes.length > 0) {
						CobolVar mio_ = mio.intAt(curIdxs);
						mio_.dynamicVars = null;
						if (indexes1.length > 0) {
							cmpResult = mio_.compareTo(tuo
									.intAt(cobolVar.curIdxs));
						} else {
							cmpResult = mio_.compareTo(tuo);
						}

					} else if (indexes1.length > 0) {
						CobolVar tuo_ = tuo.intAt(cobolVar.curIdxs);
						tuo_.dynamicVars = null;
						cmpResult = mio.compareTo(tuo_);
					} else {
						Vector savVec = tuo.dynamicVars;
						tuo.dynamicVars = null;
						cmpResult = mio.compareTo(tuo);
						tuo.dynamicVars = savVec;
					}
					if (cmpResult != 0)
						return cmpResult;
				}
			}
		}
		return cmpResult;
	}

	final int compareTo(byte[] mem, int offs, int len) {
		return compareTo(getMemory(), getOffset(), getLen(), mem, offs, len);
	}

	/**
	 * Byte by byte, with the shorter side continued by virtual spaces, so "AB" equals "AB  ".
	 * Bytes are widened through char: for "AB" against "ABC" the result is fill - 'C', 0x20 - 0x43
	 * = -35 in ASCII, and a byte of 0x80 or more becomes 0xFF80 and up, so it sorts above ASCII.
	 */
	static int compareTo(byte[] mem, int offs, int len, byte[] mem1, int offs1,
			int len1) {
		int min = len < len1 ? len : len1;
		int i = 0;
		for (; i < min; ++i, ++offs, ++offs1) {
			if (mem[offs] != mem1[offs1])
				return (char) mem[offs] - (char) mem1[offs1];
		}
		if (len < len1) {
			for (; i < len1; ++i, ++offs1) {
				if (fill != mem1[offs1])
					return (char) fill - (char) mem1[offs1];
			}
		} else {
			for (; i < len; ++i, ++offs) {
				if (mem[offs] != fill)
					return (char) mem[offs] - (char) fill;
			}
		}
		return 0;
	}

	/**
	 * Compare this Var to a PicN.
	 * 
	 */
	public int compareTo(PicN picN) {
		// The comparison is delegated with the operands swapped, hence the negation.
		return -picN.compareTo(this);
	}

	/**
	 * Compare this Var to a Pic1.
	 * 
	 */
	public int compareTo(Pic1 pic1) {
		return -pic1.compareTo(this);
	}

	/**
	 * Compare this Var to a NumericVar.
	 * 
	 */
	public abstract int compareTo(NumericVar myNumVar);

	/**
	 * Compare this Var to a CobolNum.
	 * 
	 */
	public int compareTo(CobolNum myNumVar) {
		// Reads the display text as a decimal number, with the comma turned into a point when the
		// item uses DECIMAL-POINT IS COMMA; if that text is not a number the two texts are
		// compared as strings.
		try {
			String s = toString();
			if (isDecPointComma)
				s = s.replace(',', '.');
			return new BigCobolDec(s).compareTo(myNumVar.bigCobDecValue());
		} catch (NumberFormatException ex) {
			return toString().compareTo(myNumVar.toString());
		}
	}

	/**
	 * Compare this Var to a LiteralAll.
	 * 
	 */
	public int compareTo(LiteralAll pic) {
		return -pic.compareTo(this);
	}

	public int compareTo(NumericLiteralAll pic) {
		return -pic.compareTo(this);
	}

	/**
	 * Compares using an alternative collating sequence map.
	 */
	public int compareTo(CobolVar cobolVar, int[] mapCollAlt) {
		return compareTo(cobolVar.getMemory(), cobolVar.getOffset(),
				cobolVar.getLen(), mapCollAlt);
	}

	/**
	 * Maps each unsigned byte through mapCollAlt before subtracting, and pads the shorter side
	 * with the mapped space; mapCollAlt must therefore have an entry for every byte value the data
	 * can hold.
	 */
	final int compareTo(byte[] mem, int offs, int len, int[] mapCollAlt) {
		int myLen = getLen();
		int myOffs = getOffset();
		int min = myLen < len ? myLen : len;
		int i = 0;
		byte[] myMem = getMemory();
		for (; i < min; ++i, ++offs, ++myOffs) {
			int res;
			if ((res = mapCollAlt[myMem[myOffs] & 0xFF]
					- mapCollAlt[mem[offs] & 0xFF]) != 0)
				return res;
		}
		int fillVal = mapCollAlt[fill];
		if (myLen < len) {
			for (; i < len; ++i, ++offs) {
				int res;
				if ((res = fillVal - mapCollAlt[mem[offs] & 0xFF]) != 0)
					return res;
			}
		} else {
			for (; i < myLen; ++i, ++myOffs) {
				int res;
				if ((res = mapCollAlt[myMem[myOffs] & 0xFF] - fillVal) != 0)
					return res;
			}
		}
		return 0;
	}

	public int compareTo(PicN picN, int[] mapCollAlt) {
		return -picN.compareTo(this, mapCollAlt);
	}

	public abstract int compareTo(NumericVar myNumVar, int[] mapCollAlt);

	public int compareTo(LiteralAll pic, int[] mapCollAlt) {
		return -pic.compareTo(this, mapCollAlt);
	}

	public int compareTo(NumericLiteralAll pic, int[] mapCollAlt) {
		return -pic.compareTo(this, mapCollAlt);
	}

	/**
	 * Numeric substring starting at the given 1-based index; this base class
	 * returns null.
	 */
	public PicN subN(int start) {
		return null;
	}

	/**
	 * Numeric substring starting at the given 1-based index; this base class
	 * returns null.
	 */
	public PicN subN(int start, int len) {
		return null;
	}

	public int length() {
		return getLen();
	}

	public ICobolVar intISub(int start) {
		return sub(start);
	}

	public ICobolVar intISub(int start, int len) {
		return sub(start, len);
	}

	public int compare(ICobolVar var) {
		return internalCompare(var);
	}

	abstract int internalCompare(ICobolVar var);

	/**
	 * Only builds the error-1 exception; callers throw it themselves.
	 */
	VelteraRuntimeException indexOutOfBounds(int[] indexes) {
		return new VelteraRuntimeException(1,
				getMsgIndexOutOfBound(indexes));
	}

	VelteraRuntimeException indexOutOfBounds(int index) {
		int[] indexes = new int[1];
		indexes[0] = index;
		return indexOutOfBounds(indexes);
	}

	MemMan getMemMan() {
		return memory;
	}

	/**
	 * Returns varLen when the range lies within the item and 0 otherwise: start 3, len 4, varLen 5
	 * gives 3 + 4 - 1 = 6 > 5, so 0.
	 */
	protected int checkSubLen(int start, int len, int varLen) {
		int correctLen = varLen;
		if (start < 1 || len < 1 || start + len - 1 > varLen)
			correctLen = 0;
		return correctLen;
	}

	/**
	 * Length runs to the end: start 3 in a 10-byte item gives sub(3, 8).
	 */
	public PicX sub(int start) {
		return sub(start, getLen() - start + 1);
	}

	/**
	 * Alphanumeric reference modification. The result shares the same memory
	 * with the original variable.
	 */
	public PicX sub(int start, int len) {

		int len_ = getLen();
		if (checkSubLen(start, len, len_) <= 0) {
			switch (substringCheck) {
			case -1:
				// log warning
				Factory.log("CHECK SUBSTRING: detected index out of bound "
						+ name + "(" + start + ":" + len + ") [" + len_ + "]");
				break;
			case 1:
				throw new VelteraRuntimeException(1, name
						+ "(" + start + ":" + len + ") [" + len_ + "]");
			}
		}
		if (start < 1)
			start = 1;
		final PicX strCobVar;

		if (!substr0lenAll && len <= 0) {

			strCobVar = new PicX("");

		} else {

			if (len <= 0)
				len = len_ - start + 1;
			else {
				if (!(this instanceof IPicAnyLength))
					len = Math
							.max(
									0,
									Math
											.min(
													len,
													(Factory.substrUnbound ? getMemory().length
															- getOffset()
															: len_) - start
															+ 1));
			}

			// Create the new entangled var
			strCobVar = new PicX(getMemMan(), getOffset() + start - 1, len,
					name, isDecPointComma);

			if (memory.isDynamic()) {
				// The var point to a different memory location...
				strCobVar.memory = new MemMan(getMemory());
			}
		}

		return strCobVar;
	}

	public ICobolVar intIAt(int i) {
		return intAt(i);
	}

	/**
	 * 
	 * Returns a CobolVar reference that refers the memory designed by the
	 * occurs field indexed by 'i'. The CobolVar is allocated through clone (be
	 * careful with this).
	 * 
	 */
	public CobolVar intAt(int i) {
		// Dynamic tables go through intDyAt. Otherwise the element is a clone whose memory is a
		// MemManAt over this table and whose offset is offset + (i - 1) * stride: offset 10,
		// stride 6, i 3 give 22. The clone is kept in cacheArray under key i - 1.
		if (inDynamicTable) {
			int[] ind_ = { i };
			return intDyAt(ind_);
		}
		CobolVar cobolVar;
		final int i_ = i - 1;
		if (dimensions != null && dimensions.length == 1) {
			try {
				if (cacheArray != null) {
					if ((cobolVar = cacheArray.get(i_)) != null)
						return cobolVar;
					cobolVar = (CobolVar) clone();
					cacheArray.put(cobolVar, i_);
				} else
					cobolVar = (CobolVar) clone();
				cobolVar.curIdxs = new int[1];
				cobolVar.curIdxs[0] = i;
				// Initial the memory of the obj....
				cobolVar.memory = new MemManAt(this);
				cobolVar.curOffset = offset;
				// The counter's value is copied into dimensions[0], but the subscript is checked
				// against maxDimension, so an index above the current count and within the
				// declared maximum passes.
				if (dependingOn != null) {
					dimensions[0] = dependingOn.toint();
					if (arrayCheck == 1
							&& (i < 1 || i > maxDimension)) {
						throw indexOutOfBounds(i);
					} else if (arrayCheck == -1
							&& (i < 1 || i > maxDimension)) {
						Factory.log(cobolVar.getMsgIndexOutOfBound(cobolVar.curIdxs));
					}
				} else if (arrayCheck == 1 && (i < 1 || i > dimensions[0])) {
					throw indexOutOfBounds(cobolVar.curIdxs);
				} else if (arrayCheck == -1 && (i < 1 || i > dimensions[0])) {
					Factory.log(cobolVar.getMsgIndexOutOfBound(cobolVar.curIdxs));
				}
				// The memory of the parent is entangled here into the new
				// CobolVar...
				cobolVar.curOffset += getOffsetIncr(i_, 0);
				// ERASE
				cobolVar.dependingOn = null;
				cobolVar.containedDepending = null;
				cobolVar.updateEnd();
			} catch (CloneNotSupportedException ex) {
				cobolVar = null;
			} catch (ArrayIndexOutOfBoundsException ex) {
				throw indexOutOfBounds(i);
			} catch (IndexOutOfBoundsException ex) {
				throw indexOutOfBounds(i);
			}
			return cobolVar;
		}
		throw indexOutOfBounds(i);
	}

	public ICobolVar intIAt(int[] indexes) {
		return intAt(indexes);
	}

	/**
	 * 
	 * Returns a CobolVar reference that refers the memory designed by the
	 * occurs fields indexed by the indexes array. This is mainly used for
	 * multiple dimension arrays. The CobolVar is allocated through clone (be
	 * careful with this).
	 * 
	 */
	public CobolVar intAt(int[] indexes) {
		return intAt(indexes, 1);
	}

	/**
	 * The view of an item subscripted by ALL, a 0 in indexes for each ALL, that FunctionArgs
	 * expands element by element: its zeros pass the bound check.
	 */
	public CobolVar atAll(int[] indexes) {
		return intAt(indexes, 0);
	}

	/**
	 * least is 1 for ordinary access and 0 for ALL subscripts. The cache key is the row-major
	 * zero-based position: dimensions {3, 4} and indexes {2, 3} give (3-1)*1 + (2-1)*4 = 6. A zero
	 * subscript sets the key to -1 and stops the loop.
	 */
	private CobolVar intAt(int[] indexes, int least) {
		if (inDynamicTable) {
			return intDyAt(indexes);
		}
		CobolVar cobolVar;
		if (dimensions != null && dimensions.length == indexes.length) {
			int offsIncr = 0;
			if (dependingOn != null) {
				dimensions[0] = dependingOn.toint();
			}
			for (int k = 0, acc = 1, len = dimensions.length; k < len; k++) {
				// An ALL subscript (0) is no element and is not cached: its key could be a real one's.
				if (indexes[len - 1 - k] == 0) {
					offsIncr = -1;
					break;
				}
				offsIncr += (indexes[len - 1 - k] - 1) * acc;
				acc *= dimensions[len - 1 - k];
			}
			try {

				if (cacheArray != null) {
					if ((cobolVar = cacheArray.get(offsIncr)) != null)
						return cobolVar;
					cobolVar = (CobolVar) clone();
					cacheArray.put(cobolVar, offsIncr);
				} else
					cobolVar = (CobolVar) clone();
				// The caller's array is kept by reference, not copied.
				cobolVar.curIdxs = indexes;
				// Initial the memory of the obj....
				cobolVar.memory = new MemManAt(this);
				cobolVar.curOffset = offset;
				// With DEPENDING ON only the first subscript is checked against maxDimension; the
				// others are checked against their declared sizes.
				if (dependingOn != null) {
					if (arrayCheck == 1
							&& (indexes[0] < least || indexes[0] > maxDimension)) {
						throw indexOutOfBounds(indexes);
					} else if (arrayCheck == -1
							&& (indexes[0] < least || indexes[0] > maxDimension)) {
						Factory.log(cobolVar.getMsgIndexOutOfBound(cobolVar.curIdxs));
					}
					cobolVar.curOffset += getOffsetIncr(indexes);
					for (int i = 1; i < dimensions.length; i++) {// starts
																	// with 1
						if (arrayCheck == 1
								&& (indexes[i] < least || indexes[i] > dimensions[i])) {
							throw indexOutOfBounds(indexes);
						} else if (arrayCheck == -1
								&& (indexes[i] < least || indexes[i] > dimensions[i])) {
							Factory.log(cobolVar.getMsgIndexOutOfBound(cobolVar.curIdxs));
						}
					}
				} else {
					// The memory of the parent is entangled here into the new CobolVar...
					cobolVar.curOffset += getOffsetIncr(indexes);
					for (int i = 0; i < dimensions.length; i++) {
						if (arrayCheck == 1
								&& (indexes[i] < least || indexes[i] > dimensions[i])) {
							throw indexOutOfBounds(indexes);
						} else if (arrayCheck == -1
								&& (indexes[i] < least || indexes[i] > dimensions[i])) {
							Factory.log(cobolVar.getMsgIndexOutOfBound(cobolVar.curIdxs));
						}
					}
				}
				// ERASE
				cobolVar.dependingOn = null;
				cobolVar.containedDepending = null;
				cobolVar.updateEnd();
			} catch (CloneNotSupportedException ex) {
				cobolVar = null;
			} catch (IndexOutOfBoundsException ex) {
				throw indexOutOfBounds(indexes);
			}
			return cobolVar;
		}
		throw indexOutOfBounds(indexes);
	}

	/**
	 * Like intAt but moves this variable instead of returning a clone.
	 */
	protected CobolVar intAtNC(int i) {
		int[] ind = { i };
		if (inDynamicTable)
			return intDyAt(new int[] { i });
		if (dimensions != null && dimensions.length == 1) {
			CobolVar cobolVar;
			if (dependingOn != null) {
				dimensions[0] = dependingOn.toint();
				if (arrayCheck == 1
						&& (i < 1 || i > maxDimension)) {
					throw indexOutOfBounds(i);
				} else if (arrayCheck == -1
						&& (i < 1 || i > maxDimension)) {
					Factory.log(getMsgIndexOutOfBound(ind));
				}
			} else if (arrayCheck == 1 && (i < 1 || i > dimensions[0])) {
				throw indexOutOfBounds(i);
			} else if (arrayCheck == -1 && (i < 1 || i > dimensions[0])) {
				Factory.log(getMsgIndexOutOfBound(ind));
			}
			// ERASE
			containedDepending = null;

			cobolVar = atNoClone(i);
			return cobolVar;
		}
		throw indexOutOfBounds(i);
	}

	/**
	 * Multi-subscript version of intAtNC with the same checks, the last dimension checked first.
	 */
	protected CobolVar intAtNC(int[] indexes) {
		if (inDynamicTable) {
			return intDyAt(indexes);
		}
		if (dimensions != null && dimensions.length == indexes.length) {
			CobolVar cobolVar;
			if (dependingOn != null) {
				dimensions[0] = dependingOn.toint();
				if (arrayCheck == 1) {
					for (int i = dimensions.length - 1; i >= 1; i--) {
						if (indexes[i] < 1 || indexes[i] > dimensions[i])
							throw indexOutOfBounds(indexes);
					}
					if (indexes[0] < 1 || indexes[0] > maxDimension)
						throw indexOutOfBounds(indexes);
				} else if (arrayCheck == -1) {
					for (int i = dimensions.length - 1; i >= 1; i--) {
						if (indexes[i] < 1 || indexes[i] > dimensions[i])
							Factory.log(getMsgIndexOutOfBound(indexes));
					}
					if (indexes[0] < 1 || indexes[0] > maxDimension)
						Factory.log(getMsgIndexOutOfBound(indexes));

				}
			} else if (arrayCheck == 1) {
				for (int i = dimensions.length - 1; i >= 0; i--) {
					if (indexes[i] < 1 || indexes[i] > dimensions[i])
						throw indexOutOfBounds(indexes);
				}
			} else if (arrayCheck == -1) {
				for (int i = dimensions.length - 1; i >= 0; i--) {
					if (indexes[i] < 1 || indexes[i] > dimensions[i])
						Factory.log(getMsgIndexOutOfBound(indexes));
				}
			}
			// ERASE
			containedDepending = null;
			cobolVar = atNoClone(indexes);
			return cobolVar;
		}
		throw indexOutOfBounds(indexes);
	}

	public ICobolVar intIAtNoClone(int[] indexes) {
		return atNoClone(indexes);
	}

	/**
	 * 
	 * Change the memory of the current object instead of returning a clone.
	 */
	public CobolVar atNoClone(int[] indexes) {
		int offs = offset + getOffsetIncr(indexes);
		if (offs != curOffset)
			getMemory();
		curIdxs = indexes;
		curOffset = offs;
		updateEnd();

		return this;
	}

	/**
	 * Zero-based stride times (i - 1): offset 0, stride 8, i 4 give 24.
	 */
	public CobolVar atNoClone(int i) {
		int offs = offset + getOffsetIncr(i - 1, 0);
		if (offs != curOffset)
			getMemory();
		// the index array is only kept when any-length items are contained
		if (hasAnyLength)
			curIdxs = new int[] { i };
		curOffset = offs;
		updateEnd();
		return this;
	}

	/**
	 * This is a shortcut of intAt/defaultInitialize.
	 * 
	 * @param indexes
	 *            the indexes.
	 */
	public final void atDefaultInitialize(int[] indexes) {
		containedDepending = null;
		intAtNC(indexes).defaultInitialize();
	}

	public final void atDefaultInitialize(int i) {
		containedDepending = null;
		intAtNC(i).defaultInitialize();
	}

	/**
	 * Return true if this variable is final (not effected by MOVE or
	 * assignment).
	 */
	public boolean isFinal() {
		return isFinal;
	}

	public CobolVar setLitValue(String strVal) {
		set(strVal);

		return this;
	}

	/**
	 * Inserts an implied decimal point factor digits from the right: 12345 with factor 2 gives
	 * "123.45", 123 with factor 3 gives "0.123", and 5 with factor 3 gives "0.005". The separator
	 * is a comma for DECIMAL-POINT IS COMMA items, and the text is then converted by the
	 * subclass's set(String).
	 */
	public CobolVar setLitValue(long longVal, int factor) {
		// Check the factor point...
		String iStr = "" + longVal;

		String point = (isDecPointComma ? "," : ".");

		if (factor > 0) {

			int len = iStr.length();

			if (factor < len) {

				iStr = iStr.substring(0, len - factor) + point
						+ iStr.substring(len - factor, len);
			} else {

				StringBuffer strB = new StringBuffer("0");
				strB.append(point);
				while (factor > len) {
					strB.append("0");
					factor--;
				}
				iStr = strB.toString() + iStr;
			}
		}

		set(iStr);

		return this;
	}

	/**
	 * Dest cannot overlap with this.
	 * 
	 * @return dest
	 */
	public ICobolVar moveTo(ICobolVar dest) {
		if (((CobolVar) dest).children != null)
			return moveTo((PicX) dest);
		else
			return moveTo((CobolVar) dest);
	}

	public ICobolVar moveTo(INumericVar dest) {
		return moveTo((NumericVar) dest);
	}

	public ICobolVar moveTo(IPicNumEdit dest) {
		return moveTo((PicNumEdit) dest);
	}

	/**
	 * Used in MOVE.
	 */
	public abstract CobolVar moveTo(PicNumEdit dst);

	/**
	 * Used in MOVE.
	 */
	public abstract CobolVar moveTo(PicN dst);

	/**
	 * Used in MOVE.
	 * 
	 * @return the destination
	 */
	public CobolVar moveTo(NumericVar dst) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Used in MOVE.
	 * 
	 * @return the destination
	 */
	public CobolVar moveTo(PicX dst) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Used in MOVE.
	 * 
	 * @return this, or dest when dest is final
	 */
	public CobolVar moveTo(CobolVar dest) {
		if (dest.isFinal)
			return dest;
		if (getLen() < dest.getLen()) {
			Factory.myArraycopy(getMemory(), getOffset(), dest.getMemory(),
					dest.getOffset(), getLen());
			Factory.myFill(dest.getMemory(), dest.getOffset() + getLen(),
					dest.getEnd(), fill);
		} else {
			Factory.myArraycopy(getMemory(), getOffset(), dest.getMemory(),
					dest.getOffset(), dest.getLen());
		}
		return this;
	}

	/**
	 * Used in MOVE.
	 * 
	 */
	public void moveToTable(String literal, int[] curIndex, int[] dims,
			int level) {
		PicX lit = new PicX(literal);
		lit.moveToTable(this, curIndex, dims, level);
	}

	/**
	 * Used in MOVE to table.
	 * 
	 */
	public final void moveToTable(CobolVar var, int[] curIndex, int[] dims,
			int level) {
		if (dims == null) {
			boolean wasJust = var.isJustified;
			var.isJustified = false;
			var.internalSet(this);
			var.isJustified = wasJust;
		} else {
			for (int i = 1; i <= dims[level]; i++) { // dimensions ends with the
														// number of entries
				curIndex[level] = i;
				if (level == dims.length - 1) {
					CobolVar index = var.intAtNC(curIndex);
					boolean wasJust = index.isJustified;
					index.isJustified = false;
					index.internalSet(this);
					index.isJustified = wasJust;
				} else {
					moveToTable(var, curIndex, dims, level + 1);
				}
			}
		}
	}

	/**
	 * Used in MOVE to table.
	 * 
	 */
	public final void moveToTable(PicN var, int[] curIndex, int[] dims,
			int level) {
		if (dims == null) {
			boolean wasJust = var.isJustified;
			var.isJustified = false;
			moveTo(var);
			var.isJustified = wasJust;
		} else {
			for (int i = 1; i <= dims[level]; i++) { // dimensions ends with the
														// number of entries
				curIndex[level] = i;
				if (level == dims.length - 1) {
					PicN index = (PicN) var.intAtNC(curIndex);
					boolean wasJust = index.isJustified;
					index.isJustified = false;
					moveTo(index);
					index.isJustified = wasJust;
				} else {
					moveToTable(var, curIndex, dims, level + 1);
				}
			}
		}
	}

	/**
	 * Used in MOVE to a table.
	 * 
	 */
	public final void moveToTable(IPicAnyLength var, int[] curIndex,
			int[] dims, int level) {
		if (getFigurativeType() == FIG_SPACE)
			((CobolVar) var).setSpace();
		else
			moveToTable((CobolVar) var, curIndex, dims, level);
	}

	/**
	 * Used in values.
	 */
	public final void setValue(CobolVar src) {
		internalSet(src);
	}

	public final void setValue(ICobolVar src) {
		internalSet((CobolVar) src);
	}

	protected void setInitialValue() {
		internalSet(initialValue);
	}

	abstract void internalSet(CobolVar salva);

	/**
	 * Default initialization of this CobolVar
	 */
	public abstract void defaultInitialize();

	/**
	 * Export the current bytes to the outer array.
	 */
	public CobolVar moveTo(byte[] bytes, int outOffs, int outLen) {

		if (outOffs < 0)
			outOffs = 0;
		if (outOffs + outLen > bytes.length)
			outLen = bytes.length - outOffs;

		if (outLen > 0)
			Factory.myArraycopy(getMemory(), getOffset(), bytes, outOffs,
					outLen);

		return this;

	}

	/**
	 * Fill this element with spaces.
	 */
	public void setSpace() {
		int len = getLen();
		if (len < 8)
			Factory.sps(getMemory(), curOffset, len);
		else
			Factory.spl(getMemory(), curOffset, len);
	}

	/**
	 * Fill this all zero.
	 */
	public void setAllZero() {
		Factory.myFill(getMemory(), curOffset, getEnd(), EncBytes.C_0);
	}

	/**
	 * Fill this to zero.
	 */
	public void setZero() {
		byte[] memory = getMemory();
		memory[curOffset] = EncBytes.C_0;
		Factory.myFill(memory, curOffset + 1, getEnd(), fill);
	}

	/**
	 * Set all the bytes to 0x00.
	 * 
	 */
	public void setLowValues() {
		Factory.myFill(getMemory(), curOffset, getEnd(), (byte) 0x00);
	}

	/**
	 * Set all the bytes to 0xFF.
	 * 
	 */
	public void setHighValues() {
		Factory.myFill(getMemory(), curOffset, getEnd(), (byte) -1);
	}

	/**
	 * Get the current offset value (that include the occurs shift).
	 * 
	 */
	public final int getOffset() {
		return curOffset;
	}

	/**
	 * Byte offset of element i, with the same depending and bound handling as intAt but without
	 * creating a view.
	 */
	public int getOffset(int i) {
		int[] ind = { i };
		if (inDynamicTable) {
			return intDyAt(new int[] { i }).getOffset();
		}
		int offs = this.offset;
		if (dependingOn != null) {
			// This is a table with the flag dependingOn, so
			// recalculate dimensions[0]
			dimensions[0] = dependingOn.toint();
			if (arrayCheck == 1
					&& (i < 1 || i > maxDimension)) {
				throw indexOutOfBounds(i);
			} else if (arrayCheck == -1
					&& (i < 1 || i > maxDimension)) {
				Factory.log(getMsgIndexOutOfBound(ind));
			}
		} else if (arrayCheck == 1 && (i < 1 || i > dimensions[0])) {
			throw indexOutOfBounds(i);
		} else if (arrayCheck == -1 && (i < 1 || i > dimensions[0])) {
			Factory.log(getMsgIndexOutOfBound(ind));
		}
		offs += getOffsetIncr(i - 1, 0);
		return offs;
	}

	/**
	 * i is zero-based: element 1 is at increment 0.
	 */
	protected int getOffsetIncr(int i, int pos) {
		return i * dimensionsSize[pos];
	}

	/**
	 * Sum of (index - 1) * stride over all dimensions: strides {20, 4} and indexes {2, 3} give 20
	 * + 8 = 28.
	 */
	protected int getOffsetIncr(int[] indexes) {
		int offsIncr = 0;
		for (int i = 0; i < dimensions.length; i++) {
			offsIncr += (indexes[i] - 1) * dimensionsSize[i];
		}
		return offsIncr;
	}

	/**
	 * Get the current offset object value (that include the occurs shift and
	 * the indexed array).
	 * 
	 */
	public int getOffset(int[] indexes) {
		if (inDynamicTable) {
			return intDyAt(indexes).getOffset();
		}
		int offs = this.offset;
		if (dependingOn != null) {
			// This is a table with the flag dependingOn, so
			// recalculate dimensions[0]
			dimensions[0] = dependingOn.toint();
			if (arrayCheck == 1
					&& (indexes[0] < 1 || indexes[0] > maxDimension)) {
				throw indexOutOfBounds(indexes);
			} else if (arrayCheck == -1
					&& (indexes[0] < 1 || indexes[0] > maxDimension)) {
				Factory.log(getMsgIndexOutOfBound(indexes));
			}
			offs += getOffsetIncr(indexes);
			for (int i = 1; i < dimensions.length; i++) {// starts with 1
				if (arrayCheck == 1
						&& (indexes[i] < 1 || indexes[i] > dimensions[i])) {
					throw indexOutOfBounds(indexes);
				} else if (arrayCheck == -1
						&& (indexes[i] < 1 || indexes[i] > dimensions[i])) {
					Factory.log(getMsgIndexOutOfBound(indexes));
				}
			}
		} else {
			offs += getOffsetIncr(indexes);
			for (int i = 0; i < dimensions.length; i++) {// starts with 0
				if (arrayCheck == 1
						&& (indexes[i] < 1 || indexes[i] > dimensions[i])) {
					throw indexOutOfBounds(indexes);
				} else if (arrayCheck == -1
						&& (indexes[i] < 1 || indexes[i] > dimensions[i])) {
					Factory.log(getMsgIndexOutOfBound(indexes));
				}
			}
		}
		return offs;
	}

	/**
	 * Get the size of the var, or 0 when the var has no memory.
	 */
	public int getLength() {
		// An item with no memory, such as unassigned linkage, reports 0 instead of its length.
		if (getMemory() == null)
			return 0;
		return getLen();
	}

	/**
	 * Get the true length of the memory.
	 * 
	 */
	public int getMemoryLength() {
		byte[] mem;
		if ((mem = getMemory()) == null)
			return 0;
		return mem.length;
	}

	/**
	 * Get the name of the var.
	 */
	public String getName() {
		return name;
	}

	public String getLinkName() {
		return linkName;
	}

	/**
	 * Get the parent of the var.
	 */
	public CobolVar getParent() {
		return parent;
	}

	public ICobolVar getIParent() {
		return parent;
	}

	/**
	 * Get the childs of this variable as an enumeration. This may be an empty
	 * enumeration (not null) if no children are declared.
	 * 
	 * @return Enumeration - The enumeration of the childreen (this is not null
	 *         but it may have no elements).
	 */
	public Enumeration getChildren() {
		if (children != null)
			return children.elements();
		else
			return new VoidEnumeration();
	}

	public boolean hasChildren() {
		return ((children != null) && !children.isEmpty());
	}

	/**
	 * Get the redefines childs of this variable as an enumeration. This may be
	 * an empty enumeration (not null) if no children are declared.
	 * 
	 * @return Enumeration - The enumeration of the redefines childreen (this is
	 *         not null but it may have no elements).
	 */
	public Enumeration getRedefines() {
		if (redefines != null)
			return redefines.elements();
		else
			return new VoidEnumeration();
	}

	public boolean isInteger() {
		return false;
	}

	public boolean isPositive() {
		return false;
	}

	public boolean isNegative() {
		return false;
	}

	public boolean isNumeric() {
		return false;
	}

	public boolean isAlphabetic() {
		return false;
	}

	public boolean isAlphabeticUpper() {
		return false;
	}

	public boolean isAlphabeticLower() {
		return false;
	}

	public boolean isDecimalPointComma() {
		return isDecPointComma;
	}

	/**
	 * An empty item counts as low-value, since no byte differs from 0x00.
	 */
	public boolean isLowValue() {
		byte[] memory = getMemory();
		int start = getOffset();
		int end = getEnd();
		for (int i = start; i < end; i++) {
			if (memory[i] != 0)
				return false;
		}
		return true;
	}

	public boolean isHighValue() {
		byte[] memory = getMemory();
		int start = getOffset();
		int end = getEnd();
		for (int i = start; i < end; i++) {
			if (memory[i] != -1)
				return false;
		}
		return true;
	}

	protected abstract int getCategory();

	/**
	 * The sentinel ALL_TO_VALUE_CAT together with an initialValue applies the VALUE clause;
	 * without values the default is used. Otherwise the categories are scanned in order: the first
	 * ALL_TO_VALUE entry with an initialValue, or the first entry of this item's own category with
	 * a value or an initialValue, wins and ends the scan. TO_DEFAULT entries reset the item and
	 * let the scan go on, so a later match overwrites that reset.
	 */
	protected final void initialize(int[] categories, CobolVar[] values) {
		if (categories == ALL_TO_VALUE_CAT && initialValue != null)
			setInitialValue();
		else if (values == null)
			defaultInitialize();
		else {
			int cat = getCategory();
			for (int i = 0; i < categories.length; i++) {
				if (categories[i] == ALL_TO_VALUE) {
					if (initialValue != null) {
						initialValue.moveTo(this);
						break;
					}
				} else if (categories[i] == cat) {
					if (values[i] != null) {
						values[i].moveTo(this);
						break;
					} else if (initialValue != null) {
						initialValue.moveTo(this);
						break;
					}
				} else if (categories[i] == TO_DEFAULT) {
					defaultInitialize();
				}
			}
		}
	}

	/**
	 * Clears this item's own table storage, entirely or at indexes, and then recurses into the
	 * children. A leaf inside a dynamic table uses the nearest parent holding storage: with all
	 * subscripts it resets an element that already exists to its VALUE, and it allocates none;
	 * with fewer subscripts it clears that subtree. A leaf with 2 dimensions and indexes {3}
	 * clears row 3, and indexes shorter than dimensions minus one do nothing.
	 */
	public void dynInitialize(int[] indexes) {
		if (dyMem != null)
			dyMem.initialize(indexes);
		if (children != null && children.size() > 0) {
			for (Enumeration ch = children.elements(); ch.hasMoreElements();) {
				((CobolVar) ch.nextElement()).dynInitialize(indexes);
			}
		} else {
			int[] dimensions;
			if ((dimensions = getDimensions()) == null || indexes == null
					|| indexes.length < dimensions.length - 1)
				return;
			CobolVar parent = this.parent;
			while (parent != null && parent.dyMem == null)
				parent = parent.parent;
			if (parent != null) {
				if (dimensions.length == indexes.length) {
					Element cMem = get(parent.dyMem.memory, 0, indexes, false);
					if (cMem != null) {
						MemMan obj = cMem.obj;
						try {
							CobolVar var = (CobolVar) clone();
							var.curIdxs = indexes;
							var.memory = obj;
							var.curOffset = offset;
							var.updateEnd();
							var.initialize(ALL_TO_VALUE_CAT, null);
						} catch (CloneNotSupportedException ex) {
						}
					}
				} else
					parent.dyMem.initialize(parent.dyMem.memory, 0, indexes);
			}
		}
	}

	/**
	 * Default initialization of this var, recursively calling default
	 * initialization on children.
	 */
	public void initialize() {
		initialize(null, null, false);
	}

	public void initialize(int[] categories, ICobolVar[] values,
			boolean initAll) {
		initialize(categories, (CobolVar[]) values, initAll);
	}

	/**
	 * Dynamic tables, and groups inside them, are reset through dynInitialize. Other groups walk
	 * their children, skipping FILLER leaves unless initAll holds while always entering subgroups;
	 * a child table is visited occurrence by occurrence through atNoClone, which moves the child
	 * itself, up to maxDimension for DEPENDING ON tables.
	 */
	public void initialize(int[] categories, CobolVar[] values, boolean initAll) {
		if (dyMem != null) {
			dynInitialize(curIdxs);
			return;
		}
		int max;
		if (children != null && (max = children.size()) != 0) {
			if (inDynamicTable) {
				dynInitialize(curIdxs);
				return;
			}
			for (int i = 0; i < max; i++) {
				CobolVar child = (CobolVar) children.elementAt(i);
				if (initAll || child.children != null
						&& child.children.size() > 0
						|| child.getName() != FILLER) {
					if (curIdxs == null) {
						if (child.dyMem != null)
							child.dynInitialize(null);
						else if (child.dimensions != null) {
							int[] indexes = new int[1];
							int maxIdx = child.dependingOn != null ? child.maxDimension
									: child.dimensions[0];
							for (indexes[0] = 1; indexes[0] <= maxIdx; indexes[0]++) {
								child.atNoClone(indexes).initialize(categories,
										values, initAll);
							}
						} else
							child.initialize(categories, values, initAll);
					} else {
						// Inside an occurrence the child's subscripts extend curIdxs by one level,
						// looping over that next dimension's size.
						int len = curIdxs.length;
						if (child.dimensions != null
								&& child.dimensions.length > len) {
							int[] indexes = new int[len + 1];
							Factory.myArraycopy(curIdxs, 0, indexes, 0, len);
							for (indexes[len] = 1; indexes[len] <= child.dimensions[len]; ++indexes[len]) {
								child.atNoClone(indexes).initialize(categories,
										values, initAll);
							}
						} else
							child.atNoClone(curIdxs).initialize(categories,
									values, initAll);
					}
				}
			}
		} else
			initialize(categories, values);
	}

	/**
	 * Counts the occurrences of the first character of var in this variable.
	 * 
	 * @param var
	 *            the thing to find
	 * @param type
	 *            one of the EXAM_ constants
	 * @return the number of occurrences found.
	 */
	public int examine(CobolVar var, int type) {
		String myStr;
		String findMe;
		int count;
		char[] stuff;
		char find;
		findMe = var.basicToString();
		boolean isEmpty = findMe.length() == 0;
		find = (isEmpty ? 0 : findMe.charAt(0));
		myStr = basicToString();
		stuff = myStr.toCharArray();
		count = 0;
		switch (type) {
		case EXAM_ALL:
			if (!isEmpty)
				for (int i = 0; i < stuff.length; ++i) {
					if (stuff[i] == find) {
						++count;
					}
				}
			break;

		case EXAM_LEADING:
			if (!isEmpty)
				for (int i = 0; i < stuff.length && stuff[i] == find; ++i) {
					++count;
				}
			break;

		case EXAM_UNTIL_FIRST:
			if (isEmpty)
				count = stuff.length;
			else {
				for (int i = 0; i < stuff.length && stuff[i] != find; ++i) {
					++count;
				}
			}
			break;
		}
		return count;
	}

	/**
	 * Replaces the first character of var with the first character of to in
	 * this variable.
	 * 
	 * @param var
	 *            the thing to find
	 * @param to
	 *            the replacement
	 * @param type
	 *            one of the EXAM_ constants
	 * @param computeRes
	 *            whether to count the replacements
	 * @return the number of replacements if computeRes is true.
	 * 
	 */
	public int examine(CobolVar var, CobolVar to, int type, boolean computeRes) {
		String myStr;
		String findMe;
		String replaceMe;
		int count = 0;
		char find;
		char replace;
		char[] stuff;

		findMe = var.basicToString();
		boolean isEmpty = (findMe.length() == 0);
		find = (isEmpty ? 0 : findMe.charAt(0));

		replaceMe = to.basicToString();
		replace = (replaceMe.length() > 0 ? replaceMe.charAt(0) : 0);
		myStr = basicToString();
		stuff = myStr.toCharArray();

		switch (type) {
		case EXAM_ALL:
			if (!isEmpty) {
				for (int i = 0; i < stuff.length; ++i) {
					if (stuff[i] == find) {
						stuff[i] = replace;
						if (computeRes)
							++count;
					}
				}
			}
			break;
		case EXAM_LEADING:
			if (!isEmpty) {
				for (int i = 0; i < stuff.length; ++i) {
					if (stuff[i] == find) {
						stuff[i] = replace;
						if (computeRes)
							++count;
					} else {
						break;
					}
				}
			}
			break;
		case EXAM_FIRST:
			if (!isEmpty) {
				for (int i = 0; i < stuff.length; ++i) {
					if (stuff[i] == find) {
						stuff[i] = replace;
						break;
					}
				}
			}
			break;
		case EXAM_UNTIL_FIRST:
			if (isEmpty) {
				for (int i = 0; i < stuff.length; ++i) {
					stuff[i] = replace;
				}
				if (computeRes)
					count = stuff.length;
			} else {
				for (int i = 0; i < stuff.length; i++) {
					if (stuff[i] != find) {
						stuff[i] = replace;
						if (computeRes)
							++count;
					} else {
						break;
					}
				}
			}
			break;
		}

		set(new String(stuff));
		return count;
	}

	/**
	 * Counts the occurrences of the first byte of var in this variable.
	 * 
	 * @param var
	 *            the thing to find
	 * @param type
	 *            one of the EXAM_ constants
	 * @return the number of occurrences found.
	 */
	public int examineByte(CobolVar var, int type) {
		int count;
		byte find;
		boolean isEmpty = var.getLen() == 0;
		find = (isEmpty ? 0 : var.getMemory()[var.getOffset()]);
		byte[] stuff;
		int start;
		int end;
		stuff = getMemory();
		start = getOffset();
		end = getEnd();
		count = 0;
		switch (type) {
		case EXAM_ALL:
			if (!isEmpty)
				for (int i = start; i < end; ++i) {
					if (stuff[i] == find) {
						++count;
					}
				}
			break;

		case EXAM_LEADING:
			if (!isEmpty)

				for (int i = start; i < end && stuff[i] == find; ++i) {
					++count;
				}
			break;

		case EXAM_UNTIL_FIRST:
			if (isEmpty)
				count = end - start;
			else {
				for (int i = start; i < end && stuff[i] != find; ++i) {
					++count;
				}
			}
			break;
		}
		return count;
	}

	/**
	 * Replaces the first byte of var with the first byte of to in this
	 * variable.
	 * 
	 * @param var
	 *            the thing to find
	 * @param to
	 *            the replacement
	 * @param type
	 *            one of the EXAM_ constants
	 * @param computeRes
	 *            whether to count the replacements
	 * @return the number of replacements if computeRes is true.
	 * 
	 */
	public int examineByte(CobolVar var, CobolVar to, int type,
			boolean computeRes) {
		// Byte-level replace that writes straight into this item's memory, with no re-encoding or
		// set call.
		int count = 0;
		byte find;
		byte replace;
		byte[] stuff;
		int start;
		int end;
		boolean isEmpty = var.getLen() == 0;
		find = (isEmpty ? 0 : var.getMemory()[var.getOffset()]);

		replace = (to.getLen() > 0 ? to.getMemory()[to.getOffset()] : 0);
		stuff = getMemory();
		start = getOffset();
		end = getEnd();
		switch (type) {
		case EXAM_ALL:
			if (!isEmpty) {
				for (int i = start; i < end; ++i) {
					if (stuff[i] == find) {
						stuff[i] = replace;
						if (computeRes)
							++count;
					}
				}
			}
			break;
		case EXAM_LEADING:
			if (!isEmpty) {
				for (int i = start; i < end; ++i) {
					if (stuff[i] == find) {
						stuff[i] = replace;
						if (computeRes)
							++count;
					} else {
						break;
					}
				}
			}
			break;
		case EXAM_FIRST:
			if (!isEmpty) {
				for (int i = start; i < end; ++i) {
					if (stuff[i] == find) {
						stuff[i] = replace;
						break;
					}
				}
			}
			break;
		case EXAM_UNTIL_FIRST:
			if (isEmpty) {
				for (int i = start; i < end; ++i) {
					stuff[i] = replace;
				}
				if (computeRes)
					count = end - start;
			} else {
				for (int i = start; i < end; ++i) {
					if (stuff[i] != find) {
						stuff[i] = replace;
						if (computeRes)
							++count;
					} else {
						break;
					}
				}
			}
			break;
		}
		return count;
	}

	/**
	 * INSPECT ... TALLYING: all counters are the same variable.
	 * 
	 * @param inspectedMemory
	 *            the counter
	 * @param howMany
	 *            the INSP_ mode of each item
	 * @param insp
	 *            the items to search for
	 * @param fromCol
	 *            the BEFORE delimiters
	 * @param toCol
	 *            the AFTER delimiters
	 */
	public void inspect(NumericVar inspectedMemory, int[] howMany,
			CobolVar[] insp, CobolVar[] fromCol, CobolVar[] toCol,
			boolean[] isAlso) {
		NumericVar[] inspectedCol = new NumericVar[insp.length];
		for (int i = 0; i < insp.length; i++)
			inspectedCol[i] = inspectedMemory;
		inspect(inspectedCol, howMany, insp, fromCol, toCol, isAlso);
	}

	public void inspect(NumericVar inspectedMemory, int[] howMany,
			CobolVar[] insp, CobolVar[] fromCol, CobolVar[] toCol) {
		inspect(inspectedMemory, howMany, insp, fromCol, toCol, null);
	}

	/**
	 * For each character position the items are tried in order and the first match is counted; a
	 * string match moves the scan past the matched text. A position counts only between the AFTER
	 * and BEFORE delimiters: after is the index of the delimiter's last character or -1, before is
	 * where the BEFORE delimiter starts or the length. LEADING matches must start at after + 1 +
	 * innerCount, which grows with every matched character: "AAXA" with LEADING "A" tallies 2.
	 */
	public void inspect(NumericVar[] inspectedCol, int[] howMany,
			CobolVar[] insp, CobolVar[] fromCol, CobolVar[] toCol,
			boolean[] isAlso) {
		String myStr = basicToString();
		char[] stuff = myStr.toCharArray();
		int[] count = new int[inspectedCol.length];
		int[] innerCount = new int[insp.length];

		String[] inspS = new String[insp.length];

		int[] before = new int[fromCol.length];
		int[] after = new int[toCol.length];

		for (int j = 0; j < insp.length; j++) {
			boolean isAlso_ = isAlso != null && isAlso[j];
			innerCount[j] = 0;
			inspS[j] = myToString(insp[j]);
			before[j] = beforeIndex(myStr, myToString(fromCol[j]), isAlso_);
			after[j] = afterIndex(myStr, myToString(toCol[j]), isAlso_);
		}
		for (int i = 0; i < stuff.length; ++i) {
			boolean fnd = false;
			for (int j = 0; j < insp.length && !fnd; j++) {
				if (howMany[j] == INSP_CHARACTERS) {
					fnd = (i < before[j] && i > after[j]);
				} else {
					int inspLen = inspS[j].length();
					if (inspLen > 0) {
						fnd = (i < before[j] && i > after[j]);
						if (fnd) {
							int ii = i;
							int jj = 0;
							while (jj < inspLen && fnd) {
								fnd = (fnd && ii < stuff.length && stuff[ii] == inspS[j]
										.charAt(jj));
								if (howMany[j] == INSP_LEADING) {
									// must be contiguous to the AFTER position
									fnd = (fnd && ii == after[j] + 1
											+ innerCount[j]++);
								}
								++jj;
								++ii;
							}
							if (fnd) {
								i = ii - 1;
							}
						}
					}
				}
				if (fnd)
					count[j]++;
			}
		}
		updateInspectCounters(inspectedCol, count);
	}

	/**
	 * Consecutive entries naming the same counter are summed and added to that counter's current
	 * value once: counters {A, A, B} with counts {2, 1, 4} add 3 to A and 4 to B.
	 */
	private static void updateInspectCounters(NumericVar[] inspectedCol,
			int[] count) {
		if (inspectedCol.length > 0) {
			NumericVar curVar = inspectedCol[0];
			int subSum = count[0];
			for (int j = 1; j < inspectedCol.length; ++j) {
				if (inspectedCol[j] == curVar) {
					subSum += count[j];
				} else {
					curVar.set(subSum + curVar.toint());
					curVar = inspectedCol[j];
					subSum = count[j];
				}
			}
			curVar.set(subSum + curVar.toint());
		}
	}

	public void inspectByte(NumericVar inspectedMemory, int[] howMany,
			CobolVar[] insp, CobolVar[] fromCol, CobolVar[] toCol,
			boolean[] isAlso) {
		NumericVar[] inspectedCol = new NumericVar[insp.length];
		for (int i = 0; i < insp.length; i++)
			inspectedCol[i] = inspectedMemory;
		inspectByte(inspectedCol, howMany, insp, fromCol, toCol, isAlso);
	}

	/**
	 * Byte-level tally on absolute positions in the memory array; without delimiters before is the
	 * end and after is the offset minus one, so the whole item qualifies.
	 */
	public void inspectByte(NumericVar[] inspectedCol, int[] howMany,
			CobolVar[] insp, CobolVar[] fromCol, CobolVar[] toCol,
			boolean[] isAlso) {
		ByteBuffer myStr = new ByteBuffer(getMemory(), getOffset(), getEnd());
		int[] count = new int[inspectedCol.length];// not bytes!
		int[] innerCount = new int[insp.length];

		ByteBuffer[] inspS = new ByteBuffer[insp.length];

		int[] before = new int[fromCol.length];
		int[] after = new int[toCol.length];

		for (int j = 0; j < insp.length; j++) {
			boolean isAlso_ = isAlso != null && isAlso[j];
			innerCount[j] = 0;
			inspS[j] = insp[j] != null ? new ByteBuffer(insp[j].getMemory(),
					insp[j].getOffset(), insp[j].getEnd()) : null;
			if (fromCol[j] != null) {
				before[j] = beforeIndex(myStr, new ByteBuffer(fromCol[j]
						.getMemory(), fromCol[j].getOffset(), fromCol[j]
						.getEnd()), isAlso_);
			} else
				before[j] = myStr.end;
			if (toCol[j] != null) {
				after[j] = afterIndex(myStr, new ByteBuffer(toCol[j]
						.getMemory(), toCol[j].getOffset(), toCol[j]
						.getEnd()), isAlso_);
			} else
				after[j] = myStr.offs - 1;
		}
		for (int i = myStr.offs; i < myStr.end; ++i) {
			boolean fnd = false;
			for (int j = 0; j < insp.length && !fnd; j++) {
				if (howMany[j] == INSP_CHARACTERS) {
					fnd = (i < before[j] && i > after[j]);
				} else {
					if (inspS[j].end > inspS[j].offs) {
						fnd = (i < before[j] && i > after[j]);
						if (fnd) {
							int ii = i;
							int jj = inspS[j].offs;
							while (jj < inspS[j].end && fnd) {
								fnd = (fnd && ii < myStr.end && myStr.buf[ii] == inspS[j].buf[jj]);
								if (howMany[j] == INSP_LEADING) {
									fnd = (fnd && ii == after[j] + 1
											+ innerCount[j]++);
								}
								++jj;
								++ii;
							}
							if (fnd) {
								i = ii - 1;
							}
						}
					}
				}
				if (fnd)
					count[j]++;
			}
		}
		updateInspectCounters(inspectedCol, count);
	}

	/**
	 * INSPECT var TALLYING with a single item and no delimiters.
	 */
	public final void inspectByteOpt(NumericVar inspectedMemory, int howMany,
			CobolVar insp) {
		byte[] myStr = getMemory();
		int startIdx = getOffset();
		int endIdx = getEnd();
		int count = 0;
		int innerCount = 0;
		byte[] inspStr = null;
		int insStart = 0;
		int insEnd = 0;
		if (insp != null) {
			inspStr = insp.getMemory();
			insStart = insp.getOffset();
			insEnd = insp.getEnd();
		}
		if (howMany == INSP_CHARACTERS)
			count += endIdx - startIdx;
		else if (insEnd > insStart) {
			for (int i = startIdx; i < endIdx; ++i) {
				boolean fnd = true;
				int ii = i;
				int j = insStart;
				while (j < insEnd && fnd) {
					fnd = (fnd && ii < endIdx && myStr[ii] == inspStr[j]);
					if (howMany == INSP_LEADING) {
						fnd = (fnd && ii == startIdx + innerCount++);
					}
					++j;
					++ii;
				}
				if (fnd) {
					i = ii - 1;
					++count;
				}
			}
		}
		inspectedMemory.set(count + inspectedMemory.toint());
	}

	/**
	 * INSPECT var TALLYING ... TRAILING "var"
	 */
	public final void inspect(NumericVar inspectedMemory, CobolVar insp) {
		inspectTrailing(inspectedMemory, insp, null, null, false);
	}

	/**
	 * The item must be a single character, else error 10. Counting runs backwards from the end of
	 * the BEFORE window, or from the end of the text, while the characters match, starting from
	 * the counter's current value: "AB  " with " " adds 2.
	 */
	public final void inspectTrailing(NumericVar inspectedMemory,
			CobolVar insp, CobolVar fromCol, CobolVar toCol, boolean isAlso) {
		String inspS = myToString(insp);
		if (inspS.length() != 1)
			throw new VelteraRuntimeException(10, inspS);
		char inspC = inspS.charAt(0);
		int count = inspectedMemory.toint();
		String myStr = basicToString();
		char[] stuff = myStr.toCharArray();
		int afterIndex = beforeIndex(myStr, myToString(fromCol), false);
		for (int i = afterIndex - 1; i >= 0 && stuff[i--] == inspC; ++count) {
		}
		inspectedMemory.set(count);
	}

	/**
	 * INSPECT var TALLYING ... TRAILING "var"
	 */
	public final void inspectByte(NumericVar inspectedMemory, CobolVar insp) {
		inspectByteTrailing(inspectedMemory, insp, null, null, false);
	}

	/**
	 * Byte version of the trailing tally, with the same single-byte rule.
	 */
	public final void inspectByteTrailing(NumericVar inspectedMemory,
			CobolVar insp, CobolVar fromCol, CobolVar toCol, boolean isAlso) {
		ByteBuffer myStr = new ByteBuffer(getMemory(), getOffset(), getEnd());
		if (insp.getLen() != 1)
			throw new VelteraRuntimeException(10, insp
					.toString());
		byte inspC = insp.getMemory()[insp.getOffset()];
		int count = inspectedMemory.toint();
		int afterIndex;
		if (fromCol != null) {
			afterIndex = beforeIndex(myStr, new ByteBuffer(fromCol.getMemory(),
					fromCol.getOffset(), fromCol.getEnd()), false);
		} else
			afterIndex = myStr.end;
		for (int i = afterIndex - 1; i >= myStr.offs && myStr.buf[i--] == inspC; ++count) {
		}
		inspectedMemory.set(count);
	}

	/**
	 * Does nothing here; stringByte calls it when an any-length destination has to hold more
	 * bytes.
	 */
	public void allocMemory(int maxOccurs) {
	}

	public void inspect(int[] howMany, CobolVar[] insp, CobolVar[] repl,
			CobolVar[] fromCol, CobolVar[] toCol) {
		inspect(howMany, insp, repl, fromCol, toCol, null);
	}

	/**
	 * Decodes the text, computes every item's window and leaves the replacing to the private
	 * character engine, which writes the result back.
	 */
	public void inspect(int[] howMany, CobolVar[] insp, CobolVar[] repl,
			CobolVar[] fromCol, CobolVar[] toCol, boolean[] isAlso) {

		String myStr = basicToString();
		char[] stuff = myStr.toCharArray();

		String[] inspS = new String[insp.length];
		String[] replS = new String[repl.length];

		int[] before = new int[fromCol.length];
		int[] after = new int[toCol.length];

		for (int j = 0; j < insp.length; j++) {
			boolean isAlso_ = isAlso != null && isAlso[j];
			inspS[j] = myToString(insp[j]);
			replS[j] = myToString(repl[j]);
			before[j] = beforeIndex(myStr, myToString(fromCol[j]), isAlso_);
			after[j] = afterIndex(myStr, myToString(toCol[j]), isAlso_);
		}

		inspect(stuff, howMany, inspS, replS, before, after, isAlso);

	}

	/**
	 * Byte-level REPLACING; an item whose replacement length does not fit raises error 10 naming
	 * that replacement, after the earlier replacements have already been written into memory.
	 */
	public void inspectByte(int[] howMany, CobolVar[] insp, CobolVar[] repl,
			CobolVar[] fromCol, CobolVar[] toCol, boolean[] isAlso) {

		ByteBuffer myStr = new ByteBuffer(getMemory(), getOffset(), getEnd());

		ByteBuffer[] inspS = new ByteBuffer[insp.length];
		ByteBuffer[] replS = new ByteBuffer[repl.length];

		int[] before = new int[fromCol.length];
		int[] after = new int[toCol.length];

		for (int j = 0; j < insp.length; j++) {
			boolean isAlso_ = isAlso != null && isAlso[j];

			inspS[j] = (insp[j] != null ? new ByteBuffer(insp[j].getMemory(),
					insp[j].getOffset(), insp[j].getEnd()) : null);
			replS[j] = (repl[j] != null ? new ByteBuffer(repl[j].getMemory(),
					repl[j].getOffset(), repl[j].getEnd()) : null);

			if (fromCol[j] != null) {
				before[j] = beforeIndex(myStr, new ByteBuffer(fromCol[j]
						.getMemory(), fromCol[j].getOffset(), fromCol[j]
						.getEnd()), isAlso_);
			} else
				before[j] = myStr.end;

			if (toCol[j] != null) {
				after[j] = afterIndex(myStr, new ByteBuffer(toCol[j].getMemory(),
						toCol[j].getOffset(), toCol[j].getEnd()), isAlso_);
			} else
				after[j] = myStr.offs - 1;
		}

		int failedIdx = inspectByte(myStr, howMany, inspS, replS, before,
				after, isAlso);
		if (failedIdx >= 0)
			throw new VelteraRuntimeException(10,
					repl[failedIdx].toString());
	}

	/**
	 * INSPECT var REPLACING with a single item and no delimiters.
	 * 
	 */
	public final void inspectByteOpt(int howMany, CobolVar insp, CobolVar repl) {
		byte[] myStr = getMemory();
		int startIdx = getOffset();
		int endIdx = getEnd();

		byte[] inspStr = null;
		int insStart = 0;
		int insEnd = 0;
		int inspLen = 1;
		byte[] replStr = null;
		int replStart = 0;
		int replEnd = 0;
		int replLen = 0;

		if (insp != null) {
			inspStr = insp.getMemory();
			insStart = insp.getOffset();
			insEnd = insp.getEnd();
			inspLen = insEnd - insStart;
		}

		if (repl != null) {
			replStr = repl.getMemory();
			replStart = repl.getOffset();
			replEnd = repl.getEnd();
			replLen = replEnd - replStart;
		}

		int innerCount = 0;
		for (int i = startIdx; i < endIdx; i++) {

			boolean fnd = true;
			int ii = i;
			if (howMany != INSP_CHARACTERS) {
				int j = insStart;
				while (j < insEnd && fnd) {
					fnd = (fnd && ii < endIdx && myStr[ii] == inspStr[j]);
					if (howMany == INSP_LEADING)
						fnd = (fnd && ii == startIdx + innerCount++);
					++j;
					++ii;
				}
			}

			if (fnd) {
				if (replLen != 1) {
					if (insp == null || inspLen != replLen)
						throw new VelteraRuntimeException(10, repl
								.toString());
					int k = replStart;
					while (k < replEnd) {
						myStr[i] = replStr[k];
						++k;
						++i;
					}
				} else {
					int l = (insp == null ? 1 : inspLen);
					int k = 0;
					while (k < l) {
						myStr[i] = replStr[replStart];
						++k;
						++i;
					}
				}
				if (howMany == INSP_FIRST)
					break;
				--i;
			}
		}
	}

	/**
	 * Character engine of REPLACING: FIRST items keep a firstTime flag so only their first
	 * complete match is replaced, and the delimiter windows and LEADING anchoring work as in the
	 * tally. A one-character replacement fills the matched length; a longer one must match that
	 * length or error 10 is raised.
	 */
	private void inspect(char[] stuff, int[] howMany, String[] insp,
			String[] repl, int[] fromCol, int[] toCol, boolean[] isAlso) {

		int[] innerCount = new int[insp.length];
		boolean[] firstTime = new boolean[insp.length];
		for (int k = 0; k < innerCount.length; k++) {
			innerCount[k] = 0;
			firstTime[k] = true;
		}
		for (int i = 0; i < stuff.length; ++i) {
			boolean fnd = false;
			for (int j = 0; j < insp.length && !fnd; j++) {
				fnd = (i < fromCol[j] && i > toCol[j]);
				int ii = i;
				int jj = 0;
				int inspLen = 0;
				if (fnd && howMany[j] != INSP_CHARACTERS) {
					inspLen = insp[j].length();
					while (jj < inspLen && fnd) {
						fnd = (fnd && ii < stuff.length && stuff[ii] == insp[j]
								.charAt(jj));
						if (howMany[j] == INSP_LEADING) {
							// must be contiguous to the AFTER position
							fnd = (fnd && ii == toCol[j] + 1 + innerCount[j]++);
						} else if (howMany[j] == INSP_FIRST) {
							fnd = (fnd && firstTime[j]);
						}
						++jj;
						++ii;
					}
					if (howMany[j] == INSP_FIRST && jj == inspLen && fnd) {
						firstTime[j] = false;
					}
				}
				if (fnd) {
					int l = (insp[j] == null ? 1 : inspLen);
					if (repl[j].length() != 1) {
						if (l != repl[j].length())
							throw new VelteraRuntimeException(10,
									repl[j]);
						int k = 0;
						while (k < l) {
							stuff[i] = repl[j].charAt(k);
							++k;
							++i;
						}
						--i;
					} else {
						int k = 0;
						while (k < l) {
							stuff[i] = repl[j].charAt(0);
							++k;
							++i;
						}
						--i;
					}
				}
			}
		}
		setInspectReplacingValue(stuff);
	}

	/**
	 * Re-encodes the characters and writes exactly getLen bytes with no padding.
	 */
	protected void setInspectReplacingValue(char[] stuff) {
		try {
			byte[] bytes = new String(stuff).getBytes(encoding);
			set(bytes, 0, bytes.length, getLen(), false);
		} catch (UnsupportedEncodingException ex) {
			throw new VelteraRuntimeException(ex);
		}

	}

	/**
	 * Byte engine of REPLACING on absolute positions; it returns the index of the first item whose
	 * replacement length does not fit, or -1 when all were applied.
	 */
	private int inspectByte(ByteBuffer myStr, int[] howMany, ByteBuffer[] insp,
			ByteBuffer[] repl, int[] fromCol, int[] toCol, boolean[] isAlso) {

		int[] innerCount = new int[insp.length];
		boolean[] firstTime = new boolean[insp.length];
		for (int k = 0; k < innerCount.length; k++) {
			innerCount[k] = 0;
			firstTime[k] = true;
		}
		for (int i = myStr.offs; i < myStr.end; ++i) {
			boolean fnd = false;
			for (int j = 0; j < insp.length && !fnd; j++) {
				fnd = (i < fromCol[j] && i > toCol[j]);
				int ii = i;
				if (fnd && howMany[j] != INSP_CHARACTERS) {
					int jj = insp[j].offs;
					while (jj < insp[j].end && fnd) {
						fnd = (fnd && ii < myStr.end && myStr.buf[ii] == insp[j].buf[jj]);
						if (howMany[j] == INSP_LEADING) {
							fnd = (fnd && ii == toCol[j] + 1 + innerCount[j]++);
						} else if (howMany[j] == INSP_FIRST) {
							fnd = (fnd && firstTime[j]);
						}
						++jj;
						++ii;
					}
					if (howMany[j] == INSP_FIRST && jj == insp[j].end && fnd) {
						firstTime[j] = false;
					}
				}
				if (fnd) {
					if (repl[j].len != 1) {
						if (insp[j] == null || insp[j].len != repl[j].len)
							return j;
						int k = repl[j].offs;
						while (k < repl[j].end) {
							myStr.buf[i] = repl[j].buf[k];
							++k;
							++i;
						}
						--i;
					} else {
						int l = insp[j] == null ? 1 : insp[j].len;
						int k = 0;
						while (k < l) {
							myStr.buf[i] = repl[j].buf[repl[j].offs];
							++k;
							++i;
						}
						--i;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * INSPECT var REPLACING TRAILING "var" BY "var"
	 * 
	 */
	public final void inspect(CobolVar insp, CobolVar repl) {
		inspectTrailing(insp, repl, null, null, false);
	}

	/**
	 * Both operands must be single characters, else error 10. Characters from the end of the
	 * BEFORE window backwards are replaced while they match: "AB  " with " " by "0" gives "AB00".
	 */
	public final void inspectTrailing(CobolVar insp, CobolVar repl,
			CobolVar fromCol, CobolVar toCol, boolean isAlso) {
		String inspS = myToString(insp);
		String replS = myToString(repl);
		if (inspS.length() != 1 || replS.length() != 1)
			throw new VelteraRuntimeException(10, replS);
		char inspC = inspS.charAt(0);
		char replC = replS.charAt(0);
		String myStr = basicToString();
		char[] stuff = myStr.toCharArray();
		int afterIndex = beforeIndex(myStr, myToString(fromCol), false);
		for (int i = afterIndex - 1; i >= 0 && stuff[i] == inspC; --i) {
			stuff[i] = replC;
		}
		setInspectReplacingValue(stuff);
	}

	/**
	 * INSPECT var REPLACING TRAILING "var" BY "var"
	 * 
	 */
	public final void inspectByte(CobolVar insp, CobolVar repl) {
		inspectByteTrailing(insp, repl, null, null, false);
	}

	/**
	 * Byte version of the trailing replace, writing straight into memory.
	 */
	public final void inspectByteTrailing(CobolVar insp, CobolVar repl,
			CobolVar fromCol, CobolVar toCol, boolean isAlso) {
		byte inspC = insp.getMemory()[insp.getOffset()];
		byte replC = repl.getMemory()[repl.getOffset()];
		if (insp.getLen() != 1 || repl.getLen() != 1)
			throw new VelteraRuntimeException(10, repl
					.toString());
		ByteBuffer myStr = new ByteBuffer(getMemory(), getOffset(), getEnd());
		int afterIndex;
		if (fromCol != null) {
			afterIndex = beforeIndex(myStr, new ByteBuffer(fromCol.getMemory(),
					fromCol.getOffset(), fromCol.getEnd()), false);
		} else
			afterIndex = myStr.end;
		for (int i = afterIndex - 1; i >= myStr.offs && myStr.buf[i] == inspC; --i) {
			myStr.buf[i] = replC;
		}
	}

	public void inspect(CobolVar insp, CobolVar repl, CobolVar fromCol,
			CobolVar toCol) {
		inspect(insp, repl, fromCol, toCol, false);
	}

	public void inspect(CobolVar insp, CobolVar repl, CobolVar fromCol,
			CobolVar toCol, boolean isAlso) {
		inspect(insp, repl, fromCol, toCol, isAlso, false);
	}

	public void transform(CobolVar insp, CobolVar repl) {
		inspect(insp, repl, null, null, false, true);
	}

	/**
	 * CONVERTING: each character in the window is looked up in the inspected set, and the position
	 * of its first match there picks the replacement character, or the first replacement character
	 * when the replacement is shorter. "CAB" converting "AB" to "XY" gives "CXY". TRANSFORM skips
	 * the length check.
	 */
	private void inspect(CobolVar insp, CobolVar repl, CobolVar fromCol,
			CobolVar toCol, boolean isAlso, boolean transform) {

		if (!transform && repl.getLength() > 1
				&& insp.getLength() != repl.getLength())
			throw new VelteraRuntimeException(10, myToString(repl));

		String myStr = basicToString();
		char[] myBytes = myStr.toCharArray();
		char[] inspBytes = myToString(insp).toCharArray();
		char[] replBytes = myToString(repl).toCharArray();
		int beforeIndex = beforeIndex(myStr, myToString(fromCol), isAlso);
		int afterIndex = afterIndex(myStr, myToString(toCol), isAlso);
		int mylen = myStr.length();

		for (int i = 0; i < mylen; i++) {
			boolean fnd = false;
			for (int j = 0; j < inspBytes.length && !fnd; j++) {
				fnd = (i < beforeIndex && i > afterIndex && myBytes[i] == inspBytes[j]);
				if (fnd) {
					if (j < replBytes.length)
						myBytes[i] = replBytes[j];
					else if (replBytes.length > 0)
						myBytes[i] = replBytes[0];
				}
			}
		}

		setInspectReplacingValue(myBytes);
	}

	public void transformByte(CobolVar insp, CobolVar repl) {
		inspectByte(insp, repl, null, null, false, true);
	}

	public void inspectByte(CobolVar insp, CobolVar repl, CobolVar fromCol,
			CobolVar toCol, boolean isAlso) {
		inspectByte(insp, repl, fromCol, toCol, isAlso, false);
	}

	/**
	 * INSPECT var CONVERTING without delimiters.
	 * 
	 */
	public final void inspectByteOpt(CobolVar insp, CobolVar repl) {
		byte[] inspMem = insp.getMemory();
		int inspOff = insp.getOffset();
		int inspLen = insp.getEnd() - inspOff;

		byte[] replMem = repl.getMemory();
		int replOff = repl.getOffset();
		int replLen = repl.getEnd() - replOff;

		if (replLen > 1 && inspLen != replLen)
			throw new VelteraRuntimeException(10, repl.toString());
		byte[] myStr = getMemory();
		int startIdx = getOffset();
		int endIdx = getEnd();

		for (int i = startIdx; i < endIdx; i++) {

			boolean fnd = false;
			for (int j = 0; j < inspLen && !fnd; j++) {
				fnd = myStr[i] == inspMem[j + inspOff];
				if (fnd) {

					if (j < replLen) {
						myStr[i] = replMem[j + replOff];
					} else if (replLen > 0)
						myStr[i] = replMem[replOff];
				}

			}
		}

	}

	/**
	 * INSPECT var CONVERTING "var" TO "var"
	 * 
	 */
	private void inspectByte(CobolVar insp, CobolVar repl,
			CobolVar fromCol, CobolVar toCol, boolean isAlso, boolean transform) {

		ByteBuffer replBuf = new ByteBuffer(repl.getMemory(), repl.getOffset(),
				repl.getEnd());

		ByteBuffer inspBuf = new ByteBuffer(insp.getMemory(), insp.getOffset(),
				insp.getEnd());

		if (!transform && replBuf.len > 1 && inspBuf.len != replBuf.len)
			throw new VelteraRuntimeException(10, repl.toString());

		ByteBuffer myStr = new ByteBuffer(getMemory(), getOffset(), getEnd());

		int beforeIndex;
		if (fromCol != null) {
			beforeIndex = beforeIndex(myStr, new ByteBuffer(fromCol.getMemory(),
					fromCol.getOffset(), fromCol.getEnd()), isAlso);
		} else
			beforeIndex = myStr.end;

		int afterIndex;
		if (toCol != null) {
			afterIndex = afterIndex(myStr, new ByteBuffer(toCol.getMemory(),
					toCol.getOffset(), toCol.getEnd()), isAlso);
		} else
			afterIndex = myStr.offs - 1;

		for (int i = myStr.offs; i < myStr.end; i++) {

			boolean fnd = false;
			for (int j = 0; j < inspBuf.len && !fnd; j++) {
				fnd = i < beforeIndex && i > afterIndex
						&& myStr.buf[i] == inspBuf.buf[j + inspBuf.offs];
				if (fnd) {

					if (j < replBuf.len) {
						myStr.buf[i] = replBuf.buf[j + replBuf.offs];
					} else if (replBuf.len > 0)
						myStr.buf[i] = replBuf.buf[replBuf.offs];
				}
			}
		}

	}

	/**
	 * Null-tolerant text form, used for optional delimiters.
	 */
	String myToString(CobolVar var) {
		return var != null ? var.basicToString() : null;
	}

	/**
	 * STRING var DELIMITED...INTO var
	 * 
	 */
	public final boolean string(CobolVar[] whatToAppend,
			CobolVar[] appDelimiters, boolean[] isAlso, NumericVar ptr) {
		return string(whatToAppend, appDelimiters, isAlso, ptr, true);
	}

	/**
	 * Text-level STRING: with a pointer the text before it is kept and appending starts there. A
	 * pointer below 1, or beyond the end of a fixed-length destination, returns overflow and
	 * changes nothing; an any-length destination is extended with spaces, or U+3000 for
	 * PicGAnyLength. Each source is appended up to its first delimiter, or up to its trailing run
	 * of the delimiter when isAlso holds. A 10-character destination with pointer 3 and sources
	 * "AB" and "CD " delimited by " " builds 6 characters and sets the pointer to 7.
	 */
	public final boolean string(CobolVar[] whatToAppend,
			CobolVar[] appDelimiters, boolean[] isAlso, NumericVar ptr,
			boolean checkFit) {
		StringBuffer strToAppend = new StringBuffer();
		String myDest = basicToString();
		int destLen = myDest.length();
		if (ptr != null) {
			int startPos = ptr.integer();
			if (startPos < 1)
				return true;
			int gap = startPos - destLen;
			boolean unknownLen = this instanceof IPicAnyLength;
			if (unknownLen)
				destLen = Integer.MAX_VALUE;
			if (gap > 0) {
				if (!unknownLen)
					return true;
				else {
					strToAppend.append(myDest);
					if (gap > 1) {
						int fill = (this instanceof PicGAnyLength ? 0x3000
								: 0x20);
						for (int i = 1; i < gap; ++i)
							strToAppend.append((char) fill);
					}
				}
			} else {
				strToAppend.append(myDest.substring(0, startPos - 1));
			}
		}

		for (int i = 0; i < whatToAppend.length; ++i) {
			String toAss = myToString(appDelimiters[i]);
			String toApp = whatToAppend[i].basicToString();
			int startIdx;
			if (toAss == null)
				strToAppend.append(toApp);
			else {
				if (isAlso[i])
					startIdx = trailIndexOf(toApp, toAss);
				else
					startIdx = toApp.indexOf(toAss);
				if (startIdx != -1)
					strToAppend.append(toApp.substring(0, startIdx));
				else
					strToAppend.append(toApp);
			}
		}
		if (ptr != null) {
			ptr.set(Math.min(destLen, strToAppend.length()) + 1);
		}
		// Justification is turned off for the write and no padding is added, so bytes after the
		// built text keep their old content.
		boolean isJust = isJustified;
		isJustified = false;
		set(strToAppend.toString(), false);
		isJustified = isJust;
		return destLen < strToAppend.length();
	}

	public boolean stringByte(CobolVar[] whatToAppend,
			CobolVar[] delimitersDest, boolean[] isAlso, NumericVar ptr) {
		return stringByte(whatToAppend, delimitersDest, isAlso, ptr, true);
	}

	/**
	 * Byte-level STRING: positions are absolute and 1-based, so destPos - 1 is the array index and
	 * the room left is end - destPos + 1. A destination of 10 bytes at offset 0 with pointer 9 and
	 * a 5-byte source takes 2 bytes and reports a size error. A source that is the destination
	 * itself is copied first, and any-length destinations grow through allocMemory.
	 */
	public boolean stringByte(CobolVar[] whatToAppend,
			CobolVar[] delimitersDest, boolean[] isAlso, NumericVar ptr,
			boolean checkFit) {
		boolean unknownLen = this instanceof IPicAnyLength;

		ByteBuffer destBuff = new ByteBuffer(getMemory(), getOffset(),
				getEnd());
		boolean sizeError = false;
		int startPos = destBuff.offs + 1;
		if (ptr != null) {
			startPos = ptr.toint();
			if (startPos < 1 || !unknownLen && startPos > destBuff.len)
				return true;
			startPos += destBuff.offs;
		}
		int destPos = startPos;
		for (int i = 0; i < whatToAppend.length; ++i) {
			if (whatToAppend[i] == this) // source is also the destination
				whatToAppend[i] = whatToAppend[i].intCopy();
		}

		for (int i = 0; i < whatToAppend.length; ++i) {
			ByteBuffer buffToApp = new ByteBuffer(whatToAppend[i].getMemory(),
					whatToAppend[i].getOffset(), whatToAppend[i].getEnd());

			int toMove;

			if (delimitersDest[i] == null)
				if (unknownLen)
					toMove = buffToApp.len;
				else {
					int destRemaning = destBuff.end - destPos + 1;
					if (buffToApp.len <= destRemaning)
						toMove = buffToApp.len;
					else {
						toMove = destRemaning;
						sizeError = true;
					}
				}
			else {

				int startIndex;
				if (isAlso[i]) {
					startIndex = trailIndexOf(buffToApp,
							delimitersDest[i].getMemory()[delimitersDest[i]
									.getOffset()]);
				} else
					startIndex = indexOf(buffToApp, new ByteBuffer(
							delimitersDest[i].getMemory(), delimitersDest[i]
									.getOffset(), delimitersDest[i].getEnd()));
				if (startIndex != -1) {
					toMove = startIndex - buffToApp.offs;
					if (!unknownLen) {
						int destRemaning = destBuff.end - destPos + 1;
						if (toMove > destRemaning) {
							toMove = destRemaning;
							sizeError = true;
						}
					}
				} else {
					if (unknownLen)
						toMove = buffToApp.len;
					else {
						int destRemaning = destBuff.end - destPos + 1;
						if (buffToApp.len <= destRemaning)
							toMove = buffToApp.len;
						else {
							toMove = destRemaning;
							sizeError = true;
						}
					}
				}

			}
			// adjust dynamic length fields

			if (unknownLen) {
				// Growing: once allocMemory has given a larger buffer, the old bytes are copied to
				// its start before appending continues.
				int realLen = destPos - 1 + toMove;
				if (realLen > destBuff.len) {
					allocMemory(realLen);
					ByteBuffer oldBuff = destBuff;
					destBuff = new ByteBuffer(getMemory(), getOffset(),
							getEnd());
					Factory.myArraycopy(oldBuff.buf, 0, destBuff.buf, 0,
							oldBuff.len);
				}
			}

			Factory.myArraycopy(buffToApp.buf, buffToApp.offs, destBuff.buf,
					destPos - 1, toMove);
			destPos += toMove;
		}
		if (ptr != null)
			ptr.set(destPos - destBuff.offs);

		updateCache();
		return sizeError;
	}

	/**
	 * Returns the absolute start of the trailing run of patt, or -1 when the last byte differs:
	 * "AB  " with a space gives 2.
	 */
	private static int trailIndexOf(ByteBuffer myStr, byte patt) {
		int i = myStr.end - 1;
		if (i >= myStr.offs && myStr.buf[i--] == patt) {
			while (i >= myStr.offs && myStr.buf[i] == patt) {
				--i;
			}
			return i + 1;
		} else
			return -1;
	}

	/**
	 * Start of the trailing run of the pattern's first character, or -1 when the text does not end
	 * with it.
	 */
	private static int trailIndexOf(String myStr, String patt) {
		char[] myStrDecomp = myStr.toCharArray();

		int i = myStrDecomp.length - 1;
		char toFnd = patt.charAt(0);

		if (i >= 0 && myStrDecomp[i] == toFnd) {
			while (i >= 0 && myStrDecomp[i] == toFnd)
				--i;
			return i + 1;
		} else
			return -1;
	}

	/**
	 * Earliest position of any pattern, with occurs[0] set to that pattern's index; a tie keeps
	 * the earlier pattern. "A,B;C" with patterns {";", ","} gives 1 and occurs[0] = 1.
	 */
	static int indexOf(String myStr, String[] patts, int[] occurs) {

		int nPos = -1;
		occurs[0] = 0;
		for (int j = 0; j < patts.length; j++) {
			int pos = myStr.indexOf(patts[j]);
			if (pos >= 0 && (pos < nPos || nPos == -1)) {
				nPos = pos;
				occurs[0] = j;
			}
		}

		return nPos;
	}

	/**
	 * Byte version starting at beforeIndex; positions before it are rejected.
	 */
	static int indexOf(ByteBuffer myStr, int beforeIndex, ByteBuffer[] patts,
			int[] occurs) {

		int nPos = -1;
		occurs[0] = 0;
		for (int j = 0; j < patts.length; j++) {
			int pos = indexOf(myStr, beforeIndex, patts[j]);
			if (pos >= beforeIndex && (pos < nPos || nPos == -1)) {
				nPos = pos;
				occurs[0] = j;
			}
		}

		return nPos;
	}

	/**
	 * True when patt appears at beforeIndex; false when fewer bytes remain than the pattern holds.
	 */
	static boolean startsWith(ByteBuffer myStr, int beforeIndex, ByteBuffer patt) {

		if (myStr.end - beforeIndex < patt.len)
			return false;

		int i = patt.offs;
		int j = beforeIndex;
		while (i < patt.end && j < myStr.end) {
			if (myStr.buf[j] != patt.buf[i])
				return false;
			++i;
			++j;
		}
		return true;
	}

	static int indexOf(ByteBuffer myStr, ByteBuffer patt) {
		return indexOf(myStr, myStr.offs, patt);
	}

	/**
	 * Plain scan from beforeIndex; an empty pattern never matches.
	 */
	static int indexOf(ByteBuffer myStr, int beforeIndex, ByteBuffer patt) {
		if (patt.len == 0)
			return -1;
		for (int i = beforeIndex; i < myStr.end; i++) {
			boolean fnd = (myStr.buf[i] == patt.buf[patt.offs]);
			int ii = i + 1;
			int j = patt.offs + 1;
			while (fnd && j < patt.end) {
				fnd = (fnd && ii < myStr.end && myStr.buf[ii] == patt.buf[j]);
				++j;
				++ii;
			}
			if (fnd)
				return i;
		}
		return -1;
	}

	/**
	 * Index of the delimiter's last byte, so only later positions qualify: "AB*CD" with "*" gives
	 * 2 and positions 3 onward count. A missing delimiter gives end, which excludes every
	 * position.
	 */
	private static int afterIndex(ByteBuffer myStr, ByteBuffer patt, boolean isAl) {
		int afterIndex;
		if (isAl)
			afterIndex = trailIndexOf(myStr, patt.buf[patt.offs]);
		else
			afterIndex = indexOf(myStr, patt);

		if (afterIndex == -1)
			afterIndex = myStr.end;
		else
			afterIndex += (patt.end - patt.offs - 1);
		return afterIndex;
	}

	/**
	 * Start of the delimiter, so only earlier positions qualify; a missing delimiter gives end,
	 * which keeps the whole item.
	 */
	private static int beforeIndex(ByteBuffer myStr, ByteBuffer patt, boolean isAl) {
		int beforeIndex;
		if (isAl)
			beforeIndex = trailIndexOf(myStr, patt.buf[patt.offs]);
		else
			beforeIndex = indexOf(myStr, patt);

		if (beforeIndex == -1)
			beforeIndex = myStr.end;
		return beforeIndex;
	}

	/**
	 * No delimiter gives -1 (every position is after it); a missing one gives the length, which
	 * excludes all.
	 */
	private static int afterIndex(String myStr, String patt, boolean isAl) {
		int afterIndex;
		if (patt != null) {
			if (isAl)
				afterIndex = trailIndexOf(myStr, patt);
			else
				afterIndex = myStr.indexOf(patt);

			if (afterIndex == -1)
				afterIndex = myStr.length();
			else
				afterIndex += (patt.length() - 1);
		} else
			afterIndex = -1;
		return afterIndex;
	}

	private static int beforeIndex(String myStr, String patt, boolean isAl) {
		int beforeIndex;
		if (patt != null) {
			if (isAl)
				beforeIndex = trailIndexOf(myStr, patt);
			else
				beforeIndex = myStr.indexOf(patt);

			if (beforeIndex == -1)
				beforeIndex = myStr.length();
		} else
			beforeIndex = myStr.length();
		return beforeIndex;
	}

	/**
	 * Dynamic tables return a new array of current capacities; other items return the declared
	 * array itself, whose first entry DEPENDING ON access overwrites with the counter's value.
	 */
	public int[] getDimensions() {
		if (inDynamicTable && dimensions != null) {
			int[] ret = new int[dimensions.length];
			getDyDimensions(ret, ret.length - 1);
			return ret;
		}
		return dimensions;
	}

	/**
	 * For a one-dimensional DEPENDING ON table the counter's value is stored and returned.
	 */
	public int getLastDimension() {
		if (inDynamicTable && dimensions != null) {
			int[] ret = new int[dimensions.length];
			getDyDimensions(ret, ret.length - 1);
			return ret[ret.length - 1];
		}
		if (dimensions.length == 1 && dependingOn != null) {
			int len = dependingOn.toint();
			dimensions[0] = len;
		}
		return dimensions[dimensions.length - 1];
	}

	public long getAddressAsLong() {
		return getMemory() != null ? ObjectVar.ssetId(this) : 0;
	}

	public ICobolVar setByVal(boolean byVal) {
		this.byValue = byVal;
		return this;
	}

	public boolean isByVal() {
		return byValue;
	}

	public boolean isMemoryAllocated() {
		return memory != null;
	}

	/**
	 * Returns the backing array itself, not a copy, when the item starts at 0 and covers the whole
	 * array (or is any-length and shorter); with m30753, whenever it starts at 0 and fits.
	 * Otherwise a copy of getMaxLength bytes is returned, so writes into the result reach the item
	 * only in the first cases.
	 */
	public byte[] getBytes() {
		int off = getOffset();
		int len = getMaxLength();
		byte[] mem = getMemory();

		if (!m30753) {
			if (off == 0
					&& (len == mem.length || len < mem.length
							&& (this instanceof IPicAnyLength)))
				return mem;
			byte[] ret = new byte[len];
			Factory.myArraycopy(mem, off, ret, 0, len);
			return ret;
		} else {
			if (off == 0 && len <= mem.length)
				return mem;
			byte[] ret = new byte[len];
			Factory.myArraycopy(mem, off, ret, 0, len);
			return ret;
		}
	}

	public void getBytes(byte[] par, int len) {
		Factory.myArraycopy(getMemory(), getOffset(), par, 0, len);
	}

	/**
	 * Wraps the current memory manager in a MemManX for this item alone; children keep the old
	 * manager.
	 */
	public final void setPrivateMem() {
		memory = new MemManX(memory);
	}

	/**
	 * Gives the same MemManSync instance to this item and its subtree, so they keep sharing one
	 * manager.
	 */
	private final void setMemSync(MemManSync memory) {
		this.memory = memory;
		if (children != null) {
			for (Enumeration child = children.elements(); child
					.hasMoreElements();)
				((CobolVar) child.nextElement()).setMemSync(memory);
			if (redefines != null) {
				for (Enumeration redefn = redefines.elements(); redefn
						.hasMoreElements();)
					((CobolVar) redefn.nextElement()).setMemSync(memory);
			}
		}
	}

	/**
	 * Always starts from the record root, so the whole record gets one synchronized manager.
	 */
	public final void setMemSync() {
		if (parent != null)
			parent.setMemSync();
		else
			setMemSync(new MemManSync(memory));
	}

	/**
	 * Moves this item from the parent's children to its redefines: linkRecur still rebinds it, but
	 * initialize and dump, which walk children, no longer visit it.
	 */
	public CobolVar setAsRedefines() {
		if (parent != null) {
			if (parent.children != null) {
				int i = 0;
				for (Enumeration en = parent.children.elements(); en
						.hasMoreElements(); ++i) {
					if ((CobolVar) en.nextElement() == this) {
						parent.children.removeElementAt(i);
						break;
					}
				}
			}
			if (parent.redefines == null)
				parent.redefines = new Vector();
			parent.redefines.addElement(this);
		}
		return this;
	}

	/**
	 * Current offset of the record root, the top of the parent chain.
	 */
	public int getStartOffset() {
		if (parent == null)
			return curOffset;
		return parent.getStartOffset();
	}

	public NumericVar getRecordPosition() {
		// 1-based position inside the record: a root at offset 100 and this item at 112 give 13.
		return NumericVar.literal(curOffset - getStartOffset() + 1, 10, 0,
				false);
	}

	public int type() {
		return 8;
	}

	/**
	 * Search function on an indexed object.
	 * 
	 * @param size
	 *            the size of the table
	 * @param index
	 *            the collection index
	 * @param index2
	 *            the indexed object index
	 * @param search
	 *            the object that implement the search method
	 * @return the first non-negative result of the evaluation, or -1 if not
	 *         found.
	 */
	public static int search(int size, NumericVar index, NumericVar index2,
			SearchObject search) {
		return search(size, index, index2, (SearchEvaluator) search);
	}

	/**
	 * Search function on an indexed object.
	 * 
	 * @param size
	 *            the size of the table
	 * @param index
	 *            the collection index
	 * @param index2
	 *            the indexed object index
	 * @param search
	 *            the object that implements the search method
	 * @return the first non-negative result of the evaluation, or -1 if not
	 *         found.
	 */
	public static int search(int size, NumericVar index, NumericVar index2,
			SearchEvaluator search) {
		int indexI = index.toint();
		int indexI2 = (index2 != null ? index2.toint() : 0);
		while (indexI <= size) {
			int res = search.evaluate();
			if (res > -1)
				return res;
			index.set(++indexI);
			if (index2 != null)
				index2.set(++indexI2);
		}
		return -1;
	}

	/**
	 * Search function on an indexed object.
	 * 
	 * @param size
	 *            the size of the table
	 * @param index
	 *            the collection index
	 * @param search
	 *            the object that implement the search method
	 * @return true if the item was found.
	 */
	public static boolean searchAll(int size, NumericVar index,
			SearchObject search) {
		return searchAll(size, index, (SearchComparator) search);
	}

	/**
	 * Binary search on an indexed object.
	 * 
	 * @param size
	 *            the size of the table
	 * @param index
	 *            the collection index
	 * @param search
	 *            the object that implement the search method
	 * @return true if the item was found.
	 */
	public static boolean searchAll(int size, NumericVar index,
			SearchComparator search) {
		int first = 1;
		int last = size;
		int key = (first + last) / 2;

		index.set(key);

		while (first <= last) {
			int cmpRes = search.compareTo();
			if (cmpRes == 0) {
				return true;
			} else if (cmpRes > 0)
				last = key - 1;
			else if (cmpRes < 0)
				first = key + 1;
			key = (first + last) / 2;
			index.set(key);
		}
		return false;
	}

	/**
	 * Returns the bytes not in use because of the current DEPENDING ON value.
	 *
	 */
	public int getDependingDelta() {
		int delta = 0;
		if (dependingOn != null && dependingOn.memory.memory != null) {
			int currentSftDim = dependingOn.toint();
			delta = getOffsetIncr(maxDimension - currentSftDim, dimensionsSize.length - 1);
		}
		return delta;
	}

	/**
	 * A group sums the deltas of the children holding depending tables. A depending table
	 * multiplies its elements' delta by the current count and adds its own unused bytes: max 5,
	 * count 3, stride 20 and an element delta of 4 give 4*3 + 2*20 = 52. A fixed table whose
	 * dimension count differs from the caller's multiplies by its occurrence count.
	 */
	private int getDependingDelta(CobolVar parentNint) {
		int delta = 0;
		if (containedDepending != null) {
			for (int k = 0, len = containedDepending.size(); k < len; ++k) {
				delta += ((CobolVar) containedDepending.elementAt(k))
						.getDependingDelta(this);
			}
		}
		if (parentNint != null) {
			if (dependingOn != null && dependingOn.memory.memory != null) {
				int currentSftDim = dependingOn.toint();
				delta = (delta * currentSftDim)
						+ getOffsetIncr(maxDimension - currentSftDim,
								dimensionsSize.length - 1);
			} else if (dimensions != null
					&& (parentNint.dimensions == null || (parentNint.dimensions.length != dimensions.length))) {
				delta = delta * dimensions[dimensions.length - 1];
			}
		}
		return delta;
	}

	/**
	 * Adds the child once, checking for duplicates, and then registers this item with its own
	 * parent, so every ancestor knows the path to the table.
	 */
	private void setContainedDepending(CobolVar dependingVar) {
		if (containedDepending == null) {
			containedDepending = new Vector();
			containedDepending.addElement(dependingVar);
		} else {
			int i = containedDepending.size() - 1;
			while (i >= 0 && dependingVar != containedDepending.elementAt(i))
				--i;
			if (i < 0) {
				containedDepending.addElement(dependingVar);
			}
		}
		if (parent != null) {
			parent.setContainedDepending(this);
		}
	}

	/**
	 * Saves the declared count as maxDimension before dimensions[0] starts following the counter,
	 * marks the table with an empty containedDepending list and registers it with the ancestors so
	 * their getLen shrinks.
	 */
	public CobolVar intSetDepending(CobolVar dependingVar) {
		if (dimensions != null && dimensions.length > 0) {
			maxDimension = dimensions[dimensionsSize.length - 1];
			dependingOn = dependingVar;
			if (containedDepending == null)
				containedDepending = new Vector();
			if (parent != null) {
				parent.setContainedDepending(this);
			}
		}
		return this;
	}

	public ICobolVar getDependingOn() {
		return dependingOn;
	}

	public int getMaxDimension() {
		return maxDimension;
	}

	public final void setDynamic(CobolVar capacity, int upperLimit,
			boolean initialized) {
		setDynamic(capacity, upperLimit, initialized, null);
	}

	/**
	 * Element storage lives in DynamicTableMemory with this item's length per element, so offsets
	 * become 0 relative to each element's memory; the table is also registered in the parents'
	 * dynamicVars.
	 */
	public final void setDynamic(CobolVar capacity, int upperLimit,
			boolean initialized, CobolVar initVal) {
		dyMem = new DynamicTableMemory(getLen(), capacity, upperLimit,
				initialized, dimensions);
		curOffset = 0;
		offset = 0;
		setInDynamic(initVal);
		if (parent != null)
			parent.addDynamicVar(this);
	}

	public final void setInDynamic() {
		setInDynamic(null);
	}

	public void setInDynamic(CobolVar initVal) {
		inDynamicTable = true;
		initialValue = initVal;
	}

	public final void setInitialValue(CobolVar initVal) {
		initialValue = initVal;
	}

	public boolean isDynamicLength() {
		return dynamicVars != null && !dynamicVars.isEmpty();
	}

	/**
	 * True when a nested dynamic table holds at least one entry or an any-length item is not
	 * empty.
	 */
	public boolean hasDynamicData() {
		if (isDynamicLength()) {
			for (int i = 0, len = dynamicVars.size(); i < len; i++) {
				CobolVar x = (CobolVar) dynamicVars.elementAt(i);
				if (x.dyMem != null) {
					if (x.dyMem.memory != null && !x.dyMem.memory.isEmpty())
						return true;
				} else if ((x instanceof IPicAnyLength) && x.getLen() > 0)
					return true;
			}
		}
		return false;
	}

	/**
	 * Walks the Vector tree along indexes, growing each level with null slots as needed even when
	 * init is false; init false returns null for a missing entry, init true creates it. indexes
	 * {2, 3} read slot 1 of the top Vector and slot 2 of the Vector stored there.
	 */
	private static Element get(Vector memory, int pos, int[] indexes,
			boolean init) {
		int index = indexes[pos] - 1;
		Element cMem = null;

		if (memory.size() <= index)
			memory.setSize(index + 1);

		if ((indexes.length - 1) == pos) {
			if ((cMem = (Element) memory.elementAt(index)) == null) {
				if (!init)
					return null;
				memory.set(index, cMem = new Element());
			}
		} else {
			Vector nextMem;
			if ((nextMem = (Vector) memory.elementAt(index)) == null) {
				if (!init)
					return null;
				memory.set(index, nextMem = new Vector());
			}
			cMem = get(nextMem, pos + 1, indexes, init);
		}
		return cMem;
	}

	/**
	 * Like get, but always creates missing Vectors and returns the Vector at the last subscript.
	 */
	private static Vector getVec(Vector memory, int pos, int[] indexes) {
		int index = indexes[pos] - 1;
		Vector cMem = null;

		if (memory.size() <= index)
			memory.setSize(index + 1);

		if ((indexes.length - 1) == pos) {
			if ((cMem = (Vector) memory.elementAt(index)) == null)
				memory.set(index, cMem = new Vector());
		} else {
			Vector nextMem;
			if ((nextMem = (Vector) memory.elementAt(index)) == null)
				memory.set(index, nextMem = new Vector());
			cMem = getVec(nextMem, pos + 1, indexes);
		}
		return cMem;
	}

	/**
	 * Finds the nearest ancestor holding the table storage; an element gets its own memory of the
	 * element length on first access, set to its VALUE when the table is initialized. Any access,
	 * reading included, raises the capacities up the chain to the subscripts used, and a subscript
	 * above a positive upperLimit is thrown or logged per arrayCheck.
	 */
	protected CobolVar intDyAt(int[] indexes) {
		CobolVar parentVar = this;
		while (parentVar.dyMem == null)
			parentVar = parentVar.parent;
		DynamicTableMemory dyMem = parentVar.dyMem;
		CobolVar cobolVar = null;
		Element cMem = get(dyMem.memory, 0, indexes, true);
		if (cMem.obj == null) {
			cMem.obj = new MemMan(memory, dyMem.length);
			if (dyMem.initialized) {
				parentVar.dynInitializeToValue(cMem.obj, indexes);
			}
		}
		try {
			cobolVar = (CobolVar) clone();
			cobolVar.curIdxs = indexes;
			// Initial the memory of the obj....
			cobolVar.memory = cMem.obj;
			cobolVar.curOffset = offset;
			cobolVar.updateEnd();
			boolean error = updateCapacity(indexes, indexes.length - 1, true);
			if (arrayCheck == 1 && error) {
				throw indexOutOfBounds(indexes);
			} else if (arrayCheck == -1 && error) {
				Factory.log(getMsgIndexOutOfBound(indexes));
			}

		} catch (CloneNotSupportedException ex) {
			cobolVar = null;
		}
		return cobolVar;
	}

	public void setCapacity(int i) {
		setCapacity(new int[0], i);
	}

	/**
	 * Shrinking trims every row beyond the new capacity in this table and in nested dynamic
	 * tables, only under the occurrence the indexes select in the tables holding this one.
	 * Growing only raises the counter and allocates nothing.
	 */
	public void setCapacity(int[] indexes, int i) {
		// The capacity becomes the larger of i and the largest populated row, so rows under other
		// outer occurrences keep it up: one dimension with capacity 5 set to 2 cuts the Vector to
		// 2 and gives 2.
		if (dyMem == null || dyMem.capacity[0] == i)
			return;
		if (i < dyMem.capacity[0]) {
			dyMem.setMaxCapacity(vector(dyMem.memory, indexes), indexes.length + 1, dimensions.length, i);
			if (dynamicVars != null) {
				for (int j = 0; j < dynamicVars.size(); j++) {
					CobolVar v = (CobolVar) dynamicVars.elementAt(j);
					if (v.dyMem != null)
						v.dyMem.setMaxCapacity(vector(v.dyMem.memory, indexes), indexes.length + 1,
								dimensions.length, i);
				}
			}
		}
		dyMem.capacity[0] = Math.max(i, dyMem.getMaxCapacity(dyMem.memory, 1));
		if (dyMem.capacityVar != null)
			dyMem.capacityVar.set(dyMem.capacity[0]);
	}

	/**
	 * Each dynamic level from here upwards uses one subscript, taken from the end: for a nested
	 * table and indexes {2, 7} the inner capacity rises to at least 7 and the outer to at least 2.
	 * The result is true when a subscript exceeds a positive upperLimit at any level.
	 */
	protected boolean updateCapacity(int[] indexes, int pos, boolean doParents) {
		boolean error = false;
		int virtualIndex = indexes[pos];
		if (dyMem != null) {
			if (dyMem.capacity[0] < virtualIndex) {
				dyMem.capacity[0] = virtualIndex;
				if (dyMem.capacityVar != null)
					dyMem.capacityVar.set(dyMem.capacity[0]);
			}
			if (dyMem.upperLimit > 0 && dyMem.upperLimit < virtualIndex)
				error = true;
			--pos;
		}
		if (doParents && pos >= 0 && parent != null)
			return parent.updateCapacity(indexes, pos, doParents) || error;
		return error;
	}

	/**
	 * Fills the array from its end backwards, one slot per dynamic level met going up the parents;
	 * levels without storage use no slot, so the leading slots they would take stay 0.
	 */
	protected void getDyDimensions(int[] dimensions, int pos) {
		if (dyMem != null) {
			dimensions[pos] = dyMem.capacity[0];
			--pos;
		}
		if (pos >= 0 && parent != null)
			parent.getDyDimensions(dimensions, pos);
	}

	/**
	 * Sets the leaves of a new element to their VALUE inside that element's memory; nested dynamic
	 * tables are skipped and are filled when they are first accessed.
	 */
	private void dynInitializeToValue(MemMan memory, int[] indexes) {
		if (children != null && children.size() > 0) {
			for (Enumeration ch = children.elements(); ch.hasMoreElements();) {
				CobolVar v = (CobolVar) ch.nextElement();
				if (v.dyMem == null) {
					v.dynInitializeToValue(memory, indexes);
				}
			}
		} else {
			try {
				CobolVar var = (CobolVar) clone();
				var.curIdxs = indexes;
				var.memory = memory;
				var.curOffset = offset;
				var.updateEnd();
				var.initialize(ALL_TO_VALUE_CAT, null);

			} catch (CloneNotSupportedException ex) {
			}
		}
	}

	public boolean isInDynamicTable() {
		return inDynamicTable;
	}

	/**
	 * The last subscript must not exceed the populated size below the preceding ones; trailing
	 * empty slots do not count.
	 */
	public boolean existsDynamicElement(int[] indexes) {
		int[] indexes_ = new int[indexes.length - 1];
		System.arraycopy(indexes, 0, indexes_, 0, indexes_.length);
		if (getDynamicCapacity(indexes_, false) >= indexes[indexes.length - 1])
			return true;
		return false;
	}

	/**
	 * Compares with the VALUE item, or figurative SPACE when there is none; items outside dynamic
	 * tables always give false.
	 */
	public final boolean isDynamicDefault(NumericVar var) {
		if (inDynamicTable) {
			CobolVar val = (initialValue != null ? initialValue
					: getDefaultValue());
			return val.compareTo(var) == 0;
		}
		return false;
	}

	public final boolean isDynamicDefault(CobolVar var) {
		if (inDynamicTable) {
			CobolVar val = (initialValue != null ? initialValue
					: getDefaultValue());
			return val.compareTo(var) == 0;
		}
		return false;
	}

	CobolVar getDefaultValue() {
		return Factory.getFigurativeSpace();
	}

	public int getDynamicCapacity(int[] indexes) {
		return getDynamicCapacity(indexes, false);
	}

	/**
	 * Populated size at the level selected by indexes, ignoring trailing empty slots; with all,
	 * nested dynamic tables below are included and the largest size wins. Subscripts reaching the
	 * deepest level are accepted only in that case, otherwise error 1.
	 */
	public int getDynamicCapacity(int[] indexes, boolean all) {
		if (!inDynamicTable)
			throw indexOutOfBounds(indexes);
		CobolVar parent = this;
		while (parent.dyMem == null)
			parent = parent.parent;
		boolean anyDy = false;
		int max = 0;
		if (all && dynamicVars != null) {
			for (int k = 0, len = dynamicVars.size(); k < len && !anyDy; ++k) {
				if (((CobolVar) dynamicVars.elementAt(k)).dyMem != null)
					anyDy = true;
			}
		}
		if (indexes.length > parent.dyMem.dimensions.length - 1) {
			if (!anyDy)
				throw indexOutOfBounds(indexes);
		} else
			max = vectorSize(parent.dyMem.memory, indexes);

		if (anyDy) {
			for (int k = 0, len = dynamicVars.size(); k < len; ++k) {
				CobolVar var = (CobolVar) dynamicVars.elementAt(k);
				int max_;
				if (var.dyMem != null
						&& (max_ = vectorSize(var.dyMem.memory, indexes)) > max)
					max = max_;
			}
		}
		return max;
	}

	private static final int vectorSize(Vector v, int[] indexes) {
		return vectorSize(vector(v, indexes));
	}

	/**
	 * Follows indexes down the Vector tree and returns null when a subscript goes past the size of
	 * its level.
	 */
	private static final Vector vector(Vector v, int[] indexes) {
		Vector vec = v;
		int i = 0;
		for (; i < indexes.length && vec != null; ++i) {
			if (indexes[i] > vec.size())
				return null;
			vec = (Vector) vec.elementAt(indexes[i] - 1);
		}
		return vec;
	}

	// size ignoring trailing empty slots
	private static final int vectorSize(Vector vec) {
		int size = 0;
		if (vec != null) {
			size = vec.size();
			while (size > 0 && vec.elementAt(size - 1) == null)
				--size;
		}
		return size;
	}

	public Object getOId() {
		return ObjectVar.getId(toint());
	}

	public void setOId(Object res) {
		set((long) ObjectVar.ssetId(res));
	}

	/**
	 * The nearest namespace found going up through the parents, or null.
	 */
	private CobolVar getNamespace() {
		return (xml != null && xml.namespace != null ? xml.namespace
				: (parent != null ? parent.getNamespace() : null));
	}

	private XMLAttributes getxml() {
		if (xml == null)
			xml = new XMLAttributes();
		return xml;
	}

	/**
	 * The namespace in effect when this is called is copied into the item's own attributes.
	 */
	public void setIdentifier(CobolVar id, boolean isGiving) {
		XMLAttributes xml = getxml();
		xml.identifier = id;
		xml.namespace = getNamespace();
	}

	public void setNamespace(CobolVar nSpace, boolean isUsing) {
		XMLAttributes xml = getxml();
		xml.namespace = nSpace;
		xml.explicitNs = true;
		xml.nsUsing = isUsing;
	}

	public void setCount(CobolVar var) {
		XMLAttributes xml = getxml();
		xml.count = var;
	}

	/**
	 * An attribute drops an inherited namespace and keeps only one set explicitly.
	 */
	public void setAttribute(boolean flg) {
		XMLAttributes xml = getxml();
		xml.attribute = flg;
		if (!xml.explicitNs)
			xml.namespace = null;
	}

	public void setProcessingInstruction(boolean flg) {
		XMLAttributes xml = getxml();
		xml.processingInstruction = flg;
	}

	public void setRaw(boolean flg) {
		XMLAttributes xml = getxml();
		xml.raw = flg;
	}

	public void setBase64Binary(boolean flg) {
		XMLAttributes xml = getxml();
		xml.base64Binary = flg;
	}

	public void setNullable(boolean flg) {
		XMLAttributes xml = getxml();
		xml.nullable = flg;
	}

	public void setHexBinary(boolean flg) {
		XMLAttributes xml = getxml();
		xml.hexBinary = flg;
	}

	public void setBoolean(boolean flg) {
		XMLAttributes xml = getxml();
		xml.bool = flg;
	}

	/**
	 * Turning CDATA on uses the shared CDATA attributes only when the item has none yet; turning
	 * it off removes them only if they are still that shared instance.
	 */
	public void setCDATA(boolean flg) {
		if (flg) {
			if (xml == null)
				xml = XMLAttributes.CDATA;
		}
		else {
			if (xml == XMLAttributes.CDATA)
				xml = null;
		}
	}

	public XMLAttributes getXMLAttributes() {
		return xml;
	}

	public IXMLAttributes getIXMLAttributes() {
		return xml;
	}

	/**
	 * Appends a hex and text dump of every leaf below this item, occurrence by occurrence for
	 * tables.
	 */
	public void dump(StringBuffer buf, String NL) {
		if (dimensions != null) {
			redump(buf, NL, 0, new int[dimensions.length]);
		} else
			redump(buf, NL, 0, null);
	}

	/**
	 * Leaves with dimensions loop over each subscript and are dumped through atNoClone, which
	 * moves the item itself; groups pass their subscripts to the children, and a child with more
	 * dimensions gets a new array of its own size.
	 */
	public void redump(StringBuffer buf, String NL, int pos, int[] indexes) {
		if (children == null) {
			if (indexes == null)
				dumpMem(indexes, this, buf, NL);
			else if (pos == indexes.length)
				dumpMem(indexes, atNoClone(indexes), buf, NL);
			else
				for (int k = 0; k < dimensions[pos]; ++k) {
					indexes[pos] = k + 1;
					redump(buf, NL, pos + 1, indexes);
				}
		} else
			for (int k = 0; k < children.size(); ++k) {
				CobolVar child = (CobolVar) children.elementAt(k);
				int[] indexes_ = indexes;
				if (child.dimensions != null
						&& (indexes == null || indexes.length < child.dimensions.length))
					indexes_ = new int[child.dimensions.length];
				child.redump(buf, NL, pos, indexes_);
			}
	}

	/**
	 * Two lowercase hex digits, e.g. 0x0A gives "0a".
	 */
	private static String toHex(byte b) {
		char ch = (char) (b & 0xff);
		if (ch < 0x10)
			return "0" + Integer.toHexString(ch);
		return Integer.toHexString(ch);
	}

	/**
	 * Writes the level marker, the name with subscripts, the offset, the length and, for numeric
	 * items, the value, then 16 bytes per line in hex followed by their text in quotes, control
	 * characters shown as dots. The last line is padded with three spaces per missing byte;
	 * missing memory prints "Unassigned LINKAGE".
	 */
	private static void dumpMem(int[] indexes, CobolVar var, StringBuffer buf,
			String NL) {
		level(var, buf);
		buf.append(var.name);
		if (indexes != null) {
			buf.append("(");
			int i = 0;
			for (; i < indexes.length - 1; ++i) {
				buf.append(indexes[i]);
				buf.append(" ");
			}
			buf.append(indexes[i]);
			buf.append(")");
		}
		int len = var.getLen();
		int offs = var.getOffset();
		buf.append(",offset=");
		buf.append(offs);
		buf.append(",length=");
		buf.append(len);
		StringBuffer asc = new StringBuffer(16);
		byte[] mem = var.getMemory();
		if (mem == null) {
			buf.append(" Unassigned LINKAGE");
			buf.append(NL);
			return;
		}
		if (var instanceof NumericVar) {
			buf.append(", value=");
			buf.append(var.toString());
		}
		buf.append(NL);
		int i = 0;
		int offs_ = offs;
		for (; i < len; ++i, ++offs_) {
			buf.append(toHex(mem[offs_]));
			buf.append(" ");
			char cc = (char) (mem[offs_] & 0xff);
			asc.append(Character.isISOControl(cc) ? '.' : cc);
			if ((i + 1) % 16 == 0) {
				buf.append("\"");
				buf.append(asc);
				buf.append("\"");
				asc.setLength(0);
				buf.append(NL);
			}
		}
		if (i % 16 != 0) {
			for (; i++ % 16 != 0;)
				buf.append("   ");
			buf.append("\"");
			buf.append(asc);
			buf.append("\"");
			buf.append(NL);
		}
		buf.append(NL);
	}

	/**
	 * Depth counting the root as 1, written as one dash per level, ">" and two digits: the root
	 * gives "->01 ", a grandchild "--->03 ".
	 */
	public static void level(CobolVar var, StringBuffer buf) {
		int l = 1;
		while (var.parent != null) {
			var = var.parent;
			l++;
		}
		buf.append("-");
		for (int i = 1; i < l; i++)
			buf.append("-");
		buf.append(">");
		if (l < 10)
			buf.append("0");
		buf.append(l);
		buf.append(" ");
	}

	/**
	 * Maps the class and its sign attributes to an integer code; native float and double are
	 * tested before the general Native check.
	 */
	public int getType() {
		if (this instanceof NumericVar) {
			NumericVar var = (NumericVar) this;
			if (var instanceof PicNativeDouble || var instanceof PicNativeFloat)
				return 15;
			if (var instanceof Native) {
				return var.isSigned() ? 13 : 14;
			} else if (var instanceof PicDisplay) {
				return var.isSigned() ? (((PicDisplay) var).isSignLeading() ? (((PicDisplay) var)
						.isSignSeparated() ? 4
						: 5)
						: (((PicDisplay) var).isSignSeparated() ? 2
								: 3))
						: 1;
			} else if (var instanceof Pic9Comp_2) {
				return var.isSigned() ? 6 : 7;
			} else if (var instanceof Pic9Comp_3) {
				return var.isSigned() ? 8 : 9;
			} else if (var instanceof Pic9Comp_6) {
				return 10;
			} else if (var instanceof PicBinary
					|| var instanceof PicShort
					|| var instanceof PicInt
					|| var instanceof PicLong) {
				return var.isSigned() ? 11
						: 12;
			}
			return 16;
		} else if (this instanceof PicNumEdit)
			return 0;
		else if (this instanceof PicAlphaEdit)
			return 20;
		else if (isJustified)
			return 17;
		else
			return 16;
	}

	public CobolVar moveToX2UD(NumericVar res) {
		throw new VelteraRuntimeException(3, "Unsupported moveToX2UD: "
				+ getClass().getName());
	}

	public CobolVar moveToX2UD(PicNumEdit edit) {
		throw new VelteraRuntimeException(3, "Unsupported moveToX2UD: "
				+ getClass().getName());
	}

	public CobolVar moveTo92UD(PicNumEdit edit) {
		throw new VelteraRuntimeException(3, "Unsupported moveToX2UD: "
				+ getClass().getName());
	}

	/**
	 * Right-aligned raw copy: a longer destination is filled with zeros on the left ("123" into 5
	 * gives "00123"), and a shorter one keeps the rightmost bytes ("12345" into 3 gives "345").
	 */
	public CobolVar moveToZeroFill(NumericVar edit) {
		int offs1 = getOffset();
		int offs2 = edit.getOffset();
		int len1 = getLen();
		int len2 = edit.getLen();
		int maxLen = len1;

		byte[] mem1 = getMemory();
		byte[] mem2 = edit.getMemory();

		if (len2 > len1) {
			maxLen = len1;
			for (int k = len2 - len1; k > 0; --k)
				mem2[offs2++] = Factory.ZERO;
		} else {
			offs1 += len1 - len2;
			maxLen = len2;
		}

		for (int k = 0; k < maxLen; ++k)
			mem2[offs2++] = mem1[offs1++];

		return this;
	}

	/**
	 * Bit 2 trims the left side, bit 4 the right side, and both together trim both; bit 1 is read
	 * by isLike as the case flag.
	 */
	private final String getLikeStr(int flg) {
		String ret;
		switch (flg & 6) {
		default:
		case 0:
			ret = toString();
			break;
		case 2:
			ret = Factory.leftTrim(toString());
			break;
		case 4:
			ret = Factory.rightTrim(toString());
			break;
		case 6:
			ret = toString().trim();
			break;
		}
		return ret;
	}

	/**
	 * Approximate match: the right-trimmed pattern must be within nMod edits of the trimmed text,
	 * per FuzzyRegexp.
	 */
	public boolean isLike(CobolVar ident, int flg, int nMod) {
		boolean ignoreCase = (flg & 1) == 1;
		String re = Factory.rightTrim(ident.toString());
		String str = getLikeStr(flg);
		FuzzyRegexp fre = new FuzzyRegexp(re, ignoreCase);
		return fre.isInDistance(nMod, str);
	}

	/**
	 * The right-trimmed pattern must match the whole text; bit 1 makes it case-insensitive for
	 * Unicode as well, and a pattern that does not compile gives false.
	 */
	public boolean isLike(CobolVar ident, int flg) {
		int regexFlg = (flg & 1) == 1 ? Pattern.CASE_INSENSITIVE
				| Pattern.UNICODE_CASE : 0;
		String re = Factory.rightTrim(ident.toString());
		String str = getLikeStr(flg);
		try {
			Pattern patt = Pattern.compile(re, regexFlg);
			return patt.matcher(str).matches();
		} catch (PatternSyntaxException ex) {
			return false;
		}
	}

	public void setSqlBinary() {
		isSqlBinary = true;
	}

	public boolean isSqlBinary() {
		return isSqlBinary;
	}

	public final boolean isJustified() {
		return isJustified;
	}

	public boolean isAll() {
		return false;
	}

	public boolean isNull() {
		return getMemory() == null;
	}

	protected int getFigurativeType() {
		return FIG_NONE;
	}

	/**
	 * Moves this item to an absolute offset, with no check.
	 */
	public CobolVar intOffsNC(int offs) {
		curOffset = offs;
		updateEnd();
		return this;
	}

	public ICobolVar intIOffs(int offs) {
		return intOffs(offs);
	}

	/**
	 * Clone at an absolute offset over a MemManAt of this item; index errors become error 1 with
	 * the offset.
	 */
	public CobolVar intOffs(int offs) {
		CobolVar cobolVar;
		try {

			cobolVar = (CobolVar) clone();

			cobolVar.memory = new MemManAt(this);
			cobolVar.curOffset = offs;
			cobolVar.updateEnd();

		} catch (CloneNotSupportedException ex) {
			cobolVar = null;
		} catch (IndexOutOfBoundsException ex) {
			String extInfo = name + "byte=" + offs;
			throw new VelteraRuntimeException(1, extInfo);
		}
		return cobolVar;
	}

	/**
	 * "CHECK ARRAY: detected index out of bound TAB(3 2) [5 4]" for an item TAB with subscripts
	 * {3, 2} and dimensions {5, 4}.
	 */
	public String getMsgIndexOutOfBound(int[] indexes) {
		StringBuffer msg = new StringBuffer(
				"CHECK ARRAY: detected index out of bound ");
		msg.append(name);
		msg.append("(");
		if (indexes != null && indexes.length > 0) {
			int i = 0;
			for (; i < indexes.length; ++i) {
				msg.append(indexes[i]);
				if (i + 1 < indexes.length)
					msg.append(" ");
			}
		}
		msg.append(")");
		if (dimensions != null && dimensions.length > 0) {
			msg.append(" [");
			for (int i = 0; i < dimensions.length; ++i) {
				msg.append(dimensions[i]);
				if (i + 1 < dimensions.length)
					msg.append(" ");
			}
			msg.append("]");
		}
		return msg.toString();
	}

	public int[] getCurIdxs() {
		return curIdxs;
	}

	/**
	 * Returns 0 or more when the current element satisfies a WHEN, which search then returns.
	 */
	public interface SearchEvaluator {		
		public int evaluate();
	}
	/**
	 * Sign of the current element against the key: positive means the element is above it.
	 */
	public interface SearchComparator {		
		public int compareTo();
	}
	public interface SearchObject extends SearchComparator, SearchEvaluator {
	}

	/**
	 * Returns a copy of the var's memory from offset to offset+len.
	 * Modifications on the returned array do not affect the var.
	 * 
	 * @param len -
	 *            the length of the retrieved memory. If len less than or equal
	 *            zero will be read using CobolVar's true length (as in
	 *            getLen())
	 * @return a clone of the current var's memory [offset, offset + len]
	 * 
	 */
	public byte[] getMyMemory(int len) {
		byte buff[] = new byte[(len > 0 && len < getLen() ? len : getLen())];
		System.arraycopy(getMemory(), getOffset(), buff, 0,
				(len > 0 && len < getLen() ? len : getLen()));
		return buff;
	}

}
