/*
 * Parses EXEC SQL EXECUTE in one of three forms. The first is a PL/SQL block opened by DECLARE or
 * BEGIN. The second is IMMEDIATE with a literal or host-variable statement. The third is a
 * prepared statement named by a word or a handle variable. The last two may be followed by an
 * optional USING and INTO clause, each taking either a host-variable list or a DESCRIPTOR. The
 * USING list fills the inherited parmVars/parmInds and the INTO list fills bindVars/bindInds.
 * check() validates these, and getCode picks the runtime calls from which fields were set. For
 * IMMEDIATE with lists, the emitted code prepares under the name "***", runs the generic execute,
 * then frees the cursor.
 */
package com.veltera.compiler;

import java.util.Vector;

/**
 * EXEC SQL EXECUTE statement<br>
 */
public class SqlExecute extends SqlStatPlsql {
	private boolean immediate = false;
	private VariableName selVar;
	private Token selToken;
	private boolean plsql = false;
	private VariableName prepHndl;
	private VariableName descriptorUsing;
	private VariableName descriptorInto;
	/**
	 * Kept so the descriptor form of getCode can pass it to getInstanceName.
	 */
	private Pcc ppcc;


	/**
	 * Constructor of the statement.
	 * <code><pre>
	 * ExecuteStatement ::=
	 *             statement   [USING ...] [INTO ...]
	 *   | IMMEDIATE statement [USING ...] [INTO ...]
	 *   | DECLARE ... / BEGIN ...  (PL/SQL block)
	 * </pre></code>
	 */
	public SqlExecute(ExecSql st, Token t, Block blck, Pcc pcc_, TokenManager tm_, VariableName pc_, int whichSql_, Errors error_) throws GeneralErrorException, EndOfProgramException {
		super(st, t, blck, pcc_, tm_, pc_, whichSql_, error_);
		isSqljStat = false;
		Token cur = getSqlToken();
		this.ppcc = pcc_;

		if (cur.getWord().equals("DECLARE") || cur.getWord().equals("BEGIN")) {
			plsql = true;
			plsql(cur);
			fillParameters(cur);
		} else {
			if (cur.getWord().equals("IMMEDIATE")) {
				// ExecuteStatementImmediate
				immediate = true;
				// The PREPARE that getCode emits uses the same "***" name, so the generic execute
				// finds that statement.
				prepStat = "***"; // dummy statement name
				
				// A token that is none of the three cases leaves both selToken and selVar null.
				if ((cur = getSqlToken(true)).getToknum() == STR_LITERAL) {
					selToken = cur;
	    		} else if(cur.getToknum() == 58) {
					selVar = getHostVariable();
	    		} else if (cur.getToknum() == USERNAME){
	    			throw new GeneralErrorException(E_STRING_LITERAL_EXPECTED, S_S_ERROR, cur, cur.getWord(), error); /*Wrong statement*/
				}
				
			} else if (cur.getToknum() == 58) {
				// ExecuteStatementFromVariable
				prepHndl = getHostVariable();
				if (!prepHndl.getVarDecl().isHandle()) {
					// prepared statement must be a handle
					throw new GeneralErrorException(E_SYNTAX_ERROR, S_S_ERROR, prepHndl.getNameToken(), prepHndl.getName(), error); /*Wrong type of identifier*/
				}
			} else {
				// ExecuteStatementFromString
				prepStat = cur.getWord();
			}
			// Each optional clause is probed by reading one token. When it does not match,
			// ungetAllSqlToken pushes the token back.
			if ((cur = getSqlToken()).getToknum() == USING) {
				// using
	    		if ((cur = getSqlToken()).getWord().equals("DESCRIPTOR")) {
	    			// DB2
			    	if (!db2Esql) {
					    descriptorUsing = VariableName.get(tm, error, pc);
	    			} else {
    					 if ((cur = getSqlToken(true)).getToknum() != 58) {
    					 	throw new ExpectedFoundException(cur, error, " Variable-Name ");
	   					}
					    descriptorUsing = getHostVariable();
	    			}
	    		} else {
					// USING without DESCRIPTOR: the token is pushed back and the host-variable
					// list is parsed.
					ungetAllSqlToken();
					parmVars = new Vector();
					parmInds = new Vector();
					into(parmVars, parmInds);
				}
			} else {
				ungetAllSqlToken();
			}
			if ((cur = getSqlToken()).getToknum() == INTO) {
				// into
	    		if ((cur = getSqlToken()).getWord().equals("DESCRIPTOR")) {
			    	if (!db2Esql) {
					    descriptorInto = VariableName.get(tm, error, pc);
	    			} else {
    					 if ((cur = getSqlToken(true)).getToknum() != 58) {
    					 	throw new ExpectedFoundException(cur, error, " Variable-Name ");
	   					}
					    descriptorInto = getHostVariable();
	    			}
		    	} else {
		    		ungetAllSqlToken();
					bindVars = new Vector();
					bindInds = new Vector();
					into(bindVars, bindInds);
		    	}
			} else {
				ungetAllSqlToken();
			}
			// Indicators are filled only when a USING list was parsed and optionXLVNULL is on.
			if(parmInds != null && optionXLVNULL) {
			    fillParmInds(parmInds, parmVars);
			}
		}
	}
	

	/**
	 * Copies the PL/SQL block into the query until END_EXEC, replacing host variables with
	 * parameters and tracking procedure calls by parenthesis depth.
	 */
	void plsql(Token cur) throws GeneralErrorException, EndOfProgramException {
		Token last = cur;
 		// level indexes procNames for the call being parsed. first is the parmVars index where
 		// that call's parameters start.
 		int level = 0;
		int first = 0;
		int parentheses = 0;
		resetQuery();
		addToken(cur);
		parmVars = new Vector();
		parmInds = new Vector();
		parmType = new Vector();
		parmIOUD = new Vector();
		parmOtherType = new Vector();
		parmNameType = new Vector();
		while ((cur = getSqlToken()).getToknum() != END_EXEC){
			// Only a parenthesis at depth 0 opens a tracked call. Nested parentheses just move the
			// counter.
			if (cur.getToknum() == 40 && parentheses == 0) {
				// first parenthesis: the procedure name precedes it
				parentheses++;
				level++;
				first = parmVars.size();
				// If the previous token was also 40, no name precedes it, so a placeholder keeps
				// procNames aligned with level.
				if (last.getToknum() != 40) {
			   		 saveProcNames();
				} else {
					procNames.add("__$$void$$__");
				}
			} else if (cur.getToknum() == 41 && parentheses == 1) {
				parentheses--;
				saveProcParms(first, cur);
				level--;
				procNames.remove(level);
				first = parmVars.size();
			} else if(cur.getToknum() == 40) {
				parentheses++;
			} else if(cur.getToknum() == 41) {
				parentheses--;
			}
			
			if (cur.getToknum() == 58){
				// Lookahead: a word after token 58 is parsed as a host variable. Otherwise both
				// tokens go to the query unchanged.
				Token tt = getSqlToken();
				if (tt.isWord()){
					ungetSqlToken();
					value(parmVars, parmInds, true);
					// Outside a call, a variable followed by ":=" is recorded as output "O",
					// anything else as input "I".
					if (level == 0) {
						// This compares contents, so it is true only when the
						// token's word is ":=".
						if ((cur = getSqlToken()).getWord().equals(":=")) {
							addToQuery(":=");
							parmType.add(null);
							parmIOUD.add("O");
							parmOtherType.add(null);
							parmNameType.add(null);
						} else {
							parmType.add(null);
							parmIOUD.add("I");
							parmOtherType.add(null);
							parmNameType.add(null);
							ungetAllSqlToken();
						}
					}
				} else {
					addToken(cur);
					addToken(tt);
				}
			} else {
				addToken(cur);
			}
			last = cur;
		}
		// Pads the four parallel vectors with "D" entries up to parmVars.size()+1. For example, 2
		// variables with 1 typed entry add 2 entries, giving size 3.
		int i = parmType.size();
		while (i < parmVars.size()+1) {
			parmType.add(null);
			parmIOUD.add("D"); // default
			parmOtherType.add(null);
			parmNameType.add(null);
			i++;
		}
		// Pushes END_EXEC back so the caller still sees the terminator.
		ungetSqlToken();
	}

	/**
	 * Checks every VariableName in the USING and INTO lists and skips other elements. Each
	 * non-null indicator is checked and marked as an ESQL indicator.
	 */
	public void check() throws GeneralErrorException {
		if(parmVars != null) {
			for(int i = 0; i < parmVars.size(); i++) {
				Object var = parmVars.elementAt(i);
				if(var instanceof VariableName) {
					((VariableName)var).check(pc);
				}
			}
		}
		if(parmInds != null) {
			for(int i = 0; i < parmInds.size(); i++) {
				VariableName var = (VariableName)parmInds.elementAt(i);
				if(var != null) {
					var.check();
					var.getVarDecl().setEsqlIndicator();
				}
			}
		}

		if(bindVars != null) {
			for(int i = 0; i < bindVars.size(); i++) {
				Object var = bindVars.elementAt(i);
				if(var instanceof VariableName) {
					((VariableName)var).check(pc);
				}
			}
		}
		if(bindInds != null) {
			for(int i = 0; i < bindInds.size(); i++) {
				VariableName var = (VariableName)bindInds.elementAt(i);
				if(var != null) {
					var.check();
					var.getVarDecl().setEsqlIndicator();
				}
			}
		}
	}

	public Vector getParmVars() {
		return parmVars;
	}

	public Vector getParmInds() {
		return parmInds;
	}

	public Vector getBindVars() {
		return bindVars;
	}

	public Vector getBindInds() {
		return bindInds;
	}

	

	/**
	 * Emits one of four forms: PL/SQL code, a descriptor call, a scalar EXECUTE_IMMEDIATE, or
	 * prepare/generic execute/free.
	 */
	public String getCode() {
		StringBuffer ret = new StringBuffer();
		ret.append(parent.getIndent());
		getCodeDebug(ret);

		if (plsql) {
			ret.append(getPlsqlCode());
			
		} else if (descriptorInto != null || descriptorUsing != null) {
			// Argument order: SQLCA, the quoted statement name, the INTO descriptor, the USING
			// descriptor (each null when absent), the instance name, and optionD64 only under
			// optionCP.
			ret.append(getReturnCode());
    		ret.append(".set(Esql.EXECUTE_DESCRIPTOR_DB2(new Object[]{"+pc.sqlca.SQLCA+", \"");
    		ret.append(prepStat);
    		if (descriptorInto != null) {
    			ret.append("\", " + descriptorInto.getCode());
    		} else {
    			ret.append("\", null");
    		}
    		if (descriptorUsing != null) {
    			ret.append(", " + descriptorUsing.getCode());
    		} else {
    			ret.append(", null");
    		}
    		ret.append(", ");
    		ret.append(getInstanceName(ppcc));
    		if (optionCP) {
    			ret.append(", ");
    			ret.append(optionD64+"");
    		}
    		ret.append("}));");
			ret.append(eol);
		} else {
		
			startForClause(ret);
   			
   			// The scalar call is used only when neither a USING nor an INTO list was parsed.
   			if (immediate && (selVar != null || selToken != null)
   							&& bindVars == null && parmVars == null) {
				// scalar
				ret.append(getReturnCode());
				ret.append(".set(Esql.EXECUTE_IMMEDIATE(new Object[]{"+pc.sqlca.SQLCA+",");
				if (selVar != null) {
					// For varying, varchar and LOB declarations, the unique name of the
					// declaration's last child is passed instead of the declaration's own.
					if (selVar.getVarDecl().isVarying() || selVar.getVarDecl().isVarChar() || selVar.getVarDecl().isLob()) {
						ret.append(selVar.getVarDecl().getChildren().getLast().getUnivoqueName());
					} else {
						ret.append(selVar.getVarDecl().getUnivoqueName());
					}
					if (selVar.hasIndexes()) {
						ret.append(selVar.getIndexes().getCode(selVar.getVarDecl().
								isObjectReference(), selVar.getVarDecl().getOccurs() > 0,
								selVar.isEdited() && selVar.isNumeric()));
					}
					// The trailing boolean is true when the statement text comes from a host
					// variable and false when it is a literal.
					ret.append(", true}));");
				} else {
					ret.append(getCodeLiteral(selToken));
					ret.append(", false}));");
				}
				ret.append(eol);
		        addWhenever(ret);
	   		} else {
	   			if (immediate) {
			        // prepare sql statement
					ret.append(parent.getIndent());
					ret.append(getReturnCode());
		    		ret.append(".set(Esql.PREPARE(new Object[] {"+pc.sqlca.SQLCA+",\"***\",null,");
		    		if (selVar != null) {
		    			ret.append(selVar.getVarDecl().getUnivoqueName());
		    			ret.append(", true}));");
		    		} else {
		    			ret.append(getCodeLiteral(selToken));
		    			ret.append(", false}));");
		    		}
					ret.append(eol);
					
		            addWhenever(ret);
	   			}
	   		
	   			// Uses prepStat, which is "***" for IMMEDIATE, or the handle prepHndl, with both
	   			// variable lists.
	   			getCodeGeneric(pc, ret, null, prepStat, prepHndl, true,
	                    bindVars, bindInds,
	                    parmVars, parmInds );
	   			
	   			if (immediate) {
			        // free cursor (close and delete)
					ret.append(parent.getIndent());
					ret.append(getReturnCode());
		    		// Frees through cursHndl after the generic execute has run.
		    		ret.append(".set(Esql.FREE(new Object[] {");
					ret.append(cursHndl.getCode());
		    		ret.append(", " + getInstanceName());
		    		ret.append("}));");
					ret.append(eol);
	   			}
	   		}

	   		endForClause(ret);
		}
		getCodeDebugEnd(ret);
		
		return ret.toString();
	}
	
	/**
	 * Check whether immediate or not.
	 * 
	 * @return <code>true</code> if immediate
	 */
	public boolean isImmediate() {
		return immediate;
	}

	/**
	 * Check whether plsql or not.
	 * 
	 * @return <code>true</code> if plsql
	 */
	public boolean isPlsql() {
		return plsql;
	}

	/**
	 * Getter for prepStat
	 */
	public String getPrepStat() {
		return prepStat;
	}

	/**
	 * Getter for prepHndl
	 */
	public VariableName getPrepHndl() {
		return prepHndl;
	}

	/**
	 * Getter for selVar
	 */
	public VariableName getSelVar() {
		return selVar;
	}

	/**
	 * Getter for selToken
	 */
	public Token getSelToken() {
		return selToken;
	}

	/**
	 * Steps back from the opening parenthesis over NEW_LINE tokens, counting the steps, to find
	 * where the procedure name begins. On a DOT it steps back once more so the qualifier is
	 * included. Otherwise it replays count tokens forward. Finally it joins the non-NEW_LINE words
	 * up to token 40, without separators.
	 */
	void saveProcNames() throws GeneralErrorException, EndOfProgramException {
		Token cur = null;
		String concat = "";
		int count = 0;
		boolean cont = false;
		ungetSqlToken();
		while(!cont) {
			ungetSqlToken();
			cur = tm.getToken();
			if (cur.getToknum() != NEW_LINE) {
				cont = true;
			}
	
			ungetSqlToken();
		}
	
		cont = false;
	
		while(!cont) {
			ungetSqlToken();
			cur = tm.getToken();
			if (cur.getToknum() != NEW_LINE) {
				cont = true;
			}
	
			ungetSqlToken();
			count++;
		}
	
		if (cur.getToknum() == DOT) {
			cont = false;

			while(!cont) {
				ungetSqlToken();
				cur = tm.getToken();
				if (cur.getToknum() != NEW_LINE) {
					cont = true;
				}
	
				ungetSqlToken();
			}
		} else {
			while (count > 0) {
				cur = tm.getToken();
				count--;
			}
		}
	
		while((cur = tm.getToken()).getToknum() != 40) {
			if (cur.getToknum() != NEW_LINE) {
				concat = concat + cur.getWord();
			}
		}

		// procNames is created on first use and grows with one entry per open call.
		if (procNames == null) {
			procNames = new Vector();
		}
	
		procNames.add(concat);
	}
	
	
}
