/*
 * Passes an SQL statement through without dedicated parsing. The constructor copies its tokens
 * verbatim, and getCode() hands them to getCodeGeneric with no bind or parameter lists.
 */
package com.veltera.compiler;

import java.util.Vector;

public class SqlGeneric extends SqlStatement {

    public SqlGeneric( ExecSql v_es,
                       Token t_sql_command,
                       Block b_parent,
                       Pcc v_pc,
                       TokenManager v_tm,
                       Errors error
                     ) throws
    GeneralErrorException,
    EndOfProgramException {

        super( v_es, t_sql_command, b_parent, v_pc, v_tm, error);
        Token t;
        // Every token before 431 is kept; afterwards ungetAllSqlToken() returns the stopping token
        // rather than consuming it here.
        while ( (t = getSqlToken()).getToknum() != 431 )
           addToken( t );
        ungetAllSqlToken();
    }

    /**
     * Nothing is validated, since no host variables are collected.
     */
    public void check() throws GeneralErrorException {
    }                                                                              

    public String getCode() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(parent.getIndent());
        getCodeDebug (buffer);

        // SQLJ
        getCodeGeneric( pc, buffer, null, null, null, true, null, null, null, null);

        getCodeDebugEnd (buffer);
        return buffer.toString();
    }    
    
    /**
     * Both getters return null because host variables are not separated from the statement text.
     */
    public Vector getParmVars() {
    	return null;
    }
    
    public Vector getParmInds() {
    	return null;
    }   
}
