/*
 * Reads an EFD file description through XmlDocument and Table and returns its file, key, condition
 * and field details to a COBOL caller as fixed binary layouts. The op code in the first argument
 * selects the work. Parse builds a Table, registers it in HANDLE and returns that handle through
 * RESULT. The key, condition, field and test operations take the handle back as their second
 * argument and resolve it with getId. Each layout is a byte buffer overlaid by PicX and NumericVar
 * views; an operation first moves the caller's buffer into it, sets the fields it knows, then
 * moves it back. Parse must therefore run first, and testing conditions must run before condition
 * info can report evaluated flags.
 */
package com.veltera.lib;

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
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.RtsUtil;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolNum;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;
import com.veltera.types.PicX;

import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * C$PARSEEFD: reads an EFD description and returns the file, key, field and
 * condition information in the PARSEXFD-* structures; it can also evaluate the
 * EFD conditions against a record.
 * <p>
 * Operation codes: 0 parse, 1 key info, 2 condition info, 3 field info,
 * 4 test conditions, 9 release.
 * </p>
 */
public class C$PARSEEFD implements VelteraCall {
    // RETURN CODE
    static final int PARSEEFD_SUCCESS   = 1;
	/**
	 * RESULT holds this value after any failed operation; the bad-argument code below is only
	 * stored in the error fields and is never returned through RESULT.
	 */
	static final int PARSEEFD_ERROR     = 0;
	static final int PARSEEFD_BAD_ARGUMENT     = -1;
	
	//operator
	static final int PARSEEFD_PARSE               = 0;
	/**
	 * The first argument's integer value is matched against these codes in call; any other value
	 * sets RESULT to the error code.
	 */
	static final int PARSEEFD_GET_KEY_INFO        = 1;
	static final int PARSEEFD_GET_COND_INFO       = 2;
	static final int PARSEEFD_GET_FIELD_INFO      = 3;
	static final int PARSEEFD_TEST_CONDITIONS     = 4;
	static final int PARSEEFD_RELEASE             = 9;
	
	//flags
	static final int  PARSEEFD_FLAG_INCLUDE_COMMENTS         = 1;
	/**
	 * The flags are bit values, but only parse reads a flag word (its fourth argument), and it
	 * hands the whole word to XmlDocument, so no bit is tested in this class.
	 */
	static final int  PARSEEFD_FLAG_INCLUDE_999              = 2;
	static final int  PARSEEFD_FLAG_EXCLUDE_ARRAY            = 4;
	static final int  PARSEEFD_FLAG_DEEP_FIRST               = 8;
	
	
	
	// Data Types on EFD standard
	static final int EFD_NumEdited = 0;
	/**
	 * Field info writes these codes to PARSEXFD-FIELD-TYPE through the dataType lookup, keyed by
	 * the field's type name.
	 */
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
	 * Maps the type name held in Field.xmltype to its Integer code; field info unboxes the result,
	 * so a name missing from this map throws there, and call turns that into the error result.
	 */
	protected static Hashtable dataType = new Hashtable(); 
    protected static Hashtable errDesc;
	protected static Hashtable stand;
	
    /**
     * Sentinel that last_error keeps until an operation stores a failure code.
     */
    static final int errorNotSetted = 99999;
    
	/**
	 * May be null, so every log call is guarded.
	 */
	static final Logger log = LoggerFactory.get(LoggerFactory.TR_IO);

	static {
		// EFD data type names mapped to their type codes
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
		
	        // error Hashtable 
	        errDesc = new Hashtable();
	        errDesc.put(new Integer(PARSEEFD_SUCCESS), "No errors");
		
		stand = new Hashtable();
	}
	/**
	 * Kept from the current call so the condition logging in testCondition and evalCondition can
	 * report it.
	 */
	private int op_code;
	private int last_error=errorNotSetted;
	private int last_error_to_return=PARSEEFD_SUCCESS;
	/**
	 * Flag word from parse's fourth argument, passed to XmlDocument when the description is read.
	 */
	private int flagsVal=0;
	/**
	 * Eight-byte binary return value with 18 digits; the same object is returned by every call,
	 * reset to success at the start of each one.
	 */
	byte[] RESULT_BYTES=Factory.getMem(8);
	NumericVar RESULT=Factory.getVarBinary(RESULT_BYTES, 0, 8, false, null, null, null, "RETURN-CODE" , 
			false, 18, 0, true, false, false);
	private DocumentBuilderFactory factory = RtsUtil.newDocumentBuilderFactory();
    private DocumentBuilder builder = null;
    private Document doc = null;
    private Hashtable procs = new Hashtable();
    private Hashtable encoding = new Hashtable();
    private Vector procInstr = null;
    /**
     * Parse registers the Table here with setId and moves this variable into RESULT, so the
     * caller's return value is the handle that later operations expect as their second argument.
     */
    private ObjectVar HANDLE = Factory.getVarObject( new byte[4], 0,4, false, null, null, null, 
    		"HANDLE", false, 0, 0, false, false, false );
    /**
     * Second argument of the current key, condition, field or test call, resolved to the Table by
     * getId.
     */
    private CobolVar HANDLE_VAR=null;
    public C$PARSEEFD() {
        //init reused PARSEXFD_OTHER_CONDITIONS fields
        PARSEXFD_OTHER_CONDITIONS.setAsRedefines();
        // Java runs all field initializers before this body, so the parent views used here already
        // exist even though they are declared further down. The OTHER views cover bytes 2-3 and
        // 4-33 of the condition buffer, the same bytes as COMP-FIELDNUM and COMP-FIELDNAME.
        PARSEXFD_OTHER_FIELDNUM = Factory.getVarCompN(PARSEXFD_CONDITION_DESCRIPTION, 2, 2, false, null, null, null, "PARSEXFD-OTHER-FIELDNUM", false, 5, 0, false, false, false);
        PARSEXFD_OTHER_FIELDNAME = Factory.getVarAlphanum(PARSEXFD_CONDITION_DESCRIPTION, 4, 30, false, null, null, null, "PARSEXFD-OTHER-FIELDNAME", false, false);
        
        //init reused PARSEXFD_AND_OR_CONDITIONS fields
        PARSEXFD_AND_OR_CONDITIONS = Factory.getVarAlphanum(PARSEXFD_COMPARISON_CONDITIONS, 2, 4, false, null, null, null, "PARSEXFD-AND-OR-CONDITIONS", false, false);
        PARSEXFD_AND_OR_CONDITIONS.setAsRedefines();
        // CONDITION-1 and CONDITION-2 occupy bytes 2-3 and 4-5 of the condition buffer,
        // overlapping COMP-FIELDNUM and the start of COMP-FIELDNAME, so whichever is written last
        // wins.
        PARSEXFD_CONDITION_1 = Factory.getVarCompN(PARSEXFD_CONDITION_DESCRIPTION, 2, 2, false, null, null, null, "PARSEXFD-CONDITION-1", false, 5, 0, false, false, false);
        PARSEXFD_CONDITION_2 = Factory.getVarCompN(PARSEXFD_CONDITION_DESCRIPTION, 4, 2, false, null, null, null, "PARSEXFD-CONDITION-2", false, 5, 0, false, false, false);
        // Bytes 84-113 of the condition buffer, which ends the 114-byte layout exactly.
        PARSEXFD_CONDITION_TABLENAME = Factory.getVarAlphanum(PARSEXFD_CONDITION_DESCRIPTION, 84, 30, false, null, null, null, "PARSEXFD-CONDITION-TABLENAME", false, false);

    }

	private Node node = null;
    private Comment comm = null;
    
    private byte[]	PARSEXFD_SEG_IDX_BYTES=Factory.getMem(4);
    private NumericVar	PARSEXFD_SEG_IDX		=Factory.getVarInt( PARSEXFD_SEG_IDX_BYTES, 0, 4, false, null, null, null, 
    		"PARSEXFD-SEG-IDX", false, 9, 0, false, false, false );
    private byte[]	PARSEXFD_KEY_FIELD_IDX_BYTES=Factory.getMem(4);
    private NumericVar	PARSEXFD_KEY_FIELD_IDX		=Factory.getVarInt( PARSEXFD_KEY_FIELD_IDX_BYTES, 0, 4, false, null, null, null, 
    		"PARSEXFD-KEY-FIELD-IDX", false, 9, 0, false, false, false );
    /**
     * The 185 bytes are header 62 + record 9 + conditions 2 + fields 4 + extra information 108.
     * Parse sets none of the trigger or compile fields, so those bytes keep what the caller passed
     * in.
     */
    private byte[] PARSEXFD_DESCRIPTION_BYTES=Factory.getMem(185);
    private  PicX	PARSEXFD_DESCRIPTION					=Factory.getVarAlphanum( PARSEXFD_DESCRIPTION_BYTES, 0, 185, false, null, null, null, 
    		"PARSEXFD-DESCRIPTION", false, false );
    private  PicX	PARSEXFD_HEADER_LINE	=Factory.getVarAlphanum(PARSEXFD_DESCRIPTION, 0, 62,false, null, null, null, 
    		"PARSEXFD-HEADER-LINE", false, false);
    /**
     * Parse always writes 1 here.
     */
    private NumericVar PARSEXFD_VERSION = Factory.getVarCompN(PARSEXFD_HEADER_LINE, 0, 1, false, null, null, null, "PARSEXFD-VERSION", false, 3, 0, false, false, false);
    private  PicX	PARSEXFD_SELECT_NAME	=Factory.getVarAlphanum(PARSEXFD_HEADER_LINE, 1, 30,false, null, null, null, 
    		"PARSEXFD-SELECT-NAME", false, false);
    private  PicX	PARSEXFD_FILENAME	=Factory.getVarAlphanum(PARSEXFD_HEADER_LINE, 31, 30,false, null, null, null, 
    		"PARSEXFD-FILENAME", false, false);
    /**
     * Parse writes 12 for indexed files, 8 for relative files and 4 for anything else.
     */
    private NumericVar PARSEXFD_FILETYPE = Factory.getVarCompN(PARSEXFD_HEADER_LINE, 61, 1, false, null, null, null, "PARSEXFD-FILETYPE", false, 3, 0, false, false, false);
    private  PicX	PARSEXFD_RECORD_LINE	=Factory.getVarAlphanum(PARSEXFD_DESCRIPTION, 62, 9,false, null, null, null, 
    		"PARSEXFD-RECORD-LINE", false, false);
    private NumericVar PARSEXFD_MAX_REC_SIZE = Factory.getVarCompN(PARSEXFD_RECORD_LINE, 62, 4, false, null, null, null, "PARSEXFD-MAX-REC-SIZE", false, 10, 0, false, false, false);
    private NumericVar PARSEXFD_MIN_REC_SIZE = Factory.getVarCompN(PARSEXFD_RECORD_LINE, 66, 4, false, null, null, null, "PARSEXFD-MIN-REC-SIZE", false, 10, 0, false, false, false);
    private NumericVar PARSEXFD_NUM_KEYS = Factory.getVarCompN(PARSEXFD_RECORD_LINE, 70, 1, false, null, null, null, "PARSEXFD-NUM-KEYS", false, 3, 0, false, false, false);    
    private  PicX	PARSEXFD_CONDITION_LINE	=Factory.getVarAlphanum(PARSEXFD_DESCRIPTION, 71, 2,false, null, null, null, 
    		"PARSEXFD-CONDITION-LINE", false, false);
    private NumericVar PARSEXFD_NUMBER_CONDITIONS = Factory.getVarCompN(PARSEXFD_CONDITION_LINE, 71, 2, false, null, null, null, "PARSEXFD-NUMBER-CONDITIONS", false, 5, 0, false, false, false);    
    private  PicX	PARSEXFD_FIELDS_LINE	=Factory.getVarAlphanum(PARSEXFD_DESCRIPTION, 73, 4,false, null, null, null, 
    		"PARSEXFD-FIELDS-LINE", false, false);
    private NumericVar PARSEXFD_NUMBER_FIELDS = Factory.getVarCompN(PARSEXFD_FIELDS_LINE, 73, 4, false, null, null, null, "PARSEXFD-NUMBER-FIELDS", false, 10, 0, false, false, false);
    private  PicX	PARSEXFD_V6_INFORMATION	=Factory.getVarAlphanum(PARSEXFD_DESCRIPTION, 77,108,false, null, null, null, 
    		"PARSEXFD-V6-INFORMATION", false, false);
    private PicX PARSEXFD_COBOL_TRIGGER	=Factory.getVarAlphanum(PARSEXFD_V6_INFORMATION,77,100,false, null, null, null, 
    		"PARSEXFD-COBOL-TRIGGER",false, false);
    private  PicX	PARSEXFD_COMPILE_LINE	=Factory.getVarAlphanum(PARSEXFD_V6_INFORMATION,177,8,false, null, null, null, 
    		"PARSEXFD-COMPILE-LINE", false, false);
    private NumericVar PARSEXFD_SIGN_FLAG = Factory.getVarCompN(PARSEXFD_COMPILE_LINE, 177, 2, false, null, null, null, "PARSEXFD-SIGN-FLAG", false, 5, 0, false, false, false);    
    private NumericVar PARSEXFD_MAX_DIGITS = Factory.getVarCompN(PARSEXFD_COMPILE_LINE, 179, 2, false, null, null, null, "PARSEXFD-MAX-DIGITS", false, 5, 0, false, false, false);    
    private  PicX	PARSEXFD_PGM_PERIOD	=Factory.getVarAlphanum(PARSEXFD_COMPILE_LINE,181,1,false, null, null, null, 
    		"PARSEXFD-PGM-PERIOD", false, false);
    private  PicX	PARSEXFD_PGM_COMMA	=Factory.getVarAlphanum(PARSEXFD_COMPILE_LINE,182,1,false, null, null, null, 
    		"PARSEXFD-PGM-COMMA" , false, false);
    private NumericVar PARSEXFD_ENCODING = Factory.getVarCompN(PARSEXFD_COMPILE_LINE, 183, 2, false, null, null, null, "PARSEXFD-ENCODING", false, 5, 0, false, false, false);    

    /**
     * 115 bytes: segment count and duplicate flag (2), 16 segments of 5 bytes (80, ending at 82),
     * key field count (1 at 82), and 16 two-byte field numbers (32 from 83), so 83 + 32 = 115.
     */
    private byte[] PARSEXFD_KEY_DESCRIPTION_BYTES=Factory.getMem(115);

    private  PicX	PARSEXFD_KEY_DESCRIPTION	=Factory.getVarAlphanum( PARSEXFD_KEY_DESCRIPTION_BYTES, 0, 115, false, null, null, null, 
    		"PARSEXFD-KEY-DESCRIPTION", false, false );

    private NumericVar PARSEXFD_NUMBER_SEGMENTS = Factory.getVarCompN(PARSEXFD_KEY_DESCRIPTION, 0, 1, false, null, null, null, "PARSEXFD-NUMBER-SEGMENTS", false, 3, 0, false, false, false);    
    private NumericVar PARSEXFD_DUP_FLAG = Factory.getVarCompN(PARSEXFD_KEY_DESCRIPTION, 1, 1, false, null, null, null, "PARSEXFD-DUP-FLAG", false, 3, 0, false, false, false);
    /**
     * Table of 16 entries of 5 bytes, each a 1-byte length followed by a 4-byte offset; key info
     * addresses entry n with atNC(n), counting from 1.
     */
    private  PicX	PARSEXFD_SEGMENT_DESCRIPTION	=Factory.getVarAlphanum(PARSEXFD_KEY_DESCRIPTION,2,5,false,null, new int[]{5}, new int[]{16}, 
    		"PARSEXFD-SEGMENT-DESCRIPTION", false,false);
    private NumericVar PARSEXFD_SEGMENT_LENGTH = Factory.getVarCompN(PARSEXFD_KEY_DESCRIPTION, 2, 1,false, null, new int[]{5}, new int[]{16}, "PARSEXFD-SEGMENT-LENGTH", false, 3, 0, false, false, false);
    private NumericVar PARSEXFD_SEGMENT_OFFSET = Factory.getVarCompN(PARSEXFD_KEY_DESCRIPTION, 3, 4,false, null, new int[]{5}, new int[]{16}, "PARSEXFD-SEGMENT-OFFSET", false, 10, 0, false, false, false);
    private NumericVar PARSEXFD_NUMBER_KEY_FIELDS = Factory.getVarCompN(PARSEXFD_KEY_DESCRIPTION, 82, 1, false, null, null, null, "PARSEXFD-NUMBER-KEY-FIELDS", false, 3, 0, false, false, false);    
    /**
     * Table of 16 two-byte field numbers for the fields that make up the key, also addressed from
     * 1.
     */
    private  PicX	PARSEXFD_KEY_FIELDS	=Factory.getVarAlphanum(PARSEXFD_KEY_DESCRIPTION,83,2,false,null,new int[]{2},new int[]{16}, 
    		"PARSEXFD-KEY-FIELDS", false, false);
    private NumericVar PARSEXFD_KEY_FIELD_NUM = Factory.getVarCompN(PARSEXFD_KEY_DESCRIPTION, 83, 2,false, null,new int[]{2},new int[]{16}, "PARSEXFD-KEY-FIELD-NUM", false, 5, 0, false, false, false);




    /**
     * 208 bytes: sizes and codes up to 16, level at 16, name 17-46, format 47-76, occurs depth 77,
     * 16 occurs entries of 4 bytes from 78 to 141, four Y/N flags 142-145, database type 146-177
     * and type name 178-207.
     */
    private byte[] PARSEXFD_FIELD_DESCRIPTION_BYTES=Factory.getMem(208);
    private  PicX	PARSEXFD_FIELD_DESCRIPTION	=Factory.getVarAlphanum( PARSEXFD_FIELD_DESCRIPTION_BYTES, 0, 208, false, null, null, null, 
    		"PARSEXFD-FIELD-DESCRIPTION", false, false);
    
    
    private NumericVar PARSEXFD_FIELD_OFFSET = Factory.getVarCompN(PARSEXFD_FIELD_DESCRIPTION, 0, 4, false, null, null, null, "PARSEXFD-FIELD-OFFSET", false, 10, 0, false, false, false);    
    private NumericVar PARSEXFD_FIELD_LENGTH = Factory.getVarCompN(PARSEXFD_FIELD_DESCRIPTION, 4, 4, false, null, null, null, "PARSEXFD-FIELD-LENGTH", false, 10, 0, false, false, false);    
    private  NumericVar PARSEXFD_FIELD_TYPE	=Factory.getVarCompN(PARSEXFD_FIELD_DESCRIPTION,8,1,false, null, null, null, 
    "PARSEXFD-FIELD-TYPE", false, 3, 0, false, false, false);
    private  NumericVar PARSEXFD_FIELD_DIGITS	=Factory.getVarCompN(PARSEXFD_FIELD_DESCRIPTION,9,1,false, null, null, null, 
    "PARSEXFD-FIELD-DIGITS", false, 3, 0, false, false, false);
    private  NumericVar PARSEXFD_FIELD_SCALE	=Factory.getVarCompN(PARSEXFD_FIELD_DESCRIPTION,10,2,false, null, null, null, 
    "PARSEXFD-FIELD-SCALE", false, 0, 0, true, false, false);
    private  NumericVar PARSEXFD_FIELD_USER_TYPE	=Factory.getVarCompN(PARSEXFD_FIELD_DESCRIPTION,12,2,false, null, null, null, 
    "PARSEXFD-FIELD-USER-TYPE", false, 5, 0, false, false, false);
    private  NumericVar PARSEXFD_FIELD_CONDITION	=Factory.getVarCompN(PARSEXFD_FIELD_DESCRIPTION,14,2,false, null, null, null, 
    "PARSEXFD-FIELD-CONDITION", false, 5, 0, false, false, false);
    private  NumericVar PARSEXFD_FIELD_LEVEL	=Factory.getVarCompN(PARSEXFD_FIELD_DESCRIPTION,16,1,false, null, null, null, 
    "PARSEXFD-FIELD-LEVEL", false, 3, 0, false, false, false);
    private  PicX	PARSEXFD_FIELD_NAME	=Factory.getVarAlphanum(PARSEXFD_FIELD_DESCRIPTION,17,30,false, null, null, null, 
    "PARSEXFD-FIELD-NAME", false, false);
    private  PicX	PARSEXFD_FIELD_FORMAT	=Factory.getVarAlphanum(PARSEXFD_FIELD_DESCRIPTION,47,30,false, null, null, null, 
    "PARSEXFD-FIELD-FORMAT", false, false);
    private  NumericVar PARSEXFD_FIELD_OCCURS_DEPTH	=Factory.getVarCompN(PARSEXFD_FIELD_DESCRIPTION,77,1,false, null, null, null, 
    "PARSEXFD-FIELD-OCCURS-DEPTH", false, 3, 0, false, false, false);
    /**
     * Each of the 16 entries holds a 2-byte maximum index and a 2-byte current index for one
     * occurs level, outermost level first.
     */
    private  PicX	PARSEXFD_FIELD_OCCURS_TABLE	=Factory.getVarAlphanum(PARSEXFD_FIELD_DESCRIPTION,78,4,false,null,new int[]{4},new int[]{16}, 
    "PARSEXFD-FIELD-OCCURS-TABLE", false, false );
    private  NumericVar PARSEXFD_FIELD_OCC_MAX_IDX	=Factory.getVarCompN(PARSEXFD_FIELD_DESCRIPTION,78,2,false,null,new int[]{4},new int[]{16}, 
    "PARSEXFD-FIELD-OCC-MAX-IDX", false, 5, 0, false, false, false);
    private  NumericVar PARSEXFD_FIELD_OCC_THIS_IDX	=Factory.getVarCompN(PARSEXFD_FIELD_DESCRIPTION,80,2,false,null,new int[]{4},new int[]{16}, 
    "PARSEXFD-FIELD-OCC-THIS-IDX", false, 5, 0, false, false, false);
    
    private  PicX	PARSEXFD_FIELD_IN_KEY_FLAG	=Factory.getVarAlphanum(PARSEXFD_FIELD_DESCRIPTION,142,1,false, null, null, null,
    "PARSEXFD-FIELD-IN-KEY-FLAG", false, false );
    private  PicX	PARSEXFD_FIELD_SECONDARY_FLAG	=Factory.getVarAlphanum(PARSEXFD_FIELD_DESCRIPTION,143,1,false, null, null, null, 
    "PARSEXFD-FIELD-SECONDARY-FLAG", false, false);
    private  PicX	PARSEXFD_FIELD_HIDDEN_FLAG	=Factory.getVarAlphanum(PARSEXFD_FIELD_DESCRIPTION,144,1,false, null, null, null, 
    "PARSEXFD-FIELD-HIDDEN-FLAG", false, false);
    private  PicX	PARSEXFD_FIELD_READ_ONLY_FLAG	=Factory.getVarAlphanum(PARSEXFD_FIELD_DESCRIPTION,145,1,false, null, null, null, 
    "PARSEXFD-FIELD-READ-ONLY-FLAG", false, false);
    private  PicX	PARSEXFD_FIELD_DBTYPE	=Factory.getVarAlphanum(PARSEXFD_FIELD_DESCRIPTION,146,32,false, null, null, null, 
    "PARSEXFD-FIELD-DBTYPE" , false, false);
    private  PicX PARSEXFD_BUF_FIELD_TYPE=Factory.getVarAlphanum(PARSEXFD_FIELD_DESCRIPTION,178,30,false, null, null, null,
    "PARSEXFD-BUF-FIELD-TYPE", false, false);
    /**
     * 114 bytes: type at 0, Y/N flag at 1, comparison area 2-83 (field number 2-3, name 4-33,
     * value 34-83), table name 84-113.
     */
    private byte[] PARSEXFD_CONDITION_DESCRIPTION_BYTES=Factory.getMem(114);
    private  PicX	PARSEXFD_CONDITION_DESCRIPTION	=Factory.getVarAlphanum( PARSEXFD_CONDITION_DESCRIPTION_BYTES, 0, 114, false, null, null, null, 
    		"PARSEXFD-CONDITION-DESCRIPTION", false, false );
    
    private NumericVar PARSEXFD_CONDITION_TYPE = Factory.getVarCompN(PARSEXFD_CONDITION_DESCRIPTION, 0, 1, false, null, null, null, "PARSEXFD-CONDITION-TYPE", false, 3, 0, false, false, false);    
    private PicX PARSEXFD_CONDITION_FLAG = Factory.getVarAlphanum(PARSEXFD_CONDITION_DESCRIPTION, 1, 1, false, null, null, null, "PARSEXFD-CONDITION-FLAG", false, false);
    private PicX PARSEXFD_COMPARISON_CONDITIONS = Factory.getVarAlphanum(PARSEXFD_CONDITION_DESCRIPTION, 2, 82, false, null, null, null, "PARSEXFD-COMPARISON-CONDITIONS", false, false);
    private NumericVar PARSEXFD_COMP_FIELDNUM = Factory.getVarCompN(PARSEXFD_CONDITION_DESCRIPTION, 2, 2, false, null, null, null, "PARSEXFD-COMP-FIELDNUM", false, 5, 0, false, false, false);
    private PicX PARSEXFD_COMP_FIELDNAME = Factory.getVarAlphanum(PARSEXFD_CONDITION_DESCRIPTION, 4, 30, false, null, null, null, "PARSEXFD-COMP-FIELDNAME", false, false);
    private PicX PARSEXFD_COMP_FIELD_VAL = Factory.getVarAlphanum(PARSEXFD_CONDITION_DESCRIPTION, 34, 50, false, null, null, null, "PARSEXFD-COMP-FIELD-VAL", false, false);
    private PicX PARSEXFD_OTHER_CONDITIONS = Factory.getVarAlphanum(PARSEXFD_COMPARISON_CONDITIONS, 2, 32, false, null, null, null, "PARSEXFD-OTHER-CONDITIONS", false, false);
    private NumericVar PARSEXFD_OTHER_FIELDNUM ;
    private PicX PARSEXFD_OTHER_FIELDNAME ;
    private PicX PARSEXFD_AND_OR_CONDITIONS;
    private NumericVar PARSEXFD_CONDITION_1;
    private NumericVar PARSEXFD_CONDITION_2;
    private PicX PARSEXFD_CONDITION_TABLENAME ;

    /**
     * Casts each element to CobolVar before delegating; an element of another type throws here,
     * outside the exception handling in the other overload. A null array becomes an empty one and
     * so reaches the bad-argument branch.
     */
    @Override
	public Object call(Object[] _parm) {
        CobolVar[] calVar=null;
        if ( _parm != null ) {
            calVar = new CobolVar[_parm.length];
            for ( int i = 0; i < _parm.length; ++i )
                calVar[i] = (CobolVar) _parm[i];
        } else
            calVar = new CobolVar[0];
        return call( calVar );
    }
    
	/**
	 * RESULT is set to success first, so each operation only has to overwrite it on failure, or
	 * with the handle in parse.
	 */
	public Object call(CobolVar[] _parm) {
		RESULT.set(CobolNum.noo(PARSEEFD_SUCCESS, 0), false, false);
		if (_parm.length<1) {
			last_error=PARSEEFD_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(PARSEEFD_ERROR, 0), false, false);		
			
		} else
		if (_parm != null && _parm.length > 0 && _parm[0] instanceof NumericVar) {
			op_code = ((NumericVar) _parm[0]).integer();
			if (log!=null)
				log.info("C$PARSEEFD op=" + op_code + " parameters number=" + _parm.length +
					"]");

			// Any exception from an operation, such as an index out of range or a missing
			// condition, is logged and turns RESULT into the error code without changing
			// last_error.
			try {
				switch (op_code) {
				case PARSEEFD_PARSE:
					if (log!=null)	
						log.info("C$PARSEEFD in switch " + PARSEEFD_PARSE + "[" + 
								(_parm != null ? String.valueOf(_parm.length) : "0") + "]");
					parseefd_PARSE( _parm );
					break;
				case PARSEEFD_GET_KEY_INFO:
					parseefd_GET_KEY_INFO( _parm );
					break;
				case PARSEEFD_GET_COND_INFO:
					parseefd_GET_COND_INFO( _parm );
					break;
					
				case PARSEEFD_GET_FIELD_INFO:
					parseefd_GET_FIELD_INFO( _parm );
					break;
					
				case PARSEEFD_TEST_CONDITIONS:
					parseefd_TEST_CONDITIONS( _parm );
					break;
					
				case PARSEEFD_RELEASE:
					parseefd_RELEASE( _parm );
					break;
					
				default:
					RESULT.set(CobolNum.noo(PARSEEFD_ERROR, 0), false, false);		
					last_error =PARSEEFD_ERROR;		
					break;
				}
			} catch (Exception _ex) {
				if (log!=null)	{
					log.info("C$PARSEEFD exception occurs _ex[" + _ex.getMessage() + "]");
				log.info("C$PARSEEFD exception trace[" + _ex.getStackTrace() + "] last_error = " + last_error);
			}
			RESULT.set(CobolNum.noo(PARSEEFD_ERROR, 0), false, false);		
			}
		}
		if (log!=null)	{
			log.info("C$PARSEEFD returning main[" + RESULT + "]");
		}
        return RESULT;
	}
    /**
     * Expects five arguments: op code, file name, an argument this method does not read, the flag
     * word and the description buffer.
     */
    public void parseefd_PARSE(CobolVar[] _argList) throws Exception {
    	if (log!=null)	
    		log.info("C$PARSEEFD in parse[" + _argList[1].toString().trim() + "]");
    	if (_argList.length!=5) {
    		last_error=PARSEEFD_BAD_ARGUMENT;
    		RESULT.set(CobolNum.noo(PARSEEFD_ERROR, 0), false, false);		
    		return;
    	}
    	// The trimmed second argument is the description to read; the table built from it supplies
    	// every value written below.
    	EdbiIs edbi = new EdbiIs();
    	flagsVal=_argList[3].toint();
    	XmlDocument xml = new XmlDocument(edbi, _argList[1].toString().trim(),
                "", true, flagsVal );
    	if (xml != null) {
        Table table = new Table(edbi, xml);
        if (table != null) {
        	// Moving the caller's buffer in first preserves the bytes this method leaves
        	// untouched.
        	_argList[4].moveTo(PARSEXFD_DESCRIPTION);
	    	// From here on, RESULT carries the table handle instead of the success code, and the
	    	// caller must keep it for every later operation.
	    	HANDLE.setId(table);
			HANDLE.moveTo(RESULT);
			PARSEXFD_VERSION.set(1);
			PARSEXFD_SELECT_NAME.set(table.getCobName());
			PARSEXFD_FILENAME.set(table.getTabName());
			if(table.isIndexed())
				PARSEXFD_FILETYPE.set(12);
			else
				if(table.isRelative())
				PARSEXFD_FILETYPE.set(8);
				else
				PARSEXFD_FILETYPE.set(4);
			PARSEXFD_MAX_REC_SIZE.set(table.getMaxRecLen());
			PARSEXFD_MIN_REC_SIZE.set(table.getMinRecLen());
			// These three counts give the caller the range of numbers it can pass to key,
			// condition and field info.
			PARSEXFD_NUM_KEYS.set(table.getIndex().getItemNum());
			PARSEXFD_NUMBER_CONDITIONS.set(table.numConditions);
			PARSEXFD_NUMBER_FIELDS.set(table.getField().getItemNum());
			// Only this final move delivers the header to the caller; without it the fifth
			// argument would keep its old bytes.
			PARSEXFD_DESCRIPTION.moveTo(_argList[4]);
			
        }else
        	RESULT.set(CobolNum.noo(PARSEEFD_ERROR, 0), false, false);		
    	}else
        RESULT.set(CobolNum.noo(PARSEEFD_ERROR, 0), false, false);		
    	
    }
    
	/**
	 * Expects four arguments: op code, handle, key number and key buffer. A handle that does not
	 * resolve to a Table gives the error result.
	 */
	public void parseefd_GET_KEY_INFO(CobolVar[] _argList) throws Exception {
    	if (_argList.length!=4) {
    		last_error=PARSEEFD_BAD_ARGUMENT;
    		RESULT.set(CobolNum.noo(PARSEEFD_ERROR, 0), false, false);		
    		return;
    	}
		HANDLE_VAR=_argList[1];
		if (getId(HANDLE_VAR) instanceof Table) {
			_argList[3].moveTo(PARSEXFD_KEY_DESCRIPTION);
			Table table= (Table)getId(HANDLE_VAR);
			// The key number is passed straight to getAt on the table's index list.
			Index idx = table.getIndex().getAt(_argList[2].toint());
			if (idx.idxdups)
				PARSEXFD_DUP_FLAG.set(1);
			else
				PARSEXFD_DUP_FLAG.set(0);
			
			PARSEXFD_NUMBER_SEGMENTS.set(idx.segments.getItemNum());
			// Entries are numbered from 1 in the COBOL table, hence i+1.
			for (int i = 0; i < idx.segments.getItemNum(); i++) {
				PARSEXFD_SEGMENT_LENGTH.atNC(i+1).set(idx.segments.getAt(i).size);
				PARSEXFD_SEGMENT_OFFSET.atNC(i+1).set(idx.segments.getAt(i).offset);
			}
		
			PARSEXFD_NUMBER_KEY_FIELDS.set(idx.idxfields.getItemNum());
			for (int i = 0; i < idx.idxfields.getItemNum(); i++) {
				// Each key field is reported as table.getFieldNum for that field minus one.
				PARSEXFD_KEY_FIELD_NUM.atNC( i+1).set(table.getFieldNum(idx.idxfields.getAt(i))-1);
			}
			
			PARSEXFD_KEY_DESCRIPTION.moveTo(_argList[3]);
		} else {
			last_error=PARSEEFD_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(PARSEEFD_ERROR, 0), false, false);		
		}
	}
	/**
	 * Expects four arguments: op code, handle, condition number and condition buffer.
	 */
	public void parseefd_GET_COND_INFO(CobolVar[] _argList) throws Exception {
		if (_argList.length!=4) {
    		last_error=PARSEEFD_BAD_ARGUMENT;
    		RESULT.set(CobolNum.noo(PARSEEFD_ERROR, 0), false, false);		
    		return;
    	}
		HANDLE_VAR=_argList[1];
		if (getId(HANDLE_VAR) instanceof Table) {
				_argList[3].moveTo(PARSEXFD_CONDITION_DESCRIPTION);
				Table table= (Table)getId(HANDLE_VAR);
				Condition cond=null;
				int condIdx=_argList[2].toint();
				// Condition.number counts from 1, so the caller's number is raised by one.
				// Composite conditions take the low numbers and simple leaf conditions follow
				// them; for example, with 5 conditions of which 3 are simple, a caller value of 1
				// becomes 2 and takes the composite branch, while 2 becomes 3 and searches the
				// leaves.
				condIdx++;
				if (condIdx <= table.numConditions - table.numSimplConditions) {
					int idx=0;
					Condition cond2 = null;
					cond2 = null;
					cond = table.getCondition().getFirst();
					// Walks the top-level conditions and, for each one, its direct children. A
					// matching child becomes cond, which ends the loop. If nothing matches, cond
					// ends as null and the next line throws, which call turns into the error
					// result.
					while (cond != null && cond.number != condIdx) {
						cond2 = null;
						if (cond.childsCond.getItemNum() > 0) {
							cond2 = cond.childsCond.getFirst();	
							while (cond2 != null && cond2.number != condIdx) 
								cond2 = cond.childsCond.getNext();	
						}
						if(cond2==null)
							cond = table.getCondition().getNext();
						else
							cond = cond2;
					}
					setConditionType(cond.op);
					// The flag reflects the last evaluation by the test operation; it stays N
					// until conditions have been tested.
					if(cond.conditionFlag)
						PARSEXFD_CONDITION_FLAG.set("Y");
					else
						PARSEXFD_CONDITION_FLAG.set("N");
					
					PARSEXFD_COMP_FIELDNUM.set(getFieldNum(table, cond.field));
					PARSEXFD_COMP_FIELDNAME.set(cond.field);
					PARSEXFD_COMP_FIELD_VAL.set(cond.value);
					// For AND and OR, the numbers of the first two simple conditions are converted
					// back to the caller's numbering by subtracting one. They are written after
					// the field number and name because they overwrite bytes 2-5.
					if(cond.op.equalsIgnoreCase("AND") || cond.op.equalsIgnoreCase("OR")) {
						PARSEXFD_CONDITION_1.set(cond.simpleCond.getFirst().number-1);
						PARSEXFD_CONDITION_2.set(cond.simpleCond.getNext().number-1);
					}
				}
				else{ 
					SimpleCondition scond=null;
					cond = table.getCondition().getFirst();
					Condition cond2 = null; //child
					scond=null;
					// Searches the simple conditions of each top-level condition, then those of
					// each of its direct children, and stops at the first match. cond stays on the
					// top-level condition, so the table name below comes from that parent even
					// when the leaf belongs to a child.
					while (cond != null && scond == null) {
						scond = cond.simpleCond.getFirst();
						while (scond != null && scond.number != condIdx) {
							scond = cond.simpleCond.getNext();
						}
						cond2 = null;
						if (scond == null)
							 cond2 = cond.childsCond.getFirst();
						while (cond2 != null && scond == null) {
							scond = cond2.simpleCond.getFirst();
							while (scond != null && scond.number != condIdx) 
								scond = cond2.simpleCond.getNext();
							if(scond==null)
								cond2 = cond.childsCond.getNext();
						}
						if(scond==null)
							cond = table.getCondition().getNext();
					}
					if (scond != null) {
						setConditionType(scond.op);
						// Leaf conditions always report N here, whatever their stored
						// conditionFlag holds.
						PARSEXFD_CONDITION_FLAG.set("N");
						PARSEXFD_COMP_FIELDNUM.set(getFieldNum(table, scond.field));
						PARSEXFD_COMP_FIELDNAME.set(scond.field);
						PARSEXFD_COMP_FIELD_VAL.set(scond.value);
					}
					else {
						last_error=PARSEEFD_BAD_ARGUMENT; //condition not found
			    		RESULT.set(CobolNum.noo(PARSEEFD_ERROR, 0), false, false);		
			    		return;
					}
				}
				PARSEXFD_CONDITION_TABLENAME.set(cond.tabname);
				PARSEXFD_CONDITION_DESCRIPTION.moveTo(_argList[3]);
		} else {
			last_error=PARSEEFD_BAD_ARGUMENT;
    		RESULT.set(CobolNum.noo(PARSEEFD_ERROR, 0), false, false);		
		}
	}
	/**
	 * Expects four arguments: op code, handle, field number passed to getAt, and field buffer.
	 */
	public void parseefd_GET_FIELD_INFO(CobolVar[] _argList) throws Exception {
		if (_argList.length!=4) {
    		last_error=PARSEEFD_BAD_ARGUMENT;
    		RESULT.set(CobolNum.noo(PARSEEFD_ERROR, 0), false, false);		
    		return;
    	}
		HANDLE_VAR=_argList[1];
		if (getId(HANDLE_VAR) instanceof Table) {
			_argList[3].moveTo(PARSEXFD_FIELD_DESCRIPTION);
			Table table = (Table)getId(HANDLE_VAR);
			Field f = table.getField().getAt(_argList[2].toint());
			PARSEXFD_FIELD_OFFSET.set(f.xmloffset);
			PARSEXFD_FIELD_LENGTH.set(f.xmlsize);
			PARSEXFD_FIELD_TYPE.set(((Integer)dataType.get(f.xmltype)).intValue());
			if(f.xmltype.equalsIgnoreCase("Alphanum"))
				PARSEXFD_FIELD_DIGITS.set(0);
			else
				PARSEXFD_FIELD_DIGITS.set(f.xmldigits+f.xmlscale);
			PARSEXFD_FIELD_SCALE.set(f.xmlscale); 
			if (f.getFldType() == 4)
				PARSEXFD_FIELD_USER_TYPE.set(1);
			else
				PARSEXFD_FIELD_USER_TYPE.set(0);
			// A field without a condition stores -1, and the caller sees 0.
			if (f.xmlcondition==-1)
				PARSEXFD_FIELD_CONDITION.set(0);
			else
				PARSEXFD_FIELD_CONDITION.set(f.xmlcondition);
			PARSEXFD_FIELD_LEVEL.set(5);
			PARSEXFD_FIELD_NAME.set(f.xmlname);
			PARSEXFD_FIELD_FORMAT.set(f.getFrmType());
			// All 16 occurs entries are reset because the buffer came in from the caller, and a
			// previous field's indexes would otherwise remain past the new depth.
			for(int j=1;j<=16;j++) {
				PARSEXFD_FIELD_OCC_MAX_IDX.atDefaultInitialize(j);
				PARSEXFD_FIELD_OCC_THIS_IDX.atDefaultInitialize(j);
			}
			if(f.efdParseOccs.length()==0)
				PARSEXFD_FIELD_OCCURS_DEPTH.set(0);
			else {
				// Occurs levels are joined with underscores; for example efdParseOccs "10_3" with
				// suffix "2_1" gives depth 2, maxima 10 and 3, and current indexes 2 and 1. Depth
				// is capped at 16, the size of the table.
				String[] occMax= f.efdParseOccs.split("_");
				String[] occThis= f.suffix.split("_");
				int depth=occMax.length<16? occMax.length: 16;
				PARSEXFD_FIELD_OCCURS_DEPTH.set(depth);
				for(int k=0;k<depth;k++) {
					PARSEXFD_FIELD_OCC_MAX_IDX.atNC(k+1).set(occMax[k]);
					PARSEXFD_FIELD_OCC_THIS_IDX.atNC(k+1).set(occThis[k]);
				}
				
			}
			if(f.isPartKey)
				PARSEXFD_FIELD_IN_KEY_FLAG.set("Y");
			else
				PARSEXFD_FIELD_IN_KEY_FLAG.set("N");
			if(f.hidden)
				PARSEXFD_FIELD_HIDDEN_FLAG.set("Y");
			else
				PARSEXFD_FIELD_HIDDEN_FLAG.set("N");
			// Read-only and secondary are always reported as N.
			PARSEXFD_FIELD_READ_ONLY_FLAG.set("N");
			PARSEXFD_FIELD_SECONDARY_FLAG.set("N");
			PARSEXFD_FIELD_DBTYPE.set(f.xmldbtypeS);
			PARSEXFD_BUF_FIELD_TYPE.set(f.xmltype);
			PARSEXFD_FIELD_DESCRIPTION.moveTo(_argList[3]);
		} 
		else {
			last_error=PARSEEFD_BAD_ARGUMENT;
    		RESULT.set(CobolNum.noo(PARSEEFD_ERROR, 0), false, false);		
		}
	}
	/**
	 * Expects three arguments: op code, handle and the record to test. Each top-level condition is
	 * evaluated recursively, and the outcome is stored in the conditionFlag fields of the table's
	 * condition objects, where condition info later reads it. RESULT stays success whatever the
	 * outcomes are.
	 */
	public void parseefd_TEST_CONDITIONS(CobolVar[] _argList) throws Exception {
		if (_argList.length != 3) {
			last_error_to_return = PARSEEFD_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(PARSEEFD_ERROR, 0), false, false);
			return;
		}
		HANDLE_VAR = _argList[1];
		if (getId(HANDLE_VAR) instanceof Table) {
			CobolVar var = _argList[2];
			Table table = (Table) getId(HANDLE_VAR);
			Condition condition = table.getCondition().getFirst();
			while(condition!=null) {
				testCondition(condition,table, var);
				condition = table.getCondition().getNext();
			}
			return;
		} 
		else {
			last_error = PARSEEFD_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(PARSEEFD_ERROR, 0), false, false);
		}
	}
	/**
	 * Only the argument count is checked: exactly op code and handle. With two arguments, RESULT
	 * keeps the success value set in call.
	 */
	public void parseefd_RELEASE(CobolVar[] _argList) throws Exception {
		if (_argList.length!=2) {
    		last_error=PARSEEFD_BAD_ARGUMENT;
    		RESULT.set(CobolNum.noo(PARSEEFD_ERROR, 0), false, false);		
    		return;
    	}
	}
	@Override
	public void finalize() {
	}
	@Override
	public void perform(int from, int through) {
	}
	/**
	 * An ObjectVar gives its registered object, and a NumericVar is looked up in UserHandles by
	 * its integer value. Any other type yields null, which fails the Table test in the callers and
	 * so gives the bad-argument result.
	 */
	private Object getId(CobolVar _var) {
    	Object obj=null;
    	if (_var instanceof ObjectVar)
			obj= ((ObjectVar) _var).getId();
    	else if (_var instanceof NumericVar) {
    		obj=UserHandles.getId(_var.toint());
    	}
		return obj;
	}
	/**
	 * Case-insensitive mapping to the codes written in PARSEXFD-CONDITION-TYPE; for example "ge"
	 * gives 5, and an unknown operator gives 0.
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
	 * Returns the zero-based position of the first field whose name matches case-insensitively.
	 * The counter only advances when another field exists, so with fields A, B, C a search for "b"
	 * returns 1. A name that is not found returns 2, the last position, and an empty list returns
	 * 0.
	 */
	private int getFieldNum(Table table, String field) {
		int fieldNum=0;
		FieldList fl= table.getField();
		Field f= fl.getFirst();
		while(f!=null) {
			if(f.xmlname.equalsIgnoreCase(field))
				break;
			f=fl.getNext();
			if(f!=null)
				fieldNum++;
		}
		return fieldNum;
	}
	
	/**
	 * Children are evaluated first, and the check against cond skips a child that is the condition
	 * itself. Their results stay on the children: this condition's flag depends only on its own
	 * simple conditions, combined by AND or OR, or on its own comparison when it has none. With
	 * simple conditions and any other operator, the flag stays false.
	 */
	private void testCondition(Condition cond, Table table, CobolVar var) {
		Condition childCond=cond.childsCond.getFirst();
		cond.conditionFlag = false;
		while (childCond!=null && childCond!=cond) {
			testCondition(childCond, table, var);
			childCond = cond.childsCond.getNext();
		}
		if(cond.simpleCond.getItemNum()>0) {
			SimpleCondition scond = cond.simpleCond.getFirst();
			while (scond!=null) {
				scond.conditionFlag = evalCondition(scond.field, scond.op, scond.value, table, var);
				scond = cond.simpleCond.getNext();
			}
			if(cond.op.equalsIgnoreCase("AND")) {
				scond = cond.simpleCond.getFirst();
				cond.conditionFlag = true;
				// AND stops at the first false simple result; the OR loop below stops at the first
				// true one.
				while(scond!=null && cond.conditionFlag) {
					cond.conditionFlag = scond.conditionFlag;
					scond = cond.simpleCond.getNext();
				}
			}
			else
				if(cond.op.equalsIgnoreCase("OR")) {
					scond = cond.simpleCond.getFirst();
					cond.conditionFlag = false;
					while(scond!=null && !cond.conditionFlag) {
						cond.conditionFlag = scond.conditionFlag;
						scond = cond.simpleCond.getNext();
					}
				}	
		}
		else				 
			cond.conditionFlag = evalCondition(cond.field, cond.op, cond.value, table, var);
		if (log!=null)	
			log.info("      C$PARSEEFD op=" + op_code + " testCondition " + 
					cond.field + " [" + cond.op + "]["+ cond.value + "] " + cond.conditionFlag);
		
	}
	/**
	 * Returns false when the field is unknown or the record text is shorter than the field's
	 * offset plus size. Otherwise the field's slice of the record is compared with the literal.
	 */
	private boolean evalCondition(String field, String op, String val, Table table, CobolVar var) {
		Field f = getField(table, field);
		boolean ret = false;
		if (f!=null) {
			String varToString = var.basicToString();
			if(varToString.length() >= f.xmloffset + f.xmlsize) {
				String s = varToString.substring(f.xmloffset,f.xmloffset+f.xmlsize);
				// quote the record value the same way as the literal it is compared with
				if(val.startsWith("'") && val.endsWith("'"))
					s = "'" + s + "'";
				else
					if(val.startsWith("\"") && val.endsWith("\""))
						s = "\"" + s + "\"";
				if(op.equalsIgnoreCase("EQ"))
					ret = s.equals(val);
				else {
					// Ordering tests use String.compareTo, which compares characters rather than
					// numeric values, so "9" ranks above "10". An operator not handled here leaves
					// the result false.
					if(op.equalsIgnoreCase("GT")) {
						if(s.compareTo(val)>0)
							ret = true;
					}
					else {
						if(op.equalsIgnoreCase("GE")) {
							if(s.compareTo(val)>=0)
								ret = true;
						}
						else {
							if(op.equalsIgnoreCase("LT")) {
								if(s.compareTo(val)<0)
									ret = true;
							}
							else {
								if(op.equalsIgnoreCase("LE")) {
									if(s.compareTo(val)<=0)
										ret = true;
								} 
								else 
									if(op.equalsIgnoreCase("NE") && !s.equals(val))
										ret = true;
							}
						}
					}
				}
				if (log!=null)	
					log.info("      C$PARSEEFD op=" + op_code + " on " + f.xmlname 
							+ " [" + s + "][" + op + "][" + val + "] " + ret);
			}
		}
		return ret;
	}
	/**
	 * Returns the first field whose name matches case-insensitively, or null when none does.
	 */
	private Field getField(Table table, String fieldName) {
		Field f = table.getField().getFirst();
		while (f!=null && !f.xmlname.equalsIgnoreCase(fieldName))
			f = table.getField().getNext();
		return f;
	}
}
