/*
 * Parses one WRITE statement and generates the Java call that performs it. The constructor
 * resolves the record and its FD, rejects sort files, then branches. XML files read an optional
 * key and return early. Other files read an optional source, then go to sequential() or
 * seqWithNo() for organization 716 and to random() for the rest. These steps fill the advancing,
 * size, lock, end-of-page and invalid-key fields, and sometimes change flags on the FD's shared
 * select. getCode() reads those fields to emit an optional move into the record, a try opening,
 * the write or writeXml call, and file-status and declarative handling.
 */
package com.veltera.compiler;

import com.veltera.rts.Config;

public class Write extends Verb implements CobolToken,ErrorsNumbers {

    // campi del verbo
    private VariableDeclaration record; // nome del record

    private FileDescriptor fd;

    /**
     * The source is either a variable (fromVar) or a literal token (fromToken); the parser sets at
     * most one of the two.
     */
    private VariableName fromVar;

    private Token fromToken;

    private VariableName sizeVar; // variabile corrispondente alla dim del

    // record

    private Token sizeToken; // dim del record

    /**
     * Holds token 299 or 261 when an advancing clause was given. getCode treats 261 as after and
     * any other value as before, and clears this field when the select is not a printer.
     */
    private Token advancing; // advancing

    private boolean page; // page
    /**
     * Set to 1-12 from C01-C12, or 13 for AFP-5A. When above zero it selects the _CHNL constants
     * and is written as the line argument.
     */
    private int chnl;

    private Token nLinesToken; // numero di linee da scivolare

    private VariableName nLinesVar; // variabile contenente il numero di linee

    // da scivolare

    private VariableName positioningVar;

    // blocchi
    private Block eopBlock; // end of page

    private Block notEopBlock; // not end of page

    private InvalidKey invKey; // invalid key

    private boolean lock;

    private boolean noStrip; // per i NO
    private boolean noCr; // per i NO

    /**
     * The key of an XML write is either a literal (keyNameTk) or a variable (keyNameVn); at most
     * one of them is set.
     */
    private Token keyNameTk;

    private VariableName keyNameVn;

    /**
     * Holds one of the four XML_WRITE_ constants and becomes the last argument of writeXml.
     */
    private int xmlWrite;

    private static final int XML_WRITE_DEFAULT = 0;

    private static final int XML_WRITE_ALL = 1;

    private static final int XML_WRITE_PROCESSING_INSTRUCTION = 2;

    private static final int XML_WRITE_PLAIN_TEXT = 3;

    /**
     * Read once from configuration, defaulting to true. It enables the before-one-line default for
     * line files under -cm.
     */
    private static boolean beforeLineForCm = Config.getBooleanProperty(".compiler.m27333",true);

    // verbo write
    public Write(Token startVerb, Block parent, Pcc pc, TokenManager tm, Errors error) throws GeneralErrorException,
            EndOfProgramException {

        super(startVerb, parent, pc, tm, error);
        // per il nome del record e della FD
        Token token;
        // A name token (10009) is taken as the record itself. Token 481 must instead be followed
        // by an FD name, and that FD's first record is used.
        if ((token = tm.getToken()).getToknum() == 10009) {
            tm.ungetToken();
            VariableName vn = VariableName.get(tm,error,null,pc,true,true,true,true,GetVarOpts.DYN_GRP_ALLOW);
            record = vn.getVarDecl();
            // fd is null when the record belongs to no FD; the check below then raises error 51.
            fd = pc.getFdByRecord(record);
            if (fd != null && !fd.isXml()) // Con lo XML puo' valere come dest
            	VariableName.checkDynGroup(vn,false,error);
        } else if (token.getToknum() == 481) {
            // per il nome del record
            if ((token = tm.getToken()).getToknum() != 10009)
                throw new GeneralErrorException(24, 4, keyWord, token
                        .getWord(), error);
            // per il nome della FD
            if ((fd = pc.data.fileSec.getFD(token.getWord())) != null)
                record = fd.recordDesc.getFirst();
        } else
            throw new GeneralErrorException(24, 4, keyWord, token
                    .getWord(), error);
        // controllo
        if (fd == null)
            throw new GeneralErrorException(51, 4, keyWord, token
                    .getWord(), error);
        // Sort files are rejected with error 103.
        if (fd.isSort())
            throw new GeneralErrorException(103, 4, keyWord, fd.sel.fileName.getWord(), error);
        
        // For XML files only an optional 550 clause is read before returning, so the source,
        // advancing, lock and invalid-key fields are never set.
        if (fd.isXml()) {	// Campi validi solo per il file di tipo XML
            // per il from
            if ((token = tm.getToken()).getToknum() != 550) {
                tm.ungetToken();
            } else {
                // After 550, an optional 544 is skipped. PROCESSING-INSTRUCTION or PLAIN-TEXT must
                // be followed by a 10001 literal or by a variable that is neither numeric nor an
                // object reference. A plain variable gives ALL mode when its token is flagged as
                // all.
                if ((token = tm.getToken()).getToknum() == 544) token = tm.getToken();
                boolean prInstr = "PROCESSING-INSTRUCTION".equals(token.getWord());
                if (prInstr || "PLAIN-TEXT".equals(token.getWord())) {
                    Token nameTk = tm.getToken();
                    switch (nameTk.getToknum()) {
                        case 10001:
                            keyNameTk = nameTk;
                            break;
                        case 10009:
                            tm.ungetToken();
                            keyNameVn = VariableName.get(tm, error,pc);
                            if (keyNameVn.isNumeric() || keyNameVn.isObjectReference())
                                throw new GeneralErrorException(21, 4, keyWord, nameTk.getWord(), error);
                            break;
                        default:
                            throw new GeneralErrorException(21, 4, keyWord, nameTk.getWord(), error);
                    }
                    xmlWrite = prInstr ? XML_WRITE_PROCESSING_INSTRUCTION
                        : XML_WRITE_PLAIN_TEXT;
                } else if (token.getToknum() == 10009) {
                    xmlWrite = token.isAll() ? XML_WRITE_ALL : XML_WRITE_DEFAULT;
                    tm.ungetToken();
                    // nella from andra' messo il riferimento alla variabile
                    // contentente la stringa
                    keyNameVn = VariableName.get(tm, error,pc);
                    if (keyNameVn.isNumeric() || keyNameVn.isObjectReference())
                    	throw new GeneralErrorException(66, 4, keyWord, token.getWord(), error);
                }
            }
            return;
        }
        // per il from
        if ((token = tm.getToken()).getToknum() == 497) {
            Token symFrom = tm.getToken();
            if (symFrom.getToknum() == 10009) {
                tm.ungetToken();
                fromVar = VariableName.get(tm, error, pc);
            }
            else if (   symFrom.getToknum() == 10001
            		 || symFrom.getToknum() == 10002
            		 || symFrom.getToknum() == 10017 )
            	fromToken = symFrom;
            else 
                throw new GeneralErrorException(24, 4, keyWord, symFrom.getWord(), error);
        } else
            tm.ungetToken();

        // se e sequential
        if (fd.sel.organization == 716) {
            // sequential
            if ((token = tm.getToken()).getToknum() != 839
                    && token.getToknum() != 595)
                sequential(token);
            else
                seqWithNo(token);
        } else
            // idexed,relative
            random();

        // parte opzionale
        if ((token = tm.getToken()).getToknum() != 453)
            tm.ungetToken();
        else
            endStmt = true;
    }

    // gestione del NO
    private void seqWithNo(Token token) throws GeneralErrorException, EndOfProgramException {
        Token tk;

        // An optional 839 may precede the required NO. After it, 372 sets noCr and 375 sets both
        // noCr and noStrip.
        if (token.getToknum() == 839)
            token = tm.getToken();

        if (token.getToknum() != 595)
            throw new ExpectedFoundException(token, error, "NO");

        // per il ADVANCING
        token = tm.getToken();
        // operatori
        if (token.getToknum() == 372) {
            noCr = true;
        } else if (token.getToknum() == 375) {
            noCr = true;
            noStrip = true;
        } else
            throw new ExpectedFoundException(token, error, "CONVERSION|CONTROL");
            
        // forzo la fd ad indicare comunque un printer
        fd.sel.isPrinter = true;
        // The select itself is changed, not just this statement, so any later code reading
        // isPrinter for this file sees a printer.
        fd.sel.isPrinterTok = token;

        // per la size
        if ((token = tm.getToken()).getToknum() == 727) {
            // varibile
            if ((tk = tm.getToken()).getToknum() == 10009) {
                tm.ungetToken();
                sizeVar = VariableName.get(tm, error, pc);
            } else if (Token.isNumLit(tk))
                sizeToken = tk;
            else
                throw new GeneralErrorException(24, 4, keyWord, tk
                        .getWord(), error);
        } else
            tm.ungetToken();
    }

    // gestione sequential
    private void sequential(Token token) throws GeneralErrorException, EndOfProgramException {
        Token tk;
        boolean notOpt = false;
        // cvOption is 1 when the -cv option is present, otherwise 0.
        int cvOption = pc.getOption("-cv") != null ? 1 : 0;

        // Applies when the select's printer token is 372 and this write starts with none of 299,
        // 261, 597, 727, 284, 459 or 438. The select is then switched to writeSimple, and getCode
        // uses before one line for writes with no advancing clause.
        if (!fd.sel.writeSimple && fd.sel.isPrinterTok != null &&
        	fd.sel.isPrinterTok.getToknum() == 372 &&
        	(token.getToknum() != 299 &&
        	 token.getToknum() != 261 &&
        	 token.getToknum() != 597 &&
        	 token.getToknum() != 727 &&
        	 token.getToknum() != 284 &&
        	 token.getToknum() != 459 &&
        	 token.getToknum() != 438))
        	fd.sel.writeSimple = true;
        
        // Tokens 299 and 261 start an advancing clause and mark the select as a printer; 299 also
        // sets hasBefore on it.
        if (token.getToknum() == 299
                || token.getToknum() == 261) {
            if (token.getToknum() == 299) {
                fd.sel.hasBefore = true;
            }

            fd.sel.isPrinter = true;

            advancing = token;
            tk = tm.getToken();
            // Under -cv, POSITIONING 0 means page and 1 to 3 become the line count. Any other
            // integer is rewritten to 1, so POSITIONING 5 advances one line. A variable is passed
            // to the runtime for both the type and the lines.
            if (cvOption != 0 && "POSITIONING".equals(tk.getWord())) {
            	token = tm.getToken();
            	if (Token.isIntLit(token)) {
            		switch(Integer.parseInt(token.getWord())) {
	            		case 0: 
	            			page = true;
	            			break;
	            		case 1:
	            		case 2:
	            		case 3:
	            			nLinesToken = token;
	            			break;
	            		default:
	            			token.setWord("1");
	            			nLinesToken = token;
            		}
            	} else if (token.getToknum() != 10009) {
            		throw new UnexpectedTokenException(token, error);
            	} else {
            		tm.ungetToken();
            		positioningVar = VariableName.get(tm,error,pc);
            	}
            	token = tm.getToken();
            	if (token.getToknum() == 564 || token.getToknum() == 565)
            		token = tm.getToken();
            } else {
            	// salto in avanti o indietro di tot linee con eventuale variabile
            	// nLinesToken contiene il numero delle linee da scivolare
            	if (tk.getToknum() == 260)
            		tk = tm.getToken();
            	// page
            	if ((tk.getToknum() == 628)) {
            		page = true;
            		token = tm.getToken();
            	// devo avere un numero oppure un intero
            	} else if ((tk.getToknum() == 10009 || Token.isIntLit(tk))) {
	                // numero di linee
        	    	if ((tk.getToknum() == 10002)) {
            			nLinesToken = tk;
            		} else {
		                String funcSN = pc.getSNFunc(tk.getWord());
		                // cv && funz speciale consentita
		                if (funcSN != null && cvOption != 0
		                        && ("CSP".equals(funcSN)
		                        		|| "C01".equals(funcSN) || "C02".equals(funcSN) || "C03".equals(funcSN) 
		                                || "C04".equals(funcSN) || "C05".equals(funcSN) || "C06".equals(funcSN) 
		                                || "C07".equals(funcSN) || "C08".equals(funcSN) || "C09".equals(funcSN) 
		                                || "C10".equals(funcSN) || "C11".equals(funcSN) || "C12".equals(funcSN)
		                                || "AFP-5A".equals(funcSN)) ) {
   		                	if("AFP-5A".equals(funcSN)) {
  		                        chnl = 13;
   		                	} else if ("CSP".equals(funcSN)) {
			                	tk.setToknum(10002);
			                	tk.setWord("0");
	            				nLinesToken = tk;
		                	} else {				                		
		                        chnl = Integer.parseInt(funcSN.substring(1));
		                	}
	                	} else {
	                        tm.ungetToken();
	                        nLinesVar = VariableName.get(tm, error, pc);
	                        if (!nLinesVar.getVarDecl().isNumeric())
	                            throw new GeneralErrorException(
	                                    23, 4, tk,
	                                    tk.getWord(), error);
        	            }
            		}

                	// LINE o LINES
                	if ((token = tm.getToken()).getToknum() == 564
                            || token.getToknum() == 565)
                		token = tm.getToken();
	            } else {
	            	throw new UnexpectedTokenException(tk,error);
	            }
            }
        }

        // size
        if (token.getToknum() == 727) {
            // variabile oppure numero
            if (   (tk = tm.getToken()).getToknum() == 10009 ) {
                tm.ungetToken();
                sizeVar = VariableName.get(tm, error, pc);
            } else if (Token.isNumLit(tk)) {
                sizeToken = tk;
            } else
                throw new GeneralErrorException(24, 4, keyWord, tk
                        .getWord(), error);
            token = tm.getToken();
        }

        // si blocca se trova invalid key o end of page
        TokenManager.Marker mark = tm.getMarker();
        tm.setMarker(mark);
        // not
        if (token.getToknum() == 597) {
            notOpt = true;
            token = tm.getToken();
            if (token.getToknum() != 284 &&
                token.getToknum() != 459 &&
                token.getToknum() != 438)
                    tm.rewindToMarker(mark);
        }

        // end of page
        if (token.getToknum() == 284) {
            token = tm.getToken();
            if (token.getToknum() != 459 &&
                token.getToknum() != 438)
                    tm.rewindToMarker(mark);
        }
        
        // 459 or 438 opens a block: after NOT it becomes notEopBlock, otherwise eopBlock. An
        // eopBlock may be followed by NOT, an optional 284, then 459 or 438 and a second block for
        // notEopBlock.
        if (token.getToknum() == 459 || token.getToknum() == 438) {
            if (notOpt) {
                notEopBlock = new Block(parent, parent.parent, this, pc, tm,
                        error, parent.nesting + 1, 12);
            } else {
                eopBlock = new Block(parent, parent.parent, this, pc, tm,
                        error, parent.nesting + 1, 11);
            }
            // se ha la parte not della e-o-p la fermo
            token = tm.getToken();
            if (!notOpt && token.getToknum() == 597) {
                token = tm.getToken();
                if (token.getToknum() == 284)
                    token = tm.getToken();
                if (token.getToknum() != 459 &&
                	token.getToknum() != 438)
                        throw new ExpectedFoundException(token, error,
                                "END-OF-PAGE");
                notEopBlock = new Block(parent, parent.parent, this, pc, tm, error,
                        parent.nesting + 1);
            } else {
                tm.ungetToken();
            }
        } else {
        	// With no end-of-page clause, -cv also parses an invalid-key clause here; without -cv
        	// the token is simply returned to the stream.
        	if (cvOption != 0) {
        		tm.ungetToken();
        		invKey = new InvalidKey(keyWord, fd.sel, parent, this, pc, tm, error);
        	} else {
        		tm.ungetToken();
        	}
        }
    }

    // gestione random,indexed
    private void random() throws GeneralErrorException, EndOfProgramException {
        // per il lock
        Token token;
        // For other organizations, an optional 839 followed by 569 sets lock; any other first
        // token is pushed back. An invalid-key clause is then always parsed.
        if ((token = tm.getToken()).getToknum() == 839
                || token.getToknum() == 569) {
            if (token.getToknum() == 839)
                token = tm.getToken();
            if (token.getToknum() != 569)
                throw new ExpectedFoundException(token, error, "LOCK");
            lock = true;
        } else
            tm.ungetToken();

        // invalid key
        invKey = new InvalidKey(keyWord, fd.sel, parent, this, pc, tm, error);
    }

    // non fa nulla
    @Override
    public void check() throws GeneralErrorException {
        // messaggi di errore vengono scritti durante l'esecuzione del costruttore
    }
    
    /**
     * Writes the line argument: 0 for page, the channel number, the literal count, or the
     * variable's integer() value. Leading zeros are stripped from the literal but one digit is
     * always kept ("003" gives 3, "000" gives 0).
     */
    private void putAdvancingLines(StringBuffer sbuff) {
    	if (page)
    		sbuff.append("0");
    	else if (chnl>0)
    		sbuff.append(chnl);
    	else if (nLinesToken != null) {
    		// Tolgo gli '0' in testa a nLinesToken
    		String nlNum = nLinesToken.getCode();
    		int i = 0;
    		while(i < nlNum.length()-1 && nlNum.charAt(i)=='0') 
    			++i;
    		sbuff.append(nlNum.substring(i));
    	} else {
    		sbuff.append(nLinesVar.getCode()+".integer()");
    	}
    }
    
    /**
     * Maps the two NO flags to an option digit: noCr alone gives 1, noCr with noStrip gives 3,
     * noStrip alone gives 2, and neither gives 0.
     */
    private String putOpts() {
    	if (noCr) {
			return noStrip ? "3" : "1";
    	} else {
			return noStrip ? "2" : "0";
    	}
    }
    
    // ==================================================================
    // Genera il codice della write
    // ==================================================================
    @Override
    public String getCode() {
        StringBuffer sbuff = new StringBuffer();

        // someDecl is true when a declarative exists for this select or for any of the input,
        // output, I-O or extend fields of pc.
        boolean someDecl = pc.getDeclarative(fd.sel) != null || pc.declInput != null
                        || pc.declOutput != null || pc.declIO != null || pc.declExtend != null;

        sbuff.append(parent.getIndent());
        getCodeDebug(sbuff);

        // When either end-of-page block exists, the write call becomes the condition of an if
        // whose branches are those blocks.
        boolean withNotOpts = (eopBlock != null) || (notEopBlock != null);
        // The source is moved into the record before the try. The DepOnGroupItem variant is used
        // when Move.isDepOnGroupItem accepts the record.
        if (fromVar != null || fromToken != null) {
        	sbuff.append(parent.getIndent());
        	if (fromVar != null)
        		sbuff.append(fromVar.getCode());
        	else
        		sbuff.append(getCodeLiteral(fromToken));
        	
        	sbuff.append(".moveTo");
            if (Move.isDepOnGroupItem(record)) 
            	sbuff.append("DepOnGroupItem");
           	sbuff.append("(");
            sbuff.append(record.getUnivoqueName());
            sbuff.append(");");
            sbuff.append(eol);
        	
        }
        sbuff.append(parent.getIndent());
        sbuff.append("try {");
        sbuff.append(eol);
        sbuff.append(parent.getIndent());
        // XML writes emit writeXml with the record, the key (variable code, literal code or null)
        // and xmlWrite, then file status and declaratives, and return.
        if (fd.sel.isXml()) {
            sbuff.append(fd.sel.getName());
            sbuff.append(".writeXml(");
            sbuff.append(record.getUnivoqueName());
            sbuff.append(",");
            if (keyNameVn != null)
                sbuff.append(keyNameVn.getCode());
            else if (keyNameTk != null)
                sbuff.append(tm.getCodeLiteral(keyNameTk));
            else
                sbuff.append("null");
            sbuff.append(",");
            sbuff.append(xmlWrite);
            sbuff.append(");");
            Use.putFileStatus(sbuff,fd.sel,parent.getIndent());
            Use.putDeclaratives(sbuff,pc,fd.sel,parent.getIndent(),someDecl);
            sbuff.append(eol);
            getCodeDebugEnd(sbuff);
            return sbuff.toString();
        }
        // in caso di end of page
        if (fd.sel.organization == 716) {
            // For a non-printer select the advancing token is cleared, so getAdvancing returns
            // null after code generation.
            if (!fd.sel.isPrinter)
                advancing = null;

            // With eopBlock the output is if (call) eop else not; with only notEopBlock the
            // condition is negated as if (!call) not.
            if (withNotOpts) {
            	if (eopBlock != null)
            		sbuff.append("if (");
            	else 
            		sbuff.append("if (!");
            }

        } else
            // in caso di invalid key
            sbuff.append(invKey.getCodeBefore());

        sbuff.append(fd.sel.getName());
        if (fd.sel.isPrinter) {
        	// solo se stampante
        	sbuff.append(".writeAdvancing (");
            // A POSITIONING variable supplies both the advancing type and the line count through
            // the two Factory helpers.
            if (positioningVar != null) {
            	sbuff.append("Factory.vsPositioningType (");
            	sbuff.append(positioningVar.getCode());
            	sbuff.append("),");
            	sbuff.append("Factory.vsPositioningLines (");
            	sbuff.append(positioningVar.getCode());
            	sbuff.append("),");
            } else if (advancing != null) {
            	// se e' before oppure after
            	// se ha il numero di linee
            	if (advancing.getToknum() == 261) {
            		if (chnl>0)
            			sbuff.append("IOConstants.ADVANCING_AFTER_CHNL,");
            		else if(page)
            			sbuff.append("IOConstants.ADVANCING_AFTER_PAGE,");
            		else
            			sbuff.append("IOConstants.ADVANCING_AFTER,");
            	} else{
            		if (chnl>0)
            			sbuff.append("IOConstants.ADVANCING_BEFORE_CHNL,");
            		else if(page)
            			sbuff.append("IOConstants.ADVANCING_BEFORE_PAGE,");
            		else
            			sbuff.append("IOConstants.ADVANCING_BEFORE,");
            	}
            	putAdvancingLines(sbuff);
            	sbuff.append(",");
            } else if (noCr) {
            	sbuff.append("IOConstants.ADVANCING_AFTER, 0,");
            } else {
                // With no advancing clause, line files under -cm (with the config flag on) and
                // writeSimple selects advance before one line; all others advance after one line.
                if (beforeLineForCm && fd.sel.isLine() && pc.options.getOption("-cm") != null)
                    sbuff.append("IOConstants.ADVANCING_BEFORE, 1,");
                else if (fd.sel.writeSimple)
                    sbuff.append("IOConstants.ADVANCING_BEFORE, 1,");
                else
                    sbuff.append("IOConstants.ADVANCING_AFTER, 1,");
            }
        } else {
        	sbuff.append(".write(");
        }
        
        // scrivo il record
        sbuff.append(lock);
        sbuff.append(",");
        
        // dato fisico
        if (fd.sel.organization != 676) {
            if (sizeVar != null) {
                // la size e' in una variabile
                sbuff.append(sizeVar.getCode());
                sbuff.append(".toint()");
            } else if (sizeToken != null) {
                sbuff.append(getCodeLiteral(sizeToken));
                sbuff.append(".toint()");
            } else if ((record.getRecDepending() != null) && tm.getOptionList().getOption("-crv") != null) {
                // si e' specificato RECORD IS VARYING
            	sbuff.append(record.getUnivoqueName()+".length()");
            } else if (fd.getDepending() != null) {
            	// Deve essere scritta la lunghezza dell'offset + lunghezza memorizzata nell'offset
            	if (fd.getDependingOffs() > 0)
            		sbuff.append(fd.getDependingOffs() + " + ");
                sbuff.append(fd.getDepending().getCode());
                sbuff.append(".toint()");
            } else {
                sbuff.append(fd.recordMin > record.globalLen() ? fd.recordMin : record.globalLen());
            }
        } else {
            // caso line sequential
            sbuff.append(fd.recordMin > record.globalLen() ? fd.recordMin : record.globalLen());
        }
        // Only writeAdvancing takes the option digit from putOpts as its last argument.
        if (fd.sel.isPrinter) { 
        	sbuff.append(",");
        	sbuff.append(putOpts());
        }
        sbuff.append(")");
        // For organization 716 the call closes the if condition and the end-of-page blocks follow
        // it. Otherwise the statement ends and the invalid-key code follows the file status.
        if (fd.sel.organization == 716) {
            if (withNotOpts) {
            	sbuff.append(")");
	            if (eopBlock != null) {
    	            sbuff.append(eopBlock.getCode());
    	            if (notEopBlock != null) {
                    	sbuff.append(" else ");
                    	sbuff.append(notEopBlock.getCode());
                	}
	            } else {
	                    if (notEopBlock != null)
	    	            sbuff.append(notEopBlock.getCode());
	            }
            } else
            	sbuff.append(";");
            Use.putFileStatus(sbuff,fd.sel,parent.getIndent());
        } else {
        	sbuff.append(";");
        	Use.putFileStatus(sbuff,fd.sel,parent.getIndent());
            // scrivo il codice dell'invalid key
            sbuff.append(invKey.getCode());
        }
        Use.putDeclaratives(sbuff,pc,fd.sel,parent.getIndent(),someDecl);
        sbuff.append(eol);
        getCodeDebugEnd(sbuff);

        return sbuff.toString();
    }

    // getter

    public FileDescriptor getFD() {
        return fd;
    }

    public Block getEopBlock() {
        return eopBlock;
    }

    public Block getNotEopBlock() {
        return notEopBlock;
    }

    public InvalidKey getInvKey() {
        return invKey;
    }

    public Token getSizeToken() {
        return sizeToken;
    }
    
    public VariableName getSizeVar() {
        return sizeVar;
    }

    public VariableDeclaration getRecord() {
        return record;
    }

    public VariableName getPositioningVar() {
		return positioningVar;
	}
    
    public boolean isLock() {
        return lock;
    }

    public boolean isPage() {
		return page;
	}
    
    public Token getAdvancing() {
        return advancing;
    }
    
    public boolean isNoCr() {
        return noCr;
    }
    
    public boolean isNoStrip() {
        return noStrip;
    }
    
    public VariableName getNLinesVar() {
		return nLinesVar;
	}
    
    public Token getNLinesToken() {
		return nLinesToken;
	}
    
    public VariableName getFromVar() {
		return fromVar;
	}
    public Token getFromToken() {
		return fromToken;
	}

    /**
     * True when any of the four global declaratives is set; unlike someDecl, it ignores
     * declaratives tied to this file's select.
     */
    public boolean hasGlobalDecl() {
    	return 	pc.declInput != null || pc.declOutput != null ||
    	        pc.declIO != null || pc.declExtend != null;
    }
}
