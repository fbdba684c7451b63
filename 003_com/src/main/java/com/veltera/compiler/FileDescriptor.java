/*
 * Parses one FD, SD or XD entry from the token stream, then turns it into generated Java code and
 * EFD/EFC XML. The constructor does all the parsing. It matches the descriptor kind against the
 * SELECT of the same name, reads clauses up to the period, and then, through genericFile, reads
 * level-numbered record descriptions as children of a virtual parent that spans the whole record
 * buffer. check() resolves the DEPENDING, LINAGE and REPORT names against declared data, so it
 * needs the program's variables to be loaded first. getCode sizes and declares the record buffer,
 * while getEfdCode and getEfcCode append XML to a caller's StringBuffer. The WHEN and hint lists
 * are filled only by outside calls to addWhen and addHint.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IDataSection;
import com.veltera.interfaces.compiler.IFileDescriptorExtension;
import com.veltera.interfaces.compiler.IToken;
import com.veltera.interfaces.compiler.IVariableDeclarationList;
import com.veltera.interfaces.compiler.IVariableName;
import com.veltera.rts.Config;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * Acts as the data section that owns its record descriptions and as the container for EFD WHEN and
 * hint entries. The last interface is the compiler's own ThreadLocal interface, written with its
 * full name, not java.lang.ThreadLocal.
 */
public class FileDescriptor
	implements CobolToken, EfdHintContainer, EfdWhenContainer, ErrorsNumbers, IDataSection, IFileDescriptorExtension, com.veltera.interfaces.compiler.ThreadLocal
{

    /**
     * Starts true for an SD; the constructor may flip this and isXmlDescriptor so the kind agrees
     * with the SELECT entry.
     */
    private boolean			isSortDescriptor;
    private boolean			isXmlDescriptor;
	private TokenManager	tm;	// Token Manager
	/**
	 * Diagnostics go here, both the ones printed directly and the ones carried by thrown
	 * GeneralErrorException instances.
	 */
	private Errors			error;

	/**
	 * Besides naming the file, this token's word is the key used to find the SELECT and the only
	 * field compared by equals.
	 */
	Token					fileName;		// Descriptor name token
	private boolean			isExternal;
	/**
	 * Set only by EXTERNAL AS name; getCode echoes it in the generated comment.
	 */
	private Token			external;
	private boolean			isGlobal;		// FD GLOBAL flag
    /**
     * Stays 0 when there is no BLOCK clause; getCode only prints block sizes that are non-zero.
     */
    private int				blockMin;		// BLOCK min size
    /**
     * Stays 0 unless BLOCK has a TO part, so a single BLOCK size leaves only blockMin set.
     */
    private int				blockMax;		// BLOCK max size
    /**
     * A value of 0 means no minimum is known; genericFile may later take it from the smallest
     * record or from the -crv and -fsv options.
     */
    int						recordMin;		// RECORD min size
    private int				recordMax;		// RECORD max size
	/**
	 * Parsed after RECORD VARYING ... DEPENDING; check() resolves it and requires a numeric,
	 * non-edited item.
	 */
	private VariableName	depending;		// DEPENDING variable
	private int				dependingOffs;	// Depending offset in the variable
	private boolean			isBlockRecords;	// BLOCK CONTAINS RECORDS instead of CHARACTERS
    private boolean			isVarying;		// Variable size
    private boolean			anyLength;		// ANY LENGTH
    private VariableDeclaration		virtualParent;	// VD that represent the entire record
	// Record descriptions list
	VariableDeclarationList	recordDesc = new VariableDeclarationList();

    /**
     * Public so other compiler classes can read or set it directly.
     */
    public String byteDecl;
    
    /**
     * The SELECT entry found by file name. When none exists, an empty Select is used, so later
     * code can read its organization and flags without a null test.
     */
    Select				sel;

    private Pcc					pc;
	/**
	 * Each LINAGE operand is held either as a literal token here or as a data name in the matching
	 * VariableName field below. The parser sets at most one field of each pair.
	 */
	private Token				tkLinage, tkFooting, tkTop, tkBottom;
	private VariableName		vnLinage, vnFooting, vnTop, vnBottom;
	
	/**
	 * Incremented before use, so the first WHEN number handed out is 1.
	 */
	private int 				efdWhenCounter;
	private Vector				efdWhenList;
	/**
	 * Table name for the catch-all filter. When set, getEfcCode writes an always filter numbered
	 * one past the last WHEN.
	 */
	private String				alwaysTab = null;
	private int 				efdHintCounter;
	private Vector				efdHintList;
	private EfdParser 			efdExtraInfo;
	/**
	 * Non-null only after a REPORT clause. Its presence makes the constructor mark the SELECT as a
	 * printer and skip record parsing unless a level number follows.
	 */
	private TokenList			reports;
	/**
	 * True with -xms; getCode then declares the buffer as Memory instead of byte[] and leaves out
	 * the setMemSync call.
	 */
	private boolean				optionXMS;
	private Alphabet			codeSet;
    Token PAGE_COUNTER, LINE_COUNTER, PRINT_SWITCH;
    /**
     * Set by THREAD-LOCAL, but cleared again at the end of the constructor when the file is also
     * EXTERNAL.
     */
    boolean threadLocal;

	/**
	 * Constructor
	 * Parse FD assigned to the input Token Manager.
	 */
    public FileDescriptor(Token fileDescToken, Pcc pc, TokenManager tm, Errors error, boolean isXmlDescriptor)
    throws GeneralErrorException, EndOfProgramException
	{
		// The token manager must be positioned just after the FD/SD/XD keyword. The constructor
		// consumes the file name, every clause and the closing period, then the record
		// descriptions that follow.
		this.pc = pc;
		this.error = error;
        this.tm = tm;
        // Only whether -xms is present matters here; its value is not read.
        this.optionXMS = tm.getOptionList().getOption("-xms") != null;
        
		// EFD side information is collected only when one of these options or the easydb
		// configuration property is on. genericFile checks the same condition before running
		// checkEfd on each record.
		if (this.tm.getOptionList().getOption("-efd") != null
				|| this.tm.getOptionList().getOption("-efc") != null
				|| this.tm.getOptionList().getOption("-efa") != null
				|| this.tm.getOptionList().getOption("-efo=") != null
				|| Config.getBooleanProperty(".compiler.easydb", false) == true) {
			TokenList tl;
			boolean firstLog = false;
			
			// With -efc, firstLog is passed as true to the EfdParser.
			if (this.tm.getOptionList().getOption("-efc") != null) {
				firstLog = true;
			}
			// An XFD block is preferred; an EFD block is looked up only when no XFD block is
			// found.
			if ((tl = this.tm.delExtraInfo("XFD")) != null) {
				efdExtraInfo = new EfdParser(tl, firstLog, this.error);
			} else if ((tl = this.tm.delExtraInfo("EFD")) != null) {
				efdExtraInfo = new EfdParser(tl, firstLog, this.error);
			}
		}
		this.isXmlDescriptor = isXmlDescriptor;
		// SD
		if (fileDescToken.getToknum() == SD) {
			this.isSortDescriptor = true;
		}
		// The file name must come right after the keyword; anything else aborts parsing with a
		// severe error.
		Token tk = this.tm.getToken();
		if (tk.getToknum() != USERNAME) {
			throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, S_S_ERROR,
					tk, tk.getWord(), this.error);
		}
		this.fileName = tk;
		// The virtual parent is created before the clauses are read, so a GLOBAL clause can mark
		// it and every record later becomes its child.
		this.virtualParent = new VariableDeclaration(this.pc, this.fileName, this.tm);
        this.virtualParent.setParentSection(this);
        this.virtualParent.setFdVirtualParent(true);
        this.virtualParent.setUsed();
		// A missing SELECT is reported but does not stop parsing; the empty Select keeps the rest
		// of the constructor working.
		if ((sel = this.pc.getSelect(this.fileName.getWord())) == null) {
			this.error.print(E_MISSING_SELECT, S_S_ERROR,
					this.fileName, this.fileName.getWord());
            sel = new Select();
		} else {
            // Reconciliation table. An SD against an XML SELECT becomes an XD. An SD against a
            // SELECT that is neither sort nor sequential becomes an FD. A sequential non-sort
            // SELECT is accepted as an SD with no message.
            if (isSortDescriptor) {
                if (sel.isXml()) {
                    this.error.print(E_NOT_SORT_SELECT, S_R_ERROR, tk, "SD treated as XD");
                    this.isXmlDescriptor = true;
                    this.isSortDescriptor = false;
                } else if (sel.isSort() == false && sel.organization != SEQUENTIAL) {
                    this.error.print(E_NOT_SORT_SELECT, S_R_ERROR, tk, "SD treated as FD");
                    this.isSortDescriptor = false;
                }
            } else if (this.isXmlDescriptor) {
                if (sel.isSort()) {
                    this.error.print(E_NOT_XML_SELECT, S_R_ERROR, tk, "XD treated as SD");
                    this.isXmlDescriptor = false;
                    this.isSortDescriptor = true;
                } else if (sel.isXml() == false) {
                    this.error.print(E_NOT_XML_SELECT, S_R_ERROR, tk, "XD treated as FD");
                    this.isXmlDescriptor = false;
                }
            } else { // isFD
                // A plain FD takes the SELECT's kind, becoming an SD for a sort SELECT and an XD
                // for an XML SELECT.
                if (sel.isSort()) {
                    this.error.print(E_SD_EXPECTED, S_R_ERROR, tk, "FD treated as SD");
                    this.isSortDescriptor = true;
                } else if (sel.isXml()) {
                    this.error.print(E_XD_EXPECTED, S_R_ERROR, tk, "FD treated as XD");
                    this.isXmlDescriptor = true;
                }
            }
		}
		// Tells the program that a sort file exists, after the descriptor kind has been settled
		// against the SELECT.
		if (this.isSortDescriptor) {
			this.pc.setHasSort();
		}
		// Parse the clauses up to the sentence terminator "."
		while ((tk = this.tm.getToken()).getToknum() != DOT) {
			Token nTk;
			Token tk2;

			switch (tk.getToknum()) {
					// BLOCK [CONTAINS] <integer-1> [TO <integer-2>] [CHARACTERS|RECORDS]
				case BLOCK : {
					// Test if <integer> or CONTAINS keyword
					if ((nTk = this.tm.getToken()).getToknum() == CONTAINS) {
						nTk = this.tm.getToken();
					}
					if (Token.isIntLit(nTk) == false) {
						throw new GeneralErrorException(E_INT_VALUE_EXPECTED, S_S_ERROR,
								nTk, nTk.getWord(), this.error);
					} else {
						this.blockMin = Integer.parseInt(nTk.getWord());
					}
					// TO <integer-2>
					if ((nTk = this.tm.getToken()).getToknum() == TO) {
						nTk = this.tm.getToken();
						if (Token.isIntLit(nTk) == false) {
							throw new GeneralErrorException(E_INT_VALUE_EXPECTED, S_S_ERROR,
									nTk, nTk.getWord(), this.error);
						} else {
							this.blockMax = Integer.parseInt(nTk.getWord());
							// block max has to be >= block min
							if (this.blockMax < this.blockMin) {
								throw new GeneralErrorException(E_INVALID_VALUE, S_S_ERROR,
										nTk, "BLOCK", this.error);
							}
						}
						nTk = this.tm.getToken();
					}
					//  CHARACTERS | RECORDS
					if (nTk.getToknum() == RECORDS) {
						this.isBlockRecords = true;
					} else if (nTk.getToknum() != CHARACTERS) {
						this.tm.ungetToken();
					}
					break;
			    }

					// CODE-SET [IS] <alphabet-name>
				case CODE_SET : {
					if ((nTk = this.tm.getToken()).getToknum() == IS) {
						nTk = this.tm.getToken();
					}
					if (nTk.getToknum() != USERNAME) {
						throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, S_S_ERROR,
								nTk, nTk.getWord(), this.error);
					}
					if ((this.codeSet = this.pc.getAlphabet(nTk)) == null) {
						throw new GeneralErrorException(E_MISSING_CLAUSE, S_S_ERROR,
								nTk, "ALPHABET " + nTk.getWord(), this.error);
					}
					break;
				}

					// DATA {RECORD|RECORDS} [IS|ARE] <user-field-name-list>
				case DATA : {
					if ((nTk = this.tm.getToken()).getToknum() != RECORD &&
								nTk.getToknum() != RECORDS) {
						throw new ExpectedFoundException(nTk, this.error, "RECORD");
					}
					tk2 = this.tm.getToken();
					if (tk2.getToknum() == IS || tk2.getToknum() == ARE) {
						tk2 = this.tm.getToken();
					}
					if (tk2.getToknum() != USERNAME) {
						throw new ExpectedFoundException(tk2, this.error, "USERNAME");
					}
					while (tk2.getToknum() == USERNAME) {
						tk2 = this.tm.getToken();
					}
					this.tm.ungetToken();
					break;
				}

					// [IS] EXTERNAL [AS <user-external-name>]
				case EXTERNAL : {
					this.isExternal = true;
					if ((nTk = this.tm.getToken()).getToknum() == AS) {
						if ((tk2 = this.tm.getToken()).getToknum() != USERNAME) {
							throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, S_S_ERROR,
									tk2, tk2.getWord(), this.error);
						} else {
							// Store the external name token
							this.external = tk2;
						}
					} else {
						this.tm.ungetToken();
					}
					break;
                }

					// [IS] GLOBAL
				case GLOBAL : {
					this.isGlobal = true;
					this.virtualParent.setGlobal();
					break;
			    }

					// IS
				case IS :
					break;

					// LABEL {RECORD|RECORDS} [IS|ARE] {OMITTED|STANDARD}
				case LABEL : {
					if ((nTk = this.tm.getToken()).getToknum() != RECORD &&
								nTk.getToknum() != RECORDS) {
						throw new ExpectedFoundException(nTk, this.error, "RECORD");
					}
					tk2 = this.tm.getToken();
					if (tk2.getToknum() == IS ||
								tk2.getToknum() == ARE) {
						tk2 = this.tm.getToken();
					}
					if (tk2.getToknum() != OMITTED &&
								tk2.getToknum() != STANDARD) {
						throw new ExpectedFoundException(tk2, this.error, "OMITTED,STANDARD");
					}
					break;
                }

					// LINAGE [IS] x [LINES] [WITH FOOTING [AT] x] [LINES] [AT] TOP x] [[LINES] [AT] BOTTOM x]
				case LINAGE : {
					if ((nTk = this.tm.getToken()).getToknum() == IS) {
						nTk = this.tm.getToken();
					}
					if (nTk.getToknum() == USERNAME) {
						// The name token is pushed back so VariableName.get starts reading at the
						// name itself. A null result means no usable variable was found.
						this.tm.ungetToken();
						this.vnLinage = VariableName.get(this.tm, this.error);
						if (this.vnLinage == null) {
							throw new GeneralErrorException(E_NUM_VALUE_EXPECTED, S_S_ERROR,
									nTk, nTk.getWord(), this.error);
						}
					} else if (Token.isIntLit(nTk) == false) {
						throw new ExpectedFoundException(nTk, this.error, "USERNAME, INT_LITERAL");
					} else {
						this.tkLinage = nTk;
					}
					// LINES (optional)
					if (this.tm.getToken().getToknum() != LINES) {
						this.tm.ungetToken();
					}
					// [WITH] FOOTING [AT] x
					if ((nTk = this.tm.getToken()).getToknum() != WITH && nTk.getToknum() != FOOTING) {
						this.tm.ungetToken();
					} else {
						if (nTk.getToknum() == WITH) {
							nTk = this.tm.getToken();
						}
						if (nTk.getToknum() != FOOTING) {
							throw new ExpectedFoundException(nTk, this.error, "FOOTING");
						}
						if ((nTk = this.tm.getToken()).getToknum() == AT) {
							nTk = this.tm.getToken();
						}
						if (nTk.getToknum() == USERNAME) {
							this.tm.ungetToken();
							this.vnFooting = VariableName.get(this.tm, this.error);
							if (this.vnFooting == null) {
								throw new GeneralErrorException(E_NUM_VALUE_EXPECTED, S_S_ERROR,
										nTk, nTk.getWord(), this.error);
							}
						} else if (Token.isIntLit(nTk) == false) {
							throw new ExpectedFoundException(nTk, this.error, "USERNAME, INT_LITERAL");
						} else {
							this.tkFooting = nTk;
						}
					}
					// [LINES] [AT] TOP x
					if ((nTk = this.tm.getToken()).getToknum() == LINES) {
						nTk = this.tm.getToken();
					}
					if (nTk.getToknum() == AT) {
						nTk = this.tm.getToken();
					}
					if (nTk.getToknum() == TOP) {
						if ((tk2 = this.tm.getToken()).getToknum() == USERNAME) {
							this.tm.ungetToken();
							this.vnTop = VariableName.get(this.tm, this.error);
							if (this.vnTop == null) {
								throw new GeneralErrorException(E_NUM_VALUE_EXPECTED, S_S_ERROR,
										tk2, tk2.getWord(), this.error);
							}
						} else if (Token.isIntLit(tk2) == false) {
							throw new ExpectedFoundException(tk2, this.error, "USERNAME, INT_LITERAL");
						} else {
							this.tkTop = tk2;
						}
					} else {
						this.tm.ungetToken();
					}
					// [LINES] [AT] BOTTOM x
					if ((nTk = this.tm.getToken()).getToknum() == LINES) {
						nTk = this.tm.getToken();
					}
					if (nTk.getToknum() == AT) {
						nTk = this.tm.getToken();
					}
					if (nTk.getToknum() == BOTTOM) {
						if ((tk2 = this.tm.getToken()).getToknum() == USERNAME) {
							this.tm.ungetToken();
							this.vnBottom = VariableName.get(this.tm, this.error);
							if (this.vnBottom == null) {
								throw new GeneralErrorException(E_NUM_VALUE_EXPECTED, S_S_ERROR,
										tk2, tk2.getWord(), this.error);
							}
						} else if (Token.isIntLit(tk2) == false) {
							throw new ExpectedFoundException(tk2, this.error, "USERNAME, INT_LITERAL");
						} else {
							this.tkBottom = tk2;
						}
					} else {
						this.tm.ungetToken();
					}
					break;
				}
                
					// RECORD [CONTAINS|IS] {1|2|3} [TO {4|5|6}] [CHARACTER[S]]
					// RECORD [CONTAINS|IS] VARYING [IN] [SIZE] [FROM 7] [TO 8] [CHARACTER[S]] [DEPENDING [ON] x]
				case RECORD : {
					// CONTAINS | IS
					if ((nTk = this.tm.getToken()).getToknum() == CONTAINS || nTk.getToknum() == IS) {
						nTk = this.tm.getToken();
					}
					// Check <integer>
					if (Token.isIntLit(nTk) == true) {
						this.recordMax = this.recordMin = Integer.parseInt(nTk.getWord());
						// TO <integer>
   	                    if ((nTk = this.tm.getToken()).getToknum() == TO) {
							if (Token.isIntLit(nTk = this.tm.getToken()) == false) {
								throw new GeneralErrorException(E_INT_VALUE_EXPECTED, S_S_ERROR,
										nTk, nTk.getWord(), this.error);
							} else {
								this.recordMax = Integer.parseInt(nTk.getWord());
								// A range whose upper bound is below its lower bound, such as 100
								// TO 20, is a severe error.
								if (this.recordMax < this.recordMin) {
									throw new GeneralErrorException(E_INVALID_VALUE, S_S_ERROR,
											nTk, "", this.error);
								}
								// Read next token (CHARACTER[S] or other)
								nTk = this.tm.getToken();
							}
						}
						// CHARACTER[S] (optional)
						if (nTk.getToknum() != CHARACTERS) {
							this.tm.ungetToken();
                        }
                    } else {
						// Apart from an integer, only VARYING may follow RECORD; any other token
						// ends parsing with an error.
						switch (nTk.getToknum()) {
							case VARYING :
								isVarying = true;
								nTk = this.tm.getToken();
								break;

							default :
								throw new UnexpectedTokenException(nTk, error);
                        }
                        // IN
						if (nTk.getToknum() == IN) {
							nTk = this.tm.getToken();
						}
						// SIZE
						if (nTk.getToknum() == SIZE) {
							nTk = this.tm.getToken();
						}
						// FROM
						if (nTk.getToknum() == FROM) {
							nTk = this.tm.getToken();
						}
						// Check <integer-7>
						if (Token.isIntLit(nTk) == true) {
							this.recordMin = Integer.parseInt(nTk.getWord());
							nTk = this.tm.getToken();
						} else {
							this.recordMin = 0;		// only max is present
						}
						// [TO <integer-8>]
						if (nTk.getToknum() == TO) {
							// Check <integer>
							if (Token.isIntLit(nTk = this.tm.getToken()) == false) {
								throw new GeneralErrorException(E_INT_VALUE_EXPECTED, S_S_ERROR,
										nTk, nTk.getWord(), this.error);
							} else {
								this.recordMax = Integer.parseInt(nTk.getWord());
								// When FROM is absent, recordMin is 0, so this range check cannot
								// fail.
								if (this.recordMax < this.recordMin) {
									throw new GeneralErrorException(E_INVALID_VALUE, S_S_ERROR,
											nTk, "", this.error);
								}
							}
						} else {
							this.tm.ungetToken();
						}
						// [CHARACTERS]
						if ((nTk = this.tm.getToken()).getToknum() == CHARACTERS) {
							nTk = this.tm.getToken();
						}
						// [DEPENDING [ON] x]
						if (nTk.getToknum() == DEPENDING) {
							// ON   (optional)
							nTk = this.tm.getToken();
							if (nTk.getToknum() != ON) {
								this.tm.ungetToken();
							}
							// x
							this.depending = VariableName.get(this.tm, this.error);
							if (depending == null) {
								throw new GeneralErrorException(E_STR_VALUE_EXPECTED, S_S_ERROR,
										nTk, nTk.getWord(), this.error);
							}
						} else {
							this.tm.ungetToken();
						}
                    }
					break;
				}
					
					// RECORDING [MODE] [IS] {F|V|U|S|FIXED|VARIABLE}
				case RECORDING : {
					if ((tk2 = this.tm.getToken()).getToknum() == MODE){
						tk2 = this.tm.getToken();
					}
					if (tk2.getToknum() == IS){
						tk2 = this.tm.getToken();
					}
					if (tk2.getToknum() == USERNAME &&
								("V".equals(tk2.getWord()) || "F".equals(tk2.getWord())
									|| "U".equals(tk2.getWord())
									|| "S".equals(tk2.getWord())
									|| "FIXED".equals(tk2.getWord())
									|| "VARIABLE".equals(tk2.getWord()))) {
						break;
					} else {
						throw new UnexpectedTokenException(tk2, this.error);
					}
                }
				
					// REPORT[S] [IS|ARE] <report-name-1>...
				case REPORT :
				case REPORTS :
					if ((tk2 = this.tm.getToken()).getToknum() == IS ||
								tk2.getToknum() == ARE){
						tk2 = this.tm.getToken();
					}
					this.reports = new TokenList();
					while (tk2.getToknum() == USERNAME) {
						this.reports.addItem(tk2);
						tk2 = this.tm.getToken();
					}
					this.tm.ungetToken();
					break;

                    // THREAD-LOCAL
				case THREAD_LOCAL :
					this.threadLocal = true;
					break;

					// VALUE OF {LABEL|FILE-ID|ID} [IS] {<user-name>|<literal>}
				case VALUE : {
					nTk = this.tm.getToken();
					if (nTk.getToknum() != OF) {
						throw new ExpectedFoundException(nTk, this.error, "OF");
					}
					
					nTk = this.tm.getToken();
					// A string literal is accepted right after OF as well as LABEL, ID and
					// FILE-ID, but only ID and FILE-ID lead to a file name being set.
					if (nTk.getToknum() != LABEL && nTk.getToknum() != ID
							&& nTk.getToknum() != STR_LITERAL && nTk.getToknum() != FILE_ID) {
						throw new ExpectedFoundException(nTk, this.error, "LABEL,FILE-ID,ID");
					}

					tk2 = this.tm.getToken();
					if (tk2.getToknum() == IS || tk2.getToknum() == ARE) {
						tk2 = this.tm.getToken();
					}
					if (tk2.getToknum() != USERNAME && tk2.getToknum() != STR_LITERAL) {
						throw new ExpectedFoundException(tk2, this.error, "USERNAME, STR_LITERAL");
					}
					// Only the file name forms set the external file name
					if (nTk.getToknum() == ID || nTk.getToknum() == FILE_ID) {
						if (tk2.getToknum() == STR_LITERAL) {
							// With a literal, only the select's OS name is set. With a data name,
							// the token is also re-read as a variable and stored through
							// setOpSysNameVar.
							sel.setOpSysName(tk2);
						} else if (tk2.getToknum() == USERNAME) {
							sel.setOpSysName(tk2);
							this.tm.ungetToken();
							sel.setOpSysNameVar(VariableName.get(this.tm, this.error));
						}
					}
					break;
				}

                // Any other token, including a missing period before the next entry, ends parsing
                // with an unexpected-token error.
                default :
                	throw new UnexpectedTokenException(tk, this.error);
			}
		}
		
		// EXTERNAL wins over THREAD-LOCAL: the conflict is reported and the descriptor is treated
		// as not thread-local.
		if (this.isExternal && this.threadLocal) {
			this.error.print(E_THREAD_LOCAL_IGNORED_ON_EXT, S_R_ERROR, this.fileName, this.fileName.getWord());
			this.threadLocal = false;
		}
        // The final EXTERNAL flag is copied to the SELECT and to the virtual parent so both agree
        // when the buffer is declared.
        this.sel.setExternal(this.isExternal);
        this.virtualParent.setExternal(this.isExternal);
		if (this.reports == null) {
			this.genericFile();
		} else {
			this.reportFile();
			// Check if we have more variables ==> Add the report var.
			Token tk2 = this.tm.getToken();
			this.tm.ungetToken();
			if (Token.isIntLit(tk2)) {
				this.genericFile();
			}
		}
	}
	
	private void reportFile() throws GeneralErrorException, EndOfProgramException {
		// Setting isPrinter is all the report handling done here.
		this.sel.isPrinter = true;
	}
	
	/**
	 * Parse the record descriptions of the file.
	 */
	private void genericFile() throws GeneralErrorException, EndOfProgramException {
		// Reads record descriptions, computes their offsets and lengths, and settles recordMin,
		// recordMax and isVarying from the records and the options.
		boolean hasExtra = false;
		boolean isVerificationNeeded;
		if (tm.getOptionList().getOption("-efd") != null
                || tm.getOptionList().getOption("-efc") != null
				|| tm.getOptionList().getOption("-efa") != null
				|| tm.getOptionList().getOption("-efo=") != null
				|| Config.getBooleanProperty(".compiler.easydb", false) == true) {
			hasExtra = true;
		}
		// Parse all descriptions
		while (Token.isIntLit(this.tm.getToken()) == true) {
			this.tm.ungetToken();
			VariableDeclaration vd = new VariableDeclaration(this.pc, this.tm,
					this.error, this.virtualParent, 0, this);
            // Level-78 constants and typedefs are still parsed, since the constructor consumes
            // them, but they are not added as records or children.
            if (vd.getLevel() != 78 && vd.isTypedef() == false) {
				if (hasExtra) {
					vd.checkEfd(this, this, vd, null);
				}
                vd.setUsed();
                this.recordDesc.addItem(vd);
				this.virtualParent.addChild(vd);
            }
		}
		this.tm.ungetToken();		// Restore last token on parser
		// The virtual parent is loaded as a program variable only after all its children have been
		// attached.
		pc.loadProgVariable(this.virtualParent);
		// Check and recalulate the phisical len for all variables;
		// VARYING without a minimum takes the smallest record as minimum
		isVerificationNeeded = this.isVarying && this.recordMin == 0;
		VariableDeclaration vd = this.recordDesc.getFirst();
		while (vd != null) {
			// Every record starts at offset 0, so all records overlay the same buffer area.
			vd.calcOffset(this.pc,0);
			if (isVerificationNeeded && (this.recordMin == 0 || vd.getPhisicLen() < this.recordMin))
				this.recordMin = vd.getPhisicLen();
			vd = this.recordDesc.getNext();
		}
		
		// The file must have at least one record description
		if (recordDesc.isEmpty()) {
			throw new GeneralErrorException(E_MISSING_RECORD, S_S_ERROR, fileName, fileName.getWord(), error);
		}
		// Check block and record size: if different print a warning
		if (this.recordMin != 0 && this.recordMax != 0) {
			vd = this.recordDesc.getFirst();
			while (vd != null) {
				if (vd.phisicLen < this.recordMin || vd.phisicLen > this.recordMax) {
					String		tmp = vd.name.getWord(),
								tmp2;
					if (this.recordMin != this.recordMax && vd.phisicLen >= this.recordMin) {
						tmp2 = tmp + " (" + recordMax + "/" + vd.phisicLen +")";
					} else {
						tmp2 = tmp + " (" + recordMin + "/" + vd.phisicLen +")";
					}
					this.error.print(E_INVALID_RECORD_LEN, S_WARNING,
								vd.name, tmp2);
				}
				vd = this.recordDesc.getNext();
            }
		}
		// -crv infers VARYING from the records themselves. A sequential file measures each
		// record's shortest form through getMinLen(0); other organizations use phisicLen.
		if (!this.isVarying && tm.getOptionList().getOption("-crv") != null) {
            int minLen = Integer.MAX_VALUE;
            int maxLen = 0;
            vd = this.recordDesc.getFirst();
			while (vd != null) {
                if (sel.organization == SEQUENTIAL) {
                    if (vd.getMinLen(0) < minLen) {
                        minLen = vd.getMinLen(0);
                    }
                } else if (vd.phisicLen < minLen) {
                    minLen = vd.phisicLen;
                }
                if (vd.phisicLen > maxLen) {
                    maxLen = vd.phisicLen;
                }
				vd = this.recordDesc.getNext();
            }
            // Example: records of 40 and 80 bytes make the file varying, set recordMin to 40
            // unless a smaller non-zero value is already there, and raise recordMax to 80. Equal
            // lengths assign false and leave the sizes alone.
            if ((this.isVarying = minLen != maxLen)) {
                if (this.recordMin == 0 || this.recordMin > minLen) {
                    this.recordMin = minLen;
                }
                if (this.recordMax < maxLen) {
                    this.recordMax = maxLen;
                }
            }
        }
		// RELATIVE files only warn about DEPENDING or unequal minimum and maximum sizes; parsing
		// goes on.
		if (sel.organization == RELATIVE && (this.depending != null
				|| this.recordMax != this.recordMin)) {
			this.error.print(W_VARRECLEN_NOT_SUPPORTED, S_WARNING,
					fileName, fileName.getWord());
		}
		// -fsv makes every sequential file that is neither LINE nor sort varying, with a minimum
		// of 1 byte.
		if (sel.organization == SEQUENTIAL
				&& tm.getOptionList().getOption("-fsv") != null
				&& !sel.isLine() && !sel.isSort()) {
			this.isVarying = true;
			this.recordMin = 1;
		}
    }

	/**
	 * Add a PIC X record description for the report <reportVarToken>.
	 */
	void defineReportVar (Token reportVarToken, int level) {
		// The report variable goes into recordDesc only, not into the virtual parent's children.
		// getMaxRecLen's fallback, getEfdMaxRecLen and getMinRecLen walk the children, so they do
		// not see it.
		VariableDeclaration	var;
		
		var = VariableDeclaration.getPicX(this.pc, this.tm, reportVarToken,
									level, this.virtualParent);
		var.setUsed();
		this.recordDesc.addItem(var);
	}
	
	@Override
	public int getEfdCounter() {
		// Pre-increment gives 1, 2, 3 and so on. These numbers are shared by addWhen and by
		// anything else that calls this method.
		return ++this.efdWhenCounter;
	}
	
	@Override
	public void addWhen(EfdWhen when) {
		// The list is created on first use, so a null list means no WHEN was ever added.
		// hasEfdWhen and both EFD writers rely on that.
		when.setNumber(getEfdCounter());
		if (this.efdWhenList == null) {
			this.efdWhenList = new Vector();
		}
		this.efdWhenList.addElement(when);
	}
	
	@Override
	public void setAlways(String name) {
		this.alwaysTab = name;
	}
	
	@Override
	public int getHintCounter() {
		// A counter separate from the WHEN counter; addHint does not number hints itself.
		return ++this.efdHintCounter;
	}
	
	@Override
	public void addHint(EfdHint hint) {
		if (this.efdHintList == null) {
			this.efdHintList = new Vector();
		}
		this.efdHintList.addElement(hint);
	}

	/**
	 * Returns null when no hint was ever added.
	 */
	public Vector getHints() {
		return this.efdHintList;
	}

	/**
	 * Each variable referenced by the FD must resolve to a numeric item that is not edited. The
	 * first one that fails ends the check with a severe error.
	 */
	public void check() throws GeneralErrorException {
		if (this.depending != null) {
			this.depending.check(this.pc);
			// Checks this int var. Must be no edited and numeric ...
			VariableDeclaration vd = this.depending.getVarDecl();
			if (!vd.isNumeric() || vd.isEdited()) {
				throw new GeneralErrorException(E_NUM_VAR_REQUIRED, S_S_ERROR,
						this.depending.name, this.depending.name.getWord(), this.error);
			}
		}
		if (this.vnLinage != null) {
			this.vnLinage.check(this.pc);
			VariableDeclaration vd = this.vnLinage.getVarDecl();
			if (!vd.isNumeric() || vd.isEdited()) {
				throw new GeneralErrorException(E_NUM_VAR_REQUIRED, S_S_ERROR,
						this.vnLinage.name, this.vnLinage.name.getWord(), this.error);
			}
		}
		if (this.vnFooting != null) {
			this.vnFooting.check(this.pc);
			VariableDeclaration vd = this.vnFooting.getVarDecl();
			if (!vd.isNumeric() || vd.isEdited()) {
				throw new GeneralErrorException(E_NUM_VAR_REQUIRED, S_S_ERROR,
						this.vnFooting.name, this.vnFooting.name.getWord(), this.error);
			}
		}
		if (this.vnTop != null) {
			this.vnTop.check(this.pc);
			VariableDeclaration vd = this.vnTop.getVarDecl();
			if (!vd.isNumeric() || vd.isEdited()) {
				throw new GeneralErrorException(E_NUM_VAR_REQUIRED, S_S_ERROR,
						this.vnTop.name, this.vnTop.name.getWord(), this.error);
			}
		}
		if (this.vnBottom != null) {
			this.vnBottom.check(this.pc);
			VariableDeclaration vd = this.vnBottom.getVarDecl();
			if (!vd.isNumeric() || vd.isEdited()) {
				throw new GeneralErrorException(E_NUM_VAR_REQUIRED, S_S_ERROR,
						this.vnBottom.name, this.vnBottom.name.getWord(), this.error);
			}
		}
		// For INDEXED files with known sizes, every key must end inside the shortest record.
		// Example: recordMin 30 and a key at offset 25 with length 10 ends at 35, which is an
		// error.
		if (recordMin != 0 && recordMax != 0
				&& sel.organization == INDEXED) {
			VariableDeclaration keys[] = sel.getAllKeyFields();
			for (int i = 0; i < keys.length; i++) {
				if (recordMin < keys[i].getOffset() + keys[i].getPhisicLen()) {
					throw new GeneralErrorException(E_KEY_OUT_SMALL_REC, S_S_ERROR,
							keys[i].name, keys[i].name.getWord(), this.error);
				}
			}
		}

		// Each REPORT name must match the name of an entry in recordDesc, such as one added by
		// defineReportVar; the comparison is case-sensitive.
		if (reports != null) {
			for (Token tk = reports.getFirst(); tk != null; tk = reports.getNext()) {
				VariableDeclaration vd = this.recordDesc.getFirst();
				while (vd != null) {
					if (vd.name.getWord().equals(tk.getWord()) == true) {
						break;
					}
					vd = this.recordDesc.getNext();
				}
				if (vd == null) {
					throw new GeneralErrorException(E_NOT_DECLARED, S_S_ERROR,
							tk, tk.getWord(), this.error);
				}
			}
		}
		
	    for (VariableDeclaration vd = this.recordDesc.getFirst(); 
	    	 vd != null;
	    	 vd = this.recordDesc.getNext()) {
	    	
	    	// The flag is set just before the error, so an ANY LENGTH record fails check() and
	    	// isAnyLength then returns true.
	    	if (vd.isAnyLength()) {
	    		anyLength = true;
	    		throw new GeneralErrorException(E_ANY_LENGTH_NOT_ALLOWED, S_S_ERROR, vd.getNameToken(), vd.getName(), error);
	    	}
	    }
    
	}
	
	public boolean hasLinage() {
		// True when LINAGE was given either as a literal or as a data name.
		return this.vnLinage != null || this.tkLinage != null;
	}
	
    @Override
    public boolean isSort() {
        return this.isSortDescriptor;
    }

    public boolean isXml() {
        return this.isXmlDescriptor;
    }
    
    @Override
    public boolean equals(Object obj) {
        // Redefined to search more easily in table
        if(obj instanceof FileDescriptor &&
    	     ((FileDescriptor)obj).fileName.getWord().equals(this.fileName.getWord())){
            return true;
        }
        return false;
    }
    
    public boolean hasRecord (VariableDeclaration vd) {
    	// Matches by object identity, not by name, so only the exact declaration instance counts.
    	VariableDeclaration d = recordDesc.getFirst();
    	while(d != null) {
    		if (vd == d) return true;
    		d = recordDesc.getNext();
    	}
    	return false;
    }
    
    public boolean hasReport (String name) {
    	if(reports != null) {
    		// Case-sensitive comparison; returns false when there is no REPORT clause.
    		Token r = reports.getFirst();
    		while(r!= null) {
    			if (name.equals(r.getWord()))return true;
    			r = reports.getNext();	
    		}
    	}
    	return false;
    }
    
    public boolean hasReports(){
    	return reports != null;
    }
 
    public VariableDeclaration getFirstRecord(){
    	return recordDesc.getFirst();
    }
      
    public VariableDeclaration getRecord (String name) {
    	VariableDeclaration d = null;
    	// Returns the first record whose name matches exactly, or null when none does.
    	d = recordDesc.getFirst();
    	while(d != null && !name.equals(d.name.getWord())) {
    		d = recordDesc.getNext();
    	}
    	return d;
    }
    
    public Object[] getLinageVars() {
    	// Example: LINAGE 60 alone gives a one-element array holding the 60 token. LINAGE 60 TOP 3
    	// gives four elements: 60, null, 3, null. Each entry is a Token or a VariableName, and the
    	// whole result is null without LINAGE.
    	Object arr[] = null;
    	
    	if (tkLinage != null || vnLinage != null) {
			if (tkFooting != null || vnFooting != null || 
					tkTop != null || vnTop != null || 
					tkBottom != null || vnBottom != null) {
				arr = new Object[4];
				if (tkFooting != null) {
					arr[1] = tkFooting;
				} else if (vnFooting != null) {
					arr[1] = vnFooting;
				}
				if (tkTop != null) {
					arr[2] = tkTop;
				} else if (vnTop != null) {
					arr[2] = vnTop;
				}
				if (tkBottom != null) {
					arr[3] = tkBottom;
				} else if (vnBottom != null) {
					arr[3] = vnBottom;
				}
			} else {
				arr = new Object[1];
			}
			if (tkLinage != null) {
				arr[0] = tkLinage;
			} else {
				arr[0] = vnLinage;
			}
    	}
		return arr;
    }

    public void getLinageCode(StringBuffer sb) {
    	
    	// Writes setLinage (linage) or setLinage (linage,footing,top,bottom), using the literal
    	// code or the variable code for each part and null for parts that are absent. Nothing is
    	// written without LINAGE.
    	if (tkLinage != null || vnLinage != null) {
			sb.append("setLinage (");
			if (tkLinage != null) {
				sb.append(this.tm.getCodeLiteral(tkLinage));
			} else {
				sb.append(vnLinage.getCode());
			}
			if (tkFooting != null || vnFooting != null || 
					tkTop != null || vnTop != null || 
					tkBottom != null || vnBottom != null) {
				sb.append(",");
				if (tkFooting != null) {
					sb.append(this.tm.getCodeLiteral(tkFooting));
				} else if (vnFooting != null) {
					sb.append(vnFooting.getCode());
				} else {
					sb.append("null");
				}
				sb.append(",");
				if (tkTop != null) {
					sb.append(this.tm.getCodeLiteral(tkTop));
				} else if (vnTop != null) {
					sb.append(vnTop.getCode());
				} else {
					sb.append("null");
				}
				sb.append(",");
				if (tkBottom != null) {
					sb.append(this.tm.getCodeLiteral(tkBottom));
				} else if (vnBottom != null) {
					sb.append(vnBottom.getCode());
				} else {
					sb.append("null");
				}
			}
			sb.append(")");
    	}
    }
    
    public String getEfdName() {
    	String temp = null;
    	
    	if (this.efdExtraInfo != null) {
            String tmp = this.efdExtraInfo.getFile();
            if (tmp != null) {
                // Example: an EFD file name CUST-FILE becomes cust_file. The US locale keeps the
                // lower-casing independent of the platform locale.
                temp = tmp.replace('-', '_').toLowerCase(Locale.US);
            }
        }
    	return temp;
    }
    
     
    public void getEfdCode(StringBuffer sb, String CR, String tabs) {
    	// Writes a conditions block only when WHENs exist. The first pass builds the negated
    	// condition text for each OTHER name once, the second warns about WHEN fields found in no
    	// record, and each WHEN is then numbered by its position plus one.
    	if (this.efdWhenList != null) {
			EfdWhen when;
			StringList fields;
			VariableDeclaration vd;
			VariableDeclaration rec;
			String s2 = null;
			Hashtable hCond = new Hashtable();
			
			sb.append(tabs);
			sb.append(" <conditions>");
			sb.append(CR);
			for (int i=0; i<this.efdWhenList.size(); i++) {
				if (((EfdWhen)this.efdWhenList.elementAt(i)).isOther()) {
					StringList others = ((EfdWhen)this.efdWhenList.elementAt(i)).getOthers();
					for (int j=0; j<others.getItemNum(); j++) {
						if (hCond.get(others.getAt(j).replace('-', '_')) == null) {
							s2 = this.getEfdOtherCond(others.getAt(j).replace('-', '_'), tabs, CR);
							hCond.put(others.getAt(j),s2);
						}
					}
				}
			}
			for (int i=0; i<this.efdWhenList.size(); i++) {
				fields = ((EfdWhen)this.efdWhenList.elementAt(i)).getFields();
				for (int j=0; j<fields.getItemNum(); j++) {
					vd = null;
					rec = this.recordDesc.getFirst();
					// The search moves to the next record only while nothing has been found, so a
					// name in several records resolves to the first one.
					while (rec != null && vd == null) {
						vd = this.getChildByNameOrAlias(fields.getAt(j), rec);
						rec = this.recordDesc.getNext();
					}
					if (vd == null) {
						this.error.print(W_WHEN_NAME_NOT_FOUND, S_WARNING,
															 this.fileName, fields.getAt(j));
					}
				}
				when = (EfdWhen)this.efdWhenList.elementAt(i);
				when.getCode(sb, CR, tabs+" ", hCond, i+1);
			}
			sb.append(tabs);
			sb.append(" </conditions>");
			sb.append(CR);
    	}
		// Trigger EFD
		String trigger = sel.getEfdCobTrigger();
		if (trigger != null) {
			sb.append(tabs);
			sb.append(" <trigger value='");
			sb.append(trigger);
			sb.append("'/>");
			sb.append(CR);
		}
		// Every record writes its field code with all the select's key fields. The loop stops at
		// the first null entry.
		VariableDeclaration allKeys[] = sel.getAllKeyFields();
    	for (int i=0; i<this.recordDesc.getItemNum(); i++) {
    		if (this.recordDesc.getAt(i) == null) 
    			break;
    		this.recordDesc.getAt(i).getEfdFieldCode(allKeys, sb, CR, tabs, this.recordDesc, sel);
    	}
    }

    public void getEfcCode(StringBuffer sb, String CR, String tabs) {	
    VariableDeclaration allKeys[];
    VariableDeclaration forSubChild = null;
    StringBuffer mySb = new StringBuffer();
    Vector fCounter = new Vector();
    Vector efdFields = new Vector();
    
		VariableDeclaration vd = null;
		// Index 0 is a placeholder, so entry a lines up with WHEN a-1 in the per-table loop
		// further down.
		fCounter.add(new Integer(0));
   		if (this.efdWhenList != null) {
   			int flag = 1;
   			// Stops at the first WHEN that has a table name; filters are written only when at
   			// least one exists.
   			for (int n=0; flag == 1 && n<this.efdWhenList.size(); n++) {
   				if (((EfdWhen)this.efdWhenList.elementAt(n)).getTableName() != null) {
   					flag = 0;
   				}
   			}
   			// Filters are written only when some WHEN has a table name
   			if (flag == 0) {
				sb.append(tabs);
				sb.append(" <filters>");
				sb.append(CR);
				EfdWhen whenTmp;
				
				for (int a=0, cc=1; a<efdWhenList.size(); a++) {
					if (((EfdWhen)efdWhenList.elementAt(a)).getTableName() != null) {
		    			StringList fields;
		    			VariableDeclaration vdTmp;
		    			VariableDeclaration rec;
						fields = ((EfdWhen)efdWhenList.elementAt(a)).getFields();
						for (int j=0; j<fields.getItemNum(); j++) {
							vdTmp = null;
							rec = this.recordDesc.getFirst();
							while (rec != null && vdTmp == null) {
								vdTmp = this.getChildByNameOrAlias(fields.getAt(j), rec);
								rec = this.recordDesc.getNext();
							}
							if (vdTmp == null) {
								this.error.print(W_WHEN_NAME_NOT_FOUND, S_WARNING,
																	 this.fileName, fields.getAt(j));
							}
						}
			    		StringList arr = ((EfdWhen)efdWhenList.elementAt(a)).getFields();
			    		// Field names from all table WHENs are merged without duplicates, ignoring
			    		// case, so each field gets at most one filter lookup.
			    		for (String tmp = arr.getFirst(); tmp != null; tmp = arr.getNext()) {
							cc = 1;
							for (int b = 0; b<efdFields.size(); b++) {
					    		if (((String)efdFields.elementAt(b)).equalsIgnoreCase(tmp)) {
					    			cc = 0;
					    		}
							}
				    		if (cc == 1) {
				    				efdFields.addElement(tmp);
				    		}
			    		}
		    		}
				}
				whenTmp = (EfdWhen)this.efdWhenList.elementAt(0);
				for (vd = this.recordDesc.getFirst(); vd != null; vd = this.recordDesc.getNext()) {
					if(alwaysTab != null && vd.getEfdExtraInfo() != null && vd.getEfdExtraInfo().getAlways() != null) {
						// Records that carry an always setting take the number one past the last
						// WHEN, the same number the always filter below uses.
						vd.getEfdExtraInfo().setAlwaysNumber(this.efdWhenList.size()+1);
					}
					// Records are searched only until a previous record has produced a match.
					// Within a record, every collected field is looked up by name and then by EFD
					// alias.
					if (forSubChild == null) {
						if (efdFields != null) {
							for (int a=0; a<efdFields.size(); a++) {
								forSubChild = vd.searchChild(((String)efdFields.elementAt(a)), vd);
								if (forSubChild == null) {
									forSubChild = vd.searchEfdAlias(((String)efdFields.elementAt(a)), vd);
								}
								vd.fillVectorEfcFilters(fCounter);
								if (forSubChild != null) {
									forSubChild.getEfcFieldFilter(sb, CR, tabs+"  ");
								}
							}
						}
					}
				}

    			for (int i=0; i<this.efdWhenList.size(); i++) {
    				if (((EfdWhen)this.efdWhenList.elementAt(i)).getTableName() != null)
    					((EfdWhen)this.efdWhenList.elementAt(i)).getCodeCtree(sb, CR, tabs+" ", mySb, forSubChild, false);
    			}
				// The buffered WHEN code is written only when it starts with a filter element, and
				// it is closed here.
				if (mySb.length() >= 7 && mySb.substring(0,7).equals("<filter")) {
    				sb.append(mySb);
    				sb.append("  </filter>");
    				sb.append(CR);
    			}
				if (alwaysTab != null) {
					sb.append(tabs+"  <filter number='"+(this.efdWhenList.size()+1)+"' "+"table='"+alwaysTab+"'>"+"<always/></filter>"+CR);
				}
				sb.append(tabs);
				sb.append("  </filters>");
				sb.append(CR);
    		}
    	}
    		
		// Trigger EFC
		String s = sel.getEfdCobTrigger();
		if (s != null) {
			sb.append(tabs);
			sb.append(" <trigger value='");
			sb.append(s);
			sb.append("'/>");
			sb.append(CR);
		}
		allKeys = this.sel.getAllKeyFields();
		// Without WHENs, each record is written once under the select's EFD name. With WHENs, a
		// record without its own WHEN is written once per table entry and then once more under
		// NAME_ALL, for example CUST_ALL for cust.
		if (this.efdWhenList == null) {
			for (int i=0; i<this.recordDesc.getItemNum(); i++) {
				if (this.recordDesc.getAt(i) == null) 
					break;
				if (this.recordDesc.getAt(i).containsEfcNoHidden(this.sel, this.recordDesc, allKeys) == true)
					this.recordDesc.getAt(i).getEfcFieldCode(sel.getEfdName(), allKeys, sb, CR, tabs, "", new Integer(0), -1, this.recordDesc, this.sel);
			}
		} else {
			for (int i=0; i<this.recordDesc.getItemNum(); i++) {
				if (this.recordDesc.getAt(i) == null) 
					break;
				if (this.recordDesc.getAt(i).getEfdWhen() == null) {
					for (int a=1; a<fCounter.size(); a++) {
						if (this.recordDesc.getAt(i).containsEfcNoHidden(this.sel, this.recordDesc, allKeys) == true)
							this.recordDesc.getAt(i).getEfcFieldCode(((EfdWhen)efdWhenList.elementAt(a-1)).getTableName(), allKeys, sb, CR, tabs, "", (Integer)fCounter.elementAt(a), -1, this.recordDesc, this.sel);
					}
					if (this.recordDesc.getAt(i).containsEfcNoHidden(this.sel, this.recordDesc, allKeys) == true)
						this.recordDesc.getAt(i).getEfcFieldCode(sel.getEfdName().toUpperCase(Locale.US)+ "_ALL", allKeys, sb, CR, tabs, "", new Integer(0), -1, this.recordDesc, this.sel);
				} else {
					// A record with its own WHEN is written only under that WHEN's table and
					// number.
					if (this.recordDesc.getAt(i).containsEfcNoHidden(this.sel, this.recordDesc, allKeys) == true)
						this.recordDesc.getAt(i).getEfcFieldCode(this.recordDesc.getAt(i).getEfdWhen().getTableName(), allKeys, sb, CR, tabs, "", new Integer(this.recordDesc.getAt(i).getEfdWhen().getNumber()), -1, this.recordDesc, this.sel);
				}
			}
    	}
	}

    int memorySize() {
        // Returns the largest record size including OCCURS. Example: phisicLen 10 with occursMax 5
        // gives 50; with occursMax 0 and occursMin 3 it gives 30.
        int     max = 0;
        
        VariableDeclaration vd;
		for (vd = this.recordDesc.getFirst(); vd != null; vd = this.recordDesc.getNext()) {
            int l = vd.phisicLen;
            if (vd.occursMin > 1 || vd.occursMax > 1) {
            	l *= vd.occursMax > 0 ? vd.occursMax : vd.occursMin;
            }
			if (l > max) {
				max = l;
            }
        }
        
        return max;
    }

    private int getSameRecordAreaSize(int max) {
        // Starts from this file's size and raises it to the largest memorySize of the files
        // sharing the record area. Example: 80 against another file's 120 gives 120.
        int     min = max;
        Vector		v;
		if ((v = this.sel.getMasterRecordAreaFor()) != null) {
			int s;
			for (Enumeration e=v.elements(); e.hasMoreElements(); ) {
				s = ((Select)e.nextElement()).getFD().memorySize();
				if (s > min) {
					min = s;
                }
            }
        }
        return min;
    }
    
    public boolean hasEfdWhen() {
    	if (this.efdWhenList != null) {
    		return true;
    	}
    	return false;
    }
    
    @Override
    public Token getNameToken() {
    	return this.fileName;
    }
    
    /**
	 * Return the list containing all variable declaration present in the record
	 * description.
	 */
    @Override
    public VariableDeclarationList getRecordDescription() {
    	return this.recordDesc;
    }
	
	/**
	 * @param buff
	 * @return	The string containing all the initialization code
	 */
	public String getCode(StringBuffer buff) {

		// Returns the buffer declaration together with descriptive comments, while the virtual
		// parent's initialisation code is appended to buff.
		StringBuffer comment = new StringBuffer();

		comment.append("/* [FILE DESCRIPTOR] */" + eol);
		comment.append("/* fileName = " + this.fileName.getWord() + " */" + eol);
		comment.append("/* isExternal = " + this.isExternal + " */" + eol);
		if (this.external != null) {
			comment.append("/* external = " + this.external.getWord() + " */" + eol);
		}
		comment.append("/* isGlobal = " + this.isGlobal + " */" + eol);
		if (this.blockMin != 0) {
			comment.append("/* blockMin = " + this.blockMin + " */" + eol);
		}
		if (this.blockMax != 0) {
			comment.append("/* blockMax = " + this.blockMax + " */" + eol);
		}
		comment.append("/* isBlockRecords = " + this.isBlockRecords + " */" + eol);
		comment.append("/* isVarying = " + this.isVarying + " */" + eol);
		if (this.recordMin != 0) {
			comment.append("/* recordMin = " + this.recordMin + " */" + eol);
		}
		if (this.recordMax != 0) {
			comment.append("/* recordMax = " + this.recordMax + " */" + eol);
		}
        if (this.depending != null) {
            comment.append("/* depending = ");
            comment.append(this.depending.getName());
            comment.append(" */" + eol);
        }

        comment.append(this.tm.getCommentCode(this.fileName, "   "));
        
        // The buffer size covers the largest record of this file and of any file sharing its
        // record area.
        int size = getSameRecordAreaSize(memorySize());
        Select sameRecord = this.sel.getSameRecordArea();
        String memBuf = this.sel.getMemBufName();
		if (pc.isFactory()) {
			comment.append("   static ");
		} else {
			comment.append("   ");
		}
        if(optionXMS) {
            comment.append("Memory ");
        } else {
            comment.append("byte[] ");
        }
        comment.append(memBuf);
        // With SAME RECORD AREA, the buffer is simply another name for the other file's buffer and
        // nothing new is allocated.
        if (sameRecord != null) {
            comment.append("=");
            comment.append(sameRecord.getMemBufName());
            comment.append(";");
		} else {
            if(isExternal) {
                comment.append("=Factory.getSharedMem(\"");
                comment.append(fileName.getWord());
                comment.append("\",");
                
            } else {
                comment.append("=Factory.getMem(");
            }
            // Example: recordMax 100 and a computed size of 80 give Factory.getMem(100), or
            // Factory.getSharedMem("NAME",100) for an EXTERNAL file.
            comment.append(recordMax > size ? recordMax : size);
        	byte defByte = VariableDeclaration.getDefaultByte(tm.getOptionList(),isExternal,false);
        	// The fill byte is written only when it differs from the default for that kind of
        	// buffer: a space for local buffers and zero for external ones.
        	if((!isExternal && !(defByte == 0x20)) ||
        		(isExternal && !(defByte == 0x00))) {
        		comment.append(", (byte)");
        		comment.append(defByte);
        	}
    		comment.append(");");
        }
        comment.append(eol);

		// The virtual parent must sit at offset 0 with the largest record length before its code
		// is generated, since every record overlays it.
		this.virtualParent.setOffset(0);
		this.virtualParent.setPhisicLen(getMaxRecLen());

		comment.append(this.virtualParent.getCode(memBuf, buff));
		// Shared record areas using byte[] buffers get an extra setMemSync call; with -xms this
		// call is left out.
		if(!optionXMS && sel.hasSameRecordArea()){
			buff.append(this.virtualParent.getDeclUnivoqueName());
			buff.append(".setMemSync();");
			buff.append(eol);
		}
		return comment.toString();
	}
   
	public VariableName getDepending() {
		return this.depending;
	}
	
	public int getDependingOffs() {
		return this.dependingOffs;
	}
	
	int getMaxRecLen() {
		int max = 0;

        // Example: a phisicLen of 80 with recordMax 100 gives 100. When both are 0, the longest
        // child record is used instead.
        if (this.virtualParent.phisicLen != 0 || this.recordMax > 0) {
			max = Math.max(virtualParent.phisicLen, recordMax);
        } else {
            	VariableDeclaration vd = virtualParent.children.getFirst();
            	while (vd != null) {
					if (vd.phisicLen > max) {
						max = vd.phisicLen;
                    }
					vd = this.virtualParent.children.getNext();
				}
        }
		return max;
   	}
	
	int getEfdMaxRecLen() {
		int max = 0;

        // Unlike getMaxRecLen, recordMax is ignored here; only the actual child records count.
        VariableDeclaration vd = this.virtualParent.children.getFirst();
        while (vd != null) {
			if (vd.phisicLen > max) {
				max = vd.phisicLen;
            }
			vd = this.virtualParent.children.getNext();
		}

		return max;
	}
   	
	/**
	 * Calculate the minimun record len; it is used when VARYING is present.
	 */
	int getMinRecLen(int min) {
		// The caller supplies the starting value. The result is the smaller of that value and each
		// child's minimum length, so a seed of Integer.MAX_VALUE gives the shortest record.
		VariableDeclaration vd;
        for (vd = this.virtualParent.children.getFirst(); vd != null;
				vd = this.virtualParent.children.getNext()) {
			if (vd.getMinLen(0) < min) {
				min = vd.getMinLen(0);
            }
       }
		return min;
	}

	@Override
	public VariableDeclaration getVirtualParent() {
		return this.virtualParent;
	}
	
	@Override
	public int getRecordMin() {
		return this.recordMin;
	}
	
	@Override
	public int getRecordMax() {
		return this.recordMax;
	}
	
	@Override
	public Select getSelect() {
		return this.sel;
	}
	
	public Alphabet getCodeSet () {
		return this.codeSet;
	}
	
	private VariableDeclaration getChildByNameOrAlias (String name, VariableDeclaration father) {
		VariableDeclaration res = null;
		VariableDeclarationList arr = father.getChildren();
		VariableDeclaration vd;
		// The name compared is the EFD alias when one is set, otherwise the declared name.
		String fatherName = father.getName();
		
		if (father.getEfdExtraInfo() != null) {
			if (father.getEfdExtraInfo().getName() != null) {
				fatherName = father.getEfdExtraInfo().getName();
			}
		}
		// When efd_field_name_num is 1, a leading digit is dropped before comparing. Example: 1ABC
		// is compared as ABC.
		if (fatherName.length() > 0 && Config.getIntProperty(".compiler.efd_field_name_num", 0) == 1 && Character.isDigit(fatherName.charAt(0))){
			fatherName = fatherName.substring(1);
		}
		// Matching treats hyphens as underscores and ignores case, so cust-id matches CUST_ID. The
		// tree is searched depth first and the first match wins.
		if (name.replace('-', '_').equalsIgnoreCase(fatherName.replace('-', '_'))) {
			return father;
		} else if (arr != null) {
			vd = arr.getFirst();
			while (vd != null && res == null) {
				res = this.getChildByNameOrAlias(name, vd);
				vd = arr.getNext();
			}
		}
		return res;
	}
	
	private String getEfdOtherCond(String other, String tabs, String cr) {
		StringBuffer notCond = new StringBuffer();
		
		// Concatenates the negated condition that each WHEN gives for this OTHER name.
		for (int j=0; j<this.efdWhenList.size(); j++) {
			((EfdWhen)this.efdWhenList.elementAt(j)).getNotCond(notCond, other, tabs, cr);
		}
		return notCond.toString();
	}

    @Override
    public boolean isExternal() {
        return this.isExternal;
    }

	@Override
	public boolean isGlobal() {
		return this.isGlobal;
    }

    public Pcc getPcc() {
        return this.pc;
    }

	@Override
	public int getBlockMin() {
		return blockMin;
	}

	@Override
	public int getBlockMax() {
		return blockMax;
	}

	@Override
	public boolean isBlockRecords() {
		return isBlockRecords;
	}

	@Override
	public IToken getLinage() {
		return tkLinage;
	}

	@Override
	public IVariableName getLinageVar() {
		return vnLinage;
	}

	@Override
	public IToken getLinageFooting() {
		return tkFooting;
	}

	@Override
	public IVariableName getLinageFootingVar() {
		return vnFooting;
	}

	@Override
	public IToken getLinageTop() {
		return tkTop;
	}

	@Override
	public IVariableName getLinageTopVar() {
		return vnTop;
	}

	@Override
	public IToken getLinageBottom() {
		return tkBottom;
	}

	@Override
	public IVariableName getLinageBottomVar() {
		return vnBottom;
	}

	public EfdParser getEfdExtraInfo() {
		return efdExtraInfo;
	}

	public String getEfdTemporaryType() {
		String tmp = null;
		// File-level EFD settings come first; otherwise the first record marked temporary supplies
		// the type, and null is returned when none is.
		if (efdExtraInfo != null && efdExtraInfo.isTemporary()) {
			return efdExtraInfo.getTemporaryType();
		} else {
			for (VariableDeclaration vd = recordDesc.getFirst(); vd != null; vd = recordDesc.getNext()) {
				if (vd.getEfdExtraInfo() != null && vd.getEfdExtraInfo().isTemporary()) {
					return vd.getEfdExtraInfo().getTemporaryType();
				}
			}
		}
		return tmp;
	}

	@Override
	public IVariableDeclarationList 
		getVariableDeclarationList() {
		return getRecordDescription();
	}

	@Override
	public IToken getFirstToken() {
		return getNameToken();
	}

	@Override
	public IToken getLastToken() {
		// No end token is recorded for a descriptor, so this is always null.
		return null;
	}

    @Override
    public boolean isThreadLocal() {
        // False whenever EXTERNAL was also given, because the constructor clears the flag in that
        // case.
        return this.threadLocal;
    }

	public boolean isAnyLength() {
		return this.anyLength;
	}

}
