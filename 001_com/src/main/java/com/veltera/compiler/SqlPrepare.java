/*
 * Parses an embedded SQL PREPARE statement in the constructor and later emits one Java call to
 * Esql.PREPARE, or to Esql.PREPARE_DB2_SQLDA when an SQLDA host variable was given. The
 * constructor reads tokens in a fixed order: first the statement target (a host handle variable or
 * a plain name), then an optional SQLDA clause that is only recognised when db2Esql is set, then a
 * required source (a literal or a host variable). check runs after parsing and clears isSqljStat
 * on any cursor declared under the same name. getCode builds its argument list from whichever
 * fields the parse filled in.
 */
package com.veltera.compiler;

public class SqlPrepare extends SqlStatement {
    private String name; // cursor name
    private VariableName selVar; // Variable name
    private VariableName prepHndl; // Variable prepHdl name
    private VariableName intoSqlda; // Variable intoSqlda name
    private Token selToken; // Literal
    private Pcc pc;
    
    /**
     * SqlPrepare definition.
     * 
     * sql statement :
     *
     * <p>PREPARE { name | :handle } [ INTO :sqlda ] FROM { :var | literal }</p>
     * 
     * @param parent
     *            - enclosing EXEC SQL block
     * @param firstToken
     *            - first token
     * @throws GeneralErrorException
     * @throws EndOfProgramException 
     */
    public SqlPrepare(ExecSql parent, Token firstToken, Block blk, Pcc pc, TokenManager tm, Errors error) throws GeneralErrorException, EndOfProgramException {
        super(parent, firstToken, blk, pc, tm, error);
        isSqljStat = false;
        this.pc = pc;
        Token tok = getSqlToken();
        // Prepared Statement
        if (tok.getToknum() == 58) {
            prepHndl = VariableName.get(tm, error, this.pc);
            // A host variable whose declaration reports handle type 0 is rejected with error 11,
            // so only declared handles can name a prepared statement.
            if (prepHndl.getVarDecl().getHandleType() == 0) {
                throw new GeneralErrorException(11, 4, prepHndl.getNameToken(), prepHndl.getName(), error);
            }
        }
        else {
            // Otherwise the word itself becomes the statement name; getCode quotes it and check
            // uses it to look up a cursor.
            name = tok.getWord();
        }
        
        if (db2Esql) {
            Token tok2 = getSqlToken();
            // Token 543 starts the optional SQLDA clause, and a host variable must follow it.
            if (tok2.getToknum() == 543 ) {   
                Token tok3 = getSqlToken();  
                if ( tok3.getToknum() == 58) {            
                    intoSqlda = VariableName.get(tm, error, this.pc);
                }
                else {
                    throw new ExpectedFoundException(tok3, error, "hostVariable");
                }
            }
            else {
                // When there is no SQLDA clause, the look-ahead token is put back so the source
                // check below reads it again.
                ungetAllSqlToken();
            }
        }
        
        Token tok2 = getSqlToken();
        // Token 499 must come next, whatever clauses came before; any other token raises
        // ExpectedFoundException for 'FROM'.
        if (tok2.getToknum() == 499) {
            Token tok3 = getSqlToken(true);
            if (tok3.getToknum() == 10001) {
                selToken = tok3;
            }
            else if (tok3.getToknum() == 58) {
                selVar = VariableName.get(tm, error, this.pc);
                // If no variable could be resolved, the next token is read only so that error 196
                // can report its word.
                if (selVar == null) {
                    tok3 = getSqlToken();
                    throw new GeneralErrorException(196, 4, tok3, tok3.getWord(), error);
                }
            }
            else {
                throw new ExpectedFoundException(tok3, error, "':'");
            }
        }
        else {
            throw new ExpectedFoundException(tok2, error, "'FROM'");
        }
    }
    
    public String getName() {
        return name;
    }
    
    @Override
    public void check() throws GeneralErrorException {
        if (name != null) {
            SqlDeclareCursor cursor = pc.getCursor(name);
            if (cursor != null) {
                cursor.isSqljStat = false;        
            }
        }
    }
    
    @Override
    public String getCode() {
        StringBuffer sb = new StringBuffer();
        sb.append(parent.getIndent());
        getCodeDebug(sb);
        sb.append(getReturnCode());
        if (intoSqlda != null)
            sb.append(".set(Esql.PREPARE_DB2_SQLDA(new Object[] {" + sqlcapfx + pc.sqlca.SQLCA + ",");
        else
            sb.append(".set(Esql.PREPARE(new Object[] {" + sqlcapfx + pc.sqlca.SQLCA + ",");
        if (prepHndl != null) {  // prepared statement
            sb.append(prepHndl.getCode());
        }
        else {
            sb.append("\"");
            sb.append(name);
            sb.append("\"");
        }
        
        // This flag tells the runtime whether the statement text comes from a host variable (true)
        // or from a literal (false).
        if (selVar != null) {
            sb.append(",true,");
        }
        else {
            sb.append(",false,");
        }
        
        if (selVar != null) {
            // For varying, LOB or varchar declarations, the last child of the declaration is
            // passed, with subscript code added when the reference is indexed; any other
            // declaration is passed by its own name.
            if (selVar.getVarDecl().isVarying() || selVar.getVarDecl().isLob() || selVar.getVarDecl().isVarChar()) {
                sb.append(selVar.getVarDecl().getChildren().getLast().getUnivoqueName());
                if (selVar.hasIndexes())
                  sb.append(selVar.getIndexes().getCode( selVar.getVarDecl().isObjectReference(), selVar.getVarDecl().getOccurs() > 0, selVar.isEdited()&&selVar.isNumeric()));
            }
            else {
                sb.append(selVar.getVarDecl().getUnivoqueName());
            }
            
            
        }
        else {
            sb.append(getCodeLiteral(selToken));
        }
        
        // A null placeholder always follows the source. With an SQLDA, its name is added, plus the
        // optionD64 value when optionCP is set. Without one, the array simply closes as "...,
        // null}));".
        if (intoSqlda != null) {   
            sb.append(", null, " + intoSqlda.getVarDecl().getUnivoqueName());
            if (optionCP) {
                sb.append(", ");
                sb.append("" + optionD64);
            }
            sb.append("}));");
        }
        else {
            sb.append(", null}));");
        }       
              
        sb.append(eol);
        addWhenever(sb);
        getCodeDebugEnd(sb);
        return sb.toString();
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
