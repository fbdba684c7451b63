/*
 * Compiles a statement in two forms, which the error message names PARSE and GENERATE, into Java
 * that calls the runtime XMLParseGenerate class. The first time a Pcc meets such a statement, the
 * constructor declares the XML-TEXT, XML-CODE, XML-EVENT, XML-NTEXT and XML-ERRMSG registers. It
 * then reads the operands into fields, and both forms finish with onExcptn(). For PARSE, check()
 * resolves the procedure range and must run before getCode(), which reads the parNum and perfName
 * it fills. getCode() puts the runtime call and the notOnException block inside a try whose
 * XMLException catch holds the onException block.
 */
package com.veltera.compiler;

import com.veltera.rts.XMLException;

public class Xml extends Verb {
    private VariableName destination; 
    private VariableName from;      // for GENERATE
    /**
     * Optional GENERATE count, null when the clause is absent.
     */
    private VariableName count;
    /**
     * Non-null only for PARSE; check() and getCode() test it to tell the two forms apart.
     */
    private LabelName startLabel;   // for PARSE
    private LabelName endLabel;
    /**
     * Filled by a first clause without token 597; getCode() emits its code as the XMLException
     * catch body.
     */
    private BlockException  onException;
    /**
     * Filled by whichever clause of onExcptn() starts with token 597.
     */
    private Block           notOnException;
    /**
     * Two-slot array created in check() and handed to Perform.check; getCode() reads both slots,
     * and it stays null for GENERATE.
     */
    private int[] parNum; // Informazioni su perform all'interno di questo parse.
    /**
     * Set by check() for PARSE and passed on to Perform.getPerformCode.
     */
    private String perfName;

    public Xml(Token token, Block parent, Pcc pcc, 
               TokenManager tm, Errors error) 
        throws GeneralErrorException, EndOfProgramException 
    {
        super(token,parent,pcc,tm,error);
        // The flag lives on the current Pcc, so later statements in it reuse the five registers
        // and the imports.
        if (!pc.xmlVarsDeclared) {
            Pcc programPcc;
            // Declarations are built against the CobolMethod itself or else the parent Pcc, yet
            // they are registered in the current pc.
            if (pc instanceof CobolMethod) {
                programPcc = pc;
            } else {
                programPcc = pc.parent;
            }
            // XML-TEXT
            Token t = new Token(10009, "XML-TEXT", 0, 0, tm.getFileName());
            
            VariableDeclaration xmlText = VariableDeclaration.getPicAnyLength(programPcc, tm, t, null, false);
            pc.fixedVars.addItem(xmlText);
            pc.loadVariable(xmlText);
            xmlText.setUsed();

            // XML-CODE
            t = new Token(10009, "XML-CODE", 0, 0, tm.getFileName());
            VariableDeclaration xmlCode = VariableDeclaration.getPicDefaultNum(programPcc, tm, t, true);
            pc.fixedVars.addItem(xmlCode);
            pc.loadVariable(xmlCode);
            xmlCode.setUsed();
            // XML-EVENT
            t = new Token(10009, "XML-EVENT", 0, 0, tm.getFileName());
            VariableDeclaration xmlEvent = VariableDeclaration.getPicX(programPcc, tm, t, 30, null);
            pc.fixedVars.addItem(xmlEvent);
            pc.loadVariable(xmlEvent);
            xmlEvent.setUsed();
            // XML-NTEXT
            t = new Token(10009, "XML-NTEXT", 0, 0, tm.getFileName());
            
            // Same as XML-TEXT but with the last flag true; getCode() passes it instead of
            // XML-TEXT for a national destination.
            VariableDeclaration xmlNText = VariableDeclaration.getPicAnyLength(programPcc, tm, t, null, true);
            pc.fixedVars.addItem(xmlNText);
            pc.loadVariable(xmlNText);
            xmlNText.setUsed();
            
            // XML-ERRMSG
            t = new Token(10009, "XML-ERRMSG", 0, 0, tm.getFileName());
            VariableDeclaration xmlErrMsg = VariableDeclaration.getPicAnyLength(programPcc, tm, t, null, true);
            pc.fixedVars.addItem(xmlErrMsg);
            pc.loadVariable(xmlErrMsg);
            xmlErrMsg.setUsed();
            // The generated code names both classes, so the Java source needs these imports.
            pc.addImport("import com.veltera.rts.XMLParseGenerate;");
            pc.addImport("import com.veltera.rts.XMLException;");
            pc.xmlVarsDeclared = true;
        }

        Token tkn = tm.getToken();
        if (tkn.getToknum() == 630) {
            parse();
        } else if (tkn.getToknum() == 500) {
            generate(); 
        } else {
            throw new ExpectedFoundException(tkn, error, "PARSE|GENERATE");
        }
    }

    
    private void parse() throws GeneralErrorException, EndOfProgramException {
        // Peeked and pushed back so VariableName.get reads it, while it stays available for the
        // error report.
        Token tkn = tm.getToken();
        tm.ungetToken();
        destination = VariableName.get(tm, error, pc, GetVarOpts.DYN_GRP_ALLOW);
        if (destination == null) {
            throw new GeneralErrorException(17,
                                            4,
                                            tkn,
                                            tkn.getWord(),
                                            error);
        }
        
        tkn = tm.getToken();
        // Matched by its word, not by token number.
        if (!"PROCESSING".equals(tkn.getWord())) {
            throw new ExpectedFoundException(tkn, error, "PROCESSING");
        }

        tkn = tm.getToken();
        if (tkn.getToknum() != 650) {
            throw new ExpectedFoundException(tkn, error, "PROCEDURE");
        }

        // Token 544 is optional: it is consumed if present, otherwise pushed back for the label
        // reader.
        tkn = tm.getToken();
        if (tkn.getToknum() != 544) {
            tm.ungetToken();
        }
        // Error 47 points at the statement keyword, not at the failing token.
        startLabel = LabelName.get(parent, tm, error,pc);
        if (startLabel == null) {
            throw new GeneralErrorException(47,
                                            4,
                                            keyWord,
                                            null,
                                            error);
        }

        // Token 794 or 793 makes an end label mandatory; any other token is pushed back, leaving
        // endLabel null.
        tkn = tm.getToken();
        if (tkn.getToknum() == 794 || tkn.getToknum() == 793) {
            endLabel = LabelName.get(parent, tm, error,pc);
            if (endLabel == null) {
                throw new GeneralErrorException(47,
                                                4,
                                                keyWord,
                                                null,
                                                error);
            }
        } else {
            tm.ungetToken();
        }

        onExcptn();
    }

    /**
     * A clause is an optional token 597, an optional 612, then 471, after which a Block is built
     * from the stream. Without 597 the first clause fills onException, and a second clause
     * starting with 597 may fill notOnException; with 597 it fills notOnException and no second
     * clause is sought. Example: 612 471 … 597 471 … fills both. A trailing token 454 sets
     * endStmt.
     */
    private void onExcptn() 
        throws GeneralErrorException, EndOfProgramException 
    {
        Token next = tm.getToken();
        boolean foundON = false;
        boolean isException = false;
        if (next.getToknum() == 597) {
            foundON = true;
            next = tm.getToken();
        } 
        if (next.getToknum() == 612) {
            isException = true;
            next = tm.getToken();
        }
        
        if(next.getToknum() == 471) {
            if (foundON) {
                notOnException = new Block(parent, parent.parent, this,
                                           pc, tm, error, parent.nesting + 1, 2);
            } else {
                MyClass ex = MyClass.getInstance(com.veltera.rts.XMLException.class);
                onException = new BlockException(parent, parent.parent, this, pc,
                                                tm, error, parent.nesting + 1, ex);
            }
            // cerca eventuale NOT ON EXCEPTION
            TokenManager.Marker mark = tm.getMarker();
            // The marker lets a 597 that is not followed by 471 be rewound together with any 612
            // read after it.
            tm.setMarker(mark);
            Token tkn = tm.getToken();
            if (foundON || tkn.getToknum() != 597) {
                tm.ungetToken();
            } else {
                tkn = tm.getToken();
                if (tkn.getToknum() == 612) {
                    tkn = tm.getToken();
                } 
                if (tkn.getToknum() == 471) {
                    notOnException = new Block(parent, parent.parent, this,
                                               pc, tm, error, parent.nesting + 1);
                } else {
                    tm.rewindToMarker(mark);
                }
            }
        } else {
            // No clause: one unget for each token read, so 597 612 X needs three ungets and the
            // stream is restored exactly.
            tm.ungetToken();
            if (foundON) {
                tm.ungetToken();
            }
            if (isException) {
                tm.ungetToken();
            }
        }

        next = tm.getToken();
        if (next.getToknum() != 454) {
            tm.ungetToken();
        } else {
            endStmt = true;
        }
    }
    
  
    /**
     * Unlike parse(), the destination here is read without GetVarOpts.DYN_GRP_ALLOW, which only
     * the source accepts.
     */
    private void generate() throws GeneralErrorException, EndOfProgramException {
        Token tkn = tm.getToken();
        tm.ungetToken();
        destination = VariableName.get(tm, error, pc);
        if (destination == null) {
            throw new GeneralErrorException(17,
                                            4,
                                            tkn,
                                            tkn.getWord(),
                                            error);
        }

        tkn = tm.getToken();
        if (tkn.getToknum() != 497) {
            throw new ExpectedFoundException(tkn, error,
                                             "FROM");
        }

        Token t = tm.getToken();
        tm.ungetToken();
        from = VariableName.get(tm, error, pc, GetVarOpts.DYN_GRP_ALLOW);
        if (from == null) {
            throw new GeneralErrorException(17,
                                            4,
                                            t,
                                            t.getWord(),
                                            error);
        }
        from.getVarDecl().setAutoIdentifiedBy();
        from.getVarDecl().setUsedAll();

        tkn = tm.getToken();
        // Token 381 starts the count clause, optionally followed by 525; once 381 is seen, the
        // count variable is required.
        if (tkn.getToknum() == 381) {
            tkn = tm.getToken();
            if (tkn.getToknum() != 525) {
                tm.ungetToken();
            }
            Token t2 = tm.getToken();
            tm.ungetToken();
            count = VariableName.get(tm, error, pc);
            if (count == null) {
                throw new GeneralErrorException(17,
                                                4,
                                                t2,
                                                t2.getWord(),
                                                error);
            }
        } else {
            tm.ungetToken();
        }
        
        onExcptn();
    }


    /* (non-Javadoc)
     * @see com.veltera.compiler.Verb#check()
     */
    @Override
    public void check() throws GeneralErrorException {
        if(startLabel != null) {
            parNum = new int[2];
            perfName = Perform.check(startLabel, endLabel, parNum, pc.inDeclaratives, pc);
        }
    }

    /**
     * @see com.veltera.compiler.Verb#getCode()
     */
    @Override
    public String getCode() {
        String ind = parent.getIndent();
        StringBuffer sb = new StringBuffer();
        getCodeDebug(sb);
        sb.append(ind);
        sb.append("try {");
        sb.append(eol);
        ind += "   ";

        if (startLabel != null) {
            sb.append(ind);
            sb.append("(new XMLParseGenerate (");
            sb.append(destination.getCode());
            // national data are passed as is
            if (destination.getVarDecl().isNational()) {
                sb.append("," + getLocalVar("XML-CODE")
                        + "," + getLocalVar("XML-EVENT")
                        + "," + getLocalVar("XML-NTEXT")
                        + "," + getLocalVar("XML-ERRMSG") + ") {");
            } else {
                sb.append("," + getLocalVar("XML-CODE")
                        + "," + getLocalVar("XML-EVENT")
                        + "," + getLocalVar("XML-TEXT")
                        + "," + getLocalVar("XML-ERRMSG") + ") {");
            }
            sb.append(eol);
            sb.append(ind);
            sb.append("   public void processing() {");
            sb.append(eol);
            StringBuffer sb2 = new StringBuffer();
            // Built in a separate buffer because the returned flag decides whether a try must open
            // before it.
            boolean mustCatch = Perform.getPerformCode(pc, parNum[0], parNum[1], ind + "         ", 
                                                       sb2, perfName, startLabel, true); 
            if (mustCatch) {
                sb.append(ind);
                sb.append("      try {");
                sb.append(eol);                    
            }
            sb.append(sb2);
            sb.append(eol);
            // A GotoException from the performed range is caught and dropped inside processing().
            if (mustCatch) {
                sb.append(ind);
                sb.append("      } catch (GotoException $g) { }");
            }
            sb.append(eol);
            sb.append(ind);
            sb.append("   }");
            sb.append(eol);
            sb.append(ind);
            sb.append("}).parse();");
            sb.append(eol);
            sb.append(ind);
        } else {
            // Arguments: destination, source, subscripts or null, count or null, XML-CODE.
            sb.append(ind);
            sb.append("XMLParseGenerate.generate (");
            sb.append(destination.getCode());
            sb.append(",");
            sb.append(from.getCode());
            SubscriptList indexes = from.getIndexes();
            // Subscripts become an int array literal with commas only between items, e.g.
            // source(I, J) gives ,new int[] {I,J}, using each subscript's own code.
            if (indexes != null) {
                sb.append(",new int[] {");
                Subscript sub = indexes.getFirst();
                for (;;) {
                    sb.append(sub.getCode());
                    sub = indexes.getNext();
                    if (sub == null) {
                        break;
                    }
                    sb.append(",");
                }
                sb.append("}");
            } else {
                sb.append(",null");
            }
            sb.append(",");
            if (count != null) {
                sb.append(count.getCode());
            } else {
                sb.append("null");
            }
            sb.append("," + getLocalVar("XML-CODE") + ");");
            sb.append(eol);
        }
        
        if (notOnException != null) {
            sb.append(notOnException.getCode());
        }

        sb.append(eol);
        sb.append(parent.getIndent());
        sb.append("} catch (XMLException ");
        sb.append(parent.getExceptName());
        sb.append(")");
        // With no onException block the catch body is { }, so the exception is swallowed.
        if (onException != null) {
            sb.append(onException.getCode());
        } else {
            sb.append("{ }");
        }
        sb.append(eol);
        getCodeDebugEnd(sb);
        return sb.toString();
    }
    
    public LabelName getStartLabel() {
        return startLabel;
    }
    
    public LabelName getEndLabel() {
        return endLabel;
    }
    
    public VariableName getDestination() {
        return destination;
    }
    
    public VariableName getFrom() {
        return from;
    }
    
    public VariableName getCount() {
        return count;
    }
    
    public BlockException getOnException() {
        return onException;
    }
    
    public Block getNotOnException() {
        return notOnException;
    }
    
    /**
     * Null until check() has run on a PARSE statement.
     */
    public String getPerformMethodName() {
        return perfName;
    }
    
    public LabelName getStartName() {
        return startLabel;
    }
    
    public LabelName getEndName() {
        return endLabel;
    }
    



}
