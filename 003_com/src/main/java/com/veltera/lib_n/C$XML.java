package com.veltera.lib_n;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Config;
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
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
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
 * All C$XML library calls are managed from this class.
 */
public class C$XML implements VelteraCall {
	/**
	 * Values returned in RESULT, separate from the error codes below that are stored for
	 * GET_LAST_ERROR.
	 */
	static final int CXML_SUCCESS = 1;

	static final int CXML_ERROR = 0;

	static final int CXML_BAD_ARGUMENT = -1;

	// operation code
	static final int CXML_PARSE_FILE = 0x01;

	static final int CXML_RELEASE_PARSER = 0x02;

	static final int CXML_GET_FIRST_CHILD = 0x03;

	static final int CXML_GET_NEXT_SIBLING = 0x04;

	static final int CXML_GET_PARENT = 0x05;

	static final int CXML_GET_DATA = 0x06;

	static final int CXML_GET_ATTRIBUTE_COUNT = 0x07;

	static final int CXML_GET_ATTRIBUTE = 0x08;

	static final int CXML_GET_LAST_ERROR = 0x09;

	static final int CXML_OPEN_FILE = 0x0A;

	static final int CXML_PARSE_STRING = 0x0B;

	static final int CXML_PARSE_NEXT_RECORD = 0x0C;

	static final int CXML_GET_PREV_SIBLING = 0x0D;

	static final int CXML_NEW_PARSER = 0x0E;

	static final int CXML_GET_ATTRIBUTE_BY_NAME = 0x0F;

	static final int CXML_GET_CHILD_BY_NAME = 0x10;

	static final int CXML_GET_CHILD_BY_CDATA = 0x11;

	static final int CXML_GET_CHILD_BY_ATTR_NAME = 0x12;

	static final int CXML_GET_CHILD_BY_ATTR_VALUE = 0x13;

	static final int CXML_GET_SIBLING_BY_NAME = 0x14;

	static final int CXML_GET_SIBLING_BY_CDATA = 0x15;

	static final int CXML_GET_SIBLING_BY_ATTR_NAME = 0x16;

	static final int CXML_GET_SIBLING_BY_ATTR_VALUE = 0x17;

	static final int CXML_GET_COMMENT = 0x18;

	static final int CXML_SET_DATA = 0x19;

	static final int CXML_MODIFY_ATTRIBUTE_VALUE = 0x1A;

	static final int CXML_ADD_CHILD = 0x1B;

	static final int CXML_ADD_SIBLING = 0x1C;

	static final int CXML_ADD_ATTRIBUTE = 0x1D;

	static final int CXML_ADD_COMMENT = 0x1E;

	static final int CXML_APPEND_COMMENT = 0x1F;

	static final int CXML_DELETE_ATTRIBUTE = 0x20;

	static final int CXML_DELETE_ELEMENT = 0x21;

	static final int CXML_DELETE_COMMENT = 0x22;

	static final int CXML_WRITE_FILE = 0x23;

	static final int CXML_GET_PROC_INSTR_COUNT = 0x24;

	static final int CXML_GET_PROC_INSTR = 0x25;

	static final int CXML_SET_PROC_INSTR = 0x26;

	static final int CXML_GET_VERSION = 0x27;

	static final int CXML_SET_VERSION = 0x28;

	static final int CXML_GET_ENCODING = 0x29;

	static final int CXML_SET_ENCODING = 0x2A;

	static final int CXML_GET_STANDALONE = 0x2B;

	static final int CXML_SET_STANDALONE = 0x2C;

	static final int CXML_GET_RAW_DOCTYPE_LEN = 0x2D;

	static final int CXML_GET_RAW_DOCTYPE = 0x2E;

	static final int CXML_SET_RAW_DOCTYPE = 0x2F;

	static final int CXML_WRITE_STRING = 0x30;

	// error code
	/** success */
	static final int CXML_NO_ERR = 0;

	/** unable to create parser due low memory */
	static final int CXML_NO_MEMORY = 1;

	/** unable to create parser - expat error */
	static final int CXML_EXPAT_ERROR = 2;

	/** unable to open named file */
	static final int CXML_FILE_OPEN_ERROR = 3;

	/** invalid parsing error */
	static final int CXML_PARSE_ERROR = 4;

	/** the passed handle is not a valid parser handle */
	static final int CXML_INVALID_PARSER_HANDLE = 5;

	/** the passed handle is not a valid element handle */
	static final int CXML_INVALID_ELEMENT_HANDLE = 6;

	/** attribute number passed is invalid */
	static final int CXML_INVALID_ATTRIBUTE_NUMBER = 7;

	/** error reading data from a given url string */
	static final int CXML_URL_ERROR = 8;

	/** xml parser is not available on this machine */
	static final int CXML_NOT_AVAILABLE = 9;

	/** the specified element has no children */
	static final int CXML_NO_CHILDREN = 10;

	/** the specified element has no siblings */
	static final int CXML_NO_SIBLINGS = 11;

	/** the specified element is a top-level element */
	static final int CXML_NO_PARENT = 12;

	/** the specified element has no value */
	static final int CXML_NO_VALUE = 13;

	/** the specified element has no attributes */
	static final int CXML_NO_ATTRIBUTES = 14;

	/** the regular expression given caused an error */
	static final int CXML_REGEXP_ERROR = 15;

	/** the specified parser already has a top-level element */
	static final int CXML_TOP_LEVEL = 16;

	/** the specified processing instruction number does not exist */
	static final int CXML_INVALID_PROC_INSTR_NUMBER = 17;

	/** no processing instructions are available */
	static final int CXML_NO_PROCESSING_INSTRUCTIONS = 18;

	// parameter that can change the behavior of XML file output
	// CXML xml write indentation number

	static final int INDENT = Config.getIntProperty(".cxml.indent_number", -1);

	// message strings of errors
	protected static java.util.Hashtable errDesc = new java.util.Hashtable();

	static {
		errDesc.put(new Integer(CXML_NO_ERR), "No errors");
		errDesc.put(new Integer(CXML_NO_MEMORY),
				"Unable to create parser due low memory");
		errDesc.put(new Integer(CXML_EXPAT_ERROR),
				"Unable to create parser-expat error");
		errDesc.put(new Integer(CXML_FILE_OPEN_ERROR),
				"Unable to open named file");
		errDesc.put(new Integer(CXML_PARSE_ERROR), "Invalid XML parsing error");
		errDesc.put(new Integer(CXML_INVALID_PARSER_HANDLE),
				"The passed handle is not a valid parser handle");
		errDesc.put(new Integer(CXML_INVALID_ELEMENT_HANDLE),
				"The passed handle is not a valid element handle");
		errDesc.put(new Integer(CXML_INVALID_ATTRIBUTE_NUMBER),
				"Invalid attribute number");
		errDesc.put(new Integer(CXML_URL_ERROR), "Error accessing URL");
		errDesc.put(new Integer(CXML_NOT_AVAILABLE),
				"XML parser is not available on this machine");
		errDesc.put(new Integer(CXML_NO_CHILDREN),
				"The specified element has no children");
		errDesc.put(new Integer(CXML_NO_SIBLINGS),
				"The specified element has no siblings");
		errDesc.put(new Integer(CXML_NO_PARENT),
				"The specified element is a top-level element");
		errDesc.put(new Integer(CXML_NO_VALUE),
				"The specified element has no value");
		errDesc.put(new Integer(CXML_NO_ATTRIBUTES),
				"The specified element has no attributes");
		errDesc.put(new Integer(CXML_REGEXP_ERROR),
				"The regular expression given caused an error");
		errDesc.put(new Integer(CXML_TOP_LEVEL),
				"The specified parser already has a top-level element");
		errDesc.put(new Integer(CXML_INVALID_PROC_INSTR_NUMBER),
				"The specified processing instruction number does not exist");
		errDesc
				.put(new Integer(CXML_NO_PROCESSING_INSTRUCTIONS),
						"No processing instructions are available");
	}

	/**
	 * Standalone setting requested for each document, applied when the
	 * document is written. Possible values are "yes", "no" and "-".
	 */
	protected static Hashtable stand = new Hashtable();

	/**
	 * Sentinel for "no error recorded by this operation". Most operations reset last_error to it
	 * first, and setError and the write paths test for it to decide success.
	 */
	static final int errorNotSetted = 99999;
	static final Logger log = LoggerFactory.get(LoggerFactory.TR_IO);

	private int op_code;

	private int last_error = errorNotSetted;

	private int last_error_to_return = 0;

	/**
	 * RESULT is an 8-byte object variable. A handle is returned by storing the object in HANDLE
	 * and then moving HANDLE into RESULT.
	 */
	Memory resultMemory = Factory.getNotOptmzdMem(8);

	ObjectVar RESULT = Factory.getVarObject(resultMemory, 0, 8, false, null,
			null, null, "RESULT", false, 0, 0, false, false, false);

	private DocumentBuilderFactory factory = RtsUtil
			.newDocumentBuilderFactory();

	private DocumentBuilder builder = null;

	private Document doc = null;

	private Hashtable procs = new Hashtable();

	private Hashtable encoding = new Hashtable();

	private Vector procInstr = null;

	private Memory handleMemory = Factory.getNotOptmzdMem(8);

	/**
	 * Scratch handle reused by every operation. Its last stored node also serves as the current
	 * node when a reader handle is passed to GET_DATA or SET_DATA.
	 */
	private ObjectVar HANDLE = Factory.getVarObject(handleMemory, 0, 8, false,
			null, null, null, "HANDLE", false, 0, 0, false, false, false);

	private CobolVar HANDLE_VAR = null;

	private Node node = null;

	private Comment comm = null;

	/**
	 * Executes the C$XML call.
	 */
	@Override
	public Object call(Object[] valueObjects) {
		CobolVar[] valueCobolVars;
		if (valueObjects != null) {
			valueCobolVars = new CobolVar[valueObjects.length];
			for (int i = 0; i < valueObjects.length; i++) {
				valueCobolVars[i] = (CobolVar) valueObjects[i];
			}
		} else {
			valueCobolVars = new CobolVar[0];
		}

		return call(valueCobolVars);
	}

	/**
	 * @param args array of arguments for the C$XML call
	 */
	public Object call(CobolVar[] args) {

		// default return code =1 (SUCCESS)
		RESULT.set(CobolNum.noo(1L, 0), false, false);
		// no arguments
		if (args.length < 1) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else if (args == null || args.length <= 0
				|| !(args[0] instanceof NumericVar)) {
			// first parameter is not a valid operation code
		} else {
			op_code = ((NumericVar) args[0]).integer();
			if (log != null) {
				log.info("C$XML op=" + op_code + " parameters number="
						+ args.length + "]");
			}
			try {
				// GET_LAST_ERROR must not reset last_error, otherwise the error left by the
				// previous call would be lost before it could be read.
				if (op_code != CXML_GET_LAST_ERROR) {
					last_error = errorNotSetted;
				}
				switch (op_code) {
				case CXML_PARSE_FILE:
					cxml_PARSE_FILE(args);
					break;

				case CXML_RELEASE_PARSER:
					cxml_RELEASE_PARSER(args);
					break;

				case CXML_GET_FIRST_CHILD:
					cxml_GET_FIRST_CHILD(args);
					break;

				case CXML_GET_NEXT_SIBLING:
					cxml_GET_NEXT_SIBLING(args);
					break;

				case CXML_GET_PARENT:
					cxml_GET_PARENT(args);
					break;

				case CXML_GET_DATA:
					// GET_DATA takes handle, name and value fields, plus an optional length field,
					// so 4 or 5 arguments.
					if (args.length == 4 || args.length == 5)
						RESULT
								.set(CobolNum.noo(cxml_GET_DATA(args),
										0), false, false);
					else {
						// wrong number of arguments form the cxml call
						last_error = CXML_BAD_ARGUMENT;
						RESULT.set(CobolNum.noo(0L, 0), false,
								false);
					}
					break;

				case CXML_GET_ATTRIBUTE_COUNT:
					if (args.length == 2)
						// returns the number of attributes
						RESULT.set(
								CobolNum.noo(cxml_GET_ATTRIBUTE_COUNT(args[1]),
										0), false, false);
					else
						RESULT.set(CobolNum.noo(0L, 0), false,
								false);
					break;

				case CXML_GET_ATTRIBUTE:
					if (args.length == 5 || args.length == 6) {
						RESULT.set(CobolNum.noo(cxml_GET_ATTRIBUTE(args),
								0), false, false);
					} else {
						// wrong number of arguments form the cxml call
						last_error = CXML_BAD_ARGUMENT;
						RESULT.set(CobolNum.noo(0L, 0), false,
								false);
					}
					break;

				case CXML_GET_LAST_ERROR:
					// a string, containing the error description
					cxml_GET_LAST_ERROR(args);
					break;

				case CXML_OPEN_FILE:
					cxml_OPEN_FILE(args);
					break;

				case CXML_PARSE_STRING:
					cxml_PARSE_STRING(args);
					break;

				case CXML_PARSE_NEXT_RECORD:
					cxml_PARSE_NEXT_RECORD(args);
					break;
				case CXML_GET_PREV_SIBLING:
					cxml_GET_PREV_SIBLING(args);
					break;
				case CXML_NEW_PARSER:
					cxml_NEW_PARSER(args);
					break;
				case CXML_GET_ATTRIBUTE_BY_NAME:
					cxml_GET_ATTRIBUTE_BY_NAME(args);
					break;
				case CXML_GET_CHILD_BY_NAME:
					cxml_GET_CHILD_BY_NAME(args);
					break;
				case CXML_GET_CHILD_BY_CDATA:
					cxml_GET_CHILD_BY_CDATA(args);
					break;
				case CXML_GET_CHILD_BY_ATTR_NAME:
					cxml_GET_CHILD_BY_ATTR_NAME(args);
					break;
				case CXML_GET_CHILD_BY_ATTR_VALUE:
					cxml_GET_CHILD_BY_ATTR_VALUE(args);
					break;
				case CXML_GET_SIBLING_BY_NAME:
					cxml_GET_SIBLING_BY_NAME(args);
					break;
				case CXML_GET_SIBLING_BY_CDATA:
					cxml_GET_SIBLING_BY_CDATA(args);
					break;
				case CXML_GET_SIBLING_BY_ATTR_NAME:
					cxml_GET_SIBLING_BY_ATTR_NAME(args);
					break;
				case CXML_GET_SIBLING_BY_ATTR_VALUE:
					cxml_GET_SIBLING_BY_ATTR_VALUE(args);
					break;
				case CXML_GET_COMMENT:
					cxml_GET_COMMENT(args);
					break;
				case CXML_SET_DATA:
					// possibile parametri 3 4 -> minimo 3
					if (args.length == 3 || args.length == 4)
						RESULT
								.set(CobolNum.noo(cxml_SET_DATA(args),
										0), false, false);
					else {
						// wrong number of arguments form the cxml call
						last_error = CXML_BAD_ARGUMENT;
						RESULT.set(CobolNum.noo(0L, 0), false,
								false);
					}
					break;
				case CXML_MODIFY_ATTRIBUTE_VALUE:
					// possibile parametri 4 5 -> minimo 4
					if (args.length == 4 || args.length == 5)
						RESULT.set(CobolNum.noo(
								cxml_MODIFY_ATTRIBUTE_VALUE(args),
								0), false, false);
					else {
						// wrong number of arguments form the cxml call
						last_error = CXML_BAD_ARGUMENT;
						RESULT.set(CobolNum.noo(0L, 0), false,
								false);
					}
					break;
				case CXML_ADD_CHILD:
					cxml_ADD_CHILD(args);
					break;
				case CXML_ADD_SIBLING:
					cxml_ADD_SIBLING(args);
					break;
				case CXML_ADD_ATTRIBUTE:
					cxml_ADD_ATTRIBUTE(args);
					break;
				case CXML_ADD_COMMENT:
					cxml_ADD_COMMENT(args);
					break;
				case CXML_APPEND_COMMENT:
					cxml_APPEND_COMMENT(args);
					break;
				case CXML_DELETE_ATTRIBUTE:
					cxml_DELETE_ATTRIBUTE(args);
					break;
				case CXML_DELETE_ELEMENT:
					cxml_DELETE_ELEMENT(args);
					break;
				case CXML_DELETE_COMMENT:
					cxml_DELETE_COMMENT(args);
					break;
				case CXML_WRITE_FILE:
					cxml_WRITE_FILE(args);
					break;
				case CXML_GET_PROC_INSTR_COUNT:
					cxml_GET_PROC_INSTR_COUNT(args);
					break;
				case CXML_GET_PROC_INSTR:
					cxml_GET_PROC_INSTR(args);
					break;
				case CXML_SET_PROC_INSTR:
					cxml_SET_PROC_INSTR(args);
					break;
				case CXML_GET_VERSION:
					cxml_GET_VERSION(args);
					break;
				case CXML_SET_VERSION:
					cxml_SET_VERSION(args);
					break;
				case CXML_GET_ENCODING:
					cxml_GET_ENCODING(args);
					break;
				case CXML_SET_ENCODING:
					cxml_SET_ENCODING(args);
					break;
				case CXML_GET_STANDALONE:
					cxml_GET_STANDALONE(args);
					break;
				case CXML_SET_STANDALONE:
					cxml_SET_STANDALONE(args);
					break;
				case CXML_WRITE_STRING:
					cxml_WRITE_STRING(args);
					break;
				// Unknown operation codes are reported as CXML_PARSE_ERROR.
				default:
					RESULT.set(CobolNum.noo(0L, 0), false,
							false);
					last_error = CXML_PARSE_ERROR;
					break;
				}
			} catch (Exception _ex) {
				if (log != null) {
					log.info("C$XML exception occurs _ex["
							+ _ex.getMessage() + "]");
					StringWriter sout = new StringWriter();
					_ex.printStackTrace(new PrintWriter(sout));
					String stt = sout.toString();
					log.info("C$XML exception trace[" + stt + "] last_error = "
							+ last_error);
				}
				RESULT.set(CobolNum.noo(0L, 0), false, false);
			}
		}
		if (log != null) {
			log.info("C$XML returning main[" + RESULT + "]");
		}
		return RESULT;
	}

	/**
	 * CXML parse_file 0x01
	 * 
	 * parses an entire xml file from a named file - parameter one is a char
	 * field containing the file path. The handle of the top-level element is
	 * returned.
	 * 
	 * @param valueCobolVars
	 * @throws Exception
	 */
	public void cxml_PARSE_FILE(CobolVar[] valueCobolVars) throws Exception {
		// verifica numero di parametri
		if (valueCobolVars.length != 2) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			// definisce filename da aprire per il parsering
			String file_name = valueCobolVars[1].toString().trim();
			// parse del file

			node = parseStream(file_name);

			if (node != null) {
				HANDLE.setId(node);
				HANDLE.moveTo(RESULT);
			} else {
				last_error = CXML_FILE_OPEN_ERROR;
				RESULT.set(CobolNum.noo(0L, 0), false, false);
			}
		}
	}

	/**
	 * CXML get_last_error 0x09
	 * 
	 * stores in the second parameter the description of the last error
	 * 
	 * @param valueCobolVars
	 * @throws Exception
	 */
	public void cxml_GET_LAST_ERROR(CobolVar[] valueCobolVars) throws Exception {
		// verifica i parametri
		if (valueCobolVars.length != 2) {
			last_error_to_return = CXML_BAD_ARGUMENT;
			// return 0 not performed
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			// operazione fallita
			if (last_error != CXML_NO_ERR && last_error != errorNotSetted)
				last_error_to_return = last_error;

			valueCobolVars[1]
					.setValue(new PicX(
							(String) errDesc.get(new Integer(last_error_to_return))));
		}
	}

	/**
	 * CXML release_parser 0x02
	 * 
	 * releases the user handle passed
	 * 
	 * @param valueCobolVars
	 * @throws Exception
	 */
	public void cxml_RELEASE_PARSER(CobolVar[] valueCobolVars) throws Exception {
		// verifica numero di parametri
		if (valueCobolVars.length != 2) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			// Releases the user handle number given by the caller. Objects held only through
			// ObjectVar handles are not affected.
			UserHandles.free(valueCobolVars[1].toint());
		}
	}

	/**
	 * CXML get_first_child() 0x03
	 * 
	 * returns the id of the first child of the specified element. When there is
	 * no child 0 is returned and the last error is set to CXML_NO_CHILDREN
	 * 
	 * @param valueCobolVars is the element handle
	 * @throws Exception
	 */
	public void cxml_GET_FIRST_CHILD(CobolVar valueCobolVars[])
			throws Exception {
		// verifica i parametri
		if (valueCobolVars.length != 2) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			HANDLE_VAR = valueCobolVars[1];
			// tentativo di prendere il primo figlio
			node = getFirstChild(HANDLE_VAR);

			if (node != null) {
				HANDLE.setId(node);
				HANDLE.moveTo(RESULT);
			} else {
				// operazione fallita
				last_error = CXML_NO_CHILDREN;
				RESULT.set(CobolNum.noo(0L, 0), false, false);
			}
		}
	}

	/**
	 * CXML get_next_sibling 0x04
	 * 
	 * returns the id of the next sibling of the specified element. When there
	 * is no sibling 0 is returned and the last error is set to
	 * CXML_NO_SIBLINGS
	 * 
	 * @param valueCobolVars is the element handle
	 * @throws Exception
	 */
	public void cxml_GET_NEXT_SIBLING(CobolVar valueCobolVars[])
			throws Exception {
		// verifica i parametri
		if (valueCobolVars.length != 2) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			HANDLE_VAR = valueCobolVars[1];
			// tentativo di prendere il next sibling
			node = getNextSibling(HANDLE_VAR);
			if (node != null) {
				HANDLE.setId(node);
				HANDLE.moveTo(RESULT);
			} else {
				// operazione fallita
				last_error = CXML_NO_SIBLINGS;
				RESULT.set(CobolNum.noo(0L, 0), false, false);
			}
		}
	}

	/**
	 * CXML get_parent() 0x05
	 * 
	 * returns the element id of the parent of a given element.
	 * 
	 * @param valueCobolVars
	 * @throws Exception
	 */
	public void cxml_GET_PARENT(CobolVar valueCobolVars[]) throws Exception {
		// verifica i parametri
		if (valueCobolVars.length != 2) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			try {
				// Tentativo di prendere il Node
				node = (Node) valueCobolVars[1];

				if (node != null) {
					HANDLE.setId(node.getParentNode());
					HANDLE.moveTo(RESULT);
				} else {
					RESULT.set(CobolNum.noo(0L, 0), false,
							false);
					last_error = CXML_NO_PARENT;
				}
			} catch (Exception _ex) {
				// the handle refers to an element
				HANDLE_VAR = valueCobolVars[1];
				// The handle must resolve to an Element. For the root element the parent is the
				// Document node, which is returned as the handle.
				Element el = (Element) getId(HANDLE_VAR);
				HANDLE.setId(el.getParentNode());
				HANDLE.moveTo(RESULT);
			}
		}
	}

	/**
	 * CXML open_file() 0x0A
	 * 
	 * opens an xml file which is assumed to contain multiple xml documents. The
	 * file is opened but not parsed. The call to cxml_parse_next_record() for
	 * the returned handle parses the content.
	 * 
	 * - parameter one is a char field containing the file path
	 * 
	 * @param valueCobolVars
	 * @throws Exception
	 */
	public void cxml_OPEN_FILE(CobolVar valueCobolVars[]) throws Exception {
		// verifica i parametri
		if (valueCobolVars.length != 2) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			// definisce filename da aprire per il parsering
			String file_name = valueCobolVars[1].toString().trim();
			// apre il file con buffer
			BufferedReader in = new BufferedReader(new FileReader(file_name));
			// set dell handle nella libreria
			HANDLE.setId(in);
			// handle che sara' utilizzato dalle altre operazioni cxml
			HANDLE.moveTo(RESULT);
		}
	}

	/**
	 * CXML parse_string() 0x0B
	 * 
	 * parses the xml string given with the parameter set passed in. The element
	 * id of the top-level element of this xml is returned.
	 * 
	 * - parameter one is a char field containing the string to be parsed
	 * 
	 * @param valueCobolVars
	 * @throws Exception
	 */
	public void cxml_PARSE_STRING(CobolVar valueCobolVars[]) throws Exception {
		// verifica i parametri
		if (valueCobolVars.length != 2) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			// Tentativo di parsering della stringa
			String xmlString = valueCobolVars[1].toString();

			node = parseString(xmlString);

			if (node != null) {
				HANDLE.setId(node);
				HANDLE.moveTo(RESULT);
			} else {
				last_error = CXML_FILE_OPEN_ERROR;
				RESULT.set(CobolNum.noo(0L, 0), false, false);
			}
		}
	}

	/**
	 * CXML parse_next_record 0x0C
	 * 
	 * parse the xml found in the handle passed.
	 * 
	 * NOTE: the whole remaining content of the reader is read and sent to the
	 * parser.
	 * 
	 * - parameter one is the handle previously returned from open_file()
	 * 
	 * @param valueCobolVars
	 * @throws Exception
	 */
	public void cxml_PARSE_NEXT_RECORD(CobolVar valueCobolVars[])
			throws Exception {
		// verifica i parametri
		if (valueCobolVars.length != 2) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			// controllo tipo di handle
			if (getId(valueCobolVars[1]) instanceof BufferedReader) {
				BufferedReader br = (BufferedReader) getId(valueCobolVars[1]);
				// The whole rest of the stream is joined with newlines and parsed as one document,
				// so one call consumes everything left in the file.
				String xmlString = br.readLine();
				String line = br.readLine();
				while (line != null) {
					xmlString = xmlString + "\n" + line;
					line = br.readLine();
				}
				node = parseString(xmlString);
			} else {
				last_error = CXML_BAD_ARGUMENT;
				RESULT.set(CobolNum.noo(0L, 0), false, false);
				return;

			}
			if (node != null) {
				HANDLE.setId(node);
				HANDLE.moveTo(RESULT);
			} else {
				last_error = CXML_FILE_OPEN_ERROR;
				RESULT.set(CobolNum.noo(0L, 0), false, false);
			}
		}
	}

	/**
	 * CXML get_prev_sibling 0x0D
	 * 
	 * returns the id of the previous sibling of the specified element. When
	 * there is no sibling 0 is returned and the last error is set to
	 * CXML_NO_SIBLINGS
	 * 
	 * @param valueCobolVars
	 * @throws Exception
	 */
	public void cxml_GET_PREV_SIBLING(CobolVar valueCobolVars[])
			throws Exception {
		// verifica i parametri
		if (valueCobolVars.length != 2) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			HANDLE_VAR = valueCobolVars[1];
			// tentativo di prendere il previous sibling
			node = getPrevSibling(HANDLE_VAR);

			if (node != null) {
				HANDLE.setId(node);
				HANDLE.moveTo(RESULT);
			} else {
				// operazione fallita
				last_error = CXML_NO_SIBLINGS;
				RESULT.set(CobolNum.noo(0L, 0), false, false);
			}
		}
	}

	/**
	 * CXML new_parser 0x0E
	 * 
	 * A new empty document is created and its handle is returned
	 * 
	 * @param valueCobolVars
	 * @throws Exception
	 */
	public void cxml_NEW_PARSER(CobolVar valueCobolVars[]) throws Exception {
		// verifica i parametri
		if (valueCobolVars.length != 1) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			// tentativo di creare il parser
			doc = RtsUtil.newDocumentBuilderFactory().newDocumentBuilder().newDocument();

			if (doc != null) {
				HANDLE.setId(doc);
				HANDLE.moveTo(RESULT);
			} else {
				// operazione fallita
				last_error = CXML_FILE_OPEN_ERROR;
				RESULT.set(CobolNum.noo(0L, 0), false, false);
			}
		}
	}

	/**
	 * CXML get_attribute_by_name 0x0F
	 * 
	 * return the handle of the specified attribute on the specified element,
	 * or 0 with CXML_NO_ATTRIBUTES if the attribute is not present
	 * 
	 * 5-8 parameters: - element handle - name of the attribute - match flag (0
	 * prefix match, 1 case insensitive prefix match) - index of the first
	 * attribute to consider, updated with the index reached - optional name of
	 * the attribute found - optional value of the attribute found - optional
	 * length of the attribute value
	 * 
	 * @param args
	 * @throws Exception
	 */
	public void cxml_GET_ATTRIBUTE_BY_NAME(CobolVar[] args) throws Exception {
		// verifica le possibilita' di parameter passate
		if (!(args.length < 5 || args.length > 8)) {
			// Only match modes 0 (prefix) and 1 (case-insensitive prefix) are handled. Any other
			// value is reported as a regular expression error without searching.
			if (args[3].toint() == 0 || args[3].toint() == 1) {
				HANDLE_VAR = args[1];
				node = getAttributeByName(args);
				if (node != null) {
					HANDLE.setId(node);
					HANDLE.moveTo(RESULT);
				} else {
					last_error = CXML_NO_ATTRIBUTES;
					RESULT
							.set(CobolNum.noo(0L, 0), false,
									false);
				}
			} else {
				// flag regexp sconosciuto
				if (log != null) {
					log.info("C$XML CXML_GET_ATTRIBUTE_BY_NAME REGEXP flag not supported["
							+ args[3].toint() + "]");
				}
				last_error = CXML_REGEXP_ERROR;
				RESULT.set(CobolNum.noo(0L, 0), false, false);
			}

		} else {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);

		}
	}

	/**
	 * CXML get_child_by_name 0x10
	 * 
	 * Search the parent element for the first child whose name starts with the
	 * given name. When no element matches, 0 is returned.
	 * 
	 * 3-4 parameters: element handle, name to match, optional match flag: 0
	 * for a prefix match, 1 for a case insensitive prefix match
	 * 
	 * @param args
	 * @throws Exception
	 */
	public void cxml_GET_CHILD_BY_NAME(CobolVar[] args) throws Exception {
		// verifica il numero di parametri
		if (args.length != 3 && args.length != 4) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else if (args.length > 3
				&& (args[3].toint() != 0 && args[3].toint() != 1)) {
			if (log != null) {
				log.info("C$XML CXML_GET_CHILD_BY_NAME REGEXP flag not supported["
						+ args[3].toint() + "]");
			}
			last_error = CXML_REGEXP_ERROR;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			// recupera il nodo parent
			HANDLE_VAR = args[1];
			if (args.length > 3)
				node = getChildByName(HANDLE_VAR, getXmlValue(args[2]),
						args[3].toint());
			else
				node = getChildByName(HANDLE_VAR, getXmlValue(args[2]), 0);

			// verifica se la ricerca ha dato risultati
			if (node != null) {
				HANDLE.setId(node);
				HANDLE.moveTo(RESULT);
			} else {
				// operazione fallita
				last_error = CXML_NO_CHILDREN;
				RESULT.set(CobolNum.noo(0L, 0), false, false);
			}

		}
	}

	/**
	 * CXML get_child_by_cdata 0x11
	 * 
	 * Search the parent element for the first child whose data starts with the
	 * given data. When no element matches, 0 is returned.
	 * 
	 * @param args
	 * @throws Exception
	 */
	public void cxml_GET_CHILD_BY_CDATA(CobolVar[] args) throws Exception {
		// verifica il numero di parametri
		if (args.length != 3 && args.length != 4) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			// recupera il nodo parent
			HANDLE_VAR = args[1];
			// verifica il flag per REGEXP
			if (args.length > 3
					&& (args[3].toint() != 0 && args[3].toint() != 1)) {
				if (log != null) {
					log
							.info("C$XML CXML_GET_CHILD_BY_CDATA REGEXP flag not supported["
									+ args[3].toint() + "]");
				}
				last_error = CXML_REGEXP_ERROR;
				RESULT.set(CobolNum.noo(0L, 0), false, false);
				return;
			}
			if (args.length > 3)
				node = getChildByCData(HANDLE_VAR, getXmlValue(args[2]),
						args[3].toint());
			else
				node = getChildByCData(HANDLE_VAR, getXmlValue(args[2]), 0);

			if (node != null) {
				HANDLE.setId(node);
				HANDLE.moveTo(RESULT);
			} else {
				// operazione fallita
				last_error = CXML_NO_CHILDREN;
				RESULT.set(CobolNum.noo(0L, 0), false, false);
			}

		}
	}

	/**
	 * CXML get_child_by_attr_name 0x12
	 * 
	 * Search the parent element for the first child that has an attribute
	 * matching the given name. When no element is found, 0 is returned.
	 * 
	 * @param args
	 * @throws Exception
	 */
	public void cxml_GET_CHILD_BY_ATTR_NAME(CobolVar[] args) throws Exception {
		// verifica il numero di parametri
		if (args.length != 3 && args.length != 4) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else if (args.length > 3
				&& (args[3].toint() != 0 && args[3].toint() != 1)) {
			if (log != null) {
				log
						.info("C$XML CXML_GET_CHILD_BY_ATTR_NAME REGEXP flag not supported["
								+ args[3].toint() + "]");
			}
			last_error = CXML_REGEXP_ERROR;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			// recupera il nodo parent
			HANDLE_VAR = args[1];
			if (args.length > 3)
				node = getChildByAttrName(HANDLE_VAR, getXmlValue(args[2]),
						args[3].toint());
			else
				node = getChildByAttrName(HANDLE_VAR, getXmlValue(args[2]), 0);

			if (node != null) {
				HANDLE.setId(node);
				HANDLE.moveTo(RESULT);
			} else {
				// operazione fallita
				last_error = CXML_NO_CHILDREN;
				RESULT.set(CobolNum.noo(0L, 0), false, false);
			}
		}
	}

	/**
	 * CXML get_child_by_attr_value 0x13
	 * <p>
	 * Search the parent element for the first child that has an attribute
	 * matching the given value. When no element is found, 0 is returned.
	 * 
	 * @param args
	 * @throws Exception
	 */
	public void cxml_GET_CHILD_BY_ATTR_VALUE(CobolVar[] args) throws Exception {
		// verifica il numero di parametri
		if (args.length != 3 && args.length != 4) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else if (args.length > 3
				&& (args[3].toint() != 0 && args[3].toint() != 1)) {
			if (log != null) {
				log
						.info("C$XML CXML_GET_CHILD_BY_ATTR_VALUE REGEXP flag not supported["
								+ args[3].toint() + "]");
			}
			last_error = CXML_REGEXP_ERROR;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			// recupera il nodo parent
			HANDLE_VAR = args[1];
			if (args.length > 3)
				node = getChildByAttrValue(HANDLE_VAR, getXmlValue(args[2]),
						args[3].toint());
			else
				node = getChildByAttrValue(HANDLE_VAR, getXmlValue(args[2]), 0);

			if (node != null) {
				HANDLE.setId(node);
				HANDLE.moveTo(RESULT);
			} else {
				// operazione fallita
				last_error = CXML_NO_CHILDREN;
				RESULT.set(CobolNum.noo(0L, 0), false, false);
			}
		}
	}

	/**
	 * CXML get_sibling_by_name 0x14
	 * 
	 * Search for the next sibling that matches the given element name. When no
	 * match is found, 0 is returned.
	 * 
	 * @param args
	 * @throws Exception
	 */
	public void cxml_GET_SIBLING_BY_NAME(CobolVar[] args) throws Exception {
		// verifica il numero di parametri
		if (args.length != 3 && args.length != 4) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else if (args.length > 3
				&& (args[3].toint() != 0 && args[3].toint() != 1)) {
			if (log != null) {
				log
						.info("C$XML CXML_GET_SIBLING_BY_NAME REGEXP flag not supported["
								+ args[3].toint() + "]");
			}
			last_error = CXML_REGEXP_ERROR;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			// recupera il nodo di partenza
			HANDLE_VAR = args[1];
			if (args.length > 3)
				node = getSiblingByName(HANDLE_VAR, getXmlValue(args[2]),
						args[3].toint());
			else
				node = getSiblingByName(HANDLE_VAR, getXmlValue(args[2]), 0);
			// verifica se la ricerca ha dato risultati
			if (node != null) {
				HANDLE.setId(node);
				HANDLE.moveTo(RESULT);
			} else {
				// operazione fallita
				last_error = CXML_NO_SIBLINGS;
				RESULT.set(CobolNum.noo(0L, 0), false, false);
			}
		}
	}

	/**
	 * CXML get_sibling_by_cdata 0x15
	 * 
	 * Search for the next sibling that matches the given data. When no match is
	 * found, 0 is returned.
	 * 
	 * @param args
	 * @throws Exception
	 */
	public void cxml_GET_SIBLING_BY_CDATA(CobolVar[] args) throws Exception {
		// verifica il numero di parametri
		if (args.length != 3 && args.length != 4) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else if (args.length > 3
				&& (args[3].toint() != 0 && args[3].toint() != 1)) {
			if (log != null) {
				log
						.info("C$XML CXML_GET_SIBLING_BY_CDATA REGEXP flag not supported["
								+ args[3].toint() + "]");
			}
			last_error = CXML_REGEXP_ERROR;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			// recupera il nodo di partenza
			HANDLE_VAR = args[1];
			if (args.length > 3)
				node = getSiblingByCData(HANDLE_VAR, getXmlValue(args[2]),
						args[3].toint());
			else
				node = getSiblingByCData(HANDLE_VAR, getXmlValue(args[2]), 0);

			// verifica se la ricerca ha dato risultati
			if (node != null) {
				HANDLE.setId(node);
				HANDLE.moveTo(RESULT);
			} else {
				// operazione fallita
				last_error = CXML_NO_SIBLINGS;
				RESULT.set(CobolNum.noo(0L, 0), false, false);
			}
		}
	}

	/**
	 * CXML cxml_get_sibling_by_attr_name 0x16
	 * 
	 * Search for the next sibling that has an attribute matching the given
	 * name. When no match is found 0 is returned.
	 * 
	 * @param args
	 * @throws Exception
	 */
	public void cxml_GET_SIBLING_BY_ATTR_NAME(CobolVar[] args)
			throws Exception {
		// verifica il numero di parametri
		if (args.length != 3 && args.length != 4) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else if (args.length > 3
				&& (args[3].toint() != 0 && args[3].toint() != 1)) {
			if (log != null) {
				log
						.info("C$XML CXML_GET_SIBLING_BY_ATTR_NAME REGEXP flag not supported["
								+ args[3].toint() + "]");
			}
			last_error = CXML_REGEXP_ERROR;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			// recupera il nodo di partenza
			HANDLE_VAR = args[1];
			if (args.length > 3)
				node = getSiblingByAttrName(HANDLE_VAR,
						getXmlValue(args[2]), args[3].toint());
			else
				node = getSiblingByAttrName(HANDLE_VAR,
						getXmlValue(args[2]), 0);
			// verifica se la ricerca ha dato risultati
			if (node != null) {
				HANDLE.setId(node);
				HANDLE.moveTo(RESULT);
			} else {
				// operazione fallita
				last_error = CXML_NO_SIBLINGS;
				RESULT.set(CobolNum.noo(0L, 0), false, false);
			}
		}
	}

	/**
	 * cxml get_sibling_by_attr_value 0x17
	 * 
	 * Search for the next sibling that has an attribute matching the given
	 * value. When no match is found 0 is returned.
	 * 
	 * @param args
	 * @throws Exception
	 */
	public void cxml_GET_SIBLING_BY_ATTR_VALUE(CobolVar[] args)
			throws Exception {
		// verifica il numero di parametri
		if (args.length != 3 && args.length != 4) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			// recupera il nodo di partenza
			HANDLE_VAR = args[1];
			if (args.length > 3)
				node = getSiblingByAttrValue(HANDLE_VAR,
						getXmlValue(args[2]), args[3].toint());
			else
				node = getSiblingByAttrValue(HANDLE_VAR,
						getXmlValue(args[2]), 0);

			// verifica se la ricerca ha dato risultati
			if (node != null) {
				HANDLE.setId(node);
				HANDLE.moveTo(RESULT);
			} else {
				// operazione fallita
				last_error = CXML_NO_SIBLINGS;
				RESULT.set(CobolNum.noo(0L, 0), false, false);
			}
		}
	}

	/**
	 * CXML get_comment 0x18
	 * 
	 * Populates args[2] with the comments preceding the element identified by
	 * the handle in args[1]. Consecutive comments are joined with a NUL
	 * character.
	 * 
	 * 3-4 parameters: - element handle - comment - optional length of comment
	 * 
	 * @param args
	 * @throws Exception
	 */
	public void cxml_GET_COMMENT(CobolVar[] args) throws Exception {
		// verifica la validita' del number di parametri
		if (args.length != 3 && args.length != 4) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			// verifica la validita' della struttura dell'handle passato
			// che sia di tipo Node
			boolean ret = true;
			// Only a Node handle is searched. Any other handle is treated like "no comment found".
			if (!(getId(args[1]) instanceof Node)) {
				ret = false;
			} else
				ret = getComment(args);
			// verifica se e' andata a buon fine
			if (ret) {
				RESULT.set(CobolNum.noo(CXML_SUCCESS, 0),
						false, false);
			} else {
				last_error = CXML_NO_SIBLINGS;
				RESULT.set(CobolNum.noo(0L, 0), false, false);
			}
		}
	}

	/**
	 * CXML add_attribute 0x1D
	 * 
	 * add an attribute with the value specified to the given element. When the
	 * attribute value is not specified, the attribute value is set to "".
	 * 
	 * 3-5 parameters: - element handle - name of attribute - value of
	 * attribute - optional length of value
	 * 
	 * @param args
	 * @throws Exception
	 */
	public void cxml_ADD_ATTRIBUTE(CobolVar[] args) throws Exception {
		// verifica il numero di parametri
		if (args.length < 3 || args.length > 5) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			// recupero l'handle passato
			HANDLE_VAR = args[1];
			Attr attribute = null;
			// verifica se e' un Node
			if (getId(HANDLE_VAR) instanceof Node) {
				if (log != null) {
					log.info("C$XML CXML_ADD_ATTRIBUTE handle of element");
				}

				// An attribute handle must be an Element even though only Node is tested. With no
				// value argument the attribute keeps the empty value from createAttribute.
				Element node = (Element) getId(HANDLE_VAR);
				Document doc1 = node.getOwnerDocument();
				// Create Attribute name
				attribute = doc1.createAttribute(getXmlValue(args[2]));
				// Set value if passed
				if (args.length > 3)
					attribute.setValue(getXmlValue(args[3]));
				// Add the Attribute to the Node
				node.setAttributeNode(attribute);
			} else
				// handle non conosciuto
				last_error = CXML_INVALID_PARSER_HANDLE;

			if (attribute != null) {
				HANDLE.setId(attribute);
				HANDLE.moveTo(RESULT);
			} else {
				last_error = CXML_NO_ATTRIBUTES;
				RESULT.set(CobolNum.noo(0L, 0), false, false);
			}

		}
	}

	/**
	 * CXML add_child 0x1B
	 * 
	 * attach a new child element to the given parent or top-level element.
	 * 
	 * 3-5 parameters: - element handle - name of element to add - data of
	 * element (optional) - optional length of data
	 * 
	 * @param args
	 * @throws Exception
	 */
	public void cxml_ADD_CHILD(CobolVar[] args) throws Exception {
		// verifica il numero di parametri
		if (args.length < 3 || args.length > 5) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			// recupero l'handle passato
			HANDLE_VAR = args[1];
			// verifica se handle di doc o di node
			// e' un Document
			if (getId(HANDLE_VAR) instanceof Document) {
				if (log != null) {
					log.info("C$XML CXML_ADD_CHILD handle of Document");
				}
				doc = (Document) getId(HANDLE_VAR);
				// On a document handle the new element becomes the document's child. Appending a
				// second element to a document that already has a root throws, and the dispatcher
				// then returns 0.
				node = doc.createElement(getXmlValue(args[2]));
				if (args.length > 3) {
					node.appendChild(doc.createTextNode(getXmlValue(args[3])));
				}
				doc.appendChild((Element) node);
			} else
			// e' un Node
			if (getId(HANDLE_VAR) instanceof Node) {
				if (log != null) {
					log.info("C$XML CXML_ADD_CHILD handle of Node");
				}
				Node par_node = (Node) getId(HANDLE_VAR);
				doc = par_node.getOwnerDocument();
				node = doc.createElement(getXmlValue(args[2]));
				if (args.length > 3)
					node.appendChild(doc.createTextNode(getXmlValue(args[3])));
				par_node.appendChild((Element) node);
			} else
				// handle non conosciuto
				last_error = CXML_INVALID_PARSER_HANDLE;

			// node is an instance field, so its value here is whatever the last branch or earlier
			// call left in it.
			if (node != null) {
				HANDLE.setId(node);
				HANDLE.moveTo(RESULT);
			} else {
				last_error = CXML_NO_SIBLINGS;
				RESULT.set(CobolNum.noo(0L, 0), false, false);
			}
		}
	}

	/**
	 * CXML add_sibling 0x1C
	 * 
	 * attach a new element after the children of the parent of the given element.
	 * 
	 * 3-5 parameters: - element handle - name of element to add - data of
	 * element (optional) - optional length of data
	 * 
	 * @param args
	 * @throws Exception
	 */
	public void cxml_ADD_SIBLING(CobolVar[] args) throws Exception {
		if (args.length < 3 || args.length > 5) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
			return;
		}
		Element sibling = null;
		HANDLE_VAR = args[1];
		if (getId(HANDLE_VAR) instanceof Element) {
			node = (Element) getId(HANDLE_VAR);
			doc = node.getOwnerDocument();
			sibling = doc.createElement(getXmlValue(args[2]));
			if (args.length > 3)
				sibling.appendChild(doc.createTextNode(getXmlValue(args[3])));
			node.getParentNode().appendChild(sibling);
		} else
			last_error = CXML_INVALID_PARSER_HANDLE;

		if (sibling != null) {
			HANDLE.setId(sibling);
			HANDLE.moveTo(RESULT);
		} else {
			last_error = CXML_NO_SIBLINGS;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		}
	}

	/**
	 * CXML add_comment 0x1E
	 * 
	 * adds a comment to the document, before the root element if it exists.
	 * 
	 * 3-4 parameters: - parser handle - comment - optional length of comment
	 * 
	 * @param args
	 * @throws Exception
	 */
	public void cxml_ADD_COMMENT(CobolVar[] args) throws Exception {
		// verifica il numero di parametri
		if (args.length < 3 || args.length > 4) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			// recupero l'handle passato con il parser
			HANDLE_VAR = args[1];
			// verifica il tipo di handle
			if (getId(HANDLE_VAR) instanceof Document) {
				doc = (Document) getId(HANDLE_VAR);

				// Create a comment
				comm = doc.createComment(args[2].toString().trim());
				// inserisce il commento
				Element rootElement = doc.getDocumentElement();
				if (rootElement != null) {
					// A new comment always goes directly before the root element, so several
					// ADD_COMMENT calls appear in the order they were made. Without a root it is
					// appended to the document.
					rootElement.getParentNode().insertBefore(comm, rootElement);
				} else
					doc.appendChild(comm);
			} else
			// handle non conosciuto
			{
				last_error = CXML_INVALID_PARSER_HANDLE;
			}

			// comm is an instance field, so a comment created by an earlier call also makes this
			// test succeed.
			if (comm != null) {
				RESULT.set(CobolNum.noo(CXML_SUCCESS, 0),
						false, false);
			} else {
				last_error = CXML_NO_SIBLINGS;
				RESULT.set(CobolNum.noo(0L, 0), false, false);
			}
		}
	}

	/**
	 * CXML append_comment 0x1F
	 * 
	 * Inserts a new comment before the specified element
	 * 
	 * 3-4 parameters: - element handle - comment - optional length of comment
	 * 
	 * @param args
	 * @throws Exception
	 */
	public void cxml_APPEND_COMMENT(CobolVar[] args) throws Exception {
		// verifica il numero di parametri
		if (args.length < 3 || args.length > 4) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			// recupero l'handle passato
			HANDLE_VAR = args[1];
			// verifica il tipo di handle
			if (getId(HANDLE_VAR) instanceof Element) {
				Element el = (Element) getId(HANDLE_VAR);
				if (el != null) {
					Document owner_doc = el.getOwnerDocument();
					// Create a comment
					comm = owner_doc.createComment(args[2].toString().trim());
					// inserisce il commento prima dell'elemento
					el.getParentNode().insertBefore(comm, el);
				} else
					// handle non conosciuto
					last_error = CXML_INVALID_PARSER_HANDLE;
			} else
				// handle non conosciuto
				last_error = CXML_INVALID_PARSER_HANDLE;

			setError(CXML_NO_SIBLINGS);

		}
	}

	/**
	 * CXML delete_attribute 0x20
	 * 
	 * Delete the specified attribute from the given element.
	 * 
	 * 2 parameters: - element handle - attribute index
	 * 
	 * @param args
	 * @throws Exception
	 */
	public void cxml_DELETE_ATTRIBUTE(CobolVar[] args) throws Exception {
		// verifica il numero di parametri
		if (args.length != 3) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			// recupero l'handle passato
			HANDLE_VAR = args[1];
			// verifica il tipo di handle
			// e' un Element
			if (getId(HANDLE_VAR) instanceof Element) {
				// Get the attributes of this Node
				node = (Node) getId(args[1]);
				NamedNodeMap atts = node.getAttributes();
				// The position goes straight to item(), so it is 0-based. The attribute is removed
				// by its name, which removes the same attribute from the map.
				int position = (args[2]).toint();
				// verifica la posizione
				if (atts != null && atts.getLength() < position) {
					last_error = CXML_BAD_ARGUMENT;
					RESULT.set(CobolNum.noo(0L, 0), false,
							false);
					return;
				}
				// remove the specified Attribute from this Node's attribute
				// list
				atts.removeNamedItem(atts.item(position).getNodeName());
			} else
				last_error = CXML_INVALID_PARSER_HANDLE;

			setError(CXML_NO_SIBLINGS);
		}
	}

	/**
	 * CXML delete_element 0x21
	 * 
	 * Deletes the specified element from the parsed xml.
	 * 
	 * 2 parameters: - element handle
	 * 
	 * @param args
	 * @throws Exception
	 */
	public void cxml_DELETE_ELEMENT(CobolVar[] args) throws Exception {
		// verifica il numero di parametri
		if (args.length != 2) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			// recupero l'handle passato
			HANDLE_VAR = args[1];

			// verifica il tipo di handle
			// e' un Element
			if (getId(HANDLE_VAR) instanceof Element) {
				node = (Node) getId(args[1]);
				// remove the Element from this parent
				if (node.getParentNode() != null)
					node.getParentNode().removeChild(node);
				else
					node.getOwnerDocument().removeChild(node);
			} else {
				// handle non conosciuto
				last_error = CXML_BAD_ARGUMENT;
			}

			setError(CXML_NO_SIBLINGS);
		}
	}

	/**
	 * CXML cxml_delete_comment 0x22
	 * 
	 * Removes the element identified by the handle from its parent.
	 * 
	 * 2 parameters: - element handle
	 * 
	 * @param args
	 * @throws Exception
	 */
	public void cxml_DELETE_COMMENT(CobolVar[] args) throws Exception {
		// verifica il number di parametri
		if (args.length != 2) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			// recupero l'handle passato
			HANDLE_VAR = args[1];
			// verifica il tipo di handle
			// e' un Element
			if (getId(HANDLE_VAR) instanceof Element) {
				node = (Node) getId(args[1]);
				// remove the Element from this parent
				if (node.getParentNode() != null)
					node.getParentNode().removeChild(node);
				else
					node.getOwnerDocument().removeChild(node);
			} else {
				// handle non conosciuto
				last_error = -1;
			}

			setError(CXML_NO_SIBLINGS);
		}
	}

	/**
	 * CXML write_file 0x23
	 * 
	 * write the parsed xml (with modifications if made) to the named file
	 * <p>
	 * 
	 * 2 parameters: - parser handle - pathname
	 * 
	 * @param args
	 * @throws Exception
	 */

	public void cxml_WRITE_FILE(CobolVar[] args) throws Exception {
		// Verifica il Count delle parameter
		if (args.length != 3) {
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			// recupero l'handle passato
			HANDLE_VAR = args[1];
			// verifica se handle di doc o di node
			// e' un Document
			if (getId(HANDLE_VAR) instanceof Document)
				doc = (Document) getId(HANDLE_VAR);
			else
			// e' un Node
			if (getId(HANDLE_VAR) instanceof Node) {
				node = (Node) getId(HANDLE_VAR);
				doc = node.getOwnerDocument();
			} else {
				// handle non conosciuto
				last_error = CXML_INVALID_PARSER_HANDLE;
			}
			// The transform runs only when the handle resolved to a document or node. Otherwise
			// setError turns the recorded error into CXML_INVALID_PARSER_HANDLE.
			if (last_error == errorNotSetted) {
				// Prepare the DOM document for writing
				Transformer transformer = TransformerFactory.newInstance()
						.newTransformer();
				DOMSource source = new DOMSource(doc);
				StreamResult file = new StreamResult(
						new File(args[2].toString().trim()));
				// INDENT comes from the ".cxml.indent_number" configuration entry. The default of
				// -1 leaves the transformer's output properties at their defaults.
				if (INDENT > -1) {
					transformer.setOutputProperty(OutputKeys.METHOD, "xml");
					transformer.setOutputProperty(OutputKeys.INDENT, "yes");
					transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC,
							"yes");
					transformer.setOutputProperty(
							"{http://xml.apache.org/xslt}indent-amount", String
									.valueOf(INDENT));
				}

				// Verifica se esiste l'attributo standalone
				if (stand.get(doc) != null) {
					if (((String) stand.get(doc)).equals("yes")) {
						transformer.setOutputProperty(OutputKeys.STANDALONE,
								"yes");
						doc.setXmlStandalone(true);
					} else if (((String) stand.get(doc)).equals("no")) {
						transformer.setOutputProperty(OutputKeys.STANDALONE,
								"no");
						doc.setXmlStandalone(false);

					}
					stand.remove(doc);
				}

				// if process instructions are present on the document
				// append them accordingly
				if (procs.get(doc) != null) {
					node = doc.getDocumentElement();
					procInstr = (Vector) procs.get(doc);
					for (int i = 0; i < procInstr.size(); i++) {
						// Stored instructions are inserted before the root element in list order,
						// so number 1 comes out first. Null padding entries are skipped.
						if ((ProcessingInstruction) procInstr.elementAt(i) != null)
							doc.insertBefore((ProcessingInstruction) procInstr
									.elementAt(i), node);
					}
					// clear the vector and remove the corresponding element in
					// hashtable
					procInstr.clear();
					procs.remove(doc);
				}

				if (encoding.get(doc) != null) {
					transformer.setOutputProperty(OutputKeys.ENCODING,
							(String) encoding.get(doc));
					encoding.remove(doc);
				}

				// Write the DOM document to the file
				transformer.transform(source, file);
			}
			setError(CXML_INVALID_PARSER_HANDLE);
		}
	}

	/**
	 * CXML get_version 0x27
	 * 
	 * Return the xml version of the document pointed to by the parser id passed
	 * in.
	 * 
	 * - parameter one is a parser handle - parameter two is a place to copy the
	 * xml version to
	 * 
	 * @param args
	 * @throws Exception
	 */
	public void cxml_GET_VERSION(CobolVar[] args) throws Exception {
		// Verifica il Count delle parameter
		if (args.length != 3) {
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			// recupero l'handle passato
			HANDLE_VAR = args[1];
			// verifica se handle di doc
			// e' un Document
			if (getId(HANDLE_VAR) instanceof Document) {
				// recupero l'handle doc
				doc = (Document) getId(HANDLE_VAR);
				// Get the version
				HANDLE_VAR = args[2];
				// The XML version is copied into the third argument as a string.
				HANDLE_VAR.set(doc.getXmlVersion());
			} else
				last_error = CXML_INVALID_PARSER_HANDLE;

			setError(CXML_NOT_AVAILABLE);
		}
	}

	/**
	 * CXML set_version 0x28
	 * <p>
	 * Set the xml version for the document pointed to by the parser id passed
	 * in.
	 * 
	 * - parameter one is a parser handle - parameter two is the xml version
	 * supplied in a char field
	 * 
	 * @param args
	 * @throws Exception
	 */
	public void cxml_SET_VERSION(CobolVar[] args) throws Exception {
		// Verifica il Count delle parameter
		if (args.length != 3) {
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			// recupero l'handle passato
			HANDLE_VAR = args[1];
			// verifica se handle di doc
			// e' un Document
			if (getId(HANDLE_VAR) instanceof Document) {
				// recupero l'handle doc
				doc = (Document) getId(HANDLE_VAR);
				doc.setXmlVersion(args[2].toString().trim());
			} else
				last_error = CXML_INVALID_PARSER_HANDLE;

			setError(CXML_NOT_AVAILABLE);
		}
	}

	/**
	 * Operation CXML get_encoding 0x29
	 * 
	 * Return the encoding of the document.
	 * 
	 * - parameter one is a parser handle - parameter two is a place to copy the
	 * encoding to
	 * 
	 * @param args
	 * @throws Exception
	 */
	public void cxml_GET_ENCODING(CobolVar[] args) throws Exception {
		// Verifica il Count delle parameter
		if (args.length != 3) {
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			// recupero l'handle passato
			HANDLE_VAR = args[1];

			// verifica se handle di doc
			// e' un Document
			if (getId(HANDLE_VAR) instanceof Document) {
				// recupero l'handle doc
				Document doc1 = (Document) getId(HANDLE_VAR);
				// Get the encoding
				HANDLE_VAR = args[2];
				HANDLE_VAR.set(doc1.getXmlEncoding());
			} else
				last_error = CXML_INVALID_PARSER_HANDLE;

			setError(CXML_NOT_AVAILABLE);
		}
	}

	/**
	 * CXML set_encoding 0x2A
	 * 
	 * Set the encoding used when this document is written.
	 * 
	 * - parameter one is a parser handle - parameter two is the new encoding
	 * supplied in a char field
	 * 
	 * @param args
	 * @throws Exception
	 */
	public void cxml_SET_ENCODING(CobolVar[] args) throws Exception {
		// Verifica il Count delle parameter
		if (args.length != 3) {
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			// acquisisce il valore dell'handle per la libreria
			HANDLE_VAR = args[1];

			// verifica se handle di doc
			if (getId(HANDLE_VAR) instanceof Document) {
				// acquisisce l'handle doc dalla libreria
				Document doc1 = (Document) getId(HANDLE_VAR);
				// Set encoding with input of COBOL code
				String encode1 = args[2].toString().trim().toUpperCase();
				// rimuove l'encoding gia' settata
				if (encoding.get(doc1) != null)
					encoding.remove(doc1);
				// salva encoding con il parser corrispondente
				encoding.put(doc1, encode1);
			} else
				// handle non conosciuto
				last_error = CXML_INVALID_PARSER_HANDLE;

			setError(CXML_NOT_AVAILABLE);
		}
	}

	/**
	 * CXML get_standalone 0x2B
	 * 
	 * Return the standalone setting of the document.
	 * 
	 * - parameter one is a parser handle - parameter two is a place to copy the
	 * standalone setting to
	 * 
	 * @param args
	 * @throws Exception
	 */
	public void cxml_GET_STANDALONE(CobolVar[] args) throws Exception {
		// Verifica il Count delle parameter
		if (args.length != 3) {
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			// recupero l'handle passato
			HANDLE_VAR = args[1];

			// verifica se handle di doc
			// e' un Document
			if (getId(HANDLE_VAR) instanceof Document) {
				// recupero l'handle doc
				doc = (Document) getId(HANDLE_VAR);
				// Get the standalone
				HANDLE_VAR = args[2];
				// Reports the document's own standalone flag. A value pending from SET_STANDALONE
				// is not applied until the document is written.
				if (doc.getXmlStandalone())
					// settato a yes
					HANDLE_VAR.set("yes");
				else
					// settato a no
					HANDLE_VAR.set("no");
			} else
				last_error = CXML_INVALID_PARSER_HANDLE;

			// With CXML_NO_ERR the failure code stays 0, so last_error_to_return keeps whatever it
			// held before.
			setError(CXML_NO_ERR);
		}
	}

	/**
	 * CXML set_standalone 0x2C
	 * <p>
	 * Set the standalone setting used when this document is written.
	 * 
	 * - parameter one is a parser handle - parameter two is the new standalone
	 * supplied in a char field
	 * 
	 * @param args
	 * @throws Exception
	 */
	public void cxml_SET_STANDALONE(CobolVar[] args) throws Exception {
		// Verifica il Count delle parameter
		if (args.length != 3) {
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			// acquisisce il valore dell'handle per la libreria
			HANDLE_VAR = args[1];

			// verifica se handle di doc
			if (getId(HANDLE_VAR) instanceof Document) {
				// recupero l'handle doc
				doc = (Document) getId(HANDLE_VAR);
				// rimuove il valore gia' settato
				if (stand.get(doc) != null)
					stand.remove(doc);
				// verifica se voluto il settaggio a yes impostato dal COBOL
				if (args[2].toString().trim().equalsIgnoreCase("yes"))
					stand.put(doc, "yes");
				else
				// verifica se voluto il settaggio a no impostato dal COBOL
				if (args[2].toString().trim().equalsIgnoreCase("no"))
					stand.put(doc, "no");
				else
					stand.put(doc, "-");
			} else
				// handle non conosciuto
				last_error = CXML_INVALID_PARSER_HANDLE;

			setError(CXML_NOT_AVAILABLE);
		}
	}

	/**
	 * CXML set_proc_instr 0x26
	 * <p>
	 * Set a processing instruction in the document; it is added when the
	 * document is written.
	 * 
	 * - parameter one is a parser handle - parameter two is the pi number - the
	 * following two parameters must be both missing (or the target empty) to
	 * delete the pi
	 * <p>
	 * parameter three is the pi target string parameter four is the pi data
	 * string
	 * 
	 * @param args
	 * @throws Exception
	 */
	public void cxml_SET_PROC_INSTR(CobolVar[] args) throws Exception {
		// Verifica il Count dei parameters
		if ((args.length != 3) && (args.length != 5)) {
			// Invalid Count parameter
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			// recupero l'handle passato
			HANDLE_VAR = args[1];
			// recupero l'indice di corrispondenza del processing instruction
			int process_nbr = args[2].toint();
			// verifica se handle di doc o di node
			// e' un Document
			if (getId(HANDLE_VAR) instanceof Document)
				doc = (Document) getId(HANDLE_VAR);
			else {
				// e' un Node
				node = (Node) getId(HANDLE_VAR);
				doc = node.getOwnerDocument();
			}
			// Recupero la corrispondente lista di process instruction
			if ((procInstr = (Vector) procs.get(doc)) == null) {
				procInstr = new Vector();
				procs.put(doc, procInstr);
			}
			// verifica se il target e' assente o vuoto
			if ((args.length == 3) || (args[3].toString().trim().equals(""))) {
				// verifica se piu' procs instr di quelle gia' memorizzate
				if (procInstr.size() < process_nbr) {
					last_error = CXML_INVALID_PROC_INSTR_NUMBER;
					RESULT.set(CobolNum.noo(0L, 0), false,
							false);
					return;
				}
				// altrimenti rimuovi la process istruction all'indice indicato

				procInstr.removeElementAt(process_nbr - 1);
			} else {
				// crea il process instruction
				ProcessingInstruction temp = doc.createProcessingInstruction(
						args[3].toString().trim(), args[4].toString().trim());
				// verifica la dimensione del vettore dei process instruction
				while (procInstr.size() < process_nbr)
					procInstr.add(null);
				// Add il process instruction al giusto posto
				procInstr.set(process_nbr - 1, temp);
			}
		}
	}

	/**
	 * CXML get_proc_instr 0x25
	 * <p>
	 * Get a pi from the document: - parameter one is a parser handle -
	 * parameter two is the pi number - parameter three is the pi target string
	 * - parameter four is the pi data string.
	 * 
	 * @param args
	 * @throws Exception
	 */
	public void cxml_GET_PROC_INSTR(CobolVar[] args) throws Exception {
		// Verifica il Count dei parameters
		if (args.length != 5) {
			// Invalid Count of parameter
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			// recupera l'handle passato
			HANDLE_VAR = args[1];
			// recupero l'indice di corrispondenza del processing instruction
			int process_nbr = args[2].toint();
			// e' un Node
			node = (Node) getId(HANDLE_VAR);
			// recupero l'handle del document dal tipo Node
			doc = node instanceof Document ? (Document) node : node.getOwnerDocument();
			// Recupero la corrispondente lista di process instruction
			procInstr = (Vector) procs.get(doc);
			// controlla il valore dell'indice passato
			if (procInstr == null || procInstr.size() < process_nbr
					|| procInstr.elementAt(process_nbr - 1) == null) {
				last_error = CXML_INVALID_PROC_INSTR_NUMBER;
				RESULT.set(CobolNum.noo(0L, 0), false, false);
				return;
			}
			// Get the process instruction
			ProcessingInstruction temp = (ProcessingInstruction) procInstr
					.elementAt(process_nbr - 1);
			// Get target & data
			args[3].setValue(new PicX(temp.getTarget()));
			args[4].setValue(new PicX(temp.getData()));
		}
	}

	/**
	 * CXML get_proc_instr_count 0x24
	 * <p>
	 * Returns the count of processing instructions of the document. Parameter
	 * one is a parser handle.
	 * 
	 * @param args
	 * @throws Exception
	 */
	public void cxml_GET_PROC_INSTR_COUNT(CobolVar[] args) throws Exception {
		// Verifica il Count dei parameters
		if (args.length != 2) {
			// Invalid Count of parameter
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			// recupera l'handle passato
			HANDLE_VAR = args[1];
			// e' un Node
			node = (Node) getId(HANDLE_VAR);
			// recupero l'handle del document dal tipo Node
			doc = node instanceof Document ? (Document) node : node.getOwnerDocument();
			// Recupero la corrispondente lista di process instruction
			procInstr = (Vector) procs.get(doc);
			// Set result of the size of process instruction list
			if (procInstr == null)
				RESULT.set(CobolNum.noo(0L, 0), false, false);
			else
				RESULT.set(CobolNum.noo(procInstr.size(),
						0), false, false);
		}
	}

	/**
	 * Sets the call result: success when no error was set by the operation,
	 * otherwise failure and the given error code is stored.
	 * 
	 * @param cxml_code error code to store on failure
	 * @throws Exception
	 */
	public void setError(int cxml_code) throws Exception {
		// last_error still holding the errorNotSetted sentinel means no step of the operation
		// reported a problem, so the call counts as a success and returns 1. Any other value,
		// including CXML_NO_ERR, is replaced by cxml_code, and the call returns 0.
		if (last_error == errorNotSetted) // if cxml_success is not changed
			RESULT.set(CobolNum.noo(1L, 0), false, false);
		else {
			// set the last error
			last_error = cxml_code;
			// set last_error
			if (cxml_code != CXML_NO_ERR)
				last_error_to_return = cxml_code;

			RESULT.set(CobolNum.noo(0L, 0), false, false);
		}
	}

	@Override
	public void finalize() {

	}

	@Override
	public void perform(int from, int through) {
	}

	/**
	 * parsing of an XML file
	 * 
	 * @param file_name is the path of the xml file to parse
	 * @return root node
	 * @throws Exception if not parsed by this parser
	 */
	public Node parseStream(String file_name) throws Exception {
		// The root-not-found outcome is assumed from the start. It is cleared only at the end when
		// a root element exists, so an early return or exception leaves CXML_FILE_OPEN_ERROR in
		// place.
		last_error = CXML_FILE_OPEN_ERROR;

		factory.setCoalescing(true); // Convert CDATA to text

		builder = factory.newDocumentBuilder();
		// The first attempt uses the factory as configured. If parsing throws (for example because
		// a DTD cannot be loaded), the same file is parsed again with validation, namespaces and
		// DTD loading switched off.
		try {
			// Call the parse method
			doc = builder.parse(new File(file_name));
		} catch (Exception e) {
			if (log != null) {
				log.info("C$XML ignore dtd! ");
			}
			factory.setCoalescing(true); // Convert CDATA to text
			factory.setValidating(false);
			factory.setNamespaceAware(true);
			factory.setFeature("http://xml.org/sax/features/namespaces",
					false);
			factory.setFeature("http://xml.org/sax/features/validation",
					false);
			factory
					.setFeature(
							"http://apache.org/xml/features/nonvalidating/load-dtd-grammar",
							false);
			factory
					.setFeature(
							"http://apache.org/xml/features/nonvalidating/load-external-dtd",
							false);
			// The builder must be recreated after changing the factory features, because a
			// DocumentBuilder does not pick up later factory changes.
			builder = factory.newDocumentBuilder();
			// Call the parse method
			doc = builder.parse(new File(file_name));
		}
		// Normalizing merges adjacent text nodes, so a single text child holds the element data
		// that GET_DATA and the CDATA searches look at.
		doc.getDocumentElement().normalize();
		// Get document node
		
		Node noderoot = doc.getDocumentElement();
		Node node;
		Object datadoc = null;
		NodeList allNodes = doc.getChildNodes();
		// Get all the processing instructions from the Document and save them
		if (allNodes != null) {
			// Processing instructions found at document level are recorded in procs for this
			// document. GET_PROC_INSTR and GET_PROC_INSTR_COUNT read them from there, not from the
			// DOM.
			for (int k = 0; k < allNodes.getLength(); k++) {
				node = allNodes.item(k);
				if (node instanceof ProcessingInstruction) {
					// verifica se non esiste gia' un processing instruction per
					// il documento
					if (procs.get(doc) == null) {
						// crea un nuovo processing instruction
						procInstr = new Vector();
						// memorizza il nuovo insieme di processing instruction
						procs.put(doc, procInstr);
					}
					// procInstr is the vector just created or the one from an earlier instruction
					// of this same document. It is appended in document order, so the first
					// instruction has number 1.
					procInstr.add(node);
				}
			}
		}
		// Diagnostic dump of the top two levels of the tree. Exceptions inside it are caught and
		// logged so that logging can never make the parse fail.
		if (log != null) {
			log.info("C$XML Root: " + noderoot.getNodeName() + "["
					+ doc + "]");

			try {
				NodeList allnd = doc.getChildNodes();
				if (allnd != null) {
					for (int k = 0; k < allnd.getLength(); k++) {
						Node n = allnd.item(k);
						log
								.info("C$XML    node: "
										+ n.getNodeName() + " node value ["
										+ n.getNodeValue() + "]"
										+ n.getLocalName()
										+ " getTextContent()["
										+ n.getTextContent() + "]");
					}
				}

				noderoot = doc.getDocumentElement();
				if (noderoot != null) {
					// per ogni figlio del nodo
					for (int k = 0; k < noderoot.getChildNodes()
							.getLength(); k++) // Loop child node of k
					{
						Node n = noderoot.getChildNodes().item(k);
						log
								.info("C$XML    node: "
										+ n.getNodeName() + " node value ["
										+ n.getNodeValue() + "]"
										+ n.getLocalName()
										+ " getTextContent()["
										+ n.getTextContent() + "]");

						if (n != null && n.hasAttributes()
								&& n.getChildNodes().getLength() == 0) {
							for (int i2 = 0; i2 < n.getAttributes()
									.getLength(); i2++) {
								Node nl = n.getAttributes().item(i2);
								log
										.info("C$XML             attribute name: "
												+ nl.getNodeName()
												+ " - attribute value = "
												+ nl.getNodeValue());
							}
						} else {
							if (n != null) {
								for (int i1 = 0; i1 < n.getChildNodes()
										.getLength(); i1++) // Loop child
								// node of k
								{
									Node nl = n.getChildNodes().item(i1);
									if (nl.getNodeType() == Node.ELEMENT_NODE) {
										log
												.info("C$XML    element name: "
														+ nl.getNodeName()
														+ " - element value = "
														+ nl
																.getNodeValue());
										if (nl.hasAttributes()) {
											for (int i2 = 0; i2 < nl
													.getAttributes()
													.getLength(); i2++) {
												Node nt = nl.getAttributes()
														.item(i2);
												log
														.info("C$XML               attribute name: "
																+ nt
																		.getNodeName()
																+ " - attribute value = "
																+ nt
																		.getNodeValue());
											}
										}
									}
								}
							}
						}
					}
				}
			} catch (Exception ex) {
				log.info("C$XML exception" + ex);
			}
			log.info("C$XML returning aaaa" + doc
					+ noderoot);
		}

		// A document always has a root element after a successful parse, so reaching here with a
		// root clears the error preset above.
		if (noderoot != null) {
			last_error = errorNotSetted;
		}
		return noderoot;
	}

	/**
	 * get the first child element of the given element, skipping text,
	 * cdata, comment and document nodes
	 * 
	 * @param ccf the parent element handle
	 * @return a node child
	 * @throws Exception
	 */
	public Node getFirstChild(CobolVar ccf) throws Exception {
		Node nd = null;
		// Reset because the sibling skip below calls getNextSibling, which also resets last_error.
		last_error = errorNotSetted; // default return value
		// verifica se handle di node
		// e' un Node
		if (getId(ccf) instanceof Node) {
			nd = ((Node) getId(ccf)).getFirstChild();

		} else {
			// handle non conosciuto
			last_error = CXML_INVALID_PARSER_HANDLE;
		}
		// cerca il prossimo sibling non testuale
		if (nd != null
				&& (nd.getNodeName().equalsIgnoreCase("#text")
						|| nd.getNodeName().equalsIgnoreCase("#cdata-section")
						|| nd.getNodeName().equalsIgnoreCase("#comment")
						|| nd.getNodeName().equalsIgnoreCase("#document") || nd
						.getNodeName().equalsIgnoreCase("#document-fragment"))) {

			// getNextSibling works on a handle variable, so the raw node is wrapped in a temporary
			// 4-byte ObjectVar. It is freed right after the search.
			Memory handleMemory = Factory.getNotOptmzdMem(4);
			ObjectVar handleNode = Factory.getVarObject(handleMemory, 0, 4,
					false, null, null, null, "intHandle", false, 0, 0, false,
					false, false);
			handleNode.setId(nd);
			// cerca lo sibling
			nd = getNextSibling(handleNode);
			handleNode.free();
		}

		if (log != null) {
			if (nd != null)
				log.info("C$XML     handle: " + ccf.getClass().getName()
						+ " - node name = " + nd.getNodeName());
			else
				log.info("C$XML     handle: " + ccf.getClass().getName()
						+ " - node name = null");
		}

		return nd;
	}

	/**
	 * get the next sibling element of the given node, skipping text, cdata,
	 * comment and document nodes
	 * 
	 * @param ccf the node handle
	 * @return the next sibling
	 * @throws Exception
	 */
	public Node getNextSibling(CobolVar ccf) throws Exception {
		Node nd = null;
		last_error = errorNotSetted; // default return value
		// verifica se handle di node
		// e' un Node
		if (getId(ccf) instanceof Node) {
			nd = ((Node) getId(ccf)).getNextSibling();
		} else if (log != null)
			log.info("getNextSibling hanldle not node");

		if (log != null) {
			if (nd == null)
				log.info("getNextSibling nextSibling null");
			else
				log.info("C$XML    getNextSibling node: "
						+ nd.getNodeName() + " node value [" + nd.getNodeValue()
						+ "]" + nd.getLocalName() + " getTextContent()["
						+ nd.getTextContent() + "]");
		}

		// cerca il prossimo sibling non testuale
		while (nd != null
				&& (nd.getNodeName().equalsIgnoreCase("#text")
						|| nd.getNodeName().equalsIgnoreCase("#cdata-section")
						|| nd.getNodeName().equalsIgnoreCase("#comment")
						|| nd.getNodeName().equalsIgnoreCase("#document") || nd
						.getNodeName().equalsIgnoreCase("#document-fragment")))
			nd = nd.getNextSibling();

		if (log != null) {
			if (nd != null)
				log.info("C$XML     handle: " + ccf.getClass().getName()
						+ " - node name = " + nd.getNodeName());
			else
				log.info("C$XML     handle: " + ccf.getClass().getName()
						+ " - node name = null");
		}

		return nd;
	}

	/**
	 * get a next sibling starting from the passed node in input
	 * 
	 * @param nodeXML is the node from which the next sibling is searched
	 * @return the next sibling
	 * @throws Exception
	 */
	public Node getNextSibling(Node nodeXML) throws Exception {

		// Adapter so that searches can step from a plain Node. The temporary handle is freed
		// before returning, so no handle outlives the call.
		Memory handleMemory = Factory.getNotOptmzdMem(4);
		ObjectVar handleNode = Factory.getVarObject(handleMemory, 0, 4, false,
				null, null, null, "intHandle", false, 0, 0, false, false,
				false);
		handleNode.setId(nodeXML);

		Node nextSibling = getNextSibling(handleNode);
		handleNode.free();
		return nextSibling;
	}

	/**
	 * gets the name, the value and optionally the value length of the
	 * indicated element
	 * 
	 * @param valueCobolVars the call parameters
	 * @throws Exception
	 */
	public int cxml_GET_DATA(CobolVar[] valueCobolVars) throws Exception {
		// Returns CXML_SUCCESS or CXML_ERROR. The dispatcher puts this straight into RESULT.
		int retorn = CXML_SUCCESS;
		Node child = null;
		int sizeData = 0;
		last_error = errorNotSetted;
		// verifica se handle di node
		// e' un Node

		if (getId(valueCobolVars[1]) instanceof Node) {
			child = (Node) getId(valueCobolVars[1]);
		} else
		// e' un bufferedReader
		if (getId(valueCobolVars[1]) instanceof BufferedReader) {
			// A reader handle has no node of its own, so the node last placed in HANDLE by this
			// instance is used instead.
			child = (Node) HANDLE.getId();
		} else {
			// handle non conosciuto
			last_error = CXML_INVALID_ELEMENT_HANDLE;
			retorn = CXML_ERROR;
			// On a bad handle the name field receives the string form of whatever the handle
			// resolved to ("null" when nothing), and the value and length fields are left
			// unchanged.
			valueCobolVars[2]
					.setValue(new PicX("" + getId(valueCobolVars[1])));
			return retorn;
		}

		if (child.getNodeName() != null) {
			valueCobolVars[2].setValue(new PicX(child.getNodeName().trim()));
		}
		if (child.getNodeValue() != null) {
			valueCobolVars[3].setValue(new PicX(child.getNodeValue().trim()));
			sizeData = child.getNodeValue().trim().length();
		} else // verifica di avere un elemento
		if (child instanceof Element) {
			valueCobolVars[3].setValue(new PicX(" "));
			if (child.hasChildNodes()) {
				// the value of an element is the concatenation of the values
				// of its non-comment children
				NodeList allChild = child.getChildNodes();
				int sizalloChild = allChild.getLength();
				String chval = "";
				for (int kc = 0; kc < sizalloChild; kc++) {
					// Text and CDATA children are concatenated and comments are skipped. Child
					// elements add nothing because their node value is null. Example:
					// <a>x<!--c-->y</a> gives "xy" with length 2.
					if (!(allChild.item(kc).getNodeName()).equalsIgnoreCase("#comment"))
						if (allChild.item(kc).getNodeValue() != null)
							chval += allChild.item(kc).getNodeValue();
				}
				sizeData = chval.trim().length();
				valueCobolVars[3].setValue(new PicX(chval.trim()));
			}
		}
		if (valueCobolVars.length == 5) {
			// The length is that of the trimmed value, matching what was stored in the value
			// field.
			valueCobolVars[4].set(CobolNum.noo(sizeData));
		}
		if (log != null) {
			if (child != null) {
				log.info("C$XML      - node name = "
						+ child.getNodeName() + " - node value = "
						+ child.getNodeValue() + " - node value length = "
						+ sizeData);
			} else
				log.info("C$XML       - node name = null");
		}
		return retorn;
	}

	/**
	 * get for the indicated element the number of attributes
	 * 
	 * @param ccf is the element handle
	 * @throws Exception
	 */
	public int cxml_GET_ATTRIBUTE_COUNT(CobolVar ccf) throws Exception {
		int numberAtt = 0; // default return value
		last_error = errorNotSetted;
		// verifica se handle di document o di node
		// e' un Document
		if (getId(ccf) instanceof Document) {
			Document doc1 = (Document) getId(ccf);
			// Document nodes have no attributes in the DOM, so this branch always yields 0.
			if (doc1.hasAttributes())
				numberAtt = doc1.getAttributes().getLength();
			else
				numberAtt = 0;
		} else
		// e' un Node
		if (getId(ccf) instanceof Node) {
			Node child = (Node) getId(ccf);
			if (child.hasAttributes())
				numberAtt = child.getAttributes().getLength();
			else
				numberAtt = 0;
		} else {
			// handle non conosciuto
			last_error = CXML_INVALID_PARSER_HANDLE;
		}

		if (log != null) {
			if (last_error == errorNotSetted) {
				if (getId(ccf) instanceof Node) {
					Node nd = (Node) getId(ccf);
					log.info("C$XML     handle: " + ccf.getClass().getName()
							+ " - node name = " + nd.getNodeName()
							+ " return [" + numberAtt + "]");
				} else {
					Node nd = (Document) getId(ccf);
					log.info("C$XML     handle: " + ccf.getClass().getName()
							+ " - document name = " + nd.getNodeName()
							+ " return [" + numberAtt + "]");
				}

			} else
				log.info("C$XML     handle: " + ccf.getClass().getName()
						+ " - node name = null");
		}

		return numberAtt;
	}

	/**
	 * get the name and value of the attribute of the element with the given
	 * number (first attribute is 1)
	 * 
	 * @param valueCobolVars the call parameters
	 * @throws Exception
	 */
	public int cxml_GET_ATTRIBUTE(CobolVar[] valueCobolVars) throws Exception {
		int retorn = CXML_SUCCESS;
		last_error = errorNotSetted;

		Node child = null;
		Node attr = null;
		// Callers number attributes from 1, and the DOM numbers them from 0. Example: 1 selects
		// item(0). An input of 0 or less becomes negative and is rejected below.
		int attrNumber = ((NumericVar) valueCobolVars[2]).integer() - 1; // We start from 0
		// verifica che l'indice sia > -1
		if (attrNumber < 0) {
			last_error = CXML_INVALID_ATTRIBUTE_NUMBER;
		} else {
			// verifica se handle di node
			// e' un Node
			if (getId(valueCobolVars[1]) instanceof Node) {
				child = (Node) getId(valueCobolVars[1]);
				try {
					if (child.hasAttributes()) { // If there are attributes
						// An index at or beyond the attribute count leaves attr null, which is
						// reported as CXML_INVALID_ATTRIBUTE_NUMBER while the call still returns
						// success.
						if (child.getAttributes().getLength() > attrNumber) {
							attr = child.getAttributes().item(attrNumber);
						}
					}
					if (attr != null) {
						// setto il valore del nome dell'attributo
						valueCobolVars[3].setValue(new PicX( attr.getNodeName()));
						// setto il valore dell'attributo
						valueCobolVars[4].setValue(new PicX( attr.getNodeValue()));
						// The length field is written only when the optional sixth argument is
						// passed.
						if (valueCobolVars.length == 6)
							valueCobolVars[5].set(CobolNum.noo(attr
									.getNodeValue().length()));
					} else
						last_error = CXML_INVALID_ATTRIBUTE_NUMBER;
				} catch (Exception _ex) {
					last_error = CXML_INVALID_ELEMENT_HANDLE;
					retorn = CXML_ERROR;
				}
			} else
			// handle non conosciuto
			{
				retorn = CXML_ERROR;
				last_error = CXML_INVALID_ELEMENT_HANDLE;
			}
		}

		if (log != null) {
			if (attr != null) {
				log.info("C$XML      - numAttr[" + attrNumber
						+ "] attribute name = " + attr.getNodeName()
						+ " - attr value = " + attr.getNodeValue()
						+ " - attr value length = "
						+ attr.getNodeValue().length());
			} else
				log.info("C$XML      - node name = " + child.getNodeName()
						+ " - node name = null");
		}

		return retorn;
	}

	/** get id of the passed variable */
	private Object getId(CobolVar ccf) {
		// An ObjectVar carries the object directly. A numeric variable is taken as a user handle
		// number and resolved through UserHandles. Any other variable type yields null, which then
		// fails every instanceof test.
		if (ccf instanceof ObjectVar)
			return ((ObjectVar)ccf).getId();
		if (ccf instanceof NumericVar)
			return UserHandles.getId(ccf.toint());

		return null;
	}

	/**
	 * parsing of an XML string
	 * 
	 * @param xmlString is the xml string to parse
	 * @return root node
	 * @throws Exception if not parsed by this parser
	 */
	private Node parseString(String xmlString) throws Exception {
		factory.setCoalescing(true); // Convert CDATA to text

		// A fresh factory is taken from RtsUtil for every string parse, so feature changes made to
		// the factory in parseStream do not carry over here.
		factory = RtsUtil.newDocumentBuilderFactory();
		builder = factory.newDocumentBuilder();
		// getBytes() with no argument uses the platform default charset. The parser then sees
		// those bytes, and an encoding declared inside the XML string is applied to them.
		ByteArrayInputStream bais = new ByteArrayInputStream(xmlString
				.getBytes());
		Document document = builder.parse(bais);
		// Same normalization as for files, so data lookups behave the same for documents from
		// strings and from files.
		document.getDocumentElement().normalize();
		return document.getDocumentElement();
	}

	/**
	 * get the next sibling whose name starts with the given name
	 * 
	 * @param ccf is the handle of the starting node
	 * @param element_name is the name to match
	 * @param qmode 0 for a prefix match, 1 for a case insensitive prefix match
	 * @return the sibling found or null
	 * @throws Exception
	 */
	public Node getSiblingByName(CobolVar ccf, String element_name, int qmode)
			throws Exception {
		Node nd = null;
		// default return value
		last_error = errorNotSetted;
		// verifica se handle di node
		if (getId(ccf) instanceof Node) {
			nd = getNextSibling(ccf);
		} else
		// handle non conosciuto
		{
			last_error = CXML_INVALID_PARSER_HANDLE;
		}

		if (log != null) {
			if (nd == null)
				log.info("getSiblingByName nextSibling null");
			else
				log.info("C$XML    getSiblingByName node: "
						+ nd.getNodeName() + " node value [" + nd.getNodeValue()
						+ "]" + nd.getLocalName() + " getTextContent()["
						+ nd.getTextContent() + "]");
		}

		// cerca il prossimo sibling che corrisponde
		while (nd != null && (qmode == 0 && !nd.getNodeName().startsWith(element_name)
				|| qmode == 1 && !nd.getNodeName().toUpperCase().startsWith(element_name.toUpperCase()))) {
			nd = getNextSibling(nd);
			if (log != null && nd != null) {
				log
						.info("C$XML    in While getSiblingByName node: "
								+ nd.getNodeName() + " node value ["
								+ nd.getNodeValue() + "]"
								+ nd.getLocalName() + " getTextContent()["
								+ nd.getTextContent() + "]");
			}
		}

		return nd;
	}

	/**
	 * get the first child whose name starts with the given name
	 * 
	 * @param ccf the parent element handle
	 * @param element_name is the name to match
	 * @param qmode 0 for a prefix match, 1 for a case insensitive prefix match
	 * @return the child found or null
	 * @throws Exception
	 */
	public Node getChildByName(CobolVar ccf, String element_name, int qmode)
			throws Exception {
		Node child = null;
		last_error = errorNotSetted; // default return value
		// verifica se handle di node
		if (getId(ccf) instanceof Node) {
			child = ((Node) getId(ccf)).getFirstChild();
		} else
		// handle non conosciuto
		{
			last_error = CXML_INVALID_PARSER_HANDLE;
		}

		// cerca il prossimo sibling che corrisponde
		while (child != null && (qmode == 0 && !child.getNodeName().startsWith(element_name)
				|| qmode == 1 && !child.getNodeName().toUpperCase().startsWith(element_name.toUpperCase()))) {
			child = getNextSibling(child);
		}

		return child;
	}

	/**
	 * get the next sibling whose value starts with the given data
	 * 
	 * @param ccf is the handle of the starting node
	 * @param cdata is the data to match
	 * @param qmode 0 for a prefix match, 1 for a case insensitive prefix match
	 * @return the sibling found or null
	 * @throws Exception
	 */
	public Node getSiblingByCData(CobolVar ccf, String cdata, int qmode)
			throws Exception {
		Node nd = null;
		// default return value
		last_error = errorNotSetted;
		// verifica se handle di node
		if (getId(ccf) instanceof Node) {
			nd = getNextSibling(ccf);
		} else
		// handle non conosciuto
		{
			last_error = CXML_INVALID_PARSER_HANDLE;
		}

		// cerca il prossimo sibling che corrisponde
		while (nd != null && (qmode == 0 && !cdataOf(nd).startsWith(cdata)
				|| qmode == 1 && !cdataOf(nd).toUpperCase().startsWith(cdata.toUpperCase()))) {
			nd = getNextSibling(nd);
		}

		return nd;
	}

	/**
	 * get the next sibling having an attribute whose name starts with the
	 * given name
	 * 
	 * @param ccf is the handle of the starting node
	 * @param attr_name is the name of the attribute
	 * @param qmode 0 for a prefix match, 1 also for a case insensitive prefix
	 *        match
	 * @return the sibling found or null
	 * @throws Exception
	 */
	public Node getSiblingByAttrName(CobolVar ccf, String attr_name, int qmode)
			throws Exception {
		Node nd = null;
		Node attr = null;
		Object val = null;
		// default return value
		last_error = errorNotSetted;
		// verifica se handle di node
		if (getId(ccf) instanceof Node) {
			nd = getNextSibling(ccf);
		} else
		// handle non conosciuto
		{
			last_error = CXML_INVALID_PARSER_HANDLE;
		}
		// cerca il prossimo sibling che corrisponde
		attr = searchAttributeByName(nd, attr_name, null, qmode);
		// The starting node's own attributes are never checked, because nd already begins at the
		// next sibling. The loop stops at the first sibling with a matching attribute or at the
		// end of the siblings.
		while (nd != null && attr == null) {
			nd = getNextSibling(nd);
			attr = searchAttributeByName(nd, attr_name, null, qmode);
		}

		return nd;
	}

	/**
	 * search in a node an attribute whose name starts with the given name,
	 * starting from the last one
	 * 
	 * @param nd is the node to search
	 * @param attr_name is the name of the attribute
	 * @param startAtrIndex is the lowest index to check, updated with the
	 *        index reached
	 * @param qmode 1 also accepts a case insensitive match
	 * @return the attribute found or null
	 * @throws Exception
	 */
	public Node searchAttributeByName(Node nd, String attr_name, CobolVar startAtrIndex, int qmode)
			throws Exception {
		Node attr = null;
		int attrNumber = 0;
		int atrIndex = 0;
		if (startAtrIndex != null)
			atrIndex = (startAtrIndex).toint();
		// verifica se ha attributi
		if (nd != null && nd.hasAttributes()) { // If there are attributes
			// Scans from the last attribute down to startAtrIndex inclusive and stops at the first
			// match. An exact-case prefix is tried first; with qmode 1 a case-insensitive prefix
			// is also accepted.
			for (attrNumber = nd.getAttributes().getLength() - 1; (attrNumber > atrIndex - 1) && attr == null; attrNumber--) {
				// verifica il nome dell'attributo
				if (nd.getAttributes().item(attrNumber).getNodeName().startsWith(attr_name))
					attr = nd.getAttributes().item(attrNumber);
				else if (qmode == 1 && nd.getAttributes().item(attrNumber).getNodeName().toUpperCase().startsWith(
									attr_name.toUpperCase()))
					attr = nd.getAttributes().item(attrNumber);
			}
		}
		// The loop decrements once more after a match, so the index written back is one below the
		// matching attribute. Example: 3 attributes, a match at index 2 stores 1. With no match
		// the scan ends at startAtrIndex minus 1.
		if (startAtrIndex != null)
			startAtrIndex.set("" + attrNumber);

		return attr;
	}

	/**
	 * search in a node an attribute whose value starts with the given value,
	 * starting from the last one
	 * 
	 * @param nd is the node to search
	 * @param attr_value is the value to match
	 * @param qmode 1 also accepts a case insensitive match
	 * @return the attribute found or null
	 * @throws Exception
	 */
	public Node searchAttributeByValue(Node nd, String attr_value, int qmode)
			throws Exception {
		Node attr = null;
		int attrNumber = 0;
		// verifica se ha attributi
		if (nd != null && nd.hasAttributes()) { // If there are attributes
			// Same backward scan as by name, but over all attributes and comparing values. An
			// empty value string matches the first attribute examined, which is the last one.
			for (attrNumber = nd.getAttributes().getLength() - 1; (attrNumber > -1) && attr == null; attrNumber--) {
				// verifica il valore dell'attributo
				if (nd.getAttributes().item(attrNumber).getNodeValue().startsWith(attr_value))
					attr = nd.getAttributes().item(attrNumber);
				else if (qmode == 1 && nd.getAttributes().item(attrNumber).getNodeValue().toUpperCase().startsWith(
									attr_value.toUpperCase()))
					attr = nd.getAttributes().item(attrNumber);
			}
		}
		return attr;
	}

	/**
	 * get the next sibling having an attribute whose value starts with the
	 * given value
	 * 
	 * @param ccf is the handle of the starting node
	 * @param attr_value is the value of the attribute
	 * @param qmode 0 for a prefix match, 1 also for a case insensitive prefix
	 *        match
	 * @return the sibling found or null
	 * @throws Exception
	 */
	public Node getSiblingByAttrValue(CobolVar ccf, String attr_value, int qmode)
			throws Exception {
		Node nd = null;
		Node attr = null;
		Object val = null;
		// default return value
		last_error = errorNotSetted;
		// verifica se handle di node
		if (getId(ccf) instanceof Node) {
			nd = getNextSibling(ccf);
		} else
		// handle non conosciuto
		{
			last_error = CXML_INVALID_PARSER_HANDLE;
		}
		// cerca il prossimo sibling che corrisponde
		attr = searchAttributeByValue(nd, attr_value, qmode);
		while (nd != null && attr == null) {
			nd = getNextSibling(nd);
			attr = searchAttributeByValue(nd, attr_value, qmode);
		}

		return nd;
	}

	/**
	 * search in the element given by the call parameters an attribute whose
	 * name starts with the given name and return its name, value and length
	 * 
	 * @param valueCobolVars is the vector of the parms of the call to this
	 *        function
	 * @return the attribute found or null
	 * @throws Exception
	 */
	public Node getAttributeByName(CobolVar[] valueCobolVars) throws Exception {
		Node nd = null;
		// default return value
		last_error = errorNotSetted;
		// verifica se handle di node
		if (getId(valueCobolVars[1]) instanceof Node) {
			// Argument 4 is both the lowest index searched and the output for the index reached,
			// so repeated calls can continue the scan. Argument 3 is the match mode, already
			// limited to 0 or 1 by the caller.
			nd = searchAttributeByName((Node) getId(valueCobolVars[1]), getXmlValue(valueCobolVars[2]),
					valueCobolVars[4], valueCobolVars[3].toint());
			if (nd != null) {
				// Name, value and length are returned only when the caller passed the matching
				// optional arguments (6, 7 and 8 in total).
				if (valueCobolVars.length > 5)
					valueCobolVars[5].setValue(new PicX( nd.getNodeName()));
				if (valueCobolVars.length > 6)
					valueCobolVars[6].setValue(new PicX( nd.getNodeValue()));
				if (valueCobolVars.length == 8)
					valueCobolVars[7].set(CobolNum.noo(nd.getNodeValue().length()));
			}
		} else
		// handle non conosciuto
		{
			last_error = CXML_INVALID_PARSER_HANDLE;
		}

		return nd;
	}

	/**
	 * get the first child whose value starts with the given data; children
	 * without a value are matched on their text content
	 * 
	 * @param ccf the parent element handle
	 * @param element_name is the data to match
	 * @param qmode 0 for a prefix match, 1 for a case insensitive prefix match
	 * @return the child found or null
	 * @throws Exception
	 */
	public Node getChildByCData(CobolVar ccf, String element_name, int qmode)
			throws Exception {
		Node child = null;
		last_error = errorNotSetted; // default return value
		// verifica se handle di node
		if (getId(ccf) instanceof Node) {
			child = ((Node) getId(ccf)).getFirstChild();
		} else
		// handle non conosciuto
		{
			last_error = CXML_INVALID_PARSER_HANDLE;
		}

		// cerca il prossimo sibling che corrisponde
		while (child != null && (qmode == 0 && !cdataOf(child).startsWith(element_name)
				|| qmode == 1 && !cdataOf(child).toUpperCase().startsWith(element_name.toUpperCase())))
			child = child.getNextSibling();

		return child;
	}

	/** value of a node, or the trimmed text content when it has no value */
	private String cdataOf(Node n) {
		if (n.getNodeValue() != null)
			return n.getNodeValue();
		return n.getTextContent() == null ? "" : n.getTextContent().trim();
	}

	/**
	 * get the first child having an attribute whose name starts with the given
	 * name
	 * 
	 * @param ccf the parent element handle
	 * @param attr_name is the name of the attribute
	 * @param qmode 0 for a prefix match, 1 also for a case insensitive prefix
	 *        match
	 * @return the child found or null
	 * @throws Exception
	 */
	public Node getChildByAttrName(CobolVar ccf, String attr_name, int qmode)
			throws Exception {
		Node nd = null;
		Node attr = null;
		Object val = null;
		// default return value
		last_error = errorNotSetted;
		// verifica se handle di node
		if (getId(ccf) instanceof Node) {
			nd = ((Node) getId(ccf)).getFirstChild();
		} else
		// handle non conosciuto
		{
			last_error = CXML_INVALID_PARSER_HANDLE;
		}
		// cerca il prossimo sibling che corrisponde
		attr = searchAttributeByName(nd, attr_name, null, qmode);
		// Unlike the sibling form, the first child itself is examined before stepping on. Stepping
		// uses getNextSibling, so text and comment nodes are skipped.
		while (nd != null && attr == null) {
			nd = getNextSibling(nd);
			attr = searchAttributeByName(nd, attr_name, null, qmode);
		}

		return nd;
	}

	/**
	 * get the first child having an attribute whose value starts with the
	 * given value
	 * 
	 * @param ccf the parent element handle
	 * @param attr_value is the value of the attribute
	 * @param qmode 0 for a prefix match, 1 also for a case insensitive prefix
	 *        match
	 * @return the child found or null
	 * @throws Exception
	 */
	public Node getChildByAttrValue(CobolVar ccf, String attr_value, int qmode)
			throws Exception {
		Node nd = null;
		Node attr = null;
		Object val = null;
		// default return value
		last_error = errorNotSetted;
		// verifica se handle di node
		if (getId(ccf) instanceof Node) {
			nd = ((Node) getId(ccf)).getFirstChild();
		} else
		// handle non conosciuto
		{
			last_error = CXML_INVALID_PARSER_HANDLE;
		}
		// cerca il prossimo sibling che corrisponde
		attr = searchAttributeByValue(nd, attr_value, qmode);
		while (nd != null && attr == null) {
			nd = getNextSibling(nd);
			attr = searchAttributeByValue(nd, attr_value, qmode);
		}

		return nd;
	}

	/**
	 * set for the indicated element a new value for its data
	 * 
	 * @param valueCobolVars is the vector of values passed input
	 * @return return the value of the operation
	 * @throws Exception
	 */
	public int cxml_SET_DATA(CobolVar[] valueCobolVars) throws Exception {
		int retorn = CXML_SUCCESS;
		int truncLength = 0;
		Node child = null;
		last_error = errorNotSetted;
		// verifica se handle di node
		if (getId(valueCobolVars[1]) instanceof Node) {
			child = (Node) getId(valueCobolVars[1]);
		} else
		// e' un bufferedReader
		if (getId(valueCobolVars[1]) instanceof BufferedReader) {
			child = (Node) HANDLE.getId();
		}
		if (child != null) {
			doc = child.getOwnerDocument();
			// With a length argument shorter than the text, only that many characters are stored.
			// Example: "ABCDEF" with length 3 stores "ABC". The comparison and the substring both
			// use the trimmed and padded value.
			if (valueCobolVars.length > 3
				&& getXmlValue(valueCobolVars[2]).length() > valueCobolVars[3].toint()) {
				truncLength = valueCobolVars[3].toint();
				// replace the first child with the truncated text
				if (child.getFirstChild() != null)
					child.removeChild(child.getFirstChild());
				child.appendChild(doc.createTextNode(getXmlValue(valueCobolVars[2])
					.substring(0, truncLength)));
			} else {
				if (child.getFirstChild() != null) {
					child.removeChild(child.getFirstChild());
				}
				child.appendChild(doc.createTextNode(getXmlValue(valueCobolVars[2])));
			}
		} else {
			retorn = CXML_ERROR;
			last_error = CXML_INVALID_ELEMENT_HANDLE;
		}

		if (log != null) {
			if (child != null)
				log.info("C$XML      - node name = "
						+ child.getNodeName()
						+ " - node value = "
						+ getXmlValue(valueCobolVars[2])
						+ " - node value length = " + truncLength);
			else
				log.info("C$XML       - node name = null");
		}
		return retorn;
	}

	/**
	 * Modifies the value of the attribute with the given index of an element,
	 * optionally truncated to the given length
	 * 
	 * @param valueCobolVars is the vector of values passed input
	 * @return return the value of the operation
	 * @throws Exception
	 */
	public int cxml_MODIFY_ATTRIBUTE_VALUE(CobolVar[] valueCobolVars)
			throws Exception {
		int retorn = CXML_SUCCESS;
		Node child = null;
		last_error = errorNotSetted;
		// verifica se handle di node
		if (getId(valueCobolVars[1]) instanceof Node) {
			child = (Node) getId(valueCobolVars[1]);
		} else { // Handle non conosciuto
			retorn = CXML_ERROR;
			last_error = CXML_INVALID_ELEMENT_HANDLE;
		}
		// verifica che sia un node
		if (child != null) {
			// attribute list
			NamedNodeMap atts = child.getAttributes();
			// The position is passed straight to NamedNodeMap.item, so it is 0-based here, unlike
			// GET_ATTRIBUTE which subtracts 1.
			int position = (valueCobolVars[2]).toint();
			if (atts != null && atts.getLength() < position) {
				retorn = CXML_ERROR;
				last_error = CXML_INVALID_ATTRIBUTE_NUMBER;
			} else if (valueCobolVars.length > 4
					&& getXmlValue(valueCobolVars[3]).length() > valueCobolVars[4].toint()) {
				atts.item(position).setNodeValue(getXmlValue(valueCobolVars[3])
					.substring(0, valueCobolVars[4].toint()));
			} else {
				atts.item(position).setNodeValue(getXmlValue(valueCobolVars[3]));
			}
		}
		if (log != null) {
			if (child != null)
				log.info("C$XML      - node name = "
						+ child.getNodeName()
						+ " - new node value = "
						+ child.getNodeValue() + " - node number = "
						+ valueCobolVars[2].toint());
			else
				log.info("C$XML       - node name = null");
		}
		return retorn;
	}

	/*
	 * CXML_WRITE_STRING
	 * parameter code 0x30
	 * - parameter 1: is the parser handle
	 * - parameter 2: is a char field for store the xml document
	 */
	public void cxml_WRITE_STRING(CobolVar args[]) throws Exception {
		// Verifica il Count delle parameter
		if (args.length != 3) {
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		} else {
			// recupero l'handle passato
			HANDLE_VAR = args[1];
			// verifica se handle di doc o di node
			// e' un Document
			if (getId(HANDLE_VAR) instanceof Document)
				doc = (Document) getId(HANDLE_VAR);
			else
			// e' un Node
			if (getId(HANDLE_VAR) instanceof Node) {
				node = (Node) getId(HANDLE_VAR);
				doc = node.getOwnerDocument();
			}
			else {
				// handle non conosciuto
				last_error = CXML_INVALID_PARSER_HANDLE;
			}
			if (last_error == errorNotSetted) {
				// Prepare the DOM document for writing
				Transformer transformer = TransformerFactory.newInstance()
						.newTransformer();
				DOMSource source = new DOMSource(doc);
				StringWriter tempF = new StringWriter();
				StreamResult file = new StreamResult(tempF);

				if (INDENT > -1) {
					transformer.setOutputProperty(OutputKeys.METHOD, "xml");
					transformer.setOutputProperty(OutputKeys.INDENT, "yes");
					transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, "yes");
					transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount",
										String.valueOf(INDENT));
				}

				// Verifica se esiste l'attributo standalone
				if (stand.get(doc) != null) {
					if (((String) stand.get(doc)).equals("yes")) {
						transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
						doc.setXmlStandalone(true);
					} else if (((String) stand.get(doc)).equals("no")) {
						transformer.setOutputProperty(OutputKeys.STANDALONE, "no");
						doc.setXmlStandalone(false);
					}
					stand.remove(doc);
				}

				// if process instructions are present on the document
				// append them accordingly
				if (procs.get(doc) != null) {
					node = doc.getDocumentElement();
					procInstr = (Vector) procs.get(doc);
					for (int i = 0; i < procInstr.size(); i++) {
						if ((ProcessingInstruction) procInstr.elementAt(i) != null)
							doc.insertBefore((ProcessingInstruction) procInstr.elementAt(i), node);
					}
					// clear the vector and remove the corresponding element in
					// hashtable
					procInstr.clear();
					procs.remove(doc);
				}

				if (encoding.get(doc) != null) {
					transformer.setOutputProperty(OutputKeys.ENCODING, (String) encoding.get(doc));
					encoding.remove(doc);
				}

				// Write the DOM document to the string
				transformer.transform(source, file);

				// returns the string obtained
				args[2].set(tempF.toString().trim());
			}
			setError(CXML_INVALID_PARSER_HANDLE);
		}
	}

	/**
	 * get the previous sibling element of the given node, skipping text,
	 * cdata, comment and document nodes
	 * 
	 * @param ccf the node handle
	 * @return the previous sibling
	 * @throws Exception
	 */
	public Node getPrevSibling(CobolVar ccf) throws Exception {
		Node nd = null;
		last_error = errorNotSetted; // default return value
		// verifica se handle di node
		// e' un Node
		if (getId(ccf) instanceof Node) {
			// Mirror of getNextSibling going backwards. It skips the same node kinds and returns
			// null when only such nodes precede the element.
			nd = ((Node) getId(ccf)).getPreviousSibling();
		} else if (log != null) {
			log.info("getNextSibling handle not node");
        }

		if (log != null) {
			if (nd == null)
				 log.info("getNextSibling prevSibling null");
			else
				 log.info( "C$XML    getNextSibling node: " + nd.getNodeName()
								+ " node value [" + nd.getNodeValue() + "]"
								+ nd.getLocalName()+ " getTextContent()[" + nd.getTextContent() + "]");
		}

		// cerca il precedente sibling non testuale
		while (nd != null
				&& (nd.getNodeName().equalsIgnoreCase("#text")
						|| nd.getNodeName().equalsIgnoreCase("#cdata-section")
						|| nd.getNodeName().equalsIgnoreCase("#comment")
						|| nd.getNodeName().equalsIgnoreCase("#document") || nd
						.getNodeName().equalsIgnoreCase("#document-fragment")))
			nd = nd.getPreviousSibling();

		if (log != null) {
			if (nd != null)
				log.info("C$XML     handle: " + ccf.getClass().getName()
						+ " - node name = " + nd.getNodeName());
			else
				log.info("C$XML     handle: " + ccf.getClass().getName()
						+ " - node name = null");
		}

		return nd;
	}

	/**
	 * get the comments preceding the given element; consecutive comments are
	 * joined with a NUL character
	 * 
	 * @param valueCobolVars the call parameters
	 * @throws Exception
	 */
	public boolean getComment(CobolVar[] valueCobolVars) throws Exception {
		Node child = null;

		// Starts from the element's previous sibling, so comments after the element or inside it
		// are never returned.
		child = ((Node) getId(valueCobolVars[1])).getPreviousSibling();

		// Non-comment siblings in between are skipped, so the nearest earlier comment is found
		// even with whitespace text before the element.
		while (child != null && !child.getNodeName().equalsIgnoreCase("#comment"))
			child = child.getPreviousSibling();

		if (child != null) {
			String textComm = child.getNodeValue();

			// Collects the run of adjacent comments ending at the one found, oldest first,
			// separated by NUL. Example: <!--a--><!--b--><e/> gives "a\0b" with length 3. A text
			// node between comments ends the run.
			while (child != null && child.getNodeName().equalsIgnoreCase("#comment")) {
				child = child.getPreviousSibling();
				// prepend the contiguous previous comment
				if (child != null && child.getNodeName().equalsIgnoreCase("#comment"))
					textComm = child.getNodeValue() + '\0' + textComm;
			}

			valueCobolVars[2].set(textComm);
			if (log != null) {
				log.info("C$XML     in getComment comment : " + textComm);
			}
			if (valueCobolVars.length == 4)
				valueCobolVars[3].set(textComm.length());

			return true;
		}
		if (log != null)
			log.info("C$XML     in getComment return false");

		// No preceding comment is reported through last_error here. The caller then sets its own
		// error code when it sees false.
		last_error = CXML_NO_VALUE;

		return false;
	}

	/**
	 * In case of numeric variable the 0 is added if required in front of value
	 */
	public String getXmlValue( CobolVar parm) throws Exception {
		String retS = parm.toString().trim();

		// pad numeric values with leading zeros to the variable length
		if (parm.isNumeric()) {
			// Numeric arguments are left-padded with zeros to the declared field length so they
			// keep their picture width in the XML. Example: value 42 in a 5-digit field gives
			// "00042".
			while (retS.length() < parm.length())
				retS = "0" + retS;
		}

		return retS;
	}

}
