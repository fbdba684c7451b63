package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class efdParser implements  VelteraClass {
private byte[] RESULT_XMLWALKER_MEM;
private PicX RESULT_XMLWALKER;
private NumericVar XML_ITEM_IDX;
private NumericVar XML_CONDITION_COUNT;
private NumericVar XML_IN_KEY;
private NumericVar XML_LEVEL;
private NumericVar XML_OCCURS_LEVEL;
private NumericVar XML_OCCURS_NUMBER_1;
private NumericVar XML_OCCURS_NUMBER_2;
private NumericVar XML_OCCURS_NUMBER_3;
private PicX XML_ITEM;
private NumericVar ITEM_LEVEL;
private NumericVar ITEM_ELEMENTARY;
private PicX ITEM_NAME;
private PicX ITEM_CHILD_NAME;
private PicX ITEM_PARENT_NAME;
private PicX ITEM_JNAME;
private NumericVar ITEM_OFFSET;
private PicX ITEM_TYPE;
private PicX ITEM_JTYPE;
private NumericVar ITEM_SIZE;
private NumericVar ITEM_DIGITS;
private NumericVar ITEM_SCALE;
private PicX ITEM_DBTYPE;
private PicX ITEM_FORMAT;
private NumericVar ITEM_CONDITION;
private PicX ITEM_MAXVALUE;
private NumericVar ITEM_OCCURS_DIM;
private NumericVar ITEM_OCCURS_1;
private NumericVar ITEM_OCCURS_2;
private NumericVar ITEM_OCCURS_3;
private NumericVar XML_KEY_COUNT;
private NumericVar XML_SEGMENT_COUNT;
private NumericVar XML_KEY_IDX;
private PicX XML_KEY_G_DUPLICATE;
private NumericVar XML_KEY_G_SEGMENTS;
private PicX XML_KEY;
private NumericVar XML_KEY_OFFSET;
private NumericVar XML_KEY_SIZE;
private PicX XML_KEY_NAME;
private PicX XML_KEY_DUPLICATE;
private NumericVar XML_SEGMENTS;
private PicX XML_SEGMENT_NAME;
private NumericVar XML_ARRAY_CLASS_IDX;
private PicX XML_ARRAY_CLASS_CBLNAME;
private PicX XML_ARRAY_CLASS;
private NumericVar XML_REC_DEF_LAST_OCCURS;
private NumericVar XML_REC_DEF_IDX;
private NumericVar XML_REC_DEF_COUNT;
private PicX XML_REC_DEF;
private NumericVar XML_RD_LEVEL;
private PicX XML_RD_NAME;
private PicX XML_RD_PIC;
private NumericVar XML_RD_OCCURS;
private NumericVar XML_RD_OCCURS_SIZE;
private NumericVar XML_RD_ORIGINAL_SIZE;
private NumericVar XML_RD_ORIGINAL_OFFSET;
private NumericVar XML_RD_PRIOR_FILLER_SIZE;
private PicX BUF_FIELD_TYPE;
private PicX BUF_CONDITION_TYPE;
static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L, 1, 0, false);
static final PicX BRACKETS_3_DIM = Factory.getStrLiteral("[][][]");
static final PicX BRACKETS_2_DIM = Factory.getStrLiteral("[][]");
static final PicX BRACKETS_1_DIM = Factory.getStrLiteral("[]");

/**
 * This section keeps its own working storage, in fields ending in _MEM, separate from the shared
 * walker buffer. Values held in these fields are not part of RESULT-XMLWALKER.
 */
class WalkNodesSection implements VelteraModule{
private byte[] RETURN_CODE_MEM;
private NumericVar RETURN_CODE;
private byte[] TRANSACTION_STATUS_MEM;
private PicX TRANSACTION_STATUS;
private PicX SIZE_EDITED_STR=Factory.getVarAlphanum(SIZE_EDITED_NUM,0,6,
	false,null,null,null,"SIZE-EDITED-STR",false,false
	);
private byte[] SIGN_STR_MEM;
private PicX SIGN_STR;
private byte[] COMP_STR_MEM;
private PicX COMP_STR;
private byte[] SCALE_STR_MEM;
private PicX SCALE_STR;
private byte[] DECIMALS_STR_MEM;
private PicX DECIMALS_STR;
private byte[] INT_DIGITS_MEM;
private NumericVar INT_DIGITS;
private byte[] INTEGER_STR_MEM;
private PicX INTEGER_STR;
private byte[] TMP_NEXT_OFFSET_MEM;
private NumericVar TMP_NEXT_OFFSET;
private byte[] TMP_PRIOR_SIZE_MEM;
private NumericVar TMP_PRIOR_SIZE;
private byte[] ARRAY_BRACKETS_VALUES_MEM;
private PicX ARRAY_BRACKETS_VALUES;
private PicX ARRAY_BRACKETS_PART_1;
private PicX ARRAY_BRACKETS_PART_2;
private PicX ARRAY_BRACKETS_PART_3;
private PicX ARRAY_BRACKETS;
private PicX ARRAY_BRACKET;
private byte[] SPLIT_NAME_MEM;
private PicX SPLIT_NAME;
private PicX NAME_CHILD;
private PicX NAME_OF;

	WalkNodesSection(){
// SIZE-EDITED-STR is a 6-byte view over existing storage rather than its own allocation, so a
// write to it also changes the underlying numeric value.
SIZE_EDITED_STR.setAsRedefines();
SIGN_STR_MEM=Factory.getMem(1);
SIGN_STR=Factory.getVarAlphanumPrv(SIGN_STR_MEM,0,
	1,false,null,null,null,"SIGN-STR",false,false
	);
COMP_STR_MEM=Factory.getMem(30);
COMP_STR=Factory.getVarAlphanumPrv(COMP_STR_MEM,0,
	30,false,null,null,null,"COMP-STR",false,false
	);
SCALE_STR_MEM=Factory.getMem(15);
SCALE_STR=Factory.getVarAlphanum(SCALE_STR_MEM,0,
	15,false,null,null,null,"SCALE-STR",false,false
	);
DECIMALS_STR_MEM=Factory.getMem(15);
DECIMALS_STR=Factory.getVarAlphanumPrv(DECIMALS_STR_MEM,0,
	15,false,null,null,null,"DECIMALS-STR",false,false
	);
// Two digits hold integer-part counts from 0 to 99. ITEM-DIGITS has the same width.
INT_DIGITS_MEM=Factory.getMem(2);
INT_DIGITS=Factory.getVarDisplayAcu(INT_DIGITS_MEM,0,
	2,false,null,null,null,"INT-DIGITS",false,
	2,0,false,false,false
	);
INTEGER_STR_MEM=Factory.getMem(15);
INTEGER_STR=Factory.getVarAlphanum(INTEGER_STR_MEM,0,
	15,false,null,null,null,"INTEGER-STR",false,false
	);
// Signed, unlike the unsigned item offsets, so an intermediate offset calculation can go below
// zero without losing the sign.
TMP_NEXT_OFFSET_MEM=Factory.getMem(6);
TMP_NEXT_OFFSET=Factory.getVarDisplayAcu(TMP_NEXT_OFFSET_MEM,0,
	6,false,null,null,null,"TMP-NEXT-OFFSET",false,
	6,0,true,false,false
	);
// Signed for the same reason as TMP-NEXT-OFFSET. It lines up with the signed
// XML-RD-PRIOR-FILLER-SIZE.
TMP_PRIOR_SIZE_MEM=Factory.getMem(6);
TMP_PRIOR_SIZE=Factory.getVarDisplayAcu(TMP_PRIOR_SIZE_MEM,0,
	6,false,null,null,null,"TMP-PRIOR-SIZE",false,
	6,0,true,false,false
	);
// Eighteen bytes, split into three 6-byte slots that are initialised to "[]", "[][]" and "[][][]".
ARRAY_BRACKETS_VALUES_MEM=Factory.getMem(18);
ARRAY_BRACKETS_VALUES=Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES_MEM,0,
	18,false,null,null,null,"ARRAY-BRACKETS-VALUES",false,false
	);
// The slot width of 6 is the length of the longest suffix, "[][][]". Shorter suffixes are padded
// with spaces.
ARRAY_BRACKETS_PART_1=Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES,0,
	6,false,efdParser.BRACKETS_1_DIM,null,null,null,false,false
	);
ARRAY_BRACKETS_PART_2=Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES,6,
	6,false,efdParser.BRACKETS_2_DIM,null,null,null,false,false
	);
ARRAY_BRACKETS_PART_3=Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES,12,
	6,false,efdParser.BRACKETS_3_DIM,null,null,null,false,false
	);
// The same 18 bytes are viewed again as a whole, so that ARRAY-BRACKET can index into them.
ARRAY_BRACKETS=Factory.getVarAlphanum(ARRAY_BRACKETS_VALUES,0,
	18,false,null,null,null,"ARRAY-BRACKETS",false,false
	);
// Redefining rather than allocating means the table reads the bracket values set just above. The
// initial values must therefore be assigned before any read through ARRAY-BRACKET.
ARRAY_BRACKETS.setAsRedefines();
// table of 3 bracket suffixes, one per array dimension
ARRAY_BRACKET=Factory.getVarAlphanum(ARRAY_BRACKETS,0,
	6,false,null,new int[]{6},new int[]{3},"ARRAY-BRACKET",false,false
	);
// 68 bytes = child name 32 + parent name 32 + the 4-byte connector, matching the 32-byte
// ITEM-CHILD-NAME and ITEM-PARENT-NAME fields.
SPLIT_NAME_MEM=Factory.getMem(68);
SPLIT_NAME=Factory.getVarAlphanum(SPLIT_NAME_MEM,0,
	68,false,null,null,null,"SPLIT-NAME",false,false
	);
NAME_CHILD=Factory.getVarAlphanum(SPLIT_NAME,0,
	32,false,null,null,null,"NAME-CHILD",false,false
	);
NAME_PARENT=Factory.getVarAlphanum(SPLIT_NAME,32,
	32,false,null,null,null,"NAME-PARENT",false,false
	);
NAME_OF=Factory.getVarAlphanum(SPLIT_NAME,64,
	4,false,null,null,null,"NAME-OF",false,false
	);
RESULT_XMLWALKER_MEM=null;
// Every XML-* and ITEM-* field below is a view at a fixed byte offset into this single 338413-byte
// area. Changing any field size shifts the offsets of every field after it.
RESULT_XMLWALKER=Factory.getVarAlphanum(RESULT_XMLWALKER_MEM,0,
	338413,false,null,null,null,"RESULT-XMLWALKER",false,false
	);
// The offsets from 58 to 89 are the scalar counters and the walk state that come before the item
// table. Their sizes must stay in step with the start of XML-ITEM at 89.
XML_ITEM_IDX=Factory.getVarDisplayAcu(RESULT_XMLWALKER,58,
	3,false,null,null,null,"XML-ITEM-IDX",false,
	3,0,false,false,false
	);
XML_CONDITION_COUNT=Factory.getVarDisplayAcu(RESULT_XMLWALKER,64,
	3,false,null,null,null,"XML-CONDITION-COUNT",false,
	3,0,false,false,false
	);
XML_IN_KEY=Factory.getVarDisplayAcu(RESULT_XMLWALKER,70,
	1,false,null,null,null,"XML-IN-KEY",false,
	1,0,false,false,false
	);
XML_LEVEL=Factory.getVarDisplayAcu(RESULT_XMLWALKER,71,
	2,false,null,null,null,"XML-LEVEL",false,
	2,0,false,false,false
	);
XML_OCCURS_LEVEL=Factory.getVarDisplayAcu(RESULT_XMLWALKER,73,
	1,false,null,null,null,"XML-OCCURS-LEVEL",false,
	1,0,false,false,false
	);
// Three occurrence counters, one per array dimension, so nesting is limited to three levels,
// matching ITEM-OCCURS-1..3 and the three bracket suffixes.
XML_OCCURS_NUMBER_1=Factory.getVarDisplayAcu(RESULT_XMLWALKER,74,
	5,false,null,null,null,"XML-OCCURS-NUMBER-1",false,
	5,0,false,false,false
	);
XML_OCCURS_NUMBER_2=Factory.getVarDisplayAcu(RESULT_XMLWALKER,79,
	5,false,null,null,null,"XML-OCCURS-NUMBER-2",false,
	5,0,false,false,false
	);
XML_OCCURS_NUMBER_3=Factory.getVarDisplayAcu(RESULT_XMLWALKER,84,
	5,false,null,null,null,"XML-OCCURS-NUMBER-3",false,
	5,0,false,false,false
	);
// The item table holds 512 entries of 381 bytes each starting at offset 89, so it spans 381 * 512
// = 195072 bytes and ends at 195161, where XML-KEY-COUNT begins.
XML_ITEM=Factory.getVarAlphanum(RESULT_XMLWALKER,89,
	381,false,null,new int[]{381},new int[]{512},"XML-ITEM",false,false
	);
// Sub-field offsets inside an item are given in the same coordinates as the enclosing buffer,
// starting at 89. The last field, ITEM-OCCURS-3, ends at 465 + 5 = 470 = 89 + 381, which fills the
// entry exactly.
ITEM_LEVEL=Factory.getVarDisplayAcu(XML_ITEM,89,
	2,false,null,new int[]{381},new int[]{512},"ITEM-LEVEL",false,
	2,0,false,false,false
	);
ITEM_ELEMENTARY=Factory.getVarDisplayAcu(XML_ITEM,91,
	1,false,null,new int[]{381},new int[]{512},"ITEM-ELEMENTARY",false,
	1,0,false,false,false
	);
ITEM_NAME=Factory.getVarAlphanum(XML_ITEM,92,
	60,false,null,new int[]{381},new int[]{512},"ITEM-NAME",false,false
	);
ITEM_CHILD_NAME=Factory.getVarAlphanum(XML_ITEM,152,
	32,false,null,new int[]{381},new int[]{512},"ITEM-CHILD-NAME",false,false
	);
ITEM_PARENT_NAME=Factory.getVarAlphanum(XML_ITEM,184,
	32,false,null,new int[]{381},new int[]{512},"ITEM-PARENT-NAME",false,false
	);
ITEM_JNAME=Factory.getVarAlphanum(XML_ITEM,216,
	60,false,null,new int[]{381},new int[]{512},"ITEM-JNAME",false,false
	);
ITEM_OFFSET=Factory.getVarDisplayAcu(XML_ITEM,276,
	6,false,null,new int[]{381},new int[]{512},"ITEM-OFFSET",false,
	6,0,false,false,false
	);
ITEM_TYPE=Factory.getVarAlphanum(XML_ITEM,282,
	32,false,null,new int[]{381},new int[]{512},"ITEM-TYPE",false,false
	);
ITEM_JTYPE=Factory.getVarAlphanum(XML_ITEM,314,
	32,false,null,new int[]{381},new int[]{512},"ITEM-JTYPE",false,false
	);
ITEM_SIZE=Factory.getVarDisplayAcu(XML_ITEM,346,
	6,false,null,new int[]{381},new int[]{512},"ITEM-SIZE",false,
	6,0,false,false,false
	);
ITEM_DIGITS=Factory.getVarDisplayAcu(XML_ITEM,352,
	2,false,null,new int[]{381},new int[]{512},"ITEM-DIGITS",false,
	2,0,false,false,false
	);
ITEM_SCALE=Factory.getVarDisplayAcu(XML_ITEM,354,
	2,false,null,new int[]{381},new int[]{512},"ITEM-SCALE",false,
	2,0,false,false,false
	);
ITEM_DBTYPE=Factory.getVarAlphanum(XML_ITEM,356,
	32,false,null,new int[]{381},new int[]{512},"ITEM-DBTYPE",false,false
	);
ITEM_FORMAT=Factory.getVarAlphanum(XML_ITEM,388,
	32,false,null,new int[]{381},new int[]{512},"ITEM-FORMAT",false,false
	);
ITEM_CONDITION=Factory.getVarDisplayAcu(XML_ITEM,420,
	2,false,null,new int[]{381},new int[]{512},"ITEM-CONDITION",false,
	2,0,false,false,false
	);
ITEM_MAXVALUE=Factory.getVarAlphanum(XML_ITEM,422,
	32,false,null,new int[]{381},new int[]{512},"ITEM-MAXVALUE",false,false
	);
ITEM_OCCURS_DIM=Factory.getVarDisplayAcu(XML_ITEM,454,
	1,false,null,new int[]{381},new int[]{512},"ITEM-OCCURS-DIM",false,
	1,0,false,false,false
	);
ITEM_OCCURS_1=Factory.getVarDisplayAcu(XML_ITEM,455,
	5,false,null,new int[]{381},new int[]{512},"ITEM-OCCURS-1",false,
	5,0,false,false,false
	);
ITEM_OCCURS_2=Factory.getVarDisplayAcu(XML_ITEM,460,
	5,false,null,new int[]{381},new int[]{512},"ITEM-OCCURS-2",false,
	5,0,false,false,false
	);
ITEM_OCCURS_3=Factory.getVarDisplayAcu(XML_ITEM,465,
	5,false,null,new int[]{381},new int[]{512},"ITEM-OCCURS-3",false,
	5,0,false,false,false
	);
// The key section starts right after the item table, at 89 + 195072 = 195161. Key count, segment
// count, key index, duplicate flag and segment count each come before the key table at 195175.
XML_KEY_COUNT=Factory.getVarDisplayAcu(RESULT_XMLWALKER,195161,
	2,false,null,null,null,"XML-KEY-COUNT",false,
	2,0,false,false,false
	);
XML_SEGMENT_COUNT=Factory.getVarDisplayAcu(RESULT_XMLWALKER,195163,
	2,false,null,null,null,"XML-SEGMENT-COUNT",false,
	2,0,false,false,false
	);
XML_KEY_IDX=Factory.getVarDisplayAcu(RESULT_XMLWALKER,195165,
	2,false,null,null,null,"XML-KEY-IDX",false,
	2,0,false,false,false
	);
XML_KEY_G_DUPLICATE=Factory.getVarAlphanum(RESULT_XMLWALKER,195167,
	6,false,null,null,null,"XML-KEY-G-DUPLICATE",false,false
	);
XML_KEY_G_SEGMENTS=Factory.getVarDisplayAcu(RESULT_XMLWALKER,195173,
	2,false,null,null,null,"XML-KEY-G-SEGMENTS",false,
	2,0,false,false,false
	);
// Each key entry is 562 bytes and there are 64 of them: a 50-byte header (offset 5, size 5, name
// 32, duplicate flag 6, segment count 2) followed by 16 segment names of 32 bytes each (50 + 16 *
// 32 = 562).
XML_KEY=Factory.getVarAlphanum(RESULT_XMLWALKER,195175,
	562,false,null,new int[]{562},new int[]{64},"XML-KEY",false,false
	);
XML_KEY_OFFSET=Factory.getVarDisplayAcu(XML_KEY,195175,
	5,false,null,new int[]{562},new int[]{64},"XML-KEY-OFFSET",false,
	5,0,false,false,false
	);
XML_KEY_SIZE=Factory.getVarDisplayAcu(XML_KEY,195180,
	5,false,null,new int[]{562},new int[]{64},"XML-KEY-SIZE",false,
	5,0,false,false,false
	);
XML_KEY_NAME=Factory.getVarAlphanum(XML_KEY,195185,
	32,false,null,new int[]{562},new int[]{64},"XML-KEY-NAME",false,false
	);
XML_KEY_DUPLICATE=Factory.getVarAlphanum(XML_KEY,195217,
	6,false,null,new int[]{562},new int[]{64},"XML-KEY-DUPLICATE",false,false
	);
XML_SEGMENTS=Factory.getVarDisplayAcu(XML_KEY,195223,
	2,false,null,new int[]{562},new int[]{64},"XML-SEGMENTS",false,
	2,0,false,false,false
	);
// Two-level table: the stride is 562 per key and 32 per segment, so segment (k, s) starts at
// 195225 + (k-1)*562 + (s-1)*32. At most 16 segments per key.
XML_SEGMENT_NAME=Factory.getVarAlphanum(XML_KEY,195225,
	32,false,null,new int[]{562,32},new int[]{64,16},"XML-SEGMENT-NAME",false,false
	);
XML_ARRAY_CLASS_IDX=Factory.getVarDisplayAcu(RESULT_XMLWALKER,231145,
	2,false,null,null,null,"XML-ARRAY-CLASS-IDX",false,
	2,0,false,false,false
	);
// Array-class names form a 64 x 32-byte table (2048 bytes), ending at 233195, which is exactly
// where XML-ARRAY-CLASS starts. That second table also takes 2048 bytes and ends at 235243.
XML_ARRAY_CLASS_CBLNAME=Factory.getVarAlphanum(RESULT_XMLWALKER,231147,
	32,false,null,new int[]{32},new int[]{64},"XML-ARRAY-CLASS-CBLNAME",false,false
	);
XML_ARRAY_CLASS=Factory.getVarAlphanum(RESULT_XMLWALKER,233195,
	32,false,null,new int[]{32},new int[]{64},"XML-ARRAY-CLASS",false,false
	);
XML_REC_DEF_LAST_OCCURS=Factory.getVarDisplayAcu(RESULT_XMLWALKER,235243,
	5,false,null,null,null,"XML-REC-DEF-LAST-OCCURS",false,
	5,0,false,false,false
	);
XML_REC_DEF_IDX=Factory.getVarDisplayAcu(RESULT_XMLWALKER,235248,
	3,false,null,null,null,"XML-REC-DEF-IDX",false,
	3,0,false,false,false
	);
XML_REC_DEF_COUNT=Factory.getVarDisplayAcu(RESULT_XMLWALKER,235251,
	3,false,null,null,null,"XML-REC-DEF-COUNT",false,
	3,0,false,false,false
	);
// There are 512 record-definition entries of 201 bytes each (201 * 512 = 102912), running from
// 235254 to 338166. The named fields use 2+60+40+5+6+6+6+6 = 131 bytes of each entry.
XML_REC_DEF=Factory.getVarAlphanum(RESULT_XMLWALKER,235254,
	201,false,null,new int[]{201},new int[]{512},"XML-REC-DEF",false,false
	);
XML_RD_LEVEL=Factory.getVarDisplayAcu(XML_REC_DEF,235254,
	2,false,null,new int[]{201},new int[]{512},"XML-RD-LEVEL",false,
	2,0,false,false,false
	);
XML_RD_NAME=Factory.getVarAlphanum(XML_REC_DEF,235256,
	60,false,null,new int[]{201},new int[]{512},"XML-RD-NAME",false,false
	);
XML_RD_PIC=Factory.getVarAlphanum(XML_REC_DEF,235316,
	40,false,null,new int[]{201},new int[]{512},"XML-RD-PIC",false,false
	);
XML_RD_OCCURS=Factory.getVarDisplayAcu(XML_REC_DEF,235356,
	5,false,null,new int[]{201},new int[]{512},"XML-RD-OCCURS",false,
	5,0,false,false,false
	);
XML_RD_OCCURS_SIZE=Factory.getVarDisplayAcu(XML_REC_DEF,235361,
	6,false,null,new int[]{201},new int[]{512},"XML-RD-OCCURS-SIZE",false,
	6,0,false,false,false
	);
XML_RD_ORIGINAL_SIZE=Factory.getVarDisplayAcu(XML_REC_DEF,235367,
	6,false,null,new int[]{201},new int[]{512},"XML-RD-ORIGINAL-SIZE",false,
	6,0,false,false,false
	);
XML_RD_ORIGINAL_OFFSET=Factory.getVarDisplayAcu(XML_REC_DEF,235373,
	6,false,null,new int[]{201},new int[]{512},"XML-RD-ORIGINAL-OFFSET",false,
	6,0,false,false,false
	);
// This is the only signed field in a record-definition entry, so it is the one that can hold a
// negative filler adjustment.
XML_RD_PRIOR_FILLER_SIZE=Factory.getVarDisplayAcu(XML_REC_DEF,235379,
	6,false,null,new int[]{201},new int[]{512},"XML-RD-PRIOR-FILLER-SIZE",false,
	6,0,true,false,false
	);
// This buffer field has variable length. Its bytes begin at 338286, inside the 2-byte gap that
// follows the last record-definition entry and before BUF-CONDITION-TYPE.
BUF_FIELD_TYPE=Factory.getVarXAnyLength(RESULT_XMLWALKER,338286,
	0,false,null,null,null,"BUF-FIELD-TYPE",false,false
	);
// The last 2 bytes of the buffer: 338411 + 2 = 338413, which is the declared length of
// RESULT-XMLWALKER.
BUF_CONDITION_TYPE=Factory.getVarAlphanum(RESULT_XMLWALKER,338411,
	2,false,null,null,null,"BUF-CONDITION-TYPE",false,false
	);
// An 8-byte binary value with 18 signed digits, initialised to zero before each run of the
// section.
RETURN_CODE_MEM=Factory.getMem(8);
RETURN_CODE=Factory.getVarBinary(RETURN_CODE_MEM,0,
	8,false,efdParser.ZERO_NUM,null,null,"RETURN-CODE",false,
	18,0,true,false,false
	);
TRANSACTION_STATUS_MEM=Factory.getMem(2);
TRANSACTION_STATUS=Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,
	2,false,null,null,null,"TRANSACTION-STATUS",false,false
	);
	}

}
}
