package com.veltera.lib;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.RtsUtil;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolNum;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;
import com.veltera.types.PicX;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;

/**
 * Implements C$XML COBOL call, used to access XML files.
 */

public class C$XML implements VelteraCall {

	/**
	 * Three groups share this declaration: outcome values (CXML_SUCCESS, CXML_ERROR, and
	 * CXML_BAD_ARGUMENT, which is also stored in last_error for wrong argument counts), op codes 1
	 * to 48 matched by the switch in call, and error numbers 0 to 18 that key the errDesc
	 * messages. Op codes without a case in that switch, such as 45 to 47, go to its default
	 * branch.
	 */
	static final int 

	CXML_SUCCESS = 1,
	CXML_ERROR   = 0,
	CXML_BAD_ARGUMENT = -1,

	CXML_PARSE_FILE = 1,
	CXML_RELEASE_PARSER = 2,
	CXML_GET_FIRST_CHILD = 3,
	CXML_GET_NEXT_SIBLING = 4,
	CXML_GET_PARENT = 5,
	CXML_GET_DATA = 6,
	CXML_GET_ATTRIBUTE_COUNT = 7,
	CXML_GET_ATTRIBUTE = 8,
	CXML_GET_LAST_ERROR = 9,
	CXML_OPEN_FILE = 10,
	CXML_PARSE_STRING = 11,
	CXML_PARSE_NEXT_RECORD = 12,
	CXML_GET_PREV_SIBLING = 13,
	CXML_NEW_PARSER = 14,
	CXML_GET_ATTRIBUTE_BY_NAME = 15,
	CXML_GET_CHILD_BY_NAME = 16,
	CXML_GET_CHILD_BY_CDATA = 17,
	CXML_GET_CHILD_BY_ATTR_NAME = 18,
	CXML_GET_CHILD_BY_ATTR_VALUE = 19,
	CXML_GET_SIBLING_BY_NAME = 20,
	CXML_GET_SIBLING_BY_CDATA = 21,
	CXML_GET_SIBLING_BY_ATTR_NAME = 22,
	CXML_GET_SIBLING_BY_ATTR_VALUE = 23,
	CXML_GET_COMMENT = 24,
	CXML_SET_DATA = 25,
	CXML_MODIFY_ATTRIBUTE_VALUE = 26,
	CXML_ADD_CHILD = 27,
	CXML_ADD_SIBLING = 28,
	CXML_ADD_ATTRIBUTE = 29,
	CXML_ADD_COMMENT = 30,
	CXML_APPEND_COMMENT = 31,
	CXML_DELETE_ATTRIBUTE = 32,
	CXML_DELETE_ELEMENT = 33,
	CXML_DELETE_COMMENT = 34,
	CXML_WRITE_FILE = 35, 
	CXML_GET_PROC_INSTR_COUNT = 36,
	CXML_GET_PROC_INSTR = 37,
	CXML_SET_PROC_INSTR = 38,
	CXML_GET_VERSION = 39,
	CXML_SET_VERSION = 40,
	CXML_GET_ENCODING = 41,
	CXML_SET_ENCODING = 42,
	CXML_GET_STANDALONE = 43,
	CXML_SET_STANDALONE = 44,
	CXML_GET_RAW_DOCTYPE_LEN = 45,
	CXML_GET_RAW_DOCTYPE = 46,
	CXML_SET_RAW_DOCTYPE = 47,
    CXML_WRITE_STRING = 48,

	CXML_NO_ERR = 0,
	CXML_NO_MEMORY = 1,
	CXML_EXPAT_ERROR = 2,
	CXML_FILE_OPEN_ERROR = 3,
	CXML_PARSE_ERROR = 4,
	CXML_INVALID_PARSER_HANDLE = 5,
	CXML_INVALID_ELEMENT_HANDLE = 6,
	CXML_INVALID_ATTRIBUTE_NUMBER = 7,
	CXML_URL_ERROR = 8,
	CXML_NOT_AVAILABLE = 9,
	CXML_NO_CHILDREN = 10,
	CXML_NO_SIBLINGS = 11,
	CXML_NO_PARENT = 12,
	CXML_NO_VALUE = 13,
	CXML_NO_ATTRIBUTES = 14,
	CXML_REGEXP_ERROR = 15,
	CXML_TOP_LEVEL = 16, 
	CXML_INVALID_PROC_INSTR_NUMBER = 17,
	CXML_NO_PROCESSING_INSTRUCTIONS = 18; 
	
	/**
	 * Read once when the class loads from the ".cxml.indent_number" runtime property, defaulting
	 * to -1. Any value of 0 or more makes WRITE_FILE and WRITE_STRING request indented XML with
	 * that many spaces per level, so 2 gives an indent-amount of "2"; -1 leaves the transformer's
	 * own output settings.
	 */
	final static int INDENT = Config.getIntProperty(".cxml.indent_number", -1);

	/**
	 * Message text for each error number, read only by GET_LAST_ERROR.
	 */
	protected static Hashtable errDesc = new Hashtable();
	/**
	 * Pending standalone choice per Document, "yes", "no" or "-", written by SET_STANDALONE and
	 * removed by the next WRITE_FILE or WRITE_STRING for that document. Unlike procs and encoding
	 * this map is static, so every instance shares it.
	 */
	protected static Hashtable stand = new Hashtable();
 
	static {
		// The keys follow the error constants declared above, so looking up CXML_NO_CHILDREN (10)
		// yields "The specified element has no children".
		errDesc.put(new Integer(0), "No errors");
		errDesc.put(new Integer(1), "Unable to create parser due low memory");
		errDesc.put(new Integer(2), "Unable to create parser-expat error");
		errDesc.put(new Integer(3), "Unable to open named file");
		errDesc.put(new Integer(4), "Invalid XML parsing error");
		errDesc.put(new Integer(5), "The passed handle is not a valid parser handle");
		errDesc.put(new Integer(6), "The passed handle is not a valid element handle");
		errDesc.put(new Integer(7), "Invalid attribute number");
		errDesc.put(new Integer(8), "Error accessing URL");
		errDesc.put(new Integer(9), "XML parser is not available on this machine");   
		errDesc.put(new Integer(10), "The specified element has no children");		
		errDesc.put(new Integer(11), "The specified element has no siblings");
		errDesc.put(new Integer(12), "The specified element is a top-level element");
		errDesc.put(new Integer(13), "The specified element has no value");
		errDesc.put(new Integer(14), "The specified element has no attributes");
		errDesc.put(new Integer(15), "The regular expression given caused an error");
		errDesc.put(new Integer(16), "The specified parser already has a top-level element");
		errDesc.put(new Integer(17), "The specified processing instruction number does not exist");
		errDesc.put(new Integer(18), "No processing instructions are available");
 	}
	
	/**
	 * Sentinel meaning nothing has been recorded during the current call; setError, WRITE_FILE and
	 * WRITE_STRING compare last_error against it by equality, and it is not a key of errDesc.
	 */
	static final int errorNotSetted = 99999;
	/**
	 * Op code taken from the first argument on each call.
	 */
	private int op_code;
 	/**
 	 * Error for the current call; call resets it to the sentinel before each operation except
 	 * GET_LAST_ERROR, so only the call right after a failure sees the raw value.
 	 */
 	private int last_error = errorNotSetted;
 	/**
 	 * The error GET_LAST_ERROR reports. It starts at 0 ("No errors") and is set only by
 	 * GET_LAST_ERROR and setError, so it keeps naming the last real failure across later
 	 * successful calls.
 	 */
 	private int last_error_to_return = 0;
	
	/**
	 * May be null, so every use is guarded.
	 */
	static final Logger log = LoggerFactory.get(LoggerFactory.TR_IO);
	/**
	 * Eight bytes of storage behind returnCode.
	 */
	byte[] returnCodeBytes = Factory.getMem(8); 
	/**
	 * Binary RETURN-CODE of 18 digits over returnCodeBytes. call returns this same object every
	 * time, so its content is the outcome of the most recent call: 1 or 0 for status operations, a
	 * count for the count operations, or a handle value stored by HANDLE.moveTo.
	 */
	NumericVar returnCode = Factory.getVarBinary(
		returnCodeBytes, 
		0, 
		8, 
		false, 
		null, 
		null, 
		null, 
		"RETURN-CODE", 
		false, 
		18, 0, true, false, false);
	
	/**
	 * Configured and reused by parseStream; parseString replaces it with a new factory on each
	 * string parse.
	 */
	private DocumentBuilderFactory factory = RtsUtil.newDocumentBuilderFactory();
	private DocumentBuilder builder = null;
	/**
	 * Document of the current operation; operations assign it before reading it.
	 */
	private Document doc = null;
	/**
	 * Per-Document list of processing instructions, filled from the prolog by parseStream and
	 * edited by SET_PROC_INSTR; callers number positions from 1, and slots may hold null padding.
	 */
	private Hashtable procs = new Hashtable();
	/**
	 * Per-Document encoding name, stored upper-case by SET_ENCODING and removed by the next write
	 * of that document.
	 */
	private Hashtable encoding = new Hashtable();
	/**
	 * Working reference to the procs entry for the Document of the current call.
	 */
	private Vector procInstr = null;
	/**
	 * Registers result objects: setId attaches the DOM node or reader, and moveTo stores the
	 * resulting handle value in returnCode. One instance is reused for every result.
	 */
	private ObjectVar HANDLE = Factory.getVarObject(
		new byte[4], 
		0,
		4,
		false,
		null,
		null,
		null,
		"HANDLE",
		false,
		0, 0, false, false, false);
	/**
	 * Holds the root element of the last record parsed by PARSE_NEXT_RECORD. It is a single slot,
	 * so every reader handle passed to a navigation, read or edit operation resolves to that same
	 * record, whichever reader it came from.
	 */
	private ObjectVar HANDLE_READER = Factory.getVarObject(
		new byte[4], 
		0,
		4,
		false,
		null,
		null,
		null,
		"HANDLE",
		false,
		0, 0, false, false, false);
	/**
	 * Handle argument of the current operation; the version and encoding getters reuse it for
	 * their output argument.
	 */
	private CobolVar HANDLE_VAR = null;
	/**
	 * Result node of the current operation; several operations test it for null to choose between
	 * returning a handle and returning 0.
	 */
	private Node node = null;
	/**
	 * Comment created by ADD_COMMENT or APPEND_COMMENT.
	 */
	private Comment comm = null;
	
	/**
	 * Entry point for untyped arguments: each element is cast to CobolVar, so a non-CobolVar
	 * argument throws ClassCastException, and a null array becomes an empty one, which the typed
	 * overload answers with 0.
	 */
	public Object call(Object[] args) {
        CobolVar[] vars;
        if (args != null) {
            vars = new CobolVar[args.length];
            for (int i = 0; i < args.length; i++) {
                vars[i] = (CobolVar)args[i];
            }
        } else {
            vars = new CobolVar[0];
        }
        return call(vars);
    }
	
	/**
	 * Runs one operation: checks for a numeric op code, resets the per-call error, dispatches, and
	 * turns any Exception into a 0 result. The value returned is the returnCode field in every
	 * case.
	 */
	public Object call(CobolVar[] vars) {
		
		// Preset to 1 so operations that finish without touching returnCode, such as
		// RELEASE_PARSER, GET_LAST_ERROR and a successful SET_PROC_INSTR or GET_PROC_INSTR, report
		// success.
		returnCode.set(CobolNum.noo(1, 0), false,false);
		
		// With no arguments at all the result is 0. When a first argument exists but is not a
		// NumericVar, neither branch runs and the preset 1 is returned.
		if (vars.length < 1) {
			last_error = CXML_BAD_ARGUMENT;
			returnCode.set(CobolNum.noo(0, 0), false,false);
		} else if (vars != null && vars.length > 0 && vars[0] instanceof NumericVar) {
			
			// integer() of the numeric variable selects the switch case.
			op_code = ((NumericVar)vars[0]).integer();
			
			if (log != null) {
				log.info("C$XML op=" + op_code + " parameters number=" + vars.length + "]");
			}
						
			try {
				// re-init last_error 
				if (op_code != CXML_GET_LAST_ERROR) {
					// GET_LAST_ERROR is excluded from the reset so it can still see the error the
					// previous call recorded.
					last_error = errorNotSetted;
				} 

				// Most cases hand the whole call to a cxml_ method that sets returnCode itself.
				// Five of them (GET_DATA, GET_ATTRIBUTE_COUNT, GET_ATTRIBUTE, SET_DATA,
				// MODIFY_ATTRIBUTE_VALUE) instead check the argument count here and copy the
				// method's integer result into returnCode.
				switch (op_code) {
                      
            		case CXML_PARSE_FILE :
						cxml_PARSE_FILE(vars);
						break;
						
    				case CXML_RELEASE_PARSER :
						cxml_RELEASE_PARSER(vars);
						break;
						
					case CXML_GET_FIRST_CHILD :
						cxml_GET_FIRST_CHILD(vars);
						break;
						
					case CXML_GET_NEXT_SIBLING :
						cxml_GET_NEXT_SIBLING(vars);
						break;
						
					case CXML_GET_PARENT :
						cxml_GET_PARENT(vars);
						break;
						
					case CXML_GET_DATA :
						// Arguments: op code, handle, name output, value output, and an optional
						// fifth output for the value length.
						if (vars.length != 4 && vars.length != 5) {
							last_error = CXML_BAD_ARGUMENT;
							returnCode.set(CobolNum.noo(0, 0), false,false);
						} else {
							returnCode.set(CobolNum.noo(cxml_GET_DATA(vars), 0), false,false);
						}
						break;					

					case CXML_GET_ATTRIBUTE_COUNT :
						// Arguments: op code and handle. The count itself becomes the return code,
						// so a count of 0 and a failure both give 0.
						if (vars.length != 2) {
							returnCode.set(CobolNum.noo(0, 0), false,false);
						} else { 
							returnCode.set(CobolNum.noo(cxml_GET_ATTRIBUTE_COUNT(vars[1]), 0), false,false);
						}
						break;
					
					case CXML_GET_ATTRIBUTE :
						
						// Arguments: op code, handle, 1-based attribute number, name output, value
						// output, and an optional sixth output for the value length.
						if (vars.length != 5 && vars.length != 6) {
							last_error = CXML_BAD_ARGUMENT;
							returnCode.set(CobolNum.noo(0, 0), false,false);
						} else {
							returnCode.set(CobolNum.noo(cxml_GET_ATTRIBUTE(vars), 0), false,false);
						}
						break;
						
					// Does not touch returnCode, which stays at the preset 1.
					case CXML_GET_LAST_ERROR :
						cxml_GET_LAST_ERROR(vars);
						break;
						
					// Returns a reader handle; no parsing happens until PARSE_NEXT_RECORD.
					case CXML_OPEN_FILE :
						cxml_OPEN_FILE(vars);
						break;

					case CXML_PARSE_STRING :
						cxml_PARSE_STRING(vars);
						break;
						
					case CXML_PARSE_NEXT_RECORD :
						cxml_PARSE_NEXT_RECORD(vars);
						break;
						
					case CXML_GET_PREV_SIBLING :
						cxml_GET_PREV_SIBLING(vars);
						break;

					case CXML_NEW_PARSER :
						cxml_NEW_PARSER(vars);
						break;
					
					case CXML_GET_ATTRIBUTE_BY_NAME :
						cxml_GET_ATTRIBUTE_BY_NAME(vars);
						break;

					case CXML_GET_CHILD_BY_NAME :
						cxml_GET_CHILD_BY_NAME(vars);
            			break;
							
					case CXML_GET_CHILD_BY_CDATA :
						cxml_GET_CHILD_BY_CDATA(vars);
						break;
  
        			case CXML_GET_CHILD_BY_ATTR_NAME :
						cxml_GET_CHILD_BY_ATTR_NAME(vars);
            			break;
							
					case CXML_GET_CHILD_BY_ATTR_VALUE :
						cxml_GET_CHILD_BY_ATTR_VALUE(vars);
						break;

        			case CXML_GET_SIBLING_BY_NAME :
						cxml_GET_SIBLING_BY_NAME(vars);
            			break;

					case CXML_GET_SIBLING_BY_CDATA :
						cxml_GET_SIBLING_BY_CDATA(vars);
						break;
							
					case CXML_GET_SIBLING_BY_ATTR_NAME :
						cxml_GET_SIBLING_BY_ATTR_NAME(vars);
						break;
						
					case CXML_GET_SIBLING_BY_ATTR_VALUE :
						cxml_GET_SIBLING_BY_ATTR_VALUE(vars);
						break;
						
					case CXML_GET_COMMENT :
						cxml_GET_COMMENT(vars);
						break;
						
					case CXML_SET_DATA :
						// Arguments: op code, handle, new text, and an optional maximum length
						// used to truncate it.
						if (vars.length != 3 && vars.length != 4) {
							last_error = CXML_BAD_ARGUMENT;
							returnCode.set(CobolNum.noo(0, 0), false,false);
						} else {
							returnCode.set(CobolNum.noo(cxml_SET_DATA(vars), 0), false,false);
						}
						break;
           
        			case CXML_MODIFY_ATTRIBUTE_VALUE :
						// Arguments: op code, handle, zero-based attribute index, new value, and
						// an optional maximum length.
						if (vars.length != 4 && vars.length != 5) {
							last_error = CXML_BAD_ARGUMENT;
							returnCode.set(CobolNum.noo(0, 0), false,false);
						} else {
							returnCode.set(CobolNum.noo(cxml_MODIFY_ATTRIBUTE_VALUE(vars), 0), false,false);
						}
						break;

					case CXML_ADD_CHILD :
						cxml_ADD_CHILD(vars);
						break;

					case CXML_ADD_SIBLING :
						cxml_ADD_SIBLING(vars);
						break;

					case CXML_ADD_ATTRIBUTE :
						cxml_ADD_ATTRIBUTE(vars);
						break;

            		case CXML_ADD_COMMENT :
        				cxml_ADD_COMMENT(vars);
            			break;

					case CXML_APPEND_COMMENT :
						cxml_APPEND_COMMENT(vars);
						break;

					case CXML_DELETE_ATTRIBUTE :
						cxml_DELETE_ATTRIBUTE(vars);
						break;

					case CXML_DELETE_ELEMENT :
						cxml_DELETE_ELEMENT(vars);
						break;

					case CXML_DELETE_COMMENT :
        				cxml_DELETE_COMMENT(vars);
            			break;

					case CXML_WRITE_FILE  :
						cxml_WRITE_FILE(vars);
						break;
                    
					case CXML_GET_PROC_INSTR_COUNT :
						cxml_GET_PROC_INSTR_COUNT(vars);
						break; 
                    
					case CXML_GET_PROC_INSTR :
						cxml_GET_PROC_INSTR(vars);
						break;
					
					case CXML_SET_PROC_INSTR :
						cxml_SET_PROC_INSTR(vars);
						break; 
					
					case CXML_GET_VERSION :
						cxml_GET_VERSION(vars);
						break;
					
					case CXML_SET_VERSION :
						cxml_SET_VERSION(vars);
						break; 
                    
					case CXML_GET_ENCODING :
						cxml_GET_ENCODING(vars);
						break;
					
					case CXML_SET_ENCODING :
						cxml_SET_ENCODING(vars); 
						break;
                    
					case CXML_GET_STANDALONE :
						cxml_GET_STANDALONE(vars);
						break;
					
					case CXML_SET_STANDALONE :
						cxml_SET_STANDALONE(vars);
						break;
                    
					case CXML_WRITE_STRING :
						cxml_WRITE_STRING(vars);
						break;
							
					// Any other op code, including the declared 45 to 47, records error 4, the XML
					// parsing error number.
					default :
						returnCode.set(CobolNum.noo(0, 0), false,false);
						last_error = 4;
						break;
				} // end op_code switch
				
			} catch (Exception e) {
				// The stack trace is rendered into a string so it goes into a single log entry.
				if (log != null) {
					log.info("C$XML exception occurs _ex[" + e.getMessage() + "]");
					StringWriter sw = new StringWriter();
					PrintWriter pw = null;
					pw = new PrintWriter(sw);
					e.printStackTrace(pw);
					String s = sw.toString();
					log.info("C$XML exception trace[" + s + "] last_error = " + last_error);
	
				}
				// last_error keeps whatever the operation recorded before throwing; parseStream,
				// for example, records CXML_FILE_OPEN_ERROR before parsing, so a missing or
				// malformed file is reported with that code. Other exceptions can leave the
				// sentinel, which GET_LAST_ERROR ignores.
				returnCode.set(CobolNum.noo(0, 0), false,false);
			}
		}
		if (log != null) {
			log.info("C$XML returning main[" + returnCode + "]");
		}
		return returnCode;

	}

	// need to parse the XML file and return the handle of parser that contain xml
	public void cxml_PARSE_FILE(CobolVar[] vars) throws Exception {

		// Arguments: op code and file name, with surrounding blanks trimmed so a fixed-length
		// COBOL field can be passed directly.
		if (vars.length != 2) {
			last_error = CXML_BAD_ARGUMENT;
			returnCode.set(CobolNum.noo(0, 0), false,false);
		} else {
			
			// The handle returned is for the root element, not the Document, so operations that
			// accept only Document handles (GET_VERSION, SET_ENCODING and the like) reject it,
			// while WRITE_FILE reaches the Document through getOwnerDocument.
			node = parseStream(vars[1].toString().trim());
			
			if (node != null) {
				HANDLE.setId(node);
				HANDLE.moveTo(returnCode);
			} else {
				last_error = CXML_FILE_OPEN_ERROR;
				returnCode.set(CobolNum.noo(0, 0), false,false);
			}
		}
	}

	/**
	 * Frees the registry entry for the handle number; returnCode stays at the preset 1, and the
	 * maps keyed by the handle's Document are left as they are.
	 */
	public void cxml_RELEASE_PARSER(CobolVar[] vars) throws Exception {

		if (vars.length != 2) {
			last_error = CXML_BAD_ARGUMENT;
			returnCode.set(CobolNum.noo(0, 0), false,false);
		} else {
			// vars[1] is the parser handle released
			UserHandles.free(vars[1].toint());
		}
	}

	/**
	 * Arguments: op code and handle. getFirstChild skips text, CDATA and comment nodes, so the
	 * handle returned is normally the first child element; an element holding only text yields 0
	 * and CXML_NO_CHILDREN.
	 */
	public void cxml_GET_FIRST_CHILD(CobolVar[] vars) throws Exception {			
		if (vars.length != 2) {
			last_error = CXML_BAD_ARGUMENT;
			returnCode.set(CobolNum.noo(0, 0), false,false);
		} else {
			
			HANDLE_VAR = vars[1];
			node = getFirstChild(HANDLE_VAR);
			
			if (node != null) {
				HANDLE.setId(node);
				HANDLE.moveTo(returnCode);
			} else {
				last_error = CXML_NO_CHILDREN;
				returnCode.set(CobolNum.noo(0, 0), false,false);
			}  
		}
	}

	/**
	 * Uses the element-only getNextSibling, so whitespace between elements is stepped over; the
	 * last element at its level yields 0 and CXML_NO_SIBLINGS.
	 */
	public void cxml_GET_NEXT_SIBLING(CobolVar[] vars) throws Exception {
 
		if (vars.length != 2) {
			last_error = CXML_BAD_ARGUMENT;
			returnCode.set(CobolNum.noo(0, 0), false,false);
		} else {
			
			HANDLE_VAR = vars[1];
			node = getNextSibling(HANDLE_VAR);
			
			if (node != null) {
				HANDLE.setId(node);
				HANDLE.moveTo(returnCode);
			} else {
				last_error = CXML_NO_SIBLINGS;
				returnCode.set(CobolNum.noo(0, 0), false,false);
			}
		}
	}

	/**
	 * Arguments: op code and handle. For the root element the parent is the Document, so the
	 * handle returned then refers to the Document and works with the Document-only operations.
	 */
	public void cxml_GET_PARENT(CobolVar[] vars) throws Exception {			
		
		if (vars.length != 2) {
			last_error = CXML_BAD_ARGUMENT;
			returnCode.set(CobolNum.noo(0, 0), false,false);
		} else {
			try {
				// A reader handle resolves to the record root in HANDLE_READER. Otherwise the
				// argument object itself is cast to Node; when it is not one, the cast throws and
				// the catch below resolves the handle through getId instead.
				if (getId(vars[1]) instanceof BufferedReader) {
					node = (Node) HANDLE_READER.getId();
				} else {
					node = (Node) vars[1];
				}
					
				if (node != null) {
					HANDLE.setId(node.getParentNode());
					HANDLE.moveTo(returnCode);
				} else {
					returnCode.set(CobolNum.noo(0, 0), false,false);
					last_error = CXML_NO_PARENT;
				}
			} catch (Exception e) { 
				// Element handles are resolved here through getId, and the element's parent
				// becomes the result. A handle that is not an Element throws ClassCastException,
				// which call turns into 0.
				HANDLE_VAR = vars[1];
				Element elem = (Element)getId(HANDLE_VAR);
				HANDLE.setId(elem.getParentNode());
				HANDLE.moveTo(returnCode);
			}		
		}
	}

	/**
	 * Arguments: op code and a text output that receives the message for the reported error.
	 */
	public void cxml_GET_LAST_ERROR(CobolVar[] vars) throws Exception {

		if (vars.length != 2) {
			last_error_to_return = CXML_BAD_ARGUMENT;
			returnCode.set(CobolNum.noo(0, 0), false,false);
		} else {
			
			// Because call skipped the reset, last_error here is what the previous call recorded.
			// Example: PARSE_FILE fails with 3, so this writes "Unable to open named file"; a
			// later successful call leaves the sentinel, and a further GET_LAST_ERROR still writes
			// the same message because last_error_to_return keeps 3.
			if (last_error != CXML_NO_ERR && last_error != errorNotSetted) {
				last_error_to_return = last_error;
			}

			// The message is looked up by its Integer key; returnCode is not changed.
			vars[1].setValue(new PicX(((String)errDesc.get(new Integer(last_error_to_return)))));

			//cxml_GET_LAST_ERROR set the last error but don't :
			//- Set it to CXML_NO_ERR
			//- Modify returnCode to CXML_ERROR
	
		}
	}

	/**
	 * Arguments: op code and file name (trimmed). The BufferedReader itself is registered as the
	 * handle; a missing file throws FileNotFoundException from FileReader, and call returns 0.
	 */
	public void cxml_OPEN_FILE(CobolVar[] vars) throws Exception {

		if (vars.length != 2) {
			last_error = CXML_BAD_ARGUMENT;
			returnCode.set(CobolNum.noo(0, 0), false,false);
		} else {

			BufferedReader fb = 
				new BufferedReader(
					new FileReader(
						vars[1].toString().trim()));
			HANDLE.setId(fb);
			HANDLE.moveTo(returnCode);
	 	}
	}

	/**
	 * The string goes to parseString untrimmed, and the handle returned is for its root element.
	 */
	public void cxml_PARSE_STRING(CobolVar[] vars) throws Exception {

		if (vars.length != 2) {
			last_error = CXML_BAD_ARGUMENT;
			returnCode.set(CobolNum.noo(0, 0), false,false);
		} else {
			
			node = parseString(vars[1].toString());
			
			if (node != null) {
				HANDLE.setId(node);
				HANDLE.moveTo(returnCode);
			} else {
				last_error = CXML_FILE_OPEN_ERROR;
				returnCode.set(CobolNum.noo(0, 0), false,false);
			}
		}
	}

	/**
	 * Arguments: op code and a reader handle from OPEN_FILE.
	 */
	public void cxml_PARSE_NEXT_RECORD(CobolVar[] vars) throws Exception {

		if (vars.length != 2) {
			last_error = CXML_BAD_ARGUMENT;
			returnCode.set(CobolNum.noo(0, 0), false,false);
		} else {
			
			// Only reader handles are accepted; getId resolves both ObjectVar and numeric handles.
			if (!(getId(vars[1]) instanceof BufferedReader)) 	{
				last_error = CXML_BAD_ARGUMENT;
				returnCode.set(CobolNum.noo(0, 0), false,false);
				return;
			}
			BufferedReader reader = 
				(BufferedReader)getId(vars[1]);
			// Reads every remaining line and joins them with "\n", so one call consumes the rest
			// of the file as a single document: the lines "<a>" and "</a>" become "<a>\n</a>". On
			// a reader already at its end readLine returns null, parseString then throws, and call
			// returns 0.
			String readLines = reader.readLine();
			String line = reader.readLine();
			while (line != null) {
				readLines += "\n" + line;
				line = reader.readLine();
			}
			node = parseString(readLines);
			if (node != null) {
				// Both handle holders get the root. HANDLE_READER's copy is what later
				// reader-handle operations use, and because its moveTo runs second, its handle is
				// the one left in returnCode.
				HANDLE.setId(node);
				HANDLE.moveTo(returnCode);
				HANDLE_READER.setId(node);
				HANDLE_READER.moveTo(returnCode);
			} else {
				last_error = CXML_FILE_OPEN_ERROR;
				returnCode.set(CobolNum.noo(0, 0), false,false);
			}
	 	}
	}
  
  	/**
  	 * Mirror of GET_NEXT_SIBLING: getPrevSibling steps back over text, CDATA and comment nodes,
  	 * and the first element at its level yields 0 and CXML_NO_SIBLINGS.
  	 */
  	public void cxml_GET_PREV_SIBLING(CobolVar[] vars) throws Exception {

		if (vars.length != 2) {
			last_error = CXML_BAD_ARGUMENT;
			returnCode.set(CobolNum.noo(0, 0), false,false);
		} else {	
			HANDLE_VAR = vars[1];
			node = getPrevSibling(HANDLE_VAR);
			
			if (node != null) {
				HANDLE.setId(node);
				HANDLE.moveTo(returnCode);
			} else {
				last_error = CXML_NO_SIBLINGS;
				returnCode.set(CobolNum.noo(0, 0), false,false);
			}
		}
	}
  
	/**
	 * Takes only the op code. Creates an empty Document from a fresh factory; its handle is the
	 * starting point for ADD_CHILD, ADD_COMMENT and the Document-only getters and setters.
	 */
	public void cxml_NEW_PARSER(CobolVar[] vars) throws Exception {

		if (vars.length != 1) {
			last_error = CXML_BAD_ARGUMENT;
			returnCode.set(CobolNum.noo(0, 0), false,false);
		} else {
			doc = RtsUtil.newDocumentBuilderFactory().newDocumentBuilder().newDocument();
			if (doc != null) {
				HANDLE.setId(doc);
				HANDLE.moveTo(returnCode);
			} else {
				last_error = CXML_FILE_OPEN_ERROR;
				returnCode.set(CobolNum.noo(0, 0), false,false);
			}
		}
	}

	/**
	 * Arguments: op code, handle, attribute name, match flag, a start position that
	 * searchAttributeByName reads and overwrites, and optional outputs for the name, value and
	 * value length found.
	 */
	public void cxml_GET_ATTRIBUTE_BY_NAME(CobolVar[] vars) throws Exception {

		if (vars.length < 5 || vars.length > 8) {
			last_error = CXML_BAD_ARGUMENT;
			returnCode.set(CobolNum.noo(0, 0), false,false);
		} else {
			
			// The flag accepts 0 for a case-sensitive prefix match and 1 for a prefix match that
			// also tries case-insensitively; any other value records CXML_REGEXP_ERROR without
			// searching.
			if (vars[3].toint() != 0 && vars[3].toint() != 1) {
				if (log != null) {
					log.info("C$XML CXML_GET_ATTRIBUTE_BY_NAME REGEXP flag not supported[" + 
						vars[3].toint() + "]");
				}
				last_error = CXML_REGEXP_ERROR;
				returnCode.set(CobolNum.noo(0, 0), false, false);
				return;
			}
			
			HANDLE_VAR = vars[1];
			
			// getAttributeByName fills the optional outputs itself; here only whether an attribute
			// was found matters.
			node = getAttributeByName(vars);
			
			if (node != null) {
				// The handle returned refers to the Attr node found.
				HANDLE.setId(node);
				HANDLE.moveTo(returnCode);
			} else {
				last_error = CXML_NO_ATTRIBUTES;
				returnCode.set(CobolNum.noo(0, 0), false,false);
			}   
		}
	}

	/**
	 * Arguments: op code, handle, name and an optional flag that defaults to 0. The name is a
	 * prefix: "ord" matches a child element named "order", and with flag 1 it also matches
	 * "ORDER".
	 */
	public void cxml_GET_CHILD_BY_NAME(CobolVar[] vars) throws Exception {

		if (vars.length != 3 && vars.length != 4)  {
			last_error = CXML_BAD_ARGUMENT;
			returnCode.set(CobolNum.noo(0, 0), false,false);
		} else {	
	
			if (vars.length > 3 && (vars[3].toint() != 0 && vars[3].toint() != 1)) {
				if (log != null) {
					log.info("C$XML CXML_GET_CHILD_BY_NAME REGEXP flag not supported[" + vars[3].toint() + "]");
				}
				last_error = CXML_REGEXP_ERROR;
				returnCode.set(CobolNum.noo(0, 0), false, false);
				return;
			} 
			HANDLE_VAR = vars[1];
			if (vars.length > 3) {
				// getXmlValue trims the name and zero-pads numeric arguments to their field length
				// before matching.
				node = getChildByName(HANDLE_VAR, getXmlValue(vars[2]), vars[3].toint());
			} else {
				node = getChildByName(HANDLE_VAR, getXmlValue(vars[2]), 0);
			}
			
			if (node != null) {
				HANDLE.setId(node);
				HANDLE.moveTo(returnCode);
			} else {
				last_error = CXML_NO_CHILDREN;
				returnCode.set(CobolNum.noo(0, 0), false,false);
			}
		}
	} 
	
	/**
	 * Same argument layout as GET_CHILD_BY_NAME, but the text is compared as a prefix of each
	 * child's trimmed text content.
	 */
	public void cxml_GET_CHILD_BY_CDATA(CobolVar[] vars) throws Exception {
		if (vars.length != 3 && vars.length != 4) {
			last_error = CXML_BAD_ARGUMENT;
			returnCode.set(CobolNum.noo(0, 0), false,false);
		} else {
			
			HANDLE_VAR = vars[1];
			if (vars.length > 3 && (vars[3].toint() != 0 && vars[3].toint() != 1)) {
				if (log != null) {
					log.info("C$XML CXML_GET_CHILD_BY_CDATA REGEXP flag not supported[" + vars[3].toint() + "]");
				}
				last_error = CXML_REGEXP_ERROR;
				returnCode.set(CobolNum.noo(0, 0), false, false);
				return;
			} 
			if (vars.length > 3) {
				node = getChildByCData(HANDLE_VAR, getXmlValue(vars[2]), vars[3].toint());
			} else {
				node = getChildByCData(HANDLE_VAR, getXmlValue(vars[2]), 0);
			}
			
			if (node != null) {
				HANDLE.setId(node);
				HANDLE.moveTo(returnCode);
			} else {
				last_error = CXML_NO_CHILDREN;
				returnCode.set(CobolNum.noo(0, 0), false,false);
			}
		}  
	} 

	/**
	 * Returns the first child that carries an attribute whose name starts with the given text.
	 */
	public void cxml_GET_CHILD_BY_ATTR_NAME(CobolVar[] vars) throws Exception {
		if (vars.length != 3 && vars.length != 4) {
			last_error = CXML_BAD_ARGUMENT;
			returnCode.set(CobolNum.noo(0, 0), false,false);
		} else {
			if (vars.length > 3  && (vars[3].toint() != 0 && vars[3].toint() != 1)) {
				if (log != null) {
					log.info("C$XML CXML_GET_CHILD_BY_ATTR_NAME REGEXP flag not supported[" + vars[3].toint() + "]");
				}
				last_error = CXML_REGEXP_ERROR;
				returnCode.set(CobolNum.noo(0, 0), false, false);
				return;
			} 
			HANDLE_VAR = vars[1];
			if (vars.length > 3) {
				node = getChildByAttrName(HANDLE_VAR, getXmlValue(vars[2]), vars[3].toint());
			} else {
				node = getChildByAttrName(HANDLE_VAR, getXmlValue(vars[2]), 0);
			}
			
			if (node != null) {
				HANDLE.setId(node);
				HANDLE.moveTo(returnCode);
			} else {
				last_error = CXML_NO_CHILDREN;
				returnCode.set(CobolNum.noo(0, 0), false,false);
			}
		}
	} 

	/**
	 * Returns the first child that carries an attribute whose value starts with the given text.
	 */
	public void cxml_GET_CHILD_BY_ATTR_VALUE(CobolVar[] vars) throws Exception {

		if (vars.length != 3 && vars.length != 4) {
			last_error = CXML_BAD_ARGUMENT;
			returnCode.set(CobolNum.noo(0, 0), false,false);
		} else {
			if (vars.length > 3  && (vars[3].toint() != 0 && vars[3].toint() != 1)) {
				if (log != null) {
					log.info("C$XML CXML_GET_CHILD_BY_ATTR_VALUE REGEXP flag not supported[" + vars[3].toint() + "]");
				}
				last_error = CXML_REGEXP_ERROR;
				returnCode.set(CobolNum.noo(0, 0), false, false);
				return;
			}
			HANDLE_VAR = vars[1];
			if (vars.length > 3) {
				node = getChildByAttrValue(HANDLE_VAR, getXmlValue(vars[2]), vars[3].toint());
			} else {
				node = getChildByAttrValue(HANDLE_VAR, getXmlValue(vars[2]), 0);
			}
			
			if (node != null) {
				HANDLE.setId(node);
				HANDLE.moveTo(returnCode);
			} else {
				last_error = CXML_NO_CHILDREN;
				returnCode.set(CobolNum.noo(0, 0), false,false);
			}
		}  
	} 

	/**
	 * The search starts at the element after the handle, never at the handle itself, and
	 * getSiblingByName accepts only handles that resolve to a Node.
	 */
	public void cxml_GET_SIBLING_BY_NAME(CobolVar[] vars) throws Exception {
	
		if (vars.length != 3 && vars.length != 4) {
			last_error = CXML_BAD_ARGUMENT;
			returnCode.set(CobolNum.noo(0, 0), false,false);
		} else {
			if (vars.length > 3  && (vars[3].toint() != 0 && vars[3].toint() != 1)) {
				if (log != null) {
					log.info("C$XML CXML_GET_SIBLING_BY_NAME REGEXP flag not supported[" + vars[3].toint() + "]");
				}
				last_error = CXML_REGEXP_ERROR;
				returnCode.set(CobolNum.noo(0, 0), false, false);
				return;
			}
			HANDLE_VAR = vars[1];
			if (vars.length > 3) {
				node = getSiblingByName(HANDLE_VAR, getXmlValue(vars[2]), vars[3].toint());
			} else {
				node = getSiblingByName(HANDLE_VAR, getXmlValue(vars[2]), 0);
			}
			if (node != null) {
				HANDLE.setId(node);
				HANDLE.moveTo(returnCode);
			} else {
				last_error = CXML_NO_SIBLINGS;
				returnCode.set(CobolNum.noo(0, 0), false,false);
			}
		}
	}
    
	/**
	 * Returns the first following sibling whose trimmed text content starts with the given text;
	 * for a reader handle the search runs over the children of the current record instead.
	 */
	public void cxml_GET_SIBLING_BY_CDATA(CobolVar[] vars) throws Exception {
		
		if (vars.length != 3 && vars.length != 4) {
			last_error = CXML_BAD_ARGUMENT;
			returnCode.set(CobolNum.noo(0, 0), false,false);
		} else {
			
			if (vars.length > 3  && (vars[3].toint() != 0 && vars[3].toint() != 1)) {
				if (log != null) {
					log.info("C$XML CXML_GET_SIBLING_BY_CDATA REGEXP flag not supported[" + vars[3].toint() + "]");
				}
				last_error = CXML_REGEXP_ERROR;
				returnCode.set(CobolNum.noo(0, 0), false, false);
				return;
			}
			HANDLE_VAR = vars[1];

			if (vars.length > 3) {
				node = getSiblingByCData(HANDLE_VAR, getXmlValue(vars[2]), vars[3].toint());
			} else {
				node = getSiblingByCData(HANDLE_VAR, getXmlValue(vars[2]), 0);
			}
	 		
			if (node != null) {
				HANDLE.setId(node);
				HANDLE.moveTo(returnCode);
			} else {
				last_error = CXML_NO_SIBLINGS;
				returnCode.set(CobolNum.noo(0, 0), false,false);
			}
 		}
	}

 	/**
 	 * Returns the first following sibling that has an attribute whose name starts with the given
 	 * text.
 	 */
 	public void cxml_GET_SIBLING_BY_ATTR_NAME(CobolVar[] vars) throws Exception {

		if (vars.length != 3 && vars.length != 4) {
			last_error = CXML_BAD_ARGUMENT;
			returnCode.set(CobolNum.noo(0, 0), false,false);
		} else {
			if (vars.length > 3  && (vars[3].toint() != 0 && vars[3].toint() != 1)) {
				if (log != null) {
					log.info("C$XML CXML_GET_SIBLING_BY_ATTR_NAME REGEXP flag not supported[" + vars[3].toint() + "]");
				}
				last_error = CXML_REGEXP_ERROR;
				returnCode.set(CobolNum.noo(0, 0), false, false);
				return;
			}  
			HANDLE_VAR = vars[1];

			if (vars.length > 3) {
				node = getSiblingByAttrName(HANDLE_VAR, getXmlValue(vars[2]), vars[3].toint());
			} else {
				node = getSiblingByAttrName(HANDLE_VAR, getXmlValue(vars[2]), 0);
			}
			if (node != null) {
				HANDLE.setId(node);
				HANDLE.moveTo(returnCode);
			} else {
				last_error = CXML_NO_SIBLINGS;
				returnCode.set(CobolNum.noo(0, 0), false,false);
			}
		}
	}

	/**
	 * Unlike the other search operations, the flag is not range-checked here; any value other than
	 * 1 gives a case-sensitive match in searchAttributeByValue. Only Node handles are accepted.
	 */
	public void cxml_GET_SIBLING_BY_ATTR_VALUE(CobolVar[] vars) throws Exception {
	
		if (vars.length != 3 && vars.length != 4) {
			last_error = CXML_BAD_ARGUMENT;
			returnCode.set(CobolNum.noo(0, 0), false,false);
		} else {
			HANDLE_VAR = vars[1];

			if (vars.length > 3) {
				node = getSiblingByAttrValue(HANDLE_VAR, getXmlValue(vars[2]), vars[3].toint());
			} else { 
				node = getSiblingByAttrValue(HANDLE_VAR, getXmlValue(vars[2]), 0);
			}
			if (node != null) {
				HANDLE.setId(node);
				HANDLE.moveTo(returnCode);
			} else {
				last_error = CXML_NO_SIBLINGS;
				returnCode.set(CobolNum.noo(0, 0), false,false);
			}
		} 
	}

	/**
	 * Arguments: op code, handle, text output and optional length output. getComment runs inside
	 * the conditions, so the outputs are written only when a comment precedes the handle.
	 */
	public void cxml_GET_COMMENT(CobolVar[] vars) throws Exception {

		if (vars.length != 3 && vars.length != 4) {
			last_error = CXML_BAD_ARGUMENT;
			returnCode.set(CobolNum.noo(0, 0), false,false);
		} else 	if (getId(vars[1]) instanceof BufferedReader && getComment(vars)) {
			returnCode.set(CobolNum.noo(1 , 0), false,false);
        } else if (getId(vars[1]) instanceof Node && getComment(vars)) {
            returnCode.set(CobolNum.noo(1 , 0), false,false);
		} else {
			// Records CXML_NO_SIBLINGS, replacing the CXML_NO_VALUE that getComment recorded when
			// nothing was found.
			last_error = CXML_NO_SIBLINGS;
			returnCode.set(CobolNum.noo(0, 0), false,false);
		}
	}

	/**
	 * Arguments: op code, handle, attribute name and an optional value; a fifth argument is
	 * accepted but not read. The result handle refers to the new Attr.
	 */
	public void cxml_ADD_ATTRIBUTE(CobolVar[] vars) throws Exception {

		if (vars.length < 3 || vars.length > 5) {
			last_error = CXML_BAD_ARGUMENT;
			returnCode.set(CobolNum.noo(0, 0), false,false);
			return;
		}
		
		Attr attribute = null;
		HANDLE_VAR = vars[1];
		// A Document is also a Node, so a Document handle enters this branch and fails the Element
		// cast with ClassCastException, which call turns into 0.
		if (getId(HANDLE_VAR) instanceof Node) {
			if (log != null) {
				log.info("C$XML CXML_ADD_ATTRIBUTE handle of element");
			}
			Element element = (Element)getId(HANDLE_VAR);
			attribute = element.getOwnerDocument().createAttribute(getXmlValue(vars[2]));
      		if (vars.length > 3){
				attribute.setValue(getXmlValue(vars[3]));
			}
			// setAttributeNode replaces any existing attribute of the same name, so adding "id"
			// twice leaves one "id" holding the second value.
			element.setAttributeNode(attribute);
		} else if (getId(vars[1]) instanceof BufferedReader)  {
			// Reader handles add the attribute to the current record's root.
			Element element = (Element)getId(HANDLE_READER);
			attribute = element.getOwnerDocument().createAttribute(getXmlValue(vars[2]));
      		if (vars.length > 3){
				attribute.setValue(getXmlValue(vars[3]));
			}
			element.setAttributeNode(attribute);
		} else {
			last_error = CXML_INVALID_PARSER_HANDLE;
		} 

		if (attribute != null) {
			HANDLE.setId(attribute);
			HANDLE.moveTo(returnCode);
		} else {
			last_error = CXML_NO_ATTRIBUTES;
			returnCode.set(CobolNum.noo(0, 0), false,false);
		}
	}

	/**
	 * Arguments: op code, parent handle, element name and optional text content; a fifth argument
	 * is accepted but not read. The result is a handle to the new element.
	 */
	public void cxml_ADD_CHILD(CobolVar[] vars) throws Exception {
 
		if (vars.length < 3 || vars.length > 5) {
			last_error = CXML_BAD_ARGUMENT;
			returnCode.set(CobolNum.noo(0, 0), false,false);
			return;
		}

		HANDLE_VAR = vars[1];
		// Document is tested before Node because every Document is also a Node; only this branch
		// appends at document level.
		if (getId(HANDLE_VAR) instanceof Document) {
			if (log != null) {
				log.info("C$XML CXML_ADD_CHILD handle of Document");
			}
			doc = (Document)getId(HANDLE_VAR);
			node = doc.createElement(getXmlValue(vars[2]));
			if (vars.length > 3) {
				node.appendChild(doc.createTextNode(getXmlValue(vars[3])));
			}
			// A Document takes one element child, so a second ADD_CHILD on the same Document
			// handle throws a DOMException (HIERARCHY_REQUEST_ERR), and call returns 0.
			doc.appendChild((Element) node);
		} else if (getId(HANDLE_VAR) instanceof Node) {
		   	if (log != null) {
				log.info("C$XML CXML_ADD_CHILD handle of Node");
			}
			Node parent = (Node) getId(HANDLE_VAR);
			doc = parent.getOwnerDocument();
			node = doc.createElement(getXmlValue(vars[2]));
			if (vars.length > 3){
				node.appendChild(doc.createTextNode(getXmlValue(vars[3])));
			}
			// The new element goes after the parent's existing children.
			parent.appendChild((Element) node);
		} else {
			last_error = CXML_INVALID_PARSER_HANDLE;
		}
   		
		if (node != null) {
			HANDLE.setId(node);
			HANDLE.moveTo(returnCode);
		} else {
			last_error = CXML_NO_SIBLINGS;
			returnCode.set(CobolNum.noo(0, 0), false,false);
		}
	}

	/**
	 * Arguments: op code, Document handle, comment text (trimmed) and an optional argument that is
	 * not read. The comment lands before the root element, so it appears in the prolog when
	 * written.
	 */
	public void cxml_ADD_COMMENT(CobolVar[] vars) throws Exception {

		if (vars.length < 3 || vars.length > 4) {
			last_error = CXML_BAD_ARGUMENT;
			returnCode.set(CobolNum.noo(0, 0), false,false);
			return;
		}

		HANDLE_VAR = vars[1];
		if (getId(HANDLE_VAR) instanceof Document) {
			doc = (Document)getId(HANDLE_VAR);
			comm = doc.createComment(vars[2].toString().trim());
			Element element = doc.getDocumentElement();
			if(element != null) {
				// The root's parent is the Document itself, so this inserts at document level just
				// ahead of the root; with no root yet the comment is appended, and a root added
				// later follows it.
				element.getParentNode().insertBefore(comm,element);
			} else {
				doc.appendChild(comm);
			}
		} else {
			last_error = CXML_INVALID_PARSER_HANDLE;
		}
  		
		if (comm != null) {
			returnCode.set(CobolNum.noo(1 , 0), false,false);
		} else {
			last_error = CXML_NO_SIBLINGS;
			returnCode.set(CobolNum.noo(0, 0), false,false);
		}
	}

    /**
     * Arguments: op code, element handle, comment text (trimmed) and an optional unused argument.
     * The comment goes immediately before the element among its parent's children, which is where
     * GET_COMMENT looks for it.
     */
    public void cxml_APPEND_COMMENT(CobolVar[] vars) throws Exception {

		if (vars.length < 3 || vars.length > 4) {
			last_error = CXML_BAD_ARGUMENT;
			returnCode.set(CobolNum.noo(0, 0), false,false);
		} else {
			
			HANDLE_VAR = vars[1];
			if (getId(HANDLE_VAR) instanceof Element) {
				Element element = (Element)getId(HANDLE_VAR);
				if (element != null) {
					comm = element.getOwnerDocument().createComment(vars[2].toString().trim());
					element.getParentNode().insertBefore(comm,element);
				} else {
					last_error = CXML_INVALID_PARSER_HANDLE;
				}
			} else {
				last_error = CXML_INVALID_PARSER_HANDLE;
			}
	 
			// setError gives 1 when nothing was recorded; after an invalid handle it replaces
			// CXML_INVALID_PARSER_HANDLE with CXML_NO_SIBLINGS and gives 0.
			setError(CXML_NO_SIBLINGS);
  		}
	}

	/**
	 * Arguments: op code, element handle and attribute index. The index goes straight to
	 * NamedNodeMap.item, which is zero-based, and the guard rejects only indexes greater than the
	 * attribute count.
	 */
	public void cxml_DELETE_ATTRIBUTE(CobolVar[] vars) throws Exception {

		if (vars.length != 3) {
			last_error = CXML_BAD_ARGUMENT;
			returnCode.set(CobolNum.noo(0, 0), false,false);
		} else {
			HANDLE_VAR = vars[1];
			if (getId(HANDLE_VAR) instanceof Element) {
				node = (Node) getId(vars[1]);
				NamedNodeMap namedNodeMap = node.getAttributes();
				int nAtt = vars[2].toint();

				if (namedNodeMap != null && 
					namedNodeMap.getLength() < nAtt) {
					last_error = CXML_BAD_ARGUMENT;
					returnCode.set(CobolNum.noo(0, 0), false,false);
					return;
				}
				// Removes by name, looked up from the map position.
				namedNodeMap.removeNamedItem(
					namedNodeMap.item(nAtt).getNodeName());
			} else {
				last_error = CXML_INVALID_PARSER_HANDLE;
			}
            setError(CXML_NO_SIBLINGS);
  		}
	}

	/**
	 * Arguments: op code and element handle. The element and its subtree are detached from the
	 * parent; for the root the parent is the Document, which is then left without a root element.
	 */
	public void cxml_DELETE_ELEMENT(CobolVar[] vars) throws Exception {

		if (vars.length != 2) {
			last_error = CXML_BAD_ARGUMENT;
			returnCode.set(CobolNum.noo(0, 0), false,false);
		} else {
			HANDLE_VAR = vars[1];
			if (getId(HANDLE_VAR) instanceof Element) {
				node = (Node) getId(vars[1]);
				if (node.getParentNode() != null) {
					node.getParentNode().removeChild(node);
				} else {
					node.getOwnerDocument().removeChild(node); 
				}
			} else {
				last_error = CXML_BAD_ARGUMENT;
			}
            setError(CXML_NO_SIBLINGS);
  		}
	}

 	/**
 	 * Arguments: op code and handle. Only Element handles are accepted, and the node named by the
 	 * handle is the one removed from its parent.
 	 */
 	public void cxml_DELETE_COMMENT(CobolVar[] vars) throws Exception {

		if (vars.length != 2) {
			last_error = CXML_BAD_ARGUMENT;
			returnCode.set(CobolNum.noo(0, 0), false,false);
		} else {
			HANDLE_VAR = vars[1];
			if (getId(HANDLE_VAR) instanceof Element) {
				node = (Node) getId(vars[1]);
				if (node.getParentNode() != null) {
					node.getParentNode().removeChild(node);
				} else {
					node.getOwnerDocument().removeChild(node); 
				}
			} else {
				last_error = CXML_BAD_ARGUMENT;
			}
            setError(CXML_NO_SIBLINGS);
  		}
	}

	/**
	 * Arguments: op code, element handle, name and optional text; a fifth argument is not read.
	 */
	public void cxml_ADD_SIBLING(CobolVar[] vars) throws Exception {


		if (vars.length < 3 || vars.length > 5) {
			returnCode.set(CobolNum.noo(0, 0), false,false);
			return;
		}
		Element sibling = null;
		HANDLE_VAR = vars[1];
		if (getId(HANDLE_VAR) instanceof Element) {
			node = (Element) getId(HANDLE_VAR);
			sibling = node.getOwnerDocument().createElement(getXmlValue(vars[2]));
			if(vars.length > 3){
			    sibling.appendChild(node.getOwnerDocument().createTextNode(getXmlValue(vars[3])));
  		   	}
			// The new element is appended at the end of the parent's children, after the last
			// sibling, not right after the handle element. For the root element the parent is the
			// Document, which already has a root, so the append throws.
			node.getParentNode().appendChild(sibling);
		} else {
			last_error = CXML_INVALID_PARSER_HANDLE;
		}

		if (sibling != null) {
  		  HANDLE.setId(sibling);
		  HANDLE.moveTo(returnCode);
		} else {
			last_error = CXML_NO_SIBLINGS;
			returnCode.set(CobolNum.noo(0, 0), false,false);
		}
	}
   
	/**
	 * Arguments: op code, handle and output file path (trimmed). Any handle inside the tree, or a
	 * reader handle, selects the whole owning Document, so the full document is written.
	 */
	public void cxml_WRITE_FILE(CobolVar[] vars) throws Exception {

		if (vars.length != 3) {
			returnCode.set(CobolNum.noo(0, 0), false,false);
		} else {
			
			HANDLE_VAR = vars[1];
			if (getId(HANDLE_VAR) instanceof Document) {
				doc = (Document)getId(HANDLE_VAR);
			} else if (getId(HANDLE_VAR) instanceof Node) {
				node = (Node) getId(HANDLE_VAR);
				doc = node.getOwnerDocument();
			} else if (getId(HANDLE_VAR) instanceof BufferedReader) {
				node = (Node) HANDLE_READER.getId();
				doc = node.getOwnerDocument();
			} else {
				last_error = CXML_INVALID_PARSER_HANDLE;
			}

			// The transform runs only while no error has been recorded in this call; otherwise
			// setError below reports CXML_INVALID_PARSER_HANDLE.
			if (last_error == errorNotSetted) {      
			    javax.xml.transform.Transformer transformer = 
			    	TransformerFactory.newInstance().newTransformer();
			    javax.xml.transform.dom.DOMSource source = 
			    	new javax.xml.transform.dom.DOMSource(doc);

				javax.xml.transform.stream.StreamResult result = 
					new javax.xml.transform.stream.StreamResult(
								new File(vars[2].toString().trim()));	
				// The indentation settings are applied together with METHOD "xml" and
				// DOCTYPE_PUBLIC "yes"; the indent-amount key, in the Apache xslt extension
				// namespace, sets the spaces per level.
				if (INDENT > -1) {                       
					transformer.setOutputProperty(OutputKeys.METHOD, "xml");
					transformer.setOutputProperty(OutputKeys.INDENT,"yes");
					transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC,"yes");
					transformer.setOutputProperty(
						"{http://xml.apache.org/xslt}indent-amount",
						String.valueOf(INDENT));
				}
				// The pending standalone entry is applied both to the output declaration and to
				// the Document, then removed, so it affects only this write. A "-" entry changes
				// neither but is still removed.
				if (stand.get(doc) != null) {
	                if  (((String) stand.get(doc)).equals("yes")) {
                        transformer.setOutputProperty(OutputKeys.STANDALONE,"yes");
                        doc.setXmlStandalone(true);
                    } else if (((String) stand.get(doc)).equals("no")) {
                        transformer.setOutputProperty(OutputKeys.STANDALONE,"no");
                        doc.setXmlStandalone(false);
                    }
                    stand.remove(doc);
                }
				// Pending processing instructions are inserted before the root in list order,
				// skipping null padding slots. DOM insertBefore first removes a node that is
				// already in the tree, so instructions collected by parseStream are moved rather
				// than duplicated. The list is then cleared and dropped, so a second write does
				// not insert them again and GET_PROC_INSTR_COUNT reports 0 afterwards.
				if (procs.get(doc) != null) {
					node = doc.getDocumentElement();
                    procInstr = (Vector)procs.get(doc);
                    for(int i=0; i< procInstr.size(); i++) {
                            if((ProcessingInstruction) procInstr.elementAt(i) != null) {
                                    doc.insertBefore((ProcessingInstruction) procInstr.elementAt(i),node);
                            }
                    }
                    procInstr.clear();
                    procs.remove(doc);
                }
                // A pending encoding becomes the declared encoding and the byte encoding of the
                // file, and is then removed.
                if (encoding.get(doc) != null) {
                    transformer.setOutputProperty(OutputKeys.ENCODING,(String) encoding.get(doc));
                    encoding.remove(doc);
                }
			    transformer.transform(source, result);
			} 
			// Gives 1 when no error was recorded, otherwise 0 with CXML_INVALID_PARSER_HANDLE.
			setError(CXML_INVALID_PARSER_HANDLE);
  		}
	}
  
	/**
	 * Arguments: op code, Document handle and text output. Only Document handles are accepted,
	 * such as those from NEW_PARSER or from GET_PARENT on the root; an element handle records
	 * CXML_INVALID_PARSER_HANDLE, which setError then replaces with CXML_NOT_AVAILABLE.
	 */
	public void cxml_GET_VERSION(CobolVar[] vars) throws Exception {

		if (vars.length != 3) {
			returnCode.set(CobolNum.noo(0, 0), false,false);
		} else {
			
			HANDLE_VAR = vars[1];
			if (getId(HANDLE_VAR) instanceof Document) {
				doc = (Document)getId(HANDLE_VAR);
                HANDLE_VAR = vars[2];
                HANDLE_VAR.set(doc.getXmlVersion());
			} else {
				last_error = CXML_INVALID_PARSER_HANDLE;
			}

			setError(CXML_NOT_AVAILABLE);
  		}
	}
  
	/**
	 * Sets the version on the Document at once, so it appears in the declaration written later;
	 * DOM's setXmlVersion throws a DOMException for version text the implementation does not
	 * support.
	 */
	public void cxml_SET_VERSION(CobolVar[] vars) throws Exception {

		if (vars.length != 3) { 
			returnCode.set(CobolNum.noo(0, 0), false,false);
		} else {
			
			HANDLE_VAR = vars[1];
			if (getId(HANDLE_VAR) instanceof Document) {
				doc = (Document)getId(HANDLE_VAR);
                doc.setXmlVersion(vars[2].toString().trim());
			} else {
				last_error = CXML_INVALID_PARSER_HANDLE;
			}

			setError(CXML_NOT_AVAILABLE);
  		}
	}
  
	/**
	 * Reports getXmlEncoding, which reflects the encoding declared in the parsed input; a value
	 * set by SET_ENCODING does not show here, because it waits in the encoding map until the next
	 * write. The local doc leaves the field unchanged.
	 */
	public void cxml_GET_ENCODING(CobolVar[] vars) throws Exception {

		if (vars.length != 3) { 
			returnCode.set(CobolNum.noo(0, 0), false,false);
		} else {
			
			HANDLE_VAR = vars[1];
			if (getId(HANDLE_VAR) instanceof Document) {
				Document doc = (Document)getId(HANDLE_VAR);
				HANDLE_VAR = vars[2];
				HANDLE_VAR.set(doc.getXmlEncoding());
			} else {
				last_error = CXML_INVALID_PARSER_HANDLE;
			}

			setError(CXML_NOT_AVAILABLE);
  		}
	}
  
 	/**
 	 * Stores the trimmed name upper-cased, so " utf-8 " becomes "UTF-8", replacing any earlier
 	 * pending value for the same Document; the DOM itself is not changed until the next write.
 	 */
 	public void cxml_SET_ENCODING(CobolVar[] vars) throws Exception {

		if (vars.length != 3) { 
			returnCode.set(CobolNum.noo(0, 0), false,false);
		} else {
			
			HANDLE_VAR = vars[1];
			if (getId(HANDLE_VAR) instanceof Document) {
				Document doc = (Document)getId(HANDLE_VAR);
                String enc = vars[2].toString().trim().toUpperCase(); 
                if (encoding.get(doc) != null) {
                    encoding.remove(doc);
                }
			    encoding.put(doc, enc);
			} else {
				last_error = CXML_INVALID_PARSER_HANDLE;
			}

			setError(CXML_NOT_AVAILABLE);
  		}
	}
   
	/**
	 * Writes "yes" or "no" from the Document's current flag, which a pending SET_STANDALONE does
	 * not change until a write applies it.
	 */
	public void cxml_GET_STANDALONE(CobolVar[] vars) throws Exception {

		if (vars.length != 3) { 
			returnCode.set(CobolNum.noo(0, 0), false,false);
		} else {
			
			HANDLE_VAR = vars[1];
			if (getId(HANDLE_VAR) instanceof Document) {
                doc = (Document)getId(HANDLE_VAR);  
                HANDLE_VAR = vars[2];
                if(doc.getXmlStandalone()==true) {
                    HANDLE_VAR.set("yes");
                }
                else {
                    HANDLE_VAR.set("no");
                }
 			} else {
				last_error = CXML_INVALID_PARSER_HANDLE;
			}

			// Passing CXML_NO_ERR means an invalid handle gives 0 and records 0, while
			// last_error_to_return keeps its previous value.
			setError(CXML_NO_ERR);
  		}
	}

 	/**
 	 * "yes" and "no" are matched case-insensitively after trimming; anything else stores "-",
 	 * which the next write removes without changing the standalone setting.
 	 */
 	public void cxml_SET_STANDALONE(CobolVar[] vars) throws Exception {

		if (vars.length != 3) { 
			returnCode.set(CobolNum.noo(0, 0), false,false);
		} else {
			
			HANDLE_VAR = vars[1];
			if (getId(HANDLE_VAR) instanceof Document) {
                doc = (Document) getId(HANDLE_VAR);
                if (stand.get(doc) != null) {
                    stand.remove(doc);
                } 
                if (vars[2].toString().trim().equalsIgnoreCase("yes")) {
                    stand.put(doc,"yes");
                } else if (vars[2].toString().trim().equalsIgnoreCase("no")) {
                    stand.put(doc,"no");
                } else {
                    stand.put(doc,"-");
                }
            } else {
				last_error = CXML_INVALID_PARSER_HANDLE;
			}

			setError(CXML_NOT_AVAILABLE);
  		}
	}
 
	/**
	 * With three arguments (op code, handle, number) it deletes the entry at that 1-based number;
	 * with five it also takes a target and data and stores a new instruction at that position. An
	 * empty target in the five-argument form also deletes.
	 */
	public void cxml_SET_PROC_INSTR(CobolVar[] vars) throws Exception {

		if (vars.length != 3 && vars.length != 5) {
			last_error = CXML_BAD_ARGUMENT;
			returnCode.set(CobolNum.noo(0, 0), false,false);
		} else {
			HANDLE_VAR = vars[1];
            ProcessingInstruction node1 = null;
			int number = vars[2].toint();
            // Any other handle is cast to Node and its owner Document is used, so an element
            // handle edits its document's list; a reader handle throws ClassCastException here.
            if (getId(HANDLE_VAR) instanceof Document) {
				doc = (Document) getId(HANDLE_VAR);
			} else {
				node = (Node)getId(HANDLE_VAR);
				doc = node.getOwnerDocument();
			}       
            // Creates the list on first use, so a later count or get finds it.
            if ((procInstr = (Vector)procs.get(doc)) == null) {
                procInstr = new Vector();
                procs.put(doc, procInstr);
            }
			if (vars.length == 3 || vars[3].toString().trim().equals("")) {
				// Numbers beyond the list size are rejected with CXML_INVALID_PROC_INSTR_NUMBER.
				if(procInstr.size() < number) {
					last_error = CXML_INVALID_PROC_INSTR_NUMBER;
					returnCode.set(CobolNum.noo(0, 0), false,false);
					return;
				}
				// Later entries shift down by one: from [A, B, C], deleting number 2 leaves [A,
				// C], so C becomes number 2.
				procInstr.removeElementAt(number-1);
			} else {
				// The instruction is created now but only inserted into the tree by the next
				// WRITE_FILE or WRITE_STRING.
				node1 = doc.createProcessingInstruction(vars[3].toString().trim(),vars[4].toString().trim()); 
  				// Pads with null up to the requested number, then sets entry number-1. For number
  				// 3 on an empty list: pad to [null,null,null], then set index 2, giving three
  				// entries.
  				while(procInstr.size() <  number) {
                    procInstr.add(null);
                }
                // Replaces whatever was at that position, including an instruction collected from
                // the parsed prolog.
                procInstr.set(number-1, node1);
            }
		}
	}
 
	/**
	 * Arguments: op code, handle, 1-based number, target output and data output. A Document handle
	 * is used as is; any other node maps to its owner Document.
	 */
	public void cxml_GET_PROC_INSTR(CobolVar[] vars) throws Exception {

		if (vars.length != 5) {
			last_error = CXML_BAD_ARGUMENT;
			returnCode.set(CobolNum.noo(0, 0), false,false);
		} else {
            HANDLE_VAR = vars[1];
			int number = vars[2].toint();
			node = (Node)getId(HANDLE_VAR);
			if (node instanceof Document) {
				doc = (Document) node;
			} else {
				doc = node.getOwnerDocument();  
			}
            procInstr =(Vector)procs.get(doc);
            // A missing list, a number past the end or a null padding slot each give
            // CXML_INVALID_PROC_INSTR_NUMBER and 0; on success returnCode stays at the preset 1.
            if (procInstr == null || procInstr.size() < number  || procInstr.elementAt(number-1)==null) {
				last_error = CXML_INVALID_PROC_INSTR_NUMBER;
				returnCode.set(CobolNum.noo(0, 0), false,false);
					return;
            }
            ProcessingInstruction node1 = (ProcessingInstruction) procInstr.elementAt(number-1);
			vars[3].setValue(new PicX(node1.getTarget()));
			vars[4].setValue(new PicX(node1.getData()));
		}
	}

	/**
	 * Arguments: op code and handle. The count becomes the return code and includes null padding
	 * slots, so after setting number 3 on an empty list the count is 3. A document with no list
	 * reports 0, as does one just written.
	 */
	public void cxml_GET_PROC_INSTR_COUNT(CobolVar[] vars) throws Exception {

		if (vars.length != 2) {
			last_error = CXML_BAD_ARGUMENT;
			returnCode.set(CobolNum.noo(0, 0), false,false);
		} else {
			
			HANDLE_VAR = vars[1];
			node = (Node)getId(HANDLE_VAR);
			// getOwnerDocument is null for a Document handle, so a document handle is used as is.
			if (node instanceof Document) {
				doc = (Document) node;
			} else {
				doc = node.getOwnerDocument();  
			}
            procInstr =(Vector)procs.get(doc);
            if (procInstr == null) {
				returnCode.set(CobolNum.noo(0, 0), false,false);
            } else {		
            	returnCode.set(CobolNum.noo(procInstr.size(), 0), false,false);
            }
		}
	}
 
	// success when no error was recorded, otherwise records err and returns 0
	public void setError(int err) throws Exception {
		// Example: DELETE_ELEMENT with a non-element handle records CXML_BAD_ARGUMENT;
		// setError(CXML_NO_SIBLINGS) then stores 11 in both last_error and last_error_to_return
		// and sets 0.
		if (last_error == errorNotSetted) {
			returnCode.set(CobolNum.noo(1, 0), false,false);
		} else {
			last_error = err;
			if (err != CXML_NO_ERR) {
				last_error_to_return = err;
			}
 			returnCode.set(CobolNum.noo(0, 0), false,false);
		}
	}

	public void finalize() {
	}

	public void perform(int from, int through) {
	}

	// Parses an XML file and returns its document element
	public Node parseStream(String filename) throws Exception {

		// Recorded before parsing, so an exception from the parse or the retry leaves this code
		// for GET_LAST_ERROR; it is cleared only once a root element is obtained.
		last_error = CXML_FILE_OPEN_ERROR;

		// Coalescing turns CDATA sections into text joined with the adjacent text nodes. External
		// entities are disabled on each builder this method creates.
		factory.setCoalescing(true);
		disableExternalEntities(factory);
		builder = factory.newDocumentBuilder();

		try {
			// The first attempt uses the factory's current settings; any exception leads to one
			// retry.
			doc = builder.parse( new File( filename ) );
		}catch(Exception e) {  
        	if (log != null) {
	 			log.info("C$XML ignore dtd! ");
			}
			// The retry turns off validation and the namespaces, validation, DTD grammar and
			// external DTD features; setFeature throws ParserConfigurationException when the
			// parser does not support a feature, and a failure of the second parse goes up to
			// call. These settings stay on the factory field for later parseStream calls until
			// parseString replaces it.
			factory.setCoalescing(true);
			factory.setValidating(false);
			factory.setNamespaceAware(true);

			factory.setFeature("http://xml.org/sax/features/namespaces", false);
			factory.setFeature("http://xml.org/sax/features/validation", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-dtd-grammar", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			disableExternalEntities(factory);
			builder = factory.newDocumentBuilder(); 
			doc = builder.parse( new File( filename ) );
		}

		// normalize merges adjacent text nodes and removes empty ones below the root.
		doc.getDocumentElement().normalize();
		Node node = doc.getDocumentElement();
		Node prevNode = null;
        // Top-level processing instructions of the parsed document are collected, in document
        // order, into a new procs list, so GET_PROC_INSTR number 1 is the first one in the file. A
        // file without any leaves procs without an entry.
        NodeList list = doc.getChildNodes();
        if(list != null) {
                for ( int i = 0; i < list.getLength(); i++ ) {
                    Node pi; 
                    if ((pi = list.item(i)) instanceof ProcessingInstruction) {
                        if (procs.get(doc) == null) {
                            procInstr = new Vector();
                            procs.put(doc, procInstr);
                        }
                        procInstr.add(pi);
                    }
                }
        }
		
		// The logging block only reads the tree; it reassigns node to the document element, the
		// same value it already held.
		if (log != null) {
			log.info("C$XML Root: " + node.getNodeName() + "[" + doc + "]");
			try {
				list = doc.getChildNodes();
				if(list != null) {
					for (int i = 0; i < list.getLength(); i++) {
						Node nNode = list.item(i);
		                log.info("C$XML    node: " + nNode.getNodeName() + " node value [" + nNode.getNodeValue()+"]"+ nNode.getLocalName() +" getTextContent()["+nNode.getTextContent()+"]");
					}
				}
				node = doc.getDocumentElement();
				for (int i = 0; node != null && i < node.getChildNodes().getLength(); i++) {
					Node nNode = node.getChildNodes().item(i);
		            log.info("C$XML    node: " + nNode.getNodeName() + " node value [" + nNode.getNodeValue()+"]"+ nNode.getLocalName() +" getTextContent()["+nNode.getTextContent()+"]");
					if (nNode != null && nNode.hasAttributes() && nNode.getChildNodes().getLength() == 0) {
						for(int j = 0; j < nNode.getAttributes().getLength(); j++) {
							Node nAttr = nNode.getAttributes().item(j);
							log.info("C$XML             attribute name: " + nAttr.getNodeName() + " - attribute value = " + nAttr.getNodeValue());
						}
					} else if (nNode != null) {
						for(int j = 0; j < nNode.getChildNodes().getLength(); j++) {
							Node nAttrNode = nNode.getChildNodes().item(j);
							if (nAttrNode.getNodeType() == Node.ELEMENT_NODE) {
								log.info("C$XML    element name: " + nAttrNode.getNodeName() + " - element value = " + nAttrNode.getNodeValue());
								if (nAttrNode.hasAttributes()) {
									for(int k = 0; k < nAttrNode.getAttributes().getLength(); k++) {
										Node nAttr = nAttrNode.getAttributes().item(k);
										log.info("C$XML               attribute name: " + nAttr.getNodeName() + " - attribute value = " + nAttr.getNodeValue());
									}
								}			
							}
						}
					}
				}
			} catch(Exception e) { 
				log.info("C$XML exception" + e);
			} 
			log.info("C$XML returning aaaa" + doc + node);
		}
		// Success clears the error recorded above.
		if (node != null) {
			last_error = errorNotSetted;
		}
		return node;
	}
    
	/**
	 * Returns the first child element of a Node handle, or of the current record for a reader
	 * handle. If the raw first child is text, CDATA, a comment or a document node, the
	 * element-only getNextSibling walks on: for "<a>\n  <b/></a>" the first child is the
	 * whitespace text and the result is b.
	 */
	public Node getFirstChild(CobolVar handleVar) throws Exception {
    	
		Node node = null;
		last_error = errorNotSetted;
		   
		if (getId(handleVar) instanceof Node) {
			node = ((Node) getId(handleVar)).getFirstChild();
		} else if (getId(handleVar) instanceof BufferedReader) {
			node = ((Node) HANDLE_READER.getId()).getFirstChild();
		} else {
			last_error = CXML_INVALID_PARSER_HANDLE;
		}
		if (node != null && 
			(node.getNodeName().equalsIgnoreCase("#text") || 
			node.getNodeName().equalsIgnoreCase("#cdata-section") || 
			node.getNodeName().equalsIgnoreCase("#comment") ||
			node.getNodeName().equalsIgnoreCase("#document") ||
			node.getNodeName().equalsIgnoreCase("#document-fragment"))) {
			// Temporary handle so the CobolVar-based getNextSibling can start from a node; freed
			// right after.
			ObjectVar inth = Factory.getVarObject(
				new byte[4], 
				0, 
				4, 
				false, 
				null, 
				null, 
				null, 
				"intHandle", 
				false,
				0, 0, false, false, false);
			inth.setId(node);
			node = getNextSibling(inth);
			inth.free();
		} 

		if (log != null) {
		 	if (node != null) {
				log.info("C$XML     handle: " + handleVar.getClass().getName() + " - node name = " + node.getNodeName());
			} else {
				log.info("C$XML     handle: " + handleVar.getClass().getName() + " - node name = null");
			}
		}
		return node;
	}

	/**
	 * Steps to the next sibling whose node name is not "#text", "#cdata-section", "#comment",
	 * "#document" or "#document-fragment". Processing instructions and entity references carry
	 * other names, so they are not skipped. Other handles are logged and give null without
	 * recording an error.
	 */
	public Node getNextSibling(CobolVar handleVar) throws Exception {

		Node node = null;
		last_error = errorNotSetted;
		if (getId(handleVar) instanceof Node) {
			node = ((Node) getId(handleVar)).getNextSibling();
		}  else if (getId(handleVar) instanceof BufferedReader) {
			node = ((Node) HANDLE_READER.getId()).getNextSibling();
		}  else if (log != null) {
			log.info("getNextSibling hanldle not node");
		}

		if (log != null) {
			if (node == null) { 
				log.info("getNextSibling nextSibling null" + getId(handleVar));
			} else {
				log.info("C$XML    getNextSibling node: " + 
					node.getNodeName() + " node value [" + 
					node.getNodeValue()+"]"+ node.getLocalName() +
					" getTextContent()["+node.getTextContent()+"]");
			}
		}
		
		while (node != null &&
				(node.getNodeName().equalsIgnoreCase("#text") || 
				node.getNodeName().equalsIgnoreCase("#cdata-section") ||
				node.getNodeName().equalsIgnoreCase("#comment") ||
				node.getNodeName().equalsIgnoreCase("#document") ||
				node.getNodeName().equalsIgnoreCase("#document-fragment"))) {  
        	node = node.getNextSibling();
		}
		if (log != null) {
			if (node != null) {
				log.info("C$XML     handle: " + handleVar.getClass().getName() + " - node name = " + node.getNodeName());
            } else {
				log.info("C$XML     handle: " + handleVar.getClass().getName() + " - node name = null");
			}
		}
		return node;
	}
 
	/**
	 * Wraps a node in a temporary ObjectVar so the loops in the search methods can advance from a
	 * plain Node.
	 */
	public Node getNextSibling(Node node) throws Exception {
		
		ObjectVar intHandle = 
			Factory.getVarObject(new byte[4], 0, 4, false, null, null, null, 
				"intHandle", false,
				0, 0, false, false, false);
		intHandle.setId(node);
		Node n = getNextSibling(intHandle);
		intHandle.free();
		return n;
	}

	/**
	 * Writes the node name to vars[2] and a value to vars[3], returning CXML_SUCCESS or
	 * CXML_ERROR. Nodes with their own value, such as attributes and text, report that value; an
	 * element reports the values of its direct non-comment children joined together.
	 */
	public int cxml_GET_DATA(CobolVar[] vars) throws Exception  {

		int code = CXML_SUCCESS;
		int nodeValue = 0;
		last_error = errorNotSetted;
		Node nodeTmp = null;
		if (getId(vars[1]) instanceof Node) {
			nodeTmp = (Node) getId(vars[1]);
		} else if (getId(vars[1]) instanceof BufferedReader) {
			// A reader handle resolves through HANDLE_READER, which holds the record last parsed
			// from it.
			nodeTmp = (Node) HANDLE_READER.getId();
		} else {
			code = CXML_ERROR;
			last_error = CXML_INVALID_ELEMENT_HANDLE;
			// The invalid-handle path writes the resolved object's string form, "null" when
			// nothing was resolved, into the name output.
			vars[2].setValue(new PicX("" + (getId(vars[1]))));
			return code;
		}
	
		if (nodeTmp.getNodeName() != null) {
			vars[2].setValue(new PicX(nodeTmp.getNodeName().trim()));
		}
		if (nodeTmp.getNodeValue() != null) {
			vars[3].setValue(new PicX(nodeTmp.getNodeValue().trim()));
			// Length of the trimmed value, reported through the optional fifth argument.
			nodeValue = nodeTmp.getNodeValue().trim().length();
		} else if (nodeTmp instanceof Element) {
			// Set to a blank first, so an element without children returns " " with length 0.
			vars[3].setValue(new PicX(" "));
			if (nodeTmp.hasChildNodes()) {
				NodeList list = nodeTmp.getChildNodes();
				int length = list.getLength();
				String cdataSum = ""; 
				// Only direct children that have a value count, so nested elements add nothing:
				// for <p>Hi <!--x--> there</p> the texts "Hi " and " there" give "Hi  there",
				// length 9.
				for (int i = 0; i< length; i++) {
					if (!list.item(i).getNodeName().equalsIgnoreCase("#comment") && list.item(i).getNodeValue() != null) {
						cdataSum += 
							list.item(i).getNodeValue();
					}                    
				}
				nodeValue = cdataSum.trim().length();
				vars[3].setValue(new PicX(cdataSum.trim()));
			}
		}
	
		if (vars.length == 5) {
			vars[4].set(CobolNum.noo(nodeValue));
		}
		if (log != null) {
	 		if (nodeTmp != null) {
				log.info("C$XML      - node name = " + nodeTmp.getNodeName()
				   + " - node value = " + nodeTmp.getNodeValue()
				   + " - node value length = " + nodeValue);
			} else {
				log.info("C$XML       - node name = null");
			}
		}
		return code;
	}

	/**
	 * Returns the attribute count as the result value. The Document branch comes first because a
	 * Document is also a Node, and in DOM a Document has no attributes, so it yields 0; a reader
	 * handle counts the attributes of the current record's root.
	 */
	public int cxml_GET_ATTRIBUTE_COUNT(CobolVar vars) throws Exception  {

		int ret = 0;
		last_error = errorNotSetted;
		if (getId(vars) instanceof  Document) {
			if (((Document) getId(vars)).hasAttributes()) {
				ret = ((Document) getId(vars)).getAttributes().getLength();
			} else {
				ret = 0;
			}
		} else if (getId(vars) instanceof Node) {
			if (((Node) getId(vars)).hasAttributes()) {
				ret = ((Node) getId(vars)).getAttributes().getLength();
			} else {
				ret = 0;
			} 
		} else if (getId(vars) instanceof BufferedReader ) {
			if (((Node) HANDLE_READER.getId()).hasAttributes()) {
				ret = ((Node) HANDLE_READER.getId()).getAttributes().getLength();
			} else {
				ret = 0;
			} 
		} else {
			last_error = CXML_INVALID_PARSER_HANDLE;
		}

		// Logging only.
		if (log != null)  {
			if (last_error == errorNotSetted) {
				if (getId(vars) instanceof Node) {
					Node tmpNode = (Node) getId(vars);
					log.info("C$XML     handle: " + vars.getClass().getName() +
					 " - node name = " + tmpNode.getNodeName() + " return ["+ret+"]");
    			} else if (HANDLE_READER.getId() instanceof Node) {
					Node tmpNode = (Node) HANDLE_READER.getId();
					log.info("C$XML     handle: " + HANDLE_READER.getClass().getName() +
					 " - node name = " + tmpNode.getNodeName() + " return ["+ret+"]");
				} else {
					Document tmpDoc = (Document) getId(vars);
					log.info("C$XML     handle: " + vars.getClass().getName() +
					 " - document name = " + tmpDoc.getNodeName() + " return ["+ret+"]");
  				}
  			} else {
					log.info("C$XML     handle: " + vars.getClass().getName() +
					 " - node name = null");
			}
		}
		return ret;
	}

	/**
	 * Reads the attribute at a 1-based position, so number 1 maps to item(0). Any exception while
	 * reading the node is reported as CXML_INVALID_ELEMENT_HANDLE with CXML_ERROR.
	 */
	public int cxml_GET_ATTRIBUTE(CobolVar[] vars) throws Exception  {

		int code = CXML_SUCCESS;
		last_error = errorNotSetted;
		Node node = null;
		Node nodeTmp = null;
		int numAttr = ((NumericVar) vars[2]).integer() - 1;
		// Converts to the zero-based index that NamedNodeMap.item uses.
		if (numAttr < 0) {
			last_error = CXML_INVALID_ATTRIBUTE_NUMBER;
		} else if ((getId(vars[1]) instanceof Node) || (getId(vars[1]) instanceof BufferedReader)) {
			if (getId(vars[1]) instanceof BufferedReader) {
				// For a reader handle the node comes from HANDLE, which holds the object most
				// recently registered by this instance, not from HANDLE_READER.
				node = (Node) HANDLE.getId();
			} else {
				node = (Node)getId(vars[1]);
			}

			try { 
				if (node.hasAttributes() && node.getAttributes().getLength() > numAttr) { 
					nodeTmp = node.getAttributes().item(numAttr); 
				}
				if (nodeTmp != null) {
					vars[3].setValue(new PicX(nodeTmp.getNodeName()));
					vars[4].setValue(new PicX(nodeTmp.getNodeValue()));
					if (vars.length == 6) {
						vars[5].set(CobolNum.noo(nodeTmp.getNodeValue().length()));
					}
				} else { 
					last_error = CXML_INVALID_ATTRIBUTE_NUMBER; 
				}
			} catch (Exception e) { 
				code = CXML_ERROR;
				last_error = CXML_INVALID_ELEMENT_HANDLE; 
			}
		} else {
			code = CXML_ERROR;
			last_error = CXML_INVALID_ELEMENT_HANDLE; 
		}
		if (log != null) {
			if (nodeTmp != null) {
				log.info("C$XML      - numAttr[" + numAttr + "] attribute name = " + nodeTmp.getNodeName() + 
				" - attr value = " + nodeTmp.getNodeValue() + " - attr value length = " + nodeTmp.getNodeValue().length());
			} else {
				log.info("C$XML      - node name = " + (node != null ? node.getNodeName() : null)
				   + " - node name = null");
			}
		}
		return code;
	} 

	/**
	 * Switches off external general and parameter entities on the given factory; parseStream and
	 * parseString call it before each builder they create.
	 */
	private void disableExternalEntities(DocumentBuilderFactory f) throws Exception {
		f.setFeature("http://xml.org/sax/features/external-general-entities", false);
		f.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	}

	/**
	 * Resolves a handle argument: an ObjectVar carries the object directly, a NumericVar is looked
	 * up in UserHandles by its integer value, and anything else yields null, which fails every
	 * instanceof test and sends callers to their invalid-handle branch.
	 */
	private Object getId(CobolVar var) {
		Object ret = null;
		if (var instanceof ObjectVar) {
			ret = ((ObjectVar) var).getId();
		} else if (var instanceof NumericVar) {
			ret = UserHandles.getId(var.toint());
		}
		return ret;
	}

	/**
	 * Parses one XML string and returns its normalized root element. Each call builds a fresh
	 * factory and builder from RtsUtil, replacing the shared factory field; the Document stays
	 * local, so the doc field is not changed and the string's processing instructions are not
	 * collected into procs.
	 */
	private Node parseString(String xmlRecord) throws Exception {

		factory.setCoalescing(true);
		factory = RtsUtil.newDocumentBuilderFactory(); 
		disableExternalEntities(factory);
		builder = factory.newDocumentBuilder();
		Document doc;  
		// getBytes encodes the string with the platform default charset.
		ByteArrayInputStream is = new ByteArrayInputStream(xmlRecord.getBytes());
		doc = builder.parse(is);
		doc.getDocumentElement().normalize();
		return doc.getDocumentElement();
	}

	/**
	 * Returns the sibling of the specified handle that has the requested name.
	*/
	public Node getSiblingByName(CobolVar handleVar, String name, int regexp) throws Exception {


		// Only Node handles are accepted; the first candidate is the element after the handle.
		Node node = null;
		last_error = errorNotSetted;
		if (getId(handleVar) instanceof Node) {
				node = getNextSibling(handleVar);
			} else {
				last_error = CXML_INVALID_PARSER_HANDLE;
			}

		if (log != null) {
			if(node == null) { 
				log.info("getSiblingByName nextSibling null");
			} else {
				log.info("C$XML    getSiblingByName node: " + 
					node.getNodeName() + " node value [" + 
					node.getNodeValue()+"]"+ node.getLocalName() + 
					" getTextContent()["+node.getTextContent()+"]");
			}
		}  
		// Flag 0 needs the node name to start with the name exactly; flag 1 compares upper-cased
		// names. Example: the name "item" with flag 0 passes over "Item" but stops at "items".
		while (node != null && 
			((regexp == 0 && !node.getNodeName().startsWith(name)) ||
			 (regexp == 1 && !node.getNodeName().toUpperCase().startsWith(name.toUpperCase())))) {
				node = getNextSibling(node);
			if (log != null && node != null) {
				log.info("C$XML    in While getSiblingByName node: " + 
					node.getNodeName() + " node value [" + 
					node.getNodeValue()+"]"+ node.getLocalName() + 
					" getTextContent()["+node.getTextContent()+"]");
			}
		}
    	return node; 
	}

	/**
	* Returns the child of the specified handle that has the the requested name.
	*/
	public Node getChildByName(CobolVar handleVar, String name, int regexp) throws Exception {

		// Starts from the raw first child, which may be a text node, and getNextSibling then moves
		// over element siblings only. An empty name matches the first child at once, whatever its
		// type.
		Node node = null;
		last_error = errorNotSetted;
		if (getId(handleVar) instanceof Node) {
			node = ((Node) getId(handleVar)).getFirstChild();
		} else if (getId(handleVar) instanceof BufferedReader) {
			node = ((Node) HANDLE_READER.getId()).getFirstChild();
		} else {
			last_error = CXML_INVALID_PARSER_HANDLE;
       	}

		while (node != null &&
				((regexp == 0 && !node.getNodeName().startsWith(name)) ||
				(regexp == 1 && !node.getNodeName().toUpperCase().startsWith(name.toUpperCase())))) {  
			node = getNextSibling(node);
		}
		return node;
	}

	/** 
	* Returns the sibling of the specified handle with the requested element (cdata)
	* value.
	*/
	public Node getSiblingByCData(CobolVar handleVar, String cdata, int regexp) throws Exception { 

		// A reader handle starts from the first child of the current record rather than from a
		// sibling.
		Node node = null;
 		last_error = errorNotSetted;
		if (getId(handleVar) instanceof Node) {
			node = getNextSibling(handleVar);
       	} else if (getId(handleVar) instanceof BufferedReader) {
			node = ((Node) HANDLE_READER.getId()).getFirstChild();
		} else {
			last_error = CXML_INVALID_PARSER_HANDLE;
		}
		// getNextSibling skips text nodes, so each sibling is compared by its trimmed text
		// content.
		while (node != null &&
				((regexp == 0 && !node.getTextContent().trim().startsWith(cdata)) ||
				(regexp == 1 && !node.getTextContent().trim().toUpperCase().startsWith(cdata.toUpperCase())))) {
			node =  getNextSibling(node);
		}
		return node;
	}

	/**
	* Returns the sibling of the handle with a attribute that has the requested name.
	*/
	public Node getSiblingByAttrName(CobolVar handleVar, String attrName, int regexp) throws Exception {
       
       	// Checks the first candidate before advancing; a Node handle starts at its next element
       	// sibling, a reader handle at the first child of the current record.
       	Node node = null;
		Node att = null;
		last_error = errorNotSetted;
		if (getId(handleVar) instanceof Node) {
			node = getNextSibling(handleVar);
		} else if (getId(handleVar) instanceof BufferedReader) {
			node = ((Node) HANDLE_READER.getId()).getFirstChild();
		} else {
			last_error = CXML_INVALID_PARSER_HANDLE;
		}
  		// searchAttributeByName returns null for a null node, so the loop ends once the siblings
  		// run out.
  		att = searchAttributeByName(node, attrName, null, regexp);
        while (node != null && att == null) {
                node = getNextSibling(node);
                att = searchAttributeByName(node, attrName, null, regexp);
        }
    
		return node;
	}

	/**
	 * Scans attributes from the last down to position fromAttr (taken from start, default 0) and
	 * returns the first whose name starts with attrName; with regexp 1 a case-insensitive prefix
	 * also matches. When start is given, the loop's final position is written back into it: with
	 * attributes a, b, c, start 0 and name "b", the match is at index 1 and start receives "0",
	 * because the loop decrements once more before stopping.
	 */
	public Node searchAttributeByName(Node node, String attrName, CobolVar start, int regexp) throws Exception {
		Node att = null;
        int fromAttr = 0;
        int numAtt = 0;
        if (start != null) {
        	fromAttr = start.toint();
   		}
     	if (node != null && node.hasAttributes()) {
	        for(numAtt = node.getAttributes().getLength() - 1; numAtt > fromAttr - 1 && att == null; numAtt--) {
	        	if (node.getAttributes().item(numAtt).getNodeName().startsWith(attrName)) {
	            	att = node.getAttributes().item(numAtt);
	            } else if (regexp == 1 && node.getAttributes().item(numAtt).getNodeName().toUpperCase().startsWith(attrName.toUpperCase())) {
	                att = node.getAttributes().item(numAtt);
	            }
	        }
        }
        if (start != null) {
			start.set("" + numAtt);
		}
        return att;
	}

	/**
	 * Same downward scan over all attributes, matching on a value prefix instead of a name; with
	 * regexp 1 an upper-cased comparison is tried as a fallback.
	 */
	public Node searchAttributeByValue(Node node, String attrVal, int regexp) throws Exception {
		Node att = null;
        if (node != null && node.hasAttributes()) {
        	for(int numAtt = node.getAttributes().getLength() - 1; 
				numAtt > -1 && att == null; numAtt--) {
				if (node.getAttributes().item(numAtt).getNodeValue().startsWith(attrVal)) {
					att = node.getAttributes().item(numAtt);
				} else if (regexp == 1 && node.getAttributes().item(numAtt).getNodeValue().toUpperCase().startsWith(attrVal.toUpperCase())) {
	                att = node.getAttributes().item(numAtt);
            	}
            }
        }
        return att;
    }
	
	/**
	* Returns the sibling of the handle with a attribute that has the requested value.
	*/
	public Node getSiblingByAttrValue(CobolVar handleVar, String attrVal, int regexp) throws Exception {

		// Only Node handles start a search; the first candidate is the next element sibling,
		// tested before advancing.
		Node node = null;
		Node att = null;
		last_error = errorNotSetted;
		if (getId(handleVar) instanceof Node) {
			node = getNextSibling(handleVar);
      	} else {
			last_error = CXML_INVALID_PARSER_HANDLE;
		}
        att = searchAttributeByValue(node, attrVal, regexp);
        while (node != null && att == null) {
            node = getNextSibling(node);
            att = searchAttributeByValue(node, attrVal, regexp);
        }
		return node;
	}

	/**
	* Returns an attribute of the element contained in the handle that matches the 
	* requested attribute name.
	*/
	public Node getAttributeByName(CobolVar[] vars) throws Exception {

		// Argument layout follows GET_ATTRIBUTE_BY_NAME: vars[3] is the flag, vars[4] the start
		// position updated by searchAttributeByName, and vars[5] to vars[7] the optional name,
		// value and value length outputs, each written only when that many arguments were passed.
		Node att = null;
		last_error = errorNotSetted;
		if (getId(vars[1]) instanceof Node) {
			att = searchAttributeByName((Node)getId(vars[1]), getXmlValue(vars[2]), vars[4], vars[3].toint());
		} else if (getId(vars[1]) instanceof BufferedReader) {
			att = searchAttributeByName((Node)HANDLE_READER.getId(), getXmlValue(vars[2]), vars[4], vars[3].toint());
		}
		if (att != null) {
			if (vars.length > 5) {
				vars[5].setValue(new PicX(att.getNodeName()));
			}
			if (vars.length > 6) {
				vars[6].setValue(new PicX(att.getNodeValue()));
			}
			if (vars.length == 8) {
				vars[7].set(CobolNum.noo(att.getNodeValue().length()));
			}
		} else {
			// A miss records CXML_INVALID_PARSER_HANDLE here; the caller then replaces it with
			// CXML_NO_ATTRIBUTES.
			last_error = CXML_INVALID_PARSER_HANDLE;
		}
		return att;
	}

	/**
	* Returns the child of the specified handle that has the requested value.
	*/
	public Node getChildByCData(CobolVar handleVar, String cdata, int regexp) throws Exception {

		// Starts at the raw first child and advances with the raw getNextSibling, so text nodes
		// are candidates too: a text child whose trimmed content starts with cdata is returned
		// itself.
		Node node = null;
 		last_error = errorNotSetted;
		if (getId(handleVar) instanceof Node) {
       	  	node = ((Node) getId(handleVar)).getFirstChild();
		} else if (getId(handleVar) instanceof BufferedReader) {
       	  	node = ((Node) HANDLE_READER.getId()).getFirstChild();
		} else {
			last_error = CXML_INVALID_PARSER_HANDLE;
        }
        // Each child is compared by its trimmed text content. Children without text content are skipped.
        while (node != null &&
                (node.getTextContent() == null ||
                 (regexp == 0 && !node.getTextContent().trim().startsWith(cdata)) ||
                 (regexp == 1 && !node.getTextContent().trim().toUpperCase().startsWith(cdata.toUpperCase())))) {  
		  node =  node.getNextSibling();
		}
		return node;
	}

	/**
	* Returns the child of the handle with a attribute that has the requested name.
	*/
	public Node getChildByAttrName(CobolVar handleVar, String attrName, int regexp) throws Exception {
		
		// Starts at the raw first child; a text node has no attributes, so the search moves on
		// through element siblings.
		Node node = null;
		Node att = null;
		last_error = errorNotSetted;
		if (getId(handleVar) instanceof Node) {
			node = ((Node) getId(handleVar)).getFirstChild();
		} else if (getId(handleVar) instanceof BufferedReader) {
			node = ((Node) HANDLE_READER.getId()).getFirstChild();
		} else {
			last_error = CXML_INVALID_PARSER_HANDLE; 
        }
        att = searchAttributeByName(node, attrName, null, regexp);
        while (node != null && att == null) {
                node = getNextSibling(node);
                att = searchAttributeByName(node, attrName, null, regexp);
        }
		return node;
	}

	/**
	* Returns the child of the handle with a attribute that has the requested value. 
	*/
    public Node getChildByAttrValue(CobolVar handleVar, String attrVal, int regexp) throws Exception {
	
		// Same scan as getChildByAttrName, matching attribute values instead of names.
		Node node = null;
		Node att = null;
		last_error = errorNotSetted;
		if (getId(handleVar) instanceof Node) { 
			node = ((Node) getId(handleVar)).getFirstChild();
		} else if (getId(handleVar) instanceof BufferedReader) {
			node = ((Node) HANDLE_READER.getId()).getFirstChild();
		} else {
			last_error = CXML_INVALID_PARSER_HANDLE;
		}
		att = searchAttributeByValue(node, attrVal, regexp);
      	while (node != null && att == null) {
        	node = getNextSibling(node);
            att = searchAttributeByValue(node, attrVal, regexp);
        }
	    return node;
	}

    /**
     * Replaces the node's first child with a new text node holding the value, cut to the optional
     * maximum length, so "HELLO" with a maximum of 3 becomes "HEL". Only the first child is
     * removed; any later children remain, and the new text is appended after them. Returns
     * CXML_SUCCESS, or CXML_ERROR for an unresolved handle.
     */
    public int cxml_SET_DATA(CobolVar[] vars) throws Exception  {

		int code = CXML_SUCCESS;
		int newLen = 0;
		last_error = errorNotSetted;
		Node node = null;
		
		if (getId(vars[1]) instanceof Node) {
			node = (Node) getId(vars[1]);
		} else if (getId(vars[1]) instanceof BufferedReader) {
			// A reader handle uses HANDLE, the object most recently registered by this instance.
			node = (Node) HANDLE.getId();
		}
		if (node != null) {
			doc = node.getOwnerDocument();
			// getXmlValue zero-pads numeric arguments, so a numeric value is written at its full
			// field width.
			if (vars.length > 3 && getXmlValue(vars[2]).length() > vars[3].toint()) {
				newLen = vars[3].toint();
				if (node.getFirstChild() != null) {
					node.removeChild(node.getFirstChild());
				}
				node.appendChild(doc.createTextNode(getXmlValue(vars[2]).substring(0, newLen)));
			} else {
			  	if (node.getFirstChild() != null) {
					node.removeChild(node.getFirstChild());
			   	}
			   	node.appendChild(doc.createTextNode(getXmlValue(vars[2])));
			}
	    } else {
			code = CXML_ERROR;
			last_error = CXML_INVALID_ELEMENT_HANDLE;
		}

	   	if (log != null) {
		   	if (node != null) {
			   	log.info("C$XML      - node name = " + node.getNodeName()
			     	+ " - node value = " + getXmlValue(vars[2])
			     	+ " - node value length = " + newLen);
	   		} else {
				log.info("C$XML       - node name = null");
			}
		}
   		return code;
	}

   	/**
   	 * Sets the value of the attribute at a zero-based index passed to NamedNodeMap.item, cut when
   	 * a maximum length is given, so "ABCDE" with a maximum of 2 becomes "AB". Returns CXML_SUCCESS
   	 * or CXML_ERROR.
   	 */
   	public int cxml_MODIFY_ATTRIBUTE_VALUE(CobolVar[] vars) throws Exception  {

        int code = CXML_SUCCESS;
        last_error = errorNotSetted;
		Node node = null;
		
		if (getId(vars[1]) instanceof Node) {
			node = (Node) getId(vars[1]);
		} else if (getId(vars[1]) instanceof BufferedReader) {
			node = (Node) HANDLE.getId();
		}
		if (node != null) {
			NamedNodeMap namedNodeMap = node.getAttributes();
			int nAtt = vars[2].toint();
			// Only indexes greater than the attribute count are rejected here.
			if (namedNodeMap != null && namedNodeMap.getLength() < nAtt ) {
			   	code = CXML_ERROR;
				last_error = CXML_INVALID_ATTRIBUTE_NUMBER; 
			} else if (vars.length > 4 && getXmlValue(vars[3]).length() > vars[4].toint()) {
			   	namedNodeMap.item(nAtt).setNodeValue(getXmlValue(vars[3]).substring(0, vars[4].toint()));
			} else {
			  	namedNodeMap.item(nAtt).setNodeValue(getXmlValue(vars[3]));
			}
		} else {
			code = CXML_ERROR;
			last_error = CXML_INVALID_ELEMENT_HANDLE;
		} 
    	if (log != null) {
			if (node != null) { 
				log.info("C$XML      - node name = " + node.getNodeName()
		       	+ " - new node value = " + node.getNodeValue() + " - node number = " + vars[2].toint());
			} else {
			   	log.info("C$XML       - node name = null");
			}
		}
		return code;
	}

	/**
	 * Serializes the owning Document as WRITE_FILE does, applying and removing the same pending
	 * standalone, processing-instruction and encoding entries, but into a StringWriter; the
	 * trimmed text is stored in vars[2].
	 */
	public void cxml_WRITE_STRING(CobolVar[] vars) throws Exception {

		if (vars.length != 3) {
			returnCode.set(CobolNum.noo(0, 0), false, false);
		} else {
			
			HANDLE_VAR = vars[1];
			if (getId(HANDLE_VAR) instanceof Document) {
				doc = (Document) getId(HANDLE_VAR);
			} else if (getId(HANDLE_VAR) instanceof Node) {
				node = (Node) getId(HANDLE_VAR);
				doc = node.getOwnerDocument();
			} else if (getId(HANDLE_VAR) instanceof BufferedReader) {
				node = (Node) HANDLE_READER.getId();
				doc = node.getOwnerDocument();
			} else {
				last_error = CXML_INVALID_PARSER_HANDLE;
			}

			if (last_error == errorNotSetted) {             
				javax.xml.transform.Transformer transformer = 
					TransformerFactory.newInstance().newTransformer();
				javax.xml.transform.dom.DOMSource source = 
					new javax.xml.transform.dom.DOMSource(doc);

				StringWriter sw = new StringWriter();
            	StreamResult result = new StreamResult(sw);

				if (INDENT > -1) {                    
					transformer.setOutputProperty(OutputKeys.METHOD, "xml");
					transformer.setOutputProperty(OutputKeys.INDENT,"yes");
					transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC,"yes");
					transformer.setOutputProperty(
						"{http://xml.apache.org/xslt}indent-amount",
						String.valueOf(INDENT));
				}
				if (stand.get(doc) != null) {
					if (((String) stand.get(doc)).equals("yes")) {
						transformer.setOutputProperty(OutputKeys.STANDALONE,"yes");
						doc.setXmlStandalone(true);
					} else if (((String) stand.get(doc)).equals("no")) {
						transformer.setOutputProperty(OutputKeys.STANDALONE,"no");
						doc.setXmlStandalone(false);
					}
					stand.remove(doc);
				}
				if (procs.get(doc) != null) {
					node = doc.getDocumentElement();
					procInstr = (Vector)procs.get(doc);
					for (int i = 0; i < procInstr.size(); i++) {
						if ((ProcessingInstruction) procInstr.elementAt(i) != null) {
							doc.insertBefore((ProcessingInstruction) procInstr.elementAt(i),node);
						}
					}
					procInstr.clear();
					procs.remove(doc);
				}
				if (encoding.get(doc) != null) {
					transformer.setOutputProperty(OutputKeys.ENCODING,(String) 
					encoding.get(doc));
					encoding.remove(doc);
				}
				// The indentation settings are set again with the same values; setting an output
				// property twice keeps the last value.
				if (INDENT > -1) {                    
					transformer.setOutputProperty(OutputKeys.METHOD, "xml");
					transformer.setOutputProperty(OutputKeys.INDENT,"yes");
					transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC,"yes");
					transformer.setOutputProperty(
						"{http://xml.apache.org/xslt}indent-amount",
						String.valueOf(INDENT));
				}
				transformer.transform(source, result);
				vars[2].set(sw.toString().trim());
			} 
			// Gives 1 when serialized, otherwise 0 with CXML_INVALID_PARSER_HANDLE.
			setError(CXML_INVALID_PARSER_HANDLE);
		}
	}	

	/**
	 * Mirror of the element-only getNextSibling: steps backwards over text, CDATA, comment and
	 * document nodes, and returns null when none is left.
	 */
	public Node getPrevSibling(CobolVar handleVar) throws Exception {

		Node node = null;
		last_error = errorNotSetted;
		if (getId(handleVar) instanceof Node) {
			node = ((Node) getId(handleVar)).getPreviousSibling();
		} else if (getId(handleVar) instanceof BufferedReader) {
			node = ((Node) HANDLE_READER.getId()).getPreviousSibling();
		} else if (log != null) {
			log.info("getNextSibling handle not node");
		}

		if (log != null) {
				if(node == null) { 
				log.info("getNextSibling prevSibling null");
			} else {
				log.info("C$XML    getNextSibling node: " + 
					node.getNodeName() + " node value [" + 
					node.getNodeValue()+"]"+ node.getLocalName() + 
					" getTextContent()["+node.getTextContent()+"]");
			}
		}
		while (node != null &&
				(node.getNodeName().equalsIgnoreCase("#text") || 
				node.getNodeName().equalsIgnoreCase("#cdata-section") ||
				node.getNodeName().equalsIgnoreCase("#comment") ||
				node.getNodeName().equalsIgnoreCase("#document") ||
				node.getNodeName().equalsIgnoreCase("#document-fragment"))) {  
			node = node.getPreviousSibling();
		}
		if (log != null) {
			if (node != null) {
				log.info("C$XML     handle: " + handleVar.getClass().getName() + " - node name = " + node.getNodeName());
			} else {
				log.info("C$XML     handle: " + handleVar.getClass().getName() + " - node name = null");
			}
		}
		return node;
	}

	/**
	 * Finds the nearest comment among the handle's earlier siblings, passing over elements and
	 * text on the way, then gathers the run of comments directly before that one. Example:
	 * <!--A--><!--B--><x/> gives A, NUL, B with length 3. A whitespace text node between two
	 * comments ends the run.
	 */
	public boolean getComment(CobolVar[] vars) throws Exception {

		Node node;
		 
        if (getId(vars[1]) instanceof BufferedReader) {
            node = ((Node) HANDLE_READER.getId()).getPreviousSibling();
        } else { 
            node = ((Node) getId(vars[1])).getPreviousSibling();
        }
		while (node != null && !node.getNodeName().equalsIgnoreCase("#comment")) {
			node = node.getPreviousSibling();
		}
		if (node != null) {
			String comm =  node.getNodeValue();
			// consecutive preceding comments are joined in document order, NUL separated
			while (node != null && node.getNodeName().equalsIgnoreCase("#comment")) {
			 	node = node.getPreviousSibling();
			 	if (node != null && node.getNodeName().equalsIgnoreCase("#comment")) {
			 		comm = node.getNodeValue() + "\0" + comm;
			 	}
		 	}        
		 	// The optional fourth argument receives the joined length, separators included.
		 	vars[2].set(comm);
		 	if (log != null) {
 				log.info("C$XML     in getComment comment : " +comm);  
		 	}
			if (vars.length == 4) {
			 vars[3].set(comm.length());
			}
			return true;
		}
		if (log != null) {
 			log.info("C$XML     in getComment return false");  
 		}
		// When no comment precedes the handle, CXML_NO_VALUE is recorded and false is returned.
		last_error = CXML_NO_VALUE;
		return false;
	}

	/**
	 * Trims the argument's text; for a numeric argument shorter than its field it prepends zeros
	 * up to var.length(), so trimmed text "42" in a field of length 5 becomes "00042". Used for
	 * names, values and search texts.
	 */
	public String getXmlValue(CobolVar var) throws Exception {

		String ret = var.toString().trim();

		if (var.isNumeric()) {
			while (ret.length() < var.length()) {
				ret = "0" + ret;
			}
		}
		return ret;
	} 
}
