/*
 * Loads a file description through EdbiIs and XmlDocument into a Table, then answers questions
 * about it through one entry point chosen by an operation code in the first parameter. Op 0 parses
 * the file, fills a 185-byte header record for the caller and returns a handle to the Table. Ops
 * 1, 2 and 3 take that handle back and fill fixed-layout key, condition and field records, and op
 * 4 evaluates the table's conditions against a record buffer. Each answer is built in a private
 * Memory-backed record: the caller's buffer is copied in, the known items are set, and the record
 * is copied back out. RESULT is the value returned by every call: it is set to 1 on entry and to 0
 * (or to the handle, for op 0) by the operation.
 */
package com.veltera.lib_n;

import com.veltera.easydb.Condition;
import com.veltera.easydb.EdbiIs;
import com.veltera.easydb.Field;
import com.veltera.easydb.FieldList;
import com.veltera.easydb.Index;
import com.veltera.easydb.SimpleCondition;
import com.veltera.easydb.Table;
import com.veltera.easydb.XmlDocument;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts.RtsUtil;
import com.veltera.rts.UserHandles;
import com.veltera.rts_n.Factory;
import com.veltera.types.CobolNum;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;
import com.veltera.types_n.PicX;

import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Keeps the description records, RESULT and the last handle as instance fields, so one instance
 * reuses the same buffers on every call and is not built for concurrent calls.
 */
public class C$PARSEEFD implements VelteraCall {

	/**
	 * Values stored in last_error and last_error_to_return; PARSEEFD_BAD_ARGUMENT is recorded
	 * whenever an operation gets the wrong parameter count or a handle that is not a Table.
	 */
	static final int PARSEEFD_SUCCESS = 1;
	static final int PARSEEFD_ERROR = 0;
	static final int PARSEEFD_BAD_ARGUMENT = -1;

	/**
	 * Operation codes for parms[0]; the switch in call tests the same numbers as literals, so
	 * changing a value here does not reroute a call.
	 */
	static final int PARSEEFD_PARSE = 0;
	static final int PARSEEFD_GET_KEY_INFO = 1;
	static final int PARSEEFD_GET_COND_INFO = 2;
	static final int PARSEEFD_GET_FIELD_INFO = 3;
	static final int PARSEEFD_TEST_CONDITIONS = 4;
	static final int PARSEEFD_RELEASE = 9;

	/**
	 * Bit flags for the flags word; parseefd_PARSE passes the whole integer from parms[3] to
	 * XmlDocument and no bit is tested in this class.
	 */
	static final int PARSEEFD_FLAG_INCLUDE_COMMENTS = 1;
	static final int PARSEEFD_FLAG_INCLUDE_999 = 2;
	static final int PARSEEFD_FLAG_EXCLUDE_ARRAY = 4;
	static final int PARSEEFD_FLAG_DEEP_FIRST = 8;

	/**
	 * Numeric type codes written to PARSEXFD-FIELD-TYPE; they reach the caller only through the
	 * dataType table below.
	 */
	static final int EFD_NumEdited = 0;
	static final int EFD_NumUnsigned = 1;
	static final int EFD_NumSignSep = 2;
	static final int EFD_NumSigned = 3;
	static final int EFD_NumSepLead = 4;
	static final int EFD_NumLeading = 5;
	static final int EFD_CompSigned = 6;
	static final int EFD_CompUnsigned = 7;
	static final int EFD_PackedPositive = 8;
	static final int EFD_PackedSigned = 9;
	static final int EFD_PackedUnsigned = 10;
	static final int EFD_BinarySigned = 11;
	static final int EFD_BinaryUnsigned = 12;
	static final int EFD_NativeSigned = 13;
	static final int EFD_NativeUnsigned = 14;
	static final int EFD_Float = 23;
	static final int EFD_Alphanum = 16;
	static final int EFD_JavaObject = 16;
	static final int EFD_National = 24;

	/**
	 * Maps a field's xmltype string to its code; parseefd_GET_FIELD_INFO unboxes the lookup, so a
	 * type missing here gives a NullPointerException that call turns into RESULT 0.
	 */
	protected static Hashtable dataType = new Hashtable();

	static {
		dataType.put("NumEdited", new Integer(EFD_NumEdited));
		dataType.put("NumUnsigned", new Integer(EFD_NumUnsigned));
		dataType.put("NumSignSep", new Integer(EFD_NumSignSep));
		dataType.put("NumSigned", new Integer(EFD_NumSigned));
		dataType.put("NumSepLead", new Integer(EFD_NumSepLead));
		dataType.put("NumLeading", new Integer(EFD_NumLeading));
		dataType.put("CompSigned", new Integer(EFD_CompSigned));
		dataType.put("CompUnsigned", new Integer(EFD_CompUnsigned));
		dataType.put("PackedPositive", new Integer(EFD_PackedPositive));
		dataType.put("PackedSigned", new Integer(EFD_PackedSigned));
		dataType.put("PackedUnsigned", new Integer(EFD_PackedUnsigned));
		dataType.put("BinarySigned", new Integer(EFD_BinarySigned));
		dataType.put("BinaryUnsigned", new Integer(EFD_BinaryUnsigned));
		dataType.put("NativeSigned", new Integer(EFD_NativeSigned));
		dataType.put("NativeUnsigned", new Integer(EFD_NativeUnsigned));
		dataType.put("Float", new Integer(EFD_Float));
		dataType.put("Alphanum", new Integer(EFD_Alphanum));
		dataType.put("JavaObject", new Integer(EFD_JavaObject));
		dataType.put("National", new Integer(EFD_National));

	}

	protected static Hashtable errDesc = new Hashtable();
	static {
		errDesc.put(new Integer(PARSEEFD_SUCCESS), "No errors");
	}
	protected static Hashtable stand = new Hashtable();
	/**
	 * Sentinel held in last_error until an operation records a failure.
	 */
	static final int errorNotSetted = 99999;
	static final Logger log = LoggerFactory.get(LoggerFactory.TR_IO);
	/**
	 * Operation code of the current call, kept only so testCondition and evalCondition can include
	 * it in log lines.
	 */
	private int op_code;
	private int last_error = errorNotSetted;
	private int last_error_to_return = PARSEEFD_SUCCESS;
	private int flagsVal = 0;
	/**
	 * Eight-byte binary RETURN-CODE; the same object is returned by every call, so its value is
	 * whatever the last operation left in it.
	 */
	Memory resultMemory = Factory.getNotOptmzdMem(8);
	NumericVar RESULT = Factory.getVarBinary(resultMemory, 0, 8, false, null,
			null, null, "RETURN-CODE", false, 18, 0, true, false, false);

	private DocumentBuilderFactory factory = RtsUtil.newDocumentBuilderFactory();
	private DocumentBuilder builder = null;
	private Document doc = null;
	private Hashtable procs = new Hashtable();
	private Hashtable encoding = new Hashtable();
	private Vector procInstr = null;
	/**
	 * Holds the Table created by op 0; its value is moved into RESULT so the caller receives the
	 * handle it must pass back as parms[1] to the other operations.
	 */
	private ObjectVar HANDLE = Factory.getVarObject(
			Factory.getNotOptmzdMem(4), 0, 4, false, null, null, null,
			"HANDLE", false, 0, 0, false, false, false);
	/**
	 * Handle parameter of the most recent key, condition, field or test call, resolved through
	 * getId.
	 */
	private CobolVar HANDLE_VAR = null;
	private Node node = null;
	private Comment comm = null;
	private Memory segIdxMemory = Factory.getNotOptmzdMem(4);
	private NumericVar PARSEXFD_SEG_IDX = Factory.getVarInt(segIdxMemory, 0,
			4, false, null, null, null, "PARSEXFD-SEG-IDX", false, 9, 0, false,
			false, false);
	private Memory keyFieldIdxMemory = Factory.getNotOptmzdMem(4);
	private NumericVar PARSEXFD_KEY_FIELD_IDX = Factory.getVarInt(
			keyFieldIdxMemory, 0, 4, false, null, null, null,
			"PARSEXFD-KEY-FIELD-IDX", false, 9, 0, false, false, false);
	/**
	 * Root buffer of the table description; 62 header bytes + 9 record-size bytes + 2 condition
	 * bytes + 4 field bytes + 108 V6 bytes = 185. Offsets given for nested items count from the
	 * start of this buffer, not from their parent: RECORD-LINE and its first item MAX-REC-SIZE are
	 * both placed at 62.
	 */
	private Memory descriptionMemory = Factory.getNotOptmzdMem(185);
	private PicX PARSEXFD_DESCRIPTION = Factory.getVarAlphanum(
			descriptionMemory, 0, 185, false, null, null, null,
			"PARSEXFD-DESCRIPTION", false, false);
	/**
	 * Header line spans bytes 0 to 61: version byte at 0, 30-byte select name at 1, 30-byte file
	 * name at 31 and a file-type byte at 61.
	 */
	private PicX PARSEXFD_HEADER_LINE = Factory.getVarAlphanum(
			PARSEXFD_DESCRIPTION, 0, 62, false, null, null, null,
			"PARSEXFD-HEADER-LINE", false, false);
	private NumericVar PARSEXFD_VERSION = Factory.getVarCompN(
			PARSEXFD_HEADER_LINE, 0, 1, false, null, null, null,
			"PARSEXFD-VERSION", false, 3, 0, false, false, false);
	private PicX PARSEXFD_SELECT_NAME = Factory.getVarAlphanum(
			PARSEXFD_HEADER_LINE, 1, 30, false, null, null, null,
			"PARSEXFD-SELECT-NAME", false, false);
	private PicX PARSEXFD_FILENAME = Factory.getVarAlphanum(
			PARSEXFD_HEADER_LINE, 31, 30, false, null, null, null,
			"PARSEXFD-FILENAME", false, false);
	private NumericVar PARSEXFD_FILETYPE = Factory.getVarCompN(
			PARSEXFD_HEADER_LINE, 61, 1, false, null, null, null,
			"PARSEXFD-FILETYPE", false, 3, 0, false, false, false);
	/**
	 * Record line spans bytes 62 to 70: four-byte maximum and minimum record sizes at 62 and 66,
	 * then the key count byte at 70.
	 */
	private PicX PARSEXFD_RECORD_LINE = Factory.getVarAlphanum(
			PARSEXFD_DESCRIPTION, 62, 9, false, null, null, null,
			"PARSEXFD-RECORD-LINE", false, false);
	private NumericVar PARSEXFD_MAX_REC_SIZE = Factory.getVarCompN(
			PARSEXFD_RECORD_LINE, 62, 4, false, null, null, null,
			"PARSEXFD-MAX-REC-SIZE", false, 10, 0, false, false, false);
	private NumericVar PARSEXFD_MIN_REC_SIZE = Factory.getVarCompN(
			PARSEXFD_RECORD_LINE, 66, 4, false, null, null, null,
			"PARSEXFD-MIN-REC-SIZE", false, 10, 0, false, false, false);
	private NumericVar PARSEXFD_NUM_KEYS = Factory.getVarCompN(
			PARSEXFD_RECORD_LINE, 70, 1, false, null, null, null,
			"PARSEXFD-NUM-KEYS", false, 3, 0, false, false, false);
	private PicX PARSEXFD_CONDITION_LINE = Factory.getVarAlphanum(
			PARSEXFD_DESCRIPTION, 71, 2, false, null, null, null,
			"PARSEXFD-CONDITION-LINE", false, false);
	private NumericVar PARSEXFD_NUMBER_CONDITIONS = Factory.getVarCompN(
			PARSEXFD_CONDITION_LINE, 71, 2, false, null, null, null,
			"PARSEXFD-NUMBER-CONDITIONS", false, 5, 0, false, false, false);
	private PicX PARSEXFD_FIELDS_LINE = Factory.getVarAlphanum(
			PARSEXFD_DESCRIPTION, 73, 4, false, null, null, null,
			"PARSEXFD-FIELDS-LINE", false, false);
	private NumericVar PARSEXFD_NUMBER_FIELDS = Factory.getVarCompN(
			PARSEXFD_FIELDS_LINE, 73, 4, false, null, null, null,
			"PARSEXFD-NUMBER-FIELDS", false, 10, 0, false, false, false);
	/**
	 * V6 block fills bytes 77 to 184: a 100-byte trigger at 77 and an 8-byte compile line at 177
	 * holding sign flag, max digits, period, comma and encoding; parseefd_PARSE sets none of
	 * these, so they keep the bytes copied in from the caller.
	 */
	private PicX PARSEXFD_V6_INFORMATION = Factory
			.getVarAlphanum(PARSEXFD_DESCRIPTION, 77, 108, false, null, null,
					null, "PARSEXFD-V6-INFORMATION", false, false);
	private PicX PARSEXFD_COBOL_TRIGGER = Factory.getVarAlphanum(
			PARSEXFD_V6_INFORMATION, 77, 100, false, null, null, null,
			"PARSEXFD-COBOL-TRIGGER", false, false);
	private PicX PARSEXFD_COMPILE_LINE = Factory.getVarAlphanum(
			PARSEXFD_V6_INFORMATION, 177, 8, false, null, null, null,
			"PARSEXFD-COMPILE-LINE", false, false);
	private NumericVar PARSEXFD_SIGN_FLAG = Factory.getVarCompN(
			PARSEXFD_COMPILE_LINE, 177, 2, false, null, null, null,
			"PARSEXFD-SIGN-FLAG", false, 5, 0, false, false, false);
	private NumericVar PARSEXFD_MAX_DIGITS = Factory.getVarCompN(
			PARSEXFD_COMPILE_LINE, 179, 2, false, null, null, null,
			"PARSEXFD-MAX-DIGITS", false, 5, 0, false, false, false);
	private PicX PARSEXFD_PGM_PERIOD = Factory.getVarAlphanum(
			PARSEXFD_COMPILE_LINE, 181, 1, false, null, null, null,
			"PARSEXFD-PGM-PERIOD", false, false);
	private PicX PARSEXFD_PGM_COMMA = Factory.getVarAlphanum(
			PARSEXFD_COMPILE_LINE, 182, 1, false, null, null, null,
			"PARSEXFD-PGM-COMMA", false, false);
	private NumericVar PARSEXFD_ENCODING = Factory.getVarCompN(
			PARSEXFD_COMPILE_LINE, 183, 2, false, null, null, null,
			"PARSEXFD-ENCODING", false, 5, 0, false, false, false);
	/**
	 * Key record of 115 bytes: segment count at 0, duplicates flag at 1, sixteen 5-byte segment
	 * entries from 2 to 81, key-field count at 82 and sixteen 2-byte field numbers from 83 to 114.
	 */
	private Memory keyDescriptionMemory = Factory.getNotOptmzdMem(115);
	private PicX PARSEXFD_KEY_DESCRIPTION = Factory.getVarAlphanum(
			keyDescriptionMemory, 0, 115, false, null, null, null,
			"PARSEXFD-KEY-DESCRIPTION", false, false);
	private NumericVar PARSEXFD_NUMBER_SEGMENTS = Factory.getVarCompN(
			PARSEXFD_KEY_DESCRIPTION, 0, 1, false, null, null, null,
			"PARSEXFD-NUMBER-SEGMENTS", false, 3, 0, false, false, false);
	private NumericVar PARSEXFD_DUP_FLAG = Factory.getVarCompN(
			PARSEXFD_KEY_DESCRIPTION, 1, 1, false, null, null, null,
			"PARSEXFD-DUP-FLAG", false, 3, 0, false, false, false);
	/**
	 * The arrays { 5 } and { 16 } fit a 5-byte step repeated 16 times, since 2 + 16 × 5 = 82 is
	 * where the key-field count starts; the length byte sits at the entry start and the four-byte
	 * offset one byte after it.
	 */
	private PicX PARSEXFD_SEGMENT_DESCRIPTION = Factory
			.getVarAlphanum(PARSEXFD_KEY_DESCRIPTION, 2, 5, false, null,
					new int[] { 5 }, new int[] { 16 },
					"PARSEXFD-SEGMENT-DESCRIPTION", false, false);
	private NumericVar PARSEXFD_SEGMENT_LENGTH = Factory.getVarCompN(
			PARSEXFD_KEY_DESCRIPTION, 2, 1, false, null, new int[] { 5 },
			new int[] { 16 }, "PARSEXFD-SEGMENT-LENGTH", false, 3, 0, false,
			false, false);
	private NumericVar PARSEXFD_SEGMENT_OFFSET = Factory.getVarCompN(
			PARSEXFD_KEY_DESCRIPTION, 3, 4, false, null, new int[] { 5 },
			new int[] { 16 }, "PARSEXFD-SEGMENT-OFFSET", false, 10, 0, false,
			false, false);
	private NumericVar PARSEXFD_NUMBER_KEY_FIELDS = Factory.getVarCompN(
			PARSEXFD_KEY_DESCRIPTION, 82, 1, false, null, null, null,
			"PARSEXFD-NUMBER-KEY-FIELDS", false, 3, 0, false, false, false);
	private PicX PARSEXFD_KEY_FIELDS = Factory.getVarAlphanum(
			PARSEXFD_KEY_DESCRIPTION, 83, 2, false, null, new int[] { 2 },
			new int[] { 16 }, "PARSEXFD-KEY-FIELDS", false, false);
	private NumericVar PARSEXFD_KEY_FIELD_NUM = Factory.getVarCompN(
			PARSEXFD_KEY_DESCRIPTION, 83, 2, false, null, new int[] { 2 },
			new int[] { 16 }, "PARSEXFD-KEY-FIELD-NUM", false, 5, 0, false,
			false, false);
	/**
	 * Field record of 208 bytes: numeric attributes in the first 17 bytes, 30-byte name at 17 and
	 * format at 47, occurs depth at 77, sixteen 4-byte occurs entries from 78 to 141, four flag
	 * bytes from 142 to 145, a 32-byte database type at 146 and a 30-byte type name at 178.
	 */
	private Memory fieldDescriptionMemory = Factory.getNotOptmzdMem(208);
	private PicX PARSEXFD_FIELD_DESCRIPTION = Factory.getVarAlphanum(
			fieldDescriptionMemory, 0, 208, false, null, null, null,
			"PARSEXFD-FIELD-DESCRIPTION", false, false);
	private NumericVar PARSEXFD_FIELD_OFFSET = Factory.getVarCompN(
			PARSEXFD_FIELD_DESCRIPTION, 0, 4, false, null, null, null,
			"PARSEXFD-FIELD-OFFSET", false, 10, 0, false, false, false);
	private NumericVar PARSEXFD_FIELD_LENGTH = Factory.getVarCompN(
			PARSEXFD_FIELD_DESCRIPTION, 4, 4, false, null, null, null,
			"PARSEXFD-FIELD-LENGTH", false, 10, 0, false, false, false);
	private NumericVar PARSEXFD_FIELD_TYPE = Factory.getVarCompN(
			PARSEXFD_FIELD_DESCRIPTION, 8, 1, false, null, null, null,
			"PARSEXFD-FIELD-TYPE", false, 3, 0, false, false, false);
	private NumericVar PARSEXFD_FIELD_DIGITS = Factory.getVarCompN(
			PARSEXFD_FIELD_DESCRIPTION, 9, 1, false, null, null, null,
			"PARSEXFD-FIELD-DIGITS", false, 3, 0, false, false, false);
	private NumericVar PARSEXFD_FIELD_SCALE = Factory.getVarCompN(
			PARSEXFD_FIELD_DESCRIPTION, 10, 2, false, null, null, null,
			"PARSEXFD-FIELD-SCALE", false, 0, 0, true, false, false);
	private NumericVar PARSEXFD_FIELD_USER_TYPE = Factory.getVarCompN(
			PARSEXFD_FIELD_DESCRIPTION, 12, 2, false, null, null, null,
			"PARSEXFD-FIELD-USER-TYPE", false, 5, 0, false, false, false);
	private NumericVar PARSEXFD_FIELD_CONDITION = Factory.getVarCompN(
			PARSEXFD_FIELD_DESCRIPTION, 14, 2, false, null, null, null,
			"PARSEXFD-FIELD-CONDITION", false, 5, 0, false, false, false);
	private NumericVar PARSEXFD_FIELD_LEVEL = Factory.getVarCompN(
			PARSEXFD_FIELD_DESCRIPTION, 16, 1, false, null, null, null,
			"PARSEXFD-FIELD-LEVEL", false, 3, 0, false, false, false);
	private PicX PARSEXFD_FIELD_NAME = Factory.getVarAlphanum(
			PARSEXFD_FIELD_DESCRIPTION, 17, 30, false, null, null, null,
			"PARSEXFD-FIELD-NAME", false, false);
	private PicX PARSEXFD_FIELD_FORMAT = Factory.getVarAlphanum(
			PARSEXFD_FIELD_DESCRIPTION, 47, 30, false, null, null, null,
			"PARSEXFD-FIELD-FORMAT", false, false);
	private NumericVar PARSEXFD_FIELD_OCCURS_DEPTH = Factory.getVarCompN(
			PARSEXFD_FIELD_DESCRIPTION, 77, 1, false, null, null, null,
			"PARSEXFD-FIELD-OCCURS-DEPTH", false, 3, 0, false, false, false);
	/**
	 * Each 4-byte occurs entry holds a two-byte maximum index at its start and the current index
	 * two bytes later; 78 + 16 × 4 = 142, where the in-key flag starts.
	 */
	private PicX PARSEXFD_FIELD_OCCURS_TABLE = Factory
			.getVarAlphanum(PARSEXFD_FIELD_DESCRIPTION, 78, 4, false, null,
					new int[] { 4 }, new int[] { 16 },
					"PARSEXFD-FIELD-OCCURS-TABLE", false, false);
	private NumericVar PARSEXFD_FIELD_OCC_MAX_IDX = Factory.getVarCompN(
			PARSEXFD_FIELD_DESCRIPTION, 78, 2, false, null, new int[] { 4 },
			new int[] { 16 }, "PARSEXFD-FIELD-OCC-MAX-IDX", false, 5, 0,
			false, false, false);
	private NumericVar PARSEXFD_FIELD_OCC_THIS_IDX = Factory.getVarCompN(
			PARSEXFD_FIELD_DESCRIPTION, 80, 2, false, null, new int[] { 4 },
			new int[] { 16 }, "PARSEXFD-FIELD-OCC-THIS-IDX", false, 5, 0,
			false, false, false);
	private PicX PARSEXFD_FIELD_IN_KEY_FLAG = Factory.getVarAlphanum(
			PARSEXFD_FIELD_DESCRIPTION, 142, 1, false, null, null, null,
			"PARSEXFD-FIELD-IN-KEY-FLAG", false, false);
	private PicX PARSEXFD_FIELD_SECONDARY_FLAG = Factory.getVarAlphanum(
			PARSEXFD_FIELD_DESCRIPTION, 143, 1, false, null, null, null,
			"PARSEXFD-FIELD-SECONDARY-FLAG", false, false);
	private PicX PARSEXFD_FIELD_HIDDEN_FLAG = Factory.getVarAlphanum(
			PARSEXFD_FIELD_DESCRIPTION, 144, 1, false, null, null, null,
			"PARSEXFD-FIELD-HIDDEN-FLAG", false, false);
	private PicX PARSEXFD_FIELD_READ_ONLY_FLAG = Factory
			.getVarAlphanum(PARSEXFD_FIELD_DESCRIPTION, 145, 1, false, null,
					null, null, "PARSEXFD-FIELD-READ-ONLY-FLAG", false, false);
	private PicX PARSEXFD_FIELD_DBTYPE = Factory.getVarAlphanum(
			PARSEXFD_FIELD_DESCRIPTION, 146, 32, false, null, null, null,
			"PARSEXFD-FIELD-DBTYPE", false, false);
	private PicX PARSEXFD_BUF_FIELD_TYPE = Factory.getVarAlphanum(
			PARSEXFD_FIELD_DESCRIPTION, 178, 30, false, null, null, null,
			"PARSEXFD-BUF-FIELD-TYPE", false, false);
	/**
	 * Condition record of 114 bytes: type byte at 0, Y/N flag at 1, 82-byte comparison block from
	 * 2 to 83 and a 30-byte table name at 84.
	 */
	private Memory conditionDescriptionMemory = Factory.getNotOptmzdMem(114);
	private PicX PARSEXFD_CONDITION_DESCRIPTION = Factory
			.getVarAlphanum(conditionDescriptionMemory, 0, 114, false, null,
					null, null, "PARSEXFD-CONDITION-DESCRIPTION", false, false);
	private NumericVar PARSEXFD_CONDITION_TYPE = Factory.getVarCompN(
			PARSEXFD_CONDITION_DESCRIPTION, 0, 1, false, null, null, null,
			"PARSEXFD-CONDITION-TYPE", false, 3, 0, false, false, false);
	private PicX PARSEXFD_CONDITION_FLAG = Factory.getVarAlphanum(
			PARSEXFD_CONDITION_DESCRIPTION, 1, 1, false, null, null, null,
			"PARSEXFD-CONDITION-FLAG", false, false);
	/**
	 * Comparison block holds a two-byte field number at 2, a 30-byte field name at 4 and a 50-byte
	 * value at 34; the items built in the constructor lay other views over its first bytes.
	 */
	private PicX PARSEXFD_COMPARISON_CONDITIONS = Factory.getVarAlphanum(
			PARSEXFD_CONDITION_DESCRIPTION, 2, 82, false, null, null, null,
			"PARSEXFD-COMPARISON-CONDITIONS", false, false);
	private NumericVar PARSEXFD_COMP_FIELDNUM = Factory.getVarCompN(
			PARSEXFD_CONDITION_DESCRIPTION, 2, 2, false, null, null, null,
			"PARSEXFD-COMP-FIELDNUM", false, 5, 0, false, false, false);
	private PicX PARSEXFD_COMP_FIELDNAME = Factory.getVarAlphanum(
			PARSEXFD_CONDITION_DESCRIPTION, 4, 30, false, null, null, null,
			"PARSEXFD-COMP-FIELDNAME", false, false);
	private PicX PARSEXFD_COMP_FIELD_VAL = Factory.getVarAlphanum(
			PARSEXFD_CONDITION_DESCRIPTION, 34, 50, false, null, null, null,
			"PARSEXFD-COMP-FIELD-VAL", false, false);
	private PicX PARSEXFD_OTHER_CONDITIONS = Factory.getVarAlphanum(
			PARSEXFD_COMPARISON_CONDITIONS, 2, 32, false, null, null, null,
			"PARSEXFD-OTHER-CONDITIONS", false, false);
	/**
	 * Built in the constructor, after OTHER-CONDITIONS and AND-OR-CONDITIONS are marked as
	 * redefinitions of the comparison block's bytes.
	 */
	private NumericVar PARSEXFD_OTHER_FIELDNUM;
	private PicX PARSEXFD_OTHER_FIELDNAME;
	private PicX PARSEXFD_AND_OR_CONDITIONS;
	private NumericVar PARSEXFD_CONDITION_1;
	private NumericVar PARSEXFD_CONDITION_2;
	private PicX PARSEXFD_CONDITION_TABLENAME;

	/**
	 * Builds the overlay items in order: each redefining group is marked before the items that
	 * share its bytes are created. CONDITION-1 and CONDITION-2 cover bytes 2 to 5, the same bytes
	 * as COMP-FIELDNUM and the first two bytes of COMP-FIELDNAME.
	 */
	public C$PARSEEFD() {
		PARSEXFD_OTHER_CONDITIONS.setAsRedefines();
		PARSEXFD_OTHER_FIELDNUM = Factory.getVarCompN(
				PARSEXFD_CONDITION_DESCRIPTION, 2, 2, false, null, null, null,
				"PARSEXFD-OTHER-FIELDNUM", false, 5, 0, false, false, false);
		PARSEXFD_OTHER_FIELDNAME = Factory.getVarAlphanum(
				PARSEXFD_CONDITION_DESCRIPTION, 4, 30, false, null, null, null,
				"PARSEXFD-OTHER-FIELDNAME", false, false);
		PARSEXFD_AND_OR_CONDITIONS = Factory.getVarAlphanum(
				PARSEXFD_COMPARISON_CONDITIONS, 2, 4, false, null, null, null,
				"PARSEXFD-AND-OR-CONDITIONS", false, false);
		PARSEXFD_AND_OR_CONDITIONS.setAsRedefines();
		PARSEXFD_CONDITION_1 = Factory.getVarCompN(
				PARSEXFD_CONDITION_DESCRIPTION, 2, 2, false, null, null, null,
				"PARSEXFD-CONDITION-1", false, 5, 0, false, false, false);
		PARSEXFD_CONDITION_2 = Factory.getVarCompN(
				PARSEXFD_CONDITION_DESCRIPTION, 4, 2, false, null, null, null,
				"PARSEXFD-CONDITION-2", false, 5, 0, false, false, false);
		PARSEXFD_CONDITION_TABLENAME = Factory.getVarAlphanum(
				PARSEXFD_CONDITION_DESCRIPTION, 84, 30, false, null, null, null,
				"PARSEXFD-CONDITION-TABLENAME", false, false);

	}

	/**
	 * Adapter for callers passing plain objects: each element is cast to CobolVar outside any try
	 * block, so an element of another type throws ClassCastException to the caller; a null array
	 * becomes an empty one and gets RESULT 0.
	 */
	public Object call(Object[] _objParms) {
		CobolVar[] parms;
		if (_objParms != null) {
			parms = new CobolVar[_objParms.length];
			for (int i = 0; i < _objParms.length; i++)
				parms[i] = (CobolVar) _objParms[i];
		} else
			parms = new CobolVar[0];

		return call(parms);
	}

	/**
	 * RESULT starts at 1, so an operation that succeeds without setting it returns 1. An empty
	 * parameter array returns 0 with PARSEEFD_BAD_ARGUMENT. If parms[0] is not a NumericVar,
	 * neither branch runs and 1 is returned.
	 */
	public Object call(CobolVar[] parms) {
		RESULT.set(CobolNum.noo(1L, 0), false, false);

		if (parms.length < 1) {
			last_error = PARSEEFD_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else if (parms != null && parms.length > 0
				&& parms[0] instanceof NumericVar) {
			op_code = ((NumericVar) parms[0]).integer();
			if (log != null) {
				log.info("C$PARSEEFD op=" + op_code
						+ " parameters number=" + parms.length + "]");
			}
			try {
				switch (op_code) {
				case 0: /* Parse File */
					if (log != null) {
						log.info("C$PARSEEFD in switch 0[" + parms.length + "]");
					}
					this.parseefd_PARSE(parms);
					break;

				case 1: /* Key Details */
					this.parseefd_GET_KEY_INFO(parms);
					break;

				case 2: /* Condition Details */
					this.parseefd_GET_COND_INFO(parms);
					break;

				case 3: /* Field Details */
					this.parseefd_GET_FIELD_INFO(parms);
					break;

				case 4: /* Conditions Test */
					this.parseefd_TEST_CONDITIONS(parms);
					break;

				case 9: /* Release memory */
					this.parseefd_RELEASE(parms);
					break;

				// Unknown operation codes return 0 and record PARSEEFD_ERROR.
				default:
					RESULT.set(CobolNum.noo(0L, 0), false, false);
					last_error = PARSEEFD_ERROR;
					break;

				}
			} catch (Exception _ex) {
				if (log != null) {
					log.info("C$PARSEEFD exception occurs _ex["
							+_ex.getMessage()
							+ "]");
					log.info("C$PARSEEFD exception trace["
							+ _ex.getStackTrace()
							+ "] last_error = " + last_error);
				}
				RESULT.set(CobolNum.noo(0L, 0), false, false);
			}
		}
		if (log != null) {
			log.info("C$PARSEEFD returning main[" + RESULT + "]");
		}
		return RESULT;
	}

	/**
	 * Expects five parameters: op code, file name in parms[1], flags in parms[3] and the 185-byte
	 * description buffer in parms[4]; parms[2] is not read. On success, RESULT holds the Table
	 * handle, not 1.
	 */
	public void parseefd_PARSE(CobolVar[] parms) throws Exception {

		if (log != null) {
			log.info("C$PARSEEFD in parse[" + parms[1].toString().trim() + "]");
		}
    if (parms.length != 5) {
      last_error = PARSEEFD_BAD_ARGUMENT;
      RESULT.set(CobolNum.noo(0L, 0), false, false);
      return;
    }
		EdbiIs         eio = new EdbiIs();
		flagsVal = parms[3].toint();
		XmlDocument    xml = new XmlDocument(eio,
																				parms[1].toString().trim(), "",
																				true,flagsVal);
		if (xml != null) {
			Table t = new Table(eio, xml);
			if (t != null) {
				// Copies the caller's buffer in first, so bytes this method does not set, such as
				// the V6 block, go back to the caller unchanged when the record is moved out
				// below.
				parms[4].moveTo(PARSEXFD_DESCRIPTION);
				HANDLE.setId(t);

				HANDLE.moveTo(RESULT);

				PARSEXFD_VERSION.set(1);
				PARSEXFD_SELECT_NAME.set(t.getCobName());
				PARSEXFD_FILENAME.set(t.getTabName());
				// File-type code: 12 for an indexed table, 8 for a relative one and 4 for any
				// other.
				if (t.isIndexed())
					PARSEXFD_FILETYPE.set(12);
				else if (t.isRelative())
					PARSEXFD_FILETYPE.set(8);
				else
					PARSEXFD_FILETYPE.set(4);
				PARSEXFD_MAX_REC_SIZE.set(t.getMaxRecLen());
				PARSEXFD_MIN_REC_SIZE.set(t.getMinRecLen());
				PARSEXFD_NUM_KEYS.set(t.getIndex().getItemNum());
				PARSEXFD_NUMBER_CONDITIONS.set(t.numConditions);
				PARSEXFD_NUMBER_FIELDS.set(t.getField().getItemNum());
				PARSEXFD_DESCRIPTION.moveTo(parms[4]);
			} else {
				RESULT.set(CobolNum.noo(0L, 0), false, false);
			}
		} else {
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		}
	}

	/**
	 * Expects four parameters: op code, handle, zero-based key number and the 115-byte key buffer;
	 * parms[2] goes straight to getAt, so key 0 is the first index of the table.
	 */
	public void parseefd_GET_KEY_INFO(CobolVar[] parms) throws Exception {

		if (parms.length != 4) {
			last_error = PARSEEFD_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
			return;
		}
		HANDLE_VAR = parms[1];

		if (getId(HANDLE_VAR)instanceof Table) {
			parms[3].moveTo(PARSEXFD_KEY_DESCRIPTION);
			Table t = (Table)getId(HANDLE_VAR);
			Index i = t.getIndex().getAt(parms[2].toint());
			if (i.idxdups)
				PARSEXFD_DUP_FLAG.set(1);
			else
				PARSEXFD_DUP_FLAG.set(0);
			PARSEXFD_NUMBER_SEGMENTS.set(i.segments.getItemNum());
			// Occurrences are addressed from 1, so segment j of the index fills entry j + 1; a key
			// with two segments fills entries 1 and 2 and leaves entries 3 to 16 as they were
			// copied in.
			for (int j = 0; j < i.segments.getItemNum(); j++) {
				PARSEXFD_SEGMENT_LENGTH.atNC(j + 1).set(
						i.segments.getAt(j).size);
				PARSEXFD_SEGMENT_OFFSET.atNC(j + 1).set(
						i.segments.getAt(j).offset);
			}
			// Each key field is stored as its field number lowered by one, the same zero-based
			// numbering used by parseefd_GET_FIELD_INFO for parms[2].
			PARSEXFD_NUMBER_KEY_FIELDS.set(i.idxfields.getItemNum());
			for (int j = 0; j < i.idxfields.getItemNum(); j++) {
				PARSEXFD_KEY_FIELD_NUM.atNC(j + 1).set(
						t.getFieldNum(i.idxfields.getAt(j)) - 1);
			}
			PARSEXFD_KEY_DESCRIPTION.moveTo(parms[3]);
		} else {
			last_error = PARSEEFD_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		}
	}

	/**
	 * Expects four parameters: op code, handle, zero-based condition number and the 114-byte
	 * condition buffer. Condition and SimpleCondition objects carry numbers starting at 1, so the
	 * index is raised by one before searching: a caller asking for 2 looks for number 3.
	 */
	public void parseefd_GET_COND_INFO(CobolVar[] parms) throws Exception {

		if (parms.length != 4) {
			last_error = PARSEEFD_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
			return;
		}
		HANDLE_VAR = parms[1];

		if (getId(HANDLE_VAR)instanceof Table) {
			parms[3].moveTo(PARSEXFD_CONDITION_DESCRIPTION);
			Table t = (Table)getId(HANDLE_VAR);
			int condIdx = parms[2].toint();
			condIdx++;
			Condition c = null;
			// Numbers up to numConditions minus numSimplConditions are looked up among Condition
			// objects and higher ones among SimpleCondition objects; with 5 conditions of which 3
			// are simple, numbers 1 and 2 are compound and 3 to 5 are simple.
			if (condIdx <= t.numConditions - t.numSimplConditions) {
				Condition c1 = null;
				c1 = t.getCondition().getFirst();
				// Walks the top-level conditions and, for each, scans its direct children; a
				// matching child becomes c1 and ends the loop. Deeper levels are not searched. If
				// nothing matches, c1 ends null and the dereference of c.op below throws, which
				// call turns into RESULT 0.
				while (c1 != null && c1.number != condIdx) {
					c = null;
					if (c1.childsCond.getItemNum() > 0) {
						for (c = c1.childsCond.getFirst(); c != null
								&& c.number != condIdx; c = c1.childsCond
								.getNext())
							;
					}
					if (c == null) {
						c1 = t.getCondition().getNext();
					} else
						c1 = c;
				}
				c = c1;
				setConditionType(c.op);
				if (c.conditionFlag)
					PARSEXFD_CONDITION_FLAG.set("Y");
				else
					PARSEXFD_CONDITION_FLAG.set("N");
				// Order matters here: for AND and OR, CONDITION-1 and CONDITION-2 are written
				// after the field number and name and overwrite bytes 2 to 5 with the two simple
				// conditions' zero-based numbers.
				PARSEXFD_COMP_FIELDNUM.set(getFieldNum(t, c.field));
				PARSEXFD_COMP_FIELDNAME.set(c.field);
				PARSEXFD_COMP_FIELD_VAL.set(c.value);
				if (c.op.equalsIgnoreCase("AND")
						|| c.op.equalsIgnoreCase("OR")) {
					PARSEXFD_CONDITION_1.set(c.simpleCond.getFirst().number - 1);
					PARSEXFD_CONDITION_2.set(c.simpleCond.getNext().number - 1);
				}
			} else {
				// Searches for the simple condition in each top-level condition's own list and
				// then in its direct children's lists. When a match is found, c is not advanced,
				// so it still names the top-level condition under which s1 was found.
				SimpleCondition s1 = null;
				c = t.getCondition().getFirst();
				Condition c1 = null;
				while (c != null && s1 == null) {
					for (s1 = c.simpleCond.getFirst(); s1 != null
							&& s1.number != condIdx; s1 = c.simpleCond
							.getNext())
						;
					c1 = null;
					if (s1 == null)
						c1 = c.childsCond.getFirst();
					while (c1 != null && s1 == null) {
						for (s1 = c1.simpleCond.getFirst(); s1 != null
								&& s1.number != condIdx; s1 = c1.simpleCond
								.getNext())
							;
						if (s1 == null)
							c1 = c.childsCond.getNext();
					}
					if (s1 == null)
						c = t.getCondition().getNext();
				}
				if (s1 != null) {
					setConditionType(s1.op);
					// A simple condition reports flag N here, whatever its conditionFlag holds
					// after a test.
					PARSEXFD_CONDITION_FLAG.set("N");
					PARSEXFD_COMP_FIELDNUM.set(getFieldNum(t, s1.field));
					PARSEXFD_COMP_FIELDNAME.set(s1.field);
					PARSEXFD_COMP_FIELD_VAL.set(s1.value);
				} else {
					last_error = PARSEEFD_BAD_ARGUMENT;
					RESULT.set(CobolNum.noo(0L, 0), false, false);
					return;
				}
			}
			// In the compound branch c is the matched condition; in the simple branch it is that
			// condition's top-level parent, so the table name comes from the parent.
			PARSEXFD_CONDITION_TABLENAME.set(c.tabname);
			PARSEXFD_CONDITION_DESCRIPTION.moveTo(parms[3]);
		} else {
			last_error = PARSEEFD_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		}
	}

	/**
	 * Expects four parameters: op code, handle, zero-based field number and the 208-byte field
	 * buffer.
	 */
	public void parseefd_GET_FIELD_INFO(CobolVar[] parms) throws Exception {

		if (parms.length != 4) {
			last_error = PARSEEFD_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
			return;
		}
		HANDLE_VAR = parms[1];

		if (getId(HANDLE_VAR)instanceof Table) {
			parms[3].moveTo(PARSEXFD_FIELD_DESCRIPTION);
			Table t = (Table)getId(HANDLE_VAR);
			Field f = t.getField().getAt(parms[2].toint());
			PARSEXFD_FIELD_OFFSET.set(f.xmloffset);
			PARSEXFD_FIELD_LENGTH.set(f.xmlsize);
			PARSEXFD_FIELD_TYPE.set(((Integer) dataType.get(f.xmltype))
					.intValue());
			// Digits are 0 for Alphanum; other types report digits plus scale, so a field with
			// xmldigits 5 and xmlscale 2 reports 7.
			if (f.xmltype.equalsIgnoreCase("Alphanum"))
				PARSEXFD_FIELD_DIGITS.set(0);
			else
				PARSEXFD_FIELD_DIGITS.set(f.xmldigits + f.xmlscale);
			PARSEXFD_FIELD_SCALE.set(f.xmlscale);
			if (f.getFldType() == 4)
				PARSEXFD_FIELD_USER_TYPE.set(1);
			else
				PARSEXFD_FIELD_USER_TYPE.set(0);
			// An xmlcondition of -1 is reported as 0; any other value is copied as is.
			if (f.xmlcondition == -1)
				PARSEXFD_FIELD_CONDITION.set(0);
			else
				PARSEXFD_FIELD_CONDITION.set(f.xmlcondition);
			PARSEXFD_FIELD_LEVEL.set(5);
			PARSEXFD_FIELD_NAME.set(f.xmlname);
			PARSEXFD_FIELD_FORMAT.set(f.getFrmType());
			// Resets all sixteen occurs entries before filling, because the record starts as a
			// copy of the caller's buffer and might still hold another field's indexes.
			for (int i = 1; i <= 16; i++) {
				PARSEXFD_FIELD_OCC_MAX_IDX.atDefaultInitialize(i);
				PARSEXFD_FIELD_OCC_THIS_IDX.atDefaultInitialize(i);
			}
			if (f.efdParseOccs.length() == 0)
				PARSEXFD_FIELD_OCCURS_DEPTH.set(0);
			else {
				// The n-th "_"-separated part of efdParseOccs pairs with the n-th part of suffix:
				// with "10_3" and "2_1" the depth is 2, entry 1 gets max 10 and index 2, entry 2
				// gets max 3 and index 1. Depth is capped at 16. If suffix has fewer parts, the
				// index error is caught by call and RESULT becomes 0.
				String occStr[] = f.efdParseOccs.split("_");
				String idxStr[] = f.suffix.split("_");
				int iMax = occStr.length < 16 ? occStr.length : 16;
				PARSEXFD_FIELD_OCCURS_DEPTH.set(iMax);
				for (int i = 0; i < iMax; i++) {
					PARSEXFD_FIELD_OCC_MAX_IDX.atNC(i + 1).set(occStr[i]);
					PARSEXFD_FIELD_OCC_THIS_IDX.atNC(i + 1).set(idxStr[i]);
				}
			}
			if (f.isPartKey)
				PARSEXFD_FIELD_IN_KEY_FLAG.set("Y");
			else
				PARSEXFD_FIELD_IN_KEY_FLAG.set("N");
			if (f.hidden)
				PARSEXFD_FIELD_HIDDEN_FLAG.set("Y");
			else
				PARSEXFD_FIELD_HIDDEN_FLAG.set("N");
			PARSEXFD_FIELD_READ_ONLY_FLAG.set("N");
			PARSEXFD_FIELD_SECONDARY_FLAG.set("N");
			PARSEXFD_FIELD_DBTYPE.set(f.xmldbtypeS);
			PARSEXFD_BUF_FIELD_TYPE.set(f.xmltype);
			PARSEXFD_FIELD_DESCRIPTION.moveTo(parms[3]);
		} else {
			last_error = PARSEEFD_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		}
	}

	/**
	 * Expects three parameters: op code, handle and the record buffer. Results are stored only in
	 * the conditionFlag of each Condition and SimpleCondition, not passed back to the caller; a
	 * later op 2 call reports the compound flags as Y or N.
	 */
	public void parseefd_TEST_CONDITIONS(CobolVar[] parms) throws Exception {

		if (parms.length != 3) {
			last_error_to_return = PARSEEFD_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
			return;
		}
		HANDLE_VAR = parms[1];
		System.out.println();
		if (getId(HANDLE_VAR)instanceof Table) {
			CobolVar cond = parms[2];
			Table t = (Table)getId(HANDLE_VAR);
			Condition c = t.getCondition().getFirst();
			// Each top-level condition is evaluated in turn; testCondition handles its children
			// recursively.
			while (c != null) {
				testCondition(c, t, cond);
				c = t.getCondition().getNext();
			}
		} else {
			last_error = PARSEEFD_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		}
	}

	/**
	 * Checks only that two parameters were passed; with any other count RESULT becomes 0.
	 */
	public void parseefd_RELEASE(CobolVar[] parms) throws Exception {

		if (parms.length != 2) {
			last_error = PARSEEFD_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
			return;
		}
	}

	public void finalize() {
	}

	public void perform(int from, int through) {
	}

	/**
	 * An ObjectVar handle gives its stored object directly, and a numeric handle, such as the
	 * value returned by op 0 in RESULT, is looked up in UserHandles. Any other kind gives null,
	 * which fails the Table check in each operation and leads to PARSEEFD_BAD_ARGUMENT.
	 */
	private Object getId(CobolVar parm) {
		if (parm instanceof ObjectVar)
			return ((ObjectVar) parm).getId();
		if (parm instanceof NumericVar) {
			return UserHandles.getId(parm.toint());
		}

		return null;
	}

	/**
	 * Maps an operator name, in any letter case, to its condition-type code: EQ 1, AND 2, OTHER 3,
	 * GT 4, GE 5, LT 6, LE 7, NE 8, OR 9, anything else 0.
	 */
	private void setConditionType(String op) {
		if (op.equalsIgnoreCase("EQ"))
			PARSEXFD_CONDITION_TYPE.set(1);
		else if (op.equalsIgnoreCase("AND"))
			PARSEXFD_CONDITION_TYPE.set(2);
		else if (op.equalsIgnoreCase("OTHER"))
			PARSEXFD_CONDITION_TYPE.set(3);
		else if (op.equalsIgnoreCase("GT"))
			PARSEXFD_CONDITION_TYPE.set(4);
		else if (op.equalsIgnoreCase("GE"))
			PARSEXFD_CONDITION_TYPE.set(5);
		else if (op.equalsIgnoreCase("LT"))
			PARSEXFD_CONDITION_TYPE.set(6);
		else if (op.equalsIgnoreCase("LE"))
			PARSEXFD_CONDITION_TYPE.set(7);
		else if (op.equalsIgnoreCase("NE"))
			PARSEXFD_CONDITION_TYPE.set(8);
		else if (op.equalsIgnoreCase("OR"))
			PARSEXFD_CONDITION_TYPE.set(9);
		else
			PARSEXFD_CONDITION_TYPE.set(0);
	}

	/**
	 * Returns the zero-based position of the first field whose xmlname matches in any case. The
	 * counter grows only when a next field exists, so with three fields and no match the loop ends
	 * at 2, the last field's position; an empty list gives 0.
	 */
	private int getFieldNum(Table tab, String name) {
		int result = 0;
		FieldList fl = tab.getField();
		Field f = fl.getFirst();
		while (f != null && !f.xmlname.equalsIgnoreCase(name)) {
			f = fl.getNext();
			if (f != null)
				result++;
		}

		return result;
	}

	/**
	 * Clears the flag, evaluates child conditions first (skipping a child that is the condition
	 * itself), then sets the flag. Children's results do not feed into this condition's flag; only
	 * its own simple conditions or its own comparison do.
	 */
	private void testCondition(Condition cond, Table table, CobolVar buffer) {
		Condition c = cond.childsCond.getFirst();
		cond.conditionFlag = false;
		while (c != null && c != cond) {
			testCondition(c, table, buffer);
			c = cond.childsCond.getNext();
		}
		if (cond.simpleCond.getItemNum() > 0) {
			SimpleCondition s = cond.simpleCond.getFirst();
			while (s != null) {
				s.conditionFlag = evalCondition(s.field, s.op, s.value, table,
						buffer);
				s = cond.simpleCond.getNext();
			}
			// AND keeps true until the first false simple condition and stops there: flags true,
			// false, true give false. OR stops at the first true. Any other operator leaves the
			// flag false.
			if (cond.op.equalsIgnoreCase("AND")) {
				s = cond.simpleCond.getFirst();
				cond.conditionFlag = true;
				while (s != null && cond.conditionFlag) {
					cond.conditionFlag = s.conditionFlag;
					s = cond.simpleCond.getNext();
				}
			} else if (cond.op.equalsIgnoreCase("OR")) {
				s = cond.simpleCond.getFirst();
				cond.conditionFlag = false;
				while (s != null && !cond.conditionFlag) {
					cond.conditionFlag = s.conditionFlag;
					s = cond.simpleCond.getNext();
				}
			}
		} else
			cond.conditionFlag = evalCondition(cond.field, cond.op, cond.value,
					table, buffer);
		if (log != null) {
			log.info("      C$PARSEEFD op=" + op_code
					+ " testCondition " + cond.field + " ["
					+ cond.op + "][" + cond.value
					+ "] " + cond.conditionFlag);
		}
	}

	/**
	 * Compares the named field's bytes in the buffer with value as strings. It returns false when
	 * the field is unknown, the buffer is shorter than offset plus size, or the operator is not
	 * one of the six listed.
	 */
	private boolean evalCondition(String field, String op, String value,
			Table table, CobolVar buffer) {
		Field f = null;
		String cond_value;
		boolean result = false;

		f = getField(table, field);
		if (f != null) {
			String fieldValue = buffer.basicToString();
			if (fieldValue.length() >= f.xmloffset + f.xmlsize) {
				cond_value = fieldValue.substring(f.xmloffset, f.xmloffset
						+ f.xmlsize);
				// Wraps the slice in the same quotes as value, so slice AB matches the value 'AB'
				// in an EQ test.
				if (value.startsWith("'") && value.endsWith("'"))
					cond_value = "'" + cond_value + "'";
				else if (value.startsWith("\"") && value.endsWith("\""))
					cond_value = "\"" + cond_value + "\"";
				if (op.equalsIgnoreCase("EQ")) {
					result = cond_value.equals(value);
				} else if (op.equalsIgnoreCase("GT")) {
					if (cond_value.compareTo(value) > 0)
						result = true;
				} else if (op.equalsIgnoreCase("GE")) {
					if (cond_value.compareTo(value) >= 0)
						result = true;
				} else if (op.equalsIgnoreCase("LT")) {
					if (cond_value.compareTo(value) < 0)
						result = true;
				} else if (op.equalsIgnoreCase("LE")) {
					if (cond_value.compareTo(value) <= 0)
						result = true;
				} else if (op.equalsIgnoreCase("NE")) {
					result = !cond_value.equals(value);
				}
				if (log != null) {
					log.info("      C$PARSEEFD op=" + op_code
							+ " on " + f.xmlname + " ["
							+ cond_value + "][" + op + "]["
							+ value + "] " + result);
				}
			}
		}
		return result;

	}

	/**
	 * Linear, case-insensitive search by xmlname; returns null when no field matches.
	 */
	private Field getField(Table table, String fname) {
		Field f = table.getField().getFirst();
		while (f != null && !f.xmlname.equalsIgnoreCase(fname))
			f = table.getField().getNext();
		return f;
	}

}
