/*
 * Parses an embedded SQL UPDATE statement from the token stream and generates the Java runtime
 * calls that run it. The constructor reads tokens up to END-EXEC and builds the query text with
 * placeholders. Along the way it collects host-variable parameters and their indicators, the SET
 * columns (split into non-NULL and NULL assignments), an optional WHERE CURRENT OF cursor, a FOR
 * ... ROW ... OF ROWSET count and a RETURNING clause. check() validates what was collected.
 * getCode() emits either one generic statement call or, for a positioned update, per-column calls,
 * per-NULL-column calls and a final row call against the cursor handle.
 */
package com.veltera.compiler;

import java.util.Vector;

public class SqlUpdate extends SqlStatement {

	/**
	 * Output host variables and indicators of a RETURNING or RETURN clause; they stay null unless
	 * that clause is present and are used only on the non-cursor path of getCode.
	 */
	private Vector				bindVars;
	private Vector 				bindInds;
	/**
	 * Input host variables in order of appearance, each replaced by a placeholder in the query;
	 * parmInds holds one entry per variable at the same index, null where no indicator follows.
	 */
	private Vector 				parmVars;
	private Vector 				parmInds;
	/**
	 * Column tokens of SET assignments whose value is not NULL; getCode pairs the column at index
	 * i with the value in valCols at index i.
	 */
	private Vector				nameCols;
	/**
	 * Values of the non-NULL SET assignments, read by check() and getCode(); an entry is either a
	 * Token or a VariableName.
	 */
	Vector				valCols;
	Vector				valInds;
	/**
	 * Column tokens whose assigned value tested isNull(); each produces an RS_UPDATE_NULL call in
	 * a positioned update.
	 */
	private Vector				varNull;
	
	/**
	 * Set only by WHERE CURRENT OF; when non-null, getCode emits cursor calls instead of the
	 * generic statement call.
	 */
	private SqlDeclareCursor 	cursorOf;
	/**
	 * Number of generated calls per anonymous-class block in getCode; with 650 values a block
	 * opens at the 300th call, another opens (closing the first) at the 600th, and the last is
	 * closed after the loop.
	 */
	final	int					MAX_LINES = 300;

	/**
	 * Set by FOR ... ROW ... OF ROWSET; the row count then comes from rowsetHostVar when a host
	 * variable was given, otherwise from rowsetVal.
	 */
	private boolean				rowset = false;
	private VariableName 		rowsetHostVar = null;
	private int					rowsetVal = 0;
	
	public SqlUpdate(ExecSql parent, Token firstToken, 
			Block block, Pcc pc, TokenManager tm, VariableName hostVar,
			int numHostVar, Errors error)
		throws GeneralErrorException, EndOfProgramException {

		super(parent, firstToken, block, pc, tm, hostVar, numHostVar, error);
		setIteratotName(firstToken);
		
		Token sqlToken = null;
		
		// tutto fino al SET o alla fine dell'istruzione (END-EXEC)
		while (((sqlToken = getSqlToken()).getToknum() != END_EXEC)
				&&
				(sqlToken.getToknum() != SET)) {
			addToken(sqlToken);
		}
		
		// The parameter and column vectors are created only here, so without a SET clause they
		// stay null; check() guards parmVars and parmInds for that case.
		if (sqlToken.getToknum() == SET) {

			//check for parameter
			addToQuery(" SET ");
			parmVars = new Vector();
			parmInds = new Vector();
			nameCols	= new Vector();
			valCols		= new Vector();
			valInds		= new Vector();
			varNull		= new Vector();
			// Nesting depth of the parenthesis currently being copied.
			int numPar = 0;
			
			while (((sqlToken = getSqlToken()).getToknum() != END_EXEC)
					&&
					!sqlToken.getWord().equalsIgnoreCase("WHERE")) {
				
				// A parenthesized list is copied with its depth tracked: for (A, :X :XI) the query
				// gets a placeholder for X, parmVars gains X and parmInds gains XI; an immediate
				// ')' as in () brings the depth back to zero before the inner loop.
				if (sqlToken.getToknum() == '(') {
					numPar++;
					addToken(sqlToken);
					if ((sqlToken = getSqlToken()).getToknum() == ')') 
						numPar--;
					
					while (numPar != 0 && sqlToken.getToknum() != END_EXEC) {
						if (sqlToken.getToknum() == ':') {
							VariableName par = getHostVariable();
							parmVars.add(par);
							addTokenQuestionMark(par);
							
							// A second ':' right after a host variable introduces its indicator;
							// otherwise null is stored so parmInds keeps the same index as
							// parmVars, and the token is pushed back.
							if ((sqlToken = getSqlToken()).getToknum() == ':') {
								VariableName ind = getHostVariable();
								parmInds.add(ind);
								ind.getVarDecl().setEsqlIndicator();
							} else {
								parmInds.add(null);
								ungetSqlToken();
							}
						} else {
							addToken(sqlToken);
						}
						sqlToken = getSqlToken();
						if(sqlToken.getToknum() == ')') {
							numPar--;
						}else if(sqlToken.getToknum() == '(') {
							numPar++;
						} 
						// prevRealTok records the last token read other than an opening
						// parenthesis.
						if(!(sqlToken.getToknum() == '('))
							prevRealTok = sqlToken;
					
					} 
					// With the list balanced, the closing ')' is appended; if END-EXEC ended the
					// scan early it is pushed back so the outer loop condition stops on it.
					if (numPar == 0) {
						addToken(sqlToken);
						continue;
					} else {
						ungetSqlToken();
						continue;
					}
				}

				// After a bare '=', everything up to WHERE or END-EXEC is copied, with host
				// variables bound as parameters; the terminating token is then passed to value().
				if (sqlToken.getToknum() == '=') {
					addToQuery("=");
					sqlToken = getSqlToken();
					while ((sqlToken.getToknum() != END_EXEC)
							&& !sqlToken.getWord().equalsIgnoreCase("WHERE")) {
						if (sqlToken.getToknum() == ':') {
							value(parmVars, parmInds);
						} else {
							addToken(sqlToken);
						}
						
						sqlToken = getSqlToken();
					}
					value(sqlToken, parmVars, parmInds);
				} else if (sqlToken.getToknum() == ',') {
					addToken(sqlToken);
				} else if (sqlToken.getToknum() < KEYWORD_MIN) {
					addToken(sqlToken);
					if ((sqlToken = getSqlToken()).getToknum() == ':') {
						value(parmVars, parmInds);
					} else {
						addToken(sqlToken);
					}
				} else {
					attribute(sqlToken);
					// The column token is kept so it can be filed under nameCols or varNull once
					// the assigned value is known.
					Token lastColumns = sqlToken;
					sqlToken = getSqlToken();
					// An optional bracketed suffix after the column is copied word by word up to
					// ']'.
					if (sqlToken.getToknum() == '[') {
						addToQuery("[");
						while ((sqlToken = getSqlToken()).getToknum() != ']') {
							addToQuery(sqlToken.getWord());
						}
						addToQuery("]");
						
						sqlToken = getSqlToken();

					}
					if (sqlToken.getToknum() != '=')
						throw new ExpectedFoundException(sqlToken,error,"'='");
					
					// subquery
					addToQuery("=");
					sqlToken = getSqlToken();
					numPar = 0;
					// controllo che non ci sia una funzione nella query
					if(sqlToken.getToknum() == '('
					&& (getSqlToken()).getToknum() != USERNAME) {
						ungetSqlToken();
						addToken(sqlToken);
						// contropartita parentesi x chiudere
						numPar ++;
						sqlToken = getSqlToken();
						while(numPar > 0) {
							if (sqlToken.getToknum() == ':') {
								value(parmVars, parmInds);
							} else {
								addToken(sqlToken);
							}
							sqlToken = getSqlToken();
							if(sqlToken.getToknum() == '(') {
								numPar ++;
							} else if(sqlToken.getToknum() == ')') {
								numPar --;
							}
						}
						addToken(sqlToken);
						continue;
					} else {
						if(sqlToken.getToknum() == '(')
							ungetSqlToken();
						if(sqlToken.isNull())
							varNull.add(lastColumns);
						else
							nameCols.add(lastColumns);
						value(sqlToken, parmVars, parmInds);
					}
					// A comma continues the SET list; otherwise the pending tokens are pushed back
					// so the loop condition re-reads them.
					if((sqlToken = getSqlToken()).getToknum() == ',') {
						addToQuery(",");
					} else {
						ungetAllSqlToken();
						
					}
				}
			}
		}
		if (sqlToken.getWord().equalsIgnoreCase("WHERE")) {
			
			if ((sqlToken = getSqlToken()).getWord().equalsIgnoreCase("CURRENT")) {
				if ((sqlToken = getSqlToken()).getToknum() == OF) {
					// WHERE CURRENT OF <cursore>
					if ((sqlToken = getSqlToken()).getToknum() == ':') {
						throw new ExpectedFoundException(sqlToken,error,"CURSOR NAME");
					}
					curName = sqlToken.getWord();
					// An undeclared cursor raises E_UNDECLARED_CURSOR; a declared one receives
					// nameCols (the NULL columns are not in it) and supplies the handle used by
					// every RS_UPDATE_* call in getCode.
					if ((cursorOf = pc.getCursor(curName)) == null) {
						throw new GeneralErrorException(E_UNDECLARED_CURSOR, S_S_ERROR, sqlToken, curName, error);
					}
					cursorOf.setCurrentOf(nameCols);
					cursHndl = cursorOf.cursHndl;
				} else {
					// With db2Esql, CURRENT may instead be followed by a db2Registers key; the
					// word plus length-1 further tokens are copied, so an entry of three strings
					// copies the word and the next two tokens, stopping early at END-EXEC.
					if (db2Esql && ( db2Registers.containsKey(sqlToken.getWord().toUpperCase()) ) ) {
					
					String [] ctrs = (String[]) db2Registers.get(sqlToken.getWord().toUpperCase());
			
					addToQuery(" WHERE CURRENT ");
					addToken(sqlToken);
					for (int i = 1; i < ctrs.length &&
					                        (sqlToken = getSqlToken()) != null && 
					                        sqlToken.getToknum() != END_EXEC; i++) {
						addToken(sqlToken);
					}
					} else {
						throw new ExpectedFoundException(sqlToken,error,"OF");
					}
				}		
			} else {
				// For an ordinary condition, the token after WHERE is pushed back before where()
				// parses it.
				ungetSqlToken();
				addToQuery(" WHERE ");
				where(parmVars, parmInds);		
			}
			Token returningToken;
			// ROWSET
			if ((returningToken = getSqlToken()).getToknum() == FOR) {
				rowset = true;
				Token temp;
				if (!(temp = getSqlToken()).getWord().equals("ROW"))
					throw new ExpectedFoundException(temp,error,"ROW");
				// contrlo che sia una variabile
				if ((temp = getSqlToken()).getToknum() == ':') {
					// controllo che NON sia una variabile con nome rowset
					boolean flOrRow = false;
					// Looks two tokens ahead after the ':' (the name and its follower) and one
					// more when the follower is OF; each is pushed back so getHostVariable starts
					// again at the name.
					getSqlToken();
					Token temp2 = getSqlToken();
					if (temp2.getToknum() == OF) {
						// OF ROWSET: l'OF viene mascherato durante la lettura della host variable
						if (getSqlToken().getWord().equals("ROWSET")) {
							temp2.setToknum(USERNAME);
							temp2.setWord("OFFF");
							flOrRow = true;
						}				
						ungetSqlToken();
					}
					ungetSqlToken();
					ungetSqlToken();
					// ora chiamo un metodo della SqlStatement x catturare l'hv
					rowsetHostVar = getHostVariable(); //questo metodo ritorna il VariableName
					// flOrRow records that the retag happened, so OF is restored only then and the
					// OF check below can match it.
					if (flOrRow) {
						temp2.setToknum(OF);
						temp2.setWord("OF");
					}					
				} else {
					// deve esserci un numero definito
					if (temp.getToknum() == INT_LITERAL)
						rowsetVal = new Integer(temp.getWord()).intValue();
					else {
						throw new ExpectedFoundException(temp,error,"SQL HOST VARIABLE or Int literal");
					}
				}
				// aggancio il token OF
				if ((temp = getSqlToken()).getToknum() != OF) {
					throw new ExpectedFoundException(temp,error,"OF");
				}
				// controllo se c'e' ROWSET
				if (!(temp = getSqlToken()).getWord().equals("ROWSET")) {
					throw new ExpectedFoundException(temp,error,"ROWSET");
				}
				
				// The ROWSET token becomes the RETURNING candidate, so the test below does not
				// match it.
				returningToken = temp;
			}
			
			// check for RETURNING
			if (returningToken.getToknum() == RETURNING || 
					returningToken.getToknum() == RETURN) {
						
				// RETURNING and RETURN both fill bindVars and bindInds through returningClause,
				// which also receives the parameter vectors.
				bindVars = new Vector();
				bindInds = new Vector();
				returningClause(parmVars, parmInds, bindVars, bindInds);
			
			} else {
				ungetAllSqlToken();
			}
			
			// Whatever remains before END-EXEC is copied unchanged.
			while (((sqlToken = getSqlToken()).getToknum() != END_EXEC)) {
				addToken(sqlToken);
			}
		}
		ungetAllSqlToken();
		
		// With optionXLVNULL, fillParmInds runs on the parameter vectors once parsing is complete.
		if (parmInds != null && optionXLVNULL) {
			fillParmInds(parmInds, parmVars);
		}
	}
	
	/**
	 * Checks every VariableName parameter against pc and each non-null indicator, marking its
	 * declaration as an ESQL indicator. For a positioned update, each Token value must be a
	 * string, integer or float literal or, under db2Esql, a register reference; anything else
	 * raises E_SIMPLE_VALUE_EXPECTED.
	 */
	public void check() throws GeneralErrorException {
		
		if (parmVars != null) {
			for (int i = 0; i < parmVars.size(); i++) {
				Object par = parmVars.elementAt(i);
				if (par instanceof VariableName)
					((VariableName) par).check(pc);
			}
		}
		
		if (parmInds != null) {
			for (int i = 0; i < parmInds.size(); i++) {
				VariableName ind = (VariableName) parmInds.elementAt(i);
				if (ind != null) {
					ind.check();
					ind.getVarDecl().setEsqlIndicator();
				}
			}
		}
		
		if (cursorOf != null) {
			int numCol = valCols.size();
			
			if(numCol > 0 ) {
				for (int i=0; i< numCol; i++) {
					Object obj = valCols.elementAt(i);
					
					if (obj instanceof Token) {
						Token tok = (Token)obj;
						// i literal sono ammessi
						if (tok.getToknum() == STR_LITERAL ||
								tok.getToknum() == INT_LITERAL ||
								tok.getToknum() == FLT_LITERAL) {
							continue;
						}
						// controllo che sia un DB2REG
						if (db2Esql && tok.getWord().length() > 4 && 
								(tok.getWord().lastIndexOf("##") > 0) &&
								(db2Registers.containsKey(tok.getWord().substring(2, tok.getWord().lastIndexOf("##"))))) {
					
							//ok perche' e' DB2REG
							continue;
						} else {
							throw new GeneralErrorException(E_SIMPLE_VALUE_EXPECTED, S_S_ERROR,
									tok, tok.getWord(),
									error);
							}	
					}
				}				
			}
		}
		
		return;
	}
	
	public Vector getParmVars() {
		return parmVars;
	}
	
	public Vector getParmInds() {
		return parmInds;
	}
	
	public String getCode() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(parent.getIndent());
		getCodeDebug(buffer);
		startForClause(buffer);
		
		// Without a cursor the statement is a single getCodeGeneric call; with one, it is a run of
		// RS_UPDATE_COL calls, then RS_UPDATE_NULL calls, then RS_UPDATE_ROW and the WHENEVER
		// code.
		if (cursorOf == null) {
			getCodeGeneric(pc, buffer, null, null, null, true, 
					bindVars, bindInds, parmVars, parmInds);
		} else {
			
			Object obj;
						
			VariableName var;
			createVars(pc);
		if (valCols.size() > 0) {
			
			// Values are emitted from last to first; t counts emitted calls from 1, so only the
			// second and later calls get a fresh indent.
			for (int i=valCols.size()-1, t = 1; i>=0; i--, t++) {
				obj = valCols.elementAt(i);
				
				if (t > 1) {
					buffer.append(parent.getIndent());
				}
				
				// ogni MAX_LINES righe il codice viene racchiuso in una classe anonima
				if (t > 0 && t%MAX_LINES == 0) {
					if (t> MAX_LINES) {
						buffer.append(" } }; ");
					}
						buffer.append(" new Object() { { ");
					}
				
				buffer.append(getReturnCode());
				
				// Token number 10199 selects the DB2REG call and passes the text after the first
				// '=' in the word, so a=b passes "b"; other tokens go through getCodeLiteral.
				if (obj instanceof Token && 
					((Token)obj).getToknum() == 10199) {
					buffer.append(".set(Esql.RS_UPDATE_COL_DB2REG(new Object[] {" + pc.sqlca.SQLCA + ",");
				} else if (rowset) {
					buffer.append(".set(Esql.RS_UPDATE_COL_ROWSET(new Object[] {" + pc.sqlca.SQLCA + ",");
				} else {
					buffer.append(".set(Esql.RS_UPDATE_COL(new Object[] {" + pc.sqlca.SQLCA + ",");
				}
				
				buffer.append(cursHndl.getCode());
				buffer.append(", \"");
				buffer.append(((Token)nameCols.elementAt(i)).getWord());
				buffer.append("\", ");

				var = null;
				if (obj instanceof Token) {
					if (((Token)obj).getToknum() == 10199)
					{
						buffer.append("\"" + ((Token)obj).getWord().substring(((Token)obj).getWord().indexOf("=")+1) + "\"");
					}
					else
						buffer.append(getCodeLiteral((Token)obj));
				} else {
					var = (VariableName)obj;
					// Varying, LOB and VARCHAR variables pass their last child as the value and,
					// after the column number, their first child; other variables pass their own
					// code and null there.
					if (var.getVarDecl().isVarying() || var.getVarDecl().isLob() || var.getVarDecl().isVarChar()) {
						buffer.append(var.getVarDecl().getChildren().getLast().getUnivoqueName());
						if (var.hasIndexes()) {
							buffer.append(var.getIndexes().getCode(var.getVarDecl().isObjectReference(),
									var.getVarDecl().getOccurs() > 0,
									var.isEdited() && var.isNumeric()));
						}
					} else {
						buffer.append(var.getCode());
						// An occurring variable within a FOR clause (forVar set or forVal
						// non-zero) is addressed with .at(j$j$j).
						if (var.getVarDecl().getOccursAll() != 0 &&
								(forVar != null || forVal != 0)) {
							buffer.append(".at(j$j$j)");
						}
					}
				}
				buffer.append(",");
				buffer.append(bindType.getCode());
				buffer.append(",");
				
				//numero colonna
				buffer.append("Factory.getNumLiteral(");
				// The column number is i+1, the 1-based position in valCols.
				buffer.append(i+1);
				buffer.append(", 4, 0, false),");
				
				if (var != null && (var.getVarDecl().isVarying() || var.getVarDecl().isLob() || var.getVarDecl().isVarChar())) {
					buffer.append(var.getVarDecl().getChildren().getFirst().getUnivoqueName());
					if (var.hasIndexes()) {
						buffer.append(var.getIndexes().getCode(var.getVarDecl().isObjectReference(),
								var.getVarDecl().getOccurs() > 0,
								var.isEdited() && var.isNumeric()));
					}
				} else {
					buffer.append("null");
				}
				
				buffer.append(", null, ");
								
				// A null valInds entry uses the statement's bind indicator code; otherwise the
				// indicator at the same index in parmInds is passed.
				if ( valInds.elementAt(i) == null) {
					buffer.append(this.getBindIndCode());
				} else {
					buffer.append(((VariableName) parmInds.elementAt(i)).getCode());
				}
				
				if (optionCP && (obj instanceof Token && 
								((Token)obj).getToknum() == 10199)) {
					buffer.append(", ");
					buffer.append(optionD64);
				}
				
				// For a rowset update, the row count is wrapped in Factory.getNumLiteral, taken
				// from the host variable's int value or from rowsetVal.
				if (this.rowset) {
					buffer.append(", Factory.getNumLiteral( ");
					
					if (rowsetHostVar != null)
						buffer.append(rowsetHostVar.getCode() + ".toint()");
					else
						buffer.append(rowsetVal);
					
					buffer.append(", 4, 0, false)");
				}
				
				buffer.append("}));");
				
				buffer.append(eol);
				
			}
			// Closes the last open block; with fewer than MAX_LINES values none was opened.
			if (this.valCols.size() >= MAX_LINES) {
			//dopo i valcol ci vogliono }; perche' abbiamo gia' messo { e }
				buffer.append(parent.getIndent() + " } };" + eol);
				}
		
		}
		
		// Still inside the cursor branch: NULL columns get their calls after the column calls,
		// indented when column calls came first, with the same block wrapping counted from their
		// own t.
		if (varNull.size() > 0 ) {
			for (int i=varNull.size()-1, t = 1; i>=0; i--, t++) {
				
				if ((t > 1) || (valCols.size() > 0)) 
					buffer.append(parent.getIndent());
				
				obj = varNull.elementAt(i);
				
				if (t > 0 && t%MAX_LINES == 0) {
					if (t> MAX_LINES) {
						buffer.append(" } }; ");
					}
						buffer.append(" new Object() { { ");
					}
				
				buffer.append(getReturnCode());
				buffer.append(".set(Esql.RS_UPDATE_NULL(new Object[] {" + pc.sqlca.SQLCA + ",");
				buffer.append(cursHndl.getCode());
				buffer.append(", \"");
				buffer.append(((Token)varNull.elementAt(i)).getWord());
				buffer.append("\"}));");
				buffer.append(eol);
			}
			if (this.varNull.size() >= MAX_LINES) {
				//dopo i valcol ci vogliono }; perche' abbiamo gia' messo { e }
					buffer.append(parent.getIndent() + " } };" + eol);
				}
		}
		
		// The row call comes last, after all column and NULL calls, and carries the rowset count
		// when rowset is set.
		buffer.append(parent.getIndent());
		buffer.append(getReturnCode());
		
		if (rowset)
			buffer.append(".set(Esql.RS_UPDATE_ROW_ROWSET(new Object[] {" + pc.sqlca.SQLCA + ",");
		else
			buffer.append(".set(Esql.RS_UPDATE_ROW(new Object[] {" + pc.sqlca.SQLCA + ",");
		
		buffer.append(cursHndl.getCode());
		
		if (rowset) {
			buffer.append(", Factory.getNumLiteral( ");
			
			if (rowsetHostVar != null)
				buffer.append(rowsetHostVar.getCode() + ".toint()");
			else
				buffer.append(rowsetVal);
			
			buffer.append(", 4, 0, false)");
		}
		
		buffer.append("})); ");
		
		addWhenever(buffer);
	}
		
		// Both branches close the same FOR clause and debug wrapping.
		endForClause(buffer);
		getCodeDebugEnd(buffer); 
		
		return buffer.toString();
	}

	public SqlDeclareCursor getCursorOf() {
		return cursorOf;
	}
	
	public Vector getValCols() {
		return valCols;
	}
	
	public Vector getValInds() {
		return valInds;
	}
	
	
	public Vector getNameCols() {
		return nameCols;
	}
	
	public Vector getVarNull() {
		return varNull;
	}
	
	/* Iterator */
	public String getIterName() {
		// The iterator variable name is the iterator field prefixed with i; getIterDecl declares
		// that name with the iterator as its type.
		return "i" + this.iterator;
	}
	
	public String getIterDecl() {
		return this.iterator + " i" + this.iterator + ";";
	}
}
