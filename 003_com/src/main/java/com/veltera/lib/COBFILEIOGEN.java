package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.NumericVar;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicX;
import com.veltera.io.CobolFile;
import com.veltera.types.NumericLiteralAll;
import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import java.io.PrintWriter;
import java.io.StringWriter;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.WrapperException;
import com.veltera.io.CobolIOException;
import com.veltera.rts.Functions;
import com.veltera.gui.server.ScrFactory;

/**
 * Holds the data items of COBFILEIOGEN as fields and implements both VelteraCall and VelteraClass.
 * The public $comp_flags$ array holds the class name first and then option strings; the -sp= entry
 * is one element, even though it is written as several joined string literals.
 */
public class COBFILEIOGEN implements VelteraCall, VelteraClass {
	/* Class Definition : COBFILEIOGEN */
	public static final String [] $comp_flags$ =
	{"COBFILEIOGEN", "-oe", "-sysc", "-b", "-sp=" + 
	"c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol" + 
	"\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src" + 
	"/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol" + 
	"\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/utility/ide-co" + 
	"py;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches" + 
	"\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/utility/cobfileio"

	, "-jc", "-cghv", "-g", "-rw=parse,xml", "-jj"
	};
	/**
	 * Fixed 52-byte identifier, static and private, so every instance shares the same array.
	 */
	private static byte [] $classUID$ =
	{ (byte)0x73,(byte)0x74,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x72,(byte)0x76,(byte)0x75,
	  (byte)0x73,(byte)0x76,(byte)0x76,(byte)0x72,(byte)0x76,(byte)0x72,(byte)0x73,(byte)0x78,
	  (byte)0x72,(byte)0x7c,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x79,
	  (byte)0x73,(byte)0x79,(byte)0x73,(byte)0x71,(byte)0x73,(byte)0x72,(byte)0x73,(byte)0x73,
	  (byte)0x73,(byte)0x71,(byte)0x72,(byte)0x7c,(byte)0x73,(byte)0x71,(byte)0x73,(byte)0x79,
	  (byte)0x73,(byte)0x77,(byte)0x73,(byte)0x70,(byte)0x73,(byte)0x70,(byte)0x73,(byte)0x71,
	  (byte)0x73,(byte)0x70,(byte)0x73,(byte)0x71
	};
	/**
	 * Starts true when the object is constructed, before any call has run.
	 */
	private boolean atProgramEnd = true;
	/**
	 * Fields ending in $0 are byte arrays declared next to the item of the same name. They have no
	 * initializer, so each stays null until assigned.
	 */
	private byte [] RETURN_CODE$0;
	private NumericVar
	RETURN_CODE;
	private byte [] TRANSACTION_STATUS$0;
	private PicX
	TRANSACTION_STATUS;
	/**
	 * Declared without a value, so this is null until an exception object is stored in it.
	 */
	private Throwable
	EXCEPTION_OBJECT;
	/**
	 * Only the four file areas get storage at construction. Each gets a fixed 128-byte block from
	 * Factory.getMem, whereas the other $0 buffers start out null.
	 */
	byte [] file$OUTPUT_FILECLASS$0 = Factory.getMem(128);
	private PicX
	OUTPUT_FILECLASS;
	/**
	 * Has no buffer field of its own; it is declared between OUTPUT_FILECLASS and the next file
	 * buffer.
	 */
	private PicX
	OUTPUT_LINE_FC;
	byte [] file$OUTPUT_RECORDCLASS$0 = Factory.getMem(128);
	private PicX
	OUTPUT_RECORDCLASS;
	private PicX
	OUTPUT_LINE_RC;
	byte [] file$OUTPUT_EXCEPTION$0 = Factory.getMem(128);
	private PicX
	OUTPUT_EXCEPTION;
	private PicX
	OUTPUT_LINE_EXCEPTION;
	/**
	 * The last of the four file areas, again a fixed 128 bytes. FD_LINE below has no buffer field
	 * of its own.
	 */
	byte [] file$FD_COPYBOOK$0 = Factory.getMem(128);
	private PicX
	FD_COPYBOOK;
	private PicX
	FD_LINE;
	/**
	 * Only SYSTEM_INFORMATION has a buffer here. RUNTIME_MAJOR_VERSION and RUNTIME_MINOR_VERSION
	 * follow it with none of their own.
	 */
	private byte [] SYSTEM_INFORMATION$0;
	private PicX
	SYSTEM_INFORMATION;
	private NumericVar
	RUNTIME_MAJOR_VERSION;
	private NumericVar
	RUNTIME_MINOR_VERSION;
	/**
	 * COBFILEIO_BUILD owns the buffer. The FILLER and version fields that follow have no separate
	 * buffer field.
	 */
	private byte [] COBFILEIO_BUILD$0;
	private PicX
	COBFILEIO_BUILD;
	/**
	 * The $n suffix only keeps the many FILLER items distinct as Java field names. The numbers
	 * rise in declaration order, and a new FILLER needs an unused suffix or the class will not
	 * compile.
	 */
	private PicX
	FILLER$20;
	private NumericVar
	MAJOR_VERSION;
	private PicX
	FILLER$21;
	private NumericVar
	MINOR_VERSION;
	/**
	 * Declared without a value, so this is null until an instance is assigned.
	 */
	private COBFILEIOXMLwalker
	WXMLWALKER;
	private byte [] RESULT_XMLWALKER$0;
	private PicX
	RESULT_XMLWALKER;
	private PicX
	XML_GUI_CALLED;
	private PicX
	XML_EXPECTED_EFD_FORMAT;
	private PicX
	XML_RETSTATUS;
	private NumericVar
	XML_RETCODE;
	private PicX
	XML_RETMESSAGE;
	private NumericVar
	XML_MAXRECLEN;
	private NumericVar
	XML_MINRECLEN;
	private NumericVar
	XML_ITEM_IDX;
	private NumericVar
	XML_ITEM_COUNT;
	private NumericVar
	XML_IN_KEY;
	private NumericVar
	XML_LEVEL;
	private NumericVar
	XML_OCCURS_LEVEL;
	private NumericVar
	XML_OCCURS_NUMBER_1;
	private NumericVar
	XML_OCCURS_NUMBER_2;
	private NumericVar
	XML_OCCURS_NUMBER_3;
	private NumericVar
	XML_OCCURS_NUMBER_4;
	private NumericVar
	XML_OCCURS_NUMBER_5;
	private NumericVar
	XML_OCCURS_NUMBER_6;
	private NumericVar
	XML_WITH_REDEFINES;
	/**
	 * Each MAX_* limit has its own buffer. The counters and index items near it do not.
	 */
	private byte [] MAX_XML_ITEM_MAX$0;
	private NumericVar
	MAX_XML_ITEM_MAX;
	private PicX
	XML_ITEM;
	private NumericVar
	ITEM_LEVEL;
	private NumericVar
	ITEM_ELEMENTARY;
	private PicX
	ITEM_NAME;
	private PicX
	ITEM_CHILD_NAME;
	private PicX
	ITEM_PARENT_NAME;
	private PicX
	ITEM_JNAME;
	private NumericVar
	ITEM_OFFSET;
	private PicX
	ITEM_TYPE;
	private PicX
	ITEM_JTYPE;
	private NumericVar
	ITEM_SIZE;
	private NumericVar
	ITEM_DIGITS;
	private NumericVar
	ITEM_SCALE;
	private PicX
	ITEM_MAXVALUE;
	private NumericVar
	ITEM_OCCURS_DIM;
	private PicX
	ITEM_OCCURS;
	private NumericVar
	ITEM_OCCURS_1;
	private NumericVar
	ITEM_OCCURS_2;
	private NumericVar
	ITEM_OCCURS_3;
	private PicX
	XML_KEYS;
	private NumericVar
	XML_KEY_COUNT;
	private NumericVar
	XML_SEGMENT_T_COUNT;
	private NumericVar
	XML_KEY_IDX;
	private PicX
	XML_KEY_G_DUPLICATE;
	private NumericVar
	XML_KEY_G_SEGMENTS;
	private PicX
	XML_KEY;
	private PicX
	XML_KEY_NAME;
	private PicX
	XML_KEY_DUPLICATE;
	private NumericVar
	XML_SEGMENT_COUNT;
	private NumericVar
	XML_SEGMENT_IDX;
	private PicX
	XML_SEGMENT_LIST;
	private NumericVar
	XML_SEGMENT_OFFSET;
	private NumericVar
	XML_SEGMENT_SIZE;
	private PicX
	XML_SEGMENT_NAME;
	private NumericVar
	XML_KEY_PART_COUNT;
	private PicX
	XML_KEY_PART_NAME;
	private PicX
	XML_ARRAY_CLASSES;
	private NumericVar
	XML_ARRAY_CLASS_COUNT;
	private NumericVar
	XML_ARRAY_CLASS_IDX;
	private PicX
	XML_ARRAY_CLASS_CBLNAME;
	private PicX
	XML_ARRAY_CLASS;
	private NumericVar
	XML_REC_DEF_LAST_OCCURS;
	private NumericVar
	XML_REC_DEF_IDX;
	private NumericVar
	XML_REC_DEF_COUNT;
	private byte [] MAX_XML_REC_DEF_MAX$0;
	private NumericVar
	MAX_XML_REC_DEF_MAX;
	private PicX
	XML_REC_DEF;
	private NumericVar
	XML_RD_LEVEL;
	private PicX
	XML_RD_NAME;
	private PicX
	XML_RD_PIC;
	private NumericVar
	XML_RD_OCCURS;
	private NumericVar
	XML_RD_OCCURS_SIZE;
	private NumericVar
	XML_RD_ORIGINAL_SIZE;
	private NumericVar
	XML_RD_ORIGINAL_OFFSET;
	private NumericVar
	XML_RD_PRIOR_FILLER_SIZE;
	private NumericVar
	XML_RD_AFTER_FILLER_SIZE;
	private NumericVar
	XML_RD_AFTER_FILLER_USED;
	private NumericVar
	XML_RD_PARENT_ITEM_IDX;
	private PicX
	XML_RD_REDEFINES;
	private NumericVar
	XML_ITEM_OCC_IDX;
	private byte [] MAX_XML_ITEM_OCC_EXP_MAX$0;
	private NumericVar
	MAX_XML_ITEM_OCC_EXP_MAX;
	private PicX
	XML_ITEM_OCC_EXPANDED;
	private PicX
	XML_RECORDS_AND_CONDITIONS;
	private NumericVar
	XML_RECS_IDX;
	private NumericVar
	XML_TABLE_COUNT;
	private byte [] MAX_XML_RECS$0;
	private NumericVar
	MAX_XML_RECS;
	private PicX
	XML_RECS;
	private PicX
	XML_REC_COND_STRING;
	private PicX
	XML_REC_COND_STRING_AR;
	private byte [] MAX_REC_CONDS$0;
	private NumericVar
	MAX_REC_CONDS;
	private PicX
	XML_REC_COND_OCC;
	/**
	 * RETURN_STATUS owns the buffer. RS_STATUS and RS_MESSAGE follow it with none of their own.
	 */
	private byte [] RETURN_STATUS$0;
	private PicX
	RETURN_STATUS;
	private PicX
	RS_STATUS;
	private PicX
	RS_MESSAGE;
	private byte [] GUI_FLAG$0;
	private PicX
	GUI_FLAG;
	private byte [] CMD_LINE$0;
	private PicX
	CMD_LINE;
	private byte [] IDX_CMD_LINE$0;
	private NumericVar
	IDX_CMD_LINE;
	private byte [] IDX_CMD_LINE_B$0;
	private NumericVar
	IDX_CMD_LINE_B;
	private byte [] IDX_OCCURS$0;
	private NumericVar
	IDX_OCCURS;
	/**
	 * The edited form of IDX_OCCURS is declared as a separate field with its own buffer.
	 */
	private byte [] IDX_OCCURS_ED$0;
	private PicNumEdit
	IDX_OCCURS_ED;
	private byte [] WS_INDENT$0;
	private PicX
	WS_INDENT;
	private byte [] WS_INDENT_SIZE$0;
	private NumericVar
	WS_INDENT_SIZE;
	/**
	 * TMP_ITEM_OCCURS_G owns the buffer. FILLER$22 and TMP_ITEM_OCCURS follow with none of their
	 * own.
	 */
	private byte [] TMP_ITEM_OCCURS_G$0;
	private PicX
	TMP_ITEM_OCCURS_G;
	private PicX
	FILLER$22;
	private NumericVar
	TMP_ITEM_OCCURS;
	private byte [] COUNT_ARGS$0;
	private NumericVar
	COUNT_ARGS;
	private byte [] IDX_ARGS$0;
	private NumericVar
	IDX_ARGS;
	private byte [] ARG_LEN$0;
	private NumericVar
	ARG_LEN;
	private byte [] ARGS$0;
	private PicX
	ARGS;
	private byte [] CURR_ARG$0;
	private PicX
	CURR_ARG;
	private byte [] ARGS_DEFINED$0;
	private PicX
	ARGS_DEFINED;
	private NumericVar
	ARG_E;
	private NumericVar
	ARG_P;
	private NumericVar
	ARG_X;
	private byte [] FLAG_BETWEEN_QUOTES$0;
	private NumericVar
	FLAG_BETWEEN_QUOTES;
	private byte [] USAGE_MSG$0;
	private PicX
	USAGE_MSG;
	private byte [] PACKAGE_NAME$0;
	private PicX
	PACKAGE_NAME;
	private byte [] PACKAGE_NAME_DOT$0;
	private PicX
	PACKAGE_NAME_DOT;
	private byte [] USE_RESOURCE_FILE$0;
	private NumericVar
	USE_RESOURCE_FILE;
	private byte [] FILEID$0;
	private PicX
	FILEID;
	private byte [] FILEID_UPCASE$0;
	private PicX
	FILEID_UPCASE;
	private byte [] CONFIG_VALUE$0;
	private PicX
	CONFIG_VALUE;
	private byte [] EFD_PATH$0;
	private PicX
	EFD_PATH;
	private byte [] OUTPUT_PATH$0;
	private PicX
	OUTPUT_PATH;
	private byte [] EFD_FILE$0;
	private PicX
	EFD_FILE;
	private byte [] SL_COPYFILE$0;
	private PicX
	SL_COPYFILE;
	private byte [] FD_COPYFILE$0;
	private PicX
	FD_COPYFILE;
	private byte [] RD_COPYFILE$0;
	private PicX
	RD_COPYFILE;
	private byte [] OUTPUT_EXCEPTION_FILE_NAME$0;
	private PicX
	OUTPUT_EXCEPTION_FILE_NAME;
	private byte [] FD_COPYBOOK_FILE_NAME$0;
	private PicX
	FD_COPYBOOK_FILE_NAME;
	private byte [] FILE_CLASS_ID$0;
	private PicX
	FILE_CLASS_ID;
	private byte [] REC_CLASS_ID$0;
	private PicX
	REC_CLASS_ID;
	private byte [] FILE_NAME$0;
	private PicX
	FILE_NAME;
	private byte [] FILE_PHYSICAL_NAME$0;
	private PicX
	FILE_PHYSICAL_NAME;
	private byte [] OUTPUT_FC_FILE_NAME$0;
	private PicX
	OUTPUT_FC_FILE_NAME;
	private byte [] OUTPUT_RC_FILE_NAME$0;
	private PicX
	OUTPUT_RC_FILE_NAME;
	private byte [] RECORD_NAME$0;
	private PicX
	RECORD_NAME;
	private byte [] GET_METHOD_REC_CLASS$0;
	private PicX
	GET_METHOD_REC_CLASS;
	private byte [] SET_METHOD_REC_CLASS$0;
	private PicX
	SET_METHOD_REC_CLASS;
	private byte [] FILE_STATUS_NAME$0;
	private PicX
	FILE_STATUS_NAME;
	private byte [] FS_OUTPUT_FILECLASS$0;
	private PicX
	FS_OUTPUT_FILECLASS;
	private byte [] FS_OUTPUT_RECORDCLASS$0;
	private PicX
	FS_OUTPUT_RECORDCLASS;
	private byte [] FS_OUTPUT_EXCEPTIONCLASS$0;
	private PicX
	FS_OUTPUT_EXCEPTIONCLASS;
	private byte [] FS_COPYBOOK$0;
	private PicX
	FS_COPYBOOK;
	private byte [] SUB_INDEX$0;
	private PicX
	SUB_INDEX;
	private byte [] JSUB_INDEX$0;
	private PicX
	JSUB_INDEX;
	private byte [] MAX_INDEX$0;
	private PicX
	MAX_INDEX;
	private byte [] REPLACE_POS_1$0;
	private NumericVar
	REPLACE_POS_1;
	private byte [] REPLACE_POS_2$0;
	private NumericVar
	REPLACE_POS_2;
	/**
	 * Each edited number has its own buffer, and the _STR item declared after it has none. The
	 * same pattern repeats for XML_MINRECLEN_EDITED and XML_MAXRECLEN_EDITED.
	 */
	private byte [] EDITED_NUM1$0;
	private PicNumEdit
	EDITED_NUM1;
	private PicX
	EDITED_NUM1_STR;
	private byte [] EDITED_NUM2$0;
	private PicNumEdit
	EDITED_NUM2;
	private PicX
	EDITED_NUM2_STR;
	private byte [] FLAG_GENERATE_EXCEPTION_CLASSES$0;
	private NumericVar
	FLAG_GENERATE_EXCEPTION_CLASSES;
	private byte [] FIRST_EXCEPTION_FILE$0;
	private NumericVar
	FIRST_EXCEPTION_FILE;
	/**
	 * EX_FNAME_LINE owns the buffer. EX_TAG and EX_FILENAME follow with no buffer field of their
	 * own.
	 */
	private byte [] EX_FNAME_LINE$0;
	private PicX
	EX_FNAME_LINE;
	private PicX
	EX_TAG;
	private PicX
	EX_FILENAME;
	private byte [] LINE_LEN$0;
	private NumericVar
	LINE_LEN;
	private byte [] TAB_POS$0;
	private NumericVar
	TAB_POS;
	private byte [] XML_RD_TMP_IDX$0;
	private NumericVar
	XML_RD_TMP_IDX;
	private byte [] XML_RD_TMP_IDX_2$0;
	private NumericVar
	XML_RD_TMP_IDX_2;
	private byte [] XML_LEVEL_TMP$0;
	private NumericVar
	XML_LEVEL_TMP;
	private byte [] TMP_I$0;
	private NumericVar
	TMP_I;
	private byte [] TMP_J$0;
	private NumericVar
	TMP_J;
	private byte [] TMP_K$0;
	private NumericVar
	TMP_K;
	private byte [] XML_MINRECLEN_EDITED$0;
	private PicNumEdit
	XML_MINRECLEN_EDITED;
	private PicX
	XML_MINRECLEN_EDITED_STR;
	private byte [] XML_MAXRECLEN_EDITED$0;
	private PicNumEdit
	XML_MAXRECLEN_EDITED;
	private PicX
	XML_MAXRECLEN_EDITED_STR;
	private byte [] RD_LEVEL_TMP$0;
	private NumericVar
	RD_LEVEL_TMP;
	private byte [] TMP_IND$0;
	private NumericVar
	TMP_IND;
	private byte [] SET_GET_ITEM_NAME$0;
	private PicX
	SET_GET_ITEM_NAME;
	private byte [] LINE_SEPARATOR$0;
	private PicX
	LINE_SEPARATOR;
	private byte [] ERROR_INFO_MESSAGE$0;
	private PicX
	ERROR_INFO_MESSAGE;
	private byte [] ERROR_TITLE_MESSAGE$0;
	private PicX
	ERROR_TITLE_MESSAGE;
	// errors
	private byte [] ERROR_MESSAGE_TYPE$0;
	private NumericVar
	ERROR_MESSAGE_TYPE;
	private byte [] PATH_COUNT$0;
	private NumericVar
	PATH_COUNT;
	private byte [] POINTER_60$0;
	private NumericVar
	POINTER_60;
	private byte [] FILE_TEMPLATE_IDX$0;
	private NumericVar
	FILE_TEMPLATE_IDX;
	/**
	 * FILE_TEMPLATE_REDEFINES is the last field with a buffer. The run of FILLER items from $23
	 * through $210 after it, 188 in all, has no buffer fields.
	 */
	private byte [] FILE_TEMPLATE_REDEFINES$0;
	private PicX
	FILE_TEMPLATE_REDEFINES;
	private PicX
	FILLER$23;
	private PicX
	FILLER$24;
	private PicX
	FILLER$25;
	private PicX
	FILLER$26;
	private PicX
	FILLER$27;
	private PicX
	FILLER$28;
	private PicX
	FILLER$29;
	private PicX
	FILLER$30;
	private PicX
	FILLER$31;
	private PicX
	FILLER$32;
	private PicX
	FILLER$33;
	private PicX
	FILLER$34;
	private PicX
	FILLER$35;
	private PicX
	FILLER$36;
	private PicX
	FILLER$37;
	private PicX
	FILLER$38;
	private PicX
	FILLER$39;
	private PicX
	FILLER$40;
	private PicX
	FILLER$41;
	private PicX
	FILLER$42;
	private PicX
	FILLER$43;
	private PicX
	FILLER$44;
	private PicX
	FILLER$45;
	private PicX
	FILLER$46;
	private PicX
	FILLER$47;
	private PicX
	FILLER$48;
	private PicX
	FILLER$49;
	private PicX
	FILLER$50;
	private PicX
	FILLER$51;
	private PicX
	FILLER$52;
	private PicX
	FILLER$53;
	private PicX
	FILLER$54;
	private PicX
	FILLER$55;
	private PicX
	FILLER$56;
	private PicX
	FILLER$57;
	private PicX
	FILLER$58;
	private PicX
	FILLER$59;
	private PicX
	FILLER$60;
	private PicX
	FILLER$61;
	private PicX
	FILLER$62;
	private PicX
	FILLER$63;
	private PicX
	FILLER$64;
	private PicX
	FILLER$65;
	private PicX
	FILLER$66;
	private PicX
	FILLER$67;
	private PicX
	FILLER$68;
	private PicX
	FILLER$69;
	private PicX
	FILLER$70;
	private PicX
	FILLER$71;
	private PicX
	FILLER$72;
	private PicX
	FILLER$73;
	private PicX
	FILLER$74;
	private PicX
	FILLER$75;
	private PicX
	FILLER$76;
	private PicX
	FILLER$77;
	private PicX
	FILLER$78;
	private PicX
	FILLER$79;
	private PicX
	FILLER$80;
	private PicX
	FILLER$81;
	private PicX
	FILLER$82;
	private PicX
	FILLER$83;
	private PicX
	FILLER$84;
	private PicX
	FILLER$85;
	private PicX
	FILLER$86;
	private PicX
	FILLER$87;
	private PicX
	FILLER$88;
	private PicX
	FILLER$89;
	private PicX
	FILLER$90;
	private PicX
	FILLER$91;
	private PicX
	FILLER$92;
	private PicX
	FILLER$93;
	private PicX
	FILLER$94;
	private PicX
	FILLER$95;
	private PicX
	FILLER$96;
	private PicX
	FILLER$97;
	private PicX
	FILLER$98;
	private PicX
	FILLER$99;
	private PicX
	FILLER$100;
	private PicX
	FILLER$101;
	private PicX
	FILLER$102;
	private PicX
	FILLER$103;
	private PicX
	FILLER$104;
	private PicX
	FILLER$105;
	private PicX
	FILLER$106;
	private PicX
	FILLER$107;
	private PicX
	FILLER$108;
	private PicX
	FILLER$109;
	private PicX
	FILLER$110;
	private PicX
	FILLER$111;
	private PicX
	FILLER$112;
	private PicX
	FILLER$113;
	private PicX
	FILLER$114;
	private PicX
	FILLER$115;
	private PicX
	FILLER$116;
	private PicX
	FILLER$117;
	private PicX
	FILLER$118;
	private PicX
	FILLER$119;
	private PicX
	FILLER$120;
	private PicX
	FILLER$121;
	private PicX
	FILLER$122;
	private PicX
	FILLER$123;
	private PicX
	FILLER$124;
	private PicX
	FILLER$125;
	private PicX
	FILLER$126;
	private PicX
	FILLER$127;
	private PicX
	FILLER$128;
	private PicX
	FILLER$129;
	private PicX
	FILLER$130;
	private PicX
	FILLER$131;
	private PicX
	FILLER$132;
	private PicX
	FILLER$133;
	private PicX
	FILLER$134;
	private PicX
	FILLER$135;
	private PicX
	FILLER$136;
	private PicX
	FILLER$137;
	private PicX
	FILLER$138;
	private PicX
	FILLER$139;
	private PicX
	FILLER$140;
	private PicX
	FILLER$141;
	private PicX
	FILLER$142;
	private PicX
	FILLER$143;
	private PicX
	FILLER$144;
	private PicX
	FILLER$145;
	private PicX
	FILLER$146;
	private PicX
	FILLER$147;
	private PicX
	FILLER$148;
	private PicX
	FILLER$149;
	private PicX
	FILLER$150;
	private PicX
	FILLER$151;
	private PicX
	FILLER$152;
	private PicX
	FILLER$153;
	private PicX
	FILLER$154;
	private PicX
	FILLER$155;
	private PicX
	FILLER$156;
	private PicX
	FILLER$157;
	private PicX
	FILLER$158;
	private PicX
	FILLER$159;
	private PicX
	FILLER$160;
	private PicX
	FILLER$161;
	private PicX
	FILLER$162;
	private PicX
	FILLER$163;
	private PicX
	FILLER$164;
	private PicX
	FILLER$165;
	private PicX
	FILLER$166;
	private PicX
	FILLER$167;
	private PicX
	FILLER$168;
	private PicX
	FILLER$169;
	private PicX
	FILLER$170;
	private PicX
	FILLER$171;
	private PicX
	FILLER$172;
	private PicX
	FILLER$173;
	private PicX
	FILLER$174;
	private PicX
	FILLER$175;
	private PicX
	FILLER$176;
	private PicX
	FILLER$177;
	private PicX
	FILLER$178;
	private PicX
	FILLER$179;
	private PicX
	FILLER$180;
	private PicX
	FILLER$181;
	private PicX
	FILLER$182;
	private PicX
	FILLER$183;
	private PicX
	FILLER$184;
	private PicX
	FILLER$185;
	private PicX
	FILLER$186;
	private PicX
	FILLER$187;
	private PicX
	FILLER$188;
	private PicX
	FILLER$189;
	private PicX
	FILLER$190;
	private PicX
	FILLER$191;
	private PicX
	FILLER$192;
	private PicX
	FILLER$193;
	private PicX
	FILLER$194;
	private PicX
	FILLER$195;
	private PicX
	FILLER$196;
	private PicX
	FILLER$197;
	private PicX
	FILLER$198;
	private PicX
	FILLER$199;
	private PicX
	FILLER$200;
	private PicX
	FILLER$201;
	private PicX
	FILLER$202;
	private PicX
	FILLER$203;
	private PicX
	FILLER$204;
	private PicX
	FILLER$205;
	private PicX
	FILLER$206;
	private PicX
	FILLER$207;
	private PicX
	FILLER$208;
	private PicX
	FILLER$209;
	private PicX
	FILLER$210;

	private PicX FILLER$877;
	private PicX FILLER$878;
	private PicX FILLER$879;
	private PicX FILLER$880;
	private PicX FILLER$881;
	private PicX FILLER$882;
	private PicX FILLER$883;
	private PicX FILLER$884;
	private PicX FILLER$885;
	private PicX FILLER$886;
	private PicX FILLER$887;
	private PicX FILLER$888;
	private PicX FILLER$889;
	private PicX FILLER$890;
	private PicX FILLER$891;
	private PicX FILLER$892;
	private PicX FILLER$893;
	private PicX FILLER$894;
	private PicX FILLER$895;
	private PicX FILLER$896;
	private PicX FILLER$897;
	private PicX FILLER$898;
	private PicX FILLER$899;
	private PicX FILLER$900;
	private PicX FILLER$901;
	private PicX FILLER$902;
	private PicX FILLER$903;
	private PicX FILLER$904;
	private PicX FILLER$905;
	private PicX FILLER$906;
	private PicX FILLER$907;
	private PicX FILLER$908;
	private PicX FILLER$909;
	private PicX FILLER$910;
	private PicX FILLER$911;
	private PicX FILLER$912;
	private PicX FILLER$913;
	private PicX FILLER$914;
	private PicX FILLER$915;
	private PicX FILLER$916;
	private PicX FILLER$917;
	private PicX FILLER$918;
	private PicX FILLER$919;
	private PicX FILLER$920;
	private PicX FILLER$921;
	private PicX FILLER$922;
	private PicX FILLER$923;
	private PicX FILLER$924;
	private PicX FILLER$925;
	private PicX FILLER$926;
	private PicX FILLER$927;
	private PicX FILLER$928;
	private PicX FILLER$929;
	private PicX FILLER$930;
	private PicX FILLER$931;
	private PicX FILLER$932;
	private PicX FILLER$933;
	private PicX FILLER$934;
	private PicX FILLER$935;
	private PicX FILLER$936;
	private PicX FILLER$937;
	private PicX FILLER$938;
	private PicX FILLER$939;
	private PicX FILLER$940;
	private PicX FILLER$941;
	private PicX FILLER$942;
	private PicX FILLER$943;
	private PicX FILLER$944;
	private PicX FILLER$945;
	private PicX FILLER$946;
	private PicX FILLER$947;
	private PicX FILLER$948;
	private PicX FILLER$949;
	private PicX FILLER$950;
	private PicX FILLER$951;
	private PicX FILLER$952;
	private PicX FILLER$953;
	private PicX FILLER$954;
	private PicX FILLER$955;
	private PicX FILLER$956;
	private PicX FILLER$957;
	private PicX FILLER$958;
	private PicX FILLER$959;
	private PicX FILLER$960;
	private PicX FILLER$961;
	private PicX FILLER$962;
	private PicX FILLER$963;
	private PicX FILLER$964;
	private PicX FILLER$965;
	private PicX FILLER$966;
	private PicX FILLER$967;
	private PicX FILLER$968;
	private PicX FILLER$969;
	private PicX FILLER$970;
	private PicX FILLER$971;
	private PicX FILLER$972;
	private PicX FILLER$973;

	// exception template table and its lines
	private PicX EXCEPTIONS_TEMPLATE_TABLE;
	private PicX EXCEPTIONS_TEMPLATE_LINE;
	private byte[] EXCEPTIONTEMPLATE_LINE$0;

	private PicX EXCEPTIONTEMPLATE_LINE;

	// figurative constant ZERO
	final NumericLiteralAll $556$ = Factory
			.getFigurativeZero(false);

	/**
	 * These file fields have package access, unlike the private working-storage fields above.
	 */
	CobolFile file$OUTPUT_FILECLASS;

	CobolFile file$OUTPUT_RECORDCLASS;

	CobolFile file$OUTPUT_EXCEPTION;

	CobolFile file$FD_COPYBOOK;

	/**
	 * The static literals below are not ordered by their numbers. Look one up by its name, never
	 * by its position in this list.
	 */
	// closes JString:>new( and then the outer :>new( of $837$; a period between them did not compile
	static final PicX $838$=Factory.getStrLiteral(")).");
	static final PicX $599$=Factory.getStrLiteral("*/");
	/**
	 * Seven leading spaces put MAIN in column 8, where area A begins. Lines starting with "
	 * *>" use six spaces, so the comment marker sits in column 7, the indicator area. Keep these
	 * widths when editing, or the emitted source lands in the wrong columns.
	 */
	static final PicX $191$=Factory.getStrLiteral("       MAIN.");
	/**
	 * The spaces on both ends let this fragment join two names with no other separator. For
	 * example, "CATGY-FILE" + " key is not < " + "CATGY-DESC" reads like the START line further
	 * down.
	 */
	static final PicX $720$=Factory.getStrLiteral(" key is not < ");
	static final PicX $641$=Factory.getStrLiteral("                 ");
	static final PicX $759$=Factory.getStrLiteral("       PROCEDURE DIVISION using PAR-");
	static final PicX $283$=Factory.getStrLiteral("       END DECLARATIVES.");
	static final PicX $480$=Factory.getStrLiteral("      *> Alphanumeric fields are initialized to spaces; numeric fields are initialized to zeroes.");
	static final PicX $732$=Factory.getStrLiteral("NumberTooLongException\"");
	static final PicX $712$=Factory.getStrLiteral("             when \"=\"");
	static final PicX $267$=Factory.getStrLiteral("      *> @param      PAR_TYPE  the open type.<br />");
	/**
	 * Property keys share the cobfileio prefix and go with the usage line that says other
	 * parameters are set as properties.
	 */
	static final PicX $581$=Factory.getStrLiteral("cobfileio.package");
	static final PicX $745$=Factory.getStrLiteral("      *> @param RET_");
	static final PicX $408$=Factory.getStrLiteral("      *>      2. The key elementary fields were properly set to define the primary key for deletion");
	static final NumericVar $2$=Factory.getNumLiteral(0L,1,0,false);
	static final PicX $470$=Factory.getStrLiteral("      *> Raises the NumberTooLongException");
	static final NumericVar $37$=Factory.getNumLiteral(1L,1,0,false);
	/**
	 * Lines starting with "!" carry a short tag, and their placeholders are written as [*name*].
	 * The tag and its padding are as wide as the indent of untagged lines: "!ci    " is seven
	 * characters, so CLASS-ID sits in column 8 only if the tag is blanked to spaces rather than
	 * cut out. Keep that total width when adding a tagged line.
	 */
	static final PicX $148$=Factory.getStrLiteral("!ci    CLASS-ID. [*classid*].");
	static final NumericVar $38$=Factory.getNumLiteral(2L,1,0,false);
	static final PicX $512$=Factory.getStrLiteral(" public short getPrimaryCode() {");
	static final NumericVar $39$=Factory.getNumLiteral(3L,1,0,false);
	static final PicX $464$=Factory.getStrLiteral("      *> Raises the WrongScaleException");
	static final NumericVar $41$=Factory.getNumLiteral(5L,1,0,false);
	static final NumericVar $44$=Factory.getNumLiteral(8L,1,0,false);
	static final NumericVar $45$=Factory.getNumLiteral(9L,1,0,false);
	static final PicX $549$=Factory.getStrLiteral("Successful Generation.");
	static final PicX $676$=Factory.getStrLiteral("       77  par-rec object reference ");
	static final PicX $109$=Factory.getStrLiteral("F");
	static final PicX $751$=Factory.getStrLiteral("       PROCEDURE DIVISION using RET-");
	/**
	 * Eleven leading spaces put the verb in column 12, area B, where COBOL statements go. The
	 * write, delete and rewrite fragments use the same indent. The trailing spaces keep the verb
	 * apart from the file name appended after it.
	 */
	static final PicX $659$=Factory.getStrLiteral("           close  ");
	static final PicX $439$=Factory.getStrLiteral("!rd      COPY \"catgy.rec\".");
	static final PicX $161$=Factory.getStrLiteral("!sl    COPY \"[*slcopy*]\".");
	static final PicX $234$=Factory.getStrLiteral("       PROCEDURE DIVISION USING method-name key-name.");
	static final PicX $458$=Factory.getStrLiteral("       PROCEDURE DIVISION raising JStringTooLongException.");
	static final PicX $857$=Factory.getStrLiteral("Array");
	static final PicX $579$=Factory.getStrLiteral("cobfileio.efd_path");
	/**
	 * A tag with no text after it. It holds no source line of its own.
	 */
	static final PicX $524$=Factory.getStrLiteral("!fn InvalidDataException.java");
	static final PicX $734$=Factory.getStrLiteral(": \" ");
	static final PicX $323$=Factory.getStrLiteral("       77  method-name pic x any length value \"write\".");
	static final PicX $467$=Factory.getStrLiteral("       PROCEDURE DIVISION raising JWrongScaleException.");
	static final PicX $443$=Factory.getStrLiteral("       77 exception-message PIC X ANY LENGTH.");
	static final PicX $541$=Factory.getStrLiteral(" public StringTooLongException() {");
	/**
	 * "!!" lines pad a two-character tag with fourteen spaces, so START lands in column 17, the
	 * same column as in the untagged START examples.
	 */
	static final PicX $391$=Factory.getStrLiteral("!!              start CATGY-FILE key is not < CATGY-DESC");
	static final PicX $729$=Factory.getStrLiteral("            CLASS JWrongScaleException as \"");
	static final PicX $604$=Factory.getStrLiteral("!jd");
	static final PicX $170$=Factory.getStrLiteral("          05 SECONDARY-ERROR PIC X(10).");
	static final PicX $530$=Factory.getStrLiteral("         super();");
	static final PicX $162$=Factory.getStrLiteral("       FILE SECTION.");
	/**
	 * The test needs both a level above 7 and a non-blank log file name. A blank name with a high
	 * level takes the else branch on a later line.
	 */
	static final PicX $246$=Factory.getStrLiteral("           if TRACE-LEVEL > 7 and TRACE-LOGFILE > spaces");
	static final PicX $277$=Factory.getStrLiteral("       77  par-type object reference JString.");
	static final PicX $325$=Factory.getStrLiteral("       PROCEDURE DIVISION using par-rec raising FileException.");
	static final PicX $820$=Factory.getStrLiteral("                     big-number delimited by size ");
	static final PicX $683$=Factory.getStrLiteral(" previous");
	static final PicX $434$=Factory.getStrLiteral("            CLASS JBigInt as \"java.math.BigInteger\"");
	static final PicX $583$=Factory.getStrLiteral("1");
	static final PicX $638$=Factory.getStrLiteral(": \" delimited by size");
	static final PicX $925$=Factory.getStrLiteral("                 end-if");
	static final PicX $145$=Factory.getStrLiteral("!jdr  *> @see [*recclassid*]");
	static final PicX $832$=Factory.getStrLiteral(" as \"get");
	static final PicX $188$=Factory.getStrLiteral("      *>((END-DOC))       ");
	static final PicX $582$=Factory.getStrLiteral("cobfileio.use_resource_file");
	static final PicX $855$=Factory.getStrLiteral(", idx");
	static final PicX $220$=Factory.getStrLiteral("       METHOD-ID. TraceFS as \"traceFS\" PRIVATE.");
	static final PicX $430$=Factory.getStrLiteral("!jdc  *> A [*classid*] represents a single record.");
	/**
	 * The placeholder is filled into a PIC X(255) VALUE clause, so a physical file name longer
	 * than 255 characters does not fit the field this line declares.
	 */
	static final PicX $166$=Factory.getStrLiteral("!pn    77 P-FILE-NAME     PIC X(255) VALUE \"[*physicalfilename*]\".");
	static final PicX $181$=Factory.getStrLiteral("       77 TRACE-LOGFILE PIC X ANY LENGTH.");
	static final PicX $611$=Factory.getStrLiteral("\"");
	static final PicX $763$=Factory.getStrLiteral(" field");
	static final PicX $454$=Factory.getStrLiteral("           move zero to TRACE_ON.");
	static final PicX $337$=Factory.getStrLiteral("       PROCEDURE DIVISION using par-rec, par-key raising FileException.");
	static final PicX $722$=Factory.getStrLiteral(" key is not > ");
	static final PicX $842$=Factory.getStrLiteral("              move \"get");
	static final PicX $871$=Factory.getStrLiteral("               end-try");
	static final PicX $585$=Factory.getStrLiteral("t");
	static final PicX $591$=Factory.getStrLiteral(".cbl");
	static final PicX $341$=Factory.getStrLiteral("!rk        when \"CATGY-NO\"");
	static final PicX $494$=Factory.getStrLiteral("public class FileException extends Exception {");
	static final PicX $215$=Factory.getStrLiteral("           end-if");
	static final PicX $602$=Factory.getStrLiteral("!cv");
	static final PicX $881$=Factory.getStrLiteral("               if par-scale > ");
	static final PicX $593$=Factory.getStrLiteral("get");
	static final PicX $153$=Factory.getStrLiteral("            CLASS JString as \"java.lang.String\"");
	static final PicX $528$=Factory.getStrLiteral("public class InvalidDataException extends Exception {");
	static final PicX $786$=Factory.getStrLiteral("] \" delimited by size");
	static final PicX $935$=Factory.getStrLiteral("-p     Physical file name for the SELECT statement");
	static final PicX $437$=Factory.getStrLiteral("!!          CLASS JNumberTooLong as \"[*packagename*].NumberTooLongException\"                        ");
	static final PicX $333$=Factory.getStrLiteral("       METHOD-ID. DoRead as \"read\".");
	static final PicX $819$=Factory.getStrLiteral("                     r\"current_number\" delimited by size ");
	static final PicX $280$=Factory.getStrLiteral("       RAISE-EXCEPTION SECTION.");
	static final PicX $259$=Factory.getStrLiteral("!km        set KEY_CATGY_NO to JString:>new(\"CATGY_NO\").");
	static final PicX $423$=Factory.getStrLiteral("       END METHOD.         ");
	static final PicX $284$=Factory.getStrLiteral("           set open-type to par-type.");
	/**
	 * This continues a statement begun on another line. On its own it is not valid COBOL, so keep
	 * it directly after its first part.
	 */
	static final PicX $287$=Factory.getStrLiteral("                   to         \"ABCDEFGHIJKLMNOPQRSTUVWXYZ\".");
	static final PicX $686$=Factory.getStrLiteral("           delete ");
	static final PicX $279$=Factory.getStrLiteral("       DECLARATIVES.");
	static final PicX $755$=Factory.getStrLiteral("      *> @param PAR_");
	static final PicX $878$=Factory.getStrLiteral("               end-if");
	static final PicX $908$=Factory.getStrLiteral("                  self:>outputTraceMessage()");
	static final PicX $401$=Factory.getStrLiteral("           if IS_TRACE_ON self:>traceFS(method-name) END-IF");
	static final PicX $404$=Factory.getStrLiteral("       77  method-name pic x any length value \"readPrevious\".");
	static final PicX $921$=Factory.getStrLiteral("                 if IS_TRACE_ON  ");
	static final PicX $359$=Factory.getStrLiteral("      *>                      = <br />");
	static final PicX $938$=Factory.getStrLiteral("Other parameters are set as properties:");
	/**
	 * "!op-" is four characters plus seven spaces, so WHEN lands in column 12. The "!rk", "!km"
	 * and "!gr" lines reach the same column by padding a three-character tag with eight spaces.
	 */
	static final PicX $299$=Factory.getStrLiteral("!op-       when \"IO\" open i-o   [*filename*]");
	static final PicX $620$=Factory.getStrLiteral("             ORGANIZATION IS INDEXED");
	static final PicX $173$=Factory.getStrLiteral("       77 J-EXTENDED-STATUS object reference JShort.");
	static final PicX $154$=Factory.getStrLiteral("            CLASS JShort as \"short\"");
	static final PicX $190$=Factory.getStrLiteral("       PROCEDURE DIVISION raising FileException.");
	static final PicX $797$=Factory.getStrLiteral("              self:>raiseStrException");
	static final PicX $352$=Factory.getStrLiteral("              self:>traceFS(method-name) ");
	static final NumericVar $137$=Factory.getNumLiteral(622L,3,0,false);
	static final PicX $558$=Factory.getStrLiteral("L");
	static final PicX $608$=Factory.getStrLiteral("\".");
	static final PicX $848$=Factory.getStrLiteral("       77 jidx1      PIC 9(5).");
	static final PicX $760$=Factory.getStrLiteral("           set ");
	static final PicX $814$=Factory.getStrLiteral("              string r\"number_too_large\" delimited by size");
	static final PicX $424$=Factory.getStrLiteral("       END OBJECT.");
	static final PicX $669$=Factory.getStrLiteral("              string \"FS=[\" delimited by size ");
	static final PicX $406$=Factory.getStrLiteral("!jdf  *> Deletes a record from [*fileid*] COBOL file under the following circumstances:");
	static final PicX $542$=Factory.getStrLiteral(" public StringTooLongException(String message) {");
	static final PicX $363$=Factory.getStrLiteral("      *>                      >= <br />");
	static final PicX $800$=Factory.getStrLiteral("           if par-scale > ");
	static final PicX $869$=Factory.getStrLiteral("               catch exception");
	static final PicX $229$=Factory.getStrLiteral("       END METHOD.       ");
	static final PicX $914$=Factory.getStrLiteral("::\"new\"(");
	static final PicX $808$=Factory.getStrLiteral("                     par-scale delimited by size ");
	static final PicX $818$=Factory.getStrLiteral("                     \"Current Number [\" delimited by size ");
	static final PicX $903$=Factory.getStrLiteral("                  initialize ");
	static final PicX $275$=Factory.getStrLiteral("       77  method-name pic x any length value \"open\".");
	static final PicX $189$=Factory.getStrLiteral("       METHOD-ID. RaiseException as \"raiseException\" PRIVATE.");
	static final PicX $927$=Factory.getStrLiteral("Usage 1:");
	static final PicX $355$=Factory.getStrLiteral("      *> @param PAR_REC       record object containing the key values to be used for the START");
	static final PicX $442$=Factory.getStrLiteral("       77 NumberExc object reference JNumberTooLongException.             ");
	static final PicX $835$=Factory.getStrLiteral("JBigInt");
	/**
	 * Message for the -p option given twice. It names the option the same way as the -p usage
	 * line.
	 */
	static final PicX $568$=Factory.getStrLiteral("(-p) Duplicate parameter");
	static final PicX $590$=Factory.getStrLiteral("File");
	static final PicX $790$=Factory.getStrLiteral("                     \"Current Length [\" delimited by size ");
	static final PicX $497$=Factory.getStrLiteral(" /** Secondary file status code */");
	/**
	 * Together with the length taken from par-val two lines below, this makes the generated code
	 * act only on non-empty values. An empty string has length 0 and skips the guarded block.
	 */
	static final PicX $899$=Factory.getStrLiteral("               if par-len > 0");
	static final PicX $419$=Factory.getStrLiteral("       METHOD-ID. DoRewrite as \"rewrite\".");
	static final PicX $781$=Factory.getStrLiteral("           set par-len to par-val::\"length\"().");
	static final PicX $388$=Factory.getStrLiteral("!!              start CATGY-FILE key is = CATGY-DESC");
	static final PicX $389$=Factory.getStrLiteral("!!              start CATGY-FILE key is < CATGY-DESC");
	static final PicX $292$=Factory.getStrLiteral("                     \"]\" delimited by size");
	static final PicX $892$=Factory.getStrLiteral("                 string \"Number Too Large. Field\" delimited by size");
	static final PicX $266$=Factory.getStrLiteral("!jdf  *> Opens [*fileid*] COBOL file.");
	/**
	 * Ends in ": " so the failing file name can be appended directly. "Successful Generation." is
	 * the matching text for the other outcome.
	 */
	static final PicX $742$=Factory.getStrLiteral("COBFILEIO: Generation Failed for File: ");
	static final PicX $427$=Factory.getStrLiteral("!jdc  *> The <code>[*classid*]</code> class is used in conjunction");
	static final PicX $761$=Factory.getStrLiteral(" to PAR-");
	static final PicX $483$=Factory.getStrLiteral("                                 ");
	static final PicX $451$=Factory.getStrLiteral("      *> Traces field values for the set and get methods");
	static final PicX $465$=Factory.getStrLiteral("      *> when a decimal value contains more decimals than expected");
	static final PicX $531$=Factory.getStrLiteral(" public InvalidDataException(String message) {");
	static final PicX $852$=Factory.getStrLiteral("       PIC 9(5).");
	static final PicX $248$=Factory.getStrLiteral("           else ");
	static final PicX $507$=Factory.getStrLiteral("         super(message);");
	static final PicX $578$=Factory.getStrLiteral("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
	static final PicX $533$=Factory.getStrLiteral(" * Signals that the passed number is too long");
	static final PicX $776$=Factory.getStrLiteral("       77  par-val object reference ");
	static final PicX $688$=Factory.getStrLiteral("           rewrite ");
	static final PicX $175$=Factory.getStrLiteral("       77 FILE-EXC object reference FileException.");
	static final PicX $868$=Factory.getStrLiteral("::\"length\"()");
	static final PicX $456$=Factory.getStrLiteral("      *> when a string is longer than expected");
	static final PicX $937$=Factory.getStrLiteral("-help  Display usage message");
	static final PicX $664$=Factory.getStrLiteral("\" using ");
	static final PicX $158$=Factory.getStrLiteral("       OBJECT.");
	static final PicX $922$=Factory.getStrLiteral("                    move ");
	static final PicX $490$=Factory.getStrLiteral(" * message string.");
	static final PicX $364$=Factory.getStrLiteral("      *> @exception           FileException      ");
	static final PicX $809$=Factory.getStrLiteral("              self:>raiseScaleException");
	static final PicX $614$=Factory.getStrLiteral("FileException\"");
	static final PicX $693$=Factory.getStrLiteral("FILLER");
	static final PicX $850$=Factory.getStrLiteral("(jidx1");
	static final PicX $276$=Factory.getStrLiteral("       77  open-type pic xx.");
	/**
	 * The trailing comma leaves the constructor call open. The emitted source is valid only once
	 * the remaining arguments and the closing parenthesis follow on later lines.
	 */
	static final PicX $311$=Factory.getStrLiteral("           set file-exc to FileException:>new(j-status-message,");
	static final PicX $910$=Factory.getStrLiteral("           end-perform.");
	static final PicX $619$=Factory.getStrLiteral(" ASSIGN TO P-FILE-NAME");
	static final PicX $895$=Factory.getStrLiteral("                     end-string ");
	static final PicX $370$=Factory.getStrLiteral("           set key-is-op to par-key-is-op");
	static final PicX $885$=Factory.getStrLiteral("                    r\"current_scale\" delimited by size ");
	static final PicX $670$=Factory.getStrLiteral("                     ");
	static final PicX $886$=Factory.getStrLiteral("                 end-string ");
	static final PicX $222$=Factory.getStrLiteral("       77 method-name pic x any length.");
	static final PicX $249$=Factory.getStrLiteral("              set TRACE-TO-LOGFILE to false");
	static final PicX $618$=Factory.getStrLiteral("          SELECT ");
	static final PicX $754$=Factory.getStrLiteral("      *> Sets the full record contents.");
	static final PicX $479$=Factory.getStrLiteral("      *> Sets all record fields to their initial value.  ");
	static final PicX $225$=Factory.getStrLiteral("                 \": FS=[\" delimited by size");
	static final PicX $146$=Factory.getStrLiteral("      *>((END-DOC))");
	static final PicX $667$=Factory.getStrLiteral("           write ");
	static final PicX $164$=Factory.getStrLiteral("       WORKING-STORAGE SECTION.");
	static final PicX $768$=Factory.getStrLiteral("      *> @exception JNumberTooLongException");
	static final PicX $221$=Factory.getStrLiteral("       LINKAGE SECTION.");
	/**
	 * Opens a subscript without closing it. The index name and the closing parenthesis have to be
	 * appended after it, as with the "(jidx1" fragment.
	 */
	static final PicX $849$=Factory.getStrLiteral("(idx1");
	static final PicX $410$=Factory.getStrLiteral("       METHOD-ID. DoDelete as \"delete\".");
	static final PicX $239$=Factory.getStrLiteral("                 \"RV=[\" delimited by size");
	static final PicX $600$=Factory.getStrLiteral("package ");
	static final PicX $338$=Factory.getStrLiteral("!gr        set CATGY-REC to par-rec:>getCatgyRec()       ");

	// Literal fragments used to assemble the generated COBOL and Java sources
	static final PicX $825$ = Factory
			.getStrLiteral(" TO TRACE-FIELD");

	static final PicX $551$ = Factory
			.getStrLiteral("COBFILEIO: Successful Generation for File: ");

	static final PicX $240$ = Factory
			.getStrLiteral("      *> Turns  Trace Mode On");

	static final PicX $241$ = Factory
			.getStrLiteral("      *> By default the trace mode is OFF.");

	static final PicX $671$ = Factory
			.getStrLiteral("                     \"] RV=[\" delimited by size");

	static final PicX $457$ = Factory
			.getStrLiteral("       METHOD-ID. RaiseStrException as \"raiseStrException\" PRIVATE.");

	static final PicX $606$ = Factory
			.getStrLiteral("       CLASS-ID.    ");

	static final PicX $176$ = Factory
			.getStrLiteral("       01 TRACE-ON PIC 9(1).");

	static final PicX $226$ = Factory
			.getStrLiteral("                 FILE-STATUS");

	static final PicX $792$ = Factory
			.getStrLiteral("                     \" [\" delimited by size ");

	static final PicX $319$ = Factory
			.getStrLiteral("!jdf  *> Writes a record to [*fileid*] COBOL file.");

	static final PicX $830$ = Factory
			.getStrLiteral("  the field value");

	static final PicX $934$ = Factory
			.getStrLiteral("fileName should not contain a path, use path properties explained below instead");

	static final PicX $626$ = Factory
			.getStrLiteral("true");

	static final PicX $463$ = Factory
			.getStrLiteral("       END METHOD.           ");

	static final PicX $916$ = Factory
			.getStrLiteral("                 set ret-val");

	static final PicX $371$ = Factory
			.getStrLiteral("                     \": KN=[\" delimited by size");

	static final PicX $565$ = Factory.getStrLiteral("-e");

	static final PicX $131$ = Factory
			.getStrLiteral("FILE-STATUS");

	static final PicX $252$ = Factory
			.getStrLiteral("      *> Turns Trace Mode OFF");

	static final PicX $663$ = Factory
			.getStrLiteral("           invoke par-rec \"");

	static final PicX $836$ = Factory
			.getStrLiteral("           set ret-val to ");

	static final PicX $206$ = Factory
			.getStrLiteral("           raise file-exc.");

	static final PicX $141$ = Factory
			.getStrLiteral("      *>((DOC))");

	static final PicX $375$ = Factory
			.getStrLiteral("!st        when \"CATGY-NO\"");

	static final PicX $232$ = Factory
			.getStrLiteral("!rn              [*record-name*]");

	static final PicX $426$ = Factory
			.getStrLiteral("       >>SOURCE FORMAT FREE");

	static final PicX $245$ = Factory
			.getStrLiteral("           accept TRACE-LEVEL   from environment \"tracelevel\" ");

	static final PicX $900$ = Factory
			.getStrLiteral("                  set ");

	static final PicX $769$ = Factory
			.getStrLiteral("      *> @exception JWrongScaleException");

	static final PicX $844$ = Factory
			.getStrLiteral(" array");

	static final PicX $326$ = Factory
			.getStrLiteral("!gr        set CATGY-REC to par-rec:>getCatgyRec() ");

	static final PicX $315$ = Factory
			.getStrLiteral("       METHOD-ID. DoClose as \"close\".");

	static final PicX $413$ = Factory
			.getStrLiteral("!!         if IS_TRACE_ON self:>traceRV(method-name) end-if");

	static final PicX $657$ = Factory
			.getStrLiteral("           when \"E\" open extend ");

	static final PicX $841$ = Factory
			.getStrLiteral(" to TRACE-FIELD");

	static final PicX $171$ = Factory
			.getStrLiteral("       77 STATUS-MESSAGE PIC X ANY LENGTH.");

	static final PicX $345$ = Factory
			.getStrLiteral("!!            set CATGY-DESC to par-rec:>getCatgyDesc() ");

	static final PicX $905$ = Factory
			.getStrLiteral("               if IS_TRACE_ON  ");

	static final PicX $770$ = Factory
			.getStrLiteral("       METHOD-ID. set");

	static final PicX $187$ = Factory
			.getStrLiteral("      *> Raises the File Exception");

	static final PicX $738$ = Factory.getStrLiteral("idx");

	static final PicX $218$ = Factory
			.getStrLiteral("       END METHOD.");

	static final PicX $920$ = Factory
			.getStrLiteral("ret-val");

	static final PicX $386$ = Factory
			.getStrLiteral("!!            when other");

	static final PicX $368$ = Factory
			.getStrLiteral("       77  par-key-is-op object reference JString.");

	static final PicX $186$ = Factory
			.getStrLiteral("*>*********");

	/**
	 * Numeric literal holding 255, with 3 integer digits and no decimal places. The value fills
	 * all three digits, so a larger value would need a wider definition.
	 */
	static final NumericVar $559$ = Factory.getNumLiteral(255L, 3, 0,
			false);

	static final PicX $596$ = Factory.getStrLiteral("!fn");

	static final PicX $211$ = Factory
			.getStrLiteral("           if TRACE-TO-LOGFILE ");

	static final PicX $297$ = Factory
			.getStrLiteral("!opo       when \"O\" open output [*filename*]");

	static final PicX $324$ = Factory
			.getStrLiteral("!pr    77  par-rec object reference [*recclass*].");

	static final PicX $296$ = Factory
			.getStrLiteral("           evaluate open-type");

	static final PicX $159$ = Factory
			.getStrLiteral("       INPUT-OUTPUT         SECTION.");

	static final PicX $304$ = Factory
			.getStrLiteral("           if IS-TRACE-ON self:>traceFS(method-name) end-if.");

	static final PicX $747$ = Factory
			.getStrLiteral("       METHOD-ID. Get");

	static final PicX $773$ = Factory
			.getStrLiteral("JBigDecimal");

	static final PicX $897$ = Factory
			.getStrLiteral("                     goback");

	static final PicX $824$ = Factory
			.getStrLiteral("              move ");

	static final PicX $392$ = Factory
			.getStrLiteral("!!            end-evaluate     ");

	static final PicX $645$ = Factory
			.getStrLiteral("   object reference JString.");

	static final PicX $627$ = Factory
			.getStrLiteral("                       WITH DUPLICATES");

	static final PicX $459$ = Factory
			.getStrLiteral("              set j-exc-message to exception-message.");

	static final PicX $321$ = Factory
			.getStrLiteral("      *>             ");

	static final PicX $774$ = Factory
			.getStrLiteral("       77 par-scale    pic 9(5).");

	static final PicX $696$ = Factory
			.getStrLiteral("PIC ");

	static final PicX $251$ = Factory
			.getStrLiteral("       END METHOD.  ");

	static final PicX $866$ = Factory
			.getStrLiteral("               try");

	static final PicX $708$ = Factory
			.getStrLiteral("           when \"");

	static final PicX $481$ = Factory
			.getStrLiteral("       METHOD-ID. DoInitialize as \"initialize\".");

	static final PicX $707$ = Factory
			.getStrLiteral("[*fileid*]");

	static final PicX $543$ = Factory
			.getStrLiteral("!fn WrongScaleException.java");

	static final PicX $378$ = Factory
			.getStrLiteral("!!            when \"=\"");

	static final PicX $791$ = Factory
			.getStrLiteral("                    r\"current_length\" delimited by size ");

	static final PicX $387$ = Factory
			.getStrLiteral("!!            end-evaluate");

	static final PicX $713$ = Factory
			.getStrLiteral("               start ");

	static final PicX $254$ = Factory
			.getStrLiteral("           set IS_TRACE_ON to false.");

	static final PicX $491$ = Factory
			.getStrLiteral(" * @version              1.0");

	static final PicX $689$ = Factory
			.getStrLiteral("       FD ");

	static final PicX $752$ = Factory
			.getStrLiteral("           set RET-");

	static final PicX $199$ = Factory
			.getStrLiteral("                 \"]\" delimited by size");

	static final PicX $587$ = Factory.getStrLiteral(".fd");

	/**
	 * This statement assumes the IS_TRACE_ON spelling declared in $446$. With the FALSE 0 clause
	 * it stores 0 in TRACE_ON.
	 */
	static final PicX $697$ = Factory
			.getStrLiteral(" OCCURS ");

	static final PicX $202$ = Factory
			.getStrLiteral("           set j-extended-status to error-status.");

	static final PicX $821$ = Factory
			.getStrLiteral("              self:>raiseNumberException");

	static final PicX $635$ = Factory
			.getStrLiteral("          \"");

	static final PicX $354$ = Factory
			.getStrLiteral("!jdf  *> Performs a START on [*fileid*] COBOL file.");

	static final PicX $160$ = Factory
			.getStrLiteral("       FILE-CONTROL.");

	static final PicX $492$ = Factory
			.getStrLiteral(" * @author               Acme ");

	static final PicX $258$ = Factory
			.getStrLiteral("           self:>traceOff().");

	static final PicX $313$ = Factory
			.getStrLiteral("!jdf  *> Closes [*fileid*] COBOL file.");

	static final PicX $469$ = Factory
			.getStrLiteral("              raise ScaleExc.");

	static final PicX $563$ = Factory.getStrLiteral("-help");

	static final PicX $631$ = Factory
			.getStrLiteral("       77  ");

	static final PicX $847$ = Factory
			.getStrLiteral("       77 idx1       PIC 9(5).");

	static final PicX $777$ = Factory
			.getStrLiteral("       PROCEDURE DIVISION using par-val");

	static final PicX $416$ = Factory
			.getStrLiteral("!jdf  *> Rewrites a record to [*fileid*] COBOL file.");

	static final PicX $655$ = Factory
			.getStrLiteral("           when \"IO\" open i-o   ");

	static final PicX $219$ = Factory
			.getStrLiteral("      *> To trace the Record Variable contents");

	static final PicX $803$ = Factory
			.getStrLiteral("\"Max Scale [");

	static final PicX $730$ = Factory
			.getStrLiteral("WrongScaleException\"");

	static final PicX $192$ = Factory
			.getStrLiteral("           call \"C$RERR\" using error-status status-message.");

	/**
	 * The hyphen spelling IS-TRACE-ON pairs with TRACE-ON above, while other pieces use
	 * IS_TRACE_ON and TRACE_ON. Every reference must keep the spelling of the declaration it is
	 * emitted with, or the generated source names an undeclared item.
	 */
	static final PicX $177$ = Factory
			.getStrLiteral("          88 IS-TRACE-ON VALUE 1 FALSE 0.");

	static final PicX $196$ = Factory
			.getStrLiteral("                  secondary-error delimited by space");

	static final PicX $261$ = Factory
			.getStrLiteral("      *> @param      PHYSICAL_FILENAME the name of the physicial file.<br />");

	static final PicX $446$ = Factory
			.getStrLiteral("          88 IS_TRACE_ON  VALUE 1 FALSE 0.");

	static final PicX $574$ = Factory.getStrLiteral("\\");

	static final PicX $428$ = Factory
			.getStrLiteral("!jdF  *> with the [*fileclassid*] class to access the ");

	static final PicX $514$ = Factory
			.getStrLiteral("  * @param primaryCode   the primary file status code");

	static final PicX $198$ = Factory
			.getStrLiteral("                  status-message delimited by size");

	static final PicX $500$ = Factory
			.getStrLiteral("  * Creates a new instance, setting the error message, primary and secondary ");

	static final PicX $939$ = Factory
			.getStrLiteral("veltera.cobfileio.efd_path");

	static final PicX $539$ = Factory
			.getStrLiteral(" * Signals that the passed string is too long");

	static final PicX $673$ = Factory
			.getStrLiteral("              into TRACE-MESSAGE");

	static final PicX $376$ = Factory
			.getStrLiteral("!!            set CATGY-NO to par-rec:>getCatgyNo()");

	static final PicX $924$ = Factory
			.getStrLiteral("                    self:>outputTraceMessage()");

	static final PicX $623$ = Factory
			.getStrLiteral("             RECORD KEY IS ");

	static final PicX $374$ = Factory
			.getStrLiteral("                     key-is-op delimited by spaces");

	static final PicX $691$ = Factory.getStrLiteral(" TO ");

	static final PicX $816$ = Factory
			.getStrLiteral("r\"max_number\" delimited by size ");

	static final PicX $589$ = Factory.getStrLiteral(".rec");

	static final PicX $736$ = Factory
			.getStrLiteral("                  \": VALUE=[\" TRACE-FIELD \"]\" into TRACE-MESSAGE");

	static final PicX $860$ = Factory
			.getStrLiteral("           perform varying idx");

	static final PicX $412$ = Factory
			.getStrLiteral("!de        invoke par-rec \"getCatgyRec\" using catgy-rec       ");

	static final PicX $263$ = Factory
			.getStrLiteral("       77  physical-filename object reference JString.");

	static final PicX $538$ = Factory
			.getStrLiteral("!fn StringTooLongException.java");

	static final PicX $801$ = Factory
			.getStrLiteral("              string \"Wrong Scale. Field\" delimited by size");

	static final PicX $139$ = Factory
			.getStrLiteral("!cv   *> GENERATED BY COBFILEIO x.x.x");

	static final PicX $932$ = Factory
			.getStrLiteral("<command> fileName [-p=physicalFileName] [-e]");

	static final PicX $205$ = Factory
			.getStrLiteral("                           j-file-status, j-extended-status).");

	static final PicX $721$ = Factory
			.getStrLiteral("             when \"<=\"");

	static final PicX $208$ = Factory
			.getStrLiteral("      *> Outputs the contents of the private TRACE_MESSAGE property");

	static final PicX $445$ = Factory
			.getStrLiteral("       01 TRACE_ON  PIC 9(1).");

	static final PicX $207$ = Factory
			.getStrLiteral("       END METHOD. ");

	static final PicX $301$ = Factory
			.getStrLiteral("           when other");

	static final PicX $172$ = Factory
			.getStrLiteral("       77 J-FILE-STATUS  object reference JShort.");

	static final PicX $554$ = Factory
			.getStrLiteral("cobfileio.gui");

	static final PicX $718$ = Factory
			.getStrLiteral(" key is < ");

	static final PicX $904$ = Factory
			.getStrLiteral("               set ");

	static final PicX $506$ = Factory
			.getStrLiteral(" public FileException(String message, short primaryCode, short secondaryCode) {");

	static final PicX $863$ = Factory
			.getStrLiteral("             compute jidx");

	static final PicX $157$ = Factory.getStrLiteral("            .");

	static final PicX $273$ = Factory
			.getStrLiteral("      *> @exception  FileException");

	static final PicX $390$ = Factory
			.getStrLiteral("!!              start CATGY-FILE key is > CATGY-DESC");

	static final PicX $534$ = Factory
			.getStrLiteral("public class NumberTooLongException extends InvalidDataException {");

	static final PicX $169$ = Factory
			.getStrLiteral("          05 PRIMARY-ERROR   PIC X(2).");

	static final PicX $372$ = Factory
			.getStrLiteral("                     key-name delimited by spaces");

	static final PicX $362$ = Factory
			.getStrLiteral("      *>                      <= <br />");

	static final PicX $477$ = Factory
			.getStrLiteral("       METHOD-ID. NewRec as \"new\".");

	static final PicX $727$ = Factory
			.getStrLiteral("            CLASS JStringTooLongException as \"");

	static final PicX $702$ = Factory
			.getStrLiteral("[*classid*]");

	static final PicX $711$ = Factory
			.getStrLiteral("             evaluate key-is-op");

	static final PicX $728$ = Factory
			.getStrLiteral("StringTooLongException\"");

	static final PicX $343$ = Factory
			.getStrLiteral("!!              read CATGY-FILE key is CATGY-NO");

	static final PicX $625$ = Factory
			.getStrLiteral("                       ");

	static final PicX $307$ = Factory
			.getStrLiteral("           initialize status-message.");

	static final PicX $827$ = Factory
			.getStrLiteral("\" to TRACE-METHOD end-move");

	static final PicX $398$ = Factory
			.getStrLiteral("!rd        read CATGY-FILE next");

	static final PicX $767$ = Factory
			.getStrLiteral("      *> @exception JStringTooLongException");

	static final PicX $174$ = Factory
			.getStrLiteral("       77 J-STATUS-MESSAGE object reference JString.");

	static final PicX $644$ = Factory
			.getStrLiteral("       77 KEY_");

	static final PicX $649$ = Factory
			.getStrLiteral("\").");

	static final PicX $318$ = Factory
			.getStrLiteral("!cl        close CATGY-FILE");

	static final PicX $365$ = Factory
			.getStrLiteral("       METHOD-ID. DoStart as \"start\".");

	static final PicX $377$ = Factory
			.getStrLiteral("!!            evaluate key-is-op");

	static final PicX $516$ = Factory
			.getStrLiteral("         this.primaryCode = primaryCode;");

	static final PicX $639$ = Factory
			.getStrLiteral("                  trace-message into trace-message");

	static final PicX $455$ = Factory
			.getStrLiteral("      *> Raises the StringTooLongException");

	static final PicX $766$ = Factory
			.getStrLiteral("JString");

	static final PicX $810$ = Factory
			.getStrLiteral("           set big-number to par-val::\"toBigInteger\"().");

	static final PicX $929$ = Factory
			.getStrLiteral("Issuing the command without parameters starts the GUI mode of this utility.");

	static final PicX $112$ = Factory.getStrLiteral(" ");

	static final PicX $203$ = Factory
			.getStrLiteral("           set j-status-message to status-message.");

	static final PicX $351$ = Factory
			.getStrLiteral("              self:>traceRV(method-name, key-name) ");

	static final PicX $923$ = Factory
			.getStrLiteral("                    move \"get");

	static final PicX $361$ = Factory
			.getStrLiteral("      *>                      > <br />");

	static final PicX $460$ = Factory
			.getStrLiteral("              set StrExc to JStringTooLongException:>new(j-exc-message).");

	static final PicX $918$ = Factory
			.getStrLiteral("))");

	static final PicX $911$ = Factory
			.getStrLiteral("      *> Returns the values of the ");

	static final PicX $143$ = Factory
			.getStrLiteral("!jdf  *> to acces the [*fileid*] COBOL file.");

	static final PicX $870$ = Factory
			.getStrLiteral("                  move 0 to par-len");

	static final PicX $271$ = Factory
			.getStrLiteral("      *>             \"IO\"       to OPEN I-O<br />");

	static final PicX $418$ = Factory
			.getStrLiteral("      *> @param      PAR_REC  record object containing the record values to be rewritten");

	/**
	 * Ends with a space so the file name appended after it is separated from the colon.
	 */
	static final PicX $269$ = Factory
			.getStrLiteral("      *>             \"O\"        to OPEN OUTPUT<br />");

	static final PicX $701$ = Factory.getStrLiteral("c");

	static final PicX $396$ = Factory
			.getStrLiteral("       METHOD-ID. DoReadNext as \"readNext\".");

	static final PicX $453$ = Factory
			.getStrLiteral("      *> Turns TRACE mode OFF");

	static final PicX $896$ = Factory
			.getStrLiteral("                     self:>raiseNumberException");

	/**
	 * This literal and "-help" are the option texts; "-e" must match the optional flag shown in
	 * the usage line $932$.
	 */
	static final PicX $209$ = Factory
			.getStrLiteral("       METHOD-ID. OutputTraceMessage as \"outputTraceMessage\" PRIVATE.");

	static final PicX $716$ = Factory
			.getStrLiteral(" key is > ");

	static final PicX $358$ = Factory
			.getStrLiteral("      *>                      Valid values for the operator are:<br />");

	/**
	 * In Java source this literal is a single backslash character.
	 */
	static final PicX $564$ = Factory
			.getStrLiteral("Help");

	static final PicX $828$ = Factory
			.getStrLiteral("      *> Returns the value of the ");

	static final PicX $256$ = Factory
			.getStrLiteral("       METHOD-ID. FileNew as \"new\".");

	static final PicX $719$ = Factory
			.getStrLiteral("             when \">=\"");

	static final PicX $290$ = Factory
			.getStrLiteral("                     \": OT=[\" delimited by size");

	static final PicX $592$ = Factory
			.getStrLiteral("-FILE");

	static final PicX $772$ = Factory
			.getStrLiteral("       77 par-len      pic 9(5).");

	static final PicX $496$ = Factory
			.getStrLiteral(" private short primaryCode;");

	static final PicX $811$ = Factory
			.getStrLiteral("           set big-number to par-val.");

	static final PicX $310$ = Factory
			.getStrLiteral("                  \"]\" delimited by size");

	static final PicX $527$ = Factory
			.getStrLiteral(" * errors. ");

	static final PicX $788$ = Factory
			.getStrLiteral("r\"max_length\"");

	static final PicX $422$ = Factory
			.getStrLiteral("!!         rewrite CATGY-REC");

	static final PicX $898$ = Factory
			.getStrLiteral("                   end-if");

	static final PicX $851$ = Factory
			.getStrLiteral("       77 idx");

	static final PicX $735$ = Factory
			.getStrLiteral(" TRACE-METHOD delimited by trailing spaces ");

	static final PicX $865$ = Factory
			.getStrLiteral(" - 1");

	static final PicX $238$ = Factory
			.getStrLiteral("                 \"] \" delimited by size");

	static final PicX $656$ = Factory.getStrLiteral("e");

	static final PicX $637$ = Factory
			.getStrLiteral("           string \"");

	static final PicX $780$ = Factory
			.getStrLiteral("                          raising JNumberTooLongException, JWrongScaleException.");

	static final PicX $546$ = Factory
			.getStrLiteral(" public WrongScaleException() {");

	static final PicX $685$ = Factory
			.getStrLiteral("if IS_TRACE_ON self:>traceRV(method-name) end-if");

	static final PicX $690$ = Factory
			.getStrLiteral("          RECORD IS VARYING IN SIZE FROM ");

	static final PicX $403$ = Factory
			.getStrLiteral("       METHOD-ID. DoReadPrevious as \"readPrevious\".");

	static final PicX $282$ = Factory
			.getStrLiteral("           self:>raiseException.");

	static final PicX $255$ = Factory
			.getStrLiteral("!jdc  *> Creates a new <code>[*classid*]</code> file object");

	static final PicX $510$ = Factory
			.getStrLiteral(" }");

	static final PicX $308$ = Factory
			.getStrLiteral("           string \"Invalid Open Type [\" delimited by size");

	static final PicX $356$ = Factory
			.getStrLiteral("      *> @param PAR_KEY       name of the key to use for the START operation");

	static final PicX $289$ = Factory
			.getStrLiteral("              string method-name delimited by trailing spaces");

	static final PicX $501$ = Factory
			.getStrLiteral("  * codes");

	static final PicX $706$ = Factory.getStrLiteral("f");

	static final PicX $826$ = Factory
			.getStrLiteral("              move \"set");

	static final PicX $348$ = Factory
			.getStrLiteral("!!            read CATGY-FILE key is CATGY-NO           ");

	static final PicX $796$ = Factory
			.getStrLiteral("              end-string ");

	static final PicX $880$ = Factory
			.getStrLiteral("::\"scale\"()");

	static final PicX $513$ = Factory
			.getStrLiteral("         return primaryCode;");

	static final PicX $278$ = Factory
			.getStrLiteral("       PROCEDURE DIVISION using par-type raising FileException.");

	static final PicX $213$ = Factory
			.getStrLiteral("           else");

	static final PicX $228$ = Factory
			.getStrLiteral("           self:>outputTraceMessage.");

	static final PicX $607$ = Factory
			.getStrLiteral(" as \"");

	static final PicX $750$ = Factory
			.getStrLiteral(").");

	static final PicX $330$ = Factory
			.getStrLiteral("      *> @param      PAR_REC  record object to store the record contents");

	static final PicX $555$ = Factory
			.getStrLiteral("cobfileio.arguments");

	/**
	 * This placeholder spelling also appears inside the documentation pieces such as $319$, $143$
	 * and $354$. A change here must be made in all of them, or substitution no longer matches.
	 */
	static final PicX $383$ = Factory
			.getStrLiteral("!!              start CATGY-FILE key is > CATGY-NO");

	static final PicX $471$ = Factory
			.getStrLiteral("      *> when a number contains more digits than expected");
    /**
     * The marker "!fd" and its four spaces take exactly seven characters, so COPY starts in column
     * 8, the same column as untagged headers such as "       IDENTIFICATION DIVISION.". Many
     * tagged lines keep this width. For example, "!!" plus nine spaces, or "!tc" plus eight,
     * equals the eleven leading spaces of the untagged statements, so changing the padding shifts
     * the statement's column.
     */
    static final PicX $163$ = Factory.getStrLiteral("!fd    COPY \"[*fdcopy*]\".");
    static final PicX $149$ = Factory.getStrLiteral("");
    static final PicX $520$ = Factory.getStrLiteral("  * @param secondaryCode the secondary file status code");
    static final PicX $717$ = Factory.getStrLiteral("             when \"<\"");
    static final PicX $846$ = Factory.getStrLiteral("  the array of values to be set");
    static final PicX $876$ = Factory.getStrLiteral("                self:>raiseStrException");
    static final PicX $680$ = Factory.getStrLiteral("           read ");
    /**
     * The statement stops after the first constructor argument. It is continued by the line
     * supplying "0 as short, 0 as short)", which passes two short values, matching the short
     * primary and secondary codes of the Java exception class text below.
     */
    static final PicX $204$ = Factory.getStrLiteral("           set file-exc to FileException:>new(j-status-message, ");
    static final PicX $515$ = Factory.getStrLiteral(" public void setPrimaryCode(short primaryCode) {");
    static final PicX $147$ = Factory.getStrLiteral("       ");
    static final PicX $349$ = Factory.getStrLiteral("           end-evaluate           ");
    static final PicX $942$ = Factory.getStrLiteral("See documentation for details");
    static final PicX $414$ = Factory.getStrLiteral("!!         delete CATGY-FILE");
    static final PicX $840$ = Factory.getStrLiteral("           if IS_TRACE_ON  ");
    /**
     * The FALSE clause gives the value SET ... TO FALSE moves into the item, here 0, while SET ...
     * TO TRUE moves 1.
     */
    static final PicX $180$ = Factory.getStrLiteral("          88 TRACE-TO-LOGFILE value 1 false 0.");
    static final PicX $200$ = Factory.getStrLiteral("             into status-message.");
    static final PicX $309$ = Factory.getStrLiteral("                  open-type delimited by spaces");
    static final PicX $347$ = Factory.getStrLiteral("!!         when other");
    static final PicX $725$ = Factory.getStrLiteral("           initialize ");
    /**
     * Six spaces put the asterisk in column 7, the fixed-format indicator column, so the line is a
     * comment. The "!jdc  *>" lines reach the same column with four characters of marker plus two
     * spaces.
     */
    static final PicX $314$ = Factory.getStrLiteral("      *>            ");
    static final PicX $785$ = Factory.getStrLiteral("                     \" [");
    static final PicX $653$ = Factory.getStrLiteral("i");
    static final PicX $560$ = Factory.getStrLiteral("'");
    static final PicX $444$ = Factory.getStrLiteral("       77 j-exc-message object reference JString.");
    /**
     * The trailing space separates VALUE from the literal appended after it. A file name over 255
     * characters does not fit in this PIC X(255) item.
     */
    static final PicX $634$ = Factory.getStrLiteral("       77 P-FILE-NAME     PIC X(255) VALUE ");
    static final PicX $504$ = Factory.getStrLiteral("  * @param secondaryCode");
    static final PicX $715$ = Factory.getStrLiteral("             when \">\"");
    static final PicX $518$ = Factory.getStrLiteral(" public short getSecondaryCode() {");
    static final PicX $300$ = Factory.getStrLiteral("!ope       when \"E\" open extend [*filename*]");
    static final PicX $317$ = Factory.getStrLiteral("       END DECLARATIVES.       ");
    static final PicX $509$ = Factory.getStrLiteral("         setSecondaryCode(secondaryCode);");
    static final PicX $350$ = Factory.getStrLiteral("           if IS_TRACE_ON ");
    static final PicX $877$ = Factory.getStrLiteral("                goback");
    static final PicX $906$ = Factory.getStrLiteral("                  move ");
    static final PicX $570$ = Factory.getStrLiteral("(");
    static final PicX $295$ = Factory.getStrLiteral("           end-if.");
    static final PicX $502$ = Factory.getStrLiteral("  * @param message");
    /**
     * The leading space keeps this phrase apart from the operand it is appended to.
     */
    static final PicX $642$ = Factory.getStrLiteral(" delimited by size");
    static final PicX $823$ = Factory.getStrLiteral(" to par-val.");
    static final PicX $529$ = Factory.getStrLiteral(" public InvalidDataException() {");
    static final PicX $784$ = Factory.getStrLiteral("                  string r\"string_too_long\" delimited by size");
    static final PicX $597$ = Factory.getStrLiteral("!!");
    static final PicX $889$ = Factory.getStrLiteral("               set big-number to par-val");
    static final PicX $183$ = Factory.getStrLiteral("       PUBLIC.");
    static final PicX $584$ = Factory.getStrLiteral("T");
    static final PicX $580$ = Factory.getStrLiteral("cobfileio.output_path");
    static final PicX $695$ = Factory.getStrLiteral(")");
    static final PicX $894$ = Factory.getStrLiteral("                    r\"current_number\" delimited by size ");
    static final PicX $144$ = Factory.getStrLiteral("      *>");
    static final PicX $562$ = Factory.getStrLiteral("(!) Too many parameters");
    static final PicX $421$ = Factory.getStrLiteral("!rw        invoke par-rec \"getCatgyRec\" using catgy-rec");
    static final PicX $168$ = Factory.getStrLiteral("       01 ERROR-STATUS.");
    static final PicX $411$ = Factory.getStrLiteral("       77  method-name pic x any length value \"delete\".");
    static final PicX $405$ = Factory.getStrLiteral("!rp        read CATGY-FILE previous");
    static final PicX $912$ = Factory.getStrLiteral("  the array of values to be returned");
    static final PicX $262$ = Factory.getStrLiteral("       METHOD-ID. FileNew2 as \"new\".");
    static final PicX $526$ = Factory.getStrLiteral(" * This class is the general class of exceptions produced by data validation");
    static final PicX $674$ = Factory.getStrLiteral("              self:>outputTraceMessage()");
    static final PicX $936$ = Factory.getStrLiteral("-e     Generates the Java exception programs");
    static final PicX $327$ = Factory.getStrLiteral("           if IS_TRACE_ON self:>traceRV(method-name) end-if");
    static final PicX $373$ = Factory.getStrLiteral("                     \"] KOP=[\" delimited by size");
    static final PicX $264$ = Factory.getStrLiteral("       PROCEDURE DIVISION using physical-filename.");
    static final PicX $550$ = Factory.getStrLiteral("cobfileio.return-status");
    /**
     * INSPECT CONVERTING replaces characters position by position, so the TO operand joined after
     * this line must also hold 26 characters, one for each letter listed here.
     */
    static final PicX $286$ = Factory.getStrLiteral("                   converting \"abcdefghijklmnopqrstuvwxyz\"");
    static final PicX $588$ = Factory.getStrLiteral(".sl");
    /**
     * A key name longer than 32 characters is truncated when moved here, and shorter names are
     * padded with spaces. This is why the trace line joins it with "delimited by trailing spaces".
     */
    static final PicX $335$ = Factory.getStrLiteral("       77  key-name       PIC X(32).");
    static final PicX $537$ = Factory.getStrLiteral("!!----------------------------------------------------------");
    static final PicX $257$ = Factory.getStrLiteral("       77  method-name pic x any length value \"new\".");
    static final PicX $795$ = Factory.getStrLiteral("                     into exception-message ");
    static final PicX $450$ = Factory.getStrLiteral("       PROCEDURE DIVISION.     ");
    static final PicX $253$ = Factory.getStrLiteral("       METHOD-ID. TraceOff as \"traceOff\".");
    static final PicX $243$ = Factory.getStrLiteral("           set IS_TRACE_ON to true.");
    /**
     * This opens a quoted literal in the generated statement. The text appended after it has to
     * close the quote and the parenthesis, or the generated line will not compile.
     */
    static final PicX $648$ = Factory.getStrLiteral(" to JString:>new(\"");
    static final PicX $150$ = Factory.getStrLiteral("       ENVIRONMENT DIVISION.");
    static final PicX $576$ = Factory.getStrLiteral("fileName should not contain a path");
    static final PicX $652$ = Factory.getStrLiteral("           when \"O\" open output ");
    static final PicX $856$ = Factory.getStrLiteral(", jidx");
    static final PicX $417$ = Factory.getStrLiteral("      *> This method assumes the record was previously read using a read method.");
    static final PicX $572$ = Factory.getStrLiteral("(fileName) Duplicate parameter");
    static final PicX $778$ = Factory.getStrLiteral("                          raising JStringTooLongException.");
    static final PicX $694$ = Factory.getStrLiteral("PIC X(");
    static final PicX $887$ = Factory.getStrLiteral("                 self:>raiseScaleException");
    static final PicX $913$ = Factory.getStrLiteral(",");
    static final PicX $152$ = Factory.getStrLiteral("       REPOSITORY.");
    static final PicX $224$ = Factory.getStrLiteral("          string method-name delimited by trailing spaces ");
    static final PicX $861$ = Factory.getStrLiteral(" from 1 by 1 until idx");
    static final PicX $360$ = Factory.getStrLiteral("      *>                      < <br />");
    static final PicX $303$ = Factory.getStrLiteral("           end-evaluate.");
    static final PicX $328$ = Factory.getStrLiteral("!wr        write CATGY-REC");
    static final PicX $436$ = Factory.getStrLiteral("!!          CLASS JWrongScale as \"[*packagename*].WrongScaleException\"");
    static final PicX $449$ = Factory.getStrLiteral("       77 TRACE-METHOD PIC X ANY LENGTH.");
    static final PicX $843$ = Factory.getStrLiteral("      *> Sets the values of the ");
    static final PicX $651$ = Factory.getStrLiteral("o");
    static final PicX $594$ = Factory.getStrLiteral("set");
    static final PicX $569$ = Factory.getStrLiteral("-");
    /**
     * The trailing space separates ">" from the upper bound appended after it.
     */
    static final PicX $858$ = Factory.getStrLiteral("           perform varying idx1 from 1 by 1 until idx1 > ");
    static final PicX $744$ = Factory.getStrLiteral("      *> This method is used internally by the file class.");
    static final PicX $883$ = Factory.getStrLiteral("                 string r\"wrong_scale\" delimited by size");
    static final PicX $270$ = Factory.getStrLiteral("      *>             \"I\"        to OPEN INPUT<br />");
    static final PicX $805$ = Factory.getStrLiteral("\" [\"");
    static final PicX $901$ = Factory.getStrLiteral(" to par-val");
    static final PicX $447$ = Factory.getStrLiteral("       77 TRACE_MESSAGE  PIC x any length.");
    static final PicX $216$ = Factory.getStrLiteral("           initialize TRACE-MESSAGE");
    static final PicX $476$ = Factory.getStrLiteral("!jdc  *> Creates a new <code>[*classid*]</code> record object");
    static final PicX $394$ = Factory.getStrLiteral("      *> @param PAR_REC  record object to store the record contents");
    static final PicX $867$ = Factory.getStrLiteral("                  set par-len to par-val");
    static final PicX $130$ = Factory.getStrLiteral(".");
    static final PicX $482$ = Factory.getStrLiteral("!ir        initialize [*recname*]");
    static final PicX $409$ = Factory.getStrLiteral("      *> @param      PAR_REC  record object containing the key values for the deletion");
    static final PicX $628$ = Factory.getStrLiteral("             FILE STATUS IS ");
    static final PicX $302$ = Factory.getStrLiteral("                perform invalid-open-type");
    static final PicX $613$ = Factory.getStrLiteral("            CLASS FileException as \"");
    static final PicX $495$ = Factory.getStrLiteral(" /** Primary file status code */");
    /**
     * Javadoc text for the generated Java class. Its leading space keeps the Java lines indented
     * one column inside the class body.
     */
    static final PicX $488$ = Factory.getStrLiteral(" * Signals that a COBOL file I/O exception has occurred. ");
    static final PicX $882$ = Factory.getStrLiteral("                 string \"Wrong Scale. Field\" delimited by size");
    static final PicX $573$ = Factory.getStrLiteral("/");
    static final PicX $156$ = Factory.getStrLiteral("!ce         CLASS FileException as \"com.example.cobolio.FileException\"");
    static final PicX $700$ = Factory.getStrLiteral("05 FILLER");
    static final PicX $917$ = Factory.getStrLiteral("  to ");
    static final PicX $893$ = Factory.getStrLiteral("                 string r\"mumber_too_large\" delimited by size");
    static final PicX $681$ = Factory.getStrLiteral(" next");
    static final PicX $353$ = Factory.getStrLiteral("!sr           par-rec:>setCatgyRec(CATGY-REC)");
    static final PicX $486$ = Factory.getStrLiteral("!fn FileException.java");
    static final PicX $873$ = Factory.getStrLiteral("                string \"String Too Long. Field \" delimited by size");
    /**
     * The quote opened before "set" stays open, so the appended name and the closing quote must
     * follow on the same generated line.
     */
    static final PicX $907$ = Factory.getStrLiteral("                  move \"set");
    static final PicX $407$ = Factory.getStrLiteral("      *>      1. The record was successfully read by a readNext method");
    /**
     * This is the standard Java system property key for the platform's line terminator.
     */
    static final PicX $553$ = Factory.getStrLiteral("line.separator");
    static final PicX $793$ = Factory.getStrLiteral("                     par-len delimited by size ");
    static final PicX $888$ = Factory.getStrLiteral("                 goback");
    static final PicX $433$ = Factory.getStrLiteral("            CLASS JLong as \"long\"");
    static final PicX $517$ = Factory.getStrLiteral("  * @return      the secondary file status code");
    static final PicX $704$ = Factory.getStrLiteral("r");
    static final PicX $123$ = Factory.getStrLiteral("0");
    static final PicX $909$ = Factory.getStrLiteral("           end-perform");
    static final PicX $498$ = Factory.getStrLiteral(" private short secondaryCode;");
    static final PicX $812$ = Factory.getStrLiteral("           if big-number > ");
    static final PicX $919$ = Factory.getStrLiteral("                 set ");
    static final PicX $165$ = Factory.getStrLiteral("       PRIVATE.");
    static final PicX $272$ = Factory.getStrLiteral("      *>             \"E\"        to OPEN EXTEND<br />");
    static final PicX $331$ = Factory.getStrLiteral("      *> @param      PAR_KEY  name of the key to perform the read statement");
    /**
     * Five unsigned digits, so the level ranges from 0 to 99999 and cannot hold a negative value.
     */
    static final PicX $182$ = Factory.getStrLiteral("       77 TRACE-LEVEL PIC 9(5).");
    static final PicX $122$ = Factory.getStrLiteral("1");
    static final PicX $741$ = Factory.getStrLiteral("Failed.");
    static final PicX $519$ = Factory.getStrLiteral("         return secondaryCode;");
    static final PicX $833$ = Factory.getStrLiteral("       77  ret-val object reference ");
    static final PicX $293$ = Factory.getStrLiteral("                into TRACE-MESSAGE");
    /**
     * Thirty-three leading spaces align these arguments under the constructor call they continue.
     */
    static final PicX $312$ = Factory.getStrLiteral("                                 0 as short, 0 as short). ");
    static final PicX $440$ = Factory.getStrLiteral("       77 StrExc object reference JStringTooLongException.");
    static final PicX $799$ = Factory.getStrLiteral("           set par-scale to par-val::\"scale\"().");
    static final PicX $395$ = Factory.getStrLiteral("      *> @exception      FileException       ");
    static final PicX $692$ = Factory.getStrLiteral("       01 ");
    static final PicX $603$ = Factory.getStrLiteral("      *> GENERATED BY COBFILEIO ");
    static final PicX $185$ = Factory.getStrLiteral("       PROCEDURE DIVISION.");
    static final PicX $128$ = Factory.getStrLiteral("2");
    static final PicX $415$ = Factory.getStrLiteral("           if IS_TRACE_ON self:>traceFS(method-name) end-if");
    static final PicX $210$ = Factory.getStrLiteral("!tc        string [*classname*] trace-message into trace-message");
    static final PicX $548$ = Factory.getStrLiteral("Ok.");
    static final PicX $779$ = Factory.getStrLiteral("                          raising JNumberTooLongException.");
    static final PicX $281$ = Factory.getStrLiteral("!re        use after standard error procedure on [*filename*].");
    static final PicX $806$ = Factory.getStrLiteral("                     \"Current Scale [\" delimited by size ");
    static final PicX $807$ = Factory.getStrLiteral("                     r\"current_scale\" delimited by size ");
    static final PicX $654$ = Factory.getStrLiteral("           when \"I\" open input  ");
    static final PicX $260$ = Factory.getStrLiteral("        ");
    static final PicX $902$ = Factory.getStrLiteral("               else");
    static final PicX $872$ = Factory.getStrLiteral("               if par-len > ");
    static final PicX $890$ = Factory.getStrLiteral("::\"toBigInteger\"()");
    static final PicX $624$ = Factory.getStrLiteral(" = ");
    static final PicX $746$ = Factory.getStrLiteral("  the record to be received");
    static final PicX $316$ = Factory.getStrLiteral("       77  method-name pic x any length value \"close\".");
    static final PicX $586$ = Factory.getStrLiteral(".xml");
    /**
     * As with the "move \"set" piece, the quote is left open for the appended name and has to be
     * closed by the text joined after it.
     */
    static final PicX $771$ = Factory.getStrLiteral(" as \"set");
    static final PicX $438$ = Factory.getStrLiteral("!ac         [*Array classes go here*]            ");
    static final PicX $884$ = Factory.getStrLiteral("r\"max_scale\" ");
    static final PicX $397$ = Factory.getStrLiteral("       77  method-name pic x any length value \"readNext\".");
    static final PicX $193$ = Factory.getStrLiteral("           string \"FS [\" delimited by size");
    static final PicX $853$ = Factory.getStrLiteral("       77 jidx");
    static final PicX $731$ = Factory.getStrLiteral("            CLASS JNumberTooLongException as \"");
    static final PicX $839$ = Factory.getStrLiteral("ret-val  to ");
    static final PicX $466$ = Factory.getStrLiteral("       METHOD-ID. RaiseScaleException as \"raiseScaleException\" PRIVATE.");
    static final PicX $285$ = Factory.getStrLiteral("           inspect open-type");
    static final PicX $508$ = Factory.getStrLiteral("         setPrimaryCode(primaryCode);");
    static final NumericVar $47$ = Factory.getNumLiteral(11L, 2, 0, false);
    static final PicX $142$ = Factory.getStrLiteral("!jdc  *> The <code>[*classid*]</code> class allows Java applications");
    static final PicX $535$ = Factory.getStrLiteral(" public NumberTooLongException() {");
    static final NumericVar $50$ = Factory.getNumLiteral(14L, 2, 0, false);
    static final NumericVar $51$ = Factory.getNumLiteral(15L, 2, 0, false);
    static final PicX $195$ = Factory.getStrLiteral("                  \"], EXFS [\" delimited by size");
    static final PicX $862$ = Factory.getStrLiteral(" > ");
    static final PicX $201$ = Factory.getStrLiteral("           set j-file-status to file-status.");
    static final PicX $346$ = Factory.getStrLiteral("!!            read CATGY-FILE key is CATGY-DESC");
    static final PicX $382$ = Factory.getStrLiteral("!!            when \">\"");
    static final PicX $605$ = Factory.getStrLiteral("!ci");
    static final NumericVar $56$ = Factory.getNumLiteral(128L, 3, 0, false);
    static final PicX $217$ = Factory.getStrLiteral("           goback.");
    static final PicX $244$ = Factory.getStrLiteral("           accept TRACE-LOGFILE from environment \"logfile\" ");
    static final PicX $567$ = Factory.getStrLiteral("-p=");
    static final PicX $369$ = Factory.getStrLiteral("       PROCEDURE DIVISION using par-rec, par-key, par-key-is-op raising FileException.");
    static final PicX $366$ = Factory.getStrLiteral("       77  method-name pic x any length value \"start\".");
    static final PicX $804$ = Factory.getStrLiteral("r\"max_scale\"");
    static final PicX $765$ = Factory.getStrLiteral("  the value to be set");
    static final PicX $831$ = Factory.getStrLiteral("       METHOD-ID. get");
    static final PicX $474$ = Factory.getStrLiteral("              set NumberExc to JNumberTooLongException:>new(j-exc-message).");
    static final PicX $499$ = Factory.getStrLiteral(" /**");
    static final PicX $733$ = Factory.getStrLiteral("!ac");
    static final PicX $699$ = Factory.getStrLiteral(" REDEFINES ");
    static final PicX $119$ = Factory.getStrLiteral("20");
    static final PicX $236$ = Factory.getStrLiteral("                 \"KN=[\" delimited by size");
    static final PicX $598$ = Factory.getStrLiteral("* ");
    static final PicX $379$ = Factory.getStrLiteral("!!              start CATGY-FILE key is = CATGY-NO");
    static final PicX $399$ = Factory.getStrLiteral("           if IS_TRACE_ON self:>traceRV(method-name) END-IF");
    static final PicX $756$ = Factory.getStrLiteral("  the full record");
    static final PicX $891$ = Factory.getStrLiteral("               if big-number > ");
    static final PicX $334$ = Factory.getStrLiteral("       77  method-name pic x any length value \"read\".");
    static final PicX $743$ = Factory.getStrLiteral("      *> Retrieves the full record contents.");
    static final PicX $305$ = Factory.getStrLiteral("           ");
    static final PicX $298$ = Factory.getStrLiteral("!opi       when \"I\" open input  [*filename*]");
    static final PicX $320$ = Factory.getStrLiteral("      *> @param      PAR_REC  the record object containing the record to be written");
    /**
     * Unlike the string literals here, this is the figurative constant SPACE, which COBOL expands
     * to as many spaces as the receiving item needs.
     */
    static final PicX $129$ = Factory.getFigurativeSpace();
    static final PicX $723$ = Factory.getStrLiteral("             end-evaluate");
    static final PicX $237$ = Factory.getStrLiteral("                 key-name delimited by trailing spaces");
    static final PicX $344$ = Factory.getStrLiteral("!!         when \"CATGY-DESC\"");
    static final PicX $472$ = Factory.getStrLiteral("       METHOD-ID. RaiseNumberException as \"raiseNumberException\" PRIVATE.");
    static final PicX $782$ = Factory.getStrLiteral("           if par-len > ");
    static final PicX $478$ = Factory.getStrLiteral("           self:>initialize().");
    static final PicX $749$ = Factory.getStrLiteral("      PIC X(");
    static final PicX $864$ = Factory.getStrLiteral(" = idx");
    /**
     * The "!fs" marker plus four spaces puts the 77 level number in column 8, like the untagged 77
     * entries. The [*filestatus*] item is declared PIC XX, so it holds the two-character file
     * status.
     */
    static final PicX $167$ = Factory.getStrLiteral("!fs    77 [*filestatus*]  PIC XX.");
    static final PicX $679$ = Factory.getStrLiteral("!rd");
    static final PicX $384$ = Factory.getStrLiteral("!!            when \">=\"");
    static final PicX $487$ = Factory.getStrLiteral("/**");
    static final PicX $941$ = Factory.getStrLiteral("veltera.cobfileio.package");
    static final PicX $879$ = Factory.getStrLiteral("               set par-scale to par-val");
    static final PicX $930$ = Factory.getStrLiteral("The GUI mode is available only on devices with Graphical capabilities.");
    static final PicX $621$ = Factory.getStrLiteral("             ACCESS MODE IS DYNAMIC");
    static final NumericVar $484$ = Factory.getNumLiteral(150L, 3, 0, false);
    static final PicX $357$ = Factory.getStrLiteral("      *> @param PAR_KEY_IS_OP operator to use for the START<br />");
    static final PicX $140$ = Factory.getStrLiteral("       IDENTIFICATION DIVISION.");
    static final PicX $178$ = Factory.getStrLiteral("       77 TRACE-MESSAGE PIC X ANY LENGTH.");
    static final PicX $724$ = Factory.getStrLiteral("!ir");
    static final PicX $703$ = Factory.getStrLiteral("    ");
    static final PicX $789$ = Factory.getStrLiteral(" \" [");
    static final PicX $473$ = Factory.getStrLiteral("       PROCEDURE DIVISION raising JNumberTooLongException.");
    /**
     * The [*recclassid*] placeholder appears twice, as the COBOL class name and inside the quoted
     * Java class name. Both occurrences take the same value so that the two names refer to the
     * same record class.
     */
    static final PicX $155$ = Factory.getStrLiteral("!cr         CLASS [*recclassid*] as \"com.example.cobfileio.[*recclassid*]\"");
/**
 * Every generated line is built from these constants, so editing one changes all output that uses
 * it.
 */
static final PicX $485$ = Factory.getStrLiteral("!!----------------------------------------------------");
/**
 * The leading quote closes a string literal opened by the preceding fragment, so the two must be
 * emitted together.
 */
static final PicX $817$ = Factory.getStrLiteral("\" [");
static final PicX $306$ = Factory.getStrLiteral("       INVALID-OPEN-TYPE.");
static final PicX $647$ = Factory.getStrLiteral("           set KEY_");
static final PicX $616$ = Factory.getStrLiteral("           use after standard error procedure on ");
static final PicX $926$ = Factory.getStrLiteral("COBFILEIO version ");
static final PicX $758$ = Factory.getStrLiteral("       77 PAR-");
static final PicX $120$ = Factory.getStrLiteral(" R");
static final PicX $577$ = Factory.getStrLiteral("abcdefghijklmnopqrstuvwxyz");
static final PicX $452$ = Factory.getStrLiteral("      *> Turns  trace display ON for every set and get methods. ");
/**
 * Delimiting by size copies the whole literal, including its leading quote and bracket.
 */
static final PicX $197$ = Factory.getStrLiteral("                  \"], MSG [\" delimited by size");
/**
 * COBOL subscripts start at 1 and Java indexes at 0, so jidx1 is one less than idx1; for example,
 * idx1 = 3 gives jidx1 = 2.
 */
static final PicX $915$ = Factory.getStrLiteral("             compute jidx1 = idx1 - 1  ");
static final PicX $489$ = Factory.getStrLiteral(" * Provides primary and secondary file status codes as well as a detail ");
static final PicX $813$ = Factory.getStrLiteral("              string \"Number Too Large. Field \" delimited by size");
static final PicX $845$ = Factory.getStrLiteral("      *> @param PAR_VAL");
static final PicX $748$ = Factory.getStrLiteral("       77 RET-");
static final PicX $783$ = Factory.getStrLiteral("                  string \"String Too Long. Field\" delimited by size");
static final PicX $511$ = Factory.getStrLiteral("  * @return      the primary file status code");
/**
 * Two characters, which is the width of a primary file status code.
 */
static final PicX $632$ = Factory.getStrLiteral(" PIC X(2).");
static final PicX $340$ = Factory.getStrLiteral("           evaluate key-name");
static final PicX $532$ = Factory.getStrLiteral("!fn NumberTooLongException.java");
static final PicX $288$ = Factory.getStrLiteral("           if IS-TRACE-ON");
static final NumericVar $425$ = Factory.getNumLiteral(178L, 3, 0, false);
static final PicX $223$ = Factory.getStrLiteral("       PROCEDURE DIVISION USING method-name.");
static final PicX $753$ = Factory.getStrLiteral(" to ");
static final PicX $393$ = Factory.getStrLiteral("!jdf  *> Reads the NEXT record from [*fileid*] COBOL file.");
static final PicX $815$ = Factory.getStrLiteral("\"Max Number [");
static final PicX $493$ = Factory.getStrLiteral(" */");
static final PicX $429$ = Factory.getStrLiteral("!jdf  *> [*fileid*] COBOL file.  ");
static final PicX $432$ = Factory.getStrLiteral("            CLASS JBigDecimal as \"java.math.BigDecimal\"");
/**
 * Two characters hold a relational operator such as "<=" or ">=", and a one-character operator is
 * padded with a space.
 */
static final PicX $367$ = Factory.getStrLiteral("       77  key-is-op      PIC X(2).");
static final PicX $235$ = Factory.getStrLiteral("                 \": \" delimited by size ");
/**
 * The leading marker and the [*packagename*] token are part of the literal and are emitted exactly
 * as written here.
 */
static final PicX $435$ = Factory.getStrLiteral("!te         CLASS JStringTooLongException as \"[*packagename*].StringTooLongException\"");
static final PicX $636$ = Factory.getStrLiteral("!tc");
static final PicX $764$ = Factory.getStrLiteral("      *> @param     PAR_VAL");
/**
 * Stands in for the command name in the usage text.
 */
static final PicX $928$ = Factory.getStrLiteral("<command>");
static final PicX $380$ = Factory.getStrLiteral("!!            when \"<\" ");
static final PicX $184$ = Factory.getStrLiteral("!kc    77 KEY-CATGY-NO object reference JString.   ");
/**
 * Thirty unsigned integer digits with no decimal places, so values up to 30 nines fit.
 */
static final PicX $775$ = Factory.getStrLiteral("       77 big-number   pic 9(30).");
static final PicX $536$ = Factory.getStrLiteral(" public NumberTooLongException(String message) {");
static final PicX $431$ = Factory.getStrLiteral("!jdF  *> @see [*fileclassid*]");
static final PicX $242$ = Factory.getStrLiteral("       METHOD-ID. TraceOn as \"traceOn\".");
static final PicX $547$ = Factory.getStrLiteral(" public WrongScaleException(String message) {");
static final PicX $726$ = Factory.getStrLiteral("!te");
static final PicX $757$ = Factory.getStrLiteral("       METHOD-ID. Set");
static final PicX $709$ = Factory.getStrLiteral("             read ");
static final PicX $661$ = Factory.getStrLiteral("           set ret-str to ");
static final PicX $787$ = Factory.getStrLiteral("\"Max Length [");
static final PicX $794$ = Factory.getStrLiteral("                     \"]\" delimited by size ");
static final PicX $230$ = Factory.getStrLiteral("       METHOD-ID. TraceRV as \"traceRV\" PRIVATE.");
static final PicX $622$ = Factory.getStrLiteral("             ALTERNATE RECORD KEY IS ");
static final PicX $461$ = Factory.getStrLiteral("              raise StrExc.");
static final PicX $402$ = Factory.getStrLiteral("!jdf  *> Reads the PREVIOUS record from [*fileid*] COBOL file.");
/**
 * Five unsigned digits, so the largest value is 99999.
 */
static final PicX $854$ = Factory.getStrLiteral("      PIC 9(5).");
static final PicX $798$ = Factory.getStrLiteral("              goback");
static final PicX $227$ = Factory.getStrLiteral("             into TRACE-MESSAGE.");
static final PicX $179$ = Factory.getStrLiteral("       01 TRACE-TARGET  PIC 9.");
/**
 * The variable takes the length of whatever is moved into it, so no fixed size limits key names.
 */
static final PicX $233$ = Factory.getStrLiteral("       77 key-name    pic x any length.");
static final PicX $545$ = Factory.getStrLiteral("public class WrongScaleException extends InvalidDataException {");
static final PicX $462$ = Factory.getStrLiteral("              goback.");
/**
 * Carriage return followed by line feed, so each generated line ends with a CR LF pair.
 */
static final PicX $953$ = Factory.getStrLiteral(new byte[]{13, 10});
static final PicX $875$ = Factory.getStrLiteral("                end-string ");
/**
 * Routes the trace message to the log file, while the display variant writes it to the console.
 */
static final PicX $212$ = Factory.getStrLiteral("              call \"c$writelog\" using TRACE-MESSAGE");
static final PicX $762$ = Factory.getStrLiteral("      *> Sets the value of the ");
static final PicX $610$ = Factory.getStrLiteral("            CLASS ");
static final PicX $601$ = Factory.getStrLiteral(";");
static final PicX $322$ = Factory.getStrLiteral("       METHOD-ID. DoWrite as \"write\".");
static final PicX $420$ = Factory.getStrLiteral("       77  method-name pic x any length value \"rewrite\".");
static final PicX $834$ = Factory.getStrLiteral("       PROCEDURE DIVISION returning ret-val.");
static final PicX $595$ = Factory.getStrLiteral("Rec");
static final PicX $802$ = Factory.getStrLiteral("              string r\"wrong_scale\" delimited by size");
static final PicX $523$ = Factory.getStrLiteral("}");
static final NumericVar $136$ = Factory.getNumLiteral(60L, 2, 0, false);
/**
 * The bare token is spelled exactly as it appears inside the template lines, so both spellings
 * must stay identical for matching to work.
 */
static final PicX $705$ = Factory.getStrLiteral("[*recclassid*]");
/**
 * This leaves two parentheses open, so the text that follows must close both.
 */
static final PicX $837$ = Factory.getStrLiteral(":>new(JString:>new(");
static final PicX $214$ = Factory.getStrLiteral("              display TRACE-MESSAGE");
static final PicX $194$ = Factory.getStrLiteral("                  file-status delimited by size");
static final PicX $561$ = Factory.getStrLiteral("(!) Missing parameter: fileName");
static final PicX $540$ = Factory.getStrLiteral("public class StringTooLongException extends InvalidDataException {");
static final PicX $441$ = Factory.getStrLiteral("       77 ScaleExc object reference JWrongScaleException. ");
static final PicX $505$ = Factory.getStrLiteral("  */");
static final PicX $522$ = Factory.getStrLiteral("         this.secondaryCode = secondaryCode;");
static final PicX $268$ = Factory.getStrLiteral("      *>             Valid values for open type:<br />");
static final PicX $544$ = Factory.getStrLiteral(" * Signals that the passed number has an incorrect scale ");
static final PicX $933$ = Factory.getStrLiteral("<command> -help");
static final PicX $294$ = Factory.getStrLiteral("              self:>outputTraceMessage");
static final PicX $336$ = Factory.getStrLiteral("       77  par-key object reference JString.");
static final PicX $672$ = Factory.getStrLiteral("                      ");
static final PicX $274$ = Factory.getStrLiteral("       METHOD-ID. DoOpen as \"open\".");
/**
 * Delimiting by spaces copies open-type only up to its first space, so trailing padding never
 * reaches the trace message.
 */
static final PicX $291$ = Factory.getStrLiteral("                     open-type delimited by spaces");
static final PicX $250$ = Factory.getStrLiteral("           end-if ");
static final PicX $265$ = Factory.getStrLiteral("           set P-FILE-NAME to physical-filename.");
/**
 * The property name is used as an exact key, so any change here must match the configured name.
 */
static final PicX $940$ = Factory.getStrLiteral("veltera.cobfileio.output_path");
static final PicX $575$ = Factory.getStrLiteral(":");
static final PicX $698$ = Factory.getStrLiteral(" TIMES");
/**
 * The seven leading spaces keep the directive clear of the fixed-format sequence and indicator
 * columns, so it is read before free format applies.
 */
static final PicX $138$ = Factory.getStrLiteral("       >> SOURCE FORMAT FREE");
static final PicX $342$ = Factory.getStrLiteral("!!            set CATGY-NO to par-rec:>getCatgyNo() ");
static final PicX $503$ = Factory.getStrLiteral("  * @param primaryCode");
static final PicX $151$ = Factory.getStrLiteral("       CONFIGURATION SECTION.");
static final PicX $381$ = Factory.getStrLiteral("!!              start CATGY-FILE key is < CATGY-NO");
static final PicX $332$ = Factory.getStrLiteral("      *> @exception  FileException      ");
static final PicX $339$ = Factory.getStrLiteral("           set key-name to par-key");
static final PicX $247$ = Factory.getStrLiteral("              set TRACE-TO-LOGFILE to true");
static final PicX $521$ = Factory.getStrLiteral(" public void setSecondaryCode(short secondaryCode) {");
/**
 * Same statement as the one with trailing spaces; only the padding differs, and it carries into
 * the generated line.
 */
static final PicX $859$ = Factory.getStrLiteral("             compute jidx1 = idx1 - 1");
static final PicX $400$ = Factory.getStrLiteral("!sr        par-rec:>setCatgyRec(CATGY-REC)");
static final PicX $874$ = Factory.getStrLiteral("                string r\"string_too_long\" delimited by size");
/**
 * Must stay identical to the [*fileclassid*] token embedded in the template lines.
 */
static final PicX $737$ = Factory.getStrLiteral("[*fileclassid*]");
static final PicX $931$ = Factory.getStrLiteral("Usage 2:");
static final PicX $385$ = Factory.getStrLiteral("!!              start CATGY-FILE key is not < CATGY-NO");
/**
 * Starts with a closing parenthesis, so it is appended after text that opened one and named the
 * option.
 */
static final PicX $571$ = Factory.getStrLiteral(") Unknown option ");
static final PicX $231$ = Factory.getStrLiteral("                 \": RV=[\" delimited by size");
static final PicX $710$ = Factory.getStrLiteral(" key is ");
static final PicX $329$ = Factory.getStrLiteral("!jdf  *> Reads a record from [*fileid*] COBOL file.");
static final PicX $822$ = Factory.getStrLiteral(" of ");
static final PicX $714$ = Factory.getStrLiteral(" key is = ");
static final PicX $448$ = Factory.getStrLiteral("       77 TRACE_FIELD pic x any length.");
static final PicX $566$ = Factory.getStrLiteral("(-e) Duplicate parameter");
static final PicX $468$ = Factory.getStrLiteral("              set ScaleExc to JWrongScaleException:>new(j-exc-message).");
static final PicX $475$ = Factory.getStrLiteral("              raise NumberExc.");
static final PicX $829$ = Factory.getStrLiteral("      *> @return RET_VAL");
static final PicX $525$ = Factory.getStrLiteral(" * Signals that a data validation exception of some sort has occurred.");
/**
 * Puts argv into both the Factory-wide gArgs and this object's gArgs. The null return becomes the
 * call arguments of the first run unit in main.
 */
public Object[] _setCommandLineArgs( String[] argv )
{
  Factory.get().gArgs = argv;
  gArgs = argv;
  return null;
}
/**
 * Runs run units in a loop until one returns, stops or fails. A NewRunUnitException replaces the
 * running program and starts over with its arguments. The exit status is the call's return value,
 * the stop code, or 255 for any other Throwable.
 */
public static void main( String[] argv ) {
  VelteraCall module;
  Object[] args = argv;
  int retcode = 0;
  Object[] margs;
  boolean oneMoreRunUnit = true;
  boolean firstRunUnit = true;
  ScreenUtility.getGuiFactory();
  module = new COBFILEIOGEN();
  // _setCommandLineArgs always returns null, so the first run unit is called with null arguments.
  // argv itself reaches activeCallsPush through args.
  margs = ((COBFILEIOGEN)module)._setCommandLineArgs( argv );
  Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
  while( oneMoreRunUnit ) {
  try {
    // the version is checked only for the first run unit
    if( firstRunUnit ) {
      // On later run units module is the program taken from the exception, and this check is
      // skipped for it.
      Version.checkVersion((VelteraClass)module);
    }
    // _preload and the push run inside the try, so a failure in either ends the process with 255
    // like any other Throwable.
    _preload();
    module = Factory.activeCallsPush(module,args);
    if(logger!= null)logger.info("ENTER PROGRAM 'COBFILEIOGEN' {");
    // The result must be a CobolVar; any other type raises ClassCastException, which the Throwable
    // handler turns into exit code 255.
    retcode = ((CobolVar)module.call(margs)).toint();
    oneMoreRunUnit = false;
  }
  catch( NewRunUnitException e ) {
    oneMoreRunUnit = true;
    firstRunUnit = false;
    // Pops the entry pushed for the run unit being replaced before the next iteration pushes
    // e.call.
    Factory.activeCallsPop();
    module = e.call;
    // From here on the pushed arguments and the call arguments are both the exception's argv.
    margs = args = e.argv;
  }
  catch( StopRunException e ) {
    oneMoreRunUnit = false;
    retcode = e.getExitCode();
  }
  catch( Throwable e ) {
    oneMoreRunUnit = false;
    // 255 marks an uncaught failure. The stack trace goes to the current log only when one exists,
    // while ErrorBox.show runs either way.
    retcode = 255;
    Logger localLogger = LoggerFactory.getCurrLog();
    if( localLogger != null ) {
      StringWriter writer = new StringWriter();
      PrintWriter pw = new PrintWriter(writer);
      e.printStackTrace(pw);
      localLogger.info(writer.toString());
    }
    ErrorBox.show(e);
  }
  finally {
    // Runs on every iteration, so EXIT is logged once per run unit, and also when the failure came
    // before ENTER was logged.
    if( logger!= null) logger.info("EXIT PROGRAM 'COBFILEIOGEN' }");        }
  }
  // stopRun gets the final code first, because System.exit does not return.
  Factory.stopRun(retcode);
  System.exit(retcode);
}
/**
 * main passes this object to Version.checkVersion as an VelteraClass, so these two numbers are
 * what that check can read from it.
 */
@Override
public int velteraVersion() { return 1145; }
@Override
public int velteraRequired() { return 1142; }
/**
 * Called at the start of every run unit, not once per process.
 */
public static void _preload() {
  Factory.preload();
}
public COBFILEIOGEN()
{
  OUTPUT_FILECLASS = Factory.getVarAlphanum(file$OUTPUT_FILECLASS$0,  0, 128, false, null, null, null, "OUTPUT-FILECLASS", false, false);
  // OUTPUT-LINE-FC is a second 128-byte view of the same record bytes, so writing one changes the
  // other.
  OUTPUT_LINE_FC = Factory.getVarAlphanum(OUTPUT_FILECLASS,  0, 128, false, null, null, null, "OUTPUT-LINE-FC", false, false);
  OUTPUT_RECORDCLASS = Factory.getVarAlphanum(file$OUTPUT_RECORDCLASS$0,  0, 128, false, null, null, null, "OUTPUT-RECORDCLASS", false, false);
  OUTPUT_LINE_RC = Factory.getVarAlphanum(OUTPUT_RECORDCLASS,  0, 128, false, null, null, null, "OUTPUT-LINE-RC", false, false);
  OUTPUT_EXCEPTION = Factory.getVarAlphanum(file$OUTPUT_EXCEPTION$0,  0, 128, false, null, null, null, "OUTPUT-EXCEPTION", false, false);
  OUTPUT_LINE_EXCEPTION = Factory.getVarAlphanum(OUTPUT_EXCEPTION,  0, 128, false, null, null, null, "OUTPUT-LINE-EXCEPTION", false, false);
  FD_COPYBOOK = Factory.getVarAlphanum(file$FD_COPYBOOK$0,  0, 128, false, null, null, null, "FD-COPYBOOK", false, false);
  FD_LINE = Factory.getVarAlphanum(FD_COPYBOOK,  0, 128, false, null, null, null, "FD-LINE", false, false);
  SYSTEM_INFORMATION$0 = Factory.getMem(68);
  SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION$0,  0, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
  // The runtime version is read from bytes 38-39 and 40-41 of the 68-byte SYSTEM-INFORMATION, two
  // digits each.
  RUNTIME_MAJOR_VERSION = Factory.getVarDisplayAcu(SYSTEM_INFORMATION,  38, 2, false, null, null, null, "RUNTIME-MAJOR-VERSION", false, 2, 0, false,  false, false);
  RUNTIME_MINOR_VERSION = Factory.getVarDisplayAcu(SYSTEM_INFORMATION,  40, 2, false, null, null, null, "RUNTIME-MINOR-VERSION", false, 2, 0, false,  false, false);
  // COBFILEIO-BUILD is 7 bytes: filler 0-1, MAJOR-VERSION 2-3, filler 4-5 and a one-digit
  // MINOR-VERSION at 6. 2 + 2 + 2 + 1 = 7, and the minor number only ranges 0 to 9.
  COBFILEIO_BUILD$0 = Factory.getMem(7);
  COBFILEIO_BUILD = Factory.getVarAlphanum(COBFILEIO_BUILD$0,  0, 7, false, null, null, null, "COBFILEIO-BUILD", false, false);
  FILLER$20 = Factory.getVarAlphanum(COBFILEIO_BUILD,  0, 2, false, $119$, null, null, null, false, false);
  MAJOR_VERSION = Factory.getVarDisplayAcu(COBFILEIO_BUILD,  2, 2, false, null, null, null, "MAJOR-VERSION", false, 2, 0, false,  false, false);
  FILLER$21 = Factory.getVarAlphanum(COBFILEIO_BUILD,  4, 2, false, $120$, null, null, null, false, false);
  MINOR_VERSION = Factory.getVarDisplayAcu(COBFILEIO_BUILD,  6, 1, false, null, null, null, "MINOR-VERSION", false, 1, 0, false,  false, false);
  // 143929 bytes covers only the fixed parts: a 2063-byte header, 137742 for XML-KEYS, 4100 for
  // XML-ARRAY-CLASSES, 11 for the XML-REC-DEF counters, 9 for XML-ITEM-OCC-IDX and 4 for
  // XML-RECORDS-AND-CONDITIONS. 2063 + 137742 + 4100 + 11 + 9 + 4 = 143929, so resizing any of
  // them shifts every later offset and this total.
  RESULT_XMLWALKER$0 = Factory.getMem(143929);
  // Offsets of the fields below count from the start of RESULT-XMLWALKER, not from their direct
  // parent. XML-RETSTATUS sits at 4, XML-RETCODE also at 4 and XML-RETMESSAGE at 6, and 6 + 2000 =
  // 2006 closes the 2002-byte group. Fields of a dynamic table count from the start of one element
  // instead.
  RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER$0,  0, 143929, false, null, null, null, "RESULT-XMLWALKER", false, false);
  XML_GUI_CALLED = Factory.getVarAlphanum(RESULT_XMLWALKER,  0, 1, false, null, null, null, "XML-GUI-CALLED", false, false);
  XML_EXPECTED_EFD_FORMAT = Factory.getVarAlphanum(RESULT_XMLWALKER,  1, 3, false, null, null, null, "XML-EXPECTED-EFD-FORMAT", false, false);
  XML_RETSTATUS = Factory.getVarAlphanum(RESULT_XMLWALKER,  4, 2002, false, null, null, null, "XML-RETSTATUS", false, false);
  XML_RETCODE = Factory.getVarDisplayAcu(XML_RETSTATUS,  4, 2, false, null, null, null, "XML-RETCODE", false, 2, 0, true,  false, false);
  XML_RETMESSAGE = Factory.getVarAlphanum(XML_RETSTATUS,  6, 2000, false, null, null, null, "XML-RETMESSAGE", false, false);
  // Eight display digits: record lengths from 0 to 99999999.
  XML_MAXRECLEN = Factory.getVarDisplayAcu(RESULT_XMLWALKER,  2006, 8, false, null, null, null, "XML-MAXRECLEN", false, 8, 0, false,  false, false);
  XML_MINRECLEN = Factory.getVarDisplayAcu(RESULT_XMLWALKER,  2014, 8, false, null, null, null, "XML-MINRECLEN", false, 8, 0, false,  false, false);
  // Three digits each: item index and count range 0 to 999.
  XML_ITEM_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER,  2022, 3, false, null, null, null, "XML-ITEM-IDX", false, 3, 0, false,  false, false);
  XML_ITEM_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER,  2025, 3, false, null, null, null, "XML-ITEM-COUNT", false, 3, 0, false,  false, false);
  XML_IN_KEY = Factory.getVarDisplayAcu(RESULT_XMLWALKER,  2028, 1, false, null, null, null, "XML-IN-KEY", false, 1, 0, false,  false, false);
  XML_LEVEL = Factory.getVarDisplayAcu(RESULT_XMLWALKER,  2029, 2, false, null, null, null, "XML-LEVEL", false, 2, 0, false,  false, false);
  XML_OCCURS_LEVEL = Factory.getVarDisplayAcu(RESULT_XMLWALKER,  2031, 1, false, null, null, null, "XML-OCCURS-LEVEL", false, 1, 0, false,  false, false);
  // Six five-digit OCCURS numbers span 2032 to 2061. The one-byte XML-WITH-REDEFINES at 2062 then
  // ends the fixed header at 2063.
  XML_OCCURS_NUMBER_1 = Factory.getVarDisplayAcu(RESULT_XMLWALKER,  2032, 5, false, null, null, null, "XML-OCCURS-NUMBER-1", false, 5, 0, false,  false, false);
  XML_OCCURS_NUMBER_2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER,  2037, 5, false, null, null, null, "XML-OCCURS-NUMBER-2", false, 5, 0, false,  false, false);
  XML_OCCURS_NUMBER_3 = Factory.getVarDisplayAcu(RESULT_XMLWALKER,  2042, 5, false, null, null, null, "XML-OCCURS-NUMBER-3", false, 5, 0, false,  false, false);
  XML_OCCURS_NUMBER_4 = Factory.getVarDisplayAcu(RESULT_XMLWALKER,  2047, 5, false, null, null, null, "XML-OCCURS-NUMBER-4", false, 5, 0, false,  false, false);
  XML_OCCURS_NUMBER_5 = Factory.getVarDisplayAcu(RESULT_XMLWALKER,  2052, 5, false, null, null, null, "XML-OCCURS-NUMBER-5", false, 5, 0, false,  false, false);
  XML_OCCURS_NUMBER_6 = Factory.getVarDisplayAcu(RESULT_XMLWALKER,  2057, 5, false, null, null, null, "XML-OCCURS-NUMBER-6", false, 5, 0, false,  false, false);
  XML_WITH_REDEFINES = Factory.getVarDisplayAcu(RESULT_XMLWALKER,  2062, 1, false, null, null, null, "XML-WITH-REDEFINES", false, 1, 0, false,  false, false);
  // A 4-byte, 9-digit integer held outside RESULT-XMLWALKER. setDynamic takes it as the bound of
  // XML-ITEM.
  MAX_XML_ITEM_MAX$0 = Factory.getMem(4);
  MAX_XML_ITEM_MAX = Factory.getVarInt(MAX_XML_ITEM_MAX$0,  0, 4, false, null, null, null, "MAX-XML-ITEM-MAX", false, 9, 0, false,  false, false);
  // XML-ITEM is one 343-byte element of a dynamic table, and its fields count from 0 within the
  // element. ITEM-NAME starts at 5 and ITEM-OCCURS-DIM at 312, so bytes 3-4 and 301-311 carry no
  // named field here, yet they are part of the 343.
  XML_ITEM = Factory.getVarAlphanum(RESULT_XMLWALKER,  2063, 343, false, null, new int[]{0}, new int[]{0}, "XML-ITEM", false, false);
  ITEM_LEVEL = Factory.getVarDisplayAcu(XML_ITEM,  0, 2, false, null, new int[]{0}, new int[]{0}, "ITEM-LEVEL", false, 2, 0, false,  false, false);
  ITEM_LEVEL.setInDynamic(null);
  ITEM_ELEMENTARY = Factory.getVarDisplayAcu(XML_ITEM,  2, 1, false, null, new int[]{0}, new int[]{0}, "ITEM-ELEMENTARY", false, 1, 0, false,  false, false);
  ITEM_ELEMENTARY.setInDynamic(null);
  ITEM_NAME = Factory.getVarAlphanum(XML_ITEM,  5, 60, false, null, new int[]{0}, new int[]{0}, "ITEM-NAME", false, false);
  ITEM_NAME.setInDynamic(null);
  ITEM_CHILD_NAME = Factory.getVarAlphanum(XML_ITEM,  65, 32, false, null, new int[]{0}, new int[]{0}, "ITEM-CHILD-NAME", false, false);
  ITEM_CHILD_NAME.setInDynamic(null);
  ITEM_PARENT_NAME = Factory.getVarAlphanum(XML_ITEM,  97, 32, false, null, new int[]{0}, new int[]{0}, "ITEM-PARENT-NAME", false, false);
  ITEM_PARENT_NAME.setInDynamic(null);
  ITEM_JNAME = Factory.getVarAlphanum(XML_ITEM,  129, 60, false, null, new int[]{0}, new int[]{0}, "ITEM-JNAME", false, false);
  ITEM_JNAME.setInDynamic(null);
  ITEM_OFFSET = Factory.getVarDisplayAcu(XML_ITEM,  189, 6, false, null, new int[]{0}, new int[]{0}, "ITEM-OFFSET", false, 6, 0, false,  false, false);
  ITEM_OFFSET.setInDynamic(null);
  ITEM_TYPE = Factory.getVarAlphanum(XML_ITEM,  195, 32, false, null, new int[]{0}, new int[]{0}, "ITEM-TYPE", false, false);
  ITEM_TYPE.setInDynamic(null);
  ITEM_JTYPE = Factory.getVarAlphanum(XML_ITEM,  227, 32, false, null, new int[]{0}, new int[]{0}, "ITEM-JTYPE", false, false);
  ITEM_JTYPE.setInDynamic(null);
  ITEM_SIZE = Factory.getVarDisplayAcu(XML_ITEM,  259, 6, false, null, new int[]{0}, new int[]{0}, "ITEM-SIZE", false, 6, 0, false,  false, false);
  ITEM_SIZE.setInDynamic(null);
  ITEM_DIGITS = Factory.getVarDisplayAcu(XML_ITEM,  265, 2, false, null, new int[]{0}, new int[]{0}, "ITEM-DIGITS", false, 2, 0, false,  false, false);
  ITEM_DIGITS.setInDynamic(null);
  ITEM_SCALE = Factory.getVarDisplayAcu(XML_ITEM,  267, 2, false, null, new int[]{0}, new int[]{0}, "ITEM-SCALE", false, 2, 0, false,  false, false);
  ITEM_SCALE.setInDynamic(null);
  ITEM_MAXVALUE = Factory.getVarAlphanum(XML_ITEM,  269, 32, false, null, new int[]{0}, new int[]{0}, "ITEM-MAXVALUE", false, false);
  ITEM_MAXVALUE.setInDynamic(null);
  ITEM_OCCURS_DIM = Factory.getVarDisplayAcu(XML_ITEM,  312, 1, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS-DIM", false, 1, 0, false,  false, false);
  ITEM_OCCURS_DIM.setInDynamic(null);
  // ITEM-OCCURS keeps the element-relative numbering. It starts at 313 and its entries sit at 313,
  // 318 and 323, five digits each. They cover 313-327, so bytes 328-342 of the 30-byte group are
  // unnamed here.
  ITEM_OCCURS = Factory.getVarAlphanum(XML_ITEM,  313, 30, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS", false, false);
  ITEM_OCCURS_1 = Factory.getVarDisplayAcu(ITEM_OCCURS,  313, 5, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS-1", false, 5, 0, false,  false, false);
  ITEM_OCCURS_1.setInDynamic(null);
  ITEM_OCCURS_2 = Factory.getVarDisplayAcu(ITEM_OCCURS,  318, 5, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS-2", false, 5, 0, false,  false, false);
  ITEM_OCCURS_2.setInDynamic(null);
  ITEM_OCCURS_3 = Factory.getVarDisplayAcu(ITEM_OCCURS,  323, 5, false, null, new int[]{0}, new int[]{0}, "ITEM-OCCURS-3", false, 5, 0, false,  false, false);
  ITEM_OCCURS_3.setInDynamic(null);
  // ITEM-OCCURS is marked only after its three entries. Every field of a table gets setInDynamic
  // before the table itself gets setDynamic, and new fields have to follow the same order.
  ITEM_OCCURS.setInDynamic(null);
  // The bound of XML-ITEM is the separate 4-byte integer MAX-XML-ITEM-MAX, so that integer has to
  // be built before this call.
  XML_ITEM.setDynamic(MAX_XML_ITEM_MAX, 0, false, null);
  // XML-KEYS starts at 2063, the same offset as XML-ITEM, because the dynamic tables take no bytes
  // of RESULT-XMLWALKER. 2063 + 137742 = 139805 is exactly where XML-ARRAY-CLASSES begins.
  XML_KEYS = Factory.getVarAlphanum(RESULT_XMLWALKER,  2063, 137742, false, null, null, null, "XML-KEYS", false, false);
  XML_KEY_COUNT = Factory.getVarDisplayAcu(XML_KEYS,  2063, 2, false, null, null, null, "XML-KEY-COUNT", false, 2, 0, false,  false, false);
  XML_SEGMENT_T_COUNT = Factory.getVarDisplayAcu(XML_KEYS,  2065, 2, false, null, null, null, "XML-SEGMENT-T-COUNT", false, 2, 0, false,  false, false);
  XML_KEY_IDX = Factory.getVarDisplayAcu(XML_KEYS,  2067, 2, false, null, null, null, "XML-KEY-IDX", false, 2, 0, false,  false, false);
  XML_KEY_G_DUPLICATE = Factory.getVarAlphanum(XML_KEYS,  2069, 6, false, null, null, null, "XML-KEY-G-DUPLICATE", false, false);
  XML_KEY_G_SEGMENTS = Factory.getVarDisplayAcu(XML_KEYS,  2075, 2, false, null, null, null, "XML-KEY-G-SEGMENTS", false, 2, 0, false,  false, false);
  // XML-KEY repeats 64 times at 2152 bytes each. 64 × 2152 = 137728, and 2077 + 137728 = 139805 is
  // the end of XML-KEYS after its 14-byte header of counts, index and global duplicate flag.
  XML_KEY = Factory.getVarAlphanum(XML_KEYS,  2077, 2152, false, null, new int[]{2152}, new int[]{64}, "XML-KEY", false, false);
  XML_KEY_NAME = Factory.getVarAlphanum(XML_KEY,  2077, 60, false, null, new int[]{2152}, new int[]{64}, "XML-KEY-NAME", false, false);
  XML_KEY_DUPLICATE = Factory.getVarAlphanum(XML_KEY,  2137, 6, false, null, new int[]{2152}, new int[]{64}, "XML-KEY-DUPLICATE", false, false);
  XML_SEGMENT_COUNT = Factory.getVarDisplayAcu(XML_KEY,  2143, 2, false, null, new int[]{2152}, new int[]{64}, "XML-SEGMENT-COUNT", false, 2, 0, false,  false, false);
  XML_SEGMENT_IDX = Factory.getVarDisplayAcu(XML_KEY,  2145, 2, false, null, new int[]{2152}, new int[]{64}, "XML-SEGMENT-IDX", false, 2, 0, false,  false, false);
  // XML-SEGMENT-LIST nests 16 entries of 70 bytes inside every XML-KEY. 2147 + 16 × 70 = 3267 is
  // where XML-KEY-PART-COUNT starts, and the inner step 70 equals the entry length.
  XML_SEGMENT_LIST = Factory.getVarAlphanum(XML_KEY,  2147, 70, false, null, new int[]{2152, 70}, new int[]{64, 16}, "XML-SEGMENT-LIST", false, false);
  XML_SEGMENT_OFFSET = Factory.getVarDisplayAcu(XML_SEGMENT_LIST,  2147, 5, false, null, new int[]{2152, 70}, new int[]{64, 16}, "XML-SEGMENT-OFFSET", false, 5, 0, false,  false, false);
  XML_SEGMENT_SIZE = Factory.getVarDisplayAcu(XML_SEGMENT_LIST,  2152, 5, false, null, new int[]{2152, 70}, new int[]{64, 16}, "XML-SEGMENT-SIZE", false, 5, 0, false,  false, false);
  // The three segment fields fill each 70-byte entry exactly: 5 + 5 + 60, at 2147, 2152 and 2157.
  XML_SEGMENT_NAME = Factory.getVarAlphanum(XML_SEGMENT_LIST,  2157, 60, false, null, new int[]{2152, 70}, new int[]{64, 16}, "XML-SEGMENT-NAME", false, false);
  XML_KEY_PART_COUNT = Factory.getVarDisplayAcu(XML_KEY,  3267, 2, false, null, new int[]{2152}, new int[]{64}, "XML-KEY-PART-COUNT", false, 2, 0, false,  false, false);
  // XML-KEY-PART-NAME holds 16 names of 60 bytes. 3269 + 960 = 4229 = 2077 + 2152, so it ends
  // where the next XML-KEY element begins and one key element has no spare byte.
  XML_KEY_PART_NAME = Factory.getVarAlphanum(XML_KEY,  3269, 60, false, null, new int[]{2152, 60}, new int[]{64, 16}, "XML-KEY-PART-NAME", false, false);
  XML_ARRAY_CLASSES = Factory.getVarAlphanum(RESULT_XMLWALKER,  139805, 4100, false, null, null, null, "XML-ARRAY-CLASSES", false, false);
  XML_ARRAY_CLASS_COUNT = Factory.getVarDisplayAcu(XML_ARRAY_CLASSES,  139805, 2, false, null, null, null, "XML-ARRAY-CLASS-COUNT", false, 2, 0, false,  false, false);
  XML_ARRAY_CLASS_IDX = Factory.getVarDisplayAcu(XML_ARRAY_CLASSES,  139807, 2, false, null, null, null, "XML-ARRAY-CLASS-IDX", false, 2, 0, false,  false, false);
  // These are two separate 64-entry arrays placed one after the other, not one array of pairs.
  // XML-ARRAY-CLASS-CBLNAME spans 64 × 32 = 2048 bytes from 139809, so entry n of XML-ARRAY-CLASS
  // lies 2048 bytes after entry n here. 2 + 2 + 2048 + 2048 = 4100.
  XML_ARRAY_CLASS_CBLNAME = Factory.getVarAlphanum(XML_ARRAY_CLASSES,  139809, 32, false, null, new int[]{32}, new int[]{64}, "XML-ARRAY-CLASS-CBLNAME", false, false);
  XML_ARRAY_CLASS = Factory.getVarAlphanum(XML_ARRAY_CLASSES,  141857, 32, false, null, new int[]{32}, new int[]{64}, "XML-ARRAY-CLASS", false, false);
  XML_REC_DEF_LAST_OCCURS = Factory.getVarDisplayAcu(RESULT_XMLWALKER,  143905, 5, false, null, null, null, "XML-REC-DEF-LAST-OCCURS", false, 5, 0, false,  false, false);
  XML_REC_DEF_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER,  143910, 3, false, null, null, null, "XML-REC-DEF-IDX", false, 3, 0, false,  false, false);
  XML_REC_DEF_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER,  143913, 3, false, null, null, null, "XML-REC-DEF-COUNT", false, 3, 0, false,  false, false);
  MAX_XML_REC_DEF_MAX$0 = Factory.getMem(4);
  MAX_XML_REC_DEF_MAX = Factory.getVarInt(MAX_XML_REC_DEF_MAX$0,  0, 4, false, null, null, null, "MAX-XML-REC-DEF-MAX", false, 9, 0, false,  false, false);
  // XML-REC-DEF also takes no fixed bytes: XML-ITEM-OCC-IDX starts at the same 143916. Its
  // 201-byte element is filled without gaps, ending with the 60-byte XML-RD-REDEFINES at 141.
  XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER,  143916, 201, false, null, new int[]{0}, new int[]{0}, "XML-REC-DEF", false, false);
  XML_RD_LEVEL = Factory.getVarDisplayAcu(XML_REC_DEF,  0, 2, false, null, new int[]{0}, new int[]{0}, "XML-RD-LEVEL", false, 2, 0, false,  false, false);
  XML_RD_LEVEL.setInDynamic(null);
  XML_RD_NAME = Factory.getVarAlphanum(XML_REC_DEF,  2, 60, false, null, new int[]{0}, new int[]{0}, "XML-RD-NAME", false, false);
  XML_RD_NAME.setInDynamic(null);
  XML_RD_PIC = Factory.getVarAlphanum(XML_REC_DEF,  62, 40, false, null, new int[]{0}, new int[]{0}, "XML-RD-PIC", false, false);
  XML_RD_PIC.setInDynamic(null);
  XML_RD_OCCURS = Factory.getVarDisplayAcu(XML_REC_DEF,  102, 5, false, null, new int[]{0}, new int[]{0}, "XML-RD-OCCURS", false, 5, 0, false,  false, false);
  XML_RD_OCCURS.setInDynamic(null);
  XML_RD_OCCURS_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF,  107, 6, false, null, new int[]{0}, new int[]{0}, "XML-RD-OCCURS-SIZE", false, 6, 0, false,  false, false);
  XML_RD_OCCURS_SIZE.setInDynamic(null);
  XML_RD_ORIGINAL_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF,  113, 6, false, null, new int[]{0}, new int[]{0}, "XML-RD-ORIGINAL-SIZE", false, 6, 0, false,  false, false);
  XML_RD_ORIGINAL_SIZE.setInDynamic(null);
  XML_RD_ORIGINAL_OFFSET = Factory.getVarDisplayAcu(XML_REC_DEF,  119, 6, false, null, new int[]{0}, new int[]{0}, "XML-RD-ORIGINAL-OFFSET", false, 6, 0, false,  false, false);
  XML_RD_ORIGINAL_OFFSET.setInDynamic(null);
  // The prior and after filler sizes are the only fields of this element built with the flag after
  // the scale set to true, the same setting XML-RETCODE and RETURN-CODE use.
  XML_RD_PRIOR_FILLER_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF,  125, 6, false, null, new int[]{0}, new int[]{0}, "XML-RD-PRIOR-FILLER-SIZE", false, 6, 0, true,  false, false);
  XML_RD_PRIOR_FILLER_SIZE.setInDynamic(null);
  XML_RD_AFTER_FILLER_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF,  131, 6, false, null, new int[]{0}, new int[]{0}, "XML-RD-AFTER-FILLER-SIZE", false, 6, 0, true,  false, false);
  XML_RD_AFTER_FILLER_SIZE.setInDynamic(null);
  XML_RD_AFTER_FILLER_USED = Factory.getVarDisplayAcu(XML_REC_DEF,  137, 1, false, null, new int[]{0}, new int[]{0}, "XML-RD-AFTER-FILLER-USED", false, 1, 0, false,  false, false);
  XML_RD_AFTER_FILLER_USED.setInDynamic(null);
  XML_RD_PARENT_ITEM_IDX = Factory.getVarDisplayAcu(XML_REC_DEF,  138, 3, false, null, new int[]{0}, new int[]{0}, "XML-RD-PARENT-ITEM-IDX", false, 3, 0, false,  false, false);
  XML_RD_PARENT_ITEM_IDX.setInDynamic(null);
  XML_RD_REDEFINES = Factory.getVarAlphanum(XML_REC_DEF,  141, 60, false, null, new int[]{0}, new int[]{0}, "XML-RD-REDEFINES", false, false);
  XML_RD_REDEFINES.setInDynamic(null);
  XML_REC_DEF.setDynamic(MAX_XML_REC_DEF_MAX, 0, false, null);
  XML_ITEM_OCC_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER,  143916, 9, false, null, null, null, "XML-ITEM-OCC-IDX", false, 9, 0, false,  false, false);
  MAX_XML_ITEM_OCC_EXP_MAX$0 = Factory.getMem(4);
  MAX_XML_ITEM_OCC_EXP_MAX = Factory.getVarInt(MAX_XML_ITEM_OCC_EXP_MAX$0,  0, 4, false, null, null, null, "MAX-XML-ITEM-OCC-EXP-MAX", false, 9, 0, false,  false, false);
  XML_ITEM_OCC_EXPANDED = Factory.getVarAlphanum(RESULT_XMLWALKER,  143925, 266, false, null, new int[]{0}, new int[]{0}, "XML-ITEM-OCC-EXPANDED", false, false);
  XML_ITEM_OCC_EXPANDED.setDynamic(MAX_XML_ITEM_OCC_EXP_MAX, 0, false, null);
  // XML-ITEM-OCC-EXPANDED and this group both start at 143925, and 143925 + 4 = 143929 is the
  // whole buffer. XML-RECS at 143929 therefore lies past the fixed bytes and exists only as
  // dynamic storage.
  XML_RECORDS_AND_CONDITIONS = Factory.getVarAlphanum(RESULT_XMLWALKER,  143925, 4, false, null, null, null, "XML-RECORDS-AND-CONDITIONS", false, false);
  XML_RECS_IDX = Factory.getVarDisplayAcu(XML_RECORDS_AND_CONDITIONS,  143925, 2, false, null, null, null, "XML-RECS-IDX", false, 2, 0, false,  false, false);
  XML_TABLE_COUNT = Factory.getVarDisplayAcu(XML_RECORDS_AND_CONDITIONS,  143927, 2, false, null, null, null, "XML-TABLE-COUNT", false, 2, 0, false,  false, false);
  MAX_XML_RECS$0 = Factory.getMem(4);
  MAX_XML_RECS = Factory.getVarInt(MAX_XML_RECS$0,  0, 4, false, null, null, null, "MAX-XML-RECS", false, 9, 0, false,  false, false);
  XML_RECS = Factory.getVarAlphanum(XML_RECORDS_AND_CONDITIONS,  143929, 133, false, null, new int[]{0}, new int[]{0}, "XML-RECS", false, false);
  // Both condition strings start at 130 inside a 133-byte XML-RECS element. They are any-length
  // and built with size 0, so their length is not fixed here.
  XML_REC_COND_STRING = Factory.getVarXAnyLength(XML_RECS,  130, 0, false, null, new int[]{0}, new int[]{0}, "XML-REC-COND-STRING", false, false);
  XML_REC_COND_STRING.setInDynamic(null);
  XML_REC_COND_STRING_AR = Factory.getVarXAnyLength(XML_RECS,  130, 0, false, null, new int[]{0}, new int[]{0}, "XML-REC-COND-STRING-AR", false, false);
  XML_REC_COND_STRING_AR.setInDynamic(null);
  MAX_REC_CONDS$0 = Factory.getMem(4);
  MAX_REC_CONDS = Factory.getVarInt(MAX_REC_CONDS$0,  0, 4, false, null, null, null, "MAX-REC-CONDS", false, 9, 0, false,  false, false);
  // XML-REC-COND-OCC is a dynamic table inside the dynamic XML-RECS, bounded by its own counter
  // MAX-REC-CONDS. The inner table is made dynamic before the outer one.
  XML_REC_COND_OCC = Factory.getVarAlphanum(XML_RECS,  133, 139, false, null, new int[]{0, 0}, new int[]{0, 0}, "XML-REC-COND-OCC", false, false);
  XML_REC_COND_OCC.setDynamic(MAX_REC_CONDS, 0, false, null);
  XML_RECS.setDynamic(MAX_XML_RECS, 0, false, null);
  RETURN_STATUS$0 = Factory.getMem(255);
  RETURN_STATUS = Factory.getVarAlphanum(RETURN_STATUS$0,  0, 255, false, null, null, null, "RETURN-STATUS", false, false);
  // RS-STATUS (8 bytes) and RS-MESSAGE (247 bytes) fill all 255 bytes of RETURN-STATUS.
  RS_STATUS = Factory.getVarAlphanum(RETURN_STATUS,  0, 8, false, null, null, null, "RS-STATUS", false, false);
  RS_MESSAGE = Factory.getVarAlphanum(RETURN_STATUS,  8, 247, false, null, null, null, "RS-MESSAGE", false, false);
  GUI_FLAG$0 = Factory.getMem(1);
  GUI_FLAG = Factory.getVarAlphanum(GUI_FLAG$0,  0, 1, false, $123$, null, null, "GUI-FLAG", false, false);
  CMD_LINE$0 = Factory.getMem(1024);
  CMD_LINE = Factory.getVarAlphanum(CMD_LINE$0,  0, 1024, false, null, null, null, "CMD-LINE", false, false);
  IDX_CMD_LINE$0 = Factory.getMem(9);
  IDX_CMD_LINE = Factory.getVarDisplayAcu(IDX_CMD_LINE$0,  0, 9, false, null, null, null, "IDX-CMD-LINE", false, 9, 0, false,  false, false);
  IDX_CMD_LINE_B$0 = Factory.getMem(9);
  IDX_CMD_LINE_B = Factory.getVarDisplayAcu(IDX_CMD_LINE_B$0,  0, 9, false, null, null, null, "IDX-CMD-LINE-B", false, 9, 0, false,  false, false);
  IDX_OCCURS$0 = Factory.getMem(5);
  IDX_OCCURS = Factory.getVarDisplayAcu(IDX_OCCURS$0,  0, 5, false, null, null, null, "IDX-OCCURS", false, 5, 0, false,  false, false);
  IDX_OCCURS_ED$0 = Factory.getMem(5);
  // Z(4)9 edits like ZZZZ9: 42 shows as three spaces then 42, and 0 as four spaces then 0.
  IDX_OCCURS_ED = Factory.getVarNumEdit(IDX_OCCURS_ED$0,  0, 5, false, null, null, null, "IDX-OCCURS-ED", false, "Z(4)9", false, '$');
  WS_INDENT$0 = Factory.getMem(100);
  WS_INDENT = Factory.getVarAlphanum(WS_INDENT$0,  0, 100, false, null, null, null, "WS-INDENT", false, false);
  WS_INDENT_SIZE$0 = Factory.getMem(3);
  WS_INDENT_SIZE = Factory.getVarDisplayAcu(WS_INDENT_SIZE$0,  0, 3, false, null, null, null, "WS-INDENT-SIZE", false, 3, 0, false,  false, false);
  TMP_ITEM_OCCURS_G$0 = Factory.getMem(30);
  TMP_ITEM_OCCURS_G = Factory.getVarAlphanum(TMP_ITEM_OCCURS_G$0,  0, 30, false, null, null, null, "TMP-ITEM-OCCURS-G", false, false);
  // Six 5-byte entries, 6 × 5 = 30, the same length as ITEM-OCCURS. TMP-ITEM-OCCURS reads each
  // entry as a 5-digit number.
  FILLER$22 = Factory.getVarAlphanum(TMP_ITEM_OCCURS_G,  0, 5, false, null, new int[]{5}, new int[]{6}, null, false, false);
  TMP_ITEM_OCCURS = Factory.getVarDisplayAcu(FILLER$22,  0, 5, false, null, new int[]{5}, new int[]{6}, "TMP-ITEM-OCCURS", false, 5, 0, false,  false, false);
  COUNT_ARGS$0 = Factory.getMem(2);
  COUNT_ARGS = Factory.getVarDisplayAcu(COUNT_ARGS$0,  0, 2, false, null, null, null, "COUNT-ARGS", false, 2, 0, false,  false, false);
  IDX_ARGS$0 = Factory.getMem(2);
  IDX_ARGS = Factory.getVarDisplayAcu(IDX_ARGS$0,  0, 2, false, null, null, null, "IDX-ARGS", false, 2, 0, false,  false, false);
  ARG_LEN$0 = Factory.getMem(5);
  ARG_LEN = Factory.getVarDisplayAcu(ARG_LEN$0,  0, 5, false, null, null, null, "ARG-LEN", false, 5, 0, false,  false, false);
  ARGS$0 = Factory.getMem(1280);
  // Ten entries of 128 bytes, 10 × 128 = 1280 allocated. COUNT-ARGS and IDX-ARGS have two digits,
  // so they can hold values up to 99.
  ARGS = Factory.getVarAlphanum(ARGS$0,  0, 128, false, null, new int[]{128}, new int[]{10}, "ARGS", false, false);
  CURR_ARG$0 = Factory.getMem(128);
  CURR_ARG = Factory.getVarAlphanum(CURR_ARG$0,  0, 128, false, null, null, null, "CURR-ARG", false, false);
  ARGS_DEFINED$0 = Factory.getMem(3);
  ARGS_DEFINED = Factory.getVarAlphanum(ARGS_DEFINED$0,  0, 3, false, null, null, null, "ARGS-DEFINED", false, false);
  // Three one-digit flags share one 3-byte group and the same initial constant $2$.
  ARG_E = Factory.getVarDisplayAcu(ARGS_DEFINED,  0, 1, false, $2$, null, null, "ARG-E", false, 1, 0, false,  false, false);
  ARG_P = Factory.getVarDisplayAcu(ARGS_DEFINED,  1, 1, false, $2$, null, null, "ARG-P", false, 1, 0, false,  false, false);
  ARG_X = Factory.getVarDisplayAcu(ARGS_DEFINED,  2, 1, false, $2$, null, null, "ARG-X", false, 1, 0, false,  false, false);
  FLAG_BETWEEN_QUOTES$0 = Factory.getMem(1);
  FLAG_BETWEEN_QUOTES = Factory.getVarDisplayAcu(FLAG_BETWEEN_QUOTES$0,  0, 1, false, $2$, null, null, "FLAG-BETWEEN-QUOTES", false, 1, 0, false,  false, false);
  USAGE_MSG$0 = Factory.getMem(0);
  // Any-length fields start from getMem(0) with size 0, so no length is fixed at construction.
  USAGE_MSG = Factory.getVarXAnyLength(USAGE_MSG$0,  0, 0, false, null, null, null, "USAGE-MSG", false, false);
  PACKAGE_NAME$0 = Factory.getMem(128);
  PACKAGE_NAME = Factory.getVarAlphanumPrv(PACKAGE_NAME$0,  0, 128, false, $129$, null, null, "PACKAGE-NAME", false, false);
  PACKAGE_NAME_DOT$0 = Factory.getMem(128);
  PACKAGE_NAME_DOT = Factory.getVarAlphanumPrv(PACKAGE_NAME_DOT$0,  0, 128, false, $129$, null, null, "PACKAGE-NAME-DOT", false, false);
  USE_RESOURCE_FILE$0 = Factory.getMem(1);
  USE_RESOURCE_FILE = Factory.getVarDisplayAcu(USE_RESOURCE_FILE$0,  0, 1, false, $2$, null, null, "USE-RESOURCE-FILE", false, 1, 0, false,  false, false);
  FILEID$0 = Factory.getMem(32);
  FILEID = Factory.getVarAlphanumPrv(FILEID$0,  0, 32, false, null, null, null, "FILEID", false, false);
  FILEID_UPCASE$0 = Factory.getMem(32);
  FILEID_UPCASE = Factory.getVarAlphanumPrv(FILEID_UPCASE$0,  0, 32, false, null, null, null, "FILEID-UPCASE", false, false);
  CONFIG_VALUE$0 = Factory.getMem(128);
  CONFIG_VALUE = Factory.getVarAlphanum(CONFIG_VALUE$0,  0, 128, false, null, null, null, "CONFIG-VALUE", false, false);
  EFD_PATH$0 = Factory.getMem(128);
  EFD_PATH = Factory.getVarAlphanumPrv(EFD_PATH$0,  0, 128, false, $130$, null, null, "EFD-PATH", false, false);
  OUTPUT_PATH$0 = Factory.getMem(128);
  OUTPUT_PATH = Factory.getVarAlphanumPrv(OUTPUT_PATH$0,  0, 128, false, $130$, null, null, "OUTPUT-PATH", false, false);
  EFD_FILE$0 = Factory.getMem(128);
  EFD_FILE = Factory.getVarAlphanum(EFD_FILE$0,  0, 128, false, null, null, null, "EFD-FILE", false, false);
  SL_COPYFILE$0 = Factory.getMem(128);
  SL_COPYFILE = Factory.getVarAlphanumPrv(SL_COPYFILE$0,  0, 128, false, null, null, null, "SL-COPYFILE", false, false);
  FD_COPYFILE$0 = Factory.getMem(128);
  FD_COPYFILE = Factory.getVarAlphanumPrv(FD_COPYFILE$0,  0, 128, false, null, null, null, "FD-COPYFILE", false, false);
  RD_COPYFILE$0 = Factory.getMem(128);
  RD_COPYFILE = Factory.getVarAlphanumPrv(RD_COPYFILE$0,  0, 128, false, null, null, null, "RD-COPYFILE", false, false);
  OUTPUT_EXCEPTION_FILE_NAME$0 = Factory.getMem(128);
  OUTPUT_EXCEPTION_FILE_NAME = Factory.getVarAlphanumPrv(OUTPUT_EXCEPTION_FILE_NAME$0,  0, 128, false, null, null, null, "OUTPUT-EXCEPTION-FILE-NAME", false, false);
  FD_COPYBOOK_FILE_NAME$0 = Factory.getMem(128);
  FD_COPYBOOK_FILE_NAME = Factory.getVarAlphanumPrv(FD_COPYBOOK_FILE_NAME$0,  0, 128, false, null, null, null, "FD-COPYBOOK-FILE-NAME", false, false);
  FILE_CLASS_ID$0 = Factory.getMem(32);
  FILE_CLASS_ID = Factory.getVarAlphanum(FILE_CLASS_ID$0,  0, 32, false, null, null, null, "FILE-CLASS-ID", false, false);
  REC_CLASS_ID$0 = Factory.getMem(32);
  REC_CLASS_ID = Factory.getVarAlphanum(REC_CLASS_ID$0,  0, 32, false, null, null, null, "REC-CLASS-ID", false, false);
  FILE_NAME$0 = Factory.getMem(32);
  FILE_NAME = Factory.getVarAlphanumPrv(FILE_NAME$0,  0, 32, false, null, null, null, "FILE-NAME", false, false);
  FILE_PHYSICAL_NAME$0 = Factory.getMem(32);
  FILE_PHYSICAL_NAME = Factory.getVarAlphanumPrv(FILE_PHYSICAL_NAME$0,  0, 32, false, $129$, null, null, "FILE-PHYSICAL-NAME", false, false);
  OUTPUT_FC_FILE_NAME$0 = Factory.getMem(128);
  OUTPUT_FC_FILE_NAME = Factory.getVarAlphanumPrv(OUTPUT_FC_FILE_NAME$0,  0, 128, false, null, null, null, "OUTPUT-FC-FILE-NAME", false, false);
  OUTPUT_RC_FILE_NAME$0 = Factory.getMem(128);
  OUTPUT_RC_FILE_NAME = Factory.getVarAlphanumPrv(OUTPUT_RC_FILE_NAME$0,  0, 128, false, null, null, null, "OUTPUT-RC-FILE-NAME", false, false);
  RECORD_NAME$0 = Factory.getMem(32);
  RECORD_NAME = Factory.getVarAlphanumPrv(RECORD_NAME$0,  0, 32, false, null, null, null, "RECORD-NAME", false, false);
  GET_METHOD_REC_CLASS$0 = Factory.getMem(32);
  GET_METHOD_REC_CLASS = Factory.getVarAlphanumPrv(GET_METHOD_REC_CLASS$0,  0, 32, false, null, null, null, "GET-METHOD-REC-CLASS", false, false);
  SET_METHOD_REC_CLASS$0 = Factory.getMem(32);
  SET_METHOD_REC_CLASS = Factory.getVarAlphanumPrv(SET_METHOD_REC_CLASS$0,  0, 32, false, null, null, null, "SET-METHOD-REC-CLASS", false, false);
  FILE_STATUS_NAME$0 = Factory.getMem(32);
  FILE_STATUS_NAME = Factory.getVarAlphanumPrv(FILE_STATUS_NAME$0,  0, 32, false, $131$, null, null, "FILE-STATUS-NAME", false, false);
  FS_OUTPUT_FILECLASS$0 = Factory.getMem(2);
  FS_OUTPUT_FILECLASS = Factory.getVarAlphanumPrv(FS_OUTPUT_FILECLASS$0,  0, 2, false, null, null, null, "FS-OUTPUT-FILECLASS", false, false);
  FS_OUTPUT_RECORDCLASS$0 = Factory.getMem(2);
  FS_OUTPUT_RECORDCLASS = Factory.getVarAlphanumPrv(FS_OUTPUT_RECORDCLASS$0,  0, 2, false, null, null, null, "FS-OUTPUT-RECORDCLASS", false, false);
  FS_OUTPUT_EXCEPTIONCLASS$0 = Factory.getMem(2);
  FS_OUTPUT_EXCEPTIONCLASS = Factory.getVarAlphanumPrv(FS_OUTPUT_EXCEPTIONCLASS$0,  0, 2, false, null, null, null, "FS-OUTPUT-EXCEPTIONCLASS", false, false);
  FS_COPYBOOK$0 = Factory.getMem(2);
  FS_COPYBOOK = Factory.getVarAlphanumPrv(FS_COPYBOOK$0,  0, 2, false, null, null, null, "FS-COPYBOOK", false, false);
  SUB_INDEX$0 = Factory.getMem(50);
  SUB_INDEX = Factory.getVarAlphanumPrv(SUB_INDEX$0,  0, 50, false, null, null, null, "SUB-INDEX", false, false);
  JSUB_INDEX$0 = Factory.getMem(50);
  JSUB_INDEX = Factory.getVarAlphanumPrv(JSUB_INDEX$0,  0, 50, false, null, null, null, "JSUB-INDEX", false, false);
  MAX_INDEX$0 = Factory.getMem(50);
  MAX_INDEX = Factory.getVarAlphanumPrv(MAX_INDEX$0,  0, 50, false, null, null, null, "MAX-INDEX", false, false);
  REPLACE_POS_1$0 = Factory.getMem(3);
  REPLACE_POS_1 = Factory.getVarDisplayAcu(REPLACE_POS_1$0,  0, 3, false, null, null, null, "REPLACE-POS-1", false, 3, 0, false,  false, false);
  REPLACE_POS_2$0 = Factory.getMem(3);
  REPLACE_POS_2 = Factory.getVarDisplayAcu(REPLACE_POS_2$0,  0, 3, false, null, null, null, "REPLACE-POS-2", false, 3, 0, false,  false, false);
  EDITED_NUM1$0 = Factory.getMem(5);
  EDITED_NUM1 = Factory.getVarNumEdit(EDITED_NUM1$0,  0, 5, false, null, null, null, "EDITED-NUM1", false, "ZZZZ9", false, '$');
  // EDITED-NUM1-STR reads the edited digits as text, leading spaces included: 7 gives four spaces
  // then 7.
  EDITED_NUM1_STR = Factory.getVarAlphanum(EDITED_NUM1,  0, 5, false, null, null, null, "EDITED-NUM1-STR", false, false);
  EDITED_NUM1_STR.setAsRedefines();
  EDITED_NUM2$0 = Factory.getMem(6);
  EDITED_NUM2 = Factory.getVarNumEdit(EDITED_NUM2$0,  0, 6, false, null, null, null, "EDITED-NUM2", false, "ZZZZZ9", false, '$');
  EDITED_NUM2_STR = Factory.getVarAlphanum(EDITED_NUM2,  0, 6, false, null, null, null, "EDITED-NUM2-STR", false, false);
  EDITED_NUM2_STR.setAsRedefines();
  FLAG_GENERATE_EXCEPTION_CLASSES$0 = Factory.getMem(1);
  FLAG_GENERATE_EXCEPTION_CLASSES = Factory.getVarDisplayAcu(FLAG_GENERATE_EXCEPTION_CLASSES$0,  0, 1, false, $2$, null, null, "FLAG-GENERATE-EXCEPTION-CLASSES", false, 1, 0, false,  false, false);
  FIRST_EXCEPTION_FILE$0 = Factory.getMem(1);
  FIRST_EXCEPTION_FILE = Factory.getVarDisplayAcu(FIRST_EXCEPTION_FILE$0,  0, 1, false, $37$, null, null, "FIRST-EXCEPTION-FILE", false, 1, 0, false,  false, false);
  EX_FNAME_LINE$0 = Factory.getMem(138);
  EX_FNAME_LINE = Factory.getVarAlphanum(EX_FNAME_LINE$0,  0, 138, false, null, null, null, "EX-FNAME-LINE", false, false);
  EX_TAG = Factory.getVarAlphanum(EX_FNAME_LINE,  0, 10, false, null, null, null, "EX-TAG", false, false);
  EX_FILENAME = Factory.getVarAlphanum(EX_FNAME_LINE,  10, 128, false, null, null, null, "EX-FILENAME", false, false);
  LINE_LEN$0 = Factory.getMem(3);
  LINE_LEN = Factory.getVarDisplayAcu(LINE_LEN$0,  0, 3, false, null, null, null, "LINE-LEN", false, 3, 0, false,  false, false);
  TAB_POS$0 = Factory.getMem(2);
  TAB_POS = Factory.getVarDisplayAcu(TAB_POS$0,  0, 2, false, null, null, null, "TAB-POS", false, 2, 0, false,  false, false);
  XML_RD_TMP_IDX$0 = Factory.getMem(3);
  XML_RD_TMP_IDX = Factory.getVarDisplayAcu(XML_RD_TMP_IDX$0,  0, 3, false, null, null, null, "XML-RD-TMP-IDX", false, 3, 0, false,  false, false);
  XML_RD_TMP_IDX_2$0 = Factory.getMem(3);
  XML_RD_TMP_IDX_2 = Factory.getVarDisplayAcu(XML_RD_TMP_IDX_2$0,  0, 3, false, null, null, null, "XML-RD-TMP-IDX-2", false, 3, 0, false,  false, false);
  XML_LEVEL_TMP$0 = Factory.getMem(2);
  XML_LEVEL_TMP = Factory.getVarDisplayAcu(XML_LEVEL_TMP$0,  0, 2, false, null, null, null, "XML-LEVEL-TMP", false, 2, 0, false,  false, false);
  TMP_I$0 = Factory.getMem(3);
  TMP_I = Factory.getVarDisplayAcu(TMP_I$0,  0, 3, false, null, null, null, "TMP-I", false, 3, 0, false,  false, false);
  TMP_J$0 = Factory.getMem(3);
  TMP_J = Factory.getVarDisplayAcu(TMP_J$0,  0, 3, false, null, null, null, "TMP-J", false, 3, 0, false,  false, false);
  TMP_K$0 = Factory.getMem(3);
  TMP_K = Factory.getVarDisplayAcu(TMP_K$0,  0, 3, false, null, null, null, "TMP-K", false, 3, 0, false,  false, false);
  XML_MINRECLEN_EDITED$0 = Factory.getMem(8);
  // ZZZZZZZ9 fits the 8 digits of XML-MINRECLEN: 1024 becomes four spaces then 1024.
  XML_MINRECLEN_EDITED = Factory.getVarNumEdit(XML_MINRECLEN_EDITED$0,  0, 8, false, null, null, null, "XML-MINRECLEN-EDITED", false, "ZZZZZZZ9", false, '$');
  XML_MINRECLEN_EDITED_STR = Factory.getVarAlphanum(XML_MINRECLEN_EDITED,  0, 8, false, null, null, null, "XML-MINRECLEN-EDITED-STR", false, false);
  XML_MINRECLEN_EDITED_STR.setAsRedefines();
  XML_MAXRECLEN_EDITED$0 = Factory.getMem(8);
  XML_MAXRECLEN_EDITED = Factory.getVarNumEdit(XML_MAXRECLEN_EDITED$0,  0, 8, false, null, null, null, "XML-MAXRECLEN-EDITED", false, "ZZZZZZZ9", false, '$');
  XML_MAXRECLEN_EDITED_STR = Factory.getVarAlphanum(XML_MAXRECLEN_EDITED,  0, 8, false, null, null, null, "XML-MAXRECLEN-EDITED-STR", false, false);
  XML_MAXRECLEN_EDITED_STR.setAsRedefines();
  RD_LEVEL_TMP$0 = Factory.getMem(2);
  RD_LEVEL_TMP = Factory.getVarDisplayAcu(RD_LEVEL_TMP$0,  0, 2, false, null, null, null, "RD-LEVEL-TMP", false, 2, 0, false,  false, false);
  TMP_IND$0 = Factory.getMem(2);
  TMP_IND = Factory.getVarDisplayAcu(TMP_IND$0,  0, 2, false, null, null, null, "TMP-IND", false, 2, 0, false,  false, false);
  SET_GET_ITEM_NAME$0 = Factory.getMem(0);
  SET_GET_ITEM_NAME = Factory.getVarXAnyLength(SET_GET_ITEM_NAME$0,  0, 0, false, null, null, null, "SET-GET-ITEM-NAME", false, false);
  LINE_SEPARATOR$0 = Factory.getMem(0);
  LINE_SEPARATOR = Factory.getVarXAnyLength(LINE_SEPARATOR$0,  0, 0, false, null, null, null, "LINE-SEPARATOR", false, false);
  ERROR_INFO_MESSAGE$0 = Factory.getMem(0);
  ERROR_INFO_MESSAGE = Factory.getVarXAnyLength(ERROR_INFO_MESSAGE$0,  0, 0, false, null, null, null, "ERROR-INFO-MESSAGE", false, false);
  ERROR_TITLE_MESSAGE$0 = Factory.getMem(0);
  ERROR_TITLE_MESSAGE = Factory.getVarXAnyLength(ERROR_TITLE_MESSAGE$0,  0, 0, false, null, null, null, "ERROR-TITLE-MESSAGE", false, false);
  ERROR_MESSAGE_TYPE$0 = Factory.getMem(1);
  ERROR_MESSAGE_TYPE = Factory.getVarDisplayAcu(ERROR_MESSAGE_TYPE$0,  0, 1, false, null, null, null, "ERROR-MESSAGE-TYPE", false, 1, 0, false,  false, false);
  PATH_COUNT$0 = Factory.getMem(9);
  PATH_COUNT = Factory.getVarDisplayAcu(PATH_COUNT$0,  0, 9, false, null, null, null, "PATH-COUNT", false, 9, 0, false,  false, false);
  POINTER_60$0 = Factory.getMem(2);
  POINTER_60 = Factory.getVarDisplayAcu(POINTER_60$0,  0, 2, false, $136$, null, null, "POINTER-60", false, 2, 0, false,  false, false);
  // Three digits, 0 to 999, which is enough to index all 622 template lines.
  FILE_TEMPLATE_IDX$0 = Factory.getMem(3);
  FILE_TEMPLATE_IDX = Factory.getVarDisplayAcu(FILE_TEMPLATE_IDX$0,  0, 3, false, null, null, null, "FILE-TEMPLATE-IDX", false, 3, 0, false,  false, false);
  // 79616 bytes = 622 lines of 128. Each FILLER below is one line at offset n × 128, each offset
  // being the previous one plus 128. A repeated constant such as $149$ yields identical lines.
  FILE_TEMPLATE_REDEFINES$0 = Factory.getMem(79616);
  FILE_TEMPLATE_REDEFINES = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES$0,  0, 79616, false, null, null, null, "FILE-TEMPLATE-REDEFINES", false, false);
  FILLER$23 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  0, 128, false, $138$, null, null, null, false, false);
  FILLER$24 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  128, 128, false, $139$, null, null, null, false, false);
  FILLER$25 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  256, 128, false, $140$, null, null, null, false, false);
  FILLER$26 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  384, 128, false, $141$, null, null, null, false, false);
  FILLER$27 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  512, 128, false, $142$, null, null, null, false, false);
  FILLER$28 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  640, 128, false, $143$, null, null, null, false, false);
  FILLER$29 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  768, 128, false, $144$, null, null, null, false, false);
  FILLER$30 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  896, 128, false, $145$, null, null, null, false, false);
  FILLER$31 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  1024, 128, false, $146$, null, null, null, false, false);
  FILLER$32 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  1152, 128, false, $147$, null, null, null, false, false);
  FILLER$33 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  1280, 128, false, $148$, null, null, null, false, false);
  FILLER$34 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  1408, 128, false, $149$, null, null, null, false, false);
  FILLER$35 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  1536, 128, false, $150$, null, null, null, false, false);
  FILLER$36 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  1664, 128, false, $151$, null, null, null, false, false);
  FILLER$37 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  1792, 128, false, $152$, null, null, null, false, false);
  FILLER$38 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  1920, 128, false, $153$, null, null, null, false, false);
  FILLER$39 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  2048, 128, false, $154$, null, null, null, false, false);
  FILLER$40 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  2176, 128, false, $155$, null, null, null, false, false);
  FILLER$41 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  2304, 128, false, $156$, null, null, null, false, false);
  FILLER$42 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  2432, 128, false, $157$, null, null, null, false, false);
  FILLER$43 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  2560, 128, false, $149$, null, null, null, false, false);
  FILLER$44 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  2688, 128, false, $140$, null, null, null, false, false);
  FILLER$45 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  2816, 128, false, $158$, null, null, null, false, false);
  FILLER$46 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  2944, 128, false, $149$, null, null, null, false, false);
  FILLER$47 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  3072, 128, false, $159$, null, null, null, false, false);
  FILLER$48 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  3200, 128, false, $160$, null, null, null, false, false);
  FILLER$49 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  3328, 128, false, $161$, null, null, null, false, false);
  FILLER$50 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  3456, 128, false, $149$, null, null, null, false, false);
  FILLER$51 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  3584, 128, false, $162$, null, null, null, false, false);
  FILLER$52 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  3712, 128, false, $147$, null, null, null, false, false);
  FILLER$53 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  3840, 128, false, $163$, null, null, null, false, false);
  FILLER$54 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  3968, 128, false, $147$, null, null, null, false, false);
  FILLER$55 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  4096, 128, false, $149$, null, null, null, false, false);
  FILLER$56 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  4224, 128, false, $164$, null, null, null, false, false);
  FILLER$57 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  4352, 128, false, $165$, null, null, null, false, false);
  FILLER$58 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  4480, 128, false, $166$, null, null, null, false, false);
  FILLER$59 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  4608, 128, false, $167$, null, null, null, false, false);
  FILLER$60 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  4736, 128, false, $168$, null, null, null, false, false);
  FILLER$61 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  4864, 128, false, $169$, null, null, null, false, false);
  FILLER$62 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  4992, 128, false, $170$, null, null, null, false, false);
  FILLER$63 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  5120, 128, false, $171$, null, null, null, false, false);
  FILLER$64 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  5248, 128, false, $172$, null, null, null, false, false);
  FILLER$65 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  5376, 128, false, $173$, null, null, null, false, false);
  FILLER$66 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  5504, 128, false, $174$, null, null, null, false, false);
  FILLER$67 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  5632, 128, false, $175$, null, null, null, false, false);
  FILLER$68 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  5760, 128, false, $176$, null, null, null, false, false);
  FILLER$69 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  5888, 128, false, $177$, null, null, null, false, false);
  FILLER$70 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  6016, 128, false, $178$, null, null, null, false, false);
  FILLER$71 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  6144, 128, false, $179$, null, null, null, false, false);
  FILLER$72 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  6272, 128, false, $180$, null, null, null, false, false);
  FILLER$73 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  6400, 128, false, $181$, null, null, null, false, false);
  FILLER$74 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  6528, 128, false, $182$, null, null, null, false, false);
  FILLER$75 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  6656, 128, false, $147$, null, null, null, false, false);
  FILLER$76 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  6784, 128, false, $183$, null, null, null, false, false);
  FILLER$77 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  6912, 128, false, $184$, null, null, null, false, false);
  FILLER$78 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  7040, 128, false, $149$, null, null, null, false, false);
  FILLER$79 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  7168, 128, false, $185$, null, null, null, false, false);
  FILLER$80 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  7296, 128, false, $149$, null, null, null, false, false);
  FILLER$81 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  7424, 128, false, $186$, null, null, null, false, false);
  FILLER$82 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  7552, 128, false, $140$, null, null, null, false, false);
  FILLER$83 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  7680, 128, false, $141$, null, null, null, false, false);
  FILLER$84 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  7808, 128, false, $187$, null, null, null, false, false);
  FILLER$85 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  7936, 128, false, $144$, null, null, null, false, false);
  FILLER$86 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  8064, 128, false, $188$, null, null, null, false, false);
  FILLER$87 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  8192, 128, false, $189$, null, null, null, false, false);
  FILLER$88 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  8320, 128, false, $190$, null, null, null, false, false);
  FILLER$89 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  8448, 128, false, $191$, null, null, null, false, false);
  FILLER$90 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  8576, 128, false, $192$, null, null, null, false, false);
  FILLER$91 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  8704, 128, false, $193$, null, null, null, false, false);
  FILLER$92 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  8832, 128, false, $194$, null, null, null, false, false);
  FILLER$93 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  8960, 128, false, $195$, null, null, null, false, false);
  FILLER$94 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  9088, 128, false, $196$, null, null, null, false, false);
  FILLER$95 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  9216, 128, false, $197$, null, null, null, false, false);
  FILLER$96 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  9344, 128, false, $198$, null, null, null, false, false);
  FILLER$97 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  9472, 128, false, $199$, null, null, null, false, false);
  FILLER$98 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  9600, 128, false, $200$, null, null, null, false, false);
  FILLER$99 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  9728, 128, false, $149$, null, null, null, false, false);
  FILLER$100 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  9856, 128, false, $201$, null, null, null, false, false);
  FILLER$101 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  9984, 128, false, $202$, null, null, null, false, false);
  FILLER$102 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  10112, 128, false, $203$, null, null, null, false, false);
  FILLER$103 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  10240, 128, false, $204$, null, null, null, false, false);
  FILLER$104 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  10368, 128, false, $205$, null, null, null, false, false);
  FILLER$105 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  10496, 128, false, $206$, null, null, null, false, false);
  FILLER$106 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  10624, 128, false, $207$, null, null, null, false, false);
  FILLER$107 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  10752, 128, false, $147$, null, null, null, false, false);
  FILLER$108 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  10880, 128, false, $186$, null, null, null, false, false);
  FILLER$109 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  11008, 128, false, $140$, null, null, null, false, false);
  FILLER$110 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  11136, 128, false, $141$, null, null, null, false, false);
  FILLER$111 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  11264, 128, false, $208$, null, null, null, false, false);
  FILLER$112 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  11392, 128, false, $144$, null, null, null, false, false);
  FILLER$113 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  11520, 128, false, $146$, null, null, null, false, false);
  FILLER$114 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  11648, 128, false, $209$, null, null, null, false, false);
  FILLER$115 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  11776, 128, false, $185$, null, null, null, false, false);
  FILLER$116 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  11904, 128, false, $191$, null, null, null, false, false);
  FILLER$117 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  12032, 128, false, $210$, null, null, null, false, false);
  FILLER$118 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  12160, 128, false, $211$, null, null, null, false, false);
  FILLER$119 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  12288, 128, false, $212$, null, null, null, false, false);
  FILLER$120 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  12416, 128, false, $213$, null, null, null, false, false);
  FILLER$121 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  12544, 128, false, $214$, null, null, null, false, false);
  FILLER$122 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  12672, 128, false, $215$, null, null, null, false, false);
  FILLER$123 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  12800, 128, false, $216$, null, null, null, false, false);
  FILLER$124 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  12928, 128, false, $217$, null, null, null, false, false);
  FILLER$125 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  13056, 128, false, $218$, null, null, null, false, false);
  FILLER$126 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  13184, 128, false, $147$, null, null, null, false, false);
  FILLER$127 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  13312, 128, false, $186$, null, null, null, false, false);
  FILLER$128 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  13440, 128, false, $140$, null, null, null, false, false);
  FILLER$129 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  13568, 128, false, $141$, null, null, null, false, false);
  FILLER$130 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  13696, 128, false, $219$, null, null, null, false, false);
  FILLER$131 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  13824, 128, false, $144$, null, null, null, false, false);
  FILLER$132 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  13952, 128, false, $188$, null, null, null, false, false);
  FILLER$133 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  14080, 128, false, $220$, null, null, null, false, false);
  FILLER$134 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  14208, 128, false, $221$, null, null, null, false, false);
  FILLER$135 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  14336, 128, false, $222$, null, null, null, false, false);
  FILLER$136 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  14464, 128, false, $223$, null, null, null, false, false);
  FILLER$137 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  14592, 128, false, $191$, null, null, null, false, false);
  FILLER$138 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  14720, 128, false, $224$, null, null, null, false, false);
  FILLER$139 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  14848, 128, false, $225$, null, null, null, false, false);
  FILLER$140 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  14976, 128, false, $226$, null, null, null, false, false);
  FILLER$141 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  15104, 128, false, $199$, null, null, null, false, false);
  FILLER$142 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  15232, 128, false, $227$, null, null, null, false, false);
  FILLER$143 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  15360, 128, false, $228$, null, null, null, false, false);
  FILLER$144 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  15488, 128, false, $217$, null, null, null, false, false);
  FILLER$145 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  15616, 128, false, $229$, null, null, null, false, false);
  FILLER$146 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  15744, 128, false, $112$, null, null, null, false, false);
  FILLER$147 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  15872, 128, false, $186$, null, null, null, false, false);
  FILLER$148 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  16000, 128, false, $140$, null, null, null, false, false);
  FILLER$149 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  16128, 128, false, $141$, null, null, null, false, false);
  FILLER$150 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  16256, 128, false, $219$, null, null, null, false, false);
  FILLER$151 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  16384, 128, false, $144$, null, null, null, false, false);
  FILLER$152 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  16512, 128, false, $188$, null, null, null, false, false);
  FILLER$153 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  16640, 128, false, $230$, null, null, null, false, false);
  FILLER$154 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  16768, 128, false, $221$, null, null, null, false, false);
  FILLER$155 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  16896, 128, false, $222$, null, null, null, false, false);
  FILLER$156 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  17024, 128, false, $223$, null, null, null, false, false);
  FILLER$157 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  17152, 128, false, $191$, null, null, null, false, false);
  FILLER$158 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  17280, 128, false, $224$, null, null, null, false, false);
  FILLER$159 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  17408, 128, false, $231$, null, null, null, false, false);
  FILLER$160 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  17536, 128, false, $232$, null, null, null, false, false);
  FILLER$161 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  17664, 128, false, $199$, null, null, null, false, false);
  FILLER$162 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  17792, 128, false, $227$, null, null, null, false, false);
  FILLER$163 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  17920, 128, false, $228$, null, null, null, false, false);
  FILLER$164 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  18048, 128, false, $217$, null, null, null, false, false);
  FILLER$165 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  18176, 128, false, $229$, null, null, null, false, false);
  FILLER$166 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  18304, 128, false, $112$, null, null, null, false, false);
  FILLER$167 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  18432, 128, false, $186$, null, null, null, false, false);
  FILLER$168 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  18560, 128, false, $140$, null, null, null, false, false);
  FILLER$169 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  18688, 128, false, $141$, null, null, null, false, false);
  FILLER$170 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  18816, 128, false, $219$, null, null, null, false, false);
  FILLER$171 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  18944, 128, false, $144$, null, null, null, false, false);
  FILLER$172 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  19072, 128, false, $188$, null, null, null, false, false);
  FILLER$173 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  19200, 128, false, $230$, null, null, null, false, false);
  FILLER$174 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  19328, 128, false, $221$, null, null, null, false, false);
  FILLER$175 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  19456, 128, false, $222$, null, null, null, false, false);
  FILLER$176 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  19584, 128, false, $233$, null, null, null, false, false);
  FILLER$177 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  19712, 128, false, $234$, null, null, null, false, false);
  FILLER$178 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  19840, 128, false, $191$, null, null, null, false, false);
  FILLER$179 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  19968, 128, false, $224$, null, null, null, false, false);
  FILLER$180 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  20096, 128, false, $235$, null, null, null, false, false);
  FILLER$181 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  20224, 128, false, $236$, null, null, null, false, false);
  FILLER$182 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  20352, 128, false, $237$, null, null, null, false, false);
  FILLER$183 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  20480, 128, false, $238$, null, null, null, false, false);
  FILLER$184 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  20608, 128, false, $239$, null, null, null, false, false);
  FILLER$185 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  20736, 128, false, $232$, null, null, null, false, false);
  FILLER$186 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  20864, 128, false, $199$, null, null, null, false, false);
  FILLER$187 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  20992, 128, false, $227$, null, null, null, false, false);
  FILLER$188 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  21120, 128, false, $228$, null, null, null, false, false);
  FILLER$189 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  21248, 128, false, $217$, null, null, null, false, false);
  FILLER$190 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  21376, 128, false, $229$, null, null, null, false, false);
  FILLER$191 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  21504, 128, false, $112$, null, null, null, false, false);
  FILLER$192 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  21632, 128, false, $186$, null, null, null, false, false);
  FILLER$193 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  21760, 128, false, $140$, null, null, null, false, false);
  FILLER$194 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  21888, 128, false, $141$, null, null, null, false, false);
  FILLER$195 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  22016, 128, false, $240$, null, null, null, false, false);
  FILLER$196 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  22144, 128, false, $241$, null, null, null, false, false);
  FILLER$197 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  22272, 128, false, $144$, null, null, null, false, false);
 init$500();
  RETURN_CODE$0 = Factory.getMem(8);
  // 8-byte binary holding 18 digits, with the same initial constant $2$ as the argument flags.
  RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0,  0, 8, false, $2$, null, null, "RETURN-CODE", false, 18, 0, true,  false, false);
  TRANSACTION_STATUS$0 = Factory.getMem(2);
  TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0,  0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
}
/**
 * Finalizes the four files in this fixed order. A Throwable from one of them skips the rest and is
 * thrown as whatever rethrow$ returns, so this method needs no throws clause.
 */
private void programFinalize() {
  try {
    file$OUTPUT_RECORDCLASS.finalize();
    file$OUTPUT_EXCEPTION.finalize();
    file$FD_COPYBOOK.finalize();
    file$OUTPUT_FILECLASS.finalize();
  } catch (Throwable undeclared$) {
    throw rethrow$(undeclared$);
  }
}
@Override
public void finalize() {
  // atProgramEnd is cleared only after programFinalize returns. If a file finalization throws, the
  // flag stays true and the next call tries all four files again.
  if (atProgramEnd) {
    programFinalize();
    atProgramEnd = false;
  }
}

/**
 * Second part of the constructor: the rest of the file class template (lines 176 on), the record
 * class template (178 lines), the exception classes template (150 lines), their line tables and
 * the four files. The template lines between FILLER$210 and FILLER$877 have no field of their
 * own; they are built at their offsets all the same, and the lines past the last one given stay
 * spaces (written as empty lines).
 */
void init$500() {
  FILLER$198 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  22400, 128, false, $146$, null, null, null, false, false);
  FILLER$199 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  22528, 128, false, $242$, null, null, null, false, false);
  FILLER$200 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  22656, 128, false, $185$, null, null, null, false, false);
  FILLER$201 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  22784, 128, false, $191$, null, null, null, false, false);
  FILLER$202 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  22912, 128, false, $243$, null, null, null, false, false);
  FILLER$203 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  23040, 128, false, $244$, null, null, null, false, false);
  FILLER$204 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  23168, 128, false, $245$, null, null, null, false, false);
  FILLER$205 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  23296, 128, false, $246$, null, null, null, false, false);
  FILLER$206 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  23424, 128, false, $247$, null, null, null, false, false);
  FILLER$207 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  23552, 128, false, $248$, null, null, null, false, false);
  FILLER$208 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  23680, 128, false, $249$, null, null, null, false, false);
  FILLER$209 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  23808, 128, false, $250$, null, null, null, false, false);
  FILLER$210 = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  23936, 128, false, $217$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  24064, 128, false, $251$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  24192, 128, false, $147$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  24320, 128, false, $186$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  24448, 128, false, $140$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  24576, 128, false, $141$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  24704, 128, false, $252$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  24832, 128, false, $144$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  24960, 128, false, $146$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  25088, 128, false, $253$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  25216, 128, false, $185$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  25344, 128, false, $191$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  25472, 128, false, $254$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  25600, 128, false, $217$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  25728, 128, false, $251$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  25856, 128, false, $147$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  25984, 128, false, $186$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  26112, 128, false, $140$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  26240, 128, false, $141$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  26368, 128, false, $255$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  26496, 128, false, $144$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  26624, 128, false, $146$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  26752, 128, false, $256$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  26880, 128, false, $164$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  27008, 128, false, $257$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  27136, 128, false, $185$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  27264, 128, false, $191$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  27392, 128, false, $258$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  27520, 128, false, $259$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  27648, 128, false, $260$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  27776, 128, false, $217$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  27904, 128, false, $218$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  28032, 128, false, $147$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  28160, 128, false, $186$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  28288, 128, false, $140$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  28416, 128, false, $141$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  28544, 128, false, $255$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  28672, 128, false, $261$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  28800, 128, false, $144$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  28928, 128, false, $146$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  29056, 128, false, $262$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  29184, 128, false, $164$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  29312, 128, false, $257$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  29440, 128, false, $221$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  29568, 128, false, $263$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  29696, 128, false, $264$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  29824, 128, false, $191$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  29952, 128, false, $258$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  30080, 128, false, $259$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  30208, 128, false, $265$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  30336, 128, false, $217$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  30464, 128, false, $218$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  30592, 128, false, $147$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  30720, 128, false, $186$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  30848, 128, false, $140$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  30976, 128, false, $141$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  31104, 128, false, $266$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  31232, 128, false, $267$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  31360, 128, false, $268$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  31488, 128, false, $269$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  31616, 128, false, $270$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  31744, 128, false, $271$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  31872, 128, false, $272$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  32000, 128, false, $273$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  32128, 128, false, $144$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  32256, 128, false, $146$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  32384, 128, false, $274$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  32512, 128, false, $164$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  32640, 128, false, $275$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  32768, 128, false, $276$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  32896, 128, false, $221$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  33024, 128, false, $277$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  33152, 128, false, $278$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  33280, 128, false, $279$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  33408, 128, false, $280$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  33536, 128, false, $281$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  33664, 128, false, $282$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  33792, 128, false, $283$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  33920, 128, false, $191$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  34048, 128, false, $284$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  34176, 128, false, $285$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  34304, 128, false, $286$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  34432, 128, false, $287$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  34560, 128, false, $288$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  34688, 128, false, $289$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  34816, 128, false, $290$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  34944, 128, false, $291$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  35072, 128, false, $292$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  35200, 128, false, $293$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  35328, 128, false, $294$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  35456, 128, false, $295$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  35584, 128, false, $296$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  35712, 128, false, $297$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  35840, 128, false, $298$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  35968, 128, false, $299$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  36096, 128, false, $300$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  36224, 128, false, $301$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  36352, 128, false, $302$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  36480, 128, false, $303$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  36608, 128, false, $304$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  36736, 128, false, $217$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  36864, 128, false, $305$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  36992, 128, false, $306$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  37120, 128, false, $307$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  37248, 128, false, $308$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  37376, 128, false, $309$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  37504, 128, false, $310$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  37632, 128, false, $200$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  37760, 128, false, $203$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  37888, 128, false, $311$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  38016, 128, false, $312$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  38144, 128, false, $206$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  38272, 128, false, $218$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  38400, 128, false, $147$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  38528, 128, false, $186$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  38656, 128, false, $140$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  38784, 128, false, $141$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  38912, 128, false, $313$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  39040, 128, false, $314$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  39168, 128, false, $273$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  39296, 128, false, $144$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  39424, 128, false, $146$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  39552, 128, false, $315$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  39680, 128, false, $164$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  39808, 128, false, $316$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  39936, 128, false, $190$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  40064, 128, false, $279$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  40192, 128, false, $280$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  40320, 128, false, $281$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  40448, 128, false, $282$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  40576, 128, false, $317$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  40704, 128, false, $191$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  40832, 128, false, $318$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  40960, 128, false, $304$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  41088, 128, false, $217$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  41216, 128, false, $218$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  41344, 128, false, $147$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  41472, 128, false, $186$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  41600, 128, false, $140$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  41728, 128, false, $141$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  41856, 128, false, $319$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  41984, 128, false, $320$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  42112, 128, false, $321$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  42240, 128, false, $273$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  42368, 128, false, $144$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  42496, 128, false, $146$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  42624, 128, false, $322$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  42752, 128, false, $164$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  42880, 128, false, $323$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  43008, 128, false, $221$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  43136, 128, false, $324$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  43264, 128, false, $325$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  43392, 128, false, $279$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  43520, 128, false, $280$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  43648, 128, false, $281$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  43776, 128, false, $282$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  43904, 128, false, $283$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  44032, 128, false, $191$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  44160, 128, false, $326$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  44288, 128, false, $327$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  44416, 128, false, $328$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  44544, 128, false, $304$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  44672, 128, false, $217$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  44800, 128, false, $218$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  44928, 128, false, $147$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  45056, 128, false, $186$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  45184, 128, false, $140$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  45312, 128, false, $141$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  45440, 128, false, $329$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  45568, 128, false, $330$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  45696, 128, false, $331$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  45824, 128, false, $332$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  45952, 128, false, $144$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  46080, 128, false, $146$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  46208, 128, false, $333$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  46336, 128, false, $164$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  46464, 128, false, $334$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  46592, 128, false, $335$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  46720, 128, false, $221$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  46848, 128, false, $324$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  46976, 128, false, $336$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  47104, 128, false, $337$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  47232, 128, false, $279$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  47360, 128, false, $280$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  47488, 128, false, $281$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  47616, 128, false, $282$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  47744, 128, false, $283$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  47872, 128, false, $191$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  48000, 128, false, $338$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  48128, 128, false, $339$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  48256, 128, false, $340$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  48384, 128, false, $341$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  48512, 128, false, $342$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  48640, 128, false, $343$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  48768, 128, false, $344$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  48896, 128, false, $345$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  49024, 128, false, $346$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  49152, 128, false, $347$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  49280, 128, false, $348$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  49408, 128, false, $349$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  49536, 128, false, $350$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  49664, 128, false, $351$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  49792, 128, false, $352$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  49920, 128, false, $215$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  50048, 128, false, $353$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  50176, 128, false, $217$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  50304, 128, false, $218$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  50432, 128, false, $147$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  50560, 128, false, $186$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  50688, 128, false, $140$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  50816, 128, false, $141$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  50944, 128, false, $354$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  51072, 128, false, $355$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  51200, 128, false, $356$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  51328, 128, false, $357$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  51456, 128, false, $358$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  51584, 128, false, $359$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  51712, 128, false, $360$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  51840, 128, false, $361$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  51968, 128, false, $362$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  52096, 128, false, $363$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  52224, 128, false, $364$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  52352, 128, false, $144$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  52480, 128, false, $146$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  52608, 128, false, $365$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  52736, 128, false, $164$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  52864, 128, false, $366$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  52992, 128, false, $335$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  53120, 128, false, $367$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  53248, 128, false, $221$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  53376, 128, false, $324$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  53504, 128, false, $336$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  53632, 128, false, $368$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  53760, 128, false, $369$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  53888, 128, false, $279$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  54016, 128, false, $280$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  54144, 128, false, $281$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  54272, 128, false, $282$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  54400, 128, false, $283$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  54528, 128, false, $191$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  54656, 128, false, $338$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  54784, 128, false, $339$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  54912, 128, false, $370$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  55040, 128, false, $288$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  55168, 128, false, $289$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  55296, 128, false, $371$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  55424, 128, false, $372$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  55552, 128, false, $373$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  55680, 128, false, $374$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  55808, 128, false, $292$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  55936, 128, false, $293$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  56064, 128, false, $294$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  56192, 128, false, $295$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  56320, 128, false, $340$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  56448, 128, false, $375$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  56576, 128, false, $376$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  56704, 128, false, $377$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  56832, 128, false, $378$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  56960, 128, false, $379$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  57088, 128, false, $380$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  57216, 128, false, $381$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  57344, 128, false, $382$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  57472, 128, false, $383$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  57600, 128, false, $384$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  57728, 128, false, $385$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  57856, 128, false, $386$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  57984, 128, false, $387$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  58112, 128, false, $388$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  58240, 128, false, $389$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  58368, 128, false, $390$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  58496, 128, false, $391$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  58624, 128, false, $392$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  58752, 128, false, $349$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  58880, 128, false, $304$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  59008, 128, false, $217$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  59136, 128, false, $218$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  59264, 128, false, $147$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  59392, 128, false, $186$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  59520, 128, false, $140$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  59648, 128, false, $141$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  59776, 128, false, $393$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  59904, 128, false, $394$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  60032, 128, false, $395$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  60160, 128, false, $144$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  60288, 128, false, $146$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  60416, 128, false, $396$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  60544, 128, false, $164$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  60672, 128, false, $397$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  60800, 128, false, $221$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  60928, 128, false, $324$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  61056, 128, false, $325$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  61184, 128, false, $279$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  61312, 128, false, $280$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  61440, 128, false, $281$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  61568, 128, false, $282$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  61696, 128, false, $283$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  61824, 128, false, $191$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  61952, 128, false, $398$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  62080, 128, false, $399$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  62208, 128, false, $400$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  62336, 128, false, $401$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  62464, 128, false, $217$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  62592, 128, false, $218$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  62720, 128, false, $147$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  62848, 128, false, $186$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  62976, 128, false, $140$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  63104, 128, false, $141$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  63232, 128, false, $402$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  63360, 128, false, $394$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  63488, 128, false, $395$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  63616, 128, false, $144$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  63744, 128, false, $146$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  63872, 128, false, $403$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  64000, 128, false, $164$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  64128, 128, false, $404$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  64256, 128, false, $221$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  64384, 128, false, $324$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  64512, 128, false, $325$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  64640, 128, false, $279$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  64768, 128, false, $280$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  64896, 128, false, $281$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  65024, 128, false, $282$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  65152, 128, false, $283$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  65280, 128, false, $191$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  65408, 128, false, $405$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  65536, 128, false, $399$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  65664, 128, false, $400$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  65792, 128, false, $401$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  65920, 128, false, $217$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  66048, 128, false, $218$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  66176, 128, false, $147$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  66304, 128, false, $186$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  66432, 128, false, $140$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  66560, 128, false, $141$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  66688, 128, false, $406$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  66816, 128, false, $407$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  66944, 128, false, $408$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  67072, 128, false, $409$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  67200, 128, false, $395$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  67328, 128, false, $144$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  67456, 128, false, $146$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  67584, 128, false, $410$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  67712, 128, false, $164$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  67840, 128, false, $411$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  67968, 128, false, $221$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  68096, 128, false, $324$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  68224, 128, false, $325$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  68352, 128, false, $279$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  68480, 128, false, $280$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  68608, 128, false, $281$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  68736, 128, false, $282$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  68864, 128, false, $283$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  68992, 128, false, $191$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  69120, 128, false, $412$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  69248, 128, false, $413$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  69376, 128, false, $414$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  69504, 128, false, $415$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  69632, 128, false, $217$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  69760, 128, false, $218$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  69888, 128, false, $147$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  70016, 128, false, $186$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  70144, 128, false, $140$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  70272, 128, false, $141$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  70400, 128, false, $416$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  70528, 128, false, $417$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  70656, 128, false, $418$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  70784, 128, false, $395$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  70912, 128, false, $144$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  71040, 128, false, $146$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  71168, 128, false, $419$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  71296, 128, false, $164$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  71424, 128, false, $420$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  71552, 128, false, $221$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  71680, 128, false, $324$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  71808, 128, false, $325$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  71936, 128, false, $279$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  72064, 128, false, $280$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  72192, 128, false, $281$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  72320, 128, false, $282$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  72448, 128, false, $283$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  72576, 128, false, $191$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  72704, 128, false, $421$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  72832, 128, false, $422$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  72960, 128, false, $415$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  73088, 128, false, $217$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  73216, 128, false, $423$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  73344, 128, false, $147$, null, null, null, false, false);
  Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  73472, 128, false, $424$, null, null, null, false, false);
  // FILE-TEMPLATE-LINE views the 622 lines above as a table, read by GENERATE_FILECLASS.
  FILE_TEMPLATE_LINE = Factory.getVarAlphanum(FILE_TEMPLATE_REDEFINES,  0, 128, false, null, new int[]{128}, new int[]{622}, "FILE-TEMPLATE-LINE", false, false);
  FILETEMPLATE_LINE = Factory.getVarAlphanum(Factory.getMem(128),  0, 128, false, null, null, null, "FILETEMPLATE-LINE", false, false);
  RECORD_TEMPLATE_IDX = Factory.getVarDisplayAcu(Factory.getMem(3),  0, 3, false, null, null, null, "RECORD-TEMPLATE-IDX", false, 3, 0, false,  false, false);
  // 22784 bytes = 178 lines of 128: the record class template.
  byte [] RECORD_TEMPLATE_REDEFINES$0 = Factory.getMem(22784);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  0, 128, false, $426$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  128, 128, false, $139$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  256, 128, false, $140$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  384, 128, false, $141$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  512, 128, false, $427$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  640, 128, false, $428$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  768, 128, false, $429$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  896, 128, false, $430$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  1024, 128, false, $144$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  1152, 128, false, $431$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  1280, 128, false, $146$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  1408, 128, false, $147$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  1536, 128, false, $148$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  1664, 128, false, $149$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  1792, 128, false, $150$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  1920, 128, false, $151$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  2048, 128, false, $152$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  2176, 128, false, $153$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  2304, 128, false, $432$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  2432, 128, false, $433$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  2560, 128, false, $434$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  2688, 128, false, $435$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  2816, 128, false, $436$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  2944, 128, false, $437$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  3072, 128, false, $438$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  3200, 128, false, $157$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  3328, 128, false, $149$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  3456, 128, false, $140$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  3584, 128, false, $158$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  3712, 128, false, $149$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  3840, 128, false, $164$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  3968, 128, false, $439$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  4096, 128, false, $147$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  4224, 128, false, $440$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  4352, 128, false, $441$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  4480, 128, false, $442$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  4608, 128, false, $443$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  4736, 128, false, $444$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  4864, 128, false, $445$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  4992, 128, false, $446$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  5120, 128, false, $447$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  5248, 128, false, $448$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  5376, 128, false, $449$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  5504, 128, false, $149$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  5632, 128, false, $450$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  5760, 128, false, $149$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  5888, 128, false, $186$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  6016, 128, false, $140$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  6144, 128, false, $141$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  6272, 128, false, $451$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  6400, 128, false, $144$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  6528, 128, false, $146$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  6656, 128, false, $209$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  6784, 128, false, $185$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  6912, 128, false, $191$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  7040, 128, false, $210$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  7168, 128, false, $214$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  7296, 128, false, $216$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  7424, 128, false, $217$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  7552, 128, false, $218$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  7680, 128, false, $147$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  7808, 128, false, $186$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  7936, 128, false, $140$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  8064, 128, false, $141$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  8192, 128, false, $452$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  8320, 128, false, $144$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  8448, 128, false, $146$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  8576, 128, false, $242$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  8704, 128, false, $185$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  8832, 128, false, $191$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  8960, 128, false, $243$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  9088, 128, false, $217$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  9216, 128, false, $218$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  9344, 128, false, $147$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  9472, 128, false, $186$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  9600, 128, false, $140$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  9728, 128, false, $141$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  9856, 128, false, $453$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  9984, 128, false, $144$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  10112, 128, false, $146$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  10240, 128, false, $253$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  10368, 128, false, $185$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  10496, 128, false, $191$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  10624, 128, false, $454$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  10752, 128, false, $217$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  10880, 128, false, $218$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  11008, 128, false, $147$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  11136, 128, false, $186$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  11264, 128, false, $140$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  11392, 128, false, $141$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  11520, 128, false, $455$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  11648, 128, false, $456$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  11776, 128, false, $144$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  11904, 128, false, $146$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  12032, 128, false, $457$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  12160, 128, false, $458$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  12288, 128, false, $191$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  12416, 128, false, $459$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  12544, 128, false, $460$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  12672, 128, false, $461$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  12800, 128, false, $462$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  12928, 128, false, $463$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  13056, 128, false, $147$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  13184, 128, false, $186$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  13312, 128, false, $140$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  13440, 128, false, $141$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  13568, 128, false, $464$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  13696, 128, false, $465$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  13824, 128, false, $144$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  13952, 128, false, $146$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  14080, 128, false, $466$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  14208, 128, false, $467$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  14336, 128, false, $191$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  14464, 128, false, $459$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  14592, 128, false, $468$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  14720, 128, false, $469$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  14848, 128, false, $462$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  14976, 128, false, $463$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  15104, 128, false, $147$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  15232, 128, false, $186$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  15360, 128, false, $140$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  15488, 128, false, $141$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  15616, 128, false, $470$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  15744, 128, false, $471$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  15872, 128, false, $144$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  16000, 128, false, $146$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  16128, 128, false, $472$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  16256, 128, false, $473$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  16384, 128, false, $191$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  16512, 128, false, $459$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  16640, 128, false, $474$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  16768, 128, false, $475$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  16896, 128, false, $462$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  17024, 128, false, $463$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  17152, 128, false, $147$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  17280, 128, false, $186$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  17408, 128, false, $140$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  17536, 128, false, $141$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  17664, 128, false, $476$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  17792, 128, false, $144$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  17920, 128, false, $146$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  18048, 128, false, $477$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  18176, 128, false, $185$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  18304, 128, false, $191$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  18432, 128, false, $258$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  18560, 128, false, $478$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  18688, 128, false, $217$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  18816, 128, false, $218$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  18944, 128, false, $147$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  19072, 128, false, $186$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  19200, 128, false, $140$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  19328, 128, false, $141$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  19456, 128, false, $479$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  19584, 128, false, $480$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  19712, 128, false, $144$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  19840, 128, false, $146$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  19968, 128, false, $481$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  20096, 128, false, $185$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  20224, 128, false, $191$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  20352, 128, false, $482$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  20480, 128, false, $483$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  20608, 128, false, $217$, null, null, null, false, false);
  Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  20736, 128, false, $218$, null, null, null, false, false);
  RECORD_TEMPLATE_LINE = Factory.getVarAlphanum(RECORD_TEMPLATE_REDEFINES$0,  0, 128, false, null, new int[]{128}, new int[]{178}, "RECORD-TEMPLATE-LINE", false, false);
  RECORDTEMPLATE_LINE = Factory.getVarAlphanum(Factory.getMem(128),  0, 128, false, null, null, null, "RECORDTEMPLATE-LINE", false, false);
  EXCEPTIONS_TEMPLATE_IDX = Factory.getVarDisplayAcu(Factory.getMem(3),  0, 3, false, null, null, null, "EXCEPTIONS-TEMPLATE-IDX", false, 3, 0, false,  false, false);
  // 19200 bytes = 150 lines of 128: the Java exception classes, each begun by a "!fn" line.
  EXCEPTIONS_TEMPLATE_TABLE = Factory.getVarAlphanum(Factory.getMem(19200),  0, 19200, false, null, null, null, "EXCEPTIONS-TEMPLATE-TABLE", false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  0, 128, false, $485$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  128, 128, false, $486$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  256, 128, false, $149$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  384, 128, false, $487$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  512, 128, false, $488$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  640, 128, false, $489$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  768, 128, false, $490$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  896, 128, false, $491$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  1024, 128, false, $492$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  1152, 128, false, $493$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  1280, 128, false, $494$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  1408, 128, false, $149$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  1536, 128, false, $495$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  1664, 128, false, $496$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  1792, 128, false, $497$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  1920, 128, false, $498$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  2048, 128, false, $149$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  2176, 128, false, $499$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  2304, 128, false, $500$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  2432, 128, false, $501$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  2560, 128, false, $502$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  2688, 128, false, $503$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  2816, 128, false, $504$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  2944, 128, false, $505$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  3072, 128, false, $506$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  3200, 128, false, $507$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  3328, 128, false, $508$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  3456, 128, false, $509$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  3584, 128, false, $510$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  3712, 128, false, $149$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  3840, 128, false, $499$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  3968, 128, false, $511$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  4096, 128, false, $505$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  4224, 128, false, $512$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  4352, 128, false, $513$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  4480, 128, false, $510$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  4608, 128, false, $149$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  4736, 128, false, $499$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  4864, 128, false, $514$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  4992, 128, false, $505$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  5120, 128, false, $515$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  5248, 128, false, $516$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  5376, 128, false, $510$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  5504, 128, false, $149$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  5632, 128, false, $499$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  5760, 128, false, $517$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  5888, 128, false, $505$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  6016, 128, false, $518$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  6144, 128, false, $519$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  6272, 128, false, $510$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  6400, 128, false, $149$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  6528, 128, false, $499$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  6656, 128, false, $520$, null, null, null, false, false);
  Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  6784, 128, false, $505$, null, null, null, false, false);
  FILLER$877 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  6912, 128, false, $521$, null, null, null, false, false);
  FILLER$878 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  7040, 128, false, $522$, null, null, null, false, false);
  FILLER$879 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  7168, 128, false, $510$, null, null, null, false, false);
  FILLER$880 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  7296, 128, false, $523$, null, null, null, false, false);
  FILLER$881 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  7424, 128, false, $485$, null, null, null, false, false);
  FILLER$882 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  7552, 128, false, $524$, null, null, null, false, false);
  FILLER$883 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  7680, 128, false, $149$, null, null, null, false, false);
  FILLER$884 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  7808, 128, false, $487$, null, null, null, false, false);
  FILLER$885 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  7936, 128, false, $525$, null, null, null, false, false);
  FILLER$886 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  8064, 128, false, $526$, null, null, null, false, false);
  FILLER$887 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  8192, 128, false, $527$, null, null, null, false, false);
  FILLER$888 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  8320, 128, false, $491$, null, null, null, false, false);
  FILLER$889 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  8448, 128, false, $492$, null, null, null, false, false);
  FILLER$890 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  8576, 128, false, $493$, null, null, null, false, false);
  FILLER$891 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  8704, 128, false, $528$, null, null, null, false, false);
  FILLER$892 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  8832, 128, false, $529$, null, null, null, false, false);
  FILLER$893 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  8960, 128, false, $530$, null, null, null, false, false);
  FILLER$894 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  9088, 128, false, $510$, null, null, null, false, false);
  FILLER$895 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  9216, 128, false, $149$, null, null, null, false, false);
  FILLER$896 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  9344, 128, false, $531$, null, null, null, false, false);
  FILLER$897 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  9472, 128, false, $507$, null, null, null, false, false);
  FILLER$898 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  9600, 128, false, $510$, null, null, null, false, false);
  FILLER$899 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  9728, 128, false, $523$, null, null, null, false, false);
  FILLER$900 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  9856, 128, false, $485$, null, null, null, false, false);
  FILLER$901 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  9984, 128, false, $532$, null, null, null, false, false);
  FILLER$902 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  10112, 128, false, $149$, null, null, null, false, false);
  FILLER$903 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  10240, 128, false, $487$, null, null, null, false, false);
  FILLER$904 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  10368, 128, false, $533$, null, null, null, false, false);
  FILLER$905 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  10496, 128, false, $491$, null, null, null, false, false);
  FILLER$906 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  10624, 128, false, $492$, null, null, null, false, false);
  FILLER$907 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  10752, 128, false, $493$, null, null, null, false, false);
  FILLER$908 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  10880, 128, false, $534$, null, null, null, false, false);
  FILLER$909 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  11008, 128, false, $535$, null, null, null, false, false);
  FILLER$910 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  11136, 128, false, $530$, null, null, null, false, false);
  FILLER$911 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  11264, 128, false, $510$, null, null, null, false, false);
  FILLER$912 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  11392, 128, false, $149$, null, null, null, false, false);
  FILLER$913 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  11520, 128, false, $536$, null, null, null, false, false);
  FILLER$914 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  11648, 128, false, $507$, null, null, null, false, false);
  FILLER$915 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  11776, 128, false, $510$, null, null, null, false, false);
  FILLER$916 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  11904, 128, false, $523$, null, null, null, false, false);
  FILLER$917 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  12032, 128, false, $537$, null, null, null, false, false);
  FILLER$918 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  12160, 128, false, $538$, null, null, null, false, false);
  FILLER$919 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  12288, 128, false, $149$, null, null, null, false, false);
  FILLER$920 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  12416, 128, false, $487$, null, null, null, false, false);
  FILLER$921 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  12544, 128, false, $539$, null, null, null, false, false);
  FILLER$922 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  12672, 128, false, $491$, null, null, null, false, false);
  FILLER$923 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  12800, 128, false, $492$, null, null, null, false, false);
  FILLER$924 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  12928, 128, false, $493$, null, null, null, false, false);
  FILLER$925 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  13056, 128, false, $540$, null, null, null, false, false);
  FILLER$926 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  13184, 128, false, $541$, null, null, null, false, false);
  FILLER$927 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  13312, 128, false, $530$, null, null, null, false, false);
  FILLER$928 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  13440, 128, false, $510$, null, null, null, false, false);
  FILLER$929 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  13568, 128, false, $149$, null, null, null, false, false);
  FILLER$930 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  13696, 128, false, $542$, null, null, null, false, false);
  FILLER$931 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  13824, 128, false, $507$, null, null, null, false, false);
  FILLER$932 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  13952, 128, false, $510$, null, null, null, false, false);
  FILLER$933 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  14080, 128, false, $523$, null, null, null, false, false);
  FILLER$934 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  14208, 128, false, $537$, null, null, null, false, false);
  FILLER$935 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  14336, 128, false, $543$, null, null, null, false, false);
  FILLER$936 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  14464, 128, false, $149$, null, null, null, false, false);
  FILLER$937 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  14592, 128, false, $487$, null, null, null, false, false);
  FILLER$938 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  14720, 128, false, $544$, null, null, null, false, false);
  FILLER$939 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  14848, 128, false, $491$, null, null, null, false, false);
  FILLER$940 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  14976, 128, false, $492$, null, null, null, false, false);
  FILLER$941 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  15104, 128, false, $493$, null, null, null, false, false);
  FILLER$942 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  15232, 128, false, $545$, null, null, null, false, false);
  FILLER$943 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  15360, 128, false, $546$, null, null, null, false, false);
  FILLER$944 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  15488, 128, false, $530$, null, null, null, false, false);
  FILLER$945 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  15616, 128, false, $510$, null, null, null, false, false);
  FILLER$946 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  15744, 128, false, $149$, null, null, null, false, false);
  FILLER$947 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  15872, 128, false, $547$, null, null, null, false, false);
  FILLER$948 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  16000, 128, false, $507$, null, null, null, false, false);
  FILLER$949 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  16128, 128, false, $510$, null, null, null, false, false);
  FILLER$950 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  16256, 128, false, $523$, null, null, null, false, false);
  FILLER$951 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  16384, 128, false, $149$, null, null, null, false, false);
  FILLER$952 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  16512, 128, false, $149$, null, null, null, false, false);
  FILLER$953 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  16640, 128, false, $149$, null, null, null, false, false);
  FILLER$954 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  16768, 128, false, $149$, null, null, null, false, false);
  FILLER$955 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  16896, 128, false, $149$, null, null, null, false, false);
  FILLER$956 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  17024, 128, false, $149$, null, null, null, false, false);
  FILLER$957 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  17152, 128, false, $149$, null, null, null, false, false);
  FILLER$958 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  17280, 128, false, $149$, null, null, null, false, false);
  FILLER$959 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  17408, 128, false, $149$, null, null, null, false, false);
  FILLER$960 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  17536, 128, false, $149$, null, null, null, false, false);
  FILLER$961 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  17664, 128, false, $149$, null, null, null, false, false);
  FILLER$962 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  17792, 128, false, $149$, null, null, null, false, false);
  FILLER$963 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  17920, 128, false, $149$, null, null, null, false, false);
  FILLER$964 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  18048, 128, false, $149$, null, null, null, false, false);
  FILLER$965 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  18176, 128, false, $149$, null, null, null, false, false);
  FILLER$966 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  18304, 128, false, $149$, null, null, null, false, false);
  FILLER$967 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  18432, 128, false, $149$, null, null, null, false, false);
  FILLER$968 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  18560, 128, false, $149$, null, null, null, false, false);
  FILLER$969 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  18688, 128, false, $149$, null, null, null, false, false);
  FILLER$970 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  18816, 128, false, $149$, null, null, null, false, false);
  FILLER$971 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  18944, 128, false, $149$, null, null, null, false, false);
  FILLER$972 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  19072, 128, false, $149$, null, null, null, false, false);
  FILLER$973 = Factory.getVarAlphanum(EXCEPTIONS_TEMPLATE_TABLE,  0, 19200, false, null, null, null, null, false, false);
  FILLER$973.setAsRedefines();
  EXCEPTIONS_TEMPLATE_LINE = Factory.getVarAlphanum(FILLER$973,  0, 128, false, null, new int[]{128}, new int[]{150}, "EXCEPTIONS-TEMPLATE-LINE", false, false);
  EXCEPTIONTEMPLATE_LINE$0 = Factory.getMem(128);
  EXCEPTIONTEMPLATE_LINE = Factory.getVarAlphanum(EXCEPTIONTEMPLATE_LINE$0,  0, 128, false, null, null, null, "EXCEPTIONTEMPLATE-LINE", false, false);
  // The four outputs are line sequential; each is opened by name when it is written.
  file$OUTPUT_FILECLASS = Factory.getFileLineSeq8bit("OUTPUT-FILECLASS", 128, OUTPUT_LINE_FC, 0, false);
  file$OUTPUT_RECORDCLASS = Factory.getFileLineSeq8bit("OUTPUT-RECORDCLASS", 128, OUTPUT_LINE_RC, 0, false);
  file$OUTPUT_EXCEPTION = Factory.getFileLineSeq8bit("OUTPUT-EXCEPTION", 128, OUTPUT_LINE_EXCEPTION, 0, false);
  file$FD_COPYBOOK = Factory.getFileLineSeq8bit("FD-COPYBOOK", 128, FD_LINE, 0, false);
}
	String gArgs[] = null;

	/**
	 * Arguments are captured only on the first call that passes a non-null array; later calls
	 * reuse that first set, and null entries stay null.
	 */
	public Object call(Object[] args) {
		Version.checkVersion(this);

		if (gArgs == null && args != null) {
			gArgs = new String[args.length];
			for (int i = 0; i < args.length; i++) {
				if (args[i] != null) {
					gArgs[i] = args[i].toString();
				}
			}
			// Publishes the arguments so GET_PARAMETERS can read them through
			// acceptFromCommandLine when not in GUI mode.
			Factory.get().gArgs = gArgs;
		}
		try {
			perform(1, 37);
		} catch (GobackException e) {
			// A GOBACK that carries a value returns that value; otherwise the caller gets
			// RETURN_CODE.
			if (e.getReturnValue() != null) {
				CobolVar returnValue = e.getReturnValue();
				return returnValue;
			}
		}

		return RETURN_CODE;
	}

	/**
	 * The cases fall through on purpose, so starting at one section runs every later section in
	 * order until the one numbered stopAt has run. A GotoException restarts the loop at its target
	 * section, and an ExitSectionException stops it.
	 */
	public void perform(int section, int stopAt) {

		boolean running = true;
		for (; running;) {
			try {
				switch (section) {
				case 1:
					section = MAIN();
					if (stopAt == 1) {
						running = false;
						break;
					}

				case 2:
					section = EXIT_PROGRAM();
					if (stopAt == 2) {
						running = false;
						break;
					}

				case 3:
					section = DISPLAY_SUCCESS();
					if (stopAt == 3) {
						running = false;
						break;
					}

				case 4:
					section = GET_PARAMETERS();
					if (stopAt == 4) {
						running = false;
						break;
					}

				case 5:
					section = SET_VARS();
					if (stopAt == 5) {
						running = false;
						break;
					}

				case 6:
					section = GENERATE_EXCEPTIONS();
					if (stopAt == 6) {
						running = false;
						break;
					}

				case 7:
					section = PROCESS_EXCEPTIONTEMPLATE_LINE();
					if (stopAt == 7) {
						running = false;
						break;
					}

				case 8:
					section = CLOSE_OPEN_OUTPUT_FILE();
					if (stopAt == 8) {
						running = false;
						break;
					}

				case 9:
					section = WRITE_LINE_EX();
					if (stopAt == 9) {
						running = false;
						break;
					}

				case 10:
					section = GENERATE_FILECLASS();
					if (stopAt == 10) {
						running = false;
						break;
					}

				case 11:
					section = PROCESS_FILETEMPLATE_LINE();
					if (stopAt == 11) {
						running = false;
						break;
					}

				case 12:
					section = REPLACE_LINE();
					if (stopAt == 12) {
						running = false;
						break;
					}

				case 13:
					section = GENERATE_FD();
					if (stopAt == 13) {
						running = false;
						break;
					}

				case 14:
					section = GENERATE_REC();
					if (stopAt == 14) {
						running = false;
						break;
					}

				case 15:
					section = PRINT_JAVA_DOCS_FC();
					if (stopAt == 15) {
						running = false;
						break;
					}

				case 16:
					section = GENERATE_READ_KEY();
					if (stopAt == 16) {
						running = false;
						break;
					}

				case 17:
					section = GENERATE_START();
					if (stopAt == 17) {
						running = false;
						break;
					}

				case 18:
					section = GENERATE_START_EVALUATE();
					if (stopAt == 18) {
						running = false;
						break;
					}

				case 19:
					section = WRITE_LINE_FC();
					if (stopAt == 19) {
						running = false;
						break;
					}

				case 20:
					section = GENERATE_RECORDCLASS();
					if (stopAt == 20) {
						running = false;
						break;
					}

				case 21:
					section = WRITE_RCLASS_HEADER();
					if (stopAt == 21) {
						running = false;
						break;
					}

				case 22:
					section = PROCESS_RCTEMPLATE_LINE();
					if (stopAt == 22) {
						running = false;
						break;
					}

				case 23:
					section = REPLACE_LINE_RC();
					if (stopAt == 23) {
						running = false;
						break;
					}

				case 24:
					section = PRINT_JAVA_DOCS_RC();
					if (stopAt == 24) {
						running = false;
						break;
					}

				case 25:
					section = GENERATE_RD();
					if (stopAt == 25) {
						running = false;
						break;
					}

				case 26:
					section = PARSE_EFD();
					if (stopAt == 26) {
						running = false;
						break;
					}

				case 27:
					section = POST_PARSE_PROCESS();
					if (stopAt == 27) {
						running = false;
						break;
					}

				case 28:
					section = GENERATE_ITEM_METHODS();
					if (stopAt == 28) {
						running = false;
						break;
					}

				case 29:
					section = GENERATE_RECORD_METHODS();
					if (stopAt == 29) {
						running = false;
						break;
					}

				case 30:
					section = GENERATE_ITEM_SET_METHOD();
					if (stopAt == 30) {
						running = false;
						break;
					}

				case 31:
					section = GENERATE_ITEM_GET_METHOD();
					if (stopAt == 31) {
						running = false;
						break;
					}

				case 32:
					section = GENERATE_ARRAY_ITEM_SET_METHOD();
					if (stopAt == 32) {
						running = false;
						break;
					}

				case 33:
					section = GENERATE_ARRAY_ITEM_GET_METHOD();
					if (stopAt == 33) {
						running = false;
						break;
					}

				case 34:
					section = WRITE_LINE_RC();
					if (stopAt == 34) {
						running = false;
						break;
					}

				case 35:
					section = DISPLAY_USAGE();
					if (stopAt == 35) {
						running = false;
						break;
					}

				case 36:
					section = DISPLAY_THE_MESSAGE();
					if (stopAt == 36) {
						running = false;
						break;
					}

				case 37:
					section = TRACE_ITEMS_ARRAY();
					if (stopAt == 37) {
						running = false;
						break;
					}

				default:
					running = false;
					break;
				}
			} catch (GotoException jumpSection) {
				section = jumpSection.parNum;
			} catch (ExitSectionException e) {
				running = false;
			}
		}
	}

	// ================================================================
	private final int MAIN() throws GotoException {
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		// Take the version digits out of the runtime information
		System.arraycopy(RUNTIME_MAJOR_VERSION.getMemory(), 38, MAJOR_VERSION.getMemory(), 2, 2);
		MINOR_VERSION.getMemory()[6] = RUNTIME_MINOR_VERSION.getMemory()[41];
		// Parameters are parsed first; a usage error during parsing reaches DISPLAY_USAGE before
		// anything is generated.
		GET_PARAMETERS();
		SET_VARS();
		GENERATE_FILECLASS();
		GENERATE_RECORDCLASS();
		// Exception classes are generated only when the -e option set the flag to 1.
		if (FLAG_GENERATE_EXCEPTION_CLASSES.tolong() == $37$.theValue.lnUnscValue) {
			GENERATE_EXCEPTIONS();
		}
		DISPLAY_SUCCESS();
		// EXIT_PROGRAM always throws GobackException, so control leaves MAIN here and the return
		// below is not reached.
		EXIT_PROGRAM();
		return 0;
	}

	// ================================================================
	private final int EXIT_PROGRAM() throws GotoException {
		throw GobackException.go;
	}

	// ================================================================
	private final int DISPLAY_SUCCESS() throws GotoException {
		// Only GUI_FLAG "1" reports through the cobfileio.return-status environment variable; "0"
		// and "2" show a message instead.
		if (GUI_FLAG.compareTo($122$) == 0) {
			Factory.cp($548$.getMemory(), RS_STATUS.getMemory(), 0, 8);
			Factory.cp($549$.getMemory(), RS_MESSAGE.getMemory(), 8, 247);
			Factory.setEnv(new String[] { $550$.toString() }, new String[] { RETURN_STATUS
					.toString() });
		} else {
			ERROR_INFO_MESSAGE.defaultInitialize();
			ERROR_INFO_MESSAGE.stringByte(new CobolVar[] { $551$, FILEID }, new CobolVar[] {
					null, null }, new boolean[] { false, false }, null, false);
			ERROR_INFO_MESSAGE.moveTo(ERROR_TITLE_MESSAGE);
			ERROR_MESSAGE_TYPE.set(1L);
			DISPLAY_THE_MESSAGE();
		}
		return 0;
	}

	// ================================================================
	private final int GET_PARAMETERS() throws GotoException {
		try {
			// The line separator is read first; RETURN_CODE is overwritten by this call and later
			// ones.
			RETURN_CODE.set(Factory.call("c$getenv", // NOI18N
					null, new Object[] { $553$.byVal(), LINE_SEPARATOR.byRef() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		ERROR_MESSAGE_TYPE.set(1L);
		GUI_FLAG.set(Factory.acceptFromEnv($554$.toString(), false));
		// Any value that fails this first-byte test is reset to "0".
		if (!(0 == Factory.cmp(GUI_FLAG.getMemory(), 0, 1, $122$.getMemory(), 0, $122$.length())
				|| 0 == Factory.cmp(GUI_FLAG.getMemory(), 0, 1, $38$.getMemory(), 0, $38$.length()))) {
			Factory.cp($123$.getMemory(), GUI_FLAG.getMemory(), 0);
		}
		// Modes "1" and "2" take their arguments from cobfileio.arguments rather than from the
		// process command line.
		if (0 == GUI_FLAG.compareTo($122$) || 0 == GUI_FLAG.compareTo($128$)) {
			CMD_LINE.set(Factory.acceptFromEnv($555$.toString(), false));
		} else {
			Factory.acceptFromCommandLine(Factory.get().gArgs).moveTo(CMD_LINE);
		}
		// A command line that is entirely spaces means zero arguments, which triggers the missing
		// fileName message below.
		if (0 == Factory.cmp(CMD_LINE.getMemory(), 0, 1024, $129$.getMemory(), 0, $129$.length())) {
			COUNT_ARGS.setAllZero();
		} else {
			try {
				// Left-justifying removes leading spaces so that the first argument starts at
				// position 1.
				RETURN_CODE.set(Factory.call("C$JUSTIFY", // NOI18N
						null, new Object[] { CMD_LINE.byRef(), $558$.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			// Positions are 1-based, hence the -1 when indexing memory. Scanning stops after
			// position 255 or once more than 9 arguments are counted.
			ARG_LEN.set(1L);
			IDX_CMD_LINE.set(1L);
			IDX_CMD_LINE_B.set(1L);
			COUNT_ARGS.setZero();
			FLAG_BETWEEN_QUOTES.set(0L);
			// Split the command line into arguments at spaces outside single quotes
			while (!(COUNT_ARGS.theValue.lnUnscValue > $45$.theValue.lnUnscValue
					|| IDX_CMD_LINE.theValue.lnUnscValue > $559$.theValue.lnUnscValue)) {
				if (0 == Factory.cmp(CMD_LINE.getMemory(),
						0 + (int) IDX_CMD_LINE.theValue.lnUnscValue - 1, 1, $112$.getMemory(), 0, $112$
								.length())) {
					if (!(FLAG_BETWEEN_QUOTES.tolong() == $37$.theValue.lnUnscValue)) {
						COUNT_ARGS.addToMe(1L);
						// The argument runs from IDX_CMD_LINE_B up to, but not including, the
						// space. Quote characters stay in the argument text.
						Factory.subMv(
								CMD_LINE,
								(int) IDX_CMD_LINE_B.theValue.lnUnscValue,
								(int) (IDX_CMD_LINE.theValue.lnUnscValue - IDX_CMD_LINE_B.theValue.lnUnscValue),
								false, ARGS.atNC((int) COUNT_ARGS.theValue.lnUnscValue), 1, 0, true);
						// Skips any run of spaces so that repeated blanks do not produce empty
						// arguments.
						while (!(IDX_CMD_LINE.theValue.lnUnscValue > $559$.theValue.lnUnscValue || !(0 == Factory
								.cmp(CMD_LINE.getMemory(), 0 + (int) IDX_CMD_LINE.theValue.lnUnscValue - 1,
										1, $112$.getMemory(), 0, $112$.length())))) {
							IDX_CMD_LINE.addToMe(1L);
						}
						IDX_CMD_LINE.moveTo(IDX_CMD_LINE_B);
					}
				} else if (0 == Factory.cmp(CMD_LINE.getMemory(),
						0 + (int) IDX_CMD_LINE.theValue.lnUnscValue - 1, 1, $560$.getMemory(), 0, $560$
								.length())) {
					if (!(FLAG_BETWEEN_QUOTES.tolong() == $37$.theValue.lnUnscValue)) {
						FLAG_BETWEEN_QUOTES.set(1L);
					} else {
						FLAG_BETWEEN_QUOTES.set(0L);
					}
				}
				IDX_CMD_LINE.addToMe(1L);
			}
			COUNT_ARGS.addToMe(1L);
			// Stores the text after the last separator. For "abc -e" the scan has already stored
			// "abc" and "-e", so this segment is blank.
			Factory
					.subMv(CMD_LINE, (int) IDX_CMD_LINE_B.theValue.lnUnscValue,
							(int) (IDX_CMD_LINE.theValue.lnUnscValue - IDX_CMD_LINE_B.theValue.lnUnscValue),
							false, ARGS.atNC((int) COUNT_ARGS.theValue.lnUnscValue), 1, 0, true);
			// In that blank case the count is undone, leaving 2 for "abc -e".
			if (0 == Factory.cmp(ARGS.getMemory(), ARGS.getOffset((int) COUNT_ARGS.theValue.lnUnscValue), 128,
					$129$.getMemory(), 0, $129$.length())) {
				COUNT_ARGS.addToMe(-1L);
			}
		}
		if (COUNT_ARGS.theValue.lnUnscValue < $37$.theValue.lnUnscValue) {
			$561$.moveTo(USAGE_MSG);
			ERROR_MESSAGE_TYPE.set(0L);
			DISPLAY_USAGE();
		}
		if (COUNT_ARGS.theValue.lnUnscValue > $39$.theValue.lnUnscValue) {
			$562$.moveTo(USAGE_MSG);
			ERROR_MESSAGE_TYPE.set(0L);
			DISPLAY_USAGE();
		}
		// "-help" is recognised only as the sole argument. ERROR_MESSAGE_TYPE keeps the value 1
		// set earlier.
		if (COUNT_ARGS.theValue.lnUnscValue == $37$.theValue.lnUnscValue
				&& 0 == Factory.cmp(ARGS.getMemory(), ARGS.getOffset(1), 128, $563$.getMemory(), 0,
						$563$.length())) {
			$564$.moveTo(USAGE_MSG);
			DISPLAY_USAGE();
		}
		$37$.moveTo(IDX_ARGS);
		while (!(IDX_ARGS.theValue.lnUnscValue > COUNT_ARGS.theValue.lnUnscValue)) {
			System.arraycopy(ARGS.getMemory(), ARGS.getOffset((int) IDX_ARGS.theValue.lnUnscValue), CURR_ARG
					.getMemory(), 0, 128);
			// Only the first 2 bytes are compared, so any argument starting with "-e" counts as
			// this option.
			if (1 == (0 == Factory.cmp(CURR_ARG.getMemory(), 0, 2, $565$.getMemory(), 0, $565$.length()) ? 1
					: 0)) {
				if (ARG_E.tolong() == $2$.theValue.lnUnscValue) {
					FLAG_GENERATE_EXCEPTION_CLASSES.set(1L);
					ARG_E.set(1L);
				} else {
					$566$.moveTo(USAGE_MSG);
					ERROR_MESSAGE_TYPE.set(0L);
					DISPLAY_USAGE();
				}
			} else if (1 == (0 == Factory.cmp(CURR_ARG.getMemory(), 0, 3, $567$.getMemory(), 0,
					$567$.length()) ? 1 : 0)) {
				if (ARG_P.tolong() == $2$.theValue.lnUnscValue) {
					if (0 == Factory
							.cmp(CURR_ARG.getMemory(), 3, 1, $560$.getMemory(), 0, $560$.length())) {
						// For a quoted value such as -p='x', copying starts after the opening
						// quote and the remaining quotes become spaces. Only 32 bytes are kept.
						System.arraycopy(CURR_ARG.getMemory(), 4, FILE_PHYSICAL_NAME.getMemory(), 0, 32);
						FILE_PHYSICAL_NAME.inspectByteOpt($560$, $112$);
					} else {
						System.arraycopy(CURR_ARG.getMemory(), 3, FILE_PHYSICAL_NAME.getMemory(), 0, 32);
					}
					ARG_P.set(1L);
				} else {
					$568$.moveTo(USAGE_MSG);
					ERROR_MESSAGE_TYPE.set(0L);
					DISPLAY_USAGE();
				}
			} else {
				// Any other argument starting with "-" is rejected here, so it can never be taken
				// as the fileName.
				if (0 == Factory.cmp(CURR_ARG.getMemory(), 0, 1, $569$.getMemory(), 0, $569$.length())) {
					USAGE_MSG.defaultInitialize();
					// The message shows the argument only up to its first space, e.g. "(-z)
					// Unknown option ".
					USAGE_MSG.stringByte(
							new CobolVar[] { $570$, CURR_ARG, $571$ }, new CobolVar[] {
									$129$, $129$, null }, new boolean[] { true, true, false }, null, false);
					ERROR_MESSAGE_TYPE.set(0L);
					DISPLAY_USAGE();
				}
				if (ARG_X.tolong() == $37$.theValue.lnUnscValue) {
					$572$.moveTo(USAGE_MSG);
					ERROR_MESSAGE_TYPE.set(0L);
					DISPLAY_USAGE();
				}
				PATH_COUNT.defaultInitialize();
				// Counts "/", "\" and ":" together, and any one of them rejects the name.
				CURR_ARG.inspectByte(
						new NumericVar[] { PATH_COUNT, PATH_COUNT, PATH_COUNT }, new int[] { 1, 1, 1 },
						new CobolVar[] { $573$, $574$, $575$ }, new CobolVar[] { null, null, null },
						new CobolVar[] { null, null, null }, new boolean[] { false, false, false });
				if (PATH_COUNT.theValue.lnUnscValue > $2$.theValue.lnUnscValue) {
					$576$.moveTo(USAGE_MSG);
					ERROR_MESSAGE_TYPE.set(0L);
					DISPLAY_USAGE();
				}
				// FILEID is the text before the first "." (e.g. "customer.dat" gives "customer").
				// FILEID_UPCASE is then "CUSTOMER".
				CURR_ARG.unstringByte(new CobolVar[] { $130$ }, new boolean[] { false },
						new CobolVar[] { FILEID }, new CobolVar[] { null }, new NumericVar[] { null }, null,
						null, false);
				System.arraycopy(FILEID.getMemory(), 0, FILEID_UPCASE.getMemory(), 0, 32);
				FILEID_UPCASE.inspectByteOpt($577$, $578$);
				ARG_X.set(1L);
			}
			IDX_ARGS.addToMe(1L);
		}
		return 0;
	}
    private PicX FILE_TEMPLATE_LINE;
    private PicX FILETEMPLATE_LINE;
    private NumericVar EXCEPTIONS_TEMPLATE_IDX;

    private final int SET_VARS() throws GotoException {
        CONFIG_VALUE.set(Factory.acceptFromEnv($579$.toString(),
                                               false));
        // A blank setting leaves EFD_PATH at the value it already had, so the environment only
        // overrides it.
        if (Factory.cmp(CONFIG_VALUE.getMemory(), 0, 128, $129$.getMemory(), 0, $129$.length()) != 0) {
            System.arraycopy(CONFIG_VALUE.getMemory(), 0, EFD_PATH.getMemory(), 0, 128);
        }
        CONFIG_VALUE.set(Factory.acceptFromEnv($580$.toString(),
                                               false));
        if (Factory.cmp(CONFIG_VALUE.getMemory(), 0, 128, $129$.getMemory(), 0, $129$.length()) != 0) {
            System.arraycopy(CONFIG_VALUE.getMemory(), 0, OUTPUT_PATH.getMemory(), 0, 128);
        }
        CONFIG_VALUE.set(Factory.acceptFromEnv($581$.toString(), false));
        if (Factory.cmp(CONFIG_VALUE.getMemory(), 0, 128, $129$.getMemory(), 0, $129$.length()) != 0) {
            System.arraycopy(CONFIG_VALUE.getMemory(), 0, PACKAGE_NAME.getMemory(), 0, 128);
            // The package gets a trailing dot for use as a prefix, so "my.pkg" becomes "my.pkg.".
            // With no package the prefix is all spaces.
            PACKAGE_NAME_DOT.stringByte(new CobolVar[]{PACKAGE_NAME, $130$}, new CobolVar[]{ $129$, null }, new boolean[] { false, false }, null, false);
        } else {
            PACKAGE_NAME_DOT.setSpace();
        }
        CONFIG_VALUE.set(Factory.acceptFromEnv($582$.toString(),
                                               false));
        // Only a first character of "1", "T" or "t" sets USE_RESOURCE_FILE to 1. Any other value,
        // blank included, sets it to zero.
        if (((CONFIG_VALUE.sub(1, 1).compareTo($583$) != 0) &&
             (CONFIG_VALUE.sub(1, 1).compareTo($584$) != 0)) &&
            (CONFIG_VALUE.sub(1, 1).compareTo($585$) != 0)) {
            USE_RESOURCE_FILE.setZero();
        } else {
            USE_RESOURCE_FILE.set(1L);
        }
        // derive EFD_FILE, FD_COPYBOOK_FILE_NAME, FD_COPYFILE, SL_COPYFILE, RD_COPYFILE from FILEID
        EFD_FILE.stringByte(new CobolVar[]{EFD_PATH, $573$, FILEID, $586$}, new CobolVar[]{ $129$, null, $129$, null }, new boolean[] { true, false, false, false }, null, false);
        // Each part is cut at its first space, so EFD_PATH "efd" and FILEID "cust" give
        // "efd/cust.xml" above and "efd/cust.fd" here.
        FD_COPYBOOK_FILE_NAME.stringByte(new CobolVar[]{EFD_PATH, $573$, FILEID, $587$}, new CobolVar[]{ $129$, null, $129$, null }, new boolean[] { true, false, false, false }, null, false);
        PARSE_EFD();
        // Unlike the copybook name above, these copy file names carry no path: "cust.fd",
        // "cust.sl" and "cust.rec".
        FD_COPYFILE.stringByte(new CobolVar[]{FILEID, $587$}, new CobolVar[]{ $129$, null }, new boolean[] { true, false }, null, false);
        SL_COPYFILE.stringByte(new CobolVar[]{FILEID, $588$}, new CobolVar[]{ $129$, null }, new boolean[] { true, false }, null, false);
        RD_COPYFILE.stringByte(new CobolVar[]{FILEID, $589$}, new CobolVar[]{ $129$, null }, new boolean[] { true, false }, null, false);
        // FILE CLASS NAME = FILEID with first char uppercase, remainder lowercase, + "File"
        System.arraycopy(FILEID.getMemory(), 0, FILE_CLASS_ID.getMemory(), 0, 32);
        // Only the first character is raised to uppercase here; the next line lowers all the rest.
        FILE_CLASS_ID.sub(1, 1).inspectByteOpt($577$, $578$);
        FILE_CLASS_ID.sub(2).inspectByteOpt($578$, $577$);
        // The copy is needed because FILE_CLASS_ID is both source and target of the STRING. FILEID
        // "cUSTOMER" becomes "Customer", then "CustomerFile".
        FILE_CLASS_ID.stringByte(new CobolVar[]{FILE_CLASS_ID.copy(), $590$}, new CobolVar[]{ $129$, null }, new boolean[] { false, false }, null, false);
        // OUTPUT_PATH/<File class name>.cbl
        OUTPUT_FC_FILE_NAME.stringByte(new CobolVar[]{OUTPUT_PATH, $573$, FILE_CLASS_ID, $591$}, new CobolVar[]{ $129$, null, $129$, null }, new boolean[] { true, false, false, false }, null, false);
        // FILEID_UPCASE "CUST" gives "CUST-FILE".
        FILE_NAME.stringByte(new CobolVar[]{FILEID_UPCASE, $592$}, new CobolVar[]{ $129$, null }, new boolean[] { true, false }, null, false);
        // A blank physical name falls back to the upper-case file id.
        if (Factory.cmp(FILE_PHYSICAL_NAME.getMemory(), 0, 32, $129$.getMemory(), 0, $129$.length()) == 0) {
            System.arraycopy(FILEID_UPCASE.getMemory(), 0, FILE_PHYSICAL_NAME.getMemory(), 0, 32);
        }
        // RECORD_NAME = first item name
        ITEM_NAME.at(1).moveTo(RECORD_NAME);
        // The accessor names are "get" or "set" followed by the first ITEM_JNAME up to its first
        // space, so "Cust" gives "getCust" and "setCust".
        GET_METHOD_REC_CLASS.stringByte(new CobolVar[]{$593$, ITEM_JNAME.at(1)}, new CobolVar[]{ null, $129$ }, new boolean[] { false, false }, null, false);
        SET_METHOD_REC_CLASS.stringByte(new CobolVar[]{$594$, ITEM_JNAME.at(1)}, new CobolVar[]{ null, $129$ }, new boolean[] { false, false }, null, false);
        // REC CLASS NAME = FILEID with first char uppercase, remainder lowercase, + "Rec"
        System.arraycopy(FILEID.getMemory(), 0, REC_CLASS_ID.getMemory(), 0, 32);
        REC_CLASS_ID.sub(1, 1).inspectByteOpt($577$, $578$);
        REC_CLASS_ID.sub(2).inspectByteOpt($578$, $577$);
        // This uses the same derivation as the file class name, so FILEID "customer" gives
        // "CustomerRec".
        REC_CLASS_ID.stringByte(new CobolVar[]{REC_CLASS_ID.copy(), $595$}, new CobolVar[]{ $129$, null }, new boolean[] { false, false }, null, false);
        // OUTPUT_PATH/<REC_CLASS_ID>.cbl
        OUTPUT_RC_FILE_NAME.stringByte(new CobolVar[]{OUTPUT_PATH, $573$, REC_CLASS_ID, $591$}, new CobolVar[]{ $129$, null, $129$, null }, new boolean[] { true, false, false, false }, null, false);
        return 0;
    }

    private final int GENERATE_EXCEPTIONS()
        throws GotoException {
        $37$.moveTo(EXCEPTIONS_TEMPLATE_IDX);
        // This reads template entries 1 through 150 inclusive, 128 bytes each, with a 1-based
        // index.
        while (EXCEPTIONS_TEMPLATE_IDX.theValue.lnUnscValue <= $484$.theValue.lnUnscValue)
        {
            System.arraycopy(EXCEPTIONS_TEMPLATE_LINE.getMemory(),
                             EXCEPTIONS_TEMPLATE_LINE.getOffset((int) EXCEPTIONS_TEMPLATE_IDX.theValue.lnUnscValue),
                             EXCEPTIONTEMPLATE_LINE.getMemory(), 0, 128);
            PROCESS_EXCEPTIONTEMPLATE_LINE();
            EXCEPTIONS_TEMPLATE_IDX.addToMe(1L);
        }
        return 0;
    }

    private final int PROCESS_EXCEPTIONTEMPLATE_LINE()
        throws GotoException {
        // Only "!fn" in columns 1-3 switches the output file. The tag line itself is never
        // written, and lines starting with "!!" are dropped.
        if (1 ==
            (Factory.cmp(EXCEPTIONTEMPLATE_LINE.getMemory(), 0, 3, $596$.getMemory(), 0, $596$.length()) ==
             0 ?
                 1 :
                 0)) {
            CLOSE_OPEN_OUTPUT_FILE();
        } else if (1 !=
                   (Factory.cmp(EXCEPTIONTEMPLATE_LINE.getMemory(), 0, 2, $597$.getMemory(), 0, $597$.length()) ==
                    0 ? 1 : 0)) {
            // write the line if it's not a comment
            System.arraycopy(EXCEPTIONTEMPLATE_LINE.getMemory(), 0, 
                             OUTPUT_LINE_EXCEPTION.getMemory(), 0, 128);
            WRITE_LINE_EX();
        }

        return 0;
    }
    
    private final int CLOSE_OPEN_OUTPUT_FILE()
        throws GotoException {
        // Zero means an earlier "!fn" line already opened an exception file, which is closed here.
        // On the first "!fn" there is nothing to close, so only the flag is set to zero.
        if (FIRST_EXCEPTION_FILE.tolong() == $2$.theValue.lnUnscValue) {
            try {
                file$OUTPUT_EXCEPTION.close();
                FS_OUTPUT_EXCEPTIONCLASS.set(file$OUTPUT_EXCEPTION.
                                             getFileStatus());
            }
            catch (CobolIOException __e) {
                // The file status is recorded even on failure. The exception propagates only when
                // CobolIOException.isErrorsOk(true) returns false; otherwise generation goes on.
                FS_OUTPUT_EXCEPTIONCLASS.set(file$OUTPUT_EXCEPTION.
                                             getFileStatus());
                if (!CobolIOException.isErrorsOk(true))
                    throw new CobolIOException(__e);
            }
        } else {
            FIRST_EXCEPTION_FILE.set(0L);
        }
        // The "!fn" line is split at spaces into tag and file name, so "!fn CustException.cbl"
        // gives EX_TAG "!fn" and EX_FILENAME "CustException.cbl".
        EXCEPTIONTEMPLATE_LINE.unstringByte(new CobolVar[]{$129$}, new boolean[] { false }, new CobolVar[]{EX_TAG, EX_FILENAME}, new CobolVar[]{ null, null }, new NumericVar[]{ null, null }, null, null, false);
        // STRING only writes the characters it builds, so the name is cleared first; otherwise a
        // longer earlier name would leave its tail behind.
        OUTPUT_EXCEPTION_FILE_NAME.defaultInitialize();
        OUTPUT_EXCEPTION_FILE_NAME.stringByte(new CobolVar[]{OUTPUT_PATH, $573$, EX_FILENAME}, new CobolVar[]{ $129$, null, $129$ }, new boolean[] { false, false, false }, null, false);
        try {
            file$OUTPUT_EXCEPTION.open(OUTPUT_EXCEPTION_FILE_NAME, 
                                     2, 128);
            FS_OUTPUT_EXCEPTIONCLASS.set(file$OUTPUT_EXCEPTION.
                                         getFileStatus());
        }
        catch (CobolIOException __e) {
            FS_OUTPUT_EXCEPTIONCLASS.set(file$OUTPUT_EXCEPTION.
                                         getFileStatus());
            if (!CobolIOException.isErrorsOk(true))
                throw new CobolIOException(__e);
        }
        Factory.cp($487$.getMemory(), OUTPUT_LINE_EXCEPTION.getMemory(), 0, 128);
        WRITE_LINE_EX();
        OUTPUT_LINE_EXCEPTION.stringByte(new CobolVar[]{$598$, EX_FILENAME}, new CobolVar[]{ null, $129$ }, new boolean[] { false, false }, null, false);
        WRITE_LINE_EX();
        Factory.cp($599$.getMemory(), OUTPUT_LINE_EXCEPTION.getMemory(), 0, 128);
        WRITE_LINE_EX();
        // The package statement is written only when a package is configured, and it follows the
        // header, for example "package my.pkg;".
        if (Factory.cmp(PACKAGE_NAME.getMemory(), 0, 128, $129$.getMemory(), 0, $129$.length()) != 0) {
            OUTPUT_LINE_EXCEPTION.stringByte(new CobolVar[]{$600$, PACKAGE_NAME, $601$}, new CobolVar[]{ null, $129$, null }, new boolean[] { false, false, false }, null, false);
            WRITE_LINE_EX();
        }
        return 0;
    }

    private final int WRITE_LINE_EX()
        throws GotoException {
        // trim trailing spaces, keeping at least one character
        $56$.moveTo(LINE_LEN);
        while (Factory.cmp(OUTPUT_LINE_EXCEPTION.getMemory(), (0) + (int) LINE_LEN.theValue.lnUnscValue - 1, 1, $129$.getMemory(), 0, $129$.length()) ==
               0 &&
               LINE_LEN.theValue.lnUnscValue != $37$.theValue.lnUnscValue) {
            LINE_LEN.addToMe(-1L);
        }
        try {
            file$OUTPUT_EXCEPTION.write(false, LINE_LEN.toint());
            FS_OUTPUT_EXCEPTIONCLASS.set(file$OUTPUT_EXCEPTION.
                                         getFileStatus());
        }
        catch (CobolIOException __e) {
            FS_OUTPUT_EXCEPTIONCLASS.set(file$OUTPUT_EXCEPTION.
                                         getFileStatus());
            if (!CobolIOException.isErrorsOk(true))
                throw new CobolIOException(__e);
        }
        // Clearing the line after every write is what lets callers STRING into
        // OUTPUT_LINE_EXCEPTION without clearing it first.
        OUTPUT_LINE_EXCEPTION.defaultInitialize();
        return 0;
    }

    private final int GENERATE_FILECLASS()
        throws GotoException {
        try {
            // The file class output stays open for the whole template pass and is closed once
            // after entry 622.
            file$OUTPUT_FILECLASS.open(OUTPUT_FC_FILE_NAME, 
                                     2, 128);
            FS_OUTPUT_FILECLASS.set(file$OUTPUT_FILECLASS.getFileStatus());
        }
        catch (CobolIOException __e) {
            FS_OUTPUT_FILECLASS.set(file$OUTPUT_FILECLASS.getFileStatus());
            if (!CobolIOException.isErrorsOk(true))
                throw new CobolIOException(__e);
        }
        $37$.moveTo(FILE_TEMPLATE_IDX);
        // This walks template entries 1 through 622 inclusive, 128 bytes each, into the one file
        // class output.
        while (FILE_TEMPLATE_IDX.theValue.lnUnscValue <= $137$.theValue.lnUnscValue)
        {
            System.arraycopy(FILE_TEMPLATE_LINE.getMemory(),
                             FILE_TEMPLATE_LINE.getOffset((int) FILE_TEMPLATE_IDX.theValue.lnUnscValue),
                             FILETEMPLATE_LINE.getMemory(), 0, 128);
            PROCESS_FILETEMPLATE_LINE();
            FILE_TEMPLATE_IDX.addToMe(1L);
        }
        try {
            file$OUTPUT_FILECLASS.close();
            FS_OUTPUT_FILECLASS.set(file$OUTPUT_FILECLASS.getFileStatus());
        }
        catch (CobolIOException __e) {
            FS_OUTPUT_FILECLASS.set(file$OUTPUT_FILECLASS.getFileStatus());
            if (!CobolIOException.isErrorsOk(true))
                throw new CobolIOException(__e);
        }
        return 0;
    }

    private final int PROCESS_FILETEMPLATE_LINE()
        throws GotoException {
        if (Factory.cmp(FILETEMPLATE_LINE.getMemory(), 0, 1, $129$.getMemory(), 0, $129$.length()) ==
            0) // lines starting with a space are written as they are
        {
            System.arraycopy(FILETEMPLATE_LINE.getMemory(), 0, OUTPUT_LINE_FC.getMemory(), 0, 128);
            WRITE_LINE_FC();
        } else if (Factory.cmp(FILETEMPLATE_LINE.getMemory(), 0, 2, $597$.getMemory(), 0, $597$.length()) !=
                   0) {
            // other lines, except "!!" comments, get their placeholders replaced
            REPLACE_LINE();
        }
        return 0;
    }
	
	/**
	 * Expands the current template line. Lines starting with a known "!xx" directive are replaced
	 * by generated code, and any other line is copied unchanged. Always returns 0.
	 */
	private final int REPLACE_LINE() throws GotoException {
		
		OUTPUT_LINE_FC.defaultInitialize();
		
		// dispatch on the three-character template directive; other lines are copied as they are
		String FILETEMPLATE_LINE_prefix = Factory.rtrim(FILETEMPLATE_LINE.sub(1, 3).toString());
		switch (FILETEMPLATE_LINE_prefix) {
		case "!cv": // build version line
			OUTPUT_LINE_FC.stringByte(new CobolVar[] {
					$603$, COBFILEIO_BUILD },
					new CobolVar[] { null, null },
					new boolean[] { false, false },
					null, false);
			WRITE_LINE_FC();
			break;
		case "!jd": // java docs
			PRINT_JAVA_DOCS_FC();
			break;
		case "!ci": // CLASS-ID.    {file-name}_file as "{package}{file-name}_file".
			// For example, FILE_CLASS_ID cust_file and PACKAGE_NAME_DOT com.acme. give: CLASS-ID.
			// cust_file as "com.acme.cust_file". Each value is cut at $129$.
			OUTPUT_LINE_FC.stringByte(new CobolVar[] {
					$606$, FILE_CLASS_ID, $607$,
					PACKAGE_NAME_DOT, FILE_CLASS_ID, $608$ },
					new CobolVar[] { null, $129$, null, 
							$129$, $129$, null },
					new boolean[] { false, false, false,
							false, false, false},
					null, false);
			WRITE_LINE_FC();
			break;		
		case "!cr": // {file-name}_rec as "{package}{file-name}_rec"
			OUTPUT_LINE_FC.stringByte(new CobolVar[] {
					$610$, REC_CLASS_ID, $607$,
					PACKAGE_NAME_DOT, REC_CLASS_ID, $611$},
					new CobolVar[] { null, $129$, null,
							$129$, $129$, null},
					new boolean[] { false, false, false,
							false, false, false},
					null, false);
			WRITE_LINE_FC();
			break;		
		case "!ce": // {package}FileException
			OUTPUT_LINE_FC.stringByte(new CobolVar[] {
					$613$, PACKAGE_NAME_DOT, $614$},
					new CobolVar[] { null, $129$, null},
					new boolean[] { false, false, false},
					null, false);
			WRITE_LINE_FC();
			break;
		case "!km": // KEY_{key-name} to JString:>new("{key-name}").
			// Writes one line per key, for indexes 1 through XML_KEY_COUNT. A count of 0 writes
			// nothing.
			$37$.moveTo(XML_KEY_IDX);
			while (XML_KEY_IDX.tolong() <= XML_KEY_COUNT.tolong()) {
				OUTPUT_LINE_FC.stringByte(new CobolVar[] {
						$647$, XML_KEY_NAME.at(
								(int)XML_KEY_IDX.tolong()), $648$, XML_KEY_NAME.at(
										(int)XML_KEY_IDX.tolong()), $649$ },
						new CobolVar[] { null, $129$, null, $129$, null},
						new boolean[] { false, false, false, false, 
								false},
						null, false);
				WRITE_LINE_FC();
				XML_KEY_IDX.addToMe(1L);
			}
			break;		
		case "!kc": // 77 KEY_{key-name} object reference JString.
			$37$.moveTo(XML_KEY_IDX);
			while (XML_KEY_IDX.tolong() <= XML_KEY_COUNT.tolong()) {
				OUTPUT_LINE_FC.stringByte(new CobolVar[] {
						$644$, XML_KEY_NAME.at(
								(int)XML_KEY_IDX.tolong()), $645$ },
						new CobolVar[] { null, $129$, null },
						new boolean[] { false, false, false},
						null, false);
				WRITE_LINE_FC();
				XML_KEY_IDX.addToMe(1L);
			}
			break;		
		case "!fd": // FD entry
			GENERATE_FD();
			break;
		case "!re": // line with {file-name}
			OUTPUT_LINE_FC.stringByte(new CobolVar[] {
					$616$, FILE_NAME, $130$ }, 
					new CobolVar[] {null, $129$, null},
					new boolean[] {false, false, false},
					null, false);
			WRITE_LINE_FC();
			break;
		case "!pn": // 77 P-FILE-NAME
			// This directive writes two lines: the fixed declaration first, then the quoted
			// physical name as its VALUE text.
			Factory.cp($634$.getMemory(), OUTPUT_LINE_FC.getMemory(), 
					0, 128);
			WRITE_LINE_FC();
			// "{file-physical-name}".
			OUTPUT_LINE_FC.stringByte(new CobolVar[] {
					$635$, FILE_PHYSICAL_NAME, $608$ }
					, new CobolVar[] {null, $129$, null},
					new boolean[] {false, true, false},
					null, false);
			WRITE_LINE_FC();
			break;
		case "!pr": // 77 par-rec object reference {file-name}_rec.
			OUTPUT_LINE_FC.stringByte(new CobolVar[] { 
					$676$, REC_CLASS_ID, $130$ }, 
					new CobolVar[] { null, $129$, null},
					new boolean[] { false, false, false }, 
					null, false);
			WRITE_LINE_FC();
			break;
		case "!rn": // {record-name} delimited by size
			OUTPUT_LINE_FC.stringByte(new CobolVar[] {
					$641$, RECORD_NAME, $642$}, 
					new CobolVar[] { null, $129$, null},
					new boolean[] { false, true, false }, 
					null, false);
			WRITE_LINE_FC();
			break;
		case "!rs": // line with the file status name
			OUTPUT_LINE_FC.stringByte(new CobolVar[] { 
					$661$, FILE_STATUS_NAME, $130$ }, 
					new CobolVar[] { null, $129$, null},
					new boolean[] { false, false, false },
					null, false);
			WRITE_LINE_FC();
			break;
		case "!fs": // 77 {file-status-name}
			OUTPUT_LINE_FC.stringByte(new CobolVar[] { 
					$631$, FILE_STATUS_NAME, $632$ }, 
					new CobolVar[] { null, $129$, null},
					new boolean[] { false, false, false },
					null, false);
			WRITE_LINE_FC();
			break;
		case "!sl": // SELECT statement
			OUTPUT_LINE_FC.stringByte(new CobolVar[] {
					$618$, FILE_NAME, $619$}, 
					new CobolVar[] {null, $129$, null},
					new boolean[] {false, false, false},
					null, false);
			WRITE_LINE_FC();
			OUTPUT_LINE_FC.stringByte(new CobolVar[] {
					$620$ }, 
					new CobolVar[] {null},
					new boolean[] {false},
					null, false);
			WRITE_LINE_FC();
			
			Factory.cp($621$.getMemory(), OUTPUT_LINE_FC.getMemory(), 
					0, 128);
			WRITE_LINE_FC();
			
			// keys
			$37$.moveTo(XML_KEY_IDX);
			while (XML_KEY_IDX.tolong() <= XML_KEY_COUNT.tolong()) {
				
				// other keys
				if (XML_KEY_IDX.tolong() > $37$.theValue.lnUnscValue) {
					OUTPUT_LINE_FC.stringByte(new CobolVar[] {
							$622$, XML_KEY_NAME.at(
									(int)XML_KEY_IDX.tolong()) }, 
							new CobolVar[] {null, null},
							new boolean[] {false, false},
							null, false);
				}
				// first key: RECORD KEY
				else {
					OUTPUT_LINE_FC.stringByte(new CobolVar[] {
							$623$, XML_KEY_NAME.at(
									(int)XML_KEY_IDX.tolong()) }, 
							new CobolVar[] {null, null},
							new boolean[] {false, false},
							null, false);					
				}
				
				// key with more than one segment
				if (XML_SEGMENT_COUNT.atNC((int)XML_KEY_IDX.tolong()).tolong() 
						> $37$.theValue.lnUnscValue) {
					// The output buffer is both the source and the target here, so it is copied
					// first and then appended with $624$.
					OUTPUT_LINE_FC.stringByte(new CobolVar[] {
							OUTPUT_LINE_FC.copy(), $624$}, 
							new CobolVar[] {$129$, null},
							new boolean[] {true, false},
							null, false);					
				}
				
				WRITE_LINE_FC();

				// key segments
				if (XML_SEGMENT_COUNT.atNC((int)XML_KEY_IDX.tolong()).tolong() 
						> $37$.theValue.lnUnscValue) {
					// Segment names are written one per line, only for keys with more than one
					// segment. A single-segment key is fully named on its own line.
					$37$.moveTo(TMP_I);
					while (TMP_I.theValue.lnUnscValue
							<= XML_SEGMENT_COUNT.atNC((int)XML_KEY_IDX.tolong()).tolong()) {
						OUTPUT_LINE_FC.stringByte(new CobolVar[] {
								$625$, XML_SEGMENT_NAME.at(
										new int[] {(int)XML_KEY_IDX.tolong()
												, (int)TMP_I.theValue.lnUnscValue})}, 
								new CobolVar[] {null, $129$},
								new boolean[] {false, false},
								null, false);					
						WRITE_LINE_FC();
						
						TMP_I.addToMe(1L);
					}
				}
				// Compares the key's 6-byte entry in XML_KEY_DUPLICATE with "true". Only a match
				// adds WITH DUPLICATES; "false" or a blank entry adds nothing.
				if (Factory.cmp(XML_KEY_DUPLICATE.getMemory(), 
						XML_KEY_DUPLICATE.getOffset(
								(int)XML_KEY_IDX.tolong()), 6
						, $626$.getMemory(), 0, $626$.length()) == 0) {
					Factory.cp($627$.getMemory(), 
							OUTPUT_LINE_FC.getMemory(), 
							0, 128);
					WRITE_LINE_FC();
				}	
				XML_KEY_IDX.addToMe(1L);
			}
			
			// The file status clause is written once, after all keys, so it closes the SELECT
			// entry.
			OUTPUT_LINE_FC.stringByte(new CobolVar[] {
					$628$, FILE_STATUS_NAME, $130$}, 
					new CobolVar[] {null, $129$, null},
					new boolean[] {false, false, false},
					null, false);					
			WRITE_LINE_FC();
					
			break;

		case "!op": // OPEN statement
			// template mode "o": open output
			if (FILETEMPLATE_LINE.sub(4, 1).compareTo($651$) == 0) {
				OUTPUT_LINE_FC.stringByte(new CobolVar[] {
						$652$, FILE_NAME}, 
						new CobolVar[] {null, $129$},
						new boolean[] {false, false},
						null, false);					
			}
			// template mode "i"
			else if (FILETEMPLATE_LINE.sub(4, 1).compareTo($653$) == 0) {
				OUTPUT_LINE_FC.stringByte(new CobolVar[] {
						$654$, FILE_NAME}, 
						new CobolVar[] {null, $129$},
						new boolean[] {false, false},
						null, false);					
			}
			// open i-o
			else if (FILETEMPLATE_LINE.sub(4, 1).compareTo($569$) == 0) {
				OUTPUT_LINE_FC.stringByte(new CobolVar[] {
						$655$, FILE_NAME}, 
						new CobolVar[] {null, $129$},
						new boolean[] {false, false},
						null, false);					
			}
			// template mode "e": open extend
			else if (FILETEMPLATE_LINE.sub(4, 1).compareTo($656$) == 0) {
				OUTPUT_LINE_FC.stringByte(new CobolVar[] {
						$657$, FILE_NAME}, 
						new CobolVar[] {null, $129$},
						new boolean[] {false, false},
						null, false);					
			}
			WRITE_LINE_FC();
					
			break;
		case "!cl": // CLOSE statement
			OUTPUT_LINE_FC.stringByte(new CobolVar[] {
					$659$, FILE_NAME}, 
					new CobolVar[] {null, $129$},
					new boolean[] {false, false},
					null, false);					
			WRITE_LINE_FC();
			break;
			
		case "!tc": // trace statement
			OUTPUT_LINE_FC.stringByte(new CobolVar[] {
					$637$, FILE_CLASS_ID, $638$ }, 
					new CobolVar[] {null, $129$, null},
					new boolean[] {false, true, false},
					null, false);					
			WRITE_LINE_FC();
			// This fixed line continues the STRING statement begun on the previous line, so the
			// two must stay together and in this order.
			Factory.cp($639$.getMemory(), OUTPUT_LINE_FC.getMemory(), 
					0, 128);
			WRITE_LINE_FC();
			break;
			
		case "!rd": // READ statement
			OUTPUT_LINE_FC.stringByte(new CobolVar[] {
					$680$, FILE_NAME, $681$ }, 
					new CobolVar[] {null, $129$, null},
					new boolean[] {false, false, false},
					null, false);					
			WRITE_LINE_FC();
			break;
		case "!rp": // READ PREVIOUS statement
			OUTPUT_LINE_FC.stringByte(new CobolVar[] {
					$680$, FILE_NAME, $683$ }, 
					new CobolVar[] {null, $129$, null},
					new boolean[] {false, false, false},
					null, false);					
			WRITE_LINE_FC();
			break;
		case "!rk": // READ key statement
			GENERATE_READ_KEY();
			break;
		case "!gr": // GET record statement
			OUTPUT_LINE_FC.stringByte(new CobolVar[] { 
					$663$, GET_METHOD_REC_CLASS, $664$, RECORD_NAME    
					}, 
					new CobolVar[] { null, $129$, null, $129$ },
					new boolean[] { false, false, false, false  },
					null, false);
			WRITE_LINE_FC();
			break;
		case "!st": // START statement
			GENERATE_START();
			break;
		case "!sr": // SET record statement
			OUTPUT_LINE_FC.stringByte(new CobolVar[] { 
					$663$, SET_METHOD_REC_CLASS, $664$, RECORD_NAME    
					}, 
					new CobolVar[] { null, $129$, null, $129$ },
					new boolean[] { false, false, false, false  },
					null, false);
			WRITE_LINE_FC();
			break;
		case "!wr": // WRITE statement
			OUTPUT_LINE_FC.stringByte(new CobolVar[] {
					$667$, RECORD_NAME  }, 
					new CobolVar[] {null, $129$},
					new boolean[] {false, false},
					null, false);					
			WRITE_LINE_FC();
			break;
		case "!de": // DELETE statement
			// The record is passed through par-rec's getter before the trace and the DELETE are
			// written. That way both generated steps run after the invoke.
			OUTPUT_LINE_FC.stringByte(new CobolVar[] { 
					$663$, GET_METHOD_REC_CLASS, $664$, RECORD_NAME    
					}, 
					new CobolVar[] { null, $129$, null, $129$ },
					new boolean[] { false, false, false, false  },
					null, false);
			WRITE_LINE_FC();
			
			// if IS_TRACE_ON self:>traceRV(method-name) end-if
			OUTPUT_LINE_FC.stringByte(new CobolVar[] {
					$305$, $685$}, 
					new CobolVar[] {null, null},
					new boolean[] {false, false},
					null, false);					
			WRITE_LINE_FC();
			
			OUTPUT_LINE_FC.stringByte(new CobolVar[] {
					$686$, FILE_NAME  }, 
					new CobolVar[] {null, $129$},
					new boolean[] {false, false},
					null, false);					
			WRITE_LINE_FC();
			break;
		case "!rw": // REWRITE statement
			// Same order as DELETE: the getter invoke first, then the trace, then the REWRITE.
			OUTPUT_LINE_FC.stringByte(new CobolVar[] { 
					$663$, GET_METHOD_REC_CLASS, $664$, RECORD_NAME    
			}, 
			new CobolVar[] { null, $129$, null, $129$ },
			new boolean[] { false, false, false, false  },
			null, false);
			WRITE_LINE_FC();
			
			// if IS_TRACE_ON self:>traceRV(method-name) end-if
			OUTPUT_LINE_FC.stringByte(new CobolVar[] {
					$305$, $685$}, 
					new CobolVar[] {null, null},
					new boolean[] {false, false},
					null, false);					
			WRITE_LINE_FC();
			
			// rewrite statement
			OUTPUT_LINE_FC.stringByte(new CobolVar[] { 
					$688$, RECORD_NAME }, 
					new CobolVar[] { null, $129$ },
					new boolean[] { false, false },
					null, false);
			WRITE_LINE_FC();
			break;
		case "!tr": // trace of file status and record
			// These lines form one guarded STRING statement that builds "FS=[status] RV=[record]"
			// into TRACE-MESSAGE and then outputs it, closed by end-if. Reordering or dropping any
			// of them leaves the generated COBOL incomplete.
			Factory.cp($350$.getMemory(), OUTPUT_LINE_FC.getMemory(), 
					0, 128);
			WRITE_LINE_FC();
			Factory.cp($669$.getMemory(), OUTPUT_LINE_FC.getMemory(), 
					0, 128);
			WRITE_LINE_FC();
			OUTPUT_LINE_FC.stringByte(new CobolVar[] {
					$670$, FILE_STATUS_NAME  }, 
					new CobolVar[] {null, $129$},
					new boolean[] {false, false},
					null, false);					
			WRITE_LINE_FC();
			Factory.cp($671$.getMemory(), OUTPUT_LINE_FC.getMemory(), 
					0, 128);
			WRITE_LINE_FC();
			
			OUTPUT_LINE_FC.stringByte(new CobolVar[] {
					$672$, RECORD_NAME  }, 
					new CobolVar[] {null, $129$},
					new boolean[] {false, false},
					null, false);					
			WRITE_LINE_FC();
			
			Factory.cp($292$.getMemory(), OUTPUT_LINE_FC.getMemory(), 
					0, 128);
			WRITE_LINE_FC();
			Factory.cp($673$.getMemory(), OUTPUT_LINE_FC.getMemory(), 
					0, 128);
			WRITE_LINE_FC();
			Factory.cp($674$.getMemory(), OUTPUT_LINE_FC.getMemory(), 
					0, 128);
			WRITE_LINE_FC();
			Factory.cp($215$.getMemory(), OUTPUT_LINE_FC.getMemory(), 
					0, 128);
			WRITE_LINE_FC();
			break;
		default:
			// Non-directive lines are copied as a fixed 128 bytes from the start of the template
			// line.
			System.arraycopy(FILETEMPLATE_LINE.getMemory(), 0, OUTPUT_LINE_FC.getMemory(), 
					0, 128);
			WRITE_LINE_FC();
			break;
		}
	   
	return 0;
	
	}
	/**
	 * Writes the FD entry in place of the "!fd" template line: the FD with the record size range,
	 * then the record description through GENERATE_REC.
	 */
	private final int GENERATE_FD() throws GotoException {
		OUTPUT_LINE_FC.stringByte(new CobolVar[] {$689$, FILE_NAME},
				new CobolVar[] {null, $129$}, new boolean[] {false, false}, null, false);
		WRITE_LINE_FC();
		// The sizes are edited and left-justified, so each is cut at its first space below.
		XML_MINRECLEN.moveTo(XML_MINRECLEN_EDITED);
		try {
			RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] {XML_MINRECLEN_EDITED_STR.byRef(), $558$.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		XML_MAXRECLEN.moveTo(XML_MAXRECLEN_EDITED);
		try {
			RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] {XML_MAXRECLEN_EDITED_STR.byRef(), $558$.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		OUTPUT_LINE_FC.stringByte(new CobolVar[] {$690$, XML_MINRECLEN_EDITED_STR, $691$, XML_MAXRECLEN_EDITED_STR, $130$},
				new CobolVar[] {null, $129$, null, $129$, null}, new boolean[] {false, false, false, false, false}, null, false);
		WRITE_LINE_FC();
		GENERATE_REC();
		return 0;
	}

	// Writes the record description into the file class, as GENERATE_RD does for the record class.
	private final int GENERATE_REC() throws GotoException {
		this.OUTPUT_LINE_FC.stringByte(new CobolVar[]{this.$692$, this.RECORD_NAME, this.$130$}, new CobolVar[]{null, this.$129$, null},
				new boolean[]{false, false, false}, null, false);
		this.WRITE_LINE_FC();
		this.$38$.moveTo(this.XML_REC_DEF_IDX);
		while (this.XML_REC_DEF_IDX.tolong() <= this.XML_REC_DEF_COUNT.tolong()) {
			this.TAB_POS.set(this.$44$.theValue.add(this.XML_RD_LEVEL.at((int) this.XML_REC_DEF_IDX.tolong()).num().divide(true, this.$41$.theValue).multiply(this.$39$.theValue)), false,
					false);
			if (this.XML_RD_PRIOR_FILLER_SIZE.at((int) this.XML_REC_DEF_IDX.tolong()).tolong() > this.$2$.theValue.lnUnscValue) {
				this.OUTPUT_LINE_FC.stringByte(new CobolVar[]{this.XML_RD_LEVEL.at((int) this.XML_REC_DEF_IDX.tolong()), this.$112$, this.$693$},
						new CobolVar[]{null, null, null}, new boolean[]{false, false, false}, this.TAB_POS, false);
				this.XML_RD_PRIOR_FILLER_SIZE.at((int) this.XML_REC_DEF_IDX.tolong()).moveTo(this.EDITED_NUM2);
				try {
					this.RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{this.EDITED_NUM2_STR.byRef(), this.$558$.byVal()}));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				this.POINTER_60.set(60L);
				this.OUTPUT_LINE_FC.stringByte(new CobolVar[]{this.$694$, this.EDITED_NUM2_STR, this.$695$}, new CobolVar[]{null, this.$129$, null},
						new boolean[]{false, false, false}, this.POINTER_60, false);
				this.OUTPUT_LINE_FC.stringByte(new CobolVar[]{this.OUTPUT_LINE_FC.copy(), this.$130$}, new CobolVar[]{this.$129$, null}, new boolean[]{true, false},
						null, false);
				this.WRITE_LINE_FC();
			}
			this.XML_RD_LEVEL.at((int) this.XML_REC_DEF_IDX.tolong()).moveTo(this.RD_LEVEL_TMP);
			if (this.RD_LEVEL_TMP.theValue.lnUnscValue == this.$556$.theValue.lnUnscValue) {
				this.RD_LEVEL_TMP.set(1L);
			}

			this.OUTPUT_LINE_FC.stringByte(new CobolVar[]{this.RD_LEVEL_TMP, this.$112$, this.XML_RD_NAME.at((int) this.XML_REC_DEF_IDX.tolong())},
					new CobolVar[]{null, null, this.$129$}, new boolean[]{false, false, false}, this.TAB_POS, false);
			if (this.XML_RD_PIC.at((int) this.XML_REC_DEF_IDX.tolong()).compareTo(this.$129$) != 0) {
				this.POINTER_60.set(60L);
				this.OUTPUT_LINE_FC.stringByte(new CobolVar[]{this.$696$, this.XML_RD_PIC.at((int) this.XML_REC_DEF_IDX.tolong())},
						new CobolVar[]{null, this.$129$}, new boolean[]{false, true}, this.POINTER_60, false);
			}

			if (this.XML_RD_OCCURS.at((int) this.XML_REC_DEF_IDX.tolong()).tolong() > this.$2$.theValue.lnUnscValue) {
				this.XML_RD_OCCURS.at((int) this.XML_REC_DEF_IDX.tolong()).moveTo(this.EDITED_NUM1);
				try {
					this.RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{this.EDITED_NUM1_STR.byRef(), this.$558$.byVal()}));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				this.OUTPUT_LINE_FC.stringByte(
						new CobolVar[]{this.OUTPUT_LINE_FC.copy(), this.$697$, this.EDITED_NUM1_STR, this.$698$},
						new CobolVar[]{this.$129$, null, this.$129$, null}, new boolean[]{true, false, false, false}, null, false);
			}
			if (this.XML_RD_REDEFINES.at((int) this.XML_REC_DEF_IDX.tolong()).compareTo(this.$129$) > 0) {
				this.OUTPUT_LINE_FC.stringByte(new CobolVar[]{this.OUTPUT_LINE_FC.copy(), this.$699$, this.XML_RD_REDEFINES.at((int) this.XML_REC_DEF_IDX.tolong())},
						new CobolVar[]{this.$129$, null, this.$129$}, new boolean[]{true, false, false}, null, false);
			} else if (this.RD_LEVEL_TMP.theValue.lnUnscValue == this.$37$.theValue.lnUnscValue) {
				this.OUTPUT_LINE_FC.stringByte(new CobolVar[]{this.OUTPUT_LINE_FC.copy(), this.$699$, this.RECORD_NAME},
						new CobolVar[]{this.$129$, null, this.$129$}, new boolean[]{true, false, false}, null, false);
			}

			this.OUTPUT_LINE_FC.stringByte(new CobolVar[]{this.OUTPUT_LINE_FC.copy(), this.$130$}, new CobolVar[]{this.$129$, null},
					new boolean[]{true, false}, null, false);
			this.WRITE_LINE_FC();
			this.XML_RD_TMP_IDX_2.setAllZero();
			if (this.XML_REC_DEF_IDX.tolong() < this.XML_REC_DEF_COUNT.tolong()) {
				this.XML_RD_TMP_IDX.set(this.XML_REC_DEF_IDX.tolong() + this.$37$.theValue.lnUnscValue, 0, false, false);
				if (this.XML_RD_LEVEL.at((int) this.XML_RD_TMP_IDX.theValue.lnUnscValue).tolong() < this.XML_RD_LEVEL
						.at((int) this.XML_REC_DEF_IDX.tolong()).tolong()) {
					this.XML_RD_PARENT_ITEM_IDX.at((int) this.XML_REC_DEF_IDX.tolong()).moveTo(this.XML_RD_TMP_IDX_2);
				}
			} else if (this.XML_REC_DEF_IDX.tolong() == this.XML_REC_DEF_COUNT.tolong()) {
				this.XML_RD_PARENT_ITEM_IDX.at((int) this.XML_REC_DEF_IDX.tolong()).moveTo(this.XML_RD_TMP_IDX_2);
			}

			if (this.XML_RD_TMP_IDX_2.theValue.lnUnscValue > this.$2$.theValue.lnUnscValue && this.XML_RD_AFTER_FILLER_SIZE
					.at((int) this.XML_RD_TMP_IDX_2.theValue.lnUnscValue).tolong() > this.$2$.theValue.lnUnscValue) {
				this.XML_LEVEL_TMP.set(this.XML_RD_LEVEL.at((int) this.XML_RD_TMP_IDX_2.theValue.lnUnscValue).tolong() + this.$41$.theValue.lnUnscValue,
						0, false, false);
				this.TAB_POS.set(this.$44$.theValue.add(this.XML_LEVEL_TMP.theValue.divide(true, this.$41$.theValue).multiply(this.$39$.theValue)), false,
						false);
				this.OUTPUT_LINE_FC.stringByte(new CobolVar[]{this.XML_LEVEL_TMP, this.$112$, this.$693$}, new CobolVar[]{null, null, null},
						new boolean[]{false, false, false}, this.TAB_POS, false);
				this.XML_RD_AFTER_FILLER_SIZE.at((int) this.XML_RD_TMP_IDX_2.theValue.lnUnscValue).moveTo(this.EDITED_NUM2);
				try {
					this.RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{this.EDITED_NUM2_STR.byRef(), this.$558$.byVal()}));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				this.POINTER_60.set(60L);
				this.OUTPUT_LINE_FC.stringByte(new CobolVar[]{this.$694$, this.EDITED_NUM2_STR, this.$695$}, new CobolVar[]{null, this.$129$, null},
						new boolean[]{false, false, false}, this.POINTER_60, false);
				this.OUTPUT_LINE_FC.stringByte(new CobolVar[]{this.OUTPUT_LINE_FC.copy(), this.$130$}, new CobolVar[]{this.$129$, null},
						new boolean[]{true, false}, null, false);
				this.WRITE_LINE_FC();
				this.XML_RD_AFTER_FILLER_USED.at((int) this.XML_RD_TMP_IDX_2.theValue.lnUnscValue).set(1L);
			}

			this.XML_REC_DEF_IDX.addToMe(1L);
		}

		this.XML_REC_DEF_COUNT.moveTo(this.XML_RD_TMP_IDX);

		while (this.XML_RD_TMP_IDX.theValue.lnUnscValue >= this.$37$.theValue.lnUnscValue) {
			if (this.XML_RD_AFTER_FILLER_USED.at((int) this.XML_RD_TMP_IDX.theValue.lnUnscValue).tolong() != this.$37$.theValue.lnUnscValue
					&& this.XML_RD_AFTER_FILLER_SIZE.at((int) this.XML_RD_TMP_IDX.theValue.lnUnscValue).tolong() > this.$2$.theValue.lnUnscValue) {
				this.XML_LEVEL_TMP.set(this.XML_RD_LEVEL.at((int) this.XML_RD_TMP_IDX.theValue.lnUnscValue).tolong() + this.$41$.theValue.lnUnscValue, 0,
						false, false);
				this.TAB_POS.set(this.$44$.theValue.add(this.XML_LEVEL_TMP.theValue.divide(true, this.$41$.theValue).multiply(this.$39$.theValue)), false,
						false);
				this.OUTPUT_LINE_FC.stringByte(new CobolVar[]{this.XML_LEVEL_TMP, this.$112$, this.$693$}, new CobolVar[]{null, null, null},
						new boolean[]{false, false, false}, this.TAB_POS, false);
				this.XML_RD_AFTER_FILLER_SIZE.at((int) this.XML_RD_TMP_IDX.theValue.lnUnscValue).moveTo(this.EDITED_NUM2);
				try {
					this.RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{this.EDITED_NUM2_STR.byRef(), this.$558$.byVal()}));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}

				this.POINTER_60.set(60L);
				this.OUTPUT_LINE_FC.stringByte(new CobolVar[]{this.$694$, this.EDITED_NUM2_STR, this.$695$}, new CobolVar[]{null, this.$129$, null},
						new boolean[]{false, false, false}, this.POINTER_60, false);
				this.OUTPUT_LINE_FC.stringByte(new CobolVar[]{this.OUTPUT_LINE_FC.copy(), this.$130$}, new CobolVar[]{this.$129$, null},
						new boolean[]{true, false}, null, false);
				this.WRITE_LINE_FC();
				this.XML_RD_AFTER_FILLER_USED.at((int) this.XML_RD_TMP_IDX.theValue.lnUnscValue).set(1L);
			}

			if (this.XML_RD_LEVEL.at((int) this.XML_RD_TMP_IDX.theValue.lnUnscValue).tolong() == this.$41$.theValue.lnUnscValue) {
				break;
			}

			this.XML_RD_TMP_IDX.addToMe(-1L);
		}

		if (this.XML_RD_AFTER_FILLER_USED.at(1).tolong() != this.$37$.theValue.lnUnscValue
				&& this.XML_RD_AFTER_FILLER_SIZE.at(1).tolong() > this.$2$.theValue.lnUnscValue) {
			this.OUTPUT_LINE_FC.defaultInitialize();
			this.TAB_POS.set(this.$47$.theValue.lnUnscValue, 0, false, false);
			Factory.subMv(this.$700$, 1, 0, true, this.OUTPUT_LINE_FC, (int) this.TAB_POS.theValue.lnUnscValue, 0, true);
			this.XML_RD_AFTER_FILLER_SIZE.at(1).moveTo(this.EDITED_NUM2);
			try {
				this.RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{this.EDITED_NUM2_STR.byRef(), this.$558$.byVal()}));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}

			this.POINTER_60.set(60L);
			this.OUTPUT_LINE_FC.stringByte(new CobolVar[]{this.$694$, this.EDITED_NUM2_STR, this.$695$}, new CobolVar[]{null, this.$129$, null},
					new boolean[]{false, false, false}, this.POINTER_60, false);
			this.OUTPUT_LINE_FC.stringByte(new CobolVar[]{this.OUTPUT_LINE_FC.copy(), this.$130$}, new CobolVar[]{this.$129$, null},
					new boolean[]{true, false}, null, false);
			this.WRITE_LINE_FC();
		}

		return 0;
	}

	private NumericVar RECORD_TEMPLATE_IDX;
	private PicX RECORD_TEMPLATE_LINE;
	private PicX RECORDTEMPLATE_LINE;

	private final int PRINT_JAVA_DOCS_FC() throws GotoException {
		// Column 4 is a marker that says which placeholder the line holds: c for the file class
		// id, r for the record class id, f for the upper-cased file id. Unmarked lines are copied
		// unchanged. Replaced lines start with four spaces in place of the marker columns.
		if (FILETEMPLATE_LINE.sub(4, 1).compareTo($701$) == 0) {
			REPLACE_POS_1.setAllZero();
			// This counts the characters from position 5 up to the placeholder. The counter is
			// cleared first because tallying adds to its current value.
			FILETEMPLATE_LINE.sub(5).inspectByte(new NumericVar[] {REPLACE_POS_1, }, new int[] {4, },
					new CobolVar[] {null, }, new CobolVar[] {$702$, },
					new CobolVar[] {null, }, new boolean[] {false, });
			// A zero tally leaves the template line as it is and copies the whole 128 bytes.
			if (REPLACE_POS_1.theValue.lnUnscValue == $556$.theValue.lnUnscValue) {
				System.arraycopy(FILETEMPLATE_LINE.getMemory(), 0,
						OUTPUT_LINE_FC.getMemory(), 0, 128);
			} else {
				// The 5 turns the tally back into a position, since the tally counts from position
				// 5. The 11 is the length of "[*classid*]", so the tail resumes just past the
				// placeholder. Example: a tally of 7 puts the placeholder at 12 and the tail at 5
				// + 7 + 11 = 23.
				REPLACE_POS_2.set(
					($41$.theValue.lnUnscValue + REPLACE_POS_1.theValue.lnUnscValue + $47$.theValue.lnUnscValue),
					0, false, false);
				OUTPUT_LINE_FC.stringByte(new CobolVar[] {$703$,
						FILETEMPLATE_LINE.sub(5, (int) REPLACE_POS_1.theValue.lnUnscValue),
						FILE_CLASS_ID,
						FILETEMPLATE_LINE.sub((int) REPLACE_POS_2.theValue.lnUnscValue), },
					new CobolVar[] {null, null, $129$, $129$, },
					new boolean[] {false, false, false, true, }, null, false);
			}
		} else 	if (FILETEMPLATE_LINE.sub(4, 1).compareTo($704$) == 0) {
			REPLACE_POS_1.setAllZero();
			FILETEMPLATE_LINE.sub(5).inspectByte(new NumericVar[] {REPLACE_POS_1, }, new int[] {4, },
					new CobolVar[] {null, }, new CobolVar[] {$705$, },
					new CobolVar[] {null, }, new boolean[] {false, });
			if (REPLACE_POS_1.theValue.lnUnscValue == $556$.theValue.lnUnscValue) {
				System.arraycopy(FILETEMPLATE_LINE.getMemory(), 0,
						OUTPUT_LINE_FC.getMemory(), 0, 128);
			} else {
				// Same arithmetic, but 14 is the length of "[*recclassid*]".
				REPLACE_POS_2.set(
						($41$.theValue.lnUnscValue + REPLACE_POS_1.theValue.lnUnscValue + $50$.theValue.lnUnscValue),
						0, false, false);
				OUTPUT_LINE_FC.stringByte(new CobolVar[] {$703$,
						FILETEMPLATE_LINE.sub(5, (int) REPLACE_POS_1.theValue.lnUnscValue),
						REC_CLASS_ID,
						FILETEMPLATE_LINE.sub((int) REPLACE_POS_2.theValue.lnUnscValue), },
					new CobolVar[] {null, null, $129$, $129$, },
					new boolean[] {false, false, false, true, }, null, false);
			}
		} else 	if (FILETEMPLATE_LINE.sub(4, 1).compareTo($706$) == 0) {
			REPLACE_POS_1.setAllZero();
			FILETEMPLATE_LINE.sub(5).inspectByte(new NumericVar[] {REPLACE_POS_1, }, new int[] {4, },
					new CobolVar[] {null, }, new CobolVar[] {$707$, },
					new CobolVar[] {null, }, new boolean[] {false, });
			if (REPLACE_POS_1.theValue.lnUnscValue == $556$.theValue.lnUnscValue) {
				System.arraycopy(FILETEMPLATE_LINE.getMemory(), 0,
						OUTPUT_LINE_FC.getMemory(), 0, 128);
			} else {
				REPLACE_POS_2.set(
						($41$.theValue.lnUnscValue + REPLACE_POS_1.theValue.lnUnscValue + $47$.theValue.lnUnscValue),
						0, false, false);
				OUTPUT_LINE_FC.stringByte(new CobolVar[] {$703$,
						FILETEMPLATE_LINE.sub(5, (int) REPLACE_POS_1.theValue.lnUnscValue),
						FILEID_UPCASE, $112$,
						FILETEMPLATE_LINE.sub((int) REPLACE_POS_2.theValue.lnUnscValue), },
					new CobolVar[] {null, null, $129$, null, $129$, },
					new boolean[] {false, false, false, false, true, }, null, false);
			}
		} else {
			System.arraycopy(FILETEMPLATE_LINE.getMemory(), 0,
					OUTPUT_LINE_FC.getMemory(), 0, 128);
		}
		WRITE_LINE_FC();
		return 0;
	}

	/**
	 * Emits one when branch per key name that reads the file on that key, then a when-other branch
	 * that reads on key 1.
	 */
	private final int GENERATE_READ_KEY() throws GotoException {
		$37$.moveTo(XML_KEY_IDX);
		while (XML_KEY_IDX.tolong() <= XML_KEY_COUNT.tolong()) {
			OUTPUT_LINE_FC.stringByte(
					new CobolVar[] {$708$,
							XML_KEY_NAME.at((int) XML_KEY_IDX.tolong()),
							$611$, },
					new CobolVar[] {null, $129$, null, },
						new boolean[] {false, false, false, }, null, false);
			WRITE_LINE_FC();
			OUTPUT_LINE_FC.stringByte(
					new CobolVar[] {$709$, FILE_NAME, $710$,
							XML_KEY_NAME.at((int) XML_KEY_IDX.tolong()), },
					new CobolVar[] {null, $129$, null, $129$, },
					new boolean[] {false, false, false, false, }, null, false);
			WRITE_LINE_FC();
			XML_KEY_IDX.addToMe(1L);
		}
		// The when-other branch falls back to the first key. It is written even when XML_KEY_COUNT
		// is zero.
		OUTPUT_LINE_FC.stringByte(new CobolVar[] {$301$, },
				new CobolVar[] {null, }, new boolean[] {false, }, null, false);
		WRITE_LINE_FC();
		OUTPUT_LINE_FC.stringByte(
				new CobolVar[] {$709$, FILE_NAME, $710$,
						XML_KEY_NAME.at(1), },
				new CobolVar[] {null, $129$, null, $129$, },
				new boolean[] {false, false, false, false, }, null, false);
		WRITE_LINE_FC();
		return 0;
	}

	private final int GENERATE_START() throws GotoException {
		$37$.moveTo(XML_KEY_IDX);
		while (XML_KEY_IDX.tolong() <= XML_KEY_COUNT.tolong()) {
			OUTPUT_LINE_FC.stringByte(
					new CobolVar[] {$708$,
							XML_KEY_NAME.at((int) XML_KEY_IDX.tolong()),
							$611$, },
					new CobolVar[] {null, $129$, null, },
						new boolean[] {false, false, false, }, null, false);
			WRITE_LINE_FC();
			GENERATE_START_EVALUATE();
			XML_KEY_IDX.addToMe(1L);
		}
		OUTPUT_LINE_FC.stringByte(new CobolVar[] {$301$, },
				new CobolVar[] {null, }, new boolean[] {false, }, null, false);
		WRITE_LINE_FC();
		// The loop leaves the index at count + 1, and GENERATE_START_EVALUATE reads the current
		// index, so it is reset to 1 for the fallback branch.
		XML_KEY_IDX.set(1L);
		GENERATE_START_EVALUATE();
		return 0;
	}

	/**
	 * Emits an evaluate over key-is-op with one start per operator =, >, <, >=, <= on the current
	 * key. The >= and <= cases are written as "not <" and "not >".
	 */
	private final int GENERATE_START_EVALUATE() throws GotoException {
		// Fixed lines are copied straight into the 128-byte buffer, and trimming happens only in
		// WRITE_LINE_FC.
		Factory.cp($711$.getMemory(), OUTPUT_LINE_FC.getMemory(), 0, 128);
		WRITE_LINE_FC();
		Factory.cp($712$.getMemory(), OUTPUT_LINE_FC.getMemory(), 0, 128);
		WRITE_LINE_FC();
		OUTPUT_LINE_FC.stringByte(
				new CobolVar[] {$713$, FILE_NAME, $714$,
						XML_KEY_NAME.at((int) XML_KEY_IDX.tolong()), },
				new CobolVar[] {null, $129$, null, $129$, },
				new boolean[] {false, false, false, false, }, null, false);
		WRITE_LINE_FC();
		Factory.cp($715$.getMemory(), OUTPUT_LINE_FC.getMemory(), 0, 128);
		WRITE_LINE_FC();
		OUTPUT_LINE_FC.stringByte(
				new CobolVar[] {$713$, FILE_NAME, $716$,
						XML_KEY_NAME.at((int) XML_KEY_IDX.tolong()), },
				new CobolVar[] {null, $129$, null, $129$, },
				new boolean[] {false, false, false, false, }, null, false);
		WRITE_LINE_FC();
		Factory.cp($717$.getMemory(), OUTPUT_LINE_FC.getMemory(), 0, 128);
		WRITE_LINE_FC();
		OUTPUT_LINE_FC.stringByte(
				new CobolVar[] {$713$, FILE_NAME, $718$,
						XML_KEY_NAME.at((int) XML_KEY_IDX.tolong()), },
				new CobolVar[] {null, $129$, null, $129$, },
				new boolean[] {false, false, false, false, }, null, false);
		WRITE_LINE_FC();
		Factory.cp($719$.getMemory(), OUTPUT_LINE_FC.getMemory(), 0, 128);
		WRITE_LINE_FC();
		OUTPUT_LINE_FC.stringByte(
				new CobolVar[] {$713$, FILE_NAME, $720$,
						XML_KEY_NAME.at((int) XML_KEY_IDX.tolong()), },
				new CobolVar[] {null, $129$, null, $129$, },
				new boolean[] {false, false, false, false, }, null, false);
		WRITE_LINE_FC();
		Factory.cp($721$.getMemory(), OUTPUT_LINE_FC.getMemory(), 0, 128);
		WRITE_LINE_FC();
		OUTPUT_LINE_FC.stringByte(
				new CobolVar[] {$713$, FILE_NAME, $722$,
						XML_KEY_NAME.at((int) XML_KEY_IDX.tolong()), },
				new CobolVar[] {null, $129$, null, $129$, },
				new boolean[] {false, false, false, false, }, null, false);
		WRITE_LINE_FC();
		Factory.cp($723$.getMemory(), OUTPUT_LINE_FC.getMemory(), 0, 128);
		WRITE_LINE_FC();
		return 0;
	}

	private final int WRITE_LINE_FC() throws GotoException {
		// drop trailing spaces, keeping at least one character
		$56$.moveTo(LINE_LEN);
		// Example: a line holding "ab" followed by 126 spaces is written with length 2, and an
		// all-space line keeps length 1.
		while (Factory.cmp(OUTPUT_LINE_FC.getMemory(), 0 + (int)LINE_LEN.theValue.lnUnscValue - 1,
				1, $129$.getMemory(), 0, $129$.length()) == 0
				&& LINE_LEN.theValue.lnUnscValue != $37$.theValue.lnUnscValue) {
			LINE_LEN.addToMe(-1L);
		}
		try {
			// The file status is stored on success and on failure. The error goes up unless
			// isErrorsOk(true) allows it, and in that case generation goes on.
			file$OUTPUT_FILECLASS.write(false, LINE_LEN.toint());
			FS_OUTPUT_FILECLASS.set(file$OUTPUT_FILECLASS.getFileStatus());
		} catch (CobolIOException e) {
			FS_OUTPUT_FILECLASS.set(file$OUTPUT_FILECLASS.getFileStatus());
			if (!CobolIOException.isErrorsOk(true)) {
				throw new CobolIOException(e);
			}
		}
		// STRING only overwrites the bytes it fills, so the buffer is cleared here to keep the
		// tail of a longer line out of the next one.
		OUTPUT_LINE_FC.defaultInitialize();
		return 0;
	}

	private final int GENERATE_RECORDCLASS() throws GotoException {
		try {
			// Status is recorded whether the open succeeds or fails. The error is rethrown unless
			// isErrorsOk(true) permits going on.
			file$OUTPUT_RECORDCLASS.open(OUTPUT_RC_FILE_NAME, 2, 128);
			FS_OUTPUT_RECORDCLASS.set(file$OUTPUT_RECORDCLASS.getFileStatus());
		} catch (CobolIOException e) {
			FS_OUTPUT_RECORDCLASS.set(file$OUTPUT_RECORDCLASS.getFileStatus());
			if (!CobolIOException.isErrorsOk(true)) {
				throw new CobolIOException(e);
			}
		}
		// The header and item methods must be written between the open and the close.
		WRITE_RCLASS_HEADER();
		GENERATE_ITEM_METHODS();
		try {
			file$OUTPUT_RECORDCLASS.close();
			FS_OUTPUT_RECORDCLASS.set(file$OUTPUT_RECORDCLASS.getFileStatus());
		} catch (CobolIOException e) {
			FS_OUTPUT_RECORDCLASS.set(file$OUTPUT_RECORDCLASS.getFileStatus());
			if (!CobolIOException.isErrorsOk(true)) {
				throw new CobolIOException(e);
			}
		}
		return 0;
	}

	/**
	 * Walks template entries 1 through 178, copying each 128-byte entry into RECORDTEMPLATE_LINE
	 * before it is processed.
	 */
	private final int WRITE_RCLASS_HEADER() throws GotoException {
		$37$.moveTo(RECORD_TEMPLATE_IDX);
		while (RECORD_TEMPLATE_IDX.theValue.lnUnscValue <= $425$.theValue.lnUnscValue) {
			System.arraycopy(RECORD_TEMPLATE_LINE.getMemory(),
					RECORD_TEMPLATE_LINE.getOffset((int) RECORD_TEMPLATE_IDX.theValue.lnUnscValue),
							RECORDTEMPLATE_LINE.getMemory(), 0, 128);
			PROCESS_RCTEMPLATE_LINE();
			RECORD_TEMPLATE_IDX.addToMe(1L);
		}
		return 0;
	}

	/**
	 * A line starting with a space is copied verbatim. A line starting with "!!" is dropped.
	 * Anything else is a directive for REPLACE_LINE_RC.
	 */
	private final int PROCESS_RCTEMPLATE_LINE() throws GotoException {
		if (Factory.cmp(RECORDTEMPLATE_LINE.getMemory(), 0, 1,
				$129$.getMemory(), 0, $129$.length()) == 0) {
			System.arraycopy(RECORDTEMPLATE_LINE.getMemory(), 0,
					OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
		} else {
			if (Factory.cmp(RECORDTEMPLATE_LINE.getMemory(), 0, 2,
					$597$.getMemory(), 0, $597$.length()) != 0) {
				REPLACE_LINE_RC();
			}
		}
		return 0;
	}

	/**
	 * Dispatches on the three-character directive at the start of the line. An unrecognised
	 * directive is copied to the output unchanged.
	 */
	private final int REPLACE_LINE_RC() throws GotoException {
		// Cleared first because STRING does not blank the bytes it leaves unfilled.
		OUTPUT_LINE_RC.defaultInitialize();
		if (RECORDTEMPLATE_LINE.sub(1, 3).compareTo($602$) == 0) {
			OUTPUT_LINE_RC.stringByte(new CobolVar[] {$603$, COBFILEIO_BUILD, },
					new CobolVar[] {null, null, }, new boolean[] {false, false, }, null, false);
			WRITE_LINE_RC();
		} else {
			if (RECORDTEMPLATE_LINE.sub(1, 3).compareTo($724$) == 0) {
				OUTPUT_LINE_RC.stringByte(new CobolVar[] {$725$, RECORD_NAME, },
						new CobolVar[] {null, $129$, }, new boolean[] {false, false, }, null, false);
				WRITE_LINE_RC();
			} else {
				if (RECORDTEMPLATE_LINE.sub(1, 3).compareTo($604$) == 0) {
					PRINT_JAVA_DOCS_RC();
				} else {
					if (RECORDTEMPLATE_LINE.sub(1, 3).compareTo($605$) == 0) {
						OUTPUT_LINE_RC.stringByte(
								new CobolVar[] {$606$, REC_CLASS_ID, $607$,
										PACKAGE_NAME_DOT, REC_CLASS_ID, $608$, },
								new CobolVar[] {null, $129$, null, $129$, $129$, null, },
								new boolean[] {false, false, false, false, false, false, }, null, false);
						WRITE_LINE_RC();
					} else {
						if (RECORDTEMPLATE_LINE.sub(1, 3).compareTo($726$) == 0) {
							OUTPUT_LINE_RC.stringByte(
									new CobolVar[] {$727$, PACKAGE_NAME_DOT, $728$, },
									new CobolVar[] {null, $129$, null, }, new boolean[] {false, false, false, }, null, false);
							WRITE_LINE_RC();
							OUTPUT_LINE_RC.stringByte(new CobolVar[] {$729$, PACKAGE_NAME_DOT,
									$730$, }, new CobolVar[] {null, $129$, null, },
									new boolean[] {false, false, false, }, null, false);
							WRITE_LINE_RC();
							OUTPUT_LINE_RC.stringByte(
								new CobolVar[] {$731$, PACKAGE_NAME_DOT,
										$732$, },
								new CobolVar[] {null, $129$, null, }, new boolean[] {false, false, false, }, null, false);
							WRITE_LINE_RC();
						} else {
							if (RECORDTEMPLATE_LINE.sub(1, 3).compareTo($733$) == 0) {
								$37$.moveTo(XML_ARRAY_CLASS_IDX);
								// Writes one line per array class, and none when
								// XML_ARRAY_CLASS_COUNT is zero.
								while (XML_ARRAY_CLASS_IDX.tolong() <= XML_ARRAY_CLASS_COUNT.tolong()) {
									OUTPUT_LINE_RC.stringByte(
										new CobolVar[] {$610$,
												XML_ARRAY_CLASS.at((int) XML_ARRAY_CLASS_IDX.tolong()),
												$607$,	XML_ARRAY_CLASS_CBLNAME.at((int) XML_ARRAY_CLASS_IDX.tolong()), $611$, },
												new CobolVar[] {null, $129$, null, $129$, null, },
												new boolean[] {false, false, false, false, false, }, null, false);
									WRITE_LINE_RC();
									XML_ARRAY_CLASS_IDX.addToMe(1L);
								}
							} else {
								if (RECORDTEMPLATE_LINE.sub(1, 3).compareTo($636$) == 0) {
									OUTPUT_LINE_RC.stringByte(
										new CobolVar[] {$637$, REC_CLASS_ID, $734$, $735$, },
											new CobolVar[] {null, $129$, null, null, }, new boolean[] {false, true, false, false, }, null, false);
									WRITE_LINE_RC();
									Factory.cp($736$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
									WRITE_LINE_RC();
								} else {
									if (RECORDTEMPLATE_LINE.sub(1, 3).compareTo($679$) == 0) {
										GENERATE_RD();
									} else {
										System.arraycopy(RECORDTEMPLATE_LINE.getMemory(), 0,
												OUTPUT_LINE_RC.getMemory(), 0, 128);
										WRITE_LINE_RC();
									}
								}
							}
						}
					}
				}
			}
		}
		return 0;
	}

	// Copies a template line to the output, replacing the placeholder selected by the tag in column 4.
	private final int PRINT_JAVA_DOCS_RC() throws GotoException {
		// The tag in column 4 picks the placeholder. "c" gets REC_CLASS_ID, "f" gets FILEID_UPCASE
		// and "F" gets FILE_CLASS_ID. Any other tag copies the line as it is.
		if (this.RECORDTEMPLATE_LINE.sub(4, 1).compareTo(this.$701$) == 0) {
			// Zeroed first because the inspect adds its tally to the current value.
			this.REPLACE_POS_1.setAllZero();
			this.RECORDTEMPLATE_LINE.sub(5).inspectByte(new NumericVar[]{this.REPLACE_POS_1}, new int[]{4}, new CobolVar[]{null},
					new CobolVar[]{this.$702$}, new CobolVar[]{null}, new boolean[]{false});
			// A zero tally copies the whole template line, tag column included.
			if (this.REPLACE_POS_1.theValue.lnUnscValue == this.$556$.theValue.lnUnscValue) {
				// Both buffers must hold at least 128 bytes.
				System.arraycopy(this.RECORDTEMPLATE_LINE.getMemory(), 0, this.OUTPUT_LINE_RC.getMemory(), 0, 128);
			} else {
				// The tail starts just past the placeholder. Column 5 plus the tally is the
				// placeholder's first column, and 11 is the length of "[*classid*]". A tally of 10
				// puts the placeholder at columns 15-25 and the tail at column 26.
				this.REPLACE_POS_2.set(this.$41$.theValue.lnUnscValue + this.REPLACE_POS_1.theValue.lnUnscValue + this.$47$.theValue.lnUnscValue,
						0, false, false);
				// The four leading spaces take the place of columns 1-4, so the tag letter in
				// column 4 is not carried into the output. REC_CLASS_ID is cut at its first space.
				this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.$703$, this.RECORDTEMPLATE_LINE.sub(5, (int) this.REPLACE_POS_1.theValue.lnUnscValue),
						this.REC_CLASS_ID, this.RECORDTEMPLATE_LINE.sub((int) this.REPLACE_POS_2.theValue.lnUnscValue)}, new CobolVar[]{null, null, this.$129$, this.$129$},
						new boolean[]{false, false, false, true}, null, false);
			}
		} else if (this.RECORDTEMPLATE_LINE.sub(4, 1).compareTo(this.$706$) == 0) {
			this.REPLACE_POS_1.setAllZero();
			this.RECORDTEMPLATE_LINE.sub(5).inspectByte(new NumericVar[]{this.REPLACE_POS_1}, new int[]{4}, new CobolVar[]{null},
					new CobolVar[]{this.$707$}, new CobolVar[]{null}, new boolean[]{false});
			if (this.REPLACE_POS_1.theValue.lnUnscValue == this.$556$.theValue.lnUnscValue) {
				System.arraycopy(this.RECORDTEMPLATE_LINE.getMemory(), 0, this.OUTPUT_LINE_FC.getMemory(), 0, 128);
			} else {
				this.REPLACE_POS_2.set(this.$41$.theValue.lnUnscValue + this.REPLACE_POS_1.theValue.lnUnscValue + this.$47$.theValue.lnUnscValue, 0,
						false, false);
				this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.$703$, this.RECORDTEMPLATE_LINE.sub(5, (int) this.REPLACE_POS_1.theValue.lnUnscValue),
						this.FILEID_UPCASE, this.$112$, this.RECORDTEMPLATE_LINE.sub((int) this.REPLACE_POS_2.theValue.lnUnscValue)},
						new CobolVar[]{null, null, this.$129$, null, this.$129$}, new boolean[]{false, false, false, false, true}, null, false);
			}
		} else if (this.RECORDTEMPLATE_LINE.sub(4, 1).compareTo(this.$109$) == 0) {
			this.REPLACE_POS_1.setAllZero();
			this.RECORDTEMPLATE_LINE.sub(5).inspectByte(new NumericVar[]{this.REPLACE_POS_1}, new int[]{4}, new CobolVar[]{null},
					new CobolVar[]{this.$737$}, new CobolVar[]{null}, new boolean[]{false});
			if (this.REPLACE_POS_1.theValue.lnUnscValue == this.$556$.theValue.lnUnscValue) {
				System.arraycopy(this.RECORDTEMPLATE_LINE.getMemory(), 0, this.OUTPUT_LINE_RC.getMemory(), 0, 128);
			} else {
				// Same arithmetic, but with 15, the length of "[*fileclassid*]". A tally of 10
				// makes the tail start at column 30.
				this.REPLACE_POS_2.set(this.$41$.theValue.lnUnscValue + this.REPLACE_POS_1.theValue.lnUnscValue + this.$51$.theValue.lnUnscValue,
						0, false, false);
				this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.$703$, this.RECORDTEMPLATE_LINE.sub(5, (int) this.REPLACE_POS_1.theValue.lnUnscValue),
						this.FILE_CLASS_ID, this.RECORDTEMPLATE_LINE.sub((int) this.REPLACE_POS_2.theValue.lnUnscValue)}, new CobolVar[]{null, null, this.$129$, this.$129$},
						new boolean[]{false, false, false, true}, null, false);
			}
		} else {
			System.arraycopy(this.RECORDTEMPLATE_LINE.getMemory(), 0, this.OUTPUT_LINE_RC.getMemory(), 0, 128);
		}
		// Every template line is written, whichever branch built it.
		this.WRITE_LINE_RC();
		return 0;
	}

	// Writes the record description: the 01 level, then each item with its fillers, PIC, OCCURS and REDEFINES clauses.
	private final int GENERATE_RD() throws GotoException {
		// The 01 starts at column 8 after seven spaces. RECORD_NAME is cut at its first space.
		this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.$692$, this.RECORD_NAME, this.$130$}, new CobolVar[]{null, this.$129$, null},
				new boolean[]{false, false, false}, null, false);
		this.WRITE_LINE_RC();
		// Items are walked from index 2. Item 1 never gets a line of its own here, only its
		// after-filler at the end.
		this.$38$.moveTo(this.XML_REC_DEF_IDX);
		while (this.XML_REC_DEF_IDX.tolong() <= this.XML_REC_DEF_COUNT.tolong()) {
			// Indentation grows by 3 columns per 5 levels. Level 5 starts at column 11, level 10
			// at column 14, and level 0 at column 8, level with the 01 line.
			this.TAB_POS.set(this.$44$.theValue.add(this.XML_RD_LEVEL.at((int) this.XML_REC_DEF_IDX.tolong()).num().divide(true, this.$41$.theValue).multiply(this.$39$.theValue)), false,
					false);
			if (this.XML_RD_PRIOR_FILLER_SIZE.at((int) this.XML_REC_DEF_IDX.tolong()).tolong() > this.$2$.theValue.lnUnscValue) {
				this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.XML_RD_LEVEL.at((int) this.XML_REC_DEF_IDX.tolong()), this.$112$, this.$693$},
						new CobolVar[]{null, null, null}, new boolean[]{false, false, false}, this.TAB_POS, false);
				this.XML_RD_PRIOR_FILLER_SIZE.at((int) this.XML_REC_DEF_IDX.tolong()).moveTo(this.EDITED_NUM2);
				try {
					// C$JUSTIFY with "L" left-justifies the edited size, so the space delimiter in
					// the STRING below ends after the digits instead of at leading blanks. The
					// return code is stored but never tested. A call overflow is rethrown inside
					// WrapperException.
					this.RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{this.EDITED_NUM2_STR.byRef(), this.$558$.byVal()}));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				// The STRING pointer advances as text is added, so it is reset to column 60 before
				// each PIC clause to keep every PIC at the same column.
				this.POINTER_60.set(60L);
				this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.$694$, this.EDITED_NUM2_STR, this.$695$}, new CobolVar[]{null, this.$129$, null},
						new boolean[]{false, false, false}, this.POINTER_60, false);
				// The line is rebuilt from a copy of itself, so the source never overlaps the
				// target while the period is appended.
				this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.OUTPUT_LINE_RC.copy(), this.$130$}, new CobolVar[]{this.$129$, null}, new boolean[]{true, false},
						null, false);
				this.WRITE_LINE_RC();
			}
			this.XML_RD_LEVEL.at((int) this.XML_REC_DEF_IDX.tolong()).moveTo(this.RD_LEVEL_TMP);
			// A level of 0 is written as 01. Without a REDEFINES of its own, such an item is then
			// made to redefine RECORD_NAME.
			if (this.RD_LEVEL_TMP.theValue.lnUnscValue == this.$556$.theValue.lnUnscValue) {
				this.RD_LEVEL_TMP.set(1L);
			}

			this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.RD_LEVEL_TMP, this.$112$, this.XML_RD_NAME.at((int) this.XML_REC_DEF_IDX.tolong())},
					new CobolVar[]{null, null, this.$129$}, new boolean[]{false, false, false}, this.TAB_POS, false);
			// An all-space PIC means no PIC clause is written.
			if (this.XML_RD_PIC.at((int) this.XML_REC_DEF_IDX.tolong()).compareTo(this.$129$) != 0) {
				this.POINTER_60.set(60L);
				this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.$696$, this.XML_RD_PIC.at((int) this.XML_REC_DEF_IDX.tolong())},
						new CobolVar[]{null, this.$129$}, new boolean[]{false, true}, this.POINTER_60, false);
			}

			if (this.XML_RD_OCCURS.at((int) this.XML_REC_DEF_IDX.tolong()).tolong() > this.$2$.theValue.lnUnscValue) {
				this.XML_RD_OCCURS.at((int) this.XML_REC_DEF_IDX.tolong()).moveTo(this.EDITED_NUM1);
				try {
					this.RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{this.EDITED_NUM1_STR.byRef(), this.$558$.byVal()}));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				this.OUTPUT_LINE_RC.stringByte(
						new CobolVar[]{this.OUTPUT_LINE_RC.copy(), this.$697$, this.EDITED_NUM1_STR, this.$698$},
						new CobolVar[]{this.$129$, null, this.$129$, null}, new boolean[]{true, false, false, false}, null, false);
			}
			// Comparing greater than spaces means the REDEFINES name is not blank.
			if (this.XML_RD_REDEFINES.at((int) this.XML_REC_DEF_IDX.tolong()).compareTo(this.$129$) > 0) {
				this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.OUTPUT_LINE_RC.copy(), this.$699$, this.XML_RD_REDEFINES.at((int) this.XML_REC_DEF_IDX.tolong())},
						new CobolVar[]{this.$129$, null, this.$129$}, new boolean[]{true, false, false}, null, false);
			} else if (this.RD_LEVEL_TMP.theValue.lnUnscValue == this.$37$.theValue.lnUnscValue) {
				this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.OUTPUT_LINE_RC.copy(), this.$699$, this.RECORD_NAME},
						new CobolVar[]{this.$129$, null, this.$129$}, new boolean[]{true, false, false}, null, false);
			}

			this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.OUTPUT_LINE_RC.copy(), this.$130$}, new CobolVar[]{this.$129$, null},
					new boolean[]{true, false}, null, false);
			this.WRITE_LINE_RC();
			// Cleared for every item so a parent index from an earlier item is never reused.
			this.XML_RD_TMP_IDX_2.setAllZero();
			// An item closes its parent group when the next item has a lower level or when it is
			// the last item. Only then is the parent's after-filler due.
			if (this.XML_REC_DEF_IDX.tolong() < this.XML_REC_DEF_COUNT.tolong()) {
				this.XML_RD_TMP_IDX.set(this.XML_REC_DEF_IDX.tolong() + this.$37$.theValue.lnUnscValue, 0, false, false);
				if (this.XML_RD_LEVEL.at((int) this.XML_RD_TMP_IDX.theValue.lnUnscValue).tolong() < this.XML_RD_LEVEL
						.at((int) this.XML_REC_DEF_IDX.tolong()).tolong()) {
					this.XML_RD_PARENT_ITEM_IDX.at((int) this.XML_REC_DEF_IDX.tolong()).moveTo(this.XML_RD_TMP_IDX_2);
				}
			} else if (this.XML_REC_DEF_IDX.tolong() == this.XML_REC_DEF_COUNT.tolong()) {
				this.XML_RD_PARENT_ITEM_IDX.at((int) this.XML_REC_DEF_IDX.tolong()).moveTo(this.XML_RD_TMP_IDX_2);
			}

			if (this.XML_RD_TMP_IDX_2.theValue.lnUnscValue > this.$2$.theValue.lnUnscValue && this.XML_RD_AFTER_FILLER_SIZE
					.at((int) this.XML_RD_TMP_IDX_2.theValue.lnUnscValue).tolong() > this.$2$.theValue.lnUnscValue) {
				// The filler sits one level step (5) below its parent. A parent at level 5 gives a
				// level-10 FILLER at column 14.
				this.XML_LEVEL_TMP.set(this.XML_RD_LEVEL.at((int) this.XML_RD_TMP_IDX_2.theValue.lnUnscValue).tolong() + this.$41$.theValue.lnUnscValue,
						0, false, false);
				this.TAB_POS.set(this.$44$.theValue.add(this.XML_LEVEL_TMP.theValue.divide(true, this.$41$.theValue).multiply(this.$39$.theValue)), false,
						false);
				this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.XML_LEVEL_TMP, this.$112$, this.$693$}, new CobolVar[]{null, null, null},
						new boolean[]{false, false, false}, this.TAB_POS, false);
				this.XML_RD_AFTER_FILLER_SIZE.at((int) this.XML_RD_TMP_IDX_2.theValue.lnUnscValue).moveTo(this.EDITED_NUM2);
				try {
					this.RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{this.EDITED_NUM2_STR.byRef(), this.$558$.byVal()}));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				this.POINTER_60.set(60L);
				this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.$694$, this.EDITED_NUM2_STR, this.$695$}, new CobolVar[]{null, this.$129$, null},
						new boolean[]{false, false, false}, this.POINTER_60, false);
				this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.OUTPUT_LINE_RC.copy(), this.$130$}, new CobolVar[]{this.$129$, null},
						new boolean[]{true, false}, null, false);
				this.WRITE_LINE_RC();
				// Marked as used so the backward pass does not write it a second time.
				this.XML_RD_AFTER_FILLER_USED.at((int) this.XML_RD_TMP_IDX_2.theValue.lnUnscValue).set(1L);
			}

			this.XML_REC_DEF_IDX.addToMe(1L);
		}

		// The backward pass starts at the last item. The level-5 item where it stops still gets
		// its own after-filler before the break, and the index never goes below 1.
		this.XML_REC_DEF_COUNT.moveTo(this.XML_RD_TMP_IDX);

		// Emit the trailing fillers not yet written, walking back up to the first level-5 item.
		while (this.XML_RD_TMP_IDX.theValue.lnUnscValue >= this.$37$.theValue.lnUnscValue) {
			if (this.XML_RD_AFTER_FILLER_USED.at((int) this.XML_RD_TMP_IDX.theValue.lnUnscValue).tolong() != this.$37$.theValue.lnUnscValue
					&& this.XML_RD_AFTER_FILLER_SIZE.at((int) this.XML_RD_TMP_IDX.theValue.lnUnscValue).tolong() > this.$2$.theValue.lnUnscValue) {
				this.XML_LEVEL_TMP.set(this.XML_RD_LEVEL.at((int) this.XML_RD_TMP_IDX.theValue.lnUnscValue).tolong() + this.$41$.theValue.lnUnscValue, 0,
						false, false);
				this.TAB_POS.set(this.$44$.theValue.add(this.XML_LEVEL_TMP.theValue.divide(true, this.$41$.theValue).multiply(this.$39$.theValue)), false,
						false);
				this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.XML_LEVEL_TMP, this.$112$, this.$693$}, new CobolVar[]{null, null, null},
						new boolean[]{false, false, false}, this.TAB_POS, false);
				this.XML_RD_AFTER_FILLER_SIZE.at((int) this.XML_RD_TMP_IDX.theValue.lnUnscValue).moveTo(this.EDITED_NUM2);
				try {
					this.RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{this.EDITED_NUM2_STR.byRef(), this.$558$.byVal()}));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}

				this.POINTER_60.set(60L);
				this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.$694$, this.EDITED_NUM2_STR, this.$695$}, new CobolVar[]{null, this.$129$, null},
						new boolean[]{false, false, false}, this.POINTER_60, false);
				this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.OUTPUT_LINE_RC.copy(), this.$130$}, new CobolVar[]{this.$129$, null},
						new boolean[]{true, false}, null, false);
				this.WRITE_LINE_RC();
				this.XML_RD_AFTER_FILLER_USED.at((int) this.XML_RD_TMP_IDX.theValue.lnUnscValue).set(1L);
			}

			if (this.XML_RD_LEVEL.at((int) this.XML_RD_TMP_IDX.theValue.lnUnscValue).tolong() == this.$41$.theValue.lnUnscValue) {
				break;
			}

			this.XML_RD_TMP_IDX.addToMe(-1L);
		}

		// Item 1's after-filler is written last, at level 05 and column 11, unless the backward
		// pass already reached item 1 and wrote it.
		if (this.XML_RD_AFTER_FILLER_USED.at(1).tolong() != this.$37$.theValue.lnUnscValue
				&& this.XML_RD_AFTER_FILLER_SIZE.at(1).tolong() > this.$2$.theValue.lnUnscValue) {
			// Cleared first so nothing from the previous line remains around the text placed at
			// column 11.
			this.OUTPUT_LINE_RC.defaultInitialize();
			this.TAB_POS.set(this.$47$.theValue.lnUnscValue, 0, false, false);
			Factory.subMv(this.$700$, 1, 0, true, this.OUTPUT_LINE_RC, (int) this.TAB_POS.theValue.lnUnscValue, 0, true);
			this.XML_RD_AFTER_FILLER_SIZE.at(1).moveTo(this.EDITED_NUM2);
			try {
				this.RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{this.EDITED_NUM2_STR.byRef(), this.$558$.byVal()}));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}

			this.POINTER_60.set(60L);
			this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.$694$, this.EDITED_NUM2_STR, this.$695$}, new CobolVar[]{null, this.$129$, null},
					new boolean[]{false, false, false}, this.POINTER_60, false);
			this.OUTPUT_LINE_RC.stringByte(new CobolVar[]{this.OUTPUT_LINE_RC.copy(), this.$130$}, new CobolVar[]{this.$129$, null},
					new boolean[]{true, false}, null, false);
			this.WRITE_LINE_RC();
		}

		return 0;
	}

	/**
	 * Resets every XML work field before the walker runs, so that tables, counts and indexes left
	 * over from an earlier file cannot mix into this one. On a nonzero return code it reports the
	 * error and calls EXIT_PROGRAM.
	 */
	private final int PARSE_EFD() throws GotoException {
		// EFD file structure
		XML_GUI_CALLED.defaultInitialize();
		XML_EXPECTED_EFD_FORMAT.defaultInitialize();
		// RETURN CODE AND MESSAGE
		XML_RETCODE.defaultInitialize();
		XML_RETMESSAGE.defaultInitialize();
		// LENGTH OF RECORD
		XML_MAXRECLEN.defaultInitialize();
		XML_MINRECLEN.defaultInitialize();
		// NUMBER OF ITEMS
		XML_ITEM_IDX.defaultInitialize();
		XML_ITEM_COUNT.defaultInitialize();
		XML_IN_KEY.defaultInitialize();
		XML_LEVEL.defaultInitialize();
		XML_OCCURS_LEVEL.defaultInitialize();
		XML_OCCURS_NUMBER_1.defaultInitialize();
		XML_OCCURS_NUMBER_2.defaultInitialize();
		XML_OCCURS_NUMBER_3.defaultInitialize();
		XML_OCCURS_NUMBER_4.defaultInitialize();
		XML_OCCURS_NUMBER_5.defaultInitialize();
		XML_OCCURS_NUMBER_6.defaultInitialize();
		XML_WITH_REDEFINES.defaultInitialize();
		XML_ITEM.dynInitialize(null);
		// The following two maintain the amount of keys and segments during the
		// EFD processing. The individual key and segment information itself is
		// maintained in the XML-KEY and XML-SEGMENT arrays further down below.
		XML_KEY_COUNT.defaultInitialize();
		XML_SEGMENT_T_COUNT.defaultInitialize();
		// The following are used to hold key and segment information during the
		// processing of an EFD file. Key and segment data is then taken from
		// here
		// When generating methods.
		XML_KEY_IDX.defaultInitialize();
		XML_KEY_G_DUPLICATE.defaultInitialize();
		XML_KEY_G_SEGMENTS.defaultInitialize();
		// Key tables hold up to 64 keys, each with up to 16 segments and 16 key parts. Subscripts
		// are 1-based, as in COBOL.
		for (int i = 1; i <= 64; i++) {
			XML_KEY_NAME.atDefaultInitialize(i);
			XML_KEY_DUPLICATE.atDefaultInitialize(i);
			XML_SEGMENT_COUNT.atDefaultInitialize(i);
			XML_SEGMENT_IDX.atDefaultInitialize(i);
			for (int i1 = 1; i1 <= 16; i1++) {
				XML_SEGMENT_OFFSET.atDefaultInitialize(new int[] { i, i1 });
				XML_SEGMENT_SIZE.atDefaultInitialize(new int[] { i, i1 });
				XML_SEGMENT_NAME.atDefaultInitialize(new int[] { i, i1 });
			}
			XML_KEY_PART_COUNT.atDefaultInitialize(i);
			for (int i1 = 1; i1 <= 16; i1++) {
				XML_KEY_PART_NAME.atDefaultInitialize(new int[] { i, i1 });
			}
		}
		XML_ARRAY_CLASS_COUNT.defaultInitialize();
		XML_ARRAY_CLASS_IDX.defaultInitialize();
		for (int i = 1; i <= 64; i++)
			XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(i);
		for (int i = 1; i <= 64; i++)
			XML_ARRAY_CLASS.atDefaultInitialize(i);
		XML_REC_DEF_LAST_OCCURS.defaultInitialize();
		XML_REC_DEF_IDX.defaultInitialize();
		XML_REC_DEF_COUNT.defaultInitialize();
		XML_REC_DEF.dynInitialize(null);
		XML_ITEM_OCC_IDX.defaultInitialize();
		XML_ITEM_OCC_EXPANDED.dynInitialize(null);
		XML_RECS_IDX.defaultInitialize();
		XML_TABLE_COUNT.defaultInitialize();
		XML_RECS.dynInitialize(null);
		// Sets the expected EFD format to "idx" and copies the one-byte GUI flag. Both are set
		// before the parse starts.
		Factory.cp($738$.getMemory(), XML_EXPECTED_EFD_FORMAT.getMemory(), 1, 3);
		XML_GUI_CALLED.getMemory()[0] = GUI_FLAG.getMemory()[0];
		// Parse EFD
		WXMLWALKER = new COBFILEIOXMLwalker();
		// The file name is a space-padded fixed-length field, so it is trimmed before use.
		WXMLWALKER.parse(EFD_FILE.toString().trim(), RESULT_XMLWALKER);

		// ////////////////////////////////
		// Check EFD Format
		// ////////////////////////////////
		if (XML_RETCODE.tolong() != $556$.theValue.lnUnscValue) {
			if (GUI_FLAG.compareTo($122$) == 0) {
				Factory.cp($741$.getMemory(), RS_STATUS.getMemory(), 0, 8);
				System.arraycopy(XML_RETMESSAGE.getMemory(), 6, RS_MESSAGE.getMemory(), 8, 247);
				Factory.setEnv(new String[] { $550$.toString() },
						new String[] { RETURN_STATUS.toString() });
			} else {
				ERROR_INFO_MESSAGE.defaultInitialize();
				// FILEID is delimited by space and the other parts by size. For example, FILEID
				// "CUSTFILE  " gives "COBFILEIO: Generation Failed for File: CUSTFILE", then a
				// line separator, then the walker's message.
				ERROR_INFO_MESSAGE.stringByte(new CobolVar[] { $742$, FILEID, LINE_SEPARATOR, XML_RETMESSAGE },
						new CobolVar[] { null, $129$, null, null }, new boolean[] { false, false, false, false }, null, false);
				ERROR_MESSAGE_TYPE.set(0L);
				XML_RETMESSAGE.moveTo(ERROR_TITLE_MESSAGE);
				DISPLAY_THE_MESSAGE();
			}
			EXIT_PROGRAM();
		}

		byte[] memory = XML_ITEM_IDX.getMemory();
		System.arraycopy(memory, 2022, memory, 2025, 3);

		// Finish parsing
		memory = XML_ITEM_COUNT.getMemory();

		memory = XML_ARRAY_CLASS_IDX.getMemory();
		System.arraycopy(memory, 139807, memory, 139805, 2);
		memory = XML_ARRAY_CLASS_COUNT.getMemory();

		// ////////////////////////////////
		// Post parsing process
		// ////////////////////////////////
		POST_PARSE_PROCESS();
		return 0;
	}

	/**
	 * Fixes two things the parse leaves incomplete: REDEFINES targets in the record layout, and
	 * the elementary flag of each item. Counts of zero skip both loops.
	 */
	private final int POST_PARSE_PROCESS() throws GotoException {
		// /////////////////////////////////////////////////////////////////////
		// //
		// Correct redefines name in record layout for items that are refined //
		// but in a non-direct way. //
		// Ex. 01 WRKS-TABLE-ITEM. //
		// 02 WRKS-TABLE. //
		// 03 WRKS-TABLE-REC PIC X(1024). //
		// 02 WRKS-TABLE-RECORD redefines WRKS-TABLE. //
		// /////////////////////////////////////////////////////////////////////
		$37$.moveTo(TMP_I);
		while (TMP_I.theValue.lnUnscValue <= XML_REC_DEF_COUNT.tolong()) {
			// Look for first inmediate lower level item that could be the
			// redefines referenced
			TMP_J.set(TMP_I.theValue.lnUnscValue + $37$.theValue.lnUnscValue, 0, false, false);
			// An entry followed by a deeper level is a group, so its PIC is blanked.
			if ((TMP_J.theValue.lnUnscValue <= XML_REC_DEF_COUNT.tolong())
					&& (XML_RD_LEVEL.at((int) TMP_J.theValue.lnUnscValue).tolong() > XML_RD_LEVEL
							.at((int) TMP_I.theValue.lnUnscValue).tolong()))
				XML_RD_PIC.at((int) TMP_I.theValue.lnUnscValue).setSpace();
			// Look for redefines name
			TMP_K.set(TMP_I.theValue.lnUnscValue - $37$.theValue.lnUnscValue, 0, false, false);
			// The scan stops at the first shallower level, which is the parent, and never looks at
			// entry 1.
			while ((TMP_K.theValue.lnUnscValue >= $38$.theValue.lnUnscValue)
					&& (XML_RD_LEVEL.at((int) TMP_K.theValue.lnUnscValue).tolong() >= XML_RD_LEVEL
							.at((int) TMP_I.theValue.lnUnscValue).tolong())) {
				if ((XML_RD_LEVEL.at((int) TMP_K.theValue.lnUnscValue).tolong() == XML_RD_LEVEL
						.at((int) TMP_I.theValue.lnUnscValue).tolong())
						&& (XML_RD_ORIGINAL_OFFSET.at((int) TMP_K.theValue.lnUnscValue).tolong() == XML_RD_ORIGINAL_OFFSET
								.at((int) TMP_I.theValue.lnUnscValue).tolong())) {
					XML_RD_NAME.at((int) TMP_K.theValue.lnUnscValue)
							.moveTo(XML_RD_REDEFINES.at((int) TMP_I.theValue.lnUnscValue));
					// Only the nearest match is kept.
					break;
				}
				TMP_K.set(TMP_K.theValue.lnUnscValue - $37$.theValue.lnUnscValue, 0, false, false);
			}
			TMP_I.addToMe(1L);
		}

		// ////////////////////////////////
		// Correct items elementary fields
		// ////////////////////////////////
		$37$.moveTo(TMP_I);
		// Same rule as above: an item is elementary (1) unless the next item has a deeper level.
		// The last item has no successor and is set after the loop.
		while (TMP_I.theValue.lnUnscValue <= XML_ITEM_COUNT.tolong()) {
			// An item followed by a deeper level item is a group item
			TMP_J.set(TMP_I.theValue.lnUnscValue + $37$.theValue.lnUnscValue, 0, false, false);
			if (TMP_J.theValue.lnUnscValue <= XML_ITEM_COUNT.tolong()) {
				if (ITEM_LEVEL.at((int) TMP_J.theValue.lnUnscValue).tolong() > ITEM_LEVEL
						.at((int) TMP_I.theValue.lnUnscValue).tolong())
					ITEM_ELEMENTARY.at((int) TMP_I.theValue.lnUnscValue).setZero();
				else
					ITEM_ELEMENTARY.at((int) TMP_I.theValue.lnUnscValue).set(1L);
			}
			TMP_I.addToMe(1L);
		}
		// Correct the last item, altough it is an elementary always.
		ITEM_ELEMENTARY.at((int) XML_ITEM_COUNT.tolong()).set(1L);

		return 0;
	}

	/**
	 * Writes the record methods first, then a set and get method for each elementary item. Items
	 * with an occurs dimension of zero get plain methods; the others get array methods. Group
	 * items get none.
	 */
	private final int GENERATE_ITEM_METHODS() throws GotoException {
		// ////////////////////////////////////
		// Generate methods for RECORD
		// ////////////////////////////////////
		GENERATE_RECORD_METHODS();

		// ////////////////////////////////////
		// Generate methods for ITEM's
		// ////////////////////////////////////
		$37$.moveTo(XML_ITEM_IDX);
		while (XML_ITEM_IDX.tolong() <= XML_ITEM_COUNT.tolong()) {
			// If elementary
			if (ITEM_ELEMENTARY.at((int) XML_ITEM_IDX.tolong()).tolong() == $37$.theValue.lnUnscValue) {
				if (ITEM_OCCURS_DIM.at((int) XML_ITEM_IDX.tolong()).tolong() == $556$.theValue.lnUnscValue) {
					GENERATE_ITEM_SET_METHOD();
					GENERATE_ITEM_GET_METHOD();
				} else {
					GENERATE_ARRAY_ITEM_SET_METHOD();
					GENERATE_ARRAY_ITEM_GET_METHOD();
				}
			}
			XML_ITEM_IDX.addToMe(1L);
		}
		// END OBJECT closes the generated class, so it must be written after every method.
		Factory.cp($424$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		return 0;
	}

	/**
	 * Writes a get method and then a set method for the whole record. Each line is copied into the
	 * 128-byte output line and written. The length used is the size of item 1.
	 */
	private final int GENERATE_RECORD_METHODS() throws GotoException {
		Factory.cp($186$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($140$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($141$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($743$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($744$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($144$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $745$, RECORD_NAME, $746$ },
				new CobolVar[] { null, $129$, null }, new boolean[] { false, false, false }, null, false);
		WRITE_LINE_RC();
		Factory.cp($144$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($146$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $747$, REC_CLASS_ID, $607$, GET_METHOD_REC_CLASS,
				$608$ }, new CobolVar[] { null, $129$, null, $129$, null },
				new boolean[] { false, false, false, false, false }, null, false);
		WRITE_LINE_RC();
		Factory.cp($164$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($221$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// The size is moved into the numeric-edited field, and C$JUSTIFY then adjusts
		// EDITED_NUM2_STR in place, since it is passed by reference.
		ITEM_SIZE.at(1).moveTo(EDITED_NUM2);
		try {
		RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] {
				EDITED_NUM2_STR.byRef(), $558$.byVal() }));
		}
		catch (CallOverflowException ex) {
			// CallOverflowException is wrapped so that the method still declares only
			// GotoException.
			throw new WrapperException(ex);
		}
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $748$, RECORD_NAME, $749$, EDITED_NUM2_STR,
				$750$ }, new CobolVar[] { null, $129$, null, $129$, null },
				new boolean[] { false, false, false, false, false }, null, false);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $751$, RECORD_NAME, $130$ }, new CobolVar[] { null, $129$, null },
				new boolean[] { false, false, false }, null, false);
		WRITE_LINE_RC();
		Factory.cp($191$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $752$, RECORD_NAME, $753$, RECORD_NAME, $130$ },
				new CobolVar[] { null, $129$, null, $129$, null }, new boolean[] { false, false, false, false, false },
				null, false);
		WRITE_LINE_RC();
		Factory.cp($217$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($218$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($186$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($140$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($141$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($754$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($744$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($144$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $755$, RECORD_NAME, $756$ }, new CobolVar[] { null, $129$, null },
				new boolean[] { false, false, false }, null, false);
		WRITE_LINE_RC();
		Factory.cp($144$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($146$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $757$, REC_CLASS_ID, $607$, SET_METHOD_REC_CLASS,
				$608$ }, new CobolVar[] { null, $129$, null, $129$, null },
				new boolean[] { false, false, false, false, false }, null, false);
		WRITE_LINE_RC();
		Factory.cp($164$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($221$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// The set method uses the same record size as the get method.
		ITEM_SIZE.at(1).moveTo(EDITED_NUM2);
		try {
		RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] {
				EDITED_NUM2_STR.byRef(), $558$.byVal() }));
		}
		catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $758$, RECORD_NAME, $749$, EDITED_NUM2_STR,
				$750$ }, new CobolVar[] { null, $129$, null, $129$, null },
				new boolean[] { false, false, false, false, false }, null, false);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $759$, RECORD_NAME, $130$ }, new CobolVar[] { null, $129$, null },
				new boolean[] { false, false, false }, null, false);
		WRITE_LINE_RC();
		// Both generated methods use the same MAIN paragraph layout.
		Factory.cp($191$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $760$, RECORD_NAME, $761$, RECORD_NAME, $130$ },
				new CobolVar[] { null, $129$, null, $129$, null }, new boolean[] { false, false, false, false, false },
				null, false);
		WRITE_LINE_RC();
		Factory.cp($217$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($218$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		return 0;
	}

	// Writes the generated COBOL "set" method for the current XML item, including length, scale and range checks.
	private final int GENERATE_ITEM_SET_METHOD() throws GotoException {
		{
			// Every line is copied into the first 128 bytes of the output record. XML_ITEM_IDX
			// must already point at an entry filled in all the ITEM_ tables, since every lookup
			// below uses it. The header opens the ((DOC)) block, which is closed by the
			// ((END-DOC)) line further down.
			Factory.cp($186$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($140$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($141$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
			WRITE_LINE_RC();
			// In each STRING call the second array gives one delimiter per piece: pieces paired
			// with $129$ stop at that delimiter, pieces paired with null are taken whole.
			OUTPUT_LINE_RC.stringByte(new CobolVar[]{$762$, ITEM_NAME.at((int)XML_ITEM_IDX.tolong()), $763$	},new CobolVar[]{null, $129$, null},new boolean[]{false, false, false},null, false);
			WRITE_LINE_RC();
			Factory.cp($144$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
			WRITE_LINE_RC();
			OUTPUT_LINE_RC.stringByte(new CobolVar[]{$764$, $765$	},new CobolVar[]{null, null},new boolean[]{false, false},null, false);
			WRITE_LINE_RC();
			// Only JString items get a length check, so only they document the too-long string
			// exception.
			if (ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()).compareTo($766$) == 0) 
			{
				Factory.cp($767$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
			}
			if (ITEM_DIGITS.at((int)XML_ITEM_IDX.tolong()).tolong() > $556$.theValue.lnUnscValue) 
			{
				Factory.cp($768$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				// The scale exception line is written only when the digit count is also positive.
				if (ITEM_SCALE.at((int)XML_ITEM_IDX.tolong()).tolong() > $556$.theValue.lnUnscValue) 
				{
					Factory.cp($769$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
					WRITE_LINE_RC();
				}
			}
			Factory.cp($144$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($146$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
			WRITE_LINE_RC();
			// The method name is "set" followed by the item's Java name.
			OUTPUT_LINE_RC.stringByte(new CobolVar[]{$770$, ITEM_JNAME.at((int)XML_ITEM_IDX.tolong()), $771$, ITEM_JNAME.at((int)XML_ITEM_IDX.tolong()), $608$	},new CobolVar[]{null, $129$, null, $129$, null},new boolean[]{false, false, false, false, false},null, false);
			WRITE_LINE_RC();
			Factory.cp($164$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
			WRITE_LINE_RC();
			// par-len is declared for every item, but par-scale is declared only for JBigDecimal
			// items.
			Factory.cp($772$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
			WRITE_LINE_RC();
			if (ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()).compareTo($773$) == 0) 
			{
				Factory.cp($774$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
			}
			if (ITEM_DIGITS.at((int)XML_ITEM_IDX.tolong()).tolong() > $556$.theValue.lnUnscValue) 
			{
				Factory.cp($775$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
			}
			Factory.cp($221$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
			WRITE_LINE_RC();
			// The parameter is an object reference whose class is the item's Java type.
			OUTPUT_LINE_RC.stringByte(new CobolVar[]{$776$, ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()), $130$	},new CobolVar[]{null, $129$, null},new boolean[]{false, false, false},null, false);
			WRITE_LINE_RC();
			Factory.cp($777$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
			WRITE_LINE_RC();
			if (ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()).compareTo($766$) == 0) 
			{
				Factory.cp($778$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
			}
			if (ITEM_DIGITS.at((int)XML_ITEM_IDX.tolong()).tolong() > $556$.theValue.lnUnscValue) 
			{
				// A zero scale selects $779$ and any other scale selects $780$ for numeric items.
				if (ITEM_SCALE.at((int)XML_ITEM_IDX.tolong()).tolong() == $556$.theValue.lnUnscValue) 
				{
					Factory.cp($779$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
					WRITE_LINE_RC();
				}
				else 
				{
					Factory.cp($780$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
					WRITE_LINE_RC();
				}
			}
			Factory.cp($191$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
			WRITE_LINE_RC();
			if (ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()).compareTo($766$) == 0) 
			{
				Factory.cp($781$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				// The size is edited and then left-justified with C$JUSTIFY "L", so the number
				// starts at the first byte of EDITED_NUM2_STR before it is strung into the
				// generated line.
				ITEM_SIZE.at((int)XML_ITEM_IDX.tolong()).moveTo(EDITED_NUM2);
				try 
				{
					RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{EDITED_NUM2_STR.byRef(	),$558$.byVal(	)}));
				}
				catch (CallOverflowException e)
				{
					// The method declares only GotoException, so the checked overflow from the
					// call is wrapped to let it propagate.
					throw new WrapperException(e);
				}
				OUTPUT_LINE_RC.stringByte(new CobolVar[]{$782$, EDITED_NUM2_STR	},new CobolVar[]{null, $129$},new boolean[]{false, false},null, false);
				WRITE_LINE_RC();
				// With resource keys the message pieces come from r"..." lookups instead of inline
				// text, so the key branches write one extra line for the same message.
				if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue) 
				{
					Factory.cp($783$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				}
				else 
				{
					Factory.cp($784$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				}
				WRITE_LINE_RC();
				OUTPUT_LINE_RC.stringByte(new CobolVar[]{$785$, ITEM_NAME.at((int)XML_ITEM_IDX.tolong()), $786$	},new CobolVar[]{null, $129$, null},new boolean[]{false, false, false},null, false);
				WRITE_LINE_RC();
				// The size is edited and justified again so the message text carries the same
				// left-justified value as the comparison line.
				ITEM_SIZE.at((int)XML_ITEM_IDX.tolong()).moveTo(EDITED_NUM2);
				try 
				{
					RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{EDITED_NUM2_STR.byRef(	),$558$.byVal(	)}));
				}
				catch (CallOverflowException e)
				{
					throw new WrapperException(e);
				}
				if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue) 
				{
					OUTPUT_LINE_RC.stringByte(new CobolVar[]{$670$, $787$, EDITED_NUM2_STR, $786$	},new CobolVar[]{null, null, $129$, null},new boolean[]{false, false, false, false},null, false);
				}
				else 
				{
					OUTPUT_LINE_RC.stringByte(new CobolVar[]{$670$, $788$	},new CobolVar[]{null, $129$},new boolean[]{false, false},null, false);
					WRITE_LINE_RC();
					OUTPUT_LINE_RC.stringByte(new CobolVar[]{$670$, $789$, EDITED_NUM2_STR, $786$	},new CobolVar[]{null, null, $129$, null},new boolean[]{false, false, false, false},null, false);
				}
				WRITE_LINE_RC();
				// The inline "Current Length [" text already holds the opening bracket. The
				// resource key does not, so a separate " [" piece follows it.
				if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue) 
				{
					Factory.cp($790$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
					WRITE_LINE_RC();
				}
				else 
				{
					Factory.cp($791$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
					WRITE_LINE_RC();
					Factory.cp($792$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
					WRITE_LINE_RC();
				}
				// $794$ to $796$, $798$ and $295$ form the closing tail shared by the length,
				// scale and range checks. Only the raise call differs between them.
				Factory.cp($793$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($794$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($795$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($796$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($797$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($798$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($295$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
			}
			// The scale check depends only on the scale value, not on the digit count or the Java
			// type.
			if (ITEM_SCALE.at((int)XML_ITEM_IDX.tolong()).tolong() > $556$.theValue.lnUnscValue) 
			{
				Factory.cp($799$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				ITEM_SCALE.at((int)XML_ITEM_IDX.tolong()).moveTo(EDITED_NUM1);
				try 
				{
					RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{EDITED_NUM1_STR.byRef(	),$558$.byVal(	)}));
				}
				catch (CallOverflowException e)
				{
					throw new WrapperException(e);
				}
				OUTPUT_LINE_RC.stringByte(new CobolVar[]{$800$, EDITED_NUM1_STR	},new CobolVar[]{null, $129$},new boolean[]{false, false},null, false);
				WRITE_LINE_RC();
				if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue) 
				{
					Factory.cp($801$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				}
				else 
				{
					Factory.cp($802$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				}
				WRITE_LINE_RC();
				OUTPUT_LINE_RC.stringByte(new CobolVar[]{$785$, ITEM_NAME.at((int)XML_ITEM_IDX.tolong()), $786$	},new CobolVar[]{null, $129$, null},new boolean[]{false, false, false},null, false);
				WRITE_LINE_RC();
				ITEM_SCALE.at((int)XML_ITEM_IDX.tolong()).moveTo(EDITED_NUM1);
				try 
				{
					RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{EDITED_NUM1_STR.byRef(	),$558$.byVal(	)}));
				}
				catch (CallOverflowException e)
				{
					throw new WrapperException(e);
				}
				if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue) 
				{
					// With inline text the label is $803$ followed directly by the scale. The
					// resource branch writes the pieces $804$ and $805$ before the number.
					OUTPUT_LINE_RC.stringByte(new CobolVar[]{$670$, $803$, EDITED_NUM1_STR, $786$	},new CobolVar[]{null, null, $129$, null},new boolean[]{false, false, false, false},null, false);
				}
				else 
				{
					OUTPUT_LINE_RC.stringByte(new CobolVar[]{$670$, $804$, $805$, EDITED_NUM1_STR, $786$	},new CobolVar[]{null, null, null, $129$, null},new boolean[]{false, false, false, false, false},null, false);
				}
				WRITE_LINE_RC();
				// As in the length check, the resource key needs its own " [" line after it.
				if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue) 
				{
					Factory.cp($806$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
					WRITE_LINE_RC();
				}
				else 
				{
					Factory.cp($807$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
					WRITE_LINE_RC();
					Factory.cp($792$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
					WRITE_LINE_RC();
				}
				Factory.cp($808$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($794$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($795$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($796$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($809$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($798$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($295$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
			}
			// The range check compares against ITEM_MAXVALUE. JBigDecimal values are first reduced
			// with toBigInteger into big-number; other types use $811$.
			if (ITEM_DIGITS.at((int)XML_ITEM_IDX.tolong()).tolong() > $556$.theValue.lnUnscValue) 
			{
				if (ITEM_JTYPE.at((int)XML_ITEM_IDX.tolong()).compareTo($773$) == 0) 
				{
					Factory.cp($810$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				}
				else 
				{
					Factory.cp($811$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				}
				WRITE_LINE_RC();
				// ITEM_MAXVALUE is written as text, so it must already hold a valid COBOL numeric
				// literal.
				OUTPUT_LINE_RC.stringByte(new CobolVar[]{$812$, ITEM_MAXVALUE.at((int)XML_ITEM_IDX.tolong())	},new CobolVar[]{null, $129$},new boolean[]{false, false},null, false);
				WRITE_LINE_RC();
				if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue) 
				{
					Factory.cp($813$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				}
				else 
				{
					Factory.cp($814$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				}
				WRITE_LINE_RC();
				OUTPUT_LINE_RC.stringByte(new CobolVar[]{$785$, ITEM_NAME.at((int)XML_ITEM_IDX.tolong()), $786$	},new CobolVar[]{null, $129$, null},new boolean[]{false, false, false},null, false);
				WRITE_LINE_RC();
				ITEM_SCALE.at((int)XML_ITEM_IDX.tolong()).moveTo(EDITED_NUM1);
				try 
				{
					RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{EDITED_NUM1_STR.byRef(	),$558$.byVal(	)}));
				}
				catch (CallOverflowException e)
				{
					throw new WrapperException(e);
				}
				// The maximum is strung from ITEM_MAXVALUE directly.
				if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue) 
				{
					OUTPUT_LINE_RC.stringByte(new CobolVar[]{$670$, $815$, ITEM_MAXVALUE.at((int)XML_ITEM_IDX.tolong()), $786$	},new CobolVar[]{null, null, $129$, null},new boolean[]{false, false, false, false},null, false);
				}
				else 
				{
					OUTPUT_LINE_RC.stringByte(new CobolVar[]{$670$, $816$	},new CobolVar[]{null, null},new boolean[]{false, false},null, false);
					WRITE_LINE_RC();
					OUTPUT_LINE_RC.stringByte(new CobolVar[]{$670$, $817$, ITEM_MAXVALUE.at((int)XML_ITEM_IDX.tolong()), $786$	},new CobolVar[]{null, null, $129$, null},new boolean[]{false, false, false, false},null, false);
				}
				WRITE_LINE_RC();
				// The same layout as the other checks: inline "Current Number [" text, or a
				// resource key followed by a separate " [" line.
				if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue) 
				{
					Factory.cp($818$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
					WRITE_LINE_RC();
				}
				else 
				{
					Factory.cp($819$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
					WRITE_LINE_RC();
					Factory.cp($792$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
					WRITE_LINE_RC();
				}
				Factory.cp($820$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($794$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($795$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($796$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($821$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($798$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($295$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
				WRITE_LINE_RC();
			}
			// STRING fills only the bytes it writes, so the field is blanked first to stop a
			// longer name from a previous item leaving trailing characters.
			SET_GET_ITEM_NAME.setSpace();
			// Items with a parent name get a qualified target of child name, $822$ and parent
			// name; other items use ITEM_NAME unchanged.
			if (ITEM_PARENT_NAME.at((int)XML_ITEM_IDX.tolong()).compareTo($129$) != 0) 
			{
				SET_GET_ITEM_NAME.stringByte(new CobolVar[]{ITEM_CHILD_NAME.at((int)XML_ITEM_IDX.tolong()), $822$, ITEM_PARENT_NAME.at((int)XML_ITEM_IDX.tolong())	},new CobolVar[]{$129$, null, $129$},new boolean[]{false, false, false},null, false);
			}
			else 
			{
				ITEM_NAME.at((int)XML_ITEM_IDX.tolong()).moveTo(SET_GET_ITEM_NAME);
			}
			// The same qualified name is used for the set statement and for TRACE-FIELD, so both
			// refer to the same data item.
			OUTPUT_LINE_RC.stringByte(new CobolVar[]{$760$, SET_GET_ITEM_NAME, $823$	},new CobolVar[]{null, $129$, null},new boolean[]{false, true, false},null, false);
			WRITE_LINE_RC();
			Factory.cp($350$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
			WRITE_LINE_RC();
			OUTPUT_LINE_RC.stringByte(new CobolVar[]{$824$, SET_GET_ITEM_NAME, $825$	},new CobolVar[]{null, $129$, null},new boolean[]{false, true, false},null, false);
			WRITE_LINE_RC();
			// TRACE-METHOD receives the item's Java name inside quotes.
			OUTPUT_LINE_RC.stringByte(new CobolVar[]{$826$, ITEM_JNAME.at((int)XML_ITEM_IDX.tolong()), $827$	},new CobolVar[]{null, $129$, null},new boolean[]{false, false, false},null, false);
			WRITE_LINE_RC();
			Factory.cp($674$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
			WRITE_LINE_RC();
			// The generated method is closed by end-if, $217$ and END METHOD, in that order.
			Factory.cp($215$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($217$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($218$.getMemory(	), OUTPUT_LINE_RC.getMemory(	), 0, 128);
			WRITE_LINE_RC();
		}
		// Always returns 0. Failures surface only as exceptions thrown from the calls above.
		return 0;
	}

	/**
	 * Writes one getter method, as COBOL source, for the item that XML_ITEM_IDX selects, one line
	 * per WRITE_LINE_RC call. The index must already point at a valid table entry. Always returns
	 * 0.
	 */
	private final int GENERATE_ITEM_GET_METHOD() throws GotoException {
		// Every fixed line is copied as 128 bytes into the one shared output buffer, so each line
		// must be complete before it is written; the next copy replaces it.
		Factory.cp($186$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($140$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// *************************
		// Write Documentation *>(DOC)
		// *************************
		Factory.cp($141$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// Name parts are delimited by space, so only the text up to the first blank is used.
		OUTPUT_LINE_RC.stringByte(new CobolVar[] {
				$828$, ITEM_NAME.at((int) XML_ITEM_IDX.tolong()), $763$
		}, new CobolVar[] {
				null, $129$, null
		}, new boolean[] {
				false, false, false
		}, null, false);
		WRITE_LINE_RC();
		Factory.cp($144$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] {
				$829$, $830$
		}, new CobolVar[] {
				null, null
		}, new boolean[] {
				false, false
		}, null, false);
		WRITE_LINE_RC();
		Factory.cp($144$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($146$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// WRITE METHOD-ID METHOD-NAME.
		OUTPUT_LINE_RC.stringByte(new CobolVar[] {
				$831$, ITEM_JNAME.at((int) XML_ITEM_IDX.tolong()), $832$,
				ITEM_JNAME.at((int) XML_ITEM_IDX.tolong()), $608$
		}, new CobolVar[] {
				null, $129$, null, $129$, null
		}, new boolean[] {
				false, false, false, false, false
		}, null, false);
		// Writes the METHOD-ID line. A JNAME of Amount gives METHOD-ID. getAmount as "getAmount".
		WRITE_LINE_RC();
		// *********************
		// *>****** DATA DIVISION ***********
		// *********************
		Factory.cp($164$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		// WORKING-STORAGE stays empty, and ret-val, the item the procedure division returns, is
		// declared under LINKAGE.
		WRITE_LINE_RC();
		Factory.cp($221$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// 77 ret-val object reference RET-VAL-TYPE'.'
		OUTPUT_LINE_RC.stringByte(new CobolVar[] {
				$833$, ITEM_JTYPE.at((int) XML_ITEM_IDX.tolong()), $130$
		}, new CobolVar[] {
				null, $129$, null
		}, new boolean[] {
				false, false, false
		}, null, false);
		WRITE_LINE_RC();
		// *********************
		// *>****** PROCEDURE DIVISION ***********
		// *********************
		Factory.cp($834$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($191$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// SET-GET-ITEM-NAME is "child of parent", or the item name when there is no parent
		SET_GET_ITEM_NAME.setSpace();
		// A parent name of all spaces counts as no parent, and the plain item name is used
		// instead.
		if (ITEM_PARENT_NAME.at((int) XML_ITEM_IDX.tolong()).compareTo($129$) != 0) {
			SET_GET_ITEM_NAME.stringByte(new CobolVar[] {
					ITEM_CHILD_NAME.at((int) XML_ITEM_IDX.tolong()), $822$,
					ITEM_PARENT_NAME.at((int) XML_ITEM_IDX.tolong())
			}, new CobolVar[] {
					$129$, null, $129$
			}, new boolean[] {
					false, false, false
			}, null, false);
		}
		else {
			ITEM_NAME.at((int) XML_ITEM_IDX.tolong()).moveTo(SET_GET_ITEM_NAME);
		}
		// The comparison pads with spaces, so these exact type names match the wider field. These
		// two types get a value built from a JString rather than set directly. With no parent,
		// item AMOUNT and type JBigDecimal, the line reads set ret-val to
		// JBigDecimal:>new(JString:>new(AMOUNT)).
		if ((ITEM_JTYPE.at((int) XML_ITEM_IDX.tolong())
				.compareTo($773$) == 0)
				||
			(ITEM_JTYPE.at((int) XML_ITEM_IDX.tolong())
					.compareTo($835$) == 0)) {
			// set ret-val to RET-VAL-TYPE:>new(JString:>new(SET-GET-ITEM-NAME)).
			OUTPUT_LINE_RC.stringByte(new CobolVar[] {
					$836$, ITEM_JTYPE.at((int) XML_ITEM_IDX.tolong()), $837$,
					SET_GET_ITEM_NAME, $838$
			}, new CobolVar[] {
					null, $129$, null, $129$, null
			}, new boolean[] {
					false, false, false, true, false
			}, null, false);
		}
		else {
			// set ret-val to SET-GET-ITEM-NAME.
			OUTPUT_LINE_RC.stringByte(new CobolVar[] {
					$760$, $839$, SET_GET_ITEM_NAME, $130$
			}, new CobolVar[] {
					null, null, $129$, null
			}, new boolean[] {
					false, false, true, false
			}, null, false);
		}
		WRITE_LINE_RC();
		// Wrap the trace output in IF IS_TRACE_ON
		Factory.cp($840$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// move SET-GET-ITEM-NAME to TRACE-FIELD
		OUTPUT_LINE_RC.stringByte(new CobolVar[] {
				$824$, SET_GET_ITEM_NAME, $841$
		}, new CobolVar[] {
				null, $129$, null
		}, new boolean[] {
				false, true, false
		}, null, false);
		WRITE_LINE_RC();
		// move "get<JNAME>" to TRACE-METHOD
		OUTPUT_LINE_RC.stringByte(new CobolVar[] {
				$842$, ITEM_JNAME.at((int) XML_ITEM_IDX.tolong()), $827$
		}, new CobolVar[] {
				null, $129$, null
		}, new boolean[] {
				false, false, false
		}, null, false);
		WRITE_LINE_RC();
		Factory.cp($674$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($215$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($217$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($218$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		return 0;
	}

	/*
	 * Writes the generated setter method that takes a Java array for an array item. The checks of
	 * GENERATE_ITEM_SET_METHOD run on every element, inside one perform loop per dimension.
	 */
	private final int GENERATE_ARRAY_ITEM_SET_METHOD() throws GotoException {
		Factory.cp($186$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($140$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($141$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $843$, ITEM_NAME.at((int) XML_ITEM_IDX.tolong()), $844$ },
				new CobolVar[] { null, $129$, null }, new boolean[] { false, false, false }, null, false);
		WRITE_LINE_RC();
		Factory.cp($144$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $845$, $846$ }, new CobolVar[] { null, null },
				new boolean[] { false, false }, null, false);
		WRITE_LINE_RC();
		if (ITEM_JTYPE.at((int) XML_ITEM_IDX.tolong()).compareTo($766$) == 0) {
			Factory.cp($767$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
		}
		if (ITEM_DIGITS.at((int) XML_ITEM_IDX.tolong()).tolong() > $556$.theValue.lnUnscValue) {
			Factory.cp($768$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			if (ITEM_SCALE.at((int) XML_ITEM_IDX.tolong()).tolong() > $556$.theValue.lnUnscValue) {
				Factory.cp($769$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
				WRITE_LINE_RC();
			}
		}
		Factory.cp($144$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($146$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $770$, ITEM_JNAME.at((int) XML_ITEM_IDX.tolong()), $771$,
				ITEM_JNAME.at((int) XML_ITEM_IDX.tolong()), $608$ },
				new CobolVar[] { null, $129$, null, $129$, null },
				new boolean[] { false, false, false, false, false }, null, false);
		ITEM_OCCURS.at((int) XML_ITEM_IDX.tolong()).moveTo((CobolVar) TMP_ITEM_OCCURS_G);
		WRITE_LINE_RC();
		Factory.cp($164$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($772$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		if (ITEM_JTYPE.at((int) XML_ITEM_IDX.tolong()).compareTo($773$) == 0) {
			Factory.cp($774$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
		}
		if (ITEM_DIGITS.at((int) XML_ITEM_IDX.tolong()).tolong() > $556$.theValue.lnUnscValue) {
			Factory.cp($775$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
		}
		Factory.cp($847$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($848$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// The subscript lists gain one name per further dimension, as in the get method.
		Factory.cp($849$.getMemory(), SUB_INDEX.getMemory(), 0, 50);
		Factory.cp($850$.getMemory(), JSUB_INDEX.getMemory(), 0, 50);
		$38$.moveTo(IDX_OCCURS);
		while (IDX_OCCURS.theValue.lnUnscValue <= ITEM_OCCURS_DIM.at((int) XML_ITEM_IDX.tolong()).tolong()) {
			IDX_OCCURS.moveTo(IDX_OCCURS_ED);
			OUTPUT_LINE_RC.stringByte(new CobolVar[] { $851$, Functions.trim(IDX_OCCURS_ED), $852$ },
					new CobolVar[] { null, null, null }, new boolean[] { false, false, false }, null, false);
			WRITE_LINE_RC();
			OUTPUT_LINE_RC.stringByte(new CobolVar[] { $853$, Functions.trim(IDX_OCCURS_ED), $854$ },
					new CobolVar[] { null, null, null }, new boolean[] { false, false, false }, null, false);
			WRITE_LINE_RC();
			SUB_INDEX.stringByte(new CobolVar[] { Functions.trim(SUB_INDEX), $855$, Functions.trim(IDX_OCCURS_ED) },
					new CobolVar[] { null, null, null }, new boolean[] { false, false, false }, null, false);
			JSUB_INDEX.stringByte(new CobolVar[] { Functions.trim(JSUB_INDEX), $856$, Functions.trim(IDX_OCCURS_ED) },
					new CobolVar[] { null, null, null }, new boolean[] { false, false, false }, null, false);
			IDX_OCCURS.addToMe(1L);
		}
		SUB_INDEX.stringByte(new CobolVar[] { Functions.trim(SUB_INDEX), $695$ }, new CobolVar[] { null, null },
				new boolean[] { false, false }, null, false);
		JSUB_INDEX.stringByte(new CobolVar[] { Functions.trim(JSUB_INDEX), $695$ }, new CobolVar[] { null, null },
				new boolean[] { false, false }, null, false);
		Factory.cp($221$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// The parameter is the item's array class, the Java type followed by "Array" and the
		// dimension count.
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $776$, ITEM_JTYPE.at((int) XML_ITEM_IDX.tolong()), $857$,
				ITEM_OCCURS_DIM.at((int) XML_ITEM_IDX.tolong()), $130$ },
				new CobolVar[] { null, $129$, null, null, null },
				new boolean[] { false, false, false, false, false }, null, false);
		WRITE_LINE_RC();
		Factory.cp($777$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		if (ITEM_JTYPE.at((int) XML_ITEM_IDX.tolong()).compareTo($766$) == 0) {
			Factory.cp($778$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
		}
		if (ITEM_DIGITS.at((int) XML_ITEM_IDX.tolong()).tolong() > $556$.theValue.lnUnscValue) {
			if (ITEM_SCALE.at((int) XML_ITEM_IDX.tolong()).tolong() == $556$.theValue.lnUnscValue) {
				Factory.cp($779$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
				WRITE_LINE_RC();
			} else {
				Factory.cp($780$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
				WRITE_LINE_RC();
			}
		}
		Factory.cp($191$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		ITEM_OCCURS_1.at((int) XML_ITEM_IDX.tolong()).moveTo(EDITED_NUM1);
		try {
			RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] { EDITED_NUM1_STR.byRef(), $558$.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $858$, EDITED_NUM1_STR }, new CobolVar[] { null, null },
				new boolean[] { false, false }, null, false);
		WRITE_LINE_RC();
		Factory.cp($859$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// nested perform loops, indented by two more columns per dimension
		WS_INDENT_SIZE.setZero();
		$38$.moveTo(IDX_OCCURS);
		while (IDX_OCCURS.theValue.lnUnscValue <= ITEM_OCCURS_DIM.at((int) XML_ITEM_IDX.tolong()).tolong()) {
			IDX_OCCURS.moveTo(IDX_OCCURS_ED);
			WS_INDENT_SIZE.addToMe(2L);
			TMP_ITEM_OCCURS.atNC((int) IDX_OCCURS.theValue.lnUnscValue).moveTo(EDITED_NUM1);
			try {
				RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] { EDITED_NUM1_STR.byRef(), $558$.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			OUTPUT_LINE_RC.stringByte(new CobolVar[] { WS_INDENT.sub(1, (int) WS_INDENT_SIZE.theValue.lnUnscValue), $860$,
					Functions.trim(IDX_OCCURS_ED), $861$, Functions.trim(IDX_OCCURS_ED), $862$, EDITED_NUM1_STR },
					new CobolVar[] { null, null, null, null, null, null, null },
					new boolean[] { false, false, false, false, false, false, false }, null, false);
			WRITE_LINE_RC();
			OUTPUT_LINE_RC.stringByte(new CobolVar[] { WS_INDENT.sub(1, (int) WS_INDENT_SIZE.theValue.lnUnscValue), $863$,
					Functions.trim(IDX_OCCURS_ED), $864$, Functions.trim(IDX_OCCURS_ED), $865$ },
					new CobolVar[] { null, null, null, null, null, null },
					new boolean[] { false, false, false, false, false, false }, null, false);
			WRITE_LINE_RC();
			IDX_OCCURS.addToMe(1L);
		}
		// Length check of a JString element. A null element has no length and counts as 0.
		if (ITEM_JTYPE.at((int) XML_ITEM_IDX.tolong()).compareTo($766$) == 0) {
			Factory.cp($866$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			OUTPUT_LINE_RC.stringByte(new CobolVar[] { $867$, JSUB_INDEX, $868$ }, new CobolVar[] { null, $129$, null },
					new boolean[] { false, true, false }, null, false);
			WRITE_LINE_RC();
			Factory.cp($869$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($870$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($871$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			ITEM_SIZE.at((int) XML_ITEM_IDX.tolong()).moveTo(EDITED_NUM2);
			try {
				RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] { EDITED_NUM2_STR.byRef(), $558$.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			OUTPUT_LINE_RC.stringByte(new CobolVar[] { $872$, EDITED_NUM2_STR }, new CobolVar[] { null, $129$ },
					new boolean[] { false, false }, null, false);
			WRITE_LINE_RC();
			if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue) {
				Factory.cp($873$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			} else {
				Factory.cp($874$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			}
			WRITE_LINE_RC();
			OUTPUT_LINE_RC.stringByte(new CobolVar[] { $785$, ITEM_NAME.at((int) XML_ITEM_IDX.tolong()), $786$ },
					new CobolVar[] { null, $129$, null }, new boolean[] { false, false, false }, null, false);
			WRITE_LINE_RC();
			if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue) {
				OUTPUT_LINE_RC.stringByte(new CobolVar[] { $670$, $787$, EDITED_NUM2_STR, $786$ },
						new CobolVar[] { null, null, $129$, null }, new boolean[] { false, false, false, false }, null, false);
			} else {
				OUTPUT_LINE_RC.stringByte(new CobolVar[] { $670$, $788$ }, new CobolVar[] { null, $129$ },
						new boolean[] { false, false }, null, false);
				WRITE_LINE_RC();
				OUTPUT_LINE_RC.stringByte(new CobolVar[] { $670$, $789$, EDITED_NUM2_STR, $786$ },
						new CobolVar[] { null, null, $129$, null }, new boolean[] { false, false, false, false }, null, false);
			}
			WRITE_LINE_RC();
			if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue) {
				Factory.cp($790$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
				WRITE_LINE_RC();
			} else {
				Factory.cp($791$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($792$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
				WRITE_LINE_RC();
			}
			Factory.cp($793$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($794$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($795$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($875$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($876$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($877$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($878$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
		}
		// Scale check of each element.
		if (ITEM_SCALE.at((int) XML_ITEM_IDX.tolong()).tolong() > $556$.theValue.lnUnscValue) {
			OUTPUT_LINE_RC.stringByte(new CobolVar[] { $879$, JSUB_INDEX, $880$ }, new CobolVar[] { null, $129$, null },
					new boolean[] { false, true, false }, null, false);
			WRITE_LINE_RC();
			ITEM_SCALE.at((int) XML_ITEM_IDX.tolong()).moveTo(EDITED_NUM1);
			try {
				RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] { EDITED_NUM1_STR.byRef(), $558$.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			OUTPUT_LINE_RC.stringByte(new CobolVar[] { $881$, EDITED_NUM1_STR }, new CobolVar[] { null, $129$ },
					new boolean[] { false, false }, null, false);
			WRITE_LINE_RC();
			if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue) {
				Factory.cp($882$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			} else {
				Factory.cp($883$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			}
			WRITE_LINE_RC();
			OUTPUT_LINE_RC.stringByte(new CobolVar[] { $785$, ITEM_NAME.at((int) XML_ITEM_IDX.tolong()), $786$ },
					new CobolVar[] { null, $129$, null }, new boolean[] { false, false, false }, null, false);
			WRITE_LINE_RC();
			if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue) {
				OUTPUT_LINE_RC.stringByte(new CobolVar[] { $670$, $803$, EDITED_NUM1_STR, $786$ },
						new CobolVar[] { null, null, $129$, null }, new boolean[] { false, false, false, false }, null, false);
			} else {
				OUTPUT_LINE_RC.stringByte(new CobolVar[] { $670$, $884$, $805$, EDITED_NUM1_STR, $786$ },
						new CobolVar[] { null, null, null, $129$, null },
						new boolean[] { false, false, false, false, false }, null, false);
			}
			WRITE_LINE_RC();
			if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue) {
				Factory.cp($806$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
				WRITE_LINE_RC();
			} else {
				Factory.cp($885$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($792$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
				WRITE_LINE_RC();
			}
			Factory.cp($808$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($794$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($795$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($886$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($887$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($888$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($878$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
		}
		// Range check of each element against ITEM_MAXVALUE; no period may end a line inside the
		// loops.
		if (ITEM_DIGITS.at((int) XML_ITEM_IDX.tolong()).tolong() > $556$.theValue.lnUnscValue) {
			if (ITEM_JTYPE.at((int) XML_ITEM_IDX.tolong()).compareTo($773$) == 0) {
				OUTPUT_LINE_RC.stringByte(new CobolVar[] { $889$, JSUB_INDEX, $890$ }, new CobolVar[] { null, $129$, null },
						new boolean[] { false, true, false }, null, false);
			} else {
				OUTPUT_LINE_RC.stringByte(new CobolVar[] { $889$, JSUB_INDEX }, new CobolVar[] { null, $129$ },
						new boolean[] { false, true }, null, false);
			}
			WRITE_LINE_RC();
			OUTPUT_LINE_RC.stringByte(new CobolVar[] { $891$, ITEM_MAXVALUE.at((int) XML_ITEM_IDX.tolong()) },
					new CobolVar[] { null, $129$ }, new boolean[] { false, false }, null, false);
			WRITE_LINE_RC();
			if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue) {
				Factory.cp($892$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			} else {
				Factory.cp($893$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			}
			WRITE_LINE_RC();
			OUTPUT_LINE_RC.stringByte(new CobolVar[] { $785$, ITEM_NAME.at((int) XML_ITEM_IDX.tolong()), $786$ },
					new CobolVar[] { null, $129$, null }, new boolean[] { false, false, false }, null, false);
			WRITE_LINE_RC();
			if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue) {
				OUTPUT_LINE_RC.stringByte(new CobolVar[] { $670$, $815$, ITEM_MAXVALUE.at((int) XML_ITEM_IDX.tolong()), $786$ },
						new CobolVar[] { null, null, $129$, null }, new boolean[] { false, false, false, false }, null, false);
			} else {
				OUTPUT_LINE_RC.stringByte(new CobolVar[] { $670$, $816$ }, new CobolVar[] { null, null },
						new boolean[] { false, false }, null, false);
				WRITE_LINE_RC();
				OUTPUT_LINE_RC.stringByte(new CobolVar[] { $670$, $817$, ITEM_MAXVALUE.at((int) XML_ITEM_IDX.tolong()), $786$ },
						new CobolVar[] { null, null, $129$, null }, new boolean[] { false, false, false, false }, null, false);
			}
			WRITE_LINE_RC();
			if (USE_RESOURCE_FILE.theValue.lnUnscValue == $2$.theValue.lnUnscValue) {
				Factory.cp($818$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
				WRITE_LINE_RC();
			} else {
				Factory.cp($894$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
				WRITE_LINE_RC();
				Factory.cp($792$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
				WRITE_LINE_RC();
			}
			Factory.cp($820$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($794$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($795$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($895$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($896$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($897$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			Factory.cp($898$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
		}
		SET_GET_ITEM_NAME.setSpace();
		if (ITEM_PARENT_NAME.at((int) XML_ITEM_IDX.tolong()).compareTo($129$) != 0) {
			SET_GET_ITEM_NAME.stringByte(new CobolVar[] { ITEM_CHILD_NAME.at((int) XML_ITEM_IDX.tolong()), $822$,
					ITEM_PARENT_NAME.at((int) XML_ITEM_IDX.tolong()) }, new CobolVar[] { $129$, null, $129$ },
					new boolean[] { false, false, false }, null, false);
		} else {
			ITEM_NAME.at((int) XML_ITEM_IDX.tolong()).moveTo(SET_GET_ITEM_NAME);
		}
		// A JString element of length 0 (or null) initializes the item instead of setting it.
		if (ITEM_JTYPE.at((int) XML_ITEM_IDX.tolong()).compareTo($766$) == 0) {
			Factory.cp($899$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			OUTPUT_LINE_RC.stringByte(new CobolVar[] { $900$, SET_GET_ITEM_NAME, SUB_INDEX, $901$, JSUB_INDEX },
					new CobolVar[] { null, $129$, $129$, null, $129$ },
					new boolean[] { false, true, true, false, true }, null, false);
			WRITE_LINE_RC();
			Factory.cp($902$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
			OUTPUT_LINE_RC.stringByte(new CobolVar[] { $903$, SET_GET_ITEM_NAME, SUB_INDEX },
					new CobolVar[] { null, $129$, $129$ }, new boolean[] { false, true, true }, null, false);
			WRITE_LINE_RC();
			Factory.cp($878$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
			WRITE_LINE_RC();
		} else {
			OUTPUT_LINE_RC.stringByte(new CobolVar[] { $904$, SET_GET_ITEM_NAME, SUB_INDEX, $901$, JSUB_INDEX },
					new CobolVar[] { null, $129$, $129$, null, $129$ },
					new boolean[] { false, true, true, false, true }, null, false);
			WRITE_LINE_RC();
		}
		Factory.cp($905$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $906$, SET_GET_ITEM_NAME, SUB_INDEX, $841$ },
				new CobolVar[] { null, $129$, $129$, null }, new boolean[] { false, true, true, false }, null, false);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $907$, ITEM_JNAME.at((int) XML_ITEM_IDX.tolong()), $827$ },
				new CobolVar[] { null, $129$, null }, new boolean[] { false, false, false }, null, false);
		WRITE_LINE_RC();
		Factory.cp($908$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($878$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// close the nested loops from the innermost outwards
		ITEM_OCCURS_DIM.at((int) XML_ITEM_IDX.tolong()).moveTo(IDX_OCCURS);
		while (IDX_OCCURS.theValue.lnUnscValue >= $38$.theValue.lnUnscValue) {
			OUTPUT_LINE_RC.stringByte(new CobolVar[] { WS_INDENT.sub(1, (int) WS_INDENT_SIZE.theValue.lnUnscValue), $909$ },
					new CobolVar[] { null, null }, new boolean[] { false, false }, null, false);
			WRITE_LINE_RC();
			WS_INDENT_SIZE.addToMe(-2L);
			IDX_OCCURS.addToMe(-1L);
		}
		Factory.cp($910$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($217$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($218$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		return 0;
	}

	/* Writes the generated getter method that returns an array item as a Java array. */
	private final int GENERATE_ARRAY_ITEM_GET_METHOD() throws GotoException {
		// Each fixed line is copied into the 128-byte record area and written at once;
		// WRITE_LINE_RC clears the area again, so every line starts from a fresh buffer.
		Factory.cp($186$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($140$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($141$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $911$, ITEM_NAME.at((int) XML_ITEM_IDX.tolong()), $844$ },
				new CobolVar[] { null, $129$, null }, new boolean[] { false, false, false }, null, false);
		WRITE_LINE_RC();
		Factory.cp($144$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $829$, $912$ }, new CobolVar[] { null, null },
				new boolean[] { false, false }, null, false);
		WRITE_LINE_RC();
		Factory.cp($144$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($146$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $831$, ITEM_JNAME.at((int) XML_ITEM_IDX.tolong()), $832$,
				ITEM_JNAME.at((int) XML_ITEM_IDX.tolong()), $608$ },
				new CobolVar[] { null, $129$, null, $129$, null },
				new boolean[] { false, false, false, false, false }, null, false);
		// The current item's occurs values are moved to TMP_ITEM_OCCURS_G before any line below
		// reads TMP_ITEM_OCCURS by dimension.
		ITEM_OCCURS.at((int) XML_ITEM_IDX.tolong()).moveTo((CobolVar) TMP_ITEM_OCCURS_G);
		WRITE_LINE_RC();
		Factory.cp($164$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($847$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($848$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// The subscript lists start with the first index only and gain one name per further
		// dimension; for three dimensions they end as "(idx1, idx2, idx3)" and "(jidx1, jidx2,
		// jidx3)" once the closing parenthesis is added below.
		Factory.cp($849$.getMemory(), SUB_INDEX.getMemory(), 0, 50);
		Factory.cp($850$.getMemory(), JSUB_INDEX.getMemory(), 0, 50);
		// The first dimension size is left-justified, and its first 5 bytes seed MAX_INDEX. A size
		// wider than 5 characters would be cut, matching the PIC 9(5) indexes.
		TMP_ITEM_OCCURS.atNC(1).moveTo(EDITED_NUM1);
		try {
			// RETURN_CODE is overwritten by every C$JUSTIFY call and is never checked here.
			RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] { EDITED_NUM1_STR.byRef(), $558$.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		System.arraycopy(EDITED_NUM1_STR.getMemory(), 0, MAX_INDEX.getMemory(), 0, 5);
		System.arraycopy(Factory.spaces, 0, MAX_INDEX.getMemory(), 5, 45);
		// one index declaration per further dimension, starting from the second
		$38$.moveTo(IDX_OCCURS);
		while (IDX_OCCURS.theValue.lnUnscValue <= ITEM_OCCURS_DIM.at((int) XML_ITEM_IDX.tolong()).tolong()) {
			IDX_OCCURS.moveTo(IDX_OCCURS_ED);
			OUTPUT_LINE_RC.stringByte(new CobolVar[] { $851$, Functions.trim(IDX_OCCURS_ED), $852$ },
					new CobolVar[] { null, null, null }, new boolean[] { false, false, false }, null, false);
			WRITE_LINE_RC();
			OUTPUT_LINE_RC.stringByte(new CobolVar[] { $853$, Functions.trim(IDX_OCCURS_ED), $854$ },
					new CobolVar[] { null, null, null }, new boolean[] { false, false, false }, null, false);
			WRITE_LINE_RC();
			SUB_INDEX.stringByte(new CobolVar[] { Functions.trim(SUB_INDEX), $855$, Functions.trim(IDX_OCCURS_ED) },
					new CobolVar[] { null, null, null }, new boolean[] { false, false, false }, null, false);
			JSUB_INDEX.stringByte(new CobolVar[] { Functions.trim(JSUB_INDEX), $856$, Functions.trim(IDX_OCCURS_ED) },
					new CobolVar[] { null, null, null }, new boolean[] { false, false, false }, null, false);
			TMP_ITEM_OCCURS.atNC((int) IDX_OCCURS.theValue.lnUnscValue).moveTo(EDITED_NUM1);
			try {
				RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] { EDITED_NUM1_STR.byRef(), $558$.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			// Each further size is appended after a comma, so sizes 10, 5 and 3 give "10,5,3". The
			// trim drops the spaces left by the previous justified value.
			MAX_INDEX.stringByte(new CobolVar[] { Functions.trim(MAX_INDEX), $913$, EDITED_NUM1_STR },
					new CobolVar[] { null, null, null }, new boolean[] { false, false, false }, null, false);
			IDX_OCCURS.addToMe(1L);
		}
		SUB_INDEX.stringByte(new CobolVar[] { Functions.trim(SUB_INDEX), $695$ }, new CobolVar[] { null, null },
				new boolean[] { false, false }, null, false);
		JSUB_INDEX.stringByte(new CobolVar[] { Functions.trim(JSUB_INDEX), $695$ }, new CobolVar[] { null, null },
				new boolean[] { false, false }, null, false);
		Factory.cp($221$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $833$, ITEM_JTYPE.at((int) XML_ITEM_IDX.tolong()), $857$,
				ITEM_OCCURS_DIM.at((int) XML_ITEM_IDX.tolong()), $130$ },
				new CobolVar[] { null, $129$, null, null, null },
				new boolean[] { false, false, false, false, false }, null, false);
		WRITE_LINE_RC();
		Factory.cp($834$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($191$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// EDITED_NUM1 is reused for ITEM_OCCURS_1 here. MAX_INDEX must already be complete, and
		// the line at 255 uses this value, not the last dimension size.
		ITEM_OCCURS_1.at((int) XML_ITEM_IDX.tolong()).moveTo(EDITED_NUM1);
		try {
			RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] { EDITED_NUM1_STR.byRef(), $558$.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// The array type name is the Java type followed by "Array" and the dimension count,
		// constructed with the comma-separated sizes collected in MAX_INDEX.
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $836$, ITEM_JTYPE.at((int) XML_ITEM_IDX.tolong()), $857$,
				ITEM_OCCURS_DIM.at((int) XML_ITEM_IDX.tolong()), $914$, MAX_INDEX, $750$ },
				new CobolVar[] { null, $129$, null, null, null, $129$, null },
				new boolean[] { false, false, false, false, false, false, false }, null, false);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $858$, EDITED_NUM1_STR }, new CobolVar[] { null, null },
				new boolean[] { false, false }, null, false);
		WRITE_LINE_RC();
		Factory.cp($915$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// nested perform loops, indented by two more columns per dimension
		WS_INDENT_SIZE.setZero();
		$38$.moveTo(IDX_OCCURS);
		while (IDX_OCCURS.theValue.lnUnscValue <= ITEM_OCCURS_DIM.at((int) XML_ITEM_IDX.tolong()).tolong()) {
			IDX_OCCURS.moveTo(IDX_OCCURS_ED);
			WS_INDENT_SIZE.addToMe(2L);
			TMP_ITEM_OCCURS.atNC((int) IDX_OCCURS.theValue.lnUnscValue).moveTo(EDITED_NUM1);
			try {
				RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] { EDITED_NUM1_STR.byRef(), $558$.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			OUTPUT_LINE_RC.stringByte(new CobolVar[] { WS_INDENT.sub(1, (int) WS_INDENT_SIZE.theValue.lnUnscValue), $860$,
					Functions.trim(IDX_OCCURS_ED), $861$, Functions.trim(IDX_OCCURS_ED), $862$, EDITED_NUM1_STR },
					new CobolVar[] { null, null, null, null, null, null, null },
					new boolean[] { false, false, false, false, false, false, false }, null, false);
			WRITE_LINE_RC();
			OUTPUT_LINE_RC.stringByte(new CobolVar[] { WS_INDENT.sub(1, (int) WS_INDENT_SIZE.theValue.lnUnscValue), $863$,
					Functions.trim(IDX_OCCURS_ED), $864$, Functions.trim(IDX_OCCURS_ED), $865$ },
					new CobolVar[] { null, null, null, null, null, null },
					new boolean[] { false, false, false, false, false, false }, null, false);
			WRITE_LINE_RC();
			IDX_OCCURS.addToMe(1L);
		}
		SET_GET_ITEM_NAME.setSpace();
		// When the parent name differs from $129$, the child and parent names are joined with
		// $822$. Otherwise the plain item name is used.
		if (ITEM_PARENT_NAME.at((int) XML_ITEM_IDX.tolong()).compareTo($129$) != 0) {
			SET_GET_ITEM_NAME.stringByte(new CobolVar[] { ITEM_CHILD_NAME.at((int) XML_ITEM_IDX.tolong()), $822$,
					ITEM_PARENT_NAME.at((int) XML_ITEM_IDX.tolong()) }, new CobolVar[] { $129$, null, $129$ },
					new boolean[] { false, false, false }, null, false);
		} else {
			ITEM_NAME.at((int) XML_ITEM_IDX.tolong()).moveTo(SET_GET_ITEM_NAME);
		}
		// JBigDecimal and JBigInt items are written with their type name and an extra closing
		// "))". All other types assign the item directly to ret-val.
		if (ITEM_JTYPE.at((int) XML_ITEM_IDX.tolong()).compareTo($773$) != 0
				&& ITEM_JTYPE.at((int) XML_ITEM_IDX.tolong()).compareTo($835$) != 0) {
			OUTPUT_LINE_RC.stringByte(new CobolVar[] { $919$, $920$, JSUB_INDEX, $917$, SET_GET_ITEM_NAME, SUB_INDEX },
					new CobolVar[] { null, null, $129$, null, $129$, $129$ },
					new boolean[] { false, false, true, false, false, true }, null, false);
		} else {
			OUTPUT_LINE_RC.stringByte(new CobolVar[] { $916$, JSUB_INDEX, $917$,
					ITEM_JTYPE.at((int) XML_ITEM_IDX.tolong()), $837$, SET_GET_ITEM_NAME, SUB_INDEX, $918$ },
					new CobolVar[] { null, $129$, null, $129$, null, $129$, $129$, null },
					new boolean[] { false, true, false, false, false, false, true, false }, null, false);
		}
		WRITE_LINE_RC();
		Factory.cp($921$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $922$, SET_GET_ITEM_NAME, SUB_INDEX, $841$ },
				new CobolVar[] { null, $129$, $129$, null }, new boolean[] { false, true, true, false }, null, false);
		WRITE_LINE_RC();
		OUTPUT_LINE_RC.stringByte(new CobolVar[] { $923$, ITEM_JNAME.at((int) XML_ITEM_IDX.tolong()), $827$ },
				new CobolVar[] { null, $129$, null }, new boolean[] { false, false, false }, null, false);
		WRITE_LINE_RC();
		Factory.cp($924$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($925$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// close the nested loops from the innermost outwards
		ITEM_OCCURS_DIM.at((int) XML_ITEM_IDX.tolong()).moveTo(IDX_OCCURS);
		while (IDX_OCCURS.theValue.lnUnscValue >= $38$.theValue.lnUnscValue) {
			OUTPUT_LINE_RC.stringByte(new CobolVar[] { WS_INDENT.sub(1, (int) WS_INDENT_SIZE.theValue.lnUnscValue), $909$ },
					new CobolVar[] { null, null }, new boolean[] { false, false }, null, false);
			WRITE_LINE_RC();
			WS_INDENT_SIZE.addToMe(-2L);
			IDX_OCCURS.addToMe(-1L);
		}
		Factory.cp($910$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($217$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($218$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		return 0;
	}

	/* Writes OUTPUT_LINE_RC without its trailing spaces, then clears it. */
	private final int WRITE_LINE_RC() throws GotoException {
		$56$.moveTo(LINE_LEN);
		while (Factory.cmp(OUTPUT_LINE_RC.getMemory(), 0 + (int) LINE_LEN.theValue.lnUnscValue - 1, 1,
				$129$.getMemory(), 0, $129$.length()) == 0 && LINE_LEN.theValue.lnUnscValue != $37$.theValue.lnUnscValue) {
			LINE_LEN.addToMe(-1L);
		}
		try {
			// The file status is stored whether or not the write fails. The exception propagates
			// only when isErrorsOk(true) reports that errors are not tolerated.
			file$OUTPUT_RECORDCLASS.write(false, LINE_LEN.toint());
			FS_OUTPUT_RECORDCLASS.set(file$OUTPUT_RECORDCLASS.getFileStatus());
		} catch (CobolIOException e) {
			FS_OUTPUT_RECORDCLASS.set(file$OUTPUT_RECORDCLASS.getFileStatus());
			if (!CobolIOException.isErrorsOk(true)) {
				throw new CobolIOException(e);
			}
		}
		// STRING-style building leaves bytes past the new text untouched, so the buffer must be
		// reset here. Without it, a shorter line would keep the tail of the previous one.
		OUTPUT_LINE_RC.defaultInitialize();
		return 0;
	}

	/**
	 * Reports the usage text and always ends by throwing GobackException, so callers never get the
	 * int result. In GUI mode the status and message go to RS_STATUS and RS_MESSAGE, and
	 * RETURN_STATUS is published through the environment entry named by $550$.
	 */
	private final int DISPLAY_USAGE() throws GotoException {
		if (GUI_FLAG.compareTo($122$) == 0) {
			Factory.cp($741$.getMemory(), RS_STATUS.getMemory(), 0, 8);
			USAGE_MSG.moveTo(RS_MESSAGE);
			Factory.setEnv(new String[] { $550$.toString() }, new String[] { RETURN_STATUS.toString() });
		} else {
			// The message is cleared first, because the string build that follows overwrites only
			// as many bytes as it produces.
			ERROR_INFO_MESSAGE.defaultInitialize();
			ERROR_INFO_MESSAGE.stringByte(new CobolVar[] { $926$, COBFILEIO_BUILD, LINE_SEPARATOR, USAGE_MSG,
					LINE_SEPARATOR, LINE_SEPARATOR, $927$, LINE_SEPARATOR, $928$, LINE_SEPARATOR, LINE_SEPARATOR, $929$,
					LINE_SEPARATOR, $930$, LINE_SEPARATOR, LINE_SEPARATOR, $931$, LINE_SEPARATOR, $932$, LINE_SEPARATOR,
					$933$, LINE_SEPARATOR, LINE_SEPARATOR, $934$, LINE_SEPARATOR, LINE_SEPARATOR, $935$, LINE_SEPARATOR,
					$936$, LINE_SEPARATOR, $937$, LINE_SEPARATOR, LINE_SEPARATOR, $938$, LINE_SEPARATOR, LINE_SEPARATOR,
					$939$, LINE_SEPARATOR, $940$, LINE_SEPARATOR, $941$, LINE_SEPARATOR, LINE_SEPARATOR, $942$ },
					new CobolVar[] { null, $129$, $129$, $129$, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null, null, null, null, null, null },
					new boolean[] { false, true, true, true, false, false, false, false, false, false, false, false,
							false, false, false, false, false, false, false, false, false, false, false, false, false, false,
							false, false, false, false, false, false, false, false, false, false, false, false, false, false,
							false, false, false, false }, null, false);
			// USAGE_MSG becomes the title, and the assembled usage text is shown by
			// DISPLAY_THE_MESSAGE.
			USAGE_MSG.moveTo(ERROR_TITLE_MESSAGE);
			DISPLAY_THE_MESSAGE();
		}
		throw GobackException.go;
	}

	private final int DISPLAY_THE_MESSAGE() throws GotoException {
		// Message type 0 passes false to the error box, and any other value passes true.
		if (ERROR_MESSAGE_TYPE.tolong() == $2$.theValue.lnUnscValue) {
			com.veltera.gui.client.swing.SwingErrorBox.message(ERROR_TITLE_MESSAGE.toString().trim(), ERROR_INFO_MESSAGE.toString().trim(), false);
		} else {
			com.veltera.gui.client.swing.SwingErrorBox.message(ERROR_TITLE_MESSAGE.toString().trim(), ERROR_INFO_MESSAGE.toString().trim(), true);
		}
		return 0;
	}

	private final int TRACE_ITEMS_ARRAY() throws GotoException {
		ScrFactory.getGUIEnviroment().display(null, 0, true, "************** ITEMS ARRAY ************");
		ScrFactory.getGUIEnviroment().display(null, 0, true, "lvel,elmntry?,name,offst,type,size,occurs,jname");
		// Walks the items from the index the caller left in XML_ITEM_IDX down to 1, so they print
		// last to first. The loop ends with XML_ITEM_IDX at 0 when it starts positive, and prints
		// nothing when it starts below 1.
		while (XML_ITEM_IDX.tolong() >= $37$.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().display(null, 0, true, "" + ITEM_LEVEL.at((int) XML_ITEM_IDX.tolong()) + " " + ITEM_ELEMENTARY.at((int) XML_ITEM_IDX.tolong()) + " " + ITEM_NAME.at((int) XML_ITEM_IDX.tolong()) + " " + ITEM_OFFSET.at((int) XML_ITEM_IDX.tolong()) + " " + ITEM_TYPE.at((int) XML_ITEM_IDX.tolong()) + " " + ITEM_SIZE.at((int) XML_ITEM_IDX.tolong()) + "  occurs-> " + ITEM_OCCURS_DIM.at((int) XML_ITEM_IDX.tolong()) + " " + ITEM_OCCURS_1.at((int) XML_ITEM_IDX.tolong()) + " " + ITEM_OCCURS_2.at((int) XML_ITEM_IDX.tolong()) + " " + ITEM_OCCURS_3.at((int) XML_ITEM_IDX.tolong()) + " " + ITEM_JNAME.at((int) XML_ITEM_IDX.tolong()) + " " );
			XML_ITEM_IDX.subFromMe(1L);
		}
		ScrFactory.getGUIEnviroment().display(null, 0, true, "************** KEYS ***************");
		ScrFactory.getGUIEnviroment().display(null, 0, true, "xml-key-count: " + XML_KEY_COUNT);
		// Keys are counted down in place as well. Once the loop has run from a positive count,
		// XML_KEY_COUNT reads 0, and any later code that needs the key count sees 0.
		while (XML_KEY_COUNT.tolong() >= $37$.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().display(null, 0, true, "..........Key No. " + XML_KEY_COUNT);
			ScrFactory.getGUIEnviroment().display(null, 0, true, "          Name  : " + XML_KEY_NAME.at((int) XML_KEY_COUNT.tolong()) + " ");
			ScrFactory.getGUIEnviroment().display(null, 0, true, "--> Segments: " + XML_SEGMENT_COUNT.at((int) XML_KEY_COUNT.tolong()));
			// The segment counter starts again at 1 for each key. Without this reset it would keep
			// the previous key's end value and skip segments.
			$37$.moveTo(XML_SEGMENT_T_COUNT);
			while (XML_SEGMENT_T_COUNT.tolong() <= XML_SEGMENT_COUNT.atNC((int) XML_KEY_COUNT.tolong()).tolong()) {
				// The CR LF literal puts the segment name and its offset on separate lines within
				// a single display call.
				ScrFactory.getGUIEnviroment().display(null, 0, true, "segName: " + XML_SEGMENT_NAME.at(new int[] {(int) XML_KEY_COUNT.tolong(), (int) XML_SEGMENT_T_COUNT.tolong()}) + $953$ + "    offset: " + XML_SEGMENT_OFFSET.at(new int[] {(int) XML_KEY_COUNT.tolong(), (int) XML_SEGMENT_T_COUNT.tolong()}) + "    size  : " + XML_SEGMENT_SIZE.at(new int[] {(int) XML_KEY_COUNT.tolong(), (int) XML_SEGMENT_T_COUNT.tolong()}));
				XML_SEGMENT_T_COUNT.addToMe(1L);
			}
			$37$.moveTo(TMP_IND);
			// The part loop compares TMP_IND through its raw unscaled value. It matches the
			// numeric value only while TMP_IND has no decimal places.
			while (TMP_IND.theValue.lnUnscValue <= XML_KEY_PART_COUNT.atNC((int) XML_KEY_COUNT.tolong()).tolong()) {
				ScrFactory.getGUIEnviroment().display(null, 0, true, "partName: " + XML_KEY_PART_NAME.at(new int[] {(int) XML_KEY_COUNT.tolong(), (int) TMP_IND.theValue.lnUnscValue}));
				TMP_IND.addToMe(1L);
			}
			XML_KEY_COUNT.subFromMe(1L);
		}
		ScrFactory.getGUIEnviroment().display(null, 0, true, "************** REC DEF ***************");
		ScrFactory.getGUIEnviroment().display(null, 0, true, "level,name,pic,occurs,occurs_size,original_size,original_offset,p_filler_sz,a_filler_sz,parent_idx");
		$37$.moveTo(XML_REC_DEF_IDX);
		// Record definitions print in ascending order from 1. A zero count prints only the
		// headers.
		while (XML_REC_DEF_IDX.tolong() <= XML_REC_DEF_COUNT.tolong()) {
			// The name is cut to its first 20 characters and the pic to its first 10, so each row
			// stays short.
			ScrFactory.getGUIEnviroment().display(null, 0, true, "" + XML_RD_LEVEL.at((int) XML_REC_DEF_IDX.tolong()) + "," + XML_RD_NAME.at((int) XML_REC_DEF_IDX.tolong()).sub(1, 20) + "," + XML_RD_PIC.at((int) XML_REC_DEF_IDX.tolong()).sub(1, 10) + "," + XML_RD_OCCURS.at((int) XML_REC_DEF_IDX.tolong()) + "," + XML_RD_OCCURS_SIZE.at((int) XML_REC_DEF_IDX.tolong()) + "," + XML_RD_ORIGINAL_SIZE.at((int) XML_REC_DEF_IDX.tolong()) + "," + XML_RD_ORIGINAL_OFFSET.at((int) XML_REC_DEF_IDX.tolong()) + "," + XML_RD_PRIOR_FILLER_SIZE.at((int) XML_REC_DEF_IDX.tolong()) + "," + XML_RD_AFTER_FILLER_SIZE.at((int) XML_REC_DEF_IDX.tolong()) + "," + XML_RD_PARENT_ITEM_IDX.at((int) XML_REC_DEF_IDX.tolong()));
			XML_REC_DEF_IDX.addToMe(1L);
		}
		return 0;
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// The cast is erased at run time, so a checked exception passes through without being
		// declared. The RuntimeException return type lets callers write "throw rethrow$(e)".
		throw (T) thrown;
	}
}
