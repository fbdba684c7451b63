/*
 * Translates an embedded SQL SET statement into generated Java. The constructor parses one of two
 * forms. The first is SET CONNECTION with a literal, host variable or bare word, kept in asTok or
 * asVar with a length token asLen. The second is an assignment: target host variables go into
 * bindVars/bindInds, and the right side is rebuilt in otherComm with its host variables collected
 * in parmVars/parmInds. getCode emits an Esql.SET_CONNECTION call for the first form, or turns the
 * assignment into a select query passed to getCodeGeneric. check registers the SQLJ iterator and
 * result-set declarations that getCode's output refers to.
 */
package com.veltera.compiler;

import java.util.Vector;

public class SqlSet 
extends SqlStatement {
	Token asTok;
	VariableName asVar;
	private Vector bindVars;
	private Vector bindInds;
	private Vector parmVars, parmInds;
	/**
	 * Length of the connection name as an integer literal token, passed right after the name in
	 * SET_CONNECTION.
	 */
	Token asLen;
	boolean isConn=true;
	/**
	 * Word following CURRENT on the right side; when set, getCode builds the select from the raw
	 * query text after "=".
	 */
	String funCurrent=null;
	/**
	 * preCurrent and postCurrent capture a CHAR( ... ) call: the function name with its opening
	 * parenthesis, and the words inside it.
	 */
	String preCurrent="";
	String postCurrent="";
	/**
	 * Right side of the assignment rebuilt token by token, with host variables replaced by " ?" or
	 * SQLJ parameter names.
	 */
	String otherComm="";
	String[] functions={"CHAR"};

	public SqlSet
	(ExecSql Lpar
			, Token Ltok0
			, Block Lparent
			, Pcc Lpcc
			, TokenManager Ltm
			, Errors Lerrors
	)
	throws GeneralErrorException
	, EndOfProgramException
	{
		super(Lpar, Ltok0, Lparent, Lpcc, Ltm, Lerrors);
		setIteratotName(Ltok0);
		Token tok;
		if ((tok = getSqlToken()).getWord().equals("CONNECTION")) {
			// cnf. exec sql set connection ...
			switch((tok = getSqlToken()).getToknum()) {
			// For a quoted literal such as 'DB1' the word has 5 characters, so asLen is 3 once the
			// two quotes are left out.
			case STR_LITERAL: // Literal
				asTok = tok;
				asLen = new Token(INT_LITERAL
						,""+(tok.getWord().length() - 2)
						, 0, 0, "");
				break;
			case 58: // host variable
				asVar = getHostVariable();
				if (sqlj) buildSQLJToken(asVar, false);
				asLen = new Token(INT_LITERAL
						,""+(asVar.getVarDecl().getLogicLen())
						, 0, 0, "");
				break;
			default:
				// A bare word such as DB1 gets length 3 before the quotes are added, then becomes
				// the literal 'DB1'.
				if (tok.isWord() && tok.getToknum() != END_EXEC) { // word, not the end of the statement
					asTok = tok;
					asTok.setToknum(STR_LITERAL); // Literal
					asLen = new Token(INT_LITERAL
							,""+(tok.getWord().length())
							, 0, 0, "");
					asTok.setWord("'"+tok.getWord()+"'");
					break;
				}
					throw new UnexpectedTokenException(getSqlToken(), error);
			}
		} else {
			isConn = false;
			bindVars = new Vector();
			bindInds = new Vector();
			parmVars = new Vector();
			parmInds = new Vector();
			VariableName vn, vn1;
			vn1 = null;
			// A leading comma is only skipped in DB2 mode.
			if (tok.getToknum() == 44 && db2Esql)  // skip a leading comma
				tok = getSqlToken();

			if (tok.getToknum() == 58) {
				vn = getHostVariable();
				addTokenQuestionMark(vn);
				if (sqlj) buildSQLJToken(vn, false);
				if ((tok = getSqlToken()).getToknum() == 58) {
					// A null result means the next host-variable token is not taken as an
					// indicator, so the tokens read are pushed back for the loop below.
					vn1 = getHostVariable(true);
					if (vn1 == null) ungetAllSqlToken();
					else { 
						// An indicator must be numeric and not edited.
						if (!vn1.getVarDecl().isNumeric() || vn1.getVarDecl().isEdited())
							throw new GeneralErrorException(E_NUM_VALUE_EXPECTED
									, S_S_ERROR
									, vn1.name, vn1.name.getWord()
									, error);
					}
				} else ungetAllSqlToken();
				// bindVars and bindInds grow in step; a null indicator means the target has none.
				bindVars.add(vn);
				bindInds.add(vn1);
				if (vn1 != null) vn1.getVarDecl().setEsqlIndicator();
			} else {
				// Without a leading host variable the first token goes straight into the query.
				addToken(tok);
			}
			int parent = 0;
			boolean postf = false;
			boolean found = false;
			Token tokLast = tok;
			int posSet = 0;
			// The scan ends at END_EXEC, at the end of tokens, or after a top-level comma in DB2
			// mode; the pending tokens are pushed back afterwards.
			while ((tok = getSqlToken()) != null 
					&& (tok.getToknum() != END_EXEC)
					&& postf == false
			)
			{
				if (tok.getToknum() == 40) {  // Left parenthesis
					parent++;
					// For CHAR(x), preCurrent becomes "CHAR(" and posSet records depth 1; words
					// inside go to postCurrent until the closing token at posSet 1 appends ")".
					if (functionsContains(tokLast.getWord())) {
						preCurrent = tokLast.getWord() + "(";
						posSet = parent;
					}
				} 
				if (tok.getToknum() == 41) {
					parent--;
					if (posSet == 1)
						postCurrent += ")";
					posSet--;
				} 
				// In DB2 mode a comma at depth 0 separates assignments, so scanning stops here.
				if (db2Esql && parent==0 && tok.getToknum() == 44) { 
					ungetAllSqlToken(); 
					postf = true; 
				} else if (tok.getToknum() == 58) {
					// value() records the host variable and its indicator; SQLJ statements put
					// parameter names into otherComm instead of a "?".
					value(tok,parmVars,parmInds);
					if (db2Esql) {
						if(isSqljStat){
							vn = (VariableName) parmVars.elementAt(parmVars.size()-1);
							otherComm += " :" + vn.getSqljNameParam() + sqljSetLostWord;
							vn1 = (VariableName) parmInds.elementAt(parmVars.size()-1);
							if (vn1!=null)
								otherComm += " :" + vn1.getSqljNameParam(); 
						} else {
							otherComm += " ?";
						}
					} else {
						otherComm += " ?";
					}
				} else if (tok.isWord() && tok.getWord().equalsIgnoreCase("CURRENT")){
					addToken(tok);
					if ((tok = getSqlToken()) != null && tok.getToknum() != END_EXEC) {
						funCurrent = tok.getWord();
						addToken(tok);
					}
				} else {
					// After WHERE, token 61 is kept out of otherComm but still added to the query.
					if (tok.getToknum() == 61 && found) {
					} else {
						otherComm += " "+tok.getWord();
					}
					if (tok.getWord().equalsIgnoreCase("WHERE")) {
						found = true;
					}
					addToken(tok);
					if (posSet > 0)
						if(tok.getToknum() != 40 && tok.getToknum() != 41)
							postCurrent += tok.getWord();
				} 
				tokLast = tok;
			}
			ungetAllSqlToken();

		}
		// parmInds stays null in the connection form, so only assignments are filled.
		if (parmInds != null && optionXLVNULL) {
			fillParmInds(parmInds, parmVars);
		}
	}

	/**
	 * Builds a SET CONNECTION statement from an already parsed variable or, when Lasvar is null,
	 * from the literal Ltok0, whose length excludes its two quotes.
	 */
	public SqlSet
	(ExecSql Lpar
			, Token Ltok0
			, VariableName Lasvar
			, Block Lparent
			, Pcc Lpcc
			, TokenManager Ltm
			, Errors Lerrors
	)
	throws GeneralErrorException
	, EndOfProgramException
	{
		super(Lpar, Ltok0, Lparent, Lpcc, Ltm, Lerrors);
		if (Lasvar != null) {
			asVar = Lasvar;
			asLen = new Token(INT_LITERAL
					,""+(asVar.getVarDecl().getLogicLen())
					, 0, 0, "");
		} else {
			asTok = Ltok0;
			asLen = new Token(INT_LITERAL
					,""+(asTok.getWord().length() - 2)
					, 0, 0, "");
		}
	}


	/**
	 * The SQLJ iterator has one column per bind target, typed long when its indicator entry is
	 * numeric and String otherwise; two targets without indicators give "(String, String)".
	 */
	public void check()
	throws GeneralErrorException 
	{	
		String ret = null;
		String sSQLJ = null;
		if (sqlj && bindVars != null) {
			sSQLJ = "#sql iterator " + iterator + "(";
			VariableName tmp;
			for(int i=0; i<bindInds.size(); i++){
				tmp=(VariableName)bindInds.elementAt(i); 
				if(i>0) sSQLJ += ", ";
				if (tmp != null && tmp.isNumeric()) sSQLJ += "long";
				else sSQLJ += "String"; //per non avere eccessioni in fase di run_time anche se nulli
			}
			sSQLJ+=");";
			pc.addIterator(sSQLJ);
		}
		// A DB2 SQLJ statement without bind targets registers a result-set declaration instead.
		if (sqlj && db2Esql){
			if (bindVars == null || (bindVars != null && bindVars.size() == 0))
				pc.addResultSet(getIterDecl());
		}
	}

	public String getCode() {
		StringBuffer code = new StringBuffer();
		// The iterator field declaration is emitted only when pc.addIterDeclaration returns true.
		if (sqlj && pc.addIterDeclaration(getIterDecl()))
			code.append(getIterDecl());
		code.append(parent.getIndent());				
		getCodeDebug(code);
		if (isConn) {
			code.append(getReturnCode());
			code.append(".set(" + "Esql."+"SET_CONNECTION("
					+ "new "+ "CobolVar[] {"+pc.sqlca.SQLCA+"," );
			if (asTok != null) {
				code.append(getCodeLiteral(asTok));
				code.append(".byVal(),");
				code.append(getCodeLiteral(asLen));
				code.append(".byVal()");
			} else {
				if (asVar != null) {
					code.append(asVar.getCode());
					code.append(".byVal(),");
					code.append(getCodeLiteral(asLen));
					code.append(".byVal()");
				}
			}
			code.append("}));");
			code.append(eol);
			addWhenever(code);
		} else {
			if(funCurrent != null) {
				// Keeps the query text after the first "=", so an assignment of CURRENT DATE
				// becomes a select of CURRENT DATE; with no "=", indexOf gives -1 and the whole
				// query is kept.
				String down = getQuery().substring(getQuery().indexOf("=")+1);
				resetQuery();
				addToQuery("select "+down);
			} else if (otherComm.length() != 0) {
				// When the query contains CAST(, its raw text after "=" replaces the rebuilt
				// otherComm.
				if (getQuery().toUpperCase().contains("CAST(")) {
					otherComm = getQuery().substring(getQuery().indexOf("=")+1);
				}
				resetQuery();
				addToQuery("select "+otherComm);
			}
			// The select gets sysibm.sysdummy1 for DB2, dual when -csora is given, and no FROM
			// clause otherwise.
			if (db2Esql)
				addToQuery(" from sysibm.sysdummy1");
			else if (tm.getOptionList().getOption("-csora") != null) {
				addToQuery(" from dual");
			}
			
			getCodeGeneric( pc       // sqlj
					, code           // sqlj
					, null           // sqlj
					, null           // sqlj
					, null           // sqlj
					, true
					, bindVars       // sqlj
					, bindInds       // sqlj
					, parmVars
					, parmInds
					, 0
					, false
			);
		}
		getCodeDebugEnd(code);
		return code.toString();
	}

	public boolean isSetConnection() {
		return isConn;
	}

	public Vector getBindVars() {
		return bindVars;
	}

	public Vector getBindInds() {
		return bindInds;
	}

	@Override
	public Vector getParmVars() {
		return parmVars;
	}

	@Override
	public Vector getParmInds() {
		return parmInds;
	}

	public Token getAsTok() {
		return asTok;
	}

	public VariableName getAsVar() {
		return asVar;
	}

	public String getIterName() {
		return "i"+iterator;
	}

	public String getIterDecl() {
		return iterator + " i"+iterator + ";";
	}
	/**
	 * Case-insensitive, so "char" matches CHAR.
	 */
	public boolean functionsContains(String fun){
		boolean ret = false;
		for(int i =0;i<functions.length;i++){
			if (functions[i].equalsIgnoreCase(fun))
				return true;
		}
		return ret;
	}

}
