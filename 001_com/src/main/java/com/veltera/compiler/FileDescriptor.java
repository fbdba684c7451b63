/*
 * Parses one file description entry (FD, SD or XD) from the token stream, starting with the file
 * name and ending at the token that closes the entry, and then reads the record entries that
 * follow it. The entry's kind is checked against the matching SELECT, and the kind is switched
 * with a warning when the two disagree. Records are gathered in recordDesc and attached to a
 * synthetic parent variable, so all of them share one buffer, and record length bounds are checked
 * or derived from them. check() later resolves the variables named in DEPENDING and LINAGE and
 * validates keys, reports and record lengths. The remaining methods turn the collected state into
 * generated source, LINAGE calls and EFD/EFC descriptions, and XTL token lists are cached in the
 * enclosing program's tableXtl under the FD token.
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
 * This class handles all parts belonging to a FD or SD.
 */
public class FileDescriptor implements CobolToken,
                                       EfdHintContainer,
                                       EfdWhenContainer,
                                       ErrorsNumbers,
                                       IDataSection,
                                       IFileDescriptorExtension,
                                       com.veltera.interfaces.compiler.ThreadLocal {

    // If this be a SD ..................
    private boolean isSortDescriptor;
    
    // If this be a XD .................
    private boolean isXmlDescriptor;
    
    /**
     * Every clause is read with tm.getToken, and tm.ungetToken pushes back the one token that was
     * read ahead when it belongs to the next clause or part.
     */
    private TokenManager tm;
    private Errors error;
    /** token of the file name */
    Token fileName;
    private boolean isExternal; // IS EXTERNAL
    private Token external;    // EXTERNAL fname_var
    private boolean isGlobal; // IS GLOBAL
    private int blockMin; // BLOCK min
    private int blockMax; // BLOCK max
    /**
     * Stays 0 when no minimum was given; genericFile may later set it from the shortest record
     * (VARYING without a minimum), from -crv, or to 1 under -fsv.
     */
    int recordMin;
    /**
     * 0 means no upper bound; a fixed RECORD n sets it equal to recordMin.
     */
    private int recordMax;
    /**
     * Set from the DEPENDING part of RECORD VARYING; check() requires it to be numeric and not
     * edited.
     */
    private VariableName depending;
    private int dependingOffs; // DEPENDING offset
    /**
     * Set when the BLOCK clause ends with token 673; the other accepted ending, 324, is consumed
     * without setting anything.
     */
    private boolean isBlockRecords;
    /**
     * Besides the clause, genericFile also turns this on when -crv finds records of different
     * lengths, or under -fsv.
     */
    private boolean isVarying; //IS VARYING
    /**
     * Set only in check(), just before it throws for a record of any length.
     */
    private boolean anyLength;
    
    /** contains fake parent variable */
    private VariableDeclaration virtualParent;
    
    /**
     * Holds the level entries read by genericFile in declaration order; level 78 and typedef
     * entries are never added.
     */
    VariableDeclarationList recordDesc =
        new VariableDeclarationList(); //record description
    
    public String byteDecl;
    /**
     * The SELECT found by file name; when none exists an empty Select is put here, so later code
     * can use sel without a null test.
     */
    Select sel;
    private Pcc pc;
    /**
     * Each LINAGE part is kept as a literal token (tk...) or as a variable (vn...); the parser
     * fills at most one of each pair.
     */
    private Token tkLinage;
    private VariableName vnLinage;
    private Token tkFooting;
    private VariableName vnFooting;
    private Token tkTop;
    private VariableName vnTop;
    private Token tkBottom;
    private VariableName vnBottom;
    
    /**
     * Incremented by getEfdCounter before use, so conditions are numbered from 1.
     */
    private int efdWhenCounter;
    /**
     * Null until the first addWhen; hasEfdWhen and both EFD/EFC generators test for null.
     */
    private Vector efdWhenList;
    /**
     * When non-null, getEfcCode emits one extra "always" filter on this table.
     */
    private String alwaysTab = null;
    /**
     * Numbers hints from 1, separately from efdWhenCounter.
     */
    private int efdHintCounter;
    private Vector efdHintList;
    
    // extra information, retrieved from the XFD:
    private EfdParser efdExtraInfo; 
    /**
     * Non-null only after a REPORT(S) clause, even one that names nothing; its presence makes the
     * constructor take the report path.
     */
    private TokenList reports;
    /**
     * The -xms option makes getCode declare the buffer as Memory instead of byte[] and skips the
     * memory-sync call.
     */
    private boolean optionXMS;
    
    /**
     * Alphabet named by CODE-SET; it stays null when the clause is absent.
     */
    private Alphabet codeSet;
    
    Token PAGE_COUNTER;
    Token LINE_COUNTER;
    Token PRINT_SWITCH;
    
    /**
     * Set by THREAD-LOCAL and cleared again, with a warning, when the file is also EXTERNAL.
     */
    boolean threadLocal;
	
    /* XTL */
    TokenList xtl;
    
    /**
     * Ctor. Handles all parts belonging to a FD or SD.
     */
    public FileDescriptor(Token fdToken, Pcc pc, TokenManager tm, Errors error, boolean isXml)
                    throws GeneralErrorException, EndOfProgramException {
        // Kept so that the XTL list can be stored back under the same key at the end of the
        // constructor.
        Token FDtoken = fdToken;
        this.pc = pc;
        this.error = error;
        this.tm = tm;
        optionXMS = tm.getOptionList().getOption("-xms") != null;
        
        // XTL lookup uses the grandparent program's table when there is one, else the parent's;
        // the store at the end makes the same choice, so lookup and store hit the same table.
        if (pc.parent != null) 
        {
        	if( pc.parent.parent != null)
            {
        		xtl = pc.parent.parent.tableXtl.get(fdToken);
            }
        	else
        	{
        		xtl = pc.parent.tableXtl.get(fdToken);
        	}
        }
        
        // EFD information is parsed only when one of -efd, -efc, -efa, -efo= or the
        // .compiler.easydb property is on; genericFile repeats the same test.
        if (tm.getOptionList().getOption("-efd") != null || tm.getOptionList().getOption("-efc") != null
        	|| tm.getOptionList().getOption("-efa") != null || tm.getOptionList().getOption("-efo=") != null 
            || Config.getBooleanProperty(".compiler.easydb", false)) 
        {
            boolean isFileeis = false;
            // -efc is passed to EfdParser as a flag.
            if (tm.getOptionList().getOption("-efc") != null)
            {
                isFileeis = true;
            }
            
            //get extra information from the XFD/EFD directives
            if (xtl == null && 
            	( (xtl = tm.delExtraInfo("XFD")) != null ||
            	  (xtl = tm.delExtraInfo("EFD")) != null))
            {
            	// With no cached list, a pending XFD directive is tried first and then EFD; the
            	// assignment inside the condition keeps whichever was found in xtl, so it is
            	// cached at the end.
            	efdExtraInfo = new EfdParser(xtl, isFileeis, error);
            }
            else if( xtl != null)
    		{
            	// A list cached under the same FD token is parsed again here.
            	efdExtraInfo = new EfdParser(xtl, isFileeis, error);
    		}
        }
				
        isXmlDescriptor = isXml;
        
		// If this be a SD.......
		if (fdToken.getToknum() == 708) 
		{
			// Only the kind of the entry token decides SD here; the SELECT check below may still
			// change it.
			isSortDescriptor = true;
		}
        
        //file name
        Token tok = this.tm.getToken();
        // The file name must be token kind 10009; anything else aborts with error 17.
        if (tok.getToknum() != 10009)
            throw new GeneralErrorException(17, 4, tok, tok.getWord(), error);
        fileName = tok;
        
        // The virtual parent carries the file name and owns all records; GLOBAL and EXTERNAL are
        // copied onto it as they are parsed.
        virtualParent = new VariableDeclaration(this.pc, fileName, this.tm);
        virtualParent.setParentSection(this);
        virtualParent.setFdVirtualParent(true);
        virtualParent.setUsed();
        
        //get select..........................
        sel = this.pc.getSelect(fileName.getWord());
        // A missing SELECT only prints error 53, and parsing goes on with an empty Select so that
        // the rest of the entry is still read.
        if (sel == null) {
            error.print(53, 4, fileName, fileName.getWord());
            sel = new Select();
        }
        else if (isSortDescriptor) {
        	if (sel.isXml()) {
        		error.print(102, 3, tok, "SD treated as XD");
        		isXmlDescriptor = true;
        		isSortDescriptor = false;
        	} else if (!sel.isSort() && sel.organization != 718) {
        		error.print(102, 3, tok, "SD treated as FD");
        		isSortDescriptor = false;
        	}
        }
        else if (isXmlDescriptor) {
        	if (sel.isSort()) {
        		error.print(289, 3, tok, "XD treated as SD");
        		isXmlDescriptor = false;
        		isSortDescriptor = true;
        	} else if (!sel.isXml()) {
        		error.print(289, 3, tok, "XD treated as FD");
        		isXmlDescriptor = false;
            }
        }
        else {
        	if (sel.isSort()) {
	        	error.print(290, 3, tok, "FD treated as SD");
	        	isSortDescriptor = true;
        	} else if (sel.isXml()) {
        		error.print(291, 3, tok, "FD treated as XD");
        		isXmlDescriptor = true;
        	}
        }
        
        // Tells pc about the sort only after the SELECT check has fixed the kind.
        if (isSortDescriptor) {
            this.pc.setHasSort();
        }
        // One clause per pass until token 10006 ends the entry; clauses may come in any order, and
        // an unknown token throws UnexpectedTokenException.
        for (;;) {
            tok = this.tm.getToken();
            if (tok.getToknum() == 10006)
                break;
            switch (tok.getToknum()) {
                // EXTERNAL may be followed by token 280 and a name, which is kept in external;
                // otherwise the token read ahead is pushed back.
                case 479: // EXTERNAL
                    isExternal = true;
                    tok = this.tm.getToken();
                    if (tok.getToknum() == 280) {
                        tok = this.tm.getToken();
                        if (tok.getToknum() != 10009)
                            throw new GeneralErrorException(17, 4, tok, tok.getWord(), error);
                        external = tok;
                    } else
                        this.tm.ungetToken();
                    break;
                case 503: // GLOBAL
                    isGlobal = true;
                    virtualParent.setGlobal();
                    break;
                // A 546 token standing alone between clauses is skipped.
                case 546:
                    break;
                // BLOCK takes an optional 370, a minimum, an optional 774 with a maximum, and then
                // an optional ending. Example: minimum 2 and maximum 10 give blockMin 2 and
                // blockMax 10; a maximum of 1 with a minimum of 2 throws error 30.
                case 307: // BLOCK
                    tok = this.tm.getToken();
                    if (tok.getToknum() == 370)
                        tok = this.tm.getToken();
                    if (!Token.isIntLit(tok))
                        throw new GeneralErrorException(22, 4, tok, tok.getWord(), error);
                    // A literal too large for int makes Integer.parseInt throw
                    // NumberFormatException, and nothing here catches it.
                    blockMin = Integer.parseInt(tok.getWord());
                    tok = this.tm.getToken();
                    if (tok.getToknum() == 774) {
                        tok = this.tm.getToken();
                        if (!Token.isIntLit(tok))
                            throw new GeneralErrorException(22, 4, tok, tok.getWord(), error);
                        blockMax = Integer.parseInt(tok.getWord());
                        if (blockMax < blockMin)
                            throw new GeneralErrorException(30, 4, tok, "BLOCK", error);
                        tok = this.tm.getToken();
                    }
                    // Any token other than the two endings is pushed back for the clause loop.
                    if (tok.getToknum() == 673)
                        isBlockRecords = true;
                    else if (tok.getToknum() != 324)
                        this.tm.ungetToken();
                    break;
                case 333: // CODE-SET
                    tok = this.tm.getToken();
                    if (tok.getToknum() == 546)
                        tok = this.tm.getToken();
                    if (tok.getToknum() == 10009) {
                        // The name must resolve through pc.getAlphabet; an unknown alphabet throws
                        // error 25.
                        codeSet = this.pc.getAlphabet(tok);
                        if (codeSet == null) {
                            throw new GeneralErrorException(25, 4, tok,
                                    "ALPHABET " + tok.getWord(), error);
                        }
                    } else
                        throw new GeneralErrorException(17, 4, tok, tok.getWord(), error);
                    break;
                // The record names listed here are only consumed; they are neither stored nor
                // checked against the records.
                case 388: // DATA RECORD(S)
                    tok = this.tm.getToken();
                    if (tok.getToknum() != 671 && tok.getToknum() != 673)
                        throw new ExpectedFoundException(tok, error, "RECORD");
                    tok = this.tm.getToken();
                    if (tok.getToknum() == 546 || tok.getToknum() == 277)
                        tok = this.tm.getToken();
                    if (tok.getToknum() != 10009)
                        throw new ExpectedFoundException(tok, error, "USERNAME");
                    // Stops at the first token that is not a name and pushes it back for the
                    // clause loop.
                    while (tok.getToknum() == 10009)
                        tok = this.tm.getToken();
                    this.tm.ungetToken();
                    break;
                case 554: // LABEL RECORD(S)
                    tok = this.tm.getToken();
                    if (tok.getToknum() != 671 && tok.getToknum() != 673)
                        throw new ExpectedFoundException(tok, error, "RECORD");
                    tok = this.tm.getToken();
                    if (tok.getToknum() == 546 || tok.getToknum() == 277)
                        tok = this.tm.getToken();
                    // The value is only checked against tokens 613 and 740; nothing is stored.
                    if (tok.getToknum() != 613 && tok.getToknum() != 740)
                        throw new ExpectedFoundException(tok, error, "OMITTED,STANDARD");
                    break;
                case 672: // RECORDING MODE
                    // (RECORDING MODE IS x) is accepted and ignored
                    tok = this.tm.getToken();
                    if (tok.getToknum() == 588)
                        tok = this.tm.getToken();
                    if (tok.getToknum() == 546)
                        tok = this.tm.getToken();
                    // The mode word is compared case-sensitively with equals and must be one of
                    // the six listed spellings.
                    if (tok.getToknum() != 10009
							|| !("V".equals(tok.getWord())
							|| "F".equals(tok.getWord())
							|| "U".equals(tok.getWord())
							|| "S".equals(tok.getWord())
							|| "FIXED".equals(tok.getWord())
							|| "VARIABLE".equals(tok.getWord()))) {
						throw new UnexpectedTokenException(tok, error);
					}
					break;
                // LINAGE takes a value and then optional FOOTING, TOP and BOTTOM parts, each a
                // name or an integer literal. Each optional part reads one token and pushes it
                // back when its keyword is absent, so the next part sees that token again.
                case 565: // LINAGE
                    tok = this.tm.getToken();
                    if (tok.getToknum() == 546)
                        tok = this.tm.getToken();
                    if (tok.getToknum() == 10009) { //variable
                        // VariableName.get reads the name itself, so the name token is pushed back
                        // first; a null result throws error 23.
                        this.tm.ungetToken();
                        vnLinage = VariableName.get(this.tm, error);
                        if (vnLinage == null)
                            throw new GeneralErrorException(23, 4, tok, tok.getWord(), error);
                    } else if (Token.isIntLit(tok)) {
                        tkLinage = tok;
                    } else
                        throw new ExpectedFoundException(tok, error, "USERNAME, INT_LITERAL");
                    // Optional token 567 after the LINAGE value.
                    tok = this.tm.getToken();
                    if (tok.getToknum() != 567)
                        this.tm.ungetToken();
                    tok = this.tm.getToken();
                    // FOOTING part: it begins with 814 or 494, and an 814 must be followed by 494.
                    if (tok.getToknum() == 814 || tok.getToknum() == 494) {
                        if (tok.getToknum() == 814) {
                            tok = this.tm.getToken();
                        }
                        if (tok.getToknum() != 494)
                            throw new ExpectedFoundException(tok, error, "FOOTING");
                        tok = this.tm.getToken();
                        if (tok.getToknum() == 284)
                            tok = this.tm.getToken();
                        if (tok.getToknum() == 10009) {
                            this.tm.ungetToken();
                            vnFooting = VariableName.get(this.tm, error);
                            if (vnFooting == null)
                                throw new GeneralErrorException(23, 4, tok, tok.getWord(), error);
                        } else if (Token.isIntLit(tok)) {
                            tkFooting = tok;
                        } else
                            throw new ExpectedFoundException(tok, error, "USERNAME, INT_LITERAL");
                    } else
                        this.tm.ungetToken();
                    // TOP part, with optional 567 and 284 tokens before keyword 776.
                    tok = this.tm.getToken();
                    if (tok.getToknum() == 567)
                        tok = this.tm.getToken();
                    if (tok.getToknum() == 284)
                        tok = this.tm.getToken();
                    if (tok.getToknum() == 776) {
                        tok = this.tm.getToken();
                        if (tok.getToknum() == 10009) {
                            this.tm.ungetToken();
                            vnTop = VariableName.get(this.tm, error);
                            if (vnTop == null)
                                throw new GeneralErrorException(23, 4, tok, tok.getWord(), error);
                        } else if (Token.isIntLit(tok)) {
                            tkTop = tok;
                        } else
                            throw new ExpectedFoundException(tok, error, "USERNAME, INT_LITERAL");
                    } else
                        this.tm.ungetToken();
                    // BOTTOM part, with the same optional tokens before keyword 309.
                    tok = this.tm.getToken();
                    if (tok.getToknum() == 567)
                        tok = this.tm.getToken();
                    if (tok.getToknum() == 284)
                        tok = this.tm.getToken();
                    if (tok.getToknum() == 309) {
                        tok = this.tm.getToken();
                        if (tok.getToknum() == 10009) {
                            this.tm.ungetToken();
                            vnBottom = VariableName.get(this.tm, error);
                            if (vnBottom == null)
                                throw new GeneralErrorException(23, 4, tok, tok.getWord(), error);
                        } else if (Token.isIntLit(tok)) {
                            tkBottom = tok;
                        } else
                            throw new ExpectedFoundException(tok, error, "USERNAME, INT_LITERAL");
                    } else
                        this.tm.ungetToken();
                    break;
                // VALUE OF: the value is required after kinds 554, 522, 10001 or 485, but it is
                // stored only for kinds 522 and 485.
                case 804: // VALUE OF
                    tok = this.tm.getToken();
                    if (tok.getToknum() != 610)
                        throw new ExpectedFoundException(tok, error, "OF");
                    tok = this.tm.getToken();
                    if (tok.getToknum() != 554
                            && tok.getToknum() != 522
                            && tok.getToknum() != 10001
                            && tok.getToknum() != 485)
                        throw new ExpectedFoundException(tok, error, "LABEL,FILE-ID,ID");
                    Token kind = tok;
                    tok = this.tm.getToken();
                    if (tok.getToknum() == 546 || tok.getToknum() == 277)
                        tok = this.tm.getToken();
                    if (tok.getToknum() != 10009
                            && tok.getToknum() != 10001)
                        throw new ExpectedFoundException(tok, error, "USERNAME, STR_LITERAL");
                    // A literal becomes the SELECT's operating-system name; a name sets both that
                    // token and the variable read by VariableName.get.
                    if (kind.getToknum() == 522 || kind.getToknum() == 485)
                    {
						if (tok.getToknum() == 10001) {
							sel.setOpSysName(tok);
						} else if (tok.getToknum() == 10009) {
							sel.setOpSysName(tok);
							// Pushed back so VariableName.get can read the same name again.
							this.tm.ungetToken();
							sel.setOpSysNameVar(
								VariableName.get(this.tm, error));
						}
                    }
                    break;
                case 685:
                case 686: // REPORT(S)
                    tok = this.tm.getToken();
                    if (tok.getToknum() == 546 || tok.getToknum() == 277)
                        tok = this.tm.getToken();
                    // Created even when no names follow, and that alone is enough for reportFile
                    // to be chosen later.
                    reports = new TokenList();
                    while (tok.getToknum() == 10009) {
                        reports.addItem(tok);
                        tok = this.tm.getToken();
                    }
                    this.tm.ungetToken();
                    break;
                // Two forms: VARYING with an optional minimum, an optional 774 maximum and
                // DEPENDING, or a fixed length with an optional 774 maximum. Example: fixed 80
                // gives recordMin 80 and recordMax 80; 20 with 774 80 gives 20 and 80.
                case 671: // RECORD
                    tok = this.tm.getToken();
                    if (tok.getToknum() == 370 || tok.getToknum() == 546)
                        tok = this.tm.getToken();
                    if (tok.getToknum() == 808) { //varying
                        isVarying = true;
                        tok = this.tm.getToken();
                        if (tok.getToknum() == 527)
                            tok = this.tm.getToken();
                        if (tok.getToknum() == 729)
                            tok = this.tm.getToken();
                        if (tok.getToknum() == 499)
                            tok = this.tm.getToken();
                        // No minimum leaves recordMin 0, which genericFile treats as "take the
                        // shortest record".
                        if (Token.isIntLit(tok)) {
                            recordMin = Integer.parseInt(tok.getWord());
                            tok = this.tm.getToken();
                        } else {
                            recordMin = 0;
                        }
                        if (tok.getToknum() == 774) {
                            tok = this.tm.getToken();
                            if (Token.isIntLit(tok))
                                recordMax = Integer.parseInt(tok.getWord());
                            else
                                throw new GeneralErrorException(22, 4, tok, tok.getWord(),
                                        error);
                            // A maximum below the minimum throws error 30; with a missing minimum
                            // (0) any maximum passes this test.
                            if (recordMax < recordMin)
                                throw new GeneralErrorException(30, 4, tok, "", error);
                        } else
                            this.tm.ungetToken();
                        tok = this.tm.getToken();
                        if (tok.getToknum() == 324) {
                        	tok = this.tm.getToken();
                        }
                        // DEPENDING may be followed by 614; VariableName.get consumes the name,
                        // and null throws error 21.
                        if (tok.getToknum() == 401) {
                            tok = this.tm.getToken();
                            if (tok.getToknum() != 614)
                                this.tm.ungetToken();
                            depending = VariableName.get(this.tm, error);
                            if (depending == null) {
                                throw new GeneralErrorException(21, 4, tok, tok.getWord(),
                                        error);
                            }
						} else
							this.tm.ungetToken();
					} else if (Token.isIntLit(tok)) { // fixed
                        recordMin = Integer.parseInt(tok.getWord());
                        recordMax = recordMin;
                        tok = this.tm.getToken();
                        if (tok.getToknum() == 774) {
                            tok = this.tm.getToken();
                            if (Token.isIntLit(tok))
                                recordMax = Integer.parseInt(tok.getWord());
                            else
                                throw new GeneralErrorException(22, 4, tok, tok.getWord(),
                                        error);
                            if (recordMax < recordMin)
                                throw new GeneralErrorException(30, 4, tok, "", error);
                            tok = this.tm.getToken();
                        }
                        if (tok.getToknum() != 324)
                            this.tm.ungetToken();
                    } else
                        throw new UnexpectedTokenException(tok, error);
                    break;
                case 765: // THREAD-LOCAL
                	threadLocal = true;
                	break;
                default:
                    throw new UnexpectedTokenException(tok, error);
            }
        }
        // EXTERNAL and THREAD-LOCAL together print warning 294, and EXTERNAL is kept.
        if (isExternal && threadLocal) {
        	error.print(294, 3, fileName, fileName.getWord());
        	threadLocal = false;
        }
        // The external flag is copied to the SELECT and to the virtual parent so that both match
        // the entry.
        sel.setExternal(isExternal);
        
        virtualParent.setExternal(isExternal);
        
        // A plain file reads its records at once. A report file marks the SELECT as a printer file
        // and reads records only when the next token, peeked with get and unget, is an integer
        // literal.
        if (reports == null) {
            genericFile();
        } else { //report file
            reportFile();
            tok = this.tm.getToken();
            this.tm.ungetToken();
            if (Token.isIntLit(tok))
                genericFile();
        }
        
        // Stores xtl, possibly null, so that a later entry with the same FD token reuses it.
        if (pc.parent != null) 
        {
        	if( pc.parent.parent != null)
            {
        		pc.parent.parent.tableXtl.put(FDtoken, xtl);
            }
        	else
        	{
        		pc.parent.tableXtl.put(FDtoken, xtl);
        	}
        }
    }
    
	/**
	 * Only marks the SELECT as a printer file; no tokens are read.
	 */
	private void reportFile() throws GeneralErrorException, EndOfProgramException {
        sel.isPrinter = true;
    }
    
    private void genericFile() throws GeneralErrorException, EndOfProgramException {
        // Same option and property test as in the constructor; when true, every record is checked
        // with checkEfd.
        boolean efdON = tm.getOptionList().getOption("-efd") != null
          || tm.getOptionList().getOption("-efc") != null
          || tm.getOptionList().getOption("-efa") != null
          || tm.getOptionList().getOption("-efo=") != null
          || Config.getBooleanProperty(".compiler.easydb", false);
	    // Each pass peeks a token and pushes it back so that the VariableDeclaration constructor
	    // starts at the level number.
	    while (Token.isIntLit(tm.getToken())) {
	        tm.ungetToken();
	        VariableDeclaration vd = new VariableDeclaration(pc, tm, error, virtualParent, 0, this);
	        // Level 78 and typedef entries are parsed to move the token stream forward, but they
	        // skip the EFD check, setUsed and being added as records.
	        if (vd.getLevel() == 78 || vd.isTypedef())
	            continue;
	        if (efdON)
	        {	       
	            vd.checkEfd(this, this,vd,null);
	        }
	        
	        vd.setUsed();
	       
	        // Each record is added both to recordDesc and as a child of the virtual parent;
	        // getMaxRecLen and related methods walk the children.
	        recordDesc.addItem(vd);
	        virtualParent.addChild(vd);
	      
	    }
	    tm.ungetToken(); //last token after while loop != INT_LITERAL_
	    pc.loadProgVariable(virtualParent);
	    // VARYING without a minimum: recordMin becomes the smallest physical length. Example:
	    // records of 30 and 50 give recordMin 30.
	    boolean redoRecMinMax = false;
	    if (isVarying && recordMin == 0)
	        redoRecMinMax = true;
	    for (VariableDeclaration decl = recordDesc.getFirst(); 
	    				decl != null; decl = recordDesc.getNext()) {
	        // Offsets of every record are computed from a start of 0.
	        decl.calcOffset(pc, 0);
	        if (redoRecMinMax) {
	        	if (recordMin == 0 || decl.getPhisicLen() < recordMin) {
	        		recordMin = decl.getPhisicLen(); 
	        	}
	        }
	    }
	    // A file entry that ends up with no record throws error 101.
	    if (recordDesc.isEmpty()) {
	        throw new GeneralErrorException(101, 4, fileName, fileName.getWord(), error);
	    }
	    // When both bounds are known, each record outside them prints warning 99 as "name
	    // (expected/actual)". Example: with bounds 20 and 80, a 100-byte record shows (80/100) and
	    // a 10-byte record shows (20/10).
	    if (recordMin != 0 && recordMax != 0) {
	        for (VariableDeclaration decl = recordDesc.getFirst(); 
    					decl != null; decl = recordDesc.getNext()) {
	            if (decl.phisicLen < recordMin || decl.phisicLen > recordMax) {
	                String mess = decl.name.getWord();
	                if (recordMin == recordMax || decl.phisicLen < recordMin) {
	                    mess += " (" + recordMin + "/" + decl.phisicLen + ")";
	                } else {
	                    mess += " (" + recordMax + "/" + decl.phisicLen + ")";
	                }
	                error.print(99, 2, decl.name, mess);
	            }
	        }
	    }
	    //derive MIN/MAX values from the record lengths
	    if (!isVarying && tm.getOptionList().getOption("-crv") != null) {
	        // Starting at Integer.MAX_VALUE lets the first record set min; recordDesc cannot be
	        // empty here because of the check above.
	        int min = Integer.MAX_VALUE;
	        int max = 0;
	        for (VariableDeclaration decl = recordDesc.getFirst();
	        						decl != null; decl = recordDesc.getNext()) {
		        if (sel.organization == 718) {
	                if (decl.getMinLen(0) < min)
	                    min = decl.getMinLen(0);
		        } else {
			        if (decl.phisicLen < min)
			            min = decl.phisicLen;
		        }
		        if (decl.phisicLen > max)
		            max = decl.phisicLen;
	        }
	        if (min != max) {
	            //isVarying is implied
	            isVarying = true;
	            if (recordMin == 0 || recordMin > min)
	                recordMin = min;
	            if (recordMax < max)
	                recordMax = max;
	        }
	    } 
	    // Organization 678 prints warning 171 when DEPENDING is used or the bounds differ.
	    if (sel.organization == 678) {
	        if (depending != null || recordMax != recordMin) {
	            error.print(171, 2, fileName, fileName.getWord());
	        }
	    } 
	    // -fsv makes organization 718 files varying with minimum 1 unless the SELECT is a line or
	    // sort file.
	    if (sel.organization == 718 && 
	    		tm.getOptionList().getOption("-fsv") != null &&
	    		!sel.isLine() && !sel.isSort()) {
	    	// -fsv makes these files varying
	    	isVarying = true;
	    	recordMin = 1;
	    }
	}
	
	/**
	 * Adds a PIC X entry built from the symbol to recordDesc; writ is passed through to getPicX
	 * unchanged.
	 */
	void defineReportVar(Token tkSymb, int writ) {
	    VariableDeclaration vd = VariableDeclaration.getPicX(pc, tm, tkSymb, writ, virtualParent);
	    vd.setUsed();
	    recordDesc.addItem(vd);
	}
    
    public int getEfdCounter()
    {
    	// Each call uses up a number; the first call returns 1.
    	efdWhenCounter++;
    	return(efdWhenCounter);
    }
    
    public void addWhen(EfdWhen when)
    {
    	// The number is set before storing, and the list is created on first use.
    	when.setNumber(getEfdCounter());
    	if (efdWhenList == null) {
        	efdWhenList = new Vector();
        }
    	efdWhenList.addElement(when);
    }
    
    public void setAlways(String alw)
    {
    	alwaysTab = alw;
    }
    
    public int getHintCounter() 
    {
    	 // Pre-increment, so the first hint number is 1.
    	 return ( ++efdHintCounter );
    }
    
    public void addHint(EfdHint h) 
    {
    	if (efdHintList == null) {
    		efdHintList = new Vector();
        }
    	efdHintList.addElement(h);
    }
    
    public Vector getHints() 
    {
    	// Null when no hint was added.
    	return efdHintList;
    }
    
    /**
     * Performs additional check: these can be done only 
     * at the end of the file parsing 
     */
    public void check() throws GeneralErrorException {
        // Each referenced variable (DEPENDING, LINAGE, FOOTING, TOP, BOTTOM) is resolved with
        // check(pc) and must be numeric and not edited; otherwise error 109 is thrown on its name.
        VariableDeclaration vd;
        if (depending != null) {
            depending.check(pc);
            vd = depending.getVarDecl();
            if (!vd.isNumeric() || vd.isEdited())
                throw new GeneralErrorException(109, 4, depending.name, depending.name.getWord(), error);
        }
        if (vnLinage != null) {
            vnLinage.check(pc);
            vd = vnLinage.getVarDecl();
            if (!vd.isNumeric() || vd.isEdited())
                throw new GeneralErrorException(109, 4, vnLinage.name, vnLinage.name.getWord(), error);
        }
        if (vnFooting != null) {
            vnFooting.check(pc);
            vd = vnFooting.getVarDecl();
            if (!vd.isNumeric() || vd.isEdited())
                throw new GeneralErrorException(109, 4, vnFooting.name, vnFooting.name.getWord(), error);
        }
        if (vnTop != null) {
            vnTop.check(pc);
            vd = vnTop.getVarDecl();
            if (!vd.isNumeric() || vd.isEdited())
                throw new GeneralErrorException(109, 4, vnTop.name, vnTop.name.getWord(), error);
        }
        if (vnBottom != null) {
            vnBottom.check(pc);
            vd = vnBottom.getVarDecl();
            if (!vd.isNumeric() || vd.isEdited())
                throw new GeneralErrorException(109, 4, vnBottom.name, vnBottom.name.getWord(), error);
        }
        // For organization 530 with both bounds set, every key must end inside the shortest
        // record. Example: a key at offset 10 with length 8 needs recordMin of at least 18,
        // otherwise error 178.
        if (recordMin != 0 && recordMax != 0 && sel.organization == 530) {
            VariableDeclaration[] keys = sel.getAllKeyFields();
            for (int i = 0; i < keys.length; i++) {
                if (recordMin < keys[i].getOffset() + keys[i].getPhisicLen())
                    throw new GeneralErrorException(178, 4, keys[i].name, keys[i].name.getWord(), error);
            }
        }
        // Each REPORT name must equal a record name, case-sensitively; vd2 ends up null only when
        // the inner loop found no match, and then error 181 is thrown.
        if (reports != null) { //report check
            VariableDeclaration vd2 = null;
            for (Token tok = reports.getFirst(); tok != null; tok = reports.getNext()) {
                for (vd2 = recordDesc.getFirst(); vd2 != null; 
								vd2 = recordDesc.getNext()) {
                    if (vd2.name.getWord().equals(tok.getWord()))
                        break;
                }
                if (vd2 == null)
                    throw new GeneralErrorException(181, 4, tok, tok.getWord(), error);
            }
        }
        // records must not have "any length"
        for (VariableDeclaration child = recordDesc.getFirst(); child != null; child = recordDesc.getNext()) {
			// The first record of any length sets anyLength and throws error 305.
			if (child.isAnyLength()) {
				anyLength = true;
				throw new GeneralErrorException(305, 4, child.getNameToken(), child.getName(), error);
			}
		}

    }
    
    public boolean hasLinage() {
    	// True when either form of the LINAGE value was parsed.
    	return (vnLinage != null || tkLinage != null);
    }

	public boolean isSort() {
		return isSortDescriptor;
	}

	public boolean isXml() {
		return isXmlDescriptor;
	}

    public boolean equals(Object obj) {
        // Two descriptors are equal when their file names have the same text, compared
        // case-sensitively.
        if (obj instanceof FileDescriptor) {
            FileDescriptor fd = (FileDescriptor)obj;
            if (fd.fileName.getWord().equals(fileName.getWord()))
                return true;
        }
        return false;
    }
    
    public boolean hasRecord(VariableDeclaration vd) {
        VariableDeclaration element;
        for (element = (VariableDeclaration)recordDesc.getFirst();
            element != null;
            element = (VariableDeclaration)recordDesc.getNext()) {
            // Compares by reference, not by name.
            if (vd == element)
                return true;
        }
        return false;
    }
    
    public boolean hasReport(String name) {
        if (reports != null) {
            for (Token tok = reports.getFirst(); tok != null; tok = reports.getNext()) {
                if (name.equals(tok.getWord()))
                    return true;
            }
        }
        return false;
    }
    
    public boolean hasReports() {
        return (reports != null);
    }
    
    public VariableDeclaration getFirstRecord() {
        // Null when recordDesc is empty, which a report file with no records can leave.
        return (VariableDeclaration)recordDesc.getFirst();
    }

    public VariableDeclaration getRecord(String name) {
        VariableDeclaration vd = null;
        // The loop runs off the end when no name matches, so vd is null in that case.
        for (vd = (VariableDeclaration)recordDesc.getFirst();
            vd != null;
            vd = (VariableDeclaration)recordDesc.getNext()) {
            if (name.equals(vd.name.getWord()))
                break;
        }
        return vd;
    }

    public Object[] getLinageVars() {
        Object[] ret = null;
        // Null without LINAGE, one slot when only LINAGE is given, otherwise four slots: slots 1
        // to 3 hold FOOTING, TOP and BOTTOM as a Token, a VariableName or null, and slot 0 always
        // holds the LINAGE value.
        if (tkLinage != null || vnLinage != null) {
            if (tkFooting == null && vnFooting == null &&
                tkTop      == null && vnTop      == null &&
                tkBottom   == null && vnBottom   == null) {
                ret = new Object[1];
            } else {
                ret = new Object[4];
                if (tkFooting != null)
                    ret[1] = tkFooting;
                else if (vnFooting != null)
                    ret[1] = vnFooting;
                if (tkTop != null)
                    ret[2] = tkTop;
                else if (vnTop != null)
                    ret[2] = vnTop;
                if (tkBottom != null)
                    ret[3] = tkBottom;
                else if (vnBottom != null)
                    ret[3] = vnBottom;
            }
            if (tkLinage != null)
        	    ret[0] = tkLinage;
            else
        	    ret[0] = vnLinage;
        }
        return ret;
    }
    
    /**
     * Append Linage code
     * @param sb code
     */
    public void getLinageCode(StringBuffer sb) {
        // Appends setLinage (L), or setLinage (L,F,T,B) when any optional part exists, writing
        // null for the missing parts. Example: a LINAGE literal with only TOP set gives setLinage
        // (L,null,T,null), where literals are rendered by tm.getCodeLiteral and variables by
        // getCode.
        if (tkLinage != null || vnLinage != null) {
            sb.append("setLinage (");
            if (tkLinage != null)
                sb.append(tm.getCodeLiteral(tkLinage));
            else
                sb.append(vnLinage.getCode());
            if (tkFooting != null || vnFooting != null ||
                tkTop      != null || vnTop      != null ||
                tkBottom   != null || vnBottom   != null) {
                sb.append(",");
                if (tkFooting != null)
                    sb.append(tm.getCodeLiteral(tkFooting));
                else if (vnFooting != null)
                    sb.append(vnFooting.getCode());
                else
                    sb.append("null");
                sb.append(",");
                if (tkTop != null)
                    sb.append(tm.getCodeLiteral(tkTop));
                else if (vnTop != null)
                    sb.append(vnTop.getCode());
                else
                    sb.append("null");
                sb.append(",");
                if (tkBottom != null)
                    sb.append(tm.getCodeLiteral(tkBottom));
                else if (vnBottom != null)
                    sb.append(vnBottom.getCode());
                else
                    sb.append("null");
            }
            sb.append(")");
        }
    }
    public String getEfdName()
    {
    	 // Dashes become underscores and the text is lower-cased with Locale.US, so the result
    	 // does not depend on the default locale. Example: CUST-FILE gives cust_file.
    	 if (efdExtraInfo != null && efdExtraInfo.getFile() != null)
    	 {
    		 return ( efdExtraInfo.getFile().replace('-', '_').toLowerCase(Locale.US) );
    	 }
    	 return(null);
    }

	public void getEfdCode(StringBuffer sb,String eol,String tab)
    {     
		// Output order: the conditions block when any condition exists, then an optional trigger
		// element, then one field description per record.
		if (efdWhenList != null)
    	{
    		Object o= null;
			// others maps each field named in an "other" condition to the text built by
			// getEfdOtherCond, which gathers the negated form of every condition for that field.
			Hashtable others = new Hashtable();
			Object obj = null;
    		
    		sb.append(tab);
    		sb.append(" <conditions>");
    		sb.append(eol);
			
			for(int i=0; i< efdWhenList.size(); i++)
			{
				if(((EfdWhen) efdWhenList.elementAt(i)).isOther()){            
					StringList otherl = ((EfdWhen) efdWhenList.elementAt(i)).getOthers();
					for (int j=0; j< otherl.getItemNum(); j++){
						if (others.get(otherl.getAt(j).replace('-', '_')) == null)
                            others.put(otherl.getAt(j), getEfdOtherCond(otherl.getAt(j).replace('-', '_'), tab, eol));
					}
				}
			}//for

			// Every field of a condition must exist in some record, found by name or EFD alias; a
			// missing field prints warning 217, but the condition is still emitted, numbered from
			// 1 by its position.
			for(int i=0; i< efdWhenList.size(); i++)
			{        
				StringList field = ((EfdWhen) efdWhenList.elementAt(i)).getFields();
				for (int j=0; j< field.getItemNum(); j++){
					VariableDeclaration vd = null;		  
					VariableDeclaration first = null;
					// The search stops at the first record that contains the field.
					for (first = (VariableDeclaration) recordDesc.getFirst();
						first != null && vd == null;
						first = (VariableDeclaration) recordDesc.getNext())
					{
						vd = getChildByNameOrAlias(field.getAt(j),first);  
					}
					if(vd == null){
						error.print(217, 2, fileName, field.getAt(j));
					}
				}
				((EfdWhen) efdWhenList.elementAt(i)).getCode(sb,eol,tab + " ",others,i+1);
			}
			sb.append(tab);
			sb.append(" </conditions>");
			sb.append(eol);
    	}
		// The trigger element is written whether or not conditions exist.
		String trigger = sel.getEfdCobTrigger();
		if (trigger != null) {
			sb.append(tab);
			sb.append(" <trigger value='");
			sb.append(trigger);
			sb.append("'/>");
			sb.append(eol);
		}
    	
		// Each record gets the SELECT's key fields; the loop stops at the first null entry.
		VariableDeclaration akey[] = sel.getAllKeyFields();
		for (int k = 0; k < recordDesc.getItemNum(); k++) {
			VariableDeclaration vd1 = (VariableDeclaration) recordDesc.getAt(k);          
			if (vd1 == null)
            {	 
              break;
            }        
			vd1.getEfdFieldCode(akey,sb,eol,tab,recordDesc,sel);
		}
    }
    
    /**
     * Builds EFC output: a filters block when any condition names a table, then the trigger, then
     * field code. Without conditions, each record is emitted once under the SELECT's EFD name.
     * With conditions, records that have no condition of their own are emitted once per table and
     * once more under NAME_ALL, while records with a condition are emitted only under its table.
     */
    public void getEfcCode(StringBuffer sb, String eol, String tab)
    {
    	StringList sl = null, sl1= null;
    	String tableName = null;
    	VariableDeclaration vd = null, vd1 = null;  
    	StringBuffer efcfilter = new StringBuffer();
    	Vector tvNum = new Vector();
    	boolean haveTable = false;
    	Object o = null;
    	Vector fields = new Vector();
    	int j = 0;
    	// Index 0 holds a placeholder 0, so table k maps to tvNum element k and to condition k-1
    	// in the loop further down.
    	tvNum.add(new Integer(0));
    	if (efdWhenList != null) {
			// Stops at the first condition that names a table.
			for(int i=0;haveTable == false && i<efdWhenList.size();i++){
				if(((EfdWhen) efdWhenList.elementAt(i)).getTableName()!= null){
					haveTable = true;
				}
			}
			if(haveTable == true)
			{ 
				sb.append(tab);
				sb.append(" <filters>");
				sb.append(eol);
				j = 1;
				// For each table condition, its fields are validated (warning 217) and collected
				// into fields without duplicates, compared ignoring case.
				for(int i=0;i< efdWhenList.size();i++)
				{         
					if( ( (EfdWhen) efdWhenList.elementAt(i)).getTableName()!= null){        
						sl = ((EfdWhen) efdWhenList.elementAt(i)).getFields(); 
						for (int k=0; k< sl.getItemNum(); k++){
							vd = null;		  
							VariableDeclaration first = null;
							for (first = (VariableDeclaration) recordDesc.getFirst();
								first != null && vd == null;
								first = (VariableDeclaration) recordDesc.getNext())
							{
								vd = getChildByNameOrAlias(sl.getAt(k),first);     	
							}           
							if(vd == null){
								error.print(217, 2, fileName, sl.getAt(k));
							}
						}
						  sl1 = ((EfdWhen) efdWhenList.elementAt(i)).getFields();
						  for(String s= sl1.getFirst(); s != null; s= sl1.getNext()){
							  boolean control = true;
							  for(int k=0;k<fields.size();k++){
								  if(((String) fields.elementAt(k)).equalsIgnoreCase(s)){
									  control= false;
								  }
							  }
							  if(control){
								  fields.addElement(s);
							  }
						  }
				  }
				}
				EfdWhen tdw = (EfdWhen) efdWhenList.elementAt(0);
				vd = null;
				for (vd1 = (VariableDeclaration) recordDesc.getFirst();
					vd1 != null;
					vd1 = (VariableDeclaration) recordDesc.getNext())
				{
					// With an always table, records carrying their own always information get
					// number size+1, which matches the extra filter written below.
					if(alwaysTab != null && vd1.getEfdExtraInfo()!= null && 
							vd1.getEfdExtraInfo().getAlways() != null){
						vd1.getEfdExtraInfo().setAlwaysNumber(efdWhenList.size() + 1);
					}
					// Each collected field is looked up in the record by name, then by EFD alias,
					// and a found field writes its filter at once; fillVectorEfcFilters is called
					// for every field tried.
					if(vd == null && fields != null){
						for(int k=0; k< fields.size(); k++){
							vd = vd1.searchChild((String) fields.elementAt(k),vd1);
							if (vd == null) {
								vd = vd1.searchEfdAlias((String) fields.elementAt(k),vd1);
							}
							vd1.fillVectorEfcFilters(tvNum);
							if(vd != null){
								vd.getEfcFieldFilter(sb,eol, tab + "  ");
							}
						}
					}
					if(vd1.getEfdWhen() == null)
					{
						haveTable = false;
					}
				}

				// Every table condition writes its filter text into efcfilter.
				for(int i=0;i< efdWhenList.size();i++)
				{
					if( ( (EfdWhen) efdWhenList.elementAt(i)).getTableName()!= null){
						((EfdWhen) efdWhenList.elementAt(i)).getCodeCtree(sb,eol,tab + " ",efcfilter,vd,false); 
					}
				}
				// efcfilter is copied only when it starts with "<filter", and a closing tag is
				// then appended.
				if(efcfilter.length() >= 7)
				{
					String s=efcfilter.substring(0,7);
				if(s.equals("<filter"))
				{

					sb.append(efcfilter);
					sb.append("  </filter>");
					sb.append(eol);
				}      
				}
				// Example: with three conditions, the always filter gets number 4.
				if(alwaysTab != null)
				{
					tableName = alwaysTab;               

					sb.append(tab + "  " + "<filter number='" + (efdWhenList.size() + 1) + "' table='"
							+ tableName + "'>");
					sb.append("<always/>");
					sb.append("</filter>");
					sb.append(eol);
				}
				sb.append(tab);
				sb.append("  </filters>");
				sb.append(eol);  
			}      
    	}
		String trigger = sel.getEfdCobTrigger();  
    	if (trigger != null) {
			sb.append(tab);
			sb.append(" <trigger value='");
			sb.append(trigger);
			sb.append("'/>");
			sb.append(eol);
		}  
    	VariableDeclaration[] akey = sel.getAllKeyFields();
    	// Only records that pass containsEfcNoHidden are emitted, in either branch.
    	if(efdWhenList == null)
    	{
    		for (int i = 0; i < recordDesc.getItemNum(); i++) {
    			vd = (VariableDeclaration) recordDesc.getAt(i);          
    			if (vd == null)
                {	 
                  break;
                }   
    			if(vd.containsEfcNoHidden(sel,recordDesc,akey)){
                   vd.getEfcFieldCode(sel.getEfdName(), akey, sb, eol, tab,"", new Integer(0),-1,recordDesc,sel);
                } 
    		}    		
    	}
    	else
    	{
    		for (int i = 0; i < recordDesc.getItemNum(); i++) {
    			vd = (VariableDeclaration) recordDesc.getAt(i);          
    			if (vd == null)
                {	 
                  break;
                }    			
    			if(vd.getEfdWhen() == null){
    				for(int k=1; k<tvNum.size(); k++){
                       if(vd.containsEfcNoHidden(sel, recordDesc, akey))
                       {
                             vd.getEfcFieldCode(((EfdWhen) efdWhenList.elementAt(k-1)).getTableName(), akey, sb, eol, tab,"", (Integer) 
    							   tvNum.elementAt(k),-1, recordDesc, sel);
                       }
    				}
                    if(vd.containsEfcNoHidden(sel, recordDesc, akey))
                    {
                       // The all-tables name is the EFD name upper-cased with Locale.US plus _ALL;
                       // a name cust gives CUST_ALL.
                       vd.getEfcFieldCode(sel.getEfdName().toUpperCase(Locale.US)+"_ALL", akey, sb, eol, tab,"", new Integer(0),-1, recordDesc, sel);
                    }
    			}
    			else{
    				if(vd.containsEfcNoHidden(sel, recordDesc, akey)){
    					vd.getEfcFieldCode(vd.getEfdWhen().getTableName(), akey, sb, eol, tab,"", new Integer(vd.getEfdWhen().getNumber()),-1, recordDesc, sel);
    				}
    			}
    		}
    	}
    }

    /**
     * Get the maximum memory size amongst all records,
     * counting occurrences of records with OCCURS
     * @return the maximum size
     */
    int memorySize() {
        // A record that occurs more than once is multiplied by occursMax when that is positive,
        // else by occursMin. Example: a 20-byte record with an occurs count of 5 counts as 100;
        // with no records the result is 0.
        int tempMin = 0;
        VariableDeclaration vdFirst = null;
        for (vdFirst = (VariableDeclaration)recordDesc.getFirst();
                     vdFirst != null; vdFirst = (VariableDeclaration)recordDesc.getNext()) {
            int msize = vdFirst.phisicLen;
            if (vdFirst.occursMin > 1 || vdFirst.occursMax > 1) {
                msize *= vdFirst.occursMax > 0 ? vdFirst.occursMax : vdFirst.occursMin;
            }
            if (msize > tempMin)
                tempMin = msize;
        }
        return tempMin;
    }
    
    private int getSameRecordAreaSize(int tempMin)
    {
		// Raises the size to the largest memorySize among the SELECTs returned by
		// getMasterRecordAreaFor. Example: own size 80 and others of 120 and 50 give 120.
		int val = tempMin;
    	Vector v = sel.getMasterRecordAreaFor();
		if ( v != null )
		{
			Enumeration en = v.elements();			
			
			while ( en.hasMoreElements() )
			{
				FileDescriptor fd = ((Select) en.nextElement()).getFD();
				
				int l = fd.memorySize();
				if ( l > val )
					val = l;
			}
		}
		return val;

    }
        
    public boolean hasEfdWhen()
    {
    	// True once addWhen has been called at least once.
    	if (efdWhenList != null) {
    		return(true);
        }
    	return(false);
    }
    
    //Define IDataSection..................
    
	public Token getNameToken() {
		return fileName;
	}

	public VariableDeclarationList getRecordDescription() {
		return recordDesc;
	}

	public String getCode(StringBuffer sb) {
		// Builds and returns the declaration text, but also appends to sb: the virtual parent's
		// code receives sb, and the memory-sync call is written straight to sb.
		StringBuffer result = new StringBuffer();
		// Header comments list the parsed attributes; zero bounds and missing names are left out.
		result.append("/* [FILE DESCRIPTOR] */");
		result.append(eol);
		result.append("/* fileName = ");
		result.append(fileName.getWord());
		result.append(" */");
		result.append(eol);
		result.append("/* isExternal = ");
		result.append(isExternal);
		result.append(" */");
		result.append(eol);
		if (external != null) {
			result.append("/* external = ");
			result.append(external.getWord());
			result.append(" */");
			result.append(eol);
		}
		result.append("/* isGlobal = ");
		result.append(isGlobal);
		result.append(" */");
		result.append(eol);
		if (blockMin != 0) {
			result.append("/* blockMin = ");
			result.append(blockMin);
			result.append(" */");
			result.append(eol);
		}
		if (blockMax != 0) {
			result.append("/* blockMax = ");
			result.append(blockMax);
			result.append(" */");
			result.append(eol);
		}
		result.append("/* isBlockRecords = ");
		result.append(isBlockRecords);
		result.append(" */");
		result.append(eol);
		result.append("/* isVarying = ");
		result.append(isVarying);
		result.append(" */");
		result.append(eol);
		if (recordMin != 0) {
			result.append("/* recordMin = ");
			result.append(recordMin);
			result.append(" */");
			result.append(eol);
		}
		if (recordMax != 0) {
			result.append("/* recordMax = ");
			result.append(recordMax);
			result.append(" */");
			result.append(eol);
		}
		if (depending != null) {
			result.append("/* depending = ");
			result.append(depending.getName());
			result.append(" */");
			result.append(eol);
		}
		result.append(tm.getCommentCode(fileName, "   "));
		
		// Buffer size: the largest record (with its occurs count), raised to any shared-area
		// file's size and then to recordMax if that is larger. Example: records of 60, a shared
		// file of 90 and a RECORD maximum of 100 give 100.
		int msize = memorySize();
		msize = getSameRecordAreaSize(msize);
		
		Select same = sel.getSameRecordArea();
		// This local takes the buffer name from the SELECT and hides the public field of the same
		// name.
		String byteDecl = sel.getMemBufName(); // buffer name
		// Generate the buffer.................
		if (pc.isFactory()) {
			result.append("   static ");
		} else {
			result.append("   ");
		}
		
        if (optionXMS)
        	result.append("Memory ");
        else
        	result.append("byte[] ");
        
		result.append(byteDecl);
		
		// A SELECT sharing the record area makes this buffer point to that SELECT's buffer, so no
		// memory is allocated here.
		if (same != null) {
			result.append("=");
			result.append(same.getMemBufName());
			result.append(";");
		} else {
			// External files get shared memory keyed by the file name; other files get their own.
			if (isExternal) {
				result.append("=Factory.getSharedMem(\"");
				result.append(fileName.getWord());
				result.append("\",");
			} else {
				result.append("=Factory.getMem(");
			}
			result.append(recordMax > msize ? recordMax : msize);
			
			// The fill byte is passed only when it differs from space for internal files or from 0
			// for external ones. Example: an internal file whose default byte is 0 gets ",
			// (byte)0".
			byte def = VariableDeclaration.getDefaultByte(tm.getOptionList(), 
				isExternal, false);
            if (! isExternal && def != ' ' ||
            		 isExternal && def != 0) {
            	result.append(", (byte)");
            	result.append(def);
            }
			result.append(");");
		}
		result.append(eol);
		
		// The virtual parent spans the buffer from offset 0, with the length from getMaxRecLen.
		virtualParent.setOffset(0);
		virtualParent.setPhisicLen(getMaxRecLen());
		result.append(virtualParent.getCode(byteDecl, sb));
		
		// Memory sync is requested only for byte[] buffers whose SELECT shares a record area.
		if ( !optionXMS && sel.hasSameRecordArea() ) //setting memory sync
		{
			sb.append(virtualParent.getDeclUnivoqueName());
			sb.append(".setMemSync();");
			sb.append(eol);
		}
		
		return result.toString();
	}

	public VariableName getDepending() {
		return depending;
	}

	public int getDependingOffs() {
		return dependingOffs;
	}
    
    /**
     * Get the maximum record length, considering the RECORD max
     * @return the maximum record length
     */
    int getMaxRecLen() {
        int ret = 0;
        // When neither the parent length nor recordMax is set, the longest child wins; otherwise
        // the larger of the two. Example: parent length 0 and recordMax 120 give 120.
        if (virtualParent.phisicLen == 0 && recordMax <= 0) {
            for (VariableDeclaration vd = (VariableDeclaration)virtualParent.children.getFirst();
                            vd != null; vd = (VariableDeclaration)virtualParent.children.getNext()) {
                if (vd.phisicLen > ret)
                    ret = vd.phisicLen;
            }
        } else {
            ret = virtualParent.phisicLen > recordMax ? virtualParent.phisicLen 
            										  : recordMax;
        }
        return ret;
    }
    
    /**
     * Same as above but without the record MAX (if the case)
     * @return the maximum record length
     */
    int getEfdMaxRecLen()
    {
    	// Ignores recordMax and returns 0 when the virtual parent has no children.
    	int ret = 0;
        for (VariableDeclaration vd = (VariableDeclaration)virtualParent.children.getFirst();
                    vd != null; vd = (VariableDeclaration)virtualParent.children.getNext()) {
            if (vd.phisicLen > ret)
                ret = vd.phisicLen;
        }
    	return ret;
    }
    
    int getMinRecLen(int min) {
    	// Returns the caller's value unless some child's getMinLen(0) is smaller. Example: min 100
    	// with children of minimum length 40 and 70 returns 40.
    	for (VariableDeclaration vd = (VariableDeclaration)virtualParent.children.getFirst();
    									vd != null; 
    									vd = (VariableDeclaration)virtualParent.children.getNext()) {
    		if (vd.getMinLen(0) < min) {
    			min = vd.getMinLen(0);
    		}
    	}
    	return min;
	}
    
	public VariableDeclaration getVirtualParent() {
		return virtualParent;
	}

	public int getRecordMin() {
		return recordMin;
	}

	public int getRecordMax() {
		return recordMax;
	}

    public Select getSelect() {
    	return sel;
    } 
    
    public Alphabet getCodeSet()
    {
        return codeSet;
    }
    
    /**
     * Returns the first instance of VariableDeclaration with a
     * name=fieldName or != of null
     * @param fieldName
     * @param childVD
     * @return
     */
    private VariableDeclaration getChildByNameOrAlias(String fieldName, VariableDeclaration childVD)
    {
    	// Depth-first search. The node is compared by its EFD name when one is set, otherwise by
    	// its own name. The comparison ignores case and treats '-' and '_' alike, so cust_id
    	// matches CUST-ID.
    	VariableDeclaration result = null;
    	VariableDeclarationList children = childVD.getChildren();
    	String childVdName = childVD.getName();

    	if (childVD.getEfdExtraInfo() != null &&
    		childVD.getEfdExtraInfo().getName() != null) 
    	{
    		childVdName = childVD.getEfdExtraInfo().getName();        	
    	}

        // The length test guards charAt(0); with .compiler.efd_field_name_num at 1, a leading
        // digit of the compared name is dropped.
        if (childVdName.length() > 0) {
            if (Config.getIntProperty(".compiler.efd_field_name_num", 0) == 1) {
                if (Character.isDigit(childVdName.charAt(0))) {
                    childVdName = childVdName.substring(1);
                }                    
            }
        }

    	if (fieldName.replace('-', '_').equalsIgnoreCase(childVdName.replace('-', '_')))
    	{
    		result = childVD;
    	}
    	else
    	{
    		if (children != null)
    		{
    			for (VariableDeclaration firstChildren = (VariableDeclaration) children.getFirst(); 
					    firstChildren != null && result == null;
					   firstChildren = (VariableDeclaration) children.getNext())
    			{
    				result = getChildByNameOrAlias(fieldName, firstChildren);
    			}
    		}
    	}
    	return result;
    }
        
    private String getEfdOtherCond(String fieldName, String tab, String eol)
    { 
    	// Appends the negated form from every condition for the field, in list order; it is called
    	// only from getEfdCode, where efdWhenList is non-null.
    	StringBuffer notcond = new StringBuffer();
    	
    	for(int l=0; l< efdWhenList.size(); l++)
    	{
    		((EfdWhen) efdWhenList.elementAt(l)).getNotCond(notcond, fieldName, tab, eol);
    	}
    	return(notcond.toString());
    }

	public boolean isExternal() {
		return isExternal;
	}

	public boolean isGlobal() {
		return isGlobal;
	}
	
	public Pcc getPcc() {
		return pc;
	}

	public int getBlockMin() {
		return blockMin;
	}

	public int getBlockMax() {
		return blockMax;
	}

	public boolean isBlockRecords() {
		return isBlockRecords;
	}

	/**
	 * For each LINAGE part, at most one of the token getter and its variable getter returns
	 * non-null.
	 */
	public IToken getLinage() {
		return tkLinage;
	}

	public IVariableName getLinageVar() {
		return vnLinage;
	}

	public IToken getLinageFooting() {
		return tkFooting;
	}

	public IVariableName getLinageFootingVar() {
		return vnFooting;
	}

	public IToken getLinageTop() {
		return tkTop;
	}

	public IVariableName getLinageTopVar() {
		return vnTop;
	}

	public IToken getLinageBottom() {
		return tkBottom;
	}

	public IVariableName getLinageBottomVar() {
		return vnBottom;
	}
	
	public EfdParser getEfdExtraInfo() {
		return efdExtraInfo;
	}
	
	public String getEfdTemporaryType() {
		String type = null;
		// File-level EFD information is used first, then the first record with temporary
		// information; the result is null when neither has any.
		if (efdExtraInfo != null && efdExtraInfo.isTemporary()) {
			return efdExtraInfo.getTemporaryType();
		} else { // devo controllare tra i records
			for (VariableDeclaration vd = (VariableDeclaration) recordDesc.getFirst(); vd != null; vd = (VariableDeclaration) recordDesc.getNext()) {
				if (vd.getEfdExtraInfo() != null && vd.getEfdExtraInfo().isTemporary()) {
					return vd.getEfdExtraInfo().getTemporaryType();
				}
			}
		}
		return type;		
	}

	public IVariableDeclarationList getVariableDeclarationList() {
		return getRecordDescription();
	}

	public IToken getFirstToken() {
		return getNameToken();
	}

	public IToken getLastToken() {
		// Always null.
		return null;
	}

	public boolean isThreadLocal() {
		return threadLocal;
	}

	/**
	 * @return the anyLength
	 */
	public boolean isAnyLength() {
		// True only after check() has thrown error 305 for a record of any length.
		return anyLength;
	}
}
