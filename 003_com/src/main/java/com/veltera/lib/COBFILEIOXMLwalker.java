/*
 * Reads an XML document whose root is a table element and fills a caller-supplied result buffer
 * with the record layout it describes: a field table, keys and segments, record definitions with
 * PIC strings and filler gaps, an occurs-expanded field list with offsets and subscripts, and
 * condition strings for each record. parse loads the file with JDOM and checks the root, and walk
 * recurses over the elements, appending to the tables. findFillers and genOccurs then recurse over
 * those tables, and parse finally binds conditions to fields. Every module overlays the same
 * buffer, so its counters persist across recursion, while the outer IDX_OE and W_OFFSET carry the
 * running position of genOccurs.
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
import com.veltera.rts.Functions;
import com.veltera.rts.GotoException;
import com.veltera.types.CobolVar;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.StopRunException;
import java.util.Iterator;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.WrapperException;
import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import java.io.File;
import java.io.IOException;
import org.jdom.JDOMException;

public class COBFILEIOXMLwalker implements VelteraClass {
public static final String[] $comp_flags$= {"COBFILEIOXMLwalker", "-oe", "-b", 
"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/utility/ide-copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/utility/cobfileio", 
"-jc", "-cghv", "-g", "-rw=parse,xml", "-jj"};
static {
  // Runs once when the class loads and hands $comp_flags$ to Factory.checkCompileFlags. A
  // NoSuchMethodError from that call is caught and ignored, so the class still loads on a runtime
  // that lacks the method.
  try { Factory.checkCompileFlags($comp_flags$); } catch(NoSuchMethodError __nsme) { }
}
public int velteraVersion() {return 1145;} // compiler version
public int velteraRequired() {return 1142;} // min runtime version required
public void finalize() {
}
/**
 * Shared literals used by every module through COBFILEIOXMLwalker: $11$ is the numeric literal 0,
 * $13$ is 1, $48$ is 2, $98$ is 5 and $63$ is 6, while $14$ is figurative SPACE and $30$ is
 * figurative ZERO. A test against $13$ therefore reads as "equals 1", and a byte compare with $14$
 * that is not greater than zero treats a field as blank.
 */
static final NumericLiteralAll $30$= Factory.getFigurativeZero(false);
/**
 * Count of entries written so far to XML_ITEM_OCC_EXPANDED. It sits on the outer object, so every
 * nested genOccurs module advances one shared counter through COBFILEIOXMLwalker.this. parse
 * zeroes it before the first genOccurs call and copies the final value to XML_ITEM_OCC_IDX.
 */
private byte[] IDX_OE$0= Factory.getMem(9);
private NumericVar IDX_OE= Factory.getVarDisplayAcu(IDX_OE$0,0,9,false,COBFILEIOXMLwalker.$11$,null,null,"IDX-OE",false,9,0,false,false,false);
/**
 * Running byte offset at which the next expanded entry starts, shared the same way. A level-0 item
 * resets it to zero, and fillers and elementary sizes move it forward. A redefining item saves it
 * and puts it back, so the redefinition takes no room.
 */
private byte[] W_OFFSET$0= Factory.getMem(9);
private NumericVar W_OFFSET= Factory.getVarDisplayAcu(W_OFFSET$0,0,9,false,null,null,null,"W-OFFSET",false,9,0,false,false,false);
/**
 * Prefix written before the JDOMException message in XML_RETMESSAGE when parsing fails; $47$ plays
 * the same part for an IOException.
 */
static final PicX $46$= Factory.getStrLiteral(
"JDOM Exception while parsing XML. ");
static final PicX $51$= Factory.getStrLiteral("#");
static final PicX $74$= Factory.getStrLiteral("simple_condition");
static final PicX $83$= Factory.getStrLiteral("eq");
static final PicX $82$= Factory.getStrLiteral("<");
static final PicX $86$= Factory.getStrLiteral("!=");
/**
 * $57$ to $62$ hold one to six bracket pairs. walk's module lays them into the six 12-byte slots
 * of ARRAY_BRACKETS_VALUES, so ARRAY_BRACKET(d) gives d pairs for a d-dimensional Java array type.
 */
static final PicX $57$= Factory.getStrLiteral("[]");
static final PicX $127$= Factory.getStrLiteral("National");
static final PicX $136$= Factory.getStrLiteral("COMP-6");
static final PicX $71$= Factory.getStrLiteral("field");
static final PicX $9$= Factory.getStrLiteral("java.lang.String");
static final PicX $114$= Factory.getStrLiteral("JString");
static final PicX $62$= Factory.getStrLiteral("[][][][][][]");
static final PicX $49$= Factory.getStrLiteral("(");
/**
 * Message set by SET_OCCURS_ERR, together with code -99, when an occurs element would open a
 * seventh dimension.
 */
static final PicX $99$= Factory.getStrLiteral(
"Max dimensions for occurs exceeded. Max 6 levels.");
static final PicX $60$= Factory.getStrLiteral("[][][][]");
static final PicX $116$= Factory.getStrLiteral("JLong");
static final PicX $50$= Factory.getStrLiteral(" ");
static final PicX $84$= Factory.getStrLiteral("=");
static final NumericVar $117$= Factory.getNumLiteral(18L,2,0,false);
static final PicX $123$= Factory.getStrLiteral("java.math.BigDecimal");
static final NumericVar $115$= Factory.getNumLiteral(19L,2,0,false);
static final PicX $81$= Factory.getStrLiteral("lt");
static final PicX $120$= Factory.getStrLiteral("9");
static final PicX $55$= Factory.getStrLiteral("or");
static final PicX $93$= Factory.getStrLiteral("\"");
/**
 * Message stored with code -2 when the root element is not named table or its type attribute
 * differs from the expected format.
 */
static final PicX $37$= Factory.getStrLiteral("Wrong EFD format");
static final PicX $118$= Factory.getStrLiteral("JBigInt");
static final NumericVar $11$= Factory.getNumLiteral(0L,1,0,false);
static final NumericVar $13$= Factory.getNumLiteral(1L,1,0,false);
static final PicX $132$= Factory.getStrLiteral("COMP-3");
static final NumericVar $48$= Factory.getNumLiteral(2L,1,0,false);
static final PicX $87$= Factory.getStrLiteral("ge");
static final NumericVar $96$= Factory.getNumLiteral(3L,1,0,false);
static final NumericVar $97$= Factory.getNumLiteral(4L,1,0,false);
static final NumericVar $98$= Factory.getNumLiteral(5L,1,0,false);
static final NumericVar $63$= Factory.getNumLiteral(6L,1,0,false);
static final PicX $31$= Factory.getStrLiteral("idx");
static final PicX $109$= Factory.getStrLiteral("-");
static final NumericVar $142$= Factory.getNumLiteral(8L,1,0,false);
static final NumericVar $108$= Factory.getNumLiteral(60L,2,0,false);
static final PicX $52$= Factory.getStrLiteral(")");
static final NumericVar $111$= Factory.getNumLiteral(61L,2,0,false);
static final PicX $141$= Factory.getStrLiteral("COMP-X");
static final PicX $36$= Factory.getStrLiteral("table");
static final PicX $124$= Factory.getStrLiteral("java.math.BigInteger");
static final PicX $53$= Factory.getStrLiteral("and");
static final PicX $59$= Factory.getStrLiteral("[][][]");
static final PicX $110$= Factory.getStrLiteral("_");
static final PicX $80$= Factory.getStrLiteral(">");
/**
 * $106$ and $107$ are the upper- and lower-case alphabets that PROCESS_FIELD_NAME uses to change
 * letter case in JNAME.
 */
static final PicX $107$= Factory.getStrLiteral("abcdefghijklmnopqrstuvwxyz");
static final PicX $47$= Factory.getStrLiteral(
"I-O Error while parsing XML. ");
static final PicX $144$= Factory.getStrLiteral("COMP");
static final PicX $70$= Factory.getStrLiteral("occurs");
/**
 * Prefix of the names made for keys with more than one segment; PROCESS_KEY follows it with the
 * two-digit key count.
 */
static final PicX $102$= Factory.getStrLiteral("COB__K");
static final PicX $58$= Factory.getStrLiteral("[][]");
static final PicX $90$= Factory.getStrLiteral("<=");
static final PicX $121$= Factory.getStrLiteral("Array");
static final PicX $134$= Factory.getStrLiteral("S");
static final PicX $72$= Factory.getStrLiteral("key");
static final PicX $54$= Factory.getStrLiteral("*");
static final PicX $151$= Factory.getStrLiteral(", ");
static final PicX $129$= Factory.getStrLiteral("X(");
static final PicX $79$= Factory.getStrLiteral("gt");
static final PicX $113$= Factory.getStrLiteral("Alphanum");
static final PicX $150$= Factory.getStrLiteral("sign trailing separate");
static final PicX $119$= Factory.getStrLiteral("JBigDecimal");
static final PicX $73$= Factory.getStrLiteral("condition");
static final PicX $143$= Factory.getStrLiteral("X");
static final PicX $14$= Factory.getFigurativeSpace();
static final PicX $122$= Factory.getStrLiteral("long");
static final PicX $112$= Factory.getStrLiteral("__");
static final PicX $69$= Factory.getStrLiteral("part");
static final PicX $88$= Factory.getStrLiteral(">=");
static final PicX $106$= Factory.getStrLiteral("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
static final PicX $138$= Factory.getStrLiteral("COMP-5");
static final PicX $89$= Factory.getStrLiteral("le");
static final PicX $128$= Factory.getStrLiteral("N(");
static final PicX $68$= Factory.getStrLiteral("segment");
static final PicX $146$= Factory.getStrLiteral("COMP-1");
static final PicX $85$= Factory.getStrLiteral("ne");
static final PicX $126$= Factory.getStrLiteral("L");
static final PicX $130$= Factory.getStrLiteral("V9(");
static final PicX $56$= Factory.getStrLiteral("+");
static final PicX $61$= Factory.getStrLiteral("[][][][][]");
static final PicX $92$= Factory.getStrLiteral("'");
/**
 * Entry point. Each call makes a fresh _1 module, passes it the XML file path and links the
 * module's RESULT_XMLWALKER, whose own memory is null, to the caller's buffer, then runs
 * paragraphs 1 to 3. The GobackException that ends the run is caught here, so the caller learns
 * the outcome only from XML_RETCODE and XML_RETMESSAGE in the buffer: 0 on success, -1 for a JDOM
 * parse error, -2 for an I/O error or a wrong root, and -99 for too many occurs levels.
 */
public void parse(String XML,PicX RESULT_XMLWALKER){
  _1 module= new _1();
  module.XML=XML;
  module.RESULT_XMLWALKER.link(RESULT_XMLWALKER);
  try {  module.methodPerform(1,3);
  } catch(GobackException __ge) { }
}
/**
 * Recursive step of the document walk. Each call gets a new _2 module holding the element, its
 * iterator and the work fields, while RESULT_XMLWALKER is linked to the same buffer, so item, key
 * and condition counters keep growing across levels. START_METHOD_1 calls walk for each child
 * element, so the recursion depth follows the element nesting. The GobackException that ends each
 * call is caught here, which returns control to the parent level.
 */
public void walk(Element NODE,ArrayList ALLNODES,PicX RESULT_XMLWALKER){
  _2 module= new _2();
  module.NODE=NODE;
  module.ALLNODES=ALLNODES;
  module.RESULT_XMLWALKER.link(RESULT_XMLWALKER);
  try {  module.methodPerform(1,21);
  } catch(GobackException __ge) { }
}
/**
 * Computes the trailing filler of the record-definition entry at PARENT_LEVEL_POS and of its
 * descendants. A new _3 module per call keeps the scan index and totals separate, so recursion
 * into a child cannot disturb the parent's scan. Results are written into XML_REC_DEF in the
 * shared buffer.
 */
public void findFillers(NumericVar PARENT_LEVEL_POS,PicX RESULT_XMLWALKER){
  _3 module= new _3();
  module.PARENT_LEVEL_POS.link(PARENT_LEVEL_POS);
  module.RESULT_XMLWALKER.link(RESULT_XMLWALKER);
  try {  module.methodPerform(1,1);
  } catch(GobackException __ge) { }
}
/**
 * Expands the children of the item at PARENT_LEVEL_POS into XML_ITEM_OCC_EXPANDED, prefixing their
 * subscripts with PRIOR_SUBSCRIPT, and returns through NEXT_SIBLING the index of the parent's last
 * descendant. The _4 module's work fields belong to one call, but IDX_OE and W_OFFSET are read
 * from this outer object. As a result, all nested calls write consecutive entries with continuous
 * offsets.
 */
public void genOccurs(NumericVar PARENT_LEVEL_POS,PicX PRIOR_SUBSCRIPT,NumericVar NEXT_SIBLING,PicX RESULT_XMLWALKER){
  _4 module= new _4();
  module.PARENT_LEVEL_POS.link(PARENT_LEVEL_POS);
  module.PRIOR_SUBSCRIPT.link(PRIOR_SUBSCRIPT);
  module.NEXT_SIBLING.link(NEXT_SIBLING);
  module.RESULT_XMLWALKER.link(RESULT_XMLWALKER);
  try {  module.methodPerform(1,1);
  } catch(GobackException __ge) { }
}
/**
 * Work area and logic of one genOccurs call. It only reads the field table and the record
 * definitions built by walk and findFillers, and it writes expanded entries. It relies on those
 * passes having run and on parse having reset IDX_OE beforehand.
 */
class _4 implements VelteraModule {
  private byte[] RETURN_CODE$0;
  private NumericVar RETURN_CODE;
  private byte[] TRANSACTION_STATUS$0;
  private PicX TRANSACTION_STATUS;
  private Throwable EXCEPTION_OBJECT;
  private byte[] W_PARENT_LEVEL_POS$0= Factory.getMem(3);
  private NumericVar W_PARENT_LEVEL_POS= Factory.getVarDisplayAcu(W_PARENT_LEVEL_POS$0,0,3,false,null,null,null,"W-PARENT-LEVEL-POS",false,3,0,false,false,false);
  private byte[] W_CHILDREN_SIZE$0= Factory.getMem(6);
  private NumericVar W_CHILDREN_SIZE= Factory.getVarDisplayAcu(W_CHILDREN_SIZE$0,0,6,false,null,null,null,"W-CHILDREN-SIZE",false,6,0,false,false,false);
  private byte[] W_IDX$0= Factory.getMem(3);
  private NumericVar W_IDX= Factory.getVarDisplayAcu(W_IDX$0,0,3,false,null,null,null,"W-IDX",false,3,0,false,false,false);
  private byte[] W_IDX_2$0= Factory.getMem(5);
  private NumericVar W_IDX_2= Factory.getVarDisplayAcu(W_IDX_2$0,0,5,false,null,null,null,"W-IDX-2",false,5,0,false,false,false);
  private byte[] W_IDX_LOOKUP$0= Factory.getMem(3);
  private NumericVar W_IDX_LOOKUP= Factory.getVarDisplayAcu(W_IDX_LOOKUP$0,0,3,false,null,null,null,"W-IDX-LOOKUP",false,3,0,false,false,false);
  private byte[] W_LEVEL$0= Factory.getMem(3);
  private NumericVar W_LEVEL= Factory.getVarDisplayAcu(W_LEVEL$0,0,3,false,null,null,null,"W-LEVEL",false,3,0,false,false,false);
  private byte[] W_OCC_IDX$0= Factory.getMem(9);
  private NumericVar W_OCC_IDX= Factory.getVarDisplayAcu(W_OCC_IDX$0,0,9,false,null,null,null,"W-OCC-IDX",false,9,0,false,false,false);
  /**
   * Z(8)9 edited copy of the occurrence number. Leading zeros print as spaces, so after trim
   * occurrence 3 gives the text 3.
   */
  private byte[] W_OCC_IDX_E$0= Factory.getMem(9);
  private PicNumEdit W_OCC_IDX_E= Factory.getVarNumEdit(W_OCC_IDX_E$0,0,9,false,null,null,null,"W-OCC-IDX-E",false,"Z(8)9",false,'$');
  private byte[] W_OCCURS_X$0= Factory.getMem(5);
  private NumericVar W_OCCURS_X= Factory.getVarDisplayAcu(W_OCCURS_X$0,0,5,false,null,null,null,"W-OCCURS-X",false,5,0,false,false,false);
  private byte[] W_NEXT_SIBLING$0= Factory.getMem(9);
  private NumericVar W_NEXT_SIBLING= Factory.getVarDisplayAcu(W_NEXT_SIBLING$0,0,9,false,null,null,null,"W-NEXT-SIBLING",false,9,0,false,false,false);
  /**
   * This call's copy of PRIOR_SUBSCRIPT. Entries of children that do not repeat take it unchanged,
   * and entries of repeated children extend it.
   */
  private byte[] W_SUBSCRIPT$0= Factory.getMem(50);
  private PicX W_SUBSCRIPT= Factory.getVarAlphanum(W_SUBSCRIPT$0,0,50,false,null,null,null,"W-SUBSCRIPT",false,false);
  private byte[] W_OFFSET_SAVE$0= Factory.getMem(9);
  private NumericVar W_OFFSET_SAVE= Factory.getVarDisplayAcu(W_OFFSET_SAVE$0,0,9,false,null,null,null,"W-OFFSET-SAVE",false,9,0,false,false,false);
  private byte[] W_ITEM_REDEF_IDX$0= Factory.getMem(5);
  private NumericVar W_ITEM_REDEF_IDX= Factory.getVarDisplayAcu(W_ITEM_REDEF_IDX$0,0,5,false,null,null,null,"W-ITEM-REDEF-IDX",false,5,0,false,false,false);
  /**
   * Scratch copy of an item's 30-byte ITEM_OCCURS. The count for one dimension is read from it
   * through ITEM_OCCURS_X by position; for example, position 2 gives the second 5-digit count.
   */
  private byte[] ITEM_OCCURS_R$0= Factory.getMem(30);
  private PicX ITEM_OCCURS_R= Factory.getVarAlphanum(ITEM_OCCURS_R$0,0,30,false,null,null,null,"ITEM-OCCURS-R",false,false);
  // six 5-digit occurs counts laid over ITEM-OCCURS-R
  private NumericVar ITEM_OCCURS_X= Factory.getVarDisplayAcu(ITEM_OCCURS_R,0,5,false,null,new int[]{5},new int[]{6},"ITEM-OCCURS-X",false,5,0,false,false,false);
  /**
   * The four parameter fields have no memory of their own and are linked to genOccurs' arguments.
   * Writing NEXT_SIBLING here therefore sets the caller's variable, and the RESULT_XMLWALKER views
   * read the shared buffer.
   */
  public byte[] PARENT_LEVEL_POS$0= null;
  public NumericVar PARENT_LEVEL_POS= Factory.getVarDisplayAcu(PARENT_LEVEL_POS$0,0,3,false,null,null,null,"PARENT-LEVEL-POS",false,3,0,false,false,false);
  public byte[] PRIOR_SUBSCRIPT$0= null;
  public PicX PRIOR_SUBSCRIPT= Factory.getVarAlphanum(PRIOR_SUBSCRIPT$0,0,50,false,null,null,null,"PRIOR-SUBSCRIPT",false,false);
  public byte[] NEXT_SIBLING$0= null;
  public NumericVar NEXT_SIBLING= Factory.getVarDisplayAcu(NEXT_SIBLING$0,0,9,false,null,null,null,"NEXT-SIBLING",false,9,0,false,false,false);
  public byte[] RESULT_XMLWALKER$0= null;
  public PicX RESULT_XMLWALKER= Factory.getVarAlphanum(RESULT_XMLWALKER$0,0,143929,false,null,null,null,"RESULT-XMLWALKER",false,false);
  /**
   * Number of entries in XML_ITEM; every scan over the field table in this module stops at it.
   */
  public NumericVar XML_ITEM_IDX= Factory.getVarDisplayAcu(RESULT_XMLWALKER,2022,3,false,null,null,null,"XML-ITEM-IDX",false,3,0,false,false,false);
  /**
   * Set to 1 by PROCESS_FIELD once any field shares its offset and level with an earlier sibling.
   * Only then does the occurrence loop look up redefined entries.
   */
  public NumericVar XML_WITH_REDEFINES= Factory.getVarDisplayAcu(RESULT_XMLWALKER,2062,1,false,null,null,null,"XML-WITH-REDEFINES",false,1,0,false,false,false);
  private byte[] MAX_XML_ITEM_MAX$0= Factory.getMem(4);
  private NumericVar MAX_XML_ITEM_MAX= Factory.getVarInt(MAX_XML_ITEM_MAX$0,0,4,false,null,null,null,"MAX-XML-ITEM-MAX",false,9,0,false,false,false);
  public PicX XML_ITEM= Factory.getVarAlphanum(RESULT_XMLWALKER,2063,343,false,null,new int[]{0},new int[]{0},"XML-ITEM",false,false);
  public NumericVar ITEM_LEVEL= Factory.getVarDisplayAcu(XML_ITEM,0,2,false,null,new int[]{0},new int[]{0},"ITEM-LEVEL",false,2,0,false,false,false);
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
  public NumericVar ITEM_PREV_FILLER_SIZE;
  public NumericVar ITEM_OCCURS_DIM;
  public PicX ITEM_OCCURS;
  private byte[] MAX_XML_REC_DEF_MAX$0;
  private NumericVar MAX_XML_REC_DEF_MAX;
  public PicX XML_REC_DEF;
  public NumericVar XML_RD_AFTER_FILLER_SIZE;
  private byte[] MAX_XML_ITEM_OCC_EXP_MAX$0;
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
  private byte[] MAX_XML_RECS$0;
  private NumericVar MAX_XML_RECS;
  public PicX XML_RECS;
  public PicX XML_REC_COND_STRING;
  public PicX XML_REC_COND_STRING_AR;
  private byte[] MAX_REC_CONDS$0;
  private NumericVar MAX_REC_CONDS;
  public PicX XML_REC_COND_OCC;

		/**
		 * Lays the views over RESULT_XMLWALKER at fixed byte positions: field entries of 343 bytes
		 * from byte 2063, record-definition entries of 201 bytes from 143916, expanded entries of
		 * 266 bytes from 143925 and record entries from 143929. Each subfield is an offset inside
		 * its entry, so .at(n) addresses entry n of its table.
		 */
		_4() {
			MAX_XML_ITEM_MAX = Factory.getVarInt(MAX_XML_ITEM_MAX$0, 0, 4, false, null, null, null, "MAX-XML-ITEM-MAX", false, 9, 0, false, false, false);
			XML_ITEM = Factory.getVarAlphanum(RESULT_XMLWALKER, 2063, 343, false, null, new int[]{0}, new int[]{0}, "XML-ITEM", false, false);
			ITEM_LEVEL = Factory.getVarDisplayAcu(XML_ITEM, 0, 2, false, null, new int[]{0}, new int[]{0}, "ITEM-LEVEL", false, 2, 0, false, false, false);
			ITEM_LEVEL.setInDynamic(null);
			ITEM_ELEMENTARY = Factory.getVarDisplayAcu(XML_ITEM, 2, 1, false, null, new int[]{0}, new int[]{0}, "ITEM-ELEMENTARY", false, 1, 0, false, false, false);
			ITEM_ELEMENTARY.setInDynamic(null);
			ITEM_CONDITION = Factory.getVarDisplayAcu(XML_ITEM, 3, 2, false, null, new int[]{0}, new int[]{0}, "ITEM-CONDITION", false, 2, 0, false, false, false);
			ITEM_CONDITION.setInDynamic(null);
			ITEM_NAME = Factory.getVarAlphanum(XML_ITEM, 5, 60, false, null, new int[]{0}, new int[]{0}, "ITEM-NAME", false, false);
			ITEM_NAME.setInDynamic(null);
			ITEM_PARENT_NAME = Factory.getVarAlphanum(XML_ITEM, 97, 32, false, null, new int[]{0}, new int[]{0}, "ITEM-PARENT-NAME", false, false);
			ITEM_PARENT_NAME.setInDynamic(null);
			ITEM_OFFSET = Factory.getVarDisplayAcu(XML_ITEM, 189, 6, false, null, new int[]{0}, new int[]{0}, "ITEM-OFFSET", false, 6, 0, false, false, false);
			ITEM_OFFSET.setInDynamic(null);
			ITEM_TYPE = Factory.getVarAlphanum(XML_ITEM, 195, 32, false, null, new int[]{0}, new int[]{0}, "ITEM-TYPE", false, false);
			ITEM_TYPE.setInDynamic(null);
			ITEM_SIZE = Factory.getVarDisplayAcu(XML_ITEM, 259, 6, false, null, new int[]{0}, new int[]{0}, "ITEM-SIZE", false, 6, 0, false, false, false);
			ITEM_SIZE.setInDynamic(null);
			ITEM_DIGITS = Factory.getVarDisplayAcu(XML_ITEM, 265, 2, false, null, new int[]{0}, new int[]{0}, "ITEM-DIGITS", false, 2, 0, false, false, false);
			ITEM_DIGITS.setInDynamic(null);
			ITEM_SCALE = Factory.getVarDisplayAcu(XML_ITEM, 267, 2, false, null, new int[]{0}, new int[]{0}, "ITEM-SCALE", false, 2, 0, false, false, false);
			ITEM_SCALE.setInDynamic(null);
			ITEM_REDEF_IDX = Factory.getVarDisplayAcu(XML_ITEM, 301, 5, false, null, new int[]{0}, new int[]{0}, "ITEM-REDEF-IDX", false, 5, 0, false, false, false);
			ITEM_REDEF_IDX.setInDynamic(null);
			ITEM_PREV_FILLER_SIZE = Factory.getVarDisplayAcu(XML_ITEM, 306, 6, false, null, new int[]{0}, new int[]{0}, "ITEM-PREV-FILLER-SIZE", false, 6, 0, true, false, false);
			ITEM_PREV_FILLER_SIZE.setInDynamic(null);
			ITEM_OCCURS_DIM = Factory.getVarDisplayAcu(XML_ITEM, 312, 1, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS-DIM", false, 1, 0, false, false, false);
			ITEM_OCCURS_DIM.setInDynamic(null);
			// ITEM_OCCURS covers the 30 bytes that walk's module names ITEM_OCCURS_1 to
			// ITEM_OCCURS_6, which hold the counts of the occurs levels that were open when the
			// field was read.
			ITEM_OCCURS = Factory.getVarAlphanum(XML_ITEM, 313, 30, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS", false, false);
			ITEM_OCCURS.setInDynamic(null);
			XML_ITEM.setDynamic(MAX_XML_ITEM_MAX,0,false,null);
			MAX_XML_REC_DEF_MAX$0 = Factory.getMem(4);
			MAX_XML_REC_DEF_MAX = Factory.getVarInt(MAX_XML_REC_DEF_MAX$0, 0, 4, false, null, null, null, "MAX-XML-REC-DEF-MAX", false, 9, 0, false, false, false);
			// Only XML_RD_AFTER_FILLER_SIZE is named from this table. It is read with an item
			// index, because PROCESS_FIELD appends one record definition for each field it appends
			// to XML_ITEM.
			XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER, 143916, 201, false, null, new int[]{0}, new int[]{0}, "XML-REC-DEF", false, false);
			XML_RD_AFTER_FILLER_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF, 131, 6, false, null, new int[]{0}, new int[]{0}, "XML-RD-AFTER-FILLER-SIZE", false, 6, 0, true, false, false);
			XML_RD_AFTER_FILLER_SIZE.setInDynamic(null);
			XML_REC_DEF.setDynamic(MAX_XML_REC_DEF_MAX,0,false,null);
			MAX_XML_ITEM_OCC_EXP_MAX$0 = Factory.getMem(4);
			MAX_XML_ITEM_OCC_EXP_MAX = Factory.getVarInt(MAX_XML_ITEM_OCC_EXP_MAX$0, 0, 4, false, null, null, null, "MAX-XML-ITEM-OCC-EXP-MAX", false, 9, 0, false, false, false);
			XML_ITEM_OCC_EXPANDED = Factory.getVarAlphanum(RESULT_XMLWALKER, 143925, 266, false, null, new int[]{0}, new int[]{0}, "XML-ITEM-OCC-EXPANDED", false, false);
			ITEM_OE_LEVEL = Factory.getVarDisplayAcu(XML_ITEM_OCC_EXPANDED, 0, 2, false, null, new int[]{0}, new int[]{0}, "ITEM-OE-LEVEL", false, 2, 0, false, false, false);
			ITEM_OE_LEVEL.setInDynamic(null);
			ITEM_OE_ELEMENTARY = Factory.getVarDisplayAcu(XML_ITEM_OCC_EXPANDED, 2, 1, false, null, new int[]{0}, new int[]{0}, "ITEM-OE-ELEMENTARY", false, 1, 0, false, false, false);
			ITEM_OE_ELEMENTARY.setInDynamic(null);
			ITEM_OE_CONDITION = Factory.getVarDisplayAcu(XML_ITEM_OCC_EXPANDED, 3, 2, false, null, new int[]{0}, new int[]{0}, "ITEM-OE-CONDITION", false, 2, 0, false, false, false);
			ITEM_OE_CONDITION.setInDynamic(null);
			ITEM_OE_NAME = Factory.getVarAlphanum(XML_ITEM_OCC_EXPANDED, 5, 60, false, null, new int[]{0}, new int[]{0}, "ITEM-OE-NAME", false, false);
			ITEM_OE_NAME.setInDynamic(null);
			ITEM_OE_PARENT_NAME = Factory.getVarAlphanum(XML_ITEM_OCC_EXPANDED, 65, 32, false, null, new int[]{0}, new int[]{0}, "ITEM-OE-PARENT-NAME", false, false);
			ITEM_OE_PARENT_NAME.setInDynamic(null);
			ITEM_OE_OFFSET = Factory.getVarDisplayAcu(XML_ITEM_OCC_EXPANDED, 157, 9, false, null, new int[]{0}, new int[]{0}, "ITEM-OE-OFFSET", false, 9, 0, false, false, false);
			ITEM_OE_OFFSET.setInDynamic(null);
			ITEM_OE_TYPE = Factory.getVarAlphanum(XML_ITEM_OCC_EXPANDED, 166, 32, false, null, new int[]{0}, new int[]{0}, "ITEM-OE-TYPE", false, false);
			ITEM_OE_TYPE.setInDynamic(null);
			ITEM_OE_SIZE = Factory.getVarDisplayAcu(XML_ITEM_OCC_EXPANDED, 200, 6, false, null, new int[]{0}, new int[]{0}, "ITEM-OE-SIZE", false, 6, 0, false, false, false);
			ITEM_OE_SIZE.setInDynamic(null);
			ITEM_OE_DIGITS = Factory.getVarDisplayAcu(XML_ITEM_OCC_EXPANDED, 206, 2, false, null, new int[]{0}, new int[]{0}, "ITEM-OE-DIGITS", false, 2, 0, false, false, false);
			ITEM_OE_DIGITS.setInDynamic(null);
			ITEM_OE_SCALE = Factory.getVarDisplayAcu(XML_ITEM_OCC_EXPANDED, 208, 2, false, null, new int[]{0}, new int[]{0}, "ITEM-OE-SCALE", false, 2, 0, false, false, false);
			ITEM_OE_SCALE.setInDynamic(null);
			ITEM_OE_OCCURS_DIM = Factory.getVarDisplayAcu(XML_ITEM_OCC_EXPANDED, 210, 1, false, null, new int[]{0}, new int[]{0}, "ITEM-OE-OCCURS-DIM", false, 1, 0, false, false, false);
			ITEM_OE_OCCURS_DIM.setInDynamic(null);
			// Comma-separated occurrence numbers for the entry, outermost dimension first; for
			// example, 2, 3 is the third element inside the second element of its parent.
			ITEM_OE_SUBSCRIPT = Factory.getVarAlphanum(XML_ITEM_OCC_EXPANDED, 211, 50, false, null, new int[]{0}, new int[]{0}, "ITEM-OE-SUBSCRIPT", false, false);
			ITEM_OE_SUBSCRIPT.setInDynamic(null);
			// Index of the XML_ITEM entry this expanded entry was copied from; the redefines
			// lookup in START_METHOD_GOCC matches on it.
			ITEM_OE_IDX_ORIG_ITEM = Factory.getVarDisplayAcu(XML_ITEM_OCC_EXPANDED, 261, 5, false, null, new int[]{0}, new int[]{0}, "ITEM-OE-IDX-ORIG-ITEM", false, 5, 0, false, false, false);
			ITEM_OE_IDX_ORIG_ITEM.setInDynamic(null);
			XML_ITEM_OCC_EXPANDED.setDynamic(MAX_XML_ITEM_OCC_EXP_MAX,0,false,null);
			MAX_XML_RECS$0 = Factory.getMem(4);
			MAX_XML_RECS = Factory.getVarInt(MAX_XML_RECS$0, 0, 4, false, null, null, null, "MAX-XML-RECS", false, 9, 0, false, false, false);
			XML_RECS = Factory.getVarAlphanum(RESULT_XMLWALKER, 143929, 133, false, null, new int[]{0}, new int[]{0}, "XML-RECS", false, false);
			XML_REC_COND_STRING = Factory.getVarXAnyLength(XML_RECS, 130, 0, false, null, new int[]{0}, new int[]{0}, "XML-REC-COND-STRING", false, false);
			XML_REC_COND_STRING.setInDynamic(null);
			XML_REC_COND_STRING_AR = Factory.getVarXAnyLength(XML_RECS, 130, 0, false, null, new int[]{0}, new int[]{0}, "XML-REC-COND-STRING-AR", false, false);
			XML_REC_COND_STRING_AR.setInDynamic(null);
			MAX_REC_CONDS$0 = Factory.getMem(4);
			MAX_REC_CONDS = Factory.getVarInt(MAX_REC_CONDS$0, 0, 4, false, null, null, null, "MAX-REC-CONDS", false, 9, 0, false, false, false);
			XML_REC_COND_OCC = Factory.getVarAlphanum(XML_RECS, 133, 139, false, null, new int[]{0, 0}, new int[]{0, 0}, "XML-REC-COND-OCC", false, false);
			XML_REC_COND_OCC.setDynamic(MAX_REC_CONDS,0,false,null);
			XML_RECS.setDynamic(MAX_XML_RECS,0,false,null);
			// Status handed to StopRunException if the dispatch loop runs past its only paragraph.
			RETURN_CODE$0 = Factory.getMem(8);
			RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0, 0, 8, false, COBFILEIOXMLwalker.$11$, null, null, "RETURN-CODE", false, 18, 0, true, false, false);

			TRANSACTION_STATUS$0 = Factory.getMem(2);
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
		}

		/* Expands the children of the item at PARENT-LEVEL-POS into the ITEM-OE table,
		 * one entry per occurrence, computing offsets and subscripts.
		 * NEXT-SIBLING receives the index of the last item belonging to the parent.
		 */
		private final int START_METHOD_GOCC() throws GotoException {
			// A parent at level 0 is a top-level record item. It is copied as one entry with a
			// blank subscript, and W_OFFSET restarts at zero, so each record's offsets count from
			// its own first byte. Parents at deeper levels are not copied here, because the caller
			// wrote their entry before recursing.
			if (ITEM_LEVEL.at((int) PARENT_LEVEL_POS.tolong()).tolong() == COBFILEIOXMLwalker.$11$.theValue.lnUnscValue) {
				// The top level item is copied as the first entry
				COBFILEIOXMLwalker.this.W_OFFSET.setZero();
				// IDX_OE is advanced before the fields are copied, so throughout this method it
				// names the entry just written.
				COBFILEIOXMLwalker.this.IDX_OE.addToMe(1L);
				ITEM_LEVEL.at((int) PARENT_LEVEL_POS.tolong())
						.moveTo(ITEM_OE_LEVEL.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
				ITEM_ELEMENTARY.at((int) PARENT_LEVEL_POS.tolong())
						.moveTo(ITEM_OE_ELEMENTARY.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
				ITEM_CONDITION.at((int) PARENT_LEVEL_POS.tolong())
						.moveTo(ITEM_OE_CONDITION.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
				ITEM_NAME.at((int) PARENT_LEVEL_POS.tolong())
						.moveTo(ITEM_OE_NAME.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
				ITEM_PARENT_NAME.at((int) PARENT_LEVEL_POS.tolong())
						.moveTo(ITEM_OE_PARENT_NAME.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
				ITEM_TYPE.at((int) PARENT_LEVEL_POS.tolong())
						.moveTo(ITEM_OE_TYPE.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
				ITEM_SIZE.at((int) PARENT_LEVEL_POS.tolong())
						.moveTo(ITEM_OE_SIZE.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
				ITEM_DIGITS.at((int) PARENT_LEVEL_POS.tolong())
						.moveTo(ITEM_OE_DIGITS.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
				ITEM_SCALE.at((int) PARENT_LEVEL_POS.tolong())
						.moveTo(ITEM_OE_SCALE.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
				ITEM_OCCURS_DIM.at((int) PARENT_LEVEL_POS.tolong())
						.moveTo(ITEM_OE_OCCURS_DIM.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
				ITEM_OE_SUBSCRIPT.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue).setSpace();
				COBFILEIOXMLwalker.this.W_OFFSET.moveTo(ITEM_OE_OFFSET.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
				PARENT_LEVEL_POS.moveTo(ITEM_OE_IDX_ORIG_ITEM.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
				// Only an elementary item moves the offset past its own size; a group's bytes are
				// covered by its children as they are written.
				if (ITEM_ELEMENTARY.at((int) PARENT_LEVEL_POS.tolong()).tolong()
						== COBFILEIOXMLwalker.$13$.theValue.lnUnscValue) {
					COBFILEIOXMLwalker.this.W_OFFSET.addToMe(ITEM_SIZE.at((int) PARENT_LEVEL_POS.tolong()).tolong());
				}
			}
			W_CHILDREN_SIZE.setZero();
			// Direct children sit exactly one level below the parent. Deeper descendants fail both
			// level tests in the loop and are passed over, because the recursive call for their
			// own parent writes them.
			W_LEVEL.set(ITEM_LEVEL.at((int) PARENT_LEVEL_POS.tolong()).tolong()
					+ COBFILEIOXMLwalker.$13$.theValue.lnUnscValue, 0, false, false);
			System.arraycopy(PARENT_LEVEL_POS.getMemory(), PARENT_LEVEL_POS.getOffset(), W_PARENT_LEVEL_POS.getMemory(),
					0, 3);
			// Scanning starts right after the parent. walk appends a field's descendants directly
			// after it, so the children follow in document order.
			W_IDX.set(PARENT_LEVEL_POS.tolong() + COBFILEIOXMLwalker.$13$.theValue.lnUnscValue, 0, false, false);
			// PRIOR_SUBSCRIPT is copied so that this call's children inherit the caller's
			// subscript, while recursive calls receive their own.
			System.arraycopy(PRIOR_SUBSCRIPT.getMemory(), PRIOR_SUBSCRIPT.getOffset(), W_SUBSCRIPT.getMemory(), 0, 50);
			W_IDX.moveTo(W_IDX);
			// The loop ends either at the first shallower item or after the last field.
			while (W_IDX.theValue.lnUnscValue <= XML_ITEM_IDX.tolong()) {
				// A lower level ends the children of the parent
				if (ITEM_LEVEL.at((int) W_IDX.theValue.lnUnscValue).tolong() < W_LEVEL.theValue.lnUnscValue) {
					// The item before the first shallower one is the parent's last descendant. For
					// example, parent 4 at level 1, items 5 and 6 at level 2 and item 7 at level 1
					// give NEXT_SIBLING 6, and the caller resumes at 7.
					NEXT_SIBLING.set(W_IDX.theValue.lnUnscValue - COBFILEIOXMLwalker.$13$.theValue.lnUnscValue, 0,
							false, false);
					break;
				}
				sameLevel: {
					if (ITEM_LEVEL.at((int) W_IDX.theValue.lnUnscValue).tolong() == W_LEVEL.theValue.lnUnscValue) {
						// Repeat count for this child. Without occurs it is 0, and the child is
						// written once further down. With the same dimension count as the parent
						// it is 1, because it repeats only through the parent. Otherwise the count
						// for its own deepest dimension is taken; for example, dimension 2 reads
						// the second count.
						if (ITEM_OCCURS_DIM.at((int) W_IDX.theValue.lnUnscValue).tolong()
								== COBFILEIOXMLwalker.$11$.theValue.lnUnscValue) {
							W_OCCURS_X.setZero();
						} else if (ITEM_OCCURS_DIM.at((int) W_IDX.theValue.lnUnscValue).tolong()
								== ITEM_OCCURS_DIM.at((int) PARENT_LEVEL_POS.tolong()).tolong()) {
							W_OCCURS_X.set(1L);
						} else {
							ITEM_OCCURS.at((int) W_IDX.theValue.lnUnscValue).moveTo((CobolVar) ITEM_OCCURS_R);
							ITEM_OCCURS_X.atNC((int) ITEM_OCCURS_DIM.at((int) W_IDX.theValue.lnUnscValue).tolong())
									.moveTo(W_OCCURS_X);
						}
						// For a count of 1 or more, the loop writes one entry per occurrence and
						// leaves only through break sameLevel, so the single-entry code below is
						// skipped.
						if (W_OCCURS_X.theValue.lnUnscValue >= COBFILEIOXMLwalker.$13$.theValue.lnUnscValue) {
							// One entry for each occurrence of the item
							COBFILEIOXMLwalker.$13$.moveTo(W_OCC_IDX);
							while (true) {
								if (W_OCC_IDX.theValue.lnUnscValue > W_OCCURS_X.theValue.lnUnscValue) {
									break sameLevel;
								}
								COBFILEIOXMLwalker.this.IDX_OE.addToMe(1L);
								ITEM_LEVEL.at((int) W_IDX.theValue.lnUnscValue)
										.moveTo(ITEM_OE_LEVEL.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
								ITEM_ELEMENTARY.at((int) W_IDX.theValue.lnUnscValue)
										.moveTo(ITEM_OE_ELEMENTARY.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
								ITEM_CONDITION.at((int) W_IDX.theValue.lnUnscValue)
										.moveTo(ITEM_OE_CONDITION.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
								ITEM_NAME.at((int) W_IDX.theValue.lnUnscValue)
										.moveTo(ITEM_OE_NAME.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
								ITEM_PARENT_NAME.at((int) W_IDX.theValue.lnUnscValue)
										.moveTo(ITEM_OE_PARENT_NAME.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
								ITEM_TYPE.at((int) W_IDX.theValue.lnUnscValue)
										.moveTo(ITEM_OE_TYPE.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
								ITEM_SIZE.at((int) W_IDX.theValue.lnUnscValue)
										.moveTo(ITEM_OE_SIZE.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
								ITEM_DIGITS.at((int) W_IDX.theValue.lnUnscValue)
										.moveTo(ITEM_OE_DIGITS.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
								ITEM_SCALE.at((int) W_IDX.theValue.lnUnscValue)
										.moveTo(ITEM_OE_SCALE.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
								ITEM_OCCURS_DIM.at((int) W_IDX.theValue.lnUnscValue)
										.moveTo(ITEM_OE_OCCURS_DIM.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
								// The source item is recorded for the redefines lookup done for
								// later entries.
								W_IDX.moveTo(ITEM_OE_IDX_ORIG_ITEM.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
								int[] subscriptIdx = {(int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue};
								// The subscript slot of the new entry is initialised before the
								// STRING statements append into it.
								ITEM_OE_SUBSCRIPT.atNC(subscriptIdx);
								ITEM_OE_SUBSCRIPT.atDefaultInitialize(subscriptIdx[0]);
								W_OCC_IDX.moveTo(W_OCC_IDX_E);
								// The subscript is the prior subscript followed by the occurrence number
								if (W_OCCURS_X.theValue.lnUnscValue > COBFILEIOXMLwalker.$13$.theValue.lnUnscValue) {
									// A blank inherited subscript means this is the outermost
									// repeat, so the occurrence number stands alone. For example,
									// an inherited 2 and occurrence 3 give 2, 3, while a blank one
									// gives 3.
									if (Factory.cmp(W_SUBSCRIPT.getMemory(), 0, 50, COBFILEIOXMLwalker.$14$.getMemory(),
											0, COBFILEIOXMLwalker.$14$.length()) != 0) {
										ITEM_OE_SUBSCRIPT.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue)
												.stringByte(new CobolVar[]{Functions.trim(W_SUBSCRIPT),
												COBFILEIOXMLwalker.$151$, Functions.trim(W_OCC_IDX_E)},
												new CobolVar[]{null, null, null}, new boolean[]{false, false, false},
												null, false);
									} else {
										ITEM_OE_SUBSCRIPT.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue)
												.stringByte(new CobolVar[]{Functions.trim(W_OCC_IDX_E)},
												new CobolVar[]{null}, new boolean[]{false}, null, false);
									}
								} else {
									// A count of 1 means the child repeats only with its parent,
									// so it keeps the parent's subscript.
									W_SUBSCRIPT.moveTo(ITEM_OE_SUBSCRIPT.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
								}
								// A redefining item starts at the offset of the entry it redefines
								if (XML_WITH_REDEFINES.tolong() == COBFILEIOXMLwalker.$13$.theValue.lnUnscValue) {
									// ITEM_REDEF_IDX, set by PROCESS_FIELD, is the index of the
									// earlier sibling with the same offset and level. It is read
									// through the source item of the entry just written.
									ITEM_REDEF_IDX.at((int) ITEM_OE_IDX_ORIG_ITEM.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue)
											.tolong()).moveTo(W_ITEM_REDEF_IDX);
									if (W_ITEM_REDEF_IDX.theValue.lnUnscValue
											> COBFILEIOXMLwalker.$11$.theValue.lnUnscValue) {
										// The running offset is saved here and put back after this
										// occurrence and its children, so a redefinition does not
										// move the offset of what follows.
										COBFILEIOXMLwalker.this.W_OFFSET.moveTo(W_OFFSET_SAVE);
										COBFILEIOXMLwalker.this.IDX_OE.moveTo(W_IDX_2);
										// Expanded entries are scanned backward while their level
										// is at least this entry's level. An entry at the same
										// level that was copied from the redefined item supplies
										// W_OFFSET. The scan continues after a match, so the
										// offset kept is that of the lowest-numbered match in the
										// run.
										while (W_IDX_2.theValue.lnUnscValue
												>= COBFILEIOXMLwalker.$13$.theValue.lnUnscValue
												&& ITEM_OE_LEVEL.at((int) W_IDX_2.theValue.lnUnscValue).tolong()
												>= ITEM_OE_LEVEL.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue)
												.tolong()) {
											if (ITEM_OE_IDX_ORIG_ITEM.at((int) W_IDX_2.theValue.lnUnscValue).tolong()
													== W_ITEM_REDEF_IDX.theValue.lnUnscValue
													&& ITEM_OE_LEVEL.at((int) W_IDX_2.theValue.lnUnscValue).tolong()
													== ITEM_OE_LEVEL.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue)
													.tolong()) {
												ITEM_OE_OFFSET.at((int) W_IDX_2.theValue.lnUnscValue)
														.moveTo(COBFILEIOXMLwalker.this.W_OFFSET);
											}
											W_IDX_2.addToMe(-1L);
										}
									}
								}
								// A gap recorded before this item, ITEM_PREV_FILLER_SIZE from
								// CHECK_PRIOR_AFTER_FILLERS, is skipped for every occurrence
								// before its offset is stored.
								if (ITEM_PREV_FILLER_SIZE.at((int) W_IDX.theValue.lnUnscValue).tolong()
										> COBFILEIOXMLwalker.$11$.theValue.lnUnscValue) {
									COBFILEIOXMLwalker.this.W_OFFSET.addToMe(ITEM_PREV_FILLER_SIZE.at((int) W_IDX.theValue.lnUnscValue)
											.tolong());
								}
								// The offset is stored after the gap and before the item's own
								// size is added, so it is the item's first byte.
								COBFILEIOXMLwalker.this.W_OFFSET.moveTo(ITEM_OE_OFFSET.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
								if (ITEM_ELEMENTARY.at((int) W_IDX.theValue.lnUnscValue).tolong()
										== COBFILEIOXMLwalker.$13$.theValue.lnUnscValue) {
									COBFILEIOXMLwalker.this.W_OFFSET.addToMe(ITEM_SIZE.at((int) W_IDX.theValue.lnUnscValue)
											.tolong());
								}
								// Descend into the children of a group item
								if (ITEM_ELEMENTARY.at((int) W_IDX.theValue.lnUnscValue).tolong()
										!= COBFILEIOXMLwalker.$13$.theValue.lnUnscValue
										&& W_IDX.theValue.lnUnscValue < XML_ITEM_IDX.tolong()) {
									// Recursion happens only when the next field is exactly one
									// level deeper, so a group with no field children adds
									// nothing. The call receives this entry's subscript, so its
									// descendants extend it, and it advances IDX_OE and W_OFFSET
									// for every descendant it writes.
									W_IDX_LOOKUP.set(W_IDX.theValue.lnUnscValue
											+ COBFILEIOXMLwalker.$13$.theValue.lnUnscValue, 0, false, false);
									if (ITEM_LEVEL.at((int) W_IDX_LOOKUP.theValue.lnUnscValue).tolong()
											== W_LEVEL.theValue.lnUnscValue
											+ COBFILEIOXMLwalker.$13$.theValue.lnUnscValue) {
										// Both work fields start as this item's index. The call
										// overwrites W_NEXT_SIBLING with its last descendant,
										// which the occurrence loop does not use, since the outer
										// scan passes over the descendants by level.
										W_IDX.moveTo(W_PARENT_LEVEL_POS);
										W_IDX.moveTo(W_NEXT_SIBLING);
										COBFILEIOXMLwalker.this.genOccurs(W_PARENT_LEVEL_POS,
												ITEM_OE_SUBSCRIPT.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue),
												W_NEXT_SIBLING, RESULT_XMLWALKER);
										// Space left inside the group after its last child,
										// computed by findFillers, is added once per occurrence so
										// the next occurrence starts after it. For example, a
										// 30-byte group whose children take 25 bytes adds 5.
										if (XML_RD_AFTER_FILLER_SIZE.at((int) W_IDX.theValue.lnUnscValue).tolong()
												> COBFILEIOXMLwalker.$11$.theValue.lnUnscValue) {
											COBFILEIOXMLwalker.this.W_OFFSET.addToMe(XML_RD_AFTER_FILLER_SIZE.at((int) W_IDX.theValue.lnUnscValue)
													.tolong());
										}
									}
								}
								// Putting the saved offset back means the redefining occurrence
								// takes no room in the running offset.
								if (XML_WITH_REDEFINES.tolong() == COBFILEIOXMLwalker.$13$.theValue.lnUnscValue
										&& W_ITEM_REDEF_IDX.theValue.lnUnscValue
										> COBFILEIOXMLwalker.$11$.theValue.lnUnscValue) {
									W_OFFSET_SAVE.moveTo(COBFILEIOXMLwalker.this.W_OFFSET);
								}
								W_OCC_IDX.addToMe(1L);
							}
						}
						// Item without occurrences
						if (ITEM_REDEF_IDX.at((int) W_IDX.theValue.lnUnscValue).tolong()
								> COBFILEIOXMLwalker.$11$.theValue.lnUnscValue) {
							// For a child written once that redefines another, the offset is saved
							// and replaced by the redefined item's ITEM_OFFSET as given in the
							// document, not by an expanded offset.
							COBFILEIOXMLwalker.this.W_OFFSET.moveTo(W_OFFSET_SAVE);
							ITEM_OFFSET.at((int) ITEM_REDEF_IDX.at((int) W_IDX.theValue.lnUnscValue).tolong())
									.moveTo(COBFILEIOXMLwalker.this.W_OFFSET);
						}
						// As in the occurrence loop, the gap before the item is skipped before its
						// offset is stored.
						if (ITEM_PREV_FILLER_SIZE.at((int) W_IDX.theValue.lnUnscValue).tolong()
								> COBFILEIOXMLwalker.$11$.theValue.lnUnscValue) {
							COBFILEIOXMLwalker.this.W_OFFSET.addToMe(ITEM_PREV_FILLER_SIZE.at((int) W_IDX.theValue.lnUnscValue)
									.tolong());
						}
						// The single entry keeps the inherited subscript W_SUBSCRIPT unchanged.
						COBFILEIOXMLwalker.this.IDX_OE.addToMe(1L);
						ITEM_LEVEL.at((int) W_IDX.theValue.lnUnscValue)
								.moveTo(ITEM_OE_LEVEL.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
						ITEM_ELEMENTARY.at((int) W_IDX.theValue.lnUnscValue)
								.moveTo(ITEM_OE_ELEMENTARY.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
						ITEM_CONDITION.at((int) W_IDX.theValue.lnUnscValue)
								.moveTo(ITEM_OE_CONDITION.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
						ITEM_NAME.at((int) W_IDX.theValue.lnUnscValue)
								.moveTo(ITEM_OE_NAME.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
						ITEM_PARENT_NAME.at((int) W_IDX.theValue.lnUnscValue)
								.moveTo(ITEM_OE_PARENT_NAME.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
						ITEM_TYPE.at((int) W_IDX.theValue.lnUnscValue)
								.moveTo(ITEM_OE_TYPE.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
						ITEM_SIZE.at((int) W_IDX.theValue.lnUnscValue)
								.moveTo(ITEM_OE_SIZE.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
						ITEM_DIGITS.at((int) W_IDX.theValue.lnUnscValue)
								.moveTo(ITEM_OE_DIGITS.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
						ITEM_SCALE.at((int) W_IDX.theValue.lnUnscValue)
								.moveTo(ITEM_OE_SCALE.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
						ITEM_OCCURS_DIM.at((int) W_IDX.theValue.lnUnscValue)
								.moveTo(ITEM_OE_OCCURS_DIM.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
						W_SUBSCRIPT.moveTo(ITEM_OE_SUBSCRIPT.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
						COBFILEIOXMLwalker.this.W_OFFSET.moveTo(ITEM_OE_OFFSET.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
						W_IDX.moveTo(ITEM_OE_IDX_ORIG_ITEM.at((int) COBFILEIOXMLwalker.this.IDX_OE.theValue.lnUnscValue));
						if (ITEM_ELEMENTARY.at((int) W_IDX.theValue.lnUnscValue).tolong()
								== COBFILEIOXMLwalker.$13$.theValue.lnUnscValue) {
							COBFILEIOXMLwalker.this.W_OFFSET.addToMe(ITEM_SIZE.at((int) W_IDX.theValue.lnUnscValue)
									.tolong());
						}
						// W_NEXT_SIBLING starts at the item itself, so without recursion the scan
						// resumes right after it.
						W_IDX.moveTo(W_NEXT_SIBLING);
						// A group is expanded only if the following field is exactly one level
						// deeper; the last field has no successor to test.
						if (W_IDX.theValue.lnUnscValue < XML_ITEM_IDX.tolong()) {
							W_IDX_LOOKUP.set(W_IDX.theValue.lnUnscValue + COBFILEIOXMLwalker.$13$.theValue.lnUnscValue,
									0, false, false);
							if (ITEM_LEVEL.at((int) W_IDX_LOOKUP.theValue.lnUnscValue).tolong()
									== W_LEVEL.theValue.lnUnscValue + COBFILEIOXMLwalker.$13$.theValue.lnUnscValue) {
								W_IDX.moveTo(W_PARENT_LEVEL_POS);
								W_IDX.moveTo(W_NEXT_SIBLING);
								// Children of a group written once share its subscript, so the
								// inherited W_SUBSCRIPT is passed on.
								COBFILEIOXMLwalker.this.genOccurs(W_PARENT_LEVEL_POS, W_SUBSCRIPT, W_NEXT_SIBLING,
										RESULT_XMLWALKER);
								if (XML_RD_AFTER_FILLER_SIZE.at((int) W_IDX.theValue.lnUnscValue).tolong()
										> COBFILEIOXMLwalker.$11$.theValue.lnUnscValue) {
									COBFILEIOXMLwalker.this.W_OFFSET.addToMe(XML_RD_AFTER_FILLER_SIZE.at((int) W_IDX.theValue.lnUnscValue)
											.tolong());
								}
							}
						}
						// As in the occurrence loop, the offset saved for a redefining item is put
						// back after its children.
						if (ITEM_REDEF_IDX.at((int) W_IDX.theValue.lnUnscValue).tolong()
								> COBFILEIOXMLwalker.$11$.theValue.lnUnscValue) {
							W_OFFSET_SAVE.moveTo(COBFILEIOXMLwalker.this.W_OFFSET);
						}
						// Continue after the children already processed
						W_NEXT_SIBLING.moveTo(W_IDX);
					}
				}
				W_IDX.addToMe(1L);
			}
			// When the scan runs past the last field, the parent's descendants reach the end of
			// the table, so NEXT_SIBLING becomes XML_ITEM_IDX.
			NEXT_SIBLING.set(W_IDX.theValue.lnUnscValue - COBFILEIOXMLwalker.$13$.theValue.lnUnscValue, 0, false, false);
			// genOccurs catches this GobackException, which ends the call.
			throw GobackException.go;
		}

        /**
         * Runs a paragraph range for the module interface and discards anything thrown by it.
         */
        @Override
        public void perform(int from, int through) {
            try {
                methodPerform(from, through);
            } catch (Throwable e) {}
        }

        // Paragraph dispatch loop: a GotoException jumps to the paragraph it names.
        private final void methodPerform(int start, int perform) {
            int inperf = 1;
            while (inperf != 0) {
                try {
                    switch (start) {
                        case 1:
                            // Only paragraph 1 exists. A positive return would name a paragraph to
                            // jump to, and with perform equal to 1 a return of 0 stops the loop.
                            if ((start = START_METHOD_GOCC()) > 0) {
                                continue;
                            }
                            if (perform == 1) {
                                inperf = 0;
                                continue;
                            }
                            break;
                        default:
                            break;
                    }
                    // Reached only when control passes the paragraph range; the run then stops
                    // with RETURN_CODE as its status.
                    throw new StopRunException(RETURN_CODE.toint());
                } catch (GotoException ge) {
                    start = ge.parNum;
                } catch (ExitSectionException ee) {
                    inperf = 0;
                }
            }
        }
}

    /**
     * Work area and logic of one findFillers call. It totals the room taken by the direct children
     * of one record-definition entry and stores any remaining room as that entry's trailing
     * filler. It recurses into each child that has children of its own.
     */
    class _3 implements VelteraModule {
        private byte[] RETURN_CODE$0;
        private NumericVar RETURN_CODE;
        private byte[] TRANSACTION_STATUS$0;
        private PicX TRANSACTION_STATUS;
        private Throwable EXCEPTION_OBJECT;
        private byte[] W_PARENT_LEVEL_POS$0 = Factory.getMem(3);
        private NumericVar W_PARENT_LEVEL_POS = Factory.getVarDisplayAcu(W_PARENT_LEVEL_POS$0, 0,3,false,null,null,null,"W-PARENT-LEVEL-POS",false,3,0,false,false,false);
        private byte[] W_CHILDREN_SIZE$0 = Factory.getMem(6);
        private NumericVar W_CHILDREN_SIZE = Factory.getVarDisplayAcu(W_CHILDREN_SIZE$0, 0,6,false,null,null,null,"W-CHILDREN-SIZE",false,6,0,false,false,false);
        private byte[] W_IDX$0 = Factory.getMem(3);
        private NumericVar W_IDX = Factory.getVarDisplayAcu(W_IDX$0, 0,3,false,null,null,null,"W-IDX",false,3,0,false,false,false);
        private byte[] W_IDX_LOOKUP$0 = Factory.getMem(3);
        private NumericVar W_IDX_LOOKUP = Factory.getVarDisplayAcu(W_IDX_LOOKUP$0, 0,3,false,null,null,null,"W-IDX-LOOKUP",false,3,0,false,false,false);
        private byte[] W_LEVEL$0 = Factory.getMem(3);
        private NumericVar W_LEVEL = Factory.getVarDisplayAcu(W_LEVEL$0, 0,3,false,null,null,null,"W-LEVEL",false,3,0,false,false,false);
        /**
         * Original size of the parent entry, compared with the children's total at the end.
         */
        private byte[] W_PARENT_SIZE$0 = Factory.getMem(6);
        private NumericVar W_PARENT_SIZE = Factory.getVarDisplayAcu(W_PARENT_SIZE$0, 0,6,false,null,null,null,"W-PARENT-SIZE",false,6,0,false,false,false);
        /**
         * The two parameters have no memory of their own and are linked to the caller's arguments
         * by findFillers.
         */
        public byte[] PARENT_LEVEL_POS$0 = null;
        public NumericVar PARENT_LEVEL_POS = Factory.getVarDisplayAcu(PARENT_LEVEL_POS$0, 0,3,false,null,null,null,"PARENT-LEVEL-POS",false,3,0,false,false,false);
        public byte[] RESULT_XMLWALKER$0 = null;
        public PicX RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER$0, 0,143929,false,null,null,null,"RESULT-XMLWALKER",false,false);
        private byte[] MAX_XML_ITEM_MAX$0 = Factory.getMem(4);
        private NumericVar MAX_XML_ITEM_MAX = Factory.getVarInt(MAX_XML_ITEM_MAX$0, 0,4,false,null,null,null,"MAX-XML-ITEM-MAX",false,9,0,false,false,false);
        public PicX XML_ITEM = Factory.getVarAlphanum(RESULT_XMLWALKER,2063,343,false,null,new int[]{0},new int[]{0},"XML-ITEM",false,false);
        public NumericVar XML_REC_DEF_COUNT;
        private byte[] MAX_XML_REC_DEF_MAX$0;
        private NumericVar MAX_XML_REC_DEF_MAX;
        public PicX XML_REC_DEF;
        public NumericVar XML_RD_LEVEL;
        public NumericVar XML_RD_OCCURS;
        public NumericVar XML_RD_ORIGINAL_SIZE;
        public NumericVar XML_RD_PRIOR_FILLER_SIZE;
        public NumericVar XML_RD_AFTER_FILLER_SIZE;
        public NumericVar XML_RD_PARENT_ITEM_IDX;
        private byte[] MAX_XML_ITEM_OCC_EXP_MAX$0;
        private NumericVar MAX_XML_ITEM_OCC_EXP_MAX;
        public PicX XML_ITEM_OCC_EXPANDED;
        private byte[] MAX_XML_RECS$0;
        private NumericVar MAX_XML_RECS;
        public PicX XML_RECS;
        public PicX XML_REC_COND_STRING;
        public PicX XML_REC_COND_STRING_AR;
        private byte[] MAX_REC_CONDS$0;
        private NumericVar MAX_REC_CONDS;
        public PicX XML_REC_COND_OCC;

        /**
         * Of XML_REC_DEF, only the level, occurs count, original size, both filler sizes and the
         * parent index are named. They overlay the 201-byte entries at byte 143916 that
         * PROCESS_REC_DEFINITION fills.
         */
        _3() {
            XML_ITEM.setDynamic(MAX_XML_ITEM_MAX,0,false,null);
            // Number of record-definition entries, advanced once per field by
            // PROCESS_REC_DEFINITION; the child scan stops at it.
            XML_REC_DEF_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER,143913,3,false,null,null,null,"XML-REC-DEF-COUNT",false,3,0,false,false,false);
            MAX_XML_REC_DEF_MAX$0 = Factory.getMem(4);
            MAX_XML_REC_DEF_MAX = Factory.getVarInt(MAX_XML_REC_DEF_MAX$0, 0,4,false,null,null,null,"MAX-XML-REC-DEF-MAX",false,9,0,false,false,false);
            XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER,143916,201,false,null,new int[]{0},new int[]{0},"XML-REC-DEF",false,false);
            XML_RD_LEVEL = Factory.getVarDisplayAcu(XML_REC_DEF,0,2,false,null,new int[]{0},new int[]{0},"XML-RD-LEVEL",false,2,0,false,false,false);
            XML_RD_LEVEL.setInDynamic(null);
            XML_RD_OCCURS = Factory.getVarDisplayAcu(XML_REC_DEF,102,5,false,null,new int[]{0},new int[]{0},"XML-RD-OCCURS",false,5,0,false,false,false);
            XML_RD_OCCURS.setInDynamic(null);
            XML_RD_ORIGINAL_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF,113,6,false,null,new int[]{0},new int[]{0},"XML-RD-ORIGINAL-SIZE",false,6,0,false,false,false);
            XML_RD_ORIGINAL_SIZE.setInDynamic(null);
            XML_RD_PRIOR_FILLER_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF,125,6,false,null,new int[]{0},new int[]{0},"XML-RD-PRIOR-FILLER-SIZE",false,6,0,true,false,false);
            XML_RD_PRIOR_FILLER_SIZE.setInDynamic(null);
            XML_RD_AFTER_FILLER_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF,131,6,false,null,new int[]{0},new int[]{0},"XML-RD-AFTER-FILLER-SIZE",false,6,0,true,false,false);
            XML_RD_AFTER_FILLER_SIZE.setInDynamic(null);
            XML_RD_PARENT_ITEM_IDX = Factory.getVarDisplayAcu(XML_REC_DEF,138,3,false,null,new int[]{0},new int[]{0},"XML-RD-PARENT-ITEM-IDX",false,3,0,false,false,false);
            XML_RD_PARENT_ITEM_IDX.setInDynamic(null);
            XML_REC_DEF.setDynamic(MAX_XML_REC_DEF_MAX,0,false,null);
            MAX_XML_ITEM_OCC_EXP_MAX$0 = Factory.getMem(4);
            MAX_XML_ITEM_OCC_EXP_MAX = Factory.getVarInt(MAX_XML_ITEM_OCC_EXP_MAX$0, 0,4,false,null,null,null,"MAX-XML-ITEM-OCC-EXP-MAX",false,9,0,false,false,false);
            XML_ITEM_OCC_EXPANDED = Factory.getVarAlphanum(RESULT_XMLWALKER,143925,266,false,null,new int[]{0},new int[]{0},"XML-ITEM-OCC-EXPANDED",false,false);
            XML_ITEM_OCC_EXPANDED.setDynamic(MAX_XML_ITEM_OCC_EXP_MAX,0,false,null);
            MAX_XML_RECS$0 = Factory.getMem(4);
            MAX_XML_RECS = Factory.getVarInt(MAX_XML_RECS$0, 0,4,false,null,null,null,"MAX-XML-RECS",false,9,0,false,false,false);
            XML_RECS = Factory.getVarAlphanum(RESULT_XMLWALKER,143929,133,false,null,new int[]{0},new int[]{0},"XML-RECS",false,false);
            XML_REC_COND_STRING = Factory.getVarXAnyLength(XML_RECS,130,0,false,null,new int[]{0},new int[]{0},"XML-REC-COND-STRING",false,false);
            XML_REC_COND_STRING.setInDynamic(null);
            XML_REC_COND_STRING_AR = Factory.getVarXAnyLength(XML_RECS,130,0,false,null,new int[]{0},new int[]{0},"XML-REC-COND-STRING-AR",false,false);
            XML_REC_COND_STRING_AR.setInDynamic(null);
            MAX_REC_CONDS$0 = Factory.getMem(4);
            MAX_REC_CONDS = Factory.getVarInt(MAX_REC_CONDS$0, 0,4,false,null,null,null,"MAX-REC-CONDS",false,9,0,false,false,false);
            XML_REC_COND_OCC = Factory.getVarAlphanum(XML_RECS,133,139,false,null,new int[]{0,0},new int[]{0,0},"XML-REC-COND-OCC",false,false);
            XML_REC_COND_OCC.setDynamic(MAX_REC_CONDS,0,false,null);
            XML_RECS.setDynamic(MAX_XML_RECS,0,false,null);
            RETURN_CODE$0 = Factory.getMem(8);
            RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0, 0,8,false,COBFILEIOXMLwalker.$11$,null,null,"RETURN-CODE",false,18,0,true,false,false);
            TRANSACTION_STATUS$0 = Factory.getMem(2);
            TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0, 0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
        }

        // Sums the sizes of the direct children of the parent item and stores
        // any remaining space of the parent as its trailing filler size.
        private final int START_METHOD_FF() throws GotoException
        {
            W_CHILDREN_SIZE.setZero();
            // Record-definition levels are XML_LEVEL times 5, so direct children sit exactly 5
            // above their parent; for example, a parent at 10 has direct children at 15.
            W_LEVEL.set(XML_RD_LEVEL.at((int)PARENT_LEVEL_POS.tolong()).tolong() + COBFILEIOXMLwalker.$98$.theValue.lnUnscValue, 0,false,false);
            W_IDX.set(PARENT_LEVEL_POS.tolong() + COBFILEIOXMLwalker.$13$.theValue.lnUnscValue, 0,false,false);
            XML_RD_ORIGINAL_SIZE.at((int)PARENT_LEVEL_POS.tolong()).moveTo(W_PARENT_SIZE);
            W_IDX.moveTo(W_IDX);
            // The scan covers every entry after the parent whose level is greater than the
            // parent's, which are the parent's descendants. It stops at the first entry whose
            // level number is not greater than the parent's, or at the end of the table.
            while(!(!(W_IDX.theValue.lnUnscValue <= XML_REC_DEF_COUNT.tolong() && XML_RD_LEVEL.at((int)W_IDX.theValue.lnUnscValue).tolong() > XML_RD_LEVEL.at((int)PARENT_LEVEL_POS.tolong()).tolong())))
            {
                if(XML_RD_LEVEL.at((int)W_IDX.theValue.lnUnscValue).tolong() == W_LEVEL.theValue.lnUnscValue)
                {
                    // A repeated child counts its whole repeated size. For example, occurs 3 of a
                    // 4-byte child adds 12, while a child without occurs adds its 4 bytes.
                    if(XML_RD_OCCURS.at((int)W_IDX.theValue.lnUnscValue).tolong() > COBFILEIOXMLwalker.$11$.theValue.lnUnscValue)
                    {
                        W_CHILDREN_SIZE.set(W_CHILDREN_SIZE.theValue.lnUnscValue + XML_RD_OCCURS.at((int)W_IDX.theValue.lnUnscValue).tolong() * XML_RD_ORIGINAL_SIZE.at((int)W_IDX.theValue.lnUnscValue).tolong(), 0,false,false);
                       }
                    else
                    {
                        W_CHILDREN_SIZE.addToMe(XML_RD_ORIGINAL_SIZE.at((int)W_IDX.theValue.lnUnscValue).tolong());
                       }
                    // The gap before the child also lies inside the parent, so it counts toward
                    // the children's total.
                    W_CHILDREN_SIZE.addToMe(XML_RD_PRIOR_FILLER_SIZE.at((int)W_IDX.theValue.lnUnscValue).tolong());
                    // Each direct child records this entry as its parent.
                    PARENT_LEVEL_POS.moveTo(XML_RD_PARENT_ITEM_IDX.at((int)W_IDX.theValue.lnUnscValue));
                   }
                // An entry followed by a deeper one has children of its own, so its trailing
                // filler is computed by a recursive call. This loop still passes over those
                // grandchildren but adds only entries at W_LEVEL.
                if(W_IDX.theValue.lnUnscValue < XML_REC_DEF_COUNT.tolong())
                {
                    W_IDX_LOOKUP.set(W_IDX.theValue.lnUnscValue + COBFILEIOXMLwalker.$13$.theValue.lnUnscValue, 0,false,false);
                    if(XML_RD_LEVEL.at((int)W_IDX_LOOKUP.theValue.lnUnscValue).tolong() > XML_RD_LEVEL.at((int)W_IDX.theValue.lnUnscValue).tolong())
                    {
                        W_IDX.moveTo(W_PARENT_LEVEL_POS);
                        COBFILEIOXMLwalker.this.findFillers(W_PARENT_LEVEL_POS,RESULT_XMLWALKER);
                       }
                   }
                W_IDX.addToMe(1L);
               }
            // Only a positive remainder is stored; for example, a 30-byte parent whose children
            // total 25 gets 5. When the children fill the parent, XML_RD_AFTER_FILLER_SIZE keeps
            // its value.
            if(W_PARENT_SIZE.theValue.lnUnscValue > W_CHILDREN_SIZE.theValue.lnUnscValue)
            {
                XML_RD_AFTER_FILLER_SIZE.at((int)PARENT_LEVEL_POS.tolong()).set(W_PARENT_SIZE.theValue.lnUnscValue - W_CHILDREN_SIZE.theValue.lnUnscValue, 0,false,false);
               }
            // Unlike the other modules' main paragraphs, this one returns 0, so the dispatch loop
            // ends because perform is 1.
            return 0;
           }

        @Override
        public void perform(int from, int through) {
            try {
                methodPerform(from, through);
            } catch (Throwable e) {}
        }

        // Paragraph dispatch loop: a GotoException jumps to the paragraph it names.
        private final void methodPerform(int start, int perform) {
            int inperf = 1;
            while (inperf != 0) {
                try {
                    switch (start) {
                        case 1:
                            if ((start = START_METHOD_FF()) > 0) {
                                continue;
                            }
                            if (perform == 1) {
                                inperf = 0;
                                continue;
                            }
                            break;
                        default:
                            break;
                    }
                    throw new StopRunException(RETURN_CODE.toint());
                } catch (GotoException ge) {
                    start = ge.parNum;
                } catch (ExitSectionException ee) {
                    inperf = 0;
                }
            }
        }
    }

    /**
     * Work area and logic of one walk call. A new instance is made for every element whose
     * children are walked, so W_ELEMENT, W_ITERATOR, WS_NEXT_LOGIC_OP and the work fields belong
     * to one recursion level. Every XML_ and ITEM_ view, by contrast, reads and writes the shared
     * result buffer.
     */
    class _2 implements VelteraModule {
        private byte[] RETURN_CODE$0;
        private NumericVar RETURN_CODE;
        private byte[] TRANSACTION_STATUS$0;
        private PicX TRANSACTION_STATUS;
        private Throwable EXCEPTION_OBJECT;
        private Element W_ELEMENT;
        private Iterator W_ITERATOR;
        /**
         * Name of the child element being handled; START_METHOD_1 compares it with the
         * element-name literals to choose a paragraph.
         */
        private byte[] ELEMENT_TYPE$0 = Factory.getMem(128);
        private PicX ELEMENT_TYPE = Factory.getVarAlphanumPrv(ELEMENT_TYPE$0, 0,128,false,null,null,null,"ELEMENT-TYPE",false,false);
        /**
         * Count read from an occurs element's number attribute.
         */
        private byte[] OCCURS_NUM$0 = Factory.getMem(5);
        private NumericVar OCCURS_NUM = Factory.getVarDisplayAcu(OCCURS_NUM$0, 0,5,false,null,null,null,"OCCURS-NUM",false,5,0,false,false,false);
        /**
         * Work copy of the field name, which PROCESS_FIELD_NAME rewrites into the form stored in
         * ITEM_JNAME.
         */
        private byte[] JNAME$0 = Factory.getMem(60);
        private PicX JNAME = Factory.getVarAlphanum(JNAME$0, 0,60,false,null,null,null,"JNAME",false,false);
        /**
         * I, J and K are two-digit counters reused by several paragraphs; each paragraph sets them
         * before its loop.
         */
        private byte[] I$0 = Factory.getMem(2);
        private NumericVar I = Factory.getVarDisplayAcu(I$0, 0,2,false,null,null,null,"I",false,2,0,false,false,false);
        private byte[] J$0 = Factory.getMem(2);
        private NumericVar J = Factory.getVarDisplayAcu(J$0, 0,2,false,null,null,null,"J",false,2,0,false,false,false);
        private byte[] K$0 = Factory.getMem(2);
        private NumericVar K = Factory.getVarDisplayAcu(K$0, 0,2,false,null,null,null,"K",false,2,0,false,false,false);
        /**
         * Array class name built by PROCESS_ARRAYCLASS and looked up in XML_ARRAY_CLASS.
         */
        private byte[] ARRAYCLASS$0 = Factory.getMem(32);
        private PicX ARRAYCLASS = Factory.getVarAlphanumPrv(ARRAYCLASS$0, 0,32,false,null,null,null,"ARRAYCLASS",false,false);
        private byte[] ARRAYCLASS_FOUND$0 = Factory.getMem(1);
        private NumericVar ARRAYCLASS_FOUND = Factory.getVarDisplayAcu(ARRAYCLASS_FOUND$0, 0,1,false,null,null,null,"ARRAYCLASS-FOUND",false,1,0,false,false,false);
        /**
         * ZZZZZ9 edited number. SIZE_EDITED_STR redefines the same six bytes as text, so the value
         * can be justified and strung into a PIC.
         */
        private byte[] SIZE_EDITED_NUM$0 = Factory.getMem(6);
        private PicNumEdit SIZE_EDITED_NUM = Factory.getVarNumEdit(SIZE_EDITED_NUM$0, 0,6,false,null,null,null,"SIZE-EDITED-NUM",false,"ZZZZZ9",false,'$');
        private PicX SIZE_EDITED_STR = Factory.getVarAlphanum(SIZE_EDITED_NUM,0,6,false,null,null,null,"SIZE-EDITED-STR",false,false);
        private byte[] SIGN_STR$0;
        private PicX SIGN_STR;
        private byte[] COMP_STR$0;
        private PicX COMP_STR;
        private byte[] SCALE_STR$0;
        private PicX SCALE_STR;
        private byte[] DECIMALS_STR$0;
        private PicX DECIMALS_STR;
        private byte[] INT_DIGITS$0;
        private NumericVar INT_DIGITS;
        private byte[] INTEGER_STR$0;
        private PicX INTEGER_STR;
        private byte[] NUM_PIC$0;
        private PicX NUM_PIC;
        private byte[] TMP_NEXT_OFFSET$0;
        private NumericVar TMP_NEXT_OFFSET;
        private byte[] TMP_PRIOR_SIZE$0;
        private NumericVar TMP_PRIOR_SIZE;
        private byte[] TMP_SIZE$0;
        private NumericVar TMP_SIZE;
        private byte[] W_COND_VALUE$0;
        private PicX W_COND_VALUE;
        private byte[] WS_NEXT_LOGIC_OP$0;
        private PicX WS_NEXT_LOGIC_OP;
        private byte[] ARRAY_BRACKETS_VALUES$0;
        private PicX ARRAY_BRACKETS_VALUES;
        private PicX FILLER$8;
        private PicX FILLER$9;
        private PicX FILLER$10;
        private PicX FILLER$11;
        private PicX FILLER$12;
        private PicX FILLER$13;
        private PicX ARRAY_BRACKETS;
        private PicX ARRAY_BRACKET;
        private byte[] SPLIT_NAME$0;
        private PicX SPLIT_NAME;
        private PicX NAME_CHILD;
        private PicX NAME_PARENT;
        private PicX NAME_OF;
        public ArrayList ALLNODES;
        public Element NODE;
        public byte[] RESULT_XMLWALKER$0;
        public PicX RESULT_XMLWALKER;
        public NumericVar XML_RETCODE;
        public PicX XML_RETMESSAGE;
        public NumericVar XML_ITEM_IDX;
        public NumericVar XML_IN_KEY;
        public NumericVar XML_LEVEL;
        public NumericVar XML_OCCURS_LEVEL;
        public NumericVar XML_OCCURS_NUMBER_1;
        public NumericVar XML_OCCURS_NUMBER_2;
        public NumericVar XML_OCCURS_NUMBER_3;
        public NumericVar XML_OCCURS_NUMBER_4;
        public NumericVar XML_OCCURS_NUMBER_5;
        public NumericVar XML_OCCURS_NUMBER_6;

	public PicX          XML_ITEM;
	public NumericVar    ITEM_LEVEL;
	public NumericVar    ITEM_ELEMENTARY;
	public NumericVar    ITEM_CONDITION;
	public PicX          ITEM_NAME;
	public PicX          ITEM_CHILD_NAME;
	public PicX          ITEM_PARENT_NAME;
	public PicX          ITEM_JNAME;
	public NumericVar    ITEM_OFFSET;
	public PicX          ITEM_TYPE;
	public PicX          ITEM_JTYPE;
	public NumericVar    ITEM_SIZE;
	public NumericVar    ITEM_DIGITS;
	public NumericVar    ITEM_SCALE;
	public PicX          ITEM_MAXVALUE;
	public NumericVar    ITEM_REDEF_IDX;
	public NumericVar    ITEM_PREV_FILLER_SIZE;
	public NumericVar    ITEM_OCCURS_DIM;
	public NumericVar    ITEM_OCCURS_1;
	public NumericVar    ITEM_OCCURS_2;
	public NumericVar    ITEM_OCCURS_3;
	public NumericVar    ITEM_OCCURS_4;
	public NumericVar    ITEM_OCCURS_5;
	public NumericVar    ITEM_OCCURS_6;
	private byte[]       MAX_XML_ITEM_MAX$0;
	private NumericVar   MAX_XML_ITEM_MAX;
	public NumericVar    XML_WITH_REDEFINES;

	public NumericVar    XML_KEY_COUNT;
	public NumericVar    XML_SEGMENT_T_COUNT;
	public NumericVar    XML_KEY_IDX;
	public PicX          XML_KEY_G_DUPLICATE;
	public NumericVar    XML_KEY_G_SEGMENTS;
	public PicX          XML_KEY;
	public PicX          XML_KEY_NAME;
	public PicX          XML_KEY_DUPLICATE;
	public NumericVar    XML_SEGMENT_COUNT;
	public NumericVar    XML_SEGMENT_IDX;
	public PicX          XML_SEGMENT_LIST;
	public NumericVar    XML_SEGMENT_OFFSET;
	public NumericVar    XML_SEGMENT_SIZE;
	public PicX          XML_SEGMENT_NAME;
	public NumericVar    XML_KEY_PART_COUNT;
	public PicX          XML_KEY_PART_NAME;

	public NumericVar    XML_ARRAY_CLASS_IDX;
	public PicX          XML_ARRAY_CLASS_CBLNAME;
	public PicX          XML_ARRAY_CLASS;
	public NumericVar    XML_REC_DEF_LAST_OCCURS;
	public NumericVar    XML_REC_DEF_IDX;
	public NumericVar    XML_REC_DEF_COUNT;
	private byte[]       MAX_XML_REC_DEF_MAX$0;
	private NumericVar   MAX_XML_REC_DEF_MAX;
	public PicX          XML_REC_DEF;
	public NumericVar    XML_RD_LEVEL;
	public PicX          XML_RD_NAME;
	public PicX          XML_RD_PIC;
	public NumericVar    XML_RD_OCCURS;
	public NumericVar    XML_RD_OCCURS_SIZE;
	public NumericVar    XML_RD_ORIGINAL_SIZE;
	public NumericVar    XML_RD_ORIGINAL_OFFSET;
	public NumericVar    XML_RD_PRIOR_FILLER_SIZE;
	private byte[]       MAX_XML_ITEM_OCC_EXP_MAX$0;
	private NumericVar   MAX_XML_ITEM_OCC_EXP_MAX;
	public PicX          XML_ITEM_OCC_EXPANDED;

	public NumericVar    XML_RECS_IDX;
	public NumericVar    XML_TABLE_COUNT;
	private byte[]       MAX_XML_RECS$0;
	private NumericVar   MAX_XML_RECS;
	public PicX			 XML_RECS;
	public PicX 	     XML_REC_NAME;

	public PicX          XML_TABLENAME;
	public PicX 	     XML_REC_COND_STRING;
	public PicX          XML_REC_COND_STRING_AR;
	public NumericVar	 XML_REC_COND_IDX;
	private byte[]       MAX_REC_CONDS$0;
	private NumericVar   MAX_REC_CONDS;
	public PicX          XML_REC_COND_OCC;
	public NumericVar	 XML_REC_COND_LEVEL;
	public PicX			 XML_REC_COND_LOGIC_OP;
	public PicX			 XML_REC_COND_FIELD;
	public PicX			 XML_REC_COND_OP;
	public PicX			 XML_REC_COND_ORIG_OP;
	public PicX			 XML_REC_COND_VALUE;
	public PicX			 XML_REC_COND_VALUE_NOQ;
		
		
		/**
		 * Builds the work fields and lays the XML_, ITEM_ and XML_RD_ views over RESULT_XMLWALKER
		 * at the byte positions shared with the other modules. SIZE_EDITED_STR and ARRAY_BRACKETS
		 * are marked as redefinitions of the storage they overlay.
		 */
		_2()
		{
			SIZE_EDITED_STR.setAsRedefines();
			SIGN_STR$0 = Factory.getMem(1);
			SIGN_STR = Factory.getVarAlphanumPrv(SIGN_STR$0, 0, 1, false, null, null, null, "SIGN-STR", false, false);
			COMP_STR$0 = Factory.getMem(30);
			COMP_STR = Factory.getVarAlphanumPrv(COMP_STR$0, 0, 30, false, null, null, null, "COMP-STR", false, false);
			SCALE_STR$0 = Factory.getMem(15);
			SCALE_STR = Factory.getVarAlphanum(SCALE_STR$0, 0, 15, false, null, null, null, "SCALE-STR", false, false);
			DECIMALS_STR$0 = Factory.getMem(15);
			DECIMALS_STR = Factory.getVarAlphanumPrv(DECIMALS_STR$0, 0, 15, false, null, null, null, "DECIMALS-STR", false, false);
			INT_DIGITS$0 = Factory.getMem(2);
			INT_DIGITS = Factory.getVarDisplayAcu(INT_DIGITS$0, 0, 2, false, null, null, null, "INT-DIGITS", false, 2, 0, false, false, false);
			INTEGER_STR$0 = Factory.getMem(15);
			INTEGER_STR = Factory.getVarAlphanum(INTEGER_STR$0, 0, 15, false, null, null, null, "INTEGER-STR", false, false);
			NUM_PIC$0 = Factory.getMem(1);
			NUM_PIC = Factory.getVarAlphanumPrv(NUM_PIC$0, 0, 1, false, null, null, null, "NUM-PIC", false, false);
			TMP_NEXT_OFFSET$0 = Factory.getMem(6);
			TMP_NEXT_OFFSET = Factory.getVarDisplayAcu(TMP_NEXT_OFFSET$0, 0, 6, false, null, null, null, "TMP-NEXT-OFFSET", false, 6, 0, true, false, false);
			TMP_PRIOR_SIZE$0 = Factory.getMem(6);
			TMP_PRIOR_SIZE = Factory.getVarDisplayAcu(TMP_PRIOR_SIZE$0, 0, 6, false, null, null, null, "TMP-PRIOR-SIZE", false, 6, 0, true, false, false);
			TMP_SIZE$0 = Factory.getMem(3);
			TMP_SIZE = Factory.getVarDisplayAcu(TMP_SIZE$0, 0, 3, false, null, null, null, "TMP-SIZE", false, 3, 0, false, false, false);
			W_COND_VALUE$0 = Factory.getMem(30);
			W_COND_VALUE = Factory.getVarAlphanum(W_COND_VALUE$0, 0, 30, false, null, null, null, "W-COND-VALUE", false, false);
			WS_NEXT_LOGIC_OP$0 = Factory.getMem(3);
			WS_NEXT_LOGIC_OP = Factory.getVarAlphanumPrv(WS_NEXT_LOGIC_OP$0, 0, 3, false, null, null, null, "WS-NEXT-LOGIC-OP", false, false);
			ARRAY_BRACKETS_VALUES$0 = Factory.getMem(72);
			ARRAY_BRACKETS_VALUES = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES$0, 0, 72, false, null, null, null, "ARRAY-BRACKETS-VALUES", false, false);
			FILLER$8 = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES, 0, 12, false, $57$, null, null, null, false, false);
			FILLER$9 = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES, 12, 12, false, $58$, null, null, null, false, false);
			FILLER$10 = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES, 24, 12, false, $59$, null, null, null, false, false);
			FILLER$11 = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES, 36, 12, false, $60$, null, null, null, false, false);
			FILLER$12 = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES, 48, 12, false, $61$, null, null, null, false, false);
			FILLER$13 = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES, 60, 12, false, $62$, null, null, null, false, false);
			ARRAY_BRACKETS = Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES, 0, 72, false, null, null, null, "ARRAY-BRACKETS", false, false);
			ARRAY_BRACKETS.setAsRedefines();
			// ARRAY_BRACKET(d) reads slot d of ARRAY_BRACKETS_VALUES, which holds d bracket pairs
			// padded with spaces; for example, ARRAY_BRACKET(3) is [][][].
			ARRAY_BRACKET = Factory.getVarAlphanum(ARRAY_BRACKETS, 0, 12, false, null, new int[]{12}, new int[]{6}, "ARRAY-BRACKET", false, false);
			// Receivers for splitting a field name at double underscores: NAME_CHILD at byte 0,
			// NAME_PARENT at 32 and NAME_OF at 64. PROCESS_FIELD_NAME lists them as NAME_CHILD,
			// NAME_OF, NAME_PARENT, so the middle part of a name lands in NAME_OF.
			SPLIT_NAME$0 = Factory.getMem(68);
			SPLIT_NAME = Factory.getVarAlphanum(SPLIT_NAME$0, 0, 68, false, null, null, null, "SPLIT-NAME", false, false);
			NAME_CHILD = Factory.getVarAlphanum(SPLIT_NAME, 0, 32, false, null, null, null, "NAME-CHILD", false, false);
			NAME_PARENT = Factory.getVarAlphanum(SPLIT_NAME, 32, 32, false, null, null, null, "NAME-PARENT", false, false);
			NAME_OF = Factory.getVarAlphanum(SPLIT_NAME, 64, 4, false, null, null, null, "NAME-OF", false, false);
			RESULT_XMLWALKER$0 = null;
			RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER$0, 0, 143929, false, null, null, null, "RESULT-XMLWALKER", false, false);
			// Return code that walk's paragraphs set negative on error. Each walk level stops as
			// soon as it sees a negative value after a child returns.
			XML_RETCODE = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 4, 2, false, null, null, null, "XML-RETCODE", false, 2, 0, true, false, false);
			XML_RETMESSAGE = Factory.getVarAlphanum(RESULT_XMLWALKER, 6, 2000, false, null, null, null, "XML-RETMESSAGE", false, false);
			XML_ITEM_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2022, 3, false, null, null, null, "XML-ITEM-IDX", false, 3, 0, false, false, false);
			XML_IN_KEY = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2028, 1, false, null, null, null, "XML-IN-KEY", false, 1, 0, false, false, false);
			// XML_LEVEL is the depth of non-occurs elements above the current child.
			// XML_OCCURS_LEVEL counts the occurs elements that are open, up to 6, and
			// XML_OCCURS_NUMBER_1 to 6 hold their counts, outermost first.
			XML_LEVEL = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2029, 2, false, null, null, null, "XML-LEVEL", false, 2, 0, false, false, false);
			XML_OCCURS_LEVEL = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2031, 1, false, null, null, null, "XML-OCCURS-LEVEL", false, 1, 0, false, false, false);
			XML_OCCURS_NUMBER_1 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2032, 5, false, null, null, null, "XML-OCCURS-NUMBER-1", false, 5, 0, false, false, false);
			XML_OCCURS_NUMBER_2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2037, 5, false, null, null, null, "XML-OCCURS-NUMBER-2", false, 5, 0, false, false, false);
			XML_OCCURS_NUMBER_3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2042, 5, false, null, null, null, "XML-OCCURS-NUMBER-3", false, 5, 0, false, false, false);
			XML_OCCURS_NUMBER_4 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2047, 5, false, null, null, null, "XML-OCCURS-NUMBER-4", false, 5, 0, false, false, false);
			XML_OCCURS_NUMBER_5 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2052, 5, false, null, null, null, "XML-OCCURS-NUMBER-5", false, 5, 0, false, false, false);
			XML_OCCURS_NUMBER_6 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2057, 5, false, null, null, null, "XML-OCCURS-NUMBER-6", false, 5, 0, false, false, false);
			XML_WITH_REDEFINES = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2062, 1, false, null, null, null, "XML-WITH-REDEFINES", false, 1, 0, false, false, false);
			MAX_XML_ITEM_MAX$0 = Factory.getMem(4);
			MAX_XML_ITEM_MAX = Factory.getVarInt(MAX_XML_ITEM_MAX$0, 0, 4, false, null, null, null, "MAX-XML-ITEM-MAX", false, 9, 0, false, false, false);
			XML_ITEM = Factory.getVarAlphanum(RESULT_XMLWALKER, 2063, 343, false, null, new int[]{0}, new int[]{0}, "XML-ITEM", false, false);
			ITEM_LEVEL = Factory.getVarDisplayAcu(XML_ITEM, 0, 2, false, null, new int[]{0}, new int[]{0}, "ITEM-LEVEL", false, 2, 0, false, false, false);
			ITEM_LEVEL.setInDynamic(null);
			ITEM_ELEMENTARY = Factory.getVarDisplayAcu(XML_ITEM, 2, 1, false, null, new int[]{0}, new int[]{0}, "ITEM-ELEMENTARY", false, 1, 0, false, false, false);
			ITEM_ELEMENTARY.setInDynamic(null);
			ITEM_CONDITION = Factory.getVarDisplayAcu(XML_ITEM, 3, 2, false, null, new int[]{0}, new int[]{0}, "ITEM-CONDITION", false, 2, 0, false, false, false);
			ITEM_CONDITION.setInDynamic(null);
			ITEM_NAME = Factory.getVarAlphanum(XML_ITEM, 5, 60, false, null, new int[]{0}, new int[]{0}, "ITEM-NAME", false, false);
			ITEM_NAME.setInDynamic(null);
			ITEM_CHILD_NAME = Factory.getVarAlphanum(XML_ITEM, 65, 32, false, null, new int[]{0}, new int[]{0}, "ITEM-CHILD-NAME", false, false);
			ITEM_CHILD_NAME.setInDynamic(null);
			ITEM_PARENT_NAME = Factory.getVarAlphanum(XML_ITEM, 97, 32, false, null, new int[]{0}, new int[]{0}, "ITEM-PARENT-NAME", false, false);
			ITEM_PARENT_NAME.setInDynamic(null);
			ITEM_JNAME = Factory.getVarAlphanum(XML_ITEM, 129, 60, false, null, new int[]{0}, new int[]{0}, "ITEM-JNAME", false, false);
			ITEM_JNAME.setInDynamic(null);
			ITEM_OFFSET = Factory.getVarDisplayAcu(XML_ITEM, 189, 6, false, null, new int[]{0}, new int[]{0}, "ITEM-OFFSET", false, 6, 0, false, false, false);
			ITEM_OFFSET.setInDynamic(null);
			ITEM_TYPE = Factory.getVarAlphanum(XML_ITEM, 195, 32, false, null, new int[]{0}, new int[]{0}, "ITEM-TYPE", false, false);
			ITEM_TYPE.setInDynamic(null);
			ITEM_JTYPE = Factory.getVarAlphanum(XML_ITEM, 227, 32, false, null, new int[]{0}, new int[]{0}, "ITEM-JTYPE", false, false);
			ITEM_JTYPE.setInDynamic(null);
			ITEM_SIZE = Factory.getVarDisplayAcu(XML_ITEM, 259, 6, false, null, new int[]{0}, new int[]{0}, "ITEM-SIZE", false, 6, 0, false, false, false);
			ITEM_SIZE.setInDynamic(null);
			ITEM_DIGITS = Factory.getVarDisplayAcu(XML_ITEM, 265, 2, false, null, new int[]{0}, new int[]{0}, "ITEM-DIGITS", false, 2, 0, false, false, false);
			ITEM_DIGITS.setInDynamic(null);
			ITEM_SCALE = Factory.getVarDisplayAcu(XML_ITEM, 267, 2, false, null, new int[]{0}, new int[]{0}, "ITEM-SCALE", false, 2, 0, false, false, false);
			ITEM_SCALE.setInDynamic(null);
			ITEM_MAXVALUE = Factory.getVarAlphanum(XML_ITEM, 269, 32, false, null, new int[]{0}, new int[]{0}, "ITEM-MAXVALUE", false, false);
			ITEM_MAXVALUE.setInDynamic(null);
			ITEM_REDEF_IDX = Factory.getVarDisplayAcu(XML_ITEM, 301, 5, false, null, new int[]{0}, new int[]{0}, "ITEM-REDEF-IDX", false, 5, 0, false, false, false);
			ITEM_REDEF_IDX.setInDynamic(null);
			ITEM_PREV_FILLER_SIZE = Factory.getVarDisplayAcu(XML_ITEM, 306, 6, false, null, new int[]{0}, new int[]{0}, "ITEM-PREV-FILLER-SIZE", false, 6, 0, true, false, false);
			ITEM_PREV_FILLER_SIZE.setInDynamic(null);
			ITEM_OCCURS_DIM = Factory.getVarDisplayAcu(XML_ITEM, 312, 1, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS-DIM", false, 1, 0, false, false, false);
			ITEM_OCCURS_DIM.setInDynamic(null);
			ITEM_OCCURS_1 = Factory.getVarDisplayAcu(XML_ITEM, 313, 5, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS-1", false, 5, 0, false, false, false);
			ITEM_OCCURS_1.setInDynamic(null);
			ITEM_OCCURS_2 = Factory.getVarDisplayAcu(XML_ITEM, 318, 5, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS-2", false, 5, 0, false, false, false);
			ITEM_OCCURS_2.setInDynamic(null);
			ITEM_OCCURS_3 = Factory.getVarDisplayAcu(XML_ITEM, 323, 5, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS-3", false, 5, 0, false, false, false);
			ITEM_OCCURS_3.setInDynamic(null);
			ITEM_OCCURS_4 = Factory.getVarDisplayAcu(XML_ITEM, 328, 5, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS-4", false, 5, 0, false, false, false);
			ITEM_OCCURS_4.setInDynamic(null);
			ITEM_OCCURS_5 = Factory.getVarDisplayAcu(XML_ITEM, 333, 5, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS-5", false, 5, 0, false, false, false);
			ITEM_OCCURS_5.setInDynamic(null);
			ITEM_OCCURS_6 = Factory.getVarDisplayAcu(XML_ITEM, 338, 5, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS-6", false, 5, 0, false, false, false);
			ITEM_OCCURS_6.setInDynamic(null);
			XML_ITEM.setDynamic(MAX_XML_ITEM_MAX, 0, false, null);
			// Key table: XML_KEY_COUNT is the number of keys read so far. Each XML_KEY entry holds
			// a name, a duplicate flag, a segment count and index, a list of segment offsets,
			// sizes and names, and a key-part count and names.
			XML_KEY_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2063, 2, false, null, null, null, "XML-KEY-COUNT", false, 2, 0, false, false, false);
			XML_SEGMENT_T_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2065, 2, false, null, null, null, "XML-SEGMENT-T-COUNT", false, 2, 0, false, false, false);
			XML_KEY_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2067, 2, false, null, null, null, "XML-KEY-IDX", false, 2, 0, false, false, false);
			XML_KEY_G_DUPLICATE = Factory.getVarAlphanum(RESULT_XMLWALKER, 2069, 6, false, null, null, null, "XML-KEY-G-DUPLICATE", false, false);
			XML_KEY_G_SEGMENTS = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 2075, 2, false, null, null, null, "XML-KEY-G-SEGMENTS", false, 2, 0, false, false, false);
			XML_KEY = Factory.getVarAlphanum(RESULT_XMLWALKER, 2077, 2152, false, null, new int[]{2152},  new int[]{64}, "XML-KEY", false, false);
			XML_KEY_NAME = Factory.getVarAlphanum(XML_KEY, 2077, 60, false, null, new int[]{2152}, new int[]{64}, "XML-KEY-NAME", false, false);
			XML_KEY_DUPLICATE = Factory.getVarAlphanum(XML_KEY, 2137, 6, false, null, new int[]{2152}, new int[]{64}, "XML-KEY-DUPLICATE", false, false);
			XML_SEGMENT_COUNT = Factory.getVarDisplayAcu(XML_KEY, 2143, 2, false, null, new int[]{2152}, new int[]{64}, "XML-SEGMENT-COUNT", false, 2, 0, false, false, false);
			XML_SEGMENT_IDX = Factory.getVarDisplayAcu(XML_KEY, 2145, 2, false, null, new int[]{2152}, new int[]{64}, "XML-SEGMENT-IDX", false, 2, 0, false, false, false);
			XML_SEGMENT_LIST = Factory.getVarAlphanum(XML_KEY, 2147, 70, false, null, new int[]{2152,70}, new int[]{64, 16}, "XML-SEGMENT-LIST", false, false);
			XML_SEGMENT_OFFSET = Factory.getVarDisplayAcu(XML_SEGMENT_LIST, 2147, 5, false, null, new int[]{2152, 70}, new int[]{64, 16}, "XML-SEGMENT-OFFSET", false, 5, 0, false, false, false);
			XML_SEGMENT_SIZE = Factory.getVarDisplayAcu(XML_SEGMENT_LIST, 2152, 5, false, null, new int[]{2152, 70}, new int[]{64, 16}, "XML-SEGMENT-SIZE", false, 5, 0, false, false, false);
			XML_SEGMENT_NAME = Factory.getVarAlphanum(XML_SEGMENT_LIST, 2157, 60, false, null, new int[]{2152, 70}, new int[]{64, 16}, "XML-SEGMENT-NAME", false, false);
			XML_KEY_PART_COUNT = Factory.getVarDisplayAcu(XML_KEY, 3267, 2, false, null, new int[]{2152}, new int[]{64}, "XML-KEY-PART-COUNT", false, 2, 0, false, false, false);
			XML_KEY_PART_NAME = Factory.getVarAlphanum(XML_KEY, 3269, 60, false, null, new int[]{2152,60}, new int[]{64, 16}, "XML-KEY-PART-NAME", false, false);
			// Array classes needed by repeated elementary fields. There are XML_ARRAY_CLASS_IDX
			// entries, each with a class name and the matching Java type text in
			// XML_ARRAY_CLASS_CBLNAME.
			XML_ARRAY_CLASS_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 139807, 2, false, null, null, null, "XML-ARRAY-CLASS-IDX", false, 2, 0, false, false, false);
			XML_ARRAY_CLASS_CBLNAME = Factory.getVarAlphanum(RESULT_XMLWALKER, 139809, 32, false, null, new int[]{32}, new int[]{64}, "XML-ARRAY-CLASS-CBLNAME", false, false);
			XML_ARRAY_CLASS = Factory.getVarAlphanum(RESULT_XMLWALKER, 141857, 32, false, null, new int[]{32}, new int[]{64}, "XML-ARRAY-CLASS", false, false);
			// Count of the most recent occurs element, handed to the next field's record
			// definition and then cleared.
			XML_REC_DEF_LAST_OCCURS = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 143905, 5, false, null, null, null, "XML-REC-DEF-LAST-OCCURS", false, 5, 0, false, false, false);
			XML_REC_DEF_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 143910, 3, false, null, null, null, "XML-REC-DEF-IDX", false, 3, 0, false, false, false);
			XML_REC_DEF_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 143913, 3, false, null, null, null, "XML-REC-DEF-COUNT", false, 3, 0, false, false, false);
			MAX_XML_REC_DEF_MAX$0 = Factory.getMem(4);
			MAX_XML_REC_DEF_MAX = Factory.getVarInt(MAX_XML_REC_DEF_MAX$0, 0, 4, false, null, null, null, "MAX-XML-REC-DEF-MAX", false, 9, 0, false, false, false);
			XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER, 143916, 201, false, null, new int[]{0}, new int[]{0}, "XML-REC-DEF", false, false);
			XML_RD_LEVEL = Factory.getVarDisplayAcu(XML_REC_DEF, 0, 2, false, null, new int[]{0}, new int[]{0}, "XML-RD-LEVEL", false, 2, 0, false, false, false);
			XML_RD_LEVEL.setInDynamic(null);
			XML_RD_NAME = Factory.getVarAlphanum(XML_REC_DEF, 2, 60, false, null, new int[]{0}, new int[]{0}, "XML-RD-NAME", false, false);
			XML_RD_NAME.setInDynamic(null);
			XML_RD_PIC = Factory.getVarAlphanum(XML_REC_DEF, 62, 40, false, null, new int[]{0}, new int[]{0}, "XML-RD-PIC", false, false);
			XML_RD_PIC.setInDynamic(null);
			XML_RD_OCCURS = Factory.getVarDisplayAcu(XML_REC_DEF, 102, 5, false, null, new int[]{0}, new int[]{0}, "XML-RD-OCCURS", false, 5, 0, false, false, false);
			XML_RD_OCCURS.setInDynamic(null);
			XML_RD_OCCURS_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF, 107, 6, false, null, new int[]{0}, new int[]{0}, "XML-RD-OCCURS-SIZE", false, 6, 0, false, false, false);
			XML_RD_OCCURS_SIZE.setInDynamic(null);
			XML_RD_ORIGINAL_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF, 113, 6, false, null, new int[]{0}, new int[]{0}, "XML-RD-ORIGINAL-SIZE", false, 6, 0, false, false, false);
			XML_RD_ORIGINAL_SIZE.setInDynamic(null);
			XML_RD_ORIGINAL_OFFSET = Factory.getVarDisplayAcu(XML_REC_DEF, 119, 6, false, null, new int[]{0}, new int[]{0}, "XML-RD-ORIGINAL-OFFSET", false, 6, 0, false, false, false);
			XML_RD_ORIGINAL_OFFSET.setInDynamic(null);
			XML_RD_PRIOR_FILLER_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF, 125, 6, false, null, new int[]{0}, new int[]{0}, "XML-RD-PRIOR-FILLER-SIZE", false, 6, 0, true, false, false);
			XML_RD_PRIOR_FILLER_SIZE.setInDynamic(null);
			XML_REC_DEF.setDynamic(MAX_XML_REC_DEF_MAX, 0, false, null);
			MAX_XML_ITEM_OCC_EXP_MAX$0 = Factory.getMem(4);
			MAX_XML_ITEM_OCC_EXP_MAX = Factory.getVarInt(MAX_XML_ITEM_OCC_EXP_MAX$0, 0, 4, false, null, null, null, "MAX-XML-ITEM-OCC-EXP-MAX", false, 9, 0, false, false, false);
			XML_ITEM_OCC_EXPANDED = Factory.getVarAlphanum(RESULT_XMLWALKER, 143925, 266, false, null, new int[]{0}, new int[]{0}, "XML-ITEM-OCC-EXPANDED", false, false);
			XML_ITEM_OCC_EXPANDED.setDynamic(MAX_XML_ITEM_OCC_EXP_MAX, 0, false, null);
			// Record number taken from the current condition element. All conditions that follow
			// are stored under this XML_RECS entry until another condition element sets it.
			XML_RECS_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 143925, 2, false, null, null, null, "XML-RECS-IDX", false, 2, 0, false, false, false);
			// Number of condition elements that named a table.
			XML_TABLE_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 143927, 2, false, null, null, null, "XML-TABLE-COUNT", false, 2, 0, false, false, false);
			MAX_XML_RECS$0 = Factory.getMem(4);
			MAX_XML_RECS = Factory.getVarInt(MAX_XML_RECS$0, 0, 4, false, null, null, null, "MAX-XML-RECS", false, 9, 0, false, false, false);
			XML_RECS = Factory.getVarAlphanum(RESULT_XMLWALKER, 143929, 133, false, null, new int[]{0}, new int[]{0}, "XML-RECS", false, false);
			XML_REC_NAME = Factory.getVarAlphanum(XML_RECS, 0, 60, false, null, new int[]{0}, new int[]{0}, "XML-REC-NAME", false, false);
			XML_REC_NAME.setInDynamic(null);
			XML_TABLENAME = Factory.getVarAlphanum(XML_RECS, 60, 60, false, null, new int[]{0}, new int[]{0}, "XML-TABLENAME", false, false);
			XML_TABLENAME.setInDynamic(null);
			XML_REC_COND_STRING = Factory.getVarXAnyLength(XML_RECS, 130, 0, false, null, new int[]{0}, new int[]{0}, "XML-REC-COND-STRING", false, false);
			XML_REC_COND_STRING.setInDynamic(null);
			XML_REC_COND_STRING_AR = Factory.getVarXAnyLength(XML_RECS, 130, 0, false, null, new int[]{0}, new int[]{0}, "XML-REC-COND-STRING-AR", false, false);
			XML_REC_COND_STRING_AR.setInDynamic(null);
			XML_REC_COND_IDX = Factory.getVarDisplayAcu(XML_RECS, 130, 2, false, null, new int[]{0}, new int[]{0}, "XML-REC-COND-IDX", false, 2, 0, false, false, false);
			XML_REC_COND_IDX.setInDynamic(null);
			MAX_REC_CONDS$0 = Factory.getMem(4);
			MAX_REC_CONDS = Factory.getVarInt(MAX_REC_CONDS$0, 0, 4, false, null, null, null, "MAX-REC-CONDS", false, 9, 0, false, false, false);
			XML_REC_COND_OCC = Factory.getVarAlphanum(XML_RECS, 133, 139, false, null, new int[]{0, 0}, new int[]{0, 0}, "XML-REC-COND-OCC", false, false);
			XML_REC_COND_LEVEL = Factory.getVarDisplayAcu(XML_REC_COND_OCC, 0, 2, false, null, new int[]{0, 0}, new int[]{0, 0}, "XML-REC-COND-LEVEL", false, 2, 0, false, false, false);
			XML_REC_COND_LEVEL.setInDynamic(null);
			XML_REC_COND_LOGIC_OP = Factory.getVarAlphanum(XML_REC_COND_OCC, 3, 3, false, null, new int[]{0, 0}, new int[]{0, 0}, "XML-REC-COND-LOGIC-OP", false, false);
			XML_REC_COND_LOGIC_OP.setInDynamic(null);
			XML_REC_COND_FIELD = Factory.getVarAlphanum(XML_REC_COND_OCC, 6, 60, false, null, new int[]{0, 0}, new int[]{0, 0}, "XML-REC-COND-FIELD", false, false);
			XML_REC_COND_FIELD.setInDynamic(null);
			XML_REC_COND_OP = Factory.getVarAlphanum(XML_REC_COND_OCC, 66, 2, false, null, new int[]{0, 0}, new int[]{0, 0}, "XML-REC-COND-OP", false, false);
			XML_REC_COND_OP.setInDynamic(null);
			XML_REC_COND_ORIG_OP = Factory.getVarAlphanum(XML_REC_COND_OCC, 68, 2, false, null, new int[]{0, 0}, new int[]{0, 0}, "XML-REC-COND-ORIG-OP", false, false);
			XML_REC_COND_ORIG_OP.setInDynamic(null);
			XML_REC_COND_VALUE = Factory.getVarAlphanum(XML_REC_COND_OCC, 70, 30, false, null, new int[]{0, 0}, new int[]{0, 0}, "XML-REC-COND-VALUE", false, false);
			XML_REC_COND_VALUE.setInDynamic(null);
			XML_REC_COND_VALUE_NOQ = Factory.getVarAlphanum(XML_REC_COND_OCC, 100, 30, false, null, new int[]{0, 0}, new int[]{0, 0}, "XML-REC-COND-VALUE-NOQ", false, false);
			XML_REC_COND_VALUE_NOQ.setInDynamic(null);
			XML_REC_COND_OCC.setDynamic(MAX_REC_CONDS, 0, false, null);
			XML_RECS.setDynamic(MAX_XML_RECS, 0, false, null);
			RETURN_CODE$0 = Factory.getMem(8);
			RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0, 0, 8, false, $11$, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
			TRANSACTION_STATUS$0 = Factory.getMem(2);
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);			
		}
	
	

	/**
	 * Main paragraph of walk. Each child element of NODE is handled by name, then walked
	 * recursively, then post-processed if it is an occurs or key element. An error anywhere below
	 * shows up as a negative XML_RETCODE, and each level stops as soon as it sees one.
	 */
	private final int START_METHOD_1() throws GotoException {
		/* ITERATE OVER THE CHILDREN OF NODE, WALKING EACH ONE RECURSIVELY */
			W_ITERATOR = NODE.getChildren().iterator();
			
			while (W_ITERATOR.hasNext()) {
				W_ELEMENT = (org.jdom.Element) W_ITERATOR.next();
				ELEMENT_TYPE.set(W_ELEMENT.getName());
				// segment and part elements are recorded only inside a key element, where
				// PROCESS_KEY set XML_IN_KEY to 1. Elsewhere nothing is recorded for them, though
				// their children are still walked.
				if (ELEMENT_TYPE.compareTo($68$) == 0) {
					if (XML_IN_KEY.tolong() == $13$.theValue.lnUnscValue) {
						PROCESS_SEGMENT();
					}			
				} else if (ELEMENT_TYPE.compareTo($69$) == 0) {
					if (XML_IN_KEY.tolong() == $13$.theValue.lnUnscValue) {
						PROCESS_KEY_PART();
					}			
				} else if (ELEMENT_TYPE.compareTo($70$) == 0) {
					PROCESS_OCCURS();
					if (XML_RETCODE.tolong() < $11$.theValue.lnUnscValue) {
						throw GobackException.go;
					}			
				} else if (ELEMENT_TYPE.compareTo($71$) == 0) {
					PROCESS_FIELD();
				} else if (ELEMENT_TYPE.compareTo($72$) == 0) {
					PROCESS_KEY();
				} else if (ELEMENT_TYPE.compareTo($73$) == 0) {
					PROCESS_CONDITION();
				} else if (ELEMENT_TYPE.compareTo($74$) == 0) {
					 PROCESS_SIMPLE_CONDITION();					
				} else if (ELEMENT_TYPE.compareTo($53$) == 0) {
					 // An and or or element stores its operator on the condition written most
					 // recently, the one before it, so the operator joins that condition to the
					 // next one. Conditions inside the and/or element are one level deeper,
					 // because the element increments XML_LEVEL.
					 Factory.cp(com.veltera.lib.COBFILEIOXMLwalker.$53$.getMemory(), WS_NEXT_LOGIC_OP.getMemory(), 0, 3);
					 SET_NEXT_LOGIC_OP();					
				} else if (ELEMENT_TYPE.compareTo($55$) == 0) {
					 Factory.cp(com.veltera.lib.COBFILEIOXMLwalker.$55$.getMemory(), WS_NEXT_LOGIC_OP.getMemory(), 0, 3);
					 SET_NEXT_LOGIC_OP();					
				} 
				// Every element except occurs adds one to XML_LEVEL for its children, so the
				// fields inside an occurs element get the same level as fields beside it. For
				// example, a field inside an occurs directly under the root is at the same level
				// as a field directly under the root.
				if (Factory.cmp(ELEMENT_TYPE.getMemory(), 0, 128, com.veltera.lib.COBFILEIOXMLwalker.$70$.getMemory(), 0, com.veltera.lib.COBFILEIOXMLwalker.$70$.length()) != 0 ) {
					XML_LEVEL.addToMe((long) 1);
				}
				// walk runs a new module for the child and catches the GobackException that ends
				// it, so control returns here after the whole subtree has been handled.
				COBFILEIOXMLwalker.this.walk(W_ELEMENT,this.ALLNODES,this.RESULT_XMLWALKER);
				// A negative code from the child's subtree ends this level too, so the error
				// climbs all the way back to parse.
				if (XML_RETCODE.tolong() < $11$.theValue.lnUnscValue) {
					throw GobackException.go;
				}
				// The closing work runs after the children, so they still see the open occurs
				// count or the open key.
				if (ELEMENT_TYPE.compareTo($70$) == 0) {
					POST_PROCESS_OCCURS();					
				} else if (ELEMENT_TYPE.compareTo($72$) == 0) {
					POST_PROCESS_KEY();					
				} 
				if (Factory.cmp(ELEMENT_TYPE.getMemory(), 0, 128, com.veltera.lib.COBFILEIOXMLwalker.$70$.getMemory(), 0, com.veltera.lib.COBFILEIOXMLwalker.$70$.length()) != 0 ) {
					XML_LEVEL.subFromMe((long) 1);
				}
				
			} /* END WHILE */
			// Ends the paragraph; walk catches this GobackException.
			throw GobackException.go;
	} /* END METHOD */


/* CONDITION */
	private final int PROCESS_CONDITION() throws GotoException {
		
		// Clears any operator left over from an and/or element before this condition element.
		WS_NEXT_LOGIC_OP.setSpace();
		// Without a number attribute nothing is recorded. The element's children are still walked,
		// and they write to the XML_RECS entry that was last selected.
		if (W_ELEMENT.getAttributeValue("number") == null) {
			return 0;
		}
		// number selects the XML_RECS entry; for example, number 2 sends this condition and the
		// simple conditions after it to record 2.
		XML_RECS_IDX.set(W_ELEMENT.getAttributeValue("number"));
		if (W_ELEMENT.getAttributeValue("table") != null) {
			XML_TABLENAME.at((int) XML_RECS_IDX
					.tolong()).set(W_ELEMENT.getAttributeValue("table"));			
			XML_TABLE_COUNT.addToMe((long) 1);
		} else {
			XML_TABLENAME.at((int) XML_RECS_IDX.tolong())
					.setSpace();
		}
		// XML_REC_NAME is filled later by POST_PROCESS_CONDITIONS, from the first expanded field
		// whose condition attribute equals this record number.
		XML_REC_NAME.at((int) XML_RECS_IDX.tolong()).setSpace();
		W_COND_VALUE.setSpace();
		
		if (W_ELEMENT.getText() != null) {
			W_COND_VALUE.set(W_ELEMENT.getText());
		}
		// Blank text means the element carries no condition of its own, so the count starts at 0
		// and each simple_condition adds one. Otherwise the element's own text becomes condition
		// 1.
		if (Factory.cmp(W_COND_VALUE.getMemory(), 0, 30, $14$.getMemory(), 0, $14$.length()) <= 0) {
			/* NO CONDITIONS */
			XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong())
					.setZero();
			return 0;
		}
		XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).set(1L);
		PROCESS_ANY_CONDITION();
		return 0;		

	}

/* SIMPLE CONDITION */
	private final int PROCESS_SIMPLE_CONDITION() throws GotoException {
		
		// Each simple_condition takes the next condition slot of the current record. For example,
		// a condition with text followed by two simple conditions leaves the count at 3.
		XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong())
				.addToMe((long) 1);
		PROCESS_ANY_CONDITION(); 
		return 0;		

	}

/* GENERIC CONDITION */
	private final int PROCESS_ANY_CONDITION() throws GotoException {
		// The operator slot starts blank; an and/or element met after this condition fills it
		// through SET_NEXT_LOGIC_OP.
		XML_REC_COND_LOGIC_OP.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}).setSpace();
		if (W_ELEMENT.getAttributeValue("name") != null) {
			XML_REC_COND_FIELD.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}).set(W_ELEMENT
					.getAttributeValue("name"));
		}
		if (W_ELEMENT.getAttributeValue("op") != null) {
			// op is stored in 2 bytes. The codes gt, lt, eq, ne, ge and le are turned into >, <,
			// =, !=, >= and <= in XML_REC_COND_ORIG_OP, and any other value is copied as given.
			XML_REC_COND_OP.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}).set(W_ELEMENT.getAttributeValue("op"));
			if (XML_REC_COND_OP.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}).compareTo($79$) == 0) {
				$80$.moveTo(XML_REC_COND_ORIG_OP.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}));
			} else if (XML_REC_COND_OP.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}).compareTo($81$) == 0) {
				$82$.moveTo(XML_REC_COND_ORIG_OP.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}));
			} else if (XML_REC_COND_OP.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}).compareTo($83$) == 0) {
				$84$.moveTo(XML_REC_COND_ORIG_OP.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}));
			} else if (XML_REC_COND_OP.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}).compareTo($85$) == 0) {
				$86$.moveTo(XML_REC_COND_ORIG_OP.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}));
			} else if (XML_REC_COND_OP.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}).compareTo($87$) == 0) {
				$88$.moveTo(XML_REC_COND_ORIG_OP.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}));
			} else if (XML_REC_COND_OP.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}).compareTo($89$) == 0) {
				$90$.moveTo(XML_REC_COND_ORIG_OP.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}));
			} else {
				XML_REC_COND_OP.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}).moveTo(XML_REC_COND_ORIG_OP.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}));

			}
		}
		if (W_ELEMENT.getText() != null) {
			W_COND_VALUE.set(W_ELEMENT.getText());

			// XML_REC_COND_VALUE keeps the trimmed text with any quotes. W_COND_VALUE holds 30
			// bytes, so longer text is cut there.
			Functions.trim(W_COND_VALUE).moveTo(XML_REC_COND_VALUE.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}));
			try {
				// c$replace-all is called on W_COND_VALUE twice: first with a single quote and a
				// space, then with a double quote and SPACE. Each call sets the caller class and
				// clears it in finally, and a CallOverflowException is rethrown wrapped in
				// WrapperException.
				Factory.setCallerClass(com.veltera.lib.COBFILEIOXMLwalker.class);
				RETURN_CODE.set(
					Factory.call("c$replace-all",
						null,
						new Object[] { W_COND_VALUE.byRef(),
						com.veltera.lib.COBFILEIOXMLwalker.$92$.byVal(),
						com.veltera.lib.COBFILEIOXMLwalker.$50$.byVal()}));
			} catch (com.veltera.rts.CallOverflowException e)  {
					throw new com.veltera.rts.WrapperException(e);
			} finally {
					Factory.setCallerClass(null);
			}
			try {
				Factory.setCallerClass(com.veltera.lib.COBFILEIOXMLwalker.class);
				RETURN_CODE.set(
					Factory.call("c$replace-all",
						null,
						new Object[] { W_COND_VALUE.byRef(),
						com.veltera.lib.COBFILEIOXMLwalker.$93$.byVal(),
						com.veltera.lib.COBFILEIOXMLwalker.$14$.byVal()}));
			} catch (com.veltera.rts.CallOverflowException e)  {
					throw new com.veltera.rts.WrapperException(e);
			} finally {
					Factory.setCallerClass(null);
			}

			// The trimmed result of those calls goes to XML_REC_COND_VALUE_NOQ.
			Functions.trim(W_COND_VALUE).moveTo(XML_REC_COND_VALUE_NOQ.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}));

		}

		// The condition's XML_LEVEL is kept so that POST_PROCESS_CONDITIONS can place parentheses
		// where the nesting changes.
		XML_LEVEL.moveTo(XML_REC_COND_LEVEL.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()}));

		return 0;
	}


/* SET NEXT_LOGIC_OP  */
	private final int SET_NEXT_LOGIC_OP () throws GotoException {
		// Attaches the pending and/or operator to the current condition and then clears it, so it
		// is used only once.
		WS_NEXT_LOGIC_OP.moveTo(XML_REC_COND_LOGIC_OP.at(new int[] {(int) XML_RECS_IDX.tolong(), (int) XML_REC_COND_IDX.at((int) XML_RECS_IDX.tolong()).tolong()})); 
		WS_NEXT_LOGIC_OP.setSpace();
		return 0;		

	}

	
	/* SEGMENT */		 
	private final int  PROCESS_SEGMENT() throws GotoException {


		// Segments are numbered per key in document order. PROCESS_KEY set this count to zero, so
		// the first segment is 1.
		XML_SEGMENT_COUNT.atNC((int) XML_KEY_COUNT
				.tolong()).addToMe((long) 1);
		if (W_ELEMENT.getAttributeValue("offset") != null) {
			// Offset and size are kept so that PROCESS_FIELD can find the field that matches the
			// segment exactly.
			XML_SEGMENT_OFFSET.at(new int[] {(int) XML_KEY_COUNT.tolong(), (int) XML_SEGMENT_COUNT.atNC((int) XML_KEY_COUNT.tolong()).tolong()}).set(W_ELEMENT.
					getAttributeValue("offset"));
		}
		if (W_ELEMENT.getAttributeValue("size") != null) {
			XML_SEGMENT_SIZE.at(new int[] {(int) XML_KEY_COUNT.tolong(), (int) XML_SEGMENT_COUNT.atNC((int) XML_KEY_COUNT.tolong()).tolong()}).set(W_ELEMENT.
					getAttributeValue("size"));
		}
		return 0;		

	}

	/* KEY PART */		 
	private final int  PROCESS_KEY_PART() throws GotoException {
		// Key parts are numbered per key in document order.
		XML_KEY_PART_COUNT.atNC((int) XML_KEY_COUNT
				.tolong()).addToMe((long) 1);

		XML_KEY_PART_NAME.at(new int[] {(int) XML_KEY_COUNT.tolong(), (int) XML_KEY_PART_COUNT.atNC((int) XML_KEY_COUNT.tolong()).tolong()}).set(W_ELEMENT.getAttributeValue("name"));

		// The part name is also copied into the segment slot with the same number, so part n names
		// segment n. PROCESS_FIELD then leaves that segment name alone, because it is no longer
		// blank.
		int boff = XML_KEY_PART_NAME.getOffset(new int[] {(int) XML_KEY_COUNT.tolong(), (int) XML_KEY_PART_COUNT.atNC((int) XML_KEY_COUNT.tolong()).tolong()});
		System.arraycopy(XML_KEY_PART_NAME.getMemory(), boff, XML_KEY_PART_NAME.getMemory(), XML_SEGMENT_NAME.getOffset(new int[] {(int) XML_KEY_COUNT.tolong(), (int) XML_KEY_PART_COUNT.atNC((int) XML_KEY_COUNT.tolong()).tolong()}), 60);

		return 0;		

	}

/* OCCURS */		 
	private final int  PROCESS_OCCURS() throws GotoException {
		// An occurs element without a number attribute opens no dimension.
		if (W_ELEMENT.getAttributeValue("number") != null) {
			OCCURS_NUM.set(W_ELEMENT.getAttributeValue("number"));
			/* IF MAXIMUM LEVEL HAS BEEN REACHED CANNOT PROCESS OCCURS */
			if (XML_OCCURS_LEVEL.tolong() == $63$.theValue.lnUnscValue) {
				SET_OCCURS_ERR();
				throw GobackException.go;
			}
			// The count goes to the slot for the new depth; for example, a second nested occurs of
			// 5 sets XML_OCCURS_NUMBER_2 to 5.
			XML_OCCURS_LEVEL.addToMe((long) 1);
			switch(XML_OCCURS_LEVEL.toint()) { 
				case  1 : 
						OCCURS_NUM.moveTo(XML_OCCURS_NUMBER_1);
						break; 
				case  2 : 
						OCCURS_NUM.moveTo(XML_OCCURS_NUMBER_2);
						break; 
				case  3 : 
						OCCURS_NUM.moveTo(XML_OCCURS_NUMBER_3);
						break; 
				case  4 : 
						OCCURS_NUM.moveTo(XML_OCCURS_NUMBER_4);
						break; 
				case  5 : 
						OCCURS_NUM.moveTo(XML_OCCURS_NUMBER_5);
						break; 
				case  6 : 
						OCCURS_NUM.moveTo(XML_OCCURS_NUMBER_6);
						break;  
			}
			// The same count also waits in XML_REC_DEF_LAST_OCCURS for the next field's record
			// definition.
			OCCURS_NUM.moveTo(XML_REC_DEF_LAST_OCCURS);

		}
		return 0;		

	}




private final int SET_OCCURS_ERR() throws GotoException {
	// -99 marks this error, and every walk level above stops when it sees a negative code.
	XML_RETCODE.set(-99L);
	Factory.cp(com.veltera.lib.COBFILEIOXMLwalker.$99$.getMemory(), XML_RETMESSAGE.getMemory(), XML_RETMESSAGE.getOffset(), 2000);
	return 0;

}

private final int POST_PROCESS_OCCURS() throws GotoException {	
		// Clears the count of the occurs element being closed and steps out one dimension, so
		// fields after it are not counted as repeated by it.
		switch(XML_OCCURS_LEVEL.toint()) { 
			case  1 : 
					XML_OCCURS_NUMBER_1.setAllZero();
					break; 
			case  2 : 
					XML_OCCURS_NUMBER_2 .setAllZero();
					break; 
			case  3 : 
					XML_OCCURS_NUMBER_3 .setAllZero();
					break; 
			case  4 : 
					XML_OCCURS_NUMBER_4 .setAllZero();
					break; 
			case  5 : 
					XML_OCCURS_NUMBER_5 .setAllZero();
					break; 
			case  6 : 
					XML_OCCURS_NUMBER_6 .setAllZero();
					break;  
		}
		XML_OCCURS_LEVEL.subFromMe((long) 1); 
		return 0;		

}

        /**
         * Opens a key. XML_KEY_COUNT grows by one, and XML_IN_KEY lets segment and part children
         * be recorded. The duplicate flag and segment count are copied into the new key's entry,
         * and the segment count is then zeroed so PROCESS_SEGMENT numbers segments from 1. A key
         * with more than one segment gets a made-up name, COB__K plus the two-digit key count, for
         * example COB__K03 for the third key. A one-segment key is named later by the field that
         * matches its segment.
         */
        private final int PROCESS_KEY() throws GotoException {

            //ADD 1  TO XML_KEY_COUNT
            XML_KEY_COUNT.addToMe(1L);

            //SET XML_IN_KEY TO 1
            XML_IN_KEY.set(1L);

            //IF W-ELEMENT::getAttributeValue("duplicate") NOT =  NULL
            if (W_ELEMENT.getAttributeValue("duplicate") != null) {

                //SET XML_KEY_G_DUPLICATE TO W-ELEMENT::getAttributeValue("duplicate")
                XML_KEY_G_DUPLICATE.set(W_ELEMENT.getAttributeValue("duplicate"));
            }

            //SET XML_KEY_G_SEGMENTS TO W-ELEMENT::getAttributeValue("segCount")
            XML_KEY_G_SEGMENTS.set(W_ELEMENT.getAttributeValue("segCount"));

            //MOVE XML_KEY_G_DUPLICATE TO XML_KEY_DUPLICATE(:XML_KEY_COUNT:)
            byte[] memory = XML_KEY_G_DUPLICATE.getMemory();
            // When the attribute is missing, XML_KEY_G_DUPLICATE keeps its earlier value, which
            // POST_PROCESS_KEY blanked after the previous key.
            System.arraycopy(memory, XML_KEY_G_DUPLICATE.getOffset(), memory, XML_KEY_DUPLICATE.getOffset((int)XML_KEY_COUNT.tolong()), 6);

            //MOVE XML_KEY_G_SEGMENTS TO XML_SEGMENT_COUNT(:XML_KEY_COUNT:)
            byte[] memory1 = XML_KEY_G_SEGMENTS.getMemory();
            System.arraycopy(memory1, XML_KEY_G_SEGMENTS.getOffset(), memory1, XML_SEGMENT_COUNT.getOffset((int)XML_KEY_COUNT.tolong()), 2);

            XML_SEGMENT_COUNT.getMemory();

            //SET XML_SEGMENT_T_COUNT TO 0
            XML_SEGMENT_T_COUNT.setAllZero();

            //SET XML_SEGMENT_COUNT(:XML_KEY_COUNT:) TO 0
            XML_SEGMENT_COUNT.atNC((int)XML_KEY_COUNT.tolong()).setAllZero();

            //IF XML_KEY_G_SEGMENTS > $13$
            if (XML_KEY_G_SEGMENTS.tolong() > COBFILEIOXMLwalker.$13$.theValue.lnUnscValue) {

                //STRING $102$, XML_KEY_COUNT DELIMITED BY SIZE INTO XML_KEY_NAME(:XML_KEY_COUNT:)
                XML_KEY_NAME.at((int)XML_KEY_COUNT.tolong()).stringByte(new CobolVar[]{COBFILEIOXMLwalker.$102$, XML_KEY_COUNT}, new CobolVar[]{null, null}, new boolean[]{false, false}, null, false);
            }
            return 0;
        }

        /**
         * Closes a key. XML_IN_KEY goes back to 0, so segment and part elements outside a key are
         * ignored, and the key-wide values are cleared for the next key.
         */
        private final int POST_PROCESS_KEY() throws GotoException {

            //SET XML_IN_KEY TO 0
            XML_IN_KEY.setAllZero();

            //MOVE SPACE TO XML_KEY_G_DUPLICATE
            XML_KEY_G_DUPLICATE.setSpace();

            //SET XML_KEY_G_SEGMENTS TO 0
            XML_KEY_G_SEGMENTS.setAllZero();

            //SET XML_SEGMENT_T_COUNT TO 0
            XML_SEGMENT_T_COUNT.setAllZero();

            //SET XML_KEY_IDX TO 1
            XML_KEY_IDX.set(1L);
            return 0;
        }

        /**
         * Appends one XML_ITEM entry for a field element at the current XML_LEVEL and fills it
         * from its attributes; a hidden attribute marks it non-elementary. It then derives the
         * JTYPE, occurs counts, array class and record definition. Each key segment whose offset
         * and size equal the field's takes the field's name if still blank, and so does a blank
         * key name. For example, a field CUST-ID at offset 0 with size 10 names a one-segment key
         * at offset 0 with size 10. Last, earlier siblings are searched for one at the same
         * offset.
         */
        private final int PROCESS_FIELD() throws GotoException {

            //ADD 1 TO XML_ITEM_IDX
            XML_ITEM_IDX.addToMe(1L);

            //MOVE XML_LEVEL TO ITEM_LEVEL(:XML_ITEM_IDX:)
            XML_LEVEL.moveTo(ITEM_LEVEL.at((int)XML_ITEM_IDX.tolong()));

            //IF W-ELEMENT::getAttributeValue("name") NOT =  NULL
            if (W_ELEMENT.getAttributeValue("name") != null) {

                //PERFORM PROCESS-FIELD-NAME
                this.PROCESS_FIELD_NAME();
            }

            //IF W-ELEMENT::getAttributeValue("offset") NOT =  NULL
            if (W_ELEMENT.getAttributeValue("offset") != null) {

                //SET ITEM_OFFSET(:XML_ITEM_IDX:) TO W-ELEMENT::getAttributeValue("offset")
                ITEM_OFFSET.at((int)XML_ITEM_IDX.tolong()).set(W_ELEMENT.getAttributeValue("offset"));
            }

            //IF W-ELEMENT::getAttributeValue("condition") NOT =  NULL
            if (W_ELEMENT.getAttributeValue("condition") != null) {

                //SET ITEM_CONDITION(:XML_ITEM_IDX:) TO W-ELEMENT::getAttributeValue("condition")
                ITEM_CONDITION.at((int)XML_ITEM_IDX.tolong()).set(W_ELEMENT.getAttributeValue("condition"));
            }

            //IF W-ELEMENT::getAttributeValue("type") NOT =  NULL
            if (W_ELEMENT.getAttributeValue("type") != null) {

                //SET ITEM_TYPE(:XML_ITEM_IDX:) TO W-ELEMENT::getAttributeValue("type")
                ITEM_TYPE.at((int)XML_ITEM_IDX.tolong()).set(W_ELEMENT.getAttributeValue("type"));
            }

            //IF W-ELEMENT::getAttributeValue("size") NOT =  NULL
            if (W_ELEMENT.getAttributeValue("size") != null) {

                //SET ITEM_SIZE(:XML_ITEM_IDX:) TO W-ELEMENT::getAttributeValue("size")
                ITEM_SIZE.at((int)XML_ITEM_IDX.tolong()).set(W_ELEMENT.getAttributeValue("size"));
            }

            //IF W-ELEMENT::getAttributeValue("digits") NOT =  NULL
            if (W_ELEMENT.getAttributeValue("digits") != null) {

                //SET ITEM_DIGITS(:XML_ITEM_IDX:) TO W-ELEMENT::getAttributeValue("digits")
                ITEM_DIGITS.at((int)XML_ITEM_IDX.tolong()).set(W_ELEMENT.getAttributeValue("digits"));
            }

            //IF W-ELEMENT::getAttributeValue("scale") NOT =  NULL
            if (W_ELEMENT.getAttributeValue("scale") != null) {

                //SET ITEM_SCALE(:XML_ITEM_IDX:) TO W-ELEMENT::getAttributeValue("scale")
                ITEM_SCALE.at((int)XML_ITEM_IDX.tolong()).set(W_ELEMENT.getAttributeValue("scale"));
            }

            //IF W-ELEMENT::getAttributeValue("hidden") NOT =  NULL
            if (W_ELEMENT.getAttributeValue("hidden") != null) {

                //SET ITEM_ELEMENTARY(:XML_ITEM_IDX:) TO 0
                ITEM_ELEMENTARY.at((int)XML_ITEM_IDX.tolong()).setAllZero();
            }
            else {

                //SET ITEM_ELEMENTARY(:XML_ITEM_IDX:) TO 1
                ITEM_ELEMENTARY.at((int)XML_ITEM_IDX.tolong()).set(1L);
            }

            //PERFORM PROCESS-FIELD-JTYPE
            this.PROCESS_FIELD_JTYPE();

            //PERFORM PROCESS-FIELD-OCCURS-LEVEL
            this.PROCESS_FIELD_OCCURS_LEVEL();

            //IF ITEM_ELEMENTARY(:XML_ITEM_IDX:) = $13$ AND ITEM_OCCURS_DIM(:XML_ITEM_IDX:) > $30$
            if (ITEM_ELEMENTARY.at((int)XML_ITEM_IDX.tolong()).tolong() == COBFILEIOXMLwalker.$13$.theValue.lnUnscValue && ITEM_OCCURS_DIM.at((int)XML_ITEM_IDX.tolong()).tolong() > COBFILEIOXMLwalker.$30$.theValue.lnUnscValue) {

                //PERFORM PROCESS-ARRAYCLASS
                this.PROCESS_ARRAYCLASS();
            }

            //PERFORM PROCESS-REC-DEFINITION
            this.PROCESS_REC_DEFINITION();

            //MOVE XML_RD_PRIOR_FILLER_SIZE(:XML_REC_DEF_COUNT:) TO ITEM_PREV_FILLER_SIZE(:XML_ITEM_IDX:)
            XML_RD_PRIOR_FILLER_SIZE.at((int)XML_REC_DEF_COUNT.tolong()).moveTo(ITEM_PREV_FILLER_SIZE.at((int)XML_ITEM_IDX.tolong()));

            //KEYS LOOP
            //MOVE $13$ TO K
            COBFILEIOXMLwalker.$13$.moveTo(K);

            //LOOP
            while (K.theValue.lnUnscValue <= XML_KEY_COUNT.tolong()) {

                //SEGMENTS LOOP
                //MOVE $13$ TO XML-SEGMENT-IDX(:K:)
                COBFILEIOXMLwalker.$13$.moveTo(XML_SEGMENT_IDX.at((int)K.theValue.lnUnscValue));

                //LOOP
                while (XML_SEGMENT_IDX.atNC((int)K.theValue.lnUnscValue).tolong() <= XML_SEGMENT_COUNT.atNC((int)K.theValue.lnUnscValue).tolong()) {

                    //IF ITEM_OFFSET(:XML-ITEM-IDX:) = XML-SEGMENT-OFFSET(:K:,:XML-SEGMENT-IDX(:K:):) AND ITEM_SIZE(:XML-ITEM-IDX:) = XML-SEGMENT-SIZE(:K:,:XML-SEGMENT-IDX(:K:):)
                    if (ITEM_OFFSET.at((int)XML_ITEM_IDX.tolong()).tolong() == XML_SEGMENT_OFFSET.atNC(new int[]{(int) K.theValue.lnUnscValue, (int)XML_SEGMENT_IDX.atNC((int)K.theValue.lnUnscValue).tolong()}).tolong() && ITEM_SIZE.at((int)XML_ITEM_IDX.tolong()).tolong() == XML_SEGMENT_SIZE.atNC(new int[]{(int) K.theValue.lnUnscValue, (int)XML_SEGMENT_IDX.atNC((int)K.theValue.lnUnscValue).tolong()}).tolong()) {

                        //IF  XML-SEGMENT-NAME(:K:,:XML-SEGMENT-IDX(:K:):)  <=  $14$
                        if (Factory.cmp(XML_SEGMENT_NAME.getMemory(), XML_SEGMENT_NAME.getOffset(new int[]{(int) K.theValue.lnUnscValue, (int)XML_SEGMENT_IDX.atNC((int)K.theValue.lnUnscValue).tolong()}), 60, COBFILEIOXMLwalker.$14$.getMemory(), 0, COBFILEIOXMLwalker.$14$.length()) <= 0) {

                            //MOVE ITEM_NAME(:XML-ITEM-IDX:) TO XML-SEGMENT-NAME(:K:,:XML-SEGMENT-IDX(:K:):)
                            ITEM_NAME.at((int)XML_ITEM_IDX.tolong()).moveTo(XML_SEGMENT_NAME.atNC(new int[]{(int) K.theValue.lnUnscValue, (int)XML_SEGMENT_IDX.atNC((int)K.theValue.lnUnscValue).tolong()}));
                        }

                        //IF XML_KEY_NAME(:K:) <= $14$
                        if (Factory.cmp(XML_KEY_NAME.getMemory(), XML_KEY_NAME.getOffset((int)K.theValue.lnUnscValue), 60, COBFILEIOXMLwalker.$14$.getMemory(), 0, COBFILEIOXMLwalker.$14$.length()) <= 0) {

                            //MOVE ITEM_NAME(:XML-ITEM-IDX:) TO XML_KEY_NAME(:K:)
                            ITEM_NAME.at((int)XML_ITEM_IDX.tolong()).moveTo(XML_KEY_NAME.atNC((int)K.theValue.lnUnscValue));

                            //ADD 1 TO XML_KEY_IDX
                            XML_KEY_IDX.addToMe(1L);
                        }
                    }

                    //ADD 1 TO XML-SEGMENT-IDX(:K:)
                    XML_SEGMENT_IDX.at((int)K.theValue.lnUnscValue).addToMe(1L);
                }

                //ADD 1 TO K
                K.addToMe(1L);
            }

            //END
            //SUBTRACT $13$ FROM XML_ITEM_IDX GIVING K
            K.set(XML_ITEM_IDX.tolong() - COBFILEIOXMLwalker.$13$.theValue.lnUnscValue, 0, false, false);

            //SEARCH UPWARD FOR REDEFINES
            //LOOP
            while (K.theValue.lnUnscValue >= COBFILEIOXMLwalker.$13$.theValue.lnUnscValue && ITEM_LEVEL.at((int)K.theValue.lnUnscValue).tolong() >= ITEM_LEVEL.at((int)XML_ITEM_IDX.tolong()).tolong()) {

                //IF ITEM_OFFSET(:XML-ITEM-IDX:) = ITEM_OFFSET(:K:) AND ITEM_LEVEL(:XML-ITEM-IDX:) = ITEM_LEVEL(:K:)
                if (ITEM_OFFSET.at((int)XML_ITEM_IDX.tolong()).tolong() == ITEM_OFFSET.at((int)K.theValue.lnUnscValue).tolong() && ITEM_LEVEL.at((int)XML_ITEM_IDX.tolong()).tolong() == ITEM_LEVEL.at((int)K.theValue.lnUnscValue).tolong()) {

                    //MOVE K TO ITEM_REDEF_IDX(:XML-ITEM-IDX:)
                    K.moveTo(ITEM_REDEF_IDX.at((int)XML_ITEM_IDX.tolong()));

                    //SET XML_WITH_REDEFINES TO 1
                    XML_WITH_REDEFINES.set(1L);

                    //EXIT
                    break;
                }

                //SUBTRACT 1 FROM K
                K.addToMe(-1L);

            //END-PERFORM UPWARD LOOP
            }
            // Example of the upward search: items 4, 5 and 6 are at levels 2, 3 and 2, all at
            // offset 10. For item 6 the scan passes item 5 because its level differs and stops at
            // item 4, so ITEM_REDEF_IDX of item 6 is 4. A shallower item ends the search, so only
            // siblings under the same parent can match.
            return 0;
        }

        /**
         * Stores the name and derives ITEM_JNAME. Every character after the first is lower-cased,
         * then each - or _ is removed and the character after it is upper-cased, so CUST-ID
         * becomes CustId. The name is also split at double underscores. When both the middle and
         * the last part are present, as in amount__of__order, the last part goes to
         * ITEM_PARENT_NAME and the first to ITEM_CHILD_NAME; otherwise both are blanked.
         */
        private final int PROCESS_FIELD_NAME() throws GotoException {

            //MOVE W-ELEMENT::getAttributeValue("name") TO ITEM_NAME(:XML-ITEM-IDX:)
            ITEM_NAME.at((int)XML_ITEM_IDX.tolong()).set(W_ELEMENT.getAttributeValue("name"));

            //MOVE ITEM_NAME(:XML-ITEM-IDX:) TO JNAME
            ITEM_NAME.at((int)XML_ITEM_IDX.tolong()).moveTo(JNAME);

            //INSPECT JNAME (2:) REPLACING $106$ BY $107$
            JNAME.sub(2).inspectByteOpt(COBFILEIOXMLwalker.$106$, COBFILEIOXMLwalker.$107$);

            //MOVE 1 TO J
            J.set(1L);

            //MOVE $13$ TO I
            COBFILEIOXMLwalker.$13$.moveTo(I);

            //LOOP
            while (I.theValue.lnUnscValue <= COBFILEIOXMLwalker.$108$.theValue.lnUnscValue) {

                //IF JNAME(I:1) NOT = $109$ AND JNAME(I:1) NOT = $110$
                if (Factory.cmp(JNAME.getMemory(), 0 + (int)I.theValue.lnUnscValue - 1, 1, COBFILEIOXMLwalker.$109$.getMemory(), 0, COBFILEIOXMLwalker.$109$.length()) != 0 && Factory.cmp(JNAME.getMemory(), 0 + (int)I.theValue.lnUnscValue - 1, 1, COBFILEIOXMLwalker.$110$.getMemory(), 0, COBFILEIOXMLwalker.$110$.length()) != 0) {

                    //MOVE JNAME(I:1) TO JNAME(J:1)
                    Factory.subMv(JNAME, (int)I.theValue.lnUnscValue, 1, false, JNAME, (int)J.theValue.lnUnscValue, 1, false);

                    //ADD 1 TO J
                    J.addToMe(1L);
                }
                else {

                    //ADD 1 TO I
                    I.addToMe(1L);

                    //INSPECT JNAME (I:1) REPLACING $107$ BY $106$
                    JNAME.sub((int)I.theValue.lnUnscValue, 1).inspectByteOpt(COBFILEIOXMLwalker.$107$, COBFILEIOXMLwalker.$106$);

                    //SUBTRACT 1 FROM I
                    I.subFromMe(1L);
                }

                //ADD 1 TO I
                I.addToMe(1L);
            }

            //ADD 1 TO J
            J.addToMe(1L);

            //IF J < $111$
            if (J.theValue.lnUnscValue < COBFILEIOXMLwalker.$111$.theValue.lnUnscValue) {

                //MOVE SPACE TO JNAME(J:)
                Factory.subMv(Factory.SPACE, JNAME, (int)J.theValue.lnUnscValue, 0, true);
            }

            //MOVE JNAME TO ITEM_JNAME(:XML-ITEM-IDX:)
            JNAME.moveTo(ITEM_JNAME.at((int)XML_ITEM_IDX.tolong()));

            //MOVE SPACE   TO SPLIT_NAME
            SPLIT_NAME.setSpace();

            //UNSTRING ITEM_NAME(:XML-ITEM-IDX:) DELIMITED BY $112$ INTO NAME_CHILD NAME_OF NAME_PARENT
            ITEM_NAME.at((int)XML_ITEM_IDX.tolong()).unstringByte(new CobolVar[]{COBFILEIOXMLwalker.$112$}, new boolean[]{false}, new CobolVar[]{NAME_CHILD, NAME_OF, NAME_PARENT}, new CobolVar[]{null, null, null}, new NumericVar[]{null, null, null}, null, null, false);

            //IF (NAME_OF NOT = $14$ AND NAME_PARENT NOT = $14$)
            if (Factory.cmp(NAME_OF.getMemory(), 64, 4, COBFILEIOXMLwalker.$14$.getMemory(), 0, COBFILEIOXMLwalker.$14$.length()) != 0 && Factory.cmp(NAME_PARENT.getMemory(), 32, 32, COBFILEIOXMLwalker.$14$.getMemory(), 0, COBFILEIOXMLwalker.$14$.length()) != 0) {

                //MOVE NAME_PARENT TO ITEM_PARENT_NAME(:XML-ITEM-IDX:)
                NAME_PARENT.moveTo(ITEM_PARENT_NAME.at((int)XML_ITEM_IDX.tolong()));

                //MOVE NAME_CHILD TO ITEM_CHILD_NAME(:XML-ITEM-IDX:)
                NAME_CHILD.moveTo(ITEM_CHILD_NAME.at((int)XML_ITEM_IDX.tolong()));
            }
            else {

                //MOVE SPACE TO   ITEM_PARENT_NAME(:XML-ITEM-IDX:)   ITEM_CHILD_NAME(:XML-ITEM-IDX:)
                ITEM_PARENT_NAME.at((int)XML_ITEM_IDX.tolong()).setSpace();
                ITEM_CHILD_NAME.at((int)XML_ITEM_IDX.tolong()).setSpace();
            }
            return 0;
        }

        /**
         * Chooses ITEM_JTYPE in this order: type Alphanum gives JString; 1 to 18 digits with scale
         * 0 give JLong; more than 18 digits with scale 0 give JBigInt; any positive scale gives
         * JBigDecimal; anything else, such as zero digits, gives JString. For numeric fields,
         * ITEM_MAXVALUE is then filled with one 9 per integer digit; for example, 7 digits with
         * scale 2 give 99999.
         */
        private final int PROCESS_FIELD_JTYPE() throws GotoException {

            //IF ITEM_TYPE(:XML-ITEM-IDX:) = $113$
            if (1 == (ITEM_TYPE.at((int)XML_ITEM_IDX.tolong()).compareTo(COBFILEIOXMLwalker.$113$) == 0 ? 1 : 0)) {

                //MOVE $114$ TO ITEM_JTYPE(:XML-ITEM-IDX:)
                COBFILEIOXMLwalker.$114$.moveTo(ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()));
            }
            else if (1 == (ITEM_DIGITS.at((int)XML_ITEM_IDX.tolong()).tolong() > COBFILEIOXMLwalker.$30$.theValue.lnUnscValue && ITEM_DIGITS.at((int)XML_ITEM_IDX.tolong()).tolong() < COBFILEIOXMLwalker.$115$.theValue.lnUnscValue && ITEM_SCALE.at((int)XML_ITEM_IDX.tolong()).tolong() == COBFILEIOXMLwalker.$30$.theValue.lnUnscValue ? 1 : 0)) {

                //MOVE $116$ TO ITEM_JTYPE(:XML-ITEM-IDX:)
                COBFILEIOXMLwalker.$116$.moveTo(ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()));
            }
            else if (1 == (ITEM_DIGITS.at((int)XML_ITEM_IDX.tolong()).tolong() > COBFILEIOXMLwalker.$30$.theValue.lnUnscValue && ITEM_DIGITS.at((int)XML_ITEM_IDX.tolong()).tolong() > COBFILEIOXMLwalker.$117$.theValue.lnUnscValue && ITEM_SCALE.at((int)XML_ITEM_IDX.tolong()).tolong() == COBFILEIOXMLwalker.$30$.theValue.lnUnscValue ? 1 : 0)) {

                //MOVE $118$ TO ITEM_JTYPE(:XML-ITEM-IDX:)
                COBFILEIOXMLwalker.$118$.moveTo(ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()));
            }
            else if (1 == (ITEM_SCALE.at((int)XML_ITEM_IDX.tolong()).tolong() > COBFILEIOXMLwalker.$30$.theValue.lnUnscValue ? 1 : 0)) {

                //MOVE $119$ TO ITEM_JTYPE(:XML-ITEM-IDX:)
                COBFILEIOXMLwalker.$119$.moveTo(ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()));
            }
            else {

                //MOVE $114$ TO ITEM_JTYPE(:XML-ITEM-IDX:)
                COBFILEIOXMLwalker.$114$.moveTo(ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()));
            }

            //IF ITEM_DIGITS(:XML-ITEM-IDX:) > $11$
            if (ITEM_DIGITS.at((int)XML_ITEM_IDX.tolong()).tolong() > COBFILEIOXMLwalker.$11$.theValue.lnUnscValue) {

                //COMPUTE J = ITEM_DIGITS(:XML-ITEM-IDX:)-ITEM_SCALE(:XML-ITEM-IDX:)
                J.set(ITEM_DIGITS.at((int)XML_ITEM_IDX.tolong()).tolong() - ITEM_SCALE.at((int)XML_ITEM_IDX.tolong()).tolong(), 0, false, false);

                //SET ITEM_MAXVALUE(:XML-ITEM-IDX:) TO SPACE
                ITEM_MAXVALUE.at((int)XML_ITEM_IDX.tolong()).setSpace();

                //MOVE $13$ TO I
                COBFILEIOXMLwalker.$13$.moveTo(I);

                //LOOP
                while (I.theValue.lnUnscValue <= J.theValue.lnUnscValue) {

                    //MOVE $120$ TO ITEM_MAXVALUE(:XML-ITEM-IDX:)(I:1)
                    COBFILEIOXMLwalker.$120$.moveTo(ITEM_MAXVALUE.at((int)XML_ITEM_IDX.tolong()).sub((int)I.theValue.lnUnscValue, 1));

                    //ADD 1 TO I
                    I.addToMe(1L);
                }

                //END
            }
            return 0;
        }
    
		  /**
		   * Copies the current occurs depth into ITEM_OCCURS_DIM and the counts of the open levels
		   * into ITEM_OCCURS_1 to 6. Counts for levels beyond the current depth are not copied,
		   * except that XML_OCCURS_NUMBER_1 is copied at any depth.
		   */
		  private final int PROCESS_FIELD_OCCURS_LEVEL() throws GotoException {
			XML_OCCURS_LEVEL.moveTo(ITEM_OCCURS_DIM.at((int)XML_ITEM_IDX.tolong()));
			XML_OCCURS_NUMBER_1.moveTo(ITEM_OCCURS_1.at((int)XML_ITEM_IDX.tolong()));
			if (XML_OCCURS_LEVEL.tolong() > COBFILEIOXMLwalker.$13$.theValue.lnUnscValue) {
				XML_OCCURS_NUMBER_2.moveTo(ITEM_OCCURS_2.at((int)XML_ITEM_IDX.tolong()));
			}
			if (XML_OCCURS_LEVEL.tolong() > COBFILEIOXMLwalker.$48$.theValue.lnUnscValue) {
				XML_OCCURS_NUMBER_3.moveTo(ITEM_OCCURS_3.at((int)XML_ITEM_IDX.tolong()));
			}
			if (XML_OCCURS_LEVEL.tolong() > COBFILEIOXMLwalker.$96$.theValue.lnUnscValue) {
				XML_OCCURS_NUMBER_4.moveTo(ITEM_OCCURS_4.at((int)XML_ITEM_IDX.tolong()));
			}
			if (XML_OCCURS_LEVEL.tolong() > COBFILEIOXMLwalker.$97$.theValue.lnUnscValue) {
				XML_OCCURS_NUMBER_5.moveTo(ITEM_OCCURS_5.at((int)XML_ITEM_IDX.tolong()));
			}
			if (XML_OCCURS_LEVEL.tolong() > COBFILEIOXMLwalker.$98$.theValue.lnUnscValue) {
				XML_OCCURS_NUMBER_6.moveTo(ITEM_OCCURS_6.at((int)XML_ITEM_IDX.tolong()));
			}
		return 0;
		}
		  
		  /**
		   * Registers the array class that a repeated elementary field needs. The name is the
		   * JTYPE up to its first space, then Array and the dimension count, so JLong with 2
		   * dimensions gives JLongArray2. A name already listed is not added again. A new one is
		   * appended with its Java type text, one bracket pair per dimension, such as long[][].
		   */
		  private final int PROCESS_ARRAYCLASS() throws GotoException {
		
			ARRAYCLASS.defaultInitialize();
			ARRAYCLASS.stringByte(
				new CobolVar[] {
					ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()),
					COBFILEIOXMLwalker.$121$,
					ITEM_OCCURS_DIM.at((int)XML_ITEM_IDX.tolong())
				},
				new CobolVar[] {
					COBFILEIOXMLwalker.$14$,
				null,
				null
				},
				new boolean[] {
					false,
					false,
					false
				}
				,null,false
			);
			ARRAYCLASS_FOUND.setAllZero();
			COBFILEIOXMLwalker.$13$.moveTo(I);
			while (I.theValue.lnUnscValue <= XML_ARRAY_CLASS_IDX.tolong()) {
				if (Factory.cmp(ARRAYCLASS.getMemory(),0,XML_ARRAY_CLASS.getMemory(),XML_ARRAY_CLASS.getOffset((int)I.theValue.lnUnscValue),32) == 0) {
					I.set(XML_ARRAY_CLASS_IDX.tolong() + COBFILEIOXMLwalker.$13$.theValue.lnUnscValue, 0, false, false);
					ARRAYCLASS_FOUND.set(1L);
				}
				I.addToMe(1L);
			}
			// Only a name not found above is appended, so each class appears once.
			if (ARRAYCLASS_FOUND.theValue.lnUnscValue == COBFILEIOXMLwalker.$30$.theValue.lnUnscValue) {
				XML_ARRAY_CLASS_IDX.addToMe(1L);
				System.arraycopy(ARRAYCLASS.getMemory(),0,XML_ARRAY_CLASS.getMemory(),XML_ARRAY_CLASS.getOffset((int)XML_ARRAY_CLASS_IDX.tolong()),32);
				// JLong maps to long, JBigDecimal to java.math.BigDecimal, JBigInt to
				// java.math.BigInteger, and JString or any other type to java.lang.String. Each is
				// followed by the ARRAY_BRACKET for the dimension count.
				if (ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()).compareTo(COBFILEIOXMLwalker.$116$) == 0) {
					XML_ARRAY_CLASS_CBLNAME.at((int)XML_ARRAY_CLASS_IDX.tolong()).stringByte(
						new CobolVar[] {
							COBFILEIOXMLwalker.$122$,
							ARRAY_BRACKET.at((int)ITEM_OCCURS_DIM.at((int)XML_ITEM_IDX.tolong()).tolong())
						},
						new CobolVar[] {
						null,
							COBFILEIOXMLwalker.$14$
						},
						new boolean[] {
							false,
							false
						}
						,null,false
					);
				}
				else
				if (ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()).compareTo(COBFILEIOXMLwalker.$119$) == 0) {
					XML_ARRAY_CLASS_CBLNAME.at((int)XML_ARRAY_CLASS_IDX.tolong()).stringByte(
						new CobolVar[] {
							COBFILEIOXMLwalker.$123$,
							ARRAY_BRACKET.at((int)ITEM_OCCURS_DIM.at((int)XML_ITEM_IDX.tolong()).tolong())
						},
						new CobolVar[] {
						null,
							COBFILEIOXMLwalker.$14$
						},
						new boolean[] {
							false,
							false
						}
						,null,false
					);
				}
				else
				if (ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()).compareTo(COBFILEIOXMLwalker.$118$) == 0) {
					XML_ARRAY_CLASS_CBLNAME.at((int)XML_ARRAY_CLASS_IDX.tolong()).stringByte(
						new CobolVar[] {
							COBFILEIOXMLwalker.$124$,
							ARRAY_BRACKET.at((int)ITEM_OCCURS_DIM.at((int)XML_ITEM_IDX.tolong()).tolong())
						},
						new CobolVar[] {
						null,
							COBFILEIOXMLwalker.$14$
						},
						new boolean[] {
							false,
							false
						}
						,null,false
					);
				}
				else
				if (ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()).compareTo(COBFILEIOXMLwalker.$114$) == 0) {
					XML_ARRAY_CLASS_CBLNAME.at((int)XML_ARRAY_CLASS_IDX.tolong()).stringByte(
						new CobolVar[] {
							COBFILEIOXMLwalker.$9$,
							ARRAY_BRACKET.at((int)ITEM_OCCURS_DIM.at((int)XML_ITEM_IDX.tolong()).tolong())
						},
						new CobolVar[] {
						null,
							COBFILEIOXMLwalker.$14$
						},
						new boolean[] {
							false,
							false
						}
						,null,false
					);
				} 
				else
				 {
				 	XML_ARRAY_CLASS_CBLNAME.at((int)XML_ARRAY_CLASS_IDX.tolong()).stringByte(
						new CobolVar[] {
							COBFILEIOXMLwalker.$9$,
							ARRAY_BRACKET.at((int)ITEM_OCCURS_DIM.at((int)XML_ITEM_IDX.tolong()).tolong())
						},
						new CobolVar[] {
						null,
							COBFILEIOXMLwalker.$14$
						},
						new boolean[] {
							false,
							false
						}
						,null,false
					);
				}
			}
		return 0;
		}
		
		  /**
		   * Appends one XML_REC_DEF entry for the field just added, holding its repeated size,
		   * original size and offset, occurs count, level, name and PIC, and then computes its
		   * leading filler.
		   */
		  private final int PROCESS_REC_DEFINITION() throws GotoException 
		{
			XML_REC_DEF_COUNT.addToMe(1L);
			// A repeated field's total size is its size times every open count; for example, size
			// 4 within occurs 3 and 5 (dimension 2) gives 60. At dimension 0 no case matches, and
			// XML_RD_OCCURS_SIZE is not set.
			switch (ITEM_OCCURS_DIM.at((int)XML_ITEM_IDX.tolong()).toint()) {
				case 1:
					XML_RD_OCCURS_SIZE.at((int)XML_REC_DEF_COUNT.tolong()).set(ITEM_SIZE.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_1.at((int)XML_ITEM_IDX.tolong()).tolong(), 0, false, false);
				break;
				case 2:
					XML_RD_OCCURS_SIZE.at((int)XML_REC_DEF_COUNT.tolong()).set(ITEM_SIZE.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_1.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_2.at((int)XML_ITEM_IDX.tolong()).tolong(), 0, false, false);
				break;
				case 3:
					XML_RD_OCCURS_SIZE.at((int)XML_REC_DEF_COUNT.tolong()).set(ITEM_SIZE.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_1.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_2.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_3.at((int)XML_ITEM_IDX.tolong()).tolong(), 0, false, false);
				break;
				case 4:
					XML_RD_OCCURS_SIZE.at((int)XML_REC_DEF_COUNT.tolong()).set(ITEM_SIZE.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_1.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_2.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_3.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_4.at((int)XML_ITEM_IDX.tolong()).tolong(), 0, false, false);
				break;
				case 5:
					XML_RD_OCCURS_SIZE.at((int)XML_REC_DEF_COUNT.tolong()).set(ITEM_SIZE.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_1.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_2.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_3.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_4.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_5.at((int)XML_ITEM_IDX.tolong()).tolong(), 0, false, false);
				break;
				case 6:
					XML_RD_OCCURS_SIZE.at((int)XML_REC_DEF_COUNT.tolong()).set(ITEM_SIZE.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_1.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_2.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_3.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_4.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_5.at((int)XML_ITEM_IDX.tolong()).tolong() * ITEM_OCCURS_6.at((int)XML_ITEM_IDX.tolong()).tolong(), 0, false, false);
				break;
			}
			
			ITEM_SIZE.at((int)XML_ITEM_IDX.tolong()).moveTo(XML_RD_ORIGINAL_SIZE.at((int)XML_REC_DEF_COUNT.tolong()));
			ITEM_OFFSET.at((int)XML_ITEM_IDX.tolong()).moveTo(XML_RD_ORIGINAL_OFFSET.at((int)XML_REC_DEF_COUNT.tolong()));
			
			// Only the first field after an occurs element gets its count in XML_RD_OCCURS,
			// because the value is cleared right after. For example, occurs 3 containing fields A
			// and B gives A 3 and B 0.
			XML_REC_DEF_LAST_OCCURS.moveTo(XML_RD_OCCURS.at((int)XML_REC_DEF_COUNT.tolong()));
			XML_REC_DEF_LAST_OCCURS.setAllZero();
			
			// Levels are stored times 5, so XML_LEVEL 2 gives 10; findFillers finds direct
			// children by adding 5.
			XML_RD_LEVEL.at((int)XML_REC_DEF_COUNT.tolong()).set((XML_LEVEL.tolong() * COBFILEIOXMLwalker.$98$.theValue.lnUnscValue), 0, false, false);
			ITEM_NAME.at((int)XML_ITEM_IDX.tolong()).moveTo(XML_RD_NAME.at((int)XML_REC_DEF_COUNT.tolong()));
			
			// A field with digits gets a numeric PIC; any other field gets an alphanumeric one.
			if (ITEM_DIGITS.at((int)XML_ITEM_IDX.tolong()).tolong() > COBFILEIOXMLwalker.$11$.theValue.lnUnscValue) {
				SET_NUMERIC_PIC();	
			}
			else {
				SET_ALPHANUM_PIC();	
			}
			// The leading filler is computed last because it reads this entry's level, offset and
			// size, which are stored above.
			CHECK_PRIOR_AFTER_FILLERS();
			return 0;
		}
		  
		  // Computes the filler gap before the current record definition entry,
		  // from the nearest prior sibling or, failing that, its parent
		  private final int CHECK_PRIOR_AFTER_FILLERS() throws GotoException 
	{ 
		 // Starts at zero, so an entry with neither an earlier sibling nor a parent gets no gap.
		 XML_RD_PRIOR_FILLER_SIZE.at((int)XML_REC_DEF_COUNT.tolong()).setAllZero();
		 XML_REC_DEF_IDX.set(XML_REC_DEF_COUNT.tolong() - COBFILEIOXMLwalker.$13$.theValue.lnUnscValue, 0, false, false);
		 XML_REC_DEF_IDX.moveTo(XML_REC_DEF_IDX);
		  while (XML_REC_DEF_IDX.tolong() >= COBFILEIOXMLwalker.$13$.theValue.lnUnscValue) {
		  	 	// Scanning backward, the first entry at the same level is the previous sibling.
		  	 	// Deeper entries in between are that sibling's descendants and are passed over,
		  	 	// and a shallower entry reached first is the parent.
		  	 	if (XML_RD_LEVEL.at((int)XML_REC_DEF_IDX.tolong()).tolong() == XML_RD_LEVEL.at((int)XML_REC_DEF_COUNT.tolong()).tolong()) {
		  	 		
		  	 		// A sibling with occurs above 1 ends after its repeated size. For example, a
		  	 		// sibling at offset 0 with size 4 and occurs 3 ends at 12, so a current offset
		  	 		// of 14 gives a gap of 2.
		  	 		if (XML_RD_OCCURS.at((int)XML_REC_DEF_IDX.tolong()).tolong() > COBFILEIOXMLwalker.$13$.theValue.lnUnscValue) {
		  	 			XML_RD_OCCURS_SIZE.at((int)XML_REC_DEF_IDX.tolong()).moveTo(TMP_PRIOR_SIZE);
		  	 		}
		  	 		else {
		  	 			XML_RD_ORIGINAL_SIZE.at((int)XML_REC_DEF_IDX.tolong()).moveTo(TMP_PRIOR_SIZE);
		  	 		}
		  	 		
		  	 		TMP_NEXT_OFFSET.set((TMP_PRIOR_SIZE.theValue.lnUnscValue + XML_RD_ORIGINAL_OFFSET.at((int)XML_REC_DEF_IDX.tolong()).tolong()), 0, false, false);
		  	 		
		  	 		// Adjacent or overlapping entries leave the gap at zero; only a positive
		  	 		// difference is stored.
		  	 		if (TMP_NEXT_OFFSET.theValue.lnUnscValue < XML_RD_ORIGINAL_OFFSET.at((int)XML_REC_DEF_COUNT.tolong()).tolong()) { 
		  	 				XML_RD_PRIOR_FILLER_SIZE.at((int)XML_REC_DEF_COUNT.tolong()).set((XML_RD_ORIGINAL_OFFSET.at((int)XML_REC_DEF_COUNT.tolong()).tolong() - TMP_NEXT_OFFSET.theValue.lnUnscValue), 0, false, false);
		  	 		}
		  	 		break;
		  	 	}
		  	 	else if (XML_RD_LEVEL.at((int)XML_REC_DEF_IDX.tolong()).tolong() < XML_RD_LEVEL.at((int)XML_REC_DEF_COUNT.tolong()).tolong()) {
		  	 		// Without an earlier sibling, the gap is measured from the parent's start; for
		  	 		// example, a parent at 20 and a first child at 22 give 2.
		  	 		if (XML_RD_ORIGINAL_OFFSET.at((int)XML_REC_DEF_IDX.tolong()).tolong() < XML_RD_ORIGINAL_OFFSET.at((int)XML_REC_DEF_COUNT.tolong()).tolong()) {
		  	 			XML_RD_PRIOR_FILLER_SIZE.at((int)XML_REC_DEF_COUNT.tolong()).set((XML_RD_ORIGINAL_OFFSET.at((int)XML_REC_DEF_COUNT.tolong()).tolong() - XML_RD_ORIGINAL_OFFSET.at((int)XML_REC_DEF_IDX.tolong()).tolong()), 0, false, false);
		  	 		}
		  	 		break;
		  	 	}
		  	 	XML_REC_DEF_IDX.addToMe(-1L);
		  	 }
		return 0;
	}

		/**
		 * Builds X(n) from the field size, or N(n) with half the size for National fields, so size
		 * 12 gives X(12) or N(6). The STRING statements take SIZE_EDITED_STR only up to its first
		 * space, and ZZZZZ9 editing puts spaces before the digits. For that reason the text is
		 * passed to c$justify with L first.
		 */
		private final int SET_ALPHANUM_PIC () throws GotoException {
			ITEM_SIZE.at(((int)(XML_ITEM_IDX.tolong()))).moveTo(SIZE_EDITED_NUM);
			try{
				Factory.setCallerClass(COBFILEIOXMLwalker.class);
				RETURN_CODE.set(Factory.call("c$justify",null,new Object[]{SIZE_EDITED_STR.byRef(),$126$.byVal()}));
			}catch(CallOverflowException exc){
				throw new WrapperException(exc);
			}finally{
				Factory.setCallerClass(null);
			}
			XML_RD_PIC.at(((int)(XML_REC_DEF_COUNT.tolong()))).setSpace();
			if (ITEM_TYPE.at(((int)(XML_ITEM_IDX.tolong()))).compareTo($127$)==0){
				// National fields use half the byte size; for example, 12 bytes give 6.
				TMP_SIZE.set(ITEM_SIZE.at(((int)(XML_ITEM_IDX.tolong()))).num().divide(true,$48$.theValue),false,false);
				TMP_SIZE.moveTo(SIZE_EDITED_NUM);
				try{
					Factory.setCallerClass(COBFILEIOXMLwalker.class);
					RETURN_CODE.set(Factory.call("c$justify",null,new Object[]{SIZE_EDITED_STR.byRef(),$126$.byVal()}));
				}catch(CallOverflowException exc){
					throw new WrapperException(exc);
				}finally{
					Factory.setCallerClass(null);
				}
				XML_RD_PIC.at(((int)(XML_REC_DEF_COUNT.tolong()))).stringByte(new CobolVar[]{$128$,SIZE_EDITED_STR,$52$},new CobolVar[]{null,$14$,null},new boolean[]{false,false,false},null,false);
			} else {
				XML_RD_PIC.at(((int)(XML_REC_DEF_COUNT.tolong()))).stringByte(new CobolVar[]{$129$,SIZE_EDITED_STR,$52$},new CobolVar[]{null,$14$,null},new boolean[]{false,false,false},null,false);
			}
			return 0;
		}

		/**
		 * Builds a numeric PIC: an optional S, then 9 or X, the integer digit count in
		 * parentheses, V9(scale) when scaled, then a space and a usage clause chosen by ITEM_TYPE.
		 * For example, PackedSigned with 12 digits and scale 0 gives S9(12) COMP-3.
		 */
		private final int SET_NUMERIC_PIC () throws GotoException {
			if (ITEM_SCALE.at(((int)(XML_ITEM_IDX.tolong()))).tolong()>$11$.theValue.lnUnscValue){
				ITEM_SCALE.at(((int)(XML_ITEM_IDX.tolong()))).moveTo(SCALE_STR);
				try{
					Factory.setCallerClass(COBFILEIOXMLwalker.class);
					RETURN_CODE.set(Factory.call("c$justify",null,new Object[]{SCALE_STR.byRef(),$126$.byVal()}));
				}catch(CallOverflowException exc){
					throw new WrapperException(exc);
				}finally{
					Factory.setCallerClass(null);
				}
				DECIMALS_STR.stringByte(new CobolVar[]{$130$,SCALE_STR,$52$},new CobolVar[]{null,$14$,null},new boolean[]{false,false,false},null,false);
				// With a scale, the integer part has digits minus scale positions; for example, 9
				// digits and scale 2 leave 7.
				INT_DIGITS.set(ITEM_DIGITS.at(((int)(XML_ITEM_IDX.tolong()))).tolong()-ITEM_SCALE.at(((int)(XML_ITEM_IDX.tolong()))).tolong(),0,false,false);
			} else {
				DECIMALS_STR.setSpace();
				ITEM_DIGITS.at(((int)(XML_ITEM_IDX.tolong()))).moveTo(INT_DIGITS);
			}
			Factory.cp($120$.getMemory(),NUM_PIC.getMemory(),0);
			INT_DIGITS.moveTo(INTEGER_STR);
			SIGN_STR.setSpace();
			COMP_STR.setSpace();
			// Type names are matched after trailing spaces are removed. A type not listed keeps
			// the blank sign and usage set above.
			switch (Factory.rtrim((ITEM_TYPE.at(((int)(XML_ITEM_IDX.tolong())))).toString())){
				case "NumUnsigned":
					SIGN_STR.setSpace();
					COMP_STR.setSpace();
				break;
				case "NumSigned":
					Factory.cp($134$.getMemory(),SIGN_STR.getMemory(),0);
					COMP_STR.setSpace();
				break;
				case "NumSignSep":
					Factory.cp($134$.getMemory(),SIGN_STR.getMemory(),0);
					Factory.cp($150$.getMemory(),COMP_STR.getMemory(),0,30);
				break;
				case "PackedSigned":
					Factory.cp($134$.getMemory(),SIGN_STR.getMemory(),0);
					Factory.cp($132$.getMemory(),COMP_STR.getMemory(),0,30);
				break;
				case "PackedUnsigned":
					SIGN_STR.setSpace();
					Factory.cp($136$.getMemory(),COMP_STR.getMemory(),0,30);
				break;
				case "PackedPositive":
					SIGN_STR.setSpace();
					Factory.cp($132$.getMemory(),COMP_STR.getMemory(),0,30);
				break;
				case "NativeSigned":
					Factory.cp($134$.getMemory(),SIGN_STR.getMemory(),0);
					Factory.cp($138$.getMemory(),COMP_STR.getMemory(),0,30);
				break;
				case "NativeUnsigned":
					SIGN_STR.setSpace();
					Factory.cp($138$.getMemory(),COMP_STR.getMemory(),0,30);
				break;
				case "BinarySigned":
					Factory.cp($134$.getMemory(),SIGN_STR.getMemory(),0);
					Factory.cp($144$.getMemory(),COMP_STR.getMemory(),0,30);
					// A signed binary of 5 digits stored in 2 bytes takes COMP-1 instead of COMP.
					if (ITEM_DIGITS.at(((int)(XML_ITEM_IDX.tolong()))).tolong()==$98$.theValue.lnUnscValue&&ITEM_SIZE.at(((int)(XML_ITEM_IDX.tolong()))).tolong()==$48$.theValue.lnUnscValue){
						Factory.cp($146$.getMemory(),COMP_STR.getMemory(),0,30);
					}

				break;
				case "BinaryUnsigned":
					SIGN_STR.setSpace();
					// An unsigned binary without scale becomes COMP-X. Up to 8 bytes, the picture
					// counts bytes as X(size); above 8 it counts digits as 9(digits). The six
					// edited characters replace INTEGER_STR, followed by 9 spaces.
					if (ITEM_SCALE.at(((int)(XML_ITEM_IDX.tolong()))).tolong()==$11$.theValue.lnUnscValue){
						Factory.cp($141$.getMemory(),COMP_STR.getMemory(),0,30);
						if (ITEM_SIZE.at(((int)(XML_ITEM_IDX.tolong()))).tolong()>$142$.theValue.lnUnscValue){
							Factory.cp($120$.getMemory(),NUM_PIC.getMemory(),0);
							ITEM_DIGITS.at(((int)(XML_ITEM_IDX.tolong()))).moveTo(SIZE_EDITED_NUM);
						} else {
							Factory.cp($143$.getMemory(),NUM_PIC.getMemory(),0);
							ITEM_SIZE.at(((int)(XML_ITEM_IDX.tolong()))).moveTo(SIZE_EDITED_NUM);
						}

						System.arraycopy(SIZE_EDITED_STR.getMemory(),0,INTEGER_STR.getMemory(),0,6);
						System.arraycopy(Factory.spaces,0,INTEGER_STR.getMemory(),6,9);
					}

					// A scaled unsigned binary becomes COMP with its integer digit count, which is
					// digits minus scale.
					if (ITEM_SCALE.at(((int)(XML_ITEM_IDX.tolong()))).tolong()>$11$.theValue.lnUnscValue){
						Factory.cp($144$.getMemory(),COMP_STR.getMemory(),0,30);
						TMP_SIZE.set(ITEM_DIGITS.at(((int)(XML_ITEM_IDX.tolong()))).tolong()-ITEM_SCALE.at(((int)(XML_ITEM_IDX.tolong()))).tolong(),0,false,false);
						TMP_SIZE.moveTo(SIZE_EDITED_NUM);
						System.arraycopy(SIZE_EDITED_STR.getMemory(),0,INTEGER_STR.getMemory(),0,6);
						System.arraycopy(Factory.spaces,0,INTEGER_STR.getMemory(),6,9);
					}

				break;

			}

			try{
				Factory.setCallerClass(COBFILEIOXMLwalker.class);
				// INTEGER_STR is passed to c$justify with L before it is strung into the PIC, as
				// with the size text in SET_ALPHANUM_PIC.
				RETURN_CODE.set(Factory.call("c$justify",null,new Object[]{INTEGER_STR.byRef(),$126$.byVal()}));
			}catch(CallOverflowException exc){
				throw new WrapperException(exc);
			}finally{
				Factory.setCallerClass(null);
			}
			XML_RD_PIC.at(((int)(XML_REC_DEF_COUNT.tolong()))).setSpace();
			// The PIC is rebuilt from blank: sign, picture letter, opening parenthesis, integer
			// count, closing parenthesis, decimals, a space and the usage clause.
			XML_RD_PIC.at(((int)(XML_REC_DEF_COUNT.tolong()))).stringByte(new CobolVar[]{SIGN_STR,NUM_PIC,$49$,INTEGER_STR,$52$,DECIMALS_STR,$50$,COMP_STR},new CobolVar[]{$14$,null,null,$14$,null,$14$,null,$14$},new boolean[]{false,false,false,false,false,false,false,true},null,false);
			return 0;
		}

	/**
	 * Runs a paragraph range for the module interface and discards anything thrown by it.
	 */
	@Override
	public void perform(int from, int through){
		try{
			methodPerform(from, through);
		} catch(Throwable e){
		}
	}

	/**
	 * Cases fall through, so starting at paragraphNumber the paragraphs run in order until the one
	 * numbered sectionNumber completes. A positive return or a GotoException restarts the switch
	 * at the paragraph it names, and passing case 21 throws StopRunException. walk enters at 1,
	 * and START_METHOD_1 ends by throwing GobackException, so the other paragraphs are reached as
	 * direct Java calls rather than by falling through.
	 */
	private final void methodPerform(int paragraphNumber, int sectionNumber){
		boolean exitSectionFlag = true;
		while (exitSectionFlag) {
			try {
				switch (paragraphNumber) {
					case 1:
						paragraphNumber = START_METHOD_1();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 1) { exitSectionFlag = false; continue; }
					case 2:
						paragraphNumber = PROCESS_CONDITION();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 2) { exitSectionFlag = false; continue; }
					case 3:
						paragraphNumber = PROCESS_SIMPLE_CONDITION();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 3) { exitSectionFlag = false; continue; }
					case 4:
						paragraphNumber = PROCESS_ANY_CONDITION();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 4) { exitSectionFlag = false; continue; }
					case 5:
						paragraphNumber = SET_NEXT_LOGIC_OP();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 5) { exitSectionFlag = false; continue; }
					case 6:
						paragraphNumber = PROCESS_SEGMENT();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 6) { exitSectionFlag = false; continue; }
					case 7:
						paragraphNumber = PROCESS_KEY_PART();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 7) { exitSectionFlag = false; continue; }
					case 8:
						paragraphNumber = PROCESS_OCCURS();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 8) { exitSectionFlag = false; continue; }
					case 9:
						paragraphNumber = SET_OCCURS_ERR();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 9) { exitSectionFlag = false; continue; }
					case 10:
						paragraphNumber = POST_PROCESS_OCCURS();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 10) { exitSectionFlag = false; continue; }
					case 11:
						paragraphNumber = PROCESS_KEY();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 11) { exitSectionFlag = false; continue; }
					case 12:
						paragraphNumber = POST_PROCESS_KEY();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 12) { exitSectionFlag = false; continue; }
					case 13:
						paragraphNumber = PROCESS_FIELD();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 13) { exitSectionFlag = false; continue; }
					case 14:
						paragraphNumber = PROCESS_FIELD_NAME();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 14) { exitSectionFlag = false; continue; }
					case 15:
						paragraphNumber = PROCESS_FIELD_JTYPE();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 15) { exitSectionFlag = false; continue; }
					case 16:
						paragraphNumber = PROCESS_FIELD_OCCURS_LEVEL();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 16) { exitSectionFlag = false; continue; }
					case 17:
						paragraphNumber = PROCESS_ARRAYCLASS();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 17) { exitSectionFlag = false; continue; }
					case 18:
						paragraphNumber = PROCESS_REC_DEFINITION();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 18) { exitSectionFlag = false; continue; }
					case 19:
						paragraphNumber = CHECK_PRIOR_AFTER_FILLERS();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 19) { exitSectionFlag = false; continue; }
					case 20:
						paragraphNumber = SET_ALPHANUM_PIC();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 20) { exitSectionFlag = false; continue; }
					case 21:
						paragraphNumber = SET_NUMERIC_PIC();
						if (paragraphNumber > 0) { continue; }
						if (sectionNumber == 21) { exitSectionFlag = false; continue; }
					break;
				}
				throw new StopRunException(RETURN_CODE.toint());
			} catch(GotoException except){
				paragraphNumber = except.parNum;
			} catch(ExitSectionException except){
				exitSectionFlag = false;
			}
		}
	}
} /* END ELEMENT-WALKER  */




	/**
	 * Work area and logic of one parse call. It loads and checks the document, then runs walk,
	 * findFillers, CHECK_CHILDREN_MR and the genOccurs loop in that order, because each step reads
	 * what the previous one wrote. Finally it turns the collected conditions into strings.
	 */
	class _1 implements VelteraModule {
		private byte[] RETURN_CODE$0;
		private NumericVar RETURN_CODE;
		private byte[] TRANSACTION_STATUS$0;
		private PicX TRANSACTION_STATUS;
		private Throwable EXCEPTION_OBJECT;
		private ArrayList ALLNODES;
		private SAXBuilder W_SAXBUILDER;
		private Document W_DOCUMENT;
		private Element W_ELEMENT;
		private byte[] ELEMENT_TYPE$0 = Factory.getMem(128);
		private PicX ELEMENT_TYPE = Factory.getVarAlphanumPrv(ELEMENT_TYPE$0,0,128,false,null,null,null,"ELEMENT-TYPE",false,false);
		private byte[] W_INITIAL_LEVEL$0 = Factory.getMem(3);
		/**
		 * Index of the item the next genOccurs call starts from. It begins at 1 and is moved to
		 * the first item after each finished top-level group.
		 */
		private NumericVar W_INITIAL_LEVEL = Factory.getVarDisplayAcu(W_INITIAL_LEVEL$0,0,3,false,$13$,null,null,"W-INITIAL-LEVEL",false,3,0,false,false,false);
		private byte[] W_SUBSCRIPT$0 = Factory.getMem(50);
		/**
		 * Subscript given to each top-level genOccurs call; it starts blank and is blanked again
		 * before each later call.
		 */
		private PicX W_SUBSCRIPT = Factory.getVarAlphanum(W_SUBSCRIPT$0,0,50,false,$14$,null,null,"W-SUBSCRIPT",false,false);
		private byte[] W_NEXT_SIBLING$0 = Factory.getMem(9);
		private NumericVar W_NEXT_SIBLING = Factory.getVarDisplayAcu(W_NEXT_SIBLING$0,0,9,false,null,null,null,"W-NEXT-SIBLING",false,9,0,false,false,false);
		/**
		 * One-character operator for the compact condition string: * for and, + for or.
		 */
		private byte[] W_COND_AR$0 = Factory.getMem(1);
		private PicX W_COND_AR = Factory.getVarAlphanumPrv(W_COND_AR$0,0,1,false,null,null,null,"W-COND-AR",false,false);
		/**
		 * Z(8)9 edited condition number; once trimmed, it follows # in the compact string.
		 */
		private byte[] W_IND_ED$0 = Factory.getMem(9);
		private PicNumEdit W_IND_ED = Factory.getVarNumEdit(W_IND_ED$0,0,9,false,null,null,null,"W-IND-ED",false,"Z(8)9",false,'$');
		private byte[] W_IND$0 = Factory.getMem(9);
		private NumericVar W_IND = Factory.getVarDisplayAcu(W_IND$0,0,9,false,null,null,null,"W-IND",false,9,0,false,false,false);
		private byte[] W_REC_IND$0 = Factory.getMem(3);
		private NumericVar W_REC_IND = Factory.getVarDisplayAcu(W_REC_IND$0,0,3,false,null,null,null,"W-REC-IND",false,3,0,false,false,false);
		private byte[] W_IND2$0 = Factory.getMem(3);
		private NumericVar W_IND2 = Factory.getVarDisplayAcu(W_IND2$0,0,3,false,null,null,null,"W-IND2",false,3,0,false,false,false);
		private byte[] W_COND_PREV_LEVEL$0 = Factory.getMem(2);
		private NumericVar W_COND_PREV_LEVEL = Factory.getVarDisplayAcu(W_COND_PREV_LEVEL$0,0,2,false,null,null,null,"W-COND-PREV-LEVEL",false,2,0,false,false,false);
		/**
		 * Parentheses opened and not yet closed in the current record's condition string; whatever
		 * count is left is closed after the last condition.
		 */
		private byte[] W_OPEN_PAR$0 = Factory.getMem(2);
		private NumericVar W_OPEN_PAR = Factory.getVarDisplayAcu(W_OPEN_PAR$0,0,2,false,null,null,null,"W-OPEN-PAR",false,2,0,false,false,false);
		private byte[] W_REC_IND_FOUND$0 = Factory.getMem(1);
	private NumericVar W_REC_IND_FOUND = Factory.getVarDisplayAcu(W_REC_IND_FOUND$0,0,1,false,null,null,null,"W-REC-IND-FOUND",false,1,0,false,false,false);
	/**
	 * Number of the current record's conditions still without a field index. The item scan stops
	 * once it reaches zero and the record has been named.
	 */
	private byte[] W_COND_ITEM_IND_FOUND$0 = Factory.getMem(3);
	private NumericVar W_COND_ITEM_IND_FOUND = Factory.getVarDisplayAcu(W_COND_ITEM_IND_FOUND$0,0,3,false,null,null,null,"W-COND-ITEM-IND-FOUND",false,3,0,false,false,false);
	/**
	 * The root element's type attribute, compared with the expected format.
	 */
	private byte[] W_TABLE_TYPE$0 = Factory.getMem(5);
	private PicX W_TABLE_TYPE = Factory.getVarAlphanumPrv(W_TABLE_TYPE$0,0,5,false,null,null,null,"W-TABLE-TYPE",false,false);
	public String XML;
	public byte[] RESULT_XMLWALKER$0 = null;
	public PicX RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER$0,0,143929,false,null,null,null,"RESULT-XMLWALKER",false,false);
	/**
	 * Three-byte format the caller expects, read from the buffer; blank means idx. The root's type
	 * attribute must equal it.
	 */
	public PicX XML_EXPECTED_EFD_FORMAT = Factory.getVarAlphanum(RESULT_XMLWALKER,1,3,false,null,null,null,"XML-EXPECTED-EFD-FORMAT",false,false);
	public NumericVar XML_RETCODE = Factory.getVarDisplayAcu(RESULT_XMLWALKER,4,2,false,null,null,null,"XML-RETCODE",false,2,0,true,false,false);
	public PicX XML_RETMESSAGE = Factory.getVarAlphanum(RESULT_XMLWALKER,6,2000,false,null,null,null,"XML-RETMESSAGE",false,false);
	/**
	 * Record length limits, copied from the root's maxRecLen and minRecLen attributes when
	 * present.
	 */
	public NumericVar XML_MAXRECLEN = Factory.getVarDisplayAcu(RESULT_XMLWALKER,2006,8,false,null,null,null,"XML-MAXRECLEN",false,8,0,false,false,false);
	public NumericVar XML_MINRECLEN = Factory.getVarDisplayAcu(RESULT_XMLWALKER,2014,8,false,null,null,null,"XML-MINRECLEN",false,8,0,false,false,false);
	public NumericVar XML_ITEM_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER,2022,3,false,null,null,null,"XML-ITEM-IDX",false,3,0,false,false,false);
	private byte[] MAX_XML_ITEM_MAX$0 = Factory.getMem(4);
	private NumericVar MAX_XML_ITEM_MAX = Factory.getVarInt(MAX_XML_ITEM_MAX$0,0,4,false,null,null,null,"MAX-XML-ITEM-MAX",false,9,0,false,false,false);
	public PicX XML_ITEM = Factory.getVarAlphanum(RESULT_XMLWALKER,2063,343,false,null,new int[] {0},new int[] {0},"XML-ITEM",false,false);
	public NumericVar ITEM_LEVEL = Factory.getVarDisplayAcu(XML_ITEM,0,2,false,null,new int[] {0},new int[] {0},"ITEM-LEVEL",false,2,0,false,false,false);
	public NumericVar ITEM_ELEMENTARY;
	private byte[] MAX_XML_REC_DEF_MAX$0;
	private NumericVar MAX_XML_REC_DEF_MAX;
	public PicX XML_REC_DEF;
	public NumericVar XML_ITEM_OCC_IDX;
	private byte[] MAX_XML_ITEM_OCC_EXP_MAX$0;
	private NumericVar MAX_XML_ITEM_OCC_EXP_MAX;
	public PicX XML_ITEM_OCC_EXPANDED;
	public NumericVar ITEM_OE_LEVEL;
	public NumericVar ITEM_OE_CONDITION;
	public PicX ITEM_OE_NAME;
	public NumericVar XML_RECS_IDX;
	private byte[] MAX_XML_RECS$0;
	private NumericVar MAX_XML_RECS;
	public PicX XML_RECS;
	public PicX XML_REC_NAME;
	public NumericVar XML_REC_FIELD_IND;
	public NumericVar XML_REC_LEVEL_COND;
	public PicX XML_REC_COND_STRING;
	public PicX XML_REC_COND_STRING_AR;
	public NumericVar XML_REC_COND_IDX;
	private byte[] MAX_REC_CONDS$0;
	private NumericVar MAX_REC_CONDS;
	public PicX XML_REC_COND_OCC;
	public NumericVar XML_REC_COND_LEVEL;
	public PicX XML_REC_COND_LOGIC_OP;
	public PicX XML_REC_COND_FIELD;
	public PicX XML_REC_COND_ORIG_OP;
	public PicX XML_REC_COND_VALUE;
	public NumericVar XML_REC_COND_FIELD_IND;

		_1() {
			ITEM_LEVEL.setInDynamic(null);
			ITEM_ELEMENTARY = Factory.getVarDisplayAcu(XML_ITEM,2,1,false,null,new int[] {0},new int[] {0},"ITEM-ELEMENTARY",false,1,0,false,false,false);
			ITEM_ELEMENTARY.setInDynamic(null);
			XML_ITEM.setDynamic(MAX_XML_ITEM_MAX,0,false,null);
			MAX_XML_REC_DEF_MAX$0 = Factory.getMem(4);
			MAX_XML_REC_DEF_MAX = Factory.getVarInt(MAX_XML_REC_DEF_MAX$0,0,4,false,null,null,null,"MAX-XML-REC-DEF-MAX",false,9,0,false,false,false);
			XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER,143916,201,false,null,new int[] {0},new int[] {0},"XML-REC-DEF",false,false);
			XML_REC_DEF.setDynamic(MAX_XML_REC_DEF_MAX,0,false,null);
			// Receives the number of expanded entries once genOccurs is done; the condition pass
			// scans that many entries.
			XML_ITEM_OCC_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER,143916,9,false,null,null,null,"XML-ITEM-OCC-IDX",false,9,0,false,false,false);
			MAX_XML_ITEM_OCC_EXP_MAX$0 = Factory.getMem(4);
			MAX_XML_ITEM_OCC_EXP_MAX = Factory.getVarInt(MAX_XML_ITEM_OCC_EXP_MAX$0,0,4,false,null,null,null,"MAX-XML-ITEM-OCC-EXP-MAX",false,9,0,false,false,false);
			XML_ITEM_OCC_EXPANDED = Factory.getVarAlphanum(RESULT_XMLWALKER,143925,266,false,null,new int[] {0},new int[] {0},"XML-ITEM-OCC-EXPANDED",false,false);
			ITEM_OE_LEVEL = Factory.getVarDisplayAcu(XML_ITEM_OCC_EXPANDED,0,2,false,null,new int[] {0},new int[] {0},"ITEM-OE-LEVEL",false,2,0,false,false,false);
			ITEM_OE_LEVEL.setInDynamic(null);
			ITEM_OE_CONDITION = Factory.getVarDisplayAcu(XML_ITEM_OCC_EXPANDED,3,2,false,null,new int[] {0},new int[] {0},"ITEM-OE-CONDITION",false,2,0,false,false,false);
			ITEM_OE_CONDITION.setInDynamic(null);
			ITEM_OE_NAME = Factory.getVarAlphanum(XML_ITEM_OCC_EXPANDED,5,60,false,null,new int[] {0},new int[] {0},"ITEM-OE-NAME",false,false);
			ITEM_OE_NAME.setInDynamic(null);
			XML_ITEM_OCC_EXPANDED.setDynamic(MAX_XML_ITEM_OCC_EXP_MAX,0,false,null);
			XML_RECS_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER,143925,2,false,null,null,null,"XML-RECS-IDX",false,2,0,false,false,false);
			MAX_XML_RECS$0 = Factory.getMem(4);
			MAX_XML_RECS = Factory.getVarInt(MAX_XML_RECS$0,0,4,false,null,null,null,"MAX-XML-RECS",false,9,0,false,false,false);
			XML_RECS = Factory.getVarAlphanum(RESULT_XMLWALKER,143929,133,false,null,new int[] {0},new int[] {0},"XML-RECS",false,false);
			XML_REC_NAME = Factory.getVarAlphanum(XML_RECS,0,60,false,null,new int[] {0},new int[] {0},"XML-REC-NAME",false,false);
			XML_REC_NAME.setInDynamic(null);
			// Index of the expanded entry that names the record; XML_REC_LEVEL_COND is 1 when that
			// entry is top-level.
			XML_REC_FIELD_IND = Factory.getVarDisplayAcu(XML_RECS,120,9,false,null,new int[] {0},new int[] {0},"XML-REC-FIELD-IND",false,9,0,false,false,false);
			XML_REC_FIELD_IND.setInDynamic(null);
			XML_REC_LEVEL_COND = Factory.getVarDisplayAcu(XML_RECS,129,1,false,null,new int[] {0},new int[] {0},"XML-REC-LEVEL-COND",false,1,0,false,false,false);
			XML_REC_LEVEL_COND.setInDynamic(null);
			XML_REC_COND_STRING = Factory.getVarXAnyLength(XML_RECS,130,0,false,null,new int[] {0},new int[] {0},"XML-REC-COND-STRING",false,false);
			XML_REC_COND_STRING.setInDynamic(null);
			XML_REC_COND_STRING_AR = Factory.getVarXAnyLength(XML_RECS,130,0,false,null,new int[] {0},new int[] {0},"XML-REC-COND-STRING-AR",false,false);
			XML_REC_COND_STRING_AR.setInDynamic(null);
			XML_REC_COND_IDX = Factory.getVarDisplayAcu(XML_RECS,130,2,false,null,new int[] {0},new int[] {0},"XML-REC-COND-IDX",false,2,0,false,false,false);
			XML_REC_COND_IDX.setInDynamic(null);
			MAX_REC_CONDS$0 = Factory.getMem(4);
			MAX_REC_CONDS = Factory.getVarInt(MAX_REC_CONDS$0,0,4,false,null,null,null,"MAX-REC-CONDS",false,9,0,false,false,false);
			XML_REC_COND_OCC = Factory.getVarAlphanum(XML_RECS,133,139,false,null,new int[] {0,0},new int[] {0,0},"XML-REC-COND-OCC",false,false);
			XML_REC_COND_LEVEL = Factory.getVarDisplayAcu(XML_REC_COND_OCC,0,2,false,null,new int[] {0,0},new int[] {0,0},"XML-REC-COND-LEVEL",false,2,0,false,false,false);
			XML_REC_COND_LEVEL.setInDynamic(null);
			XML_REC_COND_LOGIC_OP = Factory.getVarAlphanum(XML_REC_COND_OCC,3,3,false,null,new int[] {0,0},new int[] {0,0},"XML-REC-COND-LOGIC-OP",false,false);
			XML_REC_COND_LOGIC_OP.setInDynamic(null);
			XML_REC_COND_FIELD = Factory.getVarAlphanum(XML_REC_COND_OCC,6,60,false,null,new int[] {0,0},new int[] {0,0},"XML-REC-COND-FIELD",false,false);
			XML_REC_COND_FIELD.setInDynamic(null);
			XML_REC_COND_ORIG_OP = Factory.getVarAlphanum(XML_REC_COND_OCC,68,2,false,null,new int[] {0,0},new int[] {0,0},"XML-REC-COND-ORIG-OP",false,false);
			XML_REC_COND_ORIG_OP.setInDynamic(null);
			XML_REC_COND_VALUE = Factory.getVarAlphanum(XML_REC_COND_OCC,70,30,false,null,new int[] {0,0},new int[] {0,0},"XML-REC-COND-VALUE",false,false);
			XML_REC_COND_VALUE.setInDynamic(null);
			// Index of the expanded entry each condition's field was matched to; it is 0 while
			// unmatched.
			XML_REC_COND_FIELD_IND = Factory.getVarDisplayAcu(XML_REC_COND_OCC,130,9,false,null,new int[] {0,0},new int[] {0,0},"XML-REC-COND-FIELD-IND",false,9,0,false,false,false);
			XML_REC_COND_FIELD_IND.setInDynamic(null);
			XML_REC_COND_OCC.setDynamic(MAX_REC_CONDS,0,false,null);
			XML_RECS.setDynamic(MAX_XML_RECS,0,false,null);
			RETURN_CODE$0 = Factory.getMem(8);
			RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0,0,8,false,COBFILEIOXMLwalker.$11$,null,null,"RETURN-CODE",false,18,0,true,false,false);
			TRANSACTION_STATUS$0 = Factory.getMem(2);
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
		}

		/**
		 * Main paragraph of parse. It sets up the expected format, parses the file, checks the
		 * root, runs the walk and the layout passes, and records errors in XML_RETCODE and
		 * XML_RETMESSAGE. It ends by throwing GobackException.
		 */
		private final int START_METHOD_1() throws GotoException {
			// The code starts at 0, so any negative value afterwards comes from this run.
			XML_RETCODE.setAllZero();
			// A blank expected format defaults to idx, and any other value is lower-cased. The
			// document's type attribute is compared as written.
			if (Factory.cmp(XML_EXPECTED_EFD_FORMAT.getMemory(),XML_EXPECTED_EFD_FORMAT.getOffset(),3,COBFILEIOXMLwalker.$14$.getMemory(),0,COBFILEIOXMLwalker.$14$.length()) <= 0) {
				Factory.cp(COBFILEIOXMLwalker.$31$.getMemory(),XML_EXPECTED_EFD_FORMAT.getMemory(),XML_EXPECTED_EFD_FORMAT.getOffset(),3);
			} else {
				Functions.lowerCase(XML_EXPECTED_EFD_FORMAT).moveTo(XML_EXPECTED_EFD_FORMAT);
			}
			try {
				ALLNODES = new ArrayList<>();
				W_SAXBUILDER = new SAXBuilder();
				// keep external entities from being resolved while parsing
				W_SAXBUILDER.setFeature("http://xml.org/sax/features/external-general-entities",false);
				W_SAXBUILDER.setFeature("http://xml.org/sax/features/external-parameter-entities",false);
				// XML is used as a file path. A parse failure ends in the JDOMException handler
				// with -1, and a read failure ends in the IOException handler with -2.
				W_DOCUMENT = W_SAXBUILDER.build(new File(XML));
				W_ELEMENT = W_DOCUMENT.getRootElement();
				ELEMENT_TYPE.set(W_ELEMENT.getName());
				// The root element must be named table; otherwise the run ends with code -2 and
				// the message Wrong EFD format.
				if (Factory.cmp(ELEMENT_TYPE.getMemory(),0,128,COBFILEIOXMLwalker.$36$.getMemory(),0,COBFILEIOXMLwalker.$36$.length()) != 0) {
					Factory.cp(COBFILEIOXMLwalker.$37$.getMemory(),XML_RETMESSAGE.getMemory(),XML_RETMESSAGE.getOffset(),2000);
					XML_RETCODE.set(-2L);
					throw GobackException.go;
				}
				if (W_ELEMENT.getAttributeValue("maxRecLen") != null) {
					XML_MAXRECLEN.set(W_ELEMENT.getAttributeValue("maxRecLen"));
				}
				if (W_ELEMENT.getAttributeValue("minRecLen") != null) {
					XML_MINRECLEN.set(W_ELEMENT.getAttributeValue("minRecLen"));
				}
				// The type is read into 5 bytes and compared with the 3-byte expected format; a
				// different type ends the run with code -2.
				W_TABLE_TYPE.defaultInitialize();
				if (W_ELEMENT.getAttributeValue("type") != null) {
					W_TABLE_TYPE.set(W_ELEMENT.getAttributeValue("type"));
				}
				if (Factory.cmp(W_TABLE_TYPE.getMemory(),0,5,XML_EXPECTED_EFD_FORMAT.getMemory(),XML_EXPECTED_EFD_FORMAT.getOffset(),3) != 0) {
					Factory.cp(COBFILEIOXMLwalker.$37$.getMemory(),XML_RETMESSAGE.getMemory(),XML_RETMESSAGE.getOffset(),2000);
					XML_RETCODE.set(-2L);
					throw GobackException.go;
				}
				// walk fills the field, key, record-definition and condition tables. A negative
				// code from it ends the run before the layout passes.
				COBFILEIOXMLwalker.this.walk(W_ELEMENT,ALLNODES,RESULT_XMLWALKER);
				if (XML_RETCODE.tolong() < COBFILEIOXMLwalker.$11$.theValue.lnUnscValue) {
					throw GobackException.go;
				}
				// findFillers starts at record definition 1 and covers that entry and its
				// descendants.
				COBFILEIOXMLwalker.this.findFillers(W_INITIAL_LEVEL,RESULT_XMLWALKER);
				// Elementary flags are recomputed from the item order before genOccurs reads them.
				CHECK_CHILDREN_MR();
				// Both running values shared by the genOccurs calls are reset before the first
				// call.
				COBFILEIOXMLwalker.this.IDX_OE.setZero();
				COBFILEIOXMLwalker.this.W_OFFSET.setZero();
				W_NEXT_SIBLING.set(1L);
				// expand the occurs of each top-level sibling in turn
				while (COBFILEIOXMLwalker.$13$.theValue.lnUnscValue != COBFILEIOXMLwalker.$11$.theValue.lnUnscValue) {
					// Each call expands one top-level group and sets W_NEXT_SIBLING to its last
					// item, and the next call starts after it. For example, a first group of items
					// 1 to 4 and a second of items 5 to 7 give calls at 1 and 5, and the loop ends
					// when 8 would pass XML_ITEM_IDX 7.
					COBFILEIOXMLwalker.this.genOccurs(W_INITIAL_LEVEL,W_SUBSCRIPT,W_NEXT_SIBLING,RESULT_XMLWALKER);
					if (W_NEXT_SIBLING.tolong() + COBFILEIOXMLwalker.$13$.theValue.lnUnscValue > XML_ITEM_IDX.tolong()) {
						break;
					}
					W_INITIAL_LEVEL.set(W_NEXT_SIBLING.tolong() + COBFILEIOXMLwalker.$13$.theValue.lnUnscValue,0,false,false);
					W_SUBSCRIPT.setSpace();
					// W_NEXT_SIBLING is zeroed before the next call, which sets it on either of
					// its exits.
					W_NEXT_SIBLING.setZero();
				}
				// The final entry count tells POST_PROCESS_CONDITIONS how many expanded entries to
				// scan.
				COBFILEIOXMLwalker.this.IDX_OE.moveTo(XML_ITEM_OCC_IDX);
			} catch (JDOMException e) {
				EXCEPTION_OBJECT = e;
				// The exception text is stored first and then rewritten with the prefix in front;
				// copy() keeps the original text while XML_RETMESSAGE is overwritten.
				XML_RETMESSAGE.set(e.getMessage());
				XML_RETMESSAGE.stringByte(new CobolVar[]{COBFILEIOXMLwalker.$46$,XML_RETMESSAGE.copy()},new CobolVar[]{null,null},new boolean[]{false,false},null,false);
				XML_RETCODE.set(-1L);
			} catch (IOException e) {
				EXCEPTION_OBJECT = e;
				XML_RETMESSAGE.set(e.getMessage());
				XML_RETMESSAGE.stringByte(new CobolVar[]{COBFILEIOXMLwalker.$47$,XML_RETMESSAGE.copy()},new CobolVar[]{null,null},new boolean[]{false,false},null,false);
				XML_RETCODE.set(-2L);
			}
			// Runs after a parse or I/O failure as well, since both handlers fall through to it.
			// The earlier GobackException exits skip it.
			POST_PROCESS_CONDITIONS();
			throw GobackException.go;
		}

// Marks each item as elementary unless the next item has a deeper level.
private final int CHECK_CHILDREN_MR() throws GotoException
{
W_REC_IND.set(1L);
W_IND.set(1L);
$13$.moveTo(W_IND);
// Item n is a group exactly when item n+1 is deeper, because walk appends a field's descendants
// right after it. The last item has no successor and is set elementary after the loop. For
// example, levels 0, 1, 1 give flags 0, 1, 1. These flags replace the ones PROCESS_FIELD set from
// the hidden attribute.
while (!(!((W_IND.theValue.lnUnscValue <= (XML_ITEM_IDX.tolong()) - $13$.theValue.lnUnscValue)))) {
if ((ITEM_LEVEL.at((int) W_IND.theValue.lnUnscValue)).tolong() == ($11$.theValue.lnUnscValue)) {
W_REC_IND.addToMe(1L);
}
if (((ITEM_LEVEL.at((int) (W_IND.theValue.lnUnscValue + $13$.theValue.lnUnscValue))).tolong() > (ITEM_LEVEL.at((int) W_IND.theValue.lnUnscValue)).tolong())) {
ITEM_ELEMENTARY.at((int) W_IND.theValue.lnUnscValue).setZero();
} else {
ITEM_ELEMENTARY.at((int) W_IND.theValue.lnUnscValue).set(1L);
}
W_IND.addToMe(1L);
}
ITEM_ELEMENTARY.at((int) XML_ITEM_IDX.tolong()).set(1L);
return 0;
}

// Links record conditions to their items and builds the condition strings.
private final int POST_PROCESS_CONDITIONS() throws GotoException
{
// When XML_RECS_IDX is below 2, no matching is done and record 1's field index is set to 1.
if (XML_RECS_IDX.tolong() < $48$.theValue.lnUnscValue) {
XML_REC_FIELD_IND.at(1).set(1L);
return 0;
}
$13$.moveTo(W_REC_IND);
while (!(!((W_REC_IND.theValue.lnUnscValue <= XML_RECS_IDX.tolong())))) {
// Each record is named by at most one expanded entry, the first that matches.
W_REC_IND_FOUND.defaultInitialize();
// The countdown of unresolved conditions is loaded once per record, and their field indexes start
// at zero.
(XML_REC_COND_IDX.at((int) W_REC_IND.theValue.lnUnscValue)).moveTo(W_COND_ITEM_IND_FOUND);
$13$.moveTo(W_IND2);
// All of the record's condition field indexes start at zero, so the matching below can tell bound
// conditions from unbound ones.
while (W_IND2.theValue.lnUnscValue <= (XML_REC_COND_IDX.at((int) W_REC_IND.theValue.lnUnscValue)).tolong()) {
XML_REC_COND_FIELD_IND.at(new int[] { (int) W_REC_IND.theValue.lnUnscValue, (int) W_IND2.theValue.lnUnscValue }).setZero();
W_IND2.addToMe(1L);
}
$13$.moveTo(W_IND);
while (!(!((W_IND.theValue.lnUnscValue <= XML_ITEM_OCC_IDX.tolong())))) {
// The first expanded entry whose ITEM_OE_CONDITION equals the record number names the record;
// XML_REC_LEVEL_COND is 1 when that entry is top-level.
if ((W_REC_IND_FOUND.theValue.lnUnscValue == $11$.theValue.lnUnscValue) && (((ITEM_OE_CONDITION.at((int) W_IND.theValue.lnUnscValue)).tolong() == W_REC_IND.theValue.lnUnscValue))) {
ITEM_OE_NAME.at((int) W_IND.theValue.lnUnscValue).moveTo(XML_REC_NAME.at((int) W_REC_IND.theValue.lnUnscValue));
W_IND.moveTo(XML_REC_FIELD_IND.at((int) W_REC_IND.theValue.lnUnscValue));
if ((ITEM_OE_LEVEL.at((int) W_IND.theValue.lnUnscValue)).tolong() == ($11$.theValue.lnUnscValue)) {
XML_REC_LEVEL_COND.at((int) W_REC_IND.theValue.lnUnscValue).set(1L);
} else {
XML_REC_LEVEL_COND.at((int) W_REC_IND.theValue.lnUnscValue).setZero();
}
W_REC_IND_FOUND.set(1L);
}
$13$.moveTo(W_IND2);
// Each unbound condition whose field name equals this entry's name is bound to the entry, and the
// countdown drops by one. A condition is therefore bound to the first matching entry.
while (!(!((W_IND2.theValue.lnUnscValue <= (XML_REC_COND_IDX.at((int) W_REC_IND.theValue.lnUnscValue)).tolong())))) {
// A condition whose field index is already set keeps it.
if (W_COND_ITEM_IND_FOUND.theValue.lnUnscValue > $11$.theValue.lnUnscValue && XML_REC_COND_FIELD_IND.at(new int[] { (int) W_REC_IND.theValue.lnUnscValue,
 (int) W_IND2.theValue.lnUnscValue }).tolong() == $11$.theValue.lnUnscValue && (ITEM_OE_NAME.at((int) W_IND.theValue.lnUnscValue)).compareTo(XML_REC_COND_FIELD.at(new int[] { (int) W_REC_IND.theValue.lnUnscValue,
 (int) W_IND2.theValue.lnUnscValue })) == 0) {
W_IND.moveTo(XML_REC_COND_FIELD_IND.at(new int[] { (int) W_REC_IND.theValue.lnUnscValue,
 (int) W_IND2.theValue.lnUnscValue }));
W_COND_ITEM_IND_FOUND.addToMe(-1L);
}
if (W_COND_ITEM_IND_FOUND.theValue.lnUnscValue == $11$.theValue.lnUnscValue) {
break;
}
W_IND2.addToMe(1L);
}
// Once the record is named and all its conditions are bound, the scan over entries stops early.
if ((W_REC_IND_FOUND.theValue.lnUnscValue == $13$.theValue.lnUnscValue) && (W_COND_ITEM_IND_FOUND.theValue.lnUnscValue == $11$.theValue.lnUnscValue)) {
break;
}
W_IND.addToMe(1L);
}
W_REC_IND.addToMe(1L);
}
$13$.moveTo(W_REC_IND);
while (!(!((W_REC_IND.theValue.lnUnscValue <= XML_RECS_IDX.tolong())))) {
int[] _tmp_idx_0 = {(int) W_REC_IND.theValue.lnUnscValue};
(XML_REC_COND_STRING).atNC(_tmp_idx_0);
// Both condition strings start empty for each record.
XML_REC_COND_STRING.atDefaultInitialize(_tmp_idx_0[0]);
W_OPEN_PAR.defaultInitialize();
int[] _tmp_idx_1 = {(int) W_REC_IND.theValue.lnUnscValue};
(XML_REC_COND_STRING_AR).atNC(_tmp_idx_1);
XML_REC_COND_STRING_AR.atDefaultInitialize(_tmp_idx_1[0]);
$13$.moveTo(W_IND);
while (!(!((W_IND.theValue.lnUnscValue <= (XML_REC_COND_IDX.at((int) W_REC_IND.theValue.lnUnscValue)).tolong())))) {
// The first condition is compared with a baseline of 1 when it is the record's only condition, and
// 2 otherwise. Later conditions compare with the previous condition's level.
if (W_IND.theValue.lnUnscValue == $13$.theValue.lnUnscValue) {
if ((XML_REC_COND_IDX.at((int) W_REC_IND.theValue.lnUnscValue)).tolong() == ($13$.theValue.lnUnscValue)) {
W_COND_PREV_LEVEL.set(1L);
} else {
W_COND_PREV_LEVEL.set(2L);
}
} else {
(XML_REC_COND_LEVEL.at(new int[] { (int) W_REC_IND.theValue.lnUnscValue,
 (int) (W_IND.theValue.lnUnscValue - $13$.theValue.lnUnscValue) })).moveTo(W_COND_PREV_LEVEL);
}
// Each level step up opens one parenthesis in both strings; for example, a rise from level 2 to 4
// adds two.
if ((XML_REC_COND_LEVEL.at(new int[] { (int) W_REC_IND.theValue.lnUnscValue,
 (int) W_IND.theValue.lnUnscValue })).tolong() > W_COND_PREV_LEVEL.theValue.lnUnscValue) {
W_COND_PREV_LEVEL.moveTo(W_IND2);
while (!((W_IND2.theValue.lnUnscValue) == (XML_REC_COND_LEVEL.at(new int[] { (int) W_REC_IND.theValue.lnUnscValue,
 (int) W_IND.theValue.lnUnscValue })).tolong())) {
W_OPEN_PAR.addToMe(1L);
XML_REC_COND_STRING.at((int) W_REC_IND.theValue.lnUnscValue).stringByte(new CobolVar[] {XML_REC_COND_STRING.at((int) W_REC_IND.theValue.lnUnscValue),
 $49$
}, new CobolVar[] {null,
 null
}, new boolean[] {false,
 false
}, null, false);
XML_REC_COND_STRING_AR.at((int) W_REC_IND.theValue.lnUnscValue).stringByte(new CobolVar[] {XML_REC_COND_STRING_AR.at((int) W_REC_IND.theValue.lnUnscValue),
 $49$
}, new CobolVar[] {null,
 null
}, new boolean[] {false,
 false
}, null, false);
W_IND2.addToMe(1L);
}
}
// Field, operator and value are appended with a space between them.
XML_REC_COND_STRING.at((int) W_REC_IND.theValue.lnUnscValue).stringByte(new CobolVar[] {XML_REC_COND_STRING.at((int) W_REC_IND.theValue.lnUnscValue),
 XML_REC_COND_FIELD.at(new int[] { (int) W_REC_IND.theValue.lnUnscValue,
 (int) W_IND.theValue.lnUnscValue }),
 $50$,
 XML_REC_COND_ORIG_OP.at(new int[] { (int) W_REC_IND.theValue.lnUnscValue,
 (int) W_IND.theValue.lnUnscValue }),
 $50$,
 XML_REC_COND_VALUE.at(new int[] { (int) W_REC_IND.theValue.lnUnscValue,
 (int) W_IND.theValue.lnUnscValue })
}, new CobolVar[] {null,
 $14$,
 null,
 $14$,
 null,
 $14$
}, new boolean[] {false,
 true,
 false,
 true,
 false,
 true
}, null, false);
// The compact string names the condition by its number, such as #3.
W_IND.moveTo(W_IND_ED);
XML_REC_COND_STRING_AR.at((int) W_REC_IND.theValue.lnUnscValue).stringByte(new CobolVar[] {XML_REC_COND_STRING_AR.at((int) W_REC_IND.theValue.lnUnscValue),
 $51$,
 Functions.trim(W_IND_ED)
}, new CobolVar[] {null,
 null,
 null
}, new boolean[] {false,
 false,
 false
}, null, false);
// When the next condition is shallower, one parenthesis closes per level step down, balancing
// those opened on the way up.
if (W_IND.theValue.lnUnscValue < (XML_REC_COND_IDX.at((int) W_REC_IND.theValue.lnUnscValue)).tolong() && (XML_REC_COND_LEVEL.at(new int[] { (int) W_REC_IND.theValue.lnUnscValue,
 (int) W_IND.theValue.lnUnscValue })).tolong() > (XML_REC_COND_LEVEL.at(new int[] { (int) W_REC_IND.theValue.lnUnscValue,
 (int) (W_IND.theValue.lnUnscValue + $13$.theValue.lnUnscValue) })).tolong()) {
(XML_REC_COND_LEVEL.at(new int[] { (int) W_REC_IND.theValue.lnUnscValue,
 (int) W_IND.theValue.lnUnscValue })).moveTo(W_IND2);
while (!((W_IND2.theValue.lnUnscValue) == (XML_REC_COND_LEVEL.at(new int[] { (int) W_REC_IND.theValue.lnUnscValue,
 (int) (W_IND.theValue.lnUnscValue + $13$.theValue.lnUnscValue) })).tolong())) {
W_OPEN_PAR.addToMe(-1L);
XML_REC_COND_STRING.at((int) W_REC_IND.theValue.lnUnscValue).stringByte(new CobolVar[] {XML_REC_COND_STRING.at((int) W_REC_IND.theValue.lnUnscValue),
 $52$
}, new CobolVar[] {null,
 null
}, new boolean[] {false,
 false
}, null, false);
XML_REC_COND_STRING_AR.at((int) W_REC_IND.theValue.lnUnscValue).stringByte(new CobolVar[] {XML_REC_COND_STRING_AR.at((int) W_REC_IND.theValue.lnUnscValue),
 $52$
}, new CobolVar[] {null,
 null
}, new boolean[] {false,
 false
}, null, false);
W_IND2.addToMe(-1L);
}
}
// The operator set by a following and/or element is appended between spaces; a blank operator adds
// only the spaces.
XML_REC_COND_STRING.at((int) W_REC_IND.theValue.lnUnscValue).stringByte(new CobolVar[] {XML_REC_COND_STRING.at((int) W_REC_IND.theValue.lnUnscValue),
 $50$,
 XML_REC_COND_LOGIC_OP.at(new int[] { (int) W_REC_IND.theValue.lnUnscValue,
 (int) W_IND.theValue.lnUnscValue }),
 $50$
}, new CobolVar[] {null,
 null,
 $14$,
 null
}, new boolean[] {false,
 false,
 true,
 false
}, null, false);
// In the compact string, and becomes * and or becomes +. A blank operator stays blank, and any
// other operator is also written as +.
if ((Functions.lowerCase(XML_REC_COND_LOGIC_OP.at(new int[] { (int) W_REC_IND.theValue.lnUnscValue,
 (int) W_IND.theValue.lnUnscValue }))).compareTo($53$) == 0) {
Factory.cp($54$.getMemory(), W_COND_AR.getMemory(), 0);
} else if ((Functions.lowerCase(XML_REC_COND_LOGIC_OP.at(new int[] { (int) W_REC_IND.theValue.lnUnscValue,
 (int) W_IND.theValue.lnUnscValue }))).compareTo($55$) == 0) {
Factory.cp($56$.getMemory(), W_COND_AR.getMemory(), 0);
} else if ((Functions.lowerCase(XML_REC_COND_LOGIC_OP.at(new int[] { (int) W_REC_IND.theValue.lnUnscValue,
 (int) W_IND.theValue.lnUnscValue }))).compareTo($14$) == 0) {
W_COND_AR.setSpace();
} else {
Factory.cp($56$.getMemory(), W_COND_AR.getMemory(), 0);
}
XML_REC_COND_STRING_AR.at((int) W_REC_IND.theValue.lnUnscValue).stringByte(new CobolVar[] {XML_REC_COND_STRING_AR.at((int) W_REC_IND.theValue.lnUnscValue),
 $50$,
 W_COND_AR,
 $50$
}, new CobolVar[] {null,
 null,
 $14$,
 null
}, new boolean[] {false,
 false,
 true,
 false
}, null, false);
W_IND.addToMe(1L);
}
// Parentheses still open after the last condition are closed here. For example, levels 2, 3 and 3
// open one parenthesis before the second condition, no later step down closes it, and so this loop
// closes it.
for (long n=W_OPEN_PAR.num().longValue(); n>0; n--) {
XML_REC_COND_STRING.at((int) W_REC_IND.theValue.lnUnscValue).stringByte(new CobolVar[] {XML_REC_COND_STRING.at((int) W_REC_IND.theValue.lnUnscValue),
 $52$
}, new CobolVar[] {$14$,
 null
}, new boolean[] {true,
 false
}, null, false);
XML_REC_COND_STRING_AR.at((int) W_REC_IND.theValue.lnUnscValue).stringByte(new CobolVar[] {XML_REC_COND_STRING_AR.at((int) W_REC_IND.theValue.lnUnscValue),
 $52$
}, new CobolVar[] {$14$,
 null
}, new boolean[] {true,
 false
}, null, false);
}
W_REC_IND.addToMe(1L);
}
return 0;
}

		/**
		 * Runs a paragraph range for the module interface and discards anything thrown by it.
		 */
		@Override
		public void perform(int from, int through)
		{
			try{
				methodPerform(from,through);
			}catch(Throwable t){}
		}
		
		// Runs the paragraphs from par_num on, stopping after callerParagraph.
		private final void methodPerform(int par_num, int callerParagraph)
		{
			while (true){
				try {
					switch (par_num) {
						case 1:
							// parse passes 3 as the last paragraph, but START_METHOD_1 ends by
							// throwing GobackException. CHECK_CHILDREN_MR and
							// POST_PROCESS_CONDITIONS therefore run as direct calls from it rather
							// than by falling through here.
							if ((par_num = START_METHOD_1()) > 0) continue;
							if (callerParagraph == 1) return;
						case 2:
							if ((par_num = CHECK_CHILDREN_MR()) > 0) continue;
							if (callerParagraph == 2) return;
						case 3:
							if ((par_num = POST_PROCESS_CONDITIONS()) > 0) continue;
							if (callerParagraph == 3) return;
							break;
					}
					
					throw new StopRunException(RETURN_CODE.toint());
				} catch (GotoException ge) {
					par_num = ge.parNum;
				} catch (ExitSectionException ue) {
					return;
				}
			}
		}
} // end class _1

}
