/*
 * Parses an embedded SQL cursor declaration, registers the cursor with the Pcc and later generates
 * the Java that opens it. The first constructor reads the cursor name, an optional SENSITIVE or
 * INSENSITIVE keyword and any WITH/WITHOUT options. init then parses the FOR part into one of four
 * forms: a SqlSelect (optionally led by a WITH clause), a SqlCall, a prepared-statement handle
 * held in a host variable, or a statement name. getCode(Pcc, Block) builds one helper method per
 * cursor the first time it runs and, on each call, emits code that invokes it. setCurrentOf is
 * called from positioned statements such as SqlDelete.
 */
package com.veltera.compiler;

import java.util.Vector;

public class SqlDeclareCursor extends SqlStatement {
   
    private SqlSelect sel;
    private SqlSelect selWith; //with clause in select
    private SqlCall call;
    private String prepStat;
    private String withStat = null;
    private VariableName prepHndl;
    private boolean forUpdate;
    /**
     * 0 when no hold option was parsed, 1 after WITH HOLD, and 2 after WITHOUT HOLD or after WITH
     * followed by a 595 token and HOLD.
     */
    private int holdOption;
    private boolean currentOf = false;
    /**
     * Null until the first getCode(Pcc, Block) call, so the helper method is generated and added
     * to pc.sqlCursorMethodsCode only once per cursor.
     */
    private String declareCursorMethodName;
    /**
     * 2 for SENSITIVE, 3 for INSENSITIVE, otherwise left at 0; passed to the SqlSelect before its
     * code is generated.
     */
    private int cursorType;
    private boolean rowset = false;
    /**
     * 0 unless a WITH 692 option was parsed; then it holds the next value of
     * pc.sqlDeclareCursorProg, so each such cursor gets a distinct number.
     */
    private int withReturn;

    public SqlDeclareCursor(ExecSql e, Token token, Pcc pc, TokenManager tm,
            Errors error) throws GeneralErrorException, EndOfProgramException {
        super(e, token, null, pc, tm, error, false);

        // The first token after DECLARE is the cursor name. In sqlj mode a result-set field with
        // that name is declared, typed DB2ResultSet when db2Esql is set and ResultSet otherwise.
        curName = getSqlToken().getWord();
        if(sqlj) {
            if(db2Esql)
                pc.addResultSet("DB2ResultSet " + curName + ";");
            else
                pc.addResultSet("ResultSet " + curName + ";");
        }
        Token tok = getSqlToken();
        if(tok.getWord().equals("SENSITIVE") || tok.getWord().equals("INSENSITIVE")) {
            if(tok.getWord().equals("SENSITIVE"))
                cursorType = 2;
            else
                cursorType = 3;
            tok = getSqlToken();
        }
        // An optional 705 token is skipped before the cursor keyword is tested.
        if(tok.getToknum() == 705)
            tok = getSqlToken();

        // The loop reads options until a token is neither 839 (WITH) nor WITHOUT, and that token
        // goes to init, which demands FOR. Trace for "WITH HOLD FOR": WITH sets holdFlag to 1,
        // HOLD sets holdOption to 1, the next pass reads FOR and stops the loop, and init(FOR)
        // runs.
        if (tok.getToknum() == 385) {
            int holdFlag = 0;
            // WITH / WITHOUT options
            while (tok != null
                   && ((tok = getSqlToken()).getToknum() == 839 || tok.getWord().equals("WITHOUT"))) {
                // holdFlag is 1 for WITH and 0 for WITHOUT, set afresh on each pass.
                if(tok.getToknum() == 839)
                    holdFlag = 1;
                else
                    holdFlag = 0;
                tok = getSqlToken();
                if (tok.getToknum() == 595 && holdFlag != 0) {
                    holdOption = 2;
                    tok = getSqlToken();//HOLD
                    if (tok.getToknum() != 10009
                        && ! tok.getWord().equals("HOLD"))
                        throw new ExpectedFoundException(tok, error, "'HOLD'");
                } else if(tok.getWord().equals("HOLD")) {
                    if(holdFlag != 0)
                        holdOption = 1;
                    else
                        holdOption = 2;
                } else if(tok.getWord().equals("ROWSET")) {//ROWSET POSITIONING
                    if(holdFlag != 0)
                        rowset = true;
                    tok = getSqlToken();
                    if (tok.getToknum() != 10009
                        && ! tok.getWord().equals("POSITIONING"))
                        throw new ExpectedFoundException(tok, error, "'POSITIONING'");
                } else if(tok.getToknum() == 692 && holdFlag != 0) {
                    tok = getSqlToken();
                    // After the 692 token, an optional 799 token must be followed by CLIENT or
                    // CALLER. Otherwise the token is pushed back so the loop condition reads it
                    // again.
                    if(tok.getToknum() == 799) {                        
                        if (!(tok = getSqlToken()).getWord().equals("CLIENT") && !tok.getWord().equals("CALLER")) {
                            throw new ExpectedFoundException(tok, error, "'CLIENT/CALLER'");
                        }
                    } else
                        ungetSqlToken();
                    withReturn = ++pc.sqlDeclareCursorProg;
                }
            }
            init(tok);
        } else if (tok.getToknum() == 782) {
            tok = getSqlToken();
            if (tok.getToknum() != 40)
                throw new ExpectedFoundException(tok, error, "'('");
            // skip the parenthesized list
            int level = 0;
            do {
                if (tok.getToknum() == 40)
                    level++;
                else if (tok.getToknum() == 41)
                    level--;
                else if (tok.getToknum() == 431) {
                    ungetAllSqlToken();
                    return;
                }
            } while (level > 0 && (tok = getSqlToken()) != null);
        } else if(!tok.getWord().equalsIgnoreCase("STATEMENT"))
            throw new ExpectedFoundException(tok, error, "'CURSOR'");
    }

    /**
     * Takes an existing handle instead of reading a cursor name, and goes straight to init with
     * the next token.
     */
    public SqlDeclareCursor(VariableName hndl, ExecSql e, Token token, Pcc pc, TokenManager tm,
            Errors error) throws GeneralErrorException, EndOfProgramException {
        super(e, token, null, pc, tm, error, false);

        cursHndl = hndl;

        init(getSqlToken());
    }

    /**
     * The first token must be FOR. Each branch leaves the statement parsed, after which the cursor
     * is registered and its handle is created.
     */
    private void init(Token tok) throws GeneralErrorException,
            EndOfProgramException {
        if (tok.getToknum() == 493) {            
            tok = getSqlToken();
            if (tok.getToknum() == 711) {
                sel = new SqlSelect(exec, tok, null, pc, tm, null, 0, error, false);
                tok = getSqlToken();
                if(tok.getToknum() == 493){
                    // An optional FOR after the select must be followed by UPDATE, which sets
                    // forUpdate.
                    Token forToke = getSqlToken();     
                	if(forToke.getToknum() == 819){
                		forUpdate = true;
                		tok = getSqlToken();
                	} else {
                        throw new ExpectedFoundException(forToke, error, "'UPDATE'");
                	}
                }
                // After ORDER, the tokens that follow it up to the 431 token are appended to the
                // select. In both branches all tokens are then pushed back.
                if(tok.getWord().equalsIgnoreCase("ORDER")) {
                	
                    while((tok = getSqlToken()).getToknum() != 431) {
                        sel.addToken(tok);
                    }
                    ungetAllSqlToken();
                } else
                    ungetAllSqlToken();
            } else if(tok.getToknum() == 839) {
            	// withStat collects words separated by single spaces: WITH, the next word, an
            	// optional 280 token and the opening parenthesis. selWith then parses the
            	// bracketed query, and the token after it starts the main SqlSelect.
            	withStat = "WITH";
            	tok = getSqlToken();
            	withStat += " " + tok.getWord();
            	tok = getSqlToken();
            	if(tok.getToknum() == 280) {
            		withStat += " " + tok.getWord();
            		tok = getSqlToken();
            	}
            	if(tok.getToknum() == 40) {
            		withStat += " " + tok.getWord();
            		tok = getSqlToken();
            		selWith = new SqlSelect(exec, tok, null, pc, tm, null, 0, error, false, 41);
            		
            		tok = getSqlToken(); //for SELECT statement
            	}
               	sel = new SqlSelect(exec, tok, null, pc, tm, null, 0, error, false);
            	tok = getSqlToken();
                if(tok.getToknum() == 493){
                    Token forToke = getSqlToken();     
                	if(forToke.getToknum() == 819){
                		forUpdate = true;
                		tok = getSqlToken();
                	} else {
                        throw new ExpectedFoundException(forToke, error, "'UPDATE'");
                	}
                }
                if(tok.getWord().equalsIgnoreCase("ORDER")) {
                	
                    while((tok = getSqlToken()).getToknum() != 431) {
                        sel.addToken(tok);
                    }
                    ungetAllSqlToken();
                } else
                    ungetAllSqlToken();
           } else if (tok.getToknum() == 312) {
                call = new SqlCall(exec, tok, null, pc, tm, error, null);
            } else if (tok.getToknum() == 58) {
                // A prepared handle must come from a host variable whose declaration has a nonzero
                // handle type; otherwise error 11 is raised.
                prepHndl = getHostVariable();
                if (prepHndl.getVarDecl().getHandleType() == 0) {
                    throw new GeneralErrorException(11, 4,
                            prepHndl.getNameToken(), prepHndl.getName(), error);
                }
            } else { //STATEMENT
                prepStat = tok.getWord();
            }

            // Registration is skipped when no cursor name was set. If pc refuses the cursor, error
            // 137 is reported against its name.
            if (curName != null && !pc.addSqlCursor(this)) {
                throw new GeneralErrorException(137, 4, tok,
                        getName(), error);
            }
            createCursHndl(pc);
        } else
            throw new ExpectedFoundException(tok, error, "'FOR'");
    }

    public String getName() {
        return curName;
    }

    public void check() throws GeneralErrorException {
        // selWith is checked before the main select. Prepared-statement forms have nothing to
        // check.
        if(selWith != null)
        	selWith.check();
    	if (sel != null) {
            sel.check(true);
        } else if (call != null) {
            call.check();
        }
    }

    public String getCode() {
        // Generates code here only for a statement name that SqlDescribe added to
        // sqlDescribeOracle. Other prepared forms produce an empty string and clear isSqljStat.
        if (prepStat == null || !sqlDescribeOracle.contains(prepStat)){
            if(prepStat != null || prepHndl != null)
                isSqljStat = false;
            return "";
        }
        StringBuffer code = new StringBuffer();
        getCodeGeneric(pc, code, curName, prepStat, null, false, null, null, null, null);
        return code.toString();
    }
    
	public String getCode(Pcc pc, Block blo) {
		// parent is updated on every call because the code at the call site uses its indent.
		parent = blo;
		StringBuffer code = new StringBuffer();
		boolean splitFlag = pc.getSplitFlag();
   	    
		if(declareCursorMethodName == null) {
	    	// The suffix is the count of helper methods added so far; with three already present
	    	// the name ends in $$3.
	    	declareCursorMethodName = "EXEC_SQL_DECLARE_CURSOR$$" + pc.sqlCursorMethodsCode.size();
	        
	    	StringBuffer methodCode = new StringBuffer();
	    	methodCode.append("   ");
	        
	        // With the split flag the helper is not private, because the call site then reaches it
	        // through a $$theProgram$$ or $$theMethod$$ qualifier.
	        if(!splitFlag) {
	        	methodCode.append("private ");
	        }
	        
	        methodCode.append("final int ").append(declareCursorMethodName).append("()");
	        ProcedureDivision procedureDivision = pc.getProcedureDivision();
	        if(procedureDivision.raising != null) {
	            procedureDivision.getThrows(methodCode); //add exceptions
	            methodCode.append(", GotoException {");
	        } else
	        	methodCode.append(" throws GotoException {");
	        methodCode.append(eol);
			
			// The WITH form is tested first because it also has sel. The select needs parent, pc,
			// cursHndl and the cursor type before its code is generated, and only the plain select
			// form receives withReturn.
			if(selWith != null) {
				sel.parent = parent;
				((SqlSelect)sel).pc  = pc;
				sel.cursHndl = cursHndl;
				sel.setCursorType(cursorType);
				sel.getCodeWith(methodCode, curName, false, holdOption, currentOf, selWith, withStat);
			}
			else if(sel != null) {
				sel.parent = parent;
				((SqlSelect)sel).pc  = pc;
				sel.cursHndl = cursHndl;
				sel.setCursorType(cursorType);
				sel.setWithReturn(withReturn);
				sel.getCode(methodCode, curName, false, holdOption, currentOf);
			} else if(call != null) {
				call.parent = parent;
				((SqlCall)call).pc = pc;
				call.cursHndl = cursHndl;
				methodCode.append(call.getCode(false));
			} else 
				getCodeGeneric(pc, methodCode, curName, prepStat, prepHndl, false, null, null, null, null, holdOption, currentOf, cursorType, withReturn, null);
			// The helper returns 0 when the generated cursor code does not return earlier.
			methodCode.append("      return 0;");
			methodCode.append(eol);
			methodCode.append("   }");
			methodCode.append(eol);
			pc.sqlCursorMethodsCode.add(methodCode);
		}
		
		// Emits, for example, "int declare_cursor_ret$7;" and then
		// "if((declare_cursor_ret$7=EXEC_SQL_DECLARE_CURSOR$$3()) > 0) return
		// declare_cursor_ret$7;". A positive helper result therefore leaves the enclosing code at
		// once.
		String declareCursorRet =  "declare_cursor_ret$" + getUniqueId();

        code.append("int ").append(declareCursorRet).append(";");
        code.append(eol);
        code.append(parent.getIndent());
        code.append("if((").append(declareCursorRet).append("=");
        // The qualifier is chosen from the field this.pc, not from the pc argument.
        if(splitFlag)
        	if(this.pc instanceof CobolMethod)
        		code.append("$$theMethod$$.");
        	else
        		code.append("$$theProgram$$.");
        code.append(declareCursorMethodName).append("()) > 0)");
        code.append(eol);
        code.append(parent.getIndent());
        code.append("   return ").append(declareCursorRet).append(";");
        code.append(eol);
		
		return code.toString();
	}

    public void setCurrentOf() {
        currentOf = true;
    }

    /**
     * Appends any key columns in cols that the select list lacks. The list is the query before "
     * FROM ", upper-cased, with dots, colons and commas turned into spaces, and each name is
     * searched for with a space on each side. For "SELECT A,B FROM T" and cols [C], the query
     * becomes "SELECT A,B, C  FROM T". The query is expected to contain " FROM ".
     */
    public void setCurrentOf(Vector cols) {
        currentOf = true;
        //add missing keys
        if(sel != null) {
            String query = sel.getQuery();
        	String strMep = query.replace(".", " ").replace(":", " ").replace(",", " ").toUpperCase();
        	strMep = strMep.substring(0, strMep.indexOf(" FROM "));
        	String toAdd = "", missing = "";
        	for(int i = 0; i < cols.size(); i++) {
        		String col = " " + ((Token)cols.elementAt(i)).getWord().toUpperCase() + " ";
        		if(! strMep.contains(col))
        			toAdd += "," + col;
        	}
        	if(toAdd.length() > 0) {
            	String query2 = query.substring(0, query.indexOf(" FROM ")) + toAdd + query.substring(query.indexOf(" FROM "));
            	sel.resetQuery();
            	sel.addToQuery(query2);
        	}
        }
    }

    public boolean getCurrentOf() {
        return currentOf;
    }

    public boolean isForUpdate() {
        return forUpdate;
    }

    public int getHold() {
        return holdOption;
    }

    public SqlSelect getSelect() {
        return sel;
    }

    public VariableName getPrepHndl() {
        return prepHndl;
    }
    
    public String getPrepStat() {
    	return prepStat;
    }

    public boolean isRowset() {
        return rowset;
    }

    /**
     * Prefers the select's iterator and falls back to the inherited iterator field.
     */
    public String getIterName() {
        if(sel != null)
            return sel.getIterName();
        return iterator;
    }

	/**
	 * Also clears the flag on the select, whose code is generated separately.
	 */
	public void setSqljStatFalse() {
		isSqljStat = false;
		if(sel != null)
			sel.isSqljStat = false;
	}
}
