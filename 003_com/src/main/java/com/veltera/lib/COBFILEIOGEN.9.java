package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Generates COBOL source for a file-access class. Each template line held in FILETEMPLATE_LINE is
 * turned into zero or more output lines, with values taken from the XML fields below.
 */
public class COBFILEIOGEN implements VelteraCall, VelteraClass {
	
	/**
	 * Buffer that each generated line is assembled in before WRITE_LINE_FC is called. It is
	 * cleared at the start of every template line, so nothing from an earlier line carries over.
	 */
	private PicX OUTPUT_LINE_FC;
	private PicX COBFILEIO_BUILD;
	
	// XML values
	private NumericVar XML_KEY_COUNT;		// number of file keys
	private NumericVar XML_KEY_IDX;			// key index
	private PicX XML_KEY_NAME;				// key names
	private PicX XML_KEY_DUPLICATE; //[true|false|]
	/**
	 * Number of segments per key, indexed by the 1-based key index. Any value above 1 makes the
	 * SELECT output list the segment names.
	 */
	private NumericVar XML_SEGMENT_COUNT;
	/**
	 * Segment names, addressed by two indexes: key index first, then segment index, both starting
	 * at 1.
	 */
	private PicX XML_SEGMENT_NAME;
	private PicX PACKAGE_NAME_DOT;			// {package} ends with dot
	private PicX FILE_CLASS_ID;		// {file-name}_file
	private PicX REC_CLASS_ID;			// {file-name}_rec
	private PicX FILE_NAME;					// {file-name}
	private PicX FILE_PHYSICAL_NAME; // {file-physical-name}
	private PicX RECORD_NAME;			// {record-name}
	private PicX GET_METHOD_REC_CLASS;	// getter method of the record class
	private PicX SET_METHOD_REC_CLASS;	// setter method of the record class
	private PicX FILE_STATUS_NAME;		// file status variable
	
	// variables
	private NumericVar TMP_I;
	
	// the template line
	private PicX FILETEMPLATE_LINE;
	
	/**
	 * Leading spaces in these literals set the columns in fixed-format COBOL. Seven spaces put
	 * text at column 8 (area A) and eleven put it at column 12 (area B), so trimming them would
	 * misplace the generated code.
	 */
	static final PicX $641$ = Factory.getStrLiteral("                 ");
	/**
	 * The value 1. It serves as the first key and segment index and as the threshold for "more
	 * than one segment".
	 */
	static final NumericVar $37$ = Factory.getNumLiteral(1L, 1, 0, false);
	static final PicX $676$ = Factory.getStrLiteral("       77  par-rec object reference ");
	static final PicX $659$ = Factory.getStrLiteral("           close  ");
	static final PicX $683$ = Factory.getStrLiteral(" previous");
	static final PicX $638$ = Factory.getStrLiteral(": \" delimited by size");
	static final PicX $611$ = Factory.getStrLiteral("\"");
	static final PicX $215$ = Factory.getStrLiteral("           end-if");
	static final PicX $686$ = Factory.getStrLiteral("           delete ");
	static final PicX $620$ = Factory.getStrLiteral("             ORGANIZATION IS INDEXED");
	static final PicX $608$ = Factory.getStrLiteral("\".");
	static final PicX $669$ = Factory.getStrLiteral("              string \"FS=[\" delimited by size ");
	static final PicX $292$ = Factory.getStrLiteral("                     \"]\" delimited by size");
	static final PicX $688$ = Factory.getStrLiteral("           rewrite ");
	static final PicX $664$ = Factory.getStrLiteral("\" using ");
	static final PicX $614$ = Factory.getStrLiteral("FileException\"");
	static final PicX $619$ = Factory.getStrLiteral(" ASSIGN TO P-FILE-NAME");
	static final PicX $670$ = Factory.getStrLiteral("                     ");
	static final PicX $618$ = Factory.getStrLiteral("          SELECT ");
	static final PicX $667$ = Factory.getStrLiteral("           write ");
	static final PicX $671$ = Factory.getStrLiteral("                     \"] RV=[\" delimited by size");
	static final PicX $606$ = Factory.getStrLiteral("       CLASS-ID.    ");
	static final PicX $626$ = Factory.getStrLiteral("true");
	static final PicX $663$ = Factory.getStrLiteral("           invoke par-rec \"");
	static final PicX $657$ = Factory.getStrLiteral("           when \"E\" open extend ");
	static final PicX $645$ = Factory.getStrLiteral("   object reference JString.");
	static final PicX $627$ = Factory.getStrLiteral("                       WITH DUPLICATES");
	static final PicX $635$ = Factory.getStrLiteral("          \"");
	static final PicX $631$ = Factory.getStrLiteral("       77  ");
	static final PicX $655$ = Factory.getStrLiteral("           when \"IO\" open i-o   ");
	static final PicX $673$ = Factory.getStrLiteral("              into TRACE-MESSAGE");
	static final PicX $623$ = Factory.getStrLiteral("             RECORD KEY IS ");
	static final PicX $625$ = Factory.getStrLiteral("                       ");
	static final PicX $644$ = Factory.getStrLiteral("       77 KEY_");
	static final PicX $649$ = Factory.getStrLiteral("\").");
	static final PicX $639$ = Factory.getStrLiteral("                  trace-message into trace-message");
	static final PicX $656$ = Factory.getStrLiteral("e");
	static final PicX $637$ = Factory.getStrLiteral("           string \"");
	static final PicX $685$ = Factory.getStrLiteral("if IS_TRACE_ON self:>traceRV(method-name) end-if");
	static final PicX $607$ = Factory.getStrLiteral(" as \"");
	static final PicX $680$ = Factory.getStrLiteral("           read ");
	static final PicX $653$ = Factory.getStrLiteral("i");
	static final PicX $634$ = Factory.getStrLiteral("       77 P-FILE-NAME     PIC X(255) VALUE ");
	static final PicX $350$ = Factory.getStrLiteral("           if IS_TRACE_ON ");
	static final PicX $642$ = Factory.getStrLiteral(" delimited by size");
	static final PicX $674$ = Factory.getStrLiteral("              self:>outputTraceMessage()");
	static final PicX $648$ = Factory.getStrLiteral(" to JString:>new(\"");
	static final PicX $652$ = Factory.getStrLiteral("           when \"O\" open output ");
	static final PicX $651$ = Factory.getStrLiteral("o");
	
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
}
