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
 * Entry points for the walker. Each public method builds a fresh working-storage module, so no
 * per-call state carries over between calls. Only IDX-OE and W-OFFSET live on this object and
 * persist across calls on the same instance.
 */
public class COBFILEIOXMLwalker implements VelteraClass {
public static final String[] $comp_flags$= {"COBFILEIOXMLwalker", "-oe", "-b", 
"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/utility/ide-copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/utility/cobfileio", 
"-jc", "-cghv", "-g", "-rw=parse,xml", "-jj"};
static {
  // Swallowing NoSuchMethodError lets the class still load on a runtime that lacks
  // checkCompileFlags. The flag check is then simply skipped.
  try { Factory.checkCompileFlags($comp_flags$); } catch(NoSuchMethodError __nsme) { }
}
public int velteraVersion() {return 1145;} // compiler version
public int velteraRequired() {return 1142;} // min runtime version required
public void finalize() {
}
static final NumericLiteralAll $30$= Factory.getFigurativeZero(false);
/**
 * Nine-digit unsigned display field, initialised to zero. It is held at object level, so its value
 * survives from one entry-point call to the next.
 */
private byte[] IDX_OE$0= Factory.getMem(9);
private NumericVar IDX_OE= Factory.getVarDisplayAcu(IDX_OE$0,0,9,false,COBFILEIOXMLwalker.$11$,null,null,"IDX-OE",false,9,0,false,false,false);
/**
 * Object-level like IDX-OE, so a running offset here is kept between calls. Any caller relying on
 * a fresh value must reset it first.
 */
private byte[] W_OFFSET$0= Factory.getMem(9);
private NumericVar W_OFFSET= Factory.getVarDisplayAcu(W_OFFSET$0,0,9,false,null,null,null,"W-OFFSET",false,9,0,false,false,false);
static final PicX $46$= Factory.getStrLiteral(
"JDOM Exception while parsing XML. ");
static final PicX $51$= Factory.getStrLiteral("#");
static final PicX $74$= Factory.getStrLiteral("simple_condition");
static final PicX $83$= Factory.getStrLiteral("eq");
static final PicX $82$= Factory.getStrLiteral("<");
static final PicX $86$= Factory.getStrLiteral("!=");
static final PicX $57$= Factory.getStrLiteral("[]");
static final PicX $127$= Factory.getStrLiteral("National");
static final PicX $136$= Factory.getStrLiteral("COMP-6");
static final PicX $71$= Factory.getStrLiteral("field");
static final PicX $9$= Factory.getStrLiteral("java.lang.String");
static final PicX $114$= Factory.getStrLiteral("JString");
static final PicX $62$= Factory.getStrLiteral("[][][][][][]");
static final PicX $49$= Factory.getStrLiteral("(");
/**
 * Six is the same bound as the six ITEM-OCCURS-X counts and the longest bracket literal, which has
 * six "[]" pairs.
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
 * Listed in the same order as the upper-case alphabet, so position n in one matches position n in
 * the other.
 */
static final PicX $107$= Factory.getStrLiteral("abcdefghijklmnopqrstuvwxyz");
static final PicX $47$= Factory.getStrLiteral(
"I-O Error while parsing XML. ");
static final PicX $144$= Factory.getStrLiteral("COMP");
static final PicX $70$= Factory.getStrLiteral("occurs");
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
 * RESULT-XMLWALKER is linked, not copied, so every write lands directly in the caller's buffer.
 * GOBACK surfaces as GobackException and counts as a normal return.
 */
public void parse(String XML,PicX RESULT_XMLWALKER){
  _1 module= new _1();
  module.XML=XML;
  module.RESULT_XMLWALKER.link(RESULT_XMLWALKER);
  try {  module.methodPerform(1,3);
  } catch(GobackException __ge) { }
}
/**
 * Same pattern as parse. The node and list are passed as Java references, and the result buffer is
 * shared with the caller through link.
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
 * PARENT-LEVEL-POS is linked, so the module reads and writes the caller's three-digit field in
 * place.
 */
public void findFillers(NumericVar PARENT_LEVEL_POS,PicX RESULT_XMLWALKER){
  _3 module= new _3();
  module.PARENT_LEVEL_POS.link(PARENT_LEVEL_POS);
  module.RESULT_XMLWALKER.link(RESULT_XMLWALKER);
  try {  module.methodPerform(1,1);
  } catch(GobackException __ge) { }
}
/**
 * All four arguments are linked. Any change the module makes to NEXT-SIBLING or PRIOR-SUBSCRIPT is
 * visible to the caller after return.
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
 * Working storage for genOccurs. A new instance is made per call, so every W- field starts at its
 * initial value each time.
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
  private byte[] W_OCC_IDX_E$0= Factory.getMem(9);
  /**
   * The Z(8)9 picture suppresses leading zeros but always keeps the last digit. For example, 42
   * becomes seven spaces followed by "42", and 0 becomes eight spaces followed by "0".
   */
  private PicNumEdit W_OCC_IDX_E= Factory.getVarNumEdit(W_OCC_IDX_E$0,0,9,false,null,null,null,"W-OCC-IDX-E",false,"Z(8)9",false,'$');
  private byte[] W_OCCURS_X$0= Factory.getMem(5);
  private NumericVar W_OCCURS_X= Factory.getVarDisplayAcu(W_OCCURS_X$0,0,5,false,null,null,null,"W-OCCURS-X",false,5,0,false,false,false);
  private byte[] W_NEXT_SIBLING$0= Factory.getMem(9);
  private NumericVar W_NEXT_SIBLING= Factory.getVarDisplayAcu(W_NEXT_SIBLING$0,0,9,false,null,null,null,"W-NEXT-SIBLING",false,9,0,false,false,false);
  /**
   * Same 50-byte size as PRIOR-SUBSCRIPT, so moving one into the other neither truncates nor pads.
   */
  private byte[] W_SUBSCRIPT$0= Factory.getMem(50);
  private PicX W_SUBSCRIPT= Factory.getVarAlphanum(W_SUBSCRIPT$0,0,50,false,null,null,null,"W-SUBSCRIPT",false,false);
  private byte[] W_OFFSET_SAVE$0= Factory.getMem(9);
  private NumericVar W_OFFSET_SAVE= Factory.getVarDisplayAcu(W_OFFSET_SAVE$0,0,9,false,null,null,null,"W-OFFSET-SAVE",false,9,0,false,false,false);
  private byte[] W_ITEM_REDEF_IDX$0= Factory.getMem(5);
  private NumericVar W_ITEM_REDEF_IDX= Factory.getVarDisplayAcu(W_ITEM_REDEF_IDX$0,0,5,false,null,null,null,"W-ITEM-REDEF-IDX",false,5,0,false,false,false);
  /**
   * Thirty bytes hold exactly six 5-digit counts, so each dimension is limited to 99999.
   */
  private byte[] ITEM_OCCURS_R$0= Factory.getMem(30);
  private PicX ITEM_OCCURS_R= Factory.getVarAlphanum(ITEM_OCCURS_R$0,0,30,false,null,null,null,"ITEM-OCCURS-R",false,false);
  // six 5-digit occurs counts laid over ITEM-OCCURS-R
  private NumericVar ITEM_OCCURS_X= Factory.getVarDisplayAcu(ITEM_OCCURS_R,0,5,false,null,new int[]{5},new int[]{6},"ITEM-OCCURS-X",false,5,0,false,false,false);
  /**
   * These fields have no storage of their own until the public wrapper links the caller's item.
   * They must not be used before that link.
   */
  public byte[] PARENT_LEVEL_POS$0= null;
  public NumericVar PARENT_LEVEL_POS= Factory.getVarDisplayAcu(PARENT_LEVEL_POS$0,0,3,false,null,null,null,"PARENT-LEVEL-POS",false,3,0,false,false,false);
  public byte[] PRIOR_SUBSCRIPT$0= null;
  public PicX PRIOR_SUBSCRIPT= Factory.getVarAlphanum(PRIOR_SUBSCRIPT$0,0,50,false,null,null,null,"PRIOR-SUBSCRIPT",false,false);
  public byte[] NEXT_SIBLING$0= null;
  public NumericVar NEXT_SIBLING= Factory.getVarDisplayAcu(NEXT_SIBLING$0,0,9,false,null,null,null,"NEXT-SIBLING",false,9,0,false,false,false);
  /**
   * The 143929-byte length and every offset below must match the caller's record layout exactly.
   * Otherwise the fields read the wrong bytes.
   */
  public byte[] RESULT_XMLWALKER$0= null;
  public PicX RESULT_XMLWALKER= Factory.getVarAlphanum(RESULT_XMLWALKER$0,0,143929,false,null,null,null,"RESULT-XMLWALKER",false,false);
  /**
   * Three digits means at most 999 item entries can be counted here.
   */
  public NumericVar XML_ITEM_IDX= Factory.getVarDisplayAcu(RESULT_XMLWALKER,2022,3,false,null,null,null,"XML-ITEM-IDX",false,3,0,false,false,false);
  /**
   * Single digit at offset 2062. It sits immediately before the item table.
   */
  public NumericVar XML_WITH_REDEFINES= Factory.getVarDisplayAcu(RESULT_XMLWALKER,2062,1,false,null,null,null,"XML-WITH-REDEFINES",false,1,0,false,false,false);
  private byte[] MAX_XML_ITEM_MAX$0= Factory.getMem(4);
  private NumericVar MAX_XML_ITEM_MAX= Factory.getVarInt(MAX_XML_ITEM_MAX$0,0,4,false,null,null,null,"MAX-XML-ITEM-MAX",false,9,0,false,false,false);
  /**
   * The table starts at offset 2063, right after XML-WITH-REDEFINES (2062 + 1), and each entry is
   * 343 bytes long.
   */
  public PicX XML_ITEM= Factory.getVarAlphanum(RESULT_XMLWALKER,2063,343,false,null,new int[]{0},new int[]{0},"XML-ITEM",false,false);
  /**
   * The first two bytes of each XML-ITEM entry, so levels range from 0 to 99.
   */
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
}
}
