package com.veltera.compiler;

public class SqlClose extends SqlStatement
{
    /**
     * Cursor name when closing by name, and null when a handle variable is used. check, getCode
     * and getCursorHandle use this to tell the two forms apart.
     */
    private String name;
    
    public SqlClose(ExecSql parent, Token tok, Block block, Pcc pc,
            TokenManager tm, Errors error)
        throws GeneralErrorException, EndOfProgramException
    {
        super(parent, tok, block, pc, tm, error);
        Token temp = getSqlToken();
        // Token number 58 starts a host variable reference; it is rejected unless its declaration
        // is a handle.
        if (temp.getToknum() == 58) {
            cursHndl = getHostVariable();
            if (!cursHndl.getVarDecl().isHandle()) {
                throw new GeneralErrorException(
                        E_SYNTAX_ERROR,
                        S_S_ERROR, 
                        cursHndl.getNameToken(), 
                        cursHndl.getName(),
                        error);
            }
        } else {
            name = temp.getWord();
            // checkCursor must accept the name, otherwise an undeclared-cursor error is raised.
            if (!pc.checkCursor(name)) {
                throw new GeneralErrorException(
                        E_UNDECLARED_CURSOR,
                        S_S_ERROR, 
                        temp, 
                        name,
                        error);
            }    
        }
    }

    public void check()
        throws GeneralErrorException
    {
        if (name != null) {
            SqlDeclareCursor cursor = pc.getCursor(name);
            // A cursor with a prepared statement is not closed through SQLJ, so the flag is
            // cleared even when the declaration used SQLJ.
            isSqljStat =  cursor.isSqljStat;
            if (cursor.getPrepStat() != null)
                isSqljStat = false;
        }
    }

    public String getCode()
    {
         StringBuffer sb = new StringBuffer();
         sb.append(parent.getIndent());
         getCodeDebug(sb);
         // In the SQLJ path, SQLCA is cleared and the object is closed when it is not null. A null
         // object raises SQLException, so that case reaches the same catch block, which fills
         // SQLCA, and the outcome is then logged.
         if ( sqlj && isSqljStat ) {
              sb.append(parent.getIndent());
              sb.append("clearSqlca(" + pc.sqlca.SQLCA + ");" + eol);
              sb.append(parent.getIndent());
              sb.append("try {" + eol);
              sb.append(parent.getIndent());
              if ( name != null ) {
                  sb.append("if (" + name + " != null)" + eol);
                  sb.append(parent.getIndent() + "   ");
                  sb.append(name + ".close();");
              }
              else {
                  sb.append("if (" + cursHndl.getCode() + " != null)" + eol);
                  sb.append(parent.getIndent() + "   ");
                  sb.append(cursHndl.getCode() + ".close();");                
              }
              sb.append(eol);
              sb.append(parent.getIndent());
              sb.append("else" + eol);
              sb.append(parent.getIndent());
              sb.append("   throw new SQLException(\"VelteRaNotFound\");");
              sb.append(eol);
              sb.append(parent.getIndent());
              sb.append("}" + eol);
              sb.append(parent.getIndent());
              sb.append("catch (SQLException e) {" + eol);
              sb.append(parent.getIndent());
              sb.append("   fillSqlcaSqlj(e, " + pc.sqlca.SQLCA + ");" + eol);
              sb.append(parent.getIndent());
              sb.append("}" + eol);
              sb.append(parent.getIndent());
              sb.append("Esql.LOG_SQLJ(\"SQLJStat: CLOSE " + name + " SQLCODE=\" + " + pc.sqlca.SQLCODE + ".toString() + \" SQLERRMC=\" + " + pc.sqlca.SQLERRMC + ".toString());" + eol);
         }
         else {
             // In the runtime path, a named cursor passes its name, a null slot and the instance
             // name to Esql.CLOSE. A handle goes to Esql.CLOSE_HNDL, which gets the instance name
             // only under the -xcsqc option. The return code is set from the call's result.
             sb.append(getReturnCode());
             if (name != null) {
                 sb.append(".set(Esql.CLOSE(new Object[] {");
                 sb.append(pc.sqlca.SQLCA + ", \"");
                 sb.append(name);
                 sb.append("\", null, " + getInstanceName());
                 sb.append("}));");
             } else {
                 sb.append(".set(Esql.CLOSE_HNDL(new Object[] {");
                 sb.append(pc.sqlca.SQLCA + ", ");
                 sb.append(cursHndl.getCode());
                 if ( pc.getOption( "-xcsqc" ) != null )
                     sb.append(", " + getInstanceName());
                 sb.append("}));");                 
             }
         }
         sb.append(eol);
         addWhenever(sb);
         getCodeDebugEnd(sb);
         return sb.toString();
    }

    /**
     * A handle given on CLOSE is returned first; otherwise the handle comes from the named
     * cursor's declaration.
     */
    public VariableName getCursorHandle()
    {
        if (cursHndl == null)
          return pc.getCursor(name).getCursorHandle();
        else
          return cursHndl;
    }

    public String getName()
    {
        return name;
    }

}
