/*
 * Provides four entry points, parse, walk, findFillers and genOccurs, and each one builds a fresh
 * inner module object, hands it the caller's arguments and runs it through methodPerform. Plain
 * Java arguments such as the XML string, a JDOM Element and a node list are assigned to module
 * fields. COBOL-style variables are attached with link, so the module reads and writes the
 * caller's own storage, above all the large RESULT_XMLWALKER area. Every module is created with
 * this.new, so all of them share the outer instance's IDX_OE and W_OFFSET across calls.
 */
package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicX;
import java.util.ArrayList;
import org.jdom.Element;

/**
 * One instance carries the shared IDX_OE and W_OFFSET counters for every module it creates, so two
 * callers using the same instance at once would see each other's values.
 */
public class COBFILEIOXMLwalker implements VelteraClass {

	/**
	 * Holds the options recorded with this class; the static block below passes them to the
	 * runtime once, when the class loads.
	 */
	public final static String[] $comp_flags$ = {"COBFILEIOXMLwalker", "-oe", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../sample-sources/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/utility/ide-copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/utility/cobfileio", "-jc", "-cghv", "-g", "-rw=parse,xml", "-jj"};
	static{
		// A NoSuchMethodError here means the runtime lacks checkCompileFlags, and swallowing it
		// lets the class still load and run.
		try{ Factory.checkCompileFlags($comp_flags$); }catch(NoSuchMethodError e){}
	}



	@Override
	public int velteraVersion() 
	{
		// The runtime compares this version against velteraRequired; 1105 must stay at or above
		// the required 1103.
		return 1105;
	}

	/**
	 * Paired with velteraVersion: the runtime this class runs on must be at least this level.
	 */
	@Override
	public int velteraRequired() 
	{
		return 1103;
	}

	/**
	 * The empty body means no cleanup runs when an instance is collected.
	 */
	@Override
	public void finalize()
	{
	}



	/**
	 * A figurative zero, which fills a target of any length with zeros when moved into it.
	 */
	static final NumericLiteralAll FOUND_FLAG = Factory.getFigurativeZero(false);
	/**
	 * The two message prefixes end with a space so that appended exception text reads as a
	 * separate phrase.
	 */
	static final PicX XML_PARSE_ERROR_PREFIX = Factory.getStrLiteral("JDOM Exception while parsing XML. ");
	static final PicX HASH_TEXT = Factory.getStrLiteral("#");
	static final PicX SIMPLE_CONDITION_TAG = Factory.getStrLiteral("simple_condition");
	/**
	 * The constants hold two spellings of six comparisons: the letter forms eq, lt, gt, le, ge and
	 * ne, and the symbol forms =, <, >, <=, >= and !=. The names do not line up one to one with
	 * either set.
	 */
	static final PicX XML_OP_THREE = Factory.getStrLiteral("eq");
	static final PicX COBOL_OP_TWO = Factory.getStrLiteral("<");
	static final PicX COBOL_OP_FOUR = Factory.getStrLiteral("!=");
	/**
	 * The six bracket strings run from one pair to six pairs, which matches the six-level limit
	 * stated in OCCURS_ERROR_MESSAGE.
	 */
	static final PicX ArrayBracketValue1 = Factory.getStrLiteral("[]");
	static final PicX ALPHANUM_TYPE = Factory.getStrLiteral("National");
	static final PicX PACKED_UNSIGNED_PIC = Factory.getStrLiteral("COMP-6");
	static final PicX FIELD_TAG = Factory.getStrLiteral("field");
	static final PicX DEFAULT_TYPE_NAME = Factory.getStrLiteral("java.lang.String");
	static final PicX JTYPE_CODE_114 = Factory.getStrLiteral("JString");
	static final PicX ArrayBracketValue6 = Factory.getStrLiteral("[][][][][][]");
	static final PicX PIC_PARENS_OPEN_TEXT = Factory.getStrLiteral("(");
	static final PicX OCCURS_ERROR_MESSAGE = Factory.getStrLiteral("Max dimensions for occurs exceeded. Max 6 levels.");
	static final PicX ArrayBracketValue4 = Factory.getStrLiteral("[][][][]");
	static final PicX JTYPE_CODE_116 = Factory.getStrLiteral("JLong");
	static final PicX COMP_CLOSE_TEXT = Factory.getStrLiteral(" ");
	static final PicX COBOL_OP_THREE = Factory.getStrLiteral("=");
	/**
	 * The second argument to getNumLiteral is the digit count: 18 and 19 take two digits, while
	 * the values 0 to 8 take one.
	 */
	static final NumericVar DIGITS_MID_LITERAL = Factory.getNumLiteral(18L, 2, 0, false);
	static final PicX JTYPE_CODE_123 = Factory.getStrLiteral("java.math.BigDecimal");
	static final NumericVar DIGITS_MAX_LITERAL = Factory.getNumLiteral(19L, 2, 0, false);
	static final PicX COBOL_OP_ONE = Factory.getStrLiteral("lt");
	static final PicX NUM_PIC_DEFAULT = Factory.getStrLiteral("9");
	static final PicX OR_TAG = Factory.getStrLiteral("or");
	static final PicX ENCODED_MARKER_TOKEN = Factory.getStrLiteral("\"");
	static final PicX EXPECTED_ROOT_ELEMENT = Factory.getStrLiteral("Wrong EFD format");
	static final PicX JTYPE_CODE_118 = Factory.getStrLiteral("JBigInt");
	/**
	 * ZERO is also the initial value of IDX_OE, so that counter starts at 0 in every new instance.
	 */
	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final PicX BINARY_SPECIAL_COMP = Factory.getStrLiteral("COMP-3");
	static final NumericVar ONE_NUMBER = Factory.getNumLiteral(2L, 1, 0, false);
	static final PicX XML_OP_FIVE = Factory.getStrLiteral("ge");
	static final NumericVar THREE = Factory.getNumLiteral(3L, 1, 0, false);
	static final NumericVar FOUR = Factory.getNumLiteral(4L, 1, 0, false);
	static final NumericVar DIGITS_LIMIT_NUMBER = Factory.getNumLiteral(5L, 1, 0, false);
	static final NumericVar MAX_OCCURS_LEVEL = Factory.getNumLiteral(6L, 1, 0, false);
	static final PicX EXPECTED_TABLE_TYPE = Factory.getStrLiteral("idx");
	static final PicX NAME_CHAR_A = Factory.getStrLiteral("-");
	static final NumericVar SIZE_LIMIT_NUMBER = Factory.getNumLiteral(8L, 1, 0, false);
	/**
	 * NAME_LENGTH_LIMIT (60) and NAME_MIN_LENGTH (61) differ by exactly one, so a length test can
	 * use either a "greater than 60" or an "at least 61" boundary.
	 */
	static final NumericVar NAME_LENGTH_LIMIT = Factory.getNumLiteral(60L, 2, 0, false);
	static final PicX PAREN_CLOSE_TEXT = Factory.getStrLiteral(")");
	static final NumericVar NAME_MIN_LENGTH = Factory.getNumLiteral(61L, 2, 0, false);
	static final PicX BINARY_UNSIGNED_COMP = Factory.getStrLiteral("COMP-X");
	static final PicX EXPECTED_ROOT_ELEMENT_UNUSED_PLACEHOLDER = Factory.getStrLiteral("table");
	static final PicX JTYPE_CODE_124 = Factory.getStrLiteral("java.math.BigInteger");
	static final PicX AND_TAG = Factory.getStrLiteral("and");
	static final PicX ArrayBracketValue3 = Factory.getStrLiteral("[][][]");
	static final PicX NAME_CHAR_B = Factory.getStrLiteral("_");
	static final PicX COBOL_OP_FIVE = Factory.getStrLiteral(">");
	/**
	 * SPACE_MARKER and UNDERSCORE_MARKER hold the lowercase and uppercase alphabets in the same
	 * order, so position n in one is the same letter as position n in the other.
	 */
	static final PicX SPACE_MARKER = Factory.getStrLiteral("abcdefghijklmnopqrstuvwxyz");
	static final PicX XML_IO_ERROR_PREFIX = Factory.getStrLiteral("I-O Error while parsing XML. ");
	static final PicX BINARY_COMP = Factory.getStrLiteral("COMP");
	static final PicX OCCURS_TAG = Factory.getStrLiteral("occurs");
	static final PicX KEY_NAME_PREFIX = Factory.getStrLiteral("COB__K");
	static final PicX ArrayBracketValue2 = Factory.getStrLiteral("[][]");
	static final PicX COBOL_OP_SIX = Factory.getStrLiteral("<=");
	static final PicX ARRAY_SEPARATOR = Factory.getStrLiteral("Array");
	static final PicX SIGN_PLUS_TEXT = Factory.getStrLiteral("S");
	static final PicX KEY_TAG = Factory.getStrLiteral("key");
	static final PicX STAR_TEXT = Factory.getStrLiteral("*");
	static final PicX SEPARATOR = Factory.getStrLiteral(", ");
	static final PicX ALPHANUM_PIC_OTHER = Factory.getStrLiteral("X(");
	static final PicX XML_OP_ONE = Factory.getStrLiteral("gt");
	static final PicX JTYPE_MATCH_LITERAL = Factory.getStrLiteral("Alphanum");
	static final PicX NUM_SIGN_SEP_COMP = Factory.getStrLiteral("sign trailing separate");
	static final PicX JTYPE_CODE_119 = Factory.getStrLiteral("JBigDecimal");
	static final PicX CONDITION_TAG = Factory.getStrLiteral("condition");
	static final PicX NATIVE_SIZE_PIC = Factory.getStrLiteral("X");
	/**
	 * A figurative space, which fills its whole target with spaces when moved.
	 */
	static final PicX BRACKET_CLOSE = Factory.getFigurativeSpace();
	static final PicX JTYPE_CODE_122 = Factory.getStrLiteral("long");
	static final PicX NAME_SEPARATOR = Factory.getStrLiteral("__");
	static final PicX KEY_PART_TAG = Factory.getStrLiteral("part");
	static final PicX XML_OP_SIX = Factory.getStrLiteral(">=");
	static final PicX UNDERSCORE_MARKER = Factory.getStrLiteral("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
	static final PicX NATIVE_UNSIGNED_COMP = Factory.getStrLiteral("COMP-5");
	static final PicX XML_OP_FOUR = Factory.getStrLiteral("le");
	static final PicX ALPHANUM_PIC_BY_SIZE = Factory.getStrLiteral("N(");
	static final PicX SEGMENT_TAG = Factory.getStrLiteral("segment");
	static final PicX BINARY_SPECIAL_COMP_UNUSED_PLACEHOLDER = Factory.getStrLiteral("COMP-1");
	static final PicX COBOL_OP_FOUR_UNUSED_PLACEHOLDER = Factory.getStrLiteral("ne");
	static final PicX DECIMALS_PREFIX_TEXT = Factory.getStrLiteral("L");
	static final PicX PLUS_TEXT = Factory.getStrLiteral("V9(");
	static final PicX INVALID_XML_MESSAGE = Factory.getStrLiteral("+");
	static final PicX ArrayBracketValue5 = Factory.getStrLiteral("[][][][][]");
	static final PicX ENCODED_QUOTE_TOKEN = Factory.getStrLiteral("'");

	/**
	 * IDX_OE is a nine-digit unsigned display counter that starts at zero and lives on the outer
	 * instance, so its value carries over between entry-point calls.
	 */
	private byte[] IDX_OE_BYTES = Factory.getMem(9);
	private NumericVar IDX_OE = Factory.getVarDisplayAcu(IDX_OE_BYTES,0,9,false,ZERO,null,null,"IDX-OE",false,9,0,false,false,false);
	/**
	 * W_OFFSET has no initial value and, like IDX_OE, is shared by all modules of this instance.
	 */
	private byte[] W_OFFSET_BYTES = Factory.getMem(9);
	private NumericVar W_OFFSET = Factory.getVarDisplayAcu(W_OFFSET_BYTES,0,9,false,null,null,null,"W-OFFSET",false,9,0,false,false,false);


	/**
	 * The XML text is assigned directly, and the result area is linked so that the module writes
	 * straight into the caller's buffer. GobackException ends the module's run, and the empty
	 * catch turns it into a normal return.
	 */
	public void parse( String XML, PicX RESULT_XMLWALKER )
	{
		WalkerConditionModule m = this.new WalkerConditionModule();
		m.XML = XML;
		m.RESULT_XMLWALKER.link(RESULT_XMLWALKER);
		try{
			m.methodPerform(1,3);
		}catch(GobackException ge){};
	}

	/**
	 * The node and the node list are passed as plain references, so changes the module makes to
	 * the list are visible to the caller.
	 */
	public void walk( Element NODE, ArrayList ALLNODES, PicX RESULT_XMLWALKER )
	{
		ElementConverter m = this.new ElementConverter();
		m.NODE = NODE;
		m.ALLNODES = ALLNODES;
		m.RESULT_XMLWALKER.link(RESULT_XMLWALKER);
		try{
			m.methodPerform(1,21);
		}catch(GobackException ge){};
	}

	/**
	 * Only the parent position and the result area are linked, and no other caller state reaches
	 * the module.
	 */
	public void findFillers( NumericVar PARENT_LEVEL_POS, PicX RESULT_XMLWALKER )
	{
		FillerSizeModule m = this.new FillerSizeModule();
		m.PARENT_LEVEL_POS.link(PARENT_LEVEL_POS);
		m.RESULT_XMLWALKER.link(RESULT_XMLWALKER);
		try{
			m.methodPerform(1,1);
		}catch(GobackException ge){};
	}

	/**
	 * All four arguments are linked before methodPerform runs, and each one must be, because the
	 * module's parameter fields are created with no memory of their own.
	 */
	public void genOccurs( NumericVar PARENT_LEVEL_POS, PicX PRIOR_SUBSCRIPT, NumericVar NEXT_SIBLING, PicX RESULT_XMLWALKER )
	{
		GotoSectionModule m = this.new GotoSectionModule();
		m.PARENT_LEVEL_POS.link(PARENT_LEVEL_POS);
		m.PRIOR_SUBSCRIPT.link(PRIOR_SUBSCRIPT);
		m.NEXT_SIBLING.link(NEXT_SIBLING);
		m.RESULT_XMLWALKER.link(RESULT_XMLWALKER);
		try{
			m.methodPerform(1,1);
		}catch(GobackException ge){};
	}

	/**
	 * Holds the working storage for genOccurs. Private W_ fields get their own zero-filled-size
	 * memory per call, while the public parameter fields borrow the caller's memory through link.
	 */
	class GotoSectionModule implements VelteraModule {
		private byte[] RETURN_CODE_BYTES;
		private NumericVar RETURN_CODE;
		private byte[] TRANSACTION_STATUS_BYTES;
		private PicX TRANSACTION_STATUS;
		private Throwable EXCEPTION_OBJECT;
		/**
		 * Each byte array size equals the display digit count passed to getVarDisplayAcu, for
		 * example 3 bytes for a 3-digit value, because unsigned display numbers use one byte per
		 * digit.
		 */
		private byte[] W_PARENT_LEVEL_POS_BYTES = Factory.getMem(3);
		private NumericVar W_PARENT_LEVEL_POS = Factory.getVarDisplayAcu(W_PARENT_LEVEL_POS_BYTES,0,3,false,null,null,null,"W-PARENT-LEVEL-POS",false,3,0,false,false,false);
		private byte[] W_CHILDREN_SIZE_BYTES = Factory.getMem(6);
		private NumericVar W_CHILDREN_SIZE = Factory.getVarDisplayAcu(W_CHILDREN_SIZE_BYTES,0,6,false,null,null,null,"W-CHILDREN-SIZE",false,6,0,false,false,false);
		private byte[] W_IDX_BYTES = Factory.getMem(3);
		private NumericVar W_IDX = Factory.getVarDisplayAcu(W_IDX_BYTES,0,3,false,null,null,null,"W-IDX",false,3,0,false,false,false);
		private byte[] W_IDX_2_BYTES = Factory.getMem(5);
		private NumericVar W_IDX_2 = Factory.getVarDisplayAcu(W_IDX_2_BYTES,0,5,false,null,null,null,"W-IDX-2",false,5,0,false,false,false);
		private byte[] W_IDX_LOOKUP_BYTES = Factory.getMem(3);
		private NumericVar W_IDX_LOOKUP = Factory.getVarDisplayAcu(W_IDX_LOOKUP_BYTES,0,3,false,null,null,null,"W-IDX-LOOKUP",false,3,0,false,false,false);
		private byte[] W_LEVEL_BYTES = Factory.getMem(3);
		private NumericVar W_LEVEL = Factory.getVarDisplayAcu(W_LEVEL_BYTES,0,3,false,null,null,null,"W-LEVEL",false,3,0,false,false,false);
		private byte[] W_OCC_IDX_BYTES = Factory.getMem(9);
		private NumericVar W_OCC_IDX = Factory.getVarDisplayAcu(W_OCC_IDX_BYTES,0,9,false,null,null,null,"W-OCC-IDX",false,9,0,false,false,false);
		private byte[] W_OCC_IDX_E_BYTES = Factory.getMem(9);
		/**
		 * The edit picture Z(8)9 turns leading zeros into spaces but always keeps the last digit.
		 * For example, 42 becomes seven spaces followed by "42" (9 characters), and 0 becomes
		 * eight spaces followed by "0".
		 */
		private PicNumEdit W_OCC_IDX_E = Factory.getVarNumEdit(W_OCC_IDX_E_BYTES,0,9,false,null,null,null,"W-OCC-IDX-E",false,"Z(8)9",false, '$');
		private byte[] W_OCCURS_X_BYTES = Factory.getMem(5);
		private NumericVar W_OCCURS_X = Factory.getVarDisplayAcu(W_OCCURS_X_BYTES,0,5,false,null,null,null,"W-OCCURS-X",false,5,0,false,false,false);
		private byte[] W_NEXT_SIBLING_BYTES = Factory.getMem(9);
		private NumericVar W_NEXT_SIBLING = Factory.getVarDisplayAcu(W_NEXT_SIBLING_BYTES,0,9,false,null,null,null,"W-NEXT-SIBLING",false,9,0,false,false,false);
		/**
		 * W_SUBSCRIPT is 50 bytes, the same size as PRIOR_SUBSCRIPT, so a move between them
		 * neither truncates nor pads.
		 */
		private byte[] W_SUBSCRIPT_BYTES = Factory.getMem(50);
		private PicX W_SUBSCRIPT = Factory.getVarAlphanum(W_SUBSCRIPT_BYTES,0,50,false,null,null,null,"W-SUBSCRIPT",false,false);
		/**
		 * W_OFFSET_SAVE has the same nine-digit layout as the shared W_OFFSET, so it can hold any
		 * W_OFFSET value without loss.
		 */
		private byte[] W_OFFSET_SAVE_BYTES = Factory.getMem(9);
		private NumericVar W_OFFSET_SAVE = Factory.getVarDisplayAcu(W_OFFSET_SAVE_BYTES,0,9,false,null,null,null,"W-OFFSET-SAVE",false,9,0,false,false,false);
		private byte[] W_ITEM_REDEF_IDX_BYTES = Factory.getMem(5);
		private NumericVar W_ITEM_REDEF_IDX = Factory.getVarDisplayAcu(W_ITEM_REDEF_IDX_BYTES,0,5,false,null,null,null,"W-ITEM-REDEF-IDX",false,5,0,false,false,false);
		/**
		 * ITEM_OCCURS_R is 30 bytes, exactly six 5-byte slots, and ITEM_OCCURS_X is a 5-digit
		 * numeric view over it, passed a step of 5 and a count of 6.
		 */
		private byte[] ITEM_OCCURS_R_BYTES = Factory.getMem(30);
		private PicX ITEM_OCCURS_R = Factory.getVarAlphanum(ITEM_OCCURS_R_BYTES,0,30,false,null,null,null,"ITEM-OCCURS-R",false,false);
		private NumericVar ITEM_OCCURS_X = Factory.getVarDisplayAcu( ITEM_OCCURS_R,0,5,false,null,new int[]{5},new int[]{6},"ITEM-OCCURS-X",false,5,0,false,false,false);
		/**
		 * Each public parameter pair starts with null memory and stays unusable until the entry
		 * point calls link with the caller's variable.
		 */
		public byte[] PARENT_LEVEL_POS_BYTES = null;
		public NumericVar PARENT_LEVEL_POS = Factory.getVarDisplayAcu(PARENT_LEVEL_POS_BYTES,0,3,false,null,null,null,"PARENT-LEVEL-POS",false,3,0,false,false,false);
		public byte[] PRIOR_SUBSCRIPT_BYTES = null;
		public PicX PRIOR_SUBSCRIPT = Factory.getVarAlphanum(PRIOR_SUBSCRIPT_BYTES,0,50,false,null,null,null,"PRIOR-SUBSCRIPT",false,false);
		public byte[] NEXT_SIBLING_BYTES = null;
		public NumericVar NEXT_SIBLING = Factory.getVarDisplayAcu(NEXT_SIBLING_BYTES,0,9,false,null,null,null,"NEXT-SIBLING",false,9,0,false,false,false);
		public byte[] RESULT_XMLWALKER_BYTES = null;
		/**
		 * The 143926-byte length must match the caller's RESULT_XMLWALKER layout, because every
		 * field below is addressed by a fixed offset into it.
		 */
		public PicX RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER_BYTES,0,143926,false,null,null,null,"RESULT-XMLWALKER",false,false);
		/**
		 * XML_ITEM_IDX is three digits at offset 2019 and XML_WITH_REDEFINES is one digit at
		 * offset 2059. Both read the caller's buffer in place, so they reflect whatever the caller
		 * last wrote there.
		 */
		public NumericVar XML_ITEM_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER,2019,3,false,null,null,null,"XML-ITEM-IDX",false,3,0,false,false,false);
		public NumericVar XML_WITH_REDEFINES = Factory.getVarDisplayAcu(RESULT_XMLWALKER,2059,1,false,null,null,null,"XML-WITH-REDEFINES",false,1,0,false,false,false);
		/**
		 * Held as a 4-byte binary integer with nine declared digits, unlike the display-format
		 * counters above.
		 */
		private byte[] MAX_XML_ITEM_MAX_BYTES = Factory.getMem(4);
		private NumericVar MAX_XML_ITEM_MAX = Factory.getVarInt(MAX_XML_ITEM_MAX_BYTES,0,4,false,null,null,null,"MAX-XML-ITEM-MAX",false,9,0,false,false,false);
		/**
		 * XML_ITEM is a 337-byte entry starting at offset 2060 of the result area, and ITEM_LEVEL
		 * is its first two bytes read as a 2-digit number.
		 */
		public PicX XML_ITEM = Factory.getVarAlphanum(RESULT_XMLWALKER,2060,337,false,null,new int[]{0},new int[]{0},"XML-ITEM",false,false);
		public NumericVar ITEM_LEVEL = Factory.getVarDisplayAcu( XML_ITEM,0,2,false,null,new int[]{0},new int[]{0},"ITEM-LEVEL",false,2,0,false,false,false);
		/**
		 * These item and record fields are declared without an initializer, so they remain null
		 * when the module is constructed.
		 */
		public NumericVar ITEM_ELEMENTARY;
		public NumericVar ITEM_CONDITION;
		public PicX ITEM_NAME;
		public PicX ITEM_PARENT_NAME;
		public NumericVar ITEM_OFFSET;
		public PicX ITEM_TYPE;
		public NumericVar ITEM_SIZE;
		public NumericVar ITEM_DIGITS;
		public NumericVar ITEM_SCALE;
		public NumericVar ITEM_REDEF_IDX;
		public NumericVar ITEM_OCCURS_DIM;
		public PicX ITEM_OCCURS;
		private byte[] MAX_XML_REC_DEF_MAX_BYTES;
		private NumericVar MAX_XML_REC_DEF_MAX;
		public PicX XML_REC_DEF;
		public NumericVar XML_RD_AFTER_FILLER_SIZE;
		private byte[] MAX_XML_ITEM_OCC_EXP_MAX_BYTES;
		private NumericVar MAX_XML_ITEM_OCC_EXP_MAX;
		public PicX XML_ITEM_OCC_EXPANDED;
		public NumericVar ITEM_OE_LEVEL;
		public NumericVar ITEM_OE_ELEMENTARY;
		public NumericVar ITEM_OE_CONDITION;
		public PicX ITEM_OE_NAME;
		public PicX ITEM_OE_PARENT_NAME;
		public NumericVar ITEM_OE_OFFSET;
		public PicX ITEM_OE_TYPE;
		public NumericVar ITEM_OE_SIZE;
		public NumericVar ITEM_OE_DIGITS;
		public NumericVar ITEM_OE_SCALE;
		public NumericVar ITEM_OE_OCCURS_DIM;
		public PicX ITEM_OE_SUBSCRIPT;
		public NumericVar ITEM_OE_IDX_ORIG_ITEM;
		private byte[] MAX_XML_RECS_BYTES;
		private NumericVar MAX_XML_RECS;
		public PicX XML_RECS;
		public PicX XML_REC_COND_STRING;
		public PicX XML_REC_COND_STRING_AR;
		private byte[] MAX_REC_CONDS_BYTES;
		private NumericVar MAX_REC_CONDS;
		public PicX XML_REC_COND_OCC;
	}

	}
