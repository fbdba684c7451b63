/*
 * Models COBOL data items as views onto byte ranges of a Memory shared through a MemMan: a child
 * item borrows its parent's MemMan, so writes through any view land in the same record.
 * Subscripting either clones a view positioned at the element, cached per subscript, or moves this
 * item's own current offset, while linking rebinds the memory and offsets of an item, its children
 * and its redefines in one recursive pass. Tables declared dynamic keep each occurrence in its own
 * memory, reached through nested Vectors indexed by subscript, and their used sizes feed a shared
 * capacity counter. INSPECT, EXAMINE, STRING and SEARCH support runs either on text decoded with
 * the configured encoding or directly on the bytes, and class loading reads the bound-check,
 * substring and encoding settings once.
 */
package com.veltera.types_n;

import com.veltera.math.BigCobolDec;
import com.veltera.rts.CobValue;
import com.veltera.rts.Config;
import com.veltera.rts.FuzzyRegexp;
import com.veltera.rts.Handle;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IPicAnyLength;
import com.veltera.rts.IPicNumEdit;
import com.veltera.rts.IXMLAttributes;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Memory;
import com.veltera.rts.Native;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts_n.Factory;
import com.veltera.types.CobolNum;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;


/**
 * Subclasses supply conversions, the typed set and to methods, the category and internalSet; this
 * class owns layout, linking, subscripting, dynamic tables and the text operations built on the
 * raw bytes.
 */
public abstract class CobolVar implements CobValue, Handle, ICobolVar, RuntimeErrorsNumbers, Serializable, Cloneable {

	/**
	 * A half-open window [offs, end) of a Memory with its length precomputed. The byte-level
	 * inspect and string routines compare and copy through it using absolute offsets, so positions
	 * they return are indexes into buf, not positions relative to offs.
	 */
	static final class ByteBuffer {
		final Memory buf;
		final int offs;
		final int end;
		final int len;
		
		ByteBuffer(Memory buf, int offs, int end) {
			this.buf = buf;
			this.offs = offs;
			this.end = end;
			this.len = end - offs;
		}
	}

	/**
	 * Callback for searchAll: compareTo reports how the element at the current index stands
	 * against the key, positive when the element lies beyond it, negative when before it, zero on
	 * a hit.
	 */
	public interface SearchComparator {
	    int compareTo();
	}

	/**
	 * Callback for search: evaluate tests the current element and returns a result of 0 or more
	 * when a condition held, or a negative value to go on to the next index.
	 */
	public interface SearchEvaluator { 
	    int evaluate();
	}

	/**
	 * Lets one object serve both SEARCH forms; the static overloads only cast it to the interface
	 * they need.
	 */
	public static interface SearchObject extends SearchComparator, SearchEvaluator { 
	}
		
	private static final long serialVersionUID = 123L;

	/**
	 * Category codes matched against getCategory in initialize; ALL_TO_VALUE and TO_DEFAULT are
	 * extra entries in the same categories array that pick the initial value or default
	 * initialization instead of a category.
	 */
	public static final int ALPHABETIC = 1;
	public static final int ALPHANUMERIC = 2;
	public static final int ALPHANUMERIC_EDITED = 3;
	public static final int NUMERIC = 4;
	public static final int NUMERIC_EDITED = 5;
	public static final int BOOLEAN = 6;
	public static final int ALL_TO_VALUE = 101;
	public static final int TO_DEFAULT = 102;

	/**
	 * One slot of a dynamic table: obj holds the memory of that occurrence and stays null until
	 * intDyAt first reaches it.
	 */
	private static class Element implements Serializable {
		public MemMan obj;
	}

	/**
	 * Storage of a dynamic table: occurrences sit in Vectors nested one level per dimension with
	 * Element leaves, and capacity is a one-element array so that link can make two tables share a
	 * single counter that updates from either side change.
	 */
	private static class DynamicTableMemory implements Serializable {
		Vector memory;
		/**
		 * Bytes of one occurrence; intDyAt sizes each new occurrence memory with it.
		 */
		final int length;
		int [] capacity = {0};
		final CobolVar capacityVar;
		/**
		 * A value of 0 or less means no limit; above zero, subscripts past it make updateCapacity
		 * report a failure.
		 */
		final int upperLimit;
		/**
		 * Whether new occurrences are set to their initial values when first created.
		 */
		final boolean initialized;
		int [] dimensions;

		/**
		 * Starts empty; initialize(null) also writes 0 into capacityVar when that item has memory
		 * bound.
		 */
		DynamicTableMemory(int length, CobolVar capacityVar, int upperLimit, boolean initialized, int [] dimensions) {
			this.length = length;
			this.capacityVar = capacityVar;
			this.upperLimit = upperLimit;
			this.initialized = initialized;
			this.dimensions = dimensions;
			initialize(null);
		}

		/**
		 * With no queue the whole table is emptied and the counter reset to 0, reusing the
		 * existing Vector so a linked table sharing it sees the change; with a queue only the
		 * occurrence or sub-table the queue selects is dropped.
		 */
		void initialize(int [] queue) {
			if (queue == null) {
				if (memory != null) {
					memory.clear();
				} else {
					memory = new Vector();
				}
				capacity[0] = 0;
				if (capacityVar != null && capacityVar.getMemory() != null) {
					capacityVar.set(capacity[0]);
				}
			} else {
				initialize(memory, 0, queue);
			}
		}

		/**
		 * Shares the other table's counter array and, with a queue, only the sub-table that queue
		 * selects, creating empty levels along the way; without a queue the whole occurrence tree
		 * is shared.
		 */
		void link(DynamicTableMemory dyMem, int [] queue) {
			capacity = dyMem.capacity;
			if (capacityVar != null && dyMem.capacityVar != null) {
				capacityVar.link(dyMem.capacityVar);
			}
			if (queue != null) {
				memory = getVec(dyMem.memory, 0, queue);
			} else {
				memory = dyMem.memory;
			}
		}

		/**
		 * Walks down to depth numDim and cuts every Vector found there to at most max slots;
		 * shallower levels are only traversed, and a null Vector at the last level is skipped.
		 */
		private void setMaxCapacity(Vector memory, int level, int numDim, int max) {
			if (level == numDim) {
				if (memory != null) {
					if (memory.size() > max) {
						memory.setSize(max);
					}
				}
			} else {
				int size = vectorSize(memory);
				for (int k = 0; k < size; k++) {
					Object obj = memory.elementAt(k);
					if (obj instanceof Vector) {
						setMaxCapacity((Vector) obj, level + 1, numDim, max);
					}
				}
			}
		}

		/**
		 * Largest used size among the innermost Vectors, where used size ignores trailing nulls.
		 * With two dimensions and memory [[a,b],[c,null,null]] the sizes are 2 and 1, so 2 is
		 * returned; with one dimension it is the used size of the top Vector.
		 */
		private int getMaxCapacity(Vector memory, int level) {
			int size = vectorSize(memory);
			if (level == dimensions.length) {
				return size;
			}
			int max = 0;
			for (int k = 0; k < size; k++) {
				Object obj = memory.elementAt(k);
				if (obj instanceof Vector) {
					int lcap = getMaxCapacity((Vector) obj, level + 1);
					if (lcap > max) {
						max = lcap;
					}
				}
			}
			return max;
		}

		/**
		 * Clears the slot the queue names, descending one Vector per subscript; a missing branch
		 * ends the walk without change. The counter is revisited when the cleared slot was the
		 * last counted one or a whole sub-table was dropped: with several dimensions it falls to
		 * the largest size still in use, with one it drops by one, so capacity 3 and queue {3}
		 * leave 2.
		 */
		private void initialize(Vector memory, int level, int [] queue) {
			int index = queue[level] - 1;
			level++;
			if (queue.length == level) {
				if (index < memory.size()) {
					memory.set(index, null);
				}
				if (index == capacity[0] - 1 || queue.length < dimensions.length) {
					boolean set = false;
					if (dimensions.length > 1) {
						int max = getMaxCapacity(this.memory, 1);
						if (max < capacity[0]) {
							capacity[0] = max;
							set = true;
						}
					} else {
						capacity[0]--;
						set = true;
					}
					// capacityVar is written only when the counter really changed and that item
					// has memory bound.
					if (set) {
						if (capacityVar != null && capacityVar.getMemory() != null) {
							capacityVar.set(capacity[0]);
						}
					}
				}
			} else if (index < memory.size()) {
				Vector vec = (Vector) memory.elementAt(index);
				if (vec != null) {
					initialize(vec, level, queue);
				}
			}
		}
	}

	/**
	 * Identity sentinel: initialize compares categories with == against this array, so only this
	 * instance, not just any empty array, means set everything to its initial value.
	 */
	static final int [] ALL_TO_VALUE_CAT = new int[0];

	/**
	 * Clause kinds for INSPECT, read from the types array, one entry per clause.
	 */
	public static final int INSP_ALL = 1;
	public static final int INSP_LEADING = 2;
	public static final int INSP_FIRST = 3;
	public static final int INSP_CHARACTERS = 4;

	/**
	 * Figurative-constant kinds returned by getFigurativeType; this class reports FIG_NONE and
	 * moveToTable checks for FIG_SPACE.
	 */
	protected static final int FIG_NONE = -1;
	protected static final int FIG_SPACE = -2;
	protected static final int FIG_ZERO = -3;
	protected static final int FIG_QUOTE = -4;

	/**
	 * Modes of examine and examineByte; EXAM_FIRST counts nothing in the tallying forms and
	 * changes one character in the replacing forms.
	 */
	public static final int EXAM_ALL = 1;
	public static final int EXAM_LEADING = 2;
	public static final int EXAM_FIRST = 3;
	public static final int EXAM_UNTIL_FIRST = 4;

	/**
	 * The encoded space byte, set once in the static block; it pads short moves and stands in for
	 * missing bytes when items of different length are compared.
	 */
	static final byte fill;

	/**
	 * Returns only the first encoded byte, so a multi-byte character yields its lead byte.
	 */
	public static byte getEncByte(String s) {
		try {
			return s.getBytes(encoding)[0];
		} catch (UnsupportedEncodingException ue) {
			throw new VelteraRuntimeException(ue);
		}
	}

	/**
	 * Decodes the current view, from curOffset for getLen bytes, so a table element or a
	 * depending-on group shows only its active bytes.
	 */
	public String basicToString() {
		try {
			int off = getOffset();
			int len = getLen();
			return new String(getMemory().toByteArray(off, len), 0, len, encoding);
		} catch (UnsupportedEncodingException e) {
			throw new VelteraRuntimeException(e);
		}
	}
	
	public String toString() {
		return basicToString();
	}

	public String toStringNoGui() {
		return basicToString();
	}

	/**
	 * The constructors store this exact String instance for unnamed items, which lets initialize
	 * test for fillers with == on getName().
	 */
	public static final String FILLER = "FILLER";
	protected String name;
	/**
	 * Name of the item most recently linked to this one through link(CobolVar).
	 */
	private String linkName;
	/**
	 * Start of the item after linking, setAddress or setDynamic; subscripted positions are
	 * computed from it.
	 */
	private int offset;
	/**
	 * Offset as declared within the record; linkRecur adds the linked item's current position to
	 * it.
	 */
	private int offsetOrig;

	/**
	 * Shared with the parent and the rest of the same record unless linking, subscripting or
	 * setAddress replaced it.
	 */
	protected MemMan memory;

	private CobolVar parent;
	protected boolean byValue;

	/**
	 * Position of the element currently viewed; equals offset until subscripting or intOffsNC
	 * moves it, and reads and writes use it through getOffset.
	 */
	protected int curOffset;

	/**
	 * Declared length; getLen subtracts the unused part of contained OCCURS DEPENDING tables.
	 */
	private int varLen;
	/**
	 * Occurrence count per dimension, outermost first; index 0 is overwritten from dependingOn
	 * whenever a depending table is subscripted.
	 */
	protected int[] dimensions;
	/**
	 * Byte stride per dimension, used by getOffsetIncr.
	 */
	protected int[] dimensionsSize;
	protected boolean isDecPointComma;
	/**
	 * Decimal point byte, switched to a comma when isDecPointComma is set.
	 */
	protected byte DPOINT = EncBytes.C_POINT;

	/**
	 * Subordinate items in declaration order; setAsRedefines moves redefining items from here to
	 * redefines.
	 */
	private Vector children;
	private Vector redefines;

	/**
	 * When true, the set overloads shown here and moveTo into this item leave its bytes unchanged.
	 */
	protected boolean isFinal;
	protected boolean isJustified;
	protected boolean isSqlBinary = false;
	/**
	 * Counter item of an OCCURS DEPENDING table; containedDepending lists the descendants whose
	 * unused bytes shrink this item's length.
	 */
	private CobolVar dependingOn;
	private Vector containedDepending;

	/**
	 * Occurrence count saved by intSetDepending; with dependingOn set, the first subscript is
	 * checked against it instead of dimensions[0].
	 */
	private int maxDimension;

	/**
	 * 1 throws on an out-of-range subscript, -1 logs it, 0 skips the check; the static block maps
	 * Y/S/T/1 to 1 and N/F/0 to 0 and reads any other value as an integer, which is the only way
	 * to reach -1.
	 */
	protected static int arrayCheck;
	/**
	 * Same scheme for reference modification, applied in sub.
	 */
	protected static int substringCheck;
	/**
	 * When true, a length of 0 or less in sub means the rest of the item from start.
	 */
	protected static final boolean substr0lenAll;
	/**
	 * Charset of every text conversion here; taken from veltera.encoding, or from the default
	 * charset of an OutputStreamWriter when unset.
	 */
	public static final String encoding;

	/**
	 * Descendants that are dynamic tables or any-length items, added bottom-up by addDynamicVar so
	 * each ancestor lists all of them; link, dynSet and compareTo pair these lists by position.
	 */
	private Vector dynamicVars;
	protected boolean hasAnyLength;

	/**
	 * Value that an occurrence of a dynamic table or an ALL_TO_VALUE initialization moves in; null
	 * means default initialization.
	 */
	CobolVar initialValue;

	/**
	 * Non-null only on the item declared as a dynamic table; nested items reach it by walking
	 * parent links.
	 */
	private DynamicTableMemory dyMem;
	protected boolean inDynamicTable;
	/**
	 * Subscripts that produced this view; the dynamic-table code passes them on as queues.
	 */
	private int [] curIdxs;

	private XMLAttributes xml;

	/**
	 * Cache of element views built by intAt, sized as the product of the dimensions plus one;
	 * linkRecur clears it because cached views carry old memory and offsets.
	 */
	private ArrayCache cacheArray;

	static {
		// Settings are read once per class load into static fields, so later configuration changes
		// do not alter bound checking, substring checking or the encoding.
		char c = Config.getProperty3("veltera.array_check", "N").charAt(0);
		if (c == 'Y' || c == 'y' || c == 'S' || c == 's' || c == 'T' || c == 't' || c == '1') {
			arrayCheck = 1;
		} else if (c == 'N' || c == 'n' || c == 'F' || c == 'f' || c == '0') {
			arrayCheck = 0;
		} else {
			arrayCheck = Config.getIntProperty("veltera.array_check", 0);
		}
		
		c = Config.getProperty2("veltera.substring_check", "veltera.substring.check", "N").charAt(0);
		if (c == 'Y' || c == 'y' || c == 'S' || c == 's' || c == 'T' || c == 't' || c == '1') {
			substringCheck = 1;
		} else if (c == 'N' || c == 'n' || c == 'F' || c == 'f' || c == '0') {
			substringCheck = 0;
		} else {
			substringCheck = Config.getIntProperty("veltera.substring_check", "veltera.substring.check", 0);
		}
		
		substr0lenAll = Config.getBooleanProperty("veltera.substring.zero_len_all", true);
		
		// fill depends on encoding, so it is computed after it.
		encoding = Config.getProperty3("veltera.encoding",(new OutputStreamWriter(new ByteArrayOutputStream())).getEncoding());

		fill = getEncByte(" ");
	}
	

	public CobolVar(CobolVar parent, int offset, int len, int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma) {
		this(parent, offset, len, dimensionsSize, dimensions, name, isDecPointComma, false);
	}

	/**
	 * Registers as a child and takes the parent's MemMan, so this item reads and writes the
	 * parent's bytes at its own offset.
	 */
	public CobolVar(CobolVar parent, int offset, int len, int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, boolean isJustified) {
		this(offset, len, dimensionsSize, dimensions, name, isDecPointComma, isJustified);

		this.parent = parent;
		this.parent.addChild(this);
		memory = parent.memory;
	}

	public CobolVar(Memory memory, int offset, int len, int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma) {
		this(memory, offset, len, dimensionsSize, dimensions, name, isDecPointComma, false);
	}

	/**
	 * Root item over raw memory; children created later share the MemMan made here.
	 */
	public CobolVar(Memory memory, int offset, int len, int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, boolean isJustified) {
		this(offset, len, dimensionsSize, dimensions, name, isDecPointComma, isJustified);
		this.memory = new MemMan(memory);
	}

	/**
	 * Shared setup: the cache gets one slot per element plus one, so dimensions {3,4} give 13
	 * slots, and a null or FILLER name becomes the FILLER constant.
	 */
	private CobolVar(int offset, int len, int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, boolean isJustified) {
		this.isJustified = isJustified;
		this.offset = offsetOrig = offset;
		this.curOffset = offset;
		
		this.varLen = len;
		this.dimensionsSize = dimensionsSize;
		this.dimensions = dimensions;
		if (this.dimensions != null) {
			int cacheSize = 1;
			for (int i = 0; i < this.dimensions.length; i++) {
				cacheSize = cacheSize * this.dimensions[i];
			}
			cacheSize = cacheSize + 1;
			this.cacheArray = new ArrayCache(cacheSize);
		}
		if (name != null && !name.equals(FILLER)) {
			this.name = name;
		} else {
			this.name = FILLER;
		}

		this.isDecPointComma = isDecPointComma;
		if (this.isDecPointComma)
			this.DPOINT = EncBytes.C_COMMA;
	}

	/**
	 * Literal over its encoded bytes; offsets stay 0 and the length is the encoded byte count,
	 * which under a multi-byte charset can exceed the character count.
	 */
	public CobolVar(String str) {
		try {
			Memory mem = new MemoryFast(str.getBytes(encoding));
			this.memory = new MemMan(mem);
			this.varLen = mem.length;
			this.name = "$literal$";
		} catch (UnsupportedEncodingException ue) {
			throw new VelteraRuntimeException(ue);
		}
		this.isJustified = false;
	}

	public CobolVar(byte[] bytes) {
		Memory mem = new MemoryFast(bytes);
		this.memory = new MemMan(mem);
		this.varLen = mem.length;
		this.name = "$literal$";
		this.isJustified = false;
	}

	/**
	 * One-byte item named $all$ holding the low 8 bits of car.
	 */
	public CobolVar(int car) {
		this.memory = new MemMan(new MemoryFast(new byte [] {(byte)car}));
		this.varLen = 1;
		this.name = "$all$";
		this.isJustified = false;
	}

	/**
	 * Takes var's MemMan object itself; this item's offsets are not changed.
	 */
	public void useMemoryOf(CobolVar var) {
		this.memory = var.memory;
	}
		
	/**
	 * View over native memory at addr with len bytes, starting at offset 0.
	 */
	public CobolVar(long addr, int len) {
		this.memory = new MemMan(Memory.getMemory(addr, len));
		this.offset = 0;
		this.curOffset = 0;
		this.offsetOrig = 0;
		this.varLen = len;
		this.name = "$c$";
		this.isJustified = false;
	}

	/**
	 * View over an existing MemMan at a given offset; sub builds substrings this way so they write
	 * into the source item's bytes.
	 */
	protected CobolVar(MemMan memory, int offset, int len, String name, boolean isDecPointComma) {
		this.memory = memory;
	 	this.offset = offset;
	 	this.curOffset = offset;
	 	this.offsetOrig = offset;
	 	this.varLen = len;
		this.name = name;
		this.isJustified = false;
		this.isDecPointComma = isDecPointComma;
		if (this.isDecPointComma)
			this.DPOINT = EncBytes.C_COMMA;
	}

	/**
	 * Adds var here and at every ancestor, so the root lists all dynamic descendants; hasAnyLength
	 * turns true once any of them is an any-length item and is never reset here.
	 */
	protected final void addDynamicVar(CobolVar var) {
		if (dynamicVars == null) {
			dynamicVars = new Vector();
		}
		dynamicVars.addElement(var);
		if (parent != null) {
			parent.addDynamicVar(var);
		}
		hasAnyLength = (hasAnyLength || var instanceof IPicAnyLength);
	}

	protected void addChild(CobolVar var) {
		if (children == null) {
			children = new Vector();
		}
		children.addElement(var);
	}

	public void updateCache() {}

	/**
	 * Declared length minus the bytes of occurrences past each contained DEPENDING ON value; a
	 * delta larger than the length is ignored. Example: 100 bytes holding 10 entries of 5 with the
	 * counter at 6 give 100 - 20 = 80.
	 */
	int getLen() {
		if (containedDepending != null) {
			int deltaDep = getDependingDelta(null);
			return deltaDep <= varLen ? varLen - deltaDep : varLen;
		} else {
			return varLen;
		}
	}

	@Override
	public int getMaxLength() {
		return varLen;
	}

	public ICobolVar getDependingOn() {
		return dependingOn;
	}

	public int getMaxDimension() {
		return maxDimension;
	}

	protected void updateEnd() { }

	/**
	 * End offset, exclusive, of the current view.
	 */
	int getEnd() {
		return curOffset + getLen();
	}

	public ICobolVar intICopy() {
		return intCopy();
	}

	/**
	 * Standalone copy of the current bytes: the clone is cut from its parent and tables, starts at
	 * offset 0 and, when memory is bound, gets a private memory of getLen bytes filled from this
	 * view.
	 */
	public CobolVar intCopy() {
		CobolVar copy = null;
		try {
			Memory mem = getMemory();
			copy = (CobolVar) clone();
			copy.name = name + "$copy";
			copy.parent = null;
			copy.offsetOrig = 0;
			copy.curOffset = copy.offset = 0;
			
			copy.updateEnd();
			copy.dimensionsSize = null;
			copy.dimensions = null;
			
			if (mem != null) {
				int len = getLen();
				copy.memory = new MemMan(memory, len);
				mem.copy(curOffset, copy.memory.getMemory(), copy.curOffset, len);
			}
		} catch (CloneNotSupportedException cne) {
		}
		return copy;
	}


	/**
	 * Like intCopy, with the XML attributes copied as well.
	 */
	public ICobolVar xmlClone() {
		CobolVar copy = intCopy();
		if (xml != null) {
			try {
				copy.xml = xml.copy();
			} catch (CloneNotSupportedException e) {}
		}
		return copy;
	}

	/**
	 * Accepts a byte array, which becomes new fast memory, another item, or null, which unbinds;
	 * any other type raises error 3. The byte-array and null cases change only this item, not its
	 * children.
	 */
	public CobolVar link(Object obj) {
		if (obj instanceof byte[]) {
			memory.getMemory();
			memory = new MemMan(new MemoryFast((byte[]) obj));
			return this;
		} else if (obj instanceof CobolVar) {
			return link((CobolVar) obj);
		} else if (obj == null) {
			memory.getMemory();
			memory = null;
			return this;
		}

		throw new VelteraRuntimeException(3, "Unsupported SET: " + obj.getClass().getName());
	}

	/**
	 * Binds this item and its descendants to var's memory. By-value sources are first copied so
	 * this item points at the private copy, and rebinding runs only when memory or offsets differ.
	 * Dynamic descendants are then paired by position; error 33 is raised when this side has more
	 * of them or a pair cannot share table storage. Returns the item actually linked, or null for
	 * a null source.
	 */
	public CobolVar link(CobolVar var) {
		if (var == null) {
			memory.getMemory();
			memory = new MemMan((Memory)null);
			return var;
		}
		linkName = var.name;
		if (var.byValue) {
			var = var.intCopy();
		}
		if ((var.memory.getMemory() != memory.getMemory()) ||
			(offset != offsetOrig + var.curOffset) ||
			(curOffset != offsetOrig + var.curOffset)) {
			this.linkRecur(var);
		}
		// Each dynamic table of this item takes over the corresponding table of var, positioned at
		// var's current subscripts.
		if (dynamicVars != null && var.dynamicVars != null) {
			int maxCount = dynamicVars.size();
			if (maxCount > var.dynamicVars.size()) {
				throw new VelteraRuntimeException(33, name + " dyn count=" + maxCount + "; " + var.name + 
												  " dyn count=" + var.dynamicVars.size());
			} 
			for (int i = 0; i < maxCount; i++) {
				CobolVar varDyn = (CobolVar) dynamicVars.elementAt(i);
				CobolVar varDynF = (CobolVar) var.dynamicVars.elementAt(i);
				if (!varDyn.dynGroupLink(varDynF, var.curIdxs)) {
					String s;
					// The error text names what differs: dimension counts, classes or lengths.
					if (varDyn instanceof IPicAnyLength) {
						if (varDyn.getClass() == varDynF.getClass()) {
							s = (varDyn.name + " dim=" + ((varDyn.dimensions == null) ? "0" : "" + varDyn.dimensions.length) +
								 "; " + varDynF.name + " dim=" + ((varDynF.dimensions == null) ? "0" : "" + varDynF.dimensions.length));
						} else {
							s = (varDyn.name + " type=" + varDyn.getClass().getName() +
								 "; " + varDynF.name + " type=" + varDynF.getClass().getName());
						}
					} else {
						s = (varDyn.name + " length=" + varDyn.getLen() +
							 "; " + varDynF.name + " length=" + varDynF.getLen());
					}
					throw new VelteraRuntimeException(33, s);
				}
			}
		}
		return var;
	}

	public ICobolVar link(ICobolVar var) {
		return link((CobolVar)var);
	}

	/**
	 * Rebinds memory and recomputes offsets: a child declared at offset 10 linked to an item whose
	 * view starts at 200 gets 210. Inside a dynamic table offsets stay at their declared value
	 * because each occurrence has its own memory.
	 */
	protected void linkRecur(CobolVar var) {
		memory = var.memory;
		if (inDynamicTable) {
			offset = curOffset = offsetOrig;			
		} else {
			offset = curOffset = offsetOrig + var.curOffset;
		}
		// Cached element views still carry the old memory and offsets, so they are dropped.
		if (cacheArray != null) {
			cacheArray.clear();
		}
		updateEnd();
		if (children != null) {
			int size = children.size();
			for (int i = 0; i < size; i++) {
				CobolVar child = (CobolVar) children.elementAt(i);
				child.linkRecur(var);
			}
		}
		if (redefines != null) {
			int size = redefines.size();
			for (int i = 0; i < size; i++) {
				CobolVar red = (CobolVar) redefines.elementAt(i);
				red.linkRecur(var);
			}
		}
	}

	/**
	 * Table storage is shared only when both sides are dynamic tables with equal occurrence
	 * length; false lets link report error 33.
	 */
	protected boolean dynGroupLink(CobolVar var, int [] dims) {
		if (dyMem != null && var.dyMem != null && dyMem.length == var.dyMem.length) {
			offset = 0;
			dyMem.link(var.dyMem, dims);
			return true;
		} 
		return false;
	}

	public Memory getMemory() {
		return memory.getMemory();
	}

	/**
	 * Base address of the memory plus the current offset, or 0 when no memory is bound.
	 */
	public long getAddressAsLong() {
		Memory memory = this.memory.getMemory();
		return memory != null ? memory.getBaseAddress() + getOffset() : 0;
	}
	
	/**
	 * Keeps only the low 32 bits of the address.
	 */
	public int getAddressAsInt() {
		return (int)getAddressAsLong();
	}
	public long getAddress() {
		return getAddressAsLong();
	}
	
	/**
	 * Binds a fresh native block of getMaxLength bytes at addr and shifts this item and all
	 * descendants down by this item's offset, so this item starts at 0 and children keep their
	 * relative positions: a child at 30 under an item at 20 ends at 10.
	 */
	public void setAddress(long addr) {
		setAddressRecur(new MemMan(Memory.getMemory(addr, getMaxLength())), getOffset());
		
	}
	
	/**
	 * offset and curOffset move by the same amount, so a current element position is kept relative
	 * to the new base.
	 */
	protected void setAddressRecur(MemMan memory, int offset) {
		this.memory = memory;
		this.offset -= offset;
		this.curOffset -= offset;

		if (children != null) {
			int size = children.size();
			for (int i = 0; i < size; i++) {
				CobolVar child = (CobolVar)children.elementAt(i);
				child.setAddressRecur(memory, offset);
			}
		}
		if (redefines != null) {
			int size = redefines.size();
			for (int i = 0; i < size; i++) {
				CobolVar red = (CobolVar)redefines.elementAt(i);
				red.setAddressRecur(memory, offset);
			}
		}
	}

	public boolean set(Memory mem) {
		return set(mem, 0, mem.length, true);
	}

	/**
	 * Copies the active bytes of this item into g with g's maximum length as target size, so g is
	 * space-filled past them up to its full declared length.
	 */
	public CobolVar moveToDepOnGroupItem(CobolVar g) {
		g.set(getMemory(), getOffset(), getLen(), g.getMaxLength(), true);
		return this;
	}

	public boolean set(Memory mem, int offset, int srcLen, boolean fillAtEnd) {
		return set(mem, offset, srcLen, getLen(), fillAtEnd);
	}
	
	/**
	 * Moves srcLen bytes of mem into totLen bytes here. A longer source keeps its first totLen
	 * bytes, or its last ones when justified, since offset - delta skips the excess; a shorter one
	 * lands left, or right when justified, and the gap is space-filled if fillAtEnd. Example:
	 * totLen 5 and source AB, justified, give three spaces then AB. Both paths return false, and
	 * final items are untouched.
	 */
	public boolean set(Memory mem, int offset, int srcLen, int totLen, boolean fillAtEnd) {
		Memory thisMem = getMemory();
		int thisOff = getOffset();
		int thisEnd = thisOff + totLen;

		int delta = totLen - srcLen;
		if (isFinal) {
			return false;
		}
		if (delta <= 0) {
			if (isJustified) {
				mem.copy(offset - delta, thisMem, thisOff, totLen);
			} else {
				mem.copy(offset, thisMem, thisOff, totLen);
			}
		} else {
			if (isJustified) {
				mem.copy(offset, thisMem, thisOff + delta, srcLen);
				if (fillAtEnd) {
					thisMem.fill(thisOff, thisEnd - srcLen, fill);
				}
			} else {
				mem.copy(offset, thisMem, thisOff, srcLen);
				if (fillAtEnd) {
					thisMem.fill(thisOff + srcLen, thisEnd, fill);
				}
			}
		}
		return false;		
	}

	/**
	 * The source is capped at the current length while the target size is the maximum length, so
	 * bytes between the two are space-filled.
	 */
	public boolean set(byte[] bytes) {
		return set(bytes, 0, Math.min(bytes.length, getLen()), true);
	}
	
	/**
	 * Uses the whole array as source against the maximum length.
	 */
	public boolean setUsingMaxLen(byte[] bytes) {
		return set(bytes, 0, bytes.length, true);
	}

	public boolean set(byte[] bytes, int offset, int srcLen, boolean fillAtEnd) {
		return set(bytes, offset, srcLen, getMaxLength(), fillAtEnd);
	}
	
	private boolean set(byte[] bytes, int offset, int srcLen, int totLen, boolean fillAtEnd) {
		Memory thisMem = getMemory();
		int thisOff = getOffset();
		int thisEnd = thisOff + totLen;

		int delta = totLen - srcLen;
		if (isFinal) {
			return false;
		}
		
		if (delta <= 0) {
			if (isJustified) {
				thisMem.set(thisOff, bytes, offset - delta, totLen);
			} else {
				thisMem.set(thisOff, bytes, offset, totLen);
			}
		} else {
			if (isJustified) {
				thisMem.set(thisOff + delta, bytes, offset, srcLen);
				if (fillAtEnd) {
					thisMem.fill(thisOff, thisEnd - srcLen, fill);
				}
			} else {
				thisMem.set(thisOff, bytes, offset, srcLen);
				if (fillAtEnd) {
					thisMem.fill(thisOff + srcLen, thisEnd, fill);
				}
			}
		}
		return false;
	}

	public abstract boolean set(String str);

	/**
	 * Goes through the decimal text of the number, so conversion follows the subclass's
	 * set(String).
	 */
	public boolean set(CobolNum cobolNum) {
		return set(cobolNum.toString());
	}

	/**
	 * Both overloads move and report false.
	 */
	public boolean moveConv(CobolVar value) {
		moveTo(value);
		return false;
	}

	public boolean moveConv(NumericVar value) {
		moveTo(value);
		return false;
	}

	void setBytes(Memory mem, int offset, int len) {
		set(mem, offset, len, true);
	}

	/**
	 * A buffer at least as long as the item fills it exactly without padding; a shorter one is
	 * copied and the rest space-filled.
	 */
	public void sqlSetBytes(byte[] buf) {
		if (buf.length >= getLen()) {
			set(buf, 0, getLen(), false);
		} else {
			set(buf, 0, buf.length, true);
		}
	}
	
	public abstract boolean set(Object o);

	public abstract boolean set(boolean boo);

	public abstract boolean set(byte b);

	public abstract boolean set(char c);

	public abstract boolean set(short s);

	public abstract boolean set(int i);

	public abstract boolean set(long l);

	public abstract boolean set(float f);

	public abstract boolean set(double d);

	public abstract boolean toboolean();

	public abstract byte tobyte();

	public abstract char tochar();

	public abstract short toshort();

	public abstract int toint();

	public abstract long tolong();

	public abstract float tofloat();

	public abstract double todouble();

	abstract void updateMemory(Memory mem);

	@Override
	public com.veltera.types.CobolVar eval() {
		return null; 
	}

	@Override
	public ICobolVar ieval() { 
		return this; 
	}

	public boolean set(char[] chars, boolean rightJust) {
		return set(new String(chars), rightJust);
	}

	/**
	 * The flag is passed on as fillAtEnd, so it decides whether the remaining bytes are
	 * space-filled; alignment still follows isJustified.
	 */
	public boolean set(String str, boolean rightJust) {
		try {
			byte[] bytes = str.getBytes(encoding);
			return set(bytes, 0, bytes.length, rightJust);
		} catch (UnsupportedEncodingException ue) {
			throw new VelteraRuntimeException(ue);
		}
	}
	
	public void dynSet(ICobolVar var) {
		dynSet((CobolVar) var);
	}

	/**
	 * Fixed-size tables: each call adds one subscript level to both queues and walks indices up to
	 * the smaller of the two declared bounds; once the source queue reaches full depth, that
	 * source element is moved into the matching element here.
	 */
	private void dynSet(CobolVar source, 
					    int [] sourceQueue, int [] thisQueue) {
		if (sourceQueue.length == source.dimensions.length) {
			// The element view's dynamic list is cleared so the element is handled by its own
			// bytes alone.
			CobolVar var = intAt(thisQueue);
			var.dynamicVars = null;
			source.intAt(sourceQueue).moveTo(var);
		} else {
			int sourceLength = sourceQueue.length;
			int ct = thisQueue.length;
			int [] sourceLQueue = new int[sourceLength+1];
			System.arraycopy(sourceQueue, 0, sourceLQueue, 0, sourceLength);
			int [] ctQueue = new int[ct+1];
			System.arraycopy(thisQueue, 0, ctQueue, 0, ct);
			int numIndex = source.dimensions[sourceLength];
			int maxDim = dimensions[ct];
			for (int i = 1; i <= numIndex && i <= maxDim; i++) {
				sourceLQueue[sourceLength] = i;
				ctQueue[ct] = i;
				dynSet(source, sourceLQueue, ctQueue);
			}
		}
	}

	/**
	 * Dynamic tables: at each level the source's used size decides how many occurrences are
	 * copied, and a longer target Vector is first cut to that size so both tables end with the
	 * same count.
	 */
	private void dynSet(CobolVar source, Vector mem, int [] sourceQueue, int numDim, 
					    Vector thisMem, int [] thisQueue) {
		if (sourceQueue.length == numDim) {
			CobolVar varSource = source.intAt(sourceQueue);
			CobolVar varThis = intAt(thisQueue);
			varThis.dynamicVars = null;
			varSource.moveTo(varThis);
		} else {
			int sourceLength = sourceQueue.length;
			int ct = thisQueue.length;
			int [] sourceLQueue = new int[sourceLength+1];
			System.arraycopy(sourceQueue, 0, sourceLQueue, 0, sourceLength);
			int [] ctQueue = new int[ct+1];
			System.arraycopy(thisQueue, 0, ctQueue, 0, ct);
			Vector vec = vector(mem, sourceQueue);
			Vector thisVec = vector(thisMem, thisQueue);
			int numIndex = vectorSize(vec);
			int maxDim = vectorSize(thisVec);
			if (maxDim > numIndex) {
				thisVec.setSize(numIndex);
				maxDim = numIndex;
			}
			for (int i = 1; i <= numIndex; i++) {
				sourceLQueue[sourceLength] = i;
				ctQueue[ct] = i;
				dynSet(source, mem, sourceLQueue, numDim, thisMem, ctQueue);
			}
		}
	}

	/**
	 * Element-by-element comparison of fixed tables in subscript order; the first non-zero
	 * difference wins, and only indices within both bounds are compared.
	 */
	private int dynCompare(CobolVar compare, int [] compareQueue, int [] thisQueue) {
		if (compareQueue.length == compare.dimensions.length) {
			CobolVar varThis = intAt(thisQueue);
			CobolVar varSource = compare.intAt(compareQueue);
			varThis.dynamicVars = null;
			int diff = varThis.compareTo(varSource);
			if (diff != 0) {
				return diff;
			}
		} else {
			int [] thisLQueue = new int[thisQueue.length+1];
			System.arraycopy(thisQueue, 0, thisLQueue, 0, thisQueue.length);
			int [] compareLQueue = new int[compareQueue.length+1];
			System.arraycopy(compareQueue, 0, compareLQueue, 0, compareQueue.length);
			int maxCapacity = compare.dimensions[compareQueue.length];
			int thisCapacity = dimensions[thisQueue.length];
			for (int i = 1; i <= maxCapacity && i <= thisCapacity; i++) {
				thisLQueue[thisQueue.length] = i;
				compareLQueue[compareQueue.length] = i;
				int diff = dynCompare(compare, compareLQueue, thisLQueue);
				if (diff != 0) {
					return diff;
				}
			}
		}
		return 0;
	}

	/**
	 * Dynamic tables: at each level a different used size decides first, returning this side's
	 * size minus the other's, so 3 occurrences against 5 give -2; equal sizes fall through to the
	 * elements.
	 */
	private int dynCompare(CobolVar compare, Vector cMem, int [] compareQueue, int numDim, Vector mem, int [] thisQueue) {
		if (compareQueue.length == numDim) {
			CobolVar varThis = intAt(thisQueue);
			CobolVar varSource = compare.intAt(compareQueue);
			varThis.dynamicVars = null;
			int diff = varThis.compareTo(varSource);
			if (diff != 0) {
				return diff;
			}
		} else {
			int [] thisLQueue = new int[thisQueue.length+1];
			System.arraycopy(thisQueue, 0, thisLQueue, 0, thisQueue.length);
			int [] compareLQueue = new int[compareQueue.length+1];
			System.arraycopy(compareQueue, 0, compareLQueue, 0, compareQueue.length);
			int maxCapacity = vectorSize(vector(cMem, compareQueue));
			int thisCapacity = vectorSize(vector(mem, thisQueue));
			if (thisCapacity != maxCapacity) {
				return thisCapacity - maxCapacity;
			}
			for (int i = 1; i <= maxCapacity; i++) {
				thisLQueue[thisQueue.length] = i;
				compareLQueue[compareQueue.length] = i;
				int diff = dynCompare(compare, cMem, compareLQueue, numDim, mem, thisLQueue);
				if (diff != 0) {
					return diff;
				}
			}
		}
		return 0;
	}

	/**
	 * Copies the dynamic parts of var into this item after its fixed bytes were moved. Dynamic
	 * descendants are paired by position, and a pair is handled only when both are or both are not
	 * dynamic tables and both have the same number of levels still unsubscripted. Unsubscripted
	 * tables are copied occurrence by occurrence; fully subscripted items move as single elements.
	 */
	public void dynSet(CobolVar var) {
		if (dynamicVars == null || var.dynamicVars == null) {
			return;
		}
		Enumeration thisVardyn = dynamicVars.elements();
		Enumeration varMemdyn = var.dynamicVars.elements();
		int [] tmpIdxs = (curIdxs != null) ? curIdxs : new int[0];
		int [] varIdxs = (var.curIdxs != null) ? var.curIdxs : new int[0];
 		while (thisVardyn.hasMoreElements() && varMemdyn.hasMoreElements()) {
			CobolVar thisVar = (CobolVar) thisVardyn.nextElement();
			CobolVar varThis = (CobolVar) varMemdyn.nextElement();
			int dim = thisVar.dimensions != null ? thisVar.dimensions.length : 0;
			int varDim = varThis.dimensions != null ? varThis.dimensions.length : 0;
			if ((thisVar.dyMem != null) == (varThis.dyMem != null) && (dim - tmpIdxs.length) == 
				(varDim - varIdxs.length)) {
				if (tmpIdxs.length < dim) {
					if (varIdxs.length < varDim) {
						// A dynamic source takes its storage from the nearest ancestor holding
						// table memory on each side; afterwards the target counter becomes the
						// largest used size with several dimensions, or the source counter with
						// one, and is mirrored to capacityVar.
						if (varThis.inDynamicTable) {
							CobolVar v = varThis;
							while (v.dyMem == null) {
								v = v.parent;
							} 
							DynamicTableMemory mem = v.dyMem;
							v = thisVar;
							while (v != null && v.dyMem == null) {
								v = v.parent;
							} 
							if (v != null) {
								thisVar.dynSet(varThis, mem.memory, varIdxs, varDim, v.dyMem.memory, tmpIdxs);
								int num = 0;
								if (dim > 1) {
									num = v.dyMem.getMaxCapacity(v.dyMem.memory, 1);
								} else {
									num = mem.capacity[0];
								}
								v.dyMem.capacity[0] = num;
								if (v.dyMem.capacityVar != null) {
									v.dyMem.capacityVar.set(num);
								}
							}
						} else {
							thisVar.dynSet(varThis, varIdxs, tmpIdxs);
						}
					}
				} else if (varIdxs.length == varDim) {
					// Fully subscripted pair: single elements move, using each side's current
					// subscripts when it has any.
					if (tmpIdxs.length > 0) {
						CobolVar thisVar2 = thisVar.intAt(tmpIdxs);
						thisVar2.dynamicVars = null;
						if (varIdxs.length > 0) {
							varThis.intAt(var.curIdxs).moveTo(thisVar2);
						} else {
							varThis.moveTo(thisVar2);
						}
					} else {
						if (varIdxs.length > 0) {
							CobolVar thisVar2 = varThis.intAt(var.curIdxs);
							thisVar2.dynamicVars = null;
							thisVar2.moveTo(thisVar);
						} else {
							// The source's list is cleared only for the move and restored
							// afterwards, because varThis is a live descendant of var.
							Vector dynVars = varThis.dynamicVars;
							varThis.dynamicVars = null;
							varThis.moveTo(thisVar);
							varThis.dynamicVars = dynVars;
						}
					}
				}
			}
		}
	}

	/**
	 * Bytes first, with the shorter side padded by spaces; only equal bytes and dynamic lists on
	 * both sides lead on to the dynamic parts, paired as in dynSet. For dynamic tables the
	 * difference of the counters is returned before any element, so 4 occurrences against 6 give
	 * -2.
	 */
	public int compareTo(CobolVar var) {
		int diff = compareTo(var.getMemory(), var.getOffset(), var.getLen());
		if (diff != 0 || dynamicVars == null || var.dynamicVars == null) {
			return diff;
		}
		Enumeration thisVardyn = dynamicVars.elements();
		Enumeration varMemdyn = var.dynamicVars.elements();
		int [] tmpIdxs = (curIdxs != null) ? curIdxs : new int[0];
		int [] varIdxs = (var.curIdxs != null) ? var.curIdxs : new int[0];
 		while (thisVardyn.hasMoreElements() && varMemdyn.hasMoreElements()) {
			CobolVar thisVar = (CobolVar) thisVardyn.nextElement();
			CobolVar thisOther = (CobolVar) varMemdyn.nextElement();
			int dim = thisVar.dimensions != null ? thisVar.dimensions.length : 0;
			int varDim = thisOther.dimensions != null ? thisOther.dimensions.length : 0;
			if ((thisVar.dyMem != null) == (thisOther.dyMem != null) && (dim - tmpIdxs.length) == 
				(varDim - varIdxs.length)) {
				if (tmpIdxs.length < dim) {
					if (varIdxs.length < varDim) {
						if (thisOther.inDynamicTable) {
							CobolVar v = thisVar;
							while (v != null && v.dyMem == null) {
								v = v.parent;
							} 
							if (v != null) {
								CobolVar f = thisOther;
								while (f.dyMem == null) {
									f = f.parent;
								}
								int size = v.dyMem.capacity[0]-f.dyMem.capacity[0];
								if (size != 0) {
									return size;
								}
								diff = thisVar.dynCompare(thisOther, f.dyMem.memory, varIdxs, varDim,
														  v.dyMem.memory, tmpIdxs);
							} else {
								// A dynamic source paired with an item outside any dynamic table
								// counts as less.
								diff = -1;
							}
						} else {
							diff = thisVar.dynCompare(thisOther, varIdxs, tmpIdxs);
						}
						if (diff != 0) {
							return diff;
						}
					}
				} else if (varIdxs.length == varDim) {
					if (tmpIdxs.length > 0) {
						CobolVar thisVar2 = thisVar.intAt(tmpIdxs);
						thisVar2.dynamicVars = null;
						if (varIdxs.length > 0) {
							diff = thisVar2.compareTo(thisOther.intAt(var.curIdxs));
						} else {
							diff = thisVar2.compareTo(thisOther);
						}
					} else {
						if (varIdxs.length > 0) {
							CobolVar thisVar2 = thisOther.intAt(var.curIdxs);
							thisVar2.dynamicVars = null;
							diff = thisVar.compareTo(thisVar2);
						} else {
							Vector dynVars = thisOther.dynamicVars;
							thisOther.dynamicVars = null;
							diff = thisVar.compareTo(thisOther);
							thisOther.dynamicVars = dynVars;
						}
					}
					if (diff != 0) {
						return diff;
					}
				}
			}
		}
		return diff;
	}

	final int compareTo(Memory mem, int offset, int len) {
		return compareTo(getMemory(), getOffset(), getLen(), mem, offset, len);
	}

	public int compareTo(Pic1 p) {
		return -p.compareTo(this);
	}

	/**
	 * Byte order with the shorter operand treated as padded with spaces, so AB equals AB followed
	 * by two spaces. Bytes pass through a char cast, which sign-extends: bytes 0x80 and above
	 * become values from 0xFF80 up and sort after all others, and the difference of the two values
	 * is returned.
	 */
	static final int compareTo(Memory memX, int offX, int lenX,
							   Memory memY, int offY, int lenY ) {
		
		int n = lenX < lenY ? lenX : lenY;
		int i=0;
		while (i < n) {
			if (memX.get(offX) != memY.get(offY)) {
				return (int)((char)memX.get(offX)) - (int)((char)memY.get(offY));
			}
			i++;
			offX++;
			offY++;
		}
		if (lenX < lenY) {
			while (i < lenY) {
				if (fill != memY.get(offY)) {
					return (int)((char)fill) - (int)((char)memY.get(offY));
				}
				i++;
				offY++;
			}
		} else {
			while (i < lenX) {
				if (memX.get(offX) != fill) {
					return (int)((char)memX.get(offX)) - (int)((char)fill);
				}
				i++;
				offX++;
			}
		}
		return 0;
	}
	
	public int compareTo(PicN p) { 
		return -p.compareTo(this); 
	}

	/**
	 * Capacity for a table not nested under another dynamic table.
	 */
	public void setCapacity(int num) {
		setCapacity(new int[0], num);
	}

	/**
	 * Lowering the capacity truncates the stored occurrences of this table and of its nested
	 * dynamic tables, only under the occurrence the queue selects in the tables holding this one.
	 * Raising it only changes the counter. capacityVar must be non-null here.
	 */
	public void setCapacity(int [] queue, int num) {
		if (dyMem != null && dyMem.capacity[0] != num) {
			if (num < dyMem.capacity[0]) {
				dyMem.setMaxCapacity(vector(dyMem.memory, queue), queue.length + 1, dimensions.length, num);
				if (dynamicVars != null) {
					for (int i = 0; i < dynamicVars.size(); i++) {
						CobolVar v = (CobolVar) dynamicVars.elementAt(i);
						if (v.dyMem != null) {
							v.dyMem.setMaxCapacity(vector(v.dyMem.memory, queue), queue.length + 1, dimensions.length, num);
						}
						
					}
				}
			}
			// The counter never drops below the largest size still in use anywhere in the table,
			// so lowering it under one outer occurrence leaves it at a larger size used elsewhere.
			dyMem.capacity[0] = Math.max(num, dyMem.getMaxCapacity(dyMem.memory, 1));
			if (dyMem.capacityVar != null)
				dyMem.capacityVar.set(dyMem.capacity[0]);
		}
	}

	public abstract int compareTo(NumericVar num);

	/**
	 * Compares numerically when the text parses as a decimal, with a comma first turned into a
	 * point; otherwise falls back to String order of the two texts.
	 */
	public int compareTo(CobolNum cobolNum) {
		try {
			String str = toString();
			if (isDecPointComma) {
				str = str.replace(',', '.');
			}
			return (new BigCobolDec(str)).compareTo(cobolNum.bigCobDecValue());
		} catch (NumberFormatException ne) {
			return toString().compareTo(cobolNum.toString());
		}
	}

	public int compareTo(LiteralAll all) {
		return -all.compareTo(this);
	}

	public int compareTo(NumericLiteralAll all) {
		return -all.compareTo(this);
	}
	
	public int compareTo(CobolVar cobolVar, int [] collatingSequence) {
		return compareTo(cobolVar.getMemory(), cobolVar.getOffset(), cobolVar.getLen(), 
						 collatingSequence);
	}

	/**
	 * Same shape as the byte comparison but through collatingSequence, indexed by the unsigned
	 * byte; the shorter side is padded with the weight of the space byte.
	 */
	final int compareTo(Memory mem, int from, int len, int [] collatingSequence) {
		int n = getLen();
		int minLen = n < len ? n : len;
		int diff;
		int offset = getOffset();
		Memory m = getMemory();
		int i = 0;
		while (i < minLen) {
			if ((diff = collatingSequence[m.get(offset) & 0xFF] -
				 collatingSequence[mem.get(from) & 0xFF]) != 0) {
				return diff;
			}
			i++;
			offset++;
			from++;
		}
		int fillColl = collatingSequence[fill];
		if (n < len) {
			while (i < len) {
				if ((diff = fillColl - 
					 collatingSequence[mem.get(from) & 0xFF]) != 0) {
					return diff;
				}
				i++;
				from++;
			}
		} else {
			while (i < n) {
				if ((diff = collatingSequence[m.get(offset) & 0xFF] - 
					 fillColl) != 0) {
					return diff;
				}
				i++;
				offset++;
			}
		}
		return 0;
	}
	
	public int compareTo(PicN p2, int [] collatingSequence) {
		return -p2.compareTo(this, collatingSequence);
	}

	public abstract int compareTo(NumericVar p2, int [] collatingSequence);

	public int compareTo(LiteralAll p2, int [] collatingSequence) {
		return -p2.compareTo(this, collatingSequence);
	}

	public int compareTo(NumericLiteralAll p2, int [] collatingSequence) {
		return -p2.compareTo(this, collatingSequence);
	}

	public PicN subN(int start) { return null; }
	public PicN subN(int start, int len) { return null; }

	public ICobolVar intISub(int start) {
		return sub(start);
	}
	
	public ICobolVar intISub(int start, int len) {
		return sub(start, len);
	}

	MemMan getMemMan() {
		return memory;
	}

	/**
	 * Returns finalLen when start and length are at least 1 and the range ends inside finalLen,
	 * else 0: start 4 and length 3 on 5 bytes end at 6 and yield 0.
	 */
	protected int checkSubLen(int start, int subLen, int finalLen) {
		if (start >= 1 && subLen >= 1 && start + subLen - 1 <= finalLen) {
			return finalLen;
		} else {
			return 0;
		}
	}
	
	public int length() {
		return getLen();
	}							 

	/**
	 * From start to the end of the current length.
	 */
	public PicX sub(int start) {
		return sub(start, getLen() - start + 1);
	}
	
	/**
	 * Reference modification: a bad range is logged or raised per substringCheck, then clamped
	 * rather than rejected. A start below 1 becomes 1; a length of 0 or less means the rest, or 0
	 * when substr0lenAll is off; a positive length is cut to the bytes left in the item, or in the
	 * whole memory when substrUnbound is set, except for any-length items. With checks off,
	 * sub(8,5) on 10 bytes yields 3 bytes from the eighth.
	 */
	public PicX sub(int start, int len) {
		int finalLen = getLen();

		if (checkSubLen(start, len, finalLen) <= 0) {
			switch (substringCheck)	{
			case -1:
				Factory.log("CHECK SUBSTRING: detected index out of bound " + name + 
							"(" + start + ":" + len + ") [" + finalLen + "]");
				break;
			case 1:
				throw new VelteraRuntimeException(1, name + 
												  "(" + start + ":" + len + ") [" + finalLen + "]");
			}
		}

		if (start < 1) {
			start = 1;
		}
		int toStart = getOffset();
		if (len <= 0) {
			if (substr0lenAll) {
				len = finalLen - (start - 1);
			} else {
				len = 0;
			}
		} else {
			if (!(this instanceof IPicAnyLength)) {
				len = Math.max(0, Math.min(len, (com.veltera.rts.Factory.substrUnbound ? getMemory().length - getOffset() : finalLen) - start + 1));
			}
		}
		// The PicX shares this item's MemMan, so writes through the substring change this item.
		PicX x = new PicX(getMemMan(), 
						  toStart + start - 1, len, 
						  name, isDecPointComma);
		// With dynamic memory the substring gets its own MemMan over the current Memory instead.
		if (memory.isDynamic()) {
			x.memory = new MemMan(getMemory());
		}
		return x;
	}

	public int compare(ICobolVar var) {
		return internalCompare(var);
	}
	
	abstract int internalCompare(ICobolVar var);

	/**
	 * Error 1 carrying the bound message for the subscripts.
	 */
	VelteraRuntimeException indexOutOfBounds(int [] queue) {
		return new VelteraRuntimeException(1,
										   getMsgIndexOutOfBound(queue));
	}

	VelteraRuntimeException indexOutOfBounds(int index) {
		return indexOutOfBounds(new int [] {index});
	}

	public ICobolVar intIAt(int index) {
		return intAt(index);
	}
	
	/**
	 * Element view for one subscript: a clone cached per index, placed at offset plus (index-1)
	 * times the element stride, so stride 8 and index 3 give offset + 16. A depending table first
	 * refreshes its first dimension from the counter and checks against the saved maximum. Views
	 * already in the cache are returned before any bound check, and other dimension counts raise
	 * error 1.
	 */
	public CobolVar intAt(int index) {
		if (inDynamicTable) {
			return intDyAt(new int [] {index});
		} else {
			int i = index - 1;
			if (dimensions != null && dimensions.length == 1) {
				CobolVar v = null;
				try {
					CobolVar cEl = cacheArray.get(i);
					if (cEl != null) {
						return cEl;
					}
					v = (CobolVar) clone();
					cacheArray.put(v, i);
					// The clone keeps its subscript for the dynamic-table code and binds to this
					// item through MemManAt.
					v.curIdxs = new int[] {index};
					v.memory = new MemManAt(this);
					v.curOffset = offset;
					if (dependingOn != null) {
						dimensions[0] = dependingOn.toint();
						if (arrayCheck == 1 && (index < 1 || index > maxDimension)) {
							throw indexOutOfBounds(index);
						} else if (arrayCheck == -1 && (index < 1 || index > maxDimension)) {
							Factory.log(getMsgIndexOutOfBound(v.curIdxs));
						}
					} else {
						if (arrayCheck == 1 && (index < 1 || index > dimensions[0])) {
							throw indexOutOfBounds(v.curIdxs);
						} else if (arrayCheck == -1 && (index < 1 || index > dimensions[0])) {
							Factory.log(getMsgIndexOutOfBound(v.curIdxs));
						}
					}
					v.curOffset += getOffsetIncr(i, 0); 
					// An element has a fixed length, so the clone drops the depending information.
					v.dependingOn = null;
					v.containedDepending = null;
					v.updateEnd();
				} catch (CloneNotSupportedException cnse) {
				} catch (ArrayIndexOutOfBoundsException aiobe) {
					throw indexOutOfBounds(index);
				} catch (IndexOutOfBoundsException ioobe) {
					throw indexOutOfBounds(index);
				}
				return v;
			} else {
				throw indexOutOfBounds(index);
			}
		}
	}

	/**
	 * Non-cloning variant: moves this item itself to the element and returns it, so its previous
	 * position is lost; containedDepending is cleared so getLen reports the full element length.
	 */
	protected CobolVar intAtNC(int index) {
		int [] queue = {index};
		if (inDynamicTable) {
			return intDyAt(new int [] {index});
		} else if (dimensions != null && dimensions.length == 1) {
			if (dependingOn != null) {
				dimensions[0] = dependingOn.toint();
				if (arrayCheck == 1 && (index < 1 || index > maxDimension)) {
					throw indexOutOfBounds(index);
				} else if (arrayCheck == -1 && (index < 1 || index > maxDimension)) {
					Factory.log(getMsgIndexOutOfBound(queue));
				}
			} else {
				if (arrayCheck == 1 && (index < 1 || index > dimensions[0])) {
					throw indexOutOfBounds(index);
				} else if (arrayCheck == -1 && (index < 1 || index > dimensions[0])) {
					Factory.log(getMsgIndexOutOfBound(queue));
				}
			}
			containedDepending = null;
			return atNoClone(index);
		} else {
			throw indexOutOfBounds(index);
		}
	}

	/**
	 * Multi-level non-cloning access; for a depending table the outer subscript is checked against
	 * the saved maximum and the others against their dimensions.
	 */
	protected CobolVar intAtNC(int [] queue) {
		if (inDynamicTable) {
			return intDyAt(queue);
		} else if (dimensions != null && dimensions.length == queue.length) {
			if (dependingOn != null) {
				dimensions[0] = dependingOn.toint();
				if (arrayCheck == 1) {
					for (int i = dimensions.length-1; i >= 1; i--) {
						if (queue[i] < 1 || queue[i] > dimensions[i]) {
							throw indexOutOfBounds(queue);
						}
					}
					if (queue[0] < 1 || queue[0] > maxDimension) {
						throw indexOutOfBounds(queue);
					}
				} else if (arrayCheck == -1) {
					for (int i = dimensions.length-1; i >= 1; i--) {
						if (queue[i] < 1 || queue[i] > dimensions[i]) {
							Factory.log(getMsgIndexOutOfBound(queue));
						}
					}
					if (queue[0] < 1 || queue[0] > maxDimension) {
						Factory.log(getMsgIndexOutOfBound(queue));
					}
				}
			} else {
				if (arrayCheck == 1) {
					for (int i = dimensions.length-1; i >= 0; i--) {
						if (queue[i] < 1 || queue[i] > dimensions[i]) {
							throw indexOutOfBounds(queue);
						}
					}
				} else if (arrayCheck == -1) {
					for (int i = dimensions.length-1; i >= 0; i--) {
						if (queue[i] < 1 || queue[i] > dimensions[i]) {
							Factory.log(getMsgIndexOutOfBound(queue));
						}
					}
				}
			}
			containedDepending = null;
			return atNoClone(queue);
		} else {
			throw indexOutOfBounds(queue);
		}
	}

	public ICobolVar intIAtNoClone(int [] queue) {
		return atNoClone(queue);
	}

	public ICobolVar intIAt(int [] queue) {
		return intAt(queue);
	}
	
	/**
	 * Subscripts below 1 fail the bound check.
	 */
	public CobolVar intAt(int [] queue) {
		return intAt(queue, 1);
	}

	/**
	 * The view of an item subscripted by ALL, a 0 in queue for each ALL, that FunctionArgs
	 * expands element by element: its zeros pass the bound check.
	 */
	public CobolVar atAll(int [] queue) {
		return intAt(queue, 0);
	}

	/**
	 * Cached clone for a full set of subscripts. The cache key is row-major: with dimensions
	 * {3,4}, queue {2,3} gives 2 + 1*4 = 6. least is the smallest subscript accepted, 1 normally
	 * and 0 for atAll. Bounds are checked after the offset is computed, and a cached view comes
	 * back without a check.
	 */
	private CobolVar intAt(int [] queue, int least) {
		if (inDynamicTable) {
			return intDyAt(queue);
		} else if (dimensions != null && dimensions.length == queue.length) {
			int at = 0;
			if (dependingOn != null) {
				dimensions[0] = dependingOn.toint();
			} 
			int mult = 1;
			for (int i = queue.length-1; i >= 0; i--) {
				// An ALL subscript (0) is no element and is not cached: its key could be a real one's.
				if (queue[i] == 0) {
					at = -1;
					break;
				}
				at += (queue[i] - 1) * mult;
				mult *= dimensions[i];
			}
			CobolVar v = null;
			try {
				CobolVar cEl = cacheArray.get(at);
				if (cEl != null) {
					return cEl;
				}
				v = (CobolVar)clone();
				cacheArray.put(v, at);
				v.curIdxs = queue;
				v.memory = new MemManAt(this);
				v.curOffset = offset;
				if (dependingOn != null) {
					if (arrayCheck == 1 && (queue[0] < least || queue[0] > maxDimension)) {
						throw indexOutOfBounds(queue);
					} else if (arrayCheck == -1 && (queue[0] < least || queue[0] > maxDimension)) {
						Factory.log(getMsgIndexOutOfBound(queue));
					}
					v.curOffset += getOffsetIncr(queue);
					for (int i = 1; i < dimensions.length; i++) {
						if (arrayCheck == 1 && (queue[i] < least || queue[i] > dimensions[i])) {
							throw indexOutOfBounds(queue);
						} else if (arrayCheck == -1 && (queue[i] < least || queue[i] > dimensions[i])) {
							Factory.log(getMsgIndexOutOfBound(queue));
						}
					}
				} else {
					v.curOffset += getOffsetIncr(queue);
					for (int i = 0; i < dimensions.length; i++) {
						if (arrayCheck == 1 && (queue[i] < least || queue[i] > dimensions[i])) {
							throw indexOutOfBounds(queue);
						} else if (arrayCheck == -1 && (queue[i] < least || queue[i] > dimensions[i])) {
							Factory.log(getMsgIndexOutOfBound(queue));
						}
					}
				}
				v.dependingOn = null;
				v.containedDepending = null;
				v.updateEnd();
			} catch (CloneNotSupportedException cnse) {
			} catch (ArrayIndexOutOfBoundsException aiobe) {
				throw indexOutOfBounds(queue);
			} catch (IndexOutOfBoundsException ioobe) {
				throw indexOutOfBounds(queue);
			}
			return v;
		} else {
			throw indexOutOfBounds(queue);
		}
	}

	/**
	 * Moves this item to the element and returns it, with no bound check and no clone, so any
	 * caller holding this object sees it move.
	 */
	public CobolVar atNoClone(int [] queue) {
		int offset = this.offset + getOffsetIncr(queue);
		this.curIdxs = queue;
		this.curOffset = offset;
		updateEnd();
		return this;
	}

	/**
	 * Single-subscript move; curIdxs is updated only when the item contains any-length data.
	 */
	public CobolVar atNoClone(int index) {
		int offset = this.offset + getOffsetIncr(index-1, 0);
		if (hasAnyLength) {
			curIdxs = new int [] {index};
		}
		this.curOffset = offset;
		updateEnd();
		return this;
	}

	/**
	 * Absolute offset move of this item itself.
	 */
	public CobolVar intOffsNC(int offset) {
		this.curOffset = offset;
		updateEnd();
		return this;
	}

	public ICobolVar intIOffs(int offset) {
		return intOffs(offset);
	}
	
	/**
	 * Clone placed at an absolute byte offset; an index failure during setup becomes error 1
	 * naming the offset.
	 */
	public CobolVar intOffs(int offset) {
		CobolVar v = null;
		try {
			v = (CobolVar)clone();
			v.memory = new MemManAt(this);
			v.curOffset = offset;
			v.updateEnd();
		} catch (CloneNotSupportedException cnse) {
		} catch (IndexOutOfBoundsException aiobe) {
			throw new VelteraRuntimeException(1,name+"byte="+offset);
		}
		return v;
	}

	/**
	 * Moves this item to the element and default-initializes that element; the item stays there
	 * afterwards.
	 */
	public final void atDefaultInitialize(int [] queue) {
		containedDepending = null; 
		intAtNC(queue).defaultInitialize(); 
	}	

	public final void atDefaultInitialize(int index) {
		containedDepending = null; 
		intAtNC(index).defaultInitialize(); 
	}

	public boolean isFinal() {
		return isFinal;
	}

	public boolean isDynamicLength() {
		return dynamicVars != null && !dynamicVars.isEmpty();
	}

	/**
	 * True once a dynamic table below has any occurrence slot, or an any-length item below holds
	 * at least one byte.
	 */
	public boolean hasDynamicData() {
		if (isDynamicLength()) {
			for (int i = 0, size = dynamicVars.size(); i < size; i++) {
				CobolVar cbv = (CobolVar) dynamicVars.elementAt(i);
				if (cbv.dyMem != null) {
					if (cbv.dyMem.memory != null && (!cbv.dyMem.memory.isEmpty())) {
						return true;
					} 
				} else if (cbv instanceof IPicAnyLength && cbv.getLen() > 0) {
					return true;
				}
			}
		}
		return false;
	}

	public CobolVar setLitValue(String value) {
		set(value);
		return this;
	}

	/**
	 * Builds decimal text before set: 12345 with 2 decimals gives 123.45; 5 with 3 decimals has
	 * fewer digits than decimals, so zeros follow the point and give 0.005. The point is a comma
	 * when isDecPointComma is set.
	 */
	public CobolVar setLitValue(long value, int decimals) {
		String s = value + "";
		String point = isDecPointComma ? "," : ".";
		if (decimals > 0) {
			int len = s.length();
			if (decimals < len) {
				s = s.substring(0, len - decimals) + point + s.substring(len - decimals, len); 
			} else {
				StringBuffer zeros = new StringBuffer("0");
				zeros.append(point);
				while (decimals > len) {
					zeros.append("0");
					decimals--;
				}
				s = zeros.toString() + s;
			}
		}
		set(s);
		return this;
	}

	/**
	 * Targets with children are groups and are moved as PicX.
	 */
	public ICobolVar moveTo(ICobolVar value) {
		if (((CobolVar)value).children != null) {
			return moveTo((PicX) value);
		} else {
			return moveTo((CobolVar) value);
		}
	}
	 
	public ICobolVar moveTo(INumericVar value) {
		 return moveTo((NumericVar) value);
	 }
	
	public ICobolVar moveTo(IPicNumEdit value) {
		 return moveTo((PicNumEdit) value);
	}

	public abstract CobolVar moveTo(PicNumEdit p);

	public abstract CobolVar moveTo(PicN p);

	public CobolVar moveTo(NumericVar n) {
		throw new UnsupportedOperationException();
	}

	public CobolVar moveTo(PicX px) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Byte move from the left into the target: a shorter source is space-padded to the target end,
	 * a longer one truncated. Returns this, or the target unchanged when it is final.
	 */
	public CobolVar moveTo(CobolVar cobolVar) {
		if (cobolVar.isFinal) {
			return cobolVar;
		}
		if (this.getLen() < cobolVar.getLen()) {
			this.getMemory().copy(getOffset(), cobolVar.getMemory(), cobolVar.getOffset(), getLen());
			cobolVar.getMemory().fill(cobolVar.getOffset() + getLen(), cobolVar.getEnd(), fill);
		} else {
			this.getMemory().copy(getOffset(), cobolVar.getMemory(), cobolVar.getOffset(), cobolVar.getLen());
		}
		return this;
	}

	public void moveToTable(String str, int [] queue, int [] idxs, int level) {
		new PicX(str).moveToTable(this, queue, idxs, level);
	}

	/**
	 * Moves this value into every element of value: idxs holds the upper bound of each level and
	 * queue is filled level by level, so idxs {2,3} reaches (1,1) through (2,3) in order.
	 * Justification is switched off for each set and restored. intAtNC moves value itself, so it
	 * is left on the last element.
	 */
	public final void moveToTable(CobolVar value, int [] queue, int [] idxs, int level)	{
		if (idxs == null) {
			boolean just = value.isJustified;
			value.isJustified = false;
			value.internalSet(this);
			value.isJustified = just;
		} else {
			int end = idxs[level];
			for (int i = 1; i <= end; i++) {
				queue[level] = i;
				if (level == idxs.length - 1) {
					CobolVar var = value.intAtNC(queue);
					boolean just = var.isJustified;
					var.isJustified = false;
					var.internalSet(this); 
					var.isJustified = just;
				} else {
					moveToTable(value, queue, idxs, level+1);
				}
			}
		}
	}

	/**
	 * Numeric-target variant: the same walk, with this moved into each element.
	 */
	public final void moveToTable(PicN value, int [] queue, int [] idxs, int level) {
		if (idxs == null) {
			boolean just = value.isJustified;
			value.isJustified = false;
			moveTo(value);
			value.isJustified = just;
		} else {
			int end = idxs[level];
			for (int i = 1; i <= end; i++) {
				queue[level] = i;
				if (level == idxs.length - 1) {
					PicN var = (PicN) value.intAtNC(queue);
					boolean just = var.isJustified;
					var.isJustified = false;
					moveTo(var); 
					var.isJustified = just;
				} else {
					moveToTable(value, queue, idxs, level+1);
				}
			}
		}
	}

	/**
	 * SPACE fills the whole table at once; other values go element by element.
	 */
	public final void moveToTable(IPicAnyLength value, int [] queue, int [] idxs, int level) {
		if (getFigurativeType() == FIG_SPACE) {
			((CobolVar) value).setSpace();
		} else {
			moveToTable((CobolVar) value, queue, idxs, level);
		}
	}
	
	public final void setValue(CobolVar v) {
		internalSet(v);
	}
	
	public final void setValue(ICobolVar v) {
		internalSet((CobolVar) v);
	}
	
	abstract void internalSet(CobolVar v);

	public abstract void defaultInitialize();
	
	/**
	 * Copies a clamped range of memFrom to the start of this item without padding; a negative
	 * start becomes 0 and a range past the end is shortened.
	 */
	public CobolVar moveTo(Memory memFrom, int posMemFrom, int lenMemFrom) {
		if (posMemFrom < 0) {
			posMemFrom = 0;
		}
		if (posMemFrom + lenMemFrom > memFrom.length) {
			lenMemFrom = memFrom.length - posMemFrom;
		}
		if (lenMemFrom > 0) {
			getMemory().copy(getOffset(), memFrom, posMemFrom, lenMemFrom);
		}
		return this;
	}

	/**
	 * Figurative fills cover curOffset to getEnd, that is the current element or the active
	 * length.
	 */
	public void setSpace() {
		getMemory().fill(curOffset, getEnd(), fill);
	}

	public void setAllZero() {
		getMemory().fill(curOffset, getEnd(), EncBytes.C_0);
	}

	/**
	 * One 0 digit followed by spaces.
	 */
	public void setZero() {
		Memory mem = getMemory();
		mem.put(curOffset, EncBytes.C_0);
		mem.fill(curOffset+1, getEnd(), fill);
	}

	public void setLowValues() {
		getMemory().fill(curOffset, getEnd(), (byte)0);
	}

	public void setHighValues() {
		// Byte -1 is 0xFF.
		getMemory().fill(curOffset, getEnd(), (byte)-1);
	}

	public final int getOffset()  {
		return curOffset; 
	}
	
	/**
	 * Element offset without cloning or moving the item, under the same bound rules as intAt;
	 * dynamic tables go through intDyAt, which creates a missing occurrence.
	 */
	public int getOffset(int queue) {
		int [] qq = {queue};
		if (inDynamicTable) {
			return intDyAt(new int [] {queue}).getOffset();
		} else {
			int off = offset;
			if (dependingOn != null) {
				dimensions[0] = dependingOn.toint();
				if (arrayCheck == 1 && (queue < 1 || queue > maxDimension)) {
					throw indexOutOfBounds(queue);
				} else if (arrayCheck == -1 && (queue < 1 || queue > maxDimension)) {
					Factory.log(getMsgIndexOutOfBound(qq));
				}
				return off + getOffsetIncr(queue - 1, 0);
			} else {
				if (arrayCheck == 1 && (queue < 1 || queue > dimensions[0])) {
					throw indexOutOfBounds(queue);
				} else if (arrayCheck == -1 && (queue < 1 || queue > dimensions[0])) {
					Factory.log(getMsgIndexOutOfBound(qq));
				}
				return off + getOffsetIncr(queue - 1, 0);
			}
		}
	}
	
	/**
	 * Byte distance of i whole elements of dimension dim.
	 */
	protected int getOffsetIncr(int i, int dim) {
		return i * dimensionsSize[dim];
	}
	
	/**
	 * Sum over all dimensions: strides {40,8} and queue {2,3} give 1*40 + 2*8 = 56.
	 */
	protected int getOffsetIncr(int [] queue) {
		int incr = 0;
		for (int i = 0; i < dimensions.length; i++) {
			incr += (queue[i] - 1) * dimensionsSize[i];
		}
		return incr;
	}

	/**
	 * Multi-subscript offset, checked like intAt but without cloning.
	 */
	public int getOffset(int [] queue) {
		if (inDynamicTable) {
			return intDyAt(queue).getOffset();
		} else {
			int off = offset;
			if (dependingOn != null) {
				dimensions[0] = dependingOn.toint();
				if (arrayCheck == 1 && (queue[0] < 1 || queue[0] > maxDimension)) {
					throw indexOutOfBounds(queue);
				} else if (arrayCheck == -1 && (queue[0] < 1 || queue[0] > maxDimension)) {
					Factory.log(getMsgIndexOutOfBound(queue));
				}
				off += getOffsetIncr(queue);
				for (int i = 1; i < dimensions.length; i++) {
					if (arrayCheck == 1 && (queue[i] < 1 || queue[i] > dimensions[i])) {
						throw indexOutOfBounds(queue);
					} else if (arrayCheck == -1 && (queue[i] < 1 || queue[i] > dimensions[i])) {
						Factory.log(getMsgIndexOutOfBound(queue));
					}
				}
			} else {
				off += getOffsetIncr(queue);
				for (int i = 0; i < dimensions.length; i++) {
					if (arrayCheck == 1 && (queue[i] < 1 || queue[i] > dimensions[i])) {
						throw indexOutOfBounds(queue);
					} else if (arrayCheck == -1 && (queue[i] < 1 || queue[i] > dimensions[i])) {
						Factory.log(getMsgIndexOutOfBound(queue));
					}
				}
			}
			return off;
		}
	}
	/**
	 * 0 for an item with no memory bound.
	 */
	public int getLength() {
		if (getMemory() == null) {
			return 0;
		}
		return getLen();
	}

	public int getMemoryLength() {
		Memory memory = null;
		if ((memory = getMemory()) == null) {
			return 0;
		}
		return memory.length;
	}

	public String getName() { 
		return name; 
	}

	public String getLinkName() {
		return linkName; 
	}

	public CobolVar getParent()	{ 
		return parent; 
	}

	public ICobolVar getIParent()	{
		return parent; 
	}
		
	public Enumeration getChildren() {
		if (children != null) {
			return children.elements();
		} else {
			return new VoidEnumeration();
		}
	}	

	public Enumeration getRedefines() {
		if (redefines != null) {
			return redefines.elements();
		} else {
			return new VoidEnumeration();
		}
	}	

	public boolean isInteger() { 
		return false; 
	}

	public boolean isPositive()	{ 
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
	 * True when every active byte is 0; an empty range counts as low value.
	 */
	public boolean isLowValue()	{
		Memory myMem = getMemory();
		int off = getOffset();
		int end = getEnd();
		for (int i = off; i < end; i++) {
			if (myMem.get(i) != 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True when every active byte is 0xFF; an empty range counts as high value.
	 */
	public boolean isHighValue() {
		Memory myMem = getMemory();
		int off = getOffset();
		int end = getEnd();
		for (int i = off; i < end; i++) {
			if (myMem.get(i) != -1) {
				return false;
			}
		}
		return true;
	}

	protected abstract int getCategory();

	/**
	 * Entries are tried in order and the first that applies stops the scan, except TO_DEFAULT,
	 * which initializes and carries on so a later category entry can overwrite it. A matching
	 * category with no value falls back to the initial value, and no values at all mean default
	 * initialization.
	 */
	protected final void initialize(int [] categories, CobolVar [] values) {
		if (categories == ALL_TO_VALUE_CAT && initialValue != null) {
			setInitialValue();
			return;
		}
		if (values == null) {
			defaultInitialize();
		} else {
			int cat = getCategory();
			for (int j = 0; j < categories.length; j++) {
				if (categories[j] == ALL_TO_VALUE) {
					if (initialValue != null) {
						initialValue.moveTo(this);
						break;
					}
				} else if (categories[j] == cat) {
					if (values[j] != null) {
						values[j].moveTo(this);
						break;
					} else if (initialValue != null) {
						initialValue.moveTo(this);
						break;
					}
				} else if (categories[j] == TO_DEFAULT) {
					defaultInitialize();
				}
			}
		}
	}
																														
	/**
	 * Empties dynamic storage: a table clears the occurrences curBackup selects, or all when null,
	 * and recurses into children. An elementary item inside a dynamic table with a full subscript
	 * resets just that existing occurrence to its value; a shorter subscript drops the selected
	 * occurrences from the nearest ancestor table.
	 */
	public void dynInitialize(int [] curBackup) {
		if (dyMem != null) {
			dyMem.initialize(curBackup);
		}
		if (children != null && children.size() > 0) {
			for (Enumeration e = children.elements(); e.hasMoreElements(); ) {
				((CobolVar)e.nextElement()).dynInitialize(curBackup);
			}
		} else {
			int [] dims;			
			if ((dims = getDimensions()) != null && curBackup != null && curBackup.length >= dims.length - 1){
				CobolVar v = parent;
				while (v != null) {
					if (v.dyMem != null) {
						if (dims.length == curBackup.length) {
							Element elem = get(v.dyMem.memory, 0, curBackup, false);
							if (elem != null) {
								MemMan memory = elem.obj;
								try {
									CobolVar cv = (CobolVar)clone();
									cv.curIdxs = curBackup;
									cv.memory = memory;
									cv.curOffset = offset;
									cv.updateEnd();
									cv.initialize(ALL_TO_VALUE_CAT, null);
								} catch (CloneNotSupportedException cnse) {
								}
							}
						} else {
							v.dyMem.initialize(v.dyMem.memory, 0, curBackup);
						}
						break;
					}
					v = v.parent;
				}
			}
		}		
	}

	public void initialize(int [] categories, ICobolVar [] init, boolean last) {
		initialize(categories, (CobolVar []) init, last);
	}

	public void initialize() {
		initialize(null, null, false);
	}

	/**
	 * INITIALIZE: dynamic tables and items inside them go to dynInitialize, elementary items apply
	 * the categories, and groups recurse into children. Tables are walked over every occurrence,
	 * up to the saved maximum for depending tables; inside a subscripted view the child's next
	 * level is iterated after curIdxs.
	 */
	public void initialize(int [] categories, CobolVar [] values, boolean screenItem) {
		if (dyMem != null) {
			dynInitialize(curIdxs);
			return;
		}
		int size;
		if ((children == null) || 
			((size = children.size()) == 0))	{
			initialize(categories, values);
			return;
		}
		if (inDynamicTable) {
			dynInitialize(curIdxs);
			return;
		} else {
			for (int k = 0; k < size; k++) {
				CobolVar child = (CobolVar)children.elementAt(k);
				// Unnamed elementary fillers are skipped unless screenItem; the identity test
				// works because the constructors store the FILLER constant itself.
				if (screenItem || (child.children != null && child.children.size() > 0) || 
					child.getName() != FILLER) {
					if (curIdxs == null) {
						if (child.dyMem != null) {
							child.dynInitialize(null);							
						} else if (child.dimensions != null) {
							int [] index = new int [1];
							int maxDim = (child.dependingOn != null) ? child.maxDimension :
								child.dimensions[0];
							for (index[0] = 1; index[0] <= maxDim; index[0]++) {
								// atNoClone moves the child itself, which is left on the last
								// occurrence.
								child.atNoClone(index).initialize(categories, values, screenItem);
							}
						} else {
							child.initialize(categories, values, screenItem);
						}
					} else {
						int length = curIdxs.length;
						if (child.dimensions != null && child.dimensions.length > length) {
							int [] index = new int [length+1];
							Factory.myArraycopy(curIdxs, 0, index, 0, length);
							for (index[length] = 1; index[length] <= child.dimensions[length]; index[length]++) {
								child.atNoClone(index).initialize(categories, values, screenItem);								
							}
						} else {
							child.atNoClone(curIdxs).initialize(categories, values, screenItem);
						}
					}
				}
			}
		}
	}


	/**
	 * Counts in the decoded text using only the first character of id: ALL counts every match,
	 * LEADING the run at the start, UNTIL_FIRST the characters before the first match. For AAB A
	 * with A, ALL gives 3 and LEADING 2; UNTIL_FIRST with B gives 2. An empty id counts 0, or the
	 * whole length for UNTIL_FIRST.
	 */
	public int examine(CobolVar id, int type) {
		String sep = id.basicToString();
		int sepLen = sep.length();
		boolean start0 = (sepLen == 0);
		char toCheckC = (start0) ? 0 :  sep.charAt(0);

		char [] chars = basicToString().toCharArray();

		int at = 0;
		switch (type) {
		case EXAM_ALL: 
			if (!start0) {
				for (int i = 0; i < chars.length; i++) {
					if (chars[i] == toCheckC) {
						at++;
					}
				}
			}
			break;
		case EXAM_LEADING:
			if (!start0) {
				for (int i = 0; i < chars.length; i++) {
					if (chars[i] == toCheckC) {
						at++;
					} else {
						break;
					}
				}
			}
			break;
		case EXAM_FIRST: 
			break;
		case EXAM_UNTIL_FIRST:
			if (start0) {
				at = chars.length;
			} else {
				for (int i = 0; i < chars.length; i++) {
					if (chars[i] != toCheckC) {
						at++;
					} else {
						break;
					}
				}
			}
			break;
		}
		return at;
	}
	
	/**
	 * Replacing form: matched characters become the first character of metaId, or NUL when it is
	 * empty, and the text is written back through set(String). The count grows only when replace
	 * is true; FIRST changes one character and counts nothing.
	 */
	public int examine(CobolVar id, CobolVar metaId, int type, boolean replace) {
		String sep = id.basicToString();
		int sepLen = sep.length();
		boolean start0 = (sepLen == 0);
		char toCheckC = (start0) ? 0 :  sep.charAt(0);

		String meta = metaId.basicToString();
		int metaLen = meta.length();
		char metaC = (metaLen > 0) ? meta.charAt(0) : 0;

		char [] chars = basicToString().toCharArray();

		int at = 0;
		switch (type) {
		case EXAM_ALL: 
			if (!start0) {
				for (int i = 0; i < chars.length; i++) {
					if (chars[i] == toCheckC) {
						chars[i] = metaC;
						if (replace) at++;
					}
				}
			}
			break;
		case EXAM_LEADING:
			if (!start0) {
				for (int i = 0; i < chars.length; i++) {
					if (chars[i] == toCheckC) {
						chars[i] = metaC;
						if (replace) at++;
					} else {
						break;
					}
				}
			}
			break;
		case EXAM_FIRST: 
			if (!start0) {
				for (int i = 0; i < chars.length; i++) {
					if (chars[i] == toCheckC) {
						chars[i] = metaC;
						break;
					}
				}
			}
			break;
		case EXAM_UNTIL_FIRST:
			if (start0) {
				for (int i = 0; i < chars.length; i++) {
					chars[i] = metaC;
				}
				if (replace) at = chars.length;
			} else {
				for (int i = 0; i < chars.length; i++) {
					if (chars[i] != toCheckC) {
						chars[i] = metaC;
						if (replace) at++;
					} else {
						break;
					}
				}
			}
			break;
		}
		set(new String(chars));
		return at;
	}

	/**
	 * Byte form of examine over the active bytes, comparing single bytes with no decoding.
	 */
	public int examineByte(CobolVar id, int type) {
		boolean start0 = (id.getLen() == 0);
		byte toCheckC = (start0) ? 0 : id.getMemory().get(id.getOffset());
		int off = getOffset();
		int end = getEnd();
		Memory mem = getMemory();

		int at = 0;
		switch (type) {
		case EXAM_ALL: 
			if (!start0) {
				for (int i = off; i < end; i++) {
					if (mem.get(i) == toCheckC) {
						at++;
					}
				}
			}
			break;
		case EXAM_LEADING:
			if (!start0) {
				for (int i = off; i < end; i++) {
					if (mem.get(i) == toCheckC) {
						at++;
					} else {
						break;
					}
				}
			}
			break;
		case EXAM_FIRST: 
			break;
		case EXAM_UNTIL_FIRST:
			if (start0) {
				at = end - off;
			} else {
				for (int i = off; i < end; i++) {
					if (mem.get(i) != toCheckC) {
						at++;
					} else {
						break;
					}
				}
			}
			break;
		}
		return at;
	}

	/**
	 * Byte form of the replacing examine, writing straight into memory.
	 */
	public int examineByte(CobolVar id, CobolVar metaId, int type, boolean replace) {
		boolean start0 = (id.getLen() == 0);
		byte toCheckC = (start0) ? 0 : id.getMemory().get(id.getOffset());
		byte metaC = (metaId.getLen() > 0) ? metaId.getMemory().get(metaId.getOffset()) : 0;
		int off = getOffset();
		int end = getEnd();
		Memory mem = getMemory();

		int at = 0;
		switch (type) {
		case EXAM_ALL: 
			if (!start0) {
				for (int i = off; i < end; i++) {
					if (mem.get(i) == toCheckC) {
						mem.put(i, metaC);
						if (replace) at++;
					}
				}
			}
			break;
		case EXAM_LEADING:
			if (!start0) {
				for (int i = off; i < end; i++) {
					if (mem.get(i) == toCheckC) {
						mem.put(i, metaC);
						if (replace) at++;
					} else {
						break;
					}
				}
			}
			break;
		case EXAM_FIRST: 
			if (!start0) {
				for (int i = off; i < end; i++) {
					if (mem.get(i) == toCheckC) {
						mem.put(i, metaC);
						break;
					}
				}
			}
			break;
		case EXAM_UNTIL_FIRST:
			if (start0) {
				for (int i = off; i < end; i++) {
					mem.put(i, metaC);
				}
				if (replace) at = end - off;
			} else {
				for (int i = off; i < end; i++) {
					if (mem.get(i) != toCheckC) {
						mem.put(i, metaC);
						if (replace) at++;
					} else {
						break;
					}
				}
			}
			break;
		}
		return at;
	}

	/**
	 * Every clause adds to the same counter.
	 */
	public void inspect(NumericVar id, int [] types, CobolVar [] searches, 
						CobolVar [] imps, CobolVar [] exps) {
		NumericVar [] ids = new NumericVar[searches.length];
		for (int i = 0; i < searches.length; i++) {
			ids[i] = id;
		}
		inspect(ids, types, searches, imps, exps, null);
	}

	public void inspect(NumericVar id, int [] types, CobolVar [] searches, 
						CobolVar [] imps, CobolVar [] exps, boolean [] first) {
		NumericVar [] ids = new NumericVar[searches.length];
		for (int i = 0; i < searches.length; i++) {
			ids[i] = id;
		}
		inspect(ids, types, searches, imps, exps, first);
	}

	
	/**
	 * INSPECT TALLYING on decoded text. At each position clauses are tried in order and the first
	 * that matches counts once; a multi-character match skips past its characters. BEFORE limits
	 * are where the delimiter starts, AFTER limits its last character, and positions must lie
	 * strictly between. stops makes LEADING demand a run from the AFTER point: in AABA, LEADING A
	 * counts 2, since the last A is not where the run would continue.
	 */
	public void inspect(NumericVar[] id, int [] types, CobolVar [] searches, 
						CobolVar [] imps, CobolVar [] exps, 
						boolean [] first) {
		String str = basicToString();
		char [] chars = str.toCharArray();
		int [] idx = new int[id.length];
		boolean matched;

		int [] stops = new int[searches.length];
		String [] srchs = new String[searches.length];
		int [] iimps = new int[imps.length];
		int [] iexps = new int[exps.length];

		for (int i = 0; i < searches.length; i++) {
			stops[i] = 0;
			boolean isF = (first != null) && first[i];
			srchs[i] = myToString(searches[i]);
			iimps[i] = beforeIndex(str, myToString(imps[i]), isF);
			iexps[i] = afterIndex(str, myToString(exps[i]), isF);
		}
		for (int i = 0; i < chars.length; i++) {
			matched = false;
			for (int j = 0; j < searches.length && !matched; j++) {
				if (types[j] != INSP_CHARACTERS) {
					if (srchs[j].length() > 0) {
						matched = i < iimps[j] && i > iexps[j];
						if (matched) {
							int k = i;
							int max = srchs[j].length();
							for (int l = 0; l < max && matched; l++) {
								matched = (matched && k < chars.length) &&
									chars[k] == srchs[j].charAt(l);
								if (types[j] == INSP_LEADING) {
									matched = (matched && 
											   k == iexps[j] + 1 + stops[j]++);
								}
								k++;	
							}
							if (matched) {
								i = k - 1;
							}
						}
					}
				} else {
					// CHARACTERS counts each position inside the limits.
					matched = i < iimps[j] && i > iexps[j];
				}
				if (matched) {
					idx[j]++;
				}
			}

		}
		updateInspectCounters(id, idx);
	}

	public void inspectByte(NumericVar id, int [] types, CobolVar [] searches, 
							CobolVar [] imps, CobolVar [] exps, boolean [] first) {
		NumericVar [] ids = new NumericVar[searches.length];
		for (int i = 0; i < searches.length; i++) {
			ids[i] = id;
		}
		inspectByte(ids, types, searches, imps, exps, first);
	}
	
	/**
	 * Byte form over absolute offsets; without BEFORE the limit is the end, without AFTER it is
	 * the start minus one.
	 */
	public void inspectByte(NumericVar[] id, int [] types, CobolVar [] searches, 
							CobolVar [] imps, CobolVar [] exps, boolean [] first) {
		ByteBuffer memory = new ByteBuffer(getMemory(), getOffset(), getEnd());
		int [] idx = new int[id.length];
		int [] stops = new int[searches.length];

		ByteBuffer [] srchs = new ByteBuffer[searches.length];
		int [] iimps = new int[imps.length];
		int [] iexps = new int[exps.length];

		for (int i = 0; i < searches.length; i++) {
			stops[i] = 0;
			boolean isF = (first != null) && first[i];
			if (searches[i] != null) {
				srchs[i] = new ByteBuffer(searches[i].getMemory(), searches[i].getOffset(), searches[i].getEnd());
			} else {
				srchs[i] = null;
			}
			if (imps[i] != null) {
				iimps[i] = beforeIndex(memory, 
									   new ByteBuffer(imps[i].getMemory(), imps[i].getOffset(), imps[i].getEnd()), isF);
			} else {
				iimps[i] = memory.end;
			}
			if (exps[i] != null) {
				iexps[i] = afterIndex(memory, 
									  new ByteBuffer(exps[i].getMemory(), exps[i].getOffset(), exps[i].getEnd()), isF);
			} else {
				iexps[i] = memory.offs - 1;
			}
		}
		for (int o1 = memory.offs; o1 < memory.end; o1++) {
			boolean matched = false;
			for (int j = 0; j < searches.length && !matched; j++) {
				if (types[j] != INSP_CHARACTERS) {
					// An empty search operand matches nothing.
					if (srchs[j].end > srchs[j].offs) {
						matched = o1 < iimps[j] && o1 > iexps[j];
						if (matched) {
							int o2 = o1;
							for (int l = srchs[j].offs; l < srchs[j].end && matched; l++) {
								matched = o2 < memory.end && memory.buf.get(o2) == srchs[j].buf.get(l);
								if (types[j] == INSP_LEADING) {
									matched = matched && 
										o2 == iexps[j] + 1 + stops[j]++;
								}
								o2++;
							}
							if (matched) {
								o1 = o2 - 1;
							}
						}
					}
				} else {
					matched = o1 < iimps[j] && o1 > iexps[j];
				}
				if (matched) {
					idx[j]++;
				}
			}
		}
		updateInspectCounters(id, idx);
	}

	/* Consecutive entries sharing the same counter are summed before the counter is updated. */
	private static void updateInspectCounters(NumericVar [] ids, int [] counts) {
		// Example: counters {A,A,B} with counts {1,2,4} add 3 to A and 4 to B; a counter that
		// appears again later is updated again from its current value.
		if (ids.length > 0) {
			NumericVar id = ids[0];
			int count = counts[0];
			for (int i = 1; i < ids.length; i++) {
				if (ids[i] == id) {
					count += counts[i];
				} else {
					id.set(count + id.toint());
					id = ids[i];
					count = counts[i];
				}
			}
			id.set(count + id.toint());
		}
	}

	public final void inspect(NumericVar id, CobolVar search) {
		inspectTrailing(id, search, null, null, false);		
	}
	
	/**
	 * TALLYING FOR TRAILING: the search must be one character, else error 10; the counter grows by
	 * the run of that character ending just before the BEFORE delimiter, or at the end. AB
	 * followed by two spaces, searched for a space, adds 2.
	 */
	public final void inspectTrailing(NumericVar id, CobolVar search, CobolVar imps, CobolVar exps, boolean first) {
		String sep = myToString(search);
		if (sep.length() != 1) {
			throw new VelteraRuntimeException(10, sep);
		}
		char c = sep.charAt(0);
		int cc = id.toint();
		String str = basicToString();
		char [] chars = str.toCharArray();
		int i = beforeIndex(str, myToString(imps), false) - 1;
		while (i >= 0 && chars[i--] == c)	{
			cc++;
		}
		id.set(cc);
	}

	public final void inspectByte(NumericVar id, CobolVar search) {
		inspectByteTrailing(id, search, null, null, false);
	}

	/**
	 * Byte form; the search must be exactly one byte.
	 */
	public final void inspectByteTrailing(NumericVar id, CobolVar search, 
										  CobolVar imps, CobolVar exps, boolean first) {
		ByteBuffer memory = new ByteBuffer(getMemory(), getOffset(), getEnd());
		if (search.getLen() != 1) {
			throw new VelteraRuntimeException(10, search.toString());
		}
		byte srch = search.getMemory().get(search.getOffset());
		int cc = id.toint();
		
		int imp;
		if (imps != null) {
			imp = beforeIndex(memory, 
							  new ByteBuffer(imps.getMemory(), imps.getOffset(), imps.getEnd()), false);
		} else {
			imp = memory.end;
		}
		int i = imp-1;
		while (i >= memory.offs && memory.buf.get(i-- ) == srch) {
			cc++;
		}
		id.set(cc);
	}

	public void inspect(int [] types, CobolVar [] searches, 
						CobolVar [] replaces, CobolVar [] imps, CobolVar [] exps) {
		inspect(types, searches, replaces, imps, exps, null);
	}

	/**
	 * INSPECT REPLACING: texts and limits of every clause are computed on the original text, then
	 * applied in one pass.
	 */
	public void inspect(int [] types, CobolVar [] searches, 
						CobolVar [] replaces, CobolVar [] imps, CobolVar [] exps, 
						boolean [] first) {
		String str = basicToString();
		char [] chars = str.toCharArray();
		String [] srchs = new String[searches.length];
		String [] replace = new String[replaces.length];
		int [] iimps = new int[imps.length];
		int	[] iexps = new int[exps.length];

		for (int i = 0; i < searches.length; i++) {
			srchs[i] = myToString(searches[i]);
			replace[i] = myToString(replaces[i]);
			boolean isF = (first != null) && (first[i]);
			iimps[i] = beforeIndex(str, myToString(imps[i]), isF);
			iexps[i] = afterIndex(str, myToString(exps[i]), isF);
		}
		inspect(chars, types, srchs, replace, iimps, iexps, first);
	}

	/**
	 * Byte form; a clause whose replacement length differs from its search length, other than a
	 * single byte, raises error 10 with that replacement's text.
	 */
	public void inspectByte(int [] types, CobolVar [] searches, 
							CobolVar [] replaces, CobolVar [] imps, CobolVar [] exps, 
							boolean [] first) {
		ByteBuffer memory = new ByteBuffer(getMemory(), getOffset(), getEnd());
		ByteBuffer [] srchs = new ByteBuffer[searches.length];
		ByteBuffer [] replace = new ByteBuffer[replaces.length];
		int [] iimps = new int[imps.length];
		int [] iexps = new int[exps.length];

		for (int i = 0; i < searches.length; i++) {
			boolean isF = (first != null) && first[i];
			srchs[i] = searches[i] != null ?
				new ByteBuffer(searches[i].getMemory(), searches[i].getOffset(), searches[i].getEnd()) : null;
			replace[i] = replaces[i] != null ?
				new ByteBuffer(replaces[i].getMemory(), replaces[i].getOffset(), replaces[i].getEnd()) : null;
			if (imps[i] != null) {
				iimps[i] = beforeIndex(memory, 
									   new ByteBuffer(imps[i].getMemory(), imps[i].getOffset(), imps[i].getEnd()), isF);
			} else {
				iimps[i] = memory.end;
			}
			if (exps[i] != null) {
				iexps[i] = afterIndex(memory, 
									  new ByteBuffer(exps[i].getMemory(), exps[i].getOffset(), exps[i].getEnd()), isF);
			} else {
				iexps[i] = memory.offs - 1;
			}
		}
		
		int idxErrReplace = inspectByte(memory, types, srchs, replace, iimps, iexps, first);
		if (idxErrReplace >= 0) {
			throw new VelteraRuntimeException(10, replaces[idxErrReplace].toString());
		}
	}

	/**
	 * Re-encodes and writes without space-filling against the maximum length, so bytes past the
	 * new text keep their old content.
	 */
	protected void setInspectReplacingValue(char [] tmp) {
		try {
			byte [] bb = new String(tmp).getBytes(encoding);
			set(bb, 0, bb.length, getMaxLength(), false);
		} catch (UnsupportedEncodingException ue) {
			throw new VelteraRuntimeException(ue);
		}
	}
		
	/**
	 * Fast TALLYING for one clause without BEFORE or AFTER: CHARACTERS adds the active length,
	 * other kinds count non-overlapping matches, and a null or empty search adds nothing.
	 * numEquals counts compared bytes, which holds LEADING to a run from the start.
	 */
	public final void inspectByteOpt(NumericVar id, int type, CobolVar search) {
		Memory mem = getMemory();
		int off = getOffset();
		int end = getEnd();
		int cc = 0;
		int i, k;
		int numEquals = 0;
		Memory memi;
		int srchC, srchO, srchEnd;
		if (search != null) {
			memi = search.getMemory();
			srchC = search.getOffset();
			srchEnd = search.getEnd();
		} else {
			memi = null;
			srchC = 0;
			srchEnd = 0;
		}

		if (type == INSP_CHARACTERS) {
			cc += end - off;
		} else if (srchEnd > srchC) {
			for (i = off; i < end; i++) {
				boolean needToCheck = true;
				k = i;
				srchO = srchC;
				while (srchO < srchEnd && needToCheck) {
					needToCheck = (needToCheck && k < end) &&
						mem.get(k) == memi.get(srchO);
					if (type == INSP_LEADING) {
						needToCheck = (needToCheck && 
									   k == off + numEquals++);
					}
					k++;
					srchO++;
				}
				if (needToCheck) {
					i = k - 1;
					cc++;
				}
			}
		}
		id.set(cc + id.toint());
	}

	/**
	 * Fast REPLACING for one clause without phrases. A one-byte replacement overwrites each
	 * matched position, srchL bytes, with that byte; a longer one must equal the search length,
	 * else error 10. FIRST stops after one replacement, and the final i-- offsets the loop
	 * increment after i ran past the replaced bytes.
	 */
	public final void inspectByteOpt(int type, CobolVar search, CobolVar replace) {
		Memory mem = getMemory();
		int off = getOffset();
		int end = getEnd();
		int i, repO, repEnd, repL;
		int srchC, srchO, srchEnd, srchL;
		Memory memi;
		if (search != null) {
			memi = search.getMemory();
			srchC = search.getOffset();
			srchEnd = search.getEnd();
			srchL = srchEnd - srchC;
		} else {
			memi = null;
			srchC = 0;
			srchEnd = 0;
			// without a search item a single character is replaced
			srchL = 1;
		}
		Memory mem2;
		if (replace != null) {
			mem2 = replace.getMemory();
			repO = replace.getOffset();
			repEnd = replace.getEnd();
			repL = repEnd - repO;
		} else {
			mem2 = null;
			repO = 0;
			repEnd = 0;
			repL = 0;
		}

		int k;
		int numEquals = 0;
		for (i = off; i < end; i++) {
			boolean needToCheck = true;
			k = i;
			if (type != INSP_CHARACTERS) {
				srchO = srchC;
				while (srchO < srchEnd && needToCheck) {
					needToCheck = (needToCheck && k < end) &&
						mem.get(k) == memi.get(srchO);
					if (type == INSP_LEADING) {
						needToCheck = (needToCheck && 
									   k == off + numEquals++);
					}
					srchO++;
					k++;
				}
			}
			if (needToCheck) {
				if (repL == 1) {
					for (k = 0; k < srchL; k++) {
						mem.put(i, mem2.get(repO));
						i++;
					}
				} else {
					if (search == null || srchL != repL) {
						throw new VelteraRuntimeException(10, replace.toString());
					}
					for (k = repO; k < repEnd; k++) {
						mem.put(i, mem2.get(k));
						i++;
					}
				}
				if (type == INSP_FIRST)	{
					break;
				}
				i--;
			}
		}
	}

	/**
	 * Byte conversion: each byte equal to the k-th search byte becomes the k-th replacement byte,
	 * or the first one when the replacement is a single byte. Search abc with xyz turns cab into
	 * zxy. A replacement longer than one byte must match the search length, else error 10.
	 */
	public final void inspectByteOpt(CobolVar search, CobolVar replace) {
		Memory memi = search.getMemory();
		int srchC = search.getOffset();
		int srchEnd = search.getEnd();
		int srchL = srchEnd - srchC;
		Memory mem2 = replace.getMemory();
		int repC = replace.getOffset();
		int repEnd = replace.getEnd();
		int repL = repEnd - repC;

		if (repL > 1 && srchL != repL) {
			throw new VelteraRuntimeException(10, replace.toString());
		}

		Memory mem = getMemory();
		int off = getOffset();
		int end = getEnd();

		int i;
		int k;
		for (i = off; i < end; i++) {
			k = 0;
			while (k < srchL) {
				if (mem.get(i) == memi.get(k + srchC)) {
					if (k < repL) {
						mem.put(i, mem2.get(k + repC));
					} else if (repL > 0) {
						mem.put(i, mem2.get(repC));
					}
					break;
				} 
				k++;
			}
		}
	}

	/**
	 * Applies REPLACING clauses to chars, the first matching clause winning at each position. A
	 * one-character replacement is repeated over the matched length; otherwise its length must
	 * equal the search length or error 10 is raised. ABAB with ALL AB BY XY gives XYXY, and BY X
	 * gives XXXX. check[j] switches FIRST off after its first full match.
	 */
	private void inspect(char [] chars, int [] types, String [] searches, String [] replace, 
						 int [] iimps, int [] iexps, boolean [] first) {
		int [] stops = new int[searches.length];
		boolean [] check = new boolean[searches.length];
		for (int i = 0; i < stops.length; i++) {
			stops[i] = 0;
			check[i] = true;
		}

		boolean matched;
		for (int i = 0; i < chars.length; i++) {
			matched = false;
			for (int j = 0; j < searches.length && !matched; j++) {
				matched = i < iimps[j] && i > iexps[j];
				int k = i;
				int srchLen = 0;
				if (matched && types[j] != INSP_CHARACTERS) {
					int l = 0;
					srchLen = searches[j].length();
					while (l < srchLen && matched) {
						matched = (matched && k < chars.length) &&
							chars[k] == searches[j].charAt(l);
						if (types[j] == INSP_LEADING) {
							matched = (matched && 
									   k == iexps[j] + 1 + stops[j]++);
						} else if (types[j] == INSP_FIRST) {
							matched = matched && check[j];
						}
						l++;
						k++;	
					}
					if (types[j] == INSP_FIRST && l == srchLen && matched) {
						check[j] = false;
					}
				}

				if (matched) {
					// A missing search operand, as with CHARACTERS, replaces one character per
					// position.
					if (searches[j] == null) {
						srchLen = 1;
					}
					if (replace[j].length() != 1) {
						if (srchLen != replace[j].length()) {
							throw new VelteraRuntimeException(10, replace[j]);
						}
						for (int q = 0; q < srchLen; q++) {
							chars[i] = replace[j].charAt(q);
							i++;
						}
						i--;
					} else {
						for (int q = 0; q < srchLen; q++) {
							chars[i] = replace[j].charAt(0);
							i++;	
						}
						i--;
					}
				}
			}
		}
		setInspectReplacingValue(chars);
	}

	/**
	 * Byte form; returns the index of the first clause whose replacement length cannot be applied,
	 * or -1. Bytes replaced before that clause was reached stay changed.
	 */
	private int inspectByte(ByteBuffer mem, int [] types, ByteBuffer [] memi, ByteBuffer [] mem2, 
							int [] iimps, int [] iexps, boolean [] first) {
		int [] stops = new int[memi.length];
		boolean [] check = new boolean[memi.length];
		for (int i = 0; i < stops.length; i++) {
			stops[i] = 0;
			check[i] = true;
		}

		boolean matched;
		for (int i = mem.offs; i < mem.end; i++) {
			matched = false;
			for (int j = 0; j < memi.length && !matched; j++) {
				matched = i < iimps[j] && i > iexps[j];
				int k = i;
				if (matched && types[j] != INSP_CHARACTERS) {
					int l = memi[j].offs;
					while (l < memi[j].end && matched) {
						matched = (matched && k < mem.end) &&
							mem.buf.get(k) == memi[j].buf.get(l);
						if (types[j] == INSP_LEADING) {
							matched = (matched && 
									   k == iexps[j] + 1 + stops[j]++);
						} else if (types[j] == INSP_FIRST) {
							matched = matched && check[j];
						}
						l++;
						k++;	
					}
					if (types[j] == INSP_FIRST && l == memi[j].end && matched) {
						check[j] = false;
					}
				}

				if (matched) {
					if (mem2[j].len != 1) {
						if (memi[j] == null || memi[j].len != mem2[j].len) {
							return j;
						}
						for (int q = mem2[j].offs; q < mem2[j].end; q++) {
							mem.buf.put(i, mem2[j].buf.get(q));
							i++;
						}
						i--;
					} else {
						int count = memi[j] == null ? 1 : memi[j].len;
						for (int q = 0; q < count; q++) {
							mem.buf.put(i, mem2[j].buf.get(mem2[j].offs));
							i++;	
						}
						i--;
					}
				}
			}
		}
		return -1;
	}

	public final void inspect(CobolVar search, CobolVar replace) {
		inspectTrailing(search, replace, null, null, false); 
	}
	
	/**
	 * REPLACING TRAILING: one-character search and replacement only, else error 10; the run of
	 * that character ending before the BEFORE delimiter is replaced.
	 */
	public final void inspectTrailing(CobolVar search, CobolVar replace, CobolVar imps, CobolVar exps, boolean first) {
		String srch = myToString(search);
		String repl = myToString(replace);
		if (srch.length() == 1 && repl.length() == 1) {
			char c = srch.charAt(0);
			char r = repl.charAt(0);
			String str = basicToString();
			char [] chars = str.toCharArray();
			int i = beforeIndex(str, myToString(imps), false) - 1;
			while (i >= 0 && chars[i] == c) {
				chars[i--] = r;
			}
			setInspectReplacingValue(chars);
			return;
		}
		throw new VelteraRuntimeException(10, repl);
	}

	public final void inspectByte(CobolVar search, CobolVar replace) {
		inspectByteTrailing(search, replace, null, null, false);
	}

	/**
	 * Byte form; the first bytes of both operands are read before their lengths are checked.
	 */
	public final void inspectByteTrailing(CobolVar search, CobolVar replace, 
										  CobolVar imps, CobolVar exps, boolean first) {
		byte srch = search.getMemory().get(search.getOffset());
		byte repl = replace.getMemory().get(replace.getOffset());
		if (search.getLen() == 1 && replace.getLen() == 1) {
			ByteBuffer memory = new ByteBuffer(getMemory(), getOffset(), getEnd());
			int imp;
			if (imps != null) {
				imp = beforeIndex(memory, 
								  new ByteBuffer(imps.getMemory(), imps.getOffset(), imps.getEnd()), false);
			} else {
				imp = memory.end;
			}
			int i = imp - 1;
			while (i >= memory.offs && memory.buf.get(i) == srch) {
				memory.buf.put(i--, repl);
			}
			return;
		}
		throw new VelteraRuntimeException(10, replace.toString());
	}

	public void inspect(CobolVar search, CobolVar replace, 
						CobolVar imps, CobolVar exps) {
		inspect(search, replace, imps, exps, false);
	}

	public void inspect(CobolVar search, CobolVar replace, 
						CobolVar imps, CobolVar exps, boolean first) {
		inspect(search, replace, imps, exps, first, false);
	}
	
	/**
	 * Transform allows search and replacement of different lengths.
	 */
	public void transform(CobolVar search, CobolVar replace) {	
		inspect(search, replace, null, null, false, true);
	}

	/**
	 * Character conversion: each character inside the limits that equals srch[j] becomes repl[j],
	 * or repl[0] when the replacement is shorter, the first matching j winning. Unless transf, a
	 * replacement longer than one character must have the search length, else error 10.
	 */
	private void inspect(CobolVar search, CobolVar replace, 
						CobolVar imps, CobolVar exps, boolean first, boolean transf) {
		if (!transf && replace.getLength() > 1 && search.getLength() != replace.getLength()) {
			throw new VelteraRuntimeException(10, myToString(replace));
		}

		String str = basicToString();
		char [] chars = str.toCharArray();
		char [] srch = myToString(search).toCharArray();
		char [] repl = myToString(replace).toCharArray();
		
		int imp = beforeIndex(str, myToString(imps), first);
		int exp = afterIndex(str, myToString(exps), first);

		int i = 0;
		int limit = str.length();
		while (i < limit) {
			boolean changed = false;
			// With search abc and replacement x, every a, b and c becomes x.
			for (int j = 0; j < srch.length && !changed; j++) {
				changed = i < imp && i > exp && chars[i] == srch[j];
				if (changed) {
					if (j < repl.length) {
						chars[i] = repl[j];
					} else if (repl.length > 0) {
						chars[i] = repl[0];
					}
				}
			}
			i++;
		}
		setInspectReplacingValue(chars);
	}

	public void transformByte(CobolVar search, CobolVar replace) {
		inspectByte(search, replace, null, null, false, true);
	}

	public void inspectByte(CobolVar search, CobolVar replace, 
							CobolVar imps, CobolVar exps, boolean first) {
		inspectByte(search, replace, imps, exps, first, false);
	}
	
	/**
	 * Byte form with the same rules; limits default to the whole active range.
	 */
	private void inspectByte(CobolVar search, CobolVar replace, 
							 CobolVar imps, CobolVar exps, boolean first, boolean transf) {
		ByteBuffer srch = new ByteBuffer(search.getMemory(), search.getOffset(), search.getEnd());
		ByteBuffer repl = new ByteBuffer(replace.getMemory(), replace.getOffset(), replace.getEnd());
		if (!transf && repl.len > 1 && srch.len != repl.len) {
			throw new VelteraRuntimeException(10, replace.toString());
		}

		ByteBuffer memory = new ByteBuffer(getMemory(), getOffset(), getEnd());
		
		int imp, exp;
		if (imps != null) {
			imp = beforeIndex(memory, 
							  new ByteBuffer(imps.getMemory(), imps.getOffset(), imps.getEnd()), first);
		} else {
			imp = memory.end;
		}
		if (exps != null) {
			exp = afterIndex(memory, 
							 new ByteBuffer(exps.getMemory(), exps.getOffset(), exps.getEnd()), first);
		} else {
			exp = memory.offs - 1;
		}
		
		int i = memory.offs;
		while (i < memory.end) {
			boolean changed = false;
			for (int k = 0; k < srch.len && !changed; k++) {
				changed = i < imp && i > exp && memory.buf.get(i) == srch.buf.get(k + srch.offs);
				if (changed) {
					if (k < repl.len) {
						memory.buf.put(i, repl.buf.get(k + repl.offs));
					} else if (repl.len > 0) {
						memory.buf.put(i, repl.buf.get(repl.offs));
					}
				}
			}
			i++;
		}
	}

	/**
	 * null stays null, which the index helpers read as no phrase.
	 */
	String myToString(CobolVar var) {
		return var != null ? var.basicToString() : null;
	}
	
	public final boolean string(CobolVar [] ids, CobolVar [] delims, boolean [] first, 
								NumericVar point) {
		return string(ids, delims, first, point, true);
	}
	
	/**
	 * STRING on decoded text. With a pointer, text before it is kept and new text appended; a
	 * pointer below 1, or past the end of a fixed-length item, reports overflow at once.
	 * Any-length items pad with spaces, ideographic for PicGAnyLength, up to the pointer. Each
	 * source is cut at its delimiter, or at the trailing run of its first character when first is
	 * set. The result is written without padding, and true means it was longer than the item.
	 */
	public final boolean string(CobolVar[] ids, CobolVar[] delims, boolean[] first, 
							    NumericVar point, boolean truncPointedString) {

		StringBuffer sb = new StringBuffer();
		int totLen = 0;
		int start = 0;
		String actual = basicToString();
		int actualLen = actual.length();
		if (point != null) {
			int p = point.integer();
			if (p < 1)
				return true;
			int len = p - actualLen;
			boolean isAnyLength = false;
			if (this instanceof IPicAnyLength) {
				isAnyLength = true;
				actualLen = Integer.MAX_VALUE;
			}
			if (len > 0) {
				if (isAnyLength) {
					sb.append(actual);
					if (len > 1) {
						int c = ' ';
						if (this instanceof PicGAnyLength) {
							c = '\u3000';
						}
						for (int i = 1; i < len; i++)
							sb.append((char) c);
					}
				} else {
					return true;
				}
			} else {
				sb.append(actual.substring(start, p - 1));
			}
		}
		for (int i = 0; i < ids.length; i++) {
			String del = myToString(delims[i]);
			actual = ids[i].basicToString();
			if (del == null) {
				sb.append(actual);
			}
			else {
				int d = -1;
				if (first[i])
					d = trailIndexOf(actual, del);
				else
					d = actual.indexOf(del);
				if (d != -1) {
					sb.append(actual.substring(start, d));
				} else {
					sb.append(actual);
				}
			}
		}
		if (point != null) {
			// Example: a 10-byte item, pointer 3 and sources AB and CDE keep the first two
			// characters and build 7, so the pointer becomes 8 and false is returned.
			point.set(Math.min(actualLen, sb.length()) + 1);
		}
		totLen = sb.length();
		set(sb.toString(), false);							
		return actualLen < totLen;
	}

	public boolean stringByte(CobolVar [] ids, CobolVar [] delims, boolean [] first, 
							  NumericVar point) {
		return stringByte(ids, delims, first, point, true);
	}
	
	/**
	 * STRING on bytes, writing straight into memory at dest - 1, where dest is offs plus the
	 * 1-based pointer. Each source is cut at its delimiter and at the room left in a fixed-length
	 * item, which sets the overflow result; any-length items grow through allocMemory instead.
	 * Sources that are this item are copied first so they are not overwritten while being read.
	 */
	public boolean stringByte(CobolVar [] ids, CobolVar [] delims, boolean [] first, 
							  NumericVar point, boolean truncPointedString) {
		boolean isAnyLength = (this instanceof IPicAnyLength);
		ByteBuffer myMem = new ByteBuffer(getMemory(), getOffset(), getEnd());
		int dest;
		if (point != null) {
			int p = point.toint();
			if (p < 1) {
				return true;
			}
			if (!isAnyLength && p > myMem.len) {
				return true;
			}
			dest = myMem.offs + p;
		} else {
			dest = myMem.offs + 1;
		}
		
		boolean ret = false;
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == this) {
				ids[i] = ids[i].intCopy();
			}
		}

		for (int i = 0; i < ids.length; i++) {
			ByteBuffer id = new ByteBuffer(ids[i].getMemory(), ids[i].getOffset(), ids[i].getEnd());
			
			int len;
			if (delims[i] == null) {
				if (isAnyLength) {
					len = id.len; 
				} else {
					// Room left: with offs 0, end 10 and pointer 3, dest is 3 and 10 - 3 + 1 = 8
					// bytes remain.
					int destLen = myMem.end - dest + 1;
					if (id.len <= destLen) {
						len = id.len; 
					} else {
						len = destLen;
						ret = true;
					}
				}
			} else {
				int d = -1;
				if (first[i])
					d = trailIndexOf(id, delims[i].getMemory().get(delims[i].getOffset()));
				else
					d = indexOf(id, 
								new ByteBuffer(delims[i].getMemory(), delims[i].getOffset(), delims[i].getEnd()));
				if (d != -1) {
					int destLen = d - id.offs;
					if (isAnyLength) {
						len = destLen;
					} else {
						int mL = myMem.end - dest + 1;
						if (destLen <= mL) {
							len = destLen;
						} else {
							len = mL;
							ret = true;
						}
					}
				} else {
					if (isAnyLength) {
						len = id.len;
					} else {
						int destLen = myMem.end - dest + 1;
						if (id.len <= destLen) {
							len = id.len; 
						} else {
							len = destLen;
							ret = true;
						}
					}
				}
			}
			
			if (isAnyLength) {
				int extLen = dest - 1 + len;
				if (extLen > myMem.len) {
					allocMemory(extLen);
					ByteBuffer oldMem = myMem;
					myMem = new ByteBuffer(getMemory(), getOffset(), getEnd());
					oldMem.buf.copy(0, myMem.buf, 0, oldMem.len);
				}
			} 
			id.buf.copy(id.offs, 
						myMem.buf, dest - 1, len);
			dest += len;
		}
		if (point != null) {
			// The pointer ends at the next free 1-based position: five bytes written from pointer
			// 3 leave it at 8.
			point.set(dest - myMem.offs);
		}
		updateCache();
		return ret;
	}
	
	/**
	 * Start of the run of sep bytes ending the window, as an absolute index, or -1 when the last
	 * byte differs: AB followed by two spaces gives offs + 2.
	 */
	private static int trailIndexOf(ByteBuffer id, byte sep) {
		int i = id.end - 1;
		if (i >= id.offs && id.buf.get(i--) == sep) {
			while (i >= id.offs && id.buf.get(i) == sep) {
				i--;
			}
			return i + 1;
		} else {
			return -1;
		}		
	}

	/**
	 * Text form, using only the first character of sep.
	 */
	private static int trailIndexOf(String id, String sep) {
		char [] chars = id.toCharArray();
		int i = chars.length - 1;
		char sepChar = sep.charAt(0);
		if (i >= 0 && chars[i] == sepChar) {
			i--;
			while (i >= 0 && chars[i] == sepChar) {
				i--;
			}
			return i + 1;
		} else {
			return -1;
		}
	}

	/**
	 * Earliest position of any candidate in pName; on ties the lower candidate index stays in
	 * firstHit[0], which is 0 when nothing is found.
	 */
	static int indexOf(String pName, String [] strs, int [] firstHit) {
		int res = -1;
		firstHit[0] = 0;
		for (int i = 0; i < strs.length; i++) {
			int d = pName.indexOf(strs[i]);
			if (d >= 0) {
				if (d < res || res == -1) {
					res = d;
					firstHit[0] = i;
				}
			}
		}
		return res;
	}

	/**
	 * Byte form, searching from start.
	 */
	static int indexOf(ByteBuffer pName, int start, ByteBuffer [] strs, int [] firstHit) {
		int res = -1;
		firstHit[0] = 0;
		for (int i = 0; i < strs.length; i++) {
			int d = indexOf(pName, start, strs[i]);
			if (d >= start) {
				if (d < res || res == -1) {
					res = d;
					firstHit[0] = i;
				}
			}
		}
		return res;
	}

	/**
	 * False when fewer than prefix.len bytes remain after start.
	 */
	static boolean startsWith(ByteBuffer name, int start, ByteBuffer prefix) {
		int l1 = name.end - start;
		int l2 = prefix.len;
		if (l1 < l2) {
			return false;
		}
		int k = prefix.offs;
		int j = start;
		while (k < prefix.end && j < name.end) {
			if (name.buf.get(j++) != prefix.buf.get(k++)) {
				return false;
			}
		}
		return true;
	}

	static int indexOf(ByteBuffer m1, ByteBuffer m2) {
		return indexOf(m1, m1.offs, m2);
	}

	/**
	 * Plain search from startM1 returning the absolute index of the first match; an empty pattern
	 * finds nothing.
	 */
	static int indexOf(ByteBuffer m1, int startM1, ByteBuffer m2) {
		if (m2.len == 0) {
			return -1;
		}
		for (int i = startM1; i < m1.end; i++) {
			boolean match = m1.buf.get(i) == m2.buf.get(m2.offs);
			int k = i+1;
			for (int j = m2.offs+1; match && j < m2.end; j++) {
				match = match && k < m1.end && m1.buf.get(k) == m2.buf.get(j);
				k++;
			}
			if (match)
				return i;
		}
		return -1;
	}

	/**
	 * AFTER limit: the absolute index of the delimiter's last byte, so positions greater than it
	 * follow it; ABC/DE with / gives 3. A missing delimiter gives end, which excludes every
	 * position. With first, the trailing run of its first byte is used.
	 */
	private static int afterIndex(ByteBuffer pName, ByteBuffer b, boolean first) {
		int res;
		if (first) {
			res = trailIndexOf(pName, b.buf.get(b.offs));
		} else {
			res = indexOf(pName, b);
		}
		if (res == -1) {
			res = pName.end;
		} else {
			res = res + (b.end - b.offs - 1);
		}
		return res;
	}

	/**
	 * BEFORE limit: the index where the delimiter starts, or end when it is absent, so positions
	 * below it qualify.
	 */
	private static int beforeIndex(ByteBuffer pName, ByteBuffer b, boolean first) {
		int res;
		if (first) {
			res = trailIndexOf(pName, b.buf.get(b.offs));
		} else {
			res = indexOf(pName, b);
		}
		if (res == -1) {
			res = pName.end;
		}
		return res;
	}

	/**
	 * Text form; with no phrase -1 is returned so every position lies after it.
	 */
	private static int afterIndex(String pName, String b, boolean first) {
		int res = -1;
		if (b != null) {
			if (first) {
				res = trailIndexOf(pName, b);
			} else {
				res = pName.indexOf(b);
			} 
			if (res == -1) {
				res = pName.length();
			} else {
				res = res + (b.length() - 1);
			}
		}
		return res;
	}

	/**
	 * Text form; no phrase or no match yields the length.
	 */
	private static int beforeIndex(String pName, String b, boolean first) {
		int res = -1;
		if (b != null) {
			if (first) {
				res = trailIndexOf(pName, b);
			} else {
				res = pName.indexOf(b);
			}
			if (res == -1) {
				res = pName.length();
			}
		} else {
			res = pName.length();
		}
		return res;
	}

	/**
	 * Inside dynamic tables, the current counter of each enclosing table fills a fresh array,
	 * outermost first; otherwise the declared array itself is returned.
	 */
	public int [] getDimensions() {
		if (inDynamicTable && dimensions != null) {
			int [] dims = new int[dimensions.length];
			getDyDimensions(dims, dims.length-1);
			return dims;
		} else {
			return dimensions;
		}
	}

	/**
	 * One-level depending tables refresh the count from the counter first.
	 */
	public int getLastDimension() {
		if (inDynamicTable && dimensions != null) {
			int [] dims = new int[dimensions.length];
			getDyDimensions(dims, dims.length-1);
			return dims[dims.length-1];
		} else {
			if (dimensions.length == 1 && dependingOn != null) {
				int max = dependingOn.toint();
				dimensions[dimensionsSize.length - 1] = max;
			}
			return dimensions[dimensions.length-1];
		}
	}

	/**
	 * By-value items are copied before link binds to them.
	 */
	public ICobolVar setByVal(boolean byValue) {
		this.byValue = byValue;
		return this;
	}

	public boolean isByVal() {
		return byValue;
	}

	/**
	 * True when the bound memory holds at least getLen bytes from the current offset.
	 */
	public boolean isMemoryAllocated() {
		return getActualSize() - getLen() >= 0;
	}

	public int getActualSize() {
		Memory mem = getMemory();
		if (mem == null) {
			return 0;
		}
		int len = (mem.length - getOffset());
		return len < 0 ? 0 : len;
	}

	/**
	 * Copies getMaxLength bytes from the current offset.
	 */
	public byte [] getBytes() {
		byte [] tmp = new byte[getMaxLength()];
		getBytes(tmp, tmp.length);
		return tmp;
	}

	public void getBytes(byte [] buf, int len) {
		Memory mem = getMemory();
		int offs = getOffset();
		for (int i = 0; i < len; i++) {
			buf[i] = mem.get(offs++);
		}
	}

	/**
	 * Moves this item from the parent's children to its redefines. linkRecur and setAddressRecur
	 * still follow redefines, while initialize, dynInitialize and dump walk children only.
	 */
	public CobolVar setAsRedefines() {
		if (parent != null) {
			if (parent.children != null) {
				Enumeration en = parent.children.elements();
				int i = 0;
				while (en.hasMoreElements()) {
					if (en.nextElement() == this) {
						parent.children.removeElementAt(i);
						break;
					}
					i++;
				}
			}
			if (parent.redefines == null) {
				parent.redefines = new Vector();
			}
			parent.redefines.addElement(this);
		}
		return this;
	}

	/**
	 * Current offset of the root of the record.
	 */
	public int getStartOffset() {
		if (parent == null) {
			return curOffset;
		} else {
			return parent.getStartOffset();
		}
	}

	/**
	 * 1-based position within the record, as a numeric literal.
	 */
	public NumericVar getRecordPosition() {
		return NumericVar.literal(curOffset - getStartOffset() + 1, 10, 0, false);
	}

	public int type() {
		return 8;
	}

	public static int search(int size, NumericVar id1, NumericVar id2, SearchObject group) {
		return search(size, id1, id2, (SearchEvaluator)group);
	}

	/**
	 * Serial SEARCH: id1 is the index the evaluator reads; after each miss it is set to the next
	 * value and id2, when given, advances in step. Starting at 3 with size 5 there are at most
	 * three evaluations; -1 means nothing matched.
	 */
	public static  int search(int size, NumericVar id1, NumericVar id2, SearchEvaluator ev) {
		int searchFrom = id1.toint();
		int incrCT = id2 != null ? id2.toint() : 0;
		for (; searchFrom <= size; searchFrom++) {
			int ret = ev.evaluate();
			if (ret > -1) {
				return ret;
			} 

			id1.set(searchFrom + 1);
			if (id2 != null) {
				id2.set(incrCT + 1);				
			}
			incrCT++;
		}
		return -1;
	}

	public static  boolean searchAll(int size, NumericVar idx, SearchObject group) {
		return searchAll(size, idx, (SearchComparator)group);
	}

	/**
	 * SEARCH ALL: binary search over 1..size, setting idx to the midpoint before each comparison.
	 * With size 7 the first probe is 4, then 2 or 6. On failure idx holds the last midpoint
	 * computed.
	 */
	public static boolean searchAll(int size, NumericVar idx, SearchComparator cmp) {
		int low = 1, high = size, 
			half = (low + high)/2;
		idx.set(half);
		while (low <= high) {
			int com = cmp.compareTo();
			if (com == 0) {
				return true;
			} else if (com > 0) {
				high = half - 1;
			} else if (com < 0) {
				low = half + 1;
			}

			half = (low + high)/ 2;
			idx.set(half);
		}
		return false;
	}

	/**
	 * Bytes not in use past the counter: saved maximum minus counter, times the element stride;
	 * stride 5, maximum 10 and counter 6 give 20. 0 while the counter's MemMan holds no memory.
	 */
	public int getDependingDelta() {
		if (dependingOn != null && dependingOn.memory.memory != null)	{
			return getOffsetIncr(maxDimension - dependingOn.toint(), dimensionsSize.length - 1);
		} 
		return 0;
	}

	/**
	 * Total unused bytes inside this item. Nested deltas are summed; when asked by a container, a
	 * depending table adds its own unused bytes plus the nested delta once per active occurrence,
	 * and a fixed table whose dimension count differs from the container's multiplies by its last
	 * dimension. Example: maximum 10 entries of 12 bytes, counter 4, 3 unused bytes per entry give
	 * (10-4)*12 + 4*3 = 84.
	 */
	private int getDependingDelta(CobolVar var) {
		int deltaDep = 0;
		if (containedDepending != null) {
			int size = containedDepending.size();
			for (int k = 0; k < size; k++) {
				deltaDep += ((CobolVar) containedDepending.elementAt(k)).getDependingDelta(this);
			}
		}
		if (var != null) {
			if (dependingOn != null && dependingOn.memory.memory != null)	{
				int toInt = dependingOn.toint();
				deltaDep = getOffsetIncr(maxDimension - toInt, dimensionsSize.length - 1) + (toInt * deltaDep);
			} else if (dimensions != null && (var.dimensions == null || var.dimensions.length != dimensions.length)) {
				deltaDep = deltaDep * dimensions[dimensions.length - 1];
			}
		}
		return deltaDep;
	}

	/**
	 * Adds var once and walks up, so each ancestor knows which child leads to a depending table.
	 */
	private void setContainedDepending(CobolVar var) {
		if (containedDepending == null) {
			containedDepending = new Vector();
			containedDepending.addElement(var);
		} else {
			int j;
			for (j = containedDepending.size() - 1; j >= 0; j--) {
				if (var == containedDepending.elementAt(j)) {
					break;
				}
			} 
			if (j < 0) {
				containedDepending.addElement(var);
			}
		}
		if (parent != null) {
			parent.setContainedDepending(this);
		}
	} 

	/**
	 * Marks this table as OCCURS DEPENDING: the count at the last stride index becomes the
	 * maximum, and the empty containedDepending list sends getLen down the delta path.
	 */
	public CobolVar intSetDepending(CobolVar dep) {
		if (dimensions != null && dimensions.length > 0) {
			maxDimension = dimensions[dimensionsSize.length - 1];
			dependingOn = dep;
			if (containedDepending == null) {
				containedDepending = new Vector();
			}
			if (parent != null) {
				parent.setContainedDepending(this);
			}
		}
		return this;
	}
	
	public final void setDynamic(CobolVar num, int maxCapacity, boolean toValue) {
		setDynamic(num, maxCapacity, toValue, null);
	}

	/**
	 * Turns this item into a dynamic table: each occurrence gets getLen bytes of its own memory,
	 * so offsets restart at 0, and the parent chain learns of it.
	 */
	public final void setDynamic(CobolVar num, int maxCapacity, boolean toValue, CobolVar val) {
		this.dyMem = new DynamicTableMemory(getLen(), num, maxCapacity, toValue,
											dimensions);
		curOffset = 0;
		offset = 0;
		setInDynamic(val);
		if (parent != null) {
			parent.addDynamicVar(this);
		}
	}

	public final void setInDynamic() {
		setInDynamic(null);
	}

	public void setInDynamic(CobolVar val) {
		inDynamicTable = true;
		initialValue = val;
	}
	
	public final void setInitialValue(CobolVar val) {
		initialValue = val;
	}

	protected void setInitialValue() {
		internalSet(initialValue);
	}

	/**
	 * Walks the nested Vectors along queue and returns the Element of the last subscript. Each
	 * level is grown to fit its subscript even without alloc; missing Vectors or Elements are
	 * created with alloc and otherwise make it return null.
	 */
	private static Element get(Vector mem, int i, int [] queue, boolean alloc) {
		Object obj;
		int q = queue[i] - 1;
		if (mem.size() <= q) {
			mem.setSize(q+1);
		}
		Element elem;
		if (queue.length - 1 == i) {
			obj = mem.elementAt(q);
			elem = (Element)obj;
			if (elem == null) {
				if (alloc) {
					mem.set(q, elem = new Element());
				} else {
					return null;
				}
			}
		} else {
			Vector vec;
			if ((vec = (Vector)mem.elementAt(q)) == null) {
				if (alloc) {
					mem.set(q, vec = new Vector());
				} else {
					return null;
				}
			}
			elem = get(vec, i+1, queue, alloc);
		}
		return elem;
	}

	/**
	 * Like get but returns the Vector at the queue's last level, creating every missing level.
	 */
	private static Vector getVec(Vector mem, int i, int [] queue) {
		int q = queue[i] - 1;
		if (mem.size() <= q) {
			mem.setSize(q+1);
		}
		Vector vec;
		if (queue.length - 1 == i) {
			if ((vec = (Vector)mem.elementAt(q)) == null) {
				mem.set(q, vec = new Vector());
			}
		} else {
			Vector elem; 
			if ((elem = (Vector)mem.elementAt(q)) == null) {
				mem.set(q, elem = new Vector());
			}
			vec = getVec(elem, i+1, queue);
		}
		return vec;
	}

	/**
	 * Does nothing in this class; stringByte calls it when an any-length item must grow.
	 */
	public void allocMemory(int len) {
	}

	/**
	 * Sets every elementary descendant of a fresh occurrence to its initial value in that
	 * occurrence's memory; nested dynamic tables are skipped since they keep their own storage.
	 */
	private void dynInitializeToValue (MemMan memory, int [] queue) {
		if (children != null && children.size() > 0) {
			for (Enumeration e = children.elements(); 
				 e.hasMoreElements(); ) {
				CobolVar child = (CobolVar) e.nextElement();
				if (child.dyMem == null) {
					child.dynInitializeToValue(memory, queue);
				}
			}
		} else {
			try {
				CobolVar cv = (CobolVar)clone();
				cv.curIdxs = queue;
				cv.memory = memory;
				cv.curOffset = offset;
				cv.updateEnd();
				cv.initialize(ALL_TO_VALUE_CAT, null);
			} catch (CloneNotSupportedException cnse) {
			}
		}
	}

	public boolean isInDynamicTable() {
		return inDynamicTable;
	}

	/**
	 * True when the occurrence lies within the used size: queue {2,5} checks that the table under
	 * outer occurrence 2 holds at least 5.
	 */
	public boolean existsDynamicElement(int [] queue) {
		int [] tmp = new int[queue.length-1];
		System.arraycopy(queue, 0, tmp, 0, tmp.length);
		return getDynamicCapacity(tmp, false) >= queue[queue.length-1];
	}

	public int getDynamicCapacity(int [] queue) {
		return getDynamicCapacity(queue, false);
	}

	/**
	 * Used size of the table level queue selects, read from the nearest ancestor with table
	 * storage; with numAllMaxTables the largest size among nested dynamic tables is taken. A queue
	 * as deep as the table raises error 1 unless nested tables are counted.
	 */
	public int getDynamicCapacity(int [] queue, boolean numAllMaxTables) {
		if (!inDynamicTable) {
			throw indexOutOfBounds(queue);
		}
		CobolVar mem = this;
		while (mem.dyMem == null) {
			mem = mem.parent;
		}
		int maxPrevDim = 0;
		boolean used = false;

		if (numAllMaxTables && dynamicVars != null) {
			for (int i = 0, size = dynamicVars.size(); i < size && !used; i++) {
				if (((CobolVar) dynamicVars.elementAt(i)).dyMem != null) {
					used = true;
				}
			} 
		}
		if (queue.length > mem.dyMem.dimensions.length - 1) {
			if (!used) {
				throw indexOutOfBounds(queue);
			}
		} else {
			maxPrevDim = vectorSize(mem.dyMem.memory, queue);
		}
		if (used) {
			for (int i = 0, size = dynamicVars.size(); i < size; i++) {
				CobolVar var = (CobolVar) dynamicVars.elementAt(i);
				if (var.dyMem != null) {
					int vM;
					if ((vM = vectorSize(var.dyMem.memory, queue)) > maxPrevDim) {
						maxPrevDim = vM;
					}
				}
			}
		}
		return maxPrevDim;
	}

	private final static int vectorSize(Vector mem, int [] queue) {
		return vectorSize(vector(mem, queue));
	}
	
	/**
	 * null when any subscript lies past its level or a level is missing.
	 */
	private final static Vector vector(Vector mem, int [] queue) {
		int i = 0;
		Vector next = mem;

		for (; i < queue.length && next != null; i++) {
			int j = queue[i] - 1;
			if (queue[i] > next.size()) {
				return null;
			}
			next = (Vector) next.elementAt(j);
		}
		return next;
	}
	
	/**
	 * Size ignoring trailing null slots: [x, null, y, null, null] gives 3.
	 */
	private final static int vectorSize(Vector mx) {
		int i = 0;
		if (mx != null) {
			i = mx.size(); 
			for (; i > 0; i--) {
				if (mx.elementAt(i-1) != null) {
					break;
				}
			}
		}
		return i;
	}

	/**
	 * Whether num equals the value a new occurrence would get; false outside dynamic tables.
	 */
	public final boolean isDynamicDefault(NumericVar num) {
		if (inDynamicTable) {
			int diff;
			if (initialValue != null) {
				diff = initialValue.compareTo(num);
			} else {
				CobolVar aux = getDefaultValue();
				diff = aux.compareTo(num);
			}
			return diff == 0;
		} else {
			return false;
		}
	}

	public final boolean isDynamicDefault(CobolVar v) {
		if (inDynamicTable) {
			CobolVar aux = null;
			if (initialValue != null) {
				aux = initialValue;
			} else {
				aux = getDefaultValue();
			}
			int diff = aux.compareTo(v);
			return diff == 0;
		} else {
			return false;
		}
	}

	/**
	 * SPACE is the default value in this class.
	 */
	CobolVar getDefaultValue() {
		return Factory.getFigurativeSpace();
	}

	/**
	 * Dynamic-table element: finds the nearest ancestor with table storage, fetches or creates the
	 * occurrence, gives it mem.length bytes of fresh memory and, when the table initializes, its
	 * values. The clone sits at the item's offset within that occurrence. Counters along the chain
	 * are raised to cover the subscripts, and one past an upper limit is thrown or logged per
	 * arrayCheck.
	 */
	protected CobolVar intDyAt(int [] queue) {
		CobolVar type = this;
		while (type.dyMem == null) {
			type = type.parent;
		}
		DynamicTableMemory mem = type.dyMem;
		Element elem = get(mem.memory, 0, queue, true);
		if (elem.obj == null) {
			elem.obj = new MemMan(memory, mem.length);
			if (mem.initialized) {
				type.dynInitializeToValue(elem.obj, queue);
			}
		}
		CobolVar var = null;
		try {
			var = (CobolVar)clone();
			var.curIdxs = queue;
			var.memory = elem.obj;
			var.curOffset = offset;
			var.updateEnd();
			boolean fail = updateCapacity(queue, queue.length-1, true);
			
			if (arrayCheck == 1 && fail) {
				throw indexOutOfBounds(queue);			
			} else if (arrayCheck == -1 && fail) {
				Factory.log(getMsgIndexOutOfBound(queue));
			}
		} catch (CloneNotSupportedException cnse) {
		}
		return var;
	}

	
	/**
	 * Raises the counter of the table at level maxLevel to queue[maxLevel] and passes the next
	 * outer level to the parent. The non-short-circuit | lets every ancestor update even after a
	 * failure. Returns true when any subscript exceeds its positive upper limit.
	 */
	protected boolean updateCapacity(int [] queue, int maxLevel, boolean get) {
		boolean valid = false;
		int toOff = queue[maxLevel];
		if (dyMem != null) {
			if (dyMem.capacity[0] < toOff) {
				dyMem.capacity[0] = toOff;
				if (dyMem.capacityVar != null) {
					dyMem.capacityVar.set(dyMem.capacity[0]);
				}
			}
			if (dyMem.upperLimit > 0 && dyMem.upperLimit < toOff) {
				valid = true;
			}
			maxLevel--;
		}
		if (get && maxLevel >= 0 && parent != null) {
			return parent.updateCapacity(queue, maxLevel, get) | valid;
		} else {
			return valid;
		}
		
	}

	/**
	 * Fills dims from the innermost table outwards, each table writing its counter at maxLevel.
	 */
	protected void getDyDimensions(int [] dims, int maxLevel) {
		if (dyMem != null) {
			dims[maxLevel] = dyMem.capacity[0];
			maxLevel--;
		} 
		if (maxLevel >= 0 && parent != null) { 
			parent.getDyDimensions(dims, maxLevel);
		}
	}

	/**
	 * Object handles are stored in the item as integer ids.
	 */
	public Object getOId() {
		return ObjectVar.getId(toint());
	}

	public void setOId(Object oid) {
		set((long) ObjectVar.ssetId(oid));
	}

	/**
	 * Nearest namespace set on this item or an ancestor.
	 */
	private CobolVar getNamespace() {
		if (xml != null && xml.namespace != null) {
			return xml.namespace;
		} if (parent != null) {
			return parent.getNamespace();
		} else {
			return null;
		}
	}

	/**
	 * Must run before the other XML setters, which write into xml.
	 */
	public void setIdentifier(CobolVar id, boolean attr) {
		xml = new XMLAttributes(id, attr);
		xml.namespace = getNamespace();
	}

	public void setNamespace(CobolVar ns, boolean allAttributes) {
		xml.namespace = ns;
		xml.explicitNs = true;
		xml.nsUsing = allAttributes;
	}

	public void setCount(CobolVar varCount) {
		xml.count = varCount;
	}

	/**
	 * An attribute drops an inherited namespace unless one was set explicitly.
	 */
	public void setAttribute(boolean val) {
		xml.attribute = val;
		if (!xml.explicitNs) {
			xml.namespace = null;
		}
	}

	public void setRaw(boolean enabled) {
		xml.raw = enabled;
	}

	public void setBase64Binary(boolean enabled) {
		xml.base64Binary = enabled;
	}

	public void setNullable(boolean enabled) {
		xml.nullable = enabled;
	}

	public void setHexBinary(boolean enabled) {
		xml.hexBinary = enabled;
	}

	public void setBoolean(boolean enabled) {
		xml.bool = enabled;
	}

	/**
	 * CDATA alone uses a shared instance, set only when xml is unset and cleared only while it is
	 * still that instance.
	 */
	public void setCDATA(boolean enabled) {
		if (enabled) {
			if (xml == null) {
				xml = XMLAttributes.CDATA;
			}
		} else if (xml == XMLAttributes.CDATA) {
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
	 * Text dump of every elementary item and every occurrence.
	 */
	public void dump(StringBuffer str, String delim) {
		if (dimensions != null) {
			redump(str, delim, 0, new int [dimensions.length]);
		} else {
			redump(str, delim, 0, null);
		}
	}

	/**
	 * Tables iterate each declared occurrence with 1-based subscripts; atNoClone moves the item,
	 * which stays on the last occurrence.
	 */
	public void redump(StringBuffer str, String delim, int level, 
					   int [] maxCapacity) {
		if (children == null) {
			if (maxCapacity == null) {
				dumpMem(maxCapacity, this, str, delim);
			} else if (level == maxCapacity.length) {
				dumpMem(maxCapacity, atNoClone(maxCapacity), str, delim);
			} else {
				for (int i = 0; i < dimensions[level]; i++) {
					maxCapacity[level] = i+1;
					redump(str, delim, level+1, maxCapacity);
				}
			}
		} else {
			for (int i = 0; i < children.size(); i++) {
				CobolVar var = (CobolVar) children.elementAt(i);
				int [] newMax;
				if (var.dimensions != null && 
					(maxCapacity == null || maxCapacity.length < var.dimensions.length)) {
					newMax = new int [var.dimensions.length];
				} else {
					newMax = maxCapacity;
				}
				var.redump(str, delim, level, newMax);
			}
		}
	}

	/**
	 * Two lowercase hex digits.
	 */
	private static String toHex(byte c) {
		char cc = (char)(c & 0xFF);
		if (cc < 16) {
			return "0" + Integer.toHexString(cc);
		} else {
			return Integer.toHexString(cc);
		}
	}

	/**
	 * One header line with level, name, subscripts, offset, length and numeric value, then hex
	 * rows of 16 bytes with their printable text; a short last row is padded with three spaces per
	 * missing byte, so 20 bytes give a full row and a row of 4 with 12 pads.
	 */
	private static void dumpMem(int [] maxCapacity, CobolVar var, StringBuffer str, String delim) {
		level(var, str);
		str.append(var.name);

		if (maxCapacity != null) {
			str.append("(");
			int i;
			for (i = 0; i < maxCapacity.length-1; i++) {
				str.append(maxCapacity[i]);
				str.append(" ");
			}
			str.append(maxCapacity[i]);
			str.append(")");
		}
		
		int len = var.getLen();
		int offs = var.getOffset();
		str.append(",offset=");
		str.append(offs);
		str.append(",length=");
		str.append(len);
		StringBuffer ascii = new StringBuffer(16);
		Memory mem = var.getMemory();
		if (mem == null) {
			str.append(" Unassigned LINKAGE");
			str.append(delim);
			return;
		}
		if (var instanceof NumericVar) {
			str.append(", value=");
			str.append(var.toString());
		} 
		

		str.append(delim);
		int i = 0;
		int off = offs;
		while (i < len) {
			str.append(toHex(mem.get(off)));
			str.append(" ");
			char c = (char)(mem.get(off) & 0xFF);
			ascii.append(Character.isISOControl(c) ? '.' : c);
			if ((i + 1) % 16 == 0) {
				str.append("\"");
				str.append(ascii);
				str.append("\"");
				ascii.setLength(0);
				str.append(delim);
			}
			i++;
			off++;
		}
		
		if (i % 16 != 0) {
			while (i++ % 16 != 0) {
				str.append("   ");
			}
			str.append("\"");
			str.append(ascii);
			str.append("\"");
			str.append(delim);
		}
		str.append(delim);
	}

	/**
	 * Depth marker: the root gets ->01, its child -->02.
	 */
	public static void level(CobolVar var, StringBuffer str) {
		int level = 1;
		while (var.parent != null) { 
			var = var.parent;
			level++;
		}
		str.append("-");
		for (int i = 1; i < level; i++) {
			str.append("-");
		}
		str.append(">");
		if (level < 10) {
			str.append("0");
		}
		str.append(level);
		str.append(" ");
	}
	
	/**
	 * Numeric code of the storage kind; subclass tests run from specific to general, and anything
	 * unmatched is 16.
	 */
	public int getType() {
		if (this instanceof NumericVar) {
			NumericVar num = (NumericVar) this;
			if (num instanceof PicNativeDouble ||
				num instanceof PicNativeFloat) {
				return 15;
			} else if (num instanceof Native) {
				if (num.isSigned()) {
					return 13;
				} else {
					return 14;
				}
			} else if (num instanceof PicDisplay) {
				if (num.isSigned()) {
					if (((PicDisplay) num).isSignLeading()) {
						if (((PicDisplay) num).isSignSeparated()) {
							return 4;
						} else {
							return 5;
						}
					} else if (((PicDisplay) num).isSignSeparated()) {
						return 2;
					} else {
						return 3;
					}
				} else {
					return 1;
				}
			} else if (num instanceof Pic9Comp_2) {
				if (num.isSigned()) {
					return 6;
				} else {
					return 7;
				}
			} else if (num instanceof Pic9Comp_3) {
				if (num.isSigned()) {
					return 8;
				} else {
					return 9;
				}
			} else if (num instanceof Pic9Comp_6) {
				return 10;
			} else if (num instanceof PicBinary ||
					   num instanceof PicShort ||
					   num instanceof PicInt ||
					   num instanceof PicLong) {
				if (num.isSigned()) {
					return 11;
				} else {
					return 12;
				}
			} else {
				return 16;
			}
		} else if (this instanceof PicNumEdit) {
			return 0;
		} else if (this instanceof PicAlphaEdit) {
			return 20;
		} else if (isJustified) {
			return 17;
		} else {
			return 16;
		}
	}

	public CobolVar moveToX2UD(NumericVar var2) {
		throw new VelteraRuntimeException(3, "Unsupported moveToX2UD: " + getClass().getName());
	}

	public CobolVar moveToX2UD(PicNumEdit var2) {
		throw new VelteraRuntimeException(3, "Unsupported moveToX2UD: " + getClass().getName());
	}
	
	public CobolVar moveTo92UD(PicNumEdit var2) {
		throw new VelteraRuntimeException(3, "Unsupported moveToX2UD: " + getClass().getName());
	}
	
	/**
	 * Right-aligned copy into a numeric item with zero fill on the left: 123 into 5 digits gives
	 * 00123, and 12345 into 3 gives 345.
	 */
	public CobolVar moveToZeroFill(NumericVar num) {
		int off = getOffset();
		int off2 = num.getOffset();

		int len = getLen();
		int len2 = num.getLen();

		Memory mem = getMemory();
		Memory mem2 = num.getMemory(); 
		int off_ = off2;
		int cycles = 0;
		if (len2 > len) {
			cycles = len2 - len;
			while (cycles > 0) {
				mem2.put(off_++, Factory.ZERO);
				cycles--;
			}
			cycles = len; 
		} else {
			off = off + (len - len2);
			cycles = len2; 
		}
		int i = 0;
		while (i < cycles) {
			mem2.put(off_++, mem.get(off++));
			i++;
		}
		return this;
	}

	/**
	 * Bit 2 trims the left, bit 4 the right, both together trim both ends.
	 */
	private final String getLikeStr(int check) {
		String chk = null;
		switch (check & 6) {
		case 2:
			chk = com.veltera.rts.Factory.leftTrim(toString());
			break;
		case 4:
			chk = com.veltera.rts.Factory.rightTrim(toString());
			break;
		case 6:
			chk = toString().trim();
			break;
		default:
			chk = toString();
			break;
		}
		return chk;
	} 

	/**
	 * Approximate match within off differences, the pattern taken from id with trailing spaces
	 * removed; bit 1 ignores case.
	 */
	public boolean isLike(CobolVar id, int type, int off) {
		boolean ignoreCase = ((type & 1) == 1);
		String check = com.veltera.rts.Factory.rightTrim(id.toString());
		String chk = getLikeStr(type);
		return new FuzzyRegexp(check, ignoreCase).isInDistance(off, chk);
	}
	
	/**
	 * Regular-expression match of the whole text; an invalid pattern yields false.
	 */
	public boolean isLike(CobolVar id, int type) {
		int toUse = ((type & 1) == 1) ? (Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE) : 0;
		String check = com.veltera.rts.Factory.rightTrim(id.toString());
		String chk = getLikeStr(type);
		try {
			return Pattern.compile(check, toUse).matcher(chk).matches();
		} catch (PatternSyntaxException pse) {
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

	protected int getFigurativeType() {
		return FIG_NONE;
	}

	/**
	 * Example: item TAB with subscripts {2,3} and dimensions {3,4} gives a message ending in TAB(2
	 * 3) [3 4].
	 */
	public String getMsgIndexOutOfBound(int [] queue) {
		String str = "CHECK ARRAY: detected index out of bound " + name + "(";
		if (queue != null && queue.length > 0) {
			int i = 0;
			do {
				str = str + queue[i];
				i++;
				if (i >= queue.length) {
					break;
				}
				str = str + " ";
			} while (true);
		}
		str = str + ")";
		if (dimensions != null && dimensions.length > 0) {
			str = str + " [";
			int i = 0;
			do {
				str = str + dimensions[i];
				i++;
				if (i >= dimensions.length) {
					break;
				}
				str = str + " ";
			} while (true);
			str = str + "]";
		}
		return str;
	}

	public int[] getCurIdxs() {
		return curIdxs;
	}
}
