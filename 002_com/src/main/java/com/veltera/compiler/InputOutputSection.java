/*
 * Parses the input-output section header and its 482 and 518 paragraphs into a list of Select
 * entries, which later stages then use. The constructor drives the parsing: fileControl adds
 * Selects and rejects duplicate file names, while ioControl looks Selects up by name to set
 * multiple-record and shared record-area options. For that reason a file must be declared before
 * ioControl names it. check validates every Select, makeEFD writes description files for each one
 * according to compiler options, and getCode joins each Select's generated code.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IInputOutputSectionExtension;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashSet;

/*
 ** INPUT-OUTPUT-SECTION.
 **   [FILE-CONTROL. Select-List]
 **   [I-O-CONTROL. I-O-CONTROL-list.]
 */
public class InputOutputSection implements CobolToken, ErrorsNumbers, IInputOutputSectionExtension {
    private Pcc pc;
    TokenManager tm;
    Errors error;
    /**
     * Parsed Select entries, walked with getFirst and getNext. fileControl keeps the file names in
     * it unique.
     */
    SelectList selects = new SelectList();
    private Token firstToken;
    /**
     * Token that began the 482 paragraph, or null if none was parsed.
     */
    private Token fcFirstToken;


    public InputOutputSection(Pcc pcc, TokenManager ptm, Errors err, Token firstToken) throws GeneralErrorException, EndOfProgramException {
        this.firstToken = firstToken;
    	Token tk;
        boolean shouldContinue = true;
        pc = pcc;
        error = err;
        tm = ptm;
        // The section must start with token 708. A missing 10006 after it is only reported (error
        // 188, severity 3) and the token is pushed back, so parsing goes on.
        if ((tk = tm.getToken()).getToknum() != 708) {
            throw new UnexpectedTokenException(tk, error);
        } else {
            if (tm.getToken().getToknum() != 10006) {
                error.print(188, 3, tk, "'.'");
                tm.ungetToken();
            }
            // Paragraphs are parsed until token 387, 650 or any token other than 482 and 518. A
            // GeneralErrorException inside a paragraph skips ahead with skipToDot, so one bad
            // entry doesn't stop the section.
            while (shouldContinue && (tk = tm.getToken()).getToknum() != 387 && tk.getToknum() != 650) {
                switch (tk.getToknum()) {
                case 482:
                    fcFirstToken = tk;
                    try {
                        fileControl();
                    } catch (GeneralErrorException e) {
                        tm.skipToDot();
                    }
                    break;
                case 518:
                    try {
                        ioControl();
                    } catch (GeneralErrorException e) {
                        tm.skipToDot();
                    }
                    break;
                default:
                    shouldContinue = false;
                    break;
                }
            }
            // The token that ended the loop is pushed back for the caller.
            tm.ungetToken();
        }
    }


    /**
     * Requires 10006 after the paragraph token, then parses one Select per 711 token. A file name
     * already used by an earlier Select raises error 155 before the new one is added. The first
     * token other than 711 is pushed back.
     */
    private void fileControl() throws GeneralErrorException, EndOfProgramException {
        Token tk;
        if ((tk = tm.getToken()).getToknum() != 10006) {
            throw new UnexpectedTokenException(tk, error);
        }
        while ((tk = tm.getToken()).getToknum() == 711) {
            Select select = new Select(pc, tm, error);
            Select select2 = selects.getFirst();
            while (select2 != null) {
                if (select2.fileName.getWord().equals(
                                                      select.fileName.getWord())) {
                    throw new GeneralErrorException(155, 4,
                                                    select.fileName, select.fileName.getWord(), error);
                }
                select2 = selects.getNext();
            }
            selects.addItem(select);
        }
        tm.ungetToken();
    }


    /**
     * Parses clauses that start with 276 or 703 until another token appears. If at least one
     * clause was parsed, that token must be 10006 and is consumed; if none was, it is pushed back.
     */
    private void ioControl() throws GeneralErrorException, EndOfProgramException {

        Token token = null;

        boolean referenceModeFound = false;
        // Selects already named in a record-sharing 703 clause during this call. Naming one twice
        // gives error 153.
        HashSet set = new HashSet();
        if ((token = tm.getToken()).getToknum() != 10006) {
            throw new UnexpectedTokenException(token, error);
        }
        boolean shouldContinue = true;
        while (shouldContinue) {
            switch ((token = tm.getToken()).getToknum()) {
                case 276: {
                    boolean onReel = false;
                    Token token2;
                    Select select;
                    // After 276 comes either 570 followed by 612, which marks the listed files for
                    // multiple records, or the word WRITE-ONLY with an optional 612. Anything else
                    // is unexpected.
                    if ((token2 = tm.getToken()).getToknum() == 570) {
                        onReel = true;
                        if ((token2 = tm.getToken()).getToknum() != 612) {

                            throw new ExpectedFoundException(token2, error, "ON");
                        }
                    }
                    else if ("WRITE-ONLY".equals(token2.getWord())) {
                        if (tm.getToken().getToknum() != 612) {
                            tm.ungetToken();
                        }
                    }
                    else {

                        throw new UnexpectedTokenException(token2, error);
                    }

                    // Each 10009 token must name a declared Select, or error 26 is raised. The
                    // name loop ends on the first other token, which is pushed back so the outer
                    // switch reads it.
                    while ((token = tm.getToken()).getToknum() == 10009) {
                        select = selects.getFirst();
                        while (select != null) {
                            if (select.fileName.getWord().equals(token
                                                                 .getWord())) {
                                break;
                            }
                            select = selects.getNext();
                        }
                        if (select == null) {

                            throw new GeneralErrorException(26, 4, token,
                                                            token.getWord(), error);
                        }
                        else if (onReel) {
                            select.setMultipleRecords(true);
                        }
                    }
                    tm.ungetToken();
                    referenceModeFound = true;
                    break;
                }
                case 703: {
                    Select same = null;
                    boolean recordOption;
                    Token token2;
                    // 669 or 671 turns record-area sharing on. 731 or 732 is accepted without it.
                    // In both cases the next token is read. An optional 278 and 493 follow, and if
                    // 493 isn't there the last token read is pushed back.
                    if (((token2 = tm.getToken()).getToknum() == 669)
                            || (token2.getToknum() == 671)) {
                        recordOption = true;
                        token2 = tm.getToken();
                    }
                    else if (token2.getToknum() == 731 || token2.getToknum() == 732) {
                        recordOption = false;
                        token2 = tm.getToken();
                    }
                    else {
                        recordOption = false;
                    }

                    if (token2.getToknum() == 278) {
                        token2 = tm.getToken();
                    }
                    if (token2.getToknum() != 493) {
                        tm.ungetToken();
                    }

                    while ((token = tm.getToken()).getToknum() == 10009) {
                        Select select = selects.getFirst();
                        while (select != null) {
                            if (select.fileName.getWord().equals(token
                                                                 .getWord())) {
                                break;
                            }
                            select = selects.getNext();
                        }
                        if (select == null) {

                            throw new GeneralErrorException(26, 4, token,
                                                            token.getWord(), error);
                        }
                        else if (recordOption) {
                            if (set.contains(select)) {
                                throw new GeneralErrorException(153, 4, token,
                                                                token.getWord(), error);
                            }
                            set.add(select);
                            // The first file listed becomes the shared area for the rest. For
                            // example, with files A B C, both B and C get setSameRecordArea(A).
                            if (same == null) {
                                same = select;
                            }
                            else {
                                select.setSameRecordArea(same);
                            }

                        }

                    }
                    tm.ungetToken();
                    referenceModeFound = true;
                    break;
                }
                default: {
                    shouldContinue = false;
                	break;
                }
            } 
        }
        // token still holds the one that ended the switch loop.
        if (referenceModeFound) {
            if (token.getToknum() != 10006) {

                throw new UnexpectedTokenException(token, error);
            }
            // read A PERIOD
        }
        else {
            tm.ungetToken();
        }
    }


    /**
     * Checks every Select and ignores a GeneralErrorException from one, so the remaining Selects
     * are still checked.
     */
    void check(Pcc pc) {
        Select select = selects.getFirst();
        while (select != null) {
            try {
                select.check(pc);
            }
            catch (GeneralErrorException e) {}
            select = selects.getNext();
        }
    }


	@Override
	public void generateEfdFiles() throws Exception {
		makeEFD();
	}

    /**
     * Sets Pcc.hyphenRepl to '_' while generating and restores the old value in finally, even if
     * generation throws.
     */
    void makeEFD() throws GeneralErrorException {

        char old = Pcc.hyphenRepl;
        Pcc.hyphenRepl = '_';
        try {
            makeEFD0();
        } finally {
            Pcc.hyphenRepl = old;
        }
    }


    /**
     * Writes up to two files per Select: a .xml file when -efd or -efa is set, and a .iss file
     * when -efc is set and the organization is 528.
     */
    private void makeEFD0() throws GeneralErrorException {

        String efo = tm.getOptionList().getOption("-efo=");
        
        PrintWriter writer = null, writer1 = null;

        String PAD = "                                                                                          ";
        Select select = selects.getFirst();
        while (select != null) {
        	
        	// Printer and sort Selects get no files. Without -efa, only organization 528 is
        	// handled.
        	if (select.isPrinter || select.isSort()) {
        		select = selects.getNext();
        		continue;
        	}
            
            if (pc.options.getOption("-efa") == null && select.organization != 528) {
        		select = selects.getNext();
        		continue;
        	}           
        	try {
        		StringBuffer xmlDir = new StringBuffer();
        		StringBuffer issDir = new StringBuffer();
        		// The output directory is the -efo= value, else the source directory when it is
        		// non-empty, else none, which leaves the names relative.
        		if (efo == null) {
        			if (pc.sourceDir != null && pc.sourceDir.length() > 0) {
        				xmlDir.append(pc.sourceDir);
        				xmlDir.append(File.separator);
        			}
        		} else {
        			xmlDir.append(efo);
        			xmlDir.append(File.separator);
        		}        		
        		issDir.append(xmlDir.toString());
        		xmlDir.append(select.getEfdName() + ".xml");
        		issDir.append(select.getEfdName() + ".iss");
                if (pc.options.getOption("-efc") != null && select.organization == 528) {
                	File f = new File(issDir.toString());
                	// An existing file is deleted and created again. If createNewFile returns
                	// false, that file is not written.
                	if (f.exists()) {
                		f.delete();
                	}
                	if (f.createNewFile()) {
                		writer1 = PreProcessor.newPrintWriter(f);
                        String content = "<!-- Generated by " + Version.getRelease();                    
                        // Header lines shorter than 75 characters are padded with spaces to 75
                        // before "-->". For example, a 40-character line gets 35 spaces, and
                        // longer lines get "-->" directly.
                        if (content.length() < 75) {
                            content = content + PAD.substring(0, 75 - content.length()) + "-->" + eol;
                        } else {
                            content = content + "-->" + eol;
                        }
                        writer1.print(content);
                        content = "<!-- compiler options: " +
                                  pc.getOptions().getAll().replace('\\', '/');                        
                        if (content.length() < 75) {
                            content = content + PAD.substring(0, 75 - content.length()) + "-->" + eol;
                        } else {
                            content = content + "-->" + eol;
                        }
                        writer1.print(content);                            
                		writer1.print(select.getEfcCode());
                		writer1.close();
                	}
                }                    
        		if (pc.options.getOption("-efd") != null || pc.options.getOption("-efa") != null) {
                	File f = new File(xmlDir.toString());
                	if (f.exists()) {
                		f.delete();
                	}
                	if (f.createNewFile()) {
                		writer = PreProcessor.newPrintWriter(f);
                		String content = "<!-- Generated by " + Version.getRelease();                    
                        if (content.length() < 75) {
                            content = content + PAD.substring(0, 75 - content.length()) + "-->" + eol;
                        } else {
                            content = content + "-->" + eol;
                        }
                        writer.print(content);
                		content = "<!-- compiler options: " +
                                  pc.getOptions().getAll().replace('\\', '/');                        
                        if (content.length() < 75) {
                            content = content + PAD.substring(0, 75 - content.length()) + "-->" + eol;
                        } else {
                            content = content + "-->" + eol;
                        }
                        writer.print(content);                            
                		writer.print(select.getEfdCode());
                		writer.close();
                	}
        		}
        	} catch (IOException e) {}
            // Also reached after an IOException, which is ignored, so the next Select is still
            // processed.
            select = selects.getNext();
        }
    }

    /**
     * Emits a marker comment naming the runtime class, then each Select's code except those whose
     * FD is thread-local. tmpBlocks is passed on to every Select.
     */
    public String getCode(StringBuffer tmpBlocks) {
    	StringBuffer out = new StringBuffer();
        out.append("/* class = [" + getClass().getName() + "] */" + eol);
        Select slt = selects.getFirst();
    	while (slt != null) {
    		if (!slt.getFD().threadLocal) {
        		out.append(slt.getCode(tmpBlocks));
    		}
    		slt = selects.getNext();
    	}        
        return out.toString();
    }
    
    @Override
    public Token getFirstToken() {
        return firstToken;
    }

	@Override
	public Token getFileControlFirstToken() {
		return fcFirstToken;
	}

	@Override
	public SelectList getSelectList() {
		return selects;
	}
}
