package com.veltera.compiler;

import com.veltera.interfaces.compiler.IDataSection;
import com.veltera.interfaces.compiler.IVariableDeclaration;
import com.veltera.interfaces.compiler.IVariableDeclarationExtension3;
import com.veltera.interfaces.compiler.IElkParser;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * One data description entry (level, name, clauses and subordinate entries) and the Java code that
 * declares it: a field of a runtime type (PicX, NumericVar ...) built by a Factory.getVar... call.
 * Offsets are absolute inside the memory of the level-01 record; a child is created on its parent
 * variable with its own absolute offset.
 */
public class VariableDeclaration
	implements CobolToken, ErrorsNumbers, VarDecl, IVariableDeclarationExtension3 {

	// usage kinds
	static final int U_NONE = 0;
	/**
	 * U_NONE means no USAGE was read yet. parse() then inherits the group's usage or falls back to
	 * DISPLAY.
	 */
	static final int U_DISPLAY = 1;
	static final int U_BINARY = 2;       // COMP, COMP-4, BINARY
	static final int U_NATIVE = 3;       // COMP-5
	static final int U_COMPX = 4;        // COMP-X
	static final int U_COMPN = 5;        // COMP-N
	static final int U_PACKED = 6;       // COMP-3, PACKED-DECIMAL
	static final int U_UPACKED = 7;      // COMP-6
	static final int U_FLOAT = 8;        // COMP-1, FLOAT
	static final int U_DOUBLE = 9;       // COMP-2, DOUBLE
	static final int U_INDEX = 10;
	static final int U_POINTER = 11;
	static final int U_HANDLE = 12;
	static final int U_OBJECT = 13;
	static final int U_NATIONAL = 14;
	static final int U_BIT = 15;
	static final int U_SHORT = 16;       // SIGNED-SHORT / UNSIGNED-SHORT
	static final int U_INT = 17;         // SIGNED-INT / UNSIGNED-INT
	static final int U_LONG = 18;        // SIGNED-LONG / UNSIGNED-LONG

	// handle kinds returned by getHandleType
	static final int HND_NONE = 0;
	/**
	 * HND_NONE is returned for items that are not handles. HND_OTHER covers FONT, MENU, THREAD and
	 * unknown OF words.
	 */
	static final int HND_GENERIC = 1;
	static final int HND_WINDOW = 2;
	static final int HND_CONTROL = 3;
	static final int HND_OTHER = 4;


	/**
	 * pc may be null (pre-processor constants, bare items), so many methods test it before use.
	 */
	Pcc pc;
	TokenManager tm;
	Errors error;

	Token name;
	/**
	 * The level is 01-49, 66, 77, 78 or 88; parse() rejects any other level.
	 */
	int level;
	VariableDeclaration parent;
	VariableDeclarationList children = new VariableDeclarationList();
	/**
	 * Upper-cased PICTURE text as written, parentheses included (e.g. X(3)); expandPicture gives
	 * the long form.
	 */
	char[] picture;
	Token value;
	Token false_val;
	/** VALUE ranges of a level-88 entry: pairs {low, high}, high null for a single value */
	Vector<Token[]> values = new Vector<Token[]>();

	VariableName redefines;
	/**
	 * Always the first item of a chain: a REDEFINES of a REDEFINES is followed back to the item
	 * that owns the storage.
	 */
	VariableDeclaration redefinesVar;
	/**
	 * Set on an item that other items redefine.
	 */
	boolean hasRedefines;
	VariableName rename1;
	VariableName rename2;
	VariableDeclaration renameVar;

	boolean occursClause;
	/**
	 * occursMax stays 0 without TO, and getOccurs then uses occursMin. OCCURS 5 gives 5 and 0;
	 * OCCURS 1 TO 10 gives 1 and 10.
	 */
	int occursMin;
	int occursMax;
	Token to;
	VariableName depending;
	VariableNameList indexes;
	VariableNameList ascOccursKey;
	VariableNameList descOccursKey;
	/**
	 * Fixed and DYNAMIC OCCURS levels are counted apart, this item's own included. parse() starts
	 * both counts from the parent's.
	 */
	int dimension;
	int dyDimension;
	VariableName capacity;

	/**
	 * Bytes of one occurrence.
	 */
	int phisicLen;
	/**
	 * Digits for a numeric item (S9(5)V99 gives 7) and characters otherwise. For a group it is the
	 * group's length.
	 */
	int logicLen;
	int decimals;
	/**
	 * Number of P symbols in the picture; pOnRight tells whether they stand after the digits.
	 */
	int pNumber;
	boolean pOnRight;
	/**
	 * Absolute offset in the level-01 record's memory. Inside an OCCURS DYNAMIC table it counts
	 * from the start of the element instead.
	 */
	int offset;
	int bitOffset;

	int usage = U_NONE;
	Token usageToken;
	String usageString;
	boolean isUsageNumeric;
	boolean isNumeric;
	boolean isEdited;
	boolean isNational;
	boolean isPicG;
	boolean isPic1;
	boolean isAlphabetic;
	boolean isSigned;
	boolean signLeading;
	boolean signSeparate;
	boolean signClause;
	boolean justified;
	boolean blankZero;
	boolean anyLength;
	boolean isFiller;
	boolean isExternal;
	boolean isGlobal;
	boolean sync;
	boolean isFactory;
	boolean threadLocal;
	boolean dynamic;
	boolean typedef;
	VariableDeclaration sameAs;
	String className;
	int handleType;
	int controlHandle;
	boolean subWindowHandle;
	boolean fontHandle;
	boolean menuHandle;
	boolean threadHandle;

	boolean constUsed;
	boolean jjmsSkipParent;
	boolean noCobolClassPfx;
	boolean usedInProgram;
	boolean usedAll;
	boolean accessedByAddress;
	boolean esqlIndicator;
	boolean initializedWithFiller;
	boolean usedAsParameter;
	boolean fdVirtualParent;
	boolean dynamicInitialized;
	boolean inLinkage;
	int progScreen;
	int prog;
	/**
	 * -1 means no modifier was given; putModifier handles it in its default branch.
	 */
	int modifier = -1;
	int efdType = -1;
	int inlineUid;
	String sqljName;
	String sqljParam;

	// XML / JSON clauses
	Token identifiedToken;
	VariableName identifiedVar;
	boolean identifiedUsing;
	Token namespaceToken;
	VariableName namespaceVar;
	boolean namespaceUsing;
	VariableName countIn;
	boolean xmlAttribute;
	boolean xmlCdata;
	boolean xmlProcessingInstruction;
	boolean xmlRaw;
	boolean xmlBase64;
	boolean xmlHex;
	boolean xmlNullable;
	boolean xmlBoolean;

	boolean externalForm;

	// SQL host variable kinds
	boolean varying;
	boolean varChar;
	boolean lob;
	boolean lobLocator;

	EfdParser efdExtraInfo;
	IDataSection parentSection;
	FileDescriptor fdParent;

	/**
	 * Bare item; the caller sets pc, tm and error (see the anonymous items in VariableName).
	 */
	public VariableDeclaration(TokenManager tm) {
		// Nothing is parsed here, and pc and error stay null until the caller sets them.
		this.tm = tm;
	}

	/**
	 * A program-made item with the given name and no clauses (function results, the record area of
	 * a file, inline invocations).
	 */
	public VariableDeclaration(Pcc pc, Token name, TokenManager tm) {
		this.pc = pc;
		this.tm = tm;
		this.name = name;
		// Level 1, so the item stands on memory of its own (see getMemoryCode).
		this.level = 1;
		if (pc != null)
			this.error = pc.error;
	}

	/**
	 * Parses one entry subordinate to parent (parent may be null).
	 */
	public VariableDeclaration(Pcc pc, TokenManager tm, Errors error, VariableDeclaration parent)
		throws GeneralErrorException, EndOfProgramException {
		this.pc = pc;
		this.tm = tm;
		this.error = error;
		this.parent = parent;
		// A child takes its parent's section, file, linkage, thread-local flag and modifier before
		// parsing, because clauses and subordinates read them.
		if (parent != null) {
			this.parentSection = parent.parentSection;
			this.fdParent = parent.fdParent;
			this.inLinkage = parent.inLinkage;
			this.threadLocal = parent.threadLocal;
			this.modifier = parent.modifier;
		}
		parse();
	}

	/**
	 * Parses an entry that follows an EXEC block inside the group owner. The section lists it
	 * with its top-level entries (and places it after them), so it is not added to the owner's
	 * children; the owner grows to cover it. prevLen is the length of the entry before the EXEC.
	 */
	public VariableDeclaration(Pcc pc, TokenManager tm, Errors error, VariableDeclaration owner,
			int prevLen) throws GeneralErrorException, EndOfProgramException {
		this(pc, tm, error, owner);
		// The owner grows by this entry's length with its occurrences, e.g. 3 occurrences of 4
		// bytes add 12.
		if (owner != null)
			owner.setPhisicLen(owner.phisicLen + globalLen());
	}

	/**
	 * Parses a record description of a file (fdParent is the file's record area).
	 */
	public VariableDeclaration(Pcc pc, TokenManager tm, Errors error, VariableDeclaration fdParent,
			int startOffset, FileDescriptor fd) throws GeneralErrorException, EndOfProgramException {
		this.pc = pc;
		this.tm = tm;
		this.error = error;
		// The FileDescriptor serves both as the section and as the file owner; offsets start at
		// startOffset.
		this.fdParent = fd;
		this.parentSection = fd;
		this.offset = startOffset;
		parse();
	}

	public VariableDeclaration(WorkingStorageSection ws, int nestLevel, int memoryOffset)
		throws GeneralErrorException, EndOfProgramException {
		this.pc = ws.pc;
		this.tm = ws.tm;
		this.error = ws.error;
		this.parentSection = ws;
		this.offset = memoryOffset;
		// nestLevel is kept as the modifier, which putModifier turns into the field's Java access.
		this.modifier = nestLevel;
		parse();
	}

	public VariableDeclaration(LinkageSection ls, int memoryOffset)
		throws GeneralErrorException, EndOfProgramException {
		this.pc = ls.pc;
		this.tm = ls.tm;
		this.error = ls.error;
		this.parentSection = ls;
		// Linkage is marked here, and children inherit the flag through the parent constructor.
		this.inLinkage = true;
		this.offset = memoryOffset;
		parse();
	}

	public VariableDeclaration(LocalStorageSection ls, int memoryOffset)
		throws GeneralErrorException, EndOfProgramException {
		this.pc = ls.pc;
		this.tm = ls.tm;
		this.error = ls.error;
		this.parentSection = ls;
		this.offset = memoryOffset;
		parse();
	}

	//------------------------------------------------------------------ parsing

	private static boolean isLevel(Token t) {
		return t.getToknum() == INT_LITERAL;
	}

	private static int levelOf(Token t) {
		try {
			return Integer.parseInt(t.getWord());
		} catch (NumberFormatException e) {
			// A token that is not a plain number gives -1, which parse() then rejects as a level.
			return -1;
		}
	}

	/**
	 * Reads the level number, the name and the clauses up to the period, then the subordinate
	 * entries.
	 */
	private void parse() throws GeneralErrorException, EndOfProgramException {
		Token tk = tm.getToken();
		if (!isLevel(tk))
			throw new GeneralErrorException(E_INVALID_LEVEL, S_S_ERROR, tk, tk.getWord(), error);
		level = levelOf(tk);
		// Only 01-49, 66, 77, 78 and 88 are levels, so e.g. 50 or 99 is an error.
		if (!(level >= 1 && level <= 49) && level != 66 && level != 77 && level != 78 && level != 88)
			throw new GeneralErrorException(E_INVALID_LEVEL, S_S_ERROR, tk, tk.getWord(), error);
		if (parent != null) {
			// A child starts from its parent's table depth, and its own OCCURS adds one level
			// below.
			dimension = parent.dimension;
			dyDimension = parent.dyDimension;
		}
		// A level 78 has no FILLER form and no subordinates, so it returns before the name
		// handling.
		if (level == 78) {
			level78(tk);
			return;
		}
		Token nt = tm.getToken();
		// The name is optional. Any other token is pushed back, and the entry becomes a FILLER
		// placed at that token.
		if (nt.getToknum() == USERNAME || nt.getToknum() == FILLER) {
			name = nt;
		} else {
			tm.ungetToken();
			name = new Token(FILLER, "FILLER", nt.getFLN(), nt.getOffset(), nt.getFileName());
			name.setFileIndex(nt.getFileIndex());
		}
		if (name.getToknum() == FILLER)
			isFiller = true;
		// Runs for every named or FILLER entry, so repeated names get distinct Java fields.
		assignProg();
		// An EFD directive takes precedence over an XFD one. The directive used is taken through
		// delExtraInfo.
		if (tm.getExtraInfo("EFD") != null)
			efdExtraInfo = new EfdParser(tm.delExtraInfo("EFD"), false, error);
		else if (tm.getExtraInfo("XFD") != null)
			efdExtraInfo = new EfdParser(tm.delExtraInfo("XFD"), false, error);
		// 66 and 88 entries have their own syntax and never reach clauses() or subordinates().
		if (level == 66) {
			renames();
			return;
		}
		if (level == 88) {
			condition();
			return;
		}
		clauses();
		// a USAGE written on a group applies to the items inside it
		if (parent != null && usage == U_NONE && parent.usageToken != null && parent.usage != U_DISPLAY
				&& parent.usage != U_OBJECT) {
			// A group's DISPLAY or OBJECT REFERENCE usage is not passed down, and a child with a
			// USAGE of its own keeps it.
			usage = parent.usage;
			usageToken = parent.usageToken;
			usageString = parent.usageString;
			isUsageNumeric = parent.isUsageNumeric;
			// An inherited numeric usage makes a child without a picture numeric, except BIT.
			if (isUsageNumeric && picture == null && usage != U_BIT)
				isNumeric = true;
		}
		// The depth is raised after the clauses, so the table entry already counts its own OCCURS.
		if (occursClause) {
			if (dynamic)
				dyDimension++;
			else
				dimension++;
		}
		// Only the outermost entry keeps EXTERNAL; its children sit on its storage.
		if (parent != null && parent.isExternal)
			isExternal = false;
		if (isExternal && threadLocal) {
			// EXTERNAL storage is shared, so it cannot be thread-local
			error.print(E_THREAD_LOCAL_IGNORED_ON_EXT, S_R_ERROR, name, getName());
			threadLocal = false;
		}
		// Resolved now, while the parent's children list still holds only the earlier siblings.
		if (redefines != null)
			findRedefine();
		// e.g. NAME PIC X(20) VARYING becomes a group of NAME-LEN (2-byte binary) and NAME-ARR (20
		// characters).
		if (varying && picture != null)
			hostVarGroup(2, logicLen, "-LEN", "-ARR");
		// Read after the clauses, because subordinates() takes no data items under an entry that
		// has a picture.
		subordinates();
		// An entry with nothing that fixes its kind defaults to DISPLAY.
		if (picture == null && usage == U_NONE && !hasRealChildren() && className == null
				&& sameAs == null && !anyLength)
			usageDisplay();
		// A group's length comes from its children. Condition and rename children alone leave the
		// entry elementary.
		if (children.getItemNum() > 0 && picture == null && !realChildrenAreConditions())
			groupLength();
		else if (picture != null || usage != U_NONE)
			elementaryLength();
		// Runs last because it needs the children's PIC G flags.
		checkPicG();
	}

	private boolean realChildrenAreConditions() {
		for (int i = 0; i < children.getItemNum(); i++) {
			int l = children.getAt(i).level;
			if (l != 88 && l != 66)
				return false;
		}
		return true;
	}

	/**
	 * Clauses of a level 01-49 or 77 entry, up to the period.
	 */
	private void clauses() throws GeneralErrorException, EndOfProgramException {
		Token tk;
		// Clauses come in any order until the period, which is consumed.
		while ((tk = tm.getToken()).getToknum() != DOT) {
			switch (tk.getToknum()) {
			case REDEFINES:
				if (level == 66 || level == 88 || level == 78)
					throw new UnexpectedTokenException(tk, error);
				redefines = VariableName.get(tm, error);
				break;
			case PIC:
			case PICTURE:
				// A second PICTURE clause is an error.
				if (picture != null)
					throw new GeneralErrorException(E_INVALID_CLAUSE, S_S_ERROR, tk, "PICTURE", error);
				tk = tm.getToken();
				// IS is optional; any other token is pushed back so picture() reads it as the
				// string.
				if (tk.getToknum() != IS)
					tm.ungetToken();
				picture(tk);
				break;
			case OCCURS:
				occurs(tk);
				break;
			case VALUE:
			case VALUES:
				value(tk);
				break;
			case SIGN:
				tk = tm.getToken();
				if (tk.getToknum() != IS)
					tm.ungetToken();
				tk = tm.getToken();
				if (tk.getToknum() != LEADING && tk.getToknum() != TRAILING)
					throw new ExpectedFoundException(tk, error, "LEADING/TRAILING");
				sign(tk);
				break;
			case LEADING:
			case TRAILING:
				sign(tk);
				break;
			case JUST:
			case JUSTIFIED:
				justified(tk);
				break;
			case BLANK:
				blank(tk);
				break;
			case EXTERNAL:
				isExternal = true;
				break;
			case THREAD_LOCAL:
				threadLocal = true;
				break;
			case VARYING:
				varying = true;
				break;
			case IS:
				break;
			case GLOBAL:
				isGlobal = true;
				break;
			case SYNC:
			case SYNCHRONIZED:
				sync = true;
				tk = tm.getToken();
				if (tk.getToknum() != LEFT && tk.getToknum() != RIGHT)
					tm.ungetToken();
				break;
			case DYNAMIC:
				dynamic = true;
				tk = tm.getToken();
				// CAPACITY is not reserved and is matched by its text. Without it, the token is
				// pushed back.
				if ("CAPACITY".equalsIgnoreCase(tk.getWord())) {
					tk = tm.getToken();
					if (tk.getToknum() != IN)
						tm.ungetToken();
					capacity = VariableName.get(tm, error);
					declareCapacity(capacity);
				} else
					tm.ungetToken();
				break;
			case ANY:
				tk = tm.getToken();
				if (tk.getToknum() != LENGTH)
					throw new ExpectedFoundException(tk, error, "LENGTH");
				anyLength = true;
				break;
			case SAME:
				tk = tm.getToken();
				if (tk.getToknum() != AS)
					throw new ExpectedFoundException(tk, error, "AS");
				sameAs(VariableName.get(tm, error));
				break;
			case IDENTIFIED:
				tk = tm.getToken();
				// USING is remembered for setIdentifier. Either BY or USING is skipped before the
				// name.
				if (tk.getToknum() == USING)
					identifiedUsing = true;
				if (tk.getToknum() == BY || tk.getToknum() == USING)
					tk = tm.getToken();
				// A user word names an item that holds the identifier; any other token (a literal)
				// is the identifier itself.
				if (tk.getToknum() == USERNAME) {
					tm.ungetToken();
					identifiedVar = VariableName.get(tm, error);
				} else
					identifiedToken = tk;
				break;
			// PROPERTY is accepted and has no effect here.
			case PROPERTY:
				break;
			case USAGE:
				tk = tm.getToken();
				if (tk.getToknum() != IS)
					tm.ungetToken();
				tk = tm.getToken();
				if (!usage(tk))
					throw new GeneralErrorException(E_INVALID_CLAUSE, S_S_ERROR, tk, "USAGE", error);
				break;
			case GROUP_USAGE:
				tk = tm.getToken();
				if (tk.getToknum() == IS)
					tk = tm.getToken();
				// Only NATIONAL or BIT may follow GROUP-USAGE.
				if (tk.getToknum() == NATIONAL)
					isNational = true;
				else if (tk.getToknum() == BIT)
					usage = U_BIT;
				else
					throw new GeneralErrorException(E_INVALID_CLAUSE, S_S_ERROR, name, "GROUP-USAGE", error);
				break;
			case COUNT:
				tk = tm.getToken();
				if (tk.getToknum() != IN)
					tm.ungetToken();
				countIn = VariableName.get(tm, error);
				break;
			default:
				// TYPEDEF and the XML words are not reserved, so they are tried in this branch,
				// before a usage word written without USAGE.
				if ("TYPEDEF".equalsIgnoreCase(tk.getWord())) {
					typedef = true;
					break;
				}
				if (xmlClause(tk))
					break;
				// The order matters: sign, blank and justified clauses first, then a bare usage
				// word, then the error.
				if (!afterPictureOptions(tk)) {
					if (usage(tk))
						break;
					throw new UnexpectedTokenException(tk, error);
				}
			}
		}
	}

	/**
	 * Clauses that may follow the picture and that subclasses may take over; false when tk starts
	 * none of them.
	 */
	boolean afterPictureOptions(Token tk) throws GeneralErrorException, EndOfProgramException {
		// Subclasses may override this to take more clauses. Returning false lets clauses() try a
		// usage word.
		switch (tk.getToknum()) {
		case BLANK:
			blank(tk);
			return true;
		case SIGN: {
			Token t = tm.getToken();
			if (t.getToknum() != IS)
				tm.ungetToken();
			t = tm.getToken();
			if (t.getToknum() != LEADING && t.getToknum() != TRAILING)
				return false;
			sign(t);
			return true;
		}
		case LEADING:
		case TRAILING:
			sign(tk);
			return true;
		case JUST:
		case JUSTIFIED:
			justified(tk);
			return true;
		default:
			return false;
		}
	}

	private void sign(Token tk) throws GeneralErrorException, EndOfProgramException {
		signClause = true;
		// Only LEADING is recorded. TRAILING leaves signLeading false, and isSignTrailing reads
		// signClause.
		signLeading = tk.getToknum() == LEADING;
		Token t = tm.getToken();
		// SEPARATE [CHARACTER] is optional; a token that is neither is pushed back.
		if (t.getToknum() == SEPARATE) {
			signSeparate = true;
			t = tm.getToken();
			if (t.getToknum() != CHARACTER)
				tm.ungetToken();
		} else
			tm.ungetToken();
	}

	/**
	 * JUSTIFIED [RIGHT]; tk is the keyword.
	 */
	public void justified(Token tk) throws GeneralErrorException, EndOfProgramException {
		justified = true;
		Token t = tm.getToken();
		if (t.getToknum() != RIGHT)
			tm.ungetToken();
	}

	/**
	 * BLANK [WHEN] ZERO; tk is the keyword.
	 */
	public void blank(Token tk) throws GeneralErrorException, EndOfProgramException {
		Token t = tm.getToken();
		if (t.getToknum() == WHEN)
			t = tm.getToken();
		// The figurative ZERO forms are accepted as well.
		if (t.getToknum() != ZERO && !t.isFigurativeZero())
			throw new ExpectedFoundException(t, error, "ZERO");
		blankZero = true;
		// a numeric item with the clause is numeric edited (the picture may come after it)
		isEdited |= isNumeric;
	}

	private void sameAs(VariableName vn) throws GeneralErrorException {
		// Without a program nothing can be looked up, so SAME AS then fails as undefined.
		VariableDeclaration src = pc != null ? pc.getVar(vn) : null;
		if (src == null)
			throw new GeneralErrorException(E_UNDEFINED, S_S_ERROR, vn.getNameToken(), vn.getName(), error);
		sameAs = src;
		copyAttributes(src);
		for (int i = 0; i < src.children.getItemNum(); i++) {
			VariableDeclaration c = src.children.getAt(i);
			// Children keep their depth relative to the source: a 03 child of a 01 source, under a
			// new 05 item, becomes 07.
			addChild(c.cloneVarDecl(c.getName(), pc, level + (c.level - src.level)));
		}
	}

	private void copyAttributes(VariableDeclaration src) {
		// Copies class, sign, length and handle data. Level, name, OCCURS, VALUE, REDEFINES and
		// children are not copied, so callers add those they need.
		picture = src.picture;
		usage = src.usage;
		usageToken = src.usageToken;
		usageString = src.usageString;
		isUsageNumeric = src.isUsageNumeric;
		isNumeric = src.isNumeric;
		isEdited = src.isEdited;
		isNational = src.isNational;
		isPicG = src.isPicG;
		isPic1 = src.isPic1;
		isAlphabetic = src.isAlphabetic;
		isSigned = src.isSigned;
		signLeading = src.signLeading;
		signSeparate = src.signSeparate;
		justified = src.justified;
		blankZero = src.blankZero;
		anyLength = src.anyLength;
		className = src.className;
		handleType = src.handleType;
		controlHandle = src.controlHandle;
		logicLen = src.logicLen;
		decimals = src.decimals;
		pNumber = src.pNumber;
		pOnRight = src.pOnRight;
		phisicLen = src.phisicLen;
	}

	/**
	 * Entries after the period that belong to this one.
	 */
	private void subordinates() throws GeneralErrorException, EndOfProgramException {
		// Constants, condition names and renames hold no subordinates.
		if (level == 78 || level == 88 || level == 66)
			return;
		Token tk;
		while (isLevel(tk = tm.getToken())) {
			int l = levelOf(tk);
			boolean mine;
			// Which level belongs here: 88 always, nothing else under a 77, a 66 only under an 01,
			// otherwise a higher level up to 49, never 01. Under 05, a 10 belongs, while a 05 or
			// 03 ends the group.
			if (l == 88)
				mine = true;
			else if (level == 77)
				mine = false;
			else if (l == 66)
				mine = level == 1;
			else
				mine = l > level && l <= 49 && l != 1;
			// An entry with a picture takes only 88 and 66 entries.
			if (!mine || (l != 88 && picture != null && l != 66))
				break;
			tm.ungetToken();
			// Each child parses itself, with its own subordinates, before it is added.
			VariableDeclaration vd = new VariableDeclaration(pc, tm, error, this);
			addChild(vd);
		}
		// The loop always ends one token too far (a level that does not belong, or a non-level),
		// so that token is pushed back.
		tm.ungetToken();
	}

	private void renames() throws GeneralErrorException, EndOfProgramException {
		Token tk = tm.getToken();
		if (tk.getToknum() != RENAMES)
			throw new ExpectedFoundException(tk, error, "RENAMES");
		// The names are only stored here. calcRename resolves them among the record's items when
		// offsets are computed.
		rename1 = VariableName.get(tm, error);
		tk = tm.getToken();
		if (tk.getToknum() == THRU || tk.getToknum() == THROUGH)
			rename2 = VariableName.get(tm, error);
		else
			tm.ungetToken();
		// The entry must end with the period right after the names.
		if ((tk = tm.getToken()).getToknum() != DOT)
			throw new ExpectedFoundException(tk, error, ".");
	}

	/**
	 * VALUE of a level-88 entry: single values and ranges, optional [WHEN SET TO] FALSE.
	 */
	private void condition() throws GeneralErrorException, EndOfProgramException {
		Token tk = tm.getToken();
		if (tk.getToknum() != VALUE && tk.getToknum() != VALUES)
			throw new ExpectedFoundException(tk, error, "VALUE");
		tk = tm.getToken();
		if (tk.getToknum() != IS && tk.getToknum() != ARE)
			tm.ungetToken();
		// getAllToken also returns separators, which are skipped below together with commas.
		while ((tk = tm.getAllToken()).getToknum() != DOT) {
			// WHEN SET TO FALSE IS v, or its short form FALSE v
			if (tk.getToknum() == WHEN || tk.getToknum() == FALSE) {
				// WHEN, SET and TO are each optional, so FALSE alone works too.
				if (tk.getToknum() == WHEN)
					tk = tm.getToken();
				if (tk.getToknum() == SET)
					tk = tm.getToken();
				if (tk.getToknum() == TO)
					tk = tm.getToken();
				if (tk.getToknum() != FALSE)
					throw new ExpectedFoundException(tk, error, "FALSE");
				tk = tm.getToken();
				if (tk.getToknum() != IS)
					tm.ungetToken();
				// Only one FALSE value is kept; a later one replaces it.
				false_val = tm.getAllToken();
				continue;
			}
			if (tk.getToknum() == COMMA_SEP || tk.isSeparator())
				continue;
			tk = signed(tk);
			// Each value must be a literal or a figurative constant. VALUE 1 THRU 5, 7 gives {1,
			// 5} and {7, null}.
			if (!isLiteral(tk))
				throw new UnexpectedTokenException(tk, error);
			Token hi = null;
			Token t2 = tm.getToken();
			if (t2.getToknum() == THRU || t2.getToknum() == THROUGH)
				hi = signed(tm.getAllToken());
			else
				tm.ungetToken();
			values.addElement(new Token[] {tk, hi});
			// The first value also serves as the item's VALUE.
			if (value == null)
				value = tk;
		}
	}

	/**
	 * A '-' token followed by a number gives the negative number.
	 */
	private Token signed(Token tk) throws GeneralErrorException, EndOfProgramException {
		if (tk.getToknum() != MINUS)
			return tk;
		Token n = tm.getToken();
		// Only a number may follow. Any other token is pushed back, and the '-' is returned
		// unchanged.
		if (n.getToknum() != INT_LITERAL && n.getToknum() != NUM && n.getToknum() != FLT_LITERAL) {
			tm.ungetToken();
			return tk;
		}
		// The new token keeps the number's kind and position; '-' followed by 12 gives -12.
		return new Token(n.getToknum(), "-" + n.getWord(), n.getFLN(), n.getOffset(), n.getFileName());
	}

	static boolean isLiteral(Token tk) {
		switch (tk.getToknum()) {
		case STR_LITERAL:
		case INT_LITERAL:
		case NUM:
		case FLT_LITERAL:
		case NT_STR_LITERAL:
		case NC_STR_LITERAL:
		case EXP_LITERAL:
		case NULL:
		case NULLS:
			return true;
		default:
			// Figurative constants count as literals too.
			return tk.isFigurative();
		}
	}

	/**
	 * VALUE [IS] literal of an elementary or group item.
	 */
	private void value(Token kw) throws GeneralErrorException, EndOfProgramException {
		Token tk = tm.getToken();
		if (tk.getToknum() != IS && tk.getToknum() != ARE)
			tm.ungetToken();
		// A '-' before a number is folded into it, so VALUE -5 reads as one literal.
		tk = signed(tm.getAllToken());
		if (!isLiteral(tk))
			throw new UnexpectedTokenException(tk, error);
		value = tk;
		// VALUES ARE a b c ... for the occurrences of a table: the first is the initial value
		values.addElement(new Token[] {tk, null});
		while (true) {
			Token n = tm.getAllToken();
			if (n.getToknum() == COMMA_SEP || n.isSeparator())
				continue;
			// The list ends at the first non-literal, which is pushed back for clauses().
			if (!isLiteral(n)) {
				tm.ungetToken();
				break;
			}
			values.addElement(new Token[] {n, null});
		}
	}

	/**
	 * Level 78: a named constant, kept in the pre-processor's constant table.
	 */
	void level78(Token tk) throws GeneralErrorException, EndOfProgramException {
		level = 78;
		Token nt = tm.getToken();
		// A constant must be named; FILLER is not allowed.
		if (nt.getToknum() != USERNAME)
			throw new GeneralErrorException(E_DATA_NAME_EXPECTED, S_S_ERROR, nt, nt.getWord(), error);
		name = nt;
		Token t = tm.getToken();
		if (t.getToknum() != VALUE)
			throw new ExpectedFoundException(t, error, "VALUE");
		t = tm.getToken();
		if (t.getToknum() != IS)
			tm.ungetToken();
		Token v = signed(tm.getAllToken());
		StringBuilder sb = null;
		// a constant may be built from several literals joined with '&'
		while (true) {
			Token n = tm.getToken();
			if (n.getToknum() == DOT)
				break;
			// The buffer starts only when something follows the first literal, so a single literal
			// keeps its own token.
			if (sb == null)
				sb = new StringBuilder(v.getWord());
			if (n.getWord().equals("&"))
				continue;
			sb.append(n.getWord());
		}
		// The joined text keeps the first literal's kind and position.
		if (sb != null)
			v = new Token(v.getToknum(), sb.toString(), v.getFLN(), v.getOffset(), v.getFileName());
		value = v;
		// Only numeric literal kinds make a numeric constant. Its length is that of the literal's
		// value.
		isNumeric = v.getToknum() == INT_LITERAL || v.getToknum() == NUM || v.getToknum() == FLT_LITERAL;
		isUsageNumeric = isNumeric;
		phisicLen = logicLen = value.getRealLength();
		tm.addConstVar(this);
	}

	/**
	 * OCCURS [min TO] max [TIMES] [DEPENDING ON x] [ASCENDING/DESCENDING KEY IS k...]
	 * [INDEXED BY i...]; tk is the keyword.
	 */
	public void occurs(Token tk) throws GeneralErrorException, EndOfProgramException {
		// OCCURS may appear only once per entry.
		if (occursClause)
			throw new GeneralErrorException(E_INVALID_CLAUSE, S_S_ERROR, tk, "OCCURS", error);
		occursClause = true;
		Token t = tm.getToken();
		// OCCURS DYNAMIC may omit the count, and CAPACITY [IN] x names the item that holds the
		// count.
		if (t.getToknum() == DYNAMIC) {
			dynamic = true;
			t = tm.getToken();
			if ("CAPACITY".equalsIgnoreCase(t.getWord())) {
				t = tm.getToken();
				if (t.getToknum() != IN)
					tm.ungetToken();
				capacity = VariableName.get(tm, error);
				declareCapacity(capacity);
				t = tm.getToken();
			}
		}
		// OCCURS n sets only occursMin; OCCURS n TO m sets both.
		if (t.getToknum() == INT_LITERAL) {
			occursMin = levelOf(t);
			Token t2 = tm.getToken();
			if (t2.getToknum() == TO) {
				to = tm.getToken();
				if (to.getToknum() != INT_LITERAL)
					throw new ExpectedFoundException(to, error, "integer");
				occursMax = levelOf(to);
			} else
				tm.ungetToken();
		} else if (!dynamic)
			throw new ExpectedFoundException(t, error, "integer");
		else
			tm.ungetToken();
		// The remaining phrases come in any order. The loop ends at the first token that starts
		// none of them, which is pushed back.
		while (true) {
			t = tm.getToken();
			switch (t.getToknum()) {
			case TIMES:
				continue;
			case TO:
				// OCCURS DYNAMIC ... [FROM min] TO max
				to = tm.getToken();
				if (to.getToknum() != INT_LITERAL)
					throw new ExpectedFoundException(to, error, "integer");
				occursMax = levelOf(to);
				continue;
			case DEPENDING:
				t = tm.getToken();
				if (t.getToknum() != ON)
					tm.ungetToken();
				depending = VariableName.get(tm, error);
				continue;
			case ASCENDING:
			case DESCENDING: {
				boolean asc = t.getToknum() == ASCENDING;
				t = tm.getToken();
				if (t.getToknum() != KEY)
					tm.ungetToken();
				t = tm.getToken();
				if (t.getToknum() != IS && t.getToknum() != ARE)
					tm.ungetToken();
				// Several KEY phrases of the same direction add to one list.
				VariableNameList l = asc ? ascOccursKey : descOccursKey;
				if (l == null) {
					l = new VariableNameList();
					if (asc)
						ascOccursKey = l;
					else
						descOccursKey = l;
				}
				// Key names run up to the first token that is not a user word.
				while ((t = tm.getToken()).getToknum() == USERNAME) {
					tm.ungetToken();
					l.addItem(VariableName.get(tm, error));
				}
				tm.ungetToken();
				continue;
			}
			case INDEXED:
				t = tm.getToken();
				if (t.getToknum() != BY)
					tm.ungetToken();
				if (indexes == null)
					indexes = new VariableNameList();
				while ((t = tm.getToken()).getToknum() == USERNAME) {
					tm.ungetToken();
					VariableName vn = VariableName.get(tm, error);
					indexes.addItem(vn);
					// Each index name is declared as an item at once, so it can be referenced
					// before the table is complete.
					declareIndex(vn);
				}
				tm.ungetToken();
				continue;
			default:
				// FROM min and INITIALIZED are read only for a dynamic table.
				if (dynamic && t.getToknum() == FROM) {
					Token n = tm.getToken();
					if (n.getToknum() != INT_LITERAL)
						throw new ExpectedFoundException(n, error, "integer");
					occursMin = levelOf(n);
					continue;
				}
				if (dynamic && "INITIALIZED".equalsIgnoreCase(t.getWord())) {
					dynamicInitialized = true;
					continue;
				}
				tm.ungetToken();
				break;
			}
			break;
		}
	}

	/**
	 * XML clauses of isCOBOL XML items (words, not reserved): NAMESPACE [IS] x, and IS
	 * ATTRIBUTE, CDATA, RAW, BASE64-BINARY, HEX-BINARY, NULLABLE, BOOLEAN,
	 * PROCESSING-INSTRUCTION, ELEMENT; also IS EXTERNAL-FORM; false when tk is none of them.
	 */
	private boolean xmlClause(Token tk) throws GeneralErrorException, EndOfProgramException {
		// None of these clauses is reserved, so only a user word can start one.
		if (tk.getToknum() != USERNAME)
			return false;
		// Matched case-insensitively by upper-casing. ELEMENT is accepted and has no effect.
		switch (tk.getWord().toUpperCase()) {
		case "NAMESPACE": {
			Token t = tm.getToken();
			// USING sets namespaceUsing; IS is optional.
			if (t.getToknum() == USING) {
				namespaceUsing = true;
				t = tm.getToken();
			} else if (t.getToknum() == IS)
				t = tm.getToken();
			if (t.getToknum() == USERNAME) {
				tm.ungetToken();
				namespaceVar = VariableName.get(tm, error);
			} else
				namespaceToken = t;
			return true;
		}
		case "ATTRIBUTE":
			xmlAttribute = true;
			return true;
		case "CDATA":
			xmlCdata = true;
			return true;
		case "RAW":
			xmlRaw = true;
			return true;
		case "BASE64-BINARY":
			xmlBase64 = true;
			return true;
		case "HEX-BINARY":
			xmlHex = true;
			return true;
		case "NULLABLE":
			xmlNullable = true;
			return true;
		case "BOOLEAN":
			xmlBoolean = true;
			return true;
		case "PROCESSING-INSTRUCTION":
			xmlProcessingInstruction = true;
			return true;
		case "ELEMENT":
			return true;
		case "EXTERNAL-FORM":
			externalForm = true;
			return true;
		default:
			return false;
		}
	}

	/**
	 * SQL TYPE IS type[(size[K|M|G])]: LOBs become a group of length and data, locators a
	 * binary handle.
	 */
	private void sqlType(Token sql) throws GeneralErrorException, EndOfProgramException {
		Token t = tm.getToken();
		if (t.getToknum() != TYPE)
			throw new ExpectedFoundException(t, error, "TYPE");
		t = tm.getToken();
		if (t.getToknum() == IS)
			t = tm.getToken();
		String type = t.getWord().toUpperCase();
		long size = 0;
		Token p = tm.getToken();
		// An optional size in parentheses with a K, M or G multiplier: (2K) gives 2048 and (1M)
		// 1048576. Any other unit word leaves the number as is.
		if (p.getToknum() == 40) {
			Token n = tm.getToken();
			size = n.longValue();
			Token u = tm.getToken();
			if (u.getToknum() != 41) {
				String m = u.getWord().toUpperCase();
				size *= m.equals("K") ? 1024L : m.equals("M") ? 1024L * 1024 : m.equals("G") ? 1024L * 1024 * 1024 : 1;
				u = tm.getToken();
			}
			if (u.getToknum() != 41)
				throw new ExpectedFoundException(u, error, ")");
		} else
			tm.ungetToken();
		usageString = type;
		usageToken = t;
		// Locators, RESULT-SET-LOCATOR and ROWID are 4-byte native binary items of 9 digits. Only
		// the *-LOCATOR types set lobLocator.
		if (type.endsWith("-LOCATOR") || type.equals("RESULT-SET-LOCATOR") || type.equals("ROWID")) {
			lobLocator = type.endsWith("-LOCATOR");
			usage = U_NATIVE;
			isNumeric = isUsageNumeric = true;
			logicLen = 9;
			phisicLen = 4;
			return;
		}
		if (type.equals("CLOB") || type.equals("BLOB") || type.equals("DBCLOB")) {
			lob = true;
			// The size is clamped to Integer.MAX_VALUE. A DBCLOB's data area is twice the given
			// size.
			int len = (int)Math.min(size, Integer.MAX_VALUE);
			hostVarGroup(4, type.equals("DBCLOB") ? len * 2 : len, "-LENGTH", "-DATA");
			return;
		}
		// Any other SQL TYPE is rejected.
		throw new GeneralErrorException(E_INVALID_CLAUSE, S_S_ERROR, t, "SQL TYPE " + type, error);
	}

	/**
	 * Turns a VARYING or LOB host variable into a group of a binary length (lenBytes bytes) and
	 * the data (dataLen characters), the layout the SQL statements read and write.
	 */
	private void hostVarGroup(int lenBytes, int dataLen, String lenSfx, String dataSfx) {
		String n = getName();
		// The names are the item's own name plus a suffix, e.g. DOC-LENGTH and DOC-DATA for DOC.
		VariableDeclaration l = make(pc, tm, new Token(USERNAME, n + lenSfx, name.getFLN(), name.getOffset(), name.getFileName()));
		l.error = error;
		l.level = 49;
		l.usage = U_NATIVE;
		l.isNumeric = l.isUsageNumeric = l.isSigned = true;
		// A 2-byte length holds 4 digits and a 4-byte one 9.
		l.logicLen = lenBytes == 2 ? 4 : 9;
		l.phisicLen = lenBytes;
		// Both children get this item's table depth.
		l.dimension = dimension;
		l.dyDimension = dyDimension;
		l.parentSection = parentSection;
		l.assignProg();
		VariableDeclaration d = make(pc, tm, new Token(USERNAME, n + dataSfx, name.getFLN(), name.getOffset(), name.getFileName()));
		d.error = error;
		d.level = 49;
		d.picture = ("X(" + dataLen + ")").toCharArray();
		d.logicLen = d.phisicLen = dataLen;
		d.dimension = dimension;
		d.dyDimension = dyDimension;
		d.parentSection = parentSection;
		d.assignProg();
		// The item becomes an alphanumeric DISPLAY group, so parse() computes a group length from
		// the two children.
		picture = null;
		isNumeric = false;
		isEdited = false;
		usage = U_DISPLAY;
		addChild(l);
		addChild(d);
	}

	/**
	 * DYNAMIC CAPACITY declares the item that holds the capacity of this dynamic item.
	 */
	private void declareCapacity(VariableName vn) {
		CapacityVar cv = new CapacityVar(this, vn.getNameToken());
		// The name resolves to a CapacityVar bound to this table.
		vn.setVarDecl(cv);
		if (pc != null)
			pc.loadVariable(cv);
	}

	/**
	 * INDEXED BY declares its index names: binary items the program may use anywhere.
	 */
	private void declareIndex(VariableName vn) {
		VariableDeclaration idx = make(pc, tm, vn.getNameToken());
		idx.error = error;
		// A level-77 INDEX item of 4 bytes and 9 digits. It is global when the table is.
		idx.level = 77;
		idx.usage = U_INDEX;
		idx.usageString = "INDEX";
		idx.isNumeric = idx.isUsageNumeric = true;
		idx.logicLen = 9;
		idx.phisicLen = 4;
		idx.isGlobal = isGlobal();
		idx.assignProg();
		vn.setVarDecl(idx);
		if (pc != null) {
			pc.loadVariable(idx);
			// Also listed among the program's fixed items, when that list exists.
			if (pc.fixedVars != null)
				pc.fixedVars.addItem(idx);
		}
	}

	/**
	 * Reads the PICTURE character string that follows; tk is the token before it (PICTURE or IS).
	 */
	public void picture(Token kw) throws GeneralErrorException, EndOfProgramException {
		Token tk = tm.getToken();
		String p = tk.getWord();
		// An empty picture string is an error.
		if (p == null || p.length() == 0)
			throw new GeneralErrorException(E_ILLEGAL_PICTURE, S_S_ERROR, tk, "PICTURE", error);
		// Upper-cased here, so analyzePicture and getPicture see only capitals.
		picture = p.toUpperCase().toCharArray();
		analyzePicture(tk);
	}

	/**
	 * Expands the picture (X(3) to XXX) and sets the class, digit count and scale from it.
	 */
	private void analyzePicture(Token tk) throws GeneralErrorException {
		// Counts come from the expanded form, e.g. 9(3)V99 is read as 999V99.
		String exp = expandPicture(new String(picture), tk);
		int digits = 0, dec = 0, chars = 0, ps = 0;
		boolean afterV = false, hasX = false, has9 = false, hasA = false, hasN = false, hasG = false;
		boolean has1 = false, edit = false, hasS = false;
		for (int i = 0; i < exp.length(); i++) {
			char c = exp.charAt(i);
			switch (c) {
			case '9':
				has9 = true;
				digits++;
				chars++;
				// Digits after V, after a leading P or after an edited '.' are decimals: 9(3)V99
				// gives 5 digits and 2 decimals.
				if (afterV)
					dec++;
				break;
			case 'X':
				hasX = true;
				chars++;
				break;
			case 'A':
				hasA = true;
				chars++;
				break;
			case 'N':
				hasN = true;
				chars++;
				break;
			case 'G':
				hasG = true;
				chars++;
				break;
			case '1':
				has1 = true;
				chars++;
				break;
			case 'S':
				hasS = true;
				break;
			case 'V':
				afterV = true;
				break;
			case 'P':
				ps++;
				// a leading P places the assumed point before it, as V does
				if (digits == 0)
					afterV = true;
				// Each P updates the flag: 99PPP gives true and PPP99 false.
				pOnRight = !afterV;
				break;
			case 'Z':
			case '*':
				edit = true;
				// Z and * are digit positions, so they count toward digits and decimals.
				digits++;
				chars++;
				if (afterV)
					dec++;
				break;
			case '+':
			case '-':
			case '$':
				edit = true;
				chars++;
				break;
			case '.':
				// A '.' starts the decimals as V does, so ZZ9.99 has 2 decimals.
				edit = true;
				afterV = true;
				chars++;
				break;
			case ',':
			case 'B':
			case '0':
			case '/':
				edit = true;
				chars++;
				break;
			case 'C':
			case 'D':
			case 'R':
				edit = true;
				chars++;
				break;
			default:
				// 'E' (floating-point edited) and the CURRENCY SIGN symbol
				edit = true;
				chars++;
			}
		}
		pNumber = ps;
		// Any X, A, N, G or 1 makes the item non-numeric, and a 9 with X or A makes it
		// alphanumeric edited.
		if (hasX || hasA || hasN || hasG || has1) {
			isNumeric = false;
			isEdited = edit || (has9 && (hasX || hasA));
			// Only A with no X and no 9 is alphabetic.
			isAlphabetic = hasA && !hasX && !has9;
			isNational = hasN;
			isPicG = hasG;
			isPic1 = has1;
			logicLen = chars;
			decimals = 0;
		} else {
			isNumeric = true;
			isUsageNumeric = true;
			isEdited = edit || blankZero;
			// An edited item is signed when its picture has +, -, CR or DB.
			isSigned = hasS || (edit && (exp.indexOf('+') >= 0 || exp.indexOf('-') >= 0
					|| exp.indexOf("CR") >= 0 || exp.indexOf("DB") >= 0));
			logicLen = edit ? chars : digits;
			decimals = dec;
			if (edit)
				logicLen = digits;
			// The printed length: ZZ,ZZ9.99 gives 9 characters, while logicLen holds 7 digits.
			editLen = chars;
		}
		// A PIC 1 item gets BIT usage whatever USAGE was written.
		if (has1)
			usage = U_BIT;
	}

	/** length in characters of a numeric edited picture */
	int editLen;

	static String expandPicture(String pic, Token tk) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < pic.length(); i++) {
			char c = pic.charAt(i);
			// A '(' with nothing before it is kept as a character.
			if (c == '(' && sb.length() > 0) {
				int j = pic.indexOf(')', i);
				// Without a closing parenthesis the rest of the picture is dropped.
				if (j < 0)
					break;
				int n;
				try {
					n = Integer.parseInt(pic.substring(i + 1, j).trim());
				} catch (NumberFormatException e) {
					// A count that is not a number leaves the symbol once, e.g. X(N) keeps a
					// single X.
					n = 1;
				}
				char r = sb.charAt(sb.length() - 1);
				// The symbol is already there once, so n-1 copies follow: X(3) gives XXX, and 9(0)
				// or 9(1) keeps one 9.
				for (int k = 1; k < n; k++)
					sb.append(r);
				i = j;
			} else
				sb.append(Character.toUpperCase(c));
		}
		return sb.toString();
	}

	/**
	 * USAGE clause word; false when tk is not a usage.
	 */
	public boolean usage(Token tk) throws GeneralErrorException, EndOfProgramException {
		Token t;
		switch (tk.getToknum()) {
		case DISPLAY:
			usage = U_DISPLAY;
			break;
		case COMP:
		case COMPUTATIONAL:
		case COMP_4:
		case COMPUTATIONAL_4:
		case BINARY:
			usage = U_BINARY;
			isUsageNumeric = true;
			break;
		case COMP_5:
		case COMPUTATIONAL_5:
			usage = U_NATIVE;
			isUsageNumeric = true;
			break;
		case COMP_X:
		case COMPUTATIONAL_X:
			usage = U_COMPX;
			isUsageNumeric = true;
			break;
		case COMP_N:
		case COMPUTATIONAL_N:
			usage = U_COMPN;
			isUsageNumeric = true;
			break;
		case COMP_3:
		case COMPUTATIONAL_3:
		case PACKED_DECIMAL:
			usage = U_PACKED;
			isUsageNumeric = true;
			break;
		case COMP_6:
		case COMPUTATIONAL_6:
			usage = U_UPACKED;
			isUsageNumeric = true;
			break;
		case COMP_1:
		case COMPUTATIONAL_1:
		case FLOAT:
			usage = U_FLOAT;
			isUsageNumeric = true;
			break;
		case COMP_2:
		case COMPUTATIONAL_2:
		case DOUBLE:
			usage = U_DOUBLE;
			isUsageNumeric = true;
			break;
		case INDEX:
			usage = U_INDEX;
			isUsageNumeric = true;
			break;
		case POINTER:
			usage = U_POINTER;
			break;
		case NATIONAL:
			usage = U_NATIONAL;
			isNational = true;
			break;
		case BIT:
			usage = U_BIT;
			break;
		case SIGNED_SHORT:
		case UNSIGNED_SHORT:
			usage = U_SHORT;
			isUsageNumeric = true;
			isSigned = tk.getToknum() == SIGNED_SHORT;
			break;
		case SIGNED_INT:
		case UNSIGNED_INT:
			usage = U_INT;
			isUsageNumeric = true;
			isSigned = tk.getToknum() == SIGNED_INT;
			break;
		case SIGNED_LONG:
		case UNSIGNED_LONG:
			usage = U_LONG;
			isUsageNumeric = true;
			isSigned = tk.getToknum() == SIGNED_LONG;
			break;
		case HANDLE:
			usage = U_HANDLE;
			handleType = HND_GENERIC;
			// HANDLE alone is generic; HANDLE OF type narrows it.
			t = tm.getToken();
			if (t.getToknum() == OF) {
				t = tm.getToken();
				handleOf(t);
			} else
				tm.ungetToken();
			break;
		case OBJECT:
			t = tm.getToken();
			if (t.getToknum() != REFERENCE)
				throw new ExpectedFoundException(t, error, "REFERENCE");
			usage = U_OBJECT;
			t = tm.getToken();
			// OBJECT REFERENCE [FACTORY [OF]] class. Without a class the reference is to
			// java.lang.Object.
			if (t.getToknum() == FACTORY) {
				isFactory = true;
				t = tm.getToken();
				if (t.getToknum() != OF)
					tm.ungetToken();
				t = tm.getToken();
			}
			// A user word is looked up in the REPOSITORY; a string literal is taken as the class
			// name.
			if (t.getToknum() == USERNAME || t.getToknum() == STR_LITERAL) {
				className = resolveClassName(t);
			} else {
				tm.ungetToken();
				className = "java.lang.Object";
			}
			break;
		default:
			// SQL TYPE IS is not reserved, so SQL is matched by its text.
			if (tk.getToknum() == USERNAME && "SQL".equalsIgnoreCase(tk.getWord())) {
				sqlType(tk);
				break;
			}
			if (tk.getToknum() == USERNAME && pc != null) {
				// a typedef name used as a usage
				VariableDeclaration td = pc.getTypedefVar(tk.getWord());
				if (td != null) {
					sameAs = td;
					copyAttributes(td);
					// Typedef children keep their own levels here, unlike SAME AS, which shifts
					// them.
					for (int i = 0; i < td.children.getItemNum(); i++) {
						VariableDeclaration c = td.children.getAt(i);
						addChild(c.cloneVarDecl(c.getName(), pc, c.level));
					}
					break;
				}
			}
			// Not a usage word, so clauses() goes on to report the token.
			return false;
		}
		usageToken = tk;
		usageString = tk.getWord().toUpperCase();
		// A numeric usage without a picture makes the item numeric.
		if (isUsageNumeric && picture == null && usage != U_INDEX && usage != U_FLOAT && usage != U_DOUBLE
				&& usage != U_SHORT && usage != U_INT && usage != U_LONG)
			isNumeric = true;
		// These usages make the item numeric even when it has a picture.
		if (usage == U_INDEX || usage == U_FLOAT || usage == U_DOUBLE || usage == U_SHORT || usage == U_INT
				|| usage == U_LONG)
			isNumeric = true;
		return true;
	}

	private String resolveClassName(Token t) {
		// A string literal gives its plain text.
		String cn = t.getToknum() == STR_LITERAL ? t.getPlain() : t.getWord();
		if (pc != null && t.getToknum() == USERNAME) {
			Repository r = pc.getRepository();
			if (r != null) {
				VariableDeclarationList l = r.getAllClasses();
				// REPOSITORY entries match case-insensitively and give their Java class name. An
				// unknown name is used as written.
				for (int i = 0; i < l.getItemNum(); i++)
					if (l.getAt(i).getName().equalsIgnoreCase(cn))
						return l.getAt(i).className;
			}
		}
		return cn;
	}

	private void handleOf(Token t) throws GeneralErrorException, EndOfProgramException {
		String w = t.getWord().toUpperCase();
		switch (w) {
		// SUBWINDOW counts as a window handle but sets subWindowHandle, which isWindowHandle
		// excludes.
		case "WINDOW":
			handleType = HND_WINDOW;
			break;
		case "SUBWINDOW":
			handleType = HND_WINDOW;
			subWindowHandle = true;
			break;
		case "FONT":
			handleType = HND_OTHER;
			fontHandle = true;
			break;
		case "MENU":
			handleType = HND_OTHER;
			menuHandle = true;
			break;
		case "THREAD":
			handleType = HND_OTHER;
			threadHandle = true;
			break;
		default:
			// A word that names no control still makes a handle, of kind OTHER.
			int ct = controlType(w);
			if (ct > 0) {
				handleType = HND_CONTROL;
				controlHandle = ct;
			} else
				handleType = HND_OTHER;
		}
	}

	/**
	 * Control type numbers as the screen section uses them (see
	 * VariableDeclarationScreen.gui_defaults_prop_names); 0 when w names no control.
	 */
	static int controlType(String w) {
		switch (w) {
		case "LABEL": return 1;
		case "ENTRY-FIELD": return 2;
		case "PUSH-BUTTON": return 3;
		case "CHECK-BOX": return 4;
		case "RADIO-BUTTON": return 5;
		case "SCROLL-BAR": return 6;
		case "LIST-BOX": return 7;
		case "COMBO-BOX": return 8;
		case "FRAME": return 9;
		case "TAB-CONTROL": return 10;
		case "BAR": return 11;
		case "GRID": return 12;
		case "BITMAP": return 13;
		case "TREE-VIEW": return 14;
		case "WEB-BROWSER": return 15;
		case "STATUS-BAR": return 17;
		case "SLIDER": return 18;
		case "JAVA-BEAN": return 19;
		case "DATE-ENTRY": return 20;
		case "RIBBON": return 21;
		case "SCROLL-PANE": return 22;
		case "IWC-PANEL": return 23;
		case "CHIPS-BOX": return 24;
		case "SPLIT-PANE": return 25;
		default: return 0;
		}
	}

	/**
	 * Default usage of an entry that states none: DISPLAY.
	 */
	void usageDisplay() {
		if (usage == U_NONE)
			usage = U_DISPLAY;
		// a screen entry's picture gives its length here (VariableDeclarationScreen)
		if (picture != null)
			elementaryLength();
	}

	//------------------------------------------------------------------ sizes

	/**
	 * Bytes taken by one occurrence of an elementary item.
	 */
	private void elementaryLength() {
		// A missing usage becomes DISPLAY unless the item is an object reference.
		if (usage == U_NONE && className == null)
			usage = U_DISPLAY;
		// logicLen holds the digit count here; some branches below replace it.
		int digits = logicLen;
		switch (usage) {
		case U_BINARY:
		// e.g. 5 digits take 4 bytes with the IBM sizes but 3 with binaryBytes.
		case U_NATIVE:
			// IBM COMP sizes with -dci, -dcii and -dcmi; otherwise (ACUCOBOL format, the
			// default) the fewest bytes that hold the digits
			if (pc != null && (pc.getOption("-dci") != null || pc.getOption("-dcii") != null
					|| pc.getOption("-dcmi") != null))
				phisicLen = digits <= 4 ? 2 : digits <= 9 ? 4 : 8;
			else
				phisicLen = binaryBytes(digits, isSigned);
			break;
		case U_COMPX:
		case U_COMPN:
			if (picture != null && isAllX()) {
				// PIC X(n) COMP-X: n bytes holding an unsigned binary number
				phisicLen = logicLen;
				isNumeric = true;
				// The digits are those of the largest unsigned value: PIC X(2) COMP-X takes 2
				// bytes and has 5 digits (65535).
				logicLen = java.math.BigInteger.valueOf(256).pow(phisicLen).subtract(java.math.BigInteger.ONE)
						.toString().length();
			} else
				phisicLen = binaryBytes(digits, isSigned);
			break;
		case U_PACKED:
			// Two digits per byte plus a half byte for the sign: 5 digits take 3 bytes, and 4
			// digits also take 3.
			phisicLen = digits / 2 + 1;
			break;
		case U_UPACKED:
			// No half byte for a sign: 5 digits take 3 bytes and 4 digits take 2.
			phisicLen = (digits + 1) / 2;
			break;
		case U_FLOAT:
			phisicLen = 4;
			// Without a picture a float gets 7 digits and a double 15.
			if (logicLen == 0)
				logicLen = 7;
			break;
		case U_DOUBLE:
			phisicLen = 8;
			if (logicLen == 0)
				logicLen = 15;
			break;
		case U_INDEX:
			phisicLen = 4;
			logicLen = 9;
			break;
		case U_SHORT:
			phisicLen = 2;
			logicLen = 5;
			break;
		case U_INT:
			phisicLen = 4;
			logicLen = 10;
			break;
		case U_LONG:
			phisicLen = 8;
			logicLen = 19;
			break;
		case U_POINTER:
			phisicLen = 8;
			logicLen = 18;
			break;
		case U_HANDLE:
			phisicLen = 4;
			logicLen = 9;
			break;
		case U_OBJECT:
			// An object reference takes no bytes of record memory.
			phisicLen = 0;
			break;
		case U_BIT:
			// Bits are rounded up to whole bytes, so 10 bits take 2.
			phisicLen = (logicLen + 7) / 8;
			break;
		case U_NATIONAL:
			// National characters take 2 bytes each.
			phisicLen = 2 * logicLen;
			break;
		default:
			// National and PIC G characters take 2 bytes each, and a numeric edited item takes its
			// printed length.
			if (isNational)
				phisicLen = 2 * logicLen;
			else if (isEdited && isNumeric)
				phisicLen = editLen;
			else if (isNumeric) {
				// -ds and SPECIAL-NAMES NUMERIC SIGN TRAILING SEPARATE imply SIGN IS TRAILING
				// SEPARATE
				if (isSigned && !signClause && pc != null
						&& (pc.getOption("-ds") != null || pc.isNumericSignTrailingSeparate()))
					signSeparate = true;
				// A separate sign adds a byte, so S9(5) SIGN SEPARATE takes 6.
				phisicLen = logicLen + (signSeparate ? 1 : 0);
			}
			else if (isPicG)
				phisicLen = 2 * logicLen;
			else
				phisicLen = logicLen;
		}
		// An ANY LENGTH item declares 0 bytes here, whatever its picture gave.
		if (anyLength)
			phisicLen = 0;
	}

	private boolean isAllX() {
		// Parentheses and digits are allowed so that the short form X(4) passes.
		for (char c : picture)
			if (c != 'X' && c != '(' && c != ')' && !Character.isDigit(c))
				return false;
		return true;
	}

	/**
	 * Smallest number of bytes that holds every value of the given number of digits.
	 */
	static int binaryBytes(int digits, boolean signed) {
		// Zero or negative digits still take one byte.
		if (digits <= 0)
			return 1;
		java.math.BigInteger max = java.math.BigInteger.TEN.pow(digits).subtract(java.math.BigInteger.ONE);
		// The largest value's bits, plus one for a sign, are rounded up to bytes: 4 digits (9999)
		// take 2 bytes, 5 digits take 3 and 9 digits take 4.
		int bits = max.bitLength() + (signed ? 1 : 0);
		return (bits + 7) / 8;
	}

	/**
	 * Group length: the sum of its children (REDEFINES children add nothing beyond the item they
	 * redefine, OCCURS multiplies).
	 */
	private void groupLength() {
		int len = 0;
		int pos = 0;
		// Start of each child, so that a REDEFINES child starts where the item it redefines
		// starts.
		java.util.HashMap<VariableDeclaration, Integer> starts = new java.util.HashMap<VariableDeclaration, Integer>();
		for (int i = 0; i < children.getItemNum(); i++) {
			VariableDeclaration c = children.getAt(i);
			if (c.level == 88 || c.level == 66 || c.level == 78)
				continue;
			int start;
			// A REDEFINES child does not advance pos. With A of 10 bytes, B REDEFINES A of 4 and C
			// of 5, A and B start at 0, C at 10, and the group takes 15.
			if (c.redefines != null && c.redefinesVar != null && starts.containsKey(c.redefinesVar)) {
				start = starts.get(c.redefinesVar).intValue();
			} else {
				start = pos;
				pos += c.globalLen();
			}
			starts.put(c, Integer.valueOf(start));
			// The group is as long as its furthest-reaching child.
			len = Math.max(len, start + c.globalLen());
		}
		phisicLen = len;
		logicLen = phisicLen;
		decimals = 0;
		// a group is alphanumeric, whatever USAGE it passes to its items
		isNumeric = false;
		isEdited = false;
		isSigned = false;
		if (usage == U_NONE)
			usage = U_DISPLAY;
	}

	/**
	 * Length of this item with its occurrences.
	 */
	public int globalLen() {
		// Constants, condition names, renames and typedefs take no storage in their parent.
		if (level == 78 || level == 88 || level == 66 || typedef)
			return 0;
		// The maximum counts, so a DEPENDING ON table reserves room for every occurrence: OCCURS 1
		// TO 10 of 4 bytes gives 40.
		int n = occursClause ? (occursMax > 0 ? occursMax : occursMin) : 1;
		// A count of zero is taken as one.
		if (n == 0 && dynamic)
			n = 1;
		return phisicLen * Math.max(n, 1);
	}

	/**
	 * Length with occurrences and the alignment padding SYNC asks for at the given offset.
	 */
	public int globalLen(int off) {
		int pad = 0;
		if (sync && phisicLen > 1 && usage != U_DISPLAY) {
			// Alignment is 2, 4 or 8 bytes by item size. A 4-byte item at offset 6 gets 2 bytes of
			// padding, and at offset 8 none.
			int a = phisicLen >= 8 ? 8 : phisicLen >= 4 ? 4 : 2;
			pad = (a - off % a) % a;
		}
		return globalLen() + pad;
	}

	/**
	 * Smallest length of the item: a table with DEPENDING ON counts its minimum occurrences.
	 */
	public int getMinLen(int off) {
		if (level == 88 || level == 78 || level == 66)
			return 0;
		// With DEPENDING ON only the minimum counts, so OCCURS 1 TO 10 of 4 bytes gives 4.
		int n = occursClause ? (depending != null ? occursMin : (occursMax > 0 ? occursMax : occursMin)) : 1;
		if (children.getItemNum() == 0 || picture != null)
			return phisicLen * n;
		int len = 0;
		for (int i = 0; i < children.getItemNum(); i++) {
			VariableDeclaration c = children.getAt(i);
			// A REDEFINES child overlays another child, so it adds nothing.
			if (c.level == 88 || c.level == 66 || c.level == 78 || c.redefines != null)
				continue;
			// The running offset is passed on for children that need alignment.
			len += c.getMinLen(off + len);
		}
		return len * n;
	}

	/**
	 * Sets the absolute offset of this item and of its children, starting at off (in a dynamic
	 * table, the children's offsets count from the start of its element).
	 */
	public void calcOffset(Pcc pcc, int off) {
		// A program given here fills in one the item does not have yet.
		if (pcc != null && pc == null)
			pc = pcc;
		// SYNC moves the item up to its alignment boundary, as globalLen(off) counts it.
		if (sync && usage != U_DISPLAY && phisicLen > 1) {
			int a = phisicLen >= 8 ? 8 : phisicLen >= 4 ? 4 : 2;
			off += (a - off % a) % a;
		}
		// A level-01 REDEFINES takes the offset of the item it redefines.
		if (parent == null && redefinesVar != null)
			off = redefinesVar.offset;
		offset = off;
		// each element of a dynamic table is a block of its own: its items start at 0
		int cur = dynamic ? 0 : off;
		for (int i = 0; i < children.getItemNum(); i++) {
			VariableDeclaration c = children.getAt(i);
			if (c.level == 88) {
				// A condition name covers exactly its parent's bytes.
				c.offset = offset;
				c.phisicLen = phisicLen;
				continue;
			}
			if (c.level == 66) {
				c.calcRename();
				continue;
			}
			if (c.level == 78)
				continue;
			// A REDEFINES child starts at the item it redefines, whose offset was set earlier in
			// this loop, and it does not move cur.
			if (c.redefinesVar != null) {
				c.calcOffset(pcc, c.redefinesVar.offset);
				continue;
			}
			// Children are laid out one after the other from cur.
			c.calcOffset(pcc, cur);
			// the records of an FD all stand over the same record area
			if (!fdVirtualParent)
				cur += c.globalLen();
		}
		if (usage == U_BIT && parent != null)
			bitOffset = 0;
	}

	public void calcOffset(CobolProgram pcc, int off) {
		calcOffset((Pcc)pcc, off);
	}

	public void calcOffset(CobolClass pcc, int off) {
		calcOffset((Pcc)pcc, off);
	}

	public void calcOffset(CobolMethod pcc, int off) {
		calcOffset((Pcc)pcc, off);
	}

	private void calcRename() {
		if (parent == null)
			return;
		// Both names are looked up among the items of the group that holds the 66 entry.
		VariableDeclaration from = parent.searchChild(rename1.getName(), parent);
		// An unknown first name leaves the entry without an offset or a length.
		if (from == null)
			return;
		renameVar = from;
		offset = from.offset;
		if (rename2 != null) {
			VariableDeclaration toVd = parent.searchChild(rename2.getName(), parent);
			if (toVd != null) {
				// THRU spans from the start of the first item to the end of the second: offsets 4
				// and 10, the second item of 6 bytes, give 12.
				phisicLen = toVd.offset + toVd.globalLen() - from.offset;
				logicLen = phisicLen;
				return;
			}
		}
		// Without THRU, or with an unknown second name, the entry takes the first item's
		// attributes and place.
		copyAttributes(from);
		offset = from.offset;
	}

	//------------------------------------------------------------------ structure

	public void addChild(VariableDeclaration vd) {
		children.addItem(vd);
		// The child is re-parented to this item even if it had another parent.
		if (vd.parent == null || vd.parent != this)
			vd.parent = this;
	}

	public void addChildVar(IVariableDeclaration vd) {
		addChild((VariableDeclaration)vd);
	}

	public VariableDeclarationList getChildren() {
		return children;
	}

	public boolean hasRealChildren() {
		for (int i = 0; i < children.getItemNum(); i++) {
			int l = children.getAt(i).level;
			if (l != 88 && l != 66 && l != 78)
				return true;
		}
		return false;
	}

	boolean notElementary() {
		return hasRealChildren();
	}

	public boolean isGroup() {
		return hasRealChildren();
	}

	public VariableDeclaration getParent() {
		return parent;
	}

	/**
	 * The level-01 (or 77) item this one belongs to.
	 */
	public VariableDeclaration getFirstParent() {
		VariableDeclaration vd = this;
		while (vd.parent != null)
			vd = vd.parent;
		return vd;
	}

	/**
	 * The outermost group holding this item (the item itself at level 01/77): OffsetHelper walks
	 * down from it, Move compares it to tell items of one record.
	 */
	public VariableDeclaration getGrandPa() {
		return getFirstParent();
	}

	public VariableDeclaration getParentNoRedefines() {
		VariableDeclaration vd = parent;
		// Climbs past parents that are REDEFINES entries themselves; the result may be null.
		while (vd != null && vd.redefines != null)
			vd = vd.parent;
		return vd;
	}

	/**
	 * True when this item is anc or lies inside it.
	 */
	public boolean isIn(VariableDeclaration anc) {
		for (VariableDeclaration vd = this; vd != null; vd = vd.parent)
			if (vd == anc)
				return true;
		return false;
	}

	public boolean isChild(String n) {
		return searchChild(n, this) != null;
	}

	/**
	 * Finds the item named n inside from (depth first); null when absent.
	 */
	public VariableDeclaration searchChild(String n, VariableDeclaration from) {
		if (from == null)
			return null;
		VariableDeclarationList l = from.children;
		for (int i = 0; i < l.getItemNum(); i++) {
			VariableDeclaration c = l.getAt(i);
			// Case-insensitive and depth first, so a match nested in an earlier child wins over a
			// direct child found later.
			if (c.name != null && n.equalsIgnoreCase(c.getName()))
				return c;
			VariableDeclaration r = searchChild(n, c);
			if (r != null)
				return r;
		}
		return null;
	}

	/**
	 * Finds the item whose EFD NAME alias is n inside from.
	 */
	public VariableDeclaration searchEfdAlias(String n, VariableDeclaration from) {
		if (from == null)
			return null;
		VariableDeclarationList l = from.children;
		for (int i = 0; i < l.getItemNum(); i++) {
			VariableDeclaration c = l.getAt(i);
			if (c.efdExtraInfo != null && c.efdExtraInfo.getName() != null
					&& n.equalsIgnoreCase(c.efdExtraInfo.getName()))
				return c;
			VariableDeclaration r = searchEfdAlias(n, c);
			if (r != null)
				return r;
		}
		return null;
	}

	/**
	 * True when vn names this item, with its OF/IN qualifiers matching the parents.
	 */
	public boolean isVar(VariableName vn) {
		if (name == null || !vn.getName().equalsIgnoreCase(getName()))
			return false;
		VariableDeclaration p = parent;
		// Each qualifier must name an ancestor, in order, but ancestors in between may be skipped:
		// A OF C matches A in B in C.
		for (VariableName qn = vn.getOf(); qn != null; qn = qn.getOf()) {
			while (p != null && !qn.getName().equalsIgnoreCase(p.getName()))
				p = p.parent;
			if (p == null)
				return false;
			// The next qualifier is searched above the one just matched.
			p = p.parent;
		}
		return true;
	}

	/**
	 * This item or the item inside it that vn names; null when none.
	 */
	public VariableDeclaration findVar(VariableName vn) {
		// Depth first: this item, then each child's subtree in order. The first match wins.
		if (isVar(vn))
			return this;
		for (int i = 0; i < children.getItemNum(); i++) {
			VariableDeclaration r = children.getAt(i).findVar(vn);
			if (r != null)
				return r;
		}
		return null;
	}

	/**
	 * Resolves the REDEFINES clause against the preceding sibling with that name.
	 */
	public VariableDeclaration findRedefine() {
		if (redefines == null)
			return null;
		// Resolved once; later calls return the cached item.
		if (redefinesVar != null)
			return redefinesVar;
		VariableDeclarationList l = null;
		if (parent != null)
			l = parent.children;
		VariableDeclaration found = null;
		if (l != null) {
			for (int i = 0; i < l.getItemNum(); i++) {
				VariableDeclaration c = l.getAt(i);
				// When several siblings have the name, the last one wins.
				if (c != this && c.name != null && redefines.getName().equalsIgnoreCase(c.getName()))
					found = c;
			}
		}
		// Only an entry without a parent looks the name up in the program. A failure there leaves
		// it unresolved, and check() reports it.
		if (found == null && pc != null && parent == null) {
			try {
				found = pc.getVar(redefines);
			} catch (GeneralErrorException | RuntimeException e) {
				found = null;
			}
		}
		if (found != null) {
			// A chain is followed to its first item: for C REDEFINES B REDEFINES A, both B and C
			// get A.
			while (found.redefinesVar != null)
				found = found.redefinesVar;
			redefinesVar = found;
			found.hasRedefines = true;
		}
		return redefinesVar;
	}

	public VariableName getRedefines() {
		return redefines;
	}

	public VariableDeclaration getRedefinesVar() {
		return redefinesVar;
	}

	public boolean isRedefines() {
		return redefines != null;
	}

	public boolean hasRedefines() {
		return hasRedefines;
	}

	public boolean isInRedefines() {
		for (VariableDeclaration vd = this; vd != null; vd = vd.parent)
			if (vd.redefines != null)
				return true;
		return false;
	}

	public VariableDeclaration getRename() {
		return renameVar;
	}

	public VariableName getRename1() {
		return rename1;
	}

	public VariableName getRename2() {
		return rename2;
	}

	public boolean containsRenames() {
		for (int i = 0; i < children.getItemNum(); i++) {
			VariableDeclaration c = children.getAt(i);
			if (c.level == 66 || c.containsRenames())
				return true;
		}
		return false;
	}

	//------------------------------------------------------------------ names

	public String getName() {
		if (name == null)
			return null;
		return name.getWord();
	}

	public Token getNameToken() {
		return name;
	}

	public int getLevel() {
		return level;
	}

	public int getProg() {
		return prog;
	}

	/**
	 * Java name of the field: hyphens replaced, a leading digit prefixed by '_', and the
	 * declaration counter appended for names declared more than once (and for FILLER).
	 */
	protected String getDeclUnivoqueName() {
		String n = name != null ? name.getWord() : "FILLER";
		String s;
		if (pc != null && pc.capitalizeNames)
			s = MSVariableGenerator.getDeclUnivoqueName(n, 0);
		else {
			// A Java identifier cannot start with a digit, so 1ST-NAME gets a leading '_'.
			if (n.length() > 0 && Character.isDigit(n.charAt(0)))
				n = "_" + n;
			s = n.replace('-', Pcc.hyphenRepl);
		}
		// The first declaration of a name has prog 0 and no suffix; the second gets 1, and so on.
		if (prog != 0)
			s = s + Pcc.identifierSep + prog;
		if (progScreen != 0)
			s = s + "_" + Pcc.identifierSep + progScreen;
		return s;
	}

	/** names already declared, per program: the count gives the suffix of the next one */
	private static final java.util.Map<Object, java.util.HashMap<String, Integer>> declaredNames =
			new java.util.WeakHashMap<Object, java.util.HashMap<String, Integer>>();

	/**
	 * Numbers a name declared more than once in the same program (FILLER included), so each
	 * declaration gets its own Java field.
	 */
	void assignProg() {
		// Constants and condition names have no Java field of their own, so they are not counted.
		if (name == null || level == 78 || level == 88)
			return;
		// Counts are kept per program, or per token manager when there is no program. With
		// neither, nothing is numbered.
		Object key = pc != null ? (Object)pc : (Object)tm;
		if (key == null)
			return;
		// The map is static and shared, so access is synchronized. Its weak keys let the entries
		// of unreferenced programs drop out.
		synchronized (declaredNames) {
			java.util.HashMap<String, Integer> m = declaredNames.get(key);
			if (m == null)
				declaredNames.put(key, m = new java.util.HashMap<String, Integer>());
			// Names are counted case-insensitively, so Abc and ABC share a counter.
			String n = getName().toUpperCase();
			Integer c = m.get(n);
			if (c != null)
				prog = c.intValue();
			m.put(n, Integer.valueOf(c == null ? 1 : c.intValue() + 1));
		}
	}

	public String getUnivoqueName() {
		return getUnivoqueName(false);
	}

	public String getUnivoqueName(boolean forOV) {
		return getDeclUnivoqueName();
	}

	/**
	 * What generated code puts before the field name to reach it: local-storage and thread-local
	 * items live in the storage objects that Pcc.getLocalStorageCode and
	 * getThreadLocalStorageCode make reachable as $ls$ and $tls$.
	 */
	public String getCobolClassPrefix() {
		if (noCobolClassPfx || pc == null)
			return "";
		// The level-01 item decides, because its children live in its storage.
		VariableDeclaration top = getFirstParent();
		// Thread-local wins over local storage; an item in a thread-local file record also goes
		// through $tls$.
		if (top.threadLocal || top.parentSection instanceof ThreadLocalStorageSection
				|| top.fdParent != null && top.fdParent.threadLocal)
			return "$tls$.";
		if (top.parentSection instanceof LocalStorageSection)
			return "$ls$.";
		// under -big, the nested programs reach the items of their outermost program through it
		return pc instanceof CobolProgram && ((CobolProgram) pc).codingNested ? CobolProgram.PROGRAM_FIELD_NAME + "." : "";
	}

	public String getQualUnivoqueName() {
		return getCobolClassPrefix() + getUnivoqueName();
	}

	public void setClassName(String cn) {
		this.className = cn;
		// A class name on an item with no usage makes it an object reference.
		if (usage == U_NONE)
			usage = U_OBJECT;
	}

	public String getClassName() {
		if (className != null)
			return className;
		return getTypeName();
	}

	/**
	 * Java type of the declared field.
	 */
	public String getTypeName() {
		// Only object references give a class name; every other item gives its runtime type in the
		// types package.
		if (className != null && (usage == U_OBJECT || usage == U_NONE)) {
			// an object reference in a table is a Java array
			StringBuilder sb = new StringBuilder(className);
			// One [] per table level, fixed or dynamic, e.g. a reference in a 2-level table is
			// declared Foo[][].
			for (int i = 0; i < dimension + dyDimension; i++)
				sb.append("[]");
			return sb.toString();
		}
		return Pcc.TYPES_PACKAGE + "." + getRuntimeType();
	}

	/**
	 * Java type of the item, with one array dimension per table level (callers strip the
	 * dimensions a subscripted reference consumes).
	 */
	public MyClass getType() throws ClassNotFoundException {
		String cn = isObjectReference() ? className : getTypeName();
		return MyClass.getInstance(cn, pc, dimension + dyDimension);
	}

	/**
	 * Simple name of the runtime class (package Pcc.TYPES_PACKAGE) that holds the item.
	 */
	String getRuntimeType() {
		// keep in step with getFactoryMethod: the field must have the type the call returns
		if (level == 78)
			return isNumeric ? "NumericVar" : "PicX";
		// Groups and 66 entries are alphanumeric or national whatever their children are.
		if (hasRealChildren() || level == 66)
			return isNational ? "PicN" : "PicX";
		// The order matters: numeric edited is decided before national and plain numeric.
		if (isEdited && isNumeric)
			return "PicNumEdit";
		if (isNational || usage == U_NATIONAL)
			return anyLength ? "PicNAnyLength" : "PicN";
		if (isPicG)
			return anyLength ? "PicGAnyLength" : "PicG";
		if (isNumeric || isUsageNumeric || usage == U_POINTER || usage == U_HANDLE)
			return "NumericVar";
		if (anyLength)
			return "PicXAnyLength";
		return "PicX";
	}

	//------------------------------------------------------------------ flags and sizes

	public int getPhisicLen() {
		return phisicLen;
	}

	public void setPhisicLen(int len) {
		phisicLen = len;
		// A numeric item keeps its digit count. Only a non-numeric item, or one with no digits
		// yet, follows the byte length.
		if (!isNumeric || logicLen == 0)
			logicLen = len;
	}

	public int getLogicLen() {
		return logicLen;
	}

	public int getDecimals() {
		return decimals;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int off) {
		// Also moves every child.
		calcOffset(pc, off);
	}

	public int getBitOffset() {
		return bitOffset;
	}

	public int getPNumber() {
		return pNumber;
	}

	public boolean isP() {
		return pNumber > 0;
	}

	public boolean isPOnRight() {
		return pOnRight;
	}

	/**
	 * Most digit positions the value can have (the digits of the picture, P positions on the right
	 * included; an edited item counts its length). DISPLAY of a numeric item builds a 9(n) field
	 * this long.
	 */
	public int getMaxDigits() {
		// e.g. 99PPP gives 5 and PPP99 gives 2.
		if (isEdited)
			return phisicLen;
		// Floating-point items show 9 digits (COMP-1) or 18 (COMP-2).
		if (isFloatingPoint())
			return usage == U_FLOAT ? 9 : 18;
		return logicLen + (pOnRight ? pNumber : 0);
	}

	public String getPicture() {
		if (picture == null)
			return null;
		return new String(picture);
	}

	public int getOccurs() {
		// 0 without OCCURS; otherwise the maximum, or the only count.
		if (!occursClause)
			return 0;
		return occursMax > 0 ? occursMax : occursMin;
	}

	public int getOccursMin() {
		return occursMin;
	}

	public int getOccursMax() {
		return occursMax;
	}

	/**
	 * Product of the occurrences of this item and of all its parents.
	 */
	public int getOccursAll() {
		int n = 1;
		boolean any = false;
		for (VariableDeclaration vd = this; vd != null; vd = vd.parent) {
			if (vd.occursClause) {
				// A zero count is taken as 1 so that the product does not vanish.
				n *= Math.max(vd.getOccurs(), 1);
				any = true;
			}
		}
		// 10 occurrences inside 5 give 50. An item in no table gives 0, not 1.
		return any ? n : 0;
	}

	public boolean isOccursClause() {
		return occursClause;
	}

	public boolean haveOccursClause() {
		for (VariableDeclaration vd = this; vd != null; vd = vd.parent)
			if (vd.occursClause)
				return true;
		return false;
	}

	public int getDimension() {
		return dimension;
	}

	public int getDyDimension() {
		return dyDimension;
	}

	/**
	 * True when the item can be referenced with n subscripts.
	 */
	public boolean checkDimension(int n) {
		// The number of subscripts must equal the table depth, e.g. exactly 2 for an item in a
		// 2-level table.
		return n == dimension + dyDimension || n == 0 && dimension + dyDimension == 0;
	}

	public Token getTo() {
		return to;
	}

	public VariableName getDepending() {
		return depending;
	}

	public boolean isDepending() {
		return depending != null;
	}

	/**
	 * The DEPENDING ON item of this table or of one inside it; null when none.
	 */
	public VariableName hasADepending() {
		// Depth first; the first one found is returned.
		if (depending != null)
			return depending;
		for (int i = 0; i < children.getItemNum(); i++) {
			VariableName vn = children.getAt(i).hasADepending();
			if (vn != null)
				return vn;
		}
		return null;
	}

	/**
	 * DEPENDING ON of the record: the one of this item or of one inside it.
	 */
	public VariableName getRecDepending() {
		return hasADepending();
	}

	/**
	 * True when a table with DEPENDING ON comes before this item in its record, so its offset is
	 * known only at run time.
	 */
	public boolean hasVariableOffset() {
		// Walks up the parents. At each level only the siblings before the item's branch matter.
		for (VariableDeclaration vd = this; vd.parent != null; vd = vd.parent) {
			VariableDeclarationList l = vd.parent.children;
			for (int i = 0; i < l.getItemNum(); i++) {
				VariableDeclaration c = l.getAt(i);
				if (c == vd)
					break;
				// A REDEFINES sibling overlays another, so its DEPENDING ON does not move the
				// items after it.
				if (c.redefines == null && c.hasADepending() != null)
					return true;
			}
		}
		return false;
	}

	public boolean isVariableLengthGroup() {
		return hasRealChildren() && hasADepending() != null;
	}

	public VariableNameList getIndexes() {
		return indexes;
	}

	public VariableNameList getAllIndexes() {
		VariableNameList l = new VariableNameList();
		// This table's indexes come first, then those of the outer tables.
		for (VariableDeclaration vd = this; vd != null; vd = vd.parent)
			if (vd.indexes != null)
				for (VariableName vn = vd.indexes.getFirst(); vn != null; vn = vd.indexes.getNext())
					l.addItem(vn);
		return l;
	}

	public VariableNameList getAscOccursKey() {
		return ascOccursKey;
	}

	public VariableNameList getDescOccursKey() {
		return descOccursKey;
	}

	public VariableName getCapacity() {
		return capacity;
	}

	public boolean isDynamic() {
		return dynamic;
	}

	public boolean isInDynamic() {
		for (VariableDeclaration vd = this; vd != null; vd = vd.parent)
			if (vd.dynamic)
				return true;
		return false;
	}

	public boolean isDynamicInitialized() {
		return dynamicInitialized;
	}

	public boolean hasParentValue() {
		for (VariableDeclaration vd = parent; vd != null; vd = vd.parent)
			if (vd.value != null)
				return true;
		return false;
	}

	public boolean isNumeric() {
		return isNumeric;
	}

	public void setNumeric(boolean b) {
		isNumeric = b;
	}

	public boolean isNumericVar() {
		return (isNumeric || isUsageNumeric) && !isEdited && !isObjectReference();
	}

	public boolean isEdited() {
		return isEdited;
	}

	public boolean isNumericEdited() {
		return isEdited && isNumeric;
	}

	public boolean isInteger() {
		return isNumeric && !isEdited && decimals == 0 && usage != U_FLOAT && usage != U_DOUBLE;
	}

	public boolean isSigned() {
		return isSigned;
	}

	public boolean isSignLeading() {
		return signLeading;
	}

	public boolean isSignTrailing() {
		return signClause && !signLeading;
	}

	public boolean isSignSeparate() {
		return signSeparate;
	}

	public boolean isJustified() {
		return justified;
	}

	public boolean isBlank() {
		return blankZero;
	}

	public boolean isNational() {
		return isNational;
	}

	public void setNational(boolean b) {
		isNational = b;
	}

	public boolean isPicG() {
		return isPicG;
	}

	/**
	 * Checks that PIC G items are not mixed with other classes in one group.
	 */
	void checkPicG() {
		if (hasRealChildren()) {
			boolean allG = true;
			for (int i = 0; i < children.getItemNum(); i++) {
				VariableDeclaration c = children.getAt(i);
				// Condition and rename children do not count. A group made only of PIC G items
				// becomes PIC G itself.
				if (c.level == 88 || c.level == 66)
					continue;
				if (!c.isPicG)
					allG = false;
			}
			if (allG && picture == null)
				isPicG = true;
		}
	}

	public boolean isPic1() {
		return isPic1;
	}

	public boolean isUsageBit() {
		return usage == U_BIT;
	}

	public boolean isAlphabetic() {
		return isAlphabetic;
	}

	/**
	 * Plain alphanumeric item (PIC X, no editing).
	 */
	public boolean isX() {
		return !isNumeric && !isEdited && !isNational && !isPicG && !isPic1 && !isObjectReference()
				&& !hasRealChildren() && usage != U_POINTER && usage != U_HANDLE;
	}

	public boolean isUsageDisplay() {
		return (usage == U_DISPLAY || usage == U_NONE) && !isObjectReference();
	}

	/**
	 * Numeric DISPLAY item (PIC 9).
	 */
	public boolean is9Display() {
		return isNumeric && !isEdited && usage == U_DISPLAY;
	}

	public boolean isUsageComp3() {
		return usage == U_PACKED;
	}

	public boolean isBinary() {
		return usage == U_BINARY || usage == U_NATIVE || usage == U_COMPX || usage == U_COMPN
				|| usage == U_SHORT || usage == U_INT || usage == U_LONG;
	}

	public boolean isBinaryFixedLength() {
		return usage == U_SHORT || usage == U_INT || usage == U_LONG || usage == U_NATIVE;
	}

	public boolean isFloatingPoint() {
		return usage == U_FLOAT || usage == U_DOUBLE;
	}

	public boolean isIndex() {
		return usage == U_INDEX;
	}

	public boolean isPointer() {
		return usage == U_POINTER;
	}

	/**
	 * Held in a Java primitive rather than in COBOL memory.
	 */
	public boolean isPrimitive() {
		return isObjectReference() && className != null && MyClass.isPrimitive(className);
	}

	public boolean isObjectReference() {
		// A class name with no usage also makes an object reference (see setClassName).
		return usage == U_OBJECT || (className != null && usage == U_NONE);
	}

	/**
	 * True for items whose value is a runtime COBOL variable (CobolVar).
	 */
	public boolean velteRaVar() {
		// Items in COBOL memory always return true; an object reference depends on MyClass's
		// answer for its class.
		if (isObjectReference())
			return className != null && MyClass.velteRaVar(className);
		return true;
	}

	public boolean isUniversal() {
		return isObjectReference() && "java.lang.Object".equals(className);
	}

	public boolean isFactory() {
		return isFactory;
	}

	/** A data item is a field of the generated class, so SET can assign it (InlineInvoke says which of its targets are). */
	public boolean isField() {
		return true;
	}

	public boolean isBoolean() {
		return xmlBoolean || (isObjectReference() && "boolean".equals(className));
	}

	public boolean isAnyLength() {
		return anyLength;
	}

	public boolean isWithAnyLength() {
		if (anyLength)
			return true;
		for (int i = 0; i < children.getItemNum(); i++)
			if (children.getAt(i).isWithAnyLength())
				return true;
		return false;
	}

	public boolean isFiller() {
		return isFiller;
	}

	public boolean isExternal() {
		return isExternal;
	}

	public void setExternal(boolean b) {
		isExternal = b;
	}

	public boolean isDeclaredExternal() {
		return isExternal;
	}

	public boolean isGlobal() {
		for (VariableDeclaration vd = this; vd != null; vd = vd.parent)
			if (vd.isGlobal)
				return true;
		return false;
	}

	public void setGlobal() {
		isGlobal = true;
	}

	public boolean isSync() {
		for (VariableDeclaration vd = this; vd != null; vd = vd.parent)
			if (vd.sync)
				return true;
		return false;
	}

	public boolean isDeclaredSync() {
		return sync;
	}

	public boolean isTypedef() {
		return typedef;
	}

	public VariableDeclaration getSameAs() {
		return sameAs;
	}

	public boolean isConstant() {
		return level == 78;
	}

	public boolean isConstUsed() {
		return constUsed;
	}

	public boolean isInLinkage() {
		for (VariableDeclaration vd = this; vd != null; vd = vd.parent)
			if (vd.inLinkage || vd.parentSection instanceof LinkageSection)
				return true;
		return false;
	}

	public IDataSection getParentSection() {
		return parentSection;
	}

	public void setParentSection(IDataSection s) {
		parentSection = s;
	}

	public void setParentSection(FileDescriptor fd) {
		parentSection = fd;
		fdParent = fd;
	}

	public void setParentSection(ScreenSection s) {
		parentSection = s;
	}

	public boolean isFdVirtualParent() {
		return fdVirtualParent;
	}

	public void setFdVirtualParent(boolean b) {
		fdVirtualParent = b;
	}

	public Pcc getPcc() {
		return pc;
	}

	public int getModifier() {
		return modifier;
	}

	public int getModifiers() {
		return modifier < 0 ? 0 : modifier;
	}

	public void setModifier(int m) {
		modifier = m;
	}

	/**
	 * Java access modifier of the declared field.
	 */
	public void putModifier(StringBuffer sb) {
		// 0 writes no modifier (package access), 1 public and 4 protected. Any other value, the
		// default -1 included, takes the last branch.
		switch (modifier) {
		case 0:
			break;
		case 1:
			sb.append("public ");
			break;
		case 4:
			sb.append("protected ");
			break;
		default:
			// split (-big): the fields are read from the other inner_N classes, so they are not private
			if (isInLinkage())
				sb.append("public ");
			else if (!pc.getSplitFlag())
				sb.append("private ");
		}
	}

	//------------------------------------------------------------------ handles

	public boolean isHandle() {
		return usage == U_HANDLE;
	}

	public int getHandleType() {
		return usage == U_HANDLE ? handleType : HND_NONE;
	}

	public int getHandleTypeFont() {
		return fontHandle ? 1 : 0;
	}

	public boolean isGenericHandle() {
		return usage == U_HANDLE && handleType == HND_GENERIC;
	}

	public boolean isWindowHandle() {
		return usage == U_HANDLE && handleType == HND_WINDOW && !subWindowHandle;
	}

	public boolean isSubWindowHandle() {
		return usage == U_HANDLE && subWindowHandle;
	}

	public boolean isControlHandle() {
		return usage == U_HANDLE && handleType == HND_CONTROL;
	}

	public int getControlHandle() {
		return isControlHandle() ? controlHandle : 0;
	}

	public boolean isFontHandle() {
		return usage == U_HANDLE && fontHandle;
	}

	public boolean isMenuHandle() {
		return usage == U_HANDLE && menuHandle;
	}

	public boolean isValidThreadHandle() {
		return usage == U_HANDLE && (threadHandle || handleType == HND_GENERIC);
	}

	//------------------------------------------------------------------ values

	public Token getValueToken() {
		return value;
	}

	public void setValueToken(Token v) {
		value = v;
	}

	/**
	 * Text of the VALUE literal; with code set, as the Java literal code.
	 */
	public String getValue(boolean code) {
		if (value == null)
			return null;
		// The token manager gives the literal's Java code when present; otherwise the token's own
		// code is used.
		if (code)
			return tm != null ? tm.getCodeLiteral(value) : value.getCode();
		return value.getWord();
	}

	public String getValue() {
		return getValue(false);
	}

	public String getValues() {
		StringBuilder sb = new StringBuilder();
		// VALUE 1 THRU 5, 7 gives "1 THRU 5 7".
		for (int i = 0; i < values.size(); i++) {
			Token[] v = values.elementAt(i);
			if (sb.length() > 0)
				sb.append(' ');
			sb.append(v[0].getWord());
			if (v[1] != null)
				sb.append(" THRU ").append(v[1].getWord());
		}
		// A value set directly with no list is still shown.
		if (values.isEmpty() && value != null)
			sb.append(value.getWord());
		return sb.toString();
	}

	public int getValuesCount() {
		return values.size();
	}

	public Token getLowValue(int i) {
		// An index out of range gives null.
		return i < values.size() ? values.elementAt(i)[0] : null;
	}

	public Token getHighValue(int i) {
		return i < values.size() ? values.elementAt(i)[1] : null;
	}

	public Token getLow() {
		return getLowValue(0);
	}

	public Token getHigh() {
		return getHighValue(0);
	}

	public Token getFrom() {
		return getLowValue(0);
	}

	public Token getFalseValue() {
		return false_val;
	}

	public boolean isInitialized() {
		if (value != null)
			return true;
		for (int i = 0; i < children.getItemNum(); i++) {
			VariableDeclaration c = children.getAt(i);
			// A condition name's VALUE does not initialize the item.
			if (c.level != 88 && c.isInitialized())
				return true;
		}
		return false;
	}

	public void setInitializedWithFiller() {
		initializedWithFiller = true;
	}

	public char getCurrencyChar() {
		// the CURRENCY SIGN of the program, or of the program that contains it
		for (Pcc p = pc; p != null; p = p.getEnclosingProgram()) {
			ConfigurationSection cs = p.getEnvironmentDivision() != null ? p.getEnvironmentDivision().getConfigurationSection() : null;
			// The nearest program with SPECIAL-NAMES gives the symbol; '$' when none has them.
			if (cs != null && cs.getSpecialNames() != null)
				return cs.getSpecialNames().getCurrency();
		}
		return '$';
	}

	//------------------------------------------------------------------ usage

	public Token getUsageToken() {
		return usageToken;
	}

	public String getUsageString() {
		return usageString;
	}

	public String getUsage() {
		if (usageString != null)
			return usageString;
		return isObjectReference() ? "OBJECT REFERENCE" : "DISPLAY";
	}

	public String getUsageElk() {
		// A coarse class of the usage. INDEX, BIT and other unlisted usages fall to NATIONAL or
		// DISPLAY.
		switch (usage) {
		case U_BINARY:
		case U_NATIVE:
		case U_COMPX:
		case U_COMPN:
		case U_SHORT:
		case U_INT:
		case U_LONG:
			return "BINARY";
		case U_PACKED:
		case U_UPACKED:
			return "PACKED";
		case U_FLOAT:
		case U_DOUBLE:
			return "FLOAT";
		case U_POINTER:
			return "POINTER";
		case U_HANDLE:
			return "HANDLE";
		case U_OBJECT:
			return "OBJECT";
		default:
			return isNational ? "NATIONAL" : "DISPLAY";
		}
	}

	public boolean isVarying() {
		return varying;
	}

	/**
	 * A group written as a varying character host variable: two level-49 items, a binary length
	 * and the text.
	 */
	public boolean isVarChar() {
		if (varChar)
			return true;
		// Also recognized by shape: exactly two level-49 children, a binary numeric length
		// followed by non-numeric text.
		if (children.getItemNum() != 2)
			return false;
		VariableDeclaration l = children.getAt(0), d = children.getAt(1);
		return l.level == 49 && d.level == 49 && l.isNumeric && l.isBinary() && !d.isNumeric;
	}

	public boolean isLob() {
		return lob;
	}

	public boolean isLobLocator() {
		return lobLocator;
	}

	/**
	 * IS EXTERNAL-FORM (CGI form data), on this item or on the group holding it.
	 */
	public boolean isExternalForm() {
		for (VariableDeclaration vd = this; vd != null; vd = vd.parent)
			if (vd.externalForm)
				return true;
		return false;
	}

	public boolean isProperty() {
		return efdType == 0 && isFactory;
	}

	//------------------------------------------------------------------ use marks

	public boolean isUsed() {
		return usedInProgram;
	}

	public void setUsed() {
		mySetUsed(true, false);
	}

	/**
	 * Marks the item used; with parents set, its groups too, with all set, its children too.
	 */
	void mySetUsed(boolean parents, boolean all) {
		usedInProgram = true;
		// The climb stops at the first parent already marked, whose own parents are taken as
		// marked too.
		if (parents)
			for (VariableDeclaration vd = parent; vd != null && !vd.usedInProgram; vd = vd.parent)
				vd.usedInProgram = true;
		// Using a redefining item also uses the item that owns the storage, and that item's
		// groups.
		if (redefinesVar != null)
			redefinesVar.mySetUsed(true, false);
		// Children are marked without climbing back up.
		if (all)
			for (int i = 0; i < children.getItemNum(); i++)
				children.getAt(i).mySetUsed(false, true);
	}

	public void setUsedAll() {
		setUsedAll(true, false);
	}

	public void setUsedAll(boolean all, boolean doCheck) {
		usedAll = true;
		mySetUsed(true, all);
		// screen entries mark only themselves in mySetUsed: their children are marked here
		if (all)
			for (int i = 0; i < children.getItemNum(); i++)
				children.getAt(i).setUsedAll(all, doCheck);
	}

	public void setUsedAsParameter(boolean b) {
		usedAsParameter = b;
		// true marks the item, its groups and all its children used; false only clears the flag.
		if (b)
			setUsedAll();
	}

	/**
	 * Whether the item's bytes can change through another item, which its cached value (theValue) would
	 * not see: one accessed by address or written by INSPECT REPLACING/CONVERTING (see Inspect), and one
	 * built on a group's or another item's memory (getMemoryCode), written by a MOVE to the group, a READ
	 * into the record or through the other item, a LINKAGE item on its caller's memory, or an EXTERNAL item,
	 * which other programs write too.
	 */
	public boolean isAccessedByAddress() {
		return accessedByAddress || parent != null || redefinesVar != null || hasRedefines || level == 66 || isInLinkage()
				|| isExternal;
	}

	public void setAccessedByAddress() {
		accessedByAddress = true;
		// The groups that hold the item are marked too, since their bytes change with it.
		for (VariableDeclaration vd = parent; vd != null; vd = vd.parent)
			vd.accessedByAddress = true;
	}

	public void setEsqlIndicator() {
		esqlIndicator = true;
		setUsed();
	}

	public void setSqlj(String n) {
		sqljName = n;
	}

	public void setSqljParam(String n) {
		sqljParam = n;
	}

	public void resetProgScreen() {
		progScreen = 0;
		for (int i = 0; i < children.getItemNum(); i++)
			children.getAt(i).resetProgScreen();
	}

	/**
	 * True when both items are numeric items of the same storage kind and size.
	 */
	public boolean sameNumericTypeOf(VariableDeclaration o) {
		return o != null && isNumeric && o.isNumeric && usage == o.usage && logicLen == o.logicLen
				&& decimals == o.decimals && isSigned == o.isSigned && isEdited == o.isEdited
				&& signSeparate == o.signSeparate && signLeading == o.signLeading;
	}

	/**
	 * True when a MOVE to or from this item cannot use the fast same-layout copy.
	 */
	boolean isNotXOptimizable(boolean checkTruncates) {
		// an item with P positions holds fewer digits than its value has, so no byte copy suits it
		if (isEdited || isObjectReference() || hasVariableOffset() || anyLength || isPic1 || pNumber > 0)
			return true;
		// the bytes of an item in a dynamic table are in the table's elements, not its parent's memory
		if (isInDynamic())
			return true;
		// a numeric item read from its cached value (theValue, see Expression) is moved through the
		// runtime, which keeps that value in step with its bytes
		if (isNumeric && !isAccessedByAddress())
			return true;
		// binary items truncate to their digits unless -dz relaxes the size checks
		if (isNumeric && checkTruncates && isBinary() && (pc == null || pc.getOption("-dz") == null))
			return true;
		// a JUSTIFIED target takes the byte copy too: Move aligns it (cpj, moveX2X)
		return false;
	}

	//------------------------------------------------------------------ XML / JSON

	public Token getIdentifiedToken() {
		return identifiedToken;
	}

	public VariableName getIdentifiedVar() {
		return identifiedVar;
	}

	public boolean isIdentifiedUsing() {
		return identifiedUsing;
	}

	public void setAutoIdentifiedBy() {
		boolean named = identifiedToken != null || identifiedVar != null;
		// An item without a name of its own is named by its COBOL name as a quoted literal. FILLER
		// stays unnamed.
		if (!named && name != null && !isFiller)
			identifiedToken = new Token(STR_LITERAL, "\"" + getName() + "\"", name.getFLN(), name.getOffset(), name.getFileName());
		// an unnamed elementary item of a named one holds its value and stays unnamed (the copies of Stream2Wrk)
		for (int i = 0; i < children.getItemNum(); i++)
			if (!named || children.getAt(i).isGroup())
				children.getAt(i).setAutoIdentifiedBy();
	}

	public Token getNamespaceToken() {
		return namespaceToken;
	}

	public VariableName getNamespaceVar() {
		return namespaceVar;
	}

	public boolean isNamespaceUsing() {
		return namespaceUsing;
	}

	public VariableName getCountIn() {
		return countIn;
	}

	public boolean isAttribute() {
		return xmlAttribute;
	}

	public boolean isCdata() {
		return xmlCdata;
	}

	public boolean isProcessingInstruction() {
		return xmlProcessingInstruction;
	}

	public boolean isRaw() {
		return xmlRaw;
	}

	public boolean isBase64Binary() {
		return xmlBase64;
	}

	public boolean isHexBinary() {
		return xmlHex;
	}

	public boolean isNullable() {
		return xmlNullable;
	}

	//------------------------------------------------------------------ layout manager

	public String getLayoutManagerName() {
		return null;
	}

	public Token getLayoutManagerConfiguration() {
		return null;
	}

	public IElkParser getElkExtraInfo() {
		return null;
	}

	//------------------------------------------------------------------ Java code

	/**
	 * Declares the field and its children; the statements that build them go into sb.
	 */
	public String getCode(StringBuffer sb) {
		return getCode((String)null, sb);
	}

	/**
	 * Linkage items (linkage true) are public and are built like the others, on memory of their
	 * own; the program links them to the caller's arguments on entry (ProcedureDivision calls
	 * link on them).
	 */
	public String getCode(boolean linkage, StringBuffer sb) {
		if (!linkage)
			return getCode(sb);
		int m = modifier;
		// The public modifier is set only for this call and is restored in finally, even when
		// getCode throws.
		modifier = 1;
		try {
			return getCode(sb);
		} finally {
			modifier = m;
		}
	}

	/**
	 * Like getCode(StringBuffer); mem, when not null, is the Java expression of the memory this
	 * item is built on (a record area), else its parent variable or the section memory.
	 */
	public String getCode(String mem, StringBuffer sb) {
		// Constants, condition names, typedefs and items without a name get no field.
		if (level == 78 || level == 88 || typedef || name == null)
			return "";
		// The declaration goes to decl, which is returned, and the statement that builds the item
		// goes to sb. Children add to both.
		StringBuffer decl = new StringBuffer();
		String fieldName = getDeclUnivoqueName();
		if (isObjectReference()) {
			decl.append("   ");
			putModifier(decl);
			decl.append(getClassNameCode());
			for (int i = 0; i < dimension + dyDimension; i++)
				decl.append("[]");
			decl.append(" ").append(fieldName);
			// Only a primitive gets its VALUE as an initializer; other references start as the
			// Java default null.
			if (value != null && value.getToknum() != NULL && isPrimitive())
				decl.append(" = ").append(value.getWord());
			decl.append(";").append(eol);
			// A table of object references gets an array with the maximum count.
			if (occursClause && getOccurs() > 0) {
				sb.append("   ").append(fieldName).append(" = new ").append(getClassNameCode()).append("[")
						.append(getOccurs()).append("];").append(eol);
			}
			return decl.toString();
		}
		decl.append("   ");
		putModifier(decl);
		putType(decl);
		decl.append(fieldName).append(";").append(eol);

		// The statement reads: field = Factory.getXxx(memory, offset, length, external, value,
		// lineage, dimensions, name, tail...);
		sb.append("   ").append(fieldName).append(" =").append(eol).append("      ");
		putTypeFactory(sb);
		// a screen item's factory (ScrFactory) takes the item's variable, built by its own Factory call
		boolean screen = this instanceof VariableDeclarationScreen;
		if (screen)
			sb.append("Factory.").append(getFactoryMethod()).append("(");
		sb.append(getMemoryCode(mem));
		putOffset(sb, false, false);
		sb.append(", ").append(level == 66 || phisicLen > 0 || !anyLength ? phisicLen : 0);
		// Only an item with no parent passes the EXTERNAL flag, since its children sit on its
		// memory.
		sb.append(", ").append(isExternal && parent == null);
		sb.append(", ").append(getInitCode());
		sb.append(", ").append(getLineageCode());
		sb.append(", ").append(getDimensionsCode());
		sb.append(", \"").append(getName()).append("\"");
		putTail(sb);
		if (screen)
			sb.append(")");
		putScreenCode(sb);
		sb.append(";").append(eol);
		// IDENTIFIED BY: the item's XML/JSON name (a literal, or the data item that holds it) and its clauses
		if (identifiedToken != null || identifiedVar != null) {
			sb.append("   ").append(fieldName).append(".setIdentifier(").append(identifiedVar != null
					? identifiedVar.getCode() : tm.getCodeLiteral(identifiedToken)).append(", ").append(identifiedUsing).append(");").append(eol);
			if (namespaceToken != null || namespaceVar != null)
				sb.append("   ").append(fieldName).append(".setNamespace(").append(namespaceVar != null
						? namespaceVar.getCode() : tm.getCodeLiteral(namespaceToken)).append(", ").append(namespaceUsing).append(");").append(eol);
			if (countIn != null)
				sb.append("   ").append(fieldName).append(".setCount(").append(countIn.getCode()).append(");").append(eol);
			if (xmlAttribute)
				sb.append("   ").append(fieldName).append(".setAttribute(true);").append(eol);
			if (xmlBoolean)
				sb.append("   ").append(fieldName).append(".setBoolean(true);").append(eol);
		}
		// a screen item emits its children itself, after this call (VariableDeclarationScreen)
		if (!(this instanceof VariableDeclarationScreen))
			for (int i = 0; i < children.getItemNum(); i++)
				decl.append(children.getAt(i).getCode((String)null, sb));
		// an OCCURS DYNAMIC table is made dynamic after its items, which live in its elements (its
		// capacity item reads the table, so no capacity variable is passed)
		if (dynamic)
			sb.append("   ").append(fieldName).append(".setDynamic(null, ").append(occursMax).append(", ")
					.append(dynamicInitialized).append(", null);").append(eol);
		else if (isInDynamic())
			sb.append("   ").append(fieldName).append(".setInDynamic(null);").append(eol);
		return decl.toString();
	}

	/**
	 * Memory (or parent variable) the item is built on.
	 */
	String getMemoryCode(String mem) {
		// The order matters: given memory, the renamed record, the redefined item, the parent, the
		// one-block section memory, and last memory of the item's own.
		if (mem != null)
			return mem;
		// A 66 entry is built on the level-01 record that holds the renamed items, at the offset
		// calcRename set.
		if (level == 66 && renameVar != null)
			return renameVar.getFirstParent().getDeclUnivoqueName();
		// a level-01 REDEFINES shares the storage of the item it redefines
		if (parent == null && redefinesVar != null)
			return redefinesVar.getDeclUnivoqueName();
		if (parent != null && !(parent.fdVirtualParent))
			return parent.getDeclUnivoqueName();
		if (parent != null && parent.fdVirtualParent)
			return parent.getDeclUnivoqueName();
		if (parentSection instanceof StorageSection && ((StorageSection)parentSection).memIn1block && !isExternal)
			return "wsMem";
		// Memory of its own covers the full length with occurrences, at least 1 byte, e.g.
		// getMem(30) for 3 occurrences of 10 bytes.
		int len = Math.max(globalLen(), 1);
		byte def = getDefaultByte(pc != null ? pc.getOptions() : null, isExternal, false);
		// The fill byte is passed only when it is not a space.
		if (def != ' ')
			return "Factory.getMem(" + len + ", (byte)" + def + ")";
		return "Factory.getMem(" + len + ")";
	}

	/**
	 * The Java type of the field, followed by a blank.
	 */
	public void putType(StringBuffer sb) {
		sb.append(pc != null ? pc.getTypesPackage() : Pcc.TYPES_PACKAGE).append(".").append(getRuntimeType()).append(" ");
	}

	/**
	 * The Factory call that builds the item, up to its first argument.
	 */
	public void putTypeFactory(StringBuffer sb) {
		sb.append("Factory.").append(getFactoryMethod()).append("(");
	}

	/**
	 * ", offset"; with minus, relative to the parent.
	 */
	public void putOffset(StringBuffer sb, boolean minus, boolean memsave1) {
		sb.append(", ");
		// Relative form: a child at 12 in a parent at 8 gives 4.
		if (minus && parent != null)
			sb.append(offset - parent.offset);
		else
			sb.append(offset);
	}

	/**
	 * Closes the Factory call.
	 */
	public void putScreenCode(StringBuffer sb) {
		sb.append(")");
	}

	/**
	 * Arguments after the COBOL name: for numeric items the decimal comma, digits, scale and the
	 * sign flags; for edited items the decimal comma and the picture; for alphanumerics the record
	 * and justified flags.
	 */
	void putTail(StringBuffer sb) {
		// The tail follows the factory chosen, so it must change together with getFactoryMethod.
		String f = getFactoryMethod();
		if (f.equals("getVarNumEdit") || f.equals("getVarAlphaEdit") || f.equals("getVarAlphaEditN")
				|| f.equals("getVarAlphaEditG")) {
			// a numeric edited picture is read with the program's decimal point (PictureAnalyzer)
			sb.append(", ").append(f.equals("getVarNumEdit") ? tm.getDecimalPointIsComma() : "false").append(", \"").append(getPicture()).append("\"");
			// BLANK WHEN ZERO or a CURRENCY SIGN: the form that also takes the clause and the currency symbol
			if ((blankZero || getCurrencyChar() != '$') && f.equals("getVarNumEdit"))
				sb.append(", ").append(blankZero).append(", '").append(getCurrencyChar()).append("'");
		} else if (isNumericFactory()) {
			// the numeric factories take: decimal point is comma, digits, decimals, signed, sign separate, sign leading
			sb.append(", ").append(tm.getDecimalPointIsComma());
			sb.append(", ").append(logicLen);
			sb.append(", ").append(decimals);
			sb.append(", ").append(isSigned);
			sb.append(", ").append(signSeparate);
			sb.append(", ").append(signLeading);
			// P positions: on the right they add whole digits, on the left decimals (getVarDisplayAcuWP)
			if (pNumber > 0 && f.equals("getVarDisplayAcuWP"))
				sb.append(", ").append(pOnRight ? pNumber : -pNumber);
		} else {
			// true only for the level-01 record of a file.
			sb.append(", ").append(fdParent != null && parent == null);
			// the runtime item right-aligns what moves into it (CobolVar.set)
			sb.append(", ").append(justified);
		}
	}

	/**
	 * True when getFactoryMethod builds a NumericVar (numeric tail of arguments).
	 */
	boolean isNumericFactory() {
		if (hasRealChildren() || level == 66 || isEdited || isNational || usage == U_NATIONAL || isPicG)
			return false;
		return isNumeric || isUsageNumeric || usage == U_POINTER || usage == U_HANDLE;
	}

	/**
	 * Name of the Factory method that builds an item of this kind.
	 */
	String getFactoryMethod() {
		if (hasRealChildren() || level == 66)
			return isNational ? "getVarNational" : "getVarAlphanum";
		// the runtime of the types package "..._n" has alphanumeric edited and INDEX items; the
		// other one keeps them as plain alphanumeric and binary items
		boolean rtsN = pc != null && pc.getTypesPackage().endsWith("_n");
		// Numeric edited is checked first, so a national or PIC G flag does not change the factory
		// of a numeric edited item.
		if (isEdited && isNumeric)
			return "getVarNumEdit";
		// Without the _n runtime an alphanumeric edited item falls through to the plain kinds
		// below.
		if (isEdited && rtsN)
			return isNational ? "getVarAlphaEditN" : isPicG ? "getVarAlphaEditG" : "getVarAlphaEdit";
		if (isNational || usage == U_NATIONAL)
			return anyLength ? "getVarNAnyLength" : "getVarNational";
		if (isPicG)
			return anyLength ? "getVarGAnyLength" : "getVarGAlphanum";
		if (isNumeric || isUsageNumeric) {
			switch (usage) {
			case U_BINARY:
				// -d5 treats BINARY as COMP-5
				return pc != null && pc.getOption("-d5") != null ? "getVarNativeBinary" : "getVarBinary";
			case U_NATIVE:
			case U_INT:
			case U_LONG:
				return "getVarNativeBinary";
			case U_SHORT:
				return "getVarShortBinary";
			case U_COMPX:
				return "getVarCompX";
			case U_COMPN:
				return "getVarCompN";
			case U_PACKED:
				return "getVarPackedAcu";
			case U_UPACKED:
				return "getVarPackedUnsignedAcu";
			case U_FLOAT:
				return "getVarFloat";
			case U_DOUBLE:
				return "getVarDouble";
			case U_INDEX:
				return rtsN ? "getVarIndex" : "getVarNativeBinary";
			default:
				return pNumber > 0 ? "getVarDisplayAcuWP" : "getVarDisplayAcu";
			}
		}
		// a handle is an ObjectVar: the runtime finds the window, control or font it names (DESTROY)
		if (usage == U_HANDLE)
			return "getVarObject";
		if (usage == U_POINTER)
			return "getVarNativeBinary";
		if (anyLength)
			return "getVarXAnyLength";
		return "getVarAlphanum";
	}

	/**
	 * Initial value argument: the VALUE literal, or null.
	 */
	String getInitCode() {
		// Without a VALUE or a token manager, null is passed.
		if (value == null || tm == null)
			return "null";
		// TokenManager.setNull has made NULL an ALL X"00" literal: a POINTER's is the null pointer, zero
		if (value.getToknum() == NULL || value.getToknum() == NULLS || value.isNull() && usage == U_POINTER)
			return usage == U_POINTER ? "Factory.getNumLiteral(0L, 1, 0, false)" : "null";
		if (isNumeric && !isEdited && !hasRealChildren()) {
			// ZERO on a numeric item is the literal 0, with 1 digit and no decimals.
			if (value.isFigurativeZero())
				return "Factory.getNumLiteral(0L, 1, 0, false)";
			// A numeric item with any other non-numeric VALUE, e.g. SPACES, gets null.
			if (value.getToknum() != INT_LITERAL && value.getToknum() != NUM && value.getToknum() != FLT_LITERAL)
				return "null";
		}
		return tm.getCodeLiteral(value);
	}

	/**
	 * Length of one occurrence of each table that holds this item, outermost first; "null"
	 * outside tables.
	 */
	String getLineageCode() {
		StringBuilder sb = new StringBuilder();
		// Walks up from the item and inserts at the front, so the outermost table comes first: 20
		// bytes per outer element and 4 per inner give new int[] {20, 4}.
		for (VariableDeclaration vd = this; vd != null; vd = vd.parent) {
			if (vd.occursClause) {
				if (sb.length() > 0)
					sb.insert(0, ", ");
				sb.insert(0, vd.phisicLen);
			}
		}
		return sb.length() == 0 ? "null" : "new int[] {" + sb + "}";
	}

	/**
	 * Occurrences of each table that holds this item, outermost first; "null" outside tables.
	 */
	String getDimensionsCode() {
		StringBuilder sb = new StringBuilder();
		for (VariableDeclaration vd = this; vd != null; vd = vd.parent) {
			if (vd.occursClause) {
				if (sb.length() > 0)
					sb.insert(0, ", ");
				// OCCURS 5 holding OCCURS 3 gives new int[] {5, 3}; a zero count is written as 1.
				sb.insert(0, Math.max(vd.getOccurs(), 1));
			}
		}
		return sb.length() == 0 ? "null" : "new int[] {" + sb + "}";
	}

	private String getClassNameCode() {
		// A reference with no class is declared as Object.
		if (className == null)
			return "Object";
		return MyClass.getClassNameCode(className);
	}

	/**
	 * The Factory arguments that follow memory, offset and length: external flag, initial value,
	 * tables, name and the kind-specific tail.
	 */
	public void fillArguments(StringBuffer sb, boolean external) {
		sb.append(", ").append(external).append(", ").append(getInitCode());
		sb.append(", ").append(getLineageCode());
		sb.append(", ").append(getDimensionsCode());
		sb.append(", \"").append(getName()).append("\"");
		putTail(sb);
	}

	/**
	 * Appends to sbef the Factory call that builds the item from the arguments in args (see
	 * fillArguments).
	 */
	public void getFactoryInvoke(StringBuffer args, StringBuffer sbef) {
		putTypeFactory(sbef);
		sbef.append(args);
		putScreenCode(sbef);
	}

	/**
	 * Body of the SortHelper lambda that SORT of a variable-length table passes to tableSort: it
	 * returns a work item as long as one element, used to swap the elements' dynamic contents.
	 */
	public String getCodeSort() {
		// At least 1 byte, so even an empty element gets memory.
		int len = Math.max(phisicLen, 1);
		StringBuilder sb = new StringBuilder();
		sb.append("      return Factory.getVarAlphanum(Factory.getMem(").append(len).append("), 0, ").append(len)
				.append(", false, null, null, null, \"").append(getName()).append("\", false, false);").append(eol);
		return sb.toString();
	}

	/**
	 * Fill byte of new memory: -dvext= (any external item) or -dvexta= (external items of a
	 * section) for external memory, else -dv=, else a space.
	 */
	public static byte getDefaultByte(OptionList opts, boolean isExternal, boolean forSection) {
		String dv = null;
		if (opts != null) {
			// For an external item -dvexta= (section) or -dvext= comes first, then -dvext=, then
			// -dv=.
			if (isExternal)
				dv = opts.getOption(forSection ? "-dvexta=" : "-dvext=");
			if (dv == null && isExternal)
				dv = opts.getOption("-dvext=");
			if (dv == null)
				dv = opts.getOption("-dv=");
		}
		if (dv != null && dv.length() > 0) {
			try {
				// Read as a number first (decimal, 0x hex, leading-0 octal), so -dv=32 or -dv=0x20
				// gives a space, and -dv=0 gives byte 0, not the character '0'.
				return (byte)Integer.decode(dv).intValue();
			} catch (NumberFormatException e) {
				// A value that is not a number gives its first character, e.g. -dv=Z gives 'Z'.
				return (byte)dv.charAt(0);
			}
		}
		return (byte)' ';
	}

	//------------------------------------------------------------------ checks

	private boolean checked;

	/**
	 * ASCENDING/DESCENDING KEY names are items of this table entry (or the entry itself).
	 */
	private void resolveKeys(VariableNameList keys) throws GeneralErrorException {
		if (keys == null)
			return;
		for (VariableName vn = keys.getFirst(); vn != null; vn = keys.getNext()) {
			// Names already bound are skipped.
			if (vn.getVarDecl() != null)
				continue;
			// A key may name the table entry itself or any item inside it, at any depth.
			VariableDeclaration k = vn.getName().equalsIgnoreCase(getName()) ? this : searchChild(vn.getName(), this);
			if (k == null)
				throw new GeneralErrorException(E_UNDEFINED, S_S_ERROR, vn.getNameToken(), vn.getName(), error);
			vn.setVarDecl(k);
		}
	}

	/**
	 * Resolves the names the clauses refer to and checks the entry.
	 */
	public void check() throws GeneralErrorException {
		// also called for every reference (VariableName.check): the checks run once
		if (checked)
			return;
		checked = true;
		// An unresolved REDEFINES is reported here rather than at parse time.
		if (redefines != null && findRedefine() == null)
			throw new GeneralErrorException(E_UNDEFINED, S_S_ERROR, redefines.getNameToken(), redefines.getName(), error);
		// A subordinate REDEFINES longer than its target is reported as a recoverable error; at
		// level 01 it may be longer.
		if (redefinesVar != null && level != 1 && globalLen() > redefinesVar.globalLen() && error != null)
			error.print(E_REDEFINES_TOO_LONG, S_R_ERROR, name, getName());
		// Below level 01 the redefining item must have the target's level.
		if (redefinesVar != null && redefinesVar.level != level && level != 1)
			throw new GeneralErrorException(E_INVALID_CLAUSE, S_S_ERROR, name, "REDEFINES", error);
		if (depending != null && pc != null)
			depending.check(pc);
		for (VariableName v : new VariableName[] { identifiedVar, namespaceVar, countIn })
			if (v != null && pc != null)
				v.check(pc);
		resolveKeys(ascOccursKey);
		resolveKeys(descOccursKey);
		// Children are checked after the entry's own references.
		for (int i = 0; i < children.getItemNum(); i++)
			children.getAt(i).check();
	}

	public void checkPost(Pcc pcc) throws GeneralErrorException {
		for (int i = 0; i < children.getItemNum(); i++)
			children.getAt(i).checkPost(pcc);
	}

	//------------------------------------------------------------------ data map

	/**
	 * Bytes the item takes in a report data map.
	 */
	int getDataMapSize() {
		return globalLen();
	}

	/**
	 * Appends spaces up to n characters.
	 */
	public static void fillSpace(StringBuffer sb, int n) {
		for (int i = 0; i < n; i++)
			sb.append(' ');
	}

	/**
	 * Appends n zero digits.
	 */
	public static void fillNum(StringBuffer sb, int n) {
		for (int i = 0; i < n; i++)
			sb.append('0');
	}

	/**
	 * One line of the data map listing per item (the layout of ReportGroup.getLineDatamap):
	 * source line, level and name, offset, length, location, the flags G(lobal) O(ccurs)
	 * B(inary) R(edefines) E(xternal), the data type and, from column 119, U for used items.
	 */
	public void getLineDatamap(StringBuffer sb, String location, String indent) {
		getLineDatamap(sb, location, indent, "");
	}

	public void getLineDatamap(StringBuffer sb, String location, String indent, String prefix) {
		// Condition names and constants get no line.
		if (level == 88 || level == 78)
			return;
		int start = sb.length();
		sb.append(prefix);
		String s = String.valueOf(name != null ? name.getFLN() : 0);
		// The source line is zero-padded to 9 digits, e.g. 42 gives 000000042.
		fillNum(sb, 9 - s.length());
		sb.append(s).append(' ').append(indent);
		// Levels under 10 get a leading zero, so 5 gives 05.
		if (level < 10)
			sb.append('0');
		sb.append(level).append(' ').append(getName());
		// Line, level and name take at most 72 columns. A longer name is cut, and a shorter one
		// padded to column 73.
		if (sb.length() - start > 72)
			sb.setLength(start + 72);
		fillSpace(sb, 73 - (sb.length() - start));
		s = String.valueOf(offset);
		fillNum(sb, 9 - s.length());
		sb.append(s).append(' ');
		// Offset and length, occurrences included, are zero-padded to 9 digits.
		s = String.valueOf(globalLen());
		fillNum(sb, 9 - s.length());
		sb.append(s).append(' ').append(location).append(' ');
		sb.append(isGlobal() ? 'G' : ' ').append(' ');
		sb.append(occursClause ? 'O' : ' ').append(' ');
		sb.append(isBinary() ? 'B' : ' ').append(' ');
		sb.append(redefines != null ? 'R' : ' ').append(' ');
		sb.append(isExternal ? 'E' : ' ').append(' ');
		sb.append(hasRealChildren() ? "Group" : getUsage());
		// Padded so that the U mark always starts at column 119.
		fillSpace(sb, 119 - (sb.length() - start));
		sb.append(isUsed() ? " U    " : "      ");
		sb.append(eol);
		for (int i = 0; i < children.getItemNum(); i++)
			children.getAt(i).getLineDatamap(sb, location, indent + "  ", prefix);
	}

	public static Element appendFieldElement(Document doc, Element el) {
		Element f = doc.createElement("field");
		el.appendChild(f);
		return f;
	}

	public static void appendElement(Document doc, Element el, String name, String value) {
		Element e = doc.createElement(name);
		e.appendChild(doc.createTextNode(value));
		el.appendChild(e);
	}

	/**
	 * Adds the item and its children to an extended data map document.
	 */
	public void writeExtDatamap(Element el, String location, boolean withComments) {
		if (level == 88 || level == 78)
			return;
		Document doc = el.getOwnerDocument();
		Element f = appendFieldElement(doc, el);
		appendElement(doc, f, "name", getName());
		appendElement(doc, f, "level", String.valueOf(level));
		appendElement(doc, f, "offset", String.valueOf(offset));
		// The length of one occurrence; the count goes in occurs.
		appendElement(doc, f, "physicalLength", String.valueOf(phisicLen));
		appendElement(doc, f, "location", location);
		appendElement(doc, f, "usage", getUsage());
		if (picture != null)
			appendElement(doc, f, "picture", getPicture());
		if (occursClause)
			appendElement(doc, f, "occurs", String.valueOf(getOccurs()));
		for (int i = 0; i < children.getItemNum(); i++)
			children.getAt(i).writeExtDatamap(f, location, withComments);
	}

	/**
	 * A copy of this item (and of its children) with another name and level, owned by pcc.
	 */
	public VariableDeclaration cloneVarDecl(String newName, Pcc pcc, int newLevel) {
		Token nt = new Token(USERNAME, newName, name != null ? name.getFLN() : 0, name != null ? name.getOffset() : 0,
				name != null ? name.getFileName() : "");
		VariableDeclaration vd = new VariableDeclaration(pcc, nt, tm);
		vd.error = error;
		vd.level = newLevel;
		// Numbered within the new program, so a clone whose name already exists there gets a field
		// of its own.
		vd.assignProg();
		vd.copyAttributes(this);
		vd.value = value;
		// The values list is the same Vector object as the source's.
		vd.values = values;
		vd.occursClause = occursClause;
		vd.occursMin = occursMin;
		vd.occursMax = occursMax;
		// The clone's own OCCURS counts as one level; the source's outer tables are not carried
		// over.
		vd.dimension = occursClause ? 1 : 0;
		vd.dyDimension = 0;
		// A clone never shares EXTERNAL storage.
		vd.isExternal = false;
		for (int i = 0; i < children.getItemNum(); i++) {
			VariableDeclaration c = children.getAt(i);
			VariableDeclaration cc = c.cloneVarDecl(c.getName(), pcc, c.level);
			// Each child subtree is deepened by the clone's level, since a child's clone starts
			// from its own OCCURS only.
			cc.addDimension(vd.dimension);
			vd.addChild(cc);
		}
		return vd;
	}

	private void addDimension(int n) {
		dimension += n;
		for (int i = 0; i < children.getItemNum(); i++)
			children.getAt(i).addDimension(n);
	}

	//------------------------------------------------------------------ program-made items

	private static VariableDeclaration make(Pcc pc, TokenManager tm, Token name) {
		VariableDeclaration vd = new VariableDeclaration(pc, name, tm);
		if (pc != null)
			vd.error = pc.error;
		// A level-01 DISPLAY item; callers change what they need.
		vd.level = 1;
		vd.usage = U_DISPLAY;
		return vd;
	}

	/**
	 * An object reference to className named name (isFactory: the class itself, as named in the
	 * REPOSITORY).
	 */
	public static VariableDeclaration getObject(Pcc pc, Token name, TokenManager tm, String className,
			boolean isFactory) {
		VariableDeclaration vd = make(pc, tm, name);
		vd.usage = U_OBJECT;
		vd.className = className;
		vd.isFactory = isFactory;
		vd.level = 77;
		return vd;
	}

	/**
	 * PIC X(len) item named name, inside parent when given.
	 */
	public static VariableDeclaration getPicX(Pcc pc, TokenManager tm, Token name, int len,
			VariableDeclaration parent) {
		VariableDeclaration vd = make(pc, tm, name);
		vd.picture = ("X(" + len + ")").toCharArray();
		vd.logicLen = vd.phisicLen = len;
		if (parent != null) {
			// Placed one level below the given parent and added to it.
			vd.level = parent.level + 1;
			parent.addChild(vd);
		}
		return vd;
	}

	/**
	 * PIC X ANY LENGTH item (national: PIC N ANY LENGTH).
	 */
	public static VariableDeclaration getPicAnyLength(Pcc pc, TokenManager tm, Token name,
			VariableDeclaration parent, boolean national) {
		VariableDeclaration vd = make(pc, tm, name);
		vd.picture = (national ? "N" : "X").toCharArray();
		vd.anyLength = true;
		vd.isNational = national;
		vd.logicLen = 1;
		// No bytes are reserved; logicLen 1 matches the one-symbol picture.
		vd.phisicLen = 0;
		if (parent != null) {
			vd.level = parent.level + 1;
			parent.addChild(vd);
		}
		return vd;
	}

	/**
	 * Default numeric register: binary PIC S9(18) in 8 bytes (like RETURN-CODE in the generated
	 * programs), else display PIC S9(9).
	 */
	public static VariableDeclaration getPicDefaultNum(Pcc pc, TokenManager tm, Token name, boolean binary) {
		VariableDeclaration vd = make(pc, tm, name);
		vd.isNumeric = vd.isUsageNumeric = vd.isSigned = true;
		vd.value = new Token(INT_LITERAL, "0", 0, 0, name.getFileName()); // special registers start at zero
		if (binary) {
			vd.picture = "S9(18)".toCharArray();
			vd.usage = U_BINARY;
			vd.logicLen = 18;
			// 18 digits need 8 bytes.
			vd.phisicLen = 8;
		} else {
			vd.picture = "S9(9)".toCharArray();
			vd.logicLen = 9;
			vd.phisicLen = 9;
		}
		return vd;
	}

	/**
	 * USAGE HANDLE item.
	 */
	public static VariableDeclaration getHandle(Pcc pc, TokenManager tm, Token name) {
		VariableDeclaration vd = make(pc, tm, name);
		vd.usage = U_HANDLE;
		vd.handleType = HND_GENERIC;
		vd.phisicLen = 4;
		vd.logicLen = 9;
		return vd;
	}

	/**
	 * Empty level-01 group named name.
	 */
	public static VariableDeclaration getGroup01(Pcc pc, TokenManager tm, Token name) {
		return make(pc, tm, name);
	}

	/**
	 * A new item named name with the layout of the typedef.
	 */
	public static VariableDeclaration get(Pcc pc, TokenManager tm, Token name, VariableDeclaration typedef) {
		VariableDeclaration vd = make(pc, tm, name);
		vd.copyAttributes(typedef);
		vd.sameAs = typedef;
		vd.level = 77;
		for (int i = 0; i < typedef.children.getItemNum(); i++) {
			VariableDeclaration c = typedef.children.getAt(i);
			vd.addChild(c.cloneVarDecl(c.getName(), pc, c.level));
		}
		// Offsets are computed from 0.
		vd.calcOffset(pc, 0);
		return vd;
	}

	/**
	 * A program-made elementary item with every attribute given.
	 */
	public static VariableDeclaration get(Pcc pc, TokenManager tm, Token name, int phisicLen, int offset,
			int digits, int decimals, boolean numeric, boolean signed, boolean signSeparate,
			boolean signLeading, boolean edited, Token usageToken, String usageName, Token value,
			VariableDeclaration parent) {
		VariableDeclaration vd = make(pc, tm, name);
		vd.phisicLen = phisicLen;
		vd.offset = offset;
		vd.logicLen = digits;
		vd.decimals = decimals;
		vd.isNumeric = vd.isUsageNumeric = numeric;
		vd.isSigned = signed;
		vd.signSeparate = signSeparate;
		vd.signLeading = signLeading;
		vd.isEdited = edited;
		vd.value = value;
		if (usageToken != null) {
			vd.usageToken = usageToken;
			vd.usageString = usageName != null ? usageName.toUpperCase() : usageToken.getWord();
			// Only binary, COMP-5, packed, COMP-X and COMP-N tokens change the usage; others leave
			// DISPLAY.
			switch (usageToken.getToknum()) {
			case BINARY:
			case COMP:
			case COMP_4:
				vd.usage = U_BINARY;
				break;
			case COMP_5:
				vd.usage = U_NATIVE;
				break;
			case COMP_3:
			case PACKED_DECIMAL:
				vd.usage = U_PACKED;
				break;
			case COMP_X:
				vd.usage = U_COMPX;
				break;
			case COMP_N:
				vd.usage = U_COMPN;
				break;
			default:
				break;
			}
		}
		// The picture is rebuilt from the counts: 7 digits, 2 decimals, signed, give S9(5)V9(2). A
		// non-numeric item gets X(phisicLen).
		if (numeric)
			vd.picture = ((signed ? "S" : "") + "9(" + (digits - decimals) + ")" + (decimals > 0 ? "V9(" + decimals + ")" : ""))
					.toCharArray();
		else
			vd.picture = ("X(" + phisicLen + ")").toCharArray();
		if (parent != null) {
			vd.level = parent.level + 1;
			parent.addChild(vd);
		}
		return vd;
	}

	/**
	 * Level-78 constant name with an alphanumeric value.
	 */
	public static VariableDeclaration getConstant(Pcc pc, TokenManager tm, String name, String value) {
		Token nt = new Token(USERNAME, name, 0, 0, tm != null ? tm.getFileName() : "");
		VariableDeclaration vd = make(pc, tm, nt);
		vd.level = 78;
		// a string literal token keeps its quotes (a quote inside is doubled)
		vd.value = new Token(STR_LITERAL, "\"" + value.replace("\"", "\"\"") + "\"", 0, 0, nt.getFileName());
		// The length is that of the text without quotes, e.g. ab"c gives 4.
		vd.phisicLen = vd.logicLen = value.length();
		return vd;
	}

	/**
	 * Level-78 constant of the pre-processor (a DEFINE or a -const option).
	 */
	public static VariableDeclaration getConstant(Token name, Token value, OptionList ol) {
		// Made with no program and no token manager.
		VariableDeclaration vd = new VariableDeclaration(null, name, null);
		vd.level = 78;
		vd.value = value;
		vd.isNumeric = vd.isUsageNumeric = value.getToknum() == INT_LITERAL || value.getToknum() == NUM
				|| value.getToknum() == FLT_LITERAL;
		vd.phisicLen = vd.logicLen = value.getRealLength();
		return vd;
	}

	/**
	 * The item of a SWITCH of SPECIAL-NAMES: PIC 9 named by its mnemonic, with the ON and OFF
	 * condition names as level-88 children (values 1 and 0).
	 */
	public static VariableDeclaration getSwitchVar(Pcc pc, String mnemonic, String condOn, String condOff,
			boolean external, TokenManager tm, Errors err) {
		String fn = tm != null ? tm.getFileName() : "";
		// A switch with no mnemonic gets a name from a static counter: $SWITCH$1, $SWITCH$2 and so
		// on.
		Token nt = new Token(USERNAME, mnemonic != null ? mnemonic : "$SWITCH$" + (++switchCounter), 0, 0, fn);
		VariableDeclaration vd = make(pc, tm, nt);
		vd.error = err;
		vd.picture = "9".toCharArray();
		vd.isNumeric = vd.isUsageNumeric = true;
		vd.logicLen = vd.phisicLen = 1;
		vd.isExternal = external;
		// The ON condition takes value 1 and the OFF condition value 0.
		if (condOn != null)
			vd.addChild(condition88(pc, tm, condOn, "1"));
		if (condOff != null)
			vd.addChild(condition88(pc, tm, condOff, "0"));
		return vd;
	}

	private static int switchCounter;

	private static VariableDeclaration condition88(Pcc pc, TokenManager tm, String name, String v) {
		String fn = tm != null ? tm.getFileName() : "";
		VariableDeclaration c = make(pc, tm, new Token(USERNAME, name, 0, 0, fn));
		c.level = 88;
		Token vt = new Token(INT_LITERAL, v, 0, 0, fn);
		c.value = vt;
		// The value is both the VALUE and the only entry of values, as condition() sets them.
		c.values.addElement(new Token[] {vt, null});
		return c;
	}

	/**
	 * SQL indicator variable: PIC S9(4) COMP-5 named as vn.
	 */
	public static VariableDeclaration getIndicator(Pcc pc, VariableName vn, TokenManager tm, Errors err) {
		VariableDeclaration vd = make(pc, tm, vn.getNameToken());
		vd.error = err;
		vd.picture = "S9(4)".toCharArray();
		vd.isNumeric = vd.isUsageNumeric = vd.isSigned = true;
		vd.usage = U_NATIVE;
		// 4 digits fit in 2 bytes.
		vd.logicLen = 4;
		vd.phisicLen = 2;
		vd.esqlIndicator = true;
		return vd;
	}

	//------------------------------------------------------------------ EFD / EFC

	public EfdParser getEfdExtraInfo() {
		return efdExtraInfo;
	}

	public int getEfdType() {
		return efdType;
	}

	public EfdWhen getEfdWhen() {
		return efdExtraInfo != null && efdExtraInfo.hasWhen() ? efdExtraInfo.getWhen() : null;
	}

	/**
	 * Checks the EFD directives of the record and of its children against the file.
	 */
	public void checkEfd(FileDescriptor fd, FileDescriptor fdesc, VariableDeclaration record,
			VariableDeclaration father) {
		if (efdExtraInfo != null) {
			if (efdExtraInfo.getName() != null)
				efdExtraInfo.checkName(efdExtraInfo.getName());
			// Each WHEN directive is registered with the file.
			if (efdExtraInfo.hasWhen() && fd != null)
				fd.addWhen(efdExtraInfo.getWhen());
		}
		for (int i = 0; i < children.getItemNum(); i++)
			children.getAt(i).checkEfd(fd, fdesc, record, this);
	}

	private String efdName() {
		if (efdExtraInfo != null && efdExtraInfo.getName() != null)
			return efdExtraInfo.getName();
		String n = getName();
		// Without an EFD NAME, hyphens become underscores (CUST-ID gives CUST_ID); an unnamed item
		// is FILLER.
		return n == null ? "FILLER" : n.replace('-', '_');
	}

	private boolean efdHidden() {
		return efdExtraInfo != null && efdExtraInfo.isHidden();
	}

	private boolean isKeyField(VariableDeclaration[] keys) {
		if (keys != null)
			for (VariableDeclaration k : keys)
				if (k == this)
					return true;
		return false;
	}

	/**
	 * The type names of the dictionary's readers (easydb XmlDocument, c$parseefd, java.EFDHelper).
	 */
	private String efdType() {
		// The order matters: national and alphanumeric (edited numerics included), then float,
		// packed, native, other binary, and last the DISPLAY sign forms.
		if (isNational)
			return "National";
		if (!isNumeric || isEdited)
			return "Alphanum";
		if (isFloatingPoint())
			return "Float";
		if (usage == U_PACKED)
			return isSigned ? "PackedSigned" : "PackedPositive";
		if (usage == U_UPACKED)
			return "PackedUnsigned";
		if (usage == U_NATIVE)
			return isSigned ? "NativeSigned" : "NativeUnsigned";
		if (isBinary())
			return isSigned ? "BinarySigned" : "BinaryUnsigned";
		if (!isSigned)
			return "NumUnsigned";
		if (signLeading)
			return signSeparate ? "NumSepLead" : "NumLeading";
		return signSeparate ? "NumSignSep" : "NumSigned";
	}

	/**
	 * EFD dictionary entries of the field and of its children, as the readers take them: a group
	 * (the record is the one root field) is a hidden field holding its children, unless USE GROUP
	 * makes it one field; an OCCURS item stands in an occurs element; a DATE field has dbtype DATE.
	 */
	public void getEfdFieldCode(VariableDeclaration[] keys, StringBuffer sb, String cr, String tabs,
			VariableDeclarationList records, Select sel) {
		// Conditions, constants, renames and elementary FILLERs are left out. A FILLER group is
		// still written for its children.
		if (level == 88 || level == 78 || level == 66 || isFiller && !hasRealChildren())
			return;
		// USE GROUP makes a group a single field of its full length.
		boolean group = hasRealChildren() && !(efdExtraInfo != null && efdExtraInfo.isUseGroup());
		String t = tabs;
		if (occursClause) {
			// An OCCURS item is wrapped in an occurs element that gives the count and the size of
			// one occurrence.
			sb.append(tabs).append(" <occurs number='").append(getOccurs()).append("' size='").append(phisicLen)
					.append("'>").append(cr);
			t = tabs + " ";
		}
		sb.append(t).append(" <field name='").append(efdName()).append("' offset='").append(offset)
				.append("' size='").append(phisicLen).append("'");
		if (group) {
			sb.append(" hidden='true'>").append(cr);
			for (int i = 0; i < children.getItemNum(); i++)
				children.getAt(i).getEfdFieldCode(keys, sb, cr, t + " ", records, sel);
			sb.append(t).append(" </field>").append(cr);
		} else {
			sb.append(" type='").append(efdType()).append("'");
			if (isNumeric)
				sb.append(" digits='").append(logicLen).append("' scale='").append(decimals).append("'");
			if (efdExtraInfo != null && efdExtraInfo.isDate()) {
				sb.append(" dbtype='DATE'");
				if (efdExtraInfo.getDate().length() > 0)
					sb.append(" format='").append(efdExtraInfo.getDate()).append("'");
			}
			if (efdHidden())
				sb.append(" hidden='true'");
			sb.append("/>").append(cr);
		}
		if (occursClause)
			sb.append(tabs).append(" </occurs>").append(cr);
	}

	/**
	 * EFC entries: like getEfdFieldCode, with the table each field goes to; occurrence numbers
	 * the names of fields inside tables (-1 outside).
	 */
	public void getEfcFieldCode(String table, VariableDeclaration[] keys, StringBuffer sb, String cr,
			String tabs, String suffix, Integer filter, int occurrence, VariableDeclarationList records,
			Select sel) {
		if (level == 88 || level == 78 || level == 66 || efdHidden())
			return;
		int times = occursClause ? Math.max(getOccurs(), 1) : 1;
		int base = offset;
		for (int o = 0; o < times; o++) {
			// Names inside tables get the 1-based occurrence number: AMT in 3 occurrences gives
			// AMT_1, AMT_2 and AMT_3. Nested tables add one suffix each.
			String sfx = occursClause ? suffix + "_" + (o + 1) : suffix;
			if (hasRealChildren() && !(efdExtraInfo != null && efdExtraInfo.isUseGroup())) {
				// the items of each occurrence lie one element further
				if (occursClause)
					calcOffset(pc, base + o * phisicLen);
				for (int i = 0; i < children.getItemNum(); i++)
					children.getAt(i).getEfcFieldCode(table, keys, sb, cr, tabs, sfx, filter,
							occursClause ? o : occurrence, records, sel);
				// The offsets were moved to the o-th element so the children write real offsets,
				// and they are put back at base here.
				if (occursClause)
					calcOffset(pc, base);
				continue;
			}
			// An elementary FILLER writes no field, but its occurrences are still counted.
			if (isFiller)
				continue;
			// Occurrence o of an elementary item lies o lengths further: occurrence 3 of a 4-byte
			// item at 10 is at 18.
			sb.append(tabs).append(" <field table='").append(table).append("' name='").append(efdName())
					.append(sfx).append("' offset='").append(offset + o * phisicLen).append("' size='")
					.append(phisicLen).append("' type='").append(efdType()).append("'");
			// A null or 0 filter writes no filter attribute.
			if (filter != null && filter.intValue() != 0)
				sb.append(" filter='").append(filter).append("'");
			if (isKeyField(keys))
				sb.append(" key='true'");
			sb.append("/>").append(cr);
		}
	}

	/**
	 * True when the record has a field that is not hidden.
	 */
	public boolean containsEfcNoHidden(Select sel, VariableDeclarationList records, VariableDeclaration[] keys) {
		if (level == 88 || level == 78)
			return false;
		if (!hasRealChildren())
			return !efdHidden() && !isFiller;
		// A hidden group hides all of its children.
		if (efdHidden())
			return false;
		for (int i = 0; i < children.getItemNum(); i++)
			if (children.getAt(i).containsEfcNoHidden(sel, records, keys))
				return true;
		return false;
	}

	/**
	 * Adds the filter number of each WHEN found in the record.
	 */
	public void fillVectorEfcFilters(Vector v) {
		EfdWhen w = getEfdWhen();
		// Each filter number is added only once.
		if (w != null && !v.contains(Integer.valueOf(w.getNumber())))
			v.addElement(Integer.valueOf(w.getNumber()));
		for (int i = 0; i < children.getItemNum(); i++)
			children.getAt(i).fillVectorEfcFilters(v);
	}

	/**
	 * Filter field description of a WHEN condition.
	 */
	public void getEfcFieldFilter(StringBuffer sb, String cr, String tabs) {
		sb.append(tabs).append("<field name='").append(efdName()).append("' offset='").append(offset)
				.append("' size='").append(phisicLen).append("' type='").append(efdType()).append("'/>").append(cr);
	}

	/**
	 * Key part of the EFC dictionary; false when the key item cannot be described.
	 */
	public boolean getEfcKeyCode(StringBuffer sb, String cr, boolean withName) {
		if (name == null)
			return false;
		if (hasRealChildren()) {
			boolean ok = true;
			for (int i = 0; i < children.getItemNum(); i++) {
				VariableDeclaration c = children.getAt(i);
				if (c.level == 88 || c.level == 66)
					continue;
				// Every child is tried even after a failure, so all parts that can be described
				// are written.
				ok &= c.getEfcKeyCode(sb, cr, withName);
			}
			return ok;
		}
		// An item in a table has no single position, so it cannot be a key part.
		if (occursClause)
			return false;
		sb.append("  <part");
		if (withName)
			sb.append(" name='").append(efdName()).append("'");
		sb.append(" offset='").append(offset).append("' size='").append(phisicLen).append("'/>").append(cr);
		return true;
	}

	/**
	 * Key part of the EFD dictionary; the names of the parts written go into parts.
	 */
	public boolean getEfdKeyCode(StringBuffer sb, String cr, VariableDeclaration[] keys, StringList parts) {
		if (name == null)
			return false;
		if (hasRealChildren() && !(efdExtraInfo != null && efdExtraInfo.isUseGroup())) {
			boolean ok = true;
			for (int i = 0; i < children.getItemNum(); i++) {
				VariableDeclaration c = children.getAt(i);
				if (c.level == 88 || c.level == 66)
					continue;
				ok &= c.getEfdKeyCode(sb, cr, keys, parts);
			}
			return ok;
		}
		// An item in a table has no single position, so it cannot be a key part.
		if (occursClause)
			return false;
		String n = efdName();
		if (parts != null)
			parts.addItem(n);
		sb.append("  <part name='").append(n).append("'/>").append(cr);
		return true;
	}
}
