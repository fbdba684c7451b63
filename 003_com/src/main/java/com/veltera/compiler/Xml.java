/*
 * Parses an XML statement after its keyword, picking the PARSE or GENERATE form from the next
 * token, and stores its operands, encoding, validation and exception phrases in fields. The
 * constructor first declares the XML-* special registers once per program unit and adds the
 * runtime imports. For a PARSE, check() must run before getCode(), because getCode reads the
 * parNum and perfName values that check() fills in. getCode() treats a non-null startLabel as a
 * PARSE and anything else as a GENERATE, and wraps the call in a try/catch for XMLException.
 */
package com.veltera.compiler;

import com.veltera.rts.XMLException;

/**
 * This class represents the XML PARSE and XML GENERATE verbs.
 */
public class Xml extends Verb {
    
    private VariableName destination;
    private VariableName from;
    private VariableName count;
    private LabelName startLabel;
    private LabelName endLabel;
    /**
     * Two-element array filled by Perform.check; its elements become the two numeric arguments of
     * Perform.getPerformCode.
     */
    private int[] parNum;
    private String perfName;
    private BlockException onException;
    private Block notOnException;
    /**
     * Set by the XML-DECLARATION phrase of GENERATE and written into the generated call as the
     * literal true or false.
     */
    private boolean withXmlDecl;
    /**
     * encoding() sets at most one of encodingTk and encodingVn, for an integer literal or a
     * numeric variable; encodingCode() turns whichever is set into an int expression.
     */
    private Token encodingTk;
    private VariableName encodingVn;
    /**
     * Filled from the program's schema table by VALIDATING FILE; the table entry is either a Token
     * or a VariableName, so only one of these two is set.
     */
    private Token validatingFileTk;
    private VariableName validatingFileVn;
    private VariableName validatingSchema;

    public Xml(Token key, Block parent, Pcc pc, TokenManager tm, Errors error)
            throws GeneralErrorException, EndOfProgramException {
        super(key, parent, pc, tm, error);
        
        // The flag is set at the end of this block, so a second XML statement in the same unit
        // does not declare the registers again.
        if (!pc.xmlVarsDeclared) {
            Pcc fixedVarsParent;
            // Inside a CobolMethod the registers are owned by the method itself; otherwise by the
            // parent of pc.
            if (pc instanceof CobolMethod) {
                fixedVarsParent = pc;
            } else {
                fixedVarsParent = pc.parent;
            }
            
            VariableDeclaration vd;
            Token t;
            t = new Token(USERNAME, "XML-TEXT",
                          0, 0, tm.getFileName());
            // Each register is added to fixedVars, loaded into pc and marked used. XML-TEXT passes
            // false as the last argument, while XML-NTEXT and XML-ERRMSG pass true.
            vd = VariableDeclaration.getPicAnyLength(fixedVarsParent, tm, t, null, false);
            pc.fixedVars.addItem(vd);
            pc.loadVariable(vd);
            vd.setUsed();

            t = new Token(USERNAME, "XML-CODE",
                          0, 0, tm.getFileName());
            // XML-CODE is declared BINARY, with an INT_LITERAL token "0" passed in as well;
            // getCode passes it to both the parse and the generate call.
            vd = VariableDeclaration.get(pc, tm, t, 4, 0, 9, 0,
                    true, true, false, false, false,
                    new Token(BINARY, "BINARY",
                              0, 0, tm.getFileName()),
                    "Binary",
                    new Token(INT_LITERAL, "0",
                              0, 0, tm.getFileName()), null);
            pc.fixedVars.addItem(vd);
            pc.loadVariable(vd);
            vd.setUsed();

            t = new Token(USERNAME, "XML-EVENT",
                          0, 0, tm.getFileName());
            vd = VariableDeclaration.getPicX(fixedVarsParent, tm, t, 30, null);
            pc.fixedVars.addItem(vd);
            pc.loadVariable(vd);
            vd.setUsed();

            t = new Token(USERNAME, "XML-NTEXT",
                    0, 0, tm.getFileName());
             vd = VariableDeclaration.getPicAnyLength(fixedVarsParent, tm, t, null, true);
             pc.fixedVars.addItem(vd);
             pc.loadVariable(vd);
             vd.setUsed();

            t = new Token(USERNAME, "XML-ERRMSG",
                              0, 0, tm.getFileName());
            vd = VariableDeclaration.getPicAnyLength(fixedVarsParent, tm, t, null, true);
            pc.fixedVars.addItem(vd);
            pc.loadVariable(vd);
            vd.setUsed();
            
            // The generated code names XMLParseGenerate and XMLException, so their imports are
            // added once, together with the registers.
            pc.addImport("import com.veltera.rts.XMLParseGenerate;");
            pc.addImport("import com.veltera.rts.XMLException;");
            
            pc.xmlVarsDeclared = true;
        }
        
        // Only PARSE or GENERATE may follow the keyword; any other token raises
        // ExpectedFoundException listing both.
        Token t = tm.getToken();
        if (t.getToknum() == PARSE) {
            parse();
        } else if (t.getToknum() == GENERATE) {
            generate();
        } else {
            throw new ExpectedFoundException(t, error, "PARSE|GENERATE");
        }
    }
    
    private void parse() 
            throws GeneralErrorException, EndOfProgramException {
        
        // The token is read and put back so that, if VariableName.get returns null, the error can
        // name the token found where an identifier was expected.
        Token t = tm.getToken();
        tm.ungetToken();
        destination = VariableName.get(tm, error, pc,
                                       GetVarOpts.DYN_GRP_ALLOW);
        if (destination == null) {
            throw new GeneralErrorException(
                    E_IDENTIFIER_EXPECTED, S_S_ERROR, t,
                    t.getWord(), error);
        }
        
        // ENCODING may be preceded by WITH, but a WITH that is not followed by ENCODING is an
        // error. After either branch t holds the next unread token, which the VALIDATING test
        // reuses without putting it back.
        t = tm.getToken();
        if (t.getToknum() == WITH) {
            t = tm.getToken();
            if (!"ENCODING".equals(t.getWord())) {
                throw new ExpectedFoundException(t, error, "ENCODING");
            }
            encoding();
            t = tm.getToken();
        } else if ("ENCODING".equals(t.getWord())) {
            encoding();
            t = tm.getToken();
        }

        // Accepts VALIDATING [WITH] FILE schema-name, or VALIDATING identifier.
        if ("VALIDATING".equals(t.getWord())) {
            t = tm.getToken();
            if (t.getToknum() == WITH) {
                t = tm.getToken();
            }
            if (t.getToknum() == FILE) {
                t = tm.getToken();
                if (t.getToknum() != USERNAME) {
                    throw new GeneralErrorException(
                            E_IDENTIFIER_EXPECTED, S_S_ERROR, t,
                            t.getWord(), error);
                }
                // Linear search of the declared schema names; when the loop ends with i equal to
                // the length, no name matched. The found index is used in getXmlSchemaFile, so
                // both arrays must line up by position.
                Token[] schemas = pc.getXmlSchema();
                int i = 0;
                for ( ; i < schemas.length; i++) {
                    if (schemas[i].getWord().equals(t.getWord())) {
                        break;
                    } 
                }
                if (i == schemas.length) {
                    throw new GeneralErrorException(
                            E_INVALID_SCHEMA_NAME, S_S_ERROR, t,
                            t.getWord(), error);
                }
                Object[] schemaFiles = pc.getXmlSchemaFile();
                if (schemaFiles[i] instanceof VariableName) {
                    validatingFileVn = (VariableName) schemaFiles[i];
                } else {
                    validatingFileTk = (Token) schemaFiles[i];
                }
            } else {
                if (t.getToknum() != USERNAME) {
                    throw new GeneralErrorException(
                            E_IDENTIFIER_EXPECTED, S_S_ERROR, t,
                            t.getWord(), error);
                }
                // The USERNAME is put back so VariableName.get can parse the full reference,
                // including any qualifiers.
                tm.ungetToken();
                validatingSchema = VariableName.get(tm, error, pc);
                // A numeric variable, or one whose declaration reports isPic1, is rejected as a
                // schema name.
                if (validatingSchema.isNumeric() ||
                    validatingSchema.getVarDecl().isPic1()) {
                    throw new GeneralErrorException(
                            E_INVALID_SCHEMA_NAME, S_S_ERROR,
                            validatingSchema.getNameToken(),
                            validatingSchema.getName(), error);
                }
            }
            // Reads the token after the validation phrase, which must be PROCESSING.
            t = tm.getToken();
        }
        
        // PROCESSING is matched by its word and PROCEDURE by its token number; both are mandatory.
        if (!"PROCESSING".equals(t.getWord())) {
            throw new ExpectedFoundException(t, error, "PROCESSING");
        }
        
        t = tm.getToken();
        if (t.getToknum() != PROCEDURE) {
            throw new ExpectedFoundException(t, error, "PROCEDURE");
        }    
        // optional word before the procedure name
        Token t2 = tm.getToken();
        if (t2.getToknum() != IS) {
            tm.ungetToken();
        }
        // The procedure name is required. A non-null startLabel is what later marks this statement
        // as a PARSE in check() and getCode().
        startLabel = LabelName.get(parent, tm, error, pc);
        if (startLabel == null) {
            throw new GeneralErrorException(
                    E_PROCEDURE_REQUIRED, S_S_ERROR, keyWord,
                    null, error);
        }
        
        // THRU and THROUGH are synonyms for an optional end label; any other token is put back for
        // the exception phrase.
        t = tm.getToken();
        if (t.getToknum() == THRU || 
            t.getToknum() == THROUGH) {
            endLabel = LabelName.get(parent, tm, error, pc);
            if (endLabel == null) {
                throw new GeneralErrorException(
                        E_PROCEDURE_REQUIRED, S_S_ERROR, keyWord,
                        null, error);
            }
        } else {
            tm.ungetToken();
        }
        
        onExcptn();
    }
        
    private void onExcptn() 
            throws GeneralErrorException, EndOfProgramException {        
        Token t;
        t = tm.getToken();
        // Only NOT, ON or EXCEPTION can start an exception phrase; any other token is put back
        // untouched.
        if (t.getToknum() != NOT && t.getToknum() != ON &&
            t.getToknum() != EXCEPTION) {
            tm.ungetToken();
        } else {
			boolean notSeen = false;
			boolean onSeen = false;
			// Reads NOT? ON? EXCEPTION and records which optional words were consumed, so they can
			// all be returned if EXCEPTION is missing.
			if (t.getToknum() == NOT) {
				notSeen = true;
				t = tm.getToken();
			}
			if (t.getToknum() == ON) {
				onSeen = true;
				t = tm.getToken();
			}
			if (t.getToknum() == EXCEPTION){
				// The NOT form builds a plain Block with an extra trailing argument 2; the ON form
				// builds a BlockException bound to the XMLException class.
				if (notSeen){
					// NOT ON EXCEPTION : plain Block
					this.notOnException = new Block(parent, parent.parent, this, pc, tm, error, parent.nesting + 1, 2);
				} else {
					// ON EXCEPTION : BlockException catching XMLException
					this.onException = new BlockException(parent, parent.parent, this, pc, tm,
		                    error, parent.nesting + 1, MyClass.getInstance(XMLException.class));
				}
				// The marker is taken right after the first block, so that a NOT which turns out
				// not to start NOT ON EXCEPTION can be rewound.
				TokenManager.Marker m = tm.getMarker();
				tm.setMarker(m);
				Token afterExcpTk = tm.getToken();
				// an ON EXCEPTION block may be followed by a NOT ON EXCEPTION block
				if (!notSeen && afterExcpTk.getToknum() == NOT) {
					 t = tm.getToken();
					 if (t.getToknum() == ON) {
						 t = tm.getToken();
					 }
					 // This second block is built without the trailing 2 used at the first NOT ON
					 // EXCEPTION block. Otherwise rewinding restores every token read after the
					 // marker; for example NOT ON SIZE puts back all three.
					 if (t.getToknum() == EXCEPTION){
						 this.notOnException = new Block(parent, parent.parent, this, pc, tm, error, parent.nesting + 1);
					 } else {
						 tm.rewindToMarker(m); 
					 }
				} else {
					// The token after the block is not a NOT that can start a second phrase, so it
					// is returned.
					tm.ungetToken();
				}
            } else {
                // no EXCEPTION keyword: give back the consumed tokens
            	tm.ungetToken();
				if (notSeen) tm.ungetToken();
				if (onSeen) tm.ungetToken();
			}
		}

        // An optional END-XML closes the statement and sets endStmt; both forms reach this check
        // through onExcptn.
        t = tm.getToken();
        if (t.getToknum() == END_XML) {
           endStmt = true;
        } else {
           tm.ungetToken();
        }  
   }

    private void generate()
            throws GeneralErrorException, EndOfProgramException {
        Token t;
        // Peeked for the same reason as in parse(): it gives the error a token if no identifier is
        // found.
        t = tm.getToken();
        tm.ungetToken();
        destination = VariableName.get(tm, error, pc);
        if (destination == null) {
            throw new GeneralErrorException(
                    E_IDENTIFIER_EXPECTED, S_S_ERROR, t,
                    t.getWord(), error);
        }

        Token fromTk;
        fromTk = tm.getToken();
        // FROM is mandatory. The source accepts dynamic groups, but the destination was read
        // without that option.
        if (fromTk.getToknum() != FROM) {
            throw new ExpectedFoundException(fromTk, error, "FROM");
        }
        t = tm.getToken();
        tm.ungetToken();
        from = VariableName.get(tm, error, pc, GetVarOpts.DYN_GRP_ALLOW);
        if (from == null) {
            throw new GeneralErrorException(
                    E_IDENTIFIER_EXPECTED, S_S_ERROR, t,
                    t.getWord(), error);
        }
        from.getVarDecl().setAutoIdentifiedBy();
        from.getVarDecl().setUsedAll();
        t = tm.getToken();
        // COUNT [IN] identifier; IN is optional and any other token after COUNT is put back.
        if (t.getToknum() == COUNT) {
            t = tm.getToken();
            if (t.getToknum() != IN) {
                tm.ungetToken();
            }
            t = tm.getToken();
            tm.ungetToken();
            count = VariableName.get(tm, error, pc);
            if (count == null) {
                throw new GeneralErrorException(
                        E_IDENTIFIER_EXPECTED, S_S_ERROR, t,
                        t.getWord(), error);
            }
        } else {
            tm.ungetToken();
        }
        // Accepts XML-DECLARATION and ENCODING in any order, each at most once and each optionally
        // after WITH. A repeat, or a WITH before any other word, raises UnexpectedTokenException;
        // for example XML-DECLARATION WITH XML-DECLARATION fails on the second one. Any other
        // token ends the loop.
        t = tm.getToken();
        for (;;) {
            boolean hasChar = t.getToknum() == WITH;
            if (hasChar) {
                t = tm.getToken();
            }
            if ("XML-DECLARATION".equals(t.getWord())) {
                if (withXmlDecl) {
                    throw new UnexpectedTokenException(t, error);
                }
                withXmlDecl = true;
            } else if ("ENCODING".equals(t.getWord())) {
                if (encodingTk != null || encodingVn != null) {
                    throw new UnexpectedTokenException(t, error);
                }
                encoding();
            } else {
                if (hasChar) {
                    throw new UnexpectedTokenException(t, error);
                }
                break;
            }
            t = tm.getToken();
        }
        // Returns the token that ended the loop, so onExcptn starts from it.
        tm.ungetToken();
        
        onExcptn();
    }
    
    private void encoding() throws GeneralErrorException, EndOfProgramException {
        Token t = tm.getToken();
        // An integer literal is kept as its token; a USERNAME is parsed as a variable, which must
        // be numeric and not edited. Any other token raises E_INT_VALUE_EXPECTED.
        if (t.getToknum() == INT_LITERAL) {
            encodingTk = t;
        } else if (t.getToknum() == USERNAME) {
            tm.ungetToken();
            encodingVn = VariableName.get(tm, error, pc);
            if (encodingVn.isEdited() ||
                !encodingVn.isNumeric()) {
                throw new GeneralErrorException(
                        E_INTEGER_VAR_EXPECTED, S_S_ERROR,
                        encodingVn.getNameToken(),
                        encodingVn.getName(), error);
            }
        } else {
            throw new GeneralErrorException(
                    E_INT_VALUE_EXPECTED, S_S_ERROR, t,
                    t.getWord(), error);
        }
    }
    
    @Override
    public void check() throws GeneralErrorException {
        // Only a PARSE has a start label. Perform.check fills parNum and returns the name used for
        // the perform code, taking into account whether the statement is inside declaratives.
        if (startLabel != null) {
            parNum = new int[2];
            perfName = Perform.check(startLabel, endLabel, parNum, pc.inDeclaratives, pc);
        }
    }
    
    @Override
    public String getCode() {
        // The whole call sits in a try block. Without ON EXCEPTION the catch body is empty braces,
        // so an XMLException is caught and dropped.
        String indent = parent.getIndent();
        StringBuffer ret = new StringBuffer();
        getCodeDebug(ret);
        ret.append(indent).append("try {").append(eol);
        indent += "   ";
        
        // A national destination selects XML-NTEXT instead of XML-TEXT, and a different default
        // encoding in encodingCode().
        boolean national = destination.getVarDecl().isNational();
        
        if (startLabel != null) {
            ret.append(indent);
            ret.append("new XMLParseGenerate (");
            ret.append(destination.getCode());
            ret.append("," + encodingCode(national));
            ret.append("," + getLocalVar("XML-CODE"));
            ret.append("," + getLocalVar("XML-EVENT"));
            if (national) {
                ret.append("," + getLocalVar("XML-NTEXT"));
            } else {
                ret.append("," + getLocalVar("XML-TEXT"));
            }
            ret.append("," + getLocalVar("XML-ERRMSG"));
            // The processing procedure is emitted as a lambda, the last constructor argument; its
            // body is the perform code built by Perform.getPerformCode into a separate buffer.
            ret.append(", () -> {")
               .append(eol);
            ret.append(indent);
            StringBuffer lambdaBuffer = new StringBuffer();
            boolean exitL = Perform.getPerformCode(pc,
                                                   parNum[0], parNum[1], 
                                                   indent + "      ", lambdaBuffer,
                                                   perfName,
                                                   startLabel, true);
            // When getPerformCode returns true, the lambda body is wrapped in a try whose
            // GotoException handler is empty.
            if (exitL) {
                ret.append("   try {");
            }
            ret.append(lambdaBuffer);
            ret.append(eol);
            if (exitL) {
                ret.append(indent)
                    .append("   } catch (GotoException $g) { }");
            }
            ret.append(eol)
               .append(indent);
            ret.append("}).parse(");
            // The parse() argument is the schema variable's string, a java.io.File built from the
            // literal or variable file name, or nothing when no VALIDATING phrase was given. They
            // are checked in that order.
            if (validatingSchema != null) {
                ret.append(validatingSchema.getCode())
                   .append(".toString()");
            } else if (validatingFileTk != null) {
                ret.append("new java.io.File(")
                   .append(getCodeLiteral(validatingFileTk))
                   .append(".toString())");
            } else if (validatingFileVn != null) {
                ret.append("new java.io.File(")
                    .append(validatingFileVn.getCode())
                    .append(".toString())");
            }
            ret.append(");")
               .append(eol)
               .append(indent);
        } else {
            // The generate call receives the destination, the source, its subscripts or null, the
            // count or null, XML-CODE, the encoding and the declaration flag.
            ret.append(indent);
            ret.append("XMLParseGenerate.generate (");
            ret.append(destination.getCode());
            ret.append(",");
            ret.append(from.getCode());
            SubscriptList subs = from.getIndexes();
            if (subs != null) {
                ret.append(",new int[] {"); //$NON-NLS-1$
                Subscript s = subs.getFirst();
                // Writes the subscripts separated by commas; for example two subscripts produce
                // their two codes joined by one comma inside the braces. It relies on getFirst
                // returning non-null whenever a list exists.
                for (;;) {
                    ret.append(s.getCode());
                    s = subs.getNext();
                    if (s == null) {
                        break;
                    } else {
                        ret.append(","); //$NON-NLS-1$
                    }
                }
                ret.append("}"); //$NON-NLS-1$
            } else {
                ret.append(",null"); //$NON-NLS-1$
            }
            ret.append(",");
            if (count != null) {
                ret.append(count.getCode());
            } else {
                ret.append("null");
            }
            ret.append("," + getLocalVar("XML-CODE"));
            ret.append("," + encodingCode(national));
            ret.append("," + withXmlDecl);
            ret.append(");")
               .append(eol);
        }
        // The NOT ON EXCEPTION code goes inside the try after the call, so it is skipped when the
        // call throws XMLException.
        if (notOnException != null) {
        	ret.append (notOnException.getCode());
        }
        // The catch variable is named by parent.getExceptName(), so the ON EXCEPTION block can
        // refer to the exception under that name.
        ret.append(eol)
           .append(parent.getIndent())
           .append("} catch (XMLException ")
           .append(parent.getExceptName())
           .append(")");
        if (onException != null) {
			ret.append(onException.getCode());
        } else {
	        ret.append("{ }");
        }
        ret.append(eol);
        getCodeDebugEnd(ret);
        return ret.toString();
    }

    /**
     * Precedence is literal, then variable, then the national default 1200, then 0. Literal and
     * variable values are converted with toint() in the generated code.
     */
    private String encodingCode(boolean national) {
        if (encodingTk != null) {
            return getCodeLiteral(encodingTk) + ".toint()";
        } else if (encodingVn != null) {
            return encodingVn.getCode() + ".toint()";
        } else if (national) {
            return "1200";
        } else {
            return "0";
        }
    }

    /**
     * Null for a GENERATE statement; getStartName returns the same field.
     */
    public LabelName getStartLabel() {
        return startLabel;
    }

    public LabelName getEndLabel() {
        return endLabel;
    }
    
    public VariableName getDestination() {
        return destination;
    }

    /**
     * Set only by GENERATE, so it is null for a PARSE; the same holds for getCount.
     */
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
     * Null until check() runs, and it stays null for a GENERATE.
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
