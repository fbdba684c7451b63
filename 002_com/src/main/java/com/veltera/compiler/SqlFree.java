/*
 * Compiles a FREE statement into a call to Esql.FREE. The cursor must be given as a host variable
 * of handle type. The constructor reads the handle, check() enforces its type, and getCode() emits
 * the call with the handle and the instance name.
 */
package com.veltera.compiler;

public class SqlFree extends SqlStatement {

    public SqlFree( ExecSql v_es,
                    Token t_sql_command,
                    Block b_parent,
                    Pcc v_pc,
                    TokenManager v_tm,
                    Errors error
                  ) throws
    GeneralErrorException,
    EndOfProgramException {

        super( v_es, t_sql_command, b_parent, v_pc, v_tm, error);

        // SQLJ
        isSqljStat = false;
        Token t;
        // Only the ':' host-variable form is accepted; any other token raises
        // UnexpectedTokenException.
        if( (t = getSqlToken()).getToknum() == 58 ) // ':'
            cursHndl = getHostVariable();
        else
            throw new UnexpectedTokenException( t, error );
    }

    public void check() throws GeneralErrorException {
        cursHndl.check( pc );
        if ( !cursHndl.getVarDecl().isHandle() )
            throw new GeneralErrorException( E_TYPE_CLASH, S_S_ERROR, cursHndl.getNameToken(), cursHndl.getNameToken().getWord(), error );
    }

    public String getCode() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(parent.getIndent());
        getCodeDebug (buffer);

        buffer.append( getReturnCode() );
        // Unlike FETCH, the argument array carries no SQLCA.
        buffer.append( ".set(Esql.FREE(new Object[] {" );
        buffer.append( cursHndl.getCode() );
        // SQLJ
        buffer.append(", " + getInstanceName());
        buffer.append( "}));" );
        buffer.append(eol);

        getCodeDebugEnd (buffer);
        return buffer.toString();
    }
}
