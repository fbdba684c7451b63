/*
 * Parses an embedded SQL DELETE and generates the Java call that runs it. The constructor copies
 * tokens into the query until a 431 token. Along the way it handles WHERE conditions, a returning
 * clause, and the positioned form WHERE CURRENT OF cursor, optionally followed by FOR ROW n OF
 * ROWSET. A positioned delete looks up its cursor in the Pcc, marks it current-of and shares its
 * handle. getCode then emits Esql.RS_DELETE_ROW or RS_DELETE_ROWSET in place of the generic
 * statement code.
 */
package com.veltera.compiler;

import java.util.Vector;

public class SqlDelete extends SqlStatement {
    private Vector bindVars;
    private Vector bindInds;
    /**
     * Created only when WHERE is seen, so both stay null for a DELETE without WHERE.
     */
    private Vector parmVars;
    private Vector parmInds;
    private SqlDeclareCursor cursorOf;
    private boolean rowset = false;
    /**
     * Holds the row number for FOR ROW when a host variable is given; otherwise rowsetVal holds
     * the integer literal.
     */
    private VariableName rowsetHostVar = null;
    private int rowsetVal = 0;

    public SqlDelete(ExecSql e, Token token, Block blo, Pcc pc, TokenManager tm,
            VariableName hndl, int tableNum, Errors error) throws GeneralErrorException,
            EndOfProgramException {
        super(e, token, blo, pc, tm, hndl, tableNum, error);

        Token tok;
        while ((tok = getSqlToken()).getToknum() != 431) {
            if (tok.getWord().equalsIgnoreCase("WHERE")) {
                parmVars = new Vector();
                parmInds = new Vector();
                // In the cursor form, WHERE CURRENT OF is not copied into the query, because the
                // cursor handle identifies the row.
                if ((tok = getSqlToken()).getWord().equalsIgnoreCase("CURRENT")) {
                    tok = getSqlToken();
                    if(tok.getToknum() == 608) {
                        // A 58 token, which begins a host variable, is rejected where a cursor
                        // name is required.
                        if ((tok = getSqlToken()).getToknum() == 58) {
                            throw new ExpectedFoundException(tok, error, "CURSOR NAME");
                        } else {
                            curName = tok.getWord();
                            if ((cursorOf = pc.getCursor(curName)) == null) {
                                throw new GeneralErrorException(93,
                                        4, tok, curName, error);
                            }
                            cursorOf.setCurrentOf();
                            cursHndl = cursorOf.cursHndl;
                        }
                    } else if(db2Esql && db2Registers.containsKey(tok.getWord().toUpperCase())) {
                        String[] regs = (String[])db2Registers.get(tok.getWord());
                        addToQuery(" WHERE CURRENT ");
                        addToken(tok);
                        for(int i = 1; i < regs.length && (tok = getSqlToken()) != null && tok.getToknum() != 431; i++)
                            addToken(tok);
                    } else
                        throw new ExpectedFoundException(tok, error, "OF");
                    
                    // FOR (493) after the cursor name starts a DB2 FOR ROW ... OF ROWSET clause.
                    // Any other token is pushed back.
                    tok = getSqlToken();
                    if(tok.getToknum() == 493) {//DB2
                        rowset =  true;
                        tok = getSqlToken();
                        if (!tok.getWord().equals("ROW")) {
                         throw new ExpectedFoundException(tok, error, "ROW");
                        }
                        
                        tok = getSqlToken();
                        if(tok.getToknum() == 58) {//DB2
                            // A look-ahead reads two tokens past the 58 token, and a third when
                            // the second is OF, to see whether OF ROWSET follows. The matching
                            // ungets (three or two) rewind so that getHostVariable starts just
                            // after the 58 token.
                            boolean tempOf = false;
                            getSqlToken();
                            Token ofTok = getSqlToken();
                            if(ofTok.getToknum() == 608) {
                                if((tok = getSqlToken()).getWord().equals("ROWSET")) {
                                    // temporarily turn OF into a plain word while the host variable is read
                                    ofTok.setToknum(10009);
                                    ofTok.setWord("OFFF");
                                    tempOf = true;
                                }
                                ungetSqlToken();
                            }
                            ungetSqlToken();
                            ungetSqlToken();
                            rowsetHostVar = getHostVariable();
                            
                            if(tempOf) {
                                // restore OF
                                ofTok.setToknum(608);
                                ofTok.setWord("OF");
                            }
                        } else if (tok.getToknum() == 10002) {
                            rowsetVal = new Integer(tok.getWord()).intValue();
                        } else {
                            throw new ExpectedFoundException(tok, error, "SQL HOST VARIABLE or Int literal");
                        }
                        // After the row number, OF and then ROWSET are required.
                        if ((tok = getSqlToken()).getToknum() != 608) {
                            throw new ExpectedFoundException(tok, error, "OF");
                        }
                        
                        if (!(tok = getSqlToken()).getWord().equals("ROWSET")) {
                            throw new ExpectedFoundException(tok, error, "ROWSET");
                        }
                    } else
                        ungetSqlToken();
                } else {
                    // Any token after WHERE other than CURRENT is pushed back so that where()
                    // reads the whole condition and fills parmVars and parmInds.
                    ungetSqlToken();
                    addToQuery(" WHERE");
                    where(parmVars, parmInds);
                }
            } else if(tok.getToknum() == 693 || tok.getToknum() == 692) {//Esql DB2
                bindVars = new Vector();
                bindInds = new Vector();
                // The current parmVars and parmInds are passed as they are, so they are null if no
                // WHERE came first.
                returningClause(parmVars, parmInds, bindVars, bindInds);
            } else
                addToken(tok);
        }
        ungetAllSqlToken();

        // With optionXLVNULL, indicators are filled in, but only when a WHERE clause was parsed.
        if (parmInds != null && optionXLVNULL)
            fillParmInds(parmInds, parmVars);
    }

    public void check() throws GeneralErrorException {
        // Check definitions of parmVars, parmInds
        if (parmVars != null) {
            for (int i = 0; i < parmVars.size(); i++) {
                Object o = parmVars.elementAt(i);
                // Entries that are not VariableName objects are skipped. Null indicator entries
                // are skipped below, and each remaining indicator's declaration is marked as an
                // Esql indicator.
                if (o instanceof VariableName) {
                    ((VariableName) o).check(pc);
                }
            }
        }
        if (parmInds != null) {
            for (int i = 0; i < parmInds.size(); i++) {
                VariableName var = (VariableName) parmInds.elementAt(i);
                if (var != null) {
                    var.check();
                    var.getVarDecl().setEsqlIndicator();
                }
            }
        }
    }

    public SqlDeclareCursor getCursorOf() {
        return cursorOf;
    }

    public Vector getParmVars() {
        return parmVars;
    }

    public Vector getParmInds() {
        return parmInds;
    }

    public String getCode() {
        StringBuffer code = new StringBuffer();

        code.append(parent.getIndent()); /* indent 1 */
        getCodeDebug(code);
        startForClause(code);

        if (cursorOf == null) {
            getCodeGeneric(pc, code, null, null, null, true, bindVars, bindInds, parmVars, parmInds);
        } else {
            // For rowsetVal 3 the positioned form emits "...set(Esql.RS_DELETE_ROWSET(new Object[]
            // {SQLCA,<handle>, Factory.getNumLiteral( 3, 4, 0, false)})); ". A host variable is
            // converted with toint() instead.
            code.append(getReturnCode());
            if(rowset)
                 code.append(".set(Esql.RS_DELETE_ROWSET(new Object[] {SQLCA,");
            else
                 code.append(".set(Esql.RS_DELETE_ROW(new Object[] {SQLCA,");
            code.append(cursHndl.getCode());
            if(rowset) {
              code.append(", Factory.getNumLiteral( ");
              if(rowsetHostVar != null){
                  code.append(rowsetHostVar.getCode() + ".toint()");
              }
              else{
                  code.append(rowsetVal);
              }
              code.append(", 4, 0, false)");
            }
            code.append("})); ");
            addWhenever(code);
        }
        endForClause(code);
        getCodeDebugEnd(code);
        return code.toString();
    }
}
