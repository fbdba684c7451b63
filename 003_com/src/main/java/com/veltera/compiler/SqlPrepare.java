/*
 * Parses an embedded SQL PREPARE and emits a single Esql.PREPARE or Esql.PREPARE_DB2_SQLDA call.
 * The statement is identified by a name or by a handle host variable. Under DB2 an optional INTO
 * clause names an SQLDA variable. The statement text comes after FROM, either as a string literal
 * or as a host variable. check() only clears SQLJ mode on a cursor that shares the statement name.
 */
package com.veltera.compiler;

public class SqlPrepare extends SqlStatement 
{
	private String 		 name;
	private VariableName selVar;
	private VariableName prepHndl;
	private VariableName intoSqlda;
	private Token		 selToken;
	private Pcc pc;
	public SqlPrepare(ExecSql stparent, Token token, Block parent, Pcc pc,
					  TokenManager tm, Errors error) throws GeneralErrorException, EndOfProgramException 
	{
		super(stparent,token, parent, pc, tm, error);
		// A prepared statement is never generated as SQLJ.
		isSqljStat = false;
		this.pc = pc;
		Token ttok = getSqlToken();
		// ':' introduces a statement handle host variable
		if (ttok.getToknum() == 58) {
			prepHndl = VariableName.get(tm,error,pc);
			// A variable whose handle type is 0 cannot name a prepared statement.
			if (prepHndl.getVarDecl().getHandleType() == 0) {
				throw new GeneralErrorException(E_SYNTAX_ERROR,S_S_ERROR,prepHndl.getNameToken(),prepHndl.getName(),error);				
			} 
		} else {
			name = ttok.getWord();
		}
		ttok = getSqlToken();
		// INTO is recognised only when db2Esql is set; otherwise the token after the name must
		// already be FROM.
		if (db2Esql) {
			if (ttok.getToknum() == INTO) {
				ttok = getSqlToken();
				if (ttok.getToknum() == 58) {
					intoSqlda = VariableName.get(tm,error,pc);
				} else {
					throw new ExpectedFoundException(ttok,error,"hostVariable");
				}
			} else {
				ungetAllSqlToken();	
			}
			ttok = getSqlToken();
		}
		if (ttok.getToknum() == FROM) {
			ttok = getSqlToken(true);
			if (ttok.getToknum() == STR_LITERAL) {
				selToken = ttok;
			} else if (ttok.getToknum() == 58) {
				selVar = VariableName.get(tm,error,pc);
				if (selVar == null) {
					ttok = getSqlToken();
					throw new GeneralErrorException(E_INVALID_HOST_VAR,S_S_ERROR,ttok,ttok.getWord(),error);
				}
			} else {
				throw new ExpectedFoundException(ttok,error,"':'");
			}
		} else {
			throw new ExpectedFoundException(ttok,error,"'FROM'");
		}
	}
	
	public String getName()
	{
		return name;
	}
	
	public void check() throws GeneralErrorException 
	{
		// A cursor declared with the same name as this statement is switched out of SQLJ mode.
		if (name != null) {
			SqlDeclareCursor ssses = pc.getCursor(name);
			if (ssses != null) ssses.isSqljStat = false;
		}
	}
	
	public String getCode()
	{
		StringBuffer retb = new StringBuffer();
	    retb.append(parent.getIndent());
	    getCodeDebug(retb);
	    retb.append(getReturnCode());
	    if (intoSqlda != null) {
	    	// Argument order is SQLCA, statement name or handle, text-from-variable flag, text,
	    	// null, and then, for DB2 INTO only, the SQLDA and optionally optionD64.
	    	retb.append(".set(Esql.PREPARE_DB2_SQLDA(new Object[] {"+pc.sqlca.SQLCA+",");
	    } else { 
	    	retb.append(".set(Esql.PREPARE(new Object[] {"+pc.sqlca.SQLCA+",");
	    }
	    if (prepHndl != null) {
	    	retb.append(prepHndl.getCode());
	    } else {
	    	retb.append("\"");
	    	retb.append(name);
	    	retb.append("\"");
	    }
	    if (selVar != null) {
	    	retb.append(",true,");
	    } else {
	    	retb.append(",false,");
	    }
	    if (selVar != null) {
		    // Fixed-length variables pass their own generated name. Varying, LOB and varchar
		    // variables pass the generated name of their last child, with any subscripts appended
		    // in both cases.
		    if (!selVar.getVarDecl().isVarying() && !selVar.getVarDecl().isLob() && !selVar.getVarDecl().isVarChar()) {
		    	retb.append(selVar.getVarDecl().getUnivoqueName());
		    	if (selVar.hasIndexes()) {
		    		retb.append(selVar.getIndexes().getCode(selVar.getVarDecl().isObjectReference(),selVar.getVarDecl().getOccurs() > 0,selVar.isEdited() && selVar.isNumeric()));
		    	}
		    } else {
		    	retb.append(selVar.getVarDecl().getChildren().getLast().getUnivoqueName());
		    	if (selVar.hasIndexes()) {
		    		retb.append(selVar.getIndexes().getCode(selVar.getVarDecl().isObjectReference(),selVar.getVarDecl().getOccurs() > 0,selVar.isEdited() && selVar.isNumeric()));
		    	}
		    }			
	    } else {
		    retb.append(getCodeLiteral(selToken));
	    }
	    if (intoSqlda != null) {	    
	    	retb.append(", null, "+intoSqlda.getVarDecl().getUnivoqueName());
			if (optionCP) {
				retb.append(", ");
				retb.append(""+optionD64);
			}
	    	retb.append("}));");
	    } else {
		    retb.append(", null}));");
	    }
	    retb.append(eol);
		addWhenever(retb);
	    getCodeDebugEnd(retb);
	    return retb.toString();
	}

	public VariableName getPrepHndl() {
		return prepHndl;
	}

	public VariableName getSelVar() {
		return selVar;
	}

	public Token getSelToken() {
		return selToken;
	}

}
