/*
 * Parses the target of a DISCONNECT statement into a flag token plus an optional connection name
 * or host variable with its length, and getCode emits them as one Esql.DISCONNECT call. The
 * constructor reads one token past the keyword and puts it back if it does not use it.
 */
package com.veltera.compiler;

/**
 * SQL DISCONNECT statement parsing.<br>
 * It parses:
 * <center><pre>
 * - ALL
 * - CURRENT
 * - &lt;conn_id&gt;
 * - :&lt;host_var&gt;
 * </pre></center> 
 * 
 */
public class SqlDisconnect extends SqlStatement {
	
	/**
	 * Word "1" only after token code 262 and "0" on every other path; getAll is true unless the
	 * word is "0".
	 */
	final Token all;
	private boolean current;
	Token asTok;
	VariableName asVar;
	Token asLen;
	
	public SqlDisconnect (ExecSql parent
			, Token t
			, Block b
			, Pcc parseControlBlock
			, TokenManager tm
			, Errors error
			) throws GeneralErrorException, EndOfProgramException 
	{
		super (parent, t, b, parseControlBlock, tm, error);
		
		Token sqlToken = getSqlToken();
		switch(sqlToken.getToknum()){
		case 58:
			this.asVar = this.getHostVariable();
			this.asLen = new Token(10002, ""+this.asVar.getVarDecl().getLogicLen(), 0, 0, "");
			this.all = new Token(10002, "0", 0, 0, "");
			break;
		case 262:
			this.all = new Token(10002, "1", 0, 0, "");
			break;
		case 10001:
			this.asTok = sqlToken;
			// literal length without the surrounding quotes
			this.asLen = new Token(10002, ""+(this.asTok.getWord().length()-2), 0, 0, "");
			this.all = new Token(10002, "0", 0, 0, "");
			break;
		default:
			// A word other than code 431 and CURRENT becomes a bare connection name; CURRENT
			// leaves no name, and a non-word or code 431 is put back.
			if((sqlToken.isWord()) && (sqlToken.getToknum() != 431)){
					// this is a simple name
					if (!"CURRENT".equals(sqlToken.getWord())){
						this.asTok = sqlToken;
						this.asTok.setToknum(10001);
						// Length is taken before quoting: CON1 gives "4", then the word becomes
						// 'CON1', matching the literal case.
						this.asLen = new Token(10002, ""+this.asTok.getWord().length(), 0, 0, "");
						this.asTok.setWord("'"+sqlToken.getWord()+"'");
					}
			} else {
				// restore the token
				ungetSqlToken();
			}
			this.all = new Token(10002, "0", 0, 0, "");
			break;
		}
	}

	public void check() throws GeneralErrorException {
	}

	public String getCode() {
		StringBuffer caller = new StringBuffer();
		caller.append(this.parent.getIndent());
		getCodeDebug(caller);
		caller.append(getReturnCode());
		caller.append(".set(Esql.DISCONNECT(new CobolVar[] {SQLCA,");
		caller.append(this.getCodeLiteral(this.all));
		// With no name or host variable, as for code 262 or CURRENT, only SQLCA and the flag are
		// passed.
		if(this.asTok != null){
			caller.append(",");
			caller.append(this.getCodeLiteral(this.asTok));
			caller.append(".byVal(),");
			caller.append(this.getCodeLiteral(this.asLen));
			caller.append(".byVal()");
		} else if(this.asVar != null){
			caller.append(",");
			caller.append(this.asVar.getCode());
			caller.append(".byVal(),");
			caller.append(this.getCodeLiteral(this.asLen));
			caller.append(".byVal()");
		}
		caller.append("}));");
		caller.append(eol);
		addWhenever (caller);
		getCodeDebugEnd(caller);
		return caller.toString();
	}
	
	public VariableName getAsVar(){ return this.asVar;}
	public Token getAsTok() {return this.asTok;}
	public boolean getAll() { return (this.all != null && !"0".equals(this.all.getWord())); }
}
