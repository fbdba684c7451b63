/*
 * Parses the body of an embedded SQL SELECT from the token stream and generates the Java runtime
 * calls that run it. The constructor runs the recursive select() parser, which copies query tokens
 * into the statement text. It turns host variables into parameters, handles parenthesised
 * subqueries and FETCH FIRST clauses, and fills the INTO bind vectors. check() validates the
 * collected variables and, for SQLJ, registers an iterator declaration. getCode then emits one of
 * three shapes: a prepared query when a FROM host variable was seen, a per-iteration cursor for
 * FOR clauses, or the generic path from the superclass.
 */
package com.veltera.compiler;

import java.util.Vector;

public class SqlSelect extends SqlStatement {
	/**
	 * Host variables from the INTO clause, filled by into(); the output columns are bound to these
	 * in order.
	 */
	private Vector bindVars;

	/**
	 * Indicator variables parallel to bindVars; an entry may be null when its variable has no
	 * indicator.
	 */
	private Vector bindInds;

	/**
	 * Input host variables found in the select list, JOIN/WHERE conditions and later FROM text,
	 * each replaced by a '?' marker in the query.
	 */
	private Vector parmVars;

	/**
	 * Indicators parallel to parmVars; the non-SQLJ paths add null for each variable, and both
	 * vectors are always created together.
	 */
	private Vector parmInds;

	/**
	 * Host variable written right after FROM; when set, getCodeInt takes the PREPARE_QUERY path
	 * instead of the generic one.
	 */
	private VariableName fromVar;

	/**
	 * Taken from the token that ends the select list or INTO clause, and used to make the prepared
	 * statement name unique.
	 */
	private int numSel;

	private int cursorType;

	/**
	 * Becomes false as soon as any select() call, nested ones included, finishes its select list.
	 */
	private boolean beforeFromInto = true;

	/**
	 * Records whether the token after the most recent select-list host variable (skipping one ')')
	 * passes isTypeCast.
	 */
	private boolean nextTokFun;

	private int withReturn;

	private boolean innerSelect = false;

	private boolean declCurs = false;

	/**
	 * Parses up to END_EXEC; indicators are filled in afterwards only when the XLVNULL option is
	 * on.
	 */
	public SqlSelect(ExecSql esql, Token ntok, Block parent,
			Pcc pcc, TokenManager tm, VariableName fvar, int sqlCurs,
			Errors error, boolean checkVars)
			throws GeneralErrorException, EndOfProgramException {
		super(esql, ntok, parent, pcc, tm, fvar, sqlCurs, error, checkVars);
		setIteratotName(ntok);
		// 433: end of the statement
		select(END_EXEC);
		if (parmInds != null && optionXLVNULL) {
			fillParmInds(parmInds, parmVars);
		}
	}

	/**
	 * Same as above, but parsing stops at a caller-chosen token, for example ')' when this SELECT
	 * sits inside parentheses.
	 */
	public SqlSelect(ExecSql esql, Token ntok, Block parent,
			Pcc pcc, TokenManager tm, VariableName fvar, int sqlCurs,
			Errors error, boolean checkVars, int endToken)
			throws GeneralErrorException, EndOfProgramException {
		super(esql, ntok, parent, pcc, tm, fvar, sqlCurs, error, checkVars);
		setIteratotName(ntok);
		select(endToken);
		if (parmInds != null && optionXLVNULL) {
			fillParmInds(parmInds, parmVars);
		}
	}

	// token numbers: 40 '(', 41 ')', 58 ':', 433 end of statement,
	// 499 FROM, 543 INTO, 713 SELECT
	private void select(int endToken) throws GeneralErrorException, EndOfProgramException {
		// levelP counts open plain parentheses (not subqueries) so that ')' and INTO/FROM inside
		// expressions do not end the select list.
		int nested = 0;
		int levelP = 0;
		Token tok, tok2;
		Token innerT;
		tok = getSqlToken();
		// The second alternative keeps looping on ')' inside a subquery while levelP is above
		// zero, so that ')' closes a plain parenthesis instead of the subquery.
		while ((tok.getToknum() != endToken) && (tok.getToknum() != FROM)
				&& (tok.getToknum() != END_EXEC) && (tok.getToknum() != INTO) || 
				(endToken == 41 && tok.getToknum() == endToken && levelP != 0)) {

			if (tok.getToknum() == 58) {
				VariableName var = getHostVariable();
				if (parmVars == null) {
					parmVars = new Vector();
					parmInds = new Vector();
				}
				if (sqlj) {
					addSqljHostVar(var, null, true, parmVars, parmInds);
				} else {
					boolean isTypeCast = false;
					parmVars.add(var);
					parmInds.add(null);
					// Looks one or two tokens ahead without consuming them: a ')' right after the
					// variable is skipped so the type-cast test sees the token after it.
					if (tm.getToken().getToknum() == 41) {
						isTypeCast = true;
					} else {
						tm.ungetToken();
					}
					if (isTypeCast(tm.getToken())) {
						nextTokFun = true;
					} else {
						nextTokFun = false;
					}
					// Undo the type-cast peek, plus the ')' peek when one was read, so the stream
					// is back right after the host variable.
					tm.ungetToken();
					if (isTypeCast) {
						tm.ungetToken();
					}
					addTokenQuestionMark(var);
				}
			} else if (tok.getToknum() == SELECT) {
				innerSelect = true;
				addToken(tok);
				// A SELECT inside open parentheses must stop at ')', while one at top level (e.g.
				// after UNION) ends where this call ends.
				if (levelP>0){
					select(41);
				} else {
					select(endToken);
				}
			} else if (tok.getToknum() == 40) {
				addToken(tok);
				innerT = getSqlToken();
				// '(' followed by SELECT is a subquery that is parsed recursively to its ')'; a
				// matching ')' is copied, otherwise the tokens are pushed back.
				if (innerT.getToknum() == SELECT) {
					innerSelect = true;
					addToken(innerT);
					select(41);
					tok2 = getSqlToken();
					if (tok2.getToknum() == 41) {
						addToken(tok2);
					} else {
						ungetAllSqlToken();
					}
				} else {
					// A plain parenthesis, such as a function call, only raises the nesting level.
					levelP++;
					ungetAllSqlToken();
				}
			} else if (tok.getToknum() == 41) {
				if (levelP>0){
				    addToken(tok);
					--levelP;
				} else {
					// An unmatched ')' ends a nested select list at the caller's closing
					// parenthesis.
					break;
				}
			} else {
				prevRealTok = tok; 
				addToken(tok);
			}
			
			tok = getSqlToken();
			// Inside parentheses, INTO or FROM is part of an expression (for example EXTRACT(YEAR
			// FROM d)), so it is copied and skipped.
			if (levelP>0 && (tok.getToknum() == INTO || tok.getToknum() == FROM)){
				addToken(tok);
				tok = getSqlToken();
			}
		}
		// A nested call reaching END_EXEC means its closing ')' never came.
		if (endToken != END_EXEC && tok.getToknum() == END_EXEC) {
			ungetAllSqlToken();
			throw new GeneralErrorException(E_UNBALANCED_PARENTHESIS,
					S_S_ERROR, tok, tok.getWord(), error);
		}
		beforeFromInto = false;
		if (tok.getToknum() == INTO) {
			// For SQLJ with variable checking, the INTO keyword stays in the query text, except in
			// DB2 binary SQLJ mode.
			if (sqlj && checkVars && !(db2Esql && db2Sqljbin)) {
				addToken(tok);
			}
			bindVars = new Vector();
			bindInds = new Vector();
			into(bindVars, bindInds);
			tok = getSqlToken();
		}
		numSel = tok.getFLN();
		if (tok.getToknum() == FROM) {
			boolean first = true;
			addToQuery(" FROM ");
			// FROM :var makes the table source a host variable; a marker replaces it in the query
			// text for the runtime.
			if (fromVar == null) {
				tok = tm.getToken();
				if (tok.getToknum() == 58) {
					fromVar = getHostVariable(false);
					addToQuery("--isFromVar--");
				} else {
					ungetSqlToken();
				}
			}
			while (true) {
				tok = getSqlToken();
				// Mixed && and || here: END_EXEC always stops, while endToken stops only outside
				// plain parentheses.
				if (tok.getToknum() == END_EXEC
						|| tok.getToknum() == endToken && levelP==0) {
					break;
				}

				if (tok.getToknum() == 40) {
					addToken(tok);
					tok = getSqlToken();
					if (tok.getToknum() == SELECT) {
						innerSelect = true;
						addToken(tok);
						select(41);
						tok = getSqlToken();
						if (tok.getToknum() == 41) {
							addToken(tok);
						} else {
							ungetAllSqlToken();
						}
					} else {
						levelP++;
						ungetAllSqlToken();
					}
				} else if (tok.getToknum() == 41) {
					if (levelP>0)
					{
					        addToken(tok);
						--levelP;
					}
					else
						break;
				} else {
				   // A top-level SELECT after FROM (e.g. following UNION) starts a new nested
				   // parse and ends the first table list.
				   if (tok.getToknum() == SELECT) {
						first = false;
						innerSelect = true;
						addToken(tok);
						select(endToken);
				   } else {
						// While first is true, ':' is copied literally; only after WHERE, JOIN,
						// ORDER or a nested SELECT does it become a '?' parameter.
						if (!first && tok.getToknum() == 58){
							VariableName var = getHostVariable();
							if (parmVars == null){
								parmVars = new Vector();
								parmInds = new Vector();
							}
							if (sqlj) {
								addSqljHostVar(var, null, true, parmVars, parmInds);
							} else {
								parmVars.add(var);
								parmInds.add(null);
								addToQuery(" ?");
							}
						} else {
							addToken(tok);
						}
					}
				}
				if (tok.getWord().equalsIgnoreCase("ORDER"))
					first = false;
				// JOIN and WHERE hand the condition to where(), which appends its host variables
				// to the same parameter vectors.
				if (tok.getWord().equalsIgnoreCase("JOIN"))
				{
					first = false;
					if (parmVars == null) {
						parmVars = new Vector();
						parmInds = new Vector();
					}
					where(parmVars, parmInds);
				}
				if (tok.getWord().equalsIgnoreCase("WHERE")) {
					first = false;
					if (parmVars == null) {
						parmVars = new Vector();
						parmInds = new Vector();
					}
					where(parmVars, parmInds);
				}
			}
		} else if (tok.getWord().equalsIgnoreCase("FETCH")) {
			// Without FROM, accepts FETCH FIRST|NEXT n ROW|ROWS ONLY|WITH [TIES]; at each step the
			// statement may end early, and any other token raises an error naming what was
			// expected.
			addToken(tok);
			tok = getSqlToken();
			// 490/596: FIRST/NEXT
			if (tok.getToknum() == FIRST || tok.getToknum() == NEXT) {
				addToken(tok);
				tok = getSqlToken();
				// 10002: numeric literal
				if (tok.getToknum() == INT_LITERAL) {
					addToken(tok);
					tok = getSqlToken();
					if (tok.getWord().equalsIgnoreCase("ROW") || tok.getWord().equalsIgnoreCase("ROWS")) {
						addToken(tok);
						tok = getSqlToken();
						// 615/814: ONLY/WITH
						if (tok.getToknum() == ONLY || tok.getToknum() == WITH) {
							addToken(tok);
							boolean withTies = tok.getToknum() == WITH;
							// TIES is consumed only after WITH; ONLY followed by TIES falls
							// through to the expected-'TIES' error.
							if ((tok = getSqlToken()).getWord().equalsIgnoreCase("TIES") && withTies) { 
								addToken(tok);
								tok = getSqlToken();
							}
							if (tok.getToknum() == END_EXEC || tok.getToknum()==endToken) {
							} else {
								throw new ExpectedFoundException(tok, error, "'TIES'");
							}
						} else {
							if (tok.getToknum() == END_EXEC || tok.getToknum()==endToken) {
							} else {
								throw new ExpectedFoundException(tok, error, "'ONLY/WITH'");
							}
						}
						
					} else {
						if (tok.getToknum() == END_EXEC || tok.getToknum()==endToken) {
						} else {
							throw new ExpectedFoundException(tok, error, "'ROW/ROWS'");
						}
					}
				} else {
					if (tok.getToknum() == END_EXEC || tok.getToknum()==endToken) {
					} else {
						throw new ExpectedFoundException(tok, error, "number");
					}
				}
			} else {
				if (tok.getToknum() == END_EXEC || tok.getToknum()==endToken) {
				} else {
					throw new ExpectedFoundException(tok, error, "'FIRST/NEXT'");
				}
			}
		} else if (tok.getToknum() == END_EXEC || tok.getToknum()==endToken) {
		} else {
			throw new ExpectedFoundException(tok, error, "'FROM'");
		}
		ungetAllSqlToken();
		// Any plain parenthesis still open after the whole statement is reported as unbalanced.
		if (levelP != 0) {
			throw new GeneralErrorException(E_UNBALANCED_PARENTHESIS,
					S_S_ERROR, tok, tok.getWord(), error);
		}
	}
	
	/**
	 * Stores the DECLARE CURSOR flag before running the common checks.
	 */
	public void check(boolean declCurs) throws GeneralErrorException {
		this.declCurs = declCurs;
		check();
	}

	public void check() throws GeneralErrorException {
		if (parmVars != null) {
			for (int i = 0; i < parmVars.size(); i++) {
				Object var = parmVars.elementAt(i);
				// Non-VariableName entries, which addSqljHostVar may add, are skipped.
				if (var instanceof VariableName) {
					((VariableName) var).check(pc);
				}
			}
		}
		if (parmInds != null) {
			for (int i = 0; i < parmInds.size(); i++) {
				VariableName var = (VariableName) parmInds.elementAt(i);
				if (var != null) {
					// Each indicator must resolve and is marked on its declaration as an ESQL
					// indicator.
					var.check();
					(var.getVarDecl()).setEsqlIndicator();
				}
			}
		}
		if (bindVars != null) {
			for (int i = 0; i < bindVars.size(); i++) {
				((VariableName) bindVars.elementAt(i)).check(pc);
			}
		}
		if (bindInds != null) {
			for (int i = 0; i < bindInds.size(); i++) {
				VariableName var = (VariableName) bindInds.elementAt(i);
				if (var != null) {
					var.check();
					(var.getVarDecl()).setEsqlIndicator();
				}
			}
		}
		// Builds one column type per bindInds entry: a numeric indicator gives long, and null or
		// non-numeric gives String. For example [numeric, null] gives "#sql iterator X(long,
		// String);", and no indicators gives a single String column.
		if (sqlj){
		    String registerIterator = "#sql iterator " + iterator + "(";
			if (bindInds != null) {
				for (int i = 0; i < bindInds.size(); i++) {
					VariableName var = (VariableName) bindInds.elementAt(i);
					if (i>0){
						registerIterator += ", ";
					}
					if (var != null && var.isNumeric()) {
						registerIterator += "long";
					} else {
						registerIterator += "String";
					}						
				}
			} else {
			    registerIterator += "String";	
			}
			registerIterator += ");";
			pc.addIterator(registerIterator);
		}
		// SQLJ selects without INTO targets expose their rows through an iterator variable
		// declared as a result set.
		if (sqlj && (bindVars == null || (bindVars!=null && bindVars.size()==0))){
			pc.addResultSet(getIterDecl());
		}
	}

	public Vector getBindVars() {
		return bindVars;
	}

	public Vector getBindInds() {
		return bindInds;
	}

	public Vector getParmVars() {
		return parmVars;
	}

	public Vector getParmInds() {
		return parmInds;
	}

	public String getCode() {
		StringBuffer tmp = new StringBuffer();
		// DB2 binary SQLJ needs the iterator variable declared before the statement code.
		if (sqlj && db2Esql && db2Sqljbin){
		    tmp.append(iterator + " i" + iterator  + ";" + eol);
		}
		tmp.append(parent.getIndent());
		getCodeDebug(tmp);
		tmp.append(eol);

		startForClause(tmp);
		getCode(tmp, null, true);
		endForClause(tmp);

		getCodeDebugEnd(tmp);
		return tmp.toString();
	}

	void getCode(StringBuffer tmp, String forStr, boolean expr) {
		getCode(tmp, forStr, expr, 0, false);
	}

	void getCode(StringBuffer tmp, String forStr, boolean expr, int num,
			boolean oneRow) {
		// Precedence is (no FOR variable and zero FOR value) OR oneRow, so a one-row request
		// always uses the non-loop path.
		if (forVar == null && forVal == 0 || oneRow) {
			getCodeInt(tmp, forStr, expr, num, oneRow);
		} else {
			getCodeFor(tmp, forStr, expr, num, oneRow);
		}
	}

	/**
	 * Prepends the WITH query s. Its vectors receive this statement's entries after their own, and
	 * this object then shares them, so s is changed. A null vector in s leaves this one as it is.
	 */
	void getCodeWith(StringBuffer tmp, String forStr, boolean expr, int num,
			boolean oneRow, SqlSelect s, String with) {
		Vector bvars, bindInds, parmVars, parmInds;
		int k;
		bvars = s.getBindVars();
		if (bvars != null) {
			if (bindVars != null) {
				for (k = 0; k < bindVars.size(); k++) {
					bvars.add(bindVars.elementAt(k));
				}
			}
			bindVars = bvars;
		}
		bindInds = s.getBindInds();
		if (bindInds != null) {
			if (this.bindInds != null) {
				for (k = 0; k < this.bindInds.size(); k++) {
					bindInds.add(this.bindInds.elementAt(k));
				}
			}
			this.bindInds = bindInds;
		}
		parmVars = s.getParmVars();
		if (parmVars != null) {
			if (this.parmVars != null) {
				for (k = 0; k < this.parmVars.size(); k++) {
					parmVars.add(this.parmVars.elementAt(k));
				}
			}
			this.parmVars = parmVars;
		}
		parmInds = s.getParmInds();
		if (parmInds != null) {
			if (this.parmInds != null) {
				for (k = 0; k < this.parmInds.size(); k++) {
					parmInds.add(this.parmInds.elementAt(k));
				}
			}
			this.parmInds = parmInds;
		}
		// Query becomes with + s's text + this text, so parameter order matches the merged
		// vectors.
		s.addToQuery(getQuery());
		setQuery(with + s.getQuery());
		getCode(tmp, forStr, expr, num, oneRow);
	}

	void getCodeInt(StringBuffer tmp, String forStr, boolean expr, int num,
			boolean oneRow) {
		// Prepare, set parameters, execute, bind columns, then close, all under the cursor handle,
		// followed by WHENEVER handling.
		if (fromVar != null && !oneRow) {
			createVars(pc);
			tmp.append(getReturnCode() + ".set(Esql.PREPARE_QUERY(new Object[] {"+pc.sqlca.SQLCA+",");
			if (forStr != null) {
				tmp.append("\"");
				tmp.append(forStr);
				tmp.append("\"");
			} else {
				tmp.append(cursHndl.getCode());
			}
			tmp.append(", ");
			if (fromVar != null) {
				tmp.append(fromVar.getCode());
			} else {
				tmp.append("null");
			}
			tmp.append(", \"");
			// For example, class Foo with numSel 12 gives the statement name "Foo_sel12".
			tmp.append(pc.getClassName() + "_sel" + numSel);
			tmp.append("\", \"");
			tmp.append(getQuery());
			tmp.append("\", null, \"");
			tmp.append(num);
			if (forStr != null) {
				tmp.append("\", " + getInstanceName());
				tmp.append("}));");
			} else {
				tmp.append("\", null}));");
			}
			tmp.append(eol);

			if (parmVars != null) {
				setParams(pc, tmp, parmVars, parmInds, true);
			}

			tmp.append(parent.getIndent());
			tmp.append(getReturnCode());
			tmp.append(".set(Esql.EXECUTE_QUERY(new Object[] {"+pc.sqlca.SQLCA+", ");
			tmp.append(cursHndl.getCode());
			tmp.append("}));");
			tmp.append(eol);

			if (bindVars != null) {
				bindCols(pc, tmp, bindVars, bindInds, true);
			}

			tmp.append(parent.getIndent());
			tmp.append(getReturnCode());
			tmp.append(".set(Esql.CLOSEPREPARED_STAT(new Object[] {"+pc.sqlca.SQLCA+", ");
			tmp.append(cursHndl.getCode());
			tmp.append("}));");
			tmp.append(eol);

			addWhenever(tmp);
		} else {
			// All other cases, including oneRow, go through the superclass generator with the
			// cursor type and WITH RETURN settings.
			getCodeGeneric(pc, tmp, forStr, null, null, expr, bindVars,
					bindInds, parmVars, parmInds, num, oneRow, cursorType,
					withReturn, null);
		}
	}

	/**
	 * Declares and opens the cursor only when j$j$j is 1, then fetches one row on every pass of
	 * the generated loop.
	 */
	void getCodeFor(StringBuffer tmp, String forStr, boolean expr, int num,
			boolean oneRow) {
		tmp.append(parent.getIndent());
		tmp.append("if (j$j$j == 1) {" + eol);
		tmp.append(parent.getIndent());
		tmp
				.append("   "
						+ getLocalVar("ESQL-CURS-HNDL")
						+ ".set(Esql.DECLARE_STMT(new Object[] {"+pc.sqlca.SQLCA+",\"$$CUR$$HNDL\", null, \""
						+ getQuery() + "\", null, \"0\",");
		tmp.append(getInstanceName());					
		tmp.append("}));");
		tmp.append(eol);

		if (parmVars != null) {
			setParams(pc, tmp, parmVars, parmInds, true);
		}

		tmp.append(parent.getIndent());
		tmp.append("  " + getReturnCode());
		tmp.append(".set(Esql.OPEN(new Object[] {"+pc.sqlca.SQLCA+", "
				+ getLocalVar("ESQL-CURS-HNDL") + "}));");
		tmp.append(eol);

		tmp.append(parent.getIndent());
		tmp.append("}");
		tmp.append(eol);

		// With INTO targets, columns are bound before FETCH_INTO; otherwise a plain FETCH moves
		// the cursor.
		if (bindVars != null) {
			bindCols(pc, tmp, bindVars, bindInds);
			tmp.append(getReturnCode());
			tmp.append(".set(Esql.FETCH_INTO(");
		} else {
			tmp.append(getReturnCode());
			tmp.append(".set(Esql.FETCH(");
		}
		tmp.append("new Object[] {"+pc.sqlca.SQLCA+", "
				+ getLocalVar("ESQL-CURS-HNDL"));
		tmp.append(",Factory.getNumLiteral(");
		tmp.append(1);
		tmp.append(", 4, 0, false)}));");
		tmp.append(eol);
	}

	public void setCursorType(int cursorType) {
		this.cursorType = cursorType;
	}

	public void setWithReturn(int withReturn) {
		this.withReturn = withReturn;
	}

	public boolean isBeforeFromInto() {
		return beforeFromInto;
	}

	public boolean isNextTokFun() {
		return nextTokFun;
	}
	
	/**
	 * The iterator variable name is the iterator type name prefixed with "i", matching
	 * getIterDecl.
	 */
	public String getIterName(){
		return "i" + iterator;
	}
	
	public String getIterDecl(){
		return iterator + " i" + iterator  + ";";
	}

}
