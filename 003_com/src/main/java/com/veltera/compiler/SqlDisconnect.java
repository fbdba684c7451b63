/*
 * Parses the operand of EXEC SQL DISCONNECT into an ALL flag token and an optional connection
 * name, given either as a literal or as a host variable together with its length. getCode then
 * emits one Esql.DISCONNECT call. That call gets SQLCA and the flag, followed by the name and its
 * length passed by value when a name was parsed, and then the WHENEVER handling.
 */
package com.veltera.compiler;

/**
 * EXEC SQL DISCONNECT statement<br>
 */
public class SqlDisconnect extends SqlStatement {
	/**
	 * Every constructor branch assigns this: an INT_LITERAL "1" for ALL, otherwise "0".
	 */
	final Token all;
	private boolean current;
	
	Token asTok;
	VariableName asVar;
	Token asLen;

	public SqlDisconnect(ExecSql st, Token t, Block blck, Pcc pcc_, TokenManager tm_, Errors error_) throws GeneralErrorException, EndOfProgramException {
		super(st, t, blck, pcc_, tm_, error_);
		
		Token cur = getSqlToken();

		// [ [ALL] | recipient] [CURRENT]
		switch (cur.getToknum()) {
			case ALL:
				all = new Token(INT_LITERAL, "1",0 , 0, "");
				break;
			case STR_LITERAL:
				asTok = cur;
				// The quotes are excluded from the length, so 'DB1' (word length 5) gives 3.
				asLen = new Token(INT_LITERAL, "" + (cur.getWord().length() - 2),0, 0, "");
				all = new Token(INT_LITERAL, "0",0 , 0, "");
				break;
			case 58:
				asVar = getHostVariable();
				asLen = new Token(INT_LITERAL, "" + asVar.getVarDecl().getLogicLen(),0, 0, "");
				all = new Token(INT_LITERAL, "0",0 , 0, "");
				break;
			default:
				// A plain CURRENT leaves asTok and asVar null, so no name is passed. A non-word or
				// END_EXEC is pushed back for the caller to read.
				if (cur.isWord() && cur.getToknum() != END_EXEC) {
					// a plain word names the connection, unless it is CURRENT
					if (!"CURRENT".equals(cur.getWord())) {
						asTok = cur;
						asTok.setToknum(STR_LITERAL);
						// The length is taken before the quotes are added: CONN1 gives length 5
						// and the word 'CONN1'.
						asLen = new Token(INT_LITERAL, "" + cur.getWord().length(),0, 0, "");
						asTok.setWord("'" + cur.getWord() + "'");
					}
				} else {
					ungetSqlToken();
				}
				all = new Token(INT_LITERAL, "0",0 , 0, "");
				break;
		}
	}

	public void check() throws GeneralErrorException {
	}

	public String getCode() {
		StringBuffer code = new StringBuffer();
		code.append(parent.getIndent());
		getCodeDebug(code);
		
		code.append(getReturnCode());
		code.append(".set(Esql.DISCONNECT(new CobolVar[] {"+pc.sqlca.SQLCA+",");
		code.append(getCodeLiteral(all));
		
		if (asTok != null) {
			code.append(",");
			code.append(getCodeLiteral(asTok));
			code.append(".byVal(),");
			code.append(getCodeLiteral(asLen));
			code.append(".byVal()");
		} else if (asVar != null){
			code.append(",");
			code.append(asVar.getCode());
			code.append(".byVal(),");
			code.append(getCodeLiteral(asLen));
			code.append(".byVal()");
		}
		code.append("}));");
		code.append(eol);
        addWhenever(code);
		getCodeDebugEnd(code);
		
		return code.toString();
	}
	
	public VariableName getAsVar() {
		return asVar;
	}

	public Token getAsTok() {
		return asTok;
	}

	public boolean getAll() {
		// A missing flag counts as false, the same as "0".
		if (all == null || "0".equals(all.getWord())) {
			return false;
		} else {
			return true;
		}
	}
}
